/*
 * Shows a filter panel with two switches, yes and no, that set the dms_id field of a lead-listing
 * request. The existing request parameters arrive as a JSON string in the third argument.
 * onCreateView parses them, removes duplicate dms_id values, sets the switches to match, and
 * raises the parent SearchFilterDetailFragment's filter count. Each switch toggle then writes or
 * removes dms_id in the shared params object, unchecks the other switch, adjusts the count, and
 * passes params to the parent through setParam. params is created only when that argument string
 * has content, and both listeners write into it.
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

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DMSFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1, mParam2, mParam3;
    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;
    /**
     * The comma-separated dms_id values, without duplicates, in first-seen order.
     */
    private List<String> selectedLeadTypes;
    /**
     * The request parameters parsed from the third argument; both listeners change this one object
     * in place, and the parent receives it.
     */
    private JSONObject params;

    public DMSFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DMSFilterFragment.
     */

    public static DMSFilterFragment newInstance(String param1, String param2) {
        DMSFilterFragment fragment = new DMSFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON is stored as a string under ARG_PARAM3, the only argument onCreateView parses; the
     * two-string factory leaves it unset.
     */
    public static DMSFilterFragment newInstance(JSONObject params) {
        DMSFilterFragment fragment = new DMSFilterFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dmsfilter, container, false);
        // Runs first so that both switches exist before they are checked below.
        initView(rootView);

        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                    String dmsParams = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    if (HelperFunction.checkStringEmpty(dmsParams)) {
                        // Splitting "a,b,a" gives [a, b, a]; copying through the LinkedHashSet and
                        // back leaves [a, b], with first-seen order kept.
                        selectedLeadTypes = new LinkedList<>(Arrays.asList(dmsParams.split(",")));
                        Set<String> linkedHashSet = new LinkedHashSet<>();
                        linkedHashSet.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(linkedHashSet);

                        // The switches are set here before their listeners are attached further
                        // down, so this initial state fires no listener and does not touch params.
                        if (selectedLeadTypes.contains(getString(R.string.y))) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if(fragment != null && fragment instanceof SearchFilterDetailFragment){
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id);
                            }
                        }

                        // When both values are present, this block runs second, so only the no
                        // switch ends up checked while setCountFilter has been called once per
                        // block.
                        if (selectedLeadTypes.contains(getString(R.string.n))) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if(fragment != null && fragment instanceof SearchFilterDetailFragment){
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id);
                            }
                        }

                    }
                }
            } catch (JSONException js) {
                Log.e(LeadSourceFilterFragment.class.getName(), js.getMessage(), js);
            }
        }
        HelperFunction.hideKeyboard(getActivity());

        // Unchecking the other switch here fires that switch's own listener with false, which
        // strips its value from dms_id and lowers the count by one.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String dmsIDString = "";

                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        dmsIDString = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    }

                    if (isChecked) {
                        // The yes value replaces the whole dms_id string rather than being added
                        // to it.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), getString(R.string.y));
                        noSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if(fragment != null && fragment instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id);
                        }
                    } else {
                        // Removes the yes value from the current string; when the remainder fails
                        // HelperFunction.checkStringEmpty, the key is dropped, so no empty filter
                        // is sent.
                        String ids = dmsIDString.replace(getString(R.string.y), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), ids);
                        Fragment fragment = getParentFragment();
                        if (HelperFunction.checkStringEmpty(ids)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), ids);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                        }
                        if(fragment != null && fragment instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id, -1);
                        }
                    }

                    // After every toggle, the parent receives the same params object, even when
                    // nothing else changed.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if(searchFilterDetailFragment != null)
                        searchFilterDetailFragment.setParam(params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the yes listener with the no value: checking it overwrites dms_id and unchecks
        // yes, and unchecking it strips the no value and removes the key when nothing remains.
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try{
                    String dmsIDString = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name())) {
                        dmsIDString = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), getString(R.string.n));
                        yesSwitchCompat.setChecked(false);
                        Fragment fragment = getParentFragment();
                        if(fragment != null && fragment instanceof SearchFilterDetailFragment){
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id);
                        }
                    } else {
                        // Only the no value is removed; any other text left in dms_id is kept.
                        String ids = dmsIDString.replace(getString(R.string.n), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), ids);
                        if (HelperFunction.checkStringEmpty(ids)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name(), ids);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.dms_id.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_dms_id, -1);
                        }
                    }


                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if(searchFilterDetailFragment != null)
                        searchFilterDetailFragment.setParam(params);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Only the two switches are looked up; all filter state lives in params.
     */
    private void initView(View view) {
        yesSwitchCompat = (SwitchCompat) view.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) view.findViewById(R.id.noSwitchCompat);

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
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
