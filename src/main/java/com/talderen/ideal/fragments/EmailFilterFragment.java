/*
 * Maps a pair of mutually exclusive switches onto the searchby and search keys of a JSON filter
 * object shared with the enclosing SearchFilterDetailFragment. onCreateView parses the bundle's
 * JSON string and sets the switches from the stored searchby text before any listener exists, then
 * attaches listeners. Checking yes writes searchby "email" and search "@", and checking no writes
 * empty strings to both. Each switch unchecks the other, which also fires the other's listener.
 * After every change the parent's count is adjusted and the whole object is passed to it with
 * setParam.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailFilterFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    private SwitchCompat yesSwitchCompat,noSwitchCompat;
    private List<String> selectedEmails;
    private JSONObject params;
    private OnFragmentInteractionListener mListener;

    public static EmailFilterFragment newInstance(String param1, String param2) {
        EmailFilterFragment fragment = new EmailFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the whole filter object into the bundle under ARG_PARAM3; toString is called on
     * params, so it must not be null.
     */
    public static EmailFilterFragment newInstance( JSONObject params) {
        EmailFilterFragment fragment = new EmailFilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, params.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public EmailFilterFragment() {
        // Required empty public constructor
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
        View view = inflater.inflate(R.layout.fragment_email_filter, container, false);
        initView(view);
        HelperFunction.hideKeyboard(getActivity());

        // When checkStringEmpty accepts mParam3 it is parsed and used to restore the switches;
        // otherwise an empty object is used and both switches keep their layout state.
        if ( HelperFunction.checkStringEmpty(mParam3)) {
            try {
                params = new JSONObject(mParam3);
                if (HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name())) {
                    String searchByString = params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                    if (HelperFunction.checkStringEmpty(searchByString)) {
                        // Matching is by substring, so searchby "email" checks yes; the "no" test
                        // runs afterwards, so a value containing both substrings ends with no
                        // checked and the count is bumped twice.
                        if (searchByString.contains("email")) {
                            yesSwitchCompat.setChecked(true);
                            noSwitchCompat.setChecked(false);
                            Fragment parentFragment1 = getParentFragment();
                            if (parentFragment1 != null && parentFragment1 instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) parentFragment1).setCountFilter(R.string.filter_email);
                            }
                        }
                        if (searchByString.contains("no")) {
                            noSwitchCompat.setChecked(true);
                            yesSwitchCompat.setChecked(false);
                            Fragment parentFragment1 = getParentFragment();
                            if (parentFragment1 != null && parentFragment1 instanceof SearchFilterDetailFragment) {
                                ((SearchFilterDetailFragment) parentFragment1).setCountFilter(R.string.filter_email);
                            }
                        }
                    } else {
                        // A searchby key whose text checkStringEmpty rejects selects no, which
                        // matches the empty string the no switch writes, so that choice survives a
                        // round trip.
                        noSwitchCompat.setChecked(true);
                        yesSwitchCompat.setChecked(false);
                    }
                }
            } catch (JSONException e) {
                Log.e(LeadSourceFilterFragment.class.getName(), e.getMessage(), e);
            }
        }else{
            params = new JSONObject();
        }
        // Listeners are attached only after the restore above, so the setChecked calls made while
        // restoring do not write to params or the count.
        yesSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try{
                    // Reads the current searchby before anything changes, using an empty string
                    // when the key is absent.
                    String searchByString= HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name()) ?  params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name()):"";
                    if(isChecked){
                        // searchby is written before the no switch is unchecked; the no listener,
                        // fired by that uncheck, then reads "email", leaves it unchanged and keeps
                        // both keys instead of removing them.
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "email");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "@");
                        noSwitchCompat.setChecked(false);
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_email);
                        }

                    }else{
                        // Strips every "email" occurrence; e.g. "email" becomes "", and when
                        // checkStringEmpty rejects the remainder both searchby and search are
                        // removed rather than left empty.
                        String searchByStringTemp= searchByString.replace( "email", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(),searchByStringTemp);

                        if(HelperFunction.checkStringEmpty(searchByStringTemp)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), searchByStringTemp);

                        }else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());

                        }
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter( R.string.filter_email, -1);
                        }
                    }
                    // Runs after either branch so the parent holds the object as just changed.
                    SearchFilterDetailFragment parent=(SearchFilterDetailFragment) getParentFragment();
                    if(parent!=null){
                        parent.setParam(params);
                    }

                } catch (JSONException e) {
                    // A JSON failure skips setParam, so the parent keeps its previous object.
                    e.printStackTrace();
                }
            }
        });

        /**
         * onCheckedChangeListener for the NO switch
          */
        noSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try{
                    String searchByString= HelperFunction.hasJSON(params, WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name()) ?  params.getString(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name()):"";
                    if(isChecked){
                        // Unchecking yes first runs the yes listener: with searchby "email" it
                        // strips it to "", may remove both keys, lowers the count and pushes
                        // params; the two puts below then re-add both keys as empty strings.
                        yesSwitchCompat.setChecked(false);
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.search.name(), "");
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter(R.string.filter_email);
                        }

                    }else{
                        // Replacing the empty string with itself leaves searchby as it was, so
                        // only the emptiness check decides whether the keys stay or both are
                        // removed.
                        String searchByStringTemp= searchByString.replace( "", "");
                        params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(),searchByStringTemp);
                        if(HelperFunction.checkStringEmpty(searchByStringTemp)){
                            params.put(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name(), searchByStringTemp);

                        }else {
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.searchby.name());
                            params.remove(WebConstant.REQ_PARAM_LEAD_LISTING.search.name());

                        }
                        Fragment parentFragment = getParentFragment();
                        if (parentFragment != null && parentFragment instanceof SearchFilterDetailFragment) {
                            ((SearchFilterDetailFragment) parentFragment).setCountFilter( R.string.filter_email, -1 );
                        }
                    }
                    // Pushes the object after either branch, as in the yes listener.
                    SearchFilterDetailFragment parent=(SearchFilterDetailFragment) getParentFragment();
                    if(parent!=null){
                        parent.setParam(params);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
    /**
     * Both switches must be found here before onCreateView restores state or attaches listeners.
     */
    private void initView(View view) {
        yesSwitchCompat = (SwitchCompat) view.findViewById(R.id.yesSwitchCompat);
        noSwitchCompat = (SwitchCompat) view.findViewById(R.id.noSwitchCompat);
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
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
