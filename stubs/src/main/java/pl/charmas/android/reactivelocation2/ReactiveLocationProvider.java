// Stand-in for pl.charmas.android.reactivelocation2.ReactiveLocationProvider (Android-ReactiveLocation), whose
// served version reads the fused location of Google Play services, which can't run here. getLastKnownLocation
// reads Android's LocationManager instead: the newest last-known fix among the enabled providers, emitted on
// the main thread (where the library's Play services connection answers); none known, it completes empty.
// Without a location permission it fails with SecurityException, as the library does.
package pl.charmas.android.reactivelocation2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Observable<Location> getLastKnownLocation() {
        return Observable.<Location>create(emitter -> {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                emitter.onError(new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission"));
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
            if (best != null) {
                emitter.onNext(best);
            }
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
