/*
 * Gson target for a reply that carries msg, a status string and a list of available-date records
 * under the dataInfo key.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AvailableDateModel {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    @SerializedName("dataInfo")
    public ArrayList<dataInfo> availableDate = new ArrayList<>();

    /**
     * The fields are package-private, so only code in this package can read them directly.
     */
    public class dataInfo
    {
        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("created_date")
        String created_date;
        @SerializedName("created_time")
        String created_time;
        @SerializedName("ticket_price")
        String ticket_price;
        @SerializedName("bus_code")
        String bus_code;
    }
}
