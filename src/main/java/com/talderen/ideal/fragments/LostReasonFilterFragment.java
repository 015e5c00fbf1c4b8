/*
 * Shows two switches for the lost-reason filter and keeps them in step with the lost_to entry of a
 * JSON filter object shared with a SearchFilterDetailFragment parent. lost_to is a comma-separated
 * list of reason texts taken from the codealer and competitor string resources. onCreateView
 * parses the JSON passed through newInstance(JSONObject), turns on the switch for each of those
 * texts found in lost_to and passes the parent how many it found. Each switch's listener then adds
 * or removes its own text in lost_to, updates the parent's count and hands the whole object to the
 * parent with setParam.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LostReasonFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LostReasonFilterFragment extends Fragment {

    /**
     * Argument keys for the Bundle; ARG_PARAM3 carries the serialized filter JSON and is the only
     * one onCreateView reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Number of the two reasons found in the restored lost_to, so 0 to 2, counted only when the
     * parent is a SearchFilterDetailFragment.
     */
    private int counter = 0;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private OnFragmentInteractionListener mListener;
    /**
     * The restored lost_to split on commas with repeats removed; read only while setting the
     * switches in onCreateView.
     */
    private List<String> selectedLostReasons;
    /**
     * Working copy of the filter parameters, changed by both switch listeners and passed whole to
     * the parent after each change.
     */
    private JSONObject params;
    private SwitchCompat coDealerSwitchCompat;
    private SwitchCompat competitorSwitchCompat;

    public LostReasonFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LostReasonFilterFragment.
     */
    public static LostReasonFilterFragment newInstance(String param1, String param2) {
        LostReasonFilterFragment fragment = new LostReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The JSON goes in as a string because a Bundle cannot hold a JSONObject directly;
     * onCreateView parses it back.
     */
    public static LostReasonFilterFragment newInstance(JSONObject jsonObject) {
        LostReasonFilterFragment fragment = new LostReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, jsonObject.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the empty constructor, and the
        // three param fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lost_reason_filter, container, false);
        initView(view);
        // Reset because onCreateView can run more than once for the same instance; without it the
        // count would build up across runs.
        counter = 0;

        // Passes a count of 0 with the lost-reason label before the restored switches are counted.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_lost_reason, 0);
            }
        }

        HelperFunction.hideKeyboard(getActivity());
        // Parses the saved JSON when checkStringEmpty accepts mParam3; otherwise starts from an
        // empty object at the else branch.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
                    String strLostTo = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                    if (HelperFunction.checkStringEmpty(strLostTo)) {
                        // Splits lost_to on commas and drops repeats in first-seen order. With D
                        // for the codealer text and C for the competitor text, D,C,D, gives [D,
                        // C], since split drops the trailing empty string.
                        selectedLostReasons = new LinkedList<String>(Arrays.asList(strLostTo.split(",")));
                        // remove duplicates while keeping order
                        Set<String> tempSet = new LinkedHashSet<String>();
                        tempSet.addAll(selectedLostReasons);
                        selectedLostReasons.clear();
                        selectedLostReasons.addAll(tempSet);
                        // Matches whole entries against the resource text, so an entry must equal
                        // it exactly to turn the switch on. setChecked runs before the listeners
                        // are attached, so restoring does not rewrite lost_to or change the count.
                        if (selectedLostReasons.contains(getString(R.string.codealer))) {
                            coDealerSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null) {
                                if (fragment instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }
                        if (selectedLostReasons.contains(getString(R.string.competitor))) {
                            competitorSwitchCompat.setChecked(true);
                            fragment = getParentFragment();
                            if (fragment != null) {
                                if (fragment instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }
                    }
                }

                // Sends the restored count, 1 or 2, once after both reasons are checked.
                if (counter > 0) {
                    fragment = getParentFragment();
                    if (fragment != null) {
                        if (fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lost_reason, counter);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error is logged and nothing is rethrown; any switch or count not yet
                // restored stays as it was.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            params = new JSONObject();
        }

        // Runs each time the co-dealer switch is turned on or off by the user after the view is
        // built.
        coDealerSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    // Reads the current lost_to, or uses an empty string when the key is absent.
                    String strLostTo = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
                        strLostTo = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                    }
                    if (isChecked) {
                        // Puts the reason and a comma in front of the existing list: from empty
                        // this gives D, and turning on C afterwards gives C,D,.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), getString(R.string.codealer) + "," + strLostTo);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lost_reason);
                            }
                        }
                    } else {
                        // Deletes every occurrence of the reason followed by a comma, so C,D,
                        // becomes C,. If the result is empty the key is removed from params
                        // instead of kept as an empty string.
                        strLostTo = strLostTo.replace(getString(R.string.codealer) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), strLostTo);
                        if (HelperFunction.checkStringEmpty(strLostTo)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), strLostTo);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            // Turning off passes -1 as the count with the label, while turning on
                            // calls the label-only overload.
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lost_reason, -1);
                            }
                        }
                    }
                    // Both branches end by giving the parent the updated object.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    // JSON errors in this listener are printed to the stack trace rather than sent
                    // through Log.
                    e.printStackTrace();
                }
            }
        });
        // Same steps as the co-dealer listener using the competitor text: with D, present, turning
        // this on gives C,D, and turning it off again gives D,.
        competitorSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    String strLostTo = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name())) {
                        strLostTo = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), getString(R.string.competitor) + "," + strLostTo);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lost_reason);
                            }
                        }
                    } else {
                        strLostTo = strLostTo.replace(getString(R.string.competitor) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), strLostTo);
                        if (HelperFunction.checkStringEmpty(strLostTo)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name(), strLostTo);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lost_to.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lost_reason, -1);
                            }
                        }
                    }
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Binds the two switches; it runs first in onCreateView because every later step there uses
     * them.
     */
    private void initView(View _view) {
        coDealerSwitchCompat = (SwitchCompat) _view.findViewById(R.id.coDealerSwitchCompat);
        competitorSwitchCompat = (SwitchCompat) _view.findViewById(R.id.competitorSwitchCompat);
    }

    /**
     * Forwards the Uri only when mListener is set.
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
        // Clears mListener so no call reaches it after the fragment leaves its host.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback interface allowing an interaction in this fragment to be
     * communicated to a listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
