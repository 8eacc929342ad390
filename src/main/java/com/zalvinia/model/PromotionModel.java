/*
 * Gson target for a paged promotion list. data holds current_page and an array of entries with
 * title, price, description, update time and id, all as strings.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromotionModel {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public Data data;

    public class Data{
        @SerializedName("current_page")
        public String current_page;
        /**
         * The array sits under a second data key, so its JSON path is data.data. It starts empty
         * when that key is absent.
         */
        @SerializedName("data")
        public ArrayList<DataIner> dataIner = new ArrayList<>();
    }

    public class DataIner {
        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public String price;
        @SerializedName("updated_at")
        public String updated_at;
        @SerializedName("id")
        public String id;
        @SerializedName("desc")
        public String desc;
    }
}
