package app.checkout;

import app.home.HomeFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import d.i.b.c.a.i_2;
import d.i.b.c.q.d_2;
import d.i.d.t.a0;
import d.i.d.t.g_2;
import d.n.a.a.a.e.a;

import java.util.ArrayList;

/**
 * Completion listener for the first page of a home-section query; it rebuilds one list in
 * AppData.homeSections and installs a fresh adapter.
 */
public final class HomeSectionLoader implements d_2 <a0> {
    public final i_2 itemClickListener;
    public final int listIndex;
    public final HomeFragment fragment;
    public final XRecyclerView recyclerView;
    public final boolean enableHeader;


    public HomeSectionLoader(int listIndex, HomeFragment fragment, boolean enableHeader, i_2 _itemClickListener, XRecyclerView xRecyclerView) {
        this.listIndex = listIndex;
        this.fragment = fragment;
        this.enableHeader = enableHeader;
        this.itemClickListener = _itemClickListener;
        this.recyclerView = xRecyclerView;
    }


    @Override
    public void a(d.i.b.c.q.i_2<a0> task) {
        if (task.t()) {
            if (task.p().isEmpty()){
                HomeFragment.fabHidden = false;
            }

            // Keep the last snapshot as the paging cursor so a later query can continue after it;
            // on an empty result the previous cursor stays in place.
            if(task.p().c().size() > 0){
                HomeFragment.lastDocument = task.p().c().get(task.p().size() - 1);
            }

            // The list is cleared before rebuilding, so a reload replaces the sections rather than
            // appending duplicates.
            AppData.homeSections.get(listIndex).clear();
            for (g_2 documentSnapshot : task.p()) {

                // Each document is dispatched on its numeric view_type; 5 and any unknown value
                // add nothing, so such documents are skipped silently.
                if ((Long) documentSnapshot.d("view_type") == 0) {

                    // The Long cast unboxes directly, so a document missing no_of_banners throws
                    // here instead of yielding zero.
                    long bannerCount = (Long) documentSnapshot.d("no_of_banners");

                    String sliderStyle = documentSnapshot.l("style", String.class);

                    ArrayList<BannerItem> bannerItems = new ArrayList<>();
                    // Banner fields are numbered from 1; with no_of_banners = 3 the loop reads
                    // banner_1, banner_2 and banner_3, and every one of those keys must exist or
                    // toString() fails.
                    for (long i = 1L; i < bannerCount + 1; i++) {
                        bannerItems.add(new BannerItem(documentSnapshot.d("banner_" + i).toString(), documentSnapshot.d("banner_" + i + "_background").toString(), documentSnapshot.d("banner_product_" + i).toString(), documentSnapshot.d("banner_" + i + "_link_type").toString()));
                    }
                    AppData.homeSections.get(listIndex).add(new HomeSectionItem(0, bannerItems, sliderStyle,null,null));

                } else if ((Long) documentSnapshot.d("view_type") == 1) {
                    AppData.homeSections.get(listIndex).add(new HomeSectionItem(1, documentSnapshot.d("strip_ad_banner").toString(), documentSnapshot.d("background").toString(), documentSnapshot.d("link_type").toString(), documentSnapshot.d("click_value").toString()));

                } else if ((Long) documentSnapshot.d("view_type") == 2) {
                    ArrayList<ProductSummary> ProductSummary = new ArrayList<>();
                    ArrayList<ProductItem> horizontalProductItems = new ArrayList<>();

                    // Only product ids are known here; the other fields stay empty so the adapter
                    // can fill them in later.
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
                    // A "small" ad becomes type 9 and any other ad_type becomes type 10, so one
                    // document kind feeds two view types.
                    String adName = documentSnapshot.l("ad_type", String.class);

                    if(adName.equals("small")){
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(9,adName));
                    }else{
                        AppData.homeSections.get(listIndex).add(new HomeSectionItem(10,adName));
                    }
                } else if ((Long) documentSnapshot.d("view_type") == 11) {
                    AppData.homeSections.get(listIndex).add(new HomeSectionItem(11));
                }
            }

            // A new adapter is created on every load because the backing list was rebuilt;
            // notifyDataSetChanged then refreshes the list.
            HomeAdapter adapter = new HomeAdapter(AppData.homeSections.get(listIndex), fragment,enableHeader,itemClickListener);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The refresh indicator is stopped and the FAB flag reset on both paths, so the UI
            // never stays stuck in its loading state.
            recyclerView.f();
            HomeFragment.fabHidden = false;
        } else {
            HomeFragment.fabHidden = false;
            recyclerView.f();
            // A failed query shows its message as a short toast and leaves the existing list
            // untouched.
            String error = task.o().getMessage();
            ((a) d.n.a.a.a.a.b(fragment.getContext(), error, 0)).a.show();
        }
    }
}
