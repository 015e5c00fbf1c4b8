package com.talderen.ideal.fragments;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.utils.BackgroundUploadService;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.NameValuePairSerializable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Step2LeadDeliveryFragment extends Fragment implements
        WebHandlerListener, NumberPicker.OnValueChangeListener {

	private String mCurrentPhotoPath;

	private int leadID;

	private Uri mImageCaptureUri;
	private TextView deliveryOrderImageTextView;
	private ImageView currentImageView = null, deliveryOrderImageView;
	private DisplayImageOptions defaultOptionUser;
	private Map<String, ArrayList<Uri>> multipartImageMap;
	private Uri fileUri;

	public Uri deliveryOrderImageUri;

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 112: // camera
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getOutputMediaFile();
			} else {
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 113: // gallery
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadImage();
			} else {
				Toast.makeText(
						getActivity(),
						"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101
				&& resultCode == Activity.RESULT_OK) {

			try {
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					InputStream imageStream = getActivity()
							.getContentResolver().openInputStream(
									mImageCaptureUri);
					BitmapFactory.decodeStream(imageStream);
					File file = HelperFunction.getFile(mImageCaptureUri,
							getActivity());
					ImageLoader.getInstance().displayImage(
							"file://" + file.getPath(), currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}
								@Override
								public void onLoadingComplete(String imageUri,
										View view, final Bitmap loadedImage) {
									ImageLoader
											.getInstance().getDiskCache()
											.get(imageUri);
								}
							});
				}
				try {
				if (currentImageView.getId() == deliveryOrderImageView.getId()) {
					deliveryOrderImageUri = mImageCaptureUri;
					deliveryOrderImageTextView.setVisibility(View.GONE);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			} catch (OutOfMemoryError oom) {
				Log.e(ProfileFragment.class.getName(), oom.getMessage(), oom);
			}

		} else if (requestCode == 100
				&& resultCode == Activity.RESULT_OK) {
			try {
				mImageCaptureUri = fileUri;
				if (mImageCaptureUri != null) {
					ImageLoader.getInstance().displayImage(
							"file://" + mCurrentPhotoPath, currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}
								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}
								@Override
								public void onLoadingComplete(String imageUri,
										View view, final Bitmap loadedImage) {
									ImageLoader
											.getInstance().getDiskCache()
											.get(imageUri);
								}
							});
				}
				if (currentImageView.getId() == deliveryOrderImageView.getId()) {
					deliveryOrderImageUri = mImageCaptureUri;
					deliveryOrderImageTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean getStoragePermission() {
		boolean result = false;
		int hasStoragePermission = ContextCompat.checkSelfPermission(
				getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasStoragePermission == PackageManager.PERMISSION_GRANTED)
			result = true;
		if (!result) {
			ActivityCompat.requestPermissions(getActivity(), new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 112);
		}
		return result;
	}
	private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri value) {
	    ArrayList<Uri> values = null;

	    if (map.containsKey(key)) {
	        values = map.get(key);
	        if (values == null) {
	            values = new ArrayList<Uri>();
	        }
	        values.add(value);
	    } else {
	        values = new ArrayList<Uri>();
	        values.add(value);
	    }
	    map.put(key, values);
	    return map;
	}

	private void sendMultipartImages(String respId, String salutation, String first_name, String last_name) {
		try{
			ArrayList<NameValuePairSerializable> paramList = new ArrayList<NameValuePairSerializable>();
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE.lead_id.name(),String.valueOf(leadID)));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_EXCHANGE._method.name(),"PATCH"));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.first_name.name(),first_name));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.last_name.name(),last_name));
			paramList.add(new NameValuePairSerializable(WebConstant.REQ_PARAM_CREATE_LEAD.salutation.name(),salutation));

			multipartImageMap = new LinkedHashMap<String, ArrayList<Uri>>();
			if(deliveryOrderImageUri != null) {
				multipartImageMap = addMultipleKeyMap(multipartImageMap, "document[]", deliveryOrderImageUri);
				paramList.add(new NameValuePairSerializable("document_type[]", WebConstant.REQ_PARAM_DOCUMENT.deliveryorder.name()));
			}
			Intent intent = new Intent(getActivity(), BackgroundUploadService.class);
			intent.putExtra("name_value_pair",true);
			intent.putExtra("urlpath","http://203.0.113.10/delivery/"+respId+"/update");
			intent.putExtra("method",WebConstant.HTTP_METHOD.MULTIPART);
			intent.putExtra("response_type",Constants.RESPONSE_TYPE.CREATE_DELIVERY);
			intent.putExtra("param",paramList);
			intent.putExtra("multipart_image_map",(Serializable)multipartImageMap);
			getActivity().startService(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }
}
