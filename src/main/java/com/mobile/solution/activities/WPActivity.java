package com.mobile.solution.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mobile.solution.R;

import d.i.b.c.a.b;
import d.i.b.c.a.d_2;
import d.i.b.c.a.e_2;
import d.i.b.c.a.i_2;
import d.i.b.c.a.u.c;
import d.i.d.c0.g_2;
import app.statuses.StatusTabsAdapter;

import f.a0.t;
import f.b.k.j_2;

public class WPActivity extends j_2 implements PermissionListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StatusTabsAdapter pagerAdapter;

    public String tabTitles[] = new String[]{"Image", "Video", "Download"};
    public Toolbar toolbar;
    public i_2 interstitialAd;
    public g_2 remoteConfig;
    public View rootView;


    /**
     * Adds a fresh banner into R.id.linearLayout each time it is called, using the unit id from
     * the "banner_ads_key" remote config value.
     */
    public static void loadBannerAd(WPActivity context, View rootView) {
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
        AdView adView = new AdView(context.getApplicationContext());
        adView.setAdSize(e_2.f);
        adView.setAdUnitId(context.remoteConfig.c("banner_ads_key"));
        linearLayout.addView(adView);
        adView.a(new d_2.a().b());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_p);
        remoteConfig = g_2.b();
        rootView = findViewById(R.id.rootview);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().n(true);
        viewPager = findViewById(R.id.view_pager);
        // Interstitial and banner setup only runs when the "is_ads_enabled" remote flag is set, so
        // with it off no banner is ever added.
        if (remoteConfig.a("is_ads_enabled")) {


            t.w0(this, new c() {
                @Override
                public void a(d.i.b.c.a.u.b b) {

                }
            });

            interstitialAd = new i_2(getApplicationContext());
            interstitialAd.e(remoteConfig.c("intericial_ads_key"));
            interstitialAd.d(new b() {
                @Override
                public void b() {

                    // The banner is loaded from both this callback and the error callback below,
                    // so it appears whichever way the interstitial load ends.
                    loadBannerAd(WPActivity.this, rootView);

                }

                @Override
                public void c(int errorCode) {
                    loadBannerAd(WPActivity.this, rootView);

                }

                @Override
                public void f() {
                    // Show only when a() reports the ad ready; otherwise just log, so an early
                    // callback never calls g() on an unready ad.
                    if (interstitialAd != null && interstitialAd.a()) {
                        interstitialAd.g();
                    } else {
                        Log.d("My Tag", "showInterstitial: Add not loaded");
                    }
                }
            });

            // Request only when neither b() nor a() holds, so a second request is not issued while
            // one is pending or already loaded.
            if (!interstitialAd.b() && !interstitialAd.a()){
                d_2 adRequest = new d_2.a().b();
                interstitialAd.c(adRequest);

            }

        }

        tabLayout = rootView.findViewById(R.id.tab_layout);
        // Builds exactly three tabs, one per entry in tabTitles, so the array must keep at least
        // three titles.
        for (int i = 0; i < 3; i++) {
            TabLayout.g_2 tab = tabLayout.i();
            tab.b(tabTitles[i]);
            // the first added tab becomes the selected one
            tabLayout.b(tab, tabLayout.b_3.isEmpty());
        }
        tabLayout.setTabGravity(0);
        // The adapter gets the tab count, which is 3 after the loop above, so pages and tabs stay
        // matched.
        pagerAdapter = new StatusTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);
        // Swiping pages moves the selected tab; the listener below does the reverse.
        viewPager.b(new TabLayout.h_2(tabLayout));
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                // Tab index d is used as the page index, relying on tabs and pages being added in
                // the same order.
                viewPager.setCurrentItem(tab.d);
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void c(TabLayout.g_2 tab) {

            }
        };
        // register the tab listener only once
        if (!tabLayout.F.contains(tabSelectedListener)) {
            tabLayout.F.add(tabSelectedListener);
        }

        // The adapter is built once here and again on grant, so its pages are recreated after
        // storage access is given.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(this).check();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // A new adapter replaces the one set in onCreate, so the pages are recreated now that the
        // permission is held.
        pagerAdapter = new StatusTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

        boolean permanentlyDenied = response.isPermanentlyDenied();
        f.b.k.i_2.a alertDialog = new f.b.k.i_2.a(WPActivity.this, R.style.alerttheme);
        String Name=getResources().getString(R.string.pleas_allow_permission);
        AlertController.b params = alertDialog.a_4;
        params.h = Name;
        params.c = R.mipmap.ic_launcher_rounded;
        params.o = false;
        // Choosing exit closes the activity without the permission.
        alertDialog.e(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               finish();
            }
        });

        alertDialog.i(getResources().getString(R.string.allow_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks again with this activity as listener, so a second denial shows this dialog
                // again.
                Dexter.withActivity(WPActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(WPActivity.this).check();
            }
        });
        alertDialog.a().show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

        // Lets the system prompt go ahead without showing a custom rationale first.
        token.continuePermissionRequest();
    }
}
