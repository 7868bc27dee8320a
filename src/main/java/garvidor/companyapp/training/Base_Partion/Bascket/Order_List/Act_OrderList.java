/*
 * Lists orders through the base list screen. The adapter has no remove listener, request asks
 * order_list with an optional product filter taken from the intent, and items returns the answer's
 * data.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The user's orders with their state; a deep link's product_uuid shows the orders of that product.
 */
public class Act_OrderList extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.orders);
        // A null listener hides the remove button in every row, so orders can only be viewed here.
        Adapter_OrderList adapter = new Adapter_OrderList(continst, null);
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        String productUuid = getIntent().getStringExtra("product_uuid");
        // A missing extra is sent as an empty string instead of null, so the product filter always
        // has a value; page is not passed on.
        return retrofitApi.order_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                productUuid == null ? "" : productUuid, 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings body) {
        return body.getData();
    }
}
