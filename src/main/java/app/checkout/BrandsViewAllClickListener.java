/*
 * Opens the full-list screen for a home section when its "view all" control is tapped. The list
 * goes to ViewAllActivity through its static sourceList field, which is set before the activity
 * starts, while the title and layout code 10 travel as intent extras.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.ViewAllActivity;

import java.util.List;

public class BrandsViewAllClickListener implements View.OnClickListener {

    public final HomeAdapter.CategoriesHolder holder;
    public final List items;
    public final String title;

    public BrandsViewAllClickListener(HomeAdapter.CategoriesHolder holder, List items, String title) {
        this.holder = holder;
        this.items = items;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        ViewAllActivity.sourceList = items;
        Intent intent = new Intent(holder.itemView.getContext(),ViewAllActivity.class);
        intent.putExtra("layout_code",10);
        intent.putExtra("title",title);
        holder.itemView.getContext().startActivity(intent);
    }
}
