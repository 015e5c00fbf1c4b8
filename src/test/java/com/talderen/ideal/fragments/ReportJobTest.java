/*
 * These Robolectric tests check the tiles on the home screen's Reports tab and the screens they
 * drill down to. Each test first creates leads, followups, bookings or deliveries through the
 * service, then compares the figures on screen with the report views that report() fetches from
 * the service at the same moment. tile() switches to the second tab and waits for a tile that has
 * the given title and a loaded count. open() taps a RecyclerView row and waits for the expected
 * fragment class. Screens are read only after ServiceStart.settle, with layout forced by laidOut.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Test
    public void enquiryTileCountsNewLeadsAndDrillsDownToTheModel() throws Exception {
        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        View tile = tile(main, "Enquiries Analysis");
        // The count as the tile shows it before any new lead, matched against ftm_count in the
        // first row of V_EA_SUMMARY.
        int before = Integer.parseInt(text(tile, R.id.value1CMTextView));
        assertEquals(report("dashboardea", "V_EA_SUMMARY").getJSONObject(0).getInt("ftm_count"), before);

        ServiceStart.createLead("Repa", "9822200001");
        ServiceStart.createLead("Repb", "9822200002");
        ((NavigationView) main.findViewById(R.id.nav_main_view)).getMenu().performIdentifierAction(R.id.dashboard_title, 0);
        tile = tile(main, "Enquiries Analysis");
        assertEquals(String.valueOf(before + 2), text(tile, R.id.value1CMTextView));

        open(main, tile, DashboardDetailFragment.class);
        final ListView models = (ListView) main.findViewById(R.id.modelListView);
        final List<String> names = new ArrayList<>();
        // The names are rebuilt from the adapter on each poll, since its items change as data
        // arrives; polling stops once the model is listed.
        ServiceStart.settle(() -> {
            names.clear();
            for (int i = 0; i < models.getCount(); i++) {
                names.add(String.valueOf(models.getAdapter().getItem(i)));
            }
            return names.contains("Tessa");
        });
        // The click goes to the model's position among the adapter's items, with no view and an id
        // of 0.
        models.performItemClick(null, names.indexOf("Tessa"), 0);
        ServiceStart.settle(() -> current(main) instanceof ReportingTrackingDetailFragment);
        View detail = current(main).getView();
        assertEquals("Tessa", text(detail, R.id.statusTextView));
        JSONObject tessa = null;
        JSONArray rows = report("ea/modelwise/eaheadersummary", "V_EA_HEADER_MODEL_WISE");
        // The last row with a matching product name wins; if none matches, tessa stays null and
        // the assertions below throw.
        for (int i = 0; i < rows.length(); i++) {
            tessa = rows.getJSONObject(i).getString("product_name").equals("Tessa") ? rows.getJSONObject(i) : tessa;
        }
        assertEquals(tessa.getString("cml_count"), text(detail, R.id.currentMonthEACountTextView));
        assertEquals(tessa.getString("active_leads_count"), text(detail, R.id.activeLeadsValueTextView));
    }

    @Test
    public void followupTrackerShowsPendingCallsDueToday() throws Exception {
        String leadId = ServiceStart.createLead("Repf", "9822200003").getString("id");
        // Today's date as the device's clock and default time zone give it, formatted in English
        // so the digits are plain ASCII.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // The due time is form-encoded as 18:00:00 today.
        call("/followup/" + leadId + "/create", "action=Call&due_date=" + today + "+18%3A00%3A00&comments=Ring");
        // a call not due till tomorrow, and an enquiry made two days ago still in EPR
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86400000L));
        call("/followup/" + ServiceStart.createLead("Repg", "9822200004").getString("id") + "/create", "action=Call&due_date=" + tomorrow + "+10%3A00%3A00");
        // The lead is posted as JSON with its own created_at two days back.
        String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        ServiceStart.call("consultant@dealer.example:Consult@123", "/lead", "application/json", new JSONObject().put("first_name", "Reph")
                .put("phone", new JSONArray().put("9822200006")).put("created_at", twoDaysAgo).toString());
        int calls = 0;
        int homeVisits = 0; // none due, nor showroom visits, unless another job left one
        int showroomVisits = 0;
        // Each followup type's pending figure is the sum of its ftd, last_3_day and
        // more_than_3_days counts; "Call" must match exactly, while the two visit types match
        // ignoring case.
        JSONArray pending = report("getviews?views[]=V_TOTAL_PENDING_FOLLOWUPS", "V_TOTAL_PENDING_FOLLOWUPS");
        for (int i = 0; i < pending.length(); i++) {
            JSONObject row = pending.getJSONObject(i);
            String type = row.getString("followup");
            int n = row.getInt("ftd") + row.getInt("last_3_day") + row.getInt("more_than_3_days");
            calls += type.equals("Call") ? n : 0;
            homeVisits += type.equalsIgnoreCase("Home visit") ? n : 0;
            showroomVisits += type.equalsIgnoreCase("Dealer Visit") ? n : 0;
        }

        // At least the followup due today must count as a pending call.
        assertTrue(calls >= 1);
        // A final copy of calls, so the settle lambdas below can read it.
        final int due = calls;
        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        View tile = tile(main, "Follow-up Tracker");
        String total = text(tile, R.id.value1CMTextView);
        int openCount = 0;
        // The tile's total must equal leads_count summed over every row of V_FOLLOWUP_TRACKER.
        JSONArray tracker = report("dashboardfollowuptracker", "V_FOLLOWUP_TRACKER");
        for (int i = 0; i < tracker.length(); i++) {
            openCount += tracker.getJSONObject(i).getInt("leads_count");
        }
        assertEquals(String.valueOf(openCount), total);
        open(main, tile, ReportingFollowUpTrackingDetailFragment.class);
        View detail = current(main).getView();
        assertEquals(total, text(detail, R.id.tottalFollowUpDueCountTextView));
        final RecyclerView tiles = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The first tile holds the call count, and polling goes on until the laid-out tile shows
        // it.
        ServiceStart.settle(() -> laidOut(tiles) && String.valueOf(due).equals(text(tiles.getChildAt(0), R.id.currentMonthDeliveryCountTextView)));
        assertEquals(String.valueOf(calls), text(tiles.getChildAt(0), R.id.currentMonthDeliveryCountTextView));
        int dueTiles = 0;
        // The first three tiles together make up the tracker's total.
        for (int i = 0; i < 3; i++) {
            dueTiles += Integer.parseInt(text(tiles.getChildAt(i), R.id.currentMonthDeliveryCountTextView));
        }
        assertEquals(total, String.valueOf(dueTiles));
        // The fourth tile is the pending EPR count from V_TOTAL_PENDING_EPRS.
        assertEquals(report("getviews?views[]=V_TOTAL_PENDING_EPRS", "V_TOTAL_PENDING_EPRS").getJSONObject(0).getString("count"),
                text(tiles.getChildAt(3), R.id.currentMonthDeliveryCountTextView));

        // The call tile opens a chart labelled Call that repeats the same count.
        open(main, tiles.getChildAt(0), FollowupReportChartFragment.class);
        View chart = current(main).getView();
        assertEquals("Call", text(chart, R.id.statusTextView));
        assertEquals(String.valueOf(calls), text(chart, R.id.currentMonthDeliveryCountTextView));

        // back on the tracker, the home-visit and showroom-visit tiles open charts labelled HV and SV
        String[] labels = {"HV " + homeVisits, "SV " + showroomVisits};
        // Pass i = 1 opens the home-visit tile and i = 2 the showroom tile, each checked against
        // labels[i - 1], for example "HV 0" when no home visit is pending.
        for (int i = 1; i <= 2; i++) {
            // Going back shows the tracker again, so its list is looked up anew and re-laid before
            // the next tile is tapped.
            main.onBackPressed();
            ServiceStart.settle(() -> current(main) instanceof ReportingFollowUpTrackingDetailFragment && current(main).getView() != null);
            final RecyclerView again = (RecyclerView) current(main).getView().findViewById(R.id.recycler_view);
            ServiceStart.settle(() -> laidOut(again) && String.valueOf(due).equals(text(again.getChildAt(0), R.id.currentMonthDeliveryCountTextView)));
            open(main, again.getChildAt(i), FollowupReportChartFragment.class);
            chart = current(main).getView();
            assertEquals(labels[i - 1], text(chart, R.id.statusTextView) + " " + text(chart, R.id.currentMonthDeliveryCountTextView));
        }
    }

    @Test
    public void deliveryDrillDownShowsTheEmailDobAndAnniversaryCounts() throws Exception {
        // A delivery for a new lead, so there is at least one to count.
        call("/delivery/store", "lead_id=" + ServiceStart.createLead("Repd", "9822200004").getString("id"));
        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        open(main, tile(main, "Delivery"), DashboardDetailFragment.class);
        final ListView models = (ListView) main.findViewById(R.id.modelListView);
        // A one-element array lets the settle lambda store the row it finds.
        final View[] tessaRow = new View[1];
        ServiceStart.settle(() -> {
            // Only the ListView's current child views are searched, by the text in
            // android.R.id.text1; the last match wins.
            for (int i = 0; i < models.getChildCount(); i++) {
                tessaRow[0] = "Tessa".equals(text(models.getChildAt(i), android.R.id.text1)) ? models.getChildAt(i) : tessaRow[0];
            }
            return tessaRow[0] != null;
        });
        long t = SystemClock.uptimeMillis();
        // The touch lands at x = 10 and at the row's vertical centre, sent to the ListView itself,
        // because open() only takes RecyclerView rows.
        float y = tessaRow[0].getTop() + tessaRow[0].getHeight() / 2f;
        models.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        models.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        ServiceStart.settle(() -> {
            // Each poll first runs the main looper's tasks due within the next 100 ms before
            // checking which fragment is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return current(main) instanceof ReportingTrackingDetailFragment;
        });
        RecyclerView rows = (RecyclerView) current(main).getView().findViewById(R.id.recycler_view);
        View row = null;
        // laidOut is called in the loop condition, so the list is re-laid on each step; the last
        // row labelled Email DOB/DOA wins, and row stays null if there is none.
        for (int i = 0; laidOut(rows) && i < rows.getChildCount(); i++) {
            row = "Email DOB/DOA".equals(text(rows.getChildAt(i), R.id.statusTextView)) ? rows.getChildAt(i) : row;
        }
        JSONObject tessa = null;
        JSONArray counted = report("deliveryhavingemaildobdoamodelwise", "V_DELIVERY_WITH_EMAIL_DOB_DOA_PERCENTAGE_MODEL_WISE");
        for (int i = 0; i < counted.length(); i++) {
            tessa = counted.getJSONObject(i).getString("product_name").equals("Tessa") ? counted.getJSONObject(i) : tessa;
        }
        assertEquals(tessa.getString("email_count"), text(row, R.id.currentMonthDeliveryCountTextView));
        // The detail line shows the DOB count followed by the DOA count in brackets, for example
        // 3(1).
        assertEquals(tessa.getString("dob_count") + "(" + tessa.getString("doa_count") + ")", text(row, R.id.detailTextView));
    }

    @Test
    public void bookingModelTilesShowActiveBookingsAndExpectedDeliveries() throws Exception {
        String leadId = ServiceStart.createLead("Repk", "9822200005").getString("id");
        // The expected delivery is set to the 28th of the current month, a day every month has, so
        // it falls within this month.
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
        call("/booking/store", "lead_id=" + leadId + "&amount_collected=5000&expected_delivery=" + month + "-28+00%3A00%3A00");
        call("/lead/" + leadId + "/changestatus", "lead_status=BOOKED");
        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        open(main, tile(main, "Bookings"), DashboardDetailFragment.class);
        // ServiceStart.settleRequests runs before the model list is read, since there is no settle
        // on the list here.
        ServiceStart.settleRequests();
        ListView models = (ListView) main.findViewById(R.id.modelListView);
        // Every position holding the model is clicked, without waiting for the list first.
        for (int i = 0; i < models.getCount(); i++) {
            if (models.getAdapter().getItem(i).equals("Tessa")) {
                models.performItemClick(null, i, 0);
            }
        }
        ServiceStart.settle(() -> current(main) instanceof ReportingTrackingDetailFragment);
        View detail = current(main).getView();
        JSONObject tessa = null;
        JSONArray rows = report("bookingsummarymodelwise", "V_BOOKING_SUMMERY_MODEL_WISE");
        for (int i = 0; i < rows.length(); i++) {
            tessa = rows.getJSONObject(i).getString("product_name").equals("Tessa") ? rows.getJSONObject(i) : tessa;
        }
        // The new booking makes both figures at least 1, so the comparisons below cannot pass on
        // zeros alone.
        assertTrue(tessa.getInt("active_booking") >= 1 && tessa.getInt("expected_delivery") >= 1);
        assertEquals(tessa.getString("active_booking"), text(detail, R.id.activeBookingValueTextView));
        assertEquals(tessa.getString("expected_delivery"), text(detail, R.id.estimatedDeliveryValueTextView));
    }

    /** The Reports tab of the home screen, and on it the tile with this title once its counts came. */
    private static View tile(final MainActivity main, final String title) throws Exception {
        // Waits for the home fragment's view, then selects the tab at index 1, the second one.
        ServiceStart.settle(() -> current(main) instanceof HomepageFragment && current(main).getView() != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        final View[] found = new View[1];
        // The child fragments are searched for a DashBoardReportFragment with a view, and its
        // tiles are re-laid and scanned on each poll. A tile is taken only once its count text is
        // non-empty, so a tile still loading is skipped, and the last match wins.
        ServiceStart.settle(() -> {
            for (Fragment f : current(main).getChildFragmentManager().getFragments()) {
                if (f instanceof DashBoardReportFragment && f.getView() != null) {
                    RecyclerView tiles = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
                    for (int i = 0; laidOut(tiles) && i < tiles.getChildCount(); i++) {
                        View t = tiles.getChildAt(i);
                        found[0] = title.equals(text(t, R.id.titleTileTextView)) && !text(t, R.id.value1CMTextView).isEmpty() ? t : found[0];
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger's tap (down, then up) on a row of a RecyclerView, which opens the next screen. */
    private static void open(final MainActivity main, View row, final Class<?> next) throws Exception {
        // The row's parent must be a RecyclerView, otherwise the cast throws.
        RecyclerView list = (RecyclerView) row.getParent();
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the parent, which matches the coordinates the list
        // expects for its touch events.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ServiceStart.settle(() -> next.isInstance(current(main)) && current(main).getView() != null);
        // settle accepts a subclass through isInstance, but this assertion then demands the exact
        // class.
        assertEquals(next, current(main).getClass());
    }

    /**
     * The same forced layout as in the notification tests, here at 1080 by 4000 pixels.
     */
    private static boolean laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount() > 0;
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        // Returns an empty string when the view is missing, which tile() relies on to skip tiles
        // that have no count yet.
        return view == null ? "" : view.getText().toString();
    }

    /** A view of a report as the stand-in counts it now. */
    private static JSONArray report(String name, String view) throws Exception {
        // Fetches /reports/ plus the name, as the consultant, and returns the array stored under
        // the view's key.
        return new JSONObject(call("/reports/" + name, null)).getJSONArray(view);
    }

    private static String call(String path, String form) throws Exception {
        // Every request here is sent as the consultant with a form-encoded body.
        return ServiceStart.call("consultant@dealer.example:Consult@123", path, "application/x-www-form-urlencoded", form);
    }
}
