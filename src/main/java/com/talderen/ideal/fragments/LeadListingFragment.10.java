package com.talderen.ideal.fragments;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants.RESPONSE_TYPE;
import com.talderen.ideal.application.WebConstant.HTTP_METHOD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_CREATE_LEAD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_DELIVERY;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_FILTER;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LeadListingFragment extends Fragment implements WebHandlerListener {

    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";
    private Spinner carUsedTestDriveSpinner;
    private Uri fileUri;
    private String testdrivestatus;
    private ImageView currentImageView = null;
    private Uri customerPhotoImageUri;
    private ImageView customerPhotoImageView;
    private String mCurrentPhotoPath;
    private int selectedLeadId;
    public LeadListingModel leadListingModel;

    private void changeTestDriveDetail(View view, int leadId) {
        Spinner testDriveNoReasonSpinner;
        EditText otherReasonEditText;
        try {
            EditText whenTestDriveEditText = (EditText) view.findViewById(R.id.whenTestDriveEditText);
            otherReasonEditText = (EditText) view.findViewById(R.id.otherReasonEditText);
            EditText nameEditText = (EditText) view.findViewById(R.id.nameEditText);
            testDriveNoReasonSpinner = (Spinner) view.findViewById(R.id.testDriveNoReasonSpinner);
            RadioGroup testDriveGivenRadioGroup = (RadioGroup) view.findViewById(R.id.testDriveGivenRadioGroup);
            int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton testDriveGivenRadioButton = (RadioButton) view.findViewById(selectedId);
            testdrivestatus = testDriveGivenRadioButton.getText().toString();
            if (testdrivestatus.equalsIgnoreCase("Yes")) {
                String whenTestDriveEditTextString = whenTestDriveEditText.getText().toString();
                String nameEditTextString = nameEditText.getText().toString();
                String carUsedSpinnerString = carUsedTestDriveSpinner.getSelectedItem().toString();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = simpleDateFormat.parse(whenTestDriveEditTextString);
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = simpleDateFormat.format(date);
                try {
                    WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadId + "/createleadhistory");
                    List<NameValuePair> namevalPair = new ArrayList();
                    namevalPair.add(new BasicNameValuePair("when", s.toString()));
                    namevalPair.add(new BasicNameValuePair("response[car_used]", carUsedSpinnerString.toString()));
                    namevalPair.add(new BasicNameValuePair("whom", nameEditTextString.toString()));
                    namevalPair.add(new BasicNameValuePair("response_type", "test_drive"));
                    namevalPair.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(namevalPair);
                    request.setResponseType(RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            } else {
                try {
                    WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(HTTP_METHOD.POSTTEST);
                    request.setUrl("http://203.0.113.10/lead/" + leadId + "/createleadhistory");
                    List<NameValuePair> namevalPair = new ArrayList();
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        // "Others" sends the free-text reason, or "other" when it is left empty
                        String otherReasonEditTextString = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(otherReasonEditTextString)) {
                            namevalPair.add(new BasicNameValuePair("not_done_reason", otherReasonEditTextString));
                        } else {
                            namevalPair.add(new BasicNameValuePair("not_done_reason", "other"));
                        }
                    } else {
                        namevalPair.add(new BasicNameValuePair("not_done_reason", testDriveNoReasonSpinner.getSelectedItem().toString()));
                    }
                    namevalPair.add(new BasicNameValuePair("response_type", "test_drive"));
                    namevalPair.add(new BasicNameValuePair("status", "2"));
                    request.setParamscheck(namevalPair);
                    request.setResponseType(RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);
                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void populateSpinner(Spinner spinner, int id) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void getContact() {

    }

    private void finalWebCall() {
        WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl("http://203.0.113.10/lead/" + selectedLeadId);
        request.setMethod(HTTP_METHOD.POSTTEST);
        List<NameValuePair> namevalPair = new ArrayList(2);
        namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        if (HelperFunction.checkStringEmpty(testdrivestatus)) {
            if (testdrivestatus.equalsIgnoreCase("Yes"))
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES));
            else
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }

        request.setParamscheck(namevalPair);
        request.setResponseType(RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);
    }


    public void carUsedSpinner() {
        try {
            WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(false));
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(HTTP_METHOD.GET);
            request.setUrl("http://203.0.113.10/product/search");
            JSONObject params = new JSONObject();
            params.put(REQ_PARAM_FILTER.returntype.name(), "product");
            params.put(REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void selectImage() {
        final CharSequence[] items = { "Take Photo", "Choose from Library", "Preview", "Cancel" };

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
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
                        getOutputMediaFile();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    if (currentImageView.getDrawable() == null) {
                        HelperFunction.makeToast(getActivity(),
                                "No image");
                    } else {
                        if (currentImageView.getDrawable() instanceof BitmapDrawable) {
                            ((BitmapDrawable) currentImageView.getDrawable())
                                    .getBitmap();
                            Intent intent = new Intent(getActivity(),
                                    PreviewActivity.class);

                            if (currentImageView.getId() == customerPhotoImageView
                                    .getId())
                                intent.putExtra("path", "" + customerPhotoImageUri);

                            startActivity(intent);
                        } else
                            HelperFunction.makeToast(getActivity(),
                                    "No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void getOutputMediaFile() {
        boolean permission[] = {
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0,
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == 0,
        };
        if (!permission[0]) {
            ActivityCompat
                    .requestPermissions(
                            getActivity(),
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            112);

        } else if (!permission[1]) {
            ActivityCompat
                    .requestPermissions(
                            getActivity(),
                            new String[] { Manifest.permission.CAMERA },
                            113);
        } else
            loadImage();
    }

    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    private void loadImage() {

        File mediaStorageDir = null;

        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(),
                    "SalesDocket"); // for internal storage
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDocket", "Oops! Failed create SalesDocket directory");

            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                + timeStamp + ".jpg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 100);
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

    private boolean getStoragePermission() {
        boolean permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission)
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    112);
        return permission;
    }

    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri image) {
        ArrayList<Uri> list = null;
        if (map.containsKey(key)) {
            list = map.get(key);
            if (list == null)
                list = new ArrayList<Uri>();
            list.add(image);
        } else {
            list = new ArrayList<Uri>();
            list.add(image);
        }
        map.put(key, list);
        return map;
    }

    public void sendCustomerPic() {
        if (leadListingModel != null && leadListingModel.getDeliveryId() > 0) {
            int deliveryId = leadListingModel.getDeliveryId();
            if (deliveryId > 0) {
                WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl("http://203.0.113.10/delivery/" + deliveryId + "/update");
                request.setMethod(HTTP_METHOD.POSTTEST);
                List<NameValuePair> namevalPair = new ArrayList(2);
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadListingModel.getId())));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.first_name.name(), leadListingModel.getFirstNameDelivery()));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.last_name.name(), leadListingModel.getLastNameDelivery()));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.salutation.name(), leadListingModel.getSalutationDelivery()));
                Map<String, ArrayList<Uri>> multimap = new LinkedHashMap<String, ArrayList<Uri>>();
                if (customerPhotoImageUri != null) {
                    multimap = addMultipleKeyMap(multimap, REQ_PARAM_DELIVERY.customer_pic.name(), customerPhotoImageUri);
                    request.setMethod(HTTP_METHOD.MULTIPART_NAMEVALUE);
                    request.setMultipartFilesDuplicate(multimap);
                }
                request.setParamscheck(namevalPair);
                request.setResponseType(RESPONSE_TYPE.CREATE_DELIVERY);
                webHandler.execute(request);

            }
        }
    }
}
