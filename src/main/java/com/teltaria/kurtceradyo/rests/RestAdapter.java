package com.teltaria.kurtceradyo.rests;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    // The server can be swapped (e.g. for a local test server) with -Dkurtceradyo.server=http://host:port/
    public static ApiInterface createAPI() {
        // Retrofit requires the base URL to end in "/"; baseUrl throws otherwise.
        String baseUrl = System.getProperty("kurtceradyo.server", "https://radio-host.example/");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks are delivered on the main thread, as Retrofit does on a phone
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Each call builds a new Retrofit instance and a new API object.
        return retrofit.create(ApiInterface.class);
    }

}
