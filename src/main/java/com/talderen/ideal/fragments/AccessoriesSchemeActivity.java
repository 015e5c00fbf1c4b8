/*
 * Hosts a one-page tabbed screen that shows either the accessories picker or the schemes picker
 * for one vehicle, set up from intent extras. onCreate copies the extras into fields and sets up
 * the toolbar, whose back arrow finishes the activity. It then builds the pager with one fragment
 * and links the tab strip to it. AccessoriesFragment sets this activity's result and finishes it,
 * so the chosen items go back to whatever started the activity.
 */
package com.talderen.ideal.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talderen.ideal.R;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesSchemeActivity extends AppCompatActivity {

    /**
     * Each field stays null when its extra fails HelperFunction.checkStringEmpty, and is passed to
     * the fragment unchanged.
     */
    private String productID,selectedAcc,carName,selectedSchemes,leadID;
    private boolean corporateName_Bonus;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accessories_schemes);

        Intent intent = getIntent();
        boolean is_scheme = false;
        if(intent != null){

            if(HelperFunction.checkStringEmpty(intent.getStringExtra("product_id")))
                productID = intent.getStringExtra("product_id");

            if(HelperFunction.checkStringEmpty(intent.getStringExtra("car_name")))
                carName = intent.getStringExtra("car_name");

            if(HelperFunction.checkStringEmpty(intent.getStringExtra("scheme")))
                selectedSchemes = intent.getStringExtra("scheme");

            if(HelperFunction.checkStringEmpty(intent.getStringExtra("accessories")))
                selectedAcc = intent.getStringExtra("accessories");

            if(HelperFunction.checkStringEmpty(intent.getStringExtra("lead_id")))
                leadID = intent.getStringExtra("lead_id");

            // is_scheme is read only when the lead_id extra passes the check, so without a lead id
            // the accessories page is shown.
            if(HelperFunction.checkStringEmpty(intent.getStringExtra("lead_id")))
                is_scheme = intent.getBooleanExtra("is_scheme",false);

            // This flag is passed only to SchemesFragment.
            corporateName_Bonus = intent.getBooleanExtra("corporatename_bonus",false);

        }

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_registration1));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(android.R.drawable.arrow_up_float);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager gets its adapter before setupWithViewPager below, so the tab strip builds its
        // tab from a page that already exists.
        setupViewPager(viewPager,is_scheme);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.bg_registration1));
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager,boolean is_scheme) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Exactly one fragment is added, so the pager has a single tab whose title comes from
        // string resources.
        if(!is_scheme){
            adapter.addFragment(AccessoriesFragment.newInstance(productID,carName,selectedAcc,leadID), getResources().getString(R.string.accessories));

        }else{
            adapter.addFragment(SchemesFragment.newInstance(productID,carName,selectedSchemes,leadID,corporateName_Bonus), getResources().getString(R.string.schemes));
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps the fragments and titles in two parallel lists indexed by page position. addFragment
     * appends to both, which keeps them aligned, and it must be called before the adapter is set
     * on the pager because getCount reads the list size.
     */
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
