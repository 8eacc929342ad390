/*
 * Declares the backend calls for Retrofit. Each method POSTs a string-to-string map as the request
 * body to a path relative to the base URL, and turns the reply into a model class. With
 * APIClient's Retrofit, Gson does that conversion. The two sign-up calls send only the API-CLIENT
 * and AUTH-TOKEN headers. The four data calls also take Accept and Authorization values, which the
 * caller supplies on each request. Every method returns a Call, so nothing is sent until the
 * caller runs execute or enqueue.
 */
package com.zalvinia.network;

import com.zalvinia.model.BookingTicketModel;
import com.zalvinia.model.BusAvailableSeatModel;
import com.zalvinia.model.CodeVerificationModel;
import com.zalvinia.model.LoginModel;
import com.zalvinia.model.PDFModel;
import com.zalvinia.model.PromotionModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIInterface {
    /**
     * Paths have no leading slash, so they are appended to the base URL's path rather than
     * resolved from the host root.
     */
    @POST("sign-up")
    Call<LoginModel> loginUser(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Body HashMap<String, String> body
    );

    @POST("mobile-sign-up-code-verification")
    Call<CodeVerificationModel> codeVerification(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Body HashMap<String, String> body
    );

    /**
     * Retrofit leaves out any header whose argument is null. The Authorization string is sent
     * exactly as passed, so any scheme prefix must already be part of it.
     */
    @POST("get-orders-list")
    Call<BookingTicketModel> get_order_list(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Header("Accept") String Accept,
            @Header("Authorization") String Authorization,
            @Body HashMap<String, String> body
    );

    @POST("biman-bus-ticket-info")
    Call<PDFModel> get_pdf(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Header("Accept") String Accept,
            @Header("Authorization") String Authorization,
            @Body HashMap<String, String> body
    );

    @POST("get-promotion-offers")
    Call<PromotionModel> get_promotion(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Header("Accept") String Accept,
            @Header("Authorization") String Authorization,
            @Body HashMap<String, String> body
    );


    @POST("get-available-bus-seat-by-date")
    Call<BusAvailableSeatModel> getBusAvailableSeat(
            @Header("API-CLIENT") String API_CLIENT,
            @Header("AUTH-TOKEN") String AUTH_TOKEN,
            @Header("Accept") String Accept,
            @Header("Authorization") String Authorization,
            @Body HashMap<String, String> body
    );
}
