package garvidor.companyapp.training.Srtuctures;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Runs a list call on the io scheduler and delivers its answer on the main thread: 200 to
 * Response, 401 to SetLogOut, any other status to onServerFailure.
 */
public class ListPresenter<T> {
    private ListView<T> listView;
    private UnauthorizedView unauthorizedView;

    public ListPresenter(ListView<T> listView, UnauthorizedView unauthorizedView) {
        this.listView = listView;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_List(Observable<Response<T>> call) {
        listView.showWait();
        call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<T>>() {
            @Override
            public void onError(Throwable e) {
                listView.removeWait();
                listView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<T> response) {
                listView.removeWait();
                if (response.code() == 200)
                    listView.Response(response.body());
                else if (response.code() == 401)
                    unauthorizedView.SetLogOut();
                else listView.onServerFailure(response.body());
            }
        });
    }
}
