/*
 * Lists the injection entry points: sixteen methods, each taking one screen or dialog whose API
 * field is filled from GitHubModule. DaggerGitHubComponent implements every method by forwarding
 * to a private inject method. Adding a method here therefore needs a matching override and inject
 * method there, or that class stops compiling. Global.onCreate makes one instance and shares it
 * through getGitHubComponent.
 */
package garvidor.companyapp.training.Component;

import dagger.Component;

import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Srtuctures.Act_Session;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;

/**
 * Injection component of the application (Global.getGitHubComponent()). Each inject_ method fills
 * the screen's RetrofitApiInterface field. No annotation processor runs in this build, so its
 * implementation, DaggerGitHubComponent, is kept in source.
 */
@Component(modules = GitHubModule.class)
public interface GitHubComponent {

    /**
     * Method names do not follow the target classes: this one takes Act_Main, inject_video_file
     * takes Frg_Type_File and inject_Trainlist takes Act_Category_Single. Find a target's method
     * by its parameter type.
     */
    void inject_first_page(Act_Main act_main);

    void inject_cource_single(Act_Course_Single act_course_single);

    void inject_video_file(Frg_Type_File frg_type_file);

    void inject_category(Act_Category act_category);

    void inject_Trainlist(Act_Category_Single act_category_single);

    void inject_login(Act_Login act_login);

    /**
     * Act_Session is the one target outside Base_Partion; it sits in the Srtuctures package.
     */
    void inject_session(Act_Session act_session);

    void inject_training(Frg_Training frg_training);

    void inject_training_percent(Act_Training_Single_Percent act_training_single_percent);

    void inject_register(Act_Register act_register);

    void inject_edit_profile(Dialog_EditProfile dialog_editProfile);

    void inject_profile(Frg_Profile frg_profile);

    void inject_my_payments(Frg_MyPayments frg_myPayments);

    /**
     * Each of the three payment dialogs has its own method; a dialog not listed here gets no API
     * field filled by this component.
     */
    void inject_Dialog_Online_Wallet(DialogOnlineWalletPayment dialogOnlineWalletPayment);

    void inject_payment(Dialog_Codeoff dialog_codeoff);

    void inject_payment_wallet(Dialog_Codeoffe_wallet dialog_codeoffe_wallet);
}
