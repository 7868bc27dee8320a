/*
 * Presents a course screen: it loads a page of courses, sets a course's favorite mark and logs the
 * user out through Retrofit calls, and it also builds the three tabs of the view pager. Each
 * network call shows a wait indicator, runs on the io scheduler, returns on the Android main
 * thread, clears the indicator, and routes by HTTP status to a success callback, to
 * UnauthorizedView.SetLogOut on 401, or to a server-failure callback; transport errors go to a
 * failure callback. Tab building runs forumViewPagerModels and hands the list to OnCreateFrags.
 * Every subscription is collected in one CompositeDisposable that onDestroy disposes, so it must
 * be called last.
 */
package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent;

import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Type_Trains.Frg_Training_Type;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_TrainingPercentPresenter {
    /**
     * Receives course-list and favorite results; logout results go to unauthorizedView instead.
     */
    private Frg_TrainingPercentView courseInformationView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Read only by forumViewPagerModels, to look up tab title strings in the app resources.
     */
    private Context contInst;
    /**
     * Its login state helps decide the middle tab's title.
     */
    private ClsSharedPreference sharedPreference;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds whatever setIntent last stored, null until then; getIntent returns it unchanged.
     */
    private Intent intent;

    public Frg_TrainingPercentPresenter(RetrofitApiInterface retrofitApiInterface, Frg_TrainingPercentView courseInformationView, Context context,
                                        UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.courseInformationView = courseInformationView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference = new ClsSharedPreference(context);
        this.contInst = context;
        disposable = new CompositeDisposable();
    }
    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Unlike Frg_TrainingPresenter.get_list_course there is no productType parameter: an empty
     * string is sent in that position of get_course, followed by the paging, sort and category
     * arguments and VERSION_CODE.
     */
    public void get_list_course(String token, String language, String accessMode, int perpage,
                                int page,
                                String sort_by,int cat_id) {
        // Shown before subscribing; every outcome below, a network error included, calls
        // removeWait before any other callback.
        courseInformationView.showWait();
        // subscribeOn(io) moves the HTTP call off the main thread regardless of its position, and
        // observeOn(mainThread) delivers each callback on the UI thread.
        retrofitApiInterface.get_course( token,  language, accessMode,  "",  perpage,  page, sort_by,cat_id,BuildConfig.VERSION_CODE)                .observeOn(AndroidSchedulers.mainThread())

                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Response<Ser_Products_Single>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Added to the shared container so onDestroy can cancel this
                                // request before it reaches a destroyed view.
                                disposable.add(d);
                            }

                            @Override
                            public void onNext(Response<Ser_Products_Single> response) {
                                courseInformationView.removeWait();
                                // HTTP errors arrive here as a Response, not through onError; only
                                // exactly 200 is success, and 401 logs out with no view failure
                                // callback.
                                if (response.code() == 200) {
                                    courseInformationView.Response(response.body());
                                } else if (response.code() == 401) {
                                    unauthorizedView.SetLogOut();

                                } else {
                                    courseInformationView.onServerFailure(response.body());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only transport or body-conversion failures get here; getMessage
                                // may be null and is passed to the view as is.
                                courseInformationView.removeWait();
                                courseInformationView.onFailure(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }
    /**
     * setValue is sent as the requested favorite state for course_id, with an empty fifth
     * argument; the Fav callbacks keep its indicator apart from the list's.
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
                                // Cleared first in every outcome, as in the list request, so the
                                // favorite indicator does not outlive the response.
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
     * Cancels every pending request, tab building included; requests started after this are
     * cancelled on subscription, so call it last.
     */
    public void onDestroy(){
        disposable.dispose();
    }

    /**
     * Every callback of this request, wait, result and failure, goes to UnauthorizedView, not to
     * the course view.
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
                                // Logout counts 201 as success; a 200 reply lands in
                                // onServerFailure_logout.
                                if (response.code() == 201) {
                                    unauthorizedView.Responce_logout(response.body());
                                } else if (response.code() == 401) {
                                    // SetLogOut runs here too, so a rejected token on logout still
                                    // ends the session locally.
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

    /**
     * Always builds three tabs in a fixed order: completed, training, all classes, each page told
     * which courses it lists. width and strFull are not used.
     */
    private List<ForumViewPagerModel> forumViewPagerModels(int width, String strFull, String type_Training) {
        List<ForumViewPagerModel> models = new ArrayList<>();
        ForumViewPagerModel completedPage = new ForumViewPagerModel();
        completedPage.setTitle(contInst.getResources().getString(R.string.completed));
        completedPage.setFragment(Frg_Training_Type.newInstance(Frg_Training_Type.COMPLETED));
        models.add(completedPage);

        ForumViewPagerModel minePage = new ForumViewPagerModel();
        // Because && short-circuits, type_Training is read only for a logged-in user, and only
        // then would a null value throw; logged in with "-2" gives R.string.training, while "3" or
        // being logged out gives R.string.training_login.
        if (sharedPreference.isLoggedIn() && type_Training.equals("-2"))
            minePage.setTitle(contInst.getResources().getString(R.string.training));
        else
            minePage.setTitle(contInst.getResources().getString(R.string.training_login));
        minePage.setFragment(Frg_Training_Type.newInstance(Frg_Training_Type.MINE));
        models.add(minePage);


        ForumViewPagerModel allPage = new ForumViewPagerModel();
        allPage.setTitle(contInst.getResources().getString(R.string.all_classs));
        allPage.setFragment(Frg_Training_Type.newInstance(Frg_Training_Type.ALL));
        models.add(allPage);
        // The add order fixes the tab positions: 0 is COMPLETED, 1 is MINE, 2 is ALL.
        return models;
    }

    public void OnCreateOrders(int width, String strFull, String type_Training) {
        // Observable.just takes an already built value, so forumViewPagerModels runs synchronously
        // on the calling thread and subscribeOn(io) moves only the emission; the fragments are
        // created on the caller's thread.
        Observable.just(forumViewPagerModels(width,strFull,type_Training))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ForumViewPagerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can stop delivery if the screen closes before
                        // the main-thread hand-off.
                        disposable.add(d);

                    }

                    @Override
                    public void onNext(List<ForumViewPagerModel> forumViewPagerModels) {
                        // Runs once on the main thread because of observeOn, so the view can
                        // attach the fragment list directly.
                        courseInformationView.OnCreateFrags(forumViewPagerModels);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
