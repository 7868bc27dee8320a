package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Register;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

/**
 * Callbacks for RegisterPresenter: a show and remove wait pair around one of success, rejected
 * referral code (203), server failure (body) or transport failure (message).
 */
public interface RegisterView {

    void ShowWaitRegister();

    void RemoveWaitRegister();

    void OnFailureRegister(String throwable);

    void OnServerFailureRegister(Ser_User_Update putUpdateUser);

    /**
     * A rejected referral code, the 203 answer. It is kept apart from the other server failures
     * that go to OnServerFailureRegister.
     */
    void OnFailureReagentCode(Ser_User_Update putUpdateUser);

    void Register(Ser_User_Update putUpdateUser);
}
