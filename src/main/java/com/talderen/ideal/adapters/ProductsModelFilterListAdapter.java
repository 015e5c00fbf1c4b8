/*
 * Lists product models as switches labelled with the model name, each checked according to the
 * model's selected flag. Clicking a switch flips that flag on the model at the bound position. The
 * caller's list therefore holds the filter choice directly, and other code can read it back from
 * the same objects.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderen.ideal.R;
import com.talderen.ideal.model.ProductModel;

import java.util.ArrayList;

public class ProductsModelFilterListAdapter extends RecyclerView.Adapter<ProductsModelFilterListAdapter.ViewHolder> {

    private ArrayList<ProductModel> mDataset;
    private Context mContext;

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * The list is kept by reference, so selections made here are visible to whoever passed it in.
     */
    public ProductsModelFilterListAdapter(ArrayList<ProductModel> myDataset, Context context){
        this.mDataset = myDataset;
        this.mContext = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_listing_filter_item_layout, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(mDataset != null && mDataset.get(position)!= null){
            holder.productNameSwitchCompat.setText(mDataset.get(position).getModelName());
        }
        // Checked state is set on every bind because switches are recycled and would otherwise
        // keep an earlier row's state.
        holder.productNameSwitchCompat.setChecked(mDataset.get(position).isSelected());
        holder.productNameSwitchCompat.setTag(mDataset.get(position));
        // A new listener replaces the old one on each bind, so a recycled switch acts on the row
        // it currently shows.
        holder.productNameSwitchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductModel productModel = mDataset.get(position);
                // productModel and mDataset.get(position) are the same object, so each branch sets
                // the flag once: true becomes false and false becomes true, matching the switch's
                // own toggle on click.
                if(mDataset.get(position).isSelected()){
                    mDataset.get(position).setSelected(false);
                        productModel.setSelected(false);
                }else{
                    mDataset.get(position).setSelected(true);
                        productModel.setSelected(true);

                }
            }
        });



    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat productNameSwitchCompat;


        public ViewHolder(View itemView) {
            super(itemView);
            productNameSwitchCompat = itemView.findViewById(R.id.productNameSwitchCompat);
         }
    }

}
