/*
 * Moves the user from the home screen's sign-in dialog to PhoneLoginActivity. It sets the static
 * referralFlag, dismisses the host's signInDialog, stops the Lottie animation, and then starts the
 * activity through the host's fragment.
 */
package app.checkout;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.solution.PhoneLoginActivity;

public class LoginRedirectClickListener implements View.OnClickListener {
    public final HomeAdapter host;
    public final LottieAnimationView animationView;
    public final Context context;

    public LoginRedirectClickListener(HomeAdapter host, LottieAnimationView animationView, Context context) {
        this.host = host;
        this.animationView = animationView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Set before startActivity so the flag is already true when PhoneLoginActivity starts.
        PhoneLoginActivity.referralFlag = true;
        this.host.signInDialog.dismiss();
        animationView.cancelAnimation();
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        host.fragment.startActivity(intent);
    }
}
