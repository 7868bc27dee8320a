package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

/**
 * Callbacks for LoginPresenter: a show and remove wait pair around one of success, refused value
 * (203), server failure or transport failure (message), for sending the code and for checking it.
 */
public interface LoginView {

    void ShowWaitLogin();

    void RemoveWaitLogin();

    /**
     * A network or parse error; the argument is the Throwable's message, which may be null.
     */
    void OnFailureLogin(String throwable);

    void OnServerFailureLogin();

    /** The activation code is on its way to the mobile number. */
    void Login(Ser_User_Update putLogin);

    /**
     * The server answered 203 to the number.
     */
    void OnFailureMobile();

    /** The code was right: the answer holds the user and its new api_token. */
    void Activation(Ser_User_Show user);

    /**
     * The server answered 203 to the code.
     */
    void OnFailureCode();
}
