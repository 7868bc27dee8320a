// Stand-in for com.wang.avi (not served by any registry here): only the members this app calls.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: three dots pulsing one after another while the view is shown
 * (the app shows and hides it with setVisibility). Drawn in the theme's accent colour.
 */
public class AVLoadingIndicatorView extends View {

    private static final long CYCLE_MS = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        paint.setColor(a.getColor(0, Color.GRAY));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float maxRadius = Math.min(w / 6f, h / 2f);
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        for (int i = 0; i < 3; i++) {
            // Each dot lags the previous one by a sixth of the cycle and swings between 40% and 100%.
            float t = (phase - i / 6f + 1f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * t));
            float cx = getPaddingLeft() + w / 6f * (2 * i + 1);
            canvas.drawCircle(cx, getPaddingTop() + h / 2f, maxRadius * scale, paint);
        }
        // Only a shown view is drawn, so the animation runs while visible and stops when hidden.
        postInvalidateOnAnimation();
    }
}
