/* Stand-in for Google Play services, which these machines lack: see README.md. */
package com.google.android.gms.common.api;

/** Names a Play services API that a GoogleApiClient is built with. */
public class Api {
}
