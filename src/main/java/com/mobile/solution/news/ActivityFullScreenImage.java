package com.mobile.solution.news;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;

import com.karumi.dexter.Dexter;
import com.mobile.solution.R;

import app.news.listeners.CancelImageDialogListener;
import app.news.listeners.ConfirmImageDialogListener;
import app.news.listeners.MultiplePermissionsHandler;
import app.news.listeners.ImagePermissionErrorListener;

/**
 * A post's image (extra "image": its file name on the server) full screen, zoomable, with save
 * and close; the screen of ActivityWebViewImage with its own permission handlers.
 */
public class ActivityFullScreenImage extends ActivityWebViewImage {
    public String imageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing "image" extra leaves imageName null, and the concatenation below then yields
        // the upload folder followed by "null".
        imageName = getIntent().getStringExtra("image");
        // This must run before super.onCreate so "image_url" is already in the intent when the
        // parent's onCreate runs. For example, "a.jpg" becomes the upload folder + "a.jpg".
        getIntent().putExtra("image_url", Constant.getUploadUrl() + imageName);
        super.onCreate(savedInstanceState);
    }

    /**
     * The settings button goes to ConfirmImageDialogListener and the cancel button to
     * CancelImageDialogListener.
     */
    public static void showPermissionDialog(ActivityFullScreenImage activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_msg);
        builder.setMessage(R.string.permission_upload);
        builder.setPositiveButton(R.string.dialog_settings, new ConfirmImageDialogListener(activity));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelImageDialogListener(activity));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_image) {
            // Requests both storage permissions at once. onSameThread makes Dexter call the
            // listeners on this thread.
            Dexter.withActivity(this)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsHandler(this))
                    .withErrorListener(new ImagePermissionErrorListener(this))
                    .onSameThread()
                    .check();
            // Returning true consumes the save item. Every other item falls through to the parent.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
