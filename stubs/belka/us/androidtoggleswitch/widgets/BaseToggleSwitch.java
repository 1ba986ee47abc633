// Stand-in for belka's AndroidToggleSwitch 1.2 (belka.us:androidtoggleswitch, not served on Maven
// Central here): a horizontal row of toggle buttons of which one is checked at a time. The labels
// come from setLabels or from the layout's android:entries string array.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseToggleSwitch extends LinearLayout {
    private OnToggleSwitchChangeListener listener;

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            setLabels(new ArrayList<>(Arrays.asList(getResources().getStringArray(entries))));
        }
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            ToggleButton button = new ToggleButton(getContext());
            button.setText(labels.get(i));
            button.setTextOn(labels.get(i));
            button.setTextOff(labels.get(i));
            button.setOnClickListener(v -> {
                setCheckedTogglePosition(position);
                if (listener != null) {
                    listener.onToggleSwitchChangeListener(position, true);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCheckedTogglePosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ToggleButton) getChildAt(i)).setChecked(i == position);
        }
    }

    public int getCheckedTogglePosition() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((ToggleButton) getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
