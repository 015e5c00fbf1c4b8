package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingCancellationModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.BrokerageModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

// This file shows one section of the Step5LeadBookingFragment class. This section loads the lead
// and booking details into the screen views, builds the offer and discount totals, and updates
// the booking buttons and fields according to the booking state. It uses these members declared
// elsewhere in the class:
//   private void getDiscountApprovalDetail()
//   private void showBookingCancellationLayout()
//   private void setEnableDisableFields(boolean z)
//   private void initBookingForm()
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {

    private TextView adjustcashbackTextView;
    private EditText amountCollectedEditText;
    private Button bookNowButton;
    private EditText bookingDateEditText;
    private ArrayList<OfferDetailModel> bookingFormArrayList;
    private EditText brokerAmountEditText;
    private EditText brokerCityEditText;
    private EditText brokerMobileEditText;
    private EditText brokerNameEditText;
    private LinearLayout brokerageLayout;
    private LinearLayout dmsIdLayout;
    private TextView dsaMobileNoTextView;
    private TextView dsaNameTextView;
    private TextView dsmIdvalueTextView;
    private TextView exchangeCarColorValueTextView;
    private TextView exchangeCarMakeYearTextView;
    private LinearLayout exchangeCarNameMakeYearLayout;
    private TextView exchangeCarNameTextView;
    private LinearLayout exchangeCarRegNoLayout;
    private TextView exchangeCarRegNoValueTextView;
    private LinearLayout exchangeDetailsLinearLayout;
    private TextView exchangeDetailsTextView;
    private LinearLayout exchangeTypeLayout;
    private TextView exchangeTypeValueTextView;
    private LinearLayout exchangecarColorTypeLayout;
    private EditText expectedDateEditText;
    private TextView expectedPriceValueTextView;
    private TextView finalOfferPriceTextView;
    private TextView financeTextView;
    private TextView inactiveBookingReasonTextView;
    private LinearLayout inactiveReasonLayout;
    private TextView leadAnniversaryTextView;
    private TextView leadBookingSCNameTextView;
    private TextView leadCustomerTypeTextView;
    private TextView leadDateTextView;
    private TextView leadDobTextView;
    private TextView leadEmailTextView;
    private TextView leadFullAddressTextView;
    private TextView leadFullNameTextView;
    private LeadMasterModel leadMasterModel;
    private TextView leadPrimaryNumberTextView;
    private TextView leadProfessionTextView;
    private TextView leadSourceTextView;
    private TextView leadStatusTextView;
    private TextView leadVehicleDetailTextView;
    private BookingFormAdapter mAdapter;
    private OfferSummaryListAdapter mAdapter1;
    private LinearLayout purchasePriceLayout;
    private TextView purchasePriceValueTextView;
    private TextView quotedPriceValueTextView;
    private View rootView;
    /**
     * Running sum of non-scheme item amounts added by initValue. It is not reset there.
     */
    private double schemeValue;
    private TextView textView14;
    private TextView textView15;
    private TextView totalAmountTextView;
    private TextView totalDiscountDealerTextView;
    private TextView totalDiscountTextView;
    /**
     * Sum of the discounts and free-item discounts from the last load, truncated to an int.
     */
    private int totalSaving;
    private TextView variantColorTextView;
    /**
     * Variant ID of the lead's primary vehicle as text, set by initValue and used to pick the
     * matching quotation.
     */
    private String productID;

    /**
     * Fills the lead and booking screen from leadMasterModel, then runs the top navigation check
     * and initBookingForm. Lead details are written first and booking details then overwrite the
     * same views. Because of that order, a booking's name, profession, address, phone, email and
     * date win over the lead's. Does nothing while the fragment has no activity.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                    if (leadListingModel != null) {
                        String fullName = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }

                        if (HelperFunction.checkStringEmpty(fullName)) {

                            // fullName ends with a space when the last name is missing; the trim
                            // removes it.
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                            dmsIdLayout.setVisibility(View.VISIBLE);

                            dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());
                        } else {
                            dmsIdLayout.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                String dob = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date;
                                // parse is lenient by default, so a day of 30 in February rolls
                                // over into March. It also reads only a leading match, so trailing
                                // time text is ignored. On a parse failure the view keeps its
                                // current text and visibility.
                                date = simpleDateFormatFrom.parse(leadListingModel.getDob());
                                dob = simpleDateFormatTo.format(date);


                                leadDobTextView.setVisibility(View.VISIBLE);
                                leadDobTextView.setText(dob);
                            }catch (ParseException e){
                                e.printStackTrace();
                            }


                        }
                        else
                        {
                            leadDobTextView.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary()))
                        {
                            try {
                                String anniversary = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                // The year is dropped for the anniversary, leaving day and short
                                // month name. Month names follow the default locale.
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM");
                                Date date;
                                date = simpleDateFormatFrom.parse(leadListingModel.getAnniversary());
                                anniversary = simpleDateFormatTo.format(date);


                                leadAnniversaryTextView.setVisibility(View.VISIBLE);
                                leadAnniversaryTextView.setText(anniversary);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            leadAnniversaryTextView.setVisibility(View.GONE);
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType()))
                        {
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate"))
                            {
                                // A corporate lead with no corporate name leaves the customer type
                                // text unchanged.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                                {
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + StringUtils.capitalize(" : " + leadListingModel.getCorporateName().trim()));
                                }
                            }
                            else
                            {
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {


                            leadProfessionTextView.setText(leadListingModel.getProfession().trim());
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                            leadSourceTextView.setText(getString(R.string.lead_sources) + " - " + HelperFunction.captializeAllFirstChar(leadListingModel.getLeadSource().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                            leadStatusTextView.setText(HelperFunction.captializeAllFirstChar(leadListingModel.getLeadStatus().trim()));

                            String status = leadListingModel.getLeadStatus();
                            switch (status.toUpperCase()) {
                                case "WARM":
                                    break;
                                case "COLD":
                                    break;
                                case "HOT":
                                    break;
                                case "NONE":
                                    break;
                                default:
                                    break;
                            }
                        }

                        // With no positive primary variant, variantID stays 0 and only a product
                        // with variant ID 0 matches.
                        int variantID = 0;

                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            variantID = leadListingModel.getPrimaryVariantId();
                        }

                        if (productModelArrayList != null && productModelArrayList.size() > 0) {
                            for (int i = 0; i < productModelArrayList.size(); i++) {
                                ProductModel productModel = productModelArrayList.get(i);
                                // The first matching product wins. productID is set only for a
                                // positive variant ID; otherwise it keeps its earlier value.
                                if (productModel != null && productModel.getVariantID() == variantID) {
                                    leadVehicleDetailTextView.setText("");

                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }

                                    if (productModel.getVariantID() > 0) {
                                        productID = String.valueOf(productModel.getVariantID());
                                    }

                                    break;
                                }
                            }
                        }


                        if (leadMasterModel != null) {
                            ArrayList<PhoneEmailModel> phoneEmailModelArrayLists = leadMasterModel.getPhoneEmailModelArrayList();
                            String phone = "";
                            String email = "";

                            for (int i = 0; i < phoneEmailModelArrayLists.size(); i++) {

                                if (phoneEmailModelArrayLists.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayLists.get(i);

                                    // The first entry is always shown as a phone number
                                    if (i == 0) {
                                        phone = phone.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                    }
                                    else {
                                        // The type is matched case-sensitively against "Phone" and
                                        // "Email". Any other type is dropped.
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            phone = phone.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            email = email.concat(phoneEmailModelArrayLists.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                            // Removes the separator left after the last value, e.g. "A, B, "
                            // becomes "A, B".
                            phone = phone.replaceAll(", $", "");
                            email = email.replaceAll(", $", "");
                            phone = phone.trim();
                            email = email.trim();

                            leadPrimaryNumberTextView.setText(phone);
                            leadEmailTextView.setText(email);
                        }


                        if (addressModel != null) {

                            String address = "";

                            // The text "null", in any case, is treated as an empty first line.
                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                address = address + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());

                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                address = address + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                            }

                            if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                address = address + ", " + addressModel.getPincode();
                            }

                            if (HelperFunction.checkStringEmpty(address)) {
                                // Without a first line the string starts with ", " from the next
                                // part. The comma is cut here and the space by the trim below,
                                // e.g. ", City" becomes "City".
                                if (address.startsWith(",")) {
                                    address = address.substring(1);
                                }

                                leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                            }

                        }

                        if (exchangeProductModel != null) {


                            // Exchange views are hidden first and shown again only when the
                            // exchange id is above 0, so a reload never keeps an earlier state.
                            // exchangeDetailsTextView stays hidden either way.
                            exchangeDetailsLinearLayout.setVisibility(View.GONE);
                            exchangeDetailsTextView.setVisibility(View.GONE);
                            exchangeCarNameMakeYearLayout.setVisibility(View.GONE);

                            if (exchangeProductModel.getId() > 0) {
                                exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                                exchangeDetailsTextView.setVisibility(View.GONE);
                                exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                            }

                            if (exchangeProductModel.getModelYear() > 0) {
                                String year = String.valueOf(exchangeProductModel.getModelYear());
                                exchangeCarMakeYearTextView.setText(year);
                            }

                            if (exchangeProductModel.getExpectedPrice() > 0) {
                                String price = String.valueOf(exchangeProductModel.getExpectedPrice());
                                expectedPriceValueTextView.setText(price);
                            }

                            if (exchangeProductModel.getQuotedPrice() > 0) {
                                String price = String.valueOf(exchangeProductModel.getQuotedPrice());
                                quotedPriceValueTextView.setText(price);
                            }

                            // Reads the booking's exchange type, so bookingMasterModel has to be
                            // present whenever exchange details are. The purchase price shows only
                            // for an "in-house" exchange with a positive price.
                            if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                                String price = String.valueOf(exchangeProductModel.getPurchasePrice());
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(price);
                            } else {
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                String price = String.valueOf(exchangeProductModel.getPaymentMode().trim());

                                price = StringUtils.capitalize(price);
                                adjustcashbackTextView.setVisibility(View.VISIBLE);
                                adjustcashbackTextView.setText("(" + price + ")");
                            } else {
                                adjustcashbackTextView.setVisibility(View.GONE);
                            }


                            if (exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                                String price = String.valueOf(exchangeProductModel.getPurchasePrice());
                                purchasePriceLayout.setVisibility(View.VISIBLE);
                                purchasePriceValueTextView.setText(price);
                            } else {
                                purchasePriceLayout.setVisibility(View.GONE);
                            }

                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                String name = "";

                                HelperFunction.checkStringEmpty(productModel.getBrandName());

                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    name = name + productModel.getModelName().trim() + " ";
                                }

                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    name = name + productModel.getVariantName().trim();
                                }

                                if (HelperFunction.checkStringEmpty(name)) {
                                    exchangeCarNameTextView.setText(name.trim());
                                } else {
                                    exchangeCarNameTextView.setText("N/a");
                                }

                                // These layouts are only made visible here. With no value they
                                // keep their earlier visibility.
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                    exchangeCarRegNoLayout.setVisibility(View.VISIBLE);
                                    exchangeCarRegNoValueTextView.setText(exchangeProductModel.getRegistrationNumber());
                                }

                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                    exchangecarColorTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeCarColorValueTextView.setText(exchangeProductModel.getColor());
                                }
                            }

                            if (HelperFunction.checkStringEmpty(leadListingModel.getCreatedOn())) {
                                String mobileDateTime = leadListingModel.getCreatedOn();

                                // Takes the text before the first whitespace, so "yyyy-MM-dd
                                // HH:mm:ss" yields the date part. With no usable part, parsing ""
                                // fails and the view is left unchanged.
                                String[] parts = mobileDateTime.split("\\s+");
                                String mobileDateArray = "";
                                if (parts != null && parts.length > 0) {
                                    if (HelperFunction.checkStringEmpty(parts[0])) {
                                        mobileDateArray = parts[0];
                                    }
                                }


                                String dob = "";
                                SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date;
                                try {
                                    date = simpleDateFormatFrom.parse(mobileDateArray);
                                    dob = simpleDateFormatTo.format(date);

                                    leadDateTextView.setText(getString(R.string.date_of_lead_enquiry) + " - " + dob);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The last name is optional; without it only the first name follows
                            // the label.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {

                                if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                    leadBookingSCNameTextView.setText(getString(R.string.sc_name) + "- " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                                } else {
                                    leadBookingSCNameTextView.setText(getString(R.string.sc_name) + "- " + leadListingModel.getScassignedfirstName());
                                }
                                if (leadListingModel.getUserType() != null) {
                                    //Do nothing
                                }
                            }
                        }


                        // Everything from here writes over views already filled from the lead
                        // listing above. Keep this block after that one or the lead values would
                        // win.
                        if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {


                                ArrayList<PhoneEmailModel> bookingPhoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                                AddressModel bookingAddressModel = bookingMasterModel.getAddressModel();
                                ColorModel bookingColorModel = bookingMasterModel.getColorModel();


                                fullName = "";

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    fullName = fullName + bookingMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                                }

                                if (HelperFunction.checkStringEmpty(fullName)) {
                                    leadFullNameTextView.setText(fullName.trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                    leadProfessionTextView.setText(StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                                }


                                if (bookingAddressModel != null) {
                                    String address = "";

                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine1()) && !bookingAddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        // Unlike the lead address above, parts here carry a
                                        // trailing ", " and the pincode a leading one.
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine1().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getAddressLine2())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getAddressLine2().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getLocality())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getLocality().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getCity())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getCity().trim()) + ", ";

                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getState())) {
                                        address = address + HelperFunction.captializeAllFirstChar(bookingAddressModel.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(bookingAddressModel.getPincode())) {
                                        address = address + ", " + bookingAddressModel.getPincode().trim();
                                    }

                                    if (HelperFunction.checkStringEmpty(address)) {

                                        if (address.startsWith(",")) {
                                            address = address.substring(1);

                                        }


                                        leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                    }


                                }

                                // Here an entry with a blank type is skipped, even the first one.
                                // The entry at index 0, when typed, is shown as a phone number
                                // whatever its type.
                                if (bookingPhoneEmailModelArrayList != null && bookingPhoneEmailModelArrayList.size() > 0) {

                                    String phone = "";
                                    String email = "";

                                    for (int i = 0; i < bookingPhoneEmailModelArrayList.size(); i++) {

                                        if (bookingPhoneEmailModelArrayList.get(i) != null) {
                                            PhoneEmailModel bookingPhoneEmailModel = bookingPhoneEmailModelArrayList.get(i);

                                            if (bookingPhoneEmailModel != null) {

                                                if (HelperFunction.checkStringEmpty(bookingPhoneEmailModel.getHasPhoneOrEmail())) {
                                                    if (i == 0) {
                                                        phone = phone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    } else {
                                                        if (bookingPhoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                            phone = phone.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }

                                                        if (bookingPhoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                            email = email.concat(bookingPhoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    phone = phone.replaceAll(", $", "");
                                    email = email.replaceAll(", $", "");
                                    phone = phone.trim();
                                    email = email.trim();

                                    leadPrimaryNumberTextView.setText(phone);
                                    leadEmailTextView.setText(email);
                                }

                                if (bookingColorModel != null && HelperFunction.checkStringEmpty(bookingColorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(bookingColorModel.getColor().trim()));
                                }


                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                    // Purchase mode is matched case-insensitively against the
                                    // localized cash and finance strings. Finance type is matched
                                    // against fixed lowercase keys, and an unknown type shows just
                                    // the finance label.
                                    if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                        financeTextView.setText(getString(R.string.cash));
                                    } else if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance))) {
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                                            switch (String.valueOf(bookingMasterModel.getFinanceType().trim().toLowerCase())) {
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
                                                    break;
                                            }
                                        }

                                        // The bank name is appended to the label set just above.
                                        if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                            financeTextView.setText(financeTextView.getText().toString().trim() + " " + bookingMasterModel.getBankModel().getName().trim());
                                        }
                                    }
                                }

                                // A zero or negative amount leaves the field as it was. "#" rounds
                                // HALF_EVEN, e.g. 2500.5 shows as 2500.
                                if (bookingMasterModel.getAmountCollected() > 0.00) {

                                    DecimalFormat df = new DecimalFormat("#");
                                    amountCollectedEditText.setText(String.valueOf(df.format(bookingMasterModel.getAmountCollected())));

                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExpectedDelivery())) {
                                    try {
                                        // "hh" is the 12-hour field. A value without the time part
                                        // fails to parse, and the field keeps its old text.
                                        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String dateStr = bookingMasterModel.getExpectedDelivery();
                                        Date date = sourceDateFormat.parse(dateStr);
                                        String newDateStr = targetDateFormat.format(date);

                                        expectedDateEditText.setText(newDateStr);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {


                                    try {
                                        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                        String formattedDate2 = bookingMasterModel.getBookingDate();
                                        Date date = sourceDateFormat.parse(formattedDate2);
                                        String newDateStr = targetDateFormat.format(date);

                                        bookingDateEditText.setText(newDateStr);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }


                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getCreatedAt())) {
                                    String mobileDateTime = bookingMasterModel.getCreatedAt();

                                    String[] parts = mobileDateTime.split("\\s+");
                                    String mobileDateArray = "";
                                    if (parts != null && parts.length > 0) {
                                        if (HelperFunction.checkStringEmpty(parts[0])) {
                                            mobileDateArray = parts[0];
                                        }
                                    }


                                    String dob = "";
                                    SimpleDateFormat simpleDateFormatFrom = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat simpleDateFormatTo = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date;
                                    try {
                                        date = simpleDateFormatFrom.parse(mobileDateArray);
                                        dob = simpleDateFormatTo.format(date);

                                        // Overwrites the enquiry date taken from the lead with the
                                        // booking's creation date.
                                        leadDateTextView.setText(getString(R.string.date_of_lead_enquiry) + " - " + dob);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }


                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    exchangeTypeLayout.setVisibility(View.VISIBLE);
                                    exchangeTypeValueTextView.setText(String.valueOf(bookingMasterModel.getExchangeType()));
                                }
                                else
                                {
                                    exchangeTypeLayout.setVisibility(View.GONE);
                                }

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
                            } else {
                                // The quotation and follow-up sections below still run without a
                                // booking.
                                HelperFunction.makeToast(getActivity(), "Booking not created");
                            }
                        } else {
                            HelperFunction.makeToast(getActivity(), "Booking not created");
                        }


                        if (quotationMasterModelArrayList != null) {
                            if (quotationMasterModelArrayList.size() > 0) {
                                // Worked example for one quotation whose items have no item price.
                                // Accessory A has amount 1000 and discount 200. Accessory B has
                                // amount 500 and discount 500 and is marked free. A "price" item
                                // has amount 50000 and discount 3000. accessoriesPriceTotal = 1000
                                // + 500 - 500 + 50000 = 51000. accessDiscount = 200 + 500 - 500 +
                                // 3000 = 3200, so the final offer is 47800. freeAccessDiscount =
                                // 500, so totalSaving = 3700. The dealer discount total gets the
                                // 3000 from the price item.
                                double accessoriesPriceTotal = 0.0;

                                double accessDiscount = 0.0;
                                double freeAccessDiscount = 0.0;

                                double totalBookingDiscount = 0.0;

                                // Only the first quotation of the selected variant is used
                                for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                    QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(i);

                                    // productID is the variant ID picked in the product loop
                                    // above, compared as text with the quotation's variant ID.
                                    if (quotationMasterModel != null && productID.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                                        if (quotationMasterModel.getQuotationsModelArrayList() != null && quotationMasterModel.getQuotationsModelArrayList().size() > 0) {
                                            ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();

                                            // The list is cleared only when a matching quotation
                                            // with items is found. Otherwise it keeps the rows
                                            // from an earlier call.
                                            bookingFormArrayList.clear();

                                            for (int k = 0; k < quotationsModelArrayList.size(); k++) {

                                                QuotationsModel quotationsModel = quotationsModelArrayList.get(k);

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
                                                        if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                            // Only items with a non-empty group other than
                                                            // "scheme" count toward the totals; items with no
                                                            // group are listed but not summed. schemeValue is a
                                                            // field that is not reset in this method, so each
                                                            // call adds to what earlier calls left.
                                                            accessoriesPriceTotal += (double) quotationsModel.getAmount();
                                                            schemeValue += (double) quotationsModel.getAmount();
                                                        }
                                                    } else {
                                                        offerDetailModel.setAmount("0");
                                                    }

                                                    if (quotationsModel.getDiscount() > 0) {
                                                        offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));
                                                        accessDiscount += (double) quotationsModel.getDiscount();
                                                    } else {
                                                        offerDetailModel.setDiscount("0");
                                                    }

                                                    if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                                        // Integer.parseInt throws NumberFormatException on a
                                                        // non-numeric ID, and the IllegalStateException
                                                        // handler below does not catch it.
                                                        offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                                                    }
                                                    offerDetailModel.setSelected(quotationsModel.isFree());
                                                    offerDetailModel.setUpfront(quotationsModel.isUpfront());
                                                    // Free items are left out of the amount and discount totals
                                                    if (quotationsModel.isFree()) {
                                                        accessDiscount -= (double) quotationsModel.getDiscount();
                                                        accessoriesPriceTotal -= (double) quotationsModel.getAmount();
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

                                                    // Dealer-side amount for an accessory whose discount
                                                    // exceeds its price. Example: amount 1000, discount
                                                    // 1200, price 800. That gives 1000 - 1200 = -200,
                                                    // and since 800 > -200, 800 - (-200) = 1000 is
                                                    // added.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("accessories") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount()) && HelperFunction.checkStringEmpty(offerDetailModel.getPrice()) && Double.parseDouble(offerDetailModel.getDiscount()) > Double.parseDouble(offerDetailModel.getPrice())) {
                                                        double price = Double.parseDouble(offerDetailModel.getAmount()) - Double.parseDouble(offerDetailModel.getDiscount());

                                                        if (Double.valueOf(offerDetailModel.getPrice()) > price) {
                                                            price = Double.parseDouble(offerDetailModel.getPrice()) - price;
                                                        }

                                                        totalBookingDiscount = totalBookingDiscount + price;
                                                    }

                                                    // A "price" item adds its discount as is. The
                                                    // discount is always set above, as "0" when not
                                                    // positive.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("price") && HelperFunction.checkStringEmpty(offerDetailModel.getDiscount())) {
                                                        totalBookingDiscount = totalBookingDiscount + Double.parseDouble(offerDetailModel.getDiscount());
                                                    }

                                                    // A "scheme" item adds its scheme cost to the dealer
                                                    // total instead of its amount.
                                                    if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme") && HelperFunction.checkStringEmpty(String.valueOf(offerDetailModel.getSchemeCost()))) {
                                                        totalBookingDiscount = totalBookingDiscount + offerDetailModel.getSchemeCost();
                                                    }

                                                    if (quotationsModel.isFree()) {
                                                        freeAccessDiscount += (double) quotationsModel.getDiscount();

                                                    }
                                                    bookingFormArrayList.add(offerDetailModel);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }

                                // "#" drops decimals with HALF_EVEN rounding: 47800.5 shows as
                                // 47800 and 47801.5 as 47802.
                                DecimalFormat df = new DecimalFormat("#");
                                finalOfferPriceTextView.setText(String.valueOf(df.format(accessoriesPriceTotal - accessDiscount)));
                                totalAmountTextView.setText(String.valueOf(df.format(accessoriesPriceTotal - 0.00)));
                                double discount = accessDiscount - 0.00;
                                // The cast truncates toward zero, so 3700.9 becomes 3700. Free
                                // items' discounts come back in here after being taken out of
                                // accessDiscount.
                                totalSaving = (int) (discount + freeAccessDiscount);
                                totalDiscountTextView.setText(String.valueOf(df.format(discount)));
                                String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                                if (HelperFunction.checkStringEmpty(userType)) {
                                    // The dealer discount view is only ever made visible here, for
                                    // a sales manager or admin. Its text is set below for every
                                    // user type.
                                    if (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                                            || (userType.equalsIgnoreCase(getString(R.string.admin)))) {
                                        totalDiscountDealerTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                totalDiscountDealerTextView.setText(String.valueOf(df.format(totalBookingDiscount)));
                            }

                            // The adapters are only notified when the list has rows.
                            if (bookingFormArrayList != null && bookingFormArrayList.size() > 0) {
                                mAdapter.notifyDataSetChanged();
                                mAdapter1.notifyDataSetChanged();


                            }
                        }
                    }

                    // Every follow-up with a state is applied in list order, and each one resets
                    // the button text and field state. The last such follow-up therefore decides
                    // the final screen state.
                    if (followupModels != null) {

                        for (int i = 0; i < followupModels.size(); i++) {

                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                // "booked" is matched as a literal, while inactive and cancelled
                                // come from string resources. All three lock the fields and turn
                                // the button into Exit.
                                if (followupModels.get(i).getState().equalsIgnoreCase("booked") || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive)) || followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.cancelled))) {

                                    setEnableDisableFields(false);
                                    bookNowButton.setText(getString(R.string.exit));
                                }
                                else if (followupModels.get(i).getState().equalsIgnoreCase("bpr")) {
                                    getDiscountApprovalDetail();

                                    bookNowButton.setText(getString(R.string.booknow));
                                } else {
                                    if (followupModels.get(i).getState().equalsIgnoreCase("cpa")) {
                                        // Reads the booking's cancellation record, so
                                        // bookingMasterModel has to be present for this state. An
                                        // approval status above 1 reopens the form; 1 or below
                                        // keeps it locked. Only the user the request was sent to
                                        // also gets the cancellation layout.
                                        BookingCancellationModel bookingCancellationModel = bookingMasterModel.getBookingCancellationModel();

                                        if (bookingCancellationModel != null) {

                                            if (bookingCancellationModel.getSentTo() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                showBookingCancellationLayout();
                                                setEnableDisableFields(false);
                                                if (bookingCancellationModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                    bookNowButton.setText(getString(R.string.booknow));
                                                }
                                                else
                                                {
                                                    bookNowButton.setText(getString(R.string.exit));
                                                    setEnableDisableFields(false);
                                                }
                                            }else
                                            {
                                                if (bookingCancellationModel.getApprovalStatus() > 1)
                                                {
                                                    setEnableDisableFields(true);
                                                    bookNowButton.setText(getString(R.string.booknow));
                                                }
                                                else
                                                {
                                                    bookNowButton.setText(getString(R.string.exit));
                                                    setEnableDisableFields(false);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            bookNowButton.setText(getString(R.string.exit));
                                            setEnableDisableFields(false);
                                        }
                                    } else {
                                        setEnableDisableFields(true);
                                        bookNowButton.setText(getString(R.string.booknow));
                                    }
                                }

                                // Reasons of the booking-inactive type are joined one per line. A
                                // reason matching the others string with other text X becomes
                                // "<reason>- X". When the booking has no reason list, the reason
                                // text view keeps its earlier visibility.
                                if (followupModels.get(i).getState().equalsIgnoreCase(getString(R.string.inactive))) {
                                    inactiveReasonLayout.setVisibility(View.VISIBLE);

                                    if (bookingMasterModel.getFinanceReasonModels() != null && bookingMasterModel.getFinanceReasonModels().size() > 0) {
                                        ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                        String reason = "";
                                        for (FinanceReasonModel financeReasonModel : financeReasonModels) {
                                            if (HelperFunction.checkStringEmpty(financeReasonModel.getReasonType()) && financeReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))) {

                                                // getReason() is dereferenced directly, so an entry
                                                // of this type needs a reason.
                                                if (financeReasonModel.getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                    if (HelperFunction.checkStringEmpty(financeReasonModel.getOtherReason())) {
                                                        reason = reason + financeReasonModel.getReason() + "- " + financeReasonModel.getOtherReason() + "\n";
                                                    } else {
                                                        reason = reason + financeReasonModel.getReason() + "\n";
                                                    }
                                                } else {
                                                    reason = reason + financeReasonModel.getReason() + "\n";
                                                }
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(reason)) {
                                            inactiveBookingReasonTextView.setVisibility(View.VISIBLE);
                                            inactiveBookingReasonTextView.setText(reason);
                                        } else {
                                            inactiveBookingReasonTextView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    inactiveReasonLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    // Brokerage is shown only to a sales manager or admin, and only when at least
                    // one brokerage record exists. Only the first record is used, and its fields
                    // are read-only.
                    String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
                    if (HelperFunction.checkStringEmpty(userType)
                            && (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getActivity().getString(R.string.sales_manager))
                            || (HelperFunction.checkStringEmpty(userType) && userType.equalsIgnoreCase(getString(R.string.admin))))
                            && leadMasterModel != null && leadMasterModel.getBrokerageModel() != null && leadMasterModel.getBrokerageModel().size() > 0) {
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
                            // "##" behaves like "#" here: no decimals, HALF_EVEN rounding.
                            DecimalFormat df = new DecimalFormat("##");
                            brokerAmountEditText.setText(String.valueOf(df.format(((BrokerageModel) leadMasterModel.getBrokerageModel().get(0)).getAmount())));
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

                    // Runs on every load with a lead, in addition to the call made for a "bpr"
                    // follow-up, so that state triggers it twice.
                    getDiscountApprovalDetail();


                }

                // Runs even when leadMasterModel is null, as long as an activity is attached.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step5LeadBookingFragment.class.getName(), "booking", leadMasterModel);
                topNavigationValidator.checkMandatory();

                initBookingForm();
            } catch (IllegalStateException e) {
                // getString and the other resource calls throw IllegalStateException once the
                // fragment is detached. Only that exception is caught, so a NumberFormatException
                // or NullPointerException still leaves the method.
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

}
