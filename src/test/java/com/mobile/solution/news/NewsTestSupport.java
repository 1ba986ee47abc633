package com.mobile.solution.news;

import static com.mobile.solution.HomeTestData.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.mobile.solution.R;
import com.mobile.solution.activities.NewsActivity;
import com.mobile.solution.newsserver.NewsServer;
import com.mobile.solution.roomWishlist.WishlistDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/** Starts the news server replacement on the sample data, opens posts, answers the permission prompt. */
final class NewsTestSupport {
    /**
     * Kept for the whole test run, so the server is started once and every later call reuses it.
     */
    private static String base;

    static String startServer() throws Exception {
        if (base == null) {
            base = NewsServer.start("stubs/data/news.json");
        }
        // Set on every call, even when the server already runs, so any change a test made to these
        // properties is undone.
        System.setProperty("news.api.url", base);
        System.setProperty("news.upload.url", base + "upload/");
        return base;
    }


    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(NewsActivity activity, Class<T> type) {
        Fragment news = activity.getSupportFragmentManager().findFragmentById(R.id.news_container);
        // The first child fragment of the given type wins. The news container must hold a
        // fragment, or this throws NullPointerException.
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no tab " + type);
    }

    static void clickRow(RecyclerView list, int position) {
        // RecyclerView binds rows only after measure and layout, and without them the view holder
        // below is null. Only rows that fit within 4000 px of height get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 540, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyt_parent).performClick();
    }

    /** Opens the first post of the recent tab, as a user would from the news section. */
    static ActivityNewsDetail openFirstPost() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        FragmentRecent recent = tab(activity, FragmentRecent.class);
        // Waits for at least two items with the first not null, so the row clicked below shows a
        // post.
        waitFor(() -> recent.adapter.getItemCount() > 1 && recent.adapter.items.get(0) != null);
        clickRow(recent.recyclerView, 0);
        // The detail screen is built from the intent the click started, extras included.
        return Robolectric.buildActivity(ActivityNewsDetail.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Closes the Room store as an app restart would; the next screen opens it anew from its file. */
    static void reopenStore() {
        if (WishlistDatabase.instance != null) {
            WishlistDatabase.instance.close();
        }
        // Cleared even when already null, so calling this twice does no harm.
        WishlistDatabase.instance = null;
    }

    /** Answers the storage prompt that Dexter opened from the activity. */
    static void answerPermission(Activity activity, boolean grant) {
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // getNextStartedActivity takes the intent off the queue, so later calls do not see it as
        // the next started activity.
        shadowOf(prompt).getNextStartedActivity(); // the system's own prompt
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Also granted in the application, so later permission checks pass. A denial leaves
            // the application's grants as they were.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Where the save tasks write an image of the given name. */
    static File savedImage(String name) {
        String folder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // For example, name "a.jpg" gives <external storage>/<app_name string>/Image__a.jpg.
        return new File(Environment.getExternalStorageDirectory(), folder + "/Image__" + name);
    }
}
