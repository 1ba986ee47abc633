package app.checkout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.home.HomeFragment;

import d.i.b.c.q.d_2;
import d.i.b.c.q.i_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;
import d.n.a.a.a.e.a;

import java.util.ArrayList;

/**
 * Completion listener for the following pages: it appends the new sections to the existing list
 * instead of replacing it.
 */
public final class HomeSectionCallback implements d_2 <a0> {
    public final int listIndex;
    public final HomeFragment fragment;
    public final XRecyclerView recyclerView;


    public HomeSectionCallback(XRecyclerView xRecyclerView, int listIndex, HomeFragment fragment) {
        this.recyclerView = xRecyclerView;
        this.listIndex = listIndex;
        this.fragment = fragment;
    }


    @Override
    public void a(i_2<a0> task) {
        if (task.t()) {
            if (!task.p().isEmpty()) {
                // The cursor moves only when documents arrived; an empty page leaves it where it
                // was.
                HomeFragment.lastDocument = task.p().c().get(task.p().size() - 1);
                for (g_2 documentSnapshot : task.p()) {

                    if ((Long) documentSnapshot.d("view_type") == 0) {

                        long bannerCount = (Long) documentSnapshot.d("no_of_banners");
                        String sliderStyle = documentSnapshot.l("style", String.class);
                        ArrayList<BannerItem> bannerItems = new ArrayList<>();
                        // With no_of_banners = 2 this reads banner_1 and banner_2; a missing key
                        // throws on toString().
                        for (long i = 1L; i < bannerCount + 1; i++) {
                            bannerItems.add(new BannerItem(documentSnapshot.d("banner_" + i).toString(), documentSnapshot.d("banner_" + i + "_background").toString(), documentSnapshot.d("banner_product_" + i).toString(), documentSnapshot.d("banner_" + i + "_link_type").toString()));
                        }
                        // No clear() here: every page adds onto what earlier pages loaded.
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(0, bannerItems, sliderStyle,null,null));

                    } else if ((Long) documentSnapshot.d("view_type") == 1) {
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(1, documentSnapshot.d("strip_ad_banner").toString(), documentSnapshot.d("background").toString(),documentSnapshot.d("link_type").toString(),documentSnapshot.d("click_value").toString()));

                    } else if ((Long) documentSnapshot.d("view_type") == 2) {
                        ArrayList<ProductSummary> ProductSummary = new ArrayList<>();
                        ArrayList<ProductItem> horizontalProductItems = new ArrayList<>();

                        for (String HProduct : (ArrayList<String>) documentSnapshot.d("products")) {
                            horizontalProductItems.add(new ProductItem(HProduct, "", "", "", "", ""));
                            ProductSummary.add(new ProductSummary(HProduct, "", "", 0L, "", 0L, "", "", false, false, false));
                        }


                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(2, documentSnapshot.d("layout_title").toString(), documentSnapshot.d("layout_background").toString(), horizontalProductItems, ProductSummary));

                    } else if ((Long) documentSnapshot.d("view_type") == 3) {
                        ArrayList<ProductItem> GProducts = new ArrayList<>();
                        for (String gridProduct : (ArrayList<String>) documentSnapshot.d("products")) {
                            GProducts.add(new ProductItem(gridProduct, "", "", "", "", ""));
                        }
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(3, documentSnapshot.d("layout_title").toString(), documentSnapshot.d("layout_background").toString(), GProducts));

                    } else if ((Long) documentSnapshot.d("view_type") == 4) {

                        ArrayList<CategoryItem> categoryItems = new ArrayList<>();

                        for (String trendingCat : (ArrayList<String>) documentSnapshot.d("trending_cat_list")) {
                            categoryItems.add(new CategoryItem("", "", "",trendingCat));
                        }

                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(4, documentSnapshot.d("layout_title").toString(), categoryItems, 1,1));
                    } else if ((Long) documentSnapshot.d("view_type") == 6) {

                        long bannerCount = (Long) documentSnapshot.d("no_of_banners");

                        String sliderStyle = documentSnapshot.l("style", String.class);

                        Object homeLayoutTitle =  documentSnapshot.d("title");
                        Object homLayoutBackground =  documentSnapshot.d("background");

                        ArrayList<BannerItem> bannerItems = new ArrayList<>();
                        for (long i = 1L; i < bannerCount + 1; i++) {
                            bannerItems.add(new BannerItem(documentSnapshot.d("banner_" + i).toString(), documentSnapshot.d("banner_" + i + "_background").toString(), documentSnapshot.d("banner_product_" + i).toString(), documentSnapshot.d("banner_" + i + "_link_type").toString()));
                        }
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(6, bannerItems, sliderStyle,homeLayoutTitle,homLayoutBackground));

                    } else if ((Long) documentSnapshot.d("view_type") == 7) {
                        String _title = documentSnapshot.l("layout_title", String.class);
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(7, _title, new ArrayList<>()));

                    }else if ((Long) documentSnapshot.d("view_type") == 8) {
                        String title = documentSnapshot.l("title", String.class);
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(8, title, new ArrayList<>(), 1));

                    }else if ((Long) documentSnapshot.d("view_type") == 9) {
                        // Unlike the first-page loader, type 11 is not handled here, so such
                        // documents on later pages are dropped.
                        String adName = documentSnapshot.l("ad_type", String.class);

                        if(adName.equals("small")){
                            AppData.homeSections.get(listIndex).add(new HomeSectionItem(9,adName));
                        }else{
                            AppData.homeSections.get(listIndex).add(new HomeSectionItem(10,adName));
                        }
                    }

                }

                // Passes the full list and its new size so the recycler view can show the appended
                // rows.
                recyclerView.e(AppData.homeSections.get(listIndex),AppData.homeSections.get(listIndex).size());
                HomeFragment.fabHidden = false;
                recyclerView.f();

            } else {
                HomeFragment.fabHidden = false;
                // An empty page signals that there is nothing more to load before the refresh
                // state is stopped.
                recyclerView.d();
                recyclerView.f();
            }
        } else {
            HomeFragment.fabHidden = false;
            recyclerView.f();
            // On failure the sections loaded so far remain and only the error toast appears.
            String error = task.o().getMessage();
            ((a) d.n.a.a.a.a.b(fragment.getContext(), error, 0)).a.show();
        }
    }

}
