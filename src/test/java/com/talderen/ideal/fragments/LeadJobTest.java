/*
 * Covers the lead work end to end under Robolectric: creating a lead from the home tile,
 * registering it through the numbered registration steps, the test-drive dialog on a registered
 * lead's card, the list's filter, sort and search panels, and the locality picker. Leads are set
 * up through ServiceStart.createLead or form posts made by call, then the app is signed in, which
 * sets main for every helper. Screens are driven by tap, which sends touch events to the enclosing
 * RecyclerView, by pick for spinners, and by performClick for plain buttons. After each step,
 * settle waits for requests to end and for the expected fragment. Results are checked on screen
 * and by reading the lead back from the service.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeadJobTest {

    /**
     * Credentials in the form ServiceStart.call takes: user and password joined by a colon.
     */
    private static final String CONSULTANT = "consultant@dealer.example:Consult@123";
    /**
     * Content type for form bodies, used by the direct ServiceStart.call lines that change a
     * lead's state.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    /**
     * Set by each test's sign-in, either directly or through openTheNewLeadForm, and null before
     * it.
     */
    private AppCompatActivity main;

    @Test
    public void createdLeadAppearsInTheEprListAndOpensItsDetail() throws Exception {
        // a lead with no next follow-up among leads with one, so that the list's rows are recycled
        for (int i = 0; i < 11; i++) {
            // Eleven leads get mobiles from "9811100010" to "9811100020"; the one at i == 5 gets
            // no follow-up.
            JSONObject lead = ServiceStart.createLead(i == 5 ? "Nocall" : "Due" + i, "98111000" + (10 + i));
            if (i != 5) {
                // Only the other ten get an open Call follow-up, so the row of the lead without
                // one must show an empty follow-up type even when it reuses a row view that held
                // one.
                call("/followup/" + lead.getInt("id") + "/create", "action=Call&due_date=2030-01-10+10:00:00");
            }
        }
        createLeadFromTheHomeTile("Asha Patil", "9811122233", "Magarpatta");
        // After the save, the second lead screen shows the entered name with a title before it,
        // the mobile, the source picked, and the car as model and variant.
        assertEquals("Mr. Asha Patil", text(main.findViewById(R.id.epr_name)));
        assertEquals("9811122233", text(main.findViewById(R.id.epr_mobile)));
        assertEquals("Walk-In", text(main.findViewById(R.id.epr_lead_source)));
        assertEquals("Tessa Tessa LX", text(main.findViewById(R.id.carNameTextView)));

        openDrawerItem(R.id.epr);
        // A lead with no follow-up shows empty follow-up text.
        assertEquals("", text(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Nocall Test").findViewById(R.id.followupTypeTextView)));
        View row = row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Mr. Asha Patil");
        assertEquals("9811122233", text(row.findViewById(R.id.leadMobileTextView)));
        assertEquals("EPR", text(row.findViewById(R.id.leadStatusTextView)));
        // Only the prefix is checked, since the due time comes from the service.
        assertTrue(text(row.findViewById(R.id.followupTypeTextView)).startsWith("Call on "));
        // The list reacts to touches, so the prospect sheet button is tapped through its row's
        // RecyclerView.
        tap(row.findViewById(R.id.prospectSheetButton));
        settle(Step1LeadRegistrationFragment.class);
        assertEquals("Asha Patil", text(main.findViewById(R.id.nameEditText)));
        assertEquals("9811122233", text(main.findViewById(R.id.contactNoEditText)));
        // The city shows its full name though only a prefix was typed, because fillNewLead takes
        // the first completion.
        assertEquals("Pune", text(main.findViewById(R.id.cityAutocompleteTextView)));
        assertEquals("Magarpatta", text(main.findViewById(R.id.locationEditText)));
    }

    @Test
    public void registeringTheSavedLeadThroughItsStepsMakesItAHotRegisteredLead() throws Exception {
        createLeadFromTheHomeTile("Vijay Nair", "9844400033", null);
        // Register opens step 1 for the lead just saved.
        main.findViewById(R.id.regsiter).performClick();
        settle(Step1LeadRegistrationFragment.class);
        fillRegistrationUpToStep4("Pearl White");
        // The final offer on step 4 for this car, compared as the field's text.
        assertEquals("586000", text(main.findViewById(R.id.finalOfferPriceTextView)));
        main.findViewById(R.id.nextButton).performClick();
        settle(null);
        // Step 4's Next opens a summary as a DialogFragment tagged with its class name rather than
        // in content_frame, so it is found by tag and its own Next is pressed.
        Fragment summary = main.getSupportFragmentManager().findFragmentByTag(Step4SummaryBoxDialogFragment.class.getName());
        ((DialogFragment) summary).getDialog().findViewById(R.id.nextButton).performClick();
        settle(Step5LeadRegistrationFragment.class);
        // Picks hot as the lead state on step 5 before registering.
        main.findViewById(R.id.hotFrameLayout).performClick();
        ((EditText) main.findViewById(R.id.customerRemarkEditText)).setText("Wants it before the festival");
        main.findViewById(R.id.registerButton).performClick();
        settle(DashBoardFragment.class);
        assertEquals("Success. Lead registered.", ShadowToast.getTextOfLatestToast());

        openDrawerItem(R.id.hot_lead);
        View row = row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Mr. Vijay Nair");
        // The row's status shows REG once registration is done.
        assertEquals("REG", text(row.findViewById(R.id.leadStatusTextView)));
        // made with no colour, the lead holds the one picked on step 2
        JSONObject lead = new JSONObject(ServiceStart.call(CONSULTANT, "/lead/search?searchby=phone&search=9844400033", null, null))
                .getJSONArray("data").getJSONObject(0);
        // The lead is read back by a phone search, and the first match is taken.
        assertEquals("Pearl White", lead.getJSONObject("interestedcolor").getString("color"));
    }

    @Test
    public void registrationKeepsTheLeadsStoredColourAndSendsTheQuotationsRemark() throws Exception {
        // Signed in first; the lead is then stored through the service with a colour already set.
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        // a lead with its address and a colour already stored
        String id = call("/groupedlead/store", "first_name=Meera&last_name=Joshi&lead_source=1&phone[]=9811100041"
                + "&phone_type[]=Mobile&variant[]=1&color_id[]=1&city_id=1&locality_id=3").getJSONArray("data").getJSONObject(0).getString("id");
        openDrawerItem(R.id.epr);
        tap(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Meera Joshi").findViewById(R.id.prospectSheetButton));
        settle(Step1LeadRegistrationFragment.class);
        // No colour is picked on step 2, so the stored one has to survive registration.
        fillRegistrationUpToStep4(null);
        main.findViewById(R.id.addRemarkButton).performClick();
        ((EditText) main.findViewById(R.id.customerCommentEditText)).setText("Quote by mail");
        main.findViewById(R.id.nextButton).performClick();
        settle(null);
        // The lead read back must still hold its colour, with the remark entered before Next as
        // its first quotation's remark.
        JSONObject lead = call("/lead/" + id, null).getJSONObject("data");
        assertEquals("Pearl White", lead.getJSONObject("interestedcolor").getString("color"));
        assertEquals("Quote by mail", lead.getJSONArray("quotations").getJSONObject(0).getString("remark"));
    }

    @Test
    public void theTestDriveAskedFromARegisteredLeadsCardIsStored() throws Exception {
        // registered as registration's last step sends it: a history with no test drive in it
        String lead = "/lead/" + ServiceStart.createLead("Tara", "9811100031").getInt("id");
        // Both leads get the same history row and status change; the first is then answered No and
        // the second Yes.
        call(lead + "/createleadhistory", "response_type=registration_comment&lead_status=hot");
        call(lead + "/changestatus", "lead_status=REGISTERED");
        String given = "/lead/" + ServiceStart.createLead("Ravi", "9811100032").getInt("id");
        call(given + "/createleadhistory", "response_type=registration_comment&lead_status=hot");
        call(given + "/changestatus", "lead_status=REGISTERED");
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        openDrawerItem(R.id.hot_lead);
        AlertDialog dialog = openTestDrive("Tara Test");
        tap(dialog.findViewById(R.id.noTestDriveRadioButton));
        ((Spinner) dialog.findViewById(R.id.testDriveNoReasonSpinner)).setSelection(3);
        // The dialog's positive button sends the answer.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(null);
        // The answer is read as the lead's history row at index 2.
        JSONObject answer = call(lead, null).getJSONObject("data").getJSONArray("history").getJSONObject(2);
        assertEquals("test_drive", answer.getString("response_type"));
        assertEquals("Vehicle not available", answer.getString("not_done_reason"));
        // asked again, the stored "not given" shows No and its reason
        dialog = openTestDrive("Tara Test");
        assertTrue(((RadioButton) dialog.findViewById(R.id.noTestDriveRadioButton)).isChecked());
        Spinner reason = (Spinner) dialog.findViewById(R.id.testDriveNoReasonSpinner);
        // isShown is checked so that a hidden reason spinner fails the check even if it still
        // holds the item.
        assertEquals("Vehicle not available", reason.isShown() ? reason.getSelectedItem() : null);
        // given: no car list is offered until Yes is tapped, which loads it
        dialog = openTestDrive("Ravi Test");
        Spinner car = (Spinner) dialog.findViewById(R.id.carUsedTestDriveSpinner);
        // isShown is false while the spinner or any parent of it is hidden.
        assertFalse(car.isShown());
        tap(dialog.findViewById(R.id.yesTestDriveRadioButton));
        // Yes starts the car list load, which settle waits for before position 1 is chosen.
        settle(null);
        car.setSelection(1);
        tap(dialog.findViewById(R.id.whenTestDriveEditText));
        assertTrue(ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        // The date dialog's positive button accepts its initial date.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText("Ravi Kumar");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        settle(null);
        answer = call(given, null).getJSONObject("data").getJSONArray("history").getJSONObject(2);
        // A given test drive is stored with status 1, the typed name as whom, and the picked car
        // inside the response JSON.
        assertEquals("1", answer.getString("status"));
        assertEquals("Ravi Kumar", answer.getString("whom"));
        assertEquals(car.getItemAtPosition(1), new JSONObject(answer.getString("response")).getString("car_used"));
    }

    @Test
    public void theStepSixHeaderOpensStepSixWithTheLeadsCustomer() throws Exception {
        ServiceStart.createLead("Sixth", "9811100071");
        main = (AppCompatActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        openDrawerItem(R.id.epr);
        tap(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Sixth Test").findViewById(R.id.prospectSheetButton));
        settle(Step1LeadRegistrationFragment.class);
        // The step 6 header on step 1 jumps straight to step 6.
        tap(main.findViewById(R.id.step6LinearLayout));
        settle(Step6LeadRegistrationFragment.class);
        // Step 6 shows the lead's stored name.
        assertEquals("Sixth Test", text(main.findViewById(R.id.customerNameTextView)));
    }

    @Test
    public void theNewLeadFormsTimeDialogComesBackWhenThePhoneIsTurned() throws Exception {
        openTheNewLeadForm();
        main.findViewById(R.id.slotTimeEditText).performClick();
        // Waits for the time dialog before recording which one it is.
        assertTrue(ServiceStart.settle(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog));
        Dialog before = ShadowDialog.getLatestDialog();
        // turned, the phone makes the activity and its open time dialog again
        main.recreate();
        // No particular fragment is awaited here, only the recreated activity's pending work.
        ServiceStart.settleRequests();
        Dialog after = ShadowDialog.getLatestDialog();
        // A different, showing TimePickerDialog shows that the dialog was rebuilt with the
        // activity rather than left over from before.
        assertTrue(after != before && after instanceof TimePickerDialog && after.isShowing());
    }

    /** The test drive dialog, from the menu of the card with this name. */
    private AlertDialog openTestDrive(String name) throws Exception {
        // The latest dialog is remembered so that the wait below accepts only a dialog opened
        // after it.
        final Dialog before = ShadowDialog.getLatestDialog();
        tap(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, name).findViewById(R.id.optionsImageButton));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the test-drive item, as a click on that
        // menu entry would call it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.testDriveImageButton));
        // Waits for a new AlertDialog; the earlier one is excluded by identity even if it is an
        // AlertDialog.
        assertTrue(ServiceStart.settle(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMobileAlreadyOnAnOpenLeadIsNotSavedAgain() throws Exception {
        // A lead with this mobile already exists before the form is filled with the same number.
        ServiceStart.createLead("Kiran", "9822200011");
        openTheNewLeadForm();
        fillNewLead("Kiran Rao", "9822200011", null);
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing AlertDialog among those shown; found stays null, and the next
            // line throws, if none is showing.
            found = dialog.isShowing() && dialog instanceof AlertDialog ? (AlertDialog) dialog : found;
        }
        assertEquals("Case already being handled by Ravi Kumar.", text(found.findViewById(android.R.id.message)));
        // After the notice is accepted, Next on the form flags the contact field instead of
        // saving.
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(null);
        main.findViewById(R.id.nextButton).performClick();
        settle(null);
        // getError is null when no error is set; String.valueOf turns that into "null", which
        // fails the check.
        assertEquals("Enter contact", String.valueOf(((EditText) main.findViewById(R.id.contactNoEditText)).getError()));

        openDrawerItem(R.id.epr);
        // row returns null when no row matches: the existing lead is listed and the new one was
        // not saved.
        assertNotNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Kiran Test"));
        assertNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Mr. Kiran Rao"));
    }

    @Test
    public void theModelFilterNarrowsTheEprListToLeadsForThatModel() throws Exception {
        ServiceStart.createLead("Filter", "9833300022");
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        openDrawerItem(R.id.epr);
        // The test lead is listed before the filter and gone once Kanto is switched on.
        assertNotNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Filter Test"));
        switchModelFilter("Kanto");
        assertNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Filter Test"));
        // the filter screen opens again with Kanto on: off with it, on with Tessa
        switchModelFilter("Kanto", "Tessa");
        // With Kanto off and Tessa on, the lead is listed again.
        assertNotNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Filter Test"));
    }

    @Test
    public void registrationStoresTheAddressAndReadsTheExistingCarBackAsPicked() throws Exception {
        createLeadFromTheHomeTile("Tarun Das", "9855500461", null);
        main.findViewById(R.id.regsiter).performClick();
        settle(Step1LeadRegistrationFragment.class);
        ((EditText) main.findViewById(R.id.addressEditText1)).setText("12 Lake Road");
        // The locality field starts LocationListFragment for a result. The test peeks at that
        // Intent, builds the activity from it itself and hands its result back with receiveResult.
        main.findViewById(R.id.locationEditText).performClick();
        Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity localities = Robolectric.buildActivity(LocationListFragment.class, open).setup().get();
        settle(null);
        // The first listed locality is picked, and the service's copy of it is checked below.
        tap(((RecyclerView) localities.findViewById(R.id.recycler_view)).getChildAt(0));
        shadowOf(main).receiveResult(open, shadowOf(localities).getResultCode(), shadowOf(localities).getResultIntent());
        tap(main.findViewById(R.id.individualRadioButton));
        tap(main.findViewById(R.id.salariedRadioButton));
        // Next runs inside ServiceStart.openBeforeItsAnswers, so step 2 opens before the service's
        // answers reach it.
        ServiceStart.openBeforeItsAnswers(() -> tap(main.findViewById(R.id.nextButton)));
        settle(Step2LeadRegistrationFragment.class);
        pick(R.id.variantColorSpinner, "Pearl White");
        tap(main.findViewById(R.id.noTestDriveRadioButton));
        pick(R.id.testDriveNoReasonSpinner, "Customer short of time");
        tap(main.findViewById(R.id.noQuoteRadioButton));
        tap(main.findViewById(R.id.noInCompetitionRadioButton));
        tap(main.findViewById(R.id.noFirstTimeBuyerRadioButton));
        // Waits for the requests started by the answers above before the existing-car spinners are
        // picked.
        settle(null);
        pick(R.id.brandSpinner, "Kestrel");
        pick(R.id.modelExistingSpinner, "Strato");
        // Brand, model and year of the existing car, each picked by its shown text.
        pick(R.id.makeYearSpinner, "2018");
        tap(main.findViewById(R.id.nextButton));
        settle(Step3LeadRegistrationFragment.class);
        // Step 3 names the existing car by brand and model.
        assertEquals("Kestrel Strato", text(main.findViewById(R.id.carNameExistingTextView)));

        JSONObject lead = new JSONObject(ServiceStart.call(CONSULTANT, "/lead/search?searchby=phone&search=9855500461", null, null))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("12 Lake Road", lead.getJSONObject("address").getString("line1"));
        assertEquals("Baner", lead.getJSONObject("address").getJSONObject("locality").getString("locality"));
        // optInt gives 0 when old_vehicle_id is missing, so a missing id also fails this check.
        assertEquals(5, lead.optInt("old_vehicle_id"));
    }

    @Test
    public void registrationStep2ReopenedWithAStoredExistingCarGoesOnAndKeepsIt() throws Exception {
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        // a lead whose existing car, a Kestrel Strato (model 5) of 2016, is stored
        String id = call("/groupedlead/store", "first_name=Omkar&last_name=Shah&lead_source=1&phone[]=9811100051&phone_type[]=Mobile"
                + "&variant[]=1&color_id[]=1&city_id=1&locality_id=3&is_existing_vehicle=1&old_vehicle_id=5&old_vehicle_make_year=2016")
                .getJSONArray("data").getJSONObject(0).getString("id");
        openDrawerItem(R.id.epr);
        tap(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Omkar Shah").findViewById(R.id.prospectSheetButton));
        settle(Step1LeadRegistrationFragment.class);
        tap(main.findViewById(R.id.individualRadioButton));
        tap(main.findViewById(R.id.salariedRadioButton));
        tap(main.findViewById(R.id.nextButton));
        settle(Step2LeadRegistrationFragment.class);
        // Step 2 opens with the stored brand and model already selected.
        assertEquals("Kestrel", String.valueOf(((Spinner) main.findViewById(R.id.brandSpinner)).getSelectedItem()));
        assertEquals("Strato", String.valueOf(((Spinner) main.findViewById(R.id.modelExistingSpinner)).getSelectedItem()));
        tap(main.findViewById(R.id.noTestDriveRadioButton));
        pick(R.id.testDriveNoReasonSpinner, "Customer short of time");
        tap(main.findViewById(R.id.noQuoteRadioButton));
        tap(main.findViewById(R.id.noInCompetitionRadioButton));
        // Next has to succeed with the stored car left as it is.
        tap(main.findViewById(R.id.nextButton));
        settle(Step3LeadRegistrationFragment.class);
        // settle does not fail by itself, so this check is what proves that step 3 was reached.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Step3LeadRegistrationFragment);
        assertEquals(5, call("/lead/" + id, null).getJSONObject("data").getInt("old_vehicle_id"));
    }

    @Test
    public void theSortPanelOrdersTheListByEachField() throws Exception {
        // more than a page of leads (the list shows 20 at a time), then two made a second apart
        for (int i = 0; i < 23; i++) {
            // Mobiles run from "9866600110" to "9866600132", clear of the two leads below.
            ServiceStart.createLead("Page" + i, "98666001" + (10 + i));
        }
        // made a second apart, and the older one changed last: hot, the newer cold
        String older = ServiceStart.createLead("Aac", "9866600011").getString("id");
        // Each pause is just over a second, so each later step falls in a later second than the
        // one before.
        Thread.sleep(1100);
        // The newer lead is made cold at once; the older one is made hot only after it.
        ServiceStart.call(CONSULTANT, "/lead/" + ServiceStart.createLead("Aab", "9866600022").getString("id"), FORM, "lead_state=cold");
        Thread.sleep(1100);
        ServiceStart.call(CONSULTANT, "/lead/" + older, FORM, "lead_state=hot");
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        openDrawerItem(R.id.epr);
        // All leads held for the consultant are read at once (count=1000), so that rows can be
        // mapped back to their service records.
        JSONArray held = new JSONObject(ServiceStart.call(CONSULTANT, "/lead?count=1000", null, null)).getJSONObject("data").getJSONArray("data");
        // each row's lead by its mobile; a mobile on more than one lead names none
        Map<String, JSONObject> byMobile = new HashMap<>();
        for (int i = 0; i < held.length(); i++) {
            // optJSONObject gives null for a lead without a phone, which is then keyed as "N/a".
            JSONObject phone = held.getJSONObject(i).getJSONArray("phone_numbers").optJSONObject(0);
            String mobile = phone == null ? "N/a" : phone.getString("phone_number");
            // A second lead with the same mobile replaces the entry with null, and any later one
            // keeps it null because containsKey stays true; rows with such a mobile are skipped
            // below.
            byMobile.put(mobile, byMobile.containsKey(mobile) ? null : held.getJSONObject(i));
        }
        // The panel's sort fields in resource order; sortKey depends on that order: 0 enquiry
        // time, 1 name, 2 next follow-up, 3 lead type.
        String[] fields = main.getResources().getStringArray(R.array.listing_sort_by_keys);
        for (int f = 0; f < fields.length; f++) {
            main.findViewById(R.id.sortButton).performClick();
            // Each field is picked by its shown text in the sort panel.
            pick(R.id.sort_by_s, fields[f]);
            main.findViewById(R.id.sortOkButton).performClick();
            settle(LeadListingFragment.class);
            RecyclerView list = (RecyclerView) main.findViewById(R.id.leadListingRecycleView);
            // the first page's rows, not the last page's few
            assertEquals(fields[f], 20, list.getAdapter().getItemCount());
            String before = null;
            for (int at = 0, rows = list.getAdapter().getItemCount(); at < rows; at++) {
                // Each position is scrolled to and laid out before its row is read, since
                // findViewByPosition would return null otherwise.
                list.scrollToPosition(at);
                shadowOf(Looper.getMainLooper()).idle();
                JSONObject lead = byMobile.get(text(list.getLayoutManager().findViewByPosition(at).findViewById(R.id.leadMobileTextView)));
                // Rows whose mobile maps to no single lead are skipped and leave before unchanged.
                if (lead == null) {
                    continue;
                }
                // Each key is compared with the previous row's. For field 0 it must not be
                // greater, compared case-sensitively. For the others it must not be smaller,
                // ignoring case, so "aab" then "Aac" passes.
                String key = sortKey(lead, f);
                // the newest enquiry first; names, next follow-ups and lead types A to Z
                assertTrue(fields[f] + ": " + before + " then " + key, before == null || (f == 0 ? before.compareTo(key) >= 0 : before.compareToIgnoreCase(key) <= 0));
                before = key;
            }
        }
        // the list opened again, Search, Name, OK: the lead is found
        openDrawerItem(R.id.epr);
        // The list's search panel: a field, a term, then OK.
        tap(main.findViewById(R.id.searchButton));
        pick(R.id.search_by_s, "Name");
        ((EditText) main.findViewById(R.id.search_term)).setText("Aac");
        tap(main.findViewById(R.id.searchOkButton));
        settle(LeadListingFragment.class);
        // The search by name finds the lead whose first name was typed.
        assertNotNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Aac Test"));
    }

    /** What the service holds of a lead for a sort field: enquiry time, name, next follow-up due, lead type. */
    private static String sortKey(JSONObject lead, int field) throws Exception {
        // Empty when the lead has no open action, so such leads sort as an empty string under
        // field 2.
        String due = "";
        JSONArray actions = lead.getJSONObject("workflow").getJSONArray("action");
        for (int i = 0; i < actions.length(); i++) {
            due = actions.getJSONObject(i).getInt("status") == 1 ? actions.getJSONObject(i).getString("due_date") : due;
        }
        // due holds the date of the last action with status 1: for actions with statuses 0 then 1,
        // the second's date is used. Any field above 2 falls through to lead_state.
        return field == 0 ? lead.optString("created_on") : field == 1 ? lead.optString("first_name") + lead.optString("last_name")
                : field == 2 ? due : lead.optString("lead_state");
    }

    /** Filter, Model, a tap on the switch of each model named, Apply. */
    private void switchModelFilter(String... models) throws Exception {
        main.findViewById(R.id.filterButton).performClick();
        settle(SearchFilterDetailFragment.class);
        tap(row(R.id.searchFilterRecycleView, R.id.filterByItem, "Model"));
        settle(null);
        for (String model : models) {
            // The tap goes to the switch inside the row; a model named twice would be switched
            // back.
            tap(row(R.id.searchModelFilterRecycleView, R.id.productNameSwitchCompat, model).findViewById(R.id.productNameSwitchCompat));
        }
        // Apply returns to the lead list with the filter in force.
        main.findViewById(R.id.applyButton).performClick();
        settle(LeadListingFragment.class);
    }

    /** Registration steps 1 and 2 as a user fills them (the colour picked, if one is given), on to step 4. */
    private void fillRegistrationUpToStep4(String colour) throws Exception {
        main.findViewById(R.id.individualRadioButton).performClick();
        main.findViewById(R.id.salariedRadioButton).performClick();
        // Next runs inside openBeforeItsAnswers, so step 2 opens before the service has answered.
        ServiceStart.openBeforeItsAnswers(() -> main.findViewById(R.id.nextButton).performClick());
        settle(Step2LeadRegistrationFragment.class);
        if (colour != null) {
            pick(R.id.variantColorSpinner, colour);
        }
        main.findViewById(R.id.noTestDriveRadioButton).performClick();
        pick(R.id.testDriveNoReasonSpinner, "Customer short of time");
        main.findViewById(R.id.noQuoteRadioButton).performClick();
        main.findViewById(R.id.noInCompetitionRadioButton).performClick();
        // This path answers Yes to first-time buyer, while the tests that answer No go on to pick
        // an existing car.
        main.findViewById(R.id.yesFirstTimeBuyerRadioButton).performClick();
        main.findViewById(R.id.nextButton).performClick();
        settle(Step4LeadRegistrationFragment.class);
    }

    /** Signed in as the sales consultant, the home screen's Create lead tile. */
    private void openTheNewLeadForm() throws Exception {
        // Signs in as the consultant, then taps the Create lead tile inside openBeforeItsAnswers.
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        ServiceStart.openBeforeItsAnswers(() -> main.findViewById(R.id.createlead).performClick());
        settle(CreateLeadUserFragment.class);
    }

    private void createLeadFromTheHomeTile(String name, String mobile, String otherLocality) throws Exception {
        openTheNewLeadForm();
        fillNewLead(name, mobile, otherLocality);
        main.findViewById(R.id.nextButton).performClick();
        // The second form screen is awaited; it shows the saved lead.
        settle(CreateLeadUserFragment2.class);
    }

    /**
     * Fills the form as a user does: car, name, source, city, locality (from its list, or typed
     * under Others, picked after a listed one, when one is given), follow-up, mobile.
     */
    private void fillNewLead(String name, String mobile, String otherLocality) throws Exception {
        pick(R.id.modelSpinner, "Tessa");
        pick(R.id.engineSpinner, "Petrol");
        pick(R.id.variantSpinner, "Tessa LX");
        ((EditText) main.findViewById(R.id.nameEditText)).setText(name);
        main.findViewById(R.id.walkInRadioButton).performClick();
        pick(R.id.sourceOfInformationSpinner, "Hoarding");
        AutoCompleteTextView city = (AutoCompleteTextView) main.findViewById(R.id.cityEditText);
        // A prefix is typed, then the first completion is taken, as a user picks from the
        // drop-down; the settles let the city list arrive first.
        city.setText("Pun");
        settle(null);
        city.setListSelection(0);
        city.performCompletion();
        settle(null);
        // Others is picked after a listed locality, as a user changing their mind does
        for (int round = otherLocality == null ? 1 : 0; round < 2; round++) {
            // With no locality to type, round starts at 1 and runs once, tapping the second listed
            // locality. With one, round 0 taps the second listed locality, then round 1 filters by
            // "Others" and taps the first match.
            main.findViewById(R.id.locationEditText).performClick();
            Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
            Activity localities = Robolectric.buildActivity(LocationListFragment.class, open).setup().get();
            settle(null);
            boolean others = otherLocality != null && round == 1;
            if (others) {
                ((EditText) localities.findViewById(R.id.locationEditText)).setText("Others");
                settle(null);
            }
            // Index 1 on a listed pass and 0 on the Others pass, counted among the list's child
            // views that are currently laid out.
            tap(((RecyclerView) localities.findViewById(R.id.recycler_view)).getChildAt(others ? 0 : 1));
            // The locality screen's result is delivered to main as the system would deliver it on
            // return.
            shadowOf(main).receiveResult(open, shadowOf(localities).getResultCode(), shadowOf(localities).getResultIntent());
        }
        if (otherLocality != null) {
            ((EditText) main.findViewById(R.id.otherEditText)).setText(otherLocality);
        }
        main.findViewById(R.id.callRadioButton).performClick();
        ((EditText) main.findViewById(R.id.contactNoEditText)).setText(mobile);
        // The wait after the mobile lets any check made on it finish, such as the duplicate notice
        // that the mobile test expects.
        settle(null);
    }

    /** A form POST (a GET when form is null) to the service as the sales consultant; its answer. */
    private static JSONObject call(String path, String form) throws Exception {
        // The answer text is parsed as one JSON object, so an answer that is not JSON throws.
        return new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", path, "application/x-www-form-urlencoded", form));
    }

    private void openDrawerItem(int itemId) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_main_view)).getMenu().performIdentifierAction(itemId, 0);
        // Every drawer item used here opens the lead list, which is waited for.
        settle(LeadListingFragment.class);
    }

    /** The row of the list whose text view shows this text (scrolled to, as a user does), or null. */
    private View row(int listId, int textViewId, String text) {
        // Matches a row's text exactly, through ServiceStart.rowWhere.
        return ServiceStart.rowWhere((RecyclerView) main.findViewById(listId), row -> text.equals(text(row.findViewById(textViewId))));
    }

    private void pick(int spinnerId, String item) throws Exception {
        ServiceStart.pick((Spinner) main.findViewById(spinnerId), item);
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Runs the looper until the app's requests have finished (and the screen shown is of the class given). */
    private void settle(final Class<? extends Fragment> screen) throws Exception {
        // The app's AsyncTasks share this pool, so an idle pool means no request is in flight.
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The result of ServiceStart.settle is not checked here, so a screen that never appears
        // shows up in the steps that follow.
        ServiceStart.settle(new Callable<Boolean>() {
            private int quietRounds;

            public Boolean call() {
                boolean shown = screen == null || screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
                // Six quiet polls in a row are needed, and any busy or wrong-screen poll resets
                // the count to zero.
                quietRounds = shown && requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quietRounds + 1 : 0;
                return quietRounds > 5;
            }
        });
    }

    /** A finger tap on a view in a list row (the lists react to touches, not to clicks) or on a screen, scrolled to first. */
    private static void tap(View target) {
        // Scrolls the target into view first, so that the location read below is current.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        View list = target;
        // Climbs to the nearest RecyclerView ancestor, or to the topmost View when there is none;
        // that view then receives the events.
        while (!(list instanceof RecyclerView) && list.getParent() instanceof View) {
            list = (View) list.getParent();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        // Coordinates are relative to that ancestor: a target at window (300, 540), sized 100 by
        // 40, inside a list at (0, 200) is touched at (350, 360).
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 50 ms between down and up keeps this a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click work the list posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aModelFoundThroughTheFiltersSearchIsTheOneFilteredBy() throws Exception {
        ServiceStart.createLead("Searched", "9833300033");
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        openDrawerItem(R.id.epr);
        main.findViewById(R.id.filterButton).performClick();
        settle(SearchFilterDetailFragment.class);
        tap(row(R.id.searchFilterRecycleView, R.id.filterByItem, "Model"));
        settle(null);
        // the list narrowed to Kanto by its search, then Kanto switched on: the Tessa lead goes
        ((android.support.v7.widget.SearchView) main.findViewById(R.id.searchView)).setQuery("Kan", false);
        // The search narrows the model list first, and the switch is then found among the narrowed
        // rows.
        settle(null);
        tap(row(R.id.searchModelFilterRecycleView, R.id.productNameSwitchCompat, "Kanto").findViewById(R.id.productNameSwitchCompat));
        main.findViewById(R.id.applyButton).performClick();
        settle(LeadListingFragment.class);
        assertNull(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Searched Test"));
    }

    @Test
    public void aLocalityTypedBeforeTheListArrivesIsStillPicked() throws Exception {
        openTheNewLeadForm();
        AutoCompleteTextView city = (AutoCompleteTextView) main.findViewById(R.id.cityEditText);
        city.setText("Pun");
        settle(null);
        city.setListSelection(0);
        city.performCompletion();
        settle(null);
        main.findViewById(R.id.locationEditText).performClick();
        final Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
        // A one-element holder, since the lambda has to assign the activity it builds.
        final Activity[] localities = new Activity[1];
        // typed as the screen opens, before the service has sent its localities
        ServiceStart.openBeforeItsAnswers(() -> {
            localities[0] = Robolectric.buildActivity(LocationListFragment.class, open).setup().get();
            ((EditText) localities[0].findViewById(R.id.locationEditText)).setText("Ban");
        });
        // Waits for the localities to arrive after the early typing.
        settle(null);
        ((EditText) localities[0].findViewById(R.id.locationEditText)).setText("Baner");
        // The full name, typed after the list has arrived, filters it so that the first row is the
        // wanted locality.
        settle(null);
        tap(((RecyclerView) localities[0].findViewById(R.id.recycler_view)).getChildAt(0));
        shadowOf(main).receiveResult(open, shadowOf(localities[0]).getResultCode(), shadowOf(localities[0]).getResultIntent());
        // The picked locality is written back into the form's field.
        assertEquals("Baner", text(main.findViewById(R.id.locationEditText)));
    }

    @Test
    public void registrationStep3ShowsAStoredExchangeWithItsTyreLife() throws Exception {
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        // a lead with its existing car and the exchange valued for it, tyre life included
        String id = call("/groupedlead/store", "first_name=Nisha&last_name=Rao&lead_source=1&phone[]=9811100061&phone_type[]=Mobile"
                + "&variant[]=1&color_id[]=1&city_id=1&locality_id=3&is_existing_vehicle=1&old_vehicle_id=5&old_vehicle_make_year=2016"
                + "&is_exchange=1").getJSONArray("data").getJSONObject(0).getString("id");
        // Stores the old car's valuation for the lead through the service, including the expected
        // price that step 3 should show.
        call("/product/old/create", "lead_id=" + id + "&model_year=2016&milage=30000&tyre_life=60&expected_price=350000");
        openDrawerItem(R.id.epr);
        tap(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Nisha Rao").findViewById(R.id.prospectSheetButton));
        settle(Step1LeadRegistrationFragment.class);
        tap(main.findViewById(R.id.individualRadioButton));
        tap(main.findViewById(R.id.salariedRadioButton));
        tap(main.findViewById(R.id.nextButton));
        settle(Step2LeadRegistrationFragment.class);
        tap(main.findViewById(R.id.noTestDriveRadioButton));
        pick(R.id.testDriveNoReasonSpinner, "Customer short of time");
        tap(main.findViewById(R.id.noQuoteRadioButton));
        tap(main.findViewById(R.id.noInCompetitionRadioButton));
        tap(main.findViewById(R.id.nextButton));
        settle(Step3LeadRegistrationFragment.class);
        // Step 3's expected price field shows the stored value.
        assertEquals("350000", text(main.findViewById(R.id.expectedPriceEditText)));
    }
}
