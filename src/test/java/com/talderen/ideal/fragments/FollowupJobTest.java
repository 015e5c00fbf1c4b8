/*
 * Records follow-ups on leads through the follow-up screen and checks that the service holds the
 * result and the app shows it again. Each test first builds a lead with a follow-up due today
 * through leadWithFollowup, which also signs in and sets main. It then opens
 * LatestFollowupFragment either from the dashboard or directly through
 * MainActivity.loadChildFragment. After Save, the service is read back through call, lead and
 * history, and the screens are checked with await, which polls until the expected fragment is on
 * top and shows the text. Text lookups go through shows, which counts text only where every view
 * down to it is visible.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recording a follow-up on a lead (LatestFollowupFragment) and seeing it come back. */
@RunWith(RobolectricTestRunner.class)
public class FollowupJobTest {

    /**
     * Set by leadWithFollowup, so each test must call it before any step that reads main.
     */
    private MainActivity main;

    @Test
    public void dueCallIsAnsweredRescheduledAndComesBack() throws Exception {
        int id = leadWithFollowup("Farida", "9876500101", "Call");
        // The service's due-call count is read as a string before anything changes, so that the
        // tile can be compared with it exactly, both now and after the reschedule.
        final String due = call("GET", "/workflow/counters", null).getJSONObject("data").getString("calls");
        // Polls until the Calls tile's text equals that count; shown is false while the view is
        // missing.
        assertTrue("the Calls tile counts the due calls", ServiceStart.settle(() -> shown(R.id.call_count, due)));
        main.findViewById(R.id.call).performClick();
        // Waits for the lead list to show a row with this mobile, scrolling rows into view through
        // rowShowing.
        View list = await(LeadListingFragment.class, "9876500101");
        tapInRow(list, "9876500101", R.id.followupButton);
        View v = await(LatestFollowupFragment.class, "Farida Test");

        v.findViewById(R.id.callAlreadySpokeButton).performClick();
        v.findViewById(R.id.activeRadioButton).performClick();
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Wants a weekend test drive");
        Spinner year = (Spinner) v.findViewById(R.id.makeYearSpinner);
        year.setSelection(year.getCount() - 1); // the spinner's last year, not the current one
        v.findViewById(R.id.saveButton).performClick();
        // With no lead status picked, Save is refused with this toast and nothing is sent, so the
        // history stays empty.
        assertEquals("Select Lead Status", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history(id).length());
        v.findViewById(R.id.warmRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        // The date dialog's own Done button applies the date set on its picker, tomorrow, so the
        // follow-up is no longer due today.
        v.findViewById(R.id.slotDateEditText).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((DatePicker) dates.findViewById(R.id.datePicker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        dates.findViewById(R.id.doneButton).performClick();
        v.findViewById(R.id.slotTimeEditText).performClick();
        // The time dialog is awaited because it need not be the latest dialog right after the
        // click.
        ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog times = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 11:30 in 24-hour form, which is what the due_date check below expects after day(1).
        times.updateTime(11, 30);
        times.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        saveAndExit(v);

        await(LeadListingFragment.class, null);
        assertEquals("FollowUp Created", ShadowToast.getTextOfLatestToast());
        JSONObject said = history(id).getJSONObject(0);
        // The service stores the answer as a JSON string inside the history row, so it is parsed a
        // second time to read the comment.
        assertEquals("Wants a weekend test drive", new JSONObject(said.getString("response")).getString("comment"));
        assertEquals("1", said.getString("status"));
        // The expected conversion is stored as year, dash, month, so it must begin with the
        // selected year followed by a dash.
        assertTrue(said.getString("expected_month_of_conversion").startsWith(year.getSelectedItem() + "-"));
        JSONArray actions = lead(id).getJSONObject("workflow").getJSONArray("action");
        // The action that was due is closed (status 0), and the new one, the call picked above, is
        // open (status 1) at index 1.
        assertEquals(0, actions.getJSONObject(0).getInt("status"));
        assertEquals(1, actions.getJSONObject(1).getInt("status"));
        assertEquals("Call", actions.getJSONObject(1).getString("action"));
        assertEquals(day(1) + " 11:30:00", actions.getJSONObject(1).getString("due_date"));
        // back home (the toolbar's logo), the Calls tile counts one due call less
        ((ViewGroup) main.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // E.g. a due count of "4" must become "3" once the call moves to tomorrow; parseInt throws
        // if the counter is not a plain number.
        assertTrue(ServiceStart.settle(() -> shown(R.id.call_count, "" + (Integer.parseInt(due) - 1))));
        // the dashboard's Warm list (its header's second button) now holds the lead
        main.loadChildFragment(LeadListingFragment.newInstance("1", "", null, false, "", ""), null, LeadListingFragment.class.getName());
        await(LeadListingFragment.class, "9876500101");
        // and the lead's follow-up history (its popup menu's item) shows what the customer said
        main.loadChildFragment(RecentFollowUpFragment.newInstance(id + "", ""), null, RecentFollowUpFragment.class.getName());
        await(RecentFollowUpFragment.class, "Wants a weekend test drive");
    }

    @Test
    public void busyNumberGetsTheAutomaticRetryAndStaysDue() throws Exception {
        int id = leadWithFollowup("Gopal", "9876500102", "Call");
        // Opened directly, as openFollowup does, without going through the lead list.
        View v = openFollowup(id, "15", "Gopal Test");
        v.findViewById(R.id.callAlreadySpokeButton).performClick();
        v.findViewById(R.id.busyRadioButton).performClick();
        v.findViewById(R.id.callLaterOtherRadioButton).performClick();
        // the first three retries are automatic: half an hour on, not the user's to pick
        assertFalse(v.findViewById(R.id.slotTimeEditText).isEnabled());
        // The time shown in the disabled field is kept to compare with the service's due date
        // below.
        String retry = ((EditText) v.findViewById(R.id.slotTimeEditText)).getText().toString();
        saveAndExit(v);

        await(LeadListingFragment.class, "9876500102");
        JSONObject said = history(id).getJSONObject(0);
        // The busy outcome is stored with status 2 and the fixed reason text checked next.
        assertEquals("2", said.getString("status"));
        assertEquals("Busy - Automatic follow-up scheduled", said.getString("not_done_reason"));
        JSONObject next = lead(id).getJSONObject("workflow").getJSONArray("action").getJSONObject(1);
        assertEquals("Call", next.getString("action"));
        // The shown time is parsed from 12-hour form and rewritten in 24-hour form after today's
        // date, e.g. "02:30 PM" becomes today's date followed by " 14:30:00".
        assertEquals(day(0) + new SimpleDateFormat(" HH:mm:00").format(new SimpleDateFormat("hh:mm a").parse(retry)),
                next.getString("due_date"));
    }

    @Test
    public void homeVisitWithTestDriveIsRecordedAndShownAgain() throws Exception {
        int id = leadWithFollowup("Hema", "9876500103", "Home Visit");
        View v = openFollowup(id, "16", "Hema Test");
        v.findViewById(R.id.doneHVButton).performClick();
        v.findViewById(R.id.visitDateEditText).performClick();
        // The visit date dialog's Done is pressed without changing the date, so its initial date
        // is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.doneButton).performClick();
        v.findViewById(R.id.activeRadioButton).performClick();
        ((EditText) v.findViewById(R.id.customerRemarkEditText)).setText("Family liked the car");
        v.findViewById(R.id.yesTestDriveRadioButton).performClick();
        final Spinner carUsed = (Spinner) v.findViewById(R.id.carUsedTestDriveSpinner);
        // The car list loads after Yes, so the test waits until it holds more than two entries
        // before choosing the last.
        ServiceStart.settle(() -> carUsed.getCount() > 2);
        carUsed.setSelection(carUsed.getCount() - 1); // not the lead's own model it starts on
        final String car = carUsed.getSelectedItem().toString();
        v.findViewById(R.id.whenTestDriveEditText).performClick();
        ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the date dialog's positive button has written a date into the field.
        final EditText when = (EditText) v.findViewById(R.id.whenTestDriveEditText);
        ServiceStart.settle(() -> when.length() > 0);
        v.findViewById(R.id.hotRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        saveAndExit(v);

        await(LeadListingFragment.class, null);
        // Waits for both history rows to be written before they are read by index.
        ServiceStart.settle(() -> history(id).length() == 2);
        assertEquals(1, lead(id).getInt("is_testdrive_given"));
        JSONArray said = history(id);
        assertEquals("test_drive", said.getJSONObject(0).getString("response_type"));
        // As above, the response is a JSON string, here holding the car used.
        assertEquals(car, new JSONObject(said.getJSONObject(0).getString("response")).getString("car_used"));
        assertEquals("Hema Test", said.getJSONObject(1).getString("whom"));
        assertEquals("hot", lead(id).getString("lead_state"));
        // opened again, the follow-up screen shows the test drive as given, in that car
        v = openFollowup(id, "16", "Hema Test");
        final Spinner again = (Spinner) v.findViewById(R.id.carUsedTestDriveSpinner);
        // The spinner is filled after the screen opens, so the stored car is awaited rather than
        // read at once.
        assertTrue(ServiceStart.settle(() -> again.getSelectedItem() != null && car.equals(again.getSelectedItem().toString())));
        assertTrue(((Checkable) v.findViewById(R.id.yesTestDriveRadioButton)).isChecked());
    }

    @Test
    public void followupHistoryOfALeadWithoutDmsIdShowsNoDmsRow() throws Exception {
        int id = leadWithFollowup("Dora", "9876500104", "Call");
        main.loadChildFragment(RecentFollowUpFragment.newInstance(id + "", ""), null, RecentFollowUpFragment.class.getName());
        View v = await(RecentFollowUpFragment.class, "Dora Test");
        // shows counts only visible text, so a hidden DMS row counts as not shown here as well.
        assertFalse(shows(v, "DMS ID:"));
    }

    /** As the follow-up button of a row in the lead list of that tab opens it. */
    private View openFollowup(int id, String tab, String name) throws Exception {
        // The tab argument passes unchanged to newInstance; name is the text await waits for.
        main.loadChildFragment(LatestFollowupFragment.newInstance("" + id, tab), null, LatestFollowupFragment.class.getName());
        return await(LatestFollowupFragment.class, name);
    }

    private void saveAndExit(View v) {
        v.findViewById(R.id.saveButton).performClick();
        // Picks the item at index 2 of the list dialog that Save opens; the tests then expect the
        // app to leave the follow-up screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    }

    /**
     * A lead from ServiceStart.createLead with the first follow-up, due today, that the create-lead
     * screen gives it; then the consultant signs in.
     */
    private int leadWithFollowup(String name, String phone, String action) throws Exception {
        // The id from the service's answer is what every later lookup uses.
        int id = ServiceStart.createLead(name, phone).getInt("id");
        // The follow-up is posted as due at midnight today, so it is already due when the app
        // loads.
        call("POST", "/followup/" + id + "/create", new JSONObject().put("action", action)
                .put("due_date", day(0) + " 00:00:00").put("comments", ""));
        // Signing in only after the lead and follow-up exist means the app's first screens load
        // them from the service.
        main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        return id;
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // An English-locale yyyy-MM-dd date fromToday days away: 0 gives today and 1 tomorrow,
        // matching the date part of due_date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    private static JSONObject lead(int id) throws Exception {
        // The lead sits under data in the service's answer.
        return call("GET", "/lead/" + id, null).getJSONObject("data");
    }

    private static JSONArray history(int id) throws Exception {
        // The history list is nested twice under data: once for the answer and once for its list.
        return call("GET", "/lead/" + id + "/leadhistory", null).getJSONObject("data").getJSONArray("data");
    }

    /** Waits for the screen of that class on top, showing the text when one is given. */
    private View await(final Class<? extends Fragment> screen, final String text) throws Exception {
        // A one-element array lets the lambda hand the found view back, since captured locals must
        // be effectively final.
        final View[] view = new View[1];
        assertTrue(screen.getSimpleName() + " showing " + text, ServiceStart.settle(() -> {
            Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The view is kept only when the top fragment in content_frame is of the class asked
            // for; otherwise it stays null and the poll repeats.
            view[0] = screen.isInstance(top) ? top.getView() : null;
            // The text counts if it shows anywhere visible on the screen, or on a lead-list row
            // that has to be scrolled to first.
            return view[0] != null && (text == null || shows(view[0], text) || rowShowing(view[0], text) != null);
        }));
        return view[0];
    }

    private static boolean shows(View view, String text) {
        // A TextView matches on a substring, so a name also matches longer text that contains it.
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().contains(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        // Visibility is checked at every level of the recursion, so the text is found only when
        // each view from this one down to the TextView is VISIBLE; an INVISIBLE or GONE view
        // anywhere on that path hides it.
        return found && view.getVisibility() == View.VISIBLE;
    }

    private boolean shown(int id, String text) {
        View view = main.findViewById(id);
        // An exact match, unlike shows; the id must name a TextView or the cast throws.
        return view != null && ((TextView) view).getText().toString().equals(text);
    }

    /** A finger's tap on that button of the list row showing the text: scrolled into sight, then touched. */
    private void tapInRow(View list, String text, int button) throws Exception {
        View target = rowShowing(list, text).findViewById(button);
        // Scrolls the button into view so its window position is current before the touch.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        // A condition that holds at once gives the scroll requested above a pass through
        // ServiceStart.settle before the position is read.
        ServiceStart.settle(() -> true);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        // Coordinates are window-based, e.g. a button at (600, 900) sized 80 by 40 is touched at
        // (640, 920).
        float y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Sent to the decor view, the touch is routed to whichever view lies on top at that point,
        // as a real finger's would be.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms, well short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The lead list's row that shows the text, scrolled to as a user does, or null. */
    private static View rowShowing(View list, String text) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.leadListingRecycleView);
        // Null when the screen has no lead list, as on the follow-up and history screens.
        return rows == null ? null : ServiceStart.rowWhere(rows, row -> shows(row, text));
    }

    /** The service as the consultant's app calls it. */
    private static JSONObject call(String method, String path, JSONObject body) throws Exception {
        // The body, when given, is sent as JSON text under the consultant's credentials, and the
        // answer text is parsed as one JSON object.
        return new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", path, "application/json",
                body == null ? null : body.toString()));
    }
}
