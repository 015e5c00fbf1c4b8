/*
 * Paints a row of step buttons as filled or empty circles according to whether a LeadMasterModel
 * holds every required field of each step for the chosen flow: five steps for registration, five
 * for booking and six for delivery. The constructor binds the buttons from the given root view and
 * sends a lead-history request; processResponse takes the first usable test-drive entry from the
 * reply, stores it on the shared model, and calls checkMandatory again so the steps that depend on
 * the test drive are repainted. Each checkStep method reads the model on its own, works out one
 * boolean and paints one button, so within a flow the checks can run in any order. The model is
 * read by every check and written only by processResponse.
 */
package com.talderen.ideal.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants.RESPONSE_TYPE;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebConstant.RES_LEAD_DETAIL;
import com.talderen.ideal.application.WebConstant.RES_LEAD_HISTORY;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.talderen.ideal.application.WebConstant.HTTP_METHOD.GET;

/**
 * One instance both sends the lead-history request and receives its reply, because it registers
 * itself as the request's listener in getLeadHistory.
 */
public class TopNavigationValidator implements WebHandlerListener{
    /**
     * Used to resolve the button text colours, to build the WebHandler and to show an error toast;
     * processResponse skips its work when this is null.
     */
    private Context context;
    /**
     * selectedFlow chooses which set of step checks checkMandatory runs; it is lower-cased before
     * matching, so "Booking" and "BOOKING" both select the booking checks.
     */
    private String currentStepFragment,selectedFlow;
    /**
     * Looked up by id in initView; registration and booking paint step1 to step5, and only the
     * delivery flow paints step6Button. Android's findViewById returns null for an id missing from
     * rootView, and painting that button would then throw.
     */
    private Button step1Button,step2Button,step3Button,step4Button,step5Button,step6Button;
    /**
     * The caller's model, held by reference: every check reads it, and processResponse replaces
     * its test-drive record, so the caller's object sees that change too.
     */
    private LeadMasterModel leadMasterModel;
    private View rootView;

    /**
     * Fields are assigned before initView and getLeadHistory run, because initView reads rootView
     * and getLeadHistory reads leadMasterModel and context. The constructor paints no button;
     * painting happens when the caller invokes checkMandatory or when the history reply arrives
     * and processResponse calls it.
     */
    public TopNavigationValidator(View rootView, Context context, String currentStepFragment, String selectedFlow,LeadMasterModel leadMasterModel) {
        this.rootView=rootView;
        this.context = context;
        this.currentStepFragment = currentStepFragment;
        this.selectedFlow = selectedFlow;
        this.leadMasterModel = leadMasterModel;
        initView();
        // Called even when the model has no lead id; in that case the request goes out for lead 0.
        getLeadHistory();
    }

    /**
     * Binds the six step buttons once; the check methods reuse these references and never look
     * them up again.
     */
    public void initView(){
        step1Button=rootView.findViewById(R.id.step1Button);
        step2Button=rootView.findViewById(R.id.step2Button);
        step3Button=rootView.findViewById(R.id.step3Button);
        step4Button=rootView.findViewById(R.id.step4Button);
        step5Button=rootView.findViewById(R.id.step5Button);
        step6Button=rootView.findViewById(R.id.step6Button);
    }

    /**
     * Returns false only when the model is null or selectedFlow does not pass checkStringEmpty,
     * and then no button is repainted. In every other case it returns true whatever the steps
     * show, including a flow name that matches none of the three cases, where nothing is
     * repainted. The boolean therefore says whether checks could run, not whether they passed.
     */
    public boolean checkMandatory(){
        if(leadMasterModel!=null && HelperFunction.checkStringEmpty(selectedFlow)){
            // Each case calls its step checks in order, but every check paints its own button on
            // its own, so a failing step does not stop the later ones from being evaluated.
            switch (selectedFlow.toLowerCase()){
                case "registration":
                    checkStep1Registration();
                    checkStep2Registration();
                    checkStep3Registration();
                    checkStep4Registration();
                    checkStep5Registration();
                    break;

                case "booking":
                    checkStep1Booking();
                    checkStep2Booking();
                    checkStep3Booking();
                    checkStep4Booking();
                    checkStep5Booking();
                    break;

                case "delivery":
                    checkStep1Delivery();
                    checkStep2Delivery();
                    checkStep3Delivery();
                    checkStep4Delivery();
                    checkStep5Delivery();
                    checkStep6Delivery();
                    break;
            }
        }else{
            return false;
        }
        // Reached after any switch outcome, so a flow such as "quotation" still returns true.
        return true;
    }

    /**
     * The registration contact step is filled only when the lead listing has a salutation and a
     * first name, the phone/email list has at least one entry and every entry is non-null with a
     * value, and the address has a city and a locality. A field counts as present when
     * HelperFunction.checkStringEmpty returns true for it. A missing listing leaves the flag
     * false, since it is seeded only from the salutation.
     */
    private void checkStep1Registration(){
        boolean step1 = false;
        if(leadMasterModel!=null){
            LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=leadMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel=leadMasterModel.getAddressModel();

            if(leadListingModel!=null){
                // The flag is seeded from the salutation and every later check can only clear it,
                // so no later field can make up for a missing salutation or listing.
                step1=HelperFunction.checkStringEmpty(leadListingModel.getSalutation());
                if(step1==true && !HelperFunction.checkStringEmpty(leadListingModel.getFirstName())){
                    step1=false;
                }
            }

            // This loop clears the flag on any bad entry without guarding on its current value.
            // Example: a filled phone entry followed by an email entry with an empty value gives
            // false, and an empty or null list also gives false.
            if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0){
                for(int i=0;i<phoneEmailModelArrayList.size();i++){
                    PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(i);
                    if(phoneEmailModel!=null){
                        if(!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())){
                            step1=false;
                        }
                    }else{
                        step1=false;
                    }
                }
            }else{
                step1=false;
            }

            // City and locality are required; a missing address object fails the step outright.
            if(addressModel!=null){
                if(step1==true && !HelperFunction.checkStringEmpty(addressModel.getCity())){
                    step1=false;
                }
                if(step1==true && !HelperFunction.checkStringEmpty(addressModel.getLocality())){
                    step1=false;
                }
            }else{
                step1=false;
            }
        }
        // The same boolean decides both the background drawable and the text colour, through
        // makeButtonFill or makeButtonEmpty.
        if(step1==true){
            makeButtonFill(step1Button);
        }else{
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * The registration product step needs, on the lead listing, a lead source and a purchase mode;
     * then every product in the list with a segment, model and variant name; then a test-drive
     * record that is either done with details or not done with a reason. A missing listing leaves
     * the flag false, since only the lead source seeds it.
     */
    private void checkStep2Registration(){
        boolean step2 = false;
        if(leadMasterModel!=null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();

            if (leadListingModel != null) {
                // Seeded from the lead source and then narrowed by the purchase mode; all later
                // checks can only keep or clear the flag.
                step2 = HelperFunction.checkStringEmpty(leadListingModel.getLeadSource());
                if (step2 == true && !HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                    step2 = false;
                }
            }

            // Every product must be non-null and fully named; an empty or null product list fails
            // the step even if the listing fields passed.
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getSegmentName())) {
                            step2 = false;
                        }
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            step2 = false;
                        }
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            step2 = false;
                        }
                    } else {
                        step2 = false;
                    }
                }
            } else {
                step2 = false;
            }

            // A null test-drive model or an empty status fails the step. A status of "1" takes the
            // done branch, which needs whom, when and a response text; any other status takes the
            // not-done branch, which needs a reason. The test-drive model is normally filled in by
            // processResponse from the lead history.
            if (testDriveModel!=null && HelperFunction.checkStringEmpty(testDriveModel.getStatus())) {
                if (testDriveModel.getStatus().equalsIgnoreCase("1")) {
                    if (step2 == true && !HelperFunction.checkStringEmpty(testDriveModel.getWhom())) {
                        step2 = false;
                    }
                    if (step2 == true && !HelperFunction.checkStringEmpty(testDriveModel.getWhen())) {
                        step2 = false;
                    }
                    if (step2 == true && HelperFunction.checkStringEmpty(testDriveModel.getResponse())) {
                        String response=testDriveModel.getResponse();
                        // The response text must parse as a JSON object holding the car_used key.
                        // Text that is not valid JSON is caught and fails the step instead of
                        // escaping the method.
                        try {
                            JSONObject responseObj=new JSONObject(response);
                            if (step2 == true && !HelperFunction.hasJSON(responseObj,RES_LEAD_HISTORY.car_used.name())) {
                                step2 = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            step2 = false;
                        }
                    } else {
                        step2 = false;
                    }
                }else{
                    // In the not-done branch the flag can only stay true if it was already true
                    // and a not-done reason is present; a missing reason clears it.
                    if (step2 == true && HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())) {
                        step2 = true;
                    } else {
                        step2 = false;
                    }
                }

            } else {
                step2 = false;
            }
        }
        if (step2 == true) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * The registration exchange step is filled only when an exchange product exists with an id
     * above 0 and all its vehicle details are present. With no exchange record, the button stays
     * empty.
     */
    private void checkStep3Registration(){
        boolean step3 = false;
        if(leadMasterModel!=null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            // An id of 0 or below is treated as no exchange, and the flag keeps its initial false.
            if (exchangeProductModel != null && exchangeProductModel.getId()>0) {
                if(exchangeProductModel.getProductModel()!=null) {
                    ProductModel productModel=exchangeProductModel.getProductModel();
                    // The brand seeds the flag. If the nested product model is null the flag stays
                    // false, so every later check is skipped.
                    step3 = HelperFunction.checkStringEmpty(productModel.getBrandName());
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        step3 = false;
                    }
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        step3 = false;
                    }
                }

                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    step3 = false;
                }
                // The numeric fields must be strictly positive: a model year, mileage, expected
                // price or quoted price of 0 fails the step just as an empty text field does.
                if (step3 == true && !(exchangeProductModel.getModelYear()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getMilage()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getExpectedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getQuotedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    step3 = false;
                }
            }
        }
        if (step3 == true) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * The registration quotation step: it takes the variant of the first non-null product, finds
     * the first quotation master with the same variant, and reports whether its quotation list is
     * non-empty, judged by its last entry. Any other outcome leaves the button empty.
     */
    private void checkStep4Registration(){
        boolean step4 = false;
        int variantId=0;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

            // With no products, variantId stays 0, and the quotation scan below then compares the
            // masters against variant 0.
            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                step4 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        // only the first non-null product decides the variant
                        if (productModel.getVariantID() > 0) {
                            variantId = productModel.getVariantID();
                        }
                        // The loop stops at the first non-null product; null entries before it
                        // clear the flag, but the quotation scan below can still overwrite that
                        // result.
                        break;
                    } else {
                        step4 = false;
                    }
                }
            } else {
                step4 = false;
            }

            // Every master before the first match clears the flag, and the first match decides the
            // result and ends the scan. Example: variantId 12 and masters [variant 7, variant 12
            // with two quotations] gives false for the first, then true for the second, so the
            // button is filled. A master for variant 12 with an empty quotation list gives false
            // and stops.
            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {
                        // The variant ids are compared in their text form, so 12 matches 12; a
                        // master whose variant id differs, including a product variant that stayed
                        // 0, takes the else branch and clears the flag.
                        if (String.valueOf(variantId).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                // Each entry overwrites the flag, so the outcome is decided by the
                                // last entry alone: [quotation, null] gives false and [null,
                                // quotation] gives true.
                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                    if (quotationsModel != null) {
                                        step4 = true;
                                    } else {
                                        step4 = false;
                                    }
                                }
                                // Only the first matching master is examined; later masters with
                                // the same variant are never checked.
                                break;
                            } else {
                                step4 = false;
                                break;
                            }
                        } else {
                            step4 = false;
                        }
                    }else{
                        step4 = false;
                    }
                }
            } else {
                // A null or empty quotation list fails the step whatever the products held.
                step4 = false;
            }
        }
        if(step4==true) {
            makeButtonFill(step4Button);
        }else{
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * The registration follow-up step needs a lead status other than "none" (matched without
     * regard to case), a follow-up type and a follow-up date-time. A missing lead listing leaves
     * the button empty.
     */
    private void checkStep5Registration(){
        boolean step5 = false;
        if(leadMasterModel!=null) {
            LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
            if (leadListingModel != null) {
                step5 = HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus());
                // The equalsIgnoreCase call runs only once step5 is already true, which requires
                // the status to have passed checkStringEmpty.
                if (step5 && leadListingModel.getLeadStatus().equalsIgnoreCase("none")) {
                    step5 = false;
                }
                if (step5 == true && !HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                    step5 = false;
                }
                // The empty branch keeps the flag when the date-time is present; the else branch
                // clears it both for a missing date-time and for any earlier failure.
                if (step5 == true && HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {

                } else {
                    step5 = false;
                }

            }
        }
        if(step5==true) {
            makeButtonFill(step5Button);
        }else{
            makeButtonEmpty(step5Button);
        }
    }

    private void checkStep1Booking(){
        boolean step1 = false;
        if(leadMasterModel!=null) {
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            if(bookingMasterModel!=null) {

                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                AddressModel addressModel = bookingMasterModel.getAddressModel();

                // Seeded from the booking salutation; if the booking record is null, this line and
                // every check after it are skipped and the flag stays false.
                step1 = HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation());
                if (step1 == true && !HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                    step1 = false;
                }

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null) {
                            if (!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                step1 = false;
                            }
                        } else {
                            step1 = false;
                        }
                    }
                } else {
                    step1 = false;
                }

                // Compared with the registration contact step, this address check adds the state
                // and the first address line to the city and the locality.
                if (addressModel != null) {
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getCity())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getState())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getState())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getAddressLine1())) {
                        step1 = false;
                    }
                } else {
                    step1 = false;
                }
            }
        }
        if(step1==true){
            makeButtonFill(step1Button);
        }else{
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * The booking product step needs the product list, the same test-drive rules as registration,
     * a booking record with an accepted purchase mode and its finance details, and a vehicle
     * colour id above 0. Unlike registration, it does not look at the listing's lead source.
     */
    private void checkStep2Booking(){
        boolean step2 = false;
        if(leadMasterModel!=null) {
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // The flag is seeded true as soon as the product list is non-empty, and each later
                // rule can only clear it.
                step2 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getSegmentName())) {
                            step2 = false;
                        }
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            step2 = false;
                        }
                        if (step2 == true && !HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            step2 = false;
                        }
                    } else {
                        step2 = false;
                    }
                }
            } else {
                step2 = false;
            }

            // Same test-drive rules as in checkStep2Registration: a status of "1" needs whom, when
            // and a response holding car_used; any other status needs a not-done reason.
            if (testDriveModel!=null && HelperFunction.checkStringEmpty(testDriveModel.getStatus())) {
                if (testDriveModel.getStatus().equalsIgnoreCase("1")) {
                    if (step2 == true && !HelperFunction.checkStringEmpty(testDriveModel.getWhom())) {
                        step2 = false;
                    }
                    if (step2 == true && !HelperFunction.checkStringEmpty(testDriveModel.getWhen())) {
                        step2 = false;
                    }
                    if (step2 == true && HelperFunction.checkStringEmpty(testDriveModel.getResponse())) {
                        String response=testDriveModel.getResponse();
                        try {
                            JSONObject responseObj=new JSONObject(response);
                            if (step2 == true && !HelperFunction.hasJSON(responseObj,RES_LEAD_HISTORY.car_used.name())) {
                                step2 = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            step2 = false;
                        }
                    } else {
                        step2 = false;
                    }
                }else{
                    if (step2 == true && HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())) {
                        step2 = true;
                    } else {
                        step2 = false;
                    }
                }

            } else {
                step2 = false;
            }

            // A missing booking record fails the step, so the purchase mode and vehicle colour
            // below are required for booking.
            if(bookingMasterModel!=null){
                if (step2 == true && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                    // The purchase mode is compared without regard to case, but the finance-type
                    // switch below matches case exactly: "in-house" in lower case falls to default
                    // and fails the step.
                    if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")){
                        if(step2 == true && HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())){
                            switch (bookingMasterModel.getFinanceType()){
                                case "In-House":
                                    // In-House finance needs only a purchase value, tested through
                                    // its String.valueOf form.
                                    if(step2 == true && !HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getPurchaseValue()))){
                                        step2=false;
                                    }
                                    break;

                                // DSA finance needs a bank record whose name is present, plus the
                                // DSA name and the DSA mobile number.
                                case "DSA":
                                    if(step2 == true && !(bookingMasterModel.getBankModel()!=null && HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName())))){
                                        step2=false;
                                    }
                                    if(step2==true && !HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())){
                                        step2=false;
                                    }
                                    if(step2==true && !HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())){
                                        step2=false;
                                    }
                                    break;

                                // Self finance needs only a bank record whose name is present; the
                                // DSA fields are not checked.
                                case "Self":
                                    if(step2 == true && !(bookingMasterModel.getBankModel()!=null && HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName())))){
                                        step2=false;
                                    }
                                    break;
                                default:
                                    step2=false;
                                    break;
                            }
                        }else{
                            step2=false;
                        }
                    }else if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")){

                    }else{
                        // Cash needs no further detail, while any purchase mode other than Finance
                        // or Cash fails the step.
                        step2=false;
                    }
                }else{
                    step2=false;
                }

                // The vehicle colour id must be above 0. The empty branch keeps the flag, and the
                // else branch clears it for a missing colour and for any earlier failure.
                if(step2==true && bookingMasterModel.getVehicleColorID()>0){

                }else{
                    step2=false;
                }
            }else{
                step2=false;
            }

        }
        if (step2 == true) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * The booking exchange step needs an exchange type on the booking record and an exchange
     * product with an id above 0 and every vehicle detail present. When the exchange type is
     * "in-house" (any case), a purchase price above 0 is also required.
     */
    private void checkStep3Booking() {
        boolean step3 = false;
        if(leadMasterModel!=null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if(bookingMasterModel!=null){
                step3 = HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getExchangeType()));
            }
            // Unlike registration, a missing exchange product is set to false explicitly rather
            // than left at its seed, so a present exchange type alone never fills this button.
            if (exchangeProductModel != null && exchangeProductModel.getId()>0) {
                if(exchangeProductModel.getProductModel()!=null) {
                    ProductModel productModel=exchangeProductModel.getProductModel();
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                        step3 = false;
                    }
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        step3 = false;
                    }
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        step3 = false;
                    }
                } else {
                    step3 = false;
                }

                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getModelYear()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getMilage()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getExpectedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getQuotedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    step3 = false;
                }

                // Only "in-house" adds a rule. Other exchange types pass through the switch
                // unchanged, while a missing type fails the step.
                if(bookingMasterModel!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())){
                    switch (bookingMasterModel.getExchangeType().toLowerCase()){
                        case "in-house":
                            if (step3 == true && !(exchangeProductModel.getPurchasePrice()>0)) {
                                step3 = false;
                            }
                            break;
                    }
                }else{
                    step3=false;
                }
            }else{
                step3=false;
            }
        }
        if (step3 == true) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * Same quotation rule as checkStep4Registration: the first non-null product's variant must
     * match a quotation master, and the first such master's quotation list decides, through its
     * last entry.
     */
    private void checkStep4Booking(){
        boolean step4 = false;
        int variantId=0;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                step4 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        // only the first non-null product decides the variant
                        if (productModel.getVariantID() > 0) {
                            variantId = productModel.getVariantID();
                        }
                        break;
                    } else {
                        step4 = false;
                    }
                }
            } else {
                step4 = false;
            }

            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {
                        if (String.valueOf(variantId).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                    if (quotationsModel != null) {
                                        step4 = true;
                                    } else {
                                        step4 = false;
                                    }
                                }
                                break;
                            } else {
                                step4 = false;
                                break;
                            }
                        } else {
                            step4 = false;
                        }
                    }else{
                        step4 = false;
                    }
                }
            } else {
                step4 = false;
            }
        }
        if(step4==true) {
            makeButtonFill(step4Button);
        }else{
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * The booking payment step combines the quotation rule of step 4 with two booking fields: an
     * expected delivery value and an amount collected above 0. Example: a matching master with
     * quotations but an amount collected of 0 leaves the button empty.
     */
    private void checkStep5Booking() {
        boolean step5 = false;
        int variantId=0;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                step5 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        // only the first non-null product decides the variant
                        if (productModel.getVariantID() > 0) {
                            variantId = productModel.getVariantID();
                        }
                        break;
                    } else {
                        step5 = false;
                    }
                }
            } else {
                step5 = false;
            }

            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {
                        if (String.valueOf(variantId).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                    if (quotationsModel != null) {
                                        step5 = true;
                                    } else {
                                        step5 = false;
                                    }
                                }
                                break;
                            } else {
                                step5 = false;
                                break;
                            }
                        } else {
                            step5 = false;
                        }
                    }else{
                        step5 = false;
                    }
                }
            } else {
                step5 = false;
            }

            // These booking checks are gated on the flag, so they only clear a step that the
            // quotation rule already passed; a missing booking record fails the step.
            if(bookingMasterModel!=null){
                if(step5 == true && !HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())){
                    step5 = false;
                }
                if(step5 == true && !(bookingMasterModel.getAmountCollected()>0)){
                    step5 = false;
                }
            }else{
                step5 = false;
            }
        }
        if(step5==true) {
            makeButtonFill(step5Button);
        }else{
            makeButtonEmpty(step5Button);
        }
    }

    private void checkStep1Delivery(){
        boolean step1 = false;
        if(leadMasterModel!=null) {
            DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
            if(deliveryMasterModel!=null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList=deliveryMasterModel.getPhoneEmailModelArrayList();
                AddressModel addressModel = deliveryMasterModel.getAddressModel();
                // Seeded from the delivery salutation, after which the checks can only clear the
                // flag.
                step1 = HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation());
                if (step1 == true && !HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                    step1 = false;
                }
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                        if (phoneEmailModel != null) {
                            if (!HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                step1 = false;
                            }
                        } else {
                            step1 = false;
                        }
                    }
                } else {
                    step1 = false;
                }
                if (addressModel != null) {
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getCity())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getState())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getState())) {
                        step1 = false;
                    }
                    if (step1 == true && !HelperFunction.checkStringEmpty(addressModel.getAddressLine1())) {
                        step1 = false;
                    }
                } else {
                    step1 = false;
                }
            }
        }
        if(step1==true){
            makeButtonFill(step1Button);
        }else{
            makeButtonEmpty(step1Button);
        }
    }

    /**
     * The delivery product step reuses the product, test-drive and booking purchase rules, and
     * also needs a delivery record with an id above 0. The booking rules are skipped entirely when
     * there is no booking record, instead of failing the step as in checkStep2Booking.
     */
    private void checkStep2Delivery(){
        boolean step2 = false;
        if(leadMasterModel!=null) {
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            FollowupModel testDriveModel = leadMasterModel.getTestDriveModel();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
            // Seeded true only for a non-empty product list; each product must still have a
            // segment, model and variant name.
            if(productModelArrayList!=null && productModelArrayList.size()>0){
                step2 = true;
                for(int i=0;i<productModelArrayList.size();i++){
                    ProductModel productModel =productModelArrayList.get(i);
                    if(productModel!=null){
                        if(step2==true && !HelperFunction.checkStringEmpty(productModel.getSegmentName())){
                            step2 = false;
                        }
                        if(step2==true && !HelperFunction.checkStringEmpty(productModel.getModelName())){
                            step2 = false;
                        }
                        if(step2==true && !HelperFunction.checkStringEmpty(productModel.getVariantName())){
                            step2 = false;
                        }
                    }else{
                        step2 = false;
                    }
                }
            }else{
                step2 = false;
            }

            if (testDriveModel!=null && HelperFunction.checkStringEmpty(testDriveModel.getStatus())){
                if(testDriveModel.getStatus().equalsIgnoreCase("1")){
                    if(step2==true && !HelperFunction.checkStringEmpty(testDriveModel.getWhom())){
                        step2 = false;
                    }
                    if(step2==true && !HelperFunction.checkStringEmpty(testDriveModel.getWhen())){
                        step2 = false;
                    }
                    if(step2==true && HelperFunction.checkStringEmpty(testDriveModel.getResponse())){
                        String response=testDriveModel.getResponse();
                        try {
                            JSONObject responseObj=new JSONObject(response);
                            if (step2 == true && !HelperFunction.hasJSON(responseObj,RES_LEAD_HISTORY.car_used.name())) {
                                step2 = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            step2 = false;
                        }
                    }else{
                        step2 = false;
                    }
                }else{
                    // In the delivery flow, a status other than "1" fails only when the not-done
                    // reason is missing; it never sets the flag back to true.
                    if(step2==true && !HelperFunction.checkStringEmpty(testDriveModel.getNotDoneReason())){
                        step2 = false;
                    }
                }
            }else{
                step2 = false;
            }

            // These booking checks are not gated on the flag, but each of them can only clear it,
            // so the result matches the gated form used in booking.
            if(bookingMasterModel!=null){
                if(HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())){
                    if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")){
                        if(HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())){
                            // The finance-type cases match exactly as in checkStep2Booking, so any
                            // other spelling falls to default and fails.
                            switch (bookingMasterModel.getFinanceType()){
                                case "In-House":
                                    if(!HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getPurchaseValue()))){
                                        step2=false;
                                    }
                                    break;

                                case "DSA":
                                    if(!(bookingMasterModel.getBankModel()!=null && HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName())))){
                                        step2=false;
                                    }
                                    if(!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())){
                                        step2=false;
                                    }
                                    if(!HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())){
                                        step2=false;
                                    }
                                    break;

                                case "Self":
                                    if(!(bookingMasterModel.getBankModel()!=null && HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getBankModel().getName())))){
                                        step2=false;
                                    }
                                    break;
                                default:
                                    step2=false;
                                    break;
                            }
                        }else{
                            step2=false;
                        }
                    }else if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")){

                    }else{
                        step2=false;
                    }
                }else{
                    step2=false;
                }
                // Still inside the booking-record guard, so the colour id is only required when a
                // booking exists.
                if(!(bookingMasterModel.getVehicleColorID()>0)){
                    step2=false;
                }
            }

            // The empty branch means a delivery record with a positive id keeps the flag; without
            // one the step fails regardless of the checks above.
            if(deliveryMasterModel!=null && deliveryMasterModel.getId()>0){

            }else{
                step2=false;
            }
        }

        if (step2 == true) {
            makeButtonFill(step2Button);
        } else {
            makeButtonEmpty(step2Button);
        }
    }

    /**
     * The delivery exchange step repeats checkStep3Booking (exchange type, exchange product
     * details, purchase price for "in-house") and also needs a delivery record with an id above 0.
     */
    private void checkStep3Delivery(){
        boolean step3 = false;
        if(leadMasterModel!=null) {
            ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();

            if(bookingMasterModel!=null){
                step3 = HelperFunction.checkStringEmpty(String.valueOf(bookingMasterModel.getExchangeType()));
            }
            if (exchangeProductModel != null && exchangeProductModel.getId()>0) {
                if(exchangeProductModel.getProductModel()!=null) {
                    ProductModel productModel=exchangeProductModel.getProductModel();
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                        step3 = false;
                    }
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getModelName())) {
                        step3 = false;
                    }
                    if (step3 == true && !HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                        step3 = false;
                    }
                } else {
                    step3 = false;
                }

                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getModelYear()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getMilage()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getExpectedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !(exchangeProductModel.getQuotedPrice()>0)) {
                    step3 = false;
                }
                if (step3 == true && !HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                    step3 = false;
                }

                // A missing or empty exchange type fails the step; "in-house" in any case also
                // needs a purchase price above 0.
                if(bookingMasterModel!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())){
                    switch (bookingMasterModel.getExchangeType().toLowerCase()){
                        case "in-house":
                            if (step3 == true && !(exchangeProductModel.getPurchasePrice()>0)) {
                                step3 = false;
                            }
                            break;
                    }
                }else{
                    step3=false;
                }
            }else{
                step3=false;
            }

            // The delivery record is needed even when every exchange field passed, so before
            // delivery is saved this button stays empty.
            if(deliveryMasterModel!=null && deliveryMasterModel.getId()>0){

            }else{
                step3=false;
            }
        }

        if (step3 == true) {
            makeButtonFill(step3Button);
        } else {
            makeButtonEmpty(step3Button);
        }
    }

    /**
     * Same quotation rule as checkStep4Registration, painted onto the fourth button of the
     * delivery flow.
     */
    private void checkStep4Delivery(){
        boolean step4 = false;
        int variantId=0;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                step4 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        // only the first non-null product decides the variant
                        if (productModel.getVariantID() > 0) {
                            variantId = productModel.getVariantID();
                        }
                        break;
                    } else {
                        step4 = false;
                    }
                }
            } else {
                step4 = false;
            }

            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {
                        if (String.valueOf(variantId).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                    if (quotationsModel != null) {
                                        step4 = true;
                                    } else {
                                        step4 = false;
                                    }
                                }
                                break;
                            } else {
                                step4 = false;
                                break;
                            }
                        } else {
                            step4 = false;
                        }
                    }else{
                        step4 = false;
                    }
                }
            } else {
                step4 = false;
            }
        }
        if(step4==true) {
            makeButtonFill(step4Button);
        }else{
            makeButtonEmpty(step4Button);
        }
    }

    /**
     * The model getters are called, but none of their values reach the flag: step5 is set true
     * right after, so in the delivery flow the fifth button is always painted filled.
     */
    private void checkStep5Delivery(){
        boolean step5 = false;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();

        }
        // Set whether or not the model is null, so this step never shows as empty.
        step5=true;
        if(step5==true) {
            makeButtonFill(step5Button);
        }else{
            makeButtonEmpty(step5Button);
        }
    }

    /**
     * The final delivery step combines the quotation rule with the booking purchase mode. When
     * that mode is Finance (any case), a delivery record with an amount financed above 0 is also
     * required; Cash or any other mode adds nothing.
     */
    private void checkStep6Delivery(){
        boolean step6 = false;
        int variantId=0;
        if(leadMasterModel!=null) {
            ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
            BookingMasterModel bookingMasterModel=leadMasterModel.getBookingMasterModel();
            DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();

            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                // Seeded true for a non-empty product list; the first non-null product's variant
                // is then used for the quotation match below.
                step6 = true;
                for (int i = 0; i < productModelArrayList.size(); i++) {
                    ProductModel productModel = productModelArrayList.get(i);
                    if (productModel != null) {
                        // only the first non-null product decides the variant
                        if (productModel.getVariantID() > 0) {
                            variantId = productModel.getVariantID();
                        }
                        break;
                    } else {
                        step6 = false;
                    }
                }
            } else {
                step6 = false;
            }

            if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);
                    if (quotationMasterModel != null) {
                        if (String.valueOf(variantId).equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                for (int j = 0; j < quotationsModelArrayList.size(); j++) {
                                    QuotationsModel quotationsModel = quotationsModelArrayList.get(j);
                                    if (quotationsModel != null) {
                                        step6 = true;
                                    } else {
                                        step6 = false;
                                    }
                                }
                                break;
                            } else {
                                step6 = false;
                                break;
                            }
                        } else {
                            step6 = false;
                        }
                    }else{
                        step6 = false;
                    }
                }
            } else {
                step6 = false;
            }

            // A null booking or an empty purchase mode fails the step. Example: mode "Finance"
            // with a delivery amount financed of 0 gives an empty button, while mode "Cash" with a
            // matching quotation gives a filled one.
            if(bookingMasterModel!=null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())){
                if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")){
                    if(deliveryMasterModel==null || !(deliveryMasterModel.getAmountFinanced()>0)){
                        step6=false;
                    }
                }
            }else{
                step6=false;
            }
        }
        if(step6==true) {
            makeButtonFill(step6Button);
        }else{
            makeButtonEmpty(step6Button);
        }
    }

    /**
     * Marks an incomplete step with the empty-circle drawable and the bg_registration1 text
     * colour; context must be non-null here, because the colour is read through its resources.
     */
    private void makeButtonEmpty(Button button){
        button.setBackgroundResource(R.drawable.circle_empty_view);
        button.setTextColor(context.getResources().getColor(R.color.bg_registration1));
    }

    /**
     * Marks a complete step with the filled-circle drawable and the txt_steps_title text colour.
     * It is the counterpart of makeButtonEmpty, and each check calls exactly one of the two.
     */
    private void makeButtonFill(Button button){
        button.setBackgroundResource(R.drawable.circle_fill_view);
        button.setTextColor(context.getResources().getColor(R.color.txt_steps_title));
    }

    /**
     * Builds a GET request for the lead's history, with this object as listener and LEAD_HISTORY
     * as response type, and hands it to WebHandler. The reply is routed to processResponse by that
     * response-type tag.
     */
    private void getLeadHistory(){
        int leadId=0;
        // Each link of the chain is checked for null, and an id of 0 or below is ignored; in those
        // cases leadId stays 0.
        if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && leadMasterModel.getLeadListingModel().getId()>0){
            leadId=leadMasterModel.getLeadListingModel().getId();
        }

        try {
            // Example: for lead id 42 the URL is BASE_SERVICE_URL followed by
            // "/lead/42/leadhistory"; the id is the only variable part of the path.
            String url= WebConstant.BASE_SERVICE_URL + "/lead/" +leadId+"/leadhistory";
            WebHandler webHandler=new WebHandler(context,false);
            YCRequest ycRequest=new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(GET);
            ycRequest.setUrl(url);
            // A GET request carries no body, so an empty JSON object is supplied as its
            // parameters.
            JSONObject requestObj=new JSONObject();
            ycRequest.setParams(requestObj);
            // Only this tag matters to processResponse, which ignores every other response type.
            ycRequest.setResponseType(RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(new YCRequest[]{ycRequest});
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged, so the steps keep
            // whatever state the caller last painted.
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Handles the lead-history reply. Error responses and other response types are ignored. A
     * server-side "error" status shows the error message as a toast, and a status of "1" takes the
     * first usable entry of the nested data array as the test-drive record and repaints the steps.
     * Expected shape: {"status":"1","data":{"data":[{...}]}}.
     */
    @Override
    public void processResponse(YCResponse response) {
        // The raw reply is logged before anything is checked, including replies that are marked as
        // errors.
        LogUtils.LOGI("Server Response",response.getResponseString());
        try {
            // Error responses are dropped silently: no toast, no model change and no repaint.
            if(!response.isError()){
                switch(response.getResponseType()){
                    case LEAD_HISTORY:
                        // With a null context neither the toast nor the button colours could be
                        // resolved, so the reply is skipped.
                        if(context!=null){
                            try {
                                JSONObject responseObj=new JSONObject(response.getResponseString());
                                // A missing status key yields null through the default argument,
                                // so a reply without a status changes nothing.
                                String status=responseObj.optString(RES_LEAD_DETAIL.status.name(),null);
                                if(status!=null){
                                    if(status.equalsIgnoreCase("error")){

                                        // The toast is shown only when the reply carries an error
                                        // key; otherwise an error status passes silently.
                                        if(HelperFunction.hasJSON(responseObj,RES_LEAD_DETAIL.error.name())){
                                            HelperFunction.makeToast(context,responseObj.getString(RES_LEAD_DETAIL.error.name()));
                                        }
                                    }else if(status.equalsIgnoreCase("1")){
                                        if(HelperFunction.hasJSON(responseObj,RES_LEAD_HISTORY.data.name())){
                                            JSONObject dataObj=responseObj.getJSONObject(RES_LEAD_HISTORY.data.name());
                                            if(dataObj!=null){
                                                // The array sits under a second "data" key inside
                                                // the data object. With org.json, getJSONObject and
                                                // getJSONArray throw JSONException rather than
                                                // return null when a key is missing or has the wrong
                                                // type, and that is caught below.
                                                JSONArray dataArray=dataObj.getJSONArray(RES_LEAD_HISTORY.data.name());
                                                if(dataArray!=null && dataArray.length()>0){
                                                    for(int i=0;i<dataArray.length();i++){
                                                        JSONObject jsonObject=dataArray.getJSONObject(i);
                                                        if(jsonObject!=null){
                                                            FollowupModel followupModel=new FollowupModel();

                                                            // An entry whose response_type is anything other
                                                            // than "test_drive" is skipped, while an entry with
                                                            // no response_type key is accepted as it stands.
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.response_type.name())){
                                                                if(jsonObject.getString(RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")){
                                                                    followupModel.setResponseType(jsonObject.getString(RES_LEAD_HISTORY.response_type.name()));
                                                                }else{
                                                                    continue;
                                                                }
                                                            }
                                                            // Each field is copied only when present, so absent
                                                            // keys leave FollowupModel's defaults. A numeric id
                                                            // stored as text must still convert through getInt,
                                                            // or the whole parse fails.
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.id.name())){
                                                                followupModel.setId(jsonObject.getInt(RES_LEAD_HISTORY.id.name()));
                                                            }
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.lead_id.name())){
                                                                followupModel.setLeadId(jsonObject.getInt(RES_LEAD_HISTORY.lead_id.name()));
                                                            }
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.when.name())){
                                                                followupModel.setWhen(jsonObject.getString(RES_LEAD_HISTORY.when.name()));
                                                            }
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.whom.name())){
                                                                followupModel.setWhom(jsonObject.getString(RES_LEAD_HISTORY.whom.name()));
                                                            }
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.status.name())){
                                                                followupModel.setStatus(jsonObject.getString(RES_LEAD_HISTORY.status.name()));
                                                            }
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.not_done_reason.name())){
                                                                followupModel.setNotDoneReason(jsonObject.getString(RES_LEAD_HISTORY.not_done_reason.name()));
                                                            }
                                                            // The response is kept as raw text; the step-2
                                                            // checks parse it later and look for car_used.
                                                            if(HelperFunction.hasJSON(jsonObject,RES_LEAD_HISTORY.response.name())){
                                                                followupModel.setResponse(jsonObject.getString(RES_LEAD_HISTORY.response.name()));
                                                            }
                                                            // This replaces any test-drive record the caller had
                                                            // set on the shared model.
                                                            leadMasterModel.setTestDriveModel(followupModel);
                                                            // Repaints every step of the current flow, since the
                                                            // product steps (step 2) depend on the test drive
                                                            // that was just stored.
                                                            checkMandatory();
                                                            // Only the first accepted entry is used; the
                                                            // remaining history entries are not read.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(TopNavigationValidator.this.getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                }
            }
        } catch (IllegalStateException e) {
            // Catches an IllegalStateException raised anywhere in the handling, so a bad reply
            // does not crash the listener callback.
            Log.e(TopNavigationValidator.this.getClass().getName(), e.getMessage(), e);
        }
    }
}
