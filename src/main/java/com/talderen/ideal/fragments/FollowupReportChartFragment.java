/*
 * Shows a follow-up report as a donut pie chart with status text taken from a DashboardModel
 * passed in the arguments. onCreate restores the model and two strings, and onCreateView binds the
 * views and sets up the chart's look. setData turns four count strings from the model into slices,
 * sets the status label and count text, and builds a custom legend whose colours are taken from
 * the same colour list as the slices. The legend layout and the animation are applied after
 * setData has installed the data.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.utils.HelperFunction;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class FollowupReportChartFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    /**
     * Restored from the Serializable arguments in onCreate; setData reads it for every count and
     * title.
     */
    private DashboardModel dashboardModel;

    public ImageView nextIconImageView;
    private String totalFollowupPending;


    private OnFragmentInteractionListener mListener;

    public FollowupReportChartFragment() {
        // Required empty public constructor
    }

    public TextView previousMonthDeliveryCounttextView;

    public TextView currentMonthDeliveryCountTextView;

    public TextView statusTextView;

    public TextView detailTextView;

    public LinearLayout statusLinearLayout;

    public LinearLayout dataLayout;

    public ImageView arrowImageView;

    public ProgressBar progressBar;


    /**
     * The model is stored under ARG_PARAM2 and the pending total under ARG_PARAM3, so the key
     * numbers do not follow the parameter order.
     */
    public static FollowupReportChartFragment newInstance(String param1, DashboardModel dashboardModel, String totalFollowupPending) {
        FollowupReportChartFragment fragment = new FollowupReportChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, totalFollowupPending);
        args.putSerializable(ARG_PARAM2, dashboardModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            dashboardModel = (DashboardModel) getArguments().getSerializable(ARG_PARAM2);
            totalFollowupPending = getArguments().getString(ARG_PARAM3);
        }
    }


    /**
     * Bound in initView; every chart call in onCreateView depends on initView running first.
     */
    private PieChart mChart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_followup_report_chart, container, false);
        initView(v);

        // Slices show raw counts rather than percentages.
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        // With a transparent colour and a radius of 0 the translucent ring is not visible, so only
        // the solid white hole at 50% of the radius shows.
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Data is set before animateY so the animation runs over these slices.
        setData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // This is the same Legend object whose custom entries setData just installed; only its
        // layout is changed here.
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
        mChart.setExtraOffsets(0, 0, 0, 0);
        mChart.setExtraBottomOffset(15f);
        // Applies the offsets at once instead of waiting for the next layout pass.
        mChart.calculateOffsets();

        return v;
    }

    private void initView(View view) {
        mChart = (PieChart) view.findViewById(R.id.chart);
        previousMonthDeliveryCounttextView = (TextView) view.findViewById(R.id.previousMonthDeliveryCounttextView);
        currentMonthDeliveryCountTextView = (TextView) view.findViewById(R.id.currentMonthDeliveryCountTextView);
        statusTextView = (TextView) view.findViewById(R.id.statusTextView);
        detailTextView = (TextView) view.findViewById(R.id.detailTextView);
        statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);
        dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
        nextIconImageView = (ImageView) view.findViewById(R.id.nextIconImageView);
        arrowImageView = (ImageView) view.findViewById(R.id.arrowImageView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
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
        mListener = null;
    }


    /**
     * Each count stays 0 when its string does not pass checkStringEmpty, and a non-numeric string
     * makes Integer.parseInt throw a NumberFormatException that is not caught here.
     */
    private void setData() {

        ArrayList<PieEntry> values = new ArrayList<PieEntry>();
        int monthDeliveryCount = 0;
        int followupFTD = 0;

        int lastDayCount = 0;

        int moreThanDaysCount = 0;


        if (dashboardModel != null) {
            if (HelperFunction.checkStringEmpty(dashboardModel.getCurrentMonthCount())) {
                monthDeliveryCount = Integer.parseInt(dashboardModel.getCurrentMonthCount());
            }

            if (HelperFunction.checkStringEmpty(dashboardModel.getFollowupFTD())) {
                followupFTD = Integer.parseInt(dashboardModel.getFollowupFTD());
            }

            if (HelperFunction.checkStringEmpty(dashboardModel.getLastDay())) {
                lastDayCount = Integer.parseInt(dashboardModel.getLastDay());
            }

            if (HelperFunction.checkStringEmpty(dashboardModel.getMoreThanDays())) {
                moreThanDaysCount = Integer.parseInt(dashboardModel.getMoreThanDays());
            }



            // Slice order is current month, FTD, more-than-days, last day; the legend below
            // depends on this order.
            values.add(new PieEntry(monthDeliveryCount, ""));
            values.add(new PieEntry(followupFTD, ""));
            values.add(new PieEntry(moreThanDaysCount, ""));
            values.add(new PieEntry(lastDayCount, ""));



            statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The comparison ignores case. A type other than the three listed leaves the text as
            // it was, and only a type that fails checkStringEmpty shows "EPR".
            if(HelperFunction.checkStringEmpty(dashboardModel.getFollowupType())) {
                if(dashboardModel.getFollowupType().equalsIgnoreCase("Home visit")) {
                    statusTextView.setText("HV");
                } else if(dashboardModel.getFollowupType().equalsIgnoreCase("Dealer Visit")) {
                    statusTextView.setText("SV");
                } else if(dashboardModel.getFollowupType().equalsIgnoreCase("Call")) {
                    statusTextView.setText(dashboardModel.getFollowupType());
                }

            } else {
                statusTextView.setText("EPR");
            }

            progressBar.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            previousMonthDeliveryCounttextView.setVisibility(View.GONE);
            // Shows the model's raw string rather than the parsed number, so an empty value
            // displays as empty, not 0.
            currentMonthDeliveryCountTextView.setText(dashboardModel.getCurrentMonthCount());
        }


        PieDataSet dataSet = new PieDataSet(values, "");
        // The 11f set on PieData below applies to all data sets and replaces this 0.
        dataSet.setValueTextSize(0f);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The colours are concatenated in template order, and setColors cycles through them, so
        // the four slices use colors 0 to 3, the same indices the legend reads.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Formats with one decimal digit, so a count of 12 is drawn as 12.0.
        data.setValueFormatter(new DefaultValueFormatter(1));


        data.setValueTextSize(11f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        Legend l = mChart.getLegend();
        List<LegendEntry> legendEntries = new ArrayList<>();
        // The title array must have at least four entries. Indices 0, 1, 3 and 2 are paired with
        // colors 0 to 3 because the third slice is more-than-days and the fourth is last day. NaN
        // size and line width let the legend use its defaults.
        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[0], Legend.LegendForm.DEFAULT,
                Float.NaN, Float.NaN, null, colors.get(0)));

        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[1], Legend.LegendForm.DEFAULT,
                Float.NaN, Float.NaN, null, colors.get(1)));

        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[3], Legend.LegendForm.DEFAULT,
                Float.NaN, Float.NaN, null, colors.get(2)));

        legendEntries.add(new LegendEntry(dashboardModel.getmFollowupTrackerTitle()[2], Legend.LegendForm.DEFAULT,
                Float.NaN, Float.NaN, null, colors.get(3)));

        l.setCustom(legendEntries);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }


    /**
     * Spans are placed by character offsets: the first 14 characters are enlarged 1.7 times, the
     * middle run is grey at 0.8 size, and the last 14 characters are italic in holo blue.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
