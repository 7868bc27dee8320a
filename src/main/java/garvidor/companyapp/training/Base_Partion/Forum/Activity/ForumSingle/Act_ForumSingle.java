package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;

/**
 * A forum topic (extra message_uuid): its title and its messages, shown as a discussion is.
 */
public class Act_ForumSingle extends Act_DiscussSingle {

    @Override
    protected void request() {
        presenter.Get_Forum(sharedPreference.get_api_token(), sharedPreference.get_uuid(), message_uuid);
    }
}
