package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class Step1LeadDeliveryFragment extends Fragment implements
        WebHandlerListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // Request code for camera capture
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;


    private LeadMasterModel leadMasterModel;
    private Map<String, ArrayList<Uri>> multipartImageMap;
    public Uri firstImageUri, secondImageUri, thirdImageUri, purchaseImageUri, textClearanceImageUri,
            certificateCopyImageUri, certificateCopyImageUri2, insuranceCopyImageUri, insuranceCopyImageUri2,
            panCertificateImageUri, shareCertificateImageUri, shareCertificateImageUri2, citizenCertificateImageUri,
            citizenCertificateImageUri2, regCompanyCertificateImageUri, regCompanyCertificateImageUri2;
    private Uri mImageCaptureUri;
    private ImageView currentImageView = null;
    static final int DATE_DIALOG_ID = 0;

    private String mCurrentPhotoPath;
    private boolean checkOthers = false;
    private Uri fileUri;

    private Button step1Button, step2Button, step3Button, step4Button, step5Button, saveButton, cancelButton, nextButton, nextSecondButton;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, contactNoEditText, otherEditText, corporatenameEditText;
    private EditText selectedEditText;
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private EditText statesSpinner;
    private EditText addressEditText1, addressEditText2, pincodeEditText;
    private ImageButton addMoreContactNoImageButton, calendarDobButton, calendarDobAnnivButton, additionalplus;
    private LinearLayout mobileNumberLinearLayout, corporateLayout, additionalfullAddress;
    private LinearLayout addMoreImagesLinearLayout, addMoreDocumentLinearLayout;
    private ImageButton addMoreDocumentImageButton;
    private LinearLayout addMoreDocumentShowLinearLayout;
    private LinearLayout documentUploadLayout;
    private Spinner contactTypeSpinner, nameTitleSpinner;
    private ScrollView mainScrollView;
    private TextView nameHintTextView, contactNoHintTextView;
    private View rootView;
    private Spinner uploadDocumentTypeSpinner;
    private EditText uploadEnterValueEditText;
    private EditText uploadDocumentsEditText, uploadDocumentsTypeEditText;
    private TextView leadVehicleDetailTextView, leadCustomerTypeTextView, leadProfessionTextView, leadStatusTextView,
            leadSCNameTextView, leadPrimaryNumberTextView, leadEmailTextView, leadFullNameTextView,
            leadDobTextView, leadAnniversaryTextView, leadFullAddressTextView, leadSourceTextView;
    private TextView variantColorTextView;
    private LinearLayout bookingDetailsLinearLayout, leadRegistrationDetailLinearLayout;
    private LinearLayout editDeliveryDetailLayout;
    private LinearLayout leadVariantDetailLayout;
    private TextView bookingCustomerTypeTextView, bookingProfessionTextView,
            bookingPrimaryNumberTextView, bookingEmailTextView, bookingFullNameTextView,
            bookingDobTextView, bookingAnniversaryTextView, bookingFullAddressTextView;
    private SwitchCompat editBookingDetailsSwitchCompat;
    private SwitchCompat editEPRDetailsSwitchCompat;
    private SwitchCompat addMoreImagesSwitchCompat, editDeliveryDetailsSwitchCompat;
    private LinearLayout OtherLinearLayout;

    private ImageView firstImageView, secondImageView, thirdImageView, purchaseOrderImageView, textClearanceImageView;
    private TextView firstTextView, secondTextView, thirdTextView, purchaseTextView, textClearanceTextView;
    private String typeOfCustomer, name, profession, contact, dob, marriageAnniversary,
            corporatename, address, location, city, state, pincode;
    private String title;
    private String address_id;
    private String firstname, lastname;
    private String locality_selected, city_selected;
    private int locality_position;
    String locality_postions;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private String contactprimary, addresssLine1, addresssLine2;
    int flag = 0;
    String leadid = null;
    private int leadID;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private ArrayList<String> localityArray;
    private ArrayList<String> cityArray;
    private ArrayList<String> stateArray;
    private ArrayAdapter<String> localityadapter;
    /**
     * LinkedHashMap keeps insertion order, so iterating localities yields them in the order they
     * were added.
     */
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> cityMap;
    private String citykey, localitykey;
    SalesDocketDBHelper salesDocketDBHelper;
    LeadModel leadModel;
    String[] mobile;
    String[] spinnerprefix;
    int contactcount = 0;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int contactcountdynamic = 0;
    int mobileNoTextInputViewID = 0;
    private String CONSTANT = "1";
    private boolean isSaveClicked = false;
    private String phone = "phone[]";
    private String phonetype = "phone_type[]";
    private String phoneID = "phone_id[]";
    private String email = "email[]";
    private String emailtype = "email_type[]";
    private ImageButton removeFirstImageButton, removeSecondImageButton, removeThirdImageButton,
            removePurchaseImageButton, removeinsuranceCopyImageButton, removeinsuranceCopyImageButton2,
            removePanCertificateImageButton, removeshareCertificateImageButton, removecitizenCertificateImageButton,
            removeRegCompanyCertificateImageButton, removeshareCertificateImageButton2, removecitizenCertificateImageButton2,
            removeRegCompanyCertificateImageButton2, removCertificateCopyImageButton, removCertificateCopyImageButton2;
    /**
     * These lists are created with the fragment rather than on demand, so they start empty and are
     * never null.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    private DisplayImageOptions defaultOptionUser;


    private TextView insuranceCopyTextView, insuranceCopyTextView2,
            panCertificateTextView, shareCertificateTextView, citizenCertificateTextView, regCompanyCertificateTextView,
            shareCertificateTextView2, citizenCertificateTextView2, regCompanyCertificateTextView2, certificateCopyTextView2, certificateCopyTextView;
    private ImageView insuranceCopyImageView, insuranceCopyImageView2, panCertificateImageView,
            shareCertificateImageView, citizenCertificateImageView, regCompanyCertificateImageView, shareCertificateImageView2,
            citizenCertificateImageView2, regCompanyCertificateImageView2, certificateCopyImageView2, certificateCopyImageView;

    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    private int total;
    private int totalMandatoryFields = 4;
    private int currentMandatoryFields = 0;
    TextInputLayout textInputLayout, contactLayout_textwatcher;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1
     * @param param2
     * @return A new instance of fragment Step1LeadDeliveryFragment.
     */
    public static Step1LeadDeliveryFragment newInstance(String param1, String param2) {
        Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values go into the arguments bundle rather than constructor fields because the framework
        // recreates fragments through the no-argument constructor and hands back only this bundle.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the model under the "model" key that onCreate reads back, so it is still available
     * after the fragment is recreated. LeadMasterModel has to stay Serializable for
     * putSerializable to accept it.
     */
    public static Step1LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {
        Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each factory fills only its own keys, and missing keys read back as null. Built through
        // the string factory, leadMasterModel stays null. Built through the model factory, mParam1
        // and mParam2 stay null. Built with the plain constructor, all three stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. A
        // 1000x1000 image then takes about 2,000,000 bytes instead of 4,000,000. Images are cached
        // in memory and on disk, and EXACTLY scales the decode to the target view size. The
        // launcher icon stands in while loading, for an empty URI and on failure.
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .showImageOnFail(R.mipmap.ic_launcher) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }


    /**
     * Resolves a MIME type from the extension in the URL only, without reading the content. The
     * result is null when no type is known for that extension, so callers must handle null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The null guard keeps getMimeTypeFromExtension from being called when no extension could
        // be taken from the URL.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private Calendar startDate, endDate, activeDate;
    private EditText activeDateDisplay;

}
