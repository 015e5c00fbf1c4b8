/*
 * Shows three channel buttons and, on a tap, replaces itself in MainActivity with a
 * SelectDocumentFragment. That fragment is built from the two strings this one was created with,
 * plus the tapped channel's label. The arguments are read once in onCreate. The selected leads and
 * the boolean flag are forwarded only when the lead list argument was present, and only the
 * four-argument factory supplies it.
 */
package com.talderen.ideal.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.model.LeadListingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick how documents are sent: email, SMS or WhatsApp. The chosen channel's label
 * is handed to SelectDocumentFragment, which compares it with the same string resources. With
 * selected leads (from the lead list) they go along so the documents are sent to those leads.
 */
public class SendDocumentFragment extends Fragment {
    /**
     * Bundle keys: param1 and param2 hold the forwarded strings, param3 an ArrayList of
     * LeadListingModel and param4 a boolean.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    /**
     * Null when the two-argument factory was used, because getSerializable finds no param3 key.
     * loadSelectDocument uses that null to pick the shorter SelectDocumentFragment factory.
     */
    private ArrayList<LeadListingModel> leadListingSelected;
    /**
     * False unless the four-argument factory set it, since getBoolean returns false for a missing
     * key.
     */
    private boolean mParam4;

    public SendDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Leaves param3 and param4 unset, so leadListingSelected stays null and mParam4 false.
     */
    public static SendDocumentFragment newInstance(String param1, String param2) {
        SendDocumentFragment fragment = new SendDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static SendDocumentFragment newInstance(String param1, String param2, List<LeadListingModel> leadListingModels, boolean param4) {
        SendDocumentFragment fragment = new SendDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and a
        // plain List need not be one. A null list throws NullPointerException in the ArrayList
        // constructor.
        args.putSerializable(ARG_PARAM3, new ArrayList<>(leadListingModels));
        args.putBoolean(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Unchecked cast of what the four-argument factory stored; null when no param3 key
            // exists.
            leadListingSelected = (ArrayList<LeadListingModel>) getArguments().getSerializable(ARG_PARAM3);
            mParam4 = getArguments().getBoolean(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_send_document, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        rootView.findViewById(R.id.emailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read from the string resources at click time, so the receiver can
                // compare it against the same resources.
                loadSelectDocument(getString(R.string.email));
            }
        });
        rootView.findViewById(R.id.smsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectDocument(getString(R.string.sms));
            }
        });
        rootView.findViewById(R.id.whatsappButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectDocument(getString(R.string.whatsapp));
            }
        });
        return rootView;
    }

    /**
     * docType is the channel label. The lead list and flag go along only when a lead list exists;
     * otherwise only the two strings and the label are passed.
     */
    private void loadSelectDocument(String docType) {
        SelectDocumentFragment fragment;
        if (leadListingSelected != null) {
            fragment = SelectDocumentFragment.newInstance(mParam1, mParam2, docType, leadListingSelected, mParam4);
        } else {
            fragment = SelectDocumentFragment.newInstance(mParam1, mParam2, docType);
        }
        ((MainActivity) getActivity()).loadChildFragment(fragment, null, SelectDocumentFragment.class.getName());
    }
}
