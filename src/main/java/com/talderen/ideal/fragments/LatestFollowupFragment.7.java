package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.CallFollowUpListAdapter;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupCreatedByModel;
import com.talderen.ideal.model.FollowupDocumentModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the latest follow-up of a lead. Server responses arrive through processResponse, and
 * each response type either updates the views or starts the next request. A chain of requests ends
 * in redirectTo.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener{

    /**
     * This starts at 1. CALL_FOLLOWUP sets it to 2 and CALL_FOLLOWUP_HV sets it back to 1. The
     * handlers treat 1 as answering the current form, and any value above 1 as switching a home
     * visit to a call follow-up.
     */
    private int followupStatus = 1;

    private TextView leadSCNameTextView;
    private RadioButton spokeToCustomerRadioButton, busyRadioButton, switchedOffRadioButton,
            outOfNetworkRadioButton, activeRadioButton, closedRadioButton, lostRadioButton, incorrectNoRadioButton, closeRadioButton,callLaterRadioButton;
    private Button callImageButton, callAlreadySpokeButton,showroomNotDoneButton,showroomDoneButton;
    private TextView followupTypeTextView;
    private Spinner brandIdSpinner,modelIdSpinner,brandSpinner,variantSpinner,carUsedTestDriveSpinner;
    private RecyclerView callFollowupRecycleView;
    private RecyclerView.Adapter mAdapter;

    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so iterating a map follows the spinner order after the
     * prompt.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(),variantMap = new LinkedHashMap<>(),modelMap2 = new LinkedHashMap<>();
    private ArrayList<String> modelArray,variantArray,modelArray2;

    private LinearLayout callFollowupLayout, homeVisitFollowupLayout, showroomNotDoneLayout, showroomVisitFollowupLayout,visitDetailLayout,pictureLayout,notDoneHVLayout,activeCustomerCommentLayout,scheduleLayout,nextfollowupLayout,lostLayout,closedReasonLayout,newFollowupLayout,actionButtonLayout,competitorLayout,closedOtherLayout,leadstatusLayout,codealerLayout,svNotDoneLayout,leadStateLayout,incorrectNoLayout,testDriveLayout;
    /**
     * This value is passed unchanged to every redirectTo call. This handler never reads or changes
     * it.
     */
    private String checkDialog;
    public static final String VARIANT = "product";

    /**
     * This holds the last notification count parsed. It is reset to 0 at the start of every
     * successful notification response.
     */
    private int total =0;
    private String carUsed;
    LeadMasterModel leadMasterModel;

    @Override
    public void processResponse(YCResponse response) {
        // A response can arrive after the fragment has left its activity. Toasts, getResources and
        // getString all need an attached context, so the whole dispatch is skipped in that case.
        if (getActivity() != null) {
            try {
                // An error response is dropped without any message. Only successful responses
                // reach the handlers.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_HISTORY:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                // Only the key name matters. RES_PRODUCT_SCHEMES.status resolves
                                // to "status" like the status constants in the other handlers. A
                                // missing status gives null, and nothing happens.
                                String status = jsnObj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                // A new list is created for every response. An adapter built from
                                // an earlier response keeps its own list until a new adapter
                                // replaces it.
                                callfollowupArrayList = new ArrayList<>();
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    else if (status.equalsIgnoreCase("1")) {
                                        // The rows sit one level deeper, in data.data, so both the
                                        // outer object and the inner array must be present.
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject jsonObject = jsnObj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (jsonObject != null) {
                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                                    JSONArray dataArray = jsonObject.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                                    // An empty or missing array leaves the adapter
                                                    // untouched, so the rows from the previous history
                                                    // stay on screen.
                                                    if (dataArray != null && dataArray.length() > 0) {
                                                        callfollowupArrayList.clear();
                                                        for (int i = 0; i < dataArray.length(); i++) {
                                                            JSONObject dataObject = dataArray.getJSONObject(i);
                                                            final FollowupModel followupModel = new FollowupModel();
                                                            ArrayList<FollowupDocumentModel> documentModelArrayList = new ArrayList<>();

                                                            ArrayList<FollowupCreatedByModel> createdByModelArrayList = new ArrayList<>();
                                                            FollowupCreatedByModel createdModel = new FollowupCreatedByModel();

                                                            ArrayList<LeadListingModel> leadListingModelArrayList = new ArrayList<>();
                                                            LeadListingModel leadListingModel = new LeadListingModel();

                                                            ArrayList<FollowupWorkflowModel> workflowModelArrayList = new ArrayList<>();
                                                            FollowupWorkflowModel workflowModel = new FollowupWorkflowModel();

                                                            if (dataObject != null) {
                                                                if(HelperFunction.hasJSON(dataObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                    followupModel.setResponseType(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                    // Entries whose response_type equals "test_drive" in
                                                                    // any letter case are skipped before they are added.
                                                                    // They never appear in the follow-up list; the
                                                                    // second loop below reads the first of them into the
                                                                    // test drive section instead.
                                                                    if(followupModel.getResponseType().equalsIgnoreCase("test_drive")) {
                                                                        continue;
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                    // The presence check uses RES_CALL_FOLLOWUP.id, but
                                                                    // the read uses RES_NOTIFICATION.id. Enum.name()
                                                                    // returns the constant's own name, so both resolve
                                                                    // to "id". That holds only while both constants keep
                                                                    // that exact name.
                                                                    followupModel.setId(dataObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead_id.name())) {
                                                                    followupModel.setLeadId(dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())) {
                                                                    followupModel.setWorkflowId(dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.response.name())) {
                                                                    followupModel.setResponse(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead_status.name())) {
                                                                    followupModel.setLeadStatus(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.response_type.name())) {
                                                                    followupModel.setResponseType(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.created_by.name())) {
                                                                    followupModel.setCreatedBy((dataObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name())));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.when.name())) {
                                                                    followupModel.setWhen(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.whom.name())) {
                                                                    followupModel.setWhom(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                    followupModel.setStatus(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                    followupModel.setUpdatedAt(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                    followupModel.setCreatedAt(dataObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                }
                                                                // One document model is added per array element,
                                                                // even if the element yields no fields, so the list
                                                                // length equals the array length.
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.documents.name())) {
                                                                    JSONArray documentArray = dataObject.getJSONArray(WebConstant.RES_CALL_FOLLOWUP.documents.name());

                                                                    if (documentArray != null && documentArray.length() > 0) {
                                                                        for (int j = 0; j < documentArray.length(); j++) {
                                                                            JSONObject documentObject = documentArray.getJSONObject(j);
                                                                            FollowupDocumentModel docModel = new FollowupDocumentModel();
                                                                            if (documentObject != null) {
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                                    docModel.setId(documentObject.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name())) {
                                                                                    docModel.setLeadhistoryId(documentObject.getInt(WebConstant.RES_CALL_FOLLOWUP.leadhistory_id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.document_name.name())) {
                                                                                    docModel.setDocumentName(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.document_type.name())) {
                                                                                    docModel.setDocumentType((documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.document_type.name())));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.created_at.name())) {
                                                                                    docModel.setCreatedAt(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(documentObject, WebConstant.RES_CALL_FOLLOWUP.updated_at.name())) {
                                                                                    docModel.setUpdatedAt(documentObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                                }
                                                                            }
                                                                            documentModelArrayList.add(docModel);
                                                                        }
                                                                    }
                                                                }
                                                                // The created-by, lead and workflow lists each hold
                                                                // at most one model, taken from a single nested
                                                                // object.
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.createdby.name())) {
                                                                    JSONObject createdObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.createdby.name());
                                                                    if (createdObj != null) {
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            createdModel.setId(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.first_name.name())) {
                                                                            createdModel.setFirstName(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.first_name.name()));
                                                                            // The view is overwritten by every history entry
                                                                            // that carries a created-by first name, so the last
                                                                            // such entry decides the name shown.
                                                                            // StringUtils.capitalize uppercases only the first
                                                                            // letter. Example: " abc " becomes "Abc".
                                                                            leadSCNameTextView.setText(StringUtils.capitalize(createdModel.getFirstName().trim()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.last_name.name())) {
                                                                            createdModel.setLastName(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.last_name.name()));
                                                                            // The last name is appended to whatever text the
                                                                            // view currently shows. Example: "Abc" plus "xyz"
                                                                            // gives "Abc Xyz". If the first name is absent, the
                                                                            // last name is appended to the text left by an
                                                                            // earlier entry.
                                                                            leadSCNameTextView.setText(leadSCNameTextView.getText().toString().trim() + " " + StringUtils.capitalize(createdModel.getLastName().trim()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.type.name())) {
                                                                            createdModel.setType(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.dob.name())) {
                                                                            createdModel.setDob(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.dob.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            createdModel.setStatus(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.username.name())) {
                                                                            createdModel.setUsername(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.username.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.employeeid.name())) {
                                                                            createdModel.setEmployeeid(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.employeeid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.gender.name())) {
                                                                            createdModel.setGender(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.gender.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.organization.name())) {
                                                                            createdModel.setOrganization(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.organization.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.reportsto.name())) {
                                                                            createdModel.setReportsto(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.reportsto.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.add_id.name())) {
                                                                            createdModel.setAddId(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.add_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.app_id_status.name())) {
                                                                            createdModel.setAppIdStatus(createdObj.getInt(WebConstant.RES_CALL_FOLLOWUP.app_id_status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                            createdModel.setUpdatedOn(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(createdObj, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                            createdModel.setCreatedOn(createdObj.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                        }
                                                                        createdByModelArrayList.add(createdModel);
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.lead.name())) {
                                                                    JSONObject leadObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.lead.name());
                                                                    if (leadObj != null) {
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(leadObj.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(leadObj.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(leadObj.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(leadObj.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(leadObj.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.locality_id.name())) {
                                                                            leadListingModel.setLocalityID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.locality_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.addressid.name())) {
                                                                            leadListingModel.setAddressID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.addressid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(leadObj.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.corporate_name.name())) {
                                                                            leadListingModel.setCorporateName(leadObj.getString(WebConstant.RES_LEAD_LISTING.corporate_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(leadObj.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(leadObj.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.old_vehicle_id.name())) {
                                                                            leadListingModel.setOldVehicleID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name())) {
                                                                            leadListingModel.setOldVehicleMakeYear(leadObj.getInt(WebConstant.RES_LEAD_LISTING.old_vehicle_make_year.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                            leadListingModel.setGender(leadObj.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                            leadListingModel.setDob(leadObj.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.anniversary.name())) {
                                                                            leadListingModel.setAnniversary(leadObj.getString(WebConstant.RES_LEAD_LISTING.anniversary.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.organizationid.name())) {
                                                                            leadListingModel.setOrganizationID(leadObj.getInt(WebConstant.RES_LEAD_LISTING.organizationid.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(leadObj.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                            // The lead's lead_state field is stored through
                                                                            // setLeadStatus.
                                                                            leadListingModel.setLeadStatus(leadObj.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.reactivated.name())) {
                                                                            leadListingModel.setIsReactivated(leadObj.getInt(WebConstant.RES_LEAD_LISTING.reactivated.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.created_by.name())) {
                                                                            leadListingModel.setCreatedBy(leadObj.getInt(WebConstant.RES_LEAD_LISTING.created_by.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                            leadListingModel.setCreatedOn(leadObj.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadObj, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                            leadListingModel.setUpdatedOn(leadObj.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                        }
                                                                        leadListingModelArrayList.add(leadListingModel);
                                                                    }
                                                                }
                                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                    JSONObject workflowObj = dataObject.getJSONObject(WebConstant.RES_CALL_FOLLOWUP.workflow.name());
                                                                    if (workflowObj != null) {
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.id.name())) {
                                                                            workflowModel.setId(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.workflow.name())) {
                                                                            // The nested "workflow" key inside the workflow
                                                                            // object is stored as the workflow id, while "id" is
                                                                            // stored separately.
                                                                            workflowModel.setWorkflowId(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.action.name())) {
                                                                            workflowModel.setAction(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.action.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.action_type.name())) {
                                                                            workflowModel.setAction_type(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.action_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.due_date.name())) {
                                                                            workflowModel.setDue_date(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.due_date.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.comments.name())) {
                                                                            workflowModel.setComments(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.comments.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.status.name())) {
                                                                            workflowModel.setStatus(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.actor.name())) {
                                                                            workflowModel.setActor(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.actor.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.creator.name())) {
                                                                            workflowModel.setCreator(workflowObj.getInt(WebConstant.RES_CALL_FOLLOWUP.creator.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.created_on.name())) {
                                                                            workflowModel.setCreatedOn(workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.created_on.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(workflowObj, WebConstant.RES_CALL_FOLLOWUP.updated_on.name())) {
                                                                            workflowModel.setUpdatedOn((workflowObj.getString(WebConstant.RES_CALL_FOLLOWUP.updated_on.name())));
                                                                        }
                                                                        workflowModelArrayList.add(workflowModel);
                                                                    }
                                                                }
                                                                // The nested lists are attached only after all
                                                                // fields of the entry have been read. An entry with
                                                                // no nested objects gets empty lists, not null.
                                                                followupModel.setDocuments(documentModelArrayList);
                                                                followupModel.setWorkflow(workflowModelArrayList);
                                                                followupModel.setCreatedby(createdByModelArrayList);
                                                                followupModel.setLead(leadListingModelArrayList);
                                                            }
                                                            callfollowupArrayList.add(followupModel);
                                                        }
                                                        // A new adapter is built for each history response
                                                        // from the freshly parsed list and bound to the
                                                        // RecyclerView.
                                                        mAdapter = new CallFollowUpListAdapter(callfollowupArrayList,getActivity());
                                                        callFollowupRecycleView.setAdapter(mAdapter);
                                                        mAdapter.notifyDataSetChanged();

                                                        // the first test drive entry of the history feeds the test drive section
                                                        for(int j=0;j<dataArray.length();j++) {
                                                            JSONObject obj = dataArray.getJSONObject(j);
                                                            if(obj!=null) {
                                                                FollowupModel followupModel = new FollowupModel();
                                                                // The continue runs only when response_type is
                                                                // present and is not "test_drive". An entry that
                                                                // lacks the response_type key falls through and is
                                                                // taken as the test drive entry.
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if(obj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(obj.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else
                                                                        continue;
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    followupModel.setId(obj.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(obj.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(obj.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(obj.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(obj.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(obj.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }
                                                                if(HelperFunction.hasJSON(obj,WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(obj.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }
                                                                // leadMasterModel is assigned only by the
                                                                // LEAD_DETAIL handler, so lead detail must have been
                                                                // processed before a history containing a test drive
                                                                // entry arrives. Otherwise this call throws a
                                                                // NullPointerException. Only JSONException and
                                                                // IllegalStateException are caught around it, so
                                                                // that exception propagates.
                                                                leadMasterModel.setTestDriveModel(followupModel);
                                                                initTestDriveValue(followupModel);
                                                                // Only the first qualifying entry is applied. Any
                                                                // later test drive entries in the same history are
                                                                // not read.
                                                                break;
                                                            }

                                                        }


                                                    }
                                                }
                                            }


                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }

                            break;
                        case LEAD_DETAIL:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_LEAD_DETAIL.error.name()))
                                            HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            // The result is discarded. The call only makes a
                                            // non-object "data" throw JSONException before the
                                            // lead model is built. getLeadMasterModel then reads
                                            // the whole response again on its own.
                                            jsnObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // This is the only place leadMasterModel is assigned.
                                            // The CREATE_FOLLOWUP, CHANGE_LEAD_STATUS,
                                            // EDIT_CALL_FOLLOWUP, TEST_DRIVE and MODEL2 handlers,
                                            // and the test drive step of LEAD_HISTORY, dereference
                                            // it without a null check.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            initValue();
                                            check();
                                        }

                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // Only the first visible layout is handled, checked in
                                        // this order: call, home visit, showroom not done,
                                        // showroom visit. Within a layout, the first matching
                                        // radio condition wins. When nothing matches, no request
                                        // is sent and the screen stays as it is.
                                        if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                            // This handler is the mirror of CREATE_FOLLOWUP. Here
                                            // an active lead creates the follow-up, and lost or
                                            // closed redirects. In CREATE_FOLLOWUP, active
                                            // redirects, and lost or closed creates the lead
                                            // history. So whichever request runs first, both
                                            // requests are made before the redirect. Example: a
                                            // history-first call with spoke plus active gives
                                            // CREATE_LEAD_HISTORY, then createFollowup, then
                                            // CREATE_FOLLOWUP, then redirectTo with "15".
                                            if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                createFollowup();
                                            } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                redirectTo(checkDialog, "15");
                                            } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                redirectTo(checkDialog, "15");
                                            } else if(busyRadioButton.isChecked()) {
                                                // When incorrectNoLayout is visible and
                                                // closeRadioButton is checked, the lead is being
                                                // closed, so the chain ends with a redirect.
                                                // Otherwise a new follow-up is created. The same
                                                // test repeats for the switched-off,
                                                // incorrect-number and out-of-network reasons.
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(switchedOffRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(incorrectNoRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            } else if(outOfNetworkRadioButton.isChecked()) {
                                                if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else {
                                                    createFollowup();
                                                }
                                            }


                                        } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                            // A followupStatus of 1 means the home visit form
                                            // itself is answered. Above 1, the form is swapped for
                                            // the call layout and a call follow-up is created for
                                            // the home visit. Its CALL_FOLLOWUP_HV response sets
                                            // followupStatus back to 1.
                                            if(followupStatus == 1) {
                                                if( activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                } else if( lostRadioButton.isChecked()) {
                                                    // In this handler the redirect code depends on the
                                                    // visible layout: "15" for the call and
                                                    // showroom-not-done layouts, "16" for home visit,
                                                    // "17" for showroom visit. CREATE_FOLLOWUP always
                                                    // passes "15".
                                                    redirectTo(checkDialog, "16");
                                                } else if(closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "16");
                                                }
                                            } else if(followupStatus > 1) {
                                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                                callFollowupLayout.setVisibility(View.VISIBLE);
                                                actionButtonLayout.setVisibility(View.GONE);
                                                createCallFollowupHV();
                                            }

                                        } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                            // Only followupStatus 1 is handled. After
                                            // CALL_FOLLOWUP sets it to 2, a lead history response
                                            // with this layout visible does nothing.
                                            if(followupStatus == 1) {
                                                if(activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                } else if(lostRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if(closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "15");
                                                } else if(callLaterRadioButton.isChecked()) {
                                                    createFollowup();
                                                }
                                            }

                                        } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                            if (followupStatus == 1) {
                                                if (activeRadioButton.isChecked()) {
                                                    createFollowup();
                                                }
                                                else if (lostRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "17");
                                                }
                                                else if (closedRadioButton.isChecked()) {
                                                    redirectTo(checkDialog, "17");
                                                }
                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CREATE_FOLLOWUP:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "FollowUp Created");
                                        // listingModel must be non-null here. A
                                        // NullPointerException from a missing lead model is not
                                        // caught.
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        // The switch runs only when checkStringEmpty accepts the
                                        // follow-up type. For any type other than the three cases
                                        // below, only the toast appears.
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // Lowercasing lets "Call", "CALL" and "call" all
                                            // match. Case labels must therefore be written in
                                            // lower case.
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        // For the call type, an active lead redirects with
                                                        // "15", because its lead history was already written
                                                        // when the chain started from CREATE_LEAD_HISTORY.
                                                        // Lost or closed leads still need their lead
                                                        // history, so it is created next.
                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            redirectTo(checkDialog, "15");
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                // Only the out-of-network reason calls
                                                                // wrongNumberLeadLost when the close option is
                                                                // chosen. Busy, switched-off and incorrect-number
                                                                // call createLeadHistory for the same choice. The
                                                                // CHANGE_LEAD_STATUS handler uses createLeadHistory
                                                                // for all four.
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            // The followupStatus > 1 branch is the same in every
                                                            // handler and every type. It hides the home visit
                                                            // form and the action buttons, shows the call layout
                                                            // and requests a call follow-up for the home visit.
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "home visit":
                                                    // For the home visit type, an active lead sends test
                                                    // drive data instead of redirecting. The TEST_DRIVE
                                                    // response then performs the redirect, with "16" for
                                                    // this type.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            sendTestDriveData();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                // The tag is read as a Boolean. It is null until
                                                                // CALL_FOLLOWUP_HV sets it to false. A null or true
                                                                // tag sends test drive data. Only an explicit false
                                                                // redirects. A tag of any other type makes the cast
                                                                // throw ClassCastException, which is not caught
                                                                // here.
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                if(svNotDoneLayout.getTag() !=null && !((boolean) svNotDoneLayout.getTag())){
                                                                    redirectTo(checkDialog, "15");
                                                                } else {
                                                                    sendTestDriveData();
                                                                }
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                // Out-of-network never sends test drive data for
                                                                // this type. It either marks the number wrong or
                                                                // redirects.
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                // For the home visit and dealer visit types, an
                                                                // active lead in the showroom visit layout goes
                                                                // through sendTestDriveData. For the call type it
                                                                // redirects directly.
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "dealer visit":
                                                    // The dealer visit type follows the call type,
                                                    // except that an active lead in the home visit and
                                                    // showroom visit layouts sends test drive data.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            redirectTo(checkDialog, "15");
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                wrongNumberLeadLost();
                                                            } else {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                redirectTo(checkDialog, "15");
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case MODEL:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        // The literal key "data" must match the server field. The
                                        // other handlers read this field through WebConstant
                                        // names.
                                        JSONArray list = jsnObj.getJSONArray("data");
                                        JSONObject nameValue = null;

                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        // The prompt takes index 0, so spinner position i maps to
                                        // server element i - 1. Example: two brands give [prompt,
                                        // brand1, brand2], and position 2 is the second brand.
                                        modelArray.add(getResources().getString(R.string.prompt_brand));

                                        for (int i = 0; i < list.length(); i++) {
                                            nameValue = list.getJSONObject(i);

                                            String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            // optString with a null default can put a null key or
                                            // value into the map. A duplicate brand_id overwrites
                                            // the map entry, while modelArray still gains both
                                            // names. The map can therefore hold fewer entries than
                                            // modelArray.size() - 1.
                                            modelMap.put(key, value);
                                            modelArray.add(value);
                                        }

                                        // One adapter backs both brand spinners, so they always
                                        // show the same list. Any change to modelArray appears in
                                        // both.
                                        ArrayAdapter<String> listItemSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, modelArray);
                                        listItemSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        brandSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                        brandIdSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                        listItemSpinnerArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException ex) {

                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }

                            break;
                        case VARIANT:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray list = jsnObj.getJSONArray("data");
                                            JSONObject nameValue = null;


                                            // The map and array are rebuilt on every response. A
                                            // spinner bound to the previous adapter keeps the
                                            // previous list until it is re-bound below.
                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            // The variant list uses the model prompt at index 0,
                                            // so spinner positions are offset by one from the
                                            // server array.
                                            variantArray.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < list.length(); i++) {
                                                nameValue = list.getJSONObject(i);

                                                String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                variantMap.put(key, value);
                                                variantArray.add(value);
                                            }

                                            ArrayAdapter<String> listItemSpinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            listItemSpinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            variantSpinner.setAdapter(listItemSpinnerArrayAdapter2);
                                            modelIdSpinner.setAdapter(listItemSpinnerArrayAdapter2);
                                            if(leadMasterModel!=null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    // Only the first product of the lead is matched. The
                                                    // loop does not stop at a match, so when names
                                                    // repeat the last equal entry is selected. With no
                                                    // match, the spinner stays on the prompt at index 0.
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String variantName = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        // The match is exact and case-sensitive here, unlike
                                                        // the equalsIgnoreCase match in MODEL2.
                                                        if (variantArray.get(i).equals(variantName)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            // The same search is repeated for modelIdSpinner,
                                            // which shares listItemSpinnerArrayAdapter2 but keeps
                                            // its own selection.
                                            if(leadMasterModel!=null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String variantName = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equals(variantName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }


                                            listItemSpinnerArrayAdapter2.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException ex) {

                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }

                            break;
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The returned array is discarded. The call still throws
                                        // JSONException when "data" is missing or is not an array,
                                        // which skips the toast and every follow-up step below.
                                        jsnObject.getJSONArray("data");
                                        HelperFunction.makeToast(getActivity(), "Data Saved");
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // In this handler, active and not-closed outcomes
                                            // create a follow-up, and lost, closed or close-chosen
                                            // outcomes create the lead history. Example: for the
                                            // call type with spoke plus active, this gives
                                            // createFollowup, then CREATE_FOLLOWUP, then
                                            // redirectTo with "15". For lost, it gives
                                            // createLeadHistory, then CREATE_LEAD_HISTORY, then
                                            // redirectTo with "15".
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            createFollowup();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                                case "home visit":
                                                    // For the home visit type, busy, switched-off and
                                                    // incorrect-number send test drive data without the
                                                    // svNotDoneLayout tag check used in CREATE_FOLLOWUP.
                                                    // Out-of-network creates a follow-up instead.
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            sendTestDriveData();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                sendTestDriveData();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        // For the home visit type in the showroom-not-done
                                                        // layout, both active and call-later send test drive
                                                        // data. The other types create a follow-up.
                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                sendTestDriveData();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }

                                                    break;
                                                case "dealer visit":
                                                    if(callFollowupLayout.getVisibility() == View.VISIBLE) {

                                                        if(spokeToCustomerRadioButton.isChecked() &&  activeRadioButton.isChecked()) {
                                                            createFollowup();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  lostRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(spokeToCustomerRadioButton.isChecked() &&  closedRadioButton.isChecked()) {
                                                            createLeadHistory();
                                                        } else if(busyRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(switchedOffRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(incorrectNoRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        } else if(outOfNetworkRadioButton.isChecked()) {
                                                            if(incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if(followupStatus == 1) {
                                                            if( activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if( lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        } else if(followupStatus > 1) {
                                                            homeVisitFollowupLayout.setVisibility(View.GONE);
                                                            callFollowupLayout.setVisibility(View.VISIBLE);
                                                            actionButtonLayout.setVisibility(View.GONE);
                                                            createCallFollowupHV();
                                                        }

                                                    } else if(showroomNotDoneLayout.getVisibility() == View.VISIBLE) {

                                                        if(followupStatus == 1) {
                                                            if(activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            } else if(lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            } else if(closedRadioButton.isChecked()) {
                                                                createLeadHistory();

                                                            } else if(callLaterRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                        }

                                                    } else if(showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                                                        if (followupStatus == 1) {
                                                            if (activeRadioButton.isChecked()) {
                                                                createFollowup();
                                                            }
                                                            else if (lostRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                            else if (closedRadioButton.isChecked()) {
                                                                createLeadHistory();
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CALL_FOLLOWUP:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                        // The layouts are reconfigured for a call follow-up whose
                                        // visit was not done. The showroom buttons stay disabled
                                        // so the same visit cannot be reported twice.
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataObj = jsnObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if(dataObj!=null) {
                                                // The created follow-up's id is stored as an Integer
                                                // tag on callLaterRadioButton for later requests. If
                                                // "id" is missing, the previous tag stays in place.
                                                if(HelperFunction.hasJSON(dataObj,WebConstant.RES_LEAD_DETAIL.id.name()))
                                                callLaterRadioButton.setTag(dataObj.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                            }
                                        }
                                        nextfollowupLayout.setVisibility(View.GONE);
                                        scheduleLayout.setVisibility(View.GONE);
                                        lostLayout.setVisibility(View.GONE);
                                        closedReasonLayout.setVisibility(View.GONE);
                                        actionButtonLayout.setVisibility(View.VISIBLE);
                                        // Both clickable and enabled are turned off, so the
                                        // buttons ignore taps and are drawn disabled.
                                        showroomDoneButton.setClickable(false);
                                        showroomDoneButton.setEnabled(false);
                                        showroomNotDoneButton.setClickable(false);
                                        showroomNotDoneButton.setEnabled(false);
                                        visitDetailLayout.setVisibility(View.GONE);
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        leadstatusLayout.setVisibility(View.GONE);
                                        // This GONE replaces the VISIBLE set a few steps above, so
                                        // the action buttons end up hidden. Other repeated
                                        // settings also keep only their last value.
                                        actionButtonLayout.setVisibility(View.GONE);
                                        activeCustomerCommentLayout.setVisibility(View.GONE);
                                        nextfollowupLayout.setVisibility(View.GONE);
                                        newFollowupLayout.setVisibility(View.GONE);
                                        leadStateLayout.setVisibility(View.GONE);
                                        activeCustomerCommentLayout.setVisibility(View.GONE);
                                        competitorLayout.setVisibility(View.GONE);
                                        closedOtherLayout.setVisibility(View.GONE);
                                        codealerLayout.setVisibility(View.GONE);
                                        followupTypeTextView.setText(getString(R.string.call));
                                        testDriveLayout.setVisibility(View.GONE);

                                        // followupStatus is set to 2 before populateCallFollowUp
                                        // runs, so that method sees the new value. From then on,
                                        // the followupStatus == 1 branches in the
                                        // showroom-not-done and showroom-visit layouts no longer
                                        // act.
                                        followupStatus = 2;
                                        populateCallFollowUp();
                                        showroomVisitFollowupLayout.setVisibility(View.GONE);
                                        // NO_GRAVITY clears any vertical gravity the layout had
                                        // before it is shown again.
                                        showroomNotDoneLayout.setVerticalGravity(Gravity.NO_GRAVITY);

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case SV_NOT_DONE:
                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_LEAD_HISTORY.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    else if (status.equalsIgnoreCase("1")) {

                                        // A successful showroom-not-done report continues by
                                        // creating a call follow-up. Its CALL_FOLLOWUP response
                                        // then rebuilds the screen for the call.
                                        createCallFollowup();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case EDIT_CALL_FOLLOWUP:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        HelperFunction.makeToast(getActivity(), "Followup updated");
                                        LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                        if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                            // Here the redirect code comes from the lead's
                                            // follow-up type: "15" for call, "16" for home visit,
                                            // "17" for dealer visit. Other types get only the
                                            // toast.
                                            switch (listingModel.getFollowupType().toLowerCase()) {
                                                case "call":

                                                    redirectTo(checkDialog, "15");
                                                    break;
                                                case "home visit":
                                                    redirectTo(checkDialog, "16");
                                                    break;
                                                case "dealer visit":
                                                    redirectTo(checkDialog, "17");
                                                    break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case CALL_FOLLOWUP_HV:
                            try {
                                JSONObject jsnObject = new JSONObject(response.getResponseString());
                                String status = jsnObject.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {

                                    } else if (status.equalsIgnoreCase("1")) {

                                        // The follow-up created for the home visit becomes the
                                        // current follow-up: its id replaces the
                                        // callLaterRadioButton tag, and every visit layout is
                                        // hidden before the showroom-not-done form is shown.
                                        HelperFunction.makeToast(getActivity(), "Call Followup Created");
                                        if(HelperFunction.hasJSON(jsnObject,WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataObj = jsnObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            if(dataObj!=null) {
                                                if(HelperFunction.hasJSON(dataObj,WebConstant.RES_LEAD_DETAIL.id.name()))
                                                    callLaterRadioButton.setTag(dataObj.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                            }
                                        }
                                        followupTypeTextView.setText(getString(R.string.call));
                                        callImageButton.setVisibility(View.GONE);
                                        callAlreadySpokeButton.setVisibility(View.GONE);
                                        callFollowupLayout.setVisibility(View.GONE);
                                        homeVisitFollowupLayout.setVisibility(View.GONE);
                                        showroomVisitFollowupLayout.setVisibility(View.GONE);
                                        visitDetailLayout.setVisibility(View.GONE);
                                        pictureLayout.setVisibility(View.GONE);
                                        notDoneHVLayout.setVisibility(View.GONE);
                                        actionButtonLayout.setVisibility(View.GONE);


                                        // followupStatus returns to 1 before populateCallFollowUp,
                                        // so the answered call is handled by the followupStatus ==
                                        // 1 branches.
                                        followupStatus = 1;
                                        populateCallFollowUp();
                                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                        // Setting the tag to false switches the home visit
                                        // handling of busy, switched-off and incorrect-number
                                        // calls in CREATE_FOLLOWUP. Those calls then go to
                                        // redirectTo instead of sendTestDriveData. Out-of-network
                                        // calls redirect either way.
                                        svNotDoneLayout.setTag(false);

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {

                                            JSONArray list = jsnObj.getJSONArray("data");
                                            JSONObject nameValue = null;

                                            // This list feeds only the spinner for the car used in
                                            // the test drive. It is independent of the VARIANT
                                            // lists.
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < list.length(); i++) {
                                                nameValue = list.getJSONObject(i);

                                                String key = nameValue.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = nameValue.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap2.put(key, value);
                                                modelArray2.add(value);
                                            }

                                            ArrayAdapter<String> listItemSpinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            listItemSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                            carUsedTestDriveSpinner.setAdapter(listItemSpinnerArrayAdapter);
                                            // A carUsed value takes precedence. Only when
                                            // checkStringEmpty rejects it is the lead's first
                                            // product model name used. Matching ignores case, and
                                            // the last equal entry wins.
                                            if(HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed))
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                }
                                            } else {
                                                for (int i=0;i<modelArray2.size();i++) {
                                                    // leadMasterModel is dereferenced without the null
                                                    // check used in VARIANT, so lead detail must already
                                                    // be loaded when this response arrives.
                                                    if(leadMasterModel.getProductModelArrayList()!=null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        String modelName = leadMasterModel.getProductModelArrayList().get(0).getModelName();
                                                        if(modelArray2.get(i).equalsIgnoreCase(modelName)) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                            listItemSpinnerArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException ex) {

                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;
                        case TEST_DRIVE:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        // This endpoint reports failure with status "0" and an
                                        // "error" message, not with the "error" status the other
                                        // handlers test. Any other status value does nothing.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                        } else if (status.equalsIgnoreCase("1")) {
                                            // A successful test drive ends the chain with a
                                            // redirect chosen from the follow-up type. This
                                            // mirrors EDIT_CALL_FOLLOWUP.
                                            LeadListingModel listingModel = leadMasterModel.getLeadListingModel();
                                            if (HelperFunction.checkStringEmpty(listingModel.getFollowupType())) {
                                                switch (listingModel.getFollowupType().toLowerCase()) {
                                                    case "call":
                                                        redirectTo(checkDialog, "15");
                                                        break;
                                                    case "home visit":
                                                        redirectTo(checkDialog, "16");
                                                        break;
                                                    case "dealer visit":
                                                        redirectTo(checkDialog, "17");
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                } catch (JSONException ex) {
                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;
                        case GET_NOTIFICATIONS:

                            try {
                                JSONObject jsnObj = new JSONObject(response.getResponseString());
                                String status = jsnObj.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error"))
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    else if (status.equalsIgnoreCase("1")) {
                                        // The count is reset before parsing. The counter view is
                                        // updated only when "total" is present, so a response
                                        // without it leaves the counter showing its old value.
                                        total =0;
                                        if(HelperFunction.hasJSON(jsnObj,WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject jsonObject = jsnObj.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.total.name())) {
                                                // The host activity must be MainActivity. Any other
                                                // host makes this cast throw ClassCastException,
                                                // which is not caught.
                                                total = jsonObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jsnObj = new JSONObject(response.getResponseString());
                                    String status = jsnObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // Only the failure message is acted on. A successful
                                        // create-lead response changes nothing on this screen.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsnObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name()))
                                                HelperFunction.makeToast(getActivity(), jsnObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                        } else if (status.equalsIgnoreCase("1")) {
                                        }
                                    }

                                } catch (JSONException ex) {
                                    Log.e(getClass().getName(), ex.getMessage(), ex);
                                }
                            }
                            break;

                    }
                }
            } catch (final IllegalStateException e) {
                // getResources and getString throw IllegalStateException when the fragment is
                // detached between the check above and their use. That exception is logged here
                // instead of crashing.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
