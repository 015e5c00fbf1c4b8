/*
 * Shows a list of users, each as a row with a capitalised name and a switch, and keeps each user's
 * selected flag in step with its switch. The caller passes in the list, and taps write straight
 * into those User objects, so any holder of the same list reads the choices back from it without a
 * callback. Rows are inflated from sc_name_filter_item_layout and bound one position at a time.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.User;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class SCNameFilterListAdapter extends RecyclerView.Adapter<SCNameFilterListAdapter.ViewHolder> {

    /**
     * This is the caller's list and is not copied, so selection changes made here land in the
     * caller's User objects.
     */
    private ArrayList<User> mDataset;
    private Context mContext;

    /**
     * Holds the switch and name label looked up once per inflated row, so bind does not repeat the
     * view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat scSwitchCompat;
        public TextView scNameTextView;


        public ViewHolder(View v) {
            super(v);
            scSwitchCompat = (SwitchCompat) v.findViewById(R.id.scSwitchCompat);
            scNameTextView = (TextView) v.findViewById(R.id.scNameTextView);

        }
    }

    public SCNameFilterListAdapter(ArrayList<User> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
    }

    @Override
    public SCNameFilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_name_filter_item_layout, parent, false);
        return new SCNameFilterListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SCNameFilterListAdapter.ViewHolder holder, final int position) {

        if (mDataset != null && mDataset.get(position) != null) {
            // Builds the name from a capitalised first name and last name. For example, first
            // "abc" and last "xyz" give "Abc Xyz". With only a first name the result keeps a
            // trailing space, "Abc ". With neither, the label is set to an empty string.
            String name = "";
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getFirstName())) {
                name = StringUtils.capitalize(mDataset.get(position).getFirstName()) +
                        " ";
            }
            if (HelperFunction.checkStringEmpty(mDataset.get(position).getLastName())) {
                name = name + StringUtils.capitalize(mDataset.get(position).getLastName());
            }

            if (HelperFunction.checkStringEmpty(name))
                holder.scNameTextView.setText(name);
            else
                holder.scNameTextView.setText("");

        }

        // The switch starts from the model's flag, so a recycled row shows this user's state and
        // not the previous user's. The tag carries the bound User with the view.
        holder.scSwitchCompat.setChecked(mDataset.get(position).isSelected());
        holder.scSwitchCompat.setTag(mDataset.get(position));
        holder.scSwitchCompat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                User userModel = mDataset.get(position);

                // Flips the stored flag on each click. The switch toggles itself when clicked, so
                // the two stay matched as long as they matched at bind time.
                if (mDataset.get(position).isSelected()) {

                    mDataset.get(position).setSelected(false);
                    userModel.setSelected(false);
                } else {
                    mDataset.get(position).setSelected(true);
                    userModel.setSelected(true);
                }

            }
        });
    }


    /**
     * The row count follows the backing list, so changes made to the caller's list show after the
     * next notify.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


}
