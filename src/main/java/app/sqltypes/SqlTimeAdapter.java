/*
 * Gson adapter that reads and writes java.sql.Time as 12-hour text in the "hh:mm:ss a" pattern:
 * for example, 13:05:09 is written "01:05:09 PM". FACTORY returns a new adapter only when the
 * requested raw type is exactly java.sql.Time, and null otherwise. Each adapter owns one
 * SimpleDateFormat, and read and write lock the adapter around it. A JSON null reads as null, and
 * a null value writes as null.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/** Adapter for java.sql.Time. */
final class SqlTimeAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken typeToken) {
                    // The comparison is by identity, so subclasses of Time get null here.
                    return typeToken.getRawType() == Time.class ? new SqlTimeAdapter() : null;
                }
            };

    private SqlTimeAdapter() {
    }

    private final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        write(out, (Time) value);
    }

    @Override public Time read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            try {
                Date parsedTime = timeFormat.parse(s);
                // The pattern has no date fields, so the parsed value falls on 1 January 1970 in
                // the default time zone; text outside the pattern raises JsonSyntaxException.
                return new Time(parsedTime.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
            }
        }
    }

    public void write(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = timeFormat.format(value);
        }
        out.value(timeFormatAsString);
    }
}
