package app.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

import ra.r_2;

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
    public static ua.d DATE_TYPE;

    /**
     * Type for java.sql.Timestamp.
     */
    public static ua.d TIMESTAMP_TYPE;

    /**
     * Date adapter factory.
     */
    public static r_2 DATE_FACTORY;

    /**
     * Time adapter factory.
     */
    public static r_2 TIME_FACTORY;

    /**
     * Timestamp adapter factory.
     */
    public static r_2 TIMESTAMP_FACTORY;
    static {
        if (SQL_SUPPORTED) {
            DATE_TYPE = new ua.d(Date.class) {};
            TIMESTAMP_TYPE = new ua.d(Timestamp.class) {};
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
