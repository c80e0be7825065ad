/*
 * Holds the android_version and ios_version strings read from JSON; both are read-only and null
 * when their key is missing.
 */
package com.pelrelor.httpmodel;

import com.google.gson.annotations.SerializedName;

public class ForceUpdateData {
    public String getAndroidVersion() {
        return androidVersion;
    }

    @SerializedName("android_version")
    private String androidVersion;

    @SerializedName("ios_version")
    private String iosVersion;

    public String getIosVersion() {
        return iosVersion;
    }
}
