/*
 * Fragment that shows a text description: onCreateView inflates fragment_product_description and
 * puts the description field into its TextView. The field must be assigned before the view is
 * created, and later changes don't show until the view is rebuilt.
 */
package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.solution.R;

public class ProductDescriptionFragment extends Fragment {
    public TextView descriptionView;
    /**
     * Read only in onCreateView, and a null value shows as empty text.
     */
    public String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_product_description, container, false);

        descriptionView =  view.findViewById(R.id.tv_product_description);

        descriptionView.setText(description);

        return view;
    }
}
