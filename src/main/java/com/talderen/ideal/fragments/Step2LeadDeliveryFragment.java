package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.utils.HelperFunction;
import android.text.TextUtils;
import android.util.Log;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.YCRequest;
import org.json.JSONObject;
import android.content.res.Resources;
import android.widget.ArrayAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.Toast;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.LogUtils;
import java.util.HashSet;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.ideal.model.PhoneEmailModel;
import java.util.LinkedHashSet;
import java.util.Set;
import com.talderen.ideal.model.DeliveryMasterModel;
import java.text.ParseException;
import com.talderen.ideal.model.DocumentsModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.adapters.MainChipViewAdapter;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.OnChipClickListener;
import java.util.Locale;
import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import com.talderen.ideal.utils.BackgroundUploadService;
import com.talderen.ideal.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.io.Serializable;

public class Step2LeadDeliveryFragment extends Fragment implements WebHandlerListener, NumberPicker.OnValueChangeListener  {

    /**
     * Request code for the camera capture started in loadImage. onActivityResult matches it, while
     * gallery picks from attachFile use the literal 101, so the two kinds of result go to
     * different branches.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * onCreate also reads ARG_PARAM3 and ARG_PARAM4, but neither newInstance overload writes them,
     * so those values come back null unless a caller builds the arguments Bundle itself.
     */
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    public static final String BRAND = "brand";
    public static final String VARIANT = "variant";
    public static String product;
    public static final String COLOR = "color";
    public static final String PRODUCT = "product";
    public static final String SEGMENT = "segment";
    public static String brand="1";
    String carSelected;
    /**
     * Brand list for the existing vehicle. Its adapter comes from the BRAND reply, and a pick is
     * turned into brandkey through brandMap2, which then drives the models request for
     * modelExistingSpinner.
     */
    public  Spinner brandSpinner;
    private Spinner segmentSpinner;
    private Spinner modelSpinner;
    private Spinner variantSpinner;
    private Spinner variantColorSpinner;
    /**
     * Competition brand and model spinners, filled by the COMPETITIONPRODUCTS and
     * COMPETITIONMODELS replies. Their resolved ids are brandIDkey and modelKey3, and modelKey3 is
     * what finalWebCall sends as the interested competition model.
     */
    private Spinner brandIdSpinner;
    private Spinner modelIdSpinner;
    private Spinner engineSpinner;
    private Spinner bankNameSpinner;
    private Spinner makeYearSpinner;
    /**
     * Ids resolved from spinner text by reverse lookup in the matching key-to-name map. They keep
     * their last value when a spinner goes back to its prompt or a lookup misses, and the request
     * builders read them directly, so the id sent is always the last one resolved.
     */
    private String segmentkey;
    private String modelkey;
    private String variantkey;
    private String brandIDkey;
    private String colorkey;
    public String modelkey2;
    private String modelKey3;
    private String citykey;
    private String localitykey;
    String brandkey;
    String mbrandid;
    /**
     * Spinner item lists rebuilt by processResponse. Index 0 always holds a prompt string, which
     * is why the listeners and localValidation treat position 0 as nothing chosen.
     */
    private ArrayList<String> segmentArray;
    private ArrayList<String> modelArray;
    private ArrayList<String> variantArray;
    private ArrayList<String> variantArray2;
    private ArrayList<String> brandArray2;
    private ArrayList<String> brandArray3;
    private ArrayList<String> colorArray;
    private ArrayList<String> engineArray;
    private ArrayList<String> modelArray2;
    private ArrayList<String> modelArray3;
    private Calendar activeDate, startDate;
    private EditText activeDateDisplay;
    private ImageButton calendarWhenButton;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Lead id taken from the lead listing in onCreateView. It stays 0 without a lead model, and it
     * is embedded in the history, lead patch, booking and delivery requests.
     */
    private int leadID;
    /**
     * Starts as the Serializable argument and is replaced wholesale by the LEAD_DETAIL reply. Code
     * that runs before that reply sees the model the caller passed in.
     */
    private LeadMasterModel leadMasterModel;
    private View rootView;
    private Button step1Button;
    private Button step2Button;
    private Button step3Button;
    private Button step4Button;
    private Button step5Button;
    private Button nextButton;
    private Button nextSecondButton;
    private Button cancelButton;
    private RadioGroup purchaseModeRadioGroup;
    private RadioGroup paymentModeRadioGroup;
    private LinearLayout payoutPercentageLayout;
    private LinearLayout deliveryOrderLinearLayout;
    private NumberPicker payoutPercentageNumberPicker;
    /**
     * Labels for the payout percentage picker, built by setdata. The booking requests read
     * nums[picker value], so the picker range and this array must keep the same length.
     */
    private String[] nums;
    private TextView deliveryOrderImageTextView;
    private ImageView deliveryOrderImageView;
    private RadioButton cashPurchaseModeRadioButton;
    private RadioButton financePurchaseModeRadioButton;
    private TextInputLayout purchaseValeTextInputLayout;
    private EditText purchaseValueEditText;
    private EditText dsaNameEditText;
    private TextInputLayout dsaContactTextInputLayout;
    private EditText dsaMobileEditText;
    private EditText nameEditText;
    Button eprButton;
    private RadioGroup financeRadioGroup;
    private RadioGroup financeFromRadioGroup;
    private EditText otherBankEditText;
    private String bankkey;
    private String existingModelKey;
    private ChipView mTextChipLayout;
    public String leadid;
    private RadioButton activityradioButton;
    private RadioButton walkInradioButton;
    private ChipView carNameTextView;
    private TextView carNameOldTextView;
    private TextView existingVehicleNameTextView;
    private RadioButton teleInradioButton;
    private RadioButton referralradioButton;
    private RadioButton selfRadioButton;
    private RadioButton inHouseRadioButton;
    private RadioButton otherRadioButton;
    private RadioButton otherradioButton;
    public  Spinner variantExistingSpinner;
    public  Spinner modelExistingSpinner;
    private EditText otherEditText;
    private LinearLayout otherLinearLayout;
    private LinearLayout productDetailsLinearLayout;
    private SwitchCompat editProductSwitchCompat;
    private SwitchCompat editExistingVehicleSwitchCompat;
    private LinearLayout existingVehicleLinearLayout;
    /**
     * Camera output location. It is saved in onSaveInstanceState and restored in onCreateView, so
     * the capture result can still be found if the fragment is recreated while the camera app is
     * in front.
     */
    private Uri fileUri;
    private Uri mImageCaptureUri;
    /**
     * Map from multipart field name to the files to upload. sendMultipartImages builds a fresh one
     * for each upload and passes it to the service as an extra.
     */
    private Map<String, ArrayList<Uri>> multipartImageMap;
    /**
     * Per-spinner callback counters. Each listener increments its counter on every callback and
     * acts only once it passes a threshold (2 for most, 1 for brandIdSpinner). This keeps the
     * selections reported while the placeholder adapter and then the server adapter are installed
     * from firing follow-up requests. The counters are never reset.
     */
    int segemntcount = 0;
    int checkModelCount = 0;
    int checkVariantCount = 0;
    int checkVariantCount2= 0;
    int checkExistingModelCount = 0;
    int checkbrandCount = 0;
    int checkColorCount = 0;
    int checkBankCount=0;
    int checkBrandCount = 0;
    /**
     * Primary variant id copied from the lead listing by initValue. The product loop uses it to
     * put the primary variant's chip first.
     */
    int primaryVariantID = 0;
    int engine_position;
    private LinearLayout selectExistingVehicleLayout;
    /**
     * Image to attach to the delivery. It is set from a gallery pick, a camera capture or the
     * disk-cached copy of an existing delivery-order document, and the CREATE_DELIVERY reply
     * uploads only when it is non-null.
     */
    public Uri deliveryOrderImageUri;
    private LinearLayout interestSpinnerLinearLayout;
    boolean retval = true;
    /**
     * Chooses where the CREATE_LEAD reply navigates. True (save button) goes to the dashboard with
     * a toast; false (next button) goes to the step 3 fragment.
     */
    boolean isSaveClicked = false;
    /**
     * Collects display values (lead id, car name, existing vehicle details) in the CREATE_LEAD
     * reply. It is attached to leadMasterModel before the next fragment is created from that
     * model.
     */
    LeadModel leadModel =new LeadModel();
    private  String model_selected;
    private  String variant_selected;
    /**
     * Text of the checked purchase-mode radio button. Validation compares it with Finance ignoring
     * case, and bookingCreate and bookingUpdate overwrite it from the group before sending.
     */
    private  String payment = "";
    private String bank_selected;
    private  String city_selected;
    private  String locality_selected;
    private  String mParam1;
    private  String mParam2;
    private  String mParam3;
    private  String mParam4;
    private  String mParam5;
    private String mCurrentPhotoPath;
    private LinearLayout financeLayout,bankDSALayout,otherBankLayout,banknameLayout;
    /**
     * Unlike the other maps, this starts null and is only created by the SEGMENT reply, which is
     * why the segment listener checks it for null.
     */
    private LinkedHashMap<String,String> segmentMap;
    private LinkedHashMap<String,String> modelMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> modelMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String,String> bankListMap = new LinkedHashMap<>();
    /**
     * Form field name repeated once per selected variant id in the lead patch; the bracket suffix
     * matches the other repeated fields such as color_id[] and phone[].
     */
    private String variantid="variant[]";
    private String  segment_selected;
    private String  engine_selected;
    private String variant_selected2;
    private String  variantkey2;
    private String existingModelName;
    private String existingBrandName;
    private String existingVariantName;
    private String existingCompetitonModelName;
    private String existingCompetitonBrandName;
    /**
     * Key-to-name maps for the cascading lookups. Keys are server ids as strings and values are
     * the names shown. Listeners search the values to find the key, and when two entries share a
     * name the last one iterated wins.
     */
    private LinkedHashMap<String,String> localityMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> variantMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String > variantMap2 = new LinkedHashMap<>();
    private LinkedHashMap<String, String> brandMap2 = new LinkedHashMap<>();
    /**
     * Values are stored lower-cased while the colour spinner shows capitalised names, so lookups
     * either lower-case the selection or ignore case.
     */
    private LinkedHashMap<String,String> colorMap = new LinkedHashMap<>();
    private LinkedHashMap<String,String> existingModelMap = new LinkedHashMap<>();
    int checkEngineCount=0;
    private DisplayImageOptions defaultOptionUser;
    private ArrayList<String> bankArray;
    private ArrayList<String> localityArray;
    private ArrayList<String> existingModelArray = new ArrayList<>();
    /**
     * Variant ids of the chips, kept in insertion order without duplicates. The first entry is
     * sent as primary_variant_id and is also the one the colour request uses, so chip order
     * decides the primary variant.
     */
    private ArrayList<String> variantIDArrayList = new ArrayList<>();
    /**
     * Chips shown in the car-name chip view. The list is created in onCreateView before any server
     * reply can call initChipView, which adds to it.
     */
    ArrayList<Chip> mTagList2;
    /**
     * Make year of the existing vehicle as text. initValue sets it from the lead so
     * populateYearSpinner can preselect it; finalWebCall reloads it from the spinner and uses an
     * empty string for the prompt.
     */
    private String makeYear;
    /**
     * Variant name of the lead's first product, set when the VARIANT list arrives. Colour
     * refetches are skipped while the picked variant still equals it.
     */
    private String variant;
    private String color;
    private String color_selected;
    private int radioid = 0;
    /**
     * Values sent as is_existing_vehicle. Answering Yes to the first-time buyer question sends 0,
     * and any other answer sends 1.
     */
    private String CONSTANTFIRSTTIMEYES = "0";
    private String CONSTANTFIRSTTIMENO = "1";
    /**
     * Values sent as is_testdrive_given for a Yes test-drive answer and for any other answer.
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";

    /**
     * Booking and delivery ids from the lead detail, filled in initValue. bookingWebCall chooses
     * create or update for each by testing whether the id is above 0.
     */
    private int bookingId=0;
    private int deliveryId=0;
    /**
     * The step 2 header button is drawn filled only when currentMandatoryFields reaches this
     * total. initValue and the submit path add to the count as they find fields filled.
     */
    private int totalMandatoryFields=8;

    private int currentMandatoryFields=0;

    /**
     * Text of the checked first-time buyer button. It starts empty, so checks against No or Yes
     * are false until a choice is made.
     */
    private String firsttimevalue="";
    private String testdrivegiven;
    private String firsttimevale;
    private String finance_reason="finance_reason[]";

    private RadioGroup firstTimeBuyerRadioGroup,testDriveGivenRadioGroup;

    private Spinner carUsedTestDriveSpinner;
    private LinearLayout testDriveNoLinearLayout,testDriveLinerLayout, financeFromLinearLayout;
    private Spinner testDriveNoReasonSpinner;
    private RadioButton didnotAskRadioButton,noQuoteRadioButton,yesQuoteRadioButton;

    private String carUsed;
    private String otherReason;
    private RadioButton noTestDriveRadioButton,yesTestDriveRadioButton,noFirstTimeBuyerRadioButton,yesFirstTimeBuyerRadioButton;
    private EditText otherReasonEditText;
    private EditText whenQuoteEditText;
    private EditText whenTestDriveEditText;
    private LinearLayout yesQuoteLinearLayout;
    /**
     * Image view the picker dialog works on. onActivityResult shows the chosen image in it and
     * compares its id with deliveryOrderImageView to decide whether deliveryOrderImageUri is
     * updated; its id is kept across recreation.
     */
    private ImageView currentImageView =null;
    /**
     * Text of the checked finance-source button (In-House, Self or Other). The booking requests
     * branch on it to choose which finance fields to send.
     */
    private String financeFromTypeValue;

    private LinkedHashMap<String,String> brandMap3 = new LinkedHashMap<>();


    private LinkedHashMap<String,String> modelMap3 = new LinkedHashMap<>();

    private int checkModelCount2;
    private String enginekey;

    private RadioButton noInCompetitionRadioButton,yesInCompetitionRadioButton;
    private RadioGroup InterestedInCompetitionRadioGroup;
    private RadioGroup customerQuoteRadioGroup;
    /**
     * Text of the checked quote button, empty until a choice. It is compared with Yes in
     * validation, and with Yes or No when the delivery requests add sent_quote and quote_date.
     */
    private String customerQuoteStatus = "";
    private String CONSTANTQUOTEYES = "1";
    private String CONSTANTQUOTENO = "0";

    /**
     * Builds the fragment with two plain string arguments and no lead model. In that case
     * onCreateView skips the lead fetch, and the next button does nothing because leadMasterModel
     * stays null.
     */
    public static Step2LeadDeliveryFragment newInstance(String param1, String param2) {

        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the fragment for a given lead. The model travels in the arguments Bundle under the
     * key model, so it must be Serializable.
     */
    public static Step2LeadDeliveryFragment newInstance(LeadMasterModel leadMasterModel) {

        Step2LeadDeliveryFragment fragment = new Step2LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putSerializable("model",leadMasterModel);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Reads the arguments and prepares the image display options used for the delivery-order
     * image. This runs before onCreateView, so leadMasterModel is available when the view is
     * built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either factory's keys may be present; with the two-string overload the model lookup
        // returns null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");

        }
        // Images are cached in memory and on disk and decoded as RGB_565 (two bytes per pixel
        // instead of four). The launcher icon shows while loading, for an empty URI and on
        // failure. The disk cache matters because initValue turns the cached file of an existing
        // document into the upload source.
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
     * Inflates the layout, binds the widgets, restores camera state, starts the lead fetch,
     * installs placeholder adapters and attaches every listener. initView must run first so the
     * later calls find their widgets, and the listeners are attached after the placeholders so the
     * spinner counters can absorb the resulting callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_step2_lead_delivery, container, false);
        initView(rootView);
        // Restores what the camera flow needs after recreation: the output URI, the file path that
        // onActivityResult displays, and the image view the capture belongs to.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_view_id"));
        }
        // Configures the payout picker and fills nums. bookingCreate and bookingUpdate index nums,
        // so this must run before any submit.
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Constructed only for its work on rootView; the instance is not kept.
        new HeaderStepsDeliveryUtils(rootView, getActivity(), Step2LeadDeliveryFragment.class.getName(), leadMasterModel);
        HelperFunction.hideKeyboard(getActivity());
        // Only a lead with a positive id is fetched. The LEAD_DETAIL reply then calls initValue,
        // so the widgets stay at their defaults until it arrives.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel() != null) {
                if (leadMasterModel.getLeadListingModel().getId() > 0) {
                    leadID = leadMasterModel.getLeadListingModel().getId();
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        // Placeholder lists from string arrays keep each spinner usable until the server lists
        // replace them. The listeners below are attached afterwards, but Android still reports the
        // initial selection to them on the next layout pass, and that is one of the callbacks the
        // counters skip.
        populateYearSpinner();
        populateSpinner(segmentSpinner, R.array.segment_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateSpinner(variantExistingSpinner, R.array.variant_array);
        populateSpinner(testDriveNoReasonSpinner, R.array.test_drive_no_array);
        populateSpinner(variantColorSpinner, R.array.color_array);
        populateSpinner(bankNameSpinner, R.array.bankname_array);
        populateSpinner(engineSpinner,R.array.engine_array);
        populateSpinner(brandIdSpinner,R.array.brands_array);
        populateSpinner(modelIdSpinner,R.array.model_array);

        // Yes shows the date, car and person fields; No shows the reason spinner. Only the layouts
        // change, and values already entered stay.
        testDriveGivenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.VISIBLE);
                        testDriveNoLinearLayout.setVisibility(View.GONE);
                        break;
                    case R.id.noTestDriveRadioButton:
                        testDriveLinerLayout.setVisibility(View.GONE);
                        testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Keeps customerQuoteStatus equal to the checked button's text and shows the quote date
        // field only for the yes button.
        customerQuoteRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.VISIBLE);
                        // The label text is stored, not a code; deliveryCreate and deliveryUpdate
                        // compare it with Yes and No.
                        customerQuoteStatus = yesQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noQuoteRadioButton:
                        yesQuoteLinearLayout.setVisibility(View.GONE);
                        customerQuoteStatus = noQuoteRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });
        // Yes hides every existing-vehicle view and unchecks the edit switch. No shows the stored
        // vehicle's name with the edit switch when the name view holds text; otherwise it shows
        // the brand, model and year selectors directly.
        firstTimeBuyerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.yesFirstTimeBuyerRadioButton:
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.GONE);
                        editExistingVehicleSwitchCompat.setChecked(false);
                        // finalWebCall reads the checked button again before sending, so this copy
                        // matters mainly to localValidation and the CREATE_LEAD reply.
                        firsttimevalue = yesFirstTimeBuyerRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noFirstTimeBuyerRadioButton:
                        if (HelperFunction.checkStringEmpty(existingVehicleNameTextView.getText().toString().trim())) {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                            existingVehicleNameTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                        } else {
                            existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        }
                        firsttimevalue = noFirstTimeBuyerRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(firstTimeBuyerRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        // Both date fields open the same picker dialog, which writes into the field passed to it.
        // finalservice and the delivery requests later parse that text with the dd-MMM-yyyy
        // pattern.
        whenTestDriveEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialogFragment(whenTestDriveEditText, 1).show(getFragmentManager(), "DatePicker");
            }
        });

        whenQuoteEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialogFragment(whenQuoteEditText, 1).show(getFragmentManager(), "DatePicker");
            }
        });

        // A segment pick refreshes the model list; as with the other spinners, the first two
        // callbacks are skipped.
        segmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                segemntcount++;
                if (segemntcount > 2) {
                    // Back at the prompt, this greys the prompt text and resets the model and
                    // variant spinners to their placeholders, so no downstream choice stays
                    // visible.
                    if (position == 0) {
                        if (parent != null) {
                            if (parent.getChildAt(0) != null) {
                                ((TextView) parent.getChildAt(0).findViewById(android.R.id.text1)).setTextColor(getResources()
                                        .getColor(R.color.lighter_gray));
                                populateSpinner(variantSpinner, R.array.variant_array);
                                populateSpinner(modelSpinner, R.array.model_array);
                            }
                        }
                    }
                    if (position != 0) {
                        segment_selected = segmentSpinner.getItemAtPosition(position).toString();
                        if (segment_selected != null) {
                            if (segmentMap != null) {
                                if (segmentMap.containsValue(segment_selected)) {

                                    // Reverse lookup from display name to id. containsValue needs
                                    // an exact match while the loop ignores case, so the key
                                    // changes only when the exact name is in the map.
                                    for (Object key : segmentMap.keySet()) {
                                        if (segmentMap.get(key).equalsIgnoreCase(segment_selected)) {
                                            segmentkey = (String) key;
                                        }

                                    }
                                }
                            }
                            // segmentkey is null only before the first successful lookup. After
                            // that, every non-prompt pick resets the variants and reloads the
                            // models.
                            if (segmentkey != null) {
                                populateSpinner(variantSpinner, R.array.variant_array);
                                modelSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A model pick resolves modelkey and requests its engine types; populateEngineSpinner
        // sends modelkey as the product filter.
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount++;
                if (checkModelCount > 2) {
                    if (position > 0) {
                        model_selected = modelSpinner.getItemAtPosition(position).toString();
                        if (model_selected != null) {
                            if (modelMap != null) {
                                if (modelMap.containsValue(model_selected)) {

                                    for (Object key : modelMap.keySet()) {
                                        if (modelMap.get(key).equalsIgnoreCase(model_selected)) {
                                            modelkey = (String) key;
                                        }

                                    }
                                }
                            }
                            if (modelkey != null) {
                                populateEngineSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Resolves brandkey from brandMap2 and loads that brand's models. There is no position
        // check here; the prompt text is not in the map, so choosing it leaves brandkey as it was.
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                checkbrandCount++;
                if (checkbrandCount > 2) {
                    if (value != null) {
                        if (brandMap2 != null) {
                            if (brandMap2.containsValue(value)) {

                                for (Object key : brandMap2.keySet()) {
                                    if (brandMap2.get(key).equalsIgnoreCase(value)) {
                                        brandkey = (String) key;
                                    }

                                }
                            }
                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                getModelsByBrand();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Resolves existingModelKey and loads that model's variants into variantExistingSpinner.
        // The prompt leaves the key unchanged, as with the brand spinner.
        modelExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                checkExistingModelCount++;
                if (checkExistingModelCount > 2) {
                    if (value != null) {
                        if (existingModelMap != null) {
                            if (existingModelMap.containsValue(value)) {

                                for (Object key : existingModelMap.keySet()) {
                                    if (existingModelMap.get(key).equalsIgnoreCase(value)) {
                                        existingModelKey = (String) key;
                                    }

                                }
                            }
                            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                                variantFirstTimeSpinner();
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Must exist before any LEAD_DETAIL or VARIANT handling calls initChipView.
        mTagList2 = new ArrayList<>();

        // Each variant pick adds a chip labelled with the model and variant names and records the
        // variant id. The id list gains no duplicate because initChipView de-duplicates it.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount++;

                if (checkVariantCount > 2) {
                    if (position > 0) {
                        variant_selected = parent.getItemAtPosition(position).toString();
                        if (variant_selected != null) {
                            if (variantMap != null) {
                                if (variantMap.containsValue(variant_selected)) {

                                    for (Object key : variantMap.keySet()) {
                                        if (variantMap.get(key).equalsIgnoreCase(variant_selected)) {
                                            variantkey = (String) key;
                                        }

                                    }
                                }
                            }
                            // A chip is added only when a variant id has been resolved; variantkey
                            // keeps an earlier id if the picked name is not in the map.
                            if (HelperFunction.checkStringEmpty(variantkey)) {
                                initChipView(model_selected + " " + variant_selected,variantkey);
                            }
                            // Colours are fetched only while exactly one chip exists and the
                            // picked variant differs from the stored variant.
                            if(mTagList2.size()==1) {
                                if (!variant_selected.equalsIgnoreCase(variant) && variantIDArrayList!=null) {
                                    getColor();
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

        // Records the existing vehicle's variant id in variantkey2, which the CREATE_LEAD reply
        // converts to an int for leadModel. No request follows.
        variantExistingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkVariantCount2++;

                if (checkVariantCount2 > 2) {
                    if (position > 0) {
                        variant_selected2 = parent.getItemAtPosition(position).toString();

                        if (variant_selected2 != null) {

                            if (variantMap2 != null) {
                                if (variantMap2.containsValue(variant_selected2)) {

                                    for (Object key : variantMap2.keySet()) {
                                        if (variantMap2.get(key).equalsIgnoreCase(variant_selected2)) {
                                            variantkey2 = (String) key;

                                        }

                                    }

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

        // Records colorkey for the chosen colour. It is sent as color_id[] for the primary variant
        // and as vehicle_color in the booking requests.
        variantColorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkColorCount++;

                if (checkColorCount > 2) {
                    if (position > 0) {
                        color_selected = parent.getItemAtPosition(position).toString();

                        if (color_selected != null) {

                            if (colorMap != null) {
                                // The map holds lower-cased names, so the capitalised spinner text
                                // is lower-cased for the exact containsValue test. Example: server
                                // colour RED is stored as red and shown as Red; picking Red tests
                                // red, and then the loop finds its key.
                                if (colorMap.containsValue(color_selected.toLowerCase())) {

                                    for (Object key : colorMap.keySet()) {
                                        if (colorMap.get(key).equalsIgnoreCase(color_selected)) {
                                            colorkey = (String) key;

                                        }

                                    }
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

        // Resolves bankkey for the booking requests and shows the free-text bank field when the
        // others entry is picked under In-House or Self finance. No counter gates this handler;
        // only position 0, the prompt, is ignored.
        bankNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkBankCount++;

                    if (position > 0) {
                        bank_selected = parent.getItemAtPosition(position).toString();

                        if (bank_selected != null) {

                            if (bankListMap != null) {
                                if (bankListMap.containsValue(bank_selected)) {

                                    for (Object key : bankListMap.keySet()) {
                                        if (bankListMap.get(key).equalsIgnoreCase(bank_selected)) {
                                            bankkey = (String) key;

                                        }
                                    }

                                }
                            }

                            // -1 means no finance-source button is checked, which is the state
                            // after the cash option clears the group.
                            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();

                            // find which radio button is selected
                            if(selectedId!=-1) {
                                View radioButton = rootView.findViewById(selectedId);
                                String value=((RadioButton)radioButton).getText().toString();

                                if (HelperFunction.checkStringEmpty(bank_selected) && HelperFunction.checkStringEmpty(value) && value.equalsIgnoreCase("In-House") || value.equalsIgnoreCase("Self")) {
                                    if(bank_selected.equalsIgnoreCase(getString(R.string.others))){
                                        otherBankLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        otherBankLayout.setVisibility(View.GONE);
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

        // The car-used list is loaded when yes is tapped; initTestDriveValue also loads it for a
        // stored test drive.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                carUsedSpinner();

            }
        });
        // Tapping No reloads the brand list, so the existing-vehicle selectors have data even if
        // the edit switch is never turned on.
        noFirstTimeBuyerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand();
            }
        });
        // Decides whether the step is submitted or just skipped. With an approval record, a status
        // above 1 submits and anything else moves on without saving. Without one, a first
        // follow-up in state delivered moves on and every other state submits.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no lead model the click does nothing.
                if (leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        // The DISCOUNT_APPROVAL branch unlocks the fields for the same values
                        // above 1, so an unlocked form is also a submitted one.
                        if (discountApprovalModel.getApprovalStatus() > 1) {

                            if (localValidation()) {
                                // False sends the CREATE_LEAD reply on to step 3 rather than to
                                // the dashboard.
                                isSaveClicked = false;
                                finalservice();
                            }

                        } else {

                            // Moves on without saving; the next step receives the current
                            // leadMasterModel.
                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadBookingFragment.class.getName());

                        }
                    } else {

                        // Only the first follow-up's state is checked here, while initValue looks
                        // at every follow-up.
                        if ("delivered".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())) {
                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadBookingFragment.class.getName());
                        } else {

                            if (localValidation()) {
                                isSaveClicked = false;
                                finalservice();
                            }
                        }
                    }

                }
            }
        });
        // Shown instead of the next button when the step is locked; it moves on without validating
        // or saving.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);

                ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());

            }
        });

        // Same validation and submit chain as the next button, but the CREATE_LEAD reply then
        // shows a toast and returns to the dashboard.
        eprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    isSaveClicked = true;
                    finalservice();
                }
            }
        });
        // Leaves the flow; nothing entered on this step is sent.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

          // The free-text reason appears only for the entry reading Others in any case;
          // finalservice and localValidation test the same text.
          testDriveNoReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
        // On shows the model, engine and variant selectors in place of the saved car name and
        // reloads the model list. Off only hides them, and chips already added stay in
        // variantIDArrayList.
        editProductSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carNameOldTextView.setVisibility(View.GONE);
                    productDetailsLinearLayout.setVisibility(View.VISIBLE);
                    modelSpinner();
                } else {
                    carNameOldTextView.setVisibility(View.VISIBLE);
                    productDetailsLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        // On swaps the stored vehicle text for the selectors and reloads the brands;
        // localValidation then requires brand, model and year.
        editExistingVehicleSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    existingVehicleNameTextView.setVisibility(View.GONE);
                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                    brand();

                } else {
                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                    selectExistingVehicleLayout.setVisibility(View.GONE);
                }
            }
        });

        // Cash clears the finance source and hides the finance, bank and delivery-order views.
        // Finance shows the finance-source group and the delivery-order image. In both cases
        // payment gets the button text and the finance-source group is marked unselected.
        purchaseModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cashPurchaseModeRadioButton:
                        // Clearing the group fires its listener with -1, which matches no case
                        // there.
                        financeFromRadioGroup.clearCheck();
                        financeFromLinearLayout.setVisibility(View.GONE);
                        otherLinearLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.GONE);
                        deliveryOrderLinearLayout.setVisibility(View.GONE);
                        payment = cashPurchaseModeRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                        break;
                    case R.id.financePurchaseModeRadioButton:
                        financeFromLinearLayout.setVisibility(View.VISIBLE);
                        bankNameSpinner.setVisibility(View.GONE);
                        otherBankLayout.setVisibility(View.GONE);
                        deliveryOrderLinearLayout.setVisibility(View.VISIBLE);
                        payment = financePurchaseModeRadioButton.getText().toString();

                        HelperFunction.updateRadioGroupSelection(purchaseModeRadioGroup, getActivity(), "Selected");
                        HelperFunction.removeRadioGroupSelection(financeFromRadioGroup, getActivity(), "UnSelected");
                        break;
                }
            }
        });

        // In-House and Self show the bank spinner and reload the bank list. Other shows the
        // free-text finance field and hides the bank views. The button's label becomes
        // financeFromTypeValue.
        financeFromRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.inHouseRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.VISIBLE);
                        otherLinearLayout.setVisibility(View.GONE);
                        financeFromTypeValue = inHouseRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        // Each switch to In-House or Self requests the bank list again; the reply
                        // rebuilds the spinner and reselects the booking's bank.
                        getBanksList();
                        break;
                    case R.id.selfRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.VISIBLE);
                        otherLinearLayout.setVisibility(View.GONE);
                        financeFromTypeValue = selfRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        getBanksList();
                        break;
                    case R.id.otherRadioButton:
                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                        bankNameSpinner.setVisibility(View.GONE);
                        otherLinearLayout.setVisibility(View.VISIBLE);
                        otherBankLayout.setVisibility(View.GONE);
                        financeFromTypeValue = otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });

        // An engine pick requests the variants of modelkey and resets the variant spinner to its
        // placeholder until the VARIANT reply installs the real list.
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkEngineCount++;
                if (checkEngineCount > 2) {
                    if (position > 0) {
                        engine_selected = engineSpinner.getItemAtPosition(position).toString();
                        engine_position = position;
                        if (engine_selected != null) {
                            // The engine name itself is kept as enginekey; variantSpinner does not
                            // send it.
                            enginekey = engine_selected;

                            if (enginekey != null) {
                                variantSpinner();
                                // Runs right after the asynchronous request is queued, so the
                                // placeholder shows first and the VARIANT reply replaces it.
                                populateSpinner(variantSpinner, R.array.variant_array);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Remembers which image view the dialog serves. onActivityResult writes into
        // currentImageView, so it must be set before the picker or camera is opened.
        deliveryOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        // The group listener only updates the selection marker; showing or hiding the competition
        // spinners is done by the button click listeners below.
        InterestedInCompetitionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.yesInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.noInCompetitionRadioButton:
                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                    case R.id.didnotAskRadioButton:

                        HelperFunction.updateRadioGroupSelection(InterestedInCompetitionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }
        });
        // Yes shows the competition brand and model spinners and loads the brand list;
        // finalWebCall then sends modelKey3 as the interested model.
        yesInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.VISIBLE);
                populateCompetitionBrandSpinner();
            }
        });
        noInCompetitionRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });
        didnotAskRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestSpinnerLinearLayout.setVisibility(View.GONE);
            }
        });

        // A competition brand pick loads that brand's models, and going back to the prompt resets
        // the model spinner to its placeholder. This spinner skips only its first callback.
        brandIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = brandIdSpinner.getItemAtPosition(position).toString();
                checkBrandCount++;
                if (checkBrandCount > 1) {
                    if (position > 0) {
                        if (value != null) {
                            if (brandMap3 != null) {
                                if (brandMap3.containsValue(value)) {

                                    for (Object key : brandMap3.keySet()) {
                                        if (brandMap3.get(key).equalsIgnoreCase(value)) {
                                            brandIDkey = (String) key;
                                        }

                                    }
                                }
                                if (HelperFunction.checkStringEmpty(brandIDkey)) {
                                    competitionModelSpinner(brandIDkey);
                                }
                            }
                        }
                    } else {
                        populateSpinner(modelIdSpinner, R.array.model_array);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the competition model id; no request follows.
        modelIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkModelCount2++;
                if (checkModelCount2 > 2) {
                    if (position > 0) {
                        String value = parent.getItemAtPosition(position).toString();
                        if (value != null) {
                            if (modelMap3 != null) {
                                if (modelMap3.containsValue(value)) {

                                    for (Object key : modelMap3.keySet()) {
                                        if (modelMap3.get(key).equalsIgnoreCase(value)) {
                                            modelKey3 = (String) key;
                                        }

                                    }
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

        return rootView;
    }

    /**
     * Requests every competition product; the COMPETITIONPRODUCTS reply derives the brand list
     * from the brand object nested in each product.
     */
    private void populateCompetitionBrandSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/allproducts");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONPRODUCTS);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the products of one competition brand, with the brand id in the path.
     */
    private void competitionModelSpinner(String brand) {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/competitionproduct/" + brand + "/products");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COMPETITIONMODELS);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads the variants of the existing vehicle model with current_organization_only set to no.
     * The caller has already checked that existingModelKey is non-empty.
     */
    private void variantFirstTimeSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), existingModelKey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT2);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads the models of the existing vehicle's brand with current_organization_only set to no;
     * called only after brandkey is found non-empty.
     */
    private void getModelsByBrand() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            object.put(WebConstant.REQ_PARAM_FILTER.brand.name(), brandkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.PRODUCT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads the current organization's models for the wanted car. Only the return type and
     * organization filter are sent, with no segment or brand filter.
     */
    private void modelSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");

            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the engine types for modelkey within the current organization; the reply type is
     * ENGINE_TYPE.
     */
    private void populateEngineSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.engine_type.name());
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey);
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.ENGINE_TYPE);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the details of the first variant in variantIDArrayList, whose colours the COLOR
     * reply filters by organization. With an empty list, get(0) throws inside the try and is only
     * logged, so no request goes out.
     */
    private void getColor() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + variantIDArrayList.get(0));

            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.COLOR);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Loads every bank. Unlike the other lookups, the GET_BANK_DETAIL reply is a bare JSON array.
     */
    public void getBanksList() {

        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/bank/listall");

            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.GET_BANK_DETAIL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Checks the form in a fixed order, stops at the first failure with a toast and returns false,
     * and the callers then send nothing. The car choice applies only while the product switch is
     * on; colour is always required; the test-drive branch depends on the checked button; finance
     * needs a source and then free text or a bank; a Yes quote needs a date and a quote answer is
     * always needed; a Yes competition answer needs a brand and model; a No first-time answer
     * needs brand, model and year while the selectors show.
     */
    private boolean localValidation() {

        String whenTestDrive = whenTestDriveEditText.getText().toString();
        String whenQuote = whenQuoteEditText.getText().toString();

        String trdFirstName = nameEditText.getText().toString();
        String finance = otherEditText.getText().toString();
        int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        String othrReason = otherReasonEditText.getText().toString();

        int selectedId1 = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
        RadioButton isFirstTimeBuyrbtn = (RadioButton) rootView.findViewById(selectedId1);

        // The car selectors are checked only while the product switch is on; otherwise the chips
        // loaded from the lead stand.
        if (editProductSwitchCompat.isChecked()) {

            if (modelSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                modelSpinner.requestFocus();
                return false;
            }
            // Engine is required although it is not sent, because variants are only loaded after
            // an engine pick.
            if (engineSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_engine_type));
                engineSpinner.setFocusableInTouchMode(true);
                engineSpinner.requestFocus();
                return false;
            }
            if (variantSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.requestFocus();
                return false;
            }
            // A variant name on screen is not enough: at least one chip id must exist, since
            // finalWebCall builds the variant fields from this list.
            if (variantIDArrayList == null) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();
                return false;
            } else if (variantIDArrayList.size() <= 0) {
                HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_variant));
                variantSpinner.setFocusableInTouchMode(true);
                variantSpinner.requestFocus();

                return false;
            }
        }

        // Position 0 is the prompt, so a colour list that came back with only the prompt blocks
        // saving.
        if (variantColorSpinner.getSelectedItemPosition() ==0) {
            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_color));
            variantColorSpinner.requestFocus();
            return false;
        }

        // Compares the button's visible text with Yes, so the layout label and this literal must
        // match.
        if (radioButton.getText().equals("Yes")) {
            if (whenTestDrive == null || TextUtils.isEmpty(whenTestDrive)) {
                HelperFunction.makeToast(getActivity(), "Select When Date");

                return false;
            }

            if (carUsedTestDriveSpinner.getSelectedItemPosition() == 0) {
                HelperFunction.makeToast(getActivity(), "Select car used");
                return false;
            }

            if (!HelperFunction.checkEditTextField(trdFirstName, nameEditText, "To whom should be filled")) {
                return false;
            }
            this.currentMandatoryFields += this.currentMandatoryFields + 3;
        } else {
            // For No, a reason is required, and Others also needs the free text.
            if (testDriveNoReasonSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(),getResources().getString(R.string.select_reason));

                testDriveNoReasonSpinner.requestFocus();

                return false;
            }

            if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("others")) {
                if (!HelperFunction.checkEditTextField(othrReason, otherReasonEditText, "Enter reason")) {
                    return false;
                }
            }
        }

        // Finance needs a checked finance-source button; checkRadioGroupSelection shows the given
        // message otherwise.
        if (payment.equalsIgnoreCase("Finance")) {
            if (!HelperFunction.checkRadioGroupSelection(financeFromRadioGroup, getActivity(), "Selected", R.string.from_finance_message)) {
                return false;
            }
        }
        // A Yes quote needs its date filled; the following check requires a quote answer either
        // way.
        if (customerQuoteStatus.equals("Yes")) {
            if (whenQuote == null || TextUtils.isEmpty(whenQuote)) {
                HelperFunction.makeToast(getActivity(), "Select When Customer Quote Date");

                return false;
            }
        }
        if (!HelperFunction.checkRadioGroupSelection(customerQuoteRadioGroup, getActivity(), "Selected", R.string.quote_given_message)) {
            return false;
        }
        if (HelperFunction.checkStringEmpty(payment)) {
            if (payment.equalsIgnoreCase("Finance")) {
                int selectedId2 = financeFromRadioGroup.getCheckedRadioButtonId();
                if (selectedId2 != -1) {

                    RadioButton radioButton2 = (RadioButton) rootView.findViewById(selectedId2);
                    String selectedBtn = radioButton2.getText().toString();
                    // Other needs the free-text finance name. In-House and Self need a bank, and
                    // the others entry of the bank list needs the typed bank name.
                    if (HelperFunction.checkStringEmpty(selectedBtn) && selectedBtn.equalsIgnoreCase("other")) {
                        if (!HelperFunction.checkEditTextField(finance, otherEditText, "Enter Other")) {
                            return false;
                        }
                    } else if (HelperFunction.checkStringEmpty(selectedBtn) && selectedBtn.equalsIgnoreCase("In-House") || selectedBtn.equalsIgnoreCase("Self")) {

                        if (bankNameSpinner.getSelectedItemPosition() ==0) {
                            HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_bank));
                            bankNameSpinner.requestFocus();
                            return false;
                        } else if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {

                            if (!HelperFunction.checkEditTextField(otherBankEditText.getText().toString(), otherBankEditText, "Enter Other")) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        int purchaseId = purchaseModeRadioGroup.getCheckedRadioButtonId();
        ((RadioButton) rootView.findViewById(purchaseId)).getText().toString();
        // The competition answer is read from the checked button; Yes needs both a competition
        // brand and a competition model picked.
        int interestInCompetition = InterestedInCompetitionRadioGroup.getCheckedRadioButtonId();

        if(((RadioButton) rootView.findViewById(interestInCompetition)).getText().equals("Yes")){
            if (brandIdSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_brand));
                return false;
            }
            if (modelIdSpinner.getSelectedItemPosition() ==0) {
                HelperFunction.makeToast(getActivity(), getString(R.string.prompt_model));
                return false;
            }
        }

        // Existing-vehicle fields are required only for a No first-time answer, and only while the
        // selectors are visible, either through the edit switch or because no stored vehicle name
        // exists.
        if(firsttimevalue.equalsIgnoreCase("No")){
            variantExistingSpinner.getSelectedItem().toString();
            if (editExistingVehicleSwitchCompat.getVisibility() == View.VISIBLE && editExistingVehicleSwitchCompat.isChecked()) {

                if (brandSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;
                }

            } else if (selectExistingVehicleLayout.getVisibility() == View.VISIBLE) {

                if (brandSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_brand));
                    brandSpinner.requestFocus();
                    return false;
                } else if (modelExistingSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.prompt_model));
                    modelExistingSpinner.requestFocus();
                    return false;
                } else if (makeYearSpinner.getSelectedItemPosition() ==0) {
                    HelperFunction.makeToast(getActivity(), getResources().getString(R.string.select_year));
                    makeYearSpinner.requestFocus();
                    return false;

                }
            }
        }

        return true;
    }
    /**
     * Requests the variants of modelkey within the current organization. The VARIANT reply fills
     * variantSpinner and preselects the lead's first product variant.
     */
    private void variantSpinner() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");

            JSONObject object = new JSONObject();
            object.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            object.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            object.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");

            request.setParams(object);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);

            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Binds every widget from the inflated layout. carNameTextView and mTextChipLayout are the
     * same chip view; one is used to show it and the other to manage its chips.
     */
    private void initView(View view) {
        makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
        segmentSpinner = (Spinner) view.findViewById(R.id.segmentSpinner);

        modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);

        modelExistingSpinner = (Spinner) view.findViewById(R.id.modelExistingSpinner);

        testDriveNoReasonSpinner = (Spinner) view.findViewById(R.id.testDriveNoReasonSpinner);
        testDriveGivenRadioGroup = (RadioGroup) view.findViewById(R.id.testDriveGivenRadioGroup);

        firstTimeBuyerRadioGroup = (RadioGroup) view.findViewById(R.id.firstTimeBuyerRadioGroup);
        yesTestDriveRadioButton = (RadioButton) view.findViewById(R.id.yesTestDriveRadioButton);
        noTestDriveRadioButton = (RadioButton) view.findViewById(R.id.noTestDriveRadioButton);

        yesFirstTimeBuyerRadioButton = (RadioButton) view.findViewById(R.id.yesFirstTimeBuyerRadioButton);
        noFirstTimeBuyerRadioButton = (RadioButton) view.findViewById(R.id.noFirstTimeBuyerRadioButton);

        testDriveLinerLayout = (LinearLayout) view.findViewById(R.id.testDriveLinerLayout);
        existingVehicleLinearLayout = (LinearLayout) view.findViewById(R.id.existingVehicleLinearLayout);

        existingVehicleLinearLayout = (LinearLayout) view.findViewById(R.id.existingVehicleLinearLayout);
        testDriveNoLinearLayout = (LinearLayout) view.findViewById(R.id.testDriveNoLinearLayout);

        calendarWhenButton = (ImageButton) view.findViewById(R.id.calendarWhenButton);
        whenTestDriveEditText = (EditText) view.findViewById(R.id.whenTestDriveEditText);
        carUsedTestDriveSpinner = (Spinner) view.findViewById(R.id.carUsedTestDriveSpinner);

        nextButton = (Button) view.findViewById(R.id.nextButton);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);

        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        nameEditText = (EditText) view.findViewById(R.id.nameEditText);

        brandSpinner = (Spinner) view.findViewById(R.id.brandSpinner);

        variantExistingSpinner = (Spinner) view.findViewById(R.id.variantExistingSpinner);

        carNameTextView = (ChipView) view.findViewById(R.id.carNameTextView);

        eprButton = (Button) view.findViewById(R.id.eprButton);

        otherReasonEditText = (EditText) view.findViewById(R.id.otherReasonEditText);

        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);

        mTextChipLayout = (ChipView) view.findViewById(R.id.carNameTextView);
        editProductSwitchCompat = (SwitchCompat) view.findViewById(R.id.editProductSwitchCompat);
        carNameOldTextView = (TextView) view.findViewById(R.id.carNameOldTextView);

        productDetailsLinearLayout = (LinearLayout) view.findViewById(R.id.productDetailsLinearLayout);

        editExistingVehicleSwitchCompat = (SwitchCompat) view.findViewById(R.id.editExistingVehicleSwitchCompat);
        selectExistingVehicleLayout = (LinearLayout) view.findViewById(R.id.selectExistingVehicleLayout);

        existingVehicleNameTextView = (TextView) view.findViewById(R.id.existingVehicleNameTextView);

        variantColorSpinner = (Spinner) view.findViewById(R.id.variantColorSpinner);

        purchaseModeRadioGroup = (RadioGroup) view.findViewById(R.id.purchaseModeRadioGroup);

        cashPurchaseModeRadioButton = (RadioButton) view.findViewById(R.id.cashPurchaseModeRadioButton);
        financePurchaseModeRadioButton = (RadioButton) view.findViewById(R.id.financePurchaseModeRadioButton);

        financeFromLinearLayout = (LinearLayout) view.findViewById(R.id.financeFromLinearLayout);

        financeFromRadioGroup = (RadioGroup) view.findViewById(R.id.financeFromRadioGroup);
        inHouseRadioButton = (RadioButton) view.findViewById(R.id.inHouseRadioButton);
        selfRadioButton = (RadioButton) view.findViewById(R.id.selfRadioButton);
        otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);

        purchaseValeTextInputLayout = (TextInputLayout) view.findViewById(R.id.purchaseValeTextInputLayout);
        purchaseValueEditText = (EditText) view.findViewById(R.id.purchaseValueEditText);

        bankNameSpinner = (Spinner) view.findViewById(R.id.bankNameSpinner);
        otherLinearLayout = (LinearLayout) view.findViewById(R.id.otherLinearLayout);

        dsaContactTextInputLayout = (TextInputLayout) view.findViewById(R.id.dsaContactTextInputLayout);

        engineSpinner = (Spinner) view.findViewById(R.id.engineSpinner);
        payoutPercentageNumberPicker = (NumberPicker) view.findViewById(R.id.payoutPercentageNumberPicker);
        payoutPercentageLayout = (LinearLayout) view.findViewById(R.id.payoutPercentageLayout);

        deliveryOrderLinearLayout = (LinearLayout) view.findViewById(R.id.deliveryOrderLinearLayout);
        deliveryOrderImageView = (ImageView) view.findViewById(R.id.deliveryOrderImageView);

        deliveryOrderImageTextView = (TextView) view.findViewById(R.id.deliveryOrderImageTextView);

        yesInCompetitionRadioButton = (RadioButton) view.findViewById(R.id.yesInCompetitionRadioButton);
        noInCompetitionRadioButton = (RadioButton) view.findViewById(R.id.noInCompetitionRadioButton);
        didnotAskRadioButton = (RadioButton) view.findViewById(R.id.didnotAskRadioButton);
        interestSpinnerLinearLayout = (LinearLayout) view.findViewById(R.id.interestSpinnerLinearLayout);
        InterestedInCompetitionRadioGroup = (RadioGroup) view.findViewById(R.id.InterestedInCompetitionRadioGroup);
        modelIdSpinner = (Spinner) view.findViewById(R.id.modelIdSpinner);
        brandIdSpinner = (Spinner) view.findViewById(R.id.brandIdSpinner);
        customerQuoteRadioGroup = (RadioGroup) view.findViewById(R.id.customerQuoteRadioGroup);
        yesQuoteRadioButton = (RadioButton) view.findViewById(R.id.yesQuoteRadioButton);
        noQuoteRadioButton = (RadioButton) view.findViewById(R.id.noQuoteRadioButton);
        yesQuoteLinearLayout = (LinearLayout) view.findViewById(R.id.yesQuoteLinearLayout);
        whenQuoteEditText = (EditText) view.findViewById(R.id.whenQuoteEditText);
        otherBankEditText = (EditText) view.findViewById(R.id.otherBankEditText);
        otherBankLayout = (LinearLayout) view.findViewById(R.id.otherBankLayout);

        otherEditText = (EditText) view.findViewById(R.id.otherEditText);

    }

    /**
     * Lists the prompt and then every year from the current one down to 1900, newest first, so
     * with current year Y the list holds Y - 1898 entries. makeYear, when set, is preselected by
     * exact text.
     */
    private void populateYearSpinner() {
        List<String> yearList = new ArrayList<String>();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearList.add(getString(R.string.model_year));
        while (year >= 1900) {
            String tempString = Integer.toString(year);
            yearList.add(tempString);
            year--;
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerArrayAdapter);

        if (HelperFunction.checkStringEmpty(makeYear)) {
            int spinnerPosition = spinnerArrayAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(spinnerPosition);
        }

    }

    /**
     * Installs a static string-array adapter. It serves as a placeholder whose first entry shows
     * as the prompt until a server list replaces it.
     */
    private void populateSpinner(Spinner spinnerField, int resource) {
        Resources res = getResources();

        String[] items = res.getStringArray(resource);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerField.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Requests the current organization's segments; the SEGMENT reply fills segmentMap and
     * segmentSpinner.
     */
    public void getSegment() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "segment");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.SEGMENT);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Loads the organization's models for the car-used spinner; the MODEL2 reply preselects
     * carUsed or else the lead's first product.
     */
    public void carUsedSpinner() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "product");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.MODEL2);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * Loads the brands with current_organization_only set to no; the BRAND reply preselects
     * existingBrandName when it is set.
     */
    public void brand() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject obj = new JSONObject();
            obj.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "brand");
            obj.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            request.setParams(obj);

            request.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);

        }
    }

    /**
     * First link of the submit chain. It posts the test-drive outcome as lead history with reply
     * type TEST_DRIVE, and only a successful reply continues to finalWebCall. Yes sends status 1
     * with date, car used and person; otherwise status 2 with the not-done reason.
     */
    public void finalservice() {
        try {

            int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
            // Any text other than Yes, ignoring case, takes the not-done branch.
            if (radioButton.getText().toString().equalsIgnoreCase("Yes")) {

                String when = whenTestDriveEditText.getText().toString();
                String whom = nameEditText.getText().toString();
                String car_used = carUsedTestDriveSpinner.getSelectedItem().toString();

                // The field holds dd-MMM-yyyy text from the date picker, reformatted with a zero
                // time, so a day written as dd-MMM-yyyy becomes yyyy-MM-dd 00:00:00. A parse
                // failure jumps to the outer catch and nothing is sent.
                SimpleDateFormat formatter5 = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = formatter5.parse(when);
                SimpleDateFormat formatter6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String announceWhen = formatter6.format(date);

                try {
                    // The second WebHandler argument is true for the submitting calls and the
                    // approval lookup, and false for the list lookups.
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("when", announceWhen.toString()));
                    // car_used is sent inside a response object using bracket notation;
                    // initTestDriveValue reads it back from the stored response JSON.
                    nameValuePairs.add(new BasicNameValuePair("response[car_used]", car_used.toString()));
                    nameValuePairs.add(new BasicNameValuePair("whom", whom.toString()));
                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    // Status 1 marks the test drive as done; initTestDriveValue reads status 1
                    // back as done and treats every other record through its not-done reason.
                    nameValuePairs.add(new BasicNameValuePair("status", "1"));
                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);

                }

            } else {

                try {
                    WebHandler webHandler = new WebHandler(getActivity(), true);
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    // Others sends the typed reason, or the word other when the field is blank;
                    // any other entry sends the spinner text itself. On reload, initTestDriveValue
                    // matches this text against the reason list again.
                    if (testDriveNoReasonSpinner.getSelectedItem().toString().equalsIgnoreCase("Others")) {
                        String notDoneReason = otherReasonEditText.getText().toString();
                        if (HelperFunction.checkStringEmpty(notDoneReason)) {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", notDoneReason));
                        } else {
                            nameValuePairs.add(new BasicNameValuePair("not_done_reason", "other"));
                        }

                        currentMandatoryFields++;

                    } else {
                        String notDoneReason = testDriveNoReasonSpinner.getSelectedItem().toString();
                        nameValuePairs.add(new BasicNameValuePair("not_done_reason", notDoneReason));

                    }

                    nameValuePairs.add(new BasicNameValuePair("response_type", "test_drive"));
                    nameValuePairs.add(new BasicNameValuePair("status", "2"));

                    request.setParamscheck(nameValuePairs);

                    request.setResponseType(Constants.RESPONSE_TYPE.TEST_DRIVE);
                    webHandler.execute(request);

                } catch (Exception e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }

            }
        } catch (Exception e) {
            // Failures from date parsing or widget reads above end here, so no history post is
            // sent and the chain stops.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Single callback for every request this fragment makes; it dispatches on the reply's type.
     * Replies are ignored once the fragment has no activity, and error replies are dropped. An
     * IllegalStateException, thrown for example by getResources after detaching, is logged instead
     * of crashing.
     */
    @Override
    public void processResponse(YCResponse response) {
        LogUtils.LOGI("Server Response", response.getResponseString());

        if (getActivity() != null) {
            try {
                // Transport-level errors are dropped silently; server-level errors are handled by
                // the status checks inside each branch.
                if (!response.isError()) {

                    switch (response.getResponseType()) {
                        // Rebuilds segmentMap and the prompt-headed list, showing names
                        // capitalised, then preselects the lead's first product segment ignoring
                        // case.
                        case SEGMENT: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    // A status of error, or anything other than 1, leaves the
                                    // current list in place.
                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            segmentMap = new LinkedHashMap<>();
                                            segmentArray = new ArrayList<>();
                                            segmentArray.add(getResources().getString(R.string.prompt_segments));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.segment_name.name(), null);

                                                segmentMap.put(key, value);
                                                segmentArray.add(StringUtils.capitalize(value));
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, segmentArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            segmentSpinner.setAdapter(adapter);

                                            // Selection is by name; if several entries match, the
                                            // last match stays selected because the loop does not
                                            // stop.
                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < segmentArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        if (segmentArray.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getSegmentName())) {
                                                            segmentSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Fills the wanted-car model list from the organization's products and
                        // preselects the lead's first product model.
                        case MODEL: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();
                                            modelArray.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                modelMap.put(key, value);
                                                modelArray.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < modelArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        if (modelArray.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getModelName())) {
                                                            modelSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Engine types have no id, so the name itself is the key. Preselection
                        // here uses case-sensitive equals, unlike the other lists.
                        case ENGINE_TYPE: {
                            try {
                                JSONObject object = new JSONObject(response.getResponseString());
                                String key = object.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (key != null && !key.equalsIgnoreCase("error")) {
                                    if (key.equalsIgnoreCase("1")) {
                                        JSONArray array = object.getJSONArray("data");
                                        engineArray = new ArrayList<>();
                                        engineArray.add(getResources().getString(R.string.prompt_engine_type));
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            String value = jsonObject.optString(WebConstant.RES_PARAM_FILTER.engine_type.name(), null);
                                            engineArray.add(value);
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item, engineArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        engineSpinner.setAdapter(adapter);

                                        if (leadMasterModel != null) {
                                            for (int i = 0; i < engineArray.size(); i++) {
                                                if (leadMasterModel.getProductModelArrayList() != null &&
                                                        leadMasterModel.getProductModelArrayList().size() > 0) {
                                                    if (engineArray.get(i).equals(leadMasterModel.getProductModelArrayList().get(0).getEngineType())) {
                                                        engineSpinner.setSelection(i);
                                                    }
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Fills variantMap and the variant list. While preselecting, variant is
                        // set to the first product's variant name, which the variant listener and
                        // chip removal compare against before refetching colours.
                        case VARIANT: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            variantMap = new LinkedHashMap<>();
                                            variantArray = new ArrayList<>();
                                            variantArray.add(getResources().getString(R.string.prompt_variant));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);

                                                variantMap.put(key, value);
                                                variantArray.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                for (int i = 0; i < variantArray.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        variant = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                        if (variantArray.get(i).equalsIgnoreCase(variant)) {
                                                            variantSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Builds the colour list for the first variant, keeping only colours whose
                        // organization_id equals the lead's organization. When the product switch
                        // is off, the lead's stored colour is preselected, colorkey is set and the
                        // bank list is requested.
                        case COLOR: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                            colorMap = new LinkedHashMap<>();
                                            colorArray = new ArrayList<>();
                                            colorArray.clear();
                                            colorMap.clear();

                                            colorArray.add(getResources().getString(R.string.prompt_color));

                                            // Only colors of the lead's organization are listed
                                            if (jsonObject1 != null) {
                                                JSONArray jsonArray = jsonObject1.getJSONArray("colors");

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                    // A colour with no organization_id, or with another
                                                    // organization, is left out. Example: lead
                                                    // organization 3 and colours with organization ids
                                                    // 3, 5 and 3 give a list of the prompt plus the two
                                                    // matching names.
                                                    if (HelperFunction.checkStringEmpty(jsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name())) &&
                                                            jsonObject2.optString(WebConstant.RES_PARAM_FILTER.organization_id.name()).equals
                                                                    (String.valueOf(leadMasterModel.getLeadListingModel().getOrganizationID()))) {
                                                        String key = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                        String value = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.color.name(), null);

                                                        colorMap.put(key, value.toLowerCase());
                                                        colorArray.add(StringUtils.capitalize(value));
                                                    }
                                                }
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, colorArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantColorSpinner.setAdapter(adapter);

                                            if (editProductSwitchCompat.isChecked()) {

                                            } else {
                                                if (leadMasterModel != null) {
                                                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();

                                                    if (leadListingModel != null && leadListingModel.getColorModel() != null) {
                                                        // The stored colour id is looked up in the fresh map
                                                        // to get its lower-cased name, which is then matched
                                                        // against the capitalised list ignoring case.
                                                        String color = colorMap.get(String.valueOf(leadListingModel.getColorModel().getId()));

                                                        for (int i = 0; i < colorArray.size(); i++) {
                                                            if (colorArray.get(i).equalsIgnoreCase(color)) {
                                                                variantColorSpinner.setSelection(i);
                                                                colorkey = String.valueOf(leadListingModel.getColorModel().getId());
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    adapter.notifyDataSetChanged();

                                                    // Chained here so the bank list loads after the
                                                    // colours when a lead is restored. With the switch
                                                    // on, neither the preselection nor this call
                                                    // happens.
                                                    getBanksList();
                                                }

                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Car-used list for the test drive: a car used read from the lead history
                        // takes precedence; otherwise the lead's first product model is
                        // preselected.
                        case MODEL2: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap2 = new LinkedHashMap<>();
                                            modelArray2 = new ArrayList<>();
                                            modelArray2.add(getResources().getString(R.string.prompt_model));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                                modelMap2.put(key, value);
                                                modelArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            carUsedTestDriveSpinner.setAdapter(adapter);

                                            if (HelperFunction.checkStringEmpty(carUsed)) {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (modelArray2.get(i).equalsIgnoreCase(carUsed)) {
                                                        carUsedTestDriveSpinner.setSelection(i);
                                                    }
                                                }
                                            } else {
                                                for (int i = 0; i < modelArray2.size(); i++) {
                                                    if (leadMasterModel.getProductModelArrayList() != null &&
                                                            leadMasterModel.getProductModelArrayList().size() > 0) {
                                                        if (modelArray2.get(i).equalsIgnoreCase(leadMasterModel.getProductModelArrayList().get(0).getModelName())) {
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Variants of the existing vehicle model, with existingVariantName from
                        // the lead preselected ignoring case.
                        case VARIANT2: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            variantMap2 = new LinkedHashMap<>();
                                            variantArray2 = new ArrayList<>();
                                            variantArray2.add(getResources().getString(R.string.prompt_variant));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);

                                                variantMap2.put(key, value);
                                                variantArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, variantArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            variantExistingSpinner.setAdapter(adapter);

                                            if (HelperFunction.checkStringEmpty(existingVariantName)) {
                                                for (int i = 0; i < variantArray2.size(); i++) {
                                                    if (variantArray2.get(i).equalsIgnoreCase(existingVariantName)) {
                                                        variantExistingSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Brands for the existing vehicle, with existingBrandName (set by
                        // initValue) preselected.
                        case BRAND: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            brandMap2 = new LinkedHashMap<>();
                                            brandArray2 = new ArrayList<>();
                                            brandArray2.add(getResources().getString(R.string.prompt_brand));

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.brand_name.name(), null);

                                                brandMap2.put(key, value);
                                                brandArray2.add(value);
                                            }

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray2);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandSpinner.setAdapter(adapter);

                                            if (HelperFunction.checkStringEmpty(existingBrandName)) {
                                                for (int i = 0; i < brandArray2.size(); i++) {
                                                    if (brandArray2.get(i).equalsIgnoreCase(existingBrandName)) {
                                                        brandSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Competition brands come nested inside each product, so a brand appears
                        // once per product. The map collapses repeats by id, and the HashSet below
                        // collapses repeated names.
                        case COMPETITIONPRODUCTS: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            brandMap3 = new LinkedHashMap<>();
                                            brandArray3 = new ArrayList<>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                if (jsonObject1 != null) {
                                                    // getJSONObject throws when a product has no brand
                                                    // object; that ends the whole branch in the
                                                    // JSONException handler and leaves the spinner as it
                                                    // was.
                                                    JSONObject jsonObject2 = jsonObject1.getJSONObject(WebConstant.RES_PARAM_FILTER.brand.name());

                                                    if (jsonObject2 != null) {
                                                        String value = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.name.name());
                                                        String key = jsonObject2.optString(WebConstant.RES_PARAM_FILTER.id.name());

                                                        brandMap3.put(key, value);
                                                        brandArray3.add(value);
                                                    }
                                                }
                                            }

                                            // The HashSet removes duplicate names but gives no
                                            // defined order, so the brand order can differ between
                                            // replies; the prompt is put back at index 0.
                                            HashSet<String> listToSet = new HashSet<>();
                                            listToSet.addAll(brandArray3);
                                            brandArray3.clear();
                                            brandArray3.add(getResources().getString(R.string.prompt_brand));
                                            brandArray3.addAll(listToSet);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, brandArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            brandIdSpinner.setAdapter(adapter);

                                            if (HelperFunction.checkStringEmpty(existingCompetitonBrandName)) {
                                                for (int i = 0; i < brandArray3.size(); i++) {
                                                    if (brandArray3.get(i).equalsIgnoreCase(existingCompetitonBrandName)) {
                                                        brandIdSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();

                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Models of one competition brand, de-duplicated by name the same way,
                        // with existingCompetitonModelName preselected.
                        case COMPETITIONMODELS: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                    if (result != null && !result.equalsIgnoreCase("error")) {
                                        if (result.equalsIgnoreCase("1")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            modelMap3 = new LinkedHashMap<>();
                                            modelArray3 = new ArrayList<>();

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                                String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.id.name(), null);
                                                String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.name.name(), null);

                                                modelMap3.put(key, value);
                                                modelArray3.add(value);
                                            }

                                            HashSet<String> listToSet = new HashSet<>();
                                            listToSet.addAll(modelArray3);
                                            modelArray3.clear();
                                            modelArray3.add(getResources().getString(R.string.prompt_model));
                                            modelArray3.addAll(listToSet);

                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                    android.R.layout.simple_spinner_item, modelArray3);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            modelIdSpinner.setAdapter(adapter);

                                            if (leadMasterModel != null) {
                                                if (HelperFunction.checkStringEmpty(existingCompetitonModelName)) {
                                                    for (int i = 0; i < modelArray3.size(); i++) {
                                                        if (modelArray3.get(i).equalsIgnoreCase(existingCompetitonModelName)) {
                                                            modelIdSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Reply to the lead patch from finalWebCall. Status 0 shows the server
                        // error, and status 1 starts the booking and delivery requests. For any
                        // non-null status the branch then fills leadModel, attaches it to
                        // leadMasterModel and navigates according to isSaveClicked.
                        case CREATE_LEAD: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("0")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            // leadid ends up holding the id of the last entry in
                                            // data.
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                    if (jsonObject1 != null) {
                                                        leadid = jsonObject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
                                                    }
                                                }
                                            }
                                            // The booking and delivery requests start only for
                                            // status 1.
                                            bookingWebCall();
                                        }

                                        // Car name comes from the product whose variant id equals
                                        // the lead's primary variant id. It is N/a when that
                                        // product's name is empty and stays unset when no product
                                        // matches; the default 0 matches only a product with
                                        // variant id 0.
                                        int variantID = 0;

                                        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                                            leadModel.setLead_id(leadMasterModel.getLeadListingModel().getId());
                                            if (leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                                                variantID = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                                            }
                                        }

                                        if (leadMasterModel != null && leadMasterModel.getProductModelArrayList() != null &&
                                                leadMasterModel.getProductModelArrayList().size() > 0) {
                                            ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();

                                            if (productModelArrayList != null && productModelArrayList.size() > 0) {
                                                for (int i = 0; i < productModelArrayList.size(); i++) {
                                                    ProductModel productModel = productModelArrayList.get(i);

                                                    if (productModel != null && productModel.getVariantID() == variantID) {
                                                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                                            leadModel.setCar_name(productModel.getVariantName());
                                                        } else {
                                                            leadModel.setCar_name("N/a");
                                                        }

                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // Existing-vehicle values are copied from the spinners'
                                        // current items, so prompt text is stored when nothing was
                                        // picked; the ids are set only when their keys are
                                        // non-empty.
                                        if (firsttimevalue.equalsIgnoreCase("No")) {
                                            leadModel.setExistingVehicleMakeYear(makeYearSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleVariant(variantExistingSpinner.getSelectedItem().toString());
                                            leadModel.setExistingVehicleBrand(brandSpinner.getSelectedItem().toString());

                                            if (HelperFunction.checkStringEmpty(variantkey2)) {
                                                leadModel.setExistingVehicleVariantID(Integer.parseInt(variantkey2));
                                            }
                                            if (HelperFunction.checkStringEmpty(brandkey)) {
                                                leadModel.setExistingVehicleBrandID(Integer.parseInt(brandkey));
                                            }
                                        }

                                        // Attached before navigation so the next fragment receives
                                        // the collected values along with the model.
                                        leadMasterModel.setLeadModel(leadModel);

                                        // Navigation starts without waiting for the booking and
                                        // delivery replies requested above.
                                        if (isSaveClicked) {
                                            HelperFunction.makeToast(getActivity(),"Data saved");
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        } else {
                                            Step3LeadDeliveryFragment step3LeadDeliveryFragment = Step3LeadDeliveryFragment.newInstance(leadMasterModel);
                                            ((MainActivity) getActivity()).loadChildFragment(step3LeadDeliveryFragment, null, Step3LeadDeliveryFragment.class.getName());
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Reply to the lead fetch from onCreateView. It replaces leadMasterModel
                        // with the parsed detail, copies it into the widgets through initValue,
                        // and then requests the lead history for the test-drive fields.
                        case LEAD_DETAIL: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                                // The result is not kept; getJSONObject throws if
                                                // data is not an object, so the model is rebuilt
                                                // only from a well-formed reply.
                                                jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                                leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                                initValue();

                                                // History is requested after initValue, so its
                                                // test-drive values override the flag-based state
                                                // initValue set.
                                                getLeadHistory();
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // Models of the existing vehicle's brand, shown capitalised;
                        // existingModelName is preselected ignoring case.
                        case PRODUCT: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);

                                if (result != null && !result.equalsIgnoreCase("error")) {
                                    if (result.equalsIgnoreCase("1")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                                        existingModelMap = new LinkedHashMap<>();
                                        existingModelArray = new ArrayList<>();
                                        existingModelArray.add(getResources().getString(R.string.prompt_model));

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                            String key = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                            String value = jsonObject1.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);

                                            existingModelMap.put(key, value);
                                            existingModelArray.add(StringUtils.capitalize(value));
                                        }

                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                                android.R.layout.simple_spinner_item, existingModelArray);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        modelExistingSpinner.setAdapter(adapter);

                                        if (HelperFunction.checkStringEmpty(existingModelName)) {

                                            for (int i = 0; i < existingModelArray.size(); i++) {
                                                if (existingModelArray.get(i).equalsIgnoreCase(existingModelName)) {
                                                    modelExistingSpinner.setSelection(i);
                                                }
                                            }
                                        }

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Reads the lead history and uses only the first test_drive entry found;
                        // that entry goes to initTestDriveValue and the loop stops.
                        case LEAD_HISTORY: {
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());
                                    String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                    if (result != null) {
                                        if (result.equalsIgnoreCase("error")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                            }
                                        } else if (result.equalsIgnoreCase("1")) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {

                                                JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (jsonObject1 != null) {
                                                    // The entries sit in a data array inside the data
                                                    // object.
                                                    JSONArray jsonArray = jsonObject1.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                    if (jsonArray != null && jsonArray.length() > 0) {
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                            if (jsonObject2 != null) {
                                                                FollowupModel followupModel = new FollowupModel();

                                                                // Entries with another response_type are skipped. An
                                                                // entry with no response_type key is not skipped and
                                                                // is used as the test-drive record.
                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response_type.name())) {
                                                                    if (jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")) {
                                                                        followupModel.setResponseType(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));
                                                                    } else {
                                                                        continue;
                                                                    }
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.id.name())) {
                                                                    followupModel.setId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {
                                                                    followupModel.setLeadId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.when.name())) {
                                                                    followupModel.setWhen(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.when.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.whom.name())) {
                                                                    followupModel.setWhom(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.status.name())) {
                                                                    followupModel.setStatus(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.status.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {
                                                                    followupModel.setNotDoneReason(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response.name())) {
                                                                    followupModel.setResponse(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response.name()));
                                                                }

                                                                initTestDriveValue(followupModel);

                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        }
                        // The bank list arrives as a bare array, and an empty array changes
                        // nothing. A missing id or name becomes an empty string. The booking's
                        // bank is preselected by name. For In-House or Self finance with a stored
                        // other-bank text, the others entry is selected and that text is shown.
                        case GET_BANK_DETAIL: {
                            try {
                                JSONArray jsonArray = new JSONArray(response.getResponseString());
                                if (jsonArray.length() > 0) {
                                    bankArray = new ArrayList<>();
                                    bankListMap = new LinkedHashMap<>();

                                    bankArray.add(getResources().getString(R.string.prompt_bank));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        if (jsonObject1 != null) {
                                            String key = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_BANK_LIST.id.name()) ? jsonObject1.getString(WebConstant.RES_BANK_LIST.id.name()) : "";
                                            String value = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_BANK_LIST.name.name()) ? jsonObject1.getString(WebConstant.RES_BANK_LIST.name.name()) : "";
                                            bankListMap.put(key, value);
                                            bankArray.add(StringUtils.capitalize(value));
                                        }
                                    }

                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                            android.R.layout.simple_spinner_item, bankArray);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    bankNameSpinner.setAdapter(adapter);

                                    if (leadMasterModel != null) {
                                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                                        if (bookingMasterModel != null && bookingMasterModel.getBankModel() != null) {
                                            String bankName = bookingMasterModel.getBankModel().getName();
                                            if (HelperFunction.checkStringEmpty(bankName)) {
                                                for (int i = 0; i < bankArray.size(); i++) {
                                                    if (bankArray.get(i).equalsIgnoreCase(bankName)) {
                                                        bankNameSpinner.setSelection(i);
                                                    }
                                                }
                                            }

                                            int selectedId = financeFromRadioGroup.getCheckedRadioButtonId();
                                            if (selectedId != -1) {//-1 --> Default value of getCheckedRadioButtonId()
                                                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                                                String fromString = radioButton.getText().toString();
                                                if ((HelperFunction.checkStringEmpty(fromString) && fromString.equalsIgnoreCase("In-House")
                                                        || fromString.equalsIgnoreCase("Self")) &&
                                                        HelperFunction.checkStringEmpty(bookingMasterModel.getOtherBank())) {
                                                    otherBankEditText.setText(bookingMasterModel.getOtherBank());
                                                    otherBankLayout.setVisibility(View.VISIBLE);
                                                    for (int i = 0; i < bankArray.size(); i++) {
                                                        if (bankArray.get(i).equalsIgnoreCase(getString(R.string.others))) {
                                                            bankNameSpinner.setSelection(i);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Second link of the chain: a successful test-drive post patches the lead
                        // through finalWebCall, while an error shows the server message and stops
                        // the chain.
                        case TEST_DRIVE: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (result.equalsIgnoreCase("1")) {
                                        // The lead is patched only after the history post
                                        // succeeded, so a failed post leaves the lead unchanged.
                                        finalWebCall();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Reply to delivery create or update. When a successful data object
                        // carries an id and an image is pending, the image is uploaded against
                        // that delivery id with the names returned.
                        case CREATE_DELIVERY: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (result.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

                                            if (jsonObject1 != null) {
                                                if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_PARAM_EXCHANGE.id.name())) {
                                                    String exchangeId = jsonObject1.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());

                                                    String firstName = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.first_name.name()) ?
                                                            jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()) : "";

                                                    String lastName = HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.last_name.name()) ?
                                                            jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()) : "";

                                                    String salutation = "";
                                                    if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
                                                        salutation = jsonObject1.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
                                                    }

                                                    if (deliveryOrderImageUri != null) {
                                                        // Upload the delivery order image
                                                        sendMultipartImages(exchangeId, salutation, firstName, lastName);
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Booking replies only report errors; navigation has already happened in
                        // the CREATE_LEAD branch.
                        case CREATE_BOOKING: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);

                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (result.equalsIgnoreCase("1")) {

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                        // Delivery approval reply. A status above 1 unlocks the fields and shows
                        // the submitting next button; any other value locks them and shows the
                        // skip button.
                        case DISCOUNT_APPROVAL: {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String result = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (result != null) {
                                    if (result.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (result.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                            DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
                                            if (jsonObject1 != null) {
                                                if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                    discountApprovalModel.setApprovalStatus(jsonObject1.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                }

                                                if (discountApprovalModel.getApprovalStatus() > 1) {
                                                    setEnableDisableFields(true);
                                                    nextButton.setVisibility(View.VISIBLE);
                                                    nextSecondButton.setVisibility(View.GONE);
                                                } else {
                                                    nextButton.setVisibility(View.GONE);
                                                    nextSecondButton.setVisibility(View.VISIBLE);
                                                    setEnableDisableFields(false);
                                                }
                                            }

                                            // Stored so the next button's click handler repeats
                                            // this decision.
                                            leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        }
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Third link of the chain: patches the lead (POST with _method PATCH) with the variant ids,
     * colour, customer name and first phone, existing-vehicle and test-drive flags, and
     * competition interest. The reply type is CREATE_LEAD.
     */
    private void finalWebCall() {

        if (leadMasterModel == null) {
            return;
        }

        String selectedYear = makeYearSpinner.getSelectedItem().toString();
        makeYear = makeYearSpinner.getSelectedItem().toString().trim();

        // Position 0 is the prompt, so if no year is picked the make year is sent empty.
        if (makeYearSpinner.getSelectedItemPosition() > 0) {
            makeYear = makeYearSpinner.getSelectedItem().toString().trim();
        } else {
            makeYear = "";
        }

        // firsttimevalue is refreshed from the checked button's text; it decides the
        // existing-vehicle fields below and in the CREATE_LEAD reply.
        int selectedId = firstTimeBuyerRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
        firsttimevalue = radioButton.getText().toString();

        int testdrivegivenSelectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
        RadioButton radioButtontestDrive = (RadioButton) rootView.findViewById(testdrivegivenSelectedId);
        testdrivegiven = radioButtontestDrive.getText().toString();

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // drop duplicate variant ids while keeping their order
        Set<String> mSet = new LinkedHashSet<>();
        mSet.addAll(variantIDArrayList);
        variantIDArrayList.clear();
        variantIDArrayList.addAll(mSet);

        // Example: ids [12, 40] send primary_variant_id=12, variant[]=12, color_id[]=colorkey,
        // variant[]=40, color_id[]=blank. The colour is tied to the primary variant only, and the
        // blank keeps one color_id[] per variant[].
        if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
            for (int i = 0; i < variantIDArrayList.size(); i++) {

                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.primary_variant_id.name(), variantIDArrayList.get(i)));
                }

                nameValuePairs.add(new BasicNameValuePair(variantid, variantIDArrayList.get(i)));
                if (i == 0) {
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", String.valueOf(colorkey)));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("color_id[]", " "));
                }

            }
        }

        // Name fields are sent only when non-empty in the lead listing.
        if ((leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)) {

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

        }

        // Only the first phone entry of the lead is sent.
        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (leadMasterModel != null) {

            phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();

            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {

                nameValuePairs.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
            }
        }

        // The request goes out as POST, and this field asks the server to treat it as PATCH.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

        // The existing vehicle id and make year are sent only for a No first-time answer, and the
        // id is omitted when no model was resolved.
        if (firsttimevalue.equalsIgnoreCase("No")) {

            if (HelperFunction.checkStringEmpty(existingModelKey)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_id.name(), existingModelKey));
            }
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.old_vehicle_make_year.name(), makeYear));
        }

        // The first-time answer is inverted into is_existing_vehicle: Yes sends 0, and anything
        // else sends 1.
        if (firsttimevalue.equalsIgnoreCase("Yes")) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMEYES));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_existing_vehicle.name(), CONSTANTFIRSTTIMENO));
        }

        // Test drive Yes sends 1, and any other answer sends 0.
        if (testdrivegiven.equalsIgnoreCase("Yes")) {

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENYES ));
        } else {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.is_testdrive_given.name(), CONSTANTTESTDRIVEGIVENNO));
        }

        // Competition interest is encoded as 1 for yes (with the model id), 0 for no, 3 for did
        // not ask, and empty when nothing is checked; initValue reads the same codes back.
        String yesCompetition = "";
        if (yesInCompetitionRadioButton.isChecked()) {
            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_competition_model_id.name(), modelKey3));
            yesCompetition = "1";
        } else if (noInCompetitionRadioButton.isChecked()) {
            yesCompetition = "0";

        } else if (didnotAskRadioButton.isChecked()) {
            yesCompetition = "3";

        }

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.interested_in_competition.name(), yesCompetition));

        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
        webHandler.execute(request);

    }

    /**
     * Creates a booking for the lead with colour, purchase mode, the lead's name and first phone
     * and, for finance, fields that depend on the source. In-House also sends the payout
     * percentage from nums.
     */
    private void bookingCreate() {

        int finance_mode_ID = purchaseModeRadioGroup.getCheckedRadioButtonId();
        RadioButton finance_mode_Rbutton = (RadioButton) rootView.findViewById(finance_mode_ID);
        // payment is re-read from the checked purchase button here, so it matches the current
        // selection.
        payment = finance_mode_Rbutton.getText().toString();

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/store");
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // The lead id goes in as a form field, since the URL carries no id for a new booking.
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));

        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
        nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));

        if ((leadMasterModel != null && leadMasterModel.getLeadListingModel() != null)) {

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getLeadListingModel().getSalutation()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
            }

            if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getLeadListingModel().getLastName()));
            }

        }

        ArrayList<PhoneEmailModel> phoneEmailModelArrayList = new ArrayList<>();
        if (leadMasterModel != null) {
            phoneEmailModelArrayList = leadMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
                nameValuePairs.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                nameValuePairs.add(new BasicNameValuePair("phone[]", phoneEmailModelArrayList.get(0).getValue()));
                nameValuePairs.add(new BasicNameValuePair("phone_type[]", phoneEmailModelArrayList.get(0).getType()));
            }
        }
//---------------------------------Finance mode------------------------------------------

        String bankId = null, dsaName = "", dsaMobile = "";
        // Finance fields are added only when payment reads Finance and a finance source is known;
        // for cash only the common fields go out.
        if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {

            if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText()
                    .toString())) {
                purchaseValueEditText.getText()
                        .toString();
            }

            // bankId stays null without a bank key, and that null is still added as bank_id in the
            // branches below.
            if (HelperFunction.checkStringEmpty(bankkey)) {
                bankId = bankkey;
            }

            if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                    // The payout label is looked up by picker index: value 7 sends nums[7], which
                    // is 0.7.
                    int value = payoutPercentageNumberPicker.getValue();
                    String payoutPer = nums[value];
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), payoutPer));
                } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                } else if (financeFromTypeValue.equalsIgnoreCase("DSA")) {
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), dsaName));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), dsaMobile));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_self_dsa.name(), "FINANCE_SELF_DSA"));
                    nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                }

            }
        }
        request.setParamscheck(nameValuePairs);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
        webHandler.execute(request);
    }

    /**
     * Updates an existing booking (POST with _method PATCH) when the lead has a booking model and
     * a positive bookingId; otherwise nothing is sent. Finance fields follow the source: In-House
     * adds the payout, and Other sends the free-text finance name.
     */
    private void bookingUpdate() {
        if (this.leadMasterModel.getBookingMasterModel() != null) {
            if (bookingId > 0) {
                int selectedId = purchaseModeRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) rootView.findViewById(selectedId);
                payment = radioButton.getText().toString();
                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest objQuery = new YCRequest();
                objQuery.setListener(this);
                objQuery.setUrl(WebConstant.BASE_SERVICE_URL + "/booking/" + bookingId + "/update");
                objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.vehicle_color.name(), String.valueOf(colorkey)));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.purchase_mode.name(), payment));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
                if (leadMasterModel != null) {
                    if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getBookingMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getBookingMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getBookingMasterModel().getLastName()));
                        }
                    }
                }
                // Finance fields are sent only for a Finance purchase with a known source, as in
                // bookingCreate.
                if (HelperFunction.checkStringEmpty(payment) && payment.equalsIgnoreCase("Finance")) {
                    if (HelperFunction.checkStringEmpty(purchaseValueEditText.getText().toString())) {
                        this.purchaseValueEditText.getText().toString();
                    }
                    // Bank id is sent only when a non-empty key is selected, otherwise null
                    String bankId = null;
                    if (HelperFunction.checkStringEmpty(bankkey)) {
                        bankId = bankkey;
                    }
                    if (HelperFunction.checkStringEmpty(financeFromTypeValue)) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type.name(), financeFromTypeValue));
                        if (financeFromTypeValue.equalsIgnoreCase("In-House")) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            // The others entry replaces the bank id with an empty value and sends
                            // the typed bank name as other_bank.
                            if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                            } else {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                            }
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                            int value = payoutPercentageNumberPicker.getValue();
                            String newString = nums[value];
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.payout_percentage.name(), newString));
                        } else if (financeFromTypeValue.equalsIgnoreCase("Self")) {
                            if (bankNameSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))) {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), otherBankEditText.getText().toString()));
                            } else {
                                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), bankId));
                            }
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.reason_type.name(), "Self"));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                        } else if (financeFromTypeValue.equalsIgnoreCase("other")) {
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.bank_id.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.other_bank.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.finance_type_other.name(), otherEditText.getText().toString()));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_name.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.dsa_mobile.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.purchase_value.name(), ""));
                            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_BOOKING.disbursal_amount.name(), ""));
                        }
                    }
                }
                objQuery.setParamscheck(paramscheck);
                objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_BOOKING);
                webHandler.execute(objQuery);
            }
        }
    }

    /**
     * Creates the delivery record. Names and first phone come from the booking model when a
     * booking exists, otherwise from the lead listing when leadID is positive, and the quote
     * fields follow customerQuoteStatus.
     */
    private void deliveryCreate() {
        BookingMasterModel bookingMasterModelData = this.leadMasterModel.getBookingMasterModel();
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest objQuery = new YCRequest();
        objQuery.setListener(this);
        objQuery.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/store");
        objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        // bookingId is set by initValue, so the booking's names are used only for a booking that
        // came with the lead detail.
        if (bookingMasterModelData != null && bookingId > 0) {
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getSalutation())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), bookingMasterModelData.getSalutation()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getFirstName())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), bookingMasterModelData.getFirstName()));
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModelData.getLastName())) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), bookingMasterModelData.getLastName()));
            }
            ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
            if (bookingMasterModelData != null) {
                phoneEmailModelList = bookingMasterModelData.getPhoneEmailModelArrayList();
                if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                    paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                    paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                    paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));
                }
            }
        } else {
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (leadID > 0) {
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getSalutation())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), this.leadMasterModel.getLeadListingModel().getSalutation()));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getFirstName())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), this.leadMasterModel.getLeadListingModel().getFirstName()));
                    }
                    if (HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLastName())) {
                        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), this.leadMasterModel.getLeadListingModel().getLastName()));
                    }
                    ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
                    if (leadMasterModel != null) {
                        phoneEmailModelList = leadMasterModel.getPhoneEmailModelArrayList();
                        if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                            paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                            paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                            paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));

                        }
                    }
                }
            }
        }

        // Yes sends sent_quote 1 and the quote date reformatted from dd-MMM-yyyy to yyyy-MM-dd
        // 00:00:00; No sends 0; with no choice neither field is sent.
        if (customerQuoteStatus.equalsIgnoreCase("Yes")) {
            Date dateObj = null;
            String whenSendQuoteString = whenQuoteEditText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                dateObj = sdf.parse(whenSendQuoteString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String finalDateString = newFormat.format(dateObj);
            if (HelperFunction.checkStringEmpty(finalDateString)) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(), finalDateString));
            }
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTEYES));
        } else if (customerQuoteStatus.equalsIgnoreCase("No")) {
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTENO));
        }

        objQuery.setParamscheck(paramscheck);
        objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(objQuery);
    }

    /**
     * Updates the delivery at deliveryId (POST with _method PATCH). Names and phone come from the
     * delivery model when present, and the quote fields are built exactly as in deliveryCreate.
     */
    private void deliveryUpdate() {
        DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest objQuery = new YCRequest();
        objQuery.setListener(this);
        objQuery.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + deliveryId + "/update");
        objQuery.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        List<NameValuePair> paramscheck = new ArrayList<NameValuePair>(2);
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
        if (deliveryMasterModel != null) {
            if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), deliveryMasterModel.getSalutation()));
                }
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), deliveryMasterModel.getFirstName()));
                }
                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), deliveryMasterModel.getLastName()));
                }
            }
        }
        ArrayList<PhoneEmailModel> phoneEmailModelList = new ArrayList<>();
        if (deliveryMasterModel != null) {
            phoneEmailModelList = deliveryMasterModel.getPhoneEmailModelArrayList();
            if (phoneEmailModelList != null && phoneEmailModelList.size() > 0) {
                paramscheck.add(new BasicNameValuePair("phone_id[]", String.valueOf(phoneEmailModelList.get(0).getId())));
                paramscheck.add(new BasicNameValuePair("phone[]", phoneEmailModelList.get(0).getValue()));
                paramscheck.add(new BasicNameValuePair("phone_type[]", phoneEmailModelList.get(0).getType()));
            }
        }

        if (customerQuoteStatus.equalsIgnoreCase("Yes")) {
            Date dateObj = null;
            String whenSendQuoteString = whenQuoteEditText.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                dateObj = sdf.parse(whenSendQuoteString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String finalDateString = newFormat.format(dateObj);
            if (HelperFunction.checkStringEmpty(finalDateString)) {
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.quote_date.name(), finalDateString));
            }
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTEYES));
        } else if (customerQuoteStatus.equalsIgnoreCase("No")) {
            paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.sent_quote.name(), CONSTANTQUOTENO));
        }

        objQuery.setParamscheck(paramscheck);
        objQuery.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(objQuery);
    }

    // Creates or updates the booking and the delivery depending on which ids already exist
    private void bookingWebCall() {
        leadMasterModel.getDeliveryMasterModel();
        leadMasterModel.getBookingMasterModel();
        // Four cases: both ids known update both; only the delivery known updates it and creates a
        // booking; only the booking known updates it and creates a delivery; neither known creates
        // both. The two requests are sent without waiting for each other.
        if (deliveryId > 0) {
            if (bookingId > 0) {
                bookingUpdate();
                deliveryUpdate();
            } else {
                deliveryUpdate();
                bookingCreate();
            }
        } else {
            if (bookingId > 0) {
                bookingUpdate();
                deliveryCreate();
            } else {
                bookingCreate();
                deliveryCreate();
            }
        }
    }

    /**
     * Copies the freshly loaded lead into the widgets and sets the state the submit path reads:
     * follow-up locks, customer name, quote, purchase mode, test drive, competition, existing
     * vehicle, product chips, step header, booking and delivery details, and finally the colour
     * request. Later sources override earlier ones, so booking values replace lead values and
     * delivery values replace both for the quote.
     */
    private void initValue() {

        try {
            if (getActivity() != null) {

                if(leadMasterModel!=null) {

                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    ArrayList<FollowupModel> followupModels= leadMasterModel.getFollowupModels();

                    // Any follow-up in state DELIVERED or dpr swaps the next buttons and locks the
                    // selectors (disabled and unfocusable); the loop does not stop at the first
                    // match.
                    if (followupModels != null) {

                            for(int j=0; j<followupModels.size(); j++){

                               if( followupModels.get(j)!=null && HelperFunction.checkStringEmpty(followupModels.get(j).getState())){

                                   if(followupModels.get(j).getState().equalsIgnoreCase("DELIVERED") ||
                                           followupModels.get(j).getState().equalsIgnoreCase( "dpr")
                                           ){

                                       // The skip button replaces the submitting one, so a locked
                                       // lead can still move to the next step.
                                       nextButton.setVisibility(View.GONE);
                                       nextSecondButton.setVisibility(View.VISIBLE);

                                       makeYearSpinner.setEnabled(false);
                                       makeYearSpinner.setFocusable(false);
                                       segmentSpinner.setEnabled(false);
                                       segmentSpinner.setFocusable(false);
                                       modelSpinner.setEnabled(false);
                                       modelSpinner.setFocusable(false);
                                       variantSpinner.setEnabled(false);
                                       variantSpinner.setFocusable(false);
                                       modelExistingSpinner.setEnabled(false);
                                       modelExistingSpinner.setFocusable(false);

                                       //second step
                                       testDriveNoReasonSpinner.setEnabled(false);
                                       testDriveNoReasonSpinner.setFocusable(false);
                                       testDriveGivenRadioGroup.setEnabled(false);
                                       testDriveGivenRadioGroup.setFocusable(false);
                                       firstTimeBuyerRadioGroup.setEnabled(false);
                                       firstTimeBuyerRadioGroup.setFocusable(false);

                                       yesTestDriveRadioButton.setEnabled(false);
                                       yesTestDriveRadioButton.setFocusable(false);
                                       noTestDriveRadioButton.setEnabled(false);
                                       noTestDriveRadioButton.setFocusable(false);

                                       yesFirstTimeBuyerRadioButton.setEnabled(false);
                                       yesFirstTimeBuyerRadioButton.setFocusable(false);
                                       noFirstTimeBuyerRadioButton.setEnabled(false);
                                       noFirstTimeBuyerRadioButton.setFocusable(false);

                                       calendarWhenButton.setEnabled(false);
                                       calendarWhenButton.setFocusable(false);
                                       whenTestDriveEditText.setEnabled(false);
                                       whenTestDriveEditText.setFocusable(false);
                                       carUsedTestDriveSpinner.setEnabled(false);
                                       carUsedTestDriveSpinner.setFocusable(false);

                                       nameEditText.setEnabled(false);
                                       nameEditText.setFocusable(false);
                                       brandSpinner.setEnabled(false);
                                       brandSpinner.setFocusable(false);
                                       variantExistingSpinner.setEnabled(false);
                                       variantExistingSpinner.setFocusable(false);
                                       carNameTextView.setEnabled(false);
                                       carNameTextView.setFocusable(false);
                                       eprButton.setEnabled(false);
                                       eprButton.setFocusable(false);

                                       otherReasonEditText.setEnabled(false);
                                       otherReasonEditText.setFocusable(false);

                                       editProductSwitchCompat.setEnabled(false);
                                       editProductSwitchCompat.setFocusable(false);

                                       editExistingVehicleSwitchCompat.setEnabled(false);
                                       editExistingVehicleSwitchCompat.setFocusable(false);

                                       variantColorSpinner.setEnabled(false);
                                       variantColorSpinner.setFocusable(false);

                                       purchaseModeRadioGroup.setEnabled(false);
                                       purchaseModeRadioGroup.setFocusable(false);
                                       financePurchaseModeRadioButton.setEnabled(false);
                                       financePurchaseModeRadioButton.setFocusable(false);
                                       cashPurchaseModeRadioButton.setEnabled(false);
                                       cashPurchaseModeRadioButton.setFocusable(false);

                                       financeFromRadioGroup.setEnabled(false);
                                       financeFromRadioGroup.setFocusable(false);
                                       inHouseRadioButton.setEnabled(false);
                                       inHouseRadioButton.setFocusable(false);
                                       selfRadioButton.setEnabled(false);
                                       selfRadioButton.setFocusable(false);
                                       otherRadioButton.setEnabled(false);
                                       otherRadioButton.setFocusable(false);
                                       purchaseValueEditText.setEnabled(false);
                                       purchaseValueEditText.setFocusable(false);
                                       bankNameSpinner.setEnabled(false);
                                       bankNameSpinner.setFocusable(false);

                                   }
                               }
                            }

                        }

                    // The customer name is built from the capitalised salutation, first name and
                    // last name, each only when non-empty; the booking name further down replaces
                    // it.
                    String name = "";
                    if(leadListingModel!=null) {
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            name = StringUtils.capitalize(leadListingModel.getSalutation()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            name = name + StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            name = name + StringUtils.capitalize(leadListingModel.getLastName());
                        }

                        if (HelperFunction.checkStringEmpty(name)) {
                            nameEditText.setText(name.trim());
                        }

                        // Quote code 1 checks yes and shows its date, 2 clears both buttons, and
                        // any other value checks no.
                        if(leadListingModel.getCustomerQuote() == 1){
                            yesQuoteRadioButton.setChecked(true);
                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                            if (HelperFunction.checkStringEmpty(leadListingModel.getQuoteDate())) {
                                // The stored date's first space-separated part is reformatted from
                                // yyyy-MM-dd to dd-MMM-yyyy, matching what the date picker writes
                                // and what the submit code parses.
                                String str[] = leadListingModel.getQuoteDate().split("\\s+");
                                if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                        String strDate;

                                        strDate = sdf1.format(sdf.parse(str[0]));

                                        whenQuoteEditText.setText(strDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if(leadListingModel.getCustomerQuote() == 2) {
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.GONE);

                        }else{
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(true);
                            yesQuoteLinearLayout.setVisibility(View.GONE);
                        }

                        // A Finance mode checks the finance button and any other non-empty mode
                        // checks cash; check() fires the purchase-mode listener, which sets
                        // payment and the finance views.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode())) {
                            if(leadListingModel.getPurchaseMode().equalsIgnoreCase("Finance"))
                                purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                            else
                                purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);

                            currentMandatoryFields++;
                        }

                        // The year must be set before the existing-vehicle block below, which
                        // appends it to the vehicle name, and populateYearSpinner is rerun to
                        // preselect it.
                        if(leadListingModel.getOldVehicleMakeYear()>0)                          {
                            makeYear  =   String.valueOf( leadListingModel.getOldVehicleMakeYear());
                            populateYearSpinner();
                        }

                        // 2 means not applicable
                        if(leadListingModel.getIsTestDriveGiven() == 1){
                            yesTestDriveRadioButton.setChecked(true);
                            noTestDriveRadioButton.setChecked(false);
                            testDriveNoLinearLayout.setVisibility(View.GONE);
                            testDriveLinerLayout.setVisibility(View.VISIBLE);
                            currentMandatoryFields += currentMandatoryFields + 3;

                        } else if(leadListingModel.getIsTestDriveGiven() == 2) {
                            testDriveGivenRadioGroup.clearCheck();

                             testDriveNoLinearLayout.setVisibility(View.GONE);
                              testDriveLinerLayout.setVisibility(View.GONE);

                        }else{
                            yesTestDriveRadioButton.setChecked(false);

                            noTestDriveRadioButton.setChecked(true);
                            testDriveNoLinearLayout.setVisibility(View.VISIBLE);
                            testDriveLinerLayout.setVisibility(View.GONE);
                            currentMandatoryFields++;
                        }

                        // primaryVariantID must be set before the product loop below, which orders
                        // the chips by it.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            primaryVariantID = leadListingModel.getPrimaryVariantId();
                        }

                    }

                    // Competition code 1 checks yes, shows the spinners and loads brands; 0 checks
                    // no; 2 clears; anything else checks did not ask. The same decision is made
                    // again further down with the codes 3 and other mapped differently, and that
                    // second pass is what remains.
                    if(leadListingModel.getInterestedInCompetition() == 1){
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);

                        populateCompetitionBrandSpinner();
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 0){
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 2){
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else   {
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    // Names kept for preselection when the competition lists arrive.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                        //IsExistingVehicle
                    if(leadListingModel != null && leadListingModel.getIsExistingVehicle() == 1){

                        // A stored existing vehicle is described as model and variant, plus the
                        // make year on a new line. When that text is non-empty it is shown with
                        // the edit switch; otherwise the selectors are shown and the brands
                        // reloaded.
                        if(existingProductModel != null){
                            if(HelperFunction.checkStringEmpty(existingProductModel.getBrandName())){
                                existingBrandName = existingProductModel.getBrandName().trim();
                         // Brands are requested as soon as the stored brand name is known, so the
                         // BRAND reply can preselect it.
                         brand();
                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandkey = String.valueOf(existingProductModel.getBrandID());
                            }

                            name = "";
                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                name = existingProductModel.getModelName().trim() + " ";
                                existingModelName = existingProductModel.getModelName().trim();
                            }
                            if(leadListingModel.getIsExistingVehicle() == 1){
                                firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                            }
                            else  if(leadListingModel.getIsExistingVehicle() == 2){
                                firstTimeBuyerRadioGroup.clearCheck();
                            }
                            else{
                                firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            }

                            existingProductModel.getModelID();

                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                existingVariantName = existingProductModel.getVariantName().trim();
                                name = name + existingVariantName;
                            }

                            if (existingProductModel.getVariantID() > 0) {
                                variantkey2 = String.valueOf(existingProductModel.getVariantID());
                            }

                                // Example: model M, variant V and make year Y give the text "M V"
                                // with "Make year: Y" on a second line.
                                if(HelperFunction.checkStringEmpty(name)) {
                                    if (HelperFunction.checkStringEmpty(makeYear)) {
                                        name = name + "\nMake year: " + makeYear;
                                    }
                                    // check() does nothing for an already-checked button, and the
                                    // visibility calls that follow set the final state whatever
                                    // the group listener chose.
                                    firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                                    existingVehicleNameTextView.setText(name.trim());
                                    existingVehicleNameTextView.setVisibility(View.VISIBLE);
                                    editExistingVehicleSwitchCompat.setVisibility(View.VISIBLE);
                                    existingVehicleLinearLayout.setVisibility(View.VISIBLE);
                                    selectExistingVehicleLayout.setVisibility(View.GONE);

                                } else{
                                    firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                                    selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                           editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                                    brand();
                        }

                        }else{
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                            existingVehicleLinearLayout.setVisibility(View.GONE);
                            existingVehicleNameTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                            brand();
                        }

                    }else{
                        firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);
                        existingVehicleLinearLayout.setVisibility(View.GONE);
                        existingVehicleNameTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExistingVehicleSwitchCompat.setVisibility(View.GONE);
                        brand();
                    }

                    // The first-time group is set again from the lead's code, so this mapping is
                    // the one that remains after the block above: 1 is No, 2 clears the group, and
                    // anything else is Yes.
                    if(leadListingModel != null){
                        if(leadListingModel.getIsExistingVehicle() == 1){
                            firstTimeBuyerRadioGroup.check(R.id.noFirstTimeBuyerRadioButton);
                        }
                        else  if(leadListingModel.getIsExistingVehicle() == 2){

                            firstTimeBuyerRadioGroup.clearCheck();
                        }
                        else{
                            firstTimeBuyerRadioGroup.check(R.id.yesFirstTimeBuyerRadioButton);

                        }

                    }

                    // Leaves the existing-vehicle selectors hidden behind the stored text after
                    // restoring.
                    editExistingVehicleSwitchCompat.setChecked(false);

                    if(leadListingModel.getInterestedInCompetition() == 1){
                        InterestedInCompetitionRadioGroup.check(R.id.yesInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.VISIBLE);

                        populateCompetitionBrandSpinner();
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 2){
                        InterestedInCompetitionRadioGroup.clearCheck();
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else if(leadListingModel.getInterestedInCompetition() == 3){
                        InterestedInCompetitionRadioGroup.check(R.id.didnotAskRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    else   {
                        InterestedInCompetitionRadioGroup.check(R.id.noInCompetitionRadioButton);
                        interestSpinnerLinearLayout.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionBrand())) {
                        existingCompetitonBrandName = leadListingModel.getCompetitionBrand();
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getCompetitionModel())) {
                        existingCompetitonModelName = leadListingModel.getCompetitionModel();
                    }

                    //products
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {
                        // Builds the saved car text and chips with the primary variant first.
                        // Example: products [model A variant V2 id 7, model A variant V1 id 5]
                        // with primary id 5 give the text "A V1" and "A V2" on separate lines and
                        // chips 5 then 7. variantIDArrayList therefore starts with the primary id,
                        // which finalWebCall sends as primary_variant_id.
                        String carName = "";
                        // primary variant first
                        for (int i = 0; i < productModelArrayList.size(); i++) {

                            ProductModel pModel = productModelArrayList.get(i);

                            if(pModel != null ){

                                if(pModel.getVariantID() == primaryVariantID){
                                    if (HelperFunction.checkStringEmpty(pModel.getModelName())) {
                                        carName = pModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(pModel.getVariantName())) {
                                        carName = carName + pModel.getVariantName();
                                        if (pModel.getVariantID() > 0) {
                                            initChipView(pModel.getModelName()+" "+pModel.getVariantName(), String.valueOf(pModel.getVariantID()));
                                        }
                                    }

                                    if (pModel.getModelID() > 0) {
                                        // modelkey comes from the primary product, so a later
                                        // engine pick asks for that model's variants.
                                        modelkey = String.valueOf(pModel.getModelID());

                                    }

                                    carName = carName + "\n";

                                    break;
                                }
                            }
                        }

                        for (int i = 0; i < productModelArrayList.size(); i++) {

                            ProductModel pModel = productModelArrayList.get(i);

                            if(pModel != null ){

                                if(pModel.getVariantID() != primaryVariantID){
                                    if (HelperFunction.checkStringEmpty(pModel.getModelName())) {
                                        carName = carName + pModel.getModelName() + " ";
                                    }

                                    if (HelperFunction.checkStringEmpty(pModel.getVariantName())) {
                                        carName = carName + pModel.getVariantName();
                                        if (pModel.getVariantID() > 0) {
                                            initChipView(pModel.getModelName()+" "+pModel.getVariantName(), String.valueOf(pModel.getVariantID()));
                                        }
                                    }

                                }

                                // A line break is added for every non-null product, the primary
                                // one included; the final trim removes the trailing ones.
                                carName = carName + "\n";
                            }

                        }

                        // Shows the saved car text and hides the selectors; turning the edit
                        // switch on reverses this.
                        carNameOldTextView.setText(carName.trim());
                        editProductSwitchCompat.setChecked(false);
                        carNameOldTextView.setVisibility(View.VISIBLE);
                        productDetailsLinearLayout.setVisibility(View.GONE);

                    }

                    // Header state: below totalMandatoryFields (8) the step 2 circle is drawn
                    // empty with a coloured label; otherwise it is filled. Example: a purchase
                    // mode and a No test drive add 1 each, giving 2, so the circle stays empty.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step2Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step2Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                    } else {
                        step2Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                        //BookingMaster
                        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();

                        // Booking values override the lead's name, quote and purchase mode, and
                        // bookingId is kept for bookingWebCall.
                        if (bookingMasterModel != null) {

                            bookingId = bookingMasterModel.getId();
                            if(bookingId >0 ){

                                    name = "";
                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                    name = StringUtils.capitalize(bookingMasterModel.getSalutation()) + " ";

                                }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                            name = name + StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";

                                        }
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                            name = name + StringUtils.capitalize(bookingMasterModel.getLastName());
                                        }

                                        if (HelperFunction.checkStringEmpty(name)) {
                                            nameEditText.setText(name.trim());

                                        }

                                }

                            // Same quote-code mapping as for the lead listing: 1 yes with date, 2
                            // neither, anything else no.
                            if(bookingMasterModel.getCustomerQuote() == 1){
                            yesQuoteRadioButton.setChecked(true);
                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getQuoteDate())) {
                                String str[] = bookingMasterModel.getQuoteDate().split("\\s+");
                                if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                    try {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                        String strDate;

                                        strDate = sdf1.format(sdf.parse(str[0]));

                                        whenQuoteEditText.setText(strDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if(bookingMasterModel.getCustomerQuote() == 2) {
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(false);
                            yesQuoteLinearLayout.setVisibility(View.GONE);

                        }else{
                            yesQuoteRadioButton.setChecked(false);

                            noQuoteRadioButton.setChecked(true);
                            yesQuoteLinearLayout.setVisibility(View.GONE);
                        }

                            // The purchase mode is checked again from the booking, firing the
                            // purchase listener just as for the lead listing.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode())){
                                if(bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance"))
                                    purchaseModeRadioGroup.check(R.id.financePurchaseModeRadioButton);
                                else
                                    purchaseModeRadioGroup.check(R.id.cashPurchaseModeRadioButton);

                                    currentMandatoryFields++;

                            }

                            // For finance bookings, the stored source checks its button and sets
                            // matching visibility directly. setChecked on a button inside the
                            // group also fires the group listener, which reloads the bank list for
                            // In-House or Self.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) &&
                                    bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {

                                if (HelperFunction.checkStringEmpty(bookingMasterModel.getFinanceType())){
                                    if(bookingMasterModel.getFinanceType().equalsIgnoreCase("In-House")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        otherLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(true);
                                        selfRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);

                                    }

                                    else if(bookingMasterModel.getFinanceType().equalsIgnoreCase("Self")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.VISIBLE);
                                        otherLinearLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(true);
                                        otherRadioButton.setChecked(false);

                                    }
                                    else  if(bookingMasterModel.getFinanceType().equalsIgnoreCase("Other")) {
                                        purchaseValeTextInputLayout.setVisibility(View.GONE);
                                        bankNameSpinner.setVisibility(View.GONE);
                                        otherLinearLayout.setVisibility(View.VISIBLE);
                                        otherBankLayout.setVisibility(View.GONE);
                                        inHouseRadioButton.setChecked(false);
                                        selfRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(true);

                                        // The Other source restores its free-text finance name,
                                        // capitalised.
                                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getOtherFinance())) {

                                            otherEditText.setText(StringUtils.capitalize(bookingMasterModel.getOtherFinance().trim()));
                                        }

                                    }

                                }
                            }

                        }

                    //DeliveryMaster
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();

                    if (deliveryMasterModel != null) {

                       // deliveryId is kept for bookingWebCall, and the delivery-order image is
                       // restored from the stored documents.
                       deliveryId = deliveryMasterModel.getId();

                        ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();

                            if (documentsModelArrayList != null  && documentsModelArrayList.size() > 0) {

                                for (int i = 0; i < documentsModelArrayList.size(); i++) {

                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    // Only documents of the delivery-order type that have a file
                                    // name are shown.
                                    if (documentsModel != null && HelperFunction
                                            .checkStringEmpty(documentsModel.getFileName()) && documentsModel.
                                            getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name())) {

                                        // Without storage permission the image is not shown this
                                        // time, and a permission request is made instead.
                                        if(getStoragePermission())
                                            ImageLoader.getInstance()
                                                    .displayImage(documentsModel.getFileName(),
                                                    deliveryOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                            // On success the disk-cached file becomes
                                                            // deliveryOrderImageUri, so a later submit uploads
                                                            // this cached copy again.
                                                            File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            deliveryOrderImageTextView.setVisibility(View.GONE);
                                                            deliveryOrderImageUri =  Uri.fromFile(file);

                                                        }
                                                    });

                                    }

                                }
                            }

                        // Delivery quote code 2 leaves the values set from lead and booking; 1
                        // checks yes with its date; any other value checks no.
                        if(deliveryMasterModel.getCustomerQuote() != 2) {
                            if(deliveryMasterModel.getCustomerQuote() == 1) {

                                  yesQuoteRadioButton.setChecked(true);
                                noQuoteRadioButton.setChecked(false);
                                yesQuoteLinearLayout.setVisibility(View.VISIBLE);

                                if (HelperFunction.checkStringEmpty(deliveryMasterModel.getQuoteDate())) {
                                    String str[] = deliveryMasterModel.getQuoteDate().split("\\s+");
                                    if (str != null && str.length > 0 && HelperFunction.checkStringEmpty(str[0])) {
                                        try {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                                            String strDate;

                                            strDate = sdf1.format(sdf.parse(str[0]));

                                            whenQuoteEditText.setText(strDate);

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }
                            else {

                                yesQuoteRadioButton.setChecked(false);
                                noQuoteRadioButton.setChecked(true);
                                yesQuoteLinearLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    // Applied per follow-up in list order: delivered disables the fields, dpr asks
                    // the server for delivery approval (whose reply locks or unlocks them), and
                    // any other state enables them. A later entry can therefore undo an earlier
                    // one.
                    if (followupModels != null) {
                        for(int j=0; j<followupModels.size(); j++){

                            if(followupModels.get(j)!=null) {

                                if (HelperFunction.checkStringEmpty(followupModels.get(j).getState())) {
                                    if (followupModels.get(j).getState().equalsIgnoreCase("delivered")) {

                                        setEnableDisableFields(false);
                                    }
                                    else if (followupModels.get(j).getState().equalsIgnoreCase("dpr")) {

                                        getDeliveryApprovalDetail();
                                    }else{
                                        setEnableDisableFields(true);

                                    }

                                }

                            }

                        }
                    }

                }

                // The list is never null, so colours are requested for the first chip; with no
                // chips the request fails inside getColor and is only logged.
                if( variantIDArrayList != null) {
                    getColor();

                }

            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Adds a chip for a variant and records its id, then reinstalls the adapter, chip layout and
     * chip list. Both lists are rebuilt through LinkedHashSet, so entries that compare equal
     * collapse while the first-seen order is kept. A chip click removes its id and the chip and
     * may refetch colours.
     */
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
        // Only a non-empty id is recorded, so a chip with an empty id never reaches the request.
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
                // Removes the first id equal to the chip's id, compared as strings ignoring case.
                if (variantIDArrayList != null && variantIDArrayList.size() > 0) {
                    for (int i = 0; i < variantIDArrayList.size(); i++) {
                        if (variantIDArrayList.get(i) != null && variantIDArrayList.get(i).equalsIgnoreCase(String.valueOf(chip.getVariantID()))) {
                            variantIDArrayList.remove(i);
                            break;
                        }
                    }
                }
                mTextChipLayout.remove(chip);
                // When one chip is left and the picked variant differs from the stored one,
                // colours are loaded for the remaining first id.
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected)) && variantIDArrayList != null) {
                    getColor();
                }
                if (mTagList2.size() == 1 && (variant == null || !variant.equalsIgnoreCase(variant_selected)) && variantIDArrayList != null) {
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
            // Reply type LEAD_HISTORY; processResponse restores the test-drive fields from it.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/leadhistory");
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
        // Status 1 restores the yes fields: the person, the date reformatted from yyyy-MM-dd to
        // dd-MMM-yyyy, and the car used, which triggers the car-used list load. Otherwise a
        // not-done reason is matched against the reason array ignoring case.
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
                            // carUsed is set before the request so the MODEL2 reply can preselect
                            // it.
                            carUsedSpinner();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (HelperFunction.checkStringEmpty(model.getNotDoneReason())) {
                // A reason equal to a list entry selects that entry. A typed custom reason matches
                // nothing and leaves index 0, so the last array entry is selected and the text
                // goes into the free-text field; the entry at index 0 itself is handled the same
                // way.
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
        // Runs after the test-drive fields are set, whatever the status.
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
            // Called only for a dpr follow-up. Without a delivery model the call throws inside the
            // try and is only logged, leaving the fields as they were.
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Enables or disables every editable control of the step, a wider set than the lock in
     * initValue; it does not change focusability.
     */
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

    /**
     * Builds 26 labels from 0 to 2.5 in steps of 0.1 for the payout picker. Each step adds 0.1 in
     * double, rounds to two decimals with the US locale and reparses, so float drift cannot build
     * up. For example, nums[2] comes from 0.1f + 0.1 = 0.2000000015, formatted as 0.20 and stored
     * as 0.2. Index 0 is formatted as an integer, 0.
     */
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
        // The max value is the last index (25) and the min stays at its default of 0, so the
        // picker value indexes nums directly.
        payoutPercentageNumberPicker.setDisplayedValues(nums);
        payoutPercentageNumberPicker.setMaxValue(nums.length - 1);
        // With wrapping off, scrolling stops at 0 and 2.5.
        payoutPercentageNumberPicker.setWrapSelectorWheel(false);
        payoutPercentageNumberPicker.setOnValueChangedListener(this);
    }

    /**
     * Opens an image picker; the result comes back to onActivityResult under request code 101.
     */
    private void attachFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    /**
     * Offers camera, gallery, preview and cancel for currentImageView. Items are matched by their
     * label text, so the labels in items and in the checks must agree.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // No camera hardware gives a toast and closes the dialog; otherwise the permission
                // checks and capture follow.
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
                    // Preview needs a bitmap in the view. It opens PreviewActivity with
                    // deliveryOrderImageUri as text under path when the view is the delivery-order
                    // image, and without a path otherwise.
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
        // FEATURE_CAMERA reports a camera facing away from the screen.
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
        // The capture starts only once both permissions are granted; getOutputMediaFile checks
        // them and opens the camera.
        getOutputMediaFile();
    }

    /**
     * Create a file Uri for saving an image
     */
    private void getOutputMediaFile() {
        // Storage permission is checked first and camera second. A missing one is requested, and
        // the flow resumes in onRequestPermissionsResult, which calls back into this method or
        // loadImage.
        boolean PERMISSION_STORAGE_GRANTED = false;
        boolean PERMISSION_CAMERA_GRANTED = false;
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            PERMISSION_STORAGE_GRANTED = true;
        }
        if (!PERMISSION_STORAGE_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                PERMISSION_CAMERA_GRANTED = true;
            }
            if (!PERMISSION_CAMERA_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Creates a time-stamped JPEG file in a pictures subfolder, or in the app files folder if
     * external storage is not mounted. It then opens the camera to write into it and remembers the
     * URI and path for onActivityResult.
     */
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
            // A failed mkdirs is only logged; the camera is still started with a path in that
            // folder.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // Name pattern IMG_yyyyMMdd_HHmmss.jpg, so two captures within the same second get the
        // same name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // only for Nougat and newer versions
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }

        // Read and write access is granted to the platform camera package directly, and also
        // through the intent flags below.
        getActivity().grantUriPermission(
                "com.android.camera", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Kept because onActivityResult displays the capture from this path rather than from the
        // content URI.
        mCurrentPhotoPath = mediaFile.getAbsolutePath();

        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The camera opens only when some activity handles the intent; otherwise nothing
            // happens.
            startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only the MEDIA_MOUNTED state counts as writable; a read-only mount does not.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Saves the camera URI, path and target view id so onCreateView can rebuild them; the view id
     * is skipped when no view was chosen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_view_id", currentImageView.getId());
        }
    }

	/**
	 * Continues the permission chain: granted storage reruns getOutputMediaFile to check the
	 * camera, and a granted camera goes straight to loadImage. A denial only shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case Constants.REQUEST_WRITE_STORAGE: // storage
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getOutputMediaFile();
			} else {
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			break;
		case Constants.REQUEST_CAMERA: // camera
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImage();
			} else {
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Gallery results (101) and camera results are shown in currentImageView. When that view is
	 * the delivery-order image, the source URI becomes deliveryOrderImageUri and the placeholder
	 * text is hidden; other results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {

			try {
				// The picker returns the chosen image as a content URI in the result intent.
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					// Opening the stream throws FileNotFoundException for an unreadable URI, which
					// skips the rest. The bounds-only decode reads the header without allocating
					// pixels, and the stream is closed either way.
					InputStream imageStream = getActivity()
							.getContentResolver().openInputStream(
									mImageCaptureUri);
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(imageStream, null, options);
					} finally {
						IOUtils.closeQuietly(imageStream);
					}
					File file = HelperFunction.getFile(mImageCaptureUri,
							getActivity());
					ImageLoader.getInstance().displayImage(
							"file://" + file.getPath(), currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}
								@Override
								public void onLoadingComplete(String imageUri,
										View view, final Bitmap loadedImage) {
									ImageLoader
											.getInstance().getDiskCache()
											.get(imageUri);
								}
							});
				}
				try {
				if (currentImageView.getId() == deliveryOrderImageView.getId()) {
					// The stored URI is the content URI from the picker, not the file path used
					// for display.
					deliveryOrderImageUri = mImageCaptureUri;
					deliveryOrderImageTextView.setVisibility(View.GONE);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			} catch (OutOfMemoryError oom) {
				Log.e(ProfileFragment.class.getName(), oom.getMessage(), oom);
			}

		} else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			try {
				// fileUri and mCurrentPhotoPath were set by loadImage before the camera opened, or
				// restored in onCreateView after recreation.
				mImageCaptureUri = fileUri;
				if (mImageCaptureUri != null) {
					ImageLoader.getInstance().displayImage(
							"file://" + mCurrentPhotoPath, currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}
								@Override
								public void onLoadingComplete(String imageUri,
										View view, final Bitmap loadedImage) {
									ImageLoader
											.getInstance().getDiskCache()
											.get(imageUri);
								}
							});
				}
				// Only the delivery-order view updates deliveryOrderImageUri; a capture for any
				// other view is displayed but not uploaded.
				if (currentImageView.getId() == deliveryOrderImageView.getId()) {
					deliveryOrderImageUri = mImageCaptureUri;
					deliveryOrderImageTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns whether storage permission is already granted. If it is not, it asks for it and
	 * returns false, so the caller skips its work for now.
	 */
	private boolean getStoragePermission() {
		boolean result = false;
		int hasStoragePermission = ContextCompat.checkSelfPermission(
				getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasStoragePermission == PackageManager.PERMISSION_GRANTED)
			result = true;
		if (!result) {
			ActivityCompat.requestPermissions(getActivity(), new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, Constants.REQUEST_WRITE_STORAGE);
		}
		return result;
	}
	/**
	 * Appends value to the list stored under key, creating the list when the key is absent or maps
	 * to null, and returns the same map. Example: on an empty map, adding A and then B under
	 * document[] gives document[] -> [A, B].
	 */
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri value) {
	    ArrayList<Uri> values = null;

	    if (map.containsKey(key)) {
	        values = map.get(key);
	        if (values == null) {
	            values = new ArrayList<Uri>();
	        }
	        values.add(value);
	    } else {
	        values = new ArrayList<Uri>();
	        values.add(value);
	    }
	    map.put(key, values);
	    return map;
	}

	/**
	 * Starts the background upload service for the delivery with the given id. Lead id, _method
	 * PATCH and the names go in as form fields, and the delivery-order image goes in as document[]
	 * with its document_type[]. The service receives the URL, method, reply type and both
	 * collections as extras.
	 */
	private void sendMultipartImages(String respId, String salutation, String first_name, String last_name) {
		try{
			ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(),String.valueOf(leadID)));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(),"PATCH"));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),first_name));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),last_name));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),salutation));

			// A fresh map per upload, so images from an earlier call are not sent again.
			multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
			if(deliveryOrderImageUri != null) {
				multipartImageMap = addMultipleKeyMap(multipartImageMap, "document[]", deliveryOrderImageUri);
				paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name()));
			}
			Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
			intent.putExtra("name_value_pair",true);
			// respId is the delivery id from the CREATE_DELIVERY reply, so the upload patches that
			// delivery.
			intent.putExtra("urlpath",WebConstant.BASE_SERVICE_URL + "/delivery/"+respId+"/update");
			intent.putExtra("method",WebConstant.HTTP_METHOD.MULTIPART);
			intent.putExtra("response_type",Constants.RESPONSE_TYPE.CREATE_DELIVERY);
			intent.putExtra("param",paramList);
			intent.putExtra("multipart_image_map",(Serializable)multipartImageMap);
			getActivity().startService(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Required by NumberPicker.OnValueChangeListener. Nothing happens on change because the
     * booking requests read the picker value when they are built.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }
}
