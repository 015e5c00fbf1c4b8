package com.talderen.ideal.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.PreviewActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form step for one lead's exchange vehicle: radio choices, vehicle fields, eight image slots and
 * a list of exchange details. leadMasterModel must be set before the views are bound.
 */
public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private Spinner manufSpinner, modelSpinner, variantSpinner, makeYearSpinner;
    private TextView rcBackImageTextView, rcFrontImageTextView, insuranceValidityImageTextView, car1ImageTextView, car2ImageTextView, car3ImageTextView, car4ImageTextView, car5ImageTextView, carNameTextView, carNameExistingTextView;
    private ImageView rcFrontImageView, rcBackImageView, insuranceValidityImageView, car1ImageView, car2ImageView, car3ImageView, car4ImageView, car5ImageView;
    private EditText expectedPriceEditText, quotedPriceEditText, colorEditText, mileageKmEditText, registrationNoEditText;
    private Button step1Button, step2Button, step3Button, step4Button, step5Button;
    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton, removeInsuranceValidityImageButton, car1RemoveImageButton, car2RemoveImageButton, car3RemoveImageButton, car4RemoveImageButton, car5RemoveImageButton;
    private Button saveButton, cancelButton, nextButton, nextSecondButton;
    private EditText activeDateDisplay;
    private Calendar activeDate;
    /**
     * The image slot that the photo dialog's Preview acts on.
     */
    private ImageView currentImageView;
    private LinearLayout exchangeHideShowLayout, addImagesLinearLayout, addMoreImagesLinearLayout, otherValueLinearLayout, purchasepriceLayout;
    private Button addMoreCarImageButton;

    /**
     * URIs for each image slot, which Preview reads. car1 to car5 map to front, back, left, right
     * and interior, in that order.
     */
    public Uri rcFrontImageUri, rcbackImageUri, insuranceImageUri, carLeftImageUri, carRightImageUri, carFrontImageUri, carBackImageUri, carInteriorImageUri;

    private RadioGroup interestedInRadioGroup, interestedInyesornoRadioGroup;
    private RadioButton inhouseInterestedInRadioButton, outhouseInterestedInRadioButton, outhouseInterestedInnoRadioButton, inhouseInterestedyesInRadioButton;
    private CheckBox frontLHSCheckBox;
    private LinearLayout selectExistingVehicleLayout;
    private LinearLayout editExchangeLinearLayout;
    private SwitchCompat editExchangeSwitchCompat, addImagesSwitchCompat, addMoreImagesSwitchCompat, adjustcashbackSwitchCompat;
    private LinearLayout allSpinnersLayout;
    private LinearLayout exchangeAllDetailLinearLayout;
    private EditText differenceEditText, purchasepriceEditText;
    private SwitchCompat editSwitchCompat;
    private CheckBox frontRHSCheckBox, rearLHSCheckBox, rearRHSCheckBox;
    private String makeYear;
    private LinearLayout allTextInputLayout, interestedInLinearLayout, exchangeDetailLinearLayout;
    private CardView exchangeDetailCardView;
    private RecyclerView exchangeDetailRecycleView;
    private TextView interestedinTextView, interestedinexchangeTextView;
    private LeadMasterModel leadMasterModel;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener mListener;


    /**
     * Shows the size of the difference, with its sign carried by colour: green above zero, hot_red
     * below zero, bg_registration1 at zero. For example, -1500 is shown as "1500" in hot_red.
     * Needs the fragment attached, because the colours come through getActivity().
     */
    public void changeInDifference(long difference) {
        if (difference > 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.green));
        } else if (difference < 0) {
            differenceEditText.setText(String.valueOf(Math.abs(difference)));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.hot_red));
        } else if (difference == 0) {
            differenceEditText.setText(String.valueOf(difference));
            differenceEditText.setTextColor(getActivity().getResources().getColor(R.color.bg_registration1));
        } else {
            differenceEditText.setText(" ");
        }
    }

    /**
     * Does nothing while mListener is null. onDetach always sets it back to null.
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
        // Dropping the listener here stops callbacks from reaching an activity this fragment is no
        // longer attached to.
        mListener = null;
    }

    /**
     * Restores the exchange type selection from the booking, or clears the selection when there is no booking.
     */
    private void checkFinancetype() {

        // Needs leadMasterModel set and initView already run, because every view touched below is
        // bound there.
        BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
        if (bookingMasterModel != null) {

            // The type is compared without regard to case. A type that is neither "In-House" nor
            // "Out-house" changes nothing, and neither does one rejected by checkStringEmpty.
            if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {

                    inhouseInterestedInRadioButton.setChecked(true);
                    purchasepriceLayout.setVisibility(View.VISIBLE);
                    otherValueLinearLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);

                } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                    outhouseInterestedInRadioButton.setChecked(true);
                    purchasepriceLayout.setVisibility(View.GONE);
                    exchangeHideShowLayout.setVisibility(View.VISIBLE);


                }


            }
        } else {
            interestedInRadioGroup.clearCheck();
            interestedInyesornoRadioGroup.clearCheck();

        }

    }

    private void initView(View view) {
        interestedInyesornoRadioGroup = (RadioGroup) view.findViewById(R.id.interestedInyesornoRadioGroup);
        exchangeHideShowLayout = (LinearLayout) view.findViewById(R.id.exchangeHideShowLayout);
        makeYearSpinner = (Spinner) view.findViewById(R.id.makeYearSpinner);
        quotedPriceEditText = (EditText) view.findViewById(R.id.quotedPriceEditText);
        expectedPriceEditText = (EditText) view.findViewById(R.id.expectedPriceEditText);
        colorEditText = (EditText) view.findViewById(R.id.colorEditText);
        mileageKmEditText = (EditText) view.findViewById(R.id.mileageKmEditText);
        registrationNoEditText = (EditText) view.findViewById(R.id.registrationNoEditText);
        rcFrontImageView = (ImageView) view.findViewById(R.id.rcFrontImageView);
        rcBackImageView = (ImageView) view.findViewById(R.id.rcBackImageView);
        insuranceValidityImageView = (ImageView) view.findViewById(R.id.insuranceValidityImageView);
        car1ImageView = (ImageView) view.findViewById(R.id.car1ImageView);
        car2ImageView = (ImageView) view.findViewById(R.id.car2ImageView);
        rcFrontImageTextView = (TextView) view.findViewById(R.id.rcFrontImageTextView);
        rcBackImageTextView = (TextView) view.findViewById(R.id.rcBackImageTextView);
        insuranceValidityImageTextView = (TextView) view.findViewById(R.id.insuranceValidityImageTextView);
        car1ImageTextView = (TextView) view.findViewById(R.id.car1ImageTextView);
        car2ImageTextView = (TextView) view.findViewById(R.id.car2ImageTextView);
        carNameTextView = (TextView) view.findViewById(R.id.carNameTextView);
        removeFrontRCImageImageButton = (ImageButton) view.findViewById(R.id.removeFrontRCImageImageButton);
        removeBackRCImageImageButton = (ImageButton) view.findViewById(R.id.removeBackRCImageImageButton);
        removeInsuranceValidityImageButton = (ImageButton) view.findViewById(R.id.removeInsuranceValidityImageButton);
        car1RemoveImageButton = (ImageButton) view.findViewById(R.id.car1RemoveImageButton);
        car2RemoveImageButton = (ImageButton) view.findViewById(R.id.car2RemoveImageButton);
        addMoreCarImageButton = (Button) view.findViewById(R.id.addMoreCarImageButton);

        manufSpinner = (Spinner) view.findViewById(R.id.manufSpinner);
        modelSpinner = (Spinner) view.findViewById(R.id.modelSpinner);
        variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        nextSecondButton = (Button) view.findViewById(R.id.nextSecondButton);
        saveButton = (Button) view.findViewById(R.id.saveButton);
        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        interestedInRadioGroup = (RadioGroup) view.findViewById(R.id.interestedInRadioGroup);
        inhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.inhouseInterestedInRadioButton);
        outhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInRadioButton);
        outhouseInterestedInnoRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInnoRadioButton);
        inhouseInterestedyesInRadioButton = (RadioButton) view.findViewById(R.id.inhouseInterestedyesInRadioButton);

        editExchangeLinearLayout = (LinearLayout) view.findViewById(R.id.editExchangeLinearLayout);
        editExchangeSwitchCompat = (SwitchCompat) view.findViewById(R.id.editExchangeSwitchCompat);
        carNameExistingTextView = (TextView) view.findViewById(R.id.carNameExistingTextView);

        selectExistingVehicleLayout = (LinearLayout) view.findViewById(R.id.selectExistingVehicleLayout);
        addImagesLinearLayout = (LinearLayout) view.findViewById(R.id.addImagesLinearLayout);

        addImagesSwitchCompat = (SwitchCompat) view.findViewById(R.id.addImagesSwitchCompat);

        step1Button = (Button) view.findViewById(R.id.step1Button);
        step2Button = (Button) view.findViewById(R.id.step2Button);
        step3Button = (Button) view.findViewById(R.id.step3Button);
        step4Button = (Button) view.findViewById(R.id.step4Button);
        step5Button = (Button) view.findViewById(R.id.step5Button);
        outhouseInterestedInRadioButton = (RadioButton) view.findViewById(R.id.outhouseInterestedInRadioButton);

        //Car Image  initialization
        car3ImageView = (ImageView) view.findViewById(R.id.car3ImageView);
        car4ImageView = (ImageView) view.findViewById(R.id.car4ImageView);
        car5ImageView = (ImageView) view.findViewById(R.id.car5ImageView);

        car3ImageTextView = (TextView) view.findViewById(R.id.car3ImageTextView);
        car4ImageTextView = (TextView) view.findViewById(R.id.car4ImageTextView);
        car5ImageTextView = (TextView) view.findViewById(R.id.car5ImageTextView);

        car3RemoveImageButton = (ImageButton) view.findViewById(R.id.car3RemoveImageButton);
        car4RemoveImageButton = (ImageButton) view.findViewById(R.id.car4RemoveImageButton);
        car5RemoveImageButton = (ImageButton) view.findViewById(R.id.car5RemoveImageButton);
        addMoreImagesLinearLayout = (LinearLayout) view.findViewById(R.id.addMoreImagesLinearLayout);

        addMoreImagesSwitchCompat = (SwitchCompat) view.findViewById(R.id.addMoreImagesSwitchCompat);

        differenceEditText = (EditText) view.findViewById(R.id.differenceEditText);
        purchasepriceEditText = (EditText) view.findViewById(R.id.purchasepriceEditText);
        adjustcashbackSwitchCompat = (SwitchCompat) view.findViewById(R.id.adjustcashbackSwitchCompat);
        frontLHSCheckBox = (CheckBox) view.findViewById(R.id.frontLHSCheckBox);
        frontRHSCheckBox = (CheckBox) view.findViewById(R.id.frontRHSCheckBox);
        rearLHSCheckBox = (CheckBox) view.findViewById(R.id.rearLHSCheckBox);
        rearRHSCheckBox = (CheckBox) view.findViewById(R.id.rearRHSCheckBox);
        purchasepriceLayout = (LinearLayout) view.findViewById(R.id.purchasepriceLayout);
        interestedInLinearLayout = (LinearLayout) view.findViewById(R.id.interestedInLinearLayout);

        exchangeDetailCardView = (CardView) view.findViewById(R.id.exchangeDetailCardView);
        exchangeDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeDetailLinearLayout);
        interestedinTextView = (TextView) view.findViewById(R.id.interestedinTextView);
        interestedinexchangeTextView = (TextView) view.findViewById(R.id.interestedinexchangeTextView);

        editSwitchCompat = (SwitchCompat) view.findViewById(R.id.editSwitchCompat);
        allSpinnersLayout = (LinearLayout) view.findViewById(R.id.allSpinnersLayout);
        allTextInputLayout = (LinearLayout) view.findViewById(R.id.allTextInputLayout);
        exchangeAllDetailLinearLayout = (LinearLayout) view.findViewById(R.id.exchangeAllDetailLinearLayout);
        otherValueLinearLayout = (LinearLayout) view.findViewById(R.id.otherValueLinearLayout);


        exchangeDetailRecycleView = (RecyclerView) view.findViewById(R.id.exchangeDetailRecycleView);
        // Nested scrolling is off so the list scrolls with its parent instead of by itself. This
        // matches the custom MyLinearLayoutManager used for it.
        exchangeDetailRecycleView.setHasFixedSize(true);
        exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        exchangeDetailRecycleView.setLayoutManager(linearLayoutManager);

        ArrayList<BookingFormDataModel> bookingFormDataModelArrayList = new ArrayList<>();
        BookingFormDataListAdapter bookingFormDataListAdapter = new BookingFormDataListAdapter(bookingFormDataModelArrayList, getActivity());
        exchangeDetailRecycleView.setAdapter(bookingFormDataListAdapter);

        // Runs after the adapter is attached, and needs leadMasterModel and its listing model set
        // before initView is called.
        setcardviewValue(bookingFormDataModelArrayList, bookingFormDataListAdapter);


    }

    private void setcardviewValue(ArrayList<BookingFormDataModel> bookingFormDataModelArrayList, BookingFormDataListAdapter bookingFormDataListAdapter) {

        // Only a lead whose isExchange is exactly 0 gets its list reset to the single "exchange is
        // / no" row. Any other value leaves the list as it was passed in.
        if (leadMasterModel.getLeadListingModel().getIsExchange() == 0) {
            bookingFormDataModelArrayList.clear();
            bookingFormDataListAdapter.notifyDataSetChanged();
            bookingFormDataModelArrayList.add(new BookingFormDataModel(getResources().getString(R.string.exchange_is), getResources().getString(R.string.no)));
        }
    }


    /**
     * Position 0 is the model_year placeholder, then years run from the current year down to 1900.
     * Position 1 is the current year and position k is the current year minus (k - 1), so the list
     * has (current year - 1900) + 2 entries.
     */
    private void populateYearSpinner() {

        ArrayList<String> arrayList = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        arrayList.add(getString(R.string.model_year));
        for (int i = thisYear; i >= 1900; i--) {
            arrayList.add(Integer.toString(i));
        }
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arrayList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerAdapter);
        // makeYear is restored only if it matches one of the listed year strings exactly, for
        // example "2015" and not " 2015".
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int position = spinnerAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Same list as the no-argument version, but with the "select" placeholder, and it restores the
     * year passed in, which shadows the makeYear field.
     */
    private void populateYearSpinner(String makeYear) {

        ArrayList<String> arrayList = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        arrayList.add(getString(R.string.select));
        for (int i = thisYear; i >= 1900; i--) {
            arrayList.add(Integer.toString(i));
        }
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, arrayList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        makeYearSpinner.setAdapter(spinnerAdapter);
        if (HelperFunction.checkStringEmpty(makeYear)) {
            int position = spinnerAdapter.getPosition(makeYear);
            makeYearSpinner.setSelection(position);
        }
    }

    /**
     * The target field and calendar are kept in fields so the date picker's result can be written
     * back to the field that opened it.
     */
    public void showDateDialog(EditText activeDateDisplay, Calendar activeDate, final int callingFragment) {
        this.activeDateDisplay = activeDateDisplay;
        this.activeDate = activeDate;
        new DatePickerDialogFragment(activeDateDisplay, callingFragment).show(getFragmentManager(), "DatePicker");
    }


    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Preview", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Actions are matched by their label text, so a label changed in items must also
                // be changed in the comparison that handles it.
                if (items[item].equals("Take Photo")) {

                    if (!isDeviceSupportCamera()) {
                        HelperFunction.makeToast(getActivity(), "Sorry! Your device doesn't support camera");
                        dialog.dismiss();
                    } else {
                        captureImage();
                    }
                } else if (items[item].equals("Choose from Library")) {

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Gallery picks come back through onActivityResult with request code 3.
                    startActivityForResult(intent, 3);
                    dialog.dismiss();

                } else if (items[item].equals("Preview")) {
                    // Preview needs currentImageView already pointing at one of the eight image
                    // slots and holding a BitmapDrawable. Any other drawable, or none, only shows
                    // the "No image" toast.
                    if ((currentImageView.getDrawable() != null) && (currentImageView.getDrawable() instanceof BitmapDrawable)) {
                        ((BitmapDrawable) currentImageView.getDrawable()).getBitmap();

                        Intent intent = new Intent(getActivity(), PreviewActivity.class);
                        // Each slot is matched by view id to its own URI field. A slot that
                        // matches none starts PreviewActivity with no "path" extra. A URI field
                        // that is still null reaches it as the text "null", because string
                        // concatenation turns null into "null".
                        if (currentImageView.getId() == rcFrontImageView.getId()) {
                            intent.putExtra("path", "" + rcFrontImageUri);
                        } else if (currentImageView.getId() == rcBackImageView.getId()) {
                            intent.putExtra("path", "" + rcbackImageUri);
                        } else if (currentImageView.getId() == insuranceValidityImageView.getId()) {
                            intent.putExtra("path", "" + insuranceImageUri);
                        } else if (currentImageView.getId() == car1ImageView.getId()) {
                            intent.putExtra("path", "" + carFrontImageUri);
                        } else if (currentImageView.getId() == car2ImageView.getId()) {
                            intent.putExtra("path", "" + carBackImageUri);
                        } else if (currentImageView.getId() == car3ImageView.getId()) {
                            intent.putExtra("path", "" + carLeftImageUri);
                        } else if (currentImageView.getId() == car4ImageView.getId()) {
                            intent.putExtra("path", "" + carRightImageUri);
                        } else if (currentImageView.getId() == car5ImageView.getId()) {
                            intent.putExtra("path", "" + carInteriorImageUri);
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
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a camera facing away from the screen. Needs the fragment
        // attached, because getContext() is called.
        if (getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    private void captureImage() {
        getOutputMediaFile();
    }



}
