/*
 * Holds badge counts parsed by Gson. Appointments and Orders arrive as strings, while Total is an
 * int that reads 0 when absent.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class BadgeCountData {

    @SerializedName("Appointments")
    private String appointments;

    @SerializedName("Total")
    private int total;

    @SerializedName("Orders")
    private String orders;


    public String getAppointments() {
        return appointments;
    }

    public int getTotal() {
        return total;
    }

    public String getOrders() {
        return orders;
    }
}
