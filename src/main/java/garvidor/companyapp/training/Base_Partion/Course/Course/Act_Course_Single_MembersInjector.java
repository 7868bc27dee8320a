/*
 * A Dagger members injector for Act_Course_Single. It keeps a Provider of RetrofitApiInterface
 * and, on each injectMembers call, takes one instance from it and assigns it to the activity's
 * apiInterface field.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Course_Single_MembersInjector implements MembersInjector<Act_Course_Single> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public Act_Course_Single_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public static MembersInjector<Act_Course_Single> create(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        return new Act_Course_Single_MembersInjector(retrofitApiInterfaceProvider);
    }

    @Override
    public void injectMembers(Act_Course_Single act_Course_Single) {
        // get() runs once per injection, so the provider's scoping decides whether activities
        // share one instance.
        injectRetrofitApiInterface(act_Course_Single, this.retrofitApiInterfaceProvider.get());
    }

    /**
     * Static, so it sets the field without needing an injector instance.
     */
    public static void injectRetrofitApiInterface(Act_Course_Single act_Course_Single, RetrofitApiInterface retrofitApiInterface) {
        act_Course_Single.apiInterface = retrofitApiInterface;
    }
}
