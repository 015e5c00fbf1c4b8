package com.talderen.ideal.fragments;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    // UI references.
    private ImageView  rcFrontImageView, rcBackImageView, insuranceValidityImageView;
    private ImageView car1ImageView, car2ImageView, car3ImageView, car4ImageView, car5ImageView;
    private TextView rcFrontImageTextView, rcBackImageTextView, insuranceValidityImageTextView;
    private TextView car1ImageTextView, car2ImageTextView, car3ImageTextView, car4ImageTextView, car5ImageTextView;
    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton, removeInsuranceValidityImageButton;
    private ImageButton car1RemoveImageButton, car2RemoveImageButton, car3RemoveImageButton, car4RemoveImageButton, car5RemoveImageButton;

    private DisplayImageOptions defaultOptionUser;

    private String mCurrentPhotoPath;
    private Uri fileUri;
    private Uri mImageCaptureUri;
    private ImageView currentImageView;
    public Uri rcbackImageUri, rcFrontImageUri, insuranceImageUri;
    public Uri carFrontImageUri, carBackImageUri, carLeftImageUri, carRightImageUri, carInteriorImageUri;
    String rcFrontPicturePath, rcBackPicturePath, insurancePicturePath;
    String car1PicturePath, car2PicturePath, car3PicturePath, car4PicturePath, car5PicturePath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // 100: photo taken with the camera
                if (requestCode == 100) {
                    try {
                        mImageCaptureUri = fileUri;

                        if (mImageCaptureUri != null) {
                     ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath,currentImageView,defaultOptionUser,new SimpleImageLoadingListener() {
                         @Override
                         public void onLoadingStarted(String imageUri, View view) {

                         }

                         @Override
                         public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                         }

                         @Override
                         public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                             ImageLoader.getInstance().getDiskCache().get(imageUri);
                         }
                    });

                        }
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }
                        else if (currentImageView.getId() == car1ImageView.getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                // 3: image picked from the gallery
                } else if (requestCode == 3) {
                    mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                            InputStream imageStream = getActivity().getContentResolver().openInputStream(
                                    mImageCaptureUri);
                            BitmapFactory.decodeStream(imageStream);
                            File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                            ImageLoader.getInstance().displayImage("file://" + file.getPath(),currentImageView,defaultOptionUser,new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ImageLoader.getInstance().getDiskCache().get(imageUri);

                                }
                            });
                    }

                    try {
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            rcFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcFrontPicturePath + " is img path");
                            rcFrontImageTextView.setVisibility(View.GONE);
                            removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            rcbackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", rcBackPicturePath + " is img path");
                            rcBackImageTextView.setVisibility(View.GONE);
                            removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            insuranceImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", insurancePicturePath + " is img path");
                            insuranceValidityImageTextView.setVisibility(View.GONE);
                            removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                        }
                        else if (currentImageView.getId() == car1ImageView.getId()) {
                            carFrontImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car1PicturePath + " is img path");
                            car1ImageTextView.setVisibility(View.GONE);
                            car1RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            carBackImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car2PicturePath + " is img path");
                            car2ImageTextView.setVisibility(View.GONE);
                            car2RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            carLeftImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car3PicturePath + " is img path");
                            car3ImageTextView.setVisibility(View.GONE);
                            car3RemoveImageButton.setVisibility(View.VISIBLE);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            carRightImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car4PicturePath + " is img path");
                            car4ImageTextView.setVisibility(View.GONE);
                            car4RemoveImageButton.setVisibility(View.VISIBLE);
                        }else if (currentImageView.getId() == car5ImageView.getId()) {
                            carInteriorImageUri = mImageCaptureUri;
                            LogUtils.LOGD("Picture path", car5PicturePath + " is img path");
                            car5ImageTextView.setVisibility(View.GONE);
                            car5RemoveImageButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // storage permission
            case 112: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // camera permission
            case 113: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
    private boolean getStoragePermission(){
        boolean permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            // request permission
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);
        }
        return permission;
    }
    private void getOutputMediaFile() {
        boolean haveWriteStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!haveWriteStoragePermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else {
            boolean haveCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!haveCameraPermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 113);
            } else {
                loadImage();
            }
        }
    }

    private void loadImage() {
        File mediaStorageDir ;
        if (isExternalStorageWritable()) {
             mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "SalesDocket");
        }
        else{
            mediaStorageDir = new File(
                    getActivity().getFilesDir(),
                    "SalesDocket");
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +"IMG_"+ timeStamp + ".jpg");

        // From Android N on, file:// URIs can't be shared, so use the FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(), "com.talderen.ideal.provider", mediaFile);
        } else {
            fileUri = Uri.fromFile(mediaFile);
        }
        getActivity().grantUriPermission("com.android.camera", fileUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mCurrentPhotoPath = mediaFile.getAbsolutePath();
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, 100);
        }
    }
    private void setPic(ImageView mImageView,String imageFilePath) {
        // Get the dimensions of the View
        int targetW = mImageView.getWidth();
        int targetH = mImageView.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
        mImageView.setImageBitmap(bitmap);
    }
    private void galleryAddPic(String imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageFile);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }


    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to read */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    private Bitmap decodeFile(File f) {
        int IMAGE_MAX_SIZE = 70;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            int scale = 1;
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            // Halve the sample size until either side would drop below the limit
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    private String getAbsolutePathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        //path name
        String mediaPath = cursor.getString(column_index);
        cursor.close();
        return mediaPath;
    }


    private void populateSpinner(Spinner spinner,int resourceId){
        Resources res = getResources();
        // Specify the string array and simple dropdown item layout to use
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(resourceId));
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
    }
    public void populateManufactureSpinner(){
        try {

            WebHandler w = new WebHandler(getActivity(), false);

            YCRequest r = new YCRequest();
            r.setListener(this);
            r.setMethod(WebConstant.HTTP_METHOD.GET);
            r.setUrl("http://203.0.113.10/product/search");
            JSONObject params = new JSONObject();
            params.put(WebConstant.REQ_PARAM_FILTER.returntype.name(), WebConstant.REQ_PARAM_FILTER.brand.name());
            params.put(WebConstant.REQ_PARAM_FILTER.current_organization_only.name(), "no");
            r.setParams(params);
            r.setResponseType(Constants.RESPONSE_TYPE.BRAND);
            w.execute(r);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

}
