package com.talderen.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.talderen.ideal.persistance.SalesDocketDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    }

    @Test
    public void wrongPasswordStaysOnTheLoginForm() throws Exception {
        Activity shown = ServiceStart.signIn("consultant@dealer.example", "wrong");
        assertTrue(shown instanceof LoginActivity);
        assertTrue(shown.findViewById(R.id.login_button) != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
    }
}
