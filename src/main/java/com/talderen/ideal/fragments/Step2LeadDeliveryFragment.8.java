package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Step 2 of the lead form. It shows quote, purchase mode, finance, test drive, existing vehicle,
 * competition and product details, and it locks those fields once the lead is delivered or
 * awaiting approval.
 */
public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener,
        NumberPicker.OnValueChangeListener {

    /**
     * This is set only after the delivery-order image loads. It then points at the cached file.
     */
    public Uri deliveryOrderImageUri;

    private ImageView deliveryOrderImageView;

    private DisplayImageOptions defaultOptionUser;
    private LeadMasterModel leadMasterModel;


    private RadioGroup  InterestedInCompetitionRadioGroup;


    private LinearLayout  interestSpinnerLinearLayout;


    private TextView carNameOldTextView;

    private LinearLayout  existingVehicleLinearLayout, testDriveLinerLayout;
    private TextView existingVehicleNameTextView;

    private SwitchCompat editProductSwitchCompat;
    private LinearLayout productDetailsLinearLayout;

    private Spinner segmentSpinner;


    private LinearLayout selectExistingVehicleLayout;


    private SwitchCompat editExistingVehicleSwitchCompat;


    private TextView deliveryOrderImageTextView;


    private Spinner makeYearSpinner, variantColorSpinner;


    private LinearLayout testDriveNoLinearLayout;
    private Spinner carUsedTestDriveSpinner;
    private Spinner testDriveNoReasonSpinner;


    /**
     * 0 means no booking or delivery record has been loaded.
     */
    private int bookingId = 0;
    private int deliveryId = 0;


    private RadioButton noQuoteRadioButton, yesQuoteRadioButton;

    private RadioButton noTestDriveRadioButton, yesTestDriveRadioButton;
    private RadioButton yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton;
    private RadioButton noInCompetitionRadioButton, yesInCompetitionRadioButton;
    private RadioButton didnotAskRadioButton;

    private RadioGroup testDriveGivenRadioGroup, firstTimeBuyerRadioGroup;


    private LinearLayout yesQuoteLinearLayout;

    private String makeYear;


    private LinearLayout otherLinearLayout;
    private EditText otherEditText;

    private RadioGroup financeFromRadioGroup;
    private Spinner bankNameSpinner;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private LinearLayout otherBankLayout;
    private Spinner modelSpinner, variantSpinner;


    private ChipView carNameTextView;


    private String modelkey, variantkey2;
    String brandkey;


    private RadioGroup purchaseModeRadioGroup;

    private RadioButton financePurchaseModeRadioButton, cashPurchaseModeRadioButton;


    private RadioButton inHouseRadioButton, selfRadioButton, otherRadioButton;


    private String existingBrandName, existingModelName, existingVariantName;
    private String existingCompetitonBrandName, existingCompetitonModelName;
    /**
     * 0 means no primary variant, and products are then listed in their original order.
     */
    int primaryVariantID = 0;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();


    private EditText nameEditText;

    private EditText otherReasonEditText;

    /**
     * The step counts as complete when currentMandatoryFields reaches 8.
     */
    private int totalMandatoryFields = 8, currentMandatoryFields = 0;
    private Button step2Button,nextButton,nextSecondButton;
    Button eprButton;
    /**
     * This is static, so the value is shared by every instance of this fragment.
     */
    public static String brand="1";


    private ImageButton calendarWhenButton;

    private EditText whenTestDriveEditText,whenQuoteEditText;
    public Spinner brandSpinner,modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private String color;
    /**
     * Fills every step-2 widget from leadMasterModel. Later sources override earlier ones, so the
     * order of the blocks decides what the user sees.
     */
    private void initValue() {

        try {
            // If the fragment is not attached to an activity, nothing is filled in.
            if (getActivity() != null) {

                if(leadMasterModel!=null) {


                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModels= leadMasterModel.getFollowupModels();



                    // If any follow-up is in the DELIVERED or dpr state (case-insensitive), the
                    // step-2 inputs are locked and the second next button replaces the first.
                    // Nothing here unlocks them; only the later pass at 847 calls
                    // setEnableDisableFields.
                    if (followupModels != null) {

                            for(int j=0; j<followupModels.size(); j++){

                               if( followupModels.get(j)!=null && HelperFunction.checkStringEmpty(followupModels.get(j).getState())){

                                   if(followupModels.get(j).getState().equalsIgnoreCase("DELIVERED") ||
                                           followupModels.get(j).getState().equalsIgnoreCase( "dpr")
                                           ){


                                       nextButton.setVisibility(View.GONE);
                                       nextSecondButton.setVisibility(View.VISIBLE);

                                       makeYearSpinner.setEnabled(false);
                                       makeYearSpinner.setFocusable(false);
                                       segmentSpinner.setEnabled(false);
                                       segmentSpinner.setFocusable(false);
                                       modelSpinner.setEnabled(false);
                                       modelSpinner.setFocusable(false);
                                       variantSpinner.setEnabled(false);
                                       variantSpinner.setFocusable(false);
                                       modelExistingSpinner.setEnabled(false);
                                       modelExistingSpinner.setFocusable(false);

                                       //second step
                                       testDriveNoReasonSpinner.setEnabled(false);
                                       testDriveNoReasonSpinner.setFocusable(false);
                                       testDriveGivenRadioGroup.setEnabled(false);
                                       testDriveGivenRadioGroup.setFocusable(false);
                                       firstTimeBuyerRadioGroup.setEnabled(false);
                                       firstTimeBuyerRadioGroup.setFocusable(false);

                                       yesTestDriveRadioButton.setEnabled(false);
                                       yesTestDriveRadioButton.setFocusable(false);
                                       noTestDriveRadioButton.setEnabled(false);
                                       noTestDriveRadioButton.setFocusable(false);

                                       yesFirstTimeBuyerRadioButton.setEnabled(false);
                                       yesFirstTimeBuyerRadioButton.setFocusable(false);
                                       noFirstTimeBuyerRadioButton.setEnabled(false);
                                       noFirstTimeBuyerRadioButton.setFocusable(false);

                                       calendarWhenButton.setEnabled(false);
                                       calendarWhenButton.setFocusable(false);
                                       whenTestDriveEditText.setEnabled(false);
                                       whenTestDriveEditText.setFocusable(false);
                                       carUsedTestDriveSpinner.setEnabled(false);
                                       carUsedTestDriveSpinner.setFocusable(false);

                                       nameEditText.setEnabled(false);
                                       nameEditText.setFocusable(false);
                                       brandSpinner.setEnabled(false);
                                       brandSpinner.setFocusable(false);
                                       variantExistingSpinner.setEnabled(false);
                                       variantExistingSpinner.setFocusable(false);
                                       carNameTextView.setEnabled(false);
                                       carNameTextView.setFocusable(false);
                                       eprButton.setEnabled(false);
                                       eprButton.setFocusable(false);

                                       otherReasonEditText.setEnabled(false);
                                       otherReasonEditText.setFocusable(false);

                                       editProductSwitchCompat.setEnabled(false);
                                       editProductSwitchCompat.setFocusable(false);

                                       editExistingVehicleSwitchCompat.setEnabled(false);
                                       editExistingVehicleSwitchCompat.setFocusable(false);

                                       variantColorSpinner.setEnabled(false);
                                       variantColorSpinner.setFocusable(false);

                                       purchaseModeRadioGroup.setEnabled(false);
                                       purchaseModeRadioGroup.setFocusable(false);
                                       financePurchaseModeRadioButton.setEnabled(false);
                                       financePurchaseModeRadioButton.setFocusable(false);
                                       cashPurchaseModeRadioButton.setEnabled(false);
                                       cashPurchaseModeRadioButton.setFocusable(false);

                                       financeFromRadioGroup.setEnabled(false);
                                       financeFromRadioGroup.setFocusable(false);
                                       inHouseRadioButton.setEnabled(false);
                                       inHouseRadioButton.setFocusable(false);
                                       selfRadioButton.setEnabled(false);
                                       selfRadioButton.setFocusable(false);
                                       otherRadioButton.setEnabled(false);
                                       otherRadioButton.setFocusable(false);
                                       purchaseValueEditText.setEnabled(false);
                                       purchaseValueEditText.setFocusable(false);
                                       bankNameSpinner.setEnabled(false);
                                       bankNameSpinner.setFocusable(false);

                                   }
                               }
                            }

                        }





                    // The name is built as salutation, first name, last name, each capitalised and
                    // each skipped when empty. Example: "dr", "a", "b" gives "Dr A B". The
                    // trailing space is trimmed before display.
                    String name = "";
                    if(leadListingModel!=null) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            name = StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            name = name + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            name = name + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(name)) {
                            nameEditText.setText(name.trim());
                        }

                        // Quote codes: 1 means yes and shows the quote date, 2 leaves both radios
                        // unchecked, and any other value, 0 included, means no.
                        if(leadListingModel.getCustomerQuote() == 1){
                            yesQuoteRadioButton.setChecked(true);
                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                            if (HelperFunction.checkStringEmpty(leadListingModel.getQuoteDate())) {
                                // Only the part before the first whitespace is used, so a
                                // "yyyy-MM-dd HH:mm:ss" value is shown as "dd-MMM-yyyy". The month
                                // abbreviation follows the device's default locale. On a parse
                                // failure the field keeps its previous text.
                                String str[] = leadListingModel.getQuoteDate().split("\\s+");
                                if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                        String strDate;

                                        strDate = sdf1.format(sdf.parse(str[0]));

                                        whenQuoteEditText.setText(strDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }



                        } else if(leadListingModel.getCustomerQuote() == 2) {
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.GONE);

                        }else{
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(true);
                            yesQuoteLinearLayout.setVisibility(View.GONE);
                        }





                        // "Finance" (case-insensitive) selects finance, and any other non-empty
                        // mode selects cash. Either way it counts as one mandatory field.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if(leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance"))
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            else
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);


                            currentMandatoryFields++;
                        }



                        // makeYear is set here, before the existing-vehicle block, so that block
                        // can append "Make year: …" to the vehicle label. A year of 0 or less
                        // leaves makeYear unset, and then the year spinner is not filled.
                        if(leadListingModel.getOldVehicleMakeYear()>0)                          {
                            makeYear  =   String.valueOf( leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }

                        // 2 means not applicable
                        if(leadListingModel.getIsTestDriveGiven() == 1){
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            // This adds the current count to itself plus 3, so the result depends
                            // on what was counted before. With 1 counted from the purchase mode
                            // the total becomes 5; with 0 it becomes 3.
                            currentMandatoryFields += currentMandatoryFields + 3;

                        } else if(leadListingModel.getIsTestDriveGiven() == 2) {
                            testDriveGivenRadioGroup.clearCheck();


                             testDriveNoLinearLayout.setVisibility(View.GONE);
                              testDriveLinerLayout.setVisibility(View.GONE);

                        }else{
                            yesTestDriveRadioButton.setChecked(false);


                            noTestDriveRadioButton.setChecked(true);
                            testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                            currentMandatoryFields++;
                        }


                        // primaryVariantID stays 0 when the lead has no primary variant.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                    }


                    // The competition codes in this first pass are: 1 yes, 0 no, 2 cleared, and
                    // anything else did not ask.
                    if(leadListingModel.getInterestedInCompetition() == 1){
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);


                        populateCompetitionBrandSpinner();
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 0){
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 2){
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else   {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }



                        //IsExistingVehicle
                    if(leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1){

                        if(existingProductModel != null){
                            if(HelperFunction.checkStringEmpty(existingProductModel.getBrandName())){
                                existingBrandName = existingProductModel.getBrandName().trim();
                         brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }

                            // name is reused here for the vehicle label, e.g. "ModelX
                            // VariantY\nMake year: N".
                            name = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                name = existingProductModel.getModelName().trim() + " ";
                                existingModelName = existingProductModel.getModelName().trim();
                            }
                            if(leadListingModel.getIsExistingVehicle() == 1){
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            }
                            else  if(leadListingModel.getIsExistingVehicle() == 2){
                                firstTimeBuyerRadioGroup.clearCheck();
                            }
                            else{
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }

                            existingProductModel.getModelID();


                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName().trim();
                                name = name + existingVariantName;
                            }


                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }




                                // When the label is empty, brand() runs, even if it already ran at
                                // 417 for a non-empty brand name.
                                if(HelperFunction.checkStringEmpty(name)) {
                                    if (HelperFunction.checkStringEmpty(makeYear)) {
                                        name = name + "\nMake year: " + makeYear;
                                    }
                                    firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                    existingVehicleNameTextView.setText(name.trim());
                                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                    editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                    existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                    selectExistingVehicleLayout.setVisibility(View.GONE);



                                } else{
                                    firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                           editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                                    brand();
                        }


                        }else{
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }

                    }else{
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }






                    // This runs after the existing-vehicle branch, so it has the last word on the
                    // first-time-buyer radio. IsExistingVehicle 1 means not a first-time buyer, 2
                    // clears the choice, and any other value means first-time buyer.
                    if(leadListingModel != null){
                        if(leadListingModel.getIsExistingVehicle() == 1){
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        }
                        else  if(leadListingModel.getIsExistingVehicle() == 2){

                            firstTimeBuyerRadioGroup.clearCheck();
                        }
                        else{
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);

                        }

                    }

                    // The edit switch starts off, so the summary view stays in charge until the
                    // user turns it on.
                    editExistingVehicleSwitchCompat.setChecked(false);


                    // This second pass over the competition flag runs after the first one at 382,
                    // so its mapping is the one that stays. 1 means yes and fills the brand
                    // spinner, 2 clears the choice, 3 means did not ask, and any other value, 0
                    // included, means no.
                    if(leadListingModel.getInterestedInCompetition() == 1){
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);


                        // By now the competition brand and model names from 402 to 406 are already
                        // stored in fields. The first call at 387 ran before those assignments.
                        populateCompetitionBrandSpinner();
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 2){
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 3){
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else   {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                    //products
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        String carName = "";
                        // primary variant first
                        for (int i = 0; i < productModelArrayList.size(); i++) {

                            ProductModel pModel = productModelArrayList.get(i);

                            if(pModel != null ){

                                if(pModel.getVariantID() == primaryVariantID){
                                    if (HelperFunction.checkStringEmpty(pModel.getModelName())) {
                                        carName = pModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(pModel.getVariantName())) {
                                        carName = carName + pModel.getVariantName();
                                        if (pModel.getVariantID() > 0) {
                                            initChipView(pModel.getModelName()+" "+pModel.getVariantName(), String.valueOf(pModel.getVariantID()));
                                        }
                                    }

                                    if (pModel.getModelID() > 0) {
                                        // modelkey is taken only from the primary-variant product.
                                        modelkey = String.valueOf(pModel.getModelID());

                                    }

                                    carName = carName + "\n";

                                    // Only the first product that matches the primary variant is
                                    // used here.
                                    break;
                                }
                            }
                        }

                        for (int i = 0; i < productModelArrayList.size(); i++) {

                            ProductModel pModel = productModelArrayList.get(i);

                            if(pModel != null ){

                                // If primaryVariantID stayed 0, only products whose variant id is
                                // also 0 are left out of this loop.
                                if(pModel.getVariantID() != primaryVariantID){
                                    if (HelperFunction.checkStringEmpty(pModel.getModelName())) {
                                        carName = carName + pModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(pModel.getVariantName())) {
                                        carName = carName + pModel.getVariantName();
                                        if (pModel.getVariantID() > 0) {
                                            initChipView(pModel.getModelName()+" "+pModel.getVariantName(), String.valueOf(pModel.getVariantID()));
                                        }
                                    }


                                }



                                carName = carName + "\n";
                            }

                        }

                        carNameOldTextView.setText(carName.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);

                    }


                    // The step circle is filled only once currentMandatoryFields reaches
                    // totalMandatoryFields (8). The booking purchase mode further down still
                    // increments the count, but after this check, so it does not change the circle
                    // drawn here.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }







                        //BookingMaster
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                        // Sources are applied in this order: the lead, then the booking, then the
                        // delivery. Each one overwrites the quote widgets the previous one set.
                        // The booking's name replaces the lead's name only when bookingId is above
                        // 0.
                        if (bookingMasterModel != null) {

                            bookingId = bookingMasterModel.getId();
                            if(bookingId >0 ){


                                    name = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    name = StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";

                                }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                            name = name + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";

                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                            name = name + StringUtils.capitalize(bookingMasterModel.getLastName());
                                        }

                                        if (HelperFunction.checkStringEmpty(name)) {
                                            nameEditText.setText(name.trim());


                                        }


                                }




                            // The quote codes match the lead's: 1 means yes and shows the date, 2
                            // unchecks both radios, and any other value means no.
                            if(bookingMasterModel.getCustomerQuote() == 1){
                            yesQuoteRadioButton.setChecked(true);
                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getQuoteDate())) {
                                String str[] = bookingMasterModel.getQuoteDate().split("\\s+");
                                if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                        String strDate;

                                        strDate = sdf1.format(sdf.parse(str[0]));

                                        whenQuoteEditText.setText(strDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }



                        } else if(bookingMasterModel.getCustomerQuote() == 2) {
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.GONE);

                        }else{
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(true);
                            yesQuoteLinearLayout.setVisibility(View.GONE);
                        }


                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())){
                                if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance"))
                                    purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                else
                                    purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);

                                    // This counts the purchase mode a second time when both the
                                    // lead and the booking carry one.
                                    currentMandatoryFields++;

                            }





                            // Finance type is read only when the purchase mode is Finance.
                            // In-House and Self show the bank spinner, Other shows the free-text
                            // field and hides the other-bank layout, and the purchase value field
                            // is hidden in all three cases. An unrecognised type leaves the radios
                            // as they were.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                    bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())){
                                    if(bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        otherLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(true);
                                        selfRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);


                                    }


                                    else if(bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        otherLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(true);
                                        otherRadioButton.setChecked(false);

                                    }
                                    else  if(bookingMasterModel.getFinanceType().equalsIgnoreCase("Other")) {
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
                            }


                        }



                    //DeliveryMaster
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                    // deliveryId stays 0 when there is no delivery record.
                    if (deliveryMasterModel != null) {

                       deliveryId = deliveryMasterModel.getId();

                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();


                            if (documentsModelArrayList != null  && documentsModelArrayList.size() > 0) {

                                for (int i = 0; i < documentsModelArrayList.size(); i++) {

                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    // Only the delivery-order document with a non-empty file name
                                    // is loaded. When there are several, each one starts a load
                                    // into the same image view.
                                    if (documentsModel != null && HelperFunction
                                            .checkStringEmpty(documentsModel.getFileName()) && documentsModel.
                                            getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())) {

                                        // The image is loaded only when storage permission is
                                        // granted. Otherwise deliveryOrderImageUri keeps its
                                        // previous value.
                                        if(getStoragePermission())
                                            ImageLoader.getInstance()
                                                    .displayImage(documentsModel.getFileName(),
                                                    deliveryOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                            // The URI points at the image loader's disk-cache
                                                            // copy of the file, not at the remote file name.
                                                            File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            deliveryOrderImageTextView.setVisibility(View.GONE);
                                                            deliveryOrderImageUri =  Uri.fromFile(file);


                                                        }
                                                    });




                                    }

                                }
                            }




                        // A delivery quote of 2 leaves whatever the lead or booking set. 1 means
                        // yes and fills the date, and any other value means no.
                        if(deliveryMasterModel.getCustomerQuote() != 2) {
                            if(deliveryMasterModel.getCustomerQuote() == 1) {

                                  yesQuoteRadioButton.setChecked(true);
                                noQuoteRadioButton.setChecked(false);
                                yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getQuoteDate())) {
                                    String str[] = deliveryMasterModel.getQuoteDate().split("\\s+");
                                    if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                        try {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                            String strDate;

                                            strDate = sdf1.format(sdf.parse(str[0]));

                                            whenQuoteEditText.setText(strDate);

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                            }
                            else {

                                yesQuoteRadioButton.setChecked(false);
                                noQuoteRadioButton.setChecked(true);
                                yesQuoteLinearLayout.setVisibility(View.GONE);
                            }
                        }


                    }


                    // This is the final pass over follow-ups, and it runs after every field has
                    // been filled. Each non-null follow-up with a state triggers one of three
                    // calls, in list order: delivered disables the fields, dpr fetches the
                    // delivery approval, and any other state enables the fields. With several
                    // follow-ups, every call runs, one after another.
                    if (followupModels != null) {
                        for(int j=0; j<followupModels.size(); j++){

                            if(followupModels.get(j)!=null) {

                                if (HelperFunction.checkStringEmpty(followupModels.get(j).getState())) {
                                    if (followupModels.get(j).getState().equalsIgnoreCase("delivered")) {

                                        setEnableDisableFields(false);
                                    }
                                    else if (followupModels.get(j).getState().equalsIgnoreCase("dpr")) {

                                        getDeliveryApprovalDetail();
                                    }else{
                                        setEnableDisableFields(true);

                                    }

                                }





                            }

                        }
                    }


                }


                // getColor runs after all products have been read.
                if( variantIDArrayList != null) {
                    getColor();

                }

            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }





}
