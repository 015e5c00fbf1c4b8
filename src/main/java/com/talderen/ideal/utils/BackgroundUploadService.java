/*
 * Uploads form fields and images to a server from a background IntentService, and reports the
 * outcome through a status notification. onHandleIntent reads the target URL and payload from the
 * intent extras. Depending on the NAMEVALUEPAIR flag, it routes either a JSON object with one
 * image per key, or a list of name-value pairs with a list of images per key, through a
 * sendJsonMultiPart overload to the matching sendData. Each sendData builds a fresh HTTP client,
 * adds Basic credentials, assembles a multipart POST body, executes it and hands the response text
 * to checkResponse, which decides whether the notification shows success or failure.
 */
package com.talderen.ideal.utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundUploadService extends IntentService {

    /**
     * Intent extra keys read by onHandleIntent. PARAM holds a JSON string or a serialized list
     * depending on NAMEVALUEPAIR, and MULTIPARTIMAGEMAP holds a map of single URIs or of URI lists
     * to match.
     */
    public static final String URL = "urlpath";
    public static final String PARAM = "param";
    public static final String MULTIPARTIMAGEMAP = "multipart_image_map";
    public static final String METHOD = "method";
    public static final String RESPONSE_TYPE = "response_type";
    public static final String NAMEVALUEPAIR = "name_value_pair";
    /**
     * Created anew at the start of each sendData call, then updated by checkResponse and by the
     * error handlers.
     */
    private NotificationHelper mNotificationHelper;

    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK only when the server reports status "1".
     */
    private int result = Activity.RESULT_CANCELED;

    public BackgroundUploadService() {
        super("BackgroundUploadService");
    }

    // Will be called asynchronously by Android
    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread, one intent at a time, so the blocking
        // network work below does not run on the main thread.
        String urlPath = intent.getStringExtra(URL);
        WebConstant.HTTP_METHOD method = (WebConstant.HTTP_METHOD)intent
                .getSerializableExtra(METHOD);
        Constants.RESPONSE_TYPE responseType = (Constants.RESPONSE_TYPE)intent
                .getSerializableExtra(RESPONSE_TYPE);
        // A true flag selects the list form: PARAM is then an ArrayList of
        // NameValuePairSerializable, and each image key maps to a list of URIs. The flag defaults
        // to false when absent.
        if (intent.getBooleanExtra(NAMEVALUEPAIR,false)){
            ArrayList<NameValuePairSerializable> nameValuePair = (ArrayList<NameValuePairSerializable>) intent
                    .getSerializableExtra(PARAM);
            Map<String, ArrayList<Uri>> photoMap = (Map<String, ArrayList<Uri>>) intent
                    .getSerializableExtra(MULTIPARTIMAGEMAP);
            sendJsonMultiPart(urlPath, method, responseType, nameValuePair, photoMap);
        }else {
            // Otherwise PARAM is a JSON string. If it fails the HelperFunction check or does not
            // parse, the empty object created below is kept, so the request carries no text
            // fields.
            String params = intent.getStringExtra(PARAM);
            JSONObject paramsJSON=new JSONObject();
            if (HelperFunction.checkStringEmpty(params)){
                try {
                    paramsJSON=new JSONObject(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In this form each key maps to a single image URI.
            Map<String, Uri> photoMap = (Map<String, Uri>) intent
                    .getSerializableExtra(MULTIPARTIMAGEMAP);
            sendJsonMultiPart(urlPath, method, responseType, paramsJSON, photoMap);
        }
    }

    /**
     * This method will make http call
     *
     * @param urlpath urlpath
     * @param method method
     * @param responseType responseType
     */
    private void sendJsonMultiPart(String urlpath, WebConstant.HTTP_METHOD method,
                                   Constants.RESPONSE_TYPE responseType, JSONObject jsonObject, Map<String,
            Uri> uploadPhotoMap){
        sendData(urlpath,jsonObject, uploadPhotoMap);
    }

    private void sendJsonMultiPart(String urlpath, WebConstant.HTTP_METHOD method,
                                   Constants.RESPONSE_TYPE responseType,ArrayList<NameValuePairSerializable> params,
                                   Map<String, ArrayList<Uri>> photoMap){
        sendData(urlpath,params, photoMap);
    }

    /**
     * This method will perform actual http call for parameters given as a JSON object.
     *
     * @param urlpath urlpath
     * @param jsonObject jsonObject
     */
    private void sendData(String urlpath, JSONObject jsonObject, Map<String, Uri> photoMap) {
        // A new notification is created for every upload, so the failure and completion calls
        // below act on this request's notification.
        mNotificationHelper = new NotificationHelper(getApplicationContext());
        mNotificationHelper.createNotification();

        HttpClient client;

        HttpParams params = new BasicHttpParams();
        // Connection and socket timeouts come from string resources parsed as integers. This runs
        // before the try, so a non-numeric resource throws out of the method.
        HttpConnectionParams.setConnectionTimeout(params, Integer.parseInt(getResources().getString(R.string.connection_timeout)));
        HttpConnectionParams.setSoTimeout(params, Integer.parseInt(getResources().getString(R.string.socket_timeout)));

        // A new client is made for each call, and the finally block shuts down its connection
        // manager to release its connections.
        client = new DefaultHttpClient(params);

        try {
            HttpPost httpPost = new HttpPost(urlpath);
            // HTTP Basic credentials are built from the stored user's email and password joined by
            // a colon, then Base64-encoded as a single line.
            httpPost.setHeader("Authorization", "Basic " + Base64.encodeToString((SalesDocketUserSpace
                    .getInstance(getApplicationContext()).getEmail()+":"+SalesDocketUserSpace.getInstance
                    (getApplicationContext()).getPassword()).getBytes(),Base64.URL_SAFE | Base64.NO_WRAP));

            MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
            // Each JSON key becomes a UTF-8 text part, and getString turns non-string values into
            // their text form.
            Iterator<String> keys=jsonObject.keys();
            while (keys.hasNext()){
                String key=keys.next();
                multipartEntity.addTextBody(key, jsonObject.getString(key), ContentType
                        .create("text/plain", "UTF-8"));
            }
            if (photoMap!=null)
                for (Map.Entry<String, Uri> photoEntry : photoMap.entrySet()) {
                    // Images are read in one of two ways. A URI the content resolver can query is
                    // streamed as-is, with its display name as the filename. One it cannot query
                    // (query returns null) is treated as a file path and compressed, and the
                    // compressed copy is sent.
                    Uri uri = photoEntry.getValue();
                    Cursor cursor = getApplication().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        InputStream imageStream = null;
                        try {
                        int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                        // moveToFirst puts the cursor on its first row so getString can read the
                        // display name.
                        cursor.moveToFirst();
                        imageStream = getApplication().getContentResolver().openInputStream(uri);
                        multipartEntity.addBinaryBody(photoEntry.getKey(), IOUtils.toByteArray(imageStream), ContentType
                                .MULTIPART_FORM_DATA, cursor.getString(nameIndex));
                        } finally {
                            // The stream and the cursor are closed even when reading fails, and
                            // closeQuietly also accepts a null stream if openInputStream threw.
                            IOUtils.closeQuietly(imageStream);
                            cursor.close();
                        }
                    } else {
                        File actualImage = new File(uri.getPath());
                        // The builder is given a 640 by 480 maximum and JPEG format at quality 60.
                        // Its destination is SalesDocket/data under the public Pictures directory.
                        File compressedImageFile = new Compressor.Builder(this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(60)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/SalesDocket/data/")
                                .build()
                                .compressToFile(actualImage);
                        // The whole compressed file is read into memory and added under the same
                        // key, named after the compressed file.
                        InputStream imageStream = new FileInputStream(compressedImageFile);
                        try {
                        multipartEntity.addBinaryBody(photoEntry.getKey(), IOUtils.toByteArray(imageStream), ContentType
                                .MULTIPART_FORM_DATA, compressedImageFile.getName());
                        } finally {
                            imageStream.close();
                        }
                    }
                }

            HttpEntity entity = multipartEntity.build();
            // Adding data to Request body
            httpPost.setEntity(entity);

            HttpResponse httpResponse = client.execute(httpPost);
            // The full response body is read as a string, and checkResponse decides the
            // notification outcome from its JSON status field.
            String responseString = EntityUtils.toString(httpResponse.getEntity());
            checkResponse(responseString);
        } catch (ClientProtocolException e) {
            // Protocol, JSON and I/O failures all end the same way: the error is logged and the
            // notification is marked failed, without any response being inspected.
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } catch (JSONException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } catch (IOException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } finally {
            // Runs on both the success and failure paths, closing the per-call client's
            // connections.
            client.getConnectionManager().shutdown();
        }

    }


    /**
     * This method will perform actual http call for parameters given as a
     * list of name-value pairs.
     *
     * @param urlpath    urlpath
     * @param nameValuePairs nameValuePairs
     */
    private void sendData(String urlpath, ArrayList<NameValuePairSerializable> nameValuePairs, Map<String, ArrayList<Uri>> photoMap) {
        // Same setup as the JSON variant: a fresh notification, resource-based timeouts and a new
        // client per call.
        mNotificationHelper = new NotificationHelper(getApplicationContext());
        mNotificationHelper.createNotification();

        HttpClient client;

        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, Integer.parseInt(getResources().getString(R.string.connection_timeout)));
        HttpConnectionParams.setSoTimeout(params, Integer.parseInt(getResources().getString(R.string.socket_timeout)));

        client = new DefaultHttpClient(params);

        try {
            HttpPost httpPost = new HttpPost(urlpath);
            httpPost.setHeader("Authorization", "Basic " + Base64.encodeToString((SalesDocketUserSpace
                    .getInstance(getApplicationContext()).getEmail()+":"+SalesDocketUserSpace.getInstance
                    (getApplicationContext()).getPassword()).getBytes(),Base64.URL_SAFE | Base64.NO_WRAP));

            MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
            // Each pair becomes a UTF-8 text part in list order, so duplicate names produce
            // duplicate parts.
            for (int index = 0; index < nameValuePairs.size(); index++) {
                multipartEntity.addTextBody(nameValuePairs.get(index).getName(), nameValuePairs.get(index).getValue(), ContentType
                        .create("text/plain", "UTF-8"));
            }
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairs);
            httpPost.setEntity(formEntity);

            if (photoMap!=null)
                for (Map.Entry<String, ArrayList<Uri>> photoEntry : photoMap
                        .entrySet()) {
                    ArrayList<Uri> uriList = photoEntry.getValue();
                    // Null or empty URI lists are skipped, as are null URIs inside a list, so a
                    // key can contribute zero or more image parts.
                    if (uriList != null && uriList.size() > 0) {
                        for (int i = 0; i < uriList.size(); i++) {
                            Uri uri = uriList.get(i);
                            if (uri != null) {
                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null) {
                                    InputStream imageStream = null;
                                    try {
                                    int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                                    cursor.moveToFirst();
                                    imageStream = getContentResolver().openInputStream(uri);
                                    // Every image in a list is added under the same key, so the
                                    // server receives repeated parts that share one field name.
                                    multipartEntity.addBinaryBody(photoEntry.getKey(), IOUtils.toByteArray(imageStream),
                                            ContentType.MULTIPART_FORM_DATA, cursor.getString(nameIndex));
                                    } finally {
                                        IOUtils.closeQuietly(imageStream);
                                        cursor.close();
                                    }
                                } else {
                                    // URIs the resolver cannot query are read as file paths and
                                    // compressed with the same settings as in the JSON variant.
                                    File actualImage = new File(uri.getPath());
                                    File compressedImageFile = new Compressor.Builder(this)
                                            .setMaxWidth(640)
                                            .setMaxHeight(480)
                                            .setQuality(60)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/SalesDocket/data/")
                                            .build()
                                            .compressToFile(actualImage);
                                    InputStream imageStream = new FileInputStream(compressedImageFile);
                                    try {
                                    // Here the part's filename is the original file's name, while
                                    // the bytes come from the compressed copy.
                                    multipartEntity.addBinaryBody(photoEntry.getKey(), IOUtils.toByteArray(imageStream),
                                            ContentType.MULTIPART_FORM_DATA, actualImage.getName());
                                    } finally {
                                        imageStream.close();
                                    }
                                }
                            }
                        }
                    }
                }

            HttpEntity entity = multipartEntity.build();
            // Adding data to Request body
            httpPost.setEntity(entity);

            // Execution matches the JSON variant. JSON errors are handled inside checkResponse, so
            // only protocol and I/O failures are caught here.
            HttpResponse httpResponse = client.execute(httpPost);
            String responseString = EntityUtils.toString(httpResponse.getEntity());
            checkResponse(responseString);
        } catch (ClientProtocolException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } catch (IOException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
            mNotificationHelper.failed();
        } finally {
            client.getConnectionManager().shutdown();
        }

    }


    /**
     * Maps the response body to a notification outcome by its status field. "error" in any case
     * marks failure, while "1" marks completion and sets result to RESULT_OK. A missing field, an
     * unparseable body or a body failing the HelperFunction check also marks failure. Any other
     * status value leaves the notification unchanged.
     */
    private void checkResponse(String response) {
        if(HelperFunction.checkStringEmpty(response)){
            try {
                JSONObject resObject=new JSONObject(response);
                // optString with a null fallback lets a missing status key be told apart from an
                // empty one.
                String status=resObject.optString(WebConstant.RES_PARAM_EXCHANGE.status.name(),null);
                if (status!=null) {
                    if (status.equalsIgnoreCase("error"))
                        mNotificationHelper.failed();
                    else if (status.equalsIgnoreCase("1")) {
                        result = Activity.RESULT_OK;
                        mNotificationHelper.completed();
                    }
                } else
                    mNotificationHelper.failed();
            } catch (JSONException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
                mNotificationHelper.failed();
            }
        }else
            mNotificationHelper.failed();
    }

}
