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
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Step 2 of lead booking. It records test drive, quote, first-time-buyer, purchase mode and
 * competition answers. Its product spinners cascade: segment loads models, model loads engines,
 * engine loads variants, and a variant adds a chip and may load colors. Each spinner keeps both
 * the chosen text and its looked-up key in fields.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    public static String brand = "1";

    private View rootView;
    public Spinner brandSpinner, variantExistingSpinner;


    private Spinner modelSpinner, variantSpinner,segmentSpinner, engineSpinner, modelExistingSpinner, bankNameSpinner, variantColorSpinner,
            brandIdSpinner, modelIdSpinner, testDriveNoReasonSpinner;
    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
    private EditText whenTestDriveEditText, otherReasonEditText, whenQuoteEditText;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesQuoteRadioButton, noQuoteRadioButton,
            yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton, selfRadioButton, inHouseRadioButton,
            otherRadioButton, financePurchaseModeRadioButton, cashPurchaseModeRadioButton, yesInCompetitionRadioButton,
            noInCompetitionRadioButton, didnotAskRadioButton;
    private TextView existingVehicleNameTextView, carNameOldTextView;
    private Button nextButton, cancelButton;
    Button eprButton;
    private LinearLayout testDriveLinerLayout, yesQuoteLinearLayout, existingVehicleLinearLayout,
            financeFromLinearLayout, selectExistingVehicleLayout, productDetailsLinearLayout, otherBankLayout,
            interestSpinnerLinearLayout, testDriveNoLinearLayout;
    private RadioGroup testDriveGivenRadioGroup, customerQuoteRadioGroup, firstTimeBuyerRadioGroup, financeFromRadioGroup,
            purchaseModeRadioGroup, InterestedInCompetitionRadioGroup;
    private int leadID, checkModelCount2;
    private String testdrivestatus = "", customerQuoteStatus = "", firsttimevalue, financeFromTypeValue, payment = "",
            otherReason, segment_selected, model_selected, variant_selected, variant_selected2, color_selected, engine_selected,
            variantkey, variantkey2, modelkey, segmentkey,colorkey, enginekey, existingModelKey,brandIDkey,modelKey3, bankkey,bank_selected,
            variant;
    String brandkey;

    private LeadMasterModel leadMasterModel;
    int segemntcount =0 ;
    int checkModelCount = 0, checkVariantCount = 0, checkVariantCount2 = 0, checkbrandCount = 0, checkExistingModelCount = 0,
    checkBankCount = 0;
    int checkColorCount = 0;

    boolean isSaveClicked = false;
    private TextInputLayout purchaseValeTextInputLayout;
    int checkEngineCount = 0, engine_position, checkBrandCount =0;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>(),
            segmentMap,bankListMap = new LinkedHashMap<>(),variantMap = new LinkedHashMap<>(),
            variantMap2 = new LinkedHashMap<>(), brandMap2 = new LinkedHashMap<>(), existingModelMap = new LinkedHashMap<>(),
            colorMap = new LinkedHashMap<>(), brandMap3 = new LinkedHashMap<>(), modelMap3 = new LinkedHashMap<>();
    ArrayList<Chip> mTagList2;
    private LinearLayout otherLinearLayout;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step2_lead_booking, container, false);
        initView(rootView);
        setdata();


        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        if (leadMasterModel != null)

        {
            // Lead details are fetched only for a positive id. The fragment passes itself as the
            // listener for the reply.
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        new HeaderStepsBookingUtils(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), leadMasterModel);
        HelperFunction.hideKeyboard(getActivity());

        populateYearSpinner();
        // These placeholder arrays are set before the listeners below are attached. Position 0 of
        // each is the placeholder entry that the listeners skip.
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner,R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(bankNameSpinner, R.array.bankname_array);
        populateSpinner(engineSpinner, R.array.engine_array);
        populateSpinner(brandIdSpinner, R.array.brands_array);
        populateSpinner(modelIdSpinner, R.array.model_array);


        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        // The label text of the chosen button is what gets stored, so the stored
                        // value follows the layout strings.
                        testdrivestatus = yesTestDriveRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.GONE);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        testdrivestatus = noTestDriveRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(testDriveGivenRadioGroup, getActivity(), "Selected");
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
                        // If the switch was on, unchecking it runs its own listener, which makes
                        // existingVehicleNameTextView visible again and hides
                        // selectExistingVehicleLayout after the lines above.
                        editExistingVehicleSwitchCompat.setChecked(false);
                        firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noFirstTimeBuyerRadioButton:
                        // With an existing vehicle name, show it together with the edit switch.
                        // Without one, open the selection layout directly.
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
            public void onClick(View view) {
                DatePickerDialogFragment dialog = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                dialog.show(getFragmentManager(), "DatePicker");
            }
        });
        whenQuoteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialogFragment dialog = new DatePickerDialogFragment(whenQuoteEditText, 1);
                dialog.show(getFragmentManager(), "DatePicker");
            }
        });

    // Spinner selections; the first calls come from populating the spinners and are skipped
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long arg3) {
                // The counter grows on every callback and is never reset, so only callbacks from
                // the third onward are handled. Every later selection, including a return to
                // position 0, gets through.
                segemntcount++;
                if (segemntcount > 2) {
                    // Back on the placeholder: grey its text and put the model and variant
                    // spinners back to their placeholder arrays so no stale choices stay under a
                    // cleared segment.
                    if (position == 0) {
                        // getChildAt(0) is the view the spinner shows for the current item. It can
                        // be missing before layout, so the reset is skipped then.
                        if (adapterView != null && adapterView.getChildAt(0) != null) {
                            TextView textView = adapterView.getChildAt(0).findViewById(android.R.id.text1);
                            textView.setTextColor(getResources().getColor(R.color.lighter_gray));
                            populateSpinner(variantSpinner, R.array.variant_array);
                            populateSpinner(modelSpinner, R.array.model_array);
                        }
                    }

                    if (position != 0) {
                            // Reverse lookup: the spinner shows the text and segmentMap maps key
                            // to text. If several keys share the text, the last one wins. If the
                            // text is not in the map, segmentkey keeps its earlier value.
                            segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                            if (segment_selected != null) {
                                if (segmentMap != null && segmentMap.containsValue(segment_selected)) {
                                    for (Object obj : segmentMap.keySet()) {
                                        if (segmentMap.get(obj).equalsIgnoreCase(segment_selected)) {
                                            segmentkey = (String) obj;
                                        }
                                    }
                                }
                                // The variant spinner is cleared before models are reloaded,
                                // because any earlier variant belonged to the old segment.
                                if (segmentkey!= null){
                                    populateSpinner(variantSpinner, R.array.variant_array);
                                    modelSpinner();
                                }
                            }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int position, long arg3) {
                checkModelCount++;
        if (checkModelCount > 2) {
            if (position>0){
                model_selected = modelSpinner.getItemAtPosition(position).toString();
                if(model_selected != null) {
                        if (modelMap != null && modelMap.containsValue(model_selected)) {
                            for (Object obj : modelMap.keySet()) {
                                if (modelMap.get(obj).equalsIgnoreCase(model_selected)) {
                                    modelkey = (String) obj;
                                    }
                                }
                            }
                            // modelkey is kept from earlier selections, so an unmatched model text
                            // still loads engines for the previous key.
                            if (modelkey != null) {
                            populateEngineSpinner();
                }
            }
        }
    }
}
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // This local brand hides the static field brand inside the listener. The static
                // field is not read or changed here.
                String brand = brandSpinner.getItemAtPosition(position).toString();
                checkbrandCount++;
                if (checkbrandCount > 2) {
                if (brand != null && brandMap2 != null) {
                    if (brandMap2.containsValue(brand)) {
                        for (Object obj : brandMap2.keySet()) {
                            if (brandMap2.get(obj).equalsIgnoreCase(brand)) {
                                brandkey = (String) obj;
                            }
                        }
                    }
                   if (HelperFunction.checkStringEmpty(brandkey)) {
                       getModelsByBrand();
                    }
                }
            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // brand here holds the existing-model spinner's text and hides the static brand
                // field.
                String brand = modelExistingSpinner.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                if (checkExistingModelCount > 2) {
                    if (brand != null && existingModelMap != null) {
                        if (existingModelMap.containsValue(brand)) {
                            for (Object obj : existingModelMap.keySet()) {
                                if (existingModelMap.get(obj).equalsIgnoreCase(brand)) {
                                    existingModelKey = (String) obj;
                                }
                            }
                        }

                        if (HelperFunction.checkStringEmpty(existingModelKey)) {
                            variantFirstTimeSpinner();

                            }

                        }
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // mTagList2 must exist before the variant listener runs, because that listener reads its
        // size.
        mTagList2 = new ArrayList<Chip>();
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                checkVariantCount++;
                if (checkVariantCount > 2) {

                    if (position>0){
            variant_selected = adapterView.getItemAtPosition(position).toString();
                    if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                for (Object obj : variantMap.keySet()) {
                                    if (variantMap.get(obj).equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) obj;
                                    }
                                }
                            }

                            // The chip label is the model and variant text joined by one space,
                            // e.g. model "ModelA" and variant "V1" give "ModelA V1". variantkey
                            // goes with it as the chip's id.
                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                String valueOfChip = model_selected + " " + variant_selected;

                                initChipView(valueOfChip, variantkey);
                            }
                            // Colors are fetched only when exactly one chip is in mTagList2 and
                            // the chosen variant differs from variant. Adding a second chip stops
                            // this call.
                            if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                                getColor();

                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                checkVariantCount2++;
                if (checkVariantCount2 > 2) {

                    if (position>0) {
                        variant_selected2 = adapterView.getItemAtPosition(position).toString();
                        if (variant_selected2 != null && variantMap2 != null && variantMap2.containsValue(variant_selected2)) {
                            for (Object obj : variantMap2.keySet()) {
                                if (variantMap2.get(obj).equalsIgnoreCase(variant_selected2)) {
                                    variantkey2 = (String) obj;
                                }
                            }
                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                checkColorCount++;
                if (checkColorCount > 2) {

                    if (position>0) {
                        color_selected = adapterView.getItemAtPosition(position).toString();
                        // containsValue is case-sensitive and is given the lowercased text, so
                        // colorMap values must be stored in lower case for any key to be found.
                        // The loop below then compares without regard to case.
                        if (color_selected != null && colorMap != null && colorMap.containsValue(color_selected.toLowerCase())) {
                            for (Object obj : colorMap.keySet()) {
                                if (colorMap.get(obj).equalsIgnoreCase(color_selected)) {
                                    colorkey = (String) obj;
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                checkBankCount++;
                // This spinner has no skip counter, so the first callbacks from populating it are
                // handled too. Position 0 is the placeholder and is ignored.
                if (position>0){
                    bank_selected = adapterView.getItemAtPosition(position).toString();

                    if (bank_selected != null) {
                        if (bankListMap != null && bankListMap.containsValue(bank_selected)) {
                            for (Object obj : bankListMap.keySet()) {
                                if (bankListMap.get(obj).equalsIgnoreCase(bank_selected)) {
                                    bankkey = (String) obj;
                                }
                            }
                        }
                        // -1 means no finance source is checked, and then the "Others" bank field
                        // is left as it is.
                        int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

                        if (selectedId != -1) {
                            RadioButton radioFinanceFromButton = rootView.findViewById(selectedId);
                            String selectedText = radioFinanceFromButton.getText().toString();
                            // && binds tighter than ||, so choosing "Self" reaches the bank check
                            // even when the bank or button text is empty; "In-House" needs both to
                            // be non-empty. Both are matched against the radio button labels, so
                            // renaming a label changes this branch.
                            if ((HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(selectedText)
                                    && selectedText.equalsIgnoreCase("In-House")) || selectedText.equalsIgnoreCase("Self")) {
                                // Only the "Others" bank entry, matched without regard to case
                                // against the string resource, opens the free-text bank layout.
                                if (bank_selected.equalsIgnoreCase(getString(R.string.others))) {
                                    otherBankLayout.setVisibility(View.VISIBLE);
                                } else
                                    otherBankLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // This click handler runs alongside the group's checked-change listener, so brands load
        // each time "no" is tapped, even if it is already checked.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadMasterModel!=null)
                {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel!=null)
                    {
                        // Statuses above 1 are validated and saved. Any lower status goes straight
                        // to step 3 without saving.
                        if (discountApprovalModel.getApprovalStatus()>1)
                        {

                            boolean b = localValidation();
                            if (b) {
                                // isSaveClicked tells finalservice which button started it: false
                                // for Next, true for the EPR button.
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                        else
                        {
                            // Step 3 gets the same leadMasterModel, so its state carries over
                            // between steps.
                            Fragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step3LeadBookingFragment.class.getName());
                        }
                    }
                    else
                    {
                        // This needs getFollowupModels() to hold at least one entry. Only the
                        // first follow-up's state is checked, and a "booked" lead goes to step 3
                        // without validating.
                        FollowupModel followupModel = leadMasterModel.getFollowupModels().get(0);
                        if (followupModel.getState().equalsIgnoreCase("booked"))
                        {
                            Fragment fragment = Step3LeadBookingFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        }
                        else
                        {
                            boolean b = localValidation();
                            if (b) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                    }
                }
            }
        });

        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean b = localValidation();
                if (b) {
                    isSaveClicked = true;
            finalservice();
        }
    }
});
        cancelButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Cancel leaves the booking flow for the dashboard without validating or saving anything.
        Fragment fragment = DashBoardFragment.newInstance(getActivity());
        ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
    }
});



        testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0)
                {
                    otherReason = adapterView.getItemAtPosition(position).toString();
                    // "Others" is matched against the reason text without regard to case. Any
                    // other reason, or the placeholder at position 0, hides the free-text field.
                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        otherReasonEditText.setVisibility(View.GONE);
            }
        }
        else if(position ==0)
        {
            otherReasonEditText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // On: hide the stored car name and load models for a fresh selection. Off: show the stored
        // name again and leave the earlier spinner values as they are.
        if (b) {
            carNameOldTextView.setVisibility(View.GONE);
            productDetailsLinearLayout.setVisibility(View.VISIBLE);
            modelSpinner();
        } else {
            carNameOldTextView.setVisibility(View.VISIBLE);
            productDetailsLinearLayout.setVisibility(View.GONE);
        }
    }
});

        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // On: replace the stored vehicle name with the brand/model/variant selection and load
        // brands.
        if (b) {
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
                // clearCheck calls the finance-source listener with -1, which matches no case
                // there, so that listener changes nothing.
                financeFromRadioGroup.clearCheck();
                financeFromLinearLayout.setVisibility(View.GONE);
                otherLinearLayout.setVisibility(View.GONE);
                bankNameSpinner.setVisibility(View.GONE);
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
            // In-House and Self both show the bank spinner and load the bank list. Other shows the
            // free-text layout instead.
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
            // otherBankLayout is hidden here because it only applies when a bank is chosen from
            // the list.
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
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        checkEngineCount++;
        if (checkEngineCount > 2) {
            if (position>0) {
                engine_selected = engineSpinner.getItemAtPosition(position).toString();
                engine_position = position;
                    if (engine_selected != null) {
                    // The engine has no lookup map, so its key is the displayed text itself.
                    enginekey = engine_selected;
                    if (enginekey!=null) {
                        // The variant spinner is reset to its placeholder array after
                        // variantSpinner() is called, so any earlier variant choice is dropped
                        // when the engine changes.
                        variantSpinner();
                        populateSpinner(variantSpinner, R.array.variant_array);
                    }
                }
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.didnotAskRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;

            case R.id.noInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;

            case R.id.yesInCompetitionRadioButton:
                HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                break;
        }
    }
});

        // Only "yes" shows the competitor brand and model spinners and loads the brands. "no" and
        // "did not ask" hide them.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
        populateCompetitionBrandSpinner();

    }
});
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.GONE);
    }
    });
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
        interestSpinnerLinearLayout.setVisibility(View.GONE);
    }
    });
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String brandid = brandIdSpinner.getItemAtPosition(position).toString();
        checkBrandCount++;
        // This spinner skips only its first callback (> 1), unlike the others, which skip two.
        if (checkBrandCount >1) {
            if (position >0) {
                if (brandid != null && brandMap3 != null) {
                    if (brandMap3.containsValue(brandid)) {
                        for (Object obj : brandMap3.keySet()) {
                            if (brandMap3.get(obj).equalsIgnoreCase(brandid)) {
                                brandIDkey = (String) obj;
                            }
                        }
                    } if (HelperFunction.checkStringEmpty(brandIDkey)) {
                        competitionModelSpinner(brandIDkey);

                    }
                }
            } else {
                populateSpinner(modelIdSpinner, R.array.model_array);
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        checkModelCount2++;
        if (checkModelCount2 > 2) {
            if (position > 0) {
                String modelid = adapterView.getItemAtPosition(position).toString();
                if (modelid != null && modelMap3 != null && modelMap3.containsValue(modelid)) {
                    for (Object obj : modelMap3.keySet()) {
                        if (modelMap3.get(obj).equalsIgnoreCase(modelid)) {
                            modelKey3 = (String) obj;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
});

        // This listener is set on InterestedInCompetitionRadioGroup again and takes the place of
        // the earlier one.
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

        return rootView;
    }
}
