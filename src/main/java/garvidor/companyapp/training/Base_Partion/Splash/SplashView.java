package garvidor.companyapp.training.Base_Partion.Splash;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;

/**
 * Callbacks from SplashPresenter: the feature configs first, then the sort configs with the
 * settings.
 */
public interface SplashView {
    void showWait();

    void removeWait();

    /**
     * Called only for a 200 answer, with the wait still shown.
     */
    void Response_Configs(List<Obj_Configs> response);

    /**
     * Called once the sort configs are in, after the feature configs.
     */
    void Response_SortConfigs(Ser_SortConfigs response);

    void onFailure(String appErrorMessage);

    void onServerFailure();
}
