package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.solution.R;

import java.util.List;

/**
 * The specification tab of the product details: one "feature: value" line per item.
 */
public class ProductSpecificationFragment extends Fragment {
    /**
     * Must be set before the view is created. A null list throws in onCreateView, and an empty one
     * leaves the list blank.
     */
    public List<SpecificationItem> specifications;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_specification, container, false);
        LinearLayout list = view.findViewById(R.id.specification_list);
        // Lines are added in list order to a freshly inflated layout, so recreating the view does
        // not duplicate them.
        for (SpecificationItem item : specifications) {
            TextView line = new TextView(getContext());
            line.setText(item.title + ": " + item.value);
            list.addView(line);
        }
        return view;
    }
}
