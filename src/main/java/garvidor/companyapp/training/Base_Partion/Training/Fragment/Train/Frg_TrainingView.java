package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * Callbacks for Frg_TrainingPresenter: the course list and the favourite toggle, each a show and
 * remove wait pair around one of success, server failure (body, may be null) or transport failure
 * (message).
 */
public interface Frg_TrainingView {

    /**
     * The list pair: the wait calls wrap exactly one of Response, onServerFailure or onFailure for
     * each request.
     */
    void showWait();

    void removeWait();

    void Response(Ser_Products_Single response);

    void onServerFailure(Ser_Products_Single response);

    void onFailure(String message);

    /**
     * The favourite toggle has its own wait pair, so a toggle never clears or shows the list's
     * wait state.
     */
    void showWaitFav();

    void removeWaitFav();

    void Favorite_Store(Ser_Favorite_Store response);

    void onServerFailureFav(Ser_Favorite_Store response);

    void onFailureFav(String message);
}
