/*
 * Supplies the tabs of a product details pager: page 0 shows firstValue as a description, page 1
 * the specification list, and page 2 secondValue as a description. Data are written to the
 * fragment fields right after each fragment is created, before it is handed to
 * FragmentPagerAdapter.
 */
package app.checkout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public String firstValue;
    public String secondValue;
    public List<SpecificationItem> items;

    public TabPagerAdapter(FragmentManager fragmentManager, int pageCount, String firstValue, String secondValue, List<SpecificationItem> items) {
        super(fragmentManager, pageCount);
        this.pageCount = pageCount;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.items = items;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so later changes to these fields do not reach pages already created.
        if (i == 0) {
            ProductDescriptionFragment fragment = new ProductDescriptionFragment();
            fragment.description = this.firstValue;
            return fragment;
        } else if (i == 1) {
            ProductSpecificationFragment fragment = new ProductSpecificationFragment();
            fragment.specifications = this.items;
            return fragment;
        } else if (i != 2) {
            // Indexes outside 0 to 2 yield null.
            return null;
        } else {
            ProductDescriptionFragment fragment = new ProductDescriptionFragment();
            fragment.description = this.secondValue;
            return fragment;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the values given, so a count of 2 shows
        // only the first two tabs.
        return this.pageCount;
    }
}
