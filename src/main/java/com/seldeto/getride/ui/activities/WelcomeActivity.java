/*
 * Acts as the launch screen. While started, it watches network connectivity; on each connected
 * event it loads remote config from Firebase Realtime Database, saves it to SecurePref, and routes
 * to language selection, the main screen or pre-login. startApp decrypts the stored access token
 * with the static decryptKey, and only checkConfig fills that key, so config must arrive before
 * startApp runs. When the device is offline, a dialog offers to quit or to relaunch this screen.
 * The connectivity subscription lives from onStart to onStop.
 */
package com.seldeto.getride.ui.activities;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seldeto.getride.R;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.application.GetRideManagement;
import com.seldeto.getride.dialog.DialogUtil;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import com.seldeto.getride.fcm.NotificationUtils;
import com.seldeto.getride.ui.activities.login.PreLoginActivity;
import com.seldeto.getride.utilities.AppPermission;
import com.seldeto.getride.utilities.AppUtils;
import com.telnetro.prefsecure.SecurePref;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";
    private Disposable mNetworkDisposable;
    /**
     * Public static values, rewritten on each config snapshot and left empty until the first one
     * arrives.
     */
    public static String loginKey = "";
    public static String decryptKey = "";

    private void checkConfig() {
        // The root reference makes the snapshot hold the whole database; addValueEventListener
        // fires once with the current data and again on each later change.
        final DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing snapshot saves nothing and does not navigate, so the screen stays put.
                if (dataSnapshot.exists()) {
                    DataSnapshot androidConfigDs = dataSnapshot.child(getString(R.string.android_config));
                    // These two keys are read with toString, so each must be present; the keys
                    // read by cast below may come back null.
                    decryptKey = androidConfigDs.child("token_decryption_key").getValue().toString();
                    loginKey = androidConfigDs.child("login_key").getValue().toString();
                    String baseUrl = (String) androidConfigDs.child("base_url").getValue();
                    String mqttServerUrl = (String) androidConfigDs.child("mqtt_host").getValue();
                    String mqttUsername = (String) androidConfigDs.child("mqtt_user_name").getValue();
                    String mqttPassword = (String) androidConfigDs.child("mqtt_password").getValue();
                    String fileUrl = (String) androidConfigDs.child("file_url").getValue();
                    String mapAPIKey = (String) androidConfigDs.child("map_api_key").getValue();
                    // Firebase returns whole numbers as Long, so this cast works only if the key
                    // holds a number and is present.
                    long cusCancellationTime = (long) androidConfigDs.child("customer_cancellation_time").getValue();

                    SecurePref.getInstance().edit().putString("pref_1", baseUrl).commit();
                    SecurePref.getInstance().edit().putString("pref_2", mqttServerUrl).commit();
                    SecurePref.getInstance().edit().putString("pref_3", mqttUsername).commit();
                    SecurePref.getInstance().edit().putString("pref_10", mapAPIKey).commit();
                    SecurePref.getInstance().edit().putString("pref_4", mqttPassword).commit();
                    SecurePref.getInstance().edit().putString("pref_5", fileUrl).commit();
                    SecurePref.getInstance().edit().putString("pref_6", decryptKey).commit();
                    // The stored value is the config value times 1000; for example, 30 is saved as
                    // 30000.
                    SecurePref.getInstance().edit().putLong("pref_8", cusCancellationTime * 1000).commit();

                    // Only a started screen navigates, so config arriving while this screen is
                    // hidden is saved but does not navigate.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        startApp();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancellation is only logged; no navigation follows, and the screen waits for
                // another connectivity event.
                Log.d(TAG, "Config checking cancel: " + databaseError.getMessage());
            }
        });
    }

    @RequiresApi(api = VERSION_CODES.KITKAT)
    private void initData() {
        // Connectivity work is observed on the io scheduler and delivered on the main thread, so
        // the callbacks can show dialogs and start activities.
        mNetworkDisposable = ReactiveNetwork.observeNetworkConnectivity(getApplicationContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) {
                        // Events that arrive while the app is in the background are ignored, which
                        // leaves no dialog and no config fetch until a later event.
                        if (NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                            return;
                        }
                        if (connectivity.getState() == NetworkInfo.State.CONNECTED) {
                            checkConfig();
                        } else {
                            // The isShowing check keeps repeated disconnected events from stacking
                            // up network dialogs.
                            if (!DialogUtil.isShowing(WelcomeActivity.this)) {
                                DialogUtil.alertNetwork(WelcomeActivity.this, getString(R.string.dialog_title_network_error), getString(R.string.dialog_network_not_available_message),
                                        new DialogUtil.IDialogFragmentListener() {
                                            @Override
                                            public void doPositiveClick(AlertDialog alertDialog) {
                                                if (alertDialog.isShowing()) {
                                                    alertDialog.dismiss();
                                                }
                                                finish();
                                            }

                                            @Override
                                            public void doNegativeClick(AlertDialog alertDialog) {
                                                if (alertDialog.isShowing()) {
                                                    alertDialog.dismiss();
                                                }
                                                // Launching a fresh WelcomeActivity and finishing
                                                // this one means the new instance subscribes again
                                                // in its own onStart.
                                                startActivity(new Intent(WelcomeActivity.this, WelcomeActivity.class));
                                                finish();
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    @RequiresApi(api = VERSION_CODES.KITKAT)
    private void startApp() {
        GetRideManagement getRide = GetRideManagement.getInstance(WelcomeActivity.this);
        // A first launch goes to LanguageActivity whatever the login state, and skips token
        // handling.
        if (getRide.isFirstOpen()) {
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
            return;
        }

        Intent intent;
        if (getRide.isLogin()) {
            final SecurePref securePref = SecurePref.getInstance();
            // The stored token is Base64 text holding the encrypted bytes, which are decrypted
            // with the password decryptKey taken from config.
            String accessToken = securePref.getString("pref_7", "");
            JNCryptor cryptor = new AES256JNCryptor();
            byte[] plaintext;
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decryptData throws CryptorException when the key or data is wrong. Both lead to
                // PreLoginActivity, so a token that cannot be read sends the user to sign in
                // again.
                byte[] ciphertext = Base64.decode(accessToken.getBytes(), Base64.DEFAULT);
                plaintext = cryptor.decryptData(ciphertext, decryptKey.toCharArray());
                String plainText = new String(plaintext, StandardCharsets.UTF_8);

                // instance to application level
                CustomerApplication.getInstance().setAccessToken(plainText);

                intent = new Intent(WelcomeActivity.this, MainActivity.class);
            } catch (CryptorException e) {
                e.printStackTrace();
                intent = new Intent(WelcomeActivity.this, PreLoginActivity.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                intent = new Intent(WelcomeActivity.this, PreLoginActivity.class);
            }
        } else {
            intent = new Intent(WelcomeActivity.this, PreLoginActivity.class);
        }
        startActivity(intent);
        finish();
        // This runs after finish, which only schedules the end of this activity, so the permission
        // request is still made from it.
        AppPermission.getInstance().requestAllPermissions(WelcomeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before anything else; no layout is set, so the screen
        // shows only its window background while config loads.
        AppUtils.getInstance().changeLanguage(WelcomeActivity.this, GetRideManagement.getInstance(this).getLanguage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A subscription is made on each start and disposed in onStop, so only one is active at a
        // time.
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing here stops connectivity callbacks once the screen is no longer visible;
        // onStart subscribes again.
        if(mNetworkDisposable != null && !mNetworkDisposable.isDisposed()) {
            mNetworkDisposable.dispose();
        }
    }
}
