/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
