package app.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.R;

/**
 * The signed-in user's rewards (coupons) from USER_REWARDS; the cart refreshes the same adapter
 * when it releases coupons.
 */
public class RewardsFragment extends Fragment {
    /**
     * Static so the cart can refresh it. It holds the adapter of the most recently created view.
     */
    public static RecyclerView.Adapter rewardsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_rewards, container, false);
        RecyclerView rewardsRecycler = view.findViewById(R.id.my_rewards_recyclerview);
        rewardsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shows AppData.rewardList at once, with the remaining arguments false or null.
        rewardsAdapter = new CouponAdapter(AppData.rewardList, false, null, null, null, null, null, null, null);
        rewardsRecycler.setAdapter(rewardsAdapter);
        // Signed-out users see the current list without a reload.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            Dialog loadingDialog = new Dialog(getContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.loading_progress_dialog);
            // Cannot be cancelled by back or outside taps. The dialog is passed to
            // AppData.loadRewards.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            AppData.loadRewards(getContext(), loadingDialog, true);
        }
        return view;
    }
}
