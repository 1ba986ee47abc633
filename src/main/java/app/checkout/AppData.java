package app.checkout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.android.gms.ads.InterstitialAd;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import app.home.HomeFragment;
import com.mobile.solution.AddAddressActivity;
import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.activities.MyorderssActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The app's shared state: the signed-in user's data, cart, wishlist, orders and the store.
 */
public class AppData {
    /**
     * Runs when AppData is first touched, so Firebase must already be initialised by then.
     */
    public static FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    // cart: the parallel lists of MY_CART (ids, sizes, colours, issue lists) and the rows shown
    public static List<CartItem> cartItems = new ArrayList<>();
    public static List<String> cartProductIds = new ArrayList<>();
    public static List<String> cartSizes = new ArrayList<>();
    public static List<String> cartColors = new ArrayList<>();
    public static List<List> cartIssueLists = new ArrayList<>();
    public static List<String> removedProductIds = new ArrayList<>();
    public static int pendingCount;

    /** The MY_CART document for the cart lists as they stand: keys numbered 0..n-1 and list_size n, the shape CartLoadListener reads back. */
    public static Map<String, Object> cartDocument() {
        Map<String, Object> cart = new HashMap<>();
        // The four lists are read at the same index i, so they must stay the same length; a
        // shorter one throws IndexOutOfBoundsException. For example, two products give
        // product_ID_0 and product_ID_1 with list_size 2.
        for (int i = 0; i < cartProductIds.size(); i++) {
            cart.put("product_ID_" + i, cartProductIds.get(i));
            cart.put("product_color_" + i, cartColors.get(i));
            cart.put("product_size_" + i, cartSizes.get(i));
            cart.put("productissueList_" + i, cartIssueLists.get(i));
        }
        // Written as a long because Firestore reads whole numbers back as Long.
        cart.put("list_size", (long) cartProductIds.size());
        return cart;
    }
    // the user's rewards (coupons) and addresses
    public static List<Reward> rewardList = new ArrayList<>();
    public static List<Address> addresses = new ArrayList<>();
    /**
     * -1 means no address is selected; clearAppDatas sets it back to -1.
     */
    public static int selectedAddress = -1;

    /**
     * The id, size, colour and issue lists are emptied before the read starts, so they stay empty
     * until CartLoadListener runs. cartItems is not cleared here.
     */
    public static void loadCartItems(Context context, Dialog dialog, boolean loadProducts, TextView badge, TextView anchorView, LinearLayout emptyLayout) {
        cartProductIds.clear();
        cartSizes.clear();
        cartColors.clear();
        cartIssueLists.clear();
        removedProductIds.clear();
        pendingCount = 0;
        // The user's uid forms the document path, so a signed-in user is required.
        firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_CART").get()
                .addOnCompleteListener(new CartLoadListener(loadProducts, emptyLayout, anchorView, context, badge, dialog));
    }

    /**
     * Replaces rewardList with USER_REWARDS. With showAll set, RewardsFragment's adapter must
     * already exist.
     */
    public static void loadRewards(Context context, Dialog dialog, boolean showAll) {
        firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_REWARDS").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                rewardList.clear();
                for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                    // For "Discount" rewards, amount holds the percentage; for other types it
                    // holds the flat amount. CouponAdapter reads it the same way.
                    String amount = doc.get("type").equals("Discount") ? doc.get("percentage").toString() : doc.get("amount").toString();
                    rewardList.add(new Reward(doc.getId(), doc.getString("type"), doc.get("lower_limit").toString(), doc.get("upper_limit").toString(), amount, doc.getString("body"), doc.getDate("validity"), doc.getBoolean("already_used")));
                }
                if (showAll) RewardsFragment.rewardsAdapter.notifyDataSetChanged();
            } else {
                DynamicToast.makeError(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed on both success and failure.
            dialog.dismiss();
        });
    }

    /** Loads MY_ADDRESSES; with gotoDelivery it then opens checkout, or the address form when there is none. */
    public static void loadAddresses(Context context, Dialog dialog, boolean gotoDelivery) {
        firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_ADDRESSES").get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                addresses.clear();
                DocumentSnapshot doc = task.getResult();
                // A missing document means no addresses. Keys here run from 1 to list_size, unlike
                // the cart, ratings and notifications, which start at 0.
                long size = doc.exists() ? doc.getLong("list_size") : 0;
                for (int x = 1; x <= size; x++) {
                    // If several entries are selected, the last one wins. If none is,
                    // selectedAddress keeps its previous value.
                    if (Boolean.TRUE.equals(doc.getBoolean("selected_" + x))) selectedAddress = x - 1;
                    addresses.add(new Address(Boolean.TRUE.equals(doc.getBoolean("selected_" + x)), doc.getString("city_" + x), doc.getString("locality_" + x), doc.getString("flat_no_" + x), doc.getString("pincode_" + x),
                            doc.getString("landmark_" + x), doc.getString("name_" + x), doc.getString("mobile_no_" + x), doc.getString("alternate_mobile_no_" + x), doc.getString("state_" + x), doc.getString("email_" + x)));
                }
                if (gotoDelivery) {
                    // With no saved address, the address form opens instead, carrying
                    // INTENT=deliveryIntent.
                    Intent intent = addresses.size() == 0 ? new Intent(context, AddAddressActivity.class).putExtra("INTENT", "deliveryIntent") : new Intent(context, DeliveryActivity.class);
                    context.startActivity(intent);
                }
            } else {
                DynamicToast.makeError(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        });
    }

    // home feed: one list of sections per category title ("HOME" first)
    public static List<String> sectionTitles = new ArrayList<>();
    /**
     * Indexed in step with sectionTitles.
     */
    public static List<List<ListingData>> homeSections = new ArrayList<>();

    /**
     * Clears only the home feed; the user's data is left as it is.
     */
    public static void resetState() {
        sectionTitles.clear();
        homeSections.clear();
    }

    /** Loads a page of the category's section documents (CATAGORIES/{TITLE}/TOP_DEALS by index), after the cursor if any. */
    public static void setupRecycler(XRecyclerView recyclerView, HomeFragment fragment, int index, String title, DocumentSnapshot cursor, boolean adsEnabled, InterstitialAd interstitialAd) {
        // The title is upper-cased to form the category document id.
        Query query = firestore.collection("CATAGORIES").document(title.toUpperCase()).collection("TOP_DEALS").orderBy("index");
        // The first page, without a cursor, goes to HomeSectionLoader with the ad settings; later
        // pages go to HomeSectionCallback. Each page holds 10 documents.
        if (cursor == null) {
            query.limit(10).get().addOnCompleteListener(new HomeSectionLoader(index, fragment, adsEnabled, interstitialAd, recyclerView));
        } else {
            query.startAfter(cursor).limit(10).get().addOnCompleteListener(new HomeSectionCallback(recyclerView, index, fragment));
        }
    }

    // my orders: the order lists of MyorderssActivity (orderList, loadedItems) and OrderHistoryFragment
    // (entries per page, displayedEntries shown), the open order's items and the user's MY_RATINGS
    public static List<DatedEntry> orderList = new ArrayList<>(), loadedItems = new ArrayList<>();
    public static List<DatedEntry> entries = new ArrayList<>(), displayedEntries = new ArrayList<>();
    public static int completedCount;
    public static List<ScheduledItem> orderDetailsList = new ArrayList<>();
    public static List<String> ratedIds = new ArrayList<>();
    public static List<Long> ratings = new ArrayList<>();

    /** Loads the next page of USERS/{uid}/USER_ORDERS, newest first, into orderList (OrderPageQueryListener). */
    public static void loadOrders(Context context, OrderListController controller, Dialog dialog, LinearLayout layout, ProgressBar progressBar) {
        // An empty orderList marks a fresh start, so the paging cursor is reset and ratings are
        // reloaded alongside the first page.
        if (orderList.isEmpty()) {
            MyorderssActivity.lastDocument = null;
            loadRatings(context);
        }
        // Marks a page load as in flight before the query is sent.
        MyorderssActivity.isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        // Newest first, 10 per page. startAfter continues past the last document of the previous
        // page.
        Query query = firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_ORDERS").orderBy("time", Query.Direction.DESCENDING).limit(10);
        if (MyorderssActivity.lastDocument != null) query = query.startAfter(MyorderssActivity.lastDocument);
        query.get().addOnSuccessListener(new OrderPageQueryListener(layout, progressBar, context, controller, dialog));
    }

    /** Reads USERS/{uid}/USER_DATA/MY_RATINGS (list_size, product_ID_n, rating_n) into ratedIds and ratings. */
    public static void loadRatings(Context context) {
        firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_RATINGS").get().addOnSuccessListener(doc -> {
            ratedIds.clear();
            ratings.clear();
            // A missing document or list_size gives no ratings. Keys run from 0 to list_size-1,
            // which keeps ratedIds and ratings index-aligned.
            long size = doc.exists() && doc.getLong("list_size") != null ? doc.getLong("list_size") : 0;
            for (int x = 0; x < size; x++) {
                ratedIds.add(doc.getString("product_ID_" + x));
                ratings.add(doc.getLong("rating_" + x));
            }
        });
    }

    // my repair/unlock requests (CUSTOME_ORDERS) and the IMEI of the phone just registered
    public static List<app.model.data.EventRecord> orders = new ArrayList<>();
    public static String realImei;

    /** Loads the next page of the user's CUSTOME_ORDERS, newest first, into orders. */
    public static void loadOrders(Context context, app.adapters.OrdersAdapter adapter, Dialog dialog, LinearLayout noOrdersLayout, ProgressBar progressBar) {
        CustomOrderRequestsFragment.isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        Query query = firestore.collection("CUSTOME_ORDERS").whereEqualTo("user_id", FirebaseAuth.getInstance().getUid()).orderBy("time", Query.Direction.DESCENDING).limit(10);
        // No cursor means the first page, so orders is emptied before the query; later pages
        // append to it.
        if (CustomOrderRequestsFragment.lastDocument != null) query = query.startAfter(CustomOrderRequestsFragment.lastDocument);
        else orders.clear();
        query.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                    orders.add(new app.model.data.EventRecord(doc.getDate("time"), doc.getString("problem"), doc.getString("mob_model"), doc.getString("custom_order"), doc.getString("mob_company"), null, doc.getString("repairing_method")));
                    // The cursor ends up on the last document of this page.
                    CustomOrderRequestsFragment.lastDocument = doc;
                }
                // A full page of 10 means there may be more; a short page stops paging. A total
                // that is an exact multiple of 10 costs one extra, empty request.
                CustomOrderRequestsFragment.canLoadMore = task.getResult().size() == 10;
                adapter.notifyDataSetChanged();
            } else {
                DynamicToast.makeError(context, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Runs on success and failure alike, so the empty view, spinner, loading flag and
            // dialog are always updated.
            noOrdersLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
            CustomOrderRequestsFragment.isLoading = false;
            dialog.dismiss();
        });
    }

    // main screen: the signed-in user's profile (loaded once per sign-in), the page ids that
    // Main2Activity's drawer gives its fragments, and the notification badge
    public static String fullName, email, profileUrl;
    public static java.util.Date phoneUpdate;
    public static boolean showUserNotificationDialog = true;
    public static int orderSuccessCount;
    public static double calculatedTotal;
    public static final int CATEGORY_FRAGMENT = 7, MY_ACCOUNT_FRAGMENT = 5, MY_ORDERS_FRAGMENT = 2, HOT_DEALS_FRAGMENT = 8,
            DEAL_FRAGMENT = 9, ABOUT_US_FRAGMENT = 155, TERMS_FRAGMENT = 20, PRIVACY_FRAGMENT = 18;
    public static TextView notificationBadge;

    /** Shows the count of unread USER_DATA/MY_NOTIFICATIONS entries (Readed_n false) on the badge; paused stops updating it. */
    public static void updateBadge(boolean paused, TextView badge) {
        // Pausing drops the badge reference, so a read still in flight finds null and leaves the
        // view alone.
        notificationBadge = paused ? null : badge;
        if (paused) return;
        firestore.collection("USERS").document(FirebaseAuth.getInstance().getUid()).collection("USER_DATA").document("MY_NOTIFICATIONS").get().addOnSuccessListener(doc -> {
            // A missing document or list_size counts as zero. An entry is unread unless Readed_n
            // is exactly true, so a missing flag counts as unread.
            long size = doc.exists() && doc.getLong("list_size") != null ? doc.getLong("list_size") : 0, unread = 0;
            for (int x = 0; x < size; x++) if (!Boolean.TRUE.equals(doc.get("Readed_" + x, Boolean.class))) unread++;
            if (notificationBadge == null) return;
            notificationBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Capped for display: 99 and anything above it show as "99".
            notificationBadge.setText(unread < 99 ? String.valueOf(unread) : "99");
        });
    }

    /** Forgets the signed-in user's data (sign out). */
    public static void clearAppDatas() {
        fullName = email = profileUrl = null;
        phoneUpdate = null;
        // The wishlist, home feed, notification badge and userPhone are not cleared here.
        for (List<?> list : new List<?>[]{cartItems, cartProductIds, cartSizes, cartColors, cartIssueLists, removedProductIds, rewardList, addresses,
                orderList, loadedItems, entries, displayedEntries, orderDetailsList, ratedIds, ratings, orders}) list.clear();
        selectedAddress = -1;
    }

    // product details and wishlist: the wishlist's product ids and rows, the products given a
    // quantity on the details screen (sizes, contents and prices beside ratedIds), the images
    // the full-size viewer shows
    public static List<String> wishlistIds = new ArrayList<>();
    public static List<ProductSummary> wishlist = new ArrayList<>();
    public static List<String> pendingCartIds = new ArrayList<>(), allSizes = new ArrayList<>();
    public static List<String> cartProductContents = new ArrayList<>(), cartOriginalPrices = new ArrayList<>();
    public static List<String> imageUrls = new ArrayList<>();

    // contact us: the signed-in user's phone, as the contact form shows it
    public static String userPhone;
}
