/*
 * Creates Retrofit services for the API at BASE_URL with Gson conversion, and each call builds its
 * own Retrofit and OkHttpClient. When the stub.url property is set as the client is built, an
 * interceptor rewrites every request URL.
 */
package com.quarador.utils;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RetrofitHelper {

    private static final String BASE_URL = "https://api.union.example/";

    public static <T> T getService(Context context, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .build();
        return retrofit.create(service);
    }

    /**
     * With the system property stub.url set, every request to scheme://host/path?q is sent to
     * {stub.url}/host/path?q instead.
     */
    public static OkHttpClient getClient() {
        OkHttpClient client = new OkHttpClient();
        // The property is read once per client, so a client keeps the redirect it was built with
        // even if the property changes later.
        final String stubUrl = System.getProperty("stub.url");
        if (stubUrl != null) {
            client.interceptors().add(new Interceptor() {
                @Override
                public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
                    // The anchored pattern matches http as well as https, and only the scheme
                    // prefix is replaced, so the original host stays as the first path segment.
                    String url = chain.request().urlString().replaceFirst("^https?://", stubUrl + "/");
                    // newBuilder keeps the method, headers and body; only the URL changes.
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            });
        }
        return client;
    }
}
