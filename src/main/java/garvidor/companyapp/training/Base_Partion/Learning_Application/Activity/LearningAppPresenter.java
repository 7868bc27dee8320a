package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.SerFreeLearningModel;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Loads the app guide's items on the io scheduler and delivers them on the main thread. The call
 * carries no session, so no answer logs out.
 */
public class LearningAppPresenter {
    private LearningAppView learningAppView;
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;

    public LearningAppPresenter(RetrofitApiInterface retrofitApiInterface, LearningAppView learningAppView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.learningAppView = learningAppView;
        disposable = new CompositeDisposable();
    }

    public void Get_List() {
        learningAppView.showWait();
        retrofitApiInterface.Get_LearningApp(0, 14).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Response<SerFreeLearningModel>>() {
            @Override
            public void onError(Throwable e) {
                learningAppView.removeWait();
                learningAppView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Response<SerFreeLearningModel> response) {
                learningAppView.removeWait();
                if (response.code() == 200)
                    learningAppView.Response(response.body());
                else learningAppView.onServerFailure(response.body());
            }
        });
    }
}
