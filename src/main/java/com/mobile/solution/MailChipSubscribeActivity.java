package com.mobile.solution;

import android.os.Bundle;

import com.mobile.solution.Helper.BaseActivity;

/**
 * The newsletter subscription screen opened from the drawer; nothing describes it beyond its name,
 * so it is a plain titled screen.
 */
public class MailChipSubscribeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; this screen has no behaviour of its own.
        setContentView(R.layout.activity_mail_chip_subscribe);
    }
}
