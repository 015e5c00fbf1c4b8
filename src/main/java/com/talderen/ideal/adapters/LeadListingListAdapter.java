/*
 * Turns a list of sales-lead records into card rows in a RecyclerView and lets the user long-press
 * rows to pick leads for sharing. The host fills the list with addAll, and uses addLoading and
 * removeLoading for a trailing placeholder row while a page loads. Before any row is bound or
 * long-pressed, the host must supply the toolbar menu, the select-all view and the filter view
 * through the three setters. For each row, onBindViewHolder reads the lead's status and workflow
 * state to build the shown name, the follow-up line, the enabled action buttons, the date rows and
 * the reason rows. Selection lives in each model's selected flag, which the long-press handler,
 * setSelected and setDataSetAllSelection change and every bind reads back.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.model.LeadListingModel;
import com.talderen.ideal.model.ShareDocumentModel;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import static com.talderen.ideal.utils.HelperFunction.checkStringEmpty;
import static org.apache.commons.lang3.StringUtils.capitalize;

/**
 * Both the adapter and its callers change the row list, so every mutator here also sends a
 * RecyclerView notify call. getLeadList hands out the live backing list, so code that edits that
 * list directly must notify the adapter itself.
 */
public class LeadListingListAdapter extends RecyclerView.Adapter<LeadListingListAdapter.ViewHolder> {

    /**
     * Backing list for every row. It starts empty and grows only through addAll and add (via
     * addLoading). It shrinks through remove, clear and removeLoading.
     */
    private ArrayList<LeadListingModel> mDataset = new ArrayList<>();
    /**
     * Used during binding for colours, strings, drawables and the user-space lookup, and in the
     * constructor to open the preferences file. It is held for the adapter's whole lifetime.
     */
    private Context mContext;

    /**
     * Holds the flag given to setEnableDisableFollowupButton and returns it from
     * getEnableDisableFollowupButton. Binding decides the follow-up button from each model
     * instead.
     */
    private boolean status;

    /**
     * When true, bound rows hide their action-button row and a long press never shows the share
     * menu item. The field is public, so a caller may flip it directly, but rows only change on
     * their next bind.
     */
    public boolean selectDocument = false;

    ArrayList<ShareDocumentModel> shareDocumentModel;

    /**
     * Private preferences file named "document". setSelected writes the key "position" into it
     * through mEditor.
     */
    private SharedPreferences mPref;
    /**
     * One editor is created in the constructor and reused for every write. setSelected uses
     * commit, so the write finishes before the method goes on.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Toolbar menu from setMenu. The long-press handler looks up the share and more_options items
     * in it, so it must be set, and must contain both items, before a row can be long-pressed.
     */
    private Menu menu;

    /**
     * View passed to setFilterVisibilty. onBindViewHolder calls setVisibility on it for every
     * bound row, so it must be set before the first bind. A long press hides it, and it only comes
     * back when no row stays selected.
     */
    private View filterView;

    /**
     * View passed to setSelectAll. The long-press handler only hides it, when the last selected
     * row is cleared. No code here makes it visible.
     */
    private View selectAllCheckBoxView;

    /**
     * Share channel name, read at each long press. Only "whatsapp" (in any case) changes
     * behaviour: all selections are cleared before the toggle, so at most one lead is picked.
     * "sms", "email", other values and blank allow several.
     */
    private String docType;

    /**
     * Compared case-insensitively with "20" and "21" during binding to choose which SM name fields
     * go into smNameLayout. Any other value, or blank, leaves that row's visibility as it was.
     */
    private String mBucketIndex;



    /**
     * Stores the context, the share list, the selection mode, the doc type and the bucket index,
     * then opens the preferences file and its editor. The dataset argument is not stored; rows
     * reach mDataset through addAll, so a caller has to add rows after construction before
     * anything shows.
     */
    public LeadListingListAdapter(ArrayList<LeadListingModel> dataset, Context context, ArrayList<ShareDocumentModel> shareDocumentModels, boolean selectDocument, String doctype, String bucketIndex){
        this.mContext = context;

        // Kept by reference, so later changes the caller makes to this list are seen through this
        // field.
        this.shareDocumentModel = shareDocumentModels;
        this.selectDocument = selectDocument;

        this.mPref = mContext.getSharedPreferences("document", Context.MODE_PRIVATE);
        this.mEditor = mPref.edit();

        this.docType = doctype;
        this.mBucketIndex = bucketIndex;
    }

    /**
     * Caches every view of one inflated row so binding does not search the view tree again for
     * each lead. RecyclerView reuses holders, so each field may still show values from the last
     * lead bound into it until binding overwrites them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView leadStatusTextView;
        public TextView leadFullNameTextView;
        public TextView followupTypeTextView;
        public TextView carNameTextView;
        public ImageView carImageImageView;
        public TextView interestedExchangeTextView;
        public TextView interestedFinanceTextView;
        public Button followupButton;
        public Button prospectSheetButton;
        public Button bookingButton;
        public Button deliveryButton;
        public ImageButton optionsImageButton;
        public TextView leadMobileTextView;
        public ImageView imageView1, imageView2, imageView3;
        public LinearLayout buttonLayout;
        public LinearLayout leadListingLayout;

        public TextView dsmIdvalueTextView;
        public TextView dsmIdTextView;
        public LinearLayout dmsIdLayout;

        public LinearLayout scNameLayout;
        public TextView scfullNameTextView;

        public TextView dateOfEnquiryValueTextView;

        public LinearLayout transferLeadLayout;
        public TextView transferScNameTextView;

        public CardView card_view;

        public FrameLayout leadListFrameLayout;
        public ImageView tickImageView;

        public LinearLayout smNameLayout;
        public TextView smfullNameTextView;

        public TextView referenceFullNameTextView;
        public LinearLayout referenceNameLayout;

        public TextView scTextView;
        public LinearLayout cancelReasonLayout;
        public TextView cancelReasonNameTextView;

        public LinearLayout dateOfBPRDPRLayout;
        public TextView dateOfBPRDPRTextView;
        public TextView dateOfBPRDPRValueTextView;

        public LinearLayout inactiveReasonLayout;
        public TextView inactiveReasonTextView;
        public TextView inactiveReasonNameTextView;

        public LinearLayout dateOfBookedLayout;
        public LinearLayout dateOfDeliveredLayout;
        public TextView dateOfBookedValueTextView;
        public TextView dateOfDeliveredValueTextView;

        public LinearLayout dateOfLostLayout;
        public LinearLayout dateOfClosedLayout;
        public TextView dateOfLostValueTextView;
        public TextView dateOfClosedValueTextView;

        /**
         * Looks up each child once by id and casts it to the widget type binding expects.
         * findViewById returns null for an id the layout lacks, and the first use of such a field
         * during binding would throw.
         */
        public ViewHolder(View view){
            super(view);
            leadStatusTextView = (TextView) view.findViewById(R.id.leadStatusTextView);
            leadFullNameTextView = (TextView) view.findViewById(R.id.leadFullNameTextView);
            followupTypeTextView = (TextView) view.findViewById(R.id.followupTypeTextView);
            carNameTextView = (TextView) view.findViewById(R.id.carNameTextView);
            carImageImageView = (ImageView) view.findViewById(R.id.carImageImageView);
            interestedExchangeTextView = (TextView) view.findViewById(R.id.interestedExchangeTextView);
            interestedFinanceTextView = (TextView) view.findViewById(R.id.interestedFinanceTextView);

            followupButton = (Button) view.findViewById(R.id.followupButton);
            prospectSheetButton = (Button) view.findViewById(R.id.prospectSheetButton);
            bookingButton = (Button) view.findViewById(R.id.bookingButton);
            deliveryButton = (Button) view.findViewById(R.id.deliveryButton);

            optionsImageButton = (ImageButton) view.findViewById(R.id.optionsImageButton);
            leadMobileTextView = (TextView) view.findViewById(R.id.leadMobileTextView);
            imageView1 = (ImageView) view.findViewById(R.id.image1);
            imageView2 = (ImageView) view.findViewById(R.id.image2);
            imageView3 = (ImageView) view.findViewById(R.id.image3);

            buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
            leadListingLayout = (LinearLayout) view.findViewById(R.id.leadListingLayout);

            dsmIdvalueTextView = (TextView) view.findViewById(R.id.dsmIdvalueTextView);
            dsmIdTextView = (TextView) view.findViewById(R.id.dsmIdTextView);
            dmsIdLayout = (LinearLayout) view.findViewById(R.id.dmsIdLayout);

            scNameLayout = (LinearLayout) view.findViewById(R.id.scNameLayout);
            scfullNameTextView = (TextView) view.findViewById(R.id.scfullNameTextView);
            dateOfEnquiryValueTextView = (TextView) view.findViewById(R.id.dateOfEnquiryValueTextView);

            transferLeadLayout = (LinearLayout) view.findViewById(R.id.transferLeadLayout);
            transferScNameTextView = (TextView) view.findViewById(R.id.transferScNameTextView);
            card_view = (CardView) view.findViewById(R.id.card_view);

            leadListFrameLayout = (FrameLayout) view.findViewById(R.id.leadListFrameLayout);
            tickImageView = (ImageView) view.findViewById(R.id.tickImageView);

            smNameLayout = (LinearLayout) view.findViewById(R.id.smNameLayout);
            smfullNameTextView = (TextView) view.findViewById(R.id.smfullNameTextView);

            referenceFullNameTextView = (TextView) view.findViewById(R.id.referenceFullNameTextView);
            referenceNameLayout = (LinearLayout) view.findViewById(R.id.referenceNameLayout);
            scTextView = (TextView) view.findViewById(R.id.scTextView);
            cancelReasonLayout = (LinearLayout) view.findViewById(R.id.cancelReasonLayout);
            cancelReasonNameTextView = (TextView) view.findViewById(R.id.cancelReasonNameTextView);
            dateOfBPRDPRLayout = (LinearLayout) view.findViewById(R.id.dateOfBPRDPRLayout);
            dateOfBPRDPRTextView = (TextView) view.findViewById(R.id.dateOfBPRDPRTextView);
            dateOfBPRDPRValueTextView = (TextView) view.findViewById(R.id.dateOfBPRDPRValueTextView);

            inactiveReasonLayout = (LinearLayout) view.findViewById(R.id.inactiveReasonLayout);
            inactiveReasonTextView = (TextView) view.findViewById(R.id.inactiveReasonTextView);
            inactiveReasonNameTextView = (TextView) view.findViewById(R.id.inactiveReasonNameTextView);

            dateOfBookedLayout = (LinearLayout) view.findViewById(R.id.dateOfBookedLayout);
            dateOfDeliveredLayout = (LinearLayout) view.findViewById(R.id.dateOfDeliveredLayout);

            dateOfBookedValueTextView = (TextView) view.findViewById(R.id.dateOfBookedValueTextView);
            dateOfDeliveredValueTextView = (TextView) view.findViewById(R.id.dateOfDeliveredValueTextView);

            dateOfLostLayout = (LinearLayout) view.findViewById(R.id.dateOfLostLayout);
            dateOfClosedLayout = (LinearLayout) view.findViewById(R.id.dateOfClosedLayout);

            dateOfLostValueTextView = (TextView) view.findViewById(R.id.dateOfLostValueTextView);
            dateOfClosedValueTextView = (TextView) view.findViewById(R.id.dateOfClosedValueTextView);

        }
    }

    /**
     * Builds one holder per row view. viewType is ignored because every row, including the loading
     * placeholder, uses the same layout.
     */
    @Override
    public LeadListingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent lets the layout's own size parameters apply. attachToRoot is false
        // because RecyclerView attaches the view itself, and attaching twice would throw.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lead_list_list_items, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Fills one recycled row from the model at position. The order of steps matters: the
     * lead-state switch runs after the status switch so it can override the delivery button; the
     * lost and closed cases overwrite the follow-up line built earlier; and the follow-up time
     * check near the end runs last so it can override the follow-up button set by the state
     * switch. Every field a step shows conditionally must also be reset on the other branch, or a
     * reused row keeps the previous lead's text.
     */
    @Override
    public void onBindViewHolder(final LeadListingListAdapter.ViewHolder holder, final int position) {

        // A null entry leaves the row exactly as it was last bound. The placeholder from
        // addLoading is a real, empty LeadListingModel, so it goes through all of the binding
        // below.
        if(mDataset != null) {
            if (mDataset.get(position) != null) {

                final LeadListingModel leadListingModel = mDataset.get(position);

                // Built only by appends inside the state switch. The salutation and first name
                // each bring their own trailing space. A state outside the listed groups adds
                // nothing.
                String fullName = "";

                // Status label and colour. When checkStringEmpty fails, the label reads "N/a" and
                // the background stays as last set on this row.
                if (checkStringEmpty(leadListingModel.getLeadStatus())) {
                    holder.leadStatusTextView.setText(leadListingModel.getLeadStatus());


                    // Upper-casing makes the match case-insensitive, so "hot", "Hot" and "HOT" all
                    // get the red background. A status outside these four cases keeps its raw text
                    // and gets no new background here.
                    switch (leadListingModel.getLeadStatus().toUpperCase()) {

                        case "HOT":
                            holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.hot_red));
                            break;
                        case "WARM":
                            holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.warm_orange));
                            break;
                        case "COLD":
                            holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cold_blue));
                            break;

                        // "NONE" shows as "EPR" on a transparent background. The state switch
                        // below may still replace this text with its own short code.
                        case "NONE":
                            holder.leadStatusTextView.setText("EPR");
                            holder.leadStatusTextView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
                            break;
                    }

                } else {
                    holder.leadStatusTextView.setText("N/a");
                }

                // The lead state chooses which of the three name sets to show, so one lead can
                // show its enquiry name, its booking name or its delivery name depending on how
                // far it has moved. Example: state "Booked" lower-cases to "booked", and with
                // booking salutation "Mr", first "abc" and last "xyz" the name becomes "Mr Abc
                // Xyz". With the last name blank it becomes "Mr Abc " with a trailing space.
                if (checkStringEmpty(leadListingModel.getLeadState())) {
                    switch (leadListingModel.getLeadState().toLowerCase()) {
                        // Enquiry, registered, closed and lost leads use the base name fields.
                        // capitalize only upper-cases the first character, so "aBC" stays "ABC"
                        // and "abc def" becomes "Abc def".
                        case "epr":
                        case "registered":
                        case "closed":
                        case "lost":


                            if (checkStringEmpty(leadListingModel.getSalutation())) {
                                fullName = fullName + leadListingModel.getSalutation() + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getFirstName())) {
                                fullName = fullName + capitalize(leadListingModel.getFirstName()) + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getLastName())) {
                                fullName = fullName + capitalize(leadListingModel.getLastName());
                            }

                            break;
                        // Booking-stage states use the name captured on the booking, which can
                        // differ from the enquiry name.
                        case "booked":
                        case "bpr":
                        case "cpa":
                        case "inactive":
                        case "cancelled":


                            if (checkStringEmpty(leadListingModel.getSalutationBooking())) {
                                fullName = fullName + leadListingModel.getSalutationBooking() + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getFirstNameBooking())) {
                                fullName = fullName + capitalize(leadListingModel.getFirstNameBooking()) + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getLastNameBooking())) {
                                fullName = fullName + capitalize(leadListingModel.getLastNameBooking());
                            }

                            break;
                        // Delivered and dpr leads use the name captured at delivery.
                        case "delivered":
                        case "dpr":


                            if (checkStringEmpty(leadListingModel.getSalutationDelivery())) {
                                fullName = fullName + leadListingModel.getSalutationDelivery() + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getFirstNameDelivery())) {
                                fullName = fullName + capitalize(leadListingModel.getFirstNameDelivery()) + " ";
                            }
                            if (checkStringEmpty(leadListingModel.getLastNameDelivery())) {
                                fullName = fullName + capitalize(leadListingModel.getLastNameDelivery());
                            }

                            break;
                    }

                }

                // Cleared when no part was found. An unknown state leaves fullName empty.
                if (checkStringEmpty(fullName)) {
                    holder.leadFullNameTextView.setText(fullName);
                } else {
                    holder.leadFullNameTextView.setText("");
                }

                // Built as "<type> on <date>". Example: type "Call" with a parsable date gives
                // "Call on " plus the reformatted date; a date without a type gives the date
                // alone; a type without a date gives "Call on " with nothing after it.
                String followup = "";

                if (checkStringEmpty(leadListingModel.getFollowupType())) {

                    // "dealer visit" in any case is shown as "Showroom visit on ". The "" part
                    // concatenates nothing.
                    if (leadListingModel.getFollowupType().equalsIgnoreCase("dealer visit"))
                        followup = followup + "" + "Showroom visit on ";
                    else
                        followup = followup + leadListingModel.getFollowupType() + " on ";
                }

                if (checkStringEmpty(leadListingModel.getFollowupDateTime())) {


                    // DateFormat.parse reads only as much text as the pattern needs, so a value
                    // with a time after the date still parses to that day. The output uses the
                    // device's default locale, so the month abbreviation follows the device
                    // language.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    try {
                        startDate = df.parse(leadListingModel.getFollowupDateTime());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        followup = followup + newDateString;

                    } catch (ParseException e) {
                        // On a parse failure the raw stored text is appended unchanged, so the row
                        // still shows something.
                        Log.e("LeadListingListAdapter", e.getMessage(), e);

                        followup = followup + leadListingModel.getFollowupDateTime();
                    }


                }

                // Cleared when neither the type nor the date gave text, so a reused row shows no
                // other lead's follow-up. The "lost" and "closed" states replace this text further down.
                if (checkStringEmpty(followup)) {
                    holder.followupTypeTextView.setText(followup);
                } else {
                    holder.followupTypeTextView.setText("");
                }

                // Blank car names show "N/a", so a reused row never keeps an earlier car name.
                if (checkStringEmpty(leadListingModel.getCarName())) {
                    holder.carNameTextView.setText(leadListingModel.getCarName());
                } else {
                    holder.carNameTextView.setText("N/a");
                }

                // Picasso replaces any earlier request aimed at the same ImageView, so a
                // fast-scrolled row does not end up with a previous lead's picture. Remote images
                // are resized to 500 by 500 pixels before display. Without a URL, the app logo is
                // loaded instead.
                if (checkStringEmpty(leadListingModel.getCarImage())) {
                    Picasso.get().load(leadListingModel.getCarImage()).resize(500, 500).into(holder.carImageImageView);
                } else {

                    Picasso.get().load(R.drawable.applogo).into(holder.carImageImageView);
                }

                if (checkStringEmpty(leadListingModel.getPhoneNumber())) {
                    holder.leadMobileTextView.setText(leadListingModel.getPhoneNumber());
                } else {
                    holder.leadMobileTextView.setText("N/a");
                }

                // Exchange icon: only the exact value 1 shows it, and every other number hides it.
                if (leadListingModel.getIsExchange() == 1) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView1.setVisibility(View.GONE);
                }

                // Finance icon: shown only when the purchase mode equals "finance" in any case.
                // The blank check comes first so equalsIgnoreCase is never called on a missing
                // value.
                if (checkStringEmpty(leadListingModel.getPurchaseMode())
                        && leadListingModel.getPurchaseMode().equalsIgnoreCase("finance")) {
                    holder.imageView2.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView2.setVisibility(View.GONE);
                }

                // Test-drive icon, with the same rule as the exchange icon: 1 shows it, anything
                // else hides it.
                if (leadListingModel.getIsTestDriveGiven() == 1) {
                    holder.imageView3.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView3.setVisibility(View.GONE);
                }

                // For any non-blank status, this step disables the delivery button. Hot, warm and
                // cold get a gray background; any other status gets the steps-title colour while
                // still disabled. The state switch below enables the button again for booked,
                // delivered and dpr.
                if (checkStringEmpty(leadListingModel.getLeadStatus())) {

                    switch (leadListingModel.getLeadStatus().toLowerCase()) {
                        case "hot":

                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                            break;
                        case "warm":

                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                            break;
                        case "cold":

                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                            break;
                        default:
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                            break;
                    }
                }


                // Sets the four workflow buttons and the short status code from the lead state. In
                // every case an enabled button gets the steps-title colour and a disabled one gets
                // dark gray. Each case also sets the booking and delivery button labels, so a
                // reused row never keeps a detail label from another state.
                if (checkStringEmpty(leadListingModel.getLeadState())) {

                    switch (leadListingModel.getLeadState().toLowerCase()) {
                        // New enquiry: follow-up, prospect sheet and booking are open, and
                        // delivery stays locked until a booking exists.
                        case "epr":

                            holder.followupButton.setEnabled(true);
                            holder.followupButton.setClickable(true);
                            holder.prospectSheetButton.setEnabled(true);
                            holder.prospectSheetButton.setClickable(true);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("EPR");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // Registered leads get the same buttons as epr and only differ in the
                        // "REG" code.
                        case "registered":

                            holder.followupButton.setEnabled(true);
                            holder.followupButton.setClickable(true);
                            holder.prospectSheetButton.setEnabled(true);
                            holder.prospectSheetButton.setClickable(true);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("REG");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // After booking, the pre-sale actions close. The booking button turns into
                        // a link to the booking details, and delivery opens.
                        case "booked":


                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(true);
                            holder.deliveryButton.setClickable(true);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.leadStatusTextView.setText("BKD");
                            holder.bookingButton.setText(mContext.getString(R.string.booking_detail));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // Delivered: only the delivery button stays active, and both buttons
                        // switch to their detail labels.
                        case "delivered":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(false);
                            holder.bookingButton.setClickable(false);
                            holder.deliveryButton.setEnabled(true);
                            holder.deliveryButton.setClickable(true);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                            holder.leadStatusTextView.setText("DEL");
                            holder.bookingButton.setText(mContext.getString(R.string.booking_detail));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery_detail));

                            break;

                        // Lost: only the prospect sheet stays open. The follow-up line built
                        // earlier is replaced by "Lost to" plus the competitor, or "N/a" when none
                        // is recorded.
                        case "lost":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(true);
                            holder.prospectSheetButton.setClickable(true);
                            holder.bookingButton.setEnabled(false);
                            holder.bookingButton.setClickable(false);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("LOST");
                            if (checkStringEmpty(leadListingModel.getLostTo())) {
                                holder.followupTypeTextView.setText("Lost to " + leadListingModel.getLostTo());
                            } else {
                                holder.followupTypeTextView.setText("N/a");
                            }

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // Closed works like lost, but the follow-up line shows the closed reason
                        // instead.
                        case "closed":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(true);
                            holder.prospectSheetButton.setClickable(true);
                            holder.bookingButton.setEnabled(false);
                            holder.bookingButton.setClickable(false);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("CLOSED");
                            if (checkStringEmpty(leadListingModel.getClosedReason())) {
                                holder.followupTypeTextView.setText(leadListingModel.getClosedReason());
                            } else {
                                holder.followupTypeTextView.setText("N/a");
                            }

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;
                        // bpr, cpa, inactive and cancelled all allow only the booking button and
                        // differ only in the status code they show.
                        case "bpr":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("BPR");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // dpr leaves only the delivery button active but keeps the plain labels,
                        // unlike delivered.
                        case "dpr":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(false);
                            holder.bookingButton.setClickable(false);
                            holder.deliveryButton.setEnabled(true);
                            holder.deliveryButton.setClickable(true);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.deliveryButton.setBackgroundResource(R.color.txt_steps_title);

                            holder.leadStatusTextView.setText("DPR");
                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;


                        case "cpa":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("CPA");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        case "inactive":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("Inactive");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        case "cancelled":

                            holder.followupButton.setEnabled(false);
                            holder.followupButton.setClickable(false);
                            holder.prospectSheetButton.setEnabled(false);
                            holder.prospectSheetButton.setClickable(false);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.prospectSheetButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);
                            holder.leadStatusTextView.setText("Cancelled");

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;

                        // Any other state gets the same buttons as epr. The status text set by the
                        // first switch is left in place because this case sets no code.
                        default:
                            holder.followupButton.setEnabled(true);
                            holder.followupButton.setClickable(true);
                            holder.prospectSheetButton.setEnabled(true);
                            holder.prospectSheetButton.setClickable(true);
                            holder.bookingButton.setEnabled(true);
                            holder.bookingButton.setClickable(true);
                            holder.deliveryButton.setEnabled(false);
                            holder.deliveryButton.setClickable(false);

                            holder.followupButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.prospectSheetButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.bookingButton.setBackgroundResource(R.color.txt_steps_title);
                            holder.deliveryButton.setBackgroundResource(android.R.color.darker_gray);

                            holder.bookingButton.setText(mContext.getString(R.string.booking));
                            holder.deliveryButton.setText(mContext.getString(R.string.delivery));

                            break;
                    }


                }


                // Each of the four date blocks below only writes its text when a value exists, and
                // shows it after a leading space. Whether its row is visible is decided later by
                // the visibility switch on lead state.
                if (checkStringEmpty(leadListingModel.getBookedDate())) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    String bookedDate = "";
                    try {
                        startDate = df.parse(leadListingModel.getBookedDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        bookedDate = bookedDate + newDateString;

                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);

                        bookedDate = bookedDate + leadListingModel.getBookedDate();
                    }

                    holder.dateOfBookedValueTextView.setText(" " + bookedDate);

                }

                if (checkStringEmpty(leadListingModel.getDeliveredDate())) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    String deliveryDate = "";
                    try {
                        startDate = df.parse(leadListingModel.getDeliveredDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        deliveryDate = deliveryDate + newDateString;

                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);

                        deliveryDate = deliveryDate + leadListingModel.getDeliveredDate();
                    }

                    holder.dateOfDeliveredValueTextView.setText(" " + deliveryDate);

                }

                // The lost and closed rows both take their date from the workflow update date. The
                // visibility switch below shows at most one of them, so each lead shows that date
                // once.
                if (checkStringEmpty(leadListingModel.getWorkflowUpdateDate())) {

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    String lostDate = "";
                    try {
                        startDate = df.parse(leadListingModel.getWorkflowUpdateDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        lostDate = lostDate + newDateString;

                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);

                        lostDate = lostDate + leadListingModel.getWorkflowUpdateDate();
                    }

                    holder.dateOfLostValueTextView.setText(" " + lostDate);

                }

                if (checkStringEmpty(leadListingModel.getWorkflowUpdateDate())) {

                    // On a parse failure here, closedDate stays empty and the row shows only the
                    // leading space.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    String closedDate = "";
                    try {
                        startDate = df.parse(leadListingModel.getWorkflowUpdateDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        closedDate = closedDate + newDateString;

                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);
                    }

                    holder.dateOfClosedValueTextView.setText(" " + closedDate);

                }

                // Chooses which date rows to show. Booked shows the booked date; delivered shows
                // booked and delivered; lost and closed each show their own row; any other state
                // hides all four. When the state is blank, the rows keep their visibility from the
                // last bind.
                if (checkStringEmpty(leadListingModel.getLeadState())) {

                    switch (leadListingModel.getLeadState().toLowerCase()) {


                        case "booked":

                            holder.dateOfBookedLayout.setVisibility(View.VISIBLE);
                            holder.dateOfDeliveredLayout.setVisibility(View.GONE);

                            holder.dateOfLostLayout.setVisibility(View.GONE);
                            holder.dateOfClosedLayout.setVisibility(View.GONE);

                            break;

                        case "delivered":

                            holder.dateOfBookedLayout.setVisibility(View.VISIBLE);
                            holder.dateOfDeliveredLayout.setVisibility(View.VISIBLE);

                            holder.dateOfLostLayout.setVisibility(View.GONE);
                            holder.dateOfClosedLayout.setVisibility(View.GONE);

                            break;

                        case "lost":

                            holder.dateOfBookedLayout.setVisibility(View.GONE);
                            holder.dateOfDeliveredLayout.setVisibility(View.GONE);

                            holder.dateOfLostLayout.setVisibility(View.VISIBLE);
                            holder.dateOfClosedLayout.setVisibility(View.GONE);

                            break;

                        case "closed":

                            holder.dateOfBookedLayout.setVisibility(View.GONE);
                            holder.dateOfDeliveredLayout.setVisibility(View.GONE);

                            holder.dateOfLostLayout.setVisibility(View.GONE);
                            holder.dateOfClosedLayout.setVisibility(View.VISIBLE);

                            break;


                        default:

                            holder.dateOfBookedLayout.setVisibility(View.GONE);
                            holder.dateOfDeliveredLayout.setVisibility(View.GONE);

                            holder.dateOfLostLayout.setVisibility(View.GONE);
                            holder.dateOfClosedLayout.setVisibility(View.GONE);

                            break;
                    }
                }


                // In document-selection mode the action buttons are hidden. The filter view is
                // made visible in both branches, so each bind shows it again even after a long
                // press has hidden it.
                if(selectDocument){
                    holder.buttonLayout.setVisibility(View.GONE);
                    filterView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    filterView.setVisibility(View.VISIBLE);

                }

                // AppCompatResources can load this tick icon on older API levels too. Below API 17
                // the tick keeps whatever background the layout gives it.
                Drawable tickDrawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_check_circle_black_24dp);

                if (Build.VERSION.SDK_INT >= 17) {
                    holder.tickImageView.setBackground(tickDrawable);
                }

                // The overlay and tick are cleared first and then set from the model's selected
                // flag, so a reused row never keeps another lead's selection.
                holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                holder.tickImageView.setVisibility(View.GONE);

                // The row layout carries its model as a tag, so any listener holding only the view
                // can get the lead back.
                holder.leadListingLayout.setTag(mDataset.get(position));

                if(mDataset.get(position).isSelected()){
                    holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                    holder.tickImageView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                    holder.tickImageView.setVisibility(View.GONE);
                }


                // A long press toggles this row's selection and updates the toolbar. position is
                // the value captured when the row was bound. For whatsapp, all selections are
                // cleared first, which also refreshes every row, and then the toggle below runs on
                // the now-unselected row, so it always ends selected.
                holder.leadListingLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        if (checkStringEmpty(docType)) {
                            switch (docType.toLowerCase()) {
                                case "sms":
                                    break;
                                case "email":
                                    break;
                                case "whatsapp":
                                    setDataSetAllSelection(false);
                                    break;
                            }
                        }

                        // The filter is hidden while a selection is being made. It comes back only
                        // when the count below reaches zero, or on the next bind, which shows it
                        // again.
                        filterView.setVisibility(View.GONE);
                        int count = 0;
                        LeadListingModel mCurrent = mDataset.get(position);
                        if(mDataset.get(position).isSelected()){
                            holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                            holder.tickImageView.setVisibility(View.GONE);


                            mDataset.get(position).setSelected(false);
                            mCurrent.setSelected(false);
                        }
                        else{

                            holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                            holder.tickImageView.setVisibility(View.VISIBLE);

                            mDataset.get(position).setSelected(true);
                            mCurrent.setSelected(true);
                        }

                        // Counts selected rows across the whole list, not just the visible ones,
                        // so rows selected off-screen keep the share item showing.
                        for (LeadListingModel model: mDataset) {
                            if(model.isSelected()){
                                count++;
                            }
                        }

                        // Both lookups assume the menu from setMenu holds these ids. A missing id
                        // returns null, and the setVisible calls below would then throw.
                        MenuItem item = menu.findItem(R.id.share);
                        MenuItem moreOptionsItem = menu.findItem(R.id.more_options);

                        // With nothing selected, the select-all view and share item hide and the
                        // filter returns. more_options is not shown again here; it stays as the
                        // last long-press left it.
                        if(count == 0) {
                            selectAllCheckBoxView.setVisibility(View.GONE);
                            filterView.setVisibility(View.VISIBLE);
                            item.setVisible(false);
                        }
                        else{
                            // With at least one row selected, share shows only outside
                            // document-selection mode, and more_options is hidden in both modes.
                            if(selectDocument){
                                item.setVisible(false);
                            }
                            else{
                                item.setVisible(true);
                            }
                            moreOptionsItem.setVisible(false);

                        }

                        // Returning true consumes the long press, so no ordinary click fires on
                        // the same row afterwards.
                        return true;
                    }
                });

                // The DMS id row shows only when an id exists, with a leading space before the
                // value.
                if (checkStringEmpty(leadListingModel.getDmsId())) {
                    holder.dmsIdLayout.setVisibility(View.VISIBLE);
                    holder.dsmIdvalueTextView.setText(" " + leadListingModel.getDmsId());

                } else {
                    holder.dmsIdLayout.setVisibility(View.GONE);

                }

                // Enquiry date, reformatted like the other dates. If it is blank, the text view
                // keeps whatever it showed before.
                if (checkStringEmpty(leadListingModel.getEprDate())) {


                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate;
                    String eprDate = "";
                    try {
                        startDate = df.parse(leadListingModel.getEprDate());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                        String newDateString = formatter.format(startDate);

                        eprDate = eprDate + newDateString;

                    } catch (ParseException e) {
                        Log.e("LeadListingListAdapter", e.getMessage(), e);

                        eprDate = eprDate + leadListingModel.getEprDate();
                    }


                    holder.dateOfEnquiryValueTextView.setText(" " + eprDate);

                }

                // The assigned consultant's name shows only to sales-manager and admin users. For
                // other user types, scNameLayout's visibility is not touched here.
                if (checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) &&
                        (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager)) ||
                                SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))) {
                    if (checkStringEmpty(leadListingModel.getScassignedfirstName())) {
                        holder.scNameLayout.setVisibility(View.VISIBLE);

                        // The last name is added only when present. Otherwise only the first name
                        // shows, with its leading space.
                        if (checkStringEmpty(leadListingModel.getScassignedfirstName()) && checkStringEmpty(leadListingModel.getScassignedlastName())) {
                            holder.scfullNameTextView.setText(" " + leadListingModel.getScassignedfirstName() + " " + leadListingModel.getScassignedlastName());

                        } else {
                            holder.scfullNameTextView.setText(" " + leadListingModel.getScassignedfirstName());

                        }

                        // User type 1 labels the assignee with the sm string; every other value
                        // uses sc.
                        if(leadListingModel.getUserType() == 1){
                            holder.scTextView.setText(mContext.getString(R.string.sm));
                        }
                        else{
                            holder.scTextView.setText(mContext.getString(R.string.sc));
                        }

                    } else {
                        holder.scNameLayout.setVisibility(View.GONE);

                    }

                }

                // The SM name row for bucket "20" shows to consultant, manager and admin users. It
                // needs a stored SM first name, and with one missing the row is hidden.
                if (checkStringEmpty(mBucketIndex) && mBucketIndex.equalsIgnoreCase("20") && checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) &&
                        (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_consultant)) ||
                                SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager)) ||
                                SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))
                ) {
                    if (checkStringEmpty(leadListingModel.getSmfirstName())) {
                        holder.smNameLayout.setVisibility(View.VISIBLE);

                        if (checkStringEmpty(leadListingModel.getSmfirstName()) && checkStringEmpty(leadListingModel.getSmlastName())) {
                            holder.smfullNameTextView.setText(" " + leadListingModel.getSmfirstName() + " " + leadListingModel.getSmlastName());

                        } else {
                            holder.smfullNameTextView.setText(" " + leadListingModel.getSmfirstName());

                        }

                    } else {
                        holder.smNameLayout.setVisibility(View.GONE);

                    }

                }

                // With "21", the DPR SM names fill the same layout that "20" uses. Only one of the
                // two blocks can run for a given mBucketIndex.
                if (checkStringEmpty(mBucketIndex) && mBucketIndex.equalsIgnoreCase("21") && checkStringEmpty(SalesDocketUserSpace.getInstance(mContext).getType()) &&
                        (SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_consultant)) ||
                                SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.sales_manager)) ||
                                SalesDocketUserSpace.getInstance(mContext).getType().equalsIgnoreCase(mContext.getString(R.string.admin)))
                ) {
                    if (checkStringEmpty(leadListingModel.getDprSMfirstName())) {
                        holder.smNameLayout.setVisibility(View.VISIBLE);

                        if (checkStringEmpty(leadListingModel.getDprSMfirstName()) && checkStringEmpty(leadListingModel.getDprSMlastName())) {
                            holder.smfullNameTextView.setText(" " + leadListingModel.getDprSMfirstName() + " " + leadListingModel.getDprSMlastName());

                        } else {
                            holder.smfullNameTextView.setText(" " + leadListingModel.getDprSMfirstName());

                        }

                    } else {
                        holder.smNameLayout.setVisibility(View.GONE);

                    }

                }


                // The reference row shows whenever a reference first name exists. Only when
                // salutation, first and last are all present is the full three-part name shown;
                // otherwise the last name is dropped. Example: first "abc", last "xyz", no
                // salutation gives " abc"; salutation "Dr" with no last name gives " Dr abc".
                if (checkStringEmpty(leadListingModel.getReferenceFirstName())) {
                    holder.referenceNameLayout.setVisibility(View.VISIBLE);

                    if (checkStringEmpty(leadListingModel.getReferenceFirstName()) && checkStringEmpty(leadListingModel.getReferenceLastName()) && checkStringEmpty(leadListingModel.getReferenceSalutation())) {
                        holder.referenceFullNameTextView.setText(" " + leadListingModel.getReferenceSalutation() + " " + leadListingModel.getReferenceFirstName() + " " + leadListingModel.getReferenceLastName());

                    } else {
                        holder.referenceFullNameTextView.setText(" " + (checkStringEmpty(leadListingModel.getReferenceSalutation()) ? leadListingModel.getReferenceSalutation() + " " : "") + leadListingModel.getReferenceFirstName());

                    }

                } else {
                    holder.referenceNameLayout.setVisibility(View.GONE);

                }

                // A transfer note shows when the assigned and creator ids differ and the earlier
                // consultant's first name is known. Example: assigned 12 and creator 7 with first
                // name "abc" gives "Lead Transferred From abc". Equal ids hide the row.
                if (checkStringEmpty(String.valueOf(leadListingModel.getAssignedId())) && checkStringEmpty(String.valueOf(leadListingModel.getCreatorId()))) {
                    if (leadListingModel.getAssignedId() != leadListingModel.getCreatorId()) {

                        if (checkStringEmpty(leadListingModel.getScfirstName())) {
                            holder.transferLeadLayout.setVisibility(View.VISIBLE);

                            if (checkStringEmpty(leadListingModel.getScfirstName()) && checkStringEmpty(leadListingModel.getSclastName())) {
                                holder.transferScNameTextView.setText("Lead Transferred From " + leadListingModel.getScfirstName() + " " + leadListingModel.getSclastName());

                            } else {
                                holder.transferScNameTextView.setText("Lead Transferred From " + leadListingModel.getScfirstName());

                            }

                        } else {
                            holder.transferScNameTextView.setText("N/a");
                            holder.transferLeadLayout.setVisibility(View.GONE);
                        }

                    } else {
                        holder.transferScNameTextView.setText("N/a");
                        holder.transferLeadLayout.setVisibility(View.GONE);
                    }
                }

                // The selection overlay is applied again from the model at the end of binding, so
                // it is the final word on this row's selection look.
                if(mDataset.get(position).isSelected()){
                    holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_semitransparent));
                    holder.tickImageView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.leadListFrameLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                    holder.tickImageView.setVisibility(View.GONE);
                }

                // Cancel reason and BPR/DPR date rows show only for bpr and dpr leads, matched
                // case-insensitively against the string resources. Every other state, and a blank
                // state, clears the reason text and hides both rows, so a reused row loses them.
                if (checkStringEmpty(leadListingModel.getLeadState())) {

                    if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr)) || leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.dpr))) {
                        // bpr shows the booking cancel reason and dpr shows the delivery cancel
                        // reason. A missing reason clears the text and hides the row.
                        if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr))) {
                            if (checkStringEmpty(leadListingModel.getBookingCancelReason())) {
                                holder.cancelReasonLayout.setVisibility(View.VISIBLE);
                                holder.cancelReasonNameTextView.setText(capitalize(leadListingModel.getBookingCancelReason()));
                            } else {
                                holder.cancelReasonNameTextView.setText("");
                                holder.cancelReasonLayout.setVisibility(View.GONE);
                            }

                        } else if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.dpr))) {
                            if (checkStringEmpty(leadListingModel.getDeliveryCancelReason())) {
                                holder.cancelReasonLayout.setVisibility(View.VISIBLE);
                                holder.cancelReasonNameTextView.setText(capitalize(leadListingModel.getDeliveryCancelReason()));
                            } else {
                                holder.cancelReasonNameTextView.setText("");
                                holder.cancelReasonLayout.setVisibility(View.GONE);
                            }
                        }

                        // The same date row serves both states. Only its label changes between the
                        // bpr and dpr strings, each followed by a colon.
                        if (checkStringEmpty(leadListingModel.getDateofBPRDPR())) {

                            holder.dateOfBPRDPRLayout.setVisibility(View.VISIBLE);

                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date startDate;
                            String date = "";
                            try {
                                startDate = df.parse(leadListingModel.getDateofBPRDPR());
                                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                                String newDateString = formatter.format(startDate);

                                date = date + newDateString;

                            } catch (ParseException e) {
                                Log.e("LeadListingListAdapter", e.getMessage(), e);

                                date = date + leadListingModel.getDateofBPRDPR();
                            }
                            holder.dateOfBPRDPRValueTextView.setText(date);
                            if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.bpr))) {
                                holder.dateOfBPRDPRTextView.setText(mContext.getString(R.string.date_of_bpr) + ":");
                            } else {
                                holder.dateOfBPRDPRTextView.setText(mContext.getString(R.string.date_of_dpr) + ":");
                            }


                        } else {
                            holder.dateOfBPRDPRLayout.setVisibility(View.GONE);
                        }


                    } else {
                        holder.cancelReasonNameTextView.setText("");
                        holder.cancelReasonLayout.setVisibility(View.GONE);
                        holder.dateOfBPRDPRLayout.setVisibility(View.GONE);
                    }
                }
                else{
                    holder.cancelReasonNameTextView.setText("");
                    holder.cancelReasonLayout.setVisibility(View.GONE);
                    holder.dateOfBPRDPRLayout.setVisibility(View.GONE);
                }

                // For inactive leads, the reasons are joined into one line. TextUtils.join uses
                // each element's toString, so two reasons "a" and "b" give "a, b". A null or empty
                // set hides the row.
                if (checkStringEmpty(leadListingModel.getLeadState())) {

                    if (leadListingModel.getLeadState().equalsIgnoreCase(mContext.getString(R.string.inactive))) {
                        if (leadListingModel.getBookingReasonModelSet() != null && leadListingModel.getBookingReasonModelSet().size() > 0) {
                            String commaSeparatedString = TextUtils.join(", ", leadListingModel.getBookingReasonModelSet());

                            if (checkStringEmpty(commaSeparatedString)) {
                                holder.inactiveReasonLayout.setVisibility(View.VISIBLE);
                                holder.inactiveReasonTextView.setText(mContext.getString(R.string.reason) + ":");
                                holder.inactiveReasonNameTextView.setText(commaSeparatedString.toString());
                            } else {
                                holder.inactiveReasonLayout.setVisibility(View.GONE);

                            }
                        } else {
                            holder.inactiveReasonLayout.setVisibility(View.GONE);

                        }
                    } else {

                        holder.inactiveReasonLayout.setVisibility(View.GONE);
                    }
                }

                // When the model allows it, a Call follow-up's button follows its scheduled time
                // and overrides the state switch. Other follow-up types keep the button as the
                // state switch left it.
                if (leadListingModel.isFollowUpButtonEnableDisable()) {
                    if (checkStringEmpty(leadListingModel.getFollowupType())) {

                        if (leadListingModel.getFollowupType().equalsIgnoreCase("Call")) {

                            if(checkStringEmpty(leadListingModel.getFollowupDateAndTime())){

                                // The full timestamp pattern is needed here because the check
                                // compares exact instants, not days.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date startDate = df.parse(leadListingModel.getFollowupDateAndTime());

                                    Calendar calendar = Calendar.getInstance();

                                    boolean isToday = DateUtils.isSameDay(calendar.getTime(), startDate);

                                    // Positive once the scheduled time has passed. Example: a call
                                    // set 30 minutes ahead gives -1,800,000 ms, so the button is
                                    // disabled; 5 minutes after it, 300,000 ms enables it. Rows
                                    // are only re-checked when they are bound again.
                                    long timeInMillis = (calendar.getTimeInMillis() - startDate.getTime());

                                    // The follow-up call can be made once its scheduled time has passed
                                    if(timeInMillis >= 0){

                                        holder.followupButton.setEnabled(true);
                                        holder.followupButton.setClickable(true);
                                        holder.followupButton.setBackgroundResource(R.color.txt_steps_title);

                                    }
                                    else{

                                        holder.followupButton.setEnabled(false);
                                        holder.followupButton.setClickable(false);
                                        holder.followupButton.setBackgroundResource(android.R.color.darker_gray);
                                    }

                                } catch (ParseException e) {
                                    // If the timestamp does not parse, the button keeps the state
                                    // from the state switch.
                                    Log.e("LeadListingListAdapter", e.getMessage(), e);
                                }



                            }



                        }
                    }

                }


            }
        }

    }

    /**
     * Counts every entry, including a loading placeholder added by addLoading.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it affect the adapter
     * directly.
     */
    public List<LeadListingModel> getLeadList() {
        return mDataset;
    }

    /**
     * Appends the models in order and refreshes every row once. An empty argument still triggers
     * the refresh, and a null argument throws before anything is added.
     */
    public void addAll(List<LeadListingModel> leadListingModels) {
        for (LeadListingModel model : leadListingModels) {
            mDataset.add(model);
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called before the first long press, because the handler looks up menu items here
     * without a null check.
     */
    public void setMenu(Menu menu){
        this.menu = menu;
    }

    public void setSelectAll(View selectAll){
        this.selectAllCheckBoxView = selectAll;
    }

    /**
     * Must be called before the first bind, because every bind calls setVisibility on this view.
     */
    public void setFilterVisibilty(View filterVisibilty){
        this.filterView = filterVisibilty;
    }

    /**
     * Set by addLoading and cleared by clear and removeLoading. No other code here reads it.
     */
    private boolean mIsLoadingFooterAdded = false;

    /**
     * Appends one model, reports the insert at the new last index, and then refreshes the whole
     * list.
     */
    private void add(LeadListingModel leadListingModel) {
        mDataset.add(leadListingModel);
        notifyItemInserted(mDataset.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Appends an empty model as a placeholder row. removeLoading later removes whatever is last,
     * so no other rows should be added after this until it is removed.
     */
    public void addLoading() {
        mIsLoadingFooterAdded = true;
        add(new LeadListingModel());
    }

    /**
     * indexOf uses the model's equals and finds the first match only, so a duplicate keeps its
     * later copies. A model not in the list leaves everything unchanged.
     */
    public void remove(LeadListingModel leadListingModel) {
        int position = mDataset.indexOf(leadListingModel);
        if (position > -1) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list from the front, one entry at a time. Each pass removes index 0 and sends
     * its own removal event, so three rows produce three removals at position 0.
     */
    public void clear() {
        mIsLoadingFooterAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * A list holding only the loading placeholder is not empty by this check.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Removes the current last entry and assumes it is the placeholder. A null entry in that slot
     * is left in place, though the flag is still cleared.
     */
    public void removeLoading() {
        mIsLoadingFooterAdded = false;
        int position = mDataset.size() - 1;
        LeadListingModel item = getItem(position);
        if (item != null) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Direct index into the backing list. A position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public LeadListingModel getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * Marks one row as selected without clearing any others, then refreshes all rows. The position
     * is saved to preferences only when there is more than one row: with one row, position 0 is
     * selected but not saved. A bad position throws inside the try, is printed and ignored, though
     * by then a position may already have been saved.
     */
    public void setSelected(int position){
        try {
            if(mDataset.size() >1 ) {
                mEditor.putInt("position", position);
                mEditor.commit();
            }

            mDataset.get(position).setSelected(true);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every model's flag to the same value and refreshes once. An empty list changes nothing
     * and sends no refresh. The long-press handler uses this with false to clear selections for
     * whatsapp.
     */
    public void setDataSetAllSelection(Boolean value) {
        try {
            if (mDataset != null && mDataset.size() > 0) {
                for (LeadListingModel model : mDataset) {
                    model.setSelected(value);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDocType() {
        return docType;
    }

    /**
     * The long-press handler reads docType each time, so a new value applies to the very next long
     * press without rebinding.
     */
    public void setDocType(String doctype) {
        docType = doctype;
    }

    public boolean getEnableDisableFollowupButton() {
        return status;
    }

    /**
     * Stores the flag that getEnableDisableFollowupButton returns. Binding reads the per-model
     * flag instead.
     */
    public void setEnableDisableFollowupButton(boolean status) {
        this.status = status;
    }

}
