package com.talderen.ideal.fragments;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import org.json.JSONObject;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private Button deliveryButton, cancelButton, deliveryRedirectButton, bookingQuoteButton;

    private EditText financeEditText, paymentAtDeliveryEditText, deliveryDateEditText,pendingCommitmentsValueEditText,
            outstandingAmountEditText,brokerMobileEditText,brokerAmountEditText,brokerNameEditText;

    private Calendar activeDate;
    private EditText activeDateDisplay;

    private EditText brokerCityEditText;
    private TextView exchangeAmountAdjustEditText;
    private SwitchCompat sendThankYouNoteSwitchCompat;
    private EditText chasisValueEditText,otherEditText;
    private EditText otherReasonEditText,individualNameEditText ,individualReasonEditText;
    private TextView exchangeCarColorValueTextView, exchangeCarRegNoValueTextView,dateofBookingValueTextView;
    private Spinner balanceAmountReasonSpinner;
    private RadioButton referenceNoRadioButton,referenceYesRadioButton,anotherReferenceYesRadioButton,anotherReferenceNoRadioButton;
    private CheckBox designCheckBox,performanceCheckBox,mileageCheckBox,ridecomfortCheckBox,resaleValueCheckBox,
            afterSaleSupportCheckBox, priceCheckBox, newModelCheckBox, brandAppealCheckBox,betterExchangeCheckBox,
            creditFacilityCheckBox, happyPriceCheckBox, happyFinanceCheckBox, friendFamilyRecommendCheckBox, othersCheckBox,didnotaskCheckBox;
    private  ImageView customerPhotoImageView;
    private ImageButton removeCustomerPhotoImageButton;
    private LeadMasterModel leadMasterModel;

    private TextView discountExceededTextView, thresholdDiscountTextView,
            discountGivenTextView, discountMoreReasonTextView;

    private boolean quotationChangeStatus = false;
    private LinearLayout discountApprovalLayout,discountReasonLayout;


    private void showDiscountApprovalLayout() {
        if (leadMasterModel != null) {

            String userFollowupState = "";
            DiscountApprovalModel discountApprovalModel = null;
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
            // only the first follow-up's state is considered
            if (followupModels != null && followupModels.size() > 0) {
                for (FollowupModel folowup : followupModels) {
                    userFollowupState = folowup.getState();
                    break;
                }
            }
            if (HelperFunction.checkStringEmpty(userFollowupState) && userFollowupState.equalsIgnoreCase(getString(R.string.dpr))) {
                String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if (HelperFunction.checkStringEmpty(type) && (type.equalsIgnoreCase(getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel.getApprovalStatus() == 0) {

                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookingQuoteButton.setEnabled(true);
                    deliveryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    paymentAtDeliveryEditText.setEnabled(false);
                    financeEditText.setEnabled(false);
                    sendThankYouNoteSwitchCompat.setEnabled(false);
                    customerPhotoImageView.setEnabled(false);
                    customerPhotoImageView.setClickable(false);


                    if(checkBookingDuplicateValue()) {
                        bookingQuoteButton.setVisibility(View.VISIBLE);
                    }else{
                        bookingQuoteButton.setVisibility(View.GONE);

                    }


                    if (discountApprovalModel != null) {
                        DecimalFormat df = new DecimalFormat("#");
                        if(discountApprovalModel.getDiscountCap()>=0) {
                            thresholdDiscountTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountCap())));
                        }
                        if(discountApprovalModel.getDiscountGiven()>=0) {
                            discountGivenTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountGiven())));
                        }
                        double difference = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();
                        if(difference>=0) {
                            discountExceededTextView.setText(String.valueOf(df.format(difference)));
                        }
                        if(HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                            discountReasonLayout.setVisibility(View.VISIBLE);
                        }
                        else{
                                discountReasonLayout.setVisibility(View.GONE);
                         }

                    }

                } else {
                    paymentAtDeliveryEditText.setEnabled(true);
                    if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                        if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance"))
                            financeEditText.setEnabled(true);
                        else
                            financeEditText.setEnabled(false);
                    }
                    sendThankYouNoteSwitchCompat.setEnabled(true);
                    customerPhotoImageView.setEnabled(true);
                    customerPhotoImageView.setClickable(true);
                    deliveryButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                    deliveryRedirectButton.setVisibility(View.GONE);
                    bookingQuoteButton.setVisibility(View.GONE);
                }
            } else {
                paymentAtDeliveryEditText.setEnabled(true);
                if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getPurchaseMode())) {
                    if (leadMasterModel.getLeadListingModel().getPurchaseMode().equalsIgnoreCase("Finance"))
                        financeEditText.setEnabled(true);
                    else
                        financeEditText.setEnabled(false);
                }
                sendThankYouNoteSwitchCompat.setEnabled(true);
                customerPhotoImageView.setEnabled(true);
                customerPhotoImageView.setClickable(true);
                deliveryButton.setVisibility(View.VISIBLE);
                discountApprovalLayout.setVisibility(View.GONE);

                deliveryRedirectButton.setVisibility(View.GONE);
                bookingQuoteButton.setVisibility(View.GONE);


            }
        }

    }


    private void sendDeliveryApprovalStatus(String approvalStatus, String reason) {
        if (leadMasterModel.getDiscountApprovalModel() != null) {
            if (leadMasterModel.getDiscountApprovalModel().getId() > 0) {
                try {
                    WebHandler wh = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                    request.setUrl("http://203.0.113.10/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/deliveryapprovalresponse");

                    JSONObject jsonDeliveryObject = new JSONObject();

                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), leadMasterModel.getDiscountApprovalModel().getId());
                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), approvalStatus);
                    if (approvalStatus.equalsIgnoreCase("Rejected")) {
                        jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), reason);
                    }
                    jsonDeliveryObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);

                    request.setParams(jsonDeliveryObject);
                    request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);
                    wh.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }
    }



    private void setEnableDisableFields(boolean enableDisable) {

        financeEditText.setEnabled(enableDisable);
        paymentAtDeliveryEditText.setEnabled(enableDisable);
        pendingCommitmentsValueEditText.setEnabled(enableDisable);
        outstandingAmountEditText.setEnabled(enableDisable);
        sendThankYouNoteSwitchCompat.setEnabled(enableDisable);
        customerPhotoImageView.setEnabled(enableDisable);
        removeCustomerPhotoImageButton.setEnabled(enableDisable);
        referenceYesRadioButton.setEnabled(enableDisable);
        referenceNoRadioButton.setEnabled(enableDisable);
        anotherReferenceYesRadioButton.setEnabled(enableDisable);
        anotherReferenceNoRadioButton.setEnabled(enableDisable);
        referenceYesRadioButton.setClickable(enableDisable);
        referenceNoRadioButton.setClickable(enableDisable);
        anotherReferenceNoRadioButton.setClickable(enableDisable);
        anotherReferenceYesRadioButton.setClickable(enableDisable);
        balanceAmountReasonSpinner.setEnabled(enableDisable);
        individualReasonEditText.setEnabled(enableDisable);
        individualNameEditText.setEnabled(enableDisable);
        otherReasonEditText.setEnabled(enableDisable);
        brokerNameEditText.setEnabled(enableDisable);
        brokerMobileEditText.setEnabled(enableDisable);
        brokerAmountEditText.setEnabled(enableDisable);
        brokerCityEditText.setEnabled(enableDisable);
        exchangeCarColorValueTextView.setEnabled(enableDisable);
        exchangeCarRegNoValueTextView.setEnabled(enableDisable);
        exchangeAmountAdjustEditText.setEnabled(enableDisable);
        dateofBookingValueTextView.setEnabled(enableDisable);
        bookingQuoteButton.setEnabled(enableDisable);
        deliveryDateEditText.setEnabled(enableDisable);
        chasisValueEditText.setEnabled(enableDisable);
        designCheckBox.setEnabled(enableDisable);
        performanceCheckBox.setEnabled(enableDisable);
        mileageCheckBox.setEnabled(enableDisable);
        ridecomfortCheckBox.setEnabled(enableDisable);
        resaleValueCheckBox.setEnabled(enableDisable);
        priceCheckBox.setEnabled(enableDisable);
        afterSaleSupportCheckBox.setEnabled(enableDisable);
        newModelCheckBox.setEnabled(enableDisable);
        brandAppealCheckBox.setEnabled(enableDisable);
        betterExchangeCheckBox.setEnabled(enableDisable);
        creditFacilityCheckBox.setEnabled(enableDisable);
        happyPriceCheckBox.setEnabled(enableDisable);
        happyFinanceCheckBox.setEnabled(enableDisable);
        friendFamilyRecommendCheckBox.setEnabled(enableDisable);
        othersCheckBox.setEnabled(enableDisable);
        didnotaskCheckBox.setEnabled(enableDisable);
        otherEditText.setEnabled(enableDisable);
    }

    private void sendThankYouNote() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/sendthankyounote");
            request.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            wh.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    private void populateSpinner(Spinner s, int arrayId){
        Resources resources = getResources();
        String[] spinnerArray = resources.getStringArray(arrayId);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArray)
                ;
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(spinnerArrayAdapter);
    }
    public void showDateDialog(EditText p, Calendar aDate, int callerId)
    {
        activeDateDisplay= p;
        activeDate = aDate;
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(p, callerId);
        newFragment.show(getFragmentManager(), "DatePicker");
    }
    public void showDateDialog2(EditText p, Calendar aDate, int callerId, String previousDate)
    {
        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(p, callerId, previousDate);
        newFragment.show(getFragmentManager(), "DatePicker");
    }

    public void bookingQuotation(String amount) {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList;
        quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

        if (quotationMasterModelArrayList != null) {
            double offerCost = 0;
            double totalDiscount = 0;
            double schemeCosts = 0;
            DecimalFormat df = new DecimalFormat("#");
            if (quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {

                        int colorId = quotationMasterModel.getColorID();
                        if (HelperFunction.checkStringEmpty(quotationMasterModel.getName()) && quotationMasterModel.getName().equalsIgnoreCase(getString(R.string.booking))) {
                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                            if (quotationsModelArrayList != null && quotationsModelArrayList.size() > 0) {

                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationModel = quotationsModelArrayList.get(j);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    if (quotationModel != null) {
                                        if (HelperFunction.checkStringEmpty(quotationModel.getDescription())) {
                                            offerDetailModel.setName(quotationModel.getDescription());
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationModel.getPriceOrSchemeType())) {
                                            offerDetailModel.setPriceGroup(quotationModel.getPriceOrSchemeType());
                                        }
                                        if (quotationModel.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(quotationModel.getAmount()));
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                offerCost = offerCost + quotationModel.getAmount();
                                            }
                                        } else {
                                            offerDetailModel.setAmount("0");
                                        }
                                        if (quotationModel.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(quotationModel.getDiscount()));
                                            totalDiscount = totalDiscount + quotationModel.getDiscount();

                                        } else {
                                            offerDetailModel.setDiscount("0");
                                        }
                                        if (HelperFunction.checkStringEmpty(quotationModel.getPriceOrSchemeID())) {
                                            offerDetailModel.setId(Integer.parseInt(quotationModel.getPriceOrSchemeID()));
                                        }
                                        offerDetailModel.setSelected(quotationModel.isFree());

                                        if (quotationModel.isFree()) {
                                            totalDiscount = totalDiscount - quotationModel.getDiscount();
                                            offerCost = offerCost - quotationModel.getAmount();
                                        }
                                        if (quotationModel.getPrice() > 0) {
                                            offerDetailModel.setPrice(String.valueOf(quotationModel.getPrice()));
                                        }
                                        if (quotationModel.getSchemeCost() > 0) {
                                            offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationModel.getSchemeCost())));
                                        }
                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {
                                                if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                    double am = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());
                                                    if (Double.valueOf(offerDetailModel.getPrice()) > am) {
                                                        am = Double.parseDouble(offerDetailModel.getPrice());
                                                    }
                                                }
                                            }
                                        }
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("price")) {
                                            if (HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                Double.parseDouble(offerDetailModel.getDiscount());
                                            }
                                        }
                                        if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                            if (HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                schemeCosts = schemeCosts + offerDetailModel.getSchemeCost();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
            double totalOfferDouble = (offerCost - totalDiscount) ;

            String amountValueString = String.valueOf(df.format(totalOfferDouble));
            if (amountValueString.equalsIgnoreCase(amount)) {
                quotationChangeStatus = false;
            } else {
                quotationChangeStatus = true;
            }
        }
    }

    private void rejectReasonDialog() {


        final Dialog reasonDialog = new Dialog(getActivity());
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.reason_dialog);
        TextView okButton = (TextView) reasonDialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) reasonDialog.findViewById(R.id.reasonEditText);

        okButton.setPaintFlags(okButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason"))
                {
                    String reason = reasonEditText.getText().toString().trim();
                    sendDeliveryApprovalStatus("Rejected",reason);
                }
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }



    private void insuranceCompanyList(){
        try {
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/insurance/listall");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.INSURANCE_COMPANY_LIST);
            wh.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
