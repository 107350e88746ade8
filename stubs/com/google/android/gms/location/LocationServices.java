// Stand-in for Google Play services' fused location provider (play-services-location's LocationServices),
// which needs the Play services app that this host lacks: a plain client that answers with the device's
// location as the host's LocationManager gives it (the newest last known fix of its enabled providers; under
// Robolectric a test or the start sets it through ShadowLocationManager), and with null, as a device without
// a fix does, when there is none.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return new FusedLocationProviderClient() {
            @Override
            public Task<Location> getLastLocation() {
                return Tasks.forResult(newestFix(manager));
            }

            @Override
            public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
                return Tasks.forResult(newestFix(manager));
            }
        };
    }

    @SuppressLint("MissingPermission")
    private static Location newestFix(LocationManager manager) {
        Location newest = null;
        if (manager != null)
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            }
        return newest;
    }
}
