package app.news.listeners;

import com.mobile.solution.news.FragmentVideo;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;

public class VideoAdListener extends b {

    public final FragmentVideo video;

    public VideoAdListener(FragmentVideo video) {
        this.video = video;
    }

    @Override
    public void b() {
        video.interstitialAd.c(new d_2.a().b());
    }

}
