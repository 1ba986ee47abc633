/*
 * Builds a three-tab pager (image, video, download) and asks for storage write permission through
 * Dexter once the view exists. When remote config turns on both ad flags, an interstitial is
 * requested and shown as soon as it loads, and a banner is added only after that interstitial
 * closes or fails to load. A grant installs a fresh tab adapter. A denial shows a dialog that
 * cannot be dismissed and offers two choices: ask again, or replace this screen with the home
 * fragment. remoteConfig is set in onCreateView and must exist before onViewCreated or
 * loadBannerAd read it.
 */
package app.statuses;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.mobile.solution.R;

import app.home.HomeFragment;

public class WallpaperFragment extends Fragment implements PermissionListener {
    /**
     * Assigned in onCreateView, so it is non-null by the time onViewCreated and the ad callbacks
     * read keys from it.
     */
    public FirebaseRemoteConfig remoteConfig;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StatusTabsAdapter pagerAdapter;
    /**
     * The tab loop reads indices 0 to 2, so this array needs at least three entries.
     */
    public String[] tabTitles = new String[]{"Image", "Video", "Download"};
    /**
     * Stays null unless both ad flags are true, which is why onAdLoaded checks for null.
     */
    public InterstitialAd interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wp_main, container, false);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.view_pager);
        // Both flags must be true. If either is false, no interstitial is built, and since
        // loadBannerAd is called only from this listener, no banner appears either.
        if (remoteConfig.getBoolean("is_ads_enabled") && remoteConfig.getBoolean("is_interstitial_ads_enabled")) {
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The captured view is used so the banner goes into this fragment's own
                    // layout.
                    loadBannerAd(WallpaperFragment.this, view);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadBannerAd(WallpaperFragment.this, view);
                }

                @Override
                public void onAdLoaded() {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // The ad is shown the moment it loads rather than on a later user action.
                        interstitialAd.show();
                    } else {
                        Log.d("My Tag", "showInterstitial: Add not loaded");
                    }
                }
            });
            // Skips a second request while one is already in flight or an ad is already waiting.
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }

        tabLayout = view.findViewById(R.id.tab_layout);
        // The bound of 3 matches tabTitles, and the adapter below takes its page count from the
        // tabs made here (3).
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new StatusTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager
        // when a tab is tapped, keeping both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The result arrives in onPermissionGranted or onPermissionDenied on this fragment.
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(this).check();

    }


    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // Replaces the adapter set in onViewCreated so the pager builds its pages again once
        // storage can be written.
        pagerAdapter = new StatusTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getActivity());
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        permissionDeniedResponse.isPermanentlyDenied();
        // Without setCancelable(false) below, the user could dismiss this dialog and be left on
        // the tabs with no permission and no prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alerttheme);
        String message = getResources().getString(R.string.pleas_allow_permission);

        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher_rounded);
        builder.setCancelable(false);

        builder.setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves this screen by swapping the activity's frame_layout container to a new
                // HomeFragment with fade animations.
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();

                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fede_out);
                transaction.replace(getActivity().findViewById(R.id.frame_layout).getId(), new HomeFragment(), null);
                transaction.commit();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.allow_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs the same check with this fragment as listener, so another denial brings
                // this dialog back until the user grants or exits.
                Dexter.withActivity(getActivity()).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(WallpaperFragment.this).check();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Proceeds straight to the system prompt without showing any rationale first.
        permissionToken.continuePermissionRequest();
    }


    /**
     * Static, and uses the fragment only to read the banner key from its remoteConfig. Each call
     * appends one more AdView to linearLayout.
     */
    public static void loadBannerAd(WallpaperFragment wallpaperFragment, View view) {
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        // The view's context stays set after the fragment has left, when a late ad answer can
        // still arrive.
        AdView bannerAdView = new AdView(view.getContext());
        // SMART_BANNER sizes the banner to the screen width.
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdUnitId(wallpaperFragment.remoteConfig.getString("banner_ads_key"));
        linearLayout.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

}
