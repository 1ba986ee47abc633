package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves a new user's profile (NameAndProfileActivity): the name, and the photo uploaded to Storage,
 * with the new account (createUser); then ProfileUpdateRunnable (name only) or UpdateSuccessRunnable
 * (with photo) opens the main screen. One instance holds one save and its screen.
 */
public class ProfileSaver {
    public final Activity activity;
    public final Context context;
    public final ProgressBar progressView;
    public final View submitButton;
    public String imageUrl;

    ProfileSaver(Activity activity, Context context, ProgressBar progressView, View submitButton) {
        this.activity = activity;
        this.context = context;
        this.progressView = progressView;
        this.submitButton = submitButton;
    }

    /**
     * Name-only path: there is no upload, and the profile field is stored as an empty string.
     */
    public static void saveProfile(Activity activity, Context context, ProgressBar progressView, String name, View submitButton) {
        ProfileSaver save = new ProfileSaver(activity, context, progressView, submitButton);
        createUser(name, "").addOnCompleteListener(task -> {
            if (task.isSuccessful()) new ProfileUpdateRunnable(new UsernameUpdateListener(save)).run();
            else save.failed(task.getException());
        });
    }

    public static void saveProfileWithImage(Activity activity, Context context, ProgressBar progressView, String name, Uri image, View submitButton) {
        ProfileSaver save = new ProfileSaver(activity, context, progressView, submitButton);
        // The photo file is keyed by uid, so a later save overwrites the same file. Without a
        // signed-in user the path becomes "profile/null.jpg".
        StorageReference photo = FirebaseStorage.getInstance().getReference().child("profile/" + FirebaseAuth.getInstance().getUid() + ".jpg");
        // continueWithTask runs even after a failed step. url.getResult() then rethrows that
        // failure, which fails the chain and reaches failed().
        photo.putFile(image).continueWithTask(upload -> photo.getDownloadUrl()).continueWithTask(url -> {
            // The download URL is kept on the saver and is also written as the user's profile.
            save.imageUrl = url.getResult().toString();
            return createUser(name, save.imageUrl);
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) new UpdateSuccessRunnable(new UpdateCompletionStep(save)).run();
            else save.failed(task.getException());
        });
    }

    /**
     * Creates the new account: USERS/{uid} with the fields the main screen reads (dates now, amounts 0,
     * no phone activated, the number as "email") and the USER_DATA documents read without a check.
     */
    static Task<Void> createUser(String name, String profile) {
        // Assumes a signed-in user: the uid keys the document, and the phone number comes from the
        // current user.
        DocumentReference user = AppData.firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid());
        Map<String, Object> data = new HashMap<>();
        data.put("fullname", name);
        data.put("profile", profile);
        data.put("email", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        data.put("phoneupdate", new Date());
        data.put("registered_date", new Date());
        // Long zeros so that the amounts are stored as integers, not doubles.
        data.put("money", 0L);
        data.put("thimonthmoney", 0L);
        data.put("thisweekmoney", 0L);
        data.put("activatedmobileimei", "");
        data.put("ismobileactivated", false);
        // Set before the writes finish, so it holds the new name even if the save fails.
        AppData.fullName = name;
        // merge keeps USERS fields already present, while MY_CART and MY_RATINGS are overwritten.
        // whenAll completes after all three writes and fails if any one fails.
        return Tasks.whenAll(user.set(data, SetOptions.merge()), user.collection("USER_DATA").document("MY_CART").set(AppData.cartDocument()),
                user.collection("USER_DATA").document("MY_RATINGS").set(Collections.singletonMap("list_size", 0L)));
    }

    /**
     * Restores the form so the user can retry. Expects a non-null exception for its message.
     */
    void failed(Exception e) {
        progressView.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);
        DynamicToast.makeError(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /** The name-only save's step that ProfileUpdateRunnable reads its screen from. */
    public static class UsernameUpdateListener {
        public final ProfileSaver owner;

        UsernameUpdateListener(ProfileSaver owner) {
            this.owner = owner;
        }
    }

    /** The photo save's step that UpdateSuccessRunnable reads its screen from. */
    public static class UpdateCompletionStep {
        public final ProfileSaver target;

        UpdateCompletionStep(ProfileSaver target) {
            this.target = target;
        }
    }
}
