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
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.talderen.ideal.listener.DrawableClickListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import org.json.JSONObject;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import com.talderen.ideal.model.AddressModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.util.List;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.view.ViewParent;
import com.talderen.ideal.model.PhoneEmailModel;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.utils.NameValuePairSerializable;
import android.widget.Toast;
import com.talderen.ideal.model.YCResponse;
import java.util.StringTokenizer;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.TopNavigationValidator;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import com.talderen.ideal.PreviewActivity;
import java.util.Locale;
import com.talderen.ideal.utils.BackgroundUploadService;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements WebHandlerListener so that every request built here with setListener(this) returns
 * its reply to processResponse, which dispatches on the response type that was set on the request
 * before it was executed.
 */
public class Step1LeadDeliveryFragment extends Fragment implements
        WebHandlerListener {

    /**
     * Callback that onButtonPressed forwards a Uri to while mListener is set; onDetach sets
     * mListener back to null.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Bundle keys for the two-string factory; onCreate reads them back into mParam1 and mParam2,
     * and onCreateView treats mParam1 as a lead id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // Request code for camera capture
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;


    /**
     * Whole lead record: comes from the "model" argument, is replaced when a LEAD_DETAIL reply
     * arrives, and is read by every fill method, by the save chain and by the navigation buttons,
     * so most methods expect it to be non-null once data has loaded.
     */
    private LeadMasterModel leadMasterModel;
    /**
     * Multipart file map keyed by form field name; deliveryService replaces it with an empty
     * LinkedHashMap on each save, and sendMultipartImages then appends every selected slot URI
     * under "document[]" before handing the map to the upload service.
     */
    private Map<String, ArrayList<Uri>> multipartImageMap;
    /**
     * One URI per fixed document slot; null means the slot has no picture. onActivityResult sets
     * them from the gallery or camera, and initValue sets them to disk-cache files of already
     * uploaded images, so a later save sends those again. Any non-null slot makes the
     * CREATE_DELIVERY reply start sendMultipartImages.
     */
    public Uri firstImageUri, secondImageUri, thirdImageUri, purchaseImageUri, textClearanceImageUri,
            certificateCopyImageUri, certificateCopyImageUri2, insuranceCopyImageUri, insuranceCopyImageUri2,
            panCertificateImageUri, shareCertificateImageUri, shareCertificateImageUri2, citizenCertificateImageUri,
            citizenCertificateImageUri2, regCompanyCertificateImageUri, regCompanyCertificateImageUri2;
    /**
     * URI of the most recent gallery or camera result; the slot mapping in onActivityResult copies
     * it into the slot field that matches currentImageView.
     */
    private Uri mImageCaptureUri;
	/**
	 * Points at the slot view that a gallery or camera result is routed to, by matching id. It is
	 * null after an upload documents field is tapped, so a gallery or camera result goes to that
	 * field.
	 */
    /**
     * The document slot the dialog acts on. Preview shows "No image" when it is null.
     */
    private ImageView currentImageView = null;
    static final int DATE_DIALOG_ID = 0;

    /**
     * Absolute path of the file the camera writes into; onSaveInstanceState stores it and onCreate
     * restores it, so the camera result can still name the file after the fragment is recreated
     * while the camera app was in front.
     */
    private String mCurrentPhotoPath;
    /**
     * Becomes true when the locality picker returns the "others" entry; the next button only calls
     * addLocality with the free-text value while this flag is set.
     */
    private boolean checkOthers = false;
    /**
     * URI handed to the camera as EXTRA_OUTPUT, either a FileProvider content URI or a file URI;
     * the CAMERA_REQUEST_CODE result reads it back because the camera reply itself carries no
     * data.
     */
    private Uri fileUri;

    private Button step1Button, step2Button, step3Button, step4Button, step5Button, saveButton, cancelButton, nextButton, nextSecondButton;
    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;
    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, contactNoEditText, otherEditText, corporatenameEditText;
    /**
     * Document row field that receives a picked file when currentImageView is null; its tag holds
     * the URI and its text holds the file name.
     */
    private EditText selectedEditText;
    /**
     * Both are autocomplete fields: locationSpinner shows the chosen locality and opens the
     * locality picker when tapped, and cityAutocompleteTextView triggers a city search as the user
     * types.
     */
    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    /**
     * Plain text field filled with the state that pairs with the picked city, via the parallel
     * stateArray.
     */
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
    //upload document fields
    private Spinner uploadDocumentTypeSpinner;
    private EditText uploadEnterValueEditText;
    private EditText uploadDocumentsEditText, uploadDocumentsTypeEditText;
    private TextView leadVehicleDetailTextView, leadCustomerTypeTextView, leadProfessionTextView, leadStatusTextView,
            leadSCNameTextView, leadPrimaryNumberTextView, leadEmailTextView, leadFullNameTextView,
            leadDobTextView, leadAnniversaryTextView, leadFullAddressTextView, leadSourceTextView;
    private TextView variantColorTextView;
    /**
     * Summary cards: leadRegistrationDetailLinearLayout shows lead data and
     * bookingDetailsLinearLayout shows booking data, while editDeliveryDetailLayout holds the
     * editable form that the three switches hide and show.
     */
    private LinearLayout bookingDetailsLinearLayout, leadRegistrationDetailLinearLayout;
    private LinearLayout editDeliveryDetailLayout;
    private LinearLayout leadVariantDetailLayout;
    private TextView bookingCustomerTypeTextView, bookingProfessionTextView,
            bookingPrimaryNumberTextView, bookingEmailTextView, bookingFullNameTextView,
            bookingDobTextView, bookingAnniversaryTextView, bookingFullAddressTextView;
    /**
     * Each switch picks between a summary card and the edit form: checked shows the card and hides
     * the form, unchecked refills the form from that record and shows it.
     */
    private SwitchCompat editBookingDetailsSwitchCompat;
    private SwitchCompat editEPRDetailsSwitchCompat;
    private SwitchCompat addMoreImagesSwitchCompat, editDeliveryDetailsSwitchCompat;
    private LinearLayout OtherLinearLayout;

    private ImageView firstImageView, secondImageView, thirdImageView, purchaseOrderImageView, textClearanceImageView;
    private TextView firstTextView, secondTextView, thirdTextView, purchaseTextView, textClearanceTextView;
    /**
     * Form values copied out by localValidation, by the radio listeners and by finalservice;
     * finalservice and deliveryService read them when building request parameters.
     */
    private String typeOfCustomer, name, profession, contact, dob, marriageAnniversary,
            corporatename, address, location, city, state, pincode;
    private String title;
    private String address_id;
    private String firstname, lastname;
    private String locality_selected, city_selected;
    private int locality_position;
    String locality_postions;
    /**
     * Header step-button helper; it is built with the model known at view creation and is given
     * the fresh model again when LEAD_DETAIL arrives.
     */
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private String contactprimary, addresssLine1, addresssLine2;
    /**
     * leadid holds the id returned by the CREATE_LEAD reply; leadID is the numeric id placed in
     * the lead, delivery and upload requests.
     */
    int flag = 0;
    String leadid = null;
    private int leadID;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * cityArray and stateArray are parallel lists built from one SEARCH_CITY reply, so index i of
     * each describes the same city; cityMap maps city id to city name for the same entries.
     */
    private ArrayList<String> localityArray;
    private ArrayList<String> cityArray;
    private ArrayList<String> stateArray;
    private ArrayAdapter<String> localityadapter;
    /**
     * Locality id to display name, rebuilt by each SEARCH_LOCALITY_ID reply.
     */
    private LinkedHashMap<String, String> localityMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> cityMap;
    /**
     * citykey is the id of the picked city: null means the typed text has not been matched to a
     * dropdown entry, and localValidation rejects it. localitykey is the chosen locality id; when
     * it is empty the save chain creates a locality first, and its reply supplies the key.
     */
    private String citykey, localitykey;
    SalesDocketDBHelper salesDocketDBHelper;
    LeadModel leadModel;
    /**
     * Parallel arrays rebuilt by localValidation from the extra contact rows: mobile[i] is a value
     * and spinnerprefix[i] is its type ("Mobile", "Email", "Home" or "Office"). deliveryService
     * reads them, so localValidation has to run before it.
     */
    String[] mobile;
    String[] spinnerprefix;
    /**
     * Id counters for the dynamically built contact rows. Each row creates one spinner, one edit
     * text and one remove button, and each counter starts at 0 and advances once per view of its
     * kind, so the nth spinner, edit text and button all get id n. That shared id is how the
     * focus, selection and remove listeners find the other views of their row.
     */
    int contactcount = 0;
    int mobileNoViewID = 0;
    int contactTypeViewID = 0;
    int removeImageButtonViewID = 0;
    int contactcountdynamic = 0;
    int mobileNoTextInputViewID = 0;
    private String CONSTANT = "1";
    /**
     * Chooses where a successful CREATE_LEAD reply navigates: true (Save) goes to the dashboard,
     * false (Next) goes to step 2.
     */
    private boolean isSaveClicked = false;
    /**
     * Form field names with "[]" so the same key can be added once per contact entry in one
     * request.
     */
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
     * Three parallel lists of the extra contact rows; each row appends to all three together, so
     * index i in each refers to the same row, and the remove handler deletes the same index from
     * each.
     */
    private ArrayList<EditText> mobileNoMoreEditText = new ArrayList<EditText>();
    private ArrayList<Spinner> contactTypeSpinnerList = new ArrayList<Spinner>();
    private ArrayList<ImageButton> removeAddMoreImageButtonList = new ArrayList<>();
    // DisplayImageOptions for
    // defaultuser
    private DisplayImageOptions defaultOptionUser;


    private TextView insuranceCopyTextView, insuranceCopyTextView2,
            panCertificateTextView, shareCertificateTextView, citizenCertificateTextView, regCompanyCertificateTextView,
            shareCertificateTextView2, citizenCertificateTextView2, regCompanyCertificateTextView2, certificateCopyTextView2, certificateCopyTextView;
    private ImageView insuranceCopyImageView, insuranceCopyImageView2, panCertificateImageView,
            shareCertificateImageView, citizenCertificateImageView, regCompanyCertificateImageView, shareCertificateImageView2,
            citizenCertificateImageView2, regCompanyCertificateImageView2, certificateCopyImageView2, certificateCopyImageView;

    private ArrayList<TextInputLayout> mobileNoMoreTextInputText = new ArrayList<TextInputLayout>();
    /**
     * Notification count from the latest GET_NOTIFICATIONS reply, pushed to the activity's badge.
     */
    private int total;
    /**
     * initValue resets currentMandatoryFields to 0 and compares it with totalMandatoryFields to
     * pick the empty or filled circle style for the step 1 button.
     */
    private int totalMandatoryFields = 4;
    private int currentMandatoryFields = 0;
    /**
     * textInputLayout is the most recent wrapper built by addMoreTextInputLayout;
     * contactLayout_textwatcher wraps the primary contact field, and its hint follows the primary
     * contact type spinner.
     */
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
        // onCreateView reads param1 as a lead id when the model has none; an empty value or "0"
        // means no lead to load.
        Step1LeadDeliveryFragment fragment = new Step1LeadDeliveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The model goes in as a Serializable under "model" and onCreate reads it back, so
     * LeadMasterModel and everything it holds must stay Serializable for argument saving to work.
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
        // Arguments are read before the view exists, so leadMasterModel and mParam1 are ready when
        // onCreateView decides which lead to fetch.
        super.onCreate(savedInstanceState);
        // Each factory sets only its own keys; the keys it leaves out read back as null, so
        // mParam1 is null when the model factory was used and the model is null when the string
        // factory was used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // Restores the camera target after recreation; without this the CAMERA_REQUEST_CODE result
        // would find fileUri and mCurrentPhotoPath null.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
        }
        // RGB_565 stores each pixel in 2 bytes instead of the 4 of ARGB_8888, halving memory per
        // loaded document image; the launcher icon stands in while loading, for empty URIs and on
        // failure, and images are scaled exactly to the target view size.
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .showImageOnFail(R.mipmap.ic_launcher) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }


    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * startDate is the single calendar passed to every date dialog; showDateDialog records the
     * current field and calendar in activeDateDisplay and activeDate.
     */
    private Calendar startDate, endDate, activeDate;
    private EditText activeDateDisplay;

    /**
     * Inflates the layout and runs initView before anything else, because restoring
     * currentImageView, fetching data and every listener below use fields that initView fills in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_step1_lead_delivery, container, false);
        initView(rootView);
        // Maps the saved view id back to the document slot that was being filled, so a camera or
        // gallery result that arrives after recreation still lands in the right slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_image_view_id")) {
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_image_view_id"));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // Asks for the notification count; the reply comes back as GET_NOTIFICATIONS and updates
        // the activity badge.
        HelperFunction.populateNotification(getActivity(),this);
        // Chooses the lead to fetch: the model's listing id when it is above 0, otherwise mParam1
        // when it has text and is not "0". A model with id 0 and mParam1 "57" fetches lead 57;
        // with neither, nothing is fetched and the form stays empty.
        if(leadMasterModel!=null) {
            if(leadMasterModel!=null && leadMasterModel.getLeadListingModel()!=null && leadMasterModel.getLeadListingModel().getId()>0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                // The reply arrives as LEAD_DETAIL, which replaces leadMasterModel and runs
                // initValue to fill every view.
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            } else if(HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                // Integer.parseInt throws NumberFormatException for a non-numeric parameter, and
                // nothing here catches it.
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            }
        } else {
            if(HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(),this,String.valueOf(leadID));
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        // Built with whatever model is known now; the LEAD_DETAIL handler later hands it the
        // freshly loaded model.
        headerStepsDeliveryUtils =new HeaderStepsDeliveryUtils(rootView,getActivity(),Step1LeadDeliveryFragment.class.getName(),leadMasterModel);
        // Fills the document type spinner from doc_type_array; initValue later selects an entry by
        // matching the stored type text against this same array, so their orders must agree.
        populateSpinner(uploadDocumentTypeSpinner,R.array.doc_type_array);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHintTextView.setVisibility(s.length() == 0 ? View.GONE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contactNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactNoHintTextView.setVisibility(s.length() == 0 ? View.GONE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One calendar, set to the current moment, is shared by both date fields and passed
        // unchanged to every dialog.
        startDate = Calendar.getInstance();
        // Both the calendar button and the field itself open the picker, so the date of birth can
        // be set with either tap.
        calendarDobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText,startDate,1);
            }
        });

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dobEditText,startDate,1);
            }
        });

        // The anniversary field and its calendar button pass different third arguments (4 and 3)
        // to the dialog, while both date-of-birth openers pass 1.
        marriageAnniversaryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText,startDate,4);
            }
        });

        calendarDobAnnivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(marriageAnniversaryEditText,startDate,3);
            }
        });
        // Adds one extra contact row: a type spinner, a TextInputLayout holding the edit text, and
        // a remove button, placed side by side in a horizontal layout. Building them in this order
        // gives the three views the same id and appends each to its parallel list at the same
        // index.
        addMoreContactNoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                final LinearLayout layout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setLayoutParams(params);
                // Selects the contact type entry matching "test" ignoring case; when no entry
                // matches, addMoreSpinner leaves index 0 selected.
                layout.addView(addMoreSpinner("test"));
                layout.addView(addMoreTextInputLayout());
                layout.addView(addMoreRemoveButton());
                mobileNumberLinearLayout.addView(layout);
            }
        });
        // Starts a city search when the text reaches exactly three characters; the SEARCH_CITY
        // reply fills the dropdown adapter. Longer text does not search again, but deleting back
        // to three characters does.
        cityAutocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String handle = s.toString();
                // Search matching cities once exactly three characters are typed
                if(handle.length()==3) {
                    try {
                        WebHandler webHandler = null;
                        webHandler = new WebHandler(getActivity(), false);
                        YCRequest request = new YCRequest();
                        request.setListener(Step1LeadDeliveryFragment.this);
                        request.setMethod(WebConstant.HTTP_METHOD.GET);
                        request.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/city");
                        JSONObject params = new JSONObject();
                        params.put(WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(), s.toString());
                        request.setParams(params);
                        request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_CITY);
                        webHandler.execute(request);
                    } catch (Exception e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    citykey="";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for every edit, so any typed change leaves citykey
                // null, including the "" set just above. Only picking a dropdown entry, or code
                // that sets citykey after setting the city text, makes it valid again. That is why
                // initValue and the fill methods set citykey a second time after writing the city
                // text.
                citykey=null;
            }
        });
        // The locality picker needs a city id, since its list is per city; the result returns
        // under LOCALITY_REQUEST_CODE. With text but no id the user is told the city is not valid,
        // and with no text at all to enter one.
        locationSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelperFunction.checkStringEmpty(citykey)) {
                    Intent loc=new Intent(getActivity(), LocationListFragment.class);
                    loc.putExtra("citykey",citykey);
                    startActivityForResult(loc,LOCALITY_REQUEST_CODE);
                } else if(HelperFunction.checkStringEmpty(cityAutocompleteTextView.getText().toString())) {
                    HelperFunction.makeToast(getContext(),"Please enter valid city");
                } else {
                    HelperFunction.makeToast(getContext(),"Please enter city");
                }
            }
        });
        // Picking a city clears the locality because localities belong to a city. The id is found
        // by scanning cityMap case-insensitively, and the last matching entry wins when two ids
        // share a name. The state comes from the first index in cityArray whose name matches.
        cityAutocompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting the locality text here only changes locationSpinner; localitykey keeps
                // its old value until a locality is picked again.
                locationSpinner.setText("");
                city_selected = adapterView.getItemAtPosition(i).toString();
                if(city_selected!=null && cityMap!=null && cityMap.containsValue(city_selected)) {
                    for(Object cityIdentifier:cityMap.keySet()) {
                        String tempcity = cityMap.get(cityIdentifier);
                        if(tempcity.equalsIgnoreCase(city_selected)) {
                            citykey=(String) cityIdentifier;
                        }
                    }
                }
                if(city_selected!=null && cityArray!=null && cityArray.size()>0 && stateArray!=null && stateArray.size()>0) {
                    for(int cityIndex=0;cityIndex<cityArray.size();cityIndex++) {
                        if(city_selected.equalsIgnoreCase(cityArray.get(cityIndex).toString())) {
                            statesSpinner.setText(stateArray.get(cityIndex).toString());
                            return;
                        }
                    }

                }
            }
        });
        // Choosing individual hides the corporate name row and clears both the field and the
        // stored value, so finalservice does not send a stale corporate name.
        individualRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.GONE);
                corporatenameEditText.setText("");
                corporatename="";
            }
        });
        corporateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corporateLayout.setVisibility(View.VISIBLE);
            }
        });
        // Save runs localValidation and then the save chain with isSaveClicked true, so the final
        // CREATE_LEAD reply returns to the dashboard. With a known locality id the chain starts at
        // address creation; otherwise a locality is created first from the typed text, and its
        // CREATE_LOCALITY reply supplies the key and calls setAddress.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localValidation()) {
                    isSaveClicked =true;
                    if (HelperFunction.checkStringEmpty(localitykey)) {
                        saveandnextData();
                    } else {
                        addLocality(locationSpinner.getText().toString().trim());
                    }
                }
            }
        });
        // Next saves and moves on only when editing is allowed. With an approval record, a status
        // above 1 runs the save chain and any other status goes straight to step 2 without saving.
        // Without an approval record, a first follow-up in state "delivered" goes straight to step
        // 2 and any other state runs the save chain.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leadMasterModel!=null) {
                    DiscountApprovalModel discountApprovalModel = leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() > 1) {
                            if (localValidation()) {
                                isSaveClicked =false;
                                // With a locality id the chain starts at setAddress. When the
                                // locality text is the "others" entry picked from the list, a
                                // locality is created from the free-text field, or from "not
                                // specified" when that field is empty. When the text is filled but
                                // is not "others", none of these calls runs.
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                                    if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others)) && checkOthers) {
                                        if(HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                                            addLocality(otherEditText.getText().toString());
                                        } else {
                                            addLocality("not specified");
                                        }
                                    }
                                } else {
                                    addLocality(locationSpinner.getText().toString().trim());
                                }
                            }
                        } else {
                            Step2LeadDeliveryFragment fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        }
                    } else {
                        // Reads the first follow-up only, so this branch expects getFollowupModels
                        // to hold at least one entry.
                        if ("delivered".equalsIgnoreCase(leadMasterModel.getFollowupModels().get(0).getState())) {
                            Step2LeadDeliveryFragment fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                            ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadBookingFragment.class.getName());
                        } else {
                            if (localValidation()) {
                                isSaveClicked = false;
                                if (HelperFunction.checkStringEmpty(localitykey)) {
                                    saveandnextData();
                                } else if (HelperFunction.checkStringEmpty(locationSpinner.getText().toString())) {
                                    if (locationSpinner.getText().toString().equalsIgnoreCase(getString(R.string.others)) && checkOthers) {
                                        if (HelperFunction.checkStringEmpty(otherEditText.getText().toString())) {
                                            addLocality(otherEditText.getText().toString());
                                        } else {
                                            addLocality("not specified");
                                        }
                                    }
                                } else {
                                    addLocality(locationSpinner.getText().toString().trim());
                                }
                            }
                        }
                    }
                }
            }
        });

        // Moves to step 2 without validating or saving; initValue and the approval reply show this
        // button in place of nextButton when the form is locked.
        nextSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step2LeadDeliveryFragment
                        fragment = Step2LeadDeliveryFragment.newInstance(leadMasterModel);
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadDeliveryFragment.class.getName());
            }
        });

        // Leaves for the dashboard without saving anything on this step.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });

        // Adapts the primary contact field to the chosen type: phone keyboard and the matching
        // hint for Mobile, Home and Office, text input, an "Email" hint and a 100-character length
        // filter for Email.
        contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long arg3)
            {
                String Mobile_Home_Email_Phone = contactTypeSpinner.getSelectedItem().toString();
                if (Mobile_Home_Email_Phone != null && ! TextUtils.isEmpty(Mobile_Home_Email_Phone)) {
                    if (Mobile_Home_Email_Phone.equals("Mobile")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                        contactLayout_textwatcher.setHint("Contact No.*");
                    } else if (Mobile_Home_Email_Phone.equals("Email")) {
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        contactLayout_textwatcher.setHint("Email");
                        InputFilter[] FilterArray = new InputFilter[1];
                        FilterArray[0] = new InputFilter.LengthFilter(100);
                        contactNoEditText.setFilters(FilterArray);
                    } else if (Mobile_Home_Email_Phone.equals("Home")) {
                        contactLayout_textwatcher.setHint("Home");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (Mobile_Home_Email_Phone.equals("Office")) {
                        contactLayout_textwatcher.setHint("Office");
                        contactNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0){}
        });

        // Checking the lead registration switch unchecks the booking switch and hides the form.
        // Unchecking the booking switch runs its own listener, which refills the form from booking
        // data and shows it, and then this listener hides the form again. Unchecking refills the
        // form from the lead registration data and shows it.
        editEPRDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    editBookingDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    setLeadRegistrationData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirror of the registration switch for booking data: checked unchecks the registration
        // switch and hides the form, unchecked refills the form from the booking record and shows
        // it.
        editBookingDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    editEPRDetailsSwitchCompat.setChecked(false);
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                } else {
                    setLeadBookingData();
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Checked hides the form and refreshes the delivery summary card and form fields from the
        // delivery record; unchecked shows the form for editing.
        editDeliveryDetailsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    editDeliveryDetailLayout.setVisibility(View.GONE);
                    setDeliveryLeadCard();
                } else {
                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText =(EditText) v;
                currentImageView = null;
                selectImage();
            }
        });

        // Tapping the upload field clears currentImageView so that the gallery or camera result is
        // stored on this field (tag and file name) rather than in an image slot.
        uploadDocumentsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText =(EditText) v;
                currentImageView = null;
                selectImage();
            }
        });

        // Each image slot records itself as currentImageView before opening the picker;
        // onActivityResult and the Preview option compare its id with every slot view to find
        // which URI field and placeholder text belong to it.
        purchaseOrderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        insuranceCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });
        insuranceCopyImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        panCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        regCompanyCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        regCompanyCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        certificateCopyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        certificateCopyImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        shareCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        shareCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        textClearanceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        citizenCertificateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        citizenCertificateImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        thirdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView =(ImageView) v;
                selectImage();
            }
        });

        // A tap on the right-hand delete icon clears both the stored URI tag and the shown file
        // name, and returning true consumes the touch so no click or picker follows.
        uploadDocumentsEditText.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(uploadDocumentsEditText) {
            @Override
            public boolean onDrawableClick() {
                uploadDocumentsEditText.setTag(null);
                uploadDocumentsEditText.setText(null);
                return true;
            }
        });

        // Appends a new empty document row; addMoreDocumentLayout names it "Document - n", where n
        // is the number of rows already present.
        addMoreDocumentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentLayout(getActivity(),"","","");
            }
        });

        // On leaving the primary contact field, an empty value gets "Enter contact" and fewer than
        // 10 characters gets the 10-digit message. These errors are only shown; localValidation
        // repeats the checks and blocks the save.
        contactNoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String contactNo=contactNoEditText.getText().toString().trim();
                    if(!HelperFunction.checkStringEmpty(contactNo)) {
                        contactNoEditText.setError("Enter contact");
                    }
                    else if(contactNo.length()<10) {
                        contactNoEditText.setError("Contact should be of 10 digits");
                    }
                }
            }
        });
        // Stores the label of the checked customer type button; localValidation and finalservice
        // compare this text with "Corporate", so that label must read Corporate ignoring case.
        customerTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.corporateRadioButton:
                        typeOfCustomer = corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.individualRadioButton:
                        typeOfCustomer = individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                }
            }
        });

        // Stores the label of the checked profession button; deliveryService sends it as the
        // profession field.
        professionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.salariedRadioButton:
                        profession =salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.selfEmployedRadioButton:
                        profession = selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.otherRadioButton:
                        profession=otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                    case R.id.didNotAskRadioButton:
                        profession=didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, Step1LeadDeliveryFragment.this.getActivity(), "Selected");
                        break;
                }
            }
        });

        // Shows or hides the three extra image slots; initValue checks this switch as soon as any
        // stored extra image finishes loading.
        addMoreImagesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    addMoreImagesLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

	/**
	 * Request codes that onActivityResult tells apart: the gallery pick, the locality picker and
	 * the camera capture.
	 */
	private static final int GALLERY_INTENT_CALLED = 101;
	private static final int LOCALITY_REQUEST_CODE = 3;
	private static final int CAMERA_REQUEST_CODE = 100;

	/**
	 * Passes the Uri on only while a listener is set.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the listener so that no callback goes to a detached host.
		mListener = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gallery pick: the picked URI comes from the result intent. Opening its stream throws
		// FileNotFoundException for an unreadable URI, which the outer catch logs, so nothing is
		// stored in that case.
		if (requestCode == GALLERY_INTENT_CALLED
				&& resultCode == Activity.RESULT_OK) {
			try {
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					InputStream imageStream = getActivity()
							.getContentResolver().openInputStream(
									mImageCaptureUri);
					try {
						// Decodes the stream once and closes it in finally; an OutOfMemoryError
						// from a very large image is caught and logged at the bottom.
						BitmapFactory.decodeStream(imageStream);
					} finally {
						IOUtils.closeQuietly(imageStream);
					}
					// Resolves the URI to a File through HelperFunction; its name is what a
					// document row shows and its path is what the slot image loads from.
					File file = HelperFunction.getFile(mImageCaptureUri,getActivity());
					// With no slot selected but a document row waiting, the URI goes into the
					// row's tag and the file name into its text, and the return skips the slot
					// mapping below.
					if (currentImageView == null && selectedEditText != null) {
						selectedEditText.setTag(mImageCaptureUri);
						selectedEditText.setText(file.getName());
						return;
					}
					ImageLoader.getInstance().displayImage(
							"file://" + file.getPath(), currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {

								public void onLoadingStarted(String imageUri,
										View view) {
								}

								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									ImageLoader.getInstance()
											.getDiskCache().get(imageUri);

								}
							});

				}

				// Finds the slot by comparing currentImageView's id with each slot view's id; the
				// matching branch stores the URI in that slot's field, which sendMultipartImages
				// later uploads, and hides the slot's placeholder text.
				try {

					if (currentImageView.getId() == purchaseOrderImageView.getId()) {
						purchaseImageUri = mImageCaptureUri;
						purchaseTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == insuranceCopyImageView.getId()) {
						insuranceCopyImageUri = mImageCaptureUri;
						insuranceCopyTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == insuranceCopyImageView2.getId()) {
						insuranceCopyImageUri2 = mImageCaptureUri;
						insuranceCopyTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == panCertificateImageView.getId()) {
						panCertificateImageUri = mImageCaptureUri;
						panCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == regCompanyCertificateImageView.getId()) {
						regCompanyCertificateImageUri = mImageCaptureUri;
						regCompanyCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == regCompanyCertificateImageView2.getId()) {
						regCompanyCertificateImageUri2 = mImageCaptureUri;
						regCompanyCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == certificateCopyImageView.getId()) {
						certificateCopyImageUri = mImageCaptureUri;
						certificateCopyTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == certificateCopyImageView2.getId()) {
						certificateCopyImageUri2 = mImageCaptureUri;
						certificateCopyTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == shareCertificateImageView.getId()) {
						shareCertificateImageUri = mImageCaptureUri;
						shareCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == shareCertificateImageView2.getId()) {
						shareCertificateImageUri2 = mImageCaptureUri;
						shareCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == textClearanceImageView.getId()) {
						textClearanceImageUri = mImageCaptureUri;
						textClearanceTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == citizenCertificateImageView.getId()) {
						citizenCertificateImageUri = mImageCaptureUri;
						citizenCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == citizenCertificateImageView2.getId()) {
						citizenCertificateImageUri2 = mImageCaptureUri;
						citizenCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == firstImageView.getId()) {
						firstImageUri = mImageCaptureUri;
						firstTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == secondImageView.getId()) {
						secondImageUri = mImageCaptureUri;
						secondTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == thirdImageView.getId()) {
						thirdImageUri = mImageCaptureUri;
						thirdTextView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			} catch (OutOfMemoryError e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			}

		} else if (requestCode == CAMERA_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			try {
				// Camera capture: the result intent carries no data when EXTRA_OUTPUT is used, so
				// the URI and path saved before launching the camera are used instead.
				mImageCaptureUri = fileUri;
				if (mImageCaptureUri != null) {
					// As in the gallery branch, a waiting document row takes the URI as its tag
					// and shows the captured file's name, and the slot mapping is skipped.
					if (currentImageView == null && selectedEditText != null) {
						selectedEditText.setTag(mImageCaptureUri);
						selectedEditText.setText(new File(mCurrentPhotoPath).getName());
						return;
					}
					ImageLoader.getInstance().displayImage(
							"file://" + mCurrentPhotoPath, currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {

								public void onLoadingStarted(String imageUri,
										View view) {
								}

								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									ImageLoader.getInstance()
											.getDiskCache().get(imageUri);

								}
							});

				}
				// Same slot lookup as in the gallery branch, storing the camera URI in the
				// matching slot field and hiding that slot's placeholder.
				if (currentImageView.getId() == purchaseOrderImageView.getId()) {
					purchaseImageUri = mImageCaptureUri;
					purchaseTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == insuranceCopyImageView.getId()) {
					insuranceCopyImageUri = mImageCaptureUri;
					insuranceCopyTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == insuranceCopyImageView2.getId()) {
					insuranceCopyImageUri2 = mImageCaptureUri;
					insuranceCopyTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == panCertificateImageView.getId()) {
					panCertificateImageUri = mImageCaptureUri;
					panCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == regCompanyCertificateImageView.getId()) {
					regCompanyCertificateImageUri = mImageCaptureUri;
					regCompanyCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == regCompanyCertificateImageView2.getId()) {
					regCompanyCertificateImageUri2 = mImageCaptureUri;
					regCompanyCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == certificateCopyImageView.getId()) {
					certificateCopyImageUri = mImageCaptureUri;
					certificateCopyTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == certificateCopyImageView2.getId()) {
					certificateCopyImageUri2 = mImageCaptureUri;
					certificateCopyTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == shareCertificateImageView.getId()) {
					shareCertificateImageUri = mImageCaptureUri;
					shareCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == shareCertificateImageView2.getId()) {
					shareCertificateImageUri2 = mImageCaptureUri;
					shareCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == textClearanceImageView.getId()) {
					textClearanceImageUri = mImageCaptureUri;
					textClearanceTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == citizenCertificateImageView.getId()) {
					citizenCertificateImageUri = mImageCaptureUri;
					citizenCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == citizenCertificateImageView2.getId()) {
					citizenCertificateImageUri2 = mImageCaptureUri;
					citizenCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == firstImageView.getId()) {
					firstImageUri = mImageCaptureUri;
					firstTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == secondImageView.getId()) {
					secondImageUri = mImageCaptureUri;
					secondTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == thirdImageView.getId()) {
					thirdImageUri = mImageCaptureUri;
					thirdTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (data != null && requestCode == LOCALITY_REQUEST_CODE) {
			// The picker returns the chosen locality name and the list it showed; the id is looked
			// up in that list by name.
			String locality = data.getStringExtra("locality");
			List<AddressModel> addressModelList = (List<AddressModel>) data.getSerializableExtra("modelArrayList");

			// The "others" entry opens the free-text row and clears localitykey, so saving goes
			// through addLocality and creates a new locality. checkOthers records that this
			// happened.
			if (locality.equalsIgnoreCase(getResources().getString(R.string.others))){
				locationSpinner.setText(locality);
				otherEditText.setText(null);
				checkOthers = true;
				OtherLinearLayout.setVisibility(View.VISIBLE);
				localitykey = null;
			}else {
				// Takes the id of the locality whose name matches ignoring case; the last match
				// wins, and when nothing matches localitykey keeps its earlier value.
				if (addressModelList != null && addressModelList.size() > 0){
					for (int i = 0; i < addressModelList.size(); i++) {
						if (addressModelList.get(i).getLocality().equalsIgnoreCase(locality)){
							localitykey = String.valueOf(addressModelList.get(i).getId());
						}
					}
				}

				locationSpinner.setText(locality);
				OtherLinearLayout.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Looks up every view used elsewhere from the inflated root; it must run before any listener
     * is attached or any fill method runs.
     */
    private void initView(View v) {
        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) v.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) v.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) v.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) v.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) v.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) v.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) v.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) v.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) v.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) v.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) v.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) v.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) v.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) v.findViewById(R.id.pincodeEditText);
        nextButton = (Button) v.findViewById(R.id.nextButton);
        saveButton = (Button) v.findViewById(R.id.saveButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) v.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) v.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) v.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup = (RadioGroup) v.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) v.findViewById(R.id.professionRadioGroup);
        additionalfullAddress = (LinearLayout) v.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) v.findViewById(R.id.additionalplus);
        corporatenameEditText = (EditText) v.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) v.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) v.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) v.findViewById(R.id.corporateRadioButton);
        salariedRadioButton = (RadioButton) v.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) v.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) v.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) v.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) v.findViewById(R.id.contactLayout_textwatcher);
        step1Button = (Button) v.findViewById(R.id.step1Button);
        step2Button = (Button) v.findViewById(R.id.step2Button);
        step3Button = (Button) v.findViewById(R.id.step3Button);
        step4Button = (Button) v.findViewById(R.id.step4Button);
        step5Button = (Button) v.findViewById(R.id.step5Button);
        leadFullNameTextView = (TextView) v.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) v.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) v.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) v.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) v.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) v.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) v.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) v.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) v.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) v.findViewById(R.id.leadAnniversaryTextView);
        leadSourceTextView = (TextView) v.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) v.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) v.findViewById(R.id.leadSCNameTextView);
        editEPRDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editEPRDetailsSwitchCompat);

        bookingDetailsLinearLayout = (LinearLayout) v.findViewById(R.id.bookingDetailsLinearLayout);
        bookingFullNameTextView = (TextView) v.findViewById(R.id.bookingFullNameTextView);
        bookingPrimaryNumberTextView = (TextView) v.findViewById(R.id.bookingPrimaryNumberTextView);
        bookingFullAddressTextView = (TextView) v.findViewById(R.id.bookingFullAddressTextView);
        bookingCustomerTypeTextView = (TextView) v.findViewById(R.id.bookingCustomerTypeTextView);
        bookingProfessionTextView = (TextView) v.findViewById(R.id.bookingProfessionTextView);
        bookingDobTextView = (TextView) v.findViewById(R.id.bookingDobTextView);
        bookingAnniversaryTextView = (TextView) v.findViewById(R.id.bookingAnniversaryTextView);
        editBookingDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editBookingDetailsSwitchCompat);
        uploadDocumentsEditText = (EditText) v.findViewById(R.id.uploadDocumentsEditText);
        uploadDocumentsTypeEditText = (EditText) v.findViewById(R.id.uploadDocumentsTypeEditText);
        addMoreDocumentImageButton = (ImageButton) v.findViewById(R.id.addMoreDocumentImageButton);
        addMoreDocumentLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreDocumentLinearLayout);
        addMoreDocumentShowLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreDocumentShowLinearLayout);

        nextSecondButton = (Button) v.findViewById(R.id.nextSecondButton);
        editDeliveryDetailLayout = (LinearLayout) v.findViewById(R.id.editDeliveryDetailLayout);
        documentUploadLayout = (LinearLayout) v.findViewById(R.id.documentUploadLayout);
        leadRegistrationDetailLinearLayout = (LinearLayout)v.findViewById(R.id.leadRegistrationDetailLinearLayout);
        editDeliveryDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editDeliveryDetailsSwitchCompat);
        bookingEmailTextView = (TextView) v.findViewById(R.id.bookingEmailTextView);
        leadEmailTextView = (TextView) v.findViewById(R.id.leadEmailTextView);
        insuranceCopyImageView = (ImageView) v.findViewById(R.id.insuranceCopyImageView);
        insuranceCopyTextView = (TextView) v.findViewById(R.id.insuranceCopyTextView);
        removeinsuranceCopyImageButton = (ImageButton) v.findViewById(R.id.removeinsuranceCopyImageButton);

        insuranceCopyImageView2 = (ImageView) v.findViewById(R.id.insuranceCopyImageView2);
        insuranceCopyTextView2 = (TextView) v.findViewById(R.id.insuranceCopyTextView2);
        removeinsuranceCopyImageButton2 = (ImageButton) v.findViewById(R.id.removeinsuranceCopyImageButton2);

        panCertificateImageView = (ImageView) v.findViewById(R.id.panCertificateImageView);
        panCertificateTextView = (TextView) v.findViewById(R.id.panCertificateTextView);
        removePanCertificateImageButton = (ImageButton) v.findViewById(R.id.removePanCertificateImageButton);

        regCompanyCertificateImageView = (ImageView) v.findViewById(R.id.regCompanyCertificateImageView);
        regCompanyCertificateTextView = (TextView) v.findViewById(R.id.regCompanyCertificateTextView);
        removeRegCompanyCertificateImageButton = (ImageButton) v.findViewById(R.id.removeRegCompanyCertificateImageButton);

        regCompanyCertificateImageView2 = (ImageView) v.findViewById(R.id.regCompanyCertificateImageView2);
        regCompanyCertificateTextView2 = (TextView) v.findViewById(R.id.regCompanyCertificateTextView2);
        removeRegCompanyCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removeRegCompanyCertificateImageButton2);

        uploadDocumentTypeSpinner = (Spinner) v.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText = (EditText) v.findViewById(R.id.uploadEnterValueEditText);

        shareCertificateImageView = (ImageView) v.findViewById(R.id.shareCertificateImageView);
        shareCertificateImageView2 = (ImageView) v.findViewById(R.id.shareCertificateImageView2);
        textClearanceImageView = (ImageView) v.findViewById(R.id.textClearanceImageView);
        removeshareCertificateImageButton = (ImageButton) v.findViewById(R.id.removeshareCertificateImageButton);
        shareCertificateTextView = (TextView) v.findViewById(R.id.shareCertificateTextView);

        removeshareCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removeshareCertificateImageButton2);
        shareCertificateTextView2 = (TextView) v.findViewById(R.id.shareCertificateTextView2);
        textClearanceTextView = (TextView) v.findViewById(R.id.textClearanceTextView);

        citizenCertificateImageView = (ImageView) v.findViewById(R.id.citizenCertificateImageView);
        citizenCertificateTextView = (TextView) v.findViewById(R.id.citizenCertificateTextView);
        removecitizenCertificateImageButton = (ImageButton) v.findViewById(R.id.removecitizenCertificateImageButton);

        citizenCertificateImageView2 = (ImageView) v.findViewById(R.id.citizenCertificateImageView2);
        citizenCertificateTextView2 = (TextView) v.findViewById(R.id.citizenCertificateTextView2);
        removecitizenCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removecitizenCertificateImageButton2);

        certificateCopyImageView = (ImageView) v.findViewById(R.id.certificateCopyImageView);
        certificateCopyTextView = (TextView) v.findViewById(R.id.certificateCopyTextView);
        removCertificateCopyImageButton = (ImageButton) v.findViewById(R.id.removCertificateCopyImageButton);

        certificateCopyImageView2 = (ImageView) v.findViewById(R.id.certificateCopyImageView2);
        certificateCopyTextView2 = (TextView) v.findViewById(R.id.certificateCopyTextView2);
        removCertificateCopyImageButton2 = (ImageButton) v.findViewById(R.id.removCertificateCopyImageButton2);
        didNotAskRadioButton = (RadioButton) v.findViewById(R.id.didNotAskRadioButton);
        addMoreImagesLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreImagesLinearLayout);
        addMoreImagesSwitchCompat = (SwitchCompat) v.findViewById(R.id.addMoreImagesSwitchCompat);
        firstImageView = (ImageView) v.findViewById(R.id.firstImageView);
        firstTextView = (TextView) v.findViewById(R.id.firstTextView);
        removeFirstImageButton = (ImageButton) v.findViewById(R.id.removeFirstImageButton);

        secondImageView = (ImageView) v.findViewById(R.id.secondImageView);
        secondTextView = (TextView) v.findViewById(R.id.secondTextView);
        removeSecondImageButton = (ImageButton) v.findViewById(R.id.removeSecondImageButton);

        thirdImageView = (ImageView) v.findViewById(R.id.thirdImageView);
        thirdTextView = (TextView) v.findViewById(R.id.thirdTextView);
        removeThirdImageButton = (ImageButton) v.findViewById(R.id.removeThirdImageButton);

        otherEditText = (EditText) v.findViewById(R.id.otherEditText);
        OtherLinearLayout = (LinearLayout) v.findViewById(R.id.OtherLinearLayout);

        purchaseOrderImageView = (ImageView) v.findViewById(R.id.purchaseOrderImageView);
        purchaseTextView = (TextView) v.findViewById(R.id.purchaseTextView);
        removePurchaseImageButton = (ImageButton) v.findViewById(R.id.removePurchaseImageButton);

        // Puts the delete icon at the right end of the upload field; the
        // RightDrawableClickListener attached in onCreateView treats a tap on this drawable as
        // "clear the selection". The icon is only set on API 17 and above.
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_delete, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uploadDocumentsEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCompat, null);
        }

    }

    public void showDateDialog(EditText editText, Calendar calendar, int dateMaxState) {
        // Records which field and calendar the open dialog works on before showing it under the
        // "DatePicker" tag.
        this.activeDateDisplay = editText;
        this.activeDate = calendar;

        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(editText, dateMaxState);
        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Builds an extra contact edit text whose id comes from mobileNoViewID, which advances in step
     * with the spinner id counter, so this field and its row's spinner share one id.
     */
    public EditText addMoreEditText(String hint) {
        EditText edittext = new AppCompatEditText(getActivity());
        edittext.setId(mobileNoViewID);
        mobileNoMoreEditText.add(edittext);
        mobileNoViewID++;
        edittext.setHint(hint);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        params.gravity = Gravity.CENTER;
        edittext.setSingleLine(true);
        addMoreEditTextCursor(edittext);
        edittext.setInputType(InputType.TYPE_CLASS_PHONE);
        edittext.setLayoutParams(params);
        // On losing focus, validate the entry against the contact type chosen in the matching spinner
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    EditText _editText = (EditText) v;
                    Spinner _spinnerView = null;

                    // Finds this row's spinner by matching ids, which works because each row's
                    // spinner and edit text get the same id from their counters.
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                _spinnerView = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }

                    if (_spinnerView != null) {
                        String contactType = _editText.getText().toString().trim();
                        String type = _spinnerView.getSelectedItem().toString().trim();

                        if (type != null && !TextUtils.isEmpty(type)) {

                            // Email values must pass isValidEmail, and Mobile, Home and Office
                            // need at least 10 characters; "12345" has 5 and gets the error. These
                            // errors are only shown, and localValidation enforces the rules on
                            // save.
                            if (type.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(contactType)) {
                                    _editText.setError("Enter Valid Email");
                                }
                            } else if (type.equalsIgnoreCase("Mobile")) {
                                if (contactType.length() < 10) {
                                    _editText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (type.equalsIgnoreCase("Home")) {
                                if (contactType.length() < 10) {
                                    _editText.setError("Home no should be of 10 digits");
                                }
                            } else if (type.equalsIgnoreCase("Office")) {
                                if (contactType.length() < 10) {
                                    _editText.setError("Office no should be of 10 digits");
                                }
                            }
                        }
                    }
                }
            }
        });
        return edittext;
    }

    /**
     * Wraps a new extra contact edit text in a TextInputLayout with weight 0.6. The wrapper takes
     * its own id from mobileNoTextInputViewID, a counter separate from the edit text ids.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        params.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(params);
        textInputLayout.addView(addMoreEditText(" "));
        // The margins are set on the same params object the layout already holds, so they still
        // apply at the next layout pass.
        params.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }

	/**
	 * Variant used when rebuilding rows from stored contacts: the field starts filled with the
	 * stored value and gets explicit colours, padding and margins. Its id pairing and focus
	 * validation match the one-argument version.
	 */
	public EditText addMoreEditText(String contactNo, String contactvalue) {
		final EditText editText = new AppCompatEditText(getActivity());
		editText.setId(mobileNoViewID);
		mobileNoMoreEditText.add(editText);
		mobileNoViewID++;
		editText.setText(contactvalue);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .6f);
		param.gravity = Gravity.CENTER;
		editText.setSingleLine(true);
		addMoreEditTextCursor(editText);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		editText.setTextColor(getResources().getColor(R.color.bg_registration1));
		editText.setHintTextColor(getResources().getColor(R.color.lighter_gray));
		editText.setPadding(dpToPx(8), dpToPx(11), dpToPx(8), dpToPx(11));
		editText.setCursorVisible(true);
		param.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
		editText.setLayoutParams(param);
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Uses the captured editText, which is the same view as v; the spinner lookup
					// still matches on v's id.
					EditText vv = editText;
					Spinner s = null;

					if (contactTypeSpinnerList != null
							&& contactTypeSpinnerList.size() > 0) {
						for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
							if (contactTypeSpinnerList.get(i).getId() == v
									.getId()) {
								s = contactTypeSpinnerList.get(i);
								break;
							}
						}

					}

					if (s != null) {
						String value = vv.getText().toString().trim();
						String contactType = s.getSelectedItem().toString()
								.trim();
						if (contactType != null
								&& !TextUtils.isEmpty(contactType)) {
							if (contactType.equalsIgnoreCase("Email")) {
								if (!HelperFunction.isValidEmail(value)) {
									vv.setError("Enter Valid Email");
								}
							} else if (contactType.equalsIgnoreCase("Mobile")) {
								if (value.length() < 10) {
									vv.setError("Mobile no should be of 10 digits");
								}
							} else if (contactType.equalsIgnoreCase("Home")) {
								if (value.length() < 10) {
									vv.setError("Home no should be of 10 digits");
								}
							} else if (contactType.equalsIgnoreCase("Office")) {
								if (value.length() < 10) {
									vv.setError("Office no should be of 10 digits");
								}
							}
						}
					}
				}

			}
		});
		return editText;
	}

	/**
	 * Uses reflection to set TextView's private mCursorDrawableRes field to the custom cursor
	 * drawable. If the field cannot be found or set, the exception is swallowed and the default
	 * cursor stays.
	 */
	public void addMoreEditTextCursor(EditText editText) {
		try {
			Field mCursorDrawableRes = TextView.class
					.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			// Sets the custom cursor drawable through reflection
			mCursorDrawableRes
					.set(editText, R.drawable.edittextcursor);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a row's delete button whose id equals the row's spinner and edit text ids, and
	 * appends it to removeAddMoreImageButtonList at the same index as they are appended to theirs.
	 */
	private ImageButton addMoreRemoveButton() {
		final ImageButton imageButton = new ImageButton(getActivity());
		imageButton.setId(removeImageButtonViewID);
		removeAddMoreImageButtonList.add(imageButton);
		removeImageButtonViewID++;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .1f);
		params.gravity = Gravity.CENTER;
		imageButton.setBackgroundResource(android.R.color.white);
		imageButton.setImageResource(R.drawable.ic_delete);
		imageButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
		params.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
		imageButton.setLayoutParams(params);

		imageButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Finds the edit text with the button's id, then updates the lead-level contact
				// list: entries with the same value are removed when they are phones and blanked
				// when they are emails.
				int id = v.getId();
				int count = 0;
				Iterator<EditText> editTextIterator = mobileNoMoreEditText
						.iterator();
				while (editTextIterator.hasNext()) {
					EditText editTextCheck = editTextIterator.next();
					if (editTextCheck.getId() == id) {
						List<PhoneEmailModel> phoneEmailModelsList = leadMasterModel
								.getPhoneEmailModelArrayList();
						Iterator<PhoneEmailModel> phoneEmailModelIterator = phoneEmailModelsList
								.iterator();
						while (phoneEmailModelIterator.hasNext()) {
							PhoneEmailModel phoneEmailModel = phoneEmailModelIterator
									.next();
							if (phoneEmailModel.getValue().equals(
									editTextCheck.getText().toString())) {
								if (phoneEmailModel.getHasPhoneOrEmail()
										.equals("Phone")) {
									phoneEmailModelIterator.remove();
								} else if (phoneEmailModel
										.getHasPhoneOrEmail().equals("Email")) {
									phoneEmailModel.setValue("");
								}
							}
						}
						// Removes the row at position count from all three parallel lists so that
						// later indexes still line up; count is the row's position before the
						// removal.
						editTextIterator.remove();
						contactTypeSpinnerList.remove(count);
						removeAddMoreImageButtonList.remove(count);
					}
					count++;
				}

				// The button's parent is the horizontal row; that row is removed from the contacts
				// container only when it is a LinearLayout that is itself attached, and every
				// other shape is only logged.
				ViewParent vv = v.getParent();
				if (vv == null) {
					Log.d("TEST", "this.getParent() is null");
				} else {
					if (vv instanceof ViewGroup) {
						if (((ViewGroup) vv).getParent() == null) {
							Log.d("TEST",
									"((ViewGroup) this.getParent()).getParent() is null");
						} else {
							if (vv instanceof LinearLayout) {
								LinearLayout parent = (LinearLayout) vv;
								mobileNumberLinearLayout.removeView(parent);
							} else {
								Log.d("TEST",
										"((ViewGroup) this.getParent()).getParent() is not a RelativeLayout");
							}
						}
					} else {
						Log.d("TEST", "this.getParent() is not a ViewGroup");
					}
				}
			}
		});
		return imageButton;
	}

	/**
	 * Builds a row's type spinner from contact_type_array and selects the entry equal to
	 * spinnerchecking ignoring case: a stored type "mobile" selects "Mobile". With no match, index
	 * 0 stays selected, and with repeated entries the last one wins.
	 */
	public Spinner addMoreSpinner(String spinnerchecking) {
		final Spinner spinner = new AppCompatSpinner(getActivity());
		Resources res = getResources();
		ArrayAdapter<String> adapterContactType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(R.array.contact_type_array));
		adapterContactType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterContactType);
		int count = 0;
		String[] resConatctType = getResources().getStringArray(
				R.array.contact_type_array);
		for (int index = 0; index < resConatctType.length; index++) {
			if (resConatctType[index]
					.equalsIgnoreCase(spinnerchecking)) {
				count = index;
			}
		}
		spinner.setSelection(count);
		// The spinner id comes from contactTypeViewID, which advances once per row in step with
		// the edit text and button counters, so all three views of a row share one id.
		spinner.setId(contactTypeViewID);
		contactTypeSpinnerList.add(spinner);
		contactTypeViewID++;

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, .3f);
		param.gravity = Gravity.CENTER;
		spinner.setPadding(dpToPx(8), dpToPx(13), dpToPx(8), dpToPx(13));
		param.setMargins(dpToPx(0), dpToPx(0), dpToPx(2), dpToPx(0));
		spinner.setLayoutParams(param);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Uses the spinner's own id to find the edit text of the same row and adapts it:
				// Email gets text input, an "Email" hint and a 100-character filter, while Mobile,
				// Office and Home get a phone keyboard and their hint.
				int id = arg0.getId();
				for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
					String spinnerValue = spinner.getSelectedItem().toString();
					if (spinnerValue.equalsIgnoreCase("Email")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_TEXT);
							mobileNoMoreEditText.get(i).setHint("Email");
							mobileNoMoreEditText.get(i).setFilters(
									new InputFilter[] { new InputFilter.LengthFilter(
											100) });
						}
					} else if (spinnerValue.equalsIgnoreCase("Mobile")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
							mobileNoMoreEditText.get(i).setHint("Contact No.");
						}
					} else if (spinnerValue.equalsIgnoreCase("Office")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setHint("Office");
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
						}
					} else if (spinnerValue.equalsIgnoreCase("Home")) {
						if (mobileNoMoreEditText.get(i).getId() == id) {
							mobileNoMoreEditText.get(i).setHint("Home");
							mobileNoMoreEditText.get(i).setInputType(
									InputType.TYPE_CLASS_PHONE);
						}
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return spinner;
	}

	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Scales by the physical horizontal dpi over 160, the baseline density, and rounds: with
		// xdpi 320, 8 dp gives 8 × 2 = 16 px.
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Fills a spinner with a string array resource using the platform's simple item and dropdown
	 * layouts.
	 */
	private void populateSpinner(Spinner spinner, int id) {
		Resources res = getResources();
		ArrayAdapter<String> adapterContactType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				res.getStringArray(id));
		adapterContactType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterContactType);
	}

	/**
	 * Searches the localities of the current citykey; the SEARCH_LOCALITY_ID reply rebuilds the
	 * locality list and opens the dropdown.
	 */
	private void getLocality(String searchLocality) {
		try {
			WebHandler handler = new WebHandler(getActivity(), false);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.GET);
			request.setUrl(WebConstant.BASE_SERVICE_URL + "/" + "locality/" + citykey
					+ "/locality");
			JSONObject params = new JSONObject();
			params.put(
					WebConstant.REQ_PARAM_SEARCH_LEAD_ID.search.name(),
					searchLocality);
			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.SEARCH_LOCALITY_ID);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}
	}

	/**
	 * Second link of the save chain: posts the address lines and pin code to the address endpoint
	 * of localitykey, so localitykey must be set first. The CREATE_LEAD_ADDRESS reply stores
	 * address_id and calls deliveryService.
	 */
	public void setAddress() {
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setMethod(WebConstant.HTTP_METHOD.POST);
			request.setUrl(WebConstant.BASE_SERVICE_URL + "/" + "locality/"
					+ localitykey + "/createaddress");
			JSONObject params = new JSONObject();

			if (!HelperFunction.checkStringEmpty(addressEditText1
					.getText().toString())) {
				params.put(
						WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(),
						"null");
			} else {
				params.put(
						WebConstant.REQ_PARAM_CREATE_LEAD.line1.name(),
						addressEditText1.getText().toString());
			}
			params.put(
					WebConstant.REQ_PARAM_CREATE_LEAD.line2.name(),
					addressEditText2.getText().toString());
			params.put(
					WebConstant.REQ_PARAM_CREATE_LEAD.pin_code.name(),
					pincodeEditText.getText().toString());

			request.setParams(params);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_ADDRESS);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}
	}

	/**
	 * Entry point of the save chain once the locality id is known.
	 */
	public void saveandnextData() {
		setAddress();
	}

	/**
	 * Copies the form into fields and checks them in order: name, primary contact, extra contact
	 * rows, city text, city id, locality, customer type, and the corporate name for corporate
	 * customers. The first failure marks its field and returns false. As a side effect it rebuilds
	 * the mobile and spinnerprefix arrays that deliveryService sends.
	 */
	private boolean localValidation() {
		name = nameEditText.getText().toString().trim();
		contactprimary = contactNoEditText.getText().toString().trim();
		location = locationSpinner.getText().toString();
		city = cityAutocompleteTextView.getText().toString();
		corporatename = corporatenameEditText.getText().toString();
		pincode = pincodeEditText.getText().toString().trim();
		addresssLine1 = addressEditText1.getText().toString();
		if (!HelperFunction.checkEditTextField(name, nameEditText,
				"Enter Name")) {
			return false;
		}

		// Only Mobile and Email primary types are checked: Mobile needs a value of at least 10
		// characters and Email a valid address, while Home and Office pass unchecked here.
		if (contactTypeSpinner.getSelectedItem().toString() != null) {
			if (contactTypeSpinner.getSelectedItem().toString()
					.equals("Mobile")) {
				if (!HelperFunction.checkEditTextField(contactprimary,contactNoEditText,"Enter contact"))
				{
					return false;
				}
				else if (contactprimary.length() < 10) {
					contactNoEditText
							.setError("Contact should be of 10 digits");
					return false;
				}
			} else if (contactTypeSpinner.getSelectedItem().toString()
					.equals("Email")) {
				if (!HelperFunction.isValidEmail(contactprimary)) {
					contactNoEditText.setError("Enter Valid Email");
					contactNoEditText.requestFocus();
					return false;
				}
			}
		}

		// Starting from empty arrays on each call keeps repeated presses from piling up entries;
		// ArrayUtils.add returns a new, longer copy each time.
		mobile = new String[] {};
		spinnerprefix = new String[] {};

		// Reads the spinner at the same index as the edit text, relying on the parallel lists
		// staying aligned.
		for (int i = 0; i < mobileNoMoreEditText.size(); i++) {
			final EditText mobileNoMoreEditTextValue = mobileNoMoreEditText
					.get(i);
			Spinner contactSpinnerValue = contactTypeSpinnerList.get(i);
			String contactvalue = mobileNoMoreEditTextValue.getText()
					.toString().trim();
			// A value already accepted earlier is skipped with its type: two rows both holding
			// "1234567890" produce one mobile entry.
			if (!ArrayUtils.contains(mobile, contactvalue)) {
				String contactSpinnerTextValue = contactSpinnerValue
						.getSelectedItem().toString().trim();
				if (contactSpinnerTextValue != null
						&& !TextUtils.isEmpty(contactSpinnerTextValue)) {
					if (contactSpinnerTextValue.equals("Email")) {
						if (!HelperFunction.isValidEmail(contactvalue)) {
							mobileNoMoreEditTextValue
									.setError("Enter Valid Email");
							mobileNoMoreEditTextValue.requestFocus();
							return false;
						} else {
							spinnerprefix = ArrayUtils.add(spinnerprefix,
									contactSpinnerTextValue);
							mobile = ArrayUtils
									.add(mobile, contactvalue);
						}
					} else if (contactSpinnerTextValue.equals("Mobile")) {
						// Mobile rows under 10 characters fail; valid ones are added only when
						// non-empty, and both arrays grow together so index i stays paired.
						if (contactvalue.length() < 10) {
							mobileNoMoreEditTextValue
									.setError("Mobile no should be of 10 digits");
							mobileNoMoreEditTextValue.requestFocus();
							return false;
						} else {
							if (contactvalue != null
									&& !TextUtils.isEmpty(contactvalue)) {

								mobile = ArrayUtils
										.add(mobile, contactvalue);

								spinnerprefix = ArrayUtils.add(
										spinnerprefix,
										contactSpinnerTextValue);
							}
						}
					} else {
						// Home, Office or any other type is added with no length check, even when
						// the value is empty.
						spinnerprefix = ArrayUtils.add(spinnerprefix,
								contactSpinnerTextValue);
						mobile = ArrayUtils.add(mobile, contactvalue);
					}
				}
			}
		}

		// First the city text must be present, then citykey must be set; citykey is null whenever
		// the text was typed or edited without a dropdown pick afterwards.
		if (!HelperFunction.checkEditTextField(city,
				cityAutocompleteTextView,
				getString(R.string.error_city))) {
			return false;
		}

		if (citykey == null) {
			cityAutocompleteTextView.requestFocus();
			cityAutocompleteTextView
					.setError(getString(R.string.error_valid_city));
			return false;
		}

		if (!HelperFunction.checkEditTextField(location, locationSpinner,
				"Location not filled")) {
			return false;
		}

		// The group must have a checked button; HelperFunction reports the
		// type_of_customer_message otherwise.
		if (!HelperFunction.checkRadioGroupSelection(
				customerTypeRadioGroup, getActivity(), "Selected",
				R.string.type_of_customer_message)) {
			return false;
		}
		// typeOfCustomer is the checked button's label, so the corporate name is required only
		// when the corporate row is visible and that label reads "Corporate" ignoring case.
		if (corporateLayout.getVisibility() == View.VISIBLE
				&& typeOfCustomer.equalsIgnoreCase("Corporate")) {
			if (!HelperFunction.checkEditTextField(corporatename,
					corporatenameEditText, "Enter Corporate Name")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Last link of the save chain: sends the customer type, corporate name and dates as a PATCH of
	 * the lead, and its CREATE_LEAD reply navigates away.
	 */
	public void finalservice() {
		dob = dobEditText.getText().toString().trim();
		marriageAnniversary = marriageAnniversaryEditText.getText()
				.toString().trim();

		// Converts the shown date to the API format: "05-Mar-1990" parses with dd-MMM-yyyy and is
		// sent as "1990-03-05". On a ParseException the shown text is sent unchanged. Month names
		// follow the device's default locale, as in the formatting done in initValue.
		if (HelperFunction.checkStringEmpty(dob)) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"dd-MMM-yyyy");

			try {
				Date date = dateFormatter.parse(dob);

				SimpleDateFormat dateFormatter1 = new SimpleDateFormat(
						"yyyy-MM-dd");
				dob = dateFormatter1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The anniversary has no year, so parsing "14-Feb" with dd-MMM gives the 1970 default year
		// and sends "1970-02-14".
		if (HelperFunction.checkStringEmpty(marriageAnniversary)) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"dd-MMM");

			try {
				Date date = dateFormatter.parse(marriageAnniversary);
				SimpleDateFormat dateFormatter1 = new SimpleDateFormat(
						"yyyy-MM-dd");
				marriageAnniversary = dateFormatter1.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The request is posted with a _method field of PATCH, so the endpoint treats it as a
		// partial update of lead leadID.
		try {
			WebHandler handler = new WebHandler(getActivity(), true);
			YCRequest request = new YCRequest();
			request.setListener(this);
			request.setUrl(WebConstant.BASE_SERVICE_URL + "/" + "lead/"
					+ leadID);
			request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD._method.name(),
					"PATCH"));
			// Corporate name rules: with the corporate row visible and a Corporate type, the typed
			// name is sent, or a single space when blank. With the row visible but another type,
			// no corporate field is added. With the row hidden, a single space is sent.
			if (corporateLayout.getVisibility() == View.VISIBLE) {

				if (typeOfCustomer.equalsIgnoreCase("Corporate")) {
					if (HelperFunction.checkStringEmpty(corporatename)) {
						pairs.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
										.name(),
								corporatename));
					} else {
						pairs.add(new BasicNameValuePair(
								WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
										.name(), " "));
					}
				}
			} else {
				pairs.add(new BasicNameValuePair(
						WebConstant.REQ_PARAM_CREATE_LEAD.corporate_name
								.name(), " "));
			}
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.customer_type.name(),
					typeOfCustomer));
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.dob.name(), dob));
			pairs.add(new BasicNameValuePair(
					WebConstant.REQ_PARAM_CREATE_LEAD.anniversary.name(),
					marriageAnniversary));
			List<String> nooffirstname = new ArrayList<String>();
			if(leadMasterModel!=null)

			{
				// Resends the first stored lead-level contact with its id, value and type, plus
				// the stored name fields, rather than the values edited on this form.
				List<PhoneEmailModel> phoneEmailModelsList = leadMasterModel.getPhoneEmailModelArrayList();
				if(phoneEmailModelsList!=null &&
						phoneEmailModelsList.size()>0){
					pairs.add(new BasicNameValuePair(phoneID,String.valueOf(phoneEmailModelsList.get(0).getId())));
					pairs.add(new BasicNameValuePair(phone,phoneEmailModelsList.get(0).getValue()));
					pairs.add(new BasicNameValuePair(phonetype,phoneEmailModelsList.get(0).getType()));

				}
				if(leadMasterModel.getLeadListingModel()!=null){
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),leadMasterModel.getLeadListingModel().getFirstName()));
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),leadMasterModel.getLeadListingModel().getLastName()));
					pairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),leadMasterModel.getLeadListingModel().getSalutation()));
				}}
			request.setParamscheck(pairs);
			request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD);
			handler.execute(request);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.getMessage(), ex);
		}

	}

  // Gathers the lead and delivery form values and sends them as a delivery create or update request.
  public void deliveryService() {
    // Third link of the save chain, reached from the CREATE_LEAD_ADDRESS reply. It reads mobile
    // and spinnerprefix, so localValidation must have run in the same save. A delivery id above 0
    // selects the update endpoint, and 0 selects store.
    if (leadMasterModel != null) {
      int delivery_id = 0;
      DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
      if (deliveryMasterModel != null && deliveryMasterModel.getId() > 0) {
        delivery_id = deliveryMasterModel.getId();
      }
      String name = nameEditText.getText().toString().toString().trim();
      String title = nameTitleSpinner.getSelectedItem().toString().trim();

      String phone_no = contactNoEditText.getText().toString().trim();
      String phone_type = contactTypeSpinner.getSelectedItem().toString().trim();
      // Splits the typed name on its last space: "Alpha Beta Gamma" has 3 parts, so the last name
      // becomes "Gamma" and the first name "Alpha Beta". A one-word name keeps the whole text as
      // first name and sends a single space as the last name.
      int s = name.split("\\s+").length;
      String lastname = " ";
      try {
        if (s > 1) {
          lastname = name.substring(name.lastIndexOf(" ") + 1);
          name = name.substring(0, name.lastIndexOf(' '));
        }

        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
        multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
        List<NameValuePair> paramscheck = new ArrayList<>();
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadID)));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), name));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), lastname));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), title));
        paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.profession.name(), profession));
        // The locality and address ids are sent together when either is known; address_id comes
        // from the address reply earlier in the same chain.
        if (localitykey != null || address_id != null) {
          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.locality_id.name(), localitykey));
          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.addressid.name(), address_id));
        }

        // The document number and its type are sent only when a number was entered.
        if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
          paramscheck.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
          paramscheck.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
        }

        // Update path: the request is posted with _method PATCH to the update endpoint of this
        // delivery.
        if (delivery_id > 0) {

          request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + delivery_id + "/update");

          paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
          List<String> list = new ArrayList<>();
          List<String> emaillist = new ArrayList<>();

          // Stored delivery contact 0 is treated as the primary: its id is sent with the value and
          // type currently in the primary fields. Every later stored value goes into emaillist,
          // whatever its kind.
          if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null && leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList() != null) {
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = leadMasterModel.getDeliveryMasterModel().getPhoneEmailModelArrayList();
            for (int j = 0; j < phoneEmailModelArrayList.size(); j++) {
              if (phoneEmailModelArrayList.get(j) != null) {
                PhoneEmailModel phoneEmailModel = phoneEmailModelArrayList.get(j);

                if (j == 0) {
                  paramscheck.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(0).getId())));
                  paramscheck.add(new BasicNameValuePair(phone, phone_no.toString()));
                  paramscheck.add(new BasicNameValuePair(phonetype, phone_type));
                } else {
                  emaillist.add(phoneEmailModel.getValue());
                }
              }
            }

            // Extra rows whose value already matches a stored non-primary value are left out. For
            // each remaining row i, the id of stored entry i + 1 is sent when one exists, so the
            // new value takes that stored entry's place. Example: stored [primary, A, B] and rows
            // [A, C]: A is skipped, and C at index 1 is sent with B's id.
            if (mobile.length != 0 && spinnerprefix.length != 0) {
              for (int i = 0; i < mobile.length; i++) {
                if (!emaillist.contains(mobile[i])) {
                  if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0 && i < phoneEmailModelArrayList.size()) {
                    if ((i + 1) < phoneEmailModelArrayList.size()) {
                      paramscheck.add(new BasicNameValuePair(phoneID, String.valueOf(phoneEmailModelArrayList.get(i + 1).getId())));
                    }
                  }
                  // Mobile and other phone types go under the phone keys and Email under the email
                  // keys, with the row's type as the type value.
                  if (spinnerprefix[i].equals("Mobile")) {
                    paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                  } else if (spinnerprefix[i].equals("Email")) {
                    paramscheck.add(new BasicNameValuePair(email, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
                  } else {
                    paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                    paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
                  }
                }
              }
            }
          }
        } else {
          // Store path: the primary contact is sent only when its type is Mobile, followed by
          // every extra row, with no ids since nothing exists yet.
          request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/store");

          if (phone_type.equalsIgnoreCase("Mobile")) {
            paramscheck.add(new BasicNameValuePair(phone, phone_no));
            paramscheck.add(new BasicNameValuePair(phonetype, phone_type));
          }

          if (mobile.length != 0 && spinnerprefix.length != 0) {
            for (int i = 0; i < mobile.length; i++) {
              if (spinnerprefix[i].equals("Mobile")) {
                paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
              } else if (spinnerprefix[i].equals("Email")) {
                paramscheck.add(new BasicNameValuePair(email, mobile[i]));
                paramscheck.add(new BasicNameValuePair(emailtype, spinnerprefix[i]));
              } else {
                paramscheck.add(new BasicNameValuePair(phone, mobile[i]));
                paramscheck.add(new BasicNameValuePair(phonetype, spinnerprefix[i]));
              }

            }
          }
        }

        // The CREATE_DELIVERY reply continues the chain with the image upload and then
        // finalservice.
        request.setParamscheck(paramscheck);
        request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);
        webHandler.execute(request);

      } catch (Exception e) {
        Log.e(getClass().getName(), e.getMessage(), e);
      }
    }
  }

	@Override
	public void processResponse(YCResponse ycResponse) {
		// Replies that arrive after the fragment has left its activity are dropped, since every
		// branch below needs a context.
		if (getActivity() == null) {
			return;
		}
		try {
			if (!ycResponse.isError()) {
				// Only successful replies are handled, each by its response type: search results
				// fill dropdowns, and the save chain moves on through CREATE_LOCALITY,
				// CREATE_LEAD_ADDRESS, CREATE_DELIVERY and CREATE_LEAD.
				switch (ycResponse.getResponseType()) {

				// Each city entry reads "city,state"; both parts go into the parallel cityArray
				// and stateArray, and the id-to-city pair into cityMap, which the dropdown pick
				// listener reads.
				case SEARCH_CITY:
					try {

						JSONArray jsonArrayCity = new JSONArray(ycResponse.getResponseString());
						cityMap = new LinkedHashMap<String, String>();

						cityArray = new ArrayList<String>();
						stateArray = new ArrayList<String>();
						String[] citylist=new String[jsonArrayCity.length()];
						for (int i = 0; i < jsonArrayCity.length(); i++) {
							JSONObject jsonObject = jsonArrayCity.getJSONObject(i);
							String cityid = jsonObject.optString(WebConstant.REQ_PARAM_CITY.id.name(), null);
							// entries come as "city,state"
							String[] cityParts = jsonObject.optString(WebConstant.REQ_PARAM_CITY.city.name(), null).split(",");
							// cityParts[0] is the city and cityParts[1] the state, so an entry
							// without a comma would have no index 1.
							String city1 = cityParts[0];
							state = cityParts[1];
							citylist[i]=city1;
							cityArray.add(city1);
							stateArray.add(state);
							cityMap.put(cityid, city1);
						}
						// The adapter is replaced on every search; a threshold of 2 lets the
						// dropdown filter after two typed characters.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, citylist);
						cityAutocompleteTextView.setAdapter(adapter);
						cityAutocompleteTextView.setThreshold(2);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
				// Rebuilds the locality list and id map from the reply and opens the dropdown if
				// it is not already showing.
				case SEARCH_LOCALITY_ID:
					try {

						JSONArray jsonArrayCity = new JSONArray(ycResponse.getResponseString());
						localityArray = new ArrayList<String>();
						localityMap = new LinkedHashMap<String, String>();
						for (int i = 0; i < jsonArrayCity.length(); i++) {
							JSONObject jsonObject = jsonArrayCity.getJSONObject(i);
							String locationid = jsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.id.name(), null);
							String locality= StringUtils.capitalize(jsonObject.optString(WebConstant.REQ_PARAM_LOCALITY.locality.name(), null));
							// Capitalises every word: "green park" becomes "Green Park ", keeping
							// a trailing space from the concatenation; the map stores that spaced
							// name.
							StringTokenizer st = new StringTokenizer(locality," ");
							String nexttoken="";
							while (st.hasMoreTokens()) {                                     //capitalize each word
								String temptoken=StringUtils.capitalize(st.nextToken());
								nexttoken+=temptoken +" ";
							}

							localityArray.add(StringUtils.capitalize(nexttoken));
							localityMap.put(locationid, nexttoken);

						}

						localityadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, localityArray);
						locationSpinner.setAdapter(localityadapter);
						if (!locationSpinner.isPopupShowing())
							locationSpinner.showDropDown();
						localityadapter.notifyDataSetChanged();
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
					// Address created: on "ok" the new id is kept in address_id and
					// deliveryService sends the delivery with it. An "error" status does nothing,
					// so the chain stops there.
					case CREATE_LEAD_ADDRESS:
					try {
						JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
						String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
						if (status != null) {
							if (status.equalsIgnoreCase("error")) {

							} else if (status.equalsIgnoreCase("ok")) {
								 address_id = jsonObject.optString(WebConstant.REQ_PARAM_ADDRESS.addressid.name(), null);

								deliveryService();
							}

						}
						break;
					} catch (JSONException e) {
						Log.e(getClass().getName(), e.getMessage(), e);
					}
					break;
					// Lead saved: a "1" status reads the returned ids, and the last one is kept in
					// leadid. An "error" status shows a toast and the break leaves the switch. Any
					// other non-null status still navigates below.
					case CREATE_LEAD:
						try {
							JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
							String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
							if (status != null) {
								if (status.equalsIgnoreCase("error")) {

									Toast.makeText(getActivity(),"Error has occured",Toast.LENGTH_SHORT).show();
									break;
								} else if (status.equalsIgnoreCase("1")) {

									JSONArray dataArray = jsonObject.getJSONArray("data");

									if (dataArray != null && dataArray.length() > 0) {
										for (int i = 0; i < dataArray.length(); i++) {
											JSONObject jsonObject1 = dataArray.getJSONObject(i);
											if (jsonObject1 != null) {
												leadid = jsonObject1.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);

											}
										}

								   }

								}

								// Save returns to the dashboard and Next continues to step 2, as
								// chosen by isSaveClicked when the button was pressed.
								if(isSaveClicked) {

									HelperFunction.makeToast(getActivity(), "Data saved");
									Fragment fragment = DashBoardFragment.newInstance(getActivity());
									((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());

								}else{
									Step2LeadDeliveryFragment fragment =Step2LeadDeliveryFragment.newInstance(leadMasterModel);
									((MainActivity) getActivity()).loadChildFragment(fragment, null, Step2LeadDeliveryFragment.class.getName());

								}

							}
							break;
						} catch (JSONException e) {
							Log.e(getClass().getName(), e.getMessage(), e);
						}
						break;

					// Lead loaded: on "1" with data, the model is rebuilt from the whole reply,
					// handed to the header helper, and initValue fills the screen. An "error"
					// status shows the server's message when one is present.
					case LEAD_DETAIL:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											leadMasterModel = HelperFunction.getLeadMasterModel(ycResponse, getActivity());
											headerStepsDeliveryUtils.setLeadMasterModel(leadMasterModel);
											// Clears the extra edit text list before initValue
											// builds contact rows from the fresh data.
											mobileNoMoreEditText.clear();
											initValue();
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
						// Locality created: its id becomes localitykey and setAddress continues
						// the save chain.
						case CREATE_LOCALITY:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());

								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());

											if (dataObject != null) {
												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_CREATE_LOCALITY.id.name())) {
 														localitykey = dataObject.getString(WebConstant.RES_CREATE_LOCALITY.id.name());
													setAddress();
												}
											}
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
						// Delivery saved: the id in data is the delivery id. If any document slot
						// holds a URI, a background multipart upload to that delivery's update
						// endpoint starts first, and then finalservice sends the lead PATCH
						// whether or not images were sent.
						case CREATE_DELIVERY:
							try {
								JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());

								String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
								if (status != null) {
									if (status.equalsIgnoreCase("error")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
											HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
										}

									} else if (status.equalsIgnoreCase("1")) {
										if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
											JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
											if (dataObject != null) {
												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_PARAM_EXCHANGE.id.name()) ) {
													String exchangeId = dataObject.getString(WebConstant.RES_PARAM_EXCHANGE.id.name());
														String firstName = "";
														String lastName = "";
														String salutation = "";
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
														firstName = dataObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name());
													}
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
														lastName = dataObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name());
													}
													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {
														salutation = dataObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name());
													}
													// Every fixed slot is checked, so a single selected
													// or previously loaded image is enough to start the
													// upload.
													if (purchaseImageUri != null || insuranceCopyImageUri != null || insuranceCopyImageUri2 != null || panCertificateImageUri != null ||
														regCompanyCertificateImageUri != null || regCompanyCertificateImageUri2 != null || certificateCopyImageUri != null || certificateCopyImageUri2 != null ||
														shareCertificateImageUri != null || shareCertificateImageUri2 != null || citizenCertificateImageUri != null || citizenCertificateImageUri2 != null ||
														textClearanceImageUri != null || firstImageUri != null || secondImageUri != null || thirdImageUri != null) {
														sendMultipartImages(exchangeId, salutation, firstName, lastName);
													}

												}
											}
											finalservice();
										}
									}
								}
								break;
							} catch (JSONException e) {
								Log.e(getClass().getName(), e.getMessage(), e);
							}
							break;
							// Approval reply, requested for "dpr" follow-ups: a status above 1
							// unlocks the form and shows nextButton; any other value locks it and
							// shows nextSecondButton. The model is stored for nextButton to read.
							case DISCOUNT_APPROVAL:
								try {
									JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
									String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
									if (status != null) {
										if (status.equalsIgnoreCase("error")) {
											HelperFunction.makeToast(getActivity(), "Error has occurred");
										} else if (status.equalsIgnoreCase("1")) {
											if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
												JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());
												DiscountApprovalModel discountApprovalModel = new DiscountApprovalModel();
												if (dataObject != null) {

													if (HelperFunction.hasJSON(dataObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
														discountApprovalModel.setApprovalStatus(dataObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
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
												leadMasterModel.setDiscountApprovalModel(discountApprovalModel);
											}

										}
									}
									break;
								} catch (JSONException e) {
									Log.e(getClass().getName(), e.getMessage(), e);
								}
								break;
							// Reads the unread total from data and pushes it to the activity's
							// notification badge.
							case GET_NOTIFICATIONS:
								try {
									JSONObject jsonObject = new JSONObject(ycResponse.getResponseString());
									String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
									if (status != null) {
										if (status.equalsIgnoreCase("error")) {
											HelperFunction.makeToast(getActivity(), "Error has occurred");
										} else if (status.equalsIgnoreCase("1")) {
											total = 0;

											if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
												JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());

												if (HelperFunction.hasJSON(dataObject, WebConstant.RES_NOTIFICATION.total.name())) {
													total = dataObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
													((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
												}
											}
										}

									}
									break;
								} catch (JSONException e) {
									Log.e(getClass().getName(), e.getMessage(), e);
								}
								break;
				}
				}
			} catch (IllegalStateException e) {
				Log.e(getClass().getName(), e.getMessage(), e);
			}
		}

    /*
     * Fills the lead, booking and delivery views from the loaded lead master data,
     * including contact numbers, addresses and documents, and sets the enable/disable state.
     */
    private void initValue() {
        // Only runs while attached, because it reads resources and the activity throughout.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    // Fills the read-only summary views first, then the booking and delivery
                    // sections, then locks fields for finished follow-ups, then picks which card
                    // or form is shown and fills the form for it, and finally runs the
                    // mandatory-field check.
                    currentMandatoryFields = 0;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    // productID stays 0 unless the lead has a primary variant id above 0; the
                    // variant loop compares each product with it.
                    int productID = 0;
                    /*
                     *set leadMaster value
                     */
                    if (leadListingModel != null) {
                        /*
                         * SET LEAD FULL NAME
                         */
                        String fullName = "";
                        // Joins salutation, first and last name, each trimmed and capitalised:
                        // "mr", "ravi" and "shah" become "Mr Ravi Shah".
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }
                        /*
                         * SET LEAD DOB AND DOB ANNIVERSARY
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            // Stored dates are yyyy-MM-dd: "1990-03-05" is shown as "05-Mar-1990",
                            // and the anniversary as "05-Mar".
                            try {
                                SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                Date dob = simpledateforMat.parse(leadListingModel.getDob());
                                SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM-yyyy");
                                String date = currentDate.format(dob);
                                leadDobTextView.setText(getString(R.string.dob_caps) + ": " + date);
                                bookingDobTextView.setText(getString(R.string.dob_caps) + ": " + date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                Date anniversary = simpledateforMat.parse(leadListingModel.getAnniversary());
                                SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM");
                                String date = currentDate.format(anniversary);
                                leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + date);
                                bookingAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        /*
                         * SET CUSTOMER TYPE
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // Corporate customers show the corporate row and, when a name exists,
                            // "corporate: Name" on both cards; everyone else shows the individual
                            // label.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                corporateLayout.setVisibility(View.VISIBLE);
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                                    bookingCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());

                                }
                            } else {
                                corporateLayout.setVisibility(View.GONE);
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                                bookingCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        /*
                         * SET PROFESSION
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText("Profession- " + leadListingModel.getProfession().trim());
                        }
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            productID = leadListingModel.getPrimaryVariantId();
                        }
                    }
                    /*
                     * SET VARIANT
                     */
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        // The product with the primary variant id sets the vehicle text and stops
                        // the loop. Products before it also write their names, so when none
                        // matches, the last product's name stays: for products with ids 1 and 2
                        // and productID 3, product 2 is shown.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == productID) {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                    break;
                                } else {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                }
                            }
                        }
                    }

                    /*
                     * SET PHONE AND EMAIL
                     */

                    if (leadMasterModel != null) {
                        ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
                        String mobileString = "", emailString = "";
                        // Entry 0 always goes into the phone list whatever its kind; later entries
                        // go into the phone or email list by their kind. Example: [1234567890,
                        // Phone 1234500000, Email entry] gives "1234567890, 1234500000" and the
                        // email alone.
                        if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                            /*
                             * SET COMMA SEPARATED PHONE EMAIL
                             */
                            for (int i = 0; i < phoneEmailModels.size(); i++) {
                                if (phoneEmailModels.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                                    if (i == 0) {
                                        mobileString = mobileString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            mobileString = mobileString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            emailString = emailString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }
                        // Removes the final ", " left by the joins.
                        String newString = mobileString.replaceAll(", $", "").trim();
                        String newEmailString = emailString.replaceAll(", $", "").trim();
                        leadPrimaryNumberTextView.setText(newString);
                        bookingPrimaryNumberTextView.setText(newString);
                        if (newEmailString != null) {
                            leadEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setText(newEmailString);
                            leadEmailTextView.setText(newEmailString);

                        } else {
                            leadEmailTextView.setVisibility(View.GONE);
                            bookingEmailTextView.setVisibility(View.GONE);
                        }
                    }
                    /*
                     * SET COMMA SEPARATED ADDRESS
                     */
                    String address = "";
                    if (addressModel != null) {
                        // Joins the lead address parts with ", ", skipping a first line that is
                        // empty or the literal "null" that setAddress sends for a blank line.
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address = address + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());

                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            address = address + ", " + addressModel.getPincode();
                        }

                        if (HelperFunction.checkStringEmpty(address)) {
                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }
                    }

                    // Picks the step 1 button style: the empty circle while currentMandatoryFields
                    // is below totalMandatoryFields, and the filled circle otherwise.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));

                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }

                    // Booking card: shown only when a booking record exists, filled from its own
                    // name, contacts, colour, address and documents.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                            ArrayList<PhoneEmailModel> bookingphoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingaddressModel = bookingMasterModel.getAddressModel();
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                            /*
                             * SET BOOKING FULL NAME
                             */
                            String fullName = "";
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                bookingFullNameTextView.setText(fullName.trim());
                            }
                            /*
                             * SET PROFESSION
                             */
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                bookingProfessionTextView.setText("Profession- " + StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }

                            // Same join as the lead contacts, but entries with no phone-or-email
                            // kind are skipped; these values overwrite the lead numbers on both
                            // cards.
                            if (bookingphoneEmailModelArrayList != null && bookingphoneEmailModelArrayList.size() > 0) {
                                /*
                                 * SET COMMA SEPARATED PHONE EMAIL
                                 */
                                String mobileString = "", emailString = "";
                                for (int i = 0; i < bookingphoneEmailModelArrayList.size(); i++) {
                                    if (bookingphoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = bookingphoneEmailModelArrayList.get(i);
                                        if (phoneEmailModel != null) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (i == 0) {
                                                    mobileString = mobileString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        mobileString = mobileString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                        emailString = emailString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String newString = mobileString.replaceAll(", $", "").trim();
                                String newEmailString = emailString.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(newString);
                                bookingPrimaryNumberTextView.setText(newString);
                                bookingEmailTextView.setText(newEmailString);
                                if (newEmailString != null) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(newEmailString);
                                    leadEmailTextView.setText(newEmailString);

                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }

                            if (colorModel != null) {
                                if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                }
                            }

                            if (bookingaddressModel != null) {
                                /*
                                 * SET COMMA SEPARATED ADDRESS
                                 */
                                address = "";
                                // Each part except the state adds its own ", ". The pin code adds
                                // a separator only when the text neither is empty nor already ends
                                // in one: "12 Main", "Pune", no state and "411001" give "12 Main,
                                // Pune, 411001".
                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine1()) && !bookingaddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine2())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getLocality())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getCity())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getCity().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getState())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getPincode())) {
                                    address = address + (address.isEmpty() || address.endsWith(", ") ? "" : ", ") + bookingaddressModel.getPincode().trim();
                                }

                                if (HelperFunction.checkStringEmpty(address)) {
                                    bookingFullAddressTextView.setText(address.trim());
                                }

                            }
                            // Selects the stored document type by case-insensitive match in
                            // doc_type_array; the last match wins, and index 0 is the fallback.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    String[] docTypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    int docSelectedPosition = 0;
                                    for (int i = 0; i < docTypeArray.length; i++) {
                                        if (docTypeArray[i].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                            docSelectedPosition = i;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docSelectedPosition);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }

                            // Loads each stored document into the slot whose type name it carries.
                            // When a load finishes, the slot's URI becomes the disk-cache file, so
                            // saving uploads that image again unless it is replaced.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null) {
                                        if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                // getStoragePermission asks for storage access when
                                                // it is missing and returns false, so that document
                                                // is skipped on this pass.
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), purchaseOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            purchaseTextView.setVisibility(View.GONE);
                                                            purchaseImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView.setVisibility(View.GONE);
                                                            insuranceCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView2.setVisibility(View.GONE);
                                                            insuranceCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            panCertificateTextView.setVisibility(View.GONE);
                                                            panCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView2.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView.setVisibility(View.GONE);
                                                            certificateCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView2.setVisibility(View.GONE);
                                                            certificateCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView.setVisibility(View.GONE);
                                                            shareCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView2.setVisibility(View.GONE);
                                                            shareCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), textClearanceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            textClearanceTextView.setVisibility(View.GONE);
                                                            textClearanceImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView.setVisibility(View.GONE);
                                                            citizenCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView2.setVisibility(View.GONE);
                                                            citizenCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            // The three extra image slots also switch the extra
                                            // images section on once their picture has loaded.
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            firstTextView.setVisibility(View.GONE);
                                                            firstImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            secondTextView.setVisibility(View.GONE);
                                                            secondImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), thirdImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            thirdTextView.setVisibility(View.GONE);
                                                            thirdImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                        }
                    } else
                        bookingDetailsLinearLayout.setVisibility(View.GONE);

                    // Delivery record present: the edit form is prefilled from it, while customer
                    // type and dates still come from the lead listing.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> deliveryPhoneModels = deliveryMasterModel.getPhoneEmailModelArrayList();
                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();

                            // The salutation selects the prefix entry equal to it exactly
                            // (case-sensitive), and index 0 when none matches.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                String[] prefix = getResources().getStringArray(R.array.prefix);
                                int selectedPostion = 0;
                                for (int i = 0; i < prefix.length; i++) {
                                    if (prefix[i].equals(deliveryMasterModel.getSalutation())) {
                                        selectedPostion = i;
                                    }
                                }
                                nameTitleSpinner.setSelection(selectedPostion);
                            }
                            String name = "";
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                name = StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";

                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                name = name + StringUtils.capitalize(deliveryMasterModel.getLastName());
                            }

                            /*
                             * SET FULL NAME
                             */
                            if (HelperFunction.checkStringEmpty(name)) {
                                nameEditText.setText(name.trim());
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                    corporateLayout.setVisibility(View.VISIBLE);
                                    corporateRadioButton.setChecked(true);
                                    individualRadioButton.setChecked(false);

                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));

                                    }
                                } else {
                                    corporateLayout.setVisibility(View.GONE);
                                    corporateRadioButton.setChecked(false);
                                    individualRadioButton.setChecked(true);
                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                }

                            }
                            /*
                             * SET PROFESSION
                             */
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                // Each stored profession checks its radio button, unchecks the
                                // others, stores the button label in profession, and updates the
                                // group's selection state; values outside the four cases leave the
                                // buttons as they were.
                                switch (deliveryMasterModel.getProfession()) {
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
                            /*
                             * SET DOB
                             */
                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                try {
                                    SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dob = simpledateforMat.parse(leadListingModel.getDob());
                                    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM-yyyy");
                                    String date = currentDate.format(dob);
                                    dobEditText.setText(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            /*
                             * SET ANNIVERSARY
                             */
                            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                                try {
                                    SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date anniversary = simpledateforMat.parse(leadListingModel.getAnniversary());
                                    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM");
                                    String date = currentDate.format(anniversary);
                                    marriageAnniversaryEditText.setText(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A first or second line that is present makes the additional address
                            // block and both line fields visible.
                            if (deliveryAddressModel != null) {
                                /*
                                 * SET ADDRESS LINE1
                                 */
                                if ((HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null"))) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine1().trim()));

                                } else {
                                    addressEditText1.setText("");
                                }
                                /*
                                 * SET ADDRESS LINE2
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine2().trim()));
                                }
                                /*
                                 * SET LOCALITY
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim())));
                                }

                                /*
                                 * SET CITY
                                 */
                                if (deliveryAddressModel.getCityID() > 0) {
                                    // citykey is set again after the city text is written, because
                                    // writing the text runs the city watcher, which sets citykey
                                    // to null.
                                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel.getCity().trim()));

                                }
                                /*
                                 * SET CITY ID
                                 */
                                if (deliveryAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                                }
                                /*
                                 * SET LOCALITY ID
                                 */
                                if (deliveryAddressModel.getLocalityID() > 0) {
                                    // A stored locality id means the save chain can go straight to
                                    // setAddress without creating a locality.
                                    localitykey = String.valueOf(deliveryAddressModel.getLocalityID());
                                }

                                /*
                                 * SET STATE
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel.getState().trim()));
                                }

                                /*
                                 * SET PINCODE
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                    pincodeEditText.setText(deliveryAddressModel.getPincode());
                                }

                                /*
                                 * SET COMMA SEPARATED ADDRESS
                                 */
                                if (HelperFunction.checkStringEmpty(address)) {
                                    leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                }

                            }

                            // Contact rows are rebuilt from the delivery record: existing rows and
                            // their list entries are dropped first when the container is visible,
                            // entry 0 fills the primary type and value, and each later entry
                            // becomes a new row.
                            if (deliveryPhoneModels != null && deliveryPhoneModels.size() > 0) {
                                /*
                                 * SET PHONE
                                 */
                                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                                    mobileNoMoreEditText.clear();
                                    contactTypeSpinnerList.clear();
                                    removeAddMoreImageButtonList.clear();
                                    mobileNumberLinearLayout.removeAllViews();
                                }
                                for (int i = 0; i < deliveryPhoneModels.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = deliveryPhoneModels.get(i);
                                    if (phoneEmailModel != null) {
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {

                                                    // Selects the contact type by case-insensitive match
                                                    // in contacttype, keeping the last match and
                                                    // defaulting to index 0.
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                        String[] contactTypeArray = getResources().getStringArray(R.array.contacttype);
                                                        int selectedPosition = 0;
                                                        for (int index = 0; index < contactTypeArray.length; index++) {
                                                            if (contactTypeArray[index].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                                selectedPosition = index;
                                                            }
                                                        }
                                                        contactTypeSpinner.setSelection(selectedPosition);
                                                    }
                                                    /*
                                                     * SET MOBILE NUMBER
                                                     */
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }

                                                } else if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                        String[] contactTypeArray = getResources().getStringArray(R.array.contacttype);
                                                        int selectedPosition = 0;
                                                        for (int index = 0; index < contactTypeArray.length; index++) {
                                                            if (contactTypeArray[index].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                                selectedPosition = index;
                                                            }
                                                        }
                                                        contactTypeSpinner.setSelection(selectedPosition);
                                                    }
                                                    /*
                                                     * SET EMAIL
                                                     */
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                        // An email primary gets the 100-character filter and
                                                        // "Email" hint before its value is written.
                                                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                                        contactNoEditText.setHint("Email");
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }

                                                }
                                            }
                                        } else {
                                            // Later entries each become a horizontal row of
                                            // spinner, prefilled edit text and remove button,
                                            // built in that order so all three share one id.
                                            LinearLayout mobileLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams mobileParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            mobileParam.setMargins(0, 0, 0, 0);
                                            mobileLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            mobileLayout.setLayoutParams(mobileParam);
                                            mobileLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            mobileLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no),
                                                    phoneEmailModel.getValue()));
                                            mobileLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(mobileLayout);
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                            }

                            // Rebuilds the comma-joined number and email text on both cards from
                            // the delivery contacts, with the same rules as the booking contacts.
                            if (deliveryPhoneModels != null && deliveryPhoneModels.size() > 0) {
                                /*
                                 * SET COMMA SEPARATED PHONE EMAIL
                                 */
                                String mobileString = "", emailString = "";
                                for (int i = 0; i < deliveryPhoneModels.size(); i++) {
                                    if (deliveryPhoneModels.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = deliveryPhoneModels.get(i);
                                        if (phoneEmailModel != null) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (i == 0) {
                                                    mobileString = mobileString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        mobileString = mobileString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                        emailString = emailString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String newString = mobileString.replaceAll(", $", "").trim();
                                String newEmailString = emailString.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(newString);
                                bookingPrimaryNumberTextView.setText(newString);

                                if (newEmailString != null) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(newEmailString);
                                    leadEmailTextView.setText(newEmailString);

                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }
                            // Restores the delivery's document type and number into the upload
                            // fields.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    String[] docTypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    int docSelectedPosition = 0;
                                    for (int i = 0; i < docTypeArray.length; i++) {
                                        if (docTypeArray[i].equalsIgnoreCase(deliveryMasterModel.getDocumentValueType())) {
                                            docSelectedPosition = i;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docSelectedPosition);
                                }
                            }
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(deliveryMasterModel.getDocumentValue());
                            }

                            // Same per-type slot loading as the booking documents, here from the
                            // delivery record; for a type present in both, whichever load finishes
                            // last sets the slot.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null) {
                                        if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), purchaseOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            purchaseTextView.setVisibility(View.GONE);
                                                            purchaseImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView.setVisibility(View.GONE);
                                                            insuranceCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView2.setVisibility(View.GONE);
                                                            insuranceCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            panCertificateTextView.setVisibility(View.GONE);
                                                            panCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView2.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView.setVisibility(View.GONE);
                                                            certificateCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView2.setVisibility(View.GONE);
                                                            certificateCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView.setVisibility(View.GONE);
                                                            shareCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView2.setVisibility(View.GONE);
                                                            shareCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), textClearanceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            textClearanceTextView.setVisibility(View.GONE);
                                                            textClearanceImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView.setVisibility(View.GONE);
                                                            citizenCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView2.setVisibility(View.GONE);
                                                            citizenCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            firstTextView.setVisibility(View.GONE);
                                                            firstImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            secondTextView.setVisibility(View.GONE);
                                                            secondImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), thirdImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            thirdTextView.setVisibility(View.GONE);
                                                            thirdImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Any follow-up in state DELIVERED or dpr, ignoring case, locks the whole
                    // form, including every extra contact row and document row, and swaps
                    // nextButton for nextSecondButton.
                    if (followupModels != null) {
                        for (int index = 0; index < followupModels.size(); index++) {
                            if (followupModels.get(index) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(index).getState())) {
                                    if (followupModels.get(index).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(index).getState().equalsIgnoreCase("dpr")) {
                                        nextButton.setVisibility(View.GONE);
                                        nextSecondButton.setVisibility(View.VISIBLE);
                                        // The three lists cover every extra contact row built so
                                        // far, so each row's field, spinner and remove button get
                                        // disabled.
                                        for (int twoTime = 0; twoTime < mobileNoMoreEditText.size(); twoTime++) {
                                            mobileNoMoreEditText.get(twoTime).setEnabled(false);
                                            mobileNoMoreEditText.get(twoTime).setFocusable(false);
                                        }
                                        for (int fourTime = 0; fourTime < contactTypeSpinnerList.size(); fourTime++) {
                                            contactTypeSpinnerList.get(fourTime).setEnabled(false);
                                            contactTypeSpinnerList.get(fourTime).setFocusable(false);
                                        }
                                        for (int fiveTime = 0; fiveTime < removeAddMoreImageButtonList.size(); fiveTime++) {
                                            removeAddMoreImageButtonList.get(fiveTime).setEnabled(false);
                                            removeAddMoreImageButtonList.get(fiveTime).setFocusable(false);
                                        }
                                        nameEditText.setEnabled(false);
                                        contactNoEditText.setEnabled(false);
                                        dobEditText.setEnabled(false);
                                        marriageAnniversaryEditText.setEnabled(false);
                                        cityAutocompleteTextView.setEnabled(false);
                                        addressEditText1.setEnabled(false);
                                        addressEditText2.setEnabled(false);
                                        pincodeEditText.setEnabled(false);
                                        corporatenameEditText.setEnabled(false);
                                        uploadDocumentsEditText.setEnabled(false);
                                        uploadDocumentsTypeEditText.setEnabled(false);
                                        locationSpinner.setEnabled(false);
                                        nameTitleSpinner.setEnabled(false);
                                        nameTitleSpinner.setEnabled(false);
                                        contactTypeSpinner.setEnabled(false);
                                        statesSpinner.setEnabled(false);
                                        statesSpinner.setFocusable(false);
                                        calendarDobButton.setEnabled(false);
                                        calendarDobAnnivButton.setEnabled(false);
                                        addMoreContactNoImageButton.setEnabled(false);
                                        addMoreDocumentImageButton.setEnabled(false);
                                        saveButton.setEnabled(false);
                                        customerTypeRadioGroup.setEnabled(false);
                                        professionRadioGroup.setEnabled(false);
                                        individualRadioButton.setEnabled(false);
                                        corporateRadioButton.setEnabled(false);
                                        salariedRadioButton.setEnabled(false);
                                        selfEmployedRadioButton.setEnabled(false);
                                        otherRadioButton.setEnabled(false);
                                        editEPRDetailsSwitchCompat.setEnabled(false);
                                        editBookingDetailsSwitchCompat.setEnabled(false);
                                        editDeliveryDetailsSwitchCompat.setEnabled(false);
                                        // Each document row is expected to hold the type field,
                                        // the file field and the remove button with these ids, as
                                        // layout_add_documents provides.
                                        LinearLayout addMoreDocumentLinearLayout = (LinearLayout) getActivity().findViewById(R.id.addMoreDocumentLinearLayout);
                                        for (int i = 0; i < addMoreDocumentLinearLayout.getChildCount(); i++) {
                                            LinearLayout linearLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(i);
                                            EditText uploadDocumentsTypeEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
                                            EditText uploadDocumentsEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsEditText);
                                            ImageButton removeOneMoreDocumentImageButton = (ImageButton) linearLayout.findViewById(R.id.removeMoreDocumentImageButton);
                                            uploadDocumentsTypeEditText.setEnabled(false);
                                            uploadDocumentsTypeEditText.setFocusable(false);
                                            uploadDocumentsTypeEditText.setClickable(false);
                                            uploadDocumentsEditText.setEnabled(false);
                                            uploadDocumentsEditText.setFocusable(false);
                                            uploadDocumentsEditText.setClickable(false);
                                            removeOneMoreDocumentImageButton.setEnabled(false);
                                            removeOneMoreDocumentImageButton.setFocusable(false);
                                            removeOneMoreDocumentImageButton.setClickable(false);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // Chooses what is shown: a delivery record shows the lead card with the
                    // delivery switch on. Otherwise a booking record shows the booking card, a
                    // lead address with a real first line shows the registration card, and with
                    // none of these the edit form is shown open.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            // Visibility is set after each setChecked, because a changed switch
                            // runs its listener, which also shows or hides the form; the explicit
                            // settings here decide the final state.
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setChecked(true);
                            // Called directly as well as through the switch, because
                            // setChecked(true) does not run the listener when the switch was
                            // already checked.
                            setDeliveryLeadCard();

                        } else {
                            // No delivery yet: a booking record fills the form from booking data;
                            // otherwise the form is filled from lead registration data.
                            if (bookingMasterModel != null) {
                                if (bookingMasterModel.getId() > 0) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setChecked(true);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                    setLeadBookingData();
                                } else {
                                    if (addressModel != null) {
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                            editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                            editEPRDetailsSwitchCompat.setChecked(true);
                                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                            editDeliveryDetailLayout.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setChecked(false);
                                        } else {
                                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                            editEPRDetailsSwitchCompat.setChecked(false);
                                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setChecked(false);
                                        }
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                    // Fills the edit form from the lead registration data
                                    // whichever card was chosen above.
                                    setLeadRegistrationData();
                                }
                            } else {
                                if (addressModel != null) {
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                setLeadRegistrationData();
                            }

                        }

                    } else {
                        // No delivery record at all: the same choice between booking card,
                        // registration card and open form, with the form filled from booking or
                        // lead data to match.
                        if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setChecked(true);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                                setLeadBookingData();

                            } else {
                                if (addressModel != null) {
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                setLeadRegistrationData();

                            }
                        } else {
                            /*
                             * LEAD REGISTRATION DATA
                             */
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }

                    }

                    // Second pass over the follow-ups: "delivered" locks the fields, "dpr" asks
                    // for the delivery approval whose reply locks or unlocks them, and any other
                    // state unlocks them. A later follow-up overrides an earlier one: [open,
                    // delivered] ends locked.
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

                }
                // Runs the mandatory-field check of the top navigation for the delivery flow with
                // the current model, whether or not a model was loaded.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    // Sends a new locality name to the server for the currently selected city.
    private void addLocality(String addlocality) {
        // Posts the new name to the add-locality endpoint of citykey, so a city must have been
        // picked. The CREATE_LOCALITY reply stores the returned id in localitykey and calls
        // setAddress.
        try {

            WebHandler handler=new WebHandler(getActivity(),true);
            YCRequest ycRequest=new YCRequest();
            ycRequest.setListener(Step1LeadDeliveryFragment.this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/locality/" + citykey + "/addlocality");

            List<NameValuePair> myNameValuePair = new ArrayList<NameValuePair>();
            myNameValuePair.add(new BasicNameValuePair(WebConstant.REQ_CREATE_LOCALITY.locality.name(), addlocality));

            ycRequest.setParamscheck(myNameValuePair);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.CREATE_LOCALITY);

            handler.execute(ycRequest);

        } catch (Exception e) {

            Log.e(getClass().getName(),e.getMessage(),e);

        }

    }

    /**
     * Fills the lead summary card and the edit form from the delivery record, taking customer type
     * and dates from the lead listing; does nothing when no delivery exists.
     */
    private void setDeliveryLeadCard() {
        DeliveryMasterModel deliveryMasterModel=leadMasterModel.getDeliveryMasterModel();
        LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
        if(deliveryMasterModel!=null&& deliveryMasterModel.getId()>0){
            String fullname = "", fullAddress = "";
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=deliveryMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel=deliveryMasterModel.getAddressModel();
            deliveryMasterModel.getDocumentsModelArrayList();
            // Selects the prefix entry equal to the stored salutation exactly, and index 0 when
            // none matches.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                String[] prefix = getResources().getStringArray(R.array.prefix);
                int prefixIndex = 0;
                for (int i = 0; i < prefix.length; i++) {
                    if (prefix[i].equals(deliveryMasterModel.getSalutation())) {
                        prefixIndex = i;
                    }
                }
                nameTitleSpinner.setSelection(prefixIndex);
            }
            // The name is first name plus a space plus last name, each capitalised, and is written
            // to both the card and the name field.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName()))
                fullname = StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName()))
                fullname = fullname + StringUtils.capitalize(deliveryMasterModel.getLastName());

            if (HelperFunction.checkStringEmpty(fullname)){
                leadFullNameTextView.setText(fullname.trim());
                nameEditText.setText(fullname.trim());
            }

            // Shows the customer type first as given, then for Corporate with a name replaces it
            // with "corporate: Name" and checks the corporate button. A Corporate type with no
            // name checks the individual button, and both paths update typeOfCustomer and the
            // group state.
            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                leadCustomerTypeTextView.setText(StringUtils.capitalize(leadListingModel.getCustomerType().trim()));
                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")){
                    if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())){
                        leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        typeOfCustomer=corporateRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }else{
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        typeOfCustomer=individualRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                    }
                }

            }

            // The profession shows on the card and checks the matching radio button, which also
            // sets profession for the next save.
            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())){
                leadProfessionTextView.setText("Profession- " + deliveryMasterModel.getProfession().trim());
                switch (deliveryMasterModel.getProfession()){
                    case "Salaried":
                        salariedRadioButton.setChecked(true);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        profession=salariedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Self Employed":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(true);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(false);
                        profession=selfEmployedRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "Other":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(true);
                        didNotAskRadioButton.setChecked(false);
                        profession=otherRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                    case "I did not ask":
                        salariedRadioButton.setChecked(false);
                        selfEmployedRadioButton.setChecked(false);
                        otherRadioButton.setChecked(false);
                        didNotAskRadioButton.setChecked(true);
                        profession=didNotAskRadioButton.getText().toString();
                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                        break;
                }
            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getDob()))
            {
                try {
                    SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                    Date date = spf.parse(leadListingModel.getDob());
                    spf= new SimpleDateFormat("dd-MMM-yyyy");
                    String dob= spf.format(date);
                    leadDobTextView.setText(getString(R.string.dob_caps) + ": " + dob);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                try {
                    SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                    Date date = spf.parse(leadListingModel.getAnniversary());
                    spf= new SimpleDateFormat("dd-MMM");
                    String anniversary = spf.format(date);
                    leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + anniversary);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            // Builds the card address with a ", " after each present part except the pin code,
            // while filling the matching form fields.
            if(addressModel!=null){

                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1())&&!addressModel.getAddressLine1().equalsIgnoreCase("null")){
                    fullAddress = StringUtils.capitalize(addressModel.getAddressLine1()) + ", ";
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    fullAddress +=  StringUtils.capitalize(addressModel.getAddressLine2()) + ", ";
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    fullAddress +=   StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality())) + ", ";
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality())));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    fullAddress +=  StringUtils.capitalize(addressModel.getCity()) + ", ";
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    fullAddress +=   StringUtils.capitalize(addressModel.getState()) + ", ";
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    fullAddress +=  addressModel.getPincode();
                }
                if (HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress).trim());
                }

                // Restores the city and locality ids so that a save from this state can skip the
                // city pick and locality creation.
                if(addressModel.getCityID()>0)
                    citykey=String.valueOf(addressModel.getCityID());
                if(addressModel.getLocalityID()>0)
                    localitykey= String.valueOf(addressModel.getLocalityID());

            }
            // Only the first delivery contact is used here, and only when it is a phone: it sets
            // the primary type and value.
            if(phoneEmailModelArrayList!=null&&phoneEmailModelArrayList.size()>0){
                PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(0);
                if(phoneEmailModel!=null){
                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())&&phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                            String[] contacttype = getResources().getStringArray(R.array.contacttype);
                            int contacttypeIndex = 0;
                            for (int i = 0; i < contacttype.length; i++) {
                                if (contacttype[i].equalsIgnoreCase(phoneEmailModel.getType())) {
                                    contacttypeIndex = i;
                                }
                            }
                            contactTypeSpinner.setSelection(contacttypeIndex);
                        }

                        if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                            contactNoEditText.setText(phoneEmailModel.getValue());

                        }
                    }
                }
            }

        }
    }
    /**
     * Fills the edit form from the lead-level registration data: name, dates, corporate name and
     * type, profession, address and contact rows.
     */
    private void setLeadRegistrationData() {

        if(leadMasterModel!=null){
            currentMandatoryFields=0;

            LeadListingModel leadListingModel=leadMasterModel.getLeadListingModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList=leadMasterModel.getPhoneEmailModelArrayList();
            AddressModel addressModel=leadMasterModel.getAddressModel();
            String title="",fullname = "";

            if(leadListingModel!=null){
                // The salutation selects the prefix entry equal to it exactly, and index 0 when
                // none matches.
                if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                    title=leadListingModel.getSalutation();
                    String[] prefix = getResources().getStringArray(R.array.prefix);
                    int prefixIndex = 0;
                    for (int i = 0; i < prefix.length; i++) {
                        if (prefix[i].equals(title)) {
                            prefixIndex = i;
                        }
                    }
                    nameTitleSpinner.setSelection(prefixIndex);
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                    fullname = StringUtils.capitalize(leadListingModel.getFirstName()) + " ";
                if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                    fullname = fullname + StringUtils.capitalize(leadListingModel.getLastName());

                if (HelperFunction.checkStringEmpty(fullname))
                    nameEditText.setText(fullname.trim());

                if (HelperFunction.checkStringEmpty(leadListingModel.getDob()))
                {
                    try {
                        SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                        Date date = spf.parse(leadListingModel.getDob());
                        spf= new SimpleDateFormat("dd-MMM-yyyy");
                        String dob= spf.format(date);
                        dobEditText.setText(dob);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                    try {
                        SimpleDateFormat spf =new SimpleDateFormat("yyyy-MM-dd");
                        Date date = spf.parse(leadListingModel.getAnniversary());
                        spf= new SimpleDateFormat("dd-MMM");
                        String anniversary = spf.format(date);
                        marriageAnniversaryEditText.setText(anniversary);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                }

                // Customer type drives the corporate row visibility, the radio buttons and the
                // card text; a corporate name, when present, is appended to the card label.
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                    if(leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")){
                        corporateLayout.setVisibility(View.VISIBLE);
                        corporateRadioButton.setChecked(true);
                        individualRadioButton.setChecked(false);
                        leadCustomerTypeTextView.setText(getString(R.string.corporate));
                        if(HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                            leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                    }else{
                        corporateLayout.setVisibility(View.GONE);
                        corporateRadioButton.setChecked(false);
                        individualRadioButton.setChecked(true);
                        leadCustomerTypeTextView.setText(getString(R.string.individual));
                    }
                }

                if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                    switch (leadListingModel.getProfession()){
                        case "Salaried":
                            salariedRadioButton.setChecked(true);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession=salariedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Self Employed":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(true);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(false);
                            profession=selfEmployedRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "Other":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(true);
                            didNotAskRadioButton.setChecked(false);
                            profession=otherRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                        case "I did not ask":
                            salariedRadioButton.setChecked(false);
                            selfEmployedRadioButton.setChecked(false);
                            otherRadioButton.setChecked(false);
                            didNotAskRadioButton.setChecked(true);
                            profession=didNotAskRadioButton.getText().toString();
                            HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                            break;
                    }
                }
            }

            if(addressModel!=null){
                String fullAddress = "";
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1())&&!addressModel.getAddressLine1().equalsIgnoreCase("null")){
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText1.setText(StringUtils.capitalize(addressModel.getAddressLine1().trim()));
                } else{

                    addressEditText1.setText("");
                }
                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                    additionalfullAddress.setVisibility(View.VISIBLE);
                    addressEditText1.setVisibility(View.VISIBLE);
                    addressEditText2.setVisibility(View.VISIBLE);
                    addressEditText2.setText(StringUtils.capitalize(addressModel.getAddressLine2().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim())));
                }
                if (addressModel.getCityID()>0) {
                    citykey=String.valueOf(addressModel.getCityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                }
                // citykey is set after the city text is written because the city watcher nulls it
                // on every text change.
                if (addressModel.getCityID()>0) {
                    citykey=String.valueOf(addressModel.getCityID());
                }
                if (addressModel.getLocalityID()>0) {
                    localitykey= String.valueOf(addressModel.getLocalityID());
                }
                if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                }
                if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                    pincodeEditText.setText(addressModel.getPincode());
                }
                if (HelperFunction.checkStringEmpty(fullAddress)) {
                    leadFullAddressTextView.setText(StringUtils.capitalize(fullAddress));
                }
            }
            // Rebuilds the contact rows from the lead contacts: old rows are dropped when the
            // container is visible, a Phone entry 0 fills the primary fields, and later entries
            // become new rows.
            if(phoneEmailModelArrayList!=null&&phoneEmailModelArrayList.size()>0){
                if(mobileNumberLinearLayout.getVisibility()==View.VISIBLE){
                    mobileNoMoreEditText.clear();
                    contactTypeSpinnerList.clear();
                    removeAddMoreImageButtonList.clear();
                    mobileNumberLinearLayout.removeAllViews();
                }
                for(int i=0;i<phoneEmailModelArrayList.size();i++){
                    PhoneEmailModel phoneEmailModel=phoneEmailModelArrayList.get(i);
                    if(phoneEmailModel!=null){
                        if(i==0){
                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())&&phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {
                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                    String[] contacttype = getResources().getStringArray(R.array.contacttype);
                                    int contacttypeIndex = 0;
                                    for (int j = 0; j < contacttype.length; j++) {
                                        if (contacttype[j].equalsIgnoreCase(phoneEmailModel.getType()))
                                            contacttypeIndex = j;
                                    }
                                    contactTypeSpinner.setSelection(contacttypeIndex);
                                }

                                if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())){
                                    contactNoEditText.setText(phoneEmailModel.getValue());

                                }
                            }
                        }else{
                            // Builds a row in spinner, edit text, remove button order so that all
                            // three take the same id from their counters.
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            mainLayoutParams.setMargins(0, 0, 0, 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setLayoutParams(mainLayoutParams);
                            linearLayout.addView(addMoreSpinner(phoneEmailModel.getType() ));
                            linearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no),phoneEmailModel.getValue()));
                            linearLayout.addView(addMoreRemoveButton());
                            mobileNumberLinearLayout.addView(linearLayout);
                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }

    }

    /**
     * Function used to set Step1 LeadMasterModel data
     */
    private void setLeadBookingData() {
        // Fills the edit form from the booking record: salutation, name, profession, address and
        // contacts, with dates and customer type from the lead listing. Nothing is filled unless a
        // booking with an id above 0 exists.
        currentMandatoryFields = 0;
        LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null && bookingMasterModel.getId() > 0) {
            AddressModel addressModel = bookingMasterModel.getAddressModel();
            ArrayList<PhoneEmailModel> phoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
            // Selects the prefix entry equal to the booking salutation exactly, and index 0
            // otherwise.
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                String[] prefix = getResources().getStringArray(R.array.prefix);
                int index = 0;
                for (int i = 0; i < prefix.length; i++) {
                    if (prefix[i].equals(bookingMasterModel.getSalutation())) {
                        index = i;
                    }
                }
                nameTitleSpinner.setSelection(index);
            }
            String strNameParts = "";
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                strNameParts = StringUtils.capitalize(bookingMasterModel.getFirstName()) + " ";
            }
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                strNameParts = strNameParts + StringUtils.capitalize(bookingMasterModel.getLastName());
            }
            if (HelperFunction.checkStringEmpty(strNameParts))
                nameEditText.setText(strNameParts.trim());
            if (leadListingModel != null) {
                if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                    try {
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
                        String anniversaryWithNewFormat = new SimpleDateFormat("dd-MMM").format(newDateAnniversary);
                        marriageAnniversaryEditText.setText(anniversaryWithNewFormat);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName()))
                    corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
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
                // The booking profession checks its radio button and sets profession, as in the
                // other fill methods.
                if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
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
            // Fills the address fields from the booking address and restores the city and locality
            // ids after the city text is written.
            if (addressModel != null) {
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
                if (addressModel.getCityID()>0)
                    citykey = String.valueOf(addressModel.getCityID());
                if (HelperFunction.checkStringEmpty(addressModel.getCity()))
                    cityAutocompleteTextView.setText(StringUtils.capitalize(addressModel.getCity().trim()));
                if (addressModel.getCityID()>0)
                    citykey = String.valueOf(addressModel.getCityID());
                if (addressModel.getLocalityID()>0)
                    localitykey = String.valueOf(addressModel.getLocalityID());
                if (HelperFunction.checkStringEmpty(addressModel.getState()))
                    statesSpinner.setText(StringUtils.capitalize(addressModel.getState().trim()));
                if (HelperFunction.checkStringEmpty(addressModel.getPincode()))
                    pincodeEditText.setText(addressModel.getPincode());
                if (HelperFunction.checkStringEmpty(""))
                    leadFullAddressTextView.setText(StringUtils.capitalize("").trim());
            }
            // Rebuilds the contact rows from the booking contacts, with entry 0 as the primary
            // when it is a phone.
            if (phoneEmailModelArrayList != null && phoneEmailModelArrayList.size() > 0) {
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
                            addMoreLinearLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                            addMoreLinearLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no), phoneEmailModel.getValue()));
                            addMoreLinearLayout.addView(addMoreRemoveButton());
                            mobileNumberLinearLayout.addView(addMoreLinearLayout);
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
        // Opens the image picker; the result returns to onActivityResult under
        // GALLERY_INTENT_CALLED.
        Intent filePickerIntent = new Intent(Intent.ACTION_PICK);
        filePickerIntent.setType("image/*");
        startActivityForResult(filePickerIntent, GALLERY_INTENT_CALLED);
    }

    /**
     * Function used to select image
     */
    private void selectImage() {
        // The dialog acts on currentImageView or, when it is null, on the waiting document row.
        // Each choice either starts a capture or pick, shows a preview, or closes.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
		    // Take Photo first checks for camera hardware and then goes through the permission
		    // checks before launching the camera.
		    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    // Choose from Library checks the storage and camera permissions; when both are
                    // granted it opens the gallery, otherwise it only requests the missing one.
                    getDeviceAccess();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a slot whose current drawable is a BitmapDrawable, so
                    // placeholders of other drawable types and document rows, whose
                    // currentImageView is null, show "No image".
                    if (currentImageView != null && currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof  BitmapDrawable) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent previewActivity = new Intent(getActivity(),PreviewActivity.class);
                        // Passes the matching slot's URI as text under "path"; the order of checks
                        // matches the slot mapping in onActivityResult.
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
        // Reports whether the device has a camera feature.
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
        // Goes through the permission checks before the camera is launched.
        getOutputMediaFile();
    }

    /**
     * Get device access
     */
    private void getDeviceAccess() {
        // Storage is checked first and then the camera; the first missing permission is requested
        // and the gallery is not opened on this call.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                attachFile();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            }
        } else {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * Check the storage and camera permissions before capturing an image
     */
    private void getOutputMediaFile() {
        String str = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The camera is only launched once storage and camera permissions are both granted;
        // otherwise the first missing one is requested and this call ends.
        if (ContextCompat.checkSelfPermission(getActivity(), str) == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                loadImage();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CAMERA);
            }
        } else {
            // Permission is not granted
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{str},
                    Constants.REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * Launch the camera to capture an image into a new file
     */
    private void loadImage() {
        //If the external storage is not available or writable then create directory in internal app storage location
        File imagesStorageDir;
        // Uses the public Pictures directory when external storage is mounted, and the app's
        // private files directory otherwise.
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

        // The file name is IMG_ followed by the local date and time as yyyyMMdd_HHmmss, plus .jpg,
        // so captures taken in different seconds do not overwrite each other.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = imagesStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
        // Create an image file name; the file itself is not created here
        File imageFile = new File(imageFileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.ideal.provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }
        // Grants the camera package read and write access to the target URI.
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The flags on the intent also pass URI access to whichever camera app handles it.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The path is saved before launch so the camera result, and a restored fragment, can name
        // the captured file.
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The camera is started only when some activity can handle the capture intent;
            // otherwise nothing happens.
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted storage request re-runs the camera permission check, and a granted camera
        // request launches the camera directly; a refusal shows a long toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                // continues with the handling of 113
            case Constants.REQUEST_CAMERA:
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
        // External storage counts as writable only in the MEDIA_MOUNTED state.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the camera target and the selected slot's id so that a result arriving after
        // recreation can be matched; onCreate and onCreateView read them back.
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_image_view_id", currentImageView.getId());
        }
    }

    private boolean getStoragePermission() {
        // Returns the current storage permission state and requests the permission when missing,
        // so callers skip their work on this pass.
        boolean permissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }
        return permissionGranted;
    }

    private HashMap getDocumentsList(Activity activity) {

        // Reads the document rows from the activity's layout and maps each row's name to the URI
        // stored in its file field tag.
        LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity.findViewById(R.id.addMoreDocumentLinearLayout);

        HashMap<String, Uri> documentsMap = new HashMap<>();
        int count = addMoreDocumentLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(i);

            EditText nameEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
            EditText urlEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsEditText);
            Uri imageUri = (Uri) urlEditText.getTag();
            // Rows with the same name overwrite each other in the map, and rows without a picked
            // file map to a null URI.
            documentsMap.put(nameEditText.getText().toString(), imageUri);
        }

        return documentsMap;
    }

    private void addMoreDocumentLayout(Activity activity, String typeText, String name, String url) {
        // Inflates one document row and adds it to the container found through the activity.
        final LinearLayout addMoreDocumentLinearLayout = (LinearLayout) activity.findViewById(R.id.addMoreDocumentLinearLayout);

        final LinearLayout contentLinearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_add_documents, null);
        contentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageButton removeImageButton = (ImageButton) contentLinearLayout.findViewById(R.id.removeMoreDocumentImageButton);
        final EditText editText = (EditText) contentLinearLayout.findViewById(R.id.uploadDocumentsEditText);
        EditText documentEditText = (EditText) contentLinearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
        // A blank type text gets the default name "Document - n", where n is the number of rows
        // before this one, so the first row is "Document - 0".
        if (HelperFunction.checkStringEmpty(typeText)) {
            documentEditText.setText(typeText.trim());
        } else {

            documentEditText.setText("Document - " + addMoreDocumentLinearLayout.getChildCount());
        }
        editText.setText(name);
        // Remove deletes only this row view from the container; the tag and URI go with it.
        removeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreDocumentLinearLayout.removeView(contentLinearLayout);
            }
        });
        // Tapping the file field clears currentImageView so the picked file is stored on this
        // row's tag and text.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedEditText = (EditText) v;
                currentImageView = null;
                selectImage();
            }
        });

        // The right-hand icon clears this row's URI and file name and consumes the touch.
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
        // Inflates a read-only document row with a type icon chosen by the extension passed in
        // valueURL.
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
        // pdf, doc or docx and ppt get fixed icons; jpeg, jpg and png load the image from url when
        // a url is given and storage permission is already granted.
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

    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri uri) {
        // Appends the URI to the list under key, creating the list when the key is absent or maps
        // to null; the map is changed in place and also returned.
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
        // Queues every selected slot image under "document[]", with its type name appended to
        // "document_type[]" in the same branch, so the nth file and the nth type line up. The
        // request is a PATCH of the delivery's update endpoint, run by a background service.
        try {

            ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
            // The lead id and the name fields returned by the delivery reply go with the files, so
            // the upload carries the same identity the server just stored.
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(), String.valueOf(leadID)));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(), "PATCH"));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), nameFirst));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), nameLast));
            paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), salutationText));

            // Relies on multipartImageMap having been created by deliveryService in the same save.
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
            // The document number and type are sent again with the upload when a number was
            // entered.
            if (HelperFunction.checkStringEmpty(uploadEnterValueEditText.getText().toString().trim())) {
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value.name(), uploadEnterValueEditText.getText().toString()));
                paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_DOCUMENT.document_value_type.name(), uploadDocumentTypeSpinner.getSelectedItem().toString()));
            }

            final WebConstant.HTTP_METHOD method = WebConstant.HTTP_METHOD.MULTIPART;
            Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
            intent.putExtra("name_value_pair", true);
            // The service receives the URL, the multipart method, the response type, the parameter
            // list and the file map; LinkedHashMap is Serializable, which the intent extra needs.
            intent.putExtra("urlpath", WebConstant.BASE_SERVICE_URL + "/delivery/" + deliveryId + "/update");
            intent.putExtra("method", method);
            intent.putExtra("response_type", Constants.RESPONSE_TYPE.CREATE_DELIVERY);
            intent.putExtra("param", paramList);
            intent.putExtra("multipart_image_map", (Serializable) multipartImageMap);
            // The upload runs in the background service; finalservice is called right after this
            // returns, without waiting for the upload.
            getActivity().startService(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDeliveryApprovalDetail() {
        // Requests the approval record of the current delivery, so the model must hold a delivery;
        // the DISCOUNT_APPROVAL reply locks or unlocks the form.
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/showdeliveryapproval");
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_APPROVAL);
            webHandler.execute(ycRequest);
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }

    private void setEnableDisableFields(boolean status) {
        // Turns every editing control on or off together: the switches, name, contact, address and
        // type fields, the profession and customer type buttons, the dates, the document number
        // and type, and each image slot with its text.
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
