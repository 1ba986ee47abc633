// Stand-in for the Google Maps Directions client (com.google.maps:google-maps-services), whose real
// requests go to an outside host: a request that answers through a callback.
package com.google.maps;

public interface PendingResult<T> {

    void setCallback(Callback<T> callback);

    interface Callback<T> {
        void onResult(T result);

        void onFailure(Throwable e);
    }
}
