package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import garvidor.companyapp.training.R;

/**
 * The app's confirmation dialog: a title, a message and an OK button, with a cancel button in the
 * yes/no form. The click listeners are the callers'; they dismiss the dialog themselves.
 */
public class Dialog_Custom extends Dialog {
    private TextView titleText;
    private TextView messageText;
    private TextView okText;
    private TextView cancelText;

    /** Yes/no form: ok and cancel are attached to the two buttons. */
    public Dialog_Custom(Context context, View.OnClickListener ok, View.OnClickListener cancel) {
        super(context);
        init(ok);
        cancelText.setOnClickListener(cancel);
    }

    /** Single-button form (the callers pass mode 2): only the OK button is shown. */
    public Dialog_Custom(Context context, View.OnClickListener ok, int mode) {
        super(context);
        init(ok);
        cancelText.setVisibility(View.GONE);
    }

    private void init(View.OnClickListener ok) {
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        Window window = getWindow();
        if (window != null) {
            // The dialog spans the full screen width, and its height fits the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every setter relies on these fields. init fills them before either constructor returns.
        titleText = findViewById(R.id.tv_dialog_custom_title);
        messageText = findViewById(R.id.tv_dialog_custom_message);
        okText = findViewById(R.id.tv_dialog_custom_ok);
        cancelText = findViewById(R.id.tv_dialog_custom_cancel);
        okText.setOnClickListener(ok);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setMessag(String message) {
        messageText.setText(message);
    }

    public void setOkText(String text) {
        okText.setText(text);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }
}
