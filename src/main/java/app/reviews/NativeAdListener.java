package app.reviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.mobile.solution.utils.TemplateView;

public class NativeAdListener extends AdListener {

    private final TemplateView templateView;
    private final RecyclerView.ViewHolder holder;
    private final int position;

    /**
     * The adapter argument is accepted but not kept.
     */
    public NativeAdListener(ReviewAdapter adapter, RecyclerView.ViewHolder holder, int position, TemplateView templateView) {
        this.holder = holder;
        this.position = position;
        this.templateView = templateView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Any load failure hides the ad view so the row shows no empty space.
        templateView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // The ad shows only while the holder still sits at the position it was requested for (a
        // slot where position % 10 == 4); a holder recycled for another row hides it.
        if (holder.getAdapterPosition() == position) {
            templateView.setVisibility(View.VISIBLE);
        } else {
            templateView.setVisibility(View.GONE);
        }
    }
}
