package garvidor.companyapp.training.Base_Partion.User_Favorite.Activity;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The trainings the user has made favourites, in the rows of the training lists, each opening its
 * training.
 */
public class Act_User_Favorite extends Act_List<Ser_Trainings> {

    @Override
    protected int title() {
        return R.string.favorites;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request() {
        return retrofitApiInterface.favorite_trainings(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14);
    }

    @Override
    protected int show(Ser_Trainings body) {
        Adapter_TrainsProduct_All adapter = new Adapter_TrainsProduct_All(this, "train");
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }
}
