// Stand-in for StepStone's app-rating 1.2 (com.stepstone.apprating:app-rating, not served on Maven
// Central here): a plain AlertDialog with a description, five stars, the note of the chosen star and
// an optional comment box. Its buttons report to the target fragment, or else to the activity, when
// that implements RatingDialogListener.
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

public class AppRatingDialog {
    private final FragmentActivity activity;
    private final Builder data;
    private Fragment targetFragment;

    private AppRatingDialog(FragmentActivity activity, Builder data) {
        this.activity = activity;
        this.data = data;
    }

    public AppRatingDialog setTargetFragment(Fragment fragment, int requestCode) {
        this.targetFragment = fragment;
        return this;
    }

    /**
     * This stub shows a plain AlertDialog, which is not restored when the activity is recreated;
     * the library shows it through a DialogFragment, which the fragment manager restores.
     */
    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(activity);
        title.setText(data.title);
        title.setTextSize(20);
        title.setPadding(pad, pad, pad, 0);
        color(title, data.titleTextColor);
        TextView description = new TextView(activity);
        description.setText(data.description);
        color(description, data.descriptionTextColor);
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(data.defaultRating);
        if (data.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, data.starColor)));
        }
        TextView note = new TextView(activity);
        color(note, data.noteDescriptionTextColor);
        EditText comment = new EditText(activity);
        comment.setHint(data.hint);
        comment.setText(data.defaultComment);
        color(comment, data.commentTextColor);
        if (data.hintTextColor != 0) {
            comment.setHintTextColor(ContextCompat.getColor(activity, data.hintTextColor));
        }
        if (data.commentBackgroundColor != 0) {
            comment.setBackgroundColor(ContextCompat.getColor(activity, data.commentBackgroundColor));
        }
        comment.setVisibility(data.commentInputEnabled ? View.VISIBLE : View.GONE);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> showNote(note, (int) rating));
        showNote(note, data.defaultRating);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(description);
        content.addView(stars, wrap);
        content.addView(note);
        content.addView(comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(content)
                .setCancelable(data.cancelable)
                .setPositiveButton(data.positiveButtonText, (d, w) ->
                        listener().onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()));
        if (data.negativeButtonText != null) {
            builder.setNegativeButton(data.negativeButtonText, (d, w) -> listener().onNegativeButtonClicked());
        }
        if (data.neutralButtonText != null) {
            builder.setNeutralButton(data.neutralButtonText, (d, w) -> listener().onNeutralButtonClicked());
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        if (data.windowAnimation != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(data.windowAnimation);
        }
        dialog.show();
    }

    private void showNote(TextView note, int rating) {
        note.setText(rating > 0 && rating <= data.noteDescriptions.size() ? data.noteDescriptions.get(rating - 1) : "");
    }

    private void color(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    private RatingDialogListener listener() {
        if (targetFragment instanceof RatingDialogListener) {
            return (RatingDialogListener) targetFragment;
        }
        if (activity instanceof RatingDialogListener) {
            return (RatingDialogListener) activity;
        }
        throw new ClassCastException("The target fragment or the activity must implement RatingDialogListener");
    }

    public static class Builder {
        private String positiveButtonText = "Ok";
        private String negativeButtonText;
        private String neutralButtonText;
        private List<String> noteDescriptions = new ArrayList<>();
        private int defaultRating;
        private String title;
        private String description;
        private String defaultComment;
        private String hint;
        private int starColor;
        private int noteDescriptionTextColor;
        private int titleTextColor;
        private int descriptionTextColor;
        private int hintTextColor;
        private int commentTextColor;
        private int commentBackgroundColor;
        private int windowAnimation;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean commentInputEnabled = true;

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            neutralButtonText = text;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = notes;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDefaultComment(String comment) {
            if (comment == null || comment.isEmpty()) {
                throw new IllegalArgumentException("comment cannot be empty");
            }
            defaultComment = comment;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteDescriptionTextColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setHintTextColor(int colorRes) {
            hintTextColor = colorRes;
            return this;
        }

        public Builder setCommentTextColor(int colorRes) {
            commentTextColor = colorRes;
            return this;
        }

        public Builder setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        public Builder setWindowAnimation(int styleRes) {
            windowAnimation = styleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
