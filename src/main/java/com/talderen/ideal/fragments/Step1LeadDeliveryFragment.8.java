package com.talderen.ideal.fragments;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.AddressModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.ColorModel;
import com.talderen.ideal.model.DeliveryMasterModel;
import com.talderen.ideal.model.DocumentsModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.PhoneEmailModel;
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

/**
 * Step one of the lead delivery flow. It shows the lead, booking and delivery details of one lead
 * and fills an editable delivery form from a LeadMasterModel. The lead, booking and delivery
 * sections share several views, so the order of the fill steps decides what ends up on screen.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private LinearLayout mobileNumberLinearLayout, addMoreDocumentLinearLayout, additionalfullAddress;
    private ImageButton addMoreDocumentImageButton, addMoreContactNoImageButton, calendarDobButton, calendarDobAnnivButton;
    private Spinner contactTypeSpinner;

    private View rootView;

    private SwitchCompat addMoreImagesSwitchCompat;
    private LinearLayout bookingDetailsLinearLayout, leadRegistrationDetailLinearLayout, editDeliveryDetailLayout;


    /**
     * citykey and localitykey hold ids as decimal strings. They are set only from positive ids.
     */
    private String profession, citykey, localitykey;

    private TextView bookingFullNameTextView, bookingPrimaryNumberTextView, bookingEmailTextView, bookingFullAddressTextView, bookingDobTextView,
            bookingAnniversaryTextView, bookingProfessionTextView, bookingCustomerTypeTextView, leadVehicleDetailTextView,
            leadFullNameTextView, leadPrimaryNumberTextView, leadEmailTextView, leadFullAddressTextView, leadDobTextView, leadAnniversaryTextView,
            leadProfessionTextView, leadCustomerTypeTextView;

    /**
     * locationSpinner is a text field with suggestions, not a Spinner, so it is filled with
     * setText.
     */
    private AutoCompleteTextView cityAutocompleteTextView, locationSpinner;

    private Button step1Button, saveButton, nextButton, nextSecondButton;

    private RadioButton individualRadioButton, corporateRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton, didNotAskRadioButton;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;

    private EditText nameEditText, dobEditText, marriageAnniversaryEditText, addressEditText1, addressEditText2, pincodeEditText, corporatenameEditText, uploadDocumentsTypeEditText, uploadDocumentsEditText;
    private LinearLayout corporateLayout;
    private EditText contactNoEditText;
    /**
     * The local name in the delivery section hides this field, so filling the form does not change
     * it.
     */
    private String typeOfCustomer, name;
    private ImageView firstImageView, secondImageView, thirdImageView, panCertificateImageView, certificateCopyImageView, certificateCopyImageView2, purchaseOrderImageView,
            regCompanyCertificateImageView, regCompanyCertificateImageView2, shareCertificateImageView, shareCertificateImageView2, textClearanceImageView,
            insuranceCopyImageView, insuranceCopyImageView2, citizenCertificateImageView, citizenCertificateImageView2;

    private LeadMasterModel leadMasterModel;

    private DisplayImageOptions defaultOptionUser; // DisplayImageOptions for
    // defaultuser

    //upload document fields

    private Spinner uploadDocumentTypeSpinner;
    private Spinner nameTitleSpinner;

    /**
     * These URIs are filled from the image loader's disk cache after each loaded document is
     * shown. Each stays null until its own load completes.
     */
    public Uri firstImageUri, secondImageUri, thirdImageUri, purchaseImageUri, insuranceCopyImageUri, insuranceCopyImageUri2, citizenCertificateImageUri, citizenCertificateImageUri2, panCertificateImageUri, regCompanyCertificateImageUri, regCompanyCertificateImageUri2, certificateCopyImageUri, certificateCopyImageUri2, shareCertificateImageUri, shareCertificateImageUri2, textClearanceImageUri;

    /**
     * statesSpinner is an EditText despite its name and is filled with setText.
     */
    private EditText statesSpinner;
    private TextView certificateCopyTextView2, citizenCertificateTextView, citizenCertificateTextView2, certificateCopyTextView, shareCertificateTextView, shareCertificateTextView2, insuranceCopyTextView, insuranceCopyTextView2, regCompanyCertificateTextView,
            regCompanyCertificateTextView2, textClearanceTextView, purchaseTextView, panCertificateTextView, firstTextView, secondTextView, thirdTextView;

    private SwitchCompat editEPRDetailsSwitchCompat, editDeliveryDetailsSwitchCompat, editBookingDetailsSwitchCompat;


    /*
     * Fills the lead, booking and delivery views from the loaded lead master data,
     * including contact numbers, addresses and documents, and sets the enable/disable state.
     */
    private void initValue() {
        // Nothing is filled while the fragment is detached, because string and resource lookups
        // below need the activity.
        if (getActivity() != null) {
            try {
                if (leadMasterModel != null) {
                    // The counter is reset at the start of each fill, so a repeated call does not
                    // add to the previous count before the step button check below.
                    currentMandatoryFields = 0;
                    LeadListingModel leadListingModel = leadMasterModel.getLeadListingModel();
                    BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                    DeliveryMasterModel deliveryMasterModel = leadMasterModel.getDeliveryMasterModel();
                    ArrayList<ProductModel> productModelArrayList = leadMasterModel.getProductModelArrayList();
                    AddressModel addressModel = leadMasterModel.getAddressModel();
                    ArrayList<FollowupModel> followupModels = leadMasterModel.getFollowupModels();
                    // productID stays 0 when there is no lead listing or no positive primary
                    // variant id.
                    int productID = 0;
                    /*
                     *set leadMaster value
                     */
                    if (leadListingModel != null) {
                        /*
                         * SET LEAD FULL NAME
                         */
                        String fullName = "";
                        // The lead name is salutation, first and last name, each trimmed and with
                        // its first letter upper-cased. StringUtils.capitalize changes only the
                        // first character. Example: "mr", "first", "last" gives "Mr First Last". A
                        // missing last name leaves a trailing space that is trimmed below.
                        if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation())) {
                            fullName = StringUtils.capitalize(leadListingModel.getSalutation().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getFirstName().trim()) + " ";
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getLastName())) {
                            fullName = fullName + StringUtils.capitalize(leadListingModel.getLastName().trim());
                        }
                        if (HelperFunction.checkStringEmpty(fullName)) {
                            leadFullNameTextView.setText(StringUtils.capitalize(fullName.trim()));
                        }
                        /*
                         * SET LEAD DOB AND DOB ANNIVERSARY
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                            try {
                                // The server date must start with yyyy-MM-dd. parse(String)
                                // ignores trailing text, so "1990-03-07 10:00:00" is accepted.
                                // SimpleDateFormat is lenient by default, so "1990-13-01" rolls
                                // over to January 1991 instead of failing. Example: "1990-03-07"
                                // shows as "07-Mar-1990", with the month name in the default
                                // locale.
                                SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                Date dob = simpledateforMat.parse(leadListingModel.getDob());
                                SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM-yyyy");
                                String date = currentDate.format(dob);
                                // The booking DOB and anniversary views also get the lead dates;
                                // the booking record supplies no dates here.
                                leadDobTextView.setText(getString(R.string.dob_caps) + ": " + date);
                                bookingDobTextView.setText(getString(R.string.dob_caps) + ": " + date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                            try {
                                SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                Date anniversary = simpledateforMat.parse(leadListingModel.getAnniversary());
                                // The anniversary drops the year. Example: "2015-11-20" shows as
                                // "20-Nov".
                                SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM");
                                String date = currentDate.format(anniversary);
                                leadAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + date);
                                bookingAnniversaryTextView.setText(getString(R.string.anniversary) + ": " + date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        /*
                         * SET CUSTOMER TYPE
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                            // Only "Corporate", ignoring case, shows the corporate layout; any
                            // other non-empty value counts as individual. An empty type leaves
                            // both the layout and the text views unchanged.
                            if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                corporateLayout.setVisibility(View.VISIBLE);
                                // A corporate lead without a corporate name keeps the previous
                                // customer type text.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                    leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());
                                    bookingCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName()).trim());

                                }
                            } else {
                                corporateLayout.setVisibility(View.GONE);
                                leadCustomerTypeTextView.setText(getString(R.string.individual));
                                bookingCustomerTypeTextView.setText(getString(R.string.individual));
                            }
                        }

                        /*
                         * SET PROFESSION
                         */
                        if (HelperFunction.checkStringEmpty(leadListingModel.getProfession())) {
                            leadProfessionTextView.setText("Profession- " + leadListingModel.getProfession().trim());
                        }
                        // Only a positive primary variant id selects a product. Otherwise
                        // productID stays 0 and the fallback in the loop below applies.
                        if (leadListingModel.getPrimaryVariantId() > 0) {
                            productID = leadListingModel.getPrimaryVariantId();
                        }
                    }
                    /*
                     * SET VARIANT
                     */
                    if (productModelArrayList != null && productModelArrayList.size() > 0) {

                        // Each non-matching product overwrites the vehicle text, and a match
                        // breaks out of the loop. The primary variant wins when it is present;
                        // otherwise the last non-null product stays. Example: products with
                        // variant ids 5, 7, 9 and productID 7 show the second one; productID 0
                        // shows the third.
                        for (int i = 0; i < productModelArrayList.size(); i++) {
                            ProductModel productModel = productModelArrayList.get(i);
                            if (productModel != null) {
                                if (productModel.getVariantID() == productID) {
                                    // The vehicle text is cleared before each product is
                                    // considered, so a product without names ends as "N/a".
                                    leadVehicleDetailTextView.setText("");
                                    // Both the model name and the variant name must be non-empty,
                                    // or "N/a" is shown for that product.
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                    break;
                                } else {
                                    leadVehicleDetailTextView.setText("");
                                    if (HelperFunction.checkStringEmpty(productModel.getModelName())
                                            && HelperFunction.checkStringEmpty(productModel.getVariantName())) {
                                        leadVehicleDetailTextView.setText(productModel.getModelName().toString().trim()
                                                + " " + productModel.getVariantName().trim());
                                    } else {
                                        leadVehicleDetailTextView.setText("N/a");
                                    }
                                }
                            }
                        }
                    }


                    /*
                     * SET PHONE AND EMAIL
                     */

                    if (leadMasterModel != null) {
                        ArrayList<PhoneEmailModel> phoneEmailModels = leadMasterModel.getPhoneEmailModelArrayList();
                        String mobileString = "", emailString = "";
                        if (phoneEmailModels != null && phoneEmailModels.size() > 0) {
                            /*
                             * SET COMMA SEPARATED PHONE EMAIL
                             */
                            for (int i = 0; i < phoneEmailModels.size(); i++) {
                                if (phoneEmailModels.get(i) != null) {
                                    PhoneEmailModel phoneEmailModel = phoneEmailModels.get(i);
                                    // The first entry always goes into the phone string, whatever
                                    // its type says. Only later entries are sorted by an exact,
                                    // case-sensitive "Phone" or "Email"; any other type is
                                    // dropped. Example: [Phone 111, Email a@b, Phone 222] gives
                                    // phones "111, 222" and email "a@b".
                                    if (i == 0) {
                                        mobileString = mobileString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                    } else {
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                            mobileString = mobileString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                        }
                                        if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                            emailString = emailString.concat(phoneEmailModels.get(i).getValue()) + ", ";
                                        }
                                    }
                                }
                            }
                        }
                        // Every value is followed by ", ", so only the final separator is
                        // stripped. Example: "111, 222, " becomes "111, 222". An empty list gives
                        // "".
                        String newString = mobileString.replaceAll(", $", "").trim();
                        String newEmailString = emailString.replaceAll(", $", "").trim();
                        leadPrimaryNumberTextView.setText(newString);
                        bookingPrimaryNumberTextView.setText(newString);
                        if (newEmailString != null) {
                            leadEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setVisibility(View.VISIBLE);
                            bookingEmailTextView.setText(newEmailString);
                            leadEmailTextView.setText(newEmailString);

                        } else {
                            leadEmailTextView.setVisibility(View.GONE);
                            bookingEmailTextView.setVisibility(View.GONE);
                        }
                    }
                    /*
                     * SET COMMA SEPARATED ADDRESS
                     */
                    String address = "";
                    // The lead address is built with ", " in front of every part after the first.
                    // A first line that reads "null" in any case is left out. The pincode is
                    // appended without capitalizing.
                    if (addressModel != null) {
                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                            address = address + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine1().trim());

                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine2())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getAddressLine2().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getLocality())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getLocality().trim());
                        }


                        if (HelperFunction.checkStringEmpty(addressModel.getCity())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(addressModel.getCity().trim());
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getState())) {
                            address = address + ", " + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(addressModel.getState().trim()));
                        }

                        if (HelperFunction.checkStringEmpty(addressModel.getPincode())) {
                            address = address + ", " + addressModel.getPincode();
                        }

                        // The lead address view is written only when something was collected. An
                        // address model with all parts empty leaves the view as it was.
                        if (HelperFunction.checkStringEmpty(address)) {
                            leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                        }
                    }

                    // The step button shows the filled circle only when currentMandatoryFields
                    // reaches totalMandatoryFields. Only the empty-circle branch sets the text
                    // colour, so the filled state keeps whatever colour the button had.
                    if (currentMandatoryFields < totalMandatoryFields) {
                        step1Button.setBackgroundResource(R.drawable.circle_empty_view);
                        step1Button.setTextColor(getResources().getColor(R.color.bg_registration1));

                    } else {
                        step1Button.setBackgroundResource(R.drawable.circle_fill_view);
                    }


                    // The booking section needs a positive id. A missing record or an id of 0 or
                    // less hides it here, though the final visibility block below can change that.
                    if (bookingMasterModel != null) {
                        if (bookingMasterModel.getId() > 0) {
                            bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                            ArrayList<PhoneEmailModel> bookingphoneEmailModelArrayList = bookingMasterModel.getPhoneEmailModelArrayList();
                            AddressModel bookingaddressModel = bookingMasterModel.getAddressModel();
                            ColorModel colorModel = bookingMasterModel.getColorModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = bookingMasterModel.getDocumentsModelArrayList();
                            /*
                             * SET BOOKING FULL NAME
                             */
                            String fullName = "";
                            // Unlike the lead name, the booking salutation is used as stored,
                            // without capitalizing it.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getSalutation())) {
                                fullName = bookingMasterModel.getSalutation() + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getFirstName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getFirstName())) + " ";
                            }
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getLastName())) {
                                fullName = fullName + HelperFunction.captializeAllFirstChar(StringUtils.capitalize(bookingMasterModel.getLastName()));
                            }
                            if (HelperFunction.checkStringEmpty(fullName)) {
                                bookingFullNameTextView.setText(fullName.trim());
                            }
                            /*
                             * SET PROFESSION
                             */
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getProfession())) {
                                bookingProfessionTextView.setText("Profession- " + StringUtils.capitalize(bookingMasterModel.getProfession().trim()));
                            }


                            if (bookingphoneEmailModelArrayList != null && bookingphoneEmailModelArrayList.size() > 0) {
                                /*
                                 * SET COMMA SEPARATED PHONE EMAIL
                                 */
                                String mobileString = "", emailString = "";
                                for (int i = 0; i < bookingphoneEmailModelArrayList.size(); i++) {
                                    if (bookingphoneEmailModelArrayList.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = bookingphoneEmailModelArrayList.get(i);
                                        if (phoneEmailModel != null) {
                                            // Unlike the lead loop, entries with an empty type are
                                            // skipped here even at index 0, so the first shown
                                            // number can come from the second entry.
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (i == 0) {
                                                    mobileString = mobileString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        mobileString = mobileString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                        emailString = emailString.concat(bookingphoneEmailModelArrayList.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String newString = mobileString.replaceAll(", $", "").trim();
                                String newEmailString = emailString.replaceAll(", $", "").trim();
                                // The booking contacts overwrite the lead contact text built
                                // above. The delivery contacts later overwrite them again, so the
                                // latest stage that has contacts wins in both the lead and booking
                                // views.
                                leadPrimaryNumberTextView.setText(newString);
                                bookingPrimaryNumberTextView.setText(newString);
                                bookingEmailTextView.setText(newEmailString);
                                if (newEmailString != null) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(newEmailString);
                                    leadEmailTextView.setText(newEmailString);

                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }

                            // The variant colour is shown only when the booking carries a
                            // non-empty colour.
                            if (colorModel != null) {
                                if (HelperFunction.checkStringEmpty(colorModel.getColor())) {
                                    variantColorTextView.setText(HelperFunction.captializeAllFirstChar(colorModel.getColor().trim()));
                                }
                            }

                            if (bookingaddressModel != null) {
                                /*
                                 * SET COMMA SEPARATED ADDRESS
                                 */
                                address = "";
                                // As with the lead address, a first line that reads "null" is left
                                // out. Every part except the state is followed by ", ".
                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine1()) && !bookingaddressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine1().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getAddressLine2())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getAddressLine2().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getLocality())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getLocality().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getCity())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getCity().trim()) + ", ";
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getState())) {
                                    address = address + HelperFunction.captializeAllFirstChar(bookingaddressModel.getState().trim());
                                }

                                if (HelperFunction.checkStringEmpty(bookingaddressModel.getPincode())) {
                                    address = address + pincodeEditText.getText().toString().trim();
                                }

                                if (HelperFunction.checkStringEmpty(address)) {
                                    bookingFullAddressTextView.setText(address.trim());
                                }

                            }
                            // The booking document type is matched ignoring case against
                            // R.array.doc_type_array. The last match wins, and no match selects
                            // position 0.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    String[] docTypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    int docSelectedPosition = 0;
                                    for (int i = 0; i < docTypeArray.length; i++) {
                                        if (docTypeArray[i].equalsIgnoreCase(bookingMasterModel.getDocumentValueType())) {
                                            docSelectedPosition = i;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docSelectedPosition);
                                }
                            }
                            // A non-empty booking document value is copied into the value field
                            // next to the type spinner.
                            if (HelperFunction.checkStringEmpty(bookingMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(bookingMasterModel.getDocumentValue());
                            }

                            // A booking with no documents leaves every image slot, placeholder and
                            // URI as it was.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null) {
                                        // Documents with an empty file name are skipped. Each
                                        // document is checked against every type name below, and a
                                        // type matches at most one of them because the names
                                        // differ.
                                        if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            // Document types are compared with the
                                            // REQ_PARAM_DOCUMENT enum constant names, ignoring
                                            // case. A type with no matching constant loads
                                            // nothing.
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                // An image is requested only when
                                                // getStoragePermission() returns true. Otherwise the
                                                // slot keeps its placeholder and a null URI.
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), purchaseOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            // The URI points at the image loader's disk-cache
                                                            // file for the loaded URL, not at the original
                                                            // remote file name.
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            purchaseTextView.setVisibility(View.GONE);
                                                            purchaseImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView.setVisibility(View.GONE);
                                                            insuranceCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView2.setVisibility(View.GONE);
                                                            insuranceCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            panCertificateTextView.setVisibility(View.GONE);
                                                            panCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView2.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView.setVisibility(View.GONE);
                                                            certificateCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView2.setVisibility(View.GONE);
                                                            certificateCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView.setVisibility(View.GONE);
                                                            shareCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView2.setVisibility(View.GONE);
                                                            shareCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), textClearanceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            textClearanceTextView.setVisibility(View.GONE);
                                                            textClearanceImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView.setVisibility(View.GONE);
                                                            citizenCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView2.setVisibility(View.GONE);
                                                            citizenCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            firstTextView.setVisibility(View.GONE);
                                                            firstImageUri = Uri.fromFile(cachedImage);
                                                            // A loaded photo in any of the three extra slots
                                                            // turns the add-more-images switch on. Three photos
                                                            // set it three times with the same result.
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            secondTextView.setVisibility(View.GONE);
                                                            secondImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), thirdImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            thirdTextView.setVisibility(View.GONE);
                                                            thirdImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        } else {
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                        }
                    } else
                        bookingDetailsLinearLayout.setVisibility(View.GONE);


                    // The delivery form is filled only for a record with a positive id. Otherwise
                    // the fields keep the values they already had.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            ArrayList<PhoneEmailModel> deliveryPhoneModels = deliveryMasterModel.getPhoneEmailModelArrayList();
                            AddressModel deliveryAddressModel = deliveryMasterModel.getAddressModel();
                            ArrayList<DocumentsModel> documentsModelArrayList = deliveryMasterModel.getDocumentsModelArrayList();

                            // The salutation is matched exactly, case included, against
                            // R.array.prefix. The last match wins, and no match selects position
                            // 0.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getSalutation())) {
                                String[] prefix = getResources().getStringArray(R.array.prefix);
                                int selectedPostion = 0;
                                for (int i = 0; i < prefix.length; i++) {
                                    if (prefix[i].equals(deliveryMasterModel.getSalutation())) {
                                        selectedPostion = i;
                                    }
                                }
                                nameTitleSpinner.setSelection(selectedPostion);
                            }
                            // The name field gets only the first and last names, since the
                            // salutation goes to nameTitleSpinner above. A missing first name
                            // leaves just the capitalized last name.
                            String name = "";
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getFirstName())) {
                                name = StringUtils.capitalize(deliveryMasterModel.getFirstName()) + " ";

                            }

                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getLastName())) {
                                name = name + StringUtils.capitalize(deliveryMasterModel.getLastName());
                            }


                            /*
                             * SET FULL NAME
                             */
                            if (HelperFunction.checkStringEmpty(name)) {
                                nameEditText.setText(name.trim());
                            }
                            // The corporate name and customer type in the delivery form come from
                            // the lead record, not from the delivery record.
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                corporatenameEditText.setText(StringUtils.capitalize(leadListingModel.getCorporateName().trim()));
                            }
                            if (HelperFunction.checkStringEmpty(leadListingModel.getCustomerType())) {
                                if (leadListingModel.getCustomerType().equalsIgnoreCase("Corporate")) {
                                    corporateLayout.setVisibility(View.VISIBLE);
                                    corporateRadioButton.setChecked(true);
                                    individualRadioButton.setChecked(false);

                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                    if (HelperFunction.checkStringEmpty(leadListingModel.getCorporateName())) {
                                        leadCustomerTypeTextView.setText(getString(R.string.corporate) + ": " + StringUtils.capitalize(leadListingModel.getCorporateName().trim()));

                                    }
                                } else {
                                    corporateLayout.setVisibility(View.GONE);
                                    corporateRadioButton.setChecked(false);
                                    individualRadioButton.setChecked(true);
                                    typeOfCustomer = individualRadioButton.getText().toString();
                                    HelperFunction.updateRadioGroupSelection(customerTypeRadioGroup, getActivity(), "Selected");
                                }

                            }
                            /*
                             * SET PROFESSION
                             */
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getProfession())) {
                                // A switch on a String compares with equals, so the case must
                                // match exactly. A value outside these four leaves the radio
                                // buttons and profession unchanged.
                                switch (deliveryMasterModel.getProfession()) {
                                    case "Salaried":
                                        salariedRadioButton.setChecked(true);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = salariedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Self Employed":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(true);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = selfEmployedRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "Other":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(true);
                                        didNotAskRadioButton.setChecked(false);
                                        profession = otherRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;
                                    case "I did not ask":
                                        salariedRadioButton.setChecked(false);
                                        selfEmployedRadioButton.setChecked(false);
                                        otherRadioButton.setChecked(false);
                                        didNotAskRadioButton.setChecked(true);
                                        profession = didNotAskRadioButton.getText().toString();
                                        HelperFunction.updateRadioGroupSelection(professionRadioGroup, getActivity(), "Selected");
                                        break;

                                }

                            }
                            /*
                             * SET DOB
                             */
                            if (HelperFunction.checkStringEmpty(leadListingModel.getDob())) {
                                try {
                                    SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dob = simpledateforMat.parse(leadListingModel.getDob());
                                    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM-yyyy");
                                    String date = currentDate.format(dob);
                                    dobEditText.setText(date);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            /*
                             * SET ANNIVERSARY
                             */
                            if (HelperFunction.checkStringEmpty(leadListingModel.getAnniversary())) {
                                try {
                                    SimpleDateFormat simpledateforMat = new SimpleDateFormat("yyyy-MM-dd");
                                    Date anniversary = simpledateforMat.parse(leadListingModel.getAnniversary());
                                    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MMM");
                                    String date = currentDate.format(anniversary);
                                    marriageAnniversaryEditText.setText(date);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }


                            if (deliveryAddressModel != null) {
                                /*
                                 * SET ADDRESS LINE1
                                 */
                                if ((HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine1()) && !deliveryAddressModel.getAddressLine1().equalsIgnoreCase("null"))) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText1.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine1().trim()));

                                } else {
                                    addressEditText1.setText("");
                                }
                                /*
                                 * SET ADDRESS LINE2
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getAddressLine2())) {
                                    additionalfullAddress.setVisibility(View.VISIBLE);
                                    addressEditText1.setVisibility(View.VISIBLE);
                                    addressEditText2.setVisibility(View.VISIBLE);
                                    addressEditText2.setText(StringUtils.capitalize(deliveryAddressModel.getAddressLine2().trim()));
                                }
                                /*
                                 * SET LOCALITY
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getLocality())) {
                                    // locationSpinner is an AutoCompleteTextView, so the locality
                                    // is set as text. Its id goes to localitykey below only when
                                    // positive.
                                    locationSpinner.setText(StringUtils.capitalize(HelperFunction.captializeAllFirstChar(deliveryAddressModel.getLocality().trim())));
                                }

                                /*
                                 * SET CITY
                                 */
                                if (deliveryAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                                }
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getCity())) {
                                    cityAutocompleteTextView.setText(StringUtils.capitalize(deliveryAddressModel.getCity().trim()));

                                }
                                /*
                                 * SET CITY ID
                                 */
                                if (deliveryAddressModel.getCityID() > 0) {
                                    citykey = String.valueOf(deliveryAddressModel.getCityID());
                                }
                                /*
                                 * SET LOCALITY ID
                                 */
                                if (deliveryAddressModel.getLocalityID() > 0) {
                                    localitykey = String.valueOf(deliveryAddressModel.getLocalityID());
                                }

                                /*
                                 * SET STATE
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getState())) {
                                    // statesSpinner is an EditText, so the state is written as
                                    // plain text.
                                    statesSpinner.setText(StringUtils.capitalize(deliveryAddressModel.getState().trim()));
                                }


                                /*
                                 * SET PINCODE
                                 */
                                if (HelperFunction.checkStringEmpty(deliveryAddressModel.getPincode())) {
                                    pincodeEditText.setText(deliveryAddressModel.getPincode());
                                }

                                /*
                                 * SET COMMA SEPARATED ADDRESS
                                 */
                                if (HelperFunction.checkStringEmpty(address)) {
                                    leadFullAddressTextView.setText(StringUtils.capitalize(address).trim());
                                }

                            }

                            // The added contact rows and their three tracking lists are cleared
                            // together, so list indexes keep matching rows. This happens only
                            // while the container is visible; when it is hidden, the rows are
                            // appended without clearing.
                            if (deliveryPhoneModels != null && deliveryPhoneModels.size() > 0) {
                                /*
                                 * SET PHONE
                                 */
                                if (mobileNumberLinearLayout.getVisibility() == View.VISIBLE) {
                                    mobileNoMoreEditText.clear();
                                    contactTypeSpinnerList.clear();
                                    removeAddMoreImageButtonList.clear();
                                    mobileNumberLinearLayout.removeAllViews();
                                }
                                for (int i = 0; i < deliveryPhoneModels.size(); i++) {
                                    PhoneEmailModel phoneEmailModel = deliveryPhoneModels.get(i);
                                    if (phoneEmailModel != null) {
                                        // The first delivery contact fills the fixed contact field
                                        // and type spinner. Every later one gets its own
                                        // horizontal row below: type spinner, value field, remove
                                        // button.
                                        if (i == 0) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Phone")) {

                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                        String[] contactTypeArray = getResources().getStringArray(R.array.contacttype);
                                                        int selectedPosition = 0;
                                                        // The contact type is matched ignoring case against
                                                        // R.array.contacttype. The last match wins, and no
                                                        // match selects position 0.
                                                        for (int index = 0; index < contactTypeArray.length; index++) {
                                                            if (contactTypeArray[index].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                                selectedPosition = index;
                                                            }
                                                        }
                                                        contactTypeSpinner.setSelection(selectedPosition);
                                                    }
                                                    /*
                                                     * SET MOBILE NUMBER
                                                     */
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }

                                                } else if (phoneEmailModel.getHasPhoneOrEmail().equalsIgnoreCase("Email")) {
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getType())) {
                                                        String[] contactTypeArray = getResources().getStringArray(R.array.contacttype);
                                                        int selectedPosition = 0;
                                                        for (int index = 0; index < contactTypeArray.length; index++) {
                                                            if (contactTypeArray[index].equalsIgnoreCase(phoneEmailModel.getType())) {
                                                                selectedPosition = index;
                                                            }
                                                        }
                                                        contactTypeSpinner.setSelection(selectedPosition);
                                                    }
                                                    /*
                                                     * SET EMAIL
                                                     */
                                                    if (HelperFunction.checkStringEmpty(phoneEmailModel.getValue())) {
                                                        // setFilters replaces all filters already set on
                                                        // this field with a single 100-character limit, so a
                                                        // stored email is not cut to a phone-length limit.
                                                        contactNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                                        contactNoEditText.setHint("Email");
                                                        contactNoEditText.setText(phoneEmailModel.getValue());
                                                    }

                                                }
                                            }
                                        } else {
                                            // Each added row takes the full width and wraps its
                                            // height, with no margins, so rows stack tightly under
                                            // the fixed contact field.
                                            LinearLayout mobileLayout = new LinearLayout(getActivity());
                                            LinearLayout.LayoutParams mobileParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            mobileParam.setMargins(0, 0, 0, 0);
                                            mobileLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            mobileLayout.setLayoutParams(mobileParam);
                                            mobileLayout.addView(addMoreSpinner(phoneEmailModel.getType()));
                                            mobileLayout.addView(addMoreEditText(getResources().getString(R.string.hint_contact_no),
                                                    phoneEmailModel.getValue()));
                                            mobileLayout.addView(addMoreRemoveButton());
                                            mobileNumberLinearLayout.addView(mobileLayout);
                                            // The container is made visible as soon as one extra
                                            // contact row exists, even if it was hidden before.
                                            mobileNumberLinearLayout.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                            }

                            // This second pass over the delivery contacts builds the
                            // comma-separated summary with the same rules as the booking pass. Its
                            // result is written last, so it is what the lead and booking number
                            // views finally show.
                            if (deliveryPhoneModels != null && deliveryPhoneModels.size() > 0) {
                                /*
                                 * SET COMMA SEPARATED PHONE EMAIL
                                 */
                                String mobileString = "", emailString = "";
                                for (int i = 0; i < deliveryPhoneModels.size(); i++) {
                                    if (deliveryPhoneModels.get(i) != null) {
                                        PhoneEmailModel phoneEmailModel = deliveryPhoneModels.get(i);
                                        if (phoneEmailModel != null) {
                                            if (HelperFunction.checkStringEmpty(phoneEmailModel.getHasPhoneOrEmail())) {
                                                if (i == 0) {
                                                    mobileString = mobileString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                } else {
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Phone")) {
                                                        mobileString = mobileString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                    }
                                                    if (phoneEmailModel.getHasPhoneOrEmail().equals("Email")) {
                                                        emailString = emailString.concat(deliveryPhoneModels.get(i).getValue()) + ", ";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                String newString = mobileString.replaceAll(", $", "").trim();
                                String newEmailString = emailString.replaceAll(", $", "").trim();
                                leadPrimaryNumberTextView.setText(newString);
                                bookingPrimaryNumberTextView.setText(newString);

                                if (newEmailString != null) {
                                    leadEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setVisibility(View.VISIBLE);
                                    bookingEmailTextView.setText(newEmailString);
                                    leadEmailTextView.setText(newEmailString);

                                } else {
                                    leadEmailTextView.setVisibility(View.GONE);
                                    bookingEmailTextView.setVisibility(View.GONE);
                                }
                            }
                            // The delivery document type overwrites the booking selection in the
                            // same spinner. Matching ignores case, the last match wins, and no
                            // match selects position 0.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValueType())) {
                                if (getActivity() != null) {
                                    String[] docTypeArray = getActivity().getResources().getStringArray(R.array.doc_type_array);
                                    int docSelectedPosition = 0;
                                    for (int i = 0; i < docTypeArray.length; i++) {
                                        if (docTypeArray[i].equalsIgnoreCase(deliveryMasterModel.getDocumentValueType())) {
                                            docSelectedPosition = i;
                                        }
                                    }
                                    uploadDocumentTypeSpinner.setSelection(docSelectedPosition);
                                }
                            }
                            // The same value field holds the booking document value, and a
                            // non-empty delivery value replaces it.
                            if (HelperFunction.checkStringEmpty(deliveryMasterModel.getDocumentValue())) {
                                uploadEnterValueEditText.setText(deliveryMasterModel.getDocumentValue());
                            }

                            // Delivery documents are requested after the booking documents for the
                            // same image views and URI fields. When both records hold a document
                            // of one type, they compete for the same slot.
                            if (documentsModelArrayList != null && documentsModelArrayList.size() > 0) {
                                for (int i = 0; i < documentsModelArrayList.size(); i++) {
                                    DocumentsModel documentsModel = documentsModelArrayList.get(i);
                                    if (documentsModel != null) {
                                        // As with booking documents, entries with an empty file
                                        // name are skipped.
                                        if (HelperFunction.checkStringEmpty(documentsModel.getFileName())) {
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.purchase_order.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), purchaseOrderImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            purchaseTextView.setVisibility(View.GONE);
                                                            purchaseImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView.setVisibility(View.GONE);
                                                            insuranceCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.insurance_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), insuranceCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            insuranceCopyTextView2.setVisibility(View.GONE);
                                                            insuranceCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.pan_certficate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), panCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            panCertificateTextView.setVisibility(View.GONE);
                                                            panCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.reg_company_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), regCompanyCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            regCompanyCertificateTextView2.setVisibility(View.GONE);
                                                            regCompanyCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView.setVisibility(View.GONE);
                                                            certificateCopyImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }
                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.certificate_copy2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), certificateCopyImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            certificateCopyTextView2.setVisibility(View.GONE);
                                                            certificateCopyImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView.setVisibility(View.GONE);
                                                            shareCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.share_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), shareCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            shareCertificateTextView2.setVisibility(View.GONE);
                                                            shareCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.tax_clearance.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), textClearanceImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            textClearanceTextView.setVisibility(View.GONE);
                                                            textClearanceImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }


                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView.setVisibility(View.GONE);
                                                            citizenCertificateImageUri = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.citizen_certificate2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), citizenCertificateImageView2, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            citizenCertificateTextView2.setVisibility(View.GONE);
                                                            citizenCertificateImageUri2 = Uri.fromFile(cachedImage);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView1.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), firstImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            firstTextView.setVisibility(View.GONE);
                                                            firstImageUri = Uri.fromFile(cachedImage);
                                                            // A delivery photo in an extra slot also turns the
                                                            // add-more-images switch on.
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView2.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), secondImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            secondTextView.setVisibility(View.GONE);
                                                            secondImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }

                                            if (documentsModel.getDocumentType().equalsIgnoreCase(WebConstant.REQ_PARAM_DOCUMENT.imageView3.name())) {
                                                if (getStoragePermission()) {
                                                    ImageLoader.getInstance().displayImage(documentsModel.getFileName(), thirdImageView, defaultOptionUser, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
                                                            File cachedImage = ImageLoader.getInstance().getDiskCache().get(imageUri);
                                                            thirdTextView.setVisibility(View.GONE);
                                                            thirdImageUri = Uri.fromFile(cachedImage);
                                                            addMoreImagesSwitchCompat.setChecked(true);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // This lock walks the dynamic contact lists, so it must run after the contact
                    // rows are rebuilt in the delivery section above. Rows added later are not
                    // disabled here. A single follow-up in state DELIVERED or dpr, compared
                    // ignoring case and at any position, is enough to lock the form.
                    if (followupModels != null) {
                        for (int index = 0; index < followupModels.size(); index++) {
                            if (followupModels.get(index) != null) {
                                if (HelperFunction.checkStringEmpty(followupModels.get(index).getState())) {
                                    if (followupModels.get(index).getState().equalsIgnoreCase("DELIVERED") || followupModels.get(index).getState().equalsIgnoreCase("dpr")) {
                                        // A locked form hides the regular next button and shows
                                        // the second next button in its place.
                                        nextButton.setVisibility(View.GONE);
                                        nextSecondButton.setVisibility(View.VISIBLE);
                                        // Each added contact row has its edit text, type spinner
                                        // and remove button kept in three parallel lists. All
                                        // three are disabled so no part of a row stays editable.
                                        for (int twoTime = 0; twoTime < mobileNoMoreEditText.size(); twoTime++) {
                                            mobileNoMoreEditText.get(twoTime).setEnabled(false);
                                            mobileNoMoreEditText.get(twoTime).setFocusable(false);
                                        }
                                        for (int fourTime = 0; fourTime < contactTypeSpinnerList.size(); fourTime++) {
                                            contactTypeSpinnerList.get(fourTime).setEnabled(false);
                                            contactTypeSpinnerList.get(fourTime).setFocusable(false);
                                        }
                                        for (int fiveTime = 0; fiveTime < removeAddMoreImageButtonList.size(); fiveTime++) {
                                            removeAddMoreImageButtonList.get(fiveTime).setEnabled(false);
                                            removeAddMoreImageButtonList.get(fiveTime).setFocusable(false);
                                        }
                                        // The fixed fields of the form are disabled one by one;
                                        // disabling a parent layout would not reach them.
                                        nameEditText.setEnabled(false);
                                        contactNoEditText.setEnabled(false);
                                        dobEditText.setEnabled(false);
                                        marriageAnniversaryEditText.setEnabled(false);
                                        cityAutocompleteTextView.setEnabled(false);
                                        addressEditText1.setEnabled(false);
                                        addressEditText2.setEnabled(false);
                                        pincodeEditText.setEnabled(false);
                                        corporatenameEditText.setEnabled(false);
                                        uploadDocumentsEditText.setEnabled(false);
                                        uploadDocumentsTypeEditText.setEnabled(false);
                                        locationSpinner.setEnabled(false);
                                        nameTitleSpinner.setEnabled(false);
                                        nameTitleSpinner.setEnabled(false);
                                        contactTypeSpinner.setEnabled(false);
                                        statesSpinner.setEnabled(false);
                                        statesSpinner.setFocusable(false);
                                        calendarDobButton.setEnabled(false);
                                        calendarDobAnnivButton.setEnabled(false);
                                        addMoreContactNoImageButton.setEnabled(false);
                                        addMoreDocumentImageButton.setEnabled(false);
                                        saveButton.setEnabled(false);
                                        // Disabling a RadioGroup does not reach its child buttons
                                        // in Android, so the radio buttons are disabled one by one
                                        // below.
                                        customerTypeRadioGroup.setEnabled(false);
                                        professionRadioGroup.setEnabled(false);
                                        individualRadioButton.setEnabled(false);
                                        corporateRadioButton.setEnabled(false);
                                        salariedRadioButton.setEnabled(false);
                                        selfEmployedRadioButton.setEnabled(false);
                                        otherRadioButton.setEnabled(false);
                                        editEPRDetailsSwitchCompat.setEnabled(false);
                                        editBookingDetailsSwitchCompat.setEnabled(false);
                                        editDeliveryDetailsSwitchCompat.setEnabled(false);
                                        // This lookup searches the activity's view hierarchy, and
                                        // this local hides the field of the same name. Every child
                                        // of this layout must be a LinearLayout holding the three
                                        // ids used below. A child of another type throws
                                        // ClassCastException, and a missing id throws
                                        // NullPointerException; neither is handled by the catch at
                                        // the end of this method.
                                        LinearLayout addMoreDocumentLinearLayout = (LinearLayout) getActivity().findViewById(R.id.addMoreDocumentLinearLayout);
                                        for (int i = 0; i < addMoreDocumentLinearLayout.getChildCount(); i++) {
                                            LinearLayout linearLayout = (LinearLayout) addMoreDocumentLinearLayout.getChildAt(i);
                                            EditText uploadDocumentsTypeEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsTypeEditText);
                                            EditText uploadDocumentsEditText = (EditText) linearLayout.findViewById(R.id.uploadDocumentsEditText);
                                            ImageButton removeOneMoreDocumentImageButton = (ImageButton) linearLayout.findViewById(R.id.removeMoreDocumentImageButton);
                                            // Added document rows are made non-focusable and
                                            // non-clickable as well as disabled, so taps on them
                                            // do not open any picker.
                                            uploadDocumentsTypeEditText.setEnabled(false);
                                            uploadDocumentsTypeEditText.setFocusable(false);
                                            uploadDocumentsTypeEditText.setClickable(false);
                                            uploadDocumentsEditText.setEnabled(false);
                                            uploadDocumentsEditText.setFocusable(false);
                                            uploadDocumentsEditText.setClickable(false);
                                            removeOneMoreDocumentImageButton.setEnabled(false);
                                            removeOneMoreDocumentImageButton.setFocusable(false);
                                            removeOneMoreDocumentImageButton.setClickable(false);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // This block decides the final visibility of the sections. It runs after all
                    // the filling above, so it overrides the booking visibility set earlier.
                    // Priority: a delivery record with a positive id shows the delivery card.
                    // Otherwise a booking with a positive id shows the booking data. Otherwise the
                    // lead registration details are shown only when the lead address has a usable
                    // first line, and the editable delivery layout is shown instead when it does
                    // not.
                    if (deliveryMasterModel != null) {
                        if (deliveryMasterModel.getId() > 0) {
                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                            editEPRDetailsSwitchCompat.setChecked(false);
                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                            editDeliveryDetailLayout.setVisibility(View.GONE);
                            editDeliveryDetailsSwitchCompat.setVisibility(View.VISIBLE);
                            editDeliveryDetailsSwitchCompat.setChecked(true);
                            // A delivery id above 0 hides the booking and editable delivery
                            // layouts. It shows the lead registration area with the delivery
                            // switch visible and on, and then applies the delivery card data.
                            setDeliveryLeadCard();


                        } else {
                            // The delivery record exists but has no positive id, so the booking
                            // record decides what is shown next.
                            if (bookingMasterModel != null) {
                                if (bookingMasterModel.getId() > 0) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editBookingDetailsSwitchCompat.setChecked(true);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                    // The booking switch is shown and on, and the delivery layout
                                    // is hidden, before the booking data is applied.
                                    setLeadBookingData();
                                } else {
                                    // Without a booking id, the lead address decides. A usable
                                    // first line shows the lead registration details. Otherwise
                                    // the editable delivery layout is shown instead.
                                    if (addressModel != null) {
                                        if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                            leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                            editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                            editEPRDetailsSwitchCompat.setChecked(true);
                                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                                            editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                            editDeliveryDetailLayout.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setChecked(false);
                                        } else {
                                            leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                            editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                            editEPRDetailsSwitchCompat.setChecked(false);
                                            bookingDetailsLinearLayout.setVisibility(View.GONE);
                                            editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                            editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                            editDeliveryDetailsSwitchCompat.setChecked(false);
                                        }
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                    // The lead registration data is applied in every branch that
                                    // reaches this point, whichever layout was made visible.
                                    setLeadRegistrationData();
                                }
                            } else {
                                if (addressModel != null) {
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setChecked(false);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                setLeadRegistrationData();
                            }

                        }

                    } else {
                        // With no delivery record at all, a booking with a positive id shows both
                        // the lead registration and the booking sections. A delivery record with
                        // an id of 0 or less, handled above, shows only the booking section.
                        if (bookingMasterModel != null) {
                            if (bookingMasterModel.getId() > 0) {
                                leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setChecked(false);
                                bookingDetailsLinearLayout.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                editBookingDetailsSwitchCompat.setChecked(true);
                                editDeliveryDetailLayout.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                                setLeadBookingData();

                            } else {
                                if (addressModel != null) {
                                    if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                        editEPRDetailsSwitchCompat.setChecked(true);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    } else {
                                        leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                        editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                        bookingDetailsLinearLayout.setVisibility(View.GONE);
                                        editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                        editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                        editDeliveryDetailsSwitchCompat.setChecked(false);
                                    }
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                                setLeadRegistrationData();

                            }
                        } else {
                            /*
                             * LEAD REGISTRATION DATA
                             */
                            if (addressModel != null) {
                                if (HelperFunction.checkStringEmpty(addressModel.getAddressLine1()) && !addressModel.getAddressLine1().equalsIgnoreCase("null")) {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.VISIBLE);
                                    editEPRDetailsSwitchCompat.setChecked(true);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                } else {
                                    leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                    editEPRDetailsSwitchCompat.setChecked(false);
                                    bookingDetailsLinearLayout.setVisibility(View.GONE);
                                    editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                    editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                    editDeliveryDetailsSwitchCompat.setChecked(false);
                                }
                            } else {
                                leadRegistrationDetailLinearLayout.setVisibility(View.GONE);
                                editEPRDetailsSwitchCompat.setVisibility(View.GONE);
                                bookingDetailsLinearLayout.setVisibility(View.GONE);
                                editBookingDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailLayout.setVisibility(View.VISIBLE);
                                editDeliveryDetailsSwitchCompat.setVisibility(View.GONE);
                                editDeliveryDetailsSwitchCompat.setChecked(false);
                            }
                            setLeadRegistrationData();
                        }

                    }

                    // Follow-ups are applied in list order, and only entries with a non-empty
                    // state count. A "delivered" state calls setEnableDisableFields(false), "dpr"
                    // calls getDeliveryApprovalDetail(), and any other state calls
                    // setEnableDisableFields(true). With states [delivered, open], the last call
                    // made is setEnableDisableFields(true), so moving this loop or reordering the
                    // list changes the outcome.
                    if (followupModels != null) {
                        for (int i = 0; i < followupModels.size(); i++) {
                            if (followupModels.get(i) != null) {

                                if (HelperFunction.checkStringEmpty(followupModels.get(i).getState())) {
                                    // Here only "delivered" and "dpr" are matched, ignoring case;
                                    // every other state enables the fields.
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


                }
                // The mandatory-field check runs even when leadMasterModel is null, as long as the
                // fragment is attached to an activity. It is tagged "delivery" and given this
                // fragment's class name.
                TopNavigationValidator topNavigationValidator = new TopNavigationValidator(rootView, getActivity(), Step1LeadDeliveryFragment.class.getName(), "delivery", leadMasterModel);
                topNavigationValidator.checkMandatory();
            } catch (IllegalStateException e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }
}
