/*
 * Holds a date string and an int. Gson keys the two fields "date" and "availability", and a
 * missing availability stays 0.
 */
package com.pelrelor.httpmodel;

public class NextAvailability {
    String date;

    int availability;

    public int getAvailability() {
        return availability;
    }

    public String getDate() {
        return date;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
