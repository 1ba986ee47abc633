/*
 * Feeds a ViewPager with one page per image URL. instantiateItem inflates a page, loads the URL
 * with Glide behind a placeholder, adds the page to the container and returns the page itself as
 * its key. Because of that, isViewFromObject is a plain identity check and destroyItem removes
 * that same view. Tapping an image opens the full-size viewer at that index.
 */
package app.checkout;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.solution.R;
import com.mobile.solution.activitiesmain.ProductDetailsImagesFullSizeActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    public AppCompatActivity activity;
    public List<String> images;

    public ImageSliderAdapter(List<String> images, AppCompatActivity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // The cast assumes the root of viewpagerview is a ConstraintLayout; the object is the page
        // view returned by instantiateItem.
        container.removeView((ConstraintLayout) page);
    }

    @Override
    public int getCount() {
        // The page count follows the list as given, so a change to it needs notifyDataSetChanged
        // on the adapter.
        return this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpagerview, container, false);
        final ImageView imageView = (ImageView) page.findViewById(R.id.placeImageView);
        Glide.with(container.getContext()).load(this.images.get(position)).apply(new RequestOptions().placeholder(R.drawable.placeholder_big)).into(imageView);
        // PagerAdapter expects instantiateItem to attach the page to the container itself.
        container.addView(page);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(imageView.getContext(), ProductDetailsImagesFullSizeActivity.class);
                // Only the index is sent; the viewer reads the same image list from AppData.
                AppData.imageUrls = images;
                // position is the captured final argument, the index into images of the tapped
                // page.
                intent.putExtra("position", position);
                intent.putExtra("type", "image");
                imageView.getContext().startActivity(intent);
            }
        });
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
