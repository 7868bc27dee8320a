/*
 * Routes clicks from many screens, adapters and dialogs through one View.OnClickListener class.
 * Each instance stores an integer kind and a target object, and onClick uses the kind to cast the
 * target and call that class's click handler. Kinds 0 and 1 call ivback on the two activities of
 * this package; kinds 2 to 28 pass the target and the clicked view to a static method of the
 * matching class; any other value goes to RichTest. Both fields are final, so each instance's
 * route is fixed when it is created.
 */
package garvidor.companyapp.training.Base_Partion;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_SendType;
import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.FAQ.adapter.Adapter_FAQ;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Course;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Train;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.PlayFileCanal.Dialog_play_filecanal;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter.Adapter_DisscussTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_ViewPagerUserFav;
import garvidor.companyapp.training.Base_Partion.richt_test.RichTest;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 28 each have their own case, and every other
     * value, negatives included, falls to the default.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the kind casts to; otherwise the cast in onClick
     * throws ClassCastException when the view is clicked, not when the listener is built.
     */
    public final Object target;

    /**
     * Nothing here ties kind to target; for example, new DispatchClickListener(1, webActivity)
     * works only because kind 1 casts its target to Act_WebView_Click.
     */
    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kinds 0 and 1 ignore the clicked view: the image viewer finishes right away, while
            // the web view opens its exit confirmation dialog.
            case 0: ((Act_ShowPic_adpter) target).ivback(); break;
            case 1: ((Act_WebView_Click) target).ivback(); break;
            // From here on, each case passes the clicked view along, so a single static handler
            // can tell apart several views that belong to the same target.
            case 2: Adapter_SendType.handleClick((Adapter_SendType.ItemViewHolder) target, view); break;
            case 3: Act_WebView.handleClick((Act_WebView) target, view); break;
            case 4: Adapter_FAQ.handleClick((Adapter_FAQ) target, view); break;
            case 5: Act_FavFile_Course.handleClick((Act_FavFile_Course) target, view); break;
            case 6: Act_FavFile_File.handleClick((Act_FavFile_File) target, view); break;
            case 7: Act_FavFile_Train.handleClick((Act_FavFile_Train) target, view); break;
            case 8: Adapter_ForumTab.ViewHolder.handleClick((Adapter_ForumTab.ViewHolder) target, view); break;
            case 9: Dialog_SelectCategory.handleClick((Dialog_SelectCategory) target, view); break;
            case 10: Act_Single_post_Hashtag.handleClick((Act_Single_post_Hashtag) target, view); break;
            case 11: Act_List_hashtag.handleClick((Act_List_hashtag) target, view); break;
            // The method names differ by class: kind 12 calls dismissDialog, kind 24
            // handleItemClick and kind 27 onTabClick, so each case must name the method its class
            // declares.
            case 12: Adapter_Free_Files.dismissDialog((Adapter_Free_Files) target, view); break;
            case 13: Act_Offline_Course.handleClick((Act_Offline_Course) target, view); break;
            case 14: Act_Offline_File.handleClick((Act_Offline_File) target, view); break;
            case 15: Act_Offline_Train.handleClick((Act_Offline_Train) target, view); break;
            case 16: Dialog_play_filecanal.handleClick((Dialog_play_filecanal) target, view); break;
            case 17: Act_Discuss.handleClick((Act_Discuss) target, view); break;
            case 18: Adapter_DisscussTab.ViewHolder.handleClick((Adapter_DisscussTab.ViewHolder) target, view); break;
            case 19: Adapter_Answer.handleClick((Adapter_Answer) target, view); break;
            case 20: Dialog_Ok.handleClick((Dialog_Ok) target, view); break;
            case 21: Act_Login.handleClick((Act_Login) target, view); break;
            case 22: Act_Profile_with_fragment.handleClick((Act_Profile_with_fragment) target, view); break;
            case 23: Act_Profile_with_fragment_no_discuss.handleClick((Act_Profile_with_fragment_no_discuss) target, view); break;
            case 24: Adapter_ProfileTab.ViewHolder.handleItemClick((Adapter_ProfileTab.ViewHolder) target, view); break;
            case 25: Act_Search.handleClick((Act_Search) target, view); break;
            case 26: Adapter_SearchTab.ViewHolder.handleClick((Adapter_SearchTab.ViewHolder) target, view); break;
            case 27: Adapter_Train_tab.ViewHolder.onTabClick((Adapter_Train_tab.ViewHolder) target, view); break;
            case 28: Adapter_ViewPagerUserFav.ViewHolder.handleClick((Adapter_ViewPagerUserFav.ViewHolder) target, view); break;
            // The default catches every kind outside 0 to 28, so a mistyped kind ends up casting
            // its target to RichTest.
            default: RichTest.handleClick((RichTest) target, view); break;
        }
    }
}
