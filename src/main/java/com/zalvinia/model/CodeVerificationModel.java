/*
 * Gson target for a code verification reply: msg, status, and a data object with the user's
 * profile fields, agent code, push key and api_token string.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

public class CodeVerificationModel {
    @SerializedName("msg")
    public  String msg;

    @SerializedName("status")
    public  String status;

    @SerializedName("data")
    public  data dataInfo = new data();

    /**
     * The lower-case class name matches the JSON key, but the Java field holding it is named
     * dataInfo.
     */
    public class data
    {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("sur_name")
        public String sur_name;
        @SerializedName("date_of_birth")
        public String date_of_birth;

        @SerializedName("mobile")
        public String mobile;
        @SerializedName("email")
        public String email;
        @SerializedName("agent_code")
        public String agent_code;

        @SerializedName("push_not_key")
        public String push_not_key;
        @SerializedName("api_token")
        public String api_token;
    }
}
