/*
 * Holds one bus date for the booking calendar: its date string, time, bus and system ids, ticket
 * price and list of seat models, all set and read through plain accessors.
 */
package com.zalvinia.utils;

import com.zalvinia.fragment.mvp.model.BusSitModel;

import java.util.ArrayList;

/**
 * One bus date of the calendar: the date ("yyyy-MM-dd"), its time, bus, price and free seats.
 */
public class CalendarCollection {
    /**
     * date and event_message are public and start as empty strings, so callers can read them
     * without a null check; date has a setter but no getter.
     */
    public String date = "";
    public String event_message = "";
    private String time;
    private int busId;
    private String system_id;
    private double ticket_price;
    /**
     * Starts as an empty list, so getBusSitArray returns null only after setBusSitArray has been
     * given null.
     */
    private ArrayList<BusSitModel> busSitArray = new ArrayList<>();

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public double getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(double ticket_price) {
        this.ticket_price = ticket_price;
    }

    public ArrayList<BusSitModel> getBusSitArray() {
        return busSitArray;
    }

    public void setBusSitArray(ArrayList<BusSitModel> busSitArray) {
        this.busSitArray = busSitArray;
    }
}
