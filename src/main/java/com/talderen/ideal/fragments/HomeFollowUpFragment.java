/*
 * Runs a follow-up form for one sales lead: the user marks a visit done or not done, picks a lead
 * status, may attach two photos and a next follow-up slot, then saves. onCreateView requests the
 * lead details and the product model list, and picking a model requests its variants; every server
 * reply comes back through processResponse, dispatched by response type. Saving takes two
 * requests: leadHistory posts the history record, and only a CREATE_LEAD_HISTORY reply with status
 * "1" starts the second one, chosen by the visible panel and the checked status. Click handlers
 * and the reply handler share state through fields such as statuss, clicked, modelkey, variantkey,
 * workflowid and the photo URIs.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebConstant.HTTP_METHOD;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_CHANGE_STATUS;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that every request built here with setListener(this) reports
 * back into processResponse on this fragment instance.
 */
public class HomeFollowUpFragment extends Fragment implements WebHandlerListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String PRODUCT = "product";
    public static final String VARIANT = "variant";
    /**
     * Becomes true the first time Not done is tapped, and only that handler assigns it; while
     * true, leadHistory reads the not-done reason group, otherwise it sends an empty reason.
     */
    Boolean clicked = false;
    private String mParam1;
    private String mParam2;
    /**
     * Actor ID sent with follow-up requests; createFollowUp and callFollowUp overwrite it from the
     * stored user ID and put this default back when the stored value is "-1".
     */
    private String actorID = "30";
    /**
     * Server ID of the lead, taken from the loaded lead model or parsed from the first argument;
     * it forms part of every history, status and follow-up URL and stays 0 when neither source
     * supplies one.
     */
    private int leadID;
    private View rootView;
    LinearLayout doneLayout;
    private Button doneButton;
    LinearLayout notdoneLayout;
    private Button notdoneButton;
    private TextView leadStatusTextView;
    private RadioGroup leadstatusTypeRadioGroup;
    private RadioButton activeRadioButton;
    private RadioButton lostRadioButton;
    private RadioButton closedRadioButton;
    private EditText customerRemarkEditText;
    LinearLayout lostLayout;
    private RadioGroup leadlostTypeRadioGroup;
    private RadioButton competitorRadioButton;
    private RadioButton codealerRadioButton;
    private EditText codealernameEditText;
    private LinearLayout actionButtonLayout;
    private Button saveButton;
    private Button cancelButton;
    private ImageButton callButton;
    /**
     * 1 after Done, 2 after Not done; sent as the history status, and the value 2 is one of the
     * checks the history reply needs before it creates a call follow-up.
     */
    private int statuss = 1;
    LinearLayout activeCustomerCommentLayout;
    LinearLayout leadstatusLayout;
    private Spinner modelSpinner,reasonSpinner,variantSpinner;
    private RadioGroup nextfollowupTypeRadioGroup;
    private RadioButton homeVisitRadioButton;
    private RadioButton showroomVisitRadioButton;
    private RadioButton callRadioButton;
    /**
     * Server ID of the chosen model, found by looking up the spinner text in modelMap; it is the
     * product filter of the variant request.
     */
    private String modelkey;
    /**
     * Server ID of the chosen variant, sent as lost_to_variant_id; it stays null until a variant
     * past the prompt entry is picked.
     */
    private String variantkey;
    private String model_selected;
    private String variant_selected;
    /**
     * Maps model ID to display name and is rebuilt from each MODEL reply; lookups go from name
     * back to ID, and the insertion order decides which ID wins when two share a name.
     */
    private LinkedHashMap<String, String> modelMap = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> variantMap = new LinkedHashMap<String, String>();
    LeadModel repopulatedatamodel;
    /**
     * Count selection callbacks per spinner; the listeners act only from the third callback on,
     * which skips the ones a Spinner raises by itself while adapters are being set.
     */
    int checkModelCount = 0;
    int checkVariantCount = 0;
    /**
     * Workflow ID sent with the history record; 0 until initValue fills it from a LEAD_DETAIL
     * reply, so a save before that reply sends 0.
     */
    private int workflowid;
    private OnFragmentInteractionListener mListener;
    LinearLayout nextfollowupLayout, leadstatus, reasonLayout, codealerLayout, competitorLayout, competitormodelvariantLayout, scheduleLayout, pictureLayout;
    private LeadMasterModel leadMasterModel;
    private ArrayList<String> variantArray;
    private ArrayList<String> modelArray;
    private EditText visit_date;
    private EditText visit_by;
    private RadioGroup homefollowupnotdoneTypeRadioGroup;
    private TextInputLayout visitDateTextInputLayout;
    private TextInputLayout visitByTextInputLayout;
    private TextInputLayout customerRemarkEditTextTextInputLayout;
    String notdonereason;
    String customerRemark;
    private FrameLayout slotfirstLayout;
    private TextInputLayout slotDateTextInputLayout;
    private EditText slotDateEditText;
    private ImageButton slotButton;
    private FrameLayout slotsecondLayout;
    private TextInputLayout slotTimeTextInputLayout;
    private EditText slotTimeEditText;
    private ImageButton slotButton2;
    private RadioButton home_visit_not_reason_one;
    private RadioButton home_visit_not_reason_two;
    private RadioButton home_visit_not_reason_three;
    private ImageView homevisitfirstImageView;
    private TextView rcFrontImageTextView;
    private ImageButton removeFrontRCImageImageButton;
    /**
     * Static, so these lists belong to the class and are shared by every instance of the fragment;
     * the remove buttons replace them with new empty lists.
     */
    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<String>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<String>();
    /**
     * URI of the photo in the first slot (rcbackImageUri holds the second); when non-null,
     * leadHistory attaches it and switches to multipart, and Preview passes it on as a string.
     */
    public Uri rcFrontImageUri;
    /**
     * Request code onActivityResult uses to recognize a camera capture, as opposed to
     * PICK_FROM_FILE for a gallery pick.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private ImageView homevisitsecondImageView;
    private TextView rcBackImageTextView;
    private ImageButton removeBackRCImageImageButton;
    public Uri rcbackImageUri;
    private static final int PICK_FROM_FILE = 3;
    private Uri mImageCaptureUri;
    /**
     * Target file for the camera app, set by loadImage before the capture intent starts; with
     * EXTRA_OUTPUT the camera writes there, so onActivityResult reads the photo from this field.
     */
    private Uri fileUri;
    /**
     * Holds the time chosen in the time dialog; updateDisplay changes only its hour and minute,
     * and the dialog's Done button formats it back into the slot time field.
     */
    final Calendar mCalendar = Calendar.getInstance();
    Calendar c;
    int model_position,variant_position;
    public HomeFollowUpFragment() {
        // Required empty public constructor
    }
    /**
     * Packs both strings into the argument bundle, which the fragment keeps across re-creation;
     * onCreate reads them back and onCreateView treats param1 as a numeric lead ID.
     */
    public static HomeFollowUpFragment newInstance(String param1, String param2) {
        HomeFollowUpFragment fragment = new HomeFollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are copied here because onCreate runs before onCreateView, which needs mParam1
        // to choose which lead to load.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated and initViews run before any listener below is attached,
        // since each listener is set on a field that initViews fills.
        rootView = inflater.inflate(R.layout.fragment_home_follow_up, container, false);
        initViews();

        // leadMasterModel is assigned only in the LEAD_DETAIL branch of processResponse, so on a
        // first creation the else branch applies; either way the lead details arrive later,
        // asynchronously, through processResponse.
        if (leadMasterModel != null) {
            leadMasterModel.getExistingProductModel();
            leadMasterModel.getProductModelArrayList();
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else {
            // mParam1 is used only when it is not "0"; for example "42" requests lead 42, while
            // text that is not a decimal number makes Integer.parseInt throw
            // NumberFormatException.
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }

        // The resource arrays fill the spinners at once; the model and variant spinners are
        // refilled later, when the MODEL and VARIANT replies replace their adapters with server
        // data.
        populateSpinner(reasonSpinner, R.array.reason_array);
        populateSpinner(variantSpinner, R.array.variant_array);
        populateSpinner(modelSpinner, R.array.model_array);
        populateModelSpinner();

        // Save starts only the history request; the follow-up or status-change request is sent
        // from processResponse after that request succeeds.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                leadHistory();
            }
        });

        // Cancel discards the form and asks the host, which must be a MainActivity, to show the
        // dashboard; nothing is sent to the server.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment homeFragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(homeFragment, null, DashBoardFragment.class.getName());

            }
        });
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                checkModelCount++;
                // A pick counts only from the third callback onward and only past position 0,
                // which holds the prompt the MODEL reply puts first; so spinner position i matches
                // item i-1 of the reply data.
                if (checkModelCount > 2 && position > 0) {
                    model_selected = modelSpinner.getItemAtPosition(position).toString();
                    model_position = position;
                    if (model_selected != null) {
                        if (modelMap != null && modelMap.containsValue(model_selected)) {
                            // Reverse lookup of the ID by display name, ignoring case; the loop
                            // does not stop at a match, so the last matching ID wins. With
                            // {"12":"Alpha","15":"Beta"} and Beta chosen, modelkey becomes "15";
                            // with no match it keeps its previous value.
                            for (Object c : modelMap.keySet()) {
                                if (modelMap.get(c).equalsIgnoreCase(model_selected)) {

                                    modelkey = (String) c;
                                }
                            }
                        }

                        // A found key starts the VARIANT request, whose reply replaces the variant
                        // spinner's adapter and list.
                        if (modelkey != null) {
                            variantSpinner();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View v, int position, long id) {
                checkVariantCount++;
                // Same gate as the model spinner: the first two callbacks and the prompt at
                // position 0 are ignored, then the chosen name is mapped back to its ID through
                // variantMap, with the last match winning.
                if (checkVariantCount > 2 && position > 0) {
                    variant_selected = parentView.getItemAtPosition(position).toString();
                    if (variant_selected != null) {
                        if (variantMap != null && variantMap.containsValue(variant_selected)) {
                            for (Object c : variantMap.keySet()) {
                                if (variantMap.get(c).equalsIgnoreCase(variant_selected)) {
                                    variantkey = (String) c;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The status radios only switch panels: Active shows the remark and the next follow-up,
        // Lost shows the lost-to panel with competitor model and variant, Closed shows the reason
        // spinner. The checked radio is read again at save time and when the history reply
        // arrives.
        activeRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.VISIBLE);
            }
        });
        lostRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                competitormodelvariantLayout.setVisibility(View.VISIBLE);
            }
        });
        closedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.GONE);
            }
        });
        // The co-dealer and competitor radios swap between the co-dealer name field and the
        // competitor panel while keeping the lost panel open.
        codealerRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.VISIBLE);
                competitorLayout.setVisibility(View.GONE);
            }
        });
        competitorRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.VISIBLE);
            }
        });


        // Done restores the done layout and sets statuss to 1; the next follow-up panel is hidden
        // again when Lost or Closed is already checked, so the panels keep matching the status
        // radios.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayout.setVisibility(View.VISIBLE);
                doneLayout.setVisibility(View.VISIBLE);
                notdoneLayout.setVisibility(View.GONE);
                leadstatusLayout.setVisibility(View.VISIBLE);
                activeCustomerCommentLayout.setVisibility(View.VISIBLE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
                nextfollowupLayout.setVisibility(View.VISIBLE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                statuss = 1;
                if (lostRadioButton.isChecked()) {
                    nextfollowupLayout.setVisibility(View.GONE);
                }
                if (closedRadioButton.isChecked()) {
                    nextfollowupLayout.setVisibility(View.GONE);
                }

            }
        });

        // Not done leaves only the not-done reasons and the action buttons visible and sets
        // statuss to 2; the history reply checks this layout together with statuss before it
        // creates a call follow-up.
        notdoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked = true;
                pictureLayout.setVisibility(View.GONE);
                doneLayout.setVisibility(View.GONE);
                notdoneLayout.setVisibility(View.VISIBLE);
                leadstatusLayout.setVisibility(View.GONE);
                activeCustomerCommentLayout.setVisibility(View.GONE);
                lostLayout.setVisibility(View.GONE);
                reasonLayout.setVisibility(View.GONE);
                codealerLayout.setVisibility(View.GONE);
                competitorLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.GONE);
                nextfollowupLayout.setVisibility(View.GONE);
                actionButtonLayout.setVisibility(View.VISIBLE);
                statuss = 2;
            }
        });


        // The visit date dialog allows dates up to today only, while the slot date dialog below
        // allows today through 15 days ahead.
        visit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog2();
            }
        });

        slotDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateDialog();
            }
        });
        slotTimeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeDialog();
            }
        });


        // Each photo slot stores itself in currentImageView before the chooser opens, because the
        // capture, pick and preview results are applied to whichever slot is held there.
        homevisitfirstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });
        homevisitsecondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // Removing a photo restores the placeholder and clears the URI, so leadHistory no longer
        // attaches it; with both slots cleared the history goes out without multipart.
        removeFrontRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitfirstImageView.setImageDrawable(null);
                homevisitfirstImageView.setImageResource(R.color.bg_registration1);
                rcFrontImageTextView.setVisibility(View.VISIBLE);
                removeFrontRCImageImageButton.setVisibility(View.GONE);
                rcFrontImagePathArray = new ArrayList<String>();
                rcFrontPicturePath = "";
                rcFrontImageUri = null;
            }
        });

        removeBackRCImageImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homevisitsecondImageView.setImageDrawable(null);
                homevisitsecondImageView.setImageResource(R.color.bg_registration1);
                rcBackImageTextView.setVisibility(View.VISIBLE);
                removeBackRCImageImageButton.setVisibility(View.GONE);
                rcBackImagePathArray = new ArrayList<String>();
                rcBackPicturePath = "";
                rcbackImageUri = null;
            }
        });

        // Defaults: the slot date and the visit date both show tomorrow, and the slot time shows
        // 10:00 AM. These texts use the same patterns that the dialogs and createFollowUp parse
        // back.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        // Adding one day rolls over into the next month or year when needed, since Calendar.add
        // adjusts the larger fields.
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 10);
        calendar1.set(Calendar.MINUTE, 00);

        String showDate = sdf.format(calendar.getTime());
        String showTime = sdf1.format(calendar1.getTime());
        slotDateEditText.setText(showDate);
        slotTimeEditText.setText(showTime);
        visit_date.setText(showDate);

        return rootView;

    }


    /**
     * Binds every view field from rootView by ID; it must run after inflation and before any field
     * is used, since the listeners in onCreateView and the save path dereference these fields.
     */
    private void initViews() {

        doneButton = (Button) rootView.findViewById(R.id.doneButton);
        notdoneButton = (Button) rootView.findViewById(R.id.notdoneButton);
        doneLayout = (LinearLayout) rootView.findViewById(R.id.doneLayout);
        notdoneLayout = (LinearLayout) rootView.findViewById(R.id.notdoneLayout);
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.pictureLayout);

        leadStatusTextView = (TextView) rootView.findViewById(R.id.leadStatusTextView);
        leadstatusTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadstatusTypeRadioGroup);
        activeRadioButton = (RadioButton) rootView.findViewById(R.id.activeRadioButton);
        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);
        closedRadioButton = (RadioButton) rootView.findViewById(R.id.closedRadioButton);
        customerRemarkEditText = (EditText) rootView.findViewById(R.id.customerRemarkEditText);

        leadlostTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.leadlostTypeRadioGroup);
        competitorRadioButton = (RadioButton) rootView.findViewById(R.id.competitorRadioButton);
        codealerRadioButton = (RadioButton) rootView.findViewById(R.id.codealerRadioButton);
        codealernameEditText = (EditText) rootView.findViewById(R.id.codealernameEditText);

        lostRadioButton = (RadioButton) rootView.findViewById(R.id.lostRadioButton);
        competitormodelvariantLayout = (LinearLayout) rootView.findViewById(R.id.competitormodelvariantLayout);
        modelSpinner = (Spinner) rootView.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) rootView.findViewById(R.id.variantSpinner);
        reasonSpinner = (Spinner) rootView.findViewById(R.id.reasonSpinner);
        nextfollowupTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.nextfollowupTypeRadioGroup);
        homeVisitRadioButton = (RadioButton) rootView.findViewById(R.id.homeVisitRadioButton);
        showroomVisitRadioButton = (RadioButton) rootView.findViewById(R.id.showroomVisitRadioButton);
        callRadioButton = (RadioButton) rootView.findViewById(R.id.callRadioButton);
        saveButton = (Button) rootView.findViewById(R.id.saveButton);
        cancelButton = (Button) rootView.findViewById(R.id.cancelButton);
        activeCustomerCommentLayout = (LinearLayout) rootView.findViewById(R.id.activeCustomerCommentLayout);
        leadstatusLayout = (LinearLayout) rootView.findViewById(R.id.leadstatusLayout);
        leadstatus = (LinearLayout) rootView.findViewById(R.id.leadstatus);
        lostLayout = (LinearLayout) rootView.findViewById(R.id.lostLayout);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        codealerLayout = (LinearLayout) rootView.findViewById(R.id.codealerLayout);
        competitorLayout = (LinearLayout) rootView.findViewById(R.id.competitorLayout);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.scheduleLayout);
        nextfollowupLayout = (LinearLayout) rootView.findViewById(R.id.nextfollowupLayout);
        visitDateTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.visitDateTextInputLayout);
        visit_date = (EditText) rootView.findViewById(R.id.visit_date);
        visitByTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.visitByTextInputLayout);
        visit_by = (EditText) rootView.findViewById(R.id.visit_by);
        homefollowupnotdoneTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.homefollowupnotdoneTypeRadioGroup);
        customerRemarkEditTextTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.customerRemarkEditTextTextInputLayout);

        slotfirstLayout = (FrameLayout) rootView.findViewById(R.id.slotfirstLayout);
        slotDateTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.slotDateTextInputLayout);
        slotDateEditText = (EditText) rootView.findViewById(R.id.slotDateEditText);
        slotButton = (ImageButton) rootView.findViewById(R.id.slotButton);
        slotsecondLayout = (FrameLayout) rootView.findViewById(R.id.slotsecondLayout);
        slotTimeTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.slotTimeTextInputLayout);
        slotTimeEditText = (EditText) rootView.findViewById(R.id.slotTimeEditText);
        slotButton2 = (ImageButton) rootView.findViewById(R.id.slotButton);
        home_visit_not_reason_one = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_one);
        home_visit_not_reason_two = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_two);
        home_visit_not_reason_three = (RadioButton) rootView.findViewById(R.id.home_visit_not_reason_three);

        homevisitfirstImageView = (ImageView) rootView.findViewById(R.id.homevisitfirstImageView);
        rcFrontImageTextView = (TextView) rootView.findViewById(R.id.rcFrontImageTextView);
        removeFrontRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeFrontRCImageImageButton);
        homevisitsecondImageView = (ImageView) rootView.findViewById(R.id.homevisitsecondImageView);
        rcBackImageTextView = (TextView) rootView.findViewById(R.id.rcBackImageTextView);
        removeBackRCImageImageButton = (ImageButton) rootView.findViewById(R.id.removeBackRCImageImageButton);
        actionButtonLayout = (LinearLayout) rootView.findViewById(R.id.actionButtonLayout);
    }

    /**
     * Forwards a URI to the host only while a listener is held; after onDetach clears it, calls do
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Dropping the listener on detach keeps the fragment from holding a reference to its former
     * host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }


    /**
     * Shows a four-item dialog and dispatches by comparing the tapped label; the labels in the
     * array and in the comparisons must stay identical, or a tap matches no branch and nothing
     * happens.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                // Take Photo first checks for a camera feature, then goes through the permission
                // steps in getOutputMediaFile before the camera app starts.
                if (items[item].equals("Take Photo")) {
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    }else{
                        captureImage();
                    }

                } else if (items[item].equals("Choose from Library")) {
                    // The gallery path asks for no runtime permission here; ACTION_GET_CONTENT
                    // with an image type lets the user pick from any provider, and the result
                    // returns with PICK_FROM_FILE.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.complete_action_using)), PICK_FROM_FILE);
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview needs a BitmapDrawable in the slot; the empty placeholder is set
                    // from a color resource, which is not a bitmap, so an empty slot gets the "No
                    // image" toast. The preview activity receives the stored URI as a string under
                    // "path".
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) currentImageView.getDrawable();
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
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
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera counts as having none here.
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
     * Entry point for Take Photo; the permission steps and the capture itself run in
     * getOutputMediaFile and loadImage.
     */
    private void captureImage() {
        getOutputMediaFile();
    }

    /**
     * Advances one permission step per call: without storage write it requests that and returns;
     * with it but without camera it requests camera and returns; with both it starts the capture.
     * Requests go to the host activity with REQUEST_WRITE_STORAGE and REQUEST_CAMERA, the codes
     * onRequestPermissionsResult below handles.
     */
    private void getOutputMediaFile() {
        int writePermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean canWrite = writePermissionCheck == PackageManager.PERMISSION_GRANTED;
        if (!canWrite) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            boolean canCamera = cameraPermissionCheck == PackageManager.PERMISSION_GRANTED;
            if (!canCamera) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }


    /**
     * Chooses where the photo file goes, names it, and starts the camera app with that file as the
     * capture output.
     */
    private void loadImage() {
        File mediaStorageDir;
        // With external storage mounted, the file goes into a fixed subfolder of the shared
        // Pictures directory; otherwise into a folder of the same name under the app's private
        // files directory.
        if (isExternalStorageWritable()) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            mediaStorageDir = new File(getActivity().getFilesDir(), "SalesDocket");
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is only logged, and the capture still starts with a path inside that
            // folder.
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ plus the local time to the second in yyyyMMdd_HHmmss form and .jpg, so
        // two captures within the same second get the same file name.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

        fileUri = Uri.fromFile(mediaFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // resolveActivity returns null when no app can handle the capture intent; then nothing
        // starts and no message is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; a read-only mount or removed storage returns false,
     * which sends loadImage to the private files directory.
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
        // fileUri is still null when no capture has started; putParcelable stores the null value
        // as is.
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Resumes the permission steps: a storage grant re-enters getOutputMediaFile, which then
        // checks the camera permission, and a camera grant goes straight to loadImage. An empty
        // grantResults array, which the platform delivers when a request is interrupted, is
        // treated as a denial and shows the long toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            case Constants.REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Slot the chooser was opened for; result and preview code compare its ID with the two slot
     * IDs to decide which URI field, prompt and remove button to update.
     */
    private ImageView currentImageView = null;
    String rcFrontPicturePath = "";
    String rcBackPicturePath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Context context = getActivity();
        // Only RESULT_OK is handled; a cancelled capture or pick leaves the slot and its URI as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

                try {
                    // The camera wrote to the file named in loadImage, so the photo is read from
                    // fileUri. Picasso shows it scaled to 500 by 500 pixels, while the stored URI
                    // still points at the full file.
                    mImageCaptureUri = fileUri;
                    if (mImageCaptureUri != null) {
                        Picasso.get().load(mImageCaptureUri).resize(500, 500).into(currentImageView);
                    }

                    // The slot's ID decides which URI field is set and which prompt text and
                    // remove button switch; the gallery branch below repeats the same steps.
                    if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                        rcFrontImageUri = mImageCaptureUri;

                        LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");

                        rcFrontImageTextView.setVisibility(View.GONE);
                        removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                    } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                        rcbackImageUri = mImageCaptureUri;
                        LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                        rcBackImageTextView.setVisibility(View.GONE);
                        removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == PICK_FROM_FILE) {
                // A gallery pick returns the chosen image's URI in data, and that URI is what gets
                // stored for the upload.
                mImageCaptureUri = data.getData();


                if (mImageCaptureUri != null) {
                    Picasso.get().load(mImageCaptureUri).resize(500, 500).into(currentImageView);
                }
                try {
                    if (currentImageView.getId() == homevisitfirstImageView.getId()) {
                        rcFrontImageUri = mImageCaptureUri;

                        LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");

                        rcFrontImageTextView.setVisibility(View.GONE);
                        removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                    } else if (currentImageView.getId() == homevisitsecondImageView.getId()) {
                        rcbackImageUri = mImageCaptureUri;
                        LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                        rcBackImageTextView.setVisibility(View.GONE);
                        removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses the combined date and time dialog with only the date picker shown; it opens on the
     * date already in the slot field and limits choices to today through 15 days ahead.
     */
    private void selectDateDialog() {
        final Dialog alert = new Dialog(getActivity());
        alert.setContentView(R.layout.date_time_picker_dialog);
        alert.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) alert.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) alert.findViewById(R.id.datePicker);
        Button doneButton = (Button) alert.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String date = slotDateEditText.getText().toString();
        Date selectedDate;
        // The preset and both limits sit inside the try, so slot text that fails to parse leaves
        // the picker on its default date with no limits. With today on the 10th of a 30-day month,
        // the last day offered is the 25th.
        try {
            selectedDate = sdf.parse(date);
            Calendar selectedDateCal = Calendar.getInstance();
            selectedDateCal.setTime(selectedDate);
            int year = selectedDateCal.get(Calendar.YEAR);
            int month = selectedDateCal.get(Calendar.MONTH);
            int day = selectedDateCal.get(Calendar.DAY_OF_MONTH);
            datePicker.updateDate(year, month, day);

            selectedDateCal = Calendar.getInstance();
            datePicker.setMinDate(selectedDateCal.getTimeInMillis());//set the current date as min date
            selectedDateCal.add(Calendar.DATE, 15);
            datePicker.setMaxDate(selectedDateCal.getTimeInMillis());//set 15 days from current date as max date.
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While a finger is down the parent is told not to intercept touches, so a scrolling
        // container cannot take over the picker's gesture; ACTION_UP lets it intercept again.
        // Returning false leaves the event to the picker itself.
        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });


        // The picker's year, month and day replace those of the current time, and the date is
        // written back as dd-MMM-yyyy with English month names, January becoming "Jan".
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String showDate = sdf.format(calendar.getTime());
                slotDateEditText.setText(showDate);
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Same dialog as selectDateDialog but bound to the visit date field; only a maximum of today
     * is set, so any past date can be chosen and no future one.
     */
    private void selectDateDialog2() {
        final Dialog alert1 = new Dialog(getActivity());
        alert1.setContentView(R.layout.date_time_picker_dialog);
        alert1.setTitle(getString(R.string.select_date));

        final TimePicker timePicker = (TimePicker) alert1.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) alert1.findViewById(R.id.datePicker);
        Button doneButton = (Button) alert1.findViewById(R.id.doneButton);

        timePicker.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String date = visit_date.getText().toString();
        Date selectedDate;
        try {
            selectedDate = sdf.parse(date);
            Calendar selectedDateCal = Calendar.getInstance();
            selectedDateCal.setTime(selectedDate);
            int year = selectedDateCal.get(Calendar.YEAR);
            int month = selectedDateCal.get(Calendar.MONTH);
            int day = selectedDateCal.get(Calendar.DAY_OF_MONTH);
            datePicker.updateDate(year, month, day);

            selectedDateCal = Calendar.getInstance();
            datePicker.setMaxDate(selectedDateCal.getTimeInMillis());//set the current date as max date.
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePicker.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.datePicker) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String showDate = sdf.format(calendar.getTime());
                visit_date.setText(showDate);
                alert1.dismiss();
            }
        });
        alert1.show();
    }

    /**
     * Shows the time picker in 24-hour mode, preset from the slot time text; mCalendar follows the
     * picker through updateDisplay, and Done writes mCalendar back to the slot field in 12-hour
     * form.
     */
    private void selectTimeDialog() {
        final Dialog alert = new Dialog(getActivity());
        alert.setContentView(R.layout.date_time_picker_dialog);
        alert.setTitle(getString(R.string.select_time));


        final TimePicker timePicker = (TimePicker) alert.findViewById(R.id.timePicker);
        final DatePicker datePicker = (DatePicker) alert.findViewById(R.id.datePicker);
        Button doneButton = (Button) alert.findViewById(R.id.doneButton);

        datePicker.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);

        timePicker.setIs24HourView(true);
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String timeString = slotTimeEditText.getText().toString();
        Date time;
        // The slot text is parsed with hh:mm a; the parsed hour and minute preset the picker and
        // are also copied into mCalendar by the updateDisplay call below, so Done without changes
        // writes the same time back.
        try {
            time = sdf.parse(timeString);
            c = Calendar.getInstance();
            c.setTime(time);
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateDisplay(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

        // Each picker change is copied into mCalendar: 14:05 sets hour 14 and minute 5, which Done
        // shows as 02:05 PM.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                updateDisplay(hourOfDay, minute);

            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats mCalendar with hh:mm a, the same pattern that createFollowUp later
                // parses.
                long millisecondsTime = mCalendar.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String showTime = sdf.format(millisecondsTime);
                slotTimeEditText.setText(showTime);
                alert.dismiss();
            }
        });

        // Find the current AM_PM button and add onClick

        View v = ((ViewGroup) timePicker.getChildAt(0)).getChildAt(2);
        // The AM/PM toggle is taken as the third child of the picker's first child; that depends
        // on the platform's picker layout, so the handler is added only when that child is a
        // Button.
        if (v instanceof Button) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("OnClickListener", "OnClickListener called");
                    if (v instanceof Button) {
                        Button b = (Button) v;
                        // Flipping the label also moves the hour by 12 to stay in step: 09 under
                        // AM becomes 21 under PM, and 21 under PM becomes 09 under AM; an hour
                        // already on the new side is left alone.
                        if (b.getText().equals("AM")) {
                            b.setText("PM");
                            if (timePicker.getCurrentHour() < 12) {
                                timePicker.setCurrentHour(timePicker.getCurrentHour() + 12);
                            }

                        } else {
                            b.setText("AM");
                            if (timePicker.getCurrentHour() >= 12) {
                                timePicker.setCurrentHour(timePicker.getCurrentHour() - 12);
                            }

                        }
                    }

                }
            });
        }

        alert.show();
    }

    /**
     * Keeps mCalendar's year, month and day and replaces only hour and minute; seconds stay as
     * they were, which has no effect because only hh:mm a is ever formatted from it.
     */
    private void updateDisplay(int hour, int minute) {

        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    /**
     * Wraps a string-array resource in a plain ArrayAdapter with the platform spinner layouts,
     * replacing the spinner's previous adapter and selection.
     */
    private void populateSpinner(Spinner dataSpinner, int itemArrayResId) {
        Resources res = getResources();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, res.getStringArray(itemArrayResId));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataSpinner.setAdapter(dataAdapter);
    }


    @Override
    public void processResponse(YCResponse response) {
        // Single callback for every request this fragment sends; a response flagged as an error is
        // ignored, and otherwise the branch follows the response type set on the request. Most
        // branches act only on status "1"; LEAD_DETAIL also shows the server's error text and
        // CREATE_LEAD_HISTORY shows a toast on "0".
        if (!response.isError()) {
            Log.i("Json reponse", "" + response.getResponseType());
            switch (response.getResponseType()) {
                case MODEL:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                // Rebuilds the map and the list from scratch with the prompt
                                // first, so list index i holds data item i-1. Data [{12, Alpha},
                                // {15, Beta}] gives the list [prompt, Alpha, Beta] and the map
                                // {12: Alpha, 15: Beta}.
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                modelMap = new LinkedHashMap<String, String>();
                                modelArray = new ArrayList<String>();
                                modelArray.add(getResources().getString(R.string.prompt_model));
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject groupJsonObject = dataArray.getJSONObject(i);
                                    String modelId = groupJsonObject.optString(WebConstant.RES_PARAM_FILTER.product_id.name(), null);
                                    String modelvariant = groupJsonObject.optString(WebConstant.RES_PARAM_FILTER.product.name(), null);
                                    modelMap.put(modelId, modelvariant);
                                    modelArray.add(modelvariant);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelArray);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                modelSpinner.setAdapter(dataAdapter);
                                // When repopulatedatamodel is set, the entry with the same model
                                // name is selected; the loop has no break, so the last equal entry
                                // wins.
                                if (repopulatedatamodel != null) {
                                    for (int i = 0; i < modelArray.size(); i++) {
                                        if (modelArray.get(i).equals(repopulatedatamodel.getModel_name())) {
                                            modelSpinner.setSelection(i);
                                        }
                                    }
                                }
                                dataAdapter.notifyDataSetChanged();

                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;
                case VARIANT:
                    // This branch runs only while the fragment has an activity, since the adapter
                    // and the prompt string both need it.
                    if (getActivity() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {

                                } else if (status.equalsIgnoreCase("1")) {
                                    // Same rebuild as the model list, with the variant prompt
                                    // first and the variant ID and name fields filling variantMap.
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    variantMap = new LinkedHashMap<String, String>();
                                    variantArray = new ArrayList<String>();
                                    variantArray.add(getResources().getString(R.string.prompt_variant));
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject groupJsonObject = dataArray.getJSONObject(i);
                                        String modelId = groupJsonObject.optString(WebConstant.RES_PARAM_FILTER.variant_id.name(), null);
                                        String modelvariant = groupJsonObject.optString(WebConstant.RES_PARAM_FILTER.variant.name(), null);
                                        variantMap.put(modelId, modelvariant);
                                        variantArray.add(modelvariant);
                                    }
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, variantArray);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    variantSpinner.setAdapter(dataAdapter);
                                    // With a lead loaded, the variant whose name equals the first
                                    // product model's variant name is selected; nothing is
                                    // selected when the lead has no product models.
                                    if (leadMasterModel != null) {
                                        for (int j = 0; j < variantArray.size(); j++) {
                                            if (leadMasterModel.getProductModelArrayList() != null && leadMasterModel.getProductModelArrayList().size() > 0) {
                                                String variant_name = leadMasterModel.getProductModelArrayList().get(0).getVariantName();
                                                if (variantArray.get(j).equals(variant_name)) {
                                                    variantSpinner.setSelection(j);
                                                }
                                            }

                                        }
                                    }
                                    dataAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                    }
                    break;

                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), "Error has occurred", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase("1")) {

                                // The second request follows the form state when the reply
                                // arrives, not when Save was tapped: done panel with Active
                                // creates the scheduled follow-up, done panel with Lost or Closed
                                // sends the status change, and not-done panel with statuss 2
                                // creates a call follow-up. With no status checked on the done
                                // path, nothing more is sent.
                                if (rootView.findViewById(R.id.doneLayout).getVisibility() == View.VISIBLE && rootView.findViewById(R.id.notdoneLayout).getVisibility() == View.GONE) {

                                    if (activeRadioButton.isChecked()) {

                                        createFollowUp();
                                    } else if (lostRadioButton.isChecked()) {

                                        getLostLeadDetails();
                                    } else if (closedRadioButton.isChecked()) {

                                        getLostLeadDetails();
                                    }
                                }
                                if (rootView.findViewById(R.id.notdoneLayout).getVisibility() == View.VISIBLE && rootView.findViewById(R.id.doneLayout).getVisibility() == View.GONE && statuss == 2) {
                                    callFollowUp();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;

                case CREATE_FOLLOWUP:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                            } else if (status.equalsIgnoreCase("1")) {
                                // Success is reported only when the reply has a data entry; then
                                // the dashboard replaces this screen through MainActivity, ending
                                // the save.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    HelperFunction.makeToast(getActivity(), "SUCCESS");
                                    Fragment dashBoradFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoradFragment, null, DashBoardFragment.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;

                case LEAD_DETAIL:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            } else if (status.equalsIgnoreCase("1")) {
                                // The lead model is built by HelperFunction from the whole
                                // response, not from dataObject; initValue then picks the workflow
                                // ID that later history saves send.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    initValue();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;

                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_FILTER.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {

                            } else if (status.equalsIgnoreCase("1")) {
                                // Same ending as the follow-up reply: a data entry means the
                                // status change was stored, and the dashboard replaces this
                                // screen.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    HelperFunction.makeToast(getActivity(), "DATA SAVED");
                                    Fragment dashBoradFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoradFragment, null, DashBoardFragment.class.getName());

                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;

                case CALL_FOLLOWUP:
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_PARAM_FOLLOWUP.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                            } else if (status.equalsIgnoreCase("1")) {
                                // Ends the not-done path: with a data entry the call follow-up is
                                // confirmed and the dashboard replaces this screen.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONObject dataObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    HelperFunction.makeToast(getActivity(), "CALL FOLLOWUP CREATED");
                                    Fragment dashBoradFragment = DashBoardFragment.newInstance(getActivity());
                                    ((MainActivity) getActivity()).loadChildFragment(dashBoradFragment, null, DashBoardFragment.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), e.getMessage(), e);
                    }
                    break;


            }
        }
    }

    /**
     * Asks product search for products of the current organization only, with returntype product;
     * the reply arrives as MODEL and fills the model spinner. An exception while building the
     * request is logged and the spinner keeps its resource entries.
     */
    private void populateModelSpinner() {

        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), PRODUCT);
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.MODEL);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the variants of the product whose ID is modelkey; with modelkey null, toString()
     * throws inside the try and the error is only logged. The reply arrives as VARIANT.
     */
    private void variantSpinner() {

        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), "variant");
            params.put(WebConstant.REQ_PARAM_FILTER.product.name(), modelkey.toString());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "yes");
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.VARIANT);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Builds the next follow-up from the chosen follow-up type and the slot date and time, and
     * posts it for this lead; the reply is handled as CREATE_FOLLOWUP.
     */
    private void createFollowUp() {
        // The actor comes from the stored user ID; a stored "-1" falls back to the same default
        // the field starts with.
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";

        try {
            // The checked radio's label becomes the action, with Showroom visit sent as Dealer
            // Visit. With no radio checked the ID is -1, no view is found, and the resulting
            // exception is logged with no request sent.
            int selectedId = nextfollowupTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedId);
            String fupaction = selectedRadioButton.getText().toString();
            if (fupaction.equalsIgnoreCase("Showroom visit")) {
                fupaction = "Dealer Visit";
            }
            // The shown texts are converted to server form: 02:30 PM becomes 14:30:00, the
            // dd-MMM-yyyy date becomes yyyy-MM-dd, and the two are joined by a space. Text that
            // does not parse throws ParseException, which is logged below.
            String date = slotDateEditText.getText().toString();
            String time = slotTimeEditText.getText().toString();
            SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy");
            Date selectedDate = input.parse(date);
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat inputTime = new SimpleDateFormat("hh:mm a");
            Date selectedTime = inputTime.parse(time);
            SimpleDateFormat outputTime = new SimpleDateFormat("HH:mm:ss");

            String followupDate = output.format(selectedDate);
            String followupTime = outputTime.format(selectedTime);

            Log.d("Followup Date", followupDate + " " + followupTime);
            String followup = null;
            followup = followupDate + " " + followupTime;
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), followup));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), fupaction));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_FOLLOWUP);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Value sent as lead_status by getLostLeadDetails; it starts as LOST and the Closed branch
     * there assigns CLOSED to it.
     */
    private String CONSTANT_CHANGE_STATUS ="LOST";
    /**
     * Posts the status change for a Lost or Closed lead, reading the co-dealer name, the closed
     * reason, the lost-to choice and the picked variant from the form; the reply is handled as
     * CHANGE_LEAD_STATUS.
     */
    private void getLostLeadDetails() {
        String coDealerName = codealernameEditText.getText().toString().trim();
        String selectedClosedreason = reasonSpinner.getSelectedItem().toString();
        int selectedlostId;

            // The checked lost-to radio's label is what goes out as lost_to.
            selectedlostId = leadlostTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedlostId);
        String lostto = selectedRadioButton.getText().toString().trim();

        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(HTTP_METHOD.POSTTEST);
                request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            int selectedleadserId = leadstatusTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton selectedleadserRadioButton = (RadioButton) rootView.findViewById(selectedleadserId);

            String leadreason = selectedleadserRadioButton.getText().toString();
            // lead_status is added only for a Lost or Closed label, but every other field goes out
            // in both cases, so a Closed lead also carries lost_to values and a Lost lead also
            // carries the reason shown in the spinner.
            if(leadreason.equalsIgnoreCase("Lost")){
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));
            }
            else if(leadreason.equalsIgnoreCase("Closed")){ CONSTANT_CHANGE_STATUS ="CLOSED";
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.lead_status.name(), CONSTANT_CHANGE_STATUS.toString()));

            }

                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.lost_to.name(), lostto));
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.lost_to_variant_id.name(), variantkey));
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.lost_to_co_dealer_name.name(), coDealerName));
                nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CHANGE_STATUS.closed_reason.name(), selectedClosedreason));

                request.setParamscheck(nameValuePairs);
                request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
                handler.execute(request);

        } catch (Exception e) {
           Log.e("Error",e.getMessage(),e);
        }
    }
    /**
     * Used when the visit was not done: posts a Call follow-up due now, in yyyy-MM-dd HH:mm:ss
     * form, to the same create endpoint as createFollowUp; the reply is handled as CALL_FOLLOWUP.
     */
    private void callFollowUp() {
        actorID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        if (actorID == null || actorID.equalsIgnoreCase("-1"))
            actorID = "30";
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String showDate = sdf.format(calendar.getTime());

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID + "/create");
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), showDate));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), "Call"));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), actorID));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));
            request.setParamscheck(params);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);
            handler.execute(request);


        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }


    /**
     * Collects the visit record and posts it as the first request of a save; the follow-up or
     * status-change request waits for its reply in processResponse.
     */
    private void leadHistory() {
        String when;
        String whom = "";
        String response_type = "";
        whom = visit_by.getText().toString().trim();
        // The not-done reason is read only after Not done has been tapped, and then a radio in
        // that group has to be checked.
        if (clicked) {
            int selectedId = homefollowupnotdoneTypeRadioGroup.getCheckedRadioButtonId();
            RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedId);
            notdonereason = selectedRadioButton.getText().toString().trim();
        } else {
            notdonereason = "";
        }
        int selectedId = leadstatusTypeRadioGroup.getCheckedRadioButtonId();
        RadioButton selectedRadioButton = (RadioButton) rootView.findViewById(selectedId);
        String response = selectedRadioButton.getText().toString();

        // customerRemark is a field set only for Active, so other statuses send whatever it last
        // held, which is null before any Active save.
        if(response.equalsIgnoreCase("Active")){
            customerRemark = customerRemarkEditText.getText().toString().trim();
        }

        try {
            // The visit date is rewritten from dd-MMM-yyyy to yyyy-MM-dd for the when field; text
            // that does not parse throws and no history is sent.
            String date = visit_date.getText().toString();
            SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy");
            Date selectedDate = input.parse(date);
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            String followupDate = output.format(selectedDate);
            when = followupDate;
            Log.d("Followup Date", followupDate);

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");

            // create a list to store HTTP variables and their values
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            LinkedHashMap<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();

            // statuss goes out as status (1 done, 2 not done); response_type and lead_status are
            // sent as empty strings, and workflow_id is 0 until a LEAD_DETAIL reply arrives.
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.workflow_id.name(), String.valueOf(workflowid)));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), customerRemark));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.response_type.name(), response_type));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.lead_status.name(), ""));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), when));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), whom));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(statuss)));
            nameValuePairs.add(new BasicNameValuePair(REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), notdonereason));

            // Each attached photo adds one document_type[] pair and one URI under document[] and
            // switches to multipart, so the two lists line up by position. With both photos the
            // map is {document[]: [front, back]} with two home_visit pairs; with none the request
            // stays POSTTEST with an empty map.
            if (rcFrontImageUri != null) {
                request.setMethod(HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcFrontImageUri);
            }
            if (rcbackImageUri != null) {
                request.setMethod(HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair("document_type[]", "home_visit"));
                addMultipleKeyMap(multipartImageMap, "document[]", rcbackImageUri);
            }
            request.setMultipartFilesDuplicate(multipartImageMap);
            request.setParamscheck(nameValuePairs);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);
            handler.execute(request);

        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Appends the URI to the list under the key, creating the list when the key is absent or maps
     * to null, and returns the same map. Two calls with document[] leave one entry holding both
     * URIs in call order.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri uri) {

        ArrayList<Uri> uris = null;
        if (map.containsKey(key)) {
            uris = map.get(key);
            if (uris == null) {
                uris = new ArrayList<Uri>();
            }
            uris.add(uri);
        } else {
            uris = new ArrayList<Uri>();
            uris.add(uri);
        }
        map.put(key, uris);

        return map;
    }

    /**
     * Scans every workflow of every follow-up and keeps the last ID above 0, so the latest listed
     * one wins: workflows [3, 0] and [7] give 7. If no ID is above 0, workflowid keeps its
     * previous value.
     */
    private void initValue() {
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            if (followupModels != null && followupModels.size() > 0) {
                for (int i = 0; i < followupModels.size(); i++) {
                    FollowupModel followupModel = followupModels.get(i);
                    if (followupModel != null && followupModel.getWorkflow() != null && followupModel.getWorkflow().size() > 0) {
                        for (int j = 0; j < followupModel.getWorkflow().size(); j++) {
                            if (followupModels.get(i).getWorkflow().get(j).getId() > 0) {
                                workflowid = followupModels.get(i).getWorkflow().get(j).getId();
                            }
                        }
                    }
                }
            }
        }
    }
}
