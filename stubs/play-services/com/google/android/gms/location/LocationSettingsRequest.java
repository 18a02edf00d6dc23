/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {
        /**
         * Drops the request, which the real builder keeps.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
