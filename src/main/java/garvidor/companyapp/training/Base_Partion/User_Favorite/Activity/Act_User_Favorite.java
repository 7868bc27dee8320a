/*
 * Fills the favourites screen by supplying the hooks Act_ListScreen declares: the adapter over its
 * list_info, the server call, and the rows taken from each answer.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The trainings the user has made favourites, in the rows of the training lists, each opening its
 * training.
 */
public class Act_User_Favorite extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.favorites);
        Adapter_TrainsProduct_All adapter = new Adapter_TrainsProduct_All(continst, "train");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        // The session's token and uuid, read from ClsSharedPreference, identify the user, and the
        // app's version code goes along with the request.
        return retrofitApi.favorite_trainings(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings body) {
        // Only the answer's data list becomes rows; nothing else in Ser_Trainings is read here.
        return body.getData();
    }
}
