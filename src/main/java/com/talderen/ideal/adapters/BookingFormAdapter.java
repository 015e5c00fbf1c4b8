package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.OfferDetailModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

/**
 * Shows offer lines with name, amount and discount. Rows whose price group is "scheme" show their
 * amount as a green deduction.
 */
public class BookingFormAdapter extends RecyclerView.Adapter<BookingFormAdapter.ViewHolder> {
    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BookingFormAdapter(ArrayList<OfferDetailModel> myDataset, Context pContext) {
        mDataset = myDataset;
        mContext=pContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BookingFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_form_list_data, parent, false);


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset != null && mDataset.get(position) != null) {
            // A null list or null row binds nothing, and the holder keeps whatever it last showed.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getName()))
                holder.productTextView.setText(mDataset.get(position).getName());
            else
                holder.productTextView.setText("N/a");
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getAmount()))
                holder.amountTextView.setText(mDataset.get(position).getAmount());
            else
                holder.amountTextView.setText("N/a");
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())) {
                // The discount must parse as an int, or parseInt throws NumberFormatException.
                // Zero or negative discounts are hidden, not shown as "0".
                if (Integer.parseInt(mDataset.get(position).getDiscount()) > 0) {
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());
                    holder.discountTextView.setVisibility(View.VISIBLE);
                } else
                    holder.discountTextView.setVisibility(View.GONE);
            }else {
                // Only the text changes here, so visibility stays as a recycled holder left it.
                holder.discountTextView.setText("N/a");
            }

            // This must run after the amount text is set, because the minus sign is added to the
            // text already shown. For example, "500" becomes "-500", and an "N/a" amount becomes
            // "-N/a".
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
                if (mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.amountTextView.setText("-"+holder.amountTextView.getText().toString().trim());
                    holder.discountTextView.setText("");
                }else{
                    // Non-scheme rows reset the colour so a recycled holder does not keep the
                    // green. Rows with no price group leave the colour unchanged.
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView productTextView;
        private TextView amountTextView;
        private TextView discountTextView;

        public ViewHolder(View v) {
            super(v);
            productTextView = (TextView) v.findViewById(R.id.productTextView);
            amountTextView = (TextView)v.findViewById(R.id.amountTextView);
            discountTextView = (TextView)v.findViewById(R.id.discountTextView);

        }
    }
}
