/*
 * Fills the base list screen's hooks. create_adapter reads the product uuid and builds the comment
 * adapter over the shared list_info, request asks for that product's comments, and items takes the
 * data list out of each answer.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Comment;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.CommentLikeListener;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The comments of the shop product named by the extra product_uuid, in the comment rows.
 */
public class Act_CommentProduct extends Act_ListScreen<Ser_CommentProduct, Obj_Message> {
    private String product_uuid;

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        // request sends this field, so it has to be set before the first request is made.
        product_uuid = getIntent().getStringExtra("product_uuid");
        titleText.setText(R.string.comments);
        Adapter_Comment adapter = new Adapter_Comment(continst);
        adapter.setData(list_info);
        // Likes go through CommentLikeListener, which is given this screen, the api and this same
        // adapter.
        adapter.setListener(new CommentLikeListener(continst, retrofitApi, this, adapter));
        return adapter;
    }

    @Override
    protected Observable<Response<Ser_CommentProduct>> request(int page) {
        // The page argument is not passed on, so every call asks for the same comments, with a
        // literal 0 and the app's version code.
        return retrofitApi.Get_ShopProduct_Comments(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_Message> items(Ser_CommentProduct response) {
        return response.getData();
    }
}
