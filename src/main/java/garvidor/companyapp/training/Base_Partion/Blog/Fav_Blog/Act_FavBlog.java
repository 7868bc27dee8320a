/*
 * Fills the base list screen's hooks for favourite blogs: the home blog adapter tagged "favorite",
 * a two-column grid, the favorite_blogs request with the user's token and uuid, and the answer's
 * data as the items.
 */
package garvidor.companyapp.training.Base_Partion.Blog.Fav_Blog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Blog_Main;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * The articles the user has chosen (made favourites), two to a row in the home blog cards.
 */
public class Act_FavBlog extends Act_ListScreen<Ser_Blogs, Obj_blog> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.fav_blogs);
        // The tag differs from the all-blogs list's "main"; Adapter_Blog_Main decides what that
        // changes.
        Adapter_Blog_Main adapter = new Adapter_Blog_Main(continst, "favorite");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        return 2;
    }

    @Override
    protected Observable<Response<Ser_Blogs>> request(int page) {
        // Sent with the token and uuid, so the answer holds this user's favourites; page is not
        // passed on.
        return retrofitApi.favorite_blogs(sharedPreference.get_api_token(), sharedPreference.get_uuid(), 0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_blog> items(Ser_Blogs body) {
        return body.getData();
    }
}
