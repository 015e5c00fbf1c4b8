/*
 * Binds a list of DashboardModel entries into a RecyclerView, showing each one either as an
 * expandable status row or as a two-faced tile that flips when tapped, chosen by the model's view
 * type. onCreateViewHolder inflates the layout for the type that getItemViewType returns, and
 * onBindViewHolder fills it. For status rows, the section title given to the constructor and the
 * item's own title decide the content; both are matched case-insensitively against string
 * resources. The list is held by reference and shared with the caller. Both row kinds write their
 * expand or flip state back into the model through setSelected, so that state lives in the data
 * and not in the recycled views.
 */
package com.talderen.ideal.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.VerticalTextView;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Delivery State Adapter
 */


public class DeliveryStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * To hold the data set in the adapter
     */

    private List<DashboardModel> mDataset;
    /**
     * default context
     */
    private Context mContext;
    /**
     * Section title that onBindViewHolder compares with the enquiries, bookings, followup tracker
     * and delivery strings. The match decides how status rows are filled and whether they can
     * expand. It is set only in the constructor.
     */
    private String mTitle;

    /**
     * Constructor
     *
     * @param context context
     * @param myData  data set
     * @param title   dashboard section title
     */
    public DeliveryStateAdapter(Context context, List<DashboardModel> myData, String title) {
        // Used on every bind to read strings, colors, drawables, display density and animators, so
        // it must stay valid for as long as the adapter is attached.
        mContext = context;
        // Keeps the caller's list, not a copy. deleteItem and clear therefore change the caller's
        // list too, and a caller that edits the list directly must notify the adapter itself.
        mDataset = myData;
        this.mTitle = title;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view

        RecyclerView.ViewHolder vh;
        // Inflating from the parent's context lets each row take the theme of the RecyclerView it
        // is placed in.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Type 3 gets the tile layout and Type3ViewHolder. Type 2 and every other value, including
        // 1, get the status row and MyViewHolder. This keeps the casts in onBindViewHolder, which
        // switch on the holder's own type, in step with the holder built here.
        switch (viewType) {

            case 2:
                // attachToRoot false resolves the layout params against the parent but leaves
                // adding the view to the RecyclerView, which adds it itself.
                view = inflater.inflate(R.layout.row_delivery_state, parent, false);
                vh = new MyViewHolder(view);

                break;

            case 3:
                view = inflater.inflate(R.layout.row_dp_tiles, parent, false);
                vh = new Type3ViewHolder(view);

                break;

            default:
                view = inflater.inflate(R.layout.row_delivery_state, parent, false);
                vh = new MyViewHolder(view);
        }

        return vh;
    }

    /**
     * Maps the model's view type onto the types that onCreateViewHolder handles. 1 and 3 pass
     * through unchanged, while 2 and any other value, for example 0 or 7, become 2. The position
     * must lie inside mDataset, or get throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemViewType(int position) {

        if (mDataset.get(position).getViewType() == 1) {
            return 1;
        } else if (mDataset.get(position).getViewType() == 3) {
            return 3;
        } else if (mDataset.get(position).getViewType() == 2) {
            return 2;
        } else {
            return 2;
        }

    }


    /**
     * Fills a recycled holder from the model at the given position, branching on the holder's view
     * type so that each cast matches the holder created for it. Holders are reused across
     * positions, so every visibility, text, color, drawable and enabled state that one path sets
     * has to be set again by the other paths that reach the same holder. Otherwise a previous
     * row's state shows through.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final DashboardModel dataModel = mDataset.get(position);


        // The pattern "##" prints no fraction digits and no grouping, and rounds with the default
        // HALF_EVEN mode, so 37.6 becomes "38" and 2.5 becomes "2".
        DecimalFormat format = new DecimalFormat("##");
        switch (viewHolder.getItemViewType()) {
            case 2:
                final MyViewHolder holder = (MyViewHolder) viewHolder;

                // Only the enquiries section takes this branch; the bookings, followup tracker and
                // delivery sections use the else branch below. Because equalsIgnoreCase compares
                // against the localized string, mTitle has to come from the same resources and
                // locale.
                if (mTitle.equalsIgnoreCase(mContext.getString(R.string
                        .enquiries))) {
                    holder.statusTextView.setText(dataModel.getTitle());

                    // These ten titles are ratios, so their current-month total carries a percent
                    // sign. Example: a total of 37.6 shows "38%", and a total of zero or below
                    // shows "0%". The same list is tested again below to hide the change indicator
                    // and to add a percent sign to the detail text.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                            .home_visit_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                            .booking_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                            .bookings_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.delivery_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.deliveries_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext
                            .getString(R.string.lost_to_competitor_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.lost_to_codealer_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads))) {

                        // Totals of zero or below all show as 0, so a negative total never reaches
                        // the formatter here.
                        if (dataModel.getCurrentMonthTotalCount() > 0) {
                            holder.currentMonthDeliveryCountTextView.setText(String.valueOf(format.format(dataModel
                                    .getCurrentMonthTotalCount())) + "%");
                        } else {
                            holder.currentMonthDeliveryCountTextView.setText("0" + "" + "" + "" +
                                    "" + "%");
                        }

                    } else {
                        // Same rounding as the ratio case but without the sign: a total of 120.4
                        // shows "120".
                        if (dataModel.getCurrentMonthTotalCount() > 0) {
                            holder.currentMonthDeliveryCountTextView.setText(String.valueOf(format.format(dataModel
                                    .getCurrentMonthTotalCount())));
                        } else {
                            holder.currentMonthDeliveryCountTextView.setText("0" + "" + "" + "" +
                                    "");
                        }
                    }


                    // Sets a rounded change value. For titles outside the ratio list, the
                    // indicator branch below replaces it with the unrounded value and a percent
                    // sign; for ratio titles the view is hidden instead.
                    holder.previousMonthDeliveryCounttextView.setText(String.valueOf(format.format(dataModel
                            .getPercentChangeTotal())));

                    holder.detailTextView.setText(String.valueOf(dataModel.getLastMonthDateCount()));


                    // The detail text starts as the rounded previous-month total, or "0" when that
                    // total is zero or below. The blocks after the indicator then append either a
                    // percent sign or the month-to-date count in brackets.
                    if (dataModel.getPreviousMonthTotalCount() > 0) {
                        holder.detailTextView.setText(String.valueOf
                                (format.format(dataModel.getPreviousMonthTotalCount())));

                    } else {
                        holder.detailTextView.setText("0");

                    }
                    // Titles that are neither ratios nor active exchange leads get a coloured
                    // change indicator and an expandable title. A change of zero or more counts as
                    // a rise and shows green with an up arrow; a change below zero shows red with
                    // a down arrow.
                    if (!(dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle
                            ().equalsIgnoreCase(mContext.getString(R.string
                            .home_visit_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                            .booking_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.bookings_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.delivery_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.deliveries_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext
                            .getString(R.string.lost_to_competitor_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.lost_to_codealer_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads)) || dataModel.getTitle()
                            .equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads)))) {
                        holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                        holder.nextIconImageView.setVisibility(View.VISIBLE);
                        holder.statusTextView.setClickable(true);

                        // The arrow is hidden first and shown again only by the rise and fall
                        // branches, so the email DOB/DOA title ends up with neither an arrow nor a
                        // change value.
                        holder.arrowImageView.setVisibility(View.GONE);

                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.email_dob_doa))) {
                            holder.arrowImageView.setVisibility(View.GONE);
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                        } else if (dataModel.getPercentChangeTotal() >= 0) {
                            // A rise prints the raw change followed by a percent sign, so
                            // String.valueOf(12.5) shows "12.5%", unlike the rounded counts above.
                            holder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_upward));

                            holder.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel
                                    .getPercentChangeTotal()) + "%");
                            holder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color
                                    .green));
                            holder.arrowImageView.setVisibility(View.VISIBLE);

                        } else {

                            holder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_downward));

                            // The minus sign is stripped because the down arrow and red color
                            // already carry the direction: String.valueOf(-8.5) gives "-8.5",
                            // which shows as "8.5%".
                            holder.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel
                                    .getPercentChangeTotal()).replace("-", "") + "%");
                            holder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                            holder.arrowImageView.setVisibility(View.VISIBLE);

                        }
                    } else {
                        // Ratio titles and active exchange leads hide the change value and arrow
                        // but keep the next icon, the expand drawable and a clickable title.
                        holder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                        holder.nextIconImageView.setVisibility(View.VISIBLE);
                        holder.arrowImageView.setVisibility(View.GONE);

                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R
                                .drawable.ic_thin_arrowheads_pointing_down, 0);

                        holder.statusTextView.setClickable(true);


                        // Active exchange leads also loses the next icon and the expand drawable,
                        // so nothing on its row signals that it can expand.
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                                .active_exchange_leads))) {
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                            holder.nextIconImageView.setVisibility(View.GONE);
                            holder.arrowImageView.setVisibility(View.GONE);

                            holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                                    0, 0, 0);
                            holder.statusTextView.setClickable(false);
                        }
                    }

                    // Ratio titles get a percent sign on the detail, so a previous total of 41.2
                    // shows "41%". When the month-to-date count is negative, the detail becomes
                    // "0%" instead.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.test_drive_cml)) || dataModel.getTitle
                            ().equalsIgnoreCase(mContext.getString(R.string
                            .home_visit_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                            .booking_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.bookings_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.delivery_conversion_ratio_mtd)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.deliveries_from_cms_leads_conversion_ratio_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext
                            .getString(R.string.lost_to_competitor_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString
                            (R.string.lost_to_codealer_cml)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.exchange_conversion)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.closed_leads))) {


                        if (dataModel.getLastMonthDateCount() >= 0) {
                            holder.detailTextView.setText(holder.detailTextView.getText()
                                    .toString() + "%");
                        } else {
                            holder.detailTextView.setText("0" + "" + "" + "" + "" + "" +
                                    "" + "%");

                        }
                        // The else branch re-enables the status text, clearing a setEnabled(false)
                        // that an active exchange leads row may have left on this recycled holder.
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string
                                .active_exchange_leads))) {
                            holder.detailTextView.setVisibility(View.GONE);

                            holder.statusTextView.setEnabled(false);
                        } else {
                            holder.statusTextView.setEnabled(true);
                        }
                    } else {
                        // Other titles append the month-to-date count in brackets: a previous
                        // total of 120.4 with a count of 85 shows "120(85)". A negative count
                        // leaves only the total.
                        if (dataModel.getLastMonthDateCount() >= 0) {
                            holder.detailTextView.setText(holder.detailTextView.getText()
                                    .toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                        }
                    }
                    // Toggles the model's selected flag and shows or hides the detail, swapping
                    // between the down and up drawables. The listener is replaced on every bind,
                    // so it always acts on the model and holder currently shown in this row.
                    holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataModel.isSelected()) {
                                dataModel.setSelected(false);
                                holder.detailTextView.setVisibility(View.GONE);
                                holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                                        0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            } else {
                                holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                                        0, R.drawable.ic_expand_less_black_24dp, 0);
                                holder.detailTextView.setVisibility(View.VISIBLE);
                                dataModel.setSelected(true);
                            }
                        }
                    });
                    // setOnClickListener above marks the view clickable again. The
                    // setEnabled(false) here is what stops this title from reacting to taps, and
                    // the detail is hidden for it as well.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.active_exchange_leads))) {
                        holder.detailTextView.setVisibility(View.GONE);
                        holder.statusTextView.setEnabled(false);
                    }


                } else {

                    // Sections other than enquiries start with the change value, next icon and
                    // arrow hidden and the collapse drawable set. The section checks below then
                    // adjust these.
                    holder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                    holder.nextIconImageView.setVisibility(View.GONE);
                    holder.arrowImageView.setVisibility(View.GONE);

                    holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R
                            .drawable.ic_thin_arrowheads_pointing_down, 0);

                    // These defaults stand for bookings and followup tracker rows. In the delivery
                    // section, its four count titles replace them.
                    holder.previousMonthDeliveryCounttextView.setText(String.valueOf(format.format(dataModel
                            .getPercentChangeTotal())));

                    holder.detailTextView.setText(String.valueOf(dataModel.getLastMonthDateCount()));

                    // The current count and the title come straight from the model's strings,
                    // without formatting.
                    holder.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                    holder.statusTextView.setText(dataModel.getTitle());

                    // Bookings and followup tracker rows are read-only: no drawable, the detail
                    // hidden, and the status text disabled so it ignores taps.
                    if (mTitle.equalsIgnoreCase(mContext.getString(R.string.bookings))) {
                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.detailTextView.setVisibility(View.GONE);

                        holder.statusTextView.setEnabled(false);
                    }
                    if (mTitle.equalsIgnoreCase(mContext.getString(R.string.followup_tracker))) {
                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.detailTextView.setVisibility(View.GONE);

                        holder.statusTextView.setEnabled(false);
                    }
                    // Delivery rows keep an expandable title and start with the detail hidden. The
                    // detail holds the model's previous-month string until one of the four count
                    // titles below replaces it.
                    if (mTitle.equalsIgnoreCase(mContext.getString(R.string.delivery))) {
                        holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                        holder.detailTextView.setVisibility(View.GONE);

                        holder.statusTextView.setEnabled(true);
                        holder.detailTextView.setText(dataModel
                                .getPriviousMonthCount());

                        // These four titles are built from totals like the enquiries counts. The
                        // current total is rounded. The detail is the rounded previous total plus
                        // the month-to-date count in brackets, for example 120.4 and 85 giving
                        // "120(85)". A coloured change indicator is added.
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.inhouse_finance)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.first_time_buyer)) || dataModel.getTitle
                                ().equalsIgnoreCase
                                (mContext.getString(R.string.exchange))
                                || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.in_house_insurance))) {

                            // Shown again here because the section defaults above hid it.
                            holder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            holder.previousMonthDeliveryCounttextView.setText(String.valueOf(format.format(dataModel
                                    .getPercentChangeTotal())));
                            if (dataModel.getCurrentMonthTotalCount() > 0) {
                                holder.currentMonthDeliveryCountTextView.setText("" + format.format(dataModel.getCurrentMonthTotalCount()));
                            } else {
                                // A current total of zero or below shows as "0".
                                holder.currentMonthDeliveryCountTextView.setText("0" + "" + "" + "" +
                                        "");
                            }


                            if (dataModel.getPreviousMonthTotalCount() > 0) {
                                holder.detailTextView.setText(String.valueOf(format.format
                                        (dataModel.getPreviousMonthTotalCount())));

                            } else {
                                holder.detailTextView.setText("0");

                            }

                            // Adds the bracketed count only when it is zero or more; a negative
                            // count leaves only the rounded total.
                            if (dataModel.getLastMonthDateCount() >= 0) {
                                holder.detailTextView.setText(holder.detailTextView.getText
                                        ().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            }

                            if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R
                                    .string.email_dob_doa))) {
                                holder.arrowImageView.setVisibility(View.GONE);
                                holder.previousMonthDeliveryCounttextView.setVisibility(View
                                        .GONE);
                            } else if (dataModel.getPercentChangeTotal() >= 0) {
                                // Same indicator rule as the enquiries rows: zero or more shows
                                // the raw value with "%" in green with an up arrow.
                                holder.arrowImageView.setImageDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.ic_arrow_upward));

                                holder.previousMonthDeliveryCounttextView.setText(String.valueOf
                                        (dataModel
                                                .getPercentChangeTotal()) + "%");
                                holder.previousMonthDeliveryCounttextView.setTextColor
                                        (mContext.getResources().getColor(R.color
                                                .green));
                                holder.arrowImageView.setVisibility(View.VISIBLE);

                            } else {

                                holder.arrowImageView.setImageDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.ic_arrow_downward));

                                // Below zero, the sign is stripped and the text turns red with a
                                // down arrow, so String.valueOf(-3.0) shows "3.0%".
                                holder.previousMonthDeliveryCounttextView.setText(String.valueOf
                                        (dataModel
                                                .getPercentChangeTotal()).replace("-", "") + "%");
                                holder.previousMonthDeliveryCounttextView.setTextColor
                                        (mContext.getResources().getColor(R.color.hot_red));
                                holder.arrowImageView.setVisibility(View.VISIBLE);

                            }

                        } else {
                            // Other delivery titles show the model's preformatted current and
                            // previous strings exactly as they are.
                            holder.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                            holder.detailTextView.setText(dataModel
                                    .getPriviousMonthCount());
                        }
                        // The same toggle as the enquiries rows, keeping the expanded state in the
                        // model's selected flag.
                        holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dataModel.isSelected()) {
                                    dataModel.setSelected(false);
                                    holder.detailTextView.setVisibility(View.GONE);
                                    holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                                            0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                } else {
                                    holder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                                            0, R.drawable.ic_expand_less_black_24dp, 0);
                                    holder.detailTextView.setVisibility(View.VISIBLE);
                                    dataModel.setSelected(true);
                                }
                            }
                        });
                    }
                }
                // Without data, the content is made INVISIBLE rather than GONE, so it keeps its
                // space in the layout while the progress bar shows in its place.
                if (dataModel.isHasData()) {
                    holder.progressBar.setVisibility(View.GONE);

                    holder.dataLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dataLayout.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // The tile has two faces that flip on tap. The views without a suffix get the
                // labels and current-month values. The views ending in 1 get the labels again,
                // plus last-month and month-to-date values.
                final Type3ViewHolder holder3 = (Type3ViewHolder) viewHolder;

                // A fresh pair of animators is loaded on each bind, and this bind's click listener
                // captures that pair, so two rows never drive the same animator.
                final AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator
                        (mContext, R.animator.out_animation);
                final AnimatorSet mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator
                        (mContext, R.animator.in_animation);

                // Only a model whose isFlipable() returns false gets a flip listener; otherwise
                // the main layout is disabled. The selected flag records the current face: when
                // unselected, a tap sends the front out and brings the back in; when selected, it
                // does the reverse.
                if (!dataModel.isFlipable()) {
                    holder3.mainLayout.setEnabled(true);
                    holder3.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!dataModel.isSelected()) {
                                // setTarget must run before start because the same pair of
                                // animators serves both directions. Starting both together makes
                                // one face turn away while the other turns in.
                                mSetRightOut.setTarget(holder3.card_front);
                                mSetLeftIn.setTarget(holder3.card_back);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(true);
                            } else {
                                mSetRightOut.setTarget(holder3.card_back);
                                mSetLeftIn.setTarget(holder3.card_front);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(false);
                            }
                        }
                    });
                } else {
                    holder3.mainLayout.setEnabled(false);
                }
                // Changing distance for the card so that they appear above all other UI elements
                float scale = mContext.getResources().getDisplayMetrics().density * 8000;
                // The distance scales with screen density so the flip has the same perspective on
                // every density: density 2.0 gives 16000 and 3.0 gives 24000.
                holder3.card_back.setCameraDistance(scale);
                holder3.card_front.setCameraDistance(scale);

                // When HelperFunction.checkStringEmpty returns true, the label is written and
                // shown on both faces; when it returns false, the label is hidden on both.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel1())) {
                    holder3.label1TextView.setText(dataModel.getLabel1());
                    holder3.label1TextView.setVisibility(View.VISIBLE);
                    holder3.label1TextView1.setText(dataModel.getLabel1());
                    holder3.label1TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label1TextView.setVisibility(View.GONE);
                    holder3.label1TextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getLabel2())) {
                    holder3.label2TextView.setText(dataModel.getLabel2());
                    holder3.label2TextView.setVisibility(View.VISIBLE);
                    holder3.label2TextView1.setText(dataModel.getLabel2());
                    holder3.label2TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label2TextView.setVisibility(View.GONE);
                    holder3.label2TextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getLabel3())) {
                    holder3.label3TextView.setText(dataModel.getLabel3());
                    holder3.label3TextView.setVisibility(View.VISIBLE);
                    holder3.label3TextView1.setText(dataModel.getLabel3());
                    holder3.label3TextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.label3TextView.setVisibility(View.GONE);
                    holder3.label3TextView1.setVisibility(View.GONE);
                }

                // Current-month values go to the views without a suffix. Each value that is
                // present sets the same legend text, so the legend is identical whichever of the
                // three values appears.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1CM())) {
                    holder3.value1CMTextView.setText(dataModel.getValue1CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value1CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1CMTextView.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue2CM())) {
                    holder3.value2CMTextView.setText(dataModel.getValue2CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value2CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2CMTextView.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue3CM())) {
                    holder3.value3CMTextView.setText(dataModel.getValue3CM());
                    holder3.legendTextView.setText(mContext.getString(R.string.cmtd));
                    holder3.value3CMTextView.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3CMTextView.setVisibility(View.GONE);
                }


                // Last-month values go to the TD views ending in 1, and legendTextView12 is set
                // the same way as the current-month legend.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1LM())) {
                    holder3.value1TDTextView1.setText(dataModel.getValue1LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value1TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1TDTextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue2LM())) {
                    holder3.value2TDTextView1.setText(dataModel.getValue2LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value2TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2TDTextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue3LM())) {
                    holder3.value3TDTextView1.setText(dataModel.getValue3LM());
                    holder3.legendTextView12.setText(mContext.getString(R.string.tlm));
                    holder3.value3TDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3TDTextView1.setVisibility(View.GONE);
                }

                // Month-to-date values go to the MTD views ending in 1, with legendTextView13 set
                // in the same way.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate())) {
                    holder3.value1MTDTextView1.setText(dataModel.getValue1TillDate());
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value1MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value1MTDTextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue2TillDate())) {
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value2MTDTextView1.setText(dataModel.getValue2TillDate());
                    holder3.value2MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value2MTDTextView1.setVisibility(View.GONE);
                }

                if (HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {
                    holder3.value3MTDTextView1.setText(dataModel.getValue3TillDate());
                    holder3.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    holder3.value3MTDTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder3.value3MTDTextView1.setVisibility(View.GONE);
                }


                // The title, when present, is written to both faces so the card reads the same on
                // either side.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {
                    holder3.titleTileTextView.setText(dataModel.getTitle());
                    holder3.titleTileTextView1.setText(dataModel.getTitle());
                }

                // When label 2 is the percent change label, value 2 is redrawn as a signed
                // indicator rather than plain text. NumberUtils.isNumber screens the string before
                // Double.parseDouble, which would throw NumberFormatException on non-numeric text.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2()) && dataModel
                        .getLabel2().equalsIgnoreCase(mContext.getString(R.string
                        .percent_change))) {

                    if (HelperFunction.checkStringEmpty(dataModel.getValue2CM()) && NumberUtils
                            .isNumber(dataModel.getValue2CM())) {

                        // Zero or more counts as a rise, normally green with an up arrow.
                        // isReversePercentage swaps the colors: a rise turns red with a red up
                        // arrow, and a fall turns green with a green down arrow.
                        if (Double.parseDouble(dataModel.getValue2CM()) >= 0) {
                            holder3.value2CMTextView.setText(dataModel.getValue2CM() + "%");
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                    .ic_arrow_upward, 0);
                            if (dataModel.isReversePercentage()) {
                                holder3.value2CMTextView.setTextColor(mContext.getResources()
                                        .getColor(R.color.hot_red));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds
                                        (0, 0, R.drawable
                                                .ic_arrow_upward_red, 0);

                            } else {
                                holder3.value2CMTextView.setTextColor(mContext.getResources()
                                        .getColor(R.color.green));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds
                                        (0, 0, R.drawable
                                                .ic_arrow_upward, 0);
                            }
                            // The negative drawable padding pulls the arrow 30 pixels in toward
                            // the text.
                            holder3.value2CMTextView.setCompoundDrawablePadding(-30);

                        } else {

                            // The sign is dropped from the text because the arrow carries the
                            // direction: "-4.2" shows as "4.2%".
                            String val = String.valueOf(dataModel.getValue2CM()).replace("-", "");
                            holder3.value2CMTextView.setText(val + "%");
                            holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                    .ic_arrow_downward, 0);
                            if (dataModel.isReversePercentage()) {
                                holder3.value2CMTextView.setTextColor(mContext.getResources()
                                        .getColor(R.color.green));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds
                                        (0, 0, R.drawable
                                                .ic_arrow_downward_green, 0);

                            } else {
                                holder3.value2CMTextView.setTextColor(mContext.getResources()
                                        .getColor(R.color.hot_red));
                                holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds
                                        (0, 0, R.drawable
                                                .ic_arrow_downward, 0);
                            }

                            holder3.value2CMTextView.setCompoundDrawablePadding(-30);
                        }

                    } else {
                        // An empty or non-numeric value 2 gets no arrow and the plain color.
                        // Setting these clears any arrow or color left on a recycled holder.
                        holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                        holder3.value2CMTextView.setTextColor(mContext.getResources()
                                .getColor
                                        (R.color.bg_registration1));
                    }

                } else {
                    // Tiles without the percent change label also reset value 2 to no arrow and
                    // the plain color, for the same reason.
                    holder3.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder3.value2CMTextView.setTextColor(mContext.getResources().getColor
                            (R.color.bg_registration1));
                }


                // The month-to-date block on the face ending in 1 is shown when any of its three
                // values is present, and removed from the layout otherwise.
                if ((HelperFunction.checkStringEmpty(dataModel.getValue1TillDate())) ||
                        (HelperFunction.checkStringEmpty(dataModel.getValue2TillDate())) ||
                        (HelperFunction.checkStringEmpty(dataModel.getValue3TillDate()))) {
                    holder3.previousMonthMonthLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder3.previousMonthMonthLayout1.setVisibility(View.GONE);
                }

                // Both faces switch between progress bar and content together. INVISIBLE keeps
                // each face's space while it loads.
                if (dataModel.isHasData()) {
                    holder3.progressBar.setVisibility(View.GONE);
                    holder3.dataLayout.setVisibility(View.VISIBLE);
                    holder3.progressBar1.setVisibility(View.GONE);

                    holder3.dataLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder3.dataLayout.setVisibility(View.INVISIBLE);
                    holder3.progressBar.setVisibility(View.VISIBLE);
                    holder3.dataLayout1.setVisibility(View.INVISIBLE);
                    holder3.progressBar1.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * To remove the item from the adapter
     *
     * @param item to remove
     */

    public void deleteItem(int item) {
        // Because item is an int, this calls List.remove(int index), which shifts later items down
        // by one. notifyItemRemoved then updates just that slot. An index outside the list throws
        // IndexOutOfBoundsException, and the item also disappears from the caller's list.
        mDataset.remove(item);
        notifyItemRemoved(item);
    }


    /**
     * clears the list
     */
    public void clear() {
        // Empties the caller's list as well. notifyDataSetChanged then has the RecyclerView drop
        // and rebind every row, leaving zero rows.
        mDataset.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so it has to agree with the changes last reported
        // through the notify calls.
        return mDataset.size();
    }

    /**
     * Returns the model object itself, so changes made to it appear the next time that position is
     * bound.
     */
    public DashboardModel getItem(int position) {
        return mDataset.get(position);
    }

    /* RecyclerView.ViewHolder objects reference the views for individual data item rows.
    This custom class extends the ViewHolder class*/
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches the status row's views once per created holder, so rebinding a recycled row does
         * not repeat findViewById.
         */
        public TextView previousMonthDeliveryCounttextView;
        public TextView currentMonthDeliveryCountTextView;
        public TextView statusTextView;

        /**
         * Looked up with the detailTextView id, so it refers to the same view as detailTextView.
         */
        public TextView laststatusDetailTextView;
        public LinearLayout statusLinearLayout;
        public ImageView nextIconImageView;
        public ImageView arrowImageView;
        public LinearLayout dataLayout;
        public ProgressBar progressBar;

        public LinearLayout dynamictextViewLinearLayout;

        public TextView detailTextView;

        /**
         * The casts expect row_delivery_state to declare these ids with matching view types; an id
         * absent from the layout leaves its field null.
         */
        public MyViewHolder(View view) {
            super(view);

            previousMonthDeliveryCounttextView = (TextView) view.findViewById(R.id
                    .previousMonthDeliveryCounttextView);
            currentMonthDeliveryCountTextView = (TextView) view.findViewById(R.id
                    .currentMonthDeliveryCountTextView);
            statusTextView = (TextView) view.findViewById(R.id.statusTextView);

            detailTextView = (TextView) view.findViewById(R.id.detailTextView);

            laststatusDetailTextView = (TextView) view.findViewById(R.id.detailTextView);
            statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);
            nextIconImageView = (ImageView) view.findViewById(R.id.nextIconImageView);
            arrowImageView = (ImageView) view.findViewById(R.id.arrowImageView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
        }

    }

    /* RecyclerView.ViewHolder objects reference the views for individual data item rows.
    This custom class extends the ViewHolder class*/
    public class Type3ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fields form two parallel sets, one without and one with a trailing 1, matching the
         * two card faces. Labels and title go to both sets, current-month values to the first set,
         * and last-month and month-to-date values to the second.
         */
        public TextView label1TextView;
        public TextView label2TextView;
        public TextView label3TextView;

        public TextView value1CMTextView;
        public TextView value2CMTextView;
        public TextView value3CMTextView;

        public TextView value1TDTextView;
        public TextView value2TDTextView;
        public TextView value3TDTextView;
        public TextView value1MTDTextView;
        public TextView value2MTDTextView;
        public TextView value3MTDTextView;

        public TextView titleTileTextView;
        public VerticalTextView legendTextView;

        public LinearLayout currentMonthLayout;
        public LinearLayout tillDateLayout;
        public LinearLayout dataLayout;
        public LinearLayout previousMonthMonthLayout;
        public FrameLayout mainLayout;
        public FrameLayout card_front;
        public FrameLayout card_back;
        public ImageView toggleImageView;
        public ProgressBar progressBar;
        public LinearLayout statusLinearLayout;


        public TextView label1TextView1;
        public TextView label2TextView1;
        public TextView label3TextView1;

        public TextView value1CMTextView1;
        public TextView value2CMTextView1;
        public TextView value3CMTextView1;

        public TextView value1TDTextView1;
        public TextView value2TDTextView1;
        public TextView value3TDTextView1;
        public TextView value1MTDTextView1;
        public TextView value2MTDTextView1;
        public TextView value3MTDTextView1;

        public TextView titleTileTextView1;
        public VerticalTextView legendTextView1;
        public VerticalTextView legendTextView12;
        public VerticalTextView legendTextView13;
        public LinearLayout currentMonthLayout1;
        public LinearLayout tillDateLayout1;
        public LinearLayout dataLayout1;
        public LinearLayout previousMonthMonthLayout1;
        public ImageView toggleImageView1;
        public ProgressBar progressBar1;
        public LinearLayout statusLinearLayout1;


        /**
         * Each lookup runs once per created holder against row_dp_tiles, and an id absent from
         * that layout leaves its field null.
         */
        public Type3ViewHolder(View view) {
            super(view);
            label1TextView = (TextView) view.findViewById(R.id.label1TextView);
            label2TextView = (TextView) view.findViewById(R.id.label2TextView);
            label3TextView = (TextView) view.findViewById(R.id.label3TextView);

            value1CMTextView = (TextView) view.findViewById(R.id.value1CMTextView);
            value2CMTextView = (TextView) view.findViewById(R.id.value2CMTextView);
            value3CMTextView = (TextView) view.findViewById(R.id.value3CMTextView);

            value1TDTextView = (TextView) view.findViewById(R.id.value1TDTextView);
            value2TDTextView = (TextView) view.findViewById(R.id.value2TDTextView);
            value3TDTextView = (TextView) view.findViewById(R.id.value3TDTextView);
            value1MTDTextView = (TextView) view.findViewById(R.id.value1MTDTextView);
            value2MTDTextView = (TextView) view.findViewById(R.id.value2MTDTextView);
            value3MTDTextView = (TextView) view.findViewById(R.id.value3MTDTextView);

            titleTileTextView = (TextView) view.findViewById(R.id.titleTileTextView);
            legendTextView = (VerticalTextView) view.findViewById(R.id.legendTextView);

            currentMonthLayout = (LinearLayout) view.findViewById(R.id.currentMonthLayout);
            tillDateLayout = (LinearLayout) view.findViewById(R.id.tillDateLayout);
            dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
            previousMonthMonthLayout = (LinearLayout) view.findViewById(R.id
                    .previousMonthMonthLayout);
            mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);
            // card_front and card_back are the views whose animators swap them on a tap, and both
            // get the same camera distance on every bind.
            card_front = (FrameLayout) view.findViewById(R.id.card_front);
            card_back = (FrameLayout) view.findViewById(R.id.card_back);
            toggleImageView = (ImageView) view.findViewById(R.id.toggleImageView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);

            label1TextView1 = (TextView) view.findViewById(R.id.label1TextView1);
            label2TextView1 = (TextView) view.findViewById(R.id.label2TextView1);
            label3TextView1 = (TextView) view.findViewById(R.id.label3TextView1);

            value1CMTextView1 = (TextView) view.findViewById(R.id.value1CMTextView1);
            value2CMTextView1 = (TextView) view.findViewById(R.id.value2CMTextView1);
            value3CMTextView1 = (TextView) view.findViewById(R.id.value3CMTextView1);

            value1TDTextView1 = (TextView) view.findViewById(R.id.value1TDTextView1);
            value2TDTextView1 = (TextView) view.findViewById(R.id.value2TDTextView1);
            value3TDTextView1 = (TextView) view.findViewById(R.id.value3TDTextView1);
            value1MTDTextView1 = (TextView) view.findViewById(R.id.value1MTDTextView1);
            value2MTDTextView1 = (TextView) view.findViewById(R.id.value2MTDTextView1);
            value3MTDTextView1 = (TextView) view.findViewById(R.id.value3MTDTextView1);

            titleTileTextView1 = (TextView) view.findViewById(R.id.titleTileTextView1);
            legendTextView1 = (VerticalTextView) view.findViewById(R.id.legendTextView1);
            legendTextView12 = (VerticalTextView) view.findViewById(R.id.legendTextView12);
            legendTextView13 = (VerticalTextView) view.findViewById(R.id.legendTextView13);

            currentMonthLayout1 = (LinearLayout) view.findViewById(R.id.currentMonthLayout1);
            tillDateLayout1 = (LinearLayout) view.findViewById(R.id.tillDateLayout1);
            dataLayout1 = (LinearLayout) view.findViewById(R.id.dataLayout1);
            previousMonthMonthLayout1 = (LinearLayout) view.findViewById(R.id
                    .previousMonthMonthLayout1);

            toggleImageView1 = (ImageView) view.findViewById(R.id.toggleImageView1);
            progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
            statusLinearLayout1 = (LinearLayout) view.findViewById(R.id.statusLinearLayout1);

        }

    }

}
