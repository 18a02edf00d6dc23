/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.options = options;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public boolean isDraggable() {
        return options.draggable;
    }
}
