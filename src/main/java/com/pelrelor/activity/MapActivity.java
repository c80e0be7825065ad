/*
 * Shows one provider or medical firm on a Google map with a custom info window, and lets the user
 * open the spot in the Maps app. onCreate reads the JSON marker from the intent through
 * loadMarkerDetails, which also fills latLng and finds the map fragment before getMapAsync is
 * called. onMapReady inflates the info window view and starts MarkerBitmapLoader; its
 * onPostExecute binds the view, adds the marker and opens its window. The distance label comes
 * from AppConfig's current position. When that position is missing, touching the label starts the
 * permission and GPS checks, and refreshDistanceText redraws the label once a position is known.
 */
package com.pelrelor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelrelor.R;
import com.pelrelor.baseapi.BaseActivity;
import com.pelrelor.model.MarkerDetailModel;
import com.pelrelor.utils.AppConfig;
import com.pelrelor.utils.AppUtils;
import com.pelrelor.utils.LocationService;
import com.pelrelor.utils.MapWrapperLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * Static handle that onCreate sets to the latest instance.
     */
    public static MapActivity instance;

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Null until the thumbnail download finishes and the marker is added, which is why
     * refreshDistanceText checks it first.
     */
    private Marker selectedMarker;
    private MarkerDetailModel markerDetail;

    /**
     * Inflated once in onMapReady and returned by the info window adapter on every draw;
     * bindMarkerView fills it.
     */
    private ViewGroup infoWindowView;
    private TextView nameView, titleView;
    /**
     * Index 0 holds latitude and index 1 longitude, both parsed in loadMarkerDetails from the
     * marker's "lat,lng" location string.
     */
    private Double[] latLng = new Double[2];
    private Toolbar toolbar;
    TextView distanceView;
    /**
     * Starts true. A denied fine-location result sets it to the rationale flag, so it turns false
     * only when the system will no longer show the prompt; checkLocationSetup then points the user
     * to app settings.
     */
    public boolean locationGranted = true;
    /**
     * Set on the first distance touch, so later touch events do not repeat the connect and the
     * checks.
     */
    public boolean locationRequested = false;
    AlertDialog.Builder dialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapActivity.instance = this;
        setContentView(R.layout.activity_map);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tvTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageButton mapButton = findViewById(R.id.ivMap);

        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInMaps();
            }
        });

        // Must run before getMapAsync, because it assigns mapFragment and latLng, which the
        // callback and the loader rely on.
        loadMarkerDetails();

        mapFragment.getMapAsync(this);

    }

    @Override
    public void onInfoWindowClick(Marker pMarker) {
        openInMaps();
    }

    /**
     * Fetches and decodes an image over HttpURLConnection on the caller's thread, so here it is
     * only called from the loader's background work. It returns null on any IOException, and
     * decodeStream yields null for data it cannot decode. The finally blocks close the stream and
     * then the connection, even after a successful return.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL imageUrl = new URL(url);
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * doInBackground runs the download off the main thread and onPostExecute runs back on it, so
     * every map and view change happens on the UI thread. A null bitmap still adds the marker; the
     * photo just keeps its layout default.
     */
    class MarkerBitmapLoader extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmapOnMap(bitmap);
        }

        protected Bitmap loadBitmap(String... params) {
            return downloadBitmap(params[0]);
        }

        protected void showBitmapOnMap(Bitmap bitmap) {
            bindMarkerView(infoWindowView, bitmap);
            // The marker is created only here, after the view is bound, so the first info window
            // drawn already has its data.
            selectedMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latLng[0], latLng[1])));
            // Zoom 15 centres closely on the single marker; showInfoWindow then calls the
            // adapter's getInfoWindow.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.getPosition(), 15.0f));
            googleMap.setOnInfoWindowClickListener(MapActivity.this);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            selectedMarker.showInfoWindow();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 59 dp at density 1.5
        // gives 88.5 + 0.5 = 89, and at density 2.0 gives 118.5, which truncates to 118.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void openInMaps() {
        try {
            // Builds a geo URI from the stored coordinates with the encoded hospital name as the
            // search query, for example geo:25.2,55.3?q=...; the doubles are printed through
            // Double.toString.
            Uri gmmIntentUri = Uri.parse("geo:" + latLng[0] + "," + latLng[1] + "?q=" + Uri.encode(markerDetail.getHospitalName()));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            // The intent is pinned to the Maps app package, so when that app is missing
            // resolveActivity returns null and nothing happens.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the inflated info window from markerDetail. getIsMedicalFirm() == 1 shows the firm
     * layout: name, slogan, address with remarks, timing and no VIP row. Any other value shows the
     * doctor layout: occupation, experience, hospital and VIP row. Both branches set distanceView,
     * which refreshDistanceText later updates. The photo, like icon, featured border, timing and
     * like count are then set for both.
     */
    private void bindMarkerView(View view, Bitmap bitmap) {

        nameView = (TextView) view.findViewById(R.id.text_doc_name);
        TextView specialityView = (TextView) view.findViewById(R.id.text_view_speciality);
        TextView specialityARView = (TextView) view.findViewById(R.id.text_view_speciality_ar);
        RelativeLayout imageContainerView = (RelativeLayout) view.findViewById(R.id.rl_image);
        ImageView featuredView = (ImageView) view.findViewById(R.id.image_featured);
        ImageView likeView = (ImageView) view.findViewById(R.id.image_like);
        ImageView picView = (ImageView) view.findViewById(R.id.image_doc_pic);
        TextView expView = (TextView) view.findViewById(R.id.text_view_experience);
        distanceView = (TextView) view.findViewById(R.id.tvDuration);
        Button distanceButton = (Button) view.findViewById(R.id.btnDuration);
        TextView addressView = (TextView) view.findViewById(R.id.text_view_address);
        TextView firmView = (TextView) view.findViewById(R.id.text_view_firm_name);
        TextView firmSpecView = (TextView) view.findViewById(R.id.text_view_speciality_name);
        TextView likesView = (TextView) view.findViewById(R.id.text_view_like_count);
        LinearLayout timingView = (LinearLayout) view.findViewById(R.id.ln_timing);
        LinearLayout llVip = (LinearLayout) view.findViewById(R.id.llVip);
        TextView timingTV = (TextView) view.findViewById(R.id.text_view_timing);
        TextView nameArView = (TextView) view.findViewById(R.id.tvDocNameAR);

        if(markerDetail.getIsMedicalFirm()==1){
            expView.setVisibility(View.GONE);
            firmSpecView.setVisibility(View.GONE);
            addressView.setVisibility(View.GONE);
            if(!AppUtils.isNullOrEmpty(markerDetail.getHospitalNameAR())){
                nameArView.setVisibility(View.VISIBLE);
                nameArView.setText(markerDetail.getHospitalNameAR());
            }
            nameView.setText(markerDetail.getHospitalName());
            if (!markerDetail.getSlogan().isEmpty()) {
                specialityView.setText(markerDetail.getSlogan());
            } else {
                specialityView.setVisibility(View.GONE);
                specialityARView.setVisibility(View.GONE);
            }
            // Remarks are appended after " - " only when non-empty: address "Main St" with remarks
            // "Floor 2" gives "Main St - Floor 2", and with no remarks only the address shows.
            String fullLocation = markerDetail.getLocRemarks().isEmpty() ? markerDetail.getLocationAddress() : markerDetail.getLocationAddress() + " - " + markerDetail.getLocRemarks();
            if (!fullLocation.isEmpty()) {
                firmView.setVisibility(View.VISIBLE);
                firmView.setText(fullLocation);
            } else {
                firmView.setVisibility(View.GONE);
            }
            String distanceText = getDistanceText();
            // Text without "?" is bolded in bottomLineColor up to and including the last '.'. With
            // no '.', lastIndexOf gives -1, so the span runs from 0 to 0 and nothing is styled.
            if(!distanceText.contains("?")) {
                distanceView.setText(AppUtils.makeBoldColoredText(distanceText, 0, distanceText.lastIndexOf(".") + 1, R.color.bottomLineColor));
            } else {
                // Otherwise only the ask-for-distance label is turned blue, from its start to the
                // end of the text, and touching the button starts location setup.
                distanceView.setText(AppUtils.makeBoldColoredText(distanceText, distanceText.indexOf(getResources().getString(R.string.label_ask_for_distance)), distanceText.length(), R.color.bluetext));
                distanceButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        onDistanceTouched();
                        // Returning true consumes every touch event. onDistanceTouched runs for
                        // each event, but locationRequested lets only the first one act.
                        return true;
                    }

                });
            }
            if (markerDetail.getTiming()!=null&&!markerDetail.getTiming().isEmpty()) {
                timingView.setVisibility(View.VISIBLE);
                timingTV.setText(markerDetail.getTiming());
            }
            llVip.setVisibility(View.GONE);
        } else {
            if (AppUtils.isEmptyOrNA(markerDetail.getLocationAddress())) {
                addressView.setVisibility(View.GONE);
            } else {
                String street = markerDetail.getLocationAddress();
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(street.isEmpty() ? "" : street);
            }
            String distanceText = getDistanceText();
            if(!distanceText.contains("?")) {
                distanceView.setText(AppUtils.makeBoldColoredText(distanceText, 0, distanceText.lastIndexOf(".") + 1, R.color.bottomLineColor));
            } else {
                distanceView.setText(AppUtils.makeBoldColoredText(distanceText, 0, distanceText.length(), R.color.bluetext));
                distanceButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        onDistanceTouched();
                        return true;
                    }

                });
            }

            if (!AppUtils.isEmptyOrNA(markerDetail.getExperience()))
                expView.setText(markerDetail.getExperience());
            else
                expView.setVisibility(View.GONE);

            // Decides the final address visibility, going only by whether the string is empty.
            addressView.setVisibility(markerDetail.getLocationAddress().isEmpty() ? View.GONE : View.VISIBLE);
            String occupation = markerDetail.getDoctorOccupation().isEmpty() ? "" : markerDetail.getDoctorOccupation();
            specialityView.setVisibility(View.VISIBLE);
            specialityARView.setVisibility(View.VISIBLE);
            specialityView.setText(occupation);
            specialityARView.setText(markerDetail.getDoctorOccupationAR());
            firmSpecView.setVisibility(View.GONE);
            nameView.setText(markerDetail.getDoctorName());
            firmView.setText(markerDetail.getHospitalName());
            if(!markerDetail.getDoctorNameAR().isEmpty()){
                nameArView.setVisibility(View.VISIBLE);
                nameArView.setText(markerDetail.getDoctorNameAR());
            }
            if (markerDetail.getHasVIPSlots() != null) {
                // The VIP row shows only for the exact string "1"; a null value leaves the
                // layout's default visibility.
                llVip.setVisibility(markerDetail.getHasVIPSlots().equals("1") ? View.VISIBLE : View.GONE);
            }

        }

        if (bitmap != null) {
            picView.setImageBitmap(bitmap);
        }

        // Compared as a string, so only "1" counts as liked.
        if (markerDetail.getLike().equals("1")) {
            likeView.setImageResource(R.mipmap.like);
        } else {
            likeView.setImageResource(R.mipmap.unlike);
        }

        // The featured border appears only for "1"; null or any other value gets the plain square
        // background.
        if (markerDetail.getFeatured() != null) {
            if (markerDetail.getFeatured().equals("1")) {
                imageContainerView.setBackground(ContextCompat.getDrawable(this, R.drawable.featured_image_border));
                featuredView.setVisibility(View.VISIBLE);
            } else {
                imageContainerView.setBackground(ContextCompat.getDrawable(this, R.drawable.square_doc));
                featuredView.setVisibility(View.GONE);
            }
        } else {
            imageContainerView.setBackground(ContextCompat.getDrawable(this, R.drawable.square_doc));
            featuredView.setVisibility(View.GONE);
        }

        // Runs for both branches after the firm branch's own timing check, so a value that
        // isEmptyOrNA rejects hides the timing row even for firms.
        if (!AppUtils.isEmptyOrNA(markerDetail.getTiming())) {
            timingTV.setText(markerDetail.getTiming());
        } else {
            timingView.setVisibility(View.GONE);

        }

        likesView.setText(markerDetail.getTotal_likes());
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must pick settings or cancel.
     * Settings opens the system location screen without waiting for a result.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.turn_on_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void loadMarkerDetails() {
        // The caller must put this extra as a string, which objectFromData turns into the model.
        markerDetail = MarkerDetailModel.objectFromData(getIntent().getExtras().getString("extra_marker_latlng"));

        // isMedicalFirm 0 gives the provider title; any other value gives the firm title.
        titleView.setText(getResources().getString(markerDetail.getIsMedicalFirm()==0? R.string.provider_title : R.string.medical_firm));
        ActionBar actionBar = getSupportActionBar();

        actionBar.hide();
        // The location must be "lat,lng" with at least two parts. For example, "25.2,55.3" gives
        // latLng {25.2, 55.3}; any other shape throws here.
        String[] coords = markerDetail.getLocation().split(",");
        latLng[0] = Double.parseDouble(coords[0]);
        latLng[1] = Double.parseDouble(coords[1]);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

    }

    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;
        final MapWrapperLayout wrapper = (MapWrapperLayout) findViewById(R.id.map_relative_layout);
        // The 59 dp offset is converted to pixels with dpToPx before it reaches the wrapper.
        wrapper.setProjectionAndOffset(map, dpToPx(this, 59f));
        // Inflated without a parent because the map adapter supplies the view, not a layout.
        infoWindowView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_doctor_map, null);
        // The thumbnail URL is the loader's only parameter, which it reads as params[0].
        new MarkerBitmapLoader().execute(markerDetail.getThumb());

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker arg0) {
                // Not used, because getInfoWindow returns the inflated view, and that view
                // replaces the whole default window.
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Registers the current marker and the view with the wrapper before each draw.
                wrapper.setMarkerAndInfoWindow(marker, infoWindowView);
                return infoWindowView;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Connects TabHostActivity's shared API client when that screen exists, then runs the
     * permission and GPS checks.
     */
    void onDistanceTouched(){
        if (!locationRequested) {
            locationRequested = true;
            if(TabHostActivity.instance!=null)
                TabHostActivity.instance.googleApiClient.connect();
            checkLocationSetup();
        }
    }

    String getDistanceText(){
        String distanceText = "";
        String[] coords = markerDetail.getLocation().split(",");
        // Both AppConfig coordinates must be non-empty strings. If they are, the km value from
        // distanceKm is formatted into listing_km; otherwise the ask-for-distance label is
        // returned.
        if(!AppConfig.currentLatitude.isEmpty() && !AppConfig.currentLongitude.isEmpty()) {
            double distance = AppUtils.distanceKm(Double.parseDouble(AppConfig.currentLatitude), Double.parseDouble(AppConfig.currentLongitude),
                    Double.parseDouble(coords[0]), Double.parseDouble(coords[1]));
            distanceText += getResources().getString(R.string.listing_km, AppUtils.formatAmount(distance));
        } else {
            distanceText = getString(R.string.label_ask_for_distance);
        }
        return distanceText;
    }

    public boolean checkLocationPermission() {
        return requestMissingPermissions(true);
    }


    /**
     * Collects missing permissions and asks for them under code 99, the case that
     * onRequestPermissionsResult handles. With locationRequest true, only fine location is
     * checked; with false, storage and camera are added. Returns true when a request was launched
     * and false when nothing was missing.
     */
    public boolean requestMissingPermissions(boolean locationRequest) {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!locationRequest) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
        }
        if (permissions.size() == 0)
            return false;
        requestPermissions(permissions.toArray(new String[permissions.size()]), 99);
        return true;
    }

    /**
     * When a request is launched, locationGranted still holds the previous result because the
     * answer arrives later; a false value left by an earlier permanent denial shows the settings
     * dialog. When permission is already held, a null location from LocationService is taken to
     * mean GPS is off, and the GPS dialog appears.
     */
    public void checkLocationSetup() {
        locationRequested = true;
        LocationService locationManager = new LocationService(this);
        if (checkLocationPermission()) {
            if (!locationGranted) {
                showLocationPermissionDialog();
            }
        } else {
            boolean isGPSEnabled = locationManager.getLocation() != null;
            if (!isGPSEnabled) {
                showGpsDisabledDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 99:
                // The arrays are parallel: grantResults[i] is the result for permissions[i].
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // user rejected the permission
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                            // shouldShowRequestPermissionRationale returns false after a denial
                            // with "don't ask again", so locationGranted becomes false and the
                            // next setup shows the settings dialog.
                            locationGranted = showRationale;
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                            && Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                        // Only a granted fine location permission sets locationGranted.
                        locationGranted = true;
                        if(TabHostActivity.instance!=null) {
                            // Asks TabHostActivity to start location updates once access is
                            // granted.
                            TabHostActivity.instance.requestLocationUpdates();
                        }
                    }
                }
                break;
            default:
        }
    }

    public void openAppSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, 98);
    }

    public void showLocationPermissionDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(getString(R.string.location_alert));
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Updates only when a distance is known. Google Maps renders the info window as a still image,
     * so the window must be hidden and shown again for the new text to appear. That step is
     * skipped when the marker is missing or its window is closed.
     */
    public void refreshDistanceText(){
        String text = getDistanceText();
        if(!text.contains("?")) {
            distanceView.setText(AppUtils.makeBoldColoredText(text, 0, text.lastIndexOf(".") + 1, R.color.bottomLineColor));
            if(selectedMarker!=null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
                selectedMarker.showInfoWindow();
            }
        }
    }

}
