/*
 * Exercises the location page: where its marker goes and whether it can be dragged, which position
 * and address it writes to Utils, the permission request, and the redraw after a pan. Address
 * lookups go through HostGeocoder, so every address is a predictable string built from the
 * coordinates, or there is none when atSea is set. Each test opens a new DashboardActivity and
 * pages to index 2, and reads the map through the static LocationFragment.mMap.
 */
package in.co.ixvoto.moomoofarms;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import in.co.ixvoto.moomoofarms.Fragment.LocationFragment;
import in.co.ixvoto.moomoofarms.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location page, as DashboardActivity opens it, on the Play services map stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationFragmentTest.HostGeocoder.class)
public class LocationFragmentTest {

    /** The host's address lookup: one address line naming the position, none out at sea. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so a test can switch it before the page opens; newOrder resets it.
         */
        static boolean atSea;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (atSea) {
                // An empty list is the case where no address is known for a point.
                return Collections.emptyList();
            }
            Address address = new Address(Locale.getDefault());
            // Built from the coordinates as Java prints doubles, e.g. 11.55 and 104.92 give
            // "Street at 11.55, 104.92", which lets a test match an address to its position.
            address.setAddressLine(0, "Street at " + latitude + ", " + longitude);
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    @Before
    public void newOrder() {
        // The shadow's switch and the shared location fields are static, so both are cleared
        // before each case.
        HostGeocoder.atSea = false;
        Utils.address = "";
        Utils.lat = Utils.longt = 0;
    }

    private LocationFragment openPage() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
        // Reuses the pager helper, which passes page 1 on the way to the location page at index 2.
        return DashboardActivityTest.page(activity, 2, LocationFragment.class);
    }

    /** With the location permission, the provider on and its last known position. */
    private LocationFragment locate(String provider, double latitude, double longitude) {
        allow(provider, latitude, longitude);
        return openPage();
    }

    private void allow(String provider, double latitude, double longitude) {
        // Both fine and coarse location are granted; tests that skip this get the permission
        // request instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The chosen provider is enabled and given the position as its last known fix. The tests
        // below show that the provider decides whether the marker can be dragged.
        shadowOf(manager).setProviderEnabled(provider, true);
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    /** Pans the map to the position and lifts the finger. */
    private static void pan(LocationFragment page, double latitude, double longitude) {
        // Zoom 17 is only the level the camera moves to; the ACTION_UP that follows is what makes
        // TouchableWrapper call LocationFragment.scrollMap.
        LocationFragment.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, and only
        // the action matters to the wrapper.
        page.getView().findViewById(R.id.touchable_wrapper)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static List<Marker> markers() {
        return LocationFragment.mMap.getMarkers();
    }

    private static void assertAt(double latitude, double longitude, LatLng position) {
        // A delta of 0 demands exactly the coordinates the test passed in.
        assertEquals(latitude, position.latitude, 0);
        assertEquals(longitude, position.longitude, 0);
    }

    @Test
    public void markerAtTheLastKnownPosition() {
        // A GPS fix must give one fixed marker with the camera centred on it, and the position and
        // its address stored in Utils.
        locate(LocationManager.GPS_PROVIDER, 11.55, 104.92);

        assertEquals(1, markers().size());
        assertAt(11.55, 104.92, markers().get(0).getPosition());
        assertFalse(markers().get(0).isDraggable());
        assertAt(11.55, 104.92, LocationFragment.mMap.getCameraPosition().target);
        assertAt(11.55, 104.92, new LatLng(Utils.lat, Utils.longt));
        assertEquals("Street at 11.55, 104.92", Utils.address);
    }

    @Test
    public void networkPositionGivesADraggableMarkerWhoseDropIsTheAddress() {
        // A network fix gives a draggable marker, and dropping it elsewhere must store the new
        // position and that position's address.
        locate(LocationManager.NETWORK_PROVIDER, 11.56, 104.93);

        assertEquals(1, markers().size());
        Marker marker = markers().get(0);
        assertTrue(marker.isDraggable());
        assertAt(11.56, 104.93, new LatLng(Utils.lat, Utils.longt));
        assertEquals("Street at 11.56, 104.93", Utils.address);

        LocationFragment.mMap.dragMarker(marker, new LatLng(11.57, 104.94));
        assertAt(11.57, 104.94, new LatLng(Utils.lat, Utils.longt));
        assertEquals("Street at 11.57, 104.94", Utils.address);
    }

    @Test
    public void positionsWithoutAnAddressStoreAnEmptyOne() {
        HostGeocoder.atSea = true;
        // Each step first puts a stale address in Utils, so the asserts show that a point without
        // an address overwrites it with an empty string instead of leaving the old one.
        Utils.address = "Old street";
        locate(LocationManager.NETWORK_PROVIDER, 11.56, 104.93);
        assertEquals(1, markers().size());
        assertEquals("", Utils.address);
        Utils.address = "Old street";
        LocationFragment.mMap.dragMarker(markers().get(0), new LatLng(11.57, 104.94));
        assertAt(11.57, 104.94, new LatLng(Utils.lat, Utils.longt));
        assertEquals("", Utils.address);

        Utils.address = "Old street";
        // A new activity with a GPS fix must keep the same rule for its first marker.
        LocationFragment page = locate(LocationManager.GPS_PROVIDER, 11.55, 104.92);
        assertAt(11.55, 104.92, new LatLng(Utils.lat, Utils.longt));
        assertEquals("", Utils.address);
        Utils.address = "Old street";
        pan(page, 11.58, 104.95);
        assertEquals("", Utils.address);
        // The pan adds a second marker at the new centre, at index 1, even though no address was
        // found.
        assertAt(11.58, 104.95, markers().get(1).getPosition());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndNoMarkerPlaced() {
        // No permissions are granted here, so the page requests them under
        // MY_PERMISSIONS_REQUEST_LOCATION and places no marker.
        openPage();
        assertEquals(LocationFragment.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(markers().isEmpty());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // When a rationale should be shown, the page opens a dialog instead of requesting at once,
        // so the new activity has made no request yet.
        openPage();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leads to a request for fine location only, which shows up once the
        // main looper is drained.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granted: the pager resumes from the permission dialog and places the marker.
        allow(LocationManager.GPS_PROVIDER, 11.55, 104.92);
        controller.pause().resume();
        assertEquals(1, markers().size());
        assertAt(11.55, 104.92, markers().get(0).getPosition());
    }

    @Test
    public void liftingTheFingerAfterPanningStoresTheCentreAndRedraws() {
        // The pan starts from the GPS fix at 11.55, 104.92 and ends at 11.58, 104.95.
        pan(locate(LocationManager.GPS_PROVIDER, 11.55, 104.92), 11.58, 104.95);
        assertEquals("Street at 11.58, 104.95", Utils.address);
        // The first marker stays at index 0 and the centre marker is added at index 1, so the map
        // now holds two.
        assertEquals(2, markers().size());
        assertAt(11.55, 104.92, markers().get(0).getPosition());
        assertAt(11.58, 104.95, markers().get(1).getPosition());
    }

    @Test
    public void useThisLocationMovesToTheSummary() {
        // "Use this location" moves the pager to the summary at index 3, even with no permission
        // and no position.
        openPage().Confirmation.performClick();
        assertEquals(3, DashboardActivity.viewPager.getCurrentItem());
    }
}
