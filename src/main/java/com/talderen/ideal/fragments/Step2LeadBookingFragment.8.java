package com.talderen.ideal.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.TopNavigationValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Second booking step of a lead. Fills the booking form from lead and booking data, covering names,
 * quotes, purchase mode, test drives, competition interest, existing vehicles and the product list.
 */
public class Step2LeadBookingFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {

    /**
     * Being static, this value is shared by every instance of this fragment.
     */
    public static String brand = "1";

    int primaryVariantID = 0;
    private View rootView;

    private Button step2Button;
    private LeadMasterModel leadMasterModel;
    private EditText nameEditText;
    private TextInputLayout purchaseValeTextInputLayout;
    private Spinner bankNameSpinner;
    private EditText otherEditText;
    private TextView existingVehicleNameTextView;
    private RadioGroup firstTimeBuyerRadioGroup, InterestedInCompetitionRadioGroup;
    private RadioButton noFirstTimeBuyerRadioButton, yesFirstTimeBuyerRadioButton, didnotAskRadioButton;
    private String existingVariantName;
    private String existingModelName;
    private String existingBrandName;
    private String existingCompetitonBrandName;
    private String existingCompetitonModelName;
    private String makeYear;
    private EditText whenQuoteEditText;
    private RadioButton noQuoteRadioButton;
    private RadioButton yesQuoteRadioButton;
    private RadioButton cashPurchaseModeRadioButton;


    private RadioButton yesTestDriveRadioButton;
    private RadioButton noTestDriveRadioButton;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;
    private LinearLayout yesQuoteLinearLayout;
    private RadioGroup purchaseModeRadioGroup;
    private RadioButton financePurchaseModeRadioButton;
    private LinearLayout otherBankLayout;
    private LinearLayout otherLinearLayout;
    private RadioButton inHouseRadioButton;
    private RadioButton selfRadioButton;
    private RadioButton otherRadioButton;
    private RadioButton noInCompetitionRadioButton;
    private RadioButton yesInCompetitionRadioButton;


    private LinearLayout existingVehicleLinearLayout;

    private LinearLayout selectExistingVehicleLayout;

    private SwitchCompat editExistingVehicleSwitchCompat;
    private LinearLayout interestSpinnerLinearLayout;


    //Mandatory fields needed before the step button is shown filled
    private int totalMandatoryFields = 8;
    private int currentMandatoryFields = 0;


    private LinearLayout productDetailsLinearLayout;
    private TextView carNameOldTextView;

    private SwitchCompat editProductSwitchCompat;
    String brandkey;
    private String modelkey;
    private String variantkey2;
    private int bookingId = 0;

    private ArrayList<String> variantIDArrayList = new ArrayList<>();

    private void initValue() {
        // This returns early when the fragment is not attached to an activity. The later
        // getString, getResources and getActivity calls need an attached fragment.
        if (getActivity() == null) {

            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();


                // The name is built as salutation, first name and last name, each capitalised and
                // present only when non-empty. For example, "mr", "jo" and an empty last name give
                // "Mr Jo " before trimming and "Mr Jo" after.
                String nameWithSalutation = "";
                if (leadListingModel != null) {
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        nameWithSalutation = StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        nameWithSalutation = nameWithSalutation + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        nameWithSalutation = nameWithSalutation + StringUtils.capitalize(leadListingModel.getLastName());
                    }
                    if (HelperFunction.checkStringEmpty(nameWithSalutation)) {
                        nameEditText.setText(nameWithSalutation.trim());
                    }

                    // Quote codes: 1 is yes and shows the date row, 2 leaves both radios unchecked
                    // and any other value is no.
                    if (leadListingModel.getCustomerQuote() == 1) {
                        yesQuoteRadioButton.setChecked(true);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(leadListingModel.getQuoteDate())) {


                            // Only the first whitespace-separated token is parsed, so a trailing
                            // time part is ignored. The token is read as yyyy-MM-dd and shown as
                            // dd-MMM-yyyy. The month abbreviation follows the device's default
                            // locale. A ParseException leaves the date field unchanged.
                            String[] quoteDate = leadListingModel.getQuoteDate().split("\\s+");

                            if (quoteDate != null && quoteDate.length > 0 && HelperFunction.checkStringEmpty(quoteDate[0])) {
                                try {
                                    // SimpleDateFormat is lenient by default, so an out-of-range
                                    // day or month rolls over into a real date instead of failing.
                                    SimpleDateFormat inputDateformat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat outputDateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date parsedDate = inputDateformat.parse(quoteDate[0]);
                                    String outPutDate = outputDateformat.format(parsedDate);

                                    whenQuoteEditText.setText(outPutDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else if (leadListingModel.getCustomerQuote() == 2) {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    } else {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(true);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                        // Only "Finance", in any letter case, selects finance. Any other non-empty
                        // mode selects cash. Either choice counts one mandatory field.
                        if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        } else {
                            purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                        currentMandatoryFields++;
                    }



                    // makeYear must be set here, before the existing-vehicle summary is built
                    // below, for the "Make year" line to appear.
                    if (leadListingModel.getOldVehicleMakeYear() > 0) {
                        makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                        populateYearSpinner();
                    }

                    if (leadListingModel.getIsTestDriveGiven() == 1) {
                        yesTestDriveRadioButton.setChecked(true);
                        noTestDriveRadioButton.setChecked(false);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        // A given test drive counts three mandatory fields (2 + 1), "no" counts
                        // one and the unanswered value 2 counts none. For example, a purchase mode
                        // plus a given test drive reaches 1 + 3 = 4.
                        currentMandatoryFields = currentMandatoryFields + 2 + 1;
                    } else if (leadListingModel.getIsTestDriveGiven() == 2) {
                        yesTestDriveRadioButton.setChecked(false);
                        noTestDriveRadioButton.setChecked(false);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        testDriveLinerLayout.setVisibility(View.GONE);
                    } else {
                        yesTestDriveRadioButton.setChecked(false);
                        noTestDriveRadioButton.setChecked(true);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        testDriveLinerLayout.setVisibility(View.GONE);
                        currentMandatoryFields++;
                    }

                    // A non-positive primary variant ID keeps the previous value, which starts at
                    // 0.
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }


                    // Interest codes here: 1 is yes and shows and fills the competition spinner, 2
                    // is unanswered, 3 is "didn't ask" and any other value is no.
                    if (leadListingModel.getInterestedInCompetition() == 1) {
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                        populateCompetitionBrandSpinner();
                    } else if (leadListingModel.getInterestedInCompetition() == 2) {
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else if (leadListingModel.getInterestedInCompetition() == 3) {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    } else {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }


                }

                if (leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1) {

                    if (existingProductModel != null) {
                        String fullName = "";

                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            existingBrandName = existingProductModel.getBrandName().trim();
                            brand();
                        }

                        if (existingProductModel.getBrandID() > 0) {
                            brandkey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            existingModelName = existingProductModel.getModelName().trim();
                            // The summary is brand, the space_only string, model and a space,
                            // followed by the variant and then "\nMake year: " with the year. The
                            // variant alone is enough to make the summary non-empty.
                            fullName = existingBrandName + getString(R.string.space_only) + existingModelName + " ";
                        }

                        if (leadListingModel.getIsExistingVehicle() == 1) {

                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        } else if (leadListingModel.getIsExistingVehicle() == 2) {
                            firstTimeBuyerRadioGroup.clearCheck();
                        } else {

                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        }

                        // This mapping differs from the one applied earlier for the lead. Here 0
                        // selects "no", 2 clears the group and every other value except 1,
                        // including 3, selects "didn't ask". Because this runs second, it wins for
                        // existing-vehicle leads.
                        if (leadListingModel.getInterestedInCompetition() == 1) {
                            InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                            populateCompetitionBrandSpinner();
                        } else if (leadListingModel.getInterestedInCompetition() == 0) {
                            InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else if (leadListingModel.getInterestedInCompetition() == 2) {
                            InterestedInCompetitionRadioGroup.clearCheck();
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        } else {
                            InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                            interestSpinnerLinearLayout.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                            existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                            existingCompetitonModelName = leadListingModel.getCompetitionModel();
                        }

                        existingProductModel.getModelID();

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            existingVariantName = existingProductModel.getVariantName().trim();
                            fullName = fullName + existingVariantName;
                        }

                        if (existingProductModel.getVariantID() > 0) {
                            variantkey2 = String.valueOf(existingProductModel.getVariantID());
                        }
                        // When there is summary text, it is shown with the edit switch and the
                        // selection layout is hidden. Otherwise the selection layout is shown and
                        // brand() runs.
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            if (HelperFunction.checkStringEmpty(makeYear)) {
                                fullName = fullName + "\nMake year: " + makeYear;
                            }

                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setText(fullName.trim());
                            existingVehicleNameTextView.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);

                        } else {

                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            brand();
                        }

                    } else {
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);

                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }


                } else if (leadListingModel.getIsExistingVehicle() == 2) {
                    firstTimeBuyerRadioGroup.clearCheck();
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                } else {
                    firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                    existingVehicleLinearLayout.setVisibility(View.GONE);
                    existingVehicleNameTextView.setVisibility(View.GONE);

                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                    brand();

                }


                // This block runs after every existing-vehicle branch, so the first-time-buyer
                // radio always ends up following isExistingVehicle alone: 1 selects "no", 2 clears
                // the group and any other value selects "yes". This overrides the "yes" set by the
                // branches above when isExistingVehicle is 1 but the vehicle has no brand, model
                // or variant text.
                if (leadListingModel != null) {

                    if (leadListingModel.getIsExistingVehicle() == 1) {

                        firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                    } else if (leadListingModel.getIsExistingVehicle() == 2) {
                        firstTimeBuyerRadioGroup.clearCheck();
                    } else {

                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                    }
                }

                editExistingVehicleSwitchCompat.setChecked(false);

                if (productModelArrayList != null && productModelArrayList.size() > 0) {

                    // primary variant first, then the others
                    String carName = "";
                    // The first pass stops at the first product whose variant ID equals
                    // primaryVariantID. It puts that product at the top and takes its model ID as
                    // modelkey. If no product matches, carName stays empty and the list starts
                    // with the others.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                carName = productModel.getModelName() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carName = carName + productModel.getVariantName();
                                // A chip is only created when the variant has a name and a
                                // positive ID. The chip label is "model variant" and the variant
                                // ID is passed as text.
                                if (productModel.getVariantID() > 0) {
                                    initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                }
                            }

                            if (productModel.getModelID() > 0) {
                                modelkey = String.valueOf(productModel.getModelID());
                            }


                            carName = carName + "\n";
                            break;
                        }
                    }

                    // Every product whose variant ID equals primaryVariantID is skipped here, so
                    // only the first such product is shown and any further duplicates are dropped.
                    // When primaryVariantID is still 0, products with variant ID 0 are treated as
                    // primary.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);

                        if (productModel != null) {
                            if (productModel.getVariantID() != primaryVariantID) {
                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    carName = carName + productModel.getModelName() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    carName = carName + productModel.getVariantName();

                                    if (productModel.getVariantID() > 0) {
                                        initChipView(productModel.getModelName() + " " + productModel.getVariantName(), String.valueOf(productModel.getVariantID()));
                                    }
                                }
                            }
                            // A line break is added for every non-null product, including the
                            // skipped primary. The trim at the end only removes breaks at the two
                            // ends of the text.
                            carName = carName + "\n";
                        }
                    }

                    carNameOldTextView.setText(carName.trim());
                    editProductSwitchCompat.setChecked(false);
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);

                }


                // The button style is chosen here, before the booking data below is read, so
                // purchase-mode increments from the booking never affect it. Only the empty style
                // sets a text colour; the filled style leaves the current colour.
                if (currentMandatoryFields < totalMandatoryFields) {
                    step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                    step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                } else {
                    step2Button.setBackgroundResource(R.drawable.circle_fill_view);

                }


                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();


                if (bookingMasterModel != null) {
                    String nameWithSalutation1 = "";
                    //name
                    bookingId = bookingMasterModel.getId();
                    // The booking name replaces the lead name only for a saved booking (ID above
                    // 0), and only when it yields some text.
                    if (bookingId > 0) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                            nameWithSalutation1 = StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                            nameWithSalutation1 = nameWithSalutation1 + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                            nameWithSalutation1 = nameWithSalutation1 + StringUtils.capitalize(bookingMasterModel.getLastName());
                        }
                        if (HelperFunction.checkStringEmpty(nameWithSalutation1)) {
                            nameEditText.setText(nameWithSalutation1.trim());
                        }
                    }

                    //purchase mode
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        } else {
                            purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                        currentMandatoryFields++;
                    }

                    //is Customer Quote
                    if (bookingMasterModel.getCustomerQuote() == 2) {
                        // unanswered: keep the values taken from the lead
                    } else if (bookingMasterModel.getCustomerQuote() == 1) {
                        yesQuoteRadioButton.setChecked(true);
                        noQuoteRadioButton.setChecked(false);
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getQuoteDate())) {


                            String[] quoteDate = bookingMasterModel.getQuoteDate().split("\\s+");

                            if (quoteDate != null && quoteDate.length > 0 && HelperFunction.checkStringEmpty(quoteDate[0])) {
                                try {
                                    SimpleDateFormat inputDateformat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat outputDateformat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date parsedDate = inputDateformat.parse(quoteDate[0]);
                                    String outPutDate = outputDateformat.format(parsedDate);

                                    whenQuoteEditText.setText(outPutDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        yesQuoteRadioButton.setChecked(false);
                        noQuoteRadioButton.setChecked(true);
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {

                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                // "In-House" and "Self" show the bank spinner, and "Other" shows
                                // the free-text field instead. Any other finance type leaves the
                                // views as they were.
                                if (bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.VISIBLE);
                                    otherLinearLayout.setVisibility(View.GONE);

                                    inHouseRadioButton.setChecked(true);
                                    selfRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(false);
                                } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.VISIBLE);
                                    otherLinearLayout.setVisibility(View.GONE);
                                    inHouseRadioButton.setChecked(false);
                                    selfRadioButton.setChecked(true);
                                    otherRadioButton.setChecked(false);
                                } else if (bookingMasterModel.getFinanceType().equalsIgnoreCase("Other")) {
                                    purchaseValeTextInputLayout.setVisibility(View.GONE);
                                    bankNameSpinner.setVisibility(View.GONE);
                                    otherLinearLayout.setVisibility(View.VISIBLE);
                                    otherBankLayout.setVisibility(View.GONE);
                                    inHouseRadioButton.setChecked(false);
                                    selfRadioButton.setChecked(false);
                                    otherRadioButton.setChecked(true);
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getOtherFinance())) {
                                        otherEditText.setText(StringUtils.capitalize(bookingMasterModel.getOtherFinance().trim()));
                                    }
                                }
                            }
                        } else {
                            // For a non-finance mode, only the radio group's selected style is
                            // refreshed.
                            HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        }
                    }

                    // closed states lock the form, "bpr" waits for the discount approval
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {

                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("booked") || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cpa)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {
                                    setEnableDisableFields(false);
                                } else {
                                    if (followupModels.get(i).getState().equalsIgnoreCase("bpr")) {
                                        getDiscountApprovalDetail();
                                    } else {
                                        setEnableDisableFields(true);
                                    }
                                }
                            }
                        }
                    }

                }

            }

            // variantIDArrayList is initialised at its declaration and this class never assigns
            // null to it, so getColor is reached whenever no exception occurs earlier.
            if (variantIDArrayList != null) {
                getColor();
            }

            // The mandatory check runs even when leadMasterModel is null.
            TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step2LeadBookingFragment.class.getName(), "booking", leadMasterModel);
            topNavigationValidator.checkMandatory();
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }


    }


}
