package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;

/**
 * Callbacks from DiscussSinglePresenter.
 */
public interface DiscussSingleView {
    void showWait();
    void removeWait();
    void Response(Ser_Messages response);
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Messages body);
}
