package garvidor.companyapp.training.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for the backend. One instance is kept per base URL, so callers that
 * ask again with the same address share one OkHttp client.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static String currentBaseUrl;

    /**
     * synchronized keeps the check and the rebuild together when threads ask at once.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        // Any other address builds a fresh OkHttpClient, so switching between two addresses
        // rebuilds on each switch. A null baseUrl throws here. Retrofit rejects a base URL whose
        // path does not end in "/".
        if (retrofit == null || !baseUrl.equals(currentBaseUrl)) {
            // Timeouts: 20 s to connect, 60 s per write and 30 s per read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            currentBaseUrl = baseUrl;
        }
        // Callers that kept an earlier instance keep its old address.
        return retrofit;
    }
}
