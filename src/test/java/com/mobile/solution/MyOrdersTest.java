package com.mobile.solution;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.activities.MyorderssActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.checkout.AppData;
import app.checkout.DatedEntry;
import app.checkout.OrderDetailsListener;
import app.checkout.OrderFetchListener;
import app.checkout.OrderHistoryQueryListener;
import app.checkout.OrderPageQueryListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Native graphics let the screenshot step render the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOrdersTest {

    @Before
    public void setUp() {
        // The orders are seeded first, then the static AppData.orderList is emptied. The activity
        // and the listeners share that list, so entries from an earlier test would be counted.
        OrdersTestData.seed();
        AppData.orderList.clear();
    }

    @Test
    public void myOrdersListsTheUsersOrdersNewestFirstEachOnce() throws Exception {
        MyorderssActivity activity = Robolectric.buildActivity(MyorderssActivity.class).setup().get();
        // idle lets the Firestore callbacks finish before the list is read.
        OrdersTestData.idle();
        List<String> ids = new ArrayList<>();
        for (DatedEntry entry : AppData.orderList) ids.add(entry.orderId);
        // Seeded orders come back newest first, and none is duplicated by repeated callbacks.
        assertEquals(Arrays.asList("ORD1005", "ORD1004", "ORD1003", "ORD1002", "ORD1001"), ids);
        RecyclerView list = activity.findViewById(R.id.my_orders_recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        HomeTestData.shot(activity.getWindow().getDecorView(), "my_orders");
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyNotice() {
        // This number has no orders.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("+919000000001");
        MyorderssActivity activity = Robolectric.buildActivity(MyorderssActivity.class).setup().get();
        OrdersTestData.idle();
        assertEquals(0, AppData.orderList.size());
        assertEquals(android.view.View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.noorderlayout)).getVisibility());
        // The loading dialog is dismissed even when nothing loads.
        assertEquals(false, activity.loadingDialog.isShowing());
    }

    @Test
    public void aFailedOrderFetchStillEndsItsPageWithTheOrdersThatCame() {
        MyorderssActivity activity = Robolectric.buildActivity(MyorderssActivity.class).setup().get();
        OrdersTestData.idle();
        AppData.orderList.clear();
        Task<DocumentSnapshot> failed = Tasks.forException(new Exception("offline"));
        OrderPageQueryListener page = new OrderPageQueryListener(activity.noOrdersLayout, activity.progressBar, activity, MyorderssActivity.ordersAdapter, activity.loadingDialog);
        // isLoading is set by hand to check that a finished page clears it even when one of its
        // fetches failed.
        MyorderssActivity.isLoading = true;
        // The 2 is the page size. One fetch fails and one succeeds, yet the page still ends with
        // the order that came in, isLoading cleared and completedCount back at 0.
        new OrderDetailsListener(page, "ORD1001", 2).onComplete(failed);
        new OrderDetailsListener(page, "ORD1002", 2).onComplete(FirebaseFirestore.getInstance().collection("ORDERS").document("ORD1002").get());
        assertEquals(1, AppData.orderList.size());
        assertFalse(MyorderssActivity.isLoading);
        assertEquals(0, AppData.completedCount);

        // the drawer's My orders page likewise publishes the orders that came
        AppData.entries.clear();
        AppData.displayedEntries.clear();
        OrderHistoryQueryListener all = new OrderHistoryQueryListener(activity.noOrdersLayout, activity.loadingDialog, activity, null);
        // The same failed-plus-succeeded pair is run through the drawer page's listeners. The one
        // order that came in must be published.
        new OrderFetchListener(all, "ORD1001", new int[1], 2).onComplete(failed);
        new OrderFetchListener(all, "ORD1003", new int[1], 2).onComplete(FirebaseFirestore.getInstance().collection("ORDERS").document("ORD1003").get());
        assertEquals(1, AppData.displayedEntries.size());
        assertEquals(0, AppData.completedCount);
    }
}
