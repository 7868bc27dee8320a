/*
 * Inflates btn_view into this frame and keeps its title and badge views for the setters to change
 * later. The constructor reads the layout's text attribute once. setOnClickView puts the listener
 * on the whole frame, not on the title.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import garvidor.companyapp.training.R;

/**
 * A home-screen shortcut button: a title with a small badge dot. The title is the layout's
 * android:text until setTitle changes it.
 */
public class BtnView extends FrameLayout {
    private TextView titleText;
    private View badgeView;

    public BtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.btn_view, this, true);
        titleText = findViewById(R.id.tv_btn_view_title);
        badgeView = findViewById(R.id.v_btn_view_badge);
        // Only android:text is asked for, so index 0 is that attribute; the TypedArray is recycled
        // right after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        // With no android:text in the layout, the title view keeps the text from btn_view.
        if (title != null) {
            titleText.setText(title);
        }
    }

    public void setOnClickView(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setBadge(boolean show) {
        // GONE, not INVISIBLE, so a hidden badge takes no room in the frame.
        badgeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
