package garvidor.companyapp.training.Base_Partion.Bascket.Order_List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The user's orders with their state; a deep link's product_uuid shows the orders of that product.
 */
public class Act_OrderList extends Act_List<Ser_Trainings> {

    @Override
    protected int title() {
        return R.string.orders;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request() {
        String productUuid = getIntent().getStringExtra("product_uuid");
        return retrofitApiInterface.order_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                productUuid == null ? "" : productUuid, 0, 14);
    }

    @Override
    protected int show(Ser_Trainings body) {
        Adapter_OrderList adapter = new Adapter_OrderList(this, null);
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }
}
