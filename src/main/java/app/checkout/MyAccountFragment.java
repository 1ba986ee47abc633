package app.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.OTPverificationActivity;
import com.mobile.solution.R;
import com.mobile.solution.UpdateUserInfoActivity;
import com.mobile.solution.activities.MyorderssActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The account page of both drawers: the user's name, number and photo from USERS/{uid}; edit opens
 * UpdateUserInfoActivity with the extras it reads, and the page links to the orders and to the
 * number's SMS verification.
 */
public class MyAccountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        TextView name = view.findViewById(R.id.account_name);
        TextView phone = view.findViewById(R.id.account_phone);
        ImageView photo = view.findViewById(R.id.account_photo);
        // The views are filled only when the USERS read succeeds; until then edit and verify have
        // no listener.
        AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(user -> {
            // The "email" field is shown as the number; without it the signed-in user's phone
            // number is used.
            String number = user.getString("email") == null ? FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber() : user.getString("email");
            String picture = user.getString("profile") == null ? "" : user.getString("profile");
            // Without a stored phoneupdate the current time is used, so the formatted extra always
            // has a value.
            Date phoneUpdate = user.getDate("phoneupdate") == null ? new Date() : user.getDate("phoneupdate");
            name.setText(user.getString("fullname"));
            phone.setText(number);
            // An empty picture skips Glide and leaves the layout's own image.
            if (!picture.isEmpty()) Glide.with(this).load(picture).into(photo);
            view.findViewById(R.id.account_edit).setOnClickListener(v -> startActivity(new Intent(getContext(), UpdateUserInfoActivity.class)
                    .putExtra("Name", user.getString("fullname")).putExtra("Email", number).putExtra("Photo", picture)
                    .putExtra("phoneupdatedate", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(phoneUpdate))));
            view.findViewById(R.id.account_verify).setOnClickListener(v -> startActivity(new Intent(getContext(), OTPverificationActivity.class).putExtra("mobileNo", number)));
        });
        // Orders is wired at once, unlike edit and verify, which wait for the user document.
        view.findViewById(R.id.account_orders).setOnClickListener(v -> startActivity(new Intent(getContext(), MyorderssActivity.class)));
        return view;
    }
}
