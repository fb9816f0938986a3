/*
 * Builds the app's single Retrofit client, using Gson for bodies and RxJava 2 call adapters, and
 * hands out the UserAPIService, AZanAPIService and AppAPIService interfaces on it. getInstance
 * compares the configured server with the current instance's and builds a new instance when they
 * differ.
 */
package com.zx.xdt_ring.net;

import com.zx.xdt_ring.net.api.AZanAPIService;
import com.zx.xdt_ring.net.api.AppAPIService;
import com.zx.xdt_ring.net.api.UserAPIService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client. The server is the system property {@value #SERVER_PROPERTY} (e.g.
 * "http://localhost:8080"), else URLConfig.ROOT_URL1; a changed setting takes effect at the next
 * getInstance().
 */
public class NetWorkManager {
    public static final String SERVER_PROPERTY = "xdt.server";

    /**
     * Replaced, not updated, when the server changes, so a caller still holding the old instance
     * keeps using the old server.
     */
    private static NetWorkManager instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private NetWorkManager(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized, so two threads that both see a changed URL cannot build two clients.
     */
    public static synchronized NetWorkManager getInstance() {
        // The property is read on every call, so a change needs no restart.
        String url = System.getProperty(SERVER_PROPERTY, URLConfig.ROOT_URL1);
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new NetWorkManager(url);
        }
        return instance;
    }

    public UserAPIService getUserApiService() {
        // Each call makes a new service proxy over the same client and base URL.
        return retrofit.create(UserAPIService.class);
    }

    public AZanAPIService getAzanApiService() {
        return retrofit.create(AZanAPIService.class);
    }

    public AppAPIService getAppApiService() {
        return retrofit.create(AppAPIService.class);
    }
}
