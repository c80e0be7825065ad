/*
 * Turns the gap between two dates into one English phrase such as "3 days ago" or "in 2 hours".
 * The phrase is built once in the constructor and read back through getText. The constructor tries
 * units from largest to smallest (365-day year, 30-day month, day, hour, minute, second) and stops
 * at the first whose rounded count is above zero. A non-negative difference (first date minus
 * second) gives the "ago" form and a negative one the "in" form.
 */
package com.pelrelor.utils;

import java.util.Date;

public class RelativeTimeFormatter {
    /**
     * Phrase built by the constructor; every path through it ends in a setText call, so it is set
     * once construction finishes.
     */
    String text;
    /**
     * Only the unit that produced the phrase keeps its count; larger units tried before it are set
     * to 0 and smaller ones keep their default 0.
     */
    int years;
    int months;
    int days;
    int hours;
    int minutes;
    int seconds;

    public RelativeTimeFormatter(Date notificationTime, Date currentTime) {
        //relative time in milliseconds
        float relativeTime = (notificationTime.getTime() - currentTime.getTime());

        // Each unit tests the sign of the difference to pick the "ago" or "in" wording. A quotient
        // below 1 is forced to 0 so the code falls through to the next smaller unit, and one of 1
        // or more is rounded half up, so 1.5 years reads "2 years".
        if (relativeTime >= 0) {

            years = Math.round((relativeTime / 31536000000f) >= 1 ? (relativeTime / 31536000000f) : 0);
            if (years > 0) {
                setText(years + (years == 1 ? " year" : " years") + " ago");
                return;
            }
        } else {
            float absTime = Math.abs(relativeTime);
            years = Math.round((absTime / 31536000000f) >= 1 ? (absTime / 31536000000f) : 0);
            if (years > 0) {
                setText("in " + years + (years == 1 ? " year" : " years"));
                return;
            }
        }


        if (relativeTime >= 0) {

            months = Math.round((relativeTime / 2592000000f) >= 1 ? (relativeTime / 2592000000f) : 0);
            if (months > 0) {
                // A 30-day month lets counts reach 12 before a full 365-day year: 360 days is
                // 360/365 < 1 year but rounds to 12 months, so the count is capped at 11.
                months = months <= 11 ? months : 11;
                setText(months + (months == 1 ? " month" : " months") + " ago");
                return;
            }
        } else {
            float absTime = Math.abs(relativeTime);
            months = Math.round((absTime / 2592000000f) >= 1 ? (absTime / 2592000000f) : 0);
            if (months > 0) {
                months = months <= 11 ? months : 11;
                setText("in " + months + (months == 1 ? " month" : " months"));
                return;
            }
        }


        if (relativeTime >= 0) {
            days = Math.round((relativeTime / 86400000f) >= 1 ? (relativeTime / 86400000f) : 0);
            if (days > 0) {
                // Keeps day counts below a month: 29.6 days is under one 30-day month yet rounds
                // to 30 days, which is shown as 29.
                days = days == 30 ? 29 : days;
                setText(days + (days == 1 ? " day" : " days") + " ago");
                return;
            }
        } else {
            float absTime = Math.abs(relativeTime);
            days = Math.round((absTime / 86400000f) >= 1 ? (absTime / 86400000f) : 0);
            if (days > 0) {
                days = days == 30 ? 29 : days;
                setText("in " + days + (days == 1 ? " day" : " days"));
                return;
            }
        }


        if (relativeTime >= 0) {
            hours = Math.round((relativeTime / 3600000f) >= 1 ? (relativeTime / 3600000f) : 0);
            if (hours > 0) {
                setText(hours + (hours == 1 ? " hour" : " hours") + " ago");
                return;
            }
        } else {
            float absTime = Math.abs(relativeTime);
            hours = Math.round((absTime / 3600000f) >= 1 ? (absTime / 3600000f) : 0);
            if (hours > 0) {
                setText("in " + hours + (hours == 1 ? " hour" : " hours"));
                return;
            }
        }


        if (relativeTime >= 0) {

            minutes = Math.round((relativeTime / 60000f) >= 1 ? (relativeTime / 60000f) : 0);
            if (minutes > 0) {
                setText(minutes + (minutes == 1 ? " minute" : " minutes") + " ago");
                return;
            }
        } else {
            float absTime = Math.abs(relativeTime);
            minutes = Math.round((absTime / 60000f) >= 1 ? (absTime / 60000f) : 0);
            if (minutes > 0) {
                setText("in " + minutes + (minutes == 1 ? " minute" : " minutes"));
                return;
            }
        }


        if (relativeTime >= 0) {

            // Reached only for gaps under a minute; anything below one second, including equal
            // dates, is shown as 1 second, so the count is never 0.
            seconds = Math.round((relativeTime / 1000f) >= 1 ? (relativeTime / 1000f) : 0);
            if (seconds > 0) {
                this.seconds = seconds;
            } else {
                this.seconds = 1;
            }

            setText(this.seconds + (this.seconds == 1 ? " second" : " seconds") + " ago");
        } else {
            float absTime = Math.abs(relativeTime);
            // Same floor of 1 on this side, so a difference of -400 ms reads "in 1 second".
            seconds = Math.round((absTime / 1000f) >= 1 ? (absTime / 1000f) : 0);
            if (seconds > 0) {
                this.seconds = seconds;
            } else {
                this.seconds = 1;
            }

            setText("in " + this.seconds + (this.seconds == 1 ? " second" : " seconds"));
        }

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
