/*
 * Fills a category row once a Firestore query for categories completes. Each document not named
 * HOME becomes a CategoryItem, the shared list is rebuilt in place, and a new
 * TrendingCategoryAdapter is bound to the holder's RecyclerView. On failure the error message is
 * logged and shown as a toast.
 */
package app.checkout;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

public class CategoryLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final HomeAdapter.CategoriesHolder holder;
    public final List categories;

    public CategoryLoadListener(HomeAdapter.CategoriesHolder holder, List categories) {
        this.holder = holder;
        this.categories = categories;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {

        if (task.isSuccessful()) {
            int i = 0;
            List<DocumentSnapshot> documents= task.getResult().getDocuments();
            // The list is cleared before refilling, so a repeated load replaces its entries rather
            // than appending to them.
            categories.clear();
            for (DocumentSnapshot doc:documents){
                // i counts every document, including a skipped HOME one, so the numbers can have
                // gaps: documents HOME, A, B give A the number 2 and B the number 3.
                i++;
                if (!doc.get("categoryName",String.class).toUpperCase().equals("HOME")){
                    // big_image is optional; a document without it gets an empty string.
                    String big_images = "";
                    if (doc.get("big_image",String.class)!=null)
                        big_images = doc.get("big_image",String.class);
                    CategoryItem item = new CategoryItem(doc.get("icon").toString(),doc.get("categoryName").toString(),i,big_images);
                    categories.add(item);
                }
            }

            TrendingCategoryAdapter adapter = new TrendingCategoryAdapter(holder.homeAdapter.fragment.getContext(),categories,holder.homeAdapter.showInterstitial,holder.homeAdapter.interstitialAd);
            holder.recyclerView.setHasFixedSize(true);

            holder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            Log.d("oh", "onComplete: "+task.getException().getMessage());
            Toast.makeText(holder.homeAdapter.fragment.getContext(), ""+task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
