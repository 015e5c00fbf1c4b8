package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private Uri customerPhotoImageUri, insuranceImageUri;

    private String leadID = "30";

    private String mParam1, deliveryCheck;

    private LeadMasterModel leadMasterModel;

    private CheckBox designCheckBox;
    private CheckBox performanceCheckBox;
    private CheckBox mileageCheckBox;
    private CheckBox ridecomfortCheckBox;
    private CheckBox resaleValueCheckBox;
    private CheckBox priceCheckBox;
    private CheckBox afterSaleSupportCheckBox;
    private CheckBox newModelCheckBox;
    private CheckBox brandAppealCheckBox;
    private CheckBox betterExchangeCheckBox;
    private CheckBox creditFacilityCheckBox;
    private CheckBox happyPriceCheckBox;
    private CheckBox happyFinanceCheckBox;
    private CheckBox friendFamilyRecommendCheckBox;
    private CheckBox didnotaskCheckBox;
    private CheckBox othersCheckBox;
    private EditText otherEditText;

    private EditText chasisValueEditText, pendingCommitmentsValueEditText, paymentAtDeliveryEditText, financeEditText, deliveryDateEditText;

    private SwitchCompat sendThankYouNoteSwitchCompat;

    private RadioButton referenceYesRadioButton, anotherReferenceYesRadioButton;

    // Sends the delivery form either as an update of the existing delivery or as a new one.
    private void sendDeliveryFormData() {

        String amountFinancedString = financeEditText.getText().toString().trim();
        String paidAtDeliveryString = paymentAtDeliveryEditText.getText().toString().trim();
        String chasisNoString = chasisValueEditText.getText().toString().trim();
        int sendThankYouNoteValue = (sendThankYouNoteSwitchCompat.isChecked()) ? 1 : 0;
        String deliveryDateString = deliveryDateEditText.getText().toString().trim();
        if (HelperFunction.checkStringEmpty(deliveryDateString)) {
            SimpleDateFormat sdfsource = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = null;
            try {
                date = sdfsource.parse(deliveryDateString);
                SimpleDateFormat sdfdestination = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDateString = sdfdestination.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String pendingCommitmentsString = StringUtils.capitalize(pendingCommitmentsValueEditText.getText().toString().trim());

        if (null == leadMasterModel)
            return;

        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        // without a delivery record the form is stored as a new delivery
        int deliveryID = (null != deliveryMasterModel) ? deliveryMasterModel.getId() : 0;
        if (deliveryID > 0) {

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest requestModel = new YCRequest();
            requestModel.setListener(Step6LeadDeliveryFragment.this);
            requestModel.setUrl("http://203.0.113.10/delivery/" + deliveryID + "/update");
            requestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> urlParams = new ArrayList<NameValuePair>(2);
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinancedString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDeliveryString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendThankYouNoteValue)));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.chasis_number.name(), chasisNoString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDateString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.pending_commitment.name(), pendingCommitmentsString));

            if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)
                    && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                    && mParam1.equalsIgnoreCase("secondReferenceInitiated")
                    && referenceYesRadioButton.isChecked()) {
                urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(), "1"));
            }

            if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)
                    && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                    && mParam1.equalsIgnoreCase("secondReferenceOnProcess")
                    && anotherReferenceYesRadioButton.isChecked()) {
                urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.another_reference.name(), "1"));
            }

            if (null != leadMasterModel && null != leadMasterModel.getDeliveryMasterModel()) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                }
            }

            LinkedHashMap<String, ArrayList<Uri>> imagesMap = new LinkedHashMap<String, ArrayList<Uri>>();

            // file name of the already stored photo
            String fileName = "";
            if ((null != leadMasterModel) && (null != leadMasterModel.getDeliveryMasterModel())
                    && null != leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList()
                    && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0) {
                final ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if (null != documentsModelArrayList && documentsModelArrayList.size() > 0) {
                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if (null != documentsModel && ((!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName()))) {
                            fileName = documentsModel.getFileName();
                        }
                    }
                }
            }

            ArrayList<String> selectsBrand = new ArrayList<String>();
            if (designCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked() && HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                selectsBrand.add(otherEditText.getText().toString());
            }
            if (selectsBrand.size() > 0) {
                for (int i = 0; i < selectsBrand.size(); i++) {
                    urlParams.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", selectsBrand.get(i)));
                }
            }

            // image

            if (customerPhotoImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            requestModel.setParamscheck(urlParams);

            requestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(requestModel);
        } else {

            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest requestModel = new YCRequest();
            requestModel.setListener(Step6LeadDeliveryFragment.this);
            requestModel.setUrl("http://203.0.113.10/delivery/store");
            requestModel.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            List<NameValuePair> urlParams = new ArrayList<NameValuePair>(2);
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.amount_financed.name(), amountFinancedString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.paid_at_delivery.name(), paidAtDeliveryString));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.send_thank_you_note.name(), String.valueOf(sendThankYouNoteValue)));
            urlParams.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.pending_commitment.name(), pendingCommitmentsString));

            if (null != leadMasterModel && null != leadMasterModel.getLeadListingModel()) {

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                }

                if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                    urlParams.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                }
            }

            new ArrayList<>();

            // Phones
            if (null != leadMasterModel) {
                final ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (null != phoneEmailModelArrayList && phoneEmailModelArrayList.size() > 0) {
                    urlParams.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    urlParams.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    urlParams.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                }
            }

            LinkedHashMap<String, ArrayList<Uri>> imagesMap = new LinkedHashMap<String, ArrayList<Uri>>();

            // file name of the already stored photo
            String fileName = "";
            if ((null != leadMasterModel) && (null != leadMasterModel.getDeliveryMasterModel())
                    && null != leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList()
                    && leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList().size() > 0) {
                final ArrayList<DocumentsModel> documentsModelArrayList = leadMasterModel.getDeliveryMasterModel().getDocumentsModelArrayList();
                if (null != documentsModelArrayList && documentsModelArrayList.size() > 0) {
                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                        if (null != documentsModel && ((!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) && HelperFunction.checkStringEmpty(documentsModel.getFileName()))) {
                            fileName = documentsModel.getFileName();
                        }
                    }
                }
            }

            ArrayList<String> selectsBrand = new ArrayList<String>();
            if (designCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.design));
            }
            if (performanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.performance));
            }
            if (mileageCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.mileage));
            }
            if (ridecomfortCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.ride_comfort));
            }
            if (resaleValueCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.resale_value));
            }
            if (priceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.price));
            }
            if (afterSaleSupportCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.after_sales_support));
            }
            if (newModelCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.new_model));
            }
            if (brandAppealCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.brand_appeal));
            }
            if (betterExchangeCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.better_exchange_at_bajaj));
            }
            if (creditFacilityCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.credit_facility_at_bajaj));
            }
            if (happyPriceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_price_discount));
            }
            if (happyFinanceCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.happy_finance_terms_facility));
            }
            if (friendFamilyRecommendCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.friend_family_recommend));
            }
            if (didnotaskCheckBox.isChecked()) {
                selectsBrand.add(getResources().getString(R.string.didnot_ask));
            }
            if (othersCheckBox.isChecked() && HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                selectsBrand.add(otherEditText.getText().toString());
            }
            if (selectsBrand.size() > 0) {
                for (int i = 0; i < selectsBrand.size(); i++) {
                    urlParams.add(new BasicNameValuePair("REASON_FOR_SELECING_BRAND[]", selectsBrand.get(i)));
                }
            }

            // image

            if (customerPhotoImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(customerPhotoImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            if (insuranceImageUri != null) {
                File imagefile = ImageLoader.getInstance().getDiskCache().get(fileName);    //name is your key
                if (imagefile != null) {
                    Uri imagefileUri = Uri.fromFile(imagefile);
                    if (!imagefileUri.equals(insuranceImageUri)) {
                        addMultipleKeyMap(imagesMap, WebConstant.REQ_PARAM_DELIVERY.insurance_photo.name(), insuranceImageUri);
                        requestModel.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                        requestModel.setMultipartFilesDuplicate(imagesMap);
                    }
                }
            }

            requestModel.setParamscheck(urlParams);

            requestModel.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(requestModel);

        }

    }

}
