package com.talderen.ideal.widget.com.plumillonforge.android.chipview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chips of a ChipView and builds one view per chip. Subclasses pick each chip's layout
 * and background; a returned 0 means "use the ChipView's default" for the layout and "leave it as
 * the layout draws it" for the background.
 */
public abstract class ChipViewAdapter {

    private Context mContext;
    private List<Chip> mChipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutRes(int position);

    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundColorSelected(int position);

    public abstract int getBackgroundRes(int position);

    public abstract void onLayout(View view, int position);

    public Chip getChip(int position) {
        return mChipList.get(position);
    }

    public int getCount() {
        return mChipList.size();
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(mContext, colorRes);
    }

    void setChipList(List<Chip> chipList) {
        mChipList = chipList;
    }

    void remove(Chip chip) {
        mChipList.remove(chip);
    }

    /**
     * Inflates the chip's layout (or defaultLayoutRes), writes the chip text into
     * android.R.id.text1 and applies the background before onLayout gets the view.
     */
    View getView(ViewGroup parent, int position, int defaultLayoutRes) {
        int layoutRes = getLayoutRes(position) != 0 ? getLayoutRes(position) : defaultLayoutRes;
        View view = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);

        TextView text = (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(getChip(position).getText());
        }

        if (getBackgroundRes(position) != 0) {
            view.setBackgroundResource(getBackgroundRes(position));
        } else if (getBackgroundColor(position) != 0) {
            view.setBackgroundColor(getBackgroundColor(position));
        }

        onLayout(view, position);
        return view;
    }
}
