/*
 * Mutable holder of four string fields, each null until its setter is called, with no argument
 * constructor and no checks on the values.
 */
package com.zalvinia.model;

/**
 * One passenger of a booking: name, surname, date of birth and passenger type.
 */
public class PassengerDetailsModel {
    private String name;
    private String sureName;
    private String dob;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSureName() {
        return sureName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setType(String type) {
        this.type = type;
    }
}
