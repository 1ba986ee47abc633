/*
 * Handles a tap on an address row by showing that row's menu and making the row the adapter's
 * selected position.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.MyAddressesActivity;

public class AddressItemClickListener implements View.OnClickListener {
    public final AddressAdapter.AddressHolder holder;
    public final int position;

    public AddressItemClickListener(AddressAdapter.AddressHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.menuLayout.setVisibility(View.VISIBLE);
        if (holder.adapter.isMenuOpen) {
            MyAddressesActivity.refreshItem(holder.adapter.selectedPosition, holder.adapter.selectedPosition);
        } else {
            holder.adapter.isMenuOpen = true;
        }
        holder.adapter.selectedPosition = position;
    }
}
