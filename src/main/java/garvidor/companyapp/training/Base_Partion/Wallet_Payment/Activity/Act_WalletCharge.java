package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_Session;

/**
 * Wallet charge: an amount between the bounds the home screen stored goes to the bank gateway,
 * which opens in the browser; an amount out of bounds is refused here.
 */
public class Act_WalletCharge extends Act_Session<Ser_Submit_Payment> {

    public EditText et_amount;
    public TextView tv_payment;
    public AVLoadingIndicatorView pb_payment;
    private long min, max;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_charge);
        _bindViews();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.wallet_charge);
        // A bound the home screen has not stored yet leaves that side open; the server checks it.
        min = amountOf(sharedPreference.getWalletmin(), 0);
        max = amountOf(sharedPreference.getWalletMax(), Long.MAX_VALUE);
        Number_Formater_Aln format = new Number_Formater_Aln();
        // The hint doubles as the refusal message in tv_payment. An open max shows as the largest
        // long.
        et_amount.setHint("مبلغ بین " + format.GetMoneyFormat(String.valueOf(min)) + " و "
                + format.GetMoneyFormat(String.valueOf(max)) + " تومان");
    }

    private void _bindViews() {
        et_amount = (EditText) findViewById(R.id.et_amount);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        pb_payment = (AVLoadingIndicatorView) findViewById(R.id.pb_payment);
        tv_payment.setOnClickListener(view -> tv_payment());
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    /**
     * Trims before parsing: " 50000 " gives 50000. "", "5,000" or "5.5" give the fallback.
     */
    private static long amountOf(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void tv_payment() {
        // A fallback of -1 means empty or non-numeric text is refused whenever min is 0 or more.
        long amount = amountOf(et_amount.getText().toString(), -1);
        // Both bounds are inclusive. With min 10000 and max 500000, both 10000 and 500000 are
        // sent, and 9999 is refused.
        if (amount < min || amount > max) {
            Toast.makeText(this, et_amount.getHint(), Toast.LENGTH_SHORT).show();
        } else if (Global.NetworkConnection()) {
            // callback 1: the gateway returns to the app, as the payment screens ask.
            presenter.Get_List(retrofitApi.chargeWallet(sharedPreference.get_api_token(), sharedPreference.get_uuid(), amount, 1, 0, 14));
        } else {
            Toast.makeText(this, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWait() {
        pb_payment.setVisibility(View.VISIBLE);
        tv_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWait() {
        pb_payment.setVisibility(View.INVISIBLE);
        tv_payment.setVisibility(View.VISIBLE);
    }

    /** Opens the gateway in the browser, as the payment screens do; status false carries the reason. */
    @Override
    public void Response(Ser_Submit_Payment response) {
        // On success the screen closes after handing the URL to the browser, so coming back does
        // not return to the form.
        if (response.isStatus()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUrl())));
            finish();
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure(Ser_Submit_Payment body) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }
}
