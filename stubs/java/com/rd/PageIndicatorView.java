// Stand-in for com.rd.PageIndicatorView (the PageIndicatorView library), which no registry here serves.
// It takes no XML attributes, so it follows the nearest ViewPager of its layout by itself.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots, one per page of the ViewPager closest to it in the layout, the current page drawn
 * darker.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here the radius is fixed at 4 dp and the AttributeSet goes only to View. The library
        // instead reads piv_ attributes, such as piv_radius, from the layout.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); viewPager == null && parent instanceof ViewGroup; parent = parent.getParent())
            viewPager = findViewPager((ViewGroup) parent);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
            viewPager = null;
        }
        super.onDetachedFromWindow();
    }

    private static ViewPager findViewPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager)
                return (ViewPager) child;
            if (child instanceof ViewGroup) {
                ViewPager found = findViewPager((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float x = (getWidth() - count * radius * 4) / 2 + radius * 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The two colours are fixed values. The library takes them from its piv_selectedColor
            // and piv_unselectedColor attributes.
            paint.setColor(i == viewPager.getCurrentItem() ? 0xFF555555 : 0xFFCCCCCC);
            canvas.drawCircle(x + i * radius * 4, y, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        requestLayout();
        invalidate();
    }
}
