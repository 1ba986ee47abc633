package com.mobile.solution.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.news.models.Category;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the news categories: image, name and post count.
 */
public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {
    /**
     * Starts empty, so the list shows no rows until setListData.
     */
    public List<Category> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category category, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;
        public ImageView image;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.category_name);
            count = v.findViewById(R.id.post_count);
            image = v.findViewById(R.id.category_image);
        }
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setListData(List<Category> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = items.get(position);
        holder.name.setText(category.category_name);
        holder.count.setText(holder.itemView.getContext().getString(R.string.post_count, category.post_count));
        // The image address is the upload folder + category_image as stored.
        Picasso.with(holder.itemView.getContext()).load(Constant.getUploadUrl() + category.category_image).placeholder(R.drawable.ic_thumbnail).into(holder.image);
        // Clicks pass the position captured at bind time. itemClickListener must be set before any
        // row is clicked.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, category, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
