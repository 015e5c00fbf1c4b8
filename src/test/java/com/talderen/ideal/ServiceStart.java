package com.talderen.ideal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.squareup.picasso.PicassoProvider;
import com.talderen.ideal.application.SalesDocketUserSpace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceStub;

/**
 * Starts the web service's stand-in once on 127.0.0.1 and points the app's setting at it, and
 * runs the main looper while WebHandler's background work finishes, as a phone would.
 */
public final class ServiceStart {

    private static WebServiceStub service;

    private ServiceStart() {
    }

    public static synchronized void start() throws IOException {
        if (service == null) {
            service = WebServiceStub.start(0);
            System.setProperty("ideal.service.url", "http://127.0.0.1:" + service.getPort());
        }
    }

    /**
     * Opens the launcher, types the email and password into the login form and presses Login;
     * returns the activity the app ends on: MainActivity after a good sign-in, else LoginActivity.
     */
    public static Activity signIn(String email, String password) throws Exception {
        start();
        // The signed-in user is kept in SalesDocketUserSpace, which outlives a test: sign out.
        SalesDocketUserSpace.getInstance(RuntimeEnvironment.getApplication()).setPassword("");
        // A phone starts the manifest's providers; Picasso's hands the image loader its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.talderen.ideal.com.squareup.picasso");
        // An earlier message must not pass for the sign-in's.
        ShadowToast.reset();
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.login_button) != null;
            }
        });
        ((EditText) login.findViewById(R.id.username_text)).setText(email);
        ((EditText) login.findViewById(R.id.passwordedit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            return login;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settleRequests();
        return main;
    }

    /**
     * Opens a screen as a phone shows it: drawn a frame before the service's answers reach it, as a
     * network is slower than a screen (the stand-in answers nothing while its store is held).
     */
    public static void openBeforeItsAnswers(Runnable open) throws Exception {
        Field store = WebServiceStub.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(service)) {
            open.run();
            frame();
        }
    }

    /** Lets a layout frame pass: the looper's clock moves on, as a phone draws one. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * A user's one pick of the item on a spinner shown on screen, a frame passing before and after it
     * (a phone reports the pick on its next layout); then the requests it starts are answered.
     */
    public static void pick(Spinner spinner, String item) throws Exception {
        assertTrue(spinner.isShown());
        int at = position(spinner, item);
        assertTrue(item, at >= 0);
        frame();
        spinner.setSelection(at);
        frame();
        settleRequests();
    }

    /** The list's first row that matches, scrolled to as a user does, or null. */
    public static View rowWhere(RecyclerView list, Predicate<View> match) {
        for (int at = 0; list.getAdapter() != null && at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(at);
            if (row != null && match.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Where the spinner lists the item, or -1. */
    public static int position(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the main looper until the screen's requests are all answered: none has run for a few rounds. */
    public static void settleRequests() throws Exception {
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        settle(new Callable<Boolean>() {
            private int quietRounds;

            public Boolean call() {
                quietRounds = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? quietRounds + 1 : 0;
                return quietRounds > 5;
            }
        });
    }

    /**
     * A lead that a job starts from, created for the sales consultant with the request the
     * create-lead screen sends (POST /lead); returns the service's answer for it.
     */
    public static JSONObject createLead(String firstName, String phone) throws Exception {
        start();
        JSONObject lead = new JSONObject().put("first_name", firstName).put("last_name", "Test")
                .put("lead_source", "1").put("phone", new JSONArray().put(phone))
                .put("phone_type", new JSONArray().put("Mobile")).put("variant", new JSONArray().put("1"))
                .put("color_id", new JSONArray().put("1"));
        JSONObject body = new JSONObject(call("consultant@dealer.example:Consult@123", "/lead", "application/json", lead.toString()));
        return body.has("data") ? body.getJSONArray("data").getJSONObject(0) : body;
    }

    /** Calls the service as the user ("email:password") does: a GET, or a POST of the body. */
    public static String call(String user, String path, String contentType, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ideal.service.url") + path).openConnection();
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(user.getBytes("UTF-8")));
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getInputStream();
        String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return answer;
    }

    /** Runs the main looper until done says so, or ten seconds pass. */
    public static boolean settle(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
