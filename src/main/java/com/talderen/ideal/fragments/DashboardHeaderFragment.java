package com.talderen.ideal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DashboardHeaderGridAdapter;

/**
 * One page of the dashboard's header pager: the grid of lead list buttons (hot, warm, cold,
 * bookings, deliveries and so on), each opening its lead listing.
 */
public class DashboardHeaderFragment extends Fragment {
    private static final int COLUMNS = 4;

    public DashboardHeaderFragment() {
        // Required empty public constructor
    }

    /**
     * The pager has a single page, so every position shows the same grid.
     */
    public static DashboardHeaderFragment newInstance(int position) {
        return new DashboardHeaderFragment();
    }

    public static String getTitle(Context ctxt, int position) {
        return ctxt.getString(R.string.lead_status);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_header, container, false);
        RecyclerView headerRecyclerView = (RecyclerView) view.findViewById(R.id.headerRecyclerView);
        headerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        // The adapter's buttons load lead lists through MainActivity, so it gets the activity.
        headerRecyclerView.setAdapter(new DashboardHeaderGridAdapter(getActivity()));
        return view;
    }
}
