package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Booking step fragment: submits the booking form, validates the entered values,
 * changes the lead status, and shows or hides the discount approval section.
 */
public class Step5LeadBookingFragment extends Fragment implements WebHandlerListener{
    private EditText expectedDateEditText;
    private EditText bookingDateEditText;
    private EditText amountCollectedEditText;
    private TextView finalOfferPriceTextView;
    private LeadMasterModel leadMasterModel;
    private Button bookNowButton;
    private LinearLayout discountApprovalLayout;
    private Button cancelButton;
    private TextView thresholdDiscountTextView;
    private TextView discountGivenTextView;
    private TextView discountExceededTextView;
    private TextView discountMoreReasonTextView;
    private String leadID;
    private int totalSaving;
    private String CONSTANT_CHANGE_STATUS;

    public void showDateDialog(EditText id,Calendar instance,int minSelectedDate2) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(id,minSelectedDate2);
        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }



    public void showDateDialog2(EditText editText, Calendar instance, int minSelectedDate3,String expectedDate) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(editText,minSelectedDate3,expectedDate);
        datePickerDialogFragment.show(getFragmentManager(),"DatePicker");
    }




    private void getDiscountCap()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            YCRequest.setUrl("http://203.0.113.10/product/"+leadMasterModel.getLeadListingModel().getPrimaryVariantId()+"/discount");
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            webHandler.execute(YCRequest);
        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }


    private void sendBookingFormData()
    {
        String amountCollectd = amountCollectedEditText.getText().toString().trim();
        String expectedDateString = expectedDateEditText.getText().toString().trim();

        if(HelperFunction.checkStringEmpty(expectedDateString))
        {
            try {


                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                final Date date = sdf.parse(expectedDateString);
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                expectedDateString = sdf2.format(date);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Booking date
        String bookingdateString = bookingDateEditText.getText().toString().trim();

        if(HelperFunction.checkStringEmpty(bookingdateString))
        {
            try {

                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                final Date date = sdf.parse(bookingdateString);
                final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                bookingdateString = sdf2.format(date);
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(leadMasterModel!=null)
        {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if(bookingMasterModel!=null)
            {
                int bookingId = bookingMasterModel.getId();


                if(bookingId>0)
                {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest YCRequest = new YCRequest();
                    YCRequest.setListener(this);
                    YCRequest.setUrl("http://203.0.113.10/booking/"+String.valueOf(bookingId)+"/update");
                    YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> paramscheck= new ArrayList<>(2);

                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.booking_date.name(), bookingdateString));

                    if(leadMasterModel!=null){
                        if(leadMasterModel.getBookingMasterModel()!=null)
                        {
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getSalutation())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getFirstName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getLastName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                            }
                        }
                    }

                    YCRequest.setParamscheck(paramscheck);
                    YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                    webHandler.execute(YCRequest);
                }
                else {



                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest YCRequest = new YCRequest();
                    YCRequest.setListener(this);
                    YCRequest.setUrl("http://203.0.113.10/booking/store");
                    YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> paramscheck= new ArrayList<>(2);

                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));

                    if(leadMasterModel!=null){
                        if(leadMasterModel.getLeadListingModel()!=null)
                        {
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                            }
                            if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())){
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                            }

                        }
                    }

                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                    if(leadMasterModel!=null){
                        phoneEmailModelArrayList  = leadMasterModel.getPhoneEmailModelArrayList();

                        if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0)
                        {
                            paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                            paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                            paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                        }
                    }
                    YCRequest.setParamscheck(paramscheck);
                    YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                    webHandler.execute(YCRequest);

                }
            }
            else {

                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest YCRequest = new YCRequest();
                YCRequest.setListener(this);
                YCRequest.setUrl("http://203.0.113.10/booking/store");
                YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramscheck= new ArrayList<>(2);

                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.amount_collected.name(), amountCollectd));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.expected_delivery.name(), expectedDateString));

                if(leadMasterModel!=null){
                    if(leadMasterModel.getLeadListingModel()!=null)
                    {
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                        }
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        }
                        if(HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())){
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                        }

                    }
                }

                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
                if(leadMasterModel!=null){
                    phoneEmailModelArrayList  = leadMasterModel.getPhoneEmailModelArrayList();

                    if(phoneEmailModelArrayList!=null && phoneEmailModelArrayList.size()>0)
                    {
                        paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                        paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                    }
                }
                YCRequest.setParamscheck(paramscheck);
                YCRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(YCRequest);
            }
        }
    }




    /* Validations
    * Return false if validations fail*/
    private boolean localValidation() {
        String amt = amountCollectedEditText.getText().toString().trim();
        finalOfferPriceTextView.getText().toString().trim();
        String edd = expectedDateEditText.getText().toString().trim();
        String bd  = bookingDateEditText.getText().toString().trim();

        if (edd == null || TextUtils.isEmpty(edd)) {
            HelperFunction.makeToast(getActivity(), "Enter expected delivery date");
            expectedDateEditText.requestFocus();
            return false;
        }

        if (amt == null || TextUtils.isEmpty(amt)) {
            HelperFunction.makeToast(getActivity(), getString(R.string.error_amount_collected_value));
            amountCollectedEditText.requestFocus();
            return false;
        }

        if (bd == null || TextUtils.isEmpty(bd)) {
            HelperFunction.makeToast(getActivity(), "Enter Booking Date");
            bookingDateEditText.requestFocus();
            return false;
        }
        return true;
    }






    public void changeLeadStatus()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            YCRequest.setUrl("http://203.0.113.10/lead/"+leadID+"/changestatus");

            List<NameValuePair> paramscheck = new ArrayList<>();
            if(leadMasterModel!=null){
                DiscountCapModel discountCapModel = leadMasterModel.getDiscountCapModel();
                if(discountCapModel!=null)
                {
                    if(totalSaving>discountCapModel.getDiscountCap())
                    {
                        ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
                        String currentFollowUpState = "";
                        if(followupModelArrayList!=null && followupModelArrayList.size()>0)
                        {
                            for(FollowupModel followupModel: followupModelArrayList)
                            {
                                currentFollowUpState = followupModel.getState();
                                break;
                            }
                        }

                        if(HelperFunction.checkStringEmpty(currentFollowUpState))
                        {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), currentFollowUpState));
                        }
                    }else {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                    }
                }else {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
            }

            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if(HelperFunction.checkStringEmpty(userType))
            {
                if(userType.equalsIgnoreCase(getString(R.string.admin)))
                {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS));
                }
            }

            YCRequest.setParamscheck(paramscheck);
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            webHandler.execute(YCRequest);
        }catch (Exception ex){

            Log.e(getClass().getName(), ex.getMessage(), ex);

        }
    }





    private void getDiscountApprovalDetail()
    {
        try{
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest YCRequest = new YCRequest();
            YCRequest.setListener(this);
            YCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            YCRequest.setUrl("http://203.0.113.10/lead/"+leadID+"/showdiscountapproval");
            YCRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(YCRequest);

        }catch (Exception ex){
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }

    }




    private void showDiscountApprovalLayout()
    {
        if(leadMasterModel!=null)
        {
            String currentLeadState = "";
            ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();
            DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();

            if(followupModelArrayList!=null && followupModelArrayList.size()>0)
            {
                for (FollowupModel followupModel: followupModelArrayList)
                {
                    currentLeadState = followupModel.getState();
                    break;
                }
            }
            if(HelperFunction.checkStringEmpty(currentLeadState) && currentLeadState.equalsIgnoreCase(getString(R.string.bpr))
                    )
            {
                String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                if(HelperFunction.checkStringEmpty(type)
                        && (type.equalsIgnoreCase(getString(R.string.sales_manager))
                        ||
                        type.equalsIgnoreCase(getString(R.string.admin)))
                        && discountApprovalModel!=null && discountApprovalModel.getApprovalStatus()==0
                        )
                {

                    discountApprovalLayout.setVisibility(View.VISIBLE);
                    bookNowButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    amountCollectedEditText.setEnabled(false);
                    expectedDateEditText.setEnabled(false);

                    //setValues
                    if(discountApprovalModel!=null)
                    {
                        DecimalFormat df = new DecimalFormat("#");
                        if(discountApprovalModel.getDiscountCap()>0)
                        {
                            thresholdDiscountTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountCap())));
                        }

                        if(discountApprovalModel.getDiscountGiven()>0)
                        {
                            discountGivenTextView.setText(String.valueOf(df.format(discountApprovalModel.getDiscountGiven())));
                        }

                        double diff = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();

                        if(diff>0) {

                            discountExceededTextView.setText(String.valueOf(df.format(diff)));
                        }

                        if(HelperFunction.checkStringEmpty(discountApprovalModel.getDiscountReason()))
                        {
                            discountMoreReasonTextView.setText(discountApprovalModel.getDiscountReason());
                        }
                    }

                }else {
                    amountCollectedEditText.setEnabled(true);
                    expectedDateEditText.setEnabled(true);
                    bookNowButton.setVisibility(View.VISIBLE);
                    discountApprovalLayout.setVisibility(View.GONE);
                }


            }else {
                if(HelperFunction.checkStringEmpty(currentLeadState) && currentLeadState.equalsIgnoreCase(getString(R.string.cpa)))
                {
                    bookNowButton.setVisibility(View.GONE);
                }else {
                    bookNowButton.setVisibility(View.VISIBLE);
                }


                discountApprovalLayout.setVisibility(View.GONE);
            }
        }
    }

}
