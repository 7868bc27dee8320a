package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/** Loads the trainings the user bought, for Act_MyTrains. */
public class MyTrainsPresenter {
    private final RetrofitApiInterface retrofitApiInterface;
    private final MyTrainsView view;
    private final UnauthorizedView unauthorizedView;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public MyTrainsPresenter(RetrofitApiInterface retrofitApiInterface, MyTrainsView view, UnauthorizedView unauthorizedView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.view = view;
        this.unauthorizedView = unauthorizedView;
    }

    public void Get_MyTrains(String token, String uuid) {
        view.showWait();
        retrofitApiInterface.get_my_trainings(token, uuid, 0, 14).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_AllTrainsProducts_Model>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Ser_AllTrainsProducts_Model> response) {
                        view.removeWait();
                        if (response.code() == 200) {
                            view.Response(response.body());
                        } else if (response.code() == 401) {
                            unauthorizedView.SetLogOut();
                        } else {
                            view.onServerFailure(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.removeWait();
                        view.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void onDestroy() {
        disposable.dispose();
    }
}
