package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a new user's profile (NameAndProfileActivity): the name, and the photo uploaded to Storage,
 * into USERS/{uid}; then ProfileUpdateRunnable (name only) or UpdateSuccessRunnable (with photo)
 * opens the main screen. One instance holds one save and its screen.
 */
public class CartManager {
    public final Activity activity;
    public final Context context;
    public final ProgressBar progressView;
    public final View submitButton;
    public String imageUrl;

    CartManager(Activity activity, Context context, ProgressBar progressView, View submitButton) {
        this.activity = activity;
        this.context = context;
        this.progressView = progressView;
        this.submitButton = submitButton;
    }

    public static void saveProfile(Activity activity, Context context, ProgressBar progressView, String name, View submitButton) {
        CartManager save = new CartManager(activity, context, progressView, submitButton);
        Map<String, Object> data = new HashMap<>();
        data.put("fullname", name);
        AppData.fullName = name;
        AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).set(data, SetOptions.merge())
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) new ProfileUpdateRunnable(new UsernameUpdateListener(save)).run();
                    else save.failed(task.getException());
                });
    }

    public static void saveProfileWithImage(Activity activity, Context context, ProgressBar progressView, String name, Uri image, View submitButton) {
        CartManager save = new CartManager(activity, context, progressView, submitButton);
        StorageReference photo = FirebaseStorage.getInstance().getReference().child("profile/" + FirebaseAuth.getInstance().getUid() + ".jpg");
        photo.putFile(image).continueWithTask(upload -> photo.getDownloadUrl()).continueWithTask(url -> {
            save.imageUrl = url.getResult().toString();
            Map<String, Object> data = new HashMap<>();
            data.put("fullname", name);
            data.put("profile", save.imageUrl);
            AppData.fullName = name;
            return AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).set(data, SetOptions.merge());
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) new UpdateSuccessRunnable(new UpdateCompletionStep(save)).run();
            else save.failed(task.getException());
        });
    }

    void failed(Exception e) {
        progressView.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);
        DynamicToast.makeError(context, e.getMessage(), 0).show();
    }

    /** The name-only save's step that ProfileUpdateRunnable reads its screen from. */
    public static class UsernameUpdateListener {
        public final CartManager owner;

        UsernameUpdateListener(CartManager owner) {
            this.owner = owner;
        }
    }

    /** The photo save's step that UpdateSuccessRunnable reads its screen from. */
    public static class UpdateCompletionStep {
        public final CartManager target;

        UpdateCompletionStep(CartManager target) {
            this.target = target;
        }
    }
}
