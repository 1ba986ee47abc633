package com.mobile.solution.news;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.utils.Mynewsugestionprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent searches (kept by Mynewsugestionprovider), newest first, offered as suggestions.
 */
public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.ViewHolder> {
    public final Context context;
    public List<String> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String suggestion, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }

    public AdapterSearch(Context context) {
        this.context = context;
        // Loads in the constructor so the suggestions are there on first display.
        refreshItems();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refreshItems() {
        // Builds a new list instead of clearing, so a list taken from items earlier stays
        // unchanged.
        items = new ArrayList<>();
        Uri uri = Uri.parse("content://" + Mynewsugestionprovider.AUTHORITY + "/search_suggest_query");
        // An empty query string makes the recent-suggestions provider return every stored search.
        // Try-with-resources closes the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{""}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // getColumnIndexOrThrow throws if the provider gives no "suggest_text_1" column.
                items.add(cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position));
        // itemClickListener must be set before a suggestion is clicked.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, items.get(position), position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
