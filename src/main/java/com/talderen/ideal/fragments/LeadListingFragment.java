/*
 * Lists sales leads page by page from the server, narrowed by a numbered bucket, a search, a sort
 * order or a filter set. It offers actions on each lead or, in document-selection mode, sends
 * shared documents to the leads the user picks. onCreateView builds a query JSON, stores it as the
 * recycler view's tag and passes it to populateListingWithParam. Each request names this fragment
 * as listener, so replies return to processResponse by response type. The tag holds the shared
 * query and next-page state. The leadListingModel field, set by row taps and page parsing, feeds
 * the popup, the test-drive dialog and the photo upload.
 */
package com.talderen.ideal.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.persistance.SalesDocketDBHelper;
import com.cunoraz.tagview.TagView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.listener.EndlessRecyclerViewScrollListener;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.WhatsAppHelperService;
import com.cunoraz.tagview.Tag;
import java.util.Calendar;
import java.util.Iterator;
import org.apache.commons.lang3.StringUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import com.talderen.ideal.model.BookingReasonModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.model.YCResponse;
import org.json.JSONArray;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.model.YCRequest;
import java.util.Arrays;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.content.pm.PackageManager;
import android.widget.PopupMenu;
import com.talderen.ideal.AddReceiptActivity;
import java.lang.reflect.Field;
import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.telephony.PhoneNumberUtils;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.talderen.ideal.utils.ContactHelper;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.application.Constants.RESPONSE_TYPE;
import com.talderen.ideal.application.WebConstant.HTTP_METHOD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_CREATE_LEAD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_DELIVERY;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_FILTER;
import java.util.Locale;
import java.util.Map;

/**
 * Receives every server reply through WebHandlerListener.processResponse. Each request method
 * below sets this instance as the listener and gives the request a response type, which picks the
 * branch that handles the reply. The fields hold bound views plus the state that has to last
 * between those callbacks, such as the chosen lead, the test-drive answer, the photo URI and the
 * current query.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener
{

   /**
    * Callback for passing interaction events out of this fragment.
    */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * onButtonPressed forwards to this only when it is non-null, and onDetach clears it so that no
     * call reaches a host that has gone.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Request code for the camera intent started in loadImage. onActivityResult matches it and
     * then shows the captured file found at mCurrentPhotoPath.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Argument keys shared by the newInstance factories and onCreate. ARG_PARAM1 carries the
     * bucket index and ARG_PARAM2 the search text. ARG_PARAM3 carries a JSON filter set written as
     * a string, which onCreate parses back into an object.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Document type and document id for selection mode. The type is compared with the sms, email
     * and whatsapp string resources to pick the sending channel, and onCreate copies both into
     * sendDocType and sendDocID.
     */
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";

    String dialNumber;
    /**
     * Remember which filter-panel switches were on when the panel last applied, so that
     * showFilterModule can restore them the next time the panel opens.
     */
    private boolean filterLeadStateChecked = false;
    private boolean filterLeadSourceChecked = false;
    /**
     * Request code for the gallery pick started in selectImage, matched again in onActivityResult.
     */
    private static final int PICK_FROM_FILE = 3;

    /**
     * Bucket index as a string, "0" to "25". onCreateView maps it to a listing filter and a header
     * label, showPopUp uses it to adjust the menu items, and the LEAD_DETAIL reply uses "7" and
     * "18" to choose the redirect.
     */
    private String mParam1;
    /**
     * Free search text. Only bucket "19" reads it, as the search term sent to the server.
     */
    private String mParam2;
    /**
     * Filter set passed in from the filter screen. When it is present, onCreateView shows one tag
     * per differing key and loads it as the query. Deleting a tag removes keys from it, and
     * onCreateOptionsMenu reads its lead_status to decide whether export is offered.
     */
    private JSONObject mParam3;
    /**
     * Status value sent by changeLeadStatus. The CHANGE_LEAD_STATUS reply then opens bucket "3",
     * whose filter is lead_status booked, so the user lands on the list that now holds the changed
     * lead.
     */
    private String CONSTANT_CHANGE_STATUS = "BOOKED";

    /**
     * Rows that back the adapter. Each listing reply appends the parsed leads, removes duplicates
     * and re-adds the whole list to the cleared adapter. The list therefore holds every page
     * loaded so far until a new query clears it.
     */
    private ArrayList<LeadListingModel> leadListingArrayList;
    /**
     * Car model names for the car-used spinner. Index 0 holds the prompt, so spinner positions
     * line up with this list and position 0 means that no car was chosen.
     */
    private ArrayList<String> modelArray;

    private RecyclerView leadListingRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LeadListingListAdapter mAdapter;
    private LeadMasterModel leadMasterModel;
    /**
     * Lead picked from the popup's test-drive item. changeTestDriveDetail falls back to it when
     * there is no prior history entry, and finalWebCall always builds its PATCH URL from it.
     */
    private int selectedLeadId;

    /**
     * Unread notification count from the GET_NOTIFICATIONS reply. onCreateOptionsMenu shows it on
     * the badge when it is above zero.
     */
    private int total;
    /**
     * Shows the text built from the listing reply, such as "Showing 20 of 57".
     */
    private TextView recordsCountTextView;
    private ImageView counterBackground;
    private TextView count;
    /**
     * Header label. Its text is compared with "All leads" in populateListingWithParam and in the
     * filter button, and with status words in showPopUp, so a change to the label strings changes
     * behaviour.
     */
    private TextView filterTextView;
    /**
     * Hidden while every row is selected and shown otherwise, after each listing reply.
     */
    private LinearLayout headerLayout;
    private DisplayImageOptions defaultOptionUser;

    private View rootView;
    private View searchFragment;
    private View sortFragment;
    private View filterFragment;

    private ImageButton optionsImageButton;

    private Button sortButton;
    private Button sortButtonOk;
    private Button sortButtonCancel;
    private Spinner sortBySpinner;
    private Spinner sortOrderSpinner;
    /**
     * Spinner positions chosen the last time in the sort panel. showSortModule restores them, and
     * the order spinner starts at position 1.
     */
    private int mSelectedSortByKey = 0;
    private int mSelectedSortOrderKey = 1;
    private String order_by;

    private Button searchButtonOk;
    private Button searchButtonCancel;
   // Views
    private Button searchButton;
    private Spinner searchBySpinner;
    private EditText searchTerm;
    /**
     * Search-by spinner position kept between openings of the panel, and the trimmed search text
     * submitted last.
     */
    private int mSelectedSearchKey = 0;
    private String searchByKey = "";

    private Button filterButton;
    private Button filterButtonOk;
    private Button filterButtonCancel;
    private Spinner filterLeadStateSpinner;
    private Spinner filterLeadSourceSpinner;
    /**
     * Car name from a prior test-drive entry. The MODEL2 reply preselects the spinner entry whose
     * name matches it.
     */
    private String carUsed;
    /**
     * Filter-panel spinner positions kept between openings. showFilterModule restores them, and
     * the source spinner starts at position 1.
     */
    private int mSelectedFilterByKey = 0;
    private int mSelectedFilterOrderKey = 1;
    private SwitchCompat filterLeadStateSwitch;
    private SwitchCompat filterLeadSourceSwitch;

    /**
     * Server values taken from the values arrays at the same positions as the visible key arrays.
     * These starting values are replaced by the first OK in each panel, and bucket "19" also sets
     * mSearchKey.
     */
    private String mSearchKey = "name";
    private String mSortByValue = "relevant";
    private String mSortOrderValue = "desc";
    private String mFilterLeadStateValue = "hot";
    private String mFilterLeadSourceValue = "Walk-In";


    private TagView tagGroup;
    /**
     * Insertion-ordered, so tags keep the order in which they were added. The public accessors
     * below read and edit it directly.
     */
    private Set<String> tags = new LinkedHashSet<String>();

    /**
     * Lead currently acted on. A row tap sets it, and each lead parsed from a listing reply also
     * passes through it, so after a page loads it holds the last lead parsed until the next tap.
     * The popup, the test-drive dialog, the car spinner preselection and the photo upload all read
     * it.
     */
    public LeadListingModel leadListingModel;
    /**
     * Test-drive answer. The radio group sets "yes" or "no", and changeTestDriveDetail then
     * replaces it with the checked button's label. finalWebCall compares it with "Yes", ignoring
     * case.
     */
    private String testdrivestatus;
    /**
     * Spinner in the open test-drive dialog. initTestDriveValue binds it and the MODEL2 reply
     * fills it.
     */
    private Spinner carUsedTestDriveSpinner;

    /**
     * Values sent as is_testdrive_given by finalWebCall, for a yes answer and for any other
     * answer.
     */
    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";

    /**
     * Views of the delivery photo dialog. deliveryCeremonyPic binds them so that onActivityResult
     * can show the chosen photo and swap the hint text for the remove button.
     */
    private ImageView customerPhotoImageView;
    private String customerPhotoPicturePath;
    private TextView customerPhotoImageTextView;
    /**
     * Product id to product name from the MODEL2 reply, kept in reply order.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    /**
     * Image view that the photo picker writes into. It is set when the dialog's image is tapped,
     * and onActivityResult and the preview option read it.
     */
    private ImageView currentImageView = null;

    // User Photo
    private Uri customerPhotoImageUri;
    /**
     * Shown once a photo is chosen. Tapping it clears customerPhotoImageUri, which stops the Send
     * button from uploading.
     */
    private ImageButton removeCustomerPhotoImageButton;

    /**
     * Absolute path of the file the camera writes to, with the URI handed to the camera. loadImage
     * sets both before it starts the camera, and onActivityResult reads them afterwards.
     */
    private String mCurrentPhotoPath;
    private Uri mImageCaptureUri;
    private Uri fileUri;

    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Copy of the select-all box state. Every listing reply writes it onto each row's selected
     * flag.
     */
    private boolean selectAllCheckBoxStatus;
    private CheckBox selectAllCheckBox;

    /**
     * Menu and inflater from the first onCreateOptionsMenu call. Tag deletion calls
     * onCreateOptionsMenu again with these so that the export item is recomputed.
     */
    MenuInflater inflater;
    Menu menu;
    MenuItem notificationItem;
    /**
     * Visible only in document-selection mode. It sends the selected documents to the selected
     * leads.
     */
    public Button sendButton;
    /**
     * True in document-selection mode. onCreate reads it from the arguments, and it is false when
     * the factory did not set it.
     */
    private Boolean selectDocument;
    /**
     * Documents offered for sending. The send button reads each one's selected flag, id, file name
     * and URL.
     */
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    /**
     * Channel name and document id for selection mode. sendDocType picks the email, SMS or
     * messaging-app branch in the send button and the query shape used for loading.
     */
    private String sendDocType;
    private String sendDocID;

    /**
     * Follow-up history of the lead being parsed. It is reset for each listing reply and cleared
     * for each lead, so getAutomaticCallCount sees only that lead's entries.
     */
    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<FollowupModel>();
    private SalesDocketDBHelper salesDocketDBHelper;
    private String otherReason;
    /**
     * Request code for the receipt screen. The popup starts that screen with the literal 12, which
     * is the same value.
     */
    private final int RECEIPTLEADLISTINGREQUESTCODE = 12;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LeadListingFragment.
     */
    public static LeadListingFragment newInstance(String param1, String param2, List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String doctype, String docID) {
        // Factory for document-selection mode. The share list is cast to Serializable, so the list
        // passed in must be of a serializable type such as ArrayList, and onCreate casts it back
        // to ArrayList.
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // putBoolean takes a primitive, so the Boolean passed in is unboxed here and must not be
        // null.
        args.putBoolean("selectDocument", selectDocument);
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, doctype);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a bucket index plus search text. Search submissions use it with "19" and the
     * status-change reply uses it with "3". It sets no selection flag, so onCreate reads
     * selectDocument as false.
     */
    public static LeadListingFragment newInstance(String param1, String param2) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a bucket plus a filter set. The filter object is stored as its JSON text, so it
     * must not be null.
     */
    public static LeadListingFragment newInstance(String filterKey, JSONObject filterValue) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, filterKey);
        args.putString(ARG_PARAM3, filterValue.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a filter set on its own. With no bucket index, the bucket mapping in
     * onCreateView is skipped and the header falls back to the saved label.
     */
    public static LeadListingFragment newInstance(JSONObject current_filters) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, current_filters.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory used from the filter screen in selection mode. The filter text goes under
     * ARG_PARAM3, which onCreate parses into mParam3, together with the share list and the
     * document fields.
     */
    public static LeadListingFragment newInstance(String param1, JSONObject current_filters, LeadMasterModel model, List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String doctype, String docID) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putString(ARG_PARAM3, current_filters.toString());
        args.putString(ARG_PARAM1, param1);
        args.putString("current_filters", current_filters.toString());
        args.putBoolean("selectDocument", selectDocument);
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, doctype);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that puts a redirect value under ARG_PARAM3 as a Serializable instead of a string.
     * Bundle.getString returns null for a value that is not a string, so onCreate leaves mParam3
     * null for fragments made here.
     */
    public static LeadListingFragment newInstance(LeadMasterModel model, WebConstant.REDIRECT_CHECK redirectCheck, String param1) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        args.putSerializable(ARG_PARAM3, redirectCheck);
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept public and empty so the framework can re-create the fragment. State travels through the
     * argument bundle.
     */
    public LeadListingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read once, here. Every factory sets a bundle, so selectDocument is a
        // non-null Boolean by the time onCreateView unboxes it in its conditions.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            sendDocID = getArguments().getString(ARG_DOCID);
            // The unchecked cast matches how the factories store the list. The value is null when
            // no share list was passed.
            shareDocumentModel = (ArrayList<ShareDocumentModel>) getArguments().getSerializable("sharemodel");
            selectDocument = getArguments().getBoolean("selectDocument");
            // mParam3 is parsed only when ARG_PARAM3 holds a string. Malformed JSON is printed and
            // leaves mParam3 null, which skips the tag setup in onCreateView.
            if (getArguments().getString(ARG_PARAM3) != null) {
                try {
                    mParam3 = new JSONObject(getArguments().getString(ARG_PARAM3));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Used for loading image using universalImageLoader JAR
            //User Photo
            defaultOptionUser = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
        salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
    }

    /**
     * Wires every panel and handler, maps the bucket or the filter set to the first query, stores
     * that query as the recycler view's tag, sends it, and installs the endless scroll listener
     * that loads the following pages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lead_listing, container, false);
        // initView must run first, because every view field used below, including the three panels
        // and the recycler view, is bound there.
        initView();
        // Lets onCreateOptionsMenu run, which builds the search box, the notification badge and
        // the export item.
        setHasOptionsMenu(true);
        // All three panels start hidden. Each toolbar button opens its own panel and closes the
        // other two.
        filterFragment.setVisibility(View.GONE);
        searchFragment.setVisibility(View.GONE);
        sortFragment.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();
        bundle.getString("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        leadListingRecycleView.setHasFixedSize(false);
        // The same layout manager instance is handed to the endless scroll listener below, which
        // reads its positions to decide when to load more.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leadListingRecycleView.setLayoutManager(layoutManager);
        // A fresh row list each time the view is created. The adapter receives this list, the
        // share list and the selection-mode settings from the arguments.
        leadListingArrayList = new ArrayList<>();
        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType,this.mParam1);
        leadListingRecycleView.setAdapter(mAdapter);
        // menu is still null at first creation. onCreateOptionsMenu passes the menu to the adapter
        // itself when it first stores it.
        mAdapter.setMenu(menu);

        // Opening the search panel closes the filter and sort panels, then binds the search
        // spinner and the OK handler again. Tapping once more only hides the panel.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchFragment.getVisibility() == View.GONE) {
                    filterFragment.setVisibility(View.GONE);
                    sortFragment.setVisibility(View.GONE);
                    searchFragment.setVisibility(View.VISIBLE);
                    // The spinner adapter is created on every opening, so the last chosen
                    // search-by position is restored, while the typed text stays in its field.
                    showSearchModule();
                } else {
                    searchFragment.setVisibility(View.GONE);
                }
            }
        });

        // Opens the filter screen with the current query taken from the recycler view's tag.
        // Nothing happens until a tag exists, which onCreateView sets before it returns.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadListingRecycleView.getTag() != null) {
                    JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                    if (obj != null) {
                        // obj is the tag object itself, so removing page here also clears the
                        // next-page URL that the scroll listener waits for. The filter screen
                        // receives the query without it.
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        // Lowercased header text. When it reads "all leads" the filter screen gets
                        // bucket "22", so its result stays under All leads. Otherwise it gets ""
                        // in selection mode or the current bucket.
                        String filterText = filterTextView.getText().toString().toLowerCase();
                        if (selectDocument) {
                            if (HelperFunction.checkStringEmpty(filterText) && filterText.equalsIgnoreCase("all leads")) {
                                SearchFilterDetailFragment searchFilterDetailFragment = SearchFilterDetailFragment.newInstance(leadMasterModel, obj,"22", shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(searchFilterDetailFragment, null, searchFilterDetailFragment.getClass().getName());
                            } else {
                                SearchFilterDetailFragment searchFilterDetailFragment = SearchFilterDetailFragment.newInstance(leadMasterModel, obj,"", shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                ((MainActivity) getActivity()).loadChildFragment(searchFilterDetailFragment, null, searchFilterDetailFragment.getClass().getName());
                            }
                        } else {
                            if (HelperFunction.checkStringEmpty(filterText) && filterText.equalsIgnoreCase("all leads")) {
                                SearchFilterDetailFragment searchFilterDetailFragment = SearchFilterDetailFragment.newInstance(leadMasterModel, obj,"22");
                                ((MainActivity) getActivity()).loadChildFragment(searchFilterDetailFragment, null, searchFilterDetailFragment.getClass().getName());
                            } else {
                                SearchFilterDetailFragment searchFilterDetailFragment = SearchFilterDetailFragment.newInstance(leadMasterModel, obj,mParam1);
                                ((MainActivity) getActivity()).loadChildFragment(searchFilterDetailFragment, null, searchFilterDetailFragment.getClass().getName());
                            }
                        }
                    }
                }
            }
        });

        // Checking or unchecking reloads the list. populateListingWithParam sees the checked state
        // and asks for one large unpaged result, and every listing reply copies
        // selectAllCheckBoxStatus onto each row.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAllCheckBoxStatus = isChecked;

                // SMS mode reloads every lead with no filter. Email mode asks the server to search
                // the email field for "@". Other modes reload the current tag query. Because of
                // the && operator, sendDocType is only read when selectDocument is true.
                if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                    JSONObject obj = new JSONObject();
                    populateListingWithParam(obj);
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(obj);
                } else {
                    if (leadListingRecycleView.getTag() != null) {
                        JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                        populateListingWithParam(obj);
                    }
                }
            }
        });

        // Same toggle pattern as search: opening sort hides the other panels and binds the sort
        // panel again.
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortFragment.getVisibility() == View.GONE) {
                    sortFragment.setVisibility(View.VISIBLE);
                    filterFragment.setVisibility(View.GONE);
                    searchFragment.setVisibility(View.GONE);
                    showSortModule();
                } else {
                    sortFragment.setVisibility(View.GONE);
                }
            }
        });

        // A row tap binds that row's action buttons, but only outside selection mode. Each handler
        // reads the leadListingModel field at click time, so it acts on the row tapped last.
        leadListingRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!selectDocument) {
                    // The buttons are looked up inside the tapped row's view, so only that row
                    // gets these listeners.
                    final Button followupButton = (Button) view.findViewById(R.id.followupButton);
                    final Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                    final Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                    final Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                    final ImageButton optionsButton = (ImageButton) view.findViewById(R.id.optionsImageButton);

                    // Stores the tapped row in the shared field that the popup, the test-drive
                    // dialog and the photo upload read later.
                    leadListingModel = leadListingArrayList.get(position);

                    followupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the latest follow-up screen for this lead, passing the lead id
                            // as text and the current bucket.
                            LatestFollowupFragment latestFollowupFragment = LatestFollowupFragment.newInstance("" + leadListingModel.getId(),mParam1);
                            ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, latestFollowupFragment.getClass().getName());
                        }
                    });

                    prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requests the lead's details with this fragment as listener, so the
                            // reply comes back through processResponse.
                            HelperFunction.getLeadDetailsByID(getActivity(), LeadListingFragment.this, String.valueOf(leadListingModel.getId()));
                        }
                    });

                    bookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Booking step 1 and delivery step 1 both take the lead id as text and
                            // an empty second argument.
                            Step1LeadBookingFragment addEditBookingFragment = Step1LeadBookingFragment.newInstance("" + leadListingModel.getId(), "");
                            ((MainActivity) getActivity()).loadChildFragment(addEditBookingFragment, null, addEditBookingFragment.getClass().getName());
                        }
                    });

                    optionsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds the popup from the row's id, its workflow state and its first
                            // phone number.
                            showPopUp(view, leadListingModel.getId(), leadListingModel.getLeadState(), leadListingModel.getPhoneNumber());
                        }
                    });
                    deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Step1LeadDeliveryFragment followupFragment = Step1LeadDeliveryFragment.newInstance("" + leadListingModel.getId(), "");
                            ((MainActivity) getActivity()).loadChildFragment(followupFragment, null, followupFragment.getClass().getName());
                        }
                    });
                }
            }
        }));
        // filterValue becomes the header label. obj becomes the first query unless a filter set
        // from mParam3 replaces it further down.
        String filterValue = "";
        JSONObject obj = new JSONObject();
        // Map the selected bucket index to its listing filter
        if (HelperFunction.checkStringEmpty(mParam1)) {
            try {
                // Buckets 0 to 2 set lead_state, and 3, 4, 5, 7, 18, 20, 21 and 23 to 25 set
                // lead_status. Buckets 6, 8, 9 and 11 set lead_source, 10 sets is_testdrive_given,
                // 14 sets is_exchange and 19 sets a search. Buckets 4 and 13 give the same filter,
                // as do 5 and 12. An index not listed leaves obj empty and the label "", which
                // loads the list with no filter.
                switch (this.mParam1) {
                    case "0":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "hot");
                        filterValue = "Hot";
                        break;
                    case "1":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "warm");
                        filterValue = "Warm";
                        break;
                    case "2":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "cold");
                        filterValue = "Cold";
                        break;
                    case "3":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "booked");
                        filterValue = "Booked";
                        break;
                    case "4":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered");
                        filterValue = "Delivered";
                        break;
                    case "5":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr");
                        filterValue = "EPR";
                        break;
                    case "6":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Activity");
                        filterValue = "Activity";
                        break;
                    case "7":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                        filterValue = "Lost";
                        break;
                    case "8":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Referral");
                        filterValue = "Referral";
                        break;
                    // The labels for buckets 9 and 11 are upper-case. showPopUp lowercases the
                    // header, finds no case for them and applies its default row, as it does for
                    // labels such as "Pending test drive" or "Exchange".
                    case "9":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Tele-In");
                        filterValue = "TELE-IN";
                        break;
                    case "10":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                        filterValue = "Pending test drive";
                        break;
                    case "11":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Walk-In");
                        filterValue = "WALK-IN";
                        break;
                    case "12":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr");
                        filterValue = "EPR";
                        break;
                    case "13":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered");
                        filterValue = "Delivered";
                        break;

                    case "14":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        filterValue = "Exchange";
                        break;
                    case "15":
                        // The follow-up buckets 15 to 17 pair the action type with onlydue set to
                        // true, sent as a JSON boolean rather than as text.
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "call");
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filterValue = "Call";
                        break;
                    case "16":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "home visit");
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filterValue = "Home visit";
                        break;
                    case "17":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "dealer visit");
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.onlydue.name(), true);
                        filterValue = "Showroom visit";
                        break;
                    case "18":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                        filterValue = "Closed";
                        break;

                    case "19":
                        // Search bucket, with mParam2 as the term. StringUtils.isNumeric picks the
                        // second search-by value for an all-digit term such as "98765", and the
                        // first value otherwise, including for an empty or null term. A null term
                        // puts no search key, because JSONObject.put with null removes the key.
                        // The label stays "", so the saved label is cleared and the header keeps
                        // its layout text.
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), this.mParam2);
                        String searchValue[] = getResources().getStringArray(R.array.listing_search_by_values);
                        if (StringUtils.isNumeric(this.mParam2)) {
                            mSearchKey = searchValue[1];
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);

                        } else {
                            mSearchKey = searchValue[0];
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);
                        }
                        leadListingArrayList.clear();
                        break;
                    case "20":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "bpr");
                        filterValue = "BPR";
                        break;
                    case "21":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "dpr");
                        filterValue = "DPR";
                        break;
                    case "22":
                        // All leads sends all_leads with a single space as its value. The filter
                        // button and populateListingWithParam recognise this bucket by the header
                        // text "All leads", not by this key.
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name(), " ");
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filterValue = "All leads";
                        break;
                    case "23":
                        // Buckets 23 to 25 take their status value from string resources,
                        // upper-cased, so the value sent follows the resource text.
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.cpa).toUpperCase());
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filterValue = getString(R.string.cpa).toUpperCase();
                        break;
                    case "24":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.inactive).toUpperCase());
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filterValue = getString(R.string.inactive_booking);
                        break;
                    case "25":
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), getString(R.string.cancelled).toUpperCase());
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filterValue = getString(R.string.cancelled);
                        break;
                }
                // Saves this bucket's query and label. Every bucket opening overwrites both, and a
                // later opening with a filter set compares against this saved query to decide
                // which tags to show.
                SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
                salesDocketUserSpace.setFilterCurrentBucket(obj.toString());
                salesDocketUserSpace.setFilter(filterValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The header shows the bucket label, then the saved label when that is non-empty. With a
        // bucket both are the same. With only a filter set, the header keeps the label of the last
        // bucket opened.
        if (HelperFunction.checkStringEmpty(filterValue)) {
            filterTextView.setText(filterValue);
        }

        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getFilter())) {
            filterTextView.setText(salesDocketUserSpace.getFilter());
        }
        // Filter-set path. Only keys that differ from the last bucket's query get a tag, so
        // filters the bucket already implies are not shown twice.
        if (mParam3 != null) {
            // sendemail belongs only to export requests, so it is dropped before the filter set is
            // shown or loaded.
            mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

            List<String> previousFilterParameter1 = new ArrayList<>();
            JSONObject previousObject1 = new JSONObject();
            // With no saved bucket the comparison starts from an empty object, so every filter key
            // gets a tag. Saved text that fails to parse is printed and also leaves the object
            // empty.
            if (salesDocketUserSpace.getFilterCurrentBucket() != null) {
                try {
                    previousObject1 = new JSONObject(salesDocketUserSpace.getFilterCurrentBucket());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Iterator<String> iterator = previousObject1.keys();
            while (iterator.hasNext()) {
                previousFilterParameter1.add(iterator.next());
            }

            List<String> previousFilterParameter2 = new ArrayList<>();
            Iterator<String> iterator2 = mParam3.keys();
            while (iterator2.hasNext()) {
                previousFilterParameter2.add(iterator2.next());
            }

            // order_by and page are not user filters, so they never produce a tag.
            previousFilterParameter1.remove("order_by");
            previousFilterParameter2.remove("order_by");
            previousFilterParameter2.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            previousFilterParameter1.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            // Symmetric difference of the two key lists. Example: bucket {lead_state} and filters
            // {lead_state, lead_source, page} leave [lead_source], which gives one tag. A key
            // found only in the bucket query also gives a tag.
            List<String> union = new ArrayList<String>(previousFilterParameter1);
            union.addAll(previousFilterParameter2);
            List<String> intersection = new ArrayList<String>(previousFilterParameter1);
            intersection.retainAll(previousFilterParameter2);
            List<String> symmetricDifference = new ArrayList<String>(union);
            symmetricDifference.removeAll(intersection);
            // Insertion-ordered set, so from/to key pairs that map to the same label produce a
            // single tag.
            Set<String> filters = new LinkedHashSet<>();

            // Maps each differing key to its display label. A key with no match keeps its raw name
            // as the label. Three assignee keys share the consultant-name label, and search and
            // searchby share one label.
            for (int i = 0; i < symmetricDifference.size(); i++) {
                String s = symmetricDifference.get(i);
                if (HelperFunction.checkStringEmpty(s)) {
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name())) {
                        s = getString(R.string.filter_date_of_booking_cancellation);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name())) {
                        s = getString(R.string.filter_date_of_booking_cancellation);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name())) {
                        s = getString(R.string.filter_date_of_booking);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name())) {
                        s = getString(R.string.filter_date_of_booking);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name())) {
                        s = getString(R.string.filter_date_of_closed);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name())) {
                        s = getString(R.string.filter_date_of_closed);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        s = getString(R.string.filter_closed_reason);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name())) {
                        s = getString(R.string.filter_enquiry_period);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name())) {
                        s = getString(R.string.filter_enquiry_period);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name())) {
                        s = getString(R.string.filter_date_of_delivery);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name())) {
                        s = getString(R.string.filter_date_of_delivery);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        s = getString(R.string.filter_dms_id);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                        s = getString(R.string.filter_exchange);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name())) {
                        s = getString(R.string.filter_expected_date_of_delivery);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name())) {
                        s = getString(R.string.filter_expected_date_of_delivery);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name())) {
                        s = getString(R.string.filter_due_date_of_followup);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name())) {
                        s = getString(R.string.filter_due_date_of_followup);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        s = getString(R.string.filter_follow_up_type);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        s = getString(R.string.filter_lead_source);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
                        s = getString(R.string.filter_lead_type);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name())) {
                        s = getString(R.string.filter_date_of_lost);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name())) {
                        s = getString(R.string.filter_date_of_lost);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
                        s = getString(R.string.filter_lost_reason);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())) {
                        s = getString(R.string.filter_model);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())) {
                        s = getString(R.string.filter_sc_name);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.type.name())) {
                        s = getString(R.string.filter_sc_name);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.return_all.name())) {
                        s = getString(R.string.filter_sc_name);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                        s = getString(R.string.filter_test_drive);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {
                        s = getString(R.string.filter_lead_status);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                        s = getString(R.string.filter_email);
                    }
                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.search.name())) {
                        s = getString(R.string.filter_email);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())) {
                        s = getString(R.string.filter_home_visit);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        s = getString(R.string.filter_interested_in_competition);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name())) {
                        s = getString(R.string.filter_expected_month_of_conversion);
                    }

                    if (s.equalsIgnoreCase(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name())) {
                        s = getString(R.string.filter_my_leads);
                    }

                    filters.add(s);
                }
            }

            // Each label becomes a deletable tag in the same colours. The tag row is shown even
            // when no tag was added.
            for (Iterator iter = filters.iterator(); iter.hasNext(); ) {
                Tag tag = new Tag(iter.next().toString());
                tag.isDeletable = true;
                tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.txt_steps_title);
                tag.tagTextColor = ContextCompat.getColor(getActivity(), android.R.color.white);
                tagGroup.addTag(tag);
            }
            tagGroup.setVisibility(View.VISIBLE);
            // obj now refers to mParam3 itself, so the page and sendemail removals below and the
            // tag assignment all edit mParam3.
            obj = mParam3;
        }
        // Deleting a tag removes every mParam3 key behind that label, plus sendemail, and then
        // reloads. The labels come from the same resources as the mapping above, so a tag made
        // from a from/to pair removes both keys.
        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView tagView, final Tag tag, final int position) {
                String s = tag.text;
                if (s.equalsIgnoreCase(getString(R.string.filter_date_of_booking_cancellation))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_date_of_booking))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_date_of_closed))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_closed_reason))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_enquiry_period))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_date_of_delivery))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_dms_id))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_exchange))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_expected_date_of_delivery))) {
                    s = getString(R.string.filter_expected_date_of_delivery);
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_due_date_of_followup))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_follow_up_type))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_lead_source))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_lead_type))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_date_of_lost))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_lost_reason))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_model))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                // The consultant-name tag removes all three assignee keys together, matching the
                // way they were mapped to one label.
                if (s.equalsIgnoreCase(getString(R.string.filter_sc_name))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.type.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.return_all.name());
                }

                if (s.equalsIgnoreCase(getString(R.string.filter_test_drive))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.lead_status))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                // The email-search tag removes both searchby and search, through two separate
                // checks on the same label.
                if (s.equalsIgnoreCase(getString(R.string.filter_email))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }
                if (s.equalsIgnoreCase(getString(R.string.filter_email))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (s.equalsIgnoreCase(getString(R.string.filter_home_visit))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (s.equalsIgnoreCase(getString(R.string.filter_interested_in_competition))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (s.equalsIgnoreCase(getString(R.string.filter_expected_month_of_conversion))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                if (s.equalsIgnoreCase(getString(R.string.filter_my_leads))) {
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name());
                    mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());
                }

                // Rebuilds the options menu with the stored menu and inflater so that the export
                // item reflects the reduced mParam3.
                onCreateOptionsMenu(menu, LeadListingFragment.this.inflater);
                // Dropping page restarts the query at the base listing URL. mParam3 then becomes
                // the tag that scrolling and later reloads use.
                mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                leadListingRecycleView.setTag(mParam3);
                populateListingWithParam(mParam3);
                // The old rows are dropped from the backing list, and the tag view loses the
                // deleted position.
                leadListingArrayList.clear();
                tagView.remove(position);
            }
        });
        // Ensures the first load does not start from an old page URL or carry the export flag.
        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

        // Same three query shapes as the select-all handler, here also stored as the tag so that
        // scrolling and the filter button reuse them. The SMS branch and the final branch send the
        // query unchanged.
        if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
            leadListingRecycleView.setTag(obj);
            populateListingWithParam(obj);

        } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {

            try {
                obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            leadListingRecycleView.setTag(obj);
            populateListingWithParam(obj);
        } else {
            leadListingRecycleView.setTag(obj);
            populateListingWithParam(obj);
        }

        // Loads the next page only when the tag carries page, which the listing reply sets from
        // next_page_url. populateListingWithParam removes page from that same object when it
        // sends, so each URL is requested once. Example: the first reply stores the page-2 URL, a
        // scroll sends it and clears page, and the page-2 reply stores the page-3 URL. The page
        // number argument is not used.
        leadListingRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (leadListingRecycleView.getTag() != null) {
                    if (selectDocument) {
                        JSONObject jsonObject = (JSONObject) leadListingRecycleView.getTag();
                        if (jsonObject != null && jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                            customLoadMoreDataFromApi(page, (JSONObject) leadListingRecycleView.getTag());
                        }
                    } else {
                        JSONObject jsonObject = (JSONObject) leadListingRecycleView.getTag();
                        if (jsonObject != null && jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                            customLoadMoreDataFromApi(page, (JSONObject) leadListingRecycleView.getTag());
                        }
                    }
                }
            }
        });
        // Collects the ids of selected documents with positive ids into a comma list that keeps
        // its trailing comma, for example "4,9,", which is sent as document_ids.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedDocumentInID = "";
                for (int i = 0; i < shareDocumentModel.size(); i++) {
                    ShareDocumentModel shareDocumentModelClass = shareDocumentModel.get(i);
                    if (shareDocumentModelClass.isSelected() && shareDocumentModelClass.getId() > 0) {
                        selectedDocumentInID = selectedDocumentInID + String.valueOf(shareDocumentModelClass.getId()) + ",";
                    }
                }

                // Builds the message body: a greeting, then one link line for each selected
                // document that has a file name.
                ArrayList<String> arrayList = new ArrayList<>();
                String urlString = "Dear Customer,\n\n";
                for (int i = 0; i < shareDocumentModel.size(); i++) {
                    ShareDocumentModel shareDocumentModelClass = shareDocumentModel.get(i);
                    if (shareDocumentModelClass.isSelected() && HelperFunction.checkStringEmpty(shareDocumentModelClass.getFileName())) {
                        arrayList.add(shareDocumentModel.get(i).getFileUrl());
                        // Each entry reads "Happy to Share, Link of <type> of <name>", then the
                        // URL on its own line and a blank line.
                        urlString = urlString + "Happy to Share, Link of " + shareDocumentModelClass.getDocumentType() + " of " + shareDocumentModelClass.getDocumentName() + "\n"
                                + shareDocumentModel.get(i).getFileUrl() + "\n\n";
                    }
                }

                // As used throughout this class, checkStringEmpty guards text that has content. So
                // first and last name are joined only when present, and a missing phone or
                // organization becomes "" rather than being printed as null.
                String userName = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getFirstName())) {
                    userName = SalesDocketUserSpace.getInstance(getActivity()).getFirstName();
                }
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getLastName())) {
                    userName = userName + " " + SalesDocketUserSpace.getInstance(getActivity()).getLastName();
                }

                String phone = SalesDocketUserSpace.getInstance(getActivity()).getPhone();
                if (!HelperFunction.checkStringEmpty(phone)) {
                    phone = "";
                }

                String space = "\n";
                String org = SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName();
                if (!HelperFunction.checkStringEmpty(org)) {
                    org = "";
                }

                // The message ends with "Thanks, First Last (phone)", then a newline and the
                // organization.
                String message = urlString + "\nAssure you of best service.\n\nThanks, " + userName + " (" + phone + ")" + space + org;

                String[] stringArray = arrayList.toArray(new String[arrayList.size()]);

                // Reads the selected flag from the adapter and the model from leadListingArrayList
                // at the same index, so the two must hold the same rows in the same order.
                ArrayList<LeadListingModel> selectedContacts = new ArrayList<>();
                for (int i = 0; i < leadListingArrayList.size(); i++) {
                    LeadListingModel leadListingModel = leadListingArrayList.get(i);
                    if (mAdapter.getItem(i).isSelected()) {
                        selectedContacts.add(leadListingModel);
                    }
                }

                // Nothing is sent unless at least one lead is selected. The branches below then
                // pick the channel from sendDocType.
                if (selectedContacts.size() < 1) {
                    HelperFunction.makeToast(getContext(), "Please select atleast one lead");
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
                    // Email path. The selected addresses and names are joined with commas, and the
                    // final comma is cut at lastIndexOf. Example: "a@x,b@y," becomes "a@x,b@y". At
                    // least one row was selected above, so a comma is present.
                    String emailString = "";
                    String emailNameString = "";
                    for (int i = 0; i < leadListingArrayList.size(); i++) {
                        if (mAdapter.getItem(i).isSelected()) {
                            emailString = emailString + leadListingArrayList.get(i).getEmail() + ",";
                            emailNameString = emailNameString + leadListingArrayList.get(i).getFirstName() + " " + leadListingArrayList.get(i).getLastName() + ",";
                        }
                    }

                    emailString = emailString.substring(0, emailString.lastIndexOf(","));
                    emailNameString = emailNameString.substring(0, emailNameString.lastIndexOf(","));

                    if (HelperFunction.checkStringEmpty(emailString)) {
                        // sendEMail passes the document ids and the address list on to
                        // sendDocument with the EMAIL channel.
                        sendEMail(selectedDocumentInID, emailString, emailNameString);
                    }
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                    String phoneString = "";
                    for (int i = 0; i < leadListingArrayList.size(); i++) {
                        if (mAdapter.getItem(i).isSelected()) {
                            phoneString = phoneString + leadListingArrayList.get(i).getPhoneNumber() + ",";
                        }
                    }
                    // Same trimming for phone numbers. Below API 23 no runtime grant is needed, so
                    // the SMS request goes out at once. On newer systems it goes out only if
                    // SEND_SMS was already granted; otherwise the grant prompt appears and the
                    // user has to tap send again.
                    phoneString = phoneString.substring(0, phoneString.lastIndexOf(","));
                    if (Build.VERSION.SDK_INT < 23) {
                        sendSMS(selectedDocumentInID, phoneString);
                    } else if (getSmsSendPermission()) {
                        sendSMS(selectedDocumentInID, phoneString);
                    }
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.whatsapp))) {
                    // Third channel. With contact permission, each selected number is saved as a
                    // device contact and collected once, in order. Without the permission, the set
                    // stays empty.
                    Set<String> whatsAppContacts = new LinkedHashSet<>();
                    if (getContactPermission()) {
                        for (int i = 0; i < leadListingArrayList.size(); i++) {
                            if (mAdapter.getItem(i).isSelected()) {
                                addContact(leadListingArrayList.get(i).getPhoneNumber());
                                whatsAppContacts.add(leadListingArrayList.get(i).getPhoneNumber());
                            }
                        }
                        // Clears the stored contact list and status before deciding what the
                        // helper service will do.
                        SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(null);
                        SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContactsStatus(false);
                        if (whatsAppContacts.size() > 0) {
                            Iterator<String> iterator = whatsAppContacts.iterator();
                            String phoneString = "";
                            while (iterator.hasNext()) {
                                phoneString = phoneString + iterator.next() + ",";
                            }
                            // The numbers are stored only when no contact is already saved in the
                            // user space.
                            if (!HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContact())) {
                                SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(phoneString);
                            }
                        }
                    }

                    Calendar cal = Calendar.getInstance();
                    Intent intent = new Intent(getActivity(), WhatsAppHelperService.class);
                    // When the stored status is false, which the permission branch above sets, the
                    // service is told not to delete. The app then opens with the message for the
                    // first collected number, or with an empty number if none were collected.
                    if (SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus()) {
                        intent.putExtra("is_delete", true);
                    } else {
                        intent.putExtra("is_delete", false);
                        // Open WhatsApp with the first selected contact
                        Iterator<String> iterator = whatsAppContacts.iterator();
                        String phoneString = iterator.hasNext() ? iterator.next() : "";

                        loadWhatsApp(stringArray, phoneString, message);
                    }
                    // Cancelling with the same PendingIntent removes the repeating alarm that was
                    // just set, so the service starts through the direct startService call that
                    // follows.
                    PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, 0);
                    AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30000000L, pintent);
                    alarm.cancel(pintent);
                    getActivity().startService(intent);

                }
            }
        });
        // The send button exists only in selection mode.
        if (selectDocument) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
        return rootView;
    }

   /**
    * Binds every view field from rootView. It must run after inflation and before any listener or
    * panel code touches these fields.
    */
   private void initView() {
       searchButton = (Button) rootView.findViewById(R.id.searchButton);
       filterButton = (Button) rootView.findViewById(R.id.filterButton);
       sortButton = (Button) rootView.findViewById(R.id.sortButton);
       optionsImageButton = (ImageButton) rootView.findViewById(R.id.optionsImageButton);
       recordsCountTextView = (TextView) rootView.findViewById(R.id.recordsCountTextView);
       filterTextView = (TextView) rootView.findViewById(R.id.filterTextView);
       leadListingRecycleView = (RecyclerView) rootView.findViewById(R.id.leadListingRecycleView);

       filterFragment = rootView.findViewById(R.id.filterInclude);
       filterButtonOk = (Button) rootView.findViewById(R.id.filterOkButton);
       filterButtonCancel = (Button) rootView.findViewById(R.id.filterCancelButton);
       filterLeadStateSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_state_s);
       filterLeadSourceSpinner = (Spinner) rootView.findViewById(R.id.filter_lead_source_s);

       filterLeadStateSwitch = (SwitchCompat) rootView.findViewById(R.id.leadStateSwitch);
       filterLeadSourceSwitch = (SwitchCompat) rootView.findViewById(R.id.leadSourceSwitch);

       searchFragment = rootView.findViewById(R.id.searchInclude);
       searchButtonOk = (Button) rootView.findViewById(R.id.searchOkButton);
       searchButtonCancel = (Button) rootView.findViewById(R.id.searchCancelButton);
       searchBySpinner = (Spinner) rootView.findViewById(R.id.search_by_s);
       searchTerm = (EditText) rootView.findViewById(R.id.search_term);

       sortFragment = rootView.findViewById(R.id.sortInclude);
       sortButtonOk = (Button) rootView.findViewById(R.id.sortOkButton);
       sortButtonCancel = (Button) rootView.findViewById(R.id.sortCancelButton);
       sortBySpinner = (Spinner) rootView.findViewById(R.id.sort_by_s);
       sortOrderSpinner = (Spinner) rootView.findViewById(R.id.sort_order_s);

       sendButton = (Button) rootView.findViewById(R.id.sendButton);

       tagGroup = (TagView) rootView.findViewById(R.id.tag_group);
       selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.selectAllCheckBox);
       headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);
   }

   /**
    * Forwards a URI to the host when a listener is set.
    */
   public void onButtonPressed(Uri uri) {
       if (mListener != null) {
           mListener.onFragmentInteraction(uri);
       }
   }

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
     * Single entry point for every reply. Nothing runs once the fragment has no activity, because
     * the branches show toasts, read resources and navigate through the activity. Replies flagged
     * as errors are ignored, and an IllegalStateException from any branch is logged.
     */
    @Override
    public void processResponse(YCResponse response) {

        if (getActivity() != null)
        {
            try
            {
                if (!response.isError())
                {
                    // Each branch parses the reply JSON itself. Success is status "1", while
                    // failure is "0" in some branches and "error" in others.
                    switch (response.getResponseType())
                    {
                        // Reply to the history entry posted by changeTestDriveDetail. Status 0
                        // shows the server's error as a toast. Status 1 moves on to finalWebCall,
                        // which patches the lead's test-drive flag, so the flag changes only after
                        // the history entry has been accepted.
                        case TEST_DRIVE :
                            if (getActivity()!=null){
                                try
                                {

                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    // status is read with optString and a null default, so a reply
                                    // without a status key does nothing.
                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null)
                                    {
                                        if (status.equalsIgnoreCase("0"))
                                        {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                                HelperFunction.makeToast(getActivity(),jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            }

                                        }
                                        else if (status.equalsIgnoreCase("1"))
                                        {

                                            finalWebCall();

                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;

                        // Reply to finalWebCall's PATCH. Failure shows the server's error as a
                        // toast, and success reads the returned ids without changing the screen.
                        case CREATE_LEAD:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("0")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PARAM_CREATE_LEAD.error.name())) {

                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_PARAM_CREATE_LEAD.error.name()));

                                            }

                                        } else if (status.equalsIgnoreCase("1")) {

                                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                                            if (jsonArray != null && jsonArray.length() > 0) {

                                                for (int i = 0; i < jsonArray.length(); i++) {

                                                    JSONObject leadObject = jsonArray.getJSONObject(i);

                                                    if (leadObject != null) {
                                                        leadObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.id.name(), null);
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

                        // Notification count reply. total is reset to 0 before data.total is read,
                        // then the badge in this menu and the badge in MainActivity both show it.
                        case GET_NOTIFICATIONS:
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        total=0;

                                        // Without data.total the count stays at the reset 0 and
                                        // neither badge is updated.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())){

                                            JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(jsonObject1, WebConstant.RES_NOTIFICATION.total.name())){

                                                total=jsonObject1.getInt(WebConstant.RES_NOTIFICATION.total.name());

                                                updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                                ((MainActivity)getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);

                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e)
                            {

                                Log.e(this.getClass().getName(), e.getMessage(), e);

                            }

                            break;

                        // The document send reply is an array of results, one per item. Each
                        // failed item shows its error as a toast. Each successful item opens the
                        // dashboard and shows a toast, so two successes navigate twice.
                        case DOCUMENT_SEND :

                            try
                            {
                                JSONArray jsonArray = new JSONArray(response.getResponseString());

                                for (int i=0;i<jsonArray.length();i++){

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject!=null) {
                                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                                        if (status != null) {
                                            if (status.equalsIgnoreCase("0")) {

                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                                }

                                            } else if (status.equalsIgnoreCase("1")) {

                                                Fragment dashBoardFragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity) getActivity()).loadChildFragment(dashBoardFragment, null, DashBoardFragment.class.getName());

                                                HelperFunction.makeToast(getActivity(),"Document Shared Successfully");

                                            }
                                        }
                                    }
                                }
                                    } catch (final JSONException e) {
                                        Log.e(this.getClass().getName(), e.getMessage(), e);
                                    }

                            break;

                        // Listing reply: a status, then a data object that holds to, total,
                        // next_page_url and, under a second data key, the array of leads.
                        case LEAD_LISTSTING:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_LISTING.status.name(), null);
                                if (status != null)
                                {
                                    // A fresh history list for each reply. Each lead that has
                                    // history clears it again before filling it.
                                    callfollowupArrayList = new ArrayList<>();

                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_LISTING.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_LISTING.error.name()));
                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        // A status-1 reply without data skips parsing but still
                                        // reaches the select-all pass at the end.
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_LISTING.data.name())){

                                            JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_LISTING.data.name());

                                            if (dataObject!=null) {

                                                if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.data.name())) {

                                                    // Header text built from to and total, for example
                                                    // "Showing 20 of 57". A missing key is left out of
                                                    // the text.
                                                    String paginationString = "Showing ";

                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.to.name())) {

                                                        paginationString += dataObject.getString(WebConstant.RES_LEAD_LISTING.to.name()) + " of ";

                                                    }

                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.total.name())) {

                                                        paginationString += dataObject.getString(WebConstant.RES_LEAD_LISTING.total.name());

                                                    }

                                                    // The next page URL is written into the tag object
                                                    // under page, and a tag object is created if there
                                                    // is none. The scroll listener waits for this key.
                                                    if (HelperFunction.hasJSON(dataObject, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {

                                                        JSONObject bundle = null;
                                                        if (leadListingRecycleView.getTag() != null) {
                                                            bundle = (JSONObject) leadListingRecycleView.getTag();
                                                        } else {
                                                            bundle = new JSONObject();
                                                        }

                                                        bundle.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), dataObject.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));

                                                        leadListingRecycleView.setTag(bundle);

                                                    }

                                                    recordsCountTextView.setText(paginationString);

                                                    JSONArray jsonArray = dataObject.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                                    // An empty page leaves the rows and the adapter as
                                                    // they were, but the select-all pass below still
                                                    // runs.
                                                    if (jsonArray != null && jsonArray.length() > 0) {

                                                        if (leadListingArrayList == null) {
                                                            leadListingArrayList = new ArrayList<>();
                                                        }

                                                        // Reassigned for each lead that has interested
                                                        // variants, and read only while that lead is being
                                                        // parsed.
                                                        JSONArray productModelArray = null;

                                                        for (int i = 0; i < jsonArray.length(); i++) {

                                                            JSONObject leadObject = jsonArray.getJSONObject(i);

                                                            if (leadObject != null) {

                                                                // Each lead is built in the shared leadListingModel
                                                                // field, so after the loop the field holds the last
                                                                // lead added.
                                                                leadListingModel =new LeadListingModel();

                                                                // In email mode a lead whose emails array is present
                                                                // but empty is skipped. A lead with no emails key
                                                                // still gets a row.
                                                                if (selectDocument){
                                                                    if (sendDocType.equalsIgnoreCase(getString(R.string.email))){

                                                                        if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.emails.name())) {

                                                                            JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());
                                                                            if (jsonArray1==null||jsonArray1.length()<1){
                                                                                continue;
                                                                            }
                                                                        }

                                                                    }
                                                                }

                                                                // Every field below is set only when its key is
                                                                // present in the reply, so any missing key leaves
                                                                // the model's default value.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                    leadListingModel.setId(leadObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.dms_id.name())) {

                                                                    leadListingModel.setDmsId(leadObject.getString(WebConstant.RES_LEAD_LISTING.dms_id.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.lead_source.name())) {

                                                                    leadListingModel.setLeadSource(leadObject.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                    leadListingModel.setSalutation(leadObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                    leadListingModel.setFirstName(leadObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                    leadListingModel.setLastName(leadObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.customer_type.name())) {

                                                                    leadListingModel.setCustomerType(leadObject.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.profession.name())) {

                                                                    leadListingModel.setProfession(leadObject.getString(WebConstant.RES_LEAD_LISTING.profession.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {

                                                                    leadListingModel.setPurchaseMode(leadObject.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {

                                                                    // The exchange, existing-vehicle and test-drive
                                                                    // flags are read as ints.
                                                                    leadListingModel.setIsExchange(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {

                                                                    leadListingModel.setIsExistingVehicle(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {

                                                                    leadListingModel.setIsTestDriveGiven(leadObject.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                }

                                                                // The reply's lead_state is stored as the lead
                                                                // status. The workflow state read further down is
                                                                // the value the popup receives as the lead state.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.lead_state.name())) {

                                                                    leadListingModel.setLeadStatus(leadObject.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));

                                                                }

                                                                // Stays 0 when the reply has no primary variant id.
                                                                // Both variant passes below compare against it.
                                                                int primaryVariantID=0;

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {

                                                                    primaryVariantID = leadObject.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.created_on.name())) {

                                                                    leadListingModel.setCreatedOn(leadObject.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                }
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.epr_date.name())) {

                                                                    leadListingModel.setEprDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.epr_date.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.booking_date.name())) {

                                                                    leadListingModel.setBookedDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.booking_date.name()));
                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery_date.name())) {

                                                                    leadListingModel.setDeliveredDate(leadObject.getString(WebConstant.RES_LEAD_LISTING.delivery_date.name()));
                                                                }

                                                                // Only workflow actions with status 1 set the
                                                                // follow-up type and due time, and when several
                                                                // match the last one wins.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.workflow.name())) {

                                                                    JSONObject workFlowObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());

                                                                    if (workFlowObject != null) {

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.action.name())) {

                                                                            JSONArray jsonArray2 = workFlowObject.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());

                                                                            if (jsonArray2 != null && jsonArray2.length() > 0) {

                                                                                for (int j = 0; j < jsonArray2.length(); j++) {

                                                                                    JSONObject actionObject = jsonArray2.getJSONObject(j);
                                                                                    if (jsonArray2!=null&&HelperFunction.hasJSON(actionObject,WebConstant.RES_LEAD_LISTING.status.name())&& actionObject.getInt(WebConstant.RES_LEAD_LISTING.status.name())==1){

                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.action.name())) {

                                                                                            leadListingModel.setFollowupType(actionObject.getString(WebConstant.RES_LEAD_LISTING.action.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.due_date.name())) {

                                                                                            if (actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name())!=null){

                                                                                                leadListingModel.setFollowupDateAndTime(actionObject.getString(WebConstant.RES_LEAD_DETAIL.due_date.name()));

                                                                                                // The due value is split on whitespace, and its
                                                                                                // first part, the date without the time, is stored
                                                                                                // separately.
                                                                                                String dateonly[]=actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name()).split("\\s+");

                                                                                                leadListingModel.setFollowupDateTime(dateonly[0]);
                                                                                            }

                                                                                        }

                                                                                    }}

                                                                            }

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.state.name())) {

                                                                            leadListingModel.setLeadState(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.state.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {

                                                                            leadListingModel.setLostReason(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {

                                                                            leadListingModel.setClosedReason(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.lost_to.name())) {

                                                                            leadListingModel.setLostTo(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.lost_to.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(workFlowObject, WebConstant.RES_LEAD_LISTING.updated_on.name())) {

                                                                            leadListingModel.setWorkflowUpdateDate(workFlowObject.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));

                                                                        }

                                                                    }

                                                                }

                                                                // Id and name of the referring lead, when the lead
                                                                // came through a reference.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_DETAIL.reference.name())) {

                                                                JSONObject referenceObject = leadObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.reference.name());

                                                                    if (referenceObject!=null){

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                            leadListingModel.setReferenceLeadID(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.salutation.name())) {

                                                                            leadListingModel.setReferenceSalutation(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {

                                                                            leadListingModel.setReferenceFirstName(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(referenceObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {

                                                                            leadListingModel.setReferenceLastName(referenceObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));

                                                                        }

                                                                    }

                                                                }

                                                                // Only the first exchange product is read, with its
                                                                // variant, model and brand nested inside. The model
                                                                // is attached to the lead only when the array has an
                                                                // entry.
                                                                ExchangeProductModel exchangeProductModel=new ExchangeProductModel();

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_DETAIL.exchange_product.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_DETAIL.exchange_product.name());

                                                                    if (jsonArray1!=null&&jsonArray1.length()>0){

                                                                        JSONObject exchangeObject = jsonArray1.getJSONObject(0);

                                                                        if (exchangeObject!=null){

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                exchangeProductModel.setId(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.variant_id.name())) {

                                                                                exchangeProductModel.setVariantID(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.variant_id.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.model_year.name())) {

                                                                                exchangeProductModel.setModelYear(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.model_year.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.milage.name())) {

                                                                                exchangeProductModel.setMilage(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.milage.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_life.name())) {

                                                                                exchangeProductModel.setTyreLife(exchangeObject.getInt(WebConstant.RES_LEAD_DETAIL.tyre_life.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.tyre_replacement.name())) {

                                                                                exchangeProductModel.setTyreReplacement(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.tyre_replacement.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.ownership.name())) {

                                                                                exchangeProductModel.setOwnership(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.ownership.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.registration_no.name())) {

                                                                                exchangeProductModel.setRegistrationNumber(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.registration_no.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.insurance_validity.name())) {

                                                                                exchangeProductModel.setInsuranceValidity(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.insurance_validity.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.expected_price.name())) {

                                                                                // The three prices are read as longs; the other
                                                                                // numeric fields as ints.
                                                                                exchangeProductModel.setExpectedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.expected_price.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.quoted_price.name())) {

                                                                                exchangeProductModel.setQuotedPrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.quoted_price.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.purchase_price.name())) {

                                                                                exchangeProductModel.setPurchasePrice(exchangeObject.getLong(WebConstant.RES_LEAD_DETAIL.purchase_price.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.payment_mode.name())) {

                                                                                exchangeProductModel.setPaymentMode(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.payment_mode.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_insurance.name())) {

                                                                                exchangeProductModel.setImageInsurance(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_insurance.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_front.name())) {

                                                                                exchangeProductModel.setImageRcFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_front.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_rc_back.name())) {

                                                                                exchangeProductModel.setImageRcBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_rc_back.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_front.name())) {

                                                                                exchangeProductModel.setImageCarFront(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_front.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_back.name())) {

                                                                                exchangeProductModel.setImageCarBack(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_back.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_left.name())) {

                                                                                exchangeProductModel.setImageCarLeft(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_left.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_right.name())) {

                                                                                exchangeProductModel.setImageCarRight(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_right.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.image_car_interior.name())) {

                                                                                exchangeProductModel.setImageCarInterior(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.image_car_interior.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject, WebConstant.RES_LEAD_DETAIL.created_at.name())) {

                                                                                exchangeProductModel.setCreatedOn(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.created_at.name()));

                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject,WebConstant.RES_LEAD_DETAIL.updated_at.name())){
                                                                                exchangeProductModel.setUpdatedOn(exchangeObject.getString(WebConstant.RES_LEAD_DETAIL.updated_at.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(exchangeObject,WebConstant.RES_LEAD_DETAIL.variant.name())){

                                                                                JSONObject variantObject = exchangeObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.variant.name());

                                                                                ProductModel productModel1=new  ProductModel();

                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                    productModel1.setVariantID(variantObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.variant.name())){

                                                                                    productModel1.setVariantName(variantObject.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(variantObject,WebConstant.RES_LEAD_DETAIL.product.name())){

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.product.name());

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                        productModel1.setModelID(productObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                    }

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.name.name())){

                                                                                        productModel1.setModelName(productObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                    }

                                                                                    if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.brand.name())){

                                                                                        JSONObject brandObject = productObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.brand.name());

                                                                                        if (brandObject!=null){

                                                                                            if (HelperFunction.hasJSON(brandObject,WebConstant.RES_LEAD_DETAIL.name.name())){

                                                                                                productModel1.setBrandName(brandObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));
                                                                                            }
                                                                                            if (HelperFunction.hasJSON(brandObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                                productModel1.setBrandID(brandObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                                                            }
                                                                                        }

                                                                                    }

                                                                                }

                                                                                exchangeProductModel.setProductModel(productModel1);

                                                                            }

                                                                        }
                                                                        leadListingModel.setExchangeProductModel(exchangeProductModel);

                                                                    }

                                                                }

                                                                // Only the first non-null phone entry is used,
                                                                // because the break stops the loop after it.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject phoneNumberObject = jsonArray1.getJSONObject(j);

                                                                            if (phoneNumberObject != null) {

                                                                                if (HelperFunction.hasJSON(phoneNumberObject, WebConstant.RES_LEAD_LISTING.phone_type.name())) {

                                                                                    leadListingModel.setPhoneType(phoneNumberObject.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(phoneNumberObject, WebConstant.RES_LEAD_LISTING.phone_number.name())) {

                                                                                    leadListingModel.setPhoneNumber(phoneNumberObject.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));

                                                                                }

                                                                                break;

                                                                            }
                                                                        }
                                                                    }

                                                                }

                                                                // There is no break here, so with several emails the
                                                                // last entry's type and address are kept.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.emails.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.emails.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject emailsObject = jsonArray1.getJSONObject(j);

                                                                            if (emailsObject != null) {

                                                                                if (HelperFunction.hasJSON(emailsObject, WebConstant.RES_LEAD_LISTING.email_type.name())) {

                                                                                    leadListingModel.setEmailType(emailsObject.getString(WebConstant.RES_LEAD_LISTING.email_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(emailsObject, WebConstant.RES_LEAD_LISTING.email_id.name())) {

                                                                                    leadListingModel.setEmail(emailsObject.getString(WebConstant.RES_LEAD_LISTING.email_id.name()));

                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                }

                                                                // Worked example of the two passes below: primary
                                                                // variant id 7 with product M1 and variant V1, plus
                                                                // another entry M2 V2. Pass one gives "M1 V1, ",
                                                                // pass two appends "M2 V2, ", and the trailing
                                                                // separator is then cut to give "M1 V1, M2 V2".
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {

                                                                    ArrayList<ProductModel> productListingArrayList = new ArrayList<>();

                                                                    // Each lead with interested variants gets a new
                                                                    // product list. Only pass one adds to it, so it
                                                                    // holds at most the primary variant.
                                                                    productModelArray = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());

                                                                    if (productModelArray != null && productModelArray.length() > 0) {

                                                                        String carName = "";

                                                                        // Lets the primary variant's image win, and
                                                                        // otherwise takes the first other variant that has
                                                                        // an image.
                                                                        boolean isCarImage = false;

                                                                        // the primary variant comes first in the car name, the other variants follow
                                                                        for (int j = 0; j < productModelArray.length(); j++) {

                                                                            JSONObject variantObject = productModelArray.getJSONObject(j);

                                                                            ProductModel productModel1 = new ProductModel();
                                                                            // Pass one. Only the entry whose id equals
                                                                            // primaryVariantID fills a ProductModel with
                                                                            // segment, model and variant details and sets the
                                                                            // car image. It is the only product stored on the
                                                                            // lead, and the loop stops at it.
                                                                            if (variantObject!=null&&HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name()) && variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) == primaryVariantID) {

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());

                                                                                    if (productObject != null) {

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {

                                                                                            JSONObject segmentObject = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());

                                                                                            if (segmentObject != null) {

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                                    productModel1.setSegmentName(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.type.name()));

                                                                                                }

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                                    productModel1.setSegmentID(segmentObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                                }

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.description.name())) {

                                                                                                    productModel1.setSegmentDescription(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.description.name()));

                                                                                                }

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_DETAIL.icon.name())) {

                                                                                                    productModel1.setSegmentIcon(segmentObject.getString(WebConstant.RES_LEAD_DETAIL.icon.name()));

                                                                                                }

                                                                                            }

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {

                                                                                            carName += productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";

                                                                                            productModel1.setModelName(productObject.getString(WebConstant.RES_LEAD_DETAIL.name.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject,WebConstant.RES_LEAD_DETAIL.id.name())){

                                                                                            productModel1.setModelID(productObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.image.name())) {

                                                                                            productModel1.setModelImage(productObject.getString(WebConstant.RES_LEAD_DETAIL.image.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_DETAIL.description.name())) {

                                                                                            productModel1.setModelDescription(productObject.getString(WebConstant.RES_LEAD_DETAIL.description.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())){

                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                            isCarImage=true;
                                                                                        }

                                                                                    } else {

                                                                                        carName = "";
                                                                                    }

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {

                                                                                    carName += variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";

                                                                                    productModel1.setVariantName(variantObject.getString(WebConstant.RES_LEAD_DETAIL.variant.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.engine_type.name())) {

                                                                                    productModel1.setEngineType(variantObject.getString(WebConstant.RES_LEAD_DETAIL.engine_type.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_DETAIL.id.name())) {

                                                                                    productModel1.setVariantID(variantObject.getInt(WebConstant.RES_LEAD_DETAIL.id.name()));

                                                                                }

                                                                                productListingArrayList.add(productModel1);

                                                                                leadListingModel.setProductModelArrayList(productListingArrayList);

                                                                                break;
                                                                            }
                                                                        }

                                                                        // Pass two. Every other variant adds its model and
                                                                        // variant text, and supplies the car image only if
                                                                        // none has been set yet.
                                                                        for (int j = 0; j < productModelArray.length(); j++) {

                                                                            JSONObject variantObject = productModelArray.getJSONObject(j);

                                                                            if (variantObject != null&&HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name()) && variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) !=primaryVariantID) {

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {

                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());

                                                                                    if (productObject != null) {

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {

                                                                                            JSONObject segmentObject = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());

                                                                                            if (segmentObject != null) {

                                                                                                if (HelperFunction.hasJSON(segmentObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                                                }

                                                                                            }

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {

                                                                                            carName += productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                        }

                                                                                        if (!isCarImage && HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {

                                                                                            isCarImage = true;
                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));

                                                                                        }

                                                                                    }

                                                                                }

                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {

                                                                                    carName += variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";

                                                                                }

                                                                            }
                                                                        }

                                                                        // Removes one trailing ", ". If the last piece was a
                                                                        // model without a variant, its trailing space stays.
                                                                        carName = carName.replaceAll(", $", "");

                                                                        leadListingModel.setCarName(carName);
                                                                    }
                                                                }

                                                                // Ids and names of the creator and the assignee. The
                                                                // assignee's type becomes the lead's user type.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.creator.name())) {

                                                                    JSONObject creatorObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.creator.name());

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                        leadListingModel.setCreatorId(creatorObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                        leadListingModel.setScfirstName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(creatorObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                        leadListingModel.setSclastName(creatorObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.assigned.name())) {

                                                                    JSONObject assignedObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.assigned.name());

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                        leadListingModel.setAssignedId(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                        leadListingModel.setScassignedfirstName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                        leadListingModel.setScassignedlastName(assignedObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                    }

                                                                    if (HelperFunction.hasJSON(assignedObject, WebConstant.RES_LEAD_LISTING.type.name())) {

                                                                        leadListingModel.setUserType(assignedObject.getInt(WebConstant.RES_LEAD_LISTING.type.name()));

                                                                    }

                                                                }

                                                                // Follow-up history for this lead. test_drive
                                                                // entries are skipped, the rest are stored in order,
                                                                // and the last stored entry then decides whether the
                                                                // follow-up button is enabled.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.history.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.history.name());

                                                                    callfollowupArrayList.clear();

                                                                    for (int j = 0; j < jsonArray1.length(); j++) {

                                                                        JSONObject callObject = jsonArray1.getJSONObject(j);

                                                                        FollowupModel followupModel= new FollowupModel();

                                                                        if (callObject!=null){

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())){

                                                                                followupModel.setResponseType(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));

                                                                                // The continue skips adding the entry, so test
                                                                                // drives never count in the follow-up check.
                                                                                if (followupModel.getResponseType().equalsIgnoreCase("test_drive")){
                                                                                    continue;
                                                                                }
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.id.name())){

                                                                                followupModel.setId(callObject.getInt(WebConstant.RES_NOTIFICATION.id.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.lead_id.name())){

                                                                                followupModel.setLeadId(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.lead_id.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.workflow_id.name())){

                                                                                followupModel.setWorkflowId(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.workflow_id.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response.name())){

                                                                                followupModel.setResponse(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.lead_status.name())){

                                                                                followupModel.setLeadStatus(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.lead_status.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.response_type.name())){

                                                                                followupModel.setResponseType(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.response_type.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.created_by.name())){

                                                                                followupModel.setCreatedBy(callObject.getInt(WebConstant.RES_CALL_FOLLOWUP.created_by.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.when.name())){

                                                                                followupModel.setWhen(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.when.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.whom.name())){

                                                                                followupModel.setWhom(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.whom.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.status.name())){

                                                                                followupModel.setStatus(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.status.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name())){

                                                                                followupModel.setNotDoneReason(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.not_done_reason.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.updated_at.name())){

                                                                                followupModel.setUpdatedAt(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.updated_at.name()));
                                                                            }

                                                                            if (HelperFunction.hasJSON(callObject,WebConstant.RES_CALL_FOLLOWUP.created_at.name())){

                                                                                followupModel.setCreatedAt(callObject.getString(WebConstant.RES_CALL_FOLLOWUP.created_at.name()));
                                                                            }

                                                                        }

                                                                        // Entries whose object is null are still added as
                                                                        // empty models, and such an entry counts as the last
                                                                        // entry for the follow-up check.
                                                                        callfollowupArrayList.add(followupModel);

                                                                    }

                                                                    leadListingModel.setFollowUpButtonEnableDisable(setEnableDisableScheduleFollowup());

                                                                }

                                                                // Discount approvals. With several entries, the last
                                                                // one's approver name, response and date are kept.
                                                                // The date field is shared with the delivery
                                                                // approvals parsed below, which overwrite it when
                                                                // present.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.discount_approval.name())) {

                                                                    JSONArray jsonArray1 = leadObject.getJSONArray(WebConstant.RES_LEAD_LISTING.discount_approval.name());

                                                                    if (jsonArray1 != null && jsonArray1.length() > 0) {

                                                                        for (int j = 0; j < jsonArray1.length(); j++) {

                                                                            JSONObject discountApprovalObject = jsonArray1.getJSONObject(j);
                                                                            if (discountApprovalObject != null) {
                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.receiver.name())) {

                                                                                    JSONObject receiverObject = discountApprovalObject.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());

                                                                                    if (receiverObject != null) {

                                                                                        if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                                            leadListingModel.setSmfirstName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(receiverObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                                            leadListingModel.setSmlastName(receiverObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                                        }

                                                                                    }

                                                                                }

                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.request_response.name())) {

                                                                                    leadListingModel.setBookingCancelReason(discountApprovalObject.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));

                                                                                }

                                                                                if (HelperFunction.hasJSON(discountApprovalObject, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                    leadListingModel.setDateofBPRDPR(discountApprovalObject.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                }

                                                                            }

                                                                        }
                                                                    }

                                                                }

                                                                // Delivery block. Delivery approvals give the
                                                                // approver's name, response and date, and the
                                                                // delivery's own salutation and names are later sent
                                                                // by sendCustomerPic.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {

                                                                    JSONObject deliveryObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());

                                                                    if (deliveryObject != null) {

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.delivery_approval.name())) {

                                                                            JSONArray jsonArray1 = deliveryObject.getJSONArray(WebConstant.RES_LEAD_LISTING.delivery_approval.name());

                                                                            if (jsonArray1!=null&&jsonArray1.length()>0){

                                                                                for (int k=0;k<jsonArray1.length();k++){

                                                                                    JSONObject deliveryApprovalObjet = jsonArray1.getJSONObject(k);

                                                                                    if (deliveryApprovalObjet!=null){

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.receiver.name())) {

                                                                                            JSONObject deliveryReceiver = deliveryApprovalObjet.getJSONObject(WebConstant.RES_LEAD_LISTING.receiver.name());

                                                                                            if (deliveryReceiver!=null){

                                                                                                if (HelperFunction.hasJSON(deliveryReceiver,WebConstant.RES_LEAD_LISTING.first_name.name())){

                                                                                                    leadListingModel.setDprSMfirstName(deliveryReceiver.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                                                }

                                                                                                if (HelperFunction.hasJSON(deliveryReceiver,WebConstant.RES_LEAD_LISTING.last_name.name())){

                                                                                leadListingModel.setDprSMlastName(deliveryReceiver.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                                                }

                                                                                            }

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.request_response.name())) {

                                                                                            leadListingModel.setDeliveryCancelReason(deliveryApprovalObjet.getString(WebConstant.RES_LEAD_LISTING.request_response.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(deliveryApprovalObjet, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                            leadListingModel.setDateofBPRDPR(deliveryApprovalObjet.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                        }

                                                                                    }

                                                                                }

                                                                            }

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                            leadListingModel.setSalutationDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                            leadListingModel.setFirstNameDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                            leadListingModel.setLastNameDelivery(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                        }

                                                                    }

                                                                }

                                                                // Booking names and reasons. Only reasons whose type
                                                                // equals booking_inactive_key, ignoring case, are
                                                                // kept. A reason without a type key is skipped,
                                                                // while one with an empty type passes. The set is
                                                                // stored even when every reason was filtered out.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.booking.name())) {

                                                                    JSONObject bookingObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.booking.name());
                                                                    if (bookingObject != null) {

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.salutation.name())) {

                                                                            leadListingModel.setSalutationBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.first_name.name())) {

                                                                            leadListingModel.setFirstNameBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.last_name.name())) {

                                                                            leadListingModel.setLastNameBooking(bookingObject.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(bookingObject, WebConstant.RES_LEAD_LISTING.booking_reasons.name())) {

                                                                            JSONArray jsonArray1 = bookingObject.getJSONArray(WebConstant.RES_LEAD_LISTING.booking_reasons.name());

                                                                            if (jsonArray1!=null&&jsonArray1.length()>0){

                                                                                 // Insertion-ordered, so the reasons keep reply
                                                                                 // order.
                                                                                 Set<BookingReasonModel> bookingReasonModelSet = new LinkedHashSet<>();
                                                                                for (int l=0;l<jsonArray1.length();l++){

                                                                                    JSONObject bookingReasonObject = jsonArray1.getJSONObject(l);

                                                                                    if (bookingReasonObject!=null){

                                                                                        BookingReasonModel bookingReasonModel=new BookingReasonModel();

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                                            bookingReasonModel.setId(bookingReasonObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.booking_id.name())) {

                                                                                            bookingReasonModel.setBookingId(bookingReasonObject.getInt(WebConstant.RES_LEAD_LISTING.booking_id.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.reason_type.name())) {

                                                                                            bookingReasonModel.setReasonType(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.reason_type.name()));

                                                                                            if (HelperFunction.checkStringEmpty(bookingReasonModel.getReasonType())&&!bookingReasonModel.getReasonType().equalsIgnoreCase(getString(R.string.booking_inactive_key))){
                                                                                                continue;
                                                                                            }

                                                                                        } else {
                                                                                            continue;
                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.reason.name())) {

                                                                                            bookingReasonModel.setReason(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.reason.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.exchange_better_value.name())) {

                                                                                            bookingReasonModel.setExchangeBetterValue(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.exchange_better_value.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.other_reason.name())) {

                                                                                            bookingReasonModel.setOtherReason(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.other_reason.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name())) {

                                                                                            bookingReasonModel.setBookingCancelAmount(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.booking_cancel_amount.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.created_at.name())) {

                                                                                            bookingReasonModel.setCreatedAt(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.created_at.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.updated_at.name())) {

                                                                                            bookingReasonModel.setUpdatedAt(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.updated_at.name()));

                                                                                        }

                                                                                        if (HelperFunction.hasJSON(bookingReasonObject, WebConstant.RES_LEAD_LISTING.deleted_at.name())) {

                                                                                            bookingReasonModel.setDeletedAt(bookingReasonObject.getString(WebConstant.RES_LEAD_LISTING.deleted_at.name()));

                                                                                        }

                                                                                        bookingReasonModelSet.add(bookingReasonModel);

                                                                                    }
                                                                                }

                                                                                leadListingModel.setBookingReasonModelSet(bookingReasonModelSet);

                                                                            }

                                                                        }

                                                                    }
                                                                }

                                                                // Delivery id and customer photo. The id is needed
                                                                // by sendThankYouNote and sendCustomerPic, and a
                                                                // non-empty photo hides the ceremony-photo item in
                                                                // the popup.
                                                                if (HelperFunction.hasJSON(leadObject, WebConstant.RES_LEAD_LISTING.delivery.name())) {
                                                                    JSONObject deliveryObject = leadObject.getJSONObject(WebConstant.RES_LEAD_LISTING.delivery.name());

                                                                    if (deliveryObject != null) {

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.id.name())) {

                                                                            leadListingModel.setDeliveryId(deliveryObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()));

                                                                        }

                                                                        if (HelperFunction.hasJSON(deliveryObject, WebConstant.RES_LEAD_LISTING.customer_pic.name())) {
                                                                            leadListingModel.setCustomerPic(deliveryObject.getString(WebConstant.RES_LEAD_LISTING.customer_pic.name()));
                                                                        }

                                                                    }

                                                                }
                                                                leadListingArrayList.add(leadListingModel);

                                                                Log.d("Response String",leadListingModel.getFirstName());

                                                            }

                                                        }

                                                        // The adapter is rebuilt only if it is missing.
                                                        if (mAdapter==null){

                                                            mAdapter = new LeadListingListAdapter(leadListingArrayList,getActivity(),shareDocumentModel,selectDocument,sendDocType,mParam1);
                                                                leadListingRecycleView.setAdapter(mAdapter);
                                                            mAdapter.setMenu(menu);

                                                        }

                                                        // The adapter is emptied and refilled from the whole
                                                        // backing list, which now holds every page loaded so
                                                        // far. The LinkedHashSet drops duplicates using
                                                        // LeadListingModel's equals and hashCode and keeps
                                                        // first-seen order.
                                                        mAdapter.clear();

                                                        mAdapter.setSelectAll(selectAllCheckBox);
                                                        mAdapter.setFilterVisibilty(headerLayout);

                                                       Set<LeadListingModel> uniqueID= new LinkedHashSet<>();
                                                        uniqueID.addAll(leadListingArrayList);
                                                        leadListingArrayList.clear();
                                                        leadListingArrayList.addAll(uniqueID);

                                                        mAdapter.addAll(leadListingArrayList);

                                                        mAdapter.notifyDataSetChanged();

                                                    }

                                                }

                                            }
                                        }
                                        // Runs for any successful reply, even one with no lead
                                        // array. Each row takes the select-all state, and the
                                        // filter header is hidden while all rows are selected.
                                        for (LeadListingModel obj : leadListingArrayList) {
                                            obj.setSelected(selectAllCheckBoxStatus);
                                        }

                                        mAdapter.notifyDataSetChanged();

                                        if ( selectAllCheckBoxStatus) {
                                            headerLayout.setVisibility(View.GONE);

                                        }else {

                                            headerLayout.setVisibility(View.VISIBLE);
                                        }

                                    }

                                }
                            }

                            catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Lead detail reply. It builds the lead master model and opens
                        // registration step 1 with a redirect. Bucket 7 gives lost and bucket 18
                        // gives closed. Otherwise the lead's workflow state decides: lost or
                        // closed by resource text, and anything else gives create_lead. Example:
                        // bucket 3 with a lost lead opens the lost redirect.
                        case LEAD_DETAIL:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.data.name())){

                                            final JSONObject data = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());

                                            if (HelperFunction.checkStringEmpty(mParam1)){

                                                if (Integer.parseInt(mParam1)==7){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                }else if (Integer.parseInt(mParam1)==18){
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                }else if (leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getLeadState()!=null){

                                                    if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.lost))){

                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                    }else if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.closed))){

                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                    }else {
                                                        Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                        ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                    }
                                                }else {
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }

                                            }else if (leadMasterModel!=null&&leadMasterModel.getLeadListingModel()!=null&&leadMasterModel.getLeadListingModel().getLeadState()!=null){

                                                // Without a bucket, the lead's state alone decides
                                                // the redirect, with create_lead whenever the model
                                                // or its state is missing.
                                                if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.lost))){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.lost,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());

                                                }else if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase(getActivity().getResources().getString(R.string.closed))){

                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.closed,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }else {
                                                    Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                    ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                                }
                                            }else {

                                                Step1LeadRegistrationFragment step1LeadRegistrationFragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead,mParam1);
                                                ((MainActivity)getActivity()).loadChildFragment(step1LeadRegistrationFragment,null,Step1LeadRegistrationFragment.class.getName());
                                            }
                                        }

                                    }
                                }
                            } catch (JSONException e)
                            {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        // Export reply. Success only shows a toast, and the list does not change.
                        case LEAD_EXPORT_LISTING:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                            HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                        }

                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {

                                        if (HelperFunction.hasJSON(jsonObject,WebConstant.RES_LEAD_DETAIL.data.name())){

                                            HelperFunction.makeToast(getActivity(),"Export Successful");

                                        }
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }

                            break;

                        // Status change reply. Success opens a fresh listing on bucket "3", the
                        // booked filter, matching the BOOKED status just sent.
                        case CHANGE_LEAD_STATUS:

                            try
                            {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null)
                                {
                                    if (status.equalsIgnoreCase("error"))
                                    {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    }
                                    else if (status.equalsIgnoreCase("1"))
                                    {
                                        final Fragment leadListingFragment = LeadListingFragment.newInstance("3","");
                                        ((MainActivity)getActivity()).loadChildFragment(leadListingFragment,null,LeadListingFragment.class.getName());

                                    }
                                }
                            } catch (JSONException e)
                            {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                        // Lead history reply for the test-drive dialog. The dialog opens with no
                        // prior data when the history array is empty.
                        case LEAD_HISTORY:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {

                                                HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                            }

                                        } else if (status.equalsIgnoreCase("1")) {

                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.data.name())) {
                                                // The history list sits under data.data, as in the
                                                // listing reply.
                                                JSONObject jsonObject1 = jsonObject.getJSONObject(WebConstant.RES_LEAD_HISTORY.data.name());

                                                if (jsonObject1!=null){

                                                    JSONArray jsonArray = jsonObject1.getJSONArray(WebConstant.RES_LEAD_HISTORY.data.name());

                                                    if (jsonArray!=null&&jsonArray.length()>0){

                                                        for (int i=0;i<jsonArray.length();i++){

                                                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                                            if (jsonObject2!=null){

                                                                FollowupModel obj =new FollowupModel();

                                                                // Entries whose response_type is not test_drive are
                                                                // skipped; when the last entry is skipped, no test drive
                                                                // was found and the dialog opens empty. An entry with
                                                                // no response_type key is not skipped and is treated
                                                                // like a test_drive entry.
                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response_type.name())) {

                                                                    if (jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()).equalsIgnoreCase("test_drive")){

                                                                        obj.setResponseType(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response_type.name()));

                                                                    }else {
                                                                        if (i == jsonArray.length() - 1) {
                                                                            addTestDrive(null);
                                                                        }
                                                                        continue;
                                                                    }

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.id.name())) {

                                                                    obj.setId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.id.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.lead_id.name())) {

                                                                    obj.setLeadId(jsonObject2.getInt(WebConstant.RES_LEAD_HISTORY.lead_id.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.when.name())) {

                                                                    obj.setWhen(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.when.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.whom.name())) {

                                                                    obj.setWhom(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.whom.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.status.name())) {

                                                                    obj.setStatus(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.status.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.not_done_reason.name())) {

                                                                    obj.setNotDoneReason(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.not_done_reason.name()));

                                                                }

                                                                if (HelperFunction.hasJSON(jsonObject2, WebConstant.RES_LEAD_HISTORY.response.name())) {

                                                                    obj.setResponse(jsonObject2.getString(WebConstant.RES_LEAD_HISTORY.response.name()));

                                                                }

                                                                // A history entry without a positive lead id opens
                                                                // no dialog.
                                                                if (obj.getLeadId()>0)
                                                                {
                                                                    addTestDrive(obj);
                                                                }

                                                                // Only the first entry that gets past the
                                                                // response_type filter is handled; the loop ends
                                                                // there. A later test_drive entry is never seen.
                                                                break;

                                                            }

                                                        }

                                                    }else {
                                                        addTestDrive(null);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }

                            break;
                        // Car list reply. Index 0 is the prompt and each product name follows.
                        // Preselection uses the stored carUsed name when it is set, and otherwise
                        // the lead's first interested model name. Matches ignore case, and a later
                        // match overrides an earlier one.
                        case MODEL2:
                            if (getActivity() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponseString());

                                    String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                                    if (status != null) {
                                        if (status.equalsIgnoreCase("error")) {

                                        } else if (status.equalsIgnoreCase("1")) {
                                            final JSONArray data = jsonObject.getJSONArray("data");
                                            // Both collections are rebuilt for each reply, so the
                                            // spinner does not show entries from earlier fetches.
                                            modelMap = new LinkedHashMap<>();
                                            modelArray = new ArrayList<>();

                                            // Index 0 is always the prompt, so spinner position i
                                            // maps to modelArray.get(i) and products start at
                                            // position 1.
                                            modelArray.add(getResources().getString(R.string.prompt_model));

                                            // An entry without product_id is mapped under a null
                                            // key, and every product name, even a null one, still
                                            // becomes a spinner entry.
                                            for (int i = 0; i < data.length(); i++) {
                                                final JSONObject object = data.getJSONObject(i);
                                                String product_id = object.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                                String product = object.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                                modelMap.put(product_id, product);
                                                modelArray.add(product);
                                            }

                                            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                carUsedTestDriveSpinner.setAdapter(adapter);

                                                if (HelperFunction.checkStringEmpty(carUsed)){
                                                    for (int i=0;i<modelArray.size();i++){

                                                        if (modelArray.get(i).equalsIgnoreCase(carUsed)){
                                                            carUsedTestDriveSpinner.setSelection(i);
                                                        }
                                                    }

                                                }else {
                                                    for (int i=0;i<modelArray.size();i++){

                                                        if (leadListingModel!=null){

                                                            if (leadListingModel.getProductModelArrayList().size()>0&&modelArray.get(i).equalsIgnoreCase(leadListingModel.getProductModelArrayList().get(0).getModelName())){
                                                                carUsedTestDriveSpinner.setSelection(i);
                                                            }
                                                        }

                                                    }
                                                }

                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (JSONException e)
                                {
                                    Log.e(this.getClass().getName(), e.getMessage(), e);
                                }
                            }
                            break;
                        // Reply to the photo upload from sendCustomerPic. Success sends the
                        // thank-you note for the same delivery.
                        case CREATE_DELIVERY:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                    } else if (status.equalsIgnoreCase("1")) {

                                        sendThankYouNote();

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                            }

                            break;
                        // Thank-you note reply. It only shows a toast.
                        case DELIVERY_SEND_THANKYOU_NOTE:
                            try {
                                JSONObject jsonObject = new JSONObject(response.getResponseString());

                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        HelperFunction.makeToast(getActivity(), getString(R.string.email_sent));

                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(this.getClass().getName(), e.getMessage(), e);
                            }
                            break;

                    }
                }

            } catch (IllegalStateException e) {

                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * GET to the delivery's sendthankyounote URL. The delivery id comes from leadListingModel, the
     * lead whose photo was just sent.
     */
    private void sendThankYouNote(){
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            if(leadListingModel != null && leadListingModel.getDeliveryId() > 0) {
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadListingModel.getDeliveryId() + "/sendthankyounote");
            }
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DELIVERY_SEND_THANKYOU_NOTE);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fills the sort spinners from the key arrays, restores the last positions, and binds OK and
     * Cancel again each time the panel opens.
     */
    private void showSortModule(){
        String[] sort_by_array = getResources().getStringArray(R.array.listing_sort_by_keys);
        ArrayAdapter<String> sort_by_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sort_by_array);
        sortBySpinner.setAdapter(sort_by_adapter);
        String[] sort_order_array = getResources().getStringArray(R.array.listing_sort_order_keys);
        ArrayAdapter<String> sort_order_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sort_order_array);
        sortOrderSpinner.setAdapter(sort_order_adapter);

        sortBySpinner.setSelection(mSelectedSortByKey);
        sortOrderSpinner.setSelection(mSelectedSortOrderKey);

        sortButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions index the values arrays: the label shown at position i maps to the
                // value at i, so the key and value arrays must stay the same length and in the
                // same order.
                mSelectedSortByKey = sortBySpinner.getSelectedItemPosition();
                mSelectedSortOrderKey = sortOrderSpinner.getSelectedItemPosition();
                String[] sort_by_value = getResources().getStringArray(R.array.listing_sort_by_values);
                mSortByValue = sort_by_value[mSelectedSortByKey];
                String[] sort_order_value = getResources().getStringArray(R.array.listing_sort_order_values);
                mSortOrderValue = sort_order_value[mSelectedSortOrderKey];
                // Both the adapter and the backing list are emptied first, so the sorted reply
                // does not merge with old rows.
                mAdapter.clear();
                leadListingArrayList.clear();
                // Works on the tag object itself, and creates one if it is missing. page is
                // dropped so that sorting restarts at the first page, and order_by carries the
                // chosen sort-by value.
                JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                if(obj == null){
                    obj = new JSONObject();
                }
                obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                try {
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), mSortByValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                populateListingWithParam(obj);
                sortFragment.setVisibility(View.GONE);
            }
        });

        sortButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortFragment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Search panel. The spinner shows keys, the matching values array supplies searchby, and the
     * trimmed text becomes search.
     */
    private void showSearchModule(){

        String[] search_by_array = getResources().getStringArray(R.array.listing_search_by_keys);
        ArrayAdapter<String> search_by_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, search_by_array);
        searchBySpinner.setAdapter(search_by_adapter);
        searchBySpinner.setSelection(mSelectedSearchKey);

        searchButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedSearchKey = searchBySpinner.getSelectedItemPosition();
                searchByKey = searchTerm.getText().toString().trim();
                String[] search_by_value = getResources().getStringArray(R.array.listing_search_by_values);
                mSearchKey = search_by_value[mSelectedSearchKey];
                mAdapter.clear();
                // The search terms are added to the current tag query, so they combine with the
                // bucket filter. page is dropped to restart at the first page.
                JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                if(obj == null){
                    obj = new JSONObject();
                }
                obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                try {
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), searchByKey);
                    obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), mSearchKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request goes out before the object is set as the tag again. Because it is
                // the same object, the page removal inside populateListingWithParam applies to the
                // tag either way.
                populateListingWithParam(obj);
                leadListingRecycleView.setTag(obj);
                leadListingArrayList.clear();

                searchFragment.setVisibility(View.GONE);
            }
        });

        searchButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Filter panel built from key arrays, with the last positions and switch states restored. On
     * OK the state value picks the key: the listed statuses go as lead_status, "exchange" as
     * is_exchange yes, "pending_test_drive" as is_testdrive_given no, and anything else as
     * lead_state. With the source switch on, lead_source is added.
     */
    private void showFilterModule(){
        String[] filter_by_lead_state_array = getResources().getStringArray(R.array.listing_filter_by_lead_state_keys);
        ArrayAdapter<String> filter_by_lead_state_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filter_by_lead_state_array);
        filterLeadStateSpinner.setAdapter(filter_by_lead_state_adapter);
        String[] filter_by_lead_source_array = getResources().getStringArray(R.array.listing_filter_by_lead_source_keys);
        ArrayAdapter<String> filter_by_lead_source_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, filter_by_lead_source_array);
        filterLeadSourceSpinner.setAdapter(filter_by_lead_source_adapter);
        filterLeadStateSpinner.setSelection(mSelectedFilterByKey);
        filterLeadSourceSpinner.setSelection(mSelectedFilterOrderKey);
        filterLeadStateSwitch.setChecked(filterLeadStateChecked);
        filterLeadSourceSwitch.setChecked(filterLeadSourceChecked);

        filterButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedFilterByKey = filterLeadStateSpinner.getSelectedItemPosition();
                mSelectedFilterOrderKey = filterLeadSourceSpinner.getSelectedItemPosition();
                String[] filter_by_lead_state_value = getResources().getStringArray(R.array.listing_filter_by_lead_state_values);
                mFilterLeadStateValue = filter_by_lead_state_value[mSelectedFilterByKey];
                String[] filter_by_lead_source_value = getResources().getStringArray(R.array.listing_filter_by_lead_source_values);
                mFilterLeadSourceValue = filter_by_lead_source_value[mSelectedFilterOrderKey];
                JSONObject obj;
                mAdapter.clear();
                // Example: state "booked" and source "Walk-In" with both switches on send
                // {lead_status: booked, lead_source: Walk-In}. The header shows both spinner texts
                // joined by ", ".
                if(filterLeadStateSwitch.isChecked() && filterLeadSourceSwitch.isChecked()){
                    if(mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked")
                            || mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr")
                            || mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each branch sends a fresh object, so the panel's filters replace the
                        // bucket and any search rather than combine with them, and that object
                        // then becomes the tag.
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("exchange")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else{
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString()
                            + ", " + filterLeadSourceSpinner.getSelectedItem().toString());
                    filterLeadStateChecked = true;
                    filterLeadSourceChecked = true;
                } else if(filterLeadStateSwitch.isChecked() && !filterLeadSourceSwitch.isChecked()){
                    if (mFilterLeadStateValue.equalsIgnoreCase("epr") || mFilterLeadStateValue.equalsIgnoreCase("booked")
                            || mFilterLeadStateValue.equalsIgnoreCase("delivered") || mFilterLeadStateValue.equalsIgnoreCase("dpr")
                            || mFilterLeadStateValue.equalsIgnoreCase("lost") || mFilterLeadStateValue.equalsIgnoreCase("closed")
                            || mFilterLeadStateValue.equalsIgnoreCase("bpr")) {
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), mFilterLeadStateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }  else if(mFilterLeadStateValue.equalsIgnoreCase("exchange")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else if(mFilterLeadStateValue.equalsIgnoreCase("pending_test_drive")){
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), "no");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    } else{
                        obj = new JSONObject();
                        try {
                            obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), mFilterLeadStateValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        populateListingWithParam(obj);
                        leadListingRecycleView.setTag(obj);
                        leadListingArrayList.clear();
                    }
                    filterTextView.setText(filterLeadStateSpinner.getSelectedItem().toString());
                    filterLeadStateChecked = true;
                    filterLeadSourceChecked = false;
                } else if(filterLeadSourceSwitch.isChecked() && !filterLeadStateSwitch.isChecked()){
                    obj = new JSONObject();
                    try {
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), mFilterLeadSourceValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    populateListingWithParam(obj);
                    leadListingRecycleView.setTag(obj);
                    leadListingArrayList.clear();
                    filterLeadStateChecked = false;
                    filterLeadSourceChecked = true;
                    filterTextView.setText(filterLeadSourceSpinner.getSelectedItem().toString());
                }
                filterFragment.setVisibility(View.GONE);
            }
        });

        filterButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFragment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Export request. The query is copied through its JSON text, so the tag and mParam3 are not
     * changed. It uses page when present, forces order_by date and sendemail yes, and trims a
     * trailing ", " from lead_status before upper-casing it. Example: "booked,lost, " becomes
     * "BOOKED,LOST".
     */
    private void exportLeadList(JSONObject params) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            params = params != null ? new JSONObject(params.toString()) : null;
            if (params != null && params.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                ycRequest.setUrl(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead");

            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");
            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name(), "yes");

            // String.valueOf on the enum constant gives its name unless the enum overrides
            // toString, so this matches the name() key used below.
            if(params.has(String.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status))) {
                String tempString = params.getString(String.valueOf(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status)).replaceAll(", $", "").toUpperCase();
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), tempString);
            }

            ycRequest.setParams(params);

            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_EXPORT_LISTING);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Posts form pairs to /document/send. For SMS the email argument carries the phone list under
     * sendsms. For EMAIL it goes under sendemail, with lead_name "Customer". document_ids is added
     * in both cases.
     */
    private void sendDocument(String docId, String email, String from, String path) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);

            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            // POSTTEST requests in this class carry name-value pairs set through setParamscheck,
            // while the listing GETs pass a JSON object through setParams.
            ycRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/document/send");
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            if(from.equalsIgnoreCase("SMS")){
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendsms.name(), email));
            }else if(from.equalsIgnoreCase("EMAIL")){
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.sendemail.name(), email));
                nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.lead_name.name(), "Customer"));
            }

            nameValuePair.add(new BasicNameValuePair(WebConstant.REQ_PARAM_DOC.document_ids.name(), docId));

            ycRequest.setParamscheck(nameValuePair);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DOCUMENT_SEND);
            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Central listing request. The URL is the page value when present, or else the base /lead URL,
     * and page is removed from the caller's object, usually the tag, so the same page is not
     * fetched twice. order_by defaults to date.
     */
    private void populateListingWithParam(JSONObject jsonObject) {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            if (jsonObject != null && jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                ycRequest.setUrl(jsonObject.getString(WebConstant.REQ_PARAM_LEAD_LISTING.page.name()));
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead");

            if (!jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name()))
                jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");
            // Select-all in selection mode replaces paging with one request of count 1000 to the
            // base URL, without order_by or all_leads. It empties the rows and the adapter first.
            if (selectDocument && selectAllCheckBox.isChecked()) {
                jsonObject.put(WebConstant.REQ_PARAM_LEAD_LISTING.count.name(), 1000);
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name());
                jsonObject.remove(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name());
                ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead");
                leadListingArrayList.clear();
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }

            // Status rewriting works on a copy, so the implied statuses go out with this request
            // but never enter the tag.
            JSONObject tempParamData = new JSONObject(jsonObject.toString());

            // Under the "All leads" filter, date and reason filters imply the matching lead status
            if (HelperFunction.checkStringEmpty(filterTextView.getText().toString()) && filterTextView.getText().toString().equalsIgnoreCase("All leads")) {

                // Example under All leads: the keys lost_date_from and booking_date_to add LOST
                // and then BOOKED, giving lead_status "LOST,BOOKED". The order follows the
                // JSONObject's key iteration.
                Iterator<String> iter = jsonObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (HelperFunction.checkStringEmpty(key)) {
                        switch (key.toLowerCase()) {
                            case "lost_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "lost_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "lost_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost");
                                break;
                            }
                            case "closed_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "closed_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "closed_reason": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed");
                                break;
                            }
                            case "booking_date_from": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
                                break;
                            }
                            case "booking_date_to": {
                                tempParamData = setLeadStatusJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BOOKED");
                                break;
                            }
                        }
                    }
                }
            }

            // Drop duplicate statuses while keeping their order
            if (HelperFunction.hasJSON(tempParamData, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())) {

                // Splitting on commas into a LinkedHashSet keeps first occurrences, and the result
                // is joined again with a trailing comma. Example: "LOST,BOOKED,LOST" becomes
                // "LOST,BOOKED,". Matching is case-sensitive.
                String leadStatus = tempParamData.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                Set<String> statusSet = new LinkedHashSet<>(Arrays.asList(leadStatus.split(",")));
                // split always returns at least one element, even for "", so this branch runs
                // whenever lead_status exists. An empty value becomes ",".
                if (statusSet.size() > 0) {
                    tempParamData.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    String newLeadStatus = "";
                    Iterator iterator = statusSet.iterator();

                    while (iterator.hasNext())
                        newLeadStatus += iterator.next() + ",";

                    tempParamData.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), newLeadStatus);
                }
            }

            ycRequest.setParams(tempParamData);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_LISTSTING);
            webHandler.execute(ycRequest);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    // Builds and shows the lead's popup menu, deciding which actions are visible from the lead's status and filter.
    public void  showPopUp( final View v, final int leadID, String status, final String phone) {
        // Three passes set item visibility: first by bucket index, then by header label, then by
        // the lead's own status. A later pass overrides an earlier one for the items it names, and
        // items that no pass names keep the menu resource's visibility.
        final PopupMenu popup = new PopupMenu(getActivity(), v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Item clicks route by id, and the listener returns false for every item.
                switch (item.getItemId()) {
                    case R.id.activeImageButton:
                        // The activate item sends BOOKED for the lead through changeLeadStatus. A
                        // lead id of 0 or less sends nothing.
                        if (leadID > 0){
                            changeLeadStatus(leadID);
                        }
                        break;
                    // Calls need the telephony feature and CALL_PHONE. When the grant prompt
                    // appears instead, no call is placed for this tap.
                    case R.id.callImageButton:
                        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            // Device has telephone ,so proceed further.
                            if (getCallPermission()){
                                getCallDialer(phone);
                            }
                        }
                        else {
                            // no telephone calling support, so show an error.
                            HelperFunction.makeToast(getActivity(),"Device doesn't support calls");
                        }
                        break;
                    case R.id.followupHistoryImageButton:
                        RecentFollowUpFragment recentFollowUpFragment = RecentFollowUpFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(recentFollowUpFragment,null, RecentFollowUpFragment.class.getName());
                        break;
                    case R.id.testDriveImageButton:
                        // Requests the lead's history, whose reply opens the test-drive dialog,
                        // and remembers the lead in selectedLeadId for the posts that follow.
                        getLeadHistory(leadID);
                        if (leadID > 0){
                            selectedLeadId = leadID;
                        }else {
                            selectedLeadId = leadID;
                        }
                        break;
                    case R.id.inactiveBookingImageButton:
                        InactiveBookingFragment inactiveBookingFragment = InactiveBookingFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(inactiveBookingFragment,null, InactiveBookingFragment.class.getName());
                        break;
                    case R.id.bookingCancellationImageButton:
                        BookingCancellationFragment bookingCancellationFragment = BookingCancellationFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(bookingCancellationFragment,null, BookingCancellationFragment.class.getName());
                        break;
                    case R.id.deliveryCeremonyPicImageButton:
                        // The photo dialog opens only for a positive lead id. The upload itself
                        // targets the delivery of leadListingModel.
                        if (leadID > 0){
                            deliveryCeremonyPicAlert();
                        }
                        break;
                    // Opens the receipt screen with the lead id and a source label. Request code
                    // 12 has no case in onActivityResult, so its result is not acted on.
                    case R.id.addReceiptsImageButton:
                        Intent intent=new Intent(LeadListingFragment.this.getContext(), AddReceiptActivity.class);
                        intent.putExtra("lead_id",String.valueOf(leadID));
                        intent.putExtra("source",getString(R.string.lead_listing));
                        startActivityForResult(intent,12);
                        break;
                    case R.id.reactivateImageButton:
                        ReactivateFragment reactivateFragment = ReactivateFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(reactivateFragment,null, ReactivateFragment.class.getName());
                        break;
                    case R.id.transferLeadImageButton:
                        SalesCounsultantFragment transferLeadFragment = SalesCounsultantFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(transferLeadFragment,null, SalesCounsultantFragment.class.getName());
                        break;
                    case R.id.closedImageButton:
                        ClosedLeadFragment closedLeadFragment = ClosedLeadFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(closedLeadFragment,null, ClosedLeadFragment.class.getName());
                        break;
                    case R.id.lostImageButton:
                        LostLeadFragment lostLeadFragment = LostLeadFragment.newInstance(leadID + "","");
                        ((MainActivity)getActivity()).loadChildFragment(lostLeadFragment,null, LostLeadFragment.class.getName());
                        break;
                }
                return false;
            }
        });

        // The items start as the menu resource defines them, and the passes below adjust them.
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        Menu menu=popup.getMenu();
        // Pass one, by bucket: delivered (13), call follow-ups (15), home and showroom visits (16
        // and 17), lost (7) and closed (18) adjust the call, test-drive, photo, receipt and
        // reactivate items.
        if (HelperFunction.checkStringEmpty(mParam1)){
            switch (mParam1){
                case "13":
                    menu.findItem(R.id.callImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "15":
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "16":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "17":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "7":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
                case "18":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    break;
            }
        }
        // Pass two, by the header label lowercased and trimmed. For example "booked" shows
        // transfer and receipts and hides reactivate, test drive, photo and activate. Any label
        // without a case, such as a filter set's label, takes the default row.
        if (HelperFunction.checkStringEmpty(filterTextView.getText().toString().trim())){
            switch (filterTextView.getText().toString().trim().toLowerCase()){
                case "booked":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "closed":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cancelled":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "delivered":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    // For delivered leads the ceremony-photo item shows only while
                    // leadListingModel has no customer photo. That field holds the last lead
                    // tapped or parsed.
                    if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())){
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    }else {
                        menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                    }
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "bpr":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "dpr":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cpa":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "lost":
                    menu.findItem(R.id.reactivateImageButton).setVisible(true);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "inactive":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(false);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(true);
                    break;
                case "registered":
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;

                case "hot":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "warm":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "cold":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                case "epr":
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
                    break;
                default:
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);
            }
        }
        // Pass three, by the lead's workflow state, has the final say. Only this pass touches the
        // inactive-booking and cancellation items: booked shows both, unlisted states hide both,
        // and the other named states leave them as they were. Example: header Booked with a lost
        // lead ends with reactivate shown and receipts hidden.
        switch (status.toLowerCase()){
            case "booked":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.bookingCancellationImageButton).setVisible(true);
                menu.findItem(R.id.inactiveBookingImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(true);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "closed":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "cancelled":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "delivered":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                if (leadListingModel != null && HelperFunction.checkStringEmpty(leadListingModel.getCustomerPic())){
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                }else {
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(true);
                }
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "bpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "dpr":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "cpa":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "lost":
                menu.findItem(R.id.reactivateImageButton).setVisible(true);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
            case "inactive":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(false);
                menu.findItem(R.id.testDriveImageButton).setVisible(false);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(true);
                break;
            case "registered":
                menu.findItem(R.id.reactivateImageButton).setVisible(false);
                menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                menu.findItem(R.id.testDriveImageButton).setVisible(true);
                menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                menu.findItem(R.id.activeImageButton).setVisible(false);
                break;
                default:
                    menu.findItem(R.id.reactivateImageButton).setVisible(false);
                    menu.findItem(R.id.transferLeadImageButton).setVisible(true);
                    menu.findItem(R.id.inactiveBookingImageButton).setVisible(false);
                    menu.findItem(R.id.bookingCancellationImageButton).setVisible(false);
                    menu.findItem(R.id.testDriveImageButton).setVisible(true);
                    menu.findItem(R.id.deliveryCeremonyPicImageButton).setVisible(false);
                    menu.findItem(R.id.addReceiptsImageButton).setVisible(false);
                    menu.findItem(R.id.activeImageButton).setVisible(false);

        }
        try {
            // PopupMenu hides icons by default. This reaches the internal mPopup helper by
            // reflection and calls setForceShowIcon. If the field or method is missing, the
            // warning is logged and the menu shows without icons; either way the menu shows
            // exactly once.
            Field mFieldPopup = PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
        } catch (Exception e) {
            Log.w("Menu", "error forcing menu icons to show", e);
            popup.show();
            return;
        }

        popup.show();

    }

    //region change lead status
    public void changeLeadStatus(int leadId) {
        // Posts lead_status BOOKED to the lead's changestatus URL when the stored user type is
        // sales consultant, sales manager or admin. Any other type posts with no status pair. The
        // reply is handled as CHANGE_LEAD_STATUS.
        try {
            WebHandler web = new WebHandler(getActivity(), true);
            YCRequest req = new YCRequest();
            req.setListener(this);
            req.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            req.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadId + "/changestatus");
            List<NameValuePair> params = new ArrayList<>();

            // User type string from the user space, compared with the resource strings ignoring
            // case.
            String Agent_type = SalesDocketUserSpace.getInstance(getActivity()).getType();

            if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            } else if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            } else if (HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.admin))) {
                params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }

            req.setParamscheck(params);

            req.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            web.execute(req);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    //endregion

    public void customLoadMoreDataFromApi(int current_page, JSONObject mParam3) {

        // Called by the scroll listener with the tag object. order_by defaults to date. Loading is
        // skipped while select-all is on in selection mode, because that request was sent with
        // count 1000 and no paging.
        try {
            if (!mParam3.has(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name()))
                mParam3.put(WebConstant.REQ_PARAM_LEAD_LISTING.order_by.name(), "date");

            if(!selectDocument || !selectAllCheckBox.isChecked()) {
                populateListingWithParam(mParam3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //send mail
    public void sendEMail(String entityId, String documentId, String text) {
        // Called with the document ids, the address list and the name list. The first two become
        // document_ids and the sendemail value in sendDocument.
        sendDocument(entityId, documentId, "EMAIL", text);
    }

    //send sms
    public void sendSMS(String entityId, String documentId) {
        // The number list goes to sendDocument as its email argument and is sent as sendsms.
        sendDocument(entityId, documentId, "SMS", "");
    }

    /**
     * Returns true only when SEND_SMS is already granted. Otherwise it starts the grant request
     * with Constants.SEND_SMS and returns false, so the caller must try again after the user
     * answers.
     */
    private boolean getSmsSendPermission() {
        boolean isAllPermissionAvailable = false;
        int smsPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.SEND_SMS);

        if (smsPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            isAllPermissionAvailable = true;
        } else if (!isAllPermissionAvailable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.SEND_SMS},
                    Constants.SEND_SMS);
        }
        return isAllPermissionAvailable;
    }

    /**
     * Grant results. Contacts continue to getContact. Storage comes back into getOutputMediaFile,
     * which then checks the camera grant. Camera continues to loadImage. Denials show a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case Constants.SEND_SMS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to send sms. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

            case Constants.PERMISSION_REQUEST_CONTACT:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    Toast.makeText(getActivity(), "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                break;
            case Constants.REQUEST_WRITE_STORAGE:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

            case Constants.REQUEST_CAMERA:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    // share message through whatsapp
    private void shareText(String[] message, Set<String> mContact) {
        // Joins the message lines with newlines and addresses the share to the first contact only.
        // Separators are stripped from the number before it becomes the jid extra for the app
        // package set below.
        StringBuilder strbuilder = new StringBuilder();
        for (String i : message) {
            strbuilder.append(i);
            strbuilder.append('\n');
        }

        String contact = "";
        Iterator iterator = mContact.iterator();
        if (iterator.hasNext()) {
            contact = (String) iterator.next();
        }

        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);

        String fileName = "+91" + contact;
        String phNumber = fileName; //without '@s.whatsapp.net' this is only number for individual chat

        phNumber = PhoneNumberUtils.stripSeparators(phNumber);
        waIntent.setPackage("com.whatsapp");

        waIntent.putExtra(Intent.EXTRA_TEXT, strbuilder.toString());

        waIntent.putExtra("jid", phNumber + "@s.whatsapp.net");

        waIntent.setType("text/plain");
        startActivity(waIntent);
    }

    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    // Check phone call permission
    private boolean getCallPermission() {
        // Same pattern as getSmsSendPermission, for CALL_PHONE: true only if already granted,
        // otherwise it requests the grant and returns false.
        boolean isAllPermissionAvailable = false;
        int callPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);

        if (callPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            isAllPermissionAvailable = true;
        } else if (!isAllPermissionAvailable) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    Constants.CALL_PHONE);
        }
        return isAllPermissionAvailable;
    }

    private void getCallDialer(String mobile) {
        // ACTION_CALL places the call at once instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // tel: URI built from the lead's first phone number.
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Builds the toolbar each time it is called: the search box, the notification badge, and the
     * export and share items with their visibility rules.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clearing first lets this run again from tag deletion without duplicating items. The
        // more-options export item and share start hidden, and search is shown.
        menu.clear();
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem item1 = menu.findItem(R.id.more_options);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.share);
        item2.setVisible(false);

        MenuItem item3 = menu.findItem(R.id.action_search);
        item3.setVisible(true);
        // Styles the action search box: white hint and text, a white clear icon, and custom clear
        // and search icons.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item3);
        SearchView.SearchAutoComplete queryTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        queryTextView.setHintTextColor(getResources().getColor(android.R.color.white));
        queryTextView.setTextSize(14);
        queryTextView.setTextColor(getResources().getColor(android.R.color.white));
        ImageView searchCloseIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
        searchCloseIcon.setImageResource(R.drawable.ic_clear_black_24dp);
        ImageView searchView2 = (ImageView) searchView.findViewById(R.id.search_button);
        searchView2.setImageResource(R.drawable.ic_action_search);
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        try {
            // The cursor drawable is set through the private TextView field by reflection. Any
            // failure is ignored and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
        } catch (Exception e) {
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitting a query reopens the listing as bucket "19" with the query as search
                // text, keeping the selection-mode arguments when present. Returning false lets
                // the search view run its default action as well.
                Fragment fragment;
                if (selectDocument) {
                    fragment = LeadListingFragment.newInstance("19", query, shareDocumentModel, selectDocument, sendDocType, sendDocID);

                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                } else {
                    fragment = LeadListingFragment.newInstance("19", query);
                    ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());

                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Replaces the badge item with a layout holding a background image and count text. Both
        // click handlers below open the notifications screen.
        MenuItem item = menu.findItem(R.id.saved_badge);
        MenuItemCompat.setActionView(item, R.layout.counter_menuitem_layout);
        FrameLayout frameLayout = (FrameLayout) MenuItemCompat.getActionView(item);

        counterBackground = (ImageView) frameLayout.findViewById(R.id.counterBackground);
        count = (TextView) frameLayout.findViewById(R.id.count);

        // total is 0 until a notification reply arrives, so the badge starts blank.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }

        // Requests the count with this fragment as listener, so the reply comes back through
        // processResponse.
        HelperFunction.populateNotification(getActivity(), this);

        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                ((MainActivity) getActivity()).loadChildFragment(
                        notificationFragment, null, NotificationFragment.class.getName());

            }
        });

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                ((MainActivity) getActivity()).loadChildFragment(
                        notificationFragment, null, NotificationFragment.class.getName());
                return true;
            }
        });

        // User login type
        String Agent_type = SalesDocketUserSpace.getInstance(
                getActivity()
        ).getType();

        // Export rule based on mParam3's lead_status, split on commas with surrounding spaces
        // trimmed. String.split drops trailing empty parts, so a value like "LOST,BOOKED," gives
        // two entries.
        String leadStatusValue = "";
        boolean leadstatus = false;
        List<String> leadData = new ArrayList<>();
        if (mParam3 != null && mParam3.has("lead_status")) {

            try {
                leadStatusValue = mParam3.getString("lead_status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            leadData = Arrays.asList(leadStatusValue.split("\\s*,\\s*"));

            // Single status selected
            if (leadData.size() == 1) {

                // One status: export is allowed unless that status is inactive, cancelled or cpa.
                for (int i = 0; i < leadData.size(); i++) {

                    if (leadData.get(i).equalsIgnoreCase("inactive") ||
                            leadData.get(i).equalsIgnoreCase("cancelled") ||
                            leadData.get(i).equalsIgnoreCase("cpa")) {
                        leadstatus = false;
                     }else{
                        leadstatus = true;
                    }
                }

            } else if (leadData.size() == 2) {

                // Two statuses: each entry can change the flag, and the later one wins when it
                // names a listed value. Examples: "epr, lost" gives true, since lost leaves the
                // flag as it was; "epr, cpa" gives false; "lost, booked" stays false. Three or
                // more statuses give false.
                for (int i = 0; i < leadData.size(); i++) {

                    if (leadData.get(i).equalsIgnoreCase("inactive") ||
                            leadData.get(i).equalsIgnoreCase("cancelled") ||
                            leadData.get(i).equalsIgnoreCase("cpa")) {
                        leadstatus = false;
                     } else if (leadData.get(i).equalsIgnoreCase("epr") ||
                            leadData.get(i).equalsIgnoreCase("registered")) {
                        leadstatus = true;
                    }
                }

            } else {
                leadstatus = false;
            }
        } else {
            leadstatus = false;
        }

        // Export shows only on bucket "22", with an allowed status set, for sales managers and
        // admins. Clicking it exports the current mParam3.
        if (mParam1 != null && mParam1.equalsIgnoreCase("22") && leadData != null && leadData.size() > 0 && leadstatus) {

            if (mParam3 != null && mParam3.has("lead_status")) {

                if ((HelperFunction.checkStringEmpty(Agent_type) && Agent_type.equalsIgnoreCase(getString(R.string.sales_manager))) ||
                        (Agent_type.equalsIgnoreCase(getString(R.string.admin)))) {

                    item1.setVisible(true);
                    item2.setVisible(false);
                    item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            exportLeadList(mParam3);
                            return true;
                        }
                    });
                }
            }
        }

        // The share handler collects the adapter's selected leads and opens the send-document
        // screen for them.
        item2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Reads the list through the recycler view's current adapter, cast to
                // LeadListingListAdapter.
                List<LeadListingModel> leadList = ((LeadListingListAdapter) leadListingRecycleView.
                        getAdapter()).getLeadList();

                List<LeadListingModel> selectedList = new ArrayList<>();
                for (LeadListingModel model : leadList) {
                    if (model != null && model.isSelected()) {
                        selectedList.add(model);
                    }
                }

                Fragment fragment = SendDocumentFragment.newInstance("", "", selectedList, true);
                ((MainActivity) getActivity()).loadChildFragment(
                        fragment, null, SendDocumentFragment.class.getName());
                return true;
            }
        });

        // Keeps only the first menu and inflater, and hands the menu to the adapter at that point.
        if (this.menu == null) {
            this.menu = menu;
            if (mAdapter != null) {
                mAdapter.setMenu(menu);
            }
        }
        if (this.inflater == null) {
            this.inflater = inflater;
        }
    }

    /**
     * Updates the notification counter badge.
     */
    public void updateNotificationCounter(String counter, int resourceId) {
        // Relies on count, which onCreateOptionsMenu binds from the badge layout.
        count.setText(counter);
        count.setBackgroundResource(resourceId);
    }

    /**
     * Looks only at the last history entry. Its comment comes from the response JSON's comment
     * key, or else from the not-done reason, capitalized. The result is 1 when the comment
     * contains the automatic follow-up text and not "Showroom visit", and 0 otherwise. Because
     * capitalizing comes first, a comment starting "showroom visit" also counts as a showroom
     * visit.
     */
    private int getAutomaticCallCount() {

        int call = 0;
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {

            FollowupModel followupModel = callfollowupArrayList.get(callfollowupArrayList.size() - 1);
            if (followupModel != null) {
                JSONObject jsonObject = null;
                String remark = followupModel.getNotDoneReason();
                String comment = "";
                if (HelperFunction.checkStringEmpty(followupModel.getResponse())) {
                    String response = followupModel.getResponse();
                    try {
                        jsonObject = new JSONObject(response);
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_HISTORY.comment.name())) {
                            comment = jsonObject.getString(WebConstant.RES_LEAD_HISTORY.comment.name());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (HelperFunction.checkStringEmpty(comment)) {
                        comment = StringUtils.capitalize(comment);
                    } else if (HelperFunction.checkStringEmpty(remark)) {
                        comment = StringUtils.capitalize(remark);
                    }
                } else {
                    if (HelperFunction.checkStringEmpty(remark)) {
                        comment = StringUtils.capitalize(remark);
                    }
                }

                if (HelperFunction.checkStringEmpty(comment)) {
                    if (!comment.contains("Showroom visit")) {
                        if (comment.contains(getString(R.string.automatic_followup_scheduled))) {
                            call = 1;
                        } else {
                            call = 0;
                        }
                    } else {
                        call = 0;
                    }
                } else {
                    call = 0;
                }

            }
        }
        return call;
    }

    /**
     * True only when history exists and its last entry is an automatic follow-up. The result
     * enables the row's follow-up button.
     */
    private boolean setEnableDisableScheduleFollowup() {

        int automaticCallCount = getAutomaticCallCount();
        if (callfollowupArrayList != null && callfollowupArrayList.size() > 0) {
            if (automaticCallCount == 0) {
                return false;
            } else if (automaticCallCount == 1) {
                return true;
            }
        }

        return false;
    }

    // Merges the given status into the comma-separated status list, without duplicates
    private JSONObject setLeadStatusJSON(JSONObject data, String statusType, String status) {
        // Example: an existing "LOST," plus "closed" loses its comma, gets the new status
        // appended, is de-duplicated and is upper-cased to "LOST,CLOSED". The set is
        // case-sensitive before upper-casing, so "LOST" plus "lost" becomes "LOST,LOST", which
        // populateListingWithParam later reduces to "LOST,". An existing empty value stays empty
        // and the new status is not added. Returns null on JSONException.
        try {
            if (data != null && HelperFunction.hasJSON(data, statusType)) {
                String Initial_status = data.getString(statusType);
                Initial_status = Initial_status.replaceAll(",$", "");
                String newLeadStatus = "";
                if (HelperFunction.checkStringEmpty(Initial_status)) {
                    Initial_status = Initial_status + ",";
                    newLeadStatus = Initial_status + status;
                } else {
                    newLeadStatus = Initial_status;
                }

                String[] str = newLeadStatus.split(",");
                List<String> ls = new ArrayList<String>(Arrays.asList(str));
                Set<String> st = new LinkedHashSet<String>(ls);
                Iterator it = st.iterator();
                String result = "";
                while (it.hasNext()) {
                    result = result + it.next() + ",";
                }

                String finalResult = result.replaceAll(",$", "");
                data.put(statusType, finalResult.toUpperCase());
            } else {
                // A missing key stores the status upper-cased, for example "lost" becomes "LOST".
                data.put(statusType, String.valueOf(status.toUpperCase()));
            }
        } catch (JSONException e) {
            Log.e("LeadListingFragment",
                    e.getMessage(), e);
            return null;
        }

        return data;
    }

    /**
     * Requests both contact permissions but checks only WRITE_CONTACTS. Returns true only when
     * that one is already granted.
     */
    private boolean getContactPermission() {
        boolean allperission = false;
        int contactPermissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CONTACTS);

        if (contactPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            allperission = true;
        } else if (!allperission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    Constants.PERMISSION_REQUEST_CONTACT);
        }
        return allperission;
    }

    /**
     * On API 23 and up, shows an explanation dialog when the system suggests one, and requests
     * both contact permissions when that dialog is dismissed. The fragment's own
     * requestPermissions sends the result to onRequestPermissionsResult. Once the permission is
     * granted, or below API 23, it goes straight to getContact.
     */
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
                                    , Constants.PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}
                            ,
                            Constants.PERMISSION_REQUEST_CONTACT);
                }

            } else {

                getContact();
            }
        } else {
            getContact();

        }
    }

    /**
     * Saves the number as a device contact through ContactHelper with the "_sd" argument. On API
     * 23 and up without WRITE_CONTACTS, it requests the grant and skips this number.
     */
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

    /**
     * Copies the message to the clipboard and opens an SMS-style conversation for driver_num in
     * the app package set below, with the text as an extra. Request code 501 is only logged in
     * onActivityResult.
     */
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
        // Removes a saved contact through ContactHelper.
        ContactHelper.deleteContact(num, getActivity());
    }

    /**
     * Handles photo results from the camera and the gallery. Only RESULT_OK results are handled,
     * so a cancelled or failed pick changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    switch (requestCode) {
                        // camera capture
                        case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                            try {
                                // fileUri and mCurrentPhotoPath were set by loadImage before the
                                // camera started. The image is shown from the file path in
                                // currentImageView.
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

                                // When the photo belongs to the customer photo view, its URI
                                // becomes the upload source and the hint text gives way to the
                                // remove button.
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
                        case PICK_FROM_FILE:
                            // Gallery pick. The returned content URI is first opened for a
                            // bounds-only decode, which reads the image size without allocating
                            // pixels, and the stream is closed in finally. A missing file throws
                            // FileNotFoundException, which is caught below.
                            mImageCaptureUri = data.getData();
                            if (mImageCaptureUri != null) {
                                InputStream pickedStream = getActivity().getContentResolver()
                                        .openInputStream(mImageCaptureUri);
                                BitmapFactory.Options boundsOnly = new BitmapFactory.Options();
                                boundsOnly.inJustDecodeBounds = true;
                                try {
                                    BitmapFactory.decodeStream(pickedStream, null, boundsOnly);
                                } finally {
                                    IOUtils.closeQuietly(pickedStream);
                                }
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
            // Both a missing picked file and running out of memory while decoding are logged, and
            // the screen stays as it was.
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * GET to the lead's leadhistory URL with empty params. The reply is handled as LEAD_HISTORY
     * and opens the test-drive dialog.
     */
    private void getLeadHistory(int leadId) {
        try {
            WebHandler webhandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadId + "/leadhistory");
            request.setParams(new JSONObject());
            request.setResponseType(Constants.RESPONSE_TYPE.LEAD_HISTORY);
            webhandler.execute(request);
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage(), ex);
        }
    }

    /**
     * Inflates the delivery photo dialog and lets deliveryCeremonyPic wire and show it.
     */
    private void deliveryCeremonyPicAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.delivery_ceremony_dialog, null);
        builder.setView(dialogView);
        deliveryCeremonyPic(dialogView, builder);
    }

    /**
     * model is the prior test-drive entry, or null when the lead has none. The dialog is prefilled
     * from it.
     */
    private void addTestDrive(FollowupModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.test_drive_dialog, null);
        builder.setView(dialogView);
        initTestDriveValue(model, dialogView, builder);

    }

    /**
     * Binds the photo views into fields so that onActivityResult can update them. Tapping the
     * image opens the picker for that view. The remove button resets the view to its background
     * colour and clears the path and the URI.
     */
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

        // Send uploads only when a photo URI is set. Without one, the dialog just closes.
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

        // Binds the test-drive dialog's views. The car-used spinner is a field because the MODEL2
        // reply fills it later.
        final EditText whenTestDriveEditText = (EditText) dialogView.findViewById(R.id.whenTestDriveEditText);
        final EditText otherReasonEditText = (EditText) dialogView.findViewById(R.id.otherReasonEditText);

        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.nameEditText);
        final Spinner carSpinner = (Spinner) dialogView.findViewById(R.id.testDriveNoReasonSpinner);
        carUsedTestDriveSpinner = (Spinner) dialogView.findViewById(R.id.carUsedTestDriveSpinner);
        RadioButton yesTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.yesTestDriveRadioButton);
        RadioButton noTestDriveRadioButton = (RadioButton) dialogView.findViewById(R.id.noTestDriveRadioButton);
        final LinearLayout testDriveNoLinearLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveNoLinearLayout);
        final LinearLayout testDriveLinerLayout = (LinearLayout) dialogView.findViewById(R.id.testDriveLinerLayout);

        // The reason spinner is filled from test_drive_no_array. The Done check treats its index 0
        // as no choice made.
        populateSpinner(carSpinner, R.array.test_drive_no_array);

        // Prefills whom with the lead's salutation, first name and last name, each capitalized and
        // separated by spaces. The names come from the shared leadListingModel.
        String saluation = HelperFunction.checkStringEmpty(leadListingModel.getSalutation()) ? StringUtils.capitalize(leadListingModel.getSalutation()) + " " : "";
        String first_name = HelperFunction.checkStringEmpty(leadListingModel.getFirstName()) ? StringUtils.capitalize(leadListingModel.getFirstName()) + " " : "";
        String last_name = HelperFunction.checkStringEmpty(leadListingModel.getLastName()) ? StringUtils.capitalize(leadListingModel.getLastName()) : "";
        String name = saluation + first_name + last_name;
        if (HelperFunction.checkStringEmpty(name)) {
            nameEditText.setText(name.trim());
        }

        // With a prior entry of status "1", the dialog shows the yes layout with the stored whom
        // and the date part of when, reformatted from yyyy-MM-dd to dd-MMM-yyyy. A stored car_used
        // also triggers the car list fetch for preselection.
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
                    // Any other status looks up the not-done reason in the reason array. With no
                    // match, or a match at index 0, the last array entry is selected and the
                    // reason text is shown in the other-reason box.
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
                // Tapping the date field opens the date picker, which is given this field to write
                // into.
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(whenTestDriveEditText, 1);
                datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        // The free-text reason box is shown only while "Others" is chosen. Position 0 is the
        // prompt.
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

        // Switching the answer swaps the yes and no layouts and records testdrivestatus.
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

        // Choosing yes fetches the car list, and the MODEL2 reply fills the car-used spinner.
        yesTestDriveRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carUsedSpinner();
            }
        });

        // Done validates before posting. Yes needs a date, a car beyond the prompt and a name. No
        // needs a reason, plus text when that reason is "others". The lead id comes from the prior
        // entry when one exists, and from selectedLeadId otherwise.
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String whenTestDrive = whenTestDriveEditText.getText().toString();
                String toWhom = nameEditText.getText().toString();
                int selectedId = testDriveGivenRadioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) dialogView.findViewById(selectedId);

                String otherReason = otherReasonEditText.getText().toString();

                // Compares with the radio button's label, so the layout's yes label must read
                // exactly "Yes".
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

    /**
     * Posts a test_drive history entry to the lead's createleadhistory URL, and the TEST_DRIVE
     * reply then triggers finalWebCall. testdrivestatus is set again from the checked radio label,
     * which finalWebCall reads.
     */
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
                // The car name is the selected spinner text, so the list must have loaded. The
                // prompt at position 0 is rejected by Done.
                String carUsedSpinnerString = carUsedTestDriveSpinner.getSelectedItem().toString();
                // The picked date is read as dd-MMM-yyyy in the default locale and sent as
                // yyyy-MM-dd HH:mm:ss, so the time is 00:00:00. A parse failure reaches the outer
                // catch and nothing is sent.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                Date date = simpleDateFormat.parse(whenTestDriveEditTextString);
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = simpleDateFormat.format(date);
                try {
                    WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
                    YCRequest request = new YCRequest();
                    request.setListener(this);
                    request.setMethod(HTTP_METHOD.POSTTEST);
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadId + "/createleadhistory");
                    List<NameValuePair> namevalPair = new ArrayList();
                    namevalPair.add(new BasicNameValuePair("when", s.toString()));
                    // Yes sends when, response[car_used] as a bracketed form key, whom, the type
                    // and status 1. The no branch sends the reason, the type and status 2.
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
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadId + "/createleadhistory");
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

    /**
     * Fills a spinner from a string array resource using the platform's simple item layouts.
     */
    private void populateSpinner(Spinner spinner, int id) {
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter(this.getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(id));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void getContact() {

    }

    /**
     * Patches the lead's test-drive flag once the history entry succeeds: a POST carrying _method
     * PATCH to the lead URL built from selectedLeadId, with is_testdrive_given "1" for yes and "0"
     * otherwise. The flag is left out when testdrivestatus is empty. The reply is handled as
     * CREATE_LEAD.
     */
    private void finalWebCall() {
        WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
        YCRequest request = new YCRequest();
        request.setListener(this);
        request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + selectedLeadId);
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

    /**
     * Requests products of the current organization only, returned as product entries. The MODEL2
     * reply fills the car-used spinner.
     */
    public void carUsedSpinner() {
        try {
            WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(false));
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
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

    /**
     * Chooser for the photo source: the camera after a feature check, the gallery with
     * PICK_FROM_FILE, a preview of the current image, or cancel.
     */
    private void selectImage() {
        final CharSequence[] items = { "Take Photo", "Choose from Library", "Preview", "Cancel" };

        // Uses the platform AlertDialog builder here, while the other dialogs in this class use
        // the support one.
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
                    startActivityForResult(intent, PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a bitmap drawable. For the customer photo view, the URI is
                    // passed as text under path.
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

    /**
     * Checks grants before the camera opens: storage first, then camera, requesting one at a time.
     * onRequestPermissionsResult comes back here or goes on to loadImage, and with both granted
     * this opens the camera. A check result of 0 means granted, the value of PERMISSION_GRANTED.
     */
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
                            Constants.REQUEST_WRITE_STORAGE);

        } else if (!permission[1]) {
            ActivityCompat
                    .requestPermissions(
                            getActivity(),
                            new String[] { Manifest.permission.CAMERA },
                            Constants.REQUEST_CAMERA);
        } else
            loadImage();
    }

    /**
     * FEATURE_CAMERA reports a rear-facing camera.
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the capture target and starts the camera. It uses Pictures/SalesDocket on mounted
     * external storage, or a SalesDocket folder in the app's files otherwise, and a failed mkdirs
     * is only logged. The file name is IMG_ plus a timestamp to the second, so two captures within
     * the same second share one file.
     */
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
        // Grants the named camera package read and write access to the URI, and the intent carries
        // the same flags for whichever camera app resolves it. Nothing starts when no app can
        // capture.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image into this file instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        // Only the mounted state counts as writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean getStoragePermission() {
        // Returns whether storage writing is granted, and requests it when it is not.
        boolean permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission)
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    Constants.REQUEST_WRITE_STORAGE);
        return permission;
    }

    /**
     * Appends the URI under key, creating the list when it is absent or null. Example: an empty
     * map plus (customer_pic, u1) gives {customer_pic: [u1]}, and adding u2 then gives [u1, u2].
     */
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

    /**
     * Uploads the delivery photo for leadListingModel's delivery: a POST with _method PATCH, the
     * lead id, and the delivery's salutation and names. The CREATE_DELIVERY reply then sends the
     * thank-you note.
     */
    public void sendCustomerPic() {
        if (leadListingModel != null && leadListingModel.getDeliveryId() > 0) {
            int deliveryId = leadListingModel.getDeliveryId();
            if (deliveryId > 0) {
                WebHandler webHandler = new WebHandler(this.getActivity(), Boolean.valueOf(true));
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + deliveryId + "/update");
                request.setMethod(HTTP_METHOD.POSTTEST);
                List<NameValuePair> namevalPair = new ArrayList(2);
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.lead_id.name(), Integer.toString(leadListingModel.getId())));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.first_name.name(), leadListingModel.getFirstNameDelivery()));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.last_name.name(), leadListingModel.getLastNameDelivery()));
                namevalPair.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD.salutation.name(), leadListingModel.getSalutationDelivery()));
                Map<String, ArrayList<Uri>> multimap = new LinkedHashMap<String, ArrayList<Uri>>();
                if (customerPhotoImageUri != null) {
                    // With a photo the request switches to multipart, carrying the file under
                    // customer_pic beside the name pairs. Without one it stays a plain form POST.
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
