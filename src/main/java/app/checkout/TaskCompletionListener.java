/*
 * Play Core completion listener whose constructor ignores its drawer listener and whose callback
 * only queries success.
 */
package app.checkout;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class TaskCompletionListener implements OnCompleteListener<Void> {

    public TaskCompletionListener(MainDrawerListener drawerListener) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        // task complete
        task.isSuccessful();
    }
}
