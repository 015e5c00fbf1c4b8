package com.talderen.ideal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's part of starting the app: opens the launcher, LoginActivity, types the email and
 * password given as -Demail and -Dpassword, presses Login and prints what the screen it ends on
 * shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ServiceStart.start();
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.login_button) != null;
            }
        });
        ((EditText) login.findViewById(R.id.username_text)).setText(System.getProperty("email", ""));
        ((EditText) login.findViewById(R.id.passwordedit_text)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login_button).performClick();
        ServiceStart.settle(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        Activity shown = login;
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next != null) {
            shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ServiceStart.settle(new Callable<Boolean>() {
                public Boolean call() {
                    return false;
                }
            });
        }
        System.out.println("== " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
