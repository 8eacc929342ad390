/*
 * Builds a Retrofit instance from a base URL held in string resources, with Gson converting
 * request and response bodies.
 */
package com.zalvinia.network;

import android.content.Context;

import com.zalvinia.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit;

    public static Retrofit getPostClient(Context context){

        // A new instance is built on every call, so the static field only keeps the latest one.
        retrofit = new Retrofit.Builder().baseUrl(context.getString(R.string.http)).
                addConverterFactory(GsonConverterFactory.create()).build();

        return retrofit;
    }

}
