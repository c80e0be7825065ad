package com.pelrelor.utils;

/**
 * Current search context.
 */
public class AppConfig {

    // list rows between two ads
    public static int adInterval;
    // current latitude and longitude as text, "" while unknown
    public static String currentLatitude = "";
    public static String currentLongitude = "";
    // search text
    public static String searchText = "";
}
