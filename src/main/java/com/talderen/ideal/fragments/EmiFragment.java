/*
 * Computes a monthly loan instalment from a typed loan amount, a typed yearly interest rate in
 * percent and a payback period picked from a list of whole years expressed in months. onCreateView
 * looks up the views, fills the payback picker, sets the collapsed layout state and wires the
 * click and text listeners. The layout methods switch between showing the picker and showing its
 * chosen month value as text. The Calculate button runs localValidation and, only if it passes,
 * calculate, which reads all three inputs and writes the formatted instalment into finalEmiValue.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.utils.HelperFunction;

import java.text.NumberFormat;

/**
 * EmiFragment computes the monthly EMI for a loan amount, a yearly interest rate
 * and a payback period in months.
 * Use the {@link EmiFragment#
 * newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmiFragment extends Fragment
        implements NumberPicker.OnValueChangeListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView showAmountTextView;
    private View rootView;
    private NumberPicker amountNumberPicker, paybackNumberPicker, interestRateNumberPicker;
    private EditText amountEditText, interestRateEditText;
    /**
     * showPayBackTextView shows the picked month count while the payback picker is hidden;
     * paybackTapToChange and showMonthTextView are shown and hidden together with it.
     */
    private TextView showRsTextView, finalEmiValue, showPayBackTextView, showMonthTextView, amountTapToChange, paybackTapToChange;
    private LinearLayout EmiLayout, amountLayout, paybackLayout, interestRateLayout;
    private TextView showInterestRateValueTextView, showInterestRateTapToChangeTextView, showPercentTextView;
    private Button calculateButton;

    /**
     * Filled from the argument bundle in onCreate when newInstance was used.
     */
    private String mParam1;
    private String mParam2;

    /**
     * No assignment appears in this class; onButtonPressed checks it for null, and onDetach clears
     * it.
     */
    private OnFragmentInteractionListener mListener;

    public EmiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EmiFragment.
     */
    public static EmiFragment newInstance(String param1, String param2) {
        // Values go into the arguments bundle rather than fields because the framework keeps a
        // fragment's arguments when it recreates the fragment.
        EmiFragment fragment = new EmiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_emi, container, false);
        // Order matters: setdata must give the payback picker its displayed values before
        // checkvisibility indexes them, or getDisplayedValues returns null and the lookup throws.
        initView(rootView);
        setdata();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.emi_cal);
        checkvisibility();
        EmiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountLayoutRelatedData();
            }
        });
        calculateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // calculate parses the fields without its own checks, so it runs only after
                // validation accepts both fields.
                if (localValidation()) {
                    calculate();
                }
            }
        });

        interestRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interestRateLayoutRelatedData();
            }
        });
        amountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountLayoutRelatedData();
            }
        });

        paybackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paybackLayoutRelatedData();
            }
        });

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Live check while typing: unparsable text such as "." or "-" is ignored without
                // an error, and any text that parses to zero ("0", "00", "0.0") gets the
                // loan-amount error at once.
                String amount = s.toString();
                if (amount != null && !TextUtils.isEmpty(amount)) {
                    Double value;
                    try {
                        value = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (value == 0) {
                        amountEditText.requestFocus();
                        amountEditText.setError(getString(R.string.error_loan_amount));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        interestRateEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String rate = s.toString();
                // Same live check as the amount field: only a rate that parses to exactly zero is
                // flagged, and a negative value passes here and is caught by localValidation.
                if (rate != null && !TextUtils.isEmpty(rate)) {
                    double frate;
                    try {
                        frate = Double.parseDouble(rate);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (frate == 0) {
                        interestRateEditText.requestFocus();
                        interestRateEditText.setError(getString(R.string.error_interest_rate));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }

    private void interestRateLayoutRelatedData() {
        // The picker value is an index into the displayed strings, so index 0 shows "12 " with the
        // trailing space before the month label.
        String paybackValues[] = paybackNumberPicker.getDisplayedValues();
        showPayBackTextView.setVisibility(View.VISIBLE);
        paybackTapToChange.setVisibility(View.VISIBLE);
        showMonthTextView.setVisibility(View.VISIBLE);
        paybackNumberPicker.setVisibility(View.GONE);
        showPayBackTextView.setText(paybackValues[paybackNumberPicker.getValue()] + " ");
    }

    private boolean localValidation() {


        // Both fields are trimmed before checking, and the amount is checked first, so at most one
        // field error is raised per tap.
        String amount = amountEditText.getText().toString().trim();
        String interestRate = interestRateEditText.getText().toString().trim();

        if (!HelperFunction.checkEditTextField(amount, amountEditText, getString(R.string.error_amount))) {
            return false;
        } else {
            double value;
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                // Unparsable text is treated as zero so it falls into the same "must be above
                // zero" error as a real zero.
                value = 0;
            }
            if (value <= 0) {
                amountEditText.setError(getString(R.string.error_loan_amount));
                return false;
            }
        }

        if (!HelperFunction.checkEditTextField(interestRate, interestRateEditText, getString(R.string.error_interest))) {
            return false;
        } else {
            double frate;
            try {
                frate = Double.parseDouble(interestRate);
            } catch (NumberFormatException e) {
                // As with the amount, unparsable rate text becomes zero and is rejected by the
                // check below.
                frate = 0;
            }
            if (frate <= 0) {
                interestRateEditText.setError(getString(R.string.error_interest_rate));
                return false;
            }
        }
        return true;
    }

    private void paybackLayoutRelatedData() {
        // The only method that expands the payback picker; it hides the three text views that
        // otherwise stand in for it.
        showPayBackTextView.setVisibility(View.GONE);
        paybackTapToChange.setVisibility(View.GONE);
        showMonthTextView.setVisibility(View.GONE);
        paybackNumberPicker.setVisibility(View.VISIBLE);
    }

    private void amountLayoutRelatedData() {
        // Collapses the picker and shows the current month choice as text, which gives the same
        // state that checkvisibility sets at startup.
        String paybackValues[] = paybackNumberPicker.getDisplayedValues();
        paybackTapToChange.setVisibility(View.VISIBLE);
        paybackNumberPicker.setVisibility(View.GONE);
        showMonthTextView.setVisibility(View.VISIBLE);
        showPayBackTextView.setText(paybackValues[paybackNumberPicker.getValue()] + " ");
        showPayBackTextView.setVisibility(View.VISIBLE);
    }

    private void checkvisibility() {
        // Sets the initial collapsed state, in which the picker is hidden and its current choice
        // is shown as text.
        String paybackValues[] = paybackNumberPicker.getDisplayedValues();
        showMonthTextView.setVisibility(View.VISIBLE);
        paybackNumberPicker.setVisibility(View.GONE);
        showPayBackTextView.setVisibility(View.VISIBLE);
        paybackTapToChange.setVisibility(View.VISIBLE);
        showPayBackTextView.setText(paybackValues[paybackNumberPicker.getValue()] + " ");
    }

    private void calculate() {
//        monthly rate of interest
        float year = 100 * 12;
        // Dividing by 1200 turns a yearly percentage into a monthly fraction, e.g. 12 becomes
        // 0.01.
        float rate = Float.parseFloat(interestRateEditText.getText().toString()) / year;

        float p = Float.parseFloat(amountEditText.getText().toString());
//        the time period of the loan in months.
        int n = Integer.parseInt(paybackNumberPicker.getDisplayedValues()[paybackNumberPicker.getValue()]);

        // Standard annuity formula EMI = P·r·(1+r)^n / ((1+r)^n − 1); for P = 100000, r = 0.01, n
        // = 12: (1.01)^12 ≈ 1.1268, numerator ≈ 1126.8, denominator ≈ 0.1268, EMI ≈ 8885.
        double temp = Math.pow(1 + rate, n);
        double denominator = Math.pow(1 + rate, n) - 1;
        float numerator = (float) (p * rate * temp);
        // Guards the division: a zero rate gives a zero denominator, and the instalment is then
        // shown as 0.
        float emi = (denominator > 0) ? (float) (numerator / denominator) : 0;

        // Math.round yields a whole number, which the default-locale formatter groups, e.g. 8885
        // becomes "8,885" in an English locale.
        double roundOff = Math.round(emi * 100 / 100);
        String valueString = NumberFormat.getNumberInstance().format(roundOff);
        finalEmiValue.setText(String.valueOf(valueString));

    }

    private void initView(View rootView) {
        amountNumberPicker = (NumberPicker) rootView.findViewById(R.id.amountPicker);
        amountEditText = (EditText) rootView.findViewById(R.id.amountEditText);
        interestRateEditText = (EditText) rootView.findViewById(R.id.interestRateEditText);
        paybackNumberPicker = (NumberPicker) rootView.findViewById(R.id.PaybackPicker);
        showPayBackTextView = (TextView) rootView.findViewById(R.id.showPaybackPicker01);
        showAmountTextView = (TextView) rootView.findViewById(R.id.showamountPicker);
        finalEmiValue = (TextView) rootView.findViewById(R.id.EmiValue);
        showMonthTextView = (TextView) rootView.findViewById(R.id.showmonth);
        EmiLayout = (LinearLayout) rootView.findViewById(R.id.EmiView);
        showRsTextView = (TextView) rootView.findViewById(R.id.showRs);
        amountLayout = (LinearLayout) rootView.findViewById(R.id.amountLayout);
        paybackLayout = (LinearLayout) rootView.findViewById(R.id.paybackLayout);
        amountTapToChange = (TextView) rootView.findViewById(R.id.tpchange1);
        paybackTapToChange = (TextView) rootView.findViewById(R.id.tpchange2);
        interestRateNumberPicker = (NumberPicker) rootView.findViewById(R.id.interestRateNumberPicker);
        interestRateLayout = (LinearLayout) rootView.findViewById(R.id.interestRateLayout);
        showInterestRateValueTextView = (TextView) rootView.findViewById(R.id.showInterestRateValueTextView);
        showInterestRateTapToChangeTextView = (TextView) rootView.findViewById(R.id.interestTapToChangeTextView);
        showPercentTextView = (TextView) rootView.findViewById(R.id.showPercentTextView);
        calculateButton = (Button) rootView.findViewById(R.id.calculateButton);
    }

    private void setdata() {
        String[] interestRateValue = new String[320];
        String[] paybackMonthValues = new String[10];

        // Builds the strings "1", "1.25", "1.5" and so on, each one 0.25 above the previous,
        // parsing the last string back to float for every step.
        for (int y = 0; y < 320; y++) {  // values increase with an offset of 0.25

            if (y == 0) {
                interestRateValue[y] = Integer.toString(y + 1);
            } else {
                interestRateValue[y] = Float.toString(Float.parseFloat(interestRateValue[y - 1]) + 0.25f);
            }
        }
        // These values go to the payback picker and are replaced below by the month list, which is
        // what every later getValue lookup indexes.
        paybackNumberPicker.setDisplayedValues(interestRateValue);

        for (int i = 0; i < 10; i++) {

            {
                // Month counts are 12, 24, ... 120, one for each year from 1 to 10.
                paybackMonthValues[i] = Integer.toString(((i + 1) * 12));
            }
        } //month value offset change 12
        paybackNumberPicker.setDisplayedValues(null);

        paybackNumberPicker.setDisplayedValues(paybackMonthValues);
        // The picker's minimum stays at its default of 0, so indices 0 to 9 match the ten month
        // strings one to one.
        paybackNumberPicker.setMaxValue((paybackMonthValues.length) - 1);
        // Stops scrolling at 12 and 120 instead of wrapping from one end of the list to the other.
        paybackNumberPicker.setWrapSelectorWheel(false);
        paybackNumberPicker.setOnValueChangedListener(this);
    }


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

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
