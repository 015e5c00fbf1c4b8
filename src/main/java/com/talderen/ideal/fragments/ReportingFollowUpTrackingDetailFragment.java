/*
 * Shows a two-column grid of follow-up tracker cards and fills them from a pending follow-up
 * report request. A factory method stores the arguments in the Bundle, and onCreate reads them
 * back and builds the image options. onCreateView binds the views, sets the action bar title and
 * logo, adds four placeholder cards, starts the request through FollowUpDPReport with this
 * fragment as its WebHandlerListener, and attaches the adapter. processResponse later parses the
 * FOLLOW_UP_PENDING_TRACKER JSON into those cards by fixed adapter position and refreshes the
 * grid. A tapped card opens FollowupReportChartFragment, and storage permission gates the logo
 * load, which this fragment's permission callback retries once the permission is granted.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DeliveryStateAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DashBoardModelDetail;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.model.DeliveryStateModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.reportings.FollowUpDPReport;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its view references and the card models alive between onCreateView and processResponse.
 * The card list is created once per view and changed in place by the response, so the adapter
 * shows the new values only after notifyDataSetChanged.
 */
public class ReportingFollowUpTrackingDetailFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys shared by the first two factories and onCreate. The third factory uses literal
     * keys instead, which onCreate reads with the same spelling.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Screen title and mode selector. When it equals R.string.followup_tracker, onCreateView
     * copies map entries into the card list and may show the follow-up header.
     */
    private String mParam1;
    /**
     * Text shown as the total follow-up due count. Only the two-string factory sets it, so with
     * the other factories it is null and the header visibility is left as the layout defines it.
     */
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private List<DeliveryStateModel> mDeliveryStateList;
    private List<DashboardModel> dashBoardModelDetailsList;
    private DisplayImageOptions defaultOptionUser;
    private HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    private String productId;
    private ImageView orginationImageView;
    private TextView statusTextView, titleTextView;
    private DashboardModel dashboardModel;
    /**
     * Source map for the follow-up tracker screen, paired with hashMapKey. The key selects which
     * list is copied into the cards, and the lookup depends on the key's equals and hashCode.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> boardModelDetailListHashMap;
    private DashBoardModelDetail hashMapKey;
    private List<DashBoardModelDetail> reportdataDetailList;
    /**
     * Sum of the call, home visit and dealer visit totals, built with String.valueOf of a double
     * (for example "10.0"). It stays null until a response with the follow-up array arrives, and
     * its current value is passed to the chart screen on each tap.
     */
    private String totalFollowupPending;
    private LinearLayout followupHeaderView, bookingHeaderView, deliveryHeaderView, eaHeaderView;
    private TextView tottalFollowUpDueCountTextView;
    private DeliveryStateModel deliveryStateModel;
    /**
     * Built in onCreateView over dashBoardModelDetailsList. processResponse reaches the card
     * models through it by position, so it must exist before a response is handled.
     */
    private DeliveryStateAdapter dashboardAdapter;

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, which is
     * why every input travels through setArguments in the factories rather than through
     * constructor parameters.
     */
    public ReportingFollowUpTrackingDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the title and the due count under ARG_PARAM1 and ARG_PARAM2. Every other key that
     * onCreate reads comes back null for a fragment built this way.
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(String param1, String param2) {
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the title together with the map and its selected key. Both are stored with
     * putSerializable, so their types must remain Serializable for the Bundle to be saved and
     * restored.
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(String param1, LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> param3, DashBoardModelDetail param4) {
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM3, param3);
        args.putSerializable(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The list is cast to Serializable before it is stored, so a caller passing a List
     * implementation that is not Serializable gets a ClassCastException here. Title and due count
     * are not set, so the follow-up tracker branch in onCreateView is skipped.
     */
    public static ReportingFollowUpTrackingDetailFragment newInstance(HashMap<String, List<DashBoardModelDetail>> data, String productId, List<DashBoardModelDetail> reportdataDetailList) {
        ReportingFollowUpTrackingDetailFragment fragment = new ReportingFollowUpTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("leadsModelWiseAllData", data);
        args.putSerializable("reportdataDetailList", (Serializable) reportdataDetailList);
        args.putString("Productid", productId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads every known key whichever factory was used, and absent keys simply yield null. The
     * image options use one placeholder for loading, failure and an empty URI, cache both in
     * memory and on disk, and decode as RGB_565, which takes two bytes per pixel instead of four.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadsModelWiseAllData = (HashMap<String, List<DashBoardModelDetail>>) getArguments().getSerializable("leadsModelWiseAllData");
            productId = getArguments().getString("Productid");
            reportdataDetailList = (List<DashBoardModelDetail>) getArguments().getSerializable("reportdataDetailList");
            boardModelDetailListHashMap = (LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>) getArguments().getSerializable(ARG_PARAM3);
            hashMapKey = (DashBoardModelDetail) getArguments().getSerializable(ARG_PARAM4);
        }
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.carshowroom)
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.carshowroom)
                .showImageForEmptyUri(R.drawable.carshowroom).build();

    }


    /**
     * Order matters here. The views must be bound first, the card list must exist before
     * initFollowUpData appends to it, and the adapter is built on that same list so that later
     * in-place changes appear after a refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_delivery_state, container, false);
        initView(root);
        // Two cards per row, so the four placeholder cards form a 2x2 grid when no map entries are
        // added.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mDeliveryStateList = new ArrayList<DeliveryStateModel>();
        // A new list is made on each view creation, so coming back to this screen rebuilds the
        // cards instead of reusing values parsed earlier.
        dashBoardModelDetailsList = new ArrayList<>();
        if (dashboardModel != null) {
            HelperFunction.checkStringEmpty(dashboardModel.getStatus());
            titleTextView.setText(dashboardModel.getStatus());
        }
        // The placeholder stays in place whenever no logo URI passes the check or storage
        // permission is missing at this point.
        orginationImageView.setImageResource(R.drawable.carshowroom);
        // The action bar title uses the first of the selected name, organization name and company
        // name that HelperFunction.checkStringEmpty accepts, with a leading space. If none is
        // accepted, the current title is kept.
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getSelectedName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getSelectedName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getcompanyName());

        }
        // The organization image takes priority, and the company logo is used only when the
        // organization image fails the check. loadLogo makes the same choice after a grant.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
            // Without storage permission this only fires a request, and the view keeps the
            // placeholder. A later grant reloads the image.
            if (getStoragePermission()) {
                ImageLoader.getInstance().displayImage(salesDocketUserSpace.getOrganizationImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ImageLoader.getInstance().getDiskCache().get(imageUri);
                    }
                });
            }
        } else {
            // Same loading path as the organization image. The request for storage permission can
            // fire from at most one of the two branches.
            if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
                if (getStoragePermission()) {
                    ImageLoader.getInstance().displayImage(salesDocketUserSpace.getcompanyLogo(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }
                    });
                }
            }
        }

        if (HelperFunction.checkStringEmpty(mParam1)) {
            titleTextView.setText(mParam1);

            // The match ignores case. Only in this mode are the map entries copied and the
            // follow-up header considered.
            if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        // Entries for the chosen key are placed ahead of the placeholders that
                        // initFollowUpData appends below, so each one pushes the placeholders one
                        // position later.
                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }
                }
                // The due-count header is shown, and the booking, delivery and EA headers are
                // hidden, only when a due count was supplied. Otherwise all four keep their layout
                // visibility.
                if (HelperFunction.checkStringEmpty(mParam2)) {
                    followupHeaderView.setVisibility(View.VISIBLE);
                    tottalFollowUpDueCountTextView.setText(mParam2);
                    bookingHeaderView.setVisibility(View.GONE);
                    deliveryHeaderView.setVisibility(View.GONE);
                    eaHeaderView.setVisibility(View.GONE);

                }
            }
        }

        // Appends four placeholder cards. processResponse writes into adapter positions 0 to 3,
        // which are these cards only when nothing was copied from the map above.
        initFollowUpData();
        // The result arrives later through processResponse because this fragment is passed as the
        // listener.
        callFollowUpAllDataWebServices();
        dashboardAdapter = new DeliveryStateAdapter(getContext(), dashBoardModelDetailsList, mParam1);
        mRecyclerView.setAdapter(dashboardAdapter);
        // A recognised tap on a row attaches a click listener to that row's dataLayout, capturing
        // its position. The chart screen opens only when that layout itself is then clicked, and
        // it reads mParam1, the item and totalFollowupPending at click time.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        LinearLayout dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
                        dataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View y) {
                                // A null item at the captured position means no fragment is
                                // loaded.
                                if (((DeliveryStateAdapter) mRecyclerView.getAdapter()).getItem(position) != null) {
                                    FollowupReportChartFragment homeFragment = FollowupReportChartFragment.newInstance(mParam1, dashboardAdapter.getItem(position), totalFollowupPending);
                                    ((MainActivity) getActivity()).loadChildFragment(homeFragment, null, FollowupReportChartFragment.class.getName());
                                }
                            }
                        });

                    }
                }));
        return root;
    }

    /**
     * Every id must exist in fragment_delivery_state. findViewById returns null for a missing id,
     * and the first use of that field then throws a NullPointerException.
     */
    private void initView(View view) {
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        statusTextView = (TextView) view.findViewById(R.id.statusTextView);
        orginationImageView = (ImageView) view.findViewById(R.id.orginationImageView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        followupHeaderView = (LinearLayout) view.findViewById(R.id.followupHeaderView);
        bookingHeaderView = (LinearLayout) view.findViewById(R.id.bookingHeaderView);
        followupHeaderView = (LinearLayout) view.findViewById(R.id.followupHeaderView);
        tottalFollowUpDueCountTextView = (TextView) view.findViewById(R.id.tottalFollowUpDueCountTextView);
        deliveryHeaderView = (LinearLayout) view.findViewById(R.id.deliveryHeaderView);
        eaHeaderView = (LinearLayout) view.findViewById(R.id.eaHeaderView);
    }

    /**
     * Forwards the uri to mListener and does nothing while mListener is null.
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

    /**
     * Clearing the listener means a detached fragment no longer holds a reference to its former
     * host's callback.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Handles only a successful FOLLOW_UP_PENDING_TRACKER response. Error responses and any other
     * response type leave the cards unchanged and skip the refresh.
     */
    @Override
    public void processResponse(YCResponse response) {
        // A response that arrives after the fragment has left its activity is dropped, because the
        // parsing below calls getString and expects a live screen.
        if (getActivity() == null) {
            return;
        }

        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case FOLLOW_UP_PENDING_TRACKER:
                        try {
                            JSONObject jsonObjectRoot = new JSONObject(response.getResponseString());
                            // The totals are declared outside the loops, so they accumulate across
                            // all array elements rather than resetting per element.
                            double totalCall = 0.0;
                            double totalHv = 0.0;
                            double totalSv = 0.0;
                            // Formats with at most one fraction digit and no trailing zero, so 7.0
                            // becomes "7" and 7.5 stays "7.5".
                            DecimalFormat df = new DecimalFormat("###.#");
                            // Items: 0 = call, 1 = home visit, 2 = dealer visit, 3 = EPR
                            if(HelperFunction.hasJSON(jsonObjectRoot,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name())){
                                JSONArray jsonArray = jsonObjectRoot.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_FOLLOWUPS.name());
                                if(jsonArray != null && jsonArray.length() > 0){
                                    // Each element carries one followup type. Every element passes
                                    // through all three card blocks below, but only the block
                                    // whose type string matches adds to its own total.
                                    for(int i =0;i<jsonArray.length();i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if(jsonObject != null){
                                            // The title set is rebuilt for each element and
                                            // attached to all three follow-up cards. The EPR card
                                            // gets its own set further down.
                                            String[] titles = {getString(R.string.total_pending_followup), getString(R.string.pending_followup_ftd), getString(R.string.pending_followup_1_3_days), getString(R.string.pending_followup_4_days)};
                                            // This local shadows the field of the same name and
                                            // points at card 0, which is matched against "Call"
                                            // ignoring case.
                                            DashboardModel dashboardModel = dashboardAdapter.getItem(0);
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                if(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Call")){
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())){
                                                        dashboardModel.setFollowupFTD(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        // Counts arrive as strings. Each one is stored as is
                                                        // for display and also parsed with
                                                        // Double.parseDouble to build the running total.
                                                        totalCall += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())){
                                                        dashboardModel.setLastDay(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                        totalCall += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())){
                                                        dashboardModel.setMoreThanDays(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                        totalCall += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                        dashboardModel.setFollowupType(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                    }

                                                }
                                            }
                                            // This runs for every element, whether or not it
                                            // matched, rewriting the count with the running total,
                                            // which only grows for its own type. For example,
                                            // Call{ftd 2, last_3_day 1, more_than_3_days 4}
                                            // followed by Home visit{ftd 3} gives card 0 "7" and
                                            // card 1 "3". Card 2 stays "0" but is still marked as
                                            // having data.
                                            dashboardModel.setCurrentMonthCount(String.valueOf(df.format(totalCall)));
                                            dashboardModel.setmFollowupTrackerTitle(titles);
                                            dashboardModel.setHasData(true);
                                            // Card 2 is matched against "Dealer Visit". The blocks
                                            // run in the order 0, 2, 1, and that order does not
                                            // affect the totals.
                                            dashboardModel = dashboardAdapter.getItem(2);
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                if(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Dealer Visit")){
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())){
                                                        dashboardModel.setFollowupFTD(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        totalSv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())){
                                                        dashboardModel.setLastDay(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                        totalSv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())){
                                                        dashboardModel.setMoreThanDays(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                        totalSv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                        dashboardModel.setFollowupType(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                    }

                                                }
                                            }
                                            // As with card 0, the count and hasData are written on
                                            // every element, so any non-empty follow-up array
                                            // marks all three follow-up cards as having data.
                                            dashboardModel.setCurrentMonthCount(String.valueOf(df.format(totalSv)));
                                            dashboardModel.setmFollowupTrackerTitle(titles);
                                            dashboardModel.setHasData(true);
                                            // Card 1 is matched against "Home visit" ignoring
                                            // case, so "HOME VISIT" matches but a differently
                                            // worded label does not.
                                            dashboardModel = dashboardAdapter.getItem(1);
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                if(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()).equalsIgnoreCase("Home visit")){
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())){
                                                        dashboardModel.setFollowupFTD(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                        totalHv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name())){
                                                        dashboardModel.setLastDay(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                        totalHv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.last_3_day.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name())){
                                                        dashboardModel.setMoreThanDays(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                        totalHv += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_3_days.name()));
                                                    }
                                                    if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name())){
                                                        dashboardModel.setFollowupType(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.followup.name()));
                                                    }

                                                }
                                            }
                                            dashboardModel.setCurrentMonthCount(String.valueOf(df.format(totalHv)));
                                            dashboardModel.setmFollowupTrackerTitle(titles);
                                            dashboardModel.setHasData(true);
                                        }
                                    }
                                }
                                // Uses String.valueOf rather than the DecimalFormat, so the
                                // example above yields "10.0" here while the cards show "7" and
                                // "3". It is set only when the follow-up array key is present,
                                // even if that array is empty, in which case the value is "0.0".
                                totalFollowupPending = String.valueOf(totalCall+totalHv+totalSv);
                            }
                            double totalEpr = 0.0;
                            // The EPR array is read independently of the follow-up array, so
                            // either one can be present without the other.
                            if(HelperFunction.hasJSON(jsonObjectRoot,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name())){
                                JSONArray jsonArray = jsonObjectRoot.getJSONArray(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.V_TOTAL_PENDING_EPRS.name());
                                if(jsonArray != null && jsonArray.length() > 0){
                                    for(int i =0;i<jsonArray.length();i++){
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if(jsonObject != null){
                                            String[] titles = {getString(R.string.total_pending_epr), getString(R.string.epr_1_day_old), getString(R.string.epr_2_day_old), getString(R.string.epr_greater_2_day_old)};
                                            // EPR elements have no type field. Each element adds
                                            // ftd, one_day_old and more_than_2_days to one running
                                            // total for card 3. The per-bucket fields keep the
                                            // values from the last element that carried them,
                                            // while the count shows the sum over all elements.
                                            DashboardModel dashboardModel = dashboardAdapter.getItem(3);
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name())){
                                                dashboardModel.setFollowupFTD(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                                totalEpr += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftd.name()));
                                            }
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name())){
                                                dashboardModel.setLastDay(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                                totalEpr += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.one_day_old.name()));
                                            }
                                            if(HelperFunction.hasJSON(jsonObject,WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name())){
                                                dashboardModel.setMoreThanDays(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                                totalEpr += Double.parseDouble(jsonObject.getString(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.more_than_2_days.name()));
                                            }
                                            dashboardModel.setCurrentMonthCount(String.valueOf(df.format(totalEpr)));
                                            dashboardModel.setmFollowupTrackerTitle(titles);
                                            dashboardModel.setHasData(true);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(),e.getMessage(),e);
                        }
                        // One refresh after both arrays are processed pushes every card change
                        // made above to the grid.
                        dashboardAdapter.notifyDataSetChanged();
                        break;
                }
            }

        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }


    /**
     * Card totals start at zero and hasData starts false, so a card that no response touches shows
     * "0" and stays flagged as having no data.
     */
    private void initFollowUpData() {
        // Exactly four cards are added, one for each position that processResponse writes.
        for (int i = 0; i < 4; i++) {
            DashboardModel dashBoardModelDetail = new DashboardModel();
            dashBoardModelDetail.setCurrentMonthTotalCount(0.0);
            dashBoardModelDetail.setPreviousMonthTotalCount(0.0);
            dashBoardModelDetail.setPercentChangeTotal(0.0);
            dashBoardModelDetail.setCurrentMonthCount("0");
            dashBoardModelDetail.setHasData(false);
            if (i == 0) {
                dashBoardModelDetail.setTitle(getString(R.string.call));
            } else if (i == 1) {
                dashBoardModelDetail.setTitle(getString(R.string.hv));
            } else if (i == 2) {
                dashBoardModelDetail.setTitle(getString(R.string.sv));
            } else if (i == 3) {
                dashBoardModelDetail.setTitle(getString(R.string.epr));
            }
            dashBoardModelDetailsList.add(dashBoardModelDetail);
        }

    }

    /**
     * Contract for whoever is stored in mListener. onButtonPressed forwards the uri through it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Passes the activity as the context and this fragment as the listener, so the reply is routed
     * to processResponse.
     */
    private void callFollowUpAllDataWebServices() {
        FollowUpDPReport.totalPendingFollowUpReportDetail(getActivity(), this);
    }


    /**
     * When WRITE_EXTERNAL_STORAGE is missing, the request goes through the fragment's own
     * requestPermissions, so the answer reaches this fragment's onRequestPermissionsResult. The
     * method returns the state from before asking, so a first call returns false and the caller
     * skips the load.
     */
    private boolean getStoragePermission() {
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasStoragePermission = hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED;
        if (!hasStoragePermission) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return hasStoragePermission;
    }

    /**
     * Repeats the logo choice from onCreateView without the completion listener. The organization
     * image is used if accepted, otherwise the company logo.
     */
    private void loadLogo() {
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        String imageUri = HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())
                ? salesDocketUserSpace.getOrganizationImage() : salesDocketUserSpace.getcompanyLogo();
        // Skips the load when no view is bound or neither URI passes the check, leaving the
        // placeholder in place.
        if (orginationImageView != null && HelperFunction.checkStringEmpty(imageUri)) {
            ImageLoader.getInstance().displayImage(imageUri, orginationImageView, defaultOptionUser);
        }
    }


    /**
     * Only REQUEST_WRITE_STORAGE is handled. Since it is a switch case label, it must be a
     * compile-time constant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                // A cancelled or interrupted request can deliver empty result arrays, which is why
                // the length is checked first. Only the first result is read because only one
                // permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadLogo();
                } else {
                    // Permission Denied
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
        }
    }


    // Requests storage permission first, then camera permission when storage is already granted
    private void getOutputMediaFile() {
        // These requests go through ActivityCompat with the activity, so their results are
        // delivered to the activity's callback rather than to this fragment's
        // onRequestPermissionsResult.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasWriteStoragePermissionBoolean = hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED;
        if (!hasWriteStoragePermissionBoolean) {
            // Asking again requests storage with code 112.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            // The camera permission is checked only once storage is granted, so each call asks for
            // at most one permission.
            int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            }
        }

    }

}
