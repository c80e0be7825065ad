package com.pelrelor.httpmodel;

import sa.c_2;

/**
 * Both versions are kept as strings, so any comparison between them is left to callers.
 */
public class ForceUpdateData {
    public String getAndroidVersion() {
        return androidVersion;
    }

    @c_2("android_version")
    private String androidVersion;

    @c_2("ios_version")
    private String iosVersion;

    public String getIosVersion() {
        return iosVersion;
    }
}
