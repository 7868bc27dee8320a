/*
 * Drives a course-list screen: it loads a page of courses, sets a course's favorite mark and logs
 * the user out, each through one call on the injected Retrofit API interface. Every call follows
 * one path: show a wait indicator, run the request on the io scheduler, deliver the Response on
 * the Android main thread, clear the indicator, then route by HTTP status to a success callback,
 * to UnauthorizedView.SetLogOut on 401, or to a server-failure callback. Transport errors reach
 * onError and a failure callback with the exception message. All subscriptions share one
 * CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_TrainingPresenter {
    private Frg_TrainingView courseInformationView;
    /**
     * Collects every request's subscription so onDestroy can cancel them together; once disposed,
     * anything added later is disposed at once.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private UnauthorizedView unauthorizedView;

    public Frg_TrainingPresenter(RetrofitApiInterface retrofitApiInterface, Frg_TrainingView courseInformationView,Context context,
                                 UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.courseInformationView = courseInformationView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference = new ClsSharedPreference(context);
        this.contInst = context;
        disposable = new CompositeDisposable();
    }
    public void get_list_course(String token, String language, String accessMode, String productType, int perpage,
                                int page,
                                String sort_by,int cat_id) {
        // Shown before subscribing; each outcome below, whether success, 401, another status or a
        // network error, calls removeWait first.
        courseInformationView.showWait();
        // subscribeOn(io) runs the HTTP call off the main thread whatever its place in the chain,
        // while observeOn(mainThread) puts every callback on the UI thread so the view can be
        // touched directly.
        retrofitApiInterface.get_course( token,  language, accessMode,  productType,  perpage,  page, sort_by,cat_id,BuildConfig.VERSION_CODE)                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Products_Single>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the Disposable is what lets onDestroy cancel an
                                // in-flight request before its response reaches a destroyed view.
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_Products_Single> response) {
                                courseInformationView.removeWait();
                                // Because the stream carries a Response wrapper, HTTP error
                                // statuses arrive here rather than in onError; only exactly 200 is
                                // success, so a 201 would go to onServerFailure.
                                if (response.code() == 200) {
                                    courseInformationView.Response(response.body());
                                } else if (response.code() == 401) {
                                    // A 401 ends the session through UnauthorizedView and skips
                                    // the view's own failure callback.
                                    unauthorizedView.SetLogOut();

                                } else {
                                    courseInformationView.onServerFailure(response.body());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                courseInformationView.removeWait();
                                courseInformationView.onFailure(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }
    /**
     * setValue is sent as the requested favorite state for course_id, with an empty string as the
     * fifth argument; the Fav-specific wait and failure callbacks keep this apart from the list
     * indicator.
     */
    public void set_favotite(String userId,String token,String course_id, int setValue,int appId) {
        courseInformationView.showWaitFav();
        retrofitApiInterface.favorite_store( userId,  token,  course_id,  setValue,"",appId,BuildConfig.VERSION_CODE)                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Favorite_Store>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_Favorite_Store> response) {
                                courseInformationView.removeWaitFav();
                                if (response.code() == 200) {
                                    courseInformationView.Favorite_Store(response.body());
                                } else if (response.code() == 401) {
                                    unauthorizedView.SetLogOut();

                                } else {
                                    courseInformationView.onServerFailureFav(response.body());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                courseInformationView.removeWaitFav();
                                courseInformationView.onFailureFav(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    /**
     * Call when the view is torn down: pending requests are cancelled so no callback fires
     * afterwards, and any request started later is cancelled as soon as it subscribes.
     */
    public void onDestroy(){
        disposable.dispose();
    }

    /**
     * Unlike the other two requests, the wait, result and failure callbacks here all go to
     * UnauthorizedView rather than the course view.
     */
    public void Logout(String value_user,String value_token,String platform,String value_lang,int appId){
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(value_user,value_token,platform, value_lang,appId,BuildConfig.VERSION_CODE)                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Status_Change>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable.add(d);

                            }

                            @Override
                            public void onNext(Response<Ser_Status_Change> response) {
                                unauthorizedView.removeWait_logout();
                                // Logout counts 201, not 200, as success, so a 200 reply lands in
                                // onServerFailure_logout.
                                if (response.code() == 201) {
                                    unauthorizedView.Responce_logout(response.body());
                                } else if (response.code() == 401) {
                                    // A 401 here still calls SetLogOut, so the session ends
                                    // locally even when the server rejects the token.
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
