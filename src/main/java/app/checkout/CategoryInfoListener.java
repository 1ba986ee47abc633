package app.checkout;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.g_2;

/**
 * Fills a CategoryItem from its document once the fetch succeeds; failures leave the item
 * unchanged.
 */
public class CategoryInfoListener implements d_2<g_2> {

    public final CategoryItem info;
    public final HomePageAdapter.TrendingCategoriesHolder holder;

    public CategoryInfoListener(HomePageAdapter.TrendingCategoriesHolder holder, CategoryItem info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void a(i_2<g_2> task) {
        if (task.t()) {
            g_2 documentSnapshot = task.p();
            // toString throws if any of these fields is absent from the document.
            this.info.icon = documentSnapshot.d("icon").toString();
            this.info.image = documentSnapshot.d("image").toString();
            this.info.name = documentSnapshot.d("name").toString();
            // The holder's list may not have an adapter yet; refresh only when one is attached.
            if (holder.recyclerView.getAdapter() != null) {
                holder.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
