package app.checkout;

import android.util.Log;
import android.widget.Toast;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;

import java.util.List;

/**
 * Loads the categories and binds them to the trending row, skipping the "HOME" category in any
 * letter case.
 */
public class CategoryLoadListener implements d_2<a0> {
    public final HomeAdapter.CategoriesHolder holder;
    public final List categories;

    public CategoryLoadListener(HomeAdapter.CategoriesHolder holder, List categories) {
        this.holder = holder;
        this.categories = categories;
    }

    @Override
    public void a(i_2<a0> task) {

        if (task.t()) {
            int i = 0;
            List<g_2> l= task.p().c();
            // The list is cleared first so that repeated loads do not pile up entries.
            categories.clear();
            for (g_2 doc:l){
                // The position is counted before the filter, so skipped documents still use up an
                // index. With HOME first, the first item shown gets 2.
                i++;
                // A document without categoryName makes this throw a NullPointerException.
                if (!((String)doc.l("categoryName",String.class)).toUpperCase().equals("HOME")){
                    String big_images = "";
                    // A missing big_image becomes an empty string rather than null.
                    if ((String)doc.l("big_image",String.class)!=null)
                        big_images = (String)doc.l("big_image",String.class);
                    CategoryItem item = new CategoryItem(doc.d("icon").toString(),doc.d("categoryName").toString(),i,big_images);
                    categories.add(item);
                }
            }

            TrendingCategoryAdapter adapter = new TrendingCategoryAdapter(holder.homeAdapter.fragment.getContext(),categories,holder.homeAdapter.showInterstitial,holder.homeAdapter.interstitialAd);
            holder.recyclerView.setHasFixedSize(true);

            holder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            Log.d("oh", "onComplete: "+task.o().getMessage());
            Toast.makeText(holder.homeAdapter.fragment.getContext(), ""+task.o().getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
