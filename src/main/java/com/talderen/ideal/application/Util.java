/*
 * Static helpers shared across the app: building query URLs from a JSONObject, checking
 * connectivity and storage state, validating text, e-mail and phone input, setting up and
 * dismissing ProgressDialogs, adding a touch highlight to buttons, and fetching remote content.
 * The network helpers differ in threading: drawableAttachmentFromUrl and downloadFromURL run their
 * HTTP GET on the calling thread, while getContentType hands a HEAD request to an AsyncTask and
 * then waits for its result. SalesDocketUserSpace also uses validateTextNotEmpty to decide when
 * old credentials must be migrated.
 */
package com.talderen.ideal.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talderen.ideal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    /**
     * combine a url and parameters
     */
    public static String getCompleteUri(String url, JSONObject parameters) throws SalesDocketException {
        // Each key of parameters becomes one query parameter, encoded by appendQueryParameter;
        // e.g. "list" with {"page":"2"} gives "list?page=2". The order of the keys follows the
        // JSONObject's iterator, and a JSONException is logged and rethrown wrapped in
        // SalesDocketException.
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Iterator<String> keysIterator = parameters.keys();
            while(keysIterator.hasNext()) {
                String key = keysIterator.next();
                builder.appendQueryParameter(key, parameters.getString(key));
            }

            return builder.build().toString();
        } catch (JSONException exception) {
            Log.e(Util.class.getName(), exception.getMessage(), exception);
            throw new SalesDocketException(exception.getMessage(), exception);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {

            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs. ACTION_DOWN lightens the background with R.color.background and ACTION_UP
            // clears the filter; other actions leave the background as it is.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(v.getResources().getColor(R.color.background),PorterDuff.Mode.LIGHTEN);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns false for null, for the literal text "null" and for whitespace-only text; e.g. "  "
     * and "null" give false, while " a " gives true.
     */
    public static boolean validateTextNotEmpty(String text) {
        return text != null && text.equals("null") == false && text.trim().isEmpty() == false;
    }

    /**
     * Null gives false; otherwise the whole sequence must match the platform e-mail pattern, not
     * just a part of it.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Uses the same null and full-match rule with the platform phone pattern.
     */
    public final static boolean isValidPhone(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * Shows a dialog the user cannot cancel, so the caller must dismiss it, for example with
     * dismissDialog.
     */
    public static void initProgressDialog(ProgressDialog pDialog, String message){
        pDialog.setMessage(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Sets up a horizontal bar from 0 to 100, so callers report progress as a percentage.
     */
    public static void initIncrementalProgressDialog(ProgressDialog pDialog, String message){
        pDialog.setMessage(message);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();
    }

    /**
     * Runs a blocking GET on the calling thread and closes the stream in finally even if decoding
     * fails. BitmapFactory.decodeStream returns null for data it cannot decode, which then yields
     * a drawable without a bitmap.
     */
    public static Drawable drawableAttachmentFromUrl(Context context, String url) throws IOException, URISyntaxException {
        HttpClient http = new DefaultHttpClient();
        HttpGet httpRequest = new HttpGet();
        httpRequest.setURI(new URI(url));
        HttpResponse httpResponse =  http.execute(httpRequest);
        InputStream content = httpResponse.getEntity().getContent();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(content);
            return new BitmapDrawable(context.getResources(), bitmap);
        } finally {
            content.close();
        }
    }

    public static File downloadFromURL(Context context, String url) throws IOException, URISyntaxException {
        HttpClient http = new DefaultHttpClient();
        HttpGet httpRequest = new HttpGet();
        httpRequest.setURI(new URI(url));
        HttpResponse httpResponse =  http.execute(httpRequest);
        InputStream is =  httpResponse.getEntity().getContent();

        // Files go to a SalesDockIt folder under the public Pictures directory; if the folder
        // cannot be created, the failure is only logged, and opening the file stream below then
        // throws.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SalesDockIt");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        if (!success) {
            Log.d("SalesDockIt", "Oops! Failed create SalesDockIt directory");
        }

        // The file name is everything after the last '/', e.g. "media/a.png" gives "a.png"; an
        // existing file with that name is overwritten.
        String fileName = url.substring( url.lastIndexOf('/')+1, url.length() );

        File file = new File(folder.getPath() + File.separator + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            IOUtils.copy(is, fos);
            is.close();
            fos.flush();
            fos.close();
        } finally {
            // These run after the explicit closes as well, and closeQuietly swallows any error
            // from a repeated close, so they only matter when copying throws.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
        return file;
    }

    public static void dismissDialog(ProgressDialog pDialog){
        pDialog.dismiss();
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Sends a HEAD request on an AsyncTask and blocks the calling thread in get() until it
     * finishes; IO errors, interruption and execution failures all give "". If the server sends no
     * Content-Type, getContentType() returns null.
     */
    public static String getContentType(String url) {
        String contentType = "";
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String> () {
            protected String doInBackground(String... params) {
                URL url = null;
                try {
                    url = new URL(params[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("HEAD");
                    urlConnection.connect();
                    return urlConnection.getContentType();
                } catch (IOException exception) {
                    Log.e(Util.class.getName(), exception.getMessage(), exception);
                    return "";
                }
            }
        };

        try {
            contentType = task.execute(url).get();
        } catch (InterruptedException e) {
            return "";
        } catch (ExecutionException e) {
            return "";
        }

        return contentType;
    }

    /**
     * Returns the lower-cased text from the last '.' onward, dot included, after dropping any
     * query string and cutting at a later '%' or '/'; e.g. "doc/Report.PDF?v=2" gives ".pdf" and
     * "a.jpg%20b" gives ".jpg", while a string with no dot gives "".
     */
    public static String getExtension(String anUrl) {
        String url = anUrl;

        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.lastIndexOf(".") == -1) {
            return "";
        } else {
            String ext = url.substring(url.lastIndexOf("."));

            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }

            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }

            return ext.toLowerCase();

        }
    }

    /**
     * Splits on commas and any whitespace around them, then skips empty entries and "0"; e.g. "3,
     * 0,,7" gives [3, 7]. A non-numeric entry makes Long.parseLong throw NumberFormatException.
     */
    private static final List<Long> getIds (String commaSeparatedIds) {
        List<Long> longs = new ArrayList<>();
        String [] ids = commaSeparatedIds.split("\\s*,\\s*");
        for (String strId: ids) {
            if (strId.isEmpty() == false && strId.equals("0") == false) {
                longs.add(Long.parseLong(strId));
            }
        }
        return longs;
    }
}
