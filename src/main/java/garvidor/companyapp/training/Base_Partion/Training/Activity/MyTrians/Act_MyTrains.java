/*
 * Lists the logged-in user's trainings on the list screen base class, all in one request, with
 * rows drawn by Adapter_My_Train.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_My_Train;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * "My trainings": the trainings the logged-in user bought (the home screen asks a guest to log in
 * before opening it), each opening its training screen.
 */
public class Act_MyTrains extends Act_ListScreen<Ser_AllTrainsProducts_Model, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.training_login);
        // Persian empty-list text telling the user that no course was found.
        noItemText.setText("دوره ای یافت نشد");
        Adapter_My_Train adapter = new Adapter_My_Train(continst, false);
        // The adapter gets the base class's list_info, so the rows show what that list holds.
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_AllTrainsProducts_Model>> request(int page) {
        // Sends the stored token and user uuid with page 0 whatever page is asked for, so the list
        // is never split into pages here.
        return retrofitApi.get_my_trainings(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_AllTrainsProducts_Model response) {
        return response.getData();
    }
}
