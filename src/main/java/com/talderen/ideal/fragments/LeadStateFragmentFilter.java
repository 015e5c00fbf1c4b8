/*
 * Shows three switches for the cold, warm and hot lead states and keeps the filter's lead_state
 * entry, a comma-separated list of those states, in step with them. The filter arrives as a JSON
 * string in the arguments. onCreateView parses it into its own JSONObject, checks the switch for
 * every state already listed and reports how many are on to the parent SearchFilterDetailFragment.
 * Only after that first pass are the change listeners attached. From then on, each toggle edits
 * the list, adjusts the parent's count for this filter and hands the whole updated object back to
 * the parent through setParam.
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

public class LeadStateFragmentFilter extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Number of lead states found checked during onCreateView's initial pass; it is passed to the
     * parent only when it is positive.
     */
    private int counter = 0;
    /**
     * Working copy of the filter parsed from mParam3. The switch listeners read and rewrite its
     * lead_state key and send this same object to the parent. It is assigned only inside the
     * mParam3 branch of onCreateView.
     */
    private JSONObject params;
    /**
     * Lead states from the incoming filter after splitting and de-duplication, in first-seen
     * order; used only to decide which switches start checked.
     */
    private List<String> selectedLeadStates;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private SwitchCompat coldSwitchCompat, warmSwitchCompat, hotSwitchCompat;

    private OnFragmentInteractionListener mListener;

    /**
     * The framework re-creates fragments through this no-argument constructor, which is why data
     * reaches the fragment only through the arguments Bundle set by newInstance.
     */
    public LeadStateFragmentFilter() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeadStateFragmentFilter.
     */
    public static LeadStateFragmentFilter newInstance(String param1, String param2) {
        LeadStateFragmentFilter fragment = new LeadStateFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the filter as a string because a Bundle cannot hold a JSONObject. onCreateView parses
     * it back into a new object, so toggling the switches never changes the caller's instance.
     */
    public static LeadStateFragmentFilter newInstance(JSONObject params) {
        LeadStateFragmentFilter fragment = new LeadStateFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor, and then all
        // three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_lead_status_fragment_filter, container, false);

        initView(v);

        // The lead-type count is first sent to the parent as 0 through
        // setCountFilterInitalization. It is sent again through setCountFilter only when at least
        // one state is found below.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_lead_type, 0);
        }

        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // counter restarts at 0 so that a repeated onCreateView counts only the states in
                // the current arguments.
                counter = 0;
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name())) {
                    String leadStateParam = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                    if (HelperFunction.checkStringEmpty(leadStateParam)) {
                        // the selected states are stored as a comma-separated list; drop duplicates
                        selectedLeadStates = new LinkedList<>(Arrays.asList(leadStateParam.split(",")));
                        // String.split drops trailing empty strings, so "cold,warm," yields just
                        // [cold, warm]. The LinkedHashSet then keeps the first occurrence of each
                        // state, e.g. "hot,cold,hot" becomes [hot, cold].
                        Set<String> set = new LinkedHashSet<>();
                        set.addAll(selectedLeadStates);
                        selectedLeadStates.clear();
                        selectedLeadStates.addAll(set);
                        // These setChecked calls run before the listeners are attached further
                        // down, so restoring the saved states does not edit the list or send
                        // counts from the listeners. Each matched state adds 1 only when a
                        // SearchFilterDetailFragment parent exists, e.g. [hot, cold] ends with
                        // counter 2.
                        if (selectedLeadStates.contains("cold")) {
                            coldSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadStates.contains("warm")) {
                            warmSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadStates.contains("hot")) {
                            hotSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                    }
                    // The parent hears a count only when at least one state matched; with none,
                    // the earlier 0 stands.
                    if (counter > 0) {
                        fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type, counter);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());

        // Listeners are attached only now, after the initial setChecked calls. The three listeners
        // differ only in the token they add or remove, so the same change belongs in all three.
        coldSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // An absent key counts as an empty list, so checking the first state stores
                    // "cold," with a trailing comma.
                    String leadStateParam = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name()))
                        leadStateParam = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());

                    if (isChecked) {
                        // The new token is prepended together with its comma: "warm" becomes
                        // "cold,warm", and an empty list becomes "cold,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "cold," + leadStateParam);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type);
                        }
                    } else {
                        // A missing trailing comma is added first so the last token matches too;
                        // every occurrence is removed, e.g. "warm,cold," becomes "warm,".
                        leadStateParam = withTrailingComma(leadStateParam).replace("cold,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        // Depending on checkStringEmpty, the reduced list is either kept under
                        // lead_state or the key is dropped altogether.
                        if (HelperFunction.checkStringEmpty(leadStateParam)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                        }
                        // Unchecking sends -1 to the parent's count for this filter, while
                        // checking uses the one-argument setCountFilter form.
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type, -1);
                        }
                    }

                    // The updated params object goes to the parent after every toggle, in both
                    // branches, so the parent holds the latest list.
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                    if (fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        warmSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String leadStateParam = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name()))
                        leadStateParam = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "warm," + leadStateParam);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type);
                        }
                    } else {
                        // Same removal as for cold, e.g. "warm,hot" first becomes "warm,hot," and
                        // then "hot,".
                        leadStateParam = withTrailingComma(leadStateParam).replace("warm,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        if (HelperFunction.checkStringEmpty(leadStateParam)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type, -1);
                        }
                    }

                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                    if (fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        hotSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String leadStateParam = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name()))
                        leadStateParam = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), "hot," + leadStateParam);
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type);
                        }
                    } else {
                        // E.g. "cold,hot" gains a trailing comma and then loses "hot,", leaving
                        // "cold,".
                        leadStateParam = withTrailingComma(leadStateParam).replace("hot,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        if (HelperFunction.checkStringEmpty(leadStateParam)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name(), leadStateParam);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_state.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_type, -1);
                        }
                    }

                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment) getParentFragment();
                    if (fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return v;
    }

    /**
     * Must run before any switch is used in onCreateView, because the three switch fields stay
     * null until then.
     */
    private void initView(View v) {
        coldSwitchCompat = (SwitchCompat) v.findViewById(R.id.coldSwitchCompat);
        warmSwitchCompat = (SwitchCompat) v.findViewById(R.id.warmSwitchCompat);
        hotSwitchCompat = (SwitchCompat) v.findViewById(R.id.hotSwitchCompat);
    }

    /**
     * Adds a comma only to a non-empty value that lacks one: "cold" becomes "cold,", while "" and
     * "cold," come back unchanged. This lets the removal patterns, which all end in a comma, also
     * match the last token.
     */
    private static String withTrailingComma(String s) {
        return s.isEmpty() || s.endsWith(",") ? s : s + ",";
    }

    /**
     * Forwards the uri only when a listener is set; otherwise nothing happens.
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

    /**
     * Clears the listener so that no callback reaches a host this fragment has left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
