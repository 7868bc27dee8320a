/*
 * Lists every blog post through the base list screen in a two-column grid, reusing the home blog
 * adapter with the "main" tag. request calls Get_Blogs, and items returns its data.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogList;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import retrofit2.Response;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_blog;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Blog_Main;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_ListScreen;

/**
 * All blog posts ("see all" of the home blogs) in the home row's adapter.
 */
public class Act_List_All_blog extends Act_ListScreen<Ser_Blogs, Obj_blog> {

    @Override
    protected RecyclerView.Adapter<?> create_adapter() {
        titleText.setText(R.string.blogs);
        Adapter_Blog_Main adapter = new Adapter_Blog_Main(continst, "main");
        adapter.setData(list_info);
        return adapter;
    }

    @Override
    protected int columns() {
        // Two columns, as in the favourites grid of the same cards.
        return 2;
    }

    @Override
    protected Observable<Response<Ser_Blogs>> request(int page) {
        // No token or uuid is sent, so this request does not depend on a logged-in user; page is
        // not passed on.
        return retrofitApi.Get_Blogs(0, BuildConfig.VERSION_CODE);
    }

    @Override
    protected List<Obj_blog> items(Ser_Blogs response) {
        return response.getData();
    }
}
