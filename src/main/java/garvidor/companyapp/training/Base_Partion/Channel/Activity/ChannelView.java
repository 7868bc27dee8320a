package garvidor.companyapp.training.Base_Partion.Channel.Activity;

/**
 * Callbacks of ChannelPresenter for one channel screen: a show and remove wait pair around the
 * answer (T), a server failure or a transport failure (message).
 */
public interface ChannelView<T> {

    void showWait();

    void removeWait();

    void Responce(T body);

    void onServerFailure();

    void onFailure(String failureMessage);
}
