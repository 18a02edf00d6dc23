/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.maps;

import android.content.Context;

/** The stand-in's map needs no set-up: always SUCCESS (0). */
public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
