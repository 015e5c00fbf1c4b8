/*
 * Styles the chips of a ChipView from Tag objects. Every chip uses the chip_close layout; tags of
 * type 1 get a blue background and tags of type 2 get blue text.
 */
package com.talderen.ideal.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talderen.ideal.R;
import com.talderen.ideal.model.Tag;
import com.talderen.ideal.widget.com.plumillonforge.android.chipview.ChipViewAdapter;

public class MainChipViewAdapter extends ChipViewAdapter {

    public MainChipViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.chip_close;
    }

    @Override
    public int getBackgroundColor(int position) {
        // Each chip is cast to Tag, so a chip of any other class throws ClassCastException.
        Tag tag = (Tag) getChip(position);

        switch (tag.getType()) {
            case 1:
                return getColor(R.color.blue);
        }

        // Returned for every type other than 1, the same value the selected-colour and
        // background-resource overrides return.
        return 0;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    @Override
    public void onLayout(View view, int position) {
        Tag tag = (Tag) getChip(position);

        switch (tag.getType()) {
            // The braces scope text1; no break is needed because this is the only case.
            case 2: {
                TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                text1.setTextColor(getColor(R.color.blue));
            }
        }
    }

}
