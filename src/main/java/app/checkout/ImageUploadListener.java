package app.checkout;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;

/**
 * The end of a CartImageUploadTarget upload: the progress bar gives way to the target's layout
 * again, and a failure is shown.
 */
public class ImageUploadListener implements OnCompleteListener<UploadTask.TaskSnapshot> {
    public final CartImageUploadTarget target;

    public ImageUploadListener(CartImageUploadTarget target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task<UploadTask.TaskSnapshot> task) {
        // Runs after success and failure alike, so the progress bar never stays up once the upload
        // ends.
        target.progressBar.setVisibility(View.GONE);
        target.layout.setVisibility(View.VISIBLE);
        // Success adds nothing more; only a failed task gets a toast.
        if (!task.isSuccessful()) {
            Toast.makeText(target.context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
