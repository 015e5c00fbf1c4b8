/*
 * Shows a booking form as rows of label and value, with both texts capitalized by HelperFunction
 * and "N/a" shown when a text is empty. onBindViewHolder compares each row's label, ignoring case,
 * against six string resources. A matching row gets an info icon and a tap handler. The three
 * receipt amount labels open ReceiptDetailActivity with a fixed source string, and the pending and
 * credit labels open ReceiptReasonActivity with the row's own label as source. Each handler reads
 * leadID when it is tapped, so setLeadID can be called before or after binding. The list is shared
 * with the caller and changed in place by addItem and removeAt.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.ReceiptDetailActivity;
import com.talderen.ideal.ReceiptReasonActivity;
import com.talderen.ideal.model.BookingFormDataModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

/**
 * RecyclerView adapter whose rows come from BookingFormDataModel items, one label and one value
 * per row.
 */
public class BookingFormDataListAdapter extends RecyclerView.Adapter<BookingFormDataListAdapter.ViewHolder> {
    private ArrayList<BookingFormDataModel> mDataset;
    private Context mContext;
    /**
     * Sent as the "lead_id" extra by every tap handler. It is read at tap time, so if setLeadID
     * was never called, String.valueOf turns the null into the text "null".
     */
    private String leadID;

    // Provide a suitable constructor (depends on the kind of dataset)
    public BookingFormDataListAdapter(ArrayList<BookingFormDataModel> myDataset, Context pContext) {
        // Keeps the caller's list itself, not a copy, so addItem and removeAt change the caller's
        // list too.
        mDataset = myDataset;
        mContext=pContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BookingFormDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_form_list_item, parent, false);


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(mDataset != null && mDataset.get(position) != null) {

            // checkStringEmpty returning true is treated as "has text"; only then is the label
            // capitalized and shown.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLabel()))
                holder.labelTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getLabel()));
            else
                holder.labelTextView.setText("N/a");

            // The value is checked first. The label then decides whether the row becomes tappable,
            // by a case-insensitive match against localized string resources.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getValue())) {
                if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.receipt_amount_pre_delivery))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    // Puts the info icon at the right edge of the value, marking the row as
                    // tappable.
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            // leadID is read from the field when the tap happens, not copied at
                            // bind time.
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mContext.getString(R.string.pre_delivery));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.receipt_amount_booking))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            // The booking branch matches the pre-delivery branch except for the
                            // source string.
                            intent.putExtra("source", mContext.getString(R.string.booking));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.receipt_amount_delivery))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mContext.getString(R.string.delivery));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.finance_amount_pending))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            // The reason screen gets the label itself as its source. It is looked
                            // up again through the captured position when tapped.
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.old_car_payment_pending_from_agent))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (mDataset.get(position).getLabel().equalsIgnoreCase(mContext.getString(R.string.credit_given_to_customer))) {
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_white, 0);
                    holder.valueTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ReceiptReasonActivity.class);
                            intent.putExtra("lead_id", String.valueOf(leadID));
                            intent.putExtra("source", mDataset.get(position).getLabel());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Holders are recycled, so a holder that last showed a tappable row would keep
                    // its icon and handler unless both are cleared here.
                    holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.valueTextView.setOnClickListener(null);
                    holder.valueTextView.setText(HelperFunction.captializeAllFirstChar(mDataset.get(position).getValue()));
                }
            } else {
                // An empty value also clears the icon and handler, for the same recycling reason,
                // before showing "N/a".
                holder.valueTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.valueTextView.setOnClickListener(null);
                holder.valueTextView.setText("N/a");
            }
        }
    }

    /**
     * Can be called after binding, because handlers read the field only when tapped.
     */
    public void setLeadID(String  leadID){
        this.leadID = leadID;
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Row count is the current size of the shared list.
        return mDataset.size();
    }

    /**
     * Returns the live list, so edits to it change what the adapter shows.
     */
    public ArrayList<BookingFormDataModel> getmDataset() {
        return mDataset;
    }

    /**
     * Swaps in a new list without calling notifyDataSetChanged, so the caller must notify before
     * the screen updates.
     */
    public void setmDataset(ArrayList<BookingFormDataModel> mDataset) {
        this.mDataset = mDataset;
    }

    public void addItem(BookingFormDataModel pBookingFormDataModel) {
            // A full refresh rebinds every row, not just the new one at the end.
            mDataset.add(pBookingFormDataModel);
            notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // ArrayList.remove(int) shifts later items down. For example, removing index 2 of 5 moves
        // items 3 and 4 to 2 and 3. The full refresh rebinds them so their tap handlers capture
        // the new positions. An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Looks up the two TextViews once per inflated row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView labelTextView;
        private TextView valueTextView;

        public ViewHolder(View v) {
            super(v);
            labelTextView = (TextView) v.findViewById(R.id.labelTextView);
            valueTextView = (TextView)v.findViewById(R.id.valueTextView);
        }
    }
}
