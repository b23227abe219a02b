/*
 * Runs a map screen for booking a ride: the user sets a pickup, either by panning the map under a
 * fixed pin or through the address screen, then a drop-off, and the screen shows the route,
 * vehicle tabs, nearby drivers and a fare. Network and geocoding work goes to RidePresenter, which
 * answers through the RideContract.View methods such as showVehicleList, showBookInfoSuccess,
 * showMapRouting and showRealDriverNearBy. The fields pickUpAddress, dropOffAddress,
 * chosenVehicle, promo, promoCode, estimateFare and the two route markers are shared by these
 * callbacks, and the markers are rebuilt whenever the map is cleared. The lifecycle fixes the
 * order: onCreate starts the location read, onCreateView binds views and creates the presenter,
 * and onMapReady creates the markers. showBookInfoLayout runs once both addresses exist, and the
 * book button hands everything to the host activity.
 */
package com.seldeto.getride.ui.fragments.whereyougo.ride;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.android.PolyUtil;
import com.google.maps.model.AddressComponent;
import com.google.maps.model.AddressComponentType;
import com.google.maps.model.AddressType;
import com.google.maps.model.GeocodingResult;
import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.Common;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.dialog.DialogUtil;
import com.seldeto.getride.dialog.NoteDriverDialogFragment;
import com.seldeto.getride.dialog.PromoDialogFragment;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.models.AddressResponse;
import com.seldeto.getride.models.Delivery;
import com.seldeto.getride.models.DeliveryHistoryResponse;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.models.DriverLocationResponse;
import com.seldeto.getride.models.EstimareFareResponse.EstimateFareResponse;
import com.seldeto.getride.models.ItemValue;
import com.seldeto.getride.models.NewPromoResponse;
import com.seldeto.getride.models.PromoCode;
import com.seldeto.getride.models.Vehicle;
import com.seldeto.getride.ui.activities.AddressActivity;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.ui.fragments.BaseMap;
import com.seldeto.getride.utilities.AppUtils;
import com.seldeto.getride.utilities.CommonAlertDialog;
import com.seldeto.getride.utilities.FastSave;
import com.jakewharton.rxbinding2.view.RxView;
import com.telnetro.prefsecure.SecurePref;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself for all four camera events, and onCameraIdle is the one that does work: it
 * turns the map centre into the pickup while no trip is selected. The host must implement
 * OnRideBookListener, as onAttach checks, and must be a MainActivity, because onCreateView casts
 * to it.
 */
public class RideFragment extends BaseMap implements RideContract.View, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener {
    private static final String TAG = "RideFragment";
    /**
     * Request codes for the address screen, which onActivityResult switches on. Code 3 is used
     * when a drop-off is chosen while the pickup is still the pinned map point, so the address
     * screen returns both addresses.
     */
    private static final int ADDRESS_PICKUP_REQUEST = 1;
    private static final int ADDRESS_DROP_OFF_REQUEST = 2;
    private static final int ADDRESS_PICKUP_AND_DROP_OFF = 3;
    /**
     * Last fare estimate from showBookInfoSuccess. calculatePromoCode reads it to apply a
     * discount, and the book button passes it to the host.
     */
    private EstimateFareResponse estimateFare;
    /**
     * Promo returned by the promo dialog. clearMap and showErrorPromoCode reset it to null, and
     * calculatePromoCode treats null as no discount.
     */
    private PromoCode promoCode;
    /**
     * The pickup and drop-off markers. onMapReady creates them at latitude and longitude -1.
     * clearMap and each tab change replace them, because googleMap.clear() removes every marker.
     * addIcon does nothing while a marker is null.
     */
    private Marker markerPickUp;
    private Marker markerDropOff;

    /**
     * Tint colours for vehicle tab icons: selected, and below it unselected. They are applied when
     * icons load and on every selection change.
     */
    @BindColor(R.color.colorPrimary)
    int tabColorSelected;
    @BindColor(R.color.colorTextNormal)
    int tabColorUnselected;
    /**
     * Text of the new-user promo message, filled by getNewPromoMessage before its dialog is shown.
     */
    String promoMessage = null;
    /**
     * Callback shape for the drop-off support check. onActivityResult passes a lambda of this
     * shape to the presenter and acts on the boolean it receives.
     */
    public interface AddressSupportOrNot {
        void isSupport(@io.reactivex.annotations.NonNull boolean isOurSupport);
    }

    /**
     * Set true in onCreate and onResume and false in onSaveInstanceState, so it tracks whether the
     * fragment state may still change.
     */
    private boolean mAllowCommit = false;
    /**
     * City for which vehicles were last requested. getCurrentCity compares against it and skips a
     * repeat request for the same city.
     */
    String currentCity = "";

    /**
     * Retrofit endpoint created in onCreate, before newPromoCheck uses it for the history and
     * promo message calls.
     */
    ApiEndpoint apiEndpoint;
    private ReactiveLocationProvider locationProvider;
    /**
     * Held so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    private Unbinder unbinder;

    /**
     * Loading overlay, hidden once a location or a pickup address arrives. The null checks cover
     * callbacks that arrive after onDestroyView has unbound the views.
     */
    @BindView(R.id.frameLoading)
    FrameLayout frameLoading;
    @BindView(R.id.pickUpText)
    TextInputEditText pickUpText;

    @BindView(R.id.dropOffText)
    TextInputEditText dropOffText;
    @BindView(com.getride.customer.R.id.book)
    Button book;
    @BindView(R.id.chooseLocationLayout)
    ConstraintLayout chooseLocationLayout;
    @BindView(R.id.bookInfoLayout)
    ConstraintLayout bookInfoLayout;
    @BindView(R.id.pinIcon)
    ImageView pinIcon;
    /**
     * Route line on the map. It is removed before a new route is drawn and in clearMap, and it is
     * redrawn from decodedPath after a tab change clears the map.
     */
    private Polyline polyline;
    @BindView(R.id.mapHome)
    FrameLayout mapHome;
    @BindView(com.getride.customer.R.id.vehicleTab)
    TabLayout vehicleTab;
    @BindView(com.getride.customer.R.id.chosenVehicleLayout)

    CardView chosenVehicleLayout;
    @BindView(com.getride.customer.R.id.backLayout)
    CardView backLayout;
    @BindView(R.id.currentLocationIcon)
    ImageView currentLocationIcon;
    @BindView(R.id.progressPin)
    ProgressBar progressPin;
    @BindView(R.id.paymentLayout)
    LinearLayout paymentLayout;
    /**
     * Route points decoded in showMapRouting. They are kept so onTabSelected can redraw the route
     * after googleMap.clear() erases it.
     */
    private List<LatLng> decodedPath;
    /**
     * Vehicle used for directions, fares, drivers nearby and the promo check. showVehicleList sets
     * it and onTabSelected updates it.
     */
    public Vehicle chosenVehicle;
    /**
     * The host activity, cast in onAttach and cleared in onDetach. It receives the final booking
     * data.
     */
    private OnRideBookListener mRideBookListener;
    /**
     * Either the pinned map centre written by onCameraIdle or an address returned by the address
     * screen. startAddressActivityForResult reads its coordinates, so it must be set before that
     * screen opens.
     */
    public Address pickUpAddress;
    private Address dropOffAddress;
    /**
     * Trip duration and distance from setDurationAndDistance. Both must be present before
     * showVehicleList asks for directions again, and onTabSelected hands them to the fare
     * estimate.
     */
    private ItemValue distanceValue;
    private ItemValue durationValue;
    /**
     * True once showBookInfoLayout has shown both addresses. While it is true, onCameraIdle no
     * longer rewrites the pickup from the map centre. clearMap resets it.
     */
    private boolean isLocationSelected = false;
    /**
     * When false, showAlert and the two alert dialog helpers return without showing anything, as
     * set through setFrameVisible.
     */
    private boolean isFrameVisible = true;
    /**
     * The value "address.activity.location.map" makes onCameraIdle copy the map centre into the
     * pickup. A pickup result can store another type, which makes the next idle keep that address
     * once and then restore this value.
     */
    private String pickUpType = "address.activity.location.map";
    private RidePresenter mPresenter;
    private RideFragmentListener mRideListener;
    /**
     * Last known device location. The address screen opens only when it is set, and clearMap
     * returns the camera to it.
     */
    private Location myCurrentLocation;

    /**
     * Vehicles of the current tabs, indexed by tab position in onTabSelected.
     */
    private ArrayList<Vehicle> vehicleList = new ArrayList<>();
    /**
     * Set while the tabs are built and read by showBookInfoLayout to decide whether the vehicle
     * list goes to onRentalShow.
     */
    private boolean isRental = false;

    @BindView(com.getride.customer.R.id.promoCodeLayout)
    LinearLayout promoCodeLayout;

    @BindView(com.getride.customer.R.id.noteDriverLayout)
    LinearLayout noteDriverLayout;


    @BindView(com.getride.customer.R.id.moneyBeforePromoCodeText)
    TextView moneyBeforePromoCodeText;

    @BindView(com.getride.customer.R.id.moneyText)
    TextView moneyText;

    @BindView(R.id.searchIcon)
    ImageView searchIcon;

    // promo code
    @BindView(com.getride.customer.R.id.promoCodeIcon)
    ImageView promoCodeIcon;

    // note driver
    @BindView(com.getride.customer.R.id.noteDriverIcon)
    ImageView noteDriverIcon;

    // payment icon
    @BindView(com.getride.customer.R.id.paymentIcon)
    ImageView paymentIcon;

    @BindView(com.getride.customer.R.id.promoCodeText)
    TextView promoCodeText;

    /**
     * Driver note from the note dialog, stored trimmed and sent with the booking.
     */
    private String notes = "";
    /**
     * Promo code text. The empty string means none, and it becomes null when the dialog removes a
     * promo or the server rejects it. It is sent to the presenter for directions and fares, and
     * with the booking.
     */
    private String promo = "";

    /**
     * Makes changeMap move the camera and report the location only for the first location it
     * receives.
     */
    private boolean isFirstCall= false;

    /**
     * Replaces a marker icon with a bitmap of a labelled layout showing the given text, then moves
     * the marker to the point. isLocation true targets the pickup marker and false the drop-off
     * marker, and a missing marker makes it return without change.
     */
    private void addIcon(String icName, LatLng point, boolean isLocation) {
        if (isLocation) {
            if (markerPickUp == null) {
                return;
            }
            markerPickUp.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), getPickUpMarkerCustomView(icName))));
            markerPickUp.setPosition(point);
        } else {
            if (markerDropOff == null) {
                return;
            }
            markerDropOff.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), getDropOffMarkerCustomView(icName))));
            markerDropOff.setPosition(point);
        }
    }

    /**
     * Fits the camera to both markers with padding equal to the 70dp dimension. Without both
     * markers it returns without change.
     */
    private void adjustViewBoundOnMap() {
        if (markerDropOff == null || markerPickUp == null) {
            return;
        }
        int screenDistance = getResources().getDimensionPixelSize(R.dimen.hei_standard_70dp);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(markerDropOff.getPosition());
        builder.include(markerPickUp.getPosition());
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), screenDistance);

        // newLatLngBounds with padding throws IllegalStateException if the map has not been laid
        // out yet, so that case is logged instead of crashing.
        try {
            googleMap.animateCamera(cu);
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Resets to the choosing state: hides the trip panels, shows the pin and location button,
     * removes the route, clears the promo, the texts and the drop-off, and rebuilds both markers
     * at -1,-1. It removes the existing markers, so it must run after onMapReady has created them.
     */
    private void clearMap() {
        bookInfoLayout.setVisibility(View.GONE);
        book.setVisibility(View.GONE);
        chooseLocationLayout.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.GONE);
        vehicleTab.setVisibility(View.GONE);
        pinIcon.setVisibility(View.VISIBLE);
        currentLocationIcon.setVisibility(View.VISIBLE);

        if (polyline != null) {
            polyline.remove();
        }

        promoCode = null;
        promo = "";
        pickUpText.setText("");
        dropOffText.setText("");
        // Clearing this lets onCameraIdle copy the map centre into the pickup again.
        isLocationSelected = false;
        dropOffAddress = null;
        markerPickUp.remove();
        markerDropOff.remove();
        markerPickUp = googleMap.addMarker(createMarkerOptions(-1f, -1f, R.drawable.ic_pin_pickup));
        markerDropOff = googleMap.addMarker(createMarkerOptions(-1f, -1f, R.drawable.ic_pin_dropoff));

        // Brings the camera back to the last known location at zoom 18, so the next idle pins the
        // pickup there.
        if (myCurrentLocation != null) {
            LatLng latLng = new LatLng(myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude());
            moveCameraToPosition(latLng, 18f, true);
        } else {
            Toast.makeText(getActivity(), "Can't get your location.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds both addresses from a Delivery. A missing name falls back to the street address. The
     * location string joins latitude and longitude with a comma, so 11.55 and 104.92 give
     * "11.55,104.92".
     */
    private void convertUnitAddress(Delivery delivery) {
        pickUpAddress = new Address();
        pickUpAddress.setLocation(delivery.getPickUpLat() + "," + delivery.getPickUpLong());
        pickUpAddress.setLatitude(delivery.getPickUpLat());
        pickUpAddress.setLongitude(delivery.getPickUpLong());
        pickUpAddress.setName(delivery.getPickUpName() != null ? delivery.getPickUpName() : delivery.getPickUpAddress());
        pickUpAddress.setAddress(delivery.getPickUpAddress());

        dropOffAddress = new Address();
        dropOffAddress.setLocation(delivery.getDropOffLat() + "," + delivery.getDropOffLong());
        dropOffAddress.setLatitude(delivery.getDropOffLat());
        dropOffAddress.setLongitude(delivery.getDropOffLong());
        dropOffAddress.setName(delivery.getDropOffName() != null ? delivery.getDropOffName() : delivery.getDropOffAddress());
        dropOffAddress.setAddress(delivery.getDropOffAddress());
    }

    /**
     * Renders a view off screen into a bitmap two marker widths wide. With a 70dp dimension at
     * density 2 that is 140 px, so the bitmap is 280 px wide and as tall as the view measures. The
     * context is cast to Activity to read screen metrics, so callers must pass an Activity.
     */
    private Bitmap createDrawableFromView(Context context, View view) {
        int markerWidth = getResources().getDimensionPixelSize(R.dimen.hei_standard_70dp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new LinearLayout.LayoutParams(markerWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(markerWidth * 2, displayMetrics.heightPixels);
        view.layout(0, 0, markerWidth * 2, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(markerWidth * 2, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Marker options whose icon is the bitmap scaled to a square whose side is the saved int
     * "marker_size", 40 px when none is saved.
     */
    private MarkerOptions createMarkerBitmap(double latitude, double longitude, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, FastSave.getInstance().getInt("marker_size", 40), FastSave.getInstance().getInt("marker_size", 40), false)));
        return markerOptions;
    }

    // create marker
    private MarkerOptions createMarkerOptions(double latitude, double longitude, int resourceIcon) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(resourceIcon));
        return markerOptions;
    }

    /**
     * Inflates the drop-off label layout without a parent. createDrawableFromView then gives it
     * layout params before drawing.
     */
    private View getDropOffMarkerCustomView(String address) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.drop_off_marker_custome, null);
        TextView desAddress = view.findViewById(R.id.tvDropOffMarker);
        desAddress.setText(address);
        return view;
    }

    /**
     * Asks the server for the message tied to a new-user promo code and shows it in a dialog that
     * cannot be cancelled and has only an OK button. Failures and unsuccessful responses show
     * nothing.
     */
    private void getNewPromoMessage(String promoCode){
        apiEndpoint.getNewPromoMessage(CustomerApplication.getInstance().getAccessToken(),"NEW_USER_NOTIFICATION_ID",promoCode).enqueue(new Callback<NewPromoResponse>() {
            @Override
            public void onResponse(Call<NewPromoResponse> call, Response<NewPromoResponse> response) {
                if (response.code() == 200 && response.isSuccessful() && response.body() != null) {

                    Log.d(TAG, new Gson().toJson(response.body()));

                    promoMessage = response.body().getMessage();
                    Log.d(TAG,"Lar par p naw");

                    // An answer that comes after the user has left the screen shows nothing.
                    if (MainActivity.relaunch == false && isAdded()) {
                        //show pop up
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(promoMessage);
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });


                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<NewPromoResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Inflates the pickup label layout without a parent and sets its text. createDrawableFromView
     * turns the result into the pickup marker icon.
     */
    private View getPickUpMarkerCustomView(String address) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pick_up_marker_custom, null);
        TextView desAddress = view.findViewById(R.id.tvPickUpMarker);
        desAddress.setText(address);
        return view;
    }

    // check Promo is new 
    private boolean isPromoNew(String promoCode){
        // Needs more than three characters starting with "new" in any case. "NEW50" passes, while
        // "new" alone fails the length test and null fails the null test.
        if(promoCode != null && promoCode.length() > 3 && promoCode.toLowerCase().substring(0, 3).equals("new")) return true;
        return false;
    }

    /**
     * Stores the delivery in the fragment arguments under "delivery".
     */
    public static RideFragment newInstance(Delivery delivery) {
        Bundle args = new Bundle();
        args.putParcelable("delivery", delivery);
        RideFragment fragment = new RideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the first history page of up to 10 deliveries. Only when that page holds exactly one
     * delivery whose promo code passes isPromoNew does it fetch and show the promo message.
     * Failures are ignored.
     */
    private void newPromoCheck(){
        apiEndpoint.getDeliveryHistory(CustomerApplication.getInstance().getAccessToken(),1,10).enqueue(new Callback<DeliveryHistoryResponse>() {
            @Override
            public void onResponse(Call<DeliveryHistoryResponse> call, Response<DeliveryHistoryResponse> response) {
                if (response.code() == 200 && response.isSuccessful() && response.body() != null) {

                    List<DeliveryResponse> deliveries = response.body().getResults();

                    if (deliveries.size() == 1 && deliveries.get(0) != null ) {
                        // single order so far: check whether its promo code is a new-user promo
                        String lastPromoCode = deliveries.get(0).getPromoCode();
                        if(isPromoNew(lastPromoCode)) {
                                Log.d(TAG,"onResponse: isPromoNew");
                                getNewPromoMessage(lastPromoCode);
                        }
                            }
                        }
                }


            @Override
            public void onFailure(Call<DeliveryHistoryResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fills both address fields and, when the map exists, moves the markers to the two addresses
     * with their name labels.
     */
    private void showInfo(Address pickUpAddress, Address dropOffAddress) {
        pickUpText.setText(pickUpAddress.getAddress());
        dropOffText.setText(dropOffAddress.getAddress());
        if (googleMap != null) {

        LatLng pickUpLocation = new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude());
        addIcon(pickUpAddress.getName(), pickUpLocation, true);

        LatLng dropOffLocation = new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude());
        addIcon(dropOffAddress.getName(), dropOffLocation, false);
        }
    }

    /**
     * When isSettingLocation is true, OK opens the system location settings. Nothing is shown
     * while the frame is hidden or the fragment has no context.
     */
    private void showNoCurrentLocationAlertDialog(boolean isSettingLocation) {
        if (!isFrameVisible) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.cannot_fetch_vehicles))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_ok_button), (dialogInterface, i) -> {
                    if (isSettingLocation && getActivity() != null) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * OK dismisses the dialog and resets the screen through clearMap. Nothing is shown while the
     * frame is hidden.
     */
    private void showNoVehicleAlertDialog(boolean buildClear) {
        if (!isFrameVisible) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.frag_where_can_not_get_list_vehicle))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_ok_button), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    clearMap();
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the address screen with the old address, title, icon, button text, a reference
     * location and the pickup coordinates. pickUpAddress is read unconditionally, so it must not
     * be null. The request code and the saved "PICKUP_TYPE" depend on which address is chosen and
     * on whether the pickup is still the pinned map point.
     */
    private void startAddressActivityForResult(Address oldAddress, String title, int imageIcon, String textButton, double latitude, double longitude, boolean firstTime, boolean pickUpOrDropOff) {
        Intent intent = new Intent(getContext(), AddressActivity.class);
        intent.putExtra("pickup.address.key", oldAddress);
        intent.putExtra("address.activity.title", title);
        intent.putExtra("address.activity.image.icon", imageIcon);
        intent.putExtra("address.activity.text.button", textButton);
        intent.putExtra("address.activity.location.latitude", latitude);
        intent.putExtra("address.activity.location.longitude", longitude);
        intent.putExtra("pickup_latitude", pickUpAddress.getLatitude());
        intent.putExtra("pickup_longitude", pickUpAddress.getLongitude());
        intent.putExtra("firsttime.chooselocation", firstTime);

        Log.d(TAG, "startAddressActivityForResult: "+pickUpAddress.getAddress());

        int request = ADDRESS_PICKUP_REQUEST;
        // A drop-off request while the pickup still carries the pinned label means no real pickup
        // was chosen, so the screen is told to require both, and the result comes back as code 3.
        // A pickup request gives code 1, and any other drop-off gives code 2.
        if (!pickUpOrDropOff && pickUpAddress.getAddress().equals(getString(R.string.pinned_location))) {
            Log.d(TAG, "startAddressActivityForResult: ");
            intent.putExtra("pickup_required", true);
            request = ADDRESS_PICKUP_AND_DROP_OFF;
            FastSave.getInstance().saveString("PICKUP_TYPE", "PICKUP_DROPOFF");

        } else {
            intent.putExtra("pickup_required", false);
            if (pickUpOrDropOff) {
                FastSave.getInstance().saveString("PICKUP_TYPE", "PICKUP");

            } else {
                FastSave.getInstance().saveString("PICKUP_TYPE", "DROPOFF");
                request = ADDRESS_DROP_OFF_REQUEST;
            }
        }
        startActivityForResult(intent, request);
        // Replaces the default transition with the new screen sliding up while this one fades.
        getActivity().overridePendingTransition(R.anim.activity_slide_from_bottom, android.R.anim.fade_out);
    }

    /**
     * Reads the last known location once, stores it in both the local field and BaseMap's
     * currentLocation, and hides the loading overlay. A null location leaves everything unchanged.
     */
    private void startLocation() {

        locationProvider = new ReactiveLocationProvider(getActivity());
        try {
            locationProvider.getLastKnownLocation()
                    .subscribe(location -> {
                        if (location != null) {
                            Log.d(TAG, "startLocation: ");
                            if (frameLoading != null) {
                                frameLoading.setVisibility(View.GONE);
                            }
                            if (location != null) {
                                myCurrentLocation = location;
                                currentLocation = location;
                            }
                        }
                    }, e -> {
                        // Without a location permission the read fails; the cached fields stay.
                        Log.e(TAG, "startLocation: " + e.getMessage());
                    });

        } catch (OnErrorNotImplementedException e) {
            Log.e(TAG, "startLocation: "+e.getMessage() );
            e.printStackTrace();
        }
    }

    /**
     * Returns the id of the frame bound as mapHome.
     */
    @IdRes
    @Override
    protected int getMapContainerId() {
        return R.id.mapHome;
    }

    /**
     * Without fine or coarse location permission it returns before registering the camera
     * listeners, so the pin no longer updates the pickup. With permission it shows the blue dot
     * without its button and routes marker taps to the address screen.
     */
    @Override
    protected void updateMap() {

        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveCanceledListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        // Returning true on every path consumes the tap, so the map never opens the default info
        // window or recentres. Driver markers are ignored, and both route markers need a known
        // location before the address screen opens.
        googleMap.setOnMarkerClickListener(marker -> {
            if (marker.equals(markerPickUp)) {
                if (myCurrentLocation != null) {
                    startAddressActivityForResult(pickUpAddress, getString(R.string.choose_pick_up),
                            R.drawable.ic_pin_pickup, getString(R.string.set_as_pick_up),
                            myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude(), false, true);
                    return true;
                }
            } else {
                // other markers (e.g. drivers) are ignored
                if (!marker.equals(markerDropOff)) {
                    return true;
                }
                if (myCurrentLocation != null) {
                    // With no drop-off yet, the screen is seeded with the pickup, as the drop-off
                    // field does.
                    startAddressActivityForResult(dropOffAddress == null ? pickUpAddress : dropOffAddress, getString(R.string.choose_drop_off),
                            R.drawable.ic_pin_dropoff, getString(R.string.set_as_drop_off),
                            myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude(), false, false);
                    return true;
                }
            }
            Toast.makeText(getActivity(), "Can't get your location.", Toast.LENGTH_SHORT).show();
            return true;
        });
    }

    /**
     * Applies a promo to the stored fare. Type "p1" is a percent and any other type is a flat
     * amount, and the result never drops below zero. With a fare of 20000, "p1" with value 10
     * gives 18000, while a flat 25000 gives 0. Values are rounded for display. A null promo shows
     * the plain fare and falls through to reset the label.
     */
    @Override
    public void calculatePromoCode(PromoCode promoCodeResponse) {
        if (estimateFare != null) {
            double fare = Double.parseDouble(estimateFare.getFare().getValue());

            if (promoCodeResponse != null) {
                // calculate money
                double discountMoney = 0;
                double value = Double.parseDouble(promoCodeResponse.getPromoValue());
                if (promoCodeResponse.getPromoType().equals("p1")) {
                    discountMoney = value * fare / 100;
                } else {
                    discountMoney = value;
                }
                double finalFare = fare - discountMoney;
                // Clamps the result so a flat discount larger than the fare shows 0.
                if (finalFare < 0) {
                    finalFare = 0;
                }
                String realMoney = String.valueOf(Math.round(fare < 0 ? 0 : fare));
                String promoMoney = String.valueOf(Math.round(finalFare<0?0: finalFare));
                moneyBeforePromoCodeText.setVisibility(View.VISIBLE);
                // Strikes through the original fare shown next to the discounted one.
                moneyBeforePromoCodeText.setPaintFlags(moneyBeforePromoCodeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                moneyBeforePromoCodeText.setText(realMoney);
                moneyText.setText(promoMoney);
                promoCodeText.setText(promoCodeResponse.getPromoCode());
                return;
            }else{
                String realMoney = String.valueOf(Math.round(fare<0?0:fare));
                moneyBeforePromoCodeText.setVisibility(View.GONE);
                moneyText.setText(realMoney);

            }
        }
        // Also reached when no estimate exists yet, so the label resets even without a fare.
        promoCodeText.setText(getString(R.string.promo_code));
    }

    /**
     * After BaseMap handles the location, only the first one moves the camera to zoom 18 without
     * animation and is passed to the presenter. The isAdded check guards callbacks that arrive
     * while the fragment is not attached.
     */
    @Override
    protected void changeMap(Location location) {
        super.changeMap(location);

            if (isFirstCall == false) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                Log.d(TAG, "changeMap: ");
                moveCameraToPosition(latLng, 18f, false);
                isFirstCall = true;
                Log.d(TAG, "changeMap: time=>> "+System.currentTimeMillis());
                if (isAdded()) mPresenter.updateLastLocation(location);
            }
    }

    /**
     * showBookInfoLayout disables the button first, so a booking needs a later call with true.
     */
    @Override
    public void enableBookDelivery(boolean enable) {
        book.setEnabled(enable);
    }

    /**
     * Reverse geocodes the point to locality results asynchronously and takes the first component
     * typed as locality or first-level area. Its name is lowercased, "region" and "city" are
     * removed, and the rest is trimmed and stripped of accents, so "Kampot City" becomes "kampot".
     * Vehicles are requested only when the city changed. An empty name, no results or a failure
     * requests them with an empty city.
     */
    public void getCurrentCity(Double latitude, Double longitude) {

        GeocodingApi.reverseGeocode
                (
                        new GeoApiContext()
                                .setApiKey(SecurePref.getInstance().getString("pref_10", "")),
                        new com.google.maps.model.LatLng(latitude, longitude)
                ).resultType(AddressType.LOCALITY)
                .setCallback(new PendingResult.Callback<GeocodingResult[]>() {
                    String cityName = "";

                    @Override
                    public void onResult(GeocodingResult[] geocodingResults) {
                        if (geocodingResults.length > 0) {
                            Common.CALL_CITY_SUCCESS = true;
                            GeocodingResult result = geocodingResults[0];

                            // The label lets the inner match break out of both loops, so the first
                            // matching component wins.
                            components:
                            for (AddressComponent component : result.addressComponents) {
                                for (AddressComponentType addressComponentType : component.types) {
                                    if (addressComponentType.name().equals("ADMINISTRATIVE_AREA_LEVEL_1") || addressComponentType.name().equals("LOCALITY")) {
                                        cityName = component.longName.toLowerCase();
                                        cityName = cityName.replace("region", "").replace("city", "").trim();
                                        cityName = AppUtils.getInstance().deAccent(cityName);
                                        break components;
                                    }
                                }
                            }

                            if (cityName == null || cityName.equals("")) {
                                mPresenter.getVehicleByCity("", latitude, longitude);
                                return;
                            }

                            Log.d(TAG, "showBookInfoLayout: current city " + cityName);

                            // A repeat of the same city does not request vehicles again, so the
                            // current tabs stay.
                            if (!currentCity.equals(cityName)) {
                                mPresenter.getVehicleByCity(cityName, latitude, longitude);
                                currentCity = cityName;
                            }
                            // Shared static city, read by showBookInfoLayout and showVehicleList
                            // before they call onRentalShow.
                            Common.CURRENT_CITY = cityName;
                        } else {
                            mPresenter.getVehicleByCity("", latitude, longitude);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "onFailure: " + e.getMessage());
                        e.printStackTrace();
                        mPresenter.getVehicleByCity("", latitude, longitude);
                    }
                });
    }

    /**
     * Scales a drawable resource to the 35dp width while keeping its aspect ratio. A 100 by 50
     * source at 70 px width gives 70 by 35.
     */
    public Bitmap getVehicleIcon(int icon) {
        Bitmap image = BitmapFactory.decodeResource(getResources(), icon);
        // Loads the bitmap

        float aspectRatio = image.getWidth() /
                (float) image.getHeight();
        int width = getResources().getDimensionPixelSize(R.dimen.hei_standard_35dp);
        int height = (int) (width / aspectRatio);

        return Bitmap.createScaledBitmap(image, width, height, false);
    }

    /**
     * Subscribes the click and touch streams once the activity exists. throttleFirst passes the
     * first event and drops the rest for 800 ms. A touch stream emits down, move and up events, so
     * without it one tap could open the address screen several times.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The book tap sends both addresses, the vehicle, the fare estimate, the note and the
        // promo to the host, and resets the saved "is_cancel_disable" flag.
        RxView.clicks(book)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(
                        aVoid -> {
                            if (mRideBookListener != null) {
                                FastSave.getInstance().saveBoolean("is_cancel_disable", false);
                            }
                            mRideBookListener.onRideBook(pickUpAddress, dropOffAddress, chosenVehicle, estimateFare,
                                    notes, promo);
                        });

        // Both the pickup field and the search icon open the pickup screen as a first-time choice.
        // Without a known location the no-vehicle dialog is shown instead, and its OK runs
        // clearMap.
        RxView.touches(pickUpText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(motionEvent -> {
                    FastSave.getInstance().saveString("PICKUP_TYPE", "PICKUP");
                    if (myCurrentLocation != null) {
                        startAddressActivityForResult(pickUpAddress, getString(R.string.choose_pick_up),
                                R.drawable.ic_pin_pickup, getString(R.string.set_as_pick_up),
                                myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude(), true, true);
                    } else {
                        showNoVehicleAlertDialog(false);
                    }
                });

        RxView.touches(searchIcon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(motionEvent -> {
                    if (myCurrentLocation != null) {
                        startAddressActivityForResult(pickUpAddress, getString(R.string.choose_pick_up),
                                R.drawable.ic_pin_pickup, getString(R.string.set_as_pick_up),
                                myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude(), true, true);
                    } else {
                        showNoVehicleAlertDialog(false);
                    }
                });
        // Saves the pickup coordinates as strings and sets "PICKUP_TYPE" from whether the pickup
        // is a real address. startAddressActivityForResult then saves the type again by its own
        // test before opening the drop-off screen.
        RxView.touches(dropOffText)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(motionEvent -> {
                    if (pickUpAddress != null) {
                        FastSave.getInstance().saveString("PICKUP_LAT", String.valueOf(pickUpAddress.getLatitude()));
                        FastSave.getInstance().saveString("PICKUP_LNG", String.valueOf(pickUpAddress.getLongitude()));
                        if ((!pickUpAddress.getAddress().equals(""))
                                && (!pickUpAddress.getAddress().equalsIgnoreCase(getString(R.string.pinned_location)))) {
                            FastSave.getInstance().saveString("PICKUP_TYPE", "DROPOFF");
                        } else {
                            FastSave.getInstance().saveString("PICKUP_TYPE", "PICKUP_DROPOFF");
                        }
                        if (myCurrentLocation != null) {
                            startAddressActivityForResult(dropOffAddress == null ? pickUpAddress : dropOffAddress, getString(R.string.choose_drop_off),
                                    R.drawable.ic_pin_dropoff, getString(R.string.set_as_drop_off),
                                    myCurrentLocation.getLatitude(), myCurrentLocation.getLongitude(), true, false);
                        }
                    } else {
                        Toast.makeText(getActivity(),
                                "Please select pickup address first.", Toast.LENGTH_SHORT).show();
                    }
                });

        // Moves at once to the cached location, then reads the last known location again and moves
        // once more if a newer one arrives.
        RxView.clicks(currentLocationIcon)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(objectObservable -> {
                    if (currentLocation != null) {
                        moveCameraToPosition(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 18f, true);
                    }

                    if (locationProvider == null) {
                        locationProvider = new ReactiveLocationProvider(getActivity());
                    }

                    try {
                        locationProvider.getLastKnownLocation()
                                .subscribe(location -> {
                                    if (location != null) {
                                        Log.d(TAG, "current: ");
                                        if (frameLoading != null) {
                                            frameLoading.setVisibility(View.GONE);
                                        }
                                        if (location != null) {
                                            myCurrentLocation = location;
                                            currentLocation = location;

                                            moveCameraToPosition(new LatLng(location.getLatitude(), location.getLongitude()), 18, true);
                                        }
                                    }
                                }, e -> {
                                    // Without a location permission the read fails; the camera stays.
                                    Log.e(TAG, "current: " + e.getMessage());
                                });

                    } catch (OnErrorNotImplementedException e) {
                        Log.e(TAG, "current: "+e.getMessage() );
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Only RESULT_OK results are handled. needChangeMap is cleared before the switch, so it holds
     * for every branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        needChangeMap = false;

        switch (requestCode) {
            case ADDRESS_PICKUP_REQUEST:
                // A first-time pickup only moves the camera and keeps the zoom. onCameraIdle then
                // shows the name and, when the stored type is not the map type, keeps this
                // address. A pickup chosen from the marker redraws the markers and opens the trip
                // panel directly.
                Address resultAddress = data.getParcelableExtra("address.activity.address.name");
                Log.d(TAG, "onActivityResult: address "+resultAddress);
                if (resultAddress != null) {
                    pickUpAddress = resultAddress;
                    pickUpType = data.getStringExtra("address.activity.location.type");
                    boolean firstTimeChooseLocation = data.getBooleanExtra("firsttime.chooselocation", true);

                    LatLng pickUpLocation = new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude());
                    if (firstTimeChooseLocation) {
                        moveCameraKeepZoom(pickUpLocation, true);
                    } else {
                        addIcon(pickUpAddress.getName(), pickUpLocation, true);
                        if (dropOffAddress != null) {
                            LatLng dropOffLocation = new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude());
                            addIcon(dropOffAddress.getName(), dropOffLocation, false);
                        }
                        showBookInfoLayout();
                    }
                    return;
                }
                Toast.makeText(getActivity(), "Please select pickup address.", Toast.LENGTH_SHORT).show();
                return;
            case ADDRESS_DROP_OFF_REQUEST:
                // The drop-off is kept only if the presenter reports the place as served.
                // Otherwise an alert resets the screen through clearMap.
                Address resultDropOffAddress = data.getParcelableExtra("dropoff_address");
                if (resultDropOffAddress != null) {
                    com.google.maps.model.LatLng addressGoogle = new com.google.maps.model.LatLng(resultDropOffAddress.getLatitude(), resultDropOffAddress.getLongitude());
                    GeoApiContext geoApiContext = new GeoApiContext()
                            .setApiKey(SecurePref.getInstance().getString("pref_10", ""));

                    // The geocoding context uses the string stored under "pref_10" as its API key.
                    mPresenter.checkAddressSupportOrNot(geoApiContext, addressGoogle, isOurSupport -> {
                        if (isOurSupport) {
                            dropOffAddress = resultDropOffAddress;
                            if (pickUpAddress != null) {


                                // We have pickup and dropoff -> update icon as two words
                                LatLng pickUpLocation = new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude());
                                // Redraws the pickup marker as well, since its label view is
                                // rebuilt alongside the drop-off.
                                addIcon(pickUpAddress.getName(), pickUpLocation, true);
                            }

                            LatLng dropOffLocation = new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude());
                            addIcon(dropOffAddress.getName(), dropOffLocation, false);
                            showBookInfoLayout();

                        } else {
                            // The refusal may come on the geocoder's thread (a place that geocodes to
                            // nothing), so the alert is built and shown on the UI thread.
                            getActivity().runOnUiThread(() -> new CommonAlertDialog.Builder(getActivity())
                                    .setMessage(getResources().getString(R.string.frag_where_our_service_not_sp_current_city))
                                    .setPositiveBtnText(getString(R.string.dialog_ok_button))
                                    .OnPositiveClicked(() -> {
                                        clearMap();
                                    })
                                    .isCancellable(false)
                                    .build());
                        }
                    });
                } else {
                    Toast.makeText(getActivity(),
                            "Please select drop off address.", Toast.LENGTH_SHORT).show();
                }
                break;

            // The pickup is replaced only when both coordinates are non-zero. The drop-off is
            // replaced even by null, and showBookInfoLayout then does nothing unless both are set.
            case ADDRESS_PICKUP_AND_DROP_OFF:
                Address pickupAddress = data.getParcelableExtra("address.activity.address.name");
                Address dropoffAddress = data.getParcelableExtra("dropoff_address");

                if (pickupAddress != null) {
                    if (pickupAddress.getLatitude() != 0d && pickupAddress.getLongitude() != 0d) {
                        pickUpAddress = pickupAddress;
                        LatLng pickUpLocation = new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude());
                        addIcon(pickUpAddress.getName(), pickUpLocation, true);
                    }
                }
                dropOffAddress = dropoffAddress;
                if (dropOffAddress != null) {
                    LatLng dropOffLocation = new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude());
                    addIcon(dropOffAddress.getName(), dropOffLocation, false);
                }


                showBookInfoLayout();


                break;
        }

    }

    /**
     * Fails at attach time with a clear message if the host activity does not implement
     * OnRideBookListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mRideBookListener = (OnRideBookListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnRideBookListener");
        }
    }

    /**
     * While no trip is selected and the pickup follows the map, the camera target becomes the
     * pickup with the pinned label and is reported to the listener. Otherwise the field shows the
     * pickup name, or the address if the name is empty, and the type goes back to following the
     * map.
     */
    @Override
    public void onCameraIdle() {

        LatLng centerLocation = googleMap.getCameraPosition().target;

        // handle pick up address
        if (!isLocationSelected && pickUpType.equals("address.activity.location.map")) {
            if (pickUpAddress == null) {
                pickUpAddress = new Address();
            }
            pickUpAddress.setLatitude(centerLocation.latitude);
            pickUpAddress.setLongitude(centerLocation.longitude);
            pickUpAddress.setAddress(getString(R.string.pinned_location));
            pickUpAddress.setName(getString(R.string.pinned_location));
            pickUpAddress.setLocation(centerLocation.latitude + "," + centerLocation.longitude);

            if (mRideListener != null) {
                mRideListener.sendPickUpAddress(pickUpAddress);
            }

            pickUpText.setText(getString(R.string.pinned_location));

        } else {
            pickUpType = "address.activity.location.map";
            pickUpText.setText(
                    pickUpAddress.getName().length() > 0
                            ?
                            pickUpAddress.getName()
                            :
                            pickUpAddress.getAddress()
            );
        }
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveCanceled() {
    }

    /**
     * A camera movement by the user cancels the pending pickup lookup; the app's own moves (such as
     * the one to the current location while vehicles load) let it finish. The searching text shows
     * until the camera is idle.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        // The searching text stays until onCameraIdle replaces it.
        pickUpText.setText(getString(R.string.frag_where_searching));
        if (reason == REASON_GESTURE) mPresenter.cancelGetPickUpAddressByGeoLocation();
        showProgressSearchAddress(false);
    }

    /**
     * Creates the API endpoint before newPromoCheck uses it. The location read and the promo check
     * both start before the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAllowCommit = true;
        apiEndpoint = ApiClient.getClient(getContext()).create(ApiEndpoint.class);
        startLocation();
        newPromoCheck();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds views and creates the presenter here, so presenter calls made before onCreateView
        // would find mPresenter null. The icons are tinted grey, and the map frame is registered
        // with the MainActivity host.
        View view = inflater.inflate(R.layout.fragment_ride, container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new RidePresenter(getContext(), this);
        noteDriverIcon.setColorFilter(Color.GRAY);
        promoCodeIcon.setColorFilter(Color.GRAY);
        paymentIcon.setColorFilter(Color.GRAY);

        // add view
        ((MainActivity) getActivity()).addIgnoredView(mapHome);
        return view;
    }

    /**
     * Clears the tabs and stops the presenter before unbinding. After unbind, ButterKnife sets the
     * bound views to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vehicleTab.removeAllTabs();
        mPresenter.stop();
        unbinder.unbind();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached activity is not held.
        mRideBookListener = null;
    }

    /**
     * The back card leaves the trip view and returns to choosing a location.
     */
    @OnClick(com.getride.customer.R.id.backLayout)
    public void onIconBackClick() {
        clearMap();
    }

    /**
     * Pads the map by "marker_size" at the top and by the 180dp dimension at the bottom, so
     * centring and bounds clear the bottom panel. Both markers start at -1,-1 with scaled pin
     * bitmaps.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        this.googleMap = googleMap;
        this.googleMap.setPadding(0, FastSave.getInstance().getInt("marker_size", 40), 0, getResources().getDimensionPixelSize(R.dimen.hei_standard_180dp));
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pin_pickup);
        markerPickUp = this.googleMap.addMarker(createMarkerBitmap(-1f, -1f, icon));

        icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pin_dropoff);
        markerDropOff = this.googleMap.addMarker(createMarkerBitmap(-1f, -1f, icon));
        Log.d(TAG, "onMapReady: time=>> "+System.currentTimeMillis());
        // The posted block runs after onMapReady returns. If a drop-off was set earlier, through
        // setDeliveryInfo, its marker moves there and, when online with a known location, the
        // presenter receives that location.
        new Handler().post(()->{
        if (dropOffAddress != null) {
            markerDropOff.setPosition(new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude()));
            if (AppUtils.getInstance().isOnline(getContext())) {
                if (myCurrentLocation != null) {
                    mPresenter.updateLastLocation(myCurrentLocation);
                } else {
                    Toast.makeText(getActivity(), "Can't get your location.", Toast.LENGTH_SHORT).show();
                }
            } else {
                DialogUtil.alertNetwork(getContext());
            }
        }
        });

        // Runs before the posted block, so it fits whatever positions the markers hold at this
        // moment.
        adjustViewBoundOnMap();
    }

    /**
     * Opens the note dialog seeded with the current note and stores the trimmed result.
     */
    @OnClick(com.getride.customer.R.id.noteDriverLayout)
    public void onNoteDriverClick() {
        NoteDriverDialogFragment dialogFragment = NoteDriverDialogFragment.newInstance(notes);
        dialogFragment.setListener(note -> {
            notes = note.trim();
        });
        dialogFragment.show(getActivity().getSupportFragmentManager(), "NoteDriverDialogFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needs both addresses and a chosen vehicle, whose id is read here; without a vehicle list the
     * tap does nothing. A null result from the dialog removes the promo, and the fare is
     * recomputed either way.
     */
    @OnClick(com.getride.customer.R.id.promoCodeLayout)
    public void onPromoCodeClick() {

        if (pickUpAddress != null && dropOffAddress != null && chosenVehicle != null) {
            PromoDialogFragment dialogFragment = PromoDialogFragment.newInstance(promo, chosenVehicle.getId(),
                    pickUpAddress.getLatitude(), pickUpAddress.getLongitude(), dropOffAddress.getLatitude(), dropOffAddress.getLongitude());
            dialogFragment.setListener((promoText, code) -> {
                if (promoText == null) {
                    promo = null;
                    promoCode = null;
                } else {
                    promo = promoText.trim();
                    promoCode = code;
                }
                calculatePromoCode(promoCode);
            });

            // Shows the dialog only while attached, since it needs the activity's fragment
            // manager.
            if (isAdded())
                dialogFragment.show(getActivity().getSupportFragmentManager(), "PromoDialogFragment");
        } else {
            Toast.makeText(getActivity(),
                    "Cannot get promo code right now.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume so it is already true during the rest of resume.
        mAllowCommit = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mAllowCommit = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Selecting the tab fires onTabSelected, which redraws the map for that vehicle. An
     * out-of-range position gives no tab, and nothing happens.
     */
    public void onVehicleChange(int position) {
        if (vehicleTab != null && vehicleTab.getTabAt(position) != null) {
            vehicleTab.getTabAt(position).select();
        }
    }

    /**
     * Rebuilds both addresses from the delivery, which always leaves them non-null, so the check
     * passes only once a vehicle has been chosen. It then opens the trip panel, fills the fields
     * and fits the camera.
     */
    public void setDeliveryInfo(Delivery delivery) {
        convertUnitAddress(delivery);
        if (pickUpAddress == null || dropOffAddress == null || chosenVehicle == null) {
            return;
        }

        showBookInfoLayout();
        showInfo(pickUpAddress, dropOffAddress);
        adjustViewBoundOnMap();
    }

    @Override
    public void setDurationAndDistance(ItemValue duration, ItemValue distance) {
        distanceValue = distance;
        durationValue = duration;
    }

    /**
     * Hidden frames suppress the alerts in showAlert and the dialog helpers.
     */
    public void setFrameVisible(boolean isVisible) {
        isFrameVisible = isVisible;
    }

    public void setRideListener(RideFragmentListener listener) {
        mRideListener = listener;
    }

    @Override
    public void showAlert(String title, String msg, String btnPositive, DialogInterface.OnClickListener positiveOnClick) {
        if (!isFrameVisible) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnPositive, positiveOnClick)
                .create()
                .show();
    }

    @Override
    public void showBookInfoError() {
    }

    /**
     * Hands the invalid token to AppUtils and closes the host activity.
     */
    @Override
    public void showBookInfoInvalidToken() {
        AppUtils.getInstance().invalidToken(getContext());
        getActivity().finish();
    }

    /**
     * Needs both addresses. It locks the pickup, disables booking until a fare arrives, switches
     * to the trip panel and fits the camera. Online, it asks for directions and starts the
     * asynchronous city lookup. The city read right after is the one stored by an earlier lookup.
     * Offline, it shows the network alert.
     */
    @Override
    public void showBookInfoLayout() {
        if (dropOffAddress != null && pickUpAddress != null) {

            isLocationSelected = true;
            enableBookDelivery(false);
            bookInfoLayout.setVisibility(View.VISIBLE);
            book.setVisibility(View.VISIBLE);
            chooseLocationLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            pinIcon.setVisibility(View.GONE);
            currentLocationIcon.setVisibility(View.GONE);

            adjustViewBoundOnMap();
            if (AppUtils.getInstance().isOnline(getContext())) {
                mPresenter.getDirectionsInfoFromGoogleMap(pickUpAddress, dropOffAddress, chosenVehicle, promo);
                getCurrentCity(pickUpAddress.getLatitude(), pickUpAddress.getLongitude());
                if (mRideListener != null && Common.CURRENT_CITY != null) {
                    Log.d(TAG, "showBookInfoLayout: ");
                    if (!isRental) {
                        Log.d(TAG, "showBookInfoLayout: not is_Rental");
                        mRideListener.onRentalShow(null, Common.CURRENT_CITY);
                    } else {
                        Log.d(TAG, "showBookInfoLayout: isRental");
                        mRideListener.onRentalShow(vehicleList, Common.CURRENT_CITY);
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Can't get your current city.", Toast.LENGTH_SHORT).show();
                }
            } else {
                DialogUtil.alertNetwork(getContext());
            }
            vehicleTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the estimate for booking and promo maths. A promo fare other than null, "0" or "" is
     * the discount, so a fare of 20000 with a promo fare of 3000 shows 17000 beside a struck-out
     * 20000, and results below zero show 0. Otherwise the promo label resets and the plain fare is
     * shown.
     */
    @Override
    public void showBookInfoSuccess(EstimateFareResponse estimateFare) {
        this.estimateFare = estimateFare;

        double fare = Double.parseDouble(estimateFare.getFare().getValue());

        // calculate money to promotion
        if (estimateFare.getPromoFare() != null
                && estimateFare.getPromoFare().getValue() != null
                && (!estimateFare.getPromoFare().getValue().equals("0"))
                && (!estimateFare.getPromoFare().getValue().equals(""))
        ) {
            Double realMoney = Double.parseDouble(estimateFare.getFare().getValue());
            String realMoneyText = String.valueOf(Math.round(realMoney<0?0:realMoney));


            moneyBeforePromoCodeText.setVisibility(View.VISIBLE);
            moneyBeforePromoCodeText.setPaintFlags(moneyBeforePromoCodeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            moneyBeforePromoCodeText.setText(realMoneyText);

            Double fareNum = Double.parseDouble(estimateFare.getPromoFare().getValue());
             fareNum = realMoney - fareNum;
            String promoMoney = String.valueOf(Math.round(fareNum<0?0:fareNum));


            moneyText.setText(promoMoney);
            promoCodeText.setText(promoCode.getPromoCode());
            return;
        } else {
            promoCodeText.setText(getString(R.string.promo_code));
        }

        // calculate fare with no promotion
        moneyBeforePromoCodeText.setVisibility(View.GONE);
        // Negative fares display as 0 before rounding.
        fare = fare < 0 ? 0 : fare;
        String fareText = String.valueOf(Math.round(fare));
        moneyText.setText(fareText);
    }

    /**
     * Takes the address as the pickup and posts the camera move to the UI thread, keeping the
     * zoom.
     */
    @Override
    public void showCurrentLocation(Address address) {
        pickUpAddress = address;
        getActivity().runOnUiThread(() -> moveCameraKeepZoom(new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude()), true));
    }

    /**
     * Drops the rejected promo so later fares and bookings go without it.
     */
    @Override
    public void showErrorPromoCode() {
        promoCode = null;
        promo = null;
        promoCodeText.setText(getString(R.string.promo_code));
    }

    /**
     * Decodes the encoded polyline into points, replaces any earlier route, and draws it in the
     * primary colour. Decode or drawing errors are logged. decodedPath is reset first, so it never
     * keeps points from an older route.
     */
    @Override
    public void showMapRouting(@NotNull String encodedPath) {
        decodedPath = new ArrayList<>();
        try {
            decodedPath = PolyUtil.decode(encodedPath);
            if (polyline != null) {
                polyline.remove();
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color(getResources().getColor(R.color.colorPrimary));
            polylineOptions.addAll(decodedPath);
            polyline = googleMap.addPolyline(polylineOptions);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the loading overlay once a pickup address result arrives.
     */
    @Override
    public void showPickUpAddress(AddressResponse pickUpAddress) {
        if (frameLoading != null) {
            frameLoading.setVisibility(View.GONE);
        }

    }

    @Override
    public void showProgressSearchAddress(boolean isShow) {

    }

    /**
     * Adds a default marker for each driver, then loads the vehicle map icon with Glide and swaps
     * it in, scaled to "marker_size". These markers are not kept in a field. They disappear only
     * when onTabSelected clears the map, and the marker click listener ignores them.
     */
    @Override
    public void showRealDriverNearBy(ArrayList<DriverLocationResponse> driverList, Vehicle vehicle) {
        for (DriverLocationResponse d : driverList) {
            LatLng latLng = new LatLng(d.getLatitude(), d.getLongitude());
            Marker driverMarker = googleMap.addMarker(new MarkerOptions().position(latLng));

            Log.d(TAG, "showRealDriverNearBy: " + d.getVehicle().getVehicleMapIcon());
            try {
                SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Log.d(TAG, "Bitmap is null: " + (resource == null));
                        if (resource != null) {
                            if (driverMarker != null) {
                                try {
                                    driverMarker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(resource, FastSave.getInstance().getInt("marker_size", 40), FastSave.getInstance().getInt("marker_size", 40), false)));
                                } catch (java.lang.Exception error) {
                                    Log.e(TAG, "showRealDriverNearBy: error==>> " + error.getMessage());
                                    error.printStackTrace();
                                }
                            }
                        }
                    }
                };

                if (getContext() != null && d.getVehicle().getVehicleMapIcon() != null) Glide.with(getContext()).asBitmap().load(d.getVehicle().getVehicleMapIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(simpleTarget);
            } catch (IllegalArgumentException illegalArgumentException) {
                Log.e(TAG, "showRealDriverNearBy: error==>> " + illegalArgumentException.getMessage());
                illegalArgumentException.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the vehicle tabs from a non-empty list. It picks the vehicle named Tuk Tuk if
     * present, the last such match, else the first, and loads nearby drivers for it. It sets each
     * tab icon through Picasso, reports rental vehicles to the listener and refreshes directions
     * when the trip data is complete. A null or empty list shows the no-vehicle dialog.
     */
    @Override
    public void showVehicleList(ArrayList<Vehicle> vehicles) {
        if (vehicles != null && vehicles.size() > 0) {
            vehicleList = vehicles;
            chosenVehicleLayout.setVisibility(View.VISIBLE);
            chosenVehicle = vehicles.get(0);
            // The listener of an earlier list is dropped, so a tap runs one listener.
            vehicleTab.clearOnTabSelectedListeners();
            vehicleTab.removeAllTabs();
            int indexChosenVehicle = 0;
            for (int i = 0; i < vehicles.size(); i++) {
                // Matching ignores case, and each match overwrites the earlier one.
                if (vehicles.get(i).getName().equalsIgnoreCase("Tuk Tuk")) {
                    chosenVehicle = vehicles.get(i);
                    indexChosenVehicle = i;
                }
            }

            if (googleMap != null && chosenVehicle != null && pickUpAddress != null) {
                mPresenter.getRealDriverNearBy(pickUpAddress.getLatitude(), pickUpAddress.getLongitude(), chosenVehicle);
            }

            boolean isRentalFlag = false;
            // Add vehicle to tab
            for (int i = 0; i < vehicles.size(); i++) {
                TabLayout.Tab tabItem = vehicleTab.newTab();
                final int tabPosition = i;
                final int finalIndexChosenVehicle = indexChosenVehicle;
                // isRentalFlag becomes true if any vehicle is a rental. isRental ends up
                // reflecting only the last vehicle in the list.
                if (vehicles.get(i).isRental()) {
                    isRentalFlag = true;

                    isRental = true;
                } else {
                    isRental = false;
                }
                // Tints the loaded icon by whether its tab is the initially chosen one, and only
                // while the fragment is attached.
                Target target = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (RideFragment.this.isAdded()) {
                            tabItem.setIcon(new BitmapDrawable(RideFragment.this.getResources(), bitmap));
                            if (tabItem.getIcon() != null) {
                                if (tabPosition == finalIndexChosenVehicle) {
                                    tabItem.getIcon().setColorFilter(tabColorSelected, PorterDuff.Mode.SRC_IN);
                                } else {
                                    tabItem.getIcon().setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN);
                                }
                            }
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }
                };

                Log.d(TAG, "showVehicleList: iocn" + vehicles.get(i).getVehicleIcon());
                if ((!vehicles.get(i).getVehicleIcon().contains("http")) && (!vehicles.get(i).getVehicleIcon().contains("https"))) {
                    // An icon value without "http" is a relative path and gets the string stored
                    // under "pref_5" prepended.
                    Picasso.get()
                            .load(SecurePref.getInstance().getString("pref_5", "") + vehicles.get(i).getVehicleIcon())
                            .into(target);
                } else {
                    Picasso.get()
                            .load(vehicles.get(i).getVehicleIcon())
                            .into(target);
                }
                // Picasso keeps only a weak reference to a Target, so storing it as the tab tag
                // keeps it alive until the bitmap arrives.
                tabItem.setTag(target);

                vehicleTab.addTab(tabItem);
            }
            // Shows the initial tab. The listeners were cleared at the start and the new one is
            // added below, so this selection runs no listener.
            AppUtils.getInstance().applyForAll(vehicleTab);
            vehicleTab.getTabAt(indexChosenVehicle).select();
            // check if get current city then show rental icon
            if (mRideListener != null && Common.CURRENT_CITY != null) {
                // The list is sent only if at least one vehicle is a rental, otherwise null.
                mRideListener.onRentalShow(isRentalFlag == false ? null : vehicles, Common.CURRENT_CITY);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Can't get your current city.", Toast.LENGTH_SHORT).show();
            }

            if (durationValue != null && distanceValue != null && pickUpAddress != null && dropOffAddress != null && chosenVehicle != null) {
                mPresenter.getDirectionsInfoFromGoogleMap(pickUpAddress, dropOffAddress, chosenVehicle, promo);
            }

            // Added last so only user taps and onVehicleChange reach it. Each selection rebuilds
            // the map for the new vehicle.
            vehicleTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() <= vehicleList.size()) {
                        chosenVehicle = vehicleList.get(tab.getPosition());
                    } else {
                        chosenVehicle = vehicleList.get(0);
                    }
                    Log.d(TAG, "onTabSelected: => " + chosenVehicle.getName());

                    // Tells the listener the new tab position before the map is rebuilt.
                    if (mRideListener != null) {
                        mRideListener.onRideVehicleSelectionChange(tab.getPosition());
                    }

                    try {
                        // Removes every marker, the route and the driver markers, which is why
                        // both markers and the route are recreated below.
                        googleMap.clear();
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "onTabSelected: error>>"+e.getMessage() );
                        e.printStackTrace();
                    }

                    try {
                        if (dropOffAddress != null && pickUpAddress != null) {
                            // Markers are created with plain resource pins, and addIcon then
                            // replaces each with its labelled bitmap. Without both addresses they
                            // are parked at -1,-1.
                            markerDropOff = googleMap.addMarker(createMarkerOptions(dropOffAddress.getLatitude(), dropOffAddress.getLongitude(), R.drawable.ic_pin_dropoff));
                            addIcon(dropOffAddress.getName(),
                                    new LatLng(dropOffAddress.getLatitude(), dropOffAddress.getLongitude()),
                                    false);
                            markerPickUp = googleMap.addMarker(createMarkerOptions(pickUpAddress.getLatitude(), pickUpAddress.getLongitude(), R.drawable.ic_pin_pickup));
                            addIcon(pickUpAddress.getName(),
                                    new LatLng(pickUpAddress.getLatitude(), pickUpAddress.getLongitude()),
                                    true);
                        } else {
                            markerDropOff = googleMap.addMarker(createMarkerOptions(-1f, -1f, R.drawable.ic_pin_dropoff));
                            markerPickUp = googleMap.addMarker(createMarkerOptions(-1f, -1f, R.drawable.ic_pin_pickup));
                        }
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "onTabSelected: error ==> " + e.getMessage());
                        e.printStackTrace();
                    }

                    // Driver markers are reloaded for the new vehicle, since the clear removed the
                    // old ones.
                    if (pickUpAddress != null) {
                        mPresenter.getRealDriverNearBy(pickUpAddress.getLatitude(), pickUpAddress.getLongitude(), chosenVehicle);
                    }

                    if (tab.getIcon() != null) {
                        // mutate() gives this tab its own drawable state, so the tint does not
                        // spread to other users of the same drawable.
                        tab.getIcon().mutate().setColorFilter(tabColorSelected, PorterDuff.Mode.SRC_IN);
                    }

                    // A non-empty promo is checked again for the new vehicle, since its validity
                    // can depend on the vehicle.
                    if (promo != null && !promo.equals("") && pickUpAddress != null && dropOffAddress != null) {
                        mPresenter.checkPromoCode(CustomerApplication.getInstance().getAccessToken(),
                                promo, chosenVehicle, pickUpAddress, dropOffAddress);
                    }

                    // Redraws the cached route and asks for a fare for the new vehicle, which
                    // needs both addresses and a decoded route.
                    if (pickUpAddress != null && dropOffAddress != null && googleMap != null && decodedPath != null) {

                        if (getActivity() != null && getActivity().getResources() != null) {
                            getActivity().getResources().finishPreloading();
                        }

                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.color(getResources().getColor(R.color.colorPrimary));
                        polylineOptions.addAll(decodedPath);
                        polyline = googleMap.addPolyline(polylineOptions);

                        mPresenter.calculateFareEstimation(pickUpAddress, dropOffAddress, durationValue, distanceValue, chosenVehicle, promo);
                    }
                }

                // Restores the unselected tint on the tab losing selection, on its own mutated
                // drawable.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getIcon() != null) {
                        tab.getIcon().mutate().setColorFilter(tabColorUnselected, PorterDuff.Mode.SRC_IN);
                    }
                }
            });
        } else {
            showNoVehicleAlertDialog(true);
        }

    }

    /**
     * Hides the loading overlay and the vehicle card, then shows an alert whose OK resets the
     * screen through clearMap.
     */
    @Override
    public void showVehicleListError() {
        if (frameLoading != null) {
            frameLoading.setVisibility(View.GONE);
        }
        if (chooseLocationLayout != null) {
            chosenVehicleLayout.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            showAlert(getString(R.string.app_name),
                    getString(R.string.cannot_fetch_vehicles),
                    getString(R.string.dialog_ok_button), (dialog, which) -> {
                        clearMap();
                    });
        }
    }

    /**
     * Optional listener set through setRideListener. Every call is null-checked. It receives the
     * rental vehicles with the city, tab changes and each pinned pickup.
     */
    public interface RideFragmentListener {
        void onRentalShow(ArrayList<Vehicle> vehicles, String currentCity);

        void onRideVehicleSelectionChange(int position);

        void sendPickUpAddress(Address pickUpAddress);
    }

    /**
     * Implemented by the host activity, as onAttach enforces. It receives the final booking data
     * from the book button.
     */
    public interface OnRideBookListener {
        void onRideBook(Address pickUpAddress, Address dropOffAddress, Vehicle vehicle, EstimateFareResponse estimateFare, String note, String promo);
    }
}
