package com.talderen.ideal.widget.com.plumillonforge.android.chipview;

/**
 * Told which chip of a ChipView was tapped.
 */
public interface OnChipClickListener {

    void onChipClick(Chip chip);
}
