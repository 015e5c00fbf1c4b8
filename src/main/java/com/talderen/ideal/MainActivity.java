/*
 * Hosts the app's main screen: a navigation drawer, a toolbar with a notification badge, and a
 * content frame where each screen is swapped in as a fragment. On creation it fills the drawer
 * header from the stored user profile and chooses between the standard menu and an organisation
 * tree, based on user type and owner flag. It then shows any cached owner tree and requests a
 * fresh one; processResponse caches the reply and rebuilds the tree and outlet lists. Every screen
 * change goes through loadChildFragment, which tags each back-stack entry with the fragment's
 * class name, and onBackPressed reads that tag to decide how many entries to pop. Picking a tree
 * node or an outlet stores the choice in the shared SalesDocketUserSpace singleton and restarts
 * this activity so the new selection takes effect.
 */
package com.talderen.ideal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.adapters.MenuNodeTreeAdapter;
import com.talderen.ideal.adapters.OutletListAdapters;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.fragments.BookingCancellationFragment;
import com.talderen.ideal.fragments.ClosedLeadFragment;
import com.talderen.ideal.fragments.CreateLeadUserFragment;
import com.talderen.ideal.fragments.CreateLeadUserFragment2;
import com.talderen.ideal.fragments.DashBoardFragment;
import com.talderen.ideal.fragments.DashBoardReportFragment;
import com.talderen.ideal.fragments.DashboardDetailFragment;
import com.talderen.ideal.fragments.EmiFragment;
import com.talderen.ideal.fragments.FollowupReportChartFragment;
import com.talderen.ideal.fragments.HomepageFragment;
import com.talderen.ideal.fragments.InactiveBookingFragment;
import com.talderen.ideal.fragments.LatestFollowupFragment;
import com.talderen.ideal.fragments.LeadListingFragment;
import com.talderen.ideal.fragments.LostLeadFragment;
import com.talderen.ideal.fragments.NotificationFragment;
import com.talderen.ideal.fragments.ProspectSheetFragment;
import com.talderen.ideal.fragments.ReactivateFragment;
import com.talderen.ideal.fragments.RecentFollowUpFragment;
import com.talderen.ideal.fragments.ReportingFollowUpTrackingDetailFragment;
import com.talderen.ideal.fragments.ReportingTrackingDetailFragment;
import com.talderen.ideal.fragments.SMListFragment;
import com.talderen.ideal.fragments.SalesCounsultantFragment;
import com.talderen.ideal.fragments.SearchFilterDetailFragment;
import com.talderen.ideal.fragments.SelectDocumentFragment;
import com.talderen.ideal.fragments.SendDocumentFragment;
import com.talderen.ideal.fragments.Step1LeadBookingFragment;
import com.talderen.ideal.fragments.Step1LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step1LeadRegistrationFragment;
import com.talderen.ideal.fragments.Step2LeadBookingFragment;
import com.talderen.ideal.fragments.Step2LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step2LeadRegistrationFragment;
import com.talderen.ideal.fragments.Step3LeadBookingFragment;
import com.talderen.ideal.fragments.Step3LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step3LeadRegistrationFragment;
import com.talderen.ideal.fragments.Step4LeadBookingFragment;
import com.talderen.ideal.fragments.Step4LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step4LeadRegistrationFragment;
import com.talderen.ideal.fragments.Step5LeadBookingFragment;
import com.talderen.ideal.fragments.Step5LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step5LeadRegistrationFragment;
import com.talderen.ideal.fragments.Step6LeadDeliveryFragment;
import com.talderen.ideal.fragments.Step6LeadRegistrationFragment;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.NodeElementModel;
import com.talderen.ideal.model.OutletDetails;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives drawer item clicks through onNavigationItemSelected and network results through
 * processResponse, since it is registered as the listener on its own web requests.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, WebHandlerListener {

    /**
     * Badge views are bound only in onCreateOptionsMenu, so updateNotificationCounter needs the
     * options menu to have been created first or count is still null.
     */
    private ImageView counterBackground;
    private TextView count;
    /**
     * Kept so refreshMenu can rebuild the same menu object later.
     */
    private Menu menu;
    /**
     * Last notification total read from a GET_NOTIFICATIONS reply; it outlives menu rebuilds so
     * onCreateOptionsMenu can restore the badge without waiting for a new reply.
     */
    private int total = 0;
    /**
     * recycler_view lists the child nodes of the owner tree and dealersRecyclerView lists the
     * outlets gathered from that tree; both are filled by processOwnerTreeData.
     */
    private RecyclerView recycler_view, dealersRecyclerView;
    private LinearLayout dealerListLayout;
    private NavigationView navHeaderView;
    /**
     * Standard navigation menu, shown whenever the organisation tree list is hidden.
     */
    private NavigationView navigationbelowView;

    /**
     * Order matters here: both adapters must be attached before the cached tree is processed,
     * because processOwnerTreeData and setupDealerList cast and clear the adapters they find on
     * the two lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        dealersRecyclerView = (RecyclerView) findViewById(R.id.dealersRecyclerView);
        dealerListLayout = (LinearLayout) findViewById(R.id.dealerListLayout);

        // Both lists get vertical layout managers and leave nested scrolling off, so they do not
        // run their own nested scroll inside the drawer.
        LinearLayoutManager treeLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        treeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(treeLayoutManager);
        recycler_view.setNestedScrollingEnabled(false);

        LinearLayoutManager dealerLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        dealerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dealersRecyclerView.setLayoutManager(dealerLayoutManager);
        dealersRecyclerView.setNestedScrollingEnabled(false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationbelowView = (NavigationView) findViewById(R.id.nav_main_view);

        View headerLayout = navigationView.getHeaderView(0);
        TextView nameTextView = (TextView) headerLayout.findViewById(R.id.nameTextView);
        TextView emailTextView = (TextView) headerLayout.findViewById(R.id.emailTextView);

        // Full name is shown when both first and last name pass checkStringEmpty; when only the
        // first name passes, just that is shown, and otherwise the header keeps its layout text.
        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(MainActivity.this).getFirstName()) &&
                HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(MainActivity.this).getLastName())) {
            nameTextView.setText(SalesDocketUserSpace.getInstance(MainActivity.this).getFirstName() +
                    " " + SalesDocketUserSpace.getInstance(MainActivity.this).getLastName());
        } else if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(MainActivity.this).getFirstName())) {
            nameTextView.setText(SalesDocketUserSpace.getInstance(MainActivity.this).getFirstName());
        }
        if (HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(MainActivity.this).getEmail())) {
            emailTextView.setText(SalesDocketUserSpace.getInstance(MainActivity.this).getEmail());
        }

        // The tree list replaces the standard menu only when the user type matches
        // R.string.user_type, ignoring case, and the owner flag is "1"; any other type, an empty
        // owner flag or another flag value shows the standard menu.
        if(SalesDocketUserSpace.getInstance(MainActivity.this).getType().equalsIgnoreCase(getResources().getString
                (R.string.user_type))){
            if(HelperFunction.checkStringEmpty(SalesDocketUserSpace.getInstance(MainActivity.this).getIsOwner())){
                if(SalesDocketUserSpace.getInstance(this).getIsOwner().equalsIgnoreCase("1")){
                    navigationbelowView.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                } else {
                    navigationbelowView.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            } else{
                navigationbelowView.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        } else{
            navigationbelowView.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }

        // The tree adapter starts empty; processOwnerTreeData later clears it and adds the parsed
        // child nodes.
        ArrayList<NodeElementModel> nodeElementModelArrayList = new ArrayList<>();

        // Sends the owner-tree request; its reply comes back through processResponse as
        // OWNER_MY_TREE.
        getTreeStructure();

        MenuNodeTreeAdapter menuNodeTreeAdapter = new MenuNodeTreeAdapter(getApplicationContext(),
                nodeElementModelArrayList);

        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(menuNodeTreeAdapter);
        // Tapping a node makes it the selection: its id becomes the selected designation, the
        // selected organisation is cleared and its name is stored, so the restarted screen works
        // for that node.
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                MenuNodeTreeAdapter adapter =(MenuNodeTreeAdapter) recycler_view.getAdapter();
                NodeElementModel nodeElementModel = adapter.getItem(position);
                if(nodeElementModel != null){
                    // The name is cleared and then overwritten a few lines down; a null node skips
                    // all four writes, yet the activity still restarts with the previous
                    // selection.
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(String.valueOf(nodeElementModel.getId()));
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedOrganizationID("");
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName(String.valueOf(nodeElementModel.getName()));
                }
                // Starting a fresh MainActivity and finishing this one re-runs onCreate with the
                // new selection and drops the current fragment back stack.
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        }));
        // The outlet adapter also starts empty and is filled by setupDealerList.
        ArrayList<OutletDetails> outletDetailsArrayList = new ArrayList<>();

        OutletListAdapters outletListAdapters = new OutletListAdapters(getApplicationContext(),
                outletDetailsArrayList);

        dealersRecyclerView.setHasFixedSize(true);
        dealersRecyclerView.setAdapter(outletListAdapters);
        // Mirror of the node tap: the outlet id becomes the selected organisation and the selected
        // designation is cleared. After either tap, exactly one of the two ids is non-empty.
        dealersRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                OutletListAdapters adapter =(OutletListAdapters) dealersRecyclerView.getAdapter();
                OutletDetails outletDetails = adapter.getItem(position);
                if(outletDetails != null) {
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID("");
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedOrganizationID(String.valueOf(outletDetails.getId()));
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName(String.valueOf(outletDetails.getName()));
                }

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        }));

        // The tree cached from the last successful reply is drawn at once, so the lists are filled
        // while the network request is still running. A parse failure is only printed, and the
        // lists stay empty until the reply arrives.
        String jsonData = SalesDocketUserSpace.getInstance(MainActivity.this).getOwnerTreeJson();
        if (HelperFunction.checkStringEmpty(jsonData)) {
            try {
                JSONObject data = new JSONObject(jsonData);
                processOwnerTreeData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Logo replaces the title, which is set blank so only the logo shows.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.app_logo3);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Pan mode moves the window so a focused field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The toolbar's first child is treated as the logo when it is an ImageView. Tapping it
        // returns to the home screen and resets the selected designation to the user's own
        // designation.
        if (toolbar != null && toolbar.getChildAt(0) != null && toolbar.getChildAt(0) instanceof ImageView) {
            toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(SalesDocketUserSpace.getInstance(MainActivity.this).getDesignatonID());
                    Fragment fragment = HomepageFragment.newInstance(MainActivity.this);
                    String tag = HomepageFragment.class.getName();
                    loadChildFragment(fragment, null, tag);
                }
            });
        }
        // A view holds a single click listener, so this registration replaces the one set just
        // above; a logo tap therefore also clears the selected name before loading home.
        if (toolbar.getChildAt(0) != null && toolbar.getChildAt(0) instanceof ImageView) {
            toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedDesignatonID(SalesDocketUserSpace.getInstance(MainActivity.this).getDesignatonID());
                    SalesDocketUserSpace.getInstance(MainActivity.this).setSelectedName("");
                    Fragment fragment = HomepageFragment.newInstance(MainActivity.this);
                    String tag = HomepageFragment.class.getName();
                    loadChildFragment(fragment, null, tag);
                }
            });
        }
        // The toggle draws the drawer button on the toolbar and opens or closes the drawer;
        // syncState makes its icon match the drawer's current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Only the standard menu view is wired to onNavigationItemSelected; taps in the tree list
        // go through the touch listener above instead.
        navigationbelowView.setNavigationItemSelectedListener(this);

        // Home becomes the first back-stack entry, tagged with its class name, which onBackPressed
        // treats as a top-level screen that finishes the activity.
        Fragment fragment = HomepageFragment.newInstance(this);
        loadChildFragment(fragment, null, HomepageFragment.class.getName());

        TextView appVersionTextView = (TextView) findViewById(R.id.appVersionTextView);
        // Shown as "v", a space, then the version string from HelperFunction.getAppVersion.
        appVersionTextView.setText("v"+" "+HelperFunction.getAppVersion(this));

        // A launch intent carrying a notification body pushes the notification screen on top of
        // home, so pressing back from it returns to home.
        Intent incomingIntent = getIntent();
        if (incomingIntent != null &&
                HelperFunction.checkStringEmpty(incomingIntent.getStringExtra(
                        "notification_notification_body"))) {
            loadNotificationFragment();
        }
    }

    /**
     * Issues a GET to the owner tree endpoint with an empty parameter object. The reply type
     * OWNER_MY_TREE routes it to the right branch of processResponse. Any exception while building
     * or sending is logged, and no retry is made.
     */
    private void getTreeStructure() {
        try {
            WebHandler webHandler = new WebHandler(MainActivity.this, false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/owner/mytree");

            JSONObject params = new JSONObject();
            request.setParams(params);
            request.setResponseType(Constants.RESPONSE_TYPE.OWNER_MY_TREE);
            webHandler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clearing before inflating keeps items from doubling when refreshMenu calls this again on the
     * same menu. The badge item gets a custom action view whose counter is restored from total,
     * and then a notification refresh is started.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        menu.clear();
        getMenuInflater().inflate(R.menu.main, menu);
        // Locate MenuItem with ActionView
        MenuItem menuItem = menu.findItem(R.id.saved_badge);
        // Set an click listener for MenuItem
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                loadNotificationFragment();
                return true;
            }
        });
        // Set an ActionView for MenuItem
        MenuItemCompat.setActionView(menuItem, R.layout.counter_menuitem_layout);
        // The root of counter_menuitem_layout must be a FrameLayout for this cast to work.
        FrameLayout rootView = (FrameLayout) MenuItemCompat.getActionView(menuItem);
        counterBackground = (ImageView) rootView.findViewById(R.id.counterBackground);
        count = (TextView) rootView.findViewById(R.id.count);
        // A positive total shows the number on its background. Otherwise both text and background
        // are cleared, since resource id 0 removes the background.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }

        // A fresh notification count is requested every time the menu is built; a
        // GET_NOTIFICATIONS reply in processResponse then updates total and the badge.
        HelperFunction.populateNotification(this, this);

        // With a custom action view, taps land on that view rather than on the menu item, so the
        // badge image needs its own listener to open the notification screen.
        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNotificationFragment();
            }
        });

        return true;
    }

    /**
     * Writes the badge text and background together; for example ("5", R.drawable.bg_notification)
     * shows 5 on the badge background. count must already be bound by onCreateOptionsMenu.
     */
    public void updateNotificationCounter(String incomingCount, int backgroundResID) {
        count.setText(incomingCount);
        count.setBackgroundResource(backgroundResID);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each drawer item to a new fragment and pushes it. Every lead list uses
     * LeadListingFragment with a different status code as its first argument and the same tag, so
     * onBackPressed handles all lists alike. An unknown id leaves fragment null, which is only
     * logged; the drawer still closes and true still marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        String tag = "";
        Fragment fragment = null;
        if (id == R.id.dashboard_title) {
            fragment = HomepageFragment.newInstance(this);
            tag = HomepageFragment.class.getName();
        } else if (id == R.id.create_lead) {
            fragment = CreateLeadUserFragment.newInstance(this);
            tag = CreateLeadUserFragment.class.getName();
        } else if (id == R.id.hot_lead) {
            // Only the first argument varies between list items: hot, warm and cold use "0", "1"
            // and "2", and the other items pass their own code strings. The remaining arguments
            // are identical.
            fragment = LeadListingFragment.newInstance("0", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.warm_lead) {
            fragment = LeadListingFragment.newInstance("1", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cold_lead) {
            fragment = LeadListingFragment.newInstance("2", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.active_bookings) {
            fragment = LeadListingFragment.newInstance("3", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.deliveries) {
            fragment = LeadListingFragment.newInstance("4", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.lost_lead) {
            fragment = LeadListingFragment.newInstance("7", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.epr) {
            fragment = LeadListingFragment.newInstance("12", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.closed) {
            fragment = LeadListingFragment.newInstance("18", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.bpr) {
            fragment = LeadListingFragment.newInstance("20", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cpa) {
            fragment = LeadListingFragment.newInstance("23", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.inactive_booking) {
            fragment = LeadListingFragment.newInstance("24", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.cb) {
            fragment = LeadListingFragment.newInstance("25", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.dpr) {
            fragment = LeadListingFragment.newInstance("21", "", null, false, "", "");
            tag = LeadListingFragment.class.getName();
        } else if (id == R.id.all_leads) {
            // All leads uses the two-argument factory with code "22" instead of the six-argument
            // form.
            fragment = LeadListingFragment.newInstance("22", "");
            tag = LeadListingFragment.class.getName();
        }

        if (fragment != null) {
            loadChildFragment(fragment, null, tag);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }

        // The drawer closes whether or not a fragment was created.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Central path for every screen change. A null fragment is ignored, and args replace the
     * fragment's arguments only when non-null. The new fragment replaces whatever is in
     * content_frame and is pushed onto the back stack under fragmentTag, the name that
     * get_FragmentTag and onBackPressed later read.
     */
    public void loadChildFragment(Fragment fragment, Bundle args, String fragmentTag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (args != null)
                fragment.setArguments(args);

            // Slide transitions need API 21; on newer devices the new screen enters from the right
            // and the old one leaves to the left, while older devices switch without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Slide leftEnterTransition = new Slide(Gravity.RIGHT);
                fragment.setEnterTransition(leftEnterTransition);
                Slide rightExitTransition = new Slide(Gravity.LEFT);
                fragment.setExitTransition(rightExitTransition);
            }
            // commitAllowingStateLoss lets the change go through even after the activity state is
            // saved, for example when a callback arrives late; in that case the change may be lost
            // if the activity is recreated.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(fragmentTag).commitAllowingStateLoss();
        }
    }

    /**
     * Returns the name of the top back-stack entry, or null when the stack is empty. For example,
     * after home and then the notification screen, it returns NotificationFragment's class name.
     */
    public String get_FragmentTag() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        } else {
            return getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
        }
    }

    /**
     * Back first closes an open drawer. Otherwise the top entry's tag decides what happens:
     * top-level screens finish the activity, a few flows pop extra entries, and the other listed
     * screens pop one. popBackStack only queues the pop, so several calls in one branch all run
     * after this method returns.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            String fragmentTag = get_FragmentTag();
            Log.i("fragment Count ", getSupportFragmentManager().getBackStackEntryCount() + "==" + fragmentTag);
            if (fragmentTag != null) {
                // Home and the two dashboard screens are top-level; back from them pops the entry
                // and finishes the activity.
                if (fragmentTag.equals(HomepageFragment.class.getName()) ||
                        fragmentTag.equals(DashBoardReportFragment.class.getName()) ||
                        fragmentTag.equals(DashBoardFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                    getIntent().
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    super.onBackPressed();
                } else if (fragmentTag.equals(CreateLeadUserFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(CreateLeadUserFragment2.class.getName())) {
                    // POP_BACK_STACK_INCLUSIVE removes the CreateLeadUserFragment entry as well.
                    // For example, a stack of [Home, CreateLead, CreateLead2] returns to Home.
                    getSupportFragmentManager().popBackStack(CreateLeadUserFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else if (fragmentTag.equals(Step1LeadRegistrationFragment.class.getName())) {
                    // When any fragment returned by getFragments is a LatestFollowupFragment, one
                    // extra entry is popped, so back leaves two screens instead of one; null
                    // entries in that list fail instanceof and are skipped.
                    if(getSupportFragmentManager().getFragments() != null &&
                            getSupportFragmentManager().getFragments().size() > 0) {
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof LatestFollowupFragment) {
                                getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step2LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step3LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step4LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step5LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step6LeadRegistrationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(LeadListingFragment.class.getName())) {
                    // Same rule as for the first registration step: a LatestFollowupFragment in
                    // the manager's list adds one extra pop.
                    if(getSupportFragmentManager().getFragments() != null &&
                            getSupportFragmentManager().getFragments().size() > 0) {
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof LatestFollowupFragment) {
                                getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }
                    }
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(NotificationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(ProspectSheetFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(DashBoardFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step1LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step2LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step3LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step4LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step5LeadDeliveryFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step6LeadDeliveryFragment.class.getName())) {
                    // A CreateLeadUserFragment in the manager's list adds two extra pops, so back
                    // leaves three screens instead of one.
                    if(getSupportFragmentManager().getFragments() != null &&
                            getSupportFragmentManager().getFragments().size() > 0) {
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof CreateLeadUserFragment) {
                                getSupportFragmentManager().popBackStack();
                                getSupportFragmentManager().popBackStack();
                                break;
                            }
                        }
                    }
                    // This pop always runs, whether or not the extra pops above did.
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step1LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step2LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step3LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step4LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                } else if (fragmentTag.equals(Step5LeadBookingFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(LostLeadFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(ClosedLeadFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(ReactivateFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(LatestFollowupFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(SalesCounsultantFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(SMListFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(EmiFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(SendDocumentFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(SelectDocumentFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(SearchFilterDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(RecentFollowUpFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(ReportingTrackingDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(DashboardDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(ReportingFollowUpTrackingDetailFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(FollowupReportChartFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(BookingCancellationFragment.class.getName())) {
                    getSupportFragmentManager().popBackStack();
                }else if (fragmentTag.equals(InactiveBookingFragment.class.getName())) {
                    // A tag matching none of these branches leaves both the stack and the activity
                    // unchanged.
                    getSupportFragmentManager().popBackStack();
                }
            } else {
                // With an empty back stack there is nothing to return to, so the activity ends.
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Touches go to the views first; the keyboard is then hidden when a finger lifts outside the
     * focused EditText. Focus is read after dispatch, so a tap that moved focus to another field
     * is judged against the new field. Example: a field at screen (100,400) sized 300×60 gives the
     * rect (100,400)-(400,460); lifting at (250,700) hides the keyboard, while lifting at
     * (250,430) keeps it.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        View view = getCurrentFocus();

        // Raw coordinates are screen-based, matching the rectangle built by getLocationOnScreen.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        if (view instanceof EditText) {
            View innerView = getCurrentFocus();

            // Only ACTION_UP counts, so dragging or pressing outside does nothing until the finger
            // lifts.
            if (ev.getAction() == MotionEvent.ACTION_UP && !getLocationOnScreen(innerView).contains(x, y)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    /**
     * Builds the view's screen rectangle from its on-screen origin plus its width and height.
     * Rect.contains treats left and top as inside, and right and bottom as outside.
     */
    protected Rect getLocationOnScreen(View mEditText) {
        Rect mRect = new Rect();
        int[] location = new int[2];

        mEditText.getLocationOnScreen(location);

        mRect.left = location[0];
        mRect.top = location[1];
        mRect.right = location[0] + mEditText.getWidth();
        mRect.bottom = location[1] + mEditText.getHeight();

        return mRect;
    }

    /**
     * Reads the current Firebase instance token, which is null when no token has been generated
     * yet, logs it through the msg_token_fmt format and returns it.
     */
    public String getNotificationToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("LoginActivity", getString(R.string.msg_token_fmt, token));
        return token;
    }

    /**
     * Shared by the menu item, the badge image and the notification launch intent. Each call
     * pushes a new entry, even if the notification screen is already on top.
     */
    private void loadNotificationFragment() {
        Fragment fragment = NotificationFragment.newInstance("", "");
        loadChildFragment(fragment, null, NotificationFragment.class.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Error replies are ignored. Successful replies are routed by response type, and types with no
     * case here are dropped. An IllegalStateException raised while handling is logged, not
     * rethrown.
     */
    @Override
    public void processResponse(YCResponse response) {
        try {
            // A "status" of "error" shows a toast and "1" means success; any other value, or a
            // missing one, is ignored in both branches. Keys are the names of the WebConstant enum
            // constants.
            if (getApplicationContext() != null) {
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        case GET_NOTIFICATIONS:
                            try {
                                JSONObject responseJson = new JSONObject(
                                        response.getResponseString());
                                String status =
                                        responseJson.optString(
                                                WebConstant.RES_PRODUCT_SCHEMES.status.name(),
                                                null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(MainActivity.this, "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        // total is reset before parsing, so a success without
                                        // data.total leaves total at 0 while the badge keeps
                                        // whatever it last showed; the badge is rewritten only
                                        // when data.total exists.
                                        total = 0;
                                        if (HelperFunction.hasJSON(responseJson,
                                                WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject dataJson =
                                                    responseJson.getJSONObject(
                                                            WebConstant.RES_NOTIFICATION.data.name());
                                            if (HelperFunction.hasJSON(dataJson,
                                                    WebConstant.RES_NOTIFICATION.total.name())) {
                                                // The value is shown as-is: a total of 3 shows "3",
                                                // and 0 shows "0" with the background, unlike
                                                // onCreateOptionsMenu, which clears the badge for 0.
                                                total = dataJson.getInt(
                                                        WebConstant.RES_NOTIFICATION.total.name());
                                                updateNotificationCounter(String.valueOf(total),
                                                        R.drawable.bg_notification);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                        case OWNER_MY_TREE:
                            try {
                                JSONObject responseJson = new JSONObject(response.getResponseString());
                                String status = responseJson.optString(WebConstant.RES_PARAM_MYTREE.status.name(), null);
                                if (status != null) {
                                    if (status.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(MainActivity.this, "Error has occurred");
                                    } else if (status.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(responseJson,
                                                WebConstant.RES_PARAM_MYTREE.data.name())) {
                                            JSONObject dataJson = responseJson.getJSONObject(
                                                    WebConstant.RES_PARAM_MYTREE.data.name());
                                            if (dataJson != null) {
                                                // The data object is cached before it is processed,
                                                // so the next onCreate can draw the tree from
                                                // storage before its own request returns.
                                                SalesDocketUserSpace.getInstance(
                                                        MainActivity.this).setOwnerTreeJson(
                                                        dataJson.toString());
                                                processOwnerTreeData(dataJson);
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), e.getMessage(), e);
                            }
                            break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the outlet list from the tree. For each root it adds the outlets of every child,
     * then the root's own outlets, sorts everything by name and redraws. Example: child outlets
     * [C, A] and root outlets [B] are added as C, A, B and shown as A, B, C. The list is made
     * visible when it has items but is never hidden here; a null set leaves it untouched.
     */
    private void setupDealerList(LinkedHashSet<NodeElementModel> nodeElementModelLinkedHashSet){
        if(nodeElementModelLinkedHashSet != null) {

            OutletListAdapters outletListAdapters =(OutletListAdapters) dealersRecyclerView.getAdapter();
            outletListAdapters.clear();
            for (NodeElementModel nodeElementModelCopy : nodeElementModelLinkedHashSet) {
                LinkedHashSet<NodeElementModel> childModel =
                        nodeElementModelCopy.getChildNodeElementModelTreeSet();
                for (NodeElementModel model : childModel) {
                    if (model.getOutletDetailsArrayList() != null &&
                            model.getOutletDetailsArrayList().size() > 0) {
                        outletListAdapters.addAll(model.getOutletDetailsArrayList());
                    }
                }

                if (nodeElementModelCopy.getOutletDetailsArrayList() != null &&
                        nodeElementModelCopy.getOutletDetailsArrayList().size() > 0) {
                    outletListAdapters.addAll(nodeElementModelCopy.getOutletDetailsArrayList());
                }
            }
            // Sorting works on the list returned by selectedList and uses String.compareTo, so
            // order is case-sensitive: "Zeta" sorts before "alpha".
            Collections.sort(outletListAdapters.selectedList(), new Comparator<OutletDetails>() {
                @Override public int compare(OutletDetails outletDetails, OutletDetails otherOutletDetails) {
                    return outletDetails.getName().compareTo(otherOutletDetails.getName());
                }
            });
            outletListAdapters.notifyDataSetChanged();
            if(outletListAdapters.getItemCount() > 0){
                dealersRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns one tree entry into a model by reading its "element" object; each field is copied only
     * when present, so absent keys keep the model's defaults. Outlets become a list only when the
     * array is non-empty. A JSONException is logged and the partly filled model is still returned.
     * The empty child set is attached last, so it stays unset when "element" is missing or when
     * parsing throws earlier.
     */
    private NodeElementModel setNodeElementModel(JSONObject response){
        NodeElementModel nodeElementModel = new NodeElementModel();
        try {
            if (HelperFunction.hasJSON(response, WebConstant.RES_PARAM_MYTREE.element.name())) {
                JSONObject firstElementJson = response.getJSONObject(
                        WebConstant.RES_PARAM_MYTREE.element.name());
                if(firstElementJson != null){
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.id.name())){
                        nodeElementModel.setId(firstElementJson.getInt(
                                WebConstant.RES_PARAM_MYTREE.id.name()));
                    }
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.name.name())){
                        nodeElementModel.setName(firstElementJson.getString(
                                WebConstant.RES_PARAM_MYTREE.name.name()));
                    }
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.user.name())){
                        nodeElementModel.setUser(firstElementJson.getInt(
                                WebConstant.RES_PARAM_MYTREE.user.name()));
                    }
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.outlets.name())){
                        nodeElementModel.setOutlets(firstElementJson.getInt(
                                WebConstant.RES_PARAM_MYTREE.outlets.name()));
                    }
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.permissions.name())){
                        nodeElementModel.setPermissions(firstElementJson.getInt(
                                WebConstant.RES_PARAM_MYTREE.permissions.name()));
                    }
                    if(HelperFunction.hasJSON(firstElementJson,
                            WebConstant.RES_PARAM_MYTREE.outlet_details.name())){
                        JSONArray outletDetailsJson = firstElementJson.getJSONArray(
                                WebConstant.RES_PARAM_MYTREE.outlet_details.name());
                        // An empty or missing outlet array leaves the model's outlet list unset,
                        // which setupDealerList's null check covers.
                        if (outletDetailsJson != null && outletDetailsJson.length() > 0) {
                            ArrayList<OutletDetails> outletDetails = new ArrayList<>();
                            // Each outlet object is read the same way as the element: only the
                            // keys present are copied, so a missing id or name keeps the
                            // OutletDetails default.
                            for (int index = 0; index < outletDetailsJson.length(); index++) {
                                JSONObject outletDetailJson = outletDetailsJson.getJSONObject(index);
                                if(outletDetailJson != null) {
                                    OutletDetails outletDetail = new OutletDetails();
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.id.name())) {
                                        outletDetail.setId(outletDetailJson.getInt(
                                                WebConstant.RES_PARAM_MYTREE.id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.name.name())) {
                                        outletDetail.setName(outletDetailJson.getString(
                                                WebConstant.RES_PARAM_MYTREE.name.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.description.name())) {
                                        outletDetail.setDescription(
                                                outletDetailJson.getString(
                                                        WebConstant.RES_PARAM_MYTREE.description.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.domain.name())) {
                                        outletDetail.setDomain(outletDetailJson.getString(
                                                WebConstant.RES_PARAM_MYTREE.domain.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.logo.name())) {
                                        outletDetail.setLogo(outletDetailJson.getString(
                                                WebConstant.RES_PARAM_MYTREE.logo.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.city_id.name())) {
                                        outletDetail.setCityID(outletDetailJson.getInt(
                                                WebConstant.RES_PARAM_MYTREE.city_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.sc_sm_link.name())) {
                                        outletDetail.setScSmLink(outletDetailJson.getString(
                                                WebConstant.RES_PARAM_MYTREE.sc_sm_link.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.sender_id.name())) {
                                        outletDetail.setSenderID(outletDetailJson.getString(
                                                WebConstant.RES_PARAM_MYTREE.sender_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.brand_id.name())) {
                                        outletDetail.setBrandID(outletDetailJson.getInt(
                                                WebConstant.RES_PARAM_MYTREE.brand_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.company_id.name())) {
                                        outletDetail.setCompanyID(outletDetailJson.getInt(
                                                WebConstant.RES_PARAM_MYTREE.company_id.name()));
                                    }
                                    if (HelperFunction.hasJSON(outletDetailJson,
                                            WebConstant.RES_PARAM_MYTREE.reports_to_designation.name())) {
                                        outletDetail.setReportsToDesignation(
                                                outletDetailJson.getInt(
                                                        WebConstant.RES_PARAM_MYTREE.reports_to_designation.name()));
                                    }
                                    outletDetails.add(outletDetail);
                                }
                            }
                            nodeElementModel.setOutletDetailsArrayList(outletDetails);
                        }
                    }
                    // The set is created here so that processOwnerTreeData can add children to any
                    // root built by this method.
                    LinkedHashSet<NodeElementModel> childModel = new LinkedHashSet<>();
                    nodeElementModel.setChildNodeElementModelTreeSet(childModel);
                }
            }
        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
        return nodeElementModel;
    }

    /**
     * Builds at most one root from data.element and attaches every entry of data.nodes to it as a
     * child, one level deep; nested nodes inside a node are not read. Only the children go into
     * the tree list, sorted by name, and then the outlet list is rebuilt. Example: nodes named
     * North and East appear as East, North. Without an element, no root is built, so the nodes are
     * skipped and both lists are cleared.
     */
    private void processOwnerTreeData(JSONObject dataJson) {
        LinkedHashSet<NodeElementModel> modelArrayList = new LinkedHashSet<>();
        try {
            if (HelperFunction.hasJSON(dataJson, WebConstant.RES_PARAM_MYTREE.element.name())) {
                NodeElementModel nodeElementModel = setNodeElementModel(dataJson);
                modelArrayList.add(nodeElementModel);
            }
            // The nodes array is parsed once for each root; since at most one root exists, each
            // node is parsed once.
            if (HelperFunction.hasJSON(dataJson, WebConstant.RES_PARAM_MYTREE.nodes.name())) {
                JSONArray nodeJsonArray = dataJson.getJSONArray(WebConstant.RES_PARAM_MYTREE.nodes.name());
                if (nodeJsonArray != null && nodeJsonArray.length() > 0) {
                    for (NodeElementModel nodeElementModel : modelArrayList) {
                        LinkedHashSet<NodeElementModel> nodeElementModelHashSet =
                                nodeElementModel.getChildNodeElementModelTreeSet();
                        for(int loop = 0; loop < nodeJsonArray.length(); loop++) {
                            JSONObject nodeJson = nodeJsonArray.getJSONObject(loop);
                            if (nodeJson != null) {
                                NodeElementModel nodeElementModelChild = setNodeElementModel(nodeJson);
                                nodeElementModelHashSet.add(nodeElementModelChild);
                            }
                        }
                    }
                }
            }
            // The adapter is cleared before refilling, so repeated calls (the cached tree first,
            // then the network reply) replace the list instead of appending to it.
            MenuNodeTreeAdapter nodeTreeAdapter = (MenuNodeTreeAdapter) recycler_view.getAdapter();
            nodeTreeAdapter.clear();
            for (NodeElementModel nodeElementModelCopy : modelArrayList) {
                LinkedHashSet<NodeElementModel> childModelElement =
                        nodeElementModelCopy.getChildNodeElementModelTreeSet();
                for(NodeElementModel nodeElementModel : childModelElement) {
                    nodeTreeAdapter.add(nodeElementModel);
                }
            }
            // Case-sensitive name order, as in the outlet list.
            Collections.sort(nodeTreeAdapter.selectedList(), new Comparator<NodeElementModel>() {
                @Override public int compare(NodeElementModel nodeElementModel, NodeElementModel otherNodeElementModel) {
                    return nodeElementModel.getName().compareTo(otherNodeElementModel.getName());
                }
            });
            nodeTreeAdapter.notifyDataSetChanged();
            setupDealerList(modelArrayList);
        } catch (JSONException e) {
            Log.e(MainActivity.class.getName(), e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the options menu in place, which restores the badge from total and requests a fresh
     * notification count. Before the menu exists, this does nothing.
     */
    public void refreshMenu() {
        if (menu != null) {
            onCreateOptionsMenu(menu);
        }
    }
}
