/*
 * Serves as one screen for several "view all" lists, chosen by the layout_code intent extra. Modes
 * 0 and 1 show product lists already held in static fields, modes 2, 10 and 12 show category
 * grids, mode 3 loads the live products of one subcategory, and mode 11 shows reviews with paged
 * loading. Modes that display static lists read them as they stand, so those lists must be filled
 * before this screen starts. Firestore results are handled on the main thread, and the callbacks
 * that check recyclerView return early once onDestroy has cleared it.
 */
package com.mobile.solution;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mobile.solution.Helper.BaseActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import app.checkout.CategoryAdapter;
import app.checkout.CategoryInfo;
import app.checkout.CategoryItem;
import app.checkout.GridProductAdapter;
import app.checkout.ProductItem;
import app.checkout.ProductListAdapter;
import app.checkout.ProductSummary;
import d.l.a.product.ProductAdapter;
import d.l.a.product.ProductModel;
import app.reviews.PlaceReview;
import app.reviews.ReviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewAllActivity extends BaseActivity {

    public XRecyclerView recyclerView;
    public GridView gridView;
    /**
     * Read only in mode 2: true fetches trending categories from Firestore, and false shows
     * displayList as given.
     */
    public boolean showAll;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * These static lists are shared across instances of this screen and with whatever code fills
     * them; reviewList grows as review pages load and is emptied in onDestroy.
     */
    public static List<PlaceReview> reviewList;
    public static List<CategoryItem> sourceList;
    public static List<CategoryInfo> displayList;
    public static List<ProductItem> gridItemList;
    /**
     * Created once and reused: mode 3 clears it before each load rather than replacing it, so the
     * adapter built over it sees the new contents.
     */
    public static List<ProductModel> productList = new ArrayList<>();
    public static List<ProductSummary> categoryList;
    /**
     * Holds the instance most recently created in onCreate.
     */
    public static Activity currentActivity;
    /**
     * Starting point for the first review page in mode 11; the query begins just after this
     * document.
     */
    public static DocumentSnapshot pageCursor;
    /**
     * Last document of the newest loaded review page, or null before the first one; it decides
     * whether the next load starts after pageCursor or continues after this.
     */
    public DocumentSnapshot lastSnapshot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The title comes from the title extra; the up arrow enabled below is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);
        gridView = findViewById(R.id.grid_view);

        // Pull-to-refresh is off and only load-more is used, which is why onRefresh is empty.
        recyclerView.setPullRefreshEnabled(false);

        currentActivity = this;

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The default -1 matches no mode, so a missing extra sets up no list at all, only the
        // toolbar.
        int layout_code = getIntent().getIntExtra("layout_code", -1);
        showAll = getIntent().getBooleanExtra("showall", false);

        // Mode 0 shows categoryList as a vertical list through ProductListAdapter.
        if (layout_code == 0) {

            recyclerView.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllActivity.this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            ProductListAdapter catAdapter = new ProductListAdapter(categoryList, false, null);
            recyclerView.setAdapter(catAdapter);
            catAdapter.notifyDataSetChanged();

        } else if (layout_code == 1) {

            // Mode 1 uses the GridView instead of the recycler view.
            gridView.setVisibility(View.VISIBLE);

            GridProductAdapter grid = new GridProductAdapter(gridItemList);
            gridView.setAdapter(grid);
        } else if (layout_code == 2) {

            recyclerView.setVisibility(View.VISIBLE);

            // Mode 2 is a two-column category grid whose items play the fall-down animation when
            // laid out.
            recyclerView.setLayoutManager(new GridLayoutManager(ViewAllActivity.this, 2));

            LayoutAnimationController animationController =
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down);
            recyclerView.setLayoutAnimation(animationController);

            if (showAll) {
                //create dialog

                final Dialog loadingDialog = new Dialog(ViewAllActivity.this);
                // The dialog cannot be cancelled by the user, so both the success and failure
                // listeners dismiss it; otherwise it would block the screen.
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.loading_progress_dialog);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.slider_background));
                loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.show();


                // A fresh list is assigned before the query, so the success listener holds only
                // this fetch's documents.
                displayList = new ArrayList<>();

                Task<QuerySnapshot> trendingTask = FirebaseFirestore
                        .getInstance()
                        .collection("TRANDING_CAT")
                        .get();
                trendingTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
                            @Override
                            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                                // The screen was closed before the answer came.
                                if (recyclerView == null) return;

                                // Each document becomes a CategoryInfo of name, icon, image and
                                // the document id; a missing field comes through as null.
                                for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                                    String name = doc.get("name", String.class);
                                    String icon = doc.get("icon", String.class);
                                    String image = doc.get("image", String.class);
                                    displayList.add(new CategoryInfo(
                                            name,
                                            icon, image, doc.getId()
                                    ));

                                }

                                loadingDialog.dismiss();


                                CategoryAdapter catAdapter = new CategoryAdapter(displayList, false);
                                recyclerView.setAdapter(catAdapter);
                                catAdapter.notifyDataSetChanged();


                            }
                        });
                trendingTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                loadingDialog.dismiss();
                                // The empty-string prefix turns a null exception message into the
                                // text null rather than passing null to the toast.
                                Toast
                                        .makeText(ViewAllActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            } else {

                // Without showall, the caller's displayList is shown unchanged.
                CategoryAdapter catAdapter = new CategoryAdapter(displayList, false);
                recyclerView.setAdapter(catAdapter);
                catAdapter.notifyDataSetChanged();
            }
        } else if (layout_code == 3) {

            // Mode 3 is a two-column grid of one subcategory's products, matched where sub_cat
            // equals the id extra.
            final ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            String id = getIntent().getStringExtra("id");

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The adapter holds the static productList itself, so items appended in the callback
            // appear after notifyDataSetChanged without a new adapter.
            ProductAdapter adapter = new ProductAdapter(productList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Empties the results of any earlier opening of this screen before the new ones
            // arrive.
            productList.clear();

            Task<QuerySnapshot> productsTask = FirebaseFirestore
                    .getInstance()
                    .collection("PRODUCTS")
                    .whereEqualTo("sub_cat", id)
                    .get();
            productsTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {

                                if (!task.getResult().isEmpty()) {
                                    for (DocumentSnapshot queryDocumentSnapshot : task.getResult().getDocuments()) {

                                        // Only documents whose PRODUCTISLIVE field is true are
                                        // shown; the others in the result are skipped.
                                        if (queryDocumentSnapshot.get("PRODUCTISLIVE", Boolean.class)) {

                                            // The rating fields are stored differently:
                                            // average_rating is text parsed to a float, so "4.5"
                                            // becomes 4.5f, while total_ratings is read as a
                                            // number.
                                            productList.add(new ProductModel(
                                                    queryDocumentSnapshot.getId(),
                                                    queryDocumentSnapshot.get("product_image_1", String.class),
                                                    queryDocumentSnapshot.get("product_title", String.class),
                                                    queryDocumentSnapshot.get("product_subtitle", String.class),
                                                    queryDocumentSnapshot.get("product_price", String.class),
                                                    queryDocumentSnapshot.get("cutted_price", String.class),
                                                    Float.parseFloat(queryDocumentSnapshot.get("average_rating", String.class)),
                                                    queryDocumentSnapshot.getLong("total_ratings").longValue()
                                            ));


                                        }

                                    }

                                    progressBar.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    // An empty result shows a warning; the progress bar is hidden
                                    // after this branch for both empty and non-empty results.
                                    DynamicToast.makeWarning(ViewAllActivity.this, "No Product Found In this category", Toast.LENGTH_LONG).show();
                                }
                                progressBar.setVisibility(View.GONE);
                            } else {
                                // A failed query hides the progress bar and shows the exception's
                                // message.
                                progressBar.setVisibility(View.GONE);

                                DynamicToast.makeError(ViewAllActivity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        } else if (layout_code == 10) {

            // Mode 10 is a three-column grid built from sourceList, with no Firestore call.
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            LayoutAnimationController animationController =
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down);
            recyclerView.setLayoutAnimation(animationController);

            displayList = new ArrayList<>();

            for (CategoryItem data : sourceList) {
                // Each CategoryItem maps to name, imageUrl, link and an empty id; the true flag
                // given to CategoryAdapter is also used by mode 12, while mode 2 passes false.
                displayList.add(new CategoryInfo(data.name, data.imageUrl, data.link, ""));
            }

            CategoryAdapter catAdapter = new CategoryAdapter(displayList, true);
            recyclerView.setAdapter(catAdapter);
            catAdapter.notifyDataSetChanged();

        } else if (layout_code == 11) {

            // Mode 11 is a vertical review list over reviewList that asks for more pages of up to
            // 30 when scrolled to the end.
            recyclerView.setVisibility(View.VISIBLE);

            LayoutAnimationController animationController =
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down);
            recyclerView.setLayoutAnimation(animationController);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ViewAllActivity.this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The ads flag is read from remote config once, when the adapter is built.
            ReviewAdapter adapter = new ReviewAdapter(ViewAllActivity.this, reviewList, true, remoteConfig.getBoolean("is_ads_enabled"));
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // Both queries sort by date, then is_active, both descending, and differ only
                    // in the document they start after.
                    Query.Direction direction = Query.Direction.DESCENDING;
                    // lastSnapshot stays null until a non-empty page arrives, so the first load
                    // continues after pageCursor.
                    if (lastSnapshot == null) {
                        Task<QuerySnapshot> firstPageTask = FirebaseFirestore
                                .getInstance()
                                .collection("USERS_STORIES")
                                .orderBy("date", direction)
                                .orderBy("is_active", direction)
                                .startAfter(pageCursor)
                                .limit(30)
                                .get();
                        firstPageTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(Task<QuerySnapshot> task) {
                                        // The screen was closed before the page came.
                                        if (recyclerView == null) return;
                                        if (task.isSuccessful()) {

                                            for (DocumentSnapshot queryDocumentSnapshot : task.getResult().getDocuments()) {
                                                PlaceReview review = new PlaceReview(

                                                        queryDocumentSnapshot.get("user_name", String.class),
                                                        queryDocumentSnapshot.get("user_review", String.class),
                                                        queryDocumentSnapshot.get("profile", String.class),
                                                        queryDocumentSnapshot.get("user_id", String.class),
                                                        queryDocumentSnapshot.get("is_active", Boolean.class).booleanValue(),
                                                        queryDocumentSnapshot.getLong("rating"),
                                                        queryDocumentSnapshot.getDate("date"),
                                                        queryDocumentSnapshot.get("user_city", String.class)
                                                );

                                                reviewList.add(review);

                                            }

                                            // A non-empty page moves the cursor to its last
                                            // document; an empty page ends paging.
                                            if (task.getResult().getDocuments().size() > 0) {
                                                lastSnapshot = task.getResult().getDocuments().get(task.getResult().size() - 1);
                                                // The page's reviews were appended: with 60 items
                                                // after a page of 30, positions 30 to 59 are new.
                                                adapter.notifyItemRangeInserted(adapter.getItemCount() - task.getResult().size(), task.getResult().size());
                                                recyclerView.loadMoreComplete();
                                            } else {
                                                recyclerView.loadMoreComplete();
                                                // Load-more stays off for the rest of this screen,
                                                // so no further page queries run once the end is
                                                // reached.
                                                recyclerView.setLoadingMoreEnabled(false);
                                                DynamicToast.makeWarning(ViewAllActivity.this, "No More Review", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // On failure the cursor and the list are left
                                            // unchanged.
                                            Toast.makeText(ViewAllActivity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                    } else {
                        Task<QuerySnapshot> nextPageTask = FirebaseFirestore
                                .getInstance()
                                .collection("USERS_STORIES")
                                .orderBy("date", direction)
                                .orderBy("is_active", direction)
                                .startAfter(lastSnapshot)
                                .limit(30)
                                .get();
                        nextPageTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                                    @Override
                                    public void onComplete(Task<QuerySnapshot> task) {
                                        // The screen was closed before the page came.
                                        if (recyclerView == null) return;
                                        if (task.isSuccessful()) {

                                            for (DocumentSnapshot queryDocumentSnapshot : task.getResult().getDocuments()) {
                                                PlaceReview review = new PlaceReview(

                                                        queryDocumentSnapshot.get("user_name", String.class),
                                                        queryDocumentSnapshot.get("user_review", String.class),
                                                        queryDocumentSnapshot.get("profile", String.class),
                                                        queryDocumentSnapshot.get("user_id", String.class),
                                                        queryDocumentSnapshot.get("is_active", Boolean.class).booleanValue(),
                                                        queryDocumentSnapshot.getLong("rating"),
                                                        queryDocumentSnapshot.getDate("date"),
                                                        queryDocumentSnapshot.get("user_city", String.class)
                                                );

                                                reviewList.add(review);

                                            }
                                            if (task.getResult().getDocuments().size() > 0) {
                                                // Each later page continues after the last document
                                                // of the one before: if a page of 30 ends with
                                                // document X, the next query starts just after X.
                                                lastSnapshot = task.getResult().getDocuments().get(task.getResult().size() - 1);

                                                adapter.notifyItemRangeInserted(adapter.getItemCount() - task.getResult().size(), task.getResult().size());
                                                recyclerView.loadMoreComplete();
                                            } else {
                                                recyclerView.loadMoreComplete();
                                                recyclerView.setLoadingMoreEnabled(false);
                                                DynamicToast.makeWarning(ViewAllActivity.this, "No More Review", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(ViewAllActivity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onRefresh() {

                }
            });
            // Draws the reviews already in reviewList before any further page is loaded.
            adapter.notifyDataSetChanged();

        } else if (layout_code == 12) {

            // Mode 12 is a three-column grid of all categories from CATAGORIES, sorted by their
            // index field.
            final ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new GridLayoutManager(ViewAllActivity.this, 3));

            LayoutAnimationController animationController =
                    AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_fall_down);
            recyclerView.setLayoutAnimation(animationController);

            displayList = new ArrayList<>();

            Task<QuerySnapshot> categoriesTask = FirebaseFirestore
                    .getInstance()
                    .collection("CATAGORIES")
                    .orderBy("index")
                    .get();
            categoriesTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            // The screen was closed before the answer came.
                            if (recyclerView == null) return;
                            if (task.isSuccessful()) {

                                for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                                    String Category_Name =
                                            doc.get("categoryName", String.class);

                                    // A category without big_image gets an empty banner URL rather
                                    // than null.
                                    String banner_url = "";
                                    if (doc.get("big_image", String.class) != null) {
                                        banner_url = doc.get("big_image", String.class);
                                    }


                                    // A category named HOME in any letter case, such as Home, is
                                    // left out of the grid.
                                    if (!Category_Name.toUpperCase().equals("HOME")) {
                                        CategoryInfo info = new CategoryInfo(
                                                doc.get("categoryName", String.class),
                                                doc.get("icon", String.class), banner_url, "");
                                        displayList.add(info);
                                    }

                                }
                                progressBar.setVisibility(View.GONE);
                                CategoryAdapter catAdapter = new CategoryAdapter(displayList, true);
                                recyclerView.setAdapter(catAdapter);
                                catAdapter.notifyDataSetChanged();
                            } else {
                                // On failure only a generic message is shown, and the grid stays
                                // empty.
                                DynamicToast.makeError(ViewAllActivity.this, "Something went wrong try later");
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

        }
    }

    /**
     * Releases the recycler view and nulls the field, which is what the pending Firestore
     * callbacks test before touching views. It also empties the shared reviewList and resets
     * lastSnapshot.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }

        if (reviewList != null) {
            reviewList.clear();
        }
        lastSnapshot = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
