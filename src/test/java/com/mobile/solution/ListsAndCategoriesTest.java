package com.mobile.solution;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.checkout.CategoryAdapter;
import app.checkout.CategoryInfo;
import app.reviews.PlaceReview;
import d.l.a.product.ProductAdapter;
import d.l.a.product.ProductListFragment;
import d.l.a.product.ProductModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class ListsAndCategoriesTest {

    @Before
    public void setUp() {
        HomeTestData.seed();
    }

    private ViewAllActivity viewAll(int code, Intent extras) {
        Intent intent = extras.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ViewAllActivity.class).putExtra("layout_code", code).putExtra("title", "All");
        return Robolectric.buildActivity(ViewAllActivity.class, intent).setup().get();
    }

    private static List<String> names(List<CategoryInfo> list) {
        List<String> names = new ArrayList<>();
        for (CategoryInfo info : list) names.add(info.name);
        return names;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ProductModel model : ((ProductAdapter) list.getAdapter()).horizontalProductScrollModelList) titles.add(model.title);
        return titles;
    }

    @Test
    public void viewAllListsTheStoreCategoriesWithoutHomeAndTheTrendingCategories() throws Exception {
        ViewAllActivity categories = viewAll(12, new Intent());
        HomeTestData.waitFor(() -> categories.recyclerView.getAdapter() instanceof CategoryAdapter);
        assertEquals(Arrays.asList("Samsung", "Apple", "Nokia"), names(ViewAllActivity.displayList));
        HomeTestData.shot(categories.getWindow().getDecorView(), "view_all_categories");

        ViewAllActivity trending = viewAll(2, new Intent().putExtra("showall", true));
        HomeTestData.waitFor(() -> trending.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("Chargers", "Covers"), names(ViewAllActivity.displayList));
    }

    @Test
    public void viewAllOfASubCategoryListsOnlyItsLiveProducts() {
        ViewAllActivity activity = viewAll(3, new Intent().putExtra("id", "tc2"));
        HomeTestData.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Redmi Note 9", "Screen Repair"), titles(activity.recyclerView));

        viewAll(3, new Intent().putExtra("id", "none"));
        HomeTestData.waitFor(() -> "No Product Found In this category".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewsPageThroughUserStoriesUntilTheEnd() {
        // as the home's stories card leaves them: its first page (here one story) and its cursor
        ViewAllActivity.reviewList = new ArrayList<>(Arrays.asList(new PlaceReview("Asha", "Quick screen repair.", "", "u1", true, 5, null, "Delhi")));
        ViewAllActivity.pageCursor = FirebaseFirestore.getInstance().collection("USERS_STORIES").document("st1").get().getResult();
        ViewAllActivity activity = viewAll(11, new Intent());
        HomeTestData.layout(activity.getWindow().getDecorView());
        activity.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        HomeTestData.waitFor(() -> ViewAllActivity.reviewList.size() == 2);
        assertEquals("Ravi", ViewAllActivity.reviewList.get(1).destination);

        activity.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        HomeTestData.waitFor(() -> "No More Review".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ViewAllActivity.reviewList.size());
    }

    private static RecyclerView productPage(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductListFragment) return ((ProductListFragment) f).recyclerView;
        }
        return null;
    }

    @Test
    public void aCategoryOpensItsLiveProducts() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("categoryName", "Samsung")).setup().get();
        HomeTestData.waitFor(() -> {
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
        assertFalse(productPage(activity).getAdapter() != null);
    }

    @Test
    public void hotDealsAndDealsOfTheDayShowTheirProducts() throws Exception {
        for (CategoryFragment deals : new CategoryFragment[]{new HotDealsFragment(), new DealsFragment()}) {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, deals).commitNow();
            HomeTestData.waitFor(() -> {
                HomeTestData.layout(activity.getWindow().getDecorView());
                RecyclerView page = productPage(activity);
                return page != null && page.getAdapter() != null && !titles(page).contains("");
            });
            List<String> expected = deals instanceof HotDealsFragment ? Arrays.asList("Galaxy A51", "Redmi Note 9") : Arrays.asList("iPhone 11");
            assertEquals(expected, titles(productPage(activity)));
        }
    }
}
