/*
 * Shows sales consultants as rows holding a salutation, first name and last name, with one row
 * marked selected at a time. The selected position is kept in a static field. A tap on a row
 * redraws the old and the new positions, and bind sets each row's selected state by comparing its
 * position with that field. getSaleCounsultantModel hands the backing list back to the caller.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.SalesCounsultantModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

public class SalesCounsultantListAdapter extends RecyclerView.Adapter<SalesCounsultantListAdapter.ViewHolder> {

    private ArrayList<SalesCounsultantModel> mDataset;
    private Context mContext;

    // Position of the currently selected row
    private static int selectedItem;

    /**
     * This is an inner class, not a static one, so its click listener can call the adapter's
     * notifyItemChanged. selectedItem is static, so it is shared by every instance of this
     * adapter. It starts at 0, so the first row shows as selected until a tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView saleConsultantTextView;


        public ViewHolder(View v) {
            super(v);
            saleConsultantTextView = (TextView) v.findViewById(R.id.salesConsultantTextView);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updating old as well as new positions
                    notifyItemChanged(selectedItem);
                    // getLayoutPosition gives the row's position as currently laid out. The old
                    // row is redrawn before the field moves so it rebinds as unselected, and the
                    // new row after so it rebinds as selected.
                    selectedItem = getLayoutPosition();
                    notifyItemChanged(selectedItem);

                }
            });

        }
    }

    public SalesCounsultantListAdapter(ArrayList<SalesCounsultantModel> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public SalesCounsultantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_counsultant_list, parent, false);
        return new SalesCounsultantListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SalesCounsultantListAdapter.ViewHolder holder, final int position) {

        if (mDataset != null && mDataset.get(position) != null) {
            // Each part that passes the check adds itself plus a space, with no capitalising. For
            // example, "Mr", "abc" and "xyz" give "Mr abc xyz ", with a trailing space.
            String name = "";
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getSalutation())) {
                name = mDataset.get(position).getSalutation() + " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getFirstName())) {
                name = name + mDataset.get(position).getFirstName() + " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLastName())) {
                name = name + mDataset.get(position).getLastName() + " ";
            }

            if (HelperFunction.checkStringEmpty(name))
                holder.saleConsultantTextView.setText(name);

        }

        // Set on every row at each bind, so only the row whose position equals selectedItem is
        // selected and recycled rows are cleared.
        holder.itemView.setSelected(selectedItem == position);

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SalesCounsultantModel> getSaleCounsultantModel() {
        return mDataset;
    }

}
