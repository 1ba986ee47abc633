package com.mobile.solution.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.data.WishlistViewModel;
import com.mobile.solution.news.realm.table.NewsRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved posts (NewsRealm rows of the Room store).
 */
public class FragmentFavorite extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public AdapterNews adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterNews(getActivity(), recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, news, pos) -> ActivityNewsDetail.navigate(getActivity(), view.findViewById(R.id.image), news));
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.msg_no_favorite);
        // The view model belongs to the activity, so other screens of that activity share the same
        // favourites data. It is observed with the view's lifecycle, so updates stop when the view
        // is destroyed and never reach a dead rootView.
        new ViewModelProvider(getActivity()).get(WishlistViewModel.class).getNews().observe(getViewLifecycleOwner(), this::showFavorites);
        return rootView;
    }

    /**
     * Each update replaces the whole list. An empty list shows the no-item layout and hides
     * nothing else.
     */
    public void showFavorites(List<NewsRealm> rows) {
        List<News> posts = new ArrayList<>();
        for (NewsRealm row : rows) {
            posts.add(row.getOriginal());
        }
        // Reset before insert, so rows deleted from the store disappear instead of earlier rows
        // staying alongside the new ones.
        adapter.resetListData();
        adapter.insertData(posts);
        rootView.findViewById(R.id.lyt_no_item_home).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
