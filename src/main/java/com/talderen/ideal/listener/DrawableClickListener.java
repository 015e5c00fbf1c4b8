package com.talderen.ideal.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listeners that react to a tap on one of a TextView's compound drawables.
 */
public final class DrawableClickListener {

    private DrawableClickListener() {
    }

    /**
     * Calls onDrawableClick when a tap ends on the right-hand drawable; its return value tells
     * whether the touch is consumed. Other touches are left to the view.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private static final int DRAWABLE_RIGHT = 2;

        private TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable drawable = view.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable != null
                        && event.getX() >= view.getWidth() - view.getPaddingRight() - drawable.getBounds().width()) {
                    return onDrawableClick();
                }
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}
