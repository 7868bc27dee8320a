package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The cart: the shop products in it, each with a button that takes it out.
 */
public class Act_List_Buy_Packet extends Act_List<Ser_Trainings> {

    @Override
    protected int title() {
        return R.string.cart;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request() {
        return retrofitApiInterface.cart_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14);
    }

    @Override
    protected int show(Ser_Trainings body) {
        Adapter_OrderList adapter = new Adapter_OrderList(this, this::remove);
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }

    private void remove(Obj_Data item) {
        load(retrofitApiInterface.cart_remove(sharedPreference.get_api_token(), sharedPreference.get_uuid(), item.getUuid(), 0, 14));
    }
}
