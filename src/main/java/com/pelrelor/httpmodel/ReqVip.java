/*
 * Gathers a booking payment request (doctor, date, user, price, currency, method, firm and
 * discount details), which Gson writes under capitalized keys such as DoctorID and DiscountAmt.
 * All ten values are fixed by the constructor, and there are no setters.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ReqVip {

    @SerializedName("DoctorID")
    private String doctorID;
    @SerializedName("BookingDate")
    private String bookingDate;
    /**
     * The user and doctor ids are Strings here, unlike the int ids in most other requests, so
     * numeric ids must be converted to text before construction.
     */
    @SerializedName("UserID")
    private String userID;
    @SerializedName("Currency")
    private String currency;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("Method")
    private String method;
    @SerializedName("MedFirmID")
    private String medFirmID;
    /**
     * As a primitive boolean, IsDiscounted is always written, as true or false. The two discount
     * strings beside it are omitted when null under Gson's default settings.
     */
    @SerializedName("IsDiscounted")
    private boolean isDiscounted;
    @SerializedName("DiscountAmt")
    private String discountAmt;
    @SerializedName("DiscountPercentage")
    private String discountPercentage;

    /**
     * Nine of the ten parameters are Strings in positional order, and swapping two of them still
     * compiles. Callers must follow the declared order; for example, amount comes after currency
     * and before method.
     */
    public ReqVip(String doctorID, String bookingDate, String userID, String currency, String amount, String method, String medFirmID, boolean isDiscounted, String discountAmt, String discountPercentage) {
        this.doctorID = doctorID;
        this.bookingDate = bookingDate;
        this.userID = userID;
        this.currency = currency;
        this.amount = amount;
        this.method = method;
        this.medFirmID = medFirmID;
        this.isDiscounted = isDiscounted;
        this.discountAmt = discountAmt;
        this.discountPercentage = discountPercentage;
    }

    public String getAmount() {
        return amount;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getMedFirmID() {
        return medFirmID;
    }

    public String getMethod() {
        return method;
    }

    public String getUserID() {
        return userID;
    }

    public String isDiscountAmt() {
        return discountAmt;
    }

    public String isDiscountPercentage() {
        return discountPercentage;
    }

    public boolean isDiscounted() {
        return isDiscounted;
    }
}
