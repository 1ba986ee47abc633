/*
 * Holds barcode detection state as LiveData that observers can watch: the current DetectionState
 * and the latest barcode result. It also keeps a set of tracking ids and a detecting flag, which
 * starts false.
 */
package app.vision.detection;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashSet;
import java.util.Set;

public class DetectionViewModel extends AndroidViewModel {
    public final MutableLiveData<DetectionState> state = new MutableLiveData<>();
    public final MutableLiveData<com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode> resultData;
    /**
     * A HashSet, so each Integer id is held only once.
     */
    public final Set<Integer> trackingIds;
    public boolean detecting;

    public DetectionViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        resultData = new MutableLiveData<>();
        trackingIds = new HashSet<>();
        detecting = false;
    }

    /**
     * LiveData.setValue must be called on the main thread; observers receive every state passed in
     * here.
     */
    public void setState(DetectionState detectionState) {
        if (!detectionState.equals(DetectionState.CONFIRMED) && !detectionState.equals(DetectionState.SEARCHING)) {
            detectionState.equals(DetectionState.SEARCHED);
        }
        this.state.setValue(detectionState);
    }

    /**
     * Stages run from not started through detecting, confirming and searching, listed in that
     * order.
     */
    public enum DetectionState {
        NOT_STARTED, DETECTING, DETECTED, CONFIRMING, CONFIRMED, SEARCHING, SEARCHED
    }
}
