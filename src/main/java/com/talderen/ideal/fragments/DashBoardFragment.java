/*
 * Builds the home dashboard: a header pager with a page indicator, a horizontal header grid,
 * shortcut image buttons with counter labels, and a toolbar with search and a notification badge.
 * onCreateView inflates the layout and calls initViews. initViews wires the views and click
 * handlers and sends a GET request for the dashboard counters. onCreateView may also upload the
 * notification token. onCreateOptionsMenu rebuilds the menu, binds the badge views and asks
 * HelperFunction for notifications. Replies to the requests this fragment sets up come back
 * through processResponse, which branches on response type. The total field is shared:
 * processResponse stores it, and onCreateOptionsMenu reapplies it when the menu is rebuilt.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v17.leanback.widget.OnChildSelectedListener;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.DashboardHeaderGridAdapter;
import com.talderen.ideal.adapters.DashboardViewPagerAdapter;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.BaseFragment;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardFragment extends BaseFragment implements WebHandlerListener {

    /**
     * Shared Universal Image Loader instance, fetched and initialized in initViews and used for
     * every shortcut button image.
     */
    protected ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    /**
     * Display options for every shortcut button image: cached in memory and on disk, decoded as
     * RGB_565, scaled exactly to the view, and the view is reset before each load.
     */
    private DisplayImageOptions defaultOptionUser;
    private HorizontalGridView gridView;
    /**
     * Background image inside the badge action view; it is only assigned in onCreateOptionsMenu,
     * so it is null until the menu has been created.
     */
    private ImageView counterBackground;
    MenuItem notificationItem;
    /**
     * Badge text view, also assigned only in onCreateOptionsMenu; updateNotificationCounter writes
     * to it, so that method needs the menu to exist first.
     */
    private TextView count;
    /**
     * Last notification total taken from a successful GET_NOTIFICATIONS reply; it starts at 0 and
     * is used to restore the badge whenever the options menu is rebuilt.
     */
    private int total;

    /**
     * The context argument is ignored; each call returns a fresh fragment with no arguments
     * bundle.
     */
    public static Fragment newInstance(Context context) {
        return new DashBoardFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the root view's Z translation to 100 so it draws above lower-Z siblings in the same
        // container.
        ViewCompat.setTranslationZ(getView(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be called for onCreateOptionsMenu to run for this fragment; without it the search
        // field and notification badge would never be set up.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // initViews also fires the counters request, so every view creation issues a fresh GET for
        // the counters.
        initViews(v);
        SalesDocketUserSpace userSpace = SalesDocketUserSpace.getInstance(getContext());
        // The title changes only when checkStringEmpty returns true for the organization name; a
        // leading space is prepended to the name.
        if (HelperFunction.checkStringEmpty(userSpace.getOrganizationName())) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
                    " " + userSpace.getOrganizationName());
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // The token upload runs only when checkStringEmpty returns true for the host activity's
        // token; the cast requires the host to be MainActivity.
        if ((HelperFunction.checkStringEmpty(((MainActivity) getActivity()).getNotificationToken()))) {
            updateNotificationToken();
        }
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items contributed by the activity or other fragments, so only
        // main_menu's items remain, with more_options and share then hidden.
        menu.clear();
        inflater.inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.more_options).setVisible(false);
        menu.findItem(R.id.share).setVisible(false);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        // Reaches into the SearchView's internal views by id to make the hint and text white at
        // 14sp, tint the close button white and swap the close and search icons.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(android.R.color.white));
        searchAutoComplete.setTextSize(14);
        searchAutoComplete.setTextColor(getResources().getColor(android.R.color.white));
        ImageView v = (ImageView) searchView.findViewById(R.id.search_close_btn);
        v.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white));
        v.setImageResource(R.drawable.ic_clear_black_24dp);
        ImageView s = (ImageView) searchView.findViewById(R.id.search_button);
        s.setImageResource(R.drawable.ic_action_search);
        // The same internal text view is fetched again as an AutoCompleteTextView so its private
        // cursor field can be set below.
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // Any failure in the reflection step, for example a missing field on the running platform,
        // is ignored and the default cursor stays.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //Replaces the search field's cursor drawable through reflection
        } catch (Exception e) {
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens LeadListingFragment with the fixed code "19" and the
                // query as its second argument, loaded as a child screen through MainActivity and
                // tagged with the class name.
                LeadListingFragment leadListingFragment = LeadListingFragment.newInstance(
                        "19", query, null, false, "", "");
                ((MainActivity) getActivity()).loadChildFragment(leadListingFragment, null,
                        LeadListingFragment.class.getName());
                // Returning false leaves the SearchView's default submit handling in place after
                // the new screen is loaded.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are not acted on; returning false defers to the default behaviour.
                return false;
            }
        });

        notificationItem = menu.findItem(R.id.saved_badge);
        // Replaces the badge item's look with counter_menuitem_layout; the count and background
        // views are then looked up inside that inflated layout.
        MenuItemCompat.setActionView(notificationItem, R.layout.counter_menuitem_layout);
        FrameLayout rootView = (FrameLayout) MenuItemCompat.getActionView(notificationItem);
        counterBackground = (ImageView) rootView.findViewById(R.id.counterBackground);
        count = (TextView) rootView.findViewById(R.id.count);
        // Restores the badge from the last stored total. For example, total 3 shows "3" on
        // bg_notification; total 0 shows empty text with background resource 0, which removes the
        // background.
        if (total > 0) {
            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
        } else {
            updateNotificationCounter("", 0);
        }
        // Requests notifications with this fragment passed in. processResponse's GET_NOTIFICATIONS
        // case is where a notification total is stored and shown.
        HelperFunction.populateNotification(getActivity(), this);
        // Opening notifications is wired twice, on the menu item and on counterBackground, and
        // both load the same NotificationFragment with empty arguments.
        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                String tag = NotificationFragment.class.getName();
                ((MainActivity) getActivity()).loadChildFragment(notificationFragment
                        , null, tag);
                // Returning true marks the menu click as consumed.
                return true;
            }
        });
        counterBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment notificationFragment = NotificationFragment.newInstance("", "");
                String tag = NotificationFragment.class.getName();
                ((MainActivity) getActivity()).loadChildFragment(notificationFragment
                        , null, tag);
            }
        });
    }

    /**
     * Writes the badge text and background together; passing 0 as the resource id clears the
     * background. count must already be bound by onCreateOptionsMenu, or this call fails.
     */
    public void updateNotificationCounter(String counterValue, int counterBackgroundResourceId) {
        count.setText(counterValue);
        count.setBackgroundResource(counterBackgroundResourceId);
    }

    private TypedArray headerImages;

    /**
     * Decodes the resource with inSampleSize 4, so each side is quartered and the pixel count
     * drops sixteenfold (for example 800x600 becomes 200x150). The bitmap is wrapped with the
     * system Resources rather than the app's.
     */
    private Drawable convertImageSize(int image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), image, options);
        return new BitmapDrawable(Resources.getSystem(), imageBitmap);
    }

    /**
     * Adapter for the horizontal header grid, created in initViews with the host activity.
     */
    private DashboardHeaderGridAdapter headerGridAdapter;

    /**
     * Counter labels filled from the DASHBOARD_COUNTERS reply in processResponse.
     */
    private Button reminder_count;
    private Button call_count;
    private Button happycall_count;
    private Button visit_count;
    private Button money_count;
    private Button epr_count;
    /**
     * Shortcut buttons; their images are loaded through imageLoader and their click handlers are
     * set in initViews.
     */
    private ImageButton createlead;
    private ImageButton reminder;
    private ImageButton call;
    private ImageButton happycall;
    private ImageButton money;
    private ImageButton visit;
    private ImageButton epr;
    private ImageButton comparision;
    private ImageButton emicalculator;
    private ImageButton brochure;

    /**
     * Header pager whose pages come from buildAdapter; pagerIndicator is bound to it.
     */
    private ViewPager headerViewPager;

    private CirclePageIndicator pagerIndicator;
    private int screenWidth;

    /**
     * Binds every dashboard view and sets the images and click handlers. It ends by sending the
     * counters request, whose reply fills the counter labels in processResponse.
     */
    private void initViews(final View rootView) {
        reminder_count = (Button) rootView.findViewById(R.id.reminder_count);
        call_count = (Button) rootView.findViewById(R.id.call_count);
        happycall_count = (Button) rootView.findViewById(R.id.happycall_count);
        money_count = (Button) rootView.findViewById(R.id.money_count);
        visit_count = (Button) rootView.findViewById(R.id.visit_count);
        epr_count = (Button) rootView.findViewById(R.id.epr_count);
        createlead = (ImageButton) rootView.findViewById(R.id.createlead);
        reminder = (ImageButton) rootView.findViewById(R.id.reminder);
        call = (ImageButton) rootView.findViewById(R.id.call);
        happycall = (ImageButton) rootView.findViewById(R.id.happycall);
        money = (ImageButton) rootView.findViewById(R.id.money);
        visit = (ImageButton) rootView.findViewById(R.id.visit);
        epr = (ImageButton) rootView.findViewById(R.id.epr);
        comparision = (ImageButton) rootView.findViewById(R.id.comparision);
        emicalculator = (ImageButton) rootView.findViewById(R.id.emicalculator);
        brochure = (ImageButton) rootView.findViewById(R.id.brochure);
        headerViewPager = (ViewPager) rootView.findViewById(R.id.headerViewpager);
        pagerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.pagerIndicator);
        gridView = (HorizontalGridView) rootView.findViewById(R.id.gridView);
        // The adapter is attached before the indicator is bound to the pager.
        headerViewPager.setAdapter(buildAdapter());
        pagerIndicator.setViewPager(headerViewPager);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        headerGridAdapter = new DashboardHeaderGridAdapter(getActivity());
        // Keeps the selected grid child at 35% of the width from the left edge, except near either
        // end, where the grid aligns to its own edges instead.
        gridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        gridView.setWindowAlignmentOffsetPercent(35f);
        // Selection changes are only logged with their position and id.
        gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                Log.d("Selected ID", "onChildSelected position=" + position + " id=" + id);
            }
        });
        gridView.setAdapter(headerGridAdapter);
        defaultOptionUser = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
        // The loader is a process-wide singleton, and init runs on every view creation; the
        // library keeps the first configuration and only warns on later init calls.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Each shortcut image is loaded from a drawable URI through the loader with
        // defaultOptionUser and no loading listener.
        imageLoader.displayImage("drawable://2131231146", reminder,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230907", call,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230977", happycall,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131231141", money,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230978", visit,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230963", epr,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230941",
                comparision, defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230961", emicalculator,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230898", brochure,
                defaultOptionUser, null);
        imageLoader.displayImage("drawable://2131230943", createlead,
                defaultOptionUser, null);
        // The reminder, happycall and comparision buttons only show a "Coming soon..." toast.
        reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.makeToast(getActivity(), "Coming soon...");
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call, money, visit and epr buttons each open LeadListingFragment with the
                // same arguments except the first code string ("15", "17", "16" and "12").
                LeadListingFragment callLeadsListingFragment = LeadListingFragment.newInstance(
                        "15", "", null, false, "", "");
                ((MainActivity) getActivity()).loadChildFragment(callLeadsListingFragment, null,
                        LeadListingFragment.class.getName());
            }
        });
        happycall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.makeToast(getActivity(), "Coming soon...");
            }
        });
        money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeadListingFragment moneyLeadsFragment = LeadListingFragment.newInstance(
                        "17", "", null, false, "", "");
                ((MainActivity) getActivity()).loadChildFragment(moneyLeadsFragment, null,
                        LeadListingFragment.class.getName());
            }
        });
        visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeadListingFragment homeVisitFragment =
                        LeadListingFragment.newInstance("16", "", null, false, "", "");
                ((MainActivity) getActivity()).loadChildFragment(homeVisitFragment, null,
                        LeadListingFragment.class.getName());
            }
        });
        epr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeadListingFragment eprFragment = LeadListingFragment.newInstance("12", "", null, false, "", "");
                ((MainActivity) getActivity()).loadChildFragment(eprFragment, null,
                        LeadListingFragment.class.getName());
            }
        });
        comparision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperFunction.makeToast(getActivity(), "Coming soon...");
            }
        });
        emicalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens EmiFragment with the fixed first argument "14" as a child screen tagged by
                // class name.
                EmiFragment emiFragment = EmiFragment.newInstance("14", "");
                ((MainActivity) getActivity()).loadChildFragment(emiFragment, null,
                        EmiFragment.class.getName());

            }
        });
        brochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SendDocumentFragment with empty arguments as a child screen.
                SendDocumentFragment sendDocumentFragment = SendDocumentFragment.newInstance("", "");
                ((MainActivity) getActivity()).loadChildFragment(sendDocumentFragment, null,
                        SendDocumentFragment.class.getName());
            }
        });
        try {
            // Counters request: a GET to BASE_SERVICE_URL plus "/workflow/counters" with an empty
            // JSON body, tagged DASHBOARD_COUNTERS so processResponse picks the counter branch.
            // Any exception while building or sending it is logged, and the labels keep their
            // layout text.
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.GET);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/workflow/counters");
            JSONObject jsonObject = new JSONObject();
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.DASHBOARD_COUNTERS);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
        createlead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CreateLeadUserFragment, built with the host activity, as a child screen
                // tagged by class name.
                Fragment fragment = CreateLeadUserFragment.newInstance(getActivity());
                ((MainActivity) getActivity()).loadChildFragment(fragment, null, CreateLeadUserFragment.class.getName());
            }
        });
    }

    private PagerAdapter buildAdapter() {
        // Pages are built with the child fragment manager, so any page fragments are nested under
        // this fragment's lifecycle.
        return (new DashboardViewPagerAdapter(getActivity(), getChildFragmentManager()));

    }


    @Override
    public void processResponse(YCResponse response) {
        // A reply can arrive after the fragment is detached; every branch toasts or casts the
        // activity, so it returns early here.
        if (getActivity() == null) return;
        try {
            if (!response.isError()) {
                switch (response.getResponseType()) {
                    case DASHBOARD_COUNTERS:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            // The status key is read with a null default, so a reply without a
                            // status changes nothing. "error", matched case-insensitively, toasts
                            // the server's error text if present; "1" reads the counters.
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                        JSONObject dashboardCountersJSONObject = jsonObject.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                        if (dashboardCountersJSONObject != null) {
                                            // Each counter falls back to 0 when its key is absent.
                                            // For example, data {"calls":4} sets the call label to
                                            // "4" and the others to "0". A non-numeric value makes
                                            // getInt throw before any label is set, so no label
                                            // changes.
                                            int reminders = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.reminders.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.reminders.name()) : 0;
                                            int happyCalls = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.happy_calls.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.happy_calls.name()) : 0;
                                            int homeVisits = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.home_visit.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.home_visit.name())
                                                    : 0;
                                            int calls = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.calls.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.calls.name()) : 0;
                                            int eprCount = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.epr.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.epr.name()) : 0;
                                            int dealerVisits = (HelperFunction.hasJSON(dashboardCountersJSONObject,
                                                    WebConstant.RES_PARAM_DASHBOARD_COUNTERS.dealer_visit.name())) ?
                                                    dashboardCountersJSONObject.getInt(WebConstant.RES_PARAM_DASHBOARD_COUNTERS.dealer_visit.name()) : 0;
                                            reminder_count.setText(String.valueOf(reminders));
                                            happycall_count.setText(String.valueOf(happyCalls));
                                            visit_count.setText(String.valueOf(homeVisits));
                                            // The money_count label is filled with the
                                            // dealer_visit counter.
                                            money_count.setText(String.valueOf(dealerVisits));
                                            call_count.setText(String.valueOf(calls));
                                            epr_count.setText(String.valueOf(eprCount));
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the labels keep their previous text.
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case UPDATE_NOTIFICATION_TOKEN:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            // The token reply only shows the server's error text; a status of "1"
                            // leads to no further action.
                            String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                        HelperFunction.makeToast(getActivity(), jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                    }
                                } else if (status.equalsIgnoreCase("1")) {

                                }
                            }
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), e.getMessage(), e);
                        }
                        break;
                    case GET_NOTIFICATIONS:
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponseString());
                            // This branch reads the status key through RES_PRODUCT_SCHEMES and
                            // shows a generic error toast rather than a server message.
                            String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                            if (status != null) {
                                if (status.equalsIgnoreCase("error")) {
                                    HelperFunction.makeToast(getActivity(), "Error has occurred");
                                } else if (status.equalsIgnoreCase("1")) {
                                    // A successful reply resets total to 0 before reading. If data
                                    // or total is missing, total stays 0 but the badge is not
                                    // redrawn until the menu is rebuilt.
                                    total = 0;
                                    if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                        JSONObject dataJSON = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_NOTIFICATION.total.name())) {
                                            total = dataJSON.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                            // A total of 5 shows "5" on bg_notification both on
                                            // this fragment's badge and through MainActivity's own
                                            // badge.
                                            updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                            ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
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
        } catch (IllegalStateException e) {
            // An IllegalStateException anywhere in the dispatch is only logged.
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * POSTs the host activity's notification token as app_id to "/user/me/updateappid", tagged
     * UPDATE_NOTIFICATION_TOKEN for processResponse. A JSONException from put or any send failure
     * is caught by the surrounding catch and only logged.
     */
    private void updateNotificationToken() {
        try {
            WebHandler handler = new WebHandler(getActivity(), false);
            YCRequest request = new YCRequest();
            request.setListener(this);
            request.setMethod(WebConstant.HTTP_METHOD.POST);
            request.setUrl(WebConstant.BASE_SERVICE_URL + "/user/me/updateappid");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_PARAM_PROFILE_UPDATE.app_id.name(), ((MainActivity) getActivity()).getNotificationToken());
            request.setParams(jsonObject);
            request.setResponseType(Constants.RESPONSE_TYPE.UPDATE_NOTIFICATION_TOKEN);
            handler.execute(request);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

}
