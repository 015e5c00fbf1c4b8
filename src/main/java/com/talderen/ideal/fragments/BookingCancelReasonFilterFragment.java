package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.utils.HelperFunction;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child filter of SearchFilterDetailFragment with one switch per booking cancellation reason. The
 * chosen reasons live in the parent's params as one comma-separated string under cancel_reason,
 * in the same "reason," form that ClosedReasonFilterFragment uses for closed_reason.
 */
public class BookingCancelReasonFilterFragment extends Fragment {
    private static final String ARG_PARAM3 = "param3";

    private String mParam3;
    private JSONObject params;

    public BookingCancelReasonFilterFragment() {
        // Required empty public constructor
    }

    /**
     * A Bundle cannot hold a JSONObject, so it is stored as its string form and parsed again in
     * onCreateView.
     */
    public static BookingCancelReasonFilterFragment newInstance(JSONObject params) {
        BookingCancelReasonFilterFragment fragment = new BookingCancelReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_cancel_reason_filter, container, false);
        LinearLayout cancelReasonsLinearLayout = (LinearLayout) view.findViewById(R.id.cancelReasonsLinearLayout);

        // The count is reset first, so the total sent after restoring replaces any earlier value.
        Fragment parent = getParentFragment();
        if (parent instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parent).setCountFilterInitalization(R.string.filter_reason_for_booking_cancellation, 0);
        }
        HelperFunction.hideKeyboard(getActivity());

        List<String> selectedReasons = null;
        params = new JSONObject();
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name())) {
                    selectedReasons = Arrays.asList(params.getString(
                            WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name()).split(","));
                }
            } catch (JSONException e) {
                Log.e(BookingCancelReasonFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // The first entry of the array is the spinner prompt of BookingCancellationFragment, not a
        // reason, so it gets no switch.
        String[] reasons = getResources().getStringArray(R.array.booking_cancellation_reasons_types);
        int counter = 0;
        for (int i = 1; i < reasons.length; i++) {
            final String reason = reasons[i];
            SwitchCompat reasonSwitchCompat = new SwitchCompat(getActivity());
            reasonSwitchCompat.setText(reason);
            // Restored before the listener is attached, so restoring does not add the reason again.
            if (selectedReasons != null && selectedReasons.contains(reason)) {
                reasonSwitchCompat.setChecked(true);
                counter++;
            }
            reasonSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    onReasonChanged(reason, isChecked);
                }
            });
            cancelReasonsLinearLayout.addView(reasonSwitchCompat);
        }
        if (counter > 0 && parent instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_reason_for_booking_cancellation, counter);
        }
        return view;
    }

    /**
     * Checking prepends "reason," to cancel_reason; unchecking strips it, and an emptied value
     * removes the key. The whole params object then goes back to the parent.
     */
    private void onReasonChanged(String reason, boolean isChecked) {
        try {
            String cancelReasons = "";
            if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name())) {
                cancelReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name());
            }
            Fragment parent = getParentFragment();
            if (isChecked) {
                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name(), reason + "," + cancelReasons);
                if (parent instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_reason_for_booking_cancellation);
                }
            } else {
                String cancelReasonsLeft = cancelReasons.replace(reason + ",", "");
                if (HelperFunction.checkStringEmpty(cancelReasonsLeft)) {
                    params.put(WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name(), cancelReasonsLeft);
                } else {
                    params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.cancel_reason.name());
                }
                if (parent instanceof SearchFilterDetailFragment) {
                    ((SearchFilterDetailFragment) parent).setCountFilter(R.string.filter_reason_for_booking_cancellation, -1);
                }
            }
            if (parent instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) parent).setParam(params);
            }
        } catch (JSONException e) {
            Log.e(BookingCancelReasonFilterFragment.class.getName(), e.getMessage(), e);
        }
    }
}
