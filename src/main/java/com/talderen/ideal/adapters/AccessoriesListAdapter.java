package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.AccessoriesModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each AccessoriesModel as a name, a price and a switch. The switch writes its state back
 * into the same list objects, so getAccessoriesList reflects what the user picked.
 */
public class AccessoriesListAdapter extends RecyclerView.Adapter<AccessoriesListAdapter.ViewHolder> {
    private ArrayList<AccessoriesModel> mDataset;
    private Context mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public AccessoriesListAdapter(ArrayList<AccessoriesModel> myDataset, Context pContext) {
        mDataset = myDataset;
        mContext=pContext;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AccessoriesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.accessories_list_item, parent, false);


        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(HelperFunction.checkStringEmpty(mDataset.get(position).getName()))
            holder.accessoryNameTextView.setText(mDataset.get(position).getName());
        else
            holder.accessoryNameTextView.setText("N/a");

        // The price is cast to int before display, so 1299.75 shows as "1299".
        if(HelperFunction.checkStringEmpty(String.valueOf( mDataset.get(position).getPriceMrp())))
            holder.priceTextView.setText(String.valueOf((int) mDataset.get(position).getPriceMrp()));
        else
            holder.priceTextView.setText("N/a");

        holder.accessoriesCheckBox.setChecked(mDataset.get(position).isSelected());
        // The tag carries the model itself, so the click handler can update it straight from the
        // view.
        holder.accessoriesCheckBox.setTag(mDataset.get(position));

        // An accessory whose id, as a string, appears in getSelectedAcc gets a disabled switch.
        // With no such list, every switch stays enabled.
        if(mDataset.get(position).getSelectedAcc() != null) {

            if(mDataset.get(position).getSelectedAcc().contains(String.valueOf(mDataset.get(position).getId()))){
                holder.accessoriesCheckBox.setEnabled(false);
            }else{
                holder.accessoriesCheckBox.setEnabled(true);
            }

        }else{
            holder.accessoriesCheckBox.setEnabled(true);
        }

        // Rows already selected get a listener that forces the switch back on, so they cannot be
        // turned off here. Other rows copy the new state into their model.
        if (mDataset.get(position).isSelected()) {
            holder.accessoriesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    holder.accessoriesCheckBox.setChecked(true);

                }
            });
        } else {
            holder.accessoriesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    mDataset.get(position).setSelected(b);

                }
            });


            holder.accessoriesCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwitchCompat cb = (SwitchCompat) view;
                    ((AccessoriesModel) cb.getTag()).setSelected(cb.isChecked());

                    mDataset.get(position).setSelected(cb.isChecked());
                    if (holder.accessoriesCheckBox.isChecked())
                        holder.accessoriesCheckBox.setChecked(false);
                    else
                        holder.accessoriesCheckBox.setChecked(true);
                }
            });
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so the selection flags set here can be
     * read by the caller.
     */
    public List<AccessoriesModel> getAccessoriesList() {
        return mDataset;
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView accessoryNameTextView;
        public TextView priceTextView;
        private SwitchCompat accessoriesCheckBox;

        public ViewHolder(View v) {
            super(v);
            accessoryNameTextView = (TextView) v.findViewById(R.id.accessoryNameTextView);
            priceTextView = (TextView)v.findViewById(R.id.priceTextView);
            accessoriesCheckBox = (SwitchCompat) v.findViewById(R.id.accessoriesCheckBox);
        }
    }

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * row. The listeners and enabled state bound for a row therefore stay with that row.
     */
    @Override
    public int getItemViewType(int position) {
        return  position;
    }
}
