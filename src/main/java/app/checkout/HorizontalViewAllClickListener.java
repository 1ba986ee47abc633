/*
 * Opens ViewAllActivity for a horizontal home row. The row's item list is passed through the
 * static ViewAllActivity.categoryList rather than the intent, so it must be set before
 * startActivity.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.List;

public class HorizontalViewAllClickListener implements View.OnClickListener {
    public final HomeAdapter.HorizontalScrollHolder holder;
    public final List items;
    public final String title;

    public HorizontalViewAllClickListener(HomeAdapter.HorizontalScrollHolder holder, List items, String title) {
        this.holder = holder;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        ViewAllActivity.categoryList = items;
        Intent intent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
        // Layout code 0 tells ViewAllActivity which layout to show; StripAdClickListener uses 12
        // for its brand screen.
        intent.putExtra("layout_code", 0);
        intent.putExtra("title", title);
        holder.itemView.getContext().startActivity(intent);
    }

}
