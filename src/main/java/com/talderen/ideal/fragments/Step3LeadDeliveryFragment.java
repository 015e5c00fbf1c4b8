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
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ArrayAdapter;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.talderen.ideal.model.YCResponse;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.TopNavigationValidator;
import java.text.ParseException;
import org.apache.commons.lang3.StringUtils;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Arrays;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.utils.BackgroundUploadService;
import java.io.Serializable;

/**
 * Implements WebHandlerListener so that every request built here can name this fragment as its
 * listener; all of their replies come back through processResponse, which branches on the response
 * type each request was given.
 */
public class Step3LeadDeliveryFragment extends Fragment implements
        WebHandlerListener {

    /**
     * Host callback contract; onButtonPressed forwards a Uri to it whenever mListener is non-null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The inflated layout, kept so that initValue, which runs later from a network reply, can hand
     * it to TopNavigationValidator.
     */
    private View rootView;
    /**
     * Read by onButtonPressed and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    /**
     * Request code for the gallery pick started from selectImage; onActivityResult uses it to tell
     * a picked image from a camera shot.
     */
    private static final int PICK_FROM_FILE = 3;
    /**
     * Request code for the camera intent launched by loadImage; onActivityResult takes the result
     * from fileUri, not from the returned intent.
     */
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
     * File names of server images found in the image loader's disk cache, one per slot; set by
     * initValue's load callbacks and cleared by the remove buttons. When editing a saved exchange,
     * a non-empty name makes sendExchangeData resend the saved server location for that image, and
     * an empty one makes it send a single space instead.
     */
    String rcFrontPicturePath = "", rcBackPicturePath = "",
            insurancePicturePath = "", car1PicturePath = "",
            car2PicturePath = "", car3PicturePath = "", car4PicturePath = "",
            car5PicturePath = "";
    /**
     * Chooses where the CREATE_EXCHANGE reply navigates: true opens the dashboard with a Data
     * saved toast, false opens step four. Save sets it true and Next sets it false, each before
     * starting the save chain, because the reply reads it only at the end.
     */
    boolean isSaveClicked = false;
    /**
     * Selection-callback counters for the brand, model and variant spinners; each listener ignores
     * its first two callbacks. They are never reset, so once past two every later selection,
     * including one made from code by a network reply, acts.
     */
    int checkManufactureCount = 0, checkModelCount = 0, checkVariantCount = 0;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Variant of the exchange or existing vehicle; above 0 it makes onCreateView and initValue ask
     * for that variant's details instead of requesting the plain brand list.
     */
    private int variantID;
    /**
     * Names from a saved exchange or existing product, set in initValue; the BRAND, MODEL and
     * VARIANT replies select rows matching them after any other preselection, so these names win
     * when both are present.
     */
    private String savedBrandName;
    private String savedModelName;
    private String savedVarianName;
    /**
     * Absolute path of the file the camera writes to; set in loadImage, kept across recreation by
     * onSaveInstanceState, and displayed once the camera reports success.
     */
    private String mCurrentPhotoPath;
    /**
     * Last image Uri received from the camera or the gallery; onActivityResult copies it into the
     * Uri field of the slot that currentImageView identifies.
     */
    private Uri mImageCaptureUri;
    /**
     * Uri handed to the camera through EXTRA_OUTPUT: a FileProvider content Uri on Android N and
     * later, a plain file Uri before that.
     */
    private Uri fileUri;
    Bitmap croppedImage;
    /**
     * Image loader options shared by every photo display in this fragment; built once in onCreate.
     */
    private DisplayImageOptions defaultOptionUser;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private String registrationNo;
    /**
     * 1 for yes and 0 for no, sent by sendExchangeid as is_exchange; set by the yes and no
     * buttons, by the edit switch and again by sendExchangeid from the checked button.
     */
    private int isExchangeValue;
    private String makeYear;
    private String manufacturing;
    private String model;
    private String variant_selected;
    /**
     * adjust or cashback, written by the adjust/cashback switch listener; sendExchangeData sends
     * it as payment_mode only while that switch is on.
     */
    private String cashbackoradjustvalue;
    /**
     * Yes or No from the yes/no group listener, yes or no from the buttons' click handlers and the
     * edit switch; sendExchangeMode compares it ignoring case, so both spellings behave alike.
     */
    private String radiogroupselectedvalue;
    private String ownership;
    private String mileage;
    /**
     * Lead data from the factory model; onCreateView reads the lead id, car name, existing vehicle
     * year, variant and brand from it.
     */
    private LeadModel leadModel;
    /**
     * The lead with everything attached to it (listing, booking, exchange vehicle, existing
     * product, follow-ups, phones, delivery, discount approval); replaced as a whole by each
     * LEAD_DETAIL reply.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Brand name to preselect in the brand list. Being static, it is shared by every instance and
     * keeps the last value any of them set; the default 1 stays until a lead supplies a brand.
     */
    public static String brand = "1";
    // Userdefined textbox
    private String tyreLife;
    private String quotedPrice;
    private String expectedPrice;
    /**
     * In-house, Out-house or null, worked out by sendExchangeMode from the radio buttons and sent
     * as exchange_type.
     */
    private String exchangeMode;
    private String purchasePrice;
    private String color;
    private Spinner makeYearSpinner;
    private Spinner manufSpinner;
    private Spinner variantSpinner;
    /**
     * currentMandatoryFields counts the fields initValue finds filled; below totalMandatoryFields
     * (14) the step-three header button is drawn as an empty circle, otherwise as a filled one.
     */
    private int totalMandatoryFields = 14, currentMandatoryFields = 0;
    // Calendar
    private Calendar activeDate;
    private Calendar startDate;
    /**
     * The image slot the open photo dialog acts on. Every slot click sets it before selectImage
     * runs, and onActivityResult and Preview find the slot by comparing its id with each of the
     * eight views; onSaveInstanceState keeps the id across recreation.
     */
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
    // UI references.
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
    /**
     * Id of a saved exchange vehicle; above 0 it turns sendExchangeData into an edit of that
     * record rather than a create.
     */
    private int exchangeID;

    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * One-entry lists holding the cached server file name per slot, filled by initValue's load
     * callbacks and replaced by empty lists on removal. They are public and static, so every
     * instance, and any other class, sees the same lists.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>(), rcBackImagePathArray = new ArrayList<String>(), insuranceImagePathArray = new ArrayList<String>(), car1ImagePathArray = new ArrayList<String>(), car2ImagePathArray = new ArrayList<String>(), car3ImagePathArray = new ArrayList<String>(), car4ImagePathArray = new ArrayList<String>(), car5ImagePathArray = new ArrayList<String>();

    private Spinner modelSpinner;
    /**
     * Step header helper, built in onCreateView and given each refreshed LeadMasterModel by the
     * LEAD_DETAIL reply.
     */
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;

    /**
     * Names taken from a VARIANT_DETAIL reply; the MODEL and VARIANT replies select the rows that
     * match modelName and variantName.
     */
    private String modelName;
    private String segmentName;
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    /**
     * Registration number shape: two capital letters, a space or hyphen, one or two digits, an
     * optional space and single capital, an optional space and run of capitals, then a space and
     * four digits; anchored at both ends, so only whole strings match.
     */
    private static final Pattern registrationNoPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");
    private ArrayList<String> segmentArray;
    private ArrayList<String> brandArray;
    private String variantName;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    /**
     * Server id to display name for each list. Insertion order follows the server's, so with the
     * prompt at position 0 the spinner row at position p matches map entry p minus 1; the
     * listeners nevertheless look ids up by name.
     */
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> brandMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>();
    /**
     * Ids of the current choices: brandKey and modelkey feed the model and variant searches, and
     * variantkey is sent as variant_id. Each is set by selection listeners, network replies or
     * saved data, whichever ran last.
     */
    private String segmentkey;
    private String brandKey;
    private String modelkey;
    private String variantkey;
    private ArrayList<String> variant;
    /**
     * Lead id sent with every save request; onCreateView overwrites it from the listing or the
     * lead model when either carries one.
     */
    private String leadId = "30";
    /**
     * Quoted price minus expected price, kept up to date by the two price watchers and by
     * initValue.
     */
    private long difference = 0;
    private String exchange_Reason = "exchange_reason[]";

    public Step3LeadDeliveryFragment() {
        // Required empty public constructor
    }

    /**
     * Factory taking two plain strings, stored under param1 and param2; it puts no LeadMasterModel
     * in the arguments.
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
     * Factory used for the delivery flow: the model travels as a Serializable argument and is read
     * back in onCreate. onCreateView and initView read the model's LeadListingModel without null
     * checks, so both must be present.
     */
    public static Step3LeadDeliveryFragment newInstance(LeadMasterModel model) {
        Step3LeadDeliveryFragment fragment = new Step3LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the camera state, reads the factory arguments and builds the image display options;
     * runs before onCreateView, which relies on the leadMasterModel set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState stores these two values, so a camera result delivered after the
        // fragment was recreated still finds the target Uri and the file path to display.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
        }
        // Keys of both factories are read; whichever factory was not used leaves its fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // Caches on disk as well as in memory because initValue and sendExchangeData later look up
        // the cached file for a server image URL, first to get a local Uri and then to tell
        // whether the user replaced the image. RGB_565 uses two bytes per pixel instead of four;
        // the launcher icon shows while loading, for empty URIs and on failure.
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before anything below touches them; initView also seeds the exchange
        // summary list, which already needs leadMasterModel.
        rootView = inflater.inflate(R.layout.fragment_step3_lead_delivery, container, false);
        initView(rootView);
        // Re-targets the image slot that was active before recreation, using the view id
        // onSaveInstanceState stored.
        if (savedInstanceState != null && savedInstanceState.containsKey("image_view_id")) {
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("image_view_id"));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Hides any soft keyboard still open when this step appears.
        HelperFunction.hideKeyboard(getActivity());
        // The lead-detail request is asynchronous; its LEAD_DETAIL reply replaces leadMasterModel
        // and runs initValue, so the code below still works with the model passed in by the
        // factory.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadId = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), Step3LeadDeliveryFragment.this, String.valueOf(leadId));
            }
            if (leadMasterModel.getLeadModel() != null) {
                leadModel = leadMasterModel.getLeadModel();
            }
        }
        // A lead id from leadModel replaces the one just taken from the listing, but the detail
        // request above has already been sent with the listing's id.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id())))
                leadId = String.valueOf(leadModel.getLead_id());
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name()))
                carNameTextView.setText(leadModel.getCar_name().trim());
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleMakeYear()))
                makeYear = leadModel.getExistingVehicleMakeYear();
            // Only a positive id is taken, so a variant id of 0 leaves variantID unset and the
            // brand list is requested below instead.
            if (leadModel.getExistingVehicleVariantID() > 0)
                variantID = leadModel.getExistingVehicleVariantID();
            // brand is static, so this name stays set for later instances too; the BRAND reply
            // selects the spinner row that matches it.
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleBrand()))
                brand = leadModel.getExistingVehicleBrand();
        }
        // Built after the lead data is applied, with the factory model; the LEAD_DETAIL reply
        // later passes it the refreshed model.
        headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(rootView, getActivity(), Step3LeadDeliveryFragment.class.getName(), leadMasterModel);
        // The local resource arrays fill the spinners immediately; BRAND, MODEL and VARIANT
        // replies later replace these adapters with server lists.
        populateYearSpinner();
        populateSpinner(manufSpinner, R.array.brand_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        // With a known variant, the detail call recovers its segment and product, and the segment
        // name in that reply then requests the brand list; without one, the brand list is
        // requested directly.
        if (variantID > 0) {
            getVariantDetailByID();
        } else {
            populateManufactureSpinner();
        }
        startDate = Calendar.getInstance();
        // Each of the eight image views records itself as currentImageView before opening the
        // dialog, because onActivityResult decides which slot receives the picture by comparing
        // that view's id.
        rcFrontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        rcBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        insuranceValidityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        car5ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // Each remove handler returns its slot to empty: colour placeholder, label shown, remove
        // button hidden, path list and path string cleared, Uri nulled. The empty path string
        // makes an edit send a single space for that image, and the null Uri keeps it out of the
        // upload map. A colour placeholder is not a BitmapDrawable, so Preview then reports No
        // image.
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcFrontImageView.setImageDrawable(null);
                rcFrontImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcBackImageView.setImageDrawable(null);
                rcBackImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        removeInsuranceValidityImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceValidityImageView.setImageDrawable(null);
                insuranceValidityImageView.setImageResource(R.color.bg_registration1);
                insuranceValidityImageTextView.setVisibility(View.VISIBLE);
                removeInsuranceValidityImageButton.setVisibility(View.GONE);
                insuranceImagePathArray = new ArrayList<>();
                insurancePicturePath = "";
                insuranceImageUri = null;
            }
        });
        // car1 through car5 map to the carFront, carBack, carLeft, carRight and carInterior Uri
        // fields, which sendExchangeData sends under the matching image_car_front, back, left,
        // right and interior names.
        car1RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car1ImageView.setImageDrawable(null);
                car1ImageView.setImageResource(R.color.bg_registration1);
                car1ImageTextView.setVisibility(View.VISIBLE);
                car1RemoveImageButton.setVisibility(View.GONE);
                car1ImagePathArray = new ArrayList<>();
                car1PicturePath = "";
                carFrontImageUri = null;
            }
        });
        car2RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car2ImageView.setImageDrawable(null);
                car2ImageView.setImageResource(R.color.bg_registration1);
                car2ImageTextView.setVisibility(View.VISIBLE);
                car2RemoveImageButton.setVisibility(View.GONE);
                car2ImagePathArray = new ArrayList<>();
                car2PicturePath = "";
                carBackImageUri = null;
            }
        });
        car3RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car3ImageView.setImageDrawable(null);
                car3ImageView.setImageResource(R.color.bg_registration1);
                car3ImageTextView.setVisibility(View.VISIBLE);
                car3RemoveImageButton.setVisibility(View.GONE);
                car3ImagePathArray = new ArrayList<>();
                car3PicturePath = "";
                carLeftImageUri = null;
            }
        });
        car4RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car4ImageView.setImageDrawable(null);
                car4ImageView.setImageResource(R.color.bg_registration1);
                car4ImageTextView.setVisibility(View.VISIBLE);
                car4RemoveImageButton.setVisibility(View.GONE);
                car4ImagePathArray = new ArrayList<>();
                car4PicturePath = "";
                carRightImageUri = null;
            }
        });
        car5RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car5ImageView.setImageDrawable(null);
                car5ImageView.setImageResource(R.color.bg_registration1);
                car5ImageTextView.setVisibility(View.VISIBLE);
                car5RemoveImageButton.setVisibility(View.GONE);
                car5ImagePathArray = new ArrayList<>();
                car5PicturePath = "";
                carInteriorImageUri = null;
            }
        });
        addMoreCarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Save marks isSaveClicked before the chain starts, so the final CREATE_EXCHANGE reply
        // opens the dashboard instead of step four.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = true;
                sendSaveDataServer();
            }
        });
        // Cancel returns to the dashboard without sending anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        // Next chooses between saving and plain navigation. With a discount approval model, a
        // status above 1 saves and then goes to step four; any other status goes straight to step
        // four. Without one, a first follow-up in the delivered state skips saving and anything
        // else saves; get(0) requires at least one follow-up on this path.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            isSaveClicked = false;
                            sendSaveDataServer();
                        } else {
                            Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
                        }
                    } else {
                        String current_stage = leadMasterModel.getFollowupModels().get(0).getState();
                        if ("delivered".equalsIgnoreCase(current_stage)) {
                            Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
                        } else {
                            isSaveClicked = false;
                            sendSaveDataServer();
                        }
                    }
                }
            }
        });
        // The second Next, shown while the form is locked, always navigates to step four without
        // saving.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadDeliveryFragment.class.getName());
            }
        });
        // Records Yes or No with capitals; the yes and no buttons' click listeners below write
        // lowercase values, and every reader compares ignoring case. This listener also runs when
        // code calls setChecked on either button, which the click listeners do not.
        interestedInyesornoRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    // The cases are the yes and no buttons; clearCheck reports -1, which falls to
                    // default and leaves the stored answer unchanged.
                    case R.id.inhouseInterestedyesInRadioButton:
                        radiogroupselectedvalue = "Yes";
                        HelperFunction.updateRadioGroupSelection(interestedInyesornoRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.outhouseInterestedInnoRadioButton:
                        radiogroupselectedvalue = "No";
                        HelperFunction.updateRadioGroupSelection(interestedInyesornoRadioGroup, getActivity(), "Selected");
                        break;
                    default:
                        break;
                }
            }
        });

        // In-house click. With an exchange already saved (id above 0), the edit switch decides
        // between opening the hide/show layout alongside the purchase price or showing only the
        // collapsed interest block with purchase price and payment switch. With no saved exchange,
        // the full detail block opens and the brand list is requested again.
        inhouseInterestedInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null && leadMasterModel.getExchangeProductModel().getId() > 0) {
                    if (editSwitchCompat.isChecked()) {
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    } else {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    interestedInLinearLayout.setVisibility(View.VISIBLE);
                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);
                    populateManufactureSpinner();
                    purchasepriceLayout.setVisibility(View.VISIBLE);
                    adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    otherValueLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        // Out-house click hides the purchase price in every case; the hide/show layout stays
        // visible while editing or when no exchange is saved, and a new exchange requests the
        // brand list again.
        outhouseInterestedInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leadMasterModel != null && leadMasterModel.getExchangeProductModel() != null && leadMasterModel.getExchangeProductModel().getId() > 0) {
                    if (editSwitchCompat.isChecked()) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.VISIBLE);
                    } else {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                    }
                } else {
                    purchasepriceLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);
                    populateManufactureSpinner();
                }
            }
        });
        // Yes: marks the lead as exchanging and reveals the type group, then checkFinancetype
        // re-checks the booking's saved type and opens its layouts. It runs last, so its
        // visibility choices override the hides just above.
        inhouseInterestedyesInRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExchangeValue = 1;
                radiogroupselectedvalue = "yes";
                interestedInRadioGroup.setVisibility(View.VISIBLE);
                exchangeHideShowLayout.setVisibility(View.GONE);
                purchasepriceLayout.setVisibility(View.GONE);
                interestedInLinearLayout.setVisibility(View.VISIBLE);
                checkFinancetype();
            }
        });
        // No: checkFinancetype runs first, so the hides that follow override whatever layouts it
        // opened. exchangeMode is nulled here, and sendExchangeMode also nulls it while this
        // button is checked.
        outhouseInterestedInnoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFinancetype();
                isExchangeValue = 0;
                exchangeMode = null;
                interestedInLinearLayout.setVisibility(View.GONE);
                interestedInRadioGroup.setVisibility(View.GONE);
                exchangeHideShowLayout.setVisibility(View.GONE);
                purchasepriceLayout.setVisibility(View.GONE);
                otherValueLinearLayout.setVisibility(View.GONE);
                radiogroupselectedvalue = "no";
            }
        });

        // Brand selection drives the cascade: the chosen name is mapped back to its brand id and a
        // product search with returntype product is sent, whose MODEL reply refills the model
        // spinner. The counter grows on every selection callback, including any a Spinner reports
        // when an adapter is installed, and nothing is sent until the third.
        manufSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkManufactureCount = checkManufactureCount + 1;
                // Position 0 is the prompt row in the server-filled lists, so choosing it never
                // starts a request.
                if (checkManufactureCount > 2) {
                    if (position != 0) {
                        manufacturing = manufSpinner.getItemAtPosition(position).toString();
                        if (manufacturing != null) {
                            // The whole map is scanned and the last case-insensitive match wins,
                            // so duplicate names resolve to the later id. A name missing from the
                            // map leaves brandKey as it was, and that earlier id is sent instead.
                            if (brandMap != null && brandMap.containsValue(manufacturing)) {
                                for (Object key : brandMap.keySet()) {
                                    if (brandMap.get(key).equalsIgnoreCase(manufacturing)) {
                                        brandKey = (String) key;
                                    }
                                }
                            }
                            if (brandKey != null) {
                                try {
                                    // Exceptions while building or sending the request, including
                                    // a JSONException from put, are logged, and the model spinner
                                    // keeps its old list.
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest request = new YCRequest();
                                    request.setListener(Step3LeadDeliveryFragment.this);
                                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

                                    request.setParams(jsonObject);
                                    request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
                                    webHandler.execute(request);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Model selection mirrors the brand listener: the model id plus the current brandKey ask
        // for variants, answered by the VARIANT reply. Both ids must be present, so a model chosen
        // before any brand id is known sends nothing.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount = checkModelCount + 1;
                if (checkModelCount > 2) {
                    // position > 0 skips the prompt, matching the brand listener's position != 0
                    // check.
                    if (position > 0) {
                        model = modelSpinner.getItemAtPosition(position).toString();
                        if (model != null) {
                            // The last case-insensitive match wins; an unknown name keeps the
                            // previous modelkey, which is then sent.
                            if (modelMap != null && modelMap.containsValue(model)) {
                                for (Object key : modelMap.keySet()) {
                                    if (modelMap.get(key).equalsIgnoreCase(model)) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            if (brandKey != null && modelkey != null) {
                                try {
                                    WebHandler webHandler = new WebHandler(getActivity(), false);
                                    YCRequest request = new YCRequest();
                                    request.setListener(Step3LeadDeliveryFragment.this);
                                    request.setMethod(WebConstant.HTTP_METHOD.GET);
                                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
                                    jsonObject.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    request.setParams(jsonObject);
                                    request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
                                    webHandler.execute(request);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Variant selection only records variantkey, which sendExchangeData sends as variant_id;
        // the same third-callback threshold applies.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount = checkVariantCount + 1;
                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        // An unknown name, or the prompt, leaves variantkey as it was.
                        if (variant_selected != null && variantMap != null && variantMap.containsValue(variant_selected)) {
                            for (Object key : variantMap.keySet()) {
                                if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                    variantkey = (String) key;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Initial layout before lead details arrive: an exchange lead shows the interest block
        // and, depending on the booking's type, either the purchase price with the adjust/cashback
        // switch (In-House) or neither (Out-house). leadMasterModel and its LeadListingModel must
        // be non-null at this point.
        if (leadMasterModel.getLeadListingModel().getIsExchange() == 1) {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if (bookingMasterModel != null) {
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                    if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            interestedInLinearLayout.setVisibility(View.GONE);
        }

        // Edit switch on: the first matching test picks the layout, in this order: yes checked, no
        // checked, lead isExchange 0, isExchange 1, in-house checked, out-house checked, then
        // booking data. The in-house and out-house tests are reached only when neither yes nor no
        // is checked and isExchange is neither 0 nor 1. Switch off collapses back to the summary
        // for whichever button is checked.
        editSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    if (inhouseInterestedyesInRadioButton.isChecked()) {
                        isExchangeValue = 1;
                        radiogroupselectedvalue = "yes";
                        interestedInRadioGroup.setVisibility(View.VISIBLE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        checkFinancetype();
                    } else if (outhouseInterestedInnoRadioButton.isChecked()) {
                        checkFinancetype();
                        isExchangeValue = 0;
                        interestedInLinearLayout.setVisibility(View.GONE);
                        interestedInRadioGroup.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        radiogroupselectedvalue = "no";
                    }
                    else if (leadListingModel.getIsExchange() == 0) {
                        outhouseInterestedInnoRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.GONE);
                        interestedInRadioGroup.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    }

                    else if (leadListingModel.getIsExchange() == 1 ) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        checkFinancetype();
                        otherValueLinearLayout.setVisibility(View.GONE);
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        if (bookingMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house");
                            }
                        }
                    }

                    else if (inhouseInterestedInRadioButton.isChecked()) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                         checkFinancetype();
                        otherValueLinearLayout.setVisibility(View.GONE);
                        inhouseInterestedInRadioButton.setChecked(true);
                    }

                    else if (outhouseInterestedInRadioButton.isChecked()) {
                        inhouseInterestedyesInRadioButton.setChecked(true);
                        interestedInyesornoRadioGroup.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        purchasepriceLayout.setVisibility(View.GONE);
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                         checkFinancetype();
                        outhouseInterestedInRadioButton.setChecked(true);
                    } else {
                        // Fallback: only an in-house booking whose saved exchange has a purchase
                        // price above 0 reveals the purchase price and the payment switch;
                        // otherwise visibilities stay as they were.
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                        if (exchangeProductModel != null && bookingMasterModel != null) {
                            if (exchangeProductModel.getPurchasePrice() > 0) {
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                    String exchangeType = bookingMasterModel.getExchangeType().toLowerCase();
                                    if (exchangeType.equalsIgnoreCase("in-house")) {
                                        purchasepriceLayout.setVisibility(View.VISIBLE);
                                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Switch off: returns to the summary view that matches the checked answer or
                    // type.
                    if (outhouseInterestedInnoRadioButton.isChecked()) {
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                    } else if (inhouseInterestedInRadioButton.isChecked()) {
                        interestedInLinearLayout.setVisibility(View.VISIBLE);
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                        purchasepriceLayout.setVisibility(View.VISIBLE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    } else if (outhouseInterestedInRadioButton.isChecked()) {
                        purchasepriceLayout.setVisibility(View.GONE);
                        otherValueLinearLayout.setVisibility(View.GONE);
                        exchangeHideShowLayout.setVisibility(View.GONE);
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);

                    } else {
                        // With no answer or type checked, the booking's type decides; the detail
                        // and hide/show layouts end hidden in every case because they are set GONE
                        // again after the type checks.
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                        if (bookingMasterModel != null) {
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                                    interestedInLinearLayout.setVisibility(View.VISIBLE);
                                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                    exchangeHideShowLayout.setVisibility(View.GONE);
                                    purchasepriceLayout.setVisibility(View.VISIBLE);
                                    otherValueLinearLayout.setVisibility(View.GONE);
                                    adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                                } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                                    purchasepriceLayout.setVisibility(View.GONE);
                                    exchangeHideShowLayout.setVisibility(View.GONE);
                                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                        leadMasterModel.getExchangeProductModel();
                        exchangeHideShowLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Toggles between the saved vehicle name and the brand/model/variant selector;
        // sendSaveDataServer also turns it on when no variant can be found for the exchange.
        editExchangeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    carNameExistingTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    carNameExistingTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        // Stores the payment mode that sendExchangeData sends while the switch is on; setChecked
        // calls made by initValue also pass through here.
        adjustcashbackSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cashbackoradjustvalue = "adjust";
                } else {
                    cashbackoradjustvalue = "cashback";
                }
            }
        });

        // Turning images off also unchecks the extra-images switch, whose own listener then hides
        // its layout, so the extra slots collapse as well.
        addImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                    addMoreImagesSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    addImagesLinearLayout.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setChecked(false);
                }
            }
        });

        // Shows or hides the left, right and interior image slots.
        addMoreImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    addMoreImagesLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // Both price watchers recompute difference = quoted - expected from both fields on every
        // edit, so a change to either field updates the display. An empty field counts as 0.
        // Example: expected 45000 and quoted 50000 give 5000 in green; quoted 40000 gives -5000,
        // shown as 5000 in red.
        expectedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                long expectedPrice = 0;
                long quotedPrice = 0;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    // Long.valueOf throws NumberFormatException for text that is not a whole
                    // number or lies beyond the long range; nothing in this watcher catches it.
                    expectedPrice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quotedPrice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                difference = quotedPrice - expectedPrice;
                changeInDifference(difference);
                // changeInDifference writes 0 for equal prices; only when both are 0, which
                // includes both fields empty, is that replaced by a blank.
                if (quotedPrice == 0 && expectedPrice == 0) {
                    differenceEditText.setText(" ");
                }
            }
        });

        // Same computation as the expected-price watcher, triggered from the other field.
        quotedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                long expectedPrice = 0;
                long quotedPrice = 0;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    expectedPrice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    quotedPrice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                difference = quotedPrice - expectedPrice;
                changeInDifference(difference);
                if (quotedPrice == 0 && expectedPrice == 0) {
                    differenceEditText.setText(" ");
                }
            }
        });

        return rootView;
    }

    /**
     * Shows the size of the gap and lets colour carry its sign: green when quoted exceeds
     * expected, red when it falls short, the neutral registration colour when they are equal.
     * initValue and both price watchers call it after setting difference.
     */
    public void changeInDifference(long difference) {
        if (difference > 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference < 0) {
            // Math.abs strips the sign, which the red colour now conveys; for Long.MIN_VALUE
            // Math.abs returns the same negative value.
            differenceEditText.setText(String.valueOf(Math.abs(difference)));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference == 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        } else {
            differenceEditText.setText(" ");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Only calls super, so mListener keeps whatever value it had.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Restores the exchange type selection from the booking, or clears the selection when there is no booking.
     */
    private void checkFinancetype() {

        // Reads the booking each time, so the answer follows the latest LEAD_DETAIL model. Both
        // type strings are compared ignoring case, so the booking may use any capitalisation.
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null) {

            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {

                    // setChecked here fires no click listener, so the layouts the in-house click
                    // would open are opened directly.
                    inhouseInterestedInRadioButton.setChecked(true);
                    purchasepriceLayout.setVisibility(View.VISIBLE);
                    otherValueLinearLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);

                } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                    outhouseInterestedInRadioButton.setChecked(true);
                    purchasepriceLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);

                }

            }
        } else {
            // clearCheck reports -1 to the yes/no group listener, which falls to its default
            // branch and keeps radiogroupselectedvalue; both groups end with nothing checked.
            interestedInRadioGroup.clearCheck();
            interestedInyesornoRadioGroup.clearCheck();

        }

    }

    /**
     * Binds every widget by id; must run before any listener is attached or initValue runs. Ends
     * by building the exchange summary RecyclerView over an empty list, which setcardviewValue and
     * later exchangeDetailsFormData fill.
     */
    private void initView(View view) {
        interestedInyesornoRadioGroup = (RadioGroup) view.findViewById(R.id.interestedInyesornoRadioGroup);
        exchangeHideShowLayout = (LinearLayout) view.findViewById(R.id.exchangeHideShowLayout);
        makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
        quotedPriceEditText = (EditText) view.findViewById(R.id.quotedPriceEditText);
        expectedPriceEditText = (EditText) view.findViewById(R.id.expectedPriceEditText);
        colorEditText = (EditText) view.findViewById(R.id.colorEditText);
        mileageKmEditText = (EditText) view.findViewById(R.id.mileageKmEditText);
        registrationNoEditText = (EditText) view.findViewById(R.id.registrationNoEditText);
        rcFrontImageView = (ImageView) view.findViewById(R.id.rcFrontImageView);
        rcBackImageView = (ImageView) view.findViewById(R.id.rcBackImageView);
        insuranceValidityImageView = (ImageView) view.findViewById(R.id.insuranceValidityImageView);
        car1ImageView = (ImageView) view.findViewById(R.id.car1ImageView);
        car2ImageView = (ImageView) view.findViewById(R.id.car2ImageView);
        rcFrontImageTextView = (TextView) view.findViewById(R.id.rcFrontImageTextView);
        rcBackImageTextView = (TextView) view.findViewById(R.id.rcBackImageTextView);
        insuranceValidityImageTextView = (TextView) view.findViewById(R.id.insuranceValidityImageTextView);
        car1ImageTextView = (TextView) view.findViewById(R.id.car1ImageTextView);
        car2ImageTextView = (TextView) view.findViewById(R.id.car2ImageTextView);
        carNameTextView = (TextView) view.findViewById(R.id.carNameTextView);
        removeFrontRCImageImageButton = (ImageButton) view.findViewById(R.id.removeFrontRCImageImageButton);
        removeBackRCImageImageButton = (ImageButton) view.findViewById(R.id.removeBackRCImageImageButton);
        removeInsuranceValidityImageButton = (ImageButton) view.findViewById(R.id.removeInsuranceValidityImageButton);
        car1RemoveImageButton = (ImageButton) view.findViewById(R.id.car1RemoveImageButton);
        car2RemoveImageButton = (ImageButton) view.findViewById(R.id.car2RemoveImageButton);
        addMoreCarImageButton = (Button) view.findViewById(R.id.addMoreCarImageButton);

        manufSpinner = (Spinner) view.findViewById(R.id.manufSpinner);
        modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        interestedInRadioGroup = (RadioGroup) view.findViewById(R.id.interestedInRadioGroup);
        inhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.inhouseInterestedInRadioButton);
        outhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInRadioButton);
        outhouseInterestedInnoRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInnoRadioButton);
        inhouseInterestedyesInRadioButton = (RadioButton) view.findViewById(R.id.inhouseInterestedyesInRadioButton);

        editExchangeLinearLayout = (LinearLayout) view.findViewById(R.id.editExchangeLinearLayout);
        editExchangeSwitchCompat = (SwitchCompat) view.findViewById(R.id.editExchangeSwitchCompat);
        carNameExistingTextView = (TextView) view.findViewById(R.id.carNameExistingTextView);

        selectExistingVehicleLayout = (LinearLayout) view.findViewById(R.id.selectExistingVehicleLayout);
        addImagesLinearLayout = (LinearLayout) view.findViewById(R.id.addImagesLinearLayout);

        addImagesSwitchCompat = (SwitchCompat) view.findViewById(R.id.addImagesSwitchCompat);

        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
        outhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInRadioButton);

        //Car Image  initialization
        car3ImageView = (ImageView) view.findViewById(R.id.car3ImageView);
        car4ImageView = (ImageView) view.findViewById(R.id.car4ImageView);
        car5ImageView = (ImageView) view.findViewById(R.id.car5ImageView);

        car3ImageTextView = (TextView) view.findViewById(R.id.car3ImageTextView);
        car4ImageTextView = (TextView) view.findViewById(R.id.car4ImageTextView);
        car5ImageTextView = (TextView) view.findViewById(R.id.car5ImageTextView);

        car3RemoveImageButton = (ImageButton) view.findViewById(R.id.car3RemoveImageButton);
        car4RemoveImageButton = (ImageButton) view.findViewById(R.id.car4RemoveImageButton);
        car5RemoveImageButton = (ImageButton) view.findViewById(R.id.car5RemoveImageButton);
        addMoreImagesLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreImagesLinearLayout);

        addMoreImagesSwitchCompat = (SwitchCompat) view.findViewById(R.id.addMoreImagesSwitchCompat);

        differenceEditText = (EditText) view.findViewById(R.id.differenceEditText);
        purchasepriceEditText = (EditText) view.findViewById(R.id.purchasepriceEditText);
        adjustcashbackSwitchCompat = (SwitchCompat) view.findViewById(R.id.adjustcashbackSwitchCompat);
        frontLHSCheckBox = (CheckBox) view.findViewById(R.id.frontLHSCheckBox);
        frontRHSCheckBox = (CheckBox) view.findViewById(R.id.frontRHSCheckBox);
        rearLHSCheckBox = (CheckBox) view.findViewById(R.id.rearLHSCheckBox);
        rearRHSCheckBox = (CheckBox) view.findViewById(R.id.rearRHSCheckBox);
        purchasepriceLayout = (LinearLayout) view.findViewById(R.id.purchasepriceLayout);
        interestedInLinearLayout = (LinearLayout) view.findViewById(R.id.interestedInLinearLayout);

        exchangeDetailCardView = (CardView) view.findViewById(R.id.exchangeDetailCardView);
        exchangeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeDetailLinearLayout);
        interestedinTextView = (TextView) view.findViewById(R.id.interestedinTextView);
        interestedinexchangeTextView = (TextView) view.findViewById(R.id.interestedinexchangeTextView);

        editSwitchCompat = (SwitchCompat) view.findViewById(R.id.editSwitchCompat);
        allSpinnersLayout = (LinearLayout) view.findViewById(R.id.allSpinnersLayout);
        allTextInputLayout = (LinearLayout) view.findViewById(R.id.allTextInputLayout);
        exchangeAllDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeAllDetailLinearLayout);
        otherValueLinearLayout = (LinearLayout) view.findViewById(R.id.otherValueLinearLayout);

        exchangeDetailRecycleView = (RecyclerView) view.findViewById(R.id.exchangeDetailRecycleView);
        // Laid out vertically inside the scrolling form, with nested scrolling off and a fixed
        // size.
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(linearLayoutManager);

        // exchangeDetailsFormData later reads this adapter's dataset through getmDataset and
        // appends rows to it.
        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = new ArrayList<>();
        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormDataModelArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(bookingFormDataListAdapter);

        // Runs during onCreateView, before the lead detail reply, so it uses the factory model's
        // isExchange.
        setcardviewValue(bookingFormDataModelArrayList, bookingFormDataListAdapter);

    }

    /**
     * For a lead marked as not exchanging, the summary shows a single exchange-is-no row. The
     * change is notified before the row is added, so the row shows on the adapter's next refresh,
     * such as the notify at the end of exchangeDetailsFormData.
     */
    private void setcardviewValue(ArrayList<BookingFormDataModel> bookingFormDataModelArrayList, BookingFormDataListAdapter bookingFormDataListAdapter) {

        if (leadMasterModel.getLeadListingModel().getIsExchange() == 0) {
            bookingFormDataModelArrayList.clear();
            bookingFormDataListAdapter.notifyDataSetChanged();
            bookingFormDataModelArrayList.add(new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no)));
        }
    }

    /**
     * Year list with the model-year prompt at position 0, then one entry per year from the current
     * year down to 1900, so position k holds the current year minus k plus 1. initValue calls it
     * again to reselect a saved year.
     */
    private void populateYearSpinner() {

        ArrayList<String> arrayList = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        arrayList.add(getString(R.string.model_year));
        for (int i = thisYear; i >= 1900; i--) {
            arrayList.add(Integer.toString(i));
        }
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arrayList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerAdapter);
        // makeYear must equal a list entry exactly, such as a four-digit year string; getPosition
        // returns -1 when it does not.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int position = spinnerAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Same list with the generic select prompt, selecting the year passed in; the parameter
     * shadows the makeYear field.
     */
    private void populateYearSpinner(String makeYear) {

        ArrayList<String> arrayList = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        arrayList.add(getString(R.string.select));
        for (int i = thisYear; i >= 1900; i--) {
            arrayList.add(Integer.toString(i));
        }
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arrayList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerAdapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int position = spinnerAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(position);
        }
    }

    /**
     * Remembers the target text field and calendar in fields, then shows DatePickerDialogFragment
     * with the field and dateMaxState, tagged DatePicker.
     */
    public void showDateDialog(EditText activeDateDisplay, Calendar activeDate, final int dateMaxState) {
        this.activeDateDisplay = activeDateDisplay;
        this.activeDate = activeDate;
        new DatePickerDialogFragment(activeDateDisplay, dateMaxState).show(getFragmentManager(), "DatePicker");
    }

    /**
     * Offers Take Photo, Choose from Library, Preview and Cancel for the slot in currentImageView.
     * Choices are matched by their label text, so renaming an item means changing the comparisons
     * below too.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // Without camera hardware a toast explains and the dialog closes; with it,
                    // captureImage starts the permission checks.
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_FROM_FILE);
                    dialog.dismiss();

                } else if (items[item].equals("Preview")) {
                    // Preview needs a BitmapDrawable, which a loaded photo provides; the colour
                    // placeholder set by the remove buttons does not, so a cleared slot reports No
                    // image.
                    if ((currentImageView.getDrawable() != null) && (currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();

                        // The slot's Uri, not the bitmap, is passed as the path extra; string
                        // concatenation turns a null Uri into the text null.
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            intent.putExtra("path", "" + insuranceImageUri);
                        } else if (currentImageView.getId() == car1ImageView.getId()) {
                            intent.putExtra("path", "" + carFrontImageUri);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            intent.putExtra("path", "" + carBackImageUri);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            intent.putExtra("path", "" + carLeftImageUri);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            intent.putExtra("path", "" + carRightImageUri);
                        } else if (currentImageView.getId() == car5ImageView.getId()) {
                            intent.putExtra("path", "" + carInteriorImageUri);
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
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        // Asks the PackageManager for the FEATURE_CAMERA feature, which covers a rear-facing
        // camera.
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
     * Entry to the camera path: getOutputMediaFile checks the storage and camera permissions
     * before any file is created.
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Acts only on RESULT_OK, so a cancelled shot or pick leaves the slot untouched. The slot is
     * found by comparing currentImageView's id with each of the eight views. A
     * FileNotFoundException from opening a picked image and an OutOfMemoryError are logged by the
     * outer catches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // 100: photo taken with the camera
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {
                        // fileUri was set by loadImage or restored in onCreate; the slot keeps
                        // this Uri while the view shows the file itself.
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                     ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,currentImageView,defaultOptionUser,new SimpleImageLoadingListener() {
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
                        // The captured Uri goes into the slot's field; the path string is only
                        // logged and keeps its value, so when editing, sendExchangeData still
                        // sends the saved server location while the new Uri, differing from the
                        // cached copy, is uploaded.
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }
                        else if (currentImageView.getId() == car1ImageView.getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                // 3: image picked from the gallery
                } else if (requestCode == PICK_FROM_FILE) {
                    // data.getData() is the picked content Uri. Opening and closing a stream on it
                    // throws FileNotFoundException for an unreadable Uri, which the outer catch
                    // logs before any slot is set.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                            InputStream imageStream = getActivity().getContentResolver().openInputStream(
                                    mImageCaptureUri);
                            IOUtils.closeQuietly(imageStream);
                            File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                            ImageLoader.getInstance().displayImage("file://" + file.getPath(),currentImageView,defaultOptionUser,new SimpleImageLoadingListener() {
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

                    // Same slot mapping as for camera shots, storing the picked content Uri.
                    try {
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }
                        else if (currentImageView.getId() == car1ImageView.getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }
    /**
     * Saves the camera target and the active slot's view id; onCreate and onCreateView restore
     * them after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("image_view_id", currentImageView.getId());
        }

    }
    /**
     * Storage granted re-enters getOutputMediaFile, which then checks the camera permission;
     * camera granted goes straight to loadImage. Both refusals show the same storage message. Only
     * the first grant result is read, as each request asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage permission
            case Constants.REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // camera permission
            case Constants.REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
    /**
     * Returns whether write access is already granted; if not, it starts a request and returns
     * false at once, so initValue skips that image load for now.
     */
    private boolean getStoragePermission(){
        boolean permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            // request permission
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return permission;
    }
    /**
     * Two-step gate, storage first and then camera; each missing permission starts a request and
     * returns, and loadImage runs only when both are held.
     */
    private void getOutputMediaFile() {
        boolean haveWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!haveWriteStoragePermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        } else {
            boolean haveCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!haveCameraPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Creates the target file and launches the camera. The directory lies under the public
     * Pictures folder when external storage is mounted, otherwise under the app's files directory.
     */
    private void loadImage() {
        File mediaStorageDir ;
        if (isExternalStorageWritable()) {
             mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        }
        else{
            mediaStorageDir = new File(
                    getActivity().getFilesDir(),
                    "SalesDocket");
        }
        // A failed mkdirs is only logged; the camera is still launched with a path in the missing
        // directory.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ plus a yyyyMMdd_HHmmss timestamp, so two shots within the same second
        // get the same name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +"IMG_"+ timeStamp + ".jpg");

        // From Android N on, file:// URIs can't be shared, so use the FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        // Grants read and write on the Uri to the camera package named in the call; the intent
        // flags cover whichever activity resolves the intent.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Stored before launch because onActivityResult displays this path and onSaveInstanceState
        // keeps it.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }
    /**
     * Decodes a file scaled to about the view's size. Example: a 4000 x 3000 photo in a 400 x 300
     * view gives min(10, 10) = 10, and BitmapFactory rounds inSampleSize down to a power of two,
     * so 8 is used. The view must already be laid out with a non-zero size.
     */
    private void setPic(ImageView mImageView,String imageFilePath) {
        // Get the dimensions of the View
        int targetW = mImageView.getWidth();
        int targetH = mImageView.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Reading bounds only fills outWidth and outHeight without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        // inPurgeable has no effect from Android 5.0 on.
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
        mImageView.setImageBitmap(bitmap);
    }
    /**
     * Broadcasts a media scan request for the file so the media store indexes it.
     */
    private void galleryAddPic(String imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFile);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * MEDIA_MOUNTED is the only state with read and write access; loadImage uses this to pick the
     * picture directory.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Inserts the bitmap into the MediaStore images table under the title Title and returns the
     * parsed Uri string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row of the query, so the Uri must yield at least one row
     * that has that column.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Decodes a file with a power-of-two sample size chosen so that neither side drops below 70
     * pixels after halving.
     */
    private Bitmap decodeFile(File f) {
        int IMAGE_MAX_SIZE = 70;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            int scale = 1;
            o.inJustDecodeBounds = true;
            // Bounds-only pass on its own stream; it fills outWidth and outHeight.
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            // Halve the sample size until either side would drop below the limit
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Example: for a 1000 x 800 image the loop checks 500/400, 250/200 and 125/100, all at
            // least 70, then 62/50 fails, so scale is 8 and the bitmap decodes at about 125 x 100.
            o2.inSampleSize = scale;
            // A fresh stream re-reads the file from the start, since the first was consumed by the
            // bounds pass; a missing file returns null.
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    /**
     * Queries only the DATA column; getColumnIndexOrThrow throws IllegalArgumentException when the
     * provider has no such column. The cursor is closed after reading the first row.
     */
    private String getAbsolutePathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        //path name
        String mediaPath = cursor.getString(column_index);
        cursor.close();
        return mediaPath;
    }

    /**
     * Fills a spinner from a string-array resource with the platform's simple item layouts; the
     * network replies later install their own adapters.
     */
    private void populateSpinner(Spinner spinner,int resourceId){
        Resources res = getResources();
        // Specify the string array and simple dropdown item layout to use
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(resourceId));
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
    }
    /**
     * Requests every brand, not only the current organisation's; the reply is handled as BRAND.
     * Called from onCreateView, the type buttons, VARIANT_DETAIL and initValue.
     */
    public void populateManufactureSpinner(){
        try {

            WebHandler w = new WebHandler(getActivity(), false);

            YCRequest r = new YCRequest();
            r.setListener(this);
            r.setMethod(WebConstant.HTTP_METHOD.GET);
            r.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.brand.name());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            r.setParams(params);
            r.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            w.execute(r);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Single entry point for every reply. Nothing runs once the fragment has no activity, and
     * replies flagged isError are dropped. Each case parses the body, treats a missing status or
     * error as failure, some with a toast, and acts only when status is the text 1.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() == null)
            return;

        try {
            if (!response.isError()) {

                switch (response.getResponseType()) {
                    // Reply to the brand listener's search: the models of one brand.
                    case MODEL: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // A new map and list each time, so models from a previously chosen
                                // brand do not linger.
                                modelMap = new LinkedHashMap<>();
                                modelArray = new ArrayList<>();

                                // Position 0 is the prompt, which the model listener's position
                                // check skips.
                                modelArray.add(getResources().getString(R.string.prompt_model));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                    modelMap.put(key, value);
                                    modelArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                modelSpinner.setAdapter(adapter);

                                // modelName comes from VARIANT_DETAIL and savedModelName from
                                // initValue; the saved loop runs second, so its match wins.
                                // Selecting fires the model listener, which, once past its first
                                // two callbacks, requests the variants.
                                if(HelperFunction.checkStringEmpty(modelName)){
                                    for(int i=0; i< modelArray.size(); i++){
                                        if(modelArray.get(i).equalsIgnoreCase(modelName)){
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedModelName!=null) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equalsIgnoreCase(savedModelName)) {
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // Reply to the model listener's search: the variants of one model.
                    case VARIANT: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                variantMap = new LinkedHashMap<>();
                                variantArray = new ArrayList<>();

                                variantArray.add(getResources().getString(R.string.prompt_variant));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                    variantMap.put(key, value);
                                    variantArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                variantSpinner.setAdapter(adapter);

                                // Preselection order matches the model case: the detail name
                                // first, then the saved name, which wins.
                                if(HelperFunction.checkStringEmpty(variantName)){
                                    for(int i=0; i< variantArray.size(); i++){
                                        if(variantArray.get(i).equalsIgnoreCase(variantName)){
                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedVarianName!=null) {
                                    for (int i = 0; i < variantArray.size(); i++) {
                                        if (variantArray.get(i).equalsIgnoreCase(savedVarianName)) {
                                            variantSpinner.setSelection(i);
                                        }
                                    }
                                }

                                // Pick the first real variant when none was restored, and remember the selected key
                                if (variantSpinner.getAdapter().getCount() > 1) {
                                    // Example: with rows [prompt, A, B] and nothing restored,
                                    // position 1 (A) is selected and variantkey becomes A's id.
                                    if (variantSpinner.getSelectedItemPosition() == 0) {
                                        variantSpinner.setSelection(1);
                                    }
                                    // Maps the shown name back to its id, the last match winning,
                                    // so variantkey is set even while the variant listener is
                                    // still below its callback threshold.
                                    if (variantMap.containsValue(variantSpinner.getSelectedItem().toString())) {
                                        for (String key : variantMap.keySet()) {
                                            String val = variantMap.get(key);
                                            if (val.equalsIgnoreCase(variantSpinner.getSelectedItem().toString()))
                                                variantkey = key;
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // Reply to sendExchangeid's lead patch; only an error status has a visible
                    // effect, a toast.
                    case CREATE_BOOKING: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null) {
                                    jsonArray.length();
                                }
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // Fills the brand spinner with segment names, keyed by segment id, and selects
                    // the row matching the static brand name.
                    case SEGMENT: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                segmentMap = new LinkedHashMap<>();
                                segmentArray = new ArrayList<>();

                                segmentArray.add(getResources().getString(R.string.prompt_segments));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                    segmentMap.put(key, value);
                                    segmentArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(adapter);

                                if(HelperFunction.checkStringEmpty(brand)){
                                    for(int i=0; i< segmentArray.size(); i++){
                                        if(segmentArray.get(i).equalsIgnoreCase(brand)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // Reply to populateManufactureSpinner: builds brand id to name and installs
                    // the list in the brand spinner.
                    case BRAND: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                brandMap = new LinkedHashMap<>();
                                brandArray = new ArrayList<>();

                                brandArray.add(getResources().getString(R.string.prompt_manuf));

                                for (int index = 0; index < jsonArray.length(); index++) {
                                    JSONObject obj = jsonArray.getJSONObject(index);
                                    String key = obj.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                    String value = obj.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                    brandMap.put(key, value);
                                    brandArray.add(value);
                                }

                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, brandArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                manufSpinner.setAdapter(adapter);

                                // The static brand name is tried first and savedBrandName second,
                                // so the saved name wins. Selecting fires the brand listener,
                                // which may request models.
                                if(HelperFunction.checkStringEmpty(brand)){
                                    for(int i=0; i< brandArray.size(); i++){
                                        if(brandArray.get(i).equalsIgnoreCase(brand)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                if(savedBrandName!=null){
                                    for(int i=0; i< brandArray.size(); i++){
                                        if(brandArray.get(i).equalsIgnoreCase(savedBrandName)){
                                            manufSpinner.setSelection(i);
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // End of the save chain. When the reply's data carries an exchange id, the
                    // lead is patched with is_exchange and any images sendExchangeData collected
                    // go to the background upload against that id. Navigation happens on any
                    // status 1, even without data.
                    case CREATE_EXCHANGE: {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_EXCHANGE.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    JSONObject dataOBject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    if (dataOBject != null) {

                                        if (HelperFunction.hasJSON(dataOBject, WebConstant.RES_PARAM_EXCHANGE.id.name())) {

                                            // Id of the created or edited exchange record; the
                                            // images are uploaded against it.
                                            String exchangeID = dataOBject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());

                                            // The reply's lead_id selects which lead is patched.
                                            sendExchangeid(dataOBject.getString(WebConstant.RES_PARAM_EXCHANGE.lead_id.name()));

                                            // An empty map, for instance when every slot matched
                                            // its cached server copy, skips the upload.
                                            if (multipartImageMap != null && multipartImageMap.size() > 0) {
                                                sendMultipartImages(exchangeID);
                                            }

                                        }
                                    }

                                }

                                if (isSaveClicked) {
                                    HelperFunction.makeToast(getActivity(), "Data saved");
                                    Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());
                                } else {
                                    Fragment step4Fragment = Step4LeadDeliveryFragment.newInstance(leadMasterModel);
                                    ((MainActivity) getActivity()).loadChildFragment(step4Fragment, null, Step4LeadDeliveryFragment.class.getName());
                                }

                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                    // Reply to getVariantDetailByID: recovers the variant, segment and product of
                    // variantID. The names become preselections for later MODEL and VARIANT
                    // replies, while modelkey is set directly.
                    case VARIANT_DETAIL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status == null || status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_VARIANT_DETAIL.data.name())) {

                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.data.name());

                                    if (dataObject != null) {
                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.variant.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.variant.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    variantID = object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    variantName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }
                                        }

                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.segment.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.segment.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    // segmentkey is stored as text so it can be compared
                                                    // like the other keys.
                                                    segmentkey = String.valueOf(object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name()));

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    segmentName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                    // The brand list is requested only when a segment
                                                    // name is present; without one this path fills no
                                                    // brand spinner.
                                                    populateManufactureSpinner();
                                                }

                                            }
                                        }

                                        if (HelperFunction.hasJSON(dataObject, WebConstant.RES_VARIANT_DETAIL.product.name())) {

                                            JSONObject object = dataObject.getJSONObject(WebConstant.RES_VARIANT_DETAIL.product.name());

                                            if (object != null) {

                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.id.name())) {

                                                    // modelkey is set from the reply, so the variant
                                                    // search can use it without waiting for a model
                                                    // selection.
                                                    modelkey = String.valueOf(object.getInt(WebConstant.RES_VARIANT_DETAIL.id.name()));

                                                }
                                                if (HelperFunction.hasJSON(object, WebConstant.RES_VARIANT_DETAIL.name.name())) {

                                                    modelName = object.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                }

                                            }
                                        }
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    // Reply to HelperFunction.getLeadDetailsByID. An error status shows the
                    // server's error text when it has one.
                    case LEAD_DETAIL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    // Rebuilds leadMasterModel from the whole reply, gives it to
                                    // the header helper, then initValue redraws the form from it.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                    headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);

                                    initValue();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    // Reply to finalDelivery; only an error status has a visible effect, a toast
                    // with the server's message.
                    case CREATE_DELIVERY: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    // Second link of the save chain: once the booking's exchange type is saved,
                    // sendExchangeData posts the vehicle itself. An error status stops the chain
                    // and shows the server's message.
                    case CHANGE_EXCHANGE_TYPE: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }
                            } else if (status.equalsIgnoreCase("1")) {

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {

                                    jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                    sendExchangeData();

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }

                        break;
                    }

                    // Reply to getDeliveryApprovalDetail. An approval status above 1 unlocks the
                    // form and shows the saving Next; any other value locks it and shows the plain
                    // Next. The model is stored so nextButton can make the same choice.
                    case DISCOUNT_APPROVAL: {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                            if (status == null) {

                            } else if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            } else if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                    DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();

                                    if(dataObject != null){

                                        if(HelperFunction.hasJSON(dataObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())){
                                            discountApprovalModel.setApprovalStatus
                                                    (dataObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                        }

                                        if(discountApprovalModel.getApprovalStatus() > 1){
                                            setEnableDisableFields(true);
                                            nextButton.setVisibility(View.VISIBLE);
                                            nextSecondButton.setVisibility(View.GONE);
                                        }else {
                                            nextButton.setVisibility(View.GONE);
                                            nextSecondButton.setVisibility(View.VISIBLE);
                                            setEnableDisableFields(false);
                                        }

                                    }

                                    // Replaces any earlier approval model even when the reply
                                    // carried no data object.
                                    leadMasterModel.setDiscountApprovalModel(discountApprovalModel);

                                }
                                break;
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    }

                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the product details of variantID, answered as VARIANT_DETAIL; both callers check
     * that variantID is above 0 first.
     */
    private void getVariantDetailByID() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variantID + "/details");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Populates the form from leadMasterModel after a LEAD_DETAIL reply. In order: lock the form
     * for a delivered lead, show or hide the exchange card, load saved images and fields, set
     * vehicle names, set the new car's name, colour the step-three header button, apply the
     * booking's exchange type, set the enabled state by follow-up state, set the yes/no answer by
     * isExchange, then fill the summary card. Later steps override visibilities set by earlier
     * ones.
     */
    private void initValue() {
        if (getActivity() == null) {
            return;
        }

        try {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if (leadMasterModel != null) {
                int primaryVariantID = 0;
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                leadMasterModel.getDeliveryMasterModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                // Any follow-up in the DELIVERED state, at any position, locks every input by
                // turning enabled and focusable off; the saving Next is hidden and the plain Next
                // shown.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (followupModels.get(i) != null) {
                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())
                                    && followupModels.get(i).getState().equalsIgnoreCase("DELIVERED")) {

                                // A delivered lead is shown read-only
                                nextButton.setVisibility(View.GONE);
                                nextSecondButton.setVisibility(View.VISIBLE);

                                makeYearSpinner.setEnabled(false);
                                quotedPriceEditText.setEnabled(false);
                                expectedPriceEditText.setEnabled(false);
                                colorEditText.setEnabled(false);
                                mileageKmEditText.setEnabled(false);
                                registrationNoEditText.setEnabled(false);
                                rcFrontImageView.setEnabled(false);
                                rcBackImageView.setEnabled(false);
                                insuranceValidityImageView.setEnabled(false);
                                car1ImageView.setEnabled(false);
                                car2ImageView.setEnabled(false);
                                rcFrontImageTextView.setEnabled(false);
                                rcBackImageTextView.setEnabled(false);
                                insuranceValidityImageTextView.setEnabled(false);
                                car1ImageTextView.setEnabled(false);
                                car2ImageTextView.setEnabled(false);
                                carNameTextView.setEnabled(false);
                                removeFrontRCImageImageButton.setEnabled(false);
                                removeBackRCImageImageButton.setEnabled(false);
                                removeInsuranceValidityImageButton.setEnabled(false);
                                car1RemoveImageButton.setEnabled(false);
                                car2RemoveImageButton.setEnabled(false);
                                addMoreCarImageButton.setEnabled(false);
                                manufSpinner.setEnabled(false);
                                modelSpinner.setEnabled(false);
                                variantSpinner.setEnabled(false);
                                saveButton.setEnabled(false);
                                interestedInRadioGroup.setEnabled(false);
                                inhouseInterestedInRadioButton.setEnabled(false);
                                outhouseInterestedInRadioButton.setEnabled(false);
                                editExchangeSwitchCompat.setEnabled(false);
                                carNameExistingTextView.setEnabled(false);
                                addImagesSwitchCompat.setEnabled(false);
                                outhouseInterestedInRadioButton.setEnabled(false);
                                car3ImageView.setEnabled(false);
                                car4ImageView.setEnabled(false);
                                car5ImageView.setEnabled(false);
                                car3ImageTextView.setEnabled(false);
                                car4ImageTextView.setEnabled(false);
                                car5ImageTextView.setEnabled(false);
                                car3RemoveImageButton.setEnabled(false);
                                car4RemoveImageButton.setEnabled(false);
                                car5RemoveImageButton.setEnabled(false);
                                addMoreImagesSwitchCompat.setEnabled(false);
                                makeYearSpinner.setFocusable(false);
                                quotedPriceEditText.setFocusable(false);
                                expectedPriceEditText.setFocusable(false);
                                colorEditText.setFocusable(false);
                                mileageKmEditText.setFocusable(false);
                                registrationNoEditText.setFocusable(false);
                                rcFrontImageView.setFocusable(false);
                                rcBackImageView.setFocusable(false);
                                insuranceValidityImageView.setFocusable(false);
                                car1ImageView.setFocusable(false);
                                car2ImageView.setFocusable(false);
                                rcFrontImageTextView.setFocusable(false);
                                rcBackImageTextView.setFocusable(false);
                                insuranceValidityImageTextView.setFocusable(false);
                                car1ImageTextView.setFocusable(false);
                                car2ImageTextView.setFocusable(false);
                                carNameTextView.setFocusable(false);
                                removeFrontRCImageImageButton.setFocusable(false);
                                removeBackRCImageImageButton.setFocusable(false);
                                removeInsuranceValidityImageButton.setFocusable(false);
                                car1RemoveImageButton.setFocusable(false);
                                car2RemoveImageButton.setFocusable(false);
                                addMoreCarImageButton.setFocusable(false);
                                manufSpinner.setFocusable(false);
                                modelSpinner.setFocusable(false);
                                variantSpinner.setFocusable(false);
                                saveButton.setFocusable(false);
                                interestedInRadioGroup.setFocusable(false);
                                inhouseInterestedInRadioButton.setFocusable(false);
                                outhouseInterestedInRadioButton.setFocusable(false);
                                editExchangeSwitchCompat.setFocusable(false);
                                carNameExistingTextView.setFocusable(false);
                                addImagesSwitchCompat.setFocusable(false);
                                outhouseInterestedInRadioButton.setFocusable(false);
                                car3ImageView.setFocusable(false);
                                car4ImageView.setFocusable(false);
                                car5ImageView.setFocusable(false);
                                car3ImageTextView.setFocusable(false);
                                car4ImageTextView.setFocusable(false);
                                car5ImageTextView.setFocusable(false);
                                car3RemoveImageButton.setFocusable(false);
                                car4RemoveImageButton.setFocusable(false);
                                car5RemoveImageButton.setFocusable(false);
                                addMoreImagesSwitchCompat.setFocusable(false);
                                // The tyre boxes, purchase price and payment switch are locked the
                                // same way.
                                frontLHSCheckBox.setFocusable(false);
                                frontRHSCheckBox.setFocusable(false);
                                rearLHSCheckBox.setFocusable(false);
                                rearRHSCheckBox.setFocusable(false);
                                frontLHSCheckBox.setEnabled(false);
                                frontRHSCheckBox.setEnabled(false);
                                rearLHSCheckBox.setEnabled(false);
                                rearRHSCheckBox.setEnabled(false);
                                purchasepriceEditText.setEnabled(false);
                                purchasepriceEditText.setFocusable(false);
                                adjustcashbackSwitchCompat.setFocusable(false);
                                adjustcashbackSwitchCompat.setEnabled(false);
                            }
                        }
                    }
                }

                if (leadListingModel != null) {
                    // The primary variant picks which lead product supplies the new car's name
                    // below; it stays 0 without one.
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }

                    // Any isExchange value other than 0 or 1 leaves the card as it was.
                    if (leadListingModel.getIsExchange() == 0) {
                        exchangeDetailCardView.setVisibility(View.GONE);
                    } else if (leadListingModel.getIsExchange() == 1) {
                        exchangeDetailCardView.setVisibility(View.VISIBLE);
                    }
                }

                if (exchangeProductModel != null) {
                    if (exchangeProductModel.getId() > 0) {
                        exchangeID = exchangeProductModel.getId();
                    }

                    // Each saved image is loaded only when storage permission is already held;
                    // getStoragePermission requests it otherwise, and that image stays unloaded
                    // until initValue runs again. On load, the disk-cache file gives the slot's
                    // path string and file Uri, which sendExchangeData later compares with the
                    // slot's Uri to decide whether to upload. Any loaded image turns the images
                    // switch on.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageInsurance(), insuranceValidityImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    insurancePicturePath = root.getName();

                                    insuranceImagePathArray = new ArrayList<String>();
                                    insuranceImagePathArray.add(insurancePicturePath);
                                    insuranceValidityImageTextView.setVisibility(View.GONE);
                                    removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                                    insuranceImageUri = Uri.fromFile(root);

                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }
                    }

                    if (exchangeProductModel.getImageRcFront() != null && !exchangeProductModel.getImageRcFront().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageRcFront(), rcFrontImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcFrontPicturePath = root.getName();

                                    rcFrontImagePathArray = new ArrayList<String>();
                                    rcFrontImagePathArray.add(rcFrontPicturePath);
                                    rcFrontImageTextView.setVisibility(View.GONE);
                                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcFrontImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });

                        }

                    }

                    if (exchangeProductModel.getImageRcBack() != null && !exchangeProductModel.getImageRcBack().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageRcBack(), rcBackImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcBackPicturePath = root.getName();

                                    rcBackImagePathArray = new ArrayList<String>();
                                    rcBackImagePathArray.add(rcBackPicturePath);
                                    rcBackImageTextView.setVisibility(View.GONE);
                                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcbackImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (exchangeProductModel.getImageCarFront() != null && !exchangeProductModel.getImageCarFront().isEmpty()) {

                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarFront(), car1ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car1PicturePath = root.getName();

                                    car1ImagePathArray = new ArrayList<String>();
                                    car1ImagePathArray.add(car1PicturePath);
                                    car1ImageTextView.setVisibility(View.GONE);
                                    car1RemoveImageButton.setVisibility(View.VISIBLE);
                                    carFrontImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (exchangeProductModel.getImageCarBack() != null && !exchangeProductModel.getImageCarBack().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarBack(), car2ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car2PicturePath = root.getName();

                                    car2ImagePathArray = new ArrayList<String>();
                                    car2ImagePathArray.add(car2PicturePath);
                                    car2ImageTextView.setVisibility(View.GONE);
                                    car2RemoveImageButton.setVisibility(View.VISIBLE);
                                    carBackImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    // Left, right and interior images live under the extra-images switch, so
                    // loading one also opens that section.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarLeft(), car3ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car3PicturePath = root.getName();

                                    car3ImagePathArray = new ArrayList<String>();
                                    car3ImagePathArray.add(car3PicturePath);
                                    car3ImageTextView.setVisibility(View.GONE);
                                    car3RemoveImageButton.setVisibility(View.VISIBLE);
                                    carLeftImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarRight(), car4ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car4PicturePath = root.getName();

                                    car4ImagePathArray = new ArrayList<String>();
                                    car4ImagePathArray.add(car4PicturePath);
                                    car4ImageTextView.setVisibility(View.GONE);
                                    car4RemoveImageButton.setVisibility(View.VISIBLE);
                                    carRightImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarInterior(), car5ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car5PicturePath = root.getName();

                                    car5ImagePathArray = new ArrayList<String>();
                                    car5ImagePathArray.add(car5PicturePath);
                                    car5ImageTextView.setVisibility(View.GONE);
                                    car5RemoveImageButton.setVisibility(View.VISIBLE);
                                    carInteriorImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    // Each filled field adds 1 to currentMandatoryFields, compared with
                    // totalMandatoryFields further down. The count is not reset, so it continues
                    // from the previous call's total.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                        colorEditText.setText(StringUtils.capitalize(exchangeProductModel.getColor().trim()));
                        currentMandatoryFields++;
                    }
                    // populateYearSpinner rebuilds the year adapter in order to select the saved
                    // year.
                    if (exchangeProductModel.getModelYear() > 0) {
                        makeYear = String.valueOf(exchangeProductModel.getModelYear());
                        populateYearSpinner();
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getMilage() > 0) {
                        mileageKmEditText.setText(String.valueOf(exchangeProductModel.getMilage()));
                        currentMandatoryFields++;
                    }
                    // Saved as a comma-separated list of the frontlhs, frontrhs, rearlhs and
                    // rearrhs strings, the same format sendExchangeData builds; each box is
                    // checked when its exact string is present.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                        List<String> tyreList = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                        frontLHSCheckBox.setChecked(tyreList.contains(getString(R.string.frontlhs)));
                        frontRHSCheckBox.setChecked(tyreList.contains(getString(R.string.frontrhs)));
                        rearLHSCheckBox.setChecked(tyreList.contains(getString(R.string.rearlhs)));
                        rearRHSCheckBox.setChecked(tyreList.contains(getString(R.string.rearrhs)));
                    }

                    // Shown upper-cased and trimmed; sendSaveDataServer reads the field back
                    // trimmed as it stands.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                        registrationNoEditText.setText(exchangeProductModel.getRegistrationNumber().toUpperCase().trim());
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getExpectedPrice() > 0) {
                        expectedPriceEditText.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        currentMandatoryFields++;
                    }

                    if (exchangeProductModel.getQuotedPrice() > 0) {
                        quotedPriceEditText.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        currentMandatoryFields++;
                    }

                    // A purchase price is shown with its value only for an In-House booking, where
                    // the payment switch is hidden; otherwise the switch stays visible without the
                    // price.
                    if (exchangeProductModel.getPurchasePrice() > 0) {
                        if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                            purchasepriceEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                            purchasepriceLayout.setVisibility(View.VISIBLE);
                            adjustcashbackSwitchCompat.setVisibility(View.GONE);
                        } else {
                            purchasepriceLayout.setVisibility(View.GONE);
                            adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        purchasepriceLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    }

                    // Restores the payment switch; the switch listener records the matching mode.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                        String paymentMode = exchangeProductModel.getPaymentMode();
                        if (paymentMode.equalsIgnoreCase("adjust")) {
                            adjustcashbackSwitchCompat.setChecked(true);
                        } else if (paymentMode.equalsIgnoreCase("cashback")) {
                            adjustcashbackSwitchCompat.setChecked(false);
                        }
                    }
                    // Example: expected 45000 and quoted 40000 give -5000, shown as 5000 in red.
                    // Both prices must be above 0 for the gap to be shown.
                    if (exchangeProductModel.getExpectedPrice() > 0 && exchangeProductModel.getQuotedPrice() > 0) {
                        long expected = exchangeProductModel.getExpectedPrice();
                        long quoted = exchangeProductModel.getQuotedPrice();

                        difference = quoted - expected;
                        changeInDifference(difference);
                        if (quoted == 0 && expected == 0) {
                            differenceEditText.setText(" ");
                        }
                    }
                    // Counted as filled whenever the text is present, whether or not it parses.
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                        String date = exchangeProductModel.getInsuranceValidity();
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date oldDate = formatter.parse(date);
                            SimpleDateFormat newDateString = new SimpleDateFormat("dd-MMM-yyyy");
                            newDateString.format(oldDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        currentMandatoryFields++;
                    }

                    // For the ArrayAdapters installed here the item id equals the position, so
                    // above 0 means a row other than the prompt is selected.
                    if (manufSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (modelSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (variantSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (makeYearSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (makeYearSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    // A saved exchange variant supplies both the id to send and the id whose
                    // details are requested below.
                    if (exchangeProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(exchangeProductModel.getVariantID());
                        variantID = exchangeProductModel.getVariantID();
                    }

                    // Requests variant details or the brand list again, now with the exchange's
                    // data.
                    if (variantID > 0) {
                        getVariantDetailByID();
                    } else {
                        populateManufactureSpinner();
                    }

                    // Saved names are stored for the network replies to apply; if a list already
                    // exists, the matching row is selected now.
                    if (exchangeProductModel.getProductModel() != null) {
                        ProductModel productModel = exchangeProductModel.getProductModel();

                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                            savedBrandName = productModel.getBrandName();
                            if (brandArray != null) {
                                int i = 0;
                                for (String brand: brandArray) {
                                    if (brand.equalsIgnoreCase(savedBrandName)) {
                                        // The bounds check keeps setSelection within the installed
                                        // adapter, which may hold a different list than the one
                                        // the index came from.
                                        if (manufSpinner.getAdapter().getCount() > i) {
                                            manufSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            savedModelName = productModel.getModelName();
                            if (modelArray != null) {
                                int i = 0;
                                for (String model: modelArray) {
                                    if (model.equalsIgnoreCase(savedModelName)) {
                                        if (modelSpinner.getAdapter().getCount() > i) {
                                            modelSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            savedVarianName = productModel.getVariantName();
                            if (variantArray != null) {
                                int i = 0;
                                for (String variant: variantArray) {
                                    if (variant.equalsIgnoreCase(savedVarianName)) {
                                        if (variantSpinner.getAdapter().getCount() > i) {
                                            variantSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        // With either saved name present, the name text is shown and the selector
                        // hides behind the edit switch; with neither, the selector opens directly.
                        if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                            carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // No product on the exchange record: the lead's existing vehicle supplies
                        // the names and brand id instead.
                        if (existingProductModel != null) {
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                savedBrandName = existingProductModel.getBrandName();

                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandKey = String.valueOf(existingProductModel.getBrandID());
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                savedModelName = existingProductModel.getModelName();

                            }
                            existingProductModel.getModelID();
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                savedVarianName = existingProductModel.getVariantName();

                            }
                            // When the existing product has a variant, the variant key and id end
                            // up taken from the exchange model, which overwrites the existing
                            // product's value set just before.
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                                variantkey = String.valueOf(exchangeProductModel.getVariantID());
                                variantID = exchangeProductModel.getVariantID();
                            }

                            if (variantID > 0) {
                                getVariantDetailByID();
                            } else {
                                populateManufactureSpinner();
                            }

                            // The listing's old-vehicle year selects the year row.
                            if (leadListingModel != null) {
                                if (leadListingModel.getOldVehicleMakeYear() > 0) {
                                    makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                                    populateYearSpinner();
                                    makeYearSpinner.invalidate();
                                }
                            }

                            if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                                carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }

                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    }

                } else {

                    if (existingProductModel != null) {
                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            savedBrandName = existingProductModel.getBrandName();
                        }
                        if (existingProductModel.getBrandID() > 0) {
                            brandKey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            savedModelName = existingProductModel.getModelName();
                        }
                        existingProductModel.getModelID();

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            savedVarianName = existingProductModel.getVariantName();
                        }
                        // A positive existing variant is both sent as variant_id and looked up
                        // below for its details.
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantID = existingProductModel.getVariantID();
                        }
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        HelperFunction.checkStringEmpty(makeYear);

                        if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                            carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        carNameExistingTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExchangeLinearLayout.setVisibility(View.GONE);
                    }
                }

                // Finds the product whose variant id equals the primary variant (0 when none) and
                // shows its model and variant, or N/a if either name is missing; the first match
                // wins.
                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            carNameTextView.setText("");
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                            } else {
                                carNameTextView.setText("N/a");
                            }
                            break;
                        }
                    }
                }

                // Example: seven filled fields leave the count below 14, so the header's
                // step-three circle stays empty.
                if (currentMandatoryFields < totalMandatoryFields) {
                    step3Button.setBackgroundResource(R.drawable.circle_empty_view);
                    step3Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                } else {
                    step3Button.setBackgroundResource(R.drawable.circle_fill_view);
                }

                // The type is lowercased before the switch. For in-house, the purchase row is
                // hidden here when a price is already saved, but the isExchange block near the end
                // reopens it for exchange leads with an In-House booking.
                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                        switch (bookingMasterModel.getExchangeType().toLowerCase()) {
                            case "out-house":
                                inhouseInterestedInRadioButton.setChecked(false);
                                outhouseInterestedInRadioButton.setChecked(true);

                                purchasepriceLayout.setVisibility(View.GONE);
                                break;
                            case "in-house":
                                inhouseInterestedInRadioButton.setChecked(true);
                                outhouseInterestedInRadioButton.setChecked(false);

                                if (exchangeProductModel != null) {

                                    if (exchangeProductModel.getPurchasePrice() > 0) {
                                        purchasepriceLayout.setVisibility(View.GONE);
                                    } else {
                                        purchasepriceLayout.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    purchasepriceLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            // A type of no clears both type buttons; any other unrecognised value
                            // checks in-house.
                            case "no":
                                inhouseInterestedInRadioButton.setChecked(false);
                                outhouseInterestedInRadioButton.setChecked(false);
                                break;
                            default:
                                inhouseInterestedInRadioButton.setChecked(true);
                                outhouseInterestedInRadioButton.setChecked(false);
                                break;
                        }

                    }

                    if (bookingMasterModel.getFinanceReasonModels() != null) {
                        ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("out-house")) {
                            if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                for (int i = 0; i < financeReasonModels.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
                                            && financeReasonModels.get(i).getReasonType().equalsIgnoreCase("EXCHANGE_OUTHOUSE")) {
                                        if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
                                            getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A saved exchange collapses the editable block; without one the block opens, and
                // the summary card and edit switch are hidden as there is nothing saved to show.
                if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                    exchangeID = exchangeProductModel.getId();
                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                } else {

                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                    exchangeDetailCardView.setVisibility(View.GONE);
                    editSwitchCompat.setVisibility(View.GONE);
                }

                // Applied in list order, so the last recognised state wins: for a list holding
                // some other state followed by delivered, the fields end disabled. A dpr state
                // defers to getDeliveryApprovalDetail, whose reply sets the state later.
                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (followupModels.get(i) != null) {
                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                    getDeliveryApprovalDetail();

                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }

                // These setChecked calls run the yes/no group listener, which records Yes or No,
                // but not the buttons' click handlers.
                if (leadListingModel.getIsExchange() == 0) {
                    outhouseInterestedInnoRadioButton.setChecked(true);
                    inhouseInterestedyesInRadioButton.setChecked(false);
                    purchasepriceLayout.setVisibility(View.GONE);

                } else {
                    outhouseInterestedInnoRadioButton.setChecked(false);
                    inhouseInterestedyesInRadioButton.setChecked(true);

                }

                // Final layout by exchange type, applied after every earlier visibility change so
                // that it takes precedence for exchange leads.
                if (leadListingModel.getIsExchange() == 1) {
                    if (bookingMasterModel != null) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                            if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                exchangeHideShowLayout.setVisibility(View.GONE);
                                purchasepriceLayout.setVisibility(View.VISIBLE);
                                otherValueLinearLayout.setVisibility(View.GONE);
                                adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);

                            } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                                purchasepriceLayout.setVisibility(View.GONE);
                                exchangeHideShowLayout.setVisibility(View.GONE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    interestedInLinearLayout.setVisibility(View.GONE);
                }

                // The summary card is filled last, from the same model.
                exchangeDetailsFormData();
            }

            // Built with the root view, the activity, this class's name, delivery and the model,
            // then asked to check the mandatory fields.
            TopNavigationValidator topNavigation = new TopNavigationValidator(rootView, getActivity(), Step3LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
            topNavigation.checkMandatory();
        } catch (IllegalStateException ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    /**
     * Builds the rows of the exchange summary card from the saved exchange and booking, appending
     * to the adapter's existing list. Nothing clears that list except the isExchange 0 case, so
     * each call adds to what earlier calls or setcardviewValue left.
     */
    private void exchangeDetailsFormData() {
        if (getActivity() != null) {

            try {

                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    final ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    BookingFormDataListAdapter bookingFormDataListAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (bookingFormDataListAdapter != null) {
                        ArrayList<BookingFormDataModel> bookingFormDataModels = bookingFormDataListAdapter.getmDataset();
                        if (bookingFormDataModels != null) {
                            if (exchangeProductModel != null) {

                                // Only a saved record (id above 0) shows the card and its rows.
                                if (exchangeProductModel.getId() > 0) {
                                    /*Show the exchange card*/
                                    exchangeDetailCardView.setVisibility(View.VISIBLE);

                                    if (bookingMasterModel != null) {
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_types), bookingMasterModel.getExchangeType()));
                                        }

                                        if (bookingMasterModel.getFinanceReasonModels() != null) {

                                            ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                                if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.out__house))) {
                                                    if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                                        // Reasons are joined with a comma and newline.
                                                        // Example: two matching reasons A and B build
                                                        // A,\nB,\n.
                                                        String reasons = "";
                                                        for (int i = 0; i < financeReasonModels.size(); i++) {
                                                            if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())) {
                                                                if (financeReasonModels.get(i).getReasonType().equalsIgnoreCase(getString(R.string.exchange_outhouse))) {
                                                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
                                                                        // Only reasons found in the exchange_reasons
                                                                        // resource array are listed; the inner loop stops at
                                                                        // the first match.
                                                                        String[] reason_types = getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                                                        for (int j = 0; j < reason_types.length; j++) {
                                                                            if (reason_types[j].equalsIgnoreCase(financeReasonModels.get(i).getReason())) {
                                                                                // The better-value and others reasons carry their
                                                                                // extra detail after a dash.
                                                                                if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.reason_better_value_outside))) {
                                                                                    reasons += getString(R.string.reason_better_value_outside) + " - " + financeReasonModels.get(i).getExchangeBetterValue() + ",\n";
                                                                                } else if (financeReasonModels.get(i).getReason().equalsIgnoreCase(getString(R.string.others))) {
                                                                                    reasons += getString(R.string.others) + " - " + financeReasonModels.get(i).getOtherReason() + ",\n";
                                                                                } else {
                                                                                    reasons += financeReasonModels.get(i).getReason() + ",\n";
                                                                                }
                                                                                break;

                                                                            }
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (HelperFunction.checkStringEmpty(reasons)) {

                                                            // In a Java regex $ also matches before a final line
                                                            // break, so ,$ removes the last comma and trim drops
                                                            // the newline: A,\nB,\n becomes A,\nB.
                                                            reasons = reasons.replaceAll(",$", "").trim();
                                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_reason), reasons));

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Vehicle rows follow in order: brand, model, variant, colour,
                                    // year, ownership, insurance validity, registration, mileage,
                                    // tyres and prices, each only when present.
                                    if (exchangeProductModel.getProductModel() != null) {
                                        ProductModel productModel = exchangeProductModel.getProductModel();
                                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName()));
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {

                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.model), productModel.getModelName()));
                                        }
                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {

                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName()));
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor()));
                                    }
                                    if (exchangeProductModel.getModelYear() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear())));
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership()));
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                        try {
                                            String expectedValidity;
                                            // Converts yyyy-MM-dd hh:mm:ss to dd-MMM-yyyy, with
                                            // the month as a short name in the default locale;
                                            // text that fails to parse is logged and its row
                                            // omitted.
                                            Date date1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(exchangeProductModel.getInsuranceValidity());
                                            Format formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                            expectedValidity = formatter.format(date1);
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.insurance_validitys), expectedValidity));
                                        } catch (ParseException e) {
                                            Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                        }
                                    }
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber()));
                                    }
                                    if (exchangeProductModel.getMilage() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage())));
                                    }
                                    // Each stored tyre string is mapped to its display label,
                                    // joined with a comma and newline, and the trailing comma
                                    // removed the same way as for reasons.
                                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                        List<String> itemList = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                        String tyerInfo = "";
                                        for (String item : itemList) {
                                            if (item.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                tyerInfo += getString(R.string.front_lhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                tyerInfo += getString(R.string.front_rhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                tyerInfo += getString(R.string.rear_lhs) + ",\n";
                                            }
                                            if (item.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                tyerInfo += getString(R.string.rear_rhs) + ",\n";
                                            }
                                        }

                                        if (HelperFunction.checkStringEmpty(tyerInfo)) {
                                            tyerInfo = tyerInfo.replaceAll(",$", "").trim();
                                            bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.tyre_replacement), tyerInfo));
                                        }
                                    }
                                    // The pattern # prints numbers without grouping separators or
                                    // fraction digits.
                                    DecimalFormat formatter = new DecimalFormat("#");
                                    if (exchangeProductModel.getExpectedPrice() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.expected_prices), formatter.format(exchangeProductModel.getExpectedPrice())));
                                    }
                                    if (exchangeProductModel.getQuotedPrice() > 0) {
                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.quoted_prices), formatter.format(exchangeProductModel.getQuotedPrice())));
                                    }
                                    // Purchase price and its adjust row appear only for an
                                    // in-house booking; adjust shows yes, cashback shows no.
                                    if (exchangeProductModel.getPurchasePrice() > 0 && bookingMasterModel != null) {

                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                                            if (bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase(getString(R.string.inhouse))) {
                                                bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.purchase_prices), String.valueOf(exchangeProductModel.getPurchasePrice())));
                                                String paymentMode = "";
                                                if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                                                    paymentMode = exchangeProductModel.getPaymentMode();
                                                    if (paymentMode.equalsIgnoreCase(getString(R.string.adjust))) {
                                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.adjust), getString(R.string.yes)));
                                                    } else if (paymentMode.equalsIgnoreCase(getString(R.string.cashback))) {

                                                        bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.adjust), getString(R.string.no)));
                                                    }
                                                }
                                            }
                                        }

                                    }

                                } else {
                                    exchangeDetailCardView.setVisibility(View.GONE);
                                }

                                // A lead marked as not exchanging replaces all rows with the
                                // single exchange-is-no row.
                                if (leadListingModel.getIsExchange() == 0) {
                                    bookingFormDataModels.clear();
                                    bookingFormDataListAdapter.notifyDataSetChanged();
                                    bookingFormDataModels.add(new BookingFormDataModel(getString(R.string.exchange_is), getString(R.string.no)));
                                }
                            } else {
                                exchangeDetailCardView.setVisibility(View.GONE);
                            }
                        }
                        // Refreshes once after all rows are added.
                        bookingFormDataListAdapter.notifyDataSetChanged();
                    }

                }

            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Patches the lead's is_exchange from the yes/no buttons; with neither checked, the last
     * stored isExchangeValue is sent.
     */
    private void sendExchangeid(String lead_id) {
        if (inhouseInterestedyesInRadioButton.isChecked()) {
            isExchangeValue = 1;
        } else if (outhouseInterestedInnoRadioButton.isChecked()) {
            isExchangeValue = 0;
        }
        final WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest requestData = new YCRequest();
        requestData.setListener(this);
        // A POST that carries _method PATCH in its parameters.
        requestData.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        requestData.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + lead_id);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), String.valueOf(isExchangeValue)));

        params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        requestData.setParamscheck(params);
        // Handled as CREATE_BOOKING, which only reacts to an error status.
        requestData.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        webHandler.execute(requestData);
    }

    /**
     * First link of the save chain: reads the form into fields, fills in a missing variant, checks
     * that an exchange type is chosen, then hands over to sendExchangeMode.
     */
    private void sendSaveDataServer() {
        color = colorEditText.getText().toString().trim();
        mileage = mileageKmEditText.getText().toString().trim();
        // The prompt at position 0 becomes an empty year; any other row keeps its text.
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        registrationNo = registrationNoEditText.getText().toString().trim();
        expectedPrice = expectedPriceEditText.getText().toString().trim();
        quotedPrice = quotedPriceEditText.getText().toString().trim();
        purchasePrice = purchasepriceEditText.getText().toString().trim();
        // A missing variant, or one equal to 0, falls back to the exchange record's variant and
        // then to the existing vehicle's.
        if (!HelperFunction.checkStringEmpty(variantkey) || variantkey.equalsIgnoreCase("0")) {
            if (leadMasterModel != null) {
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();

                if (exchangeProductModel != null) {
                    if (exchangeProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(exchangeProductModel.getVariantID());
                    } else {
                        ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                        if (existingProductModel != null) {
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                            }
                        }
                    }

                } else {
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    if (existingProductModel != null) {
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                        } else if (existingProductModel.getVariantID() == 0) {
                            // With no exchange record and an existing vehicle without a variant,
                            // the vehicle selector opens through the edit switch; saving continues
                            // anyway.
                            editExchangeSwitchCompat.setChecked(true);
                        }
                    }
                }

            }

        }

        outhouseInterestedInRadioButton.isChecked();

        if (editExchangeSwitchCompat.isChecked()) {

            "No".equalsIgnoreCase(radiogroupselectedvalue);
        }

        // Yes without an in-house or out-house choice stops here with a prompt and focus on the
        // in-house button; nothing is sent.
        if (inhouseInterestedyesInRadioButton.isChecked()) {
            if (!inhouseInterestedInRadioButton.isChecked() && !outhouseInterestedInRadioButton.isChecked()) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_exchange_type));
                inhouseInterestedInRadioButton.requestFocus();
                return;
            }
        }

        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

            "No".equalsIgnoreCase(radiogroupselectedvalue);
        }
        // The vehicle itself is posted later, after the CHANGE_EXCHANGE_TYPE reply.
        sendExchangeMode();

    }

    /**
     * Posts the exchange vehicle as a multipart request: a create, or an edit of exchangeID when
     * one is saved. The images are only collected into multipartImageMap here; the CREATE_EXCHANGE
     * reply sends them afterwards.
     */
    private void sendExchangeData() {
        try {
            HelperFunction.hideKeyboard(getActivity());
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.MULTIPART);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/old/create");
            JSONObject jsonObject = new JSONObject();
            // Every value comes from the fields sendSaveDataServer just filled, so this must run
            // after it.
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.variant_id.name(), variantkey);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.model_year.name(), makeYear);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.milage.name(), mileage);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.ownership.name(), ownership);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.registration_no.name(), registrationNo);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.insurance_validity.name(), "");
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.expected_price.name(), expectedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.color.name(), color);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.purchase_price.name(), purchasePrice);
            // While on, the mode the switch listener recorded is sent; while off, cashback is
            // sent.
            if (adjustcashbackSwitchCompat.isChecked()) {
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.payment_mode.name(), cashbackoradjustvalue);
            } else {
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.payment_mode.name(), "cashback");
            }
            // Example: front LHS and rear RHS checked build the frontlhs and rearrhs strings each
            // followed by a comma, and the regex then removes the final comma.
            String tyreReplacement = "";
            if (frontLHSCheckBox.isChecked()) {
                tyreReplacement += getString(R.string.frontlhs) + ",";
            }
            if (frontRHSCheckBox.isChecked()) {
                tyreReplacement += getString(R.string.frontrhs) + ",";
            }
            if (rearLHSCheckBox.isChecked()) {
                tyreReplacement += getString(R.string.rearlhs) + ",";
            }
            if (rearRHSCheckBox.isChecked()) {
                tyreReplacement += getString(R.string.rearrhs) + ",";
            }
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_replacement.name(), tyreReplacement.replaceAll(",$", ""));

            // Rebuilt on every call, so it reflects only the current slots.
            multipartImageMap = new LinkedHashMap<>();
            // An edit goes to the record's edit address with _method PATCH.
            if (exchangeID > 0) {
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/product/old/" + exchangeID + "/edit");
                jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

                // A slot whose server image still stands sends the saved location; a cleared slot
                // sends a single space.
                if (HelperFunction.checkStringEmpty(rcFrontPicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), leadMasterModel.getExchangeProductModel().getImageRcFront());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(rcBackPicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), leadMasterModel.getExchangeProductModel().getImageRcBack());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(insurancePicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), leadMasterModel.getExchangeProductModel().getImageInsurance());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car1PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), leadMasterModel.getExchangeProductModel().getImageCarFront());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car2PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), leadMasterModel.getExchangeProductModel().getImageCarBack());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car3PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), leadMasterModel.getExchangeProductModel().getImageCarLeft());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car4PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), leadMasterModel.getExchangeProductModel().getImageCarRight());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car5PicturePath)) {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), leadMasterModel.getExchangeProductModel().getImageCarInterior());
                } else {
                    jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), " ");
                }

                // only upload images that differ from the cached server copy
                if (rcFrontImageUri != null) {
                    // Looks up the disk-cache file of the saved server image. A slot still holding
                    // that file's Uri compares equal and is skipped; a new photo, a gallery pick,
                    // or a server copy missing from the cache (null lookup) goes into the map.
                    File rcFrontFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageRcFront());
                    if (rcFrontFile == null || !Uri.fromFile(rcFrontFile).equals(rcFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                    }
                }

                if (rcbackImageUri != null) {
                    File rcbackFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageRcBack());
                    if (rcbackFile == null || !Uri.fromFile(rcbackFile).equals(rcbackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                    }
                }

                if (insuranceImageUri != null) {
                    File insuranceFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageInsurance());
                    if (insuranceFile == null || !Uri.fromFile(insuranceFile).equals(insuranceImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                    }
                }

                if (carFrontImageUri != null) {
                    File carFrontFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarFront());
                    if (carFrontFile == null || !Uri.fromFile(carFrontFile).equals(carFrontImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                    }
                }

                if (carBackImageUri != null) {
                    File carBackFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarBack());
                    if (carBackFile == null || !Uri.fromFile(carBackFile).equals(carBackImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                    }
                }

                if (carLeftImageUri != null) {
                    File carLeftFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarLeft());
                    if (carLeftFile == null || !Uri.fromFile(carLeftFile).equals(carLeftImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                    }
                }

                if (carRightImageUri != null) {
                    File carRightFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarRight());
                    if (carRightFile == null || !Uri.fromFile(carRightFile).equals(carRightImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                    }
                }

                if (carInteriorImageUri != null) {
                    File interiorFile = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarInterior());
                    if (interiorFile == null || !Uri.fromFile(interiorFile).equals(carInteriorImageUri)) {
                        multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                    }
                }

            } else {
                // A new record has no server copies, so every filled slot is collected.
                if (rcFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                }
                if (rcbackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                }
                if (insuranceImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                }
                if (carFrontImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                }
                if (carBackImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                }
                if (carLeftImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                }
                if (carRightImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                }
                if (carInteriorImageUri != null) {
                    multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                }
            }
            // Only the JSON fields travel with this request.
            ycRequest.setParams(jsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Saves the booking's exchange type: updates the existing booking when one has an id,
     * otherwise creates a booking with the lead's names and first phone. The reply,
     * CHANGE_EXCHANGE_TYPE, continues the chain.
     */
    private void sendExchangeMode() {

        ArrayList<NameValuePair> params = new ArrayList<>();

        int bookingID = 0;
        if (leadMasterModel != null) {
            if (leadMasterModel.getBookingMasterModel() != null) {
                if (leadMasterModel.getBookingMasterModel().getId() > 0) {
                    bookingID = leadMasterModel.getBookingMasterModel().getId();
                    Log.i("BookID", bookingID + "");
                }
            }
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId));

            // The answer decides first: no, by button or stored value, means no type; otherwise
            // the checked type button gives In-house or Out-house, and out-house also sends the
            // EXCHANGE_OUTHOUSE marker.
            if (outhouseInterestedInnoRadioButton.isChecked()) {
                exchangeMode = null;
            } else if ("No".equalsIgnoreCase(radiogroupselectedvalue))
                exchangeMode = null;
            else if (inhouseInterestedInRadioButton.isChecked()) {
                exchangeMode = "In-house";
            } else if (outhouseInterestedInRadioButton.isChecked()) {
                exchangeMode = "Out-house";
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_outhouse.name(), "EXCHANGE_OUTHOUSE"));
            }
            // A booking id above 0 means update through POST with _method PATCH, using the
            // booking's own names.
            if (bookingID > 0) {

                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/" + bookingID + "/update");

                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeMode));

                //customer name is taken from the booking model
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getFirstName()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getLastName()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                if (HelperFunction.checkStringEmpty(leadMasterModel.getBookingMasterModel().getSalutation()))
                    params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
            } else {
                // No booking yet: a new one is stored with the lead's names.
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.exchange_type.name(), exchangeMode));
                //customer name is taken from the lead model
                if (leadMasterModel != null) {
                    if (leadMasterModel.getLeadListingModel() != null) {

                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                            params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                    }
                }
                //customer mobile number is taken from the lead model
                if (leadMasterModel != null) {
                    // Only the first phone entry is sent, under array-style names ending in [].
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                        params.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                        params.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                        params.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                    }
                }

            }
            // The parameter list is sent as name-value pairs rather than JSON.
            ycRequest.setParamscheck(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CHANGE_EXCHANGE_TYPE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Posts a delivery for the lead with its names and first phone; the reply is handled as
     * CREATE_DELIVERY. The delivery id is read only for logging.
     */
    private void finalDelivery() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        int deliveryID = 0;
        if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getId() > 0) {
            deliveryID = leadMasterModel.getDeliveryMasterModel().getId();
            Log.i("DeliveryID", deliveryID + "");
        }
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(Step3LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId));
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/store");
            if (leadMasterModel != null) {
                if (leadMasterModel.getLeadListingModel() != null) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation()))
                        params.add(new BasicNameValuePair(WebConstant.RES_LEAD_DETAIL.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
                }
            }
            //customer mobile number is taken from the lead model
            if (leadMasterModel != null) {
                ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                    params.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                    params.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                    params.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
                }
            }
            ycRequest.setParamscheck(params);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Starts BackgroundUploadService with the edit address of the given record, MULTIPART as
     * method, CREATE_EXCHANGE as response type, the lead id with _method PATCH as JSON text, and
     * the image map as a Serializable extra.
     */
    private void sendMultipartImages(String carId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            jsonObject.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");

            Intent updateOptionIntent = new Intent(getActivity(), BackgroundUploadService.class);
            updateOptionIntent.putExtra("urlpath", WebConstant.BASE_SERVICE_URL + "/product/old/" + carId + "/edit");
            // false marks the parameters as JSON text rather than name-value pairs.
            updateOptionIntent.putExtra("name_value_pair", false);
            updateOptionIntent.putExtra("method",WebConstant.HTTP_METHOD.MULTIPART);
            updateOptionIntent.putExtra("response_type",Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            updateOptionIntent.putExtra("param",jsonObject.toString());
            updateOptionIntent.putExtra("multipart_image_map",(Serializable)multipartImageMap);

            getActivity().startService(updateOptionIntent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the delivery's approval detail, answered as DISCOUNT_APPROVAL; the lead must have a
     * delivery model, whose id is read without a null check.
     */
    private void getDeliveryApprovalDetail() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);

            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Sets the enabled state of every editable control in one place, used by initValue for the
     * follow-up state and by the DISCOUNT_APPROVAL reply. Focusability and button visibility are
     * left to the callers.
     */
    private void setEnableDisableFields(boolean enable_disable_flag) {
        editSwitchCompat.setEnabled(enable_disable_flag);

        interestedInRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        editExchangeSwitchCompat.setEnabled(enable_disable_flag);

        manufSpinner.setEnabled(enable_disable_flag);
        modelSpinner.setEnabled(enable_disable_flag);
        variantSpinner.setEnabled(enable_disable_flag);
        makeYearSpinner.setEnabled(enable_disable_flag);

        frontLHSCheckBox.setEnabled(enable_disable_flag);
        frontRHSCheckBox.setEnabled(enable_disable_flag);
        rearLHSCheckBox.setEnabled(enable_disable_flag);
        rearRHSCheckBox.setEnabled(enable_disable_flag);

        colorEditText.setEnabled(enable_disable_flag);
        mileageKmEditText.setEnabled(enable_disable_flag);
        registrationNoEditText.setEnabled(enable_disable_flag);

        expectedPriceEditText.setEnabled(enable_disable_flag);
        quotedPriceEditText.setEnabled(enable_disable_flag);
        differenceEditText.setEnabled(enable_disable_flag);

        purchasepriceEditText.setEnabled(enable_disable_flag);
        adjustcashbackSwitchCompat.setEnabled(enable_disable_flag);

        addImagesSwitchCompat.setEnabled(enable_disable_flag);
        insuranceValidityImageView.setEnabled(enable_disable_flag);
        removeInsuranceValidityImageButton.setEnabled(enable_disable_flag);
        rcFrontImageView.setEnabled(enable_disable_flag);
        removeFrontRCImageImageButton.setEnabled(enable_disable_flag);
        rcBackImageView.setEnabled(enable_disable_flag);
        rcBackImageTextView.setEnabled(enable_disable_flag);
        removeBackRCImageImageButton.setEnabled(enable_disable_flag);
        car1ImageView.setEnabled(enable_disable_flag);
        car1RemoveImageButton.setEnabled(enable_disable_flag);
        car2ImageView.setEnabled(enable_disable_flag);
        car2ImageTextView.setEnabled(enable_disable_flag);
        car2RemoveImageButton.setEnabled(enable_disable_flag);
        addMoreCarImageButton.setEnabled(enable_disable_flag);
        addMoreImagesSwitchCompat.setEnabled(enable_disable_flag);
        car3ImageView.setEnabled(enable_disable_flag);
        car3RemoveImageButton.setEnabled(enable_disable_flag);
        car4ImageView.setEnabled(enable_disable_flag);
        car4RemoveImageButton.setEnabled(enable_disable_flag);
        car5ImageView.setEnabled(enable_disable_flag);
        car5RemoveImageButton.setEnabled(enable_disable_flag);

        interestedInyesornoRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedyesInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInnoRadioButton.setEnabled(enable_disable_flag);
        interestedInRadioGroup.setEnabled(enable_disable_flag);
        inhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
        outhouseInterestedInRadioButton.setEnabled(enable_disable_flag);
    }
}
