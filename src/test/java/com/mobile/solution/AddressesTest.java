package com.mobile.solution;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.checkout.AppData;

import static com.mobile.solution.CartTestData.idle;
import static com.mobile.solution.CartTestData.row;
import static com.mobile.solution.CartTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressesTest {
    DeliveryActivity delivery;
    ActivityController<MyAddressesActivity> addresses;

    @Before
    public void setUp() {
        CartTestData.seed();
        delivery = CartTestData.openCheckout();
        delivery.findViewById(R.id.change_or_add_address_btn).performClick();
        // The address list is built from the intent that the change-address button queued on the
        // delivery screen.
        addresses = Robolectric.buildActivity(MyAddressesActivity.class, shadowOf(delivery).getNextStartedActivity()).setup();
        idle();
    }

    /**
     * Only adding needs a click here. For editing, the caller has already clicked the row's edit
     * button, so only the queued intent is taken.
     */
    private AddAddressActivity openForm(int button) {
        if (button == R.id.add_new_address_btn) addresses.get().findViewById(button).performClick();
        return Robolectric.buildActivity(AddAddressActivity.class, shadowOf(addresses.get()).getNextStartedActivity()).setup().get();
    }

    private void fill(AddAddressActivity form, String pincode, String name) {
        form.city.setText("Delhi");
        form.locality.setText("Laxmi Nagar");
        form.flatNo.setText("7 C");
        form.pincode.setText(pincode);
        form.name.setText(name);
    }

    private DocumentSnapshot stored() {
        return CartTestData.doc("USERS/" + CartTestData.UID + "/USER_DATA/MY_ADDRESSES");
    }

    /**
     * Takes the list through stop and restart, as when returning from the form, so it reloads the
     * stored addresses.
     */
    private void back() {
        addresses.pause().stop().restart().start().resume();
        idle();
    }

    @Test
    public void anAddressIsAddedOneEditedAnotherSelectedAndTheOthersKept() throws Exception {
        AddAddressActivity form = openForm(R.id.add_new_address_btn);
        fill(form, "110092", "Ravi Kumar");
        HomeTestData.shot(form.getWindow().getDecorView(), "add_address");
        form.saveButton.performClick();
        idle();
        assertTrue(form.isFinishing());
        // One seeded address plus the new one. Fields are numbered from 1, so name_2 is the second
        // address, and the new address is stored as selected.
        assertEquals(Long.valueOf(2), stored().getLong("list_size"));
        assertEquals("Asha Verma", stored().getString("name_1"));
        assertEquals("Ravi Kumar", stored().getString("name_2"));
        assertEquals(Boolean.TRUE, stored().getBoolean("selected_2"));
        back();
        RecyclerView list = addresses.get().findViewById(R.id.addresses_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        HomeTestData.shot(addresses.get().getWindow().getDecorView(), "my_addresses");

        // edit the first one
        row(list, "Asha Verma").findViewById(R.id.option_menu).performClick();
        row(list, "Asha Verma").findViewById(R.id.edit_address_btn).performClick();
        form = openForm(R.id.edit_address_btn);
        // The seeded first address has the locality Shahdara.
        assertEquals("Shahdara", form.locality.getText().toString());
        form.locality.setText("Preet Vihar");
        form.saveButton.performClick();
        idle();
        assertEquals("Preet Vihar", stored().getString("locality_1"));
        assertEquals("Ravi Kumar", stored().getString("name_2"));
        // Editing rewrites the address in place, so the count stays at 2 and the other address is
        // unchanged.
        assertEquals(Long.valueOf(2), stored().getLong("list_size"));
        back();

        // select the first one again and deliver there
        row(list, "Asha Verma").performClick();
        // saving it once more in the form keeps it the one selected
        row(list, "Asha Verma").findViewById(R.id.option_menu).performClick();
        row(list, "Asha Verma").findViewById(R.id.edit_address_btn).performClick();
        // Saves the edit form without changes.
        openForm(R.id.edit_address_btn).saveButton.performClick();
        idle();
        back();
        addresses.get().findViewById(R.id.deliver_here_btn).performClick();
        idle();
        assertTrue(addresses.get().isFinishing());
        // Selection moved from the new address back to the first.
        assertEquals(Boolean.TRUE, stored().getBoolean("selected_1"));
        assertEquals(Boolean.FALSE, stored().getBoolean("selected_2"));
        assertEquals("Laxmi Nagar", stored().getString("locality_2"));
        // Recreating the delivery screen makes it load the selected address again.
        delivery.recreate();
        idle();
        assertEquals("Asha Verma - +919876543210", text(delivery.getWindow().getDecorView(), R.id.fullname));
        // AppData.addresses holds both addresses.
        assertEquals(2, AppData.addresses.size());
    }

    @Test
    public void aFiveDigitPincodeIsRefusedWithAMessageAndAnEmptyNameIsNotSaved() {
        AddAddressActivity form = openForm(R.id.add_new_address_btn);
        // A five-digit pincode, one short of six.
        fill(form, "11009", "Ravi Kumar");
        form.saveButton.performClick();
        idle();
        assertEquals("Please provide valid pincode.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Clears the earlier toast, so the null check below covers only the second save.
        ShadowToast.reset();
        fill(form, "110092", "");
        form.saveButton.performClick();
        idle();
        // the code refuses an empty name by moving the focus there; it shows no message
        assertTrue(form.name.hasFocus());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Only the seeded address is stored.
        assertEquals(Long.valueOf(1), stored().getLong("list_size"));
    }
}
