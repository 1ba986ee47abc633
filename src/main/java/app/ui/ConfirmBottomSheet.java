/*
 * Bottom sheet dialog with OK and Cancel buttons that reports both through one callback. Each
 * click tags the clicked button with the localized ok or cancel string, calls the listener, and
 * then dismisses the dialog. The listener from the constructor is called without a null check, so
 * it must be non-null.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mobile.solution.R;

public class ConfirmBottomSheet extends BottomSheetDialogFragment {
    private Button okButton, cancelButton;

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

    private ButtonClickListener listener;

    public ConfirmBottomSheet(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View v = inflater.inflate(R.layout.dialog_bottom_sheet, container, false);

        okButton = v.findViewById(R.id.ok);
        cancelButton = v.findViewById(R.id.cancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The tag is how the shared onButtonClick callback tells which button was pressed.
                view.setTag(getResources().getString(R.string.ok));
                listener.onButtonClick(view);
                // Dismissal happens after the listener returns, so the listener still runs while
                // the dialog is showing.
                getDialog().dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setTag(getResources().getString(R.string.cancel));
                listener.onButtonClick(view);
                getDialog().dismiss();
            }
        });


        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Dismisses only while the view is not destroyed.
        super.onDismiss(dialogInterface);
    }
}
