package com.mobile.solution;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.LiveBarcodeScanningActivity;
import com.mobile.solution.activities.NewsActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.activities.WPActivity;
import com.mobile.solution.fbdld.Fbdown;
import com.mobile.solution.preferences.AppPreferences;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.checkout.AppData;
import app.checkout.CategoryAdapter;
import app.checkout.CategoryInfo;
import app.checkout.ListingData;
import app.checkout.ProductAdapter;
import app.checkout.GridProductAdapter;
import app.checkout.ProductItem;
import app.checkout.ProductListAdapter;
import app.checkout.ProductSummary;
import app.home.HomeFragment;
import app.reviews.PlaceReview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed w540dp-h960dp screen decides which sections and rows are attached children, and so
 * what texts() and started() can reach.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class HomeFeedTest {

    @Before
    public void setUp() {
        HomeTestData.seed();
    }

    /**
     * One text per attached child. Each child must hold a TextView with this id.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Sections of the first loaded page, in feed order.
     */
    private static ListingData data(int position) {
        return AppData.homeSections.get(0).get(position);
    }

    /** Clicks, then returns the activity start that the click asked for. */
    private static Intent started(View view) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Earlier starts are drained by the loop above, so the Intent returned is this click's, or
        // null if it started nothing.
        view.performClick();
        HomeTestData.waitFor(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent menu(HomeFragment home, int id) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Drained the same way. The menu's start is read straight after the action, with no wait.
        home.bottomAppBar.getMenu().performIdentifierAction(id, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static View bannerPage(HomeFragment home) {
        // The banner's first child is a ViewPager2, whose first child is the RecyclerView of
        // pages. The current page's holder must already exist.
        BannerViewPager<?, ?> banner = HomeTestData.section(home, 0).findViewById(R.id.banner_view);
        RecyclerView pages = (RecyclerView) ((ViewPager2) banner.getChildAt(0)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView;
    }

    @Test
    public void theHomeFeedShowsEachKindOfSectionFromTheStore() throws Exception {
        HomeFragment home = HomeTestData.openHome();
        List<Integer> codes = new ArrayList<>();
        // The code of every section on the first page.
        for (ListingData section : AppData.homeSections.get(0)) codes.add(section.code);
        // banners, brands, strip, product row, grid, trending categories, stories, service cards
        assertEquals(Arrays.asList(0, 8, 1, 2, 3, 4, 7, 11), codes);
        assertEquals(2, ((BannerViewPager<?, ?>) HomeTestData.section(home, 0).findViewById(R.id.banner_view)).getData().size());
        HomeTestData.shot(home.requireActivity().getWindow().getDecorView(), "home_top");

        RecyclerView brands = HomeTestData.section(home, 1).findViewById(R.id.horizontal_trending_category_recyclerview);
        // Brand names arrive after the section binds, so they are polled before the exact list is
        // checked.
        HomeTestData.waitFor(() -> texts(brands, R.id.brand_name).contains("Samsung"));
        assertEquals(Arrays.asList("Samsung", "Apple", "Nokia"), texts(brands, R.id.brand_name));

        // the row keeps the live products only, filled in from PRODUCTS
        RecyclerView row = HomeTestData.section(home, 3).findViewById(R.id.horizontal_scroll_layout_recyclerview);
        List<String> rowTitles = new ArrayList<>();
        // Titles start empty and fill in from PRODUCTS, so a non-empty first title marks the load.
        HomeTestData.waitFor(() -> !((ProductAdapter) row.getAdapter()).items.get(0).title.isEmpty());
        for (ProductItem item : ((ProductAdapter) row.getAdapter()).items) rowTitles.add(item.title);
        assertEquals(Arrays.asList("Galaxy A51", "iPhone 11", "Redmi Note 9", "Screen Repair", "Nokia 5.3", "Moto G9"), rowTitles);
        assertTrue(texts(row, R.id.h_s_product_title).contains("Galaxy A51"));

        ViewGroup grid = HomeTestData.section(home, 4).findViewById(R.id.grid_layout);
        // Polls the fourth cell, the last to fill.
        HomeTestData.waitFor(() -> texts(grid, R.id.h_s_product_title).get(3).equals("Screen Repair"));
        assertEquals(Arrays.asList("Galaxy A51", "iPhone 11", "Redmi Note 9", "Screen Repair"), texts(grid, R.id.h_s_product_title));
        HomeTestData.shot(home.requireActivity().getWindow().getDecorView(), "home_grid");

        RecyclerView trending = HomeTestData.section(home, 5).findViewById(R.id.horizontal_trending_category_recyclerview);
        HomeTestData.waitFor(() -> texts(trending, R.id.category_name).contains("COVERS"));
        assertEquals(Arrays.asList("CHARGERS", "COVERS"), texts(trending, R.id.category_name));
        HomeTestData.shot(home.requireActivity().getWindow().getDecorView(), "home_trending");

        HomeTestData.section(home, 6);
        // section() brings the stories into view so they bind. Their reviews load separately,
        // hence the poll.
        HomeTestData.waitFor(() -> data(6).reviews.size() == 2);
        assertEquals("Asha", data(6).reviews.get(0).destination);
        View services = HomeTestData.section(home, 7);
        assertEquals(View.VISIBLE, services.findViewById(R.id.fourthCard).getVisibility());
        HomeTestData.shot(home.requireActivity().getWindow().getDecorView(), "home_bottom");
    }

    @Test
    public void tappingAProductOpensItsDetails() {
        HomeFragment home = HomeTestData.openHome();
        // The current banner page opens its product, home_p1.
        Intent banner = started(bannerPage(home));
        assertOpens(ProductDetailsActivity.class, banner);
        assertEquals("home_p1", banner.getStringExtra("PRODUCT_ID"));

        RecyclerView row = HomeTestData.section(home, 3).findViewById(R.id.horizontal_scroll_layout_recyclerview);
        HomeTestData.waitFor(() -> texts(row, R.id.h_s_product_title).contains("iPhone 11"));
        // The row's second child opens home_p2.
        Intent fromRow = started(row.getChildAt(1));
        assertEquals("home_p2", fromRow.getStringExtra("PRODUCT_ID"));

        ViewGroup grid = HomeTestData.section(home, 4).findViewById(R.id.grid_layout);
        HomeTestData.waitFor(() -> texts(grid, R.id.h_s_product_title).get(2).equals("Redmi Note 9"));
        // The grid's third cell opens home_p3.
        Intent fromGrid = started(grid.getChildAt(2));
        assertOpens(ProductDetailsActivity.class, fromGrid);
        assertEquals("home_p3", fromGrid.getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void viewAllOnTheHomeCardsOpensEachListing() {
        HomeFragment home = HomeTestData.openHome();
        RecyclerView row = HomeTestData.section(home, 3).findViewById(R.id.horizontal_scroll_layout_recyclerview);
        HomeTestData.waitFor(() -> texts(row, R.id.h_s_product_title).contains("Galaxy A51"));
        Intent rowAll = started(HomeTestData.section(home, 3).findViewById(R.id.horizontal_scroll_view_all_btn));
        // Layout codes by source: row 0, grid 1, brands 10, stories 11, a trending category 3 with
        // its id, and the second service card 2 with showall.
        assertEquals(0, rowAll.getIntExtra("layout_code", -1));
        ViewAllActivity products = HomeTestData.start(ViewAllActivity.class, rowAll);
        List<String> listed = new ArrayList<>();
        for (ProductSummary item : ((ProductListAdapter) products.recyclerView.getAdapter()).items) listed.add(item.title);
        assertEquals(Arrays.asList("Galaxy A51", "iPhone 11", "Redmi Note 9", "Screen Repair", "Nokia 5.3", "Moto G9"), listed);

        Intent gridAll = started(HomeTestData.section(home, 4).findViewById(R.id.grid_product_layout_viewall_btn));
        assertEquals(1, gridAll.getIntExtra("layout_code", -1));
        ViewAllActivity grid = HomeTestData.start(ViewAllActivity.class, gridAll);
        assertEquals(4, ((GridProductAdapter) ((GridView) grid.findViewById(R.id.grid_view)).getAdapter()).getCount());

        // All three brands must be loaded before View All, since the listing is checked for all of
        // them.
        HomeTestData.waitFor(() -> data(1).brands.size() == 3);
        Intent brandsAll = started(HomeTestData.section(home, 1).findViewById(R.id.trendinglayoutview));
        assertEquals(10, brandsAll.getIntExtra("layout_code", -1));
        ViewAllActivity brands = HomeTestData.start(ViewAllActivity.class, brandsAll);
        List<String> names = new ArrayList<>();
        for (CategoryInfo info : ((CategoryAdapter) brands.recyclerView.getAdapter()).items) names.add(info.name);
        assertEquals(Arrays.asList("Samsung", "Apple", "Nokia"), names);

        View stories = HomeTestData.section(home, 6);
        HomeTestData.waitFor(() -> data(6).reviews.size() == 2);
        Intent storiesAll = started(stories.findViewById(R.id.tvViewAllNewPackage));
        assertEquals(11, storiesAll.getIntExtra("layout_code", -1));
        List<String> reviewers = new ArrayList<>();
        // ViewAllActivity.reviewList is static and filled by the click, so it is read without
        // starting the activity.
        for (PlaceReview review : ViewAllActivity.reviewList) reviewers.add(review.destination);
        assertEquals(Arrays.asList("Asha", "Ravi"), reviewers);

        RecyclerView trending = HomeTestData.section(home, 5).findViewById(R.id.horizontal_trending_category_recyclerview);
        HomeTestData.waitFor(() -> texts(trending, R.id.category_name).contains("COVERS"));
        Intent category = started(trending.getChildAt(1));
        assertEquals(3, category.getIntExtra("layout_code", -1));
        assertEquals("tc2", category.getStringExtra("id"));
        Intent accessories = started(HomeTestData.section(home, 7).findViewById(R.id.secondCard));
        assertEquals(2, accessories.getIntExtra("layout_code", -1));
        assertTrue(accessories.getBooleanExtra("showall", false));
    }

    @Test
    public void stripBannersOpenTheirLinks_andServiceCardsShowOnALaterPage() throws Exception {
        // after the sample's eight sections: a product strip, and service cards as the eleventh
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // Indexes 9 and 10 follow the sample's eight sections and fill the first page to ten.
        // Index 11 falls on the second page.
        store.collection("CATAGORIES").document("HOME").collection("TOP_DEALS").document("s9").set(java.util.Map.of("index", 9L, "view_type", 1L,
                "strip_ad_banner", "", "background", "#E8F5E9", "link_type", "product", "click_value", "home_p2"));
        store.collection("CATAGORIES").document("HOME").collection("TOP_DEALS").document("s10").set(java.util.Map.of("index", 10L, "view_type", 8L, "title", "More Brands"));
        store.collection("CATAGORIES").document("HOME").collection("TOP_DEALS").document("s11").set(java.util.Map.of("index", 11L, "view_type", 11L));
        HomeFragment home = HomeTestData.openHome();
        // The sample's strip at section 2 opens a ViewAll listing with code 12. s9, at section 8,
        // opens the product it names.
        Intent viewAll = started(HomeTestData.section(home, 2));
        assertOpens(ViewAllActivity.class, viewAll);
        assertEquals(12, viewAll.getIntExtra("layout_code", -1));
        Intent product = started(HomeTestData.section(home, 8));
        assertOpens(ProductDetailsActivity.class, product);
        assertEquals("home_p2", product.getStringExtra("PRODUCT_ID"));

        // the first page holds ten sections; at rest at its end the feed loads the next
        assertEquals(10, AppData.homeSections.get(0).size());
        // Brings the last section into view and reports the scroll at rest, which is what makes
        // the feed load the next page.
        HomeTestData.section(home, 9);
        home.homeRecycler.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        HomeTestData.waitFor(() -> AppData.homeSections.get(0).size() == 11);
        // The second page's section is appended to the same list, at position 10.
        assertEquals(11, data(10).code);
        assertEquals(View.VISIBLE, HomeTestData.section(home, 10).findViewById(R.id.fourthCard).getVisibility());
        HomeTestData.shot(home.requireActivity().getWindow().getDecorView(), "home_later_page");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // First view of the type, depth first. Returns null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theLaunchCountPromptStoresALowRatingWithItsFeedbackInAppReviews() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Five launches bring the rating prompt when home opens. Four bring none, as the next test
        // shows.
        prefs.setAppLaunchCount(5);
        HomeTestData.openHome();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(rate.getWindow().getDecorView(), RatingBar.class).setRating(2);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // a low rating without words asks for them
        HomeTestData.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != rate);
        // The feedback prompt is a new AlertDialog, told apart from the rating one by identity.
        AlertDialog feedback = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(feedback.getWindow().getDecorView(), EditText.class).setText("Screen froze after the update");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The review is written asynchronously, so this polls until exactly one document exists.
        HomeTestData.waitFor(() -> FirebaseFirestore.getInstance().collection("APPREVIEWS").get().getResult().size() == 1);
        DocumentSnapshot review = FirebaseFirestore.getInstance().collection("APPREVIEWS").get().getResult().getDocuments().get(0);
        assertEquals("Screen froze after the update", review.getString("review_msg"));
        assertEquals("Asha Verma", review.getString("username"));
        assertEquals("+919876543210", review.getString("phonenumber"));
        assertEquals(FirebaseAuth.getInstance().getUid(), review.getString("userid"));
        HomeTestData.waitFor(() -> "Thank you so much for you feedback!".equals(ShadowToast.getTextOfLatestToast()));
        // Both rating paths set isreviewblocked.
        assertTrue(prefs.pref.getBoolean("isreviewblocked", false));
    }

    @Test
    public void aGoodRatingOpensTheStorePageAndFewerLaunchesAskNothing() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setAppLaunchCount(4);
        HomeTestData.openHome();
        // Four launches: no prompt at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        prefs.setAppLaunchCount(5);
        HomeTestData.openHome();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(rate.getWindow().getDecorView(), RatingBar.class).setRating(4);
        // A rating of 4 opens the app's store page and writes no review.
        Intent store = started(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mobile.solution", store.getDataString());
        assertTrue(prefs.pref.getBoolean("isreviewblocked", false));
        assertEquals(0, FirebaseFirestore.getInstance().collection("APPREVIEWS").get().getResult().size());
    }

    @Test
    public void eachShortcutButtonOpensItsScreen() {
        HomeFragment home = HomeTestData.openHome();
        assertOpens(Fbdown.class, menu(home, R.id.facebookb));
        assertOpens(WalletActivity.class, menu(home, R.id.walletb));
        assertOpens(ActivateMobileActivity.class, menu(home, R.id.helpb));
        assertOpens(WPActivity.class, menu(home, R.id.whatsappb));
        // The camera permission is granted only before the scanner entry; the entries above run
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens(LiveBarcodeScanningActivity.class, menu(home, R.id.scanner));
        assertOpens(NewsActivity.class, started(home.homeFab));
        assertOpens(CustomOrderActivity.class, started(home.customOrderButton));

        View services = HomeTestData.section(home, 7);
        // The first service card opens custom order with PHONE_UNLOCK set.
        Intent unlock = started(services.findViewById(R.id.firstCard));
        assertOpens(CustomOrderActivity.class, unlock);
        assertTrue(unlock.getBooleanExtra("PHONE_UNLOCK", false));
        assertOpens(SaleOldMobileActivity.class, started(services.findViewById(R.id.thirdCard)));
        assertOpens(ActivateMobileActivity.class, started(services.findViewById(R.id.fourthCard)));
    }

    @Test
    public void signedOutTheShortcutsAskToSignInFirst() {
        FirebaseAuth.getInstance().signOut();
        HomeFragment home = HomeTestData.openHome();
        // Signed out, this starts nothing and shows a sign-in dialog instead.
        assertEquals(null, started(home.customOrderButton));
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        assertOpens(PhoneLoginActivity.class, started(signIn.findViewById(R.id.sign_in_btn)));
        // The sign-in button sets the static referralFlag.
        assertTrue(PhoneLoginActivity.referralFlag);

        assertEquals(null, started(HomeTestData.section(home, 7).findViewById(R.id.thirdCard)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The wallet entry shows a toast rather than a dialog.
        assertEquals(null, menu(home, R.id.walletb));
        assertEquals("Login Required For this Action", ShadowToast.getTextOfLatestToast());
    }
}
