package com.mobile.solution;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mobile.solution.Helper.BaseActivity;

/** One category's live products (extra "categoryName"). */
public class CategoryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The name is both the title and the fragment's argument, so CategoryFragment shows just
        // this category as one tab.
        String name = getIntent().getStringExtra("categoryName");
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment with its arguments. Replacing
        // it would build a fresh one and load everything again.
        if (savedInstanceState == null) {
            CategoryFragment fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("categoryName", name);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.category_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply finishes, returning to whichever screen opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
