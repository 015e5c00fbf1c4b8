package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step1LeadDeliveryFragment extends Fragment implements
        WebHandlerListener{
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private LinearLayout corporateLayout,additionalfullAddress, mobileNumberLinearLayout;
    private EditText nameEditText,
            corporatenameEditText,
            contactNoEditText,
            dobEditText,
            pincodeEditText,
            marriageAnniversaryEditText,
            addressEditText1,
            addressEditText2;
    private EditText statesSpinner;
    private AutoCompleteTextView cityAutocompleteTextView,locationSpinner;
    private Spinner nameTitleSpinner, contactTypeSpinner;
    private TextView leadFullNameTextView, leadFullAddressTextView, leadCustomerTypeTextView, leadProfessionTextView, leadDobTextView, leadAnniversaryTextView;
    private RadioButton salariedRadioButton, selfEmployedRadioButton, otherRadioButton,didNotAskRadioButton, corporateRadioButton, individualRadioButton;
    private RadioGroup professionRadioGroup, customerTypeRadioGroup;
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private int currentMandatoryFields = 0;
    private String citykey,localitykey;
    private String profession, typeOfCustomer;
    private LeadMasterModel leadMasterModel;



    // Sends a new locality name to the server for the currently selected city.
    private void addLocality(String addlocality) {
        try {

            WebHandler handler=new WebHandler(getActivity(),true);
            YCRequest ycRequest=new YCRequest();
            ycRequest.setListener(Step1LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl("http://203.0.113.10/locality/" + citykey + "/addlocality");

            List<NameValuePair> myNameValuePair = new ArrayList<NameValuePair>();
            myNameValuePair.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), addlocality));

            ycRequest.setParamscheck(myNameValuePair);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);

            handler.execute(ycRequest);

        } catch (Exception e) {

            Log.e(getClass().getName(),e.getMessage(),e);

        }

    }

    private void setDeliveryLeadCard() {
        DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
        LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
        if(deliveryMasterModel!=null&& deliveryMasterModel.getId()>0){
            String fullname = "", fullAddress = "";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=deliveryMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel=deliveryMasterModel.getAddressModel();
            deliveryMasterModel.getDocumentsModelArrayList();
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                String[] prefix = getResources().getStringArray(R.array.prefix);
                int prefixIndex = 0;
                for (int i = 0; i < prefix.length; i++) {
                    if (prefix[i].equals(deliveryMasterModel.getSalutation())) {
                        prefixIndex = i;
                    }
                }
                nameTitleSpinner.setSelection(prefixIndex);
            }
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName()))
                fullname = StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName()))
                fullname = fullname + StringUtils.capitalize(deliveryMasterModel.getLastName());

            if (HelperFunction.checkStringEmpty(fullname)){
                leadFullNameTextView.setText(fullname.trim());
                nameEditText.setText(fullname.trim());
            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                leadCustomerTypeTextView.setText(StringUtils.capitalize(leadListingModel.getCustomerType().trim()));
                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")){
                    if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())){
                        leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        typeOfCustomer=corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }else{
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        typeOfCustomer=individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }
                }

            }

            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())){
                leadProfessionTextView.setText("Profession- " + deliveryMasterModel.getProfession().trim());
                switch (deliveryMasterModel.getProfession()){
                    case "Salaried":
                        salariedRadioButton.setChecked(true);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        profession=salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Self Employed":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(true);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        profession=selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Other":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(true);
                        didNotAskRadioButton.setChecked(false);
                        profession=otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "I did not ask":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(true);
                        profession=didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getDob()))
            {
                try {
                    SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                    Date date = spf.parse(leadListingModel.getDob());
                    spf= new SimpleDateFormat("dd-MMM-yyyy");
                    String dob= spf.format(date);
                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + dob);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                try {
                    SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                    Date date = spf.parse(leadListingModel.getAnniversary());
                    spf= new SimpleDateFormat("dd-MMM");
                    String anniversary = spf.format(date);
                    leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + anniversary);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            if(addressModel!=null){

                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1())&&!addressModel.getAddressLine1().equalsIgnoreCase("null")){
                    fullAddress = StringUtils.capitalize(addressModel.getAddressLine1()) + ", ";
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    fullAddress +=  StringUtils.capitalize(addressModel.getAddressLine2()) + ", ";
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    fullAddress +=   StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality())) + ", ";
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality())));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    fullAddress +=  StringUtils.capitalize(addressModel.getCity()) + ", ";
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    fullAddress +=   StringUtils.capitalize(addressModel.getState()) + ", ";
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    fullAddress +=  addressModel.getPincode();
                }
                if (HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                }

                if(addressModel.getCityID()>0)
                    citykey=String.valueOf(addressModel.getCityID());
                if(addressModel.getLocalityID()>0)
                    localitykey= String.valueOf(addressModel.getLocalityID());


            }
            if(phoneEmailModelArrayList!=null&&phoneEmailModelArrayList.size()>0){
                PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(0);
                if(phoneEmailModel!=null){
                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())&&phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                            String[] contacttype = getResources().getStringArray(R.array.contacttype);
                            int contacttypeIndex = 0;
                            for (int i = 0; i < contacttype.length; i++) {
                                if (contacttype[i].equalsIgnoreCase(phoneEmailModel.getType())) {
                                    contacttypeIndex = i;
                                }
                            }
                            contactTypeSpinner.setSelection(contacttypeIndex);
                        }

                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                            contactNoEditText.setText(phoneEmailModel.getValue());

                        }
                    }
                }
            }

        }
    }
    private void setLeadRegistrationData() {

        if(leadMasterModel!=null){
            currentMandatoryFields=0;

            LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=leadMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel=leadMasterModel.getAddressModel();
            String title="",fullname = "";

            if(leadListingModel!=null){
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    title=leadListingModel.getSalutation();
                    String[] prefix = getResources().getStringArray(R.array.prefix);
                    int prefixIndex = 0;
                    for (int i = 0; i < prefix.length; i++) {
                        if (prefix[i].equals(title)) {
                            prefixIndex = i;
                        }
                    }
                    nameTitleSpinner.setSelection(prefixIndex);
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                    fullname = StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                    fullname = fullname + StringUtils.capitalize(leadListingModel.getLastName());

                if (HelperFunction.checkStringEmpty(fullname))
                    nameEditText.setText(fullname.trim());

                if (HelperFunction.checkStringEmpty(leadListingModel.getDob()))
                {
                    try {
                        SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                        Date date = spf.parse(leadListingModel.getDob());
                        spf= new SimpleDateFormat("dd-MMM-yyyy");
                        String dob= spf.format(date);
                        dobEditText.setText(dob);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                    try {
                        SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                        Date date = spf.parse(leadListingModel.getAnniversary());
                        spf= new SimpleDateFormat("dd-MMM");
                        String anniversary = spf.format(date);
                        marriageAnniversaryEditText.setText(anniversary);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")){
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.corporate));
                        if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                            leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                    }else{
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.individual));
                    }
                }



                if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                    switch (leadListingModel.getProfession()){
                        case "Salaried":
                            salariedRadioButton.setChecked(true);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession=salariedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Self Employed":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(true);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession=selfEmployedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Other":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(true);
                            didNotAskRadioButton.setChecked(false);
                            profession=otherRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "I did not ask":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(true);
                            profession=didNotAskRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                    }
                }
            }

            if(addressModel!=null){
                String fullAddress = "";
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1())&&!addressModel.getAddressLine1().equalsIgnoreCase("null")){
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else{

                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                if (addressModel.getCityID()>0) {
                    citykey=String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                if (addressModel.getCityID()>0) {
                    citykey=String.valueOf(addressModel.getCityID());
                }
                if (addressModel.getLocalityID()>0) {
                    localitykey= String.valueOf(addressModel.getLocalityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }
                if (HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress));
                }
            }
            if(phoneEmailModelArrayList!=null&&phoneEmailModelArrayList.size()>0){
                if(mobileNumberLinearLayout.getVisibility()==View.VISIBLE){
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for(int i=0;i<phoneEmailModelArrayList.size();i++){
                    PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(i);
                    if(phoneEmailModel!=null){
                        if(i==0){
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())&&phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                    String[] contacttype = getResources().getStringArray(R.array.contacttype);
                                    int contacttypeIndex = 0;
                                    for (int j = 0; j < contacttype.length; j++) {
                                        if (contacttype[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            contacttypeIndex = j;
                                    }
                                    contactTypeSpinner.setSelection(contacttypeIndex);
                                }

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())){
                                    contactNoEditText.setText(phoneEmailModel.getValue());

                                }
                            }
                        }else{
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            mainLayoutParams.setMargins(0, 0, 0, 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setLayoutParams(mainLayoutParams);
                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType() ));
                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no),phoneEmailModel.getValue()));
                            linearLayout.addView(addMoreRemoveButton());
                            mobileNumberLinearLayout.addView(linearLayout);
                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }

    }

}
