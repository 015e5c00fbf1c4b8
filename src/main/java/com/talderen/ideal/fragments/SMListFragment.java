/*
 * Lets the user pick an approver from a fetched user list and submits a lead's discount approval
 * in booking or delivery mode, through chained web requests whose replies all come back to
 * processResponse. Lead details trigger a discount-cap lookup that decides which reason fields
 * show. In delivery mode OK first updates the delivery, and that update's success sends the
 * approval; booking sends it directly. A successful approval changes the lead status, then either
 * posts a lead history or opens the dashboard. The lead model, the user list and the selected
 * position, kept as the RecyclerView tag, are shared across these callbacks.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SMListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DiscountCapModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.model.QuotationMasterModel;
import com.talderen.ideal.model.QuotationsModel;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SMListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SMListFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys for the two string arguments and the boolean flag; the lead model travels under
     * the separate key "model", which onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";


    private String CONSTANT_TYPE = "Sales Manager";

    /**
     * Lead id used in every lead URL and request parameter; it starts as "30" and onCreateView
     * replaces it only when the lead model carries a listing id above zero.
     */
    private String leadID = "30";

    private String mParam1;
    /**
     * Mode string, compared ignoring case with the delivery and booking resources throughout; it
     * must be non-null, as onCreateView and the OK handler call equalsIgnoreCase on it directly.
     */
    private String mParam2;
    /**
     * Flag passed by the three-argument factory; only the delivery branch of onCreateView reads
     * it, and in that branch the offer-change reason field is hidden whether it is true or false.
     */
    private boolean mParam3;
    /**
     * Lead data read by every request builder; it starts from the fragment arguments, is replaced
     * by the parsed lead-detail reply and then gets its discount cap filled in by the
     * DISCOUNT_CAP_STATUS reply.
     */
    private LeadMasterModel leadMasterModel;

    /**
     * Interaction callback; onButtonPressed forwards to it only while it is set, and onDetach
     * clears it.
     */
    private OnFragmentInteractionListener mListener;

    private RecyclerView.LayoutManager mLayoutManager;
    private EditText reasonDiscountEditText, offerChangeReasonEditText, permittedbyValueEditText, otherReasonEditText, optionalRemarksValueEditText;
    private TextInputLayout reasonTextInputLayout, offerChangeReasonTextInputLayout, otherReasonTextInputLayout;
    /**
     * Besides listing users, this view's tag stores the tapped row position as an Integer; the OK
     * handler treats a non-null Integer tag as "approver chosen", and sendDiscountApprovalData
     * reads the user id at that position.
     */
    private RecyclerView smListRecycleView;
    private SMListAdapter mAdapter;
    /**
     * Users offered as approvers; SM_LIST replies append to this list and the adapter is rebuilt
     * over it, so tag positions index into it.
     */
    private ArrayList<User> smArrayList;
    private Button okButton;
    /**
     * The visibility of predefinedReasonsTypeLayout is set by discountShowCheck and read by the OK
     * handler as the sign that the discount exceeds the cap and the reasons must be validated.
     */
    private LinearLayout predefinedReasonsTypeLayout, permittedbyLinearLayout, optionalRemarksLinearLayout;
    /**
     * Reason checkboxes: the click listeners in onCreateView keep the four specific reasons and
     * "none of the above" mutually exclusive, and sendDiscountApprovalData turns their checked
     * states into the discount_reason text.
     */
    private CheckBox knownToManagementCheckBox, competitionWithCoDealerCheckBox, competitionwithOtherCheckBox, directDSACaseCheckBox, noneOfTheAboveCheckBox;

    public SMListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SMListFragment.
     */
    public static SMListFragment newInstance(String param1, String param2) {
        // Stores only the two strings, so onCreate leaves leadMasterModel null and mParam3 false;
        // with no lead model the lead-detail, discount-cap, delivery and approval requests are not
        // made and leadID keeps its initial value.
        SMListFragment fragment = new SMListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the full flow: the lead model is stored as a Serializable under "model", the
     * mode string under ARG_PARAM2 and the flag under ARG_PARAM3, matching the reads in onCreate.
     */
    public static SMListFragment newInstance(LeadMasterModel param1, String param2, boolean param3) {
        SMListFragment fragment = new SMListFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every parameter keeps its default, leaving mParam2 null, and
        // onCreateView needs it set.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getBoolean(ARG_PARAM3);
            // The cast expects the "model" entry to be a LeadMasterModel or absent; an absent key
            // gives null, and then the lead-detail request is skipped.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_smlist, container, false);
        initView(view);
        // Mode-specific setup before any server data arrives: delivery hides the offer-change
        // reason and booking hides the free-text discount reason. Either way discountShowCheck
        // then sets the reason panels from the quotations and whatever cap the model already
        // holds.
        if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
            if (mParam3)
            {
                offerChangeReasonEditText.setVisibility(View.GONE);
                offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            }
            else
            {
                offerChangeReasonEditText.setVisibility(View.GONE);
                offerChangeReasonTextInputLayout.setVisibility(View.GONE);
            }
            discountShowCheck();
        } else if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
            reasonDiscountEditText.setVisibility(View.GONE);
            reasonTextInputLayout.setVisibility(View.GONE);
            discountShowCheck();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // Needs a listing model with a positive id; then leadID takes that id and the lead-detail
        // request goes out with this fragment as listener, and the LEAD_DETAIL branch of
        // processResponse refreshes the model and asks for the cap. A lead without such an id
        // keeps leadID unchanged and fetches no cap.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {
            leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        smListRecycleView.setHasFixedSize(true);
        // use a linear layout manager
        smListRecycleView.setNestedScrollingEnabled(true);
        mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smListRecycleView.setLayoutManager(mLayoutManager);

        // specify an adapter
        smArrayList = new ArrayList<User>();
        // The adapter starts over an empty list; the SM_LIST reply fills the list and swaps in a
        // new adapter.
        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);
        smListRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // mAdapter is read at tap time, so once the SM_LIST reply has replaced
                            // the adapter, taps reach the new one.
                            mAdapter.setSelected(position);
                            // Storing the position as the RecyclerView's tag is what marks an
                            // approver as chosen for the OK handler; a later tap overwrites it.
                            smListRecycleView.setTag(Integer.valueOf(position));
                            LinearLayout ll = (LinearLayout) view.findViewById(R.id.list_row);
                            // Colors only the tapped row, from the item's selected flag after
                            // setSelected; a color of 0 is fully transparent and clears the
                            // highlight. Any exception here is printed and the tap is otherwise
                            // ignored.
                            if (smArrayList.get(position).isSelected())
                                ll.setBackgroundColor(Color.parseColor("#d5d5d5"));
                            else
                                ll.setBackgroundColor(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
        );
        // Each of the four specific reasons, once checked, unchecks "none of the above" and hides
        // the free-text reason; unchecking a specific reason changes nothing else.
        knownToManagementCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (knownToManagementCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }
            }
        });
        competitionWithCoDealerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competitionWithCoDealerCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }
            }
        });
        competitionwithOtherCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competitionwithOtherCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }
            }
        });
        directDSACaseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directDSACaseCheckBox.isChecked()) {
                    noneOfTheAboveCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.GONE);
                }
            }
        });
        // Checking "none of the above" clears the four specific reasons and shows the free-text
        // field whose text becomes the reason; unchecking it hides that field. The text stays in
        // the field while hidden but is sent only while this box is checked.
        noneOfTheAboveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noneOfTheAboveCheckBox.isChecked()) {
                    knownToManagementCheckBox.setChecked(false);
                    competitionWithCoDealerCheckBox.setChecked(false);
                    competitionwithOtherCheckBox.setChecked(false);
                    directDSACaseCheckBox.setChecked(false);
                    otherReasonTextInputLayout.setVisibility(View.VISIBLE);
                } else
                    otherReasonTextInputLayout.setVisibility(View.GONE);
            }
        });

        // Validates and starts submission. Delivery mode goes through createDelivery, whose
        // success reply triggers the approval; booking mode sends the approval at once. Both need
        // an approver tapped first, otherwise a toast asks for one.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
                    // Reasons are validated only while the reason panel is visible, which
                    // discountShowCheck sets when the discount exceeds the cap. No specific
                    // checkbox is required: the checks run in order on the free-text reason when
                    // "none of the above" is ticked, then the permitted-by name, then the
                    // approver.
                    if (predefinedReasonsTypeLayout.getVisibility() == View.VISIBLE) {
                        boolean knownToManagementCheckBoxBOOL = knownToManagementCheckBox.isChecked();
                        boolean competitionWithCoDealerCheckBoxBOOL = competitionWithCoDealerCheckBox.isChecked();
                        boolean competitionwithOtherCheckBoxBOOL = competitionwithOtherCheckBox.isChecked();
                        boolean directDSACaseCheckBoxBOOL = directDSACaseCheckBox.isChecked();
                        boolean noneOfTheAboveCheckBoxBOOL = noneOfTheAboveCheckBox.isChecked();
                        // checkStringEmpty is used throughout as true when the text is present, so
                        // its negation flags a blank field.
                        if (noneOfTheAboveCheckBox.isChecked() && !HelperFunction.checkStringEmpty(otherReasonEditText.getText().toString())) {
                            otherReasonEditText.setError(getString(R.string.other_reason));
                            otherReasonEditText.requestFocus();
                        } else {
                            if (!HelperFunction.checkStringEmpty(permittedbyValueEditText.getText().toString())) {
                                permittedbyValueEditText.setError(getString(R.string.error_permitted_by));
                                permittedbyValueEditText.requestFocus();
                            } else if (smListRecycleView.getTag() != null && (smListRecycleView.getTag() instanceof Integer)) {
                                // Approver chosen and fields filled: the delivery is updated
                                // first, and the CREATE_DELIVERY reply sends the approval.
                                createDelivery();
                            } else {
                                HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                            }
                        }
                    } else if (smListRecycleView.getTag() != null && (smListRecycleView.getTag() instanceof Integer)) {
                        // Within the cap no reason fields are checked, only that an approver was
                        // tapped.
                        createDelivery();
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                    }
                } else if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                    // Booking mode does not validate the reason checkboxes; only the approver
                    // choice gates sendDiscountApprovalData, which builds the reason text from the
                    // checkboxes itself.
                    if (predefinedReasonsTypeLayout.getVisibility() == View.VISIBLE) {
                        boolean knownToManagementCheckBoxBOOL = knownToManagementCheckBox.isChecked();
                        boolean competitionWithCoDealerCheckBoxBOOL = competitionWithCoDealerCheckBox.isChecked();
                        boolean competitionwithOtherCheckBoxBOOL = competitionwithOtherCheckBox.isChecked();
                        boolean directDSACaseCheckBoxBOOL = directDSACaseCheckBox.isChecked();
                        boolean noneOfTheAboveCheckBoxbool = noneOfTheAboveCheckBox.isChecked();

                    }

                    if (smListRecycleView.getTag() != null && (smListRecycleView.getTag() instanceof Integer)) {
                        sendDiscountApprovalData();
                    } else {
                        HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
                    }

                }
            }
        });
        // Requested last, once the RecyclerView and its adapter exist for the SM_LIST reply to
        // fill.
        getSMList();
        return view;
    }

    // Fill the spinners with their respective values from the string array
    private void populateSpinner(Spinner spinner, int textArrayResId) {
        // Binds a string-array resource to a spinner using the platform's simple item and dropdown
        // layouts.
        Resources res = getResources();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(textArrayResId));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

    }

    private void initView(View view) {
        // Looks up every view this fragment uses; it must run before any listener or visibility
        // call in onCreateView, since these fields are null until here.
        reasonDiscountEditText = view.findViewById(R.id.reasonDiscountEditText);
        offerChangeReasonEditText = view.findViewById(R.id.offerChangeReasonEditText);
        smListRecycleView = view.findViewById(R.id.smListRecycleView);
        okButton = view.findViewById(R.id.okButton);
        reasonTextInputLayout = (TextInputLayout) view.findViewById(R.id.reasonTextInputLayout);
        offerChangeReasonTextInputLayout = (TextInputLayout) view.findViewById(R.id.offerChangeReasonTextInputLayout);
        predefinedReasonsTypeLayout = view.findViewById(R.id.predefinedReasonsTypeLayout);
        permittedbyValueEditText = view.findViewById(R.id.permittedbyValueEditText);
        optionalRemarksValueEditText = view.findViewById(R.id.optionalRemarksValueEditText);
        optionalRemarksLinearLayout = view.findViewById(R.id.optionalRemarksLinearLayout);
        permittedbyLinearLayout = view.findViewById(R.id.permittedbyLinearLayout);
        knownToManagementCheckBox = view.findViewById(R.id.knownToManagementCheckBox);
        competitionWithCoDealerCheckBox = view.findViewById(R.id.competitionWithCoDealerCheckBox);
        competitionwithOtherCheckBox = view.findViewById(R.id.competitionwithOtherCheckBox);
        directDSACaseCheckBox = view.findViewById(R.id.directDSACaseCheckBox);
        noneOfTheAboveCheckBox = view.findViewById(R.id.noneOfTheAboveCheckBox);
        otherReasonEditText = view.findViewById(R.id.otherReasonEditText);
        otherReasonTextInputLayout = view.findViewById(R.id.otherReasonTextInputLayout);
    }

    /**
     * Forwards a Uri to mListener when one is set; after onDetach it does nothing.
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
        // Clearing the listener on detach keeps callbacks from reaching the old host.
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies can arrive after the fragment has left its activity; the branches need the
        // activity for toasts, strings or navigation, so such replies are dropped.
        if (getActivity() == null)
            return;
        try {
            // A reply flagged as an error ends the chain silently, with no toast and no further
            // request.
            if (response.isError()) {
                return;
            }

            JSONObject object;
            // Dispatches on the response type that each request was tagged with: LEAD_DETAIL then
            // DISCOUNT_CAP_STATUS for loading, CREATE_DELIVERY then DISCOUNT_CAP then
            // CHANGE_LEAD_STATUS then CREATE_LEAD_HISTORY for submitting, and SM_LIST on its own.
            switch (response.getResponseType()) {
                case LEAD_DETAIL:
                    try {
                        object = new JSONObject(response.getResponseString());

                        // A missing status gives null and the reply is ignored; "error" shows the
                        // server's error text when present, and "1" proceeds.
                        String strStatus = object.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (strStatus != null) {
                            if (strStatus.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), object.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }

                            } else if (strStatus.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // The returned object is not kept; the call only makes sure
                                    // data is a JSON object, since otherwise it throws
                                    // JSONException and the catch skips the model refresh and the
                                    // cap request.
                                    object.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                    // The whole model is rebuilt from the raw response by
                                    // HelperFunction, replacing the one from the arguments.
                                    leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                    // The cap request reads the refreshed model's primary variant
                                    // id, so it is sent only after the model is replaced.
                                    getDiscountCap();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    break;
                // Builds one User per non-null array entry, copying id, first name and last name
                // only when each key is present; the entries are appended to smArrayList, so the
                // list grows with each reply.
                case SM_LIST:
                    try {
                        object = new JSONObject(response.getResponseString());
                        if (HelperFunction.hasJSON(object, WebConstant.RES_LEAD_DETAIL.data.name())) {
                            JSONArray dataArray = object.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                            if (dataArray != null && dataArray.length() > 0) {
                                if (smArrayList == null) {
                                    smArrayList = new ArrayList<>();
                                }
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObject = dataArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        User model = new User();
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.id.name()))
                                            model.setId(jsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name()))
                                            model.setFirstName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name()))
                                            model.setLastName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                        smArrayList.add(model);
                                    }
                                }
                                // A new adapter over the filled list replaces the old one; an
                                // empty or missing data array leaves the list and the adapter
                                // untouched.
                                mAdapter = new SMListAdapter(smArrayList, getActivity());
                                smListRecycleView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Reply to the delivery update: status "1" goes on to send the approval, "error"
                // shows a toast, and any other status or unparsable body does nothing.
                case CREATE_DELIVERY:

                    try {
                        JSONObject object1 = new JSONObject(response.getResponseString());

                        String status = object1.optString(WebConstant.RES_PARAM_CREATE_LEAD.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                Toast.makeText(getActivity(), "Error has occured", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (status.equalsIgnoreCase("1")) {
                                sendDiscountApprovalData();
                                return;
                            }
                        }
                    } catch (JSONException e) {

                    }
                    break;
                // Reply to the approval request, which sendDiscountApprovalData tags DISCOUNT_CAP.
                // On status "1" with data, the follow-ups are scanned and the first one with a
                // non-empty state triggers a single changeLeadStatus call.
                case DISCOUNT_CAP:
                    try {
                        JSONObject object1 = new JSONObject(response.getResponseString());

                        String strStatus = object1.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                        if (strStatus != null) {
                            if (strStatus.equalsIgnoreCase("error")) {
                                if (HelperFunction.hasJSON(object1, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(getActivity(), object1.getString(WebConstant.RES_LEAD_DETAIL.error.name()));

                                }

                            } else if (strStatus.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(object1, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // Reads leadMasterModel directly; sendDiscountApprovalData
                                    // sends its request only when that model is set.
                                    ArrayList<FollowupModel> followupModelArrayList = leadMasterModel.getFollowupModels();

                                    if (followupModelArrayList != null) {
                                        for (int i = 0; i < followupModelArrayList.size(); i++) {
                                            if (followupModelArrayList.get(i) != null) {
                                                // Null follow-ups and those whose state
                                                // checkStringEmpty rejects are skipped.
                                                if (HelperFunction.checkStringEmpty((followupModelArrayList.get(i).getState()))) {

                                                    if (followupModelArrayList.get(i).getState().equalsIgnoreCase("booked")) {
                                                        changeLeadStatus();
                                                    } else if (followupModelArrayList.get(i).getState().equalsIgnoreCase("dpr")) {
                                                        changeLeadStatus();
                                                    } else {
                                                        changeLeadStatus();
                                                    }
                                                    // Every state leads to the same changeLeadStatus
                                                    // call, and the break ends the scan after the first
                                                    // follow-up with a state; if none has one, the chain
                                                    // stops here with no status change and no
                                                    // navigation.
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
                    break;
                // Reply to getDiscountCap: each array entry becomes a DiscountCapModel stored on
                // the lead, and then the reason panels are recomputed.
                case DISCOUNT_CAP_STATUS:

                    try {
                        JSONObject object1 = new JSONObject(response.getResponseString());

                        String status = object1.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                return;
                            }
                            if (status.equalsIgnoreCase("1")) {
                                if (HelperFunction.hasJSON(object1, WebConstant.RES_PRODUCT_DETAIL.data.name())) {

                                    JSONArray dataArray = object1.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                    if (dataArray != null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject jsonObject = dataArray.getJSONObject(i);
                                            DiscountCapModel discountCapModel = new DiscountCapModel();


                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.id.name()))
                                                discountCapModel.setId(jsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.id.name()));
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.variant_id.name()))
                                                discountCapModel.setVariantId(jsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.variant_id.name()));
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.organization_id.name()))
                                                discountCapModel.setOrganisationID(jsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.organization_id.name()));
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()))
                                                discountCapModel.setDiscountCap(jsonObject.getInt(WebConstant.RES_PRODUCT_DETAIL.discount_cap.name()));
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.created_at.name()))
                                                discountCapModel.setCreatedAt(jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.created_at.name()));
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.updated_at.name()))
                                                discountCapModel.setUpdatedAt(jsonObject.getString(WebConstant.RES_PRODUCT_DETAIL.updated_at.name()));

                                            // Each entry overwrites the previous one, so the last
                                            // entry wins: entries with caps 1000 then 2000 leave
                                            // 2000 on the model. A missing key just skips its
                                            // setter.
                                            leadMasterModel.setDiscountCapModel(discountCapModel);

                                        }
                                    }

                                    // Recomputing here matters because the first discountShowCheck
                                    // in onCreateView ran before this cap arrived; with no cap the
                                    // limit counts as 0 and any positive discount shows the reason
                                    // panels.
                                    if (mParam2.equalsIgnoreCase(getString(R.string.delivery)) || mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                                        discountShowCheck();
                                    }
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }

                    break;
                // Reply to changeLeadStatus: the first follow-up's state, compared ignoring case
                // with string resources, picks the next step.
                case CHANGE_LEAD_STATUS:
                    try {
                        JSONObject object1 = new JSONObject(response.getResponseString());

                        String status = object1.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                HelperFunction.makeToast(getActivity(), "Error has occurred");
                                return;
                            }
                            if (status.equalsIgnoreCase("1")) {
                                String strState = "";
                                if (leadMasterModel != null) {
                                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                                    if (followupModels != null && followupModels.size() > 0) {
                                        // The loop body breaks at once, so only the first
                                        // follow-up's state is read; a state that checkStringEmpty
                                        // rejects skips both branches below.
                                        for (FollowupModel model : followupModels) {
                                            strState = model.getState();
                                            break;
                                        }
                                    }

                                    if (HelperFunction.checkStringEmpty(strState)) {
                                        // For an epr or registered state the follow-up is closed
                                        // through closeFollowup, whose CREATE_LEAD_HISTORY reply
                                        // shows the toast and opens the dashboard.
                                        if (strState.equalsIgnoreCase(getString(R.string.epr)) || strState.equalsIgnoreCase(getString(R.string.registered))) {
                                            closeFollowup();

                                        } else if (strState.equalsIgnoreCase(getString(R.string.booked)) || strState.equalsIgnoreCase(getString(R.string.bpr)) || strState.equalsIgnoreCase(getString(R.string.dpr))) {

                                            // For a booked, bpr or dpr state the flow ends here
                                            // with a toast and the dashboard; any other state does
                                            // nothing further.
                                            HelperFunction.makeToast(getActivity(),"Form sent for approval.");
                                            Fragment fragment = DashBoardFragment.newInstance(getActivity());

                                            ((MainActivity) getActivity()).loadChildFragment(fragment,
                                                    null,
                                                    DashBoardFragment.class.getName());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }

                    break;
                // Final step after closeFollowup: status "1" gives the same toast and dashboard
                // navigation as the booked branch; "error" or any other status ends silently.
                case CREATE_LEAD_HISTORY:
                    try {
                        JSONObject object3 = new JSONObject(response.getResponseString());
                        String status = object3.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                        if (status != null) {
                            if (status.equalsIgnoreCase("error")) {
                                return;
                            }
                            if (status.equalsIgnoreCase("1")) {


                                HelperFunction.makeToast(getActivity(),"Form sent for approval.");
                                Fragment fragment = DashBoardFragment.newInstance(getActivity());

                                ((MainActivity) getActivity()).loadChildFragment(fragment,
                                        null,
                                        DashBoardFragment.class.getName());
                            }
                        }

                    } catch (JSONException e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalStateException e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Requests the approver list; the type parameter chooses which users are listed, and the
     * SM_LIST reply fills the RecyclerView. Failures are only logged.
     */
    private void getSMList() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/list");

            JSONObject jsonObject = new JSONObject();
            // Default type; later puts on the same key overwrite it, so the branch that runs last
            // decides the value.
            jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            // Type of the signed-in user, read from the stored user space; an empty value keeps
            // the sales-manager type.
            String typeString = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(typeString)) {
                if (typeString.equalsIgnoreCase(getString(R.string.admin))) {
                    // Admins ask for the admin list.
                    jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                } else if (typeString.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    // A sales manager asks for admins only when getScSmLink() equals the yes
                    // string, ignoring case; the no string, any other value or an empty link keeps
                    // the sales-manager type.
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())) {
                        String scSmLink = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                        if (HelperFunction.checkStringEmpty(scSmLink)) {
                            if (scSmLink.equalsIgnoreCase(getString(R.string.yes))) {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            } else if (scSmLink.equalsIgnoreCase(getString(R.string.no))) {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            } else {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }
                        } else {
                            jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }
                    } else {
                        jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    }

                } else {
                    // Any other user type gets sales managers unless the admin-approval-request
                    // flag equals "yes" ignoring case; a flag of "YES", for example, switches the
                    // type to admin.
                    jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    String flag = SalesDocketUserSpace.getInstance(getActivity()).getAdminApprovalRequest();
                    if (HelperFunction.checkStringEmpty(flag) && flag.equalsIgnoreCase("yes")) {
                        jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                    }
                }

            } else {
                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            }
            // The JSON parameters are attached to a GET request; how they are sent is up to
            // WebHandler.
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Builds and posts the approval request: it recomputes the discount from the quotations
     * exactly as discountShowCheck does, compares it with the cap, and adds the mode-specific URL
     * and fields, the reason text, the sender and the chosen approver. It does nothing without a
     * lead model, and any exception is only logged.
     */
    private void sendDiscountApprovalData() {
        if (leadMasterModel != null) {
            try {

                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                double totalAmount = 0, totalDiscount = 0;
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                        QuotationMasterModel quotationModel = quotationMasterModelArrayList.get(i);
                        // Only the first quotation master whose variant equals the lead's primary
                        // variant is summed; the break after it ignores later matches, and with no
                        // match both totals stay 0.
                        if (quotationModel != null && leadMasterModel.getLeadListingModel().getPrimaryVariantId() == quotationMasterModelArrayList.get(i).getVariantID()) {
                            if (quotationModel.getQuotationsModelArrayList() != null && quotationModel.getQuotationsModelArrayList().size() > 0) {
                                totalAmount = 0;
                                totalDiscount = 0;
                                // Per quotation line only positive discounts are added: lines with
                                // 500, 0 and 1500 give a total discount of 2000.
                                for (int j = 0; j < quotationModel.getQuotationsModelArrayList().size(); j++) {
                                    QuotationsModel model = quotationModel.getQuotationsModelArrayList().get(j);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    boolean checkDefaultDiscount = false;
                                    if (model != null) {
                                        if (HelperFunction.checkStringEmpty(model.getDescription())) {
                                            offerDetailModel.setName(model.getDescription());
                                        }
                                        if (HelperFunction.checkStringEmpty(model.getPriceOrSchemeType())) {
                                            offerDetailModel.setPriceGroup(model.getPriceOrSchemeType());
                                        }

                                        // Positive amounts from lines whose price group is
                                        // "scheme", ignoring case, go into totalAmount; the cap
                                        // comparison uses only totalDiscount.
                                        if (model.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(model.getAmount()));
                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                totalAmount += model.getAmount();
                                            }

                                        } else {
                                            offerDetailModel.setAmount("0");
                                        }
                                        if (model.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(model.getDiscount()));
                                            totalDiscount += model.getDiscount();
                                        } else {
                                            offerDetailModel.setDiscount("0");
                                        }
                                        if (HelperFunction.checkStringEmpty(model.getPriceOrSchemeID())) {
                                            offerDetailModel.setId(Integer.parseInt(model.getPriceOrSchemeID()));
                                        }
                                        offerDetailModel.setSelected(model.isFree());
                                        checkDefaultDiscount = model.isFree();

                                    }
                                }
                            }
                            break;
                        }
                    }
                }


                // The discount given is the summed line discounts.
                double discountGiven = totalDiscount - 0;
                double discount_cap_total = 0.0;
                // A missing cap model or a cap of 0 or less leaves the cap at 0, so any positive
                // discount counts as over it. Example: 2000 against a cap of 1500 is over, 1200
                // against 1500 is within.
                if (leadMasterModel.getDiscountCapModel() != null && leadMasterModel.getDiscountCapModel().getDiscountCap() > 0) {
                    discount_cap_total = leadMasterModel.getDiscountCapModel().getDiscountCap();
                }

                // variant_id is sent as 0 when the lead has no positive primary variant.
                int variantId = 0;
                if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getPrimaryVariantId() > 0) {
                    variantId = leadMasterModel.getLeadListingModel().getPrimaryVariantId();
                }

                WebHandler webHandler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                List<NameValuePair> parameters = new ArrayList<>();
                // The URL depends on the mode: booking posts to the lead's discountapproval path
                // and delivery to the delivery's deliveryapproval path; with any other mode no URL
                // is set here.
                if (HelperFunction.checkStringEmpty(mParam2)) {
                    if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                        request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/discountapproval");
                    } else if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
                        // Delivery mode needs a delivery model on the lead; its id is used both in
                        // the URL and as delivery_id.
                        request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + leadMasterModel.getDeliveryMasterModel().getId() + "/deliveryapproval");
                        // approval_type is the discount-approval string above the cap and the
                        // normal string otherwise: 2000 against 1500 gives discount approval, 1500
                        // against 1500 gives normal.
                        if (discountGiven > discount_cap_total) {
                            //send reason
                            parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_type.name(), getString(R.string.discount_approval)));

                        } else if (discountGiven <= discount_cap_total) {
                            parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_type.name(), getString(R.string.normal)));
                        }
                        parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.delivery_id.name(), String.valueOf(leadMasterModel.getDeliveryMasterModel().getId())));
                        parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.offer_change_reason.name(), offerChangeReasonEditText.getText().toString()));
                    }
                }

                // Fields sent in every mode; the cap and the discount go as decimal strings, so
                // 1500 and 2000 are sent as "1500.0" and "2000.0".
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_cap.name(), String.valueOf(discount_cap_total)));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.lead_id.name(), leadID));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_given.name(), String.valueOf(discountGiven)));
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.variant_id.name(), String.valueOf(variantId)));

                // A reason is sent in delivery mode only above the cap, but in booking mode at any
                // discount. Checked reasons are joined in checkbox order with ", ": with
                // known-to-management and none-of-the-above ticked and "Festival offer" typed, the
                // text is the known-to-management string followed by ", Festival offer". No ticked
                // boxes give an empty reason.
                if (mParam2.equalsIgnoreCase(getString(R.string.delivery)) && discountGiven > discount_cap_total) {

                    List<String> reasons = new ArrayList<>();

                    if (knownToManagementCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.know_to_management_reason));
                    }
                    if (competitionWithCoDealerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.competition_with_co_dealer_reason));

                    }
                    if (competitionwithOtherCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.competition_with_other));
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_dsa_cases));

                    }
                    if (noneOfTheAboveCheckBox.isChecked()) {
                        reasons.add(otherReasonEditText.getText().toString());
                    }
                    String reason = TextUtils.join(", ", reasons);

                    parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_reason.name(), reason.toString().trim()));

                }else if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                    List<String> reasons = new ArrayList<>();

                    if (knownToManagementCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.know_to_management_reason));
                    }
                    if (competitionWithCoDealerCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.competition_with_co_dealer_reason));

                    }
                    if (competitionwithOtherCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.competition_with_other));
                    }
                    if (directDSACaseCheckBox.isChecked()) {
                        reasons.add(getResources().getString(R.string.reason_dsa_cases));

                    }
                    if (noneOfTheAboveCheckBox.isChecked()) {
                        reasons.add(otherReasonEditText.getText().toString());
                    }
                    String reason = TextUtils.join(", ", reasons);

                    parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_reason.name(), reason.toString().trim()));

                }
                // sent_from is the signed-in user's id from the user space.
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_from.name(), SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));
                // sent_to is the id of the user at the tapped position; the OK handler makes sure
                // the tag is an Integer before either path reaches here.
                parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_to.name(), String.valueOf(smArrayList.get((Integer) smListRecycleView.getTag()).getId())));

                request.setParamscheck(parameters);
                // Tagged DISCOUNT_CAP, so the reply goes to the branch that changes the lead
                // status.
                request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP);
                webHandler.execute(request);

            } catch (Exception e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Updates the lead's delivery record before the approval is sent. Nothing is sent unless the
     * lead has a delivery model with an id above 0, and in that case the chain stops without a
     * toast.
     */
    public void createDelivery() {
        WebHandler webHandler = new WebHandler(getActivity(), true);
        YCRequest request = new YCRequest();
        request.setListener(this);
        if (leadMasterModel != null) {
            DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
            if (deliveryMasterModel != null) {
                int deliveryID = deliveryMasterModel.getId();
                if (deliveryID > 0) {
                    request.setUrl(WebConstant.BASE_SERVICE_URL + "/delivery/" + deliveryID + "/update");
                    request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                    List<NameValuePair> parameters = new ArrayList<>(2);
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.lead_id.name(), leadID));
                    // The update travels as a POST carrying a _method field of PATCH, the usual
                    // method-override form field.
                    parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));

                    // Names are copied from the delivery model only when non-empty, so blank ones
                    // are left out of the update.
                    if (leadMasterModel != null && leadMasterModel.getDeliveryMasterModel() != null) {
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getSalutation())) {
                            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(), leadMasterModel.getDeliveryMasterModel().getSalutation()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getFirstName())) {
                            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getDeliveryMasterModel().getFirstName()));
                        }
                        if (HelperFunction.checkStringEmpty(leadMasterModel.getDeliveryMasterModel().getLastName())) {
                            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(), leadMasterModel.getDeliveryMasterModel().getLastName()));
                        }
                    }

                    if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
                        // In delivery mode the remarks and permitted-by values are trimmed and
                        // their first letter is upper-cased by StringUtils.capitalize, so " area
                        // manager " becomes "Area manager"; an empty field is sent as an empty
                        // string.
                        parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.delivery_remarks.name(), StringUtils.capitalize(optionalRemarksValueEditText.getText().toString().trim())));
                        parameters.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.discount_permitted_by.name(), StringUtils.capitalize(permittedbyValueEditText.getText().toString().trim())));

                    }

                    request.setParamscheck(parameters);
                    // Tagged CREATE_DELIVERY, whose status "1" reply calls
                    // sendDiscountApprovalData.
                    request.setResponseType(Constants.RESPONSE_TYPE.CREATE_DELIVERY);

                    webHandler.execute(request);
                }
            }
        }
    }


    /**
     * Shows or hides the reason panels by comparing the summed quotation discount with the cap,
     * using the same computation as sendDiscountApprovalData. Called from onCreateView and again
     * when the cap reply arrives; without a lead model nothing changes, and any exception is only
     * logged.
     */
    public void discountShowCheck() {
        if (leadMasterModel != null) {

            try {

                ArrayList<QuotationMasterModel> quotationMasterModelArrayList = leadMasterModel.getQuotationMasterModelArrayList();
                double totalAmount = 0, totalDiscount = 0;
                if (quotationMasterModelArrayList != null && quotationMasterModelArrayList.size() > 0) {
                    for (int i = 0; i < quotationMasterModelArrayList.size(); i++) {
                        QuotationMasterModel quotationModel = quotationMasterModelArrayList.get(i);
                        // Sums only the first quotation master for the lead's primary variant;
                        // lines with discounts 300 and 700 give 1000.
                        if (quotationModel != null && leadMasterModel.getLeadListingModel().getPrimaryVariantId() == quotationMasterModelArrayList.get(i).getVariantID()) {
                            if (quotationModel.getQuotationsModelArrayList() != null && quotationModel.getQuotationsModelArrayList().size() > 0) {
                                totalAmount = 0;
                                totalDiscount = 0;
                                for (int j = 0; j < quotationModel.getQuotationsModelArrayList().size(); j++) {
                                    QuotationsModel model = quotationModel.getQuotationsModelArrayList().get(j);
                                    OfferDetailModel offerDetailModel = new OfferDetailModel();
                                    boolean checkDefaultDiscount = false;
                                    if (model != null) {
                                        if (HelperFunction.checkStringEmpty(model.getDescription())) {
                                            offerDetailModel.setName(model.getDescription());
                                        }
                                        if (HelperFunction.checkStringEmpty(model.getPriceOrSchemeType())) {
                                            offerDetailModel.setPriceGroup(model.getPriceOrSchemeType());
                                        }

                                        if (model.getAmount() > 0) {
                                            offerDetailModel.setAmount(String.valueOf(model.getAmount()));
                                            if (offerDetailModel.getPriceGroup().equalsIgnoreCase("scheme")) {
                                                totalAmount += model.getAmount();
                                            }

                                        } else {
                                            offerDetailModel.setAmount("0");
                                        }
                                        if (model.getDiscount() > 0) {
                                            offerDetailModel.setDiscount(String.valueOf(model.getDiscount()));
                                            totalDiscount += model.getDiscount();
                                        } else {
                                            offerDetailModel.setDiscount("0");
                                        }
                                        if (HelperFunction.checkStringEmpty(model.getPriceOrSchemeID())) {
                                            offerDetailModel.setId(Integer.parseInt(model.getPriceOrSchemeID()));
                                        }
                                        offerDetailModel.setSelected(model.isFree());
                                        checkDefaultDiscount = model.isFree();

                                    }
                                }
                            }
                            break;
                        }
                    }
                }


                double discountGiven = totalDiscount - 0;
                double discount_cap_total = 0.0;
                if (leadMasterModel.getDiscountCapModel() != null && leadMasterModel.getDiscountCapModel().getDiscountCap() > 0) {
                    discount_cap_total = leadMasterModel.getDiscountCapModel().getDiscountCap();
                }
                // Over the cap, every mode shows the predefined reasons and hides the free-text
                // discount reason, since each branch undoes the two visible settings just above.
                // Delivery also shows permitted-by and optional remarks; booking and any other
                // mode hide them.
                if (discountGiven > discount_cap_total) {
                    reasonDiscountEditText.setVisibility(View.VISIBLE);
                    reasonTextInputLayout.setVisibility(View.VISIBLE);
                    if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        permittedbyLinearLayout.setVisibility(View.VISIBLE);
                        optionalRemarksLinearLayout.setVisibility(View.VISIBLE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                    } else if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);

                        permittedbyLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);


                    } else {
                        predefinedReasonsTypeLayout.setVisibility(View.VISIBLE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);

                        permittedbyLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }
                } else if (discountGiven <= discount_cap_total) {
                    // Within the cap, including 0 against 0, the predefined reasons and
                    // permitted-by are hidden; only delivery keeps optional remarks visible, so
                    // the OK handler then checks just the approver.
                    reasonDiscountEditText.setVisibility(View.GONE);
                    reasonTextInputLayout.setVisibility(View.GONE);
                    if (mParam2.equalsIgnoreCase(getString(R.string.delivery))) {
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        permittedbyLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.VISIBLE);
                    } else if (mParam2.equalsIgnoreCase(getString(R.string.booking))) {
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);

                        permittedbyLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);


                    } else {
                        predefinedReasonsTypeLayout.setVisibility(View.GONE);
                        reasonDiscountEditText.setVisibility(View.GONE);
                        reasonTextInputLayout.setVisibility(View.GONE);

                        permittedbyLinearLayout.setVisibility(View.GONE);
                        optionalRemarksLinearLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e(this.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Fetches the discount cap for the lead's primary variant; the DISCOUNT_CAP_STATUS reply
     * stores it and reruns discountShowCheck. It needs leadMasterModel and its listing model set,
     * otherwise the exception is logged and no request goes out.
     */
    private void getDiscountCap() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/product/" + leadMasterModel.getLeadListingModel().getPrimaryVariantId() + "/discount");
            request.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Closes the lead's follow-up by posting a lead-history entry with status "1" for the last
     * workflow found and a fixed reason from a resource array; the reply ends the flow with a
     * toast and the dashboard.
     */
    public void closeFollowup() {
        int workForFlowID = 0;

        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
            if (followupModels != null && followupModels.size() > 0) {
                // The scan keeps overwriting workForFlowID, so it ends with the id of the last
                // workflow in the last follow-up that has any: follow-ups with workflows 11 and
                // 12, then 20, give 20. With none found, 0 is sent.
                for (FollowupModel model : followupModels) {
                    ArrayList<FollowupWorkflowModel> workflowModelArrayList = model.getWorkflow();
                    if (workflowModelArrayList != null && workflowModelArrayList.size() > 0) {
                        for (FollowupWorkflowModel workflowModel : workflowModelArrayList) {
                            workForFlowID = workflowModel.getId();
                        }
                    }
                }
            }
        }

        String[] listOfItems = getResources().getStringArray(R.array.reason_array);
        // Takes the entry at index 4 of reason_array as not_done_reason; the array must hold at
        // least five entries, and this lookup sits outside the try, so a shorter array is not
        // caught here.
        String message = listOfItems[4];
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/createleadhistory");
            List<NameValuePair> parameters = new ArrayList<>();
            // response, when and whom go as empty strings.
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(workForFlowID)));

            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), "1"));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), message.toString()));

            request.setParamscheck(parameters);
            // Tagged CREATE_LEAD_HISTORY, which processResponse handles as the last step of the
            // chain.
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);

            webHandler.execute(request);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Posts the lead's new status, derived from the first follow-up's state, and tags the reply
     * CHANGE_LEAD_STATUS; failures are only logged.
     */
    public void changeLeadStatus() {
        try {
            WebHandler webHandler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);

            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
            List<NameValuePair> parameters = new ArrayList<>();


            String strState = "";
            if (leadMasterModel != null) {
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                if (followupModels != null && followupModels.size() > 0) {
                    // Only the first follow-up is read, because the loop breaks after one pass.
                    for (FollowupModel model : followupModels) {
                        strState = model.getState();
                        break;
                    }
                }

                if (HelperFunction.checkStringEmpty(strState)) {
                    // An epr, registered or bpr state maps to the upper-cased bpr string, and a
                    // booked or dpr state maps to the upper-cased dpr string; a state matching bpr
                    // in any case, for example, sends bpr in capitals. Any other state, or none,
                    // sends the request without a lead_status.
                    if (strState.equalsIgnoreCase(getString(R.string.epr)) || strState.equalsIgnoreCase(getString(R.string.registered)) || strState.equalsIgnoreCase(getString(R.string.bpr))) {

                        parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.bpr).toUpperCase()));
                    } else if (strState.equalsIgnoreCase(getString(R.string.booked)) || strState.equalsIgnoreCase(getString(R.string.dpr))) {

                        parameters.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.dpr).toUpperCase()));
                    }
                }
            }
            request.setParamscheck(parameters);
            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);

            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }
}
