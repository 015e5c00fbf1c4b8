/*
 * Binds a list of receipt records to RecyclerView rows, one receipt_list_item layout per record.
 * onCreateViewHolder inflates a row and its ViewHolder caches the row's views. onBindViewHolder
 * then fills name, date, amount, payment mode, permitted-by and type from the record at that
 * position, and shows or hides parts of the row. The editable string given at construction decides
 * whether each row's edit switch is visible. Tapping that switch packs the record's fields and the
 * source string into an Intent for ReceiptEditActivity.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.ReceiptEditActivity;
import com.talderen.ideal.model.ReceiptDetailModel;
import com.talderen.ideal.utils.HelperFunction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter class for listing receipt based on payment details.
 * */
public class ReceiptListAdapter extends RecyclerView.Adapter<ReceiptListAdapter.ViewHolder> {
    /**
     * Backing list, read by position. getItemCount calls size() on it directly, so it must be
     * non-null while the adapter is attached.
     */
    private ArrayList<ReceiptDetailModel> mDataset;
    /**
     * Used to build and start the edit Intent from the switch's click handler.
     */
    private Context mContext;
    /**
     * Integer flag held as text: "1" shows the edit switch, any other integer hides it, and a
     * value that fails checkStringEmpty also hides it.
     */
    private String editable;
    /**
     * Passed through unchanged as the "source" extra of the edit Intent.
     */
    private String source;

    /**
     * Stores the list reference and both strings as given; the list is not copied, so changes to
     * the caller's list are what binding reads.
     */
    public ReceiptListAdapter(ArrayList<ReceiptDetailModel> myDataset, Context context,
            String editable, String source) {
        mDataset = myDataset;
        mContext = context;
        this.editable = editable;
        this.source = source;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView receiptNameNoTextView;
        private TextView receiptNameNoValueTextView;
        private TextView receiptDateTextView;
        private TextView receiptDateValueTextView;
        private TextView receiptAmountTextView;
        private TextView receiptAmountValueTextView;
        private TextView receiptPaymentModeTextView;
        private TextView receiptPaymentModeValueTextView;
        private TextView chequePermittedByTextView;
        private TextView chequePermittedByValueTextView;
        private TextView receiptTypeTextView;
        private TextView receiptTypeValueTextView;
        /**
         * Works as an edit button rather than a toggle, because its click handler sets it back to
         * unchecked.
         */
        private SwitchCompat editSwitchCompat;
        /**
         * Wraps the permitted-by label and value so that hiding it removes both together.
         */
        private LinearLayout chequePermittedLayout;

        public ViewHolder(View v) {
            super(v);
            receiptNameNoTextView = (TextView)v.findViewById(R.id.receiptNameNoTextView);
            receiptNameNoValueTextView = (TextView)v.findViewById(R.id.receiptNameNoValueTextView);
            receiptDateTextView = (TextView)v.findViewById(R.id.receiptDateTextView);
            receiptDateValueTextView = (TextView)v.findViewById(R.id.receiptDateValueTextView);
            receiptAmountTextView = (TextView)v.findViewById(R.id.receiptAmountTextView);
            receiptAmountValueTextView = (TextView)v.findViewById(R.id.receiptAmountValueTextView);
            receiptPaymentModeTextView = (TextView)v.findViewById(R.id.receiptPaymentModeTextView);
            receiptPaymentModeValueTextView =
                    (TextView)v.findViewById(R.id.receiptPaymentModeValueTextView);
            chequePermittedByTextView = (TextView)v.findViewById(R.id.chequePermittedByTextView);
            chequePermittedByValueTextView =
                    (TextView)v.findViewById(R.id.chequePermittedByValueTextView);
            receiptTypeTextView = (TextView)v.findViewById(R.id.receiptTypeTextView);
            receiptTypeValueTextView = (TextView)v.findViewById(R.id.receiptTypeValueTextView);
            editSwitchCompat = (SwitchCompat)v.findViewById(R.id.editSwitchCompat);
            chequePermittedLayout = (LinearLayout)v.findViewById(R.id.chequePermittedLayout);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ReceiptListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_list_item, parent, false);
        return new ReceiptListAdapter.ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ReceiptListAdapter.ViewHolder holder, final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        if(mDataset != null && mDataset.get(position) != null) {
            // When checkStringEmpty returns true, the name goes through
            // HelperFunction.captializeAllFirstChar. Otherwise the text is cleared, so a recycled
            // row does not keep the previous receipt's name.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getReceiptNameNo())) {
                holder.receiptNameNoValueTextView.setText(
                        HelperFunction.captializeAllFirstChar(
                                mDataset.get(position).getReceiptNameNo()));
            } else {
                holder.receiptNameNoValueTextView.setText("");
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getDate())) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // The parse is lenient and reads only from the start of the string, so text
                    // after a year-month-day prefix, such as a time, is ignored.
                    date = formatter.parse(mDataset.get(position).getDate());
                } catch (ParseException e) {
                    // An unparseable date leaves date null, so the block below is skipped and the
                    // date view keeps whatever text it already had.
                    e.printStackTrace();
                }
                if(date != null) {
                    // Output is day, abbreviated month name and four-digit year; the month name
                    // follows the device's default locale.
                    SimpleDateFormat ourFormatter = new SimpleDateFormat("dd-MMM-yyyy");
                    String ourDate = ourFormatter.format(date);
                    holder.receiptDateValueTextView.setText(ourDate);
                }
            }

            // Zero and positive amounts are shown. A negative amount or NaN fails this test and
            // clears the field.
            if(mDataset.get(position).getAmount() >= 0.0) {
                // Pattern "#" prints no fraction digits and no grouping, rounding half-even, so
                // 99.6 shows as 100 and 12.5 shows as 12.
                DecimalFormat df = new DecimalFormat("#");
                holder.receiptAmountValueTextView.setText(
                        String.valueOf(df.format(mDataset.get(position).getAmount())));
            } else {
                holder.receiptAmountValueTextView.setText("");
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPaymentMode())) {
                holder.receiptPaymentModeValueTextView.setText(mDataset.get(position).getPaymentMode());
            } else {
                holder.receiptPaymentModeValueTextView.setText("");
            }

            // Unlike the other fields, an empty permitted-by hides its whole layout instead of
            // clearing the text.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getPermittedBy())) {
                holder.chequePermittedByValueTextView.setText(
                        mDataset.get(position).getPermittedBy());
                holder.chequePermittedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.chequePermittedLayout.setVisibility(View.GONE);
            }

            if(HelperFunction.checkStringEmpty(mDataset.get(position).getType())) {
                holder.receiptTypeValueTextView.setText(mDataset.get(position).getType());
            } else {
                holder.receiptTypeValueTextView.setText("");
            }

            //change edit switch visibility based on the editable flag

            if(HelperFunction.checkStringEmpty(editable)) {
                // parseInt throws NumberFormatException if editable holds text that is not a
                // decimal integer.
                if(Integer.parseInt(editable) == 1) {
                    holder.editSwitchCompat.setVisibility(View.VISIBLE);
                } else {
                    holder.editSwitchCompat.setVisibility(View.GONE);
                }
            }
            else {
                holder.editSwitchCompat.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind, replacing the previous one, and it reads
            // the record at the position captured at that bind.
            holder.editSwitchCompat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same "#" rounding as the displayed amount, so the edit screen
                    // receives the whole-number text shown in the row.
                    DecimalFormat df = new DecimalFormat("#");

                    Intent activityChangeIntent = new Intent(mContext, ReceiptEditActivity.class);
                    // Every extra is a String; the numeric id is converted with String.valueOf so
                    // the receiving screen can read all values the same way.
                    activityChangeIntent.putExtra("receiptId",
                            String.valueOf(mDataset.get(position).getId()));
                    activityChangeIntent.putExtra("receiptName",
                            mDataset.get(position).getReceiptNameNo());
                    activityChangeIntent.putExtra("date",
                            mDataset.get(position).getDate());
                    activityChangeIntent.putExtra("amount",
                            String.valueOf(df.format(mDataset.get(position).getAmount())));
                    activityChangeIntent.putExtra("paymentMode",
                            mDataset.get(position).getPaymentMode());
                    activityChangeIntent.putExtra("permittedBy",
                            mDataset.get(position).getPermittedBy());
                    activityChangeIntent.putExtra("type",
                            mDataset.get(position).getType());
                    activityChangeIntent.putExtra("source",
                            source);

                    // The switch is reset before the new screen starts, so it is unchecked when
                    // the user comes back to this list.
                    holder.editSwitchCompat.setChecked(false);

                    mContext.startActivity(activityChangeIntent);
                }
            });
        }

    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public ArrayList<ReceiptDetailModel> getmDataset() {
        return mDataset;
    }

    /**
     * Only replaces the reference. No notify method is called here, so the RecyclerView does not
     * redraw from this call alone.
     */
    public void setmDataset(ArrayList<ReceiptDetailModel> mDataset) {
        this.mDataset = mDataset;
    }

}
