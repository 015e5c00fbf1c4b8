/*
 * Records why a booked lead is being made inactive and sends that reason to the lead service. It
 * opens with either a serialized lead model or a lead id string. onCreateView inflates the form
 * and requests the sales manager list. It also fetches the lead details when it can work out an
 * id. Replies from both requests, and from the later status change, come back through
 * processResponse, which dispatches on the response type. The OK button runs validateMandatory and
 * then changeLeadStatus. That call posts to a URL built from leadID, so onCreateView must have set
 * leadID first. The dashboard redirect relies on leadMasterModel, which the LEAD_DETAIL reply
 * refreshes.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SMListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so that every WebHandler request started here reports back to
 * processResponse on this same instance.
 */
public class InactiveBookingFragment extends Fragment implements WebHandlerListener {

    /**
     * Lead id as a string, taken from the model's listing id or from mParam1 in onCreateView. It
     * is spliced into the change-status URL.
     */
    private String leadID;
    //paramters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Holds a lead id string when the fragment is built with the two-string newInstance.
     */
    private String mParam1;
    private String mParam2;

    private LinearLayout reasonLayout;

    private CheckBox poorResponseFromCustomerCheckBox;
    private CheckBox customerConfusedCheckBox;
    private CheckBox financeProblemCheckBox;
    private CheckBox problemInFamilyCheckBox;
    private CheckBox evaluatingCompetitiorModelCheckBox;
    private CheckBox wantsMoreDiscountCheckBox;
    private CheckBox programPostponedCheckBox;
    private CheckBox otherCheckBox;

    private RecyclerView smListRecycleView;
    private SMListAdapter mAdapter;
    private Button okButton;

    private LinearLayout otherReasonLinearLayout;
    private EditText otherReasonValueEditText;


    /**
     * Backing list shared with mAdapter. The SM_LIST reply appends to it, and the row click
     * handler reads the selected flag from it by position.
     */
    private ArrayList<User> smArrayList;

    private OnFragmentInteractionListener mListener;

    /**
     * Arguments go into a Bundle so they survive when the framework recreates the fragment through
     * the empty constructor. param1 is later read as a lead id.
     */
    public static InactiveBookingFragment newInstance(String param1, String param2) {
        InactiveBookingFragment fragment = new InactiveBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the whole lead model as a Serializable under "model", which onCreate reads back.
     * fromScreen lands in mParam2.
     */
    public static InactiveBookingFragment newInstance(LeadMasterModel leadMasterModelDetails, String fromScreen) {
        InactiveBookingFragment fragment = new InactiveBookingFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModelDetails);
        args.putString(ARG_PARAM2, fromScreen);

        fragment.setArguments(args);
        return fragment;
    }
    private LeadMasterModel leadMasterModel;


    public InactiveBookingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getString calls return null for keys the chosen newInstance did not set. With the
        // model overload, for example, mParam1 stays null and leadMasterModel is filled.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_inactive_booking, container, false);

        // initView must run before the code below, because every view field used here is assigned
        // there.
        initView(rootView);

        smListRecycleView.setHasFixedSize(true);

        // use a linear layout manager
        smListRecycleView.setNestedScrollingEnabled(true);
        RecyclerView.LayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smListRecycleView.setLayoutManager(mLayoutManager);

        // Starts with an empty list so the RecyclerView has an adapter at once. The SM_LIST reply
        // fills the list later.
        smArrayList = new ArrayList<>();
        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);
        getSMList();


        // A non-null model takes priority and mParam1 is then ignored. Its listing id must be
        // greater than 0, otherwise no detail request is made and leadID stays unset.
        if ( leadMasterModel != null ) {
            if (leadMasterModel.getLeadListingModel() != null && leadMasterModel.getLeadListingModel().getId() > 0) {

                leadID = String.valueOf(leadMasterModel.getLeadListingModel().getId());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }
        else
        {
            // Falls back to mParam1 as the lead id, but only when HelperFunction.checkStringEmpty
            // accepts it.
            if ( HelperFunction.checkStringEmpty( mParam1) )
            {
                leadID = mParam1;
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }
        // highlight the tapped sales manager row
        smListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // setSelected is called before the User's selected flag is read. The grey or
                    // transparent background therefore reflects the state after this tap.
                    mAdapter.setSelected(position);
                    // The tapped position is kept as the view tag as well.
                    smListRecycleView.setTag(position);
                    LinearLayout selectedViewRowLayout = (LinearLayout) view.findViewById(R.id.list_row);
                    User bean = smArrayList.get(position);
                    if (bean.isSelected()) {
                        selectedViewRowLayout.setBackgroundColor(Color.parseColor("#d5d5d5"));
                    } else {
                        selectedViewRowLayout.setBackgroundColor(Color.TRANSPARENT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed check shows the "select reason" toast, including the case where "other"
                // is ticked but its text is rejected.
                if (validateMandatory())
                {
                    changeLeadStatus();
                }
                else {
                    HelperFunction.makeToast(getActivity(), getString(R.string.select) + " " + getString(R.string.reason));
                }

            }
        });
        otherCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The text is cleared on both tick and untick, so text typed before unticking is
                // not sent if the box is ticked again.
                if ( otherCheckBox.isChecked() ) {
                    otherReasonLinearLayout.setVisibility(View.VISIBLE);
                    otherReasonValueEditText.setText("");
                }
                else
                {
                    otherReasonLinearLayout.setVisibility(View.GONE);
                    otherReasonValueEditText.setText("");
                }
            }
        });


        return rootView;
    }

    /**
     * Binds every view field from the inflated layout. The checkboxes here are the fixed set that
     * validateMandatory and changeLeadStatus both walk.
     */
    private void initView( View rootView )
    {

        reasonLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
        poorResponseFromCustomerCheckBox = (CheckBox) rootView.findViewById(R.id.poorResponseFromCustomerCheckBox);
        customerConfusedCheckBox = (CheckBox) rootView.findViewById(R.id.customerConfusedCheckBox);

        financeProblemCheckBox = (CheckBox) rootView.findViewById(R.id.financeProblemCheckBox);
        problemInFamilyCheckBox = (CheckBox) rootView.findViewById(R.id.problemInFamilyCheckBox);

        evaluatingCompetitiorModelCheckBox = (CheckBox) rootView.findViewById(R.id.evaluatingCompetitiorModelCheckBox);
        wantsMoreDiscountCheckBox = (CheckBox) rootView.findViewById(R.id.wantsMoreDiscountCheckBox);

        programPostponedCheckBox = (CheckBox) rootView.findViewById(R.id.programPostponedCheckBox);
        otherCheckBox = (CheckBox) rootView.findViewById(R.id.otherCheckBox);

        smListRecycleView = (RecyclerView) rootView.findViewById(R.id.smListRecycleView);
        okButton = (Button) rootView.findViewById(R.id.okButton);

        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        otherReasonValueEditText = (EditText) rootView.findViewById(R.id.otherReasonValueEditText);

    }

    /**
     * Forwards the Uri to the host listener only when mListener is non-null. onDetach clears it.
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
     * Asks the user list endpoint with a GET for the people shown in the list. The "type"
     * parameter decides which group comes back, and the reply arrives in processResponse as
     * SM_LIST.
     */
    private void getSMList() {
        try {
// create a new web handler
            WebHandler h = new WebHandler(getActivity(), true);
// create a webrequest
            YCRequest r = new YCRequest();
// set the listener which will get a call back after a response is available
            r.setListener(this);
// set the http method
            r.setMethod(WebConstant.HTTP_METHOD.GET);
// set the service url
            r.setUrl(WebConstant.BASE_SERVICE_URL + "/user/list");
// create parameter object whose parameters will be passed for this request
            JSONObject params = new JSONObject();
// add the paramters as key-value pair as required by the service
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            // Picks the type from the stored user profile. An admin user asks for admin. A sales
            // manager whose sc-sm link equals the "yes" string also asks for admin. Every other
            // case keeps sales_manager. For example, a sales manager with a link of "no", or with
            // no link at all, asks for sales_manager.
            String userType = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(userType)) {
                if (userType.equalsIgnoreCase(getString(R.string.admin))) {
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                } else if (userType.equalsIgnoreCase(getString(R.string.sales_manager))) {
                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())) {
                        String scSmLink = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                        if (HelperFunction.checkStringEmpty(scSmLink)) {
                            if (scSmLink.equalsIgnoreCase(getString(R.string.yes))) {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            } else if (scSmLink.equalsIgnoreCase(getString(R.string.no))) {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            } else {
                                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }
                        } else {
                            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }

                    } else {
                        params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    }

                } else {
                    params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                }
            }else
            {
                params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            }
            r.setParams(params);
// set the response type desired
            r.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);
// execute the request
            h.execute(r);
        } catch (Exception e) {
            // Any failure while building or starting the request is only logged. The list then
            // stays empty.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }
    /**
     * Single callback for all three request types. The response type set on each YCRequest picks
     * the branch.
     */
    @Override
    public void processResponse(YCResponse r) {

        // Replies that arrive after the fragment has lost its activity are dropped. The getString
        // and toast calls below need an attached fragment.
        if ( getActivity() != null ) {
            try {
                // Responses flagged as errors are ignored without any message to the user.
                if (!r.isError()) {
                    // act according to response
                    switch (r.getResponseType()) {
                        case LEAD_DETAIL:
                        {
                            try {
                                JSONObject json = new JSONObject(r.getResponseString());
                                // optString with a null default makes a missing status field skip
                                // the branch entirely.
                                String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            json.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // On status "1" with a data object, leadMasterModel is
                                            // rebuilt from the whole response. The change-status
                                            // reply later reads its follow-ups.
                                            leadMasterModel = HelperFunction.getLeadMasterModel(r, getActivity());
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }

                            break;
                        }
                        case SM_LIST:
                        {

                            try {
                                JSONObject json = new JSONObject(r.getResponseString());
                                // The list is only filled when the reply has a non-empty data
                                // array. Otherwise the existing entries stay unchanged.
                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONArray jsonArray = json.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        if (smArrayList == null) {
                                            smArrayList = new ArrayList<User>();
                                        }
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jObject = jsonArray.getJSONObject(i);
                                            if (jObject != null) {
                                                // Each array object becomes a User. id, first_name
                                                // and last_name are copied only when present, so
                                                // absent fields keep the User defaults.
                                                User user = new User();
                                                if (HelperFunction.hasJSON(jObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    user.setId(jObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                    user.setFirstName(jObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(jObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                    user.setLastName(jObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                // Entries are appended and never cleared, so a
                                                // second SM_LIST reply adds to the rows already
                                                // shown.
                                                smArrayList.add(user);
                                            }
                                        }
                                        // A fresh adapter over the same list replaces the one made
                                        // in onCreateView, and the RecyclerView is pointed at it.
                                        mAdapter = new SMListAdapter(smArrayList, getActivity());
                                        smListRecycleView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        case CHANGE_LEAD_STATUS: {
                            try {
                                JSONObject json = new JSONObject(r.getResponseString());
                                // Status "error" only shows a generic toast. Status "1" is the
                                // only case that can leave this screen.
                                String status = json.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        String leadState = "";
                                        // use the state of the first follow-up to decide on returning to the dashboard
                                        if ( leadMasterModel != null )
                                        {
                                            ArrayList<FollowupModel> followUpArrayList = leadMasterModel.getFollowupModels();
                                            if ( followUpArrayList != null && followUpArrayList.size() > 0 )
                                            {
                                                // The loop breaks after its first pass, so leadState
                                                // is the state of the first follow-up only. For a
                                                // list whose first entry has the "booked" state, the
                                                // user gets the success toast and is moved to the
                                                // dashboard. Any other first state leaves the screen
                                                // as it is, with no message.
                                                for ( FollowupModel followupModel :  followUpArrayList)
                                                {
                                                    leadState = followupModel.getState();
                                                    break;
                                                }
                                            }
                                            if ( HelperFunction.checkStringEmpty( leadState) && leadState.equalsIgnoreCase(getString(R.string.booked)))
                                            {
                                                HelperFunction.makeToast(getActivity(), getString(R.string.inactive_booking_created));
                                                Fragment homeFragment = DashBoardFragment.newInstance(getActivity());
                                                ((MainActivity)getActivity()).loadChildFragment(homeFragment, null, DashBoardFragment.class.getName());

                                            }
                                        }

                                    }

                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            } catch (IllegalStateException e)
            {
                    Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }


    /**
     * Posts the inactive status with a form-style name/value list, set through setParamscheck.
     * getSMList, by contrast, sends a JSONObject. The reply is handled as CHANGE_LEAD_STATUS.
     */
    public void changeLeadStatus() {
        try {
// create a new web handler
            WebHandler h = new WebHandler(getActivity(), true);
// create a webrequest
            YCRequest r = new YCRequest();
// set the listener which will get a call back after a response is available
            r.setListener(this);
// set the http method
            r.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
// set the service url
            r.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");
// create parameter object whose parameters will be passed for this request

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // add the paramters as key-value pair as required by the service
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(), getString(R.string.inactive).toUpperCase()));
            params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_inactive.name(), getString(R.string.booking_inactive_key).toUpperCase()));

            ArrayList<String> reasonArrayList = new ArrayList<String>();

            // The reasons are collected in the same order as the checkboxes. Each one sends its
            // display string from resources.
            if ( poorResponseFromCustomerCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.poor_response_from_customer));
            }
            if ( customerConfusedCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.customer_confused));

            }
            if ( financeProblemCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.finance_problem));

            }

            if ( problemInFamilyCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.problem_in_family));

            }

            if ( evaluatingCompetitiorModelCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.evaluating_competitior_model));

            }

            if ( wantsMoreDiscountCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.wants_more_discount));

            }

            if ( programPostponedCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.program_postponed));

            }

            if ( otherCheckBox.isChecked() )
            {
                reasonArrayList.add(getResources().getString(R.string.others));
                // The free-text reason is sent under its own key, and only when the trimmed text
                // passes checkStringEmpty. The "others" label itself is always added as a reason.
                if ( HelperFunction.checkStringEmpty( otherReasonValueEditText.getText().toString().trim()))
                {
                    params.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.other_inactive_reason.name(), otherReasonValueEditText.getText().toString().trim()));
                }

            }

            TextUtils.join(", ", reasonArrayList);
            // Each reason becomes a separate "booking_inactive_reason[]" pair, so the field
            // repeats once per reason. For example, ticking finance and others sends two such
            // pairs, plus other_inactive_reason if text was typed.
            for (String strValue : reasonArrayList ) {
                params.add(new BasicNameValuePair("booking_inactive_reason[]", strValue));

            }

            r.setParamscheck(params);
// set the response type desired
            r.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
// execute the request
            h.execute(r);
        } catch (Exception e) {
            // Errors while building or starting the request are only logged. The user sees no
            // toast in that case.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Returns true when at least one reason box is ticked. The exception is "other": when it is
     * ticked, its text must pass checkEditTextField, or false is returned straight away. For
     * example, ticking only "other" with blank text gives false, while ticking finance alone gives
     * true.
     */
    private boolean validateMandatory()
    {
        boolean check = false;
        int countValue = 0;
        if (poorResponseFromCustomerCheckBox.isChecked() )
        {
            countValue++;
        }
        if (customerConfusedCheckBox.isChecked() )
        {
            countValue++;

        }
        if (financeProblemCheckBox.isChecked() )
        {
            countValue++;

        }
        if (problemInFamilyCheckBox.isChecked() )
        {
            countValue++;

        }
        if (evaluatingCompetitiorModelCheckBox.isChecked() )
        {

            countValue++;

        }
        if (wantsMoreDiscountCheckBox.isChecked() )
        {
            countValue++;

        }
        if (programPostponedCheckBox.isChecked() )
        {
            countValue++;

        }
        if (otherCheckBox.isChecked() )
        {
            countValue++;

            // checkEditTextField receives both the field and the "enter reason" message for the
            // trimmed text. A rejection stops the count here, so boxes that were already counted
            // do not matter.
            if ( ! HelperFunction.checkEditTextField( otherReasonValueEditText.getText().toString().trim(), otherReasonValueEditText, getString(R.string.enter_reason)))
            {
                return false;
            }
        }

        if ( countValue > 0 )
        {
            check = true;
        }


        return check;
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Host callback that receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
