package garvidor.companyapp.training.Srtuctures;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;

/**
 * Callbacks of the logout request every presenter sends, and SetLogOut, which a presenter calls
 * when the server answers that the session is no longer valid.
 */
public interface UnauthorizedView {

    /**
     * This is called on the main thread instead of Response when a list request answers 401, after
     * removeWait.
     */
    void SetLogOut();

    void showWait_logout();

    void removeWait_logout();

    void Responce_logout(Ser_Status_Change response);

    void onServerFailure_logout(Ser_Status_Change response);

    void onFailure_logout(String errorServer);
}
