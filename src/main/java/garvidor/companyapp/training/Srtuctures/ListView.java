package garvidor.companyapp.training.Srtuctures;

/**
 * Callbacks of ListPresenter for a screen of one list: a show and remove wait pair around the
 * answer (200), a server failure (any other status but 401, body may be null) or a transport
 * failure (message).
 */
public interface ListView<T> {

    void showWait();

    void removeWait();

    void Response(T response);

    void onFailure(String appErrorMessage);

    void onServerFailure(T body);
}
