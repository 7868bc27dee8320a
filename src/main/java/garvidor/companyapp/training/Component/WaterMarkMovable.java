package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import java.util.Random;

/**
 * A watermark laid over the video: the user's phone number, drawn half transparent in the
 * server's colour and text size (stored by the home screen), first at the server's position, then
 * jumping to a new random place inside the view every few seconds. Positions 1 to 9 name the
 * cells of a 3 by 3 grid, row by row from the top left.
 */
public class WaterMarkMovable extends View {
    private static final long MOVE_INTERVAL_MS = 5000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private String text = "";
    private float textX = -1;
    private float textY = -1;
    private int position;

    private final Runnable mover = new Runnable() {
        @Override
        public void run() {
            // A negative textX tells onDraw to pick a new place.
            textX = -1;
            invalidate();
            // Reposts itself; only removeCallbacks in onDetachedFromWindow stops it.
            postDelayed(this, MOVE_INTERVAL_MS);
        }
    };

    public WaterMarkMovable(Activity activity) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ClsSharedPreference preferences = new ClsSharedPreference(activity);
        // Alpha 128 of 255 is half transparent. parseColor throws IllegalArgumentException on a
        // colour text it cannot parse.
        paint.setColor(ColorUtils.setAlphaComponent(Color.parseColor(preferences.get_wm_color()), 128));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, preferences.get_wm_size(), getResources().getDisplayMetrics()));
        position = preferences.get_wm_position();
        String phone = preferences.get_phone();
        if (phone != null) {
            text = phone.replace("98*", "0");
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // No redraw happens here; postInvalid requests one and works from any thread.
        textX = -1;
    }

    public void postInvalid() {
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moving starts 5 seconds after the view is shown.
        postDelayed(mover, MOVE_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mover);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no text or no size nothing is drawn. textX stays -1, so the place is chosen at the
        // first real draw.
        if (text.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (textX < 0) {
            float freeWidth = Math.max(0, getWidth() - paint.measureText(text));
            float freeHeight = Math.max(0, getHeight() - paint.getTextSize());
            // Position p takes column (p-1)%3 and row (p-1)/3 as 0, 0.5 or 1 of the free space.
            // Position 6 gives column 2 and row 1: the right edge at mid height.
            textX = (position > 0 ? (position - 1) % 3 / 2f : random.nextFloat()) * freeWidth;
            // drawText's y is the baseline, so the text size is added to keep the text below the
            // top edge.
            textY = paint.getTextSize() + (position > 0 ? (position - 1) / 3 % 3 / 2f : random.nextFloat()) * freeHeight;
            // Cleared so every later move is random.
            position = 0;
        }
        canvas.drawText(text, textX, textY, paint);
    }
}
