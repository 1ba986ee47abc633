/*
 * ViewPager pages for full-screen viewing of a list of media files. Each page is inflated from
 * show_adapter; its image is loaded from the file path with Glide, and its play button opens
 * VideoPlayer with that path under the "link" extra. The type string decides whether the play
 * button stays visible. Each page's key object is its own view, so isViewFromObject compares by
 * identity and destroyItem removes that view from the container.
 */
package app.statuses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.mobile.solution.R;
import com.mobile.solution.news.TouchImageView;
import com.mobile.solution.wpsaver.VideoPlayer;

import java.io.File;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter
{
    public Activity activity;
    public List<File> files ;
    public String type;     // media type: "image", "video" or "all"


    public MediaPagerAdapter(Activity activity, List<File> files, String type) {
        this.activity = activity;
        this.files = files;
        this.type = type;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position)
    {
        /*----- Creating layout Part ------*/
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.show_adapter, container,
                false);
        TouchImageView imageView = viewLayout.findViewById(R.id.imageView_image_show_adapter);
        ImageView imageViewPlay = viewLayout.findViewById(R.id.imageView_play);


        // The play button is hidden for "image", and for "all" only when the path contains ".jpg";
        // for any other type it stays visible.
        if(type.equals("image")) {
            imageViewPlay.setVisibility(View.GONE);
        }
        else if(type.equals("all"))
        {
            if(files.get(position).toString().contains(".jpg"))
            {
                imageViewPlay.setVisibility(View.GONE);
            }
        }


        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the page is built, so the button plays the file at
                // that index in files when it is clicked.
                activity.startActivity(new Intent(activity, VideoPlayer.class).putExtra("link",files.get(position).toString()));
            }
        });

        Glide.with(activity).load(files.get(position).toString()).placeholder(R.drawable.place_holder).into(imageView);

        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed files list is shown afresh.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
