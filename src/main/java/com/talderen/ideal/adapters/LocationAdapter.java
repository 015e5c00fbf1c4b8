/*
 * Displays a list of strings, one per row, in the locationTextView of the row_location layout. The
 * adapter keeps the caller's list reference, so clear empties that same list and selectedList
 * returns it.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> locationModelList;


    public LocationAdapter(Context mContext, List<String> locationModelList) {
        this.mContext = mContext;
        this.locationModelList = locationModelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_location, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Guards only against a null list here; getItemCount reads the list size directly.
        if (locationModelList != null) {
            holder.textView.setText(locationModelList.get(position));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View parentView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            parentView = view;
            textView = (TextView) view.findViewById(R.id.locationTextView);
        }
    }

    public void clear() {
        // Empties the shared list, then triggers a full refresh because no item-level range is
        // reported.
        locationModelList.clear();
        notifyDataSetChanged();
    }

    public List<String> selectedList() {
        return locationModelList;
    }

    @Override
    public int getItemCount() {
        return locationModelList.size();

    }

    public String getItem(int position) {
        return locationModelList.get(position);
    }

}
