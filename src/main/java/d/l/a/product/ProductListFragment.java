/*
 * Shows one page of the product pager as a two-column grid. onViewCreated takes the page number
 * from its arguments and looks up that page's product ids in the static pageProducts map. It finds
 * the page's category in the activity-scoped ProductViewModel by comparing trimmed page titles. On
 * the first visit it creates a placeholder model per id, caches them and starts one Firestore
 * fetch per non-empty id; each fetch is finished by a ProductLoadListener. Later visits reuse the
 * cached models without fetching. onCreate must run before onViewCreated, which reads the view
 * model.
 */
package d.l.a.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListFragment extends Fragment {
    /**
     * Shared by every page fragment and keyed by page position, with product ids as values;
     * ProductPagerAdapter's constructor assigns it. While it is null, no adapter is set and the
     * grid stays empty.
     */
    public static Map<Integer, ArrayList<String>> pageProducts ;
    public RecyclerView recyclerView;
    public ProductViewModel viewModel;
    public ProgressBar progressBar;
    /**
     * The host's progress bar, handed over by the pager. It is null after the no-argument
     * constructor, and ProductLoadListener checks for null before hiding it.
     */
    public ProgressBar loadMoreBar;

    public ProductListFragment() {

    }
    public ProductListFragment(ProgressBar progressBar) {
        this.loadMoreBar = progressBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoping to the activity lets every page and the pager adapter share one ProductViewModel
        // and its cache; getActivity() must be non-null here.
        viewModel = new ViewModelProvider(getActivity()).get(ProductViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launcher_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ProductModel> productModelList = new ArrayList();
        progressBar = view.findViewById(R.id.progressBar);
        // Throws if no arguments were set; createFragment sets both keys.
        int position =  getArguments().getInt("page no");
        int type = getArguments().getInt("type");
        // A type of 0 (also getInt's default for a missing key) skips all loading and leaves the
        // layout empty.
        if (type != 0){
            RecyclerView.Adapter mAdapter = null;
            // The page spinner is shown only when the host bar exists and is not already visible,
            // so the two do not show together.
            if (loadMoreBar != null && loadMoreBar.getVisibility() != View.VISIBLE){
                progressBar.setVisibility(View.VISIBLE);
            }
            if (pageProducts != null){
                List list = pageProducts.get(position);
                if (list != null) {
                    if (list.size()>0){
                        int categoryIndex = -1;
                        // Throws if pageTitles has no entry at position. If names repeat, the last
                        // match wins.
                        for (int i=0 ; i<viewModel.getCategoryNames().size() ;i++){
                            if (viewModel.getCategoryNames().get(i).trim().equals(viewModel.pageTitles.get(position).trim())){
                                categoryIndex = i;
                            }
                        }
                        // First visit: a name and an empty product list are appended together, so
                        // index i in categoryNames matches index i in productLists.
                        if (categoryIndex == -1){
                            viewModel.getCategoryNames().add(viewModel.pageTitles.get(position));
                            viewModel.getProductLists().add(new ArrayList<>());

                            categoryIndex = viewModel.getCategoryNames().size()-1;
                            viewModel.getProductLists().get(categoryIndex).clear();
                            for (Object productId : list) {
                                // A placeholder with empty text and -1 ratings until its fetch
                                // completes. The same instance goes into both the adapter's list
                                // and the cache, so both lookups below return it.
                                ProductModel productModel = new ProductModel((String) productId,"", "", "","", "", -1,-1);
                                productModelList.add(productModel);
                                viewModel.getProductLists().get(categoryIndex).add(productModel);
                            }

                            ProductAdapter productAdapter = new ProductAdapter(productModelList);
                            for (int i=0 ; i<list.size() ; i++) {
                                ProductModel productModel = productModelList.get(i);
                                ProductModel cachedProduct = viewModel.getProductLists().get(categoryIndex).get(i);
                                // An empty id starts no fetch and its row keeps placeholder
                                // values. Only the last index's listener hides the spinners, so an
                                // empty last id leaves them showing.
                                if (!list.get(i).equals("")){
                                    Task<DocumentSnapshot> productTask = FirebaseFirestore.getInstance().collection("PRODUCTS")
                                            .document((String) list.get(i))
                                            .get();
                                    // MAIN_THREAD makes the listener run on the UI thread, where
                                    // it may touch views. Passing i and list lets it redraw its
                                    // row and spot the last index.
                                    productTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProductLoadListener(this , productModel, cachedProduct, i, list, progressBar, productAdapter));
                                }
                            }
                            mAdapter =  productAdapter;
                        }else{
                            // Cached models are shown as first loaded; nothing is fetched again,
                            // so the spinner is hidden at once.
                            productModelList = (List)viewModel.getProductLists().get(categoryIndex);
                            mAdapter= new ProductAdapter(productModelList);
                            progressBar.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // The page has an entry but no ids.
                        progressBar.setVisibility(View.GONE);
                        DynamicToast.makeWarning(getContext(), "Product Not Found", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // The page position has no entry in the map.
                    progressBar.setVisibility(View.GONE);
                    DynamicToast.makeWarning(getContext(), "Product Not Found", Toast.LENGTH_SHORT).show();
                }
            }
            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            // A vertical grid with two columns.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(),2,RecyclerView.VERTICAL,false);
            ((GridLayoutManager) mLayoutManager).setAutoMeasureEnabled(false);

            recyclerView.setLayoutManager(mLayoutManager);
            // This later call is the one in effect for the list.
            recyclerView.setNestedScrollingEnabled(true);
            // mAdapter stays null when pageProducts is null or the page has no ids, so no adapter
            // is attached.
            if (mAdapter != null){
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
