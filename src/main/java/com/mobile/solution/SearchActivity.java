package com.mobile.solution;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.widget.Toolbar;

import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.news.models.ProductsSearchModel;
import com.mobile.solution.news.rests.RestAdapter;

import java.util.HashMap;

import app.checkout.ProductSearchCallback;

/** Product search: each typed query asks the search server; a chosen suggestion opens the product. */
public class SearchActivity extends BaseActivity {
    public View loadingView;
    public SimpleCursorAdapter cursorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingView = findViewById(R.id.search_loading);
        EditText searchText = findViewById(R.id.search_text);
        ListView suggestions = findViewById(R.id.search_suggestions);
        // The cursor starts as null until results arrive; the two columns map in order onto the
        // two text views.
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.search_suggestion_item, null,
                new String[]{"product_title", "product_subtitle"}, new int[]{R.id.suggestion_title, R.id.suggestion_subtitle}, 0);
        suggestions.setAdapter(cursorAdapter);
        suggestions.setOnItemClickListener((parent, view, position, id) -> {
            Cursor cursor = cursorAdapter.getCursor();
            // The list position matches the row order of the current cursor.
            cursor.moveToPosition(position);
            // The flag is set before the details screen is opened.
            ProductDetailsActivity.isSearchActive = true;
            ProductDetailsActivity.open(this, cursor.getString(cursor.getColumnIndex("product_id")), cursor.getString(cursor.getColumnIndex("product_title")));
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input clears the suggestions and sends no request.
                if (s.toString().trim().isEmpty()) {
                    cursorAdapter.swapCursor(null);
                    return;
                }
                // Every edit sends its own request with the trimmed text; earlier requests are not
                // cancelled when a newer one starts.
                loadingView.setVisibility(View.VISIBLE);
                RestAdapter.createAPI().getSearchProducts(s.toString().trim()).enqueue(new ProductSearchCallback(SearchActivity.this, cursorAdapter));
            }
        });
    }

    /**
     * This only hides the view it is given.
     */
    public void setLoading(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * SimpleCursorAdapter needs an _id column, which product.id fills. Rows follow HashMap
     * iteration order, not key order.
     */
    public static Cursor buildCursor(SearchActivity activity, HashMap<Integer, ProductsSearchModel> products) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "product_title", "product_subtitle", "product_id"});
        for (ProductsSearchModel product : products.values()) {
            cursor.addRow(new Object[]{product.id, product.product_title, product.product_subtitle, product.product_id});
        }
        return cursor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
