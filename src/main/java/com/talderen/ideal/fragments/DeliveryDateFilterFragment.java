/*
 * Shows a delivery date range as two text fields and keeps a JSON filter object in step with them
 * for the enclosing SearchFilterDetailFragment. onCreate copies the bundle strings. onCreateView
 * then parses the JSON string into params, shows any stored from/to dates converted from
 * dd-MM-yyyy to dd-MMM-yyyy, and reports a count to the parent. Tapping a field opens a
 * DatePickerDialogFragment bound to that field. Each text change is parsed back to dd-MM-yyyy,
 * written into params, and the whole object is handed to the parent with setParam.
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

public class DeliveryDateFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private EditText dateFromEditText, dateToEditText;
    /**
     * Set by showDateDialog to the field and Calendar of the most recent picker request.
     */
    private EditText activeDateDisplay;
    private Calendar activeDate;
    private JSONObject params;
    /**
     * Becomes true when at least one stored date parsed under a SearchFilterDetailFragment parent;
     * it raises the count to 1 once, whether one or both dates were present.
     */
    private boolean counter;
    private OnFragmentInteractionListener mListener;

    public static DeliveryDateFilterFragment newInstance(String param1, String param2) {
        DeliveryDateFilterFragment fragment = new DeliveryDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the whole filter object into the bundle as one string under ARG_PARAM3, which
     * onCreateView parses back; toString is called on params, so it must not be null.
     */
    public static DeliveryDateFilterFragment newInstance( JSONObject params) {
        DeliveryDateFilterFragment fragment = new DeliveryDateFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public DeliveryDateFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key absent from the bundle leaves its field null; the JSON factory sets only
        // ARG_PARAM3, and the two-string factory sets only the first two keys.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_delivery_date_filter, container, false);
       initView(view);
        Fragment parentFragment = getParentFragment();
        // The parent's count for this filter starts at 0 on every view creation, before any stored
        // date can raise it.
        if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parentFragment).setCountFilterInitalization(R.string.filter_date_of_delivery, 0);
        }
        HelperFunction.hideKeyboard(getActivity());

        // When checkStringEmpty accepts mParam3 it is parsed as the filter object; otherwise an
        // empty object is used, so the watchers have an object to write into.
        if ( HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }else{
            params = new JSONObject();
        }
        // One Calendar is created per view and shared by the picker requests of both date fields.
        final Calendar startDate = Calendar.getInstance();
        /**
         *   On getting the intial value from the bunlde  we will update the count for the filter and
         *   also update the serach text by updating the JSONObject params
         */
        if(HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name())) {
            try {
                // Stored dates use the numeric day-month-year form and are shown with the month as
                // the default locale's short name, e.g. a stored month 03 displays as Mar in an
                // English locale; a value that fails to parse is logged and leaves the field
                // empty.
                Date d = new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String dateString = dateFormat.format(d);
                // This setText runs before the text watchers are attached below, so restoring a
                // date does not echo back into params or call setCountFilter.
                dateFromEditText.setText(dateFormat.format(d));
                Fragment parentFragment1 = getParentFragment();
                if (parentFragment1 != null && parentFragment1 instanceof SearchFilterDetailFragment) {
                    // Only flags the count here; the parent is updated once, after both dates have
                    // been checked.
                    counter= true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        if(HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name())) {
            try {
                Date d = new SimpleDateFormat("dd-MM-yyyy").parse(params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String dateString = dateFormat.format(d);
                dateToEditText.setText(dateFormat.format(d));
                Fragment parentFragment1 = getParentFragment();
                if (parentFragment1 != null && parentFragment1 instanceof SearchFilterDetailFragment) {
                    counter= true;
                }
            } catch (ParseException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            } catch (JSONException e) {
                Log.e(DateFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Sets the parent's count to 1 for this filter, so a range with both ends set still counts
        // as one filter.
        if( counter){
            Fragment parentFragment1 = getParentFragment();
            if (parentFragment1 != null && parentFragment1 instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) parentFragment1).setCountFilter(R.string.filter_date_of_delivery, 1);
            }
        }


        // Both fields open the picker with the shared startDate and the same type 3; the picker
        // receives the field itself to write into.
        dateFromEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // Text is expected in the display form; anything that fails to parse,
                    // including an empty field, throws ParseException, which is only logged, so
                    // params keep their previous date.
                    Date d = new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateString = dateFormat.format(d);
                    // Converts back to the numeric form that the restore step reads, so a date
                    // survives a round trip through the bundle unchanged.
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_from.name(), dateString);
                    // The parent receives the whole params object, including any other keys that
                    // came in the bundle, not just this date.
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();
                    if (parent != null) {
                        parent.setParam(params);
                    }
                    Fragment parentFragment = getParentFragment();
                    // Uses the single-argument setCountFilter, unlike the explicit 1 used while
                    // restoring.
                    if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_date_of_delivery);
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                try {
                    // Same conversion as the from field, but the result is written under
                    // delivery_date_to.
                    Date d = new SimpleDateFormat("dd-MMM-yyyy").parse(s.toString());
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String dateString = dateFormat.format(d);
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.delivery_date_to.name(), dateString);
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();
                    if (parent != null) {
                        parent.setParam(params);
                    }
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                        ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_date_of_delivery);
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
     * Must run before the two fields are used, since onCreateView dereferences them right after
     * this call.
     */
    private void initView(View view) {

        dateFromEditText = (EditText) view.findViewById(R.id.dateFromEditText);
        dateToEditText = (EditText) view.findViewById(R.id.dateToEditText);
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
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
     * Remembers the field and calendar, then shows the picker through getFragmentManager under the
     * tag DatePicker; the dialog gets the field directly and not the calendar.
     */
    public void showDateDialog(EditText editText, Calendar calendar, int type){
        activeDateDisplay=editText;
        activeDate=calendar;

        DatePickerDialogFragment newFragment = new DatePickerDialogFragment(editText,type );
        newFragment.show(getFragmentManager(), "DatePicker");
    }
}
