/*
 * Supplies one ProductListFragment per page to a ViewPager2. It also publishes the data those
 * fragments read: page titles into the activity's ProductViewModel and the page-to-ids map into
 * ProductListFragment.pageProducts. It must therefore be constructed before any page view is
 * created.
 */
package d.l.a.product;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPagerAdapter extends FragmentStateAdapter {
	public Map<Integer, ArrayList<String>> pages ;
	public ProductViewModel viewModel ;
	public FragmentActivity activity ;
	public ProgressBar progressBar;
	public int pageCount ;
	public ProductPagerAdapter(@NonNull FragmentActivity activity, Map<Integer, ArrayList<String>> pages, List<String> pageTitles, int pageCount) {
		super(activity);
		this.pageCount = pageCount ;
		this.progressBar = progressBar;
		this.pages = pages ;
		viewModel = new ViewModelProvider(activity).get(ProductViewModel.class);
		viewModel.pageTitles = pageTitles ;
		ProductListFragment.pageProducts = new HashMap<>();
		// Replaces the new HashMap at once, so the static field refers to the caller's own map.
		ProductListFragment.pageProducts = pages;
		this.activity = activity ;
	}


	@NonNull
	@Override
	public Fragment createFragment(int position){
		ProductListFragment fragment = new ProductListFragment(progressBar);
		Bundle args = new Bundle();
		args.putInt("page no", position);
		// Any non-zero type makes the fragment load; 0 would leave the page blank.
		args.putInt("type", 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemCount() {
		// Fragments look up ids by position, so a page whose position is not a key in the map
		// shows "Product Not Found".
		return pages.size();
	}

}
