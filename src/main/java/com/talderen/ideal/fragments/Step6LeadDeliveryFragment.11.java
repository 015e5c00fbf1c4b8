package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows a lead's booking, personal and buying details as label and value rows in three
 * RecyclerViews. Each view is backed by a BookingFormDataListAdapter whose list is filled here.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private LeadMasterModel leadMasterModel;
    private RecyclerView bookingFormRecyclerView, personalDetailRecycleView, buyingDetailRecycleView;

    /**
     * Fills the booking-form list, then starts the chain: initPersonalFormData, which goes on to
     * deliveryStep5DetailFormData and buyingDetailsFormData, which calls exchangeDetailsFormData.
     * Rows are appended to the adapter's current list and nothing here clears it first, so each
     * call adds the rows again.
     */
    private void initBookingFormData() {
        // getString needs an attached fragment, so nothing is filled while getActivity() returns
        // null.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) bookingFormRecyclerView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (bookingMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                                    Date date = null;
                                    try {
                                        // parse(String) reads only the leading date and ignores
                                        // any text after it. Parsing is lenient by default, so
                                        // out-of-range day or month values roll over instead of
                                        // failing. Text that does not start with a date throws
                                        // ParseException, and only this row is left out. The month
                                        // is printed as a short name in the default locale.
                                        date = new SimpleDateFormat("yyyy-MM-dd").parse(bookingMasterModel.getBookingDate());
                                        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
                                        String bookingDate = format.format(date);
                                        if (HelperFunction.checkStringEmpty(bookingDate))
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.date_of_booking), bookingDate));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Parts are joined with a trailing space and the result is trimmed
                                // when added, so a missing last name leaves no trailing space.
                                String bookingName = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    bookingName += bookingMasterModel.getSalutation() + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                    bookingName += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                                }
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                    bookingName += HelperFunction.captializeAllFirstChar((StringUtils.capitalize(bookingMasterModel.getLastName())));
                                }
                                if (HelperFunction.checkStringEmpty(bookingName)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.name_text), bookingName.trim()));
                                }


                                if (bookingMasterModel != null && deliveryMasterModel != null) {

                                    String bookingAddress = "", deliveryAddress = "";

                                    AddressModel addressModel = bookingMasterModel.getAddressModel();
                                    AddressModel addressModel2 = deliveryMasterModel.getAddressModel();

                                    // The booking address is built only when both address records
                                    // exist. With no delivery address record the booking address
                                    // row never appears here, and the delivery address is listed
                                    // by initPersonalFormData instead.
                                    if (addressModel != null && addressModel2 != null) {
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                            bookingAddress += HelperFunction.captializeAllFirstChar(addressModel.getState().trim());
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                            bookingAddress += ", " + addressModel.getPincode().trim();
                                        }

                                        if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine1()) && !addressModel2.getAddressLine1().equalsIgnoreCase("null")) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine1().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine2())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine2().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getLocality())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getLocality().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getCity())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getCity().trim()) + ", ";
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getState())) {
                                            deliveryAddress += HelperFunction.captializeAllFirstChar(addressModel2.getState().trim());
                                        }
                                        if (HelperFunction.checkStringEmpty(addressModel2.getPincode())) {
                                            deliveryAddress += ", " + addressModel2.getPincode().trim();
                                        }

                                        // The state part has no trailing separator and the pincode
                                        // brings its own leading ", ", so with only a pincode the
                                        // text starts with a comma. This strips the comma and the
                                        // trim below removes the space, e.g. ", 400001" becomes
                                        // "400001".
                                        if (bookingAddress.startsWith(",")) {
                                            bookingAddress = bookingAddress.substring(1);
                                        }

                                        if (deliveryAddress.startsWith(",")) {
                                            deliveryAddress = deliveryAddress.substring(1);
                                        }

                                        // capitalize upper-cases only the first character. With
                                        // the case-insensitive comparison below, addresses that
                                        // differ only in letter case count as the same.
                                        bookingAddress = StringUtils.capitalize(bookingAddress).trim();
                                        deliveryAddress = StringUtils.capitalize(deliveryAddress).trim();

                                        // The booking address is only listed when it differs from the delivery address
                                        if (HelperFunction.checkStringEmpty(bookingAddress) && HelperFunction.checkStringEmpty(deliveryAddress) && !StringUtils.capitalize(bookingAddress).trim().equalsIgnoreCase(StringUtils.capitalize(deliveryAddress).trim())) {
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.address), bookingAddress.trim()));
                                        }
                                    }
                                }
                                // Zero means not set. Only positive IDs are taken from a
                                // quotation, so a 0 or negative ID keeps the default and
                                // suppresses the model, variant and colour rows below.
                                int bookingColorID = 0, deliveryColorID = 0, bookingVariantID = 0, deliveryVariantID = 0;
                                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();

                                if (quotationMasterModelArrayList != null) {
                                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                        // Only the first quotation whose name matches the booking
                                        // string, ignoring case, is read. The break skips any
                                        // later match.
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                            if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                                                bookingColorID = quotationMasterModelArrayList.get(i).getColorID();
                                            }
                                            if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                                                bookingVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                            }
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                        if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.delivery))) {
                                            if (quotationMasterModelArrayList.get(i).getColorID() > 0) {
                                                deliveryColorID = quotationMasterModelArrayList.get(i).getColorID();
                                            }
                                            if (quotationMasterModelArrayList.get(i).getVariantID() > 0) {
                                                deliveryVariantID = quotationMasterModelArrayList.get(i).getVariantID();
                                            }
                                            break;
                                        }
                                    }
                                    // Model and variant rows appear only when both quotations
                                    // carry a variant and the two differ. The shown values come
                                    // from the booking quotation.
                                    if (bookingVariantID > 0 && deliveryVariantID > 0 && bookingVariantID != deliveryVariantID) {
                                        for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingModel())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.model), quotationMasterModelArrayList.get(i).getBookingModel()));
                                                }

                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingvariant())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.varient), quotationMasterModelArrayList.get(i).getBookingvariant()));
                                                }
                                                break;

                                            }
                                        }
                                    }

                                    // Same rule for colour: the row is listed only when both
                                    // colour IDs are set and differ.
                                    if (bookingColorID > 0 && deliveryColorID > 0 && bookingColorID != deliveryColorID) {
                                        for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                                            if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getName()) && quotationMasterModelArrayList.get(i).getName().equalsIgnoreCase(getString(R.string.booking))) {
                                                if (HelperFunction.checkStringEmpty(quotationMasterModelArrayList.get(i).getBookingColor())) {
                                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.color_delivery), quotationMasterModelArrayList.get(i).getBookingColor()));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // This refresh and the next step run whenever the adapter exists, even
                        // when the list or booking record is null and no rows were added, so the
                        // later sections are still filled.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        initPersonalFormData();
                    }
                }
            } catch (IllegalStateException exception) {
                // Fragment.getString throws IllegalStateException when the fragment is detached.
                // Catching it stops this fill without a crash, and the later steps in the chain
                // are then not reached.
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }

    /**
     * Personal details take the name, contacts, address and profession from the delivery record,
     * and the customer type and date of birth from the lead listing.
     */
    private void initPersonalFormData() {
        try {
            if (getActivity() != null) {
                if (leadMasterModel != null) {
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        // When any of these three is null no rows are added, but the refresh and
                        // the two following steps still run.
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && deliveryMasterModel != null) {

                            String name = "";
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                name += deliveryMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                name += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                name += HelperFunction.captializeAllFirstChar(StringUtils.capitalize(deliveryMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(name)) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.name_text), name.trim()));
                            }


                            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = deliveryMasterModel.getPhoneEmailModelArrayList();
                            // Everything from here down to the date of birth sits inside this
                            // check, so a delivery record with no phone or email entries also gets
                            // no address, customer type, profession or date of birth rows.
                            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                                String phoneModelValue = "", emailAddress = "", eAddress = "";

                                // The first entry always counts as a phone number
                                for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                    if (phoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                                        if (phoneEmailModel != null && HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                            if (i == 0) {
                                                // The first entry's value is added even when its
                                                // type is neither phone nor email, but only if
                                                // checkStringEmpty accepts its type text. Later
                                                // entries are matched to the phone and email strings
                                                // case-sensitively, and any other type is dropped.
                                                phoneModelValue = phoneModelValue.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                            } else {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone))) {
                                                    phoneModelValue = phoneModelValue.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }

                                                if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email))) {
                                                    emailAddress = emailAddress.concat(phoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                }
                                            }
                                        }
                                    }
                                }

                                // Removes only the final separator, e.g. "111, 222, " becomes
                                // "111, 222".
                                phoneModelValue = phoneModelValue.replaceAll(", $", "").trim();
                                eAddress = emailAddress.replaceAll(", $", "").trim();

                                if (HelperFunction.checkStringEmpty(phoneModelValue)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mobile), phoneModelValue));
                                }

                                if (HelperFunction.checkStringEmpty(eAddress)) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.email), eAddress));
                                }


                                AddressModel addressModel2 = deliveryMasterModel.getAddressModel();
                                if (addressModel2 != null) {

                                    String nameAddress = "";

                                    if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine1()) && !addressModel2.getAddressLine1().equalsIgnoreCase("null")) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine1().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getAddressLine2())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getAddressLine2().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getLocality())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getLocality().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getCity())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getCity().trim()) + ", ";
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getState())) {
                                        nameAddress += HelperFunction.captializeAllFirstChar(addressModel2.getState().trim());
                                    }
                                    if (HelperFunction.checkStringEmpty(addressModel2.getPincode())) {
                                        nameAddress += ", " + addressModel2.getPincode().trim();
                                    }

                                    // This builds the delivery address the same way as in
                                    // initBookingFormData, with the same leading-comma strip, but
                                    // lists it on its own without any comparison.
                                    if (HelperFunction.checkStringEmpty(nameAddress)) {
                                        if (nameAddress.startsWith(",")) {
                                            nameAddress = nameAddress.substring(1);
                                        }
                                        nameAddress = StringUtils.capitalize(nameAddress).trim();
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.address), nameAddress));
                                    }
                                }

                                // Any customer type other than the corporate string, compared
                                // ignoring case, is shown as individual. The corporate name row is
                                // added only for corporate customers.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                    if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate)));
                                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                            bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName()));
                                        }
                                    } else {
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual)));
                                    }
                                }


                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.profession), deliveryMasterModel.getProfession()));
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                    Date date = null;
                                    try {
                                        // Same conversion as the booking date: "yyyy-MM-dd" in,
                                        // "dd-MMM-yyyy" out. A value that does not start with a
                                        // date leaves the row out. The name variable is reused for
                                        // the formatted text after the name row has already been
                                        // added.
                                        date = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getDob());
                                        SimpleDateFormat format2 = new SimpleDateFormat("dd-MMM-yyyy");
                                        name = format2.format(date);
                                        bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.dob), name));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Runs even when no rows were added, so the delivery and buying sections
                        // are still filled.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        deliveryStep5DetailFormData();
                        buyingDetailsFormData();
                    }
                }
            }
        } catch (IllegalStateException exception) {
            Log.e(getClass().getName(), exception.getMessage(), exception);
        }
    }

    /**
     * Fills buying details from the lead listing and booking records. It then refreshes and calls
     * exchangeDetailsFormData even if those records are null.
     */
    private void buyingDetailsFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null && leadListingModel != null && bookingMasterModel != null) {
                            // Only an exact 0 counts as a first-time buyer. Any other value,
                            // including a negative one, shows "no".
                            if (leadListingModel.getIsExistingVehicle() == 0) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes)));
                            } else {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no)));
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                                if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode()));
                                } else {
                                    bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode()));
                                }
                            }
                            // The finance source and bank rows are added only when the purchase
                            // mode matches the finance string, ignoring case. The bank row also
                            // needs a bank record with a name.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) && HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType()));
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) && bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {
                                bookingFormDataModelArrayList.add(new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName()));
                            }
                        }
                        // Called after this section's rows are added, whether or not any were.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        exchangeDetailsFormData();
                    }
                }
            } catch (IllegalStateException exception) {
                Log.e(getClass().getName(), exception.getMessage(), exception);
            }
        }
    }
}
