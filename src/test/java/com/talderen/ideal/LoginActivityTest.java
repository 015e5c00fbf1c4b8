/*
 * Signs users in through ServiceStart.signIn and checks the screen reached and what the sign-in
 * left on the phone and on the service. That covers the user row in the local YC_USER table, the
 * push token saved as the user's app_id, and the drawer lists for an owner and a manager. A wrong
 * password must keep LoginActivity on screen with the service's error shown as a toast.
 */
package com.talderen.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.persistance.SalesDocketDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void seededUserSignsInToTheHomeScreen() throws Exception {
        Activity shown = ServiceStart.signIn("consultant@dealer.example", "Consult@123");
        assertTrue(shown instanceof MainActivity);
        assertTrue(shown.findViewById(R.id.content_frame) != null);
        // the signed-in user is kept in the phone's user table under the service's id
        Cursor row = new SalesDocketDBHelper(shown).getReadableDatabase().rawQuery("SELECT user_id FROM YC_USER ORDER BY _id DESC", null);
        assertTrue(row.moveToFirst());
        assertEquals(new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", "/user/me", null, null)).getLong("id"), row.getLong(0));
        // the home screen registered this phone's push token with the service
        JSONObject me = new JSONObject(ServiceStart.call("consultant@dealer.example:Consult@123", "/user/me", null, null));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), me.optString("app_id", null));
        // This check is needed because if both sides were null, the equality above would still
        // pass.
        assertTrue(me.getString("app_id").length() > 0);
    }

    @Test
    public void theOwnerSeesEachOutletOnceAndTheManagerNoTree() throws Exception {
        // the manager's own phone: no owner's tree kept from an earlier sign-in
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setOwnerTreeJson(null);
        Activity manager = ServiceStart.signIn("manager@dealer.example", "Manager@123");
        // Without an owner's tree, the manager's drawer lists no designations and no outlets.
        assertEquals(0, drawerList(manager, R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(0, drawerList(manager, R.id.dealersRecyclerView).getAdapter().getItemCount());

        Activity owner = ServiceStart.signIn("admin@dealer.example", "Admin@123");
        assertEquals(2, drawerList(owner, R.id.recycler_view).getAdapter().getItemCount());
        RecyclerView outlets = drawerList(owner, R.id.dealersRecyclerView);
        // A RecyclerView creates row views only when laid out, so the list is measured and laid
        // out by hand in a 600 × 2000 area. One child then means the outlet is listed once.
        outlets.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        outlets.layout(0, 0, 600, 2000);
        assertEquals(1, outlets.getChildCount());
        assertEquals("Talderen City Motors", ((TextView) outlets.getChildAt(0).findViewById(R.id.locationTextView)).getText().toString());
    }

    /** A list of the drawer (the tree of designations, or the outlets). */
    private static RecyclerView drawerList(Activity main, int id) {
        // Both lists are searched for under the parent of nav_main_view rather than across the
        // whole activity.
        return (RecyclerView) ((View) main.findViewById(R.id.nav_main_view).getParent()).findViewById(id);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginForm() throws Exception {
        Activity shown = ServiceStart.signIn("consultant@dealer.example", "wrong");
        assertTrue(shown instanceof LoginActivity);
        assertTrue(shown.findViewById(R.id.login_button) != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
    }
}
