/*
 * Shows a "from" and "to" date filter and keeps a shared JSON filter object in step with them for
 * a parent SearchFilterDetailFragment. onCreateView rebuilds that object from the serialized JSON
 * argument. It shows any stored creation_date_from/creation_date_to values, converting them from
 * dd-MM-yyyy to dd-MMM-yyyy. It then reports the filter count to the parent. Tapping a field opens
 * a DatePickerDialogFragment that writes the picked date back into the field. Each field's text
 * watcher converts that text back to dd-MM-yyyy, stores it in the same JSON object and hands the
 * whole object to the parent through setParam.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DateFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DateFilterFragment extends Fragment {
    /**
     * Bundle keys; param3 holds the filter JSON as a string, while param1 and param2 are only
     * copied into fields.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private EditText dateFromEditText;
    private EditText dateToEditText;

    /**
     * Filter request object, built once in onCreateView; both text watchers change this same
     * instance and pass it to the parent, so keys from other filters in it are kept.
     */
    private JSONObject params;

    private EditText activeDateDisplay;
    private Calendar activeDate;

    /**
     * Set when either stored date parses and the parent is a SearchFilterDetailFragment; it
     * triggers a single count of 1, whether one date or both were found.
     */
    private boolean counter;

    public DateFilterFragment() {
        // Required empty public constructor
    }

    public static DateFilterFragment newInstance(String param1, String param2) {
        DateFilterFragment fragment = new DateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is carried as its toString() text and parsed again in onCreateView; a null argument
     * fails here on toString().
     */
    public static DateFilterFragment newInstance(JSONObject param3){
        DateFilterFragment fragment = new DateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param3.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, leaving all
        // three params null.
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
        View view= inflater.inflate(R.layout.fragment_date_filter, container, false);
        // Must run first, because every later step reads or writes the two EditText fields.
        initView(view);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null){
            // Registers this filter's label with the parent at a count of 0 before any stored
            // value is checked.
            if(parentFragment instanceof SearchFilterDetailFragment){
                ((SearchFilterDetailFragment)parentFragment).setCountFilterInitalization(R.string.filter_enquiry_period,0);
            } }
        HelperFunction.hideKeyboard(getActivity());
        // A non-empty JSON string is parsed into params; otherwise filtering starts from an empty
        // object.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        else {
            params = new JSONObject();
        }
       // One Calendar is shared by both fields' dialogs and stored as activeDate by
       // showDateDialog.
       final Calendar startDate = Calendar.getInstance();
        // A stored value such as "dd-MM-yyyy" text with month "03" is shown as dd-MMM-yyyy, with
        // the month written as its short name in the default locale; parse or JSON errors are only
        // logged and leave the field empty.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name())) {
            try {
                    final DateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy");
                    Date tempDate = formatDate.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name()));
                    SimpleDateFormat formatterFrom=new SimpleDateFormat("dd-MMM-yyyy");
                    formatterFrom.format(tempDate);
                    dateFromEditText.setText(formatterFrom.format(tempDate));
                    Fragment parentFragment1 = getParentFragment();
                    if (parentFragment1 != null) {
                        if (parentFragment1 instanceof SearchFilterDetailFragment) {
                            counter=true;
                        }
                    }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            }
        }
        // Same conversion as for the start date, applied to the end-date key and field.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name())) {
            try {
                final DateFormat formatDate1 = new SimpleDateFormat("dd-MM-yyyy");
                Date tempDate1 = formatDate1.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name()));
                SimpleDateFormat formatterTo=new SimpleDateFormat("dd-MMM-yyyy");
                formatterTo.format(tempDate1);
                dateToEditText.setText(formatterTo.format(tempDate1));
                Fragment parentFragment1 = getParentFragment();
                if (parentFragment1 != null) {
                    if (parentFragment1 instanceof SearchFilterDetailFragment) {
                        counter=true;
                    }
                }
            }
            catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(),e.getMessage(),e);
            }
        }
        // Counted once here, after both keys are checked, so a range with two dates still adds 1.
        if (counter) {
            Fragment parentFragment1 = getParentFragment();
            if (parentFragment1 != null) {
                if (parentFragment1 instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) parentFragment1).setCountFilter(R.string.filter_enquiry_period,1);

                }
            }
        }
        // Mode 3 tells the dialog to set no limits and only open at the date already in the field.
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateFromEditText, startDate,3);
            }
        });
        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateToEditText, startDate,3);
            }
        });
        // Added after the stored dates were written into the fields, so filling the fields at
        // start-up does not fire this watcher or call setParam.
        dateFromEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field text is parsed on each change; text that does not fit
                // dd-MMM-yyyy throws ParseException, which is logged, and params is left
                // unchanged.
                try {
                    DateFormat formatDateTo = new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateForformate = formatDateTo.parse(s.toString());
                    SimpleDateFormat forMyRequest = new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate = forMyRequest.format(dateForformate);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_from.name(), formattedDate);
                    // This cast runs before the instanceof check below, so it assumes any parent
                    // is a SearchFilterDetailFragment.
                    SearchFilterDetailFragment leadFilter = (SearchFilterDetailFragment) getParentFragment();
                    if (leadFilter != null) leadFilter.setParam(params);

                    Fragment parentFragment1 = getParentFragment();
                    if(parentFragment1 != null){
                        if(parentFragment1 instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment)parentFragment1).setCountFilter(R.string.filter_enquiry_period);
                        }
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
        // Mirror of the start-date watcher, writing creation_date_to instead.
        dateToEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    DateFormat formatDateTo=new SimpleDateFormat("dd-MMM-yyyy");
                    Date dateForformate=formatDateTo.parse(s.toString());
                    SimpleDateFormat forMyRequest=new SimpleDateFormat("dd-MM-yyyy");
                    String formattedDate=forMyRequest.format(dateForformate);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.creation_date_to.name(),formattedDate );
                    SearchFilterDetailFragment leadFilter = (SearchFilterDetailFragment) getParentFragment();
                    if (leadFilter != null) leadFilter.setParam(params);

                    Fragment parentFragment1 = getParentFragment();
                    if(parentFragment1 != null){
                        if(parentFragment1 instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment)parentFragment1).setCountFilter(R.string.filter_enquiry_period);
                        }
                    }

                }  catch (ParseException e) {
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
    private void initView(View view){
        dateFromEditText = (EditText) view.findViewById(R.id.dateFromEditText);
        dateToEditText   = (EditText) view.findViewById(R.id.dateToEditText);
    }

    /**
     * Forwards only when a listener has been set; onDetach clears it.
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
     * Records the target field and calendar, then shows the picker under the tag "DatePicker"; the
     * picker writes the chosen date straight into dateCurr, which fires that field's watcher.
     */
    public void showDateDialog(EditText dateCurr, Calendar dateCompared, int dateMaxState) {
        this.activeDateDisplay = dateCurr;
        this.activeDate = dateCompared;
        DialogFragment newFragment = new DatePickerDialogFragment(dateCurr,dateMaxState);
        newFragment.show(getFragmentManager(), "DatePicker");
    }
    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
