/*
 * Fills a list screen with the app guide's items from Get_LearningApp. Its views are public fields
 * because the ButterKnife binding assigns them. create_adapter binds them before anything else,
 * Back closes the screen, and tvAll_tryconnection reruns initi_List.
 */
package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.FreeLearning;
import garvidor.companyapp.training.BaseModel.SerFreeLearningModel;
import garvidor.companyapp.training.Base_Partion.Learning_Application.Adapter.Adapter_Learning_App;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The app guide ("آموزش اپلیکیشن"): its items from the server. Act_Learning_App_ViewBinding binds
 * the list layout's views to the fields below and its back and retry buttons to Back and
 * tvAll_tryconnection.
 */
public class Act_Learning_App extends Act_ListScreen<SerFreeLearningModel, FreeLearning> {
    public RelativeLayout rlNoWifi;
    public RelativeLayout rlMain;
    public RecyclerView rvList;
    public RelativeLayout rlLoading;
    public ProgressView pv_loadingbt;
    public TextView tvNoitem;
    public RelativeLayout rlRetry;
    public TextView tv_title;

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // Must run before tv_title is used; without it the fields are still null and setText would
        // throw.
        ButterKnife.bind(this);
        tv_title.setText("آموزش اپلیکیشن");
        Adapter_Learning_App adapter = new Adapter_Learning_App(continst);
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<SerFreeLearningModel>> request(int page) {
        // The page argument is ignored, so page 0 is requested whatever page the base asks for.
        return retrofitApi.Get_LearningApp(0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<FreeLearning> items(SerFreeLearningModel response) {
        return response.getFreeLearnings();
    }

    public void Back() {
        finish();
    }

    public void tvAll_tryconnection() {
        // Retries by rerunning the base's initi_List.
        initi_List();
    }
}
