/*
 * Starts AddAddressActivity to edit the address at index, passing the string "update_address"
 * under the key INTENT.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.mobile.solution.AddAddressActivity;

public class EditAddressClickListener implements View.OnClickListener {
    public final AddressAdapter.AddressHolder holder;
    public final int index;

    public EditAddressClickListener(AddressAdapter.AddressHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.itemView.getContext(), AddAddressActivity.class);
        intent.putExtra("INTENT", "update_address");
        intent.putExtra("index", index);
        holder.itemView.getContext().startActivity(intent);
        // Clears the menu flag so the next AddressItemClickListener tap opens its menu without
        // refreshing a previous selection.
        holder.adapter.isMenuOpen = false;
    }
}
