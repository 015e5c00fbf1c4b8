/*
 * A DatePicker that, at the start of each touch, asks its parent not to intercept the gesture, so
 * that a scrolling container holding it does not take over drags meant for the picker.
 */
package com.talderen.ideal.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class MyDatePicker extends DatePicker {

    public MyDatePicker(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDatePicker(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Requested only on ACTION_DOWN, which covers the whole gesture that follows.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Always false, so the picker itself never takes events away from its own children.
        return false;
    }

}
