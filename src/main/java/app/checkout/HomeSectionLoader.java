/*
 * Builds the first page of home-screen sections from a Firestore query result, replacing whatever
 * AppData.homeSections held at listIndex. Each document becomes one ListingData entry selected by
 * its view_type, using the same mapping as the load-more callback, and documents with other types
 * are ignored. The last document is kept in HomeFragment.lastDocument so a later page can continue
 * from it. A new HomeAdapter is then attached with the interstitial settings given at construction
 * and the refresh indicator is stopped; on failure only the fab flag and indicator are reset and
 * an error toast is shown.
 */
package app.checkout;

import android.widget.Toast;
import app.home.HomeFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

public final class HomeSectionLoader implements OnCompleteListener <QuerySnapshot> {
    /**
     * Passed unchanged to the adapter along with showInterstitial; this class does not show it
     * itself.
     */
    public final InterstitialAd interstitialAd;
    public final int listIndex;
    public final HomeFragment fragment;
    public final XRecyclerView recyclerView;
    public final boolean showInterstitial;


    public HomeSectionLoader(int listIndex, HomeFragment fragment, boolean showInterstitial, InterstitialAd interstitialAd, XRecyclerView xRecyclerView) {
        this.listIndex = listIndex;
        this.fragment = fragment;
        this.showInterstitial = showInterstitial;
        this.interstitialAd = interstitialAd;
        this.recyclerView = xRecyclerView;
    }


    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // An empty result still reaches the clearing step below, so the section list ends up
            // empty and a fresh adapter is attached.
            if (task.getResult().isEmpty()){
                HomeFragment.fabHidden = false;
            }

            if(task.getResult().getDocuments().size() > 0){
                // The snapshot's size equals its document count, so this picks the last document,
                // such as index 9 of 10.
                HomeFragment.lastDocument = task.getResult().getDocuments().get(task.getResult().size() - 1);
            }

            // Clearing before refilling makes a refresh replace the section list rather than
            // append duplicates to it.
            AppData.homeSections.get(listIndex).clear();
            for (DocumentSnapshot documentSnapshot : task.getResult()) {

                if ((Long) documentSnapshot.get("view_type") == 0) {

                    long bannerCount = (Long) documentSnapshot.get("no_of_banners");

                    String sliderStyle = documentSnapshot.get("style", String.class);

                    ArrayList<BannerItem> bannerItems = new ArrayList<>();
                    // With no_of_banners of 2, this reads banner_1 and banner_2 along with their
                    // background, product and link-type fields.
                    for (long i = 1L; i < bannerCount + 1; i++) {
                        bannerItems.add(new BannerItem(documentSnapshot.get("banner_" + i).toString(), documentSnapshot.get("banner_" + i + "_background").toString(), documentSnapshot.get("banner_product_" + i).toString(), documentSnapshot.get("banner_" + i + "_link_type").toString()));
                    }
                    AppData.homeSections.get(listIndex).add(new ListingData(0, bannerItems, sliderStyle,null,null));

                } else if ((Long) documentSnapshot.get("view_type") == 1) {
                    AppData.homeSections.get(listIndex).add(new ListingData(1, documentSnapshot.get("strip_ad_banner").toString(), documentSnapshot.get("background").toString(), documentSnapshot.get("link_type").toString(), documentSnapshot.get("click_value").toString()));

                } else if ((Long) documentSnapshot.get("view_type") == 2) {
                    ArrayList<ProductSummary> summaries = new ArrayList<>();
                    ArrayList<ProductItem> horizontalProductItems = new ArrayList<>();

                    // Each id yields a placeholder item and summary whose other fields are empty,
                    // zero or false.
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

                    AppData.homeSections.get(listIndex).add(new ListingData(4, documentSnapshot.get("layout_title").toString(), categoryItems, 1,1));
                } else if ((Long) documentSnapshot.get("view_type") == 6) {

                    long bannerCount = (Long) documentSnapshot.get("no_of_banners");

                    String sliderStyle = documentSnapshot.get("style", String.class);

                    Object homeLayoutTitle =  documentSnapshot.get("title");
                    // Kept as raw Objects; get returns null for a field the document lacks.
                    Object homeLayoutBackground =  documentSnapshot.get("background");

                    ArrayList<BannerItem> bannerItems = new ArrayList<>();
                    for (long i = 1L; i < bannerCount + 1; i++) {
                        bannerItems.add(new BannerItem(documentSnapshot.get("banner_" + i).toString(), documentSnapshot.get("banner_" + i + "_background").toString(), documentSnapshot.get("banner_product_" + i).toString(), documentSnapshot.get("banner_" + i + "_link_type").toString()));
                    }
                    AppData.homeSections.get(listIndex).add(new ListingData(6, bannerItems, sliderStyle,homeLayoutTitle,homeLayoutBackground));

                } else if ((Long) documentSnapshot.get("view_type") == 7) {
                    String title = documentSnapshot.get("layout_title", String.class);
                    AppData.homeSections.get(listIndex).add(new ListingData(7, title, new ArrayList<>()));

                }else if ((Long) documentSnapshot.get("view_type") == 8) {
                    String title = documentSnapshot.get("title", String.class);
                    AppData.homeSections.get(listIndex).add(new ListingData(8, title, new ArrayList<>(), 1));

                }else if ((Long) documentSnapshot.get("view_type") == 9) {
                    String adName = documentSnapshot.get("ad_type", String.class);

                    // Any ad_type other than small maps to view type 10.
                    if(adName.equals("small")){
                        AppData.homeSections.get(listIndex).add(new ListingData(9,adName));
                    }else{
                        AppData.homeSections.get(listIndex).add(new ListingData(10,adName));
                    }
                } else if ((Long) documentSnapshot.get("view_type") == 11) {
                    AppData.homeSections.get(listIndex).add(new ListingData(11));
                }
            }

            // A new adapter on each load binds it to the freshly filled list and to the current
            // interstitial settings.
            HomeAdapter adapter = new HomeAdapter(AppData.homeSections.get(listIndex), fragment,showInterstitial,interstitialAd);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Stops the pull-to-refresh indicator only after the adapter holds the data.
            recyclerView.refreshComplete();
            HomeFragment.fabHidden = false;
        } else {
            // On failure the previous section list and adapter are left as they were.
            HomeFragment.fabHidden = false;
            recyclerView.refreshComplete();
            String error = task.getException().getMessage();
            DynamicToast.makeError(fragment.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
