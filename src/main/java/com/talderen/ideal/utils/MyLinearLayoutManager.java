package com.talderen.ideal.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the app's lists use, including lists placed inside scrolling parents
 * with nested scrolling off; LinearLayoutManager measures all rows for a wrap_content list.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
