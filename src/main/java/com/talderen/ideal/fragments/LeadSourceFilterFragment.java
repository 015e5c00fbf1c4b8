/*
 * Shows six switches, one per lead source, and keeps a comma-joined lead_source entry in a JSON
 * filter object in step with them. The filter arrives as JSON text in the arguments and is parsed
 * in onCreateView. Any names already in it switch on their matching controls and set the parent's
 * count for this filter in one call. Only after that are the change listeners attached; each one
 * then prepends or strips its own "Name," token, adjusts the parent's count and passes the whole
 * object back through setParam. The parent is reached with getParentFragment, and most calls to it
 * run only when it is a SearchFilterDetailFragment.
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
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadSourceFilterFragment extends Fragment implements WebHandlerListener {

    /**
     * Bundle keys: the first two are filled only by the two-string newInstance, the third only by
     * the JSONObject one.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Copied out of the arguments in onCreate; mParam3 is the filter JSON text that onCreateView
     * parses, while mParam1 and mParam2 are only stored.
     */
    private String mParam1;
    private String mParam2;
    private String mParam3;

    /**
     * Read by onButtonPressed and set to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Found by initView; each switch owns one lead-source name, and its listener edits only that
     * name's token in params.
     */
    private SwitchCompat walkInSwitchCompat;
    private SwitchCompat teleInSwitchCompat;
    private SwitchCompat activitySwitchCompat;
    private SwitchCompat referralSwitchCompat;
    private SwitchCompat pressSwitchCompat;
    private SwitchCompat otherSwitchCompat;

    /**
     * Number of switches turned on from the incoming filter while a SearchFilterDetailFragment is
     * the parent. It is reset at each onCreateView so a rebuilt view does not add to the old
     * total. Example: lead_source "Walk-In,Press" gives 2.
     */
    private int counter = 0;
    /**
     * Names parsed from the incoming lead_source value, in first-seen order with repeats removed;
     * used only to choose which switches start checked.
     */
    private List<String> selectedLeadSources;
    /**
     * The filter object the listeners edit in place and pass to the parent on every change; it is
     * assigned only in onCreateView, when mParam3 passes the string check.
     */
    private JSONObject params;

    /**
     * The framework recreates fragments through this no-argument constructor, so state has to
     * travel in the arguments Bundle rather than in constructor parameters.
     */
    public LeadSourceFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under the first two keys; a fragment built this way has no mParam3,
     * so no switch starts checked and params is not parsed.
     */
    public static LeadSourceFilterFragment newInstance(String param1, String param2) {
        LeadSourceFilterFragment fragment = new LeadSourceFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the filter to text for the Bundle. onCreateView parses that text into a new
     * JSONObject, so later edits go to that new object, not to the one passed in here.
     */
    public static LeadSourceFilterFragment newInstance(final JSONObject param) {
        LeadSourceFilterFragment fragment = new LeadSourceFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three fields stay null, and onCreateView skips the parsing step.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_lead_source_filter, container, false);
        // Must run before anything below, since every switch field is assigned there.
        initView(view);
        counter = 0;

        // Resets the parent's count for this filter to zero before any preset names are counted;
        // R.string.filter_lead_source tells the parent which filter the count belongs to.
        Fragment tabFrag = getParentFragment();
        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
            ((SearchFilterDetailFragment) tabFrag).setCountFilterInitalization(R.string.filter_lead_source, 0);
        }

        // Everything from here to the catch runs only when the arguments carried filter text;
        // otherwise no switch is pre-checked.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                // Without a lead_source key nothing is pre-checked, and the count set above stays
                // at zero.
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                    final String selectedLeadSourceStr = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    if (HelperFunction.checkStringEmpty(selectedLeadSourceStr)) {
                        // A value without a trailing comma, as a lead-source bucket gives, gets one,
                        // so that unchecking its last name removes it too.
                        if (!selectedLeadSourceStr.endsWith(","))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), selectedLeadSourceStr + ",");
                        // Splits the local string, which never holds the comma added above to
                        // params. split drops trailing empty pieces, so "Walk-In,Press," and
                        // "Walk-In,Press" both yield [Walk-In, Press].
                        selectedLeadSources = new LinkedList<>(Arrays.asList(selectedLeadSourceStr.split(",")));

                        //remove Duplicates
                        Set<String> setItems = new LinkedHashSet<>();
                        // LinkedHashSet keeps first-seen order while dropping repeats, so [Press,
                        // Walk-In, Press] becomes [Press, Walk-In]. The JSON value itself keeps
                        // the repeats, but String.replace in the listeners removes every copy of a
                        // token at once.
                        setItems.addAll(selectedLeadSources);
                        selectedLeadSources.clear();
                        selectedLeadSources.addAll(setItems);

                        // These setChecked calls run before any listener is attached further down.
                        // They therefore do not fire onCheckedChanged, prepend a second copy of
                        // the name to params or bump the parent's count. Matches are exact list
                        // entries, so a name with spaces around it, such as " Press", is not
                        // recognized.
                        if (selectedLeadSources.contains("Walk-In")) {
                            walkInSwitchCompat.setChecked(true);

                            // Each match adds one to counter only when the parent is a
                            // SearchFilterDetailFragment, so the total sent below counts
                            // pre-checked switches under that parent.
                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadSources.contains("Tele-In")) {
                            teleInSwitchCompat.setChecked(true);

                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadSources.contains("Activity")) {
                            activitySwitchCompat.setChecked(true);

                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadSources.contains("Referral")) {
                            referralSwitchCompat.setChecked(true);

                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadSources.contains("Press")) {
                            pressSwitchCompat.setChecked(true);

                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                        if (selectedLeadSources.contains("Others")) {
                            otherSwitchCompat.setChecked(true);

                            Fragment tabFrag1 = getParentFragment();
                            if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                                counter++;
                            }
                        }
                    }
                    // Sends the number of pre-checked switches in a single call; with none, the
                    // zero set earlier stands. Example: "Walk-In,Referral,Others," gives counter
                    // 3.
                    if (counter > 0) {
                        Fragment tabFrag1 = getParentFragment();
                        if (tabFrag1 != null && tabFrag1 instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag1).setCountFilter(R.string.filter_lead_source, counter);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed filter string ends the preset step here. Switches already checked
                // stay checked, and the listeners below are still attached.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }
        // Attached only now, so the preset setChecked calls above never reach it. Each of the six
        // listeners follows these same steps with its own name.
        walkInSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Empty when the key is missing, so checking the first switch writes just
                    // "Walk-In,".
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }

                    if (isChecked) {
                        // New names go in front, each with the trailing comma that the remove
                        // branch relies on. Example: "Press," becomes "Walk-In,Press,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Walk-In" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Example: "Walk-In,Press," becomes "Press,"; from "Walk-In," alone the
                        // result is the empty string.
                        String paramStr = lead_source.replace("Walk-In" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        // When the remainder fails HelperFunction.checkStringEmpty, the key is
                        // removed altogether instead of keeping the value written just above.
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        // Every uncheck passes -1 for this filter, while a check makes the
                        // one-argument setCountFilter call above.
                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
                        }
                    }

                    // Hands over the same params object after every toggle, on or off, so each
                    // change sends the current lead_source text.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    // A JSON error leaves params as the last successful put left it and skips
                    // setParam for this toggle.
                    e.printStackTrace();
                }
            }
        });

        // Same steps as the Walk-In listener with the token "Tele-In,": checking it when
        // "Walk-In," is stored gives "Tele-In,Walk-In,".
        teleInSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Tele-In" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Unchecking from "Tele-In,Walk-In," leaves "Walk-In,".
                        String paramStr = lead_source.replace("Tele-In" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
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

        // Same steps with the token "Activity,": checking it when "Press," is stored gives
        // "Activity,Press,".
        activitySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Activity" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Unchecking from "Activity,Press," leaves "Press,".
                        String paramStr = lead_source.replace("Activity" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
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

        // Same steps with the token "Referral,", which matches the exact name the preset step
        // looks for.
        referralSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }

                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Referral" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Unchecking from "Referral,Walk-In," leaves "Walk-In,".
                        String paramStr = lead_source.replace("Referral" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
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

        // Same steps with the token "Press,".
        pressSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Press" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Unchecking from "Walk-In,Press," leaves "Walk-In,".
                        String paramStr = lead_source.replace("Press" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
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

        // Same steps with the token "Others,", plural like the name the preset step matches, so a
        // value written here re-checks this switch when it is loaded again.
        otherSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    String lead_source = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name())) {
                        lead_source = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                    }
                    if (isChecked) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), "Others" + "," + lead_source);

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source);
                        }
                    } else {
                        // Unchecking from "Others," alone leaves the empty string.
                        String paramStr = lead_source.replace("Others" + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        if (HelperFunction.checkStringEmpty(paramStr)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name(), paramStr);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_source.name());
                        }

                        Fragment tabFrag = getParentFragment();
                        if (tabFrag != null && tabFrag instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) tabFrag).setCountFilter(R.string.filter_lead_source, -1);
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

        // Returned only after all six listeners are attached; the initial switch state comes from
        // the arguments, and savedInstanceState is not read.
        return view;
    }

    /**
     * Forwards the uri only while mListener is non-null.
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

    /**
     * Empty, so no web response changes this fragment's switches or params.
     */
    @Override
    public void processResponse(final YCResponse ycResponse) {

    }

    /**
     * Casts each view found by id to SwitchCompat; onCreateView reads and attaches to all six
     * fields only after this has run.
     */
    private void initView(final View view) {
        walkInSwitchCompat = (SwitchCompat) view.findViewById(R.id.walkInSwitchCompat);
        teleInSwitchCompat = (SwitchCompat) view.findViewById(R.id.teleInSwitchCompat);
        activitySwitchCompat = (SwitchCompat) view.findViewById(R.id.activitySwitchCompat);
        referralSwitchCompat = (SwitchCompat) view.findViewById(R.id.referralSwitchCompat);
        pressSwitchCompat = (SwitchCompat) view.findViewById(R.id.pressSwitchCompat);
        otherSwitchCompat = (SwitchCompat) view.findViewById(R.id.otherSwitchCompat);
    }

    /**
     * Callback type for mListener; it receives the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
