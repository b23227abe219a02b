/*
 * Shows a blocked delivery with its pickup, dropoff, distance and fare, counts down what is left
 * of one hour since the delivery's modify time, and then enables the retry button. newInstance
 * puts the DeliveryResponse in the arguments. onViewCreated reads it back, derives elapsedMillis
 * from the wall clock and calls delayHour, whose background thread posts the remaining time to the
 * main thread once a second through mHandler. The cancel button sends status d9 through
 * cancelOrder and the retry button sends d11 through updateDeliveryStatus, and their results reach
 * the host activity through BlockDriverFragmentListener. onDestroyView stops the counting by
 * clearing countingThread.
 */
package com.seldeto.getride.ui.fragments.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.dialog.DialogUtil;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.ui.activities.MainActivity;
import com.seldeto.getride.utilities.AppUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockDriverFragment extends Fragment {
    private static final String TAG = "BlockDriverFragment";
    /**
     * Bundle key shared by newInstance, which stores the delivery, and onViewCreated, which reads
     * it back.
     */
    private static final String DELIVERY_RESPONSE_KEY = "delivery.response.key";
    private ApiEndpoint apiEndpoint;
    private DeliveryResponse deliveryResponse;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the display updates from delayHour touch views and so rely on that being the main
     * thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Milliseconds since the delivery's modify time: set in onViewCreated, then raised by 1000 per
     * tick on the counting thread and read by the posted updates; 60 * 60 * 1000 = 3,600,000 marks
     * the end of the hour.
     */
    private long elapsedMillis = 0;
    /**
     * The thread that counts for the current view. Cleared in onDestroyView, so an earlier thread
     * stops and the recreated view starts its own.
     */
    private volatile Thread countingThread;
    /**
     * The host activity when it implements BlockDriverFragmentListener, otherwise null; every use
     * checks for null, so the callbacks are then skipped.
     */
    private BlockDriverFragmentListener listener;

    @BindView(R.id.tvRemainTime)
    TextView tvRemainTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.pBar)
    ProgressBar pBar;
    Unbinder unbinder;
    @BindView(R.id.tvPickUp)
    TextView tvPickUp;
    @BindView(R.id.tvDropOff)
    TextView tvDropOff;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvFare)
    TextView tvFare;
    @BindView(R.id.btnCancelOrder)
    Button btnCancelOrder;

    public BlockDriverFragment() {
    }

    /**
     * Sends the given status for the order and reports success to the host; the request runs
     * asynchronously and Retrofit delivers its callbacks on the main thread.
     */
    private void cancelOrder(Long orderId, String status) {
        Map<String, String> map = new ArrayMap<>();
        map.put("delivery_status", status);

        apiEndpoint.updateDeliveryStatus(CustomerApplication.getInstance().getAccessToken(), orderId, map)
                .enqueue(new Callback<DeliveryResponse>() {
                    @Override
                    public void onResponse(Call<DeliveryResponse> call, Response<DeliveryResponse> response) {
                        // Only 200 and 401 are handled; any other status code is ignored and a
                        // transport failure is only logged, so the screen stays as it is.
                        switch (response.code()) {
                            case HttpURLConnection.HTTP_OK: {
                                if (listener != null) {
                                    listener.onCancelOrderBlock();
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
                    }

                    @Override
                    public void onFailure(Call<DeliveryResponse> call, Throwable t) {
                        Log.e(TAG, "cancelOrder onFailure: " + t.getMessage());
                    }
                });
    }

    /**
     * Starts a background thread that adds 1000 ms to elapsedMillis each second and posts a
     * display update, until the hour has passed or the view is destroyed. If an hour has already
     * passed, it enables retry at once instead.
     */
    private void delayHour() {
        if (elapsedMillis < 60 * 60 * 1000) {
            countingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops once the hour is reached or when countingThread no longer refers to
                    // this thread, which happens when onDestroyView clears it or a recreated view
                    // starts another thread.
                    while (elapsedMillis < 60 * 60 * 1000 && countingThread == Thread.currentThread()) {
                        elapsedMillis += 1000;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the update once the view is gone: updates posted
                                // before the counting thread stopped may still run.
                                if (getView() != null) {
                                    // For example, elapsedMillis of 3,000,000 leaves 600,000 ms,
                                    // which is 10 minutes and 0 seconds and shows as 00:10:00; the
                                    // hours field is always written as 00.
                                    int remainMillis = (int) (60 * 60 * 1000 - elapsedMillis);
                                    int remainMinutes = (remainMillis / (60 * 1000)) % 60;
                                    int remainSeconds = remainMillis / 1000 % 60;

                                    tvTime.setText(String.format(Locale.ENGLISH, "00:%02d:%02d", remainMinutes, remainSeconds));

                                    // the elapsed time need not be a whole number of seconds
                                    if (elapsedMillis >= 60 * 60 * 1000) {
                                        // Example: a start of 3,599,500 ms becomes 3,600,500 after
                                        // one tick, so this last update runs, enables retry and
                                        // overwrites the display with zeros.
                                        btnRetry.setEnabled(true);
                                        tvTime.setText("00:00:00");
                                    }
                                }
                            }
                        });
                        SystemClock.sleep(1000);
                    }
                }
            });
            countingThread.start();
        } else {
            // The hour had already passed when the view was created, for example 70 minutes after
            // the modify time, so no thread is started and retry is available immediately.
            tvTime.setText("00:00:00");
            btnRetry.setEnabled(true);
        }
    }

    /**
     * The delivery must be non-null and carry a modify time, since onViewCreated reads it back and
     * dereferences both without checks.
     */
    public static BlockDriverFragment newInstance(DeliveryResponse deliveryResponse) {

        Bundle args = new Bundle();
        args.putParcelable(DELIVERY_RESPONSE_KEY, deliveryResponse);
        BlockDriverFragment fragment = new BlockDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends status d11 for the order; any 2xx response (isSuccessful), not only an exact 200 as in
     * cancelOrder, tells the host through onRetryOrderBlock, and every other outcome, including a
     * failure, does nothing.
     */
    private void updateDeliveryStatus(Long orderId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("delivery_status", "d11");

        apiEndpoint.updateDeliveryStatus(CustomerApplication.getInstance().getAccessToken(), orderId, map)
                .enqueue(new Callback<DeliveryResponse>() {
                    @Override
                    public void onResponse(Call<DeliveryResponse> call, Response<DeliveryResponse> response) {
                        if (response.isSuccessful()) {
                            if (listener != null) {
                                listener.onRetryOrderBlock();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DeliveryResponse> call, Throwable t) {
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener makes this cast throw
            // ClassCastException, which is caught and logged, leaving listener null.
            listener = (BlockDriverFragmentListener) getActivity();
        } catch (Exception e) {
            Log.e(TAG, "onAttach: " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_driver, container, false);
        unbinder = ButterKnife.bind(this, view);

        apiEndpoint = ApiClient.getClient(getContext()).create(ApiEndpoint.class);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so the counting loop fails its identity check and exits after
        // its current sleep, at most about a second later.
        countingThread = null;
        unbinder.unbind();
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

            long modifyTimeOfResponse = deliveryResponse.getModifyTime().getTimeInMillis();

            // Wall-clock difference; for example, a delivery modified 50 minutes ago gives
            // 3,000,000 ms and the countdown starts at 00:10:00.
            elapsedMillis = System.currentTimeMillis() - modifyTimeOfResponse;

            tvPickUp.setText(deliveryResponse.getPickUpAddress());
            tvDropOff.setText(deliveryResponse.getDropOffAddress());
            // Locale.ENGLISH keeps a dot as the decimal separator; for example, 3.46 is shown as
            // 3.5 followed by the R.string.frag_where_tv_km text.
            String distance = String.format(Locale.ENGLISH, "%.1f " + getString(R.string.frag_where_tv_km), deliveryResponse.getDeliveryDistance());
            tvDistance.setText(distance);

            String fare = deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk);
            tvFare.setText(fare);

            // Must come after elapsedMillis is set, because delayHour reads it to choose between
            // counting and enabling retry immediately.
            delayHour();
        }

        // throttleFirst passes only the first click in each 800 ms window, so a double tap sends
        // one request; when offline, an alert is shown instead.
        RxView.clicks(btnCancelOrder)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) {
                        if (AppUtils.getInstance().isOnline(getContext())) {
                            cancelOrder(deliveryResponse.getId(), "d9");
                        } else {
                            DialogUtil.alertNetwork(getContext());
                        }
                    }
                });

        RxView.clicks(btnRetry)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) {
                        if (AppUtils.getInstance().isOnline(getContext())) {
                            updateDeliveryStatus(deliveryResponse.getId());
                        } else {
                            DialogUtil.alertNetwork(getContext());
                        }
                    }
                });
    }

    /**
     * Implemented by the host activity: onCancelOrderBlock follows a 200 answer to the cancel
     * request, and onRetryOrderBlock follows a successful retry status update.
     */
    public interface BlockDriverFragmentListener {
        void onRetryOrderBlock();
        void onCancelOrderBlock();
    }
}
