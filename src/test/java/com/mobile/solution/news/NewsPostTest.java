package com.mobile.solution.news;

import static com.mobile.solution.news.NewsTestSupport.clickRow;
import static com.mobile.solution.news.NewsTestSupport.openFirstPost;
import static com.mobile.solution.news.NewsTestSupport.tab;
import static com.mobile.solution.HomeTestData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.R;
import com.mobile.solution.activities.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.checkout.ContactTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NewsPostTest {

    @Before
    public void startServer() throws Exception {
        NewsTestSupport.startServer();
        // Each test starts with the local store opened anew.
        NewsTestSupport.reopenStore();
    }

    @Test
    public void postOpensWithItsContentRelatedPostsAndComments() {
        ActivityNewsDetail post = openFirstPost();
        assertEquals("New budget phone arrives in store", ((TextView) post.findViewById(R.id.title)).getText().toString());
        assertEquals("Phones", ((TextView) post.findViewById(R.id.category_name)).getText().toString());
        WebView content = post.findViewById(R.id.news_description);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Visit our store to learn more."));

        // The related list fills in asynchronously, so the wait is for 5 items with none left
        // null.
        waitFor(() -> post.adapter.getItemCount() == 5 && !post.adapter.items.contains(null));
        for (News related : post.adapter.items) {
            assertEquals(1, related.cid);
            // Related posts share the post's category 1, and none of them has nid 18.
            assertNotEquals(18, related.nid);
        }

        TextView comments = post.findViewById(R.id.btn_comments);
        // The comment count is part of the button label.
        assertEquals("Comments (2)", comments.getText().toString());
        comments.performClick();
        ActivityComments list = Robolectric.buildActivity(ActivityComments.class, shadowOf(post).getNextStartedActivity()).setup().get();
        LinearLayout rows = list.findViewById(R.id.lyt_comments);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Ravi", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Bought one today, great phone.", ((TextView) rows.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void notificationLinkOpensItsPostAndALinkToNoPostOpensNothing() throws Exception {
        // The "link" extra holds a post id; post 17 must open in the detail screen.
        Main2Activity main = openLink("17");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityNewsDetail post = Robolectric.buildActivity(ActivityNewsDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("How to keep your battery healthy", ((TextView) post.findViewById(R.id.title)).getText().toString());

        // Id 99 matches no post: the progress dialog closes, nothing opens and an error toast
        // shows.
        Main2Activity other = openLink("99");
        ProgressDialog wait = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());
    }

    private static Main2Activity openLink(String postId) throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("link", postId);
        Main2Activity main = ContactTestSupport.startMain(link);
        // Two seconds of main-looper time let the start-up work for the link run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void searchFindsPostsByWordsAndSaysWhenNoneMatch() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        shadowOf(news).clickMenuItem(R.id.action_search);
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, shadowOf(news).getNextStartedActivity()).setup().get();

        search.searchInput.setText("offer");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait also checks that the loading view is gone, so the two matches are read only
        // after loading ends.
        waitFor(() -> search.newsAdapter.getItemCount() == 2 && search.loadingView.getVisibility() == View.GONE);
        assertEquals("Festival offer on accessories", search.newsAdapter.items.get(0).news_title);
        assertEquals("Weekend offer on smart watches", search.newsAdapter.items.get(1).news_title);

        // Two words match nothing, even though "offer" alone matches two posts.
        search.searchInput.setText("offer tablets");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.lyt_no_item_home).getVisibility() == View.VISIBLE);
        assertEquals(0, search.newsAdapter.getItemCount());
        assertEquals(search.getString(R.string.msg_no_result), ((TextView) search.findViewById(R.id.no_item_message)).getText().toString());

        // The earlier searches are offered when the field is touched again.
        long now = SystemClock.uptimeMillis();
        // Touching the field again must show the earlier searches, newest first.
        search.searchInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, search.suggestionsLayout.getVisibility());
        waitFor(() -> {
            // refreshItems is called on every check so the adapter re-reads the saved searches.
            search.searchAdapter.refreshItems();
            return search.searchAdapter.items.equals(List.of("offer tablets", "offer"));
        });
    }

    @Test
    public void favoriteIsAddedAndRemovedAndSurvivesARestart() {
        ActivityNewsDetail post = openFirstPost();
        // The toast shows at once, while isFavorite turns true only once the change is stored.
        shadowOf(post).clickMenuItem(R.id.action_favorite);
        assertEquals(post.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
        waitFor(() -> post.isFavorite);

        // Reopening the store stands in for a restart, so the favorite must come back from
        // storage.
        NewsTestSupport.reopenStore();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentFavorite favorites = tab(news, FragmentFavorite.class);
        waitFor(() -> favorites.adapter.getItemCount() == 1);
        assertEquals("New budget phone arrives in store", favorites.adapter.items.get(0).news_title);

        clickRow(favorites.recyclerView, 0);
        ActivityNewsDetail again = Robolectric.buildActivity(ActivityNewsDetail.class, shadowOf(news).getNextStartedActivity()).setup().get();
        waitFor(() -> again.isFavorite);
        shadowOf(again).clickMenuItem(R.id.action_favorite);
        assertEquals(post.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        // Removing the favorite in the detail screen must empty the favorites tab that is already
        // open and show its empty layout.
        waitFor(() -> favorites.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, favorites.rootView.findViewById(R.id.lyt_no_item_home).getVisibility());
    }
}
