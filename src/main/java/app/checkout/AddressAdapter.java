package app.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;

import java.util.List;

/**
 * The rows of My Addresses: a tap selects the address, the menu icon opens the row's edit menu.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
    public final List<Address> addresses;
    /**
     * Kept as given. The tick on each row comes from Address.selected, not from this index.
     */
    public int selectedPosition;
    public boolean isMenuOpen;

    public AddressAdapter(List<Address> addresses, int selectedPosition) {
        this.addresses = addresses;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {
        Address address = addresses.get(position);
        holder.name.setText(address.name + " - " + address.mobileNo);
        // Only flat, locality, city and state make up the address line; the pincode has its own
        // view, and the landmark and alternate number are not shown.
        holder.address.setText(address.flatNo + ", " + address.locality + ", " + address.city + ", " + address.state);
        holder.pincode.setText(address.pincode);
        holder.selectedIcon.setVisibility(address.selected ? View.VISIBLE : View.INVISIBLE);
        // Rows are recycled, so every bind closes the menu. Otherwise a menu left open on a reused
        // view would appear on another address.
        holder.menuLayout.setVisibility(View.GONE);
        // The listeners capture the position at bind time. After addresses are added or removed,
        // notify the adapter so that rows rebind with current positions.
        holder.itemView.setOnClickListener(new AddressClickListener(holder, position));
        holder.menuIcon.setOnClickListener(new AddressItemClickListener(holder, position));
        holder.editButton.setOnClickListener(new EditAddressClickListener(holder, position));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public static class AddressHolder extends RecyclerView.ViewHolder {
        public final AddressAdapter adapter;
        public final TextView name, address, pincode;
        public final ImageView selectedIcon, menuIcon;
        public final View menuLayout, editButton;

        /**
         * The holder keeps the adapter so the click listeners built from it can reach the list and
         * the selection state.
         */
        public AddressHolder(AddressAdapter adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            pincode = itemView.findViewById(R.id.pincode);
            selectedIcon = itemView.findViewById(R.id.icon_view);
            menuIcon = itemView.findViewById(R.id.option_menu);
            menuLayout = itemView.findViewById(R.id.option_container);
            editButton = itemView.findViewById(R.id.edit_address_btn);
        }
    }
}
