package com.talderen.ideal.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.BackgroundUploadService;
import java.io.Serializable;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 3 of the lead flow, covering delivery and the exchange car. It loads the approval state and
 * uploads car images, and it receives web responses as a WebHandlerListener.
 */
public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private String leadId;

    private SwitchCompat editSwitchCompat;
    private RadioGroup interestedInRadioGroup;
    private RadioButton inhouseInterestedInRadioButton;
    private RadioButton outhouseInterestedInRadioButton;
    private SwitchCompat editExchangeSwitchCompat;
    private Spinner manufSpinner;
    private Spinner modelSpinner;

    private Spinner makeYearSpinner;
    private Spinner variantSpinner;
    private ImageView rcFrontImageView;
    private ImageButton removeFrontRCImageImageButton;
    private ImageView rcBackImageView;
    private TextView rcBackImageTextView;
    private ImageButton removeBackRCImageImageButton;
    private CheckBox frontLHSCheckBox;
    private CheckBox frontRHSCheckBox;
    private CheckBox rearLHSCheckBox;
    private CheckBox rearRHSCheckBox;
    private EditText colorEditText;
    private EditText mileageKmEditText;
    private EditText registrationNoEditText;
    private EditText expectedPriceEditText;
    private EditText quotedPriceEditText;
    private EditText differenceEditText;
    private EditText purchasepriceEditText;
    private SwitchCompat adjustcashbackSwitchCompat;
    private SwitchCompat addImagesSwitchCompat;
    private ImageView insuranceValidityImageView;
    private ImageButton removeInsuranceValidityImageButton;
    private ImageView car1ImageView;
    private ImageButton car1RemoveImageButton;
    private ImageView car2ImageView;
    private TextView car2ImageTextView;
    private ImageButton car2RemoveImageButton;
    private Button addMoreCarImageButton;
    private SwitchCompat addMoreImagesSwitchCompat;
    private ImageView car3ImageView;
    private ImageButton car3RemoveImageButton;
    private ImageView car4ImageView;
    private ImageButton car4RemoveImageButton;
    private ImageView car5ImageView;
    private ImageButton car5RemoveImageButton;
    private RadioGroup interestedInyesornoRadioGroup;
    private RadioButton inhouseInterestedyesInRadioButton;
    private RadioButton outhouseInterestedInnoRadioButton;
    private LeadMasterModel leadMasterModel;
    private Map<String, Uri> multipartImageMap;

    /**
     * Hands the image upload for the given car to BackgroundUploadService, so it keeps running
     * after this screen goes away. carId goes into the URL path and leadId into the JSON body. The
     * fragment must still be attached, because getActivity() is dereferenced without a null check.
     */
    private void sendMultipartImages(String carId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            // The upload goes out as a multipart request, so the PATCH verb travels as the _method
            // body field instead of as the HTTP method.
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

            Intent updateOptionIntent = new Intent(getActivity(), BackgroundUploadService.class);
            updateOptionIntent.putExtra("urlpath", "http://203.0.113.1/product/old/" + carId + "/edit");
            updateOptionIntent.putExtra("name_value_pair", false);
            updateOptionIntent.putExtra("method",WebConstant.HTTP_METHOD.MULTIPART);
            updateOptionIntent.putExtra("response_type",Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            updateOptionIntent.putExtra("param",jsonObject.toString());
            // The cast needs multipartImageMap to be a Serializable map such as HashMap; any other
            // map fails here with a ClassCastException, which the JSONException catch below does
            // not handle. A null map passes the cast.
            updateOptionIntent.putExtra("multipart_image_map",(Serializable)multipartImageMap);

            // Nothing is returned to this fragment; the service reports back under
            // RESPONSE_TYPE.CREATE_EXCHANGE.
            getActivity().startService(updateOptionIntent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the approval state of this lead's delivery.
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // Needs leadMasterModel and its delivery master model to be set. A null there is
            // caught below, only logged, and no request is sent.
            ycRequest.setUrl("http://203.0.113.1/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            // The reply reaches this fragment through its WebHandlerListener callback, tagged
            // DISCOUNT_APPROVAL.
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Turns every input on the delivery and exchange form on or off together. This includes
     * editSwitchCompat itself, so once the form is disabled, only code can enable it again.
     */
    private void setEnableDisableFields(boolean enable_disable_flag) {
        editSwitchCompat.setEnabled(enable_disable_flag);

        // Calling setEnabled on a RadioGroup does not reach its child buttons, so each RadioButton
        // is also set directly.
        interestedInRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        editExchangeSwitchCompat.setEnabled(enable_disable_flag);

        manufSpinner.setEnabled(enable_disable_flag);
        modelSpinner.setEnabled(enable_disable_flag);
        variantSpinner.setEnabled(enable_disable_flag);
        makeYearSpinner.setEnabled(enable_disable_flag);

        frontLHSCheckBox.setEnabled(enable_disable_flag);
        frontRHSCheckBox.setEnabled(enable_disable_flag);
        rearLHSCheckBox.setEnabled(enable_disable_flag);
        rearRHSCheckBox.setEnabled(enable_disable_flag);

        colorEditText.setEnabled(enable_disable_flag);
        mileageKmEditText.setEnabled(enable_disable_flag);
        registrationNoEditText.setEnabled(enable_disable_flag);

        expectedPriceEditText.setEnabled(enable_disable_flag);
        quotedPriceEditText.setEnabled(enable_disable_flag);
        differenceEditText.setEnabled(enable_disable_flag);

        purchasepriceEditText.setEnabled(enable_disable_flag);
        adjustcashbackSwitchCompat.setEnabled(enable_disable_flag);

        addImagesSwitchCompat.setEnabled(enable_disable_flag);
        insuranceValidityImageView.setEnabled(enable_disable_flag);
        removeInsuranceValidityImageButton.setEnabled(enable_disable_flag);
        rcFrontImageView.setEnabled(enable_disable_flag);
        removeFrontRCImageImageButton.setEnabled(enable_disable_flag);
        rcBackImageView.setEnabled(enable_disable_flag);
        rcBackImageTextView.setEnabled(enable_disable_flag);
        removeBackRCImageImageButton.setEnabled(enable_disable_flag);
        car1ImageView.setEnabled(enable_disable_flag);
        car1RemoveImageButton.setEnabled(enable_disable_flag);
        car2ImageView.setEnabled(enable_disable_flag);
        car2ImageTextView.setEnabled(enable_disable_flag);
        car2RemoveImageButton.setEnabled(enable_disable_flag);
        addMoreCarImageButton.setEnabled(enable_disable_flag);
        addMoreImagesSwitchCompat.setEnabled(enable_disable_flag);
        car3ImageView.setEnabled(enable_disable_flag);
        car3RemoveImageButton.setEnabled(enable_disable_flag);
        car4ImageView.setEnabled(enable_disable_flag);
        car4RemoveImageButton.setEnabled(enable_disable_flag);
        car5ImageView.setEnabled(enable_disable_flag);
        car5RemoveImageButton.setEnabled(enable_disable_flag);

        interestedInyesornoRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedyesInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInnoRadioButton.setEnabled(enable_disable_flag);
        interestedInRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
    }

    /**
     * Lets the host activity receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
