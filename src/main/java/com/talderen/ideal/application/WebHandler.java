/*
 * Runs one network or file request off the main thread and returns the result to the request's
 * listener on the main thread. doInBackground takes the first YCRequest and chooses a path by its
 * method: GET, JSON POST, form POST, two multipart uploads, an image fetch or a file download. The
 * createResponse overloads wrap an HTTP response, a drawable, a file or a failure into a
 * YCResponse that carries the request's listener and response type. onPreExecute sets up the
 * optional progress dialog and upload notification, onProgressUpdate forwards progress values to
 * them, and onPostExecute calls the listener and then marks the notification completed.
 */
package com.talderen.ideal.application;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.talderen.ideal.R;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.Compressor;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.NotificationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an AsyncTask, an instance can be executed only once, so each request needs a new WebHandler;
 * the three type arguments are the request passed in, the progress value and the result delivered
 * to onPostExecute.
 */
public final class WebHandler extends AsyncTask<YCRequest, Integer, YCResponse> {
	
	/**
	 * Used for string resources, the network check, the content resolver and the user credentials;
	 * if it is null, doInBackground returns a bare response straight away.
	 */
	private Context context;
	/**
	 * Gates both creating the dialog in onPreExecute and touching it in onProgressUpdate and in
	 * the finally block of doInBackground.
	 */
	private boolean useProgressDialog = false;
	private boolean showProgressBar = false;
	/**
	 * Assigned only in onPreExecute when useProgressDialog is true, which the framework runs
	 * before doInBackground and onProgressUpdate.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Only the four-argument constructor can set this true, and it is also the only one that
	 * creates mNotificationHelper, so the helper is never used while it is null.
	 */
	private boolean showUploadNotification = false;
	private SalesDocketUserSpace user;
	private NotificationHelper mNotificationHelper;

	/**
	 * Builds a handler with no incremental progress bar and no upload notification.
	 */
	public WebHandler(Context context, boolean useProgressDialog) {
		this.context = context;
		this.useProgressDialog = useProgressDialog;
	}

	public WebHandler(Context context, boolean useProgressDialog,
			boolean showProgressBar) {
		this.context = context;
		this.useProgressDialog = useProgressDialog;
		this.showProgressBar = showProgressBar;
	}

	/**
	 * The only constructor that creates the NotificationHelper, needed whenever
	 * showUploadNotification is true.
	 */
	public WebHandler(Context context, boolean useProgressDialog,
			boolean showProgressBar, boolean showUploadNotification) {
		this.context = context;
		this.useProgressDialog = useProgressDialog;
		this.showProgressBar = showProgressBar;
		this.showUploadNotification = showUploadNotification;
		this.mNotificationHelper = new NotificationHelper(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (useProgressDialog) {
			this.progressDialog = new ProgressDialog(context);

			// Without showProgressBar the dialog is set up by Util.initProgressDialog; with it,
			// Util.initIncrementalProgressDialog is used. Both get the wait string.
			if (!showProgressBar) {
				Util.initProgressDialog(this.progressDialog, context.getResources().getString(R.string.wait));
			} else {
				Util.initIncrementalProgressDialog(this.progressDialog,  context.getResources().getString(R.string.wait));
			}
		}

		if (showUploadNotification) {
			mNotificationHelper.createNotification();
		}
	}

	// do everything that needs to be done on the async thread
	@Override
	protected YCResponse doInBackground(YCRequest... params) {
		// Only the first request is processed; any further arguments are ignored, and calling with
		// no arguments throws.
		YCRequest request = params[0];
		YCResponse response = null;
		
		// This early response gets no listener, so onPostExecute calls nothing for it.
		if (context == null) {
			return new YCResponse();
		}

		BasicHttpParams httpParams = new BasicHttpParams();
		
		// Both timeouts are stored as string resources and parsed here; a value that is not an
		// integer throws NumberFormatException, which none of the catch blocks below handles.
		HttpConnectionParams.setConnectionTimeout(httpParams, Integer.parseInt(context.getResources().getString(R.string.connection_timeout)));
		HttpConnectionParams.setSoTimeout(httpParams, Integer.parseInt(context.getResources().getString(R.string.socket_timeout)));

		HttpClient httpclient = new DefaultHttpClient(httpParams);

		try {

			// When offline, an error response is returned without any HTTP call; the finally block
			// still runs, dismissing the dialog and shutting down the client.
			if (!Util.isNetworkAvailable(context)) {
				return createResponse(request);
			}

			switch (request.getMethod()) {
			
			case GET:
				String url;
								
				// With params, HelperFunction.replaceLastComma builds the final URL from the base
				// URL and the params; in both branches only spaces are then replaced with %20.
				if (request.getParams() != null) {
					url = HelperFunction.replaceLastComma(request.getUrl(), request.getParams());
					url=url.replace(" ","%20");
					HttpGet httpget = new HttpGet(url);
					// The header value is the user's email and password joined by a colon, Base64
					// encoded with NO_WRAP so no line break is added and URL_SAFE flags; for email
					// a@b and password pw, the encoded text is that of "a@b:pw".
					httpget.setHeader("Authorization"
							, " Basic "
							+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
							+ SalesDocketUserSpace
							.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
					httpget.setHeader("Content-Type", "application/json");

					// execute blocks this background thread until the server answers or a timeout
					// set above fires.
					org.apache.http.HttpResponse getResponse = httpclient.execute(httpget);
					response = createResponse(getResponse, request);

				} else {	
					url=request.getUrl();
					url=url.replace(" ","%20");
					HttpGet httpget = new HttpGet(url);
					
					httpget.setHeader("Authorization"
							, " Basic "
							+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
							+ SalesDocketUserSpace
							.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
					httpget.setHeader("Content-Type", "application/json");
					org.apache.http.HttpResponse getResponse = httpclient.execute(httpget);
					response = createResponse(getResponse, request);
				}
				break;

			case POST:
				HttpPost httppost = new HttpPost(request.getUrl());
				httppost.setHeader("Authorization"
						, "Basic "
						+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
						+ SalesDocketUserSpace
						.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
				httppost.addHeader("content-type", ContentType.APPLICATION_JSON.getMimeType());
				
				// The JSON params are sent as their text form in UTF-8; unlike the GET case,
				// params are not checked for null here.
				HttpEntity httpEntity = new StringEntity(request.getParams().toString(), "UTF-8");
				httppost.setEntity(httpEntity);
				
				org.apache.http.HttpResponse postResponse = httpclient.execute(httppost);
				
				response = createResponse(postResponse, request);
				break;
				
			case POSTTEST:
				httppost = new HttpPost(request.getUrl());
				httppost.setHeader("Authorization"
						, "Basic "
						+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
						+ SalesDocketUserSpace
						.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
				
				httppost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");			
				// POSTTEST sends the name/value pairs from getParamscheck as a URL-encoded form,
				// not as JSON.
				UrlEncodedFormEntity en = new UrlEncodedFormEntity(request.getParamscheck(), "UTF-8");
				httppost.setEntity(en);
				
				org.apache.http.HttpResponse postTestResponse = httpclient.execute(httppost);
				
				response = createResponse(postTestResponse, request);
				break;

			case IMAGE: 
				// IMAGE and DOWNLOAD both delegate to Util with only the context and URL, so the
				// auth header and timeouts built above are not applied to them.
				Drawable drawable = Util.drawableAttachmentFromUrl(context, request.getUrl());
				response = createResponse(drawable, request);
				break;
			
			case DOWNLOAD: 
				File file = Util.downloadFromURL(context, request.getUrl());
				response = createResponse(file, request);
				break;

			case MULTIPART:
				httppost = new HttpPost(request.getUrl());
				httppost.setHeader("Authorization"
						, "Basic "
						+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
						+ SalesDocketUserSpace
						.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
				MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
				
				// add all of the corresponding fields onto the builder
				JSONObject jsonParams = request.getParams();
				Iterator<String> keysIterator = jsonParams.keys();
				
				while (keysIterator.hasNext()) {
					String key = keysIterator.next();
					
					// Every JSON key becomes a UTF-8 plain-text part whose value is the key's
					// value as a string.
					multipartEntityBuilder.addTextBody(key, jsonParams.getString(key), ContentType.create("text/plain", "UTF-8"));
				}
				
				Map<String, Uri> filePaths = request.getMultipartFiles();
				
				// add all of the multipart files onto the builder
				if (filePaths != null) {
					for (Map.Entry<String, Uri> entry : filePaths.entrySet()) {
						
						Uri uri = entry.getValue();
						// A non-null cursor means the resolver can describe the Uri; a null cursor
						// sends the entry down the file-path branch below.
						Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);

						// if the content resolver knows the uri, read its stream and display name
						if (returnCursor != null) {
							InputStream inputStream = null;
							try {
							int nameIndex = returnCursor
									.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
							// moveToFirst places the cursor on its first row so getString can read
							// the display name, which becomes the part's filename.
							returnCursor.moveToFirst();

							inputStream = context.getContentResolver()
									.openInputStream(uri);
							// IOUtils.toByteArray reads the whole stream into memory before it is
							// added as a part.
							multipartEntityBuilder.addBinaryBody(
									entry.getKey(), IOUtils.toByteArray(inputStream),
									ContentType.MULTIPART_FORM_DATA,
									returnCursor.getString(nameIndex));
							} finally {
								// closeQuietly accepts the still-null stream if openInputStream
								// threw, and the cursor is closed on every path.
								IOUtils.closeQuietly(inputStream);
								returnCursor.close();
							}
						} else {
							// otherwise treat it as a file path, compressing images first
							File original = new File(uri.getPath());

							// Images are first compressed to a JPEG copy fitting 640 by 480 at
							// quality 60 in the public Pictures directory, and the copy's name
							// becomes the part's filename.
							if (HelperFunction.isImage(original)) {
								Compressor compressor = new Compressor.Builder(context)
								.setMaxWidth(640f)
								.setMaxHeight(480f)
								.setQuality(60)
								.setCompressFormat(
										Bitmap.CompressFormat.JPEG)
								.setDestinationDirectoryPath(
										Environment
												.getExternalStoragePublicDirectory(
														Environment.DIRECTORY_PICTURES)
												.getAbsolutePath()
												+ "/SalesDocket/data/").build();

								original = compressor
										.compressToFile(original);
							}

							// Non-image files are uploaded unchanged, read fully into memory like
							// the content branch.
							FileInputStream inputStream = new FileInputStream(original);
							try {
							multipartEntityBuilder.addBinaryBody(
									entry.getKey(), IOUtils.toByteArray(inputStream),
									ContentType.MULTIPART_FORM_DATA,
									original.getName());
							} finally {
								inputStream.close();
							}
						}
					}
				}

				httppost.setEntity(multipartEntityBuilder.build());

				org.apache.http.HttpResponse multipartResponse = httpclient.execute(httppost);
				response = createResponse(multipartResponse, request);
				break;

				case MULTIPART_NAMEVALUE:
				httppost = new HttpPost(request.getUrl());
				httppost.setHeader("Authorization"
						, "Basic "
						+ Base64.encodeToString((SalesDocketUserSpace.getInstance(context).getEmail() + ":"
						+ SalesDocketUserSpace
						.getInstance(context).getPassword()).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));

				// The text parts come from the name/value pairs rather than from the JSON params
				// used by MULTIPART.
				multipartEntityBuilder = MultipartEntityBuilder.create();

				List<NameValuePair> pairs = request.getParamscheck();

				for (int i=0; i<pairs.size(); i++) {
					multipartEntityBuilder
							.addTextBody(pairs.get(i).getName(), pairs.get(i).getValue(),
									ContentType.create("text/plain", "UTF-8"));
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(request.getParamscheck());
				httppost.setEntity(entity);

				// Each key maps to a list of Uris, and every Uri becomes its own part under that
				// key, so a key with three images yields three parts sharing one name.
				Map<String, ArrayList<Uri>> filePathsDuplicate = request.getMultipartFilesDuplicate();

				// add all of the multipart files onto the builder
				if (filePathsDuplicate != null) {
					for (Map.Entry<String, ArrayList<Uri>> entry : filePathsDuplicate.entrySet()) {

						ArrayList<Uri> uriArrayList = entry.getValue();

						// Null or empty lists add no parts.
						if (uriArrayList != null && uriArrayList.size() > 0) {
							for (int i = 0; i < uriArrayList.size(); i++) {
								Uri uri = uriArrayList.get(i);
								Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);

								// if the content resolver knows the uri, read its stream and display name
								if (returnCursor != null) {
									InputStream inputStream = null;
									try {
									int nameIndex = returnCursor
											.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
									returnCursor.moveToFirst();

									inputStream = context.getContentResolver()
											.openInputStream(uri);
									multipartEntityBuilder.addBinaryBody(
											entry.getKey(), IOUtils.toByteArray(inputStream),
											ContentType.MULTIPART_FORM_DATA,
											returnCursor.getString(nameIndex));
									} finally {
										IOUtils.closeQuietly(inputStream);
										returnCursor.close();
									}
								} else {
									// otherwise treat it as a file path, compressing images first
									File original = new File(uri.getPath());
									if (HelperFunction.isImage(original)) {
										Compressor compressor = new Compressor.Builder(context)
												.setMaxWidth(640f)
												.setMaxHeight(480f)
												.setQuality(60)
												.setCompressFormat(
														Bitmap.CompressFormat.JPEG)
												.setDestinationDirectoryPath(
														Environment
																.getExternalStoragePublicDirectory(
																		Environment.DIRECTORY_PICTURES)
																.getAbsolutePath()
																+ "/SalesDocket/data/").build();

										original = compressor
												.compressToFile(original);
									}

									FileInputStream inputStream = new FileInputStream(original);
									try {
									multipartEntityBuilder.addBinaryBody(
											entry.getKey(), IOUtils.toByteArray(inputStream),
											ContentType.MULTIPART_FORM_DATA,
											original.getName());
									} finally {
										inputStream.close();
									}
								}
							}
						}
					}
				}

				// This multipart body is the entity the request is sent with.
				httppost.setEntity(multipartEntityBuilder.build());

				org.apache.http.HttpResponse multipartNameValueResponse = httpclient.execute(httppost);
				response = createResponse(multipartNameValueResponse, request);
				break;
			};
			
		} catch(org.apache.http.client.ClientProtocolException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			response = createResponse(request);
		} catch(JSONException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			response = createResponse(request);
		} catch(IOException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			response = createResponse(request);
		} catch(SalesDocketException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			response = createResponse(request);
		} catch (URISyntaxException e) {
			Log.e(getClass().getName(), e.getMessage(), e);
			response = createResponse(request);
		} finally {
			// Runs after success, after any caught failure and after the offline early return, so
			// the dialog is dismissed on every one of those paths.
			if (useProgressDialog && progressDialog != null) {
				if (progressDialog.isShowing()) {
					Util.dismissDialog(progressDialog);
				}
			}

			// Releases the client's connections; the body has already been read into a string by
			// createResponse inside the try.
			httpclient.getConnectionManager().shutdown();
		}

		// Returned to the framework, which hands it to onPostExecute on the main thread.
		return response;
	}
	
	// creates a YCResponse with the drawable and the request's view data (used in the case of IMAGE)
	private YCResponse createResponse(Drawable drawable, YCRequest request) throws IOException {
		// Besides the drawable, this copies the view, adapter position and id from the request; no
		// response string is set.
		YCResponse response = new YCResponse();
		response.setListener(request.getListener());
		response.setResponseType(request.getResponseType());
		response.setView(request.getView());
		response.setAdapterPosition(request.getAdapterPosition());
		response.setDrawable(drawable);
		response.setId(request.getId());
		
		return response;
	}
	
	// creates a YCResponse with the file and the request's view data (used in the case of DOWNLOAD)
	private YCResponse createResponse(File file, YCRequest request) throws IOException {
		// Same fields as the image response, carrying the downloaded file instead of a drawable.
		YCResponse response = new YCResponse();
		response.setListener(request.getListener());
		response.setResponseType(request.getResponseType());
		response.setView(request.getView());
		response.setAdapterPosition(request.getAdapterPosition());
		response.setFile(file);
		response.setId(request.getId());
		
		return response;
	}
	
	// creates a YCResponse from the HttpResponse
	private YCResponse createResponse(org.apache.http.HttpResponse response, YCRequest request) throws IOException {
		YCResponse toReturn = new YCResponse();
		// The HTTP status code is not examined, so any body the server returns becomes the
		// response string without the error flag.
		HttpEntity entity = response.getEntity();
		toReturn.setListener(request.getListener());
		// EntityUtils.toString reads the full body, using the charset named in the entity's
		// content type when one is given.
		toReturn.setResponseString(EntityUtils.toString(entity));
		toReturn.setResponseType(request.getResponseType());
		
		return toReturn;
	}

	// creates an error YCResponse with an empty JSON array as body
	private YCResponse createResponse(YCRequest request) {
		// The error flag marks the failure, and the body is an empty JSON array text; view,
		// adapter position and id are not copied.
		YCResponse toReturn = new YCResponse();
		toReturn.setListener(request.getListener());
		toReturn.setResponseString("[]");
		toReturn.setResponseType(request.getResponseType());
		toReturn.setError(true);

		return toReturn;
	}
	
	@Override
	protected void onPostExecute(YCResponse response) {
		super.onPostExecute(response);
		
		// A response without a listener is dropped silently.
		if (response.getListener() != null) {
			response.getListener().processResponse(response);
		}
		
		if (showUploadNotification) {
			// Marks the notification done after the listener has run.
			mNotificationHelper.completed();
		}
	}
	
	// used to update the download/upload bar
	@Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        
        if (useProgressDialog) {
        	// Only the first progress value is used, for both the dialog and the notification.
        	progressDialog.setProgress(progress[0]);
        }

		if (showUploadNotification) {
			mNotificationHelper.progressUpdate(progress[0]);
		}
    }
}
