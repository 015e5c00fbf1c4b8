/*
 * Lists sales consultants for one lead and hands the lead over to the consultant the user picks.
 * onCreateView works out the lead id from the arguments, asks the server for the lead's details,
 * sets up the list and the transfer button, and requests the first page of consultants. Every
 * server reply comes back through processResponse, which switches on the response type. The tapped
 * row's position is kept as the RecyclerView tag and read back when the transfer is sent. For
 * leads in state Epr or Registered the transfer is a chain of three requests (lead history, then a
 * call followup, then the transfer), each sent only after the previous reply reports status 1.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SMListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.EndlessRecyclerViewScrollListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.FollowupWorkflowModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets itself as the listener on every request it builds, so lead details, list pages and each
 * step of the transfer chain all come back to processResponse in this same instance.
 */
public class SalesCounsultantFragment extends Fragment implements WebHandlerListener {

    /**
     * Argument keys read back in onCreate; the model factory uses the separate key "model"
     * instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private String mParam1;
    private String mParam2;
    /**
     * Lead being transferred; taken from the arguments and replaced when a LEAD_DETAIL reply with
     * status 1 arrives.
     */
    LeadMasterModel leadMasterModel;
    /**
     * Stays 0 until a lead id is resolved in onCreateView; every request URL in this class embeds
     * it, as in /lead/{leadID}.
     */
    private int leadID = 0;
    private static int selectedItem;
    private RecyclerView counsultantRecycleView;
    private SMListAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; pages are appended in arrival order, so the position stored
     * in the RecyclerView tag indexes straight into it.
     */
    private ArrayList<User> counsultantArrayList;
    /**
     * Sent as the type filter on every consultant list request.
     */
    private String CONSTANT_TYPE = "Sales Consultant";
    /**
     * Query parameters for the consultant list, shared with the scroll listener: an SC_LIST reply
     * stores the next page URL here under the key "page", and getSCList removes it once used.
     */
    private JSONObject params;
    private Button transferLeadButton;
    private TextView salesConsultantTextView;

    public SalesCounsultantFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * param1 Parameter 1.
     * param2 Parameter 2.
     * @return A new instance of fragment SalesCounsultantFragment.
     */
    public static SalesCounsultantFragment newInstance(String param1, String param2) {
        // In this form mParam1 carries the lead id as text, which onCreateView parses when no
        // model was supplied.
        SalesCounsultantFragment fragment = new SalesCounsultantFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the whole lead under "model"; onCreateView then takes the id from its listing model.
     */
    public static SalesCounsultantFragment newInstance(LeadMasterModel param1) {
        SalesCounsultantFragment fragment = new SalesCounsultantFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor, leaving both
        // params and the model null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Null when the string factory was used, which sends onCreateView down the mParam1
            // branch.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sales_counsultant, container, false);
        // Must run before the view fields are used below, since it is what assigns them.
        initView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        // The lead id comes from the model's listing id when that is positive; otherwise the
        // string parameter is tried.
        if (leadMasterModel != null) {
            if (leadMasterModel.getLeadListingModel()!=null && leadMasterModel.getLeadListingModel().getId()>0) {
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else {
                if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
                    leadID = Integer.parseInt(mParam1);
                    HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
                }
            }
        } else {
            // With no model, mParam1 holds the id as text and "0" means none; for example "42"
            // gives leadID 42 and a detail request for lead 42.
            if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        }
        // Starts with no "page" key, so the first getSCList call below falls back to the base list
        // URL; getSCList then adds type and return_all.
        params = new JSONObject();
        LogUtils.LOGI("LeadID", String.valueOf(leadID));
        counsultantRecycleView.setHasFixedSize(true);
        counsultantRecycleView.setNestedScrollingEnabled(true);
        MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        counsultantRecycleView.setLayoutManager(mLayoutManager);
        counsultantArrayList = new ArrayList<>();
        // The adapter wraps the same list object that processResponse appends to, so
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new SMListAdapter(counsultantArrayList, getActivity());
        counsultantRecycleView.setAdapter(mAdapter);
        transferLeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recycler view's tag holds the selected position once a consultant is picked
                if (counsultantRecycleView.getTag()!=null && counsultantRecycleView.getTag() instanceof Integer) {
                    // A transfer needs a model whose lead state is non-empty; without one the
                    // click does nothing and shows no message.
                    if (leadMasterModel != null && HelperFunction.checkStringEmpty(leadMasterModel.getLeadListingModel().getLeadState())) {
                        // Epr and Registered leads go through the history and followup steps
                        // before the transfer; any other state is transferred at once.
                        if (leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("Epr")||
                                leadMasterModel.getLeadListingModel().getLeadState().equalsIgnoreCase("Registered")) {
                            createLeadHistory();
                        } else {
                            sendLeadTransfer();
                        }
                    }
                } else {
                    // No row has been tapped yet, so there is no position to read.
                    HelperFunction.makeToast(getActivity(),getString(R.string.select_sc));
                }

            }
        });
        // A tap marks the row in the adapter and records its position as the tag; the tag keeps
        // the last tapped position until another row is tapped.
        counsultantRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    mAdapter.setSelected(position);
                    counsultantRecycleView.setTag(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // onLoadMore only fires a request when a next page URL is waiting in params; page and
        // totalItemsCount play no part in the request itself.
        counsultantRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                // Reads the field at scroll time rather than a captured copy, so it sees the URL
                // stored by the most recent list reply.
                JSONObject jsonObject = SalesCounsultantFragment.this.params;
                if (jsonObject != null && jsonObject.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                    customLoadMoreDataFromApi(page, jsonObject);
                }
            }
        });
        // First page request; the reply is handled under SC_LIST.
        getSCList(params);
        return rootView;
    }

    /**
     * Sends the transfer as a POST to /lead/{leadID} carrying _method PATCH, with assigned_to set
     * to the id of the user at the tagged position; for example tag 2 picks the third user in
     * counsultantArrayList. The reply is handled under LEAD_TRANSFER.
     */
    private void sendLeadTransfer() {
        if (leadMasterModel != null) {
            try {
                WebHandler handler = new WebHandler(getActivity(), true);
                YCRequest request = new YCRequest();
                request.setListener(this);
                request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                String url = WebConstant.BASE_SERVICE_URL + "/lead/"+leadID;

                request.setUrl(url);
                List<NameValuePair> paramsval = new ArrayList<>();
                // The cast assumes the tag is an Integer, which the click handler checks first;
                // any exception here, such as an index outside the list, is caught and only
                // logged.
                paramsval.add(new BasicNameValuePair(WebConstant.REQ_LEAD_TRANSFER.assigned_to.name(), String.valueOf(counsultantArrayList.get((int)counsultantRecycleView.getTag()).getId())));
                paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD._method.name(), "PATCH"));
                paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(), leadMasterModel.getLeadListingModel().getFirstName()));
                request.setParamscheck(paramsval);
                request.setResponseType(Constants.RESPONSE_TYPE.LEAD_TRANSFER);

                handler.execute(request);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Second step of the Epr/Registered chain: creates a followup whose action is the "call"
     * string resource, due at the current moment and with empty comments, for the logged-in user.
     */
    private void createCallFollowup() {
        String profileID = SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString();
        String assignedID = "";
        // The actor is the logged-in user's id unless that id is -1, in which case the fixed id
        // "30" is sent.
        if (profileID == null || profileID.equalsIgnoreCase("-1")) {
            assignedID = "30";
        } else {
            assignedID = profileID;
        }
        try {
            // The due time is the device's current local time formatted with a 24-hour clock, so a
            // followup created at 2:05:09 pm carries 14:05:09 as its time part.
            final Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datefollowup = sdf.format(cal.getTime());

            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            // Posts to /followup/{leadID}/create; the reply is handled under CALL_FOLLOWUP, which
            // sends the transfer on success.
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/followup/" + leadID+"/create");
            String selectedfolloup = getString(R.string.call);

            List<NameValuePair> paramsval = new ArrayList<>();
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.action.name(), selectedfolloup));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.actor.name(), String.valueOf(assignedID)));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.due_date.name(), datefollowup));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.comments.name(), ""));

            request.setParamscheck(paramsval);
            request.setResponseType(Constants.RESPONSE_TYPE.CALL_FOLLOWUP);

            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }

    /**
     * Reads from rootView, so it can only run after the layout has been inflated.
     */
    private void initView() {
        counsultantRecycleView = (RecyclerView) rootView.findViewById(R.id.counsultantRecycleView);
        transferLeadButton = (Button) rootView.findViewById(R.id.transferLeadButton);
    }

    /**
     * Forwards only while a listener is set; onDetach clears it.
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
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void processResponse(YCResponse response) {
        // Replies can arrive after the fragment has left its activity; getActivity is then null
        // and the reply is dropped.
        if (getActivity() != null) {
            try {

                // Replies flagged as errors fall through with no message to the user.
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // LEAD_DETAIL: a status of "error" shows the server's error text; a status
                        // of "1" with data rebuilds leadMasterModel from the whole response
                        // through HelperFunction.
                        case LEAD_DETAIL:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            json.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // SC_LIST: one page of consultants, plus the URL of the next page when
                        // there is one.
                        case SC_LIST:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());

                                // Storing next_page_url under "page" is what lets the scroll
                                // listener load the next page; a reply without it leaves any
                                // earlier value in place.
                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                                    JSONObject params;
                                    if (this.params != null) {
                                        params = this.params;
                                    } else {
                                        params = new JSONObject();
                                    }
                                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.page.name(), json.get(WebConstant.RES_LEAD_LISTING.next_page_url.name()));
                                    this.params = params;
                                }
                                if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    // The key is checked with one enum and read with another, but
                                    // name() returns the constant's name, so both resolve to
                                    // "data".
                                    JSONArray jsonArray = json.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        if (counsultantArrayList == null) {
                                            counsultantArrayList = new ArrayList<>();
                                        }
                                        // The logged-in user's id, so that user is left out of the
                                        // list of transfer targets.
                                        long profileID = SalesDocketUserSpace.getInstance(getActivity()).getUserId();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            if (jsonObject != null) {
                                                User user = new User();
                                                // Fields missing from a row leave the User at its
                                                // default values.
                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    user.setId(jsonObject.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                    user.setFirstName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                    user.setLastName(jsonObject.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                // Skip the logged-in user
                                                if (profileID != user.getId()) {
                                                    counsultantArrayList.add(user);
                                                }
                                            }
                                        }
                                        // Refreshes the list only when the page had rows; an empty
                                        // page changes nothing.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // LEAD_TRANSFER: last step. Status "1" with data shows a toast and
                        // replaces this screen with the dashboard; "error" shows the server's
                        // message.
                        case LEAD_TRANSFER:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                String status = json.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), json.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            HelperFunction.makeToast(getActivity(), "Lead Transferred");
                                            // Built from the current activity, then loaded as a
                                            // child fragment through MainActivity, so this screen
                                            // relies on being hosted by MainActivity.
                                            Fragment newFragment = DashBoardFragment.newInstance(getActivity());
                                            ((MainActivity) getActivity()).loadChildFragment(newFragment, null, DashBoardFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // CREATE_LEAD_HISTORY: only status "1" goes on to the call followup; any
                        // other status ends the chain without a message.
                        case CREATE_LEAD_HISTORY:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                String status = json.optString(WebConstant.RES_PARAM_CREATE_LEAD_HISTORY.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                    createCallFollowup();
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        // CALL_FOLLOWUP: the transfer is sent only when the reply has status "1"
                        // and a data object that contains an id.
                        case CALL_FOLLOWUP:
                            try {
                                JSONObject json = new JSONObject(response.getResponseString());
                                String status = json.optString(WebConstant.RES_PARAM_CREATE_FOLLOWUP.status.name(), null);
                                if (status != null && !status.equalsIgnoreCase("error") && status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(json, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        JSONObject jsonObject = json.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        if (jsonObject != null) {
                                            if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                sendLeadTransfer();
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
                // An IllegalStateException thrown in any branch is logged, and the rest of that
                // reply is dropped.
                Log.e(getClass().getName(), e.getMessage(), e);
            }

        }
    }

    /**
     * Sends a GET for one page of consultants. The URL is the stored next page URL when params
     * holds one, or the base /user/list URL otherwise, and type and return_all are added every
     * time.
     */
    private void getSCList(JSONObject params) {
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);

            // Both enums name their constant page, so the key checked here is the same "page" key
            // that is removed on the next line.
            if (params != null && params.has(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name())) {
                request.setUrl(params.getString(WebConstant.REQ_PARAM_SC_NAME_LISTING.page.name()));
                // Removing the key means onLoadMore issues no further requests until the next
                // reply stores a new URL, so the same page is not requested twice.
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            } else {
                request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/list");
            }
            params.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), CONSTANT_TYPE);
            // Sends the lowercased "yes" string resource as the return_all value.
            params.put(WebConstant.REQ_PARAM_SM_LIST.return_all.name(), getString(R.string.yes).toLowerCase());
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.SC_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * The offset is not used; paging is driven entirely by the URL stored in params.
     */
    public void customLoadMoreDataFromApi(int offset, JSONObject params) {
        getSCList(params);
    }

    /**
     * First step of the Epr/Registered chain: posts a lead history entry to
     * /lead/{leadID}/createleadhistory with the lead_transfer string as not_done_reason; its reply
     * is handled under CREATE_LEAD_HISTORY.
     */
    private void createLeadHistory() {

        String noteMsg = getString(R.string.lead_transfer);
        String date = "";
        // Fills date with the current local time in the same yyyy-MM-dd HH:mm:ss form that the
        // followup step uses.
        if (!HelperFunction.checkStringEmpty(date)) {
            Date c = null;
            try {
                c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c);
                Log.d("Followup Date", formattedDate);
                date = formattedDate;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses the id of the last workflow found in the lead's followups
        int followupID = 0;
        // The inner loop overwrites followupID on every workflow it visits; for followups [A with
        // workflows 5 and 7, B with none] the id sent is 7, and it stays 0 when no followup has
        // any workflow.
        if (leadMasterModel != null) {
            ArrayList<FollowupModel> followUpList = leadMasterModel.getFollowupModels();
            if (followUpList != null && followUpList.size() > 0) {
                for (FollowupModel model : followUpList) {
                    ArrayList<FollowupWorkflowModel> workflows = model.getWorkflow();
                    if (workflows != null && workflows.size() > 0) {
                        for (FollowupWorkflowModel m : workflows) {
                            followupID = m.getId();
                        }
                    }
                }
            }
        }
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            String url = WebConstant.BASE_SERVICE_URL + "/lead/"+leadID+"/createleadhistory";
            request.setUrl(url);
            List<NameValuePair> paramsval = new ArrayList<>();
            // An empty file map is passed as the multipart files, so the request carries only the
            // text fields below.
            LinkedHashMap<String, ArrayList<Uri>> mImageUri = new LinkedHashMap<>();
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.response.name(), ""));
            // The workflow id is taken from the loop above, so a lead with no workflows sends "0".
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_FOLLOWUP.workflow_id.name(), String.valueOf(followupID)));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.status.name(), String.valueOf(2)));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.lead_id.name(), String.valueOf(leadID)));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.when.name(), date));
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.whom.name(), ""));
            // The lead_transfer string resource is sent as not_done_reason, while response and
            // whom are sent empty.
            paramsval.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD_HISTORY.not_done_reason.name(), noteMsg));
            request.setMultipartFilesDuplicate(mImageUri);
            request.setParamscheck(paramsval);
            request.setResponseType(Constants.RESPONSE_TYPE.CREATE_LEAD_HISTORY);

            handler.execute(request);
        } catch (Exception e) {
            Log.e("Error", e.getMessage(), e);
        }
    }
}
