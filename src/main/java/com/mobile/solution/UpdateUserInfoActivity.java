/*
 * Shows the user-info form. onCreate copies the name, email, photo and phone-update values from
 * the launching intent into fields. showFragment hands them to UpdateInfoFragment as arguments and
 * puts the fragment into the frame layout, and tab 0 is the only tab that triggers it.
 */
package com.mobile.solution;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.solution.Helper.BaseActivity;

import app.checkout.UpdateInfoFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class UpdateUserInfoActivity extends BaseActivity {

    public TabLayout tabLayout;
    public FrameLayout frameLayout;
    public UpdateInfoFragment infoFragment;
    /**
     * Read from the intent extras Name, Email, Photo and phoneupdatedate; an absent extra stays
     * null and is passed on as null.
     */
    public String userName;
    public String userEmail;
    public String photoUrl;
    public String phoneUpdateDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);

        tabLayout = findViewById(R.id.tab_layout);
        frameLayout = findViewById(R.id.frame_layout);
        infoFragment = new UpdateInfoFragment();

        userName = getIntent().getStringExtra("Name");
        userEmail = getIntent().getStringExtra("Email");
        photoUrl = getIntent().getStringExtra("Photo");
        phoneUpdateDate = getIntent().getStringExtra("phoneupdatedate");

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showFragment(infoFragment, true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // The direct call below shows the fragment even when select() does not reach
        // onTabSelected, as when tab 0 is already the selected tab.
        tabLayout.getTabAt(0).select();
        showFragment(infoFragment, true);
    }

    /**
     * With data true the fragment gets all four values, the phone value under the key phoneupdate
     * rather than the intent's phoneupdatedate; with false it gets only Email. Either way it
     * replaces whatever the frame layout held.
     */
    public final void showFragment(Fragment fragment, boolean data) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        if (data) {
            Bundle bundle = new Bundle();
            bundle.putString("Name", userName);
            bundle.putString("Email", userEmail);
            bundle.putString("Photo", photoUrl);
            bundle.putString("phoneupdate", phoneUpdateDate);
            fragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Email", userEmail);
            fragment.setArguments(bundle);
        }

        // No tag is given, so the fragment can only be found again by its container id.
        ft.replace(frameLayout.getId(), fragment, null);
        ft.commit();
    }
}
