/*
 * Lets the user add a delivery address or edit one held in AppData.addresses, and writes it into
 * one Firestore document, USERS/<uid>/USER_DATA/MY_ADDRESSES, where each address's fields carry a
 * 1-based index suffix. The "INTENT" extra picks the mode and where to go afterwards.
 * "update_address" loads the entry at the "index" extra into the form, "deliveryIntent" returns to
 * DeliveryActivity, and any other value refreshes MyAddressesActivity. Save checks the required
 * fields in order and merges the map into Firestore behind a loading dialog. Only after a
 * successful write does it change the in-memory list and selection.
 */
package com.mobile.solution;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.mobile.solution.Helper.BaseActivity;

import app.checkout.Address;
import app.checkout.AppData;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends BaseActivity {

    /**
     * State names from the india_states array; spinner positions index into this array.
     */
    public String[] states;
    /**
     * 0-based slot in AppData.addresses. For an edit it is the edited entry's position; for a new
     * address it is the current list size, which is where the new entry is appended.
     */
    public int addressIndex;
    public Address currentAddress;
    /**
     * True only when opened with "update_address". It decides whether list_size and the selected_
     * keys are written, and whether the list entry is replaced or appended.
     */
    public boolean isUpdate = false;

    public Button saveButton;
    public Dialog loadingDialog;

    public EditText name;
    public EditText email;
    public EditText city;

    public EditText locality;
    public EditText flatNo;

    public EditText pincode;
    public EditText landmark;
    public EditText alternateMobileNo;

    public Spinner stateSpinner;

    /**
     * Set only by the spinner listener, so it holds whatever item the spinner last reported.
     */
    public String selectedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.addnew));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Progress dialog shown during the Firestore write. setCancelable(false) keeps a back
        // press from dismissing it while the write runs.
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);

        loadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));

        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        states = getResources().getStringArray(R.array.india_states);

        city = findViewById(R.id.city);
        locality = findViewById(R.id.locality);
        flatNo = findViewById(R.id.flat_no);
        pincode = findViewById(R.id.pincode);
        landmark = findViewById(R.id.landmark);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        alternateMobileNo = findViewById(R.id.alternate_mobile_no);
        stateSpinner = findViewById(R.id.state_spinner);
        saveButton = findViewById(R.id.save_btn);


        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, states);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(spinnerAdapter);
        // The spinner starts at position 9; in update mode the loop below may move it to the
        // stored state.
        stateSpinner.setSelection(9);

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedState = states[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every caller must supply the INTENT extra, because getStringExtra returns null without
        // it and equals would then throw. In update mode "index" must be a valid position, since
        // the -1 default would make get throw.
        if (getIntent().getStringExtra("INTENT").equals("update_address")) {
            isUpdate = true;
            addressIndex = getIntent().getIntExtra("index", -1);
            currentAddress = AppData.addresses.get(addressIndex);

            city.setText(currentAddress.city);
            locality.setText(currentAddress.locality);
            flatNo.setText(currentAddress.flatNo);
            landmark.setText(currentAddress.landmark);
            name.setText(currentAddress.name);
            email.setText(currentAddress.email);
            alternateMobileNo.setText(currentAddress.alternateMobileNo);
            pincode.setText(currentAddress.pincode);

            // The loop does not stop at a match, so the last equal entry wins. A stored state
            // missing from the array leaves position 9 selected.
            for (int i = 0; i < states.length; i++) {
                if (states[i].equals(currentAddress.state)) {
                    stateSpinner.setSelection(i);
                }
            }
            saveButton.setText(getResources().getString(R.string.update));
        } else {
            // A new address goes after the existing ones. For example, with 2 saved addresses it
            // takes index 2 and its keys end in _3.
            addressIndex = AppData.addresses.size();
        }


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Required fields are checked in this order: city, flat number, locality, a
                // 6-character pincode, then name. The first failure takes focus and stops the
                // save, and only the pincode adds a toast. Landmark, email and alternate number
                // may be empty.
                if (!TextUtils.isEmpty(city.getText())) {
                    if (!TextUtils.isEmpty(flatNo.getText())) {

                        if (!TextUtils.isEmpty(locality.getText())) {

                            if (!TextUtils.isEmpty(pincode.getText()) && pincode.getText().length() == 6) {
                                if (!TextUtils.isEmpty(name.getText())) {

                                    loadingDialog.show();

                                    Map<String, Object> addAddress = new HashMap<>();


                                    // Keys use addressIndex + 1, so the entry at index 0 writes
                                    // city_1, locality_1 and so on.
                                    addAddress.put("city_" + String.valueOf(addressIndex + 1), city.getText().toString());
                                    addAddress.put("locality_" + String.valueOf(addressIndex + 1), locality.getText().toString());
                                    addAddress.put("flat_no_" + String.valueOf(addressIndex + 1), flatNo.getText().toString());
                                    addAddress.put("pincode_" + String.valueOf(addressIndex + 1), pincode.getText().toString());
                                    addAddress.put("landmark_" + String.valueOf(addressIndex + 1), landmark.getText().toString());
                                    addAddress.put("name_" + String.valueOf(addressIndex + 1), name.getText().toString());
                                    addAddress.put("email_" + String.valueOf(addressIndex + 1), email.getText().toString());
                                    // The mobile number comes from the signed-in Firebase user
                                    // rather than the form, so getCurrentUser must be non-null
                                    // here.
                                    addAddress.put("mobile_no_" + String.valueOf(addressIndex + 1), FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                                    addAddress.put("alternate_mobile_no_" + String.valueOf(addressIndex + 1), alternateMobileNo.getText().toString());
                                    addAddress.put("state_" + String.valueOf(addressIndex + 1), selectedState);


                                    if (!isUpdate) {

                                        // For a new address the stored count becomes the old size
                                        // plus one, for example 2 becomes 3.
                                        addAddress.put("list_size", (long) AppData.addresses.size() + 1);

                                        // Every branch here marks the new address selected in
                                        // Firestore.
                                        if (getIntent().getStringExtra("INTENT").equals("manage")) {
                                            if (AppData.addresses.size() == 0) {
                                                addAddress.put("selected_" + String.valueOf(addressIndex + 1), true);
                                            } else {
                                                addAddress.put("selected_" + String.valueOf(addressIndex + 1), true);
                                            }
                                        } else {
                                            addAddress.put("selected_" + String.valueOf(addressIndex + 1), true);
                                        }

                                        // The previous selection's flag is cleared in the same
                                        // write. For example, with selectedAddress 0 and 2 saved
                                        // addresses, selected_3 becomes true and selected_1 false.
                                        if (AppData.addresses.size() > 0) {
                                            addAddress.put("selected_" + (AppData.selectedAddress + 1), false);
                                        }
                                    }
                                    // A merge keeps the fields of the other addresses.
                                    FirebaseFirestore.getInstance().collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_ADDRESSES")
                                            .set(addAddress, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful()) {

                                                // The in-memory list mirrors the Firestore write:
                                                // the old selection's flag is cleared and the new
                                                // Address is appended as selected.
                                                if (!isUpdate) {

                                                    if (AppData.addresses.size() > 0) {
                                                        AppData.addresses.get(AppData.selectedAddress).selected = false;
                                                    }

                                                    AppData.addresses.add(new Address(true, city.getText().toString(), locality.getText().toString(), flatNo.getText().toString(),
                                                            pincode.getText().toString(), landmark.getText().toString(), name.getText().toString(), FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(), alternateMobileNo.getText().toString(),
                                                            selectedState, email.getText().toString()));
                                                    if (getIntent().getStringExtra("INTENT").equals("manage")) {
                                                        if (AppData.addresses.size() == 0) {
                                                            AppData.selectedAddress = AppData.addresses.size() - 1;
                                                        }
                                                    } else {
                                                        // Outside manage mode the selection moves to the new
                                                        // last entry.
                                                        AppData.selectedAddress = AppData.addresses.size() - 1;
                                                    }

                                                } else {
                                                    // An update keeps the entry's selected flag.
                                                    AppData.addresses.set(addressIndex, new Address(currentAddress.selected, city.getText().toString(), locality.getText().toString(), flatNo.getText().toString(),
                                                            pincode.getText().toString(), landmark.getText().toString(), name.getText().toString(), FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(), alternateMobileNo.getText().toString(),
                                                            selectedState, email.getText().toString()));
                                                }

                                                // Opening from the delivery flow goes back to
                                                // DeliveryActivity; other callers refresh the
                                                // address list selection instead (an edited
                                                // address leaves the selection where it was).
                                                if (getIntent().getStringExtra("INTENT").equals("deliveryIntent")) {
                                                    Intent deliveryIntent = new Intent(AddAddressActivity.this, DeliveryActivity.class);
                                                    startActivity(deliveryIntent);
                                                } else {
                                                    MyAddressesActivity.updateSelection(AppData.selectedAddress, isUpdate ? AppData.selectedAddress : AppData.addresses.size() - 1);
                                                }
                                                finish();
                                            } else {
                                                // On failure the form stays open and shows the
                                                // Firestore error message, so the user can try
                                                // again.
                                                String error = task.getException().getMessage();
                                                DynamicToast.makeError(AddAddressActivity.this, error, Toast.LENGTH_SHORT).show();
                                            }
                                            // This runs on both paths, so the dialog is dismissed
                                            // even after finish() has been called.
                                            loadingDialog.dismiss();
                                        }
                                    });
                                } else {
                                    name.requestFocus();
                                }
                            } else {
                                pincode.requestFocus();
                                DynamicToast.makeWarning(AddAddressActivity.this, "Please provide valid pincode.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            locality.requestFocus();
                        }
                    } else {
                        flatNo.requestFocus();
                    }
                } else {
                    city.requestFocus();
                }
            }
        });
    }

    /**
     * The toolbar's up arrow closes the screen without saving.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
