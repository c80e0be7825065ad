package models;

import java.util.Date;

/**
 * One day of the booking date strip. A day is available until a slot reply marks it otherwise.
 */
public class DateItem {
    private Date date;
    private boolean available = true;

    public DateItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
