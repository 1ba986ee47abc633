package app.ui;

import com.mobile.solution.utils.MaterialCardTranslation;

/**
 * Runnable wrapper so resetElevation can be posted for later execution.
 */
public class RunTranslationTask implements Runnable {

    private final MaterialCardTranslation translation;

    public RunTranslationTask(MaterialCardTranslation translation) {
        this.translation = translation;
    }

    @Override
    public void run() {
        MaterialCardTranslation.resetElevation(translation);
    }
}
