package app.statuses;

import static app.statuses.StatusSaverTestSupport.BUSINESS;
import static app.statuses.StatusSaverTestSupport.WHATSAPP;
import static app.statuses.StatusSaverTestSupport.answerPermission;
import static app.statuses.StatusSaverTestSupport.layout;
import static app.statuses.StatusSaverTestSupport.putStatus;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.HomeTestData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.R;
import com.mobile.solution.activities.WPActivity;
import com.mobile.solution.wpsaver.ShowItem;
import com.mobile.solution.wpsaver.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusSaverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The permission is granted before setup(), so the screen sees it from its first lifecycle
     * call. answerPermission then runs the Dexter screen it starts.
     */
    private WPActivity openStatusSaver(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WPActivity activity = Robolectric.buildActivity(WPActivity.class).setup().get();
        answerPermission();
        return activity;
    }

    /**
     * Returns the first fragment of the given type that has a view. Fragments without a view are
     * skipped. Throws AssertionError when none match.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(WPActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void imageAndVideoTabsListTheStatusesOfBothWhatsAppFolders() throws Exception {
        putStatus(WHATSAPP, "a.jpg", Color.RED);
        putStatus(BUSINESS, "b.jpg", Color.BLUE);
        putStatus(BUSINESS, "c.mp4", Color.GREEN);
        WPActivity activity = openStatusSaver(true);
        // Both lists fill asynchronously, so this polls until each tab has an adapter.
        waitFor(() -> tab(activity, ImageStatusFragment.class).adapter != null && tab(activity, VideoStatusFragment.class).adapter != null);
        ImageStatusFragment images = tab(activity, ImageStatusFragment.class);
        // There are two images, one from each folder. The single mp4 shows only in the video tab.
        assertEquals(2, images.adapter.getItemCount());
        assertEquals(1, tab(activity, VideoStatusFragment.class).adapter.getItemCount());
        assertEquals(View.GONE, images.emptyText.getVisibility());
        // The RecyclerView gets no child views until it is measured and laid out, so getChildAt(0)
        // depends on this call.
        layout(images.recyclerView);
        // Waits until the first item's progress bar is hidden, so the screenshot shows the loaded
        // picture.
        waitFor(() -> images.recyclerView.getChildAt(0).findViewById(R.id.smoothProgressBar_view_adapter).getVisibility() == View.GONE);
        shot(activity, "status-saver-images");
    }

    @Test
    public void emptyStatusFolderShowsTheEmptyText() {
        // Creates the folder with no files in it, so the scan finds an empty folder rather than a
        // missing one.
        new File(Environment.getExternalStorageDirectory() + WHATSAPP).mkdirs();
        WPActivity activity = openStatusSaver(true);
        waitFor(() -> tab(activity, ImageStatusFragment.class).emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab(activity, ImageStatusFragment.class).progressBar.getVisibility());
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void aStatusOpensInTheViewerWhereSavingCopiesItAndSetsTheWallpaper() throws Exception {
        File status = putStatus(WHATSAPP, "a.jpg", Color.RED);
        WPActivity activity = openStatusSaver(true);
        waitFor(() -> tab(activity, ImageStatusFragment.class).adapter != null);
        ImageStatusFragment images = tab(activity, ImageStatusFragment.class);
        layout(images.recyclerView);
        images.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView_view_adapter).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowItem.class.getName(), viewer.getComponent().getClassName());
        assertEquals("image", viewer.getStringExtra("type"));
        // The viewer is built from the recorded intent, because Robolectric does not start it on
        // its own.
        ShowItem item = Robolectric.buildActivity(ShowItem.class, viewer).setup().get();

        item.findViewById(R.id.save_show_item).performClick();
        // Saving copies the file into /status under external storage with the same name. Equal
        // lengths show the whole file was copied.
        File saved = new File(Environment.getExternalStorageDirectory() + "/status/a.jpg");
        assertTrue(saved.exists());
        assertEquals(status.length(), saved.length());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to"));

        item.findViewById(R.id.wallpaper_show_item).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // 40 is the width putStatus gives every bitmap.
        assertEquals(40, RecordingWallpaperManager.wallpaper.getWidth());
        shot(item, "status-viewer");
    }

    @Test
    public void aVideoStatusPlaysInThePlayer() throws Exception {
        File video = putStatus(WHATSAPP, "v.mp4", Color.GREEN);
        // The viewer finds videos by position in the shared static StatusLists.videos. Clearing it
        // first makes position 0 this file.
        StatusLists.videos.clear();
        StatusLists.videos.add(video);
        ShowItem item = Robolectric.buildActivity(ShowItem.class, new Intent(app, ShowItem.class).putExtra("position", 0).putExtra("type", "video")).setup().get();
        ViewPager pager = item.findViewById(R.id.viewPager_show_item);
        // The pager creates its page views only once laid out, so this comes before getChildAt(0).
        layout(item.getWindow().getDecorView());
        pager.getChildAt(0).findViewById(R.id.imageView_play).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(video.toString(), play.getStringExtra("link"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertTrue(player.player.getPlayWhenReady());
        assertEquals(video.toString(), player.player.getCurrentMediaItem().localConfiguration.uri.getPath());
        player.onBackPressed();
    }

    @Test
    public void withoutTheStoragePermissionTheScreenAsksForIt() {
        // No permission is granted here, so the screen starts the Dexter activity to ask for it.
        WPActivity activity = Robolectric.buildActivity(WPActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The Dexter screen is driven by hand. The -1 in the result array is
        // PackageManager.PERMISSION_DENIED.
        Activity dexter = Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, next).setup().get();
        ((androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback) dexter).onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        // Runs the posted callbacks that show the refusal dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.pleas_allow_permission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button finishes the whole status screen, not only the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedStatusesRemovedWhileAwayLeaveTheDownloadTabEmpty() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Files go straight into /status, the folder the viewer saves to, which the download tab
        // lists.
        for (int i = 0; i < 12; i++) putStatus("/status", "s" + i + ".jpg", Color.RED);
        ActivityController<WPActivity> screen = Robolectric.buildActivity(WPActivity.class).setup();
        answerPermission();
        // Index 2 is the page that holds AllStatusFragment. Idling lets the pager create it.
        screen.get().viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AllStatusFragment saved = tab(screen.get(), AllStatusFragment.class);
        layout(saved.recyclerView);
        assertTrue(saved.recyclerView.getChildCount() > 0);

        // The files are deleted while the screen is up. The pause and resume that follow are what
        // must make the tab rescan.
        for (File file : new File(Environment.getExternalStorageDirectory(), "status").listFiles()) file.delete();
        screen.pause().resume();
        // Scrolling makes the list lay out again after the rescan, so no row for a deleted file
        // may remain.
        saved.recyclerView.scrollBy(0, 600);
        assertEquals(View.VISIBLE, saved.emptyText.getVisibility());
        assertEquals(0, saved.recyclerView.getChildCount());
    }

    @Test
    public void leavingTheStatusPageBeforeItsAdAnswersStillShowsNoCrash() throws Exception {
        // Points the remoteconfig.data property at a temporary config that turns ads on. The
        // finally block restores the earlier value or clears it.
        File config = File.createTempFile("ads", ".json");
        Files.write(config.toPath(), "{\"is_ads_enabled\": true, \"is_interstitial_ads_enabled\": true}".getBytes(StandardCharsets.UTF_8));
        String data = System.getProperty("remoteconfig.data");
        System.setProperty("remoteconfig.data", config.getPath());
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            WPActivity host = Robolectric.buildActivity(WPActivity.class).setup().get();
            WallpaperFragment page = new WallpaperFragment();
            // The page is added and then removed at once, before the ad request can answer.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            View root = page.getView();
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            shadowOf(Looper.getMainLooper()).idle(); // the ad's no-fill answer comes after the page has gone
            // The late answer must not throw on the removed page, and it leaves the layout at its
            // single child.
            assertEquals(1, ((LinearLayout) root.findViewById(R.id.linearLayout)).getChildCount());
            // Runs the permission screen the host started, as the other tests do after opening
            // WPActivity.
            answerPermission();
        } finally {
            if (data == null) System.clearProperty("remoteconfig.data");
            else System.setProperty("remoteconfig.data", data);
        }
    }
}
