/*
 * Shows a single switch that adds or removes the value "Y" under the followup_status key of a
 * lead-listing filter JSON and reports each change to its parent. The filter arrives as a JSON
 * string through newInstance(JSONObject); onCreateView parses it, pre-checks the switch when
 * followup_status contains "Y", and only then attaches the change listener. Each toggle edits the
 * shared params object, updates the parent's home-visit filter count and hands the whole object
 * back through SearchFilterDetailFragment.setParam. The parent fragment must therefore be a
 * SearchFilterDetailFragment, or null, for a toggle to complete.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.talderen.ideal.R;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.utils.HelperFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter fragment with a switch for the home visit (follow-up status "Y") filter.
 * Use the {@link HomeVisitFilterFragment#newInstance} factory methods to
 * create an instance of this fragment.
 */
public class HomeVisitFilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat;

    /**
     * Working copy of the filter; the switch listener mutates it in place and passes this same
     * object to the parent on every toggle.
     */
    private JSONObject params;

    public HomeVisitFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeVisitFilterFragment.
     */
    public static HomeVisitFilterFragment newInstance(String param1, String param2) {
        HomeVisitFilterFragment fragment = new HomeVisitFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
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

    /**
     * Stores the filter as a string argument so it travels through the fragment's Bundle; onCreate
     * reads it back into mParam3.
     */
    public static HomeVisitFilterFragment newInstance(JSONObject params) {
        HomeVisitFilterFragment fragment = new HomeVisitFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_visit_filter, container, false);
        initView(view);
        HelperFunction.hideKeyboard(getActivity());
        // With no filter string a fresh empty object is used, so the first toggle starts from no
        // followup_status key.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())) {
                    String p = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name());
                    if (HelperFunction.checkStringEmpty(p)) {
                        // contains rather than equals lets a combined status such as "YN" still
                        // check the switch.
                        if(p.contains("Y")){
                            // Checked before the listener is attached below, so restoring state
                            // neither rewrites params nor calls setParam; the parent's count is
                            // updated directly here instead.
                            yesSwitchCompat.setChecked(true);

                            Fragment f = getParentFragment();
                            if(f != null && f instanceof SearchFilterDetailFragment){
                                ((SearchFilterDetailFragment)f).setCountFilter(R.string.filter_home_visit);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try{
                    // p holds the previous status, or empty when the key is absent, so unchecking
                    // can strip only the "Y" part.
                    String p = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name())) {
                        p = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name());
                    }
                    if (isChecked) {
                        // Checking replaces the whole value with "Y", dropping any other
                        // characters the status held.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name(), "Y");
                        Fragment f = getParentFragment();
                        if(f != null && f instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment)f).setCountFilter(R.string.filter_home_visit);
                        }
                    } else {
                        // Example: "YN" becomes "N" and stays under the key; "Y" becomes "" and
                        // the key is removed below, so an empty status is never left in params.
                        p = p.replace("Y", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name(), p);
                        if(HelperFunction.checkStringEmpty(p)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name(), p);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup_status.name());
                        }
                        // On uncheck the parent's count call carries an extra -1 argument, unlike
                        // the one-argument call made on check.
                        Fragment f = getParentFragment();
                        if(f != null && f instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment)f).setCountFilter(R.string.filter_home_visit, -1);
                        }
                    }
                    // Runs after both branches, so the parent receives the updated params after
                    // every toggle; a null parent skips the handoff.
                    SearchFilterDetailFragment parentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (parentFragment != null) {
                        parentFragment.setParam(params);
                    }
                }catch(JSONException je){
                    // A JSON failure is only printed, and setParam is skipped for that toggle.
                    je.printStackTrace();
                }


            }
        });
        return view;
    }

    private void initView(View view) {
        yesSwitchCompat = (SwitchCompat) view.findViewById(R.id.yesSwitchCompat);
    }

    /**
     * Forwards the URI only while a listener is set; onDetach clears it.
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
}
