/*
 * Chip click handler that removes the clicked chip from the activity's selected-issue chip group
 * and drops its pair from the static selected-issue list.
 */
package app.checkout;

import android.view.View;

import com.mobile.solution.ProductDetailsActivity;

import app.model.data.KeyValuePair;

public class IssueChipRemoveListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;
    public final KeyValuePair item;

    public IssueChipRemoveListener(ProductDetailsActivity activity, KeyValuePair item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIssuesChips.removeView(v);
        ProductDetailsActivity.selectedIssues.remove(item);
        // Runs after both removals, so the price text reflects only the remaining issues.
        ProductDetailsActivity.updatePriceText(activity);
    }
}
