package com.talderen.ideal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports a single tap on a RecyclerView row with the row's view and adapter position. The touch
 * is not consumed, so the row's own click listeners still work; a view under the finger that
 * onItemClick has just made clickable is clicked too, so that tap is not lost.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    private View mPressedView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPressedView = clickableUnder(childView, e.getX(), e.getY());
        }
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            View clickable = clickableUnder(childView, e.getX(), e.getY());
            if (clickable != null && clickable != mPressedView) {
                clickable.performClick();
            }
        }
        return false;
    }

    /** The deepest visible clickable view at (x, y), given in the coordinates of v's parent. */
    private static View clickableUnder(View v, float x, float y) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        float left = v.getLeft() + v.getTranslationX();
        float top = v.getTop() + v.getTranslationY();
        if (x < left || y < top || x >= left + v.getWidth() || y >= top + v.getHeight()) {
            return null;
        }
        View found = v.isClickable() ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View under = clickableUnder(((ViewGroup) v).getChildAt(i), x - left + v.getScrollX(), y - top + v.getScrollY());
            found = under != null ? under : found;
        }
        return found;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
