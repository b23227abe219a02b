// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps Android SDK (Play services maps), which
// needs Google Play services on the device. A renderer that draws nothing and takes no touch: it keeps its
// markers, polylines, camera, padding and switches, works out camera changes with the Web Mercator projection
// over its view's size, and calls the listeners the app sets for camera move-started/move/idle (posted to the
// main thread, as the SDK reports them after a frame) and map loaded (once, after the view has been laid out).
// With no gestures, no move is cancelled and no marker is tapped. Like the SDK, it must be used on the main
// thread.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final View.OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> postMapLoaded();

    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapLoadedCallback mapLoadedCallback;

    private boolean moveReportPosted;
    private boolean mapLoadedPosted;

    GoogleMap(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The view the map shows in (SupportMapFragment's); null once that view is destroyed. */
    void attach(View surface) {
        if (view != null) {
            view.removeOnLayoutChangeListener(layoutListener);
        }
        view = surface;
        if (view != null) {
            view.addOnLayoutChangeListener(layoutListener);
            postMapLoaded();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        checkMainThread();
        return new Marker(options, markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        checkMainThread();
        return new Polyline(options, polylines);
    }

    public void clear() {
        checkMainThread();
        markers.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        checkMainThread();
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        checkMainThread();
        changeCamera(update.resolve(this));
    }

    /** Nothing is drawn, so the animation ends at once; the listeners hear of it as of a move. */
    public void animateCamera(CameraUpdate update) {
        checkMainThread();
        changeCamera(update.resolve(this));
    }

    public void setPadding(int left, int top, int right, int bottom) {
        checkMainThread();
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public UiSettings getUiSettings() {
        checkMainThread();
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        checkMainThread();
        return myLocationEnabled;
    }

    /** Like the SDK, turning it on without a location permission throws SecurityException. */
    public void setMyLocationEnabled(boolean enabled) {
        checkMainThread();
        if (enabled
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        checkMainThread();
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        checkMainThread();
        trafficEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        checkMainThread();
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        checkMainThread();
        cameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        checkMainThread();
        cameraMoveStartedListener = listener;
    }

    /** Camera changes end at once and nothing drags the map, so no move is cancelled. */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        checkMainThread();
    }

    /** Nothing taps the map, so no marker is clicked. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        checkMainThread();
    }

    /** Called once, on the main thread, when the map has been laid out; a later call replaces a waiting one. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        checkMainThread();
        mapLoadedCallback = callback;
        postMapLoaded();
    }

    // ---- camera ----

    private void changeCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        if (camera.target.equals(position.target) && camera.zoom == zoom) {
            return; // a camera that stays where it is does not move, so nothing is reported
        }
        camera = new CameraPosition(position.target, zoom);
        // Moves made before the report runs are reported once, with the latest camera.
        if (moveReportPosted) {
            return;
        }
        moveReportPosted = true;
        mainHandler.post(() -> {
            moveReportPosted = false;
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** The camera that shows bounds whole inside the padded view, less padding on each side. */
    CameraPosition fitBounds(LatLngBounds bounds, int padding) {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                    + "Most likely, layout has not yet occured for the map view.");
        }
        double spaceX = width - paddingLeft - paddingRight - 2.0 * padding;
        double spaceY = height - paddingTop - paddingBottom - 2.0 * padding;
        if (spaceX <= 0 || spaceY <= 0) {
            throw new IllegalStateException("View size is too small after padding is applied.");
        }
        double west = unitX(bounds.southwest.longitude);
        double east = unitX(bounds.northeast.longitude);
        double north = unitY(bounds.northeast.latitude);
        double south = unitY(bounds.southwest.latitude);
        double base = tileSize();
        double zoomX = east > west ? log2(spaceX / ((east - west) * base)) : MAX_ZOOM;
        double zoomY = south > north ? log2(spaceY / ((south - north) * base)) : MAX_ZOOM;
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        return new CameraPosition(fromUnit((west + east) / 2, (north + south) / 2), zoom);
    }

    // ---- map loaded ----

    private void postMapLoaded() {
        if (mapLoadedCallback == null || mapLoadedPosted || view == null
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        mapLoadedPosted = true;
        mainHandler.post(() -> {
            mapLoadedPosted = false;
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            if (callback != null) {
                callback.onMapLoaded();
            }
        });
    }

    // ---- Web Mercator projection: x and y in [0, 1] over the whole world ----

    private double tileSize() {
        return 256.0 * context.getResources().getDisplayMetrics().density;
    }

    private static double unitX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double unitY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromUnit(double x, double y) {
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
