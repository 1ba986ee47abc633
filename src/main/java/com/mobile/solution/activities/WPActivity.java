/*
 * Shows a three-tab pager of status pages (Image, Video, Download) under a toolbar, with optional
 * ads and a check for the storage-write permission. onCreate builds the layout. When the remote
 * config flag "is_ads_enabled" is true, it also starts the ads SDK and requests an interstitial,
 * which shows itself once it loads; a banner is then added when that interstitial closes or fails
 * to load. Tabs and pages are linked both ways: pager swipes move the selected tab, and tab taps
 * move the pager. The activity is its own Dexter listener, so a grant rebuilds the pager adapter,
 * while a denial shows a dialog that either exits or asks again.
 */
package com.mobile.solution.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mobile.solution.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.statuses.StatusTabsAdapter;

import androidx.appcompat.app.AppCompatActivity;

public class WPActivity extends AppCompatActivity implements PermissionListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StatusTabsAdapter pagerAdapter;

    /**
     * Read by index in the onCreate tab loop, which runs for indexes 0 to 2, so this array needs
     * at least three entries.
     */
    public String tabTitles[] = new String[]{"Image", "Video", "Download"};
    public Toolbar toolbar;
    /**
     * Created only when ads are enabled, so it stays null when the "is_ads_enabled" flag is false.
     */
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig remoteConfig;
    public View rootView;


    /**
     * Builds a new smart banner whose unit id comes from the "banner_ads_key" config value,
     * appends it to the linearLayout found inside rootView, then requests an ad. Each call adds
     * one more AdView, and it is called from both the interstitial's close callback and its
     * load-failure callback.
     */
    public static void loadBannerAd(WPActivity activity, View rootView) {
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
        // The banner is created with the application context rather than the activity.
        AdView adView = new AdView(activity.getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.remoteConfig.getString("banner_ads_key"));
        linearLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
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
        // Values read below come from whatever config the singleton currently has active; no fetch
        // is made in this class.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        rootView = findViewById(R.id.rootview);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.view_pager);
        if (remoteConfig.getBoolean("is_ads_enabled")) {


            // The completion callback is empty, and the interstitial request below does not wait
            // for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            interstitialAd = new InterstitialAd(getApplicationContext());
            // The unit id is read under the key spelled "intericial_ads_key"; renaming it here
            // would require the same key in the remote config.
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // The banner is only added after the interstitial has closed, so it does not
                    // appear under a full-screen ad.
                    loadBannerAd(WPActivity.this, rootView);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The failure path also adds the banner, so a banner still appears when no
                    // interstitial could be loaded.
                    loadBannerAd(WPActivity.this, rootView);

                }

                @Override
                public void onAdLoaded() {
                    // Show only when isLoaded() reports the ad ready; otherwise just log, so an early
                    // callback never calls show() on an unready ad.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.d("My Tag", "showInterstitial: Add not loaded");
                    }
                }
            });

            // Request only when neither isLoading() nor isLoaded() holds, so a second request is not issued while
            // one is pending or already loaded.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

            }

        }

        tabLayout = rootView.findViewById(R.id.tab_layout);
        // The bound of 3 must match the length of tabTitles; a larger bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            // the first added tab becomes the selected one
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Passes the tab count, 3 here, so the adapter is built for as many pages as there are
        // tabs.
        pagerAdapter = new StatusTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);
        // Syncs pager swipes back to the tab strip; the tab listener below handles the opposite
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is used as the page index, relying on tabs and pages being added in
                // the same order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The result arrives at onPermissionGranted or onPermissionDenied on this activity, so the
        // pager is set up once here and again after a grant.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(this).check();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, ends the activity here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Replaces the adapter with a new one built from the same arguments, so the pages are
        // recreated after storage access is granted.
        pagerAdapter = new StatusTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

        boolean permanentlyDenied = response.isPermanentlyDenied();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(WPActivity.this, R.style.alerttheme);
        String message=getResources().getString(R.string.pleas_allow_permission);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.mipmap.ic_launcher_rounded);
        // Because the dialog cannot be dismissed, the user must pick either exit or allow.
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               finish();
            }
        });

        alertDialog.setPositiveButton(getResources().getString(R.string.allow_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Repeats the same permission check with this activity as listener, so a new
                // denial brings this dialog back and a grant rebuilds the pager.
                Dexter.withActivity(WPActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(WPActivity.this).check();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

        // Continues the system request directly, without showing an explanation of its own first.
        token.continuePermissionRequest();
    }
}
