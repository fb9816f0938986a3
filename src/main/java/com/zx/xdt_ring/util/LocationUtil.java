/*
 * Finds where the device is and turns it into an address for a caller. setAddressCallback takes
 * the newest cached fix, or asks one provider for a single live update when there is none. deliver
 * reports the coordinates, then geocodes them on a new thread and posts the result back to the
 * main thread.
 */
package com.zx.xdt_ring.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * One location fix per setAddressCallback: the callback gets onGetLocation and then onGetAddress,
 * both on the main thread. Without permission or an enabled provider it gets only
 * onGetAddress(null).
 */
public class LocationUtil {

    public interface AddressCallback {
        void onGetLocation(double lat, double lng);

        /**
         * The fix's address; when the Geocoder finds none, an Address holding only the fix's
         * coordinates. Null when there is no fix.
         */
        void onGetAddress(Address address);
    }

    /**
     * Holds the application context, so the static field does not keep an activity alive.
     */
    private static LocationUtil instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private LocationUtil(Context context) {
        this.context = context;
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void setAddressCallback(AddressCallback callback) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either permission passes this check, and the GPS choice below also requires fine.
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (lm == null || !(fine || coarse)) {
            // Posted rather than called directly, so the callback runs on the main thread after
            // this method has returned.
            main.post(() -> callback.onGetAddress(null));
            return;
        }
        try {
            Location last = null;
            // getProviders(true) lists only enabled providers, and of their cached fixes the one
            // with the largest getTime wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            if (last != null) {
                Location fix = last;
                main.post(() -> deliver(fix, callback));
                return;
            }
            // Network comes first; GPS is used only when network is off and fine permission is
            // held.
            String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && fine ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                main.post(() -> callback.onGetAddress(null));
                return;
            }
            // Zero minimum time and distance take the first fix that arrives, and because it is
            // delivered on the main looper, deliver runs there too.
            lm.requestLocationUpdates(provider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // Unregistering on the first fix makes the request one-shot.
                    lm.removeUpdates(this);
                    deliver(location, callback);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown if permission is withdrawn after the check, in which case the caller gets no
            // address.
            e.printStackTrace();
            main.post(() -> callback.onGetAddress(null));
        }
    }

    private void deliver(Location location, AddressCallback callback) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        callback.onGetLocation(lat, lng);
        // getFromLocation can block, so it runs on its own thread, and the coordinates were
        // reported above so the caller need not wait for it.
        new Thread(() -> {
            Address address = null;
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
                if (list != null && !list.isEmpty()) address = list.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (address == null) {
                address = new Address(Locale.getDefault());
                address.setLatitude(lat);
                address.setLongitude(lng);
            } else if (address.getLocality() != null) {
                // Only a real result with a locality updates the stored city; the fallback never
                // overwrites it.
                KVUtil.Companion.getInstance().setCity(address.getLocality());
            }
            Address found = address;
            main.post(() -> callback.onGetAddress(found));
        }).start();
    }
}
