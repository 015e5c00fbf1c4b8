/*
 * Shows a list of share documents, each row with a title, a type, an icon picked from the file
 * extension and a switch that mirrors the model's selection flag. Tapping a row's card flips that
 * flag on the model and the switch together. When the send type is "sms", every model is
 * deselected before the flip, so only one stays selected. Pagination helpers append items or an
 * empty loading placeholder. animateTo brings the backing list in line with a new list through
 * item-level removals, insertions and moves.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.ShareDocumentModel;
import com.talderen.ideal.utils.HelperFunction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DocumentSelectAdapter extends RecyclerView.Adapter<DocumentSelectAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference, not a copy. Every add, remove and move helper changes it
     * in place and notifies the RecyclerView, and selection state lives on the model objects
     * rather than the views.
     */
    private ArrayList<ShareDocumentModel> mDataset;
    private Context mContext;
    /**
     * Set true by addLoading and false by clear.
     */
    private boolean mIsLoadingFooterAdded = false;
    private Filter docFilter;
    /**
     * Send channel for the selection; only "sms", in any letter case, changes how a tap behaves.
     */
    private String sendDocType;

    public DocumentSelectAdapter(ArrayList<ShareDocumentModel> mDataset, Context context, String type) {
        this.mDataset = mDataset;
        this.mContext = context;
        this.sendDocType=type;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DocumentSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_document_list_item, parent, false);
        return new DocumentSelectAdapter.ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final DocumentSelectAdapter.ViewHolder holder, final int position) {



        // A null entry at this position skips binding, so the holder keeps whatever its views last
        // showed.
        if (mDataset != null && mDataset.get(position)!=null) {

            // The true branch displays the name, so a true result is taken as usable text;
            // otherwise "N/a" is shown.
            if(HelperFunction.checkStringEmpty(mDataset.get(position).getDocumentName()))
                holder.documentTitleTextView.setText(StringUtils.capitalize(mDataset.get(position).getDocumentName()));
            else
                holder.documentTitleTextView.setText("N/a");


            if(HelperFunction.checkStringEmpty(mDataset.get(position).getDocumentType()))
                holder.documentTypeTextView.setText(mDataset.get(position).getDocumentType());
            else
                holder.documentTypeTextView.setText("N/a");


            if(HelperFunction.checkStringEmpty(mDataset.get(position).getFileName())){
               // The extension is the text after the last dot, so "scan.PDF" gives "PDF" and
               // matches pdf in any case. With no dot, lastIndexOf gives -1 and the whole name is
               // used, so a file named just "pdf" also gets the PDF icon.
               String name = mDataset.get(position).getFileName().substring(mDataset.get(position).getFileName().lastIndexOf(".")+1);
               if(name.equalsIgnoreCase("pdf"))
                   holder.documentIconImageView.setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
               else
                   holder.documentIconImageView.setImageResource(R.drawable.ic_image_black_24dp);
            }else{
                // Resource id 0 clears the icon, so a recycled row does not keep the previous
                // document's icon.
                holder.documentIconImageView.setImageResource(0);
            }
            // The switch carries its own model as its tag.
            holder.documentSelectionCheckBox.setTag(mDataset.get(position));
            // The listener captures this bind's position and holder, so it toggles the model at
            // that index of mDataset.
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SMS allows only a single selected document
                    if (HelperFunction.checkStringEmpty(sendDocType)) {
                        switch (sendDocType.toLowerCase()) {
                            case "sms":
                                // Clears every flag first. A tap on the already-selected row is
                                // therefore cleared here and set again below, so it stays
                                // selected, while a tap on another row moves the single selection
                                // there.
                                setDataSetAllSelection(false);
                                break;
                        }
                    }
                    // Updates the model and the switch together, so the view agrees with the data
                    // without waiting for a rebind.
                    if(mDataset.get(position).isSelected()){
                        mDataset.get(position).setIsSelected(false);
                        holder.documentSelectionCheckBox.setChecked(false);
                    }else{
                        mDataset.get(position).setIsSelected(true);
                        holder.documentSelectionCheckBox.setChecked(true);
                    }
                }
            });
           // Resyncs the recycled switch with the model's flag on every bind.
           if(mDataset.get(position).isSelected())
               holder.documentSelectionCheckBox.setChecked(true);
           else
               holder.documentSelectionCheckBox.setChecked(false);

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /*
   Helpers - Pagination
   _________________________________________________________________________________________________
    */

    public List<ShareDocumentModel> getSchemesList() {
        // Returns the live backing list, the same object as getDocumentList.
        return mDataset;
    }

    /**
     * Appends one item at a time, so each insert gets its own notifyItemInserted at the end
     * position.
     */
    public void addAll(List<ShareDocumentModel> mList) {
        for (ShareDocumentModel mc : mList) {
            add(mc);
        }
    }

    private void add(ShareDocumentModel r) {
        mDataset.add(r);
        notifyItemInserted(mDataset.size() - 1);
    }

    /**
     * The footer is an empty ShareDocumentModel bound like any row, so its name and type go
     * through the empty checks in onBindViewHolder.
     */
    public void addLoading() {
        mIsLoadingFooterAdded = true;
        add(new ShareDocumentModel());
    }

    public void remove(ShareDocumentModel r) {
        // indexOf uses the model's equals, and only the first match is removed; a model not in the
        // list is ignored.
        int position = mDataset.indexOf(r);
        if (position > -1) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mIsLoadingFooterAdded = false;
        // Removes the head item repeatedly until the list is empty, sending one removal
        // notification per item.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public List<ShareDocumentModel> getDocumentList() {
        return mDataset;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ShareDocumentModel getItem(int position) {
        return mDataset.get(position);
    }



    /**
     * Update dataSet to match the given list
     */
    public void animateTo(ArrayList<ShareDocumentModel> modelList) {
        // The order matters. For current [A,B,C] and new [C,A,D]: the removals drop B to give
        // [A,C], the additions insert D at 2 to give [A,C,D], and the moves shift A from 0 to 1 to
        // give [C,A,D].
        applyAndAnimateRemovals(modelList);
        applyAndAnimateAdditions(modelList);
        applyAndAnimateMovedItems(modelList);
    }

    private void applyAndAnimateRemovals(ArrayList<ShareDocumentModel> newModels) {
        // Walks backwards, so removing index i does not shift the indices still to be visited.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final ShareDocumentModel model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<ShareDocumentModel> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ShareDocumentModel model = newModels.get(i);
            // Inserts at the model's index in the new list; the presence check relies on equals.
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<ShareDocumentModel> newModels) {
        // Walks the target positions from the end and moves each model from its current index to
        // its target index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ShareDocumentModel model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public ShareDocumentModel removeItem(int position) {
        final ShareDocumentModel model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, ShareDocumentModel model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final ShareDocumentModel model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /*
   ViewHolder Class
   _________________________________________________________________________________________________
   */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card_view;
        public TextView documentTitleTextView;
        public TextView documentTypeTextView;
        public ImageView documentIconImageView;
        public SwitchCompat documentSelectionCheckBox;

        public ViewHolder(View v) {
            super(v);

            documentSelectionCheckBox = (SwitchCompat) v.findViewById(R.id.documentSelectionCheckBox);
            documentTitleTextView = (TextView) v.findViewById(R.id.documentTitleTextView);
            documentTypeTextView = (TextView) v.findViewById(R.id.documentTypeTextView);
            documentIconImageView = (ImageView) v.findViewById(R.id.documentIconImageView);
            card_view = (CardView) v.findViewById(R.id.card_view);

        }
    }

    /**
     * Sets the flag on every model and redraws all rows with one full refresh. A null or empty
     * list does nothing, and any exception is printed and swallowed.
     */
    public void setDataSetAllSelection(Boolean action) {
        try {
            if (mDataset != null && mDataset.size() > 0) {
               for(ShareDocumentModel d : mDataset){
                   d.setIsSelected(action);
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
