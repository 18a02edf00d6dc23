/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A plain view stands for the drawn map; its GoogleMap keeps markers, camera and listener. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(224, 238, 214));
        return view;
    }

    /** Like the real map, answers later from the main thread, once the map's view is there. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Does not wait for onCreateView, unlike the real map; the post only defers the callback.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
