package com.mobile.solution;

/** The live products marked "hot_deal". */
public class HotDealsFragment extends CategoryFragment {
    public HotDealsFragment() {
        // The field name picks which products this page lists; the title is its heading.
        dealField = "hot_deal";
        dealTitle = "Hot Deals";
    }
}
