/*
 * Shows receipt reason records as RecyclerView rows built from receipt_reason_list_item. Each
 * ViewHolder caches its row's views. onBindViewHolder copies the reason, expected date, pending
 * amount, agent name, agent number and permitted-by from the record at the bound position. The
 * agent name, agent number and permitted-by groups are each shown or hidden as a whole layout,
 * depending on whether their value is present. setmDataset replaces the list without calling any
 * notify method.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.ReceiptReason;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter class for listing receipt reason.
 * */
public class ReceiptReasonAdapter extends RecyclerView.Adapter<ReceiptReasonAdapter.ViewHolder> {
    /**
     * Read by position during binding. getItemCount calls size() on it, so it must be non-null
     * while the adapter is attached.
     */
    private ArrayList<ReceiptReason> mDataset;
    private Context mContext;
    private String editable;
    private String source;

    /**
     * Keeps the given list reference and context as they are; nothing is copied.
     */
    public ReceiptReasonAdapter(ArrayList<ReceiptReason> myDataset, Context context,
            String source) {
        mDataset = myDataset;
        mContext = context;
        this.source = source;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView reasonTextView;
        private TextView reasonValueTextView;
        private TextView expectedDateTextView;
        private TextView expectedDateValueTextView;
        private TextView pendingAmountTextView;
        private TextView pendingAmountValueTextView;

        private TextView agentNameTextView;
        private TextView agentNameValueTextView;
        private TextView permittedByTextView;
        private TextView permittedByValueTextView;
        private TextView agentNumberTextView;
        private TextView agentNumberValueTextView;

        /**
         * Row groups that are set to GONE when their value is missing, which hides the label
         * together with the value.
         */
        private LinearLayout agentNameLayout;
        private LinearLayout agentNumberLayout;
        private LinearLayout permittedByLayout;

        public ViewHolder(View v) {
            super(v);
            reasonTextView = (TextView)v.findViewById(R.id.reasonTextView);
            reasonValueTextView = (TextView)v.findViewById(R.id.reasonValueTextView);
            expectedDateTextView = (TextView)v.findViewById(R.id.receiptDateTextView);
            expectedDateValueTextView = (TextView)v.findViewById(R.id.expectedDateValueTextView);
            pendingAmountTextView = (TextView)v.findViewById(R.id.pendingAmountTextView);
            pendingAmountValueTextView =
                    (TextView)v.findViewById(R.id.pendingAmountValueTextView);

            agentNameTextView = (TextView)v.findViewById(R.id.agentNameTextView);
            agentNameValueTextView = (TextView)v.findViewById(R.id.agentNameValueTextView);
            permittedByTextView =
                    (TextView)v.findViewById(R.id.permittedByTextView);
            permittedByValueTextView =
                    (TextView)v.findViewById(R.id.permittedByValueTextView);
            agentNumberTextView = (TextView)v.findViewById(R.id.agentNumberTextView);
            agentNumberValueTextView =
                    (TextView)v.findViewById(R.id.agentNumberValueTextView);

            agentNameLayout = (LinearLayout)v.findViewById(R.id.agentNameLayout);
            agentNumberLayout = (LinearLayout)v.findViewById(R.id.agentNumberLayout);
            permittedByLayout = (LinearLayout)v.findViewById(R.id.permittedByLayout);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ReceiptReasonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_reason_list_item, parent, false);
        return new ReceiptReasonAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ReceiptReasonAdapter.ViewHolder holder, final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        if(mDataset != null && mDataset.get(position) != null) {
            //check reason
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getReason())) {
                // The reason goes through HelperFunction.captializeAllFirstChar. When
                // checkStringEmpty returns false, this view's text is not changed.
                holder.reasonValueTextView.setText(
                        HelperFunction.captializeAllFirstChar(
                                mDataset.get(position).getReason()));
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getExpectedDate())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // Lenient parse of a leading year-month-day date. Any trailing text is
                    // ignored, and a failure leaves date null.
                    date = formatter.parse(mDataset.get(position).getExpectedDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only a successfully parsed date is written. It is reformatted to day,
                // abbreviated month name and four-digit year in the default locale.
                if(date != null) {
                    SimpleDateFormat ourFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                    String ourDate = ourFormatter.format(date);
                    holder.expectedDateValueTextView.setText(ourDate);
                }
            }

            //check pending amount
            if(mDataset.get(position).getPendingAmount() > 0.0) {
                // The amount is shown only when it is strictly positive. "#" rounds half-even to a
                // whole number with no grouping, so 250.5 becomes 250 and 1999.7 becomes 2000.
                DecimalFormat df = new DecimalFormat("#");
                holder.pendingAmountValueTextView.setText(
                        String.valueOf(df.format(mDataset.get(position).getPendingAmount())));
            }

            //check agent name
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getAgentName())) {
                // Setting the text and showing the layout go together, and the GONE branch hides
                // the label and value instead of clearing them.
                holder.agentNameValueTextView.setText(mDataset.get(position).getAgentName());
                holder.agentNameLayout.setVisibility(View.VISIBLE);
            } else {
                holder.agentNameLayout.setVisibility(View.GONE);
            }

            //check agent number
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getAgentNo())) {
                // The agent number must parse as a decimal int. Zero or below hides the group, and
                // text that is not numeric or is out of int range throws NumberFormatException.
                if(Integer.parseInt(mDataset.get(position).getAgentNo()) > 0) {
                    // The original string is shown, not the parsed int, so a value such as "007"
                    // keeps its leading zeros.
                    holder.agentNumberValueTextView.setText(mDataset.get(position).getAgentNo());
                    holder.agentNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.agentNumberLayout.setVisibility(View.GONE);
                }
            } else {
                holder.agentNumberLayout.setVisibility(View.GONE);
            }

            //check permitted by
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPermittedBy())) {
                // Same show-or-hide rule as the agent name: text and visibility change together.
                holder.permittedByValueTextView.setText(mDataset.get(position).getPermittedBy());
                holder.permittedByLayout.setVisibility(View.VISIBLE);
            } else {
                holder.permittedByLayout.setVisibility(View.GONE);
            }
        }
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Calls size() directly, so it relies on mDataset being non-null.
        return mDataset.size();
    }

    public ArrayList<ReceiptReason> getmDataset() {
        return mDataset;
    }

    /**
     * Only swaps the reference; the caller must trigger a redraw for the new list to appear.
     */
    public void setmDataset(ArrayList<ReceiptReason> mDataset) {
        this.mDataset = mDataset;
    }

}
