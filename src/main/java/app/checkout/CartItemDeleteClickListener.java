package app.checkout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ProductDetailsActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Removes a cart row and uploads the rest of the cart, letting only one delete run at a time.
 */
public class CartItemDeleteClickListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder parent;
    public final int position;

    public CartItemDeleteClickListener(CartAdapter.ItemViewHolder holder, int position) {
        parent = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The linked reward is released even if another delete is running.
        if(!TextUtils.isEmpty(this.parent.adapter.cartItemList.get(position).appliedCoupenId)){
            for(Reward item : AppData.rewardList){
                if(item.id.equals(this.parent.adapter.cartItemList.get(position).appliedCoupenId)){
                    item.alreadyUsed = false;
                }
            }
        }

        // Set here and cleared elsewhere; while it is true, other taps do nothing.
        if (!ProductDetailsActivity.isBuyPending) {
            ProductDetailsActivity.isBuyPending = true;

            String name = this.parent.adapter.cartItemList.get(position).productTitle;
            String price = this.parent.adapter.cartItemList.get(position).productPrice;
            String productId = this.parent.adapter.cartItemList.get(position).productId;
            int itemPosition = position;

            Context context = this.parent.itemView.getContext();
            TextView anchorView = this.parent.adapter.cartTotalAmount;
            List<HashMap<String,String>> issueList = this.parent.adapter.cartItemList.get(position).issue;
            LinearLayout footerLayout = this.parent.adapter.footertext;
            // Look up the index before removing the id: size, color and issues are kept by index in
            // matching lists, so all four must stay aligned.
            int indexOf = AppData.cartProductIds.indexOf(productId);
            // Removes by value, not by index; an id already gone from the list (index -1) leaves
            // the other lists as they are, and the row is still removed by the callback.
            AppData.cartProductIds.remove(productId);
            if (indexOf != -1) {
                AppData.cartSizes.remove(indexOf);
                AppData.cartColors.remove(indexOf);
                // Issue lists are removed by the same index, so equal lists keep in line with the ids.
                AppData.cartIssueLists.remove(indexOf);
            }
            // Rebuild the remaining cart entries for upload
            Map<String, Object> cartMap = AppData.cartDocument();

            Task<Void> task = AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_CART").set(cartMap);
            CartRemoveCallback callback = new CartRemoveCallback(itemPosition, anchorView, footerLayout, context);
            // The callback runs on the main thread executor and gets the original row position.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, callback);


            Log.d("mytag", "onClick:Cart Item Delete Position "+position);

        }
    }
}
