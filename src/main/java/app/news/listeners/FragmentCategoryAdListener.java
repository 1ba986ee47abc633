package app.news.listeners;

import com.mobile.solution.news.FragmentCategory;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;

/**
 * Requests a new interstitial once the current one is closed.
 */
public class FragmentCategoryAdListener extends b {
    public final FragmentCategory fragment;

    public FragmentCategoryAdListener(FragmentCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b() {
        fragment.interstitialAd.c(new d_2.a().b());
    }
}
