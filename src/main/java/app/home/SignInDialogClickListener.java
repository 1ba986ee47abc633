/*
 * Handles the sign-in button in the dialog HomeFragment shows to signed-out users. It sets
 * PhoneLoginActivity.referralFlag, dismisses the dialog, stops its Lottie animation and then
 * starts PhoneLoginActivity from the fragment.
 */
package app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.solution.PhoneLoginActivity;

public class SignInDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;
    public final LottieAnimationView animationView;

    public SignInDialogClickListener(HomeFragment fragment, Dialog dialog, LottieAnimationView animationView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.animationView = animationView;
    }

    @Override
    public void onClick(View v) {
        Intent newuserintent = new Intent(fragment.getContext(), PhoneLoginActivity.class);
        PhoneLoginActivity.referralFlag = true;
        dialog.dismiss();
        // Stops the dialog's animation once the dialog is dismissed.
        this.animationView.cancelAnimation();

        fragment.startActivity(newuserintent);
    }
}
