package app.sqltypes;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import ra.l_2;
import ra.q_2;
import ra.r_2;

/** Adapter for java.sql.Date. */
final class SqlDateAdapter extends q_2 {
    static final r_2 FACTORY =
            new r_2() {
                @Override
                public q_2 a(ra.d gson, ya.a_2 typeToken) {
                    return typeToken.c() == Date.class ? new SqlDateAdapter() : null;
                }
            };

    private SqlDateAdapter() {
    }

    private final DateFormat dateFormat =  new SimpleDateFormat("MMM d, yyyy");

    @Override public void d(za.c_2 out, Object value) {
        write(out, (Date) value);
    }

    @Override public Date b(za.a_2 in) {
        if (in.m0() == za.b_2.NULL) {
            in.f0();
            return null;
        }
        String s = in.i0();
        synchronized (this) {
            try {
                java.util.Date utilDate = dateFormat.parse(s);
                return new Date(utilDate.getTime());
            } catch (ParseException e) {
                throw new l_2("Failed parsing '" + s + "' as SQL Date; at path " + in.F(), e);
            }
        }
    }

    public void write(za.c_2 out, Date value) {
        if (value == null) {
            out.K();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.B0(dateFormatAsString);
    }
}
