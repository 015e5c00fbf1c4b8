package com.talderen.ideal.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.utils.HelperFunction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Collects document images for a lead. Each slot is an ImageView, a placeholder TextView hidden
 * once an image is picked, and a public Uri field that holds the chosen image.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {
	private OnFragmentInteractionListener mListener;
	private ImageView firstImageView;
	private TextView firstTextView, secondTextView, thirdTextView;
	private ImageView secondImageView;
	private ImageView thirdImageView;
	public Uri firstImageUri, secondImageUri, thirdImageUri;
	/**
	 * Must point at one of the slot views before the gallery or camera is launched, because the
	 * result is routed to the slot whose id matches this view.
	 */
	private ImageView currentImageView = null;
	/**
	 * The three request codes must stay distinct. Code 3 carries the locality picker's result, not
	 * an image.
	 */
	private static final int GALLERY_INTENT_CALLED = 101;
	private static final int GALLERY_PHOTO_CALLED = 3;
	private AutoCompleteTextView locationSpinner;
	private String localitykey;
	private DisplayImageOptions defaultOptionUser;
	/**
	 * Holds the last image URI from either the gallery or the camera, and is copied into the
	 * matching slot.
	 */
	private Uri mImageCaptureUri;
	private static final int CAMERA_REQUEST_CODE = 100;
	private Uri fileUri;
	private String mCurrentPhotoPath;
	private LinearLayout OtherLinearLayout;
	private boolean checkOthers = false;
	private EditText otherEditText;

	public Uri certificateCopyImageUri;
	public Uri certificateCopyImageUri2;
	private ImageView certificateCopyImageView;
	private ImageView certificateCopyImageView2;
	private TextView certificateCopyTextView;
	private TextView certificateCopyTextView2;
	public Uri citizenCertificateImageUri;
	public Uri citizenCertificateImageUri2;
	private ImageView citizenCertificateImageView;
	private ImageView citizenCertificateImageView2;
	private TextView citizenCertificateTextView;
	private TextView citizenCertificateTextView2;
	public Uri insuranceCopyImageUri;
	public Uri insuranceCopyImageUri2;
	private ImageView insuranceCopyImageView;
	private ImageView insuranceCopyImageView2;
	private TextView insuranceCopyTextView;
	private TextView insuranceCopyTextView2;
	public Uri panCertificateImageUri;
	private ImageView panCertificateImageView;
	private TextView panCertificateTextView;
	public Uri purchaseImageUri;
	private ImageView purchaseOrderImageView;
	private TextView purchaseTextView;
	public Uri regCompanyCertificateImageUri;
	public Uri regCompanyCertificateImageUri2;
	private ImageView regCompanyCertificateImageView;
	private ImageView regCompanyCertificateImageView2;
	private TextView regCompanyCertificateTextView;
	private TextView regCompanyCertificateTextView2;
	public Uri shareCertificateImageUri;
	public Uri shareCertificateImageUri2;
	private ImageView shareCertificateImageView;
	private ImageView shareCertificateImageView2;
	private TextView shareCertificateTextView;
	private TextView shareCertificateTextView2;
	public Uri textClearanceImageUri;
	private ImageView textClearanceImageView;
	private TextView textClearanceTextView;

	/**
	 * Does nothing when no listener is set, for example after onDetach.
	 */
	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the listener on detach stops onButtonPressed from reaching the detached
		// activity.
		mListener = null;
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

	/**
	 * Gallery and camera results are handled only with RESULT_OK. The locality result is handled
	 * whenever data is present, whatever the result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == GALLERY_INTENT_CALLED
				&& resultCode == Activity.RESULT_OK) {
			try {
				mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					// Decoding forces the content URI to be opened, so an unreadable URI throws
					// FileNotFoundException and jumps to the catch below before any slot field is
					// set. The decoded bitmap is not kept, and decoding a full-size image can
					// raise the OutOfMemoryError also caught below.
					BitmapFactory.decodeStream(getActivity()
							.getContentResolver().openInputStream(
									mImageCaptureUri));
					// The preview loads from the resolved file path, but the slot field below
					// stores the original content URI, not this file.
					File file = HelperFunction.getFile(mImageCaptureUri,getActivity());
					ImageLoader.getInstance().displayImage(
							"file://" + file.getPath(), currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {

								public void onLoadingStarted(String imageUri,
										View view) {
								}

								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									ImageLoader.getInstance()
											.getDiskCache().get(imageUri);

								}
							});

				}



				// A failure while matching the slot, such as a null view, is printed here and does
				// not reach the outer catches.
				try {

					// The slot is found by comparing view ids, and the first match wins. If
					// currentImageView matches no slot, the image is still shown but no Uri field
					// is set. This list must match the camera branch's list.
					if (currentImageView.getId() == purchaseOrderImageView.getId()) {
						purchaseImageUri = mImageCaptureUri;
						purchaseTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == insuranceCopyImageView.getId()) {
						insuranceCopyImageUri = mImageCaptureUri;
						insuranceCopyTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == insuranceCopyImageView2.getId()) {
						insuranceCopyImageUri2 = mImageCaptureUri;
						insuranceCopyTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == panCertificateImageView.getId()) {
						panCertificateImageUri = mImageCaptureUri;
						panCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == regCompanyCertificateImageView.getId()) {
						regCompanyCertificateImageUri = mImageCaptureUri;
						regCompanyCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == regCompanyCertificateImageView2.getId()) {
						regCompanyCertificateImageUri2 = mImageCaptureUri;
						regCompanyCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == certificateCopyImageView.getId()) {
						certificateCopyImageUri = mImageCaptureUri;
						certificateCopyTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == certificateCopyImageView2.getId()) {
						certificateCopyImageUri2 = mImageCaptureUri;
						certificateCopyTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == shareCertificateImageView.getId()) {
						shareCertificateImageUri = mImageCaptureUri;
						shareCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == shareCertificateImageView2.getId()) {
						shareCertificateImageUri2 = mImageCaptureUri;
						shareCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == textClearanceImageView.getId()) {
						textClearanceImageUri = mImageCaptureUri;
						textClearanceTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == citizenCertificateImageView.getId()) {
						citizenCertificateImageUri = mImageCaptureUri;
						citizenCertificateTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == citizenCertificateImageView2.getId()) {
						citizenCertificateImageUri2 = mImageCaptureUri;
						citizenCertificateTextView2.setVisibility(View.GONE);
					} else if (currentImageView.getId() == firstImageView.getId()) {
						firstImageUri = mImageCaptureUri;
						firstTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == secondImageView.getId()) {
						secondImageUri = mImageCaptureUri;
						secondTextView.setVisibility(View.GONE);
					} else if (currentImageView.getId() == thirdImageView.getId()) {
						thirdImageUri = mImageCaptureUri;
						thirdTextView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			} catch (OutOfMemoryError e) {
				Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
			}

		} else if (requestCode == CAMERA_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			try {
				// The camera result ignores the returned intent and uses fileUri, which must have
				// been set before the camera was launched. The preview reads mCurrentPhotoPath, so
				// both must point at the same capture file.
				mImageCaptureUri = fileUri;
				if (mImageCaptureUri != null) {
					ImageLoader.getInstance().displayImage(
							"file://" + mCurrentPhotoPath, currentImageView,
							defaultOptionUser, new SimpleImageLoadingListener() {

								public void onLoadingStarted(String imageUri,
										View view) {
								}

								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {

								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									ImageLoader.getInstance()
											.getDiskCache().get(imageUri);

								}
							});

				}
				// The slot is assigned even when mImageCaptureUri is null, which hides the
				// placeholder with no image stored. Keep this list the same as the gallery
				// branch's.
				if (currentImageView.getId() == purchaseOrderImageView.getId()) {
					purchaseImageUri = mImageCaptureUri;
					purchaseTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == insuranceCopyImageView.getId()) {
					insuranceCopyImageUri = mImageCaptureUri;
					insuranceCopyTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == insuranceCopyImageView2.getId()) {
					insuranceCopyImageUri2 = mImageCaptureUri;
					insuranceCopyTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == panCertificateImageView.getId()) {
					panCertificateImageUri = mImageCaptureUri;
					panCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == regCompanyCertificateImageView.getId()) {
					regCompanyCertificateImageUri = mImageCaptureUri;
					regCompanyCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == regCompanyCertificateImageView2.getId()) {
					regCompanyCertificateImageUri2 = mImageCaptureUri;
					regCompanyCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == certificateCopyImageView.getId()) {
					certificateCopyImageUri = mImageCaptureUri;
					certificateCopyTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == certificateCopyImageView2.getId()) {
					certificateCopyImageUri2 = mImageCaptureUri;
					certificateCopyTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == shareCertificateImageView.getId()) {
					shareCertificateImageUri = mImageCaptureUri;
					shareCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == shareCertificateImageView2.getId()) {
					shareCertificateImageUri2 = mImageCaptureUri;
					shareCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == textClearanceImageView.getId()) {
					textClearanceImageUri = mImageCaptureUri;
					textClearanceTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == citizenCertificateImageView.getId()) {
					citizenCertificateImageUri = mImageCaptureUri;
					citizenCertificateTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == citizenCertificateImageView2.getId()) {
					citizenCertificateImageUri2 = mImageCaptureUri;
					citizenCertificateTextView2.setVisibility(View.GONE);
				} else if (currentImageView.getId() == firstImageView.getId()) {
					firstImageUri = mImageCaptureUri;
					firstTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == secondImageView.getId()) {
					secondImageUri = mImageCaptureUri;
					secondTextView.setVisibility(View.GONE);
				} else if (currentImageView.getId() == thirdImageView.getId()) {
					thirdImageUri = mImageCaptureUri;
					thirdTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (data != null && requestCode == GALLERY_PHOTO_CALLED) {
			String locality = data.getStringExtra("locality");
			List<AddressModel> addressModelList = (List<AddressModel>) data.getSerializableExtra("modelArrayList");

			// Choosing the "others" entry clears the key and shows a free-text field instead. Any
			// other locality hides that field.
			if (locality.equalsIgnoreCase(getResources().getString(R.string.others))){
				locationSpinner.setText(locality);
				// Clears text left from an earlier "others" choice.
				otherEditText.setText(null);
				checkOthers = true;
				OtherLinearLayout.setVisibility(View.VISIBLE);
				localitykey = null;
			}else {
				// If the list is null or empty, localitykey keeps whatever value it had before.
				if (addressModelList != null && addressModelList.size() > 0){
					// The loop does not break, so if several entries share a locality (compared
					// without case), the id of the last one is used.
					for (int i = 0; i < addressModelList.size(); i++) {
						if (addressModelList.get(i).getLocality().equalsIgnoreCase(locality)){
							localitykey = String.valueOf(addressModelList.get(i).getId());
						}
					}
				}

				locationSpinner.setText(locality);
				OtherLinearLayout.setVisibility(View.GONE);
			}
		}
	}



}
