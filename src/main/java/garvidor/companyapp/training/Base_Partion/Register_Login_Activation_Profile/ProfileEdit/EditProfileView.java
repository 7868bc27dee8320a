/*
 * The callback contract EditProfilePresenter drives for three requests: edit, cities and
 * provinces. Each request has show and remove wait hooks, a failure callback taking a message, a
 * server-failure callback taking the raw body, and a success callback taking the parsed body.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.ProfileEdit;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;

public interface EditProfileView {

    /**
     * Called before a request starts. The matching removeWait runs first in every response or
     * error callback.
     */
    void showWaitEdit();

    void removeWaitEdit();

    void onFailureEdit(String msg);

    void onServerFailureEdit(Ser_User_Update body);

    void ResponseEdit(Ser_User_Update body);

    void showWaitCities();

    void removeWaitCities();

    void onFailureCities(String msg);

    void onServerFailureCities(Ser_Provinces_City body);

    void GetCities(Ser_Provinces_City body);

    void showWaitProvinces();

    void removeWaitProvinces();

    void onFailureProvinces(String msg);

    void onServerFailureProvinces(Ser_Provinces_City body);

    void GetProvinces(Ser_Provinces_City body);

}
