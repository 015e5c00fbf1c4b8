package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private EditText expectedPriceEditText;
    private EditText quotedPriceEditText;
    private EditText purchasepriceEditText;
    private String variantkey;
    private LeadMasterModel leadMasterModel;

    private String registrationNo, mileage, makeYear, color, expectedPrice, quotedPrice, purchasePrice;
    private int isExchangeValue;
    private String radiogroupselectedvalue;
    private RadioButton outhouseInterestedInRadioButton;
    private RadioButton outhouseInterestedInnoRadioButton;
    private RadioButton inhouseInterestedInRadioButton;
    private RadioButton inhouseInterestedyesInRadioButton;
    private EditText registrationNoEditText;
    private Spinner makeYearSpinner;
    private EditText colorEditText;
    private EditText mileageKmEditText;
    private SwitchCompat editExchangeSwitchCompat;
    private LinearLayout selectExistingVehicleLayout;
    private RecyclerView exchangeDetailRecycleView;
    private CardView exchangeDetailCardView;

    private void exchangeDetailsFormData() {
        // Views and string resources need an attached activity, so nothing is filled in while the
        // fragment is detached.
        if (getActivity() != null) {

            try {

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    final ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    // Rows are appended straight into the adapter's own dataset and show up only
                    // after the notifyDataSetChanged call further down.
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModels = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModels != null) {
                            if (exchangeProductModel != null) {


                                // An id above zero means an exchange vehicle record exists.
                                // Otherwise the card is hidden, but the isExchange check below
                                // still runs.
                                if (exchangeProductModel.getId() > 0) {
                                    /*Show the exchange card*/
                                    exchangeDetailCardView.setVisibility(View.VISIBLE);

                                    if (bookingMasterModel != null) {
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType()));
                                        }

                                        if (bookingMasterModel.getFinanceReasonModels() != null) {

                                            ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                    if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                                        String reasons = "";
                                                        // Only reasons of the out-house type whose text
                                                        // matches an entry of the exchange_reasons array are
                                                        // listed. The break ends the inner search at the
                                                        // first match, so each reason is added once.
                                                        for (int i = 0; i < financeReasonModels.size(); i++) {
                                                            if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())) {
                                                                if (financeReasonModels.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {
                                                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
                                                                        String[] reason_types = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                        for (int j = 0; j < reason_types.length; j++) {
                                                                            if (reason_types[j].equalsIgnoreCase(financeReasonModels.get(i).getReason())) {
                                                                                // The "better value outside" and "others" reasons
                                                                                // carry an extra detail, joined after " - ". Any
                                                                                // other listed reason is shown as is.
                                                                                if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))) {
                                                                                    reasons += getString(R.string.reason_better_value_outside) + " - " + financeReasonModels.get(i).getExchangeBetterValue() + ",\n";
                                                                                } else if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                                    reasons += getString(R.string.others) + " - " + financeReasonModels.get(i).getOtherReason() + ",\n";
                                                                                } else {
                                                                                    reasons += financeReasonModels.get(i).getReason() + ",\n";
                                                                                }
                                                                                break;

                                                                            }
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (HelperFunction.checkStringEmpty(reasons)) {

                                                            // Each entry ends in ",\n". In a Java regex "$" also
                                                            // matches before a final line terminator, so only
                                                            // the last comma is removed and trim drops the
                                                            // newline. For example "A,\nB,\n" becomes "A,\nB".
                                                            reasons = reasons.replaceAll(",$", "").trim();
                                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_reason), reasons));

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }


                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName()));
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {

                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.model), productModel.getModelName()));
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName()));
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor()));
                                    }
                                    // A model year of zero or below counts as unset and adds no
                                    // row.
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear())));
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership()));
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        try {
                                            String expectedValidity;
                                            // The stored value must follow "yyyy-MM-dd hh:mm:ss".
                                            // It is shown as day, abbreviated month name in the
                                            // device locale, and four-digit year. A value that
                                            // fails to parse only logs and adds no row.
                                            Date date1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(exchangeProductModel.getInsuranceValidity());
                                            Format formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                            expectedValidity = formatter.format(date1);
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.insurance_validitys), expectedValidity));
                                        } catch (ParseException e) {
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber()));
                                    }
                                    // A mileage of zero or below counts as unset and adds no row.
                                    if (exchangeProductModel.getMilage() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage())));
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        // The value is a comma-separated list of tyre codes, and
                                        // each known code maps to its display label. Items are not
                                        // trimmed, so a code with surrounding spaces or an unknown
                                        // code adds nothing.
                                        List<String> itemList = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                        String tyerInfo = "";
                                        for (String item : itemList) {
                                            if (item.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                tyerInfo += getString(R.string.front_lhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                tyerInfo += getString(R.string.front_rhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                tyerInfo += getString(R.string.rear_lhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                tyerInfo += getString(R.string.rear_rhs) + ",\n";
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(tyerInfo)) {
                                            // Same trailing-comma removal as for the reasons
                                            // above, e.g. "Front LHS,\nRear RHS,\n" becomes "Front
                                            // LHS,\nRear RHS".
                                            tyerInfo = tyerInfo.replaceAll(",$", "").trim();
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.tyre_replacement), tyerInfo));
                                        }
                                    }
                                    // The "#" pattern prints no grouping and no fraction digits,
                                    // rounding half-even. For example 12345.6 prints as "12346".
                                    DecimalFormat formatter = new DecimalFormat("#");
                                    if (exchangeProductModel.getExpectedPrice() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.expected_prices), formatter.format(exchangeProductModel.getExpectedPrice())));
                                    }
                                    if (exchangeProductModel.getQuotedPrice() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.quoted_prices), formatter.format(exchangeProductModel.getQuotedPrice())));
                                    }
                                    // Purchase price and payment mode are listed only for in-house
                                    // exchanges. The purchase price is not passed through the
                                    // formatter above.
                                    if (exchangeProductModel.getPurchasePrice() > 0 && bookingMasterModel != null) {

                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                                bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice())));
                                                String paymentMode = "";
                                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                    paymentMode = exchangeProductModel.getPaymentMode();
                                                    // An "adjust" payment mode is shown as Adjust: yes
                                                    // and "cashback" as Adjust: no. Any other mode adds
                                                    // no row.
                                                    if (paymentMode.equalsIgnoreCase(getString(R.string.adjust))) {
                                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes)));
                                                    } else if (paymentMode.equalsIgnoreCase(getString(R.string.cashback))) {

                                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no)));
                                                    }
                                                }
                                            }
                                        }


                                    }


                                } else {
                                    exchangeDetailCardView.setVisibility(View.GONE);
                                }

                                // For a lead not marked as exchange, all rows gathered above are
                                // dropped and the list holds one "exchange: no" row. The notify at
                                // the end of the block redraws it.
                                if (leadListingModel.getIsExchange() == 0) {
                                    bookingFormDataModels.clear();
                                    bookingFormDataListAdapter.notifyDataSetChanged();
                                    bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_is), getString(R.string.no)));
                                }
                            } else {
                                // Without an exchange product model, the card is hidden and no
                                // rows are added.
                                exchangeDetailCardView.setVisibility(View.GONE);
                            }
                        }
                        bookingFormDataListAdapter.notifyDataSetChanged();
                    }


                }

            } catch (IllegalStateException e) {
                // Fragment resource lookups throw IllegalStateException once the fragment is no
                // longer attached. That case is only logged.
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    /**
     * Sends only the is_exchange flag for the given lead.
     */
    private void sendExchangeid(String lead_id) {
        // The in-house "yes" button gives 1 and the out-house "no" button gives 0. If neither is
        // checked, the value left by an earlier call is sent, which starts at 0.
        if (inhouseInterestedyesInRadioButton.isChecked()) {
            isExchangeValue = 1;
        } else if (outhouseInterestedInnoRadioButton.isChecked()) {
            isExchangeValue = 0;
        }
        final WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest requestData = new YCRequest();
        requestData.setListener(this);
        requestData.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        requestData.setUrl("http://203.0.113.10/lead/" + lead_id);
        List<NameValuePair> params = new ArrayList<NameValuePair>();


        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), String.valueOf(isExchangeValue)));

        // The request goes out as a POST that carries _method=PATCH, so the server can handle it
        // as a PATCH.
        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        requestData.setParamscheck(params);
        requestData.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        webHandler.execute(requestData);
    }


    private void sendSaveDataServer() {
        color = colorEditText.getText().toString().trim();
        mileage = mileageKmEditText.getText().toString().trim();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        // Position 0 of the year spinner is treated as no selection, and the year is then sent
        // empty.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        registrationNo = registrationNoEditText.getText().toString().trim();
        expectedPrice = expectedPriceEditText.getText().toString().trim();
        quotedPrice = quotedPriceEditText.getText().toString().trim();
        purchasePrice = purchasepriceEditText.getText().toString().trim();
        // When no variant was picked, or the key is "0", the exchange vehicle's variant is used
        // first and then the existing vehicle's. The empty check comes first, so the
        // equalsIgnoreCase call is reached only for a non-empty key.
        if (!HelperFunction.checkStringEmpty(variantkey) || variantkey.equalsIgnoreCase("0")) {
            if (leadMasterModel != null) {
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

                if (exchangeProductModel != null) {
                    if (exchangeProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(exchangeProductModel.getVariantID());
                    } else {
                        ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                        if (existingProductModel != null) {
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                            }
                        }
                    }

                } else {
                    // With no exchange product model, the existing vehicle's variant is used. If
                    // that variant is exactly 0, the edit switch is turned on instead.
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    if (existingProductModel != null) {
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                        } else if (existingProductModel.getVariantID() == 0) {
                            editExchangeSwitchCompat.setChecked(true);
                        }
                    }
                }


            }

        }

        outhouseInterestedInRadioButton.isChecked();

        if (editExchangeSwitchCompat.isChecked()) {

            radiogroupselectedvalue.equalsIgnoreCase("No");
        }

        // A "yes" answer needs an in-house or out-house exchange type. Without one, a prompt is
        // shown and nothing is sent.
        if (inhouseInterestedyesInRadioButton.isChecked()) {
            if (!inhouseInterestedInRadioButton.isChecked() && !outhouseInterestedInRadioButton.isChecked()) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_exchange_type));
                inhouseInterestedInRadioButton.requestFocus();
                return;
            }
        }

        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

            radiogroupselectedvalue.equalsIgnoreCase("No");
        }
        sendExchangeMode();


    }


}
