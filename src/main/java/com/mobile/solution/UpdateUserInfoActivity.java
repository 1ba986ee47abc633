package com.mobile.solution;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mobile.solution.Helper.BaseActivity;

import app.checkout.UpdateInfoFragment;

import f.n.d.a0;
import f.n.d.r;

/**
 * Hosts the update-info fragment and hands it the profile extras this activity was started with.
 */
public class UpdateUserInfoActivity extends BaseActivity {

    public TabLayout tabLayout;
    public FrameLayout frameLayout;
    public UpdateInfoFragment infoFragment;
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

        // The extras must be read before showFragment, which copies them into the fragment's
        // arguments. Absent extras are passed on as null.
        userName = getIntent().getStringExtra("Name");
        userEmail = getIntent().getStringExtra("Email");
        photoUrl = getIntent().getStringExtra("Photo");
        phoneUpdateDate = getIntent().getStringExtra("phoneupdatedate");

        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                if (tab.d == 0) {
                    showFragment(infoFragment, true);
                }
            }

            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void c(TabLayout.g_2 tab) {

            }
        };
        // The listener is added only when it is not already present, so it never fires twice for
        // one selection.
        if (!tabLayout.F.contains(tabListener)) {
            tabLayout.F.add(tabListener);
        }

        tabLayout.h(0).a();
        showFragment(infoFragment, true);
    }

    /**
     * With data true, the fragment gets name, email, photo and date; otherwise it gets only email.
     * The date travels under "phoneupdate", not the intent key "phoneupdatedate". Each call
     * replaces whatever frameLayout holds.
     */
    public final void showFragment(Fragment fragment, boolean data) {
        r fm = getSupportFragmentManager();

        a0 ft = new f.n.d.a(fm);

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

        ft.i(frameLayout.getId(), fragment, null);
        ft.c();
    }
}
