/*
 * Runs the three network calls of the payment screen: discount validation, payment submission and
 * logout. Each call first shows a wait state on its view, then runs the Retrofit request on an io
 * thread and delivers results on the main thread. Each result clears the wait state and is routed
 * by HTTP status to one view callback. Every subscription goes into one CompositeDisposable so
 * onDestroy can cancel them all.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class DialogOnlineWalletPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private CompositeDisposable disposable;
    private Dialog_PaymentView dialogPaymentView;
    private UnauthorizedView unauthorizedView;

    public DialogOnlineWalletPresenter(RetrofitApiInterface retrofitApiInterface, Dialog_PaymentView dialogPaymentView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        disposable = new CompositeDisposable();
        this.dialogPaymentView = dialogPaymentView;
        this.unauthorizedView = unauthorizedView;
    }

    /**
     * Cancels every pending request so no callback reaches the view. In RxJava, subscriptions
     * added after this are disposed as soon as they are added.
     */
    public void onDestroy() {
        disposable.dispose();
    }
    /**
     * The discount wait state is shown before the request starts; the last argument is passed on
     * as the API's device value.
     */
    public void show_OkOff(String key, String user_id, String product_uuid, String discount_code, int active) {
        dialogPaymentView.showWaitOkOffOnlineWallet();
        Call_OkDiscount(key, user_id, product_uuid, discount_code, active);
    }
    private void Call_OkDiscount(String key, String user_id, String product_uuid, String discount_code, int device) {
        // Status 200 passes the body to the discount success callback, 401 triggers logout, and
        // any other status goes to the server-failure callback. A transport error forwards only
        // its message.
        this.retrofitApiInterface.applyDiscountCode(key, user_id, product_uuid, discount_code, device, 14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_applyDiscountCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_applyDiscountCode> response) {
                        dialogPaymentView.removeWaitOkOffOnlineWallet();
                        if (response.code() == 200) {
                            dialogPaymentView.submit_paymentOkOffOnlineWallet(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            dialogPaymentView.onServerFailureOkOffOnlineWallet(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogPaymentView.removeWaitOkOffOnlineWallet();
                        dialogPaymentView.onFailureOkOffOnlineWallet(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Status 200 carries a URL to open for payment, and 201 means the purchase finished without a
     * redirect, for example when paid from the wallet. 401 triggers logout, and any other status
     * reports a server failure.
     */
    public void submitPaymentOnline(String token, String user_id, String product_uuid, String mobile_number, int callback, String bank_name, String discount_code, int credit, int device) {
        dialogPaymentView.showWait_payment();

        retrofitApiInterface.submitPayment(token, user_id, product_uuid, mobile_number, callback, bank_name, discount_code, "", credit, device, 14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Submit_Payment> response) {
                        dialogPaymentView.removeWait_payment();
                        if (response.code() == 200) {
                            dialogPaymentView.submit_payment(response.body());
                        } else if (response.code() == 201) {
                            dialogPaymentView.submit_payment_code(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            dialogPaymentView.onServerFailure_payment(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogPaymentView.removeWait_payment();
                        dialogPaymentView.onFailure_payment(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only status 201 counts as a successful logout. Any other non-401 status and any transport
     * error still go to callbacks that, in DialogOnlineWalletPayment, log the user out locally.
     */
    public void Logout(String key, String user_id, String device_id, String mac_address, int active) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(key, user_id, device_id, mac_address, active, 14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
