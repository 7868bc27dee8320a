/*
 * Callbacks through which Dialog_PaymentOnlinePresenter reports each request back to the screen.
 * Each request kind has a showWait/removeWait pair, a success method that receives the response
 * body, and two failure methods. onFailure receives the throwable's message, which may be null,
 * and onServerFailure receives a possibly null body. Dialog_Codeoffe_wallet implements this
 * interface.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;

public interface Dialog_PaymentView {

    void showWait_OkOff();

    void removeWait_OkOff();

    void showWait_payment();

    void removeWait_payment();

    void showWait_wallet();

    void removeWait_wallet();

    void onFailure_payment(String message);

    void onFailure_OkOff(String message);

    void onFailure_wallet(String message);

    void onServerFailure_payment(Ser_Submit_Payment data);

    void onServerFailure_OkOff(Ser_applyDiscountCode data);

    void onServerFailure_wallet(Ser_Submit_Payment data);

    void submit_payment(Ser_Submit_Payment data);

    void submit_payment_OkOff(Ser_applyDiscountCode data);
    void submit_paymentOkOffOnlineWallet(Ser_applyDiscountCode mData);
    void showWaitOkOffOnlineWallet();
    void removeWaitOkOffOnlineWallet();
    void onFailureOkOffOnlineWallet(String errorText);
    void onServerFailureOkOffOnlineWallet(Ser_applyDiscountCode mData);

    void submit_payment_code(Ser_Submit_Payment data);

    void show_price_wallet(Ser_Submit_Payment data);


}
