// Stand-in for belka's AndroidToggleSwitch 1.2 (not served on Maven Central here): see
// BaseToggleSwitch, which does the work.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {
    public ToggleSwitch(Context context) {
        super(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
