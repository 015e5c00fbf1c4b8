/*
 * Shows a from/to pair of date fields for filtering by booking date, usually inside a
 * SearchFilterDetailFragment. The filter state arrives as a serialized JSON argument and is parsed
 * into params. A stored booking_date_from or booking_date_to in dd-MM-yyyy form is shown as
 * dd-MMM-yyyy, and the parent's count for this page is set to 0 or 1. Clicking a field opens a
 * DatePickerDialogFragment. When the field text changes, a TextWatcher converts the display text
 * back to the request form, stores it in params, passes params to the parent with setParam and
 * asks the parent to update its count.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
 * Filter page for the booking date range.
 * Use the {@link BookingDateFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookingDateFilterFragment extends Fragment {
    /**
     * Argument keys. ARG_PARAM3 holds the JSON filter string from the JSONObject factory;
     * ARG_PARAM1 and ARG_PARAM2 come only from the two-string factory.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private EditText dateFromEditText;
    private EditText dateToEditText;
    private OnFragmentInteractionListener mListener;
    /**
     * Written by showDateDialog with the calendar and field last used to open a picker.
     */
    private Calendar activeDate;
    private EditText activeDateDisplay;
    /**
     * Filter parameters shared by the restore code and both TextWatchers. Each change is written
     * here and the whole object is sent to the parent.
     */
    private JSONObject params;
    /**
     * Set when any stored booking date was displayed under a SearchFilterDetailFragment parent. A
     * single count of 1 is then reported, however many bounds were restored.
     */
    private boolean counter;

    public BookingDateFilterFragment() {
        // Required empty public constructor
    }

    public static BookingDateFilterFragment newInstance(String param1, String param2) {
        BookingDateFilterFragment fragment = new BookingDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the filter object with toString so it can travel in the argument Bundle;
     * onCreateView turns it back into a JSONObject.
     */
    public static BookingDateFilterFragment newInstance(JSONObject params) {
        BookingDateFilterFragment fragment = new BookingDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_booking_date_filter, container, false);

        initView(view);

        // Starts this page's count in the parent at 0. It is raised to 1 only after both stored
        // bounds have been examined.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) parentFragment).setCountFilterInitalization(R.string.filter_date_of_booking, 0);
            }
        }

        HelperFunction.hideKeyboard(getActivity());

        // mParam3 is parsed only when HelperFunction.checkStringEmpty accepts it. Otherwise params
        // becomes a new empty JSONObject that the watchers can put into.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // Calendar at the current time, captured by both click listeners and passed to
        // showDateDialog.
        final Calendar startDate = Calendar.getInstance();

        // Converts the request form dd-MM-yyyy (numeric month) to the display form dd-MMM-yyyy
        // (short month name, default locale). A ParseException or JSONException is only logged, so
        // the field stays blank.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name())) {
            try {
                SimpleDateFormat fromFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date fromDate = fromFormat.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String dateFrom = simpleDateFormat.format(fromDate);
                dateFromEditText.setText(dateFrom);

                Fragment fragment = getParentFragment();
                if (fragment != null) {
                    if (fragment instanceof SearchFilterDetailFragment) {
                        counter = true;

                    }
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Identical handling for the end bound, which does not depend on the start bound being
        // present.
        if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name())) {
            try {
                SimpleDateFormat fromFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date toDate = fromFormat.parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String dateTo = simpleDateFormat.format(toDate);
                dateToEditText.setText(dateTo);

                Fragment fragment = getParentFragment();
                if (fragment != null) {
                    if (fragment instanceof SearchFilterDetailFragment) {
                        counter = true;

                    }
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Checked once after both bounds, so two restored dates still give a count of 1, not 2.
        if (counter) {
            Fragment fragment = getParentFragment();
            if (fragment != null) {
                if (fragment instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking, 1);
                }
            }
        }

        // Either field opens the picker through showDateDialog with the shared calendar and filter
        // type 3, passing the field itself.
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

        // Added only after the prefill above, so setting the restored text does not reach setParam
        // or setCountFilter. Only later edits, such as a date set through the picker, are
        // reported.
        dateFromEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // The whole field text must match dd-MMM-yyyy. Otherwise ParseException is logged
                // and booking_date_from keeps its previous value. On success the date is stored in
                // dd-MM-yyyy form.
                try {
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = displayFormat.parse(charSequence.toString());

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateStr = dateFormat.format(date);

                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_from.name(), dateStr);
                    // Sends the whole params object, including filters from other pages, to the
                    // parent. It then calls setCountFilter for the booking date title with no
                    // count argument.
                    SearchFilterDetailFragment dadFrag = (SearchFilterDetailFragment) getParentFragment();
                    if (dadFrag != null) {
                        dadFrag.setParam(params);
                    }

                    Fragment fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking);
                        }
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dateToEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same steps as the start watcher, but the converted date goes under
                // booking_date_to.
                try {
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    Date date = displayFormat.parse(charSequence.toString());

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateStr = dateFormat.format(date);

                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.booking_date_to.name(), dateStr);
                    SearchFilterDetailFragment dadFrag = (SearchFilterDetailFragment) getParentFragment();
                    if (dadFrag != null) {
                        dadFrag.setParam(params);
                    }

                    Fragment fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_date_of_booking);
                        }
                    }
                } catch (ParseException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                } catch (JSONException e) {
                    Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Binds the two date fields from the layout; onCreateView relies on this before any prefill or
     * listener setup.
     */
    private void initView(View view) {

        dateFromEditText = (EditText) view.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) view.findViewById(R.id.dateToEditText);
    }

    /**
     * Calls mListener only while it is non-null; onDetach resets it to null.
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
     * Remembers the target field and calendar in activeDateDisplay and activeDate, then shows a
     * fresh DatePickerDialogFragment with the tag DatePicker. The dialog is built from the field
     * and filterType only.
     */
    public void showDateDialog(EditText editText, Calendar date, int filterType) {

        activeDateDisplay = editText;
        activeDate = date;
        FragmentManager fm = getFragmentManager();
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment(editText, filterType);
        datePickerDialogFragment.show(fm, "DatePicker");
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
