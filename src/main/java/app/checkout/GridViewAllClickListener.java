/*
 * Opens ViewAllActivity for a grid section when the view is clicked.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.List;

public class GridViewAllClickListener implements View.OnClickListener {
	
	public final HomeAdapter.GridProductHolder holder;
	public final List items;
	public final String title;
	
	public GridViewAllClickListener(HomeAdapter.GridProductHolder holder, List items, String title) {
		this.holder = holder;
		this.items = items;
		this.title = title;
	}
	
	@Override
	public void onClick(View v) {
		// The list goes through a static field of ViewAllActivity rather than the intent, so it
		// must be set before startActivity. The title and layout_code 1 travel as extras.
		ViewAllActivity.gridItemList = items;
		Intent viewAllIntent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
		viewAllIntent.putExtra("layout_code", 1);
		viewAllIntent.putExtra("title", title);
		holder.itemView.getContext().startActivity(viewAllIntent);
	}
}
