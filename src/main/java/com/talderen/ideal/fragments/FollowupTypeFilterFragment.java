/*
 * Lets the user pick follow-up types (call, home visit, dealer visit) for a lead search by
 * toggling three switches, and keeps a comma-separated "followup" entry in a JSON request object
 * in step with them. The JSON arrives as a string argument through newInstance(JSONObject), is
 * parsed in onCreateView, and sets the switches before their listeners are attached. After that,
 * each toggle edits the JSON, moves the parent SearchFilterDetailFragment's filter count up or
 * down, and hands the whole object back through setParam. The parent is notified only when this
 * fragment is nested inside a SearchFilterDetailFragment.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass for filtering leads by follow-up type.
 * Use the {@link FollowupTypeFilterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FollowupTypeFilterFragment extends Fragment {
    /**
     * Argument keys; ARG_PARAM3 carries the serialized filter JSON, and the other two are filled
     * only by the two-string factory.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    private SwitchCompat callSwitchCompat;
    private SwitchCompat homeVisitSwitchCompat;
    private SwitchCompat showroomSwitchCompat;

    /**
     * Working copy of the search request, parsed from mParam3 and changed in place by every switch
     * listener before being passed to the parent. It stays null when no JSON argument was given.
     */
    private JSONObject params;

    /**
     * Follow-up values restored from the arguments with duplicates removed; read only while
     * setting the initial switch states.
     */
    private List<String> selectedFollowups;

    /**
     * Counts switches turned on during restore inside a SearchFilterDetailFragment; only whether
     * it is above zero is used.
     */
    private int counter = 0;

    public FollowupTypeFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FollowupTypeFilterFragment.
     */
    public static FollowupTypeFilterFragment newInstance(String param1, String param2) {
        // Stores only the two plain strings, so mParam3 stays null and onCreateView restores no
        // switch state.
        FollowupTypeFilterFragment fragment = new FollowupTypeFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the JSON to a string so it can travel in the argument Bundle; onCreate reads it
     * back into mParam3.
     */
    public static FollowupTypeFilterFragment newInstance(JSONObject params) {
        FollowupTypeFilterFragment fragment = new FollowupTypeFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor, and then all
        // three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_followup_type_filter, container, false);
        // Resets the parent's follow-up count to 0 before restoring, so the count reflects only
        // the state restored below.
        Fragment fragment = getParentFragment();

        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_follow_up_type, 0);
        }

        // Views must be bound first, because the restore step below calls setChecked on them.
        initView(view);

        // Restores only when a JSON argument is present, as judged by checkStringEmpty.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                    String followups = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    if (HelperFunction.checkStringEmpty(followups)) {
                        // Copies into a LinkedList because Arrays.asList alone is fixed-size and
                        // could not be cleared below.
                        selectedFollowups = new LinkedList<>(Arrays.asList(followups.split(",")));

                        // Drops duplicate entries while keeping first-seen order, e.g.
                        // "call,call,home visit" becomes [call, home visit].
                        LinkedHashSet<String> hashSet = new LinkedHashSet<>();
                        hashSet.addAll(selectedFollowups);
                        selectedFollowups.clear();
                        selectedFollowups.addAll(hashSet);

                        // Matching is exact per token, so a token with surrounding spaces such as
                        // " call" does not check the switch.
                        if (selectedFollowups.contains("call")) {
                            callSwitchCompat.setChecked(true);
                            Fragment fragment1 = getParentFragment();
                            if (fragment1 != null && fragment1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        if (selectedFollowups.contains("home visit")) {
                            homeVisitSwitchCompat.setChecked(true);
                            Fragment fragment1 = getParentFragment();
                            if (fragment1 != null && fragment1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }

                        if (selectedFollowups.contains("dealer visit")) {
                            showroomSwitchCompat.setChecked(true);
                            Fragment fragment1 = getParentFragment();
                            if (fragment1 != null && fragment1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                    }

                    // The parent is told a count of 1 for this filter group when any follow-up
                    // type was restored, whatever the number of switches checked.
                    if(counter > 0) {
                        Fragment fragment1 = getParentFragment();
                        if (fragment1 != null && fragment1 instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment1).setCountFilter(R.string.filter_follow_up_type, 1);
                        }

                    }
                }

            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Listeners are attached only after the restoring setChecked calls, so restoring neither
        // re-appends values nor changes the parent count.
        callSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Starts from the list already stored in params, or from an empty string when
                    // the key is absent.
                    String followups = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        followups = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {
                        // Prepends the value with a trailing comma, e.g. stored "home visit,"
                        // becomes "call,home visit,"; the one-argument setCountFilter then raises
                        // the parent count.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "call," + followups);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type);
                        }
                    } else {
                        // Removes every "call," occurrence, e.g. "call,home visit," becomes "home
                        // visit,"; the parent count is then lowered by one.
                        followups = followups.replace("call,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);

                        // When nothing remains, the key is removed instead, so the request carries
                        // no empty follow-up filter.
                        if (HelperFunction.checkStringEmpty(followups)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        }

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    // Hands the updated request to the parent after every toggle, on or off, so
                    // the parent always holds the latest filter.
                    SearchFilterDetailFragment leadFragment = ((SearchFilterDetailFragment) getParentFragment());
                    if (leadFragment != null) {
                        leadFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same edit-and-notify sequence as the call switch, using the "home visit" value.
        homeVisitSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String followups = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        followups = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "home visit," + followups);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type);
                        }
                    } else {
                        followups = followups.replace("home visit,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);

                        if (HelperFunction.checkStringEmpty(followups)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        }

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    SearchFilterDetailFragment leadFragment = ((SearchFilterDetailFragment) getParentFragment());
                    if (leadFragment != null) {
                        leadFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same sequence again for this switch, which is stored as "dealer visit".
        showroomSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String followups = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.followup.name())) {
                        followups = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), "dealer visit," + followups);

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type);
                        }
                    } else {
                        followups = followups.replace("dealer visit,", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);

                        if (HelperFunction.checkStringEmpty(followups)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name(), followups);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.followup.name());
                        }

                        Fragment fragment = getParentFragment();
                        if (fragment != null && fragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_follow_up_type, -1);
                        }
                    }
                    SearchFilterDetailFragment leadFragment = ((SearchFilterDetailFragment) getParentFragment());
                    if (leadFragment != null) {
                        leadFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Binds the three switches; the showroom switch is the one tied to the "dealer visit" value.
     */
    private void initView(View view) {
        callSwitchCompat = (SwitchCompat) view.findViewById(R.id.callSwitchCompat);
        homeVisitSwitchCompat = (SwitchCompat) view.findViewById(R.id.homeVisitSwitchCompat);
        showroomSwitchCompat = (SwitchCompat) view.findViewById(R.id.showroomSwitchCompat);
    }

    /**
     * Forwards the URI to mListener only when one is set; onDetach clears it.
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
        // Drops the listener so the detached host is no longer referenced.
        mListener = null;
    }

    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
