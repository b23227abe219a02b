package com.valderen.rxlocationsettings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import io.reactivex.Observable;

/**
 * Checks the device location settings against a LocationSettingsRequest, as an Observable.
 */
public final class RxLocationSettings {

    private final FragmentActivity activity;

    private RxLocationSettings(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RxLocationSettings with(FragmentActivity activity) {
        return new RxLocationSettings(activity);
    }

    /**
     * Emits true once when the settings satisfy the request, or false when they don't (the caller
     * then asks the user to change them), and completes. The answer arrives on the main thread.
     */
    public Observable<Boolean> ensure(LocationSettingsRequest request) {
        return Observable.create(emitter -> LocationServices.getSettingsClient(activity)
                .checkLocationSettings(request)
                .addOnCompleteListener(task -> {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(task.isSuccessful());
                        emitter.onComplete();
                    }
                }));
    }
}
