/*
 * Shows a lead-search filter screen: a RecyclerView of filter categories, plus a child frame
 * holding the editing page for the selected category, and on Apply opens a lead listing with the
 * chosen filters. The current filter set arrives as a JSON string argument and onCreate parses it
 * into param. That same param object is handed to every sub-filter page and finally to
 * LeadListingFragment. onCreateView builds the full category list, prunes it by the keys in the
 * bucket JSON stored in SalesDocketUserSpace and by the user type, wires the buttons and row taps,
 * loads a first sub-filter page chosen by mParam1, and adds a count to rows whose keys are already
 * in param. Clear rebuilds param from the bucket and zeroes every count.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SearchFilterListAdapter;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.SearchFilterModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.DividerItemDecoration;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements WebHandlerListener, but processResponse has an empty body, so no web response
 * changes this screen.
 */
public class SearchFilterDetailFragment extends Fragment implements WebHandlerListener {

    private RecyclerView.LayoutManager mLayoutManager;

    private Button applyButton,clearButton;
    private ImageButton closeButton;

    /**
     * Reused as the loop variable while the category rows are built; after onCreateView it still
     * points at the last row added.
     */
    private SearchFilterModel searchFilterModel;
    /**
     * Category rows in display order. removeFilter deletes from this list without telling the
     * adapter, so pruning happens in onCreateView before the view is returned.
     */
    private ArrayList<SearchFilterModel> searchFilterArrayList;
    private SearchFilterListAdapter mAdapter;
    private RecyclerView  searchFilterRecycleView;
    /**
     * Carried in from the arguments and passed on unchanged to LeadListingFragment when Apply runs
     * with selectDocument set.
     */
    private String sendDocType, sendDocID;
    /**
     * Boxed flag read from the arguments and unboxed in Apply. Bundle.getBoolean gives false when
     * the key was never written, as with the shorter factories.
     */
    private Boolean selectDocument;
    /**
     * Required by WebHandlerListener; the body is empty, so a response is accepted and ignored.
     */
    @Override
    public void processResponse(YCResponse response) {

    }

    /**
     * Bundle keys for the factory arguments. The keys "model", "current_filters", "selectDocument"
     * and "sharemodel" are written as literals in the factories and in onCreate, so both sides
     * must change together.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_DOCTYPE = "doctype";
    private static final String ARG_DOCID = "docID";

    /**
     * mParam1 holds a numeric code as a string. It picks the first sub-filter page in
     * filterTypeLoadSubFilterFragment, and when it equals "22" it can make Apply pass "22" on to
     * LeadListingFragment.
     */
    private String mParam1;
    private String mParam2;
    private LeadMasterModel leadMasterModel;
    /**
     * Starts as "30" and is replaced in onCreateView only when the model carries a listing model
     * with a positive id.
     */
    private String leadID = "30" ;
    /**
     * Documents passed in by the full factory and forwarded to LeadListingFragment in the
     * select-document path of Apply.
     */
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    /**
     * Working filter set. It is parsed from the arguments, has the page key removed, is handed to
     * each sub-filter page, is rebuilt by Clear and is sent to the listing by Apply. It stays null
     * when the argument string fails to parse, and onCreateView then puts an empty object in its
     * place.
     */
    private JSONObject param;

    /**
     * Returns the field itself, so every page opened through getParam gets the same object Apply
     * later sends.
     */
    public JSONObject getParam() {
        return param;
    }

    /**
     * Replaces the object that pages opened later and Apply will use; pages opened earlier were
     * created with the previous object.
     */
    public void setParam(JSONObject param) {
        this.param = param;
    }

    private OnFragmentInteractionListener mListener;

    public SearchFilterDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchFilterDetailFragment.
     */
    public static SearchFilterDetailFragment newInstance(String param1, String param2) {
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        // Writes neither "model" nor "current_filters", so onCreate finds no model and no filter
        // string for param.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the filter JSON as a string because a Bundle cannot hold a JSONObject. onCreate
     * parses it into a new JSONObject, so edits made inside this fragment never reach the caller's
     * object. param must be non-null, since toString is called on it.
     */
    public static SearchFilterDetailFragment newInstance( LeadMasterModel leadMasterModel,JSONObject param) {
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString("current_filters", param.toString());

        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the two-argument model factory plus mParam1, the code that chooses the first
     * sub-filter page and can route Apply to the "22" listing.
     */
    public static SearchFilterDetailFragment newInstance(LeadMasterModel leadMasterModel, JSONObject param, String param1) {
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable("model", leadMasterModel);
        args.putString("current_filters", param.toString());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Full form for the document-selection path. It also stores selectDocument, the share list and
     * the document type and id, and Apply forwards all of them to LeadListingFragment.
     */
    public static SearchFilterDetailFragment newInstance(LeadMasterModel leadMasterModel, JSONObject param, String param1, List<ShareDocumentModel> shareDocumentModel, Boolean selectDocument, String sendDocType, String sendDocID) {
        SearchFilterDetailFragment fragment = new SearchFilterDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable("model", leadMasterModel);
        args.putString("current_filters", param.toString());
        args.putBoolean("selectDocument", selectDocument);
        // The list is stored as Serializable, and onCreate casts it back to ArrayList. The caller
        // must therefore pass an ArrayList, or the cast fails with ClassCastException; a null list
        // stays null.
        args.putSerializable("sharemodel", (Serializable) shareDocumentModel);
        args.putString(ARG_DOCTYPE, sendDocType);
        args.putString(ARG_DOCID, sendDocID);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads every key whichever factory was used. Keys a factory never wrote come back null,
        // or false for selectDocument, so the short factories leave the model, share list and
        // document fields empty.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
            sendDocType =  getArguments().getString(ARG_DOCTYPE);
            sendDocID =   getArguments().getString(ARG_DOCID);
            shareDocumentModel = (ArrayList< ShareDocumentModel >)getArguments().getSerializable("sharemodel");
            selectDocument = getArguments().getBoolean("selectDocument");
            // A parse failure is only printed and leaves param null; onCreateView replaces a null
            // param with an empty JSONObject.
            try {
                param = new JSONObject(getArguments().getString("current_filters"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_filter_detail, container, false);

        // Must run before any use of the list or buttons below, since it is what assigns those
        // fields.
        initView(view);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        HelperFunction.hideKeyboard(getActivity());


        // The checks go from outside in. leadID keeps "30" unless the model, its listing model and
        // a positive id are all present; with an id of 57, leadID becomes "57", while an id of 0
        // or less leaves "30".
        if(leadMasterModel!=null){
            if( leadMasterModel.getLeadListingModel()!=null)
                if( leadMasterModel.getLeadListingModel().getId()>0){
                    leadID =  String.valueOf(leadMasterModel.getLeadListingModel().getId());
                }
        }



        // Every category the screen can offer, as 24 string resource ids in display order. Row
        // taps branch on these ids, while removeFilter and the count methods match rows by the
        // resolved title text. filter_reason_for_booking_cancellation is not in this array, so
        // each removeFilter call for it matches no row.
        Integer arrayList[]={ R.string.filter_lead_status, R.string.filter_enquiry_period,R.string.filter_model,
                R.string.filter_lead_source,
                R.string.filter_lead_type,
                R.string.filter_sc_name,R.string.filter_exchange,R.string.filter_expected_date_of_delivery,R.string.filter_due_date_of_followup,R.string.filter_dms_id,R.string.filter_test_drive,
                R.string.filter_follow_up_type,R.string.filter_lost_reason,R.string.filter_closed_reason,R.string.filter_date_of_lost,R.string.filter_date_of_closed,
                R.string.filter_date_of_booking,R.string.filter_date_of_delivery,
                R.string.filter_date_of_booking_cancellation,  R.string.filter_email,R.string.filter_home_visit,
                R.string.filter_interested_in_competition,
                R.string.filter_expected_month_of_conversion,R.string.filter_my_leads
        };
        // From here param is non-null, whatever happened in onCreate.
        if (param == null){
            param= new JSONObject();
        }
        if(param!=null) {
            // The page key is taken out of the working filter, so only filter keys go to the
            // sub-filter pages and the listing.
            if (param.has(WebConstant.REQ_PARAM_LEAD_LISTING.page.name())) {
                param.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            }
        }

        // The tag holds the param object as it is now. Clear tests that the tag is non-null before
        // rebuilding param, and later reassignments of param do not update the tag.
        searchFilterRecycleView.setTag(param);


        // Adapter changes do not change the RecyclerView's own size, so it can skip measuring
        // itself again on updates.
        searchFilterRecycleView.setHasFixedSize(true);

        mLayoutManager = new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false);
        searchFilterRecycleView.setLayoutManager(mLayoutManager);
        // The adapter is created over this list, which the loop below fills and the pruning
        // further down shrinks.
        searchFilterArrayList = new ArrayList<SearchFilterModel>();

        mAdapter = new SearchFilterListAdapter(searchFilterArrayList, getContext());
        searchFilterRecycleView.setAdapter(mAdapter);

        // Each row stores both the resolved title and its resource id. Inserts are reported to the
        // adapter one by one; the later removals are not reported.
        for (int i = 0; i < arrayList.length ; i++) {
            searchFilterModel = new SearchFilterModel();
            searchFilterModel.setTitle(getString(arrayList[i]));
            searchFilterModel.setTitleID(arrayList[i]);

            searchFilterArrayList.add(searchFilterModel);
            mAdapter.notifyItemInserted(i);
        }

        // The stored bucket filters, kept apart from param, decide which categories are offered.
        // params stays empty when no bucket is stored or the stored string fails to parse, and the
        // empty-bucket pruning below then applies.
        JSONObject params =new JSONObject();
        SalesDocketUserSpace salesDocketUserSpace=SalesDocketUserSpace.getInstance(getActivity());

        if(salesDocketUserSpace.getFilterCurrentBucket()!=null){
            try {
                params=new JSONObject(salesDocketUserSpace.getFilterCurrentBucket());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // A sales consultant gets no SC name row; other user types keep it unless a later block
        // removes it.
        String type = SalesDocketUserSpace.getInstance(getActivity()).getType();

        if(HelperFunction.checkStringEmpty(type))
            if(type.equalsIgnoreCase(getString(R.string.sales_consultant))){
                removeFilter(R.string.filter_sc_name);
            }

        // The blocks from here on are separate ifs, each tied to one key or value in the bucket.
        // Several can apply, and their removals add up. For a bucket holding lead_source and
        // is_exchange, both of those blocks run and the row list is what survives both.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())){
            removeFilter(R.string.filter_lead_status);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);

            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_expected_date_of_delivery);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);


        }
        // A lead_state key drops the status, follow-up and outcome rows, leaving enquiry period,
        // model, lead source, SC name, exchange, DMS id, test drive, home visit and my leads.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())){
            removeFilter(R.string.filter_lead_status);
            removeFilter(R.string.filter_lead_type);
            removeFilter(R.string.filter_due_date_of_followup);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_expected_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);


        }
        // Like the lead_state block, but the lead type row stays.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())){
            removeFilter(R.string.filter_lead_status);
            removeFilter(R.string.filter_due_date_of_followup);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_expected_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);


        }


        // The value is lower-cased and compared whole against each case. A comma list such as
        // "epr,registered" matches no case and removes nothing here, and an unknown value also
        // falls through with no removals.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())){
            try {
                String lead_status = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                if(HelperFunction.checkStringEmpty(lead_status))
                    switch (lead_status.toLowerCase()){
                        // A lost lead keeps the lost reason and lost date rows but drops the
                        // closed, booking, delivery and follow-up rows.
                        case "lost":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;
                        // The mirror of lost: closed reason and closed date stay, and the lost
                        // rows go.
                        case "closed":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;
                        // bpr and dpr remove the same set. Only model, SC name, exchange, DMS id
                        // and my leads remain, and SC name only when it was not already removed
                        // for a sales consultant.
                        case  "bpr":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_source);
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_test_drive);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_home_visit);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;
                        case  "dpr":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_source);
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_test_drive);

                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_home_visit);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);



                            break;
                        // A delivered lead keeps date of delivery but loses date of booking; lead
                        // source, test drive and home visit stay.
                        case "delivered":

                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);

                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);



                            break;

                        // A booked lead keeps both date of booking and date of delivery, unlike
                        // delivered.
                        case "booked":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);


                            break;
                        // inactive and cpa remove the same set, keeping date of booking but not
                        // date of delivery.
                        case "inactive":
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;
                        // epr is the only case that keeps enquiry period, follow-up due date and
                        // follow-up type; instead it drops DMS id, test drive and home visit.
                        case "epr" :
                            removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_dms_id);
                            removeFilter(R.string.filter_test_drive);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_booking);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_home_visit);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;
                        case "cpa" :
                            removeFilter(R.string.filter_enquiry_period);
                             removeFilter(R.string.filter_lead_type);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_date_of_booking_cancellation);
                            removeFilter(R.string.filter_reason_for_booking_cancellation);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;

                        // cancelled keeps lead type, date of booking and date of booking
                        // cancellation, which most other cases remove.
                        case "cancelled" :
                            removeFilter(R.string.filter_enquiry_period);
                            removeFilter(R.string.filter_lead_status);
                            removeFilter(R.string.filter_expected_date_of_delivery);
                            removeFilter(R.string.filter_due_date_of_followup);
                            removeFilter(R.string.filter_follow_up_type);
                            removeFilter(R.string.filter_lost_reason);
                            removeFilter(R.string.filter_closed_reason);
                            removeFilter(R.string.filter_date_of_lost);
                            removeFilter(R.string.filter_date_of_closed);
                            removeFilter(R.string.filter_date_of_delivery);
                            removeFilter(R.string.filter_email);
                            removeFilter(R.string.filter_interested_in_competition);
                            removeFilter(R.string.filter_expected_month_of_conversion);

                            break;

                    }

            } catch (JSONException e) {
                // A lead_status value that is not a string is only printed, and nothing is removed
                // for it.
                e.printStackTrace();
            }
        }


        // Removes the row for the test-drive filter itself, along with follow-up and outcome rows.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())){
            removeFilter(R.string.filter_due_date_of_followup);
            removeFilter(R.string.filter_test_drive);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);
        }

        // Unlike the test-drive block, this keeps the row for its own filter, exchange.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name())){
            removeFilter(R.string.filter_due_date_of_followup);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);

        }


        // With no bucket keys at all, the outcome rows go: lost and closed reasons and dates,
        // booking, delivery and cancellation, competition and conversion month.
        if(params.length()<=0){
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);

        }


        // Keys on followup_status and removes the same rows as the test-drive block.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())){
            removeFilter(R.string.filter_due_date_of_followup);
             removeFilter(R.string.filter_test_drive);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);

        }

        // Same removals as the first followup block. removeFilter only drops rows still present,
        // so this second pass leaves the list as the first left it.
        if(params.has(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())){
            removeFilter(R.string.filter_lead_status);
            removeFilter(R.string.filter_follow_up_type);
            removeFilter(R.string.filter_lost_reason);
            removeFilter(R.string.filter_closed_reason);
            removeFilter(R.string.filter_date_of_booking);
            removeFilter(R.string.filter_date_of_lost);
            removeFilter(R.string.filter_date_of_closed);

            removeFilter(R.string.filter_expected_date_of_delivery);
            removeFilter(R.string.filter_date_of_delivery);
            removeFilter(R.string.filter_date_of_booking_cancellation);
            removeFilter(R.string.filter_reason_for_booking_cancellation);
            removeFilter(R.string.filter_email);
            removeFilter(R.string.filter_interested_in_competition);
            removeFilter(R.string.filter_expected_month_of_conversion);

        }


        searchFilterRecycleView.addItemDecoration(new
                DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.line_divider)));

        // Apply does nothing when param is null, which after onCreateView happens only if setParam
        // was given null.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(param!=null)
                  {
                      // Clear and setParam can bring in a new object after onCreateView, and a
                      // bucket-derived one may hold a page key, so the key is removed again.
                      param.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());

                      String l ="";

                      ((MainActivity) getActivity()).onBackPressed();
                      // Stays empty when param has no lead_status key, which sends every branch
                      // below to the listing without "22".
                      List<String> item = new ArrayList<>();
                    if(param !=null){
                        if(param.has("lead_status")) {
                            try {
                                l = param.getString("lead_status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Splits on commas and trims the spaces around them: "epr ,
                            // registered" gives ["epr", "registered"]. Arrays.asList returns a
                            // fixed-size list. An empty value still splits into one empty element,
                            // so it counts as a single status.
                            item = Arrays.asList(l.split("\\s*,\\s*"));
                        }
                    }
                      // Only a sales manager or admin whose mParam1 is "22" can get the "22"
                      // listing. It also needs lead_status to hold exactly one value, or exactly
                      // the pair epr and registered; every other case opens the listing with "" or
                      // without the code.
                      String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
                     // selectDocument picks the factory: when set, the listing also gets the
                     // model, the share list and the document type and id.
                     if(selectDocument) {
                         if (HelperFunction.checkStringEmpty(type)
                                 && (type.equalsIgnoreCase(getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin)))
                                 && HelperFunction.checkStringEmpty(mParam1)) {
                                 // equalsIgnoreCase on a numeric string behaves like equals.
                                 if (mParam1.equalsIgnoreCase("22")) {
                                     if (item.size() == 1) {

                                         LeadListingFragment frag = LeadListingFragment.newInstance("22", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                         ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());

                                     } else if (item.size() == 2) {
                                         // && binds tighter than ||, so the pair must be all lower
                                         // case or all upper case. ["REGISTERED", "EPR"] passes
                                         // because contains ignores order, while ["epr",
                                         // "REGISTERED"] opens the listing with "".
                                         if (item.contains("epr") && item.contains("registered") || item.contains("EPR") && item.contains("REGISTERED")) {
                                             LeadListingFragment frag = LeadListingFragment.newInstance("22", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                             ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                         } else {
                                             LeadListingFragment frag = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                             ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                         }
                                     } else {
                                         LeadListingFragment frag = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                         ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                     }

                                 } else {
                                     LeadListingFragment frag = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                     ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                 }


                             } else {

                                 LeadListingFragment frag = LeadListingFragment.newInstance("", param, leadMasterModel, shareDocumentModel, selectDocument, sendDocType, sendDocID);
                                 ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());

                             }
                     }
                     else{
                         // The same routing as the select-document branch, using the two-argument
                         // "22" factory or the param-only one.
                         if (HelperFunction.checkStringEmpty(type)
                                 && (type.equalsIgnoreCase(getString(R.string.sales_manager)) || type.equalsIgnoreCase(getString(R.string.admin)))
                                 && HelperFunction.checkStringEmpty(mParam1)) {
                                 if (mParam1.equalsIgnoreCase("22")) {

                                     if (item.size() == 1) {
                                         LeadListingFragment frag = LeadListingFragment.newInstance("22",param);
                                         ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                     } else if (item.size() == 2) {
                                         // The same case rule applies: ["registered", "epr"] gives
                                         // the "22" listing, and ["Epr", "Registered"] gives the
                                         // plain one.
                                         if (item.contains("epr") && item.contains("registered") || item.contains("EPR") && item.contains("REGISTERED")) {
                                             LeadListingFragment frag = LeadListingFragment.newInstance("22",param);
                                             ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                         } else {
                                             LeadListingFragment frag = LeadListingFragment.newInstance(param);
                                             ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                         }
                                     } else {
                                         LeadListingFragment frag = LeadListingFragment.newInstance(param);
                                         ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());
                                     }
                                 }
                                 else {
                                     LeadListingFragment frag = LeadListingFragment.newInstance(
                                             param);
                                     ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());

                                 }
                             }
                             else {
                                 LeadListingFragment frag = LeadListingFragment.newInstance(
                                         param);
                                 ((MainActivity) getActivity()).loadChildFragment(frag, null, LeadListingFragment.class.getName());

                             }
                     }


                  }

            }
        });
        // The bucket reload depends on the list having a tag, which onCreateView sets. If no
        // bucket is stored, param keeps its current keys and only the page and counts are reset.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(searchFilterRecycleView.getTag()!=null){
                    SalesDocketUserSpace salesDocketUserSpace =SalesDocketUserSpace.getInstance(getActivity());

                    if(salesDocketUserSpace.getFilterCurrentBucket()!=null){
                        try {
                            // param becomes a new object built from the bucket. The object handed
                            // to earlier pages is left as it was, and any page key in the bucket
                            // is not removed here.
                            param =new JSONObject(salesDocketUserSpace.getFilterCurrentBucket());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Reloads the starting page with the current param, even when param was not
                // replaced.
                filterTypeLoadSubFilterFragment();

                // Every count goes to zero, even for keys still in the bucket-derived param;
                // initCheck is not run again.
                for(int i = 0 ;i < mAdapter.getFilterList().size();i++){
                    mAdapter.getFilterList().get(i).setCount(0);
                }

                // Highlights the first row to match the reset state.
                mAdapter.setSelected(0);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the parent manager's back stack, leaving without applying anything.
                getFragmentManager().popBackStack();
            }
        });
        searchFilterRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // The try lets the page still open if highlighting fails.
                        try {
                            mAdapter.setSelected(position);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        Fragment fragment=null;
                        String tag=null;
                        // Stays null in every case, so loadFragment keeps the arguments each
                        // newInstance set.
                        Bundle bundle = null;

                        // Switching on resource ids compiles because R fields in an app module are
                        // constants. The lead_type row opens LeadStateFragmentFilter and the
                        // lead_status row opens LeadTypeFragmentFilter, which matches initCheck
                        // counting lead_state under filter_lead_type.
                        switch (searchFilterArrayList.get(position).getTitleID()) {
                            case R.string.filter_enquiry_period:
                                tag=DateFilterFragment.class.getName();
                                fragment = DateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_model:
                                tag=ModelFilterFragment.class.getName();
                                fragment=ModelFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_lead_source:
                                tag=LeadSourceFilterFragment.class.getName();
                                fragment=LeadSourceFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_lead_type:
                                tag= LeadStateFragmentFilter.class.getName();
                                fragment=LeadStateFragmentFilter.newInstance(getParam() );
                                break;
                            case R.string.filter_lead_status:
                                tag=LeadTypeFragmentFilter.class.getName();
                                fragment=LeadTypeFragmentFilter.newInstance(getParam() );
                                break;
                            case R.string.filter_sc_name:
                                tag=SCNameFilterFragment.class.getName();
                                fragment=SCNameFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_exchange:
                                tag=ExchangeFilterFragment.class.getName();
                                fragment=ExchangeFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_expected_date_of_delivery:
                                tag=ExpectedMonthDeliveryFilter.class.getName();
                                fragment=ExpectedMonthDeliveryFilter.newInstance(getParam() );
                                break;
                            case R.string.filter_due_date_of_followup:
                                tag=FollowupDateFilterFragment.class.getName();
                                fragment=FollowupDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_dms_id:
                                tag=DMSFilterFragment.class.getName();
                                fragment=DMSFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_test_drive:
                                tag=TestDriveFilter.class.getName();
                                fragment=TestDriveFilter.newInstance(getParam() );
                                break;
                            case R.string.filter_follow_up_type:
                                tag=FollowupTypeFilterFragment.class.getName();
                                fragment=FollowupTypeFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_lost_reason:
                                tag=LostReasonFilterFragment.class.getName();
                                fragment=LostReasonFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_closed_reason:
                                tag=ClosedReasonFilterFragment.class.getName();
                                fragment=ClosedReasonFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_date_of_lost:
                                tag=LostDateFilterFragment.class.getName();
                                fragment=LostDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_date_of_closed:
                                tag=ClosedDateFilterFragment.class.getName();
                                fragment=ClosedDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_date_of_booking:
                                tag=BookingDateFilterFragment.class.getName();
                                fragment=BookingDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_date_of_delivery:
                                tag=DeliveryDateFilterFragment.class.getName();
                                fragment=DeliveryDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_date_of_booking_cancellation:
                                tag=BookingCancelDateFilterFragment.class.getName();
                                fragment=BookingCancelDateFilterFragment.newInstance(getParam() );
                                break;
                            case R.string.filter_reason_for_booking_cancellation:
                                tag=BookingCancelReasonFilterFragment.class.getName();
                                fragment=BookingCancelReasonFilterFragment.newInstance(getParam() );
                                break;

                            case R.string.filter_email:
                                tag=EmailFilterFragment.class.getName();
                                fragment=EmailFilterFragment.newInstance(getParam() );
                                break;

                            case R.string.filter_home_visit:
                                tag=HomeVisitFilterFragment.class.getName();
                                fragment=HomeVisitFilterFragment.newInstance(getParam() );
                                break;

                            case R.string.filter_interested_in_competition:
                                tag=InterestedInCompetitionFilterFragment.class.getName();
                                fragment=InterestedInCompetitionFilterFragment.newInstance(getParam() );
                                break;

                            case R.string.filter_expected_month_of_conversion:
                                tag=ExpectedMonthConvertionFilter.class.getName();
                                fragment=ExpectedMonthConvertionFilter.newInstance(getParam() );
                                break;

                            case R.string.filter_my_leads:
                                tag =MyLeadsFilterFragment.class.getName();
                                fragment=MyLeadsFilterFragment.newInstance(getParam());
                                break;
                        }
                        if(fragment!=null) {
                            // A page is found by its class-name tag in the child manager. Tapping
                            // the row whose page is on screen does nothing, while a page with that
                            // tag that exists but is not visible is replaced by a new one.
                            Fragment childFragment = getChildFragmentManager().findFragmentByTag(tag);
                            // only replace when the filter page is not already shown
                            if(childFragment==null ) {
                                loadFragment(fragment, bundle,tag);
                            }
                            else if (!childFragment.isVisible()) {
                                loadFragment(fragment, bundle, tag);
                            }
                        }
                    }
                })
        );
        // Initial state: first row highlighted, starting page loaded from mParam1, then counts
        // taken from param.
        mAdapter.setSelected(0);
        filterTypeLoadSubFilterFragment();

        // Runs after pruning, so counts only land on rows still in the list.
        initCheck();
        return view;
    }

    /**
     * Maps the mParam1 code to the first sub-filter page. "10" and "22" open
     * LeadTypeFragmentFilter; "3", "4", "7", "13", "18", "20", "21", "23", "24" and "25" open
     * ModelFilterFragment; "19" opens nothing; every other code opens DateFilterFragment. It reads
     * param at call time, so after Clear the page starts from the bucket filters.
     */
    private void filterTypeLoadSubFilterFragment(){
        // The switch is reached only when mParam1 passes HelperFunction.checkStringEmpty; a switch
        // on a null String would throw NullPointerException.
        if(HelperFunction.checkStringEmpty(mParam1))
            switch (mParam1) {
                case "0":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "1":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "2":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "3":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "4":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "5":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "6":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "7":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "8":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "9":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "10":
                    loadFragment(LeadTypeFragmentFilter.newInstance(param), null, LeadTypeFragmentFilter.class.getName());
                    break;
                case "11":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "12":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "13":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                // "14" falls through to "15" and gets the same date page.
                case "14":
                case "15":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "16":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "17":
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;
                case "18":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                // No page is loaded for this code, so the child frame keeps whatever it showed
                // before.
                case "19":
                    break;
                case "20":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "21":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "22":
                    loadFragment(LeadTypeFragmentFilter.newInstance(param), null,LeadTypeFragmentFilter.class.getName());
                    break;
                case "23":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "24":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                case "25":
                    loadFragment(ModelFilterFragment.newInstance(param), null,ModelFilterFragment.class.getName());
                    break;
                // Any code not listed, such as "26", gets the date page.
                default:
                    loadFragment(DateFilterFragment.newInstance(param), null,DateFilterFragment.class.getName());
                    break;



            }
    }
    /**
     * Replaces the content of explore_frame_layout in the child manager and records each load on
     * the child back stack under its tag. commitAllowingStateLoss lets the commit run even after
     * the host state is saved, at the cost that the change can be lost when the fragment is
     * restored.
     */
    private void loadFragment(Fragment fragment, Bundle bundle, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            // A non-null bundle replaces whatever arguments newInstance had set on the page.
            if (bundle != null)
                fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.explore_frame_layout, fragment,tag)
                    .addToBackStack(tag).commitAllowingStateLoss();
        }
    }
    /**
     * Looks up the list and the three buttons in the inflated layout; the ids must exist there.
     */
    private void initView(View view){

        searchFilterRecycleView = (RecyclerView) view.findViewById(R.id.searchFilterRecycleView);
        applyButton = (Button) view.findViewById(R.id.applyButton);
        clearButton = (Button) view.findViewById(R.id.clearButton);
        closeButton=(ImageButton)view.findViewById(R.id.closeButton);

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

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference so it is not held after detach.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Matches rows by resolved title text, ignoring case, not by titleID, and removes every match.
     * Iterator.remove avoids the ConcurrentModificationException that removing from the list
     * inside the loop would cause. A title not in the list leaves it unchanged, so repeated calls
     * change nothing, and the adapter is not notified.
     */
    private void removeFilter(int id){
        for (Iterator<SearchFilterModel> iterator = searchFilterArrayList.iterator(); iterator.hasNext();) {
            if (iterator.next().getTitle().equalsIgnoreCase(getString(id)))
                iterator.remove();
        }
    }

    /**
     * Returns the adapter itself, whose rows carry the selection and counts shown.
     */
    public SearchFilterListAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Adds one to the count of each row whose title matches, and refreshes the whole adapter once
     * per match. A row removed earlier or never built is skipped without error; initCheck calls
     * this once per key found.
     */
    public void setCountFilter(int id){
        for (SearchFilterModel searchFilterModel:searchFilterArrayList) {
          if(searchFilterModel.getTitle().equalsIgnoreCase(getString(id))){
            searchFilterModel.setCount( searchFilterModel.getCount()+1);
            mAdapter.notifyDataSetChanged();
          }
        }

    }

    /**
     * Adds count instead of setting it, so a negative value lowers the row's count: 3 plus -1
     * leaves 2.
     */
    public void setCountFilter(int id,int count){
        for (SearchFilterModel searchFilterModel:searchFilterArrayList) {
            if(searchFilterModel.getTitle().equalsIgnoreCase(getString(id))){
                searchFilterModel.setCount( searchFilterModel.getCount()+count);
                mAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Overwrites the count, so calling it twice with 2 leaves 2, whereas setCountFilter(id, 2)
     * twice leaves 4.
     */
    public void setCountFilterInitalization(int id,int count){
        for (SearchFilterModel searchFilterModel:searchFilterArrayList) {
            if(searchFilterModel.getTitle().equalsIgnoreCase(getString(id))){
                searchFilterModel.setCount( count);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Adds one to a row's count for each recognised key in param, tested with
     * HelperFunction.hasJSON. Because it adds, a second call would double every count. Several
     * keys count under rows with other names: product_id under model, followup under follow-up
     * type, followup_status under home visit, searchby under email, assigned_to under SC name,
     * lost_to under lost reason and lead_state under lead type. Date ranges are tested on one end
     * only, the from key for some and the to key for others.
     */
    private void initCheck(){
        try {


            JSONObject params =getParam();
            // Nothing is counted when param is null or has no keys.
            if(params!=null)
                if(params.length()>0){
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.product_id.name())){
                        setCountFilter(R.string.filter_model);
                    } if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancelled_date_from.name())){
                        setCountFilter(R.string.filter_date_of_booking_cancellation);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name())){
                        setCountFilter(R.string.filter_date_of_booking);
                    }
                    // Only the to end is tested here, so a closed date range holding only
                    // closed_date_from adds no count.
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name())){
                        setCountFilter(R.string.filter_date_of_closed);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())){
                        setCountFilter(R.string.filter_closed_reason);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name())){
                        setCountFilter(R.string.filter_enquiry_period);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())){
                        setCountFilter(R.string.filter_dms_id);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.is_exchange.name())){
                        setCountFilter(R.string.filter_exchange);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name())){
                        setCountFilter(R.string.filter_due_date_of_followup);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())){
                        setCountFilter(R.string.filter_follow_up_type);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())){
                        setCountFilter(R.string.filter_lead_source);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())){
                        setCountFilter(R.string.filter_lead_type);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())){
                        setCountFilter(R.string.filter_lead_status);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name())){
                        setCountFilter(R.string.filter_date_of_lost);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())){
                        setCountFilter(R.string.filter_lost_reason);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.assigned_to.name())){
                        setCountFilter(R.string.filter_sc_name);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name())){
                        setCountFilter(R.string.filter_expected_date_of_delivery);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())){
                        setCountFilter(R.string.filter_test_drive);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())){
                        setCountFilter(R.string.filter_email);
                    }
                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())){
                        setCountFilter(R.string.filter_home_visit);
                    }

                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.interested_in_competition.name())){
                        setCountFilter(R.string.filter_interested_in_competition);
                    }

                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name())){
                        setCountFilter(R.string.filter_expected_month_of_conversion);
                    }

                    if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name())){
                        setCountFilter(R.string.filter_my_leads);
                    }


                }

        }
        catch (Exception e){
            // Any failure while counting is logged under LeadSourceFilterFragment's class name, so
            // that is the tag to search in the log.
            String TAG=LeadSourceFilterFragment.class.getName();
            Log.e(TAG,e.getMessage(),e);
        }
    }


}
