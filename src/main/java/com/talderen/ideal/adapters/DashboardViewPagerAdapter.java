/*
 * Supplies the dashboard ViewPager with a single DashboardHeaderFragment page and takes the page
 * title from DashboardHeaderFragment.getTitle, using the Context given to the constructor.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talderen.ideal.fragments.DashboardHeaderFragment;

public class DashboardViewPagerAdapter extends FragmentPagerAdapter {

    Context ctxt = null;

    public DashboardViewPagerAdapter(Context ctxt, FragmentManager mgr) {
        super(mgr);

        this.ctxt = ctxt;
    }

    @Override
    public Fragment getItem(int position) {
        return(DashboardHeaderFragment.newInstance(position));
    }

    /**
     * The count is fixed at one, so getItem and getPageTitle are only asked for position 0.
     */
    @Override
    public int getCount() {
        return(1);
    }

    @Override
    public String getPageTitle(int position) {
        return(DashboardHeaderFragment.getTitle(ctxt, position));
    }
}
