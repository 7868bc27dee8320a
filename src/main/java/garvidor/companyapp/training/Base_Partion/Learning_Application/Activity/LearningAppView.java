package garvidor.companyapp.training.Base_Partion.Learning_Application.Activity;

import garvidor.companyapp.training.BaseModel.SerFreeLearningModel;

/**
 * Callbacks from LearningAppPresenter.
 */
public interface LearningAppView {
    void showWait();
    void removeWait();
    void Response(SerFreeLearningModel response);
    void onFailure(String appErrorMessage);
    void onServerFailure(SerFreeLearningModel body);
}
