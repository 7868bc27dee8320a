package garvidor.companyapp.training.Component;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * A watermark laid over the video: the user's phone number, drawn half transparent, which jumps
 * to a new random place inside the view every few seconds.
 */
public class WaterMarkMovable extends View {
    private static final long MOVE_INTERVAL_MS = 5000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private String text = "";
    private float textX = -1;
    private float textY = -1;

    private final Runnable mover = new Runnable() {
        @Override
        public void run() {
            textX = -1;
            invalidate();
            postDelayed(this, MOVE_INTERVAL_MS);
        }
    };

    public WaterMarkMovable(Activity activity) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        String phone = new ClsSharedPreference(activity).get_phone();
        if (phone != null) {
            text = phone.replace("98*", "0");
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        textX = -1;
    }

    public void postInvalid() {
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        if (text.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (textX < 0) {
            float freeWidth = Math.max(0, getWidth() - paint.measureText(text));
            float freeHeight = Math.max(0, getHeight() - paint.getTextSize());
            textX = random.nextFloat() * freeWidth;
            textY = paint.getTextSize() + random.nextFloat() * freeHeight;
        }
        canvas.drawText(text, textX, textY, paint);
    }
}
