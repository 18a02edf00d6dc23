/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.location;

/** The stand-in's settings check asks for the GPS provider whatever the request says. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Ignored, like both intervals below; the real request keeps them.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
