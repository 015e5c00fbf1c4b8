/*
 * Lays out one view per chip of a ChipViewAdapter in rows that wrap, and reports taps on them.
 * setAdapter, setChipLayoutRes, setChipList and remove each end in refresh. refresh throws away
 * all child views and builds new ones from the adapter, so after any of these calls the views
 * match the adapter's list. onMeasure and onLayout walk the children with the same wrapping rule:
 * the first sums the rows into a size, and the second places the chips in them.
 */
package com.talderen.ideal.widget.com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows one view per chip of its adapter, placed left to right and wrapped onto a new line when a
 * row is full. Tapping a chip's view tells the OnChipClickListener which chip it was.
 */
public class ChipView extends ViewGroup {

    private ChipViewAdapter mAdapter;
    private int mChipLayoutRes;
    private OnChipClickListener mOnChipClickListener;

    public ChipView(Context context) {
        super(context);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ChipViewAdapter adapter) {
        mAdapter = adapter;
        refresh();
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        mChipLayoutRes = chipLayoutRes;
        refresh();
    }

    public void setChipList(List<Chip> chipList) {
        mAdapter.setChipList(chipList);
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        mOnChipClickListener = listener;
    }

    /**
     * Removes the chip from the adapter's list (the list given to setChipList) and redraws.
     */
    public void remove(Chip chip) {
        mAdapter.remove(chip);
        refresh();
    }

    private void refresh() {
        // Views are removed before the null check, so a null adapter leaves the view empty.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final Chip chip = mAdapter.getChip(i);
            View view = mAdapter.getView(this, i, mChipLayoutRes);
            // The listener field is read at tap time, so a listener set after the chips are built
            // still gets the taps. Because chip is final, each handler keeps its own chip.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChipClickListener != null) {
                        mOnChipClickListener.onChipClick(chip);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit to wrap against, so onMeasure counts every
        // chip on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast holds because chips inflated against this view get MarginLayoutParams from
            // generateLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A chip wraps only when its row already holds something. With maxWidth 300 and chips
            // 120 wide, the third gives 240 + 120 = 360 > 300 and starts a second row. A chip
            // wider than 300 still takes a row to itself.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // y holds the heights of the finished rows and rowHeight the tallest chip in the last row,
        // so two rows of 40 give 80 plus padding.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the wrap rule of onMeasure, counted from the left padding against the
            // laid-out width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    // Chip layouts are inflated against this view, so their layout_margin values are kept.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
