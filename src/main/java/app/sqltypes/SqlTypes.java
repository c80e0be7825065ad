/*
 * Probes once, in a static initializer, whether java.sql.Date can be loaded, and records the
 * result in SQL_SUPPORTED. A second initializer then fills the five public fields: two date types
 * and three adapter factories when java.sql is present, and null for all of them otherwise.
 * Callers must check SQL_SUPPORTED, or check for null, before using these fields.
 */
package app.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

/**
 * Holds the java.sql types and adapter factories, or nulls where java.sql is missing.
 */
public abstract class SqlTypes {
    /**
     * Whether or not java.sql classes are supported.
     */
    public static final boolean SQL_SUPPORTED;

    static {
        boolean sqlSupported;
        try {
            // This loads the class by name; a ClassNotFoundException means the platform has no
            // java.sql.
            Class.forName("java.sql.Date");
            sqlSupported = true;
        } catch (ClassNotFoundException e) {
            sqlSupported = false;
        }
        SQL_SUPPORTED = sqlSupported;
    }

    /**
     * Type for java.sql.Date.
     */
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> DATE_TYPE;

    /**
     * Type for java.sql.Timestamp.
     */
    public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> TIMESTAMP_TYPE;

    /**
     * Date adapter factory.
     */
    public static TypeAdapterFactory DATE_FACTORY;

    /**
     * Time adapter factory.
     */
    public static TypeAdapterFactory TIME_FACTORY;

    /**
     * Timestamp adapter factory.
     */
    public static TypeAdapterFactory TIMESTAMP_FACTORY;
    static {
        // Static initializers run in textual order, so SQL_SUPPORTED is already set when this
        // block reads it.
        if (SQL_SUPPORTED) {
            // This converts a parsed java.util.Date into java.sql.Date, keeping its milliseconds;
            // TIMESTAMP_TYPE below does the same for Timestamp.
            DATE_TYPE = new DefaultDateTypeAdapter.DateType<Date>(Date.class) {
                @Override protected Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            TIMESTAMP_TYPE = new DefaultDateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
                @Override protected Timestamp deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            DATE_FACTORY = SqlDateAdapter.FACTORY;
            TIME_FACTORY = SqlTimeAdapter.FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            DATE_TYPE = null;
            TIMESTAMP_TYPE = null;
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
