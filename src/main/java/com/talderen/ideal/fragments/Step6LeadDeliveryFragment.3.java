package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ReceiptReason;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener{

    private String leadID ="30";

    private Button deliveryButton,deliveryRedirectButton,bookingQuoteButton;

    private RecyclerView deliveryStep5FormRecyclerView;

    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;

    private BookingFormDataListAdapter dataListAdapter9;

    private RelativeLayout mainLayout;

    private static Boolean isTouchedReferenceTaken=false,isTouchedAnotherReferenceTaken=false;

    private RadioButton referenceYesRadioButton,anotherReferenceYesRadioButton;

    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;


    private LeadMasterModel leadMasterModel;

    private String mParam1,deliveryCheck;

    private double totalSaving;

    private LinkedHashMap<String,String> insuranceCompanyMap =new LinkedHashMap<>();
    private ArrayList<String> insuranceCompanyArray;
    private String receiptAmoumt;
    private SwitchCompat sendThankYouNoteSwitchCompat;
    private Spinner insuranceCompanyNameSpinner;

    @Override
    public void processResponse(YCResponse response) {

        if (getActivity() != null) {
            try {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case LEAD_DETAIL:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // Throws if data is not a JSON object
                                                jObj.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response,getActivity());
                                                headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
                                                initValue();
                                                mainLayout.requestFocus();

                                                if (leadMasterModel!=null && (leadMasterModel.getFollowupModels()!=null && leadMasterModel.getFollowupModels().size()>0)){

                                                    for (int i=0; i<leadMasterModel.getFollowupModels().size();i++){

                                                        String state=  leadMasterModel.getFollowupModels().get(i).getState();
                                                        if (state.equalsIgnoreCase("DELIVERED")){

                                                        }

                                                    }
                                                }

                                              getDiscountCap();

                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        case CREATE_DELIVERY:

                            try {

                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                if (jsonObject != null) {

                                    String status = null;
                                    status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (referenceYesRadioButton.isChecked()){

                                                if (isTouchedReferenceTaken){

                                                    isTouchedReferenceTaken=false;

                                                    if (referenceYesRadioButton.isChecked() && !(HelperFunction.checkStringEmpty(deliveryCheck) && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery)) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                        Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceInitiated");
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                    }

                                                }else if(anotherReferenceYesRadioButton.isChecked()){

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (isTouchedAnotherReferenceTaken){

                                                        isTouchedAnotherReferenceTaken=false;

                                                        if (anotherReferenceYesRadioButton.isChecked()  && !(HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceOnProcess");
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                        }

                                                    }else if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }


                                                    }

                                                }else{

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }
                                                    }
                                                }


                                            }else{

                                                if (anotherReferenceYesRadioButton.isChecked()){

                                                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                    if (isTouchedAnotherReferenceTaken){

                                                        isTouchedAnotherReferenceTaken=false;

                                                        if (anotherReferenceYesRadioButton.isChecked() && !(HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("secondReferenceOnProcess"))){

                                                            Fragment fragment = CreateLeadUserFragment.newInstance(leadMasterModel,getString(R.string.delivery), "secondReferenceOnProcess");
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());

                                                        }

                                                    }else if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }else{

                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                        }

                                                    }

                                                }else{
                                                    if (deliveryButton.getText().toString().equalsIgnoreCase(getString(R.string.delivernow_button))){

                                                        String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                        if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))) {

                                                            changeLeadStatus(0);

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                            checkApprovalDelivery();

                                                        }else if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                            checkApprovalDelivery();

                                                        }

                                                    }else{

                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                    }

                                                }

                                            }
                                        }
                                    }


                                }
                            } catch (JSONException e) {

                            }

                            break;
                        case CHANGE_LEAD_STATUS:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray=null;
                                            String state="";
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())){
                                                jsonArray =jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray!=null){
                                                    state=jsonArray.get(0).toString();
                                                }
                                            }

                                            if (HelperFunction.checkStringEmpty(state) &&  state.contains("DELIVERED")) {

                                                if (sendThankYouNoteSwitchCompat.isChecked()){
                                                    sendThankYouNote();
                                                }else{
                                                    checkApprovalDelivery();
                                                }

                                            } else {
                                                checkApprovalDelivery();

                                            }

                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case CREATE_LEAD_HISTORY:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {


                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (leadMasterModel != null) {
                                                DiscountCapModel discountCapModel = leadMasterModel.getDiscountCapModel();

                                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();

                                                if (HelperFunction.checkStringEmpty(userType)) {

                                                    if (userType.equalsIgnoreCase(getString(R.string.sales_consultant))) {

                                                        alertSMDialog();

                                                    } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {

                                                        ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                                                        if (followupModels != null) {

                                                            for (int j = 0; j < followupModels.size(); j++) {

                                                                if (followupModels.get(j) != null) {

                                                                    String state = followupModels.get(j).getState();

                                                                    if (HelperFunction.checkStringEmpty(state)) {

                                                                        if (state.equalsIgnoreCase("delivered")) {

                                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                                            MainActivity ma = (MainActivity) getActivity();
                                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                                        } else if (state.equalsIgnoreCase("dpr")) {

                                                                            if (leadMasterModel.getDiscountApprovalModel() != null) {
                                                                                DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                                                                                if (discountApprovalModel.getSentTo() > 0) {

                                                                                    if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {

                                                                                        if (discountApprovalModel.getApprovalStatus() == 2) {

                                                                                            alertSMDialog();
                                                                                        }
                                                                                    } else {
                                                                                        HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                                                        MainActivity ma = (MainActivity) getActivity();
                                                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                                                    }

                                                                                }

                                                                            }

                                                                        } else {
                                                                            alertSMDialog();
                                                                        }

                                                                    }


                                                                }


                                                            }

                                                        }

                                                    } else {
                                                        HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                                    }

                                                } else {
                                                    HelperFunction.makeToast(getActivity(), "Delivery created.");

                                                    Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                    MainActivity ma = (MainActivity) getActivity();
                                                    ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());

                                                }


                                            }


                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DISCOUNT_CAP:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {


                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray!=null && jsonArray.length()>0){

                                                    for (int i=0;i <jsonArray.length();i++){

                                                        JSONObject object=jsonArray.getJSONObject(i);

                                                        DiscountCapModel discountCapModel=new DiscountCapModel();

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.id.name())){
                                                            discountCapModel.setId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.variant_id.name())){
                                                            discountCapModel.setVariantId(object.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.organization_id.name())){
                                                            discountCapModel.setOrganisationID(object.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name())){
                                                            discountCapModel.setDiscountCap(object.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.created_at.name())){
                                                            discountCapModel.setCreatedAt(object.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                                        }

                                                        if (HelperFunction.hasJSON(object, WebConstant.RES_PRODUCT_DETAIL.updated_at.name())){
                                                            discountCapModel.setUpdatedAt(object.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));
                                                        }

                                                        leadMasterModel.setDiscountCapModel(discountCapModel);
                                                    }

                                                }

                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DISCOUNT_APPROVAL:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;
                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONObject jsonObject = jObj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                                if (jsonObject!=null){

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.id.name())){

                                                        discountApprovalModel.setId(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));

                                                    }


                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())){

                                                        discountApprovalModel.setLeadID(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())){

                                                        discountApprovalModel.setDiscountCap(jsonObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())){

                                                        discountApprovalModel.setDiscountGiven(jsonObject.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())){

                                                        discountApprovalModel.setDiscountReason(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())){

                                                        discountApprovalModel.setVariantID(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())){

                                                        discountApprovalModel.setSentFrom(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())){

                                                        discountApprovalModel.setSentTo(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())){

                                                        discountApprovalModel.setNotificationStatus(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){

                                                        discountApprovalModel.setApprovalStatus(jsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())){

                                                        discountApprovalModel.setRequestResponse(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())){

                                                        discountApprovalModel.setCreatedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())){

                                                        discountApprovalModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));

                                                    }

                                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())){

                                                        discountApprovalModel.setDeletedAt(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));

                                                    }

                                                }
                                                leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                                if (discountApprovalModel.getSentTo()==SalesDocketUserSpace.getInstance(getActivity()).getUserId()){

                                                    showDiscountApprovalLayout();
                                                }else{

                                                    if (discountApprovalModel.getApprovalStatus()==2){
                                                        deliveryButton.setVisibility(View.VISIBLE);
                                                        deliveryRedirectButton.setVisibility(View.GONE);
                                                    }else{
                                                        deliveryButton.setVisibility(View.GONE);
                                                        deliveryRedirectButton.setVisibility(View.VISIBLE);
                                                    }
                                                }




                                                if (discountApprovalModel.getApprovalStatus()>=1){
                                                    deliveryButton.setText(getString(R.string.delivernow_button));
                                                    setEnableDisableFields(true);
                                                }else if (discountApprovalModel.getApprovalStatus()==0){

                                                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())){

                                                        if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("dpr")){

                                                            setEnableDisableFields(false);
                                                            bookingQuoteButton.setEnabled(true);
                                                            deliveryButton.setText(getString(R.string.exit));
                                                        }else{
                                                            deliveryButton.setText(getString(R.string.delivernow_button));
                                                            setEnableDisableFields(true);
                                                        }
                                                    }else{
                                                        setEnableDisableFields(false);
                                                        bookingQuoteButton.setEnabled(true);
                                                        deliveryButton.setText(getString(R.string.exit));
                                                    }

                                                }else{
                                                    setEnableDisableFields(false);
                                                    bookingQuoteButton.setEnabled(true);
                                                    deliveryButton.setText(getString(R.string.exit));
                                                }

                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case DISCOUNT_CAP_STATUS:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                                JSONObject innerJsonObject = jObj.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                if (innerJsonObject!=null){

                                                    if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){
                                                        int approval_status=innerJsonObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name());
                                                        if (approval_status==1){

                                                            totalSaving=0.0;

                                                            changeLeadStatus(approval_status);

                                                        }else{
                                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                            MainActivity ma = (MainActivity) getActivity();
                                                            ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                                        }

                                                    }else{
                                                        Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                                        MainActivity ma = (MainActivity) getActivity();
                                                        ma.loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                                    }

                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {


                                            checkApprovalDelivery();

                                        }

                                    }
                                }


                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        case INSURANCE_COMPANY_LIST:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                    if (status != null) {

                                        if (status.equalsIgnoreCase("error")) {

                                            HelperFunction.makeToast(getActivity(), "Error has occurred");
                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                                JSONArray innerJsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                if (innerJsonArray!=null && innerJsonArray.length()>0){

                                                    insuranceCompanyArray =new ArrayList<>();
                                                    insuranceCompanyMap=new LinkedHashMap<>();
                                                    insuranceCompanyArray.add(getResources().getString(R.string.prompt_company));

                                                    for (int j=0;j < innerJsonArray.length();j++){

                                                        JSONObject innerJsonObject = innerJsonArray.getJSONObject(j);
                                                        if (innerJsonObject!=null) {
                                                            String id ="";
                                                            String companyName ="";

                                                            if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_INSURANCE_COMPANY_LIST.id.name())) {

                                                                id = innerJsonObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.id.name());
                                                            }

                                                            if (HelperFunction.hasJSON(innerJsonObject, WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name())) {

                                                                companyName = innerJsonObject.getString(WebConstant.RES_INSURANCE_COMPANY_LIST.company_name.name());

                                                            }

                                                            insuranceCompanyMap.put(id,companyName);

                                                            insuranceCompanyArray.add(StringUtils.capitalize(companyName));

                                                        }
                                                    }



                                                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, insuranceCompanyArray);
                                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    insuranceCompanyNameSpinner.setAdapter(arrayAdapter);

                                                    if (leadMasterModel!=null){

                                                        DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
                                                        if (deliveryMasterModel !=null && HelperFunction.checkStringEmpty(deliveryMasterModel.getInsuranceCompany())){

                                                            String insuranceComapny=String.valueOf(deliveryMasterModel.getInsuranceCompany());

                                                            for (int k=0; k<insuranceCompanyArray.size(); k++){

                                                                if (insuranceCompanyArray.get(k).equalsIgnoreCase(insuranceComapny)){

                                                                    insuranceCompanyNameSpinner.setSelection(k);

                                                                }
                                                            }
                                                        }
                                                    }


                                                    arrayAdapter.notifyDataSetChanged();

                                                }
                                            }



                                        }

                                    }
                                }


                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }
                            break;

                        case CREATE_BOOKING:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {
                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {

                                            sendDeliveryFormData();



                                        }
                                    }


                                }
                            } catch (JSONException e) {

                            }

                            break;

                        case UPDATE_DELIVERY:
                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {
                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {
                                            Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                        } else if (status.equalsIgnoreCase("1")) {


                                        }
                                    }


                                }
                            } catch (JSONException e) {

                            }

                            break;
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {

                                    JSONObject jObj = new JSONObject(response.getResponseString());
                                    if (jObj != null) {

                                        String status = null;
                                        status = jObj.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                        if (status != null) {
                                            if (status.equalsIgnoreCase("0")) {

                                                if (HelperFunction.hasJSON(jObj, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                    HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                                }

                                            } else if (status.equalsIgnoreCase("1")) {


                                                bookingWebCall();

                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;

                        case AMOUNT_COLLECTED:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                                double preDeliveryAmount=0.0,bookingAmount=0.0,deliveryAmount=0.0,amount;
                                                if (jsonArray!=null){
                                                    for (int i=0 ; i<jsonArray.length(); i++){
                                                        JSONObject jsonObject=jsonArray.getJSONObject(i);

                                                        String type ="";
                                                        if (jsonObject!=null){

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.type.name())){
                                                                type=jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.type.name());

                                                                if (HelperFunction.checkStringEmpty(type)){
                                                                    if (type.equalsIgnoreCase(getString(R.string.pre_delivery))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            preDeliveryAmount+=amount;
                                                                        }
                                                                    }

                                                                    if (type.equalsIgnoreCase(getString(R.string.booking))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            bookingAmount+=amount;
                                                                        }

                                                                    }

                                                                    if (type.equalsIgnoreCase(getString(R.string.deliery))){

                                                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_DISCOUNT_APPROVAL.amount.name())){
                                                                            amount=Double.valueOf(jsonObject.getString(WebConstant.RES_DISCOUNT_APPROVAL.amount.name()));

                                                                            deliveryAmount+=amount;
                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    }
                                                }

                                                double receiptAmount=preDeliveryAmount+bookingAmount+deliveryAmount;
                                                DecimalFormat decimalFormat=new DecimalFormat("#");

                                                receiptAmoumt=String.valueOf(decimalFormat.format(receiptAmount));

                                                dataListAdapter9= (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                if (dataListAdapter9!=null){

                                                    deliveryStep5FormDataModelArrayList=dataListAdapter9.getmDataset();

                                                    if (deliveryStep5FormDataModelArrayList!=null){

                                                        BookingFormDataModel bookingFormDataModel;

                                                        if (receiptAmount>0 && HelperFunction.checkStringEmpty(receiptAmoumt)){

                                                            dataListAdapter9.setLeadID(leadID);
                                                            if (preDeliveryAmount>0) {
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.receipt_amount_pre_delivery), String.valueOf(decimalFormat.format(preDeliveryAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                            if (bookingAmount >0) {
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.receipt_amount_booking), String.valueOf(decimalFormat.format(bookingAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                            if (deliveryAmount>0){
                                                                bookingFormDataModel=new BookingFormDataModel(getString(R.string.receipt_amount_delivery),String.valueOf(decimalFormat.format(deliveryAmount)));
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                            }

                                                        }

                                                        if (calculateFinalBalance()>=0){
                                                            bookingFormDataModel=new BookingFormDataModel(getString(R.string.final_balance),String.valueOf(decimalFormat.format(calculateFinalBalance())));
                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                        }
                                                    }


                                                }
                                                dataListAdapter9.notifyDataSetChanged();

                                            }

                                        }

                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        case GET_RECEIPTS_REASON:

                            try {

                                JSONObject jObj = new JSONObject(response.getResponseString());
                                if (jObj != null) {

                                    String status = null;

                                    status = jObj.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jObj.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }

                                        } else if (status.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                                JSONArray jsonArray = jObj.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                                if (jsonArray != null) {

                                                    ArrayList<ReceiptReason> receiptReasonArrayList = new ArrayList<>();
                                                    for (int x = 0; x < jsonArray.length(); x++) {

                                                        JSONObject jsonObject = jsonArray.getJSONObject(x);

                                                        ReceiptReason receiptReason = new ReceiptReason();

                                                        if (jsonObject != null) {

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.id.name())) {
                                                                receiptReason.setId(jsonObject.getInt(String.valueOf(WebConstant.REQ_RECEIPT_REASON.id.name())));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.reason.name())) {
                                                                receiptReason.setReason(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.reason.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.pending_amount.name())) {
                                                                receiptReason.setPendingAmount(jsonObject.getDouble(String.valueOf(WebConstant.REQ_RECEIPT_REASON.pending_amount.name())));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.expected_date.name())) {
                                                                receiptReason.setExpectedDate(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.expected_date.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_no.name())) {
                                                                receiptReason.setAgentNo(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_no.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.agent_name.name())) {
                                                                receiptReason.setAgentName(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.agent_name.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.permitted_by.name())) {
                                                                receiptReason.setPermittedBy(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.permitted_by.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.REQ_RECEIPT_REASON.lead_id.name())) {
                                                                receiptReason.setLeadId(jsonObject.getString(WebConstant.REQ_RECEIPT_REASON.lead_id.name()));
                                                            }
                                                        }

                                                        receiptReasonArrayList.add(receiptReason);

                                                    }

                                                    leadMasterModel.setReceiptReasonArrayList(receiptReasonArrayList);

                                                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                                                    if (dataListAdapter9 != null) {
                                                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                                                        if (deliveryStep5FormDataModelArrayList != null) {

                                                            if (receiptReasonArrayList.size() > 0) {
                                                                DecimalFormat decimalFormat=new DecimalFormat("#");
                                                                BookingFormDataModel bookingFormDataModel;
                                                                bookingFormDataModel = new BookingFormDataModel(getString(R.string.reason), " ");
                                                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                ReceiptReason receiptReason;
                                                                for (int y = 0; y < receiptReasonArrayList.size(); y++) {

                                                                    receiptReason = receiptReasonArrayList.get(y);
                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.finance_amount_pending))) {

                                                                            if (leadMasterModel != null) {
                                                                                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                                                                                if (bookingMasterModel != null) {
                                                                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                                                                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                                                                                            bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                                        }

                                                                                    }
                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.old_car_payment_pending_from_agent))) {

                                                                            if (leadMasterModel != null) {
                                                                                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                                                                                if (leadListingModel != null && leadListingModel.getIsExchange() == 1) {
                                                                                    bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                                    deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                    if (HelperFunction.checkStringEmpty(receiptReason.getReason())) {
                                                                        if (receiptReason.getReason().equalsIgnoreCase(getString(R.string.credit_given_to_customer))) {

                                                                            bookingFormDataModel = new BookingFormDataModel(receiptReasonArrayList.get(y).getReason(), String.valueOf(decimalFormat.format(receiptReasonArrayList.get(y).getPendingAmount())));
                                                                            deliveryStep5FormDataModelArrayList.add(bookingFormDataModel);
                                                                        }
                                                                    }

                                                                }

                                                            }

                                                        }

                                                        dataListAdapter9.notifyDataSetChanged();

                                                    }

                                                }

                                            }
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                    }
                }
            } catch (IllegalStateException es) {
                Log.e(this.getClass().getName(), es.getMessage(), es);
            }
        }
    }

}
