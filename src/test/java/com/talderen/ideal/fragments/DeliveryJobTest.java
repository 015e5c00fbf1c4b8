/*
 * Drives the lead delivery wizard of MainActivity under Robolectric, with its requests answered by
 * the service that ServiceStart talks to, and checks both the screens and what the service stored.
 * Most tests book a lead over HTTP with bookedLead, sign a phone in with phone, reach the wanted
 * step through step2 or step3, and read the result back through call. Every screen is found as the
 * fragment in content_frame by waitFor, and list rows are found by their visible text. Rows are
 * tapped with synthetic touch events so the app's item-click listener handles them as real taps.
 * The approver steps run on a second MainActivity returned by phone after the consultant's flow
 * has finished.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryJobTest {

    /**
     * Passed by call as the credentials argument of ServiceStart.call, so every GET and POST in
     * these tests goes out as the consultant, including the reads that check the approver's
     * results.
     */
    private static final String CONSULTANT = "consultant@dealer.example:Consult@123";

    @Test
    public void consultantDeliversABookedLeadAndTheApproverApprovesIt() throws Exception {
        // The lead is booked over HTTP, so the wizard starts from an existing booking rather than
        // from the booking screens.
        String id = bookedLead("Delphine", "9876500011");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        // step3 leaves the phone on step 3 after picking locality Baner on step 1 and cash on step
        // 2; the locality assertion further down depends on that pick.
        View v = step3(main, "Delphine");
        // Answering no to the exchange means no maker, model or variant spinner has to be filled
        // before Next.
        v.findViewById(R.id.outhouseInterestedInnoRadioButton).performClick();
        v.findViewById(R.id.nextButton).performClick();
        // Step 4's Next opens the summary box as a dialog fragment rather than replacing
        // content_frame, so the test waits for its tag, the class name, instead of calling
        // waitFor.
        waitFor(main, Step4LeadDeliveryFragment.class).findViewById(R.id.nextButton).performClick();
        String box = Step4SummaryBoxDialogFragment.class.getName();
        ServiceStart.settle(() -> main.getSupportFragmentManager().findFragmentByTag(box) != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(box)).getView().findViewById(R.id.nextButton).performClick();
        v = waitFor(main, Step5LeadDeliveryFragment.class);
        // The credit switch reveals the pending fields. The amount is copied from the final
        // balance shown on screen, so the test does not depend on the price the service computes.
        v.findViewById(R.id.creditGivenSwitchCompat).performClick();
        ((TextView) v.findViewById(R.id.amountPending3EditText)).setText(((TextView) v.findViewById(R.id.finalBalanceEditText)).getText());
        ((TextView) v.findViewById(R.id.permittedByEditText)).setText("Mr Rao");
        v.findViewById(R.id.deliveryButton).performClick();
        v = waitFor(main, Step6LeadDeliveryFragment.class);
        v.findViewById(R.id.referenceNoRadioButton).performClick();
        v.findViewById(R.id.designCheckBox).performClick();
        v.findViewById(R.id.sendThankYouNoteSwitchCompat).performClick();
        ((TextView) v.findViewById(R.id.chasisValueEditText)).setText("CH-77123");
        v.findViewById(R.id.deliveryButton).performClick();
        // Deliver on step 6 raises an AlertDialog, and its positive button leads on to the
        // approver list.
        ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        v = waitFor(main, SMListFragment.class);
        // Picking an approver row and pressing OK sends the approval request; the toast and the
        // stored delivery below confirm that it went out.
        tap(v.findViewById(R.id.smListRecycleView), "Arjun Rao");
        v.findViewById(R.id.okButton).performClick();
        waitFor(main, DashBoardFragment.class);
        assertEquals("Form sent for approval.", ShadowToast.getTextOfLatestToast());
        JSONObject delivery = call("/lead/" + id, null).getJSONObject("data").getJSONObject("delivery");
        assertEquals("CH-77123", delivery.getString("chasis_number"));
        assertEquals("Baner", delivery.getJSONObject("address").getJSONObject("locality").getString("locality"));
        // The first delivery_approval entry holds 0 while it waits for an answer; the approval
        // below turns it into 1, and the rejection test expects 2.
        assertEquals(0, delivery.getJSONArray("delivery_approval").getJSONObject(0).getInt("approval_status"));

        // the approver, on another phone, opens the request the way its notification does
        MainActivity admin = phone("admin@dealer.example", "Admin@123");
        // approvalScreen opens step 6 for the lead id directly, as a notification would, instead
        // of walking the wizard.
        approvalScreen(admin, id).findViewById(R.id.approveButton).performClick();
        waitFor(admin, DashBoardFragment.class);
        assertEquals("Delivery created.", ShadowToast.getTextOfLatestToast());
        JSONObject lead = call("/lead/" + id, null).getJSONObject("data");
        assertEquals("DELIVERED", lead.getString("state"));
        assertEquals("Pearl White", lead.getJSONObject("interestedcolor").getString("color"));
        assertEquals(1, lead.getJSONObject("delivery").getJSONArray("delivery_approval").getJSONObject(0).getInt("approval_status"));
        assertTrue(lead.getJSONObject("delivery").has("thank_you_note_sent_on"));
        // After approval the lead's row in the deliveries list shows the DEL status and the
        // delivery-detail label on its button.
        View row = listRow(admin, R.id.deliveries, "Delphine");
        assertEquals("DEL", ((TextView) row.findViewById(R.id.leadStatusTextView)).getText().toString());
        assertEquals(admin.getString(R.string.delivery_detail), ((TextView) row.findViewById(R.id.deliveryButton)).getText().toString());
    }

    @Test
    public void aRejectedDeliveryIsNotDeliveredAndCanBeSentAgain() throws Exception {
        String id = bookedLead("Rosalind", "9876500012");
        // The wizard is skipped: a delivery record, an approval request for it and the DPR status
        // are all created over HTTP, so only the approver's screen and the resend screen are
        // driven.
        String delivery = call("/delivery/store", "lead_id=" + id + "&first_name=Rosalind&last_name=Test").getString("id");
        call("/delivery/" + delivery + "/deliveryapproval", "approval_type=normal&delivery_id=" + delivery + "&lead_id=" + id
                + "&discount_cap=25000&discount_given=0&variant_id=1&sent_from=1&sent_to=3");
        call("/lead/" + id + "/changestatus", "lead_status=DPR");

        MainActivity admin = phone("admin@dealer.example", "Admin@123");
        // Reject opens a reason dialog, and its text is expected back as request_response on the
        // approval entry.
        approvalScreen(admin, id).findViewById(R.id.rejectButton).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.reasonEditText)).setText("Chassis number missing");
        reason.findViewById(R.id.okTextView).performClick();
        waitFor(admin, DashBoardFragment.class);
        JSONObject lead = call("/lead/" + id, null).getJSONObject("data");
        // After a rejection the lead stays in DPR instead of moving to DELIVERED.
        assertEquals("DPR", lead.getString("state"));
        JSONObject answer = lead.getJSONObject("delivery").getJSONArray("delivery_approval").getJSONObject(0);
        assertEquals(2, answer.getInt("approval_status"));
        assertEquals("Chassis number missing", answer.getString("request_response"));

        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        // Step 6 is loaded with a model that holds only the lead id. The Deliver button being
        // visible again with its deliver-now label shows that the consultant can send the request
        // again.
        main.loadChildFragment(Step6LeadDeliveryFragment.newInstance(leadModel(id)), null, Step6LeadDeliveryFragment.class.getName());
        TextView deliver = waitFor(main, Step6LeadDeliveryFragment.class).findViewById(R.id.deliveryButton);
        assertTrue(deliver.isShown());
        assertEquals(main.getString(R.string.delivernow_button), deliver.getText().toString());
    }

    @Test
    public void aCashBookingFinancedAtDeliveryShowsItsDeliveryOrderSlot() throws Exception {
        bookedLead("Florence", "9876501410");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        View v = step2(main, "Florence");
        // Cash is chosen first and finance second, so the delivery-order slot is checked after the
        // purchase mode switches from cash to finance.
        v.findViewById(R.id.cashPurchaseModeRadioButton).performClick();
        v.findViewById(R.id.financePurchaseModeRadioButton).performClick();
        assertTrue(v.findViewById(R.id.deliveryOrderImageView).isShown());
    }

    @Test
    public void anInHouseExchangeCarIsStoredWithTheMakerModelAndVariantEachPickedOnce() throws Exception {
        // The exchange type is passed in as a radio button id, so the in-house and out-house tests
        // share one walk through step 3.
        JSONObject lead = exchangeAtStep3("Evelyn", "9876500013", R.id.inhouseInterestedInRadioButton, "Tessa", "Tessa VX");
        assertEquals("Tessa VX", lead.getJSONArray("exchange_product").getJSONObject(0).getJSONObject("variant").getString("variant"));
        assertEquals("In-house", lead.getJSONObject("booking").getString("exchange_type"));
    }

    @Test
    public void anOutHouseExchangeCarIsStoredWithTheMakerModelAndVariantEachPickedOnce() throws Exception {
        JSONObject lead = exchangeAtStep3("Octavia", "9876500014", R.id.outhouseInterestedInRadioButton, "Miravo", "Miravo SX");
        assertEquals("Miravo SX", lead.getJSONArray("exchange_product").getJSONObject(0).getJSONObject("variant").getString("variant"));
        assertEquals("Out-house", lead.getJSONObject("booking").getString("exchange_type"));
    }

    @Test
    public void aStartedDeliveryOfAnIndividualResumesFromItsRowAndItsExchangeCarCanBeChanged() throws Exception {
        // exchangeAtStep3 stores an in-house exchange of a Miravo, and this test then reopens the
        // same lead from its row.
        String id = exchangeAtStep3("Imogen", "9876500015", R.id.inhouseInterestedInRadioButton, "Miravo", "Miravo SX").getString("id");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        listRow(main, R.id.active_bookings, "Imogen").findViewById(R.id.deliveryButton).performClick();
        View v = waitFor(main, Step1LeadDeliveryFragment.class);
        assertEquals("Imogen Test", ((TextView) v.findViewById(R.id.leadFullNameTextView)).getText().toString());
        // Steps 1 and 2 are passed unchanged to reach step 3 with the stored exchange car.
        v.findViewById(R.id.nextButton).performClick();
        waitFor(main, Step2LeadDeliveryFragment.class).findViewById(R.id.nextButton).performClick();
        v = waitFor(main, Step3LeadDeliveryFragment.class);
        // The stored car shows as the model followed by the variant, separated by a space.
        assertEquals("Miravo Miravo SX", ((TextView) v.findViewById(R.id.carNameExistingTextView)).getText().toString());
        // Both edit switches are turned on before the spinners for a new maker, model and variant
        // appear.
        v.findViewById(R.id.editSwitchCompat).performClick();
        v.findViewById(R.id.inhouseInterestedInRadioButton).performClick();
        v.findViewById(R.id.editExchangeSwitchCompat).performClick();
        pick(v, R.id.manufSpinner, "Velora");
        pick(v, R.id.modelSpinner, "Pico");
        pick(v, R.id.variantSpinner, "Pico Std");
        v.findViewById(R.id.nextButton).performClick();
        waitFor(main, Step4LeadDeliveryFragment.class);
        JSONObject car = call("/lead/" + id, null).getJSONObject("data").getJSONArray("exchange_product").getJSONObject(0);
        // Variant id 6 is the stored id for the variant picked here; the adjusted-exchange test
        // creates its old car with the same id and expects "Pico" in its exchange list.
        assertEquals(6, car.getJSONObject("variant").getInt("id"));
    }

    @Test
    public void previewAskedFromTheDocumentsFieldTappedFirstSaysThereIsNoImage() throws Exception {
        bookedLead("Philippa", "9876500016");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        listRow(main, R.id.active_bookings, "Philippa").findViewById(R.id.deliveryButton).performClick();
        View v = waitFor(main, Step1LeadDeliveryFragment.class);
        assertTrue(v.findViewById(R.id.uploadDocumentsEditText).isShown());
        // Tapping the documents field before anything is uploaded opens a chooser. Item index 2
        // asks for a preview, and with nothing attached the app shows a toast instead.
        v.findViewById(R.id.uploadDocumentsEditText).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("No image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTyresTickedForReplacementOnTheExchangeCarAreStored() throws Exception {
        String id = bookedLead("Beatrix", "9876500017");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        View v = step3(main, "Beatrix");
        // Yes to the exchange, then in-house, before the maker spinner is filled.
        v.findViewById(R.id.inhouseInterestedyesInRadioButton).performClick();
        v.findViewById(R.id.inhouseInterestedInRadioButton).performClick();
        pick(v, R.id.manufSpinner, "Talderen");
        pick(v, R.id.modelSpinner, "Tessa");
        pick(v, R.id.variantSpinner, "Tessa VX");
        // The add-images switch reveals the tyre checkboxes, which is why their visibility is
        // asserted before they are ticked.
        v.findViewById(R.id.addImagesSwitchCompat).performClick();
        assertTrue(v.findViewById(R.id.frontLHSCheckBox).isShown());
        v.findViewById(R.id.frontLHSCheckBox).performClick();
        v.findViewById(R.id.rearRHSCheckBox).performClick();
        v.findViewById(R.id.nextButton).performClick();
        waitFor(main, Step4LeadDeliveryFragment.class);
        JSONObject car = call("/lead/" + id, null).getJSONObject("data").getJSONArray("exchange_product").getJSONObject(0);
        // The ticked tyres are stored on the exchange product as one comma-separated string.
        assertEquals("frontlhs,rearrhs", car.getString("tyre_replacement"));
    }

    @Test
    public void anInHouseAdjustedExchangeShowsItsBookingAndEachPendingReasonIsStoredWithItsOwnFields() throws Exception {
        String id = bookedLead("Cordelia", "9876500018");
        // The booking is flagged as an in-house exchange, an old car is added with payment mode
        // Adjust, and a one-row quotation is created, so step 5 has booking, exchange and price
        // data to list.
        call("/booking/" + call("/lead/" + id, null).getJSONObject("data").getString("booking_id") + "/update", "exchange_type=In-house&is_exchange=1");
        call("/product/old/create", "lead_id=" + id + "&variant_id=6&purchase_price=200000&payment_mode=Adjust");
        call("/quotation/create", "lead_id=" + id + "&variant_id=1&row_count=1&description0=Ex-showroom&amount0=900000&discount0=0&property_type0=price&property_id0=1");
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        main.loadChildFragment(Step5LeadDeliveryFragment.newInstance(leadModel(id)), null, Step5LeadDeliveryFragment.class.getName());
        View v = waitFor(main, Step5LeadDeliveryFragment.class);
        // 5000 is the amount_collected that bookedLead sent with the booking.
        assertTrue(row(v.findViewById(R.id.bookingDetailRecycleView), "5000") != null);
        assertTrue(row(v.findViewById(R.id.exchangeDetailRecycleView), "Pico") != null);
        // Two pending reasons are filled in: the old-car payment with its agent, and the credit
        // with the person who permitted it.
        v.findViewById(R.id.oldCarPaymentPendingSwitchCompat).performClick();
        ((TextView) v.findViewById(R.id.amountPending2EditText)).setText("200000");
        ((TextView) v.findViewById(R.id.agentNameEditText)).setText("Kiran");
        ((TextView) v.findViewById(R.id.agentNumberEditText)).setText("9800000001");
        v.findViewById(R.id.creditGivenSwitchCompat).performClick();
        ((TextView) v.findViewById(R.id.amountPending3EditText)).setText("500000");
        ((TextView) v.findViewById(R.id.permittedByEditText)).setText("Mr Rao");
        ((TextView) v.findViewById(R.id.expectedPayment3DateEditText)).setText("10-Apr-2030");
        v.findViewById(R.id.deliveryButton).performClick();
        waitFor(main, Step6LeadDeliveryFragment.class);
        JSONArray reasons = call("/receipts_reason/" + id, null).getJSONArray("data");
        // Each switched-on reason is stored as its own record. Their order is not assumed, so the
        // credit record is chosen by its reason text.
        assertEquals(2, reasons.length());
        JSONObject credit = reasons.getJSONObject(0).getString("reason").equals(main.getString(R.string.credit_given_to_customer))
                ? reasons.getJSONObject(0) : reasons.getJSONObject(1);
        // optString yields an empty string for a missing key, so an empty concatenation means the
        // credit record carries neither agent field, because those belong to the old-car reason.
        assertEquals("", credit.optString("agent_name") + credit.optString("agent_no"));
        assertEquals("Mr Rao", credit.getString("permitted_by"));
        // The date typed into the form comes back in the service's date-time format.
        assertEquals("2030-04-10 00:00:00", credit.getString("expected_date"));
    }

    /** At step 3 of a booked lead: exchange yes, the exchange type, maker Talderen, model and variant each picked once, Next; the stored lead. */
    private static JSONObject exchangeAtStep3(String name, String phone, int exchangeType, String model, String variant) throws Exception {
        String id = bookedLead(name, phone);
        MainActivity main = phone("consultant@dealer.example", "Consult@123");
        View v = step3(main, name);
        v.findViewById(R.id.inhouseInterestedyesInRadioButton).performClick();
        v.findViewById(exchangeType).performClick();
        pick(v, R.id.manufSpinner, "Talderen");
        pick(v, R.id.modelSpinner, model);
        pick(v, R.id.variantSpinner, variant);
        v.findViewById(R.id.nextButton).performClick();
        // Waiting for step 4 lets the save sent by Next finish before the lead is read back.
        waitFor(main, Step4LeadDeliveryFragment.class);
        return call("/lead/" + id, null).getJSONObject("data");
    }

    /** A lead booked with the requests the booking's last step sends. */
    private static String bookedLead(String name, String phone) throws Exception {
        JSONObject lead = ServiceStart.createLead(name, phone);
        String id = lead.getString("id");
        // phone_id[] carries the id of the created lead's first phone number, paired with the same
        // number in phone[].
        call("/booking/store", "lead_id=" + id + "&amount_collected=5000&expected_delivery=2030-01-10+00:00:00&first_name=" + name
                + "&last_name=Test&phone_id[]=" + lead.getJSONArray("phone_numbers").getJSONObject(0).getInt("id")
                + "&phone[]=" + phone + "&phone_type[]=Mobile");
        // The BOOKED status puts the lead on the active-bookings list, where step2 looks for its
        // row.
        call("/lead/" + id + "/changestatus", "lead_status=BOOKED");
        return id;
    }

    /** Deliver on the booked lead's row, then step 1 (its city picked, individual) to step 2. */
    private static View step2(MainActivity main, String name) throws Exception {
        listRow(main, R.id.active_bookings, name).findViewById(R.id.deliveryButton).performClick();
        View v = waitFor(main, Step1LeadDeliveryFragment.class);
        // The edit switch is turned on before the city and the individual option are set on step
        // 1.
        v.findViewById(R.id.editBookingDetailsSwitchCompat).performClick();
        pickCity(main, v);
        v.findViewById(R.id.individualRadioButton).performClick();
        v.findViewById(R.id.nextButton).performClick();
        return waitFor(main, Step2LeadDeliveryFragment.class);
    }

    /** Step 2 answered (no test drive, first-time buyer, cash) and Next, to step 3. */
    private static View step3(MainActivity main, String name) throws Exception {
        View v = step2(main, name);
        for (int choice : new int[]{R.id.noTestDriveRadioButton, R.id.yesFirstTimeBuyerRadioButton,
                R.id.noInCompetitionRadioButton, R.id.noQuoteRadioButton, R.id.cashPurchaseModeRadioButton}) {
            v.findViewById(choice).performClick();
        }
        ((Spinner) v.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(1);
        // A frame is run between the selections and Next, as pick also does before it reads a
        // spinner.
        ServiceStart.frame();
        v.findViewById(R.id.nextButton).performClick();
        return waitFor(main, Step3LeadDeliveryFragment.class);
    }

    /** After a frame, waits for the requests to answer and the item to be listed, then picks it as a user does. */
    private static void pick(View form, int spinnerId, String item) throws Exception {
        Spinner spinner = form.findViewById(spinnerId);
        // AsyncTask's shared pool is cast so that its active count can be read. The wait ends only
        // when no task is running and the item sits past position 0, so a spinner that is still
        // reloading after the previous pick, such as the model list after the maker, is not read
        // half filled.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ServiceStart.frame();
        // The item name is the failure message, so a timeout names the entry that never appeared.
        assertTrue(item, ServiceStart.settle(() -> requests.getActiveCount() == 0 && ServiceStart.position(spinner, item) > 0));
        ServiceStart.pick(spinner, item);
    }

    /** Types the city's first letters and picks it, then picks a locality in the locality picker. */
    private static void pickCity(MainActivity main, View form) throws Exception {
        AutoCompleteTextView city = form.findViewById(R.id.cityAutocompleteTextView);
        // The wait lasts until the adapter has at least one match. The main looper is then idled
        // after showDropDown so the popup exists before entry 0 is selected and completed.
        city.setText("Pun");
        ServiceStart.settle(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        city.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        city.setListSelection(0);
        city.performCompletion();
        // The location field starts a picker for a result. The picker activity is built from that
        // same intent, its Baner row is tapped, and its result code and intent are delivered back
        // to MainActivity.
        form.findViewById(R.id.locationEditText).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(LocationListFragment.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        ServiceStart.settle(() -> row(list, "Baner") != null);
        tap(list, "Baner");
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the delivery form of the lead as the approver's notification does; waits for its approval buttons. */
    private static View approvalScreen(MainActivity approver, String id) throws Exception {
        approver.loadChildFragment(Step6LeadDeliveryFragment.newInstance(leadModel(id)), null, Step6LeadDeliveryFragment.class.getName());
        View screen = waitFor(approver, Step6LeadDeliveryFragment.class);
        // settle reports whether the condition came true, and the approve button is expected to
        // appear only once the screen has loaded the pending request.
        assertTrue(ServiceStart.settle(() -> screen.findViewById(R.id.approveButton).isShown()));
        return screen;
    }

    /**
     * Only the listing id is set, and the screen is given nothing else about the lead.
     */
    private static LeadMasterModel leadModel(String id) {
        LeadMasterModel model = new LeadMasterModel();
        LeadListingModel listing = new LeadListingModel();
        listing.setId(Integer.parseInt(id));
        model.setLeadListingModel(listing);
        return model;
    }

    /** Opens a lead list from the drawer and taps the lead's row. */
    private static View listRow(MainActivity main, int menuItem, String name) throws Exception {
        // The drawer's handler is called directly with the menu item, without opening the drawer.
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.nav_main_view).getMenu().findItem(menuItem));
        RecyclerView list = waitFor(main, LeadListingFragment.class).findViewById(R.id.leadListingRecycleView);
        // The list fills after its request answers, so the wait lasts until a row shows the name.
        assertTrue(ServiceStart.settle(() -> row(list, name) != null));
        return tap(list, name);
    }

    /**
     * Only attached child views are searched, so a row that has scrolled out of view is not found.
     * The method returns null when no row matches.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that stops at the first hit. It uses contains, so "Pico" also matches a
     * row showing "Pico Std".
     */
    private static boolean has(View view, String text) {
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().contains(text);
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = has(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A finger tap on the row showing the text, as RecyclerItemClickListener reads it. */
    private static View tap(RecyclerView list, String text) {
        View row = row(list, text);
        // The centre of the row in the list's coordinates. For example, left 0, width 1080, top
        // 200 and height 120 give the point (540, 260).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart in event time, make a single tap. The
        // row is returned so callers can click buttons inside it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return row;
    }

    /** Waits for the screen, lets its first requests answer and returns its view. */
    private static View waitFor(MainActivity main, Class<? extends Fragment> screen) throws Exception {
        // The wait first lasts until a fragment of the wanted class sits in content_frame and has
        // a view.
        assertTrue(screen.getSimpleName(), ServiceStart.settle(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return screen.isInstance(f) && f.getView() != null;
        }));
        // After that, settle runs for a fixed 1500 ms with a time-based condition, giving the
        // screen's first requests time to answer.
        long end = System.currentTimeMillis() + 1500;
        ServiceStart.settle(() -> System.currentTimeMillis() > end);
        // The view is read again at this point, so it belongs to whichever fragment is in
        // content_frame once the wait ends.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Signs in on the user's own phone. */
    private static MainActivity phone(String email, String password) throws Exception {
        return (MainActivity) ServiceStart.signIn(email, password);
    }

    /** GET (form null) or form POST to the service as the consultant. */
    private static JSONObject call(String path, String form) throws Exception {
        // Every call uses the form-encoded content type. The reply is parsed as a JSON object, so
        // a reply that is not an object throws a JSONException.
        return new JSONObject(ServiceStart.call(CONSULTANT, path, "application/x-www-form-urlencoded", form));
    }
}
