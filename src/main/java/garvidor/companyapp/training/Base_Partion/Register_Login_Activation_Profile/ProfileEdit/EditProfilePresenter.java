/*
 * Runs the profile screen's network calls through RetrofitApiInterface as RxJava observables,
 * subscribed on the io scheduler and observed on the Android main thread, so every view callback
 * runs on the UI thread. Each call shows its wait state first. When a response arrives it hides
 * the wait state and dispatches by HTTP status code to a callback on EditProfileView or
 * UnauthorizedView. Transport errors reach the matching failure callback with the exception
 * message. Every subscription joins one CompositeDisposable, which onDestroy disposes, cancelling
 * pending calls. RxJava also disposes any subscription added to it after that.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class EditProfilePresenter {

    private EditProfileView editProfileView;
    private UnauthorizedView unauthorizedView;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Shared by all four calls, so one dispose in onDestroy cancels whichever requests are still
     * running.
     */
    private CompositeDisposable disposable;

    public EditProfilePresenter(RetrofitApiInterface retrofitApiInterface, EditProfileView editProfileView,
                                UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.editProfileView = editProfileView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    public void edit(String api_token, String uuid, String name, String family, int gender, String birth_date, String email, int city_id) {
        editProfileView.showWaitEdit();
        // Each request also passes a fixed 0 and BuildConfig.VERSION_CODE. subscribeOn takes
        // effect wherever it sits in the chain, so the request runs on io while observeOn delivers
        // results on the main thread.
        retrofitApiInterface.edit(api_token, uuid, name, family, gender, birth_date, email, city_id, 0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> Response) {
                        // The wait state is cleared before dispatching, so it ends for every
                        // status code, including 401.
                        editProfileView.removeWaitEdit();
                        // 200 is success. 203 goes to onFailureEdit with the HTTP reason phrase,
                        // and 401 triggers SetLogOut. Any other code goes to onServerFailureEdit
                        // with body(). Retrofit returns a null body for non-2xx codes, so a 500
                        // passes null.
                        if (Response.code() == 200) {
                            editProfileView.ResponseEdit(Response.body());
                        } else if (Response.code() == 203) {
                            editProfileView.onFailureEdit(Response.message());
                        } else if (Response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else editProfileView.onServerFailureEdit(Response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        editProfileView.removeWaitEdit();
                        // Transport failures, such as no route or a timeout, reach the same
                        // onFailureEdit callback as a 203 response.
                        editProfileView.onFailureEdit(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void Logout(String uuid, String api_token, String device_id, String device_model, int type) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(uuid, api_token, device_id, device_model, type, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> Response) {
                        unauthorizedView.removeWait_logout();
                        // Logout succeeds only on 201. Every other code, 200 included, goes to
                        // onServerFailure_logout.
                        if (Response.code() == 201) {
                            unauthorizedView.Responce_logout(Response.body());
                        } else unauthorizedView.onServerFailure_logout(Response.body());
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

    public void getCities(int province_id) {
        editProfileView.showWaitCities();
        retrofitApiInterface.getCities(province_id, 0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Provinces_City>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Provinces_City> Response) {
                        editProfileView.removeWaitCities();
                        if (Response.code() == 200) {
                            editProfileView.GetCities(Response.body());
                        } else if (Response.code() == 203) {
                            // For cities and provinces it is 203, not 401, that forces a logout; a
                            // 401 falls through to the server-failure callback.
                            unauthorizedView.SetLogOut();
                        } else editProfileView.onServerFailureCities(Response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        editProfileView.removeWaitCities();
                        editProfileView.onFailureCities(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void getProvinces() {
        editProfileView.showWaitProvinces();
        retrofitApiInterface.getProvinces( 0, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Provinces_City>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Provinces_City> Response) {
                        editProfileView.removeWaitProvinces();
                        if (Response.code() == 200) {
                            // Same dispatch as getCities: 200 delivers the body, 203 logs out, and
                            // anything else goes to onServerFailureProvinces.
                            editProfileView.GetProvinces(Response.body());
                        } else if (Response.code() == 203) {
                            unauthorizedView.SetLogOut();
                        } else editProfileView.onServerFailureProvinces(Response.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        editProfileView.removeWaitProvinces();
                        editProfileView.onFailureProvinces(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The owner calls this when the view goes away. Disposing cancels in-flight requests so their
     * callbacks never reach a finished screen. Calls made afterwards are disposed as soon as they
     * subscribe.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
