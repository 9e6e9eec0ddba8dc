/*
 * Lazily created singleton holding one Retrofit client for the backend base address, with a Gson
 * converter. The client is built once, with the holder, and getRetrofit returns that same client
 * on every call.
 */
package com.meldelia.web;

import android.content.Context;

import com.meldelia.api.WebServices;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static RetrofitHelper instance;
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl(WebServices.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create()).build();

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) instance = new RetrofitHelper();
        return instance;
    }

    public Retrofit getRetrofit(Context context) {
        return retrofit;
    }
}
