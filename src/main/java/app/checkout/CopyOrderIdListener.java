/*
 * Click handler that copies one order ID to the system clipboard as plain text labelled "text",
 * then confirms with a success toast. Both the clipboard service and the toast take their context
 * from the row holder's item view.
 */
package app.checkout;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class CopyOrderIdListener implements View.OnClickListener {
    public final OrderListController.OrderViewHolder holder;
    public final String orderId;

    public CopyOrderIdListener(OrderListController.OrderViewHolder holder, String orderId) {
        this.holder = holder;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // Looked up on each click from the holder's current view context rather than kept in a
        // field.
        ClipboardManager clipboard = (ClipboardManager) holder.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", orderId);
        clipboard.setPrimaryClip(clip); // Copy Order id to clipboard
        DynamicToast.makeSuccess(holder.itemView.getContext(), "Order ID Copied!", Toast.LENGTH_SHORT).show();
    }
}
