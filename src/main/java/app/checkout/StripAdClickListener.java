/*
 * Handles taps on a home strip ad. It first calls HomeAdapter.showAdIfNeeded, then maps the ad's
 * type string to an action number and opens the matching screen, with value as its argument where
 * one is needed. Unknown types do nothing beyond the ad check.
 */
package app.checkout;

import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.ViewAllActivity;
import com.mobile.solution.activities.CustomOrderActivity;
import com.mobile.solution.activities.SaleOldMobileActivity;
import com.mobile.solution.news.ActivityNewsDetail;
import com.mobile.solution.news.News;

import com.mobile.solution.ProductDetailsActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

public class StripAdClickListener implements View.OnClickListener {
    public final HomeAdapter.StripAdHolder parent;
    public final String type;
    public final String value;

    public StripAdClickListener(HomeAdapter.StripAdHolder holder, String type, String value) {
        parent = holder;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // This runs on every tap, whatever the type, including unknown ones.
        HomeAdapter.showAdIfNeeded(parent.homeAdapter);
        int action;
        // A null type throws NullPointerException, since a String switch calls hashCode on it.
        switch (type) {
            case "activity":
                action = 3;
                break;
            case "custom":
                action = 2;
                break;
            case "product":
                action = 4;
                break;
            case "news":
                action = 0;
                break;
            case "viewall":
                action = 1;
                break;
            default:
                // -1 matches none of the checks below, so the chain ends at the action == 4 test
                // and returns.
                action = -1;
                break;
        }
        // Example: "viewall" gives 1, passes this test, fails the next and opens the brand list.
        // "news" gives 0 and skips straight to the news code at the end.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action == 4) {
                            // For "product", value is passed to open as the product link, with an
                            // empty title.
                            ProductDetailsActivity.open(parent.itemView.getContext(), value, "");
                        }
                        return;
                    }
                    // "activity" and "custom" require a signed-in user; otherwise a login message
                    // is shown.
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        Intent intent = new Intent(parent.itemView.getContext(), SaleOldMobileActivity.class);
                        parent.itemView.getContext().startActivity(intent);
                    } else {
                        DynamicToast.make(parent.homeAdapter.fragment.getContext(), "Login Required For this Action.").show();
                    }
                    return;
                }
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    Intent intent = new Intent(parent.itemView.getContext(), CustomOrderActivity.class);
                    parent.itemView.getContext().startActivity(intent);
                } else {
                    DynamicToast.make(parent.homeAdapter.fragment.getContext(), "Login Required For this Action.").show();
                }
                return;
            }
            Intent intent = new Intent(parent.itemView.getContext(), ViewAllActivity.class);
            // Layout code 12 selects the brand list shown under the title below.
            intent.putExtra("layout_code", 12);
            intent.putExtra("title", "Select Your Brand");
            parent.itemView.getContext().startActivity(intent);
            return;
        }
        News news = new News();
        // For "news", value must be a decimal integer; anything else throws NumberFormatException.
        news.setNid(Integer.parseInt(value));
        ActivityNewsDetail.navigateNews(parent.homeAdapter.fragment.getContext(), news);
    }
}
