package garvidor.companyapp.training.Base_Partion.FavProduct;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The shop products the user has made favourites, three to a row in the home shop's cards, each
 * opening its product.
 */
public class Act_FavProduct extends Act_List<Ser_Trainings> {

    @Override
    protected int title() {
        return R.string.fav_products;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new Global.RtlGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request() {
        return retrofitApiInterface.favorite_products(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14);
    }

    @Override
    protected int show(Ser_Trainings body) {
        Adapter_Shop adapter = new Adapter_Shop(this, "favorite");
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }
}
