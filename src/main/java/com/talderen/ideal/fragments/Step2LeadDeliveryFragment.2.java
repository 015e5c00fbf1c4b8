package com.talderen.ideal.fragments;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    private View rootView;
    private EditText whenTestDriveEditText, whenQuoteEditText;
    private RadioGroup purchaseModeRadioGroup, financeFromRadioGroup, testDriveGivenRadioGroup, customerQuoteRadioGroup, firstTimeBuyerRadioGroup;
    private RadioButton cashPurchaseModeRadioButton, financePurchaseModeRadioButton, inHouseRadioButton, selfRadioButton, otherRadioButton;
    private LinearLayout testDriveLinerLayout, financeFromLinearLayout, deliveryOrderLinearLayout, selectExistingVehicleLayout, testDriveNoLinearLayout, otherLinearLayout, existingVehicleLinearLayout, yesQuoteLinearLayout, productDetailsLinearLayout,interestSpinnerLinearLayout;
    private SwitchCompat editExistingVehicleSwitchCompat, editProductSwitchCompat;
    Button eprButton;
    private Button cancelButton;
    public Spinner brandSpinner;
    private Spinner segmentSpinner, modelSpinner, variantSpinner, bankNameSpinner, engineSpinner,testDriveNoReasonSpinner, variantColorSpinner;
    public Spinner modelExistingSpinner, variantExistingSpinner;
    private TextInputLayout purchaseValeTextInputLayout;
    private ImageView deliveryOrderImageView;
    int engine_position;
    private String segment_selected, variant_selected2, model_selected, bank_selected, engine_selected, variant_selected, color_selected, otherReason;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives a single
     * view.
     */
    public static String brand = "1";
    private TextView carNameOldTextView, existingVehicleNameTextView;
    private EditText otherReasonEditText;
    int segemntcount = 0;
    private LeadMasterModel leadMasterModel;
    private int leadID;
    private Button nextButton, nextSecondButton;
    /**
     * Each counter tallies onItemSelected calls for one spinner. Android also fires that callback
     * when an adapter is set or the selection changes in code, so the handlers ignore the first
     * two calls. checkbrandCount belongs to brandSpinner and checkBrandCount to brandIdSpinner;
     * they are separate.
     */
    int checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkExistingModelCount = 0, checkbrandCount = 0, checkColorCount = 0, checkBankCount = 0, checkEngineCount=0, checkBrandCount=0;
    private int checkModelCount2;
    boolean isSaveClicked = false;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesQuoteRadioButton, noQuoteRadioButton, didnotAskRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton;

    /**
     * The maps hold id key to display label in insertion order. Handlers find a key by reverse
     * lookup on the chosen label. segmentMap alone starts null, which is why the segment handler
     * checks it.
     */
    private LinkedHashMap<String, String> segmentMap, modelMap = new LinkedHashMap<>(), bankListMap = new LinkedHashMap<>(),
            variantMap = new LinkedHashMap<>(), variantMap2 = new LinkedHashMap<>(), brandMap2= new LinkedHashMap<>(), colorMap = new LinkedHashMap<>(), existingModelMap = new LinkedHashMap<>();
    private String variant, segmentkey, modelkey, bankkey, enginekey, variantkey, variantkey2, existingModelKey, colorkey, color;
    String brandkey;
    private Spinner modelIdSpinner, brandIdSpinner ;
    /**
     * payment and firsttimevalue hold the label text of the chosen radio button; an empty string
     * means nothing has been picked yet.
     */
    private String payment = "", financeFromTypeValue,firsttimevalue="";
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    ArrayList<Chip> mTagList2;
    private RadioButton yesInCompetitionRadioButton, noInCompetitionRadioButton;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private ImageView currentImageView = null;
    private LinearLayout otherBankLayout;
    private LinkedHashMap<String, String> brandMap3 = new LinkedHashMap<>(), modelMap3 = new LinkedHashMap<>();
    /**
     * customerQuoteStatus also stores button label text, so changing those string resources
     * changes the stored value.
     */
    private String modelKey3, brandIDkey, customerQuoteStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step2_lead_delivery, container, false);
        // Views must be bound before setdata() and the listeners below touch them.
        initView(rootView);
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        new HeaderStepsDeliveryUtils(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), leadMasterModel);
        HelperFunction.hideKeyboard(getActivity());
        // Lead details are only requested for an existing lead with a positive id. The reply comes
        // back to this fragment as the WebHandlerListener.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = leadMasterModel.getLeadListingModel().getId();
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        // Each spinner gets its local default list first. Later cascades replace these lists with
        // loaded data.
        populateYearSpinner();
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(bankNameSpinner, R.array.bankname_array);
        populateSpinner(engineSpinner,R.array.engine_array);
        populateSpinner(brandIdSpinner,R.array.brands_array);
        populateSpinner(modelIdSpinner,R.array.model_array);



        // Yes shows the test-drive details and No shows the reason section; the two are never
        // visible together.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        break;
                    case R.id.noTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.GONE);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        customerQuoteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        customerQuoteStatus = yesQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                        customerQuoteStatus = noQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesFirstTimeBuyerRadioButton:
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        // Resets the edit switch for the next time No is picked. If the switch was
                        // on, its own listener runs and toggles the name view and picker again.
                        editExistingVehicleSwitchCompat.setChecked(false);
                        firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noFirstTimeBuyerRadioButton:
                        // The branch depends on whether HelperFunction.checkStringEmpty accepts
                        // the stored vehicle name. One path shows that name with an edit switch;
                        // the other opens the picker directly.
                        if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                            existingVehicleNameTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                        } else {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        }
                        firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field opens a picker that writes into this same EditText.
                new DatePickerDialogFragment(whenTestDriveEditText, 1).show(getFragmentManager(), "DatePicker");
            }
        });

        whenQuoteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialogFragment(whenQuoteEditText, 1).show(getFragmentManager(), "DatePicker");
            }
        });

        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first two selection callbacks are skipped, so only later changes cascade.
                segemntcount++;
                if (segemntcount > 2) {
                    // Position 0 works as the prompt row: it is greyed, and the model and variant
                    // lists go back to their defaults.
                    if (position == 0) {
                        if (parent != null) {
                            if (parent.getChildAt(0) != null) {
                                ((TextView) parent.getChildAt(0).findViewById(android.R.id.text1)).setTextColor(getResources()
                                        .getColor(R.color.lighter_gray));
                                populateSpinner(variantSpinner, R.array.variant_array);
                                populateSpinner(modelSpinner, R.array.model_array);
                            }
                        }
                    }
                    if (position != 0) {
                        segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null) {
                                if (segmentMap.containsValue(segment_selected)) {

                                    // The loop has no break, so if two keys share a label the last
                                    // one wins. If no label matches, segmentkey keeps its previous
                                    // value.
                                    for (Object key : segmentMap.keySet()) {
                                        if (segmentMap.get(key).equalsIgnoreCase(segment_selected)) {
                                            segmentkey = (String) key;
                                        }

                                    }
                                }
                            }
                            // Choosing a segment resets the variants and reloads models. The
                            // cascade runs segment, then model, then engine, then variant.
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);
                                modelSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        if (model_selected != null) {
                            if (modelMap != null) {
                                if (modelMap.containsValue(model_selected)) {

                                    // Same reverse lookup as for segments; modelkey keeps its old
                                    // value when the label is not in modelMap.
                                    for (Object key : modelMap.keySet()) {
                                        if (modelMap.get(key).equalsIgnoreCase(model_selected)) {
                                            modelkey = (String) key;
                                        }

                                    }
                                }
                            }
                            // Engines are loaded only once a model key is known.
                            if (modelkey != null) {
                                populateEngineSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                checkbrandCount++;
                // Unlike most spinners here, position 0 is not filtered. A label is acted on only
                // if brandMap2 contains it.
                if (checkbrandCount > 2) {
                    if (value != null) {
                        if (brandMap2 != null) {
                            if (brandMap2.containsValue(value)) {

                                for (Object key : brandMap2.keySet()) {
                                    if (brandMap2.get(key).equalsIgnoreCase(value)) {
                                        brandkey = (String) key;
                                    }

                                }
                            }
                            // Models for the existing vehicle are fetched only when
                            // HelperFunction.checkStringEmpty accepts the brand key.
                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                getModelsByBrand();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                if (checkExistingModelCount > 2) {
                    if (value != null) {
                        if (existingModelMap != null) {
                            if (existingModelMap.containsValue(value)) {

                                for (Object key : existingModelMap.keySet()) {
                                    if (existingModelMap.get(key).equalsIgnoreCase(value)) {
                                        existingModelKey = (String) key;
                                    }

                                }
                            }
                            // Variants for the existing vehicle follow the existing model key.
                            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                                variantFirstTimeSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mTagList2 = new ArrayList<>();

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount++;

                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null) {
                                if (variantMap.containsValue(variant_selected)) {

                                    for (Object key : variantMap.keySet()) {
                                        if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                            variantkey = (String) key;
                                        }

                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                // The chip label joins model and variant with a space, e.g. a
                                // model "M1" and variant "V2" give "M1 V2". The chip carries
                                // variantkey as its id.
                                initChipView(model_selected + " " + variant_selected,variantkey);
                            }
                            // Colours are fetched only while exactly one chip exists and the
                            // picked variant differs from the stored variant, so variant must
                            // already hold a value here.
                            if(mTagList2.size()==1) {
                                if (!variant.equalsIgnoreCase(variant_selected) && variantIDArrayList!=null) {
                                    getColor();
                                }
                            }

                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount2++;

                if (checkVariantCount2 > 2) {
                    if (position > 0) {
                        variant_selected2 = parent.getItemAtPosition(position).toString();

                        if (variant_selected2 != null) {

                            if (variantMap2 != null) {
                                if (variantMap2.containsValue(variant_selected2)) {

                                    for (Object key : variantMap2.keySet()) {
                                        if (variantMap2.get(key).equalsIgnoreCase(variant_selected2)) {
                                            // Only the key is recorded for the existing-vehicle
                                            // variant; nothing further is triggered.
                                            variantkey2 = (String) key;

                                        }

                                    }


                                }

                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkColorCount++;

                if (checkColorCount > 2) {
                    if (position > 0) {
                        color_selected = parent.getItemAtPosition(position).toString();

                        if (color_selected != null) {

                            if (colorMap != null) {
                                // containsValue is case-sensitive and is tested with the
                                // lower-cased label. colorMap values must therefore be stored in
                                // lower case for a match, even though the loop below ignores case.
                                if (colorMap.containsValue(color_selected.toLowerCase())) {

                                    for (Object key : colorMap.keySet()) {
                                        if (colorMap.get(key).equalsIgnoreCase(color_selected)) {
                                            colorkey = (String) key;

                                        }

                                    }
                                }

                            }

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This spinner has no skip guard. Every selection past position 0 is handled,
                // including those from code.
                checkBankCount++;

                    if (position > 0) {
                        bank_selected = parent.getItemAtPosition(position).toString();

                        if (bank_selected != null) {

                            if (bankListMap != null) {
                                if (bankListMap.containsValue(bank_selected)) {

                                    for (Object key : bankListMap.keySet()) {
                                        if (bankListMap.get(key).equalsIgnoreCase(bank_selected)) {
                                            bankkey = (String) key;

                                        }
                                    }


                                }
                            }

                            // getCheckedRadioButtonId returns -1 when no finance source is
                            // checked; in that case bank visibility is left unchanged.
                            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

                            // find which radio button is selected
                            if(selectedId!=-1) {
                                View radioButton = rootView.findViewById(selectedId);
                                String value=((RadioButton)radioButton).getText().toString();

                                if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(value) && value.equalsIgnoreCase("In-House") || value.equalsIgnoreCase("Self")) {
                                    // The free-text bank entry appears only when the chosen bank
                                    // label equals R.string.others.
                                    if(bank_selected.equalsIgnoreCase(getString(R.string.others))){
                                        otherBankLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        otherBankLayout.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    }
                }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                carUsedSpinner();

            }
        });
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a discount approval status above 1, the form must validate and save before
                // moving on. Any other status goes straight to step 3 without saving.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {

                            if (localValidation()) {
                                // Records which button started the save: false for Next here, true
                                // for the EPR button.
                                isSaveClicked = false;
                                finalservice();
                            }

                        } else {


                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadBookingFragment.class.getName());

                        }
                    } else {

                        // Without a discount approval, the first follow-up's state decides. A
                        // delivered lead skips saving; otherwise the form is validated and saved.
                        // The follow-up list must hold at least one entry.
                        if (leadMasterModel.getFollowupModels().get(0).getState().equalsIgnoreCase("delivered")) {
                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadBookingFragment.class.getName());
                        } else {

                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                    }


                }
            }
        });
        // Moves to step 3 with no validation or saving.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());

            }
        });

        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation as Next, but the flag is set to true so the save is marked as
                // started from this button.
                if (localValidation()) {
                    isSaveClicked = true;
                    finalservice();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the dashboard without saving anything entered on this screen.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

          testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    otherReason = parent.getItemAtPosition(position).toString();

                    // This compares with the literal "Others", not R.string.others, so the array
                    // entry must match it, ignoring case.
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);

                    }
                } else if (position == 0) {

                    otherReasonEditText.setVisibility(View.GONE);
                }





            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Switching on hides the stored car name, opens the product editor and reloads models,
        // which restarts the model cascade.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                    modelSpinner();
                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Switching on replaces the stored vehicle name with the picker and loads brands for it.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    brand();

                } else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        purchaseModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cashPurchaseModeRadioButton:
                        // clearCheck also calls the finance-source listener with -1. That id
                        // matches no case there, so only the cleanup below runs.
                        financeFromRadioGroup.clearCheck();
                        financeFromLinearLayout.setVisibility(View.GONE);
                        otherLinearLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.GONE);
                        deliveryOrderLinearLayout.setVisibility(View.GONE);
                        payment = cashPurchaseModeRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                        break;
                    case R.id.financePurchaseModeRadioButton:
                        // The bank spinner stays hidden until a finance source is picked.
                        financeFromLinearLayout.setVisibility(View.VISIBLE);
                        bankNameSpinner.setVisibility(View.GONE);
                        otherBankLayout.setVisibility(View.GONE);
                        payment = financePurchaseModeRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                        break;
                }
            }
        });

        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // In-house and self behave the same: both show the bank spinner and fetch the
                    // bank list. Only the stored label differs.
                    case R.id.inHouseRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.VISIBLE);
                        otherLinearLayout.setVisibility(View.GONE);
                        financeFromTypeValue = inHouseRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        getBanksList();
                        break;
                    case R.id.selfRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.VISIBLE);
                        otherLinearLayout.setVisibility(View.GONE);
                        financeFromTypeValue = selfRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        getBanksList();
                        break;
                    // Other hides bank selection and shows its own section; no bank list is
                    // fetched.
                    case R.id.otherRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.GONE);
                        otherLinearLayout.setVisibility(View.VISIBLE);
                        otherBankLayout.setVisibility(View.GONE);
                        financeFromTypeValue = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkEngineCount++;
                if (checkEngineCount > 2) {
                    if (position > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            // The engine key is the label itself; no map lookup is done.
                            enginekey = engine_selected;

                            if (enginekey != null) {
                                // The default variant list is set right after variantSpinner() is
                                // called. Anything that call fills in synchronously is replaced by
                                // the defaults.
                                variantSpinner();
                                populateSpinner(variantSpinner, R.array.variant_array);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        deliveryOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which image view should receive the picked image.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        // Selecting any option here only updates the group's look. Section visibility is handled
        // by the click listeners below.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.didnotAskRadioButton:

                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });
        // Visibility follows taps only. Checking these buttons in code does not show or hide the
        // interest section, and the same holds for the test-drive Yes and first-time-buyer No
        // click listeners.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });


        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = brandIdSpinner.getItemAtPosition(position).toString();
                checkBrandCount++;
                // This spinner skips only its first callback, not two.
                if (checkBrandCount > 1) {
                    if (position > 0) {
                        if (value != null) {
                            if (brandMap3 != null) {
                                if (brandMap3.containsValue(value)) {

                                    for (Object key : brandMap3.keySet()) {
                                        if (brandMap3.get(key).equalsIgnoreCase(value)) {
                                            brandIDkey = (String) key;
                                        }

                                    }
                                }
                                if (HelperFunction.checkStringEmpty(brandIDkey)) {
                                    competitionModelSpinner(brandIDkey);
                                }
                            }
                        }
                    } else {
                        // Going back to position 0 resets the competition model list to its
                        // defaults.
                        populateSpinner(modelIdSpinner, R.array.model_array);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount2++;
                if (checkModelCount2 > 2) {
                    if (position > 0) {
                        String value = parent.getItemAtPosition(position).toString();
                        if (value != null) {
                            if (modelMap3 != null) {
                                if (modelMap3.containsValue(value)) {

                                    for (Object key : modelMap3.keySet()) {
                                        // modelKey3 keeps its previous value when the label is not
                                        // in modelMap3.
                                        if (modelMap3.get(key).equalsIgnoreCase(value)) {
                                            modelKey3 = (String) key;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        return rootView;
    }

}
