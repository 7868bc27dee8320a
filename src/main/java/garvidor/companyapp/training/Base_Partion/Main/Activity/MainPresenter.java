/*
 * Drives the home screen's network loading: each public method sends one request through
 * RetrofitApiInterface and turns its single Response into calls on a view. Every request does its
 * network work on the RxJava io scheduler and delivers results on the Android main thread. Each
 * subscription is added to one shared CompositeDisposable, which onDestroy disposes. The content
 * fetches share one pattern: show a section's wait indicator, then on a reply remove it and route
 * by HTTP status, with 200 going to the section's data callback, 401 to blockUser, 409 to
 * blockDevice and anything else to the section's server-failure callback. Network and conversion
 * errors go to the section's onFailure callback with the exception message, Logout reports to a
 * separate UnauthorizedView, and the push-token upload reports to no view at all.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * Keeps no per-request state. The four fields are set once in the constructor and each fetch
 * builds its own anonymous Observer, so several fetches can be in flight together and their
 * replies may arrive in any order.
 */
public class MainPresenter {
    /**
     * Source of every request. Each call is subscribed with an Observer of a Retrofit Response, so
     * HTTP error statuses arrive in onNext as ordinary values and only failures with no usable
     * reply reach onError.
     */
    private RetrofitApiInterface retrofitApiInterface;
    /**
     * Collects the Disposable of every subscription this presenter starts, so onDestroy can cancel
     * all pending requests in one call.
     */
    private CompositeDisposable disposable;
    /**
     * Receives every callback of the content fetches; Logout and Send_PushToken never call it.
     */
    private MainView mainView;


    /**
     * Used only by Logout, for its wait indicator and for its result, server-failure and error
     * callbacks.
     */
    private UnauthorizedView unauthorizedView;

    /**
     * The API and both views come from the caller. Only the CompositeDisposable is created here,
     * fresh for each presenter, so disposing one presenter does not cancel another presenter's
     * requests.
     */
    public MainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView, MainView mainView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.mainView = mainView;
        disposable = new CompositeDisposable();
    }

    /**
     * Sends a logout request with the caller's identity and device details plus the app's version
     * code, and reports only to unauthorizedView. Success here is status 201, not 200 as in the
     * content fetches. Every other status, 401 included, goes to onServerFailure_logout, and
     * blockUser and blockDevice are never called on this path.
     */
    public void Logout(String user_id, String api_token,
                       String device_id, String mac_address, int device) {


        // Shown before subscribing and removed in both onNext and onError. Only one of those two
        // runs per request, so the indicator is cleared exactly once.
        unauthorizedView.showWait_logout();
        Observer<Response<Ser_Status_Change>> observer = new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering here ties the in-flight logout to onDestroy, which disposes it so
                // that no callback reaches the view afterwards.
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> logOutRespoinse) {


                // Cleared first so that every branch below, including the 401 one, runs with the
                // wait indicator already gone.
                unauthorizedView.removeWait_logout();
                // Only a 201 reply counts as a successful logout, and its converted body is passed
                // on to Responce_logout.
                if (logOutRespoinse.code() == 201) {
                    unauthorizedView.Responce_logout(logOutRespoinse.body());
                } else if (logOutRespoinse.code() == 401) {

                    // Retrofit converts only successful bodies, so for a 401 the body handed on
                    // here is null and the view must accept that.
                    unauthorizedView.onServerFailure_logout(logOutRespoinse.body());
                }
                else {
                    unauthorizedView.onServerFailure_logout(logOutRespoinse.body());

                }

            }

            // Reached only for failures with no HTTP reply to route, such as a lost connection, a
            // timeout or a body the converter cannot read. A status code never comes here, because
            // the stream carries the whole Response.
            @Override
            public void onError(Throwable e) {


                unauthorizedView.removeWait_logout();
                // getMessage() can be null for some exceptions, so onFailure_logout has to accept
                // a null message.
                unauthorizedView.onFailure_logout(e.getMessage());


            }

            // Left empty because the Retrofit call emits a single Response and then completes, so
            // all of the work happens in onNext or onError.
            @Override
            public void onComplete() {
            }


        };


        // subscribeOn(Schedulers.io()) runs the HTTP call off the main thread wherever it sits in
        // the chain. observeOn(AndroidSchedulers.mainThread()) moves every callback above onto the
        // main thread so they can touch views. The request is sent only when subscribe is called.
        retrofitApiInterface.logout(user_id, api_token, device_id, mac_address, device, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);

    }

//-------------------------------Push Token--------------------------------------------------------------------------------------------------------------------------

    public void Send_PushToken(String api_token, String user_id,
                               String push_token, String device_id, String mac_address, int device) {

        // The result of sending the push token is ignored
        Observer<Response<Ser_User_Update>> observer = new Observer<Response<Ser_User_Update>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Nothing is reported for this upload, yet the subscription is still added to the
                // shared CompositeDisposable, so onDestroy cancels an upload that has not
                // finished.
                disposable.add(d);
            }

            // A reply of any status, success or not, is dropped here and nothing reaches a view.
            @Override
            public void onNext(Response<Ser_User_Update> response) {

            }

            // Network and conversion errors are swallowed too, so a failed upload leaves no trace
            // in the UI or the log.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };


        // No wait indicator is shown for this call. Arguments go through in the caller's order,
        // with api_token before user_id, which is the reverse of Logout's parameter order,
        // followed by the app's version code.
        retrofitApiInterface.Send_PushToken(api_token, user_id,
                push_token, device_id, mac_address, device, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);

    }


    //-------------------------------Ad--------------------------------------------------------------------------------------------------------------------------


    public void getAd() {

        // Each content fetch owns a pair of wait callbacks named after its section. This one uses
        // the _ad pair, shown here before the request and removed once a reply or an error
        // arrives.
        mainView.showWait_ad();


        // Typed on Ser_Sliders, the same response model used by getBanner, getSliders and
        // getSpecialOffer. Among those four only the endpoint and the view callbacks differ.
        Observer<Response<Ser_Sliders>> observer = new Observer<Response<Ser_Sliders>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Sliders> Response) {

                // Cleared before the status check, so the indicator disappears whichever branch
                // runs, blockUser and blockDevice included.
                mainView.removeWait_ad();
                // Only 200 counts as success. A 201 or 204 reply would fall to the final else and
                // be reported as a server failure, even though its body may hold data.
                if (Response.code() == 200) {

                    mainView.Responce_ad(Response.body());
                } else if (Response.code() == 401) {
                    // 401 and 409 are handled the same way by every content fetch in this class.
                    // They call the shared blockUser and blockDevice rather than a section
                    // callback, so the view gets no onServerFailure_ad for them.
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    // For an error status such as 500, Retrofit's body() is null because only
                    // successful bodies are converted, so onServerFailure_ad receives null in that
                    // case.
                    mainView.onServerFailure_ad(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                // Clears the indicator on the error path too, so a dropped connection does not
                // leave the ad section loading forever.
                mainView.removeWait_ad();
                mainView.onFailure_ad(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Sends two fixed arguments, 0 and the app's version code. The section takes no input
            // from the caller, so calling getAd again simply repeats the same request.
            retrofitApiInterface.Get_Ad(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }

    //-------------------------------Banner--------------------------------------------------------------------------------------------------------------------------


    public void getBanner() {

        // Uses the _banner wait pair, separate from every other section's pair, so the banner's
        // indicator is not affected by other sections still loading.
        mainView.showWait_banner();


        Observer<Response<Ser_Sliders>> observer = new Observer<Response<Ser_Sliders>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Sliders> Response) {

                // Removed first, as in the other sections, so the view's data or failure callback
                // runs with the indicator already gone.
                mainView.removeWait_banner();
                if (Response.code() == 200) {

                    mainView.Responce_banner(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    // Any status other than 200, 401 and 409 lands here, for example 404 or 503,
                    // with a body that is null for those error statuses.
                    mainView.onServerFailure_banner(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_banner();
                mainView.onFailure_banner(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Unlike the other section fetches, this one passes a fixed empty string ahead of the
            // 0 and the version code, and the string is sent as given.
            retrofitApiInterface.Get_Banner("", 0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }

    //-------------------------------Blogs--------------------------------------------------------------------------------------------------------------------------


    public void getBlogs() {

        // The blog section has its own indicator, so blogs can load at the same time as other
        // sections without either clearing the other's wait state.
        mainView.showWait_blog();


        // Typed on Ser_Blogs; the converted body of a 200 reply is handed on to Responce_blog
        // without any checks.
        Observer<Response<Ser_Blogs>> observer = new Observer<Response<Ser_Blogs>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Blogs> Response) {

                // Runs before any branch, so a 401 that calls blockUser still leaves the blog
                // indicator hidden.
                mainView.removeWait_blog();
                if (Response.code() == 200) {

                    mainView.Responce_blog(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_blog(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_blog();
                // Only the exception message is forwarded, so the view cannot tell a timeout from
                // a conversion error except through that text.
                mainView.onFailure_blog(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Blogs(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Categories--------------------------------------------------------------------------------------------------------------------------

    public void getCategories() {

        // Loads the top-level category list into its own section, shown with the _category wait
        // pair and independent of the typed lists loaded by getCategories_1_2.
        mainView.showWait_category();


        // Typed on Ser_Category, a model from the Forum package, while getCategories_1_2 uses
        // ObjCategory for its lists.
        Observer<Response<Ser_Category>> observer = new Observer<Response<Ser_Category>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Category> Response) {

                mainView.removeWait_category();
                // The same routing as the other sections: 200 goes to Responce_category, 401 to
                // blockUser, 409 to blockDevice, and everything else to onServerFailure_category.
                if (Response.code() == 200) {

                    mainView.Responce_category(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_category(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_category();
                // The exception's message may be null, and it is passed on unchanged.
                mainView.onFailure_category(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Categories(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Category1 Category2--------------------------------------------------------------------------------------------------------------------------
    //************** دسته بندی های روتبه اول و دوم هبمونه

    public void getCategories_1_2(String category_id, Act_Main.CategoryType categoryType) {

        // categoryType is handed to every view callback of this request, the wait ones included,
        // so one set of callbacks can serve several category lists. The anonymous observer
        // captures it, so each call keeps the type it started with even when replies to several
        // calls arrive out of order.
        mainView.showWait_category1_2(categoryType);


        Observer<Response<ObjCategory>> observer = new Observer<Response<ObjCategory>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<ObjCategory> Response) {

                // Removes the indicator for this categoryType only, leaving any other type's
                // request still shown as loading.
                mainView.removeWait_category1_2(categoryType);
                if (Response.code() == 200) {

                    // The success callback is spelled Response_category1_2, not Responce like the
                    // others, and it also receives the type so the view can tell which list the
                    // body belongs to.
                    mainView.Response_category1_2(Response.body(), categoryType);
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    // Unlike the other sections, server failures and errors also carry the type,
                    // so the view can show the failure in the right list.
                    mainView.onServerFailure_category1_2(Response.body(), categoryType);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_category1_2(categoryType);
                mainView.onFailure_category1_2(e.getMessage(), categoryType);


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // category_id is forwarded unchanged, and the presenter does not check it, followed by
            // the fixed 0 and the version code.
            retrofitApiInterface.getCategory1_2(category_id, 0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Home Data--------------------------------------------------------------------------------------------------------------------------


    public void getDataHome(String user_id, String api_token, String device_id, String device_name, int device, String os_version, String last_update, String push_token,
                            int version, String mac_address
    ) {

        // Uses the unsuffixed showWait and removeWait pair, along with the unsuffixed Responce,
        // onServerFailure and onFailure callbacks, unlike every section fetch in this class.
        mainView.showWait();


        // Typed on Ser_First_Page; a 200 body goes whole to Responce for the view to unpack.
        Observer<Response<Ser_First_Page>> observer = new Observer<Response<Ser_First_Page>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_First_Page> Response) {

                // Cleared before routing, so blockUser or blockDevice runs with the main indicator
                // already gone.
                mainView.removeWait();
                if (Response.code() == 200) {

                    mainView.Responce(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait();
                // Only the message reaches the view; the Throwable itself is not passed on.
                mainView.onFailure(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // All caller arguments are forwarded in order. The trailing version name is fixed here
            // and is not taken from the caller.
            retrofitApiInterface.getDataHome(user_id, api_token, device_id, device_name, device, os_version, last_update, push_token, version, mac_address, BuildConfig.VERSION_NAME)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }

    //-------------------------------Free Files--------------------------------------------------------------------------------------------------------------------------


    public void getFreeFiles() {

        // Uses the _free_files wait pair, separate from the other sections.
        mainView.showWait_free_files();


        // Typed on Ser_Trainings_Free, a different model from the Ser_Trainings used by
        // getShopProducts and getTrains.
        Observer<Response<Ser_Trainings_Free>> observer = new Observer<Response<Ser_Trainings_Free>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Trainings_Free> Response) {

                // Cleared before the status check, as in every section.
                mainView.removeWait_free_files();
                if (Response.code() == 200) {

                    mainView.Responce_free_files(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_free_files(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_free_files();
                mainView.onFailure_free_files(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Passes the fixed values 1 and 0 followed by the app's version code; none of these
            // comes from the caller.
            retrofitApiInterface.Get_Free_Files(1,  0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Hashtag--------------------------------------------------------------------------------------------------------------------------


    public void getHashtags() {

        // Uses the _tag wait pair; the callbacks for this section carry the suffix _tag rather
        // than the method's name.
        mainView.showWait_tag();


        // Typed on Ser_Carets; the converted body of a 200 reply is handed whole to Responce_tag.
        Observer<Response<Ser_Carets>> observer = new Observer<Response<Ser_Carets>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Carets> Response) {

                mainView.removeWait_tag();
                if (Response.code() == 200) {

                    mainView.Responce_tag(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    // For statuses outside 200, 401 and 409, the body passed here is null whenever
                    // the reply is not a 2xx.
                    mainView.onServerFailure_tag(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_tag();
                mainView.onFailure_tag(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_HashTags(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Shop Product--------------------------------------------------------------------------------------------------------------------------


    public void getShopProducts() {

        // Uses the _shop_product wait pair, independent of the training section's pair.
        mainView.showWait_shop_product();


        // Shares the Ser_Trainings model with getTrains; the two differ only in endpoint and in
        // which view callbacks they call.
        Observer<Response<Ser_Trainings>> observer = new Observer<Response<Ser_Trainings>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Trainings> Response) {

                mainView.removeWait_shop_product();
                if (Response.code() == 200) {

                    mainView.Responce_shop_product(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    // Any status other than 200, 401 and 409 ends up here.
                    mainView.onServerFailure_shop_product(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_shop_product();
                mainView.onFailure_shop_product(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_ShopProducts(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }

    //-------------------------------Slider--------------------------------------------------------------------------------------------------------------------------


    public void getSliders() {

        // Uses the _slider wait pair, distinct from the banner, ad and special-offer pairs, even
        // though all four use the same response model.
        mainView.showWait_slider();


        Observer<Response<Ser_Sliders>> observer = new Observer<Response<Ser_Sliders>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Sliders> Response) {

                // Cleared before routing, as in the other sections.
                mainView.removeWait_slider();
                if (Response.code() == 200) {

                    mainView.Responce_slider(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_slider(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_slider();
                mainView.onFailure_slider(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Slider(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Special Offer--------------------------------------------------------------------------------------------------------------------------


    public void getSpecialOffer() {

        // Uses the _special_offer wait pair.
        mainView.showWait_special_offer();


        Observer<Response<Ser_Sliders>> observer = new Observer<Response<Ser_Sliders>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Sliders> Response) {

                // Removed before any branch, so the indicator is gone even when the reply leads to
                // blockUser or blockDevice.
                mainView.removeWait_special_offer();
                if (Response.code() == 200) {

                    mainView.Responce_special_offer(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_special_offer(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_special_offer();
                mainView.onFailure_special_offer(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Special_Offer(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }

    //-------------------------------Stories--------------------------------------------------------------------------------------------------------------------------


    public void getStories() {

        // The callbacks for this section use a capitalised suffix, _Stories, unlike the lower-case
        // suffixes of the other sections.
        mainView.showWait_Stories();


        // Typed on Ser_Stories; a 200 body goes to Responce_Stories unchanged.
        Observer<Response<Ser_Stories>> observer = new Observer<Response<Ser_Stories>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Stories> Response) {

                mainView.removeWait_Stories();
                if (Response.code() == 200) {

                    mainView.Responce_Stories(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_Stories(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_Stories();
                mainView.onFailure_Stories(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Stories(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Teacher--------------------------------------------------------------------------------------------------------------------------------


    public void getTeachers() {

        // Uses the _teacher wait pair.
        mainView.showWait_teacher();


        // Typed on Ser_Teacher; the status routing matches every other section.
        Observer<Response<Ser_Teacher>> observer = new Observer<Response<Ser_Teacher>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Teacher> Response) {

                mainView.removeWait_teacher();
                if (Response.code() == 200) {

                    mainView.Responce_teacher(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_teacher(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_teacher();
                mainView.onFailure_teacher(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Teachers(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    //-------------------------------Train--------------------------------------------------------------------------------------------------------------------------------


    public void getTrains() {

        // The callbacks for this section carry the suffix _training while the method is named
        // getTrains, so look for _training in the view.
        mainView.showWait_training();


        Observer<Response<Ser_Trainings>> observer = new Observer<Response<Ser_Trainings>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Response<Ser_Trainings> Response) {

                // Cleared before the status check, so the training indicator is hidden whichever
                // branch runs.
                mainView.removeWait_training();
                if (Response.code() == 200) {

                    mainView.Responce_training(Response.body());
                } else if (Response.code() == 401) {
                    mainView.blockUser();
                } else if (Response.code() == 409) {
                    mainView.blockDevice();
                } else {
                    mainView.onServerFailure_training(Response.body());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                mainView.removeWait_training();
                mainView.onFailure_training(e.getMessage());


            }

            @Override
            public void onComplete() {

            }
        };


        try {

            // Fixed arguments only: 0 and the app's version code.
            retrofitApiInterface.Get_Trains(0, BuildConfig.VERSION_CODE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observer);

        } catch (NumberFormatException ex) {
            Log.i("numberformat", "");
        }

    }


    /**
     * Call this when the screen goes away. It cancels every request still in flight and stops
     * their callbacks from reaching mainView or unauthorizedView. Afterwards the
     * CompositeDisposable stays disposed, and RxJava disposes anything added to it from then on. A
     * fetch started on this presenter later is therefore cut off as soon as it subscribes and
     * never reports back, so a new presenter is needed instead.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
