package com.mobile.solution;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mobile.solution.newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class ProductSearchTest {
    /**
     * Static, with a null check, so one server serves every test of the class.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = NewsServer.start("stubs/data/news.json");
    }

    @Test
    public void searchSuggestsProductsByNameAndOpensTheChosenOne() throws Exception {
        // Set before the activity is built, since SearchActivity is created only after this line.
        System.setProperty("news.api.url", server);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_text)).setText("redmi");
        ListView suggestions = activity.findViewById(R.id.search_suggestions);
        // Suggestions arrive in the background. "redmi" must match exactly one sample product.
        HomeTestData.waitFor(() -> suggestions.getCount() == 1);
        HomeTestData.shot(activity.getWindow().getDecorView(), "search_redmi");

        suggestions.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("home_p3", opened.getStringExtra("PRODUCT_ID"));
        // A static flag, so it stays set after this test unless something resets it.
        assertTrue(ProductDetailsActivity.isSearchActive);
    }
}
