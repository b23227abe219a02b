/*
 * Shows the result screen for a finished delivery request. onCreate reads the saved
 * DeliveryResponse from FastSave and the status string from the launching Intent. It fills the
 * pickup and drop-off (or rental package), distance and fare views, then shows either the success
 * panel or the failure panel. ButterKnife fills the view fields, so nothing can touch a view
 * before bind runs. The toolbar up arrow and the order history button both route into
 * onBackPressed, which returns to MainActivity.
 */
package com.seldeto.getride.ui.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeto.getride.R;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.utilities.FastSave;

import java.util.Locale;

public class OrderStatusActivity extends BaseActivity {

    @BindView(com.getride.customer.R.id.pickUpTitle)
    TextView pickUpTitle;
    @BindView(com.getride.customer.R.id.dropOffTitle)
    TextView dropOffTitle;
    @BindView(R.id.lSuccess)
    RelativeLayout lSuccess;
    @BindView(R.id.lFail)
    RelativeLayout lFail;
    @BindView(R.id.tvPickUp)
    TextView tvPickUp;
    @BindView(R.id.tvPickUpName)
    TextView tvPickUpName;
    @BindView(R.id.tvDropOff)
    TextView tvDropOff;
    @BindView(R.id.tvDropOffName)
    TextView tvDropOffName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvFare)
    TextView tvFare;
    @BindView(R.id.tvPromoFare)
    TextView tvPromoFare;
    @BindView(R.id.btnOrderHistory)
    Button btnOrderHistory;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(com.getride.customer.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMessage)
    TextView tvNoCourier;
    /**
     * True once the request has been retried 2 or more times; on failure it picks the busy-driver
     * message over the delivery note.
     */
    private boolean isNoCourier;
    @BindView(com.getride.customer.R.id.rentalMoneyLayout)
    LinearLayout rentalMoneyLayout;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvMoneyWithPromoCode)
    TextView tvMoneyWithPromoCode;
    @BindView(R.id.lDistance)
    RelativeLayout lDistance;

    /**
     * Held in a static field, so one listener is shared by every instance and stays set after an
     * activity is destroyed until setGoBackBookClick replaces it.
     */
    private static GoBackBookClick goBackBookClick;

    public static void setGoBackBookClick(GoBackBookClick goBackBookClick) {
        OrderStatusActivity.goBackBookClick = goBackBookClick;
    }

    public interface GoBackBookClick{
        void onGoToBookClick();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; CLEAR_TOP then removes anything above an
        // existing MainActivity, so the user lands there and not on the booking screens that led
        // here.
        super.onBackPressed();
        Intent intent = new Intent(OrderStatusActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        // Must come right after setContentView, because bind looks views up in the inflated
        // layout; every @BindView field is null until then.
        ButterKnife.bind(this);
        Log.d("BaseActivity", "onCreate: orderstatus activity ");

        // A transparent toolbar with a null title leaves only the up arrow visible over the
        // layout.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Records in FastSave, under is_shown_incomplete, that this status screen has been shown.
        FastSave.getInstance().saveBoolean("is_shown_incomplete", true);

        Intent intent = getIntent();
        DeliveryResponse deliveryResponse = FastSave.getInstance().getDeliveryResponse();
        String status = intent.getStringExtra("delivery.status.key");
        // Only the exact status "d8" counts as success, and any other value shows the failure
        // panel; the launching Intent must carry delivery.status.key, since equals is called on
        // whatever getStringExtra returns.
        boolean isSuccess = status.equals("d8");
        isNoCourier = deliveryResponse.getRetryTimes() >= 2;

        tvPickUp.setText(deliveryResponse.getPickUpAddress());
        // The place name is shown only when it is non-empty and differs from the address ignoring
        // case; for example "Home" over "12 Main St" shows both, while a name equal to the address
        // stays hidden to avoid a duplicate line.
        if (deliveryResponse.getPickUpName() != null && deliveryResponse.getPickUpName().length() > 0 && !deliveryResponse.getPickUpName().equalsIgnoreCase(deliveryResponse.getPickUpAddress())) {
            tvPickUpName.setVisibility(View.VISIBLE);
            tvPickUpName.setText(deliveryResponse.getPickUpName());
        }

        // For a rental, the distance row is hidden, the drop-off row is reused for the package
        // title, and fares go into rentalMoneyLayout instead of tvFare and tvPromoFare.
        if (deliveryResponse.getRentalPackage() != null){
            lDistance.setVisibility(View.GONE);
            dropOffTitle.setText(getString(R.string.search_driver_rental_title));
            tvDropOff.setText(deliveryResponse.getRentalPackage().getTitle());

            rentalMoneyLayout.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats null and "" alike. With a promo code, the usual fare is
            // shrunk and struck through and the final fare is shown beside it; for example, usual
            // 5000 and final 4000 show a crossed-out 5000 next to 4000.
            if (!TextUtils.isEmpty(deliveryResponse.getPromoCode())) {
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hei_standard_11sp));
                tvMoney.setPaintFlags(tvMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvMoney.setText(deliveryResponse.getUsualFare() + " " + getString(R.string.frag_where_tv_mmk));

                tvMoneyWithPromoCode.setVisibility(View.VISIBLE);
                tvMoneyWithPromoCode.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
            } else {
                tvMoney.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
            }
        }else {
            tvDropOff.setText(deliveryResponse.getDropOffAddress());
            if (deliveryResponse.getDropOffName() != null && deliveryResponse.getDropOffName().length() > 0 && !deliveryResponse.getDropOffName().equalsIgnoreCase(deliveryResponse.getDropOffAddress())) {
                tvDropOffName.setVisibility(View.VISIBLE);
                tvDropOffName.setText(deliveryResponse.getDropOffName());
            }

            // Locale.ENGLISH keeps "." as the decimal mark whatever the device language; a
            // distance of 3.46 becomes "3.5 " followed by the km label.
            String distance = String.format(Locale.ENGLISH, "%.1f " + getString(R.string.frag_where_tv_km), deliveryResponse.getDeliveryDistance());
            tvDistance.setText(distance);
            // An empty promo code shows only the final fare. Any other value strikes through the
            // usual fare at a smaller size and shows the final fare in tvPromoFare.
            if (deliveryResponse.getPromoCode() != null && deliveryResponse.getPromoCode().isEmpty()) {
                tvFare.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
                tvPromoFare.setVisibility(View.GONE);
            } else {
                tvFare.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hei_standard_10dp));
                tvFare.setPaintFlags(tvFare.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvFare.setText(deliveryResponse.getUsualFare() + " " + getString(R.string.frag_where_tv_mmk));

                tvPromoFare.setVisibility(View.VISIBLE);
                tvPromoFare.setText(deliveryResponse.getFinalFare() + " " + getString(R.string.frag_where_tv_mmk));
            }
        }


        // INVISIBLE, rather than GONE, keeps the hidden panel's space in the layout.
        if (isSuccess) {
            lSuccess.setVisibility(View.VISIBLE);
            lFail.setVisibility(View.INVISIBLE);
        } else {
            if (isNoCourier) {
                lFail.setVisibility(View.VISIBLE);
                lSuccess.setVisibility(View.INVISIBLE);
                // For a busy-driver failure the reason line is removed and tvMessage carries the
                // busy text instead.
                tvReason.setVisibility(View.GONE);
                tvNoCourier.setText(getString(R.string.our_driver_are_busy));
            } else {
                lFail.setVisibility(View.VISIBLE);
                lSuccess.setVisibility(View.INVISIBLE);
                // With no delivery note, tvReason keeps whatever text the layout gives it; nothing
                // follows in onCreate, so the return only skips this setText.
                if (deliveryResponse.getDeliveryNote() == null) return;
                tvReason.setText(deliveryResponse.getDeliveryNote());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // android.R.id.home is the up arrow turned on in onCreate through
        // setDisplayHomeAsUpEnabled.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnOrderHistory)
    public void onOrderHistoryClick() {
        onBackPressed();
    }

}
