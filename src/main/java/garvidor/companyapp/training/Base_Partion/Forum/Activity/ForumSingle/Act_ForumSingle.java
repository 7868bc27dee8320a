package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;

/**
 * A forum topic (extra message_uuid): its title and its messages, shown as a discussion is.
 */
public class Act_ForumSingle extends Act_DiscussSingle {

    @Override
    protected Observable<Response<Ser_Messages>> request(int page) {
        // Only the request differs from a discussion. The page argument is not used, so every call
        // loads the same topic.
        return retrofitApi.getForumSingle(sharedPreference.get_api_token(), sharedPreference.get_uuid(),
                getIntent().getStringExtra("message_uuid"), 0, BuildConfig.VERSION_CODE);
    }
}
