/*
 * Shows the detail screen for one dashboard category, such as bookings, enquiries, follow-ups or
 * deliveries, with a header summary, a logo or model image and a two-column grid of rows. A
 * factory packs the category label, a map from detail keys to row lists and the selected key into
 * the arguments. onCreate unpacks them, and onCreateView reads them to fill the header views for
 * that category and to copy the selected key's rows into the list the adapter shows. Images load
 * only while storage write permission is granted; a later grant reaches
 * onRequestPermissionsResult, which reloads the image through loadLogo. onResume asks the adapter
 * to redraw.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DeliveryStateAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.model.DashBoardModelDetail;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.utils.GridSpacingItemDecoration;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * State lives in the arguments Bundle set by a newInstance factory and read back in onCreate, so
 * fields that come from arguments are available again whenever onCreate runs.
 */
public class ReportingTrackingDetailFragment extends Fragment {
    /**
     * Argument keys: param1 holds the category label, param2 a second string, param3 the map of
     * detail keys to rows, param4 the selected key and header a heading string; the header-values
     * map is stored under the literal key "headerValues" instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_HEADER = "header";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private TextView titleTextView,statusTextView,currentMonthDeliveryCountTextView,bookingPercentageChangeTextView;
    private ImageView orginationImageView;
    private List<DashboardModel> dashBoardModelDetailsList;
    private DeliveryStateAdapter dashboardAdapter;
    /**
     * Rows grouped by detail key, kept in insertion order; onCreateView copies only the list
     * stored under hashMapKey into dashBoardModelDetailsList.
     */
    private LinkedHashMap<DashBoardModelDetail,List<DashboardModel>> boardModelDetailListHashMap;
    private DashBoardModelDetail hashMapKey;
    /**
     * Built in onCreate only when arguments exist, so every displayImage call relies on the
     * fragment having been made by a newInstance factory.
     */
    private DisplayImageOptions defaultOptionUser;
    private LinearLayout deliveryHeaderView,bookingHeaderView,followupHeaderView,eaHeaderView;
    private TextView deliveryPercentageChangeTextView,activeBookingTextView,estimatedDeliveryTextView,estimatedDeliveryValueTextView;
    private TextView activeBookingValueTextView;
    private TextView currentMonthEACountTextView,eaPercentageChangeTextView,eaTitleTextView,activeLeadsValueTextView,hotLeadsValueTextView;
    private TextView leadsDMSValueTextView,emcValueTextView,emcLabelTextView;
    private String header;
    HashMap<String,String> headerValues;
    private TextView currentMonthBookingCountTextView;

    public ReportingTrackingDetailFragment() {
        // Required empty public constructor
    }
    /**
     * Sets only the label and the second string, so the map and key read back as null in onCreate.
     * No category branch can then fill rows, the grid starts empty and only the title text comes
     * from param1.
     */
    public static ReportingTrackingDetailFragment newInstance(String param1, String param2) {
        ReportingTrackingDetailFragment fragment = new ReportingTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The map, the selected key and the header values must be Serializable to go into the Bundle.
     * The key must map to a non-null list in the map, because onCreateView passes the result of
     * get straight to addAll.
     */
    public static ReportingTrackingDetailFragment newInstance(String param1, LinkedHashMap<DashBoardModelDetail,List<DashboardModel>> dashBoardModelDetailListHashMap, DashBoardModelDetail hashMapKey,String header,HashMap<String,String> headerValueHashmap) {
        ReportingTrackingDetailFragment fragment = new ReportingTrackingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_HEADER, header);
        args.putSerializable(ARG_PARAM3, dashBoardModelDetailListHashMap);
        args.putSerializable(ARG_PARAM4, hashMapKey);
        args.putSerializable("headerValues", headerValueHashmap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field below stays null, including the image options.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The value must be a LinkedHashMap for this cast to pass; the generic key and value
            // types are not checked at runtime, so a wrong element type only shows up when entries
            // are used.
            boardModelDetailListHashMap = (LinkedHashMap<DashBoardModelDetail, List<DashboardModel>>) getArguments()
                    .getSerializable(ARG_PARAM3);
            hashMapKey = (DashBoardModelDetail) getArguments().getSerializable(ARG_PARAM4);
            headerValues = (HashMap<String, String>) getArguments().getSerializable("headerValues");
            header = getArguments().getString(ARG_HEADER);
            // Caches each image in memory and on disk and decodes it as RGB_565, two bytes per
            // pixel. It scales down to the target size, clears the view first, and shows the
            // showroom drawable while loading, on failure and for an empty URI.
            defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.carshowroom)
                    .resetViewBeforeLoading(true)
                    .showImageOnFail(R.drawable.carshowroom)
                    .showImageForEmptyUri(R.drawable.carshowroom).build();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_delivery_state, container, false);
        // initView must run first; every view field used below is null until it binds them from
        // the inflated layout.
        initView(view);
        // Two columns laid out vertically. Nested scrolling is turned off, so the grid does not
        // dispatch nested scroll events to a scrolling parent.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(0));
        // A new list is made on each view creation. The adapter built at the end keeps this same
        // list, so the clear and addAll calls in the branches below decide what the grid shows.
        dashBoardModelDetailsList = new ArrayList<>();
        // The placeholder is set before any load, so it stays when no URI is present or permission
        // is missing.
        orginationImageView.setImageResource(R.drawable.carshowroom);
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        // The title falls back in order: selected name, then organization name, then company name.
        // The first value that checkStringEmpty accepts wins and gets a leading space; if none is
        // accepted, the action bar title is left as it was.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getSelectedName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getSelectedName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getOrganizationName());
        } else if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" " + salesDocketUserSpace.getcompanyName());
        }
        // The organization image is tried first and the company logo only when it is absent. A
        // category branch below may then replace either with the model image of the selected key.
        if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage())) {
            // If permission is missing, this call requests it and returns false, so the
            // placeholder stays. A later grant loads the image.
            if (getStoragePermission()) {
                ImageLoader.getInstance().displayImage(
                        salesDocketUserSpace.getOrganizationImage(),
                        orginationImageView, defaultOptionUser,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                            }
                        });
            }
        }else {
            if (HelperFunction.checkStringEmpty(salesDocketUserSpace.getcompanyLogo())) {
                if (getStoragePermission()){
                    ImageLoader.getInstance().displayImage(
                            salesDocketUserSpace.getcompanyLogo(),
                            orginationImageView, defaultOptionUser,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });}
            }
        }
        // The label from param1 picks the category and is matched case-insensitively against
        // string resources. A label matching none of them sets only the title and leaves the grid
        // empty.
        if (HelperFunction.checkStringEmpty(mParam1)) {
            titleTextView.setText(mParam1);
            if (mParam1.equalsIgnoreCase(getString(R.string.bookings))) {
                // Each branch needs a non-empty map and a selected key; without them the header
                // keeps the layout's defaults and no rows are added.
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                            statusTextView.setText(hashMapKey.getProductName());
                        }
                        // This goes into the same image view as the logo request above, so with
                        // permission granted the model image takes the place of the organization
                        // image or company logo.
                        if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())){
                            if (getStoragePermission()) {
                                ImageLoader.getInstance().displayImage(
                                        hashMapKey.getModelImage(), orginationImageView,
                                        defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                                            }
                                        });
                            }
                        }
                        // Header numbers are looked up in the key's summary map by enum name; a
                        // missing entry yields null, which setText shows as empty text. Only the
                        // booking header is made visible, and when the summary map is empty all
                        // four headers keep their layout visibility.
                        if (hashMapKey.getHeaderSummaryHashMap()!=null && hashMapKey.getHeaderSummaryHashMap().size() > 0){
                            currentMonthBookingCountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.current_month_booking.name()));
                            activeBookingValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_booking.name()));
                            estimatedDeliveryValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_delivery.name()));
                            String percentageChange = hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                            setPercentageChange(percentageChange, bookingPercentageChangeTextView);
                            deliveryHeaderView.setVisibility(View.GONE);
                            bookingHeaderView.setVisibility(View.VISIBLE);
                            eaHeaderView.setVisibility(View.GONE);
                            followupHeaderView.setVisibility(View.GONE);
                        }
                        // The list is cleared before addAll so it holds only the selected key's
                        // rows.
                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.enquiries))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                            statusTextView.setText(hashMapKey.getProductName());
                            // The walk-in tracker entry takes over the title, blanks the status
                            // line and hides the expected-month-of-conversion label and value,
                            // which every other enquiry product shows.
                            if (hashMapKey.getProductName().equalsIgnoreCase(getString(R.string.walkin_tracker))){
                                statusTextView.setText("");
                                titleTextView.setText(getString(R.string.walkin_tracker));
                                emcValueTextView.setVisibility(View.GONE);
                                emcLabelTextView.setVisibility(View.GONE);
                            }else {
                                emcValueTextView.setVisibility(View.VISIBLE);
                                emcLabelTextView.setVisibility(View.VISIBLE);
                            }

                        }
                        if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())){
                            if (getStoragePermission()) {
                                ImageLoader.getInstance().displayImage(
                                        hashMapKey.getModelImage(), orginationImageView,
                                        defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                                            }
                                        });
                            }
                        }
                        if (hashMapKey.getHeaderSummaryHashMap()!=null && hashMapKey.getHeaderSummaryHashMap().size() > 0){
                            currentMonthEACountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.cml_count.name()));
                            activeLeadsValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.active_leads_count.name()));
                            hotLeadsValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.hot_leads_count.name()));
                            leadsDMSValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.lead_without_dmsid_count.name()));
                            // An expected-month-of-conversion value that checkStringEmpty rejects
                            // is shown as "0" instead of blank, unlike the other counts here.
                            if (HelperFunction.checkStringEmpty(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name()))){
                                emcValueTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.expected_month_of_conversion.name()));
                            }else {
                                emcValueTextView.setText("0");
                            }
                            String percentageChange = hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                            setPercentageChange(percentageChange, eaPercentageChangeTextView);
                            deliveryHeaderView.setVisibility(View.GONE);
                            bookingHeaderView.setVisibility(View.GONE);
                            eaHeaderView.setVisibility(View.VISIBLE);
                            followupHeaderView.setVisibility(View.GONE);
                        }

                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.followup_tracker))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                            statusTextView.setText(hashMapKey.getProductName());
                        }
                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }
                }
            } else if (mParam1.equalsIgnoreCase(getString(R.string.delivery))) {
                if (boardModelDetailListHashMap != null && boardModelDetailListHashMap.size() > 0) {
                    if (hashMapKey != null) {
                        if (HelperFunction.checkStringEmpty(hashMapKey.getProductName())) {
                            statusTextView.setText(hashMapKey.getProductName());
                        }
                        if (hashMapKey.getHeaderSummaryHashMap()!=null && hashMapKey.getHeaderSummaryHashMap().size() > 0){
                            // The delivery count comes from the ftm_count entry, and only the
                            // delivery header is made visible.
                            currentMonthDeliveryCountTextView.setText(hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.ftm_count.name()));
                            String percentageChange = hashMapKey.getHeaderSummaryHashMap().get(WebConstant.RES_PARAM_FOLLOWUP_TRACKING.percentage_change.name());
                            setPercentageChange(percentageChange, deliveryPercentageChangeTextView);
                            deliveryHeaderView.setVisibility(View.VISIBLE);
                            bookingHeaderView.setVisibility(View.GONE);
                            eaHeaderView.setVisibility(View.GONE);
                            followupHeaderView.setVisibility(View.GONE);
                        }
                        if (HelperFunction.checkStringEmpty(hashMapKey.getModelImage())){
                            if (getStoragePermission()) {
                                ImageLoader.getInstance().displayImage(
                                        hashMapKey.getModelImage(), orginationImageView,
                                        defaultOptionUser, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                ImageLoader.getInstance().getDiskCache().get(imageUri);
                                            }
                                        });
                            }
                        }

                        dashBoardModelDetailsList.clear();
                        dashBoardModelDetailsList.addAll(boardModelDetailListHashMap.get(hashMapKey));
                    }
                }
            }
        }
        // The adapter also receives the category label, and it is created even when no branch
        // added rows.
        dashboardAdapter = new DeliveryStateAdapter(getContext(), dashBoardModelDetailsList,mParam1);
        mRecyclerView.setAdapter(dashboardAdapter);
        return view;
    }

    /**
     * Binds every view field from the fragment_delivery_state layout; no field may be used before
     * this runs.
     */
    private void initView(View v) {
        titleTextView = v.findViewById(R.id.titleTextView);
        statusTextView = v.findViewById(R.id.statusTextView);
        orginationImageView = v.findViewById(R.id.orginationImageView);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        currentMonthDeliveryCountTextView = v.findViewById(R.id.currentMonthDeliveryCountTextView);
        deliveryHeaderView = v.findViewById(R.id.deliveryHeaderView);
        currentMonthDeliveryCountTextView = v.findViewById(R.id.currentMonthDeliveryCountTextView);
        deliveryPercentageChangeTextView = v.findViewById(R.id.deliveryPercentageChangeTextView);
        bookingHeaderView = v.findViewById(R.id.bookingHeaderView);
        currentMonthBookingCountTextView = v.findViewById(R.id.currentMonthBookingCountTextView);
        bookingPercentageChangeTextView = v.findViewById(R.id.bookingPercentageChangeTextView);
        activeBookingValueTextView = v.findViewById(R.id.activeBookingValueTextView);
        estimatedDeliveryValueTextView = v.findViewById(R.id.estimatedDeliveryValueTextView);
        activeBookingTextView = v.findViewById(R.id.activeBookingTextView);
        estimatedDeliveryTextView = v.findViewById(R.id.estimatedDeliveryTextView);
        followupHeaderView = v.findViewById(R.id.followupHeaderView);
        eaHeaderView = v.findViewById(R.id.eaHeaderView);
        currentMonthEACountTextView = v.findViewById(R.id.currentMonthEACountTextView);
        eaPercentageChangeTextView = v.findViewById(R.id.eaPercentageChangeTextView);
        eaTitleTextView = v.findViewById(R.id.eaTitleTextView);
        activeLeadsValueTextView = v.findViewById(R.id.activeLeadsValueTextView);
        hotLeadsValueTextView = v.findViewById(R.id.hotLeadsValueTextView);
        leadsDMSValueTextView = v.findViewById(R.id.leadsDMSValueTextView);
        emcValueTextView = v.findViewById(R.id.emcValueTextView);
        emcLabelTextView = v.findViewById(R.id.emcLabelTextView);
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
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
        // Dropping the listener keeps onButtonPressed from calling into a host the fragment has
        // left.
        mListener = null;
    }

    /**
     * Uses the fragment's own requestPermissions, so the answer comes back to
     * onRequestPermissionsResult below. Each call made while permission is missing starts a new
     * request and returns false at once; the load that asked is skipped, not queued.
     */
    private boolean getStoragePermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            requestPermissions(
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    Constants.REQUEST_WRITE_STORAGE);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and only the first grant result is read,
        // matching the single permission requested. An empty result array counts as a denial and
        // shows the toast.
        if (requestCode == Constants.REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadLogo();
            } else { // permission denied

                Toast.makeText(getActivity(),
                        "The app was not allowed to write to your storage. Hence, it cannot function properly. " +
                                "Please consider granting it this permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Picks one URI: the selected key's model image, else the organization image, else the company
     * logo. Example: hashMapKey null and no organization image gives the company logo. Unlike
     * onCreateView it prefers the model image whatever the category, and it loads without a
     * completion listener.
     */
    private void loadLogo() {
        SalesDocketUserSpace salesDocketUserSpace = SalesDocketUserSpace.getInstance(getContext());
        String imageUri = hashMapKey != null && HelperFunction.checkStringEmpty(hashMapKey.getModelImage()) ? hashMapKey.getModelImage()
                : HelperFunction.checkStringEmpty(salesDocketUserSpace.getOrganizationImage()) ? salesDocketUserSpace.getOrganizationImage() : salesDocketUserSpace.getcompanyLogo();
        // The view check covers a result that arrives before onCreateView has bound the image
        // view.
        if (orginationImageView != null && HelperFunction.checkStringEmpty(imageUri)) {
            ImageLoader.getInstance().displayImage(imageUri, orginationImageView, defaultOptionUser);
        }
    }

    /**
     * Asks for storage first and for the camera only once storage is already granted, so holding
     * both takes two calls. It requests through the activity, so the answers go to the activity's
     * callback and not to this fragment's onRequestPermissionsResult.
     */
    private void getOutputMediaFile() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    Constants.REQUEST_WRITE_STORAGE);
        } else {
            hasPermission = (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            }
        }
    }

    /**
     * Host callback for the uri events that onButtonPressed passes on.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void setPercentageChange(String percentageChange, TextView percentageTextView){
        // Input must pass both checkStringEmpty and NumberUtils.isNumber before it is parsed.
        if (HelperFunction.checkStringEmpty(percentageChange) && NumberUtils.isNumber(percentageChange)){
            double percentage = Double.parseDouble(percentageChange);
            // The "##" pattern prints no decimals and rounds half-even: "12.6" gives "13%" in
            // green with an up arrow, and "12.5" gives "12%". Zero counts as a rise.
            DecimalFormat df = new DecimalFormat("##");
            if (percentage >= 0){
                percentageTextView.setText(df.format(percentage) + "%");
                percentageTextView.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                percentageTextView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_upward, 0 );
            }else {
                // The sign is dropped and the down arrow and red colour carry it instead: "-4.2"
                // formats as "-4" and shows "4%". "-0.4" formats as "-0" and shows "0%" with a
                // down arrow.
                percentageTextView.setText(String.valueOf(df.format(percentage)).replace("-", "") + "%");
                percentageTextView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_arrow_downward, 0 );
                percentageTextView.setTextColor(getResources().getColor(R.color.hot_red));
            }
        }else {
            // Missing or non-numeric input clears the arrow and sets a neutral colour but leaves
            // whatever text the view already had.
            percentageTextView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
            percentageTextView.setTextColor(getResources().getColor(R.color.bg_registration1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the fragment resumes, using the list the adapter already
        // holds.
        invalidate();
    }

    /**
     * Public so a host can force a redraw; it does nothing until onCreateView has created the
     * adapter.
     */
    public void invalidate(){
        if (dashboardAdapter != null){
            dashboardAdapter.notifyDataSetChanged();
        }
    }
}
