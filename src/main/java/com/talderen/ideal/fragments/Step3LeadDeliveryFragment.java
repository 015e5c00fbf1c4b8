package com.talderen.ideal.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Lead delivery step screen; create it through a newInstance factory so its arguments survive
 * re-creation.
 */
public class Step3LeadDeliveryFragment extends Fragment implements
        WebHandlerListener {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private View rootView;
    private OnFragmentInteractionListener mListener;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    /**
     * Request codes let onActivityResult tell which launched activity is returning.
     */
    private static final int PICK_FROM_FILE = 3;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CROP_FROM_CAMERA = 2;
    static final int DATE_DIALOG_ID = 0;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static final int ON_TOUCH = 1;
    private static final int ROTATE_NINETY_DEGREES = 90;

    // Media Type
    public static final int MEDIA_TYPE_IMAGE = 1;
    final int CAMERA_CAPTURE = 1;
    /**
     * Picture paths start as empty strings, not null.
     */
    String rcFrontPicturePath = "", rcBackPicturePath = "",
            insurancePicturePath = "", car1PicturePath = "",
            car2PicturePath = "", car3PicturePath = "", car4PicturePath = "",
            car5PicturePath = "";
    boolean isSaveClicked = false;
    int checkManufactureCount = 0, checkModelCount = 0, checkVariantCount = 0;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private int variantID;
    private String savedBrandName;
    private String savedModelName;
    private String savedVarianName;
    private String mCurrentPhotoPath;
    private Uri mImageCaptureUri;
    private Uri fileUri;
    Bitmap croppedImage;
    private DisplayImageOptions defaultOptionUser;
    /**
     * Both ratios start at 10, so the default crop aspect is square (10:10 = 1:1).
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private String registrationNo;
    private int isExchangeValue;
    private String makeYear;
    private String manufacturing;
    private String model;
    private String variant_selected;
    private String cashbackoradjustvalue;
    private String radiogroupselectedvalue;
    private String ownership;
    private String mileage;
    private LeadModel leadModel;
    private LeadMasterModel leadMasterModel;
    /**
     * Static and mutable: a change here is seen by every instance and by any class reading it.
     */
    public static String brand = "1";
    // Userdefined textbox
    private String tyreLife;
    private String quotedPrice;
    private String expectedPrice;
    private String exchangeMode;
    private String purchasePrice;
    private String color;
    private Spinner makeYearSpinner;
    private Spinner manufSpinner;
    private Spinner variantSpinner;
    /**
     * Fourteen fields are counted as mandatory; currentMandatoryFields starts at zero.
     */
    private int totalMandatoryFields = 14, currentMandatoryFields = 0;
    // Calendar
    private Calendar activeDate;
    private Calendar startDate;
    private ImageView currentImageView = null;

    // Button
    private Button saveButton;
    private Button cancelButton;
    private Button nextButton;
    private Button nextSecondButton;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private Button addMoreCarImageButton;
    private ImageButton car1RemoveImageButton;
    private ImageButton car2RemoveImageButton;
    private ImageButton car3RemoveImageButton;
    private ImageButton car4RemoveImageButton;
    private ImageButton car5RemoveImageButton;
    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageButton removeInsuranceValidityImageButton;
    // Cardview
    private CardView exchangeDetailCardView;
    // Imageview
    private ImageView rcFrontImageView;
    private ImageView rcBackImageView;
    private ImageView insuranceValidityImageView;
    private ImageView car1ImageView;
    private ImageView car2ImageView;
    private ImageView car3ImageView;
    private ImageView car4ImageView;
    private ImageView car5ImageView;
    // TextView
    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private TextView insuranceValidityImageTextView;
    private TextView car1ImageTextView;
    private TextView car2ImageTextView;
    private TextView car3ImageTextView;
    private TextView car4ImageTextView;
    private TextView car5ImageTextView;
    // EditText
    private EditText registrationNoEditText;
    private EditText mileageKmEditText;
    private EditText tyreReplacementEditText;
    private EditText differenceEditText;
    private EditText tyreLifeEditText;
    private EditText quotedPriceEditText;
    private EditText expectedPriceEditText;
    private EditText purchasepriceEditText;
    private EditText colorEditText;
    private EditText activeDateDisplay;
    private RecyclerView exchangeDetailRecycleView;
    // image uri
    public Uri carFrontImageUri, carLeftImageUri, carBackImageUri,
            carRightImageUri, carInteriorImageUri, rcFrontImageUri,
            insuranceImageUri, rcbackImageUri;
    private ArrayList<Uri> image_uris;
    // Spinner
    private ArrayList<String> manufacturingArrayList;

    // MultipartMap
    private Map<String, Uri> multipartImageMap;

    private RadioGroup interestedInyesornoRadioGroup;
    private RadioGroup interestedInRadioGroup;
    private RadioButton inhouseInterestedyesInRadioButton;
    private RadioButton inhouseInterestedInRadioButton;
    private RadioButton outhouseInterestedInRadioButton;
    private RadioButton outhouseInterestedInnoRadioButton;
    private LinearLayout editExchangeLinearLayout;

    // Layout
    private LinearLayout allSpinnersLayout;
    private LinearLayout addImagesLinearLayout;
    private LinearLayout addMoreImagesLinearLayout;
    private LinearLayout exchangeDetailLinearLayout;
    private LinearLayout exchangeAllDetailLinearLayout;
    private LinearLayout exchangeHideShowLayout;
    private LinearLayout allTextInputLayout;
    private LinearLayout purchasepriceLayout;
    private LinearLayout interestedInLinearLayout;
    private LinearLayout otherValueLinearLayout;
    private LinearLayout selectExistingVehicleLayout;
    // Textview
    private TextView carNameTextView;
    private TextView carNameExistingTextView;
    private TextView interestedinTextView;
    private TextView interestedinexchangeTextView;
    private TextView tyreReplacementTextView;
    private CheckBox frontRHSCheckBox;
    private CheckBox frontLHSCheckBox;
    private CheckBox rearLHSCheckBox;
    private CheckBox rearRHSCheckBox;
    // Switchcompat
    private SwitchCompat editSwitchCompat;
    private SwitchCompat editExchangeSwitchCompat;
    private SwitchCompat addImagesSwitchCompat;
    private SwitchCompat addMoreImagesSwitchCompat;
    private SwitchCompat adjustcashbackSwitchCompat;
    // TextinInputLayout
    private TextInputLayout tyreReplacementTextInputLayout;
    private int exchangeID;

    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * These lists are static, so every instance of this fragment shares them and they outlive any
     * one instance; contents added by an earlier screen are still present in a new one unless
     * cleared.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>(), rcBackImagePathArray = new ArrayList<String>(), insuranceImagePathArray = new ArrayList<String>(), car1ImagePathArray = new ArrayList<String>(), car2ImagePathArray = new ArrayList<String>(), car3ImagePathArray = new ArrayList<String>(), car4ImagePathArray = new ArrayList<String>(), car5ImagePathArray = new ArrayList<String>();

    private Spinner modelSpinner;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

    private String modelName;
    private String segmentName;
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    /**
     * Accepts uppercase only. "MH 12 AB 1234" matches (two letters, space, one or two digits, a
     * letter group, four digits), as do "MH-1 1234" and "MH 12 A BC 1234"; "mh 12 ab 1234" and "MH
     * 123 1234" do not.
     */
    private static final Pattern registrationNoPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");
    private ArrayList<String> segmentArray;
    private ArrayList<String> brandArray;
    private String variantName;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> brandMap;
    /**
     * LinkedHashMap keeps insertion order, so iterating it returns keys in the order they were
     * added. These two maps exist from construction; segmentMap and brandMap start null until
     * assigned.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>();
    private String segmentkey;
    private String brandKey;
    private String modelkey;
    private String variantkey;
    private ArrayList<String> variant;
    private String leadId = "30";
    private long difference = 0;
    private String exchange_Reason = "exchange_reason[]";

    public Step3LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Values go through the arguments Bundle rather than the constructor because the framework
     * re-creates the fragment with the empty constructor and then restores the same Bundle.
     */
    public static Step3LeadDeliveryFragment newInstance(String param1, String param2) {
        Step3LeadDeliveryFragment fragment = new Step3LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the model under the key "model", which onCreate reads back. Fragments built this way
     * leave mParam1 and mParam2 null; the other factory leaves leadMasterModel null.
     */
    public static Step3LeadDeliveryFragment newInstance(LeadMasterModel model) {
        Step3LeadDeliveryFragment fragment = new Step3LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; all three
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Key must match the one used in newInstance(LeadMasterModel); when the key is absent,
            // null is read and the cast passes it through.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at the
        // cost of alpha. The launcher icon stands in while loading, for an empty URI and on
        // failure. EXACTLY decodes the image down to the target view size.
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }
}
