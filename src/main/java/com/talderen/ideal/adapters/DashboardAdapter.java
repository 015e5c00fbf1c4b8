/*
 * Binds a list of DashboardModel rows into a RecyclerView as one of two card layouts. One is a
 * summary row with current and previous counts, a percent-change arrow and an expandable detail
 * line. The other is a two-sided tile that flips between faces using animator sets.
 * getItemViewType maps each model's view type to 1, 2 or 3, onCreateViewHolder inflates
 * row_dashboard for 1 and 2 and row_dp_tiles for 3, and onBindViewHolder fills holders of types 2
 * and 3 from the model at that position. Each model's selected flag is shared by binding and click
 * handlers: clicks change it and later binds read it back.
 */
package com.talderen.ideal.adapters;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.CardView;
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
import com.talderen.ideal.model.DashBoardModelDetail;
import com.talderen.ideal.model.DashboardModel;
import com.talderen.ideal.utils.HelperFunction;
import com.talderen.ideal.widget.VerticalTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Rows are DashboardModel entries. Holders are typed as the generic RecyclerView.ViewHolder and
 * cast in onBindViewHolder according to the type getItemViewType chose.
 */
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Map from String keys to detail lists, set by the constructor or setLeadsModelWiseAllData and
     * handed back as is by its getter.
     */
    HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData;
    /**
     * Rows shown, held by reference: getItemCount, getItem and binding all index into it, so
     * changing it outside the adapter needs a notify call to keep the view in step.
     */
    private List<DashboardModel> mDataset;
    /**
     * Used to resolve the strings, colors, drawables and animators that binding needs.
     */
    private Context mContext;

    /**
     * Stores all three arguments as given, without copying or null checks. The list must not be
     * null, because getItemCount calls size on it.
     */
    public DashboardAdapter(Context mContext, List<DashboardModel> mDataset, HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.mContext = mContext;
        this.mDataset = mDataset;
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, but every switch branch assigns it, so a holder is always returned.
        RecyclerView.ViewHolder viewHolder = null;
        // Inflating with the parent's context gives the rows the parent's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Keys on the value getItemViewType returned. Case 2 and the default both build a
        // MyViewHolder from row_dashboard, so type 1 rows get that same layout; only 3 uses
        // row_dp_tiles with Type3ViewHolder.
        switch (viewType) {
            case 2:
                // attachToRoot is false because RecyclerView adds the item view itself; parent is
                // passed only so the layout params are resolved against it.
                View v1 = inflater.inflate(R.layout.row_dashboard, parent, false);
                viewHolder = new MyViewHolder(v1);
                break;
            case 3:
                View v3 = inflater.inflate(R.layout.row_dp_tiles, parent, false);
                viewHolder = new Type3ViewHolder(v3);
                break;

            default:
                View v2 = inflater.inflate(R.layout.row_dashboard, parent, false);
                viewHolder = new MyViewHolder(v2);

                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the model's view type onto the three values onCreateViewHolder handles: 1 and 3
        // pass through, and anything else, for example 0 or 7, becomes 2. Only types 2 and 3 are
        // filled in onBindViewHolder, so a type 1 row shows row_dashboard as inflated.
        if (mDataset.get(position).getViewType() == 1)
            return 1;
        else if (mDataset.get(position).getViewType() == 3)
            return 3;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Captured by the click listeners below, which is why it is final; those listeners update
        // its selected flag directly.
        final DashboardModel dataModel = mDataset.get(position);
        // The "##" pattern prints no fraction digits and rounds half-even by default, so 12.6
        // becomes 13 and 12.5 becomes 12.
        DecimalFormat decFormat = new DecimalFormat("##");
        // Declared without a value and assigned only in the tile case. Since each is assigned
        // once, they are effectively final, which lets that case's click listener capture them.
        AnimatorSet mSetRightOut;
        AnimatorSet mSetLeftIn;

        // Switches on the holder's own type, which onCreateViewHolder set from getItemViewType, so
        // each cast below matches the class built for that type.
        switch (holder.getItemViewType()) {
            case 2:
                final MyViewHolder viewHolder = (MyViewHolder) holder;
                // Counts at or below zero are shown as 0 instead of being formatted, so a count of
                // -3 displays as 0. The previous-month count in detailTextView follows the same
                // rule.
                if (dataModel.getCurrentMonthTotalCount() > 0)
                    viewHolder.currentMonthDeliveryCountTextView.setText(String.valueOf(decFormat.format(dataModel.getCurrentMonthTotalCount())));
                else
                    viewHolder.currentMonthDeliveryCountTextView.setText("0");
                if (dataModel.getPreviousMonthTotalCount() > 0)
                    viewHolder.detailTextView.setText(String.valueOf(decFormat.format(dataModel.getPreviousMonthTotalCount())));
                else
                    viewHolder.detailTextView.setText("0");

                // Zero counts as a rise: a change of 0 gets the up arrow and green text.
                if (dataModel.getPercentChangeTotal() >= 0) {

                    viewHolder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_upward));
                    viewHolder.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel.getPercentChangeTotal()) + "%");
                    viewHolder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.green));

                } else {
                    // For a fall, the minus sign is stripped and the arrow shows the direction, so
                    // a change printing as -12.5 shows 12.5% in red under a down arrow.
                    viewHolder.arrowImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_downward));
                    viewHolder.previousMonthDeliveryCounttextView.setText(String.valueOf(dataModel.getPercentChangeTotal()).replace("-", "") + "%");
                    viewHolder.previousMonthDeliveryCounttextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                }
                // When the title passes HelperFunction.checkStringEmpty, it is displayed and
                // chooses one of the branches below; otherwise the current-month count is replaced
                // with N/a.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {
                    viewHolder.statusTextView.setText(dataModel.getTitle());
                    // Pending-payment and follow-up-tracker rows show no trend: the status
                    // drawable is cleared and the arrow and percent views are hidden. Titles are
                    // compared case-insensitively with string resources, which resolve for the
                    // current locale.
                    if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_payment)) || dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.followup_tracker))) {
                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewHolder.arrowImageView.setVisibility(View.GONE);
                        viewHolder.previousMonthDeliveryCounttextView.setVisibility(View.GONE);
                    } else {
                        // Every branch below shows the arrow and percent views again, because a
                        // recycled holder may have had them hidden by a pending-payment or
                        // follow-up-tracker row.
                        if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.enquiries_analysis))) {
                            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
                            viewHolder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            // Appends the last-month date count in brackets to the previous-month
                            // total already in detailTextView, so 40 and 35 give 40(35); a
                            // negative count leaves the text as it is. This must run after
                            // detailTextView is set above, since it reads that text back.
                            if (dataModel.getLastMonthDateCount() >= 0)
                                viewHolder.detailTextView.setText(viewHolder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            // Each bind sets a new listener, replacing the one before. A click
                            // toggles the model's selected flag and, with it, whether
                            // detailTextView is visible, showing the expand-less icon while the
                            // detail is open and the down arrowheads while it is closed.
                            viewHolder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The flag lives on the model, not on the holder, so it stays
                                    // with the row when holders are recycled.
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        viewHolder.detailTextView.setVisibility(View.GONE);
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        viewHolder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }

                                }
                            });
                        } else if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.bookings))) {
                            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
                            viewHolder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            if (dataModel.getLastMonthDateCount() >= 0)
                                viewHolder.detailTextView.setText(viewHolder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            viewHolder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        viewHolder.detailTextView.setVisibility(View.GONE);
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);

                                    } else {
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        viewHolder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }

                                }
                            });
                        } else if (dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.delivery))) {
                            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
                            viewHolder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            if (dataModel.getLastMonthDateCount() >= 0)
                                viewHolder.detailTextView.setText(viewHolder.detailTextView.getText().toString() + "(" + dataModel.getLastMonthDateCount() + ")");
                            viewHolder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        viewHolder.detailTextView.setVisibility(View.GONE);
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        viewHolder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }
                                }
                            });
                        } else {
                            viewHolder.arrowImageView.setVisibility(View.VISIBLE);
                            viewHolder.previousMonthDeliveryCounttextView.setVisibility(View.VISIBLE);
                            viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                            viewHolder.statusTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataModel.isSelected()) {
                                        dataModel.setSelected(false);
                                        viewHolder.detailTextView.setVisibility(View.GONE);
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_thin_arrowheads_pointing_down, 0);
                                    } else {
                                        viewHolder.statusTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
                                        viewHolder.detailTextView.setVisibility(View.VISIBLE);
                                        dataModel.setSelected(true);
                                    }

                                }
                            });
                        }
                    }
                } else
                    viewHolder.currentMonthDeliveryCountTextView.setText("N/a");
                // Runs after the branches above, so for pending-payment rows the formatted total
                // is overwritten with the model's current-month count as given, without the zero
                // clamp.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle()) && dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.pending_payment))) {
                    viewHolder.currentMonthDeliveryCountTextView.setText(dataModel.getCurrentMonthCount());
                }

                // Until the model reports data, dataLayout is INVISIBLE rather than GONE, so the
                // card keeps its size while the progress bar shows.
                if (dataModel.isHasData()) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.dataLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dataLayout.setVisibility(View.INVISIBLE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // Tile rows: the two animator sets are loaded fresh from out_animation and
                // in_animation on every bind, so the listener set below drives the pair made for
                // this bind.
                Type3ViewHolder tridentViewHolder = (Type3ViewHolder) holder;
                mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext,
                        R.animator.out_animation);
                mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext,
                        R.animator.in_animation);
                // A selected model means the back face was last shown, so the out set targets the
                // front and the in set the back; an unselected model gets the reverse.
                mSetRightOut.setTarget(dataModel.isSelected() ? tridentViewHolder.card_front : tridentViewHolder.card_back);
                mSetLeftIn.setTarget(dataModel.isSelected() ? tridentViewHolder.card_back : tridentViewHolder.card_front);
                // Starting each set and then ending it at once jumps it to its final values, so a
                // recycled tile shows the right face without a visible flip.
                mSetRightOut.start();
                mSetLeftIn.start();
                mSetRightOut.end();
                mSetLeftIn.end();
                // Clicks on statusLinearLayout flip the card, except when the title fails the
                // check or is the follow-up tracker. Each flip retargets the same two sets, runs
                // them, and records the new face in the model's selected flag so the next bind can
                // restore it.
                tridentViewHolder.statusLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HelperFunction.checkStringEmpty(dataModel.getTitle()) && !dataModel.getTitle().equalsIgnoreCase(mContext.getString(R.string.followup_tracker))) {
                            if (!dataModel.isSelected()) {

                                // Front out, back in: the card turns to show its back face.
                                mSetRightOut.setTarget(tridentViewHolder.card_front);
                                mSetLeftIn.setTarget(tridentViewHolder.card_back);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(true);

                            } else {

                                // Back out, front in: the card turns back to its front face.
                                mSetRightOut.setTarget(tridentViewHolder.card_back);
                                mSetLeftIn.setTarget(tridentViewHolder.card_front);
                                mSetRightOut.start();
                                mSetLeftIn.start();
                                dataModel.setSelected(false);
                            }
                        }
                    }
                });
                // Animations for Card Flipping
                float scale = mContext.getResources().getDisplayMetrics().density * 8000;
                // The camera distance is scaled by screen density, so a density of 2.0 gives
                // 16000. A larger distance lessens the perspective distortion of the face as it
                // rotates during the flip.
                tridentViewHolder.card_back.setCameraDistance(scale);
                tridentViewHolder.card_front.setCameraDistance(scale);

                // Each of the three labels goes to both its plain view and its 1-suffixed view,
                // and both are hidden when the label fails the check, so every label view either
                // gets the current text or is hidden.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel1())) {
                    tridentViewHolder.label1TextView.setText(dataModel.getLabel1());
                    tridentViewHolder.label1TextView.setVisibility(View.VISIBLE);
                    tridentViewHolder.label1TextView1.setText(dataModel.getLabel1());
                    tridentViewHolder.label1TextView1.setVisibility(View.VISIBLE);
                } else {
                    tridentViewHolder.label1TextView.setVisibility(View.GONE);
                    tridentViewHolder.label1TextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2())) {
                    tridentViewHolder.label2TextView.setText(dataModel.getLabel2());
                    tridentViewHolder.label2TextView.setVisibility(View.VISIBLE);
                    tridentViewHolder.label2TextView1.setText(dataModel.getLabel2());
                    tridentViewHolder.label2TextView1.setVisibility(View.VISIBLE);
                } else {
                    tridentViewHolder.label2TextView.setVisibility(View.GONE);
                    tridentViewHolder.label2TextView1.setVisibility(View.GONE);
                }
                if (HelperFunction.checkStringEmpty(dataModel.getLabel3())) {
                    tridentViewHolder.label3TextView.setText(dataModel.getLabel3());
                    tridentViewHolder.label3TextView.setVisibility(View.VISIBLE);
                    tridentViewHolder.label3TextView1.setText(dataModel.getLabel3());
                    tridentViewHolder.label3TextView1.setVisibility(View.VISIBLE);
                } else {
                    tridentViewHolder.label3TextView.setVisibility(View.GONE);
                    tridentViewHolder.label3TextView1.setVisibility(View.GONE);
                }
                // Each current-month value that is present also sets the shared legendTextView to
                // the cmtd string, so the legend is written whenever at least one value shows. A
                // missing value hides only its own view.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1CM())) {
                    tridentViewHolder.value1CMTextView.setText(dataModel.getValue1CM());
                    tridentViewHolder.legendTextView.setText(mContext.getString(R.string.cmtd));
                    tridentViewHolder.value1CMTextView.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value1CMTextView.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue2CM())) {
                    tridentViewHolder.value2CMTextView.setText(dataModel.getValue2CM());
                    tridentViewHolder.legendTextView.setText(mContext.getString(R.string.cmtd));
                    tridentViewHolder.value2CMTextView.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value2CMTextView.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue3CM())) {
                    tridentViewHolder.value3CMTextView.setText(dataModel.getValue3CM());
                    tridentViewHolder.legendTextView.setText(mContext.getString(R.string.cmtd));
                    tridentViewHolder.value3CMTextView.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value3CMTextView.setVisibility(View.GONE);

                // The LM values go to the 1-suffixed TD views, with the tlm legend on
                // legendTextView12, following the same pattern.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1LM())) {
                    tridentViewHolder.value1TDTextView1.setText(dataModel.getValue1LM());
                    tridentViewHolder.legendTextView12.setText(mContext.getString(R.string.tlm));
                    tridentViewHolder.value1TDTextView1.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value1TDTextView1.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue2LM())) {
                    tridentViewHolder.value2TDTextView1.setText(dataModel.getValue2LM());
                    tridentViewHolder.legendTextView12.setText(mContext.getString(R.string.tlm));
                    tridentViewHolder.value2TDTextView1.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value2TDTextView1.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue3LM())) {
                    tridentViewHolder.value3TDTextView1.setText(dataModel.getValue3LM());
                    tridentViewHolder.legendTextView12.setText(mContext.getString(R.string.tlm));
                    tridentViewHolder.value3TDTextView1.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.value3TDTextView1.setVisibility(View.GONE);

                // The till-date values go to the 1-suffixed MTD views, with the lmtd legend on
                // legendTextView13.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate())) {
                    tridentViewHolder.value1MTDTextView1.setText(dataModel.getValue1TillDate());
                    tridentViewHolder.legendTextView13.setText(mContext.getString(R.string.lmtd));
                    tridentViewHolder.value1MTDTextView1.setVisibility(View.VISIBLE);

                } else
                    tridentViewHolder.value1MTDTextView1.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue2TillDate())) {
                    tridentViewHolder.legendTextView13.setText(mContext.getString(R.string.lmtd));

                    tridentViewHolder.value2MTDTextView1.setText(dataModel.getValue2TillDate());
                    tridentViewHolder.value2MTDTextView1.setVisibility(View.VISIBLE);

                } else
                    tridentViewHolder.value2MTDTextView1.setVisibility(View.GONE);

                if (HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {
                    tridentViewHolder.value3MTDTextView1.setText(dataModel.getValue3TillDate());
                    tridentViewHolder.legendTextView13.setText(mContext.getString(R.string.lmtd));

                    tridentViewHolder.value3MTDTextView1.setVisibility(View.VISIBLE);

                } else
                    tridentViewHolder.value3MTDTextView1.setVisibility(View.GONE);

                // The title is copied to both title views.
                if (HelperFunction.checkStringEmpty(dataModel.getTitle())) {

                    tridentViewHolder.titleTileTextView.setText(dataModel.getTitle());
                    tridentViewHolder.titleTileTextView1.setText(dataModel.getTitle());
                }
                // Tiles flagged with an FTD front show tillDateLayout. value12CM goes to
                // value1TDTextView with the ftd legend, value22CM goes to value2TDTextView, and
                // value3TDTextView is always hidden here.
                if (dataModel.isHasFTDFrontTile()) {
                    tridentViewHolder.tillDateLayout.setVisibility(View.VISIBLE);
                    if (HelperFunction.checkStringEmpty(dataModel.getValue12CM())) {
                        tridentViewHolder.value1TDTextView.setText(dataModel.getValue12CM());
                        tridentViewHolder.legendTextView2.setText(mContext.getString(R.string.ftd));
                        // Runs after the cmtd legend was set above, so a legend value from the
                        // model overrides it; legendValue2 likewise overrides the ftd legend just
                        // set.
                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue1())) {
                            tridentViewHolder.legendTextView.setText(dataModel.getLegendValue1());
                        }
                        if (HelperFunction.checkStringEmpty(dataModel.getLegendValue2())) {
                            tridentViewHolder.legendTextView2.setText(dataModel.getLegendValue2());
                        }

                        tridentViewHolder.legendTextView2.setVisibility(View.VISIBLE);
                        tridentViewHolder.value1TDTextView.setVisibility(View.VISIBLE);
                    } else {
                        tridentViewHolder.value1TDTextView.setVisibility(View.GONE);
                        tridentViewHolder.legendTextView2.setVisibility(View.GONE);
                    }

                    if (HelperFunction.checkStringEmpty(dataModel.getValue22CM())) {
                        tridentViewHolder.value2TDTextView.setText(dataModel.getValue22CM());
                        tridentViewHolder.value2TDTextView.setVisibility(View.VISIBLE);
                    } else
                        tridentViewHolder.value2TDTextView.setVisibility(View.GONE);

                    // Only two FTD values are shown, so the third view is hidden whether or not
                    // the model has a third value.
                    tridentViewHolder.value3TDTextView.setVisibility(View.GONE);
                } else {
                    tridentViewHolder.tillDateLayout.setVisibility(View.GONE);
                }


                // value2CMTextView gets a sign-coded look only when label2 is the percent-change
                // string and value2CM is numeric; this reworks the text already written above.
                if (HelperFunction.checkStringEmpty(dataModel.getLabel2()) && dataModel.getLabel2().equalsIgnoreCase(mContext.getString(R.string.percent_change))) {
                    if (HelperFunction.checkStringEmpty(dataModel.getValue2CM()) && NumberUtils.isNumber(dataModel.getValue2CM())) {
                        // Zero counts as a rise. A value of 4.2 shows 4.2% in green with an up
                        // arrow; the padding of -30 pixels pulls the arrow toward the text.
                        if (Double.parseDouble(dataModel.getValue2CM()) >= 0) {

                            tridentViewHolder.value2CMTextView.setText(dataModel.getValue2CM() + "%");
                            tridentViewHolder.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                            tridentViewHolder.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_upward, 0);
                            tridentViewHolder.value2CMTextView.setCompoundDrawablePadding(-30);

                        } else {
                            // Every minus sign is removed, so -4.2 becomes 4.2 before the % is
                            // appended, and the red down arrow carries the sign.
                            String percentageValue = String.valueOf(dataModel.getValue2CM()).replace("-", "");
                            tridentViewHolder.value2CMTextView.setText(percentageValue + "%");
                            tridentViewHolder.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
                            tridentViewHolder.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.hot_red));
                            tridentViewHolder.value2CMTextView.setCompoundDrawablePadding(-30);
                        }
                    } else {
                        // Both fallbacks clear the arrow and restore the bg_registration1 color,
                        // undoing styling a recycled holder may carry from a percent-change tile.
                        tridentViewHolder.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tridentViewHolder.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                    }
                } else {
                    tridentViewHolder.value2CMTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tridentViewHolder.value2CMTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }
                // previousMonthMonthLayout1 shows if any of the three till-date values passes the
                // check, and is hidden only when all three fail.
                if (HelperFunction.checkStringEmpty(dataModel.getValue1TillDate()) || HelperFunction.checkStringEmpty(dataModel.getValue2TillDate()) || HelperFunction.checkStringEmpty(dataModel.getValue3TillDate())) {
                    tridentViewHolder.previousMonthMonthLayout1.setVisibility(View.VISIBLE);
                } else
                    tridentViewHolder.previousMonthMonthLayout1.setVisibility(View.GONE);

                // The loading state covers both layout pairs; INVISIBLE keeps the tile's size
                // while both progress bars show.
                if (dataModel.isHasData()) {
                    tridentViewHolder.progressBar.setVisibility(View.GONE);
                    tridentViewHolder.dataLayout.setVisibility(View.VISIBLE);
                    tridentViewHolder.progressBar1.setVisibility(View.GONE);
                    tridentViewHolder.dataLayout1.setVisibility(View.VISIBLE);
                } else {

                    tridentViewHolder.dataLayout.setVisibility(View.INVISIBLE);
                    tridentViewHolder.progressBar.setVisibility(View.VISIBLE);
                    tridentViewHolder.dataLayout1.setVisibility(View.INVISIBLE);
                    tridentViewHolder.progressBar1.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Empties the list given to the constructor or to setDashboardModelList, since the adapter
     * holds it by reference, then redraws every row.
     */
    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the held list directly, so changes made to it elsewhere show only
        // after a notify call.
        return mDataset.size();
    }

    /**
     * Add a list of items
     */
    public void addAll(List<DashboardModel> mDataset) {
        // Appends to the held list rather than replacing it. The parameter shadows the field, so
        // this.mDataset is needed to reach the field. notifyDataSetChanged rebinds every row, not
        // just the new ones.
        this.mDataset.addAll(mDataset);
        notifyDataSetChanged();
    }

    /**
     * Returns the map as held, not a copy.
     */
    public HashMap<String, List<DashBoardModelDetail>> getLeadsModelWiseAllData() {
        return leadsModelWiseAllData;
    }

    /**
     * Replaces the map reference; no refresh is triggered.
     */
    public void setLeadsModelWiseAllData(HashMap<String, List<DashBoardModelDetail>> leadsModelWiseAllData) {
        this.leadsModelWiseAllData = leadsModelWiseAllData;
    }
    /**
     * Returns the list the adapter reads from, so changes made through it affect the adapter and
     * need a notify call to show.
     */
    public List<DashboardModel> getDashboardModelList() {
        return mDataset;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the caller must notify
     * after this.
     */
    public void setDashboardModelList(List<DashboardModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
     */
    public DashboardModel getItem(int position) {
        return mDataset.get(position);
    }

    /**
     * Holder for row_dashboard rows, used for view types 1 and 2. It looks up each view once in
     * the constructor, so binding avoids repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView previousMonthDeliveryCounttextView;
        public TextView currentMonthDeliveryCountTextView;
        public TextView statusTextView, detailTextView;
        public LinearLayout statusLinearLayout, dataLayout;
        public ImageView nextIconImageView, arrowImageView;
        public CardView card_view;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            // findViewById returns null for an id that is not in the layout, and the cast lets
            // null through, so a missing view only shows up when binding uses it.
            previousMonthDeliveryCounttextView = (TextView) view.findViewById(R.id.previousMonthDeliveryCounttextView);
            currentMonthDeliveryCountTextView = (TextView) view.findViewById(R.id.currentMonthDeliveryCountTextView);
            statusTextView = (TextView) view.findViewById(R.id.statusTextView);
            detailTextView = (TextView) view.findViewById(R.id.detailTextView);
            statusLinearLayout = (LinearLayout) view.findViewById(R.id.statusLinearLayout);
            dataLayout = (LinearLayout) view.findViewById(R.id.dataLayout);
            nextIconImageView = (ImageView) view.findViewById(R.id.nextIconImageView);
            arrowImageView = (ImageView) view.findViewById(R.id.arrowImageView);
            card_view = (CardView) view.findViewById(R.id.card_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holder for row_dp_tiles rows. The plain fields and the 1-suffixed fields are separate views
     * found by separate ids, and binding writes to views from both sets.
     */
    public class Type3ViewHolder extends RecyclerView.ViewHolder {
        public TextView label1TextView, label2TextView, label3TextView, value1CMTextView, value2CMTextView, value3CMTextView, value1TDTextView, value2TDTextView, value3TDTextView, value1MTDTextView, value2MTDTextView, value3MTDTextView, titleTileTextView, label1TextView1, label2TextView1, label3TextView1, value1CMTextView1, value2CMTextView1, value3CMTextView1, value1TDTextView1, value2TDTextView1, value3TDTextView1, value1MTDTextView1, value2MTDTextView1, value3MTDTextView1, titleTileTextView1;
        public LinearLayout currentMonthLayout, dataLayout, tillDateLayout, previousMonthMonthLayout, currentMonthLayout1, dataLayout1, tillDateLayout1, previousMonthMonthLayout1, statusLinearLayout, statusLinearLayout1;
        public VerticalTextView legendTextView, legendTextView2, legendTextView1, legendTextView12, legendTextView13;
        /**
         * card_front and card_back are the two faces the animator sets flip between; binding sets
         * the same camera distance on both.
         */
        public FrameLayout mainLayout, card_front, card_back;
        public ImageView toggleImageView, toggleImageView1;
        public ProgressBar progressBar, progressBar1;

        /**
         * Each field is assigned the view whose id has the same name, so the order of these
         * lookups does not matter.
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
            previousMonthMonthLayout = (LinearLayout) view.findViewById(R.id.previousMonthMonthLayout);
            mainLayout = (FrameLayout) view.findViewById(R.id.mainLayout);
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
            legendTextView2 = (VerticalTextView) view.findViewById(R.id.legendTextView2);
            currentMonthLayout1 = (LinearLayout) view.findViewById(R.id.currentMonthLayout1);
            tillDateLayout1 = (LinearLayout) view.findViewById(R.id.tillDateLayout1);
            dataLayout1 = (LinearLayout) view.findViewById(R.id.dataLayout1);
            previousMonthMonthLayout1 = (LinearLayout) view.findViewById(R.id.previousMonthMonthLayout1);
            toggleImageView1 = (ImageView) view.findViewById(R.id.toggleImageView1);
            progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
            statusLinearLayout1 = (LinearLayout) view.findViewById(R.id.statusLinearLayout1);

        }
    }
}
