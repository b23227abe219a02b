// Stand-in for com.google.maps.PendingResult of the Google Maps web-services Java client: a request whose
// answer comes to a callback.
package com.google.maps;

public interface PendingResult<T> {

    interface Callback<T> {
        void onResult(T result);

        void onFailure(Throwable e);
    }

    void setCallback(Callback<T> callback);

    void cancel();
}
