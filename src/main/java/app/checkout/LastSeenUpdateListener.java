/*
 * Routes the user once the last-seen update finishes. Success opens Main2Activity, forwarding a
 * product id when one was given, and failure opens PhoneLoginActivity.
 */
package app.checkout;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.solution.Main2Activity;
import com.mobile.solution.MainActivity;
import com.mobile.solution.PhoneLoginActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles the "Last seen" update at start; either way the current activity finishes so back
 * does not return to it.
 */
public class LastSeenUpdateListener implements OnCompleteListener<Void> {
	
	public final MainActivity activity;
	@Nullable
	public final String productId;
	
	public LastSeenUpdateListener(MainActivity activity, @Nullable String productId) {
		this.activity = activity;
		this.productId = productId;
	}
	
	@Override
	public void onComplete(@NonNull Task<Void> task) {
		if (task.isSuccessful()) {
			Intent main2Intent = new Intent(activity, Main2Activity.class);
			// The extra is added only for a non-null id, so otherwise Main2Activity sees no
			// productId key.
			if (productId != null) main2Intent.putExtra("productId", productId);
			activity.startActivity(main2Intent);
			activity.finish();
		}
		else {
			// Any failure, whatever its message, leads to the login screen.
			String error = task.getException().getMessage();
			Intent registerIntent = new Intent(activity, PhoneLoginActivity.class);
			activity.startActivity(registerIntent);
			activity.finish();
		}
	}
}
