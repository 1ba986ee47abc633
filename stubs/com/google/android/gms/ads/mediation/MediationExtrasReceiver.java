// Stand-in for play-services-ads 19.x (not served on Maven Central here): the type of an adapter
// that takes network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
