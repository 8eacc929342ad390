/*
 * Mutable static fields shared across the whole process: adult, child and baby counts, page and
 * location codes, a ticket JSON object and a notification value.
 */
package com.zalvinia.utils;

import org.json.JSONObject;

public class Constraint {
    public static int countAdult;
    public static int locationType;
    public static int countBaby;
    public static int fromPage;
    public static int countChild;
    public static JSONObject BuyTicketJSON;
    public static String deivceInfo="1";
    public static int notification;
}
