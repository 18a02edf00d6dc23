/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
