package garvidor.companyapp.training.Base_Partion.Bascket.CreateComment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_Session;
import ui.comment.AddCommentClickListener;

/**
 * Writing a comment on the training or course named by the extra product_uuid: the text goes to
 * the server, which lists it under the product with the user's name and the date. Clicks go
 * through AddCommentClickListener: 0 goes back, 1 sends.
 */
public class Act_AddComment extends Act_Session<Ser_Status_Change> {

    public EditText et_comment;
    public TextView tv_send;
    public AVLoadingIndicatorView pb_send;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        et_comment = findViewById(R.id.et_comment);
        tv_send = findViewById(R.id.tv_send);
        pb_send = findViewById(R.id.pb_send);
        ((TextView) findViewById(R.id.tv_title)).setText("افزودن گفتگو");
        // 0 and 1 pick the back or the send action of AddCommentClickListener.
        findViewById(R.id.iv_back).setOnClickListener(new AddCommentClickListener(this, 0));
        tv_send.setOnClickListener(new AddCommentClickListener(this, 1));
    }

    /**
     * Static, with the activity passed in; the view is not read.
     */
    public static void onBackClick(Act_AddComment activity, View view) {
        activity.finish();
    }

    /** Sends the text; an empty one is not sent. */
    public static void onSendClick(Act_AddComment activity, View view) {
        // trim() makes a text of only spaces count as empty, and the trimmed text is what is sent.
        String text = activity.et_comment.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "متن گفتگو را بنویسید", Toast.LENGTH_SHORT).show();
        } else if (Global.NetworkConnection()) {
            // product_uuid is read from the intent at send time, not kept from onCreate.
            activity.presenter.Get_List(activity.retrofitApi.store_comment(activity.sharedPreference.get_api_token(),
                    activity.sharedPreference.get_uuid(), activity.getIntent().getStringExtra("product_uuid"), text, 0, BuildConfig.VERSION_CODE));
        } else {
            // With no connection nothing is sent and the text stays in the field.
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWait() {
        // While the request runs the send button is hidden (INVISIBLE keeps its space), so it
        // cannot be pressed a second time.
        pb_send.setVisibility(View.VISIBLE);
        tv_send.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        pb_send.setVisibility(View.INVISIBLE);
        tv_send.setVisibility(View.VISIBLE);
    }

    /** The comment is listed: back to the comments, which are asked for again. */
    @Override
    public void Response(Ser_Status_Change response) {
        // Finishing returns to the screen that started this one.
        Toast.makeText(this, "گفتگوی شما ثبت شد", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * On either failure the screen stays open with the text, so it can be sent again.
     */
    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Status_Change body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }
}
