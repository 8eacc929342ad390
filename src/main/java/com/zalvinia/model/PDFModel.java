/*
 * Gson target for a reply whose data object carries one pdf_file string beside msg and status.
 */
package com.zalvinia.model;

import com.google.gson.annotations.SerializedName;

public class PDFModel {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public Data data;

    public class Data{
        @SerializedName("pdf_file")
        public String pdf_file;
    }
}
