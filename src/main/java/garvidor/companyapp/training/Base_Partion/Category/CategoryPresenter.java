/*
 * Sends the category, product-category and logout requests through RetrofitApiInterface with
 * RxJava, running each on the io scheduler and delivering results on the Android main thread. Each
 * call first tells its view to show waiting. On a response it removes the wait and then dispatches
 * by HTTP status: success (200, or 201 for logout), 401 to SetLogOut, and any other code to a
 * server-failure callback. A transport error removes the wait and passes the exception message to
 * the failure callback. Every subscription is added to one CompositeDisposable, which onDestroy
 * disposes.
 */
package garvidor.companyapp.training.Base_Partion.Category;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class CategoryPresenter {
    private CategoryView categoryView;
    /**
     * Collects every request's subscription so onDestroy can cancel those still pending; anything
     * added after disposal is disposed at once.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private UnauthorizedView unauthorizedView;


    public CategoryPresenter(RetrofitApiInterface retrofitApiInterface, CategoryView categoryView, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.categoryView = categoryView;
        this.unauthorizedView = unauthorizedView;
        disposable = new CompositeDisposable();
    }

    /**
     * Sends the page number, mode and the app's version code; Act_Category always passes mode 0.
     */
    public void Get_List(int pageno, int mode) {
        categoryView.showWait();
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // callbacks on it, so the view methods may change widgets directly.
        retrofitApiInterface.category_list(pageno, mode, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Category>>() {
            @Override
            public void onError(Throwable e) {
                categoryView.removeWait();
                categoryView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Category> response) {
                // The wait is removed before dispatch so that layouts shown by the result
                // callback, such as the retry view, are not hidden again afterwards.
                categoryView.removeWait();
                if (response.code() == 200)
                    categoryView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else categoryView.onServerFailure(response.body());
            }
        });
    }

    public void Logout(String useruuid, String mobileapitoken, String deviceid, String macaddress, int mode) {
        unauthorizedView.showWait_logout();
        retrofitApiInterface.logout(useruuid, mobileapitoken, deviceid, macaddress, mode, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onError(Throwable e) {
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<Ser_Status_Change> response) {
                unauthorizedView.removeWait_logout();
                // Logout treats 201, not 200, as success; a 200 falls through to
                // onServerFailure_logout.
                if (response.code() == 201)
                    unauthorizedView.Responce_logout(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else
                    unauthorizedView.onServerFailure_logout(response.body());
            }
        });
    }

    /**
     * Act_Category calls this with page 0 and does not request further pages.
     */
    public void getListCategory1_2(String productUuid, int pageno) {
        categoryView.showWaitCategory1_2();
        retrofitApiInterface.getCategory1_2(productUuid, pageno, BuildConfig.VERSION_CODE).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<ObjCategory>>() {
            @Override
            public void onError(Throwable e) {
                categoryView.removeWaitCategory1_2();
                categoryView.onFailureCategory1_2(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<ObjCategory> response) {
                categoryView.removeWaitCategory1_2();
                if (response.code() == 200)
                    categoryView.ResponseCategory1_2(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else categoryView.onServerFailureCategory1_2(response.body());
            }
        });
    }


    /**
     * Cancels every pending request. Later calls on this presenter subscribe into a disposed
     * container and are cancelled immediately.
     */
    public void onDestroy() {
        disposable.dispose();
    }

}
