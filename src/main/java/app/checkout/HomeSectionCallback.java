/*
 * Appends a further page of home-screen sections to an existing list after a Firestore query
 * completes. Each returned document is turned into one ListingData entry chosen by its numeric
 * view_type field and added to AppData.homeSections at listIndex; documents with an unrecognised
 * view_type are skipped. The last document is stored in HomeFragment.lastDocument, shared with the
 * rest of the home screen, as the point to continue from. The recycler is then told about the new
 * rows and its refresh indicator is stopped. On an empty page or a failed query it only resets the
 * shared fab flag and stops the indicators, adding an error toast on failure.
 */
package app.checkout;

import android.widget.Toast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.home.HomeFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

public final class HomeSectionCallback implements OnCompleteListener <QuerySnapshot> {
    public final int listIndex;
    public final HomeFragment fragment;
    public final XRecyclerView recyclerView;


    public HomeSectionCallback(XRecyclerView xRecyclerView, int listIndex, HomeFragment fragment) {
        this.recyclerView = xRecyclerView;
        this.listIndex = listIndex;
        this.fragment = fragment;
    }


    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (!task.getResult().isEmpty()) {
                // Only updated when the page has documents, so an empty page leaves the previous
                // cursor in place; a page of 5 documents stores the one at index 4.
                HomeFragment.lastDocument = task.getResult().getDocuments().get(task.getResult().size() - 1);
                for (DocumentSnapshot documentSnapshot : task.getResult()) {

                    // view_type is read as a Long, the type Firestore returns for integer fields,
                    // and is unboxed for the comparison, so each branch reads the field again.
                    if ((Long) documentSnapshot.get("view_type") == 0) {

                        long bannerCount = (Long) documentSnapshot.get("no_of_banners");
                        String sliderStyle = documentSnapshot.get("style", String.class);
                        ArrayList<BannerItem> bannerItems = new ArrayList<>();
                        // Banner fields are numbered from 1: with no_of_banners of 3, i takes 1, 2
                        // and 3 and reads banner_1 to banner_3 with their _background,
                        // banner_product_ and _link_type fields; a count of 0 gives an empty list.
                        for (long i = 1L; i < bannerCount + 1; i++) {
                            bannerItems.add(new BannerItem(documentSnapshot.get("banner_" + i).toString(), documentSnapshot.get("banner_" + i + "_background").toString(), documentSnapshot.get("banner_product_" + i).toString(), documentSnapshot.get("banner_" + i + "_link_type").toString()));
                        }
                        // Type 0 is a slider with no title or background, hence the two nulls.
                        AppData.homeSections.get(listIndex).add(new ListingData(0, bannerItems, sliderStyle,null,null));

                    } else if ((Long) documentSnapshot.get("view_type") == 1) {
                        AppData.homeSections.get(listIndex).add(new ListingData(1, documentSnapshot.get("strip_ad_banner").toString(), documentSnapshot.get("background").toString(),documentSnapshot.get("link_type").toString(),documentSnapshot.get("click_value").toString()));

                    } else if ((Long) documentSnapshot.get("view_type") == 2) {
                        ArrayList<ProductSummary> summaries = new ArrayList<>();
                        ArrayList<ProductItem> horizontalProductItems = new ArrayList<>();

                        // Only product ids are known here; the other fields of each item and
                        // summary are filled with empty strings, zeros and false.
                        for (String productId : (ArrayList<String>) documentSnapshot.get("products")) {
                            horizontalProductItems.add(new ProductItem(productId, "", "", "", "", ""));
                            summaries.add(new ProductSummary(productId, "", "", 0L, "", 0L, "", "", false, false, false));
                        }


                        AppData.homeSections.get(listIndex).add(new ListingData(2, documentSnapshot.get("layout_title").toString(), documentSnapshot.get("layout_background").toString(), horizontalProductItems, summaries));

                    } else if ((Long) documentSnapshot.get("view_type") == 3) {
                        ArrayList<ProductItem> gridProducts = new ArrayList<>();
                        for (String gridProduct : (ArrayList<String>) documentSnapshot.get("products")) {
                            gridProducts.add(new ProductItem(gridProduct, "", "", "", "", ""));
                        }
                        AppData.homeSections.get(listIndex).add(new ListingData(3, documentSnapshot.get("layout_title").toString(), documentSnapshot.get("layout_background").toString(), gridProducts));

                    } else if ((Long) documentSnapshot.get("view_type") == 4) {

                        ArrayList<CategoryInfo> categoryItems = new ArrayList<>();

                        for (String trendingCat : (ArrayList<String>) documentSnapshot.get("trending_cat_list")) {
                            categoryItems.add(new CategoryInfo("", "", "",trendingCat));
                        }

                        // Each category entry carries only the trending category value, in its
                        // last field.
                        AppData.homeSections.get(listIndex).add(new ListingData(4, documentSnapshot.get("layout_title").toString(), categoryItems, 1,1));
                    } else if ((Long) documentSnapshot.get("view_type") == 6) {

                        long bannerCount = (Long) documentSnapshot.get("no_of_banners");

                        String sliderStyle = documentSnapshot.get("style", String.class);

                        Object homeLayoutTitle =  documentSnapshot.get("title");
                        Object homeLayoutBackground =  documentSnapshot.get("background");

                        ArrayList<BannerItem> bannerItems = new ArrayList<>();
                        for (long i = 1L; i < bannerCount + 1; i++) {
                            bannerItems.add(new BannerItem(documentSnapshot.get("banner_" + i).toString(), documentSnapshot.get("banner_" + i + "_background").toString(), documentSnapshot.get("banner_product_" + i).toString(), documentSnapshot.get("banner_" + i + "_link_type").toString()));
                        }
                        // Built like type 0 but also passes the raw title and background values,
                        // which are null when those fields are absent from the document.
                        AppData.homeSections.get(listIndex).add(new ListingData(6, bannerItems, sliderStyle,homeLayoutTitle,homeLayoutBackground));

                    } else if ((Long) documentSnapshot.get("view_type") == 7) {
                        String title = documentSnapshot.get("layout_title", String.class);
                        // Types 7 and 8 start with empty item lists; only the title comes from the
                        // document.
                        AppData.homeSections.get(listIndex).add(new ListingData(7, title, new ArrayList<>()));

                    }else if ((Long) documentSnapshot.get("view_type") == 8) {
                        String title = documentSnapshot.get("title", String.class);
                        AppData.homeSections.get(listIndex).add(new ListingData(8, title, new ArrayList<>(), 1));

                    }else if ((Long) documentSnapshot.get("view_type") == 9) {
                        String adName = documentSnapshot.get("ad_type", String.class);

                        // An ad_type of small gives view type 9; any other value gives 10.
                        if(adName.equals("small")){
                            AppData.homeSections.get(listIndex).add(new ListingData(9,adName));
                        }else{
                            AppData.homeSections.get(listIndex).add(new ListingData(10,adName));
                        }
                    } else if ((Long) documentSnapshot.get("view_type") == 11) {
                        // Type 11 carries no data beyond its type.
                        AppData.homeSections.get(listIndex).add(new ListingData(11));
                    }

                }

                // Runs once after every document is appended, passing the whole section list and
                // its new size to the recycler's insert notification.
                recyclerView.notifyItemInserted(AppData.homeSections.get(listIndex),AppData.homeSections.get(listIndex).size());
                HomeFragment.fabHidden = false;
                recyclerView.refreshComplete();

            } else {
                // An empty page ends the load-more as well as the refresh.
                HomeFragment.fabHidden = false;
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
        } else {
            HomeFragment.fabHidden = false;
            recyclerView.refreshComplete();
            // The failure message is shown to the user through the fragment's context.
            String error = task.getException().getMessage();
            DynamicToast.makeError(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }

}
