package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Read-only booking summary for a lead, shown as label/value rows in three lists. Each section
 * appends rows to its adapter's dataset and then fills the next section. The order is personal,
 * buying, exchange, then documents.
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {
    // UI references.
    private RecyclerView personalDetailRecycleView,
            buyingDetailRecycleView, exchangeDetailRecycleView;
    private TextView leadCustomerTypeTextView;
    private LinearLayout exchangeFormDataLayout;
    /**
     * Source for every section. While it is null, nothing is built and no later section runs.
     */
    private LeadMasterModel leadMasterModel;

    /**
     * create the data for personal info on sheet
     */
    private void personalDetailFormData() {
        // Nothing is built while detached, since the getString calls below need an attached
        // fragment.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) personalDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                // Rows are appended to the adapter's own list, which is not cleared first. Running
                // this method twice lists each row twice.
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (leadListingModel != null && bookingMasterModel != null) {
                        String salutationName = "";

                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation()))
                            salutationName = bookingMasterModel.getSalutation() + " ";
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName()))
                            salutationName += bookingMasterModel.getFirstName();
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName()))
                            salutationName += " " + bookingMasterModel.getLastName();
                        if (HelperFunction.checkStringEmpty(salutationName)) {
                            // The name row is added whether or not contact entries exist. Trimming
                            // means a salutation alone, such as "Mr ", shows as "Mr".
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.name_text), salutationName.trim());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        }
                        ArrayList<PhoneEmailModel> phoneEmailModels = bookingMasterModel.getPhoneEmailModelArrayList();
                        // the remaining personal details are only listed when contact entries exist
                        if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                            String phone = "";
                            String email = "";
                            for (int phn = 0; phn < phoneEmailModels.size(); phn++) {
                                if (phoneEmailModels.get(phn) == null)
                                    continue;
                                PhoneEmailModel phoneEmailModel = phoneEmailModels.get(phn);
                                if (phoneEmailModel == null
                                        || !HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()))
                                    continue;
                                // The first contact entry always goes into the mobile list,
                                // whatever its type. From the second entry on, each is routed by
                                // comparing its type with the phone and email strings. An entry
                                // whose type matches neither adds nothing.
                                if (phn == 0)
                                    phone = phone.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                else {
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.phone)))
                                        phone = phone.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                    if (phoneEmailModel.getHasPhoneOrEmail().equals(getString(R.string.email)))
                                        email = email.concat(phoneEmailModels.get(phn).getValue()) + ", ";
                                }
                            }
                            // Every value was appended with ", ", so the tail is stripped here:
                            // "a, b, " becomes "a, b". The regex needs the space to match, and the
                            // append always supplies it.
                            phone = phone.replaceAll(", $", "");
                            phone = phone.trim();
                            email = email.replaceAll(", $", "");
                            email = email.trim();
                            if (HelperFunction.checkStringEmpty(phone)) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mobile), phone);
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(email)) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.email), email);
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            AddressModel addressModel = bookingMasterModel.getAddressModel();
                            if (addressModel != null) {
                                String address = "";
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) &&
                                        !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address = HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getCity().trim()) + ", ";
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                                    address += HelperFunction.captializeAllFirstChar(addressModel.getState().trim());
                                }
                                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                                    address += ", " + addressModel.getPincode().trim();
                                }
                                if (HelperFunction.checkStringEmpty(address)) {
                                    // Only happens when every part before the pincode is empty. ",
                                    // 560001" loses its comma here, and the leading space is
                                    // removed by the trim below.
                                    if (address.startsWith(",")) {
                                        address = StringUtils.capitalize(address.substring(1));
                                    }
                                    address = StringUtils.capitalize(address).trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.address), address);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                if (leadListingModel.getCustomerType().equalsIgnoreCase(getString(R.string.corporate))) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.corporate));
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.corporate_name), leadListingModel.getCorporateName());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                    }
                                } else {
                                    // Any non-empty customer type other than corporate is shown as
                                    // individual. Only this branch also sets the customer type
                                    // header text.
                                    leadCustomerTypeTextView.setText(getString(R.string.individual));
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.types_customer), getString(R.string.individual));
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.profession), bookingMasterModel.getProfession());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                // Stored as yyyy-MM-dd and shown as dd-MMM-yyyy in the default
                                // locale, so "1990-04-05" becomes "05-Apr-1990" in English.
                                // SimpleDateFormat is lenient by default, so an out-of-range day
                                // rolls into the next month instead of failing.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date = dateFormat.parse(leadListingModel.getDob());
                                    String dateString = simpleDateFormat.format(date);
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.dob), dateString);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } catch (ParseException e) {
                                    // An unparsable date leaves the date-of-birth row out. The
                                    // rest of the section still builds.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Notify once after all rows are in, then build the buying section. An earlier
                // return, such as a missing adapter, also skips the buying, exchange and documents
                // sections.
                bookingFormDataListAdapter.notifyDataSetChanged();
                buyingDetailsFormData();
            }
        } catch (IllegalStateException e) {
            // getString and getResources throw IllegalStateException once the fragment is
            // detached, and a detach mid-build lands here. Rows added so far stay in the list
            // without a notify, and the later sections are not built.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * create the data for buying info on sheet
     */
    private void buyingDetailsFormData() {
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) buyingDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (leadListingModel != null && bookingMasterModel != null) {
                        // Zero means no existing vehicle, so first-time buyer is yes. Any other
                        // value, not only 1, gives no.
                        if (leadListingModel.getIsExistingVehicle() == 0) {
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.yes));
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        } else {
                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.first_time_buyer), getString(R.string.no));
                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                        }
                        // Whichever branch runs, the mode is shown exactly as stored.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())) {
                            if (bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.cash))) {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            } else {
                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mode_purchase), bookingMasterModel.getPurchaseMode());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                        }
                        // Finance source and bank rows appear only when the mode matches the
                        // finance string, compared without case.
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                                HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())) {

                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.finance_from), bookingMasterModel.getFinanceType());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);

                        }
                        // getBankModel() is tested for null before getName() is called on it.
                        if (bookingMasterModel.getBankModel() != null && HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                bookingMasterModel.getPurchaseMode().equalsIgnoreCase(getString(R.string.finance)) &&
                                HelperFunction.checkStringEmpty(bookingMasterModel.getBankModel().getName())) {

                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.bank), bookingMasterModel.getBankModel().getName());
                            bookingFormDataModelArrayList.add(bookingFormDataModel);

                        }
                    }
                }

                bookingFormDataListAdapter.notifyDataSetChanged();
                exchangeDetailsFormData();
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * create the data for exchange info on sheet
     */
    private void exchangeDetailsFormData() {
        // Same detach guard as the earlier sections. Returning here also skips the documents
        // section.
        if (getActivity() == null) {
            return;
        }
        try {
            if (leadMasterModel != null) {
                LeadListingModel leadListingModel;
                leadListingModel = leadMasterModel.getLeadListingModel();

                ExchangeProductModel exchangeProductModel;
                exchangeProductModel = leadMasterModel.getExchangeProductModel();

                BookingMasterModel bookingMasterModel;
                bookingMasterModel = leadMasterModel.getBookingMasterModel();

                BookingFormDataListAdapter bookingFormDataListAdapter
                        = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                if (bookingFormDataListAdapter == null) {
                    return;
                }
                ArrayList<BookingFormDataModel> bookingFormDataModelArrayList;
                bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();

                if (bookingFormDataModelArrayList != null) {
                    if (exchangeProductModel != null) {
                        // An id above zero marks a stored exchange product, and only then is the
                        // exchange block shown and filled. Otherwise the block is hidden and its
                        // list left as it was.
                        if (exchangeProductModel.getId() > 0) {
                            exchangeFormDataLayout.setVisibility(View.VISIBLE);

                            if (bookingMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (bookingMasterModel.getFinanceReasonModels() != null) {
                                    ArrayList<FinanceReasonModel> financeReasonModelArrayList = bookingMasterModel.getFinanceReasonModels();
                                    // Reasons are listed only for an out-house exchange that has
                                    // at least one reason entry.
                                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                            bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house)) &&
                                            financeReasonModelArrayList != null && financeReasonModelArrayList.size() > 0) {
                                        String reason = "";
                                        for (int frs = 0; frs < financeReasonModelArrayList.size(); frs++) {
                                            // Only entries of the out-house reason type are
                                            // listed, and only when their reason text appears in
                                            // the exchange_reasons array. All other entries are
                                            // ignored.
                                            if (HelperFunction.checkStringEmpty(financeReasonModelArrayList.get(frs).getReasonType()) &&
                                                    financeReasonModelArrayList.get(frs).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse)) &&
                                                    HelperFunction.checkStringEmpty(financeReasonModelArrayList.get(frs).getReason())) {
                                                String[] reasonArray = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                // The break stops after the first array match, so
                                                // each entry is listed at most once even if the
                                                // array repeats a value.
                                                for (int res = 0; res < reasonArray.length; res++) {
                                                    if (reasonArray[res].equalsIgnoreCase(financeReasonModelArrayList.get(frs).getReason())) {
                                                        if (financeReasonModelArrayList.get(frs).getReason().equalsIgnoreCase(
                                                                getString(R.string.reason_better_value_outside))) {
                                                            // The better-value and others reasons carry their
                                                            // extra detail after " - ", for example "Others -
                                                            // text,\n". Every other matched reason is listed
                                                            // alone.
                                                            reason = reason + getString(R.string.reason_better_value_outside) + " - " +
                                                                    financeReasonModelArrayList.get(frs).getExchangeBetterValue() + ",\n";
                                                            break;
                                                        } else if (financeReasonModelArrayList.get(frs).getReason().equalsIgnoreCase(
                                                                getString(R.string.others))) {
                                                            reason = reason + getString(R.string.others) + " - " +
                                                                    financeReasonModelArrayList.get(frs).getOtherReason() + ",\n";
                                                            break;
                                                        } else {
                                                            reason = reason + financeReasonModelArrayList.get(frs).getReason() + ",\n";
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (HelperFunction.checkStringEmpty(reason)) {
                                            // Each reason ends with ",\n". Without MULTILINE, $
                                            // also matches just before a final line terminator. So
                                            // "A,\nB,\n" becomes "A,\nB\n", and trim then gives
                                            // "A,\nB". Only the last comma is removed.
                                            reason = reason.replaceAll(",$", "");
                                            reason = reason.trim();
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_reason), reason);
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }
                                }
                            }
                            if (exchangeProductModel.getProductModel() != null) {
                                ProductModel productModel = exchangeProductModel.getProductModel();
                                if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    BookingFormDataModel bookingFormDataModel
                                            = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName());
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            // Only a model year above zero gets a row, so zero or negative values
                            // are hidden.
                            if (exchangeProductModel.getModelYear() > 0) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                // The validity string must include a time part matching this
                                // pattern, otherwise parsing fails and the row is omitted. Only
                                // the date part is shown.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    Date date = dateFormat.parse(exchangeProductModel.getInsuranceValidity());
                                    String dateString = simpleDateFormat.format(date);
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.insurance_validitys), dateString);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } catch (ParseException e) {
                                    Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            // Likewise, mileage is listed only when above zero.
                            if (exchangeProductModel.getMilage() > 0) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                // Tokens are compared exactly as split, without trimming, so a
                                // space after a comma stops that token from matching. Tokens
                                // matching none of the four tyre positions are skipped.
                                List<String> items = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                String tyre = "";
                                for (String str : items) {
                                    if (str.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                        tyre += getString(R.string.front_lhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                        tyre += getString(R.string.front_rhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                        tyre += getString(R.string.rear_lhs) + ",\n";
                                    }
                                    if (str.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                        tyre += getString(R.string.rear_rhs) + ",\n";
                                    }
                                }
                                if (HelperFunction.checkStringEmpty(tyre)) {
                                    // Same trailing-separator removal as for the reasons:
                                    // "X,\nY,\n" ends up as "X,\nY".
                                    tyre = tyre.replaceAll(",$", "");
                                    tyre = tyre.trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.tyre_replacement), tyre);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                }
                            }
                            // The purchase price, and the payment-mode row after it, appear only
                            // for an in-house exchange with a positive price.
                            if (exchangeProductModel.getPurchasePrice() > 0 &&
                                    HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                    bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                    String paymentMode = exchangeProductModel.getPaymentMode();
                                    // Adjust is shown as "Adjust: yes" and cashback as "Adjust:
                                    // no". Any other payment mode adds no row.
                                    if (paymentMode.equalsIgnoreCase(getString(R.string.adjust))) {
                                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    } else if (paymentMode.equalsIgnoreCase(getString(R.string.cashback))) {
                                        bookingFormDataModel = new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                }
                            }
                            // When the lead is not an exchange, every row built above is dropped
                            // and the section shows a single "exchange: no" row. The checks above
                            // still run first, but their rows never reach the screen for such a
                            // lead.
                            if (leadListingModel.getIsExchange() == 0) {
                                bookingFormDataModelArrayList.clear();
                                // This notify runs before the replacement row is added. The notify
                                // after the block covers the new row.
                                bookingFormDataListAdapter.notifyDataSetChanged();
                                BookingFormDataModel bookingFormDataModel
                                        = new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no));
                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                            }
                        } else {
                            // The exchange id is not above zero, so the block is hidden. The
                            // notify below and the documents section still run.
                            exchangeFormDataLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // No exchange product, so the block is hidden and its list left untouched.
                        exchangeFormDataLayout.setVisibility(View.GONE);
                    }
                }
                bookingFormDataListAdapter.notifyDataSetChanged();
                // The documents section is built only after the exchange section has been filled.
                documentCollectedFormData();
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
