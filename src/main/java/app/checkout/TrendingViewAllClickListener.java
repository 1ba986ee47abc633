/*
 * Click handler for a trending section's view-all control. It stores the section's item list in
 * the static ViewAllActivity.displayList and starts ViewAllActivity with layout_code 2 and the
 * section title as extras. The list reaches the activity through that static field rather than the
 * intent, so it is set before startActivity.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.List;

public class TrendingViewAllClickListener implements View.OnClickListener {

    public final HomeAdapter.TrendingCategoriesHolder holder;
    public final List items;
    public final String title;

    public TrendingViewAllClickListener(HomeAdapter.TrendingCategoriesHolder holder, List items, String title) {
        this.holder  = holder;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        ViewAllActivity.displayList = items;
        Intent viewAllIntent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
        // layout_code is sent as an int extra, so the reader must fetch it as an int.
        viewAllIntent.putExtra("layout_code", 2);
        viewAllIntent.putExtra("title",title);
        holder.itemView.getContext().startActivity(viewAllIntent);
    }
}
