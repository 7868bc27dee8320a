/*
 * Runs the three network calls behind the course description screen: logout, loading one course
 * and storing a favourite. Each goes through the Retrofit interface as an RxJava observable whose
 * request runs on the io scheduler and whose callbacks arrive on the Android main thread. Every
 * call first shows a wait indicator, removes it in both onNext and onError, and then routes the
 * HTTP status to a success, logout or server-failure callback on Frg_DescriptionView or
 * UnauthorizedView. All subscriptions go into one CompositeDisposable that onDestroy disposes, so
 * the screen must call onDestroy to cancel requests still in flight.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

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

public class Frg_DescriptionPresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private Frg_DescriptionView courseInformationView;
    /**
     * Shared by all three calls, because each onSubscribe adds its Disposable here. Once onDestroy
     * has disposed it, RxJava disposes anything added later straight away.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;
    private ClsSharedPreference sharedPreference;
    private Context contInst;

    public Frg_DescriptionPresenter(RetrofitApiInterface retrofitApiInterface, Frg_DescriptionView courseInformationView, Context contInst,UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.courseInformationView = courseInformationView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    /**
     * Only status 201 counts as a successful logout. A 401 goes to SetLogOut, and every other
     * status, 200 included, goes to onServerFailure_logout. Retrofit returns a null body() for
     * non-2xx responses, so a 500, for example, reaches onServerFailure_logout with null.
     */
    public void Logout(String token, String local, String userId, String deviceId, int status) {
        unauthorizedView.showWait_logout();
        // subscribeOn(io) applies to the whole chain wherever it sits, so the request runs off the
        // main thread. observeOn makes onNext and onError run on the main thread, where the view
        // may be touched.
        retrofitApiInterface.logout(token, local, userId, deviceId, status,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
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
                        }
                        /**
                         * Check Authorization For User*/
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers failures with no HTTP status at all, such as a lost
                        // connection or a body that cannot be parsed; getMessage() may be null
                        // here.
                        unauthorizedView.removeWait_logout();
                        unauthorizedView.onFailure_logout(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Passes category, product, page, filter and count to get_course unchanged. Only 200 delivers
     * the body to GetCourse. A 401 goes to the UnauthorizedView rather than the course view, and
     * any other code, 201 included, goes to onServerFailure.
     */
    public void get_list_course(String token, String local, String userid, String categoryId, int productId
            , int page, String filter, int count) {
        courseInformationView.showWait();
        retrofitApiInterface.get_course(token, local, userid, categoryId, productId, page, filter, count,BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }


                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        courseInformationView.removeWait();
                        if (response.code()==200) {
                            courseInformationView.GetCourse(response.body());
                        }
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            // For non-2xx codes Retrofit's body() is null, so onServerFailure has
                            // to cope with a null argument.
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
     * Disposes every subscription added so far and cancels calls still running. This cannot be
     * undone, so the presenter should not be reused afterwards.
     */
    public void onDestroy() {

        disposable.dispose();
    }

    /**
     * Uses its own indicator pair, showWaitFav and removeWaitFav, which are separate from the
     * showWait and removeWait used by get_list_course. Only status 200 counts as success here.
     */
    public void set_favotite(String token, String language, String userid, int productId, int favoriteType)
    {
        courseInformationView.showWaitFav();
        retrofitApiInterface.favorite_store(token,language,userid,productId,"",favoriteType,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        courseInformationView.removeWaitFav();
                        if (response.code()==200)
                        {
                            courseInformationView.SetFavorite(response.body());
                        }
                        else if (response.code() == 401) {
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

}
