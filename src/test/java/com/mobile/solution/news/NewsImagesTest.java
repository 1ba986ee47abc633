package com.mobile.solution.news;

import static com.mobile.solution.news.NewsTestSupport.answerPermission;
import static com.mobile.solution.news.NewsTestSupport.openFirstPost;
import static com.mobile.solution.news.NewsTestSupport.savedImage;
import static com.mobile.solution.HomeTestData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.mobile.solution.R;
import com.mobile.solution.activities.ActivityImageSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Native graphics mode lets BitmapFactory decode real images, so width() can compare the saved
 * file with its source.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsImagesTest {

    /**
     * Every test needs the stub news server running before a post is opened.
     */
    @Before
    public void startServer() throws Exception {
        NewsTestSupport.startServer();
    }

    @Test
    public void galleryPagesThroughAPostsImagesAndSavesOne() throws IOException {
        ActivityImageSlider gallery = openGallery();
        // The first post has 3 images, and the counter is 1-based: item index 2 shows "3 of 3".
        assertEquals(3, gallery.viewPager.getAdapter().getCount());
        assertEquals("1 of 3", gallery.numberView.getText().toString());
        gallery.viewPager.setCurrentItem(2);
        assertEquals("3 of 3", gallery.numberView.getText().toString());

        gallery.saveButton.performClick();
        answerPermission(gallery, true);
        // Saving runs off the main thread, so the test waits for the success toast before reading
        // the file.
        waitFor(() -> gallery.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        // Equal widths show that the saved file holds the downloaded image, not just any file.
        assertEquals(width(new File("stubs/data/news-upload/repair.png")), width(savedImage("repair.png")));
    }

    @Test
    public void imageInAPostsWebViewIsSavedAfterThePermission() throws IOException {
        ActivityWebViewImage image = openImageLink("screen.png");
        saveImage(image);
        // Nothing may be written before the permission is answered.
        assertFalse(savedImage("screen.png").exists());

        answerPermission(image, true);
        waitFor(() -> image.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(width(new File("stubs/data/news-upload/screen.png")), width(savedImage("screen.png")));
    }

    @Test
    public void postsImageOpensFullScreenAndIsSaved() throws IOException {
        ActivityNewsDetail post = openFirstPost();
        post.findViewById(R.id.image).performClick();
        ActivityFullScreenImage image = Robolectric.buildActivity(ActivityFullScreenImage.class, shadowOf(post).getNextStartedActivity()).setup().get();
        shadowOf(image).clickMenuItem(R.id.save_image);
        answerPermission(image, true);
        waitFor(() -> image.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(width(new File("stubs/data/news-upload/phone.png")), width(savedImage("phone.png")));
    }

    @Test
    public void refusedPermissionOffersTheSettingsAndSavesNothing() {
        ActivityWebViewImage image = openImageLink("screen.png");
        saveImage(image);
        answerPermission(image, false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(image.getString(R.string.permission_msg), shadowOf(dialog).getTitle().toString());
        // The positive button must open this app's details in the system settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(image).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(savedImage("screen.png").exists());
    }

    @Test
    public void imageThatCannotBeDownloadedIsNotReportedSaved() {
        ActivityWebViewImage image = openImageLink("missing.png");
        saveImage(image);
        answerPermission(image, true);
        // Waits for any toast, then checks that it reports the failure rather than success.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(image.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryImageThatCannotBeDownloadedIsNotReportedSaved() throws Exception {
        ActivityImageSlider gallery = openGallery();
        // The upload URL is changed only after the gallery is open, so the save tries a path the
        // server does not serve.
        System.setProperty("news.upload.url", NewsTestSupport.startServer() + "upload/gone/");
        gallery.saveButton.performClick();
        answerPermission(gallery, true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(gallery.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the first post's gallery, as its gallery button does, once the first image's number shows. */
    private static ActivityImageSlider openGallery() {
        ActivityNewsDetail post = openFirstPost();
        post.findViewById(R.id.btn_gallery).performClick();
        ActivityImageSlider gallery = Robolectric.buildActivity(ActivityImageSlider.class, shadowOf(post).getNextStartedActivity()).setup().get();
        // Both checks are needed: the view pager is set up asynchronously, and the counter text
        // appears after it.
        waitFor(() -> gallery.viewPager != null && gallery.numberView.getText().length() > 0);
        return gallery;
    }

    /** Follows a link of the first post's content, as a tap in its web view does. */
    private static ActivityWebViewImage openImageLink(String name) {
        ActivityNewsDetail post = openFirstPost();
        WebView content = post.findViewById(R.id.news_description);
        // The link is built from the base URL the content was loaded with, so it points at a file
        // on the stub server.
        String link = shadowOf(content).getLastLoadDataWithBaseURL().baseUrl + name;
        // Calling the web view client directly stands in for a tap on the link.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, link);
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(ActivityWebViewImage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityWebViewImage.class, intent).setup().get();
    }

    private static int width(File image) throws IOException {
        byte[] bytes = Files.readAllBytes(image.toPath());
        // Only the width is compared; decoding fails with a null bitmap if the file is not an
        // image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth();
    }

    private static void saveImage(ActivityWebViewImage image) {
        shadowOf(image).clickMenuItem(R.id.save_image);
        // Lets the main looper run 300 ms of delayed work after the menu click.
        shadowOf(image.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
