/*
 * Opens a screen for a tapped category. The owning adapter's showCategories flag picks the screen
 * at click time, not at bind time.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.CategoryActivity;
import com.mobile.solution.ViewAllActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final String categoryName;
    public final String id;

    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, String categoryName, String id) {
        this.holder = holder;
        this.categoryName = categoryName;
        this.id = id;
    }

    @Override
    public void onClick(View view) {

        // The true branch passes only the name to CategoryActivity. The false branch sends
        // ViewAllActivity layout_code 3, the category id, and the name as its title.
        if (holder.adapter.showCategories)
        {
            Intent intent=new Intent(holder.itemView.getContext(),CategoryActivity.class);
            intent.putExtra("categoryName",categoryName);
            holder.itemView.getContext().startActivity(intent);
        }else {
            Intent intent = new Intent(holder.itemView.getContext(), ViewAllActivity.class);
            intent.putExtra("layout_code", 3);
            intent.putExtra("id", id);
            intent.putExtra("title", categoryName);
            holder.itemView.getContext().startActivity(intent);
        }


    }
}
