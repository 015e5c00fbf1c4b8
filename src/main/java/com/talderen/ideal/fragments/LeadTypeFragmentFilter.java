/*
 * Shows lead-status switches inside a SearchFilterDetailFragment parent and keeps the lead_status
 * entry of a JSON filter object in step with them. The JSON factory stores the current filter as a
 * string in the arguments, and onCreate copies it out. onCreateView then parses it into params,
 * turns on the switches whose tokens appear in lead_status, and reports how many are on to the
 * parent. Only after that are the listeners attached. Each listener prepends or strips its own
 * comma-terminated tokens in the shared params object, updates the parent's count and hands the
 * whole object back through setParam.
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
 * A simple {@link Fragment} subclass that lets the user filter leads by status.
 * Use the {@link LeadTypeFragmentFilter#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LeadTypeFragmentFilter extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Argument key filled by the two-string factory; it is read in onCreate into mParam2.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Argument key for the JSON text of the current filter; it is the only argument that drives
     * which switches start out checked.
     */
    private static final String ARG_PARAM3 = "param3";

    /**
     * Copied from the arguments in onCreate and stays null when the key is absent; no other shown
     * code reads it.
     */
    private String mParam1;
    private String mParam2;
    /**
     * JSON text of the filter at creation time. Listeners never write it back, so a re-created
     * view restores the switches from this original text, not from later toggles.
     */
    private String mParam3;
    /**
     * Count of switches turned on during restore. It is incremented only when the parent is a
     * SearchFilterDetailFragment, so with any other parent it stays 0 and no count is reported.
     */
    private int counter = 0;

    /**
     * Stands for two tokens at once, epr and registered: either one checks it on restore, and
     * toggling it adds or strips both.
     */
    private SwitchCompat activeSwitchCompat;
    private SwitchCompat bookedSwitchCompat;
    private SwitchCompat deliveredSwitchCompat;
    /**
     * Maps to the tokens lost and LOST; it writes the lower-case form when checked.
     */
    private SwitchCompat lostSwitchCompat;
    private SwitchCompat closedSwitchCompat;
    /**
     * Maps to bpr/BPR; it writes the upper-case form BPR when checked but strips either case when
     * unchecked.
     */
    private SwitchCompat bprSwitchCompat;
    private SwitchCompat dprSwitchCompat;
    /**
     * Maps to INACTIVE/inactive; like the two fields below it, it writes the upper-case token when
     * checked.
     */
    private SwitchCompat inactiveBooingSwitchCompat;
    private SwitchCompat cancelBooingSwitchCompat;
    private SwitchCompat cpaBooingSwitchCompat;


    /**
     * Token list built once during restore from the incoming lead_status, used only to decide
     * which switches start checked; listeners work on the string in params instead.
     */
    private List<String> selectedLeadTypes;
    /**
     * The filter object shared by all listeners; every toggle edits this same instance, and it is
     * the object passed to the parent's setParam.
     */
    private JSONObject params;
    /**
     * Forwarded to by onButtonPressed when non-null and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Android re-creates fragments through this no-argument constructor, which is why the
     * factories pass their data in an arguments Bundle rather than through constructor parameters.
     */
    public LeadTypeFragmentFilter() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LeadTypeFragmentFilter.
     */
    public static LeadTypeFragmentFilter newInstance(String param1, String param2) {
        // This form stores only the two plain strings and no ARG_PARAM3, so onCreateView skips the
        // restore step and starts with every switch off.
        LeadTypeFragmentFilter fragment = new LeadTypeFragmentFilter();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided filter parameters.
     *
     * @param jsonObject Current filter parameters.
     * @return A new instance of fragment LeadTypeFragmentFilter.
     */
    public static LeadTypeFragmentFilter newInstance(JSONObject jsonObject) {
        // jsonObject must not be null, since toString is called on it. Storing its text rather
        // than the object keeps the arguments Bundle made of plain strings.
        LeadTypeFragmentFilter fragment = new LeadTypeFragmentFilter();
        Bundle args = new Bundle();
        // The filter travels as text and is parsed again in onCreateView, so the fragment edits
        // its own JSONObject, not the caller's instance.
        args.putString(ARG_PARAM3, jsonObject.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built through the bare constructor; then all
        // three params stay null. Keys missing from a present Bundle also read as null.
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
        View view = inflater.inflate(R.layout.fragment_lead_type_fragment_filter, container, false);
        // Resets the parent's lead-status count to 0 before restoring, so the later setCountFilter
        // call with the restored total starts from zero instead of adding to an old value.
        Fragment fragment = getParentFragment();
        if(fragment != null) {
            if (fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_lead_status, 0);
            }
        }
        // Must run before the restore below and before the listeners are attached, because both
        // use the switch fields this fills in.
        initView(view);
        // The field outlives a single view, so it is zeroed here; otherwise a second onCreateView
        // on the same fragment would add its restored count to the previous one.
        counter = 0;

        // The restore runs only when the stored filter text passes this check; a filter without
        // lead_status leaves every switch off, but params is still parsed for the listeners.
        if(HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // A fresh object on every view creation; the listeners later mutate and forward
                // this instance.
                params = new JSONObject(mParam3);
                // lead_status is read as a string even if the JSON stores another type; a parse
                // problem lands in the catch below.
                if(HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name())){
                    String lead_status = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                    if(HelperFunction.checkStringEmpty(lead_status)){
                        // A value without a trailing comma, as a lead-status bucket gives, gets one,
                        // so that unchecking its last token removes it too.
                        if(!lead_status.endsWith(","))
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), lead_status + ",");
                        // Splits the local value, which may lack the trailing comma that params
                        // now has. String.split drops trailing empty pieces, so "booked,lost" and
                        // "booked,lost," both give the two tokens booked and lost.
                        selectedLeadTypes = new LinkedList<String>(Arrays.asList(lead_status.split(",")));

                        // drop duplicates while keeping the order
                        Set<String> set = new LinkedHashSet<>();
                        // A LinkedHashSet keeps the first occurrence of each token in its original
                        // position, so "lost,booked,lost" becomes lost, booked.
                        set.addAll(selectedLeadTypes);
                        selectedLeadTypes.clear();
                        selectedLeadTypes.addAll(set);

                        // Matching is exact per token and only in all-lower or all-upper case, so
                        // a token such as Booked turns nothing on. Both tokens map to one switch
                        // and add at most 1 to the counter: "epr,registered,booked" gives counter
                        // 2.
                        if(selectedLeadTypes.contains("epr") || selectedLeadTypes.contains("registered") ||
                                selectedLeadTypes.contains("EPR") || selectedLeadTypes.contains("REGISTERED")){
                            // setChecked here does not reach the listeners, because they are
                            // attached only after this block; if they were attached first, each
                            // restored switch would prepend its tokens again and bump the parent's
                            // count.
                            activeSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        // Same pattern for each remaining switch: one token pair, lower and upper
                        // case, sets one switch and adds 1 to counter when the parent is a
                        // SearchFilterDetailFragment.
                        if(selectedLeadTypes.contains("booked") || selectedLeadTypes.contains("BOOKED")){
                            bookedSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("delivered") || selectedLeadTypes.contains("DELIVERED")){
                            deliveredSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("lost") || selectedLeadTypes.contains("LOST")){
                            lostSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("closed") || selectedLeadTypes.contains("CLOSED")){
                            closedSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        // bpr is matched in either case on restore, while the bpr listener below
                        // writes BPR, so a restored lower-case token and a newly added upper-case
                        // one are both recognised.
                        if(selectedLeadTypes.contains("bpr") || selectedLeadTypes.contains("BPR")){
                            bprSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("dpr") || selectedLeadTypes.contains("DPR")){
                            dprSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }


                        // The last three statuses are checked with the upper-case form first; the
                        // order of the two contains calls does not change the result.
                        if(selectedLeadTypes.contains("INACTIVE") || selectedLeadTypes.contains("inactive")){
                            inactiveBooingSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("CANCELLED") || selectedLeadTypes.contains("cancelled")){
                            cancelBooingSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }

                        if(selectedLeadTypes.contains("CPA") || selectedLeadTypes.contains("cpa")){
                            cpaBooingSwitchCompat.setChecked(true);
                            Fragment fragmentChild = getParentFragment();
                            if(fragmentChild != null) {
                                if (fragmentChild instanceof SearchFilterDetailFragment) {
                                    counter++;
                                }
                            }
                        }


                    }
                    // This sits outside the non-empty check, so it also runs when lead_status was
                    // empty; counter is then 0 and the parent keeps the 0 set at the start. For
                    // "booked,lost," the parent receives 2.
                    if(counter > 0) {
                        fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status, counter);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A parse or read failure stops the restore at that point and is only logged. The
                // listeners below are still attached because they sit outside this try.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }

        // Runs on every view creation, whether or not a filter was restored.
        HelperFunction.hideKeyboard(getActivity());

        // Every listener follows one pattern. It reads the current lead_status fresh from params,
        // so it sees the edits of the others. When checked, it prepends its comma-terminated
        // tokens. When unchecked, it strips them, drops the key if nothing is left, and adjusts
        // the parent's count. It then passes params to the parent.
        activeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    // An absent key reads as the empty string, so checking a switch on an empty
                    // filter yields only its own tokens, for example "epr,registered,".
                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        // Prepending keeps the rule that every token ends with a comma. For
                        // example, value "booked," becomes "epr,registered,booked,". A token
                        // already present is not checked for and can appear twice.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "epr,registered,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // Each of epr and registered is stripped on its own, in all-lower or
                        // all-upper case, with each token followed by its comma. This covers the
                        // form the checked branch writes.
                        value = value
                                .replace("epr,","")
                                .replace("registered,","")
                                .replace("EPR,","")
                                .replace("REGISTERED,","");
                        // Overwritten or removed by the branch just below, which decides whether
                        // the stripped value stays.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        // If the stripped value passes the check it is kept. Otherwise the key is
                        // removed, so the next handler reads it as absent and starts from the
                        // empty string. For example, "epr,registered," loses both tokens and the
                        // key disappears.
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    // Runs for both branches, so the parent always receives the edited object
                    // after a toggle. A null parent skips the call.
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    // A JSONException in either branch skips the setParam call for this toggle,
                    // while params may already hold the partial edit.
                    e.printStackTrace();
                }
            }
        });

        // Toggles the single booked token. For example, "booked,lost," unchecked becomes "lost,",
        // and checked again it becomes "booked,lost,".
        bookedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "booked,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // replace removes every occurrence, so a duplicated "booked,booked," is
                        // fully cleared. Only the all-lower and all-upper spellings, each followed
                        // by a comma, are matched.
                        value = value
                                .replace("booked,","")
                                .replace("BOOKED,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles delivered in the same way. It writes the lower-case form and strips either case.
        deliveredSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "delivered,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // Because each token is removed together with its comma, the rest of the
                        // value keeps its trailing-comma form. For example, "delivered,closed,"
                        // becomes "closed,".
                        value = value
                                .replace("delivered,","")
                                .replace("DELIVERED,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles lost. The prepended form is lower case, matching what the restore step accepts.
        lostSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "lost,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // For example, "lost,BPR," becomes "BPR,"; a non-empty result keeps the
                        // key in params.
                        value = value
                                .replace("lost,","")
                                .replace("LOST,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles closed with the same prepend and strip steps as booked.
        closedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "closed,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // When closed was the only token, "closed," becomes empty and the key is
                        // removed below.
                        value = value
                                .replace("closed,","")
                                .replace("CLOSED,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // This listener writes the upper-case BPR when checked, unlike the lower-case booked,
        // delivered, lost and closed listeners.
        bprSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "BPR,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // Both spellings are stripped, so a lower-case bpr that came in from the
                        // restored filter is removed as well. For example, "bpr,lost," becomes
                        // "lost,".
                        value = value
                                .replace("bpr,","")
                                .replace("BPR,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



        // Toggles DPR. It writes the upper-case form and strips either case, like the bpr
        // listener.
        dprSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "DPR,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // The text "epr," from the active switch is a different string, so
                        // stripping dpr leaves it in place. For example, "DPR,epr,registered,"
                        // becomes "epr,registered,".
                        value = value
                                .replace("dpr,","")
                                .replace("DPR,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles INACTIVE and writes the upper-case form, the spelling the restore step checks
        // first.
        inactiveBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "INACTIVE,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // For example, "INACTIVE,CANCELLED," becomes "CANCELLED,".
                        value = value
                                .replace("INACTIVE,","")
                                .replace("inactive,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles CANCELLED with the same upper-case prepend and two-case strip.
        cancelBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "CANCELLED,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // A mixed-case spelling such as Cancelled is matched by neither replace
                        // and stays in the value.
                        value = value
                                .replace("CANCELLED,","")
                                .replace("cancelled,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles CPA. It is the last listener attached, after which the view is returned with all
        // switches wired.
        cpaBooingSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {

                    String value = HelperFunction.hasJSON(params,WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) ?
                            params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name()) : "";
                    if(b){
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), "CPA,"+value);
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status);
                            }
                        }
                    }else{
                        // For example, "CPA," alone becomes empty, so the lead_status key is
                        // removed before params goes to the parent.
                        value = value
                                .replace("CPA,","")
                                .replace("cpa,","");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        if(HelperFunction.checkStringEmpty(value)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name(), value);
                        }else{
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.lead_status.name());
                        }
                        Fragment fragment = getParentFragment();
                        if(fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_lead_status,-1);
                            }
                        }
                    }
                    SearchFilterDetailFragment fragment = (SearchFilterDetailFragment)getParentFragment();
                    if(fragment != null)
                        fragment.setParam(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Binds the ten switch fields to the inflated layout. onCreateView relies on this having run
     * before it restores or attaches listeners.
     */
    private void initView(View view) {
        activeSwitchCompat = (SwitchCompat) view.findViewById(R.id.activeSwitchCompat);
        bookedSwitchCompat = (SwitchCompat)view.findViewById(R.id.bookedSwitchCompat);
        deliveredSwitchCompat = (SwitchCompat)view.findViewById(R.id.deliveredSwitchCompat);
        lostSwitchCompat = (SwitchCompat)view.findViewById(R.id.lostSwitchCompat);
        closedSwitchCompat = (SwitchCompat)view.findViewById(R.id.closedSwitchCompat);
        bprSwitchCompat = (SwitchCompat)view.findViewById(R.id.bprSwitchCompat);
        dprSwitchCompat = (SwitchCompat)view.findViewById(R.id.dprSwitchCompat);
        inactiveBooingSwitchCompat = (SwitchCompat)view.findViewById(R.id.inactiveBooingSwitchCompat);
        cancelBooingSwitchCompat = (SwitchCompat)view.findViewById(R.id.cancelBooingSwitchCompat);
        cpaBooingSwitchCompat = (SwitchCompat)view.findViewById(R.id.cpaBooingSwitchCompat);

    }

    /**
     * Does nothing unless a listener is set; after onDetach it is always a no-op.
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
        // Dropping the listener on detach keeps the fragment from holding a reference to its old
        // host.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for passing interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
