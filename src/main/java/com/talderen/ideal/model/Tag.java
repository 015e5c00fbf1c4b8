package com.talderen.ideal.model;

import android.text.TextUtils;

import com.talderen.ideal.widget.com.plumillonforge.android.chipview.Chip;

/**
 * A chip naming one chosen car (text) and the variant id it stands for. Two tags with the same
 * text and variant id are equal, so putting the chip list through a LinkedHashSet drops a car
 * that was chosen twice.
 */
public class Tag implements Chip {

    private String text;
    private String variantID;
    /** Read by MainChipViewAdapter to colour the chip; no caller sets it, so it stays 0. */
    private int type;

    public Tag(String text, String variantID) {
        this.text = text;
        this.variantID = variantID;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getVariantID() {
        return variantID;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tag)) {
            return false;
        }
        Tag tag = (Tag) o;
        return TextUtils.equals(text, tag.text) && TextUtils.equals(variantID, tag.variantID);
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        return 31 * result + (variantID != null ? variantID.hashCode() : 0);
    }
}
