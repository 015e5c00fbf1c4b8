package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.ContactHelper;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    public LeadListingModel leadListingModel;

    private Spinner carUsedTestDriveSpinner;

    private String otherReason, testdrivestatus, carUsed;

    private int selectedLeadId;

    private Uri fileUri;
    private ImageView currentImageView = null;
    private String mCurrentPhotoPath;

    private TextView customerPhotoImageTextView;
    private ImageView customerPhotoImageView;
    private ImageButton removeCustomerPhotoImageButton;
    private Uri customerPhotoImageUri;
    private String customerPhotoPicturePath;
    private Uri mImageCaptureUri;
    private DisplayImageOptions defaultOptionUser;

    public void askForContactPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS
                                                    , Manifest.permission.WRITE_CONTACTS}
                                    , 104);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}
                            ,
                            104);
                }

            } else {

                getContact();
            }
        } else {
            getContact();

        }
    }

    private void addContact(String phoneNumber) {

        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, 100);

            } else {
                ContactHelper.performAdd("_sd", phoneNumber, getActivity());

            }
        } else {
            ContactHelper.performAdd("_sd", phoneNumber, getActivity());
        }

    }

    private void loadWhatsApp(String[] whatsapp_num, String driver_num, String send_msg) {

        for (String str : whatsapp_num) {

        }
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", send_msg);
        clipboard.setPrimaryClip(clip);
        Uri uri = Uri.parse("smsto:" + "+91" + driver_num);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        i.putExtra(Intent.EXTRA_TEXT, send_msg);
        startActivityForResult(i, (501));
    }

    private void deleteContact(String num) {
        ContactHelper.deleteContact(num, getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    switch (requestCode) {
                        // camera capture
                        case 100:
                            try {
                                mImageCaptureUri = fileUri;
                                if (mImageCaptureUri != null) {
                                    ImageLoader.getInstance().displayImage("file:" + "//" + mCurrentPhotoPath, currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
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

                                if (currentImageView.getId() == customerPhotoImageView.getId()) {

                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // image picked from gallery
                        case 3:
                            mImageCaptureUri = data.getData();
                            if (mImageCaptureUri != null) {
                                BitmapFactory.decodeStream(getActivity().getContentResolver()
                                        .openInputStream(mImageCaptureUri));
                                File file = HelperFunction.getFile(mImageCaptureUri, getActivity());

                                ImageLoader.getInstance().displayImage("file:" + "//" + file.getPath(), currentImageView, defaultOptionUser, new SimpleImageLoadingListener() {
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


                                if (currentImageView.getId() == customerPhotoImageView.getId()) {

                                    customerPhotoImageUri = mImageCaptureUri;
                                    LogUtils.LOGD("Picture path", customerPhotoPicturePath + " is img path");
                                    customerPhotoImageTextView.setVisibility(View.GONE);
                                    removeCustomerPhotoImageButton.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 501:
                            Log.d("whatsapp response", resultCode + " is result code");
                            break;

                        default:
                            break;
                    }

                    break;

                default:
                    break;
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }

    private void getLeadHistory(int leadId) {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/lead/" + leadId + "/leadhistory");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webhandler.execute(request);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }


    private void deliveryCeremonyPicAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.delivery_ceremony_dialog, null);
        builder.setView(dialogView);
        deliveryCeremonyPic(dialogView, builder);
    }

    private void addTestDrive(FollowupModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.test_drive_dialog, null);
        builder.setView(dialogView);
        initTestDriveValue(model, dialogView, builder);

    }

    public void deliveryCeremonyPic(final View dialogview, AlertDialog.Builder builder) {

        customerPhotoImageView = (ImageView) dialogview.findViewById(R.id.customerPhotoImageView);

        customerPhotoImageTextView = (TextView) dialogview.findViewById(R.id.customerPhotoImageTextView);

        removeCustomerPhotoImageButton = (ImageButton) dialogview.findViewById(R.id.removeCustomerPhotoImageButton);

        customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerPhotoImageView.setImageDrawable(null);
                customerPhotoImageView.setImageResource(R.color.bg_registration1);
                customerPhotoImageTextView.setVisibility(View.VISIBLE);
                removeCustomerPhotoImageButton.setVisibility(View.GONE);
                customerPhotoPicturePath = "";
                customerPhotoImageUri = null;

            }
        });

        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (customerPhotoImageUri != null) {
                    sendCustomerPic();
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }


    private void initTestDriveValue(final FollowupModel followup_model, final View dialogView, final AlertDialog.Builder builder) {


        final EditText whenTestDriveEditText = (EditText) dialogView.findViewById(R.id.whenTestDriveEditText);
        final EditText otherReasonEditText = (EditText) dialogView.findViewById(R.id.otherReasonEditText);

        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
        final Spinner carSpinner = (Spinner) dialogView.findViewById(R.id.testDriveNoReasonSpinner);
        carUsedTestDriveSpinner = (Spinner) dialogView.findViewById(R.id.carUsedTestDriveSpinner);
        RadioButton yesTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.yesTestDriveRadioButton);
        RadioButton noTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.noTestDriveRadioButton);
        final LinearLayout testDriveNoLinearLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveNoLinearLayout);
        final LinearLayout testDriveLinerLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveLinerLayout);


        populateSpinner(carSpinner, R.array.test_drive_no_array);


        String saluation = HelperFunction.checkStringEmpty(leadListingModel.getSalutation()) ? StringUtils.capitalize(leadListingModel.getSalutation()) + " " : "";
        String first_name = HelperFunction.checkStringEmpty(leadListingModel.getFirstName()) ? StringUtils.capitalize(leadListingModel.getFirstName()) + " " : "";
        String last_name = HelperFunction.checkStringEmpty(leadListingModel.getLastName()) ? StringUtils.capitalize(leadListingModel.getLastName()) : "";
        String name = saluation + first_name + last_name;
        if (HelperFunction.checkStringEmpty(name)) {
            nameEditText.setText(name.trim());
        }

        if (followup_model != null) {
            if (HelperFunction.checkStringEmpty(followup_model.getStatus())) {
                if (followup_model.getStatus().equalsIgnoreCase("1")) {
                    yesTestDriveRadioButton.setChecked(true);
                    noTestDriveRadioButton.setChecked(false);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testDriveLinerLayout.setVisibility(View.VISIBLE);


                    if (HelperFunction.checkStringEmpty(followup_model.getWhom())) {
                        nameEditText.setText(followup_model.getWhom().trim());
                    }
                    if (HelperFunction.checkStringEmpty(followup_model.getWhen())) {
                        String dateSel[] = followup_model.getWhen().split("\\s+");
                        if (dateSel != null && dateSel.length > 0) {
                            if (HelperFunction.checkStringEmpty(dateSel[0])) {
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dateSel1 = formatter.parse(dateSel[0]);
                                    SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                    String finalString = newFormat.format(dateSel1);
                                    whenTestDriveEditText.setText(finalString);

                                } catch (ParseException pe) {
                                    pe.printStackTrace();
                                }

                            }

                        }

                    }
                    if (HelperFunction.checkStringEmpty(followup_model.getResponse())) {
                        String res = followup_model.getResponse();
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(res);
                            if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_HISTORY.car_used.name())) {
                                carUsed = jObj.getString(WebConstant.RES_LEAD_HISTORY.car_used.name()).toString();
                                carUsedSpinner();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                } else {
                    if (HelperFunction.checkStringEmpty(followup_model.getNotDoneReason())) {
                        String[] stringArray = getResources().getStringArray(R.array.test_drive_no_array);
                        int selIndex = 0;
                        for (int a = 0; a < stringArray.length; a++) {
                            String car_model = stringArray[a];
                            if (car_model.equalsIgnoreCase(followup_model.getNotDoneReason())) {
                                selIndex = a;
                            }
                        }

                        carSpinner.setSelection(selIndex);

                        if (selIndex == 0) {
                            carSpinner.setSelection(stringArray.length - 1);
                            otherReasonEditText.setVisibility(View.VISIBLE);
                            otherReasonEditText.setText(StringUtils.capitalize(followup_model.getNotDoneReason().trim()));
                        }
                    }
                }
            }
        }
        final RadioGroup testDriveGivenRadioGroup = (RadioGroup) dialogView.findViewById(R.id.testDriveGivenRadioGroup);

        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        carSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    otherReason = parent.getItemAtPosition(position).toString();

                    if (otherReason.equalsIgnoreCase("Others")) {
                        otherReasonEditText.setVisibility(View.VISIBLE);
                    } else {
                        otherReasonEditText.setVisibility(View.GONE);
                    }

                } else if (position == 0) {
                    otherReasonEditText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.yesTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.VISIBLE);
                    testDriveNoLinearLayout.setVisibility(View.GONE);
                    testdrivestatus = "yes";
                } else if (checkedId == R.id.noTestDriveRadioButton) {
                    testDriveLinerLayout.setVisibility(View.GONE);
                    testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                    testdrivestatus = "no";
                }
            }
        });

        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String whenTestDrive = whenTestDriveEditText.getText().toString();
                String toWhom = nameEditText.getText().toString();
                int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) dialogView.findViewById(selectedId);

                String otherReason = otherReasonEditText.getText().toString();

                if (radioButton.getText().equals("Yes")) {
                    if (whenTestDrive == null || TextUtils.isEmpty(whenTestDrive)) {
                        HelperFunction.makeToast(getActivity(), "Select When Date");
                        return;
                    } else if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), "Select car used");
                        return;
                    } else if (!HelperFunction.checkEditTextField(toWhom, nameEditText, "To whom should be filled"))
                        return;
                } else {

                    if (carSpinner.getSelectedItemPosition() == 0) {
                        HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_reason));
                        carSpinner.requestFocus();
                        return;
                    } else if (carSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                        if (!HelperFunction.checkEditTextField(otherReason, otherReasonEditText, "Enter reason")) {

                            return;
                        }
                    }


                }
                if (followup_model != null) {
                    changeTestDriveDetail(dialogView, followup_model.getLeadId());
                } else {
                    changeTestDriveDetail(dialogView, selectedLeadId);
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
    }

}
