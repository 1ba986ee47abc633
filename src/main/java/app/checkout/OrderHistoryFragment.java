package app.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.mobile.solution.R;

/**
 * The drawer's "My orders" page: every order of USERS/{uid}/USER_ORDERS (OrderHistoryQueryListener,
 * OrderFetchListener), newest first, in AppData.displayedEntries.
 */
public class OrderHistoryFragment extends Fragment {

    /**
     * Static cursor written by OrderHistoryQueryListener: the last document of the latest page
     * read.
     */
    public static DocumentSnapshot lastDocument;
    public OrderListController adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_orders_list, container, false);
        // The shared AppData lists and count are reset first, so orders from an earlier visit do
        // not show twice.
        AppData.entries.clear();
        AppData.displayedEntries.clear();
        AppData.completedCount = 0;
        AppData.loadRatings(getContext());
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_progress_dialog);
        // The dialog cannot be cancelled; it stays until code dismisses it, and both the adapter
        // and the query listener hold it.
        dialog.setCancelable(false);
        dialog.show();
        RecyclerView recyclerView = view.findViewById(R.id.my_orders_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListController(AppData.displayedEntries, dialog);
        recyclerView.setAdapter(adapter);
        LinearLayout noOrdersLayout = view.findViewById(R.id.noorderlayout);
        AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_ORDERS")
                .orderBy("time", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(new OrderHistoryQueryListener(noOrdersLayout, dialog, getContext(), adapter));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every return to the page redraws the rows, showing changes made meanwhile to the shared
        // list.
        adapter.notifyDataSetChanged();
    }
}
