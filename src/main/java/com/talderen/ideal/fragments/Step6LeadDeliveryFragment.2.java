package com.talderen.ideal.fragments;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.BookingFormDataListAdapter;
import com.talderen.ideal.adapters.DeliveryFormAdapter;
import com.talderen.ideal.adapters.OfferSummaryListAdapter;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.model.BookingMasterModel;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.FollowupModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.LeadModel;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This is the delivery step screen for a lead. It receives lead-detail results as a
 * WebHandlerListener, recomputes the outstanding amount as payment fields change, and saves
 * reference answers when the user turns them on.
 */
public class Step6LeadDeliveryFragment extends Fragment implements WebHandlerListener {
    /**
     * This flag is static, so every instance shares it and it outlives a recreated fragment. Touch
     * listeners set it and checked-change listeners read it, so a setChecked call from code does
     * not save unless a user touch came first.
     */
    private static Boolean isTouchedReferenceTaken = false;
    private static Boolean isTouchedAnotherReferenceTaken = false;
    /**
     * This list is static like the flags, so every instance shares it and it is kept after the
     * fragment is recreated.
     */
    private static ArrayList<String> customerPhotoImagePathArray = new ArrayList<>();
    private View rootView;
    private DeliveryFormAdapter mAdapter;
    private RecyclerView deliveryFormRecycleView;
    private ArrayList<OfferDetailModel> deliveryFormArrayList;
    private RecyclerView enquiryDetailRecycleView, personalDetailRecycleView, buyingDetailRecycleView, exchangeDetailRecycleView,
            documentCollectedRecycleView, discountDetailRecycleView, deliveryStep5FormRecyclerView;
    private RecyclerView deliveryDetailRecycleView, bookingFormRecyclerView;
    private TextView customerPhotoImageTextView;
    private ImageView customerPhotoImageView;
    private Uri customerPhotoImageUri;
    private String customerPhotoPicturePath;
    private ImageButton removeCustomerPhotoImageButton;
    private EditText deliveryDateEditText, alreadyPaidEditText, financeEditText, otherEditText, paymentAtDeliveryEditText, outstandingAmountEditText;
    private Spinner insuranceCompanyNameSpinner, balanceAmountReasonSpinner;
    private Calendar startDate;
    /**
     * leadID holds "30" unless a lead model supplies an id in onCreateView.
     */
    private String mParam1, leadID = "30", deliveryCheck;
    private HeaderStepsDeliveryUtils headerStepsDeliveryUtils;
    private LeadModel leadModel;
    private TextView finalOfferPriceTextView, carNameTextView, exchangeAmountAdjustEditText;
    private Button approveButton, rejectButton, bookingQuoteButton, cancelButton, deliveryButton, deliveryRedirectButton;
    private LeadMasterModel leadMasterModel;
    private RadioButton referenceYesRadioButton, referenceNoRadioButton, anotherReferenceYesRadioButton, anotherReferenceNoRadioButton;
    private SwitchCompat referenceTakenSwitchCompat, anotherReferenceTakenSwitchCompat;
    private LinearLayout otherReasonLinearLayout, balanceAmountReasonLinearLayout, individualNameLinearLayout;
    private CheckBox designCheckBox, performanceCheckBox, mileageCheckBox, ridecomfortCheckBox, resaleValueCheckBox, priceCheckBox,
            afterSaleSupportCheckBox, newModelCheckBox, brandAppealCheckBox, creditFacilityCheckBox, betterExchangeCheckBox,
            happyPriceCheckBox, happyFinanceCheckBox, friendFamilyRecommendCheckBox, othersCheckBox, didnotaskCheckBox;
    private OfferSummaryListAdapter mAdapter1;
    private OnFragmentInteractionListener mListener;
    private ImageView currentImageView = null;
    private boolean statusDelivered = false;
    private int insuranceCompanyCount = 0;
    private TextInputLayout financeTextInputLayout;
    private String insuranceCompanySelected;

    /**
     * This is the callback to the host. onButtonPressed forwards to it only while it is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_step6_lead_delivery, viewGroup, false);
        initView();
        // The default date uses the device locale for the month abbreviation, in day-month-year
        // order.
        String format = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
        this.deliveryDateEditText.setText(format);
        populateSpinner(this.insuranceCompanyNameSpinner, R.array.company_array);
        populateSpinner(this.balanceAmountReasonSpinner, R.array.balance_amount_finance_reasons);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        HelperFunction.hideKeyboard(getActivity());
        // With nested scrolling off, each list scrolls with the page rather than on its own. Fixed
        // size tells RecyclerView that content changes do not resize the view.
        this.deliveryFormRecycleView.setHasFixedSize(true);
        this.deliveryFormRecycleView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.deliveryFormRecycleView.setLayoutManager(linearLayoutManager);
        this.deliveryFormArrayList = new ArrayList<>();
        this.mAdapter = new DeliveryFormAdapter(this.deliveryFormArrayList, getActivity());
        // Both adapters wrap the same list, so a change to it is visible to both; only mAdapter1
        // is attached here. statusDelivered is still false when it is passed in.
        OfferSummaryListAdapter offerSummaryListAdapter = new OfferSummaryListAdapter(this.deliveryFormArrayList, getActivity(), this.statusDelivered);
        this.mAdapter1 = offerSummaryListAdapter;
        this.deliveryFormRecycleView.setAdapter(offerSummaryListAdapter);
        this.startDate = Calendar.getInstance();
        LeadModel leadModel = this.leadModel;
        // A lead from leadModel starts a detail request under its id and fills in the car name.
        if (leadModel != null) {
            if (HelperFunction.checkStringEmpty(String.valueOf(leadModel.getLead_id()))) {
                this.leadID = String.valueOf(this.leadModel.getLead_id());
                HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
            }
            if (HelperFunction.checkStringEmpty(this.leadModel.getCar_name())) {
                this.carNameTextView.setText(this.leadModel.getCar_name().trim());
            }
        }
        // leadMasterModel may still be null when it is handed to the header helper.
        this.headerStepsDeliveryUtils = new HeaderStepsDeliveryUtils(this.rootView, getActivity(), Step6LeadDeliveryFragment.class.getName(), this.leadMasterModel);
        LeadMasterModel leadMasterModel2 = this.leadMasterModel;
        // This branch runs when leadMasterModel and its listing model exist and the listing id is
        // above 0. If leadModel also supplied an id, a second request is made and leadID ends up
        // as this id.
        if (!(leadMasterModel2 == null || leadMasterModel2.getLeadListingModel() == null || this.leadMasterModel.getLeadListingModel().getId() <= 0)) {
            this.leadID = String.valueOf(this.leadMasterModel.getLeadListingModel().getId());
            HelperFunction.getLeadDetailsByID(getActivity(), this, String.valueOf(this.leadID));
        }
        getReceipts();
        getReceiptsReasons();
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Fragment newInstance = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(newInstance, null, DashBoardFragment.class.getName());
            }
        });
        // With no lead loaded, the button does nothing. An approval status of 1 only returns to
        // the dashboard; any other status must pass localValidation before the delivery date is
        // updated.
        this.deliveryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Step6LeadDeliveryFragment.this.leadMasterModel != null) {
                    DiscountApprovalModel discountApprovalModel = Step6LeadDeliveryFragment.this.leadMasterModel.getDiscountApprovalModel();
                    if (discountApprovalModel != null) {
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            Fragment newInstance = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                            ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(newInstance, null, DashBoardFragment.class.getName());
                            return;
                        } else if (Step6LeadDeliveryFragment.this.localValidation()) {
                            Step6LeadDeliveryFragment.this.updateDeliveryDate();
                            HelperFunction.hideKeyboard(Step6LeadDeliveryFragment.this.getActivity());
                            return;
                        } else {
                            return;
                        }
                    } else if (((FollowupModel) Step6LeadDeliveryFragment.this.leadMasterModel.getFollowupModels().get(0)).getState().equalsIgnoreCase("delivered")) {
                        Fragment newInstance2 = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                        ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(newInstance2, null, DashBoardFragment.class.getName());
                        return;
                    } else if (Step6LeadDeliveryFragment.this.localValidation()) {
                        Step6LeadDeliveryFragment.this.updateDeliveryDate();
                        HelperFunction.hideKeyboard(Step6LeadDeliveryFragment.this.getActivity());
                        return;
                    } else {
                        return;
                    }
                }
            }
        });
        this.deliveryRedirectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Fragment newInstance = DashBoardFragment.newInstance(Step6LeadDeliveryFragment.this.getActivity());
                ((MainActivity) Step6LeadDeliveryFragment.this.getActivity()).loadChildFragment(newInstance, null, DashBoardFragment.class.getName());
            }
        });
        this.removeCustomerPhotoImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The drawable is cleared before the placeholder colour is set; after that only
                // the placeholder shows.
                Step6LeadDeliveryFragment.this.customerPhotoImageView.setImageDrawable(null);
                Step6LeadDeliveryFragment.this.customerPhotoImageView.setImageResource(R.color.bg_registration1);
                Step6LeadDeliveryFragment.this.customerPhotoImageTextView.setVisibility(View.VISIBLE);
                Step6LeadDeliveryFragment.this.removeCustomerPhotoImageButton.setVisibility(View.GONE);
                // A new list is assigned instead of clearing the old one, so anything still
                // holding the old list keeps its entries. The new list is shared by every
                // instance.
                Step6LeadDeliveryFragment.customerPhotoImagePathArray = new ArrayList<>();
                Step6LeadDeliveryFragment.this.customerPhotoPicturePath = "";
                Step6LeadDeliveryFragment.this.customerPhotoImageUri = null;
            }
        });
        this.customerPhotoImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This records the tapped view before selectImage() runs.
                Step6LeadDeliveryFragment.this.currentImageView = (ImageView) view;
                Step6LeadDeliveryFragment.this.selectImage();
            }
        });
        this.deliveryDateEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The date dialog opens only when a booking with a booking date exists; otherwise
                // the tap is ignored. The booking date is passed along with startDate.
                if (Step6LeadDeliveryFragment.this.leadMasterModel != null) {
                    BookingMasterModel bookingMasterModel = Step6LeadDeliveryFragment.this.leadMasterModel.getBookingMasterModel();
                    if (bookingMasterModel != null && HelperFunction.checkStringEmpty(bookingMasterModel.getBookingDate())) {
                        String bookingDate = bookingMasterModel.getBookingDate();
                        Step6LeadDeliveryFragment step6LeadDeliveryFragment = Step6LeadDeliveryFragment.this;
                        step6LeadDeliveryFragment.showDateDialog2(step6LeadDeliveryFragment.deliveryDateEditText, Step6LeadDeliveryFragment.this.startDate, 1, bookingDate);
                    }
                }
            }
        });
        // Outstanding = final offer price - (already paid + finance + payment at delivery +
        // exchange adjustment), recomputed on every keystroke in the finance field.
        financeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    // Each amount stays 0 unless checkStringEmpty accepts its text. Accepted text
                    // must parse as a double, so text such as "1,000" does not parse.
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {

                    // longValue drops the fraction before the subtraction, so "500000.75" counts
                    // as 500000. With 100000 already paid, 300000 finance, 50000 at delivery and
                    // 20000 exchange, the outstanding is 30000.
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    // split takes a regex, so the dot is escaped. An unescaped "." would match
                    // every character and leave an empty array. Here "500000.75" gives "500000".
                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();
                    // The finance field is capped at the character count of the final price's
                    // integer part, for example 6 for "500000.75". The parse round trip yields the
                    // same length. The filter applies only to later edits; text already in the
                    // field is not cut.
                    financeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(String.valueOf(finalOfferPriceStr.toString().length())))});
                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);
                    // DecimalFormat "#" prints no fraction and rounds half-even: 30000.5 prints
                    // "30000" and 30001.5 prints "30002". A negative result keeps its minus sign,
                    // for example "-2500". Setting this text runs the outstanding-amount watcher
                    // below before returning.
                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                    changeInDifference(totalAmount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //payment At Delivery
        paymentAtDeliveryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();

                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);
                    // Here changeInDifference runs before the outstanding field is written; the
                    // other two watchers write the field first.
                    changeInDifference(totalAmount);

                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This is the same formula again, for the already-paid field. In this method only the
        // finance, payment-at-delivery and already-paid fields have watchers; edits to the
        // exchange amount or the final offer price do not recompute here.
        alreadyPaidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DecimalFormat df = new DecimalFormat("#");
                double amountPaid = 0;
                double finance = 0;
                double paymentAtDelivery = 0;
                double exchangeAmountAdjust = 0;
                double totalAmount = 0;
                //already paid amount
                if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
                    amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
                }
                //finance amount
                if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {

                    finance = Double.valueOf(financeEditText.getText().toString());

                }
                //payment at delivery
                if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
                    paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
                }

                //exchange the adjusting amount
                if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
                    exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
                }
                //final offer price
                if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
                    double finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString()).longValue();
                    String str = finalOfferPriceTextView.getText().toString();

                    String[] finalOfferPriceString = str.split("\\.");
                    String finalOfferPriceStr = finalOfferPriceString[0].toString();

                    totalAmount = finalOfferPrice - (amountPaid + finance +
                            paymentAtDelivery + exchangeAmountAdjust);

                    outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
                    changeInDifference(totalAmount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.rejectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step6LeadDeliveryFragment.this.rejectReasonDialog();
            }
        });
        this.approveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step6LeadDeliveryFragment.this.sendDeliveryApprovalStatus("Approved", "");
            }
        });
        this.referenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = true;
                // Returning false leaves the touch unconsumed, so the switch still toggles and its
                // checked-change listener still runs.
                return false;
            }
        });
        this.anotherReferenceTakenSwitchCompat.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        this.referenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The save runs only after a user touch has set the flag, and only when the new
                // state is checked. It is skipped in one case: deliveryCheck passes
                // checkStringEmpty and equals the delivery string, and mParam1 passes
                // checkStringEmpty and equals "secondReferenceOnProcess". Any other combination
                // saves. Each checkStringEmpty test comes first, so equalsIgnoreCase only sees
                // text that passed it.
                if (Step6LeadDeliveryFragment.isTouchedReferenceTaken.booleanValue() && z && ((!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !Step6LeadDeliveryFragment.this.deliveryCheck.equalsIgnoreCase(Step6LeadDeliveryFragment.this.getString(R.string.delivery))) || (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess")))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.referenceYesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (Step6LeadDeliveryFragment.isTouchedReferenceTaken.booleanValue() && z && ((!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !Step6LeadDeliveryFragment.this.deliveryCheck.equalsIgnoreCase(Step6LeadDeliveryFragment.this.getString(R.string.delivery))) || (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess")))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.anotherReferenceYesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Unlike the first reference, deliveryCheck is only run through checkStringEmpty
                // here and is never compared with the delivery string. The save is skipped only
                // when deliveryCheck and mParam1 both pass checkStringEmpty and mParam1 equals
                // "secondReferenceOnProcess".
                if (Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken.booleanValue() && z && (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.referenceYesRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = true;
                return false;
            }
        });
        this.referenceNoRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching No clears the flag. A later check of Yes or of the switch from code
                // then does not save until the user touches one of them again.
                Step6LeadDeliveryFragment.isTouchedReferenceTaken = false;
                return false;
            }
        });
        this.anotherReferenceYesRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        this.anotherReferenceNoRadioButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken = true;
                return false;
            }
        });
        // These resets run after the listeners are attached. Every save path needs the new state
        // to be checked, so unchecking here never calls saveDeliveryData.
        this.referenceTakenSwitchCompat.setChecked(false);
        this.referenceYesRadioButton.setChecked(false);
        this.referenceNoRadioButton.setChecked(false);
        this.anotherReferenceTakenSwitchCompat.setChecked(false);
        this.anotherReferenceYesRadioButton.setChecked(false);
        this.anotherReferenceNoRadioButton.setChecked(false);
        this.bookingQuoteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Step4SummaryBoxDialogFragment newInstance = Step4SummaryBoxDialogFragment.newInstance(Step6LeadDeliveryFragment.this.leadMasterModel, null, "", Step6LeadDeliveryFragment.this.getString(R.string.booking_quotation));
                newInstance.show(Step6LeadDeliveryFragment.this.getFragmentManager(), Step4SummaryBoxDialogFragment.class.getName());
            }
        });
        this.anotherReferenceTakenSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (Step6LeadDeliveryFragment.isTouchedAnotherReferenceTaken.booleanValue() && z && (!HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.deliveryCheck) || !HelperFunction.checkStringEmpty(Step6LeadDeliveryFragment.this.mParam1) || !Step6LeadDeliveryFragment.this.mParam1.equalsIgnoreCase("secondReferenceOnProcess"))) {
                    Step6LeadDeliveryFragment.this.saveDeliveryData();
                }
            }
        });
        this.insuranceCompanyNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // The counter grows on every selection, including the one Spinner reports on its
                // first layout. Position 0 never replaces insuranceCompanySelected, so picking it
                // keeps the previous company.
                Step6LeadDeliveryFragment.this.insuranceCompanyCount++;
                if (i > 0) {
                    Step6LeadDeliveryFragment.this.insuranceCompanySelected = adapterView.getItemAtPosition(i).toString();
                }
            }
        });
        //outstanding
        outstandingAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String outstandingAmount = outstandingAmountEditText.getText().toString().trim();
                // leadMasterModel is used without a check. It must be set before any text lands in
                // the outstanding field, including the setText calls from the amount watchers.
                BookingMasterModel bookingMasterModel = leadMasterModel.getBookingMasterModel();
                if (bookingMasterModel != null) {
                    // Finance and Cash both hide the finance input, but only Finance leaves the
                    // finance field enabled. Any other purchase mode, or a missing booking, leaves
                    // every view as it was.
                    if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Finance")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(true);

                        // A positive outstanding amount hides the reason block and hands over to
                        // balanceAmountSpinnerValue(). A zero, negative or empty amount hides the
                        // reason, other-reason and individual-name blocks. Emptiness is tested
                        // first, so parseDouble only sees non-empty text.
                        if (HelperFunction.checkStringEmpty(outstandingAmount) && (Double.parseDouble(outstandingAmount) > 0.0)) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.balanceAmountSpinnerValue();
                        } else {
                            Step6LeadDeliveryFragment.this.balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.otherReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    } else if (HelperFunction.checkStringEmpty(bookingMasterModel.getPurchaseMode()) && bookingMasterModel.getPurchaseMode().equalsIgnoreCase("Cash")) {
                        financeTextInputLayout.setVisibility(View.GONE);
                        financeEditText.setEnabled(false);

                        if (HelperFunction.checkStringEmpty(outstandingAmount) && (Double.parseDouble(outstandingAmount) > 0.0)) {
                            balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.balanceAmountSpinnerValue();
                        } else {
                            Step6LeadDeliveryFragment.this.balanceAmountReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.otherReasonLinearLayout.setVisibility(View.GONE);
                            Step6LeadDeliveryFragment.this.individualNameLinearLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        insuranceCompanyList();
        this.deliveryDetailRecycleView.setHasFixedSize(true);
        this.deliveryDetailRecycleView.setNestedScrollingEnabled(false);
        this.deliveryDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Each detail list gets its own empty list, so the adapters start empty and share no data.
        ArrayList<BookingFormDataModel> arrayList = new ArrayList<>();
        this.deliveryDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList, getActivity()));
        this.bookingFormRecyclerView.setHasFixedSize(true);
        this.bookingFormRecyclerView.setNestedScrollingEnabled(false);
        this.bookingFormRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList2 = new ArrayList<>();
        this.bookingFormRecyclerView.setAdapter(new BookingFormDataListAdapter(arrayList2, getActivity()));
        this.enquiryDetailRecycleView.setHasFixedSize(true);
        this.enquiryDetailRecycleView.setNestedScrollingEnabled(false);
        this.enquiryDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList3 = new ArrayList<>();
        this.enquiryDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList3, getActivity()));
        this.personalDetailRecycleView.setHasFixedSize(true);
        this.personalDetailRecycleView.setNestedScrollingEnabled(false);
        this.personalDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList4 = new ArrayList<>();
        this.personalDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList4, getActivity()));
        this.buyingDetailRecycleView.setHasFixedSize(true);
        this.buyingDetailRecycleView.setNestedScrollingEnabled(false);
        this.buyingDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList5 = new ArrayList<>();
        this.buyingDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList5, getActivity()));
        this.exchangeDetailRecycleView.setHasFixedSize(true);
        this.exchangeDetailRecycleView.setNestedScrollingEnabled(false);
        this.exchangeDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList6 = new ArrayList<>();
        this.exchangeDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList6, getActivity()));
        this.documentCollectedRecycleView.setHasFixedSize(true);
        this.documentCollectedRecycleView.setNestedScrollingEnabled(false);
        this.documentCollectedRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList7 = new ArrayList<>();
        this.documentCollectedRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList7, getActivity()));
        this.discountDetailRecycleView.setHasFixedSize(true);
        this.discountDetailRecycleView.setNestedScrollingEnabled(false);
        this.discountDetailRecycleView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ArrayList<BookingFormDataModel> arrayList8 = new ArrayList<>();
        this.discountDetailRecycleView.setAdapter(new BookingFormDataListAdapter(arrayList8, getActivity()));

        this.deliveryStep5FormRecyclerView.setHasFixedSize(true);
        this.deliveryStep5FormRecyclerView.setNestedScrollingEnabled(false);
        MyLinearLayoutManager linearLayoutManager1 = new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.deliveryStep5FormRecyclerView.setLayoutManager(linearLayoutManager1);
        ArrayList<BookingFormDataModel> deliveryStep5FormDataList = new ArrayList<>();
        BookingFormDataListAdapter bookingDetailRecyclerViewAdapterc = new BookingFormDataListAdapter(deliveryStep5FormDataList, getActivity());
        this.deliveryStep5FormRecyclerView.setAdapter(bookingDetailRecyclerViewAdapterc);
        // Any reason checkbox ticked by the user unticks "did not ask". setChecked does not fire
        // OnClickListener, so the clearing below does not bounce back into these listeners.
        this.designCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.designCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.performanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.performanceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.mileageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.mileageCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.ridecomfortCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.ridecomfortCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.resaleValueCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.resaleValueCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.priceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.priceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.afterSaleSupportCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.afterSaleSupportCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.newModelCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.newModelCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.brandAppealCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.brandAppealCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.betterExchangeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.betterExchangeCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.creditFacilityCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.creditFacilityCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.happyPriceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.happyPriceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.happyFinanceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.happyFinanceCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.friendFamilyRecommendCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.friendFamilyRecommendCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                }

            }
        });

        this.othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "others" controls the free-text field: it shows while ticked and hides when
                // unticked.
                if (Step6LeadDeliveryFragment.this.othersCheckBox.isChecked()) {

                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.VISIBLE);
                    Step6LeadDeliveryFragment.this.didnotaskCheckBox.setChecked(false);
                } else {
                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.GONE);
                }

            }
        });

        // "Did not ask" excludes the other reasons. Ticking it unticks every other reason and
        // hides the free-text field; unticking it changes nothing else.
        this.didnotaskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Step6LeadDeliveryFragment.this.didnotaskCheckBox.isChecked()) {
                    Step6LeadDeliveryFragment.this.designCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.performanceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.mileageCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.ridecomfortCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.resaleValueCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.priceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.afterSaleSupportCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.newModelCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.brandAppealCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.betterExchangeCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.creditFacilityCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.happyPriceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.happyFinanceCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.friendFamilyRecommendCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.othersCheckBox.setChecked(false);
                    Step6LeadDeliveryFragment.this.otherEditText.setVisibility(View.GONE);
                }

            }
        });

        return rootView;
    }

    /**
     * This uses the same formula as the watchers, but the final offer price keeps its fraction.
     * For "1000.60" with nothing else entered, it returns the unrounded 1000.6 and shows "1001",
     * where the watchers would show "1000". Writing the field also runs the outstanding watcher.
     */
    private double calculateOutstandingAmount() {
        double amountPaid = 0;
        double finance = 0;
        double paymentAtDelivery = 0;
        double exchangeAmountAdjust = 0;
        double finalOfferPrice = 0;
        double totalAmount = 0;
        DecimalFormat df = new DecimalFormat("#");

        //already paid amount
        if (HelperFunction.checkStringEmpty(alreadyPaidEditText.getText().toString())) {
            amountPaid = Double.valueOf(alreadyPaidEditText.getText().toString());
        }

        //finance amount
        if (HelperFunction.checkStringEmpty(financeEditText.getText().toString())) {
            finance = Double.valueOf(financeEditText.getText().toString());
        }
        //payment at delivery
        if (HelperFunction.checkStringEmpty(paymentAtDeliveryEditText.getText().toString())) {
            paymentAtDelivery = Double.valueOf(paymentAtDeliveryEditText.getText().toString());
        }

        //exchange the adjusting amount
        if (HelperFunction.checkStringEmpty(exchangeAmountAdjustEditText.getText().toString())) {
            exchangeAmountAdjust = Double.valueOf(exchangeAmountAdjustEditText.getText().toString());
        }

        //final offer price
        if (HelperFunction.checkStringEmpty(finalOfferPriceTextView.getText().toString())) {
            finalOfferPrice = Double.valueOf(finalOfferPriceTextView.getText().toString());
        }
        //formula to calculate outstanding
        totalAmount = finalOfferPrice - (amountPaid + finance +
                paymentAtDelivery + exchangeAmountAdjust);
        outstandingAmountEditText.setText(String.valueOf(df.format(totalAmount)));
        changeInDifference(totalAmount);

        return totalAmount;
    }

    public void onButtonPressed(Uri uri) {
        OnFragmentInteractionListener onFragmentInteractionListener = this.mListener;
        // With no listener set, the call is dropped.
        if (onFragmentInteractionListener != null) {
            onFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clearing the listener leaves the detached fragment with no reference to it.
     */
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }
}
