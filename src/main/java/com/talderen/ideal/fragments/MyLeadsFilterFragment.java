/*
 * A single switch that sets or clears the my_leads entry of a lead-listing filter. onCreateView
 * attaches the switch listener first, then restores any my_leads value from the JSON arguments.
 * Every change of the switch runs updateParams, which edits params, adjusts the parent
 * SearchFilterDetailFragment's count and hands params to it. updateParams then adds or removes the
 * filter_my_leads tag on the LeadListingFragment above that parent.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLeadsFilterFragment extends Fragment implements WebHandlerListener {

    private static final String ARG_PARAM1 = "param1", ARG_PARAM2 = "param2", ARG_PARAM3 = "param3";
    private SwitchCompat myLeadsSwitchCompat;
    private boolean isMyLeadsSelected = false;
    private OnFragmentInteractionListener mListener;
    private String mParam1, mParam2, mParam3;
    /**
     * Holds "yes" or "no" from the switch, or the raw my_leads value restored from the arguments.
     */
    private String myLead = "no";
    private JSONObject params;

    public static MyLeadsFilterFragment newInstance(String param1, String param2) {
        MyLeadsFilterFragment fragment = new MyLeadsFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyLeadsFilterFragment newInstance(JSONObject params) {
        MyLeadsFilterFragment fragment = new MyLeadsFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(bundle);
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
        View view = inflater.inflate(R.layout.fragment_my_leads_filter, container, false);

        myLeadsSwitchCompat = (SwitchCompat) view.findViewById(R.id.myLeadsSwitchCompat);
        // The switch is set unchecked before its listener is attached, so this reset does not run
        // updateParams.
        myLeadsSwitchCompat.setChecked(false);
        isMyLeadsSelected = false;

        myLeadsSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isMyLeadsSelected = isChecked;
                myLead = isChecked ? "yes" : "no";
                updateParams();
            }
        });

        // The listener is already attached here, so when a restored "yes" checks the switch,
        // onCheckedChanged fires and updateParams pushes the restored filter to the parents.
        if (mParam3 != null) {
            try {
                params = new JSONObject(mParam3);
                loadExistingFilters();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a JSON argument, the filter starts from an empty object.
            params = new JSONObject();
        }

        return view;
    }

    private void loadExistingFilters() {
        try {
            if (params.has(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name())) {
                String myLeadValue = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name());
                // Only an exact "yes" checks the switch; any other value leaves it unchecked,
                // while myLead still keeps the raw value.
                boolean isChecked = "yes".equals(myLeadValue);
                myLeadsSwitchCompat.setChecked(isChecked);
                isMyLeadsSelected = isChecked;
                myLead = myLeadValue;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateParams() {
        try {
            if (isMyLeadsSelected) {
                // The key is present only while the switch is on; turning it off removes the key
                // instead of storing "no".
                params.put(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name(), myLead);
            } else {
                params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.my_leads.name());
            }

            SearchFilterDetailFragment detailFragment = (SearchFilterDetailFragment) getParentFragment();
            if (detailFragment != null) {
                if (isMyLeadsSelected) {
                    // The parent's count is raised when the filter is turned on and lowered by one
                    // when it is turned off.
                    detailFragment.setCountFilter(R.string.filter_my_leads);
                } else {
                    detailFragment.setCountFilter(R.string.filter_my_leads, -1);
                }
                detailFragment.setParam(params);
            }

            // Update LeadListingFragment tags based on selection
            LeadListingFragment leadListingFragment = (LeadListingFragment) detailFragment.getParentFragment();
            // The LeadListingFragment is the parent of the detail fragment, two levels above this
            // one; the tag is added only if missing and removed only if present.
            if (leadListingFragment != null) {
                if (isMyLeadsSelected) {
                    if (leadListingFragment.getTags() != null && !leadListingFragment.getTags().contains(getString(R.string.filter_my_leads))) {
                        leadListingFragment.addTag(getString(R.string.filter_my_leads));
                    }
                } else {
                    if (leadListingFragment.getTags() != null && leadListingFragment.getTags().contains(getString(R.string.filter_my_leads))) {
                        leadListingFragment.removeTag(getString(R.string.filter_my_leads));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns "yes" or "no" after a toggle, or the restored value before any toggle.
     */
    public String getMyLead() {
        return myLead;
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

    public void onButtonPressed(Uri uri) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Left empty because this fragment sends no web requests of its own.
     */
    @Override
    public void processResponse(YCResponse response) {
    }
}
