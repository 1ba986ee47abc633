/*
 * RecyclerView adapter for the status grids: each cell is a square image, half the screen wide,
 * loaded from a file path with Glide while a progress bar shows until ImageLoadListener hides it.
 * Taps go through AdapterClickListener to the item click listener on mediaSource, with the cell's
 * position and this adapter's type string. The files list is held by reference, so when a fragment
 * clears a StatusLists list, any adapter built on that list empties too.
 */
package app.statuses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mobile.solution.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<File> files;
    public String type;
    /**
     * Its own listener and activity are used for clicks and for screen size.
     */
    public MediaSource mediaSource;
    public int screenWidth;



    public StatusAdapter(Activity activity, List files, String type, MediaSource mediaSource) {

        this.activity = activity;
        this.files = files;
        this.type=type;
        this.mediaSource=mediaSource;

        /*---- Screen Width To Control The Image Width ----*/
        WindowManager wm = (WindowManager) mediaSource.activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        screenSize.x = display.getWidth();
        screenSize.y = display.getHeight();
        screenWidth=screenSize.x;

    }


    @Override
    public int getItemCount() {
        return files.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        /*---- Square cell of half the screen width; clicks are passed on to the item click listener ----*/

        final StatusViewHolder viewHolder= (StatusViewHolder) holder;


        // Half the screen width on each side fills two grid columns; integer division means 1080
        // gives 540 by 540, and 1081 also gives 540.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2);
        viewHolder.imageView.setLayoutParams(params);

        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .load(files.get(position).toString())
                .placeholder(R.drawable.place_holder);
        // A new listener on each bind, tied to this holder, hides its progress bar when the load
        // ends either way.
        requestBuilder.listener(new ImageLoadListener(this,viewHolder));
        requestBuilder.into(viewHolder.imageView);
        // The click listener captures the position of this bind; a recycled cell gets a fresh
        // listener when it is bound again.
        viewHolder.imageView.setOnClickListener(new AdapterClickListener(this, position));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.view_adapter, parent, false);
        // Only StatusViewHolder is created here, which is what keeps the cast in onBindViewHolder
        // valid.
        return new StatusViewHolder(view);
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public SmoothProgressBar progressBar;

        public StatusViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView_view_adapter);
            progressBar=itemView.findViewById(R.id.smoothProgressBar_view_adapter);
        }
    }


}
