/*
 * Hosts a centered, dialog-styled checkout screen that shows a product's price, lets the user
 * apply a discount code and then starts the payment request through Dialog_PaymentOnlinePresenter.
 * The presenter reports back through the Dialog_PaymentView callbacks below: the showWait and
 * removeWait pairs toggle spinners, the submit methods handle successful replies, and the
 * onFailure and onServerFailure methods restore the buttons and show a toast. The Next button
 * checks a non-empty code first and pays only after the code is accepted; with an empty code it
 * pays at once. The isOnNextClicked flag links those two requests.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_Codeoff extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    /**
     * Used to build the presenter in onCreate, after the component's inject call has run on this
     * activity.
     */
    public RetrofitApiInterface retrofitApi;
    /**
     * Set to this in onCreate. The callbacks use it as the Context for toasts and intents.
     */
    public Dialog_Codeoff activity;
    public ClsSharedPreference sharedPreference;
    public TextView priceText, nextText, priceOffText, percentOffText, okOffText;
    public AVLoadingIndicatorView doProgress, paymentProgress;
    public EditText offCodeInput;
    private Number_Formater_Aln number_aln;
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;
    /**
     * All four values come from the launching Intent's extras in onCreate. uuid_value is sent with
     * every request, and product_uuid is only used to reopen the detail screen after a "file"
     * purchase.
     */
    private String price, type_param, uuid_value, product_uuid;
    /**
     * Set true by tvNext and false by tvOkOff just before a code check. It tells
     * submit_payment_OkOff whether an accepted code should go straight on to payment or only
     * update the price display.
     */
    private boolean isOnNextClicked = false;
    private boolean SubmitOff = false;

    private void _bindViews() {
        RelativeLayout root = findViewById(R.id.root);
        priceText = (TextView) findViewById(R.id.tvPrice);
        nextText = (TextView) findViewById(R.id.tvNext);
        percentOffText = (TextView) findViewById(R.id.tvPersentOff);
        priceOffText = (TextView) findViewById(R.id.tvPriceOff);
        paymentProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_payment);
        offCodeInput = (EditText) findViewById(R.id.edtOff);
        okOffText = (TextView) findViewById(R.id.tvOkOff);
        doProgress = (AVLoadingIndicatorView) findViewById(R.id.pb_do);
        findViewById(R.id.tvOkOff).setOnClickListener(view -> handleOkOffClick(view));
        findViewById(R.id.tvNext).setOnClickListener(view -> handleNextClick(view));
        // Each button forwards to the public handler with the same name as its view id.
        findViewById(R.id.iv_exit).setOnClickListener(view -> handleExitClick(view));
    }

    private void handleOkOffClick(View view) {
        tvOkOff(view);
    }

    private void handleNextClick(View view) {
        tvNext(view);
    }

    private void handleExitClick(View view) {
        iv_exit(view);
    }

    @Override
    public void Responce_logout(Ser_Status_Change ser_status_change) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        // The logout request is only sent here. This method then moves to Splash and finishes
        // without waiting for Responce_logout or either logout failure callback.
        dialog_paymentOnlinePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Sends the payment request with the current code text, which may be empty. Both tvNext and an
     * accepted code check from the Next path reach it.
     */
    public void getData() {
        if (Global.NetworkConnection()) {
            dialog_paymentOnlinePresenter.submit_payment_online(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, "", 1, "", offCodeInput.getText().toString(), 0);
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    public void iv_exit(View view) {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the width but only wraps the content height, and it is centered so the
        // activity looks like a dialog. With finish-on-touch-outside off, tapping outside the
        // window does not dismiss it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dialog_code_off);
        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        // The portrait lock is only requested below API 26. On newer versions the orientation is
        // left unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((Global) this.getApplication()).getGitHubComponent().inject_payment(this);
        // The presenter receives this activity twice, once as Dialog_PaymentView and once as
        // UnauthorizedView, so both the result callbacks and SetLogOut come back here.
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApi, this, this);
        uuid_value = getIntent().getStringExtra("uuid_value");
        price = getIntent().getStringExtra("price");
        type_param = getIntent().getStringExtra("type_param");
        product_uuid = getIntent().getStringExtra("product_uuid");
        // The raw price extra is formatted with grouping, converted to the display digits and
        // followed by the currency word. The discounted labels stay hidden until a code is
        // accepted.
        priceText.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(price)) + " " + "تومان");
        priceOffText.setVisibility(View.INVISIBLE);
        percentOffText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_OkOff(String failureCause) {
        // Any failure of the code check restores the apply button and hides its spinner. The Next
        // button is re-enabled by removeWait_OkOff.
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_logout(String failureCause) {
        // Logout failures are handled like a successful logout, so the local session is always
        // cleared and the user always lands on Splash.
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_payment(String failureCause) {
        // A failed payment request brings the Next button back so the user can retry.
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_wallet(String failureCause) {
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode body) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change body) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment body) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment body) {
    }

    @Override
    public void removeWait_OkOff() {
        // Ends a code check: it re-enables Next and swaps the spinner back for the apply button.
        nextText.setEnabled(true);
        okOffText.setVisibility(View.VISIBLE);
        doProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void removeWait_payment() {
        nextText.setEnabled(true);
        nextText.setVisibility(View.VISIBLE);
        paymentProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_wallet() {
    }

    @Override
    public void showWait_OkOff() {
        // While a code check runs, Next is disabled so a payment cannot start against a price that
        // is about to change.
        nextText.setEnabled(false);
        okOffText.setVisibility(View.INVISIBLE);
        doProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void showWait_payment() {
        // While a payment request runs, Next is both disabled and hidden behind its spinner, which
        // blocks a second submission.
        nextText.setEnabled(false);
        nextText.setVisibility(View.INVISIBLE);
        paymentProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_wallet() {
    }

    @Override
    public void show_price_wallet(Ser_Submit_Payment body) {
    }

    // The OnlineWallet callbacks come from DialogOnlineWalletPresenter, which this screen does not use.
    @Override
    public void submit_paymentOkOffOnlineWallet(Ser_applyDiscountCode body) {
    }

    @Override
    public void showWaitOkOffOnlineWallet() {
    }

    @Override
    public void removeWaitOkOffOnlineWallet() {
    }

    @Override
    public void onFailureOkOffOnlineWallet(String failureCause) {
    }

    @Override
    public void onServerFailureOkOffOnlineWallet(Ser_applyDiscountCode body) {
    }

    @Override
    public void submit_payment(Ser_Submit_Payment body) {
        String url = body.getUrl();
        if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "www." + url;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
        openUrlIntent.setData(Uri.parse(url));
        startActivity(openUrlIntent);
        // The dialog closes as soon as the browser intent is started. The purchase result is not
        // observed here.
        finish();
    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode ser_apply_discount_code) {
        // On success, the original price is shrunk, struck through and turned red, and the new
        // price and the server's message are shown beside it. On rejection, those changes are
        // reversed and the message is shown as a toast.
        if (ser_apply_discount_code.isStatus()) {
            priceOffText.setVisibility(View.VISIBLE);
            percentOffText.setVisibility(View.VISIBLE);
            // getDimension returns pixels, but setTextSize with one argument takes sp, so the
            // value is divided by scaledDensity. For example, 24 px at a scaledDensity of 2.0
            // gives 12 sp.
            Float pixels2 = getResources().getDimension(R.dimen.font_xsmall);
            float densityDpi = getResources().getDisplayMetrics().scaledDensity;
            float scale_pixels2 = (pixels2 / densityDpi);
            priceText.setTextSize(scale_pixels2);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            percentOffText.setText(number_aln.replaceEngToArb(ser_apply_discount_code.getMessage()));
            priceText.setTextColor(getResources().getColor(R.color.red_fd5759));
            SubmitOff = true;
            // getPriceNew must be an integer string, because parseInt throws on anything else. A
            // new price of exactly 0 shows a fixed label instead of a formatted amount.
            if (Integer.parseInt(ser_apply_discount_code.getPriceNew()) != 0) {
                priceOffText.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(ser_apply_discount_code.getPriceNew())) + " " + "تومان");
            } else {
                priceOffText.setText("رایگان");
            }
            // If the check came from Next, payment starts right away with the same code. If it
            // came from the apply button, Next is simply enabled again.
            if (isOnNextClicked) {
                nextText.setEnabled(false);
                getData();
            } else {
                nextText.setEnabled(true);
            }
        } else {
            Float pixels2 = getResources().getDimension(R.dimen.font_small);
            float densityDpi = getResources().getDisplayMetrics().scaledDensity;
            float scale_pixels2 = (pixels2 / densityDpi);
            priceText.setTextSize(scale_pixels2);
            // Clearing only the strike-through bit keeps every other paint flag that priceText
            // already has.
            priceText.setPaintFlags(priceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            priceText.setTextColor(getResources().getColor(R.color.gray_2a2a2a));
            priceOffText.setTextSize(scale_pixels2);
            priceOffText.setVisibility(View.INVISIBLE);
            percentOffText.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, ser_apply_discount_code.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment ser_submit_payment) {
        // type_param must not be null here, since equals is called on it. A value other than the
        // three handled ones still shows the success toast and closes the dialog, but it reopens
        // no screen and sets no purchase flag.
        if (ser_submit_payment.isStatus()) {
            if (type_param.equals("training")) {
                Intent intent;
                // Whichever training detail screen is still alive is finished and started again
                // with uuid_value so it reloads in its purchased state. If neither is alive, no
                // screen is started, but the training flag is still set.
                if (Act_Training_Single.getInstance() != null) {
                    Act_Training_Single.getInstance().finish();
                    intent = new Intent(activity, Act_Training_Single.class);
                    intent.putExtra("product_uuid", uuid_value);
                    startActivity(intent);
                } else if (Act_Training_Single_Percent.getInstance() != null) {
                    Act_Training_Single_Percent.getInstance().finish();
                    intent = new Intent(activity, Act_Training_Single_Percent.class);
                    intent.putExtra("product_uuid", uuid_value);
                    startActivity(intent);
                }
                sharedPreference.setBuytrain(true);
            } else if (type_param.equals("course")) {
                // Course and file purchases both reopen Act_Course_Single. A course passes
                // uuid_value and a file passes product_uuid, and both set the course flag.
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                Intent intent = new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid", uuid_value);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            } else if (type_param.equals("file")) {
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                Intent intent = new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid", product_uuid);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            }
            Toast.makeText(activity, "پرداخت موفق", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The empty-string prefix turns a null message into the text "null" rather than
            // throwing.
            Toast.makeText(activity, "" + ser_submit_payment.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void tvNext(View view) {
        if (Global.NetworkConnection()) {
            // An empty code skips validation and pays at full price. A non-empty code is checked
            // first, and payment then continues from submit_payment_OkOff only if the server
            // accepts it.
            if (!offCodeInput.getText().toString().equals("")) {
                isOnNextClicked = true;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, offCodeInput.getText().toString(), 0);
            } else {
                getData();
            }
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    public void tvOkOff(View view) {
        if (Global.NetworkConnection()) {
            // Unlike Next, the apply button refuses an empty code with a toast and sends no
            // request.
            if (!offCodeInput.getText().toString().equals("")) {
                isOnNextClicked = false;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, offCodeInput.getText().toString(), 0);
            } else {
                Toast.makeText(activity, "کد تخفیف نباید خالی باشد", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }
}
