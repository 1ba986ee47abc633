package com.mobile.solution.news.rests;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {
    public static ApiInterface createAPI() {
        // One exclusion strategy that rejects nothing, applied to both serialization and
        // deserialization.
        // Exclusion strategy that skips no field and no class
        ExclusionStrategy keepAll = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        };
        // Lenient Gson with the exclusion strategy above
        Gson gson = new GsonBuilder().setExclusionStrategies(keepAll).setLenient().create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect and write time out after 10 seconds, reads after 30, so a slow response body has
        // more time than the connect.
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.cache(null);
        OkHttpClient client = clientBuilder.build();


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Base URL must end in a slash, or relative endpoint paths resolve against the wrong
        // directory. The system property "news.api.url" points it at another news server.
        retrofitBuilder.baseUrl(System.getProperty("news.api.url", "https://admin.newsapi.example/"));
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        // JSON replies are converted with the Gson built above; a null factory fails fast here
        // instead of at first call.
        retrofitBuilder.addConverterFactory(converterFactory);
        retrofitBuilder.client(client);
        return retrofitBuilder.build().create(ApiInterface.class);
    }

}
