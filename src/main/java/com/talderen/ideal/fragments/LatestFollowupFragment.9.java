package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("ALL")
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {

    private static final int PICK_IMAGE = 3;



    private static final int PERMISSION_CALL_PHONE = 200;
    private static final int PERMISSION_TO_WRITE = 199;
    private static final int PERMISSION_TO_STORAGE = 112;
    private static final int PERMISSION_TO_Camera = 113;


    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    private String variantkey, lost_to_whom, codealer_name;
    private RadioButton closedRadioButton;
    private RadioButton closeRadioButton;
    private RadioButton lostRadioButton;
    private ImageView currentImageView = null;
    private RadioGroup leadlostTypeRadioGroup;

    private RadioButton codealerRadioButton;
    private Spinner closedReasonSpinner, closedWrongNumberReasonSpinner;
    private EditText otherClosedReasonEditText,codealernameEditText;


    private EditText otherEditText;
    private EditText othersEditText;
    private String mCurrentPhotoPath;

    private Uri fileUri;
    private int leadID;

    private View rootView;


    private CheckBox performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox, notHappyWithPriceCheckBox, otherCheckBox, othersCheckBox, didnotaskCheckBox;

    private CheckBox issueWithProductCheckBox,
            designCheckBox,
            notConvincedwithBajajBrandPriceCheckBox,
            gotBetterExchangeValueExistingwheelerCheckBox,
            gotBetterFinanceFacilityCheckBox,
            gotCreditFacilityCheckBox,
            customerNotHappyCheckBox,
            friendNotRecommendCheckBox;

   private CheckBox gotBetterDiscountCheckBox,
            desiredModelNotAvailableCheckBox,
            desiredColorNotAvailableCheckBox,
            gotBetterExchangeValuewheelerCheckBox,
            gotBetterFinanceCheckBox,
            creditFacilityCheckBox,
            customerNotHappyWithDealingMyMemberShipCheckBox,
            friendfamilyNotRecommendCheckBox,
            didnotaskCheckBox2;

    private ImageView homevisitfirstImageView,homevisitsecondImageView;
    public Uri rcFrontImageUri,rcbackImageUri;


    private RadioButton competitorRadioButton;


    /*
    create leadLost call*/

    private void createLeadLost() {
        codealer_name = codealernameEditText.getText().toString().trim();
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl("http://203.0.113.10/lead/" + leadID + "/changestatus");
            List<BasicNameValuePair> listpairs = new ArrayList<>();
            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), ""));

            if (closedRadioButton.isChecked()) {
                String s = closedReasonSpinner.getSelectedItem().toString().trim();
                if (HelperFunction.checkStringEmpty(s)) {
                    if (s.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction.checkStringEmpty(otherClosedReasonEditText.getText().toString().trim())) {
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s + " - " + otherClosedReasonEditText.getText().toString().trim()));
                        }else{
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                        }
                    } else {

                        listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                    }
                }
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
                if (HelperFunction.checkStringEmpty(variantkey)) {
                    listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
                }
            } else if (lostRadioButton.isChecked()) {
                int selectedId = leadlostTypeRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                lost_to_whom = radioButton.getText().toString().trim();
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to.name(), lost_to_whom));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_product_id.name(), variantkey));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), codealer_name));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedReasonSpinner.getSelectedItem().toString().trim()));
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "LOST"));
                if(competitorRadioButton.isChecked()) {

                    ArrayList<String> list = new ArrayList<String>();
                    if(issueWithProductCheckBox.isChecked()){

                            list.add(getResources().getString(R.string.issue_with_product));
                            if(designCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.design));
                            }
                            if(performanceCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.performance));
                            }
                            if(mileageCheckBox.isChecked()){
                                list.add(getResources().getString(R.string.mileage));
                            }
                            if(ridecomfortCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.ride_comfort));
                            }
                            if(resaleValueCheckBox.isChecked()){

                                list.add(getResources().getString(R.string.resale_value));
                            }
                    }
                    if(notHappyWithPriceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.not_happy_with_price));
                    }
                    if(notConvincedwithBajajBrandPriceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.not_convinced_with_bajaj_as_a_brand));
                    }
                    if(gotBetterExchangeValueExistingwheelerCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if(gotBetterFinanceFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if(gotCreditFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if(customerNotHappyCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.customer_was_not_happy_with_dealing));
                    }
                    if(friendNotRecommendCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if(didnotaskCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.didnot_ask));
                    }
                    if(othersCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                            listpairs.add(new BasicNameValuePair("lost_reason_other", otherEditText.getText().toString()));
                        }
                    }
                    if(list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            listpairs.add(new BasicNameValuePair("lost_to_competition_reason" + "[]", list.get(i)));
                        }
                    }
                }

                if(codealerRadioButton.isChecked()) {

                    ArrayList<String> list = new ArrayList<String>();
                    if(gotBetterDiscountCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_discount));
                    }
                    if(desiredModelNotAvailableCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.desired_model_not_available));
                    }
                    if(desiredColorNotAvailableCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.desired_color_not_available));
                    }
                    if(gotBetterExchangeValuewheelerCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_exchange_value_for_his_her_existing_wheeler));
                    }
                    if(gotBetterFinanceCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_better_finance_facility));
                    }
                    if(creditFacilityCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.got_credit_facility));
                    }
                    if(customerNotHappyWithDealingMyMemberShipCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.customer_was_not_happy_with_dealing_at_my_dealership));
                    }
                    if(friendfamilyNotRecommendCheckBox.isChecked()){

                        list.add(getResources().getString(R.string.friend_family_did_not_recommend));
                    }
                    if(didnotaskCheckBox2.isChecked()){

                        list.add(getResources().getString(R.string.didnot_ask));
                    }
                    if(otherCheckBox.isChecked()) {
                        if (HelperFunction.checkStringEmpty(othersEditText.getText().toString())) {
                            listpairs.add(new BasicNameValuePair("lost_reason_other", othersEditText.getText().toString()));
                        }
                    }
                    if(list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            listpairs.add(new BasicNameValuePair("lost_to_co_dealer_reason" + "[]", list.get(i)));
                        }
                    }
                }

            } else if (closeRadioButton.isChecked()) {
                String s = closedWrongNumberReasonSpinner.getSelectedItem().toString().trim();
                if (HelperFunction.checkStringEmpty(s)) {
                    if (s.equalsIgnoreCase(getString(R.string.others))) {
                        if (HelperFunction.checkStringEmpty(otherClosedReasonEditText.getText().toString().trim())) {
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s + " - " + otherClosedReasonEditText.getText().toString().trim()));
                        }else{
                            listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                        }
                    } else {

                        listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), s));
                    }
                }
                listpairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
            }

            ycRequest.setParamscheck(listpairs);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            webHandler.execute(ycRequest);
        } catch (Exception e)

        {
            Log.e("Error", e.getMessage(), e);
        } // end try/catch

    }








    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if(!isDeviceSupportCamera())
                    {
                        HelperFunction.makeToast(getActivity(),"Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    }else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, PICK_IMAGE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if(currentImageView.getDrawable()!=null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        }else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
                        }
                        startActivity(intent);
                    }else {
                        HelperFunction.makeToast(getActivity(),"No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /*
    This method checks preliminary permission required to write to storage and camera if getted then load
     the out put medial file
    * */
    private void getOutputMediaFile()
    {
        int permissionCheckStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasFileWritePermission = permissionCheckStorage == PackageManager.PERMISSION_GRANTED;
        if (!hasFileWritePermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_TO_STORAGE);
            return;
        }
        //Second check, whether Camera is granted
        int permissionCheckCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        hasFileWritePermission = permissionCheckCamera == PackageManager.PERMISSION_GRANTED;
        if (!hasFileWritePermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSION_TO_Camera);
        } else {
            loadImage();
        }
    }
    /*
    This method is used to get the camera output
    * */
    private void loadImage()
    {
        File mediaFile;
        if (isExternalStorageWritable()) {
            File filePic = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "SalesDocket");
            mediaFile = filePic;
        }else{
            File filePic = new File(getActivity().getFilesDir(), "SalesDocket");
            mediaFile = filePic;
        }
        // Create the storage directory if it does not exist
        if (!mediaFile.exists()) {
            if (!mediaFile.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File file = new File(mediaFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(
                    getActivity(),
                    "com.talderen.ideal.provider", //(use your app signature + ".provider" )
                    file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        getActivity().grantUriPermission("com.android.camera",
                fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        mCurrentPhotoPath = file.getAbsolutePath();

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }
    /*
    Returns true if external storage for photos is available
    * */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_TO_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_TO_Camera: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   getCallDialer();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case PERMISSION_TO_WRITE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to call. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
