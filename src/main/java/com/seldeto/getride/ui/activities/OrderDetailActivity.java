/*
 * Shows the details of one delivery order: pickup and drop-off, distance, fare and any promo code,
 * driver name, avatar and rating, vehicle number and order id. onCreate binds the views, then
 * renders the order cached in FastSave through updateInfo. When that render throws a
 * NullPointerException, updateInfo creates the API endpoint, and getDeliveryInfo fetches the order
 * with the stored access token and feeds the body back into updateInfo. Rental orders and ordinary
 * orders use different views: rental orders hide the distance and fare rows and show the package
 * title and rental fare instead.
 */
package com.seldeto.getride.ui.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeto.getride.R;
import com.seldeto.getride.api.ApiClient;
import com.seldeto.getride.api.ApiEndpoint;
import com.seldeto.getride.application.CustomerApplication;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.utilities.AppUtils;
import com.seldeto.getride.utilities.FastSave;
import com.telnetro.prefsecure.SecurePref;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.BaseRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvPickUp)
    TextView tvPickUp;
    @BindView(R.id.tvPickUpName)
    TextView tvPickUpName;

    @BindView(R.id.tvDropOffName)
    TextView tvDropOffName;
    @BindView(R.id.tvDropOff)
    TextView tvDropOff;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvFare)
    TextView tvFare;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.imgDriverAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvVehicleNumber)
    TextView tvVehicleNumber;
    @BindView(R.id.tvYouRated)
    TextView tvYouRated;
    @BindView(R.id.averateRating)
    BaseRatingBar ratingBar;
    @BindView(R.id.tvPromoFare)
    TextView tvPromoFare;
    @BindView(R.id.tvCarNo)
    TextView tvCarNo;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvPromo)
    TextView tvPromo;

    /**
     * Stays null until the first failed render; the catch block in updateInfo uses a null value
     * here to decide whether to start a reload, so setting it anywhere else would also stop that
     * reload.
     */
    private ApiEndpoint apiEndpoint;
    /**
     * Holds the cached order first, then the server's copy after a 200 response.
     */
    private DeliveryResponse deliveryResponse;
    private final String TAG = "OrderDetailActivity";
    @BindView(R.id.tvTitleFare)
    TextView tvTitleFare;
    @BindView(R.id.dividerFare)
    View dividerFare;
    @BindView(R.id.layoutFare)
    LinearLayout layoutFare;
    @BindView(R.id.layoutDistance)
    LinearLayout layoutDistance;
    @BindView(R.id.lDistance)
    RelativeLayout lDistance;
    @BindView(R.id.promoLayout)
    RelativeLayout promoLayout;
    @BindView(R.id.tvRentalPromo)
    TextView tvRentalPromo;
    @BindView(R.id.layoutRental)
    LinearLayout layoutRental;
    @BindView(R.id.tvRentalMoney)
    TextView tvRentalMoney;
    @BindView(R.id.tvRentalMoneyWithPromoCode)
    TextView tvRentalMoneyWithPromoCode;
    @BindView(com.getride.customer.R.id.rentalMoneyLayout)
    LinearLayout rentalMoneyLayout;
    @BindView(com.getride.customer.R.id.dropOffTitle)
    TextView dropOffTitle;

    /**
     * The back button in the layout behaves exactly like the system back action.
     */
    @OnClick(R.id.btnMenu)
    public void onMenuClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // If nothing is cached, no views are filled and no request is made, because only a failed
        // render starts a fetch.
        deliveryResponse = FastSave.getInstance().getDeliveryResponse();
        if (deliveryResponse != null) {
            updateInfo(deliveryResponse);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs apiEndpoint to be set first; its only caller assigns it just before calling. The
     * result is delivered on the callback, not returned.
     */
    private void getDeliveryInfo(Long id) {
        Call<DeliveryResponse> deliveryInfoCall = apiEndpoint.getDeliveryInfo(CustomerApplication.getInstance().getAccessToken(), id);
        deliveryInfoCall.enqueue(new Callback<DeliveryResponse>() {
            @Override
            public void onFailure(Call<DeliveryResponse> call, Throwable t) {
                // A network failure is only logged: the screen keeps what the partial render set
                // and the user sees no message.
                Log.e(TAG, "getDeliveryInfo onFailure: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<DeliveryResponse> call, Response<DeliveryResponse> response) {
                int statusCode = response.code();
                switch (statusCode) {
                    case 200: {
                        // The server's body replaces the cached order, so later renders use this
                        // copy.
                        deliveryResponse = response.body();
                        Log.d(TAG, "car info " + deliveryResponse.getDriverVehicleNumber());
                        updateInfo(deliveryResponse);
                        break;
                    }
                    case 401:
                        // An expired or rejected token is passed to AppUtils, and the screen
                        // closes because it cannot load the order.
                        AppUtils.getInstance().invalidToken(OrderDetailActivity.this);
                        OrderDetailActivity.this.finish();
                        break;
                    default:
                        // Any other status leaves the screen as it is and shows a short failure
                        // toast.
                        AppUtils.getInstance().showToast(OrderDetailActivity.this, getString(R.string.message_get_delivery_info_fail), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The first NullPointerException in this method, such as from a null promo code, triggers a
     * server reload. Views set before the failure keep their values. Some views are only ever made
     * visible, never hidden again, so a second render keeps them shown.
     */
    private void updateInfo(final DeliveryResponse deliveryResponse) {

        try {
            tvDriverName.setText(deliveryResponse.getDriverFullname());
            Log.d(TAG, "updateInfo: " + deliveryResponse.getPromoCode());
            // The avatar URL is the string stored under the key "pref_5" followed by the driver's
            // avatar path. The profile drawable is shown until the image loads.
            Picasso.get()
                    .load(SecurePref.getInstance().getString("pref_5", "") +
                            deliveryResponse.getDriverAvatar())
                    .placeholder(R.drawable.ic_userprofile)
                    .into(imgAvatar);
            if (deliveryResponse.getPickUpName() != null) {
                // The pickup name is shown only when it is non-empty and differs from the address.
                // Only the name is trimmed, and case is ignored. For example, the name " Main St "
                // against the address "main st" hides it.
                if (deliveryResponse.getPickUpName().length() > 0
                        && !deliveryResponse.getPickUpName().trim().equalsIgnoreCase(deliveryResponse.getPickUpAddress())) {
                    tvPickUpName.setVisibility(View.VISIBLE);
                    tvPickUpName.setText(deliveryResponse.getPickUpName());
                }
            }
            // Prefers the score the customer gave, marked by the "you rated" label. If there is
            // none, the rating falls back to the driver's average, and the label keeps its layout
            // visibility.
            if (deliveryResponse.getRating_score() != null) {
                ratingBar.setRating(deliveryResponse.getRating_score());
                tvYouRated.setVisibility(View.VISIBLE);
            } else if (deliveryResponse.getRating_average() != null)
                ratingBar.setRating(deliveryResponse.getRating_average());

            tvPickUp.setText(deliveryResponse.getPickUpAddress());
            Log.d(TAG, "car no => " + deliveryResponse.getDriverVehicleNumber());
            tvCarNo.setText(deliveryResponse.getDriverVehicleNumber());
            // Prefixes the id with "#", so an id of 42 shows as "#42".
            tvOrderId.setText("#" + deliveryResponse.getId());

            // Rental orders have no drop-off point. The drop-off title and text are reused for the
            // rental title and the package name, and the distance and fare sections are hidden.
            if (deliveryResponse.getRentalPackage() != null) {
                layoutDistance.setVisibility(View.GONE);
                layoutFare.setVisibility(View.GONE);
                tvTitleFare.setVisibility(View.GONE);
                dividerFare.setVisibility(View.GONE);
                // The rental promo row starts hidden here and is shown again below only when a
                // promo code exists.
                layoutRental.setVisibility(View.GONE);
                dropOffTitle.setText(getString(R.string.search_driver_rental_title));
                tvDropOff.setText(deliveryResponse.getRentalPackage().getTitle());
                rentalMoneyLayout.setVisibility(View.VISIBLE);
                tvRentalMoney.setVisibility(View.VISIBLE);
                // With no promo, only the final fare is shown, followed by the currency string.
                if (deliveryResponse.getPromoCode().isEmpty()) {
                    tvRentalMoney.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
                } else {
                    lDistance.setVisibility(View.VISIBLE);
                    layoutRental.setVisibility(View.VISIBLE);
                    Log.d(TAG, "updateInfo: rental " + layoutRental.getVisibility());
                    tvRentalPromo.setText("" + deliveryResponse.getPromoCode());
                    tvRentalMoneyWithPromoCode.setVisibility(View.VISIBLE);
                    tvRentalMoneyWithPromoCode.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
                    // With a promo, the usual fare is shrunk and struck through, and the final
                    // fare appears beside it. OR-ing the flag keeps the view's existing paint
                    // flags.
                    tvRentalMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hei_standard_10dp));
                    tvRentalMoney.setPaintFlags(tvRentalMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvRentalMoney.setText(deliveryResponse.getUsualFare() + " " + getString(R.string.frag_where_tv_mmk));
                }
            } else {
                // Ordinary orders show the fare and distance sections and hide the rental promo
                // row.
                layoutRental.setVisibility(View.GONE);
                layoutFare.setVisibility(View.VISIBLE);
                layoutDistance.setVisibility(View.VISIBLE);
                tvTitleFare.setVisibility(View.VISIBLE);
                dividerFare.setVisibility(View.VISIBLE);


                // Uses the same rule as the pickup name: a non-empty name is shown only when its
                // trimmed form differs from the address, ignoring case.
                if (deliveryResponse.getDropOffName() != null)
                    if (deliveryResponse.getDropOffName().length() > 0 &&
                            !deliveryResponse.getDropOffName().trim().equalsIgnoreCase(deliveryResponse.getDropOffAddress())
                    ) {
                        tvDropOffName.setVisibility(View.VISIBLE);
                        tvDropOffName.setText(deliveryResponse.getDropOffName());
                    }

                tvDropOff.setText(deliveryResponse.getDropOffAddress());
                // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is.
                // A distance of 3.46 becomes "3.5 " followed by the kilometre string.
                String rawDistance = String.format(Locale.ENGLISH, "%.1f " + getString(R.string.frag_where_tv_km), deliveryResponse.getDeliveryDistance());
                tvDistance.setText(rawDistance);

                // With no promo, the plain final fare is shown and both promo views are hidden.
                if (deliveryResponse.getPromoCode().isEmpty()) {
                    tvFare.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
                    tvPromoFare.setVisibility(View.GONE);
                    promoLayout.setVisibility(View.GONE);
                } else {
                    // With a promo, the usual fare is shown smaller and struck through. The final
                    // fare goes in the promo-fare view and the code in the promo row.
                    tvFare.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hei_standard_10dp));
                    tvFare.setPaintFlags(tvFare.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvFare.setText(deliveryResponse.getUsualFare() + " " + getString(R.string.frag_where_tv_mmk));
                    tvPromoFare.setVisibility(View.VISIBLE);
                    tvPromoFare.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
                    promoLayout.setVisibility(View.VISIBLE);
                    tvPromo.setVisibility(View.VISIBLE);
                    tvPromo.setText("" + deliveryResponse.getPromoCode());

                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            // Incomplete cached data: reload the order from the server, once (the server's order
            // is not reloaded again)
            if (apiEndpoint == null) {
                apiEndpoint = ApiClient.getClient(this).create(ApiEndpoint.class);
                // The id comes from the same order that failed to render, and the server's reply
                // is rendered by this method again.
                getDeliveryInfo(deliveryResponse.getId());
            }
        }

    }

    /**
     * Only defers to the platform's default back handling, which onMenuClick also relies on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
