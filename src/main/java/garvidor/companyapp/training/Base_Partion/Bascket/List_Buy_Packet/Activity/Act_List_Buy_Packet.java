/*
 * Shows the cart through the base list screen. The adapter gets a remove callback, request loads
 * cart_list, and items returns the answer's data. A remove tap sends cart_remove through the base
 * screen's load.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity;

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
 * The cart: the shop products in it, each with a button that takes it out.
 */
public class Act_List_Buy_Packet extends Act_ListScreen<Ser_Trainings, Obj_Data> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.cart);
        // Passing a listener rather than null makes Adapter_OrderList show each row's remove
        // button.
        Adapter_OrderList adapter = new Adapter_OrderList(continst, this::remove);
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_Trainings>> request(int page) {
        // page is not passed on, so each call asks for the same cart.
        return retrofitApi.cart_list(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Data> items(Ser_Trainings body) {
        return body.getData();
    }

    private void remove(Obj_Data item) {
        // The item's uuid is the only value taken from the row; the call goes through load like
        // any other request of this screen.
        load(retrofitApi.cart_remove(sharedPreference.get_api_token(), sharedPreference.get_uuid(), item.getUuid(), 0, BuildConfig.VERSION_CODE));
    }
}
