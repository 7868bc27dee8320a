/*
 * Supplies the injected retrofitInterface field of MyFirebaseMessagingService. It holds a
 * Provider, and each call to injectMembers asks that provider for an instance and assigns it
 * through injectRetrofitInterface.
 */
package garvidor.companyapp.training.PushNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
    private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

    public MyFirebaseMessagingService_MembersInjector(
            Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
        this.retrofitInterfaceProvider = retrofitInterfaceProvider;
    }

    public static MembersInjector<MyFirebaseMessagingService> create(
            Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
        return new MyFirebaseMessagingService_MembersInjector(retrofitInterfaceProvider);
    }

    @Override
    public void injectMembers(MyFirebaseMessagingService instance) {
        // Each injection calls get() again; whether the same instance comes back depends on how
        // the Provider is bound.
        injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
    }

    public static void injectRetrofitInterface(MyFirebaseMessagingService instance,
                                        RetrofitApiInterface retrofitInterface) {
        instance.retrofitInterface = retrofitInterface;
    }
}
