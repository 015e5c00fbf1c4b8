package com.talderen.ideal.fragments;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import org.json.JSONObject;

/**
 * Fragment for the fragment_step3_lead_delivery layout. It covers existing-vehicle exchange
 * details, brand, model and variant lookup, the price comparison, and the document and car photos.
 * Network replies come back to it through WebHandlerListener.
 */
public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    public static final String VARIANT = "variant";

    /**
     * This is static, so it outlives the fragment and is shared by every instance. It starts as
     * "1" and is overwritten only when a lead model carries a non-empty brand. A lead without one
     * keeps the previous lead's value.
     */
    public static String brand = "1";

    /**
     * These lists are static and shared by every instance for the life of the process. The remove
     * handlers replace them with new lists rather than clearing them, so anything still holding an
     * old list keeps its contents.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();

    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();

    public static ArrayList<String> insuranceImagePathArray = new ArrayList<>();

    public static ArrayList<String> car1ImagePathArray = new ArrayList<>();

    public static ArrayList<String> car2ImagePathArray = new ArrayList<>();

    public static ArrayList<String> car3ImagePathArray = new ArrayList<>();

    public static ArrayList<String> car4ImagePathArray = new ArrayList<>();

    public static ArrayList<String> car5ImagePathArray = new ArrayList<>();

    /**
     * Slot-to-URI mapping used by the remove handlers: car1 is front, car2 back, car3 left, car4
     * right and car5 interior. This does not follow the order of the fields here.
     */
    public Uri rcFrontImageUri, rcbackImageUri, insuranceImageUri, carFrontImageUri,
            carBackImageUri, carInteriorImageUri, carRightImageUri, carLeftImageUri;
    private String makeYear;

    private String variant_selected;
    private View rootView;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private TextView carNameTextView, carNameExistingTextView;

    private TextView rcFrontImageTextView, rcBackImageTextView, insuranceValidityImageTextView;

    private ImageView rcFrontImageView, rcBackImageView, insuranceValidityImageView;

    private ImageView car1ImageView,
            car2ImageView, car4ImageView,
            car3ImageView, car5ImageView;

    private TextView car1ImageTextView,
            car2ImageTextView, car4ImageTextView,
            car3ImageTextView, car5ImageTextView;

    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton, removeInsuranceValidityImageButton,
            car1RemoveImageButton, car2RemoveImageButton, car3RemoveImageButton,
            car4RemoveImageButton, car5RemoveImageButton;

    String rcFrontPicturePath, rcBackPicturePath, insurancePicturePath,
            car1PicturePath, car2PicturePath, car3PicturePath, car4PicturePath, car5PicturePath;

    boolean isSaveClicked;
    /**
     * These count onItemSelected callbacks per spinner so that the first two can be ignored. They
     * are never reset.
     */
    int checkManufactureCount, checkModelCount, checkVariantCount;
    private ImageView currentImageView;

    private EditText expectedPriceEditText;

    private EditText quotedPriceEditText, differenceEditText;
    private Button addMoreCarImageButton;

    private Spinner manufSpinner, modelSpinner, variantSpinner;
    private String manufacturing;
    private String model;
    private String color;
    private SwitchCompat editSwitchCompat, editExchangeSwitchCompat, addImagesSwitchCompat, adjustcashbackSwitchCompat;
    private RadioGroup interestedInRadioGroup, interestedInyesornoRadioGroup;
    private RadioButton inhouseInterestedInRadioButton, outhouseInterestedInRadioButton, inhouseInterestedyesInRadioButton, outhouseInterestedInnoRadioButton;
    private Button nextButton;
    private Button cancelButton;
    private LinearLayout exchangeAllDetailLinearLayout, interestedInLinearLayout, purchasepriceLayout, exchangeHideShowLayout,
            otherValueLinearLayout, selectExistingVehicleLayout, addImagesLinearLayout, addMoreImagesLinearLayout;
    private String exchangeMode, cashbackoradjustvalue;

    private SwitchCompat addMoreImagesSwitchCompat;
    private Button saveButton;
    /**
     * 1 after choosing "yes" to exchange, 0 after "no". Setting the radios from code leaves it
     * unchanged.
     */
    private int isExchangeValue;

    private LeadMasterModel leadMasterModel;
    private LeadModel leadModel;
    private LinkedHashMap<String, String> brandMap, modelMap, variantMap;
    private Calendar startDate;
    private String brandKey, modelkey, variantkey, leadId;
    /**
     * This holds the quoted price minus the expected price from the last edit of either price
     * field.
     */
    private long difference;
    private String radiogroupselectedvalue;

    private Button nextSecondButton;
    private int variantID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_step3_lead_delivery, container, false);
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // A listing id above 0 triggers a detail request. Its result arrives later through this
        // fragment's listener callbacks.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadId = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), Step3LeadDeliveryFragment.this, String.valueOf(leadId));
            }
            if (leadMasterModel.getLeadModel() != null) {
                leadModel = leadMasterModel.getLeadModel();
            }
        }
        // A lead id accepted by checkStringEmpty here replaces the listing id taken above.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id())))
                leadId = String.valueOf(leadModel.getLead_id());
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name()))
                carNameTextView.setText(leadModel.getCar_name().trim());
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleMakeYear()))
                makeYear = leadModel.getExistingVehicleMakeYear();
            if (leadModel.getExistingVehicleVariantID() > 0)
                variantID = leadModel.getExistingVehicleVariantID();
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleBrand()))
                brand = leadModel.getExistingVehicleBrand();
        }
        // This is built after the lead fields are read, so it receives the same leadMasterModel.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step3LeadDeliveryFragment.class.getName(), leadMasterModel);
        // The default arrays are loaded first. Later lookups replace their contents.
        populateYearSpinner();
        populateSpinner(manufSpinner, R.array.brand_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        // A known variant id is resolved directly. The brand list is loaded only when there is
        // none.
        if (variantID > 0) {
            getVariantDetailByID();
        } else {
            populateManufactureSpinner();
        }
        startDate = Calendar.getInstance();
        rcFrontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is recorded before the picker opens, so the chosen image can be
                // placed in that slot.
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        rcBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        insuranceValidityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car5ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the drawable first makes sure no photo is left under the placeholder
                // colour. Resetting the path to "" and the URI to null marks the slot as empty.
                rcFrontImageView.setImageDrawable(null);
                rcFrontImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcBackImageView.setImageDrawable(null);
                rcBackImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        removeInsuranceValidityImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceValidityImageView.setImageDrawable(null);
                insuranceValidityImageView.setImageResource(R.color.bg_registration1);
                insuranceValidityImageTextView.setVisibility(View.VISIBLE);
                removeInsuranceValidityImageButton.setVisibility(View.GONE);
                insuranceImagePathArray = new ArrayList<>();
                insurancePicturePath = "";
                insuranceImageUri = null;
            }
        });
        car1RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car1ImageView.setImageDrawable(null);
                car1ImageView.setImageResource(R.color.bg_registration1);
                car1ImageTextView.setVisibility(View.VISIBLE);
                car1RemoveImageButton.setVisibility(View.GONE);
                car1ImagePathArray = new ArrayList<>();
                car1PicturePath = "";
                carFrontImageUri = null;
            }
        });
        car2RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car2ImageView.setImageDrawable(null);
                car2ImageView.setImageResource(R.color.bg_registration1);
                car2ImageTextView.setVisibility(View.VISIBLE);
                car2RemoveImageButton.setVisibility(View.GONE);
                car2ImagePathArray = new ArrayList<>();
                car2PicturePath = "";
                carBackImageUri = null;
            }
        });
        car3RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car3ImageView.setImageDrawable(null);
                car3ImageView.setImageResource(R.color.bg_registration1);
                car3ImageTextView.setVisibility(View.VISIBLE);
                car3RemoveImageButton.setVisibility(View.GONE);
                car3ImagePathArray = new ArrayList<>();
                car3PicturePath = "";
                carLeftImageUri = null;
            }
        });
        car4RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car4ImageView.setImageDrawable(null);
                car4ImageView.setImageResource(R.color.bg_registration1);
                car4ImageTextView.setVisibility(View.VISIBLE);
                car4RemoveImageButton.setVisibility(View.GONE);
                car4ImagePathArray = new ArrayList<>();
                car4PicturePath = "";
                carRightImageUri = null;
            }
        });
        car5RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car5ImageView.setImageDrawable(null);
                car5ImageView.setImageResource(R.color.bg_registration1);
                car5ImageTextView.setVisibility(View.VISIBLE);
                car5RemoveImageButton.setVisibility(View.GONE);
                car5ImagePathArray = new ArrayList<>();
                car5PicturePath = "";
                carInteriorImageUri = null;
            }
        });
        addMoreCarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks a save from this button rather than from next. The flag is set before
                // the call.
                isSaveClicked = true;
                sendSaveDataServer();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This returns to the dashboard without saving.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When leadMasterModel is null, tapping next does nothing.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // An approval status above 1 means the data is saved before moving on.
                        // Otherwise the flow goes straight to step four without saving.
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            // false marks this save as coming from next, while the save button
                            // sets true. The flag is set before sendSaveDataServer is called.
                            isSaveClicked = false;
                            sendSaveDataServer();
                        } else {
                            Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
                        }
                    } else {
                        // With no discount approval record, the first follow-up decides. The
                        // follow-up list must be non-null and non-empty, or this throws. A
                        // "delivered" state (any case) skips saving and moves on.
                        String current_stage = ((FollowupModel) leadMasterModel.getFollowupModels().get(0)).getState();
                        if (current_stage.equalsIgnoreCase("delivered")) {
                            Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
                        } else {
                            isSaveClicked = false;
                            sendSaveDataServer();
                        }
                    }
                }
            }
        });
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This always moves to step four without saving.
                Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
            }
        });
        interestedInyesornoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.inhouseInterestedyesInRadioButton:
                        // A user tap runs this group listener before the button's own click
                        // listener, which then overwrites the value with lowercase "yes" or "no".
                        // A setChecked call from code runs only this listener, so the value is
                        // left capitalised. Code that reads radiogroupselectedvalue should compare
                        // without regard to case.
                        radiogroupselectedvalue = "Yes";
                        HelperFunction.updateRadioGroupSelection(interestedInyesornoRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.outhouseInterestedInnoRadioButton:
                        radiogroupselectedvalue = "No";
                        HelperFunction.updateRadioGroupSelection(interestedInyesornoRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });


        inhouseInterestedInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exchange product with an id above 0 counts as already saved. It is then shown
                // in full only while the edit switch is on. The other-value layout is hidden in
                // every branch.
                if (leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null && leadMasterModel.getExchangeProductModel().getId() > 0) {
                    if (editSwitchCompat.isChecked()) {
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    } else {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    interestedInLinearLayout.setVisibility(View.VISIBLE);
                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);
                    purchasepriceLayout.setVisibility(View.VISIBLE);
                    adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    otherValueLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        outhouseInterestedInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase price is hidden in every branch. The exchange section stays shown
                // unless a saved exchange product exists and the edit switch is off.
                if (leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null && leadMasterModel.getExchangeProductModel().getId() > 0) {
                    if (editSwitchCompat.isChecked()) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.VISIBLE);
                    } else {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                    }
                } else {
                    purchasepriceLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        inhouseInterestedyesInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sets the value to 1 before checkFinancetype so that call sees the new
                // choice.
                isExchangeValue = 1;
                radiogroupselectedvalue = "yes";
                interestedInRadioGroup.setVisibility(View.VISIBLE);
                exchangeHideShowLayout.setVisibility(View.GONE);
                purchasepriceLayout.setVisibility(View.GONE);
                interestedInLinearLayout.setVisibility(View.VISIBLE);
                checkFinancetype();
            }
        });
        outhouseInterestedInnoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFinancetype runs here before isExchangeValue and exchangeMode are reset. In
                // the "yes" handler it runs after isExchangeValue is set to 1. Any state it reads
                // in this path is therefore still what the previous choice left.
                checkFinancetype();
                isExchangeValue = 0;
                exchangeMode = null;
                interestedInLinearLayout.setVisibility(View.GONE);
                interestedInRadioGroup.setVisibility(View.GONE);
                exchangeHideShowLayout.setVisibility(View.GONE);
                purchasepriceLayout.setVisibility(View.GONE);
                otherValueLinearLayout.setVisibility(View.GONE);
                radiogroupselectedvalue = "no";
            }
        });

        manufSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkManufactureCount = checkManufactureCount + 1;
                // The first two callbacks are ignored, including the one Spinner delivers when it
                // is first laid out. The counter only ever grows, so from the third callback on,
                // every selection acts, including selections caused by repopulating the list.
                if (checkManufactureCount > 2) {
                    // Position 0 never triggers a lookup or request.
                    if (position != 0) {
                        manufacturing = manufSpinner.getItemAtPosition(position).toString();
                        if (manufacturing != null) {
                            if (brandMap != null && brandMap.containsValue(manufacturing)) {
                                // This is a reverse lookup from the display name to the key. The
                                // loop does not stop at the first hit, so if two keys share a name
                                // (ignoring case), the later one in the map's insertion order
                                // wins. containsValue is case-sensitive, though, so a name that
                                // differs only in case never reaches the loop.
                                for (Object key : brandMap.keySet()) {
                                    if (brandMap.get(key).equalsIgnoreCase(manufacturing)) {
                                        brandKey = (String) key;
                                    }
                                }
                            }
                            if (brandKey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest request = new YCRequest();
                                    request.setListener(Step3LeadDeliveryFragment.this);
                                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                                    request.setUrl("http://203.0.113.10/product/search");
                                    JSONObject jsonObject = new JSONObject();
                                    // Asking for returntype "product" under a brand yields that
                                    // brand's models. The reply is tagged MODEL so it can be told
                                    // apart from the VARIANT reply, since both come back to this
                                    // same listener.
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

                                    request.setParams(jsonObject);
                                    request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
                                    webHandler.execute(request);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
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

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount = checkModelCount + 1;
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model = modelSpinner.getItemAtPosition(position).toString();
                        if (model != null) {
                            if (modelMap != null && modelMap.containsValue(model)) {
                                for (Object key : modelMap.keySet()) {
                                    if (modelMap.get(key).equalsIgnoreCase(model)) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            // Nothing is requested unless a brand key has already been resolved,
                            // so picking a model before any brand does nothing.
                            if (brandKey != null && modelkey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest request = new YCRequest();
                                    request.setListener(Step3LeadDeliveryFragment.this);
                                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                                    request.setUrl("http://203.0.113.10/product/search");
                                    JSONObject jsonObject = new JSONObject();
                                    // This request and the model request differ in returntype and
                                    // response type. Both need the brand key, and this one also
                                    // needs the model key.
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    request.setParams(jsonObject);
                                    request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
                                    webHandler.execute(request);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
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

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount = checkVariantCount + 1;
                // Same skip rule as the other spinners. A variant choice only resolves variantkey
                // locally; it sends no request.
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        // variant_selected is found by its display name. A name missing from
                        // variantMap leaves variantkey unchanged.
                        if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                            for (Object key : variantMap.keySet()) {
                                if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                    variantkey = (String) key;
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

        // leadMasterModel and its listing model are dereferenced here without the null checks used
        // near the top. Both must be present by this point, or this throws NullPointerException.
        if (leadMasterModel.getLeadListingModel().getIsExchange() == 1) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if (bookingMasterModel != null) {
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    // Exchange types are matched ignoring case against "In-House" and "Out-house".
                    // Any other value, or an empty one, leaves these layouts as the XML defines
                    // them.
                    if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            interestedInLinearLayout.setVisibility(View.GONE);
        }

        editSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Branch order matters when the switch turns on. The current yes/no radio choice
                // wins first. Next comes the lead's stored isExchange flag, then the
                // in-house/out-house radio, and last the saved exchange record. Reordering changes
                // which layouts appear.
                if (b) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    if (inhouseInterestedyesInRadioButton.isChecked()) {
                        isExchangeValue = 1;
                        radiogroupselectedvalue = "yes";
                        interestedInRadioGroup.setVisibility(View.VISIBLE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        checkFinancetype();
                    } else if (outhouseInterestedInnoRadioButton.isChecked()) {
                        checkFinancetype();
                        isExchangeValue = 0;
                        interestedInLinearLayout.setVisibility(View.GONE);
                        interestedInRadioGroup.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        radiogroupselectedvalue = "no";
                    }
                    else if (leadListingModel.getIsExchange() == 0) {
                        // setChecked from code fires only the radio group's checked-change
                        // listener, not the click listeners. isExchangeValue and exchangeMode
                        // therefore keep whatever they held before.
                        outhouseInterestedInnoRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.GONE);
                        interestedInRadioGroup.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    }

                    else if (leadListingModel.getIsExchange() == 1 ) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        checkFinancetype();
                        otherValueLinearLayout.setVisibility(View.GONE);
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        if (bookingMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house");
                            }
                        }
                    }

                    else if (inhouseInterestedInRadioButton.isChecked()) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                         checkFinancetype();
                        otherValueLinearLayout.setVisibility(View.GONE);
                        inhouseInterestedInRadioButton.setChecked(true);
                    }

                    else if (outhouseInterestedInRadioButton.isChecked()) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                         checkFinancetype();
                        outhouseInterestedInRadioButton.setChecked(true);
                    } else {
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                        if (exchangeProductModel != null && bookingMasterModel != null) {
                            // The saved purchase-price section is shown only when the exchange
                            // product has a price above 0 and the booking type is "in-house",
                            // compared ignoring case.
                            if (exchangeProductModel.getPurchasePrice() > 0) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    String exchangeType = bookingMasterModel.getExchangeType().toLowerCase();
                                    if (exchangeType.equalsIgnoreCase("in-house")) {
                                        purchasepriceLayout.setVisibility(View.VISIBLE);
                                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With the switch off, the radio state is checked first, and the booking
                    // record is used only when no radio is checked.
                    if (outhouseInterestedInnoRadioButton.isChecked()) {
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    } else if (inhouseInterestedInRadioButton.isChecked()) {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    } else if (outhouseInterestedInRadioButton.isChecked()) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);

                    } else {
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        if (bookingMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                                    interestedInLinearLayout.setVisibility(View.VISIBLE);
                                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                    exchangeHideShowLayout.setVisibility(View.GONE);
                                    purchasepriceLayout.setVisibility(View.VISIBLE);
                                    otherValueLinearLayout.setVisibility(View.GONE);
                                    adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                                } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                                    purchasepriceLayout.setVisibility(View.GONE);
                                    exchangeHideShowLayout.setVisibility(View.GONE);
                                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        // This runs after the booking-type check whatever its outcome. Both
                        // layouts therefore end up hidden in every case of this branch.
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        leadMasterModel.getExchangeProductModel();
                        exchangeHideShowLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        editExchangeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Exactly one of the saved name and the picker layout is visible at a time.
                if (b) {
                    carNameExistingTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    carNameExistingTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });


        adjustcashbackSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means "adjust", unchecked means "cashback". The value stays null until
                // the switch is first toggled.
                if (b) {
                    cashbackoradjustvalue = "adjust";
                } else {
                    cashbackoradjustvalue = "cashback";
                }
            }
        });

        addImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                    addMoreImagesSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    addImagesLinearLayout.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setVisibility(View.GONE);
                    // Unchecking also fires the inner switch's listener, which hides
                    // addMoreImagesLinearLayout. Turning the outer switch off therefore hides both
                    // image levels.
                    addMoreImagesSwitchCompat.setChecked(false);
                }
            }
        });

        addMoreImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    addMoreImagesLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        expectedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers do the same sum, so editing either field recomputes the
                // difference. An empty field counts as 0. Long.valueOf throws
                // NumberFormatException for text that is not a whole number within the long range,
                // so this relies on these fields accepting only digits.
                long expectedPrice = 0;
                long quotedPrice = 0;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expectedPrice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quotedPrice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                // The difference is quoted minus expected. For example, quoted 500000 and expected
                // 450000 give 50000. Swapping the two gives -50000.
                difference = quotedPrice - expectedPrice;
                changeInDifference(difference);
                // This is set after changeInDifference, so it replaces whatever that call wrote
                // when both prices are blank or 0.
                if (quotedPrice == 0 && expectedPrice == 0) {
                    differenceEditText.setText(" ");
                }
            }
        });

        quotedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                long expectedPrice = 0;
                long quotedPrice = 0;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expectedPrice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quotedPrice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                difference = quotedPrice - expectedPrice;
                changeInDifference(difference);
                // This runs after changeInDifference, so a single space replaces its output when
                // both prices are blank or 0.
                if (quotedPrice == 0 && expectedPrice == 0) {
                    differenceEditText.setText(" ");
                }
            }
        });


        return rootView;
    }


}
