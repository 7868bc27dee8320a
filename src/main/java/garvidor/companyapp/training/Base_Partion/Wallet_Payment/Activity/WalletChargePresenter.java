package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Sends the wallet charge on the io scheduler and delivers the answer on the main thread.
 */
public class WalletChargePresenter {
    private WalletChargeView walletChargeView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;

    public WalletChargePresenter(RetrofitApiInterface retrofitApiInterface, WalletChargeView walletChargeView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.walletChargeView = walletChargeView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /** callback 1: the gateway returns to the app, as the payment screens ask. */
    public void Charge(String token, String uuid, long amount) {
        walletChargeView.showWait();
        retrofitApiInterface.chargeWallet(token, uuid, amount, 1, 0, 14).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Submit_Payment>>() {
            @Override
            public void onError(Throwable e) {
                walletChargeView.removeWait();
                walletChargeView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Submit_Payment> response) {
                walletChargeView.removeWait();
                if (response.code() == 200)
                    walletChargeView.submit_payment(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else walletChargeView.onServerFailure(response.body());
            }
        });
    }
}
