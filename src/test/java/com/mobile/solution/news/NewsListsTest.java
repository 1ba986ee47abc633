package com.mobile.solution.news;

import static com.mobile.solution.news.NewsTestSupport.clickRow;
import static com.mobile.solution.news.NewsTestSupport.tab;
import static com.mobile.solution.HomeTestData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.solution.R;
import com.mobile.solution.activities.NewsActivity;
import com.mobile.solution.news.models.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics is switched on only for the test that decodes pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Before
    public void startServer() throws Exception {
        NewsTestSupport.startServer();
    }

    @Test
    public void recentTabListsAPageAndLoadsTheNextOnScroll() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentRecent recent = tab(activity, FragmentRecent.class);
        // The first page holds 15 posts; scrolling to the last one (index 14) must fetch the next
        // page, which adds 3 for 18 in all.
        waitFor(() -> recent.adapter.getItemCount() == 15);
        assertEquals("New budget phone arrives in store", recent.adapter.items.get(0).news_title);

        recent.recyclerView.scrollToPosition(14);
        waitFor(() -> recent.adapter.getItemCount() == 18);
        assertEquals("Earphones buying guide", recent.adapter.items.get(16).news_title);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listPicturesAreLoadedFromTheNewsServer() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentRecent recent = tab(activity, FragmentRecent.class);
        waitFor(() -> recent.adapter.getItemCount() == 15);
        // Without measure and layout the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition would return null.
        recent.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recent.recyclerView.layout(0, 0, 540, recent.recyclerView.getMeasuredHeight());
        for (int row : new int[]{0, 1}) { // the heading, then a list row
            ImageView picture = recent.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.image);
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
            assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth()); // stubs/data/news-upload's pictures
        }
    }

    @Test
    public void videoTabListsVideoPostsAndOpensThePlayer() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentVideo video = tab(activity, FragmentVideo.class);
        waitFor(() -> video.adapter.getItemCount() == 4);
        for (News post : video.adapter.items) {
            // The video tab must list no post whose content type is "Post".
            assertEquals(false, post.content_type.equals("Post"));
        }

        clickRow(video.recyclerView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ActivityNewsDetail post = Robolectric.buildActivity(ActivityNewsDetail.class, detail).setup().get();
        post.findViewById(R.id.image).performClick();
        Intent player = shadowOf(post).getNextStartedActivity();
        assertEquals(ActivityYoutubePlayer.class.getName(), player.getComponent().getClassName());
        // The player gets the video id of the post that was opened.
        assertEquals("aqz-KE-bpKQ", player.getStringExtra("video_id"));
    }

    @Test
    public void categoryOpensItsPosts() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentCategory categories = tab(activity, FragmentCategory.class);
        // Categories are listed in server order; "Repairs" at position 1 has cid 2 and 6 posts.
        waitFor(() -> categories.adapter.getItemCount() == 3);
        assertEquals("Repairs", categories.adapter.items.get(1).category_name);

        categories.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // A layout is needed so that a view holder exists at position 1 to click.
        categories.recyclerView.layout(0, 0, 540, 2000);
        categories.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Repairs", ((Category) intent.getSerializableExtra("key.EXTRA_OBJC")).category_name);

        ActivityCategoryDetails details = Robolectric.buildActivity(ActivityCategoryDetails.class, intent).setup().get();
        waitFor(() -> details.adapter.getItemCount() == 6);
        for (News post : details.adapter.items) {
            assertEquals(2, post.cid);
        }
    }

    @Test
    public void unreachableServerIsShownNotCrashed() {
        // Nothing listens on port 1, so the connection fails at once and the offline message must
        // show in both the recent tab and the search.
        System.setProperty("news.api.url", "http://127.0.0.1:1/");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentRecent recent = tab(activity, FragmentRecent.class);
        TextView message = recent.rootView.findViewById(R.id.failed_message);
        waitFor(() -> recent.rootView.findViewById(R.id.lyt_failed_home).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.msg_offline), message.getText().toString());

        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        search.searchInput.setText("phone");
        search.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TextView noResult = search.findViewById(R.id.no_item_message);
        waitFor(() -> activity.getString(R.string.msg_offline).equals(noResult.getText().toString()));
    }

    @Test
    public void leavingTheNewsRightAfterARefreshFetchesNothing() {
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class).setup();
        FragmentRecent recent = tab(screen.get(), FragmentRecent.class);
        FragmentVideo video = tab(screen.get(), FragmentVideo.class);
        waitFor(() -> recent.adapter.getItemCount() == 15 && video.adapter.getItemCount() == 4);
        // The current calls are kept so the test can tell whether a refresh replaced them.
        Object recentCall = recent.postCall;
        Object videoCall = video.postCall;
        // both lists are pulled down, and the user leaves before their fetch starts
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(recent.swipeRefresh, "mListener").onRefresh();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(video.swipeRefresh, "mListener").onRefresh();
        screen.pause().stop().destroy();
        // Two seconds of main-looper time let any delayed fetch run; the calls must still be the
        // same objects afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(recentCall, videoCall), Arrays.asList(recent.postCall, video.postCall));
    }
}
