// Stand-in for play-services-ads 19.x (not served on Maven Central here): initialisation callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
