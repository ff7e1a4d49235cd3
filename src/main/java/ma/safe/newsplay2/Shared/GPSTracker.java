package ma.safe.newsplay2.Shared;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Location for the weather card: permission check and request, the settings alert, and the last
 * known location of the device.
 */
public class GPSTracker {

    private static final String TAG = "GPSTracker";

    private final Context ctx;
    // When true, a location found by getLocation is stored as the latitude and longitude prefs.
    private final boolean storeLocation;

    public GPSTracker(Context ctx, boolean storeLocation) {
        this.ctx = ctx;
        this.storeLocation = storeLocation;
    }

    public boolean isLocationPermitted() {
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The newest last known location of the GPS, network and passive providers, or null when
     * there is none or no permission.
     */
    public Location getLocation() {
        if (!isLocationPermitted()) {
            return null;
        }
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.i(TAG, provider + ": " + e.getMessage());
            }
        }
        if (best != null && storeLocation) {
            SharedPref pref = new SharedPref(ctx);
            pref.setLatitude(String.valueOf(best.getLatitude()));
            pref.setLongitude(String.valueOf(best.getLongitude()));
        }
        return best;
    }

    /**
     * Tells the user that weather needs the location permission and offers the app's settings
     * page, where it can be granted.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setTitle("Location");
        alert.setMessage("Location permission is required to show the weather. Open settings?");
        alert.setPositiveButton("Settings", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + ctx.getPackageName()));
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        });
        alert.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alert.show();
    }

    /**
     * Asks for the location permission; the answer comes back to the activity's
     * onRequestPermissionsResult with ACCESS_LOCATION_REQUEST_CODE.
     */
    public void requestPermissionsAlert() {
        if (!(ctx instanceof Activity)) {
            Log.i(TAG, "requestPermissionsAlert needs an activity");
            return;
        }
        ActivityCompat.requestPermissions((Activity) ctx,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                Constant.ACCESS_LOCATION_REQUEST_CODE);
    }
}
