/*
 * Holds the test-drive filter's slice of the search params while the filter page is open.
 * newInstance stores the parent's params as a string, onCreate reads it back, and onCreateView
 * parses it into params and turns on the matching switch before any listener is attached. After
 * that, each switch change edits params in place, moves the parent's test-drive count and hands
 * the whole params object back through setParam.
 */
package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant.REQ_PARAM_LEAD_LISTING;
import com.talderen.ideal.utils.HelperFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child filter of SearchFilterDetailFragment for the test drive given flag. A "yes" and a "no"
 * switch write is_testdrive_given into the parent's params, at most one of them on at a time.
 */
public class TestDriveFilter extends Fragment {
    /**
     * Arguments key for the params string, which is parsed again in onCreateView.
     */
    private static final String ARG_PARAM3 = "param3";

    /**
     * Null when the fragment was created without arguments, and then params stays an empty object.
     */
    private String mParam3;
    /**
     * The one working copy that both listeners edit; it is handed to the parent after every
     * change, not copied.
     */
    private JSONObject params;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;

    public TestDriveFilter() {
        // Required empty public constructor
    }

    /**
     * params must not be null, as its string form is put in the arguments.
     */
    public static TestDriveFilter newInstance(JSONObject params) {
        TestDriveFilter fragment = new TestDriveFilter();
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
        View view = inflater.inflate(R.layout.fragment_test_drive_filter, container, false);
        yesSwitchCompat = (SwitchCompat) view.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) view.findViewById(R.id.noSwitchCompat);

        // The switches are restored before their listeners are attached, so restoring neither
        // rewrites params nor reports the filter to the parent twice.
        params = new JSONObject();
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // If parsing fails, params keeps the empty object made just above and no switch is
                // restored.
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                    String testDriveGiven = params.getString(REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                    // "yes" is tested first, so a value holding both words restores only the yes
                    // switch.
                    if (testDriveGiven.contains("yes")) {
                        yesSwitchCompat.setChecked(true);
                        setCountFilter(0);
                    } else if (testDriveGiven.contains("no")) {
                        noSwitchCompat.setChecked(true);
                        setCountFilter(0);
                    }
                }
            } catch (JSONException e) {
                Log.e(TestDriveFilter.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());

        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch passes the opposite one, so checking either turns the other off.
                onSwitchChanged("yes", isChecked, noSwitchCompat);
            }
        });
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchChanged("no", isChecked, yesSwitchCompat);
            }
        });
        return view;
    }

    /**
     * Checking one value puts it and turns the other switch off (whose own listener then counts
     * down). Unchecking strips the value, and an emptied value removes the key.
     */
    private void onSwitchChanged(String value, boolean isChecked, SwitchCompat otherSwitchCompat) {
        try {
            if (isChecked) {
                params.put(REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), value);
                // The value is put before the other switch is unchecked, because that switch's
                // listener runs inside this call. For example, with "no" on and "yes" checked,
                // params becomes "yes", the no listener strips "no" from "yes" (nothing changes)
                // and takes one off the count, then the next line adds one back, so the count
                // stays at 1.
                otherSwitchCompat.setChecked(false);
                setCountFilter(0);
            } else {
                String val = "";
                if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_testdrive_given.name())) {
                    val = params.getString(REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                }
                // Every occurrence is removed. For example, unchecking "no" turns "no" into "", so
                // the key is dropped.
                val = val.replace(value, "");
                if (HelperFunction.checkStringEmpty(val)) {
                    params.put(REQ_PARAM_LEAD_LISTING.is_testdrive_given.name(), val);
                } else {
                    params.remove(REQ_PARAM_LEAD_LISTING.is_testdrive_given.name());
                }
                setCountFilter(-1);
            }
            // This runs for the inner listener call too, so the parent may receive params twice in
            // one tap.
            Fragment fragment = getParentFragment();
            if (fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setParam(params);
            }
        } catch (JSONException e) {
            Log.e(TestDriveFilter.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * 0 adds one to the parent's test drive count, -1 takes one off.
     */
    private void setCountFilter(int count) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SearchFilterDetailFragment) {
            // 0 uses the one-argument overload, which the class comment says adds one. Any other
            // count is passed as the delta.
            if (count == 0) {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive);
            } else {
                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_test_drive, count);
            }
        }
    }
}
