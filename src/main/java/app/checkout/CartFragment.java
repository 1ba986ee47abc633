/*
 * Shows the cart from the shared list AppData.cartItems and passes the selected items on to
 * DeliveryActivity. onCreateView builds the views and a loading dialog that can't be cancelled.
 * onViewCreated attaches a CartAdapter kept in a static field, so CartRemoveCallback can refresh
 * it. onStart loads rewards and cart items when the shared lists are empty, or else makes sure the
 * list ends with a total row. onDestroy releases coupons applied to cart items, and the adapter
 * reports each new total back through onTotalChanged.
 */
package app.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.R;

import java.util.ArrayList;

public class CartFragment extends Fragment implements CartAdapter.TotalListener {

    public CartFragment() {
        // Required empty public constructor
    }

    public Dialog loadingDialog;
    public TextView totalAmountView;
    public RecyclerView cartRecycler;
    public Button continueButton;
    /**
     * Static so that other classes reach the live adapter; it is assigned in onViewCreated, which
     * the fragment lifecycle runs before onStart reads it.
     */
    public static CartAdapter cartAdapter;
    public TextView taxAmountView;
    public LinearLayout emptyCartLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cartView = inflater.inflate(R.layout.fragment_my_cart, container, false);
        emptyCartLayout=(LinearLayout) cartView.findViewById(R.id.emptycart);
        // Starts hidden; the same layout goes to AppData.loadCartItems and to the adapter, which
        // can show it when the cart turns out empty.
        emptyCartLayout.setVisibility(View.GONE);
        loadingDialog = new Dialog(getContext());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.slider_background));
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown at once; it is dismissed in onStart when items are already held, or else handed to
        // the AppData loaders.
        loadingDialog.show();

        cartRecycler = cartView.findViewById(R.id.cart_items_recyclerview);
        continueButton = cartView.findViewById(R.id.cart_continue_btn);
        totalAmountView = cartView.findViewById(R.id.total_cart_amount);
        taxAmountView= cartView.findViewById(R.id.tamount);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(RecyclerView.VERTICAL);
        cartRecycler.setLayoutManager(layoutManager);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list on each click, so rows from an earlier click are not kept; only
                // items with selected set are copied, and a type-1 row is added last.
                DeliveryActivity.cartItems = new ArrayList<>();
                DeliveryActivity.isFromCart = true;
                for (int x = 0; x < AppData.cartItems.size(); x++) {
                    CartItem cartItem = AppData.cartItems.get(x);
                    if (cartItem.selected)
                        DeliveryActivity.cartItems.add(cartItem);
                }
                // view type 1 is the total amount row
                DeliveryActivity.cartItems.add(new CartItem(1));
                loadingDialog.show();
                // With no addresses loaded yet, loadAddresses receives the dialog and a true flag,
                // and this branch does not start DeliveryActivity itself.
                if (AppData.addresses.size() == 0) {
                    AppData.loadAddresses(getContext(), loadingDialog, true);
                } else {
                    loadingDialog.dismiss();
                    Intent deliveryIntent = new Intent(getContext(), DeliveryActivity.class);
                    startActivity(deliveryIntent);
                }
            }
        });

        return cartView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cart item with a coupon id frees every reward sharing that id and drops the id, so
        // the coupon can be applied again later.
        for (CartItem cartItem : AppData.cartItems) {
            if (!TextUtils.isEmpty(cartItem.appliedCoupenId)) {
                for (Reward reward : AppData.rewardList) {
                    if (reward.id.equals(cartItem.appliedCoupenId)) {
                        reward.alreadyUsed = false;
                    }

                }
                cartItem.appliedCoupenId = null;
                // The rewards screen may not exist yet, hence the null check before refreshing it.
                if (RewardsFragment.rewardsAdapter != null) {
                    RewardsFragment.rewardsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        cartAdapter.notifyDataSetChanged();
        if (AppData.rewardList.size() == 0) {
            loadingDialog.show();
            AppData.loadRewards(getContext(), loadingDialog, false);
        }
        if (AppData.cartItems.size() == 0) {
            AppData.cartProductIds.clear();
            // A new, unattached TextView is passed in the price-view slot; the tax view and empty
            // layout are the real ones.
            AppData.loadCartItems(getContext(), loadingDialog, true, new TextView(getContext()), taxAmountView,emptyCartLayout);
        } else {
            // A last item of type 1 means the total row is already present; otherwise one is
            // appended, so both branches leave the list ending in that row before the block two
            // levels above the tax view is shown.
            if (AppData.cartItems.get(AppData.cartItems.size() - 1).type == 1) {
                LinearLayout parent = ((LinearLayout)taxAmountView.getParent().getParent());
                parent.setVisibility(View.VISIBLE);
            } else {
                AppData.cartItems.add(AppData.cartItems.size(), new CartItem(1));
                LinearLayout parent = ((LinearLayout)taxAmountView.getParent().getParent());
                parent.setVisibility(View.VISIBLE);
            }
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cartAdapter = new CartAdapter(AppData.cartItems, taxAmountView, emptyCartLayout,true, getActivity(), CartFragment.this);
        cartRecycler.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTotalChanged(int totalAmount) {
        // For example, a total of 0 shows "On Call", and 1200 shows "Rs.1200/-".
        if (totalAmount == 0) {
            totalAmountView.setText("On Call");
        } else {
            totalAmountView.setText("Rs." + totalAmount + "/-");
        }
    }

}
