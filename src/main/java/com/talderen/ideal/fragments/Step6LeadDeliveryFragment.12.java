package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This is the delivery-step fragment that shows a lead's details as read-only label/value rows.
 * Each section's RecyclerView adapter holds the rows, and its LinearLayout is shown or hidden
 * according to whether the section has anything to show.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private LeadMasterModel leadMasterModel;
    private RecyclerView exchangeDetailRecycleView;
    private RecyclerView documentCollectedRecycleView;
    private LinearLayout exchangeFormDataLayout;
    private LinearLayout documentCollectedLayout;

    /**
     * Fills the exchange-vehicle section from leadMasterModel. It does nothing if the fragment has
     * no activity, the model is null, or the exchange list has no adapter. Rows are added in a
     * fixed order: exchange type, reasons, brand, model, variant, color, year, ownership,
     * insurance, registration, mileage, tyres, then price and adjust.
     */
    private void exchangeDetailsFormData() {

        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    // Rows are appended straight into the adapter's own dataset. Nothing is
                    // cleared here except in the non-exchange case, so running this again on the
                    // same adapter adds the rows a second time.
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (exchangeProductModel != null) {
                                // An id of 0 or less counts as no exchange vehicle, and the whole
                                // exchange section is hidden.
                                if (exchangeProductModel.getId() > 0) {
                                    exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                    // The exchange type and the reasons are added only when a
                                    // delivery record exists, although both are read from the
                                    // booking record. The product rows below do not depend on it.
                                    if (deliveryMasterModel != null) {
                                        if (bookingMasterModel != null) {
                                            // The exchange-type row is added only when the type
                                            // string is non-empty.
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType());
                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                            }

                                        }
                                        if (bookingMasterModel != null && bookingMasterModel.getFinanceReasonModels() != null) {
                                            ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                            if (financeReasonModels != null) {
                                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                    // Exchange reasons are listed only for out-house
                                                    // exchanges, and only when a delivery record and a
                                                    // booking with a non-empty exchange type exist.
                                                    if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                        if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                                            String reason = "";
                                                            for (int i = 0; i < financeReasonModels.size(); i++) {
                                                                // Only reasons whose type matches the out-house
                                                                // exchange type count. Blank reasons are skipped.
                                                                if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
                                                                        && financeReasonModels.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {

                                                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {

                                                                        // only reasons listed in the exchange reasons array are shown
                                                                        String[] exchangeReasons = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                        for (int j = 0; j < exchangeReasons.length; j++) {
                                                                            if (exchangeReasons[j].equalsIgnoreCase(financeReasonModels.get(i).getReason())) {
                                                                                // Two reasons carry extra detail. "Better value
                                                                                // outside" is followed by the stored better value,
                                                                                // and "others" by the free-text reason. Any other
                                                                                // listed reason is shown as it is.
                                                                                if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))) {
                                                                                    reason = reason + getString(R.string.reason_better_value_outside) + " - " + financeReasonModels.get(i).getExchangeBetterValue() + ",\n";
                                                                                } else if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                                    reason = reason + getString(R.string.others) + " - " + financeReasonModels.get(i).getOtherReason() + ",\n";
                                                                                } else {
                                                                                    reason = reason + financeReasonModels.get(i).getReason() + ",\n";
                                                                                }
                                                                                // Stop at the first matching entry in the exchange
                                                                                // reasons array, so each finance reason adds at most
                                                                                // one line.
                                                                                break;
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                            }
                                                            // If no reason matched, no reason row is added.
                                                            if (HelperFunction.checkStringEmpty(reason)) {
                                                                // The regex $ also matches just before a final line
                                                                // break, so the last ",\n" loses its comma and
                                                                // trim() then removes the newline. For example,
                                                                // "Price,\nOthers - Dealer,\n" becomes
                                                                // "Price,\nOthers - Dealer".
                                                                String exchangereasons = reason.replaceAll(",$", "").trim();
                                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.exchange_reason), exchangereasons);
                                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                                            }
                                                        }

                                                    }


                                                }
                                            }
                                        }
                                    }
                                    // Brand, model and variant rows are added separately, each
                                    // only when its own name is non-empty.
                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model), productModel.getModelName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName());
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }

                                    // A model year of 0 or less is treated as not set, so no row
                                    // is added.
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear()));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }

                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        // Only the date part is shown, reformatted as
                                        // day-abbreviated month-year. A value that fails to parse
                                        // adds no row and is only logged.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(exchangeProductModel.getInsuranceValidity());
                                            sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.insurance_validitys), sdf.format(date));
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        } catch (ParseException e) {
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                        }

                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber());
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    // A mileage of 0 or less is treated as not set, so no row is
                                    // added.
                                    if (exchangeProductModel.getMilage() > 0) {
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage()));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        String tyrereplacement = exchangeProductModel.getTyreReplacement();
                                        // Each comma-separated code is compared untrimmed against
                                        // the four known tyre positions and replaced by its
                                        // display label. Unknown codes are dropped, and the input
                                        // order is kept.
                                        List tyreReplacement = Arrays.asList(tyrereplacement.split(","));
                                        String finaltyrereplace = "";
                                        for (Object data1 : tyreReplacement) {
                                            String realvalue = (String) data1;

                                            if (realvalue.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.front_lhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.front_rhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.rear_lhs) + ",\n";
                                            }
                                            if (realvalue.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                finaltyrereplace = finaltyrereplace + getString(R.string.rear_rhs) + ",\n";
                                            }


                                        }
                                        // If no code matched a known tyre position, no tyre row is
                                        // added.
                                        if (HelperFunction.checkStringEmpty(finaltyrereplace)) {
                                            // This is the same trailing-comma strip as for the
                                            // exchange reasons. "Front LHS,\nRear RHS,\n" becomes
                                            // "Front LHS,\nRear RHS".
                                            String reasons = finaltyrereplace.replaceAll(",$", "").trim();
                                            BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.tyre_replacement), reasons);
                                            bookingFormDataModelArrayList.add(bookingFormDataModel);
                                        }
                                    }

                                    // The purchase price and the adjust flag are shown only for an
                                    // in-house exchange with a price above 0.
                                    if (exchangeProductModel.getPurchasePrice() > 0) {
                                        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                                BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice()));
                                                bookingFormDataModelArrayList.add(bookingFormDataModel);
                                                // The payment mode maps to the adjust row: "adjust"
                                                // shows yes and "cashback" shows no. Any other mode
                                                // adds no adjust row.
                                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                    String adjust = exchangeProductModel.getPaymentMode();
                                                    if (adjust.equalsIgnoreCase(getString(R.string.adjust))) {
                                                        String isadjust = getString(R.string.yes);
                                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.adjust), isadjust);
                                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                                    } else if (adjust.equalsIgnoreCase(getString(R.string.cashback))) {
                                                        String isadjust = getString(R.string.no);
                                                        BookingFormDataModel bookingFormDataModel1 = new BookingFormDataModel(getString(R.string.adjust), isadjust);
                                                        bookingFormDataModelArrayList.add(bookingFormDataModel1);
                                                    }
                                                }
                                            }

                                        }


                                    }

                                    // If the lead is not an exchange, every row added above is
                                    // discarded. The list then holds only "exchange is: no", even
                                    // though the exchange layout was made visible.
                                    if (leadListingModel.getIsExchange() == 0) {
                                        bookingFormDataModelArrayList.clear();
                                        bookingFormDataListAdapter.notifyDataSetChanged();
                                        BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getResources().getString(R.string.exchange_is),
                                                getResources().getString(R.string.no));
                                        bookingFormDataModelArrayList.add(bookingFormDataModel);
                                    }


                                } else {
                                    exchangeFormDataLayout.setVisibility(View.GONE);
                                }
                            } else {
                                exchangeFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        // The adapter is notified whenever it exists, including when no rows were
                        // added. The document list is then filled, and that method goes on to fill
                        // the discount list, so the three sections are always built in this order.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        documentCollectedFormData();
                    }
                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Fills the documents section with one row listing the names of the documents collected. Names
     * come from uploaded delivery documents and from the exchange vehicle's photos. A name that
     * appears twice is listed once.
     */
    private void documentCollectedFormData() {

        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (deliveryMasterModel != null) {
                                // Names are gathered comma-separated, each followed by a comma,
                                // and split apart again below.
                                String filetype = "";
                                if (deliveryMasterModel.getDocumentsModelArrayList() != null) {

                                    ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();
                                    if (documentsModelArrayList != null) {
                                        if (documentsModelArrayList.size() > 0) {
                                            for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                                DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                                if (documentsModel != null) {
                                                    // A document counts only if it has a file name. Its
                                                    // type is then mapped to a display name, and a type
                                                    // that matches none of the listed ones adds nothing.
                                                    if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                            filetype = filetype + getString(R.string.purchase_order) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                            filetype = filetype + getString(R.string.insurance_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                            filetype = filetype + getString(R.string.insurance_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                            filetype = filetype + getString(R.string.pan_certificate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                            filetype = filetype + getString(R.string.tax_clearence_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                            filetype = filetype + getString(R.string.reg_company_certificate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.reg_company_certificate2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                            filetype = filetype + getString(R.string.certificate_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                            filetype = filetype + getString(R.string.certificate_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                            filetype = filetype + getString(R.string.share_certificate_copy) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.share_certificate_copy2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                            filetype = filetype + getString(R.string.citizenship_certifcate) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                            filetype = filetype + getString(R.string.citizenship_certifcate2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                            filetype = filetype + getString(R.string.picture1) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                            filetype = filetype + getString(R.string.picture2) + ",";
                                                        }
                                                        if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                            filetype = filetype + getString(R.string.picture3) + ",";
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                // Exchange vehicle photos are added only when the lead listing
                                // exists and the exchange record has an id above 0. Each non-empty
                                // image path adds its photo label.
                                if (leadListingModel != null) {
                                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                    if (exchangeProductModel != null) {
                                        if (exchangeProductModel.getId() > 0) {
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                                filetype = filetype + getString(R.string.insurance_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {
                                                filetype = filetype + getString(R.string.rc_front_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                                filetype = filetype + getString(R.string.rc_back_pic) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {
                                                filetype = filetype + getString(R.string.car_picture1) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {
                                                filetype = filetype + getString(R.string.car_picture2) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                                                filetype = filetype + getString(R.string.car_picture3) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                                                filetype = filetype + getString(R.string.car_picture4) + ",";
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                                                filetype = filetype + getString(R.string.car_picture5) + ",";
                                            }
                                        }
                                    }
                                }
                                // The documents layout is shown only if at least one name was
                                // gathered. Otherwise it is hidden and no row is added.
                                if (HelperFunction.checkStringEmpty(filetype)) {
                                    documentCollectedLayout.setVisibility(View.VISIBLE);
                                    // split(",") drops the trailing empty string left by the final
                                    // comma. "A,B,A," gives [A, B, A], and the set below reduces
                                    // that to [A, B].
                                    List someThing = Arrays.asList(filetype.split(","));
                                    // drop duplicate names, keeping their first order
                                    Set<String> set = new LinkedHashSet<>(someThing);
                                    String finalfile = "";
                                    Iterator<String> itr = set.iterator();
                                    while (itr.hasNext()) {
                                        // Each distinct name is put on its own line.
                                        finalfile = finalfile + itr.next() + ",\n";
                                    }
                                    // This is the same trailing-comma strip. "Insurance,\nRC
                                    // Front,\n" becomes "Insurance,\nRC Front", one label per
                                    // line.
                                    String reasons = finalfile.replaceAll(",$", "").trim();
                                    BookingFormDataModel bookingFormDataModel = new BookingFormDataModel(getString(R.string.documents), reasons);
                                    bookingFormDataModelArrayList.add(bookingFormDataModel);
                                } else {
                                    documentCollectedLayout.setVisibility(View.GONE);
                                }

                            }
                        }
                        // As in the exchange section, the adapter is notified even when nothing
                        // was added, and the discount section is filled next.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                        discountDetailFormData();
                    }

                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

}
