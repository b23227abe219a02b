/*
 * Checks that DeliveryResponse and Delivery survive a round trip through a marshalled Bundle,
 * field by field. One test parses a full server JSON sample with Gson, including nulls, empty
 * strings and a nested rental package. The other two build a Delivery with its route constructor,
 * with and without an id and extra fields. All three go through throughBundle, which puts the
 * Parcelable in a Bundle, flattens the Bundle into a Parcel, rewinds it and reads the object back,
 * so each model's write and read order must match exactly.
 */
package com.seldeto.getride.models;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A delivery as the app hands it from screen to screen: parsed from the server's JSON, put in a
 * Bundle as a Parcelable (SearchDriverFragment.newInstance, FoundDriverFragment, the favourites'
 * "book again"), and read back on the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryParcelTest {

    /**
     * Mixes the cases a Parcelable must keep apart: JSON nulls for several fields, empty strings,
     * a boolean, whole and fractional numbers, and a nested rental_package object.
     */
    private static final String DELIVERY_JSON = "{\"id\":321,\"create_at\":\"2020-03-01T08:00:00Z\","
            + "\"modify_at\":\"2020-03-01T08:05:00Z\",\"customer_fullname\":\"Aye Aye\",\"customer_phone_number\":\"0912345678\","
            + "\"customer_avatar\":\"media/c.jpg\",\"pick_up_address\":\"Sule Pagoda Rd\",\"pick_up_lon\":96.1,\"pick_up_lat\":16.8,"
            + "\"pick_up_name\":\"Sule Pagoda\",\"drop_off_address\":\"Inya Rd\",\"drop_off_lon\":96.2,\"drop_off_lat\":16.9,"
            + "\"drop_off_name\":null,\"delivery_status\":\"d3\",\"delivery_note\":\"gate 2\",\"promo_code\":\"\","
            + "\"payment_method\":\"CASH\",\"vehicle_name\":\"Car\",\"city_name\":\"Yangon\",\"is_book_now\":true,"
            + "\"pick_up_time\":\"\",\"usual_fare\":3000,\"final_fare\":2500,\"duration\":900,\"finished_at\":null,"
            + "\"delivery_bonus\":0,\"delivery_distance\":4.8,\"surcharge\":null,\"driver_fullname\":\"Ko Ko\","
            + "\"driver_phone_number\":\"0998765432\",\"driver_vehicle_number\":\"YGN 1A-2345\",\"driver_avatar\":\"media/d.jpg\","
            + "\"driver_location\":\"16.81,96.12\",\"vehicle_city\":3,\"retry_times\":1,\"rating_average\":4.5,"
            + "\"rating_score\":null,\"driver_vehicle_model\":\"Probox\","
            + "\"rental_package\":{\"id\":7,\"title\":\"3 hours\",\"amount\":\"15000\",\"image\":\"media/p.png\"}}";

    @Test
    public void deliveryResponseFromTheServerArrivesWhole() {
        // Gson fills the fields from the JSON keys, so the object sent is exactly what the server
        // gave.
        DeliveryResponse sent = new Gson().fromJson(DELIVERY_JSON, DeliveryResponse.class);

        DeliveryResponse received = throughBundle(sent);

        // Compared with a boxed Long, so a null id fails the assertion instead of unboxing.
        assertEquals(Long.valueOf(321), received.getId());
        assertEquals("2020-03-01T08:05:00Z", received.getModifyAt());
        assertEquals("Sule Pagoda Rd", received.getPickUpAddress());
        assertEquals("Sule Pagoda", received.getPickUpName());
        // A zero delta, because a double written to and read from a Parcel must come back exactly.
        assertEquals(16.8, received.getPickUpLat(), 0.0);
        assertEquals(96.1, received.getPickUpLon(), 0.0);
        assertEquals("Inya Rd", received.getDropOffAddress());
        // A JSON null must come back null, not as an empty string, while the promo code below must
        // stay empty rather than null.
        assertNull(received.getDropOffName());
        assertEquals("d3", received.getDeliveryStatus());
        assertEquals("", received.getPromoCode());
        assertEquals(Boolean.TRUE, received.getBookNow());
        assertEquals(Integer.valueOf(3000), received.getUsualFare());
        assertEquals(Integer.valueOf(2500), received.getFinalFare());
        assertEquals(Double.valueOf(4.8), received.getDeliveryDistance());
        assertNull(received.getSurcharge());
        assertEquals("YGN 1A-2345", received.getDriverVehicleNumber());
        assertEquals(1, received.getRetryTimes());
        // The 4.5 in the JSON reaches the model as a Float, so the expected value is boxed from
        // 4.5f.
        assertEquals(Float.valueOf(4.5f), received.getRating_average());
        assertNull(received.getRating_score());
        assertEquals("Probox", received.getDriverVehicleModel());

        // The nested package must be written and read as a whole object, so all four of its fields
        // are checked.
        RentalPackageResponse rentalPackage = received.getRentalPackage();
        assertNotNull(rentalPackage);
        assertEquals(7, rentalPackage.getId());
        assertEquals("3 hours", rentalPackage.getTitle());
        assertEquals("15000", rentalPackage.getAmount());
        assertEquals("media/p.png", rentalPackage.getImage());
    }

    @Test
    public void favouriteDeliveryKeepsItsRouteAndPackage() {
        // The constructor takes the vehicle city, the pick-up address, longitude, latitude and
        // name, then the same four for the drop-off, then the note and the payment method, as the
        // getters below confirm.
        Delivery sent = new Delivery(3, "Sule Pagoda Rd", 96.1, 16.8, "Sule Pagoda",
                "Inya Rd", 96.2, 16.9, "Inya Lake", "gate 2", "CASH", "");
        // The setters add the fields a favourite carries beyond its route. The package gets only
        // an id and a title.
        sent.setId(55L);
        sent.setFavourite(true);
        sent.setPromoCode("NEW10");
        sent.setPackage_id(7);
        RentalPackageResponse rentalPackage = new RentalPackageResponse();
        rentalPackage.setId(7);
        rentalPackage.setTitle("3 hours");
        sent.setRentalPackage(rentalPackage);

        Delivery received = throughBundle(sent);

        assertEquals(Long.valueOf(55), received.getId());
        assertEquals(3, received.getVehicleCity());
        assertEquals("Sule Pagoda Rd", received.getPickUpAddress());
        assertEquals(96.1, received.getPickUpLong(), 0.0);
        assertEquals(16.8, received.getPickUpLat(), 0.0);
        assertEquals("Inya Lake", received.getDropOffName());
        assertEquals(96.2, received.getDropOffLong(), 0.0);
        assertEquals(16.9, received.getDropOffLat(), 0.0);
        assertEquals("gate 2", received.getDeliveryNote());
        assertTrue(received.isFavourite());
        assertEquals("NEW10", received.getPromoCode());
        assertEquals(7, received.getPackage_id());
        assertEquals("3 hours", received.getRentalPackage().getTitle());
    }

    @Test
    public void aDeliveryBuiltFromItsRouteHasNoIdYetAndStillPasses() {
        // No setId call is made, so the id stays null, and the Parcel must carry that null
        // through.
        Delivery sent = new Delivery(3, "Sule Pagoda Rd", 96.1, 16.8, "Sule Pagoda",
                "Inya Rd", 96.2, 16.9, "Inya Lake", "gate 2", "CASH", "");

        Delivery received = throughBundle(sent);

        assertNull(received.getId());
        assertEquals("Inya Lake", received.getDropOffName());
        assertEquals("CASH", received.getPaymentMethod());
    }

    /** Writes the object into a Bundle, marshals the Bundle and reads the object back. */
    @SuppressWarnings("unchecked")
    private static <T extends android.os.Parcelable> T throughBundle(T object) {
        // The object goes through a Bundle, the way screens pass it as an argument, rather than
        // being written to the Parcel directly.
        Bundle out = new Bundle();
        out.putParcelable("delivery", object);
        Parcel parcel = Parcel.obtain();
        try {
            // Flattening the Bundle also writes the Parcelable held inside it, so the model's own
            // writeToParcel runs here.
            out.writeToParcel(parcel, 0);
            // Rewinds to the start. Without this, reading would begin at the end of what was just
            // written.
            parcel.setDataPosition(0);
            // The test's class loader is passed so the Bundle can resolve the model classes when
            // it unparcels them.
            Bundle in = parcel.readBundle(DeliveryParcelTest.class.getClassLoader());
            return (T) in.getParcelable("delivery");
        }
        finally {
            // Returns the Parcel to its pool whether reading succeeds or throws.
            parcel.recycle();
        }
    }
}
