package app.checkout;

import d.i.b.e.a.g.a;
import d.i.b.e.a.g.r;

/**
 * Passes the task through without acting on the result.
 */
public class TaskCompletionListener implements a<Void> {

    public TaskCompletionListener(ActivationStepHandler activationStepHandler) {
    }

    @Override
    public void a(r<Void> task) {
        // task complete
        task.e();
    }
}
