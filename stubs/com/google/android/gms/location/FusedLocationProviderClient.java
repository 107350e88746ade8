// Stand-in for Google Play services' fused location provider client (play-services-location), which needs the
// Play services app that this host lacks: the calls the app makes, answered by LocationServices' plain client.
package com.google.android.gms.location;

import android.location.Location;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    Task<Location> getLastLocation();

    Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken);
}
