package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.AddReceiptActivity;
import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {

    /**
     * The signed-in MainActivity. It is reassigned on every sign-in, so the helpers always act on
     * the latest user's screens.
     */
    private MainActivity main;

    @Test
    public void consultantBooksALeadAndSeesTheBookingAfterwards() throws Exception {
        int id = bookUpToStep5("9123456780", "");
        View v = shown().getView();
        v.findViewById(R.id.bookNowButton).performClick();
        // Book Now refuses to submit while the expected delivery date is empty.
        assertEquals("Enter expected delivery date", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.expectedDateEditText)).setText("20-Jan-2030");
        v.findViewById(R.id.bookNowButton).performClick();
        // A booking that needs no approval takes the app back to the dashboard.
        await(DashBoardFragment.class);
        assertEquals("Booking created.", ShadowToast.getTextOfLatestToast());

        JSONObject lead = get("/lead/" + id);
        JSONObject booking = lead.getJSONObject("booking");
        assertEquals("BOOKED", lead.getString("state"));
        assertEquals("Pearl White", booking.getJSONObject("vechile_color").getString("color"));
        assertEquals("Cash", booking.getString("purchase_mode"));
        assertEquals("Out-house", booking.getString("exchange_type"));
        // Typed as "20-Jan-2030", the date is stored as a date-time string at midnight.
        assertEquals("2030-01-20 00:00:00", booking.getString("expected_delivery"));
        // The 25000 comes from the receipt saved in bookUpToStep5, not from typing into step 5.
        assertEquals(25000, booking.getDouble("amount_collected"), 0);

        View row = rowShowing(bookingsList(), "9123456780");
        assertEquals("Bina Test", text(row, R.id.leadFullNameTextView));
        assertEquals("BKD", text(row, R.id.leadStatusTextView));
        assertEquals("Booking Detail", text(row, R.id.bookingButton));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image1).getVisibility());

        // the booking reopened from its row shows what was booked, step by step
        tap(row.findViewById(R.id.bookingButton));
        await(Step1LeadBookingFragment.class).findViewById(R.id.nextButton).performClick();
        await(Step2LeadBookingFragment.class).findViewById(R.id.nextButton).performClick();
        v = await(Step3LeadBookingFragment.class);
        assertTrue(((CompoundButton) v.findViewById(R.id.outhouseRadioButton)).isChecked());
        v.findViewById(R.id.nextButton).performClick();
        await(Step4LeadBookingFragment.class).findViewById(R.id.nextButton).performClick();
        v = await(Step5LeadBookingFragment.class);
        assertEquals("20-Jan-2030", text(v, R.id.expectedDateEditText));
        // The amount loaded back from the service is shown as a decimal, "25000.0", unlike the
        // "25000" typed on the receipt.
        assertEquals("25000.0", text(v, R.id.amountCollectedEditText));
        assertEquals("Out-house", text(v, R.id.exchangeTypeValueTextView));
    }

    @Test
    public void discountOverTheCapIsBookedOnceTheApproverApproves() throws Exception {
        int id = bookUpToStep5("9123456781", "30000");
        View v = shown().getView();
        ((EditText) v.findViewById(R.id.expectedDateEditText)).setText("20-Jan-2030");
        v.findViewById(R.id.bookNowButton).performClick();
        // A discount over the cap first asks for confirmation in an AlertDialog, and its positive
        // button leads to the approver list.
        ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        v = await(SMListFragment.class);
        // The first approver is picked with a tap through the window, so the list's own touch
        // handling selects the row.
        tap(((RecyclerView) v.findViewById(R.id.smListRecycleView)).getChildAt(0));
        v.findViewById(R.id.okButton).performClick();
        await(DashBoardFragment.class);
        assertEquals("Form sent for approval.", ShadowToast.getTextOfLatestToast());
        JSONObject lead = get("/lead/" + id);
        // The lead waits in state BPR, not BOOKED, until the request is approved.
        assertEquals("BPR", lead.getString("state"));
        assertEquals(30000, lead.getJSONArray("discount_approval").getJSONObject(0).getDouble("discount_given"), 0);

        v = approverOpensStep5(id);
        // For the 30000 given, the approver's step 5 shows 5000 as the amount over the cap.
        assertEquals("5000", text(v, R.id.discountExceededTextView));
        v.findViewById(R.id.approveButton).performClick();
        await(DashBoardFragment.class);
        assertEquals("Booking created.", ShadowToast.getTextOfLatestToast());
        lead = get("/lead/" + id);
        assertEquals("BOOKED", lead.getString("state"));
        // approval_status 1 marks the approved request.
        assertEquals(1, lead.getJSONArray("discount_approval").getJSONObject(0).getInt("approval_status"));
    }

    @Test
    public void bookingCancellationWaitsForTheApproverAndKeepsItsReason() throws Exception {
        int id = bookUpToStep5("9123456782", "");
        View v = shown().getView();
        ((EditText) v.findViewById(R.id.expectedDateEditText)).setText("20-Jan-2030");
        v.findViewById(R.id.bookNowButton).performClick();
        await(DashBoardFragment.class);
        v = cancelFromTheBookingsList("9123456782");
        // Position 4 of the reasons spinner is the reason later stored as "Delivery delayed".
        pick(v, R.id.bookingCancellationReasonsTypeSpinner, 4);
        ((EditText) v.findViewById(R.id.cancellationChargesValueEditText)).setText("2000");
        // The consultant has to choose an approver for the cancellation.
        tap(((RecyclerView) v.findViewById(R.id.smListRecycleView)).getChildAt(0));
        v.findViewById(R.id.okButton).performClick();
        // the request waits in the CPA list the app opens next
        View row = rowShowing(await(LeadListingFragment.class), "9123456782");
        assertEquals("Booking cancellation request sent", ShadowToast.getTextOfLatestToast());
        assertEquals("CPA", text(row, R.id.leadStatusTextView));
        assertEquals("CPA", get("/lead/" + id).getString("state"));

        v = approverOpensStep5(id);
        // On the approver's step 5, the cancellation reason appears in discountReasonTextView.
        assertEquals("Delivery delayed", text(v, R.id.discountReasonTextView));
        assertEquals("2000", text(v, R.id.bookingCancellationChargesTextView));
        // Here approveBookingButton approves the cancellation.
        v.findViewById(R.id.approveBookingButton).performClick();
        await(DashBoardFragment.class);
        assertEquals("Booking cancellation approved", ShadowToast.getTextOfLatestToast());
        assertCancelledForDeliveryDelay(id);
    }

    @Test
    public void anAdminCancelsABookingWithNoApproverToAsk() throws Exception {
        int id = ServiceStart.createLead("Cora", "9123451408").getInt("id");
        String form = "application/x-www-form-urlencoded";
        // The booking is stored straight through the service as the admin, skipping the steps. The
        // status change is a separate request, and it puts the lead in the active bookings list.
        ServiceStart.call("admin@dealer.example:Admin@123", "/booking/store", form, "lead_id=" + id + "&amount_collected=5000");
        ServiceStart.call("admin@dealer.example:Admin@123", "/lead/" + id + "/changestatus", form, "lead_status=BOOKED");
        main = (MainActivity) ServiceStart.signIn("admin@dealer.example", "Admin@123");
        View v = cancelFromTheBookingsList("9123451408");
        // With the admin signed in, the approver list is hidden, and OK cancels with no approver
        // chosen.
        assertEquals(View.GONE, v.findViewById(R.id.smListRecycleView).getVisibility());
        pick(v, R.id.bookingCancellationReasonsTypeSpinner, 4);
        v.findViewById(R.id.okButton).performClick();
        // The cancellation is final at once; the lead does not pass through CPA first.
        await(LeadListingFragment.class);
        assertCancelledForDeliveryDelay(id);
    }

    @Test
    public void step4ReopensWithItsSavedOfferToEdit() throws Exception {
        int id = bookUpToStep5("9123456783", "5000");
        // Back from step 5 returns to step 4, which shows the offer it saved.
        main.onBackPressed();
        View v = await(Step4LeadBookingFragment.class);
        // The first summary row is the ex-showroom price.
        View exShowroom = ((RecyclerView) v.findViewById(R.id.offerSummaryRecycleView)).getChildAt(0);
        assertEquals("520000", text(exShowroom, R.id.priceTextView));
        assertEquals("5000", text(exShowroom, R.id.discountTextView));
        // the pencil at the right end of the summary's title opens the offer for editing
        TextView edit = (TextView) v.findViewById(R.id.summaryEditTextView);
        long t = SystemClock.uptimeMillis();
        // The pencil sits at the right end of the title, so the touch goes to the TextView itself,
        // 4 pixels in from its right edge and 10 down. DOWN and UP share one down time, 50 ms
        // apart, making a single tap; performClick would carry no position.
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, edit.getWidth() - 4, 10, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, edit.getWidth() - 4, 10, 0));
        // Gives the offer details list time to appear.
        idle(1500);
        assertTrue(v.findViewById(R.id.offerDetailsRecycleView).isShown());

        // the revised offer is the one step 4 reopens with
        offerOnStep4(v, "8000");
        assertStep4ReopensWith("8000", "578000");

        // and so is the offer saved for the colour changed on step 2
        main.onBackPressed();
        await(Step3LeadBookingFragment.class);
        main.onBackPressed();
        v = await(Step2LeadBookingFragment.class);
        pick(v, R.id.variantColorSpinner, 2); // Fire Red
        // Moving on from step 2 saves the new colour.
        tap(v.findViewById(R.id.nextButton));
        tap(await(Step3LeadBookingFragment.class).findViewById(R.id.nextButton));
        offerOnStep4(await(Step4LeadBookingFragment.class), "3000");
        // The expected final prices, 578000 and 583000, differ by 5000, as do the discounts of
        // 8000 and 3000.
        assertStep4ReopensWith("3000", "583000");
        // The colour change reached the service's booking, not only the screen.
        assertEquals("Fire Red", get("/lead/" + id).getJSONObject("booking").getJSONObject("vechile_color").getString("color"));
    }

    @Test
    public void theSummaryBoxTakesNoFreeSchemeOffTheTotal() throws Exception {
        int id = bookUpToStep5("9123456784", "");
        // the saved offer holds a scheme marked free
        ServiceStart.call("consultant@dealer.example:Consult@123", "/quotation/create", "application/x-www-form-urlencoded",
                "lead_id=" + id + "&variant_id=1&color_id=1&quotation_type=Booking&row_count=2&description0=Ex-Showroom Price"
                + "&amount0=520000&discount0=0&property_type0=price&property_id0=1&free_flag0=0&description1=Festive Cash Discount"
                + "&amount1=15000&discount1=0&property_type1=scheme&property_id1=3&free_flag1=1&scheme_type1=0");
        // Back from step 5, step 4 loads the quotation just posted.
        main.onBackPressed();
        View v = summaryBox(await(Step4LeadBookingFragment.class));
        // Total and final price both stay at the ex-showroom 520000, so the 15000 scheme row with
        // free_flag1=1 is not subtracted.
        assertEquals("520000", text(v, R.id.totalAmountTextView));
        assertEquals("520000", text(v, R.id.finalOfferPriceTextView));
    }

    /** Back from step 5, step 4's summary shows this discount on the ex-showroom price and this final price. */
    private void assertStep4ReopensWith(String discount, String finalPrice) throws Exception {
        // The caller must be on step 5; this leaves the app on step 4.
        main.onBackPressed();
        View v = await(Step4LeadBookingFragment.class);
        View exShowroom = ((RecyclerView) v.findViewById(R.id.offerSummaryRecycleView)).getChildAt(0);
        assertEquals(discount, text(exShowroom, R.id.discountTextView));
        // The final price is read from step 4's own view, not from the summary row.
        assertEquals(finalPrice, text(v, R.id.finalOfferPriceTextView));
    }

    /**
     * A new lead, made with no colour as Create lead makes it, booked by the consultant through steps 1 to 4
     * (Pearl White picked, cash, out-house exchange, the discount given on the ex-showroom price), on step 5
     * with 25000 collected.
     */
    private int bookUpToStep5(String phone, String discount) throws Exception {
        // Creating the lead through /groupedlead/store with one variant and no colour means step 2
        // has to get a colour picked. The new id is read from the first entry of "data".
        main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        int id = new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", "/groupedlead/store",
                "application/x-www-form-urlencoded", "first_name=Bina&last_name=Test&lead_source=1&phone[]=" + phone
                + "&phone_type[]=Mobile&variant[]=1&primary_variant_id=1")).getJSONArray("data").getJSONObject(0).getInt("id");
        // Step 1 opens straight in MainActivity for the new lead, with the id passed as a string.
        main.loadChildFragment(Step1LeadBookingFragment.newInstance("" + id, ""), null,
                Step1LeadBookingFragment.class.getName());
        View v = await(Step1LeadBookingFragment.class);
        assertEquals("Bina Test", text(v, R.id.nameEditText));
        final View step1 = v;
        ServiceStart.openBeforeItsAnswers(() -> step1.findViewById(R.id.nextButton).performClick());
        v = await(Step2LeadBookingFragment.class);
        // Colour position 1 is Pearl White, which the booking tests later read back from the
        // service.
        pick(v, R.id.variantColorSpinner, 1); // Pearl White
        pick(v, R.id.testDriveNoReasonSpinner, 1);
        v.findViewById(R.id.cashPurchaseModeRadioButton).performClick();
        v.findViewById(R.id.nextButton).performClick();
        v = await(Step3LeadBookingFragment.class);
        v.findViewById(R.id.yesInterestedInRadioButton).performClick();
        v.findViewById(R.id.outhouseRadioButton).performClick();
        v.findViewById(R.id.nextButton).performClick();
        // offerOnStep4 leaves the app on step 5 and returns that step's view.
        v = offerOnStep4(await(Step4LeadBookingFragment.class), discount);

        // the amount field opens the receipt screen; the receipt saved there comes back as the amount
        v.findViewById(R.id.amountCollectedEditText).performClick();
        Intent receipt = shadowOf(main).getNextStartedActivity();
        AddReceiptActivity add = Robolectric.buildActivity(AddReceiptActivity.class, receipt).setup().get();
        ((EditText) add.findViewById(R.id.receiptDateEditText)).setText("17-Dec-2026");
        ((EditText) add.findViewById(R.id.receiptAmountEditText)).setText("25000");
        // ServiceStart.pick asserts the spinner is shown, so the spinner is looked up in the
        // receipt screen's own decor view.
        pick(add.getWindow().getDecorView(), R.id.modeofPaymentSpinner, 1);
        add.findViewById(R.id.saveButton).performClick();
        // Waits until the service has answered the receipt's save.
        ServiceStart.settle(add::isFinishing);
        // The result is handed to main with the same intent that was started, so it matches the
        // request and reaches step 5.
        shadowOf(main).receiveResult(receipt, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        final View step5 = v;
        // Step 5 fills the amount field once the result arrives, so non-empty text marks the end
        // of the round trip.
        ServiceStart.settle(() -> text(step5, R.id.amountCollectedEditText).length() > 0);
        return id;
    }

    /** The discount given on step 4's ex-showroom price, the offer saved through the summary box, on to step 5. */
    private View offerOnStep4(View v, String discount) throws Exception {
        // The first row of the offer details is the ex-showroom price.
        View exShowroom = ((RecyclerView) v.findViewById(R.id.offerDetailsRecycleView)).getChildAt(0);
        ((EditText) exShowroom.findViewById(R.id.discountEditText)).setText(discount);
        // The summary box's own Next, not step 4's, moves the booking on to step 5.
        summaryBox(v).findViewById(R.id.nextButton).performClick();
        return await(Step5LeadBookingFragment.class);
    }

    /** Step 4's Next opens the summary box; its view once it has drawn. */
    private View summaryBox(View step4) throws Exception {
        step4.findViewById(R.id.nextButton).performClick();
        final String box = Step4SummaryBoxDialogFragment.class.getName();
        // The box is added under its class name as tag. The extra second lets it draw before its
        // view is returned.
        ServiceStart.settle(() -> main.getSupportFragmentManager().findFragmentByTag(box) != null);
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(box).getView();
    }

    /** The approver (the admin, as this dealer's requests go to the admin) opens step 5 as its notification does. */
    private View approverOpensStep5(int id) throws Exception {
        // This replaces main with the admin's MainActivity, so views taken from earlier screens no
        // longer belong to it.
        main = (MainActivity) ServiceStart.signIn("admin@dealer.example", "Admin@123");
        // The model carries only the lead id; step 5 loads the rest itself.
        LeadMasterModel model = new LeadMasterModel();
        LeadListingModel listing = new LeadListingModel();
        listing.setId(id);
        model.setLeadListingModel(listing);
        main.loadChildFragment(Step5LeadBookingFragment.newInstance(model), null, Step5LeadBookingFragment.class.getName());
        return await(Step5LeadBookingFragment.class);
    }

    /** The booked lead's options on the bookings list, then its cancellation item. */
    private View cancelFromTheBookingsList(String phone) throws Exception {
        tap(rowShowing(bookingsList(), phone).findViewById(R.id.optionsImageButton));
        // The options button opens a PopupMenu, and Robolectric keeps the latest one.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem cancel = popup.getMenu().findItem(R.id.bookingCancellationImageButton);
        // The cancellation item must be visible for a booked lead.
        assertTrue(cancel.isVisible());
        // The item is chosen by calling the popup's click listener with it, as a selection would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(cancel);
        return await(BookingCancellationFragment.class);
    }

    /** The service holds the lead cancelled, with "Delivery delayed" as its booking's reason. */
    private static void assertCancelledForDeliveryDelay(int id) throws Exception {
        JSONObject lead = get("/lead/" + id);
        assertEquals("CANCELLED", lead.getString("state"));
        // The reason is taken from the first entry of the booking's reasons.
        assertEquals("Delivery delayed", lead.getJSONObject("booking").getJSONArray("booking_reasons")
                .getJSONObject(0).getString("reason"));
    }

    /** The active bookings list, from the side menu. */
    private View bookingsList() throws Exception {
        NavigationView menu = (NavigationView) main.findViewById(R.id.nav_main_view);
        // Selects the side menu's active-bookings item the way the drawer reports it.
        main.onNavigationItemSelected(menu.getMenu().findItem(R.id.active_bookings));
        return await(LeadListingFragment.class);
    }

    private static View rowShowing(View list, String phone) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.leadListingRecycleView);
        // Only rows currently laid out as children are searched, so the lead must be among them.
        // Otherwise an AssertionError names the phone.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.leadMobileTextView).equals(phone)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + phone);
    }

    private Fragment shown() {
        // The fragment in the content frame, or null before any has been shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the app until the screen is shown and its requests are answered; returns its view. */
    private View await(final Class<?> screen) throws Exception {
        // Fails after settle's ten seconds, using the screen's simple name as the message.
        assertTrue(screen.getSimpleName(), ServiceStart.settle(() -> screen.isInstance(shown())));
        // A fragment being shown does not mean its requests are answered, so the looper runs for
        // another 1.5 seconds of wall time.
        idle(1500);
        return shown().getView();
    }

    /** A user's pick of the item at this position on the shown spinner. */
    private static void pick(View screen, int spinnerId, int position) throws Exception {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        // The item's text at this position goes to ServiceStart.pick, which finds it again by
        // text, so when two items share a text the first one wins.
        ServiceStart.pick(spinner, String.valueOf(spinner.getItemAtPosition(position)));
    }

    private void idle(long ms) throws Exception {
        final long end = System.currentTimeMillis() + ms;
        // Runs the main looper in rounds until the wall clock passes end. settle stops after ten
        // seconds, so a longer ms is cut to that; its result is ignored.
        ServiceStart.settle(() -> System.currentTimeMillis() > end);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the view, through the window. */
    private void tap(View target) throws Exception {
        // Asks the parents to scroll the view onto the screen at once, before its position is
        // read.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        idle(100);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The centre of the view in window coordinates; a 200×80 view at (100, 400) is tapped at
        // (200, 440).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Events go to main's decor view, so they pass down the view tree as a finger's touch
        // would; the target must be in main's window.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** The service's answer to a GET, as the admin, who sees every lead. */
    private static JSONObject get(String path) throws Exception {
        // Reads as the admin, who sees every lead, and returns the answer's "data" object.
        return new JSONObject(ServiceStart.call("admin@dealer.example:Admin@123", path, null, null)).getJSONObject("data");
    }

    @Test
    public void theBookingsListShowsABookedDateKeptInAnotherForm() throws Exception {
        int id = ServiceStart.createLead("Dora", "9123451409").getInt("id");
        String form = "application/x-www-form-urlencoded";
        // The booking date is stored in day-month-year form rather than as a date-time string.
        ServiceStart.call("admin@dealer.example:Admin@123", "/booking/store", form, "lead_id=" + id + "&amount_collected=5000&booking_date=20-Jan-2030");
        ServiceStart.call("admin@dealer.example:Admin@123", "/lead/" + id + "/changestatus", form, "lead_status=BOOKED");
        main = (MainActivity) ServiceStart.signIn("admin@dealer.example", "Admin@123");
        // The expected text starts with a space, which the row shows before the date.
        assertEquals(" 20-Jan-2030", text(rowShowing(bookingsList(), "9123451409"), R.id.dateOfBookedValueTextView));
    }

    @Test
    public void bookingStep1KeepsTheYearOfTheStoredAnniversary() throws Exception {
        main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        int id = new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", "/groupedlead/store",
                "application/x-www-form-urlencoded", "first_name=Anu&last_name=Test&lead_source=1&phone[]=9123456789"
                + "&phone_type[]=Mobile&variant[]=1&primary_variant_id=1&anniversary=2015-11-20"))
                .getJSONArray("data").getJSONObject(0).getInt("id");
        main.loadChildFragment(Step1LeadBookingFragment.newInstance("" + id, ""), null, Step1LeadBookingFragment.class.getName());
        View v = await(Step1LeadBookingFragment.class);
        // Step 1 shows only day and month of the stored 2015-11-20.
        assertEquals("20-Nov", text(v, R.id.marriageAnniversaryEditText));
        v.findViewById(R.id.nextButton).performClick();
        await(Step2LeadBookingFragment.class);
        // After step 1's Next, the service still holds the full date, year included.
        assertEquals("2015-11-20", get("/lead/" + id).getString("anniversary"));
    }
}
