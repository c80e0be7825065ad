/*
 * Gson adapter for java.sql.Timestamp that has no format of its own. It reuses whatever adapter
 * the Gson instance has for java.util.Date, fetched when the factory runs, so the text form
 * follows that Gson configuration. Reading converts the parsed Date into a Timestamp, and writing
 * hands the Timestamp over as a Date.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/** Adapter for java.sql.Timestamp, delegating to the java.util.Date adapter. */
class SqlTimestampAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken typeToken) {
                    if (typeToken.getRawType() != Timestamp.class) {
                        return null;
                    }

                    // This is looked up once per factory call, so the adapter follows the Gson
                    // instance it was created for.
                    final TypeAdapter dateTypeAdapter = gson.getAdapter(Date.class);
                    return new SqlTimestampAdapter(dateTypeAdapter);
                }
            };

    private final TypeAdapter dateAdapter;

    private SqlTimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        write(out, (Timestamp) value);
    }

    @Override public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
        // Only milliseconds survive the round trip through Date; a null from the delegate stays
        // null.
        Date date = (Date) dateAdapter.read(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
        // The Timestamp is written as its Date form, so any sub-millisecond nanos are not written.
        dateAdapter.write(out, value);
    }
}
