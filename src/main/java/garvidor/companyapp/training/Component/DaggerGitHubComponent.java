/*
 * Builds the object that fills the RetrofitApiInterface field of sixteen screens and dialogs. A
 * GitHubModule goes in through Builder, build() checks that it was given, and build() passes it to
 * the constructor. initialize then wraps the module in the one provider this class keeps. Each
 * public inject_ method hands its argument to a private inject method, which asks that provider
 * for an API object and stores it in the target. The module must be set before build(); after that
 * the inject methods may be called any number of times.
 */
package garvidor.companyapp.training.Component;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import garvidor.companyapp.training.Base_Partion.Category.Act_Category;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Type_File.Frg_Type_File;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments.Frg_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit.Dialog_EditProfile;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register.Act_Register;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.DialogOnlineWalletPayment_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_Training;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.Act_Session;

/**
 * GitHubComponent implementation in the form Dagger generates. Targets with a MembersInjector
 * are injected through it; the others get their public api field set here directly, whether or
 * not it carries @Inject.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerGitHubComponent implements GitHubComponent {
    // This is the only state: initialize writes it once and every inject method reads it. The
    // factory behind it caches nothing, so each get() calls the module again. Each injected target
    // therefore receives its own API object, built from the address stored at that moment.
    private Provider<RetrofitApiInterface> provideRetrofitApiInterfaceProvider;

    // Private, so a component exists only through Builder.build(), which has already checked that
    // the module is present.
    private DaggerGitHubComponent(GitHubModule gitHubModuleParam) {
        initialize(gitHubModuleParam);
    }

    // Usage is builder().gitHubModule(new GitHubModule(context)).build(); each builder() call
    // starts with no module set.
    public static Builder builder() {
        return new Builder();
    }

    // Only wraps the module; no API object is made until the first inject call asks the provider.
    private void initialize(final GitHubModule gitHubModuleParam) {
        this.provideRetrofitApiInterfaceProvider = GitHubModule_ProvideRetrofitApiInterfaceFactory.create(gitHubModuleParam);
    }

    // Every override below only forwards to the private method for the same target, so the work
    // and the choice of field sit in the private methods further down.
    @Override
    public void inject_first_page(Act_Main act_main) {
        injectAct_Main(act_main);
    }

    @Override
    public void inject_cource_single(Act_Course_Single act_course_single) {
        injectAct_Course_Single(act_course_single);
    }

    @Override
    public void inject_video_file(Frg_Type_File frg_type_file) {
        injectFrg_Type_File(frg_type_file);
    }

    @Override
    public void inject_category(Act_Category act_category) {
        injectAct_Category(act_category);
    }

    @Override
    public void inject_Trainlist(Act_Category_Single act_category_single) {
        injectAct_Category_Single(act_category_single);
    }

    @Override
    public void inject_login(Act_Login act_login) {
        injectAct_Login(act_login);
    }

    @Override
    public void inject_session(Act_Session act_session) {
        injectAct_Session(act_session);
    }

    @Override
    public void inject_training(Frg_Training frg_training) {
        injectFrg_Training(frg_training);
    }

    @Override
    public void inject_training_percent(Act_Training_Single_Percent act_training_single_percent) {
        injectAct_Training_Single_Percent(act_training_single_percent);
    }

    @Override
    public void inject_register(Act_Register act_register) {
        injectAct_Register(act_register);
    }

    @Override
    public void inject_edit_profile(Dialog_EditProfile dialog_editProfile) {
        injectDialog_EditProfile(dialog_editProfile);
    }

    @Override
    public void inject_profile(Frg_Profile frg_profile) {
        injectFrg_Profile(frg_profile);
    }

    @Override
    public void inject_my_payments(Frg_MyPayments frg_myPayments) {
        injectFrg_MyPayments(frg_myPayments);
    }

    @Override
    public void inject_Dialog_Online_Wallet(DialogOnlineWalletPayment dialogOnlineWalletPayment) {
        injectDialogOnlineWalletPayment(dialogOnlineWalletPayment);
    }

    @Override
    public void inject_payment(Dialog_Codeoff dialog_codeoff) {
        injectDialog_Codeoff(dialog_codeoff);
    }

    @Override
    public void inject_payment_wallet(Dialog_Codeoffe_wallet dialog_codeoffe_wallet) {
        injectDialog_Codeoffe_wallet(dialog_codeoffe_wallet);
    }

    // The private inject methods return the instance they receive, and the overrides above discard
    // it. A null argument fails with NullPointerException at the field write.
    private Act_Main injectAct_Main(Act_Main instance) {
        instance.apiService = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Course_Single injectAct_Course_Single(Act_Course_Single instance) {
        Act_Course_Single_MembersInjector.injectRetrofitApiInterface(instance, provideRetrofitApiInterfaceProvider.get());
        return instance;
    }

    // Targets name the field differently: apiService, retrofitApi, retrofitApiInterface or
    // apiInterface. If one of these fields is renamed in its class, the matching line here stops
    // compiling until it uses the new name.
    private Frg_Type_File injectFrg_Type_File(Frg_Type_File instance) {
        instance.retrofitApi = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Category injectAct_Category(Act_Category instance) {
        instance.retrofitApi = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Category_Single injectAct_Category_Single(Act_Category_Single instance) {
        instance.retrofitApiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Login injectAct_Login(Act_Login instance) {
        instance.apiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Session injectAct_Session(Act_Session instance) {
        instance.retrofitApi = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Frg_Training injectFrg_Training(Frg_Training instance) {
        instance.retrofitApiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Training_Single_Percent injectAct_Training_Single_Percent(Act_Training_Single_Percent instance) {
        instance.retrofitApiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Act_Register injectAct_Register(Act_Register instance) {
        instance.apiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Dialog_EditProfile injectDialog_EditProfile(Dialog_EditProfile instance) {
        instance.apiService = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Frg_Profile injectFrg_Profile(Frg_Profile instance) {
        instance.apiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Frg_MyPayments injectFrg_MyPayments(Frg_MyPayments instance) {
        instance.apiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    // Like injectAct_Course_Single, this one calls a MembersInjector instead of writing a field,
    // so no field name of this dialog appears in this class.
    private DialogOnlineWalletPayment injectDialogOnlineWalletPayment(DialogOnlineWalletPayment instance) {
        DialogOnlineWalletPayment_MembersInjector.injectRetrofitApiInterface(instance, provideRetrofitApiInterfaceProvider.get());
        return instance;
    }

    private Dialog_Codeoff injectDialog_Codeoff(Dialog_Codeoff instance) {
        instance.retrofitApi = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    private Dialog_Codeoffe_wallet injectDialog_Codeoffe_wallet(Dialog_Codeoffe_wallet instance) {
        instance.retrofitApiInterface = provideRetrofitApiInterfaceProvider.get();
        return instance;
    }

    // Holds the module between gitHubModule() and build(). build() may be called more than once;
    // each call makes a new component over the same module.
    public static final class Builder {
        private GitHubModule gitHubModule;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException at once for a null module, so the failure
         * points at this call rather than at build().
         */
        public Builder gitHubModule(GitHubModule gitHubModule) {
            this.gitHubModule = Preconditions.checkNotNull(gitHubModule);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming GitHubModule when
         * gitHubModule() was never called; otherwise the module goes to the private constructor.
         */
        public GitHubComponent build() {
            Preconditions.checkBuilderRequirement(gitHubModule, GitHubModule.class);
            return new DaggerGitHubComponent(gitHubModule);
        }
    }
}
