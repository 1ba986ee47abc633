package com.mobile.solution;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.checkout.AddressAdapter;
import app.checkout.AppData;

/**
 * The user's addresses: select one for delivery, edit one, or add a new one. "Deliver here"
 * stores the selection in MY_ADDRESSES.
 */
public class MyAddressesActivity extends BaseActivity {
    /**
     * Static so the static methods below can reach the list; onCreate replaces it each time the
     * screen is created.
     */
    public static AddressAdapter addressAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_addresses);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recycler = findViewById(R.id.addresses_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(AppData.addresses, AppData.selectedAddress);
        recycler.setAdapter(addressAdapter);
        findViewById(R.id.add_new_address_btn).setOnClickListener(v -> startActivity(new Intent(this, AddAddressActivity.class).putExtra("INTENT", "manage")));
        findViewById(R.id.deliver_here_btn).setOnClickListener(v -> {
            Map<String, Object> selection = new HashMap<>();
            // Writes one flag per address with 1-based keys over 0-based positions. For example,
            // three addresses with position 1 selected give selected_1=false, selected_2=true and
            // selected_3=false.
            for (int x = 0; x < AppData.addresses.size(); x++) selection.put("selected_" + (x + 1), x == AppData.selectedAddress);
            // update touches only these keys, and the screen closes only once the write succeeds,
            // so a failed write leaves it open.
            AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_ADDRESSES").update(selection)
                    .addOnSuccessListener(r -> finish());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read the shared selection each time the screen becomes visible, since AppData may
        // have changed meanwhile.
        addressAdapter.selectedPosition = AppData.selectedAddress;
        addressAdapter.notifyDataSetChanged();
    }

    /** The selection moved from one row to another. */
    public static void updateSelection(int oldPosition, int newPosition) {
        // The shared selection changes even when no list exists to redraw.
        AppData.selectedAddress = newPosition;
        if (addressAdapter == null) return;
        addressAdapter.selectedPosition = newPosition;
        // Both rows redraw: the old one to drop its mark, the new one to show it.
        addressAdapter.notifyItemChanged(oldPosition);
        addressAdapter.notifyItemChanged(newPosition);
    }

    /** Redraws a row (closing its menu). */
    public static void refreshItem(int position, int unused) {
        // The second argument is ignored.
        addressAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
