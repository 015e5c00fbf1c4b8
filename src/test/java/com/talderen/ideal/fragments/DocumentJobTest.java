/*
 * Drives the app's document-sharing screens under Robolectric and checks what comes out: the
 * success toast, the rows added to the stub service's document_sends store, or the Intent handed
 * to the messaging app. Each test first signs in through ServiceStart, which sets the main field
 * that every helper reads, so signIn must run before any helper. A flow reaches the document
 * picker either from the dashboard's brochure tile or through shareFromTheLeadList. It then moves
 * from screen to screen by synthetic touches and clicks. After each step it calls settle, so that
 * background AsyncTask requests finish and the expected fragment is on top before the next lookup.
 */
package com.talderen.ideal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.ServiceStart;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentJobTest {

    /**
     * The signed-in activity, null until signIn runs; helpers that read it throw a
     * NullPointerException if called before that.
     */
    private AppCompatActivity main;

    @Test
    public void brochureTileSendsThePickedDocumentBySmsToThePickedLead() throws Exception {
        ServiceStart.createLead("Ravi Sharma", "9822200011");
        signIn();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // The count is taken before the flow so that the checks below look only at the row this
        // share adds, whatever earlier tests left in the store.
        int before = sends().size();
        main.findViewById(R.id.brochure).performClick();
        settle(SendDocumentFragment.class);
        main.findViewById(R.id.smsButton).performClick();
        settle(SelectDocumentFragment.class);
        tap(row(R.id.documentListRecycleView, R.id.documentTitleTextView, "Price List"));
        main.findViewById(R.id.proceedButton).performClick();
        settle(LeadListingFragment.class);
        // Leads on this list are picked by a long press, held past the long-press time, rather
        // than by a tap.
        longPress(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, "Ravi Sharma Test"));
        main.findViewById(R.id.sendButton).performClick();
        settle(DashBoardFragment.class);

        assertEquals("Document Shared Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, sends().size());
        JSONObject sent = sends().get(before);
        // Document ids go to the service with a comma after each id, so a single picked document
        // yields its id and one trailing comma.
        assertEquals("3,", sent.getString("document_ids"));
        assertEquals("9822200011", sent.getString("sendsms"));
    }

    @Test
    public void sharingAnEmaillessLeadByEmailAsksForTheAddressAndSendsToIt() throws Exception {
        ServiceStart.createLead("Meera Joshi", "9833300022");
        signIn();
        int before = sends().size();
        shareFromTheLeadList("Meera Joshi Test", R.id.emailButton);
        tap(row(R.id.documentListRecycleView, R.id.documentTitleTextView, "Tessa Brochure"));
        tap(row(R.id.documentListRecycleView, R.id.documentTitleTextView, "Kanto Brochure"));
        main.findViewById(R.id.proceedButton).performClick();
        // A null screen, because the email prompt opens as a dialog over the picker rather than as
        // a new fragment; settle then only waits for requests to end.
        settle(null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.emailID_text)).setText("meera@mail.example");
        ask.findViewById(R.id.okTextView).performClick();
        settle(DashBoardFragment.class);

        assertEquals("Document Shared Successfully", ShadowToast.getTextOfLatestToast());
        JSONObject sent = sends().get(before);
        // Both picked documents are sent, each id followed by a comma.
        assertEquals("1,2,", sent.getString("document_ids"));
        assertEquals("meera@mail.example", sent.getString("sendemail"));
    }

    @Test
    public void sharingByWhatsAppOpensWhatsAppWithTheLinksAndNoDocumentIsRefused() throws Exception {
        ServiceStart.createLead("Kiran Rao", "9855500044");
        signIn();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        int before = sends().size();
        shareFromTheLeadList("Kiran Rao Test", R.id.whatsappButton);
        // Proceed with nothing picked is refused with a toast, and the same picker is then used
        // for the second attempt below.
        main.findViewById(R.id.proceedButton).performClick();
        settle(null);
        assertEquals("Please select at least one document", ShadowToast.getTextOfLatestToast());

        tap(row(R.id.documentListRecycleView, R.id.documentTitleTextView, "Price List"));
        main.findViewById(R.id.proceedButton).performClick();
        settle(null);
        // getNextStartedActivity returns the Intent the app asked to start without launching
        // anything, or null when none was started.
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertNotNull(whatsApp);
        assertEquals(Intent.ACTION_SENDTO, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("smsto:9855500044", whatsApp.getDataString());
        String text = whatsApp.getStringExtra(Intent.EXTRA_TEXT);
        // The message holds each document's title, a newline, then a file link built from the
        // ideal.service.url system property.
        assertTrue(text, text.contains("Price List\n" + System.getProperty("ideal.service.url")
                + "/file?fileloc=/documents/price-list.pdf"));
        // A share through the external app adds no row to the service's send store.
        assertEquals(before, sends().size());
    }

    private void signIn() throws Exception {
        // Every other helper depends on the activity stored here.
        main = (AppCompatActivity) ServiceStart.signIn("consultant@dealer.example", "Consult@123");
    }

    /** The lead list (EPR), a long press on the lead, the Share menu item, then a channel. */
    private void shareFromTheLeadList(String lead, int channel) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_main_view)).getMenu().performIdentifierAction(R.id.epr, 0);
        // The drawer item loads the lead list into content_frame, and rows are searched only after
        // settle sees it there.
        settle(LeadListingFragment.class);
        longPress(row(R.id.leadListingRecycleView, R.id.leadFullNameTextView, lead));
        LeadListingFragment list = (LeadListingFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Checked after the long press, when a lead is selected on the list.
        assertTrue(list.getMenu().findItem(R.id.share).isVisible());
        list.getMenu().performIdentifierAction(R.id.share, 0);
        settle(SendDocumentFragment.class);
        main.findViewById(channel).performClick();
        settle(SelectDocumentFragment.class);
    }

    /** What the service holds of the documents sent (its document_sends rows). */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> sends() throws Exception {
        // Reflection reads the private static service field of ServiceStart, then that object's
        // store field, then calls its private all(String) method. A renamed field or method there
        // throws NoSuchFieldException or NoSuchMethodException here.
        Field service = ServiceStart.class.getDeclaredField("service");
        service.setAccessible(true);
        Object stub = service.get(null);
        Field store = stub.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object rows = store.get(stub);
        Method all = rows.getClass().getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        // The cast is unchecked, hence the suppression above; each element is one stored send as a
        // JSONObject.
        return (List<JSONObject>) all.invoke(rows, "document_sends");
    }

    /** The row of the list whose text view shows this text (scrolled to, as a user does). */
    private View row(int listId, int textViewId, String text) {
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        // Collects the text of every row seen, so that a failed search reports what the list did
        // show.
        String seen = "";
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            // Rows are recycled, so each position is scrolled to and the main looper idled until
            // layout runs; findViewByPosition is null for a position that is not laid out.
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(at);
            if (row != null) {
                String shown = ((TextView) row.findViewById(textViewId)).getText().toString();
                if (text.equals(shown)) {
                    return row;
                }
                seen += " | " + shown;
            }
        }
        // A missing row fails the test at once instead of returning null. The message lists what
        // was seen, e.g. "no row shows X, only | A | B".
        throw new AssertionError("no row shows " + text + ", only" + seen);
    }

    /** Runs the looper until the app's requests have finished (and the screen shown is of the class given). */
    private void settle(final Class<? extends Fragment> screen) throws Exception {
        // The app's AsyncTasks run on this shared pool, so no active thread and an empty queue
        // mean no request is in flight.
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        assertTrue("not shown: " + screen, ServiceStart.settle(new Callable<Boolean>() {
            private int quietRounds;

            public Boolean call() {
                // A null screen skips the fragment check, for steps that end in a dialog or stay
                // on the same screen.
                boolean shown = screen == null || screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
                // Counts consecutive quiet polls: a poll with the right screen and an idle pool
                // adds one, and any other poll resets the count to zero. The condition holds only
                // after six quiet polls in a row, so a request queued between polls restarts the
                // count.
                quietRounds = shown && requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quietRounds + 1 : 0;
                return quietRounds > 5;
            }
        }));
    }

    /** A finger on a list row: held past the long-press time when hold is set. */
    private static void touch(View row, long hold) {
        // The row's direct parent must be the RecyclerView, so this works on a row view itself,
        // not on a view inside it.
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getWidth() / 2f;
        // Coordinates are in the list's space: x is the row's horizontal centre, and y is its
        // vertical centre offset by its top, so a row at top 120 with height 80 is touched at y
        // 160.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold > 0) {
            // Advancing the looper clock by the hold lets the list's long-press callback fire
            // while the finger is still down; a hold of 0 skips this and makes a plain tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        }
        // The up event is stamped 50 ms plus the hold after the down, so a long press of 1000 ends
        // at t + 1050.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 + hold, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View row) {
        touch(row, 0);
    }

    private static void longPress(View row) {
        touch(row, 1000);
    }
}
