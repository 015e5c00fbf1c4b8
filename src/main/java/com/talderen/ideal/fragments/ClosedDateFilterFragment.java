/*
 * Shows a closed-date filter as two date fields, "from" and "to", inside a parent
 * SearchFilterDetailFragment. The saved filter arrives as a JSON string argument, and onCreate
 * stores it before onCreateView parses it into params. Each stored date is read as dd-MM-yyyy and
 * shown as dd-MMM-yyyy. Whenever a field's text parses back to a full date, it is written into
 * params as dd-MM-yyyy, and params is handed to the parent along with a count update. Clicking a
 * field opens a DatePickerDialogFragment that is given that field.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ClosedDateFilterFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private EditText dateFromEditText;
    private EditText dateToEditText;

    private Calendar activeDate;
    private EditText activeDateDisplay;
    /**
     * Set to true when at least one stored closed date is restored while the parent is a
     * SearchFilterDetailFragment. It is checked once, after both fields are restored.
     */
    private boolean counter;
    /**
     * Filter keys for the lead listing, keyed by WebConstant.REQ_PARAM_LEAD_LISTING names. It is
     * built in onCreateView and sent to the parent after every edit that parses.
     */
    private JSONObject params;

    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private String mParam3;

    public ClosedDateFilterFragment() {
    }

    /**
     * Sets only ARG_PARAM1 and ARG_PARAM2, so mParam3 stays null and no saved dates are restored
     * from this path.
     */
    public static ClosedDateFilterFragment newInstance(String param1, String param2) {
        ClosedDateFilterFragment fragment = new ClosedDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is stored as its string form because the argument Bundle holds it as a String. A
     * null object throws NullPointerException at toString.
     */
    public static ClosedDateFilterFragment newInstance(JSONObject object) {
        ClosedDateFilterFragment fragment = new ClosedDateFilterFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM3, object.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mParam3 is ready when params is built there.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_closed_date_filter, container, false);

        // Resets the parent's count for this filter to 0 before any saved date is restored, so the
        // count reflects only the current restore.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parent).setCountFilterInitalization(R.string.filter_date_of_closed,0);
        }

        initView(view);
        HelperFunction.hideKeyboard(getActivity());
        // When the helper check on mParam3 passes, the saved JSON is parsed. Otherwise params
        // starts as an empty JSONObject.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // A one-element array lets the anonymous click listeners capture a final reference. Both
        // fields open their picker with the same calendar, taken when the view is created.
        final Calendar[] startDate = {Calendar.getInstance()};

        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name())) {

            try {
                // Converts the stored numeric form to a display form, for example month 02 becomes
                // Feb, with the same day and year.
                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Date date = df.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name()));

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(date);
                // The text watchers are added only further down, so this setText does not fire
                // them and does not echo the restored value back into params or the count.
                dateFromEditText.setText(dateFormat.format(date));

                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }

            } catch (ParseException | JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name())) {

            try {
                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Date date = df.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name()));

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                dateFormat.format(date);
                dateToEditText.setText(dateFormat.format(date));

                Fragment parentFragment = getParentFragment();
                if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                    counter = true;
                }

            } catch (ParseException | JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // The count becomes 1 whether one or both dates were restored.
        if (counter) {
            Fragment parent1 = getParentFragment();
            if (parent1 != null && parent1 instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) parent1).setCountFilter(R.string.filter_date_of_closed, 1);
            }
        }

        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateFromEditText,startDate[0], 3);
            }
        });
        dateToEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(dateToEditText,startDate[0], 3);
            }
        });

        // Listeners are attached after the restore, so only later changes from the user or the
        // picker reach params.
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Parses the displayed dd-MMM-yyyy text with the device's default locale. Partial
                // or otherwise unparseable text throws ParseException, which is caught and logged,
                // so params changes only when the text is a complete date.
                try {
                    Date date = new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    String goodDateString = new SimpleDateFormat("dd-MM-yyyy").format(date);

                    // A later date replaces the earlier value under the same key. Clearing the
                    // field does not remove the key, because empty text fails to parse.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_from.name(), goodDateString);
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();

                    if (parent != null) {
                        parent.setParam(params);
                    }
                    // Uses the one-argument setCountFilter, unlike the restore path, which passes
                    // an explicit 1.
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_date_of_closed);
                    }
                } catch (ParseException | JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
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
                    // Mirrors the "from" watcher but writes the closed_date_to key.
                    Date date = new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    String goodDateString = new SimpleDateFormat("dd-MM-yyyy").format(date);

                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_date_to.name(), goodDateString);
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();

                    if (parent != null) {
                        parent.setParam(params);
                    }
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_date_of_closed);
                    }
                } catch (ParseException | JSONException e) {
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
     * Must run before the restore and listener setup in onCreateView, since both use these fields.
     */
    private void initView(View v) {
        dateFromEditText = (EditText) v.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) v.findViewById(R.id.dateToEditText);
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
        // Drops the listener reference so the detached fragment does not keep calling it.
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the date picker.
     *
     * @param display Editext
     * @param date    Calendar
     */
    public void showDateDialog(EditText display, Calendar date,int fieldId) {
        // Stores the field and calendar of the picker that was opened last. Each call replaces the
        // earlier pair.
        activeDateDisplay = display;
        activeDate = date;
        // The dialog receives the target EditText and the field id, and is shown through this
        // fragment's FragmentManager under the tag "DatePicker".
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(display, fieldId) ;
        datePickerDialogFragment.show(getFragmentManager(), "DatePicker");
    }

}
