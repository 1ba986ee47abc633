/*
 * Opens ViewAllActivity for a stories row. On each click it copies the given items into a fresh
 * ViewAllActivity.reviewList, then starts the activity with a layout code and the row's title as
 * extras.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.ArrayList;
import java.util.List;

public class StoriesViewAllClickListener implements View.OnClickListener {
    public final HomeAdapter.UserStoriesHolder holder;
    public final List items;
    public final String title;

    public StoriesViewAllClickListener(HomeAdapter.UserStoriesHolder holder, List items, String title) {
        this.holder = holder;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        (ViewAllActivity.reviewList = new ArrayList<>()).addAll(items);
        // The items travel through the static reviewList rather than the intent; only the layout
        // code and title go as extras.
        Intent intent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
        intent.putExtra("layout_code", 11);
        intent.putExtra("title", title);
        holder.itemView.getContext().startActivity(intent);
    }
}
