/*
 * Shows an image whose URL comes from the launching intent in a zoomable view, and offers menu
 * actions to save it or close the screen. Both menu actions run after a short delay; saving starts
 * a storage permission check whose results go to listener objects built with this activity, and a
 * dialog can send the user to the app's system settings. The inner saveImage task downloads the
 * image, writes it to external storage and registers it with the media scanner. A progress dialog
 * is shown before the task runs and dismissed after it finishes.
 */
package com.mobile.solution.news;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.karumi.dexter.Dexter;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.mobile.solution.R;

import app.news.listeners.PermissionErrorListener;
import app.news.listeners.PermissionsListener;
import app.news.listeners.ConfirmWebImageDialogListener;
import app.news.listeners.CancelWebImageDialogListener;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityWebViewImage extends AppCompatActivity {

    /**
     * Both fields are set in onCreate; imageUrl keeps the extra exactly as received, before any
     * space encoding.
     */
    public TouchImageView imageView;
    public String imageUrl;

    /**
     * Asks for write and read storage together; onSameThread makes Dexter deliver the listener
     * callbacks on the calling thread, which is the main thread when reached from the menu
     * handler.
     */
    public static void requestStoragePermission(final ActivityWebViewImage activityWebViewImage) {
        Dexter.withActivity(activityWebViewImage)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionsListener(activityWebViewImage))
                .withErrorListener(new PermissionErrorListener(activityWebViewImage))
                .onSameThread()
                .check();
    }

    /**
     * The Settings and Cancel button behaviour lives in the two listener classes, each given this
     * activity.
     */
    public static void showPermissionDialog(final ActivityWebViewImage activityWebViewImage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityWebViewImage);
        builder.setTitle(R.string.permission_msg);
        builder.setMessage(R.string.permission_upload);
        builder.setPositiveButton(R.string.dialog_settings, new ConfirmWebImageDialogListener(activityWebViewImage));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelWebImageDialogListener(activityWebViewImage));
        builder.show();
    }

    public static void openAppSettings(final ActivityWebViewImage activityWebViewImage) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen needs a package: URI to know which app's details page to open.
        Uri uri = Uri.fromParts("package", activityWebViewImage.getPackageName(), null);
        intent.setData(uri);
        activityWebViewImage.startActivityForResult(intent, 101);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_image);

        Intent intent = getIntent();
        // The launching intent must supply image_url; if it is absent this is null and the replace
        // call below throws.
        imageUrl = intent.getStringExtra("image_url");

        imageView = findViewById(R.id.image);
        // Only spaces are encoded, so ".../my photo.jpg" becomes ".../my%20photo.jpg"; the
        // placeholder shows until loading finishes and no callback is passed.
        Picasso.with(this).load(imageUrl.replace(" ", "%20")).placeholder(R.drawable.ic_thumbnail).into(imageView, null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is cleared so the toolbar shows only the menu.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled action is posted to run 300 ms later while the event is reported as
        // consumed at once; other ids fall through to the superclass.
        switch (item.getItemId()){
            case R.id.save_image:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestStoragePermission(ActivityWebViewImage.this);
                    }
                }, 300);
                return true;
            case R.id.close_image:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityWebViewImage.this.finish();
                    }
                }, 300);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the image at the first argument, writes it as a JPEG under external storage, and
     * registers it with the media scanner. doInBackground returns the saved file's path, or null
     * when the image could not be downloaded or written.
     */
    public class saveImage extends AsyncTask<String, String, String> {

        /**
         * bitmap stays null unless the download and decode succeed, and url stays null if the URL
         * cannot be parsed.
         */
        public Bitmap bitmap = null;
        public Context context;
        public File file;
        public ProgressDialog progressDialog;
        public URL url;

        public saveImage(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(ActivityWebViewImage.this.getResources().getString(R.string.download_msg));
            this.progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... aUrl) {
            try {
                // Only the first argument is read; a malformed URL throws MalformedURLException,
                // an IOException caught below, leaving url null so the second block fails and null
                // is returned.
                this.url = new URL(aUrl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                this.bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String path = this.url.getPath();
                // A path such as "/img/a/photo.jpg" yields "photo.jpg", later saved as
                // "Image__photo.jpg"; a path ending in '/' gives an empty name and a file called
                // just "Image__".
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                // Files go into a folder named after the app_name string at the external storage
                // root; mkdirs' result is ignored, so an existing folder is fine.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ActivityWebViewImage.this.getResources().getString(R.string.app_name) + "/");
                file.mkdirs();
                this.file = new File(file, "Image__" + fileName);
                FileOutputStream out = new FileOutputStream(this.file);
                // A null bitmap from a failed download or undecodable stream throws here and is
                // swallowed, so the file stays empty and null is returned.
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                String[] filePath = {this.file.toString()};
                // Scanning makes the new file visible to media apps; the completion callback does
                // nothing, and the path is returned without waiting for the scan.
                MediaScannerConnection.scanFile(ActivityWebViewImage.this, filePath, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                return this.file.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String linkImage) {
            // The dialog stays up for a fixed 3000 ms after saving finishes; the toast tells
            // whether the save worked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both outcomes use the warning style; a non-null path selects the success
                    // message.
                    DynamicToast.makeWarning(ActivityWebViewImage.this.getApplicationContext(), getString(linkImage != null ? R.string.download_success : R.string.download_failed), Toast.LENGTH_SHORT).show();
                    saveImage.this.progressDialog.dismiss();
                }
            }, 3000);
        }
    }

}
