/*
 * Drives the network calls of a file-list screen: loading files of one type, loading the training
 * list, loading all files, logging out, freeing a file and storing a favourite. Each call shows a
 * wait indicator on Frg_Type_FileView or UnauthorizedView, runs the Retrofit request on the io
 * scheduler, and removes the indicator on the main thread in onNext or onError before dispatching
 * on the HTTP status. Every call except Logout hands a 401 to UnauthorizedView.SetLogOut. Get_List
 * and Get_ListTraining also record per-type success flags in ClsSharedPreference, and all
 * subscriptions share one CompositeDisposable.
 */
package garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File;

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
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_Type_FilePresenter {
    private RetrofitApiInterface retrofitApiInterface;
    private Frg_Type_FileView listFilesView;
    /**
     * Collects the Disposable of every request this presenter makes, so that onDestroy can cancel
     * them together.
     */
    private CompositeDisposable disposable;
    private UnauthorizedView unauthorizedView;
    /**
     * Holds the per-type status flags that Get_List and Get_ListTraining write.
     */
    private ClsSharedPreference sharedPreference;
    private Context contInst;


    /**
     * contInst builds the ClsSharedPreference used for the status flags.
     */
    public Frg_Type_FilePresenter(RetrofitApiInterface retrofitApiInterface, Frg_Type_FileView listFilesView, Context contInst, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.listFilesView = listFilesView;
        this.unauthorizedView = unauthorizedView;
        sharedPreference = new ClsSharedPreference(contInst);
        this.contInst = contInst;
        disposable = new CompositeDisposable();
    }

    /**
     * Loads a page of files for productId, filtered by file_type, and keeps a status flag for that
     * type. Type 1 uses SetStatusVideoFile, 2 uses SetStatusVoiceFile and 3 uses SetStatusPdfFile,
     * and any other value writes no flag. The flag becomes true only on status 200, and false on
     * any other status or on onError.
     */
    public void Get_List(String token, String language, String userId, String productId, int file_type, int page, int count) {
        listFilesView.showWait();
        // subscribeOn(io) takes effect wherever it sits in the chain, so the HTTP request runs off
        // the main thread. observeOn makes onNext and onError run on the main thread, where the
        // view is updated.
        retrofitApiInterface.get_files(token, language, userId, productId, file_type, page, count, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Products_Single>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Products_Single> response) {
                        listFilesView.removeWait();
                        if (response.code()==200) {
                            // body() has the static type Ser_Products_Single here, so the compiler
                            // picks the Get_List_Files overload for that type. The same call in
                            // Get_ListTraining reaches the other overload.
                            listFilesView.Get_List_Files(response.body());
                            if (file_type == 1) {
                                sharedPreference.SetStatusVideoFile(true);
                            } else if (file_type == 2) {
                                sharedPreference.SetStatusVoiceFile(true);
                            } else if (file_type == 3) {
                                sharedPreference.SetStatusPdfFile(true);
                            }
                        }
                        /**
                         * Check Authorization For User*/
                        else {
                            // A 401 ends the session through SetLogOut and still resets the type's
                            // flag to false. Because every failure path does the same, the flag
                            // for types 1 to 3 never stays true after a failed load.
                            if (response.code() == 401) {
                                unauthorizedView.SetLogOut();
                                if (file_type == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (file_type == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (file_type == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            } else {
                                // Retrofit's body() is null for any non-2xx status. A 500 with
                                // file_type 2, for example, calls onServerFailure(null) and then
                                // SetStatusVoiceFile(false). A 2xx status other than 200, such as
                                // 201, also ends up here.
                                listFilesView.onServerFailure(response.body());
                                if (file_type == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (file_type == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (file_type == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers failures without an HTTP status, such as no connection or
                        // a body that cannot be parsed. getMessage() may be null, and the flag is
                        // reset just as for a failed status.
                        listFilesView.removeWait();
                        listFilesView.onFailure(e.getMessage());
                        if (file_type == 1) {
                            sharedPreference.SetStatusVideoFile(false);
                        } else if (file_type == 2) {
                            sharedPreference.SetStatusVoiceFile(false);
                        } else if (file_type == 3) {
                            sharedPreference.SetStatusPdfFile(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a page of the training list with perPage items. typeFile is not sent to the server;
     * it only chooses which status flag to write, using the same 1, 2, 3 mapping and the same
     * success and failure rules as Get_List. It calls the same showWait and removeWait as
     * Get_List.
     */
    public void Get_ListTraining(String token, String lang, String userId, int typeFile, int page, int perPage) {
        listFilesView.showWait();
        retrofitApiInterface.get_training_list(token, lang, userId, page, perPage, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AllTrainsProducts_Model> response) {
                        listFilesView.removeWait();
                        if (response.code()==200) {
                            listFilesView.Get_List_Files(response.body());
                            if (typeFile == 1) {
                                sharedPreference.SetStatusVideoFile(true);
                            } else if (typeFile == 2) {
                                sharedPreference.SetStatusVoiceFile(true);
                            } else if (typeFile == 3) {
                                sharedPreference.SetStatusPdfFile(true);
                            }
                        }
                        /**
                         * Check Authorization For User*/
                        else {
                            if (response.code() == 401) {
                                unauthorizedView.SetLogOut();
                                if (typeFile == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (typeFile == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (typeFile == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            } else {
                                // The null-body rule for non-2xx statuses holds here too. The
                                // Ser_AllTrainsProducts_Model overload of onServerFailure is
                                // chosen from the static type of body().
                                listFilesView.onServerFailure(response.body());
                                if (typeFile == 1) {
                                    sharedPreference.SetStatusVideoFile(false);
                                } else if (typeFile == 2) {
                                    sharedPreference.SetStatusVoiceFile(false);
                                } else if (typeFile == 3) {
                                    sharedPreference.SetStatusPdfFile(false);
                                }
                            }
                        }                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWait();
                        listFilesView.onFailure(e.getMessage());
                        if (typeFile == 1) {
                            sharedPreference.SetStatusVideoFile(false);
                        } else if (typeFile == 2) {
                            sharedPreference.SetStatusVoiceFile(false);
                        } else if (typeFile == 3) {
                            sharedPreference.SetStatusPdfFile(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads a page of all files through its own _all_files wait, result and failure callbacks, and
     * writes no status flag whatever the result.
     */
    public void Get_all_file(String token, String language, String userId, int page, int perpage) {
        listFilesView.showWait_all_files();
        retrofitApiInterface.get_allfile(token, language, userId, page, perpage,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_all_file>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_all_file> response) {
                        listFilesView.removeWait_all_files();
                        if (response.code()==200) {
                            listFilesView.Get_List_File_all_filess(response.body());
                        }
                        /**
                         * Check Authorization For User*/
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            listFilesView.onServerFailure_all_files(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWait_all_files();
                        listFilesView.onFailure_all_files(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * As in the description presenter, only 201 counts as a successful logout. Any other status,
     * 401 (the session has already ended) included, goes to onServerFailure_logout.
     */
    public void Logout(String token, String language, String userId, String deviceId, int deviceType) {
        // The logout indicator is shown before subscribing and removed first in both onNext and
        // onError, so it is cleared whatever status the server returns and also when the call
        // fails outright.
        unauthorizedView.showWait_logout();

        retrofitApiInterface.logout(token, language, userId, deviceId, deviceType,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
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
                        } else {
                            // Retrofit gives a null body() for non-2xx statuses, so a 401 or a 500
                            // arrives here as onServerFailure_logout(null), while a 200 arrives
                            // with its parsed body.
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
     * Sends freeModeEnum.name() and fileId to the server. The freeMode string and url are not
     * sent; they are handed back to response_freeFile on success. freeModeEnum and position go to
     * every wait, result and failure callback, so each one gets the same entry details the call
     * started with.
     */
    public void freeFile(String token, String language, String userId, int fileId, String freeMode, int position, Adapter_List_File_New.TYPE_FREE_FILE freeModeEnum, String url) {
        if (disposable.isDisposed()) disposable.clear();
        listFilesView.showWait_freeFile(freeModeEnum, position);
        // name() yields the enum constant's declared identifier, so renaming a TYPE_FREE_FILE
        // constant changes the value sent to the server.
        retrofitApiInterface.freeFile(token, language, userId, freeModeEnum.name(), fileId,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        listFilesView.removeWait_freeFile(freeModeEnum, position);
                        if (response.code()==200) {
                            listFilesView.response_freeFile(response.body(), freeMode, position, freeModeEnum, url);
                        }
                        /**
                         * Check Authorization For User*/
                        else if (response.code() == 401) {
                            // Only status 200 counts as success here. A 401 logs out without
                            // calling any freeFile result or failure callback, so for that
                            // position only removeWait_freeFile has run.
                            unauthorizedView.SetLogOut();
                        } else {
                            listFilesView.onServerFailure_freeFile(response.body(), freeModeEnum, position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWait_freeFile(freeModeEnum, position);
                        listFilesView.onFailure_freeFile(e.getMessage(), freeModeEnum, position);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes every subscription collected so far and cancels those still running. The composite
     * stays disposed, so any request started afterwards is disposed the moment onSubscribe adds
     * it.
     */
    public void onDestroy() {
        disposable.dispose();
    }


    /**
     * Stores a favourite for productId with favoriteType, using the Fav wait and failure callbacks
     * on the list view. Success means status 200 and is delivered to Favorite_Store.
     */
    public void set_favotite(String token, String language, String userid, int productId, int favoriteType) {

        listFilesView.showWaitFav();
        retrofitApiInterface.favorite_store(token, language, userid, productId, "", favoriteType,BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_Favorite_Store>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_Favorite_Store> response) {
                        listFilesView.removeWaitFav();
                        if (response.code()==200) {
                            listFilesView.Favorite_Store(response.body());
                        }
                        /**
                         * Check Authorization For User*/
                        else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            listFilesView.onServerFailureFav(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listFilesView.removeWaitFav();
                        listFilesView.onFailureFav(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
