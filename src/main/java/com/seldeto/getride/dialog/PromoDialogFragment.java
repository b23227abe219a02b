/*
 * Lets the user enter a promo code and checks it with the server for the chosen vehicle and trip
 * points; when a code is already applied, the same dialog removes it instead. newInstance stores
 * the code, vehicle and coordinates in the arguments, and onCreate copies them into fields and
 * builds the loading dialog. onCreateView binds the views and creates the API endpoint, and
 * onViewCreated puts the button into OK or delete mode. The OK button drives both paths, and the
 * listener receives either the checked code with its PromoCode or nulls for a removal.
 * onDestroyView hides the loader and cancels any pending check before unbinding.
 */
package com.seldeto.getride.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.models.PromoCode;

import java.io.IOException;

import me.myatminsoe.mdetect.MDetect;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoDialogFragment extends AppCompatDialogFragment {

    private static final String PROMO_CODE_KEY = "promo.code.key",
                                VEHICLE_KEY = "vehicle.key",
                                PICKUP_LAT = "pickup.lat",
                                PICKUP_LON = "pickup.lon",
                                DROPOFF_LAT = "dropoff.lat",
                                DROPOFF_LON = "dropoff.lon";

    @BindView(R.id.edtPromoCode)
    AppCompatEditText txtCode;

    @BindView(R.id.btnOK)
    Button btOk;

    Unbinder unbinder;
    /**
     * The pending promo check, cancelled when the view goes so its answer never reads the unbound
     * views.
     */
    private Call<PromoCode> checkCall;
    private String code;
    private PromoCodeDialogListener listener;
    private ApiEndpoint apiEndpoint;
    private ProgressDialogLoading pLoading;
    private int vehicleId;
    private double pickUpLat;
    private double pickUpLon;
    private double dropOffLat;
    private double dropOffLon;

    public interface PromoCodeDialogListener {
        void onAccept(String code, PromoCode promoCode);
    }

    /**
     * Stores no drop-off point, so onCreate reads both drop-off values as 0.0, and those zeros go
     * into the check request. For example, newInstance("", 3, 16.8, 96.1) sends drop-off 0.0, 0.0.
     */
    public static PromoDialogFragment newInstance(
            final String code, final int vehicleId, final double pickUpLat,
            final double pickUpLon) {
        final Bundle args = new Bundle();
        args.putString(PROMO_CODE_KEY, code);
        args.putInt(VEHICLE_KEY, vehicleId);
        args.putDouble(PICKUP_LAT, pickUpLat);
        args.putDouble(PICKUP_LON, pickUpLon);
        final PromoDialogFragment fragment = new PromoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as above, but with a real drop-off point for the check request.
     */
    public static PromoDialogFragment newInstance(
            final String code, final int vehicleId, final double pickUpLat,
            final double pickUpLon, final double dropOffLat, final double dropOffLon) {
        final Bundle args = new Bundle();
        args.putString(PROMO_CODE_KEY, code);
        args.putInt(VEHICLE_KEY, vehicleId);
        args.putDouble(PICKUP_LAT, pickUpLat);
        args.putDouble(PICKUP_LON, pickUpLon);
        args.putDouble(DROPOFF_LAT, dropOffLat);
        args.putDouble(DROPOFF_LON, dropOffLon);
        final PromoDialogFragment fragment = new PromoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final String TAG = "PromoDialogFragment";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Without arguments the fields keep their defaults: null code, vehicle 0 and coordinates
        // 0.0, so the dialog opens in entry mode.
        if (getArguments() != null) {
            code = getArguments().getString(PROMO_CODE_KEY);
            vehicleId = getArguments().getInt(VEHICLE_KEY);
            pickUpLat = getArguments().getDouble(PICKUP_LAT);
            pickUpLon = getArguments().getDouble(PICKUP_LON);
            dropOffLat = getArguments().getDouble(DROPOFF_LAT);
            dropOffLon = getArguments().getDouble(DROPOFF_LON);
        }
        // The loader is built once per fragment instance from the activity it is attached to.
        pLoading = new ProgressDialogLoading(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle
            savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_promo_code, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onAcceptClick uses this endpoint, so a check can only start after the view has been
        // created.
        apiEndpoint = ApiClient.getClient(getContext())
                .create(ApiEndpoint.class);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is a separate dialog window tied to the activity, not to this view, so it has
        // to be closed here or it would stay on screen.
        if (pLoading != null && pLoading.isShowing()) pLoading.dismiss();
        if (checkCall != null) checkCall.cancel();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateCode(code);
    }

    /**
     * A null or empty code makes the field editable, with the OK label and normal background. Any
     * other code disables the field and shows the delete label on a red background; for example,
     * code "SAVE10" gives delete mode. The field is cleared in both cases, so an applied code is
     * never displayed.
     */
    private void updateCode(final String code) {
        final boolean noCode = code == null || code.length() <= 0;
        txtCode.setText(null);
        txtCode.setEnabled(noCode);
        btOk.setText(noCode ? R.string.dialog_ok_button : R.string.dialog_delete_button);
        btOk.setBackgroundResource(noCode ? R.drawable.bg_btn : R.drawable.bg_btn_red);
    }

    @OnClick(R.id.btnOK)
    public void onAcceptClick() {
        // In delete mode the listener gets (null, null) to signal removal, and the local code is
        // cleared and the view reset to entry mode before dismissing.
        if(code != null && code.length() > 0){
            if (listener != null) {
                listener.onAccept(null, null);
            }
            code = null;
            updateCode(code);
            dismiss();
        }else {
            // The typed text is trimmed, so "  " counts as empty and just closes the dialog
            // without a request.
            final String promoCode = txtCode.getText().toString() != null ? txtCode.getText().toString().trim() : "";
            if (promoCode.isEmpty()) {
                dismiss();
            } else {
                if (pLoading != null) pLoading.show();
                // Each check sends the access token, the typed code, the vehicle and both points;
                // the call is kept in checkCall.
                checkCall = apiEndpoint.checkPromoCode(CustomerApplication.getInstance().getAccessToken(),
                                promoCode, vehicleId, pickUpLat, pickUpLon, dropOffLat, dropOffLon);
                checkCall.enqueue(new Callback<PromoCode>() {

                            @Override
                            public void onResponse(@NonNull final Call<PromoCode> call, @NonNull final Response<PromoCode> response) {
                                // On success the code reported to the listener is read again from
                                // the field when the answer arrives, trimmed, together with the
                                // parsed body.
                                if (response.isSuccessful()) {
                                    if (pLoading != null && pLoading.isShowing()) pLoading.dismiss();
                                    if (listener != null) {
                                        listener.onAccept(txtCode.getText().toString().trim(), response.body());
                                    }
                                    dismiss();
                                } else {
                                    // The loader closes before parsing, so it goes away even if
                                    // parsing fails. An error body such as {"message":"Code
                                    // expired"} puts that message, passed through MDetect, on the
                                    // field as its error and moves focus there. Read or parse
                                    // failures are only printed, and the dialog stays open with no
                                    // error shown.
                                    try {
                                        if (pLoading != null && pLoading.isShowing()) pLoading.dismiss();
                                        final String json = response.errorBody().string();
                                        String msg = new JSONObject(json).getString("message");
                                        txtCode.setError(msg != null ?
                                                MDetect.INSTANCE.getText(msg) : null);
                                        txtCode.requestFocus();
                                    } catch (final IOException e) {
                                        e.printStackTrace();
                                    } catch (final JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // A network failure or a cancelled call only hides the loader; the
                            // dialog stays open so the user can try again.
                            @Override
                            public void onFailure(@NonNull final Call<PromoCode> call, @NonNull final Throwable t) {
                                if (pLoading != null && pLoading.isShowing()) pLoading.dismiss();
                            }
                        });
            }
        }
    }

    public void setListener(final PromoCodeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog with state loss allowed; an IllegalStateException is logged, and the dialog
     * is not shown.
     */
    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (final IllegalStateException e) {
            Log.e("error: ", e.getMessage());
        }
    }
}
