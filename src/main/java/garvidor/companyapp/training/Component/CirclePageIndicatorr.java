/*
 * Draws one dot per page of the attached pager's adapter and moves the filled dot as the pager
 * reports scrolling, so nothing shows until setViewPager is called. It registers itself as the
 * pager's page listener and forwards every event to one optional outer listener.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled. Page changes
 * are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicatorr extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicatorr(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp dot radius turned into pixels, for example 8 px at a density of 2; the measured
        // size and the dot spacing are all multiples of it.
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
        currentPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from any pager set before, so only the latest one moves the dots; the pager
        // passed in must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Each dot is 2r wide with a 2r gap between neighbours, plus one pixel; for 3 pages and r
        // 4 that is 24 + 16 + 1 = 41 px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        float rowWidth = (count - 1) * step;
        // Centre of the first dot, placed so the row of centres, 4r apart, sits in the middle of
        // the padded width; with width 41, no padding, 3 pages and r 4, rowWidth is 32 and startX
        // is 4.5.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, centerY, radius, pagePaint);
        }
        // Drawn last so it covers a grey dot, and placed between pages while scrolling: page 1
        // with offset 0.5 puts it halfway to page 2.
        canvas.drawCircle(startX + (currentPage + pageOffset) * step, centerY, radius, currentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clearing the offset snaps the filled dot onto the selected page.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
