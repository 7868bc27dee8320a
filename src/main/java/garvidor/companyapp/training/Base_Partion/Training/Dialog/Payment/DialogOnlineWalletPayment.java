/*
 * Runs a payment screen for one product. It shows the price from the launching intent, lets the
 * user apply or remove a discount code, toggles paying from the wallet balance, and shows purchase
 * text in a web view. The pay, cancel and discount buttons lead to tvPayment, tvCancel and
 * setDiscount, which call DialogOnlineWalletPresenter. The presenter reports back through the
 * Dialog_PaymentView and UnauthorizedView callbacks implemented here. A redirect answer opens a
 * payment URL in a browser, a completed purchase reopens the product screen and stores the new
 * wallet balance, and a 401 on any request ends in logout and a restart at Splash.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Blog.BlogSingle.ProviderWebView;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomEditText;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The activity is both views of its own presenter, so every presenter callback arrives here on the
 * main thread.
 */
public class DialogOnlineWalletPayment extends AppCompatActivity implements Dialog_PaymentView, UnauthorizedView {
    public DialogOnlineWalletPresenter presenter;
    public ClsSharedPreference sharedPreference;
    public WebView webView;
    public CustomTextView priceView, newPriceView, walletView;
    public CustomTextView discountButton;
    public CustomEditText discountEdit;
    public ViewSwitcher discountSwitcher;
    public Switch walletSwitch;
    public ViewSwitcher paymentSwitcher;
    /**
     * Holds this activity as the Context for toasts, intents and helpers.
     */
    public DialogOnlineWalletPayment activity;
    public LinearLayout loadingLayout;
    public CustomTextView discountDescView;
    /**
     * Amounts after the optional wallet deduction, one for the base price and one for the
     * discounted price; changeFinalPrice clamps both at zero.
     */
    private int finalPrice, finalPriceNew;
    private Number_Formater_Aln numberFormaterAln;

    /**
     * True while a discount code is applied. It also decides whether the discount button applies a
     * code or removes it.
     */
    private boolean useOff;
    /**
     * These fields are static, so every instance of this screen shares them and they outlive it.
     * price and priceNew must hold decimal integer strings because changeFinalPrice and init parse
     * them.
     */
    private static String productUuid, price, priceNew = "0", typeParam, finalDiscount;
    /**
     * tvPayment sets this and setDiscount clears it, so a successful discount check goes on into
     * payment only when the pay button started it.
     */
    private boolean isClickOnPayment = false;
    public RetrofitApiInterface retrofitApiInterface;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_online_wallet_payment);
        activity = this;
        _bindViews();
        numberFormaterAln = new Number_Formater_Aln();
        ((Global) getApplication()).getGitHubComponent().inject_Dialog_Online_Wallet(this);
        presenter = new DialogOnlineWalletPresenter(retrofitApiInterface, this, this);
        sharedPreference = new ClsSharedPreference(activity);


        // The product data comes from the launching intent; price must be numeric because init
        // parses it at once.
        price = getIntent().getExtras().getString("price");
        productUuid = getIntent().getExtras().getString("uuid_value");
        typeParam = getIntent().getExtras().getString("type_param");
        init();
        // The listener is attached after init, so the first toggle recomputes prices on a screen
        // that already shows the base price.
        walletSwitch.setOnCheckedChangeListener((compoundButton, b) -> changeFinalPrice(b));
    }

    private void _bindViews() {
        priceView = (CustomTextView) findViewById(R.id.tv_price);
        newPriceView = (CustomTextView) findViewById(R.id.tv_price_new);
        walletView = (CustomTextView) findViewById(R.id.tv_wallet);
        discountButton = (CustomTextView) findViewById(R.id.set_discount);
        discountEdit = (CustomEditText) findViewById(R.id.et_discount);
        discountSwitcher = (ViewSwitcher) findViewById(R.id.vs_set_discount);
        paymentSwitcher = (ViewSwitcher) findViewById(R.id.sw_payment);
        discountDescView = (CustomTextView) findViewById(R.id.tv_desc_off);
        webView = (WebView) findViewById(R.id.webview);
        walletSwitch = (Switch) findViewById(R.id.sw_use_wallet);
        loadingLayout = (LinearLayout) findViewById(R.id.llLoading);

        // Each button gets its own listener, built with this activity and a distinct index.
        findViewById(R.id.tv_payment).setOnClickListener(new DialogOnlineWalletClickListener(this, 0));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogOnlineWalletClickListener(this, 1));
        findViewById(R.id.set_discount).setOnClickListener(new DialogOnlineWalletClickListener(this, 2));
    }

    /**
     * Subtracts the stored wallet balance from both prices when b is true and clamps each at zero;
     * otherwise both prices are taken as they are. For example, price 50000 with wallet 20000
     * gives 30000, and with wallet 80000 gives 0. Before any discount, priceNew is "0", so
     * finalPriceNew is 0. The wallet string must parse as an integer.
     */
    private void changeFinalPrice(boolean b) {
        if (b) {
            finalPrice = Integer.parseInt(price) - Integer.parseInt(sharedPreference.getwallet());
            if (finalPrice < 0) {
                finalPrice = 0;
            }
            finalPriceNew = Integer.parseInt(priceNew) - Integer.parseInt(sharedPreference.getwallet());
            if (finalPriceNew < 0) {
                finalPriceNew = 0;
            }
        } else {
            finalPrice = Integer.parseInt(price);
            finalPriceNew = Integer.parseInt(priceNew);
        }

        // The base price is struck through in red only while the discounted price is visible;
        // otherwise it is drawn plain in green as the amount due.
        if (newPriceView.getVisibility() == View.VISIBLE) {
            priceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setTextColor(getResources().getColor(R.color.red_fd5759));
        } else {
            priceView.setPaintFlags(0);
            priceView.setTextColor(getResources().getColor(R.color.green_048e15));
        }
        priceView.setText(numberFormaterAln.replaceEngToArb(numberFormaterAln.GetMoneyFormat("" + finalPrice))
                + " تومان ");
        newPriceView.setText(numberFormaterAln.replaceEngToArb(numberFormaterAln.GetMoneyFormat("" + finalPriceNew))
                + " تومان ");
    }

    /**
     * Shows the undiscounted base price with the new-price view hidden, fills the wallet label
     * from the stored balance, and loads the stored purchase text.
     */
    private void init() {
        newPriceView.setVisibility(View.GONE);
        finalPrice = Integer.parseInt(price);
        priceView.setText(numberFormaterAln.replaceEngToArb(numberFormaterAln.GetMoneyFormat("" + finalPrice))
                + " تومان ");
        walletView.setText("کیف پول (" + sharedPreference.getwallet() + " تومان)");

        // ProviderWebView receives the web view, the stored purchase text and the loading layout;
        // the instance is not kept in a field.
        new ProviderWebView(activity, ProviderWebView.TypeUse.White,
                webView, sharedPreference.getTextBuy(), loadingLayout);
    }

    /**
     * Returns the screen to its no-discount state: the button switches back to apply mode, the
     * field is cleared and re-enabled, and the new price is hidden. The final changeFinalPrice
     * call redraws the base price plain, with the wallet still applied if the switch is on.
     */
    private void whenRemoveDiscount() {
        useOff = false;
        discountButton.setText("اعمال");
        discountSwitcher.setBackground(getResources().getDrawable(R.drawable.btn_blue_low_radius));
        discountEdit.setEnabled(true);
        newPriceView.setVisibility(View.GONE);
        finalPrice = Integer.parseInt(price);
        discountDescView.setText("");
        discountEdit.setText("");
        changeFinalPrice(walletSwitch.isChecked());
    }

    /**
     * Toggles the discount. With no code applied, it checks the network and a non-empty field,
     * then asks the server to validate the code. With a code applied, it removes it locally
     * without a request.
     */
    public void setDiscount() {
        if (!useOff) {
            isClickOnPayment = false;
            if (Global.NetworkConnection()) {
                if (!discountEdit.getText().toString().equals("")) {
                    presenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, discountEdit.getText().toString(), 0);
                } else {
                    Toast.makeText(activity, "کد تخفیف نباید خالی باشد", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            whenRemoveDiscount();
        }
    }

    public void tvCancel() {
        onBackPressed();
    }

    /**
     * These static entry points forward a tap to the matching instance method; the View argument
     * is not used.
     */
    public static void dispatchPayment(DialogOnlineWalletPayment dialog, View view) {
        dialog.tvPayment();
    }

    public static void dispatchCancel(DialogOnlineWalletPayment dialog, View view) {
        dialog.tvCancel();
    }

    public static void dispatchSetDiscount(DialogOnlineWalletPayment dialog, View view) {
        dialog.setDiscount();
    }

    /**
     * With an empty field or a code already applied, payment starts at once. Otherwise the typed
     * code is validated first, and the success callback continues to getData because
     * isClickOnPayment is now true.
     */
    public void tvPayment() {
        isClickOnPayment = true;
        if (Global.NetworkConnection()) {
            if (discountEdit.getText().toString().equals("") || useOff) {
                getData();
            } else {
                presenter.show_OkOff(sharedPreference.get_api_token(), sharedPreference.get_uuid(), productUuid, discountEdit.getText().toString(), 0);
            }
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the payment request with an empty mobile number and bank name, callback 1 and device
     * 0. It passes the current discount field text, which is empty after a removal, and sets
     * credit to 1 only when the wallet switch is on.
     */
    public void getData() {
        if (Global.NetworkConnection()) {
            presenter.submitPaymentOnline(
                    sharedPreference.get_api_token(),
                    sharedPreference.get_uuid(),
                    productUuid,
                    "",
                    1,
                    "",
                    discountEdit.getText().toString(),
                    walletSwitch.isChecked() ? 1 : 0,
                    0);
        } else {
            Toast.makeText(activity, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_payment_code(Ser_Submit_Payment response) {
        if (response.isStatus()) {
            // Act_Training_Single is checked before Act_Training_Single_Percent. If neither screen
            // is live, no screen opens, but the purchase flag is still set.
            if (typeParam.equals("training")) {
                if (Act_Training_Single.getInstance() != null) {
                    Act_Training_Single.getInstance().finish();
                    Intent intent = new Intent(activity, Act_Training_Single.class);
                    intent.putExtra("product_uuid", productUuid);
                    startActivity(intent);
                } else if (Act_Training_Single_Percent.getInstance() != null) {
                    Act_Training_Single_Percent.getInstance().finish();
                    Intent intent = new Intent(activity, Act_Training_Single_Percent.class);
                    intent.putExtra("product_uuid", productUuid);
                    startActivity(intent);
                }
                sharedPreference.setBuytrain(true);
            } else if (typeParam.equals("course")) {
                // A course screen that is still live is replaced; the course opens either way.
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                Intent intent = new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid", productUuid);
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            } else if (typeParam.equals("file")) {
                if (Act_Course_Single.getInstance() != null)
                    Act_Course_Single.getInstance().finish();
                Intent intent = new Intent(activity, Act_Course_Single.class);
                intent.putExtra("product_uuid", getIntent().getStringExtra("product_uuid"));
                startActivity(intent);
                sharedPreference.setBuycourse(true);
            }

            Toast.makeText(activity, "پرداخت موفق", Toast.LENGTH_SHORT).show();
            // The server's wallet balance replaces the stored one, so screens opened afterwards
            // show the balance after this purchase.
            sharedPreference.setWallet(response.getWallet());
            finish();
        } else {
            Toast.makeText(activity, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void submit_paymentOkOffOnlineWallet(Ser_applyDiscountCode Response) {
        if (Response.isStatus()) {
            discountDescView.setVisibility(View.VISIBLE);
            price = Response.getPriceOld();
            priceNew = Response.getPriceNew();
            // The new-price view must be visible before changeFinalPrice runs, because that
            // visibility is what strikes through the old price.
            newPriceView.setVisibility(View.VISIBLE);
            discountDescView.setText(Response.getMessage());
            finalDiscount = discountEdit.getText().toString();
            changeFinalPrice(walletSwitch.isChecked());
            useOff = true;

            discountButton.setText("حذف");
            discountSwitcher.setBackground(getResources().getDrawable(R.drawable.bg_red_e85343));
            discountEdit.setEnabled(false);
            if (isClickOnPayment) {
                getData();
            }
        } else {
            useOff = false;
            discountDescView.setVisibility(View.GONE);
            Toast.makeText(activity, Response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailureOkOffOnlineWallet(String string) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureOkOffOnlineWallet(Ser_applyDiscountCode response) {
        Toast toast;
        if (response == null || response.getMessage() == null || response.getMessage().equals("")) {
            toast = Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void showWaitOkOffOnlineWallet() {
        discountSwitcher.setDisplayedChild(1);
    }

    @Override
    public void removeWaitOkOffOnlineWallet() {
        discountSwitcher.setDisplayedChild(0);
    }

    @Override
    public void submit_payment(Ser_Submit_Payment response) {
        if (response.isStatus()) {
            String url = response.getUrl();
            if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "www." + url;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
            finish();
        } else {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onServerFailure_payment(Ser_Submit_Payment response) {
        Toast.makeText(activity, getResources().getString(R.string.error_server_Failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_payment(String string) {
        Toast.makeText(activity, getResources().getString(R.string.errorserver), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_payment() {
        paymentSwitcher.setDisplayedChild(1);
    }

    @Override
    public void removeWait_payment() {
        paymentSwitcher.setDisplayedChild(0);
    }

    // The discount and wallet callbacks under the names Dialog_PaymentView also declares for them.
    @Override
    public void submit_payment_OkOff(Ser_applyDiscountCode response) {
        submit_paymentOkOffOnlineWallet(response);
    }

    @Override
    public void showWait_OkOff() {
        showWaitOkOffOnlineWallet();
    }

    @Override
    public void removeWait_OkOff() {
        removeWaitOkOffOnlineWallet();
    }

    @Override
    public void onFailure_OkOff(String string) {
        onFailureOkOffOnlineWallet(string);
    }

    @Override
    public void onServerFailure_OkOff(Ser_applyDiscountCode response) {
        onServerFailureOkOffOnlineWallet(response);
    }

    /**
     * A wallet payment result gets the same handling as a completed purchase.
     */
    @Override
    public void show_price_wallet(Ser_Submit_Payment response) {
        submit_payment_code(response);
    }

    @Override
    public void showWait_wallet() {
        showWait_payment();
    }

    @Override
    public void removeWait_wallet() {
        removeWait_payment();
    }

    @Override
    public void onFailure_wallet(String string) {
        onFailure_payment(string);
    }

    @Override
    public void onServerFailure_wallet(Ser_Submit_Payment response) {
        onServerFailure_payment(response);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getAndroidDeviceId(), Global.getMacAddr(), 0);
        Intent intent = new Intent(this, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        finish();
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure_logout(String string) {

        sharedPreference.logoutUser();
        Intent mainIntent = new Intent(activity, Splash.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        Toast.makeText(activity, "خارج شدید", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }
}
