package com.mobile.solution;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOrdersTest {

    @Before
    public void setUp() {
        OrdersTestData.seed();
        AppData.orderList.clear();
    }

    @Test
    public void myOrdersListsTheUsersOrdersNewestFirstEachOnce() throws Exception {
        MyorderssActivity activity = Robolectric.buildActivity(MyorderssActivity.class).setup().get();
        OrdersTestData.idle();
        List<String> ids = new ArrayList<>();
        for (DatedEntry entry : AppData.orderList) ids.add(entry.label);
        assertEquals(Arrays.asList("ORD1005", "ORD1004", "ORD1003", "ORD1002", "ORD1001"), ids);
        RecyclerView list = activity.findViewById(R.id.my_orders_recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        HomeTestData.shot(activity.getWindow().getDecorView(), "my_orders");
    }

    @Test
    public void aUserWithoutOrdersSeesTheEmptyNotice() {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("+919000000001");
        MyorderssActivity activity = Robolectric.buildActivity(MyorderssActivity.class).setup().get();
        OrdersTestData.idle();
        assertEquals(0, AppData.orderList.size());
        assertEquals(android.view.View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.noorderlayout)).getVisibility());
        assertEquals(false, activity.loadingDialog.isShowing());
    }
}
