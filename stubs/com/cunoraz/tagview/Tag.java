// Stand-in for com.cunoraz.tagview.Tag (a tag-view library that no registry here serves): one
// tag's text, whether it can be deleted, and its colours.
package com.cunoraz.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public boolean isDeletable;
    public int layoutColor = Color.GRAY;
    public int tagTextColor = Color.WHITE;

    public Tag(String text) {
        this.text = text;
    }
}
