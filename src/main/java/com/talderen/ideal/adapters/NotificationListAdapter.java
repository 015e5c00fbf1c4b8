/*
 * Feeds a RecyclerView with a mixed list of notification rows. getItemViewType maps each
 * NotificationModel's alert-type string to a Constants.NOTIFICATION_* code, onCreateViewHolder
 * inflates the layout and holder for that code, and onBindViewHolder fills the holder from the
 * model at the same position. Every row has a checkbox whose state lives in the model's selected
 * flag, and each change is reported through the NotificationCheckInterface given to
 * setNotificationCheckInterface. Approve and reject taps call sendDiscountApprovalStatus and
 * visibleNotifications reports read ids; both send a YCRequest through WebHandler with this
 * adapter as listener, so replies return to processResponse, routed by response type. The list is
 * the caller's own ArrayList, changed in place by add, addAll, remove, clear and the loading-row
 * helpers, each followed by the matching notify call.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.ideal.MainActivity;
import com.talderen.ideal.R;
import com.talderen.ideal.application.Constants;
import com.talderen.ideal.application.WebConstant;
import com.talderen.ideal.application.WebHandler;
import com.talderen.ideal.fragments.DashBoardFragment;
import com.talderen.ideal.listener.NotificationCheckInterface;
import com.talderen.ideal.listener.WebHandlerListener;
import com.talderen.ideal.model.DiscountApprovalModel;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.NotificationModel;
import com.talderen.ideal.model.SalesCounsultantModel;
import com.talderen.ideal.model.YCRequest;
import com.talderen.ideal.model.YCResponse;
import com.talderen.ideal.utils.HelperFunction;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter also acts as the WebHandlerListener for its own requests. Both request helpers pass
 * `this` to setListener, so every reply for them arrives in processResponse on this same object,
 * which holds the context and the list those replies act on.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WebHandlerListener {

    /**
     * The same ArrayList object the constructor received, with no copy made. Row positions index
     * straight into it, and getNotificationList hands out this same object. Code outside the
     * adapter that changes it must send its own notify calls, because only the adapter's helper
     * methods send them.
     */
    private ArrayList<NotificationModel> mDataset;
    /**
     * Used for resources, strings, toasts and building WebHandler. processResponse also casts it
     * to MainActivity to swap in the dashboard, so the DISCOUNT_CAP_STATUS path needs a context
     * that is a MainActivity.
     */
    private Context mContext;
    /**
     * Records whether the blank loading row is in the list. addLoading sets it to true, and clear
     * and removeLoading set it back to false.
     */
    private boolean mIsLoadingFooterAdded = false;
    /**
     * Stays null until setNotificationCheckInterface is called. Every checkbox listener calls
     * selectedNotifications on it without a null check, so it must be set before the user can
     * toggle any row.
     */
    private NotificationCheckInterface notificationCheckInterface;

    /**
     * Holder for follow-up reminder rows. onCreateViewHolder also builds it for any view type it
     * does not list. The views are found once here so that each bind only sets text on them.
     */
    public static class ViewHolderFollowup extends RecyclerView.ViewHolder  {
        public TextView followtypeTextView, duedateTextView, leadnameTextView, carNameTextView;
        public CheckBox markCheckBox;

        public ViewHolderFollowup(View v) {
            super(v);
            this.followtypeTextView = v.findViewById(R.id.followtype);
            this.duedateTextView = v.findViewById(R.id.duedate);
            this.leadnameTextView = v.findViewById(R.id.leadname);
            this.carNameTextView = v.findViewById(R.id.carNameTextView);
            this.markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * One holder class serves two view types: discount approval and delivery discount approval
     * both inflate notification_list_item_discount. A recycled holder keeps the visibility its
     * views had after the last bind, so both bind paths set the visibility of the optional rows on
     * every bind.
     */
    public static class ViewHolderDiscountApproval extends RecyclerView.ViewHolder  {
        public Button viewDetailButton;
        public TextView discountMessageTextView, permittedDiscountTextView, discountGivenTextView, reasonDiscountTextView, reasonOfferChangeTextView, dateTextView, bookingapproveTextView;
        public Button rejectButton, approveButton;
        public TextView reasonDeliveryReasonTextView;
        public CheckBox markCheckBox;

        public ViewHolderDiscountApproval(View v) {
            super(v);
            discountMessageTextView = v.findViewById(R.id.discountMessageTextView);
            permittedDiscountTextView = v.findViewById(R.id.permittedDiscountTextView);
            discountGivenTextView = v.findViewById(R.id.discountGivenTextView);
            reasonDiscountTextView = v.findViewById(R.id.reasonDiscountTextView);
            reasonOfferChangeTextView = v.findViewById(R.id.reasonOfferChangeTextView);
            dateTextView = v.findViewById(R.id.dateTextView);
            bookingapproveTextView = v.findViewById(R.id.bookingapproveTextView);

            rejectButton = v.findViewById(R.id.rejectButton);
            approveButton = v.findViewById(R.id.approveButton);
            reasonDeliveryReasonTextView = v.findViewById(R.id.reasonDeliveryReasonTextView);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * Serves both booking cancellation types, each with its own layout. findViewById returns null
     * for any of these ids that the inflated layout lacks, and the bind code calls methods on
     * these fields directly.
     */
    public static class ViewHolderBookingCancellation extends RecyclerView.ViewHolder  {
        public TextView discountMessageTextView, reasonDiscountTextView, bookingcancelTextView, bookingCancellationTextView, dateTextView;
        public Button viewDetailButton;
        public Button rejectButton, approveButton;
        public CheckBox markCheckBox;

        public ViewHolderBookingCancellation(View v) {
            super(v);
            discountMessageTextView = v.findViewById(R.id.discountMessageTextView);
            reasonDiscountTextView = v.findViewById(R.id.reasonDiscountTextView);
            bookingcancelTextView = v.findViewById(R.id.bookingcancelTextView);
            bookingCancellationTextView = v.findViewById(R.id.bookingCancellationTextView);
            dateTextView = v.findViewById(R.id.dateTextView);

            rejectButton = v.findViewById(R.id.rejectButton);
            approveButton = v.findViewById(R.id.approveButton);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * Holder for lead-transfer response rows: one text view for the notification body, an OK
     * button and the selection checkbox.
     */
    public static class ViewHolderLeadTransferResponse extends RecyclerView.ViewHolder  {
        public Button okButton;
        public TextView leadTransferResponseTextView;
        public CheckBox markCheckBox;

        public ViewHolderLeadTransferResponse(View v) {
            super(v);
            okButton = v.findViewById(R.id.okButton);
            leadTransferResponseTextView = v.findViewById(R.id.leadTransferResponseTextView);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * Holder for pending lead transfer rows. Its extra status, date and count views are private,
     * but the enclosing adapter can still reach them, because Java lets an outer class read
     * private members of its nested classes.
     */
    public static class ViewHolderPendingLeadTransfer extends RecyclerView.ViewHolder  {
        public Button okButton;
        public TextView pendingLeadTransferTextView;
        private TextView notifiactionStatusTextView, dateTextView, countTextView;
        public CheckBox markCheckBox;

        public ViewHolderPendingLeadTransfer(View v) {
            super(v);
            okButton = v.findViewById(R.id.okButton);
            pendingLeadTransferTextView = v.findViewById(R.id.pendingLeadTransferTextView);
            notifiactionStatusTextView = v.findViewById(R.id.notifiactionStatusTextView);
            dateTextView = v.findViewById(R.id.dateTextView);
            countTextView = v.findViewById(R.id.countTextView);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }
    /**
     * Holder for rows that report a lead reassigned by a manager. Only the notification title is
     * shown in its text view.
     */
    public static class ViewHolderReassignLeadTransfer extends RecyclerView.ViewHolder  {
        public Button okButton;
        public TextView reassignLeadTransferTextView;
        public CheckBox markCheckBox;

        public ViewHolderReassignLeadTransfer(View v) {
            super(v);
            okButton = v.findViewById(R.id.okButton);
            reassignLeadTransferTextView = v.findViewById(R.id.reassignLeadTransferTextView);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * Holder for duplicate-lead rows. The notification body goes into its single text view.
     */
    public static class ViewHolderLeadDuplicateResponse extends RecyclerView.ViewHolder  {
        public Button okButton;
        public TextView leadDuplicateTextView;
        public CheckBox markCheckBox;

        public ViewHolderLeadDuplicateResponse(View v) {
            super(v);
            okButton = v.findViewById(R.id.okButton);
            leadDuplicateTextView = v.findViewById(R.id.leadDuplicateTextView);
            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }

    /**
     * The richest holder: a full lead card with status badge, name, phone, car image, three
     * feature icons, four action buttons and a transfer message. In the bind code, the lead state
     * decides which of the action buttons are enabled.
     */
    public static class ViewHolderLeadTransfer extends RecyclerView.ViewHolder  {
        public TextView leadStatusTextView, leadFullNameTextView, followupTypeTextView, carNameTextView, interestedExchangeTextView, interestedFinanceTextView, leadMobileTextView;
        public ImageView carImageImageView;
        public Button followupButton, prospectSheetButton, bookingButton, deliveryButton, approveLeadButton, rejectLeadButton;
        public ImageButton optionsImageButton;
        /**
         * Indicator icons, shown or hidden on each bind according to the lead's exchange flag,
         * finance purchase mode and test-drive flag, in that order.
         */
        public ImageView imageView1, imageView2, imageView3;

        public TextView leadTransferTextView;
        public CheckBox markCheckBox;

        public ViewHolderLeadTransfer(View v) {
            super(v);
            leadStatusTextView = v.findViewById(R.id.leadStatusTextView);
            leadFullNameTextView = v.findViewById(R.id.leadFullNameTextView);
            followupTypeTextView = v.findViewById(R.id.followupTypeTextView);
            carNameTextView = v.findViewById(R.id.carNameTextView);
            carImageImageView = v.findViewById(R.id.carImageImageView);
            interestedExchangeTextView = v.findViewById(R.id.interestedExchangeTextView);
            interestedFinanceTextView = v.findViewById(R.id.interestedFinanceTextView);
            followupButton = v.findViewById(R.id.followupButton);
            prospectSheetButton = v.findViewById(R.id.prospectSheetButton);
            bookingButton = v.findViewById(R.id.bookingButton);
            deliveryButton = v.findViewById(R.id.deliveryButton);
            optionsImageButton = v.findViewById(R.id.optionsImageButton);
            leadMobileTextView = v.findViewById(R.id.leadMobileTextView);

            imageView1 = v.findViewById(R.id.image1);
            imageView2 = v.findViewById(R.id.image2);
            imageView3 = v.findViewById(R.id.image3);

            leadTransferTextView = v.findViewById(R.id.leadTransferTextView);
            approveLeadButton = v.findViewById(R.id.approveLeadButton);
            rejectLeadButton = v.findViewById(R.id.rejectLeadButton);

            markCheckBox = v.findViewById(R.id.markCheckBox);
        }
    }


    /**
     * Keeps a reference to the caller's list and the context. No NotificationCheckInterface is set
     * here, so the caller must call setNotificationCheckInterface before any checkbox can fire.
     */
    public NotificationListAdapter(ArrayList<NotificationModel> myDataset, Context context)
    {
        mDataset = myDataset;
        mContext = context;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = null;

        // Every branch of the switch below, including the default, assigns a holder, so this
        // method never returns null to the RecyclerView.
        RecyclerView.ViewHolder vh = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is the code that getItemViewType returned. Two codes share the discount layout
        // and holder. The two booking cancellation codes share one holder class but inflate
        // different layouts.
        switch (viewType) {
            case Constants.NOTIFICATION_FOLLOWUP:

                // Passing attachToRoot false lets the RecyclerView attach the row itself, while
                // the parent still supplies the layout parameters for the inflated view.
                v = inflater.inflate(R.layout.notification_list_item, parent, false);
                vh = new ViewHolderFollowup(v);
                break;
            case Constants.NOTIFICATION_DISCOUNT_APPROVAL:

                v = inflater.inflate(R.layout.notification_list_item_discount, parent, false);
                vh = new ViewHolderDiscountApproval(v);
                break;
            case Constants.NOTIFICATION_LEAD_TRANSFER:

                v = inflater.inflate(R.layout.notification_lead_transfer_item, parent, false);
                vh = new ViewHolderLeadTransfer(v);
                break;
            // Delivery discount approval reuses the discount approval layout and holder. Any
            // difference between the two kinds of row comes from the bind code, not from the
            // layout.
            case Constants.NOTIFICATION_DELIVERY_DISCOUNT_APPROVAL:

                v = inflater.inflate(R.layout.notification_list_item_discount, parent, false);
                vh = new ViewHolderDiscountApproval(v);
                break;
            case Constants.NOTIFICATION_PENDING_LEAD_TRANSFER:

                v = inflater.inflate(R.layout.notification_pending_lead_transfer_item, parent, false);
                vh = new ViewHolderPendingLeadTransfer(v);
                break;
            case Constants.NOTIFICATION_REASSIGN_LEAD_TRANSFER:

                v = inflater.inflate(R.layout.notification_reassign_lead_transfer_item, parent, false);
                vh = new ViewHolderReassignLeadTransfer(v);
                break;
            case Constants.NOTIFICATION_LEAD_TRANSFER_RESPONSE:

                v = inflater.inflate(R.layout.notification_lead_transfer_response_item, parent, false);
                vh = new ViewHolderLeadTransferResponse(v);
                break;
            case Constants.NOTIFICATION_LEAD_DUPLICATE:

                v = inflater.inflate(R.layout.notification_lead_duplicate_item, parent, false);
                vh = new ViewHolderLeadDuplicateResponse(v);
                break;
            case Constants.NOTIFICATION_LEAD_BOOKING_REQUEST_CANCELLATION:

                // Requests and responses for booking cancellation use different layouts, but both
                // are read through ViewHolderBookingCancellation. Each layout therefore needs the
                // ids that the holder looks up and that the bind code touches.
                v = inflater.inflate(R.layout.notification_booking_cancel_request_list_item, parent, false);
                vh = new ViewHolderBookingCancellation(v);
                break;
            case Constants.NOTIFICATION_LEAD_BOOKING_RESPONSE_CANCELLATION:

                v = inflater.inflate(R.layout.notification_booking_cancel_response_list_item, parent, false);
                vh = new ViewHolderBookingCancellation(v);
                break;
            // Any code not listed above falls back to the follow-up layout. The binder falls back
            // the same way, so the holder class always matches the cast used in onBindViewHolder.
            default:

                v = inflater.inflate(R.layout.notification_list_item, parent, false);
                vh = new ViewHolderFollowup(v);
                break;

        }

        return vh;
    }


    /**
     * Handles replies to the two requests this adapter sends. The response type set on each
     * request picks the case. A response that reports isError is dropped without any message to
     * the user.
     */
    @Override
    public void processResponse(YCResponse response)
    {
        if (!response.isError())
        {
            switch (response.getResponseType())
            {
                // Reply to visibleNotifications. Only a status of "error" gives visible feedback,
                // as a generic toast. Any other status leaves the list and screen as they are.
                case VISIBLE_NOTIFICATION:
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        // optString with a null fallback returns null when the status key is
                        // absent, so neither branch below runs for a reply without a status.
                        String status = jsonObject.optString(WebConstant.RES_PRODUCT_SCHEMES.status.name(), null);

                        if(status != null)
                        {
                            if (status.equalsIgnoreCase("error"))
                            {
                                HelperFunction.makeToast(mContext, "Error has occurred");
                            }
                            else if (status.equalsIgnoreCase("1"))
                            {

                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // Malformed reply JSON is only logged. The user sees nothing and the list
                        // stays unchanged.
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }

                    break;
                }

                // Reply to sendDiscountApprovalStatus, sent after an approve or reject tap on a
                // discount or delivery approval row.
                case DISCOUNT_CAP_STATUS:
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response.getResponseString());
                        String status = jsonObject.optString(WebConstant.RES_LEAD_DETAIL.status.name(), null);

                        if (status != null)
                        {

                            if (status.equalsIgnoreCase("error"))
                            {
                                // The server's error text is toasted only when the error key
                                // exists. An error status without that key passes silently.
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.error.name())) {
                                    HelperFunction.makeToast(mContext, jsonObject.getString(WebConstant.RES_LEAD_DETAIL.error.name()));
                                }
                            }
                            else if (status.equalsIgnoreCase("1"))
                            {
                                // The key checked here comes from RES_LEAD_DETAIL and the key read
                                // below comes from RES_PRODUCT_DETAIL. Enum.name() returns the
                                // constant's identifier, so both are the string "data".
                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_LEAD_DETAIL.data.name()))
                                {
                                    // getJSONObject throws JSONException when data is not an
                                    // object. The catch below then logs it, and the success toast
                                    // is skipped.
                                    JSONObject dataJSONObject = jsonObject.getJSONObject(WebConstant.RES_PRODUCT_DETAIL.data.name());

                                    if (dataJSONObject != null)
                                    {
                                        if (HelperFunction.hasJSON(dataJSONObject, WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name()))
                                        {
                                            // org.json getInt also accepts a numeric string. A
                                            // value that cannot be read as a number throws and
                                            // ends in the same log-only catch.
                                            int approvalStatus = dataJSONObject.getInt(WebConstant.RES_DISCOUNT_APPROVAL.approval_status.name());
                                            // A status of 2 keeps the user on the current screen.
                                            // Any other value loads the dashboard, and so does a
                                            // data object with no approval_status key (next
                                            // branch). For example, 1 loads the dashboard and 2
                                            // stays put. The success toast follows in every case
                                            // once data exists.
                                            if (approvalStatus != 2)
                                            {
                                                // The cast needs mContext to be a MainActivity. Any
                                                // other context type throws ClassCastException here,
                                                // and that exception is not a JSONException, so the
                                                // catch below does not handle it.
                                                Fragment fragment = DashBoardFragment.newInstance(mContext);
                                                ((MainActivity) mContext).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                            }
                                        }
                                        else
                                        {
                                            Fragment fragment = DashBoardFragment.newInstance(mContext);
                                            ((MainActivity) mContext).loadChildFragment(fragment, null, DashBoardFragment.class.getName());
                                        }
                                    }

                                    // Shown whenever the reply has status 1 and a data key,
                                    // whether or not the dashboard was loaded above.
                                    HelperFunction.makeToast(mContext, "Success. Status changed.");
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }

                    break;
                }

            }
        }
    }

    /**
     * Branches are tested in order and the first match wins; all comparisons ignore case. For
     * example, "DiscountApprovalResponse" gives NOTIFICATION_DISCOUNT_APPROVAL and "followup"
     * gives NOTIFICATION_FOLLOWUP. An alert type that fails every test, including one the guard
     * rejects, falls through to NOTIFICATION_FOLLOWUP.
     */
    @Override
    public int getItemViewType(int position) {

        // Each branch tests HelperFunction.checkStringEmpty first, so equalsIgnoreCase runs only
        // on an alert type the guard has accepted. Both discount strings, request and response,
        // share one view type; the bind code then tells them apart.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("discountapproval") || mDataset.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse")))
        {
            return Constants.NOTIFICATION_DISCOUNT_APPROVAL;
        }
        else if (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal") || mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval") || mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse")))
        {
            return Constants.NOTIFICATION_DELIVERY_DISCOUNT_APPROVAL;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString()))
        {
            return Constants.NOTIFICATION_PENDING_LEAD_TRANSFER;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString()))
        {
            return Constants.NOTIFICATION_REASSIGN_LEAD_TRANSFER;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && (mDataset.get(position).getAlertType().equalsIgnoreCase("leadreassigned") || mDataset.get(position).getAlertType().equalsIgnoreCase("lead_transfer")))
        {
            return Constants.NOTIFICATION_LEAD_TRANSFER;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase("followup"))
        {
            return Constants.NOTIFICATION_FOLLOWUP;
        }

        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString()))
        {
            return Constants.NOTIFICATION_LEAD_TRANSFER_RESPONSE;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_duplicate.toString()))
        {
            return Constants.NOTIFICATION_LEAD_DUPLICATE;
        }
        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.bookingcancelrequest.toString()))
        {
            return Constants.NOTIFICATION_LEAD_BOOKING_REQUEST_CANCELLATION;
        }

        else if(HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType()) && mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.bookingcancelresponse.toString()))
        {
            return Constants.NOTIFICATION_LEAD_BOOKING_RESPONSE_CANCELLATION;
        }
        else
        {
            return Constants.NOTIFICATION_FOLLOWUP;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Reading the type from the holder, not recomputing it from the model, keeps the cast tied
        // to the class actually created in onCreateViewHolder.
        final int itemViewType = holder.getItemViewType();

        switch (itemViewType)
        {
            case Constants.NOTIFICATION_FOLLOWUP:
            {
                final ViewHolderFollowup viewHolderFollowup = (ViewHolderFollowup) holder;


                // Set car name
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCarname())) {
                    viewHolderFollowup.carNameTextView.setText(mDataset.get(position).getCarname());
                } else {
                    viewHolderFollowup.carNameTextView.setText("N/a");
                }

                //checkbox
                viewHolderFollowup.markCheckBox.setOnCheckedChangeListener(null);

                // The checkbox reflects the model flag, so selection survives scrolling and
                // recycling.
                viewHolderFollowup.markCheckBox.setChecked(mDataset.get(position).isSelected());

                // Writes the new state into the model, then tells the interface. Any selection
                // count therefore reads the models, never the views.
                viewHolderFollowup.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        // Calls the interface with no null check, which is why
                        // setNotificationCheckInterface has to run before the list becomes
                        // interactive.
                        notificationCheckInterface.selectedNotifications();
                    }
                });

                // The due date is expected as yyyy-MM-dd HH:mm:ss and shown as dd-MMM-yyyy: day,
                // short month name in the device's default locale, then year. If parsing fails the
                // raw string is shown instead, so a row never ends up with a blank date.
                if(HelperFunction.checkStringEmpty(mDataset.get(position).getDuedate()))
                {

                    String duedate = mDataset.get(position).getDuedate();
                    // HH reads the hour on a 0 to 23 clock, so a 24-hour value such as 17:45:00
                    // parses without an am or pm marker.
                    SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date parsedDate = null;
                    try
                    {
                        parsedDate = ServerDateFormat.parse(duedate);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }

                    SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                    // parsedDate stays null only when parse threw above. In that case the raw
                    // server text is shown.
                    String formattedDate = parsedDate != null ? uiDateFormat.format(parsedDate) : duedate;

                    viewHolderFollowup.duedateTextView.setText(formattedDate);

                }
                else
                {
                    // No due date gives "N/a" instead of leaving the recycled text in place.
                    viewHolderFollowup.duedateTextView.setText("N/a");
                }

                if(HelperFunction.checkStringEmpty(mDataset.get(position).getRemindertype()))
                {
                    String remindertype=mDataset.get(position).getRemindertype();
                    
                    // "Dealer Visit", in any case, is relabelled "Showroom Visit" before the "
                    // Reminder" suffix is added.
                    if (remindertype.equalsIgnoreCase("Dealer Visit"))
                    {
                        remindertype = "Showroom Visit";
                    }
                    
                    String followUpReminder = remindertype +" Reminder" ;
                    // Upper-cases only the first character. For example, "call" becomes "call
                    // Reminder" and then "Call Reminder". The string always has at least the "
                    // Reminder" suffix, so substring(0,1) cannot run past its end.
                    String formattedFollowUpReminder = followUpReminder.substring(0,1).toUpperCase() + followUpReminder.substring(1);
                    viewHolderFollowup.followtypeTextView.setText(formattedFollowUpReminder);
                }

                // The name is built from optional parts. StringUtils.capitalize raises only the
                // first letter and leaves the rest unchanged. With a salutation and first name but
                // no last name, the result ends in a trailing space, for example "Mr Firstname ".
                String leadName = "";

                if(HelperFunction.checkStringEmpty(mDataset.get(position).getLeadsalutation()))
                    leadName += mDataset.get(position).getLeadsalutation()+" ";

                if(HelperFunction.checkStringEmpty(mDataset.get(position).getLeadfirstname()))
                    leadName+= StringUtils.capitalize(mDataset.get(position).getLeadfirstname())+" ";

                if(HelperFunction.checkStringEmpty(mDataset.get(position).getLeadlasttname()))
                    leadName+= StringUtils.capitalize(mDataset.get(position).getLeadlasttname());

                // String.valueOf on a String returns that same string. leadName is never null, so
                // the check only decides between the built name and "N/a" when no part was
                // present.
                if(HelperFunction.checkStringEmpty(String.valueOf(leadName)))
                {
                    viewHolderFollowup.leadnameTextView.setText(String.valueOf(leadName));
                }
                else
                {
                    viewHolderFollowup.leadnameTextView.setText("N/a");
                }



                break;
            }

            // Builds a discount approval row. The request variant shows the lead state and sender.
            // The response variant shows who answered and the outcome.
            case Constants.NOTIFICATION_DISCOUNT_APPROVAL: {
                final ViewHolderDiscountApproval viewHolderDiscountApproval = (ViewHolderDiscountApproval) holder;
                // Defaults to "Rejected". Only a response alert overwrites it, with "Approved" or
                // "Pending".
                String approvalStatus = "Rejected";
                String senderName = "";

                // The date and title are bound only after a successful parse. If parsing fails,
                // the catch skips both setText calls, so the date and the title stay as they were
                // on the holder.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt()))
                {
                    SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date parsedDate = null;
                    try
                    {
                        parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                        String formattedDate = uiDateFormat.format(parsedDate);

                        viewHolderDiscountApproval.dateTextView.setText(formattedDate);
                        if (mDataset.get(position).getNotificationTitle().contains("-")) {
                            // Keeps only the text before the first dash. For example, "Booking
                            // Approval - Lead" becomes "Booking Approval ", trailing space
                            // included, because substring stops right before the dash.
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle().substring(0, mDataset.get(position).getNotificationTitle().indexOf("-")));
                        } else {
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle());
                        }
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                }


                //checkbox
                viewHolderDiscountApproval.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderDiscountApproval.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderDiscountApproval.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });

                // Everything below this point is bound only when the row has a discount approval
                // model.
                final DiscountApprovalModel discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                if (discountApprovalModel != null)
                {
                    // The "#" pattern prints whole numbers using DecimalFormat's default HALF_EVEN
                    // rounding. For example, 1500.5 prints as "1500" and 2500.6 prints as "2501".
                    DecimalFormat df = new DecimalFormat("#");

                    final Resources resources = mContext.getResources();

                    // How far the offer exceeds the cap. For example, given 12000 and cap 10000
                    // gives 2000, printed "2000". An offer under the cap gives a negative number,
                    // such as "-500".
                    double discbetween = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();



                    String jsonString = "";

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())) {
                        // Removes every backslash, so an escaped payload such as {\"variant\":{}}
                        // becomes {"variant":{}} and can be parsed as JSON.
                        jsonString = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    String requestResponse = "";
                    String variant = "";
                    String modelName = "";

                    if (jsonString != null) {
                        // A parse failure is only printed. jsonObject then stays null and is
                        // passed as null to the hasJSON checks that follow.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The payload is expected as variant -> { variant, product -> { name } }.
                        // request_response is read inside this block too, so a payload without a
                        // variant key never shows a rejection reason.
                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.variant.name())) {

                            try {

                                JSONObject variantObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());

                                if (variantObject != null) {
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        // The variant string is later glued straight to
                                        // getVariantName with no space between them.
                                        variant = variantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.product.name())) {

                                        JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());

                                        if (productObject != null) {
                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                // The product name becomes the first part of the car
                                                // text shown in the message.
                                                modelName = productObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.request_response.name())) {
                                    requestResponse = jsonObject.getString(WebConstant.RES_NOTIFICATION.request_response.name());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // Each name part is capitalised. With no last name, the sender name keeps a
                    // trailing space.
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderFirstName()))
                        senderName = StringUtils.capitalize(discountApprovalModel.getSenderFirstName())+" ";

                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderLastName()))
                        senderName+= StringUtils.capitalize(discountApprovalModel.getSenderLastName());

                    String discountDetailsMessage = "";

                    // getAlertType cannot be null here, because this view type is returned only
                    // after equalsIgnoreCase matched the alert string. Only
                    // "discountapprovalresponse" takes the response path; "discountapproval" uses
                    // the request message below.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("discountapprovalresponse"))
                    {
                        // 1 = approved, 2 = rejected, anything else is still pending
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            approvalStatus = "Approved";
                        }
                        else if (discountApprovalModel.getApprovalStatus() != 2) {
                            approvalStatus = "Pending";
                        }

                        String receiverName = "";

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName()))
                            receiverName = StringUtils.capitalize(discountApprovalModel.getReceiverFirstName())+" ";

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName()))
                            receiverName+= StringUtils.capitalize(discountApprovalModel.getReceiverLastName());



                        // Slots, in order: receiver name, status word, car text, rounded overage.
                        // For example, model "M", variant "V" and an empty variant name give the
                        // car text "M V ".
                        discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_msg_response), receiverName, approvalStatus, modelName + " " + variant + discountApprovalModel.getVariantName() + " ", String.valueOf(df.format(discbetween)));

                    } else

                    {

                        // The request wording puts the lead state first, then the sender, the same
                        // car text and the rounded overage.
                        discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_msg), discountApprovalModel.getLeadState(), senderName, modelName + " " + variant + discountApprovalModel.getVariantName() + " ", String.valueOf(df.format(discbetween)));

                    }

                    // The rejection reason line appears only when the payload carried
                    // request_response, and it uses the booking_rejected_reason label.
                    if (HelperFunction.checkStringEmpty(requestResponse)) {
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.VISIBLE);
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setText((mContext.getString(R.string.booking_rejected_reason)) + ": " + requestResponse);
                    } else {
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                    }

                    viewHolderDiscountApproval.discountMessageTextView.setText(discountDetailsMessage);

                    // The cap and the offer are printed through the same whole-number format as
                    // the overage, so 10000.0 shows as "10000".
                    viewHolderDiscountApproval.permittedDiscountTextView.setText((mContext.getString(R.string.permitted_discount)) + ": " + df.format(discountApprovalModel.getDiscountCap()));
                    viewHolderDiscountApproval.discountGivenTextView.setText((mContext.getString(R.string.discount_offered)) + ": " + df.format(discountApprovalModel.getDiscountGiven()));
                    viewHolderDiscountApproval.reasonDiscountTextView.setText((mContext.getString(R.string.reason_for_more_discount)) + ": " + discountApprovalModel.getDiscountReason());

                    // This type never shows the offer change row. The three discount rows are
                    // forced visible because the delivery type, which shares this holder, may have
                    // hidden them.
                    viewHolderDiscountApproval.reasonOfferChangeTextView.setVisibility(View.GONE);

                    viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                    viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                    viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);

                    // The reject tap sends "Rejected" for this row's lead and request id. The
                    // model is read again at tap time through the captured position.
                    viewHolderDiscountApproval.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The lead id is turned into a string for the URL path. The model's id
                            // goes out as the request_id parameter.
                            sendDiscountApprovalStatus("Rejected", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });

                    viewHolderDiscountApproval.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same request as reject but with "Approved". The reply is handled by
                            // the DISCOUNT_CAP_STATUS case of processResponse.
                            sendDiscountApprovalStatus("Approved", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });


                }

                break;
            }


            // Fills a full lead card. When the row or its lead listing model is null, every view
            // except the checkbox keeps whatever the recycled holder showed.
            case Constants.NOTIFICATION_LEAD_TRANSFER: {

                final ViewHolderLeadTransfer viewHolderLeadTransfer = (ViewHolderLeadTransfer) holder;

                if (mDataset.get(position) != null && mDataset.get(position).getLeadListingModel() != null) {

                    final LeadListingModel leadListingModel = mDataset.get(position).getLeadListingModel();

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadStatus())) {
                        viewHolderLeadTransfer.leadStatusTextView.setText(leadListingModel.getLeadStatus());

                        // The status text is shown as received, and the comparison ignores case.
                        // Only HOT, COLD and WARM change the background colour. For example,
                        // "warm" keeps the text "warm" on an orange background.
                        switch (leadListingModel.getLeadStatus().toUpperCase()) {

                            case "HOT": {
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                                break;
                            }

                            case "COLD": {
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cold_blue));
                                break;
                            }

                            case "WARM": {
                                viewHolderLeadTransfer.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.warm_orange));
                                break;
                            }
                            // NONE is shown as "EPR" and its background colour is not changed. As
                            // the last case it needs no break.
                            case "NONE":{
                                viewHolderLeadTransfer.leadStatusTextView.setText("EPR");
                            }

                        }
                    } else {
                        viewHolderLeadTransfer.leadStatusTextView.setText("N/a");
                    }


                    String leadName = "";

                    if (HelperFunction.checkStringEmpty(leadListingModel.getSalutation()))
                        leadName += leadListingModel.getSalutation() + " ";

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFirstName()))
                        leadName += StringUtils.capitalize(leadListingModel.getFirstName()) + " ";

                    if (HelperFunction.checkStringEmpty(leadListingModel.getLastName()))
                        leadName += StringUtils.capitalize(leadListingModel.getLastName());

                    // The name is set only when at least one part was present. Otherwise the view
                    // keeps its previous text.
                    if (HelperFunction.checkStringEmpty(leadName))
                        viewHolderLeadTransfer.leadFullNameTextView.setText(leadName);

                    if (leadListingModel.getSalesCounsultantModel() != null) {
                        SalesCounsultantModel salesCounsultantModel = leadListingModel.getSalesCounsultantModel();

                        String consultantName = "";

                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getSalutation()))
                            consultantName += salesCounsultantModel.getSalutation() + " ";

                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getFirstName()))
                            consultantName += StringUtils.capitalize(salesCounsultantModel.getFirstName()) + " ";

                        if (HelperFunction.checkStringEmpty(salesCounsultantModel.getLastName()))
                            consultantName += StringUtils.capitalize(salesCounsultantModel.getLastName());

                        // The transfer sentence is filled in only when a consultant name could be
                        // built. Otherwise the view keeps its earlier text.
                        if (HelperFunction.checkStringEmpty(consultantName)) {
                            String leadTransferText = String.format(mContext.getResources().getString(R.string.lead_transfer_msg), consultantName);
                            viewHolderLeadTransfer.leadTransferTextView.setText(leadTransferText);
                        }
                    }

                    // Builds "type on date". For example, type "Call" with a valid date gives
                    // "Call on " followed by the dd-MMM-yyyy date. "dealer visit", in any case,
                    // becomes "Showroom visit on ".
                    String followupString = "";

                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupType())) {

                        // Check if followup string is Dealer Visit
                        if (leadListingModel.getFollowupType().equalsIgnoreCase("dealer visit")) {
                            followupString += "Showroom visit on ";
                        } else {
                            followupString = followupString + leadListingModel.getFollowupType() + " on ";
                        }
                    }
                    if (HelperFunction.checkStringEmpty(leadListingModel.getFollowupDateTime())) {
                        try {
                            // DateFormat.parse(String) reads from the start of the text and
                            // ignores whatever follows, so a value that also has a time after the
                            // date still parses here.
                            SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date parserDate = ServerDateFormat.parse(leadListingModel.getFollowupDateTime());
                            SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            String newDateParsed = newDateFormat.format(parserDate);

                            followupString += newDateParsed;
                        } catch (ParseException e) {
                            Log.e("LeadListingListAdapter", e.getMessage(), e);
                            // An unparseable date is appended raw, so the type text is still
                            // followed by something.
                            followupString += leadListingModel.getFollowupDateTime();
                        }
                    }

                    // When there is neither a type nor a date, the follow-up line keeps its
                    // previous text.
                    if (HelperFunction.checkStringEmpty(followupString)) {
                        viewHolderLeadTransfer.followupTypeTextView.setText(followupString);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarName())) {
                        viewHolderLeadTransfer.carNameTextView.setText(leadListingModel.getCarName());
                    } else {
                        viewHolderLeadTransfer.carNameTextView.setText("N/a");
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getCarImage())) {
                        // Remote car images are loaded by Picasso and resized to 500 by 500 before
                        // display. Without a URL the app logo drawable is loaded, so a recycled
                        // image never shows another lead's car.
                        Picasso.get().load(leadListingModel.getCarImage()).resize(500, 500).into(viewHolderLeadTransfer.carImageImageView);
                    } else {
                        Picasso.get().load(R.drawable.applogo).into(viewHolderLeadTransfer.carImageImageView);
                    }

                    if (HelperFunction.checkStringEmpty(leadListingModel.getPhoneNumber())) {
                        viewHolderLeadTransfer.leadMobileTextView.setText(leadListingModel.getPhoneNumber());
                    } else {
                        viewHolderLeadTransfer.leadMobileTextView.setText("N/a");
                    }

                    // Only the value 1 counts as an exchange. Any other value hides the icon.
                    if (leadListingModel.getIsExchange() == 1) {
                        viewHolderLeadTransfer.imageView1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView1.setVisibility(View.GONE);
                    }

                    // Shows the second icon only for the purchase mode "finance", in any case.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getPurchaseMode()) && leadListingModel.getPurchaseMode().equalsIgnoreCase("finance")) {
                        viewHolderLeadTransfer.imageView2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView2.setVisibility(View.GONE);
                    }

                    if (leadListingModel.getIsTestDriveGiven() == 1) {
                        viewHolderLeadTransfer.imageView3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderLeadTransfer.imageView3.setVisibility(View.GONE);
                    }

                    // Lead state decides which buttons are enabled and which are greyed. Booked:
                    // booking and delivery. Delivered and dpr: delivery only. Bpr: booking only.
                    // Closed and lost: none. Any other state: all four. The comparison ignores
                    // case because the state is lowercased first.
                    if (HelperFunction.checkStringEmpty(leadListingModel.getLeadState())) {

                        String leadState = leadListingModel.getLeadState().toLowerCase();

                        switch (leadState) {
                            // Each state sets both enabled and clickable, plus the background, for
                            // all four buttons, because a recycled card may arrive with any
                            // earlier combination.
                            case "booked": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                                break;
                            }

                            case "closed": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // For a closed lead the follow-up line is replaced with the closed
                                // reason, or "N/a" when there is none.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getClosedReason())) {
                                    viewHolderLeadTransfer.followupTypeTextView.setText(leadListingModel.getClosedReason());
                                } else {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("N/a");
                                }

                                break;
                            }

                            case "delivered": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                                break;
                            }

                            case "lost": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // For a lost lead the follow-up line reads "Lost to " plus the
                                // value, or "N/a" when there is none.
                                if (HelperFunction.checkStringEmpty(leadListingModel.getLostTo())) {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("Lost to " + leadListingModel.getLostTo());
                                } else {
                                    viewHolderLeadTransfer.followupTypeTextView.setText("N/a");
                                }

                                break;
                            }

                            case "bpr": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(false);
                                viewHolderLeadTransfer.deliveryButton.setClickable(false);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                                // This runs after the status switch above, so "BPR" replaces
                                // whatever status text was set there.
                                viewHolderLeadTransfer.leadStatusTextView.setText("BPR");

                                break;
                            }

                            case "dpr": {
                                viewHolderLeadTransfer.followupButton.setEnabled(false);
                                viewHolderLeadTransfer.followupButton.setClickable(false);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(false);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(false);
                                viewHolderLeadTransfer.bookingButton.setEnabled(false);
                                viewHolderLeadTransfer.bookingButton.setClickable(false);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                                // As with BPR, the lead state overrides the status badge text,
                                // here with "DPR".
                                viewHolderLeadTransfer.leadStatusTextView.setText("DPR");

                                break;
                            }

                            // The default branch enables and colours all four buttons. It is
                            // needed because a holder last used for a closed or lost lead would
                            // otherwise stay disabled.
                            default: {
                                viewHolderLeadTransfer.followupButton.setEnabled(true);
                                viewHolderLeadTransfer.followupButton.setClickable(true);
                                viewHolderLeadTransfer.prospectSheetButton.setEnabled(true);
                                viewHolderLeadTransfer.prospectSheetButton.setClickable(true);
                                viewHolderLeadTransfer.bookingButton.setEnabled(true);
                                viewHolderLeadTransfer.bookingButton.setClickable(true);
                                viewHolderLeadTransfer.deliveryButton.setEnabled(true);
                                viewHolderLeadTransfer.deliveryButton.setClickable(true);
                                viewHolderLeadTransfer.followupButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                                viewHolderLeadTransfer.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                            }

                        }
                    }
                }

                //checkbox
                viewHolderLeadTransfer.markCheckBox.setOnCheckedChangeListener(null);

                // Unlike the card contents, the checkbox is bound even when the lead listing model
                // is missing.
                viewHolderLeadTransfer.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderLeadTransfer.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });

                break;
            }

            // Serves three alert strings: a normal delivery request, a request with a discount,
            // and the response to either. approval_type from the payload then picks the wording.
            case Constants.NOTIFICATION_DELIVERY_DISCOUNT_APPROVAL: {
                final ViewHolderDiscountApproval viewHolderDiscountApproval = (ViewHolderDiscountApproval) holder;

                final DiscountApprovalModel discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt()))
                {
                    SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date parsedDate = null;
                    try
                    {
                        parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                        String formattedDate = uiDateFormat.format(parsedDate);

                        viewHolderDiscountApproval.dateTextView.setText(formattedDate);
                        // The title is cut at its first dash exactly as in the discount approval
                        // branch. It is set only after a successful date parse.
                        if (mDataset.get(position).getNotificationTitle().contains("-")) {
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle().substring(0, mDataset.get(position).getNotificationTitle().indexOf("-")));
                        } else {
                            viewHolderDiscountApproval.bookingapproveTextView.setText(mDataset.get(position).getNotificationTitle());
                        }
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                }

                //checkbox
                viewHolderDiscountApproval.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderDiscountApproval.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderDiscountApproval.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });


                //For DELIVERYAPPROVAL
                if (discountApprovalModel != null)
                {
                    DecimalFormat df = new DecimalFormat("#");

                    final Resources resources = mContext.getResources();

                    // The same overage as for discount approval, but it appears only in the
                    // delivery-with-discount message.
                    double discbetween = discountApprovalModel.getDiscountGiven() - discountApprovalModel.getDiscountCap();

                    String jsonString = "";

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())) {
                        jsonString = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    String requestResponse = "";
                    String variant = "";
                    String modelName = "";
                    String senderName = "";
                    // Stays empty unless the payload has both a variant key and an approval_type
                    // key. An empty value fails both resource comparisons below, so no message
                    // text is built.
                    String approvalType = "";
                    String approvalStatus = "Rejected";

                    if (jsonString != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.variant.name())) {

                            try {

                                JSONObject variantObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());

                                if (variantObject != null) {
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        variant = variantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.product.name())) {

                                        JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());

                                        if (productObject != null) {
                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                modelName = productObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }

                                // approval_type is read from the top level of the payload, not
                                // from inside the variant object.
                                approvalType = HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.approval_type.name()) ? jsonObject.getString(WebConstant.RES_NOTIFICATION.approval_type.name()) : "";

                                if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.request_response.name())) {
                                    requestResponse = jsonObject.getString(WebConstant.RES_NOTIFICATION.request_response.name());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderFirstName()))
                        senderName = StringUtils.capitalize(discountApprovalModel.getSenderFirstName())+" ";

                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderLastName()))
                        senderName+= StringUtils.capitalize(discountApprovalModel.getSenderLastName());

                    String discountDetailsMessage = "";

                    // The three discount rows start hidden on every bind. Only a discount_approval
                    // type shows them again below.
                    viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.GONE);
                    viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.GONE);
                    viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);

                    //For Delivery approval normal
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalnormal"))
                    {

                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            approvalStatus = "Approved";
                        }

                        // Only a normal approval type fills the message. For any other type the
                        // message view is set to empty text.
                        if (approvalType.equalsIgnoreCase(mContext.getString(R.string.normal)))
                        {
                            // Slots: sender name, lead state, then model, variant and variant
                            // name, with no overage. The permitted and offered rows stay hidden.
                            discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_delivery_msg), senderName, discountApprovalModel.getLeadState(), modelName + " " + variant + discountApprovalModel.getVariantName());

                            viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.GONE);
                            viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.GONE);
                        }

                        // Set on every bind of this type, even to an empty string, so a recycled
                        // message never remains.
                        viewHolderDiscountApproval.discountMessageTextView.setText(discountDetailsMessage);

                        // A delivery request never shows the rejection reason line; only the
                        // response branch can show it.
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);

                    }

                    //for DELIVERYAPPROVALRESPONSE
                    else if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovalresponse"))
                    {

                        // 1 = approved, 2 = rejected, anything else is still pending
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            approvalStatus = "Approved";
                        }
                        else if (discountApprovalModel.getApprovalStatus() != 2) {
                            approvalStatus = "Pending";
                        }

                        // Both response paths use the same message resource: answerer's name,
                        // status word, car text. They differ only in whether the three discount
                        // rows are shown.
                        if (approvalType.equalsIgnoreCase(mContext.getString(R.string.normal)))
                        {
                            String receiverName = "";

                            if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName()))
                                receiverName = StringUtils.capitalize(discountApprovalModel.getReceiverFirstName())+" ";

                            if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName()))
                                receiverName+= StringUtils.capitalize(discountApprovalModel.getReceiverLastName());


                            discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_msg_delivery_normal_response), receiverName , approvalStatus, modelName + " " + variant + discountApprovalModel.getVariantName());

                            viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.GONE);
                            viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.GONE);
                            viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);

                            viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.GONE);
                        }
                        else if (approvalType.equalsIgnoreCase(mContext.getString(R.string.discount_approval)))
                        {

                            String receiverName = "";

                            if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName()))
                                receiverName = StringUtils.capitalize(discountApprovalModel.getReceiverFirstName())+" ";

                            if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName()))
                                receiverName+= StringUtils.capitalize(discountApprovalModel.getReceiverLastName());


                            discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_msg_delivery_normal_response), receiverName, approvalStatus, modelName + " " + variant + discountApprovalModel.getVariantName());

                            viewHolderDiscountApproval.permittedDiscountTextView.setText((mContext.getString(R.string.permitted_discount)) + ": " + df.format(discountApprovalModel.getDiscountCap()));
                            viewHolderDiscountApproval.discountGivenTextView.setText((mContext.getString(R.string.discount_offered)) + ": " + df.format(discountApprovalModel.getDiscountGiven()));
                            viewHolderDiscountApproval.reasonDiscountTextView.setText((mContext.getString(R.string.reason_for_more_discount)) + ": " + discountApprovalModel.getDiscountReason());

                            viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);
                        }

                        // Uses the delivery_rejected_reason label, where the plain discount branch
                        // uses booking_rejected_reason.
                        if (HelperFunction.checkStringEmpty(requestResponse)) {
                            viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.reasonDeliveryReasonTextView.setText((mContext.getString(R.string.delivery_rejected_reason)) + ": " + requestResponse);
                        } else {
                            viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                        }

                        viewHolderDiscountApproval.discountMessageTextView.setText(discountDetailsMessage);

                    }

                    //For DeliveryApprovalDiscountApproval
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("deliveryapprovaldiscount_approval"))
                    {
                        // A separate if rather than an else-if, but the three alert strings
                        // differ, so at most one of the three blocks runs for a row.
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            approvalStatus = "Approved";
                        }

                        if (approvalType.equalsIgnoreCase(mContext.getString(R.string.discount_approval)))
                        {
                            // Slots: sender, the delivery label, car text, rounded overage. For
                            // example, given 52000 and cap 50000 puts "2000" in the last slot.
                            discountDetailsMessage = String.format(resources.getString(R.string.disc_approval_delievry_msg),
                                    senderName,
                                    mContext.getString(R.string.delivery),
                                    modelName + " " + variant + discountApprovalModel.getVariantName(),
                                    String.valueOf(df.format(discbetween))
                            );


                            viewHolderDiscountApproval.permittedDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.discountGivenTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.reasonDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderDiscountApproval.permittedDiscountTextView.setText((mContext.getString(R.string.permitted_discount)) + ": " + df.format(discountApprovalModel.getDiscountCap()));
                            viewHolderDiscountApproval.discountGivenTextView.setText((mContext.getString(R.string.discount_offered)) + ": " + df.format(discountApprovalModel.getDiscountGiven()));
                            viewHolderDiscountApproval.reasonDiscountTextView.setText((mContext.getString(R.string.reason_for_more_discount)) + ": " + discountApprovalModel.getDiscountReason());
                        }

                        viewHolderDiscountApproval.discountMessageTextView.setText(discountDetailsMessage);
                        viewHolderDiscountApproval.reasonDeliveryReasonTextView.setVisibility(View.GONE);
                    }

                    // The offer change reason applies to all three delivery alert types. Its row
                    // is shown only when the model has a value.
                    String reasonOfferChange = "";
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getOfferChangeReason())) {
                        reasonOfferChange = discountApprovalModel.getOfferChangeReason();
                    }

                    if (HelperFunction.checkStringEmpty(reasonOfferChange)) {
                        viewHolderDiscountApproval.reasonOfferChangeTextView.setVisibility(View.VISIBLE);
                        viewHolderDiscountApproval.reasonOfferChangeTextView.setText((mContext.getString(R.string.offer_change_reason)) + ": " + discountApprovalModel.getOfferChangeReason());
                    } else {
                        viewHolderDiscountApproval.reasonOfferChangeTextView.setVisibility(View.GONE);
                    }


                    // Approve and reject behave the same as in the discount branch; they are wired
                    // only when the model exists.
                    viewHolderDiscountApproval.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendDiscountApprovalStatus("Rejected", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });

                    viewHolderDiscountApproval.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendDiscountApprovalStatus("Approved", String.valueOf(mDataset.get(position).getDiscountApprovalModel().getLeadID()), mDataset.get(position).getDiscountApprovalModel().getId());
                        }
                    });
                }


                break;
            }

            case Constants.NOTIFICATION_PENDING_LEAD_TRANSFER: {

                final ViewHolderPendingLeadTransfer viewHolderPendingLeadTransfer = (ViewHolderPendingLeadTransfer) holder;

                // Date, title and count are filled only for the pending_lead_transfer alert
                // string, compared without regard to case.
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.pending_lead_transfer.toString())) {

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                        SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date parsedDate = null;
                        try {
                            parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                            SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                            String formattedDate = uiDateFormat.format(parsedDate);

                            viewHolderPendingLeadTransfer.dateTextView.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getAlertType())) {

                        // Underscores become spaces before HelperFunction.captializeAllFirstChar
                        // formats the text for the title line.
                        String alertType = mDataset.get(position).getAlertType().replaceAll("_", " ");
                        viewHolderPendingLeadTransfer.pendingLeadTransferTextView.setText(HelperFunction.captializeAllFirstChar(alertType));
                    }

                    viewHolderPendingLeadTransfer.pendingLeadTransferTextView.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotificationBody())) {
                        // Keeps digits and dots, then drops the dots. For example, "You have 3
                        // pending transfers." becomes "3." and then "3". Every digit in the body
                        // is kept, in order.
                        String countString = mDataset.get(position).getNotificationBody().replaceAll("[^\\d.]", "");
                        viewHolderPendingLeadTransfer.countTextView.setText(countString.replace(".", ""));
                    }
                }

                //checkbox
                viewHolderPendingLeadTransfer.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderPendingLeadTransfer.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderPendingLeadTransfer.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });


                break;
            }
            case Constants.NOTIFICATION_REASSIGN_LEAD_TRANSFER: {

                final ViewHolderReassignLeadTransfer viewHolderReassignLeadTransfer = (ViewHolderReassignLeadTransfer) holder;

                String text = "";

                // The text starts empty and is filled only for the sm_lead_transfer string, so
                // setText always overwrites the recycled holder's text.
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.sm_lead_transfer.toString())) {
                    text = mDataset.get(position).getNotificationTitle();
                }

                viewHolderReassignLeadTransfer.reassignLeadTransferTextView.setVisibility(View.VISIBLE);
                // Shows the notification title, not the body, unlike the response and duplicate
                // rows.
                viewHolderReassignLeadTransfer.reassignLeadTransferTextView.setText(text);


                viewHolderReassignLeadTransfer.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                });

                //checkbox
                viewHolderReassignLeadTransfer.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderReassignLeadTransfer.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderReassignLeadTransfer.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });

                break;
            }
            case Constants.NOTIFICATION_LEAD_TRANSFER_RESPONSE: {

                final ViewHolderLeadTransferResponse viewHolderLeadTransferResponse = (ViewHolderLeadTransferResponse) holder;

                String text = "";

                // Shows the body for lead_transfer_response alerts; any other alert string shows
                // empty text.
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_transfer_response.toString())) {
                    text = mDataset.get(position).getNotificationBody();
                }

                viewHolderLeadTransferResponse.leadTransferResponseTextView.setVisibility(View.VISIBLE);
                viewHolderLeadTransferResponse.leadTransferResponseTextView.setText(text);


                viewHolderLeadTransferResponse.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                });

                //checkbox
                viewHolderLeadTransferResponse.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderLeadTransferResponse.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderLeadTransferResponse.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });

                break;
            }

            case Constants.NOTIFICATION_LEAD_DUPLICATE: {

                final ViewHolderLeadDuplicateResponse viewHolderLeadDuplicateResponse = (ViewHolderLeadDuplicateResponse) holder;

                String text = "";

                // Shows the body for lead_duplicate alerts; any other alert string shows empty
                // text.
                if (mDataset.get(position).getAlertType().equalsIgnoreCase(WebConstant.RES_NOTIFICATION.lead_duplicate.toString())) {
                    text = mDataset.get(position).getNotificationBody();
                }

                viewHolderLeadDuplicateResponse.leadDuplicateTextView.setVisibility(View.VISIBLE);
                viewHolderLeadDuplicateResponse.leadDuplicateTextView.setText(text);


                viewHolderLeadDuplicateResponse.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //do nothing
                    }
                });

                //checkbox
                viewHolderLeadDuplicateResponse.markCheckBox.setOnCheckedChangeListener(null);

                viewHolderLeadDuplicateResponse.markCheckBox.setChecked(mDataset.get(position).isSelected());

                viewHolderLeadDuplicateResponse.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked)
                        {
                            mDataset.get(position).setSelected(true);

                        }
                        else
                        {
                            mDataset.get(position).setSelected(false);
                        }

                        notificationCheckInterface.selectedNotifications();
                    }
                });

                break;
            }

            case Constants.NOTIFICATION_LEAD_BOOKING_REQUEST_CANCELLATION: {

                // Booking cancellation request. The message names the sender, the cancellation
                // label, the lead and the car from the approval model.
                final ViewHolderBookingCancellation viewHolderBookingCancellation = (ViewHolderBookingCancellation) holder;

                final DiscountApprovalModel discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                // Removing the listener before setChecked stops a recycled listener from firing
                // for the previous row.
                viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(null);
                viewHolderBookingCancellation.markCheckBox.setChecked(mDataset.get(position).isSelected());

                // Message, reason, date, buttons and the checkbox listener are all bound only when
                // the row has a discount approval model.
                if (discountApprovalModel != null) {
                    DecimalFormat df = new DecimalFormat("#");

                    final Resources resources = mContext.getResources();


                    String jsonString = "";

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())) {
                        jsonString = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    if (jsonString != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.variant.name())) {

                            try {

                                JSONObject variantObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());

                                if (variantObject != null) {
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.product.name())) {

                                        JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());

                                        if (productObject != null) {
                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                productObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String discountDetailsMessage = "";

                    // Only "bookingcancelrequest" builds a message. The title is shown when
                    // present.
                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelrequest")) {

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getNotificationTitle())) {
                            viewHolderBookingCancellation.bookingCancellationTextView.setText(mDataset.get(position).getNotificationTitle());
                        }

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                            SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date parsedDate = null;
                            try {
                                parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                                SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                                String formattedDate = uiDateFormat.format(parsedDate);

                                viewHolderBookingCancellation.dateTextView.setText(formattedDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        String senderName = "";

                        // Name of the person who asked for the cancellation, from the sender
                        // fields of the approval model.
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderFirstName()))
                            senderName = StringUtils.capitalize(discountApprovalModel.getSenderFirstName()) + " ";

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getSenderLastName()))
                            senderName += StringUtils.capitalize(discountApprovalModel.getSenderLastName());

                        String leadName = "";

                        // The lead's name comes from the lead listing model attached to the
                        // notification, assembled like the names elsewhere in this adapter.
                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getSalutation()))
                            leadName += mDataset.get(position).getLeadListingModel().getSalutation() + " ";

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getFirstName()))
                            leadName += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getFirstName()) + " ";

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getLastName()))
                            leadName += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getLastName());

                        // The car text here comes from the approval model's model and variant
                        // names, joined by a space, not from the payload.
                        discountDetailsMessage = String.format(resources.getString(R.string.booking_cancellation_msg_request), senderName, mContext.getString(R.string.booking_cancellation), leadName, discountApprovalModel.getModelName() + " " + discountApprovalModel.getVariantName());

                    }

                    // The cancellation reason row is shown with its label only when a reason is
                    // present. Otherwise it is hidden.
                    if (HelperFunction.checkStringEmpty(discountApprovalModel.getBookingCancellationReason())) {
                        viewHolderBookingCancellation.reasonDiscountTextView.setVisibility(View.VISIBLE);
                        viewHolderBookingCancellation.reasonDiscountTextView.setText((mContext.getString(R.string.booking_cancellation_reason)) + ": " + discountApprovalModel.getBookingCancellationReason());
                    } else {
                        viewHolderBookingCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                        SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date parsedDate = null;
                        try {
                            parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                            SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                            String formattedDate = uiDateFormat.format(parsedDate);

                            viewHolderBookingCancellation.dateTextView.setText(formattedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty message is set when the alert string did not match, which still
                    // clears the recycled text.
                    viewHolderBookingCancellation.discountMessageTextView.setText(discountDetailsMessage);

                    viewHolderBookingCancellation.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //do nothing
                        }
                    });

                    viewHolderBookingCancellation.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //do nothing
                        }
                    });

                    //checkbox
                    viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(null);

                    // Here the checkbox listener is attached only inside the discount approval
                    // model check, unlike the other view types.
                    viewHolderBookingCancellation.markCheckBox.setChecked(mDataset.get(position).isSelected());

                    // The selection listener for the request row; it writes the model flag and
                    // then notifies the interface.
                    viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                            {
                                mDataset.get(position).setSelected(true);

                            }
                            else
                            {
                                mDataset.get(position).setSelected(false);
                            }

                            notificationCheckInterface.selectedNotifications();
                        }
                    });
                }

                break;
            }

            case Constants.NOTIFICATION_LEAD_BOOKING_RESPONSE_CANCELLATION: {

                // Booking cancellation response. The title, date and checkbox state are bound even
                // when the row has no approval model.
                final ViewHolderBookingCancellation viewHolderBookingCancellation = (ViewHolderBookingCancellation) holder;

                if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse")) {

                    // A title equal to the booking_approaval_req resource is shown as the text of
                    // booking_approval_req; any other title is shown unchanged.
                    if (mDataset.get(position).getNotificationTitle().equalsIgnoreCase(mContext.getString(R.string.booking_approaval_req))) {
                        viewHolderBookingCancellation.bookingCancellationTextView.setText(mContext.getString(R.string.booking_approval_req));
                    } else {
                        viewHolderBookingCancellation.bookingCancellationTextView.setText(mDataset.get(position).getNotificationTitle());
                    }
                }

                // The date is bound outside the model check, so it appears even for a response row
                // without an approval model.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getCreatedAt())) {
                    SimpleDateFormat ServerDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date parsedDate = null;
                    try {
                        parsedDate = ServerDateFormat.parse(mDataset.get(position).getCreatedAt());
                        SimpleDateFormat uiDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

                        String formattedDate = uiDateFormat.format(parsedDate);

                        viewHolderBookingCancellation.dateTextView.setText(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                final DiscountApprovalModel discountApprovalModel = mDataset.get(position).getDiscountApprovalModel();

                viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(null);
                // Sets the box from the model. The listener itself is attached only inside the
                // model check below.
                viewHolderBookingCancellation.markCheckBox.setChecked(mDataset.get(position).isSelected());

                if (discountApprovalModel != null) {

                    final Resources resources = mContext.getResources();


                    String jsonString = "";

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getActionSent())) {
                        jsonString = mDataset.get(position).getActionSent().replaceAll("\\\\", "");
                    }

                    if (jsonString != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HelperFunction.hasJSON(jsonObject, WebConstant.RES_NOTIFICATION.variant.name())) {

                            try {

                                JSONObject variantObject = jsonObject.getJSONObject(WebConstant.RES_NOTIFICATION.variant.name());

                                if (variantObject != null) {
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.engine_type.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.engine_type.name());
                                    }
                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.variant.name())) {
                                        variantObject.getString(WebConstant.RES_NOTIFICATION.variant.name());
                                    }

                                    if (HelperFunction.hasJSON(variantObject, WebConstant.RES_NOTIFICATION.product.name())) {

                                        JSONObject productObject = variantObject.getJSONObject(WebConstant.RES_NOTIFICATION.product.name());

                                        if (productObject != null) {
                                            if (HelperFunction.hasJSON(productObject, WebConstant.RES_NOTIFICATION.name.name())) {
                                                productObject.getString(WebConstant.RES_NOTIFICATION.name.name());
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    String discountDetailsMessage = "";

                    if (mDataset.get(position).getAlertType().equalsIgnoreCase("bookingcancelresponse")) {

                        // Despite its name, this holds the receiver's name, the person who
                        // answered the request; it fills the first slot of the response message.
                        String senderName = "";

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverFirstName()))
                            senderName = StringUtils.capitalize(discountApprovalModel.getReceiverFirstName()) + " ";

                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getReceiverLastName()))
                            senderName += StringUtils.capitalize(discountApprovalModel.getReceiverLastName());

                        // Same mapping as the discount rows: 1 gives "Approved", 2 keeps
                        // "Rejected", any other value gives "Pending".
                        String status = "Rejected";

                        // 1 = approved, 2 = rejected, anything else is still pending
                        if (discountApprovalModel.getApprovalStatus() == 1) {
                            status = "Approved";
                        } else if (discountApprovalModel.getApprovalStatus() != 2) {
                            status = "Pending";
                        }


                        String leadName = "";

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getSalutation()))
                            leadName += mDataset.get(position).getLeadListingModel().getSalutation() + " ";

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getFirstName()))
                            leadName += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getFirstName()) + " ";

                        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLeadListingModel().getLastName()))
                            leadName += StringUtils.capitalize(mDataset.get(position).getLeadListingModel().getLastName());

                        // Slots: answerer, status word, lead name, car text built from the
                        // approval model.
                        discountDetailsMessage = String.format(resources.getString(R.string.booking_cancellation_msg_response), senderName, status, leadName, discountApprovalModel.getModelName() + " " + discountApprovalModel.getVariantName());

                    }

                    // The rejection reason and its label appear only for status 2 with a non-empty
                    // reason. Any other status, for example 1, hides both.
                    if (discountApprovalModel.getApprovalStatus() == 2) {
                        if (HelperFunction.checkStringEmpty(discountApprovalModel.getBookingCancellationRejectedReason())) {
                            viewHolderBookingCancellation.reasonDiscountTextView.setVisibility(View.VISIBLE);
                            viewHolderBookingCancellation.bookingcancelTextView.setVisibility(View.VISIBLE);
                            viewHolderBookingCancellation.reasonDiscountTextView.setText(discountApprovalModel.getBookingCancellationRejectedReason());
                        } else {
                            viewHolderBookingCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                            viewHolderBookingCancellation.bookingcancelTextView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderBookingCancellation.reasonDiscountTextView.setVisibility(View.GONE);
                        viewHolderBookingCancellation.bookingcancelTextView.setVisibility(View.GONE);
                    }

                    viewHolderBookingCancellation.discountMessageTextView.setText(discountDetailsMessage);

                    viewHolderBookingCancellation.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //do nothing
                        }
                    });

                    viewHolderBookingCancellation.approveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //do nothing
                        }
                    });

                    //checkbox
                    viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(null);

                    // As in view type 9, the checkbox listener is attached only when the row has a
                    // discount approval model.
                    viewHolderBookingCancellation.markCheckBox.setChecked(mDataset.get(position).isSelected());

                    // Same selection listener as the request row, attached only when the approval
                    // model exists.
                    viewHolderBookingCancellation.markCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked)
                            {
                                mDataset.get(position).setSelected(true);

                            }
                            else
                            {
                                mDataset.get(position).setSelected(false);
                            }

                            notificationCheckInterface.selectedNotifications();
                        }
                    });

                }

                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts every row, including the blank loading row while it is in the list.
        return mDataset.size();
    }

    public NotificationModel getItem(int position){
        // Direct index into the live list; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return mDataset.get(position);
    }

    /**
     * Marks notifications as read on the server. The ids go out as a single string under the ids
     * key, and the reply comes back as VISIBLE_NOTIFICATION in processResponse. Any exception
     * while building or sending the request is logged and not passed on to the caller.
     */
    public void visibleNotifications(String ids) {
        try {
            WebHandler webHandler = new WebHandler(mContext, false);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);
            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/notifications/android/read");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.RES_NOTIFICATION.ids.name(), ids);
            ycRequest.setParams(jsonObject);
            ycRequest.setResponseType(Constants.RESPONSE_TYPE.VISIBLE_NOTIFICATION);

            // execute hands the request to WebHandler. Because the listener is this adapter, the
            // reply is handled by processResponse, not by the caller.
            webHandler.execute(ycRequest);

        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    public List<NotificationModel> getNotificationList() {
        // Returns the live list, not a copy; changes made through it skip the adapter's notify
        // calls.
        return mDataset;
    }

    private void add(NotificationModel notificationModel) {
        // The notify index is the new last position. For example, a list that reaches size 4
        // reports an insert at position 3.
        mDataset.add(notificationModel);
        notifyItemInserted(mDataset.size() - 1);
    }

    public void addLoading() {
        // Appends a blank NotificationModel as the loading row and marks the flag. removeLoading
        // is the counterpart that takes the last row away.
        mIsLoadingFooterAdded = true;
        add(new NotificationModel());
    }

    public void remove(NotificationModel notificationModel) {
        // indexOf matches by equals and finds the first match only, so with duplicates only the
        // earliest one is removed. A model not in the list changes nothing.
        int position = mDataset.indexOf(notificationModel);
        if (position > -1) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes rows from the front one at a time, each with its own notifyItemRemoved(0). A list of
     * 5 rows therefore sends 5 remove notifications.
     */
    public void clear() {
        mIsLoadingFooterAdded = false;

        while (getItemCount() > 0) {
            // getItem(0) is at index 0, so indexOf finds position 0 and every pass shrinks the
            // list by one, which is what ends the loop.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Removes whatever row is last, without checking that it is the loading row. It must be called
     * only on a non-empty list, since on an empty one the position is -1 and getItem throws.
     */
    public void removeLoading() {
        mIsLoadingFooterAdded = false;

        int position = mDataset.size() - 1;
        NotificationModel item = getItem(position);

        // A null element in the last slot is left in place and no notify is sent.
        if (item != null) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addAll(List<NotificationModel> notificationModels) {
        // Adds one row at a time, so each item sends its own insert notification. For example, 3
        // items added to a list of 10 report positions 10, 11 and 12.
        for (NotificationModel item : notificationModels) {
            add(item);
        }
    }

    /**
     * Sends an approve or reject answer for one discount or delivery request. Parameters:
     * request_id, the status word, an empty request_response and app_request true. For example,
     * leadId "42" targets BASE_SERVICE_URL plus "/lead/42/discountapprovalresponse". The reply is
     * handled as DISCOUNT_CAP_STATUS in processResponse, and any exception here is only logged.
     */
    private void sendDiscountApprovalStatus(String status, String leadId, int requestId) {
        try {
            WebHandler webHandler = new WebHandler(mContext, true);
            YCRequest ycRequest = new YCRequest();
            ycRequest.setListener(this);
            ycRequest.setMethod(WebConstant.HTTP_METHOD.GET);

            ycRequest.setUrl(WebConstant.BASE_SERVICE_URL + "/lead/" + leadId + "/discountapprovalresponse");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_id.name(), requestId);
            jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.approval_status.name(), status);
            jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.request_response.name(), "");
            jsonObject.put(WebConstant.REQ_CREATE_DISCOUNT_APPROVAL.app_request.name(), true);

            ycRequest.setParams(jsonObject);

            ycRequest.setResponseType(Constants.RESPONSE_TYPE.DISCOUNT_CAP_STATUS);

            webHandler.execute(ycRequest);
        } catch (Exception e) {
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }

    public void setNotificationCheckInterface(NotificationCheckInterface notificationCheckInterface){
        // Must be set before any checkbox listener fires, since those listeners call it without a
        // null check. Setting it again replaces the earlier interface for rows bound afterwards
        // and for listeners already attached.
        this.notificationCheckInterface = notificationCheckInterface;
    }
}
