package garvidor.companyapp.training.Base_Partion.Setting_Push.Activity;

import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;

/**
 * Callbacks from SettingPushPresenter: the answer to one saved switch.
 */
public interface SettingPushView {
    /**
     * status is the value just saved for that topic, 1 on and 0 off.
     */
    void ResponseSet(Ser_Push_Setting.Obj_Topic topic, int status);
    /**
     * Called for any unsaved switch, whether a server code or a transport error.
     */
    void onFailureSet();
}
