/*
 * Connects the profile screen to the REST interface. Each request method shows a wait state on the
 * view, issues one Retrofit call that runs on the io scheduler and reports back on the Android
 * main thread, then removes the wait state and routes the result by HTTP status to a success,
 * server-failure or logout callback. Every subscription goes into one shared CompositeDisposable,
 * which onDestroy clears. Upload progress comes back through the UploadCallbacks methods and
 * reaches the view as a percentage.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Component.ProgressRequestBody;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class ProfilePresenter implements ProgressRequestBody.UploadCallbacks {

    private RetrofitApiInterface retrofitApiInterface;
    private ProfileView profileView;
    private UnauthorizedView unauthorizedView;
    /**
     * Collects the subscription of every request this presenter starts. It is created once in the
     * constructor and never replaced, so pending calls from all methods can be cancelled together.
     */
    private CompositeDisposable disposable;

    /**
     * The three collaborators are stored as given, with no null check. A null profileView, for
     * example, throws NullPointerException at the first showWait call.
     */
    public ProfilePresenter(RetrofitApiInterface retrofitApiInterface, ProfileView profileView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.profileView = profileView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Logout reports success only on 201, not 200. Any other status, 401 (the session has already
     * ended) included, is passed to onServerFailure_logout with the response body, which may be
     * null; either way the user is logged out locally.
     */
    public void Logout(String uuid, String api_token, String device_id, String mac_address, int device) {
        unauthorizedView.showWait_logout();
        // observeOn delivers onNext and onError on the main thread, so the view may touch widgets.
        // subscribeOn moves the subscription, and with it the network call, onto the io pool; its
        // position after observeOn does not change that.
        retrofitApiInterface.logout(uuid, api_token, device_id, mac_address, device, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering as soon as the subscription starts, before any result, lets
                        // onDestroy cancel a request that is still in flight.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> response) {
                        // The wait indicator is removed before the status check, so it goes away
                        // on every outcome, not only on success.
                        unauthorizedView.removeWait_logout();
                        if (response.code() == 201) {
                            unauthorizedView.Responce_logout(response.body());
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unauthorizedView.removeWait_logout();
                        // Reached for transport or conversion failures such as a timeout. Non-2xx
                        // statuses come through onNext, because the call emits a wrapped Response.
                        // getMessage() may return null.
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    // Nothing to do here: the single Response has already been handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onDestroy() {
        // clear disposes every pending request but leaves the container usable, unlike dispose.
        // Requests started after onDestroy are still tracked and can be cancelled by a later
        // clear.
        disposable.clear();
    }

    /**
     * Only 200 counts as success. A 401 hands control to SetLogOut, and any other code goes to
     * onServerFailure_show. For example, a 201 carries a body but still goes to the failure path,
     * while a 500 arrives there with a null body, since Retrofit's body() is null for non-2xx
     * responses.
     */
    public void GetProfile(String api_token, String uuid, int device) {
        profileView.showWait_show();
        retrofitApiInterface.show(api_token, uuid, device, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_User_Show>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Show> response) {
                        profileView.removeWait_show();
                        if (response.code() == 200) {
                            profileView.GetProfile_show(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_show(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWait_show();
                        profileView.onFailure_show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same status rules as GetProfile: 200 means deleted, 401 logs out, and anything
     * else goes to onServerFailure_delete with a body that may be null.
     */
    public void Delete_Photo(String api_token, String uuid, int device) {
        profileView.showWait_delete();
        retrofitApiInterface.Delete_Image(api_token, uuid, device, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Delete_Image>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Delete_Image> response) {
                        profileView.removeWait_delete();
                        if (response.code() == 200) {
                            profileView.GetProfile_delete(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_delete(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWait_delete();
                        profileView.onFailure_delete(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void edit(String api_token, String uuid, String name, String family, int gender, String birth_date, String email,
                     int city_id) {
        profileView.showWaitEdit();
        // A fixed 0 is sent after city_id. Unlike the other user requests, edit takes no device
        // parameter from its caller.
        retrofitApiInterface.edit(api_token, uuid, name, family, gender, birth_date, email, city_id, 0, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Update> response) {
                        profileView.removeWaitEdit();
                        if (response.code() == 200) {
                            profileView.ResponseEdit(response.body());
                        } else if (response.code() == 203) {
                            // A 203 goes to onFailureEdit with response.message(), the HTTP reason
                            // phrase, not a body. The view therefore gets the same String callback
                            // it receives for transport errors in onError below.
                            profileView.onFailureEdit(response.message());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailureEdit(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWaitEdit();
                        profileView.onFailureEdit(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // دریافت استان ها
    public void getProvinces() {
        profileView.showWaitProvinces();
        // A fixed 0 is passed where the user requests pass the caller's device value.
        retrofitApiInterface.getProvinces(0, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Provinces_City>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Provinces_City> response) {
                        profileView.removeWaitProvinces();
                        if (response.code() == 200) {
                            profileView.GetProvinces(response.body());
                        } else if (response.code() == 203) {
                            // Here 203, not 401, triggers SetLogOut. A 401 from this endpoint
                            // falls through to onServerFailureProvinces.
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailureProvinces(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWaitProvinces();
                        profileView.onFailureProvinces(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // دریافت شهر ها
    public void getCities(int province_id) {
        profileView.showWaitCities();
        // province_id is passed through unchanged with the same fixed 0 as getProvinces. The
        // result uses the same Ser_Provinces_City type as the province list.
        retrofitApiInterface.getCities(province_id, 0, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_Provinces_City>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Provinces_City> response) {
                        profileView.removeWaitCities();
                        if (response.code() == 200) {
                            profileView.GetCities(response.body());
                        } else if (response.code() == 203) {
                            // As in getProvinces, 203 is the logout signal, and a 401 is reported
                            // as an ordinary server failure.
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailureCities(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWaitCities();
                        profileView.onFailureCities(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a multipart request: api_token and uuid become text parts, and the file is
     * sent under the form field "file" with its original name. The body is wrapped so that
     * progress is reported back to this presenter.
     */
    public void uploadFilePhoto(String api_token, String uuid, File file, int device) {
        ProgressRequestBody fileBody = new ProgressRequestBody(file, this);
        RequestBody apiToken = RequestBody.create(MediaType.parse("multipart/form-data"), api_token);
        RequestBody userUuid = RequestBody.create(MediaType.parse("multipart/form-data"), uuid);
        MultipartBody.Part uploadedFile = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // If any step above throws, for instance file.getName() on a null file, the wait state is
        // never shown and no request is sent.
        profileView.showWait_upload();

        retrofitApiInterface.upload_Image(apiToken, userUuid, uploadedFile, device, BuildConfig.VERSION_CODE).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Response<Ser_User_Upload_Image>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_User_Upload_Image> response) {
                        profileView.removeWait_upload();

                        // Same routing as GetProfile: 200 delivers the upload result, 401 logs
                        // out, and every other code goes to onServerFailure_upload.
                        if (response.code() == 200) {
                            profileView.GetProfile_upload(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            profileView.onServerFailure_upload(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        profileView.removeWait_upload();
                        profileView.onFailure_upload(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onProgressUpdate(int percent) {
        profileView.showWait_percent(percent);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

}
