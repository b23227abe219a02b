/*
 * Declares, as a Retrofit interface, the REST calls the customer app makes; Retrofit generates the
 * implementation from these annotations. Used with the instance from ApiClient, paths resolve
 * against the stored base URL and every reply is parsed by its Gson converter, including the
 * custom String adapter. Bodies given as maps or model objects are serialized to JSON by the same
 * converter. Most calls take the Authorization header value as a plain argument and send it
 * unchanged, so callers supply the full header text. The directions call's path starts with a
 * slash, so Retrofit resolves it from the host root and drops any path that is part of the base
 * URL.
 */
package com.seldeto.getride.api;

import com.google.gson.JsonObject;
import com.seldeto.getride.models.Account;
import com.seldeto.getride.models.Address;
import com.seldeto.getride.models.AddressResponse;
import com.seldeto.getride.models.BaseListResponse;
import com.seldeto.getride.models.CancelOrderResponse;
import com.seldeto.getride.models.City;
import com.seldeto.getride.models.Delivery;
import com.seldeto.getride.models.DeliveryHistoryResponse;
import com.seldeto.getride.models.DeliveryResponse;
import com.seldeto.getride.models.DirectionResults;
import com.seldeto.getride.models.Driver;
import com.seldeto.getride.models.DriverLocationResponse;
import com.seldeto.getride.models.EstimareFareResponse.EstimateFareResponse;
import com.seldeto.getride.models.Fare;
import com.seldeto.getride.models.NewPromoResponse;
import com.seldeto.getride.models.Notification;
import com.seldeto.getride.models.PreLoginResponse;
import com.seldeto.getride.models.PromoCode;
import com.seldeto.getride.models.RentalPackage;
import com.seldeto.getride.models.ShowPopupNotiResponse;
import com.seldeto.getride.models.TokenAuthentication;
import com.seldeto.getride.models.Vehicle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiEndpoint {

    /* *********** CUSTOMER ************ */
    @Headers("Content-Type:application/json")
    @POST("accounts/customer/otp-login/")
    Call<PreLoginResponse> preLogin(@Body Map<String, String> preLogin);

    /**
     * Gson, built here without serializeNulls, leaves out the Account's null fields, so only
     * fields that are set reach the server.
     */
    @Headers("Content-Type:application/json")
    @POST("accounts/customer/login/")
    Call<TokenAuthentication> login(@Body Account loginRequest);

    @GET("accounts/customer/profile/")
    Call<Account> getCustomerProfile(@Header("Authorization") String token);

    @Headers("Content-Type:application/json")
    @PUT("accounts/customer/profile/")
    Call<Account> editCustomerProfile(@Header("Authorization") String token, @Body Account account);

    @Multipart
    @POST("accounts/upload-avatar-image/")
    Call<HashMap<String, String>> uploadCustomerAvatar(@Header("Authorization") String token, @Part MultipartBody.Part filePart);

    /**
     * A raw ResponseBody reply must be closed by the caller to release the underlying connection.
     */
    @Headers("Content-Type:application/json")
    @POST("accounts/logout/")
    Call<ResponseBody> logout(@Header("Authorization") String token, @Body Map<String, String> deviceId);

    /* *********** AREA ************ */

    @GET("areas/vehicles/")
    Call<List<Vehicle>> getVehicleByCity(@Header("Authorization") String token, @Query("city") String city, @Query("latitude") double latitude, @Query("longtitude") double longitude);

    /**
     * Uses the same path as the getVehicleByCity overload just above, plus a rental flag sent as
     * "true" or "false". The coordinate key is sent exactly as "longtitude", unlike
     * getNearestDriver's "longitude", so renaming either one changes the request.
     */
    @GET("areas/vehicles/")
    Call<List<Vehicle>> getRentalVehicleByCity(@Header("Authorization") String token, @Query("city") String city, @Query("latitude") double latitude,
                                               @Query("longtitude") double longitude, @Query("rental") boolean rental);


    @GET("areas/cities/")
    Call<BaseListResponse<City>> getAllCity();

    /* *********** TRIP ************ */
    @Headers("Content-Type:application/json")
    @POST("trips/delivery/fare-estimation/")
    Call<Fare> calculateFareEstimation(@Header("Authorization") String token, @Body Delivery delivery);

    /**
     * Primitives are written with String.valueOf, so a vehicleId of 3 and a pickUpLat of 16.5 go
     * out as vehicle_id=3 and pick_up_lat=16.5.
     */
    @GET("trips/promocode/")
    Call<PromoCode> checkPromoCode(@Header("Authorization") String token, @Query("promo_code") String promoCode,
                                   @Query("vehicle_id") int vehicleId,
                                   @Query("pick_up_lat") double pickUpLat, @Query("pick_up_lon") double pickUpLon,
                                   @Query("drop_off_lat") double dropOffLat, @Query("drop_off_lon") double dropOffLon);


    /**
     * A null geoLoc is left out of the query by Retrofit, while page and pageSize are primitives
     * and are always sent.
     */
    @GET("locations/favorite/")
    Call<BaseListResponse<Address>> getAllFavoriteLocation(@Header("Authorization") String token, @Query("geo_location") String geoLoc,
                                                           @Query("page") int page, @Query("page_size") int pageSize);

    @Headers("Content-Type:application/json")
    @POST("ratings/user/rating/")
    Call<ResponseBody> ratingBooking(@Header("Authorization") String token, @Body JsonObject rating);


    @Headers("Content-Type:application/json")
    @POST("trips/delivery/")
    Call<ResponseBody> createNewDelivery(@Header("Authorization") String token, @Body Delivery delivery);

    /**
     * Two overloads share this path. Without a year the reply is parsed into
     * DeliveryHistoryResponse; with a year it becomes a BaseListResponse of DeliveryResponse, so
     * the chosen overload decides the parsed shape.
     */
    @GET("trips/delivery-history/")
    Call<DeliveryHistoryResponse> getDeliveryHistory(@Header("Authorization") String token, @Query("page") int page
            , @Query("page_size") int pageSize);

    @GET("trips/delivery-history/")
    Call<BaseListResponse<DeliveryResponse>> getDeliveryHistory(@Header("Authorization") String token, @Query("page") int page
            , @Query("page_size") int pageSize, @Query("year") int year);

    /**
     * The query values page 1 and year 2015 are fixed in the path itself. The reply comes back as
     * an untyped JsonObject for the caller to read.
     */
    @GET("trips/delivery-history/?page=1&year=2015")
    Call<JsonObject> getDeliveryHistoryYears(@Header("Authorization") String token);

    /**
     * The id is a boxed Long, so passing null makes Retrofit reject the call with an
     * IllegalArgumentException instead of sending it.
     */
    @GET("trips/delivery/{delivery-id}/")
    Call<DeliveryResponse> getDeliveryInfo(@Header("Authorization") String token, @Path("delivery-id") Long deliveryId);

    @GET("trips/delivery/{delivery-id}/driver-info/")
    Call<Driver> getDriverInfoOfDelivery(@Header("Authorization") String token, @Path("delivery-id") int deliveryId);

    @GET("trips/delivery-favorites/")
    Call<BaseListResponse<Delivery>> getFavouriteDelivery(@Header("Authorization") String token, @Query("page") int page,
                                                          @Query("page_size") int pageSize);

    @GET("trips/delivery-latest/")
    Call<DeliveryResponse> getLastDeliveryInfo(@Header("Authorization") String token);

    /**
     * This call and the cancelDelivery just below PUT the same URL with the same kind of map body.
     * They differ only in how the reply is parsed: DeliveryResponse here, CancelOrderResponse
     * there.
     */
    @Headers("Content-Type:application/json")
    @PUT("trips/delivery/{delivery-id}/delivery-status/")
    Call<DeliveryResponse> updateDeliveryStatus(@Header("Authorization") String token, @Path("delivery-id") Long deliveryId,
                                                @Body Map<String, String> status);

    @Headers("Content-Type:application/json")
    @PUT("trips/delivery/{delivery-id}/delivery-status/")
    Call<CancelOrderResponse> cancelDelivery(@Header("Authorization") String token, @Path("delivery-id") Long deliveryId,
                                             @Body Map<String, String> status);

    /**
     * Both the body and the reply are String-to-Boolean maps, so a one-entry map travels as a
     * one-field JSON object.
     */
    @Headers("Content-Type:application/json")
    @PUT("trips/delivery/{delivery-id}/confirm/")
    Call<HashMap<String, Boolean>> confirmDriverDelivery(@Header("Authorization") String token, @Path("delivery-id") Long deliveryId,
                                                         @Body HashMap<String, Boolean> map);


    /**
     * With a Void reply type, Retrofit discards the body, so success can only be judged from the
     * response status.
     */
    @PUT("trips/delivery/{delivery_id}/favorite/")
    Call<Void> updateFavoriteDelivery(@Header("Authorization") String token, @Path("delivery_id") Long deliveryId,
                                      @Body  Map<String, Boolean> map);

    //Rental packages
    @GET("trips/rental-packages/")
    Call<List<RentalPackage>> getPackageRental(@Header("Authorization") String token,@Query("vehicle_id") int vehicleId);

    /* *********** ACCOUNT ************ */
    @GET("pushs/notifications/{notification_id}")
    @Headers("Content-Type:application/json")
    Call<ResponseBody> getHtmlContentOfNotification(@Header("Authorization") String token,@Path("notification_id")int id);

    @GET("accounts/notifications/")
    Call<BaseListResponse<Notification>> getNotification(@Header("Authorization") String token, @Query("page") int page,
                                                         @Query("page_size") int pageSize);

    @HTTP(method = "DELETE", path = "accounts/notifications/{id}/", hasBody = true)
    @Headers("Content-Type:application/json")
    Call<ResponseBody> deleteNotification(@Header("Authorization") String token, @Path("id") int id);


    /**
     * Follows the same DELETE pattern as deleteNotification, here for a saved location id.
     */
    @HTTP(method = "DELETE", path = "locations/favorite/{id}/", hasBody = true)
    @Headers("Content-Type:application/json")
    Call<ResponseBody> deleteFavoriteLocation(@Header("Authorization") String token, @Path("id") int id);

    @Headers("Content-Type:application/json")
    @POST("locations/favorite/")
    Call<Address> addFavoriteLocation(@Header("Authorization") String token, @Body Address address);

    /**
     * The latest popup is fetched as a raw ResponseBody, whereas getPopupNotification below parses
     * one popup by id into ShowPopupNotiResponse.
     */
    @GET("pushs/lastest-popup-notifications/")
    @Headers("Content-Type:application/json")
    Call<ResponseBody> getLatestPopupNotification(@Header("Authorization") String token);

    @GET("pushs/lastest-popup-notifications/{notification_id}/preview")
    @Headers("Content-Type:application/json")
    Call<ShowPopupNotiResponse> getPopupNotification(@Header("Authorization") String token,@Path("notification_id")int id);

    @Headers("Content-Type:application/json")
    @PUT("pushs/lastest-popup-notifications/{id}/")
    Call<ResponseBody> updateDismissPopupNotification(@Header("Authorization") String token,@Path("id")int id);

    /**
     * The caller builds the JsonObject, and it is sent as is with no model mapping.
     */
    @Headers("Content-Type:application/json")
    @POST("accounts/notifications/flag/")
    Call<ResponseBody> updateUnreadNotification(@Header("Authorization") String token,@Body JsonObject idList);

    @Headers("Content-Type:application/json")
    @POST("locations/search-address/")
    Call<List<Address>> searchAddress(@Header("Authorization")String token, @Body JsonObject request);

    /**
     * This call and getAddressDetailsFromServer carry no Content-Type annotation, yet the Gson
     * converter still labels their bodies as application/json.
     */
    @POST("locations/get-address/")
    Call<AddressResponse> getAddressByGeoLocation(@Header("Authorization")String token, @Body Map<String,String> request);

    @POST("locations/place-detail/")
    Call<AddressResponse> getAddressDetailsFromServer(@Header("Authorization")String token, @Body JsonObject request);

    /**
     * Sends both vehicleName and vehicleId. A null vehicleName is left out of the query, while the
     * numbers are always sent.
     */
    @GET("accounts/customer/get-driver-map/")
    @Headers("Content-Type:application/json")
    Call<List<DriverLocationResponse>> getNearestDriver(@Header("Authorization") String token,
                                         @Query("latitude") double lat,
                                         @Query("longitude") double lon,
                                         @Query("vehicle") String vehicleName,
                                         @Query("vehicle_id") int vehicleId);

    /**
     * Sends a Fare model as the body and gets an EstimateFareResponse back, whereas
     * calculateFareEstimation sends a Delivery and gets a Fare.
     */
    @Headers("Content-Type:application/json")
    @POST("trips/delivery/get-estimation/")
    Call<EstimateFareResponse> getEstimation(@Header("Authorization") String token,@Body Fare fare);


    /**
     * This getVehicleByCity overload takes no Authorization header. It puts the id in the path and
     * wraps the results in BaseListResponse instead of a bare List.
     */
    @GET("areas/city/vehicles/{city-vehicle-id}/")
    Call<BaseListResponse<Vehicle>> getVehicleByCity(@Path("city-vehicle-id")int city_id);

    /**
     * Either query value left null is omitted by Retrofit rather than sent empty.
     */
    @GET("variable-settings/variables/welcome-notificaton/")
    Call<NewPromoResponse> getNewPromoMessage(@Header("Authorization")String token, @Query("variable_key")String variable_key,@Query("promocode")String promocode);

    /**
     * Both the body and the reply are String-to-Double maps. Unlike most delivery calls, which
     * take a Long id, this one takes an int.
     */
    @Headers("Content-Type:application/json")
    @PUT("trips/delivery/{delivery-id}/add-bonus/")
    Call<HashMap<String ,Double>> addBonusToDelivery(@Header("Authorization")String token, @Path("delivery-id")int id,
                                                   @Body HashMap<String,Double> value);
    @PUT("trips/delivery/{delivery-id}/cancel/")
    Call<Void> cancelDelivery(@Header("Authorization") String token, @Path("delivery-id")int id);

    //Registers the device token for push notifications.
    @POST("pushs/device-token/")
    @Headers("Content-Type:application/json")
    Call<ResponseBody> addDeviceToken(@Header("Authorization") String authorization, @Body Map<String,String> device);

    /*Direction from official google map*/
    @GET("/maps/api/directions/json")
    Call<DirectionResults> getTimeFromGoogleMap(@Query("origin") String origin, @Query("destination") String destination
            ,@Query("key") String api_key,@Query("alternatives")boolean alternative);
}
