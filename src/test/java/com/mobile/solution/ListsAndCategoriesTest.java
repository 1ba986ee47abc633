package com.mobile.solution;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.checkout.CategoryAdapter;
import app.adapters.PackagesAdapter;
import app.checkout.CategoryInfo;
import app.checkout.GridProductAdapter;
import app.checkout.ProductItem;
import app.reviews.PlaceReview;
import app.reviews.ReviewAdapter;
import d.l.a.product.ProductAdapter;
import d.l.a.product.ProductListFragment;
import d.l.a.product.ProductLoadListener;
import d.l.a.product.ProductModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics make draw() produce real pixels for the screenshots. The qualifiers give the
 * screen the 540x960 size that HomeTestData lays out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class ListsAndCategoriesTest {

    @Before
    public void setUp() {
        HomeTestData.seed();
    }

    private ViewAllActivity viewAll(int code, Intent extras) {
        return controller(code, extras).setup().get();
    }

    private ActivityController<ViewAllActivity> controller(int code, Intent extras) {
        // The caller's intent is reused. It gets the class, layout_code and title added on top of
        // its own extras.
        Intent intent = extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("layout_code", code).putExtra("title", "All");
        return Robolectric.buildActivity(ViewAllActivity.class, intent);
    }

    private static List<String> names(List<CategoryInfo> list) {
        List<String> names = new ArrayList<>();
        for (CategoryInfo info : list) names.add(info.name);
        return names;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ProductModel model : ((ProductAdapter) list.getAdapter()).products) titles.add(model.title);
        return titles;
    }

    @Test
    public void viewAllListsTheStoreCategoriesWithoutHomeAndTheTrendingCategories() throws Exception {
        ViewAllActivity categories = viewAll(12, new Intent());
        HomeTestData.waitFor(() -> categories.recyclerView.getAdapter() instanceof CategoryAdapter);
        // ViewAllActivity.displayList is static, so it is read right after each screen fills it.
        assertEquals(Arrays.asList("Samsung", "Apple", "Nokia"), names(ViewAllActivity.displayList));
        HomeTestData.shot(categories.getWindow().getDecorView(), "view_all_categories");

        ViewAllActivity trending = viewAll(2, new Intent().putExtra("showall", true));
        HomeTestData.waitFor(() -> trending.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("Chargers", "Covers"), names(ViewAllActivity.displayList));

        // a screen closed before its answer comes drops the answer
        for (int code : new int[]{12, 2}) {
            // Each screen is only created, then destroyed before the main looper runs. Its reply
            // therefore arrives after destroy, and the test passes as long as delivering it throws
            // nothing.
            ActivityController<ViewAllActivity> closed = controller(code, new Intent().putExtra("showall", true)).create();
            closed.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void viewAllOfASubCategoryListsOnlyItsLiveProducts() {
        ViewAllActivity activity = viewAll(3, new Intent().putExtra("id", "tc2"));
        // A GONE progress bar is the signal that loading has finished.
        HomeTestData.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Redmi Note 9", "Screen Repair"), titles(activity.recyclerView));

        viewAll(3, new Intent().putExtra("id", "none"));
        HomeTestData.waitFor(() -> "No Product Found In this category".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewsPageThroughUserStoriesUntilTheEnd() {
        // as the home's stories card leaves them: its first page (here one story) and its cursor
        ViewAllActivity.reviewList = new ArrayList<>(Arrays.asList(new PlaceReview("Asha", "Quick screen repair.", "", "u1", true, 5, null, "Delhi")));
        // getResult() is read at once, so this relies on the stub document being ready without any
        // waiting.
        ViewAllActivity.pageCursor = FirebaseFirestore.getInstance().collection("USERS_STORIES").document("st1").get().getResult();
        ViewAllActivity activity = viewAll(11, new Intent());
        HomeTestData.layout(activity.getWindow().getDecorView());
        List<Integer> inserted = new ArrayList<>();
        activity.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(Arrays.asList(start, count));
            }
        });
        // Calling onScrollStateChanged directly stands in for the user's scroll coming to rest.
        activity.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        HomeTestData.waitFor(() -> ViewAllActivity.reviewList.size() == 2);
        assertEquals("Ravi", ViewAllActivity.reviewList.get(1).destination);
        // A next page must arrive as one inserted row at position 1, after the first story, and
        // not as a full refresh.
        assertEquals(Arrays.asList(1, 1), inserted);

        activity.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        HomeTestData.waitFor(() -> "No More Review".equals(ShadowToast.getTextOfLatestToast()));
        // The second request finds nothing more, so the list stays at 2.
        assertEquals(2, ViewAllActivity.reviewList.size());

        // a page that comes after the screen was closed is dropped
        ActivityController<ViewAllActivity> closed = controller(11, new Intent()).setup();
        HomeTestData.layout(closed.get().getWindow().getDecorView());
        closed.get().recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        closed.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The reused static list ends empty: the closed screen's page was never added.
        assertEquals(0, ViewAllActivity.reviewList.size());
    }

    @Test
    public void rowsShowTheirOwnPricesDiscountsAndPhotos_whateverTheRowShowedBefore() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ProductAdapter products = new ProductAdapter(Arrays.asList(
                new ProductModel("p1", "", "Galaxy M31", "", "13999", "", 4.5f, 3),
                new ProductModel("p2", "", "Redmi Note 9", "", "1500", "2000", 4f, 2),
                new ProductModel("p3", "", "Screen Repair", "Price on call", "", "999", 4f, 2),
                new ProductModel("p4", "", "Cover", "", "199", "N/A", 4f, 2)));
        ProductAdapter.ProductViewHolder row = (ProductAdapter.ProductViewHolder) products.onCreateViewHolder(parent, 0);
        // Row 1 is bound first, so binding row 0 has to undo the cut price and discount that row 1
        // made visible.
        products.onBindViewHolder(row, 1);
        products.onBindViewHolder(row, 0);
        assertEquals("₹13,999/-", row.price.getText().toString());
        assertEquals(View.GONE, row.originalPrice.getVisibility());
        products.onBindViewHolder(row, 1);
        assertEquals("₹2,000/-", row.originalPrice.getText().toString());
        assertEquals(View.VISIBLE, row.originalPrice.getVisibility());
        // The discount is taken from the two prices: (2000 - 1500) / 2000 = 25%.
        assertEquals("-25%", row.discount.getText().toString());
        assertEquals(View.VISIBLE, row.discount.getVisibility());
        products.onBindViewHolder(row, 2);
        assertEquals("Price on call", row.price.getText().toString());
        products.onBindViewHolder(row, 3);
        assertEquals("N/A", row.originalPrice.getText().toString());
        assertEquals(View.GONE, row.discount.getVisibility());

        // the last product's fetch fails, then the first one's comes: the spinner goes, the first row is redrawn
        ProgressBar spinner = new ProgressBar(activity);
        ProductModel first = new ProductModel("home_p1", "", "", "", "", "", -1, -1);
        List<Integer> redrawn = new ArrayList<>();
        products.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                redrawn.add(start);
            }
        });
        List<String> ids = Arrays.asList("home_p1", "gone");
        // A failure at index 1, the last of the two ids, still hides the spinner. The success at
        // index 0 then fills the shared model and redraws row 0.
        new ProductLoadListener(new ProductListFragment(null), first, first, 1, ids, spinner, products).onComplete(Tasks.forException(new Exception("offline")));
        assertEquals(View.GONE, spinner.getVisibility());
        new ProductLoadListener(new ProductListFragment(null), first, first, 0, ids, spinner, products)
                .onComplete(FirebaseFirestore.getInstance().collection("PRODUCTS").document("home_p1").get());
        assertEquals("Galaxy A51", first.title);
        assertTrue(redrawn.contains(0));

        // the grid: a decimal price shows no discount, a cut price of 0 none either
        GridProductAdapter grid = new GridProductAdapter(Arrays.asList(new ProductItem("p5", "", "Charger", "", "499.50", "599"), new ProductItem("p6", "", "Cable", "", "99", "0")));
        assertEquals(View.GONE, grid.getView(0, null, parent).findViewById(R.id.discountTextView).getVisibility());
        assertEquals("", ((TextView) grid.getView(1, null, parent).findViewById(R.id.discountTextView)).getText().toString());

        // a story or package row that showed the grey default picture shows the next one's photo untinted
        List<PlaceReview> stories = Arrays.asList(new PlaceReview("Asha", "Quick screen repair.", "", "u1", true, 5, null, "Delhi"),
                new PlaceReview("Ravi", "Good as new.", "file:///android_asset/ravi.png", "u2", true, 4, null, "Pune"));
        // Both adapters bind story 0, which has an empty photo, and then story 1, which has a
        // photo. The tint left by the default picture must be gone after the second bind.
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new ReviewAdapter(activity, stories, false, false), new PackagesAdapter(activity, stories, false, false)}) {
            RecyclerView.ViewHolder story = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(story, 0);
            adapter.onBindViewHolder(story, 1);
            assertNull(((ImageView) story.itemView.findViewById(R.id.ivPlace)).getImageTintList());
        }
    }

    private static RecyclerView productPage(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductListFragment) return ((ProductListFragment) f).recyclerView;
        }
        // This returns null until the product fragment has been added.
        return null;
    }

    @Test
    public void aCategoryOpensItsLiveProducts() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("categoryName", "Samsung")).setup().get();
        HomeTestData.waitFor(() -> {
            // Rows only bind during layout, so each poll lays the screen out again.
            HomeTestData.layout(activity.getWindow().getDecorView());
            RecyclerView page = productPage(activity);
            return page != null && page.getAdapter() != null && titles(page).contains("Redmi Note 9");
        });
        assertEquals(Arrays.asList("Galaxy A51", "Redmi Note 9"), titles(productPage(activity)));
        HomeTestData.shot(activity.getWindow().getDecorView(), "category_samsung");
    }

    @Test
    public void aCategoryWithoutLiveProductsSaysSo() {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("categoryName", "Nokia")).setup().get();
        HomeTestData.waitFor(() -> {
            HomeTestData.layout(activity.getWindow().getDecorView());
            return "Product Not Found".equals(ShadowToast.getTextOfLatestToast());
        });
        // No products means the page never gets an adapter.
        assertFalse(productPage(activity).getAdapter() != null);
    }

    @Test
    public void hotDealsAndDealsOfTheDayShowTheirProducts() throws Exception {
        for (CategoryFragment deals : new CategoryFragment[]{new HotDealsFragment(), new DealsFragment()}) {
            // Each fragment gets a fresh activity. commitNow attaches the fragment before the wait
            // starts.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, deals).commitNow();
            HomeTestData.waitFor(() -> {
                HomeTestData.layout(activity.getWindow().getDecorView());
                RecyclerView page = productPage(activity);
                // The wait continues while any row still has an empty title.
                return page != null && page.getAdapter() != null && !titles(page).contains("");
            });
            List<String> expected = deals instanceof HotDealsFragment ? Arrays.asList("Galaxy A51", "Redmi Note 9") : Arrays.asList("iPhone 11");
            assertEquals(expected, titles(productPage(activity)));
        }
    }
}
