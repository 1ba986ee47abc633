package app.news.listeners;

import com.mobile.solution.news.FragmentRecent;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;

/**
 * Once the interstitial closes, another one is requested.
 */
public class FragmentRecentAdListener extends b {
    public final FragmentRecent fragment;

    public FragmentRecentAdListener(FragmentRecent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
        fragment.interstitialAd.c(new d_2.a().b());
    }
}
