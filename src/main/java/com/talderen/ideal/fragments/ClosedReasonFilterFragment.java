/*
 * Renders a set of on/off switches for lead closing reasons and keeps them in step with a JSON
 * filter object that a parent SearchFilterDetailFragment owns. The object arrives as a string
 * argument, is parsed in onCreateView, and its comma-separated closed_reason value turns the
 * matching switches on and sets the parent's count. Each toggle listener then edits that same
 * closed_reason string in the shared params object, adjusts the parent's count, and hands params
 * back through setParam. The views must be bound by initView before the restore runs, and the
 * listeners are attached only after it, so restoring the switches does not fire them.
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
 * Child filter page hosted inside SearchFilterDetailFragment: most of its work talks to the parent
 * fragment, and with any other parent the count calls are skipped.
 */
public class ClosedReasonFilterFragment extends Fragment {
    /**
     * Bundle keys; only ARG_PARAM3 carries data that onCreateView acts on, the other two are just
     * copied into fields in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    /**
     * JSON text of the whole filter object, produced by params.toString() in
     * newInstance(JSONObject) and parsed back in onCreateView.
     */
    private String mParam3;

    private OnFragmentInteractionListener mListener;

    /**
     * Reasons parsed from the incoming closed_reason value, with duplicates removed and first-seen
     * order kept; used only to decide which switches start checked.
     */
    private List<String> selectedClosedReasons;

    /**
     * One switch per closing reason, bound by initView; their checked state mirrors which reason
     * labels appear in the closed_reason string.
     */
    private SwitchCompat customerPostponedSwitchCompat, poorCustomerResponseSwitchCompat,
            alreadyDeliveredSwitchCompat, alreadyBookedSwitchCompat, duplicateEntrySwitchCompat,
            wrongNumberSwitchCompat, unableSpeakCustomerSwitchCompat, purchasedSecondhandCarSwitchCompat;

    /**
     * Filter object shared by every listener: each toggle reads closed_reason from it, writes the
     * new value back and passes the same object to the parent's setParam.
     */
    private JSONObject params;
    /**
     * Number of reasons found checked during restore; it is a field, so it keeps its value between
     * calls rather than starting from zero inside onCreateView.
     */
    private int counter = 0;

    public ClosedReasonFilterFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under param1 and param2 only, so mParam3 stays null and onCreateView
     * starts from an empty params object.
     */
    public static ClosedReasonFilterFragment newInstance(String param1, String param2) {
        ClosedReasonFilterFragment fragment = new ClosedReasonFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundles hold strings rather than JSONObject, so the filter is serialized here and parsed
     * again in onCreateView; a null params fails at toString().
     */
    public static ClosedReasonFilterFragment newInstance(JSONObject params) {
        ClosedReasonFilterFragment fragment = new ClosedReasonFilterFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_closed_reason_filter, container, false);
        // Must run before the restore below, which calls setChecked on these switch fields.
        initView(view);

        // Sets the parent's closed-reason counter to 0 before any restored switch is counted, so
        // the later setCountFilter call with counter starts from a known value.
        Fragment fragment = this.getParentFragment();
        if (fragment != null) {
            if (fragment instanceof SearchFilterDetailFragment) {
                ((SearchFilterDetailFragment) fragment).setCountFilterInitalization(R.string.filter_closed_reason, 0);
            }
        }


        HelperFunction.hideKeyboard(this.getActivity());

        // Restore path runs only when HelperFunction.checkStringEmpty accepts mParam3; otherwise
        // the else branch supplies an empty params object for the listeners.
        if (HelperFunction.checkStringEmpty(mParam3)) {
            try {
                // A malformed string throws JSONException here and skips the whole restore,
                // landing in the catch block below.
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                    String closedReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    if (HelperFunction.checkStringEmpty(closedReasons)) {
                        // Splits the stored list into a mutable list, e.g. "A,B,A," gives [A, B,
                        // A]; String.split drops the trailing empty piece left by the final comma.
                        selectedClosedReasons = new LinkedList<>(Arrays.asList(closedReasons.split(",")));
                        // Drop duplicate reasons while keeping their order
                        Set<String> newClosedReasons = new LinkedHashSet<>();
                        // Continuing the example, the LinkedHashSet keeps [A, B] in first-seen
                        // order, and the list is then refilled from it.
                        newClosedReasons.addAll(selectedClosedReasons);
                        selectedClosedReasons.clear();
                        selectedClosedReasons.addAll(newClosedReasons);
                        // Each check compares the whole label from the string resource, so only
                        // exact matches turn a switch on; the listeners are not attached yet, so
                        // setChecked here does not rewrite params or change the parent's count.
                        if(selectedClosedReasons.contains(getString(R.string.customer_postponed_indefinitely))){
                            this.customerPostponedSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    // Counts one per restored reason, and only when the parent is
                                    // a SearchFilterDetailFragment, so the total matches what the
                                    // parent will be told.
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.poor_customer_response))){
                            this.poorCustomerResponseSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.already_delivered))){
                            this.alreadyDeliveredSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.already_booked))){
                            this.alreadyBookedSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.duplicate_entry))){
                            this.duplicateEntrySwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.unable_to_speak_to_Customer))){
                            this.unableSpeakCustomerSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        if(selectedClosedReasons.contains(getString(R.string.wrong_number))){
                            this.wrongNumberSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }
                        // Last of the eight reason checks; with the example [A, B] and both
                        // matching labels, counter ends at 2.
                        if(selectedClosedReasons.contains(getString(R.string.purchase_second_hand_car))){
                            this.purchasedSecondhandCarSwitchCompat.setChecked(true);
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    counter += 1;
                                }
                            }
                        }

                        // Reports the restored total in one call; with no matching reasons the
                        // parent keeps the 0 set at the start of onCreateView.
                        if(counter > 0){
                            Fragment fragment1 = this.getParentFragment();
                            if (fragment1 != null) {
                                if (fragment1 instanceof SearchFilterDetailFragment) {
                                    ((SearchFilterDetailFragment) fragment1).setCountFilter(R.string.filter_closed_reason, counter);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are logged and the method carries on to attach the listeners.
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        } else {
            // No incoming filter: start from an empty object so the listeners have something to
            // read and write.
            params = new JSONObject();
        }


        // Toggling this switch prepends or removes its label in params.closed_reason and then
        // pushes params to the parent; the other listeners below follow the same steps with their
        // own label.
        this.customerPostponedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                try {
                    // Defaults to "" so the first switch turned on produces "label," rather than
                    // failing on a missing key.
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        // New labels go at the front with a trailing comma, e.g. existing "B,"
                        // becomes "A,B,", and "" becomes "A,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.customer_postponed_indefinitely) + "," + closeReasons);
                        // Turning a switch on calls the one-argument setCountFilter; turning it
                        // off passes -1 to the two-argument form.
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        // Removes every occurrence of "label,", e.g. "A,B," with A switched off
                        // leaves "B,"; an entry stored without a trailing comma is not matched by
                        // this pattern.
                        String closeReasonLeft = closeReasons.replace(getString(R.string.customer_postponed_indefinitely) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        // When HelperFunction.checkStringEmpty accepts the remainder it is stored,
                        // otherwise the key is removed, so clearing the last reason "A," leaves no
                        // closed_reason entry at all.
                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // Runs for both on and off, so the parent always receives params after a
                    // toggle; with no parent fragment the call is skipped.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    // A JSON failure here leaves params in whatever state the earlier puts
                    // reached, and the parent is not given it.
                    e.printStackTrace();
                }

            }
        });

        // Same add-or-remove flow as the listener above, keyed on the poor customer response
        // label.
        this.poorCustomerResponseSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        // Prepends this label with a trailing comma, so toggling switches on in
                        // the order A then this one yields "thisLabel,A,".
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.poor_customer_response) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        // Removal relies on the comma suffix that the add branch writes.
                        String closeReasonLeft = closeReasons.replace(getString(R.string.poor_customer_response) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // The parent gets the updated params on every toggle, whichever direction it
                    // went.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same add-or-remove flow, keyed on the already delivered label.
        this.alreadyDeliveredSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.already_delivered) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        // Strips "label," wherever it appears in the current string, not just at
                        // the front.
                        String closeReasonLeft = closeReasons.replace(getString(R.string.already_delivered) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // Passes the shared params object to the parent after the edit.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same add-or-remove flow, keyed on the already booked label.
        this.alreadyBookedSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        // Turning the switch on again after it was turned off puts the label back
                        // at the front of the list, so the order reflects the most recent toggles.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.already_booked) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        String closeReasonLeft = closeReasons.replace(getString(R.string.already_booked) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            // The key is dropped rather than left as an empty value when the
                            // remainder does not pass checkStringEmpty.
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // Hands params to the parent after both branches.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same add-or-remove flow, keyed on the duplicate entry label.
        this.duplicateEntrySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.duplicate_entry) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        // Removal uses the same "label," pattern written by the add branch two
                        // lines up.
                        String closeReasonLeft = closeReasons.replace(getString(R.string.duplicate_entry) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // The parent gets params after the edit.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Same add-or-remove flow, keyed on the wrong number label.
        this.wrongNumberSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        // Prepends "label," to whatever closed_reason currently holds, or to ""
                        // when the key is absent.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.wrong_number) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        String closeReasonLeft = closeReasons.replace(getString(R.string.wrong_number) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        // Turning the switch off passes -1 to the parent's two-argument
                        // setCountFilter.
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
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

        // Same add-or-remove flow, keyed on the unable to speak to customer label.
        this.unableSpeakCustomerSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    String closeReasons = "";
                    if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name())) {
                        closeReasons = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                    }

                    if (b) {
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), getString(R.string.unable_to_speak_to_Customer) + "," + closeReasons);
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason);
                            }
                        }
                    } else {
                        // A string of "A,label," with this switch turned off leaves "A,".
                        String closeReasonLeft = closeReasons.replace(getString(R.string.unable_to_speak_to_Customer) + ",", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);

                        if (HelperFunction.checkStringEmpty(closeReasonLeft)) {
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name(), closeReasonLeft);
                        } else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.closed_reason.name());
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment != null) {
                            if (fragment instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) fragment).setCountFilter(R.string.filter_closed_reason, -1);
                            }
                        }
                    }

                    // Final step of every toggle: the parent receives the shared params object.
                    SearchFilterDetailFragment searchFilterDetailFragment = (SearchFilterDetailFragment) getParentFragment();
                    if (searchFilterDetailFragment != null) {
                        searchFilterDetailFragment.setParam(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // The purchased second-hand car switch is restored above but gets no listener in this
        // method.
        return view;
    }

    /**
     * Binds every switch by id from fragment_closed_reason_filter; a missing id leaves the field
     * null and the later setChecked or listener call on it fails.
     */
    private void initView(View view) {

        this.customerPostponedSwitchCompat = (SwitchCompat) view.findViewById(R.id.customerPostponedSwitchCompat);

        this.poorCustomerResponseSwitchCompat = (SwitchCompat) view.findViewById(R.id.poorCustomerResponseSwitchCompat);

        this.alreadyDeliveredSwitchCompat = (SwitchCompat) view.findViewById(R.id.alreadyDeliveredSwitchCompat);

        this.duplicateEntrySwitchCompat = (SwitchCompat) view.findViewById(R.id.duplicateEntrySwitchCompat);
        this.alreadyBookedSwitchCompat = (SwitchCompat) view.findViewById(R.id.alreadyBookedSwitchCompat);
        this.unableSpeakCustomerSwitchCompat = (SwitchCompat) view.findViewById(R.id.unableSpeakCustomerSwitchCompat);
        this.wrongNumberSwitchCompat = (SwitchCompat) view.findViewById(R.id.wrongNumberSwitchCompat);
        this.purchasedSecondhandCarSwitchCompat = (SwitchCompat) view.findViewById(R.id.purchasedSecondhandCarSwitchCompat);
    }

    /**
     * Forwards a Uri to mListener only while one is set.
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
     * Callback through which onButtonPressed reports a Uri to whoever is set as mListener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
