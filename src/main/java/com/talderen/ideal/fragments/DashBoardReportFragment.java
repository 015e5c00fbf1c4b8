/*
 * Shows five report tiles in a two-column grid: deliveries, bookings, enquiry analysis, follow-ups
 * and pending payments. It fills them from web report requests and opens a detail screen when a
 * tile is tapped. initDashBoard builds the tile models and a new adapter, then starts every
 * request on a thread pool. Each reply returns through processResponse, which picks a tile by a
 * fixed list index from the response type, writes the parsed counts into its model and refreshes
 * the adapter. Some replies only fill header text and maps kept in fields, which the tap handler
 * later passes to the detail fragments. Replies arrive in any order, so the booking header is
 * rebuilt whenever any of its inputs arrives.
 */
package com.talderen.ideal.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.talderen.ideal.application.WebConstant.RES_PARAM_DASHBORAD_REPORT.leads_count;
import static com.talderen.ideal.application.WebConstant.RES_PARAM_FOLLOWUP_TRACKING.*;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import com.talderen.ideal.adapters.DashboardAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DashBoardModelDetail;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.reportings.BookingDPReports;
import com.talderen.ideal.reportings.EnquiryAnalysisDPReports;
import com.talderen.ideal.utils.BaseFragment;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link DashBoardReportFragment.OnFragmentInteractionListener} interface to
 * handle interaction events.
 * Use the {@link DashBoardReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DashBoardReportFragment extends BaseFragment implements WebHandlerListener {
    /**
     * Bundle keys under which newInstance stores its two string arguments and under which onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two factory arguments, read in onCreate; both stay null when the fragment was
     * created without an arguments Bundle.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Receiver for onButtonPressed; cleared in onDetach so a detached fragment keeps no reference
     * to its former host's listener.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Tile models in display order; initDashBoard replaces this with a fresh list of five on every
     * call, and processResponse reaches the entries through the adapter by index.
     */
    private List<DashboardModel> reportList;
    private RecyclerView mRecyclerView;
    /**
     * Header logo view; it starts with the placeholder drawable set in initView and is replaced
     * only when the image loader finishes a load.
     */
    private ImageView orginationImageView;
    private TextView titleTextView;

    /**
     * Logo image options: cached in memory and on disk, decoded as RGB_565, scaled exactly to the
     * view, with the placeholder shown while loading, on failure and for an empty URI. Built in
     * onCreate, so it exists before onCreateView or loadOrganizationLogo use it.
     */
    private DisplayImageOptions defaultOptionUser;

    /**
     * Header text handed to the detail screens; header and followupHeader are written by
     * processResponse, and each stays null until the reply that sets it has been handled.
     */
    private String deliveryHeader, header, followupHeader;
    /**
     * Ordered key/value summaries passed to DashboardDetailFragment; LinkedHashMap keeps insertion
     * order, so iterating a map yields entries in the order processResponse put them. Each is null
     * until its first reply.
     */
    private LinkedHashMap<String, String> deliveryHeaderHashMap, eaHeaderHashMap, bookingHeaderHashMap;
    /**
     * Latest active-booking and expected-delivery counts from the two booking header replies; they
     * default to "0" so refreshBookingHeader can build its text before those replies arrive, and
     * they survive a rebuild in onResume.
     */
    String expectedDelivery = "0";
    String activeBooking = "0";
    /**
     * Adapter currently attached to the grid; initDashBoard replaces it, and every reply writes
     * into whichever adapter this field holds at the moment the reply is handled.
     */
    private DashboardAdapter dashboardAdapter;


    /**
     * The framework recreates fragments through a public no-argument constructor, so any values
     * must travel in the arguments Bundle set by newInstance rather than through constructor
     * parameters.
     */
    public DashBoardReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * <p/>
     *
     * @return A new instance of fragment DashBoardReportFragment.
     */
    public static DashBoardReportFragment newInstance(String param1, String param2) {
        // Stores both values in the arguments Bundle instead of fields so they survive the system
        // destroying and recreating the fragment.
        DashBoardReportFragment fragment = new DashBoardReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor, and in that
        // case both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // One options object is built per fragment instance here and shared by the display call in
        // onCreateView and by loadOrganizationLogo.
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.carshowroom)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.carshowroom)
                .showImageForEmptyUri(R.drawable.carshowroom)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_report, container, false);
        initView(view);
        // User-space instance that supplies the selected name, the organization and company names,
        // and the image URIs used for the title and logo below.
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());

            // Title fallback order is the selected name, then the organization name, then the
            // company name; a value is used only when checkStringEmpty passes for it, and if none
            // passes the action bar title is left unchanged.
            if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getSelectedName())) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getSelectedName());
            } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
            } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("" + salesDocketUserSpace.getcompanyName());
            }

            // Logo source is the organization image when present, otherwise the company logo. It
            // is loaded only when storage write permission is already held; otherwise
            // getStoragePermission asks for it, and after a grant onRequestPermissionsResult loads
            // the logo through loadOrganizationLogo.
            if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
                boolean storagePermission = getStoragePermission();
                if (storagePermission) {
                    ImageLoader.getInstance().displayImage(salesDocketUserSpace.getOrganizationImage(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }
                    });
                }
            } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
                boolean storagePermission = getStoragePermission();
                if (storagePermission) {
                    ImageLoader.getInstance().displayImage(salesDocketUserSpace.getcompanyLogo(), orginationImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageLoader.getInstance().getDiskCache().get(imageUri);
                        }
                    });
                }
            }
        // Apply the span size lookup to the layout manager
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // Every fifth position (4, 9, ...) spans both columns and all others take one. With five
        // tiles, positions 0–1 and 2–3 share rows, and the pending-payment tile at 4 fills a row
        // by itself.
        mGridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (position % 5) {
                            case 4:
                                return 2;
                            default:
                                return 1;
                        }
                    }
                }
        );
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Tells the RecyclerView that its own size may change with adapter content, so it
        // re-measures when tiles are refreshed.
        mRecyclerView.setHasFixedSize(false);
        HashMap<String, List<DashBoardModelDetail>> childData = new HashMap<>();
        // Builds the five tiles, attaches a new adapter and starts every report request;
        // dashboardAdapter is non-null once this returns.
        initDashBoard();
        if(dashboardAdapter == null) {
            dashboardAdapter = new DashboardAdapter(getActivity(), reportList, childData);
            mRecyclerView.setAdapter(dashboardAdapter);
        }

        // A tap on a tile does not navigate directly. It installs a click listener on that tile's
        // dataLayout, and a later click on dataLayout opens the detail screen for the tapped
        // position, which is captured as a final value.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                       LinearLayout dataLayout = ((LinearLayout)view.findViewById(R.id.dataLayout));
                        dataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the adapter at click time rather than capturing one,
                                // because initDashBoard may have swapped it since the listener was
                                // installed.
                                DashboardAdapter reportingAdapter = (DashboardAdapter) mRecyclerView.getAdapter();
                                DashboardModel dsm = reportingAdapter.getItem(position);
                                // The target screen is chosen by comparing the tile's title with
                                // string resources, ignoring case; a title that matches none of
                                // them leaves the click with no effect.
                                if(dsm != null && HelperFunction.checkStringEmpty(dsm.getTitle())){
                                    if (dsm.getTitle().equalsIgnoreCase(getString(R.string.delivery))) {
                                        // Passes whatever the delivery reply last stored in
                                        // deliveryHeaderHashMap; the map is null if that reply has
                                        // not been handled yet.
                                        DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.delivery), deliveryHeader, deliveryHeaderHashMap);
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment, null, DashboardDetailFragment.class.getName());
                                    }else if (dsm.getTitle().equalsIgnoreCase(getString(R.string.bookings))) {
                                        // finalBookingHeader and bookingHeaderHashMap come from
                                        // the booking reply and refreshBookingHeader; both are
                                        // null until the booking reply has been handled.
                                        DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.bookings), finalBookingHeader, bookingHeaderHashMap );
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment, null, DashboardDetailFragment.class.getName());
                                    }else if (dsm.getTitle().equalsIgnoreCase(getString(R.string.enquiries_analysis))) {
                                        // The enquiry screen gets the text and map filled by the
                                        // two enquiry summary-header replies, and its title is the
                                        // enquiries string rather than the tile's title.
                                        DashboardDetailFragment dashboardDetailFragment = DashboardDetailFragment.newInstance(getString(R.string.enquiries), header, eaHeaderHashMap);
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment, null, DashboardDetailFragment.class.getName());
                                    }else if (dsm.getTitle().equalsIgnoreCase(getString(R.string.followup_tracker))) {
                                        // The follow-up screen receives only the formatted lead
                                        // total computed from the follow-up reply.
                                        ReportingFollowUpTrackingDetailFragment dashboardDetailFragment = ReportingFollowUpTrackingDetailFragment.newInstance(getString(R.string.followup_tracker), followupHeader);
                                        ((MainActivity) getActivity()).loadChildFragment(dashboardDetailFragment, null, ReportingFollowUpTrackingDetailFragment.class.getName());
                                    }else if (dsm.getTitle().equalsIgnoreCase(getString(R.string.pending_payment))) {

                                    }

                                }
                            }
                        });


                    }
                }
                )
        );

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raises the fragment's root view on the Z axis, so it draws above sibling views that have
        // a lower Z value.
        ViewCompat.setTranslationZ(getView(), 100.0f);
    }

    private void initView(View view){
        // Must run before anything touches mRecyclerView or the logo view; onCreateView calls it
        // before using either.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        orginationImageView = (ImageView) view.findViewById(R.id.orginationImageView);
        orginationImageView.setImageResource(R.drawable.carshowroom);
    }

    /**
     * Forwards a URI to the interaction listener, and does nothing while no listener is set.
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
        // Drops the listener so it is neither called nor kept after the fragment leaves its host.
        mListener = null;
    }

    /**
     * Callback for interaction events coming from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Handles the reply to every request started from this fragment and routes it by response type
     * to the tile or header it updates. It works only while the fragment is attached, because
     * getString needs a host. Error replies return early, so the tile keeps its initial zeros and
     * hasData stays false.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                if(response.isError()){
                    return ;
                }
                // Shared by the switch cases and starting at 0 on every call, so a reply without
                // the expected array leaves the tile's to-date total at 0.
                double totalCount = 0;
                    JSONObject jsonObject = null;
                    JSONArray jsonArray = null;
                    switch(response.getResponseType()) {
                        // Delivery tile, list index 0. Fields map as follows: ftm_count becomes
                        // the current-month total, ftd_count becomes totalCount, lm_date_count
                        // becomes the previous-month total and lm_count becomes the
                        // last-month-date count.
                        case DASHBOARD_DELIVERY_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                DashboardModel dashboardModel = dashboardAdapter.getItem(0);
                                // The tap handler compares titles, so the title set here is what a
                                // later tap on this tile is matched against.
                                dashboardModel.setTitle(getString(R.string.deliery));
                                double deltaPerTotal = 0;
                                double dpr = 0;
                                String currentMonthCount = "0";
                                String deltaPerCount = "0%";
                                // For each key, the last array entry that carries it wins, because
                                // every match overwrites the model field.
                                if (HelperFunction.hasJSON(jsonObject, V_DELIVERY_SUMMARY.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_DELIVERY_SUMMARY.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        totalCount = 0;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, ftm_count.name())) {
                                                    dashboardModel.setCurrentMonthTotalCount(Double.parseDouble(obj.getString(ftm_count.name())));
                                                    currentMonthCount = obj.getString(ftm_count.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, ftd_count.name())) {
                                                    totalCount = Double.parseDouble(obj.getString(ftd_count.name()));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_date_count.name())) {
                                                    dashboardModel.setPreviousMonthTotalCount(Double.parseDouble(obj.getString(lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_count.name())) {
                                                    dashboardModel.setLastMonthDateCount(Double.parseDouble(obj.getString(lm_count.name())));
                                                }
                                                // percentage_change is rounded to a whole number by
                                                // f and parsed back: "12.7" becomes "13", so the
                                                // model holds 13.0 and the header map holds "13". If
                                                // checkStringEmpty fails, the change is set to 0 and
                                                // deltaPerCount keeps the raw string.
                                                if (HelperFunction.hasJSON(obj, percentage_change.name())) {
                                                    deltaPerCount = obj.getString(percentage_change.name());
                                                    if (HelperFunction.checkStringEmpty(deltaPerCount)) {
                                                        deltaPerCount = f.format(Double.parseDouble(deltaPerCount));
                                                        deltaPerTotal = Double.parseDouble(deltaPerCount);
                                                        dashboardModel.setPercentChangeTotal(deltaPerTotal);
                                                    } else {
                                                        dashboardModel.setPercentChangeTotal(0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // dprs comes from the last booking entry that carries it; if no
                                // entry does, d stays 0 and the map receives "0".
                                if (HelperFunction.hasJSON(jsonObject, V_ACTIVE_INACTIVE_BOOKINGS.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_ACTIVE_INACTIVE_BOOKINGS.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        double d = 0;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, dprs.name())) {
                                                    d = Double.parseDouble(obj.getString(dprs.name()));
                                                }
                                            }
                                        }
                                        dpr = d;
                                    }
                                }
                                // Turns the stored numbers into display strings through f, so
                                // fractions are rounded half-even: 4.5 shows as "4" and 5.5 as
                                // "6". Columns that have no source get the n/a string.
                                dashboardModel.setValue1CM(f.format(dashboardModel.getCurrentMonthTotalCount()));
                                dashboardModel.setValue12CM(f.format(totalCount));
                                dashboardModel.setValue22CM(getString(R.string.na));
                                dashboardModel.setValue2CM(f.format(dashboardModel.getPercentChangeTotal()));
                                dashboardModel.setValue1LM(f.format(dashboardModel.getLastMonthDateCount()));
                                dashboardModel.setValue2LM(getString(R.string.na));
                                dashboardModel.setValue1TillDate(f.format(dashboardModel.getPreviousMonthTotalCount()));
                                dashboardModel.setValue2TillDate(getString(R.string.na));
                                // hasData is set even when no array was present, in which case
                                // every figure on the tile is 0.
                                dashboardModel.setHasData(true);

                                // Each reply creates a new map that replaces the previous one,
                                // keeping insertion order: count, then change, then dprs.
                                deliveryHeaderHashMap = new LinkedHashMap<>();
                                deliveryHeaderHashMap.put(ftm_count.name(),currentMonthCount);
                                deliveryHeaderHashMap.put(percentage_change.name(),deltaPerCount);
                                deliveryHeaderHashMap.put(dprs.name(),f.format(dpr));
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            // The refresh also runs after the try block, so a JSON error part-way
                            // through still redraws whatever was set before the error.
                            dashboardAdapter.notifyDataSetChanged();
                            break;
                        // Booking tile, index 1. Parsing matches the delivery case, except that
                        // the to-date total comes from ftd instead of ftd_count.
                        case DASHBOARD_BOOKING_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                DashboardModel dashboardModel = dashboardAdapter.getItem(1);
                                dashboardModel.setTitle(getString(R.string.bookings));
                                double deltaPerTotal = 0;
                                String currentMonthCount = "0";
                                String deltaPerCount = "0%";
                                if (HelperFunction.hasJSON(jsonObject, V_BOOKING_SUMMARY.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_BOOKING_SUMMARY.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        totalCount = 0;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, ftm_count.name())) {
                                                    dashboardModel.setCurrentMonthTotalCount(Double.parseDouble(obj.getString(ftm_count.name())));
                                                    currentMonthCount = obj.getString(ftm_count.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, ftd.name())) {
                                                    totalCount = Double.parseDouble(obj.getString(ftd.name()));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_date_count.name())) {
                                                    dashboardModel.setPreviousMonthTotalCount(Double.parseDouble(obj.getString(lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_count.name())) {
                                                    dashboardModel.setLastMonthDateCount(Double.parseDouble(obj.getString(lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, percentage_change.name())) {
                                                    deltaPerCount = obj.getString(percentage_change.name());
                                                    if (HelperFunction.checkStringEmpty(deltaPerCount)) {
                                                        deltaPerCount = f.format(Double.parseDouble(deltaPerCount));
                                                        deltaPerTotal = Double.parseDouble(deltaPerCount);
                                                        dashboardModel.setPercentChangeTotal(deltaPerTotal);
                                                    } else {
                                                        dashboardModel.setPercentChangeTotal(0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                dashboardModel.setValue1CM(f.format(dashboardModel.getCurrentMonthTotalCount()));
                                dashboardModel.setValue12CM(f.format(totalCount));
                                dashboardModel.setValue22CM(getString(R.string.na));
                                dashboardModel.setValue2CM(f.format(dashboardModel.getPercentChangeTotal()));
                                dashboardModel.setValue1LM(f.format(dashboardModel.getLastMonthDateCount()));
                                dashboardModel.setValue2LM(getString(R.string.na));
                                dashboardModel.setValue1TillDate(f.format(dashboardModel.getPreviousMonthTotalCount()));
                                dashboardModel.setValue2TillDate(getString(R.string.na));
                                dashboardModel.setHasData(true);

                                // The map is rebuilt on each reply with the month count and the
                                // rounded change.
                                bookingHeaderHashMap = new LinkedHashMap<>();
                                bookingHeaderHashMap.put(current_month_booking.name(),currentMonthCount);
                                bookingHeaderHashMap.put(percentage_change.name(),deltaPerCount);
                                // Adds the active and expected-delivery counts received so far and
                                // composes finalBookingHeader. If the header replies came first,
                                // their values are picked up here.
                                refreshBookingHeader();
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            dashboardAdapter.notifyDataSetChanged();
                            break;
                        // Enquiry-analysis tile, index 2. It uses the same fields as the delivery
                        // case, but no header map is built here.
                        case DASHBOARD_REPORT_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                DashboardModel dashboardModel = dashboardAdapter.getItem(2);
                                dashboardModel.setTitle(getString(R.string.enquiries_analysis));
                                if (HelperFunction.hasJSON(jsonObject, V_EA_SUMMARY.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_EA_SUMMARY.name());

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        totalCount = 0;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, ftm_count.name())) {
                                                    dashboardModel.setCurrentMonthTotalCount(Double.parseDouble(obj.getString(ftm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, ftd_count.name())) {
                                                    totalCount = Double.parseDouble(obj.getString(ftd_count.name()));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_date_count.name())) {
                                                    dashboardModel.setPreviousMonthTotalCount(Double.parseDouble(obj.getString(lm_date_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, lm_count.name())) {
                                                    dashboardModel.setLastMonthDateCount(Double.parseDouble(obj.getString(lm_count.name())));
                                                }
                                                if (HelperFunction.hasJSON(obj, percentage_change.name())) {
                                                    String deltaPerCount = obj.getString(percentage_change.name());
                                                    if (HelperFunction.checkStringEmpty(deltaPerCount)) {
                                                        // The round trip through f drops the fraction:
                                                        // "-3.6" formats to "-4" and parses to -4.0.
                                                        dashboardModel.setPercentChangeTotal(Double.parseDouble(f.format(Double.parseDouble(deltaPerCount))));
                                                    } else {
                                                        dashboardModel.setPercentChangeTotal(0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                dashboardModel.setValue1CM(f.format(dashboardModel.getCurrentMonthTotalCount()));
                                dashboardModel.setValue12CM(f.format(totalCount));
                                dashboardModel.setValue22CM(getString(R.string.na));
                                dashboardModel.setValue2CM(f.format(dashboardModel.getPercentChangeTotal()));
                                dashboardModel.setValue1LM(f.format(dashboardModel.getLastMonthDateCount()));
                                dashboardModel.setValue2LM(getString(R.string.na));
                                dashboardModel.setValue1TillDate(f.format(dashboardModel.getPreviousMonthTotalCount()));
                                dashboardModel.setValue2TillDate(getString(R.string.na));
                                dashboardModel.setHasData(true);
                                dashboardAdapter.notifyDataSetChanged();
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            dashboardAdapter.notifyDataSetChanged();
                            break;
                        // Pending-payment tile, index 4, which initDashBoard gives view type 2 and
                        // a coming-soon label. Only the numeric model fields are set here; no
                        // display strings are written.
                        case DASHBOARD_PAYMENT_OUTSTANDING_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                DashboardModel dashboardModel = dashboardAdapter.getItem(4);
                                dashboardModel.setTitle(getString(R.string.pending_payment));
                                if(HelperFunction.hasJSON(jsonObject , V_PENDING_PAYMENTS.name())){
                                    jsonArray = jsonObject.getJSONArray(V_PENDING_PAYMENTS.name());
                                    if(jsonArray != null && jsonArray.length() > 0){
                                        for(int i =0 ; i< jsonArray.length() ; i++){
                                            JSONObject obj = jsonArray.getJSONObject(i) ;
                                            if(obj != null){
                                                if(HelperFunction.hasJSON(obj , ftm_count.name())){
                                                    dashboardModel.setCurrentMonthTotalCount(Double.parseDouble(obj.getString(ftm_count.name())));
                                                }
                                                if(HelperFunction.hasJSON(obj , lm_date_count.name())){
                                                    dashboardModel.setPreviousMonthTotalCount(Double.parseDouble(obj.getString(lm_date_count.name())));
                                                }
                                                if(HelperFunction.hasJSON(obj , lm_count.name())){
                                                    dashboardModel.setLastMonthDateCount(Double.parseDouble(obj.getString(lm_count.name())));
                                                }
                                                if(HelperFunction.hasJSON(obj , percentage_change.name())){
                                                    String deltaPerCount = obj.getString(percentage_change.name());
                                                    if(HelperFunction.checkStringEmpty(deltaPerCount)){
                                                        dashboardModel.setPercentChangeTotal(Double.parseDouble(f.format(Double.parseDouble(deltaPerCount))));
                                                    }else {
                                                        dashboardModel.setPercentChangeTotal(0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Set even when the array is missing; the tile already had hasData
                                // true from initDashBoard.
                                dashboardModel.setHasData(true);
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            dashboardAdapter.notifyDataSetChanged();
                            break;
                        // Follow-up tile, index 3, which sums leads_count over all entries. For
                        // example, entries of 3, 4.5 and 2 give 9.5, which f rounds half-even to
                        // "10" for both the tile and followupHeader.
                        case DASHBOARD_FOLLOWUP_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                DashboardModel dashboardModel = dashboardAdapter.getItem(3);
                                dashboardModel.setTitle(getString(R.string.followup_tracker));
                                if(HelperFunction.hasJSON(jsonObject , V_FOLLOWUP_TRACKER.name())){
                                    jsonArray = jsonObject.getJSONArray(V_FOLLOWUP_TRACKER.name());
                                    totalCount = 0;
                                    if(jsonArray != null && jsonArray.length() > 0 ){
                                        for(int i =0 ; i< jsonArray.length() ; i++){
                                            JSONObject obj= jsonArray.getJSONObject(i);
                                            // Entries that lack leads_count add nothing to the
                                            // sum.
                                            if(obj!= null && HelperFunction.hasJSON(obj, leads_count.name())) {
                                                totalCount = totalCount + obj.getDouble(leads_count.name());
                                            }
                                        }
                                    }
                                }
                                dashboardModel.setHasData(true);
                                dashboardModel.setCurrentMonthTotalCount(totalCount);
                                // Stored for the tap handler, which passes this text to the
                                // follow-up detail screen.
                                followupHeader = f.format(totalCount);
                                dashboardModel.setValue1CM(f.format(dashboardModel.getCurrentMonthTotalCount()));
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            dashboardAdapter.notifyDataSetChanged();
                            break;
                        // default sits before the remaining cases, but Java matches switch labels
                        // regardless of their position, so the header cases below still run for
                        // their types; any other type does nothing.
                        default:
                            break;
                        // Enquiry summary header, which builds the header text and fills
                        // eaHeaderHashMap without touching any tile. Every entry rebuilds both, so
                        // the last entry wins.
                        case ENQUIRY_ANALYSIS_SUMMARY_HEADER_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                if (HelperFunction.hasJSON(jsonObject, V_EA_HEADER_LINE_DATA.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_EA_HEADER_LINE_DATA.name());

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            // Defaults for missing keys. deltaPerCount starts as
                                            // "0" so the parse below succeeds when
                                            // percentage_change is absent.
                                            String cmlCount = "0";
                                            String arlCount = "0";
                                            String hlCount = "0";
                                            String ldmsCount = "0";
                                            String deltaPerCount = "0", deltaPer = "0";
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, cml_count.name())) {
                                                    cmlCount = obj.getString(cml_count.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, percentage_change.name())) {
                                                    deltaPerCount = obj.getString(percentage_change.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, active_leads_count.name())) {
                                                    arlCount = obj.getString(active_leads_count.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, hot_active_leads_count.name())) {
                                                    hlCount = obj.getString(hot_active_leads_count.name());
                                                }
                                                if (HelperFunction.hasJSON(obj, leads_without_dms_id.name())) {
                                                    ldmsCount = obj.getString(leads_without_dms_id.name());
                                                }
                                                // Example: cml "40", change "12.4", active "25", hot
                                                // "6" and without-DMS "3" give "CML - 40
                                                // (12%)\t\t\tAL - 25, HL -6", then a line break and
                                                // "Leads without DMS - 3".
                                                deltaPer = f.format(Double.parseDouble(deltaPerCount));
                                                header = "CML - " + cmlCount + " (" + deltaPer + "%)" + "\t\t\tAL - " + arlCount + ", HL -" + hlCount
                                                        +"\nLeads without DMS - " + ldmsCount;
                                            }
                                            // The map is created once and reused, never replaced,
                                            // so entries from this reply and from the EMC reply
                                            // accumulate in the same map.
                                            if(eaHeaderHashMap == null){
                                                eaHeaderHashMap = new LinkedHashMap<>();
                                            }
                                            eaHeaderHashMap.put(cml_count.name(),cmlCount);
                                            eaHeaderHashMap.put(percentage_change.name(),deltaPer);
                                            eaHeaderHashMap.put(active_leads_count.name(),arlCount);
                                            // Values read from hot_active_leads_count and
                                            // leads_without_dms_id are stored under the keys
                                            // hot_leads_count and lead_without_dmsid_count.
                                            eaHeaderHashMap.put(hot_leads_count.name(), hlCount);
                                            eaHeaderHashMap.put(lead_without_dmsid_count.name(), ldmsCount);

                                        }
                                    }
                                }
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            break;
                        // Expected-month-of-conversion header: finds the entry whose month is the
                        // current month and stores that entry's all_time value under the
                        // expected_month_of_conversion key.
                        case ENQUIRY_ANALYSIS_SUMMARY_HEADER_EMC_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                String expectedMonthOfConversion, fmIdClicked, ftmValue,
                                        lmTilDate, lmTotal;
                                if (HelperFunction.hasJSON(jsonObject, V_EXPECTED_MONTH_CONVERSION.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_EXPECTED_MONTH_CONVERSION.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            // Reset for each entry so that one entry's values
                                            // never carry into the next; fmIdClicked defaults to
                                            // "0".
                                            expectedMonthOfConversion = ftmValue
                                                    = lmTilDate = lmTotal = "";
                                            fmIdClicked = "0";
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, expected_month_of_conversion.name())) {
                                                    expectedMonthOfConversion = obj.getString(expected_month_of_conversion.name());
                                                }
                                                /*******To Validate Current Month*****/
                                                if (HelperFunction.checkStringEmpty(expectedMonthOfConversion)) {
                                                    // The current month is formatted both zero-padded
                                                    // (yyyy-MM) and unpadded (yyyy-M) in the default
                                                    // time zone, so the server's month string matches
                                                    // with or without a leading zero.
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat form = new SimpleDateFormat("yyyy-MM");
                                                    SimpleDateFormat form1 = new SimpleDateFormat("yyyy-M");
                                                    Date d = c.getTime();
                                                    String expYrValue = form.format(d);
                                                    String expMonthValue = form1.format(d);
                                                    // An entry whose month is empty or is not the
                                                    // current month is skipped entirely.
                                                    if (expectedMonthOfConversion.equalsIgnoreCase(expYrValue) || expectedMonthOfConversion.equalsIgnoreCase(expMonthValue)) {

                                                        if (HelperFunction.hasJSON(obj, all_time.name())) {
                                                            fmIdClicked = obj.getString(all_time.name());
                                                        }
                                                        if (HelperFunction.hasJSON(obj, ftm.name())) {
                                                            ftmValue = obj.getString(ftm.name());
                                                        }
                                                        if (HelperFunction.hasJSON(obj, lm_till_date.name())) {
                                                            lmTilDate = obj.getString(lm_till_date.name());
                                                        }
                                                        if (HelperFunction.hasJSON(obj, lm_total.name())) {
                                                            lmTotal = obj.getString(lm_total.name());
                                                        }
                                                        // Clears the enquiry header text, so whether the
                                                        // detail screen receives the summary-header text
                                                        // depends on which of the two enquiry replies is
                                                        // handled last.
                                                        header = "";
                                                        if(eaHeaderHashMap == null){
                                                            eaHeaderHashMap = new LinkedHashMap<>();
                                                        }
                                                        eaHeaderHashMap.put(expected_month_of_conversion.name(),fmIdClicked);
                                                        // Leaves the entry loop, not the switch, so the
                                                        // first current-month entry is used and any later
                                                        // ones are ignored; control then reaches the case's
                                                        // own break.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException jsonException) {
                                Log.e(getClass().getName() , jsonException.getMessage() , jsonException);
                            }
                            break;

                        // Expected-delivery count for the booking header. The last entry carrying
                        // bookings wins, and every match rebuilds the header.
                        case BOOKING_EXPECTED_DELIVERY_SUMMARY_HEADER_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                if (HelperFunction.hasJSON(jsonObject, V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, bookings.name())) {
                                                    expectedDelivery = obj.getString(bookings.name());
                                                    // If the booking reply has not been handled yet,
                                                    // refreshBookingHeader returns at once, and the
                                                    // stored value is used when that reply arrives.
                                                    refreshBookingHeader();
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException jsonException) {
                                Log.e(getClass().getName(), jsonException.getMessage(), jsonException);
                            }
                            break;
                        // Active-booking count, handled the same way as the expected-delivery case
                        // but stored in activeBooking.
                        case BOOKING_ACTIVE_BOOKING_SUMMARY_HEADER_TRACKER:
                            try {
                                jsonObject = new JSONObject(response.getResponseString());
                                if (HelperFunction.hasJSON(jsonObject, V_TOTAL_ACTIVE_BOOKING_FTM.name())) {
                                    jsonArray = jsonObject.getJSONArray(V_TOTAL_ACTIVE_BOOKING_FTM.name());
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            if (obj != null) {
                                                if (HelperFunction.hasJSON(obj, bookings.name())) {
                                                    activeBooking = obj.getString(bookings.name());
                                                    refreshBookingHeader();
                                                }

                                            }
                                        }
                                    }
                                }
                            } catch (JSONException jsonException) {
                                Log.e(getClass().getName(), jsonException.getMessage(), jsonException);
                            }
                            break;
                    }
            }catch (IllegalStateException e){
                // getString throws IllegalStateException when the fragment is no longer attached;
                // the exception is logged and the rest of the reply is dropped.
                Log.e(getClass().getName() , e.getMessage() , e);
            }
        }
    }


    /**
     * Requests the delivery tile data. Each request uses a new WebHandler, since an AsyncTask runs
     * only once, and runs on the thread pool, so all requests overlap and replies are matched by
     * response type in processResponse. Parameters come from setReportingParams for the current
     * activity.
     */
    public void deliveryReportDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboard_delivery");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_DELIVERY_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }catch (Exception e){
            Log.e(getClass().getName(),e.getMessage(),e);
        }
    }
    /**
     * Booking tile request; its reply is handled as DASHBOARD_BOOKING_TRACKER and fills tile index
     * 1 and the booking header map.
     */
    public void bookingReportDetail() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboard_booking");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_BOOKING_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }catch (Exception e){
            Log.e(getClass().getName(),e.getMessage(),e);
        }
    }
    /**
     * Pending-payment request; its reply fills the numeric fields of tile index 4.
     */
    public void paymentOutstandingCount() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboardpendingpayments");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_PAYMENT_OUTSTANDING_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }catch (Exception e){
            Log.e(getClass().getName(),e.getMessage(),e);
        }
    }
    /**
     * Follow-up request; its reply sets tile index 3 and followupHeader.
     */
    private void followupTracker() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboardfollowuptracker");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_FOLLOWUP_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /******************************Enquiry Analysis***********************************/
    private void dashboardEnquiryAnalysisTracker() {
        // Enquiry-analysis tile request; the response type DASHBOARD_REPORT_TRACKER routes its
        // reply to tile index 2.
        try {
            WebHandler handler = new WebHandler(getActivity() , false) ;
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/reports/dashboardea");
            request.setParams(HelperFunction.setReportingParams(getActivity()));
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_REPORT_TRACKER);
            handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }catch (Exception e){
            Log.e(getClass().getName() , e.getMessage() , e);
        }
    }
    /********************************************************************/

    public void onResume() {
        // Rebuilds the tiles and the adapter and re-sends all requests on every resume. Replies to
        // earlier requests write into the new adapter's items, because processResponse reads the
        // adapter field when a reply is handled.
        super.onResume();
        initDashBoard();
    }

    /**
     * Returns whether storage write permission is held right now. When it is not, the fragment's
     * own requestPermissions asks for it, so the answer arrives in this fragment's
     * onRequestPermissionsResult. It returns false so the caller skips the load for now.
     */
    private boolean getStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                WRITE_EXTERNAL_STORAGE);

        boolean result = permissionCheck == PackageManager.PERMISSION_GRANTED;
        if (!result)
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. A grant loads the logo, while a denial or a
        // cancelled dialog shows the long toast instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadOrganizationLogo();
                } else {
                    Toast.makeText(getActivity(),
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Asks for storage permission first and checks camera only once storage is held, so a missing
     * camera grant is requested on a later call. Both requests go through ActivityCompat on the
     * host activity, so their results reach the activity rather than this fragment's callback.
     */
    private void getOutputMediaFile() {
        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean result1 = permissionCheck1 == PackageManager.PERMISSION_GRANTED;
        if (!result1)
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);
        else {
            int permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA);
            boolean result2 = permissionCheck2 == PackageManager.PERMISSION_GRANTED;
            if (!result2)
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
        }
    }

    /**
     * Chooses the source the same way as onCreateView, organization image before company logo, but
     * loads without the completion listener; nothing is loaded when neither value is set.
     */
    private void loadOrganizationLogo() {
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        String logo = HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())
                ? salesDocketUserSpace.getOrganizationImage() : salesDocketUserSpace.getcompanyLogo();
        if (HelperFunction.checkStringEmpty(logo)) {
            ImageLoader.getInstance().displayImage(logo, orginationImageView, defaultOptionUser);
        }
    }

    /**
     * Composes the booking header. It needs bookingHeaderHashMap from the booking reply and
     * returns without effect until that map exists. Example: month "20", change "13", active "5"
     * and expected "8" give "Current Month -20 (13%)\t\tAB -5, ED-8".
     */
    private void refreshBookingHeader() {
        if (bookingHeaderHashMap == null) {
            return;
        }
        // Writes the latest counts into the map on every call, so whichever reply comes last, the
        // map and text hold all values received so far.
        bookingHeaderHashMap.put(active_booking.name(), activeBooking);
        bookingHeaderHashMap.put(expected_delivery.name(), expectedDelivery);
        finalBookingHeader = "Current Month -" + bookingHeaderHashMap.get(current_month_booking.name()) + " (" + bookingHeaderHashMap.get(percentage_change.name()) + "%)" + "\t\tAB -" + activeBooking + ", ED-" + expectedDelivery;
    }

    /**
     * Creates the five tiles in the fixed order that processResponse depends on: 0 delivery, 1
     * bookings, 2 enquiry analysis, 3 follow-up, 4 pending payment. Reordering them without
     * changing the getItem indexes there would send replies into the wrong tiles.
     */
    private void initDashBoard() {
        reportList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            DashboardModel model = new DashboardModel();
            // Every tile starts at zero with hasData false; each tile case in processResponse sets
            // hasData once its reply is handled.
            model.setCurrentMonthTotalCount(0);
            model.setPreviousMonthTotalCount(0);
            model.setPercentChangeTotal(0);
            model.setHasData(false);
            model.setHasFTDFrontTile(false);
            if(i == 0){
                model.setTitle(getString(R.string.deliveries));
                model.setLabel1(getString(R.string.count));
                model.setLabel2(getString(R.string.percent_change));
                model.setViewType(3);
                model.setHasFTDFrontTile(true);
            }else if(i ==1){
                model.setTitle(getString(R.string.bookings));
                model.setLabel1(getString(R.string.count));
                model.setLabel2(getString(R.string.percent_change));
                model.setViewType(3);
                model.setHasFTDFrontTile(true);
            }else if(i ==2){
                model.setTitle(getString(R.string.enquiries_analysis));
                model.setLabel1(getString(R.string.count));
                model.setLabel2(getString(R.string.percent_change));
                model.setViewType(3);
                model.setHasFTDFrontTile(true);

            }else if(i ==3){
                model.setTitle(getString(R.string.followup_tracker));
                model.setLabel1(getString(R.string.count));
                model.setLegendValue1(getString(R.string.done_caps));
                model.setLegendValue2(getString(R.string.pending));
                model.setViewType(3);
                model.setHasFTDFrontTile(true);
                model.setFlipable(true);
            }else if(i ==4){
                // The pending-payment tile uses view type 2 with a coming-soon label and is marked
                // as having data from the start.
                model.setTitle(getString(R.string.pending_payment));
                model.setViewType(2);
                model.setCurrentMonthCount(getString(R.string.coming_soon));
                model.setHasData(true);
            }
            reportList.add(model);
        }
        HashMap<String, List<DashBoardModelDetail>> childData = new HashMap<>();
        // Each call attaches a new adapter in place of the previous one; childData stays empty.
        dashboardAdapter = new DashboardAdapter(getActivity(), reportList, childData);
        mRecyclerView.setAdapter(dashboardAdapter);

        // Header reports for the enquiry and booking detail screens, with this fragment passed as
        // the listener for their results.
        EnquiryAnalysisDPReports.eaSummaryHeaderReportTracker(getActivity(), this);
        EnquiryAnalysisDPReports.eaSummaryHeaderEMCReportTracker(getActivity(), this);
        BookingDPReports.bookingExpectedReportDetail(getActivity(), this);
        BookingDPReports.bookingActiveReportDetail(getActivity(), this);

        // Tile requests, which run concurrently, so no order can be assumed among their replies.
        deliveryReportDetail();
        paymentOutstandingCount();
        dashboardEnquiryAnalysisTracker();
        bookingReportDetail();
        followupTracker();
    }

    /**
     * Booking header text built by refreshBookingHeader; it is null until that method first runs
     * with a map in place.
     */
    String finalBookingHeader;
    /**
     * Pattern with no decimal places and no grouping, so fractions are rounded half-even: 2.5
     * gives "2", 3.5 gives "4" and 12.7 gives "13".
     */
    private DecimalFormat f = new DecimalFormat("##");

}
