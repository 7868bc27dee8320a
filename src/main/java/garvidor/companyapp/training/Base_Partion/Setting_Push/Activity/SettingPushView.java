package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;

/**
 * Callbacks from SettingPushPresenter: the topic list, then the answer to one saved switch.
 */
public interface SettingPushView {
    void showWait();
    void removeWait();
    void Response(Ser_Push_Setting response);
    void onFailure(String appErrorMessage);
    void onServerFailure(Ser_Push_Setting body);

    void ResponseSet(Ser_Push_Setting.Obj_Topic topic, int status);
    void onFailureSet();
}
