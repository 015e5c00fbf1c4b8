package com.talderen.ideal.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.DrawableClickListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * First step of the delivery lead flow. It implements WebHandlerListener so that lead-detail and
 * city-search responses come back to this fragment.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private String mParam1;
    private int leadID;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private LeadMasterModel leadMasterModel;
    private Button saveButton,nextButton,nextSecondButton,cancelButton;
    private String corporatename,name,citykey,localitykey;
    private EditText corporatenameEditText,nameEditText,contactNoEditText,dobEditText,marriageAnniversaryEditText,otherEditText;
    private Calendar startDate;
    private ImageButton calendarDobButton,calendarDobAnnivButton;
    TextInputLayout contactLayout_textwatcher;
    private TextView nameHintTextView,contactNoHintTextView;
    private LinearLayout corporateLayout,mobileNumberLinearLayout,editDeliveryDetailLayout;
    private RadioButton corporateRadioButton,individualRadioButton,salariedRadioButton,selfEmployedRadioButton,otherRadioButton,didNotAskRadioButton;
    private RadioGroup customerTypeRadioGroup,professionRadioGroup;
    private String typeOfCustomer,profession;
    private Spinner contactTypeSpinner,uploadDocumentTypeSpinner;
    private AutoCompleteTextView locationSpinner,cityAutocompleteTextView;
    private SwitchCompat editEPRDetailsSwitchCompat,editBookingDetailsSwitchCompat,editDeliveryDetailsSwitchCompat,addMoreImagesSwitchCompat;
    private LinkedHashMap<String, String> cityMap;
    private String city_selected;
    private ArrayList<String> cityArray;
    private ArrayList<String> stateArray;
    private EditText statesSpinner;
    private LinearLayout addMoreImagesLinearLayout;
    private boolean checkOthers=false;

    private ImageView purchaseOrderImageView,insuranceCopyImageView,insuranceCopyImageView2,panCertificateImageView,regCompanyCertificateImageView,regCompanyCertificateImageView2,
            certificateCopyImageView,certificateCopyImageView2,shareCertificateImageView,shareCertificateImageView2,textClearanceImageView,citizenCertificateImageView,citizenCertificateImageView2
                        ,firstImageView,secondImageView,thirdImageView;
    private EditText uploadDocumentsEditText;
    private ImageButton addMoreDocumentImageButton,addMoreContactNoImageButton;
    private EditText selectedEditText;
    private View rootView;
    private boolean isSaveClicked =false;
    private ImageView currentImageView =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_step1_lead_delivery, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.populateNotification(getActivity(),this);
        // The lead id comes from the model's listing id when that is above 0. Otherwise it comes
        // from mParam1, unless mParam1 is empty or "0". For example, a null model with mParam1
        // "42" fetches lead 42. A non-numeric mParam1 makes parseInt throw.
        if(leadMasterModel!=null) {
            if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && leadMasterModel.getLeadListingModel().getId()>0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            } else if(HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            }
        } else {
            if(HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        headerStepsDeliveryUtils =new HeaderStepsDeliveryUtils(rootView,getActivity(),Step1LeadDeliveryFragment.class.getName(),leadMasterModel);
        populateSpinner(uploadDocumentTypeSpinner,R.array.doc_type_array);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHintTextView.setVisibility(s.length() == 0 ? View.GONE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contactNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(s.length() == 0 ? View.GONE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One Calendar instance is shared by every date dialog below.
        startDate = Calendar.getInstance();
        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText,startDate,1);
            }
        });

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText,startDate,1);
            }
        });

        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText,startDate,4);
            }
        });

        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText,startDate,3);
            }
        });
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                // Each tap appends one more horizontal row to mobileNumberLinearLayout, laid out
                // as type spinner, input field, then remove button. Earlier rows are kept.
                final LinearLayout layout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(params);
                layout.addView(addMoreSpinner("test"));
                layout.addView(addMoreTextInputLayout());
                layout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(layout);
            }
        });
        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The city search is sent only when the text is exactly three characters long.
                // Typing a fourth character, or deleting back to two, sends nothing. Only reaching
                // length 3 again sends another request.
                String handle = s.toString();
                // Search matching cities once exactly three characters are typed
                if(handle.length()==3) {
                    try {
                        WebHandler webHandler = null;
                        webHandler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadDeliveryFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl("http://203.0.113.10/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), s.toString());
                        request.setParams(params);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        webHandler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    citykey="";
                }
            }

            // Every edit clears citykey, so a key only survives if it was set from the dropdown.
            // The dropdown writes the chosen text first, which clears the key here. onItemClick
            // runs after that and sets the key again.
            @Override
            public void afterTextChanged(Editable s) {
                citykey=null;
            }
        });
        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locality picker opens only once citykey has a value, meaning a city was
                // picked from the dropdown. The message depends on whether the field holds typed
                // but unmatched text or nothing at all.
                if(HelperFunction.checkStringEmpty(citykey)) {
                    Intent loc=new Intent(getActivity(), LocationListFragment.class);
                    loc.putExtra("citykey",citykey);
                    startActivityForResult(loc,3);
                } else if(HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString())) {
                    HelperFunction.makeToast(getContext(),"Please enter valid city");
                } else {
                    HelperFunction.makeToast(getContext(),"Please enter city");
                }
            }
        });
        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The locality is cleared because it belonged to the previously chosen city.
                locationSpinner.setText("");
                city_selected = adapterView.getItemAtPosition(i).toString();
                // This finds the key for the chosen name. containsValue matches exactly, but the
                // loop ignores case and does not break, so if names repeat the last matching key
                // wins.
                if(city_selected!=null && cityMap!=null && cityMap.containsValue(city_selected)) {
                    for(Object cityIdentifier:cityMap.keySet()) {
                        String tempcity = cityMap.get(cityIdentifier);
                        if(tempcity.equalsIgnoreCase(city_selected)) {
                            citykey=(String) cityIdentifier;
                        }
                    }
                }
                // cityArray and stateArray are read as parallel lists. If the city is at index 2,
                // the state field gets stateArray entry 2. The first case-insensitive match wins,
                // and the listener returns there.
                if(city_selected!=null && cityArray!=null && cityArray.size()>0 && stateArray!=null && stateArray.size()>0) {
                    for(int cityIndex=0;cityIndex<cityArray.size();cityIndex++) {
                        if(city_selected.equalsIgnoreCase(cityArray.get(cityIndex).toString())) {
                            statesSpinner.setText(stateArray.get(cityIndex).toString());
                            return;
                        }
                    }

                }
            }
        });
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to individual clears both the corporate name field and its cached
                // value, so no corporate name remains from an earlier choice.
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename="";
            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });
        // isSaveClicked is true for Save and false for Next, which tells the two flows apart. When
        // no localitykey exists, the typed location is first sent to addLocality instead of saving
        // directly.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    isSaveClicked =true;
                    if (HelperFunction.checkStringEmpty(localitykey)) {
                        saveandnextData();
                    } else {
                        addLocality(locationSpinner.getText().toString().trim());
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when leadMasterModel is null.
                if(leadMasterModel!=null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status above 1 requires validation and a save before moving
                        // on. Any lower status goes straight to step 2 without saving.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked =false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                                    if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others)) && checkOthers) {
                                        if(HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                                            addLocality(otherEditText.getText().toString());
                                        } else {
                                            addLocality("not specified");
                                        }
                                    }
                                } else {
                                    addLocality(locationSpinner.getText().toString().trim());
                                }
                            }
                        } else {
                            Step2LeadDeliveryFragment fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        }
                    } else {
                        // This needs at least one followup model. The first entry's state decides
                        // the path, and "delivered" in any case skips validation and saving.
                        if (leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("delivered")) {
                            Step2LeadDeliveryFragment fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                                    if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others)) && checkOthers) {
                                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                                            addLocality(otherEditText.getText().toString());
                                        } else {
                                            addLocality("not specified");
                                        }
                                    }
                                } else {
                                    addLocality(locationSpinner.getText().toString().trim());
                                }
                            }
                        }
                    }
                }
            }
        });

        // This button moves to step 2 without validating or saving anything.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step2LeadDeliveryFragment
                        fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadDeliveryFragment.class.getName());
            }
        });

        // Cancel returns to the dashboard without saving.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long arg3)
            {
                // Labels are compared exactly and are case-sensitive. A label that matches none of
                // the four leaves the previous input type and hint in place.
                String Mobile_Home_Email_Phone = contactTypeSpinner.getSelectedItem().toString();
                if (Mobile_Home_Email_Phone != null && ! TextUtils.isEmpty(Mobile_Home_Email_Phone)) {
                    if (Mobile_Home_Email_Phone.equals("Mobile")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (Mobile_Home_Email_Phone.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        // setFilters replaces any existing filters. No other branch resets them,
                        // so the 100-character limit stays on the field after switching back to
                        // Mobile, Home or Office.
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(100);
                        contactNoEditText.setFilters(FilterArray);
                    } else if (Mobile_Home_Email_Phone.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (Mobile_Home_Email_Phone.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0){}
        });

        // The EPR and booking switches exclude each other. The other switch is unchecked first
        // because its listener, when it fires, reloads its data and makes the delivery layout
        // visible. The GONE that follows must run after that so it has the final say. If the other
        // switch was already off, setChecked(false) changes nothing and no listener fires.
        editEPRDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    editBookingDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    // Turning EPR editing off reloads the registration data into the form and
                    // shows the delivery section again.
                    setLeadRegistrationData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This mirrors the EPR switch. The ordering rule above applies in the opposite
                // direction.
                if(isChecked) {
                    editEPRDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    setLeadBookingData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        editDeliveryDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The layout is hidden before the delivery card is populated.
                if(isChecked) {
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                    setDeliveryLeadCard();
                } else {
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The tapped field is stored in selectedEditText before selectImage() runs. The second
        // listener set on the same view replaces this one, and both do the same thing.
        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText =(EditText) v;
                selectImage();
            }
        });

        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText =(EditText) v;
                selectImage();
            }
        });

        // Each document thumbnail stores itself in currentImageView before selectImage() runs.
        // These handlers differ only in the view they are attached to.
        purchaseOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        insuranceCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });
        insuranceCopyImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        panCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        regCompanyCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        regCompanyCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        certificateCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        certificateCopyImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        shareCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        shareCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        textClearanceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        citizenCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        citizenCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        thirdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        // A tap on the right-hand drawable clears both the tag and the text. Returning true
        // consumes the touch, so the click handler above does not run for that tap.
        uploadDocumentsEditText.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(uploadDocumentsEditText) {
            @Override
            public boolean onDrawableClick() {
                uploadDocumentsEditText.setTag(null);
                uploadDocumentsEditText.setText(null);
                return true;
            }
        });

        addMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings start a new blank document row.
                addMoreDocumentLayout(getActivity(),"","","");
            }
        });

        // The contact number is checked only when the field loses focus, and only for empty input
        // or fewer than 10 characters. Longer values are not flagged. The check runs for every
        // contact type, including Email.
        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String contactNo=contactNoEditText.getText().toString().trim();
                    if(!HelperFunction.checkStringEmpty(contactNo)) {
                        contactNoEditText.setError("Enter contact");
                    }
                    else if(contactNo.length()<10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                    }
                }
            }
        });
        // The customer type is stored as the checked button's label text. Ids outside the two
        // cases leave typeOfCustomer unchanged.
        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                }
            }
        });

        // The profession is likewise stored as the checked button's label. An unmatched id leaves
        // the previous value in place.
        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.salariedRadioButton:
                        profession =salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        profession=otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.didNotAskRadioButton:
                        profession=didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                }
            }
        });

        // The switch only toggles visibility. Images already added to the hidden layout are kept.
        addMoreImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    addMoreImagesLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }
}
