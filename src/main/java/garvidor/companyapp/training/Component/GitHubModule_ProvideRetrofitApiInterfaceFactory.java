/*
 * Connects GitHubModule to the Provider that DaggerGitHubComponent holds. get() calls the module's
 * provide method every time, with no caching, so each call yields a new API object.
 */
package garvidor.companyapp.training.Component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Factory for GitHubModule.provideRetrofitApiInterface(), in the form Dagger generates.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GitHubModule_ProvideRetrofitApiInterfaceFactory implements Factory<RetrofitApiInterface> {
    private final GitHubModule module;

    public GitHubModule_ProvideRetrofitApiInterfaceFactory(GitHubModule module) {
        this.module = module;
    }

    @Override
    public RetrofitApiInterface get() {
        return provideRetrofitApiInterface(module);
    }

    public static GitHubModule_ProvideRetrofitApiInterfaceFactory create(GitHubModule module) {
        return new GitHubModule_ProvideRetrofitApiInterfaceFactory(module);
    }

    // checkNotNull throws NullPointerException with this message if the module returns null, so no
    // target is ever handed null.
    public static RetrofitApiInterface provideRetrofitApiInterface(GitHubModule instance) {
        return Preconditions.checkNotNull(instance.provideRetrofitApiInterface(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
