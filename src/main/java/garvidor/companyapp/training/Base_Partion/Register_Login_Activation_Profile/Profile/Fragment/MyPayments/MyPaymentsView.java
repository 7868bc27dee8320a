package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_MyPayments;

/**
 * Callbacks of MyPaymentsPresenter for the payments list.
 */
public interface MyPaymentsView {
    void showWait();

    void removeWait();

    void Response(Ser_MyPayments response);

    void onFailure(String appErrorMessage);

    void onServerFailure(Ser_MyPayments response);
}
