package app.sqltypes;

import java.sql.Timestamp;
import java.util.Date;

import ra.q_2;
import ra.r_2;

/** Adapter for java.sql.Timestamp, delegating to the java.util.Date adapter. */
class SqlTimestampAdapter extends q_2 {
    static final r_2 FACTORY =
            new r_2() {
                @Override
                public q_2 a(ra.d gson, ya.a_2 typeToken) {
                    if (typeToken.c() != Timestamp.class) {
                        return null;
                    }

                    final q_2 dateTypeAdapter = gson.l(Date.class);
                    return new SqlTimestampAdapter(dateTypeAdapter);
                }
            };

    private final q_2 dateAdapter;

    private SqlTimestampAdapter(q_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void d(za.c_2 out, Object value) {
        write(out, (Timestamp) value);
    }

    @Override public Timestamp b(za.a_2 in) {
        Date date = (Date) dateAdapter.b(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void write(za.c_2 out, Timestamp value) {
        dateAdapter.d(out, value);
    }
}
