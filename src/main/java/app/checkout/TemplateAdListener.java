package app.checkout;

import android.view.View;

import com.mobile.solution.utils.TemplateView;

import d.i.b.c.a.b;

/**
 * Shows the template view when an ad loads and hides it when loading fails.
 */
public class TemplateAdListener extends b {
    public final TemplateView templateView;

    public TemplateAdListener(HomeAdapter homeAdapter, TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void c(int i) {
        templateView.setVisibility(View.GONE);
    }

    @Override
    public void f() {
        templateView.setVisibility(View.VISIBLE);
    }

}
