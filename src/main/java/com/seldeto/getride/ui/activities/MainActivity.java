/*
 * Runs the customer's main screen: a sliding side menu over three stacked frames (pick-up, main
 * and sub), of which setupFrame keeps exactly one visible. Booking callbacks from hosted fragments
 * post a new delivery, keep the result in lastDelivery and bookingStep, and show the driver search
 * screen. getLastDelivery re-reads the server's latest delivery when connectivity returns, a
 * driver is found, the screen is reopened from the lock screen or the first menu item is tapped;
 * navigateToScreen then maps its status to a fragment or another activity. onCreate decrypts the
 * stored access token, registers receivers and binds the driver location service, whose Messenger
 * onResume uses to subscribe to a topic built from that token; onDestroy releases them. A remote
 * config listener lives from onResume to onPause to prompt for app updates, and popup
 * notifications are capped per day through Realm records.
 */
package com.seldeto.getride.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.crashlytics.android.Crashlytics;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.seldeto.getride.BuildConfig;
import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.Common;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.dialog.DialogUtil;
import com.seldeto.getride.dialog.NotificationsDialogFragment;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import com.seldeto.getride.fcm.NotificationUtils;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.models.BaseListResponse;
import com.seldeto.getride.models.Delivery;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.models.Driver;
import com.seldeto.getride.models.EstimareFareResponse.EstimateFareResponse;
import com.seldeto.getride.models.Notification;
import com.seldeto.getride.models.PopupNotification;
import com.seldeto.getride.models.RentalPackage;
import com.seldeto.getride.models.ShowPopupNotiResponse;
import com.seldeto.getride.models.SlidingMenuItem;
import com.seldeto.getride.models.Vehicle;
import com.seldeto.getride.mqtt.DriverLocationService;
import com.seldeto.getride.mqtt.PushReceiver;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;
import com.seldeto.getride.ui.fragments.about.FragmentAbout;
import com.seldeto.getride.ui.fragments.driver.BlockDriverFragment;
import com.seldeto.getride.ui.fragments.driver.FoundDriverFragment;
import com.seldeto.getride.ui.fragments.driver.SearchDriverFragment;
import com.seldeto.getride.ui.fragments.driver.WaitingDriverFragment;
import com.seldeto.getride.ui.fragments.favorite.FavoriteFragment;
import com.seldeto.getride.ui.fragments.history.HistoryFragment;
import com.seldeto.getride.ui.fragments.notification.NotificationFragment;
import com.seldeto.getride.ui.fragments.order.TrackingOrderActivity;
import com.seldeto.getride.ui.fragments.profile.UserProfileFragment;
import com.seldeto.getride.ui.fragments.support.FragmentSupport;
import com.seldeto.getride.ui.fragments.whereyougo.WhereYouGoFragment;
import com.seldeto.getride.ui.fragments.whereyougo.rental.RentalFragment;
import com.seldeto.getride.ui.fragments.whereyougo.ride.RideFragment;
import com.seldeto.getride.ui.views.menu.ResideMenu;
import com.seldeto.getride.ui.views.menu.ResideMenuItem;
import com.seldeto.getride.utilities.AppPermission;
import com.seldeto.getride.utilities.AppUtils;
import com.seldeto.getride.utilities.CalendarUtils;
import com.seldeto.getride.utilities.CommonAlertDialog;
import com.seldeto.getride.utilities.FastSave;
import com.valderen.rxlocationsettings.RxLocationSettings;
import com.telnetro.prefsecure.SecurePref;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each implemented listener interface lets a hosted fragment hand a booking, history, favourite or
 * driver event back to this activity, which then swaps frames and fragments.
 */
public class MainActivity extends BaseActivity implements RideFragment.OnRideBookListener, FavoriteFragment.FavoriteListener,
        HistoryFragment.FragmentHistoryListener, SearchDriverFragment.SearchDriverFragmentListener,
        FoundDriverFragment.FoundDriverFragmentListener,
        BlockDriverFragment.BlockDriverFragmentListener ,
        RentalFragment.OnRentalBookListener,
        WaitingDriverFragment.WaitingDriverListener,
        View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Keys understood by setupFrame; passing any other string leaves all three frames as they
     * were.
     */
    private static final String MAIN_FRAME_KEY = "main_frame";
    private static final String SUB_FRAME_KEY = "sub_frame";
    private static final String PICK_UP_FRAME_KEY = "pick_up_frame";


    /**
     * Support fragment manager taken in onCreate; replaceFragment uses it for all three frames.
     */
    private FragmentManager fragmentManager;
    /**
     * Built in setupMenu during onCreate; dispatchTouchEvent hands every touch to it, and the
     * menu-selection helpers all go through it.
     */
    private ResideMenu resideMenu;
    /**
     * Filled by createMenuItem; each item's id becomes the view tag that onClick parses back into
     * a menu index.
     */
    private List<SlidingMenuItem> menuItemList;
    private ApiEndpoint apiEndpoint;


    /**
     * Static, so it is shared by every instance of this activity; onCreate sets it from the
     * is_reopen extra, and while true checkConfig skips the optional update dialog, though a
     * forced update still shows.
     */
    public static boolean relaunch;
    /**
     * The booking inputs kept by onRideBook and onRentalBook; createNewRentalDelivery reads
     * pickUpAddress and vehicle from these fields rather than from arguments.
     */
    private Address pickUpAddress;
    private Address dropOffAddress;
    private EstimateFareResponse estimateFare;
    private Vehicle vehicle;
    /**
     * Latest known delivery, filled from a 201 create response or a 200 from getLastDelivery and
     * set to null when a create call fails; every driver and tracking screen is built from it.
     */
    public DeliveryResponse lastDelivery;
    /**
     * Popup dialog built by showWebView; onDestroy dismisses it if it is still showing while the
     * activity is not finishing.
     */
    private Dialog webViewDialog;

    /**
     * ButterKnife fills these three frames in onCreate, so they are null until ButterKnife.bind
     * has run after setContentView.
     */
    @BindView(R.id.main_frame)
    FrameLayout mainFrame;

    @BindView(R.id.sub_frame)
    FrameLayout subFrame;

    @BindView(R.id.pickup_frame)
    FrameLayout pickUpFrame;

    /**
     * Shown by onRideBook and onRentalBook before posting; closed after any HTTP response or
     * failure of the create calls, and by onAcceptDriverReceiver.
     */
    private LoadingDialog pLoading;
    /**
     * Last version_code read from the remote config; checkConfig compares it with
     * BuildConfig.VERSION_CODE.
     */
    private long versionCode = 0;
    /**
     * Registered in onCreate for the common broadcast action and screen-on, unregistered in
     * onDestroy.
     */
    private PushReceiver mPushReceiver;
    /**
     * Turned true by the lost-location listener registered in onCreate; this class never sets it
     * back to false.
     */
    private boolean isDetectLocationLost = false;
    /**
     * Receives the local "no.courier.mqtt" broadcast from onCreate until onDestroy.
     */
    private NoCourierReceiver noCourierReceiver;

    /**
     * -1 means no active booking. 0 means searching for a driver, 1 means d3/d4/d14, and 2 means
     * tracking (d7).
     */
    private int bookingStep = -1;
    /**
     * Menu index (0 to 6) of the page currently shown; onClick ignores a tap on the item whose
     * index already equals it.
     */
    private int mCurrentFragmentIndex = 0;
    /**
     * Window in milliseconds for the second back press: a first press at 0 ms and a second at 1
     * 500 ms exits, while a second press at 2 500 ms only shows the toast again.
     */
    private static final int TIME_EXIT = 2_000;
    private boolean doubleBackPressed = false;

    /**
     * One instance made in onCreate and placed in the pick-up frame; the back-to-booking callback
     * puts the same instance back, and navigateToScreen hides its frame only while it is added.
     */
    private WhereYouGoFragment whereYouGoFragment;

    /**
     * Given as replyTo on every message sent to the location service, so the service's replies
     * arrive in ServiceHandler on the main thread.
     */
    private final Messenger serviceHandler = new Messenger(new ServiceHandler());
    /**
     * Set when the user dismisses the optional update dialog, so later config changes during this
     * activity's life do not offer it again.
     */
    private boolean isCancelUpdate = false;
    /**
     * Volatile because it is written in onDestroy and read from server callbacks that may arrive
     * afterwards.
     */
    private volatile boolean isOnDestroyCalled = false;
    private Disposable networkDisposable;
    private ValueEventListener configListener;
    /**
     * Mirrors the views handed to resideMenu's ignore list so both can be cleared together by
     * clearIgnoredView.
     */
    private List<View> ignoredViewList = new ArrayList<>();


    /**
     * Order matters here: the token must be restored before any API call, ButterKnife.bind must
     * precede anything touching the frames, and setupMenu must precede pickingStatus, which
     * selects a menu item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the rest of setup so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        // Save the size of marker icon
        FastSave.getInstance().saveInt("marker_size", (int) getResources().getDimension(R.dimen.hei_standard_40dp));
        // The stored access token is a Base64 string of AES-256 JNCryptor ciphertext, decrypted
        // with the password held in WelcomeActivity.decryptKey.
        String encrypted = SecurePref.getInstance().getString("pref_7", "");
        JNCryptor cryptor = new AES256JNCryptor();
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is handled by
            // the third catch below.
            byte[] encryptedmessage = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
            // With a null or empty key nothing is decrypted, and the access token keeps whatever
            // value CustomerApplication already holds.
            if (WelcomeActivity.decryptKey != null && !WelcomeActivity.decryptKey.equals("")) {
                // JNCryptor throws CryptorException for data it cannot decrypt with this password,
                // including a wrong password.
                byte[] decryptedData = cryptor.decryptData(encryptedmessage, WelcomeActivity.decryptKey.toCharArray());
                String originalmessage = new String(decryptedData, "UTF-8");
                // The plaintext becomes the token sent with every API call made in this class.
                CustomerApplication.getInstance().setAccessToken(originalmessage);
            }

        } catch (CryptorException ce) {
            // Each decrypt failure opens PreLoginActivity and calls finish; finish does not return
            // from onCreate, so the setup below still runs for this instance.
            ce.printStackTrace();
            Intent intent = new Intent(this, PreLoginActivity.class);
            startActivity(intent);
            finish();

        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
            Intent intent = new Intent(this, PreLoginActivity.class);
            startActivity(intent);
            finish();

        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
            Intent intent = new Intent(this, PreLoginActivity.class);
            startActivity(intent);
            finish();
        }



        // Handle an admin push notification passed in the intent
        Intent intent = getIntent();
        // Extras of the launching intent: an admin push carries type, title and content, and the
        // is_reopen flag comes from the back-to-booking restart.
        if (intent != null && intent.getExtras() != null){
            Bundle extras = intent.getExtras();
            if (extras.getString("type") != null){
                // Only type "admin_push" builds a Notification and shows it in a dialog whose
                // listener opens the notification list page.
                if ("admin_push".equals(extras.getString("type"))){
                    Notification notification = new Notification();
                    notification.setSubject(extras.getString("title"));
                    notification.setContent(extras.getString("content"));
                    showDialogNotifications(notification);
                }
            }
            // A missing is_reopen extra reads as false; without extras the static flag keeps its
            // previous value.
            relaunch = extras.getBoolean("is_reopen");
        }


        ButterKnife.bind(this);

        // The endpoint must exist before getNotification, getLastDelivery or the popup requests
        // run.
        apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint.class);
        pLoading = new LoadingDialog(this);
        pLoading.setLoadingText("Please wait...");

        fragmentManager = getSupportFragmentManager();

        //Request Permissions
        AppPermission.getInstance().requestAllPermissions(this);


        // The unread count arrives asynchronously, so the menu built next shows the previously
        // stored count; onResume and openSlidingMenu refresh the badge later.
        getNotification();

        setupMenu();

        // The dialog is built before forceOpenLocation, whose denied branch shows it through
        // ensureLocationSettings.
        initLocationAlertDialog();

        // Listen for lost location
        PushReceiver.setLostLocationListener(() -> {
            // Runs when PushReceiver reports a lost location; it only records the event.
            isDetectLocationLost = true;
            Log.d(TAG, "onLostLocation: ");
        });
        // Check if GPS is enable or not

        if (!AppUtils.getInstance().isLocationEnabled(this)) {
            Log.d(TAG, "onCreate: not enable location");
            // Asks the system for high-accuracy location settings only when location is currently
            // off.
            forceOpenLocation();
        }

        // No booking is active yet, so the where-you-go form fills the pick-up frame and
        // pickingStatus makes that frame the visible one with menu item 0 selected.
        whereYouGoFragment = new WhereYouGoFragment();
        replaceFragment(R.id.pickup_frame, whereYouGoFragment, true);
        bookingStep = -1;
        pickingStatus();

        noCourierReceiver = new NoCourierReceiver();

        // The push receiver hears both the app's broadcast action and screen-on events.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Common.BROADCAST_ACTION_STRING);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mPushReceiver = new PushReceiver(this);
        registerReceiver(mPushReceiver, intentFilter);
        // The service is started before being bound so it keeps running after onDestroy unbinds;
        // on newer Android versions startService throws IllegalStateException when the app is not
        // in the foreground, which is logged here.
        try {
            startService(new Intent(this, DriverLocationService.class));
            bindService(new Intent(this, DriverLocationService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (IllegalStateException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());

            e.printStackTrace();
        }
        // Local broadcasts: a missing courier shows the main frame, and a found driver makes
        // foundDriverReceiver re-read the delivery.
        LocalBroadcastManager.getInstance(this).registerReceiver(noCourierReceiver, new IntentFilter("no.courier.mqtt"));
        LocalBroadcastManager.getInstance(this).registerReceiver(foundDriverReceiver, new IntentFilter(DriverLocationService.FOUND_DRIVER_INTENT_FILTER));

        // Clear shown notifications
        NotificationUtils.clearNotifications(getApplicationContext());

        // The connectivity stream emits the current state on subscribe and then each change;
        // events while the app is in the background are skipped, a connection dismisses the
        // network alert and re-reads the last delivery, and a disconnect shows the alert unless
        // one is showing.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    if (NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                        return;
                    }
                    if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                        if (DialogUtil.isShowing(this)) {
                            DialogUtil.dismissDialog(this);
                        }
                        getLastDelivery();
                    } else {
                        if (!DialogUtil.isShowing(this)) {
                            DialogUtil.alertNetwork(this);
                        }
                    }
                });

        // Open popup notification by default
        if (!FastSave.getInstance().isKeyExists("POPUP_SHOULD_OPEN")) {
            // The popup flag defaults to true the first time the key is missing, so the first
            // launch fetches popups.
            FastSave.getInstance().saveBoolean("POPUP_SHOULD_OPEN", true);
        }

        // Get latest popup notification info when it should open
        if (FastSave.getInstance().getBoolean("POPUP_SHOULD_OPEN", true)) {
            // Popups are fetched once and the flag turned off; only the double-back exit in
            // onBackPressed turns it on again for the next onCreate.
            Log.d(TAG, "onCreate: getpopupnoti");
            getPopupNotification();
            FastSave.getInstance().saveBoolean("POPUP_SHOULD_OPEN", false);
        }


        //Back to MainActivity
        OrderStatusActivity.setGoBackBookClick(() -> {
            // Called by OrderStatusActivity to return to booking: when is_driver_pickup is set the
            // flag is cleared first and MainActivity restarts with is_reopen true and CLEAR_TOP,
            // otherwise the where-you-go form is shown again in the pick-up frame.
            Log.d(TAG, "onCreate: setGoBackBookClick");
            Log.d(TAG, "onCreate:  is_driver_pickup " + FastSave.getInstance().getBoolean("is_driver_pickup", false));
            if (FastSave.getInstance().getBoolean("is_driver_pickup", false)) {
                FastSave.getInstance().saveBoolean("is_driver_pickup", false);
                Intent backIntent = new Intent(MainActivity.this, MainActivity.class);
                backIntent.putExtra("is_reopen", true);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
                finish();
            } else {
                replaceFragment(R.id.pickup_frame, whereYouGoFragment, true);
                mainFrame.setVisibility(View.GONE);
                pickUpFrame.setVisibility(View.VISIBLE);
            }


        });

        if(intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.getBoolean("lock_screen")) {
                // Opened from the lock screen: the latest delivery is read at once so the screen
                // reflects the booking's current status.
                Log.d(TAG, "onCreate: onlockOn");
                getLastDelivery();
            }
        }
    }

    /**
     * Views added here are excluded from the menu's swipe handling; the list mirrors them so
     * clearIgnoredView can empty both.
     */
    public void addIgnoredView(View view) {
        resideMenu.addIgnoredView(view);
        ignoredViewList.add(view);
    }

    public void clearIgnoredView() {
        resideMenu.clearIgnoredViewList();
        ignoredViewList.clear();
    }

    /**
     * Every touch on the window is handed to resideMenu, and its result becomes this activity's
     * result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * Lets server callbacks skip UI work such as the arrival vibration after onDestroy.
     */
    public boolean isOnDestroyCalled() {
        return isOnDestroyCalled;
    }

    /**
     * Handles replies from the location service; message kinds 0, 1 and 2 are accepted and
     * ignored, and any other kind goes to the default Handler. The suppressed lint warning
     * concerns this inner class holding a reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    private class ServiceHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

    }
    /**
     * On connection the binder is wrapped in a Messenger and kept in service, then a kind-0
     * message registers this class and the broadcast action string with the service so it knows
     * where to deliver pushes.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            // The only place service is assigned; it stays null until the bind completes, which is
            // why onResume delays its subscribe message.
            service = new Messenger(boundService);

            Bundle bundle = new Bundle();
            bundle.putSerializable("classname", MainActivity.class);
            bundle.putCharSequence("intentname", Common.BROADCAST_ACTION_STRING);

            // Send Pending receive msg with Broadcast's Intent
            Message msg = Message.obtain(null, 0);
            msg.setData(bundle);
            msg.replyTo = serviceHandler;
            try {
                service.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        // A disconnect leaves service holding the old Messenger; a later send on it fails with
        // RemoteException, which the callers catch.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    // Messenger for sending messages to the MQTT service
    private Messenger service;


    /**
     * Builds the menu items, attaches the menu to this activity with its scale and colours, tags
     * each item with its id for onClick, and selects item 0.
     */
    private void setupMenu() {
        createMenuItem();

        resideMenu = new ResideMenu(this);
        resideMenu.setFitsSystemWindows(true);
        resideMenu.setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary));
        resideMenu.setBackground(R.drawable.bg_primary_gray);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.55f);
        resideMenu.setSwipeDirectionDisable(1);

        for (SlidingMenuItem item : menuItemList) {
            // Only the notification item carries an unread count, so it alone uses the constructor
            // that shows a badge.
            if (item.unread != null) {
                ResideMenuItem resideMenuItem = new ResideMenuItem(this, item.icon, item.title, item.unread);
                resideMenuItem.setTag(item.id);
                resideMenuItem.setOnClickListener(this);
                resideMenu.addMenuItem(resideMenuItem, ResideMenu.DIRECTION_LEFT);
            } else {
                ResideMenuItem resideMenuItem = new ResideMenuItem(this, item.icon, item.title);
                resideMenuItem.setTag(item.id);
                resideMenuItem.setOnClickListener(this);
                resideMenu.addMenuItem(resideMenuItem, ResideMenu.DIRECTION_LEFT);
            }
        }

        mCurrentFragmentIndex = 0;
        resideMenu.setSelectedItemMenu(mCurrentFragmentIndex);
    }



    /**
     * Ids 0 to 6 match the cases in onClick; the notification entry's badge takes the unread count
     * stored at the moment this runs.
     */
    private void createMenuItem() {

        menuItemList = new ArrayList<>();
        menuItemList.add(new SlidingMenuItem(0, getString(R.string.atv_main_where_you_go), R.drawable.ic_location_on));
        menuItemList.add(new SlidingMenuItem(1, getString(R.string.atv_main_history), R.drawable.ic_history));
        menuItemList.add(new SlidingMenuItem(2, getString(R.string.atv_main_favourites), R.drawable.ic_favourites));
        menuItemList.add(new SlidingMenuItem(3, getString(R.string.atv_main_notification), R.drawable.ic_notification, String.valueOf(GetRideManagement.getInstance(getApplicationContext()).getCountUnreadNotification())));
        menuItemList.add(new SlidingMenuItem(4, getString(R.string.atv_main_user_profile), R.drawable.ic_user_profile));
        menuItemList.add(new SlidingMenuItem(5, getString(R.string.atv_main_support), R.drawable.ic_support));
        menuItemList.add(new SlidingMenuItem(6, getString(R.string.atv_main_about), R.drawable.ic_about));

    }

    /**
     * Builds a ride delivery from both addresses, the vehicle and the fare estimate, then posts
     * it. On 201 the body becomes lastDelivery and the search screen opens; 400 shows the server's
     * message; 401 ends the session. When an address or the vehicle is null no request is made.
     */
    private void createNewDelivery(Address pickUpAddress, Address dropOffAddress, Vehicle vehicle, EstimateFareResponse estimateFare, String deliveryNote, String promoCode) {
        Log.d(TAG, "createNewDelivery: pickup" + new Gson().toJson(pickUpAddress));

        Log.d(TAG, "createNewDelivery: dropoff" + new Gson().toJson(dropOffAddress));
        if (pickUpAddress != null && dropOffAddress != null && vehicle != null) {
            Delivery delivery = new Delivery();
            delivery.setVehicleCity(vehicle.getId());
            delivery.setPickUpAddress(pickUpAddress.getAddress());
            // A null pick-up name falls back to the address; the drop-off name below also falls
            // back when empty, so a name of "" keeps "" for pick-up but takes the address for
            // drop-off.
            delivery.setPickUpName((pickUpAddress.getName() != null) ? (pickUpAddress.getName()) : (pickUpAddress.getAddress()));
            delivery.setPickUpLat(pickUpAddress.getLatitude());
            delivery.setPickUpLong(pickUpAddress.getLongitude());
            delivery.setDeliveryNote(deliveryNote);
            // Payment is fixed to CASH and the pick-up time is left empty.
            delivery.setPaymentMethod("CASH");
            delivery.setPickUpTime("");
            String dropoffName = (dropOffAddress.getName() != null && dropOffAddress.getName().length() > 0) ? (dropOffAddress.getName()) : (dropOffAddress.getAddress());
            delivery.setDropOffName(dropoffName);
            delivery.setDropOffAddress(dropOffAddress.getAddress());
            delivery.setDropOffLat(dropOffAddress.getLatitude());
            delivery.setDropOffLong(dropOffAddress.getLongitude());
            delivery.setPromoCode(promoCode);

            // Distance and duration are sent only when a fare estimate exists.
            if (estimateFare != null) {
                delivery.setDistance(estimateFare.getDistance().getValue());
                delivery.setDuration(estimateFare.getDuration().getValue());
            }

            apiEndpoint.createNewDelivery(CustomerApplication.getInstance().getAccessToken(), delivery).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    switch (response.code()) {
                        case 201:
                            clearIgnoredView();
                            // The booking counts as searching as soon as the server returns 201,
                            // even before the body is parsed.
                            bookingStep = 0;
                            if (response.body() != null) {

                                try {
                                      lastDelivery = new Gson().fromJson(response.body().string(), DeliveryResponse.class);
                                      // The false flag makes replaceFragment use commit rather
                                      // than commitAllowingStateLoss.
                                      replaceFragment(R.id.main_frame, SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.searching"), false);
                                      setupFrame(MAIN_FRAME_KEY);
                                    // These flags decide in navigateToScreen whether a later
                                    // completed status (d8) opens the rating screen.
                                    GetRideManagement.getInstance(MainActivity.this).setIsNewBooking(true);
                                    GetRideManagement.getInstance(MainActivity.this).setIsBookingCompleted(false);

                                } catch (IOException e) {
                                    Log.e(TAG, "onResponse: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 400:
                            try {
                                // The 400 body is expected to be a JSON object with a message
                                // field, which is shown in a cancellable alert.
                                if (!isFinishing() && response.errorBody() != null) {
                                    String error = response.errorBody().string();
                                    JSONObject jsonObject = new JSONObject(error);
                                    if (jsonObject.getString("message") != null) {
                                        new CommonAlertDialog.Builder(MainActivity.this)
                                                .setMessage(jsonObject.getString("message"))
                                                .isCancellable(true)
                                                .setBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.colorAccent))
                                                .build();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // invalid token
                            AppUtils.getInstance().invalidToken(MainActivity.this);
                            // After invalidToken the activity closes.
                            finish();
                            break;
                        default:
                            break;
                    }

                    // The loading dialog closes for every response code, including those handled
                    // by the default branch.
                    if (pLoading != null) {
                        pLoading.close();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure clears lastDelivery, so no stale delivery is left to build
                    // screens from.
                    lastDelivery = null;
                    if (pLoading != null) {
                        pLoading.close();
                    }
                }


            });
        }
    }
    /**
     * Asks the system to satisfy a high-accuracy location request; when it is satisfied any open
     * location alert is dismissed, otherwise the alert is shown through ensureLocationSettings and
     * a toast explains what is needed.
     */
    private void forceOpenLocation() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));

        RxLocationSettings.with(this)
                .ensure(builder.build())
                .subscribe(enable -> {
                    Log.d(TAG, "forceOpenLocation: ");
                    if (enable) {
                        Log.d(TAG, "forceOpenLocation: enable " + enable);
                        if (locationSettingsDialog != null && locationSettingsDialog.isShowing()) {
                            locationSettingsDialog.dismiss();
                        }
                    } else {
                        ensureLocationSettings();
                        Toast.makeText(MainActivity.this, "Please set location to high accuracy.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Reads the customer's latest delivery: 200 stores it in FastSave and lastDelivery, saves its
     * id and status, and routes by status; 401 ends the session; any other code clears the booking
     * and shows the pick-up frame.
     */
    private void getLastDelivery() {
        apiEndpoint.getLastDeliveryInfo(CustomerApplication.getInstance().getAccessToken()).enqueue(new Callback<DeliveryResponse>() {
            @Override
            public void onResponse(@NonNull Call<DeliveryResponse> call, @NonNull Response<DeliveryResponse> response) {
                String status;
                switch (response.code()) {
                    case 200:
                        // A 200 response is taken to have a body; a null body would throw here.
                        Log.d(TAG, "onResponse: delivery Status==>" + response.body().getDeliveryStatus());
                        FastSave.getInstance().saveDeliveryResponse(response.body());
                        lastDelivery = response.body();
                        Long deliveryId = lastDelivery.getId();
                        status = String.valueOf(lastDelivery.getDeliveryStatus());
                        // The id and status are saved under the keys CustomerFCMService compares,
                        // so a push of the status shown here opens nothing twice.
                        FastSave.getInstance().saveLong("latest_delivery_id_no",deliveryId);
                        FastSave.getInstance().saveString("latest_delivery_status",status);
                        navigateToScreen(status);
                        break;

                    case 401:
                        // invalid token
                        bookingStep = -1;

                        AppUtils.getInstance().invalidToken(MainActivity.this);
                        finish();
                        break;
                    // Codes such as 404 or 500 mean there is no booking to show.
                    default:
                        bookingStep = -1;

                        setupFrame(PICK_UP_FRAME_KEY);
                        break;

                }

            }

            @Override
            public void onFailure(@NonNull Call<DeliveryResponse> call, @NonNull Throwable t) {
                // A failed call shows the pick-up frame but leaves bookingStep and lastDelivery
                // unchanged.
                mainFrame.setVisibility(View.GONE);
                subFrame.setVisibility(View.GONE);
                pickUpFrame.setVisibility(View.VISIBLE);
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Maps a server delivery status to a screen. Every status first shows the main frame; the end
     * states and the default case then switch back to the pick-up frame through pickingStatus.
     * bookingStep is set to 0 for d1, d2, d11, d5 and d10, to 1 for d3, d4 and d14, and to 2 for d7.
     * It returns to -1 when a booking ends. lastDelivery must already hold the response that
     * produced the status.
     */
    private void navigateToScreen(String deliveryStatus) {
        Log.d(TAG, "navigateToScreen: deliveryStatus " + deliveryStatus);
        // The main frame is made visible before the switch, so statuses that return early keep it
        // visible unless they call pickingStatus.
        setupFrame(MAIN_FRAME_KEY);
        Fragment targetFragment;
        switch (deliveryStatus) {
            case "d1":
            case "d2":
            case "d11":
                bookingStep = 0;
                // setFrameVisible reaches into the fragment's views, so it is called only while
                // the fragment is added.
                if (whereYouGoFragment.isAdded()) {
                    whereYouGoFragment.setFrameVisible(false);
                }
                targetFragment = SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.searching");
                break;
            case "d5":
                bookingStep = 0;
                if (whereYouGoFragment.isAdded()) {
                    whereYouGoFragment.setFrameVisible(false);
                }
                // Same search screen as d1, opened in its no-courier mode.
                targetFragment = SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.no.courier");
                break;
            case "d10":
                bookingStep = 0;
                if (whereYouGoFragment.isAdded()) {
                    whereYouGoFragment.setFrameVisible(false);
                }
                // The block screen reports back through onRetryOrderBlock and onCancelOrderBlock.
                targetFragment = BlockDriverFragment.newInstance(lastDelivery);
                break;
            case "d4":
            case "d14":
            // These statuses commit their own replacement and return early, so they skip the
            // shared replace at the bottom of the method. A found driver (d4) waits for the
            // customer's confirmation.
            case "d3": {
                bookingStep = 1;
                // The driver shown is assembled from the delivery's own driver fields; only d4
                // uses it, through FoundDriverFragment, while d3 and d14 reopen the search screen.
                Driver driver = new Driver();
                driver.setFullname(lastDelivery.getDriverFullname());
                driver.setAvatar(lastDelivery.getDriverAvatar());
                driver.setPhoneNumber(lastDelivery.getDriverPhoneNumber());
                driver.setVehicleNumber(lastDelivery.getDriverVehicleNumber());
                replaceFragment(R.id.main_frame, "d4".equals(deliveryStatus) ? FoundDriverFragment.newInstance(lastDelivery, driver)
                        : SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.searching"), true);
                GetRideManagement.getInstance(this).setIsNewBooking(true);
                GetRideManagement.getInstance(this).setIsBookingCompleted(false);
                return;
            }
            case "d6":
                // The tracking activity opens from onAcceptDriverReceiver; bookingStep is not
                // changed for this status.
                onAcceptDriverReceiver();
                return;
            case "d13": {
                Log.d(TAG, "navigateToScreen: STATUS_ARRIVED");
                onAcceptDriverReceiver();
                // Server callbacks can arrive after onDestroy, so the arrival vibration is skipped
                // once the activity is destroyed. The tracking screen, which comes to the front,
                // shows the arrival alert.
                if (!isOnDestroyCalled()) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(500L);
                    }
                }
                return;
            }
            case "d7":
                // The delivery is saved to FastSave just before the tracking activity starts.
                bookingStep = 2;
                if (whereYouGoFragment.isAdded()) {
                    whereYouGoFragment.setFrameVisible(false);
                }
                FastSave.getInstance().saveDeliveryResponse(lastDelivery);
                startActivity(new Intent(this, TrackingOrderActivity.class));
                return;
            case "d8": {
                // The rating screen opens only for a booking started here and not yet completed:
                // with isNewBooking true and isBookingCompleted false onCompletedAfterDisconnect
                // runs and flips both, so a second d8 lands on the pick-up frame.
                if (GetRideManagement.getInstance(this).isNewBooking()
                        && !GetRideManagement.getInstance(this).isBookingCompleted()) {
                    Log.d(TAG, "navigateToScreen: completed status");
                    onCompletedAfterDisconnect();
                    return;
                }
                Log.d(TAG, "navigateToScreen: completed status with condition");
                bookingStep = -1;
                pickingStatus();
                return;
            }
            case "d9": {
                Log.d(TAG, "navigateToScreen: incomplete____" + FastSave.getInstance().getBoolean("is_shown_incomplete", false));
                // The incomplete screen opens while is_shown_incomplete is false;
                // onAcceptDriverReceiver sets it false again for each accepted booking.
                if (!FastSave.getInstance().getBoolean("is_shown_incomplete", false)) {
                    showInCompletedReceiver(deliveryStatus);
                    return;
                }
                bookingStep = -1;
                pickingStatus();
                GetRideManagement.getInstance(this).setIsBookingCompleted(true);
                GetRideManagement.getInstance(this).setIsNewBooking(false);
                return;
            }
            default:
                // Unknown statuses return to the booking form with menu item 0 selected.
                mCurrentFragmentIndex = 0;
                pickingStatus();
                resideMenu.setSelectedItemMenu(mCurrentFragmentIndex);
                return;
        }
        // Only d1, d2, d11, d5 and d10 reach this shared replacement.
        replaceFragment(R.id.main_frame, targetFragment, true);
    }

    /**
     * Fetches the popup list and shows at most one popup per call. For each entry in order, a
     * Realm record counts openings per day: an unseen popup is stored with a count of 1 and shown;
     * a known one restarts at 1 when isNextDays reports a new day, otherwise counts up, and is
     * skipped once the count exceeds limit_number. For example, with limit 2 and two openings
     * today the count becomes 3 and the next entry is tried.
     */
    @SuppressLint("CheckResult")
    private void getPopupNotification() {
        apiEndpoint.getLatestPopupNotification(CustomerApplication.getInstance().getAccessToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // try-with-resources closes the Realm instance even when parsing throws.
                    try (Realm realm = Realm.getDefaultInstance()) {

                        JSONArray array = new JSONArray(response.body().string());

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            int popupId = jsonObject.getInt("id");
                            int limit = jsonObject.getInt("limit_number");
                            // The language setting picks the URL field: "en" reads more_info_url
                            // and any other language reads more_info_url_my.
                            String urlLabel = GetRideManagement.getInstance(MainActivity.this).getLanguage().equalsIgnoreCase("en") ?
                                    "more_info_url" : "more_info_url_my";
                            String urlString = jsonObject.getString(urlLabel);

                            PopupNotification popupNotification = realm.where(PopupNotification.class).equalTo("id", popupId).findFirst();
                            // The transaction is opened before the branches and committed in each
                            // of them, including the skip branch.
                            realm.beginTransaction();
                            if (popupNotification == null) {
                                PopupNotification popupData = new PopupNotification(popupId, limit, new Date(), 1);
                                realm.insertOrUpdate(popupData);
                                realm.commitTransaction();
                                showPopupNotification(popupId);
                                break;
                            } else {
                                int openCounter = CalendarUtils.isNextDays(new Date(), popupNotification.getLastSeenDate()) ? 1 : popupNotification.getOpenTimes() + 1;
                                if (openCounter > limit) {
                                    realm.commitTransaction();
                                    continue;
                                }
                                popupNotification.setLimit(limit);
                                popupNotification.setOpenTimes(openCounter);
                                popupNotification.setLastSeenDate(new Date());
                                realm.insertOrUpdate(popupNotification);
                                realm.commitTransaction();
                                showPopupNotification(popupId);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Reads the first page of ten notifications only to learn the unread total; a total of 0
     * leaves the stored count as it was, so a stored 5 stays 5.
     */
    private void getNotification() {
        apiEndpoint.getNotification(CustomerApplication.getInstance().getAccessToken(), 1, 10).enqueue(new Callback<BaseListResponse<Notification>>() {
            @Override
            public void onResponse(@NonNull Call<BaseListResponse<Notification>> call, @NonNull Response<BaseListResponse<Notification>> response) {
                try{
                    switch (response.code()) {
                        case 200:
                            int unreadCount = response.body().getExtraData().getTotalUnread();
                            if (unreadCount > 0) {
                                GetRideManagement.getInstance(getApplicationContext()).setCountUnreadNotification(unreadCount);
                            }

                            break;

                        // An expired token closes this activity and routes through invalidToken.
                        case 401:
                            // invalid token
                            finish();
                            AppUtils.getInstance().invalidToken(getApplicationContext());
                            break;
                    }
                } catch (Exception ex){
                    Log.i("NotificationFragment", "onResponse: " + ex.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseListResponse<Notification>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * A chosen favourite returns to the booking form and pre-fills it when the form is added.
     */
    @Override
    public void onBookingFavouriteDelivery(@NonNull Delivery pickupFavourite) {
        pickingStatus();
        if (whereYouGoFragment.isAdded()) {
            whereYouGoFragment.setDeliveryInfo(pickupFavourite);
        }
    }

    /**
     * When offline only the network alert shows and nothing is stored or sent; otherwise the
     * inputs are kept in fields and the delivery is created.
     */
    @Override
    public void onRideBook(Address pickUpAddress, Address dropOffAddress, Vehicle vehicle, EstimateFareResponse estimateFare, String deliveryNote, String promoCode) {
        if (AppUtils.getInstance().isOnline(this)) {
            pLoading.show();
            this.pickUpAddress = pickUpAddress;
            this.dropOffAddress = dropOffAddress;
            this.estimateFare = estimateFare;
            this.vehicle = vehicle;
            createNewDelivery(pickUpAddress, dropOffAddress, vehicle, estimateFare, deliveryNote, promoCode);
        } else {
            DialogUtil.alertNetwork(this);
        }
    }

    /**
     * Picking a history item returns to the booking form with no active booking and menu item 0
     * selected.
     */
    @Override
    public void onItemHistorySelected(@NonNull DeliveryResponse history) {
        mCurrentFragmentIndex = 0;
        bookingStep = -1;
        setupFrame(PICK_UP_FRAME_KEY);
        resideMenu.setSelectedItemMenu(mCurrentFragmentIndex);
    }

    @Override
    public void onConfirmDriver() {
        // The confirmed driver is awaited on the waiting screen, where the order can still be cancelled
        replaceFragment(R.id.main_frame, WaitingDriverFragment.Companion.newInstance(lastDelivery, new Driver()), true);
    }

    /**
     * Declining the found driver returns to searching for the same delivery.
     */
    @Override
    public void onCancelDriver() {
        replaceFragment(R.id.main_frame, SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.searching"), true);
    }

    @Override
    public void onRetryOrderBlock() {
        // The server's new status (d11) opens the search screen
        getLastDelivery();
    }

    @Override
    public void onCancelOrderBlock() {
        // Cancelled before any driver, as from the search screen
        onCancelOrder();
    }

    /**
     * Cancelling ends the booking locally and shows the booking form again.
     */
    @Override
    public void onCancelOrder() {
        bookingStep = -1;
        pickingStatus();
    }

    /**
     * Shows exactly one of the three frames for a known key; the frames must already be bound.
     */
    private void setupFrame(String status) {
        switch (status) {
            case MAIN_FRAME_KEY:
                pickUpFrame.setVisibility(View.GONE);
                subFrame.setVisibility(View.GONE);
                mainFrame.setVisibility(View.VISIBLE);
                break;
            case SUB_FRAME_KEY:
                pickUpFrame.setVisibility(View.GONE);
                mainFrame.setVisibility(View.GONE);
                subFrame.setVisibility(View.VISIBLE);
                break;
            case PICK_UP_FRAME_KEY:
                pickUpFrame.setVisibility(View.VISIBLE);
                mainFrame.setVisibility(View.GONE);
                subFrame.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Main-frame counterpart of pickingStatus: same menu reset to item 0, but the main frame is
     * shown.
     */
    private void bookingStatus() {
        setupFrame(MAIN_FRAME_KEY);
        resideMenu.setSelectedItemMenu(0);
        mCurrentFragmentIndex = 0;
    }

    /**
     * Shows the booking form frame and selects menu item 0.
     */
    private void pickingStatus() {
        setupFrame(PICK_UP_FRAME_KEY);
        mCurrentFragmentIndex = 0;
        resideMenu.setSelectedItemMenu(mCurrentFragmentIndex);
    }

    /**
     * Opens a menu page in the sub frame, records its index so a repeat tap is ignored, and clears
     * the menu's ignored views so swipes work on the new page.
     */
    private void otherStatus(int mCurrentFragmentIndex, Fragment targetFragment) {
        setupFrame(SUB_FRAME_KEY);
        this.mCurrentFragmentIndex = mCurrentFragmentIndex;
        resideMenu.setSelectedItemMenu(this.mCurrentFragmentIndex);
        replaceFragment(R.id.sub_frame, targetFragment, false);
        resideMenu.clearIgnoredViewList();
    }

    /**
     * The toolbar home button opens the menu and refreshes the notification badge from the stored
     * count.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            int countUnreadNotification = GetRideManagement.getInstance(getApplicationContext()).getCountUnreadNotification();
            resideMenu.setUnreadForNotificationMenu(String.valueOf(countUnreadNotification));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The tag is the menu item id set in setupMenu. Item 0 shows the booking form and re-reads the
     * last delivery, so an active booking takes the screen back once the reply arrives; items 1 to
     * 6 open their pages in the sub frame. The menu closes in every case.
     */
    @Override
    public void onClick(View v) {
        final int itemTag = Integer.parseInt(v.getTag().toString());
        Log.d(TAG, "onClick: " + Integer.parseInt(v.getTag().toString()));
        if (itemTag != mCurrentFragmentIndex) {
            switch (itemTag) {
                case 0:
                    getLastDelivery();
                    mCurrentFragmentIndex = 0;
                    pickingStatus();
                    resideMenu.setSelectedItemMenu(mCurrentFragmentIndex);
                    break;

                case 1:
                    otherStatus(itemTag, HistoryFragment.Companion.newInstance());
                    break;

                case 2:
                    otherStatus(itemTag, FavoriteFragment.Companion.newInstance());
                    break;
                case 3:

                    otherStatus(itemTag, NotificationFragment.Companion.newInstance());
                    break;
                case 4:
                    otherStatus(itemTag, UserProfileFragment.Companion.newInstance());
                    break;
                case 5:
                    otherStatus(itemTag, FragmentSupport.Companion.newInstance());
                    break;
                case 6:
                    otherStatus(itemTag, FragmentAbout.Companion.newInstance());
                    break;
            }

        }
        resideMenu.closeMenu();
    }

    /**
     * Same as the toolbar home button: opens the menu and refreshes the notification badge.
     */
    public void openSlidingMenu() {
        resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
        int countUnreadNotification = GetRideManagement.getInstance(getApplicationContext()).getCountUnreadNotification();
        resideMenu.setUnreadForNotificationMenu(String.valueOf(countUnreadNotification));
    }


    /**
     * Replaces whatever fills the given frame; nothing happens while finishing. The flag chooses
     * commitAllowingStateLoss when true and commit when false; neither adds the transaction to the
     * back stack.
     */
    public void replaceFragment(int layoutId, Fragment fragment, boolean isAddToBack) {
        if (!isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(layoutId, fragment);
            if (isAddToBack) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }

    }

    /**
     * Shows the location alert only when it has been built and is not already showing.
     */
    private void ensureLocationSettings() {
        if (locationSettingsDialog != null && !locationSettingsDialog.isShowing()) {
            locationSettingsDialog.show();
            return;
        }
    }
    Dialog locationSettingsDialog;

    /**
     * Builds the non-cancelable location alert once: the positive button opens the system location
     * settings, the negative one closes this activity and moves the task to the background.
     */
    private void initLocationAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please enable \"Location\" service and set it to \"High Accuracy\" mode");
        builder.setCancelable(false);
        builder.setPositiveButton("Open location settings", (dialog, which) -> {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            finish();
            moveTaskToBack(true);
        });
        locationSettingsDialog = builder.create();
    }

    /**
     * Starts the config listener, closes the session if no token is stored, refreshes the menu and
     * launcher badges, and subscribes to the customer's topic on the location service.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();

        try{
         /*Check for a newer app version*/
            checkConfig();

        /*Check the Token already exists*/
            if (SecurePref.getInstance().getString("pref_7", "").equals("")) {
                // An empty stored token means no signed-in customer, so the session ends before
                // any other step below runs.
                AppUtils.getInstance().invalidToken(this);
                finish();
                return;
            }

        /*Count Notification*/
            int countUnreadNotification = GetRideManagement.getInstance(getApplicationContext()).getCountUnreadNotification();
            resideMenu.setUnreadForNotificationMenu(String.valueOf(countUnreadNotification));

            // The launcher icon badge shows the same unread count as the menu.
            ShortcutBadger.applyCount(getApplicationContext(), countUnreadNotification);

        /*Subscribe the MQTT topic*/
            Handler handler = new Handler(getMainLooper());
            String token = null;
            try {
                // The "Token " prefix is removed to form the topic: "Token abc" becomes "abc" and
                // the topic "getride/abc"; a null access token throws and is caught, leaving token
                // null.
                token = (CustomerApplication.getInstance().getAccessToken())
                        .replaceAll("Token ", "");
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            if (token != null) {
                // The topic goes to the service in a kind-1 message with serviceHandler as
                // replyTo.
                Bundle bundle = new Bundle();
                bundle.putCharSequence("topic", "getride/" + token);

                // Send SUBSCRIBE MSG
                Message msg = Message.obtain(null, 1);
                msg.setData(bundle);
                msg.replyTo = serviceHandler;

                // Sent three seconds later to give the bind from onCreate time to set service; if
                // service is still null the NullPointerException is caught and this resume
                // subscribes nothing.
                handler.postDelayed(() -> {
                    try {
                        service.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }, 1000 * 3);
            }

        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }



    /**
     * is_main_active is true only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        FastSave.getInstance().saveBoolean("is_main_active", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FastSave.getInstance().saveBoolean("is_main_active", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // checkConfig adds the listener again on the next onResume.
        FirebaseDatabase.getInstance().getReference().removeEventListener(configListener);
    }


    @Override
    protected void onDestroy() {
        // The flag is set first so callbacks arriving during or after teardown can check it.
        super.onDestroy();
        isOnDestroyCalled = true;
        // Made in onCreate, so released here; while the app is in the background its changes are ignored.
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }

        // Dialogs are dismissed only when the activity is being destroyed without finishing.
        if (!isFinishing() && DialogUtil.isShowing(this)) {
            DialogUtil.dismissDialog(this);
        }

        if(!isFinishing() && webViewDialog != null && webViewDialog.isShowing()) {
            webViewDialog.dismiss();
        }

        try{
            // The four releases run in order inside one try; an IllegalArgumentException from one
            // of them skips the ones after it.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(noCourierReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(foundDriverReceiver);
            unbindService(serviceConnection);
            unregisterReceiver(mPushReceiver);

        } catch (IllegalArgumentException ex){
            Log.e(TAG, "onDestroy: " + ex.getMessage() );
            ex.printStackTrace();
        }

    }


    /**
     * Marks the booking completed and opens OrderStatusActivity with the status; the NEW_TASK and
     * CLEAR_TASK flags start it in a fresh task, removing this activity.
     */
    private void showInCompletedReceiver(String status){
        Log.d(TAG, "showInCompletedReceiver: imcomplete receiver");
        bookingStep = -1;
        GetRideManagement.getInstance(this).setIsBookingCompleted(true);
        GetRideManagement.getInstance(this).setIsNewBooking(false);
        Intent intent = new Intent(getApplicationContext(), OrderStatusActivity.class);
        intent.putExtra("delivery.status.key", status);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Marks the booking completed before opening the rating screen, so a repeated d8 goes to the
     * pick-up frame; lastDelivery must not be null.
     */
    public void onCompletedAfterDisconnect(){
        Log.d(TAG, "onCompletedAfterDisconnect: ");
        bookingStep = -1;
        GetRideManagement.getInstance(this).setIsBookingCompleted(true);
        GetRideManagement.getInstance(this).setIsNewBooking(false);
        Intent intent = new Intent(this, RatingBookingActivity.class);
        intent.putExtra("delivery.status.key", lastDelivery.getDeliveryStatus());
        startActivity(intent);
    }

    /**
     * Closes any loading dialog and shows tracking. It resets is_shown_incomplete so the
     * incomplete screen can appear for this booking, and sets is_driver_pickup for the
     * back-to-booking callback. The delivery is stored before the tracking screen opens.
     */
    public void onAcceptDriverReceiver(){
        Log.d(TAG, "onAcceptDriverReceiver: " + new Gson().toJson(lastDelivery));
        if (pLoading != null) {
            pLoading.close();
        }
        FastSave.getInstance().saveBoolean("is_shown_incomplete", false);
        FastSave.getInstance().saveBoolean("is_driver_pickup", true);
        FastSave.getInstance().saveDeliveryResponse(lastDelivery);

        startActivity(new Intent(this, TrackingOrderActivity.class));



    }

    /**
     * The dialog's listener opens the notification list page in the sub frame.
     */
    private void showDialogNotifications(Notification notification) {
        NotificationsDialogFragment notificationsDialogFragment = NotificationsDialogFragment.newInstance(notification);
        notificationsDialogFragment.setListener(() -> otherStatus(3, NotificationFragment.Companion.newInstance()));
        notificationsDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Reads the whole remote config from the database root. The listener is added on every
     * onResume and removed on onPause, so it fires on later changes only while the screen is shown.
     */
    private void checkConfig(){
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        configListener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only a newer version_code prompts: with remote 42, build 41, is_force_update
                // false and relaunch and isCancelUpdate both false, the optional dialog shows;
                // with is_force_update true the forced dialog shows regardless of those flags.
                if(snapshot.exists()){
                    DataSnapshot configSnapshot = snapshot.child(getString(R.string.android_config));
                    // The database returns whole numbers as Long, hence the cast to long.
                    versionCode = (long) configSnapshot.child("version_code").getValue();
                    boolean isForceUpdate = (boolean) configSnapshot.child("is_force_update").getValue();
                    String newVersionName = (String) configSnapshot.child("app_version_name").getValue();
                    if(versionCode > BuildConfig.VERSION_CODE && !isFinishing()) {
                        if (isForceUpdate) {
                            showDialogForceUpdateApp(newVersionName);
                        } else if(!relaunch && !isCancelUpdate){
                            showDialogUpdateApp(newVersionName);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "Config checking cancel: " + databaseError.getMessage());
            }
        });

    }


    /**
     * Non-cancelable, and its only button opens the store and closes this activity.
     */
    private void showDialogForceUpdateApp(String newVersionName) {
        String msg = getString(R.string.dialog_update_version_message, getString(R.string.app_name), newVersionName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_update_button, (dialog, which) -> {
                    goToGooglePlay();
                    finish();
                });
        builder.show();
    }

    /**
     * Cancellable; the update button opens the store and closes this activity, while the cancel
     * button sets isCancelUpdate so the dialog is not offered again.
     */
    private void showDialogUpdateApp(String newVersionName) {
        String msg = getString(R.string.dialog_update_version_message, getString(R.string.app_name), newVersionName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_update_button, (dialog, which) -> {
                    goToGooglePlay();
                    finish();
                })
                .setPositiveButton(R.string.dialog_cancel_button, (dialogInterface, i) -> isCancelUpdate = true);

        builder.show();
    }

    /**
     * The market scheme is used when some installed app can handle it; otherwise the store's web
     * page opens.
     */
    private void goToGooglePlay() {
        final String appPackageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }
        startActivity(intent);
    }



    /**
     * Registered locally for "no.courier.mqtt"; it only makes the main frame visible.
     */
    class NoCourierReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setupFrame(MAIN_FRAME_KEY);
        }
    }

    /**
     * A driver found by the MQTT service (d4): the delivery is read again with its driver and shown
     * for confirmation (navigateToScreen).
     */
    private final BroadcastReceiver foundDriverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getLastDelivery();
        }
    };

    /**
     * The first press shows a toast and arms the flag for TIME_EXIT; a second press within that
     * window exits and turns POPUP_SHOULD_OPEN on so the next launch fetches popups.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackPressed) {
            super.onBackPressed();
            FastSave.getInstance().saveBoolean("POPUP_SHOULD_OPEN", true);
            return;
        }

        this.doubleBackPressed = true;
        Toast.makeText(this, getString(R.string.press_back_exit), Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset also runs there.
        new Handler().postDelayed(() -> doubleBackPressed = false, TIME_EXIT);


    }

    /**
     * Shows the search screen in its no-courier mode, built from lastDelivery.
     */
    @Override
    public void onNoCourier(DeliveryResponse delivery) {
        setupFrame(MAIN_FRAME_KEY);
        replaceFragment(R.id.main_frame, SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.no.courier"), true);
    }

    /**
     * Posts a rental delivery: same pick-up fields, payment and response handling as
     * createNewDelivery, but with a package id and no drop-off, distance or duration. It reads
     * pickUpAddress and vehicle from the fields set by onRentalBook; rentalPackage must not be
     * null.
     */
    private void createNewRentalDelivery(String deliveryNote, String promoCode, RentalPackage rentalPackage) {
        if (pickUpAddress != null && vehicle != null) {
            Delivery delivery = new Delivery();
            delivery.setVehicleCity(vehicle.getId());
            delivery.setPickUpAddress(pickUpAddress.getAddress());
            delivery.setPickUpName((pickUpAddress.getName() != null) ? (pickUpAddress.getName()) : (pickUpAddress.getAddress()));
            delivery.setPickUpLat(pickUpAddress.getLatitude());
            delivery.setPickUpLong(pickUpAddress.getLongitude());
            delivery.setDeliveryNote(deliveryNote);
            delivery.setPaymentMethod("CASH");
            delivery.setPickUpTime("");
            delivery.setPromoCode(promoCode);
            delivery.setPackage_id(rentalPackage.getId());

            apiEndpoint.createNewDelivery(CustomerApplication.getInstance().getAccessToken(), delivery).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    switch (response.code()) {
                        case 201:
                            clearIgnoredView();
                            bookingStep = 0;
                            try {
                                if (response.body() != null) {
                                    lastDelivery = new Gson().fromJson(response.body().string(), DeliveryResponse.class);
                                    replaceFragment(R.id.main_frame, SearchDriverFragment.Companion.newInstance(lastDelivery, "driver.searching"), false);
                                    setupFrame(MAIN_FRAME_KEY);
                                    GetRideManagement.getInstance(MainActivity.this).setIsNewBooking(true);
                                    GetRideManagement.getInstance(MainActivity.this).setIsBookingCompleted(false);
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "onResponse: " + e.getMessage());
                                e.printStackTrace();
                            }
                            break;
                        case 400:
                            try {
                                if (!MainActivity.this.isFinishing() && response.errorBody() != null) {
                                    String error = response.errorBody().string();
                                    JSONObject jsonObject = new JSONObject(error);
                                    if (jsonObject.getString("message") != null) {
                                        new CommonAlertDialog.Builder(MainActivity.this)
                                                .setMessage(jsonObject.getString("message"))
                                                .isCancellable(true)
                                                .setBackgroundColor(ContextCompat.getColor(MainActivity.this,R.color.colorAccent))
                                                .build();

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // invalid token
                            AppUtils.getInstance().invalidToken(MainActivity.this);
                            finish();
                            break;
                        default:
                            break;
                    }

                    if (pLoading != null) {
                        pLoading.close();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    lastDelivery = null;
                    if (pLoading != null) {
                        pLoading.close();
                    }
                }
            });
        }
    }

    /**
     * When offline only the network alert shows; otherwise the pick-up address and vehicle are
     * stored and the rental delivery is posted.
     */
    @Override
    public void onRentalBook(Address pickUpAddress, Vehicle vehicle, RentalPackage rentalPackage, String deliveryNote, String promoCode) {
        if (AppUtils.getInstance().isOnline(this)) {
            pLoading.show();
            this.pickUpAddress = pickUpAddress;
            this.vehicle = vehicle;
            createNewRentalDelivery(deliveryNote, promoCode, rentalPackage);
        } else {
            DialogUtil.alertNetwork(this);
        }
    }

    /**
     * Results are only passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A reused activity only clears shown notifications here; getIntent keeps returning the
     * original intent because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NotificationUtils.clearNotifications(this);
    }

    /**
     * Loads one popup's details by id and shows them when the response succeeds with a body.
     */
    private void showPopupNotification(int id) {
        apiEndpoint.getPopupNotification(CustomerApplication.getInstance().getAccessToken(), id).enqueue(new Callback<ShowPopupNotiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ShowPopupNotiResponse> call, @NonNull Response<ShowPopupNotiResponse> response) {
                Log.d(TAG, "onResponse: " + response.isSuccessful());
                if (response.body() != null) {
                    Log.d(TAG, "onResponse: " + response.body().getImage());
                }
                if (response.isSuccessful() && response.body() != null) {
                    showWebView(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ShowPopupNotiResponse> call, @NonNull Throwable t) {
                Log.e(TAG, t.getMessage());

            }
        });
    }

    /**
     * Builds the non-cancelable popup dialog: an empty title is hidden, content is rendered as
     * HTML or replaced by "No message.", and the dismiss, back and more-info controls close it,
     * with more-info also opening the detail activity. With an image the dialog shows only once
     * the bitmap has loaded; without one it shows at once.
     */
    private void showWebView(ShowPopupNotiResponse popup) {
        Log.d(TAG, "showWebView: ");
        if (isFinishing()) {
            return;
        }
        GetRideManagement.getInstance(this).getLanguage();

        webViewDialog = new Dialog(MainActivity.this);
        webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webViewDialog.setContentView(R.layout.noti_popup_dialog);
        // A transparent window background lets the layout's own shape show at full width.
        webViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        webViewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        webViewDialog.setCancelable(false);

        final AppCompatImageView bannerImage = webViewDialog.findViewById(R.id.bannerImage);
        final TextView tvDismiss = webViewDialog.findViewById(R.id.tv_dismiss);
        final AppCompatTextView tvShortDescription = webViewDialog.findViewById(R.id.tvShortDescription);
        final TextView tvMoreInfo = webViewDialog.findViewById(R.id.tv_more_info);
        AppCompatTextView tvTitle = webViewDialog.findViewById(R.id.tvTitle);
        if (popup.getTitle() != null && !popup.getTitle().equals("")){
            tvTitle.setText(popup.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (popup.getContent() != null && !popup.getContent().equals("")) {
            tvShortDescription.setText(Html.fromHtml(popup.getContent()));
        } else {
            tvShortDescription.setText("No message.");
        }
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewDialog.dismiss();
            }
        });

        tvMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, BannerPopupDetailActivity.class);
                intent.putExtra("noti_detail", popup);
                startActivity(intent);
            }
        });

        ImageView ivBack = webViewDialog.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewDialog.dismiss();
            }
        });

        if (popup.getImage() != null && !popup.getImage().equals("")) {
            // The image path is relative and is appended to the base URL stored in secure
            // preferences; with no stored base URL no load starts and the dialog is not shown.
            String baseUrl = SecurePref.getInstance().getString("pref_5", "");
            if (baseUrl != null && !baseUrl.equals("")) {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(baseUrl + popup.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(new Target<Bitmap>() {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bannerImage.setImageBitmap(resource);
                                Log.d(TAG, "onResourceReady: image ");

                                // The load may finish after the activity started finishing, when
                                // showing a dialog would fail.
                                if(!isFinishing()) {
                                    Log.d(TAG, "onResourceReady: onshow ");
                                    webViewDialog.show();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void getSize(@NonNull SizeReadyCallback cb) {
                                // Glide starts the load only once the size is known: the image at its own size.
                                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            }

                            @Override
                            public void removeCallback(@NonNull SizeReadyCallback cb) {

                            }

                            @Override
                            public void setRequest(@Nullable Request request) {

                            }

                            // Returning null tells Glide this target holds no earlier request to
                            // clear or reuse.
                            @Nullable
                            @Override
                            public Request getRequest() {
                                return null;
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onDestroy() {

                            }
                        });
            }

        } else {
            // Without an image the banner view is hidden and the dialog shows straight away.
            bannerImage.setVisibility(View.GONE);
            if (!isFinishing()) {
                webViewDialog.show();
            }
        }

    }

}
