package com.pelrelor.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import com.pelrelor.R;

import app.network.ApiClient;
import app.network.ApiService;

/**
 * App singleton: shared preferences, the API client and the server addresses (res/values/config.xml).
 */
public class PelreLorApplication extends Application {

    private static PelreLorApplication instance;
    private ApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
    }

    public static PelreLorApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences(String name, int mode) {
        return instance.getSharedPreferences(name, mode);
    }

    public static SharedPreferences.Editor getPreferencesEditor(String name, int mode) {
        return instance.getSharedPreferences(name, mode).edit();
    }

    public static ApiClient getApiClient() {
        if (instance.apiClient == null) {
            instance.apiClient = new ApiClient(instance);
        }
        return instance.apiClient;
    }

    public ApiService getApiService() {
        return getApiClient().getService();
    }

    // Retrofit base URLs, ending with "/"
    public static String getApiUrl() {
        return instance.getString(R.string.server_api_url);
    }

    public static String getApiUrlAlt() {
        return instance.getString(R.string.server_api_url);
    }

    public static String getApiUrlDebug() {
        return instance.getString(R.string.server_api_url);
    }

    // Prefix of the HttpURLConnection calls, whose paths start with "/"
    public static String getBaseUrl() {
        String url = instance.getString(R.string.server_api_url);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getSecondaryBaseUrl() {
        return getBaseUrl();
    }
}
