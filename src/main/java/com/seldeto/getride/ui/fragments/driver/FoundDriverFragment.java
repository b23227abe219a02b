/*
 * Shows the driver found for a delivery, with name, vehicle number, avatar and trip details, and
 * confirms that driver automatically unless the user answers first. newInstance stores the
 * delivery and driver in the arguments. onViewCreated reads them, sets elapsedSeconds from the
 * delivery's modify time and starts confirmDriverAfterCountdown, whose counter feeds the progress
 * bar and calls onConfirmDriver on the host when it completes. Either button disposes that counter
 * and calls confirmDriver, which posts is_confirmed and reports the server's answer through
 * FoundDriverFragmentListener. onDestroyView also disposes the counter.
 */
package com.seldeto.getride.ui.fragments.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.dialog.ProgressDialogLoading;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.models.Driver;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.utilities.AppUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.telnetro.prefsecure.SecurePref;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoundDriverFragment extends Fragment {
    private static final String TAG = "FoundDriverFragment";
    private static final String DRIVER_KEY = "driver.key";
    private static final String DELIVERY_RESPONSE_KEY = "delivery.response.key";

    Unbinder unbinder;

    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvConfirmDriver)
    TextView tvConfirmDriver;
    @BindView(R.id.pBar)
    ProgressBar pBar;
    @BindView(R.id.tvPickUp)
    TextView tvPickUp;
    @BindView(R.id.tvDropOff)
    TextView tvDropOff;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvFare)
    TextView tvFare;
    @BindView(R.id.btnConfirmDriver)
    Button btnConfirmDriver;
    @BindView(R.id.btnCancelDriver)
    Button btnCancelDriver;
    @BindView(R.id.tvVehicleNumber)
    TextView tvVehicleNumber;

    /**
     * The host activity when it implements FoundDriverFragmentListener, otherwise null; every call
     * through it is guarded, so callbacks are skipped then and after detach.
     */
    private FoundDriverFragmentListener listener;
    /**
     * The running counter; either button or onDestroyView disposes it, and each of these stops the
     * automatic confirmation.
     */
    private Disposable disposableConfirmDriver;
    private Driver driver;
    private DeliveryResponse deliveryResponse;
    private ApiEndpoint apiEndpoint;
    /**
     * Created per view in onCreateView; shown while a confirm request is in flight.
     */
    private ProgressDialogLoading pLoading;

    /**
     * Seconds since the delivery's modify time, set on the main thread in onViewCreated and then
     * incremented by the counter on an io thread.
     */
    int elapsedSeconds;

    public FoundDriverFragment() {
    }

    /**
     * Shows the loading dialog, posts is_confirmed for the order and dismisses the dialog whatever
     * the outcome: after any status code in onResponse, and in onFailure.
     */
    private void confirmDriver(boolean isConfirmed, Long orderId) {
        pLoading.show();

        HashMap<String, Boolean> map = new HashMap<>();
        map.put("is_confirmed", isConfirmed);

        apiEndpoint.confirmDriverDelivery(CustomerApplication.getInstance().getAccessToken(), orderId, map)
                .enqueue(new Callback<HashMap<String, Boolean>>() {
                    @Override
                    public void onResponse(Call<HashMap<String, Boolean>> call, Response<HashMap<String, Boolean>> response) {
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_OK: {
                                // On 200 the server's is_confirmed value, not the requested one,
                                // picks the callback: true calls onConfirmDriver, false calls
                                // onCancelDriver.
                                if (response.body().get("is_confirmed")) {
                                    if (listener != null) {
                                        listener.onConfirmDriver();
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onCancelDriver();
                                    }
                                }
                                break;
                            }
                            case HttpURLConnection.HTTP_UNAUTHORIZED: {
                                // A late answer finds the fragment detached, with no activity to close.
                                if (getActivity() != null) {
                                    AppUtils.getInstance().invalidToken(getContext());
                                    getActivity().finish();
                                }
                            }
                        }

                        // Runs after the switch, so the dialog also closes for status codes other
                        // than 200 and 401.
                        pLoading.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HashMap<String, Boolean>> call, Throwable t) {
                        pLoading.dismiss();
                    }
                });
    }

    /**
     * Emits elapsedSeconds once per second on an io thread while it is at most 15 and the counter
     * is not disposed, then completes.
     * For example, a start of 10 emits 10 through 15, six values over about six seconds. A start
     * above 15 emits nothing and completes at once.
     */
    private void confirmDriverAfterCountdown() {
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                // Runs on an io thread because of subscribeOn below, so the sleep blocks that
                // thread and not the UI; checking for disposal lets a dispose stop the loop within
                // about a second.
                while (elapsedSeconds <= 15 && !emitter.isDisposed()) {
                    emitter.onNext(elapsedSeconds);
                    SystemClock.sleep(1000);
                    elapsedSeconds++;
                }
                // A disposed emitter drops this call, so onComplete below is reached only when the
                // count passes 15 without a dispose.
                emitter.onComplete();
            }
        });

        // observeOn moves onNext and onComplete to the main thread, where touching views and the
        // listener is allowed.
        disposableConfirmDriver = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer elapsedSeconds) {
                        // pBar is null after unbind, and unbind runs before the dispose in
                        // onDestroyView, so an emission already queued can arrive here with no
                        // views.
                        if (pBar != null) {
                            pBar.setProgress(elapsedSeconds);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Confirms the driver through the host without sending a confirm request
                        // from this fragment.
                        if (listener != null) {
                            listener.onConfirmDriver();
                        }
                    }
                });

    }

    /**
     * Both objects must be non-null, since onViewCreated dereferences them without checks.
     */
    public static FoundDriverFragment newInstance(DeliveryResponse deliveryResponse, Driver driver) {

        Bundle args = new Bundle();
        args.putParcelable(DELIVERY_RESPONSE_KEY, deliveryResponse);
        args.putParcelable(DRIVER_KEY, driver);
        FoundDriverFragment fragment = new FoundDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the listener interface makes the cast throw; the exception is logged
            // and listener stays null.
            listener = (FoundDriverFragmentListener) getActivity();
        } catch (Exception e) {
            Log.e(TAG, "onAttach: " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_driver, container, false);
        unbinder = ButterKnife.bind(this, view);

        pLoading = new ProgressDialogLoading(getContext());

        apiEndpoint = ApiClient.getClient(getContext()).create(ApiEndpoint.class);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Disposing here stops the counter's loop and keeps onComplete from confirming the driver
        // after the view is gone.
        if (disposableConfirmDriver != null && !disposableConfirmDriver.isDisposed()) {
            disposableConfirmDriver.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.btnMenu)
    public void onMenuClick() {
        ((MainActivity) getActivity()).openSlidingMenu();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            deliveryResponse = data.getParcelable(DELIVERY_RESPONSE_KEY);
            driver = data.getParcelable(DRIVER_KEY);

            long modifyTimeOfResponse = deliveryResponse.getModifyTime().getTimeInMillis();

            // The cast applies to the millisecond difference before the division; for example,
            // 12,500 ms becomes 12, so the counter emits 12 through 15 and confirms about four
            // seconds later.
            elapsedSeconds = (int) (System.currentTimeMillis() - modifyTimeOfResponse) / 1000;

            // Must come after elapsedSeconds is set, because the counter loop starts from it.
            confirmDriverAfterCountdown();

            tvDriverName.setText(driver.getFullname());
            tvVehicleNumber.setText(driver.getVehicleNumber());

            // The avatar path is appended to a prefix read from secure preferences, and Picasso
            // loads the result asynchronously into imgAvatar.
            String baseUrl = SecurePref.getInstance().getString("pref_5", "");
            Picasso.get().load(baseUrl + driver.getAvatar()).into(imgAvatar);

            tvPickUp.setText(deliveryResponse.getPickUpAddress());
            tvDropOff.setText(deliveryResponse.getDropOffAddress());
            // Locale.ENGLISH keeps a dot as the decimal separator, with one digit after it.
            String distance = String.format(Locale.ENGLISH, "%.1f " + getString(R.string.frag_where_tv_km), deliveryResponse.getDeliveryDistance());
            tvDistance.setText(distance);

            String fare = deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk);
            tvFare.setText(fare);
        }

        // Disposing first keeps the automatic confirmation from firing while or after the manual
        // choice is sent; throttleFirst lets one click per 800 ms through.
        RxView.clicks(btnConfirmDriver)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) {
                        if (disposableConfirmDriver != null && !disposableConfirmDriver.isDisposed()) {
                            disposableConfirmDriver.dispose();
                        }

                        confirmDriver(true, deliveryResponse.getId());
                    }
                });

        // Same flow as confirm, but it requests is_confirmed false; the host still learns the
        // outcome from the server's answer.
        RxView.clicks(btnCancelDriver)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) {
                        if (disposableConfirmDriver != null && !disposableConfirmDriver.isDisposed()) {
                            disposableConfirmDriver.dispose();
                        }

                        confirmDriver(false, deliveryResponse.getId());
                    }
                });
    }

    /**
     * Implemented by the host activity; onConfirmDriver comes from a confirmed server answer or
     * the finished countdown, and onCancelDriver comes only from an unconfirmed answer.
     */
    public interface FoundDriverFragmentListener {
        void onConfirmDriver();
        void onCancelDriver();
    }
}
