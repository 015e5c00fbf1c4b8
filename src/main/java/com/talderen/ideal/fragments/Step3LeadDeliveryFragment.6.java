package com.talderen.ideal.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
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
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ExchangeProductModel;
import com.talderen.ideal.model.FinanceReasonModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.ProductModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.TopNavigationValidator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/*
 * Delivery step of a lead: fills the delivery form from the exchange and
 * existing-vehicle data, loads the saved image previews, sets the enabled or
 * disabled state of the fields and runs the mandatory-field checks.
 */
public class Step3LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    private LinearLayout addImagesLinearLayout;
    private LinearLayout addMoreImagesLinearLayout;
    private View rootView;
    private Button saveButton, nextButton, step3Button, nextSecondButton;
    private Button addMoreCarImageButton;
    private Spinner manufSpinner, modelSpinner, makeYearSpinner, variantSpinner;
    private ImageButton removeFrontRCImageImageButton, removeBackRCImageImageButton, removeInsuranceValidityImageButton;
    private EditText mileageKmEditText, expectedPriceEditText, registrationNoEditText, colorEditText, quotedPriceEditText;
    private EditText differenceEditText;

    private TextView rcFrontImageTextView, rcBackImageTextView, carNameTextView,
            insuranceValidityImageTextView;
    private LinearLayout selectExistingVehicleLayout;
    private LinearLayout exchangeAllDetailLinearLayout;
    private LinearLayout exchangeHideShowLayout;
    private TextView carNameExistingTextView;
    private ImageView rcFrontImageView, rcBackImageView, insuranceValidityImageView;
    private String brandKey;
    private String savedBrandName, savedModelName, savedVarianName;
    private String model;
    private String variantkey;
    private int variantID;
    private ArrayList<String> brandArray, modelArray, variantArray;
    private CheckBox frontLHSCheckBox, rearLHSCheckBox, frontRHSCheckBox, rearRHSCheckBox;
    private String makeYear, color, quotedPrice, expectedPrice;
    private int exchangeID;
    private RadioGroup interestedInRadioGroup;
    private LinearLayout editExchangeLinearLayout;
    private RadioButton inhouseInterestedInRadioButton, outhouseInterestedInRadioButton, outhouseInterestedInnoRadioButton,
            inhouseInterestedyesInRadioButton;
    private LinearLayout interestedInLinearLayout, otherValueLinearLayout, purchasepriceLayout;
    private LeadMasterModel leadMasterModel;
    private DisplayImageOptions defaultOptionUser;


    String rcFrontPicturePath, rcBackPicturePath, insurancePicturePath, car1PicturePath, car2PicturePath, car3PicturePath,
            car4PicturePath, car5PicturePath;

    public static ArrayList<String> rcFrontImagePathArray = new ArrayList<>();
    public static ArrayList<String> rcBackImagePathArray = new ArrayList<>();
    public static ArrayList<String> insuranceImagePathArray = new ArrayList<>();
    public static ArrayList<String> car1ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car2ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car3ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car4ImagePathArray = new ArrayList<>();
    public static ArrayList<String> car5ImagePathArray = new ArrayList<>();
    private SwitchCompat addMoreImagesSwitchCompat, addImagesSwitchCompat, editExchangeSwitchCompat, editSwitchCompat, adjustcashbackSwitchCompat;

    private ImageView car1ImageView;
    private TextView car1ImageTextView;
    private ImageButton car1RemoveImageButton;
    private ImageView car2ImageView;
    private TextView car2ImageTextView;
    private ImageButton car2RemoveImageButton;
    private ImageView car3ImageView;
    private TextView car3ImageTextView;
    private ImageButton car3RemoveImageButton;
    private ImageView car4ImageView;
    private TextView car4ImageTextView;
    private ImageButton car4RemoveImageButton;
    private ImageView car5ImageView;
    private TextView car5ImageTextView;
    private ImageButton car5RemoveImageButton;
    private EditText purchasepriceEditText;
    public Uri rcFrontImageUri, rcbackImageUri, insuranceImageUri, carFrontImageUri, carBackImageUri, carLeftImageUri, carRightImageUri, carInteriorImageUri;

    private CardView exchangeDetailCardView;
    private int totalMandatoryFields;
    private int currentMandatoryFields;
    private long difference;

    private void initValue() {
        if (getActivity() == null) {
            return;
        }

        try {
            BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
            if (leadMasterModel != null) {
                int primaryVariantID = 0;
                LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                ExchangeProductModel exchangeProductModel = leadMasterModel.getExchangeProductModel();
                ProductModel existingProductModel = leadMasterModel.getExistingProductModel();
                leadMasterModel.getDeliveryMasterModel();
                ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();

                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (followupModels.get(i) != null) {
                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())
                                    && followupModels.get(i).getState().equalsIgnoreCase("DELIVERED")) {

                                // A delivered lead is shown read-only
                                nextButton.setVisibility(View.GONE);
                                nextSecondButton.setVisibility(View.VISIBLE);

                                makeYearSpinner.setEnabled(false);
                                quotedPriceEditText.setEnabled(false);
                                expectedPriceEditText.setEnabled(false);
                                colorEditText.setEnabled(false);
                                mileageKmEditText.setEnabled(false);
                                registrationNoEditText.setEnabled(false);
                                rcFrontImageView.setEnabled(false);
                                rcBackImageView.setEnabled(false);
                                insuranceValidityImageView.setEnabled(false);
                                car1ImageView.setEnabled(false);
                                car2ImageView.setEnabled(false);
                                rcFrontImageTextView.setEnabled(false);
                                rcBackImageTextView.setEnabled(false);
                                insuranceValidityImageTextView.setEnabled(false);
                                car1ImageTextView.setEnabled(false);
                                car2ImageTextView.setEnabled(false);
                                carNameTextView.setEnabled(false);
                                removeFrontRCImageImageButton.setEnabled(false);
                                removeBackRCImageImageButton.setEnabled(false);
                                removeInsuranceValidityImageButton.setEnabled(false);
                                car1RemoveImageButton.setEnabled(false);
                                car2RemoveImageButton.setEnabled(false);
                                addMoreCarImageButton.setEnabled(false);
                                manufSpinner.setEnabled(false);
                                modelSpinner.setEnabled(false);
                                variantSpinner.setEnabled(false);
                                saveButton.setEnabled(false);
                                interestedInRadioGroup.setEnabled(false);
                                inhouseInterestedInRadioButton.setEnabled(false);
                                outhouseInterestedInRadioButton.setEnabled(false);
                                editExchangeSwitchCompat.setEnabled(false);
                                carNameExistingTextView.setEnabled(false);
                                addImagesSwitchCompat.setEnabled(false);
                                outhouseInterestedInRadioButton.setEnabled(false);
                                car3ImageView.setEnabled(false);
                                car4ImageView.setEnabled(false);
                                car5ImageView.setEnabled(false);
                                car3ImageTextView.setEnabled(false);
                                car4ImageTextView.setEnabled(false);
                                car5ImageTextView.setEnabled(false);
                                car3RemoveImageButton.setEnabled(false);
                                car4RemoveImageButton.setEnabled(false);
                                car5RemoveImageButton.setEnabled(false);
                                addMoreImagesSwitchCompat.setEnabled(false);
                                makeYearSpinner.setFocusable(false);
                                quotedPriceEditText.setFocusable(false);
                                expectedPriceEditText.setFocusable(false);
                                colorEditText.setFocusable(false);
                                mileageKmEditText.setFocusable(false);
                                registrationNoEditText.setFocusable(false);
                                rcFrontImageView.setFocusable(false);
                                rcBackImageView.setFocusable(false);
                                insuranceValidityImageView.setFocusable(false);
                                car1ImageView.setFocusable(false);
                                car2ImageView.setFocusable(false);
                                rcFrontImageTextView.setFocusable(false);
                                rcBackImageTextView.setFocusable(false);
                                insuranceValidityImageTextView.setFocusable(false);
                                car1ImageTextView.setFocusable(false);
                                car2ImageTextView.setFocusable(false);
                                carNameTextView.setFocusable(false);
                                removeFrontRCImageImageButton.setFocusable(false);
                                removeBackRCImageImageButton.setFocusable(false);
                                removeInsuranceValidityImageButton.setFocusable(false);
                                car1RemoveImageButton.setFocusable(false);
                                car2RemoveImageButton.setFocusable(false);
                                addMoreCarImageButton.setFocusable(false);
                                manufSpinner.setFocusable(false);
                                modelSpinner.setFocusable(false);
                                variantSpinner.setFocusable(false);
                                saveButton.setFocusable(false);
                                interestedInRadioGroup.setFocusable(false);
                                inhouseInterestedInRadioButton.setFocusable(false);
                                outhouseInterestedInRadioButton.setFocusable(false);
                                editExchangeSwitchCompat.setFocusable(false);
                                carNameExistingTextView.setFocusable(false);
                                addImagesSwitchCompat.setFocusable(false);
                                outhouseInterestedInRadioButton.setFocusable(false);
                                car3ImageView.setFocusable(false);
                                car4ImageView.setFocusable(false);
                                car5ImageView.setFocusable(false);
                                car3ImageTextView.setFocusable(false);
                                car4ImageTextView.setFocusable(false);
                                car5ImageTextView.setFocusable(false);
                                car3RemoveImageButton.setFocusable(false);
                                car4RemoveImageButton.setFocusable(false);
                                car5RemoveImageButton.setFocusable(false);
                                addMoreImagesSwitchCompat.setFocusable(false);
                                frontLHSCheckBox.setFocusable(false);
                                frontRHSCheckBox.setFocusable(false);
                                rearLHSCheckBox.setFocusable(false);
                                rearRHSCheckBox.setFocusable(false);
                                frontLHSCheckBox.setEnabled(false);
                                frontRHSCheckBox.setEnabled(false);
                                rearLHSCheckBox.setEnabled(false);
                                rearRHSCheckBox.setEnabled(false);
                                purchasepriceEditText.setEnabled(false);
                                purchasepriceEditText.setFocusable(false);
                                adjustcashbackSwitchCompat.setFocusable(false);
                                adjustcashbackSwitchCompat.setEnabled(false);
                            }
                        }
                    }
                }

                if (leadListingModel != null) {
                    if (leadListingModel.getPrimaryVariantId() > 0) {
                        primaryVariantID = leadListingModel.getPrimaryVariantId();
                    }

                    if (leadListingModel.getIsExchange() == 0) {
                        exchangeDetailCardView.setVisibility(View.GONE);
                    } else if (leadListingModel.getIsExchange() == 1) {
                        exchangeDetailCardView.setVisibility(View.VISIBLE);
                    }
                }

                if (exchangeProductModel != null) {
                    if (exchangeProductModel.getId() > 0) {
                        exchangeID = exchangeProductModel.getId();
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageInsurance())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageInsurance(), insuranceValidityImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    insurancePicturePath = root.getName();

                                    insuranceImagePathArray = new ArrayList<String>();
                                    insuranceImagePathArray.add(insurancePicturePath);
                                    insuranceValidityImageTextView.setVisibility(View.GONE);
                                    removeInsuranceValidityImageButton.setVisibility(View.VISIBLE);
                                    insuranceImageUri = Uri.fromFile(root);

                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                }
                            });
                        }
                    }


                    if (exchangeProductModel.getImageRcFront() != null && !exchangeProductModel.getImageRcFront().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageRcFront(), rcFrontImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcFrontPicturePath = root.getName();

                                    rcFrontImagePathArray = new ArrayList<String>();
                                    rcFrontImagePathArray.add(rcFrontPicturePath);
                                    rcFrontImageTextView.setVisibility(View.GONE);
                                    removeFrontRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcFrontImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });

                        }

                    }

                    if (exchangeProductModel.getImageRcBack() != null && !exchangeProductModel.getImageRcBack().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageRcBack(), rcBackImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    rcBackPicturePath = root.getName();

                                    rcBackImagePathArray = new ArrayList<String>();
                                    rcBackImagePathArray.add(rcBackPicturePath);
                                    rcBackImageTextView.setVisibility(View.GONE);
                                    removeBackRCImageImageButton.setVisibility(View.VISIBLE);
                                    rcbackImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (exchangeProductModel.getImageCarFront() != null && !exchangeProductModel.getImageCarFront().isEmpty()) {

                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageCarFront(), car1ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car1PicturePath = root.getName();

                                    car1ImagePathArray = new ArrayList<String>();
                                    car1ImagePathArray.add(car1PicturePath);
                                    car1ImageTextView.setVisibility(View.GONE);
                                    car1RemoveImageButton.setVisibility(View.VISIBLE);
                                    carFrontImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (exchangeProductModel.getImageCarBack() != null && !exchangeProductModel.getImageCarBack().isEmpty()) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageCarBack(), car2ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car2PicturePath = root.getName();

                                    car2ImagePathArray = new ArrayList<String>();
                                    car2ImagePathArray.add(car2PicturePath);
                                    car2ImageTextView.setVisibility(View.GONE);
                                    car2RemoveImageButton.setVisibility(View.VISIBLE);
                                    carBackImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }


                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarLeft())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageCarLeft(), car3ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car3PicturePath = root.getName();

                                    car3ImagePathArray = new ArrayList<String>();
                                    car3ImagePathArray.add(car3PicturePath);
                                    car3ImageTextView.setVisibility(View.GONE);
                                    car3RemoveImageButton.setVisibility(View.VISIBLE);
                                    carLeftImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarRight())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageCarRight(), car4ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car4PicturePath = root.getName();

                                    car4ImagePathArray = new ArrayList<String>();
                                    car4ImagePathArray.add(car4PicturePath);
                                    car4ImageTextView.setVisibility(View.GONE);
                                    car4RemoveImageButton.setVisibility(View.VISIBLE);
                                    carRightImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getImageCarInterior())) {
                        if (getStoragePermission()) {
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/file?fileloc=" + exchangeProductModel.getImageCarInterior(), car5ImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    File root = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                    car5PicturePath = root.getName();

                                    car5ImagePathArray = new ArrayList<String>();
                                    car5ImagePathArray.add(car5PicturePath);
                                    car5ImageTextView.setVisibility(View.GONE);
                                    car5RemoveImageButton.setVisibility(View.VISIBLE);
                                    carInteriorImageUri = Uri.fromFile(root);
                                    addImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addMoreImagesLinearLayout.setVisibility(View.VISIBLE);
                                    addImagesSwitchCompat.setChecked(true);
                                    addMoreImagesSwitchCompat.setChecked(true);

                                }
                            });
                        }
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getColor())) {
                        colorEditText.setText(StringUtils.capitalize(exchangeProductModel.getColor().trim()));
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getModelYear() > 0) {
                        makeYear = String.valueOf(exchangeProductModel.getModelYear());
                        populateYearSpinner();
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getMilage() > 0) {
                        mileageKmEditText.setText(String.valueOf(exchangeProductModel.getMilage()));
                        currentMandatoryFields++;
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getRegistrationNumber())) {
                        registrationNoEditText.setText(exchangeProductModel.getRegistrationNumber().toUpperCase().trim());
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getExpectedPrice() > 0) {
                        expectedPriceEditText.setText(String.valueOf(exchangeProductModel.getExpectedPrice()));
                        currentMandatoryFields++;
                    }

                    if (exchangeProductModel.getQuotedPrice() > 0) {
                        quotedPriceEditText.setText(String.valueOf(exchangeProductModel.getQuotedPrice()));
                        currentMandatoryFields++;
                    }

                    if (exchangeProductModel.getPurchasePrice() > 0) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) &&
                                bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("in-house")) {
                            purchasepriceEditText.setText(String.valueOf(exchangeProductModel.getPurchasePrice()));
                            purchasepriceLayout.setVisibility(View.VISIBLE);
                            adjustcashbackSwitchCompat.setVisibility(View.GONE);
                        } else {
                            purchasepriceLayout.setVisibility(View.GONE);
                            adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        purchasepriceLayout.setVisibility(View.GONE);
                        adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);
                    }

                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getPaymentMode())) {
                        String paymentMode = exchangeProductModel.getPaymentMode();
                        if (paymentMode.equalsIgnoreCase("adjust")) {
                            adjustcashbackSwitchCompat.setChecked(true);
                        } else if (paymentMode.equalsIgnoreCase("cashback")) {
                            adjustcashbackSwitchCompat.setChecked(false);
                        }
                    }
                    if (exchangeProductModel.getExpectedPrice() > 0 && exchangeProductModel.getQuotedPrice() > 0) {
                        long expected = exchangeProductModel.getExpectedPrice();
                        long quoted = exchangeProductModel.getQuotedPrice();

                        difference = quoted - expected;
                        changeInDifference(difference);
                        if (quoted == 0 && expected == 0) {
                            differenceEditText.setText(" ");
                        }
                    }
                    if (HelperFunction.checkStringEmpty(exchangeProductModel.getInsuranceValidity())) {
                        String date = exchangeProductModel.getInsuranceValidity();
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date oldDate = formatter.parse(date);
                            SimpleDateFormat newDateString = new SimpleDateFormat("dd-MMM-yyyy");
                            newDateString.format(oldDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        currentMandatoryFields++;
                    }

                    if (manufSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (modelSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (variantSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (makeYearSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (makeYearSpinner.getSelectedItemId() > 0) {
                        currentMandatoryFields++;
                    }
                    if (exchangeProductModel.getVariantID() > 0) {
                        variantkey = String.valueOf(exchangeProductModel.getVariantID());
                        variantID = exchangeProductModel.getVariantID();
                    }

                    if (variantID > 0) {
                        getVariantDetailByID();
                    } else {
                        populateManufactureSpinner();
                    }

                    if (exchangeProductModel.getProductModel() != null) {
                        ProductModel productModel = exchangeProductModel.getProductModel();

                        if (HelperFunction.checkStringEmpty(productModel.getBrandName())) {
                            savedBrandName = productModel.getBrandName();
                            if (brandArray != null) {
                                int i = 0;
                                for (String brand: brandArray) {
                                    if (brand.equalsIgnoreCase(savedBrandName)) {
                                        if (manufSpinner.getAdapter().getCount() > i) {
                                            manufSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getModelName())) {
                            savedModelName = productModel.getModelName();
                            if (modelArray != null) {
                                int i = 0;
                                for (String model: modelArray) {
                                    if (model.equalsIgnoreCase(savedModelName)) {
                                        if (modelSpinner.getAdapter().getCount() > i) {
                                            modelSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                            savedVarianName = productModel.getVariantName();
                            if (variantArray != null) {
                                int i = 0;
                                for (String variant: variantArray) {
                                    if (variant.equalsIgnoreCase(savedVarianName)) {
                                        if (variantSpinner.getAdapter().getCount() > i) {
                                            variantSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                        if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                            carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (existingProductModel != null) {
                            if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                                savedBrandName = existingProductModel.getBrandName();

                            }
                            if (existingProductModel.getBrandID() > 0) {
                                brandKey = String.valueOf(existingProductModel.getBrandID());
                            }

                            if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                                savedModelName = existingProductModel.getModelName();

                            }
                            existingProductModel.getModelID();
                            if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                                savedVarianName = existingProductModel.getVariantName();

                            }
                            if (existingProductModel.getVariantID() > 0) {
                                variantkey = String.valueOf(existingProductModel.getVariantID());
                                variantkey = String.valueOf(exchangeProductModel.getVariantID());
                                variantID = exchangeProductModel.getVariantID();
                            }

                            if (variantID > 0) {
                                getVariantDetailByID();
                            } else {
                                populateManufactureSpinner();
                            }

                            if (leadListingModel != null) {
                                if (leadListingModel.getOldVehicleMakeYear() > 0) {
                                    makeYear = String.valueOf(leadListingModel.getOldVehicleMakeYear());
                                    populateYearSpinner();
                                    makeYearSpinner.invalidate();
                                }
                            }

                            if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                                carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                                carNameExistingTextView.setVisibility(View.VISIBLE);
                                selectExistingVehicleLayout.setVisibility(View.GONE);
                                editExchangeLinearLayout.setVisibility(View.VISIBLE);
                            } else {
                                carNameExistingTextView.setVisibility(View.GONE);
                                selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                                editExchangeLinearLayout.setVisibility(View.GONE);
                            }

                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    }

                } else {

                    if (existingProductModel != null) {
                        if (HelperFunction.checkStringEmpty(existingProductModel.getBrandName())) {
                            savedBrandName = existingProductModel.getBrandName();
                        }
                        if (existingProductModel.getBrandID() > 0) {
                            brandKey = String.valueOf(existingProductModel.getBrandID());
                        }

                        if (HelperFunction.checkStringEmpty(existingProductModel.getModelName())) {
                            savedModelName = existingProductModel.getModelName();
                        }
                        existingProductModel.getModelID();

                        if (HelperFunction.checkStringEmpty(existingProductModel.getVariantName())) {
                            savedVarianName = existingProductModel.getVariantName();
                        }
                        if (existingProductModel.getVariantID() > 0) {
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantkey = String.valueOf(existingProductModel.getVariantID());
                            variantID = existingProductModel.getVariantID();
                        }
                        if (variantID > 0) {
                            getVariantDetailByID();
                        } else {
                            populateManufactureSpinner();
                        }
                        HelperFunction.checkStringEmpty(makeYear);

                        if (HelperFunction.checkStringEmpty(savedModelName) || HelperFunction.checkStringEmpty(savedVarianName)) {
                            carNameExistingTextView.setText(savedModelName + " " + savedVarianName);
                            carNameExistingTextView.setVisibility(View.VISIBLE);
                            selectExistingVehicleLayout.setVisibility(View.GONE);
                            editExchangeLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            carNameExistingTextView.setVisibility(View.GONE);
                            selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                            editExchangeLinearLayout.setVisibility(View.GONE);
                        }
                    } else {
                        carNameExistingTextView.setVisibility(View.GONE);
                        selectExistingVehicleLayout.setVisibility(View.VISIBLE);
                        editExchangeLinearLayout.setVisibility(View.GONE);
                    }
                }

                if (productModelArrayList != null && productModelArrayList.size() > 0) {
                    for (int i = 0; i < productModelArrayList.size(); i++) {
                        ProductModel productModel = productModelArrayList.get(i);
                        if (productModel != null && productModel.getVariantID() == primaryVariantID) {
                            carNameTextView.setText("");
                            if (HelperFunction.checkStringEmpty(productModel.getModelName()) && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                carNameTextView.setText(productModel.getModelName().toString().trim() + " " + productModel.getVariantName().trim());
                            } else {
                                carNameTextView.setText("N/a");
                            }
                            break;
                        }
                    }
                }

                if (currentMandatoryFields < totalMandatoryFields) {
                    step3Button.setBackgroundResource(R.drawable.circle_empty_view);
                    step3Button.setTextColor(getResources().getColor(R.color.bg_registration1));
                } else {
                    step3Button.setBackgroundResource(R.drawable.circle_fill_view);
                }

                if (bookingMasterModel != null) {
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                        switch (bookingMasterModel.getExchangeType().toLowerCase()) {
                            case "out-house":
                                inhouseInterestedInRadioButton.setChecked(false);
                                outhouseInterestedInRadioButton.setChecked(true);

                                purchasepriceLayout.setVisibility(View.GONE);
                                break;
                            case "in-house":
                                inhouseInterestedInRadioButton.setChecked(true);
                                outhouseInterestedInRadioButton.setChecked(false);

                                if (exchangeProductModel != null) {

                                    if (exchangeProductModel.getPurchasePrice() > 0) {
                                        purchasepriceLayout.setVisibility(View.GONE);
                                    } else {
                                        purchasepriceLayout.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    purchasepriceLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "no":
                                inhouseInterestedInRadioButton.setChecked(false);
                                outhouseInterestedInRadioButton.setChecked(false);
                                break;
                            default:
                                inhouseInterestedInRadioButton.setChecked(true);
                                outhouseInterestedInRadioButton.setChecked(false);
                                break;
                        }

                    }

                    if (bookingMasterModel.getFinanceReasonModels() != null) {
                        ArrayList<FinanceReasonModel> financeReasonModels = bookingMasterModel.getFinanceReasonModels();
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType()) && bookingMasterModel.getExchangeType().toLowerCase().equalsIgnoreCase("out-house")) {
                            if (financeReasonModels != null && financeReasonModels.size() > 0) {
                                for (int i = 0; i < financeReasonModels.size(); i++) {
                                    if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReasonType())
                                            && financeReasonModels.get(i).getReasonType().equalsIgnoreCase("EXCHANGE_OUTHOUSE")) {
                                        if (HelperFunction.checkStringEmpty(financeReasonModels.get(i).getReason())) {
                                            getActivity().getResources().getStringArray(R.array.exchange_reasons);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (exchangeProductModel != null && exchangeProductModel.getId() > 0) {
                    exchangeID = exchangeProductModel.getId();
                    exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                } else {

                    exchangeAllDetailLinearLayout.setVisibility(View.VISIBLE);
                    exchangeDetailCardView.setVisibility(View.GONE);
                    editSwitchCompat.setVisibility(View.GONE);
                }

                if (followupModels != null) {
                    for (int i = 0; i < followupModels.size(); i++) {
                        if (followupModels.get(i) != null) {
                            if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                if (followupModels.get(i).getState().equalsIgnoreCase("delivered")) {
                                    setEnableDisableFields(false);
                                } else if (followupModels.get(i).getState().equalsIgnoreCase("dpr")) {
                                    getDeliveryApprovalDetail();

                                } else {
                                    setEnableDisableFields(true);
                                }
                            }
                        }
                    }
                }


                if (leadListingModel.getIsExchange() == 0) {
                    outhouseInterestedInnoRadioButton.setChecked(true);
                    inhouseInterestedyesInRadioButton.setChecked(false);
                    purchasepriceLayout.setVisibility(View.GONE);

                } else {
                    outhouseInterestedInnoRadioButton.setChecked(false);
                    inhouseInterestedyesInRadioButton.setChecked(true);

                }

                if (leadListingModel.getIsExchange() == 1) {
                    if (bookingMasterModel != null) {
                        if (HelperFunction.checkStringEmpty(bookingMasterModel.getExchangeType())) {
                            if (bookingMasterModel.getExchangeType().equalsIgnoreCase("In-House")) {
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                exchangeHideShowLayout.setVisibility(View.GONE);
                                purchasepriceLayout.setVisibility(View.VISIBLE);
                                otherValueLinearLayout.setVisibility(View.GONE);
                                adjustcashbackSwitchCompat.setVisibility(View.VISIBLE);

                            } else if (bookingMasterModel.getExchangeType().equalsIgnoreCase("Out-house")) {
                                purchasepriceLayout.setVisibility(View.GONE);
                                exchangeHideShowLayout.setVisibility(View.GONE);
                                exchangeAllDetailLinearLayout.setVisibility(View.GONE);
                                interestedInLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    interestedInLinearLayout.setVisibility(View.GONE);
                }

                exchangeDetailsFormData();
            }

            TopNavigationValidator topNavigation = new TopNavigationValidator(rootView, getActivity(), Step3LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
            topNavigation.checkMandatory();
        } catch (IllegalStateException ex) {
            Log.e(getClass().getName(), ex.getMessage(), ex);
        }
    }



}
