/*
 * Shows a map page that marks the device's last known position and turns it into a street address,
 * stored in shared Utils fields for the confirm page. onCreateView wires the button that moves the
 * pager to page 3 and asks the map fragment for its map asynchronously. onMapReady stores the map
 * in the static mMap and calls setOnMyLocation, and onResume calls it again after clearing the
 * map. setOnMyLocation asks for location permission when none is held. Otherwise it takes a fix
 * from the best provider or, failing that, from AppLocationService, adds a marker, moves the
 * camera and writes Utils.lat, Utils.longt and Utils.address.
 */
package in.co.ixvoto.moomoofarms.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.co.ixvoto.moomoofarms.DashboardActivity;
import in.co.ixvoto.moomoofarms.R;
import in.co.ixvoto.moomoofarms.Utils.AppLocationService;
import in.co.ixvoto.moomoofarms.Utils.TouchableWrapper;
import in.co.ixvoto.moomoofarms.Utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationFragment extends Fragment implements OnMapReadyCallback, TouchableWrapper.UpdateMapAfterUserInterection {

    /**
     * Set to the host activity in onCreateView; being static, it holds the activity of the most
     * recently created instance.
     */
    public static Context ct;
    AppLocationService appLocationService;
    public TextView Confirmation;


    /**
     * Assigned in setOnMyLocation only when a location permission is held; null before that.
     */
    public static LocationManager locationManager;
    /**
     * Marker added by the latest setOnMyLocation that found a fix; the drag handlers read its
     * position.
     */
    public Marker mMarker ;
    /**
     * Set in onMapReady and null until then, which onResume and scrollMap both check. It is static
     * so that scrollMap, itself static, can reach it.
     */
    public static GoogleMap mMap;
    /**
     * Logs each update's latitude and longitude without storing them anywhere.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            Log.i("Taggie","Taggie LocationListener location lat long :"+location.getLatitude()+" , "+location.getLongitude());

        }
    };


    ArrayList<LatLng> markerPoints;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.location_fragment,null);

        ct=getActivity();
        appLocationService = new AppLocationService(getActivity());

        Confirmation=view.findViewById(R.id.Confirmation);
        Confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the confirm page in the pager's order; the button moves there whether
                // or not an address was found.
                DashboardActivity.viewPager.setCurrentItem(3,true);
            }
        });

        // A failure to initialise is only logged, and the map request below still goes ahead.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();

        }

        // getMapAsync calls onMapReady later, so mMap is still unset when onCreateView returns.
        // The layout must hold a SupportMapFragment with id map, or this cast and call fail.
        SupportMapFragment mapFragm = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragm.getMapAsync(this);


        // Only the button text changes for selectedLang 1; any other value keeps the layout text.
        if (Utils.selectedLang==1)
        {
            Confirmation.setText(getResources().getString(R.string.khmer_use_location));
        }

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Removes every marker from the map and, once the permission is held, places them again.
        if(mMap!=null) {
            mMap.clear();
            // Either permission is enough, the same test setOnMyLocation makes. Without one, the
            // cleared map stays empty and no request is made from here.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                setOnMyLocation();
            }
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        Log.i("Taggie","Taggie onMapReady()");

        // mMap must be set before setOnMyLocation runs, because that method adds its marker to it.
        mMap = googleMap;
        setOnMyLocation();
        setMap();

    }

    private void setOnMyLocation() {

        // The request path runs only when neither fine nor coarse permission is held; holding
        // coarse alone goes straight to the providers below.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When the system says a rationale should be shown, a dialog explains first
                    // and its Ok button makes the request; otherwise the request is made at once.
                    // Both ask only for fine location, with request code 99.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Permission")
                                .setMessage("You must have to allow permission for use this app.")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(getActivity(),
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                                    }
                                })
                                .create()
                                .show();

                    } else {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

                    }
                }



                // No marker is placed on this path. The map stays empty until onMapReady runs
                // again or the page resumes with the permission held.
                return;
            }
            // getBestProvider is called with enabledOnly false, so it may name a provider that is
            // switched off. getLastKnownLocation then returns a cached fix or null and never waits
            // for a new one.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Getting the name of the best provider
            String provider = locationManager.getBestProvider(criteria, false);

            Location location = locationManager.getLastKnownLocation(provider);
            if(location!=null) {


                Log.i("Taggie","Taggie location not null");
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                 // Each call adds a new marker and replaces mMarker; onResume clears the map
                 // before calling again, so markers do not pile up across resumes.
                 mMarker= mMap.addMarker(new MarkerOptions().position(latLng).title("Example Store").snippet("All Kind Of IT Solutions").draggable(false));

                // Two camera animations run back to back. The second call cancels the first if it
                // is still running, so the view ends centred on the fix at zoom 17, bearing 90 and
                // tilt 40.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(  new LatLng(location.getLatitude(), location.getLongitude()), 13));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude()))      // Sets the center of the map to location user
                        .zoom(17)                   // Sets the zoom
                        .bearing(90)                // Sets the orientation of the camera to east
                        .tilt(40)                   // Sets the tilt of the camera to 40 degrees
                        .build();                   // Creates a CameraPosition from the builder
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));



                // The drag handler reads mMarker rather than its marker argument. It stores the
                // new coordinates first, then the first geocoded address line, or an empty address
                // when the list is empty or the lookup throws IOException.
                mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker)
                    {

                    }

                    @Override
                    public void onMarkerDrag(Marker marker)
                    {

                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker)
                    {
                        Log.d("Marker", "finished");

                        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
                        List<Address> addresses;
                        try {
                            LatLng mMarkerLatLng = mMarker.getPosition();
                            Double CenterLatitude = mMarkerLatLng.latitude;
                            Double CenterLongitude = mMarkerLatLng.longitude;
                            Utils.lat=CenterLatitude;
                            Utils.longt=CenterLongitude;
                            Log.i("Taggie","Taggie in try block");
                            addresses = gcd.getFromLocation(CenterLatitude, CenterLongitude, 1);
                            Utils.address=addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
                        }
                        catch (IOException e)
                        {
                            Utils.address="";
                            Log.i("Taggie","Taggie in catch block :"+e);
                            e.printStackTrace();
                        }
                    }
                });

                Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses;
                try {

                    Log.i("Taggie","Taggie in try block");
                    // The coordinates are stored before geocoding, so they are kept even when the
                    // lookup throws IOException. In that case Utils.address is emptied.
                    Utils.lat=location.getLatitude();
                    Utils.longt=location.getLongitude();
                    // getFromLocation blocks while it looks up the address, here on the thread
                    // that called onMapReady or onResume. maxResults 1 yields at most one address,
                    // whose first line becomes Utils.address.
                    addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    Utils.address=addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);

                }
                catch (IOException e)
                {
                    Utils.address="";
                    Log.i("Taggie","Taggie in catch block :"+e);
                    e.printStackTrace();
                }

            }
            else
            {
                Log.i("Taggie","Taggie location is null");
                // Fallback when the chosen provider has no cached fix: AppLocationService is asked
                // for a network-provider fix. If that is null too, no marker is added and the
                // Utils fields keep their earlier values.
                Location location1 = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);

                if (location1 != null) {
                    LatLng latLng = new LatLng(location1.getLatitude(), location1.getLongitude());

                     // This path's marker is draggable, so dropping it elsewhere makes the handler
                     // below rewrite Utils.lat, Utils.longt and Utils.address for the new spot.
                     mMarker= mMap.addMarker(new MarkerOptions().position(latLng).title("Example Store").snippet("All Kind Of IT Solutions").draggable(true));

                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(  new LatLng(location1.getLatitude(), location1.getLongitude()), 13));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(location1.getLatitude(), location1.getLongitude()))      // Sets the center of the map to location user
                            .zoom(17)                   // Sets the zoom
                            .bearing(90)                // Sets the orientation of the camera to east
                            .tilt(40)                   // Sets the tilt of the camera to 40 degrees
                            .build();                   // Creates a CameraPosition from the builder
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                    mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                        @Override
                        public void onMarkerDragStart(Marker marker)
                        {

                        }

                        @Override
                        public void onMarkerDrag(Marker marker)
                        {

                        }

                        @Override
                        public void onMarkerDragEnd(Marker marker)
                        {
                            Log.d("Marker", "finished");

                            Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
                            List<Address> addresses;
                            try {
                                LatLng mMarkerLatLng = mMarker.getPosition();
                                Double CenterLatitude = mMarkerLatLng.latitude;
                                Double CenterLongitude = mMarkerLatLng.longitude;
                                Utils.lat=CenterLatitude;
                                Utils.longt=CenterLongitude;

                                Log.i("Taggie","Taggie in try block");
                                addresses = gcd.getFromLocation(CenterLatitude, CenterLongitude, 1);
                                Utils.address=addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
                            }
                            catch (IOException e)
                            {
                                Utils.address="";
                                Log.i("Taggie","Taggie in catch block :"+e);
                                e.printStackTrace();
                            }
                        }
                    });

                    Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
                    List<Address> addresses;
                    try {

                        Log.i("Taggie","Taggie in try block");
                        // As on the first path, the coordinates are saved before geocoding, so an
                        // IOException only empties the address.
                        Utils.lat=location1.getLatitude();
                        Utils.longt=location1.getLongitude();
                        addresses = gcd.getFromLocation(location1.getLatitude(), location1.getLongitude(), 1);
                        Utils.address=addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);

                    }
                    catch (IOException e)
                    {
                        Utils.address="";
                        Log.i("Taggie","Taggie in catch block :"+e);
                        e.printStackTrace();
                    }
                }
            }

    }

    public static void setMap() {

    }




    /**
     * Geocodes the current camera centre into Utils.address, then clears the map and draws two
     * markers: a blue-dot icon at the stored Utils.lat and Utils.longt, and a plain marker at the
     * camera centre. It does nothing before mMap is set. If geocoding throws IOException, the
     * redraw is skipped and Utils.address keeps its old value.
     */
    public static void scrollMap(Context context) {

        if(mMap!=null) {

            CameraPosition targetCam = mMap.getCameraPosition();

            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            List<Address> addresses;
            try {

                LatLng targetLatLng = targetCam.target;

                Log.i("Taggie","Taggie in try block");
                addresses = gcd.getFromLocation(targetLatLng.latitude, targetLatLng.longitude, 1);
                Utils.address=addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
                Bitmap bitmap = Utils.GetBitmapMarker(context, R.drawable.blue_dot, "");
                // Clearing also takes mMarker off the map, so afterwards only the two markers
                // added here are shown.
                mMap.clear();
                LatLng latLng = new LatLng(Utils.lat, Utils.longt);
                mMap.addMarker(new MarkerOptions().title("").snippet("").position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));


                mMap.addMarker(new MarkerOptions().title("").snippet("").position(targetLatLng));

            }
            catch (IOException e)
            {
                Log.i("Taggie","Taggie in catch block :"+e);
                e.printStackTrace();
            }



        }
    }



    @Override
    public void onUpdateMapAfterUserInterection()
    {

    }
    /**
     * Request code sent with the fine-location permission requests, letting a permission-result
     * handler tell this request apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

}
