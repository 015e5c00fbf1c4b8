package com.talderen.ideal.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private String leadID = "30";
    private LeadMasterModel leadMasterModel;
    private EditText deliveryDateEditText;
    private RecyclerView discountDetailRecycleView;
    private RecyclerView deliveryStep5FormRecyclerView;
    private BookingFormDataListAdapter dataListAdapter9;
    private String deliveryFinalOfferPrice;
    private LinearLayout discountFormDataLayout;
    private String receiptAmoumt;
    private ArrayList<BookingFormDataModel> deliveryStep5FormDataModelArrayList;




    private void discountDetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) discountDetailRecycleView.getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = adapter.getmDataset();
                        if (bookingFormDataModelArrayList != null) {
                            if (discountApprovalModel != null && HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason())) {
                                BookingFormDataModel trimBookingFormDataModel = new BookingFormDataModel(getString(R.string.more_discount_reason), discountApprovalModel.getDiscountReason());
                                bookingFormDataModelArrayList.add(trimBookingFormDataModel);
                            }
                            if (deliveryMasterModel != null) {
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDiscountPemittedBy())) {
                                    BookingFormDataModel discountFormDataModel4 = new BookingFormDataModel(getString(R.string.permitted_by), deliveryMasterModel.getDiscountPemittedBy());
                                    bookingFormDataModelArrayList.add(discountFormDataModel4);
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getPendingCommitment())) {
                                    BookingFormDataModel discountFormDataModel5 = new BookingFormDataModel(getString(R.string.pending_commitments), deliveryMasterModel.getPendingCommitment());
                                    bookingFormDataModelArrayList.add(discountFormDataModel5);
                                }
                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDeliveryRemarks())) {
                                    BookingFormDataModel discountFormDataModel6 = new BookingFormDataModel(getString(R.string.remarks), deliveryMasterModel.getDeliveryRemarks());
                                    bookingFormDataModelArrayList.add(discountFormDataModel6);
                                }
                            }
                            if (bookingFormDataModelArrayList != null && bookingFormDataModelArrayList.size() > 0) {
                                discountFormDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                discountFormDataLayout.setVisibility(View.GONE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private double calculateBalanceAmount() {
        BookingMasterModel bookingMasterModel = null;
        double tokenAmount = 0;
        double exchangePriceAmount = 0;
        ExchangeProductModel exchangeProductModel = null;
        if (leadMasterModel != null) {
            bookingMasterModel = leadMasterModel.getBookingMasterModel();
            exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null && bookingMasterModel.getAmountCollected() > 0) {
                tokenAmount = bookingMasterModel.getAmountCollected();
            }
            if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                exchangePriceAmount = exchangeProductModel.getPurchasePrice();
            }
        }
        double balanceAmount = 0.0;
        DecimalFormat formatter = new DecimalFormat("#");
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - exchangePriceAmount;
        }
        return balanceAmount;
    }

    private double calculateFinalBalance() {
        BookingMasterModel bookingMasterModel = null;
        double tokenAmount = 0;
        double exchangePriceAmount = 0, amountCollected = 0;
        ExchangeProductModel exchangeProductModel = null;
        if (leadMasterModel != null) {
            bookingMasterModel = leadMasterModel.getBookingMasterModel();
            exchangeProductModel = leadMasterModel.getExchangeProductModel();
            if (bookingMasterModel != null && bookingMasterModel.getAmountCollected() > 0) {
                tokenAmount = bookingMasterModel.getAmountCollected();
            }
            if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                exchangePriceAmount = exchangeProductModel.getPurchasePrice();
            }
        }
        if (HelperFunction.checkStringEmpty(receiptAmoumt)) {
            amountCollected = Double.valueOf(receiptAmoumt);
        }
        double balanceAmount = 0.0;
        DecimalFormat formatter = new DecimalFormat("#");
        if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
            balanceAmount = Double.parseDouble(deliveryFinalOfferPrice) - (exchangePriceAmount + amountCollected);
        }
        return balanceAmount;
    }

    private void getReceipts() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequestObj.setUrl("http://203.0.113.10/receipts/" + leadID );
            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            webHandler.execute(ycRequestObj);
        } catch (Exception connecException) {
            Log.e(getClass().getName(), connecException.getMessage(), connecException);
        }
    }

    private void getReceiptsReasons() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequestObj = new YCRequest();
            ycRequestObj.setListener(this);
            ycRequestObj.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequestObj.setUrl("http://203.0.113.10/receipts_reason/" + leadID );
            ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.GET_RECEIPTS_REASON);
            webHandler.execute(ycRequestObj);
        } catch (Exception connecException) {

            Log.e(getClass().getName(), connecException.getMessage(), connecException);
        }
    }




    private void deliveryStep5DetailFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    DecimalFormat newFormat = new DecimalFormat("#");
                    double exchangePrice = 0;
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    ExchangeProductModel exchangeProductModel = null;
                    dataListAdapter9 = (BookingFormDataListAdapter) deliveryStep5FormRecyclerView.getAdapter();
                    if (dataListAdapter9 != null) {
                        deliveryStep5FormDataModelArrayList = dataListAdapter9.getmDataset();
                        if (deliveryStep5FormDataModelArrayList != null) {
                            if (HelperFunction.checkStringEmpty(deliveryFinalOfferPrice)) {
                                BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.total_deal_closue_amount), deliveryFinalOfferPrice);
                                deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                            }
                            if (leadMasterModel != null) {
                                exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getPurchasePrice() > 0 && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                    exchangePrice = exchangeProductModel.getPurchasePrice();
                                }
                                if (exchangePrice > 0) {
                                    BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.exchange_price), String.valueOf(newFormat.format(exchangePrice)));
                                    deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                                }
                            }
                            if (leadMasterModel != null) {
                                exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getId() > 0 && bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse)) && HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode()) && exchangeProductModel.getPaymentMode().equalsIgnoreCase(getString(R.string.adjust))) {
                                    double balanceAmount = calculateBalanceAmount();
                                    if(balanceAmount > 0) {
                                        BookingFormDataModel bookingFormDataModelObj = new BookingFormDataModel(getString(R.string.balance_amount), String.valueOf(newFormat.format(calculateBalanceAmount())));
                                        deliveryStep5FormDataModelArrayList.add(bookingFormDataModelObj);
                                    }
                                }
                            }
                        }

                        dataListAdapter9.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    private void checkApprovalDelivery() {

        if (leadMasterModel != null) {
            leadMasterModel.getDiscountCapModel();
            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(type)) {
                if (type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                    alertSMDialog();
                } else if (type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null && HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                    if (leadMasterModel.getDiscountApprovalModel() != null) {
                                        DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

                                        if (discountApprovalModel.getSentTo() > 0) {
                                            if (discountApprovalModel.getSentFrom() == SalesDocketUserSpace.getInstance(getActivity()).getUserId()) {
                                                if (discountApprovalModel.getApprovalStatus() == 2) {
                                                    alertSMDialog();
                                                }
                                            } else {
                                                HelperFunction.makeToast(getActivity(), "Delivery created.");
                                                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                            }
                                        }
                                    }
                                } else {
                                    alertSMDialog();
                                }
                            }
                        }
                    }
                } else {
                    HelperFunction.makeToast(getActivity(), "Delivery created.");
                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                }
            } else {
                HelperFunction.makeToast(getActivity(), "Delivery created.");
                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
            }
        }
    }

    private void updateDeliveryDate() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycRequestObj = new YCRequest();
        ycRequestObj.setListener(this);
        ycRequestObj.setUrl("http://203.0.113.10/lead/" + leadID);
        ycRequestObj.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        String deliveryDateStr = deliveryDateEditText.getText().toString().trim();

        if (HelperFunction.checkStringEmpty(deliveryDateStr)) {
            // Convert the displayed date into the format the server expects
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = sdf.parse(deliveryDateStr);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                deliveryDateStr = sdf1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }
        }
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DELIVERY.delivery_date.name(), deliveryDateStr));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        ycRequestObj.setParamscheck(nameValuePairs);
        ycRequestObj.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(ycRequestObj);
    }

    private void saveDeliveryData() {
        if (leadMasterModel != null) {
            String deliveryDateCheck = deliveryDateEditText.getText().toString().trim();
            if (HelperFunction.checkStringEmpty(deliveryDateCheck)) {
                updateDeliveryDate();
            } else {
                bookingWebCall();
            }

            HelperFunction.hideKeyboard(getActivity());
        }
    }


    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
