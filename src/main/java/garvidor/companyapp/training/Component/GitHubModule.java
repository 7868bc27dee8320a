package garvidor.companyapp.training.Component;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Provides the backend API, built from ApiClient with the stored API address. Unscoped: every
 * injection reads the address again, so a changed address applies to the next screen.
 */
@Module
public class GitHubModule {

    private final Context context;

    public GitHubModule(Context context) {
        this.context = context;
    }

    @Provides
    public RetrofitApiInterface provideRetrofitApiInterface() {
        // Retrofit's create() returns a new proxy on each call, so screens never share one API
        // instance.
        return ApiClient.getClient(new ClsSharedPreference(context).getApiUrl()).create(RetrofitApiInterface.class);
    }
}
