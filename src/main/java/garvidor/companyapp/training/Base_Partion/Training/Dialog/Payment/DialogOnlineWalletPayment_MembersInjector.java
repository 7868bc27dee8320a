/*
 * Sets the retrofitApiInterface field of a DialogOnlineWalletPayment from a Provider, implementing
 * Dagger's MembersInjector. create wraps the provider. Each injectMembers call takes one value
 * from it and writes it through injectRetrofitApiInterface, which also works directly with a ready
 * instance.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class DialogOnlineWalletPayment_MembersInjector implements MembersInjector<DialogOnlineWalletPayment> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public DialogOnlineWalletPayment_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public static MembersInjector<DialogOnlineWalletPayment> create(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        return new DialogOnlineWalletPayment_MembersInjector(retrofitApiInterfaceProvider);
    }

    @Override
    public void injectMembers(DialogOnlineWalletPayment instance) {
        injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
    }

    public static void injectRetrofitApiInterface(DialogOnlineWalletPayment instance, RetrofitApiInterface retrofitApiInterface) {
        instance.retrofitApiInterface = retrofitApiInterface;
    }
}
