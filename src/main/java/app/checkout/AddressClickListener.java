/*
 * Moves the address selection to the tapped row: it flips the selected flags in the adapter's
 * list, passes the old and new positions to MyAddressesActivity, then stores the new position in
 * the adapter and in AppData.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.MyAddressesActivity;

public class AddressClickListener implements View.OnClickListener {
    public final int position;
    public final AddressAdapter.AddressHolder holder;

    public AddressClickListener(AddressAdapter.AddressHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.adapter.selectedPosition != this.position) {

            this.holder.adapter.addresses.get(this.position).selected = true;
            this.holder.adapter.addresses.get(this.holder.adapter.selectedPosition).selected = false;

            // Called before selectedPosition is overwritten, so it still receives the previous
            // index as its first argument.
            MyAddressesActivity.updateSelection(this.holder.adapter.selectedPosition, this.position);
            this.holder.adapter.selectedPosition = this.position;

            AppData.selectedAddress = this.holder.adapter.selectedPosition;
        }
    }
}
