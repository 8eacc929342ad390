/*
 * Holds one seat's number as text and its numeric ID in public fields, with getters and setters
 * that read and write them directly.
 */
package com.zalvinia.fragment.mvp.model;

public class BusSitModel {
    public String seat_no;
    public int ID;

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }
}
