/*
 * Runs a filter screen with two switches that act as a yes/no choice for the
 * interested_in_competition entry of a JSON search-parameter object. The object arrives as a
 * string in the fragment arguments and is parsed in onCreateView. Its stored comma-separated value
 * sets the starting switch state. Each toggle then writes "1" or "0" into the same object, or
 * drops the key, and adjusts the parent SearchFilterDetailFragment's filter count. It then hands
 * the object back to the parent through setParam. initView has to run before the switches are
 * restored or given listeners.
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

public class InterestedInCompetitionFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * Holds the serialized JSON passed to newInstance(JSONObject); onCreateView parses it into
     * params.
     */
    private String mParam3;

    private SwitchCompat yesSwitchCompat, noSwitchCompat;

    private OnFragmentInteractionListener mListener;

    /**
     * One parsed object shared by both switch listeners. Each toggle mutates it in place and
     * passes this same instance to the parent, so the parent always gets the full current
     * parameter set, not just this filter's value.
     */
    private JSONObject params;
    /**
     * The distinct tokens of the stored value, in first-seen order. They are used only to pick the
     * starting switch state.
     */
    private List<String> selectedLeadTypes;

    public InterestedInCompetitionFilterFragment() {
        // Required empty public constructor
    }

    public static InterestedInCompetitionFilterFragment newInstance(final String param1,
                                                                    final String param2) {
        InterestedInCompetitionFilterFragment fragment = new InterestedInCompetitionFilterFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundles cannot hold a JSONObject, so the object is stored as its string form and parsed
     * again later. params must be non-null because toString is called on it.
     */
    public static InterestedInCompetitionFilterFragment newInstance(final JSONObject params) {
        InterestedInCompetitionFilterFragment fragment = new InterestedInCompetitionFilterFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor. In that case
        // every mParam stays null and no saved state is restored.
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
            this.mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_interested_in_competition_filter, container, false);

        // The switch fields must be bound here, before the restore block below calls setChecked on
        // them.
        initView(rootView);
        HelperFunction.hideKeyboard(getActivity());

        // Parsing runs only when checkStringEmpty passes for mParam3. Otherwise params stays null
        // and nothing is restored.
        if (HelperFunction.checkStringEmpty(this.mParam3)) {
            try {
                this.params = new JSONObject(this.mParam3);

                if (HelperFunction.hasJSON(this.params, REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                    final String actionableValue = this.params.getString(REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    if (HelperFunction.checkStringEmpty(actionableValue)) {
                        // Splitting "1,0,1" gives [1, 0, 1]. It is wrapped in a LinkedList because
                        // the list returned by Arrays.asList cannot be cleared.
                        this.selectedLeadTypes = new LinkedList<>(Arrays.asList(actionableValue.split(",")));
                        //To distinct list
                        final Set<String> hs = new LinkedHashSet<>();
                        hs.addAll(this.selectedLeadTypes);
                        this.selectedLeadTypes.clear();
                        this.selectedLeadTypes.addAll(hs);

                        // The listeners are attached only after this block, so these restoring
                        // setChecked calls do not write back into params or call setParam.
                        if (this.selectedLeadTypes.contains("1")) {
                            this.yesSwitchCompat.setChecked(true);
                            this.noSwitchCompat.setChecked(false);

                            Fragment parentFragment = getParentFragment();
                            if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition);
                            }
                        }

                        // This check runs after the "1" check. If the value holds both "1" and
                        // "0", the end state is no on and yes off, and setCountFilter is called
                        // twice.
                        if (this.selectedLeadTypes.contains("0")) {
                            this.noSwitchCompat.setChecked(true);
                            this.yesSwitchCompat.setChecked(false);

                            Fragment parentFragment = getParentFragment();
                            if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        HelperFunction.hideKeyboard(getActivity());


        /**
         * Events
         */
        this.yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // The current stored value, or "" when the key is absent. The uncheck branch
                    // strips this fragment's token from it.
                    String actionableValue = "";
                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        actionableValue = params.getString(REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    }

                    if (isChecked) {
                        // Writing "1" replaces any earlier value outright. Unchecking the other
                        // switch fires its listener only if it was checked. That listener then
                        // reads "1", finds no "0" to strip, keeps "1" and decrements the count by
                        // one.
                        params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), "1");
                        noSwitchCompat.setChecked(false);

                        Fragment parentFragment = getParentFragment();
                        if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition);
                        }
                    } else {
                        // replace removes every "1" character. For example, "1,0" becomes ",0" and
                        // is kept, while "1" becomes "" and the key is removed below.
                        actionableValue = actionableValue.replace("1", "");
                        params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), actionableValue);
                        if (HelperFunction.checkStringEmpty(actionableValue)) {
                            params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), actionableValue);
                        } else {
                            params.remove(REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                        }

                        Fragment parentFragment = getParentFragment();
                        if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition, -1);
                        }
                    }

                    // Both branches end here, so the parent receives params after every toggle,
                    // including the cascaded uncheck of the other switch.
                    SearchFilterDetailFragment parentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (null != parentFragment) {
                        parentFragment.setParam(params);
                    }

                } catch (JSONException e) {
                    // A JSON failure only prints the trace. The switch keeps its new state, but
                    // params and the parent are not updated past the failing call.
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the yes listener with the token "0". Checking this switch writes "0" and
        // unchecks yes, whose listener then leaves "0" in place.
        this.noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String actionableValue = "";
                    if (HelperFunction.hasJSON(params, REQ_PARAM_LEAD_LISTING.interested_in_competition.name())) {
                        actionableValue = params.getString(REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                    }

                    if (isChecked) {
                        params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), "0");
                        yesSwitchCompat.setChecked(false);

                        Fragment parentFragment = getParentFragment();
                        if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition);
                        }
                    } else {
                        // Removes every "0" character. For example, "0" becomes "" and the key is
                        // then removed, so the search carries no interested_in_competition value.
                        actionableValue = actionableValue.replace("0", "");
                        params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), actionableValue);
                        if (HelperFunction.checkStringEmpty(actionableValue)) {
                            params.put(REQ_PARAM_LEAD_LISTING.interested_in_competition.name(), actionableValue);
                        } else {
                            params.remove(REQ_PARAM_LEAD_LISTING.interested_in_competition.name());
                        }

                        Fragment parentFragment = getParentFragment();
                        if (null != parentFragment && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_interested_in_competition, -1);
                        }
                    }

                    SearchFilterDetailFragment parentFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (null != parentFragment) {
                        parentFragment.setParam(params);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Binds the two switches from the inflated layout. The restore block and both listeners in
     * onCreateView depend on these fields being set first.
     */
    private void initView(final View rootView) {
        this.yesSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.yesSwitchCompat);
        this.noSwitchCompat = (SwitchCompat) rootView.findViewById(R.id.noSwitchCompat);

    }

    /**
     * Forwards the uri to mListener and does nothing while mListener is null.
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
        // Clears the listener on detach so that a later onButtonPressed call forwards nothing.
        mListener = null;
    }

    /**
     * Callback for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
