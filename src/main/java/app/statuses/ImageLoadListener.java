/*
 * Glide request listener for one grid cell, created on each bind by StatusAdapter; it only touches
 * that holder's progress bar.
 */
package app.statuses;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/* Hides the cell's progress bar once loading ends, whether it failed or not. */
public class ImageLoadListener implements RequestListener<Drawable> {

    public final StatusAdapter.StatusViewHolder holder;

    public ImageLoadListener(StatusAdapter statusAdapter, StatusAdapter.StatusViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on and put its error or placeholder drawable into the
        // target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // False again, so Glide itself sets the loaded image on the cell's image view.
        return false;
    }
}
