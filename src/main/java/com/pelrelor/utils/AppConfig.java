package com.pelrelor.utils;

/**
 * Current search context.
 */
public class AppConfig {

    // list rows between two ads
    public static int count;
    // current latitude and longitude as text, "" while unknown
    public static String primaryString = "";
    public static String secondaryString = "";
    // search text
    public static String tertiaryString = "";
}
