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

/**
 * Every setup value reaches this fragment through the arguments Bundle written by the newInstance
 * factories, and onCreate reads it back.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener
{

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Request codes (100, 3 and 12) must stay distinct so that returned results can be told apart.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";

    String dialNumber;
    private boolean status1 = false;
    private boolean status2 = false;
    private static final int PICK_FROM_FILE = 3;

    private String mParam1;
    private String mParam2;
    private JSONObject mParam3;
    private String CONSTANT_CHANGE_STATUS = "BOOKED";

    private ArrayList<LeadListingModel> leadListingArrayList;
    private ArrayList<String> modelArray2;

    private RecyclerView leadListingRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LeadListingListAdapter mAdapter;
    private LeadMasterModel leadMasterModel;
    private int selectedLeadId;

    private int total;
    private TextView recordsCountTextView;
    private ImageView counterBackground;
    private TextView count;
    private TextView filterTextView;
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
    private int mSelectedSortByKey = 0;
    private int mSelectedSortOrderKey = 1;
    private String order_by;

    private Button searchButtonOk;
    private Button searchButtonCancel;
    private Button searchButton;
    private Spinner searchBySpinner;
    private EditText searchTerm;
    private int mSelectedSearchKey = 0;
    private String searchByKey = "";

    private Button filterButton;
    private Button filterButtonOk;
    private Button filterButtonCancel;
    private Spinner filterLeadStateSpinner;
    private Spinner filterLeadSourceSpinner;
    private String carUsed;
    private int mSelectedFilterByKey = 0;
    private int mSelectedFilterOrderKey = 1;
    private SwitchCompat filterLeadStateSwitch;
    private SwitchCompat filterLeadSourceSwitch;

    private String mSearchKey = "name";
    private String mSortByValue = "relevant";
    private String mSortOrderValue = "desc";
    private String mFilterLeadStateValue = "hot";
    private String mFilterLeadSourceValue = "Walk-In";


    private TagView tagGroup;
    /**
     * Keeps tags in insertion order and drops duplicates.
     */
    private Set<String> tags = new LinkedHashSet<String>();

    public LeadListingModel leadListingModel;
    private String testdrivestatus;
    private Spinner carUsedTestDriveSpinner;

    private String CONSTANTTESTDRIVEGIVENYES = "1";
    private String CONSTANTTESTDRIVEGIVENNO = "0";

    private ImageView customerPhotoImageView;
    private String customerPhotoPicturePath;
    private TextView customerPhotoImageTextView;
    /**
     * Keeps insertion order, so iteration follows the order in which entries were added.
     */
    private LinkedHashMap<String, String> modelMap2 = new LinkedHashMap<String, String>();
    private ImageView currentImageView = null;

    // User Photo
    private Uri customerPhotoImageUri;
    private ImageButton removeCustomerPhotoImageButton;

    private String mCurrentPhotoPath;
    private Uri mImageCaptureUri;
    private Uri fileUri;

    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private boolean selectAllCheckBoxStatus;
    private CheckBox selectAllCheckBox;

    MenuInflater inflater;
    Menu menu;
    MenuItem notificationItem;
    public Button sendButton;
    private Boolean selectDocument;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private String sendDocType;
    private String sendDocID;

    private ArrayList<FollowupModel> callfollowupArrayList = new ArrayList<FollowupModel>();
    private SalesDocketDBHelper salesDocketDBHelper;
    private String otherReason;
    private final int RECEIPTLEADLISTINGREQUESTCODE = 12;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LeadListingFragment.
     */
    public static LeadListingFragment newInstance(String param1, String param2, List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String doctype, String docID) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        args.putBoolean("selectDocument", selectDocument);
        // The list is stored as a Serializable, so its concrete type must implement Serializable.
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, doctype);
        args.putString(ARG_DOCID, docID);
        fragment.setArguments(args);
        return fragment;
    }

    public static LeadListingFragment newInstance(String param1, String param2) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * filterValue must not be null, because toString is called on it. It is kept as text and
     * parsed back into a JSONObject in onCreate.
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
     * Only ARG_PARAM3 is set, so mParam1, mParam2 and the document fields read as null in
     * onCreate.
     */
    public static LeadListingFragment newInstance(JSONObject current_filters) {
        LeadListingFragment fragment = new LeadListingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, current_filters.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * current_filters is dereferenced and must not be null. Its text is stored under both
     * ARG_PARAM3 and "current_filters".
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
     * This variant stores a serializable value under ARG_PARAM3, where the other factories store
     * JSON text.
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
     * The framework re-creates fragments through this constructor and then restores the arguments
     * Bundle. All setup state must therefore go through setArguments, not through constructor
     * parameters.
     */
    public LeadListingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image options below are built only inside this check, so defaultOptionUser stays
        // null for a fragment created without arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sendDocType = getArguments().getString(ARG_DOCTYPE);
            sendDocID = getArguments().getString(ARG_DOCID);
            // Absent in the factories that take no share list, so this can be null. A list that
            // was stored must come back as an ArrayList for this cast to succeed.
            shareDocumentModel = (ArrayList<ShareDocumentModel>) getArguments().getSerializable("sharemodel");
            // Defaults to false when the key was never stored.
            selectDocument = getArguments().getBoolean("selectDocument");
            // When the fragment comes from the redirect factory, this key holds a serializable
            // value rather than a string, so getString returns null here and mParam3 stays null.
            if (getArguments().getString(ARG_PARAM3) != null) {
                try {
                    // If the stored text is not valid JSON, the exception is only printed and
                    // mParam3 stays null.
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
        // Created whether or not arguments exist. getActivity() is non-null here because onCreate
        // runs after the fragment is attached.
        salesDocketDBHelper = new SalesDocketDBHelper(getActivity());
    }

}
