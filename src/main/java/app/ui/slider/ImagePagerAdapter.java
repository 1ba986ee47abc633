/*
 * Pager adapter that inflates one zoomable image page per item and loads its picture with Picasso,
 * picking the thumbnail and the click action from the item's content type. YouTube items show the
 * video's thumbnail from img.youtube.com and open the YouTube player. "Url" and "Upload" items
 * load the image from the upload URL and open the video player. Any other type, including null,
 * only shows the image. Pages are added to the container when created and removed when destroyed.
 */
package app.ui.slider;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.solution.R;
import com.mobile.solution.news.ActivityVideoPlayer;
import com.mobile.solution.news.ActivityYoutubePlayer;
import com.mobile.solution.news.Constant;
import com.mobile.solution.news.TouchImageView;
import com.mobile.solution.news.rests.Images;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    public List<Images> images;
    public Context context;

    public ImagePagerAdapter(Context context, List<Images> imageList) {
        this.context = context;
        this.images = imageList;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Pages are matched by their own view, since instantiateItem returns the inflated view as the
     * key object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Images item = images.get(position);
        // Inflated with attachToRoot false because the page is added to the container by hand at
        // the end of this method.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lsv_item_image_slider, container, false);

        TouchImageView image = view.findViewById(R.id.image_detail);
        // The null check comes first, so an item with no content type falls through every branch
        // to the plain image case.
        if(item.content_type!=null && item.content_type.equals("youtube")){
            RequestCreator request = Picasso.with(context).load("https://img.youtube.com/vi/" + item.video_id + "/mqdefault.jpg");
            request.placeholder(R.drawable.ic_thumbnail);
            request.into(image, null);
            image.setOnClickListener(v -> {
                Intent intent = new Intent(context, ActivityYoutubePlayer.class);
                intent.putExtra("video_id", item.video_id);
                context.startActivity(intent);
            });
        } else{
            if(item.content_type!=null && item.content_type.equals("Url")){
                // Spaces in the image name become %20 before it is joined to the upload URL; "my
                // pic.jpg", for example, becomes "my%20pic.jpg".
                RequestCreator request = Picasso.with(context).load(Constant.getUploadUrl() + item.image_name.replace(" ", "%20"));
                request.placeholder(R.drawable.ic_thumbnail);
                request.into(image, null);
                image.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ActivityVideoPlayer.class);
                    // Url items pass their video URL unchanged, while Upload items build it from
                    // the upload URL plus "video/".
                    intent.putExtra("video_url", item.video_url);
                    context.startActivity(intent);
                });
            }
            else{
                if(item.content_type!=null && item.content_type.equals("Upload")){
                    RequestCreator request = Picasso.with(context).load(Constant.getUploadUrl() + item.image_name.replace(" ", "%20"));
                    request.placeholder(R.drawable.ic_thumbnail);
                    request.into(image, null);
                    image.setOnClickListener(v -> {
                        Intent intent = new Intent(context, ActivityVideoPlayer.class);
                        // For example, video_url "clip.mp4" becomes the upload URL followed by
                        // "video/clip.mp4".
                        intent.putExtra("video_url", Constant.getUploadUrl() + "video/" + item.video_url);
                        context.startActivity(intent);
                    });
                }
                else {
                    RequestCreator request = Picasso.with(context).load(Constant.getUploadUrl() + item.image_name.replace(" ", "%20"));
                    request.placeholder(R.drawable.ic_thumbnail);
                    request.into(image, null);
                    image.setOnClickListener(v -> {
                        // Plain images have no click action
                    });
                }
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }
}
