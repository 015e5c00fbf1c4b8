/*
 * Shows a booking-cancellation form for one lead: a reason spinner with a free-text field for the
 * "others" choice, a charges field, up to two receipt images from the camera or the gallery, and a
 * list of users to send the request to. On view creation it asks for the lead details and the
 * recipient list, and the list reply fills the RecyclerView; the tapped row's position is kept as
 * that view's tag. Images go from selectImage, through the permission checks or a pick intent,
 * into onActivityResult, which shows each image in whichever slot currentImageView points to and
 * stores its Uri in the matching field. The OK button runs validation and then changeLeadStatus,
 * which posts the form and switches to a multipart request when a receipt Uri is set.
 * processResponse handles both replies and, on success, opens the lead listing.
 */
package com.talderen.ideal.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.adapters.SMListAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.User;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import org.apache.commons.io.IOUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingCancellationFragment extends Fragment implements WebHandlerListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code for the camera intent; onActivityResult tells the camera result apart from the
     * gallery pick by this value and by 101, the code attachFile uses.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Used as the lead id when no model with a positive listing id was passed; onCreateView parses
     * it with Integer.parseInt, so it must hold digits on that path.
     */
    private String mParam1;
    private String mParam2;
    private SMListAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    private LinearLayout firstReceiptLinearLayout, secondReceiptLinearLayout, otherReasonLinearLayout, cancellationChargesLinearLayout;
    private EditText cancellationChargesValueEditText, otherReasonValueEditText;
    private ImageView firstReceiptImageView, secondReceiptImageView;
    private ImageButton removesecondReceiptImageButton, removefirstReceiptImageButton;
    private TextView firstReceiptTextView, secondReceiptTextView;
    private Spinner bookingCancellationReasonsTypeSpinner;
    /**
     * This field is not the map that changeLeadStatus sends; that method builds its own local
     * LinkedHashMap of the same name.
     */
    private Map<String, ArrayList<Uri>> multipartImageMap;
    /**
     * Uri of the image most recently picked or captured; onActivityResult copies it into the
     * receipt field of the slot being edited.
     */
    private Uri mImageCaptureUri;
    /**
     * Output target handed to the camera app in loadImage; it is saved in onSaveInstanceState so
     * the camera result can still be matched if the fragment is recreated while the camera is
     * open.
     */
    public Uri fileUri;
    private View rootView;
    private SwitchCompat addMoreSwitchCompat;
    /**
     * A non-null value marks the first receipt for upload and makes changeLeadStatus send a
     * multipart request; the Preview option also passes it to PreviewActivity.
     */
    public Uri firstReceiptImageUri;
    public Uri secondReceiptImageUri;
    /**
     * Absolute file path of the photo being captured; the camera branch of onActivityResult
     * displays this path rather than fileUri, because the content Uri used on newer releases is
     * not a file path.
     */
    private String mCurrentPhotoPath;
    private Button okButton;
    private DisplayImageOptions defaultOptionUser;
    /**
     * Receipt slot that the image dialog and onActivityResult act on; the click listeners set it
     * before selectImage opens, and it is restored by view id after recreation.
     */
    private ImageView currentImageView = null;
    private LeadMasterModel leadMasterModel;
    /**
     * Becomes part of the change-status URL; it stays 0 when no branch in onCreateView sets it,
     * which gives "/lead/0/changestatus".
     */
    private int leadID;
    private String CONSTANT_TYPE = "Sales Manager";
    /**
     * Value sent as lead_status, but only when the user type is one of the three roles checked in
     * changeLeadStatus.
     */
    private String CONSTANT_CHANGE_STATUS_CANCELLED = "CANCELLED";
    private String REASONTYPE = "SC_BOOKING_CANCELLED";
    /**
     * Array-style keys: one document_type[] and one document_name[] pair is added for each
     * receipt, so with two receipts each key appears twice, in the same order as the files under
     * "document[]".
     */
    private String docType = "document_type[]";
    private String docTypeValue = "CANCELLATION_DOCUMENT";
    private String docName = "document_name[]";
    private RecyclerView smListRecycleView;
    /**
     * Recipient rows backing the adapter; the position stored in smListRecycleView's tag indexes
     * this list when sent_to is built.
     */
    private ArrayList<User> smArrayList;

    public BookingCancellationFragment() {
        // Required empty public constructor
    }

    /**
     * Factory for the string form: param1 ends up in mParam1 and, when it is not "0", is parsed in
     * onCreateView as the lead id.
     */
    public static BookingCancellationFragment newInstance(String param1, String param2) {
        BookingCancellationFragment fragment = new BookingCancellationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for the model form: the model goes into the arguments under "model" as a
     * Serializable, and onCreate reads it back from the same key.
     */
    public static BookingCancellationFragment newInstance(LeadMasterModel leadMasterModel, String param2) {
        BookingCancellationFragment fragment = new BookingCancellationFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", leadMasterModel);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before any view exists, so that onCreateView can already
        // pick the lead id from leadMasterModel or mParam1.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
        // Image options shared by both display paths in onActivityResult. RGB_565 keeps 2 bytes
        // per pixel instead of the 4 of ARGB_8888, so a 1000x1000 receipt takes 2,000,000 bytes
        // rather than 4,000,000. The launcher icon stands in while loading, for an empty Uri and
        // on failure.
        defaultOptionUser = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_booking_cancellation, container, false);
        // initView must run first; every line below uses the view fields it looks up.
        initView(rootView);
        // Restores the camera target, the photo path and the active slot that onSaveInstanceState
        // stored, so that a camera result arriving after recreation is shown in the right slot.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
            mCurrentPhotoPath = savedInstanceState.getString("photo_path");
            currentImageView = (ImageView) rootView.findViewById(savedInstanceState.getInt("current_view_id"));
        }
        // The adapter is set before the item listener below, so the first selection callback
        // (position 0) already has its listener in place and hides the "others" field.
        populateSpinner(bookingCancellationReasonsTypeSpinner, R.array.booking_cancellation_reasons_types);
        smListRecycleView.setHasFixedSize(true);
        smListRecycleView.setNestedScrollingEnabled(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smListRecycleView.setLayoutManager(mLayoutManager);
        smArrayList = new ArrayList<>();
        mAdapter = new SMListAdapter(smArrayList, getContext());
        smListRecycleView.setAdapter(mAdapter);
        // A tap marks the row in the adapter and records its position as the RecyclerView's tag;
        // validation and changeLeadStatus read only that tag, so the tag is the single record of
        // the chosen recipient.
        smListRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    mAdapter.setSelected(position);
                    smListRecycleView.setTag(position);
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.list_row);
                    User user = smArrayList.get(position);
                    // The highlight follows the adapter's own selected flag after setSelected, so
                    // a row the adapter reports as unselected loses its background colour.
                    if (user.isSelected()) {
                        linearLayout.setBackgroundColor(Color.parseColor("#d5d5d5"));
                    } else {
                        linearLayout.setBackgroundColor(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        // The lead id comes from the model's listing when it is positive; without a model, a
        // non-"0" mParam1 is parsed, so "57" gives leadID 57. Each path then asks for the lead
        // details with this fragment as the listener.
        if(leadMasterModel!=null){
            if(leadMasterModel.getLeadListingModel()!=null && leadMasterModel.getLeadListingModel().getId()>0){
                leadID = leadMasterModel.getLeadListingModel().getId();
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            } else if (HelperFunction.checkStringEmpty(mParam1) && mParam1.equalsIgnoreCase("0")) {
                leadID = Integer.parseInt(mParam1);
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
            }
        } else if (HelperFunction.checkStringEmpty(mParam1) && !mParam1.equalsIgnoreCase("0")) {
            leadID = Integer.parseInt(mParam1);
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(leadID));
        }

        // Both receipt slots share selectImage; each listener first records its own view as
        // currentImageView, which is how the later result finds its slot.
        firstReceiptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        secondReceiptImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                selectImage();
            }
        });

        // The second receipt row shows only while the switch is on; hiding it does not clear
        // secondReceiptImageUri, so an image already chosen is still sent.
        addMoreSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    secondReceiptLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    secondReceiptLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeLeadStatus runs only after validation passes, so the spinner always has a
                // real reason selected when the request is built.
                boolean validation = validation();
                if (validation) {
                    changeLeadStatus();
                }
            }
        });

        bookingCancellationReasonsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches the selected text against the "others" string resource, ignoring case;
                // changeLeadStatus repeats the same test to decide whether the free-text reason is
                // sent.
                if(parent.getItemAtPosition(position).toString().equalsIgnoreCase(getString(R.string.others))){
                otherReasonLinearLayout.setVisibility(View.VISIBLE);
            } else {
                otherReasonLinearLayout.setVisibility(View.GONE);
            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The recipient list is requested on every view creation; processResponse appends the
        // returned users to smArrayList.
        getSMList();

        // Admins get no recipient list, which also makes validation skip the recipient check; any
        // other type keeps whatever visibility the layout gives the list.
        String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
        if (HelperFunction.checkStringEmpty(type)) {
            if (type.equalsIgnoreCase(getString(R.string.admin))) {
                smListRecycleView.setVisibility(View.GONE);
            } else if (type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                smListRecycleView.setVisibility(View.VISIBLE);
            } else if (type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                smListRecycleView.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    /**
     * Checks stop at the first failure, so only one toast shows. Position 0 of the reason array
     * counts as no choice. The recipient check applies only while the list is visible and needs an
     * Integer tag, which only a row tap sets.
     */
    private boolean validation() {
        boolean checkValidation = true;
        if (bookingCancellationReasonsTypeSpinner.getSelectedItemPosition() == 0) {
            HelperFunction.makeToast(getActivity(), getString(R.string.select_reason));
            checkValidation = false;
        } else if (smListRecycleView.getVisibility() == View.VISIBLE && (smListRecycleView.getTag() == null || !(smListRecycleView.getTag() instanceof Integer))) {
            HelperFunction.makeToast(getActivity(), getString(R.string.select_sm));
            checkValidation = false;
        }
        return checkValidation;
    }

    /**
     * Looks up every form view from the inflated layout; each field used later in this class is
     * assigned only here.
     */
    private void initView(View rootView) {
        cancellationChargesValueEditText = (EditText) rootView.findViewById(R.id.cancellationChargesValueEditText);
        firstReceiptImageView = (ImageView) rootView.findViewById(R.id.firstReceiptImageView);
        secondReceiptImageView = (ImageView) rootView.findViewById(R.id.secondReceiptImageView);
        firstReceiptTextView = (TextView) rootView.findViewById(R.id.firstReceiptTextView);
        secondReceiptTextView = (TextView) rootView.findViewById(R.id.secondReceiptTextView);
        removesecondReceiptImageButton = (ImageButton) rootView.findViewById(R.id.removesecondReceiptImageButton);
        removefirstReceiptImageButton = (ImageButton) rootView.findViewById(R.id.removefirstReceiptImageButton);
        okButton = (Button) rootView.findViewById(R.id.okButton);
        bookingCancellationReasonsTypeSpinner = (Spinner) rootView.findViewById(R.id.bookingCancellationReasonsTypeSpinner);
        addMoreSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.addMoreSwitchCompat);
        otherReasonLinearLayout = (LinearLayout) rootView.findViewById(R.id.otherReasonLinearLayout);
        otherReasonValueEditText = (EditText) rootView.findViewById(R.id.otherReasonValueEditText);
        cancellationChargesLinearLayout = (LinearLayout) rootView.findViewById(R.id.cancellationChargesLinearLayout);
        firstReceiptLinearLayout = (LinearLayout) rootView.findViewById(R.id.firstReceiptLinearLayout);
        secondReceiptLinearLayout = (LinearLayout) rootView.findViewById(R.id.secondReceiptLinearLayout);
        cancellationChargesLinearLayout = (LinearLayout) rootView.findViewById(R.id.cancellationChargesLinearLayout);
        smListRecycleView = (RecyclerView) rootView.findViewById(R.id.smListRecycleView);
    }

    /**
     * Opens a picker for any image type; the result arrives in onActivityResult under request code
     * 101.
     */
    private void attachFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.startActivityForResult(intent, 101);
    }

    /**
     * The options are matched by their label text, so renaming an entry in items requires the same
     * change in the comparisons below.
     */
    private void selectImage() {
        final CharSequence items[] = new CharSequence[]{"Take Photo", "Choose from Library", "Preview", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Document!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Devices without a camera feature get a toast; otherwise captureImage starts
                    // the permission chain that ends in loadImage.
                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    attachFile();
                    dialog.dismiss();
                } else if (items[item].equals("Preview")) {
                    // Preview works only when the slot shows a BitmapDrawable, which holds once an
                    // image has been loaded into it. The slot's Uri is sent as the "path" string;
                    // a null Uri becomes the text "null" through the string concatenation.
                    if (currentImageView.getDrawable() != null && currentImageView.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();
                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        if(currentImageView.getId()==firstReceiptImageView.getId()) {
                            intent.putExtra("path", "" + firstReceiptImageUri);
                        } else if(currentImageView.getId()==secondReceiptImageView.getId()) {
                            intent.putExtra("path", "" + secondReceiptImageUri);
                        }
                        startActivity(intent);
                    } else {
                        HelperFunction.makeToast(getActivity(), "No image");
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Reports whether the package manager lists FEATURE_CAMERA, the rear-camera feature.
     */
    private boolean isDeviceSupportCamera() {
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage() {
        // The name suggests a file is built, but the call only runs the permission checks, and the
        // photo file is created later in loadImage.
        getOutputMediaFile();
    }

    /**
     * Requests the storage and camera permissions, then starts the camera
     */
    private void getOutputMediaFile() {
        // Storage permission is asked for first, and camera permission only once storage is
        // granted. After a storage grant, onRequestPermissionsResult calls this method again, so
        // the camera check runs next, and loadImage is reached only when both are granted.
        int storage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permStorage = storage == PackageManager.PERMISSION_GRANTED;
        if (!permStorage) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.REQUEST_WRITE_STORAGE);

        } else {
            int camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            boolean permCamera = camera == PackageManager.PERMISSION_GRANTED;
            if (!permCamera) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        Constants.REQUEST_CAMERA);
            } else {
                loadImage();
            }
        }
    }

    /**
     * Builds a unique JPEG path, turns it into a Uri the camera app can write to, and starts the
     * capture. The folder is in public Pictures when external storage is mounted, otherwise under
     * the app's files directory.
     */
    private void loadImage() {
        File folder;
        if (isExternalStorageWritable()) {
            folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "SalesDocket");
        } else {
            folder = new File(getActivity().getFilesDir(), "SalesDocket");
        }

        // A failed mkdirs is only logged, and the capture still proceeds with a path inside the
        // missing folder.
        if (!folder.exists()) {
            boolean created = folder.mkdirs();
            if (!created) {
                Log.d("SalesDockIt", "Oops! Failed create "
                        + "SalesDocket" + " directory");
            }
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The yyyyMMdd_HHmmss stamp is 15 characters, so the name is "IMG_" plus those 15 plus
        // ".jpg", 23 characters in all. Two captures within the same second get the same name.
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        File image = new File(folder.getPath() + File.separator + imageFileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getActivity(),
                    "com.talderen.ideal.provider", image);
        } else {
            fileUri = Uri.fromFile(image);
        }

        // Write and read access is granted to the camera package by name here, and the intent
        // flags below also grant it to whichever camera app resolves the intent.
        getActivity().grantUriPermission("com.android.camera", fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The path is recorded before launch because the camera branch of onActivityResult shows
        // the image from this path.
        mCurrentPhotoPath = image.getAbsolutePath();
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing is started and the user gets no
        // message.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /* Checks if external storage is available for read and write */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means mounted with read and write access; MEDIA_MOUNTED_READ_ONLY and
        // every other state return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
        // The view id is saved only when a slot has been chosen; onCreateView looks the view up by
        // this id on restore.
        outState.putString("photo_path", mCurrentPhotoPath);
        if (currentImageView != null) {
            outState.putInt("current_view_id", currentImageView.getId());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each grant continues the chain from where it stopped: storage goes back to
        // getOutputMediaFile to check the camera, and camera goes straight to loadImage. An empty
        // result array, as from a cancelled request, counts as a denial.
        switch (requestCode) {
            case Constants.REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getOutputMediaFile();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case Constants.REQUEST_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImage();
                } else {
                    Toast.makeText(getActivity(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(mImageCaptureUri);
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        // closeQuietly in the finally block releases the stream even if decoding
                        // throws, and it ignores any error from close.
                        IOUtils.closeQuietly(inputStream);
                    }
                    File file = HelperFunction.getFile(mImageCaptureUri, getActivity());
                    String imagePath=file.getPath();

                    ImageLoader.getInstance().displayImage("file://" + imagePath, currentImageView,
                            defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    @SuppressWarnings("deprecation")
                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });

                }
                // The slot is found by comparing view ids, and its placeholder text is hidden.
                // This runs even when the Uri was null, in which case the slot's Uri field is set
                // to null.
                try {
                    if (currentImageView.getId() == firstReceiptImageView.getId()) {
                        firstReceiptImageUri = mImageCaptureUri;
                        firstReceiptTextView.setVisibility(View.GONE);
                    } else if (currentImageView.getId() == secondReceiptImageView.getId()) {
                        secondReceiptImageUri = mImageCaptureUri;
                        secondReceiptTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (FileNotFoundException e) {
                // A missing file or running out of memory while decoding is logged and the result
                // is dropped; the slot keeps its earlier state.
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            } catch (OutOfMemoryError e) {
                Log.e(ProfileFragment.class.getName(), e.getMessage(), e);
            }
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // successfully captured the image
            // display it in image view
            try {
                // Camera branch: fileUri was set in loadImage, or restored after recreation, and
                // the display uses mCurrentPhotoPath because fileUri may be a content Uri rather
                // than a file path.
                mImageCaptureUri = fileUri;
                if (mImageCaptureUri != null) {
                    ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoPath, currentImageView,
                            defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    @SuppressWarnings("deprecation")
                                    File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                }
                            });
                }

                // Same slot matching as in the gallery branch; here any exception, including a
                // null currentImageView, is caught and printed.
                if (currentImageView.getId() == firstReceiptImageView.getId()) {
                    firstReceiptImageUri = mImageCaptureUri;
                    firstReceiptTextView.setVisibility(View.GONE);
                } else if (currentImageView.getId() == secondReceiptImageView.getId()) {
                    secondReceiptImageUri = mImageCaptureUri;
                    secondReceiptTextView.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the Uri to the host listener only when one is set; onDetach clears it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Fills the spinner from a string-array resource using the platform's simple item and
     * drop-down layouts; entry 0 is the one validation treats as not chosen.
     */
    private void populateSpinner(final Spinner pSpinner, int pStringArrayResId) {
        Resources res = getResources();
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, res.getStringArray(pStringArrayResId));
        itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pSpinner.setAdapter(itemsAdapter);
    }

    /**
     * Asks for the recipient list with a "type" parameter chosen by role. Admins ask for admins.
     * Sales managers ask for admins when their link flag is "yes" and for sales managers
     * otherwise. Other types ask for sales managers unless the admin-approval flag is "yes". A
     * missing type asks for sales managers. The reply comes back to processResponse as SM_LIST.
     */
    private void getSMList(){
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/list");
            JSONObject jsonObject = new JSONObject();
            // The sales-manager value is put first as the default; later put calls on the same key
            // replace it.
            jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));

            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
            if (HelperFunction.checkStringEmpty(type)) {
                if (type.equalsIgnoreCase(getString(R.string.admin))) {
                    jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));

                } else if (type.equalsIgnoreCase(getString(R.string.sales_manager))) {

                    if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(getActivity()).getScSmLink())) {
                        String isSMLinked = SalesDocketUserSpace.getInstance(getActivity()).getScSmLink();
                        if (HelperFunction.checkStringEmpty(isSMLinked)) {

                            if (isSMLinked.equalsIgnoreCase(getString(R.string.yes))) {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                            } else if (isSMLinked.equalsIgnoreCase(getString(R.string.no))) {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            } else {
                                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                            }

                        } else {
                            jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                        }

                    } else {
                        jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
                    }

                } else {

                    jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));

                    String isSCDiscountByAdmin = SalesDocketUserSpace.getInstance(getActivity()).getAdminApprovalRequest();
                    if (HelperFunction.checkStringEmpty(isSCDiscountByAdmin)) {
                        if (isSCDiscountByAdmin.equalsIgnoreCase("yes")) {
                            jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.admin));
                        }
                    }

                }
            } else {
                jsonObject.put(WebConstant.REQ_PARAM_SM_LIST.type.name(), getString(R.string.sales_manager));
            }
            // The GET parameters are the JSON object built above, with the single "type" key.
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.SM_LIST);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public void processResponse(YCResponse pResponse) {
        // Replies can arrive after the fragment has left its activity; without an activity,
        // getString and the views would fail, so such replies are dropped.
        if(getActivity()!=null) {
            try {

                if (!pResponse.isError()) {
                    switch (pResponse.getResponseType()) {
                        case SM_LIST:
                            try {
                                JSONObject jsonObject = new JSONObject(pResponse.getResponseString());

                                // Users are built from the "data" array, and each field is copied
                                // only when present. The list is then bound to a new adapter,
                                // replacing the one created in onCreateView, so a row tap after
                                // this drives the new adapter.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                    JSONArray jsonArray = jsonObject.getJSONArray(WebConstant.RES_LEAD_LISTING.data.name());

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        if (smArrayList == null) {
                                            smArrayList = new ArrayList<User>();
                                        }
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jObj = jsonArray.getJSONObject(i);
                                            if (jObj != null) {
                                                User user = new User();

                                                if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.id.name())) {
                                                    user.setId(jObj.getLong(WebConstant.RES_LEAD_DETAIL.id.name()));
                                                }
                                                if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.first_name.name())) {
                                                    user.setFirstName(jObj.getString(WebConstant.RES_LEAD_DETAIL.first_name.name()));
                                                }
                                                if (HelperFunction.hasJSON(jObj, WebConstant.RES_LEAD_DETAIL.last_name.name())) {
                                                    user.setLastName(jObj.getString(WebConstant.RES_LEAD_DETAIL.last_name.name()));
                                                }
                                                smArrayList.add(user);
                                            }
                                        }
                                        mAdapter = new SMListAdapter(smArrayList, getActivity());
                                        smListRecycleView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        // The reply status is read as text: "error" shows a failure toast, "1"
                        // with a data array shows the success toast and loads the lead listing in
                        // MainActivity, and any other value or a missing status shows nothing.
                        case CHANGE_LEAD_STATUS:
                            try {
                                JSONObject jsonObject = new JSONObject(pResponse.getResponseString());
                                String status = jsonObject.optString(WebConstant.RES_PARAM_CHANGE_LEAD_STATUS.status.name(), null);

                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_PRODUCT_DETAIL.data.name())) {
                                            JSONArray jsonArray = jsonObject.getJSONArray(WebConstant.RES_PRODUCT_DETAIL.data.name());
                                            if (jsonArray != null) {
                                                String message = jsonArray.get(0).toString();
                                                HelperFunction.makeToast(getActivity(), getString(R.string.booking_cancellation_sent));

                                                LeadListingFragment fragment = LeadListingFragment.newInstance("23", "");
                                                ((MainActivity) getActivity()).loadChildFragment(fragment, null, LeadListingFragment.class.getName());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }

    }
    /**
     * Builds the cancellation request as name-value pairs, posted to the lead's change-status URL
     * and answered in processResponse as CHANGE_LEAD_STATUS. With at least one receipt, the method
     * switches to MULTIPART_NAMEVALUE and the image Uris go in under "document[]".
     */
    public void changeLeadStatus(){
        try {
            WebHandler handler = new WebHandler(getActivity(), true);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadID + "/changestatus");

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            String type = SalesDocketUserSpace.getInstance(getActivity()).getType();
            // lead_status is added only for the three known role types; any other type sends the
            // request without it.
            if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getString(R.string.sales_consultant))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(),
                        CONSTANT_CHANGE_STATUS_CANCELLED.toString()));
            } else if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getString(R.string.sales_manager))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(),
                        CONSTANT_CHANGE_STATUS_CANCELLED.toString()));
            } else if (HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(getString(R.string.admin))) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.lead_status.name(),
                        CONSTANT_CHANGE_STATUS_CANCELLED.toString()));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancelled.name(),
                    REASONTYPE.toString()));

            // For the "others" reason, both the spinner text and the typed reason are sent; for
            // any other reason, only the spinner text is sent.
            if(bookingCancellationReasonsTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.others))){
                nameValuePairs.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_reason.name(),
                        bookingCancellationReasonsTypeSpinner.getSelectedItem().toString()));

                nameValuePairs.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.other_cancelled_reason.name(),
                        otherReasonValueEditText.getText().toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(
                        WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_reason.name(),
                        bookingCancellationReasonsTypeSpinner.getSelectedItem().toString()));
            }

            // The charges text is sent as typed, so an empty field sends an empty value.
            nameValuePairs.add(new BasicNameValuePair(
                    WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.booking_cancel_amount.name(),
                    cancellationChargesValueEditText.getText().toString()));

            // sent_to is included only when a row was tapped; for example, a tag of 2 sends the id
            // of smArrayList entry 2. Admins, whose list is hidden, normally send no recipient.
            if (smListRecycleView.getTag() instanceof Integer) {
                nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CHANGE_LEAD_STATUS.sent_to.name(),
                        String.valueOf(smArrayList.get((Integer) smListRecycleView.getTag()).getId())));
            }

            nameValuePairs.add(new BasicNameValuePair(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.sent_from.name(),
                SalesDocketUserSpace.getInstance(getActivity()).getUserId().toString()));


            // Insertion order is kept, so files are added under "document[]" in the same order as
            // the document_type[] and document_name[] pairs appended for them.
            LinkedHashMap<String, ArrayList<Uri>> multipartImageMap = new LinkedHashMap<>();
            if (firstReceiptImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair(
                        docType, docTypeValue));

                nameValuePairs.add(new BasicNameValuePair(
                        docName, getString(R.string.bookingCancellationFirstImage)));
                addMultipleKeyMap(multipartImageMap, "document[]", firstReceiptImageUri);
            }

            if (secondReceiptImageUri != null) {
                request.setMethod(WebConstant.HTTP_METHOD.MULTIPART_NAMEVALUE);
                nameValuePairs.add(new BasicNameValuePair(
                        docType, docTypeValue));

                nameValuePairs.add(new BasicNameValuePair(
                        docName, getString(R.string.bookingCancellationSecondImage)));
                addMultipleKeyMap(multipartImageMap, "document[]", secondReceiptImageUri);
            }

            // The map is set even when empty, which is the case when no receipt was chosen and the
            // method stays POSTTEST.
            request.setMultipartFilesDuplicate(multipartImageMap);
            request.setParamscheck(nameValuePairs);

            request.setResponseType(Constants.RESPONSE_TYPE.CHANGE_LEAD_STATUS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }

    }

    /**
     * Appends the Uri to the list kept under key, creating the list if the key is absent or maps
     * to null, and returns the same map. Two calls with "document[]" leave one entry holding both
     * Uris in call order.
     */
    private Map<String, ArrayList<Uri>> addMultipleKeyMap(Map<String, ArrayList<Uri>> map, String key, Uri imageUrl) {
        ArrayList<Uri> stringArrayList;

        if (!map.containsKey(key)) {
            stringArrayList = new ArrayList<Uri>();
            stringArrayList.add(imageUrl);
        } else {
            stringArrayList = map.get(key);
            if (stringArrayList == null) {
                stringArrayList = new ArrayList<Uri>();
            }
            stringArrayList.add(imageUrl);
        }
        map.put(key, stringArrayList);

        return map;
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed, when the host has been set as mListener.
         */
        void onFragmentInteraction(Uri uri);
    }
}
