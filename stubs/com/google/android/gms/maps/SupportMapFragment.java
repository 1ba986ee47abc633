// Stand-in for the Google Maps SDK (play-services-maps, not served on Maven Central here): the map
// fragment is an empty FrameLayout holding one GoogleMap, which getMapAsync hands over at once on
// the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The real method throws off the main thread; this one posts instead.
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onMapReady(map);
        else new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
