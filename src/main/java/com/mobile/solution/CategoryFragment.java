package com.mobile.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.l.a.product.ProductPagerAdapter;

/**
 * The category tabs (CATAGORIES by index, HOME left out; only "categoryName" when that argument is
 * given), each tab the live PRODUCTS whose "category" is its name. With dealField set: one tab of the
 * live products whose dealField is true.
 */
public class CategoryFragment extends Fragment {
    /**
     * Set by subclasses such as DealsFragment. A null dealField means category mode.
     */
    public String dealField, dealTitle;
    public TabLayout tabs;
    public ViewPager2 pager;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        tabs = view.findViewById(R.id.category_tabs);
        pager = view.findViewById(R.id.category_pager);
        progressBar = view.findViewById(R.id.category_progress);
        // In deal mode a given category name only titles the single tab. dealField still selects
        // the products.
        String name = getArguments() == null ? null : getArguments().getString("categoryName");
        if (dealField != null || name != null) {
            loadProducts(Collections.singletonList(name != null ? name : dealTitle));
        } else {
            // Ordered by "index" so the tabs follow it. The listener runs on the main thread
            // because it builds the views.
            FirebaseFirestore.getInstance().collection("CATAGORIES").orderBy("index").get().addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> {
                List<String> titles = new ArrayList<>();
                for (DocumentSnapshot doc : result.getDocuments()) {
                    if (!doc.getString("categoryName").equalsIgnoreCase("HOME")) titles.add(doc.getString("categoryName"));
                }
                loadProducts(titles);
            });
        }
        return view;
    }

    public void loadProducts(List<String> titles) {
        // All live products are fetched once and split among the tabs on the device, so one query
        // serves every tab.
        FirebaseFirestore.getInstance().collection("PRODUCTS").whereEqualTo("PRODUCTISLIVE", true).get().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> {
            // Hidden on failure too.
            progressBar.setVisibility(View.GONE);
            if (!task.isSuccessful()) {
                DynamicToast.makeError(getContext(), "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            Map<Integer, ArrayList<String>> pages = new HashMap<>();
            // Every tab gets a list up front, so a tab with no products shows empty rather than
            // failing the lookup.
            for (int i = 0; i < titles.size(); i++) pages.put(i, new ArrayList<>());
            for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                // Category mode uses the tab whose title equals "category" exactly, or -1 if none.
                // Deal mode uses page 0 only when the field is true. A missing or false field
                // gives -1.
                int page = dealField == null ? titles.indexOf(doc.getString("category")) : Boolean.TRUE.equals(doc.getBoolean(dealField)) ? 0 : -1;
                // Products that belong to no tab are left out.
                if (page >= 0) pages.get(page).add(doc.getId());
            }
            // Pages hold product document ids, keyed by tab index from 0 to titles.size() - 1.
            pager.setAdapter(new ProductPagerAdapter(requireActivity(), pages, titles, titles.size()));
            // Tab text comes from the same titles list, so tab and page order always match.
            new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(titles.get(position))).attach();
        });
    }
}
