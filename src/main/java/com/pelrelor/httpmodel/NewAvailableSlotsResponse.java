/*
 * Wraps a list of AvailableSlotsResponse in a public, unannotated field. It can be set directly or
 * through the setter, and Gson keys it by the field name.
 */
package com.pelrelor.httpmodel;

import java.util.ArrayList;

public class NewAvailableSlotsResponse {
    public ArrayList<AvailableSlotsResponse> availableSlotsResponseArrayList;

    public ArrayList<AvailableSlotsResponse> getAvailableSlotsResponseArrayList() {
        return availableSlotsResponseArrayList;
    }

    public void setAvailableSlotsResponseArrayList(ArrayList<AvailableSlotsResponse> availableSlotsResponseArrayList) {
        this.availableSlotsResponseArrayList = availableSlotsResponseArrayList;
    }
}
