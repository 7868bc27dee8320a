/*
 * Each tap builds a one-off ListScreenPresenter whose ListScreenView is an anonymous class bound
 * to that row: showWait and removeWait swap the count text and the loader, and Response copies the
 * server's values into the Obj_Message held in the list and rebinds its position. Token, uuid and
 * version code are read from ClsSharedPreference and BuildConfig on each call. Other failures go
 * to SessionHelper.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.ListScreenPresenter;
import garvidor.companyapp.training.Srtuctures.ListScreenView;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;
import ui.session.SessionHelper;

/**
 * The like listener of every Adapter_Comment list: the like, or taking it back, goes to the server
 * while the row's loader stands in for its count, then the row shows the vote_status and
 * likes_count the server answers. A 401 logs the user out through the screen.
 */
public class CommentLikeListener implements Adapter_Comment.OnclickListener {
    private final Context continst;
    private final RetrofitApiInterface retrofitApi;
    private final UnauthorizedView unauthorizedView;
    private final RecyclerView.Adapter<?> adapter;
    private final ClsSharedPreference sharedPreference;

    public CommentLikeListener(Context continst, RetrofitApiInterface retrofitApi, UnauthorizedView unauthorizedView,
                               RecyclerView.Adapter<?> adapter) {
        this.continst = continst;
        this.retrofitApi = retrofitApi;
        this.unauthorizedView = unauthorizedView;
        this.adapter = adapter;
        sharedPreference = new ClsSharedPreference(continst);
    }

    @Override
    public void OnclickLike(int position, List<Obj_Message> msg, TextView txt_like, AVLoadingIndicatorView iv) {
        // Taken once: Response writes into this object and rebinds this position, so the list must
        // still hold the message there when the answer arrives.
        Obj_Message message = msg.get(position);
        new ListScreenPresenter<>(retrofitApi, new ListScreenView<Obj_Message>() {
            @Override
            public void showWait() {
                // INVISIBLE keeps the count's space, so the row does not shift while the loader
                // shows.
                txt_like.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void removeWait() {
                iv.setVisibility(View.GONE);
                txt_like.setVisibility(View.VISIBLE);
            }

            @Override
            public void Response(Obj_Message response) {
                // Only these two fields are copied; the rest of the row keeps its local data.
                message.setVote_status(response.getVote_status());
                message.setLikes_count(response.getLikes_count());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String appErrorMessage) {
                // The app error message is not shown; SessionHelper gives its generic server error
                // instead.
                SessionHelper.showServerError(null, continst);
            }

            @Override
            public void onServerFailure(Obj_Message body) {
                SessionHelper.showServerFailure(null, continst);
            }
        }, unauthorizedView).Get_List(retrofitApi.like_comment(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                message.getUuid(), 0, BuildConfig.VERSION_CODE));
    }
}
