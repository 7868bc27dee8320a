/*
 * Runs the course screen's network calls through RxJava. Each public request method shows a wait
 * indicator, then calls one RetrofitApiInterface endpoint with the app's version code appended.
 * The call runs on the io scheduler and its result arrives on the Android main thread. Every
 * response is handled the same way: the expected success code hands the body to the view, 401 goes
 * to unauthorizedView.SetLogOut, any other code goes to a server-failure callback, and a thrown
 * error passes its message to a failure callback. Each path first removes its wait indicator, and
 * every subscription collects in one CompositeDisposable that onDestroy disposes.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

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
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_CourseSinglePresenter {

    /**
     * Shared by every request. Once onDestroy disposes it, RxJava disposes any subscription added
     * to it at once, so a request started after that delivers nothing to the view.
     */
    private CompositeDisposable disposable;
    /**
     * Receives the wait, result and failure callbacks for lists, files, favorites and free files;
     * logout results go to unauthorizedView instead.
     */
    private Act_CourseSingleView act_courseView;
    private Context contInst;
    private RetrofitApiInterface retrofitApiInterface;
    private ClsSharedPreference sharedPreference;
    /**
     * Handles the 401 path of every request and all of Logout's callbacks.
     */
    private UnauthorizedView unauthorizedView;
    /**
     * Only stores state; nothing is sent until one of the request methods is called.
     */
    public Act_CourseSinglePresenter(RetrofitApiInterface retrofitApiInterface,Act_CourseSingleView act_courseView, Context contInst, UnauthorizedView unauthorizedView){
        this.retrofitApiInterface=retrofitApiInterface;
        this.act_courseView=act_courseView;
        this.unauthorizedView=unauthorizedView;
        sharedPreference=new ClsSharedPreference(contInst);
        this.contInst=contInst;
        disposable=new CompositeDisposable();
    }


    /**
     * Loads the product's file list, forwarding the seven arguments to get_files unchanged and in
     * order; on success act_courseView.Get_List gets the body.
     */
    public void Get_List(String uuid, String TokenUser, String UuidProduct, String Search, int isDrip, int ClassId, int ProductId) {
        act_courseView.showWait();
        // subscribeOn moves the HTTP call to the io pool and observeOn puts every callback on the
        // main thread, so the view methods below may touch the UI. The order of these two calls
        // does not change this.
        retrofitApiInterface.get_files(uuid,TokenUser,UuidProduct,Search,isDrip,ClassId,ProductId, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> value) {
                        act_courseView.removeWait();
                        // Retrofit fills body() only for codes 200–299, so for any other non-401
                        // code the failure callback receives null; for example, a 500 yields
                        // onServerFailure(null).
                        if (value.code() == 200) {
                            act_courseView.Get_List(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            act_courseView.onServerFailure(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors arrive here instead of onNext, and
                        // removeWait runs first so the indicator does not stay up on failure.
                        act_courseView.removeWait();
                        act_courseView.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Fetches one page of all files for a product and class, reporting through its own _all_files
     * wait and failure callbacks, which are separate from Get_List's.
     */
    public void Get_all_file(String uuid, String token,  String productId,int page,int classId) {
        act_courseView.showWait_all_files();
        retrofitApiInterface.get_allfile(uuid,token,productId,page,classId, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_all_file>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_all_file> value) {
                        act_courseView.removeWait_all_files();
                        if (value.code() == 200) {
                            act_courseView.Get_List_File_all_filess(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            act_courseView.onServerFailure_all_files(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        act_courseView.removeWait_all_files();
                        act_courseView.onFailure_all_files(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Reports to unauthorizedView rather than act_courseView, and only 201 counts as success: a
     * 200 reply goes to onServerFailure_logout.
     */
    public void Logout(String changelog, String menuId, String status, String storeId, int id) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(changelog,menuId,status,storeId,id, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Status_Change>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Status_Change> value) {
                        unauthorizedView.removeWait_logout();
                        if (value.code() == 201) {
                            unauthorizedView.Responce_logout(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            unauthorizedView.onServerFailure_logout(value.body());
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
     * Call when the owning screen is destroyed. It cancels in-flight requests so no callback
     * reaches a dead view, and requests made afterwards deliver no result.
     */
    public void onDestroy() {
        disposable.dispose();
    }

    /**
     * Sends favorite_store with an empty string as the fifth argument. set_favotite_class makes
     * the identical request and differs only in that its result goes to the ...Favclass callbacks,
     * so each caller keeps its own indicator and handler.
     */
    public void set_favotite(String uuid, String token, String productId, int FirstPage, int ClassId) {
        act_courseView.showWaitFav();
        retrofitApiInterface.favorite_store(uuid,token,productId,FirstPage,"",ClassId, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        act_courseView.removeWaitFav();
                        if (value.code() == 200) {
                            act_courseView.Favorite_Store(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            act_courseView.onServerFailureFav(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        act_courseView.removeWaitFav();
                        act_courseView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void set_favotite_class(String uuid, String token, String productId, int FirstPage, int ClassId) {
        act_courseView.showWaitFavclass();
        retrofitApiInterface.favorite_store(uuid,token,productId,FirstPage,"",ClassId, BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        act_courseView.removeWaitFavclass();
                        if (value.code() == 200) {
                            act_courseView.Favorite_Storeclass(value.body());
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            act_courseView.onServerFailureFavclass(value.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        act_courseView.removeWaitFavclass();
                        act_courseView.onFailureFavclass(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only uuid, token, productId, the enum's name() and classId go to the server. idFile,
     * position and idUser stay local and are handed back to response_freeFile, so a reply for
     * position 3 comes back with 3 and the view can update that row.
     */
    public void freeFile(String uuid, String token, String productId, int classId, String idFile, int position, Adapter_List_File_New.TYPE_FREE_FILE typeFreeFile, String idUser) {
        if (disposable.isDisposed()){
            disposable.clear();
        }
        act_courseView.showWait_freeFile(typeFreeFile);
        retrofitApiInterface.freeFile(
                uuid,token,
                productId,
                typeFreeFile.name(),
                classId,
                BuildConfig.VERSION_CODE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> value) {
                        // Every callback carries typeFreeFile, so the view clears the indicator
                        // and reports errors for the matching kind of file.
                        act_courseView.removeWait_freeFile(typeFreeFile);
                        if (value.code() == 200) {
                            act_courseView.response_freeFile(value.body(),idFile,position,typeFreeFile,idUser);
                        } else if (value.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            act_courseView.onServerFailure_freeFile(value.body(),typeFreeFile);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        act_courseView.removeWait_freeFile(typeFreeFile);
                        act_courseView.onFailure_freeFile(e.getMessage(),typeFreeFile);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
