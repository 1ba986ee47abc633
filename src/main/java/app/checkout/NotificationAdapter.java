/*
 * Shows notifications in a RecyclerView. Each row is inflated from notification_item and holds an
 * image and a title. Binding loads the image URL with Glide, sets the title and shows it at half
 * opacity when the item's detail flag is true. The adapter keeps the list it was given, so later
 * changes to that list show once the adapter is notified.
 */
package app.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    public List<NotificationModel> items;

    public NotificationAdapter(List<NotificationModel> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The static bind receives the raw fields rather than the model, so the holder does not
        // depend on NotificationModel.
        NotificationViewHolder.bind(((NotificationViewHolder)holder), items.get(position).imageUrl, items.get(position).title, items.get(position).detail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view_notification);
            textView = itemView.findViewById(R.id.textview_notification);
        }

        public static void bind(NotificationViewHolder holder, String image_url, String title, boolean detail) {
            RequestBuilder request = Glide.with(holder.itemView.getContext()).asDrawable();
            request.load(image_url);
            request.into(holder.imageView);

            // Alpha is set in both branches because a recycled holder may still carry the alpha of
            // an earlier item.
            if(detail) {
                holder.textView.setAlpha(0.5f);
            }
            else {
                holder.textView.setAlpha(1f);
            }

            holder.textView.setText(title);
        }
    }
}
