package com.mobile.solution;

/** The live products marked "deal_of_the_day". */
public class DealsFragment extends CategoryFragment {
    /**
     * Set in the constructor because onCreateView reads them, so deal mode holds from the first
     * load.
     */
    public DealsFragment() {
        dealField = "deal_of_the_day";
        dealTitle = "Deals of the Day";
    }
}
