package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.widget.NumberPicker;
import android.widget.RadioButton;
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

public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener,  NumberPicker.OnValueChangeListener
{
    private String colorkey;
    private String variantid="variant[]";
    private String CONSTANTFIRSTTIMEYES="0";
    private String CONSTANTFIRSTTIMENO="1";
    private String CONSTANTTESTDRIVEGIVENYES="1";
    private String CONSTANTTESTDRIVEGIVENNO="0";
    private String existingModelKey;
    private ArrayList<String> variantIDArrayList=new ArrayList<String>();
    private String makeYear;
    private String testdrivestatus="";
    private String modelKey3;


    private Spinner makeYearSpinner;

    private RadioButton yesInCompetitionRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;
    private LeadMasterModel leadMasterModel;
    private String firsttimevalue;
    private int leadID;

    private void finalWebCall() {
        if (leadMasterModel != null) {
            String makeYeartext = makeYearSpinner.getSelectedItem().toString();
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            int idMakeYear = makeYearSpinner.getSelectedItemPosition();

            if (idMakeYear > 0) {
                makeYear = makeYearSpinner.getSelectedItem().toString().trim();
            } else {
                makeYear = "";
            }
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl("http://203.0.113.10/lead/" + leadID);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> param = new ArrayList<NameValuePair>(2);
            // Drop duplicate variant ids while keeping their order
            Set<String> hashSet = new LinkedHashSet<>();
            hashSet.addAll(variantIDArrayList);
            variantIDArrayList.clear();
            variantIDArrayList.addAll(hashSet);
            if (variantIDArrayList != null && variantIDArrayList.size() > 0) {

                for (int i = 0; i < variantIDArrayList.size(); i++) {

                    if (i == 0) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));

                    }
                    param.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                    if (i == 0) {
                        param.add(new BasicNameValuePair("color_id[]", (String.valueOf(colorkey))));
                    } else {
                        param.add(new BasicNameValuePair("color_id[]", " "));
                    }
                }
            }


            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    }

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    }

                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    }
                }
            }
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
            if (leadMasterModel != null) {
                phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    param.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    param.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    param.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));

                }
            }
            param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),"PATCH"));

            if (firsttimevalue.equalsIgnoreCase("No")) {
                if (HelperFunction.checkStringEmpty(existingModelKey)) {
                    param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
                }


                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYeartext));
            }
            if (firsttimevalue.equalsIgnoreCase("Yes")) {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
            } else {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
            }
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
            } else {
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
            }


            // INTERESTED IN COMPETITION
            String interestedCompetitionValue = "";
            if (yesInCompetitionRadioButton.isChecked()) {
                interestedCompetitionValue = "1";
                param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            } else if (noInCompetitionRadioButton.isChecked()) {
                interestedCompetitionValue = "0";
            } else if (didnotAskRadioButton.isChecked()) {
                interestedCompetitionValue = "3";
            }
            param.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), interestedCompetitionValue));



            request.setParamscheck(param);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
            webHandler.execute(request);
        }
    }

}
