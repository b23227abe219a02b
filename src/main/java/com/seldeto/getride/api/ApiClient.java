/*
 * Builds one shared Retrofit instance on first use and hands that same instance to every later
 * caller. Responses are parsed by Gson with a custom String adapter, so every JSON string passes
 * through MDetect.INSTANCE.getText before it lands in a model. Requests run over OkHttp with fixed
 * connect and read timeouts and with logging that depends on the build type.
 */
package com.seldeto.getride.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.seldeto.getride.BuildConfig;
import com.telnetro.prefsecure.SecurePref;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import me.myatminsoe.mdetect.MDetect;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    private static final int CONNECTION_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 60;

    public static Retrofit getClient(Context context) {

        // Only the first call builds the client, so the timeouts, the converter and the base URL
        // are fixed from then on and are never re-read.
        if (retrofit == null) {


            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Bodies and headers carry auth tokens, so only log them in debug builds
            logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Replaces Gson's String handling for every String field, list element and map value.
            // A JSON null stays null. Any other primitive is taken as its text, so the number 5
            // becomes "5", and that text then goes through MDetect.INSTANCE.getText.
            JsonDeserializer<String> deserializer = new JsonDeserializer<String>() {
                @Override
                public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    if (json.isJsonNull()) {
                        return null;
                    }
                    String result = json.getAsString();
                    return result == null ? null : MDetect.INSTANCE.getText(result);
                }
            };

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, deserializer)
                    .create();


            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
            builder.addInterceptor(logging);
            // The base URL is read from SecurePref only at this point; ApiEndpoint's paths resolve
            // against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(SecurePref.getInstance().getString("pref_1", ""))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(builder.build())
                    .build();
        }
        return retrofit;
    }

}
