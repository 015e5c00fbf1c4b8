/*
 * These Robolectric tests drive MainActivity's notification list against the service reached
 * through ServiceStart. Each test first creates its data through the service's HTTP paths (leads,
 * discount or delivery approval requests, transfers, followups). It then signs in as the manager
 * or the consultant, opens the list from the toolbar icon and acts on one of its rows. Results are
 * checked on screen (badge, latest toast, fragment shown) and by reading state back from the
 * service with call. Every UI check waits through ServiceStart.settle, rows are found by forcing a
 * layout and searching their text, and counts are compared with values read from the service just
 * before acting rather than with fixed numbers.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    /**
     * Each login is one user:password string, the form call hands to ServiceStart.call as the
     * user; signIn takes the same two parts as separate arguments.
     */
    private static final String CONSULTANT = "consultant@dealer.example:Consult@123";
    private static final String MANAGER = "manager@dealer.example:Manager@123";

    @Test
    public void managerSeesTheDiscountRequestOnTheBadgeAndApprovesIt() throws Exception {
        // The request sends discount_given 12500 against the discount_cap of 10000 set in
        // askDiscount, so the row must speak of an extra 2500.
        String leadId = askDiscount("Discy", "9811100001", "12500.0");
        // Read after the request is made, so the count already includes the new notification that
        // the badge must show.
        final int unread = total(MANAGER);

        final MainActivity main = (MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        ServiceStart.settle(() -> badge(main).equals(String.valueOf(unread)));
        assertEquals(String.valueOf(unread), badge(main));

        RecyclerView list = openList(main);
        View row = rowWith(list, "Ravi Kumar has asked for an extra discount of 2500");
        // The permitted amount is the discount_cap of 10000.0 from askDiscount, shown without its
        // decimal part.
        assertEquals("Permitted Discount: 10000", text(row, R.id.permittedDiscountTextView));
        // Read before approving, so the approval must add exactly one notification for the
        // consultant.
        int answers = total(CONSULTANT);
        // The button is hit by down and up touch events sent to the list at its centre, not
        // through performClick.
        tap(list, row.findViewById(R.id.approveButton));
        ServiceStart.settle(() -> "Success. Status changed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Success. Status changed.", ShadowToast.getTextOfLatestToast());
        // An approved request reads back as status 1; the rejection test below expects 2 for a
        // rejected one.
        assertEquals(1, approvalStatus("/lead/" + leadId + "/showdiscountapproval"));
        assertEquals(answers + 1, total(CONSULTANT));
    }

    @Test
    public void markingTheSelectedNotificationReadLowersTheBadge() throws Exception {
        // A request for 13700 against the cap of 10000 gives the extra 3700 that the row is found
        // by below.
        askDiscount("Marky", "9811100002", "13700.0");
        final int unread = total(MANAGER);

        final MainActivity main = (MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        final RecyclerView list = openList(main);
        // Ticking one row's box is what makes the mark-read action visible, checked on the next
        // lines.
        rowWith(list, "extra discount of 3700").findViewById(R.id.markCheckBox).performClick();
        TextView markRead = (TextView) main.findViewById(R.id.markReadTextView);
        assertEquals(View.VISIBLE, markRead.getVisibility());
        markRead.performClick();
        // Marking one notification read lowers the badge by exactly one, from unread to unread -
        // 1, both on screen and in the service's total.
        ServiceStart.settle(() -> badge(main).equals(String.valueOf(unread - 1)));
        assertEquals(String.valueOf(unread - 1), badge(main));
        assertEquals(unread - 1, total(MANAGER));
        // laidOut re-lays the list on each poll, so the row counts as gone only once the list's
        // children no longer include it.
        ServiceStart.settle(() -> laidOut(list) && find(list, "extra discount of 3700") == null);
        assertNull(find(list, "extra discount of 3700"));
    }

    @Test
    public void consultantRejectsALeadTransferAndTheLeadGoesBack() throws Exception {
        // Assigning the lead to user 2 and then to user 1 (the consultant, who is sent_from=1 in
        // askDiscount) makes a transfer that the consultant can reject.
        String leadId = ServiceStart.createLead("Transa", "9811100003").getString("id");
        call("/lead/" + leadId, MANAGER, "assigned_to=2");
        call("/lead/" + leadId, MANAGER, "assigned_to=1");

        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        RecyclerView list = openList(main);
        View row = rowWith(list, "Transa");
        // The row itself is tapped first, and only then is its reject button clicked.
        tap(list, row);
        row.findViewById(R.id.rejectLeadButton).performClick();
        ServiceStart.settle(() -> "Transfer Status updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Transfer Status updated successfully.", ShadowToast.getTextOfLatestToast());
        JSONObject lead = new JSONObject(call("/lead/" + leadId, CONSULTANT, null)).getJSONObject("data");
        // After the rejection the lead is assigned to user 2 again, the holder before the
        // transfer.
        assertEquals(2, lead.getJSONObject("assigned").getInt("id"));
    }

    @Test
    public void firstTapOnAFollowupNotificationOpensItsLead() throws Exception {
        String leadId = ServiceStart.createLead("Folly", "9811100004").getString("id");
        // due_date is form-encoded as 2030-01-01 10:00:00; actor=1 puts the followup on the
        // consultant.
        call("/followup/" + leadId + "/create", MANAGER, "action=Call&due_date=2030-01-01+10%3A00%3A00&comments=Ring&actor=1");

        final MainActivity main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        RecyclerView list = openList(main);
        // The tap lands on the followup-type area of the row; the lead's name is expected with
        // "Test" after it on the screen that opens.
        tap(list, rowWith(list, "Folly").findViewById(R.id.followupTypeLinearLayout));
        assertTrue(ServiceStart.settle(() -> current(main) instanceof LatestFollowupFragment
                && current(main).getView() != null && shows(current(main).getView(), "Folly Test")));
    }

    @Test
    public void managerApprovesADeliveryDiscountFromItsRow() throws Exception {
        String leadId = ServiceStart.createLead("Delly", "9811114001").getString("id");
        // The delivery request carries 14400 against the same cap of 10000 used by askDiscount.
        String delivery = askDeliveryDiscount(leadId, "Delly", "14400.0");

        final MainActivity main = (MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        // Unlike the first test, this button is clicked with performClick rather than tapped
        // through the list.
        rowWith(openList(main), "Delivery approval request").findViewById(R.id.approveButton).performClick();
        ServiceStart.settle(() -> "Success. Status changed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, approvalStatus("/delivery/" + delivery + "/showdeliveryapproval"));
    }

    @Test
    public void onlyTheManagerTheRequestWentToCanAnswerIt() throws Exception {
        // The extra asked for is 14321 - 10000 = 4321, the text both users' rows are found by.
        String leadId = askDiscount("Rejy", "9811114002", "14321.0");
        MainActivity main = (MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        rowWith(openList(main), "extra discount of 4321").findViewById(R.id.rejectButton).performClick();
        ServiceStart.settle(() -> "Success. Status changed.".equals(ShadowToast.getTextOfLatestToast()));

        // the consultant's row for the answer offers Approve too; the service refuses it
        main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        rowWith(openList(main), "extra discount of 4321").findViewById(R.id.approveButton).performClick();
        // Any toast is awaited because the point is what its text says: the service's refusal.
        ServiceStart.settle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Only the user this request was sent to can answer it", ShadowToast.getTextOfLatestToast());
        // The refused approve leaves the manager's rejection in place, which reads back as status
        // 2.
        assertEquals(2, approvalStatus("/lead/" + leadId + "/showdiscountapproval"));
    }

    @Test
    public void approvalRowsShowTheirModelAmountsAndTheRejectionReason() throws Exception {
        // 14200 against the cap of 10000 gives the extra 4200 in the first row; the delivery
        // request reuses this lead and offers 11500.
        String leadId = askDiscount("Modela", "9811100006", "14200.0");
        askDeliveryDiscount(leadId, "Modela", "11500.0");

        RecyclerView list = openList((MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123"));
        rowWith(list, "extra discount of 4200 on Tessa Tessa LX");
        View asked = rowWith(list, "has asked for Delivery approval for Tessa Tessa LX");
        assertEquals("Permitted Discount: 10000", text(asked, R.id.permittedDiscountTextView));
        assertEquals("Discount Offered: 11500", text(asked, R.id.discountGivenTextView));
        // the manager turns the discount down on the lead's booking screen, with a reason
        call("/lead/" + leadId + "/discountapprovalresponse", MANAGER, "approval_status=Rejected&request_response=Margin+too+thin&app_request=true");

        // The consultant's row for the answer carries the reason, form-decoded from
        // Margin+too+thin.
        list = openList((MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123"));
        View answer = rowWith(list, "has Rejected the discount request for Tessa Tessa LX");
        assertEquals("Rejection Reason: Margin too thin", text(answer, R.id.reasonDeliveryReasonTextView));
    }

    /** A discount-approval request for a new lead, from the consultant to the manager, as SMListFragment sends it. */
    private static String askDiscount(String name, String phone, String given) throws Exception {
        // The lead is created first because both the path and the form need its id; sent_from=1
        // and sent_to=2 route the request from the consultant to the manager.
        String leadId = ServiceStart.createLead(name, phone).getString("id");
        call("/lead/" + leadId + "/discountapproval", CONSULTANT, "discount_cap=10000.0&lead_id=" + leadId
                + "&discount_given=" + given + "&variant_id=1&discount_reason=Known+to+management&sent_from=1&sent_to=2");
        return leadId;
    }

    /** A delivery for the lead and its discount-approval request, from the consultant to the manager; returns the delivery's id. */
    private static String askDeliveryDiscount(String leadId, String name, String given) throws Exception {
        // Storing a delivery answers with JSON whose id is the delivery's own id, used in both the
        // path and the form of the approval request.
        String delivery = new JSONObject(call("/delivery/store", CONSULTANT, "lead_id=" + leadId + "&first_name=" + name)).getString("id");
        call("/delivery/" + delivery + "/deliveryapproval", CONSULTANT, "approval_type=discount_approval&delivery_id=" + delivery + "&lead_id="
                + leadId + "&discount_cap=10000.0&discount_given=" + given + "&variant_id=1&discount_reason=Known+to+management&sent_from=1&sent_to=2");
        return delivery;
    }

    /** The approval_status the service holds for the request that path shows. */
    private static int approvalStatus(String path) throws Exception {
        // The status is read as the consultant, from the data object of the response.
        return new JSONObject(call(path, CONSULTANT, null)).getJSONObject("data").getInt("approval_status");
    }

    /** The toolbar's notification icon, then the list it opens once its rows came. */
    private static RecyclerView openList(final MainActivity main) throws Exception {
        // Waits for the toolbar icon, clicks it, then waits for NotificationFragment to have a
        // view and finally for the adapter to hold rows that have been laid out.
        ServiceStart.settle(() -> main.findViewById(R.id.counterBackground) != null);
        main.findViewById(R.id.counterBackground).performClick();
        ServiceStart.settle(() -> current(main) instanceof NotificationFragment && current(main).getView() != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.notificationRecycleView);
        ServiceStart.settle(() -> list.getAdapter().getItemCount() > 0 && laidOut(list));
        return list;
    }

    /**
     * Measures and lays out the list at exactly 1080 by 20000 pixels so it creates child views for
     * its rows, the tall height letting rows far down become children too. It returns whether any
     * row exists and is used inside settle predicates, so each poll re-lays the list with its
     * current data.
     */
    private static boolean laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildCount() > 0;
    }

    /** A finger's tap (down, then up) on the middle of a row or of a view in it. */
    private static void tap(RecyclerView list, View view) {
        // The view's bounds start in its own coordinates and are shifted into the list's, so the
        // touch lands on the view's centre wherever it sits within the row.
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event reuses the down time with an event time 50 ms later, so the pair reads as
        // one short press at a single point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Fails with the missing text in the message instead of returning null as find does.
     */
    private static View rowWith(RecyclerView list, String text) {
        View row = find(list, text);
        assertTrue("no row shows " + text, row != null);
        return row;
    }

    /**
     * Only rows currently laid out as children are searched, and the first whose view tree
     * contains the text wins; it returns null when none does.
     */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth first, matching any TextView whose text contains the given string, so a part
     * such as a lead's first name also matches a longer line.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws NullPointerException if the root has no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The count on the toolbar's notification icon. */
    private static String badge(MainActivity main) {
        // Searched from the window's decor view, because the count sits in the toolbar rather than
        // inside any fragment.
        return text(main.getWindow().getDecorView(), R.id.count);
    }

    /**
     * The fragment currently shown in the activity's main content frame, or null if there is none.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static int total(String user) throws Exception {
        // data.total of the notifications feed for that user, the figure the badge is compared
        // against.
        return new JSONObject(call("/notifications/android", user, null)).getJSONObject("data").getInt("total");
    }

    private static String call(String path, String user, String form) throws Exception {
        // Every request is form-encoded; callers pass null as the form when they only read.
        return ServiceStart.call(user, path, "application/x-www-form-urlencoded", form);
    }

    @Test
    public void aFollowupDueOnADayWithNoTimeShowsItsDay() throws Exception {
        String leadId = ServiceStart.createLead("Dayly", "9811114003").getString("id");
        // The due date carries no time part, and the row must show exactly that date.
        call("/followup/" + leadId + "/create", MANAGER, "action=Call&due_date=2030-01-02&comments=Ring&actor=1");

        RecyclerView list = openList((MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123"));
        assertEquals("2030-01-02", text(rowWith(list, "Dayly"), R.id.duedate));
    }
}
