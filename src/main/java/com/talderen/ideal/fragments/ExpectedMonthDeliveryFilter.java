/*
 * Lets the user pick a from day and a to day for an expected-delivery filter, storing both in one
 * JSONObject of request parameters shared with a SearchFilterDetailFragment parent. The parameters
 * come in as a JSON string argument and are parsed in onCreateView. Stored expected_delivery_from
 * and expected_delivery_to values in dd-MM-yyyy are shown in their fields as dd-MMM-yyyy. Each
 * field opens a DatePickerDialogFragment bound to it. A TextWatcher per field converts parsed text
 * back to dd-MM-yyyy, puts it under its key, passes params to the parent and updates the parent's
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
 * Use the {@link ExpectedMonthDeliveryFilter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExpectedMonthDeliveryFilter extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the serialized filter parameters; the values under ARG_PARAM1 and ARG_PARAM2 are
     * only copied into mParam1 and mParam2.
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
     * Upper bound of the range, paired with dateFromEditText for the lower bound; initView looks
     * up both.
     */
    private EditText dateToEditText;
    /**
     * Shared by both text watchers, so whichever field changes, the object sent to the parent
     * carries the latest value of both bounds.
     */
    private JSONObject params;
    /**
     * One flag for both bounds: restoring one bound or both gives the same count of 1.
     */
    private boolean counter;

    public ExpectedMonthDeliveryFilter() {
        // Required empty public constructor
    }

    public static ExpectedMonthDeliveryFilter newInstance(String param1, String param2) {
        ExpectedMonthDeliveryFilter fragment = new ExpectedMonthDeliveryFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Serialized with putString because the Bundle holds it as text; onCreate copies it to mParam3
     * and onCreateView parses it.
     */
    public static ExpectedMonthDeliveryFilter newInstance(JSONObject paramsValue) {
        ExpectedMonthDeliveryFilter fragment = new ExpectedMonthDeliveryFilter();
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
        View view = inflater.inflate(R.layout.fragment_expected_delivery_filter, container, false);
        // Must run before the restore steps below, which write into both fields.
        initView(view);
        Fragment currentFrag = getParentFragment();
        if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
            SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) currentFrag;
            // Starts this filter's count at 0 on the parent; restored bounds may raise it to 1
            // below.
            currentFragment.setCountFilterInitalization(R.string.filter_expected_date_of_delivery, 0);
        }
        HelperFunction.hideKeyboard(getActivity());
        // Parses the serialized argument when HelperFunction.checkStringEmpty accepts mParam3;
        // otherwise starts with an empty object for later put calls.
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
        // Captured by both click listeners, so both dialogs receive this same Calendar instance.
        final Calendar startDate = Calendar.getInstance();
        if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name())){
            try {
                // Day and month are numeric in dd-MM-yyyy; the display pattern dd-MMM-yyyy keeps
                // the day and year but replaces the month number with its short name in the
                // default locale.
                Date date=new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name()));
                SimpleDateFormat dt1 = new SimpleDateFormat("dd-MMM-yyyy");
                String str = dt1.format(date);
                // Set before the watchers are attached, so restoring the value does not fire
                // onTextChanged or rewrite params.
                dateFromEditText.setText(dt1.format(date));
                currentFrag = getParentFragment();
                if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                    counter=true;
                }
            } catch (ParseException e) {
                // A parse or JSON failure is only logged; this field stays blank and counter keeps
                // any value set by the other bound.
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            }
        }
        // The to bound is checked on its own, so either bound can be restored without the other.
        if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name())){
            try {
                Date date=new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name()));
                SimpleDateFormat dt1 = new SimpleDateFormat("dd-MMM-yyyy");
                String str = dt1.format(date);
                dateToEditText.setText(dt1.format(date));
                currentFrag = getParentFragment();
                if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                    counter=true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            }
        }
        // Reports a single count of 1 for the combined filter, whether one bound or both were
        // restored.
        if(counter) {
            currentFrag = getParentFragment();
            if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) currentFrag;
                currentFragment.setCountFilter(R.string.filter_expected_date_of_delivery,1);
            }
        }

        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields pass type 3 and the same startDate; only the target EditText
                // differs.
                showDateDialog(dateFromEditText,startDate,3);
            }
        });

        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateToEditText,startDate,3);
            }
        });
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Partial or unparseable text throws ParseException, and params keeps its
                    // previous from value.
                    Date date=new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    // Converts back to the numeric dd-MM-yyyy pattern, the same one used when
                    // restoring saved values in onCreateView.
                    s = new SimpleDateFormat("dd-MM-yyyy").format(date);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_from.name(), s);
                    SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if(currentFragment!=null){
                        // The whole object is sent, so a to value already stored travels along
                        // with the new from value.
                        currentFragment.setParam(params);
                    }
                    Fragment currentFrag = getParentFragment();
                    if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                        SearchFilterDetailFragment currentFragmentCounter = (SearchFilterDetailFragment) currentFrag;
                        // The count is updated after each successful parse of either field.
                        currentFragmentCounter.setCountFilter(R.string.filter_expected_date_of_delivery);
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

        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Same conversion as the from watcher, but the result goes under
                    // expected_delivery_to.
                    Date date=new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    s = new SimpleDateFormat("dd-MM-yyyy").format(date);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.expected_delivery_to.name(), s);
                    SearchFilterDetailFragment currentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if(currentFragment!=null){
                        currentFragment.setParam(params);
                    }
                    Fragment currentFrag = getParentFragment();
                    if (currentFrag != null && currentFrag instanceof SearchFilterDetailFragment) {
                        SearchFilterDetailFragment currentFragmentCounter = (SearchFilterDetailFragment) currentFrag;
                        // Both watchers report under the same label,
                        // filter_expected_date_of_delivery, so the two bounds count as one filter.
                        currentFragmentCounter.setCountFilter(R.string.filter_expected_date_of_delivery);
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

    /**
     * Forwards uri only while mListener is set; onDetach sets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * Binds both fields from the inflated layout; onCreateView calls this first because every
     * later step uses them.
     */
    private void initView(View view) {
        dateFromEditText=(EditText)view.findViewById(R.id.dateFromEditText);
        dateToEditText=(EditText)view.findViewById(R.id.dateToEditText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the listener so no callback reaches it once the fragment has detached.
        mListener = null;
    }

    /**
     * Allows an interaction in this fragment to be communicated
     * to a listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Records the target field and calendar in activeDateDisplay and activeDate, then shows the
     * picker tagged DatePicker through getFragmentManager. The dialog is given the field it was
     * opened for and the type value from the caller.
     */
    public void showDateDialog(EditText dateDisplay,Calendar date,int type) {
        activeDateDisplay = dateDisplay;
        activeDate = date;
        DatePickerDialogFragment ddf = new DatePickerDialogFragment(dateDisplay,type);
        ddf.show(getFragmentManager(), "DatePicker");
    }

}
