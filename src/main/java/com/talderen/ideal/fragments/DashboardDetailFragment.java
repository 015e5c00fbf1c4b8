/*
 * Builds a model-wise drill-down from many independent report responses. onCreateView resets the
 * containers and fires every request for the tile's title; each reply then comes through
 * processResponse on its own, in whatever order it arrives. Rows are routed to one entry per
 * product_id, or to a single walk-in entry, and either fill that entry's header values or add a
 * row to its report list. models and modelReports share the same key objects in the same order,
 * and the list view's positions index models, so the adapter is rebuilt from models after each
 * response.
 */
package com.talderen.ideal.fragments;

import static com.talderen.ideal.application.WebConstant.RES_PARAM_FOLLOWUP_TRACKING.*;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DashBoardModelDetail;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.reportings.BookingDPReports;
import com.talderen.ideal.reportings.DeliveryDPReports;
import com.talderen.ideal.reportings.EnquiryAnalysisDPReports;
import com.talderen.ideal.reportings.WalkinTrackerDPReports;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drill-down of a dashboard report tile (deliveries, bookings or enquiries). It asks the tile's
 * reportings class for its model-wise summary, which lists the models with their header values,
 * and for its model-wise reports, which become each model's rows. For enquiries the walk-in
 * tracker is listed as one more entry. Tapping an entry opens ReportingTrackingDetailFragment
 * with the map of all entries, the tapped one as key and its header values.
 */
public class DashboardDetailFragment extends Fragment implements WebHandlerListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_HEADER = "header";
    private static final String ARG_HEADER_VALUES = "headerValues";

    private String title;
    private String headerText;
    /**
     * The tile's own header values; they are read only to build the header text when none was
     * passed.
     */
    private LinkedHashMap<String, String> headerValues;

    /**
     * Every entry's report rows, in the order the entries were first met.
     */
    private LinkedHashMap<DashBoardModelDetail, List<DashboardModel>> modelReports;
    /**
     * Lets rows from different reports with the same product_id land in one entry; the walk-in
     * entry has no product id and is never stored here.
     */
    private HashMap<String, DashBoardModelDetail> modelsByProductId;
    /**
     * Holds the same keys as modelReports, in the same first-seen order; a tapped list position is
     * an index into this list.
     */
    private List<DashBoardModelDetail> models;
    /**
     * Created on the first walk-in row and cleared in onCreateView, so there is at most one
     * walk-in entry per load.
     */
    private DashBoardModelDetail walkinKey;
    /**
     * The title of the row each model-wise report gives. The titles are the ones
     * DeliveryStateAdapter formats.
     */
    private final Map<Constants.RESPONSE_TYPE, Integer> reportTitles = new EnumMap<>(Constants.RESPONSE_TYPE.class);
    /**
     * Holds only product names, cleared and refilled after every response.
     */
    private ArrayAdapter<String> modelAdapter;
    /**
     * The pattern has no fraction digits, so values are rounded to whole numbers with the default
     * half-even rounding: 12.6 shows as "13", 12.5 as "12" and 13.5 as "14".
     */
    private final DecimalFormat f = new DecimalFormat("##");

    public DashboardDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The map goes in as a Serializable, which is why onCreate casts it back to a LinkedHashMap.
     */
    public static DashboardDetailFragment newInstance(String title, String headerText, LinkedHashMap<String, String> headerValues) {
        DashboardDetailFragment fragment = new DashboardDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HEADER, headerText);
        args.putSerializable(ARG_HEADER_VALUES, headerValues);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            headerText = getArguments().getString(ARG_HEADER);
            // The cast holds because newInstance stores a LinkedHashMap under this key.
            headerValues = (LinkedHashMap<String, String>) getArguments().getSerializable(ARG_HEADER_VALUES);
        }
        // Report types missing from this map add no rows. Delivery and booking reports share
        // titles, and each enquiry report shares its title with the matching walk-in report, so
        // the walk-in entry's rows read like a model's.
        reportTitles.put(Constants.RESPONSE_TYPE.DELIVERY_FINANCE_TYPE_IN_MODEL_WISE, R.string.inhouse_finance);
        reportTitles.put(Constants.RESPONSE_TYPE.DELIVERY_FIRST_TIME_BUYER_MODEL_WISE, R.string.first_time_buyer);
        reportTitles.put(Constants.RESPONSE_TYPE.DELIVERY_EXCHANGE_MODEL_WISE, R.string.exchange);
        reportTitles.put(Constants.RESPONSE_TYPE.DELIVERY_INHOUSE_INSURANCE_PERCENTAGE_MODEL_WISE, R.string.in_house_insurance);
        reportTitles.put(Constants.RESPONSE_TYPE.DELIVERY_HAVING_EMAIL_DOB_DOA_MODEL_WISE, R.string.email_dob_doa);
        reportTitles.put(Constants.RESPONSE_TYPE.BOOKING_FINANCE_TYPE_INHOUSE_MODEL_WISE_FTM_TRACKER, R.string.inhouse_finance);
        reportTitles.put(Constants.RESPONSE_TYPE.BOOKING_BOOKING_FIRST_TIME_BUYER__MODEL_WISE_FTM_TRACKER, R.string.first_time_buyer);
        reportTitles.put(Constants.RESPONSE_TYPE.BOOKING_EMAIL_DOB_DOA_MODEL_WISE_FTM_TRACKER, R.string.email_dob_doa);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_TEST_DRIVE_MODEL_WISE_TRACKER, R.string.test_drive_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_HV_PERCENTAGE_MODEL_WISE_TRACKER, R.string.home_visit_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_BOOKING_CONVERSION_MODEL_WISE_TRACKER, R.string.booking_conversion_ratio_mtd);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_DELIVERISS_CONVERSION_MODEL_WISE_TRACKER, R.string.delivery_conversion_ratio_mtd);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_COMPETITOR_PERCENTAGE_MODEL_WISE_TRACKER, R.string.lost_to_competitor_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_LOST_CODEALER_PERCENTAGE_MODEL_WISE_TRACKER, R.string.lost_to_codealer_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_EXCHANGE_CONVERSION_MODEL_WISE_TRACKER, R.string.exchange_conversion);
        reportTitles.put(Constants.RESPONSE_TYPE.ENQUIRY_ANALYSIS_CLOSED_LEADS_MODEL_WISE_TRACKER, R.string.closed_leads);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_TEST_DRIVE_TRACKER, R.string.test_drive_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_HV_PERCENTAGE_TRACKER, R.string.home_visit_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_BOOKINGS_CONVERSION_TRACKER, R.string.booking_conversion_ratio_mtd);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_DELIVERIES_CONVERSION_TRACKER, R.string.delivery_conversion_ratio_mtd);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_COMPETITOR_PERCENTAGE_TRACKER, R.string.lost_to_competitor_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_LOST_CODEALER_PERCENTAGE_TRACKER, R.string.lost_to_codealer_cml);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_EXCHANGE_CONVERSION_TRACKER, R.string.exchange_conversion);
        reportTitles.put(Constants.RESPONSE_TYPE.WALKIN_TRACKER_TOTAL_CLOSED_LEADS_TRACKER, R.string.closed_leads);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_detail, container, false);
        ((TextView) view.findViewById(R.id.titleTextView)).setText(title);
        // The delivery tile passes no header text, only its values.
        if (!HelperFunction.checkStringEmpty(headerText) && headerValues != null && headerValues.containsKey(ftm_count.name())) {
            // With ftm_count "45" and percentage_change "12.5" the header reads "Current Month -
            // 45 (12.5%)".
            headerText = "Current Month - " + headerValues.get(ftm_count.name())
                    + " (" + headerValues.get(percentage_change.name()) + "%)";
        }
        ((TextView) view.findViewById(R.id.headerTextView)).setText(headerText);

        ListView modelListView = (ListView) view.findViewById(R.id.modelListView);
        modelAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        modelListView.setAdapter(modelAdapter);
        modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Valid because the adapter's names were added from models in the same order on
                // the last refresh.
                DashBoardModelDetail key = models.get(position);
                // The detail screen gets the map this fragment keeps filling, plus the tapped key,
                // so it can look up that entry's rows.
                ReportingTrackingDetailFragment fragment = ReportingTrackingDetailFragment.newInstance(
                        title, modelReports, key, headerText, key.getHeaderSummaryHashMap());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, ReportingTrackingDetailFragment.class.getName());
            }
        });
        // New containers each time, so a detail screen opened earlier keeps the map it was given.
        modelReports = new LinkedHashMap<>();
        modelsByProductId = new HashMap<>();
        models = new ArrayList<>();
        walkinKey = null;
        // Requests go out only after the containers are reset, so every response lands in the
        // fresh maps.
        requestReports();
        return view;
    }

    /**
     * Titles are compared case-insensitively with the string resources; a title that matches none
     * sends nothing and leaves the list empty. A summary need not arrive first, because whichever
     * report first mentions a product creates its entry.
     */
    private void requestReports() {
        Context context = getActivity();
        if (getString(R.string.delivery).equalsIgnoreCase(title)) {
            DeliveryDPReports.deliverySummaryModelWise(context, this);
            DeliveryDPReports.deliveryFinanceTypeModelWise(context, this);
            DeliveryDPReports.deliveryFirstTimeBuyerModelWise(context, this);
            DeliveryDPReports.deliveryExchangeModelWise(context, this);
            DeliveryDPReports.deliveryInHouseInsuranceModelWise(context, this);
            DeliveryDPReports.deliveryHavingEmailDobDoaModelWise(context, this);
        } else if (getString(R.string.bookings).equalsIgnoreCase(title)) {
            BookingDPReports.bookingHeaderSummaryModelWiseReportDetail(context, this);
            BookingDPReports.bookingFinanceTypeInhouseModelWiseReportDetail(context, this);
            BookingDPReports.bookingFirstTimeBuyerModelWiseReportDetail(context, this);
            BookingDPReports.bookingEmailDobDoaModelWiseReportDetail(context, this);
        } else if (getString(R.string.enquiries).equalsIgnoreCase(title)) {
            // The enquiry page asks for both the overall summary and the
            // expected-month-of-conversion summary, which feed header values rather than rows.
            EnquiryAnalysisDPReports.eaSummaryAllModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaSummaryAllEMCModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaTestDriveModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaHvPercentageModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaBookingConversionModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaDeliverissConversionModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaLostCompetitorPercentageModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaLostCodealerPercentageModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaExchangeConversionModelWiseReportTracker(context, this);
            EnquiryAnalysisDPReports.eaClosedLeadsModelWiseReportTracker(context, this);
            // These response types all start with WALKIN_TRACKER, which processResponse uses to
            // put their rows on the single walk-in entry.
            WalkinTrackerDPReports.wtTestDriveReportTracker(context, this);
            WalkinTrackerDPReports.wtHomeVisitPercentageReportTracker(context, this);
            WalkinTrackerDPReports.wtBookingConversionReportTracker(context, this);
            WalkinTrackerDPReports.wtDeliveriesConversionReportTracker(context, this);
            WalkinTrackerDPReports.wtLostCompetitorPercentageReportTracker(context, this);
            WalkinTrackerDPReports.wtLostCodealerPercentageReportTracker(context, this);
            WalkinTrackerDPReports.wtExchangeConversionReportTracker(context, this);
            WalkinTrackerDPReports.wtTotalClosedLeadsReportTracker(context, this);
        }
    }

    /**
     * Each report is an object of views, each view an array of rows. Model-wise rows carry
     * product_id and product_name; the walk-in tracker's rows are totals and all go to its entry.
     */
    @Override
    public void processResponse(YCResponse response) {
        // Replies to a fragment that has left its activity are dropped, since getString below
        // needs it attached; error replies leave the list unchanged.
        if (getActivity() == null || response.isError()) {
            return;
        }
        Constants.RESPONSE_TYPE type = response.getResponseType();
        try {
            JSONObject jsonObject = new JSONObject(response.getResponseString());
            // The top-level keys name views; a value that is not an array is skipped.
            Iterator<String> views = jsonObject.keys();
            while (views.hasNext()) {
                JSONArray rows = jsonObject.optJSONArray(views.next());
                if (rows == null) {
                    continue;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row == null) {
                        continue;
                    }
                    // The walk-in case is chosen by the enum name's prefix; every other row needs
                    // a product id to find or create its entry.
                    DashBoardModelDetail key = type.name().startsWith("WALKIN_TRACKER") ? getWalkinKey() : getModelKey(row);
                    if (key == null) {
                        continue;
                    }
                    // Summary reports set header values, the expected-month report sets one header
                    // value, and every other report adds a row.
                    switch (type) {
                        case DELIVERY_SUMMARY_MODEL_WISE:
                        case BOOKING_HEADER_SUMMARY_MODEL_WISE_TRACKER:
                        case ENQUIRY_ANALYSIS_SUMMARY_ALL_MODEL_WISE_TRACKER:
                            setHeaderSummary(key, row);
                            break;
                        case ENQUIRY_ANALYSIS_SUMMARY_EMC_ALL_MODEL_WISE_TRACKER:
                            setExpectedMonthOfConversion(key, row);
                            break;
                        default:
                            // The ratio flag is true for every report on the enquiries page,
                            // walk-in totals included.
                            if (reportTitles.containsKey(type)) {
                                // get never returns null here, because each key comes from addKey,
                                // which puts its list at once.
                                modelReports.get(key).add(toDashboardModel(getString(reportTitles.get(type)), row,
                                        getString(R.string.enquiries).equalsIgnoreCase(title)));
                            }
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure drops the rest of this response, but rows already applied stay and
            // the list is still refreshed.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
        // Rebuilt in full on every response so names keep the order of models and taps stay
        // aligned.
        List<String> names = new ArrayList<>();
        for (DashBoardModelDetail model : models) {
            names.add(model.getProductName());
        }
        modelAdapter.clear();
        modelAdapter.addAll(names);
        modelAdapter.notifyDataSetChanged();
    }

    private DashBoardModelDetail getModelKey(JSONObject row) {
        String productId = row.optString(product_id.name());
        // When checkStringEmpty rejects the id, the row gets no entry and processResponse skips
        // it.
        if (!HelperFunction.checkStringEmpty(productId)) {
            return null;
        }
        DashBoardModelDetail key = modelsByProductId.get(productId);
        if (key == null) {
            // The first report to mention a product names its entry from that row's product_name.
            key = addKey(row.optString(product_name.name()));
            key.setProductID(productId);
            modelsByProductId.put(productId, key);
        } else if (!HelperFunction.checkStringEmpty(key.getProductName())) {
            key.setProductName(row.optString(product_name.name()));
        }
        return key;
    }

    /**
     * The single walk-in entry is named from a string resource.
     */
    private DashBoardModelDetail getWalkinKey() {
        if (walkinKey == null) {
            walkinKey = addKey(getString(R.string.walkin_tracker));
        }
        return walkinKey;
    }

    /**
     * Adding to modelReports and models in one place keeps the two in step, which list taps rely
     * on.
     */
    private DashBoardModelDetail addKey(String productName) {
        DashBoardModelDetail key = new DashBoardModelDetail();
        key.setTitle(title);
        key.setProductName(productName);
        key.setHeaderSummaryHashMap(new LinkedHashMap<String, String>());
        modelReports.put(key, new ArrayList<DashboardModel>());
        models.add(key);
        return key;
    }

    /**
     * The summary row's fields become the entry's header values, under the keys that
     * ReportingTrackingDetailFragment reads: a booking row's month count is its
     * current_month_booking, and the enquiry counts take the names the dashboard tile gives them.
     */
    private void setHeaderSummary(DashBoardModelDetail key, JSONObject row) {
        LinkedHashMap<String, String> header = key.getHeaderSummaryHashMap();
        Iterator<String> fields = row.keys();
        while (fields.hasNext()) {
            String field = fields.next();
            // Every field is copied as a string; a later summary row for the same entry overwrites
            // fields with the same names.
            header.put(field, row.optString(field));
        }
        // Only a missing target is filled, so a row carrying current_month_booking keeps it; a
        // booking row with ftm_count "7" and no current_month_booking gets current_month_booking
        // "7".
        copyHeaderValue(header, ftm_count.name(), current_month_booking.name());
        copyHeaderValue(header, hot_active_leads_count.name(), hot_leads_count.name());
        copyHeaderValue(header, leads_without_dms_id.name(), lead_without_dmsid_count.name());
        // The image is set only when checkStringEmpty accepts it, so an earlier image is not
        // replaced by a blank one.
        if (HelperFunction.checkStringEmpty(row.optString(image.name()))) {
            key.setModelImage(row.optString(image.name()));
        }
    }

    private void copyHeaderValue(LinkedHashMap<String, String> header, String from, String to) {
        if (!header.containsKey(to) && header.containsKey(from)) {
            header.put(to, header.get(from));
        }
    }

    /**
     * Only the current month's row counts, as on the dashboard tile.
     */
    private void setExpectedMonthOfConversion(DashBoardModelDetail key, JSONObject row) {
        String month = row.optString(expected_month_of_conversion.name());
        Date today = new Date();
        // Both the zero-padded and the unpadded month form of the current month match, in the
        // device's default time zone; the stored value is the row's all_time field.
        if (month.equalsIgnoreCase(new SimpleDateFormat("yyyy-MM").format(today))
                || month.equalsIgnoreCase(new SimpleDateFormat("yyyy-M").format(today))) {
            key.getHeaderSummaryHashMap().put(expected_month_of_conversion.name(), row.optString(all_time.name()));
        }
    }

    /**
     * One report row: this month, last month till date and last month in total, with the change,
     * both as numbers and as the strings DeliveryStateAdapter shows. Enquiry rows are ratios, so
     * their rates are read; delivery and booking rows are counts. The email/DOB/DOA rows put their
     * email, DOB and anniversary counts in these three places.
     */
    private DashboardModel toDashboardModel(String rowTitle, JSONObject row, boolean ratio) {
        // number takes the first listed field that parses, so email/DOB/DOA rows use their own
        // counts and other count rows fall through. A row with ftm_count "12", lm_till_date "9"
        // and lm_total "20" gives 12, 9 and 20.
        double current = ratio
                ? number(row, current_month_cr.name(), percentage_current_month.name(), ftm_percentage.name())
                : number(row, email_count.name(), ftm_count.name(), ftm.name(), count.name());
        double tillDate = ratio
                ? number(row, till_date_last_month_cr.name(), percentage_till_date.name(), lm_till_date_percentage.name())
                : number(row, dob_count.name(), lm_date_count.name(), lm_till_date.name());
        double lastMonth = ratio
                ? number(row, last_month_cr.name(), percentage_last_month.name(), lm_total_percentage.name())
                : number(row, doa_count.name(), lm_count.name(), lm_total.name());
        DashboardModel model = new DashboardModel();
        model.setTitle(rowTitle);
        model.setViewType(2);
        model.setHasData(true);
        model.setCurrentMonthTotalCount(current);
        model.setPreviousMonthTotalCount(tillDate);
        model.setLastMonthDateCount(lastMonth);
        // percentage_change is preferred; change_percentage is used only when that field is absent
        // or not numeric.
        model.setPercentChangeTotal(number(row, percentage_change.name(), change_percentage.name()));
        model.setCurrentMonthCount(f.format(current));
        // The previous-month text packs both figures, so the example row shows "9(20)" beside
        // "12".
        model.setPriviousMonthCount(f.format(tillDate) + "(" + f.format(lastMonth) + ")");
        return model;
    }

    /**
     * The first of the fields that holds a number, or 0.
     */
    private double number(JSONObject row, String... fields) {
        // Fields are tried in order; "12.5" parses to 12.5, while "12%" throws, is logged, and the
        // next field is tried.
        for (String field : fields) {
            if (HelperFunction.hasJSON(row, field)) {
                try {
                    return Double.parseDouble(row.optString(field));
                } catch (NumberFormatException e) {
                    Log.e(getClass().getName(), e.getMessage(), e);
                }
            }
        }
        // A row with none of the fields parsable contributes 0, which displays as "0".
        return 0;
    }
}
