package garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Blog_Main;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_List;

/**
 * The articles the user has chosen (made favourites), two to a row in the home blog cards.
 */
public class Act_FavBlog extends Act_List<Ser_Blogs> {

    @Override
    protected int title() {
        return R.string.fav_blogs;
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new Global.RtlGridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
    }

    @Override
    protected Observable<Response<Ser_Blogs>> request() {
        return retrofitApiInterface.favorite_blogs(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, 14);
    }

    @Override
    protected int show(Ser_Blogs body) {
        Adapter_Blog_Main adapter = new Adapter_Blog_Main(this, "favorite");
        adapter.setData(body.getData());
        recyclerView.setAdapter(adapter);
        return body.getData().size();
    }
}
