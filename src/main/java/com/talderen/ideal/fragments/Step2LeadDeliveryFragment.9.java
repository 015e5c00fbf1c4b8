package com.talderen.ideal.fragments;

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
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener {
    public Spinner brandSpinner;
    public Spinner modelExistingSpinner;
    public Spinner variantExistingSpinner;
    private View rootView;
    private String variant_selected;
    private LeadMasterModel leadMasterModel;
    private LinearLayout testDriveLinerLayout;
    private LinearLayout testDriveNoLinearLayout;
    private RadioButton yesTestDriveRadioButton, noTestDriveRadioButton, yesFirstTimeBuyerRadioButton, noFirstTimeBuyerRadioButton,
            yesQuoteRadioButton, noQuoteRadioButton, yesInCompetitionRadioButton, noInCompetitionRadioButton, didnotAskRadioButton;
    private RadioButton cashPurchaseModeRadioButton, financePurchaseModeRadioButton, selfRadioButton, inHouseRadioButton, otherRadioButton;
    private Spinner modelSpinner, segmentSpinner, engineSpinner, variantSpinner, variantColorSpinner, testDriveNoReasonSpinner, carUsedTestDriveSpinner, bankNameSpinner;
    private EditText otherReasonEditText, whenTestDriveEditText, nameEditText, purchaseValueEditText, otherEditText, otherBankEditText, whenQuoteEditText;
    private SwitchCompat editProductSwitchCompat, editExistingVehicleSwitchCompat;
    private ChipView carNameTextView;
    private NumberPicker payoutPercentageNumberPicker;
    private int leadID;
    private ChipView mTextChipLayout;
    ArrayList<Chip> mTagList2;
    private String variant, carUsed;
    private String[] nums;
    private Spinner makeYearSpinner;
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    private TextView deliveryOrderImageTextView;
    private ImageView deliveryOrderImageView;
    public Uri deliveryOrderImageUri;
    private Uri fileUri;
    private ImageView currentImageView = null;
    private String mCurrentPhotoPath;
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private RadioGroup purchaseModeRadioGroup, firstTimeBuyerRadioGroup, testDriveGivenRadioGroup;

    private void initChipView(String tag, String variantID) {
        carNameTextView.setVisibility(View.VISIBLE);
        mTagList2.add(new Tag(tag, variantID));
        MainChipViewAdapter mainChipViewAdapter = new MainChipViewAdapter(getActivity());
        mTextChipLayout.setAdapter(mainChipViewAdapter);
        mTextChipLayout.setChipLayoutRes(R.layout.chip_close);
        Set<Chip> linkedHashSet = new LinkedHashSet<>();
        linkedHashSet.addAll(mTagList2);
        mTagList2.clear();
        mTagList2.addAll(linkedHashSet);
        if (HelperFunction.checkStringEmpty(variantID))
            variantIDArrayList.add(variantID);
        Set<String> linkedHashSet1 = new LinkedHashSet<>();
        linkedHashSet1.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(linkedHashSet1);
        mTextChipLayout.setChipList(mTagList2);
        mTextChipLayout.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && !variant.equalsIgnoreCase(variant_selected) && variantIDArrayList != null) {
                    getColor();
                }
            }
        });
    }

    /**
     * Api call for fetching all info of lead
     */
    private void getLeadHistory() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("http://203.0.113.10/lead/" + leadID + "/leadhistory");
            JSONObject jsonObject = new JSONObject();
            ycRequest.setParams(jsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * This method is used to init the TestDrive data,
     */

    private void initTestDriveValue(FollowupModel model) {
        if (model != null && HelperFunction.checkStringEmpty(model.getStatus())) {
            if (model.getStatus().equalsIgnoreCase("1")) {
                yesTestDriveRadioButton.setChecked(true);
                noTestDriveRadioButton.setChecked(false);
                testDriveNoLinearLayout.setVisibility(View.GONE);
                testDriveLinerLayout.setVisibility(View.VISIBLE);
                if (HelperFunction.checkStringEmpty(model.getWhom()))
                    nameEditText.setText(model.getWhom().trim());
                if (HelperFunction.checkStringEmpty(model.getWhen())) {
                    String strTime = model.getWhen();
                    String[] strArr = strTime.split("\\s+");
                    if (strArr != null && strArr.length > 0 && HelperFunction.checkStringEmpty(strArr[0])) {
                        try {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = sdf1.parse(strArr[0]);
                            String dateStr = sdf2.format(date);
                            whenTestDriveEditText.setText(dateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (HelperFunction.checkStringEmpty(model.getResponse())) {
                    String response = model.getResponse();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                            carUsed = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.car_used.name());
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (HelperFunction.checkStringEmpty(model.getNotDoneReason())) {
                String[] array = getResources().getStringArray(R.array.test_drive_no_array);
                int index = 0;
                for (int i = 0; i < array.length; i++) {
                    if (array[i].equalsIgnoreCase(model.getNotDoneReason())) {
                        index = i;
                    }
                }
                testDriveNoReasonSpinner.setSelection(index);
                if (index == 0) {
                    testDriveNoReasonSpinner.setSelection(array.length - 1);
                    otherReasonEditText.setVisibility(View.VISIBLE);
                    otherReasonEditText.setText(StringUtils.capitalize(model.getNotDoneReason().trim()));
                }
            }
        }
        new TopNavigationValidator(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel).checkMandatory();
    }

    /**
     * Get delivery approval detail
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("http://203.0.113.10/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    private void setEnableDisableFields(boolean flag) {
        editProductSwitchCompat.setEnabled(flag);
        testDriveGivenRadioGroup.setEnabled(flag);
        testDriveNoReasonSpinner.setEnabled(flag);
        otherReasonEditText.setEnabled(flag);
        whenTestDriveEditText.setEnabled(flag);
        carUsedTestDriveSpinner.setEnabled(flag);
        nameEditText.setEnabled(flag);
        firstTimeBuyerRadioGroup.setEnabled(flag);
        editExistingVehicleSwitchCompat.setEnabled(flag);
        brandSpinner.setEnabled(flag);
        modelExistingSpinner.setEnabled(flag);
        variantExistingSpinner.setEnabled(flag);
        makeYearSpinner.setEnabled(flag);
        purchaseModeRadioGroup.setEnabled(flag);
        purchaseValueEditText.setEnabled(flag);
        bankNameSpinner.setEnabled(flag);

        variantColorSpinner.setEnabled(flag);
        yesTestDriveRadioButton.setEnabled(flag);
        noTestDriveRadioButton.setEnabled(flag);
        yesFirstTimeBuyerRadioButton.setEnabled(flag);
        noFirstTimeBuyerRadioButton.setEnabled(flag);
        cashPurchaseModeRadioButton.setEnabled(flag);
        financePurchaseModeRadioButton.setEnabled(flag);
        inHouseRadioButton.setEnabled(flag);
        selfRadioButton.setEnabled(flag);
        otherRadioButton.setEnabled(flag);
        segmentSpinner.setEnabled(flag);
        modelSpinner.setEnabled(flag);
        engineSpinner.setEnabled(flag);
        variantSpinner.setEnabled(flag);
        otherRadioButton.setEnabled(flag);
        otherEditText.setEnabled(flag);
        otherBankEditText.setEnabled(flag);
        payoutPercentageNumberPicker.setEnabled(flag);
        deliveryOrderImageView.setEnabled(flag);
        deliveryOrderImageTextView.setEnabled(flag);
        brandIdSpinner.setEnabled(flag);
        modelIdSpinner.setEnabled(flag);
        yesInCompetitionRadioButton.setEnabled(flag);
        noInCompetitionRadioButton.setEnabled(flag);
        didnotAskRadioButton.setEnabled(flag);
        yesQuoteRadioButton.setEnabled(flag);
        noQuoteRadioButton.setEnabled(flag);
        whenQuoteEditText.setEnabled(flag);
    }

    private void setdata() {
        nums = new String[26];
        for (int nCount = 0; nCount < nums.length; nCount++) {
            if (nCount == 0) {
                nums[nCount] = Integer.toString(0 + nCount);
            } else {
                Float sf = Float.parseFloat(nums[nCount - 1]);
                Double temp = sf + 0.1;
                // Fixed locale so the formatted value can always be parsed back
                String result = String.format(Locale.US, "%.02f", temp.floatValue());
                nums[nCount] = Float.toString(Float.parseFloat(result));
            }
        }
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }

    private void attachFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    boolean result = isDeviceSupportCamera();

                    if (!result) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    attachFile();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == deliveryOrderImageView.getId()) {
                            intent.putExtra("path", "" + deliveryOrderImageUri);
                        }
                        startActivity(intent);
                    } else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Check device supported Camera or not
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().
                hasSystemFeature(
                        PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Capturing Camera Image will launch camera app request image capture
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Create a file Uri for saving an image
     */
    private void getOutputMediaFile() {
        boolean PERMISSION_STORAGE_GRANTED = false;
        boolean PERMISSION_CAMERA_GRANTED = false;
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            PERMISSION_STORAGE_GRANTED = true;
        }
        if (!PERMISSION_STORAGE_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                PERMISSION_CAMERA_GRANTED = true;
            }
            if (!PERMISSION_CAMERA_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, 113);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {
        File mediaStorageDir;
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // only for Nougat and newer versions
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }

        getActivity().grantUriPermission(
                "com.android.camera", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 100);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }
}
