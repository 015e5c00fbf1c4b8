package com.talderen.ideal.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment that fills the latest follow-up screen for one lead from leadMasterModel and switches
 * the call, home-visit and showroom-visit sections by follow-up type.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    /**
     * Must be set before initValue runs; if it is null, only populateCallFollowUp runs.
     */
    LeadMasterModel leadMasterModel;
    private View rootView;
    private TextView redialTextView, leadFullNameTextView, leadStateTextView, followupTypeTextView, leadPrimaryNumberTextView, exchangeCarNameTextView,
            expectedPriceValueTextView, quotedPriceValueTextView, leadVehicleDetailTextView, exchangeCarMakeYearTextView, exchangeDetailsTextView,
            totalPriceValueTextView, dsmIdvalueTextView, followupDueDateTextView;
    private LinearLayout exchangeDetailsLinearLayout, dmsIdLayout, exchangeCarNameMakeYearLayout,
            visitDetailLayout, pictureLayout, svNotDoneLayout, incorrectNoLayout, actionButtonLayout,
            showroomVisitFollowupLayout, homeVisitFollowupLayout, callFollowupLayout, showroomNotDoneLayout;
    private EditText nameEditText, visitByEditText;
    private Button callImageButton;
    private TextInputLayout visitByTextInputLayout;
    /**
     * The local date in initValue shadows this field, so parsing a follow-up date never changes
     * it.
     */
    private String date;
    private Button callAlreadySpokeButton;

    /**
     * Fills the views from leadMasterModel. It returns early when the fragment has no activity,
     * and any IllegalStateException thrown while filling the views is logged rather than rethrown.
     */
    private void initValue() {
        if (getActivity() == null) {
            return;
        }
        try {

            if (leadMasterModel != null) {
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                // Stays empty unless a product matches the primary variant with a positive id; an
                // empty value matches no quotation, so the total then shows 0.
                String leadTypeId = "";
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                ArrayList<QuotationMasterModel> quotationMasterModelArrayList =
                        leadMasterModel.getQuotationMasterModelArrayList();
                // With no positive primary variant id this stays 0, and only products whose
                // variant id is 0 can match.
                int variantID = 0;
                if (leadListingModel != null) {
                    String customerFullName = "";
                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                        customerFullName += StringUtils.capitalize(leadListingModel.getLastName().trim());
                    }
                    // The name parts carry trailing spaces, so the result is trimmed before it is
                    // shown.
                    if (HelperFunction.checkStringEmpty(customerFullName)) {
                        leadFullNameTextView.setText(StringUtils.capitalize(customerFullName.trim()));
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        // Adds a leading space, which separates the value from its label.
                        dsmIdvalueTextView.setText(String.valueOf(" " + leadListingModel.getDmsId()));
                    } else {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dsmIdvalueTextView.setVisibility(View.GONE);
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {
                        // Matched case-insensitively; any other type leaves every section's
                        // visibility as it was.
                        switch (leadListingModel.getFollowupType().toLowerCase()) {
                            case "home visit":
                                followupTypeTextView.setText(getString(R.string.home_visit));
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                redialTextView.setVisibility(View.GONE);
                                rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                // Depends on the visibility showroomNotDoneLayout already has, so
                                // that layout must be set before this runs.
                                if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                                    homeVisitFollowupLayout.setVisibility(View.GONE);
                                } else {
                                    homeVisitFollowupLayout.setVisibility(View.VISIBLE);
                                }
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                visitByEditText.setText(customerFullName.trim());
                                visitByTextInputLayout.setHint(getString(R.string.met_whom));
                                nameEditText.setText(customerFullName.trim());
                                break;
                            case "dealer visit":
                                followupTypeTextView.setText(getString(R.string.showroom_visit));
                                rootView.findViewById(R.id.callFollowupLayout).setVisibility(View.GONE);
                                callImageButton.setVisibility(View.GONE);
                                callAlreadySpokeButton.setVisibility(View.GONE);
                                redialTextView.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.VISIBLE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                visitByEditText.setText(customerFullName.trim());
                                visitByTextInputLayout.setHint(getString(R.string.visit_by));
                                nameEditText.setText(customerFullName.trim());
                                break;
                            case "call":
                                followupTypeTextView.setText(getString(R.string.call));
                                callImageButton.setVisibility(View.VISIBLE);
                                callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                callFollowupLayout.setVisibility(View.GONE);
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                showroomVisitFollowupLayout.setVisibility(View.GONE);
                                visitDetailLayout.setVisibility(View.GONE);
                                pictureLayout.setVisibility(View.GONE);
                                svNotDoneLayout.setVisibility(View.GONE);
                                incorrectNoLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.GONE);
                                nameEditText.setText(customerFullName.trim());
                                break;

                        }
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                        // Takes the first whitespace-separated token as the date and drops any
                        // time part.
                        String[] splited = leadListingModel.getFollowupDateTime().split("\\s+");
                        String date = "";

                        if (splited != null && splited.length > 0 && HelperFunction.checkStringEmpty(splited[0])) {
                            date = splited[0];
                        }
                        try {
                            // The input must be in yyyy-MM-dd form. On a ParseException the due
                            // date view keeps its previous text.
                            Date followUpDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                            // Locale.ENGLISH keeps the month abbreviation in English whatever the
                            // device locale is.
                            String followupDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(followUpDate);
                            followupDueDateTextView.setText(followupDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        variantID = leadListingModel.getPrimaryVariantId();
                    }

                }
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    // The first product whose variant id matches wins, and the loop stops there.
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null) {
                            if (productModel.getVariantID() == variantID) {
                                leadVehicleDetailTextView.setText("");
                                if (HelperFunction.checkStringEmpty(productModel.getModelName()) &&
                                        HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                    leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                            + " " + productModel.getVariantName().trim());
                                } else {
                                    leadVehicleDetailTextView.setText("N/a");
                                }
                                if (productModel.getVariantID() > 0) {
                                    leadTypeId = String.valueOf(productModel.getVariantID());
                                }
                                break;
                            }
                        }
                    }
                }

                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    // The first phone or email entry is treated as the primary number.
                    leadPrimaryNumberTextView.setText(phoneEmailModelArrayList.get(0).getValue());
                }
                if (exchangeProductModel != null) {
                    // The exchange views are hidden first and shown only for a positive exchange
                    // id. The fields below are still filled either way.
                    exchangeDetailsLinearLayout.setVisibility(View.GONE);
                    exchangeDetailsTextView.setVisibility(View.GONE);
                    exchangeCarNameMakeYearLayout.setVisibility(View.GONE);
                    if (exchangeProductModel.getId() > 0) {
                        exchangeDetailsLinearLayout.setVisibility(View.VISIBLE);
                        exchangeDetailsTextView.setVisibility(View.VISIBLE);
                        exchangeCarNameMakeYearLayout.setVisibility(View.VISIBLE);
                    }
                    // Zero or negative year and prices leave those views with their previous text.
                    if (exchangeProductModel.getModelYear() > 0) {
                        exchangeCarMakeYearTextView.setText(String.valueOf(exchangeProductModel.getModelYear()));
                    }
                    if (exchangeProductModel.getExpectedPrice() > 0) {
                        expectedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                    }
                    if (exchangeProductModel.getQuotedPrice() > 0) {
                        quotedPriceValueTextView.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                    }
                    if (exchangeProductModel.getProductModel() != null) {
                        String carMakeYearDetail = "";
                        ProductModel productModel = exchangeProductModel.getProductModel();

                        HelperFunction.checkStringEmpty(productModel.getBrandName());

                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            carMakeYearDetail += productModel.getModelName() + " ";
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            carMakeYearDetail += productModel.getVariantName();
                        }
                        if (HelperFunction.checkStringEmpty(carMakeYearDetail)) {
                            exchangeCarNameTextView.setText(carMakeYearDetail.trim());
                        } else {
                            exchangeCarNameTextView.setText("N/a");
                        }
                    }
                }
                if (followupModels.size() > 0) {
                    // Every entry overwrites the state, so the last follow-up with a non-empty
                    // state is the one shown.
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                            leadStateTextView.setText(followupModels.get(i).getState().trim());
                        }
                    }
                }
                // Running totals across the line items of the first quotation that matches
                // leadTypeId.
                double priceOrSchemeTypeAmount = 0;
                double discountAmount = 0;
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    for (int j = 0; j < quotationMasterModelArrayList.size(); j++) {
                        QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList.get(j);

                        if (quotationMasterModel == null) {
                            continue;
                        }
                        // Compares as text, so leadTypeId "42" matches variant id 42, and an empty
                        // leadTypeId matches nothing.
                        if (!leadTypeId.equalsIgnoreCase(String.valueOf(quotationMasterModel.getVariantID()))) {
                            continue;
                        }
                        // Stops the whole search rather than trying later quotations, so the total
                        // stays 0.
                        if (quotationMasterModel.getQuotationsModelArrayList() == null || quotationMasterModel.getQuotationsModelArrayList().size() <= 0) {
                            break;
                        }

                        ArrayList<QuotationsModel> quotationsModelArrayList = quotationMasterModel.getQuotationsModelArrayList();
                        for (int i = 0; i < quotationsModelArrayList.size(); i++) {
                            QuotationsModel quotationsModel = quotationsModelArrayList.get(i);
                            OfferDetailModel offerDetailModel = new OfferDetailModel();
                            if (quotationsModel == null) {
                                continue;
                            }
                            if (HelperFunction.checkStringEmpty(quotationsModel.getDescription())) {
                                offerDetailModel.setName(quotationsModel.getDescription());
                            }
                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeType())) {
                                offerDetailModel.setPriceGroup(quotationsModel.getPriceOrSchemeType());
                            }
                            if (quotationsModel.getAmount() > 0) {
                                offerDetailModel.setAmount(String.valueOf(quotationsModel.getAmount()));

                                // Only positive amounts whose price group is non-empty and not
                                // "scheme" (any case) count toward the price. Scheme amounts are
                                // left out.
                                if (HelperFunction.checkStringEmpty(offerDetailModel.getPriceGroup()) && !offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                    priceOrSchemeTypeAmount += (double) quotationsModel.getAmount();
                                }
                            } else {
                                offerDetailModel.setAmount("0");
                            }


                            if (quotationsModel.getDiscount() > 0) {
                                offerDetailModel.setDiscount(String.valueOf(quotationsModel.getDiscount()));

                                // Discounts are summed from every line item with a positive
                                // discount, scheme items included.
                                discountAmount += (double) quotationsModel.getDiscount();
                            } else {
                                offerDetailModel.setDiscount("0");
                            }


                            if (HelperFunction.checkStringEmpty(quotationsModel.getPriceOrSchemeID())) {
                                offerDetailModel.setId(Integer.parseInt(quotationsModel.getPriceOrSchemeID()));
                            }
                            offerDetailModel.setSelected(quotationsModel.isFree());
                        }
                        // only the first matching quotation is used
                        break;
                    }
                    // Example: a 500000 price line, a 20000 price line, a 10000 scheme line and
                    // 15000 in discounts give 520000 - 15000 = 505000. The result goes negative if
                    // discounts exceed the counted amounts.
                    double totalAmount = priceOrSchemeTypeAmount - discountAmount;
                    // Prints at most one decimal place and no grouping, so 1234.56 becomes
                    // "1234.6" and 505000.0 becomes "505000".
                    DecimalFormat formatter = new DecimalFormat("#.#");
                    // Set only when the quotation list is non-empty; otherwise the total view
                    // keeps its previous text.
                    totalPriceValueTextView.setText(String.valueOf(formatter.format(totalAmount)));
                }
            }

            // Runs whether or not leadMasterModel is set, but only while the fragment is attached.
            populateCallFollowUp();
        } catch (IllegalStateException ex) {
            Log.e(this.getClass().getName(), ex.getMessage(), ex);
        }
    }


}
