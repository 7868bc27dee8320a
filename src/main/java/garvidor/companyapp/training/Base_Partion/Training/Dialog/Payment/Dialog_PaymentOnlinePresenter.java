/*
 * Runs the payment screen's four server calls through RxJava: logout, discount-code check, online
 * payment and wallet payment. Each call triggers the view's wait callback before the request. The
 * request runs on the IO scheduler and the results are delivered on the Android main thread. Both
 * onNext and onError clear the wait state before anything else. The reply is then dispatched by
 * HTTP status; 401 always goes to the UnauthorizedView's SetLogOut. Every subscription is
 * collected in one CompositeDisposable, which onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Dialog_PaymentOnlinePresenter {
    /**
     * Holds every request subscription. In RxJava, once this composite is disposed, any later add
     * disposes the new subscription immediately.
     */
    private CompositeDisposable disposable ;
    private RetrofitApiInterface retrofitApiInterface;
    private Dialog_PaymentView dialog_paymentView;
    private UnauthorizedView unauthorizedView ;



    public Dialog_PaymentOnlinePresenter(RetrofitApiInterface retrofitApiInterface, Dialog_PaymentView dialog_paymentView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.dialog_paymentView = dialog_paymentView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable() ;
    }

    /**
     * For logout, success is status 201 rather than 200. Any other non-401 status reaches
     * onServerFailure_logout. Retrofit returns a null body() for non-2xx replies, so that handler
     * may receive null.
     */
    public void Logout(String uuid ,String token, String deviceId, String androidId,int ver_code) {
        unauthorizedView.showWait_logout();
        // subscribeOn moves the network call to the IO scheduler wherever it appears in the chain.
        // observeOn delivers onNext and onError on the main thread, so the view callbacks may
        // touch widgets.
        retrofitApiInterface.logout(uuid,token, deviceId, androidId,ver_code,14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d) ;
                    }

                    @Override
                    public void onNext(@NonNull Response<Ser_Status_Change> response) {

                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else if (response.code() == 401) {
                           unauthorizedView.SetLogOut();
                        } else
                            unauthorizedView.onServerFailure_logout(response.body());

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disposes all pending requests so none of their callbacks reach a view that is gone. It must
     * be called by the owner; nothing in this class calls it.
     */
    public void onDestroy() {
        disposable.dispose() ;
    }

    /**
     * A 200 reply goes to submit_payment_OkOff; 401 logs out; any other status goes to
     * onServerFailure_OkOff, whose body may be null. Network errors go to onFailure_OkOff with the
     * throwable's message.
     */
    public void show_OkOff(String token, String uuid_user, String uuid_product, String code_off, int ver_code) {
        dialog_paymentView.showWait_OkOff();
        retrofitApiInterface.applyDiscountCode(token,uuid_user,uuid_product,code_off,ver_code,14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_applyDiscountCode>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<Ser_applyDiscountCode> response) {

                        dialog_paymentView.removeWait_OkOff();
                        if (response.code() == 200) {
                            dialog_paymentView.submit_payment_OkOff(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut() ;
                        } else
                            dialog_paymentView.onServerFailure_OkOff(response.body());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog_paymentView.removeWait_OkOff();
                        dialog_paymentView.onFailure_OkOff(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Two success statuses go to different callbacks: 200 to submit_payment and 201 to
     * submit_payment_code. An empty string fills the argument after fcm.
     */
    public void submit_payment_online(String token, String uuid_user, String uuid_product, String code_off, int ver_code, String price, String fcm, int reseller) {
        dialog_paymentView.showWait_payment();
        retrofitApiInterface.submit_payment_online(token,uuid_user, uuid_product, code_off,ver_code,price,fcm,"",reseller,14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<Ser_Submit_Payment> response) {

                        dialog_paymentView.removeWait_payment();
                        if (response.code() == 200) {
                            dialog_paymentView.submit_payment(response.body());
                        } else if (response.code() == 201) {
                            dialog_paymentView.submit_payment_code(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut() ;
                        }else {
                            dialog_paymentView.onServerFailure_payment(response.body());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog_paymentView.removeWait_payment();
                        dialog_paymentView.onFailure_payment(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both 200 and 201 go to show_price_wallet, which checks the body's status flag itself. The
     * remaining statuses other than 401 go to onServerFailure_wallet.
     */
    public void submit_payment_wallet(String token, String uuid_user, String fcm, String uuid_product, String code_off, int ver_code) {
        dialog_paymentView.showWait_wallet();

        retrofitApiInterface.submit_payment_wallet(token,uuid_user,fcm,uuid_product,code_off,ver_code,14)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Submit_Payment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<Ser_Submit_Payment> response) {

                        dialog_paymentView.removeWait_wallet();
                        if (response.code() == 200 || response.code() == 201) {
                            dialog_paymentView.show_price_wallet(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut() ;
                        } else {
                            dialog_paymentView.onServerFailure_wallet(response.body());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog_paymentView.removeWait_wallet();
                        dialog_paymentView.onFailure_wallet(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
