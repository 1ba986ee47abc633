/*
 * Full-screen image viewer that pages through the URL list shared in AppData.imageUrls. It opens
 * at the "position" intent extra and shows an "Image n/total" counter. onCreate reads the extras,
 * sets up the toolbar with up navigation, and attaches the adapter, page transformer and page
 * listener before jumping to the start page. The listener then refreshes the counter on every page
 * selection. checkType switches on the "type" extra, and its single "image" case does nothing.
 */
package com.mobile.solution.activitiesmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.R;

import app.checkout.AppData;
import app.adapters.ImagePagerAdapter;
import app.statuses.EmptyPageTransformer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsImagesFullSizeActivity extends AppCompatActivity {
    public List<String>  imageUrls;
    public ViewPager viewPager;
    public ImagePagerAdapter imagesAdapter;
    public TextView imageCounter;
    public int position = 0;
    public String type;
    public Toolbar maintoolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_images_full_size);
        Intent intent = getIntent();

        maintoolbar = findViewById(R.id.toolbar_imageShow);

        // Falls back to the first image when the caller passes no "position" extra.
        position = intent.getIntExtra("position", 0);


        type = intent.getStringExtra("type");
        AnimationUtils.loadAnimation(this, R.anim.bounce);

        viewPager = findViewById(R.id.viewpager_imageShow);
        imageCounter = findViewById(R.id.imagecount);
        maintoolbar.setTitle("");
        setSupportActionBar(maintoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imageUrls = new ArrayList<>();
        // imageUrls now refers to the same list object as AppData.imageUrls, so the adapter and
        // the counter show that shared list's contents.
        imageUrls = AppData.imageUrls;
        EmptyPageTransformer pageTransformer = new EmptyPageTransformer();

        // Passing true draws pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true, pageTransformer);


        imagesAdapter = new ImagePagerAdapter(this, imageUrls, "image");


        viewPager.setAdapter(imagesAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Jumps to the start page without a scroll animation; the counter is set explicitly
        // afterwards in any case.
        viewPager.setCurrentItem(position, false);
        checkType();

        // Shows the 1-based page before the total, e.g. 5 images opened at position 1 give "Image
        // 2/5".
        imageCounter.setText("Image " + (position+1) + "/" + imageUrls.size());

    }



    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as the back button.
        onBackPressed();
        return true;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            checkType();
            // Refreshes the counter on every page change in the same page/total form as in
            // onCreate.
            imageCounter.setText("Image " + (position+1) + "/" + imageUrls.size());


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * The caller must supply the "type" extra, because a switch on a null String throws
     * NullPointerException, and this runs both in onCreate and on every page change.
     */
    public void checkType() {
        switch (type) {
            case "image":

                break;

        }
    }

}
