package garvidor.companyapp.training.Base_Partion.Wallet_Payment.Activity;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;

/**
 * Callbacks from WalletChargePresenter.
 */
public interface WalletChargeView {
    void showWait();
    void removeWait();
    void submit_payment(Ser_Submit_Payment response);
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Submit_Payment body);
}
