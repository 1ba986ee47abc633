package com.mobile.solution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.newsserver.NewsServer;
import com.mobile.solution.services.MyFirebaseMessaging;
import com.mobile.solution.services.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.checkout.ContactTestSupport;

/**
 * The fixed 540x960dp screen keeps the screenshots the same size on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h960dp")
public class NotificationsTest {

    @Test
    public void aPushMessageIsShownOnTheAppsChannelAndOpensTheMainScreenWithItsLink() throws Exception {
        // The stub news server serves the posts that the push link is expected to lead to.
        NewsServer.start("stubs/data/news.json");
        Bundle push = new Bundle();
        push.putString("title", "New budget phone");
        push.putString("message", "Read all about it");
        push.putString("link", "18");
        Robolectric.buildService(MyFirebaseMessaging.class).create().get().onMessageReceived(new RemoteMessage(push));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The push is posted on the app's own channel, and that channel is registered with its
        // name.
        assertEquals("com.example.bhoomshopy", shown.getChannelId());
        assertEquals("iDelivery", manager.getNotificationChannel("com.example.bhoomshopy").getName().toString());
        assertEquals("New budget phone", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read all about it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a later push keeps its own link, and this one its own
        Bundle later = new Bundle();
        later.putString("title", "Price drop");
        later.putString("message", "Now cheaper");
        later.putString("link", "19");
        // One second of main-looper time passes before the second push arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildService(MyFirebaseMessaging.class).create().get().onMessageReceived(new RemoteMessage(later));
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            // The link is matched by title, so the order of the notification list doesn't matter.
            // Each content intent must keep the link of its own push.
            assertEquals("Price drop".equals(each.extras.getString(Notification.EXTRA_TITLE)) ? "19" : "18", shadowOf(each.contentIntent).getSavedIntent().getStringExtra("link"));
        }

        // opening it starts the main screen with the link, which leads to that news post
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        // Opening the notification targets the main screen with the link as an extra.
        assertEquals(Main2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("18", opened.getStringExtra("link"));
        Main2Activity main = ContactTestSupport.startMain(opened);
        // The main screen first shows the redirect progress dialog. After the looper runs for 2 s,
        // it starts the news detail for the link.
        assertEquals("We Are Redirecting To Offer Page", shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The wait polls until an activity has been started, instead of assuming it happens within
        // the idle.
        ContactTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ActivityNewsDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationListShowsTheUsersNotificationsNewestFirstAndMarksThemRead() throws Exception {
        Main2Activity main = ContactTestSupport.startMain();
        String uid = FirebaseAuth.getInstance().getUid();
        // Notifications are stored as flat fields indexed 0 to list_size - 1, with Readed_i
        // marking whether entry i has been read.
        Map<String, Object> notifications = new HashMap<>();
        notifications.put("list_size", 2L);
        notifications.put("Title_0", "Your order was shipped");
        notifications.put("Image_0", "");
        notifications.put("Readed_0", true);
        notifications.put("Title_1", "New phones in stock");
        notifications.put("Image_1", "");
        notifications.put("Readed_1", false);
        FirebaseFirestore.getInstance().collection("USERS").document(uid).collection("USER_DATA").document("MY_NOTIFICATIONS").set(notifications);

        // the toolbar's bell
        shadowOf(main).clickMenuItem(R.id.main2_notification_icon);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.notifications_recyclerview);
        ContactTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        HomeTestData.shot(activity.getWindow().getDecorView(), "notifications");
        TextView first = list.getChildAt(0).findViewById(R.id.textview_notification);
        TextView second = list.getChildAt(1).findViewById(R.id.textview_notification);
        // The higher index is listed first. Unread entries are fully opaque and read ones are
        // drawn at half alpha.
        assertEquals("New phones in stock", first.getText().toString());
        assertEquals(1f, first.getAlpha(), 0f);
        assertEquals("Your order was shipped", second.getText().toString());
        assertEquals(0.5f, second.getAlpha(), 0f);

        Task<DocumentSnapshot> stored = FirebaseFirestore.getInstance().collection("USERS").document(uid)
                .collection("USER_DATA").document("MY_NOTIFICATIONS").get();
        ContactTestSupport.await(stored::isComplete);
        // Showing the list marks the unread entry as read in the store.
        assertEquals(true, stored.getResult().getBoolean("Readed_1"));
    }

    @Test
    public void aUserWithoutNotificationsSeesTheEmptyNotice() throws Exception {
        // Cached documents are cleared so this fresh user cannot see notifications written by
        // another test.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signInWithCustomToken("+919800000022");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ContactTestSupport.await(() -> activity.findViewById(R.id.no_notifications).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.no_notifications).getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheReceiversMessageAndRegainingItShowsNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        MyReceiver receiver = new MyReceiver();
        // A null active network means offline. The receiver toasts a message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());

        // Toasts are reset first, so the connected case can assert that none was shown.
        ShadowToast.reset();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
