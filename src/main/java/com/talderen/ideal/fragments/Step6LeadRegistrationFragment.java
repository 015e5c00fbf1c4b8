/*
 * Shows the outcome of lead registration. onCreate reads the LeadMasterModel back from the
 * arguments that newInstance put there. onCreateView fills four text views from the model's
 * LeadListingModel and wires the Done button to swap this screen for the dashboard through the
 * host MainActivity. Nothing is written back to the model.
 */
package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.utils.HelperFunction;

/**
 * Last step of the registration header, after the follow-up step (step 5) has registered the
 * lead: it shows the registered lead's customer, car and planned follow-up, and Done returns to
 * the dashboard as step 5 does.
 */
public class Step6LeadRegistrationFragment extends Fragment {
    private LeadMasterModel leadMasterModel;

    public Step6LeadRegistrationFragment() {
        // Required empty public constructor
    }

    public static Step6LeadRegistrationFragment newInstance(LeadMasterModel leadMasterModel) {
        Step6LeadRegistrationFragment fragment = new Step6LeadRegistrationFragment();
        Bundle args = new Bundle();
        // The key "model" must match the one read in onCreate.
        args.putSerializable("model", leadMasterModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The framework keeps fragment arguments when it recreates the fragment, so the model
            // is read back from them here each time rather than living only in the field.
            leadMasterModel = (LeadMasterModel) getArguments().getSerializable("model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step6_lead_registration, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        new HeaderStepsRegistrationUtils(rootView, getActivity(), Step6LeadRegistrationFragment.class.getName(),
                null, null, null);
        // With no model or no listing, all four text views keep the text given in the layout.
        if (leadMasterModel != null && leadMasterModel.getLeadListingModel() != null) {
            LeadListingModel lead = leadMasterModel.getLeadListingModel();
            // Shows "first last" only when the helper accepts the last name, and otherwise the
            // first name alone. For example, first "X" and last "Y" give "X Y".
            setText(rootView, R.id.customerNameTextView, HelperFunction.checkStringEmpty(lead.getLastName())
                    ? lead.getFirstName() + " " + lead.getLastName() : lead.getFirstName());
            setText(rootView, R.id.carNameTextView, lead.getCarName());
            setText(rootView, R.id.followupTypeTextView, lead.getFollowupType());
            setText(rootView, R.id.followupDateTimeTextView, lead.getFollowupDateTime());
        }
        rootView.findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done goes through MainActivity.loadChildFragment and tags the dashboard with its
                // class name, so the host must be a MainActivity for this cast.
                Fragment fragment = DashBoardFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
            }
        });
        return rootView;
    }

    private void setText(View rootView, int textViewId, String value) {
        // A value the helper rejects leaves the view's existing text in place. An accepted one is
        // shown trimmed, so " Red " shows as "Red".
        if (HelperFunction.checkStringEmpty(value)) {
            ((TextView) rootView.findViewById(textViewId)).setText(value.trim());
        }
    }
}
