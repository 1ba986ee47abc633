// Stand-in for play-services-ads 19.x (not served on Maven Central here): the AdMob adapter class
// that names the extras bundle (e.g. "npa") of an ad request.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
