package com.talderen.ideal.fragments;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talderen.ideal.R;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.utils.HelperFunction;
import java.util.Calendar;

/**
 * Screen for the first lead or delivery step. It binds the lead, booking and delivery detail
 * views, the document and image upload rows, and the dynamically added contact fields.
 */
public class Step1LeadDeliveryFragment extends Fragment implements WebHandlerListener {

    private Button nextButton, saveButton, cancelButton, nextSecondButton;

    private AutoCompleteTextView locationSpinner, cityAutocompleteTextView;
    private ImageButton calendarDobButton, calendarDobAnnivButton, addMoreContactNoImageButton, additionalplus;

    private EditText nameEditText, dobEditText, marriageAnniversaryEditText;
    private EditText contactNoEditText, addressEditText1, addressEditText2, pincodeEditText, otherEditText, corporatenameEditText;
    private TextView bookingFullNameTextView, bookingPrimaryNumberTextView, bookingFullAddressTextView, bookingCustomerTypeTextView,
            bookingProfessionTextView, bookingDobTextView, bookingAnniversaryTextView, bookingEmailTextView,
            leadFullNameTextView, leadPrimaryNumberTextView, leadVehicleDetailTextView,
            leadFullAddressTextView, leadCustomerTypeTextView, leadProfessionTextView, leadDobTextView,
            leadAnniversaryTextView, leadEmailTextView,
            leadSourceTextView, leadStatusTextView, leadSCNameTextView;

    private LinearLayout OtherLinearLayout, additionalfullAddress, leadVariantDetailLayout, corporateLayout,
            addMoreImagesLinearLayout, addMoreDocumentLinearLayout, addMoreDocumentShowLinearLayout, mobileNumberLinearLayout,
            bookingDetailsLinearLayout, editDeliveryDetailLayout, documentUploadLayout, leadRegistrationDetailLinearLayout;

    private RadioButton individualRadioButton, corporateRadioButton, didNotAskRadioButton, salariedRadioButton, selfEmployedRadioButton, otherRadioButton;
    private RadioGroup customerTypeRadioGroup, professionRadioGroup;

    private ScrollView mainScrollView;

    private Spinner nameTitleSpinner, contactTypeSpinner;
    private SwitchCompat addMoreImagesSwitchCompat, editBookingDetailsSwitchCompat, editEPRDetailsSwitchCompat, editDeliveryDetailsSwitchCompat;

    private ImageButton removeFirstImageButton, removeSecondImageButton, removeThirdImageButton, removePurchaseImageButton,
            removeshareCertificateImageButton, removeinsuranceCopyImageButton, removePanCertificateImageButton,
            removeRegCompanyCertificateImageButton, removecitizenCertificateImageButton, removCertificateCopyImageButton,
            removeshareCertificateImageButton2, removeinsuranceCopyImageButton2, removeRegCompanyCertificateImageButton2,
            removecitizenCertificateImageButton2, removCertificateCopyImageButton2, addMoreDocumentImageButton;

    private ImageView firstImageView, secondImageView, purchaseOrderImageView,
            insuranceCopyImageView, panCertificateImageView, regCompanyCertificateImageView,
            insuranceCopyImageView2, regCompanyCertificateImageView2,
            citizenCertificateImageView, certificateCopyImageView,
            citizenCertificateImageView2, certificateCopyImageView2;

    private TextView firstTextView, secondTextView, purchaseTextView,
            insuranceCopyTextView, panCertificateTextView, regCompanyCertificateTextView,
            insuranceCopyTextView2, regCompanyCertificateTextView2,
            citizenCertificateTextView, certificateCopyTextView,
            citizenCertificateTextView2, certificateCopyTextView2;

    private TextView nameHintTextView, contactNoHintTextView;

    TextInputLayout contactLayout_textwatcher;

    /**
     * Binds every view field to its id in the inflated layout. It must run on the fragment's root
     * view before any of these fields is used, since each field stays null until this assignment.
     */
    private void initView(View v) {
        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        nameHintTextView = (TextView) v.findViewById(R.id.nameHintTextView);
        contactNoEditText = (EditText) v.findViewById(R.id.contactNoEditText);
        locationSpinner = (AutoCompleteTextView) v.findViewById(R.id.locationEditText);
        contactNoHintTextView = (TextView) v.findViewById(R.id.contactNoHintTextView);
        cityAutocompleteTextView = (AutoCompleteTextView) v.findViewById(R.id.cityAutocompleteTextView);
        calendarDobButton = (ImageButton) v.findViewById(R.id.calendarDobButton);
        dobEditText = (EditText) v.findViewById(R.id.dobEditText);
        calendarDobAnnivButton = (ImageButton) v.findViewById(R.id.calendarDobAnnivButton);
        marriageAnniversaryEditText = (EditText) v.findViewById(R.id.marriageAnniversaryEditText);
        addMoreContactNoImageButton = (ImageButton) v.findViewById(R.id.addMoreContactNoImageButton);
        mobileNumberLinearLayout = (LinearLayout) v.findViewById(R.id.mobileNumberLinearLayout);
        addressEditText1 = (EditText) v.findViewById(R.id.addressEditText1);
        addressEditText2 = (EditText) v.findViewById(R.id.addressEditText2);
        pincodeEditText = (EditText) v.findViewById(R.id.pincodeEditText);
        nextButton = (Button) v.findViewById(R.id.nextButton);
        saveButton = (Button) v.findViewById(R.id.saveButton);
        cancelButton = (Button) v.findViewById(R.id.cancelButton);
        nameTitleSpinner = (Spinner) v.findViewById(R.id.nameTitleSpinner);
        contactTypeSpinner = (Spinner) v.findViewById(R.id.contactTypeSpinner);
        statesSpinner = (EditText) v.findViewById(R.id.statesSpinner);
        customerTypeRadioGroup = (RadioGroup) v.findViewById(R.id.customerTypeRadioGroup);
        professionRadioGroup = (RadioGroup) v.findViewById(R.id.professionRadioGroup);
        additionalfullAddress = (LinearLayout) v.findViewById(R.id.additionalfullAddress);
        additionalplus = (ImageButton) v.findViewById(R.id.additionalplus);
        corporatenameEditText = (EditText) v.findViewById(R.id.corporatename);
        individualRadioButton = (RadioButton) v.findViewById(R.id.individualRadioButton);
        corporateLayout = (LinearLayout) v.findViewById(R.id.corporateLayout);
        corporateRadioButton = (RadioButton) v.findViewById(R.id.corporateRadioButton);
        salariedRadioButton = (RadioButton) v.findViewById(R.id.salariedRadioButton);
        selfEmployedRadioButton = (RadioButton) v.findViewById(R.id.selfEmployedRadioButton);
        otherRadioButton = (RadioButton) v.findViewById(R.id.otherRadioButton);
        mainScrollView = (ScrollView) v.findViewById(R.id.mainscrollview);
        contactLayout_textwatcher = (TextInputLayout) v.findViewById(R.id.contactLayout_textwatcher);
        step1Button = (Button) v.findViewById(R.id.step1Button);
        step2Button = (Button) v.findViewById(R.id.step2Button);
        step3Button = (Button) v.findViewById(R.id.step3Button);
        step4Button = (Button) v.findViewById(R.id.step4Button);
        step5Button = (Button) v.findViewById(R.id.step5Button);
        leadFullNameTextView = (TextView) v.findViewById(R.id.leadFullNameTextView);
        leadPrimaryNumberTextView = (TextView) v.findViewById(R.id.leadPrimaryNumberTextView);
        leadVariantDetailLayout = (LinearLayout) v.findViewById(R.id.leadVariantDetailLayout);
        leadVehicleDetailTextView = (TextView) v.findViewById(R.id.leadVehicleDetailTextView);
        variantColorTextView = (TextView) v.findViewById(R.id.variantColorTextView);
        leadFullAddressTextView = (TextView) v.findViewById(R.id.leadFullAddressTextView);
        leadCustomerTypeTextView = (TextView) v.findViewById(R.id.leadCustomerTypeTextView);
        leadProfessionTextView = (TextView) v.findViewById(R.id.leadProfessionTextView);
        leadDobTextView = (TextView) v.findViewById(R.id.leadDobTextView);
        leadAnniversaryTextView = (TextView) v.findViewById(R.id.leadAnniversaryTextView);
        leadSourceTextView = (TextView) v.findViewById(R.id.leadSourceTextView);
        leadStatusTextView = (TextView) v.findViewById(R.id.leadStatusTextView);
        leadSCNameTextView = (TextView) v.findViewById(R.id.leadSCNameTextView);
        editEPRDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editEPRDetailsSwitchCompat);

        bookingDetailsLinearLayout = (LinearLayout) v.findViewById(R.id.bookingDetailsLinearLayout);
        bookingFullNameTextView = (TextView) v.findViewById(R.id.bookingFullNameTextView);
        bookingPrimaryNumberTextView = (TextView) v.findViewById(R.id.bookingPrimaryNumberTextView);
        bookingFullAddressTextView = (TextView) v.findViewById(R.id.bookingFullAddressTextView);
        bookingCustomerTypeTextView = (TextView) v.findViewById(R.id.bookingCustomerTypeTextView);
        bookingProfessionTextView = (TextView) v.findViewById(R.id.bookingProfessionTextView);
        bookingDobTextView = (TextView) v.findViewById(R.id.bookingDobTextView);
        bookingAnniversaryTextView = (TextView) v.findViewById(R.id.bookingAnniversaryTextView);
        editBookingDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editBookingDetailsSwitchCompat);
        uploadDocumentsEditText = (EditText) v.findViewById(R.id.uploadDocumentsEditText);
        uploadDocumentsTypeEditText = (EditText) v.findViewById(R.id.uploadDocumentsTypeEditText);
        addMoreDocumentImageButton = (ImageButton) v.findViewById(R.id.addMoreDocumentImageButton);
        addMoreDocumentLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreDocumentLinearLayout);
        addMoreDocumentShowLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreDocumentShowLinearLayout);

        nextSecondButton = (Button) v.findViewById(R.id.nextSecondButton);
        editDeliveryDetailLayout = (LinearLayout) v.findViewById(R.id.editDeliveryDetailLayout);
        documentUploadLayout = (LinearLayout) v.findViewById(R.id.documentUploadLayout);
        leadRegistrationDetailLinearLayout = (LinearLayout)v.findViewById(R.id.leadRegistrationDetailLinearLayout);
        editDeliveryDetailsSwitchCompat = (SwitchCompat) v.findViewById(R.id.editDeliveryDetailsSwitchCompat);
        bookingEmailTextView = (TextView) v.findViewById(R.id.bookingEmailTextView);
        leadEmailTextView = (TextView) v.findViewById(R.id.leadEmailTextView);
        insuranceCopyImageView = (ImageView) v.findViewById(R.id.insuranceCopyImageView);
        insuranceCopyTextView = (TextView) v.findViewById(R.id.insuranceCopyTextView);
        removeinsuranceCopyImageButton = (ImageButton) v.findViewById(R.id.removeinsuranceCopyImageButton);

        insuranceCopyImageView2 = (ImageView) v.findViewById(R.id.insuranceCopyImageView2);
        insuranceCopyTextView2 = (TextView) v.findViewById(R.id.insuranceCopyTextView2);
        removeinsuranceCopyImageButton2 = (ImageButton) v.findViewById(R.id.removeinsuranceCopyImageButton2);

        panCertificateImageView = (ImageView) v.findViewById(R.id.panCertificateImageView);
        panCertificateTextView = (TextView) v.findViewById(R.id.panCertificateTextView);
        removePanCertificateImageButton = (ImageButton) v.findViewById(R.id.removePanCertificateImageButton);

        regCompanyCertificateImageView = (ImageView) v.findViewById(R.id.regCompanyCertificateImageView);
        regCompanyCertificateTextView = (TextView) v.findViewById(R.id.regCompanyCertificateTextView);
        removeRegCompanyCertificateImageButton = (ImageButton) v.findViewById(R.id.removeRegCompanyCertificateImageButton);

        regCompanyCertificateImageView2 = (ImageView) v.findViewById(R.id.regCompanyCertificateImageView2);
        regCompanyCertificateTextView2 = (TextView) v.findViewById(R.id.regCompanyCertificateTextView2);
        removeRegCompanyCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removeRegCompanyCertificateImageButton2);

        uploadDocumentTypeSpinner = (Spinner) v.findViewById(R.id.uploadDocumentTypeSpinner);
        uploadEnterValueEditText = (EditText) v.findViewById(R.id.uploadEnterValueEditText);

        shareCertificateImageView = (ImageView) v.findViewById(R.id.shareCertificateImageView);
        shareCertificateImageView2 = (ImageView) v.findViewById(R.id.shareCertificateImageView2);
        textClearanceImageView = (ImageView) v.findViewById(R.id.textClearanceImageView);
        removeshareCertificateImageButton = (ImageButton) v.findViewById(R.id.removeshareCertificateImageButton);
        shareCertificateTextView = (TextView) v.findViewById(R.id.shareCertificateTextView);

        removeshareCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removeshareCertificateImageButton2);
        shareCertificateTextView2 = (TextView) v.findViewById(R.id.shareCertificateTextView2);
        textClearanceTextView = (TextView) v.findViewById(R.id.textClearanceTextView);

        citizenCertificateImageView = (ImageView) v.findViewById(R.id.citizenCertificateImageView);
        citizenCertificateTextView = (TextView) v.findViewById(R.id.citizenCertificateTextView);
        removecitizenCertificateImageButton = (ImageButton) v.findViewById(R.id.removecitizenCertificateImageButton);

        citizenCertificateImageView2 = (ImageView) v.findViewById(R.id.citizenCertificateImageView2);
        citizenCertificateTextView2 = (TextView) v.findViewById(R.id.citizenCertificateTextView2);
        removecitizenCertificateImageButton2 = (ImageButton) v.findViewById(R.id.removecitizenCertificateImageButton2);

        certificateCopyImageView = (ImageView) v.findViewById(R.id.certificateCopyImageView);
        certificateCopyTextView = (TextView) v.findViewById(R.id.certificateCopyTextView);
        removCertificateCopyImageButton = (ImageButton) v.findViewById(R.id.removCertificateCopyImageButton);

        certificateCopyImageView2 = (ImageView) v.findViewById(R.id.certificateCopyImageView2);
        certificateCopyTextView2 = (TextView) v.findViewById(R.id.certificateCopyTextView2);
        removCertificateCopyImageButton2 = (ImageButton) v.findViewById(R.id.removCertificateCopyImageButton2);
        didNotAskRadioButton = (RadioButton) v.findViewById(R.id.didNotAskRadioButton);
        addMoreImagesLinearLayout = (LinearLayout) v.findViewById(R.id.addMoreImagesLinearLayout);
        addMoreImagesSwitchCompat = (SwitchCompat) v.findViewById(R.id.addMoreImagesSwitchCompat);
        firstImageView = (ImageView) v.findViewById(R.id.firstImageView);
        firstTextView = (TextView) v.findViewById(R.id.firstTextView);
        removeFirstImageButton = (ImageButton) v.findViewById(R.id.removeFirstImageButton);

        secondImageView = (ImageView) v.findViewById(R.id.secondImageView);
        secondTextView = (TextView) v.findViewById(R.id.secondTextView);
        removeSecondImageButton = (ImageButton) v.findViewById(R.id.removeSecondImageButton);

        thirdImageView = (ImageView) v.findViewById(R.id.thirdImageView);
        thirdTextView = (TextView) v.findViewById(R.id.thirdTextView);
        removeThirdImageButton = (ImageButton) v.findViewById(R.id.removeThirdImageButton);

        otherEditText = (EditText) v.findViewById(R.id.otherEditText);
        OtherLinearLayout = (LinearLayout) v.findViewById(R.id.OtherLinearLayout);

        purchaseOrderImageView = (ImageView) v.findViewById(R.id.purchaseOrderImageView);
        purchaseTextView = (TextView) v.findViewById(R.id.purchaseTextView);
        removePurchaseImageButton = (ImageButton) v.findViewById(R.id.removePurchaseImageButton);


        // The delete icon is shown at the end of the upload documents field only on API 17 and
        // above. Older devices show the field without it.
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_delete, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uploadDocumentsEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCompat, null);
        }

    }


    /**
     * Records the target field and calendar, then shows the date picker with the given int. Each
     * call replaces activeDateDisplay and activeDate, so only the most recent dialog's target is
     * kept.
     */
    public void showDateDialog(EditText paramEditText, Calendar paramCalendar, int paramInt) {
        this.activeDateDisplay = paramEditText;
        this.activeDate = paramCalendar;

        // The same field and int are also handed to the dialog itself. The "DatePicker" tag is the
        // name under which the fragment manager holds it.
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(paramEditText, paramInt);
        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }


    /**
     * Creates one extra contact field and registers it in mobileNoMoreEditText. The id is the
     * current mobileNoViewID, which is then incremented, so consecutive calls give consecutive ids
     * (for example 1000, then 1001). The focus listener pairs the field with a contact-type
     * spinner by id, so the spinner for the same row must carry that same id or the entry is never
     * validated.
     */
    public EditText addMoreEditText(String hint) {
        EditText edittext = new AppCompatEditText(getActivity());
        // The id is taken before the counter is advanced, so the field keeps the pre-increment
        // value.
        edittext.setId(mobileNoViewID);
        mobileNoMoreEditText.add(edittext);
        mobileNoViewID++;
        edittext.setHint(hint);
        // The 0.6 weight only has an effect when the parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        params.gravity = Gravity.CENTER;
        edittext.setSingleLine(true);
        addMoreEditTextCursor(edittext);
        // The phone input type limits the keyboard, not the content. Email entries typed here are
        // still checked against the Email rule when that type is selected.
        edittext.setInputType(InputType.TYPE_CLASS_PHONE);
        edittext.setLayoutParams(params);
        // On losing focus, validate the entry against the contact type chosen in the matching spinner
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the field, never while typing.
                if (!hasFocus) {

                    EditText _editText = (EditText) v;
                    Spinner _spinnerView = null;

                    // Takes the first spinner whose id matches this field. If the list is null or
                    // empty, or no id matches, the entry is left unchecked.
                    if (contactTypeSpinnerList != null && contactTypeSpinnerList.size() > 0) {
                        for (int i = 0; i < contactTypeSpinnerList.size(); i++) {
                            if (contactTypeSpinnerList.get(i).getId() == v.getId()) {
                                _spinnerView = contactTypeSpinnerList.get(i);
                                break;
                            }
                        }
                    }

                    if (_spinnerView != null) {
                        // The text is trimmed before its length is checked, so leading and
                        // trailing spaces do not count toward the 10 characters.
                        String contactType = _editText.getText().toString().trim();
                        // The selected spinner label decides which rule applies. Labels are
                        // compared ignoring case, so "mobile" and "MOBILE" match the Mobile rule.
                        String type = _spinnerView.getSelectedItem().toString().trim();

                        // Only the four types below are checked. Any other selection, or an empty
                        // one, accepts any text.
                        if (type != null && !TextUtils.isEmpty(type)) {

                            // This only sets an error on a bad entry. It never clears one, so the
                            // field keeps its error until the view itself resets it.
                            if (type.equalsIgnoreCase("Email")) {
                                if (!HelperFunction.isValidEmail(contactType)) {
                                    _editText.setError("Enter Valid Email");
                                }
                            } else if (type.equalsIgnoreCase("Mobile")) {
                                // This is a minimum length, not an exact one. "9876543210" and
                                // "98765432101" both pass, and inner spaces count, so "98765 432"
                                // (9 characters) fails.
                                if (contactType.length() < 10) {
                                    _editText.setError("Mobile no should be of 10 digits");
                                }
                            } else if (type.equalsIgnoreCase("Home")) {
                                if (contactType.length() < 10) {
                                    _editText.setError("Home no should be of 10 digits");
                                }
                            } else if (type.equalsIgnoreCase("Office")) {
                                if (contactType.length() < 10) {
                                    _editText.setError("Office no should be of 10 digits");
                                }
                            }
                        }
                    }
                }
            }
        });
        return edittext;
    }

    /**
     * Builds a TextInputLayout holding a fresh contact field and registers it in
     * mobileNoMoreTextInputText under its own counter, mobileNoTextInputViewID. The shared
     * textInputLayout field is overwritten on every call, so it always refers to the most recently
     * created layout.
     */
    public TextInputLayout addMoreTextInputLayout() {
        textInputLayout = new TextInputLayout(getActivity());
        textInputLayout.setId(mobileNoTextInputViewID);
        mobileNoMoreTextInputText.add(textInputLayout);
        mobileNoTextInputViewID++;
        // The width of 0 relies on the 0.6 weight. The layout must therefore be placed in a
        // horizontal LinearLayout, or it gets no width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.6f);
        params.gravity = Gravity.CENTER;
        textInputLayout.setLayoutParams(params);
        // Each call also consumes one id from mobileNoViewID through addMoreEditText, so the two
        // counters advance together.
        textInputLayout.addView(addMoreEditText(" "));
        // The margins still take effect because params is the same object already set on the
        // layout and the view is not attached yet.
        params.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(8));
        return textInputLayout;
    }
}
