/*
 * Draws one dot per page of the attached ViewPager and fills the dot of the selected page.
 * setViewPager registers this view as the pager's page listener and reads the current item;
 * onPageSelected then updates mCurrentPage and redraws. Measuring and drawing both take the dot
 * count from getCount. With no pager or adapter, the view draws nothing and measures to its
 * padding plus one pixel.
 */
package com.talderen.ideal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp turned into pixels: at density 2 it is 8px.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        // The page count may change the row's width, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    // dots are 2 radii wide with 2 radii between them
    private float getRowWidth() {
        int count = getCount();
        // Three dots take (4 × 3 − 2) × r = 10r, which is 6r of dots plus two 2r gaps; at r = 8px
        // that is 80px.
        return count == 0 ? 0 : (4 * count - 2) * mRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast to int drops the fraction, and the added pixel keeps the rounded-down size from
        // cutting the last dot's edge.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getRowWidth()) + 1;
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // the row of dots is centred in the view
        float step = 4 * mRadius;
        // startX is the first dot's centre. In a 100px wide view with no padding and an 80px row
        // it is 10 + 8 = 18, giving centres 18, 50 and 82.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - getRowWidth()) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
