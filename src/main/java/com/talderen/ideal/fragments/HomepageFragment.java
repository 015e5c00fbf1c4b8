package com.talderen.ideal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.ideal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen. It holds the two child fragments, the dashboard (work counters, tiles, search,
 * EMI, brochures) and the dashboard report tiles, as tabs over a ViewPager.
 */
public class HomepageFragment extends Fragment {

    public HomepageFragment() {
        // Required empty public constructor
    }

    public static HomepageFragment newInstance(Context context) {
        return new HomepageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // The dashboard child puts its menu (with the notification badge) on the toolbar. Saying
        // this fragment has a menu too makes replacing the home screen rebuild the toolbar's menu,
        // so the next screen shows the activity's own badge, which it keeps up to date.
        setHasOptionsMenu(true);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The children are nested, so they are managed by this fragment's child manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(DashBoardFragment.newInstance(getActivity()), getString(R.string.tab_dashboard));
        adapter.addFragment(DashBoardReportFragment.newInstance("", ""), getString(R.string.tab_reports));
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
