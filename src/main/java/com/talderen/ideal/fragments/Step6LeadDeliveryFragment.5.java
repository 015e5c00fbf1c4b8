package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DeliveryFormAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.BrokerageModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DeliveryFinanceReasonModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen for one lead's delivery step. It fills the lead, booking, quotation and delivery data
 * into the views and sets which delivery inputs can still be edited, based on followup state and
 * the screen's arguments.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    /**
     * Static, so it outlives a single fragment instance. Photo load callbacks replace it with a
     * new one-entry list.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<>();

    private TextView finalOfferPriceTextView;

    private Button deliveryButton, deliveryRedirectButton;
    private TextView leadFullNameTextView, leadFullAddressTextView, leadProfessionTextView,
            leadPrimaryNumberTextView, leadEmailTextView, financeTextView, leadSourceValueTextView, leadDateValueTextView,
            leadVehicleDetailTextView, leadSCNameTextView, leadCustomerTypeTextView,
            dateofBookingValueTextView, dsmIdvalueTextView, leadStatusTextView, leadDobTextView, leadAnniversaryTextView,
            purchasePriceValueTextView,
            exchangeCarNameTextView, exchangeCarRegNoValueTextView, exchangeCarMakeYearTextView,
            exchangeCarColorValueTextView, leadBookingFullNameTextView,
            expectedPriceValueTextView, quotedPriceValueTextView, dsaNameTextView, dsaMobileNoTextView,
            leadBookingFullAddressValueTextView, leadBookingCityValueTextView, freeAccessoriesTextView, exchangeTypeValueTextView,
            deliveryCityValueTextView, leadBookingTextView, amountCollectedValueTextView, documentTypeValueTextView, documentValueEditTextView,
            exchangeDetailsTextView, exchangeAmountAdjustEditText, leadDeliverySCNameTextView, customerPhotoImageTextView;

    private TextView anotherReferenceTextView;
    private RadioGroup anotherReferenceTakenRadioGroup;
    private RadioButton anotherReferenceYesRadioButton, anotherReferenceNoRadioButton;
    private TextView leadBookingFullAddressTextView, adjustcashbackTextView;
    private LinearLayout purchasePriceLayout, exchangeAmountAdjustLinearLayout, exchangeDetailsLinearLayout, dmsIdLayout, amountCollectedLayout, dateofBookingLayout,
            brokerageLayout, leadBookingCityLayout, exchangeTypeLayout, balanceAmountReasonLinearLayout, exchangeCarNameMakeYearLayout, exchangeCarRegNoLayout;

    private LinearLayout exchangecarColorTypeLayout;

    private Uri customerPhotoImageUri;
    private ImageView customerPhotoImageView;

    private TextView pendingCommitmentsValueTextView, permittedByValueTextView, deliveryRemarksTextView;
    private EditText brokerNameEditText, brokerMobileEditText, brokerAmountEditText, brokerCityEditText;
    private EditText paymentAtDeliveryEditText, outstandingAmountEditText, pendingCommitmentsValueEditText;
    private EditText financeEditText;
    private EditText deliveryDateEditText;
    private EditText alreadyPaidEditText;
    private EditText chasisValueEditText;
    private EditText otherEditText, otherReasonEditText;

    private CheckBox designCheckBox, performanceCheckBox, mileageCheckBox, priceCheckBox, afterSaleSupportCheckBox,
            newModelCheckBox, brandAppealCheckBox, betterExchangeCheckBox, creditFacilityCheckBox, happyPriceCheckBox,
            happyFinanceCheckBox, friendFamilyRecommendCheckBox, didnotaskCheckBox, othersCheckBox;

    private Spinner balanceAmountReasonSpinner;

    private String mParam1;

    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private DeliveryFormAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;

    private LeadMasterModel leadMasterModel;

    private CardView leadDetailBookingCardView;

    private String deliveryFinalOfferPrice, deliveryCheck, customerPhotoPicturePath;
    private EditText individualNameEditText, individualReasonEditText;
    private TextInputLayout financeTextInputLayout;
    private DisplayImageOptions defaultOptionUser;

    /**
     * Fills the lead, booking and delivery views from the loaded models.
     */
    private void initValue() {

        // Resource lookups and toasts below need an attached activity, so a detached fragment
        // returns before touching any view.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {

                //GET ALL THE MODELS STORED IN THE MASTER MODEL
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                AddressModel addressModel = leadMasterModel.getAddressModel();
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                // "#" gives whole numbers with no grouping, using Java's default half-even
                // rounding: 1234.5 becomes "1234" and 1235.5 becomes "1236".
                DecimalFormat df = new DecimalFormat("#");

                // Any DELIVERED followup, wherever it sits in the list, swaps the delivery button
                // for the redirect button. It also locks the payment, finance, thank-you switch
                // and photo controls. Nothing in this loop unlocks them.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {

                        if (followupModels.get(i) != null) {

                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED")) {

                                    //IF FOLLOWUP STATE IS DELIVERED SHOW THE REDIRECT BUTTON INSTEAD OF THE DELIVERY BUTTON
                                    deliveryButton.setVisibility(View.GONE);
                                    deliveryRedirectButton.setVisibility(View.VISIBLE);

                                    //KEEP ALL FIELDS DISABLED
                                    deliveryButton.setEnabled(false);
                                    financeEditText.setEnabled(false);

                                    alreadyPaidEditText.setEnabled(false);
                                    paymentAtDeliveryEditText.setEnabled(false);
                                    outstandingAmountEditText.setEnabled(false);
                                    sendThankYouNoteSwitchCompat.setEnabled(false);

                                    removeCustomerPhotoImageButton.setEnabled(false);
                                    customerPhotoImageView.setEnabled(false);


                                    //ALSO MAKE THEM NOT FOCUSABLE AND NOT CLICKABLE
                                    deliveryButton.setFocusable(false);
                                    financeEditText.setFocusable(false);
                                    alreadyPaidEditText.setFocusable(false);
                                    paymentAtDeliveryEditText.setFocusable(false);
                                    outstandingAmountEditText.setFocusable(false);
                                    sendThankYouNoteSwitchCompat.setFocusable(false);
                                    removeCustomerPhotoImageButton.setFocusable(false);
                                    customerPhotoImageView.setClickable(false);
                                    customerPhotoImageView.setFocusable(false);

                                    sendThankYouNoteSwitchCompat.setClickable(false);
                                    removeCustomerPhotoImageButton.setClickable(false);
                                }
                            }
                        }
                    }
                }

                if (leadListingModel != null) {


                    //FIRST: FILL THE LEAD INFORMATION
                    String customerName = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        customerName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        customerName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        customerName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                    }

                    if (HelperFunction.checkStringEmpty(customerName)) {
                        leadFullNameTextView.setText(StringUtils.capitalize(customerName.trim()));
                    }


                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        // The DMS ID is shown with a leading space.
                        dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                    } else {
                        dmsIdLayout.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {

                        try {
                            // Dates arrive as "yyyy-MM-dd" and are shown as "dd-MMM-yyyy", so
                            // "1990-03-07" becomes "07-Mar-1990" with the month name in the
                            // default locale. SimpleDateFormat.parse ignores text after the date.
                            // On ParseException the view keeps its current text and visibility.
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(leadListingModel.getDob());
                            String dob = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            leadDobTextView.setVisibility(View.VISIBLE);
                            leadDobTextView.setText(dob);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    } else {
                        leadDobTextView.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                        try {
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(leadListingModel.getAnniversary());
                            // The anniversary drops the year: "2015-11-20" becomes "20-Nov".
                            String dob = new SimpleDateFormat("dd-MMM").format(date);
                            leadAnniversaryTextView.setVisibility(View.VISIBLE);
                            leadAnniversaryTextView.setText(dob);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        leadAnniversaryTextView.setVisibility(View.GONE);
                    }

                    // Corporate customers show the corporate name only when one exists; otherwise
                    // the text is unchanged. Any other non-empty type shows the individual label.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {

                        if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }

                        } else {
                            leadCustomerTypeTextView.setText(getString(R.string.individual));
                        }

                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                        leadProfessionTextView.setText(leadListingModel.getProfession());
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                        leadSourceValueTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));


                        switch (leadListingModel.getLeadStatus().toUpperCase()) {
                            case "HOT":
                                break;

                            case "COLD":
                                break;

                            case "WARM":
                                break;

                            case "NONE":
                                break;

                        }
                    }

                    // With no positive primary variant this stays 0, so a product with variant ID
                    // 0 would match.
                    int variantId = 0;

                    if (leadListingModel.getPrimaryVariantId() > 0) {

                        variantId = leadListingModel.getPrimaryVariantId();

                    }

                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        for (int a = 0; a < productModelArrayList.size(); a++) {

                            ProductModel productModel = productModelArrayList.get(a);

                            // The first product with the matching variant wins. If none matches,
                            // the vehicle text and productID are not changed.
                            if (productModel != null && productModel.getVariantID() == variantId) {

                                leadVehicleDetailTextView.setText("");

                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " / " + productModel.getVariantName().trim());
                                } else {
                                    leadVehicleDetailTextView.setText("N/a");
                                }

                                // productID is updated only for a positive variant ID.
                                if (productModel.getVariantID() > 0) {


                                    productID = String.valueOf(productModel.getVariantID());
                                }

                                break;
                            }
                        }


                    }


                    if (leadMasterModel != null) {

                        ArrayList<PhoneEmailModel> pModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

                        String phoneNumber = "";
                        String email = "";

                        for (int j = 0; j < pModelArrayList.size(); j++) {

                            if (pModelArrayList.get(j) != null) {

                                PhoneEmailModel phoneEmailModel = pModelArrayList.get(j);

                                if (j == 0) {
                                    // The first contact entry always goes into the phone list,
                                    // whatever its type. Later entries are split by the exact,
                                    // case-sensitive types "Phone" and "Email". Example: entries
                                    // P1, E1, P2 give phones "P1, P2" and emails "E1". The
                                    // trailing ", " is removed by the regex.
                                    phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                } else {
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                        phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    }

                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                        email = email.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    }
                                }
                            }
                        }

                        String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                        String emails = email.replaceAll(", $", "").trim();

                        leadPrimaryNumberTextView.setText(phoneNumbers);
                        leadEmailTextView.setText(emails);

                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {


                        // Only the part before the first whitespace is parsed. If the value starts
                        // with whitespace, that part is empty, the parse throws and is caught, and
                        // the date view keeps its text.
                        String[] createdOnArray = leadListingModel.getCreatedOn().split("\\s+");

                        String createOnDate = "";
                        if (createdOnArray != null && createdOnArray.length > 0) {

                            if (HelperFunction.checkStringEmpty(createdOnArray[0])) {

                                createOnDate = createdOnArray[0];
                            }

                        }

                        try {
                            SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdfdob.parse(createOnDate);
                            String dob = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                            leadDateValueTextView.setText(dob);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }


                    if (addressModel != null) {

                        String address = "";

                        // The literal text "null" in the first line is treated as missing.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            address += ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            address += ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            deliveryCityValueTextView.setText( HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()));
                        }


                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {

                            address += ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {

                            address += ", " + addressModel.getPincode();
                        }

                        if (HelperFunction.checkStringEmpty(address)) {

                            // Parts are joined with a leading ", ", so a missing first line leaves
                            // a leading comma. Removing it and trimming turns ", Park St, 400001"
                            // into "Park St, 400001". City is shown separately and never joins
                            // this string.
                            if (address.startsWith(",")) {
                                address = address.substring(1);
                            }

                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }
                    }

                    // The lead's purchase mode sets the finance field first. The booking purchase
                    // mode checks later override this, so the final state follows the booking.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {

                        if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(true);

                        } else if (leadListingModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(false);


                        }

                    }


                    if (exchangeProductModel != null) {

                        exchangeDetailsLinearLayout.setVisibility(View.GONE);
                        exchangeDetailsTextView.setVisibility(View.GONE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.GONE);


                        // A positive ID means an exchange vehicle record exists. The exchange
                        // detail text view stays hidden either way.
                        if (exchangeProductModel.getId() > 0) {
                            exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);


                        }


                        // The adjust amount gets the purchase price only when the lead is an
                        // exchange (1), the price is positive, the payment mode is "adjust" and
                        // the booking exchange type is "in-house". Every other case writes "0".
                        // bookingMasterModel is read here without a null check.
                        if (leadListingModel.getIsExchange() == 1 && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")
                                && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")
                            ) {
                            exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                            exchangeAmountAdjustEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                        } else {
                            exchangeAmountAdjustLinearLayout.setVisibility(View.GONE);
                            exchangeAmountAdjustEditText.setText("0");
                        }

                        // Year and prices show only when positive. Otherwise the views keep their
                        // current text.
                        if (exchangeProductModel.getModelYear() > 0) {

                            exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                        }

                        if (exchangeProductModel.getExpectedPrice() > 0) {

                            expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        }

                        if (exchangeProductModel.getQuotedPrice() > 0) {

                            quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        }

                        // The purchase price row appears only for an in-house exchange with a
                        // positive price.
                        if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                            purchasePriceLayout.setVisibility(View.VISIBLE);
                            purchasePriceValueTextView.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                        } else {
                            purchasePriceLayout.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                            adjustcashbackTextView.setVisibility(View.VISIBLE);
                            // The payment mode is shown in brackets with a capital first letter,
                            // so "adjust" becomes "(Adjust)".
                            adjustcashbackTextView.setText("(" +
                                    StringUtils.capitalize(String.valueOf(exchangeProductModel.getPaymentMode().trim()))
                                    + ")");


                        } else {
                            adjustcashbackTextView.setVisibility(View.GONE);
                        }


                        if (exchangeProductModel.getProductModel() != null) {

                            ProductModel productModel1 = exchangeProductModel.getProductModel();
                            String exchangeCarName = "";

                            if (HelperFunction.checkStringEmpty(productModel1.getBrandName())) {
                                exchangeCarName = "";
                            }

                            // The exchange car name is the model followed by the variant. When
                            // both are empty it shows "N/a".
                            if (HelperFunction.checkStringEmpty(productModel1.getModelName())) {
                                exchangeCarName += productModel1.getModelName() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(productModel1.getVariantName())) {
                                exchangeCarName += productModel1.getVariantName();
                            }

                            if (HelperFunction.checkStringEmpty(exchangeCarName)) {

                                exchangeCarNameTextView.setText(exchangeCarName.trim());

                            } else {

                                exchangeCarNameTextView.setText("N/a");
                            }

                            // These rows are only ever shown here. A missing registration or color
                            // leaves them at their current visibility.
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {

                                exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                            }

                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {

                                exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                            }
                        }




                        /*
                        Delivery SM and SC
                         show name and as per user type show name whether sm or sc assigned to this delivery
                         */

                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                            String salesPersonName = "";
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {

                                salesPersonName = leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName();
                            } else {
                                salesPersonName = leadListingModel.getScassignedfirstName();
                            }

                            leadDeliverySCNameTextView.setText(salesPersonName);

                            // User type 1 labels the assigned person with the SM caption; any
                            // other value uses the SC caption.
                            if (leadListingModel.getUserType() == 1) {
                                leadSCNameTextView.setText(getString(R.string.sm_name));
                            } else {
                                leadSCNameTextView.setText(getString(R.string.sc_name));
                            }
                        }
                    }



                    /*
                    SECOND: BOOKING DETAIL
                    */
                    if (bookingMasterModel != null) {

                        // A positive ID means a booking exists. Otherwise only the toast appears
                        // and the booking views are not filled, but the delivery fill below still
                        // runs.
                        if (bookingMasterModel.getId() > 0) {

                            ArrayList<PhoneEmailModel> bookingPhoneArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingAddress = bookingMasterModel.getAddressModel();
                            ColorModel bookingColor = bookingMasterModel.getColorModel();

                            //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                            String customerNamePayment = "";

                            // Name precedence on screen: the lead name is written first, the
                            // booking name replaces it, and the delivery name replaces that. The
                            // booking salutation is used untrimmed and uncapitalized, unlike the
                            // lead's.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                customerNamePayment += bookingMasterModel.getSalutation() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }

                            if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                                leadFullNameTextView.setText(customerNamePayment.trim());
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {

                                leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }

                            //CHECK THE BOOKING ADDRESS
                            if (bookingAddress != null) {

                                String fullAddress = "";

                                if (HelperFunction.checkStringEmpty(bookingAddress.getAddressLine1()) && !bookingAddress.getAddressLine1().equalsIgnoreCase("null")) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getAddressLine2())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getLocality())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getCity())) {
                                    deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(bookingAddress.getCity().trim()));

                                }


                                if (HelperFunction.checkStringEmpty(bookingAddress.getState())) {
                                    fullAddress += HelperFunction.captializeAllFirstChar(bookingAddress.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingAddress.getPincode())) {

                                    fullAddress += ", " + bookingAddress.getPincode().trim();
                                }

                                if (HelperFunction.checkStringEmpty(fullAddress)) {

                                    if (fullAddress.startsWith(",")) {
                                        fullAddress = fullAddress.substring(1);
                                    }

                                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                                }

                            }


                            if (bookingPhoneArrayList != null && bookingPhoneArrayList.size() > 0) {


                                String phoneNumber = "";
                                String email = "";

                                for (int j = 0; j < bookingPhoneArrayList.size(); j++) {

                                    if (bookingPhoneArrayList.get(j) != null) {

                                        PhoneEmailModel phoneEmailModel = bookingPhoneArrayList.get(j);

                                        // Unlike the lead list, entries with an empty type are
                                        // skipped here even at index 0. Because the list is
                                        // non-empty, the lead's phone and email texts are
                                        // replaced, even when the result is empty.
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                            if (j == 0) {
                                                phoneNumber = phoneNumber.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                    phoneNumber = phoneNumber.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                                }

                                                if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                    email = email.concat(bookingPhoneArrayList.get(j).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }

                                String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                                String emails = email.replaceAll(", $", "").trim();

                                leadPrimaryNumberTextView.setText(phoneNumbers);
                                leadEmailTextView.setText(emails);

                            }


                            if (bookingColor != null && HelperFunction.checkStringEmpty(bookingColor.getColor())) {

                                variantColorTextView.setText(HelperFunction.captializeAllFirstChar(bookingColor.getColor().trim()));
                            }


                            /*
                            Change of logic for the balance amount depending on cash or finance type
                             */

                            String dueBalanceAmount = outstandingAmountEditText.getText().toString();


                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                // Compared with the localized cash and finance resource text
                                // ignoring case, so those resources must match the mode the server
                                // sends.
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {

                                    financeTextView.setText(getString(R.string.cash));
                                    financeTextInputLayout.setVisibility(View.GONE);
                                    financeEditText.setEnabled(false);

                                    // Double.parseDouble needs plain numeric text, such as "1500"
                                    // or "1500.50". Text with grouping like "1,500" throws
                                    // NumberFormatException, and the catch at the end does not
                                    // handle it. The spinner gets cash reasons only when a balance
                                    // is due.
                                    if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);


                                        // Populate the spinner with balance_amount_cash_reasons
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);


                                    } else {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }

                                } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {


                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {


                                        // The finance type is trimmed and lowercased before
                                        // matching, so "DSA " is labelled as DSA finance. Unknown
                                        // types get the plain finance label.
                                        switch (bookingMasterModel.getFinanceType().trim().toLowerCase()) {
                                            case "in-house":
                                                financeTextView.setText(getString(R.string.inhouse) + " " + getString(R.string.finance));
                                                break;
                                            case "self":
                                                financeTextView.setText(getString(R.string.self) + " " + getString(R.string.finance));
                                                break;
                                            case "dsa":
                                                financeTextView.setText(getString(R.string.dsa) + " " + getString(R.string.finance));
                                                break;
                                            default:
                                                financeTextView.setText(getString(R.string.finance));
                                        }

                                    }


                                    // The bank name is appended after the finance label, separated
                                    // by one space.
                                    if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                        financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName());
                                    }


                                    financeTextInputLayout.setVisibility(View.GONE);
                                    financeEditText.setEnabled(true);

                                    if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);


                                        // Populate the spinner with balance_amount_finance_reasons
                                        populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);


                                    } else {
                                        balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                                    }

                                }
                            }

                            // Every path with a positive collected amount writes the same
                            // whole-number text. For example, 25000.0 becomes "25000" whatever the
                            // exchange payment mode is. Anything else shows "0".
                            if (bookingMasterModel.getAmountCollected() > 0 && exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0) {


                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {

                                    if (exchangeProductModel.getPaymentMode().equalsIgnoreCase("adjust")) {

                                        double outstandingValue = bookingMasterModel.getAmountCollected();


                                        alreadyPaidEditText.setText(String.valueOf(df.format(outstandingValue)));



                                    }
                                    else {
                                        alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));

                                    }


                                } else {
                                    alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));
                                }


                            } else if (bookingMasterModel.getAmountCollected() > 0) {



                                alreadyPaidEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));



                            }
                            else {
                                alreadyPaidEditText.setText(String.valueOf(0));
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {

                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    Date date = sdfdob.parse(bookingMasterModel.getExpectedDelivery());
                                    new SimpleDateFormat("dd-MMM-yyyy").format(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            //EXCHANGE TYPE
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                exchangeTypeLayout.setVisibility(View.VISIBLE);
                                exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));
                            } else {
                                exchangeTypeLayout.setVisibility(View.GONE);
                            }

                            //CHECK THE DSA NAME AND MOBILE NO
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaName())) {

                                textView14.setVisibility(View.VISIBLE);
                                dsaNameTextView.setVisibility(View.VISIBLE);

                                dsaNameTextView.setText(StringUtils.capitalize(bookingMasterModel.getDsaName()).trim());
                            } else {
                                textView14.setVisibility(View.GONE);
                                dsaNameTextView.setVisibility(View.GONE);
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDsaMobile())) {
                                textView15.setVisibility(View.VISIBLE);
                                dsaMobileNoTextView.setVisibility(View.VISIBLE);

                                dsaMobileNoTextView.setText(bookingMasterModel.getDsaMobile());
                            } else {
                                textView15.setVisibility(View.GONE);
                                dsaMobileNoTextView.setVisibility(View.GONE);
                            }


                            //AMOUNT COLLECTED
                            if (bookingMasterModel.getAmountCollected() > 0) {
                                amountCollectedLayout.setVisibility(View.VISIBLE);
                                amountCollectedValueTextView.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));
                            } else {
                                amountCollectedLayout.setVisibility(View.GONE);
                            }
                            // Delivery document values written later replace these booking ones
                            // when present.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                documentTypeValueTextView.setText(bookingMasterModel.getDocumentValueType());
                            }

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                documentValueEditTextView.setText(bookingMasterModel.getDocumentValue());
                            }

                            // A successful parse of the booking date also makes the booking card
                            // visible; a failed parse leaves the card as it is.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {

                                String[] getCreatedAt = bookingMasterModel.getCreatedAt().split("\\s+");

                                String bookingCreatedAt = "";
                                if (getCreatedAt != null && getCreatedAt.length > 0) {

                                    if (HelperFunction.checkStringEmpty(getCreatedAt[0])) {

                                        bookingCreatedAt = getCreatedAt[0];
                                    }

                                }
                                //DATE OF BOOKING
                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdfdob.parse(bookingCreatedAt);
                                    String dateOfbooking = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                    leadDetailBookingCardView.setVisibility(View.VISIBLE);


                                    dateofBookingLayout.setVisibility(View.VISIBLE);
                                    dateofBookingValueTextView.setText(dateOfbooking);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }

                        //NOW FILL THE DETAIL OF DELIVERY
                        if (deliveryMasterModel != null) {

                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();


                            // Delivery values override the booking ones written above for name,
                            // profession, address and city.
                            String customerNamePayment = "";

                            //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                customerNamePayment += deliveryMasterModel.getSalutation() + " ";
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                            }

                            if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                                leadFullNameTextView.setText(customerNamePayment.trim());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                                leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                            }

                            // The switch mirrors the stored flag both ways, so a cleared flag
                            // unchecks it.
                            if (deliveryMasterModel.isSendThankYouNote()) {
                                sendThankYouNoteSwitchCompat.setChecked(true);
                            } else {
                                sendThankYouNoteSwitchCompat.setChecked(false);
                            }


                            if (deliveryAddressModel != null) {

                                String address = "";

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                    deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                    address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                                    address += ", " + deliveryAddressModel.getPincode().trim();
                                }

                                if (HelperFunction.checkStringEmpty(address)) {

                                    if (address.startsWith(",")) {
                                        address = address.substring(1);
                                    }

                                    leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                }

                            }

                            if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                                paymentAtDeliveryEditText.setText(String.valueOf(deliveryMasterModel.getPaidAtDelivery()));
                            } else {
                                paymentAtDeliveryEditText.setText(String.valueOf(0));
                            }

                            if (deliveryMasterModel.getAmountFinanced() > 0) {
                                financeEditText.setText(String.valueOf(deliveryMasterModel.getAmountFinanced()));
                            } else {
                                financeEditText.setText(String.valueOf(0));
                            }

                            // The photo loads only when a URL exists and getStoragePermission()
                            // returns true. Otherwise the photo view, path and remove button stay
                            // as they were.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getCustomerPicWithCar()) && getStoragePermission() ) {

                                ImageLoader.getInstance().displayImage(deliveryMasterModel.getCustomerPicWithCar(),
                                        customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                // This runs asynchronously after initValue has
                                                // returned. The path comes from the loader's disk
                                                // cache entry for the URL.
                                                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                // Only the cache file's name is kept, not its
                                                // directory; the full location is kept in
                                                // customerPhotoImageUri.
                                                String imageUrl = imageFile.getName();
                                                customerPhotoPicturePath = imageUrl;

                                                // The static list is replaced, not appended to.
                                                // After a load completes it holds exactly one entry,
                                                // and that entry is shared by every instance of this
                                                // fragment.
                                                customerPhotoImagePathArray = new ArrayList<String>();
                                                customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                customerPhotoImageTextView.setVisibility(View.GONE);
                                                removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                customerPhotoImageUri = Uri.fromFile(imageFile);
                                            }
                                        });
                            }


                            //PENDING COMMITMENT
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                pendingCommitmentsValueTextView.setText(deliveryMasterModel.getPendingCommitment());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                pendingCommitmentsValueEditText.setText(deliveryMasterModel.getPendingCommitment());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                permittedByValueTextView.setText(deliveryMasterModel.getDiscountPemittedBy());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                deliveryRemarksTextView.setText(deliveryMasterModel.getDeliveryRemarks());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                documentTypeValueTextView.setText(deliveryMasterModel.getDocumentValueType());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                documentValueEditTextView.setText(deliveryMasterModel.getDocumentValue());
                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryDate())) {


                                try {
                                    SimpleDateFormat sdfdob = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = sdfdob.parse(deliveryMasterModel.getDeliveryDate());
                                    String deliveryDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
                                    deliveryDateEditText.setText(deliveryDate);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        }

                        // Only "Finance" enables the finance field here. Any other non-empty mode
                        // disables it, unlike the lead check, which leaves unknown modes alone.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {

                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                financeEditText.setEnabled(true);
                            } else {
                                financeEditText.setEnabled(false);
                            }

                        }


                    } else {
                        // The same toast appears when there is no booking model at all.
                        HelperFunction.makeToast(getActivity(), "Booking not created");
                    }

                    if (quotationMasterModelArrayList != null) {

                        if (quotationMasterModelArrayList.size() > 0) {

                            double totalOfferPrice = 0, totalDiscount = 0, totalFree = 0, totalPrice = 0, totalAcccPrice = 0;

                            for (int a = 0; a < quotationMasterModelArrayList.size(); a++) {
                                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(a);

                                if (quotationMasterModel != null) {

                                    // Only the first quotation master whose variant ID matches
                                    // productID, compared as text ignoring case, feeds the totals
                                    // and the offer list. productID is set only when the primary
                                    // variant matched a product with a positive ID, so the
                                    // quotation shown follows the lead's primary variant.
                                    if (productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {

                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {


                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                                            QuotationsModel quotationsModel;


                                            // The list is emptied before the lines are rebuilt, so
                                            // the adapters never show lines from an earlier call
                                            // next to new ones.
                                            deliveryFormArrayList.clear();

                                            for (int b = 0; b < quotationsModelArrayList.size(); b++) {

                                                quotationsModel = quotationsModelArrayList.get(b);

                                                OfferDetailModel offerDetailModel = new OfferDetailModel();

                                                if (quotationsModel != null) {

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                                        offerDetailModel.setName(quotationsModel.getDescription());
                                                    }

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                                        offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                                                    }

                                                    if (quotationsModel.getAmount() > 0) {
                                                        offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));

                                                        // Scheme lines never add to the offer price here.
                                                        // They count only toward the discount and dealer
                                                        // totals.
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            totalOfferPrice += (double) quotationsModel.getAmount();
                                                        }

                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }

                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        totalDiscount += (double) quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }
                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        // Integer.parseInt throws NumberFormatException for
                                                        // a non-numeric ID. The catch at the end handles
                                                        // only IllegalStateException, so such an ID stops
                                                        // the whole fill.
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }

                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());


                                                    // A free line is first added like any other line and
                                                    // then taken back out here. Its discount and its
                                                    // amount leave the offer and discount totals, and
                                                    // the amount is subtracted whatever its price group
                                                    // is. Its discount moves into totalFree instead.
                                                    if (quotationsModel.isFree()) {
                                                        totalDiscount -= (double) quotationsModel.getDiscount();
                                                        totalOfferPrice -= (double) quotationsModel.getAmount();
                                                    }
                                                    if (quotationsModel.getPrice() > 0) {
                                                        offerDetailModel.setPrice(String.valueOf(quotationsModel.getPrice()));
                                                    }
                                                    if (quotationsModel.getSchemeCost() > 0) {
                                                        offerDetailModel.setSchemeCost(Double.parseDouble(String.valueOf(quotationsModel.getSchemeCost())));
                                                    }
                                                    if (quotationsModel.getSchemeMRP() > 0) {
                                                        offerDetailModel.setSchemeMrp(Double.parseDouble(String.valueOf(quotationsModel.getSchemeMRP())));
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice())) {

                                                        // Dealer figure for an accessory given away below
                                                        // cost. It counts only when the discount exceeds the
                                                        // price, and price text exists only for lines with a
                                                        // positive price. Example: price 1000, amount 1500,
                                                        // discount 1200 gives amount minus discount = 300.
                                                        // Price 1000 is above 300, so 1000 - 300 = 700 is
                                                        // added.
                                                        if (Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {


                                                            double accessoriesDiscount = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                            if (Double.valueOf(offerDetailModel.getPrice()) > accessoriesDiscount) {
                                                                accessoriesDiscount = Double.parseDouble(offerDetailModel.getPrice()) - accessoriesDiscount;
                                                            }

                                                            totalAcccPrice += accessoriesDiscount;
                                                        }
                                                    }

                                                    // Price-group lines add their whole discount to the
                                                    // dealer figure. Scheme lines add their scheme cost
                                                    // just below, so the dealer figure mixes discounts
                                                    // and scheme costs.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        totalAcccPrice += Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        totalAcccPrice += offerDetailModel.getSchemeCost();
                                                    }


                                                    //TOTAL FREE
                                                    if (quotationsModel.isFree()) {
                                                        totalFree += (double) quotationsModel.getDiscount();
                                                    }

                                                    deliveryFormArrayList.add(offerDetailModel);
                                                }
                                            }

                                        }
                                        // The loop stops at the first matching variant even when
                                        // its line list is null or empty. In that case the totals
                                        // stay at zero and deliveryFormArrayList keeps its earlier
                                        // entries, because the clear only runs when there are
                                        // lines.
                                        break;
                                    }
                                }
                            }

                            // Example: a "price" line with amount 500000 and discount 20000, plus
                            // a free accessory line with amount 8000 and discount 3000. The offer
                            // total is 500000 + 8000 - 8000 = 500000, and the discount total is
                            // 20000 + 3000 - 3000 = 20000. The final offer is 480000 and totalFree
                            // is 3000.
                            double finalOfferDouble = totalOfferPrice - totalDiscount;
                            // Stored for bookingQuotation. When the quotation list is null or
                            // empty this field is not touched, so the call after the quotation
                            // block gets whatever it held before.
                            deliveryFinalOfferPrice = String.valueOf(df.format(finalOfferDouble));
                            finalOfferPriceTextView.setText(String.valueOf(df.format(finalOfferDouble)));
                            totalAmountTextView.setText(String.valueOf(df.format(totalOfferPrice - totalPrice)));
                            totalDiscount -= totalPrice;
                            // The int cast drops the fraction toward zero, so a saving of 23000.7
                            // becomes 23000. In the example above the saving is 20000 + 3000 =
                            // 23000.
                            totalSaving = (int) (totalDiscount + totalFree);



                            /*
                            This is for discount:
                             */
                            totalDiscountTextView.setText(String.valueOf(df.format(totalDiscount)));

                            SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
                            String isUser = salesDocketUserSpace.getType();

                            if (HelperFunction.checkStringEmpty(isUser)) {
                                //Only admin and manager can see the dealer discount
                                if (HelperFunction.checkStringEmpty(isUser) && isUser.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || isUser.equalsIgnoreCase(getString(R.string.admin))) {
                                    totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                }
                            }

                            // The dealer figure text is set for every user; only its visibility
                            // depends on the role.
                            totalDiscountDealerTextView.setText(String.valueOf(df.format(totalAcccPrice)));

                            String freeAccessories = "";
                            if (HelperFunction.checkStringEmpty(freeAccessories)) {
                                freeAccessoriesTextView.setText(getString(R.string.free_accessories) + " - " + freeAccessories.replaceAll(", $", "").trim());
                                freeAccessoriesTextView.setVisibility(View.VISIBLE);
                            } else {
                                freeAccessoriesTextView.setVisibility(View.GONE);
                            }
                        }

                        // Both adapters are refreshed after the rebuild, but only when the list
                        // has entries.
                        if (deliveryFormArrayList != null && deliveryFormArrayList.size() > 0) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter1.notifyDataSetChanged();
                        }

                        checkVariantAndColor();
                    }

                    // This runs whenever lead listing data exists, even with no quotations, and
                    // passes the current final offer text.
                    bookingQuotation(deliveryFinalOfferPrice);

                }

                // This pass runs whenever a delivery model exists, even without lead listing data,
                // and after the delivery fill inside the booking section. So it has the last word
                // on name, profession, address, contacts, chassis number and the paid-at-delivery
                // and financed amounts.
                if (deliveryMasterModel != null) {

                    //NOW FILL THE DETAIL OF DELIVERY

                    ArrayList<PhoneEmailModel> pModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                    AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                    ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();


                    String customerNamePayment = "";

                    //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                        customerNamePayment += deliveryMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                    }

                    // The chassis number is filled only in this pass, so it needs a delivery model
                    // but not lead listing data.
                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getChasisNumber())) {
                        chasisValueEditText.setText(deliveryMasterModel.getChasisNumber());
                    }



                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                    }

                    if (HelperFunction.checkStringEmpty(customerNamePayment)) {
                        leadFullNameTextView.setText(customerNamePayment.trim());
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {

                        leadProfessionTextView.setText(StringUtils.capitalize(deliveryMasterModel.getProfession().trim()));
                    }

                    if (deliveryMasterModel.isSendThankYouNote()) {
                        sendThankYouNoteSwitchCompat.setChecked(true);
                    } else {
                        sendThankYouNoteSwitchCompat.setChecked(false);
                    }


                    if (deliveryAddressModel != null) {

                        String address = "";

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                            deliveryCityValueTextView.setText(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                            address += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                            address += ", " + deliveryAddressModel.getPincode().trim();
                        }

                        if (HelperFunction.checkStringEmpty(address)) {

                            if (address.startsWith(",")) {
                                address = address.substring(1);
                            }

                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }

                    }

                    // Delivery contacts replace the earlier ones only when the list has entries;
                    // otherwise the booking or lead contacts stay.
                    if (pModelArrayList != null && pModelArrayList.size() > 0) {


                        String phoneNumber = "";
                        String email = "";

                        for (int j = 0; j < pModelArrayList.size(); j++) {

                            if (pModelArrayList.get(j) != null) {

                                PhoneEmailModel phoneEmailModel = pModelArrayList.get(j);

                                if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {

                                    if (j == 0) {
                                        phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            phoneNumber = phoneNumber.concat(pModelArrayList.get(j).getValue()) + ", ";
                                        }

                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            email = email.concat(pModelArrayList.get(j).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }

                        String phoneNumbers = phoneNumber.replaceAll(", $", "").trim();
                        String emails = email.replaceAll(", $", "").trim();

                        leadPrimaryNumberTextView.setText(phoneNumbers);
                        leadEmailTextView.setText(emails);

                    }

                    // Replaces the unformatted text written in the booking section with
                    // whole-number text. For 150000.0 the field ends as "150000".
                    if (deliveryMasterModel.getPaidAtDelivery() > 0) {
                        paymentAtDeliveryEditText.setText(String.valueOf(df.format(deliveryMasterModel.getPaidAtDelivery())));
                    } else {
                        paymentAtDeliveryEditText.setText(String.valueOf(0));
                    }

                    if (deliveryMasterModel.getAmountFinanced() > 0) {
                        financeEditText.setText(String.valueOf(df.format(deliveryMasterModel.getAmountFinanced())));
                    } else {
                        financeEditText.setText(String.valueOf(0));
                    }


                    if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {


                        for (int i = 0; i < documentsModelArrayList.size(); i++) {

                            DocumentsModel documentsModel = documentsModelArrayList.get(i);

                            if (documentsModel != null) {


                                //IF DOCUMENT TYPE IS BLANK OR EQUAL TO CUSTOMER_PHOTO,IF SO PROCEED FURTHER

                                if (!HelperFunction.checkStringEmpty(documentsModel.getDocumentType()) || documentsModel.getDocumentType().equalsIgnoreCase("customer_photo")) {

                                    if (HelperFunction.checkStringEmpty(documentsModel.getFileName()) && getStoragePermission()) {


                                        // Every matching document starts its own load into the
                                        // same ImageView. The stored path and URI come from
                                        // whichever load's callback runs last, which need not
                                        // follow list order.
                                        ImageLoader.getInstance().displayImage(documentsModel.getFileName(),
                                                customerPhotoImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                    @Override
                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                        File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                        String imageUrl = imageFile.getName();
                                                        customerPhotoPicturePath = imageUrl;

                                                        customerPhotoImagePathArray = new ArrayList<String>();
                                                        customerPhotoImagePathArray.add(customerPhotoPicturePath);

                                                        customerPhotoImageTextView.setVisibility(View.GONE);
                                                        removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                                        customerPhotoImageUri = Uri.fromFile(imageFile);
                                                    }
                                                });
                                    }
                                }
                            }
                        }
                    }


                }

                //IF BOTH BOOKING AND DELIVERY OBJECTS ARE NOT NULL, COMPARE THE BOOKING ADDRESS AND CUSTOMER NAME
                //WITH THE DELIVERY ONES AND SHOW THE BOOKING VALUES WHEN THEY DIFFER
                if (bookingMasterModel != null && deliveryMasterModel != null) {
                    AddressModel bookingaddressModel = bookingMasterModel.getAddressModel();
                    AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();

                    if (bookingaddressModel != null && deliveryAddressModel != null) {
                        String bookingAddress = "";
                        String bookingCity = "";

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine1()) && !bookingaddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine2())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getLocality())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getCity())) {
                            bookingCity += HelperFunction.captializeAllFirstChar(bookingaddressModel.getCity().trim());
                        }


                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getState())) {
                            bookingAddress += HelperFunction.captializeAllFirstChar(bookingaddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(bookingaddressModel.getPincode())) {

                            bookingAddress += ", " + bookingaddressModel.getPincode().trim();
                        }


                        //CHECKING FOR DELIVER ADDRESS VIEW
                        String deliveryFullAddress = "";
                        String deliveryFullAddressCityArray = "";

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine1().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getAddressLine2().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim()) + ", ";
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                            deliveryFullAddressCityArray += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getCity().trim()) + ", ";
                        }


                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                            deliveryFullAddress += HelperFunction.captializeAllFirstChar(deliveryAddressModel.getState().trim());
                        }

                        if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {

                            deliveryFullAddress += ", " + deliveryAddressModel.getPincode().trim();
                        }


                        //COMPARE BOTH ADDRESS IF BOTH ARE NOT EQUAL THEN WE WILL SHOW THE BOOKING ADDRESS WHICH COMES FROM BOOKING
                        if (bookingAddress.startsWith(",")) {
                            bookingAddress = bookingAddress.substring(1);
                        }

                        if (deliveryFullAddress.startsWith(",")) {
                            deliveryFullAddress = deliveryFullAddress.substring(1);
                        }

                        bookingAddress = StringUtils.capitalize(bookingAddress).trim();
                        deliveryFullAddress = StringUtils.capitalize(deliveryFullAddress).trim();


                        // Both addresses are built the same way, with city left out, then stripped
                        // of a leading comma, given a capital first letter and trimmed. They are
                        // compared ignoring case. The booking address is shown only when both are
                        // non-empty and they differ.
                        if (HelperFunction.checkStringEmpty(bookingAddress) && HelperFunction.checkStringEmpty(deliveryFullAddress) && !bookingAddress.equalsIgnoreCase(deliveryFullAddress)) {

                            leadBookingFullAddressValueTextView.setVisibility(View.VISIBLE);
                            leadBookingFullAddressTextView.setVisibility(View.VISIBLE);
                            leadBookingTextView.setVisibility(View.VISIBLE);

                            leadBookingFullAddressValueTextView.setText(bookingAddress);
                            leadDetailBookingCardView.setVisibility(View.VISIBLE);

                            /*
                            Show the booking city when both booking and delivery city are present
                             */

                            if (HelperFunction.checkStringEmpty(deliveryFullAddressCityArray) && HelperFunction.checkStringEmpty(bookingCity)) {
                                leadBookingCityLayout.setVisibility(View.VISIBLE);
                                leadBookingCityValueTextView.setText(bookingCity);
                                leadDetailBookingCardView.setVisibility(View.VISIBLE);
                            }

                        }


                    }


                    String deliveryCustomerNamePayment = "";

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                        deliveryCustomerNamePayment += deliveryMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                        deliveryCustomerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName().trim())) + " ";
                    }


                    if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                        deliveryCustomerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName().trim()));
                    }


                    //CHECK CUSTOMER NAME AND SET IN CUSTOMER NAME AND PROFESSION
                    String customerNamePayment = "";
                    // bookingMasterModel cannot be null here; the enclosing check requires both
                    // models.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                        customerNamePayment += bookingMasterModel.getSalutation() + " ";
                    }

                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                    }


                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                        customerNamePayment += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                    }

                    if (HelperFunction.checkStringEmpty(customerNamePayment) && HelperFunction.checkStringEmpty(deliveryCustomerNamePayment)) {

                        // The names are compared untrimmed and ignoring case. A trailing space
                        // left when the last name is missing, or spaces inside the booking parts,
                        // are enough to count as a difference.
                        if (!customerNamePayment.equalsIgnoreCase(deliveryCustomerNamePayment)) {

                            leadBookingFullNameTextView.setVisibility(View.VISIBLE);
                            leadBookingFullNameTextView.setText(customerNamePayment);
                            leadBookingTextView.setVisibility(View.VISIBLE);

                        }

                    }

                }

                // Every followup with a state is applied in list order, so the last one decides
                // whether setEnableDisableFields ends with false or true. Each "dpr" entry calls
                // getDeliveryApprovalDetail, and the loop that sets the button text below calls it
                // again.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {

                        if (followupModels.get(i) != null) {

                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {

                                    setEnableDisableFields(false);

                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {


                                    //DPR: LOAD THE DELIVERY APPROVAL DETAIL
                                    getDeliveryApprovalDetail();

                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }


                if (deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {

                    ArrayList<DeliveryFinanceReasonModel> reasonModels = deliveryMasterModel.getDeliveryFinanceReasonModels();

                    if (reasonModels != null && reasonModels.size() > 0) {

                        for (int a = 0; a < reasonModels.size(); a++) {

                            // Only entries with reason type REASON_FOR_SELECING_BRAND, spelled
                            // exactly as the server sends it apart from case, set the brand
                            // checkboxes.
                            if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReasonType()) && reasonModels.get(a).getReasonType().equalsIgnoreCase("REASON_FOR_SELECING_BRAND")

                            ) {

                                if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReason())) {

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.design))) {
                                        designCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.performance))) {
                                        performanceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage))) {
                                        mileageCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))) {
                                        ridecomfortCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value))) {
                                        resaleValueCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.price))) {
                                        priceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support))) {
                                        afterSaleSupportCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model))) {
                                        newModelCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal))) {
                                        brandAppealCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj))) {
                                        betterExchangeCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj))) {
                                        creditFacilityCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount))) {
                                        happyPriceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility))) {
                                        happyFinanceCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend))) {
                                        friendFamilyRecommendCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    // didnot_ask clears only boxes that entries earlier in the
                                    // list checked. A brand reason that comes after it in the list
                                    // checks its box again, so the result depends on the stored
                                    // order.
                                    if (reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))) {
                                        didnotaskCheckBox.setChecked(true);
                                        designCheckBox.setChecked(false);
                                        performanceCheckBox.setChecked(false);
                                        mileageCheckBox.setChecked(false);
                                        ridecomfortCheckBox.setChecked(false);
                                        resaleValueCheckBox.setChecked(false);
                                        priceCheckBox.setChecked(false);
                                        afterSaleSupportCheckBox.setChecked(false);
                                        newModelCheckBox.setChecked(false);
                                        brandAppealCheckBox.setChecked(false);
                                        betterExchangeCheckBox.setChecked(false);
                                        creditFacilityCheckBox.setChecked(false);
                                        happyPriceCheckBox.setChecked(false);
                                        happyFinanceCheckBox.setChecked(false);
                                        friendFamilyRecommendCheckBox.setChecked(false);
                                        othersCheckBox.setChecked(false);
                                        otherEditText.setVisibility(View.GONE);
                                    }

                                    // Any reason that matches none of the known resource texts
                                    // checks "others" and is copied into otherEditText. With
                                    // several unknown reasons, the last one's text stays. Matching
                                    // uses the resource strings ignoring case, so stored reasons
                                    // must equal the current resource text.
                                    if (!reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.design)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.mileage)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.performance)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.ride_comfort))
                                            &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.price)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.resale_value)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.after_sales_support)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.new_model)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.brand_appeal)) && !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.better_exchange_at_bajaj)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.credit_facility_at_bajaj)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_price_discount)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.happy_finance_terms_facility)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.friend_family_recommend)) &&
                                            !reasonModels.get(a).getReason().equalsIgnoreCase(getResources().getString(R.string.didnot_ask))

                                            ) {
                                        othersCheckBox.setChecked(true);
                                        otherEditText.setVisibility(View.VISIBLE);
                                        otherEditText.setText(reasonModels.get(a).getReason());
                                    }


                                }
                            }
                        }
                    }
                }

                // Third and last pass over the booking purchase mode, this time against the
                // literal "Finance" and "Cash". It decides the finance field state and fills the
                // balance reason spinner. It has to run before the CASH_FINANCE block below, which
                // selects a spinner entry by its index in the same string array.
                if (bookingMasterModel != null) {
                    String dueBalanceAmount = outstandingAmountEditText.getText().toString();
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                        if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(true);

                            if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);


                                // Populate the spinner with balance_amount_finance_reasons
                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);


                            } else {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            }


                        } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {

                            financeTextInputLayout.setVisibility(View.GONE);
                            financeEditText.setEnabled(false);


                            if (HelperFunction.checkStringEmpty(dueBalanceAmount) && Double.parseDouble(dueBalanceAmount) > 0) {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);


                                // Populate the spinner with balance_amount_cash_reasons
                                populateSpinner(balanceAmountReasonSpinner, R.array.balance_amount_cash_reasons);


                            } else {
                                balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            }


                        }


                    }
                }

                if (bookingMasterModel != null && deliveryMasterModel != null && deliveryMasterModel.getDeliveryFinanceReasonModels() != null) {

                    ArrayList<DeliveryFinanceReasonModel> reasonModels = deliveryMasterModel.getDeliveryFinanceReasonModels();

                    if (reasonModels != null && reasonModels.size() > 0) {

                        for (int a = 0; a < reasonModels.size(); a++) {

                            if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReasonType()) && reasonModels.get(a).getReasonType().equalsIgnoreCase("CASH_FINANCE")

                            ) {

                                if (HelperFunction.checkStringEmpty(reasonModels.get(a).getReason())) {
                                    // Unlike the pass above, this compares the mode with the
                                    // finance and cash string resources. A mode that matches
                                    // neither leaves the spinner and reason fields untouched.
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {

                                        // The saved reason is matched against the same array the
                                        // spinner was filled from. The array index is used as the
                                        // spinner position, so the array order and the adapter
                                        // order must stay the same. With no match the selection is
                                        // left as it is; if several entries match ignoring case,
                                        // the last one wins.
                                        String[] balanceAmountFinanceArray = getActivity().getResources().getStringArray(R.array.balance_amount_finance_reasons);
                                        for (int c = 0; c < balanceAmountFinanceArray.length; c++) {
                                            if (balanceAmountFinanceArray[c].equalsIgnoreCase(reasonModels.get(a).getReason())) {
                                                balanceAmountReasonSpinner.setSelection(c);
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getManagementApprovalName())) {
                                            individualNameEditText.setText(reasonModels.get(a).getManagementApprovalName());
                                        }


                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            individualReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                        // The same other-reason text fills both the individual
                                        // reason field and the other reason field, for finance and
                                        // for cash alike.
                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            otherReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }


                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        String[] balanceAmountCashArray = getActivity().getResources().getStringArray(R.array.balance_amount_cash_reasons);
                                        for (int c = 0; c < balanceAmountCashArray.length; c++) {
                                            if (balanceAmountCashArray[c].equalsIgnoreCase(reasonModels.get(a).getReason())) {
                                                balanceAmountReasonSpinner.setSelection(c);
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            otherReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getManagementApprovalName())) {
                                            individualNameEditText.setText(reasonModels.get(a).getManagementApprovalName());
                                        }

                                        if (HelperFunction.checkStringEmpty(reasonModels.get(a).getOtherReason())) {
                                            individualReasonEditText.setText(reasonModels.get(a).getOtherReason());
                                        }


                                    }

                                }
                            }
                        }
                    }
                }


                String isUser = SalesDocketUserSpace.getInstance(getActivity()).getType();

                if (HelperFunction.checkStringEmpty(isUser)) {
                    //Only admin and manager can see the brokerage
                    if (HelperFunction.checkStringEmpty(isUser) && isUser.equalsIgnoreCase(getActivity().getString(R.string.sales_manager)) || isUser.equalsIgnoreCase(getString(R.string.admin))) {

                        //IF LOGIN USER HAS PERMISSION TO SEE BROKERAGE AND LEAD HAS BROKER ASSIGNED THEN SHOW BROKER DETAIL TO USER

                        if (leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {

                            // Only the first brokerage entry is shown, and its fields are
                            // disabled, so the section is display-only here.
                            brokerageLayout.setVisibility(View.VISIBLE);

                            if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getName()))) {
                                brokerNameEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getName());
                            } else {
                                brokerNameEditText.setText("");
                            }

                            if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getMobile()))) {
                                brokerMobileEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getMobile());
                            } else {
                                brokerMobileEditText.setText("");
                            }

                            if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getAmount()))) {
                                // "##" formats like "#": a whole number with no grouping, so
                                // 2500.0 becomes "2500".
                                DecimalFormat df1 = new DecimalFormat("##");
                                brokerAmountEditText.setText(String.valueOf(df1.format(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getAmount())));
                            } else {
                                brokerAmountEditText.setText("");
                            }

                            if (HelperFunction.checkStringEmpty(String.valueOf(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getCity()))) {
                                brokerCityEditText.setText(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getCity());
                            } else {
                                brokerCityEditText.setText("");
                            }

                            brokerNameEditText.setEnabled(false);
                            brokerMobileEditText.setEnabled(false);
                            brokerAmountEditText.setEnabled(false);
                            brokerCityEditText.setEnabled(false);

                        } else {

                            brokerageLayout.setVisibility(View.GONE);
                        }

                    } else {

                        brokerageLayout.setVisibility(View.GONE);

                    }
                } else {

                    brokerageLayout.setVisibility(View.GONE);

                }


                    if (deliveryMasterModel != null) {


                        // deliveryCheck must equal the delivery string resource, ignoring case.
                        // Then Reference Yes is checked and locked and updateDelivery runs. A
                        // non-empty value that differs leaves the radio buttons untouched.
                        if (HelperFunction.checkStringEmpty(deliveryCheck)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                referenceYesRadioButton.setChecked(true);
                                referenceYesRadioButton.setClickable(false);
                                referenceNoRadioButton.setClickable(false);

                                referenceYesRadioButton.setEnabled(false);
                                referenceNoRadioButton.setEnabled(false);
                                updateDelivery();

                            }

                        } else {
                            referenceYesRadioButton.setChecked(false);
                            referenceYesRadioButton.setEnabled(true);
                            referenceYesRadioButton.setClickable(true);

                            referenceNoRadioButton.setEnabled(true);
                            referenceNoRadioButton.setClickable(true);

                        }

                        // The mParam1 values "secondReferenceInitiated" and
                        // "secondReferenceOnProcess" decide the another-reference controls.
                        // "Initiated" shows the group unchecked and editable. "On process" checks
                        // Yes, locks both buttons and calls updateDelivery, which may then run
                        // twice in one pass.
                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                if (mParam1.equalsIgnoreCase("secondReferenceInitiated")) {

                                    anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                                    anotherReferenceTextView.setVisibility(View.VISIBLE);


                                    anotherReferenceYesRadioButton.setChecked(false);
                                    anotherReferenceYesRadioButton.setEnabled(true);
                                    anotherReferenceYesRadioButton.setClickable(true);


                                }


                            }


                        } else {
                            // Runs when either deliveryCheck or mParam1 is empty.
                            anotherReferenceNoRadioButton.setChecked(false);
                            anotherReferenceYesRadioButton.setEnabled(true);

                        }


                        //IF ANOTHER REFERENCE TAKEN IS IN PROCESS FOR DELIVERY USER TYPE

                        if (HelperFunction.checkStringEmpty(deliveryCheck) && HelperFunction.checkStringEmpty(mParam1)) {

                            if (deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))) {

                                if (mParam1.equalsIgnoreCase("secondReferenceOnProcess")) {

                                    anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                                    anotherReferenceTextView.setVisibility(View.VISIBLE);


                                    anotherReferenceYesRadioButton.setChecked(true);
                                    anotherReferenceYesRadioButton.setEnabled(false);
                                    anotherReferenceYesRadioButton.setClickable(false);
                                    anotherReferenceNoRadioButton.setEnabled(false);
                                    anotherReferenceNoRadioButton.setClickable(false);
                                    updateDelivery();

                                }

                            }


                        }

                        // A stored reference flag of "1" checks Yes and shows the
                        // another-reference group. Otherwise No is checked only when some followup
                        // is DELIVERED or dpr.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getReferenceTaken()) && deliveryMasterModel.getReferenceTaken().equalsIgnoreCase("1")) {

                            referenceYesRadioButton.setChecked(true);
                            referenceYesRadioButton.setClickable(false);
                            referenceNoRadioButton.setClickable(false);

                            anotherReferenceTakenRadioGroup.setVisibility(View.VISIBLE);
                            anotherReferenceTextView.setVisibility(View.VISIBLE);

                        } else {

                            if (followupModels != null) {
                                for (int i = 0; i < followupModels.size(); i++) {

                                    if (followupModels.get(i) != null) {

                                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                            if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                                //DELIVERED OR DPR WITHOUT REFERENCE TAKEN: MARK REFERENCE AS NO
                                                referenceNoRadioButton.setChecked(true);


                                            }


                                        }

                                    }
                                }
                            }

                        }

                        // A stored flag of "1" checks Another Reference Yes. Otherwise No is
                        // checked only for a DELIVERED or dpr followup.
                        if (HelperFunction.checkStringEmpty(deliveryMasterModel.getAddAnotherReference()) && deliveryMasterModel.getAddAnotherReference().equalsIgnoreCase("1")) {

                            anotherReferenceYesRadioButton.setChecked(true);
                            anotherReferenceYesRadioButton.setClickable(false);
                            anotherReferenceNoRadioButton.setClickable(false);
                        } else {

                            if (followupModels != null) {
                                for (int i = 0; i < followupModels.size(); i++) {

                                    if (followupModels.get(i) != null) {

                                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                            if (followupModels.get(i).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(i).getState().equalsIgnoreCase("dpr")) {

                                                //DELIVERED OR DPR WITHOUT ANOTHER REFERENCE: MARK ANOTHER REFERENCE AS NO
                                                anotherReferenceNoRadioButton.setChecked(true);


                                            }


                                        }

                                    }
                                }
                            }

                        }

                        // The last followup with a state also decides the button text. "delivered"
                        // shows the exit text and disables fields again; any other state shows the
                        // deliver-now text.
                        if (followupModels != null) {
                            for (int i = 0; i < followupModels.size(); i++) {

                                if (followupModels.get(i) != null) {

                                    if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {

                                        if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {

                                            setEnableDisableFields(false);
                                            deliveryButton.setText(getString(R.string.exit));

                                        } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {


                                            //DPR: LOAD THE DELIVERY APPROVAL DETAIL
                                            getDeliveryApprovalDetail();
                                            deliveryButton.setText(getString(R.string.delivernow_button));

                                        } else {
                                            deliveryButton.setText(getString(R.string.delivernow_button));

                                        }


                                    }

                                }
                            }
                        }
                    }

            }

            /*
            Validation Area
             */
            new TopNavigationValidator(rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();

            // These run after every field is filled, and also when leadMasterModel is null. The
            // outstanding amount is therefore recalculated from the values set above, after the
            // balance checks have already read the field's earlier text.
            initDeliveryForm();
            calculateOutstandingAmount();

        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }
}
