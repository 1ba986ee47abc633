package app.vision.detection;

import android.app.Application;

import f.r.p_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds detection state and the set of tracking ids for observers.
 */
public class DetectionViewModel extends f.r.a {
    public final p_2<DetectionState> state = new p_2<>();
    public final p_2<d.i.d.a0.b.c.a> resultData;
    public final Set<Integer> trackingIds;
    public boolean detecting;

    public DetectionViewModel(Application application) {
        super(application);
        new p_2<>();
        new p_2<>();
        resultData = new p_2<>();
        trackingIds = new HashSet<>();
        detecting = false;
    }

    public void setState(DetectionState detectionState) {
        // The branch has no effect: every state is published the same way.
        if (!detectionState.equals(DetectionState.CONFIRMED) && !detectionState.equals(DetectionState.SEARCHING)) {
            detectionState.equals(DetectionState.SEARCHED);
        }
        this.state.j(detectionState);
    }

    public enum DetectionState {
        NOT_STARTED, DETECTING, DETECTED, CONFIRMING, CONFIRMED, SEARCHING, SEARCHED
    }
}
