/*
 * Binds each OfferDetailModel in the list to a summary row showing its title, price, discount,
 * payable amount, dealer discount and scheme MRP. onBindViewHolder first resets visibilities, then
 * chooses what to show from four inputs: the row's price group ("scheme", "price" or
 * "accessories"), its selected and upfront flags, and the user type read from
 * SalesDocketUserSpace. Manager or admin users see the real figures and extra columns. The payable
 * figure is computed from the text already written into the price and discount views, so the order
 * of those writes decides the result, and isNumber guards those parses.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.application.SalesDocketUserSpace;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class OfferSummaryListAdapter extends RecyclerView.Adapter<OfferSummaryListAdapter.ViewHolder> {

    /**
     * This is the caller's own list reference, not a copy, and item count and every bind read it
     * live, so changes the owner makes appear once the adapter is notified.
     */
    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;
    private TextView totalDealerDiscountTextView;
    double totalDealerDiscount;
    public boolean statusDelivered;

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * deliveredStatus is a Boolean unboxed into a primitive field, so passing null fails with a
     * NullPointerException.
     */
    public OfferSummaryListAdapter(ArrayList<OfferDetailModel> myDataset, Context context,Boolean deliveredStatus){
        this.mDataset = myDataset;
        this.mContext = context;
        this.statusDelivered= deliveredStatus;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_detail_summary_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A name that passes checkStringEmpty is lowercased and then only its first letter is
        // raised, so "SPLIT AC" shows as "Split ac"; any other name shows "N/a".
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
            holder.titleTextView.setText(StringUtils.capitalize(mDataset.get(position).getName().toLowerCase()));
        } else {
            holder.titleTextView.setText("N/a");
        }

        // Holders are recycled between rows, so these four visibilities are reset on every bind;
        // without this a row could keep the upfront, scheme MRP or dealer discount view from an
        // earlier item.
        holder.priceTextView.setVisibility(View.VISIBLE);
        holder.upfrontTextView.setVisibility(View.GONE);
        holder.schemeMrpTextView.setVisibility(View.GONE);
        holder.dealerDiscountTextView.setVisibility(View.GONE);

        // Rows without an amount only have their price, discount, payable and MRP cleared.
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())) {

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
                // A discount of "0" counts as missing, and a literal "0" is written in its place.
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount()) && !mDataset.get(position).getDiscount().equalsIgnoreCase("0")) {
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());
                }
                else {
                    holder.discountTextView.setText("0");
                }

                //If scheme price group
                if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {

                    // For scheme rows the amount moves into the discount column and the price
                    // becomes "0", so the payable computed below is 0 minus the amount; amount
                    // "500" gives payable "-500" unless the row is selected.
                    holder.discountTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
                    holder.priceTextView.setText("0");

                    String type = SalesDocketUserSpace.getInstance(mContext).getType();
                    if(HelperFunction.checkStringEmpty(type)){
                        // The test reads as (type non-empty and manager) or admin, both compared
                        // ignoring case with string resources; only these users with an upfront
                        // item get the upfront and scheme MRP views in place of the price.
                        if(HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(mContext.getString(R.string.sales_manager)) || type.equalsIgnoreCase(mContext.getString(R.string.admin))){
                            if(mDataset.get(position).isUpfront()){
                                holder.priceTextView.setVisibility(View.GONE);
                                holder.upfrontTextView.setVisibility(View.VISIBLE);
                                holder.schemeMrpTextView.setVisibility(View.VISIBLE);
                            }else{
                                holder.priceTextView.setVisibility(View.VISIBLE);
                                holder.upfrontTextView.setVisibility(View.GONE);
                                holder.schemeMrpTextView.setVisibility(View.GONE);
                            }
                        }else{
                            holder.priceTextView.setVisibility(View.VISIBLE);
                            holder.upfrontTextView.setVisibility(View.GONE);
                            holder.schemeMrpTextView.setVisibility(View.GONE);
                        }
                    }else{
                        holder.priceTextView.setVisibility(View.VISIBLE);
                        holder.upfrontTextView.setVisibility(View.GONE);
                        holder.schemeMrpTextView.setVisibility(View.GONE);
                    }


                } else {
                    holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
                }


            } else {

                // Rows with no price group show the raw amount as the price; the discount view is
                // not written on this path.
                holder.priceTextView.setText(String.valueOf(mDataset.get(position).getAmount()));
            }

            // Price and discount are used only when they parse as numbers. "1200" and "1200.50"
            // pass, but "" does not, and then payable is not set here.
            if(isNumber(holder.priceTextView.getText().toString())){
                // The total is parsed from the price view's text, not from the model, so scheme
                // rows start from the "0" written above; a non-numeric discount text leaves the
                // total unchanged.
                double total = Double.parseDouble(holder.priceTextView.getText().toString());
                if(isNumber(holder.discountTextView.getText().toString())){
                    total = total - Double.parseDouble(holder.discountTextView.getText().toString());

                }

                // The pattern "#" formats without decimals and rounds half-even by default, so
                // 1200.5 becomes "1200" and 1201.5 becomes "1202".
                DecimalFormat df = new DecimalFormat("#");

                // Selected rows always show payable "0"; manager and admin users still see the
                // model's raw discount and amount, and other users see the free string in both
                // columns. These writes come after the total was computed, so they never feed into
                // it.
                if (mDataset.get(position).isSelected()) {
                    holder.payableTextView.setText("0");
                    String type = SalesDocketUserSpace.getInstance(mContext).getType();
                    if(HelperFunction.checkStringEmpty(type)){
                        if(HelperFunction.checkStringEmpty(type) && type.equalsIgnoreCase(mContext.getString(R.string.sales_manager)) || type.equalsIgnoreCase(mContext.getString(R.string.admin))){
                            holder.discountTextView.setText(mDataset.get(position).getDiscount());
                            holder.priceTextView.setText(mDataset.get(position).getAmount());
                        }else{
                            holder.discountTextView.setText(mContext.getString(R.string.free));
                            holder.priceTextView.setText(mContext.getString(R.string.free));
                        }
                    }else{
                        holder.discountTextView.setText(mContext.getString(R.string.free));
                        holder.priceTextView.setText(mContext.getString(R.string.free));
                    }

                    holder.discountTextView.setTextColor(mContext.getResources().getColor(R.color.txt_steps_title));

                } else {

                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                        holder.payableTextView.setText(String.valueOf(df.format(total)));
                    } else {
                        holder.payableTextView.setText(String.valueOf(df.format(total)));
                    }



                    // The discount color is set on both the selected and unselected paths, because
                    // a recycled view would otherwise keep the previous row's color.
                    holder.discountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }
            }

            // Scheme rows get a light grey background and all others white, set on both paths for
            // the same recycling reason.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                holder.summaryLayout.setBackgroundColor(mContext.getResources().getColor(R.color.lighter_gray));


            } else {
                holder.summaryLayout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }

            DecimalFormat df = new DecimalFormat("#");
            String types = SalesDocketUserSpace.getInstance(mContext).getType();

            if (HelperFunction.checkStringEmpty(types)) {

                // This is the same (non-empty and manager) or admin test; for other users the
                // dealer discount stays hidden from the reset at the top of the method.
                if (HelperFunction.checkStringEmpty(types) &&
                        types.equalsIgnoreCase(mContext.getString(R.string.sales_manager)) || types.equalsIgnoreCase(mContext.getString(R.string.admin))) {



                    // For scheme rows the dealer discount is the scheme cost rounded with the "#"
                    // pattern, while "price" rows below show the model's discount string as it is.
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                        holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                        holder.dealerDiscountTextView.setText(String.valueOf(df.format(mDataset.get(position).getSchemeCost())));
                        holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));


                    }
                    if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("price")) {
                        holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                        holder.dealerDiscountTextView.setText(mDataset.get(position).getDiscount());
                        holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));


                    }




                    // Accessories rows need non-empty discount view text plus non-empty discount,
                    // price and amount strings, which are then parsed directly, so non-numeric
                    // text throws NumberFormatException. The dealer discount is price minus
                    // (amount minus discount), floored at zero: price 1500, amount 1400 and
                    // discount 100 give a net of 1300 and show "200", while a price at or below
                    // the net shows "0".
                    if ((HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup()) && mDataset.get(position).getPriceGroup().equalsIgnoreCase("accessories"))
                            && HelperFunction.checkStringEmpty(holder.discountTextView.getText().toString()) && HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount()) && HelperFunction.checkStringEmpty(mDataset.get(position).getPrice()) && HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())) {

                        double netAmount = Double.parseDouble(mDataset.get(position).getAmount())-Double.parseDouble(mDataset.get(position).getDiscount());
                        if(Double.parseDouble(mDataset.get(position).getPrice()) > netAmount) {
                            double totalDealerDiscount = Double.parseDouble(mDataset.get(position).getPrice())-netAmount;
                            holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                            holder.dealerDiscountTextView.setText(String.valueOf(df.format(totalDealerDiscount)));
                            holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));

                        } else {
                            holder.dealerDiscountTextView.setVisibility(View.VISIBLE);
                            holder.dealerDiscountTextView.setText("0");
                            holder.dealerDiscountTextView.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                        }
                    }
                }
            }

            // A scheme MRP above zero is shown rounded in parentheses, so 999.6 becomes "(1000)";
            // zero or a negative value shows "N/a".
            if (mDataset.get(position).getSchemeMrp() > 0.00) {
                holder.schemeMrpTextView.setText("("+df.format(mDataset.get(position).getSchemeMrp())+")");
            } else {
                holder.schemeMrpTextView.setText("N/a");
            }


        } else {
            // Without an amount only these four texts are blanked; the title and the visibilities
            // set at the top of the method still apply.
            holder.priceTextView.setText("");
            holder.discountTextView.setText("");
            holder.payableTextView.setText("");
            holder.schemeMrpTextView.setText("");
        }
    }

    /**
     * Returns true when Double.parseDouble accepts the text, which includes forms such as " 12 ",
     * "1e3" and "NaN"; an empty string returns false.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Looks up each child view once per inflated row so binds avoid repeated findViewById calls;
     * the price and discount views carry the holder as their tag, so code holding only one of
     * those views can reach its row's holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView, priceTextView, discountTextView, payableTextView, dealerDiscountTextView, schemeMrpTextView, upfrontTextView;
        public ImageButton removeRowImageView;
        public LinearLayout summaryLayout;
        public View priceDiscBreak;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            discountTextView = itemView.findViewById(R.id.discountTextView);
            discountTextView.setTag(this);
            priceTextView.setTag(this);
            removeRowImageView = itemView.findViewById(R.id.removeRowImageView);
            payableTextView = itemView.findViewById(R.id.payableTextView);
            priceDiscBreak = itemView.findViewById(R.id.price_disc_break);
            summaryLayout = itemView.findViewById(R.id.summaryLayout);
            dealerDiscountTextView = itemView.findViewById(R.id.dealerDiscountTextView);
            upfrontTextView = itemView.findViewById(R.id.upfrontTextView);
            schemeMrpTextView = itemView.findViewById(R.id.schemeMrpTextView);

        }
    }

    /**
     * Stores a TextView supplied by the screen that owns the list; the adapter keeps only the
     * reference.
     */
    public void setTotalDealerDiscountTextView(TextView viewById) {
        totalDealerDiscountTextView = viewById;

    }
}
