/*
 * Shows two date fields for the lost-date filter and keeps them in step with a JSON object of
 * filter parameters that it shares with a SearchFilterDetailFragment parent.
 * newInstance(JSONObject) stores that object as a string argument, onCreate reads it back, and
 * onCreateView parses it, fills each field from the lost_date_from and lost_date_to keys and
 * passes the parent how many it restored. Tapping a field opens a DatePickerDialogFragment bound
 * to that field. Text watchers then turn each new display value back into the stored format, write
 * it into the JSON and hand the whole object to the parent with setParam.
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
 * Use the {@link LostDateFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LostDateFilterFragment extends Fragment {

    /**
     * Argument keys for the Bundle; ARG_PARAM3 carries the serialized filter JSON written by
     * newInstance(JSONObject) and is the only one onCreateView reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Number of the two date keys restored from the incoming JSON, so 0 to 2, counted only when
     * the parent is a SearchFilterDetailFragment.
     */
    private int counter = 0;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private OnFragmentInteractionListener mListener;
    private EditText dateFromEditText;
    private EditText dateToEditText;
    /**
     * Working copy of the filter parameters; both text watchers write into this one object and
     * pass it to the parent, so the parent sees every change made here.
     */
    private JSONObject params;
    /**
     * Calendar and field given to the most recent showDateDialog call.
     */
    private Calendar activeDate;
    private EditText activeDateDisplay;

    public LostDateFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LostDateFilterFragment.
     */
    public static LostDateFilterFragment newInstance(String param1, String param2) {
        LostDateFilterFragment fragment = new LostDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON goes in as a string because a Bundle cannot hold a JSONObject directly;
     * onCreateView parses it back.
     */
    public static LostDateFilterFragment newInstance(JSONObject _params) {
        LostDateFilterFragment fragment = new LostDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, _params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor, and the
        // three param fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lost_date_filter, container, false);
        initView(view);
        // Passes a count of 0 with the lost-date label before any restored values are counted;
        // only a SearchFilterDetailFragment parent is told.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_date_of_lost, 0);
            }
        }

        // Reset because onCreateView can run more than once for the same instance, as when the
        // view is rebuilt from the back stack; without it the count would build up across runs.
        counter = 0;
        HelperFunction.hideKeyboard(getActivity());
        // Parses the saved JSON when checkStringEmpty accepts mParam3; otherwise starts from an
        // empty object so the watchers have something to write into.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }
        // Current date and time, taken once here and shared by the pickers of both fields.
        final Calendar startDate = Calendar.getInstance();

        /**
         * date from start
         */
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name())) {
            try {
                // Stored values use dd-MM-yyyy while the field shows dd-MMM-yyyy, so a numeric
                // month such as 03 comes back as its short name in the default locale, such as
                // Mar. This runs before the text watchers are added, so filling the field here
                // does not write back to params or call setCountFilter.
                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name()));
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                outputFormat.format(date);
                dateFromEditText.setText(outputFormat.format(date));

                fragment = getParentFragment();
                if (fragment != null) {
                    if (fragment instanceof SearchFilterDetailFragment) {
                        // Counts this restored date only when the parent can receive the count.
                        counter++;
                    }
                }
            } catch (ParseException e) {
                // A stored value that does not match dd-MM-yyyy is logged and leaves the field
                // unchanged and uncounted.
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        /**
         * date from end
         */

        /**
         * date to start
         */
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name())) {
            try {
                // Same conversion as for the from date, applied to lost_date_to and the to field.
                Date date = new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name()));
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                outputFormat.format(date);
                dateToEditText.setText(outputFormat.format(date));

                fragment = getParentFragment();
                if (fragment != null) {
                    if (fragment instanceof SearchFilterDetailFragment) {
                        counter++;
                    }
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        /**
         * date to end
         */

        if (counter > 0) {
            fragment = getParentFragment();
            if (fragment != null) {
                if (fragment instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_lost, counter);
                }
            }
        }

        // Both fields open a picker seeded with the same startDate; pickerType 3 is handed to
        // DatePickerDialogFragment as it is.
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dateFromEditText, startDate, 3);
            }
        });

        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(dateToEditText, startDate, 3);
            }
        });

        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Runs on every change to the text; text that does not parse as dd-MMM-yyyy
                    // throws ParseException, which is logged, and params is left as it was. Parsed
                    // text is stored back under lost_date_from in dd-MM-yyyy, the format the
                    // restore step reads.
                    Date date2 = new SimpleDateFormat("dd-MMM-yyyy").parse(charSequence.toString());
                    charSequence = new SimpleDateFormat("dd-MM-yyyy").format(date2);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_from.name(), charSequence.toString());
                    // Hands the whole updated params object to the parent, then calls
                    // setCountFilter with the label id alone, not the count-taking overload used
                    // while restoring.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }

                    Fragment fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_lost);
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
        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Mirror of the from watcher, storing the converted text under lost_date_to.
                    Date date2 = new SimpleDateFormat("dd-MMM-yyyy").parse(charSequence.toString());
                    charSequence = new SimpleDateFormat("dd-MM-yyyy").format(date2);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_date_to.name(), charSequence.toString());
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }

                    Fragment fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_lost);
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

        return view;
    }

    /**
     * Binds the two fields; it runs first in onCreateView because every later step there uses
     * them.
     */
    private void initView(View _view) {
        dateFromEditText = (EditText) _view.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) _view.findViewById(R.id.dateToEditText);
    }

    /**
     * Forwards the Uri only when mListener is set; onDetach sets it back to null.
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
     * Stores the field and calendar in activeDateDisplay and activeDate, then shows a
     * DatePickerDialogFragment built with that field and pickerType, tagged DatePicker, on the
     * fragment manager that holds this fragment.
     */
    public void showDateDialog(EditText editText, Calendar startingDate, int pickerType) {
        activeDateDisplay = editText;
        activeDate = startingDate;
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment(activeDateDisplay, pickerType);
        datePicker.show(getFragmentManager(), "DatePicker");
    }

    /**
     * Callback interface allowing an interaction in this fragment to be
     * communicated to a listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
