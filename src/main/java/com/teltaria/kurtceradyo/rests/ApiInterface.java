/*
 * Declares the server's GET endpoints for Retrofit, which RestAdapter turns into an
 * implementation; each method returns a Call whose JSON body Gson parses into the named callback
 * type. Every endpoint sends api_key as a query parameter.
 */
package com.teltaria.kurtceradyo.rests;

import com.teltaria.kurtceradyo.callbacks.CallbackCategory;
import com.teltaria.kurtceradyo.callbacks.CallbackHome;
import com.teltaria.kurtceradyo.callbacks.CallbackRadio;
import com.teltaria.kurtceradyo.callbacks.CallbackSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("api/get_settings")
    Call<CallbackSettings> getSettings(
            @Query("api_key") String apiKey
    );

    @GET("api/get_home")
    Call<CallbackHome> getHome(
            @Query("api_key") String apiKey
    );

    @GET("api/get_radios")
    Call<CallbackRadio> getAllRadios(
            @Query("api_key") String apiKey
    );

    @GET("api/get_categories")
    Call<CallbackCategory> getAllCategories(
            @Query("api_key") String apiKey
    );

    /**
     * The id is sent as a query parameter; the answer has the same CallbackRadio type as the full
     * radio list and the search.
     */
    @GET("api/get_category_detail")
    Call<CallbackRadio> getCategoryDetail(
            @Query("id") String id,
            @Query("api_key") String apiKey
    );

    /**
     * Retrofit URL-encodes the search text, so spaces and non-ASCII letters reach the server
     * intact.
     */
    @GET("api/get_search")
    Call<CallbackRadio> getSearch(
            @Query("search") String query,
            @Query("api_key") String apiKey
    );

}
