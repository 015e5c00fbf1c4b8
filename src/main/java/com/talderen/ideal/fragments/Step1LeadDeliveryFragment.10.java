package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.utils.HelperFunction;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import org.apache.commons.lang3.StringUtils;

public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private ImageView purchaseOrderImageView, insuranceCopyImageView, insuranceCopyImageView2,
            panCertificateImageView, certificateCopyImageView, certificateCopyImageView2,
            regCompanyCertificateImageView, regCompanyCertificateImageView2,
            shareCertificateImageView, shareCertificateImageView2, textClearanceImageView,
            citizenCertificateImageView, citizenCertificateImageView2,
            firstImageView, secondImageView, thirdImageView;

    /**
     * Each Uri pairs with the ImageView of the same name. Preview picks the Uri by matching
     * currentImageView's id.
     */
    public Uri purchaseImageUri, insuranceCopyImageUri, insuranceCopyImageUri2, panCertificateImageUri,
            regCompanyCertificateImageUri, regCompanyCertificateImageUri2, certificateCopyImageUri,
            certificateCopyImageUri2, shareCertificateImageUri, shareCertificateImageUri2,
            textClearanceImageUri, citizenCertificateImageUri, citizenCertificateImageUri2,
            firstImageUri, secondImageUri, thirdImageUri;
    /**
     * The output Uri for the latest camera capture. It is replaced on every capture.
     */
    private Uri fileUri;

    private LinearLayout additionalfullAddress, corporateLayout, mobileNumberLinearLayout;
    private Spinner nameTitleSpinner, contactTypeSpinner;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private EditText statesSpinner;
    private String citykey, localitykey;
    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, addressEditText1, addressEditText2,
            pincodeEditText, contactNoEditText, corporatenameEditText;
    private TextView leadFullAddressTextView, leadCustomerTypeTextView;
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private RadioGroup professionRadioGroup;
    private RadioButton corporateRadioButton, individualRadioButton, salariedRadioButton,
            selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private String profession;
    private String mCurrentPhotoPath;
    private int currentMandatoryFields = 0;
    /**
     * The document slot the dialog acts on. Preview dereferences it, so it must be set before
     * selectImage is shown.
     */
    private ImageView currentImageView = null;
    private LeadMasterModel leadMasterModel;

    /**
     * Function used to set Step1 LeadMasterModel data
     */
    private void setLeadBookingData() {
        currentMandatoryFields = 0;
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null && bookingMasterModel.getId() > 0) {
            AddressModel addressModel = bookingMasterModel.getAddressModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                String[] prefix = getResources().getStringArray(R.array.prefix);
                // A salutation that is not in R.array.prefix selects entry 0. The match is
                // case-sensitive, and the loop has no break, so on duplicates the last match wins.
                int index = 0;
                for (int i = 0; i < prefix.length; i++) {
                    if (prefix[i].equals(bookingMasterModel.getSalutation())) {
                        index = i;
                    }
                }
                nameTitleSpinner.setSelection(index);
            }
            // The first name gets a trailing space so the last name can be appended, and trim
            // drops it when there is no last name. Example: "john" and "doe" give "John Doe";
            // "john" alone gives "John ". capitalize only upper-cases the first character and
            // leaves the rest as stored.
            String strNameParts = "";
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                strNameParts = StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                strNameParts = strNameParts + StringUtils.capitalize(bookingMasterModel.getLastName());
            }
            if (HelperFunction.checkStringEmpty(strNameParts))
                nameEditText.setText(strNameParts.trim());
            // Dates, corporate name, customer type and profession are filled only when
            // leadListingModel is non-null, even though profession is read from
            // bookingMasterModel.
            if (leadListingModel != null) {
                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                    try {
                        // Converts the stored yyyy-MM-dd date to display form, e.g. "1990-07-15"
                        // becomes "15-Jul-1990". Month names follow the default locale. A
                        // ParseException only prints a stack trace and leaves the field unchanged.
                        Date newDateDob = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getDob());
                        String dobWithNewFormat = new SimpleDateFormat("dd-MMM-yyyy").format(newDateDob);
                        dobEditText.setText(dobWithNewFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                    try {
                        Date newDateAnniversary = new SimpleDateFormat("yyyy-MM-dd").parse(leadListingModel.getAnniversary());
                        // The anniversary keeps only the day and month, e.g. "2015-02-20" becomes
                        // "20-Feb". The year is dropped.
                        String anniversaryWithNewFormat = new SimpleDateFormat("dd-MMM").format(newDateAnniversary);
                        marriageAnniversaryEditText.setText(anniversaryWithNewFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    // Any customer type other than "Corporate" (ignoring case) is shown as
                    // individual. Both radio buttons are set explicitly so the result does not
                    // depend on their earlier state.
                    if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.corporate));
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                            leadCustomerTypeTextView.setText(getString(R.string.corporate)+": "+StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                    } else {
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.individual));
                    }
                }
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                    // Matching is exact and case-sensitive. An unknown value leaves the radio
                    // buttons and profession unchanged. profession takes the button's label text,
                    // not the stored value.
                    switch (bookingMasterModel.getProfession()) {
                        case "Salaried":
                            salariedRadioButton.setChecked(true);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession = salariedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Self Employed":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(true);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession = selfEmployedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Other":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(true);
                            didNotAskRadioButton.setChecked(false);
                            profession = otherRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "I did not ask":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(true);
                            profession = didNotAskRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                    }
                }
            }
            if (addressModel != null) {
                // The literal text "null" (any case) counts as absent and clears the field. Either
                // address line makes the extra address block and both fields visible.
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else {
                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality()))
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                // Only positive ids replace citykey; zero or a negative id keeps the previous key.
                if (addressModel.getCityID()>0)
                    citykey = String.valueOf(addressModel.getCityID());
                if (HelperFunction.checkStringEmpty(addressModel.getCity()))
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                if (addressModel.getCityID()>0)
                    citykey = String.valueOf(addressModel.getCityID());
                // Only a positive id replaces localitykey.
                if (addressModel.getLocalityID()>0)
                    localitykey = String.valueOf(addressModel.getLocalityID());
                if (HelperFunction.checkStringEmpty(addressModel.getState()))
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                if (HelperFunction.checkStringEmpty(addressModel.getPincode()))
                    pincodeEditText.setText(addressModel.getPincode());
                if (HelperFunction.checkStringEmpty(""))
                    leadFullAddressTextView.setText(StringUtils.capitalize("").trim());
            }
            // Entry 0 fills the fixed contact row, and only when it is marked "Phone". Every later
            // entry adds a dynamic row whatever its kind. A null entry is skipped but still counts
            // as an index, so a null first entry leaves the fixed row untouched.
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                // Dynamic rows and their three tracking lists are reset together so they stay
                // aligned. This reset happens only when the container is visible.
                if(mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for (int i=0;i<phoneEmailModelArrayList.size();i++) {
                    PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(i);
                    if (phoneEmailModel != null) {
                        if (i == 0) {
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail()) && phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                    String[] contactype = getResources().getStringArray(R.array.contacttype);
                                    int contactIndex = 0;
                                    // Unknown types select entry 0. The match ignores case, and
                                    // the last match wins.
                                    for (int index = 0; index < contactype.length; index++) {
                                        if (contactype[index].equalsIgnoreCase(phoneEmailModel.getType()))
                                            contactIndex = index;
                                    }
                                    contactTypeSpinner.setSelection(contactIndex);
                                }
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue()))
                                    contactNoEditText.setText(phoneEmailModel.getValue());
                            }
                        } else {
                            LinearLayout addMoreLinearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams addMoreLinearLayoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            addMoreLinearLayoutParams.setMargins(0, 0, 0, 0);
                            addMoreLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            addMoreLinearLayout.setLayoutParams(addMoreLinearLayoutParams);
                            // Each dynamic row holds, in order, a type spinner, a number field and
                            // a remove button.
                            addMoreLinearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                            addMoreLinearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                            addMoreLinearLayout.addView(addMoreRemoveButton());
                            mobileNumberLinearLayout.addView(addMoreLinearLayout);
                            // The container becomes visible once at least one extra row has been
                            // added.
                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Function used to attach document
     */
    private void attachFile() {
        Intent filePickerIntent = new Intent(Intent.ACTION_PICK);
        filePickerIntent.setType("image/*");
        // The picked image comes back with request code 101.
        startActivityForResult(filePickerIntent, 101);
    }

    /**
     * Function used to select image
     */
    private void selectImage() {
        // The options are matched by their label text in onClick, so renaming a label means
        // changing the matching comparison too.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
		    // Without a camera the user gets a toast. Otherwise the permission checks run before
		    // the camera can start.
		    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    getDeviceAccess();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a BitmapDrawable in the current slot. The "path" extra is the
                    // Uri's string, so an unset Uri is sent as the text "null". If no view id
                    // matches, the activity starts with no "path" extra.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof  BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent previewActivity = new Intent(getActivity(),PreviewActivity.class);
                        if (currentImageView.getId() == purchaseOrderImageView.getId())
                            previewActivity.putExtra("path", purchaseImageUri+"");
                        else if (currentImageView.getId() == insuranceCopyImageView.getId())
                            previewActivity.putExtra("path", insuranceCopyImageUri+"");
                        else if (currentImageView.getId() == insuranceCopyImageView2.getId())
                            previewActivity.putExtra("path", insuranceCopyImageUri2+"");
                        else if (currentImageView.getId() == panCertificateImageView.getId())
                            previewActivity.putExtra("path", panCertificateImageUri+"");
                        else if (currentImageView.getId() == regCompanyCertificateImageView.getId())
                            previewActivity.putExtra("path", regCompanyCertificateImageUri+"");
                        else if (currentImageView.getId() == regCompanyCertificateImageView2.getId())
                            previewActivity.putExtra("path", regCompanyCertificateImageUri2+"");
                        else if (currentImageView.getId() == certificateCopyImageView.getId())
                            previewActivity.putExtra("path", certificateCopyImageUri+"");
                        else if (currentImageView.getId() == certificateCopyImageView2.getId())
                            previewActivity.putExtra("path", certificateCopyImageUri2+"");
                        else if (currentImageView.getId() == shareCertificateImageView.getId())
                            previewActivity.putExtra("path", shareCertificateImageUri+"");
                        else if (currentImageView.getId() == shareCertificateImageView2.getId())
                            previewActivity.putExtra("path", shareCertificateImageUri2+"");
                        else if (currentImageView.getId() == textClearanceImageView.getId())
                            previewActivity.putExtra("path", textClearanceImageUri+"");
                        else if (currentImageView.getId() == citizenCertificateImageView.getId())
                            previewActivity.putExtra("path", citizenCertificateImageUri+"");
                        else if (currentImageView.getId() == citizenCertificateImageView2.getId())
                            previewActivity.putExtra("path", citizenCertificateImageUri2+"");
                        else if (currentImageView.getId() == firstImageView.getId())
                            previewActivity.putExtra("path", firstImageUri+"");
                        else if (currentImageView.getId() == secondImageView.getId())
                            previewActivity.putExtra("path", secondImageUri+"");
                        else if (currentImageView.getId() == thirdImageView.getId())
                            previewActivity.putExtra("path", thirdImageUri+"");

                        startActivity(previewActivity);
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

    /*
    * Return true if device has camera option
    */
    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA refers to a rear-facing camera, so a device with only a front camera
        // returns false here.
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
     * Function used to capture image
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Get device access
     */
    private void getDeviceAccess() {
        // Storage permission is checked before camera permission, and each call requests at most
        // one of them (code 112 for storage, 113 for camera). This call returns without picking;
        // the pick runs only on a later call once both are held.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                attachFile();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 113);
            }
        } else {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }
    }

    /**
     * Check the storage and camera permissions before capturing an image
     */
    private void getOutputMediaFile() {
        // Same order as getDeviceAccess: storage first, then camera. The camera starts only when
        // both permissions are already granted.
        String str = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), str) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                loadImage();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 113);
            }
        } else {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{str},
                    112);
        }
    }

    /**
     * Launch the camera to capture an image into a new file
     */
    private void loadImage() {
        //If the external storage is not available or writable then create directory in internal app storage location
        File imagesStorageDir;
        // Falls back to the app's internal files directory when external storage is not writable.
        if (!isExternalStorageWritable())
            imagesStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        else
            imagesStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "SalesDocket");
        if (!imagesStorageDir.exists())
            if (!imagesStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }

        // The name has the form IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second
        // get the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = imagesStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // Create an image file name; the file itself is not created here
        File imageFile = new File(imageFileName);
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.ideal.provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }
        // This grant names only the "com.android.camera" package. Other camera apps get access
        // through the flags added to the intent below.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Keeps the absolute path of the file the camera is asked to write, alongside fileUri.
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The captured image comes back with request code 100.
            startActivityForResult(cameraIntent, 100);
        }
    }

}
