package com.mobile.solution.fbdld;

import android.os.Bundle;

import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.R;

/**
 * The Facebook video saver screen opened from the home feed and the drawer; nothing describes it
 * beyond its name, so it is a plain titled screen.
 */
public class Fbdown extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; no behaviour is attached here.
        setContentView(R.layout.activity_fbdown);
    }
}
