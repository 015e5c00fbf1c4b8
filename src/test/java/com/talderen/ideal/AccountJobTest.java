/*
 * Drives the login, forgot-password and profile screens under Robolectric against the service that
 * ServiceStart starts. Results are checked in the toast shown and in what the service's /user/me
 * returns. askForPassword walks from the login form to ForgotPasswordActivity and returns the
 * latest toast's text; the two forgot-password tests compare it with the answers for a registered
 * and an unknown address. Each wait goes through ServiceStart.settle with a condition that turns
 * true once the screen or the toast has appeared.
 */
package com.talderen.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.fragments.ProfileFragment;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's account: the login form's "Forgot password?" and the profile screen.
 * (OTP sign-in is left out: LoginActivity.getOTP is private and nothing calls it.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Test
    public void forgotPasswordSendsTheMailForARegisteredEmail() throws Exception {
        assertEquals("Mail sent", askForPassword("consultant@dealer.example"));
    }

    @Test
    public void forgotPasswordShowsTheServiceErrorForAnUnknownEmail() throws Exception {
        assertEquals("E-mail not registered.", askForPassword("nobody@dealer.example"));
    }

    @Test
    public void profileShowsTheUserAndSavesTheEdits() throws Exception {
        final MainActivity main = (MainActivity) ServiceStart.signIn("manager@dealer.example", "Manager@123");
        // Nothing in the app opens the profile (no drawer item): open it as the drawer would.
        main.loadChildFragment(ProfileFragment.newInstance(main), null, ProfileFragment.class.getName());
        // The fields below are looked up only after the update button is found, so they come from
        // the loaded profile.
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.update) != null;
            }
        });
        EditText first = (EditText) main.findViewById(R.id.firstName);
        EditText last = (EditText) main.findViewById(R.id.lastName);
        EditText phone = (EditText) main.findViewById(R.id.phoneNumber);
        // These are the manager's details as the service holds them before the edit.
        assertEquals("Meera", first.getText().toString());
        assertEquals("Shah", last.getText().toString());
        assertEquals("9000000002", phone.getText().toString());
        assertEquals("1985-09-30", ((EditText) main.findViewById(R.id.dob)).getText().toString());
        assertEquals("Female", ((EditText) main.findViewById(R.id.gender)).getText().toString());

        last.setText("Shah-Iyer");
        phone.setText("9000000022");
        // Clearing toasts first makes the settle below wait for the toast this update produces,
        // not one left from sign-in.
        ShadowToast.reset();
        main.findViewById(R.id.update).performClick();
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());

        // Reading the user back from the service shows the edits were stored there. The untouched
        // first name must come back unchanged.
        JSONObject me = me("manager@dealer.example:Manager@123");
        assertEquals("Meera", me.getString("first_name"));
        assertEquals("Shah-Iyer", me.getString("last_name"));
        assertEquals("9000000022", me.getString("phone"));
    }

    /** From the login form, "Forgot password?" → the reset form: types the email, submits, returns the message shown. */
    private static String askForPassword(String address) throws Exception {
        ServiceStart.start();
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setPassword("");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.forgot_text) != null;
            }
        });
        login.findViewById(R.id.forgot_text).performClick();
        // Robolectric records a started activity instead of running it, so the test takes the
        // intent from the shadow and checks that the login screen finished.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The reset screen is built from that same intent, so any extras the login screen put in
        // it reach the reset screen.
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.emailreset_text)).setText(address);
        ShadowToast.reset();
        forgot.findViewById(R.id.submit_button).performClick();
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the service's GET /user/me returns now for the given "email:password". */
    private static JSONObject me(String credentials) throws Exception {
        return new JSONObject(ServiceStart.call(credentials, "/user/me", null, null));
    }
}
