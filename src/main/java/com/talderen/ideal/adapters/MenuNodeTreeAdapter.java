/*
 * Shows the name of each NodeElementModel in a row_nav_drawer_account row, writing it into the
 * view with id locationTextView. The adapter keeps the caller's list, and add, remove and clear
 * all change that list directly. Each of them then calls notifyDataSetChanged, so every change
 * redraws all rows.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.NodeElementModel;

import java.util.List;

public class MenuNodeTreeAdapter extends RecyclerView.Adapter<MenuNodeTreeAdapter.MyViewHolder> {

    private Context mContext;
    private List<NodeElementModel> nodeElementModelList;


    public MenuNodeTreeAdapter(Context mContext, List<NodeElementModel> nodeElementModelList) {
        this.mContext = mContext;
        this.nodeElementModelList = nodeElementModelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_nav_drawer_account, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (nodeElementModelList != null) {
            // Only the node's name is shown; no other field of the model is bound.
            holder.textView.setText(nodeElementModelList.get(position).getName());
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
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
        nodeElementModelList.clear();
        notifyDataSetChanged();
    }

    public List<NodeElementModel> selectedList() {
        return nodeElementModelList;
    }

    @Override
    public int getItemCount() {
        return nodeElementModelList.size();

    }

    public NodeElementModel getItem(int position) {
        return nodeElementModelList.get(position);
    }

    public void add(NodeElementModel model) {
        // Appends at the end of the shared list.
        nodeElementModelList.add(model);
        notifyDataSetChanged();
    }
    public void remove(int position) {
        // Uses List.remove(int), which removes by index and throws IndexOutOfBoundsException for a
        // position outside the list.
        nodeElementModelList.remove(position);
        notifyDataSetChanged();
    }
}
