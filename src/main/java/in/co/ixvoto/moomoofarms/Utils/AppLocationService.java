/*
 * Wraps the system LocationManager for one-off lookups. getLocation registers this listener for
 * updates on the given provider and then returns that provider's last known fix at once, without
 * waiting for a new one.
 */
package in.co.ixvoto.moomoofarms.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * The position from one provider, for when the best provider has none.
 */
public class AppLocationService implements LocationListener {

    /**
     * Updates come at most every 2 minutes (1000 × 60 × 2 = 120000 ms) and only after a move of 10
     * metres.
     */
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;
    private static final float MIN_DISTANCE_FOR_UPDATE = 10;

    private final LocationManager locationManager;

    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The provider's last known location once updates are asked of it; null when it is off.
     */
    public Location getLocation(String provider) {
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            // Can still be null when the provider is enabled but has no known fix yet.
            return locationManager.getLastKnownLocation(provider);
        }
        // A disabled provider gets no update request.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
