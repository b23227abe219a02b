// Stand-in for com.google.android.gms.maps.SupportMapFragment of the Google Maps Android SDK (Play services
// maps), which needs Google Play services on the device. An androidx Fragment whose view is a plain layout that
// draws nothing; getMapAsync delivers (posted to the main thread, once the view exists) a GoogleMap stand-in
// that keeps its markers and camera.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(requireContext());
        }
        FrameLayout surface = new FrameLayout(requireContext());
        map.attach(surface);
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
        return surface;
    }

    @Override
    public void onDestroyView() {
        if (map != null) {
            map.attach(null);
        }
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (map != null && getView() != null) {
            deliver(callback);
        } else {
            waiting.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (getView() != null) {
                callback.onMapReady(map);
            } else {
                waiting.add(callback);
            }
        });
    }
}
