package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    private LeadMasterModel leadMasterModel;
    private int bookingId = 0;
    private int leadID;
    private int deliveryId = 0;
    private Spinner bankNameSpinner;
    private RadioGroup purchaseModeRadioGroup;
    private EditText otherEditText, otherBankEditText;
    private NumberPicker payoutPercentageNumberPicker;
    private EditText whenQuoteEditText;
    private EditText purchaseValueEditText;
    private View rootView;
    private String payment = "";
    private String bankkey;
    private String[] nums;
    private String financeFromTypeValue;
    private String customerQuoteStatus = "";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";
    private String colorkey;


    private void bookingUpdate() {
        if (this.leadMasterModel.getBookingMasterModel() != null) {
            if (bookingId > 0) {
                int selectedId = purchaseModeRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                payment = radioButton.getText().toString();
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest objQuery = new YCRequest();
                objQuery.setListener(this);
                objQuery.setUrl("http://203.0.113.10/booking/" + bookingId + "/update");
                objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
                if (leadMasterModel != null) {
                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                        }
                    }
                }
                if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
                    if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                        this.purchaseValueEditText.getText().toString();
                    }
                    // Bank id is sent only when a non-empty key is selected, otherwise null
                    String bankId = null;
                    if (HelperFunction.checkStringEmpty(bankkey)) {
                        bankId = bankkey;
                    }
                    if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                        if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                            } else {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                            }
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                            int value = payoutPercentageNumberPicker.getValue();
                            String newString = nums[value];
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), newString));
                        } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                            if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                            } else {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                            }
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                        } else if (financeFromTypeValue.equalsIgnoreCase("other")) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type_other.name(), otherEditText.getText().toString()));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                        }
                    }
                }
                objQuery.setParamscheck(paramscheck);
                objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(objQuery);
            }
        }
    }

    private void deliveryCreate() {
        BookingMasterModel bookingMasterModelData = this.leadMasterModel.getBookingMasterModel();
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest objQuery = new YCRequest();
        objQuery.setListener(this);
        objQuery.setUrl("http://203.0.113.10/delivery/store");
        objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        if (bookingMasterModelData != null && bookingId > 0) {
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getSalutation())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModelData.getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getFirstName())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModelData.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getLastName())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModelData.getLastName()));
            }
            ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
            if (bookingMasterModelData != null) {
                phoneEmailModelList = bookingMasterModelData.getPhoneEmailModelArrayList();
                if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                    paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                    paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                    paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));
                }
            }
        } else {
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (leadID > 0) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), this.leadMasterModel.getLeadListingModel().getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), this.leadMasterModel.getLeadListingModel().getFirstName()));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), this.leadMasterModel.getLeadListingModel().getLastName()));
                    }
                    ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
                    if (leadMasterModel != null) {
                        phoneEmailModelList = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                            paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                            paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                            paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));

                        }
                    }
                }
            }
        }


        if (customerQuoteStatus.equalsIgnoreCase("Yes")) {
            Date dateObj = null;
            String whenSendQuoteString = whenQuoteEditText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                dateObj = sdf.parse(whenSendQuoteString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String finalDateString = newFormat.format(dateObj);
            if (HelperFunction.checkStringEmpty(finalDateString)) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(), finalDateString));
            }
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTEYES));
        } else if (customerQuoteStatus.equalsIgnoreCase("No")) {
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTENO));
        }

        objQuery.setParamscheck(paramscheck);
        objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(objQuery);
    }

    private void deliveryUpdate() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest objQuery = new YCRequest();
        objQuery.setListener(this);
        objQuery.setUrl("http://203.0.113.10/delivery/" + deliveryId + "/update");
        objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        if (deliveryMasterModel != null) {
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), deliveryMasterModel.getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), deliveryMasterModel.getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), deliveryMasterModel.getLastName()));
                }
            }
        }
        ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
        if (deliveryMasterModel != null) {
            phoneEmailModelList = deliveryMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));
            }
        }


        if (customerQuoteStatus.equalsIgnoreCase("Yes")) {
            Date dateObj = null;
            String whenSendQuoteString = whenQuoteEditText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                dateObj = sdf.parse(whenSendQuoteString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String finalDateString = newFormat.format(dateObj);
            if (HelperFunction.checkStringEmpty(finalDateString)) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(), finalDateString));
            }
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTEYES));
        } else if (customerQuoteStatus.equalsIgnoreCase("No")) {
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTENO));
        }

        objQuery.setParamscheck(paramscheck);
        objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(objQuery);
    }




    // Creates or updates the booking and the delivery depending on which ids already exist
    private void bookingWebCall() {
        leadMasterModel.getDeliveryMasterModel();
        leadMasterModel.getBookingMasterModel();
        if (deliveryId > 0) {
            if (bookingId > 0) {
                bookingUpdate();
                deliveryUpdate();
            } else {
                deliveryUpdate();
                bookingCreate();
            }
        } else {
            if (bookingId > 0) {
                bookingUpdate();
                deliveryCreate();
            } else {
                bookingCreate();
                deliveryCreate();
            }
        }
    }


}
