/*
 * Edits a follow-up due date range, "from" and "to", for a search filter and keeps a JSON filter
 * object in step with it. onCreateView reads the JSON string passed in the arguments and shows any
 * stored dates, converting them from dd-MM-yyyy to dd-MMM-yyyy. It then wires each field so that a
 * tap opens a date picker. Each text change converts the date back, writes it into that JSON
 * object and pushes the whole object and an updated count to a parent SearchFilterDetailFragment.
 * The JSON object is shared between the start-up restore and both text watchers.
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

public class FollowupDateFilterFragment extends Fragment {

    /**
     * Bundle keys: the first two are written by the two-string factory, the third holds the
     * serialized JSON filter.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";


    /**
     * mParam1 and mParam2 are only stored; onCreateView reads only mParam3.
     */
    private String mParam1;
    private String mParam2;

    private String mParam3;
    private OnFragmentInteractionListener mListener;

    /**
     * Working filter object: both text watchers write into it and hand the same instance to the
     * parent.
     */
    private JSONObject params;


    private EditText dateFromEditText;

    private EditText dateToEditText;

    /**
     * activeDate and activeDateDisplay are written only by showDateDialog.
     */
    private Calendar activeDate;

    private EditText activeDateDisplay;

    /**
     * Set when a stored from or to date was restored under a SearchFilterDetailFragment parent; it
     * drives a single count of 1 even when both dates were restored.
     */
    private boolean counter = false;


    public FollowupDateFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no ARG_PARAM3, so onCreateView takes the mParam3 path that does not pass
     * checkStringEmpty and builds an empty filter object.
     */
    public static FollowupDateFilterFragment newInstance(String param1, String param2) {
        FollowupDateFilterFragment fragment = new FollowupDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    public static FollowupDateFilterFragment newInstance( JSONObject param3) {
        FollowupDateFilterFragment fragment = new FollowupDateFilterFragment();
        Bundle args = new Bundle();
        // The JSON is stored as a string and parsed again in onCreateView; param3 must not be null
        // because toString is called on it.
        args.putString(ARG_PARAM3, param3.toString());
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
        View v = inflater.inflate(R.layout.fragment_followup_date_filter, container, false);
        // Must run first, because the restore and listener code below use both EditTexts.
        initView(v);



        Fragment fr = getParentFragment();
        if ( fr != null) {
            if (fr instanceof SearchFilterDetailFragment) {
                SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) fr;
                // Resets this filter's count to 0 in the parent before any stored date can raise
                // it.
                fragment.setCountFilterInitalization(R.string.filter_due_date_of_followup, 0 );
            }
        }

        HelperFunction.hideKeyboard(getActivity());

        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // If the string is not valid JSON the error is logged and params is not assigned
                // here.
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // One Calendar, created once, is passed to the picker for both fields.
        final Calendar startDate  = Calendar.getInstance();

        // set existing params if available
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name())) {
            try {


                // The stored value uses a numeric month and the display uses an abbreviated month
                // name from the default locale, so month 03 shows as Mar in an English locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = sdf.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name()));
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                String str = sdf1.format(date);

                // This runs before the text watchers are added below, so the restored text is not
                // written back into params or counted again.
                dateFromEditText.setText(str);

                Fragment parent = getParentFragment();
                if ( parent != null) {
                    if (parent instanceof SearchFilterDetailFragment) {
                        counter = true;
                    }
                }

            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);

            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }


        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name())) {
            try {

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = sdf.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name()));
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                String str = sdf1.format(date);
                dateToEditText.setText(str);
                Fragment parent = getParentFragment();
                if ( parent != null) {
                    if (parent instanceof SearchFilterDetailFragment) {
                        counter = true;
                    }
                }

            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);

            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Reports a count of 1 for this filter when either or both dates were restored.
        if (counter == true) {
            Fragment parent = getParentFragment();
            if ( parent != null) {
                if (parent instanceof SearchFilterDetailFragment) {
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) parent;
                    fragment.setCountFilter(R.string.filter_due_date_of_followup, 1 );
                }
            }
        }

        // set listeners
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields pass the same start Calendar and the value 3 as monthDayYear.
                showDateDialog(dateFromEditText, startDate, 3);
            }
        });

        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateToEditText, startDate, 3);
            }
        });

        // Text that does not parse as dd-MMM-yyyy, such as an empty field, throws ParseException,
        // which is only logged, so params and the parent stay unchanged.
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = sdf.parse(s.toString());
                    SimpleDateFormat yearFormat = new SimpleDateFormat("dd-MM-yyyy");
                    // Reverses the display format back to the dd-MM-yyyy form that is stored under
                    // followup_due_from.
                    String dateFrom = yearFormat.format(date);

                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_from.name(), dateFrom);

                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                    if (fragment != null) {
                        // Passes the whole filter object, with any to date already set, not just
                        // the changed key.
                        fragment.setParam(params);
                    }

                    Fragment fr = getParentFragment();
                    if ( fr != null) {
                        if (fr instanceof SearchFilterDetailFragment) {
                            SearchFilterDetailFragment fragment1 = (SearchFilterDetailFragment) fr;
                            // Uses the overload without an explicit count, unlike the start-up
                            // call that passes 1.
                            fragment1.setCountFilter(R.string.filter_due_date_of_followup );
                        }
                    }

                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Mirrors the "from" watcher but writes followup_due_to.
        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = sdf.parse(s.toString());
                    SimpleDateFormat yearFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateTo = yearFormat.format(date);

                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup_due_to.name(), dateTo);

                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                    if (fragment != null) {
                        fragment.setParam(params);
                    }

                    Fragment fr = getParentFragment();
                    if ( fr != null) {
                        if (fr instanceof SearchFilterDetailFragment) {
                            SearchFilterDetailFragment fragment1 = (SearchFilterDetailFragment) fr;
                            fragment1.setCountFilter(R.string.filter_due_date_of_followup );
                        }
                    }

                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        return v;
    }



    private void initView(View view) {
        dateFromEditText = (EditText) view.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) view.findViewById(R.id.dateToEditText);
    }

    /**
     * Forwards the Uri only when a listener is set; onDetach clears it.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Records the field and Calendar as the active ones, then shows the picker under the tag
     * "DatePicker" with the target field passed to it directly.
     */
    public void showDateDialog(EditText field, Calendar date, int monthDayYear) {
        activeDateDisplay = field;
        activeDate = date;
        DatePickerDialogFragment datePickerFragment;
        datePickerFragment = new DatePickerDialogFragment(field, monthDayYear);
        datePickerFragment.show(getFragmentManager(), "DatePicker");
    }
}
