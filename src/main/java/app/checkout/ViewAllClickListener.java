package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens ViewAllActivity with the given items in layout mode 11.
 */
public class ViewAllClickListener implements View.OnClickListener {
    public final HomeSectionAdapter.UserStoriesHolder holder;
    public final List items;
    public final String title;

    public ViewAllClickListener(HomeSectionAdapter.UserStoriesHolder holder, List items, String title) {
        this.holder = holder;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        (ViewAllActivity.itemList = new ArrayList<>()).addAll(items);
        Intent intent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
        intent.putExtra("layout_code", 11);
        intent.putExtra("title", title);
        holder.itemView.getContext().startActivity(intent);
    }
}
