package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's edit text, used in layouts; the font comes from the app-wide ViewPump setup. */
public class CustomEditText extends AppCompatEditText {
    /**
     * Only the two-argument constructor exists, so this view is meant for XML inflation.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
