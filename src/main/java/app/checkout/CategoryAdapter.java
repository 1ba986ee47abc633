/*
 * Binds a list of CategoryInfo rows into RecyclerView cards with an upper-cased name, a circular
 * icon and a banner, each loaded by Glide with a small placeholder. Each row with a non-empty name
 * gets a CategoryClickListener. That listener reads showCategories through the holder's adapter
 * reference to choose the screen it opens. lastAnimatedPosition lets the fade-in run only for
 * positions beyond any row animated before, so scrolling back does not replay it.
 */
package app.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.solution.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as is, not copied, and getItemCount reads its size on each call.
     * The adapter must be notified after the list changes.
     */
    public List<CategoryInfo> items;
    public int lastAnimatedPosition = -1;
    /**
     * Read at click time by CategoryClickListener: true opens CategoryActivity, false opens
     * ViewAllActivity.
     */
    public boolean showCategories=false;

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        // Lets click listeners outside this class reach the owning adapter
        final CategoryAdapter adapter = CategoryAdapter.this;

        public CircleImageView circleImage;
        public TextView nameText;
        public ImageView bannerImage;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            circleImage=itemView.findViewById(R.id.circularimageview);
            nameText=itemView.findViewById(R.id.category_name);
            bannerImage=itemView.findViewById(R.id.imageView);
        }
    }

    public CategoryAdapter(List<CategoryInfo> items,boolean showCategories) {
        this.items = items;
        this.showCategories=showCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_view_all_item,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder viewHolder=(CategoryViewHolder) holder;

        String icon=items.get(position).imageUrl;
        // name must not be null, since toUpperCase and equals below are called on it.
        final String  name=items.get(position).name;
        String banner=items.get(position).bannerUrl;
        final String  id=items.get(position).id;

        // An empty name gets no click listener; a recycled holder drops the one from its earlier
        // row.
        viewHolder.nameText.setText(name.toUpperCase());

        if (!name.equals("")){
            viewHolder.itemView.setOnClickListener(new CategoryClickListener(viewHolder,name,id));
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }

        Glide.with(viewHolder.itemView.getContext() )
                .load(icon)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_small))
                .into(viewHolder.circleImage);

        Glide.with(viewHolder.itemView.getContext() )
                .load(banner)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_small))
                .into(viewHolder.bannerImage);

        // Example: binding positions 0, 1 and 2 animates each and leaves the field at 2, so
        // rebinding position 1 after scrolling back skips the fade.
        if (lastAnimatedPosition < position){
            Animation animation= AnimationUtils.loadAnimation(viewHolder.itemView.getContext(),R.anim.fade_in);
            viewHolder.itemView.setAnimation(animation);
            lastAnimatedPosition=position;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
