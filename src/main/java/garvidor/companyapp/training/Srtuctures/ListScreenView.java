package garvidor.companyapp.training.Srtuctures;

/**
 * Callbacks of ListScreenPresenter for a screen that loads one answer of type T.
 */
public interface ListScreenView<T> {
    void showWait();

    /**
     * removeWait is called before each of Response, onServerFailure and onFailure, on the main
     * thread.
     */
    void removeWait();

    void Response(T response);

    void onFailure(String appErrorMessage);

    void onServerFailure(T body);
}
