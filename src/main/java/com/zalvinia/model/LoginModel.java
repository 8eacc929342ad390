/*
 * Gson target for a login reply: msg, status, and a data object holding a code, an id and an attrs
 * object of country and phone fields.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {
    @SerializedName("msg")
    public  String msg;

    @SerializedName("status")
    public  String status;

    /**
     * Created eagerly, so dataInfo is non-null without a data key. attrs inside stays null until
     * its key is present.
     */
    @SerializedName("data")
    public  data dataInfo = new data();

    public class data
    {
        @SerializedName("attrs")
        public Attrs attrs;
        @SerializedName("code")
        public String code;
        @SerializedName("id")
        public String id;
    }

    public class Attrs
    {
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("country_name")
        public String country_name;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("mobile")
        public String mobile;
    }
}
