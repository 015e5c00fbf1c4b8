package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.DrawableClickListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.BackgroundUploadService;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private Uri fileUri;
    public Uri firstImageUri, secondImageUri, thirdImageUri, purchaseImageUri;
    private Spinner nameTitleSpinner, contactTypeSpinner;
    private EditText nameEditText, contactNoEditText, pincodeEditText, addressEditText1, addressEditText2, corporatenameEditText, dobEditText,
            marriageAnniversaryEditText, uploadDocumentsTypeEditText, selectedEditText, uploadEnterValueEditText, uploadDocumentsEditText;
    private AutoCompleteTextView cityAutocompleteTextView, locationSpinner;
    private EditText statesSpinner;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton;
    private Spinner uploadDocumentTypeSpinner;
    private ImageView secondImageView, thirdImageView, certificateCopyImageView, insuranceCopyImageView, purchaseOrderImageView;
    private ImageView citizenCertificateImageView, shareCertificateImageView, textClearanceImageView, panCertificateImageView, firstImageView;
    private ImageView regCompanyCertificateImageView, certificateCopyImageView2, insuranceCopyImageView2, regCompanyCertificateImageView2;
    private ImageView citizenCertificateImageView2, shareCertificateImageView2;

    private TextView secondTextView, thirdTextView, firstTextView, certificateCopyTextView, insuranceCopyTextView, regCompanyCertificateTextView;
    private TextView citizenCertificateTextView, shareCertificateTextView, panCertificateTextView, purchaseTextView;
    private TextView regCompanyCertificateTextView2, certificateCopyTextView2, insuranceCopyTextView2;
    private TextView citizenCertificateTextView2, shareCertificateTextView2;
    public Uri panCertificateImageUri, citizenCertificateImageUri, shareCertificateImageUri, textClearanceImageUri, regCompanyCertificateImageUri,
            certificateCopyImageUri, insuranceCopyImageUri, regCompanyCertificateImageUri2, certificateCopyImageUri2, insuranceCopyImageUri2,
            shareCertificateImageUri2, citizenCertificateImageUri2;
    private int leadID;
    private SwitchCompat addMoreImagesSwitchCompat;
    private LinearLayout addMoreDocumentLinearLayout;
    private SwitchCompat editEPRDetailsSwitchCompat, editBookingDetailsSwitchCompat, editDeliveryDetailsSwitchCompat;
    private ImageButton addMoreContactNoImageButton;
    private LeadMasterModel leadMasterModel;
    private DisplayImageOptions defaultOptionUser;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                // continues with the handling of 113
            case 113:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks if external storage is available for read and write
     */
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

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    private boolean getStoragePermission() {
        boolean permissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        return permissionGranted;
    }

    private HashMap getDocumentsList(Activity activity) {

        LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity.findViewById(R.id.addMoreDocumentLinearLayout);

        HashMap<String, Uri> documentsMap = new HashMap<>();
        int count = addMoreDocumentLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(i);

            EditText nameEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
            EditText urlEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsEditText);
            Uri imageUri = (Uri) urlEditText.getTag();
            documentsMap.put(nameEditText.getText().toString(), imageUri);
        }


        return documentsMap;
    }

    private void addMoreDocumentLayout(Activity activity, String typeText, String name, String url) {
        final LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity.findViewById(R.id.addMoreDocumentLinearLayout);

        final LinearLayout contentLinearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_add_documents, null);
        contentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageButton removeImageButton = (ImageButton) contentLinearLayout.findViewById(R.id.removeMoreDocumentImageButton);
        final EditText editText = (EditText) contentLinearLayout.findViewById(R.id.uploadDocumentsEditText);
        EditText documentEditText = (EditText) contentLinearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
        if (HelperFunction.checkStringEmpty(typeText)) {
            documentEditText.setText(typeText.trim());
        } else {

            documentEditText.setText("Document - " + addMoreDocumentLinearLayout.getChildCount());
        }
        editText.setText(name);
        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentLinearLayout.removeView(contentLinearLayout);
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                selectImage();
            }
        });

        editText.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(editText) {
            @Override
            public boolean onDrawableClick() {
                editText.setTag(null);
                editText.setText(null);
                return true;
            }
        });

        addMoreDocumentLinearLayout.addView(contentLinearLayout);

    }

    private void addMoreDocumentLayoutShow(Activity activity, String valueURL, String valueName, String url) {
        final LinearLayout addMoreDocumentShowLinearLayout = (LinearLayout) activity.findViewById(R.id.addMoreDocumentShowLinearLayout);

        final LinearLayout contentLinearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_show_documents, null);
        contentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageButton removeImageButton = (ImageButton) contentLinearLayout.findViewById(R.id.removeMoreDocumentImageButton);
        EditText editText = (EditText) contentLinearLayout.findViewById(R.id.uploadDocumentsEditText);
        ImageView uploadImageView = (ImageView) contentLinearLayout.findViewById(R.id.fileTypeImageView);

        editText.setText(valueName);
        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentShowLinearLayout.removeView(contentLinearLayout);
            }
        });
        if (valueURL.equalsIgnoreCase("pdf")) {
            uploadImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
        } else if (valueURL.equalsIgnoreCase("jpeg") || valueURL.equalsIgnoreCase("jpg") || valueURL.equalsIgnoreCase("png")) {
            if (HelperFunction.checkStringEmpty(url) && getStoragePermission()) {
                ImageLoader.getInstance().displayImage(url, uploadImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {


                    }
                });

            }
        } else if (valueURL.equalsIgnoreCase("doc") || valueURL.equalsIgnoreCase("docx")) {
            uploadImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc));
        } else if (valueURL.equalsIgnoreCase("ppt")) {
            uploadImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
        }

        addMoreDocumentShowLinearLayout.addView(contentLinearLayout);

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private Map<String, ArrayList<Uri>> multipartImageMap;


    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri uri) {
        ArrayList<Uri> list = null;
        if (map.containsKey(key)) {
            list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(uri);
        } else {
            list = new ArrayList<>();
            list.add(uri);
        }
        map.put(key, list);
        return map;
    }

    private void sendMultipartImages(String deliveryId, String salutationText, String nameFirst, String nameLast) {
        try {

            ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), nameFirst));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), nameLast));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutationText));

            if (purchaseImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", purchaseImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name()));
            }
            if (insuranceCopyImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", insuranceCopyImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name()));
            }
            if (insuranceCopyImageUri2 != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", insuranceCopyImageUri2);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name()));
            }
            if (regCompanyCertificateImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", regCompanyCertificateImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name()));
            }

            if (regCompanyCertificateImageUri2 != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", regCompanyCertificateImageUri2);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name()));
            }
            if (panCertificateImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", panCertificateImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name()));
            }
            if (certificateCopyImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", certificateCopyImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name()));
            }
            if (certificateCopyImageUri2 != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", certificateCopyImageUri2);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name()));
            }
            if (shareCertificateImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", shareCertificateImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name()));
            }
            if (shareCertificateImageUri2 != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", shareCertificateImageUri2);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name()));
            }
            if (textClearanceImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", textClearanceImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name()));
            }
            if (citizenCertificateImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", citizenCertificateImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name()));
            }
            if (citizenCertificateImageUri2 != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", citizenCertificateImageUri2);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name()));
            }

            if (firstImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", firstImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.imageView1.name()));
            }
            if (secondImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", secondImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.imageView2.name()));
            }
            if (thirdImageUri != null) {
                addMultipleKeyMap(multipartImageMap, "document[]", thirdImageUri);
                paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.imageView3.name()));
            }
            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            final WebConstant.HTTP_METHOD method = WebConstant.HTTP_METHOD.MULTIPART;
            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("name_value_pair", true);
            intent.putExtra("urlpath", "http://203.0.113.10/delivery/" + deliveryId + "/update");
            intent.putExtra("method", method);
            intent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            intent.putExtra("param", paramList);
            intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
            getActivity().startService(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDeliveryApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl("http://203.0.113.10/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void setEnableDisableFields(boolean status) {
        editEPRDetailsSwitchCompat.setEnabled(status);
        editBookingDetailsSwitchCompat.setEnabled(status);
        editDeliveryDetailsSwitchCompat.setEnabled(status);
        nameTitleSpinner.setEnabled(status);
        nameEditText.setEnabled(status);
        contactTypeSpinner.setEnabled(status);
        contactNoEditText.setEnabled(status);
        addMoreContactNoImageButton.setEnabled(status);
        cityAutocompleteTextView.setEnabled(status);
        locationSpinner.setEnabled(status);
        statesSpinner.setEnabled(status);
        pincodeEditText.setEnabled(status);
        addressEditText1.setEnabled(status);
        addressEditText2.setEnabled(status);
        individualRadioButton.setEnabled(status);
        corporateRadioButton.setEnabled(status);
        corporatenameEditText.setEnabled(status);
        salariedRadioButton.setEnabled(status);
        selfEmployedRadioButton.setEnabled(status);
        otherRadioButton.setEnabled(status);
        dobEditText.setEnabled(status);
        marriageAnniversaryEditText.setEnabled(status);
        uploadDocumentsTypeEditText.setEnabled(status);
        insuranceCopyImageView.setEnabled(status);
        insuranceCopyTextView.setEnabled(status);
        insuranceCopyImageView2.setEnabled(status);
        insuranceCopyTextView2.setEnabled(status);
        panCertificateImageView.setEnabled(status);
        panCertificateTextView.setEnabled(status);
        regCompanyCertificateImageView.setEnabled(status);
        regCompanyCertificateImageView2.setEnabled(status);
        regCompanyCertificateTextView.setEnabled(status);
        regCompanyCertificateTextView2.setEnabled(status);
        uploadEnterValueEditText.setEnabled(status);
        uploadDocumentTypeSpinner.setEnabled(status);
        shareCertificateImageView.setEnabled(status);
        shareCertificateImageView2.setEnabled(status);
        textClearanceImageView.setEnabled(status);
        shareCertificateTextView.setEnabled(status);
        shareCertificateTextView2.setEnabled(status);
        citizenCertificateImageView.setEnabled(status);
        citizenCertificateTextView.setEnabled(status);
        citizenCertificateImageView2.setEnabled(status);
        citizenCertificateTextView2.setEnabled(status);
        certificateCopyImageView.setEnabled(status);
        certificateCopyTextView.setEnabled(status);
        certificateCopyImageView2.setEnabled(status);
        certificateCopyTextView2.setEnabled(status);

        firstTextView.setEnabled(status);
        firstImageView.setEnabled(status);
        secondTextView.setEnabled(status);
        secondImageView.setEnabled(status);
        thirdImageView.setEnabled(status);
        thirdTextView.setEnabled(status);
        addMoreImagesSwitchCompat.setEnabled(status);
        purchaseOrderImageView.setEnabled(status);
        purchaseTextView.setEnabled(status);
    }


}
