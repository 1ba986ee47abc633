package app.news.listeners;

import com.mobile.solution.news.FragmentVideo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class VideoAdListener extends AdListener {

    public final FragmentVideo video;

    public VideoAdListener(FragmentVideo video) {
        this.video = video;
    }

    @Override
    public void onAdClosed() {
        video.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
