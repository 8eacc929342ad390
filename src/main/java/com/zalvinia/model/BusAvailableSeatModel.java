/*
 * Gson target for a bus seat availability reply: msg and status at the top, then dataInfo holding
 * the bus record and its list of seat records. Every value, including counts, prices and flags, is
 * declared as a String, so callers must parse numbers or compare text themselves. SeatDetails is
 * the type that AvailableSeatsHolder stores.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusAvailableSeatModel {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

    @SerializedName("dataInfo")
    public DataInfo dataInfo;

    public class DataInfo{
        @SerializedName("busInfo")
        public BusInfo busInfo;

        /**
         * Starts empty, so it is not null when the key is missing. A JSON null still replaces it.
         */
        @SerializedName("seat_details")
        public ArrayList<SeatDetails> seat_details = new ArrayList<>();
    }

    public class BusInfo{
        @SerializedName("id")
        public String id;

        @SerializedName("user_type")
        public String user_type;

        @SerializedName("title")
        public String title;

        @SerializedName("ticket_price")
        public String ticket_price;

        @SerializedName("created_date")
        public String created_date;

        @SerializedName("bus_code")
        public String bus_code;

        /**
         * A count sent as text, so parse it before arithmetic. For example, Integer.parseInt("40")
         * gives 40.
         */
        @SerializedName("total_seat")
        public String total_seat;

        @SerializedName("created_by")
        public String created_by;

        @SerializedName("system_id")
        public String system_id;
    }

    public class SeatDetails{
        @SerializedName("id")
        public String id;

        @SerializedName("bus_id")
        public String bus_id;

        @SerializedName("seat_no")
        public String seat_no;

        /**
         * The booking flag is text, so tests must compare strings, not booleans.
         */
        @SerializedName("is_booked")
        public String is_booked;

        /**
         * The booking date is split across day, month, year and week-number strings, each kept
         * exactly as received.
         */
        @SerializedName("booked_date")
        public String booked_date;

        @SerializedName("booked_month")
        public String booked_month;

        @SerializedName("booked_year")
        public String booked_year;

        @SerializedName("booked_year_week_no")
        public String booked_year_week_no;

        @SerializedName("bus_sys_id")
        public String bus_sys_id;

        @SerializedName("created_at")
        public String created_at;

        @SerializedName("updated_at")
        public String updated_at;

        @SerializedName("deleted_at")
        public String deleted_at;

        @SerializedName("system_id")
        public String system_id;
    }
}
