package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingReasonModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead listing screen that also handles follow-up replies for test drives, document sharing, lead
 * detail routing, export, status change, model lists and delivery. Every reply comes in through
 * processResponse and is dispatched by its response type.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener{


    /**
     * Passed on to the adapter and to Step1LeadRegistrationFragment. When non-empty it must parse
     * as an integer, and 7 and 18 override the lead-state routing in LEAD_DETAIL.
     */
    private String mParam1;
    /**
     * Unread notification count from the last successful GET_NOTIFICATIONS reply; 0 when the reply
     * had no total.
     */
    private int total;

    private TextView recordsCountTextView;
    /**
     * product_id to product name from the last MODEL2 reply, in server order. Replaced as a whole
     * on each successful reply.
     */
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<>();
    /**
     * Spinner items for carUsedTestDriveSpinner: the prompt at index 0, then one product name per
     * entry in the reply.
     */
    private  ArrayList<String> modelArray2;
    private Spinner carUsedTestDriveSpinner;
    /**
     * Model name to preselect in the spinner. When non-empty it takes priority over the lead's
     * first product.
     */
    private String carUsed;
    /**
     * The lead model currently being filled while a listing page is parsed. Afterwards it is the
     * last one built.
     */
    public LeadListingModel leadListingModel;

    Menu menu;
    /**
     * Its tag carries the JSONObject of paging values, including the next page under "page".
     */
    private RecyclerView leadListingRecycleView;
    private LeadListingListAdapter mAdapter;
    /**
     * All leads received across pages, deduplicated after each page. Shared with the adapter from
     * the first populated response on.
     */
    private ArrayList<LeadListingModel>leadListingArrayList;
    private CheckBox selectAllCheckBox;
    /**
     * Applied to every row after each listing reply; while true the filter header is hidden.
     */
    private boolean selectAllCheckBoxStatus;
    private LinearLayout headerLayout;
    /**
     * Must be non-null before a listing reply arrives, since it is unboxed during parsing.
     */
    private Boolean selectDocument;
    /**
     * Compared with R.string.email to decide whether leads with an empty email list are left out.
     */
    private String sendDocType;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private LeadMasterModel leadMasterModel;
    /**
     * Scratch list for one lead's history while a page is parsed; it never holds entries from two
     * leads at once.
     */
    private ArrayList<FollowupModel>callfollowupArrayList=new ArrayList<FollowupModel>();

    /**
     * One callback handles every request type this screen sends. A case that reads the wrong shape
     * or a missing key ends in a logged JSONException, and the rest of that case is skipped.
     */
    @Override
    public void processResponse(YCResponse response) {

        // Responses that arrive after the fragment is detached are dropped, since most cases need
        // the activity for toasts, resources or navigation.
        if (getActivity() != null)
        {
            try
            {
                // Responses flagged as errors are ignored silently; only server status values
                // inside the body produce messages.
                if (!response.isError())
                {
                    switch (response.getResponseType())
                    {
                        case TEST_DRIVE :
                            if (getActivity()!=null){
                                try
                                {

                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null)
                                    {
                                        // Here failure is reported as "0"; most other cases in
                                        // this method use "error" instead.
                                        if (status.equalsIgnoreCase("0"))
                                        {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                                HelperFunction.makeToast(getActivity(),jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            }

                                        }
                                        else if (status.equalsIgnoreCase("1"))
                                        {

                                            // Only a "1" status moves on to finalWebCall. "0"
                                            // shows the server's error text when there is one, and
                                            // any other value is ignored.
                                            finalWebCall();

                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;

                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            }

                                        } else if (status.equalsIgnoreCase("1")) {

                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            if (jsonArray != null && jsonArray.length() > 0) {

                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    JSONObject leadObject = jsonArray.getJSONObject(i);

                                                    if (leadObject != null) {
                                                        leadObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;

                        case GET_NOTIFICATIONS:
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        // Reset before parsing. When data or total is missing,
                                        // total stays 0 but neither counter is updated.
                                        total=0;

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())){

                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_NOTIFICATION.total.name())){

                                                total=jsonObject1.getInt(WebConstant.RES_NOTIFICATION.total.name());

                                                // The same count is pushed to this fragment's badge
                                                // and to the host activity's badge. The host must be
                                                // a MainActivity, otherwise the cast fails.
                                                updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                                ((MainActivity)getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e)
                            {

                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DOCUMENT_SEND :

                            try
                            {
                                // This response is a JSON array, not an object. Each element
                                // carries its own status.
                                JSONArray jsonArray = new JSONArray(response.getResponseString());

                                for (int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject!=null) {
                                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                        if (status != null) {
                                            if (status.equalsIgnoreCase("0")) {


                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                                }

                                            } else if (status.equalsIgnoreCase("1")) {

                                                // Navigation and the toast run once for every
                                                // element with status "1", and the loop keeps going
                                                // after the dashboard is loaded.
                                                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());

                                                HelperFunction.makeToast(getActivity(),"Document Shared Successfully");

                                            }
                                        }
                                    }
                                }
                                    } catch (final JSONException e) {
                                        Log.e(this.getClass().getName(), e.getMessage(), e);
                                    }

                            break;

                        case LEAD_LISTSTING:



                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_LISTING.status.name(), null);
                                if (status != null)
                                {
                                    // The follow-up list is replaced on every listing response
                                    // with a status, before the status is checked.
                                    callfollowupArrayList = new ArrayList<>();

                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_LISTING.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_LISTING.error.name()));
                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_LISTING.data.name())){

                                            JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.data.name());

                                            if (dataObject!=null) {

                                                // Leads sit in a second "data" array nested inside
                                                // the outer data object. Without it, the counter,
                                                // the paging tag and the list are all left
                                                // untouched.
                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.data.name())) {

                                                    // Built only from the keys present. to=20 and
                                                    // total=57 give "Showing 20 of 57", and without "to"
                                                    // it reads "Showing 57".
                                                    String paginationString = "Showing ";

                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.to.name())) {

                                                        paginationString += dataObject.getString(WebConstant.RES_LEAD_LISTING.to.name()) + " of ";

                                                    }

                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.total.name())) {

                                                        paginationString += dataObject.getString(WebConstant.RES_LEAD_LISTING.total.name());


                                                    }

                                                    // The next page is stored in the RecyclerView's tag
                                                    // under the key "page". An existing tag object is
                                                    // updated in place, so any other request values
                                                    // already in it are kept.
                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {

                                                        JSONObject bundle = null;
                                                        // Any tag set on this RecyclerView must be a
                                                        // JSONObject. Anything else fails this cast, and
                                                        // ClassCastException is not caught here.
                                                        if (leadListingRecycleView.getTag() != null) {
                                                            bundle = (JSONObject) leadListingRecycleView.getTag();
                                                        } else {
                                                            bundle = new JSONObject();
                                                        }

                                                        bundle.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), dataObject.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));

                                                        leadListingRecycleView.setTag(bundle);

                                                    }

                                                    // The counter text is set before the leads are
                                                    // parsed, so it updates even when the page's lead
                                                    // array is empty.
                                                    recordsCountTextView.setText(paginationString);

                                                    JSONArray jsonArray = dataObject.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                                    if (jsonArray != null && jsonArray.length() > 0) {

                                                        // The list is created once and then grows with every
                                                        // page. Only the deduplication below ever removes
                                                        // entries.
                                                        if (leadListingArrayList == null) {
                                                            leadListingArrayList = new ArrayList<>();
                                                        }




                                                        JSONArray productModelArray = null;

                                                        for (int i = 0; i < jsonArray.length(); i++) {

                                                            JSONObject leadObject = jsonArray.getJSONObject(i);

                                                            if (leadObject != null) {

                                                                // The field is reassigned for every lead object,
                                                                // including ones the email filter then skips. After
                                                                // a page is parsed it refers to the last model
                                                                // built, which MODEL2 later uses for spinner
                                                                // preselection.
                                                                leadListingModel =new LeadListingModel();

                                                                // In document-sharing mode with the email channel, a
                                                                // lead whose emails array is present but empty is
                                                                // left out of the list. A lead with no emails key at
                                                                // all is still kept.
                                                                if (selectDocument){
                                                                    // sendDocType must be non-null whenever
                                                                    // selectDocument is true; selectDocument itself must
                                                                    // be set before any listing response, since it is
                                                                    // unboxed here.
                                                                    if (sendDocType.equalsIgnoreCase(getString(R.string.email))){

                                                                        if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.emails.name())) {

                                                                            JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                            if (jsonArray1==null||jsonArray1.length()<1){
                                                                                continue;
                                                                            }
                                                                        }

                                                                    }
                                                                }



                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                    leadListingModel.setId(leadObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.dms_id.name())) {

                                                                    leadListingModel.setDmsId(leadObject.getString(WebConstant.RES_LEAD_LISTING.dms_id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {

                                                                    leadListingModel.setLeadSource(leadObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                    leadListingModel.setSalutation(leadObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                    leadListingModel.setFirstName(leadObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                    leadListingModel.setLastName(leadObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {

                                                                    leadListingModel.setCustomerType(leadObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.profession.name())) {

                                                                    leadListingModel.setProfession(leadObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {

                                                                    leadListingModel.setPurchaseMode(leadObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {

                                                                    leadListingModel.setIsExchange(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {

                                                                    leadListingModel.setIsExistingVehicle(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {

                                                                    leadListingModel.setIsTestDriveGiven(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {

                                                                    leadListingModel.setLeadStatus(leadObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));

                                                                }

                                                                // Stays 0 when primary_variant_id is absent. Only a
                                                                // variant whose id is 0 would then count as primary.
                                                                int primaryVariantID=0;

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {


                                                                    primaryVariantID = leadObject.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {

                                                                    leadListingModel.setCreatedOn(leadObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.epr_date.name())) {

                                                                    leadListingModel.setEprDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.epr_date.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.booking_date.name())) {

                                                                    leadListingModel.setBookedDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.booking_date.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery_date.name())) {

                                                                    leadListingModel.setDeliveredDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.delivery_date.name()));
                                                                }


                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.workflow.name())) {

                                                                    JSONObject workFlowObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());

                                                                    if (workFlowObject != null) {


                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.action.name())) {

                                                                            JSONArray jsonArray2 = workFlowObject.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());

                                                                            if (jsonArray2 != null && jsonArray2.length() > 0) {

                                                                                for (int j = 0; j < jsonArray2.length(); j++) {

                                                                                    JSONObject actionObject = jsonArray2.getJSONObject(j);
                                                                                    // Only actions with status 1 are used. If several
                                                                                    // qualify, the last one in the array sets the
                                                                                    // follow-up type and date.
                                                                                    if (jsonArray2!=null&&HelperFunction.hasJSON(actionObject,WebConstant.RES_LEAD_LISTING.status.name())&& actionObject.getInt(WebConstant.RES_LEAD_LISTING.status.name())==1){

                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.action.name())) {

                                                                                            leadListingModel.setFollowupType(actionObject.getString(WebConstant.RES_LEAD_LISTING.action.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.due_date.name())) {

                                                                                            if (actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name())!=null){

                                                                                                leadListingModel.setFollowupDateAndTime(actionObject.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));


                                                                                                // Keeps the text before the first run of whitespace,
                                                                                                // so a date-time value keeps only its date part. A
                                                                                                // value with no whitespace is kept whole, and one
                                                                                                // starting with whitespace gives an empty string.
                                                                                                String dateonly[]=actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name()).split("\\s+");

                                                                                                leadListingModel.setFollowupDateTime(dateonly[0]);
                                                                                            }



                                                                                        }




                                                                                    }}



                                                                            }

                                                                        }


                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.state.name())) {

                                                                            leadListingModel.setLeadState(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.state.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {

                                                                            leadListingModel.setLostReason(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {

                                                                            leadListingModel.setClosedReason(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.lost_to.name())) {

                                                                            leadListingModel.setLostTo(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.lost_to.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.updated_on.name())) {

                                                                            leadListingModel.setWorkflowUpdateDate(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));

                                                                        }


                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_DETAIL.reference.name())) {

                                                                JSONObject referenceObject = leadObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.reference.name());

                                                                    if (referenceObject!=null){

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                            leadListingModel.setReferenceLeadID(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {

                                                                            leadListingModel.setReferenceSalutation(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {

                                                                            leadListingModel.setReferenceFirstName(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {

                                                                            leadListingModel.setReferenceLastName(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));

                                                                        }


                                                                    }


                                                                }

                                                                ExchangeProductModel exchangeProductModel=new ExchangeProductModel();

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_DETAIL.exchange_product.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.exchange_product.name());

                                                                    if (jsonArray1!=null&&jsonArray1.length()>0){

                                                                        // Only the first exchange product is read. The model
                                                                        // is attached whenever the array is non-empty, even
                                                                        // if that entry has none of the expected keys.
                                                                        JSONObject exchangeObject = jsonArray1.getJSONObject(0);

                                                                        if (exchangeObject!=null){

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                exchangeProductModel.setId(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.variant_id.name())) {

                                                                                exchangeProductModel.setVariantID(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.model_year.name())) {

                                                                                exchangeProductModel.setModelYear(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.model_year.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.milage.name())) {

                                                                                exchangeProductModel.setMilage(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.milage.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_life.name())) {

                                                                                exchangeProductModel.setTyreLife(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.tyre_life.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())) {

                                                                                exchangeProductModel.setTyreReplacement(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.tyre_replacement.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.ownership.name())) {

                                                                                exchangeProductModel.setOwnership(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.ownership.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.registration_no.name())) {

                                                                                exchangeProductModel.setRegistrationNumber(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.registration_no.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.insurance_validity.name())) {

                                                                                exchangeProductModel.setInsuranceValidity(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.insurance_validity.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.expected_price.name())) {

                                                                                // The three prices are read as long, not int, so
                                                                                // values beyond the int range are kept.
                                                                                exchangeProductModel.setExpectedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.expected_price.name()));

                                                                            }


                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.quoted_price.name())) {

                                                                                exchangeProductModel.setQuotedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.quoted_price.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.purchase_price.name())) {

                                                                                exchangeProductModel.setPurchasePrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.purchase_price.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.payment_mode.name())) {

                                                                                exchangeProductModel.setPaymentMode(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.payment_mode.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_insurance.name())) {

                                                                                exchangeProductModel.setImageInsurance(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_insurance.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_front.name())) {

                                                                                exchangeProductModel.setImageRcFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_front.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_back.name())) {

                                                                                exchangeProductModel.setImageRcBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_back.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_front.name())) {

                                                                                exchangeProductModel.setImageCarFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_front.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_back.name())) {

                                                                                exchangeProductModel.setImageCarBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_back.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_left.name())) {

                                                                                exchangeProductModel.setImageCarLeft(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_left.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_right.name())) {

                                                                                exchangeProductModel.setImageCarRight(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_right.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_interior.name())) {

                                                                                exchangeProductModel.setImageCarInterior(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_interior.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.created_at.name())) {

                                                                                exchangeProductModel.setCreatedOn(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.created_at.name()));

                                                                            }



                                                                            if (HelperFunction.hasJSON(exchangeObject,WebConstant.RES_LEAD_DETAIL.updated_at.name())){
                                                                                exchangeProductModel.setUpdatedOn(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.updated_at.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject,WebConstant.RES_LEAD_DETAIL.variant.name())){

                                                                                JSONObject variantObject = exchangeObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name());

                                                                                ProductModel productModel1=new  ProductModel();

                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                    productModel1.setVariantID(variantObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.variant.name())){

                                                                                    productModel1.setVariantName(variantObject.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.product.name())){

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                        productModel1.setModelID(productObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                    }

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.name.name())){

                                                                                        productModel1.setModelName(productObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                    }

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.brand.name())){

                                                                                        JSONObject brandObject = productObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());

                                                                                        if (brandObject!=null){

                                                                                            if (HelperFunction.hasJSON(brandObject,WebConstant.RES_LEAD_DETAIL.name.name())){

                                                                                                productModel1.setBrandName(brandObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(brandObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                                productModel1.setBrandID(brandObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                            }
                                                                                        }

                                                                                    }

                                                                                }


                                                                                exchangeProductModel.setProductModel(productModel1);



                                                                            }



                                                                        }
                                                                        leadListingModel.setExchangeProductModel(exchangeProductModel);


                                                                    }


                                                                }



                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject phoneNumberObject = jsonArray1.getJSONObject(j);

                                                                            if (phoneNumberObject != null) {

                                                                                if (HelperFunction.hasJSON(phoneNumberObject, WebConstant.RES_LEAD_LISTING.phone_type.name())) {

                                                                                    leadListingModel.setPhoneType(phoneNumberObject.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(phoneNumberObject, WebConstant.RES_LEAD_LISTING.phone_number.name())) {

                                                                                    leadListingModel.setPhoneNumber(phoneNumberObject.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));

                                                                                }

                                                                                // Only the first phone entry is read, even when the
                                                                                // lead has several numbers.
                                                                                break;


                                                                            }
                                                                        }
                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.emails.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        // Unlike phones, every email entry is read, so the
                                                                        // last entry's type and address end up on the model.
                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject emailsObject = jsonArray1.getJSONObject(j);

                                                                            if (emailsObject != null) {

                                                                                if (HelperFunction.hasJSON(emailsObject, WebConstant.RES_LEAD_LISTING.email_type.name())) {

                                                                                    leadListingModel.setEmailType(emailsObject.getString(WebConstant.RES_LEAD_LISTING.email_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(emailsObject, WebConstant.RES_LEAD_LISTING.email_id.name())) {

                                                                                    leadListingModel.setEmail(emailsObject.getString(WebConstant.RES_LEAD_LISTING.email_id.name()));

                                                                                }


                                                                            }


                                                                        }
                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {

                                                                    ArrayList<ProductModel> productListingArrayList = new ArrayList<>();


                                                                    productModelArray = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());


                                                                    if (productModelArray != null && productModelArray.length() > 0) {

                                                                        String carName = "";

                                                                        boolean isCarImage = false;

                                                                        // the primary variant comes first in the car name, the other variants follow
                                                                        for (int j = 0; j < productModelArray.length(); j++) {

                                                                            JSONObject variantObject = productModelArray.getJSONObject(j);

                                                                            ProductModel productModel1 = new ProductModel();
                                                                            // Only the first variant whose id equals
                                                                            // primaryVariantID is taken; the break below stops
                                                                            // the search. Its segment, model and variant details
                                                                            // go into the ProductModel.
                                                                            if (variantObject!=null&&HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name()) && variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) == primaryVariantID) {

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());

                                                                                    if (productObject != null) {

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {

                                                                                            JSONObject segmentObject = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());

                                                                                            if (segmentObject != null) {

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                                    productModel1.setSegmentName(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.type.name()));


                                                                                                }

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                                    productModel1.setSegmentID(segmentObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                                }


                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.description.name())) {

                                                                                                    productModel1.setSegmentDescription(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.description.name()));

                                                                                                }

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.icon.name())) {

                                                                                                    productModel1.setSegmentIcon(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.icon.name()));

                                                                                                }

                                                                                            }

                                                                                        }


                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {

                                                                                            carName += productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";

                                                                                            productModel1.setModelName(productObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));



                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                            productModel1.setModelID(productObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                        }



                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.image.name())) {

                                                                                            productModel1.setModelImage(productObject.getString(WebConstant.RES_LEAD_DETAIL.image.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.description.name())) {

                                                                                            productModel1.setModelDescription(productObject.getString(WebConstant.RES_LEAD_DETAIL.description.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())){

                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                            isCarImage=true;
                                                                                        }


                                                                                    } else {





                                                                                        carName = "";
                                                                                    }

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {

                                                                                    carName += variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";

                                                                                    productModel1.setVariantName(variantObject.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));

                                                                                }


                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.engine_type.name())) {

                                                                                    productModel1.setEngineType(variantObject.getString(WebConstant.RES_LEAD_DETAIL.engine_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                    productModel1.setVariantID(variantObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                }

                                                                                // The product list holds at most this one primary
                                                                                // variant. When no variant matches,
                                                                                // setProductModelArrayList is never called for this
                                                                                // lead.
                                                                                productListingArrayList.add(productModel1);

                                                                                leadListingModel.setProductModelArrayList(productListingArrayList);


                                                                                break;
                                                                            }
                                                                        }

                                                                        // Second pass, over every variant whose id differs
                                                                        // from the primary one. Variants without an id are
                                                                        // skipped in both passes and never reach the car
                                                                        // name or the image.
                                                                        for (int j = 0; j < productModelArray.length(); j++) {

                                                                            JSONObject variantObject = productModelArray.getJSONObject(j);

                                                                            if (variantObject != null&&HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name()) && variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) !=primaryVariantID) {


                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());

                                                                                    if (productObject != null) {

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {

                                                                                            JSONObject segmentObject = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());

                                                                                            if (segmentObject != null) {

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                                }

                                                                                            }

                                                                                        }


                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {

                                                                                            carName += productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                        }


                                                                                        // The primary variant's image wins. Otherwise the
                                                                                        // first non-primary product that has an image is
                                                                                        // used, and later ones are ignored.
                                                                                        if (!isCarImage && HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {

                                                                                            isCarImage = true;
                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));

                                                                                        }

                                                                                    }

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {

                                                                                    carName += variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";

                                                                                }

                                                                            }
                                                                        }

                                                                        // Only the single trailing ", " is removed. For
                                                                        // example, primary "A" with variant "X" and another
                                                                        // "B" with variant "Y" build "A X, B Y, ", which
                                                                        // becomes "A X, B Y".
                                                                        carName = carName.replaceAll(", $", "");


                                                                        leadListingModel.setCarName(carName);
                                                                    }
                                                                }



                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.creator.name())) {

                                                                    JSONObject creatorObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.creator.name());

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                        leadListingModel.setCreatorId(creatorObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                        leadListingModel.setScfirstName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                        leadListingModel.setSclastName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                    }

                                                                }



                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.assigned.name())) {

                                                                    JSONObject assignedObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.assigned.name());

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                        leadListingModel.setAssignedId(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                        leadListingModel.setScassignedfirstName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                        leadListingModel.setScassignedlastName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                        leadListingModel.setUserType(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.type.name()));

                                                                    }

                                                                }


                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.history.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.history.name());

                                                                    // The shared follow-up list is reused per lead. It
                                                                    // is cleared here so it holds only this lead's
                                                                    // history when the button state is computed below.
                                                                    callfollowupArrayList.clear();

                                                                    for (int j = 0; j < jsonArray1.length(); j++) {

                                                                        JSONObject callObject = jsonArray1.getJSONObject(j);

                                                                        FollowupModel followupModel= new FollowupModel();



                                                                        if (callObject!=null){

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())){

                                                                                followupModel.setResponseType(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));

                                                                                // test_drive entries are left out of the follow-up
                                                                                // list, so they do not affect the follow-up button
                                                                                // state.
                                                                                if (followupModel.getResponseType().equalsIgnoreCase("test_drive")){
                                                                                    continue;
                                                                                }
                                                                            }




                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.id.name())){

                                                                                followupModel.setId(callObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.lead_id.name())){

                                                                                followupModel.setLeadId(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())){

                                                                                followupModel.setWorkflowId(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response.name())){

                                                                                followupModel.setResponse(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.lead_status.name())){

                                                                                followupModel.setLeadStatus(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                            }




                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())){

                                                                                followupModel.setResponseType(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                            }


                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.created_by.name())){

                                                                                followupModel.setCreatedBy(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                                            }


                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.when.name())){

                                                                                followupModel.setWhen(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.whom.name())){

                                                                                followupModel.setWhom(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                            }


                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.status.name())){

                                                                                followupModel.setStatus(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                            }


                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())){

                                                                                followupModel.setNotDoneReason(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.updated_at.name())){

                                                                                followupModel.setUpdatedAt(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                            }



                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.created_at.name())){

                                                                                followupModel.setCreatedAt(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                            }



                                                                        }

                                                                        callfollowupArrayList.add(followupModel);

                                                                    }

                                                                    // The follow-up button flag is set only for leads
                                                                    // that carry a history key. Other leads keep the
                                                                    // model's default.
                                                                    leadListingModel.setFollowUpButtonEnableDisable(setEnableDisableScheduleFollowup());

                                                                }



                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.discount_approval.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.discount_approval.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        // Every approval is walked with no break, so the
                                                                        // last entry's receiver name, response and date win.
                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject discountApprovalObject = jsonArray1.getJSONObject(j);
                                                                            if (discountApprovalObject != null) {
                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.receiver.name())) {

                                                                                    JSONObject receiverObject = discountApprovalObject.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());

                                                                                    if (receiverObject != null) {



                                                                                        if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                                            leadListingModel.setSmfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                                            leadListingModel.setSmlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                                        }


                                                                                    }


                                                                                }

                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.request_response.name())) {

                                                                                    leadListingModel.setBookingCancelReason(discountApprovalObject.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));

                                                                                }


                                                                                // setDateofBPRDPR is shared with the
                                                                                // delivery-approval block below, which runs later
                                                                                // and overwrites this value when it finds its own
                                                                                // created_at.
                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                    leadListingModel.setDateofBPRDPR(discountApprovalObject.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                }



                                                                            }

                                                                        }
                                                                    }

                                                                }




                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {

                                                                    JSONObject deliveryObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());

                                                                    if (deliveryObject != null) {

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.delivery_approval.name())) {


                                                                            JSONArray jsonArray1 = deliveryObject.getJSONArray(WebConstant.RES_LEAD_LISTING.delivery_approval.name());

                                                                            if (jsonArray1!=null&&jsonArray1.length()>0){



                                                                                // As with discount approvals, the last delivery
                                                                                // approval wins for receiver name, cancel reason and
                                                                                // date.
                                                                                for (int k=0;k<jsonArray1.length();k++){

                                                                                    JSONObject deliveryApprovalObjet = jsonArray1.getJSONObject(k);

                                                                                    if (deliveryApprovalObjet!=null){

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.receiver.name())) {

                                                                                            JSONObject deliveryReceiver = deliveryApprovalObjet.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());



                                                                                            if (deliveryReceiver!=null){

                                                                                                if (HelperFunction.hasJSON(deliveryReceiver,WebConstant.RES_LEAD_LISTING.first_name.name())){

                                                                                                    leadListingModel.setDprSMfirstName(deliveryReceiver.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                                                }


                                                                                                if (HelperFunction.hasJSON(deliveryReceiver,WebConstant.RES_LEAD_LISTING.last_name.name())){


                                                                                leadListingModel.setDprSMlastName(deliveryReceiver.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                                                }


                                                                                            }


                                                                                        }

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.request_response.name())) {

                                                                                            leadListingModel.setDeliveryCancelReason(deliveryApprovalObjet.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                            // This runs after the discount-approval block, so
                                                                                            // when a lead has both, the delivery approval's
                                                                                            // created_at overwrites the date taken from the
                                                                                            // discount approval. Swapping the two blocks would
                                                                                            // change which date is shown.
                                                                                            leadListingModel.setDateofBPRDPR(deliveryApprovalObjet.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                        }





                                                                                    }

                                                                                }


                                                                            }

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                            leadListingModel.setSalutationDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                            leadListingModel.setFirstNameDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                            leadListingModel.setLastNameDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                        }


                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.booking.name())) {

                                                                    JSONObject bookingObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.booking.name());
                                                                    if (bookingObject != null) {

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                            leadListingModel.setSalutationBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                            leadListingModel.setFirstNameBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {


                                                                            leadListingModel.setLastNameBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.booking_reasons.name())) {


                                                                            JSONArray jsonArray1 = bookingObject.getJSONArray(WebConstant.RES_LEAD_LISTING.booking_reasons.name());

                                                                            if (jsonArray1!=null&&jsonArray1.length()>0){

                                                                                 // A LinkedHashSet keeps the server's order. Whether
                                                                                 // two reasons count as duplicates depends on
                                                                                 // BookingReasonModel's equals/hashCode.
                                                                                 Set<BookingReasonModel> bookingReasonModelSet = new LinkedHashSet<>();
                                                                                for (int l=0;l<jsonArray1.length();l++){

                                                                                    JSONObject jsonObject8 = jsonArray1.getJSONObject(l);

                                                                                    if (jsonObject8!=null){

                                                                                        BookingReasonModel bookingReasonModel=new BookingReasonModel();

                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                                            bookingReasonModel.setId(jsonObject8.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.booking_id.name())) {

                                                                                            bookingReasonModel.setBookingId(jsonObject8.getInt(WebConstant.RES_LEAD_LISTING.booking_id.name()));

                                                                                        }




                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.reason_type.name())) {

                                                                                            bookingReasonModel.setReasonType(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.reason_type.name()));

                                                                                            // An entry is kept only when
                                                                                            // checkStringEmpty(reasonType) is false or the type
                                                                                            // equals R.string.booking_inactive_key, ignoring
                                                                                            // case. Any other reason type is dropped before the
                                                                                            // rest of its fields are read.
                                                                                            if (HelperFunction.checkStringEmpty(bookingReasonModel.getReasonType())&&!bookingReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))){
                                                                                                continue;
                                                                                            }

                                                                                        } else {
                                                                                            // Entries without a reason_type key are always
                                                                                            // dropped. If every entry is dropped, the lead still
                                                                                            // gets an empty set.
                                                                                            continue;
                                                                                        }



                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.reason.name())) {

                                                                                            bookingReasonModel.setReason(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.reason.name()));

                                                                                        }


                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.exchange_better_value.name())) {

                                                                                            bookingReasonModel.setExchangeBetterValue(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.exchange_better_value.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.other_reason.name())) {

                                                                                            bookingReasonModel.setOtherReason(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.other_reason.name()));

                                                                                        }



                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name())) {

                                                                                            bookingReasonModel.setBookingCancelAmount(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name()));

                                                                                        }




                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                            bookingReasonModel.setCreatedAt(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                        }




                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.updated_at.name())) {

                                                                                            bookingReasonModel.setUpdatedAt(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.updated_at.name()));

                                                                                        }



                                                                                        if (HelperFunction.hasJSON(jsonObject8, WebConstant.RES_LEAD_LISTING.deleted_at.name())) {

                                                                                            bookingReasonModel.setDeletedAt(jsonObject8.getString(WebConstant.RES_LEAD_LISTING.deleted_at.name()));

                                                                                        }


                                                                                        bookingReasonModelSet.add(bookingReasonModel);

                                                                                    }
                                                                                }

                                                                                leadListingModel.setBookingReasonModelSet(bookingReasonModelSet);

                                                                            }



                                                                        }

                                                                    }
                                                                }

                                                                // The delivery object is read a second time for its
                                                                // id and customer picture. The earlier block only
                                                                // reads the approvals and the delivery contact name.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                    JSONObject deliveryObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());

                                                                    if (deliveryObject != null) {

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                            leadListingModel.setDeliveryId(deliveryObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.customer_pic.name())) {
                                                                            leadListingModel.setCustomerPic(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.customer_pic.name()));
                                                                        }


                                                                    }

                                                                }
                                                                leadListingArrayList.add(leadListingModel);


                                                                // The first name is logged for every lead that is
                                                                // kept.
                                                                Log.d("Response String",leadListingModel.getFirstName());



                                                            }




                                                        }

                                                        // The adapter is built only on the first response
                                                        // that carries leads. selectDocument, sendDocType,
                                                        // mParam1, shareDocumentModel and menu are captured
                                                        // at that point, and later changes to these fields
                                                        // do not reach it.
                                                        if (mAdapter==null){

                                                            mAdapter = new LeadListingListAdapter(leadListingArrayList,getActivity(),shareDocumentModel,selectDocument,sendDocType,mParam1);
                                                                leadListingRecycleView.setAdapter(mAdapter);
                                                            mAdapter.setMenu(menu);

                                                        }

                                                        // The adapter is emptied and then refilled with the
                                                        // whole deduplicated list, not just the new page. It
                                                        // therefore always mirrors leadListingArrayList.
                                                        mAdapter.clear();

                                                        mAdapter.setSelectAll(selectAllCheckBox);
                                                        mAdapter.setFilterVisibilty(headerLayout);

                                                       // Duplicates across pages are removed by
                                                       // LeadListingModel's equals/hashCode. The
                                                       // LinkedHashSet keeps the first occurrence and the
                                                       // original order, so a re-fetched page does not
                                                       // change the order of earlier rows.
                                                       Set<LeadListingModel> uniqueID= new LinkedHashSet<>();
                                                        uniqueID.addAll(leadListingArrayList);
                                                        leadListingArrayList.clear();
                                                        leadListingArrayList.addAll(uniqueID);


                                                        mAdapter.addAll(leadListingArrayList);

                                                        mAdapter.notifyDataSetChanged();

                                                    }

                                                }

                                            }
                                        }
                                        // This runs on every successful listing response, even one
                                        // with no leads. Every accumulated row, from earlier pages
                                        // too, is forced to the current select-all state.
                                        for (LeadListingModel obj : leadListingArrayList) {
                                            obj.setSelected(selectAllCheckBoxStatus);
                                        }

                                        mAdapter.notifyDataSetChanged();

                                        // The filter header is hidden while select-all is on and
                                        // shown otherwise.
                                        if ( selectAllCheckBoxStatus) {
                                            headerLayout.setVisibility(View.GONE);

                                        }else {

                                            headerLayout.setVisibility(View.VISIBLE);
                                        }

                                    }

                                }
                            }


                            catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;



                        case LEAD_DETAIL:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.data.name())){

                                            final JSONObject data = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // The model is built by the helper from the whole
                                            // response, not from the data object read just above.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            // When mParam1 is non-empty per checkStringEmpty, 7
                                            // forces the lost screen and 18 forces the closed
                                            // screen, whatever the lead's state. Any other value
                                            // falls back to the lead state: R.string.lost or
                                            // R.string.closed, ignoring case, else create_lead.
                                            if (HelperFunction.checkStringEmpty(mParam1)){

                                                // mParam1 must hold an integer here. A
                                                // NumberFormatException is caught by neither handler
                                                // in this method.
                                                if (Integer.parseInt(mParam1)==7){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                }else if (Integer.parseInt(mParam1)==18){
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                }else if (leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getLeadState()!=null){

                                                    if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.lost))){

                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());


                                                    }else if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.closed))){

                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                    }else {
                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                    }
                                                }else {
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }

                                            }else if (leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getLeadState()!=null){

                                                if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.lost))){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());


                                                }else if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.closed))){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }else {
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }
                                            }else {

                                                Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                            }
                                        }


                                    }
                                }
                            } catch (JSONException e)
                            {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        case LEAD_EXPORT_LISTING:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.data.name())){

                                            // The success toast needs both status "1" and a data
                                            // key. A success reply without data shows nothing.
                                            HelperFunction.makeToast(getActivity(),"Export Successful");

                                        }
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }


                            break;

                        case CHANGE_LEAD_STATUS:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {
                                        // On success the listing is rebuilt as a new
                                        // LeadListingFragment created with "3" and an empty second
                                        // argument, instead of refreshing this one.
                                        final Fragment leadListingFragment = LeadListingFragment.newInstance("3","");
                                        ((MainActivity)getActivity()).loadChildFragment(leadListingFragment,null,LeadListingFragment.class.getName());


                                    }
                                }
                            } catch (JSONException e)
                            {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                            }

                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (jsonObject1!=null){

                                                    JSONArray jsonArray = jsonObject1.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                    if (jsonArray!=null&&jsonArray.length()>0){

                                                        for (int i=0;i<jsonArray.length();i++){


                                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                            if (jsonObject2!=null){

                                                                FollowupModel obj =new FollowupModel();

                                                                // Entries whose response_type is not test_drive are
                                                                // skipped. An entry with no response_type key is not
                                                                // skipped and is treated like a test_drive entry.
                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response_type.name())) {

                                                                    if (jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")){

                                                                        obj.setResponseType(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));

                                                                    }else {
                                                                        continue;
                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.id.name())) {

                                                                    obj.setId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {

                                                                    obj.setLeadId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.when.name())) {

                                                                    obj.setWhen(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.when.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.whom.name())) {

                                                                    obj.setWhom(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.status.name())) {

                                                                    obj.setStatus(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.status.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {

                                                                    obj.setNotDoneReason(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response.name())) {

                                                                    obj.setResponse(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response.name()));

                                                                }

                                                                // addTestDrive only gets an entry whose lead_id was
                                                                // present and positive. A qualifying entry with
                                                                // lead_id 0 or missing still ends the loop without a
                                                                // call.
                                                                if (obj.getLeadId()>0)
                                                                {
                                                                    addTestDrive(obj);
                                                                }



                                                                // Only the first entry that gets past the
                                                                // response_type filter is handled; the loop ends
                                                                // there. A later test_drive entry is never seen, and
                                                                // addTestDrive is not called at all when no entry
                                                                // qualifies.
                                                                break;




                                                            }


                                                        }


                                                    }else {
                                                        // An empty history array is reported as
                                                        // addTestDrive(null). A missing data array throws a
                                                        // JSONException instead and is only logged.
                                                        addTestDrive(null);
                                                    }
                                                }





                                            }
                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        // An "error" status leaves the spinner and both model
                                        // collections as they were.
                                        if (status.equalsIgnoreCase("error")) {


                                        } else if (status.equalsIgnoreCase("1")) {
                                            final JSONArray data = jsonObject.getJSONArray("data");
                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();

                                            // Index 0 is always the prompt, so spinner position i
                                            // maps to modelArray2.get(i) and products start at
                                            // position 1.
                                            modelArray2.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < data.length(); i++) {
                                                final JSONObject object = data.getJSONObject(i);
                                                String product_id = object.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product = object.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                // A repeated product_id keeps only its last name in
                                                // the map, while the array keeps every name. The
                                                // array can therefore hold more products than the
                                                // map has keys.
                                                modelMap2.put(product_id, product);
                                                modelArray2.add(product);
                                            }

                                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                carUsedTestDriveSpinner.setAdapter(adapter);

                                                // A non-empty carUsed takes priority for
                                                // preselection. Otherwise the model name of the
                                                // lead's first product is matched.
                                                if (HelperFunction.checkStringEmpty(carUsed)){
                                                    for (int i=0;i<modelArray2.size();i++){

                                                        // The loop has no break, so when names repeat, the
                                                        // last matching position is selected. Matching
                                                        // ignores case.
                                                        if (modelArray2.get(i).equalsIgnoreCase(carUsed)){
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }

                                                }else {
                                                    for (int i=0;i<modelArray2.size();i++){

                                                        if (leadListingModel!=null){

                                                            // Matching relies on leadListingModel from the last
                                                            // listing parse, whose product list may be empty. In
                                                            // that case nothing is preselected and the prompt
                                                            // stays shown.
                                                            if (leadListingModel.getProductModelArrayList().size()>0&&modelArray2.get(i).equalsIgnoreCase(leadListingModel.getProductModelArrayList().get(0).getModelName())){
                                                                carUsedTestDriveSpinner.setSelection(i);
                                                            }
                                                        }

                                                    }
                                                }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        case CREATE_DELIVERY:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {

                                        // The thank-you note is requested only after the delivery
                                        // was created with status "1".
                                        sendThankYouNote();


                                    }
                                }
                            } catch (JSONException e) {

                            }

                            break;
                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // The toast text comes from a string resource, which needs
                                        // the fragment to be attached.
                                        HelperFunction.makeToast(getActivity(), getString(R.string.email_sent));

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }

            } catch (IllegalStateException e) {

                // Resource lookups and getString on a fragment that is no longer attached throw
                // IllegalStateException. It is caught here so a late response does not crash the
                // app.
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
