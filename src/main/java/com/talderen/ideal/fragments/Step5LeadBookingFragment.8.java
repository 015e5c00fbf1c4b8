package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener {
    private LeadMasterModel leadMasterModel;
    private String leadID;
    private LinearLayout documentCollectedLayout;
    private EditText bookingDateEditText;
    private RecyclerView documentCollectedRecycleView;

    private void documentCollectedFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) documentCollectedRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = bookingFormDataListAdapter.getmDataset();
                        if (mDataset != null) {
                            String documentCollected = "";
                            if (bookingMasterModel != null && bookingMasterModel.getDocumentsModelArrayList() != null) {
                                ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                                if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                    for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                        DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                        if (documentsModel != null && HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                documentCollected += getString(R.string.purchase_order) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pancard.name())) {
                                                documentCollected += getString(R.string.pan_card) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.f60.name())) {
                                                documentCollected += getString(R.string.f60) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.af.name())) {
                                                documentCollected += getString(R.string.applied_fo_pan) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.photoid.name())) {
                                                documentCollected += getString(R.string.photo_id) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof1.name())) {
                                                documentCollected += getString(R.string.address_proof1) + ",";
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.addressproof2.name())) {
                                                documentCollected += getString(R.string.address_proof2) + ",";
                                            }
                                        }
                                    }
                                }
                            }

                            if (leadListingModel != null) {
                                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                                if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                                        documentCollected += getString(R.string.insurance_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcFront())) {

                                        documentCollected += getString(R.string.rc_front_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageRcBack())) {
                                        documentCollected += getString(R.string.rc_back_pic) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarFront())) {

                                        documentCollected += getString(R.string.car_picture1) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarBack())) {

                                        documentCollected += getString(R.string.car_picture2) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {

                                        documentCollected += getString(R.string.car_picture3) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {

                                        documentCollected += getString(R.string.car_picture4) + ",";
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {

                                        documentCollected += getString(R.string.car_picture5) + ",";
                                    }

                                }
                            }
                            if (HelperFunction.checkStringEmpty(documentCollected)) {
                                documentCollectedLayout.setVisibility(View.VISIBLE);
                                // Drop duplicate entries while keeping their first-seen order
                                List<String> stringList = Arrays.asList(documentCollected.split(","));
                                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(stringList);
                                String keyValue = "";
                                for (String str : linkedHashSet) {
                                    keyValue += str + ",\n";

                                }
                                String result = keyValue.replaceAll(",$", "").trim();
                                mDataset.add(new BookingFormDataModel(getString(R.string.documents), result));
                            } else {
                                documentCollectedLayout.setVisibility(View.GONE);
                            }
                        }
                        bookingFormDataListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    private void rejectReasonDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);
        final TextView okTextView = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);
        okTextView.setPaintFlags(okTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okTextView.setText("OK");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String rejectedReason = reasonEditText.getText().toString().trim();
                    sendDiscountApprovalStatus("Rejected", rejectedReason);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void rejectReasonBookingDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reason_dialog);
        final TextView okTextView = (TextView) dialog.findViewById(R.id.okTextView);
        final EditText reasonEditText = (EditText) dialog.findViewById(R.id.reasonEditText);
        okTextView.setPaintFlags(okTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        okTextView.setText("OK");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelperFunction.checkEditTextField(reasonEditText.getText().toString().trim(), reasonEditText, "Enter Rejected Reason")) {
                    String rejectedReason = reasonEditText.getText().toString().trim();
                    sendBookingApprovalStatus("2", rejectedReason);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateBookingDate() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycr_request = new YCRequest();
        ycr_request.setListener(this);
        ycr_request.setUrl("http://203.0.113.10/lead/" + leadID);
        ycr_request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramsRequest = new ArrayList<>(2);
        String riCollectedBooking = bookingDateEditText.getText().toString().trim();
        if (HelperFunction.checkStringEmpty(riCollectedBooking)) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                Date startDate = dateFormat.parse(riCollectedBooking);

                SimpleDateFormat df_ISO8601Date = new SimpleDateFormat("yyyy-MM-dd");
                riCollectedBooking = df_ISO8601Date.format(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }


        }

        paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.booking_date.name(), riCollectedBooking));
        paramsRequest.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        ycr_request.setParamscheck(paramsRequest);
        ycr_request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(ycr_request);
    }

    private boolean getStoragePermission() {
        Boolean permissionGranted = false;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //Permission is granted
            permissionGranted = true;
        }

        if (permissionGranted == false) {
            //Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }

        return permissionGranted;
    }

    private void getAmountCollected() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/receipts/" + leadID);
            request.setResponseType(Constants.RESPONSE_TYPE.AMOUNT_COLLECTED);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
