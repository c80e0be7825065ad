package com.pelrelor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the device's last known position.
 */
public class LocationService {

    private Activity activity;

    public LocationService(Activity activity) {
        this.activity = activity;
    }

    /**
     * The last fix the fused provider handed TabHostActivity (AppConfig), else the last known
     * location from GPS, else from the network provider. Null when location is off, not permitted
     * or not known yet.
     */
    public Location getLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (!AppConfig.currentLatitude.isEmpty() && !AppConfig.currentLongitude.isEmpty()) {
            Location fused = new Location("fused");
            fused.setLatitude(Double.parseDouble(AppConfig.currentLatitude));
            fused.setLongitude(Double.parseDouble(AppConfig.currentLongitude));
            return fused;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
