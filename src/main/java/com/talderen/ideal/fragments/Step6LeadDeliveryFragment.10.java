package com.talderen.ideal.fragments;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step6LeadDeliveryFragment extends Fragment implements
        WebHandlerListener {
    /** The lead id. */
    private String leadID = "30";

    /** The booking id. */
    private int bookingId = 0;
    /** The referenceYes radio button. */
    private RadioButton referenceYesRadioButton;
    /** The another reference yes radio button. */
    private RadioButton anotherReferenceYesRadioButton;

    /** The lead master model. */
    private LeadMasterModel leadMasterModel;
    /** The delivery detail recycle view. */
    private RecyclerView deliveryDetailRecycleView;
    /** The enquiry detail recycle view. */
    private RecyclerView enquiryDetailRecycleView;
    /** The delivery check. */
    private String deliveryCheck;
    /** The m param1. */
    private String mParam1;
    /** The outstanding amount edit text. */
    private EditText outstandingAmountEditText;
    /** The individual name linear layout. */
    private LinearLayout individualNameLinearLayout;
    /** The balance amount reason spinner. */
    private Spinner balanceAmountReasonSpinner;
    /** The other reason linear layout. */
    private LinearLayout otherReasonLinearLayout;

    /**
     * Check booking duplicate value.
     *
     * @return true, if successful
     */
    private boolean checkBookingDuplicateValue() {
        ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel
                .getQuotationMasterModelArrayList();
        ArrayList<QuotationsModel> bookingQuotationsModel = new ArrayList<>();
        ArrayList<QuotationsModel> deliveryQuotationsModel = new ArrayList<>();
        if (quotationMasterModelArrayList != null
                && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList
                        .get(i);
                if (quotationMasterModel != null
                        && HelperFunction.checkStringEmpty(quotationMasterModel
                        .getName())
                        && quotationMasterModel.getName().equalsIgnoreCase(
                        getString(R.string.delivery))) {
                    deliveryQuotationsModel = quotationMasterModel
                            .getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (quotationMasterModelArrayList != null
                && quotationMasterModelArrayList.size() > 0) {
            for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                QuotationMasterModel quotationMasterModel = quotationMasterModelArrayList
                        .get(i);
                if (quotationMasterModel != null
                        && HelperFunction.checkStringEmpty(quotationMasterModel
                        .getName())
                        && quotationMasterModel.getName().equalsIgnoreCase(
                        getString(R.string.booking))) {
                    bookingQuotationsModel = quotationMasterModel
                            .getQuotationsModelArrayList();
                    break;
                }
            }
        }
        if (bookingQuotationsModel != null && bookingQuotationsModel.size() > 0
                && deliveryQuotationsModel != null
                && deliveryQuotationsModel.size() > 0) {
            bookingQuotationsModel.removeAll(deliveryQuotationsModel);
            if (bookingQuotationsModel.size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Update delivery.
     */
    public void updateDelivery() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest ycRequest = new YCRequest();
        ycRequest.setListener(this);
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel
                    .getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                int deliveryId = deliveryMasterModel.getId();
                if (deliveryId > 0) {
                    ycRequest.setUrl("http://203.0.113.10/delivery/"
                            + deliveryId + "/update");
                    ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> paramsList = new ArrayList<NameValuePair>(
                            2);
                    paramsList.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
                            leadID));
                    paramsList
                            .add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD._method
                                            .name(),
                                    "PATCH"));
                    if (leadMasterModel != null
                            && leadMasterModel.getDeliveryMasterModel() != null) {
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getSalutation())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getFirstName())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel
                                .getDeliveryMasterModel().getLastName())) {
                            paramsList.add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                            .name(), leadMasterModel
                                    .getDeliveryMasterModel().getLastName()));
                        }
                    }
                    if (HelperFunction.checkStringEmpty(deliveryCheck)
                            && HelperFunction.checkStringEmpty(mParam1)
                            && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                            && mParam1.equalsIgnoreCase("secondReferenceInitiated")
                            && referenceYesRadioButton.isChecked()) {

                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_DELIVERY.reference_taken.name(),
                                "1"));
                    }
                    if (HelperFunction.checkStringEmpty(deliveryCheck)
                            && HelperFunction.checkStringEmpty(mParam1)
                            && deliveryCheck.equalsIgnoreCase(getString(R.string.delivery))
                            && mParam1.equalsIgnoreCase("secondReferenceOnProcess")
                            && anotherReferenceYesRadioButton
                            .isChecked()) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_DELIVERY.another_reference
                                        .name(), "1"));
                    }
                    ycRequest.setParamscheck(paramsList);
                    ycRequest
                            .setResponseType(Constants.RESPONSE_TYPE.UPDATE_DELIVERY);
                    webHandler.execute(ycRequest);
                }
            }
        }
    }

    /**
     * Balance amount spinner value.
     */
    public void balanceAmountSpinnerValue() {
        String reason = balanceAmountReasonSpinner.getSelectedItem().toString();

        if (reason.equalsIgnoreCase(getString(R.string.other))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (reason.equalsIgnoreCase(getString(R.string.finance_amount_pending))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else if (reason.equalsIgnoreCase(getString(R.string.reason_management_approval))) {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        } else {
            otherReasonLinearLayout.setVisibility(View.GONE);
            individualNameLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Booking web call.
     */
    private void bookingWebCall() {
        BookingMasterModel bookingMasterModel = leadMasterModel
                .getBookingMasterModel();
        if (bookingMasterModel != null) {
            bookingId = bookingMasterModel.getId();
            if (bookingId > 0) {
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest ycRequest = new YCRequest();
                ycRequest.setListener(this);
                ycRequest.setUrl("http://203.0.113.10/booking/"
                        + bookingId + "/update");
                ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>(2);

                paramsList.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),
                        "PATCH"));
                paramsList.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(),
                        leadID));
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getSalutation())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.salutation
                                        .name(), bookingMasterModel
                                .getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getFirstName())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.first_name
                                        .name(), bookingMasterModel
                                .getFirstName()));
                    }
                    if (HelperFunction.checkStringEmpty(bookingMasterModel
                            .getLastName())) {
                        paramsList.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CREATE_LEAD.last_name
                                        .name(), bookingMasterModel
                                .getLastName()));
                    }
                }
                ycRequest.setParamscheck(paramsList);
                ycRequest
                        .setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(ycRequest);
            }
        }
    }

    /**
     * Change value in difference.
     *
     * @param diference the diference
     */
    public void changeInDifference(double diference) {
        if (diference > 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.hot_red));
        } else if (diference < 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.green));
        } else if (diference == 0) {
            outstandingAmountEditText.setTextColor(getActivity().getResources()
                    .getColor(R.color.bg_registration1));
        }
    }

    /**
     * Inits the delivery form.
     */
    private void initDeliveryForm() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel
                            .getLeadListingModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel
                            .getProductModelArrayList();
                    BookingMasterModel bookingMasterModel = leadMasterModel
                            .getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel
                            .getDeliveryMasterModel();



                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) deliveryDetailRecycleView
                            .getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = adapter
                                .getmDataset();
                        if (mDataset != null) {
                            if (leadMasterModel != null) {
                                String scStrName = "";
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getScassignedfirstName())) {
                                    scStrName = leadListingModel
                                            .getScassignedfirstName();
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getScassignedlastName())) {
                                    scStrName += " "
                                            + leadListingModel
                                            .getScassignedlastName();
                                }

                                if (HelperFunction
                                        .checkStringEmpty(scStrName)) {
                                    if (leadListingModel.getUserType() == 1) {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.sm_name),scStrName));
                                    } else {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.sc_name), scStrName));
                                    }
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                                    mDataset.add(new BookingFormDataModel(getString(R.string.dms_id), leadListingModel.getDmsId()));
                                }

                                if (HelperFunction.checkStringEmpty(leadListingModel.getLeadSource())) {
                                    mDataset.add(new BookingFormDataModel(getString(R.string.lead_sources),
                                            leadListingModel.getLeadSource()));
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel.getSourceOfInformation())) {

                                    mDataset.add(new BookingFormDataModel(getString(R.string.source_of_information),

                                            HelperFunction.checkStringEmpty(leadListingModel.getOtherSourceOfInformation()) ?
                                                    leadListingModel.getSourceOfInformation() + "("+leadListingModel.getOtherSourceOfInformation()+")" :
                                                    leadListingModel.getSourceOfInformation()));

                                }

                                int variantID = 0;
                                if (leadListingModel.getPrimaryVariantId() > 0) {
                                    variantID = leadListingModel
                                            .getPrimaryVariantId();
                                }

                                if (productModelArrayList != null
                                        && productModelArrayList.size() > 0) {
                                    for (int i = 0; i < productModelArrayList
                                            .size(); i++) {
                                        ProductModel productModel = productModelArrayList
                                                .get(i);
                                        if (productModel != null
                                                && productModel.getVariantID() == variantID) {
                                            if (HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getModelName())
                                                    && HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getVariantName())) {
                                                mDataset.add(new BookingFormDataModel(
                                                        getString(R.string.model),
                                                        productModel
                                                                .getModelName().toString()
                                                                .trim()));
                                            }
                                            if (HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getModelName())
                                                    && HelperFunction
                                                    .checkStringEmpty(productModel
                                                            .getVariantName())) {
                                                mDataset.add(new BookingFormDataModel(
                                                        getString(R.string.varient),
                                                        productModel
                                                                .getVariantName().toString()
                                                                .trim()));
                                            }
                                            break;
                                        }
                                    }

                                }
                                if (bookingMasterModel != null) {
                                    ColorModel colorModel = bookingMasterModel
                                            .getColorModel();
                                    if (colorModel != null
                                            && HelperFunction
                                            .checkStringEmpty(colorModel
                                                    .getColor())) {
                                        mDataset.add(new BookingFormDataModel(
                                                getString(R.string.color_delivery),
                                                colorModel.getColor().trim()));
                                    }
                                }



                            }
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        initEnquiryForm();
                    }




                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

    /**
     * Inits the enquiry form.
     */
    private void initEnquiryForm() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel
                            .getLeadListingModel();

                    /**
                     *
                     * EnquiryForm Details Variable
                     *
                     */

                    BookingFormDataListAdapter adapter = (BookingFormDataListAdapter) enquiryDetailRecycleView
                            .getAdapter();
                    if (adapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = adapter
                                .getmDataset();
                        if (mDataset != null) {
                            if (leadMasterModel != null) {
                                String custNameStr = "";

                                if (HelperFunction.checkStringEmpty(leadListingModel.getEprDate())) {
                                    Date convertedDate = null, newDate = null;
                                    try {
                                        convertedDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(leadListingModel.getEprDate());
                                        DateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                        newDate = new Date(convertedDate.getTime());
                                        custNameStr = sdf.format(newDate);
                                        if (HelperFunction.checkStringEmpty(custNameStr)) {

                                            mDataset.add(new BookingFormDataModel(getString(R.string.date_of_enquiry), custNameStr));
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                custNameStr = "";
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getSalutation())) {
                                    custNameStr = StringUtils
                                            .capitalize(leadListingModel
                                                    .getSalutation().trim())
                                            + " ";
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getFirstName())) {
                                    custNameStr += StringUtils
                                            .capitalize(leadListingModel
                                                    .getFirstName().trim())
                                            + " ";
                                }
                                if (HelperFunction.checkStringEmpty(leadListingModel
                                        .getLastName())) {
                                    custNameStr += StringUtils
                                            .capitalize(leadListingModel
                                                    .getLastName().trim());
                                }
                                if (HelperFunction
                                        .checkStringEmpty(custNameStr)) {

                                    mDataset.add(new BookingFormDataModel(
                                            getString(R.string.name_text), custNameStr
                                            .trim()));
                                }

                            }
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                        initBookingFormData();
                    }


                }
            } catch (IllegalStateException ex) {
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }

    }

}
