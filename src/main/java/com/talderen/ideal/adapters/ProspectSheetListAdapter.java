/*
 * Shows a grid of images from a list of integer drawable resource ids, one ImageButton per entry.
 * Positive ids are loaded through Picasso, and any other value is set on the button directly. The
 * status icon in each cell is always hidden.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talderen.ideal.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProspectSheetListAdapter extends RecyclerView.Adapter<ProspectSheetListAdapter.ViewHolder> {

    private ArrayList<Integer> mDataset;
    private Context mContext;

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public ProspectSheetListAdapter(ArrayList<Integer> myDataset, Context context){
        this.mDataset = myDataset;
        this.mContext = context;

    }

    @NonNull
    @Override
    public ProspectSheetListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prospect_sheet_grid_item, parent, false);

        return new ProspectSheetListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ProspectSheetListAdapter.ViewHolder holder, int position) {

        // Entries are unboxed here, so a null entry throws NullPointerException; the positive
        // check keeps zero away from Picasso, which rejects a zero resource id.
        if (mDataset.get(position) > 0) {
            Picasso.get().load(mDataset.get(position)).into(holder.imageButton);
        } else {
            holder.imageButton.setImageResource(mDataset.get(position));
        }

        // Hidden on every bind, so no cell in this grid shows its status image, including recycled
        // ones.
        holder.statusImageView.setVisibility(View.GONE);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageButton imageButton;
        public ImageView statusImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageButton = itemView.findViewById(R.id.imageButton);
            statusImageView = itemView.findViewById(R.id.statusImageView);
        }
    }

}
