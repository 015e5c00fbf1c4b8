/*
 * Shows a list of search filters in a RecyclerView, each row with a title, an optional count and
 * an applied-filter icon, and lets one row be marked selected. Tapping a row calls setSelected,
 * which clears the row whose index is stored under "position" in the "filterSelected" preferences,
 * saves the new index, marks the tapped row and redraws the whole list. The saved index outlives
 * the adapter, while the selected flags live on the model objects that getFilterList hands back.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.SearchFilterModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterListAdapter extends RecyclerView.Adapter<SearchFilterListAdapter.ViewHolder> {

    private ArrayList<SearchFilterModel> mDataset;
    private Context mContext;
    /**
     * Holds the index of the last selected row under the key "position".
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;

    public SearchFilterListAdapter(ArrayList<SearchFilterModel> mDataset, Context mContext) {
        this.mDataset = mDataset;
        this.mContext = mContext;
        this.mPref = this.mContext.getSharedPreferences("filterSelected", Context.MODE_PRIVATE);
        this.mEditor = mPref.edit();
    }

    public SearchFilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchFilterListAdapter.ViewHolder holder, final int position) {

        holder.search_list_row.setTag(mDataset.get(position));
        holder.search_list_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) v;
                SearchFilterModel model = ((SearchFilterModel) layout.getTag());
                // Takes the position at click time rather than the bound one, since rows can shift
                // after binding; NO_POSITION means the row is being removed or a layout is
                // pending, so the tap is ignored.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    setSelected(current);
                }
            }
        });

        // Both branches set a colour because a recycled holder keeps the background of the row it
        // showed before.
        if (mDataset.get(position).isSelected()) {
            holder.search_list_row.setBackgroundColor(Color.parseColor("#d5d5d5"));
        } else {
            holder.search_list_row.setBackgroundColor(Color.TRANSPARENT);
        }

        if (HelperFunction.checkStringEmpty(mDataset.get(position).getTitle())) {
            holder.filterByItem.setText(mDataset.get(position).getTitle());
        } else {
            holder.filterByItem.setText("N/a");
        }

        // Count text and icon appear together only for a positive count, so a count of 3 shows "3"
        // with the icon while 0 hides both.
        if (mDataset.get(position).getCount() > 0) {
            holder.countItem.setVisibility(View.VISIBLE);
            holder.countItem.setText(String.valueOf(mDataset.get(position).getCount()));
            holder.filterAppliedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.filterAppliedImageView.setVisibility(View.GONE);
            holder.countItem.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView countItem;
        public TextView filterByItem;
        public ImageView filterAppliedImageView;
        public LinearLayout search_list_row;

        public ViewHolder(View itemView) {
            super(itemView);
            filterByItem = itemView.findViewById(R.id.filterByItem);
            countItem = itemView.findViewById(R.id.countItem);
            search_list_row = itemView.findViewById(R.id.search_list_row);
            filterAppliedImageView = itemView.findViewById(R.id.filterAppliedImageView);
        }
    }

    public List<SearchFilterModel> getFilterList() {
        return mDataset;
    }

    /**
     * The position must lie between 0 and the list size, and only that slot is announced to the
     * RecyclerView.
     */
    public void add(int position, SearchFilterModel item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The stored index defaults to 0 when nothing is saved, and a stored index outside the current
     * list is not cleared. For example, with index 2 stored and row 4 tapped, row 2 is unmarked, 4
     * is saved and row 4 is marked. With one row or none, nothing is saved or cleared and only the
     * row is marked. Any exception is printed and swallowed, and steps already done stay done.
     */
    public void setSelected(int position){
        try{
            if(mDataset.size()>1) {
                int previous = mPref.getInt("position", 0);
                if (previous >= 0 && previous < mDataset.size()) {
                    mDataset.get(previous).setSelected(false);
                }
                mEditor.putInt("position", position);
                // commit writes synchronously, so the new index is on disk before the list is
                // redrawn.
                mEditor.commit();
            }
            mDataset.get(position).setSelected(true);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
