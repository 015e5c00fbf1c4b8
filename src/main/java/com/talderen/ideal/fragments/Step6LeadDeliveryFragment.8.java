package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    // UIL Display Image Options
    private DisplayImageOptions defaultOptionUser;

    private String leadID = "30";

    private LeadMasterModel leadMasterModel;

    private TextView customerPhotoImageTextView;

    private ImageButton removeCustomerPhotoImageButton;
    private ImageView customerPhotoImageView;

    private Uri customerPhotoImageUri;

    private String customerPhotoPicturePath;

    // Manages return from intent
    private Uri mImageCaptureUri;
    private ImageView currentImageView = null;

    private Uri fileUri; // file url to store image
    private String mCurrentPhotoPath;

    private String CONSTANT_CHANGE_STATUS = "DELIVERED";

    private boolean quotationChangeStatus = false;

    public void closeFollowup() {
        int followupWorkflowId = 0;
        ArrayList<FollowupWorkflowModel> followupWorkflowModels;
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            if (followupModels != null && followupModels.size() > 0)
                for (FollowupModel followupModel : followupModels) {
                    followupWorkflowModels = followupModel.getWorkflow();
                    if (followupWorkflowModels != null && followupWorkflowModels.size() > 0)
                        for (FollowupWorkflowModel followupWorkflowModel : followupWorkflowModels) {
                            followupWorkflowId = followupWorkflowModel.getId();
                        }
                }
        }
        int reasonId = 2;
        String reason = getResources().getStringArray(R.array.reason_array)[reasonId];
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("http://203.0.113.10/lead/" + leadID
                    + "/createleadhistory");
            List<NameValuePair> paramaters = new ArrayList<NameValuePair>();

            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String
                    .valueOf(followupWorkflowId)));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status
                            .name(), "1"));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(),
                    String.valueOf(leadID)));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            paramaters.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason
                            .name(), reason.toString()));
            request.setParamscheck(paramaters);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public void changeLeadStatus(int reasonId) {
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl("http://203.0.113.10/lead/" + leadID
                    + "/changestatus");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();

            String type = SalesDocketUserSpace.getInstance(getActivity())
                    .getType();

            String current_state = "";
            ArrayList<FollowupModel> followupModels = leadMasterModel
                    .getFollowupModels();
            if (followupModels != null && followupModels.size() > 0) {
                for (FollowupModel followupModel : followupModels) {
                    current_state = followupModel.getState();
                    break;
                }
            }

            if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                if (HelperFunction.checkStringEmpty(current_state)) {
                    parameters.add(new BasicNameValuePair(
                            WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                    .name(), current_state));
                }
            } else if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                if (reasonId == 1) {
                    parameters
                            .add(new BasicNameValuePair(
                                    WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                            .name(), CONSTANT_CHANGE_STATUS.toString()));

                } else {
                    if (HelperFunction.checkStringEmpty(current_state)) {
                        parameters.add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                        .name(), current_state));
                    }
                }
            } else if (HelperFunction.checkStringEmpty(type)
                    && type.equalsIgnoreCase(getString(R.string.admin))) {
                parameters
                        .add(new BasicNameValuePair(
                                WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status
                                        .name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(),
                                "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // request code 3: picture chosen from the library
                    startActivityForResult(intent, 3);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() == null
                            || !(currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        HelperFunction.makeToast(getActivity(), "No image");
                    } else {
                        ((BitmapDrawable) currentImageView
                                .getDrawable()).getBitmap();

                        Intent intent = new Intent(getActivity(),
                                PreviewActivity.class);
                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            intent.putExtra("path", customerPhotoImageUri + "");
                        }
                        startActivity(intent);

                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Requests the storage and camera permissions if missing, otherwise starts the camera
     */
    private void getOutputMediaFile() {

        // Checking for external storage permission
        boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!hasReadStoragePermission) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 112);
        } else {
            //checking for camera permission
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!hasCameraPermission) {
                String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_CAMERA, 113);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "SalesDocket"  // Directory name
            );
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("SalesDockIt", "Oops! Failed create "
                    + "SalesDocket" + " directory");
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File file = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        mCurrentPhotoPath = file.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // request code 100: picture taken with the camera
            startActivityForResult(takePictureIntent, 100);
        }
    }

    /* Checks if external storage is available for read and write */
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: // external storage
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "" +
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            case 113: // camera
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "" +
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            switch (requestCode) {
                case 100: // picture taken with the camera
                    try {
                        mImageCaptureUri = fileUri;
                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage(
                                    "file://" + mCurrentPhotoPath, currentImageView,
                                    defaultOptionUser,
                                    new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri,
                                                                     View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri,
                                                                    View view, FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String uri,
                                                                      View view, Bitmap loadedImage) {
                                            ImageLoader.getInstance()
                                                    .getDiskCache().get(uri);
                                        }
                                    });
                        }

                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case 3: // picture chosen from the library

                    if ((mImageCaptureUri = data.getData()) != null) {
                        BitmapFactory.decodeStream(getActivity()
                                .getContentResolver().openInputStream(
                                        mImageCaptureUri));

                        File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader.getInstance().displayImage("file://" + file.getPath(),
                                currentImageView, defaultOptionUser,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                                                 View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String uri,
                                                                  View view, Bitmap loadedImage) {
                                        ImageLoader.getInstance()
                                                .getDiskCache().get(uri);

                                    }
                                });
                    }
                    try {
                        if(currentImageView.getId() == customerPhotoImageView.getId()){
                            customerPhotoImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                            customerPhotoImageTextView.setVisibility(View.GONE);
                            removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }


    private boolean getStoragePermission() {
        boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!hasReadStoragePermission) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 112);
        }

        return hasReadStoragePermission;
    }

    //adds the value to the list kept under the key, creating the list if needed
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(
            Map<String, ArrayList<Uri>> map, String key, Uri value) {
        ArrayList<Uri> list;
        if (map.containsKey(key)) {
            list = map.get(key);
            if (list == null) {
                list = new ArrayList<Uri>();
            }
            list.add(value);
        } else {
            list = new ArrayList<Uri>();
            list.add(value);
        }
        map.put(key, list);
        return map;
    }

    private void getDiscountCap() {
        try {
            WebHandler wb = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/"
                    + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void alertSMDialog() {
        android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(
                getActivity());
        builder1.setMessage(getString(R.string.delivery_form_sm_approval))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                SMListFragment smListFragment = SMListFragment.newInstance(leadMasterModel, getString(R.string.delivery), quotationChangeStatus);
                                ((MainActivity) getActivity()).loadChildFragment(smListFragment, null, SMListFragment.class.getName());
                            }
                        });
        builder1.create().show();
    }

    private void getDeliveryApprovalDetail() {
        try {
            WebHandler wb = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/delivery/"
                    + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            wb.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
}
