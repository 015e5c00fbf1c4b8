/*
 * Lets the user pick one month as the expected-conversion filter of a lead search, keeping the
 * choice in a JSONObject of request parameters that it shares with a SearchFilterDetailFragment
 * parent. The parameters arrive as a JSON string argument and are parsed in onCreateView. Any
 * stored month in yyyy-MM form is shown in the field as MMM-yyyy. Tapping the field opens a
 * DatePickerDialogFragment bound to it. Whenever the field's text parses as a month, the watcher
 * writes it back as yyyy-M, hands the whole params object to the parent and updates the parent's
 * filter count.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.utils.HelperFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExpectedMonthConvertionFilter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExpectedMonthConvertionFilter extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the serialized filter parameters; the values under the other two keys are only
     * copied into mParam1 and mParam2.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;
    private EditText dateFromEditText;
    private Calendar activeDate;
    private EditText activeDateDisplay;
    /**
     * Request parameters, built in onCreateView and changed in place by the text watcher, so each
     * setParam call passes this same object to the parent.
     */
    private JSONObject params;
    /**
     * Set only when a saved month was restored into the field; onCreateView then reports a count
     * of 1 to the parent.
     */
    private boolean counter;

    public ExpectedMonthConvertionFilter() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExpectedMonthConvertionFilter.
     */
    public static ExpectedMonthConvertionFilter newInstance(String param1, String param2) {
        ExpectedMonthConvertionFilter fragment = new ExpectedMonthConvertionFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parameters are stored as a string because the arguments Bundle holds them through
     * putString; onCreate reads the string into mParam3 and onCreateView parses it again.
     */
    public static ExpectedMonthConvertionFilter newInstance(JSONObject paramsValue) {
        ExpectedMonthConvertionFilter fragment = new ExpectedMonthConvertionFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, paramsValue.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_expected_month_convertion_filter, container, false);
        initView(view);
        Fragment currentFrag = getParentFragment();
        if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
            SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) currentFrag;
            // Registers this filter with the parent at count 0 before any saved value is examined,
            // so the later setCountFilter call with 1 can raise it.
            currentFragment.setCountFilterInitalization(R.string.filter_expected_month_of_conversion, 0);
        }
        HelperFunction.hideKeyboard(getActivity());
        // Parses the serialized argument when HelperFunction.checkStringEmpty accepts mParam3;
        // otherwise starts from an empty object so that later put calls have a target.
        if(HelperFunction.checkStringEmpty(mParam3)){
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(),e.getMessage(),e);
            }

        }
        else{
            params = new JSONObject();
        }

        // Captured by the click listener and passed to each date dialog opened from this view.
        final Calendar startDate = Calendar.getInstance();
        if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name())){
            try {
                // The stored value uses yyyy-MM; month 03 of a year is shown under MMM-yyyy as the
                // short month name and the year, with the name taken from the default locale.
                Date date=new SimpleDateFormat("yyyy-MM").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name()));
                SimpleDateFormat dt1 = new SimpleDateFormat("MMM-yyyy");
                String str = dt1.format(date);
                // The text is set before the TextWatcher is attached further down, so restoring a
                // saved month does not run onTextChanged and does not rewrite params.
                dateFromEditText.setText(dt1.format(date));
                currentFrag = getParentFragment();
                if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                    counter=true;
                }
            } catch (ParseException e) {
                // A malformed or missing stored month is only logged; the field stays empty and
                // counter stays false.
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            }
        }

        // Raises the parent's count for this filter to 1 only when a saved month was displayed.
        if(counter) {
            currentFrag = getParentFragment();
            if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) currentFrag;
                currentFragment.setCountFilter(R.string.filter_expected_month_of_conversion,1);
            }
        }

        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value 6 is handed unchanged to DatePickerDialogFragment together with the
                // field it was opened for.
                showDateDialog(dateFromEditText,startDate,6);
            }
        });

        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Text that does not parse as MMM-yyyy, such as a partial edit, throws
                    // ParseException and leaves params untouched.
                    Date date=new SimpleDateFormat("MMM-yyyy").parse(s.toString());
                    // Writes the month without zero padding, so month 03 is stored as 3. Reading
                    // it back with yyyy-MM still works, because SimpleDateFormat parsing ignores
                    // the letter count of numeric fields.
                    s = new SimpleDateFormat("yyyy-M").format(date);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.expected_month_of_conversion.name(), s);
                    SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if(currentFragment!=null){
                        // Passes the full params object, including any keys that came in through
                        // the arguments, to the parent.
                        currentFragment.setParam(params);
                    }
                    Fragment currentFrag = getParentFragment();
                    if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                        SearchFilterDetailFragment currentFragmentCounter = (SearchFilterDetailFragment) currentFrag;
                        // The one-argument setCountFilter runs on every successful parse, not only
                        // on the first one.
                        currentFragmentCounter.setCountFilter(R.string.filter_expected_month_of_conversion);
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    private void initView(View view) {
        dateFromEditText=(EditText)view.findViewById(R.id.dateFromEditText);
    }

    /**
     * Records the target field and calendar in activeDateDisplay and activeDate, then shows the
     * picker under the tag DatePicker through this fragment's FragmentManager.
     */
    public void showDateDialog(EditText dateDisplay,Calendar date,int type) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment ddf = new DatePickerDialogFragment(dateDisplay,type);
        ddf.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Forwards uri only while a listener is set; onDetach clears it.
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
        // Drops the listener reference so the fragment no longer points at it after detaching.
        mListener = null;
    }

    /**
     * Allows an interaction in this fragment to be communicated
     * to a listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
