/*
 * Lists offer lines for the delivery form, one row per OfferDetailModel, reusing the
 * booking_form_list_data row layout to show the product name, amount and discount. Missing names
 * and amounts show N/a. The list and the Context are kept by reference, and the Context is used
 * only to resolve amount colors.
 */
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

public class DeliveryFormAdapter extends RecyclerView.Adapter<DeliveryFormAdapter.ViewHolder> {

    private ArrayList<OfferDetailModel> mDataset;
    private Context mContext;

    /**
     * Holds the three text views of one row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView productTextView, amountTextView, discountTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            productTextView = (TextView) itemView.findViewById(R.id.productTextView);
            amountTextView = (TextView) itemView.findViewById(R.id.amountTextView);
            discountTextView = (TextView) itemView.findViewById(R.id.discountTextView);
        }
    }

    public DeliveryFormAdapter(ArrayList<OfferDetailModel> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    @Override
    public DeliveryFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_form_list_data, parent, false);
        return new DeliveryFormAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows whose list entry is null are left as they are.
        if (mDataset != null && mDataset.get(position) != null) {

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getName())) {
                holder.productTextView.setText(mDataset.get(position).getName());
            } else {
                holder.productTextView.setText("N/a");
            }

            if (HelperFunction.checkStringEmpty(mDataset.get(position).getAmount())) {
                holder.amountTextView.setText(mDataset.get(position).getAmount());
            } else {
                holder.amountTextView.setText("N/a");
            }

            // The discount must parse as an int, because Integer.parseInt throws
            // NumberFormatException otherwise. A value above zero is shown, for example "150",
            // while zero or a negative value hides the view.
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getDiscount())) {
                if (Integer.parseInt(mDataset.get(position).getDiscount()) > 0) {
                    holder.discountTextView.setText(mDataset.get(position).getDiscount());
                    holder.discountTextView.setVisibility(View.VISIBLE);
                } else {

                    holder.discountTextView.setVisibility(View.GONE);
                }
            } else {
                holder.discountTextView.setText("N/a");
            }

            // Scheme rows are shown as a green deduction
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getPriceGroup())) {
                // This runs after the amount text is set, so it prefixes the text already shown:
                // an amount of "500" becomes -500. The discount text is then cleared. The price
                // group is matched case-insensitively, and any other group is colored
                // bg_registration1.
                if (mDataset.get(position).getPriceGroup().equalsIgnoreCase("scheme")) {
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.green));
                    holder.amountTextView.setText("-" + holder.amountTextView.getText().toString().trim());
                    holder.discountTextView.setText("");
                } else {
                    holder.amountTextView.setTextColor(mContext.getResources().getColor(R.color.bg_registration1));
                }

            }
        }
    }

    /**
     * Every entry counts as a row, including null entries, which bind as rows left unchanged.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
