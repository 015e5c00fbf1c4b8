/*
 * Shows the name of each OutletDetails in a single text view using the row_nav_drawer_account
 * layout. The adapter works directly on the list it was given. Each mutator changes that list and
 * then calls notifyDataSetChanged, which rebinds every visible row rather than animating a single
 * change.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.OutletDetails;

import java.util.List;

public class OutletListAdapters extends RecyclerView.Adapter<OutletListAdapters.MyViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, so clear, add, addAll and remove also change the caller's
     * list; getItemCount dereferences it, so it must be non-null.
     */
    private List<OutletDetails> locationModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        View parentView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            textView = (TextView) view.findViewById(R.id.locationTextView);
        }
    }


    public OutletListAdapters(Context mContext, List<OutletDetails> listOfItem) {
        this.mContext = mContext;
        this.locationModelList = listOfItem;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.row_nav_drawer_account, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        if (locationModelList != null) {
            holder.textView.setText(locationModelList.get(position).getName());
        }
    }

    public void clear() {
        locationModelList.clear();
        notifyDataSetChanged();

    }

    /**
     * Returns the live backing list, not a copy, so edits made through it skip the notify calls.
     */
    public List<OutletDetails> selectedList() {
        return locationModelList;
    }

    @Override
    public int getItemCount() {
        return locationModelList.size();
    }

    public OutletDetails getItem(int position) {
        return locationModelList.get(position);
    }

    public void add(OutletDetails region) {
        locationModelList.add(region);
        notifyDataSetChanged();
    }

    public void addAll(List<OutletDetails> locationModelList) {
        this.locationModelList.addAll(locationModelList);
        notifyDataSetChanged();
    }

    /**
     * List.remove(int) removes by index, and a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        this.locationModelList.remove(position);
        notifyDataSetChanged();

    }
}
