package app.checkout;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "Qty" of a cart row: asks the new quantity (at most the row's maxQuantity). At checkout the
 * added units are reserved as PRODUCTS/{id}/QUANTITY documents and checked against the stock.
 */
public class QuantityClickListener implements View.OnClickListener {
    public final CartAdapter.ItemViewHolder holder;
    public final String color, size, quantity, productId;
    public final Long couponsApplied;
    public final Map<String, Long> countMap;
    public final int position;
    public final List<String> reservedUnitIds;
    public final long defaultCount;

    /**
     * quantity is the row's quantity at bind time, as text. reservedUnitIds holds this row's
     * reserved unit document ids, which are taken from the end when the quantity drops.
     */
    public QuantityClickListener(CartAdapter.ItemViewHolder holder, String color, String size, Long couponsApplied, Map<String, Long> countMap, int position, String quantity, String productId, List<String> reservedUnitIds, long defaultCount) {
        this.holder = holder;
        this.color = color;
        this.size = size;
        this.couponsApplied = couponsApplied;
        this.countMap = countMap;
        this.position = position;
        this.quantity = quantity;
        this.productId = productId;
        this.reservedUnitIds = reservedUnitIds;
        this.defaultCount = defaultCount;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(v.getContext());
        dialog.setContentView(R.layout.quantity_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText quantityNo = dialog.findViewById(R.id.quantity_no);
        // Reads the row by the captured position, so the list must not have shifted since binding.
        quantityNo.setHint("Max " + holder.adapter.cartItemList.get(position).maxQuantity);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(b -> dialog.dismiss());
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(b -> {
            CartItem item = holder.adapter.cartItemList.get(position);
            // quantity must be a decimal integer string, or parseInt throws.
            int initialQty = Integer.parseInt(quantity);
            // Empty input counts as 0 and is rejected below. Non-numeric or overlong input throws
            // NumberFormatException.
            int finalQty = quantityNo.getText().length() == 0 ? 0 : Integer.parseInt(quantityNo.getText().toString());
            // Valid range is 1 to maxQuantity. For example, with a max of 5, entering 0 or 6 keeps
            // the dialog open.
            if (finalQty == 0 || finalQty > item.maxQuantity) {
                Toast.makeText(v.getContext(), "Max quantity : " + item.maxQuantity, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // Stored before the read-only and unchanged checks, so the row shows the new quantity
            // even when nothing is reserved.
            item.productQuantity = (long) finalQty;
            if (holder.adapter.readyonly || finalQty == initialQty) {
                holder.adapter.notifyDataSetChanged();
                return;
            }
            item.qtyError = false;
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Each added unit gets its own server-timestamped document. For example, going from 2
            // to 5 writes 3 documents with index 0 to 2 and total 3.
            if (finalQty > initialQty) {
                DeliveryActivity.loadingDialog.show();
                for (int y = 0; y < finalQty - initialQty; y++) {
                    // document().getId() only creates a new id locally; the write follows.
                    String unit = db.collection("PRODUCTS").document(productId).collection("QUANTITY").document().getId();
                    UnitWrite write = new UnitWrite(this, unit, y, finalQty - initialQty, 0, db);
                    // Only a success listener is attached, so a failed write gets no callback
                    // here.
                    db.collection("PRODUCTS").document(productId).collection("QUANTITY").document(unit)
                            .set(Collections.singletonMap("time", FieldValue.serverTimestamp()))
                            .addOnSuccessListener(new ProductQueryListener(write, "QUANTITY"));
                }
            } else {
                // Deletes up to initialQty - finalQty units, newest first, and stops early if
                // fewer are reserved. For example, going from 5 to 2 with one unit reserved
                // deletes one. The deletes are not awaited.
                for (int x = 0; x < initialQty - finalQty && !reservedUnitIds.isEmpty(); x++) {
                    db.collection("PRODUCTS").document(productId).collection("QUANTITY").document(reservedUnitIds.remove(reservedUnitIds.size() - 1)).delete();
                }
                holder.adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /** One reserved unit: its document id, its place among the units written, and the store. */
    public static class UnitWrite {
        public final QuantityClickListener owner;
        public final String unitId;
        public final int index, total, skipped;
        public final FirebaseFirestore db;

        public UnitWrite(QuantityClickListener owner, String unitId, int index, int total, int skipped, FirebaseFirestore db) {
            this.owner = owner;
            this.unitId = unitId;
            this.index = index;
            this.total = total;
            this.skipped = skipped;
            this.db = db;
        }
    }
}
