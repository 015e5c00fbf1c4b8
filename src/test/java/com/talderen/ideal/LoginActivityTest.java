package com.talderen.ideal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void openLauncher() throws Exception {
        ServiceStart.start();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        assertTrue("login form shown", ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.login_button) != null;
            }
        }));
    }

    private void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.username_text)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordedit_text)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void seededUserSignsInToTheHomeScreen() throws Exception {
        signIn("consultant@dealer.example", "Consult@123");
        assertTrue(ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginForm() throws Exception {
        signIn("consultant@dealer.example", "wrong");
        assertTrue(ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertTrue(!activity.isFinishing());
    }
}
