package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.EditProfileView;

/**
 * Callbacks for ProfilePresenter. The edit, province and city callbacks are those of the edit
 * screen (EditProfileView); this adds the profile load, avatar delete and avatar upload requests,
 * each a show and remove wait pair around one of success, server failure (body) or transport
 * failure (message), and the upload progress in percent.
 */
public interface ProfileView extends EditProfileView {

    /**
     * Shown before the profile load starts. One of the three results follows, and then
     * removeWait_show.
     */
    void showWait_show();

    void removeWait_show();

    void GetProfile_show(Ser_User_Show profile);

    /**
     * Gets the answer's body when the load did not succeed. Transport failures go to
     * onFailure_show instead.
     */
    void onServerFailure_show(Ser_User_Show response);

    /**
     * t is the failure message, not the throwable itself.
     */
    void onFailure_show(String t);

    void showWait_delete();

    void removeWait_delete();

    void GetProfile_delete(Ser_Delete_Image response);

    void onServerFailure_delete(Ser_Delete_Image response);

    void onFailure_delete(String t);

    void showWait_upload();

    void removeWait_upload();

    /**
     * The success of the avatar upload, with the server's answer.
     */
    void GetProfile_upload(Ser_User_Upload_Image response);

    void onServerFailure_upload(Ser_User_Upload_Image response);

    void onFailure_upload(String t);

    /**
     * Upload progress in percent, reported while the upload runs.
     */
    void showWait_percent(int percent);
}
