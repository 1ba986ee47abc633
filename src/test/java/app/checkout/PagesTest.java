package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.mobile.solution.HomeTestData;
import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.activities.CustomOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

/**
 * Fixes the screen at 540 by 960 dp, so the screenshot taken by HomeTestData.shot has the same
 * size on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class PagesTest {
    private Main2Activity main;

    @Before
    public void startTheMainScreen() throws Exception {
        main = ContactTestSupport.startMain();
    }

    /**
     * Checks two things: the page's WebView was pointed at the bundled asset, and the asset exists
     * and holds an h2 heading. Opening a missing asset throws, so the test fails.
     */
    private void assertShowsAsset(Fragment page, int webViewId, String asset) throws Exception {
        WebView webView = page.getView().findViewById(webViewId);
        assertEquals("file:///android_asset/" + asset, shadowOf(webView).getLastLoadedUrl());
        try (InputStream html = page.requireContext().getAssets().open(asset)) {
            assertTrue(new String(html.readAllBytes()).contains("<h2>"));
        }
    }

    @Test
    public void termsWarrantyPrivacyAndAboutShowTheirEnglishPages() throws Exception {
        assertShowsAsset(ContactTestSupport.openFromDrawer(main, R.id.nav_term_conditions, TermsFragment.class), R.id.web_view, "terms-en.html");
        // The warranty page uses its own WebView id, warrantyweb. The other three pages share
        // web_view.
        assertShowsAsset(ContactTestSupport.openFromDrawer(main, R.id.warranty, WarrantyFragment.class), R.id.warrantyweb, "warranty-en.html");
        assertShowsAsset(ContactTestSupport.openFromDrawer(main, R.id.nav_privacy, PrivacyFragment.class), R.id.web_view, "privacy-en.html");
        assertShowsAsset(ContactTestSupport.openFromDrawer(main, R.id.nav_aboutus, AboutFragment.class), R.id.web_view, "about-en.html");
    }

    @Test
    public void theServicesPageShowsItsCardsAndOpensTheChosenService() throws Exception {
        View page = ContactTestSupport.openFromDrawer(main, R.id.nav_service, ServicesFragment.class).getView();
        HomeTestData.shot(main.getWindow().getDecorView(), "services");
        for (int card : new int[]{R.id.service_repair, R.id.service_sell_old, R.id.service_activate}) {
            assertEquals(View.VISIBLE, page.findViewById(card).getVisibility());
        }
        page.findViewById(R.id.service_repair).performClick();
        // Robolectric does not launch the started activity. The test only reads the intent that
        // the click queued.
        assertEquals(CustomOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
