/*
 * Shows orders from AppData.orderList in a vertical RecyclerView, filling the list page by page
 * through AppData.loadOrders. onCreate resets the static paging flags, shows a non-cancelable
 * loading dialog and requests the first page. The scroll listener asks for the next page when the
 * list reaches its bottom. The paging state and adapter are static, so they outlive the activity.
 * That is why onCreate resets the flags and onDestroy clears AppData's lists, so a later visit
 * starts empty.
 */
package com.mobile.solution.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.R;

import app.checkout.AppData;
import app.checkout.OrderListController;

public class MyorderssActivity extends BaseActivity {
    /**
     * Paging guards: hasMorePages allows further loads, and isLoading blocks overlapping requests.
     * Both are reset in onCreate because static values persist from earlier visits.
     */
    public static boolean hasMorePages = true;
    public static boolean isLoading = false;
    public static DocumentSnapshot lastDocument;
    public RecyclerView ordersRecyclerView;
    public static OrderListController ordersAdapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout noOrdersLayout;
    public ProgressBar progressBar;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderss);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_orders));
        noOrdersLayout = findViewById(R.id.noorderlayout);
        hasMorePages = true;
        isLoading = false;
        progressBar = findViewById(R.id.progress);
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));
        loadingDialog.getWindow().setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.show();
        ordersRecyclerView = findViewById(R.id.my_orders_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ordersRecyclerView.setLayoutManager(layoutManager);
        // The adapter displays AppData.orderList itself, so loadOrders fills that shared list and
        // the adapter shows whatever it holds.
        ordersAdapter = new OrderListController(AppData.orderList,loadingDialog);//Send orders list to adapter
        ordersRecyclerView.setAdapter(ordersAdapter);
        AppData.loadOrders(this,ordersAdapter,loadingDialog, noOrdersLayout, progressBar);


        ordersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) being false means the bottom has been reached. Requiring
                // the idle state loads at most once per stop rather than on every scroll event.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMorePages && !isLoading) {
                        AppData.loadOrders(MyorderssActivity.this,ordersAdapter,loadingDialog, noOrdersLayout, progressBar);
                    }
                }
            }
        });

    }

    //to handle backbutton at toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing AppData's lists here prevents a reopened screen from showing or skipping orders
        // from this visit.
        loadingDialog.dismiss();
        AppData.orderList.clear();
        AppData.loadedItems.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws from the shared list, picking up rows loaded while the activity was in the
        // background.
        ordersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
     finish();
    }
}
