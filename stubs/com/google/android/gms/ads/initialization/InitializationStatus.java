// Stand-in for play-services-ads 19.x (not served on Maven Central here): the status handed to the
// initialisation listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
