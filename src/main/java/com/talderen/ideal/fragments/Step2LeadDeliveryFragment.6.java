package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private RadioGroup purchaseModeRadioGroup;
    private EditText purchaseValueEditText;
    private RadioGroup firstTimeBuyerRadioGroup, testDriveGivenRadioGroup;
    private NumberPicker payoutPercentageNumberPicker;
    private String makeYear, testdrivegiven, payment = "";
    private String variantid = "variant[]", bankkey, modelKey3, colorkey;
    private String CONSTANTFIRSTTIMEYES = "0", CONSTANTFIRSTTIMENO = "1";
    private String CONSTANTTESTDRIVEGIVENYES = "1", CONSTANTTESTDRIVEGIVENNO = "0";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private View rootView;
    private LeadMasterModel leadMasterModel;
    private Spinner makeYearSpinner;
    private String financeFromTypeValue, existingModelKey, firsttimevalue = "";
    private int leadID;
    private String[] nums;

    private void finalWebCall() {

        if (leadMasterModel == null) {
            return;
        }


        String selectedYear = makeYearSpinner.getSelectedItem().toString();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();

        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }

        int selectedId = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        firsttimevalue = radioButton.getText().toString();

        int testdrivegivenSelectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButtontestDrive = (RadioButton) rootView.findViewById(testdrivegivenSelectedId);
        testdrivegiven = radioButtontestDrive.getText().toString();

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("http://203.0.113.10/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);


        // drop duplicate variant ids while keeping their order
        Set<String> mSet = new LinkedHashSet<>();
        mSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(mSet);


        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
            for (int i = 0; i < variantIDArrayList.size(); i++) {

                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                }

                nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }

            }
        }

        if ((leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)) {

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

        }


        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (leadMasterModel != null) {

            phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                nameValuePairs.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
            }
        }

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));


        if (firsttimevalue.equalsIgnoreCase("No")) {

            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), selectedYear));
        }

        if (firsttimevalue.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
        }

        if (testdrivegiven.equalsIgnoreCase("Yes")) {

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES ));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }


        String yesCompetition = "";
        if (yesInCompetitionRadioButton.isChecked()) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            yesCompetition = "1";
        } else if (noInCompetitionRadioButton.isChecked()) {
            yesCompetition = "0";

        } else if (didnotAskRadioButton.isChecked()) {
            yesCompetition = "3";

        }


        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), yesCompetition));

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);

    }

    private void bookingCreate() {

        int finance_mode_ID = purchaseModeRadioGroup.getCheckedRadioButtonId();
        RadioButton finance_mode_Rbutton = (RadioButton) rootView.findViewById(finance_mode_ID);
        payment = finance_mode_Rbutton.getText().toString();

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("http://203.0.113.10/booking/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));

        if ((leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)) {

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

        }

        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (leadMasterModel != null) {
            phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                nameValuePairs.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
            }
        }
//---------------------------------Finance mode------------------------------------------

        String bankId = null, dsaName = "", dsaMobile = "";
        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {

            if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText()
                    .toString())) {
                purchaseValueEditText.getText()
                        .toString();
            }

            if (HelperFunction.checkStringEmpty(bankkey)) {
                bankId = bankkey;
            }


            if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                    int value = payoutPercentageNumberPicker.getValue();
                    String payoutPer = nums[value];
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPer));
                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                }

            }
        }
        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        webHandler.execute(request);
    }

}
