package app.sqltypes;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ra.l_2;
import ra.q_2;
import ra.r_2;

/** Adapter for java.sql.Time. */
final class SqlTimeAdapter extends q_2 {
    static final r_2 FACTORY =
            new r_2() {
                @Override
                public q_2 a(ra.d gson, ya.a_2 typeToken) {
                    return typeToken.c() == Time.class ? new SqlTimeAdapter() : null;
                }
            };

    private SqlTimeAdapter() {
    }

    private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override public void d(za.c_2 out, Object value) {
        write(out, (Time) value);
    }

    @Override public Time b(za.a_2 in) {
        if (in.m0() == za.b_2.NULL) {
            in.f0();
            return null;
        }
        String s = in.i0();
        synchronized (this) {
            try {
                Date parsedTime = timeFormat.parse(s);
                return new Time(parsedTime.getTime());
            } catch (ParseException e) {
                throw new l_2("Failed parsing '" + s + "' as SQL Time; at path " + in.F(), e);
            }
        }
    }

    public void write(za.c_2 out, Time value) {
        if (value == null) {
            out.K();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = timeFormat.format(value);
        }
        out.B0(timeFormatAsString);
    }
}
