package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view, used in layouts; the font comes from the app-wide ViewPump setup. */
public class CustomTextView extends AppCompatTextView {
    /**
     * Only the two-argument constructor exists, so this view is meant for XML inflation.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
