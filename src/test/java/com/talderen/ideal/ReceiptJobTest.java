package com.talderen.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiptJobTest {

    /**
     * The MainActivity the sign-in ends on. Tests use it as the context for intents and to read
     * string resources.
     */
    private Activity main;

    @Before
    public void signIn() throws Exception {
        // This runs before each test, so each test starts with a fresh sign-in. The assertion
        // stops the test early when the login screen comes back instead.
        main = ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void receiptTakenAtBookingIsListedAndAnEditShowsTheNewAmount() throws Exception {
        // A new lead per test, each with its own phone number, keeps one test's receipts out of
        // another test's lists.
        String leadId = ServiceStart.createLead("Receipta", "9811100001").getString("id");
        // as Step5LeadBookingFragment's amount field opens it
        Intent add = new Intent(main, AddReceiptActivity.class);
        // The "source" extra decides the receipt type the form shows. The booking string gives
        // "Booking"; the lead-listing string gives "Pre-Delivery" in the next test.
        add.putExtra("source", main.getString(R.string.booking));
        add.putExtra("lead_id", leadId);
        final Activity form = Robolectric.buildActivity(AddReceiptActivity.class, add).setup().get();
        assertEquals("Booking", text(form.getWindow().getDecorView(), R.id.receiptTypeEditText));
        // Spinner position 1 is the payment mode the list later shows as "Cash".
        fill(form, "2500", "05-Mar-2024", "R-101", 1);
        form.findViewById(R.id.saveButton).performClick();
        // The form finishes only after the service has answered the save. settle gives up after
        // ten seconds, and the assertion then fails.
        assertTrue(ServiceStart.settle(finished(form)));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The typed amount goes back, as the string "2500", in the result for the screen that
        // opened the form.
        assertEquals("2500", shadowOf(form).getResultIntent().getStringExtra("amount_collected"));

        // as Step5LeadBookingFragment's receipt info button opens the list for a lead not booked yet
        Intent list = new Intent(main, ReceiptDetailActivity.class);
        list.putExtra("source", main.getString(R.string.booking));
        list.putExtra("lead_id", leadId);
        // With "edit" set, each row shows the switch that opens the editor; the next test leaves
        // it out and the switch is gone.
        list.putExtra("edit", "1");
        ActivityController<ReceiptDetailActivity> detail = Robolectric.buildActivity(ReceiptDetailActivity.class, list).setup();
        // Waiting for a first row that shows this amount means the checks below read the saved
        // receipt, not an empty or still-loading list.
        View row = firstRow(detail.get(), "2500");
        assertEquals("R-101", text(row, R.id.receiptNameNoValueTextView));
        assertEquals("05-Mar-2024", text(row, R.id.receiptDateValueTextView));
        assertEquals("Cash", text(row, R.id.receiptPaymentModeValueTextView));
        assertEquals("Booking", text(row, R.id.receiptTypeValueTextView));

        row.findViewById(R.id.editSwitchCompat).performClick();
        // The switch starts the editor as a new activity. Robolectric only records the intent, so
        // the editor is built here from that intent.
        Intent edit = shadowOf(detail.get()).getNextStartedActivity();
        final Activity editor = Robolectric.buildActivity(ReceiptEditActivity.class, edit).setup().get();
        assertEquals("2500", text(editor.getWindow().getDecorView(), R.id.receiptAmountEditText));
        ((EditText) editor.findViewById(R.id.receiptAmountEditText)).setText("3100");
        editor.findViewById(R.id.saveButton).performClick();
        assertTrue(ServiceStart.settle(finished(editor)));

        // Pausing and resuming the list makes it load its receipts again, so the row must now show
        // the edited 3100.
        detail.pause().resume();
        assertEquals("Cash", text(firstRow(detail.get(), "3100"), R.id.receiptPaymentModeValueTextView));
        // A single item shows that the edit replaced the receipt rather than adding a second one.
        assertEquals(1, rows(detail.get()).getAdapter().getItemCount());
    }

    @Test
    public void formRefusesMissingFieldsAndListShowsOnlyTheReceiptsOfItsSource() throws Exception {
        String leadId = ServiceStart.createLead("Receiptb", "9811100002").getString("id");
        // as the lead list popup's add receipt button opens it
        Intent add = new Intent(main, AddReceiptActivity.class);
        add.putExtra("lead_id", leadId);
        add.putExtra("source", main.getString(R.string.lead_listing));
        final Activity form = Robolectric.buildActivity(AddReceiptActivity.class, add).setup().get();
        assertEquals("Pre-Delivery", text(form.getWindow().getDecorView(), R.id.receiptTypeEditText));

        // With every field empty, the first complaint is about the date, so the date is checked
        // before the amount.
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(main.getString(R.string.error_receipt_date), ShadowToast.getTextOfLatestToast());
        // Position 0 of the payment spinner is its prompt, and the form refuses it as a mode.
        fill(form, "1200", "06-Mar-2024", "R-202", 0);
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(main.getString(R.string.prompt_mode_of_payment), ShadowToast.getTextOfLatestToast());
        // Position 2 is the cheque mode, which shows the field for who permitted it. fill has
        // already idled the looper, so the spinner's listener has run before the visibility is
        // read.
        fill(form, "1200", "06-Mar-2024", "R-202", 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.chequePermittedByInputLayout).getVisibility());
        form.findViewById(R.id.saveButton).performClick();
        EditText permitted = (EditText) form.findViewById(R.id.chequePermittedByEditText);
        // A missing permitter shows as an error on the field itself, not as a toast, and the form
        // stays open.
        assertEquals(main.getString(R.string.error_cheque_permitted), String.valueOf(permitted.getError()));
        assertFalse(form.isFinishing());
        permitted.setText("Branch Head");
        form.findViewById(R.id.saveButton).performClick();
        assertTrue(ServiceStart.settle(finished(form)));

        // as Step5LeadDeliveryFragment's pre-delivery receipt info button opens the list
        Intent list = new Intent(main, ReceiptDetailActivity.class);
        list.putExtra("lead_id", leadId);
        list.putExtra("source", main.getString(R.string.pre_delivery));
        View row = firstRow(Robolectric.buildActivity(ReceiptDetailActivity.class, list).setup().get(), "1200");
        assertEquals("Cheque", text(row, R.id.receiptPaymentModeValueTextView));
        assertEquals("Branch Head", text(row, R.id.chequePermittedByValueTextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.chequePermittedLayout).getVisibility());
        // This intent has no "edit" extra, so the row's edit switch is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.editSwitchCompat).getVisibility());

        // putExtra replaces the "source" on the same intent; the lead and its receipt stay the
        // same.
        list.putExtra("source", main.getString(R.string.booking));
        final ReceiptDetailActivity booking = Robolectric.buildActivity(ReceiptDetailActivity.class, list).setup().get();
        // An empty list draws no row for firstRow to wait on, so this waits for the request's
        // progress dialog to close instead.
        assertTrue(ServiceStart.settle(answered()));
        // The pre-delivery receipt must not appear among the booking receipts.
        assertEquals(0, rows(booking).getAdapter().getItemCount());
    }

    @Test
    public void reasonListShowsTheLeadsPendingReasonOfTheRowTapped() throws Exception {
        String leadId = ServiceStart.createLead("Receiptc", "9811100003").getString("id");
        // The same reason text is stored and then passed as the list's "source", so the list is
        // filtered by this exact string.
        String finance = main.getString(R.string.finance_amount_pending);
        // as Step5LeadDeliveryFragment's sendReason stores the pending reasons
        postForm("/receipts_reason/store", "reason", finance, "pending_amount", "40000",
                "expected_date", "2024-04-10 12:00:00", "lead_id", leadId, "agent_name", "", "permitted_by", "", "agent_no", "");
        // A second reason of another kind for the same lead; it must not appear in the finance
        // list.
        postForm("/receipts_reason/store", "reason", main.getString(R.string.credit_given_to_customer),
                "pending_amount", "5000", "lead_id", leadId, "permitted_by", "Branch Head");
        // as BookingFormDataListAdapter's finance amount pending row opens it
        Intent intent = new Intent(main, ReceiptReasonActivity.class);
        intent.putExtra("lead_id", leadId);
        intent.putExtra("source", finance);
        final Activity reasons = Robolectric.buildActivity(ReceiptReasonActivity.class, intent).setup().get();
        // With no amount given, any first row counts. The reason screen uses the same
        // receiptRecycleView id as the receipt list.
        View row = firstRow(reasons, null);
        assertEquals(1, rows(reasons).getAdapter().getItemCount());
        assertEquals("Finance Amount Pending", text(row, R.id.reasonValueTextView));
        assertEquals("40000", text(row, R.id.pendingAmountValueTextView));
        // The stored "2024-04-10 12:00:00" is shown as day, short month and year, with the time
        // dropped.
        assertEquals("10-Apr-2024", text(row, R.id.expectedDateValueTextView));
        // Agent name and permitted-by were posted as empty strings, and their rows are hidden
        // rather than shown empty.
        assertEquals(View.GONE, row.findViewById(R.id.agentNameLayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.permittedByLayout).getVisibility());
    }

    @Test
    public void receiptNumberTypedInHindiIsListedAsTyped() throws Exception {
        String leadId = ServiceStart.createLead("Receiptd", "9811100004").getString("id");
        Intent add = new Intent(main, AddReceiptActivity.class);
        add.putExtra("source", main.getString(R.string.booking));
        add.putExtra("lead_id", leadId);
        final Activity form = Robolectric.buildActivity(AddReceiptActivity.class, add).setup().get();
        // A receipt number with non-ASCII letters must come back unchanged after the form, the
        // service's store and the list.
        fill(form, "700", "07-Mar-2024", "रसीद-7", 1);
        form.findViewById(R.id.saveButton).performClick();
        assertTrue(ServiceStart.settle(finished(form)));

        Intent list = new Intent(main, ReceiptDetailActivity.class);
        list.putExtra("source", main.getString(R.string.booking));
        list.putExtra("lead_id", leadId);
        View row = firstRow(Robolectric.buildActivity(ReceiptDetailActivity.class, list).setup().get(), "700");
        assertEquals("रसीद-7", text(row, R.id.receiptNameNoValueTextView));
    }

    /**
     * Fills the four receipt fields. mode is a spinner position: in these tests 0 is the prompt, 1
     * is cash and 2 is cheque.
     */
    private static void fill(Activity form, String amount, String date, String number, int mode) {
        ((EditText) form.findViewById(R.id.receiptAmountEditText)).setText(amount);
        ((EditText) form.findViewById(R.id.receiptDateEditText)).setText(date);
        ((EditText) form.findViewById(R.id.receiptNameNoEditText)).setText(number);
        ((Spinner) form.findViewById(R.id.modeofPaymentSpinner)).setSelection(mode);
        // A spinner reports a new selection through a posted message, so the main looper runs
        // until idle to deliver it before the caller reads the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.receiptRecycleView);
    }

    /** Waits for the list's first row (with the amount shown, when given) and returns it. */
    private static View firstRow(final Activity a, final String amount) throws Exception {
        final RecyclerView list = rows(a);
        assertTrue(ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                // RecyclerView creates its child rows during layout, so each round measures and
                // lays the list out on a 1080×1920 area. A measure spec of 0 means unspecified
                // with size 0.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                View row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
                // The first row counts only when it shows the wanted amount, or any amount when
                // amount is null. On timeout the assertion fails rather than returning a null row.
                return row != null && (amount == null || amount.equals(text(row, R.id.receiptAmountValueTextView)));
            }
        }));
        // Reads the first child again after the wait has succeeded.
        return list.getChildAt(0);
    }

    private static String text(View v, int id) {
        // Throws NullPointerException when the view has no child with this id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Becomes true as soon as the activity calls finish(); these tests wait on it
                // after a save.
                return a.isFinishing();
            }
        };
    }

    /** The wait dialog of the latest request is gone: its answer is in. */
    private static Callable<Boolean> answered() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Before any dialog has been shown this returns null, which counts as not
                // answered. A dialog that is still showing means its request is still out.
                Dialog wait = ShadowDialog.getLatestDialog();
                return wait != null && !wait.isShowing();
            }
        };
    }

    private static void postForm(String path, String... pairs) throws Exception {
        // Each pair adds "&name=value" with only the value URL-encoded, and substring(1) later
        // drops the leading "&". For example, ("reason","A B","x","1") gives "reason=A+B&x=1". At
        // least one pair is needed, because substring(1) of an empty body throws, and an odd count
        // throws at pairs[i + 1].
        String body = "";
        for (int i = 0; i < pairs.length; i += 2) {
            body += "&" + pairs[i] + "=" + URLEncoder.encode(pairs[i + 1], "UTF-8");
        }
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("ideal.service.url") + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // Basic authorization as the consultant, the same user the tests sign in as.
        post.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                .encodeToString("consultant@dealer.example:Consult@123".getBytes("UTF-8")));
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.substring(1).getBytes("UTF-8"));
        }
        // Reading the response code sends the request, and any answer other than 200 fails the
        // test.
        assertEquals(200, post.getResponseCode());
    }
}
