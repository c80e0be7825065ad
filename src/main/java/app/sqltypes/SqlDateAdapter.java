/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern: for
 * example, 5 January 2020 is written "Jan 5, 2020". FACTORY returns a new adapter only when the
 * requested raw type is exactly java.sql.Date, and null otherwise so Gson tries its other
 * factories. Each adapter owns one SimpleDateFormat, and read and write lock the adapter around
 * it. A JSON null reads as null, and a null value writes as null.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/** Adapter for java.sql.Date. */
final class SqlDateAdapter extends TypeAdapter {
    static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public TypeAdapter create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken typeToken) {
                    // The comparison is by identity, so subclasses of java.sql.Date get null here.
                    return typeToken.getRawType() == Date.class ? new SqlDateAdapter() : null;
                }
            };

    private SqlDateAdapter() {
    }

    private final DateFormat dateFormat =  new SimpleDateFormat("MMM d, yyyy");

    @Override public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        write(out, (Date) value);
    }

    @Override public Date read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            try {
                // This parses with the default locale and time zone, so month names must match
                // that locale and the result is local midnight of that day.
                java.util.Date utilDate = dateFormat.parse(s);
                return new Date(utilDate.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
            }
        }
    }

    public void write(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }
}
