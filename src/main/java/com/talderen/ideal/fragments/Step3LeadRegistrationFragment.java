package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.PhoneEmailModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.BackgroundUploadService;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Step3LeadRegistrationFragment extends Fragment implements WebHandlerListener {
    /**
     * Only PRODUCT and VARIANT are used in this class: they are sent as the returntype filter of
     * /product/search, PRODUCT by the manufacturer listener to get a brand's models and VARIANT by
     * the model listener to get a model's variants.
     */
    public static final String BRAND = "brand";
    public static final String SEGMENT = "segment";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Bundle keys read back in onCreate. ARG_PARAM1 and ARG_PARAM2 come from the two-string
     * factory; ARG_PARAM3 holds a WebConstant.REDIRECT_CHECK and ARG_PARAM4 a string that is
     * passed unchanged to every fragment this one opens.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    static final int DATE_DIALOG_ID = 0;
    /**
     * onActivityResult matches this request code to read the photo the camera wrote to fileUri and
     * mCurrentPhotoPath.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private static final int ON_TOUCH = 1;
    private static final int ROTATE_NINETY_DEGREES = 90;
    /**
     * 112 tags the storage-write permission request and 113 the camera request;
     * onRequestPermissionsResult continues with getOutputMediaFile for 112 and with loadImage for
     * 113, so the two codes must stay distinct.
     */
    private static final int WRITE_PERMISSION_REQUEST_CODE = 112;
    private static final int REQUEST_PERMISSION_SETTING_CODE = 113;
    private static final Pattern registrationNoPattern = Pattern.compile("^[A-Z]{2}[ -][0-9]{1,2}(?: [A-Z])?(?: [A-Z]*)? [0-9]{4}$");
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    /**
     * Gallery pick request code; onActivityResult takes the chosen image Uri from the result
     * Intent's data.
     */
    private static final int PICK_FROM_FILE = 3;
    private static final int CROP_FROM_CAMERA = 2;
    /**
     * Static lists, one per image slot, shared by all instances of the fragment. initValue
     * replaces a list with a single disk-cache file name once that slot's server image finishes
     * loading, and the slot's remove button replaces it with an empty list.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    public static ArrayList<String> insuranceImagePathArray = new ArrayList<>();
    public static ArrayList<String> car1ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car2ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car3ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car4ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car5ImagePathArray = new ArrayList<>();
    /**
     * Static, starting as "1". onCreateView overwrites it with the lead model's existing vehicle
     * brand, and the BRAND and SEGMENT replies select the manufacturer row whose text equals it,
     * ignoring case.
     */
    public static String brand = "1";
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    /**
     * One Uri per image slot: car1 is front, car2 back, car3 left, car4 right and car5 interior.
     * Null means the slot is empty. onActivityResult sets it from a capture or pick, initValue
     * sets it to the file Uri of the cached server image, and the remove button clears it;
     * sendExchangeMode reads the non-null ones to decide what to upload.
     */
    public Uri carFrontImageUri;
    public Uri carBackImageUri;
    public Uri carLeftImageUri;
    public Uri carRightImageUri;
    public Uri carInteriorImageUri;
    public Uri insuranceImageUri;
    public Uri rcFrontImageUri;
    public Uri rcbackImageUri;
    final int CAMERA_CAPTURE = 1;
    /**
     * Disk-cache file names of server images, set only in initValue and cleared by the remove
     * buttons. In edit mode sendExchangeMode sends each back as /productexchange/<organization
     * id>/<name>, or as a single space when empty.
     */
    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";
    String insurancePicturePath = "";
    String car1PicturePath = "";
    String car2PicturePath = "";
    String car3PicturePath = "";
    String car4PicturePath = "";
    String car5PicturePath = "";
    /**
     * True when Save started the request chain and false for Next; the CREATE_EXCHANGE reply reads
     * it to choose between the lead list or dashboard and step four.
     */
    boolean isSaveClicked = false;
    /**
     * Count item-selected callbacks per spinner and never reset. The listeners act only from the
     * third callback onward, so the selections fired while adapters are first set and preselected
     * do not send new search requests.
     */
    int checkManufactureCount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    Bitmap croppedImage;
    private View rootView;
    private String mParam1;
    private String mParam2;
    private WebConstant.REDIRECT_CHECK mParam3;
    private String mParam4;
    private EditText quotedPriceEditText;
    private TextView quotedPriceTextView;
    private EditText registrationNoEditText;
    private Spinner makeYearSpinner;
    private EditText expectedPriceEditText;
    private EditText colorEditText;
    private EditText mileageKmEditText;
    private Spinner ownershipSpinner;
    private ImageView rcFrontImageView;
    private ImageView rcBackImageView;
    private ImageView insuranceValidityImageView;
    private ImageView car1ImageView;
    private ImageView car2ImageView;
    private Spinner manufSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Button nextButton;
    private Button saveButton;
    private RadioGroup interestedInRadioGroup;
    private RadioButton yesInterestedInRadioButton;
    private RadioButton noInterestedInRadioButton;
    private ImageButton removeFrontRCImageImageButton;
    private ImageButton removeBackRCImageImageButton;
    private ImageButton removeInsuranceValidityImageButton;
    private ImageButton car1RemoveImageButton;
    private ImageButton car2RemoveImageButton;
    private Button addMoreCarImageButton;
    private LinearLayout editExchangeLinearLayout;
    private SwitchCompat editExchangeSwitchCompat;
    private SwitchCompat editSwitchCompat;
    private TextView carNameTextView;
    private TextView carNameExistingTextView;
    private LinearLayout selectExistingVehicleLayout;
    private ImageView car3ImageView;
    private ImageView car4ImageView;
    private ImageView car5ImageView;
    private ImageButton car3RemoveImageButton;
    private ImageButton car4RemoveImageButton;
    private ImageButton car5RemoveImageButton;
    private LinearLayout addImagesLinearLayout;
    private SwitchCompat addImagesSwitchCompat;
    private SwitchCompat addMoreImagesSwitchCompat;
    private LinearLayout addMoreImagesLinearLayout;
    private OnFragmentInteractionListener mListener;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private EditText differenceEditText;
    private LinearLayout allSpinnersLayout;
    private LinearLayout allTextInputLayout;
    private LinearLayout exchangeDetailLinearLayout;
    private TextView carTextView;
    private TextView colorTextView;
    private TextView makeYearTextView;
    private TextView mileageKmTextView;
    private TextView ownershipTextView;
    private TextView registrationNoTextView;
    private TextView expectedPriceTextView;
    private TextView insuranceValidityTextView;
    private TextView rcFrontImageTextView;
    private TextView rcBackImageTextView;
    private TextView insuranceValidityImageTextView;
    private TextView car1ImageTextView;
    private TextView car2ImageTextView;
    private TextView car3ImageTextView;
    private TextView car4ImageTextView;
    private TextView car5ImageTextView;
    private Button cancelButton;
    private TextView interestedinTextView;
    private TextView interestedinexchangeTextView;
    private CardView exchangeDetailCardView, exchangeDetailCardView2;
    private LinearLayout exchangeDetailsFormLayout;
    private LinearLayout step3RegistrationParentLayout;
    private LeadModel leadModel;
    private LinearLayout dmsIdLayout;
    private LinearLayout scNameLayout;
    private TextView customerNameValueTextView;
    private LinearLayout CustomerNameLayout;
    private TextView dmsIdValueTextView;
    private TextView scNameValueTextView;
    private TextView exchangeTypeTextView;
    private TextView scNameTextView;
    private LinearLayout exchangeAllDetailLinearLayout;
    private LinearLayout exchangeFormDataLayout;
    private RecyclerView exchangeDetailRecycleView;
    private LinearLayout interestedInTextViewLayout;
    private TextView leadVechileNameValueTextView;
    private LinearLayout leadmobileTextViewLayout;
    private TextView leadmobileValueTextView;
    private DisplayImageOptions defaultOptionUser;
    /**
     * initValue adds one to currentMandatoryFields for each filled field or chosen spinner row,
     * and the step-three header button is drawn filled only once the count reaches 14.
     */
    private int totalMandatoryFields = 14;
    private int currentMandatoryFields = 0;
    /**
     * The image slot the user tapped last. selectImage's preview branch and onActivityResult
     * compare its id with each slot's ImageView id to pick the Uri field to read or write. It is
     * null until a slot is tapped.
     */
    private ImageView currentImageView = null;
    /**
     * Output Uri handed to the camera as EXTRA_OUTPUT. onSaveInstanceState stores it together with
     * mCurrentPhotoPath, and onCreate restores both, so the capture result can still be found if
     * the fragment is recreated while the camera is open.
     */
    private Uri fileUri;
    private TextView replacementOptions;
    private TextInputLayout tyreReplacementTextInputLayout;
    private EditText tyreReplacementEditText;
    private TextView tyreReplacementTextView;
    /**
     * Id string sent as variant_id. It is set by the variant listener, by the VARIANT reply's
     * automatic first-row choice, by initValue from the saved product, or by the fallback in
     * sendSaveDataServer.
     */
    private String segmentkey;
    private String modelkey;
    private String variantkey;
    /**
     * Brand id found by reverse lookup in brandMap, or taken from the existing product in
     * initValue; the model listener sends no variant request until it is set.
     */
    private String brandKey;
    private ArrayList<String> brandArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> segmentArray;
    private ArrayList<String> manufacturingArrayList;
    private ArrayList<String> variant;
    /**
     * Names taken from the VARIANT_DETAIL reply; the MODEL and VARIANT replies use modelName and
     * variantName to preselect the matching row once their lists arrive.
     */
    private String modelName;
    private String variantName;
    private String segmentName;
    /**
     * When positive, onCreateView and initValue request /product/{variantID}/details instead of
     * going straight to the brand list.
     */
    private int variantID;
    private int segmentID;
    private int modelID;
    private String model;
    private String manufacturing;
    private EditText activeDateDisplay;
    private Calendar activeDate;
    private Calendar startDate;
    private String color, mileage, ownership;
    private String makeYear;
    private String registrationNo;
    private String expectedPrice;
    private String quotedPrice;
    /**
     * Quoted price minus expected price, recomputed by both price watchers and by initValue and
     * shown through changeInDifference.
     */
    private long difference=0;
    /**
     * Id of an exchange record already on the server; when positive, sendExchangeMode edits that
     * record instead of creating one.
     */
    private int exchangeID;
    /**
     * Each map goes from server id to display name in reply order, and the matching list holds the
     * same names after a prompt at index 0. The listeners scan a map for the selected text,
     * ignoring case, so when two entries share a name the last id wins.
     */
    private LinkedHashMap<String, String> brandMap;
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> segmentMap;
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<>();
    private Uri mImageCaptureUri;
    private ArrayList<Uri> image_uris;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    /**
     * Lead id sent in every exchange request; onCreateView replaces this initial value from the
     * lead listing model or the lead model.
     */
    private String leadId = "30";
    private String insuranceValidity;
    private String purchasePrice;
    private String variant_selected;
    /**
     * Set to "yes" or "no" by the radio group listener. setExchangeStatus reads
     * yesInterestedInRadioButton directly rather than this string.
     */
    private String radiogroupselectedvalue = "";
    private String mCurrentPhotoPath;
    /**
     * Names of the saved exchange or existing vehicle. initValue sets them, but the brand, model
     * and variant lists may only arrive afterwards, so the BRAND, MODEL and VARIANT replies also
     * use them to reselect the saved rows.
     */
    private String savedBrandName;
    private String savedModelName;
    private String savedVarianName;
    private String tyreLife;
    /**
     * Lead aggregate, taken from the arguments and replaced by the LEAD_DETAIL reply; every
     * navigation out of this screen passes it along.
     */
    private LeadMasterModel leadMasterModel;
    private EditText tyreLifeEditText;
    /**
     * Rebuilt on each sendExchangeMode call with only the images to upload, keyed by multipart
     * field name; the CREATE_EXCHANGE reply starts the background upload only when it is
     * non-empty.
     */
    Map<String, Uri> multipartImageMap;
    /**
     * Sent as tyre_replacement in every exchange request.
     */
    String tyrereplacementvalue = "";

    public Step3LeadRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * With this factory mParam3 and leadMasterModel stay null, so onCreateView requests no lead
     * details and Next and Save go straight to validation.
     */
    public static Step3LeadRegistrationFragment newInstance(String param1, String param2) {
        Step3LeadRegistrationFragment fragment = new Step3LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory used by the registration flow. The lead travels as a Serializable under "model", the
     * redirect mode under ARG_PARAM3 and the extra string under ARG_PARAM4.
     */
    public static Step3LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel, WebConstant.REDIRECT_CHECK redirect_check, String param2) {
        Step3LeadRegistrationFragment fragment = new Step3LeadRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putSerializable(ARG_PARAM3, redirect_check);
        args.putString(ARG_PARAM4, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the factory arguments, restores a pending camera target, and builds one set of image
     * display options that every ImageLoader call in this class reuses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = (WebConstant.REDIRECT_CHECK) getArguments().get(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // Only present after recreation. Without this, a photo the camera wrote while the fragment
        // was being recreated would have neither its Uri nor its path when onActivityResult runs.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
        }
        // Disk caching must stay enabled: initValue and sendExchangeMode look up downloaded server
        // images in ImageLoader's disk cache by URL, and with caching off those lookups would find
        // nothing. RGB_565 halves bitmap memory compared with ARGB_8888, and the launcher icon
        // stands in while an image loads, when there is no URI and when loading fails.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Order matters: views are bound first, the lead fields are read, the spinners get placeholder
     * adapters, the server requests go out, and only then are the listeners attached. The requests
     * are asynchronous, so their replies reach processResponse after this method has returned the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step3_lead_registration, container, false);
        // Every later statement dereferences the view fields, so binding has to come before
        // anything else.
        initView(rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // When the lead already has a positive id, its details are requested; the LEAD_DETAIL
        // reply replaces leadMasterModel and runs initValue, which fills the form.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadId = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadId));
            }
            // A lead model carried in the arguments supplies the car name, the existing vehicle's
            // make year, its variant id and its brand before any server reply arrives.
            if (leadMasterModel.getLeadModel() != null) {
                leadModel = leadMasterModel.getLeadModel();
            }

        }
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                leadId = String.valueOf(leadModel.getLead_id());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getCar_name())) {
                carNameTextView.setText(leadModel.getCar_name().trim());
            }
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleMakeYear())) {
                makeYear = leadModel.getExistingVehicleMakeYear();
            }
            if (leadModel.getExistingVehicleVariantID() > 0) {
                variantID = leadModel.getExistingVehicleVariantID();
            }
            // Writes the static brand field, so the value stays in place for later instances that
            // receive no brand.
            if (HelperFunction.checkStringEmpty(leadModel.getExistingVehicleBrand())) {
                brand = leadModel.getExistingVehicleBrand();
            }
        }
        // The object is not kept; it is constructed with the root view, this class's name, the
        // lead and the redirect values.
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step3LeadRegistrationFragment.class.getName(), leadMasterModel, mParam3, mParam4);
        // populateYearSpinner selects makeYear if it is already known. The other spinners get
        // resource-array adapters so each has an adapter before the server lists replace those for
        // brand, model and variant.
        populateYearSpinner();
        populateSpinner(manufSpinner, R.array.brand_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(ownershipSpinner, R.array.ownership_array);

        // With a known variant, the VARIANT_DETAIL reply records ids and names and then requests
        // the brand list itself when a segment name is present; otherwise the brand list is
        // requested directly.
        if (variantID > 0) {
            getVariantDetailByID();
        } else {
            populateManufactureSpinner();
        }
        // The summary list starts empty. exchangeDetailsFormData later appends label and value
        // rows to this adapter's own list and notifies it; nested scrolling is off so the list
        // moves with the surrounding scroll view.
        exchangeDetailRecycleView.setHasFixedSize(true);
        // use a linear layout manager
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(layoutManager);
        ArrayList<BookingFormDataModel> mDataset = new ArrayList<BookingFormDataModel>();
        BookingFormDataListAdapter mAdapter = new BookingFormDataListAdapter(mDataset, getActivity());
        exchangeDetailRecycleView.setAdapter(mAdapter);
        startDate = Calendar.getInstance();
        // Every slot's click handler first records its view in currentImageView. The chooser and
        // the later activity result both rely on that to send the image to the right Uri field.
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
        // Clearing a slot restores the background colour and hint text, hides the remove button,
        // and drops the path list, file name and Uri. sendExchangeMode then uploads nothing for
        // the slot and, in edit mode, sends a single space as its file location.
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcFrontImageView.setImageDrawable(null);
                rcFrontImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<String>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });

        // Same reset for the RC back slot, whose Uri field is rcbackImageUri.
        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcBackImageView.setImageDrawable(null);
                rcBackImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<String>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        // Same reset for the insurance slot.
        removeInsuranceValidityImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insuranceValidityImageView.setImageDrawable(null);
                insuranceValidityImageView.setImageResource(R.color.bg_registration1);
                insuranceValidityImageTextView.setVisibility(View.VISIBLE);
                removeInsuranceValidityImageButton.setVisibility(View.GONE);
                insuranceImagePathArray = new ArrayList<String>();
                insurancePicturePath = "";
                insuranceImageUri = null;
            }
        });

        // car1 is the front photo, so carFrontImageUri is cleared.
        car1RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car1ImageView.setImageDrawable(null);
                car1ImageView.setImageResource(R.color.bg_registration1);
                car1ImageTextView.setVisibility(View.VISIBLE);
                car1RemoveImageButton.setVisibility(View.GONE);
                car1ImagePathArray = new ArrayList<String>();
                car1PicturePath = "";
                carFrontImageUri = null;
            }
        });
        // car2 is the back photo, so carBackImageUri is cleared.
        car2RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car2ImageView.setImageDrawable(null);
                car2ImageView.setImageResource(R.color.bg_registration1);
                car2ImageTextView.setVisibility(View.VISIBLE);
                car2RemoveImageButton.setVisibility(View.GONE);
                car2ImagePathArray = new ArrayList<String>();
                car2PicturePath = "";
                carBackImageUri = null;
            }
        });
        // car3 is the left-side photo, so carLeftImageUri is cleared.
        car3RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car3ImageView.setImageDrawable(null);
                car3ImageView.setImageResource(R.color.bg_registration1);
                car3ImageTextView.setVisibility(View.VISIBLE);
                car3RemoveImageButton.setVisibility(View.GONE);
                car3ImagePathArray = new ArrayList<String>();
                car3PicturePath = "";
                carLeftImageUri = null;
            }
        });
        // car4 is the right-side photo, so carRightImageUri is cleared.
        car4RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car4ImageView.setImageDrawable(null);
                car4ImageView.setImageResource(R.color.bg_registration1);
                car4ImageTextView.setVisibility(View.VISIBLE);
                car4RemoveImageButton.setVisibility(View.GONE);
                car4ImagePathArray = new ArrayList<String>();
                car4PicturePath = "";
                carRightImageUri = null;
            }
        });
        // car5 is the interior photo, so carInteriorImageUri is cleared.
        car5RemoveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                car5ImageView.setImageDrawable(null);
                car5ImageView.setImageResource(R.color.bg_registration1);
                car5ImageTextView.setVisibility(View.VISIBLE);
                car5RemoveImageButton.setVisibility(View.GONE);
                car5ImagePathArray = new ArrayList<String>();
                car5PicturePath = "";
                carInteriorImageUri = null;
            }
        });
        addMoreCarImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Setting isSaveClicked before the chain starts makes the CREATE_EXCHANGE reply return to
        // a list or the dashboard instead of step four.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveClicked = true;
                // Lost and closed leads are read-only here, so Save sends nothing and returns to
                // the lead list in the same mode.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                    LeadListingFragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    LeadListingFragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed, mParam4);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    // For other modes the radio group must have a choice; the is_exchange PATCH
                    // then starts the chain that ends in the exchange save.
                    if (localValidation()) {
                        setExchangeStatus();
                    }
                }
            }
        });
        // Leaves for the dashboard without sending anything, so unsaved edits are dropped.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mContent = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(mContent, null, DashBoardFragment.class.getName());
            }
        });
        // Next runs the same chain as Save with isSaveClicked false, so a successful save moves on
        // to step four.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSaveClicked = false;
                // Lost and closed leads skip saving and open step four directly with the same lead
                // and mode.
                if (mParam3 != null) {
                    if (mParam3 == WebConstant.REDIRECT_CHECK.lost) {
                        Step4LeadRegistrationFragment fragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else if (mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                        Step4LeadRegistrationFragment fragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                        ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadRegistrationFragment.class.getName());
                    } else {
                        if (localValidation()) {
                            setExchangeStatus();
                        }
                    }
                } else {
                    if (localValidation()) {
                        setExchangeStatus();
                    }
                }

            }
        });
        // Shows or hides the exchange form to match the choice. The checked state itself, not
        // radiogroupselectedvalue, decides the is_exchange value sent later.
        interestedInRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesInterestedInRadioButton:
                        exchangeDetailsFormLayout.setVisibility(View.VISIBLE);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                        radiogroupselectedvalue = "yes";
                        break;
                    case R.id.noInterestedInRadioButton:
                        exchangeDetailsFormLayout.setVisibility(View.GONE);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                        radiogroupselectedvalue = "no";
                        break;

                }
            }
        });

        // Reverse-maps the chosen manufacturer name to its id and requests that brand's models;
        // the MODEL reply refills the model spinner.
        manufSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Callback count: 1 and 2 are ignored, so for example the selection fired when
                // BRAND's adapter is installed does not trigger a request.
                checkManufactureCount += 1;
                if (checkManufactureCount > 2) {
                    // Row 0 is the prompt, so it never starts a request.
                    if (i != 0) {
                        manufacturing = manufSpinner.getItemAtPosition(i).toString();
                        if (manufacturing != null) {
                            // Full scan with no early exit. With brandMap {"5":"A","9":"B"},
                            // choosing "b" sets brandKey to "9" because the comparison ignores
                            // case.
                            if (brandMap != null && brandMap.containsValue(manufacturing)) {
                                Iterator itr = brandMap.keySet().iterator();
                                while (itr.hasNext()) {
                                    Object key = itr.next();
                                    String value = brandMap.get(key);
                                    if (value.equalsIgnoreCase(manufacturing)) {
                                        brandKey = (String) key;
                                    }
                                }
                            }
                            // The search sends returntype product, the brand id and
                            // current_organization_only "no"; the reply is handled as MODEL.
                            if (brandKey != null) {
                                try {
                                    WebHandler wh = new WebHandler(getActivity(), false);
                                    YCRequest req = new YCRequest();
                                    req.setListener(Step3LeadRegistrationFragment.this);
                                    req.setMethod(WebConstant.HTTP_METHOD.GET);
                                    String url = WebConstant.BASE_SERVICE_URL + "/product/search";
                                    req.setUrl(url);
                                    JSONObject obj = new JSONObject();
                                    obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
                                    obj.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    req.setParams(obj);
                                    req.setResponseType(Constants.RESPONSE_TYPE.MODEL);
                                    wh.execute(req);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern one level down: the chosen model name becomes modelkey and, together with
        // brandKey, requests that model's variants, which arrive as a VARIANT reply.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkModelCount += 1;
                if (checkModelCount > 2) {
                    // Row 0 is the model prompt and is ignored.
                    if (i > 0) {
                        model = modelSpinner.getItemAtPosition(i).toString();
                        if (model != null) {
                            if (modelMap != null && modelMap.containsValue(model)) {
                                Iterator itr = modelMap.keySet().iterator();
                                while (itr.hasNext()) {
                                    Object key = itr.next();
                                    String value = modelMap.get(key);
                                    if (value.equalsIgnoreCase(model)) {
                                        modelkey = (String) key;
                                    }
                                }
                            }
                            // Both ids are needed, because the variant search filters by product
                            // and by brand.
                            if (brandKey != null && modelkey != null) {
                                try {
                                    WebHandler wh = new WebHandler(getActivity(), false);
                                    YCRequest req = new YCRequest();
                                    req.setListener(Step3LeadRegistrationFragment.this);
                                    req.setMethod(WebConstant.HTTP_METHOD.GET);
                                    String url = WebConstant.BASE_SERVICE_URL + "/product/search";
                                    req.setUrl(url);
                                    JSONObject obj = new JSONObject();
                                    obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), VARIANT);
                                    obj.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
                                    obj.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandKey.toString());
                                    obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
                                    req.setParams(obj);
                                    req.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
                                    wh.execute(req);
                                } catch (Exception e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Records the chosen variant's id only; no request is sent, and the id goes out later as
        // variant_id in sendExchangeMode.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                checkVariantCount += 1;
                if (checkVariantCount > 2) {
                    if (i > 0) {
                        // Reads the text from the adapter view and reverse-maps it through
                        // variantMap like the other two spinners.
                        variant_selected = adapterView.getItemAtPosition(i).toString();
                        if (variant_selected != null) {
                            if (variantMap != null && variantMap.containsValue(variant_selected)) {
                                Iterator itr = variantMap.keySet().iterator();
                                while (itr.hasNext()) {
                                    Object key = itr.next();
                                    String value = variantMap.get(key);
                                    if (value.equalsIgnoreCase(variant_selected)) {
                                        variantkey = (String) key;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Toggles the full exchange detail block; initValue hides that block when an exchange
        // record already exists.
        editSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                }

            }
        });
        // Switches between the fixed text naming the saved vehicle and the brand, model and
        // variant selectors. sendSaveDataServer also turns this switch on when the existing
        // vehicle has variant id 0.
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
        // Turning image capture off hides the slots and also unchecks the more-images switch,
        // whose listener then hides the extra slots. The chosen images and Uris are kept and are
        // still sent.
        addImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                    addMoreImagesSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    addImagesLinearLayout.setVisibility(View.GONE);
                    addMoreImagesSwitchCompat.setVisibility(View.GONE);
                    // Unchecking here triggers addMoreImagesSwitchCompat's own listener, which
                    // hides addMoreImagesLinearLayout.
                    addMoreImagesSwitchCompat.setChecked(false);
                }

            }
        });
        // Shows the car3 to car5 slots (left, right, interior).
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
        // Both price watchers do the same thing, so editing either field recomputes the difference
        // from the current text of both.
        expectedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as 0.
                long eprice = 0l;
                long qprice = 0l;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    eprice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    qprice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                // Example: expected 500000 and quoted 450000 give -50000, which changeInDifference
                // shows as 50000 in red.
                difference = qprice - eprice;
                changeInDifference(difference);
                // With both prices at 0, changeInDifference would have shown "0", so the field is
                // blanked instead.
                if (qprice==0 && eprice==0) {
                    differenceEditText.setText(" ");
                }
            }
        });
        // Mirror of the expected-price watcher, so the result does not depend on which field
        // changed.
        quotedPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                long eprice = 0l;
                long qprice = 0l;
                if (HelperFunction.checkStringEmpty(expectedPriceEditText.getText().toString())) {
                    eprice = Long.valueOf(expectedPriceEditText.getText().toString());
                }
                if (HelperFunction.checkStringEmpty(quotedPriceEditText.getText().toString())) {
                    qprice = Long.valueOf(quotedPriceEditText.getText().toString());
                }
                difference = qprice - eprice;
                changeInDifference(difference);
                if (qprice==0 && eprice==0) {
                    differenceEditText.setText(" ");
                }
            }
        });


        return rootView;
    }

    /**
     * Sign selects the colour: a positive value is shown in green, a negative one as its absolute
     * value in red, and zero as "0" in the bg_registration1 colour. It needs an attached activity
     * for the colour lookups.
     */
    public void changeInDifference(long value) {
        if (value > 0) {
            differenceEditText.setText(String.valueOf(value));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (value < 0) {
            // Only the magnitude is shown; the colour alone tells the user which price is higher.
            value = Math.abs(value);
            differenceEditText.setText(String.valueOf(value));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        }else if (value==0){
            differenceEditText.setText(String.valueOf(value));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        }else {
            differenceEditText.setText(" ");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Drops the listener so no callback reaches a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for a host that wants a Uri from this fragment; onButtonPressed calls it when a
     * listener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Binds every view field from the inflated layout. Fields not looked up here, such as
     * tyreLifeEditText and the tyre replacement views, stay null, and initValue checks
     * tyreLifeEditText for null before using it.
     */
    private void initView(View view) {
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
        ownershipSpinner = (Spinner) view.findViewById(R.id.ownershipSpinner);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        interestedInRadioGroup = (RadioGroup) view.findViewById(R.id.interestedInRadioGroup);
        yesInterestedInRadioButton = (RadioButton) view.findViewById(R.id.yesInterestedInRadioButton);
        noInterestedInRadioButton = (RadioButton) view.findViewById(R.id.noInterestedInRadioButton);
        editExchangeLinearLayout = (LinearLayout) view.findViewById(R.id.editExchangeLinearLayout);
        editExchangeSwitchCompat = (SwitchCompat) view.findViewById(R.id.editExchangeSwitchCompat);
        editSwitchCompat = (SwitchCompat) view.findViewById(R.id.editSwitchCompat);
        carNameExistingTextView = (TextView) view.findViewById(R.id.carNameExistingTextView);
        selectExistingVehicleLayout = (LinearLayout) view.findViewById(R.id.selectExistingVehicleLayout);
        addImagesLinearLayout = (LinearLayout) view.findViewById(R.id.addImagesLinearLayout);
        addImagesSwitchCompat = (SwitchCompat) view.findViewById(R.id.addImagesSwitchCompat);
        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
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
        allSpinnersLayout = (LinearLayout) view.findViewById(R.id.allSpinnersLayout);
        allTextInputLayout = (LinearLayout) view.findViewById(R.id.allTextInputLayout);
        exchangeDetailCardView = (CardView) view.findViewById(R.id.exchangeDetailCardView);
        exchangeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeDetailLinearLayout);
        carTextView = (TextView) view.findViewById(R.id.carTextView);
        colorTextView = (TextView) view.findViewById(R.id.colorTextView);
        makeYearTextView = (TextView) view.findViewById(R.id.makeYearTextView);
        mileageKmTextView = (TextView) view.findViewById(R.id.mileageKmTextView);
        ownershipTextView = (TextView) view.findViewById(R.id.ownershipTextView);
        registrationNoTextView = (TextView) view.findViewById(R.id.registrationNoTextView);
        expectedPriceTextView = (TextView) view.findViewById(R.id.expectedPriceTextView);
        quotedPriceTextView = (TextView) view.findViewById(R.id.quotedPriceTextView);
        insuranceValidityTextView = (TextView) view.findViewById(R.id.insuranceValidityTextView);
        interestedinTextView = (TextView) view.findViewById(R.id.interestedinTextView);
        interestedinexchangeTextView = (TextView) view.findViewById(R.id.interestedinexchangeTextView);
        exchangeAllDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeAllDetailLinearLayout);
        step3RegistrationParentLayout = (LinearLayout) view.findViewById(R.id.step3RegistrationParentLayout);
        CustomerNameLayout = (LinearLayout) view.findViewById(R.id.CustomerNameLayout);
        customerNameValueTextView = (TextView) view.findViewById(R.id.customerNameValueTextView);
        interestedInTextViewLayout = (LinearLayout) view.findViewById(R.id.interestedInTextViewLayout);
        leadVechileNameValueTextView = (TextView) view.findViewById(R.id.leadVechileNameValueTextView);
        leadmobileTextViewLayout = (LinearLayout) view.findViewById(R.id.leadmobileTextViewLayout);
        leadmobileValueTextView = (TextView) view.findViewById(R.id.leadmobileValueTextView);
        dmsIdLayout = (LinearLayout) view.findViewById(R.id.dmsIdLayout);
        dmsIdValueTextView = (TextView) view.findViewById(R.id.dmsIdValueTextView);
        scNameLayout = (LinearLayout) view.findViewById(R.id.scNameLayout);
        scNameValueTextView = (TextView) view.findViewById(R.id.scNameValueTextView);
        exchangeTypeTextView = (TextView) view.findViewById(R.id.exchangeTypeTextView);
        scNameTextView = (TextView) view.findViewById(R.id.scNameTextView);
        exchangeFormDataLayout = (LinearLayout) view.findViewById(R.id.exchangeFormDataLayout);
        exchangeDetailRecycleView = (RecyclerView) view.findViewById(R.id.exchangeDetailRecycleView);
        exchangeDetailCardView2 = (CardView) view.findViewById(R.id.exchangeDetailCardView2);
        exchangeDetailsFormLayout = (LinearLayout) view.findViewById(R.id.exchangeDetailsFormLayout);
        replacementOptions = (TextView) view.findViewById(R.id.replacementOptions);
    }

    /**
     * Builds the make-year list with a prompt at index 0 and selects makeYear when it is known.
     * initValue calls it again after changing makeYear, which replaces the adapter.
     */
    private void populateYearSpinner() {
        List<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String selectMakeYear = getString(R.string.model_year);
        years.add(selectMakeYear);
        // Years run downward from the current year to 1900 inclusive. With current year Y, index 1
        // holds Y, and a make year of Y-3 sits at index 4.
        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        // getPosition looks the string up with equals, so makeYear has to be a plain four-digit
        // year string to match.
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = adapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Variant without a prompt row: index 0 is the current year, so a year's index is one less
     * than in the version above.
     */
    private void populateYearSpinner(String selectedMakeYear) {
        List<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = thisYear; i >= 1900; i--) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(adapter);
        if (HelperFunction.checkStringEmpty(selectedMakeYear)) {
            int spinnerPosition = adapter.getPosition(selectedMakeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }
    }

    /**
     * Remembers which EditText and Calendar the open picker is editing, then shows
     * DatePickerDialogFragment with the display field and the dialog id.
     */
    public void showDateDialog(EditText amendDateDisplay, Calendar mValue, int dateDialogId) {
        activeDateDisplay = amendDateDisplay;
        activeDate = mValue;
        DatePickerDialogFragment dateDialogFragment = new DatePickerDialogFragment(amendDateDisplay, dateDialogId);
        dateDialogFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Offers four actions for the slot stored in currentImageView: camera capture, gallery pick,
     * preview or cancel. Capture and pick finish later in onActivityResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The items are compared by their literal text, so changing a label means changing
                // the matching branch as well.
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    // ACTION_PICK limited to image MIME types; the selected Uri returns under
                    // PICK_FROM_FILE.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // A slot reset by its remove button holds a colour drawable, which fails this
                    // check and leads to "No image".
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent intent1 = new Intent(getActivity(), PreviewActivity.class);
                        // The preview receives the slot's Uri as a string under "path"; a null Uri
                        // joined with "" becomes the text "null".
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            intent1.putExtra("path", rcFrontImageUri + "");
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            intent1.putExtra("path", rcbackImageUri + "");
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            intent1.putExtra("path", insuranceImageUri + "");
                        } else if (currentImageView.getId() == car1ImageView.getId()) {
                            intent1.putExtra("path", carFrontImageUri + "");
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            intent1.putExtra("path", carBackImageUri + "");
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            intent1.putExtra("path", carLeftImageUri + "");
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            intent1.putExtra("path", carRightImageUri + "");
                        } else if (currentImageView.getId() == car5ImageView.getId()) {
                            intent1.putExtra("path", carInteriorImageUri + "");
                        }
                        startActivity(intent1);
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
     * Tests only PackageManager.FEATURE_CAMERA, the back-facing camera feature, so a device with
     * only a front camera gets the "doesn't support camera" toast.
     */
    private boolean isDeviceSupportCamera() {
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
     * Starts the camera capture flow after checking the required permissions.
     */
    private void captureImage() {
        // getOutputMediaFile returns nothing: it either requests a missing permission and stops,
        // or reaches loadImage, which starts the camera.
        getOutputMediaFile();
    }

    /**
     * Routes a camera or gallery result into the slot stored in currentImageView: the image is
     * displayed, the slot's Uri field is set, its hint is hidden and its remove button shown.
     * Results other than RESULT_OK are ignored, which leaves the slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            getActivity();
            // A cancelled capture or pick returns another code and changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                    try {
                        // fileUri was set in loadImage before the camera started, and onCreate
                        // restores it after recreation.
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

                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);

                                }
                            });
                        }
                        // The same slot mapping as the remove buttons: car1 front, car2 back, car3
                        // left, car4 right, car5 interior. The slot keeps the content or file Uri,
                        // which sendExchangeMode later compares with the cached server image.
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
                        } else if (currentImageView.getId() == car1ImageView.getId()) {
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
                        } else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }

                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (requestCode == PICK_FROM_FILE) {
                    // For a pick, the chosen image's Uri comes from the result Intent.
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        // openInputStream throws FileNotFoundException for an unreadable Uri; the
                        // outer catch then logs it and the slot is left untouched.
                        InputStream imageStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                        try {
                            // inJustDecodeBounds reads only the image header and builds no bitmap,
                            // so this pass touches the stream without using image memory; the
                            // result is not kept.
                            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                            boundsOptions.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(imageStream, null, boundsOptions);
                        } finally {
                            IOUtils.closeQuietly(imageStream);
                        }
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
                                File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
                    }
                    // Same slot routing as the camera branch, using the picked Uri.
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
                        } else if (currentImageView.getId() == car1ImageView.getId()) {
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
                        } else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException and OutOfMemoryError are logged instead of crashing, so a
            // failed pick simply leaves the slot unchanged.
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }

    }

    /**
     * Keeps the pending capture target across recreation; onCreate reads both keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
    }

    /**
     * Continues the capture flow once a permission is answered. An empty result array means the
     * request was cancelled and counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If the request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // After storage access is granted the whole chain runs again, so the camera permission
            // is checked next.
            case WRITE_PERMISSION_REQUEST_CODE:

                // Only the first result is read, because each request asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission was granted
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            // Camera access granted: storage was already checked before this request, so the
            // capture starts directly.
            case REQUEST_PERMISSION_SETTING_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission was granted
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns true only when storage access is already held. Otherwise it fires a request and
     * returns false at once, so in initValue a server image is loaded only if the permission was
     * held when that line ran.
     */
    private boolean getStoragePermission() {
        boolean isGrant = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isGrant = true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_PERMISSION_REQUEST_CODE);
        }
        return isGrant;
    }

    /**
     * Two-stage gate before capture. Example: with neither permission held, request 112 goes out;
     * once granted, this runs again, finds the camera permission missing and sends request 113;
     * once that is granted, loadImage starts the camera.
     */
    private void getOutputMediaFile() {
        boolean isWritePermission = false;
        boolean isCameraPermission = false;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isWritePermission = true;
        } else {
            isWritePermission = false;
        }

        // Storage is checked first because loadImage may write into the shared Pictures directory.
        if (isWritePermission == false) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_PERMISSION_REQUEST_CODE);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                isCameraPermission = true;
            } else {
                isCameraPermission = false;
            }

            // A missing camera permission is requested here; with it already held, capture starts
            // immediately.
            if (isCameraPermission == false) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_SETTING_CODE);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Creates a target file for the camera, records its Uri and absolute path, and launches the
     * capture for CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    private void loadImage() {
        File imageFile;
        File imageFileDir;
        // With external storage mounted the photo goes to the public Pictures directory under
        // SalesDocket; otherwise it goes to SalesDocket in app-private storage.
        if (isExternalStorageWritable()) {
            imageFileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            imageFileDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }
        // A failed mkdirs is only logged, and the capture is still attempted with a path inside
        // the missing directory.
        if (!imageFileDir.exists()) {
            if (!imageFileDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create SalesDocket directory");
            }
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names follow IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second get the
        // same name.
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        imageFile = new File(imageFileDir.getPath() + File.separator + imageFileName);

        // From Android 7 a content uri from the FileProvider is required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string has to match a FileProvider declared with that authority, or
            // getUriForFile throws.
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal" + ".provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }

        // Read and write access is granted to the named camera package and again through the
        // Intent flags, so whichever app handles the capture can write to the content Uri.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Recorded before launch because the result Intent gives no path; onActivityResult
        // displays the photo from this path.
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        // With no activity able to handle image capture, nothing starts and the user gets no
        // message.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Only the fully mounted state counts as writable; read-only media returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts both the mounted and the mounted-read-only states.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Fills a spinner from a string-array resource with the platform's simple item layouts.
     */
    private void populateSpinner(Spinner spinner, int i) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(i));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Requests the full brand list for all organizations; the reply is handled as BRAND and
     * refills the manufacturer spinner. Exceptions while building the request are logged and no
     * request is sent.
     */
    public void populateManufactureSpinner() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            String url = WebConstant.BASE_SERVICE_URL + "/product/search";
            req.setUrl(url);
            JSONObject obj = new JSONObject();
            // "no" widens the search beyond the user's own organization; returntype brand asks for
            // brand rows.
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.brand.name());
            req.setParams(obj);
            req.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            wh.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Single entry point for every reply started in this class; the response type set on each
     * request picks the branch.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Replies that arrive after the fragment has detached are dropped, since every branch
        // touches views or resources.
        if (getActivity() != null) {
            try {
                // A response flagged as an error is ignored silently; only the LEAD_DETAIL and
                // CREATE_LEAD branches show a server message.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // Reply to the exchange create or edit. Only status "1" does anything;
                        // anything else leaves the user on this screen with no message.
                        case CREATE_EXCHANGE:
                            JSONObject leadResponseObject = null;
                            try {
                                leadResponseObject = new JSONObject(response.getResponseString());
                                String str = leadResponseObject.optString(WebConstant.RES_PARAM_EXCHANGE.status.name(), null);
                                // A missing status comes back as null here (optString default), so
                                // the reply is skipped.
                                if (str != null) {
                                    if (!str.equalsIgnoreCase("error")) {
                                        if (str.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(leadResponseObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                JSONObject data = leadResponseObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // The new or edited record's id is needed to address
                                                // the upload, which goes to /product/old/{id}/edit.
                                                if (data != null && HelperFunction.hasJSON(data, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                                    String id = data.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
                                                    // Images were kept out of the main request; they are
                                                    // sent afterwards by a background service so
                                                    // navigation does not wait for the upload.
                                                    if (multipartImageMap != null && multipartImageMap.size() > 0) {
                                                        sendMultipartImages(id);
                                                    }
                                                }
                                            }
                                            // Navigation happens even when the reply carried no id
                                            // and no upload was started.
                                            if (isSaveClicked) {
                                                HelperFunction.makeToast(getActivity(), "Data saved");
                                                // The follow-up mode returns to the follow-up lead
                                                // list; every other mode goes to the dashboard.
                                                if (WebConstant.REDIRECT_CHECK.followup == mParam3) {
                                                    LeadListingFragment fragment = LeadListingFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.followup, mParam4);
                                                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                                } else {
                                                    Fragment mContent = DashBoardFragment.newInstance(getActivity());
                                                    ((MainActivity) getActivity()).loadChildFragment(mContent, null, DashBoardFragment.class.getName());
                                                }
                                            } else {
                                                // Next continues to step four with the same lead and
                                                // mode.
                                                Step4LeadRegistrationFragment fragment = Step4LeadRegistrationFragment.newInstance(leadMasterModel, mParam3, mParam4);
                                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step4LeadRegistrationFragment.class.getName());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Reply to the is_exchange PATCH from setExchangeStatus. Status "0" shows
                        // the server's error text, and status "1" continues with the exchange save
                        // whether the answer was yes or no.
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject responseObject = new JSONObject(response.getResponseString());
                                    String status = responseObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        // Error text is shown only when the reply carries an error
                                        // field.
                                        if (status.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(responseObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                String error = responseObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name());
                                                HelperFunction.makeToast(getActivity(), error);
                                            }
                                        } else if (status.equalsIgnoreCase("1")) {
                                            // The exchange data is sent only after the lead update
                                            // has succeeded.
                                            sendSaveDataServer();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        // Rebuilds modelMap and modelArray from the reply with the prompt at index
                        // 0, installs a new adapter, then preselects a row.
                        case MODEL:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                /**
                                 * In case response status not equals ERROR
                                 * **/
                                if (message != null && !message.equalsIgnoreCase("error")) {
                                    if (message.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray2 = commentJsonResponse.getJSONArray("data");
                                        // New instances each time, so models from an earlier brand
                                        // do not remain in the list.
                                        modelMap = new LinkedHashMap<>();
                                        modelArray = new ArrayList<>();
                                        String selectMonel = getResources().getString(R.string.prompt_model);
                                        modelArray.add(selectMonel);
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                            modelMap.put(key, value);
                                            modelArray.add(value);
                                        }
                                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        modelSpinner.setAdapter(adapter1);
                                        // modelName comes from VARIANT_DETAIL; savedModelName is
                                        // checked after it, so when both match a row the saved
                                        // name's row wins.
                                        if (HelperFunction.checkStringEmpty(modelName)) {
                                            for (int k = 0; k < modelArray.size(); k++) {
                                                if (modelArray.get(k).equalsIgnoreCase(modelName)) {
                                                    modelSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        // Lets a saved model be shown even when the list arrives
                                        // after initValue has run.
                                        if (savedModelName != null) {
                                            for (int k = 0; k < modelArray.size(); k++) {
                                                if (modelArray.get(k).equalsIgnoreCase(savedModelName)) {
                                                    modelSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Rebuilds the variant list the same way as MODEL, preselects by name, and
                        // otherwise falls back to the first real variant.
                        case VARIANT:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                /**
                                 * In case response status not equals ERROR
                                 * **/
                                if (message != null && !message.equalsIgnoreCase("error")) {
                                    if (message.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray2 = commentJsonResponse.getJSONArray("data");
                                        // Replaced wholesale so variants from the previous model
                                        // cannot be chosen.
                                        variantMap = new LinkedHashMap<>();
                                        variantArray = new ArrayList<>();

                                        String selectVarient = getResources().getString(R.string.prompt_variant);
                                        variantArray.add(selectVarient);
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                            variantMap.put(key, value);
                                            variantArray.add(value);
                                        }
                                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        variantSpinner.setAdapter(adapter1);
                                        // variantName from VARIANT_DETAIL is tried first, then
                                        // savedVarianName, whose match wins when both are found.
                                        if (HelperFunction.checkStringEmpty(variantName)) {
                                            for (int k = 0; k < variantArray.size(); k++) {
                                                if (variantArray.get(k).equalsIgnoreCase(variantName)) {
                                                    variantSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        if (savedVarianName != null) {
                                            for (int k = 0; k < variantArray.size(); k++) {
                                                if (variantArray.get(k).equalsIgnoreCase(savedVarianName)) {
                                                    variantSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        // Example: a reply with variants V1 and V2 and no saved
                                        // name leaves row 0 selected, so row 1 (V1) is selected
                                        // and V1's id becomes variantkey. The key is set here
                                        // because the listener skips its early callbacks.
                                        if (variantSpinner.getSelectedItemPosition() == 0 && variantSpinner.getAdapter().getCount() > 1) {
                                            variantSpinner.setSelection(1);
                                            // pre-select the first variant and remember its key
                                            if (variantMap.containsValue(variantSpinner.getSelectedItem().toString())) {
                                                Iterator itr = variantMap.keySet().iterator();
                                                while (itr.hasNext()) {
                                                    Object key = itr.next();
                                                    String value = variantMap.get(key);
                                                    if (value.equalsIgnoreCase(variantSpinner.getSelectedItem().toString())) {
                                                        variantkey = (String) key;
                                                    }
                                                }
                                            }
                                        }
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Fills the manufacturer spinner with segment names and selects the row
                        // equal to the static brand; no request with response type SEGMENT is sent
                        // in this class.
                        case SEGMENT:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                /**
                                 * In case response status not equals ERROR
                                 * **/
                                if (message != null && !message.equalsIgnoreCase("error")) {
                                    if (message.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray2 = commentJsonResponse.getJSONArray("data");
                                        segmentMap = new LinkedHashMap<>();
                                        segmentArray = new ArrayList<>();
                                        String selectsegment = getResources().getString(R.string.prompt_segments);
                                        segmentArray.add(selectsegment);
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);
                                            segmentMap.put(key, value);
                                            segmentArray.add(value);
                                        }
                                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, segmentArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        manufSpinner.setAdapter(adapter1);

                                        // The comparison ignores case and keeps the last match.
                                        if (HelperFunction.checkStringEmpty(brand)) {
                                            for (int k = 0; k < segmentArray.size(); k++) {
                                                if (segmentArray.get(k).equalsIgnoreCase(brand)) {
                                                    manufSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Fills the manufacturer spinner from brand_id and brand_name rows and
                        // then preselects from brand and savedBrandName.
                        case BRAND:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                /**
                                 * In case response status not equals ERROR
                                 * **/
                                if (message != null && !message.equalsIgnoreCase("error")) {
                                    if (message.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray2 = commentJsonResponse.getJSONArray("data");
                                        brandMap = new LinkedHashMap<>();

                                        brandArray = new ArrayList<>();
                                        String selectbrand = getResources().getString(R.string.prompt_manuf);
                                        brandArray.add(selectbrand);
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject1 = jsonArray2.getJSONObject(k);
                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);
                                            brandMap.put(key, value);
                                            brandArray.add(value);
                                        }
                                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, brandArray);
                                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        manufSpinner.setAdapter(adapter1);
                                        // brand starts as "1", so a row is only selected here if a
                                        // brand's name equals that text or onCreateView has
                                        // replaced it.
                                        if (HelperFunction.checkStringEmpty(brand)) {
                                            for (int k = 0; k < brandArray.size(); k++) {
                                                if (brandArray.get(k).equalsIgnoreCase(brand)) {
                                                    manufSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        // Checked after brand, so the saved exchange brand wins
                                        // when both match.
                                        if (savedBrandName != null) {
                                            for (int k = 0; k < brandArray.size(); k++) {
                                                if (brandArray.get(k).equalsIgnoreCase(savedBrandName)) {
                                                    manufSpinner.setSelection(k);
                                                }
                                            }
                                        }
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Status "error" shows the server's error text. Status "1" with a data
                        // object rebuilds leadMasterModel from the whole response and runs
                        // initValue, which fills every field from it.
                        case LEAD_DETAIL:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (message != null) {
                                    // The error text is shown only when the reply has an error
                                    // field.
                                    if (message.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(commentJsonResponse, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            String dataa = commentJsonResponse.getString(WebConstant.RES_LEAD_DETAIL.error.name());
                                            HelperFunction.makeToast(getActivity(), dataa);
                                        }
                                    } else {
                                        if (message.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(commentJsonResponse, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                JSONObject data = commentJsonResponse.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                                // The full response, not just data, is passed to
                                                // HelperFunction.getLeadMasterModel.
                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                                initValue();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // Pulls the id and name of the variant, segment and product out of the
                        // variant detail. The model and variant names are kept for later
                        // preselection, and the brand list is requested once a segment name is
                        // found.
                        case VARIANT_DETAIL:
                            try {
                                JSONObject commentJsonResponse = new JSONObject(response.getResponseString());
                                String message = commentJsonResponse.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                if (message != null) {
                                    if (!message.equalsIgnoreCase("error")) {
                                        if (message.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(commentJsonResponse, WebConstant.RES_VARIANT_DETAIL.data.name())) {
                                                JSONObject data = commentJsonResponse.getJSONObject(WebConstant.RES_VARIANT_DETAIL.data.name());
                                                if (data != null) {
                                                    JSONObject variantjsonObj, segmentjsonObj, productjsonObj;
                                                    if (HelperFunction.hasJSON(data, WebConstant.RES_VARIANT_DETAIL.variant.name())) {
                                                        variantjsonObj = data.getJSONObject(WebConstant.RES_VARIANT_DETAIL.variant.name());
                                                        if (variantjsonObj != null) {
                                                            if (HelperFunction.hasJSON(variantjsonObj, WebConstant.RES_VARIANT_DETAIL.id.name())) {
                                                                // Overwrites variantID with the server's value;
                                                                // variantkey is not changed here.
                                                                variantID = variantjsonObj.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                            }
                                                            if (HelperFunction.hasJSON(variantjsonObj, WebConstant.RES_VARIANT_DETAIL.name.name())) {
                                                                variantName = variantjsonObj.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(data, WebConstant.RES_VARIANT_DETAIL.segment.name())) {
                                                        segmentjsonObj = data.getJSONObject(WebConstant.RES_VARIANT_DETAIL.segment.name());
                                                        if (segmentjsonObj != null) {
                                                            if (HelperFunction.hasJSON(segmentjsonObj, WebConstant.RES_VARIANT_DETAIL.id.name())) {
                                                                segmentID = segmentjsonObj.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                            }
                                                            if (HelperFunction.hasJSON(segmentjsonObj, WebConstant.RES_VARIANT_DETAIL.name.name())) {
                                                                // Requesting the brand list from here means a lead
                                                                // with a known variant still gets a filled
                                                                // manufacturer spinner; it happens only when the
                                                                // segment has a name.
                                                                segmentName = segmentjsonObj.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                                populateManufactureSpinner();
                                                            }
                                                        }
                                                    }
                                                    if (HelperFunction.hasJSON(data, WebConstant.RES_VARIANT_DETAIL.product.name())) {
                                                        productjsonObj = data.getJSONObject(WebConstant.RES_VARIANT_DETAIL.product.name());
                                                        if (productjsonObj != null) {
                                                            if (HelperFunction.hasJSON(productjsonObj, WebConstant.RES_VARIANT_DETAIL.id.name())) {
                                                                modelID = productjsonObj.getInt(WebConstant.RES_VARIANT_DETAIL.id.name());
                                                            }
                                                            if (HelperFunction.hasJSON(productjsonObj, WebConstant.RES_VARIANT_DETAIL.name.name())) {
                                                                // Stored for the MODEL reply, which only comes after
                                                                // a brand is chosen and its models are requested.
                                                                modelName = productjsonObj.getString(WebConstant.RES_VARIANT_DETAIL.name.name());
                                                            }
                                                        }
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
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * GET /product/{variantID}/details with empty params; the reply is handled as VARIANT_DETAIL.
     * It is called only when variantID is positive.
     */
    private void getVariantDetailByID() {
        try {
            WebHandler wh = new WebHandler(getActivity(), false);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.GET);
            // variantID is placed in the path, so the id has to be set before this call.
            String url = WebConstant.BASE_SERVICE_URL + "/product/" + variantID + "/details";
            req.setUrl(url);

            JSONObject obj = new JSONObject();
            req.setParams(obj);
            req.setResponseType(Constants.RESPONSE_TYPE.VARIANT_DETAIL);
            wh.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the whole screen from leadMasterModel: editability, lead header, exchange photos and
     * fields, spinner preselection, step-three progress, the interest radio state and the
     * read-only summary, then runs the mandatory-field check. It runs on each LEAD_DETAIL reply.
     */
    private void initValue() {
        if (getActivity() != null) {
            try {
                LinearLayout step3RegistrationParentLayout = this.step3RegistrationParentLayout;
                // Lost and closed leads get the form disabled; every other mode enables it. The
                // Next and Save buttons are passed along in both cases.
                if (mParam3 == WebConstant.REDIRECT_CHECK.lost || mParam3 == WebConstant.REDIRECT_CHECK.closed) {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, false, nextButton, saveButton);
                } else {
                    HelperFunction.enableDisableViewGroup(step3RegistrationParentLayout, true, nextButton, saveButton);
                }
                // Everything below reads from the lead aggregate; without it only the navigation
                // validator runs.
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ArrayList<ProductModel> mArrayList = leadMasterModel.getProductModelArrayList();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
                    leadMasterModel.getBookingMasterModel();
                    // vID is the lead's primary variant and picks which entry of the product list
                    // names the lead's vehicle.
                    int vID = 0;
                    if (leadListingModel != null) {
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            vID = leadListingModel.getPrimaryVariantId();
                        }
                        // Example: salutation "mr", first name "abc" and no last name give "Mr Abc
                        // ", which is trimmed to "Mr Abc" before display.
                        String nameValue = "";
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            nameValue = nameValue + StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            nameValue = nameValue + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            nameValue = nameValue + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(nameValue)) {
                            customerNameValueTextView.setText(nameValue.trim());
                        }
                    }
                    /*PHONE AND EMAIL*/
                    if (leadMasterModel != null) {
                        // Only the phone list is displayed; the email string is assembled too but
                        // never shown.
                        if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                            String number = "";
                            String email = "";
                            for (int i = 0; i < phoneEmailModelArrayList.size(); i++) {
                                if (phoneEmailModelArrayList.get(i) != null) {
                                    PhoneEmailModel model = phoneEmailModelArrayList.get(i);
                                    // The first entry is always treated as a phone number,
                                    // whatever its type; later entries go by type. Example: [p1,
                                    // Email e1, Phone p2] gives "p1, p2".
                                    if (i == 0) {
                                        number = number.concat((phoneEmailModelArrayList.get(i)).getValue()) + ", ";
                                    } else {
                                        if (model.getHasPhoneOrEmail().equals("Phone")) {
                                            number = number.concat((phoneEmailModelArrayList.get(i)).getValue()) + ", ";
                                        }
                                        if (model.getHasPhoneOrEmail().equals("Email")) {
                                            email = email.concat((phoneEmailModelArrayList.get(i)).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                            // Strips only the final ", " separator.
                            String phone = number.replaceAll(", $", "").trim();
                            String emails = email.replaceAll(", $", "").trim();
                            leadmobileValueTextView.setText(phone);
                        }
                    }
                    // The DMS id row is shown only when an id exists, with a leading space after
                    // the label.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getDmsId())) {
                        dmsIdLayout.setVisibility(View.VISIBLE);
                        dmsIdValueTextView.setText(" " + leadListingModel.getDmsId());
                    }
                    // The assigned name row is shown only when the current user's type is set and
                    // the lead has an assigned first name; the last name is added when present.
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getType())) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                            scNameLayout.setVisibility(View.VISIBLE);
                            if (HelperFunction.checkStringEmpty(leadListingModel.getScassignedfirstName()) && HelperFunction.checkStringEmpty(leadListingModel.getScassignedlastName())) {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());
                            } else {
                                scNameValueTextView.setText(" " + leadListingModel.getScassignedfirstName());
                            }
                            // User type 1 labels the row with sm_name; any other type uses
                            // sc_name.
                            if (leadListingModel.getUserType() == 1) {
                                scNameTextView.setText(getString(R.string.sm_name));
                            } else {
                                scNameTextView.setText(getString(R.string.sc_name));
                            }

                        } else {
                            scNameLayout.setVisibility(View.GONE);
                        }
                    }

                    // The first product whose variant id equals vID names the lead's vehicle as
                    // "<model> <variant>", or "N/a" when either part is missing.
                    if (mArrayList != null && mArrayList.size() > 0) {
                        for (int i = 0; i < mArrayList.size(); i++) {
                            ProductModel model = mArrayList.get(i);
                            if (model != null) {
                                if (model.getVariantID() == vID) {
                                    leadVechileNameValueTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(model.getModelName()) && HelperFunction.checkStringEmpty(model.getVariantName())) {
                                        String carName = model.getModelName().toString().trim() + " " + model.getVariantName().trim();
                                        leadVechileNameValueTextView.setText(carName);
                                    } else {
                                        leadVechileNameValueTextView.setText("N/a");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Exchange record present: photos, field values, spinner choices and the
                    // record id come from it.
                    if (exchangeProductModel != null) {
                        if (exchangeProductModel.getId() > 0) {
                            exchangeID = exchangeProductModel.getId();
                        }
                        // A server photo is loaded only when its file location is set and storage
                        // permission is already held. Once loaded, the cached file supplies the
                        // slot's file name, path list and Uri, and the images section is opened.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageInsurance(), insuranceValidityImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    // This cache file's Uri is what sendExchangeMode compares with
                                    // the slot Uri later; if they still match, the image is not
                                    // re-uploaded.
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    insurancePicturePath = f.getName();
                                    insuranceImagePathArray = new ArrayList<String>();
                                    insuranceImagePathArray.add(insurancePicturePath);
                                    insuranceValidityImageTextView.setVisibility(View.GONE);
                                    removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                                    insuranceImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);

                                    addImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }

                        // RC front, RC back, car front and car back follow the same pattern as the
                        // insurance photo.
                        if (exchangeProductModel.getImageRcFront() != null && !exchangeProductModel.getImageRcFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageRcFront(), rcFrontImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcFrontPicturePath = f.getName();
                                    rcFrontImagePathArray = new ArrayList<String>();
                                    rcFrontImagePathArray.add(rcFrontPicturePath);
                                    rcFrontImageTextView.setVisibility(View.GONE);
                                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcFrontImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);

                                    addImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        if (exchangeProductModel.getImageRcBack() != null && !exchangeProductModel.getImageRcBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageRcBack(), rcBackImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcBackPicturePath = f.getName();
                                    rcBackImagePathArray = new ArrayList<String>();
                                    rcBackImagePathArray.add(rcBackPicturePath);
                                    rcBackImageTextView.setVisibility(View.GONE);
                                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcbackImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);

                                    addImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        if (exchangeProductModel.getImageCarFront() != null && !exchangeProductModel.getImageCarFront().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarFront(), car1ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car1PicturePath = f.getName();
                                    car1ImagePathArray = new ArrayList<String>();
                                    car1ImagePathArray.add(car1PicturePath);
                                    car1ImageTextView.setVisibility(View.GONE);
                                    car1RemoveImageButton.setVisibility(View.VISIBLE);
                                    carFrontImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);

                                    addImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        if (exchangeProductModel.getImageCarBack() != null && !exchangeProductModel.getImageCarBack().isEmpty() && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarBack(), car2ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car2PicturePath = f.getName();
                                    car2ImagePathArray = new ArrayList<String>();
                                    car2ImagePathArray.add(car2PicturePath);
                                    car2ImageTextView.setVisibility(View.GONE);
                                    car2RemoveImageButton.setVisibility(View.VISIBLE);
                                    carBackImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);

                                    addImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        // The left, right and interior photos also open the additional-images
                        // section, since their slots live there.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarLeft(), car3ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car3PicturePath = f.getName();
                                    car3ImagePathArray = new ArrayList<String>();
                                    car3ImagePathArray.add(car3PicturePath);
                                    car3ImageTextView.setVisibility(View.GONE);
                                    car3RemoveImageButton.setVisibility(View.VISIBLE);
                                    carLeftImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarRight(), car4ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car4PicturePath = f.getName();
                                    car4ImagePathArray = new ArrayList<String>();
                                    car4ImagePathArray.add(car4PicturePath);
                                    car4ImageTextView.setVisibility(View.GONE);
                                    car4RemoveImageButton.setVisibility(View.VISIBLE);
                                    carRightImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);
                                }


                            });
                        }
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior()) && getStoragePermission()) {
                            ImageLoader.getInstance().displayImage(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + exchangeProductModel.getImageCarInterior(), car5ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File f = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car5PicturePath = f.getName();
                                    car5ImagePathArray = new ArrayList<String>();
                                    car5ImagePathArray.add(car5PicturePath);
                                    car5ImageTextView.setVisibility(View.GONE);
                                    car5RemoveImageButton.setVisibility(View.VISIBLE);
                                    carInteriorImageUri = Uri.fromFile(f);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }


                            });
                        }
                        // Each filled field is written to both the editable control and its
                        // summary label, and counts once toward the 14 needed for a filled step
                        // button.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                            colorEditText.setText(StringUtils.capitalize(exchangeProductModel.getColor().trim()));
                            colorTextView.setText(StringUtils.capitalize(exchangeProductModel.getColor()));
                            // Count toward totalMandatoryFields, checked further below.
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // The year spinner is rebuilt so the new makeYear is selected.
                        if (exchangeProductModel.getModelYear() > 0) {
                            makeYear = String.valueOf(exchangeProductModel.getModelYear());
                            makeYearTextView.setText(makeYear);
                            populateYearSpinner();
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Zero mileage counts as missing and is neither shown nor counted.
                        if (exchangeProductModel.getMilage() > 0) {
                            mileageKmEditText.setText(String.valueOf(exchangeProductModel.getMilage()));
                            mileageKmTextView.setText("Mileage:" + String.valueOf(exchangeProductModel.getMilage()));
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        if (exchangeProductModel.getTyreLife() > 0) {
                            if (tyreLifeEditText != null) {
                                tyreLifeEditText.setText(String.valueOf(exchangeProductModel.getTyreLife()));
                            }
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Finds the ownership row by case-insensitive match against the same
                        // resource array the spinner uses; with no match row 0, the prompt, is
                        // selected.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                            String[] ownership = getResources().getStringArray(R.array.ownership_array);
                            int selectOwnership = 0;
                            for (int i = 0; i < ownership.length; i++) {
                                if (ownership[i].equalsIgnoreCase(exchangeProductModel.getOwnership())) {
                                    selectOwnership = i;
                                }
                            }
                            ownershipTextView.setText("Ownership:" + exchangeProductModel.getOwnership());
                            ownershipSpinner.setSelection(selectOwnership);
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // The registration number is shown in upper case.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                            registrationNoEditText.setText(exchangeProductModel.getRegistrationNumber().toUpperCase().trim());
                            registrationNoTextView.setText("Reg.No.:" + exchangeProductModel.getRegistrationNumber().toUpperCase());
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Setting the price text also fires the price watchers, which recompute
                        // the difference.
                        if (exchangeProductModel.getExpectedPrice() > 0) {
                            expectedPriceEditText.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                            expectedPriceTextView.setText("Expected Price:" + String.valueOf(exchangeProductModel.getExpectedPrice()));
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        if (exchangeProductModel.getQuotedPrice() > 0) {
                            quotedPriceEditText.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                            quotedPriceTextView.setText("Quoted Price:" + String.valueOf(exchangeProductModel.getQuotedPrice()));
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // Recomputed here from the model's values only when both prices are
                        // positive. Example: expected 300000 and quoted 320000 show 20000 in
                        // green.
                        if (exchangeProductModel.getExpectedPrice() > 0 && exchangeProductModel.getQuotedPrice() > 0) {
                            long expectedPriceD = exchangeProductModel.getExpectedPrice();
                            long quotedPriceD = exchangeProductModel.getQuotedPrice();
                            difference = quotedPriceD - expectedPriceD;
                            changeInDifference(difference);
                            if (quotedPriceD==0 && expectedPriceD==0) {
                                differenceEditText.setText(" ");
                            }
                        }
                        // The insurance date counts toward the total even when it fails to parse;
                        // a failed parse only leaves the summary label unchanged.
                        if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                            try {
                                // The server value is read as "yyyy-MM-dd hh:mm:ss" and shown as
                                // day-month-year with a short month name.
                                SimpleDateFormat formatdd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                Date ssdateFormat = formatdd.parse(exchangeProductModel.getInsuranceValidity());
                                SimpleDateFormat formatMMM = new SimpleDateFormat("dd-MMM-yyyy");
                                String dateFormat = formatMMM.format(ssdateFormat);
                                insuranceValidityTextView.setText("Insurance Validity:" + dateFormat);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // For an ArrayAdapter the item id is the position, so a value above 0
                        // means a row other than the prompt is selected.
                        if (manufSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields = currentMandatoryFields + 1;

                        }
                        if (modelSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        if (variantSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        if (makeYearSpinner.getSelectedItemId() > 0) {
                            currentMandatoryFields = currentMandatoryFields + 1;
                        }
                        // The saved record's variant becomes both variantID and variantkey, so a
                        // save without a new choice keeps it.
                        if (exchangeProductModel.getVariantID() > 0) {
                            variantID = exchangeProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }
                        // Triggers the same variant-detail or brand-list request as onCreateView.
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        // Saved names are stored for the later replies, and if a list is already
                        // loaded its row is selected at once.
                        ProductModel productModel = exchangeProductModel.getProductModel();
                        if (productModel != null) {
                            if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                savedBrandName = productModel.getBrandName();
                                // Selection stops at the first case-insensitive match and only if
                                // that index exists in the spinner's current adapter.
                                if (brandArray != null) {
                                    int count = 0;
                                    for (String bname : brandArray) {
                                        if (bname.equalsIgnoreCase(savedBrandName)) {
                                            if (manufSpinner.getAdapter().getCount() > count) {
                                                manufSpinner.setSelection(count);
                                                break;
                                            }
                                        }
                                        count += 1;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                savedModelName = productModel.getModelName();
                                if (modelArray != null) {
                                    int count = 0;
                                    for (String bname : modelArray) {
                                        if (bname.equalsIgnoreCase(savedModelName)) {
                                            if (modelSpinner.getAdapter().getCount() > count) {
                                                modelSpinner.setSelection(count);
                                                break;
                                            }
                                        }
                                        count += 1;
                                    }
                                }
                            }
                            if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                savedVarianName = productModel.getVariantName();
                                if (variantArray != null) {
                                    int count = 0;
                                    for (String bname : variantArray) {
                                        if (bname.equalsIgnoreCase(savedVarianName)) {
                                            if (variantSpinner.getAdapter().getCount() > count) {
                                                variantSpinner.setSelection(count);
                                                break;
                                            }
                                        }
                                        count += 1;
                                    }
                                }
                            }
                            // With both brand and model names known, the vehicle is shown as fixed
                            // text and the edit switch is offered; otherwise the selectors are
                            // shown for a fresh choice.
                            if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                                carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                                carTextView.setText(savedBrandName + " " + savedModelName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }
                        } else if (existingProductModel != null) {
                            // No exchange product: the lead's existing vehicle supplies the saved
                            // names, the brand key and the variant id.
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
                            // Both variantkey and variantID take the existing vehicle's variant.
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                                variantID = existingProductModel.getVariantID();
                                variantkey = String.valueOf(variantID);
                            }
                            // Same variant-detail or brand-list request as above.
                            if (variantID > 0) {
                                getVariantDetailByID();
                            } else {
                                populateManufactureSpinner();
                            }
                            // The old vehicle's make year from the listing model sets the year
                            // spinner through populateYearSpinner.
                            if (leadListingModel != null && leadListingModel.getOldVehicleMakeYear() > 0) {
                                makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                                populateYearSpinner();
                                makeYearSpinner.invalidate();
                            }
                            // Same fixed-text versus selectors choice as for the exchange product.
                            if (HelperFunction.checkStringEmpty(savedModelName) && HelperFunction.checkStringEmpty(savedBrandName)) {
                                carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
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
                    } else if (existingProductModel != null) {
                        // No exchange record on the lead: the names and brand key come from the
                        // existing vehicle.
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
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantID = exchangeProductModel.getVariantID();
                            variantkey = String.valueOf(variantID);
                        }
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        HelperFunction.checkStringEmpty(makeYear);
                        if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedBrandName)) {
                            carNameExistingTextView.setText(savedBrandName.trim() + " " + savedModelName.trim());
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // No vehicle information at all, so the selectors are shown and the edit
                        // switch is hidden.
                        carNameExistingTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExchangeLinearLayout.setVisibility(View.GONE);
                    }
                    // The same primary-vehicle lookup as the header, written into carNameTextView.
                    if (mArrayList != null && mArrayList.size() > 0) {
                        for (int i = 0; i < mArrayList.size(); i++) {
                            ProductModel model = mArrayList.get(i);
                            if (model != null) {
                                if (model.getVariantID() == vID) {
                                    carNameTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(model.getModelName()) && HelperFunction.checkStringEmpty(model.getVariantName())) {
                                        String carName = model.getModelName().toString().trim() + " " + model.getVariantName().trim();
                                        carNameTextView.setText(carName);
                                    } else {
                                        carNameTextView.setText("N/a");
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Fewer than 14 counted fields leave the step-three button hollow with text in
                    // the bg_registration1 colour; reaching 14 fills it.
                    if (currentMandatoryFields < totalMandatoryFields) {

                        step3Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step3Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step3Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }
                    // An existing exchange record collapses the detail form, which the edit switch
                    // reopens. Without a record the form stays open and both the summary card and
                    // the edit switch are hidden.
                    if (exchangeProductModel.getId() > 0) {
                        exchangeID = exchangeProductModel.getId();
                        exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                    } else {
                        exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                        exchangeDetailCardView.setVisibility(View.GONE);
                        editSwitchCompat.setVisibility(View.GONE);
                    }
                    // isExchange 0 checks No, 2 leaves both buttons unchecked so localValidation
                    // blocks saving until the user chooses, and any other value checks Yes. Each
                    // check fires the group listener, which shows or hides the form.
                    if (leadListingModel.getIsExchange() == 0) {
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(true);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    } else if (leadListingModel.getIsExchange() == 2) {
                        // Neither button is checked, so the group stays unselected.
                        yesInterestedInRadioButton.setChecked(false);
                        noInterestedInRadioButton.setChecked(false);
                    } else {
                        yesInterestedInRadioButton.setChecked(true);
                        noInterestedInRadioButton.setChecked(false);
                        HelperFunction.updateRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected");
                    }
                    // Appends the read-only summary rows for this lead.
                    this.exchangeDetailsFormData();
                }
                // Runs the header's mandatory-field check for the registration flow with the
                // current lead.
                TopNavigationValidator validator = new TopNavigationValidator(rootView, getActivity(), Step3LeadRegistrationFragment.class.getName(), "registration", leadMasterModel);
                validator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Reads the form into the fields that sendExchangeMode sends, with prompt rows turned into
     * empty strings and a fallback for the variant id, then sends.
     */
    private void sendSaveDataServer() {
        color = colorEditText.getText().toString().trim();
        mileage = mileageKmEditText.getText().toString().trim();
        // Row 0 is the ownership prompt, so ownership is sent empty.
        if (ownershipSpinner.getSelectedItemPosition() > 0) {
            ownership = ownershipSpinner.getSelectedItem().toString().trim();
        } else {
            ownership = "";
        }
        // The prompt row gives an empty make year.
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }
        registrationNo = registrationNoEditText.getText().toString().trim();
        expectedPrice = expectedPriceEditText.getText().toString().trim();
        quotedPrice = quotedPriceEditText.getText().toString().trim();
        // Without a usable variant key, the saved exchange variant is used first and then the
        // existing vehicle's variant.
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
                    // No exchange record: the existing vehicle's variant is used, and variant 0
                    // switches the screen to the vehicle selectors.
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    if (existingProductModel != null) {
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                        } else if (existingProductModel.getVariantID() == 0) {
                            // Turning the switch on runs its listener, which shows the selectors
                            // in place of the fixed vehicle name.
                            editExchangeSwitchCompat.setChecked(true);
                        }
                    }
                }
            }
        }
        if (editExchangeSwitchCompat.isChecked()) {
            radiogroupselectedvalue.equalsIgnoreCase("no");
        }
        if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {
            radiogroupselectedvalue.equalsIgnoreCase("no");
        }
        // insuranceValidity is converted from day-month-year with a short month name to
        // yyyy-MM-dd; on a parse failure it is sent unchanged.
        if (HelperFunction.checkStringEmpty(insuranceValidity)) {
            try {
                SimpleDateFormat formatMMM = new SimpleDateFormat("dd-MMM-yyyy");
                Date ssdateFormat = formatMMM.parse(insuranceValidity);
                SimpleDateFormat formatddrp = new SimpleDateFormat("yyyy-MM-dd");
                insuranceValidity = formatddrp.format(ssdateFormat);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Must run last, because it reads every field set above.
        sendExchangeMode();
    }


    /**
     * Sends the exchange fields as a multipart request, either creating a record or, when
     * exchangeID is positive, PATCHing it. It also decides which images go into multipartImageMap
     * for the upload that follows the reply.
     */
    private void sendExchangeMode() {
        try {
            HelperFunction.hideKeyboard(getActivity());
            // The reply arrives as CREATE_EXCHANGE in processResponse.
            WebHandler wh = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.MULTIPART);
            // Create endpoint; replaced below with the edit endpoint when a record already exists.
            String url = WebConstant.BASE_SERVICE_URL + "/product/old/create";
            req.setUrl(url);
            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.variant_id.name(), variantkey);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.model_year.name(), makeYear);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_life.name(), tyreLife);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.milage.name(), mileage);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.ownership.name(), ownership);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.registration_no.name(), registrationNo);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.insurance_validity.name(), insuranceValidity);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.expected_price.name(), expectedPrice);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.quoted_price.name(), quotedPrice);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.color.name(), color);
            object.put(WebConstant.REQ_PARAM_EXCHANGE.tyre_replacement.name(), tyrereplacementvalue);

            // Reset on every send so images from an earlier attempt are not uploaded again.
            multipartImageMap = new LinkedHashMap<>();
            // Edit mode: the record id goes in the path and _method PATCH is added to the form
            // fields.
            if (exchangeID > 0) {
                req.setUrl(WebConstant.BASE_SERVICE_URL + "/product/old/" + exchangeID + "/edit");
                object.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");
                // The kept file name is sent as /productexchange/<organization id>/<name>, e.g.
                // organization 7 and name abc gives /productexchange/7/abc; a single space marks a
                // removed image.
                if (HelperFunction.checkStringEmpty(rcFrontPicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + rcFrontPicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(rcBackPicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + rcBackPicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(insurancePicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + insurancePicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car1PicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car1PicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car2PicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car2PicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car3PicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car3PicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car4PicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car4PicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right.name(), " ");
                }
                if (HelperFunction.checkStringEmpty(car5PicturePath)) {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), "/productexchange/" + leadMasterModel.getLeadListingModel().getOrganizationID() + "/" + car5PicturePath);
                } else {
                    object.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior.name(), " ");
                }
                // A slot is queued for upload only when the server image is in the disk cache and
                // its file Uri differs from the slot's Uri, that is, when the user replaced it.
                if (rcFrontImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageRcFront());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(rcFrontImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_front_img.name(), rcFrontImageUri);
                        }
                    }
                }
                if (rcbackImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageRcBack());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(rcbackImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_rc_back_img.name(), rcbackImageUri);
                        }
                    }
                }
                if (insuranceImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageInsurance());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(insuranceImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_insurance_img.name(), insuranceImageUri);
                        }
                    }
                }
                if (carFrontImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarFront());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(carFrontImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_front_img.name(), carFrontImageUri);
                        }
                    }
                }
                if (carBackImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarBack());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(carBackImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_back_img.name(), carBackImageUri);
                        }
                    }
                }
                if (carLeftImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarLeft());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(carLeftImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_left_img.name(), carLeftImageUri);
                        }
                    }
                }
                if (carRightImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarRight());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(carRightImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_right_img.name(), carRightImageUri);
                        }
                    }

                }
                if (carInteriorImageUri != null) {
                    File f = ImageLoader.getInstance().getDiskCache().get(WebConstant.BASE_SERVICE_URL + "/file?fileloc=" + leadMasterModel.getExchangeProductModel().getImageCarInterior());
                    if (f != null) {
                        Uri uri = Uri.fromFile(f);
                        if (!uri.equals(carInteriorImageUri)) {
                            multipartImageMap.put(WebConstant.REQ_PARAM_EXCHANGE.image_car_interior_img.name(), carInteriorImageUri);
                        }
                    }
                }
            } else {
                // New record: every slot with a Uri is queued, since the server holds no images
                // yet.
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
            // Only the field JSON is attached; the images are sent later by sendMultipartImages
            // once the reply gives the record id.
            req.setParams(object);
            req.setResponseType(Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            wh.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Starts BackgroundUploadService with the edit URL for record id, multipart method, the
     * CREATE_EXCHANGE response type, lead_id and _method PATCH as JSON text, and the queued image
     * map.
     */
    private void sendMultipartImages(String id) {
        try {
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), leadId);
            paramJsonObject.put(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH");
            // Extras are read by the service using these exact keys, so the names must stay the
            // same on both sides.
            Intent backgoundService = new Intent(getActivity(), BackgroundUploadService.class);
            String url = WebConstant.BASE_SERVICE_URL + "/product/old/" + id + "/edit";
            backgoundService.putExtra("urlpath", url);
            backgoundService.putExtra("name_value_pair", false);
            backgoundService.putExtra("method", WebConstant.HTTP_METHOD.MULTIPART);
            backgoundService.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_EXCHANGE);
            backgoundService.putExtra("param", paramJsonObject.toString());
            // The map is passed through the Intent as a Serializable extra.
            backgoundService.putExtra("multipart_image_map", (Serializable) multipartImageMap);
            getActivity().startService(backgoundService);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends label and value rows describing the lead's exchange to the summary adapter's own
     * list and refreshes it. Rows are only ever added.
     */
    private void exchangeDetailsFormData() {
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                    // The adapter was set in onCreateView; its list is modified in place rather
                    // than replaced.
                    BookingFormDataListAdapter mAdapter = (BookingFormDataListAdapter) exchangeDetailRecycleView.getAdapter();
                    if (mAdapter != null) {
                        ArrayList<BookingFormDataModel> mDataset = mAdapter.getmDataset();
                        if (mDataset != null) {
                            if (leadListingModel != null) {
                                //In case not exchange
                                if (leadListingModel.getIsExchange() == 0) {
                                    // Not interested: a single "exchange is: no" row.
                                    exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                    mDataset.add(new BookingFormDataModel(getString(R.string.exchange_is), getString(R.string.no)));
                                } else {
                                    // Interested with a saved record: one row per filled field;
                                    // interested without a record: one "exchange is: yes" row.
                                    if (exchangeProductModel != null) {
                                        if (exchangeProductModel.getId() > 0) {
                                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                            ProductModel productModel = exchangeProductModel.getProductModel();
                                            if (productModel != null) {
                                                if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                                                    mDataset.add(new BookingFormDataModel(getString(R.string.manufacture), productModel.getBrandName()));
                                                }
                                                if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                                                    mDataset.add(new BookingFormDataModel(getString(R.string.model), productModel.getModelName()));
                                                }
                                                if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                    mDataset.add(new BookingFormDataModel(getString(R.string.varient), productModel.getVariantName()));
                                                }
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.color_delivery), exchangeProductModel.getColor()));
                                            }
                                            if (exchangeProductModel.getModelYear() > 0) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.model_year), String.valueOf(exchangeProductModel.getModelYear())));
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getOwnership())) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.prompt_ownership), exchangeProductModel.getOwnership()));
                                            }
                                            // Same date conversion as initValue; a parse failure
                                            // only omits the row.
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                                                try {
                                                    SimpleDateFormat formatdd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                                    Date ssdateFormat = formatdd.parse(exchangeProductModel.getInsuranceValidity());
                                                    SimpleDateFormat formatMMM = new SimpleDateFormat("dd-MMM-yyyy");
                                                    String dateFormat = formatMMM.format(ssdateFormat);
                                                    mDataset.add(new BookingFormDataModel(getString(R.string.insurance_validitys), dateFormat));
                                                } catch (java.text.ParseException e) {
                                                    Log.e(Step5LeadBookingFragment.class.getName(), e.getMessage(), e);
                                                }
                                            }
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.registration_number), exchangeProductModel.getRegistrationNumber()));
                                            }
                                            // "#" prints whole numbers with no decimals or
                                            // grouping, so 450000 is shown as 450000.
                                            DecimalFormat decimalFormat = new DecimalFormat("#");
                                            if (exchangeProductModel.getExpectedPrice() > 0) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.expected_prices), decimalFormat.format(exchangeProductModel.getExpectedPrice())));
                                            }
                                            if (exchangeProductModel.getQuotedPrice() > 0) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.quoted_prices), decimalFormat.format(exchangeProductModel.getQuotedPrice())));
                                            }
                                            if (exchangeProductModel.getMilage() > 0) {
                                                mDataset.add(new BookingFormDataModel(getString(R.string.mileage), String.valueOf(exchangeProductModel.getMilage())));
                                            }
                                            String text = "";
                                            // The stored value is comma-separated codes; each code
                                            // matching one of four string resources adds that
                                            // position's label followed by ",\n", and unknown
                                            // codes are skipped.
                                            if (HelperFunction.checkStringEmpty(exchangeProductModel.getTyreReplacement())) {
                                                List<String> tyreData = Arrays.asList(exchangeProductModel.getTyreReplacement().split(","));
                                                for (String data : tyreData) {

                                                    if (data.equalsIgnoreCase(getString(R.string.frontlhs))) {
                                                        text = text + getString(R.string.front_lhs) + ",\n";
                                                    }
                                                    if (data.equalsIgnoreCase(getString(R.string.frontrhs))) {
                                                        text = text + getString(R.string.front_rhs) + ",\n";
                                                    }
                                                    if (data.equalsIgnoreCase(getString(R.string.rearlhs))) {
                                                        text = text + getString(R.string.rear_lhs) + ",\n";
                                                    }
                                                    if (data.equalsIgnoreCase(getString(R.string.rearrhs))) {
                                                        text = text + getString(R.string.rear_rhs) + ",\n";
                                                    }
                                                }
                                                if (HelperFunction.checkStringEmpty(text)) {
                                                    // "$" also matches just before a final line break,
                                                    // so the last ",\n" loses its comma and trim removes
                                                    // the newline.
                                                    String str = text.replaceAll(",$", "").trim();
                                                    mDataset.add(new BookingFormDataModel(getString(R.string.tyre_replacement), str));
                                                }
                                            }
                                        } else {
                                            // Interested but the record id is not positive, so
                                            // only the interest is shown.
                                            exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                            mDataset.add(new BookingFormDataModel(getString(R.string.exchange_is), getString(R.string.yes)));
                                        }
                                    } else {
                                        exchangeFormDataLayout.setVisibility(View.VISIBLE);
                                        mDataset.add(new BookingFormDataModel(getString(R.string.exchange_is), getString(R.string.yes)));
                                    }

                                }
                            }
                        }
                        // Runs even when no rows were added.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * The only check is that one interest button is chosen; the other fields are not validated
     * before saving.
     */
    private boolean localValidation() {
        if (!HelperFunction.checkRadioGroupSelection(interestedInRadioGroup, getActivity(), "Selected", R.string.type_of_customer_message)) {
            return false;
        }
        return true;
    }

    /**
     * PATCHes the lead's is_exchange flag, 1 for Yes and 0 otherwise; the CREATE_LEAD reply then
     * triggers the exchange save. It needs leadMasterModel and its listing model to be set.
     */
    private void setExchangeStatus() {
        WebHandler wh = new WebHandler(getActivity(), true);
        YCRequest req = new YCRequest();
        req.setListener(this);
        String url = WebConstant.BASE_SERVICE_URL + "/lead/" + leadMasterModel.getLeadListingModel().getId();
        req.setUrl(url);
        req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        // Sent as form name and value pairs through setParamscheck rather than as JSON.
        List<NameValuePair> nameValuePairs = new ArrayList<>(2);
        // Any state other than Yes checked, including an unchecked group, sends 0.
        if (yesInterestedInRadioButton.isChecked()) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "1"));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_exchange.name(), "0"));
        }
        // The PATCH is tunnelled through the _method field of the form.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        req.setParamscheck(nameValuePairs);
        req.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        wh.execute(req);
    }
}
