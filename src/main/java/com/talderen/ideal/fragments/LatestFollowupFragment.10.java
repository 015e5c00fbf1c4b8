package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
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
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    LeadMasterModel leadMasterModel;

    private LinearLayout svNotDoneLayout;
    private DisplayImageOptions defaultOptionUser;
    private ImageView currentImageView;
    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";
    private Uri mImageCaptureUri;
    private String mCurrentPhotoPath;

    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;


    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private Uri fileUri;
    private ImageView homevisitfirstImageView;
    private ImageView homevisitsecondImageView;
    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;
    private Button callImageButton;
    private Button callAlreadySpokeButton;
    private Button cancelButton;
    private LinearLayout callStatus;
    private RadioButton spokeToCustomerRadioButton;
    private RadioButton callNowRadioButton;
    private RadioButton callAlreadyRadioButton;
    private RadioButton callLaterRadioButton;
    private RadioButton closeRadioButton;
    private String calledNumber;
    private int leadID;
    private String actorID;


    private void getCallDialer() {

        if (leadMasterModel == null || leadMasterModel.getPhoneEmailModelArrayList() == null)
            return;
        final ArrayList<PhoneEmailModel> lstPhone = leadMasterModel.getPhoneEmailModelArrayList();
        ArrayList<String> lstPNumbers = null;

        if (lstPhone != null && lstPhone.size() > 0) {
            lstPNumbers = new ArrayList<>();
            for (int i = 0; i < lstPhone.size(); i++) {
                if (lstPhone.get(i) != null && lstPhone.get(i).getHasPhoneOrEmail().equals("Phone")) {
                    lstPNumbers.add(String.valueOf(lstPhone.get(i).getValue()));
                }
            }
        }
        if (lstPhone == null)
            return;

        if (lstPNumbers != null && lstPNumbers.size() > 1) {
            final String[] phoneNumbers = lstPNumbers.toArray(new String[0]);
            // Let the user pick which phone number to dial
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Phone Numbers");

            builder.setItems(phoneNumbers,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            ListView lw = ((AlertDialog) dialog).getListView();
                            lw.setTag(new Integer(which));
                            Integer selectedIndex = (Integer) lw.getTag();

                            ArrayList<PhoneEmailModel> lstPhoneModel = leadMasterModel.getPhoneEmailModelArrayList();

                            if (lstPhoneModel != null && lstPhoneModel.size() > 0) {
                                for (int i = 0; i < lstPhoneModel.size(); i++) {
                                    if (i == selectedIndex) {
                                        String selectedNum = phoneNumbers[i];
                                        Intent callIntent = new Intent();
                                        callIntent.setAction(Intent.ACTION_CALL);
                                        callIntent.setData(Uri.parse("tel:" + selectedNum));
                                        startActivity(callIntent);
                                        calledNumber = selectedNum;
                                        callImageButton.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                leadstatusLayout.setVisibility(View.GONE);
                                                activeCustomerCommentLayout.setVisibility(View.GONE);
                                                nextfollowupLayout.setVisibility(View.GONE);
                                                scheduleLayout.setVisibility(View.GONE);
                                                cancelButton.setVisibility(View.VISIBLE);
                                                actionButtonLayout.setVisibility(View.VISIBLE);
                                                lostLayout.setVisibility(View.GONE);
                                                closedReasonLayout.setVisibility(View.GONE);
                                                newFollowupLayout.setVisibility(View.GONE);
                                                leadStateLayout.setVisibility(View.GONE);
                                                callFollowupLayout.setVisibility(View.VISIBLE);
                                                callImageButton.setText(getString(R.string.redial));
                                                callStatus.setVisibility(View.VISIBLE);
                                                competitorLayout.setVisibility(View.GONE);
                                                closedOtherLayout.setVisibility(View.GONE);
                                                if (callNowRadioButton.isChecked()) {
                                                    showroomNotDoneLayout.setVisibility(View.VISIBLE);
                                                    callImageButton.setText(getString(R.string.redial));
                                                    callImageButton.setVisibility(View.VISIBLE);

                                                    callAlreadySpokeButton.setVisibility(View.VISIBLE);
                                                    spokeToCustomerRadioButton.setChecked(false);
                                                    callAlreadyRadioButton.setEnabled(false);
                                                    callAlreadyRadioButton.setClickable(false);
                                                    callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                                                    callLaterRadioButton.setEnabled(false);
                                                    callLaterRadioButton.setClickable(false);
                                                    callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                                                    svNotDoneLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }, 3000);   //3 seconds
                                        break;
                                    }
                                }
                            }
                        }
                    });
            builder.show();
        } else {
            final String strPrimaryPhone = (lstPNumbers != null && lstPNumbers.size() == 1)
                    ? lstPNumbers.get(0) : lstPhone.get(0).getValue();
            Intent callIntent = new Intent();
            callIntent.setAction(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + strPrimaryPhone));
            startActivity(callIntent);
            calledNumber = strPrimaryPhone;
            callImageButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leadstatusLayout.setVisibility(View.GONE);
                    activeCustomerCommentLayout.setVisibility(View.GONE);
                    nextfollowupLayout.setVisibility(View.GONE);
                    scheduleLayout.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    lostLayout.setVisibility(View.GONE);
                    closedReasonLayout.setVisibility(View.GONE);
                    newFollowupLayout.setVisibility(View.GONE);
                    leadStateLayout.setVisibility(View.GONE);
                    callFollowupLayout.setVisibility(View.VISIBLE);
                    callImageButton.setText(getString(R.string.redial));
                    callStatus.setVisibility(View.VISIBLE);
                    competitorLayout.setVisibility(View.GONE);
                    closedOtherLayout.setVisibility(View.GONE);
                    if (callNowRadioButton.isChecked()) {
                        showroomNotDoneLayout.setVisibility(View.VISIBLE);
                        callImageButton.setText(getString(R.string.redial));
                        callImageButton.setVisibility(View.VISIBLE);
                        callAlreadySpokeButton.setVisibility(View.VISIBLE);
                        spokeToCustomerRadioButton.setChecked(false);
                        callAlreadyRadioButton.setEnabled(false);
                        callAlreadyRadioButton.setClickable(false);
                        callAlreadyRadioButton.setBackgroundResource(android.R.color.darker_gray);
                        callLaterRadioButton.setEnabled(false);
                        callLaterRadioButton.setClickable(false);
                        callLaterRadioButton.setBackgroundResource(android.R.color.darker_gray);
                        svNotDoneLayout.setVisibility(View.GONE);

                    }
                }
            }, 3000);   //3 seconds
        }
    }


    private boolean getCallPermission() {
        boolean isCallPermisiion = false;
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            isCallPermisiion = true;
        } else {
            isCallPermisiion = false;
        }
        if (!isCallPermisiion) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 200);
        }
        return isCallPermisiion;
    }

    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri uri) {
        ArrayList<Uri> arrUris;
        if (map.containsKey(key)) {
            arrUris = map.get(key);
            if (arrUris == null)
                arrUris = new ArrayList<>();
            arrUris.add(uri);
        } else {
            arrUris = new ArrayList<>();
            arrUris.add(uri);
        }

        map.put(key, arrUris);
        return map;
    }

    private void wrongNumberLeadLost() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String strURL_ = "http://203.0.113.10/lead/" + leadID + "/changestatus";
            request.setUrl(strURL_);

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "Closed"));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lost_remarks.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
            if (closeRadioButton.isChecked()) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.closed_reason.name(), closedWrongNumberReasonSpinner.getSelectedItem().toString().trim()));
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_STATUS.lead_status.name(), "CLOSED"));
            }
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // 100: photo taken with the camera
                if (requestCode == 100) {
                    try {
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                            ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });
                        }

                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // 3: picture chosen from the gallery
                } else if (requestCode == 3) {
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(mImageCaptureUri));
                        File f = HelperFunction.getFile(mImageCaptureUri, getActivity());
                        ImageLoader.getInstance().displayImage("file://" + f.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
                    }
                    try {
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (FileNotFoundException ex) {
            Log.e(ProfileFragment.class.getName(), ex.getMessage(), ex);
        } catch (OutOfMemoryError ex) {
            Log.e(ProfileFragment.class.getName(), ex.getMessage(), ex);
        }
    }

    private LinearLayout callFollowupLayout;
    private LinearLayout newFollowupLayout;
    private LinearLayout leadStateLayout;
    private LinearLayout leadstatusLayout;
    private LinearLayout actionButtonLayout;
    private LinearLayout lostLayout;
    private LinearLayout scheduleLayout;
    private LinearLayout activeCustomerCommentLayout;
    private LinearLayout nextfollowupLayout;
    private LinearLayout closedReasonLayout;
    private LinearLayout showroomNotDoneLayout;
    private Spinner closedWrongNumberReasonSpinner;
    private LinearLayout closedOtherLayout;
    private LinearLayout competitorLayout;

    private void confirmCallFollowupDialog(final boolean isShowroomVisit) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm Action");
        builder.setMessage("Current followup will be closed and Call followup will be started. Are you sure you want to do this?");


        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isShowroomVisit) {
                    createNotSVLeadHistory();
                } else {
                    createLeadHistory();
                }

            }
        });


        builder.show();
    }


    private void createCallFollowup() {
        String userID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();

        if (userID != null && !userID.equalsIgnoreCase("-1")) {
            actorID = userID;
        } else {
            actorID = "30";
        }
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = sdf.format(c.getTime());
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();

            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String strURL_ = "http://203.0.113.10/followup/" + leadID + "/create";
            request.setUrl(strURL_);
            String str = getString(R.string.call);

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), str));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(actorID)));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), formattedDate));

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }


}
