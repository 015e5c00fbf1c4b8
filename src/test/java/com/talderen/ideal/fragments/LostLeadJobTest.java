/*
 * Robolectric tests that drive MainActivity's lead screens by clicks and typed text, then read the
 * lead back from the service to check where its workflow ended up. Each test must call
 * leadWithFollowup first: it creates the lead and a same-day call follow-up, signs the consultant
 * in and stores the activity in main, which every screen helper needs. Screens are loaded with
 * loadChildFragment and awaited by open, which settles pending requests and polls until the
 * expected fragment class fills content_frame. Results are checked through call, workflow and
 * state, which fetch the lead as the consultant.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Losing a lead on its follow-up, finding it in the lost list, reactivating it; closing one. */
@RunWith(RobolectricTestRunner.class)
public class LostLeadJobTest {

    /**
     * Assigned only by leadWithFollowup; top and open read its fragment manager.
     */
    private MainActivity main;

    @Test
    public void leadLostToCoDealerIsListedAndReactivated() throws Exception {
        int id = leadWithFollowup("Ishaan", "9876500201");
        View v = open(LatestFollowupFragment.newInstance("" + id, "15"), "Ishaan Test");
        v.findViewById(R.id.callAlreadySpokeButton).performClick();
        v.findViewById(R.id.lostRadioButton).performClick();
        v.findViewById(R.id.coDealerRadioButton).performClick();
        ((EditText) v.findViewById(R.id.coDealerNameEditText)).setText("City Motors");
        v.findViewById(R.id.saveButton).performClick();
        // The first save has no loss reason ticked, so the lead must still be in its open state
        // EPR; only the second save, after ticking a reason, moves it to lost.
        assertEquals("a co-dealer loss needs its reason", "EPR", state(id));
        v.findViewById(R.id.gotBetterDiscountCheckBox).performClick();
        v.findViewById(R.id.saveButton).performClick();
        // Lets the save's request reach the service before the state is read.
        ServiceStart.settleRequests();
        assertEquals("lost", state(id).toLowerCase());
        assertEquals("City Motors", workflow(id).getString("lost_to_co_dealer_name"));

        // the drawer's Lost list holds it, the Warm list no more
        open(LeadListingFragment.newInstance("7", "", null, false, "", ""), "9876500201");
        // A null text makes open wait only for the listing class, so the phone's absence is
        // checked separately with shows.
        open(LeadListingFragment.newInstance("1", "", null, false, "", ""), null);
        assertFalse(shows(top(), "9876500201"));

        // the lost list row's Reactivate: remarks, lead state, a call tomorrow
        v = open(ReactivateFragment.newInstance(id + "", ""), "Ishaan Test");
        ((EditText) v.findViewById(R.id.remarksEditText)).setText("Discount matched, interested again");
        // No lead state or next action is picked yet, so this first click must leave the lead
        // lost.
        v.findViewById(R.id.reactivateButton).performClick();
        assertEquals("lost", state(id).toLowerCase());
        v.findViewById(R.id.warmRadioButton).performClick();
        v.findViewById(R.id.callRadioButton).performClick();
        v.findViewById(R.id.reactivateButton).performClick();
        // Waiting for the dashboard means the reactivation has finished before the toast and the
        // stored state are checked.
        open(DashBoardFragment.class, null);
        assertEquals("Lead reactivated", ShadowToast.getTextOfLatestToast());
        assertFalse("lost".equalsIgnoreCase(state(id)));
        JSONArray actions = workflow(id).getJSONArray("action");
        // Index 0 is the Call created by leadWithFollowup; index 1 is the call added on
        // reactivation.
        assertEquals(2, actions.length());
        assertEquals("Call", actions.getJSONObject(1).getString("action"));
        // The checks reverse: the Warm list now shows the phone and the Lost list no longer does.
        open(LeadListingFragment.newInstance("1", "", null, false, "", ""), "9876500201");
        open(LeadListingFragment.newInstance("7", "", null, false, "", ""), null);
        assertFalse(shows(top(), "9876500201"));
    }

    @Test
    public void leadClosedFromTheListPopupIsListedClosed() throws Exception {
        int id = leadWithFollowup("Jaya", "9876500202");
        // Back leaves the close screen for the one it was opened from
        open(ClosedLeadFragment.newInstance(id + "", ""), null);
        // open(HomepageFragment) below asserts where Back landed.
        main.onBackPressed();
        open(HomepageFragment.class, null);
        View v = open(ClosedLeadFragment.newInstance(id + "", ""), null);
        ((EditText) v.findViewById(R.id.otherReasonEditText)).setText("Bought elsewhere long ago");
        Spinner reason = (Spinner) v.findViewById(R.id.closedReasonSpinner);
        // Index 0 is the "Select Reason" prompt, as the last test shows, so 1 is the first real
        // reason.
        reason.setSelection(1);
        ServiceStart.frame();
        v.findViewById(R.id.saveButton).performClick();
        ServiceStart.settleRequests();
        assertEquals("closed", state(id).toLowerCase());
        // The service stores the spinner item's text itself as closed_reason.
        assertEquals(reason.getSelectedItem().toString(), workflow(id).getString("closed_reason"));
        // Passes only if the listing with this key shows the closed lead's phone.
        open(LeadListingFragment.newInstance("18", "", null, false, "", ""), "9876500202");
    }

    @Test
    public void leadClosedThroughTheModelFactoryIsClosed() throws Exception {
        int id = leadWithFollowup("Meera", "9876500205");
        // The factory form of newInstance is given a model with only the listing's id set.
        LeadMasterModel lead = new LeadMasterModel();
        lead.setLeadListingModel(new LeadListingModel());
        lead.getLeadListingModel().setId(id);
        View v = open(ClosedLeadFragment.newInstance(lead), null);
        ((EditText) v.findViewById(R.id.otherReasonEditText)).setText("Bought elsewhere long ago");
        ((Spinner) v.findViewById(R.id.closedReasonSpinner)).setSelection(1);
        ServiceStart.frame();
        v.findViewById(R.id.saveButton).performClick();
        ServiceStart.settleRequests();
        assertEquals("closed", state(id).toLowerCase());
    }

    @Test
    public void leadLostToACompetitorStoresTheModelBought() throws Exception {
        int id = leadWithFollowup("Kavya", "9876500203");
        // The load is wrapped in ServiceStart.openBeforeItsAnswers, then the following open waits
        // for the fragment like the other tests.
        ServiceStart.openBeforeItsAnswers(() -> main.loadChildFragment(LostLeadFragment.newInstance(id + "", ""), null,
                LostLeadFragment.class.getName()));
        View v = open(LostLeadFragment.class, null);
        v.findViewById(R.id.competitorRadioButton).performClick();
        ServiceStart.pick((Spinner) v.findViewById(R.id.modelSpinner), "Velora");
        ServiceStart.pick((Spinner) v.findViewById(R.id.variantSpinner), "Pico");
        ((EditText) v.findViewById(R.id.remarksEditText)).setText("Bought the rival's hatchback");
        v.findViewById(R.id.saveButton).performClick();
        open(DashBoardFragment.class, null);
        assertEquals("lost", state(id).toLowerCase());
        // optString yields "" for a missing key, so a missing product id fails as a plain mismatch
        // instead of throwing.
        assertEquals("4", workflow(id).optString("lost_to_product_id"));
    }

    /** A lead from ServiceStart.createLead with its first follow-up, a call due today; then the consultant signs in. */
    private int leadWithFollowup(String name, String phone) throws Exception {
        int id = ServiceStart.createLead(name, phone).getInt("id");
        Calendar c = Calendar.getInstance();
        // The due date is today at midnight, formatted as "yyyy-MM-dd 00:00:00"; Locale.ENGLISH
        // keeps the digits ASCII whatever the default locale.
        call("POST", "/followup/" + id + "/create", new JSONObject().put("action", "Call")
                .put("due_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime()) + " 00:00:00")
                .put("comments", ""));
        // Signing in comes after the lead exists; the returned activity is kept for every later
        // screen helper.
        main = (MainActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        return id;
    }

    private View open(Fragment screen, String text) throws Exception {
        // The fragment is tagged by its class name, and the overload below waits for that class.
        main.loadChildFragment(screen, null, screen.getClass().getName());
        return open(screen.getClass(), text);
    }

    /** Waits for the screen of that class on top, showing the text when one is given. */
    private View open(final Class<? extends Fragment> screen, final String text) throws Exception {
        // Flushes outstanding requests first; settle then polls the condition, and the assertion
        // message names the class and text awaited.
        ServiceStart.settleRequests();
        assertTrue(screen.getSimpleName() + " showing " + text, ServiceStart.settle(() -> {
            View view = top();
            return screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                    && view != null && (text == null || shows(view, text));
        }));
        return top();
    }

    private View top() {
        // Null when content_frame is empty or the fragment has no view yet.
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return top == null ? null : top.getView();
    }

    /**
     * Matches by substring on any TextView in the tree. A node returns true only if it or a
     * descendant matched and it is itself VISIBLE, so text under a GONE or INVISIBLE ancestor
     * never counts.
     */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && ((TextView) view).getText().toString().contains(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found && view.getVisibility() == View.VISIBLE;
    }

    /** The lead's status and follow-ups as the service holds them. */
    private static JSONObject workflow(int id) throws Exception {
        // Unwraps data.workflow; getJSONObject throws if either level is missing.
        return call("GET", "/lead/" + id, null).getJSONObject("data").getJSONObject("workflow");
    }

    private static String state(int id) throws Exception {
        // Compared exactly for "EPR" but lower-cased for "lost" and "closed".
        return workflow(id).getString("state");
    }

    /** The service as the consultant's app calls it. */
    private static JSONObject call(String method, String path, JSONObject body) throws Exception {
        // Credentials travel as one "user:password" string; a null body is passed through as null.
        return new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", path, "application/json",
                body == null ? null : body.toString()));
    }

    @Test
    public void closingWithTheReasonPromptStillPickedKeepsTheLeadOpen() throws Exception {
        int id = leadWithFollowup("Lata", "9876500204");
        View v = open(ClosedLeadFragment.newInstance(id + "", ""), null);
        ((EditText) v.findViewById(R.id.otherReasonEditText)).setText("Not interested any more");
        // The reason spinner stays on its prompt, so the save is refused with a toast and the lead
        // keeps state EPR.
        v.findViewById(R.id.saveButton).performClick();
        ServiceStart.settleRequests();
        assertEquals("Select Reason", ShadowToast.getTextOfLatestToast());
        assertEquals("EPR", state(id));
    }
}
