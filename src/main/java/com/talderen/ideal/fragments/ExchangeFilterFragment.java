/*
 * Shows two switches for an exchange filter, "yes" and "no", and keeps them in step with the
 * is_exchange entry of a JSON parameter object passed in as a string argument. onCreateView parses
 * that object, restores the switch state from a comma-separated is_exchange value with duplicates
 * removed, and only then attaches the switch listeners. Each toggle rewrites or removes
 * is_exchange in the shared params object and unchecks the other switch. It then tells the parent
 * SearchFilterDetailFragment through setCountFilter, with an extra -1 when a switch is cleared,
 * and hands params over through setParam.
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
import com.talderen.ideal.application.WebConstant.REQ_PARAM_LEAD_LISTING;
import com.talderen.ideal.utils.HelperFunction;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass for the exchange filter.
 * Use the {@link ExchangeFilterFragment#
 * newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExchangeFilterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Key for the serialized filter parameters written by the JSON newInstance overload.
     */
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private SwitchCompat yesSwitchCompat, noSwitchCompat;
    private String mParam3;
    /**
     * Working filter state shared by both switch listeners and passed to the parent after every
     * change; it is built only when the third argument passes checkStringEmpty.
     */
    private JSONObject params;
    /**
     * De-duplicated list of the restored is_exchange values, used only while restoring the switch
     * state.
     */
    private List<String> selectedLeadTypes;

    public ExchangeFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExchangeFilterFragment.
     */
    public static ExchangeFilterFragment newInstance(String param1, String param2) {
        ExchangeFilterFragment fragment = new ExchangeFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static ExchangeFilterFragment newInstance(JSONObject params) {
        ExchangeFilterFragment fragment = new ExchangeFilterFragment();
        Bundle args = new Bundle();
        // The JSON object is stored as its string form, so params must not be null here, and it is
        // parsed back in onCreateView.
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
        View view = inflater.inflate(R.layout.fragment_exchange_filter, container, false);
        initView(view);

        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                    String is_exchange = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    if (HelperFunction.checkStringEmpty(is_exchange)) {

                        //converting selected exchange values in array list
                        selectedLeadTypes = new LinkedList<>
                                (Arrays.asList(is_exchange.split(",")));


                        /**
                         * create a set to eliminate duplicate string
                         */
                        Set<String> leadTypeSet = new LinkedHashSet<>();
                        // A LinkedHashSet drops repeats but keeps first-seen order, so the example
                        // above becomes ["yes", "no"].
                        leadTypeSet.addAll(selectedLeadTypes);

                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(leadTypeSet);

                        // The two checks run in sequence, so when both values are present "no" is
                        // handled last and ends up as the checked switch.
                        if (selectedLeadTypes.contains("yes")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            // The parent counter is told about the restored filter only when this
                            // fragment is nested in a SearchFilterDetailFragment.
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment)
                                        .setCountFilter(R.string.filter_exchange);
                            }
                        }
                        if (selectedLeadTypes.contains("no")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            Fragment fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment)
                                        .setCountFilter(R.string.filter_exchange);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());
        // Listeners are attached after the restore, so the setChecked calls above do not rewrite
        // params or call setParam.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String val = "";
                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                        val = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    }
                    if (isChecked) {
                        // Checking "yes" overwrites any earlier value. If "no" was on, unchecking
                        // it fires its listener, which reads "yes", leaves it unchanged, and
                        // reports -1 before this listener continues.
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), "yes");
                        noSwitchCompat.setChecked(false);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment)
                                    .setCountFilter(R.string.filter_exchange);
                        }
                    } else {
                        // Removes the substring from the stored value, e.g. "yes" becomes "" and
                        // the key is then removed rather than stored empty.
                        val = val.replace("yes", "");
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), val);

                        if (HelperFunction.checkStringEmpty(val)) {
                            params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), val);
                        } else
                            params.remove(REQ_PARAM_LEAD_LISTING.is_exchange.name());

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment)
                                    .setCountFilter(R.string.filter_exchange, -1);
                        }
                    }
                    // Unlike the checks above, this cast has no type test, so the parent must be a
                    // SearchFilterDetailFragment or null.
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();
                    if (parent != null)
                        parent.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String val = "";
                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.is_exchange.name())) {
                        val = params.getString(REQ_PARAM_LEAD_LISTING.is_exchange.name());
                    }
                    if (isChecked) {
                        // Mirror of the "yes" listener: checking stores "no" and unchecks "yes",
                        // which fires that listener with the new value.
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), "no");
                        yesSwitchCompat.setChecked(false);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment)
                                    .setCountFilter(R.string.filter_exchange);
                        }
                    } else {
                        // Clearing "no" turns a stored "no" into "" and removes the key, while a
                        // stored "yes" is left untouched.
                        val = val.replace("no", "");
                        params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), val);

                        if (HelperFunction.checkStringEmpty(val)) {
                            params.put(REQ_PARAM_LEAD_LISTING.is_exchange.name(), val);
                        } else
                            params.remove(REQ_PARAM_LEAD_LISTING.is_exchange.name());

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment)
                                    .setCountFilter(R.string.filter_exchange, -1);
                        }
                    }
                    // The updated params reach the parent after every toggle, including the nested
                    // toggle caused by unchecking the other switch.
                    SearchFilterDetailFragment parent = (SearchFilterDetailFragment) getParentFragment();
                    if (parent != null)
                        parent.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }

    private void initView(View view) {
        yesSwitchCompat = (SwitchCompat) view.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) view.findViewById(R.id.noSwitchCompat);
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the event only when a listener has been set; onDetach sets it back to null.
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
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
