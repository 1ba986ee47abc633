package com.mobile.solution.wpsaver;

import android.app.WallpaperManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.mobile.solution.R;

import app.statuses.EmptyPageTransformer;
import app.statuses.MediaPagerAdapter;
import app.statuses.MediaScanListener;
import app.statuses.StatusLists;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Shows the statuses of one list ("image", "video" or "all") in a pager, opened at "position";
 * the current one can be saved to the status folder or set as the wallpaper.
 */
public class ShowItem extends AppCompatActivity {
    public ViewPager viewPager;
    public List<File> files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_item);
        String type = getIntent().getStringExtra("type");
        // The "type" extra must be present, because a null type fails at equals. Any value other
        // than "image" or "video" shows every status. The shared lists are used directly, so page
        // positions match the list that opened this screen.
        files = type.equals("image") ? StatusLists.images : type.equals("video") ? StatusLists.videos : StatusLists.allMedia;
        viewPager = findViewById(R.id.viewPager_show_item);
        viewPager.setAdapter(new MediaPagerAdapter(this, files, type));
        // Drawing order is reversed; the transformer is applied to every page.
        viewPager.setPageTransformer(true, new EmptyPageTransformer());
        // Opens at position 0 when no "position" extra is given.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.save_show_item).setOnClickListener(new MediaSaver());
        findViewById(R.id.wallpaper_show_item).setOnClickListener(v -> setWallpaper());
    }

    public void setWallpaper() {
        // The pager's page number indexes the same list the adapter shows.
        File file = files.get(viewPager.getCurrentItem());
        // The stream is closed after setStream returns or fails.
        try (FileInputStream in = new FileInputStream(file)) {
            WallpaperManager.getInstance(this).setStream(in);
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the shown status into the status folder (the Download tab) and has it scanned. */
    public class MediaSaver implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            File file = files.get(viewPager.getCurrentItem());
            // The copy keeps the source file's name in the "status" folder at the root of external
            // storage.
            File saved = new File(Environment.getExternalStorageDirectory() + "/status/", file.getName());
            try {
                // The mkdirs result is ignored. If the folder cannot be made, the copy below
                // throws and the error text is shown.
                saved.getParentFile().mkdirs();
                // REPLACE_EXISTING lets a status be saved twice; without it the second copy throws
                // FileAlreadyExistsException.
                Files.copy(file.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The scan makes the new file visible to media apps. The listener receives this
                // MediaSaver.
                MediaScannerConnection.scanFile(ShowItem.this, new String[]{saved.getPath()}, null, new MediaScanListener(this));
                Toast.makeText(ShowItem.this, getString(R.string.status_saved) + " " + saved.getParent(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(ShowItem.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
