package app.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ActivateMobileActivity;
import com.mobile.solution.PhoneLoginActivity;
import com.mobile.solution.R;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;

/**
 * The shop's services as cards: repair or unlock, sell an old phone, register a bought phone.
 */
public class ServicesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three cards go through open(), which applies the same sign-in check.
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        view.findViewById(R.id.service_repair).setOnClickListener(v -> open(CustomOrderActivity.class));
        view.findViewById(R.id.service_sell_old).setOnClickListener(v -> open(SaleOldMobileActivity.class));
        view.findViewById(R.id.service_activate).setOnClickListener(v -> open(ActivateMobileActivity.class));
        return view;
    }

    // each service needs a signed-in user
    private void open(Class<?> screen) {
        // Checked on each tap, so signing in or out takes effect without recreating the fragment.
        // Signed-out users are sent to phone login.
        startActivity(new Intent(getContext(), FirebaseAuth.getInstance().getCurrentUser() != null ? screen : PhoneLoginActivity.class));
    }
}
