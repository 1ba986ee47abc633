package com.mobile.solution;

import app.checkout.RewardsFragment;

/** The drawer's offers page: the coupons the user holds, as on the rewards page. */
public class OffersFragment extends RewardsFragment {
}
