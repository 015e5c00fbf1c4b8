package com.talderen.ideal.widget.com.plumillonforge.android.chipview;

/**
 * One entry shown by a ChipView: the text put on the chip and the variant id it stands for.
 */
public interface Chip {

    String getText();

    String getVariantID();
}
