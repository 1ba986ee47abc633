/*
 * Lists the user's orders in an XRecyclerView whose adapter is built over AppData.orders, with
 * loading done by AppData.loadOrders. Loads start at view creation, on pull-to-refresh, and when a
 * scroll comes to rest at the bottom of the list. The last of these is gated by the static
 * canLoadMore and isLoading flags. lastDocument is reset to null before the first load and before
 * each refresh, and on detach both it and the orders list are cleared.
 */
package app.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mobile.solution.R;

import com.google.firebase.firestore.DocumentSnapshot;
import app.adapters.OrdersAdapter;

public class CustomOrderRequestsFragment extends Fragment {

    public XRecyclerView ordersRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * This is static and replaced on every view creation, so onStart notifies whichever adapter
     * was built last.
     */
    public static OrdersAdapter orderAdapter;

    public CustomOrderRequestsFragment() {
        // Required empty public constructor
    }

    /**
     * This fragment sets these only at view creation, to true and false. While isLoading is true
     * or canLoadMore is false, reaching the bottom starts no load.
     */
    public static boolean canLoadMore = true, isLoading;
    public static DocumentSnapshot lastDocument;
    public Dialog progressDialog;
    public LinearLayout noOrdersLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_order_requests, container, false);
    }

    /**
     * Clearing the shared orders list and nulling lastDocument here means a later attach starts
     * from an empty list.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        //to clear orders list when fragment is detached
        AppData.orders.clear();
        lastDocument = null;
    }

    /**
     * onStart runs after onViewCreated, so the adapter exists by the first start, and the notify
     * redraws from the current contents of AppData.orders.
     */
    @Override
    public void onStart() {
        super.onStart();
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //for pagination==========================================================================================> pagination
        lastDocument = null;
        //for pagination==========================================================================================> pagination

        noOrdersLayout = view.findViewById(R.id.noorderlayout);
        //for pagination==========================================================================================> pagination
        canLoadMore = true;
        isLoading = false;
        //for pagination==========================================================================================> pagination

        progressBar = view.findViewById(R.id.progress);
        // A non-cancelable dialog with no title is shown before the first load, and the same
        // dialog is handed to the adapter and to every loadOrders call.
        progressDialog = new Dialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.loading_progress_dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.slider_background));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.show();

        ordersRecyclerView = view.findViewById(R.id.my_orders_recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ordersRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built over AppData.orders, and the first load follows straight away.
        orderAdapter = new OrdersAdapter(AppData.orders, progressDialog);
        ordersRecyclerView.setAdapter(orderAdapter);
        AppData.loadOrders(getContext(), orderAdapter, progressDialog, noOrdersLayout, progressBar);
        // The widget's own load-more is off and onLoadMore is empty, so paging comes only from the
        // scroll listener below.
        ordersRecyclerView.setLoadingMoreEnabled(false);
        ordersRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //for pagination==========================================================================================> pagination
                lastDocument = null;
                //for pagination==========================================================================================> pagination
                AppData.loadOrders(getContext(), orderAdapter, progressDialog, noOrdersLayout, progressBar);
                // This is called as soon as loadOrders returns, so the refresh indicator is
                // dismissed without waiting on anything that call leaves pending.
                ordersRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
            }
        });
        ordersRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    //for pagination==========================================================================================> pagination
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(1) is false once the list cannot scroll any further
                        // down. Requiring SCROLL_STATE_IDLE means the check runs when a scroll
                        // stops, not on every frame.
                        if (!recyclerView.canScrollVertically(1)
                                && newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !isLoading) {
                            AppData.loadOrders(getContext(), orderAdapter, progressDialog, noOrdersLayout, progressBar);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
    }
}
