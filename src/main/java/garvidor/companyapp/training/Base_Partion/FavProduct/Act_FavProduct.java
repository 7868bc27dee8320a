/*
 * Lists the user's favourite products: request sends the user's API token and uuid, items unwraps
 * the data, and create_adapter shows it through Adapter_Shop in a three-column grid.
 */
package garvidor.companyapp.training.Base_Partion.FavProduct;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The shop products the user has made favourites, three to a row in the home shop's cards, each
 * opening its product.
 */
public class Act_FavProduct extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.fav_products);
        // The shop adapter is built with the "favorite" tag. list_info itself is passed, so the
        // adapter reads whatever the base puts in it.
        Adapter_Shop adapter = new Adapter_Shop(continst, "favorite");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        return 3;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        // The page argument is ignored; each request asks for page 0.
        return retrofitApi.favorite_products(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings body) {
        return body.getData();
    }
}
