/*
 * Pages a ViewPager through a list of image URLs, one image per page, loaded by Glide with a
 * placeholder. The pager asks instantiateItem for a page, which inflates the layout, adds it to
 * the container and returns the view itself as the page key. isViewFromObject and destroyItem both
 * rely on that key being the view.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.solution.R;
import com.mobile.solution.news.TouchImageView;

import com.bumptech.glide.Glide;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	public List<String> imageUrls;
	public Activity activity;
	
	public ImagePagerAdapter(Activity activity, List<String> imageUrls, String type) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with attachToRoot false and added by hand below, because the pager expects
		// instantiateItem to add the page itself.
		View pageView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_adapter, container, false);
		TouchImageView imageView = pageView.findViewById(R.id.imageView_image_show_adapter);
		ImageView play = pageView.findViewById(R.id.imageView_play);
		// The layout's play icon stays hidden on every page this adapter builds.
		play.setVisibility(View.GONE);
		Glide.with(activity).load(imageUrls.get(position).toString())
		.placeholder(R.drawable.place_holder).into(imageView);

		container.addView(pageView);
		return pageView;
	}

	/**
	 * Returns POSITION_NONE (-2) so that the view pager always recreates its pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
