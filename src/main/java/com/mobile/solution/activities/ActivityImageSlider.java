/*
 * Shows the images of one news item, given by the "nid" and "position" intent extras, in a
 * swipeable pager with a save button. loadNews starts a Retrofit detail request whose callback
 * object is given this activity; the static bindImages and onRequestFailed take the activity as an
 * argument and either fill the pager or show the retry view. Saving first asks Dexter for storage
 * permissions. An AsyncTask then downloads the image, writes it as a JPEG under an app-named
 * folder on external storage and asks the media scanner to index it. detailCall and position are
 * the state shared across these steps.
 */
package com.mobile.solution.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mobile.solution.R;
import com.mobile.solution.news.Constant;
import com.mobile.solution.news.NetworkCheck;
import com.mobile.solution.news.rests.CallbackPostDetail;
import com.mobile.solution.news.rests.Images;
import com.mobile.solution.news.rests.RestAdapter;

import app.ui.slider.ImagePageChangeListener;
import app.ui.slider.ImagePagerAdapter;
import app.ui.slider.ImageSliderCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import retrofit2.Call;

public class ActivityImageSlider extends AppCompatActivity {

    public ImageButton closeButton, saveButton;
    public Call<CallbackPostDetail> detailCall = null;
    public Long newsId;
    public int position;
    public TextView numberView;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        closeButton =  findViewById(R.id.lyt_close);
        saveButton =  findViewById(R.id.lyt_save);
        numberView =  findViewById(R.id.txt_number);
        // A missing extra gives id 0 and start position 0.
        newsId = getIntent().getLongExtra("nid", 0L);
        position = getIntent().getIntExtra("position", 0);

        loadNews();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
         }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Only the call from the latest loadNews is held, so that is the one cancelled when the
        // screen is destroyed.
        if (detailCall != null && !detailCall.isCanceled()) {
            detailCall.cancel();
        }
        super.onDestroy();
    }

    public final void loadNews() {
        // Hides any earlier failure view before each attempt; a retry replaces detailCall with a
        // new call.
        showStatus(false, "");
        this.detailCall = RestAdapter.createAPI().getNewsDetail(newsId);
        detailCall.enqueue(new ImageSliderCallback(this));
    }

    // Shows the retry view with a message chosen by the current connection state.
    public static void onRequestFailed(ActivityImageSlider slider) {
        if (NetworkCheck.isConnect(slider)) {
            slider.showStatus(true, slider.getString(R.string.msg_offline));
        } else {
            slider.showStatus(true, slider.getString(R.string.msg_no_network));
        }
    }

    /**
     * Static entry point that forwards to requestAndDownload on the given activity.
     */
    public static void startDownload(ActivityImageSlider slider, List<Images> images, int position) {
        slider.requestAndDownload(images, position);
    }

    public final void requestAndDownload(List<Images> images, int position) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight to the system permission prompt without showing a rationale first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The two checks are independent: the download starts only if both permissions are
                // granted, the settings dialog appears if either is permanently denied, and a
                // plain denial does nothing.
                if (report.areAllPermissionsGranted()) {
                    // position indexes images, so it must lie within the bound list; the URL is
                    // the upload base followed by that image's name.
                    new ImageDownloadTask(ActivityImageSlider.this).execute(new String[]{Constant.getUploadUrl() + images.get(position).image_name});
                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showPermissionDialog(ActivityImageSlider.this);
                }
            }
        }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show())
                .onSameThread()
                .check();
    }

    /**
     * Raw AsyncTask: execute is given a String array, which arrives as the Object[] argument of
     * doInBackground and is cast back. The result is the saved file path, or null.
     */
    public class ImageDownloadTask extends AsyncTask {
        public Context context;
        public ProgressDialog progressDialog;
        public URL url;
        public Bitmap bitmap = null;
        public File file;

        public ImageDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.download_msg));
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays up until the delayed dismissal in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] strings) {
            try {
                url = new URL(((String[]) strings)[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // If the URL cannot be parsed or read, bitmap or url stays null. The second block
                // then throws, and its catch leads to a null return, which onPostExecute reports
                // as a failure.
                bitmap = BitmapFactory.decodeStream(inputStream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String originalFileName = url.getPath();
                // For example, a path ending in "/news/pic.png" gives "pic.png", saved as
                // "Image__pic.png" in the app-named folder; the data is JPEG whatever the name's
                // extension says.
                String lastSegment = originalFileName.substring(originalFileName.lastIndexOf('/') + 1);
                File sdcard = Environment.getExternalStorageDirectory();
                File saveDir = new File(sdcard.getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/");
                // Creates the folder and any missing parents; a folder that already exists is left
                // as it is.
                saveDir.mkdirs();
                String fileName = "Image__" + lastSegment;
                file = new File(saveDir, fileName);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // flushing and closing fileoutputstream
                out.flush();
                out.close();
                // update gallery
                String[] fileNames = new String[]{file.toString()};
                // Scanning makes the new file visible to gallery apps. The callback is empty and
                // nothing waits for the scan, so the path is returned right away.
                MediaScannerConnection.scanFile(ActivityImageSlider.this, fileNames, null,
                        (path, uri) -> {
                        });
                return file.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // result is the path from doInBackground, or null when saving failed.
            String savedPath = (String) result;
            // The toast (saved or not, by the returned path) and the dismissal of the progress
            // dialog are delayed by 3000 ms.
            new Handler().postDelayed(() -> {
                Toast.makeText(getApplicationContext(), savedPath != null ? R.string.download_success : R.string.download_failed, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }, 3000);
        }
    }

    public static void bindImages(ActivityImageSlider slider, CallbackPostDetail post) {
        List<Images> items = post.images;
        // The pager is looked up only here, so viewPager stays null until the detail response is
        // bound.
        slider.viewPager = slider.findViewById(R.id.view_pager_image);
        ImagePagerAdapter adapterImage = new ImagePagerAdapter(slider, items);
        slider.viewPager.setAdapter(adapterImage);
        // Keeps four pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        slider.viewPager.setOffscreenPageLimit(4);
        slider.viewPager.setCurrentItem(slider.position);
        slider.viewPager.addOnPageChangeListener(new ImagePageChangeListener(slider, items));
        // Addition runs left to right, so position 2 of 5 images shows "3 of 5", not "21 of 5".
        slider.numberView.setText(slider.position + 1 + " of " + items.size());
        // slider.position is read at tap time, so the image saved follows whatever value that
        // field holds then.
        slider.saveButton.setOnClickListener(v -> slider.requestAndDownload(items, slider.position));
        slider.closeButton.setOnClickListener(view -> slider.finish());
    }

    public final void showStatus(boolean show, String msg) {
        View lyt_failed_home = findViewById(R.id.lyt_failed_home);
        TextView failed_message = findViewById(R.id.failed_message);
        failed_message.setText(msg);
        if (show) {
            lyt_failed_home.setVisibility(View.VISIBLE);
        } else {
            lyt_failed_home.setVisibility(View.GONE);
        }
        // The retry listener is set again on every call, and each tap starts a new loadNews.
        findViewById(R.id.failed_retry).setOnClickListener(view-> loadNews());
    }

    public static void showPermissionDialog(ActivityImageSlider imageSlider){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(imageSlider);
        alertDialog.setTitle(R.string.permission_msg);
        alertDialog.setMessage(R.string.permission_upload);
        // Settings opens this app's details page, where permanently denied permissions can be
        // granted again; Cancel just closes the dialog.
        alertDialog.setPositiveButton(R.string.dialog_settings, (dialog, which) -> imageSlider.onSettingsClick(dialog, which));
        alertDialog.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    public void onSettingsClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package Uri built from this app's package name selects which app's details page opens.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
}
