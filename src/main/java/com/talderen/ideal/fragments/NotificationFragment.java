/*
 * Loads server notifications into a paged RecyclerView and lets the user read them, act on them or
 * open them. Each network call builds a YCRequest with this fragment as listener and a
 * RESPONSE_TYPE tag, then runs it through WebHandler. Every reply comes back through
 * processResponse, which switches on that tag. Each page is parsed into NotificationModel rows
 * that are appended to notificationArrayList, and the next page URL is kept in the RecyclerView's
 * tag between replies. Row taps branch on the alert type: they mark the item read, then open a
 * lead screen, answer a lead transfer or remove the row.
 */
package com.talderen.ideal.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.adapters.NotificationListAdapter;
import com.talderen.ideal.adapters.RecyclerItemClickListener;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.listener.EndlessRecyclerViewScrollListener;
import com.talderen.ideal.listener.NotificationCheckInterface;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.LeadMasterModel;
import com.talderen.ideal.model.NotificationModel;
import com.talderen.ideal.model.SalesCounsultantModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHandlerListener so the result of every request started here lands in
 * processResponse. Implements NotificationCheckInterface so the adapter can report selection
 * changes through selectedNotifications. The host activity must be an AppCompatActivity for the
 * title call. It must also be a MainActivity, because the counter badge and every screen change
 * are reached through unchecked casts. Any other host type makes those casts throw
 * ClassCastException.
 */
public class NotificationFragment extends Fragment implements WebHandlerListener, NotificationCheckInterface {

    /**
     * Bundle keys for the two string arguments. newInstance writes under them and onCreate reads
     * back under the same keys, so a change to one side must be matched on the other.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 is forwarded as the third argument to Step1LeadRegistrationFragment when a lead
     * detail reply arrives. Both params stay null when the fragment was built without an arguments
     * bundle.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set to null in onDetach so a detached fragment keeps no reference to it; onButtonPressed
     * calls it only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The inflated layout, kept so initViews can look up child views. Every view field below is
     * valid only after onCreateView has run, and the reply handlers use them directly.
     */
    private View rootView;
    private RecyclerView notificationRecycleView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created in onCreateView and recreated in the GET_NOTIFICATIONS handler only if it is still
     * null. The fragment changes notificationArrayList itself and then calls notifyDataSetChanged
     * on this adapter.
     */
    private NotificationListAdapter mAdapter;
    /**
     * The rows in display order; tap handlers index into it with the adapter position. Pages are
     * appended, and rows are removed on approve, reject and the notice-style taps. The read-all
     * and read-selected success replies clear it before the first page is reloaded.
     */
    private ArrayList<NotificationModel> notificationArrayList;
    /**
     * Made visible when a page or counter request starts. It is hidden at the top of
     * processResponse by any reply that arrives while the fragment is attached.
     */
    private ProgressBar progressSpinner;
    /**
     * markAllReadTextView is shown only while the server total is above zero. markReadTextView is
     * shown only while at least one row is selected. countTextView holds the text Showing n of
     * total.
     */
    private TextView markReadTextView, countTextView, markAllReadTextView;
    /**
     * leadid holds the lead id of the last tapped approval or follow-up row. leadIdTransfer holds
     * the lead_transfer id read from a transfer row's action_sent JSON when it is approved or
     * rejected.
     */
    private String leadid, leadIdTransfer;
    private Button followuptype;
    private int lastPage = 0;
    private String nextUrl = "";
    private boolean mIsLoading = true;
    private int previousTotal = 0;
    private int visibleThreshold = 5;

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay. Callers pass arguments through newInstance instead of constructor parameters.
     */
    public NotificationFragment() {
    }

    /**
     * Puts both strings into the arguments bundle rather than into fields, because the framework
     * restores arguments when it recreates the fragment, while plain field values would be lost. A
     * null value is stored as null and read back as null in onCreate.
     */
    public static NotificationFragment newInstance(String param1, String param2) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments before any view exists, so mParam1 is available by the time a lead
     * detail reply needs it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it to the container a second time.
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        // Must run before any wiring below, because every view field it fills is used later in
        // this method.
        initViews();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        HelperFunction.checkStringEmpty(mParam2);
        HelperFunction.checkStringEmpty(mParam1);
        // A fresh empty list for each view creation. It is handed to the adapter and filled by the
        // GET_NOTIFICATIONS reply that the request at the end of this method triggers.
        notificationArrayList = new ArrayList<>();
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout of its parent when notifyDataSetChanged is called after each page.
        notificationRecycleView.setHasFixedSize(true);
        // This same instance is later handed to EndlessRecyclerViewScrollListener, so the
        // RecyclerView and the scroll listener refer to one layout manager.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationRecycleView.setLayoutManager(layoutManager);
        mAdapter = new NotificationListAdapter(notificationArrayList, getActivity());
        // Registers this fragment as the adapter's NotificationCheckInterface, which lets the
        // adapter call selectedNotifications when row selection changes.
        mAdapter.setNotificationCheckInterface(this);
        notificationRecycleView.setAdapter(mAdapter);

        // For most alert types a tap does not act at once. The handler finds child views inside
        // the tapped row and sets click listeners on them, and the action runs when one of those
        // child views is clicked afterwards. Each setOnClickListener call replaces any earlier
        // listener on that view, so repeated taps do not stack handlers. For the four notice-style
        // types further down, the tap itself marks the row read and removes it.
        notificationRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Discount, delivery approval and booking cancel types. Each branch applies
                // checkStringEmpty to the alert type before calling equalsIgnoreCase, so case does
                // not matter. An alert type that matches none of the branches leaves the tap with
                // no effect. Rows of these types carry the DiscountApprovalModel built during
                // parsing.
                if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && (notificationArrayList.get(position).getAlertType().equalsIgnoreCase("discountapproval") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("bookingcancelrequest") ||
                        notificationArrayList.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse"))) {

                    // Only the row's notificationItemLinearLayout receives the handler for these
                    // types. Touches elsewhere in the row do nothing beyond this wiring.
                    LinearLayout notificationItemLinearLayout = (LinearLayout) view.findViewById(R.id.notificationItemLinearLayout);

                    notificationItemLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The read request is made first. Its reply arrives in processResponse
                            // as VISIBLE_NOTIFICATION and, on success, refreshes the counter. The
                            // navigation below does not depend on that reply.
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            // The lead id comes from the DiscountApprovalModel. Parsing fills it
                            // from info.lead_id, and for delivery types it is replaced by
                            // delivery.lead.id when that is present. It is stored as text in the
                            // leadid field.
                            leadid = String.valueOf(notificationArrayList.get(position).getDiscountApprovalModel().getLeadID());

                            // Only the lead id is set before the model is passed on, so the step
                            // fragment receives a LeadMasterModel whose LeadListingModel carries
                            // nothing else from this notification.
                            LeadMasterModel leadMasterModel = new LeadMasterModel();

                            LeadListingModel leadListingModel = new LeadListingModel();
                            leadListingModel.setId(notificationArrayList.get(position).getDiscountApprovalModel().getLeadID());

                            leadMasterModel.setLeadListingModel(leadListingModel);

                            // The screen is chosen by the lead state parsed from the workflow,
                            // compared case-insensitively. bpr or BOOKED opens
                            // Step5LeadBookingFragment. dpr or DELIVERED opens
                            // Step6LeadDeliveryFragment. cpa or CANCELLED also opens
                            // Step5LeadBookingFragment. Any other state, or one that
                            // checkStringEmpty rejects, leaves the user on this list with the
                            // notification already marked read.
                            if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getDiscountApprovalModel().getLeadState())) {
                                if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("bpr") ||
                                        notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED")) {
                                    // loadChildFragment takes the new fragment, a null second
                                    // argument and the class name as tag. Every screen opened from
                                    // this list uses the same call shape.
                                    Step5LeadBookingFragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                                    ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());
                                } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("dpr") ||
                                        notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("DELIVERED")) {
                                    Step6LeadDeliveryFragment step6LeadDeliveryFragment = Step6LeadDeliveryFragment.newInstance(leadMasterModel);
                                    ((MainActivity) getActivity()).loadChildFragment(step6LeadDeliveryFragment, null, Step6LeadDeliveryFragment.class.getName());
                                } else if (notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("cpa") ||
                                        notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("BOOKED") ||
                                        notificationArrayList.get(position).getDiscountApprovalModel().getLeadState().equalsIgnoreCase("CANCELLED")) {
                                    Step5LeadBookingFragment step5LeadBookingFragment = Step5LeadBookingFragment.newInstance(leadMasterModel);
                                    ((MainActivity) getActivity()).loadChildFragment(step5LeadBookingFragment, null, Step5LeadBookingFragment.class.getName());
                                }
                            }
                        }
                    });
                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase("followup")) {

                    // Follow-up rows wire the action onto followupTypeLinearLayout only. The lead
                    // id used there comes from lead_info.workflow.lead.id on the notification
                    // itself, not from its lead model.
                    LinearLayout followupTypeLinearLayout = (LinearLayout) view.findViewById(R.id.followupTypeLinearLayout);

                    followupTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            // leadid is null when the reply lacked lead_info.workflow.lead.id. In
                            // that case a short toast is shown and no screen opens, although the
                            // read request has already been sent.
                            if (notificationArrayList.get(position).getLeadid() != null) {

                                leadid = notificationArrayList.get(position).getLeadid();
                                Log.d("Lead ID", leadid);
                                // LatestFollowupFragment receives the lead id as text and an empty
                                // second argument. The Log.d line above writes that id to the
                                // debug log each time this path runs.
                                LatestFollowupFragment latestFollowupFragment = LatestFollowupFragment.newInstance(leadid + "", "");
                                ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());

                            } else {
                                Toast.makeText(getContext(), "leadid is null", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && (notificationArrayList.get(position).getAlertType().equalsIgnoreCase("leadreassigned") || notificationArrayList.get(position).getAlertType().equalsIgnoreCase("lead_transfer"))) {

                    // Transfer and reassignment rows expose six buttons. Each one, when clicked,
                    // marks the notification read and then acts on the lead parsed from info into
                    // the row's LeadListingModel. All six are looked up by id in the tapped row,
                    // so the row layout for these types must contain every one of them.
                    Button followupButton = (Button) view.findViewById(R.id.followupButton);
                    Button prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
                    Button bookingButton = (Button) view.findViewById(R.id.bookingButton);
                    Button deliveryButton = (Button) view.findViewById(R.id.deliveryButton);
                    Button approveLeadButton = (Button) view.findViewById(R.id.approveLeadButton);
                    Button rejectLeadButton = (Button) view.findViewById(R.id.rejectLeadButton);

                    // Read once per tap and captured by the four navigation buttons. The approve
                    // and reject handlers instead read the model from the list again when they are
                    // clicked.
                    LeadListingModel leadListingModel = notificationArrayList.get(position).getLeadListingModel();

                    // Opens the follow-up screen for the transferred lead, keyed by the id that
                    // parsing read from info.id, and passes an empty second argument.
                    followupButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            LatestFollowupFragment latestFollowupFragment = LatestFollowupFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(latestFollowupFragment, null, LatestFollowupFragment.class.getName());
                        }
                    });

                    // The prospect sheet does not open directly. It first requests the lead's
                    // details, and the reply decides what is shown.
                    prospectSheetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            // This local leadid hides the field of the same name, so this path
                            // leaves the field unchanged. This fragment is passed as the listener
                            // to getLeadDetailsByID. A LEAD_DETAIL reply in processResponse opens
                            // Step1LeadRegistrationFragment with the lead built from that reply.
                            String leadid = String.valueOf(leadListingModel.getId());
                            HelperFunction.getLeadDetailsByID(getActivity(),NotificationFragment.this, leadid);
                        }
                    });

                    // Opens the first booking step for this lead, with its id as text and an empty
                    // second argument.
                    bookingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            Step1LeadBookingFragment step1LeadBookingFragment = Step1LeadBookingFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(step1LeadBookingFragment, null, Step1LeadBookingFragment.class.getName());
                        }
                    });

                    // Opens the first delivery step for this lead in the same way as the booking
                    // button.
                    deliveryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            Step1LeadDeliveryFragment step1LeadDeliveryFragment = Step1LeadDeliveryFragment.newInstance(leadListingModel.getId() + "", "");
                            ((MainActivity) getActivity()).loadChildFragment(step1LeadDeliveryFragment, null, Step1LeadDeliveryFragment.class.getName());
                        }
                    });

                    // Accepting marks the row read, reads the transfer id from action_sent, sends
                    // the answer and then removes the row from the local list at once. The row is
                    // gone before the server reply arrives, and a failed reply does not bring it
                    // back.
                    approveLeadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            String actionSent = notificationArrayList.get(position).getActionSent();
                            JSONObject dataJSON = null;
                            try {
                                // action_sent is stored as raw text during parsing. Malformed text
                                // throws JSONException here, which is printed and skipped, so the
                                // answer below is still sent.
                                dataJSON = new JSONObject(actionSent);
                                // leadIdTransfer changes only when action_sent holds a
                                // lead_transfer object; otherwise it keeps the value from an
                                // earlier row.
                                if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_NOTIFICATION.lead_transfer.name())) {
                                    JSONObject oLeadJSON = dataJSON.getJSONObject(WebConstant.RES_NOTIFICATION.lead_transfer.name());
                                    if (oLeadJSON != null) {
                                        leadIdTransfer = oLeadJSON.getString(WebConstant.RES_NOTIFICATION.id.name());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Passes the lead id and the id of the lead's creator, both parsed
                            // into this row's models. sendLeadTransfer sends nothing when either
                            // id is zero or negative, and the row is still removed below.
                            sendLeadTransfer(notificationArrayList.get(position).getLeadListingModel().getId(), notificationArrayList.get(position).getLeadListingModel().getSalesCounsultantModel().getId(), notificationArrayList.get(position).getLeadListingModel().getFirstName(), "accept");
                            // Removing by position moves every later row up by one.
                            // notifyDataSetChanged then redraws the whole list instead of
                            // animating a single removal.
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    // Rejecting follows the same steps as accepting. It differs only in the
                    // response value it sends, which also changes the reason text sendLeadTransfer
                    // attaches.
                    rejectLeadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            markReadNotification(notificationArrayList.get(position).getNotificationid());

                            String actionSent = notificationArrayList.get(position).getActionSent();
                            JSONObject dataJSON = null;
                            try {
                                dataJSON = new JSONObject(actionSent);
                                if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_NOTIFICATION.lead_transfer.name())) {
                                    JSONObject oLeadJSON = dataJSON.getJSONObject(WebConstant.RES_NOTIFICATION.lead_transfer.name());
                                    if (oLeadJSON != null) {
                                        leadIdTransfer = oLeadJSON.getString(WebConstant.RES_NOTIFICATION.id.name());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Passes reject, so the request carries the rejected-by reason instead
                            // of the accepted one. The row is then removed locally, as on accept.
                            sendLeadTransfer(notificationArrayList.get(position).getLeadListingModel().getId(), notificationArrayList.get(position).getLeadListingModel().getSalesCounsultantModel().getId(), notificationArrayList.get(position).getLeadListingModel().getFirstName(), "reject");
                            notificationArrayList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString())) {
                    // Notice-style pending transfer rows act on the tap itself: they mark the row
                    // read, remove it and refresh the server total so the badge and count text
                    // follow. A parse failure of action_sent is printed and does not stop the
                    // removal.
                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                    JSONObject infoJSON = null;
                    String infoStr = notificationArrayList.get(position).getActionSent();
                    try {
                        infoJSON = new JSONObject(infoStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // After removal the next row takes this position, so a later tap at the same
                    // place acts on the row that used to follow it.
                    notificationArrayList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    updateNotificationCounter();

                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString())) {
                    // sm_lead_transfer rows are handled the same way as pending transfer rows:
                    // they are marked read, removed and then the counter is requested again.
                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                    JSONObject infoJSON = null;
                    String infoStr = notificationArrayList.get(position).getActionSent();
                    try {
                        infoJSON = new JSONObject(infoStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    notificationArrayList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    updateNotificationCounter();

                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString())) {
                    // Transfer response rows are also dismissed by a single tap, and the counter
                    // is refreshed after removal.
                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                    JSONObject infoJSON = null;
                    String infoStr = notificationArrayList.get(position).getActionSent();
                    try {
                        infoJSON = new JSONObject(infoStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    notificationArrayList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    updateNotificationCounter();

                } else if (HelperFunction.checkStringEmpty(notificationArrayList.get(position).getAlertType()) && notificationArrayList.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_duplicate.toString())) {
                    // Duplicate-lead notices follow the same dismiss-on-tap steps, so each of the
                    // four notice types leaves the list on its first tap.
                    markReadNotification(notificationArrayList.get(position).getNotificationid());
                    JSONObject infoJSON = null;
                    String infoStr = notificationArrayList.get(position).getActionSent();
                    try {
                        infoJSON = new JSONObject(infoStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    notificationArrayList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    updateNotificationCounter();

                }
            }
        }));

        // Endless scrolling. The GET_NOTIFICATIONS handler stores the next page URL in the
        // RecyclerView's tag. onLoadMore reads it and sets the tag to null, so further scroll
        // callbacks before the reply do not request the same page again. The reply's next_page_url
        // sets the tag again. When a reply has no next_page_url the tag stays null and loading
        // stops.
        notificationRecycleView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The page and totalItemsCount arguments are not used. Only the URL supplied by
                // the server decides what is loaded next.
                if (notificationRecycleView.getTag() != null) {
                    String nextPageUrl = (String) notificationRecycleView.getTag();
                    if (HelperFunction.checkStringEmpty(nextPageUrl)) {
                        populateNotification(nextPageUrl, false);
                        // The tag is cleared only after the request has started, and only when the
                        // stored URL passed checkStringEmpty. A URL that fails that check stays in
                        // the tag and is checked again on the next scroll callback.
                        notificationRecycleView.setTag(null);
                    }

                }
            }
        });

        // Read-all goes to the server first. The rows are cleared and reloaded only in its success
        // reply, so a failed call leaves the list as it was.
        markAllReadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markReadAllNotification();
            }
        });

        // Marks only the rows the user selected. The link is visible only while
        // selectedNotifications has found a selection.
        markReadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markReadSelectNotification();
            }
        });

        // This counter request and the first-page request below use the same URL. They carry
        // different response types, so processResponse treats one reply as a total and the other
        // as list data.
        updateNotificationCounter();

        // Loads the first page with retry false. Later pages use the absolute next_page_url sent
        // by the server, not this base path.
        populateNotification(WebConstant.BASE_SERVICE_URL + "/notifications/android", false);

        return rootView;
    }

    /**
     * Forwards the URI to mListener only while it is non-null. onDetach resets it to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    /**
     * Drops the listener reference when the fragment leaves its activity, so callbacks can no
     * longer reach that host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Looks up the five views in rootView. Each id must exist in fragment_notification, or later
     * calls on these fields throw NullPointerException.
     */
    private void initViews() {
        notificationRecycleView = (RecyclerView) rootView.findViewById(R.id.notificationRecycleView);
        countTextView = (TextView) rootView.findViewById(R.id.countTextView);
        markAllReadTextView = (TextView) rootView.findViewById(R.id.markAllReadTextView);
        markReadTextView = (TextView) rootView.findViewById(R.id.markReadTextView);
        progressSpinner = (ProgressBar) rootView.findViewById(R.id.progressSpinner);

        // OR-ing UNDERLINE_TEXT_FLAG into the current paint flags underlines the two link-like
        // labels and keeps any flags already set. Assigning the flag alone would clear those other
        // flags.
        markAllReadTextView.setPaintFlags(markAllReadTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        markReadTextView.setPaintFlags(markReadTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Starts a GET for one page of notifications at the given absolute URL. The reply is handled
     * under GET_NOTIFICATIONS and appended, never replacing rows already shown. The retry flag is
     * passed to WebHandler as given. Any exception while building or starting the request is
     * logged, and the spinner stays as it was.
     */
    private void populateNotification(String nextPageUrl, boolean retry) {
        try {
            WebHandler oWebHandler = new WebHandler(getActivity(), retry);
            YCRequest oYCRequest = new YCRequest();
            oYCRequest.setListener(this);
            oYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            oYCRequest.setUrl(nextPageUrl);
            // An empty JSON object is set as params so the request has the same shape as the other
            // calls. The page position lives in the URL itself.
            JSONObject dataJSON = new JSONObject();
            oYCRequest.setParams(dataJSON);
            oYCRequest.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS);
            oWebHandler.execute(oYCRequest);
            // Shown only after execute returns, so a request that fails to start never leaves the
            // spinner visible. processResponse hides it again.
            progressSpinner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Collects the ids of all selected rows into one comma-separated string and sends it as the
     * ids parameter to the read endpoint. The list is cleared and reloaded only when the
     * NOTIFICATION_SELECTED_READ reply reports success. Rows not selected are left out of the
     * string.
     */
    public void markReadSelectNotification() {
        String ids = "";
        if (notificationArrayList != null && notificationArrayList.size() > 0) {
            for (int i = 0; i < notificationArrayList.size(); i++) {
                if (notificationArrayList.get(i).isSelected()) {
                    // Each id is followed by a comma, so the result keeps a trailing comma. For
                    // example, selected ids 12 and 15 give 12,15, with the final comma included.
                    ids = ids + notificationArrayList.get(i).getNotificationid() + ",";
                }
            }
        }
        // The request is sent only when checkStringEmpty accepts ids. With no selected row, ids
        // remains the empty string it started as.
        if (HelperFunction.checkStringEmpty(ids)) {
            try {
                // retry is true here, as for read-all and the lead transfer answer. The counter
                // refresh and single mark-read requests pass false.
                WebHandler oWebHandler = new WebHandler(getActivity(), true);
                YCRequest oYCRequest = new YCRequest();
                oYCRequest.setListener(this);
                oYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
                oYCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/notifications/android/read");
                JSONObject dataJSON = new JSONObject();
                // Sent under the ids key, the same key markReadNotification uses when it sends a
                // single id.
                dataJSON.put(WebConstant.RES_NOTIFICATION.ids.name(), ids);
                oYCRequest.setParams(dataJSON);
                oYCRequest.setResponseType(Constants.RESPONSE_TYPE.NOTIFICATION_SELECTED_READ);
                oWebHandler.execute(oYCRequest);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Asks the server to mark every notification read. The MARK_ALL_READ_NOTIFICATION reply clears
     * the list, reloads the first page and refreshes the counter on success, or shows an error
     * toast.
     */
    public void markReadAllNotification() {
        try {
            WebHandler oWebHandler = new WebHandler(getActivity(), true);
            YCRequest oYCRequest = new YCRequest();
            oYCRequest.setListener(this);
            oYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            // The readall path takes no ids parameter, unlike the read path used for single and
            // selected rows.
            oYCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/notifications/android/readall");
            JSONObject dataJSON = new JSONObject();
            oYCRequest.setParams(dataJSON);
            oYCRequest.setResponseType(Constants.RESPONSE_TYPE.MARK_ALL_READ_NOTIFICATION);
            oWebHandler.execute(oYCRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Fetches the first notification page again, but only for its total. The
     * GET_NOTIFICATIONS_UPDATE_COUNTER handler puts data.total into the activity badge and the
     * count text and ignores the rows. It is called at startup, after notice rows are removed,
     * after read-all and read-selected succeed, and after each successful single mark-read reply.
     */
    public void updateNotificationCounter() {
        try {
            WebHandler oWebHandler = new WebHandler(getActivity(), false);
            YCRequest oYCRequest = new YCRequest();
            oYCRequest.setListener(this);
            oYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            oYCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/notifications/android");
            JSONObject dataJSON = new JSONObject();
            oYCRequest.setParams(dataJSON);
            oYCRequest.setResponseType(Constants.RESPONSE_TYPE.GET_NOTIFICATIONS_UPDATE_COUNTER);
            oWebHandler.execute(oYCRequest);
            // Also shows the spinner. The next reply of any type hides it, even if that reply
            // belongs to a different request.
            progressSpinner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Single callback for every request this fragment starts; the RESPONSE_TYPE set on the request
     * selects the case. Replies that arrive after the fragment has lost its activity are dropped,
     * because the views, the casts to MainActivity and getString would no longer work. Only
     * replies without the error flag are parsed. An error reply just hides the spinner.
     */
    @Override
    public void processResponse(YCResponse response) {
        if (getActivity() != null) {
            try {
                // Hidden before the switch, so it is cleared even for a reply whose type has no
                // case below.
                progressSpinner.setVisibility(View.GONE);
                if (!response.isError()) {
                    switch (response.getResponseType()) {
                        // Appends one page. A status of error shows a toast. A status of 1 reads
                        // data.total, data.next_page_url and the data.data array of notification
                        // objects. Any other status is ignored. optString returns the text form of
                        // a number, so both a numeric 1 and the string 1 match.
                        case GET_NOTIFICATIONS: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                // A reply without a status key gives null and is ignored with no
                                // message, leaving the list and paging state unchanged.
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject oJSONObject = dataJSON.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            // Stays 0 when the reply has no total. That 0 then
                                            // appears as the denominator in the count text for
                                            // this page.
                                            int total = 0;
                                            if (HelperFunction.hasJSON(oJSONObject, WebConstant.RES_NOTIFICATION.total.name())) {
                                                // The total updates the activity badge and switches
                                                // the read-all link: a total of 3 shows it and a
                                                // total of 0 hides it.
                                                total = oJSONObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                if (total > 0) {
                                                    markAllReadTextView.setVisibility(View.VISIBLE);
                                                } else {
                                                    markAllReadTextView.setVisibility(View.GONE);
                                                }
                                            }
                                            // Stores the next page URL for the scroll listener.
                                            // When the key is missing, the tag keeps its previous
                                            // value, which is null after onLoadMore has used it,
                                            // so paging stops on that page.
                                            if (HelperFunction.hasJSON(oJSONObject, WebConstant.RES_LEAD_LISTING.next_page_url.name())) {
                                                String nextPageUrl = oJSONObject.getString(WebConstant.RES_LEAD_LISTING.next_page_url.name());
                                                notificationRecycleView.setTag(nextPageUrl);
                                            }
                                            // The notification array sits under data inside the
                                            // data object. The same key name is used at both
                                            // levels, and the outer one was checked above.
                                            if (oJSONObject != null && HelperFunction.hasJSON(oJSONObject, WebConstant.RES_NOTIFICATION.data.name())) {
                                                JSONArray notificationArr = oJSONObject.getJSONArray(WebConstant.RES_NOTIFICATION.data.name());
                                                if (notificationArr != null && notificationArr.length() > 0) {
                                                    // Recreated only if null. Otherwise new rows are
                                                    // appended after the rows of earlier pages.
                                                    if (notificationArrayList == null) {
                                                        notificationArrayList = new ArrayList<>();
                                                    }
                                                    // Each array element becomes one NotificationModel.
                                                    // Type-specific parsing is chosen from alert_type,
                                                    // then fields shared by every type are read, and
                                                    // finally follow-ups are filtered before the row is
                                                    // appended. A non-object element makes getJSONObject
                                                    // throw, which ends this page.
                                                    for (int o = 0; o < notificationArr.length(); o++) {
                                                        JSONObject objectType = notificationArr.getJSONObject(o);
                                                        if (objectType != null) {
                                                            NotificationModel obj = new NotificationModel();
                                                            // id, alert_type and notif_title are read first,
                                                            // because the branch below is chosen from
                                                            // alert_type. An item without alert_type skips
                                                            // straight to the shared fields and gets no
                                                            // type-specific data.
                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.id.name())) {
                                                                obj.setNotificationid(objectType.getString(WebConstant.RES_NOTIFICATION.id.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.alert_type.name())) {
                                                                obj.setAlertType(objectType.getString(WebConstant.RES_NOTIFICATION.alert_type.name()));
                                                            }
                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.notif_title.name())) {
                                                                obj.setNotificationTitle(objectType.getString(WebConstant.RES_NOTIFICATION.notif_title.name()));
                                                            }

                                                            // Discount and delivery approval types.
                                                            // deliveryapprovalresponse, bookingcancelrequest and
                                                            // bookingcancelresponse take the next branch, which
                                                            // parses the same info layout.
                                                            if (HelperFunction.checkStringEmpty(obj.getAlertType()) && (obj.getAlertType().equalsIgnoreCase("discountapproval") ||
                                                                    obj.getAlertType().equalsIgnoreCase("discountapprovalresponse") ||
                                                                    obj.getAlertType().equalsIgnoreCase("deliveryapprovalnormal") ||
                                                                    obj.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval"))) {

                                                                // The whole info object is kept on the row as well
                                                                // as being unpacked into the model. Without an info
                                                                // key, the row gets neither a DiscountApprovalModel
                                                                // nor a lead model.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.info.name())) {
                                                                    obj.setInfoJSON(objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name()));

                                                                    JSONObject oInfoJSON = objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name());

                                                                    // Filled one field at a time. Every key is optional,
                                                                    // and a missing key leaves that field of the model
                                                                    // unset. A key with the wrong type, such as text
                                                                    // where getInt expects a number, throws and ends the
                                                                    // page.
                                                                    DiscountApprovalModel oDiscountApprovalModel = new DiscountApprovalModel();
                                                                    if (oInfoJSON != null) {
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                            oDiscountApprovalModel.setId(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                        }

                                                                        // lead_id is the first source of the lead id used
                                                                        // when an approval row is tapped. The delivery block
                                                                        // further down may replace it.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())) {
                                                                            oDiscountApprovalModel.setLeadID(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));
                                                                        }

                                                                        // discount_cap and discount_given are read as
                                                                        // doubles, so both whole and decimal JSON numbers
                                                                        // parse. A non-numeric string throws JSONException
                                                                        // and stops this page.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())) {
                                                                            oDiscountApprovalModel.setDiscountCap(oInfoJSON.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())) {
                                                                            oDiscountApprovalModel.setDiscountGiven(oInfoJSON.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())) {
                                                                            oDiscountApprovalModel.setDiscountReason(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.offer_change_reason.name())) {
                                                                            oDiscountApprovalModel.setOfferChangeReason(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.offer_change_reason.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())) {
                                                                            oDiscountApprovalModel.setVariantID(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())) {
                                                                            // sent_from and sent_to are read as integers. Only
                                                                            // the sender and receiver names below are read from
                                                                            // nested objects.
                                                                            oDiscountApprovalModel.setSentFrom(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())) {
                                                                            oDiscountApprovalModel.setSentTo(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())) {
                                                                            oDiscountApprovalModel.setNotificationStatus(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                                            oDiscountApprovalModel.setApprovalStatus(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())) {
                                                                            oDiscountApprovalModel.setRequestResponse(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));
                                                                        }

                                                                        // Timestamps are stored as the raw strings from the
                                                                        // server, with no parsing or time zone handling
                                                                        // here.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())) {
                                                                            oDiscountApprovalModel.setCreatedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())) {
                                                                            oDiscountApprovalModel.setUpdatedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())) {
                                                                            oDiscountApprovalModel.setDeletedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));
                                                                        }

                                                                        // Sender and receiver names come from nested
                                                                        // objects. Each object and each name key may be
                                                                        // missing independently of the others.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sender.name())) {
                                                                            JSONObject senderJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.sender.name());
                                                                            if (senderJSON != null) {

                                                                                if (HelperFunction.hasJSON(senderJSON, WebConstant.RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    oDiscountApprovalModel.setSenderFirstName(senderJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(senderJSON, WebConstant.RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    oDiscountApprovalModel.setSenderLastName(senderJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.receiver.name())) {
                                                                            JSONObject receiverJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.receiver.name());
                                                                            if (receiverJSON != null) {

                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    oDiscountApprovalModel.setReceiverFirstName(receiverJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    oDiscountApprovalModel.setReceiverLastName(receiverJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        // Engine type and variant name are first taken from
                                                                        // info.variant. When info.lead.primaryvariant is
                                                                        // present below, its values overwrite these, so the
                                                                        // lead's primary variant is what the row keeps.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                            JSONObject variantJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.variant.name());
                                                                            if (variantJSON != null) {
                                                                                if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                    oDiscountApprovalModel.setVariantEngineType(variantJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                    oDiscountApprovalModel.setVariantName(variantJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        // From info.lead: workflow.id and workflow.state
                                                                        // give the workflow id and the lead state that the
                                                                        // tap handler routes on. primaryvariant supplies
                                                                        // engine type and variant name, and its product
                                                                        // supplies the model name.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            if (leadJSON != null) {

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                    JSONObject workflowJSON = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.workflow.name());

                                                                                    if (workflowJSON != null) {
                                                                                        if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                            oDiscountApprovalModel.setWorkflowID(workflowJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                        }
                                                                                    }
                                                                                    // The state stored here picks which booking or
                                                                                    // delivery screen opens when the row is tapped,
                                                                                    // unless the delivery block below replaces it.
                                                                                    if (workflowJSON != null) {
                                                                                        if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                            oDiscountApprovalModel.setLeadState(workflowJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.state.name()));
                                                                                        }
                                                                                    }
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.primaryvariant.name())) {
                                                                                    JSONObject primaryvariant = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.primaryvariant.name());

                                                                                    if (primaryvariant != null) {
                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                            oDiscountApprovalModel.setVariantEngineType(primaryvariant.getString(WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                        }

                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                            oDiscountApprovalModel.setVariantName(primaryvariant.getString(WebConstant.RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                        }

                                                                                        // The model name exists only on
                                                                                        // primaryvariant.product in this branch;
                                                                                        // info.variant has no product name.
                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.product.name())) {
                                                                                            JSONObject product = primaryvariant.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.product.name());
                                                                                            if (product != null) {
                                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_DISCOUNT_APPROVAL.name.name())) {
                                                                                                    oDiscountApprovalModel.setModelName(product.getString(WebConstant.RES_DISCOUNT_APPROVAL.name.name()));
                                                                                                }
                                                                                            }
                                                                                        }


                                                                                    }
                                                                                }

                                                                            }
                                                                        }

                                                                        // For the delivery types, the lead nested under
                                                                        // info.delivery replaces the workflow id, lead state
                                                                        // and lead id taken from info above. For example,
                                                                        // info.lead_id 40 with delivery.lead.id 52 leaves
                                                                        // leadID at 52, so a tap opens lead 52.
                                                                        if (obj.getAlertType().equalsIgnoreCase("deliveryapprovalnormal") ||
                                                                                obj.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval") ||
                                                                                obj.getAlertType().equalsIgnoreCase("deliveryapprovalresponse")) {
                                                                            if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.delivery.name())) {
                                                                                JSONObject deliveryJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.delivery.name());

                                                                                if (deliveryJSON != null) {
                                                                                    if (HelperFunction.hasJSON(deliveryJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                                        JSONObject leadJSONDelivery = deliveryJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());

                                                                                        if (leadJSONDelivery != null) {
                                                                                            if (HelperFunction.hasJSON(leadJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                                JSONObject workflowJSONDelivery = leadJSONDelivery.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.workflow.name());

                                                                                                if (workflowJSONDelivery != null) {
                                                                                                    if (HelperFunction.hasJSON(workflowJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                                        oDiscountApprovalModel.setWorkflowID(workflowJSONDelivery.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                                    }
                                                                                                }
                                                                                                if (workflowJSONDelivery != null) {
                                                                                                    if (HelperFunction.hasJSON(workflowJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                                        oDiscountApprovalModel.setLeadState(workflowJSONDelivery.getString(WebConstant.RES_DISCOUNT_APPROVAL.state.name()));
                                                                                                    }
                                                                                                }

                                                                                            }

                                                                                            // The lead id is replaced only when delivery.lead
                                                                                            // has an id. The workflow fields above are replaced
                                                                                            // independently, each only if its own key exists.
                                                                                            if (HelperFunction.hasJSON(leadJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                                oDiscountApprovalModel.setLeadID(leadJSONDelivery.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Reads booking reasons from
                                                                        // info.lead.booking.booking_reasons. An entry with
                                                                        // reason_type SC_BOOKING_CANCELLED fills the
                                                                        // cancellation reason and amount. An entry with
                                                                        // SM_BOOKING_CANCELLED fills the rejected reason.
                                                                        // When several entries share a type, the last one in
                                                                        // array order is kept.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            if (leadJSON != null) {
                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.booking.name())) {
                                                                                    JSONObject bookingJSON = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.booking.name());
                                                                                    if (bookingJSON != null) {
                                                                                        if (HelperFunction.hasJSON(bookingJSON, WebConstant.RES_LEAD_DETAIL.booking_reasons.name())) {
                                                                                            JSONArray bookingReasonsArray = bookingJSON.getJSONArray(WebConstant.RES_LEAD_DETAIL.booking_reasons.name());
                                                                                            if (bookingReasonsArray != null && bookingReasonsArray.length() > 0) {

                                                                                                for (int j = 0; j < bookingReasonsArray.length(); j++) {
                                                                                                    JSONObject bookingReasonJSON = bookingReasonsArray.getJSONObject(j);
                                                                                                    if (bookingReasonJSON != null) {
                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason_type.name())) {
                                                                                                            String reasonType = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason_type.name());
                                                                                                            if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SC_BOOKING_CANCELLED")) {
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason.name())) {
                                                                                                                    String reason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name());
                                                                                                                    // When the reason equals the text of
                                                                                                                    // R.string.others, ignoring case, other_reason is
                                                                                                                    // appended in parentheses with no space. For
                                                                                                                    // example, reason R with other_reason moved away
                                                                                                                    // gives R(moved away). A missing other_reason gives
                                                                                                                    // R().
                                                                                                                    if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                        String otherReason = "";
                                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                            otherReason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name());
                                                                                                                        }
                                                                                                                        oDiscountApprovalModel.setBookingCancellationReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()) + "(" + otherReason + ")");
                                                                                                                    } else {
                                                                                                                        oDiscountApprovalModel.setBookingCancellationReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                                                                                                                    }
                                                                                                                }
                                                                                                                // The amount is kept as the string read with
                                                                                                                // getString, so a numeric JSON value is stored in
                                                                                                                // its text form.
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name())) {
                                                                                                                    oDiscountApprovalModel.setBookingCancellationAmount(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name()));
                                                                                                                }

                                                                                                            }
                                                                                                            // This is a separate if rather than an else-if, but
                                                                                                            // the two reason types exclude each other, so one
                                                                                                            // entry fills at most one of the two reason fields.
                                                                                                            if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SM_BOOKING_CANCELLED")) {
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason.name())) {
                                                                                                                    String reason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name());
                                                                                                                    if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                        String otherReason = "";
                                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                            otherReason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name());
                                                                                                                        }
                                                                                                                        oDiscountApprovalModel.setBookingCancellationRejectedReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()) + "(" + otherReason + ")");
                                                                                                                    } else {
                                                                                                                        oDiscountApprovalModel.setBookingCancellationRejectedReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // A lead model holding only the salutation and names
                                                                        // is attached to the row when info.lead is present.
                                                                        // It replaces nothing set earlier, because this
                                                                        // branch creates no other lead model.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            LeadListingModel leadListingModel = new LeadListingModel();
                                                                            if (leadJSON != null) {

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                                    leadListingModel.setSalutation(leadJSON.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                    leadListingModel.setFirstName(leadJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                    leadListingModel.setLastName(leadJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                }

                                                                                obj.setLeadListingModel(leadListingModel);
                                                                            }
                                                                        }

                                                                    }

                                                                    // Attached only when info was present. Rows of these
                                                                    // types without info keep no DiscountApprovalModel.
                                                                    obj.setDiscountApprovalModel(oDiscountApprovalModel);
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(obj.getAlertType()) && (obj.getAlertType().equalsIgnoreCase("deliveryapprovalresponse") ||
                                                                    obj.getAlertType().equalsIgnoreCase("bookingcancelrequest") ||
                                                                    obj.getAlertType().equalsIgnoreCase("bookingcancelresponse"))
                                                            ) {
                                                                // Second group of approval types:
                                                                // deliveryapprovalresponse, bookingcancelrequest and
                                                                // bookingcancelresponse. Their info object is
                                                                // unpacked the same way as in the group above,
                                                                // including the delivery override and the booking
                                                                // cancellation reasons.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.info.name())) {

                                                                    obj.setInfoJSON(objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name()));

                                                                    JSONObject oInfoJSON = objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name());

                                                                    DiscountApprovalModel oDiscountApprovalModel = new DiscountApprovalModel();
                                                                    if (oInfoJSON != null) {
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                            oDiscountApprovalModel.setId(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name())) {
                                                                            oDiscountApprovalModel.setLeadID(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.lead_id.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name())) {
                                                                            oDiscountApprovalModel.setDiscountCap(oInfoJSON.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_cap.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name())) {
                                                                            oDiscountApprovalModel.setDiscountGiven(oInfoJSON.getDouble(WebConstant.RES_DISCOUNT_APPROVAL.discount_given.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name())) {
                                                                            oDiscountApprovalModel.setDiscountReason(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.discount_reason.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.offer_change_reason.name())) {
                                                                            oDiscountApprovalModel.setOfferChangeReason(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.offer_change_reason.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name())) {
                                                                            oDiscountApprovalModel.setVariantID(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.variant_id.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name())) {
                                                                            oDiscountApprovalModel.setSentFrom(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_from.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name())) {
                                                                            oDiscountApprovalModel.setSentTo(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.sent_to.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name())) {
                                                                            oDiscountApprovalModel.setNotificationStatus(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.notification_status.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name())) {
                                                                            oDiscountApprovalModel.setApprovalStatus(oInfoJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.request_response.name())) {
                                                                            oDiscountApprovalModel.setRequestResponse(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.request_response.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.created_at.name())) {
                                                                            oDiscountApprovalModel.setCreatedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.created_at.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name())) {
                                                                            oDiscountApprovalModel.setUpdatedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.updated_at.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name())) {
                                                                            oDiscountApprovalModel.setDeletedAt(oInfoJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.deleted_at.name()));
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.sender.name())) {
                                                                            JSONObject senderJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.sender.name());
                                                                            if (senderJSON != null) {

                                                                                if (HelperFunction.hasJSON(senderJSON, WebConstant.RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    oDiscountApprovalModel.setSenderFirstName(senderJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(senderJSON, WebConstant.RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    oDiscountApprovalModel.setSenderLastName(senderJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.receiver.name())) {
                                                                            JSONObject receiverJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.receiver.name());
                                                                            if (receiverJSON != null) {

                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_DISCOUNT_APPROVAL.first_name.name())) {
                                                                                    oDiscountApprovalModel.setReceiverFirstName(receiverJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(receiverJSON, WebConstant.RES_DISCOUNT_APPROVAL.last_name.name())) {
                                                                                    oDiscountApprovalModel.setReceiverLastName(receiverJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.last_name.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                            JSONObject variantJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.variant.name());
                                                                            if (variantJSON != null) {
                                                                                if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                    oDiscountApprovalModel.setVariantEngineType(variantJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(variantJSON, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                    oDiscountApprovalModel.setVariantName(variantJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                }
                                                                            }
                                                                        }

                                                                        // As above, the lead state set here is overwritten
                                                                        // by delivery.lead.workflow.state for
                                                                        // deliveryapprovalresponse rows when that path
                                                                        // exists.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            if (leadJSON != null) {

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                    JSONObject workflowJSON = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.workflow.name());

                                                                                    if (workflowJSON != null) {
                                                                                        if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                            oDiscountApprovalModel.setWorkflowID(workflowJSON.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                        }
                                                                                    }
                                                                                    if (workflowJSON != null) {
                                                                                        if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                            oDiscountApprovalModel.setLeadState(workflowJSON.getString(WebConstant.RES_DISCOUNT_APPROVAL.state.name()));
                                                                                        }
                                                                                    }
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.primaryvariant.name())) {
                                                                                    JSONObject primaryvariant = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.primaryvariant.name());

                                                                                    if (primaryvariant != null) {
                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name())) {
                                                                                            oDiscountApprovalModel.setVariantEngineType(primaryvariant.getString(WebConstant.RES_DISCOUNT_APPROVAL.engine_type.name()));
                                                                                        }

                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.variant.name())) {
                                                                                            oDiscountApprovalModel.setVariantName(primaryvariant.getString(WebConstant.RES_DISCOUNT_APPROVAL.variant.name()));
                                                                                        }

                                                                                        if (HelperFunction.hasJSON(primaryvariant, WebConstant.RES_DISCOUNT_APPROVAL.product.name())) {
                                                                                            JSONObject product = primaryvariant.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.product.name());
                                                                                            if (product != null) {
                                                                                                if (HelperFunction.hasJSON(product, WebConstant.RES_DISCOUNT_APPROVAL.name.name())) {
                                                                                                    oDiscountApprovalModel.setModelName(product.getString(WebConstant.RES_DISCOUNT_APPROVAL.name.name()));
                                                                                                }
                                                                                            }
                                                                                        }


                                                                                    }
                                                                                }

                                                                            }
                                                                        }

                                                                        // In this branch the test matches
                                                                        // deliveryapprovalresponse rows. Those rows take
                                                                        // their lead id, workflow id and state from
                                                                        // info.delivery.lead when it is present.
                                                                        if (obj.getAlertType().equalsIgnoreCase("deliveryapprovalnormal") ||
                                                                                obj.getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval") ||
                                                                                obj.getAlertType().equalsIgnoreCase("deliveryapprovalresponse")) {
                                                                            if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.delivery.name())) {
                                                                                JSONObject deliveryJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.delivery.name());

                                                                                if (deliveryJSON != null) {
                                                                                    if (HelperFunction.hasJSON(deliveryJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                                        JSONObject leadJSONDelivery = deliveryJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());

                                                                                        if (leadJSONDelivery != null) {
                                                                                            if (HelperFunction.hasJSON(leadJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.workflow.name())) {
                                                                                                JSONObject workflowJSONDelivery = leadJSONDelivery.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.workflow.name());

                                                                                                if (workflowJSONDelivery != null) {
                                                                                                    if (HelperFunction.hasJSON(workflowJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                                        oDiscountApprovalModel.setWorkflowID(workflowJSONDelivery.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                                    }
                                                                                                }
                                                                                                if (workflowJSONDelivery != null) {
                                                                                                    if (HelperFunction.hasJSON(workflowJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.state.name())) {
                                                                                                        oDiscountApprovalModel.setLeadState(workflowJSONDelivery.getString(WebConstant.RES_DISCOUNT_APPROVAL.state.name()));
                                                                                                    }
                                                                                                }

                                                                                            }

                                                                                            if (HelperFunction.hasJSON(leadJSONDelivery, WebConstant.RES_DISCOUNT_APPROVAL.id.name())) {
                                                                                                oDiscountApprovalModel.setLeadID(leadJSONDelivery.getInt(WebConstant.RES_DISCOUNT_APPROVAL.id.name()));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Booking cancel request and response rows get their
                                                                        // cancellation reason, amount and rejected reason
                                                                        // here, from the same booking_reasons array and with
                                                                        // the same last-entry-wins rule.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            if (leadJSON != null) {
                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_DISCOUNT_APPROVAL.booking.name())) {
                                                                                    JSONObject bookingJSON = leadJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.booking.name());
                                                                                    if (bookingJSON != null) {
                                                                                        if (HelperFunction.hasJSON(bookingJSON, WebConstant.RES_LEAD_DETAIL.booking_reasons.name())) {
                                                                                            JSONArray bookingReasonsArray = bookingJSON.getJSONArray(WebConstant.RES_LEAD_DETAIL.booking_reasons.name());
                                                                                            if (bookingReasonsArray != null && bookingReasonsArray.length() > 0) {

                                                                                                for (int j = 0; j < bookingReasonsArray.length(); j++) {
                                                                                                    JSONObject bookingReasonJSON = bookingReasonsArray.getJSONObject(j);
                                                                                                    if (bookingReasonJSON != null) {
                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason_type.name())) {
                                                                                                            String reasonType = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason_type.name());
                                                                                                            if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SC_BOOKING_CANCELLED")) {
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason.name())) {
                                                                                                                    String reason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name());
                                                                                                                    if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                        String otherReason = "";
                                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                            otherReason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name());
                                                                                                                        }
                                                                                                                        oDiscountApprovalModel.setBookingCancellationReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()) + "(" + otherReason + ")");
                                                                                                                    } else {
                                                                                                                        oDiscountApprovalModel.setBookingCancellationReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                                                                                                                    }
                                                                                                                }
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name())) {
                                                                                                                    oDiscountApprovalModel.setBookingCancellationAmount(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.booking_cancel_amount.name()));
                                                                                                                }

                                                                                                            }
                                                                                                            if (HelperFunction.checkStringEmpty(reasonType) && reasonType.equalsIgnoreCase("SM_BOOKING_CANCELLED")) {
                                                                                                                if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.reason.name())) {
                                                                                                                    String reason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name());
                                                                                                                    if (HelperFunction.checkStringEmpty(reason) && reason.equalsIgnoreCase(getString(R.string.others))) {
                                                                                                                        String otherReason = "";
                                                                                                                        if (HelperFunction.hasJSON(bookingReasonJSON, WebConstant.RES_LEAD_DETAIL.other_reason.name())) {
                                                                                                                            otherReason = bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.other_reason.name());
                                                                                                                        }
                                                                                                                        oDiscountApprovalModel.setBookingCancellationRejectedReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()) + "(" + otherReason + ")");
                                                                                                                    } else {
                                                                                                                        oDiscountApprovalModel.setBookingCancellationRejectedReason(bookingReasonJSON.getString(WebConstant.RES_LEAD_DETAIL.reason.name()));
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // The lead model of these rows carries only the
                                                                        // salutation and names read here, so tap routing for
                                                                        // them still relies on DiscountApprovalModel.
                                                                        if (HelperFunction.hasJSON(oInfoJSON, WebConstant.RES_DISCOUNT_APPROVAL.lead.name())) {
                                                                            JSONObject leadJSON = oInfoJSON.getJSONObject(WebConstant.RES_DISCOUNT_APPROVAL.lead.name());
                                                                            LeadListingModel leadListingModel = new LeadListingModel();
                                                                            if (leadJSON != null) {

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                                    leadListingModel.setSalutation(leadJSON.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                    leadListingModel.setFirstName(leadJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                }

                                                                                if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                    leadListingModel.setLastName(leadJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                }

                                                                                obj.setLeadListingModel(leadListingModel);
                                                                            }
                                                                        }

                                                                    }

                                                                    obj.setDiscountApprovalModel(oDiscountApprovalModel);
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(obj.getAlertType()) && (obj.getAlertType().equalsIgnoreCase("leadreassigned") ||
                                                                    obj.getAlertType().equalsIgnoreCase("lead_transfer"))) {

                                                                // Transfer and reassignment rows: info is the lead
                                                                // itself. It is unpacked into a full
                                                                // LeadListingModel with its creator, current
                                                                // follow-up, state, first phone number, car name and
                                                                // car image. The approve and reject buttons later
                                                                // read the lead id and the creator's id from this
                                                                // model.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.info.name())) {
                                                                    obj.setInfoJSON(objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name()));

                                                                    JSONObject infoJSON = objectType.getJSONObject(WebConstant.RES_NOTIFICATION.info.name());
                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                    if (infoJSON != null) {
                                                                        // info.id is the lead id that every button on the
                                                                        // row uses. It is also the path segment of the
                                                                        // transfer request.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(infoJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(infoJSON.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(infoJSON.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(infoJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(infoJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(infoJSON.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(infoJSON.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(infoJSON.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(infoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(infoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(infoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        // lead_state goes to the lead status field. state,
                                                                        // and later workflow.state, go to the separate lead
                                                                        // state field, so the two are never mixed.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                            leadListingModel.setLeadStatus(infoJSON.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                                        }

                                                                        // Defaults to 0 when the key is missing. The car
                                                                        // name passes below then find a primary variant only
                                                                        // if some variant has id 0.
                                                                        int primaryVariantID = 0;
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                            primaryVariantID = infoJSON.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());
                                                                        }

                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                            leadListingModel.setLeadState(infoJSON.getString(WebConstant.RES_LEAD_LISTING.state.name()));
                                                                        }

                                                                        // The creator becomes the row's
                                                                        // SalesCounsultantModel, and its id is the second id
                                                                        // sendLeadTransfer needs. Without a creator object,
                                                                        // no such model is attached to the lead.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.creator.name())) {
                                                                            JSONObject creatorJSON = infoJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.creator.name());
                                                                            if (creatorJSON != null) {
                                                                                SalesCounsultantModel salesCounsultantModel = new SalesCounsultantModel();
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                    salesCounsultantModel.setId(creatorJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                                    salesCounsultantModel.setFirstName(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                                    salesCounsultantModel.setLastName(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.type.name())) {
                                                                                    salesCounsultantModel.setType(creatorJSON.getInt(WebConstant.RES_LEAD_LISTING.type.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.dob.name())) {
                                                                                    salesCounsultantModel.setDob(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.dob.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.phone.name())) {
                                                                                    salesCounsultantModel.setPhone(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.phone.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.status.name())) {
                                                                                    salesCounsultantModel.setStatus(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.status.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.username.name())) {
                                                                                    salesCounsultantModel.setUserName(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.username.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.employeeid.name())) {
                                                                                    salesCounsultantModel.setEmployeeId(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.employeeid.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.gender.name())) {
                                                                                    salesCounsultantModel.setGender(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.gender.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.organization.name())) {
                                                                                    salesCounsultantModel.setOrganization(creatorJSON.getInt(WebConstant.RES_LEAD_LISTING.organization.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.reportsto.name())) {
                                                                                    salesCounsultantModel.setReportsTo(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.reportsto.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.add_id.name())) {
                                                                                    salesCounsultantModel.setAddId(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.add_id.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.app_id_status.name())) {
                                                                                    salesCounsultantModel.setAppIdStatus(creatorJSON.getInt(WebConstant.RES_LEAD_LISTING.app_id_status.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.updated_on.name())) {
                                                                                    salesCounsultantModel.setUpdatedOn(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.updated_on.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.created_on.name())) {
                                                                                    salesCounsultantModel.setCreatedOn(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.created_on.name()));
                                                                                }
                                                                                if (HelperFunction.hasJSON(creatorJSON, WebConstant.RES_LEAD_LISTING.deleted_at.name())) {
                                                                                    salesCounsultantModel.setDeletedAt(creatorJSON.getString(WebConstant.RES_LEAD_LISTING.deleted_at.name()));
                                                                                }

                                                                                leadListingModel.setSalesCounsultantModel(salesCounsultantModel);
                                                                            }
                                                                        }

                                                                        // From workflow: the action array gives the current
                                                                        // follow-up, and state, lost_remarks, closed_reason
                                                                        // and lost_to fill the matching fields.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.workflow.name())) {
                                                                            JSONObject workflowJSON = infoJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());
                                                                            if (workflowJSON != null) {
                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                    JSONArray actionsArray = workflowJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());
                                                                                    if (actionsArray != null && actionsArray.length() > 0) {
                                                                                        // Every action with status 1 overwrites the
                                                                                        // follow-up type and date, so with several active
                                                                                        // actions the last one in array order wins. Actions
                                                                                        // with any other status are ignored.
                                                                                        for (int l = 0; l < actionsArray.length(); l++) {
                                                                                            JSONObject actionObject = actionsArray.getJSONObject(l);
                                                                                            if (actionsArray != null && actionObject != null) {
                                                                                                if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.status.name())) {
                                                                                                    int status = actionObject.getInt(WebConstant.RES_LEAD_LISTING.status.name());
                                                                                                    if (status == 1) {
                                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                                            String followupType = actionObject.getString(WebConstant.RES_LEAD_LISTING.action.name());
                                                                                                            leadListingModel.setFollowupType(followupType);
                                                                                                        }
                                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.due_date.name())) {
                                                                                                            if (actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                                                String followupdatetime = actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name());
                                                                                                                // Splitting on runs of whitespace keeps only the
                                                                                                                // part before the first space. A due_date made of a
                                                                                                                // date, a space and a time stores only the date, and
                                                                                                                // a value with no whitespace is stored whole.
                                                                                                                String[] dateParts = followupdatetime.split("\\s+");
                                                                                                                leadListingModel.setFollowupDateTime(dateParts[0]);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }

                                                                                // workflow.state overwrites the value read from
                                                                                // info.state above, so the workflow's state is the
                                                                                // one the row keeps.
                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                                    String state = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.state.name());
                                                                                    leadListingModel.setLeadState(state);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {
                                                                                    String lost_remarks = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name());
                                                                                    leadListingModel.setLostReason(lost_remarks);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {
                                                                                    String closed_reason = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name());
                                                                                    leadListingModel.setClosedReason(closed_reason);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.lost_to.name())) {
                                                                                    String lost_to = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.lost_to.name());
                                                                                    leadListingModel.setLostTo(lost_to);
                                                                                }
                                                                            }
                                                                        }

                                                                        // Only the first non-null phone entry is used. The
                                                                        // break ends the loop after that entry even if it
                                                                        // lacks a type or a number.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {
                                                                            JSONArray phoneNumbersArray = infoJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());
                                                                            if (phoneNumbersArray != null && phoneNumbersArray.length() > 0) {
                                                                                for (int k = 0; k < phoneNumbersArray.length(); k++) {
                                                                                    JSONObject phoneNumbersObject = phoneNumbersArray.getJSONObject(k);
                                                                                    if (phoneNumbersObject != null) {
                                                                                        if (HelperFunction.hasJSON(phoneNumbersObject, WebConstant.RES_LEAD_LISTING.phone_type.name())) {
                                                                                            leadListingModel.setPhoneType(phoneNumbersObject.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(phoneNumbersObject, WebConstant.RES_LEAD_LISTING.phone_number.name())) {
                                                                                            leadListingModel.setPhoneNumber(phoneNumbersObject.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Builds the car name in two passes over
                                                                        // interestedvariant. For example, with
                                                                        // primary_variant_id 7 and variants id 3 (product A,
                                                                        // variant x) then id 7 (product B, variant y), the
                                                                        // result is B y, A x.
                                                                        if (HelperFunction.hasJSON(infoJSON, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {
                                                                            JSONArray variantArray = infoJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());
                                                                            if (variantArray != null && variantArray.length() > 0) {
                                                                                String carname = "";
                                                                                boolean isCarLogoSet = false;
                                                                                // the primary variant comes first in the car name
                                                                                for (int j = 0; j < variantArray.length(); j++) {
                                                                                    JSONObject variantObject = variantArray.getJSONObject(j);
                                                                                    if (variantObject != null) {

                                                                                        if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                            String variantID = variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) + "";
                                                                                            // Ids are compared as strings built from ints, which
                                                                                            // gives the same result as comparing the numbers
                                                                                            // directly.
                                                                                            if (variantID.equals(primaryVariantID + "")) {

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                                    if (productObject != null) {

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                                            JSONObject segment = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                                            if (segment != null) {
                                                                                                                HelperFunction.hasJSON(segment, WebConstant.RES_LEAD_LISTING.type.name());
                                                                                                            }
                                                                                                        }

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                                            // Assigned rather than appended. The primary product
                                                                                                            // name starts the car name, followed by a space
                                                                                                            // before its variant.
                                                                                                            carname = productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                                        }

                                                                                                        // The primary product's image is preferred. Setting
                                                                                                        // isCarLogoSet stops the second pass from replacing
                                                                                                        // it.
                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                                            isCarLogoSet = true;
                                                                                                        }

                                                                                                    }
                                                                                                }

                                                                                                // The primary variant's name follows its product
                                                                                                // name and ends with a comma and space. The final
                                                                                                // regex trims that separator when nothing else
                                                                                                // follows.
                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                                    carname = carname + variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                }
                                                                                                // Stops at the first variant whose id matches the
                                                                                                // primary id. The second pass then skips every
                                                                                                // variant with that id, so a duplicate of the
                                                                                                // primary id appears nowhere else.
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                }


                                                                                // The second pass appends every other variant in
                                                                                // array order. Each entry is written as product
                                                                                // name, space, variant name, then a comma and space.
                                                                                for (int j = 0; j < variantArray.length(); j++) {
                                                                                    JSONObject variantObject = variantArray.getJSONObject(j);
                                                                                    if (variantObject != null) {
                                                                                        if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                            String variantID = variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) + "";
                                                                                            if (!variantID.equals(primaryVariantID + "")) {

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                                    if (productObject != null) {

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                                            JSONObject segment = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                                            if (segment != null) {
                                                                                                                HelperFunction.hasJSON(segment, WebConstant.RES_LEAD_LISTING.type.name());
                                                                                                            }
                                                                                                        }

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                                            carname = carname + productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                                        }

                                                                                                        // When the primary product had no image, the first
                                                                                                        // other product that has one supplies it.
                                                                                                        if (!isCarLogoSet) {
                                                                                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                                                leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                                                isCarLogoSet = true;
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                }

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                                    carname = carname + variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                }

                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }

                                                                                // The regex removes only a final comma followed by a
                                                                                // space. A last entry that has a product name but no
                                                                                // variant keeps its trailing space.
                                                                                leadListingModel.setCarName(carname.replaceAll(", $", ""));


                                                                            }
                                                                        }

                                                                    }
                                                                    // Set even when info had none of the keys above, so
                                                                    // every transfer row with info gets a lead model.
                                                                    obj.setLeadListingModel(leadListingModel);
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(obj.getAlertType()) && obj.getAlertType().equalsIgnoreCase("followup")) {

                                                                // Follow-up rows carry their data in lead_info
                                                                // rather than info. The first block parses it like a
                                                                // transfer lead into a LeadListingModel, whose lead
                                                                // state later decides whether the row is kept. The
                                                                // second block reads the action, due date, workflow
                                                                // id and the lead's id, names and car name onto the
                                                                // notification itself.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.lead_info.name())) {
                                                                    obj.setInfoJSON(objectType.getJSONObject(WebConstant.RES_NOTIFICATION.lead_info.name()));

                                                                    JSONObject leadInfoJSON = objectType.getJSONObject(WebConstant.RES_NOTIFICATION.lead_info.name());
                                                                    LeadListingModel leadListingModel = new LeadListingModel();
                                                                    if (leadInfoJSON != null) {
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                            leadListingModel.setId(leadInfoJSON.getInt(WebConstant.RES_LEAD_LISTING.id.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.lead_source.name())) {
                                                                            leadListingModel.setLeadSource(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.lead_source.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.salutation.name())) {
                                                                            leadListingModel.setSalutation(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.salutation.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.first_name.name())) {
                                                                            leadListingModel.setFirstName(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.first_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.last_name.name())) {
                                                                            leadListingModel.setLastName(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.last_name.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.customer_type.name())) {
                                                                            leadListingModel.setCustomerType(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.customer_type.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.profession.name())) {
                                                                            leadListingModel.setProfession(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.profession.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.purchase_mode.name())) {
                                                                            leadListingModel.setPurchaseMode(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.purchase_mode.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.is_exchange.name())) {
                                                                            leadListingModel.setIsExchange(leadInfoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_exchange.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name())) {
                                                                            leadListingModel.setIsExistingVehicle(leadInfoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_existing_vehicle.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.is_testdrive_given.name())) {
                                                                            leadListingModel.setIsTestDriveGiven(leadInfoJSON.getInt(WebConstant.RES_LEAD_LISTING.is_testdrive_given.name()));
                                                                        }
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.lead_state.name())) {
                                                                            leadListingModel.setLeadStatus(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.lead_state.name()));
                                                                        }

                                                                        // As for transfer rows, this is 0 when
                                                                        // primary_variant_id is missing, and the car name
                                                                        // ordering depends on it.
                                                                        int primaryVariantID = 0;
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.primary_variant_id.name())) {
                                                                            primaryVariantID = leadInfoJSON.getInt(WebConstant.RES_LEAD_LISTING.primary_variant_id.name());
                                                                        }

                                                                        // This state is later overwritten by workflow.state,
                                                                        // which is read twice below with the same result.
                                                                        // The value from workflow.state is the one the
                                                                        // follow-up filter sees.
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                            leadListingModel.setLeadState(leadInfoJSON.getString(WebConstant.RES_LEAD_LISTING.state.name()));
                                                                        }

                                                                        // The workflow rules match the transfer branch: the
                                                                        // last status-1 action wins, and the due date keeps
                                                                        // only its first whitespace-separated part.
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.workflow.name())) {
                                                                            JSONObject workflowJSON = leadInfoJSON.getJSONObject(WebConstant.RES_LEAD_LISTING.workflow.name());
                                                                            if (workflowJSON != null) {
                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                    JSONArray actionsArray = workflowJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.action.name());
                                                                                    if (actionsArray != null && actionsArray.length() > 0) {
                                                                                        for (int l = 0; l < actionsArray.length(); l++) {
                                                                                            JSONObject actionObject = actionsArray.getJSONObject(l);
                                                                                            if (actionsArray != null && actionObject != null) {
                                                                                                if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.status.name())) {
                                                                                                    int status = actionObject.getInt(WebConstant.RES_LEAD_LISTING.status.name());
                                                                                                    if (status == 1) {
                                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.action.name())) {
                                                                                                            String followupType = actionObject.getString(WebConstant.RES_LEAD_LISTING.action.name());
                                                                                                            leadListingModel.setFollowupType(followupType);
                                                                                                        }
                                                                                                        if (HelperFunction.hasJSON(actionObject, WebConstant.RES_LEAD_LISTING.due_date.name())) {
                                                                                                            if (actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name()) != null) {
                                                                                                                String followupdatetime = actionObject.getString(WebConstant.RES_LEAD_LISTING.due_date.name());
                                                                                                                String[] dateParts = followupdatetime.split("\\s+");
                                                                                                                leadListingModel.setFollowupDateTime(dateParts[0]);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                                    String state = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.state.name());
                                                                                    leadListingModel.setLeadState(state);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.lost_remarks.name())) {
                                                                                    String lost_remarks = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.lost_remarks.name());
                                                                                    leadListingModel.setLostReason(lost_remarks);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.closed_reason.name())) {
                                                                                    String closed_reason = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.closed_reason.name());
                                                                                    leadListingModel.setClosedReason(closed_reason);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.lost_to.name())) {
                                                                                    String lost_to = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.lost_to.name());
                                                                                    leadListingModel.setLostTo(lost_to);
                                                                                }

                                                                                if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_LEAD_LISTING.state.name())) {
                                                                                    String state = workflowJSON.getString(WebConstant.RES_LEAD_LISTING.state.name());
                                                                                    leadListingModel.setLeadState(state);
                                                                                }
                                                                            }
                                                                        }

                                                                        // Follows the same first-entry rule as transfer
                                                                        // rows, so only one phone type and number is stored
                                                                        // per lead.
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.phone_numbers.name())) {
                                                                            JSONArray phoneNumbersArray = leadInfoJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.phone_numbers.name());
                                                                            if (phoneNumbersArray != null && phoneNumbersArray.length() > 0) {
                                                                                for (int k = 0; k < phoneNumbersArray.length(); k++) {
                                                                                    JSONObject phoneNumbersObject = phoneNumbersArray.getJSONObject(k);
                                                                                    if (phoneNumbersObject != null) {
                                                                                        if (HelperFunction.hasJSON(phoneNumbersObject, WebConstant.RES_LEAD_LISTING.phone_type.name())) {
                                                                                            leadListingModel.setPhoneType(phoneNumbersObject.getString(WebConstant.RES_LEAD_LISTING.phone_type.name()));
                                                                                        }
                                                                                        if (HelperFunction.hasJSON(phoneNumbersObject, WebConstant.RES_LEAD_LISTING.phone_number.name())) {
                                                                                            leadListingModel.setPhoneNumber(phoneNumbersObject.getString(WebConstant.RES_LEAD_LISTING.phone_number.name()));
                                                                                        }
                                                                                        break;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Same two-pass ordering as for transfer rows. The
                                                                        // image is taken from the primary product when it
                                                                        // has one, otherwise from the first other product
                                                                        // that does.
                                                                        if (HelperFunction.hasJSON(leadInfoJSON, WebConstant.RES_LEAD_LISTING.interestedvariant.name())) {
                                                                            JSONArray variantArray = leadInfoJSON.getJSONArray(WebConstant.RES_LEAD_LISTING.interestedvariant.name());
                                                                            if (variantArray != null && variantArray.length() > 0) {
                                                                                String carname = "";
                                                                                boolean isCarLogoSet = false;
                                                                                // the primary variant comes first in the car name
                                                                                for (int j = 0; j < variantArray.length(); j++) {
                                                                                    JSONObject variantObject = variantArray.getJSONObject(j);
                                                                                    if (variantObject != null) {

                                                                                        if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                            String variantID = variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) + "";
                                                                                            if (variantID.equals(primaryVariantID + "")) {

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                                    if (productObject != null) {

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                                            JSONObject segment = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                                            if (segment != null) {
                                                                                                                HelperFunction.hasJSON(segment, WebConstant.RES_LEAD_LISTING.type.name());
                                                                                                            }
                                                                                                        }

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                                            carname = productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                                        }

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                                            leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                                            isCarLogoSet = true;
                                                                                                        }

                                                                                                    }
                                                                                                }

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                                    carname = carname + variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                }
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                    }
                                                                                }


                                                                                for (int j = 0; j < variantArray.length(); j++) {
                                                                                    JSONObject variantObject = variantArray.getJSONObject(j);
                                                                                    if (variantObject != null) {
                                                                                        if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.id.name())) {
                                                                                            String variantID = variantObject.getInt(WebConstant.RES_LEAD_LISTING.id.name()) + "";
                                                                                            if (!variantID.equals(primaryVariantID + "")) {

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.product.name())) {
                                                                                                    JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_LEAD_LISTING.product.name());
                                                                                                    if (productObject != null) {

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.segment.name())) {
                                                                                                            JSONObject segment = productObject.getJSONObject(WebConstant.RES_LEAD_LISTING.segment.name());
                                                                                                            if (segment != null) {
                                                                                                                HelperFunction.hasJSON(segment, WebConstant.RES_LEAD_LISTING.type.name());
                                                                                                            }
                                                                                                        }

                                                                                                        if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.name.name())) {
                                                                                                            carname = carname + productObject.getString(WebConstant.RES_LEAD_LISTING.name.name()) + " ";
                                                                                                        }

                                                                                                        if (!isCarLogoSet) {
                                                                                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_LEAD_LISTING.image.name())) {
                                                                                                                leadListingModel.setCarImage(productObject.getString(WebConstant.RES_LEAD_LISTING.image.name()));
                                                                                                                isCarLogoSet = true;
                                                                                                            }
                                                                                                        }

                                                                                                    }
                                                                                                }

                                                                                                if (HelperFunction.hasJSON(variantObject, WebConstant.RES_LEAD_LISTING.variant.name())) {
                                                                                                    carname = carname + variantObject.getString(WebConstant.RES_LEAD_LISTING.variant.name()) + ", ";
                                                                                                }

                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }

                                                                                // The trailing separator is trimmed the same way as
                                                                                // for transfer rows.
                                                                                leadListingModel.setCarName(carname.replaceAll(", $", ""));


                                                                            }
                                                                        }

                                                                    }
                                                                    // Set only when lead_info was present. Without it
                                                                    // the row has no lead model, which the follow-up
                                                                    // filter below treats as a reason to drop the row.
                                                                    obj.setLeadListingModel(leadListingModel);
                                                                }

                                                                // optJSONObject returns null instead of throwing
                                                                // when lead_info is missing or is not an object.
                                                                // Rows without it simply lack the fields read here,
                                                                // including the lead id the follow-up tap needs.
                                                                JSONObject followupJSON = objectType.optJSONObject(WebConstant.RES_NOTIFICATION.lead_info.name());
                                                                if (followupJSON != null) {
                                                                    if (HelperFunction.hasJSON(followupJSON, WebConstant.RES_NOTIFICATION.action.name())) {
                                                                        // action and due_date are kept as sent, without the
                                                                        // date-only split applied to the lead model's
                                                                        // follow-up date.
                                                                        obj.setRemindertype(followupJSON.getString(WebConstant.RES_NOTIFICATION.action.name()));
                                                                    }
                                                                    if (HelperFunction.hasJSON(followupJSON, WebConstant.RES_NOTIFICATION.due_date.name())) {
                                                                        obj.setDuedate(followupJSON.getString(WebConstant.RES_NOTIFICATION.due_date.name()));
                                                                    }
                                                                    // The lead id used by the follow-up tap comes only
                                                                    // from lead_info.workflow.lead.id, not from
                                                                    // lead_info.id.
                                                                    if (HelperFunction.hasJSON(followupJSON, WebConstant.RES_NOTIFICATION.workflow.name())) {
                                                                        JSONObject workflowJSON = followupJSON.getJSONObject(WebConstant.RES_NOTIFICATION.workflow.name());
                                                                        if (workflowJSON != null) {
                                                                            if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_NOTIFICATION.id.name())) {
                                                                                // The workflow id is kept as a string on the
                                                                                // notification, unlike the integer workflow id
                                                                                // stored in DiscountApprovalModel.
                                                                                obj.setWorkflowid(workflowJSON.getString(WebConstant.RES_NOTIFICATION.id.name()));
                                                                            }
                                                                            if (HelperFunction.hasJSON(workflowJSON, WebConstant.RES_NOTIFICATION.lead.name())) {
                                                                                JSONObject leadJSON = workflowJSON.getJSONObject(WebConstant.RES_NOTIFICATION.lead.name());
                                                                                if (leadJSON != null) {
                                                                                    if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_NOTIFICATION.id.name())) {
                                                                                        obj.setLeadid(leadJSON.getString(WebConstant.RES_NOTIFICATION.id.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_NOTIFICATION.salutation.name())) {
                                                                                        obj.setLeadsalutation(leadJSON.getString(WebConstant.RES_NOTIFICATION.salutation.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_NOTIFICATION.first_name.name())) {
                                                                                        obj.setLeadfirstname(leadJSON.getString(WebConstant.RES_NOTIFICATION.first_name.name()));
                                                                                    }
                                                                                    if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_NOTIFICATION.last_name.name())) {
                                                                                        obj.setLeadlasttname(leadJSON.getString(WebConstant.RES_NOTIFICATION.last_name.name()));
                                                                                    }
                                                                                    // This car name lists variants in array order
                                                                                    // without moving the primary one first, and it goes
                                                                                    // to the notification's own carname rather than to
                                                                                    // the lead model. For example, variants A x then B y
                                                                                    // give A x, B y.
                                                                                    if (HelperFunction.hasJSON(leadJSON, WebConstant.RES_NOTIFICATION.interestedvariant.name())) {
                                                                                        JSONArray variantArray = leadJSON.getJSONArray(WebConstant.RES_NOTIFICATION.interestedvariant.name());
                                                                                        if (variantArray != null && variantArray.length() > 0) {
                                                                                            String carname = "";
                                                                                            for (int j = 0; j < variantArray.length(); j++) {
                                                                                                JSONObject variantObject = variantArray.getJSONObject(j);
                                                                                                if (variantObject != null) {

                                                                                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.product.name())) {
                                                                                                        JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());
                                                                                                        // A variant whose product has no name still adds its
                                                                                                        // variant name, so entries can lack the product
                                                                                                        // part.
                                                                                                        if (productObject != null && HelperFunction.hasJSON(productObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                                                                            carname = carname + productObject.getString(WebConstant.RES_NOTIFICATION.name.name()) + " ";
                                                                                                        }
                                                                                                    }

                                                                                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                                                                                        carname = carname + variantObject.getString(WebConstant.RES_NOTIFICATION.variant.name()) + ", ";
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            obj.setCarname(carname.replaceAll(", $", ""));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(obj.getAlertType()) && (obj.getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString()) ||
                                                                    obj.getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString()))) {

                                                                // Pending transfer and transfer response rows only
                                                                // need their body text and get no lead model.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.notif_body.name())) {
                                                                    obj.setNotificationBody(objectType.getString(WebConstant.RES_NOTIFICATION.notif_body.name()));
                                                                }

                                                            } else if (HelperFunction.checkStringEmpty(obj.getAlertType()) && obj.getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString())) {

                                                                // sm_lead_transfer rows show their title, read again
                                                                // here under the same key used above, so the value
                                                                // does not change.
                                                                if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.notif_title.name())) {
                                                                    obj.setNotificationTitle(objectType.getString(WebConstant.RES_NOTIFICATION.notif_title.name()));
                                                                }

                                                            }

                                                            // action_sent is kept as raw text for every type.
                                                            // The approve and reject buttons parse it later to
                                                            // get the lead_transfer id.
                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.action_sent.name())) {
                                                                obj.setActionSent(objectType.getString(WebConstant.RES_NOTIFICATION.action_sent.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.created_at.name())) {
                                                                obj.setCreatedAt(objectType.getString(WebConstant.RES_NOTIFICATION.created_at.name()));
                                                            }

                                                            if (HelperFunction.hasJSON(objectType, WebConstant.RES_NOTIFICATION.alert_type.name())) {
                                                                obj.setAlertType(objectType.getString(WebConstant.RES_NOTIFICATION.alert_type.name()));
                                                            }

                                                            // follow-ups of leads past the early stages are marked read and not listed
                                                            if (HelperFunction.checkStringEmpty(obj.getAlertType()) && obj.getAlertType().equalsIgnoreCase("followup")) {
                                                                // A follow-up is kept only when its lead model
                                                                // exists and its lead state passes checkStringEmpty
                                                                // and equals EPR, NONE or REGISTERED, ignoring case.
                                                                // Every other case takes the else branch, including
                                                                // a missing lead model. For example, a follow-up for
                                                                // a lead in state BOOKED is never added.
                                                                if (obj.getLeadListingModel() != null && (HelperFunction.checkStringEmpty(obj.getLeadListingModel().getLeadState()) &&
                                                                        (obj.getLeadListingModel().getLeadState().equalsIgnoreCase("EPR") ||
                                                                        obj.getLeadListingModel().getLeadState().equalsIgnoreCase("NONE") ||
                                                                        obj.getLeadListingModel().getLeadState().equalsIgnoreCase("REGISTERED")))) {

                                                                } else {
                                                                    // Each dropped follow-up sends its own read request,
                                                                    // and each successful VISIBLE_NOTIFICATION reply
                                                                    // starts a counter refresh. A page with four such
                                                                    // rows therefore sends four read requests.
                                                                    markReadNotification(obj.getNotificationid());
                                                                    obj = null;
                                                                }
                                                            }

                                                            if (obj != null) {
                                                                notificationArrayList.add(obj);
                                                            }
                                                            // Updated for every item, so the text follows the
                                                            // list size across pages. With 20 rows already
                                                            // shown, 10 new items of which 2 are dropped, and a
                                                            // total of 50, it ends as Showing 28 of 50.
                                                            countTextView.setText("Showing " + notificationArrayList.size() + " of " + total);
                                                        }
                                                    }
                                                    // Reached only if onCreateView did not create the
                                                    // adapter. The usual path keeps the one set up
                                                    // there.
                                                    if (mAdapter == null) {
                                                        mAdapter = new NotificationListAdapter(notificationArrayList, getActivity());
                                                        notificationRecycleView.setAdapter(mAdapter);
                                                    }
                                                    // One full refresh after the loop. It runs only when
                                                    // the data array was non-empty, so an empty page
                                                    // changes nothing on screen.
                                                    mAdapter.notifyDataSetChanged();

                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (JSONException ex) {
                                // A JSONException from any item stops this page. Rows added before
                                // it stay in the list, later items are skipped, and the next page
                                // URL stored earlier remains in the tag.
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // Reply to an accept or reject. Status 0 shows the server's error text
                        // when it has one, and status 1 with data shows a success toast. The row
                        // was already removed when the button was pressed.
                        case LEAD_TRANSFER: {

                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                // Here status 0 is the failure value, unlike the list and counter
                                // replies, where failure is the text error.
                                String resStatus = dataJSON.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("0")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), dataJSON.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            HelperFunction.makeToast(getActivity(), "Transfer Status updated successfully.");
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // Lead detail reply. On status 1 with data,
                        // HelperFunction.getLeadMasterModel builds the lead from the whole
                        // response, and the first registration step opens in create_lead mode with
                        // mParam1 passed on.
                        case LEAD_DETAIL: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);
                                if (resStatus != null) {
                                    // Lead detail failures use the text error, as the list replies
                                    // do. The server's error text is shown only when an error key
                                    // is present.
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                            HelperFunction.makeToast(getActivity(), dataJSON.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                        }
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_LEAD_DETAIL.data.name())) {
                                            JSONObject dataDetailJSON = dataJSON.getJSONObject(WebConstant.RES_LEAD_DETAIL.data.name());
                                            // getLeadMasterModel receives the whole response and
                                            // the activity, so the lead is built from the raw
                                            // reply rather than from the data object read just
                                            // above.
                                            LeadMasterModel leadMasterModel = HelperFunction.getLeadMasterModel(response, getActivity());
                                            Step1LeadRegistrationFragment step1Fragment = Step1LeadRegistrationFragment.newInstance(leadMasterModel, WebConstant.REDIRECT_CHECK.create_lead, mParam1);
                                            ((MainActivity) getActivity()).loadChildFragment(step1Fragment, null, Step1LeadRegistrationFragment.class.getName());
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // Counter-only reply: it updates the badge and the count text from
                        // data.total and leaves the rows untouched.
                        case GET_NOTIFICATIONS_UPDATE_COUNTER: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getActivity(), "Error has occurred");
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (HelperFunction.hasJSON(dataJSON, WebConstant.RES_NOTIFICATION.data.name())) {
                                            JSONObject oJSONObject = dataJSON.getJSONObject(WebConstant.RES_NOTIFICATION.data.name());
                                            if (oJSONObject != null) {
                                                if (HelperFunction.hasJSON(oJSONObject, WebConstant.RES_NOTIFICATION.total.name())) {
                                                    int total = oJSONObject.getInt(WebConstant.RES_NOTIFICATION.total.name());
                                                    ((MainActivity) getActivity()).updateNotificationCounter(String.valueOf(total), R.drawable.bg_notification);
                                                    // Uses the current list size. For example, 28 rows
                                                    // with a total of 49 show Showing 28 of 49.
                                                    countTextView.setText("Showing " + notificationArrayList.size() + " of " + total);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // On success, shows a toast, clears the rows and reloads the first page
                        // with retry true, then refreshes the counter. An error status shows a
                        // toast and leaves the list as it was.
                        case MARK_ALL_READ_NOTIFICATION: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (getActivity() != null) {
                                            HelperFunction.makeToast(getContext(), "All Notifications Read Successfully");
                                            mAdapter.notifyDataSetChanged();
                                            notificationArrayList.clear();
                                            // Reloads from the base path, so only the first page
                                            // comes back. Later pages load again through scrolling
                                            // once its next_page_url is stored.
                                            populateNotification(WebConstant.BASE_SERVICE_URL + "/notifications/android", true);
                                            updateNotificationCounter();
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // On success, clears and redraws the list, reloads the first page and the
                        // counter, and hides the mark-selected link, because the cleared list has
                        // no selected rows.
                        case NOTIFICATION_SELECTED_READ: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        if (getActivity() != null) {
                                            HelperFunction.makeToast(getContext(), "Notifications Read Successfully");
                                            notificationArrayList.clear();
                                            mAdapter.notifyDataSetChanged();
                                            populateNotification(WebConstant.BASE_SERVICE_URL + "/notifications/android", true);
                                            updateNotificationCounter();
                                            // Hidden directly here instead of through
                                            // selectedNotifications, since the list is empty until
                                            // the reloaded page arrives.
                                            markReadTextView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        // Reply to a single markReadNotification call. Success only refreshes the
                        // counter; the row has either stayed in place or was already removed by
                        // the caller.
                        case VISIBLE_NOTIFICATION: {
                            try {
                                JSONObject dataJSON = new JSONObject(response.getResponseString());
                                String resStatus = dataJSON.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);
                                if (resStatus != null) {
                                    if (resStatus.equalsIgnoreCase("error")) {
                                        HelperFunction.makeToast(getContext(), "Error has occurred");
                                    } else if (resStatus.equalsIgnoreCase("1")) {
                                        // Each successful single read therefore costs one more
                                        // counter request, so taps and dropped follow-ups each add
                                        // one round trip.
                                        updateNotificationCounter();
                                    }
                                }
                            } catch (JSONException ex) {
                                Log.e(getClass().getName(), ex.getMessage(), ex);
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
            } catch (IllegalStateException ex) {
                // Only IllegalStateException is caught and logged here. Other runtime exceptions
                // raised while handling a reply are not caught by this method.
                Log.e(getClass().getName(), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Callback contract for a host that wants URIs forwarded from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Marks one notification read by its id on the same read endpoint that
     * markReadSelectNotification uses with a list of ids. Called from every row action and for
     * each follow-up dropped while parsing. retry is false here.
     */
    public void markReadNotification(String ids) {
        try {
            WebHandler oWebHandler = new WebHandler(getActivity(), false);
            YCRequest oYCRequest = new YCRequest();
            oYCRequest.setListener(this);
            oYCRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            oYCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/notifications/android/read");
            JSONObject dataJSON = new JSONObject();
            dataJSON.put(WebConstant.RES_NOTIFICATION.ids.name(), ids);
            oYCRequest.setParams(dataJSON);
            // Tagged VISIBLE_NOTIFICATION so its reply refreshes only the counter and leaves the
            // rows alone, unlike the read-selected reply on the same endpoint.
            oYCRequest.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);
            oWebHandler.execute(oYCRequest);
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Posts the accept or reject answer to the lead's transfer endpoint as form pairs: the
     * response value plus a fixed reason text. Nothing is sent when either id is zero or negative.
     * The reply arrives as LEAD_TRANSFER.
     */
    private void sendLeadTransfer(int id, int userId, String firstName, String response) {
        if (id > 0 && userId > 0) {
            try {
                WebHandler oWebHandler = new WebHandler(getActivity(), true);
                YCRequest oYCRequest = new YCRequest();
                oYCRequest.setListener(this);
                oYCRequest.setMethod(WebConstant.HTTP_METHOD.POSTTEST);
                oYCRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + id + "/transfer");
                List<NameValuePair> paramscheck = new ArrayList<>();
                // Params are set through setParamscheck as NameValuePair entries with the POSTTEST
                // method, instead of the JSON params used by the GET calls above.
                paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.response.name(), response));

                // A response other than accept or reject gets no reason pair. The only two callers
                // in this fragment pass accept and reject.
                if (response.equalsIgnoreCase("accept")) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reason.name(), "Lead accepted by SC"));
                } else if (response.equalsIgnoreCase("reject")) {
                    paramscheck.add(new BasicNameValuePair(WebConstant.REQ_PARAM_CREATE_LEAD.reason.name(), "Lead Rejected by SC"));
                }

                oYCRequest.setParamscheck(paramscheck);
                oYCRequest.setResponseType(Constants.RESPONSE_TYPE.LEAD_TRANSFER);
                oWebHandler.execute(oYCRequest);
            } catch (Exception e) {
                Log.e(getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Adapter callback: scans the rows and shows the mark-selected link as soon as one selected
     * model is found, and hides it when none is found. Null entries are skipped, and the loop
     * stops at the first selected row.
     */
    @Override
    public void selectedNotifications() {

        boolean isSelected = false;
        for (NotificationModel model : notificationArrayList) {
            if (model != null && model.isSelected()) {
                isSelected = true;
                break;
            }
        }

        // Setting visibility every time keeps the link in step with the current selection. A
        // selection cleared to none hides it again without a server call.
        if (isSelected) {
            markReadTextView.setVisibility(View.VISIBLE);
        } else {
            markReadTextView.setVisibility(View.GONE);
        }
    }
}
