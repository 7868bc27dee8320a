/*
 * Lists every shop product in three columns through the list screen base, with Ser_Trainings as
 * the answer type and its data entries as the items. The adapter is given list_info itself, so it
 * shows the same list the screen holds rather than a copy.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Shop;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * All shop products ("see all" of the home shop) in the home row's adapter; a tap opens the
 * product.
 */
public class Act_List_All_Shop extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.shop);
        Adapter_Shop adapter = new Adapter_Shop(continst, "main");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        return 3;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        // page is not used and no paging values are sent, so the same request is made whatever
        // page is asked for.
        return retrofitApi.Get_ShopProducts(0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings response) {
        // A null data list in the answer is passed on as it is.
        return response.getData();
    }
}
