package com.talderen.ideal.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.LeadListingListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.EndlessRecyclerViewScrollListener;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.talderen.ideal.utils.WhatsAppHelperService;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment lists leads for a bucket or filter request. When selectDocument is true, it lets
 * the user pick leads to receive shared documents by email, SMS or WhatsApp.
 */
public class LeadListingFragment extends Fragment implements WebHandlerListener {

    /**
     * The default search key is "name". Bucket "19" overwrites it from listing_search_by_values.
     */
    private String mSearchKey = "name";
    private CheckBox selectAllCheckBox;
    private Button filterButton;
    private TagView tagGroup;
    private TextView filterTextView;
    private String sendDocID;
    private String sendDocType;
    private ArrayList<ShareDocumentModel> shareDocumentModel;
    private RecyclerView leadListingRecycleView;
    private LeadListingListAdapter mAdapter;
    private ArrayList<LeadListingModel> leadListingArrayList;
    private ImageButton optionsImageButton;
    /**
     * This must be non-null before onCreateView, because it is unboxed in nearly every branch.
     * When it is true, sendDocType must also be non-null, since it is compared with
     * equalsIgnoreCase right after the && check.
     */
    private Boolean selectDocument;
    private boolean selectAllCheckBoxStatus;
    private LeadMasterModel leadMasterModel;
    private Button searchButton;
    private Button sortButton;
    private View filterFragment;
    private View searchFragment;
    private View sortFragment;
    private View rootView;
    public LeadListingModel leadListingModel;
    private String mParam1;
    private String mParam2;
    Menu menu;
    MenuInflater inflater;
    private JSONObject mParam3;
    public Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lead_listing, container, false);
        initView();
        setHasOptionsMenu(true);
        filterFragment.setVisibility(View.GONE);
        searchFragment.setVisibility(View.GONE);
        sortFragment.setVisibility(View.GONE);
        // getArguments() must return a Bundle here, because it is dereferenced at once.
        Bundle bundle = this.getArguments();
        bundle.getString("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        leadListingRecycleView.setHasFixedSize(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        leadListingRecycleView.setLayoutManager(layoutManager);
        leadListingArrayList = new ArrayList<>();
        mAdapter = new LeadListingListAdapter(leadListingArrayList, getActivity(), shareDocumentModel, selectDocument, sendDocType,this.mParam1);
        leadListingRecycleView.setAdapter(mAdapter);
        mAdapter.setMenu(menu);

        // The search, filter and sort panels are mutually exclusive. Tapping the same button again
        // only hides its panel.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchFragment.getVisibility() == View.GONE) {
                    filterFragment.setVisibility(View.GONE);
                    sortFragment.setVisibility(View.GONE);
                    searchFragment.setVisibility(View.VISIBLE);
                    showSearchModule();
                } else {
                    searchFragment.setVisibility(View.GONE);
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored request is passed to the filter screen with page removed. This
                // changes the tagged object too, not a copy. When the label reads "all leads",
                // bucket "22" is passed so the filter screen keeps the all-leads bucket. In
                // selection mode the share context is forwarded as well.
                if (leadListingRecycleView.getTag() != null) {
                    JSONObject obj = (JSONObject) leadListingRecycleView.getTag();
                    if (obj != null) {
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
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

        // The state is recorded before reloading. In SMS or email selection mode the request is
        // rebuilt from scratch, which drops any applied filters. Otherwise the stored tag request
        // is reloaded.
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAllCheckBoxStatus = isChecked;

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

        // The row buttons are wired only outside selection mode. The handlers read
        // leadListingModel when they are clicked, so they act on the row tapped most recently.
        leadListingRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!selectDocument) {
                    final Button followupButton = (Button) view.findViewById(R.id.followupButton);
                    final Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                    final Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                    final Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                    final ImageButton optionsButton = (ImageButton) view.findViewById(R.id.optionsImageButton);

                    leadListingModel = leadListingArrayList.get(position);

                    followupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LatestFollowupFragment latestFollowupFragment = LatestFollowupFragment.newInstance("" + leadListingModel.getId(),mParam1);
                            ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, latestFollowupFragment.getClass().getName());
                        }
                    });

                    prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HelperFunction.getLeadDetailsByID(getActivity(), LeadListingFragment.this, String.valueOf(leadListingModel.getId()));
                        }
                    });

                    bookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Step1LeadBookingFragment addEditBookingFragment = Step1LeadBookingFragment.newInstance("" + leadListingModel.getId(), "");
                            ((MainActivity) getActivity()).loadChildFragment(addEditBookingFragment, null, addEditBookingFragment.getClass().getName());
                        }
                    });

                    optionsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
        String filterValue = "";
        JSONObject obj = new JSONObject();
        // Map the selected bucket index to its listing filter
        if (HelperFunction.checkStringEmpty(mParam1)) {
            try {
                switch (this.mParam1) {
                    // mParam1 is a string index from "0" to "25". An unknown index leaves obj
                    // empty and filterValue empty. "5" and "12" build the same request, as do "4"
                    // and "13".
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
                        // The follow-up buckets also send onlydue as a boolean, not a string.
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
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), this.mParam2);
                        String searchValue[] = getResources().getStringArray(R.array.listing_search_by_values);
                        // A purely numeric search term is searched by the second search_by value,
                        // and anything else by the first. For example, "98765" uses searchValue[1]
                        // and "Ravi" uses searchValue[0]. This case sets no filterValue, so the
                        // stored label is cleared to an empty string.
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
                        // all_leads is sent with a single-space value.
                        obj.put(WebConstant.REQ_PARAM_LEAD_LISTING.all_leads.name(), " ");
                        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                        filterValue = "All leads";
                        break;
                    case "23":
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
                // The bucket request and its label are persisted. The filter tag logic below reads
                // the request back, and the label is shown again when the fragment is created
                // without a bucket index.
                SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
                salesDocketUserSpace.setFilterCurrentBucket(obj.toString());
                salesDocketUserSpace.setFilter(filterValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (HelperFunction.checkStringEmpty(filterValue)) {
            filterTextView.setText(filterValue);
        }

        // The stored label is applied after the bucket label, so it wins. With no mParam1 the
        // label from the last selected bucket remains on screen.
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getActivity());
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getFilter())) {
            filterTextView.setText(salesDocketUserSpace.getFilter());
        }
        // mParam3 holds the filter request applied on top of the bucket. sendemail is dropped
        // first so it never appears as a tag or takes part in the key comparison.
        if (mParam3 != null) {
            mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

            List<String> previousFilterParameter1 = new ArrayList<>();
            JSONObject previousObject1 = new JSONObject();
            // The bucket request saved a few lines above is read back here as the baseline, so the
            // keys that came from the bucket are not shown again as removable tags.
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

            // Keys are compared without order_by and page, because sorting and paging differ
            // between requests without being filters. Only the symmetric difference becomes tags:
            // keys found in just one of the stored bucket request or mParam3. For example, bucket
            // {lead_state} and mParam3 {lead_state, product_id, page} produce one tag, for
            // product_id.
            previousFilterParameter1.remove("order_by");
            previousFilterParameter2.remove("order_by");
            previousFilterParameter2.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            previousFilterParameter1.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
            List<String> union = new ArrayList<String>(previousFilterParameter1);
            union.addAll(previousFilterParameter2);
            List<String> intersection = new ArrayList<String>(previousFilterParameter1);
            intersection.retainAll(previousFilterParameter2);
            List<String> symmetricDifference = new ArrayList<String>(union);
            symmetricDifference.removeAll(intersection);
            // A LinkedHashSet keeps the first-seen order and collapses paired keys that map to one
            // label. booking_date_from and booking_date_to both become filter_date_of_booking, so
            // they yield a single tag.
            Set<String> filters = new LinkedHashSet<>();

            for (int i = 0; i < symmetricDifference.size(); i++) {
                String s = symmetricDifference.get(i);
                // Keys that fail checkStringEmpty get no tag.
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

                    // assigned_to, type and return_all all show as the filter_sc_name tag. Keys
                    // with no mapping here keep their raw key name as the tag text.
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

            for (Iterator iter = filters.iterator(); iter.hasNext(); ) {
                Tag tag = new Tag(iter.next().toString());
                tag.isDeletable = true;
                tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.txt_steps_title);
                tag.tagTextColor = ContextCompat.getColor(getActivity(), android.R.color.white);
                tagGroup.addTag(tag);
            }
            tagGroup.setVisibility(View.VISIBLE);
            // From here on the first load uses the applied filter request in place of the bucket
            // request built above.
            obj = mParam3;
        }
        // Tags are only added when mParam3 is non-null, so this handler only runs with mParam3
        // set. Each label removes every key that maps to it, plus sendemail, so the reloaded
        // request matches the tags left on screen.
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

                // This one label covers assigned_to, type and return_all, matching the shared
                // mapping when the tags were built. All three keys go together.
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
                // search and searchby share the filter_email label, so deleting that tag clears
                // both keys.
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

                // After the keys are removed the options menu is rebuilt, page is dropped so
                // paging restarts, and the trimmed request is stored as the RecyclerView tag. The
                // filter button and load-more read it from that tag.
                onCreateOptionsMenu(menu, LeadListingFragment.this.inflater);
                mParam3.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
                leadListingRecycleView.setTag(mParam3);
                populateListingWithParam(mParam3);
                leadListingArrayList.clear();
                // The tag at the position that was deleted is removed from the view after the
                // request has been updated.
                tagView.remove(position);
            }
        });
        // page and sendemail are stripped before the first load whether obj is the bucket request
        // or mParam3.
        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.page.name());
        obj.remove(WebConstant.REQ_PARAM_LEAD_LISTING.sendemail.name());

        // In SMS selection mode the request is used as built. In email selection mode
        // searchby=email and search="@" are added before the load. Whichever request is used is
        // stored as the tag for later reloads.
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

        // More pages are requested only when the stored request carries a page key. The request
        // built in this method has page removed, so paging depends on populateListingWithParam
        // adding it.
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
        // Selected document ids above 0 are joined with a trailing comma, so ids 4 and 9 become
        // "4,9,".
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

                ArrayList<String> arrayList = new ArrayList<>();
                // Only selected documents with a non-empty file name add a link to the message and
                // a URL to the attachment array.
                String urlString = "Dear Customer,\n\n";
                for (int i = 0; i < shareDocumentModel.size(); i++) {
                    ShareDocumentModel shareDocumentModelClass = shareDocumentModel.get(i);
                    if (shareDocumentModelClass.isSelected() && HelperFunction.checkStringEmpty(shareDocumentModelClass.getFileName())) {
                        arrayList.add(shareDocumentModel.get(i).getFileUrl());
                        urlString = urlString + "Happy to Share, Link of " + shareDocumentModelClass.getDocumentType() + " of " + shareDocumentModelClass.getDocumentName() + "\n"
                                + shareDocumentModel.get(i).getFileUrl() + "\n\n";
                    }
                }

                String userName = "";
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getFirstName())) {
                    userName = SalesDocketUserSpace.getInstance(getActivity()).getFirstName();
                }
                if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getLastName())) {
                    userName = userName + " " + SalesDocketUserSpace.getInstance(getActivity()).getLastName();
                }

                // When phone or organisation name fails checkStringEmpty, an empty string is used,
                // so the signature still reads "First Last () " followed by a newline.
                String phone = SalesDocketUserSpace.getInstance(getActivity()).getPhone();
                if (!HelperFunction.checkStringEmpty(phone)) {
                    phone = "";
                }

                String space = "\n";
                String org = SalesDocketUserSpace.getInstance(getActivity()).getOrganizationName();
                if (!HelperFunction.checkStringEmpty(org)) {
                    org = "";
                }

                String message = urlString + "\nAssure you of best service.\n\nThanks, " + userName + " (" + phone + ")" + space + org;

                String[] stringArray = arrayList.toArray(new String[arrayList.size()]);

                // Selection is read from mAdapter.getItem(i) while the lead comes from
                // leadListingArrayList at the same i. Both must stay index-aligned.
                ArrayList<LeadListingModel> selectedContacts = new ArrayList<>();
                for (int i = 0; i < leadListingArrayList.size(); i++) {
                    LeadListingModel leadListingModel = leadListingArrayList.get(i);
                    if (mAdapter.getItem(i).isSelected()) {
                        selectedContacts.add(leadListingModel);
                    }
                }

                // At least one lead must be selected. This guarantees a trailing comma below, so
                // lastIndexOf(",") is never -1 in the email and SMS branches.
                if (selectedContacts.size() < 1) {
                    HelperFunction.makeToast(getContext(), "Please select atleast one lead");
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.email))) {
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
                        sendEMail(selectedDocumentInID, emailString, emailNameString);
                    }
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.sms))) {
                    String phoneString = "";
                    for (int i = 0; i < leadListingArrayList.size(); i++) {
                        if (mAdapter.getItem(i).isSelected()) {
                            phoneString = phoneString + leadListingArrayList.get(i).getPhoneNumber() + ",";
                        }
                    }
                    phoneString = phoneString.substring(0, phoneString.lastIndexOf(","));
                    // Below API 23 the SMS permission is granted at install time. From 23 on,
                    // sending happens only when getSmsSendPermission() returns true.
                    if (Build.VERSION.SDK_INT < 23) {
                        sendSMS(selectedDocumentInID, phoneString);
                    } else if (getSmsSendPermission()) {
                        sendSMS(selectedDocumentInID, phoneString);
                    }
                } else if (selectDocument && sendDocType.equalsIgnoreCase(getString(R.string.whatsapp))) {
                    // The LinkedHashSet drops duplicate phone numbers and keeps the selection
                    // order. Contacts are added and collected only when getContactPermission() is
                    // true. Otherwise the set stays empty and WhatsApp opens with an empty phone
                    // string.
                    Set<String> whatsAppContacts = new LinkedHashSet<>();
                    if (getContactPermission()) {
                        for (int i = 0; i < leadListingArrayList.size(); i++) {
                            if (mAdapter.getItem(i).isSelected()) {
                                addContact(leadListingArrayList.get(i).getPhoneNumber());
                                whatsAppContacts.add(leadListingArrayList.get(i).getPhoneNumber());
                            }
                        }
                        // The stored WhatsApp contacts and status are reset before the new
                        // selection is saved.
                        SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(null);
                        SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContactsStatus(false);
                        if (whatsAppContacts.size() > 0) {
                            Iterator<String> iterator = whatsAppContacts.iterator();
                            String phoneString = "";
                            while (iterator.hasNext()) {
                                phoneString = phoneString + iterator.next() + ",";
                            }
                            if (!HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContact())) {
                                SalesDocketUserSpace.getInstance(getActivity()).setWhatsAppContacts(phoneString);
                            }
                        }
                    }

                    Calendar cal = Calendar.getInstance();
                    Intent intent = new Intent(getActivity(), WhatsAppHelperService.class);
                    // The stored status decides the is_delete extra. When it is false, WhatsApp is
                    // opened for the first collected number with the document URLs and the
                    // message.
                    if (SalesDocketUserSpace.getInstance(getActivity()).getWhatsAppContactStatus()) {
                        intent.putExtra("is_delete", true);
                    } else {
                        intent.putExtra("is_delete", false);
                        // Open WhatsApp with the first selected contact
                        Iterator<String> iterator = whatsAppContacts.iterator();
                        String phoneString = iterator.hasNext() ? iterator.next() : "";

                        loadWhatsApp(stringArray, phoneString, message);
                    }
                    PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, 0);
                    AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 30000000L, pintent);
                    alarm.cancel(pintent);
                    // The helper service is started directly with the is_delete extra.
                    getActivity().startService(intent);

                }
            }
        });
        // The send button appears only in document selection mode.
        if (selectDocument) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.GONE);
        }
        return rootView;
    }
}
