package garvidor.companyapp.training.Base_Partion.Training.Activity.MyTrians;

import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;

/**
 * Callbacks for MyTrainsPresenter: a show and remove wait pair around one of success, server
 * failure (body, may be null) or transport failure (message).
 */
public interface MyTrainsView {

    void showWait();

    void removeWait();

    void Response(Ser_AllTrainsProducts_Model response);

    void onServerFailure(Ser_AllTrainsProducts_Model response);

    void onFailure(String message);
}
