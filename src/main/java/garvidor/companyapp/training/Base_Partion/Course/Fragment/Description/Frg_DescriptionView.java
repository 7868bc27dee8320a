package garvidor.companyapp.training.Base_Partion.Course.Fragment.Description;

import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;

/**
 * Callbacks of Frg_DescriptionPresenter: the course request and the favourite request each have
 * their own wait, result and failure methods.
 */
public interface Frg_DescriptionView {
    /**
     * showWait and removeWait belong to the course request. In Frg_Description they drive the
     * course screen's wait panel.
     */
    void showWait();

    void removeWait();

    void GetCourse(Ser_Products_Single body);

    void onServerFailure(Ser_Products_Single body);

    void onFailure(String message);

    /**
     * The favourite request has its own wait pair. In Frg_Description these touch only the
     * bookmark icon and its loader.
     */
    void showWaitFav();

    void removeWaitFav();

    void SetFavorite(Ser_Favorite_Store body);

    void onServerFailureFav(Ser_Favorite_Store body);

    void onFailureFav(String message);
}
