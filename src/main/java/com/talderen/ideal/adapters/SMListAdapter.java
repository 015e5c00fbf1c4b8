/*
 * Lists users by name and highlights one chosen row with a grey background. Selection lives in
 * each User's selected flag. setSelected clears every flag, sets one, saves the index to the
 * "user" preferences when there is more than one row, and redraws the whole list so bind picks up
 * the new background. add and remove edit the same list and report the single change to the
 * RecyclerView.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.User;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SMListAdapter extends RecyclerView.Adapter<SMListAdapter.ViewHolder> {

    private ArrayList<User> mDataset;
    private Context mContext;
    /**
     * This is the private preferences file "user". The editor is made once in the constructor and
     * reused by every setSelected call.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView smNameTextView;
        public LinearLayout list_row;

        public ViewHolder(View v) {
            super(v);
            smNameTextView = (TextView) v.findViewById(R.id.smNameTextView);
            list_row = (LinearLayout) v.findViewById(R.id.list_row);
        }
    }

    /**
     * Opens the preferences file at construction, so the context must already be usable here.
     */
    public SMListAdapter(ArrayList<User> myDataset, Context mContext) {
        mDataset = myDataset;
        this.mContext = mContext;
        mPref = this.mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label starts from getName, or "N/a" when that fails the check. A first-plus-last
        // name built below then replaces it when the built name passes the check, so the full name
        // wins whenever one exists. For example, first "abc" and last "xyz" show "Abc Xyz".
        if ((HelperFunction.checkStringEmpty(mDataset.get(position).getName()))) {
            holder.smNameTextView.setText(mDataset.get(position).getName());
        } else {
            holder.smNameTextView.setText("N/a");
        }
        String name = "";
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getFirstName())) {
            name = StringUtils.capitalize(mDataset.get(position).getFirstName()) + " ";
        }
        if (HelperFunction.checkStringEmpty(mDataset.get(position).getLastName())) {
            name = name + StringUtils.capitalize(mDataset.get(position).getLastName());
        }
        if (HelperFunction.checkStringEmpty(name))
            holder.smNameTextView.setText(name);
        // The background is set in both branches, so a recycled row never keeps the grey of a
        // previously selected user. The value 0 is fully transparent.
        if (mDataset.get(position).isSelected()) {
            holder.list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
        } else {
            holder.list_row.setBackgroundColor(0);
        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns the live list, including the selected flags set by setSelected, not a copy.
     */
    public List<User> getSMList() {
        return mDataset;
    }


    /**
     * Inserts into the shared list and announces only that slot, so later rows shift down by one
     * with an animation.
     */
    public void add(int position, User item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Marks exactly one row as selected. For example, with three users, setSelected(2) stores 2
     * under "position", clears rows 0 and 1, marks row 2, and the redraw paints row 2 grey. With a
     * single user, nothing is stored but that row is still marked. Any exception thrown inside is
     * printed and then dropped.
     */
    public void setSelected(int position) {
        try {
            if (mDataset.size() > 1) {
                mEditor.putInt("position", position);
                // commit writes synchronously, so the saved index is on disk before the flags
                // change.
                mEditor.commit();
            }
            for (int i = 0; i < mDataset.size(); i++) {
                mDataset.get(i).setSelected(false);
            }
            mDataset.get(position).setSelected(true);
            // The whole list is redrawn because both the old and the new row change their
            // background.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
