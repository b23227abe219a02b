/*
 * Runtime permission requests with a single callback for the outcome. Builder collects the
 * permissions, rationale, settings flag and callback, and build() copies them into a fixed
 * wrapper. request() checks which permissions are missing and adds a headless RequestFragment,
 * which asks for them and passes the answer to onResult. onResult then either grants, shows a
 * rationale or settings dialog, or denies. Each outcome removes the fragment through finish().
 */
package com.seldeto.getride.permission.wrapper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeto.getride.permission.callback.OnRequestPermissionsCallBack;
import com.seldeto.getride.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and reports to one callback: onGrant() when all are
 * granted, otherwise onDenied(first refused permission). A refused permission is explained with
 * the rationale and asked again; one refused for good can send the user to the app's settings.
 * The answer is received by a headless fragment added to the activity.
 */
public class PermissionWrapper {

    private static final String FRAGMENT_TAG = "PermissionWrapper";

    private final Context context;
    private final String[] permissions;
    private final String rationale;
    private final boolean goSettings;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionWrapper(Builder builder) {
        context = builder.context;
        permissions = builder.permissions;
        rationale = builder.rationale;
        goSettings = builder.goSettings;
        callBack = builder.callBack;
    }

    /**
     * Only permissions not yet granted are asked for; if none are missing, onGrant runs at once
     * and no fragment is added. context must be a FragmentActivity, because it is cast to one to
     * reach the fragment manager.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onGrant();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.wrapper = this;
        // The fragment keeps the missing list so that ask() can request exactly the same
        // permissions again after the rationale dialog.
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void onResult(final RequestFragment fragment, String[] asked, int[] grantResults) {
        // A negative result is taken to mean nothing was refused; any other value is used as an
        // index into asked.
        int refused = PermissionUtils.verifyPermissions(grantResults);
        // An empty or short grantResults fails the length check even with no refusal found, so it
        // is handled as a denial.
        if (refused < 0 && grantResults.length == asked.length) {
            fragment.finish();
            callBack.onGrant();
            return;
        }
        // With no refused index, for example two asked and zero results, the first permission
        // asked is the one reported.
        final String permission = refused < 0 ? asked[0] : asked[refused];
        // Used by every cancel button and by the settings path: it removes the fragment and
        // reports onDenied for the chosen permission.
        final DialogInterface.OnClickListener deny = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.finish();
                callBack.onDenied(permission);
            }
        };
        // After a plain refusal the rationale can be shown; its OK asks the same missing
        // permissions again through the fragment, which leads back into onResult.
        if (rationale != null && fragment.shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(context)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.ask();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, deny)
                    .show();
        } else if (goSettings && !fragment.shouldShowRequestPermissionRationale(permission)) {
            // Reached when no rationale would be shown, as after a refusal for good; OK opens this
            // app's details page in the system settings.
            new AlertDialog.Builder(context)
                    .setMessage(PermissionUtils.getGoSettingsMessage(context, permission))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.getPackageName(), null)));
                            // onDenied is reported as soon as the settings page opens; any change
                            // the user makes there is not waited for.
                            deny.onClick(dialog, which);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, deny)
                    .show();
        } else {
            // Also reached when a rationale could be shown but none was given and goSettings is
            // off.
            fragment.finish();
            callBack.onDenied(permission);
        }
    }

    /**
     * Headless fragment that asks once it is attached and hands the answer back.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Lets onRequestPermissionsResult ignore answers to requests made with other codes.
         */
        private static final int REQUEST_CODE = 42;

        PermissionWrapper wrapper;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Asking from onCreate starts the request as soon as the add transaction attaches the
            // fragment.
            ask();
        }

        void ask() {
            requestPermissions(missing, REQUEST_CODE);
        }

        /**
         * The isAdded check stops a second finish, or one after removal, from reaching a null
         * fragment manager.
         */
        void finish() {
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE) {
                // The fragment's own missing array is passed as the asked list, so positions in
                // grantResults line up with it.
                wrapper.onResult(this, missing, grantResults);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Empty by default, so calling request() without adding permissions goes straight to
         * onGrant.
         */
        private String[] permissions = new String[0];
        private String rationale;
        private boolean goSettings;
        private OnRequestPermissionsCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Replaces any earlier array rather than adding to it.
         */
        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder addPermissionRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder addPermissionsGoSettings(boolean goSettings) {
            this.goSettings = goSettings;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionWrapper build() {
            return new PermissionWrapper(this);
        }
    }
}
