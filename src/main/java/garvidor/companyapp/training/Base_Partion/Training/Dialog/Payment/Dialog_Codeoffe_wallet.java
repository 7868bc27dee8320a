/*
 * A centered, modal activity that pays for a product from the user's wallet, optionally after
 * checking a discount code. onCreate reads the product id, product type and price from the
 * launching intent and shows the formatted price. The OK button only asks
 * Dialog_PaymentOnlinePresenter to check the code. The Next button either checks the code first
 * and pays only if it is accepted, or pays directly when the field is empty. The presenter reports
 * back through the showWait/removeWait, result and failure callbacks below. A 401 reply on any
 * request goes to SetLogOut.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * The class implements both callback interfaces, so onCreate passes the same instance twice to the
 * presenter constructor.
 */
public class Dialog_Codeoffe_wallet extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    /**
     * Set by the inject_payment_wallet call in onCreate. It must be non-null before the presenter
     * is built, because the presenter keeps this reference.
     */
    public RetrofitApiInterface retrofitApiInterface;
    /**
     * Product id from the "uuid_value" extra. It is sent with the discount and wallet requests and
     * handed to the reopened training or course screen.
     */
    private String uuid_value;
    /**
     * Read from the "product_uuid" extra. Only the "file" branch of show_price_wallet uses it, to
     * reopen the course screen.
     */
    private String product_uuid;
    private Dialog_PaymentOnlinePresenter dialog_paymentOnlinePresenter;

    private Number_Formater_Aln number_aln;


    public Dialog_Codeoffe_wallet activity;
    public ClsSharedPreference sharedPreference;



    private String price;




    private boolean SubmitOff = false;
    public TextView priceText, nextText, percentOffText, priceOffText, okOffText;
    public EditText offCodeEdit;

    /**
     * Records whether the pending discount check came from Next (true) or OK (false).
     * submit_payment_OkOff reads it to decide whether to go on to payment. Because it is static,
     * its value is shared by every instance of this activity.
     */
    private static boolean isOnNextClicked = false ;
    public AVLoadingIndicatorView paymentLoader, okOffLoader;

    /**
     * Product kind from the "type_param" extra. It selects which detail screen show_price_wallet
     * finishes and reopens.
     */
    private String type_param;



    /**
     * Must run after setContentView, since every lookup searches the inflated dialog_code_off
     * layout. It also wires the three click handlers.
     */
    private void _bindViews() {
        RelativeLayout rlMain = findViewById(R.id.root);
        priceText = findViewById(R.id.tvPrice);
        nextText = findViewById(R.id.tvNext);
          percentOffText = findViewById(R.id.tvPersentOff);
        priceOffText = findViewById(R.id.tvPriceOff);
        LinearLayout llMain = findViewById(R.id.llMain);
        paymentLoader = findViewById(R.id.pb_payment);
        offCodeEdit = findViewById(R.id.edtOff);
        okOffText = findViewById(R.id.tvOkOff);
        okOffLoader = findViewById(R.id.pb_do);

        findViewById(R.id.iv_exit).setOnClickListener(v -> iv_exit(v));
        findViewById(R.id.tvOkOff).setOnClickListener(v -> tvOkOff(v));
        findViewById(R.id.tvNext).setOnClickListener(v -> tvNext(v));
    }

    @Override
    public void Responce_logout(Ser_Status_Change data) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        dialog_paymentOnlinePresenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);

        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated by this activity pass through
        // ViewPump's inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Pays from the wallet using whatever text is in the code field, including an empty string. An
     * empty string is passed for the fcm argument and 0 for ver_code. Without a network
     * connection, it only shows the check_net toast.
     */
    public void getData() {
        if (Global.NetworkConnection()) {
            dialog_paymentOnlinePresenter.submit_payment_wallet(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                    "", uuid_value, offCodeEdit.getText().toString(), 0);
        } else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the dialog without starting any request.
     */
    public void iv_exit(View v) {
        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);//Modal
        setContentView(R.layout.dialog_code_off);


        _bindViews();
        activity = this;
        sharedPreference = new ClsSharedPreference(this);
        number_aln = new Number_Formater_Aln();
        // Portrait is requested only below API 26 (Android O); newer versions keep the default
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((Global) getApplication()).getGitHubComponent().inject_payment_wallet(this);
        dialog_paymentOnlinePresenter = new Dialog_PaymentOnlinePresenter(retrofitApiInterface, this, this);

        uuid_value = getIntent().getStringExtra("uuid_value");
        type_param = getIntent().getStringExtra("type_param");
        price = getIntent().getStringExtra("price");
        product_uuid = getIntent().getStringExtra("product_uuid");



        // The price extra is grouped by GetMoneyFormat, its digits are converted by
        // replaceEngToArb, and a fixed currency label is appended.
        priceText.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(price))+" \u062a\u0648\u0645\u0627\u0646");
        // The discounted price and percent labels stay hidden until a code is accepted in
        // submit_payment_OkOff.
        priceOffText.setVisibility(View.INVISIBLE);
        percentOffText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_OkOff(String error) {

        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        okOffLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure_logout(String error) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_payment(String error) {
    }

    @Override
    public void onFailure_wallet(String error) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentLoader.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode data) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        okOffText.setVisibility(View.VISIBLE);
        okOffLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change data) {
        sharedPreference.logoutUser();
        Intent intent = new Intent(activity, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Toast.makeText(activity, "\u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment data) {
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment data) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
        nextText.setVisibility(View.VISIBLE);
        paymentLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_OkOff() {
        nextText.setEnabled(true);
        okOffText.setVisibility(View.VISIBLE);
        okOffLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void removeWait_payment() {
    }

    @Override
    public void removeWait_wallet() {
        nextText.setEnabled(true);
        nextText.setVisibility(View.VISIBLE);
        paymentLoader.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWait_OkOff() {
        nextText.setEnabled(false);
        okOffText.setVisibility(View.INVISIBLE);
        okOffLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void showWait_payment() {
    }

    @Override
    public void showWait_wallet() {
        nextText.setEnabled(false);
        nextText.setVisibility(View.INVISIBLE);
        paymentLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void show_price_wallet(Ser_Submit_Payment data) {
        if (data.isStatus()) {
            // Saves the wallet balance returned by the server in shared preferences.
            sharedPreference.setWallet(data.getWallet());
            Intent intent;
            // Only a detail screen that is still live is finished; "course" and "file" open the
            // course screen either way.
            if (type_param.equals("training")){
                // Whichever training detail screen still has a live instance is finished and
                // restarted with uuid_value. The plain screen is checked before the percent
                // screen. If neither is live, nothing is opened, but the purchase flag is still
                // set.
                if (Act_Training_Single.getInstance() != null) {
                    Act_Training_Single.getInstance().finish();
                    intent = new Intent(activity, Act_Training_Single.class);
                    intent.putExtra("product_uuid" , uuid_value);
                    startActivity(intent);
                } else {
                    if (Act_Training_Single_Percent.getInstance() != null) {
                        Act_Training_Single_Percent.getInstance().finish();
                        intent = new Intent(activity, Act_Training_Single_Percent.class);
                        intent.putExtra("product_uuid" , uuid_value);
                        startActivity(intent);
                    }
                }
                sharedPreference.setBuytrain(true);
            }else if(type_param.equals("course")){
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                intent=   new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid",uuid_value);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            }else if(type_param.equals("file")){
                // Same as "course", except the course screen is reopened with product_uuid rather
                // than uuid_value.
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                intent=   new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid",product_uuid);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            }
            // Shows a fixed success message, then closes the dialog once the new screen has been
            // started.
            Toast.makeText(activity, "\u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0648\u0641\u0642", Toast.LENGTH_SHORT).show();
            finish();
        } else
            Toast.makeText(activity, "" + data.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_payment(Ser_Submit_Payment data) {


    }

    @Override
    public final void submit_paymentOkOffOnlineWallet(Ser_applyDiscountCode mData) {
        PaymentViewUpdater.onDiscountResponse(this, mData);
    }

    @Override
    public final void showWaitOkOffOnlineWallet() {
        PaymentViewUpdater.showWaitPayment(this);
    }

    @Override
    public final void removeWaitOkOffOnlineWallet() {
        PaymentViewUpdater.removeWait(this);
    }

    @Override
    public final void onFailureOkOffOnlineWallet(String error) {
        PaymentViewUpdater.showDiscountError(this, error);
    }

    @Override
    public final void onServerFailureOkOffOnlineWallet(Ser_applyDiscountCode mData) {
        onServerFailure_OkOff(mData);
    }

    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode data) {

        if (data.isStatus()) {
            priceOffText.setVisibility(View.VISIBLE);
            percentOffText.setVisibility(View.VISIBLE);
            // getDimension returns pixels while setTextSize(float) expects sp, so the value is
            // divided by scaledDensity. For example, 24px at scaledDensity 2.0 becomes 12sp.
            float pixels = getResources().getDimension(R.dimen.font_xsmall);
            float sp = pixels / this.getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(sp);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            percentOffText.setText(number_aln.replaceEngToArb(data.getMessage()));

            priceText.setTextColor(getResources().getColor(R.color.red_fd5759));
            SubmitOff = true;
            // getPriceNew must be an integer string. A value of 0 shows a fixed label instead of a
            // formatted price.
            if (Integer.parseInt(data.getPriceNew()) != 0)
                priceOffText.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(data.getPriceNew())) + " " + "\u062a\u0648\u0645\u0627\u0646");
            else
                priceOffText.setText("\u0631\u0627\u06cc\u06af\u0627\u0646");
            // When Next started the check, an accepted code goes straight on to the wallet payment
            // with the same code. Next stays disabled during that call. After an OK-started check,
            // Next is simply re-enabled.
            if (isOnNextClicked) {
                nextText.setEnabled(false);
                getData();
            } else
                nextText.setEnabled(true);
        } else {
            // A rejected code restores the original price styling: font_small size converted to sp
            // the same way, no strike-through, gray text. The discount labels are hidden and the
            // server message is shown.
            float pixels = getResources().getDimension(R.dimen.font_small);
            float sp = pixels / this.getResources().getDisplayMetrics().scaledDensity;
            priceText.setTextSize(sp);
            priceText.setPaintFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            priceText.setTextColor(getResources().getColor(R.color.gray_2a2a2a));
            priceOffText.setTextSize(sp);
            priceOffText.setVisibility(View.INVISIBLE);
            percentOffText.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment data) {

    }

    public void tvNext(View v) {

        if (Global.NetworkConnection()) {
            if (!offCodeEdit.getText().toString().equals("")) {
                isOnNextClicked = true;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, offCodeEdit.getText().toString(), 0);
            } else
                getData();
        } else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only checks the code and never pays, because isOnNextClicked is cleared first. An empty
     * field shows a fixed message instead of sending a request.
     */
    public void tvOkOff(View v) {
        if (Global.NetworkConnection()) {
            if (!offCodeEdit.getText().toString().equals("")) {

                isOnNextClicked = false ;
                dialog_paymentOnlinePresenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), uuid_value, offCodeEdit.getText().toString(), 0);
            } else
                Toast.makeText(activity, "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
    }
}
