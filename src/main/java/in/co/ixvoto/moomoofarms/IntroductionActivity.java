/*
 * Shows the welcome screen and lets the user switch its texts between English and Khmer. The
 * chosen language is stored in Utils.selectedLang, which later screens read. At start-up it checks
 * whether the device has a GPS provider and whether that provider is on. When GPS exists but is
 * off, enableLoc builds a Play services client and runs the location settings check. If the
 * resolution dialog is shown and accepted, onActivityResult restarts this activity. The client is
 * disconnected in onDestroy.
 */
package in.co.ixvoto.moomoofarms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import in.co.ixvoto.moomoofarms.Utils.Utils;

import java.util.List;

public class IntroductionActivity extends AppCompatActivity {
    public TextView txt,startOrder,welcome,english,khmer,great_milk,fresh,no_chemical,quality,healhy;
    private GoogleApiClient googleApiClient;
    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult to recognise
     * the result of the location-settings dialog.
     */
    static final int REQUEST_LOCATION = 199;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction);

         txt= findViewById(R.id.txt);
         startOrder= findViewById(R.id.startOrder);
        welcome= findViewById(R.id.welcom);
        english= findViewById(R.id.english);
        khmer= findViewById(R.id.khmer);
        great_milk= findViewById(R.id.great_milk);

        fresh=findViewById(R.id.fresh);

        no_chemical=findViewById(R.id.no_chemical);
        quality=findViewById(R.id.quality);

        healhy=findViewById(R.id.healthy);


        startOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Start order opens DashboardActivity and finishes this screen, so pressing back
                // does not return here.
                Intent i=new Intent(IntroductionActivity.this, DashboardActivity.class);
                startActivity(i);
                finish();

            }
        });

        // Reads whether the GPS provider is currently enabled; the same check is repeated in the
        // condition below.
        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if(gps_enabled) {

            hasGPSDevice(this);

        }

        // hasGPSDevice looks at all providers, enabled or not, so this toast appears only on
        // devices that list no GPS provider at all.
        if(!hasGPSDevice(this))
        {
            Toast.makeText(this, "Gps not Supported", Toast.LENGTH_SHORT)
                    .show();
        }

        // enableLoc runs only when the device lists a GPS provider that is switched off. For
        // example, GPS off with the provider listed gives true && true. GPS on, or no GPS
        // hardware, takes the else branch.
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(this)) {
            Log.e("TAG", "Gps already enabled");
            enableLoc();
        } else {
            Log.e("TAG", "Gps already enabled");
        }

        khmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing 1 makes ConfirmOrderActivity show Khmer later. The visible texts are
                // swapped in place from string resources, so no restart is needed.
                Utils.selectedLang=1;
                txt.setText(getResources().getString(R.string.khmer_introuction_txt));
                welcome.setText(getResources().getString(R.string.khmer_welcome));
                great_milk.setText(getResources().getString(R.string.khmer_milk_great));
                fresh.setText(getResources().getString(R.string.khmer_fresh_prouct));
                no_chemical.setText(getResources().getString(R.string.khmer_no_chemical));
                startOrder.setText(getResources().getString(R.string.khmer_start_over));
                quality.setText(getResources().getString(R.string.khmer_standard_uality));
                healhy.setText(getResources().getString(R.string.khmer_healthy));

            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing 0 restores English; the same eight views are reset from their English
                // string resources.
                Utils.selectedLang=0;
                txt.setText(getResources().getString(R.string.english_introduction_txt));
                welcome.setText(getResources().getString(R.string.english_welcome));
                great_milk.setText(getResources().getString(R.string.english_milk_great));
                fresh.setText(getResources().getString(R.string.english_fresh_prouct));
                no_chemical.setText(getResources().getString(R.string.english_no_chemical));
                startOrder.setText(getResources().getString(R.string.english_start_over));
                quality.setText(getResources().getString(R.string.english_standard_quality));
                healhy.setText(getResources().getString(R.string.english_healthy));

            }
        });

    }

    /**
     * Returns true when the device lists a GPS provider, whether or not it is enabled. A missing
     * LocationManager or provider list gives false instead of throwing.
     */
    private boolean hasGPSDevice(Context context)
    {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }


    private void enableLoc() {

        // The null check means the client is built and connected, and the settings check issued,
        // at most once per activity instance.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // When the connection is suspended, the client reconnects straight
                            // away.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();

            // High-accuracy request with a 30 s normal interval and a 5 s fastest interval. It
            // only describes the needed settings to the check; no location updates are requested
            // in this class.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // setAlwaysShow(true) asks for the enable dialog to be offered whenever the settings
            // are not satisfied.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status code ends
                    // the switch without action.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(
                                        IntroductionActivity.this,
                                        REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // googleApiClient stays null when enableLoc never ran, so the guard avoids calling
        // disconnect on null.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {

        // RESULT_OK means the user accepted the location dialog.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION) {

            Log.i("Tag","Tag in if case");

            // Restarting the activity runs onCreate again, so the GPS checks are repeated after
            // the user accepts the dialog.
            Intent refresh = new Intent(this, IntroductionActivity.class);
            startActivity(refresh);
            finish();

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
