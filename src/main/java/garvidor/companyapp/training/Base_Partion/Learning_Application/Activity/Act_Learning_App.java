package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import android.os.Bundle;

import javax.inject.Inject;

import butterknife.ButterKnife;

import garvidor.companyapp.training.BaseModel.SerFreeLearningModel;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Adapter.Adapter_Learning_App;
import garvidor.companyapp.training.Component.Act_List;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * The app guide ("آموزش اپلیکیشن"): its items from the server. Its list views and handlers
 * (rlNoWifi, rlMain, rvList, rlLoading, pv_loadingbt, tvNoitem, rlRetry, tv_title, Back,
 * tvAll_tryconnection) are bound by Act_Learning_App_ViewBinding.
 */
public class Act_Learning_App extends Act_List implements LearningAppView {

    @Inject
    public RetrofitApiInterface retrofitApiInterface;
    private LearningAppPresenter presenter;
    private Adapter_Learning_App adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("آموزش اپلیکیشن");
        ((Global) getApplication()).getGitHubComponent().inject_learning_app(this);
        presenter = new LearningAppPresenter(retrofitApiInterface, this);
        adapter = new Adapter_Learning_App(this);
        tvAll_tryconnection();
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void request() {
        presenter.Get_List();
    }

    @Override
    public void Response(SerFreeLearningModel response) {
        adapter.setData(response.getFreeLearnings());
        showList(adapter, response.getFreeLearnings().isEmpty());
    }

    @Override
    public void onServerFailure(SerFreeLearningModel body) {
        showServerFailure();
    }
}
