/*
 * Gson target for a paged list of ticket bookings. The top level holds msg and status, and data
 * holds the page number and the bookings. Each booking nests its passengers and its order bus
 * info, which in turn lists bus details. JSON keys map through SerializedName, so a Java field can
 * be renamed while its annotation keeps the same key.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingTicketModel {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    /**
     * Left null when the reply has no data object, unlike the lists below, which start empty.
     */
    @SerializedName("data")
    public Data data;

    public class Data{
        @SerializedName("current_page")
        public String current_page;
        /**
         * This nested key is also named data, so the booking array sits at data.data in the JSON.
         */
        @SerializedName("data")
        public ArrayList<DataIner> dataIner = new ArrayList<>();
    }

    public class DataIner {
        @SerializedName("name")
        public String name;
        @SerializedName("sur_name")
        public String sur_name;
        @SerializedName("dob")
        public String dob;
        @SerializedName("total_amount")
        public String total_amount;
        @SerializedName("bd_mobile_no")
        public String bd_mobile_no;
        @SerializedName("res_mobile_no")
        public String res_mobile_no;

        @SerializedName("destination_location")
        public String destination_location;
        @SerializedName("agent_code")
        public String agent_code;
        @SerializedName("id")
        public String id;

        @SerializedName("system_id")
        public String system_id;

        /**
         * The key get_persons_details fills the field persons_details. Matching follows the
         * annotation, not the field name.
         */
        @SerializedName("get_persons_details")
        public ArrayList<Persons_details> persons_details = new ArrayList<>();
       @SerializedName("get_order_bus_info")
        public ArrayList<GetOrderBusInfo> get_order_bus_info = new ArrayList<>();
    }

    public class Persons_details{
        @SerializedName("id")
        public String id;
        @SerializedName("order_id")
        public String order_id;
        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;
        @SerializedName("surname")
        public String surname;
        @SerializedName("dob")
        public String dob;
    }

    public class GetOrderBusInfo{
        /**
         * tickets arrives as one string, not as a list.
         */
        @SerializedName("tickets")
        public String tickets;

        @SerializedName("get_bus_details")
        public ArrayList<GetBusDetails> get_bus_details = new ArrayList<>();
    }

    public class GetBusDetails{
        @SerializedName("destination_type")
        public String destination_type;
        /**
         * The date and time come as separate strings, and nothing here parses them.
         */
        @SerializedName("created_date")
        public String created_date;
        @SerializedName("created_time")
        public String created_time;
    }
}
