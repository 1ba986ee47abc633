/*
 * Renders a checkout cart in a RecyclerView and keeps the cart totals in step as rows bind. Each
 * CartItem of type 0 is a product row, and type 1 is a summary row. Binding either kind walks the
 * whole shared cartItemList and sums quantities, prices, coupon discounts and savings over
 * in-stock products. It then adds a delivery charge computed from a stored user location and a
 * remote-config rate, writes the results back onto the bound item, and reports the grand total
 * through TotalListener. Product rows also fill their views and build a coupon dialog wired to
 * several click listeners, while the summary row formats the totals. The deliveryEnable flag
 * persists between binds, so the summary row uses whatever value the last product-row bind left in
 * it.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mobile.solution.DeliveryActivity;
import com.mobile.solution.R;

import com.mobile.solution.preferences.AppPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.firestore.GeoPoint;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and also handed to the coupon adapter and listeners; binding writes into
     * its entries (price overwrite, totals), and totals are recomputed only when rows rebind.
     */
    public List<CartItem> cartItemList;
    /**
     * Its grandparent view is cast to LinearLayout during the summary bind, so this view must sit
     * two levels inside a LinearLayout or that cast throws.
     */
    public TextView cartTotalAmount;
    /**
     * When true, each product row shows its delete button; when false, the quantity label is
     * tinted from the item's qtyError flag instead.
     */
    public boolean readyonly;
    /**
     * Called on every product-row bind and every summary bind with the freshly summed grand total,
     * so it can fire many times in one layout pass.
     */
    public TotalListener totalListener;

    public LinearLayout footertext;
    /**
     * Cleared during a product-row bind when any in-stock product has issues or a hidden quantity;
     * while false the delivery charge is "0" and the summary hides its delivery lines.
     */
    public boolean deliveryEnable = true;
    public Gson gson ;
    public AppPreferences appPreferences;
    /**
     * Read once in the constructor and parsed as a whole Gson-serialised GeoPoint.
     */
    public final String userJson;
    /**
     * Null when no location string was stored, which makes the delivery charge fall back to the
     * "1" marker that the summary shows as a location failure.
     */
    public final GeoPoint userlocation;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Highest position given the fade-in animation so far; starting at -1 lets position 0 animate
     * on its first bind.
     */
    public int lastPosition = -1;

    /**
     * The context is used only to open preferences and is not kept; the location is parsed here
     * once, so a location saved after construction is not seen by this adapter.
     */
    public CartAdapter(List<CartItem> cartItemList, TextView cartTotalAmount, LinearLayout footertext, boolean readyonly, Context context,TotalListener totalListener) {
        this.cartItemList = cartItemList;
        this.cartTotalAmount = cartTotalAmount;
        this.readyonly = readyonly;
        deliveryEnable = true;
        gson = new Gson();
        appPreferences = new AppPreferences(context);
        // The string from getLatitude is parsed below as a complete GeoPoint, not as a single
        // number.
        userJson = appPreferences.getLatitude();
        // Parse the userlocation from the retrieved JSON string
        if (userJson != null && !userJson.equals("")) {
            // Gson throws on a malformed string, so a bad stored value fails construction of the
            // adapter.
            userlocation = gson.fromJson(userJson, GeoPoint.class);
        } else {
            userlocation = null;
        }
        this.totalListener = totalListener;
        this.footertext = footertext;

        // Values are read from this instance with getString at bind time, not cached here.
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Receives items total plus delivery charge, in the same integer units as the item prices.
     */
    public interface TotalListener {
        void onTotalChanged(int newTotal);
    }

    @Override
    public int getItemViewType(int position) {
        // Passes types 0 and 1 through unchanged and reports every other value as -1.
        switch (cartItemList.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        switch (viewType) {
            case 0:
                View cartItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_layout, parent, false);
                return new ItemViewHolder(cartItemView);
            case 1:
                View cartTotalLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_total_amount_layout, parent, false);
                return new TotalViewHolder(cartTotalLayout);
            default:
                return null;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (cartItemList.get(position).type) {
            case 0: {
                // These locals are read before the issue-sum overwrite below, so on a first bind
                // productPrice is the value stored before this bind, and that is what the row and
                // its coupon listeners receive.
                String productid = cartItemList.get(position).productId;
                String resource = cartItemList.get(position).productImage;
                String title = cartItemList.get(position).productTitle;
                Long freeCoupens = cartItemList.get(position).freeCouponQuantity;
                final String productPrice = cartItemList.get(position).productPrice;
                String cuttedPrice = cartItemList.get(position).cuttedPrice;
                Long offersapplied = cartItemList.get(position).offersApplied;
                 boolean instockavailable = cartItemList.get(position).inStock;
                final       Long productQuantity = cartItemList.get(position).productQuantity;
                final Long couponsapplied = cartItemList.get(position).couponsApplied;
                final boolean qtyerror = cartItemList.get(position).qtyError;
                final List<String> productcoupens = cartItemList.get(position).productCoupens;
                final long cuttedqty = cartItemList.get(position).stockQuantity;
            final boolean codAvailable = cartItemList.get(position).codAvailable;
            final     String selectedsize = cartItemList.get(position).selectedsize;
            final     String selectedcolor = cartItemList.get(position).selectedcolor;
            final Map<String,Long> clickedvarPrice = cartItemList.get(position).clickedvarPrice;
             List<HashMap<String,String>> issue =    cartItemList.get(position).issue;


            // For items with issues the stored productPrice is replaced by the sum of their issue
            // prices, e.g. issue prices "150" and "250" store "400"; the loop below and later
            // binds then read that sum.
            if (cartItemList.get(position).issue.size()>0){
                cartItemList.get(position).productPrice = String.valueOf( sumIssuePrice(cartItemList.get(position).issue));
            }

                // Totals over all in-stock cart items
                int TotalItems = 0, TotalItemsPrice = 0, DeliveryPrice = 0, Saved = 0;
                String totalDeliveryPrice ="";
                // Reset before the scan so a flag cleared on an earlier bind becomes true again
                // once no in-stock item has issues or a hidden quantity.
                deliveryEnable = true;
                // Every product-row bind rescans the whole list, so binding n rows performs n full
                // scans.
                for (int i = 0; i < cartItemList.size(); i++) {

                    if (cartItemList.get(i).type == 0) {
                        // Out-of-stock products add nothing to the item count, price, savings or
                        // the delivery flag.
                        if (cartItemList.get(i).inStock) {
                            if (cartItemList.get(i).issue.size()>0){
                                deliveryEnable=false;
                            }
                            if(cartItemList.get(i).quantityHidden){
                                deliveryEnable=false;
                            }

                            // productQuantity is a Long; it is turned into text and parsed as an
                            // int before being counted.
                            int quantity = Integer.parseInt(String.valueOf(cartItemList.get(i).productQuantity));
                            TotalItems += quantity;

                            int itemPrice ;

                            // With no coupon the unit price is the issue sum for service items,
                            // else productPrice; with a coupon it is discountedPrice. Quantity 2
                            // at "300" gives 600; with a coupon whose discountedPrice is "250" it
                            // gives 500.
                            if (TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {

                                if (cartItemList.get(i).issue.size()>0){
                                    itemPrice = sumIssuePrice(cartItemList.get(i).issue);
                                }else{
                                    itemPrice = Integer.parseInt(cartItemList.get(i).productPrice);
                                }


                            } else {
                                itemPrice = Integer.parseInt(cartItemList.get(i).discountedPrice);
                            }
                            TotalItemsPrice += quantity * itemPrice;

                            // Example: cuttedPrice "400", productPrice "300", quantity 2 adds
                            // (400-300)*2 = 200; an applied coupon with discountedPrice "250" adds
                            // (300-250)*2 = 100 more, 300 in all. Without a cuttedPrice only the
                            // coupon part is counted.
                            if (!TextUtils.isEmpty(cartItemList.get(i).cuttedPrice)) {
                                Saved += (Integer.parseInt(cartItemList.get(i).cuttedPrice) - Integer.parseInt(cartItemList.get(i).productPrice)) * quantity;

                                if (!TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {
                                    if (cartItemList.get(i).issue.size()>0){
                                        // For items with issues the coupon saving is measured from
                                        // the issue sum instead of productPrice.
                                        Saved += (sumIssuePrice(cartItemList.get(i).issue) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }else{
                                        Saved += (Integer.parseInt(cartItemList.get(i).productPrice) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {
                                    if (cartItemList.get(i).issue.size()>0) {
                                        Saved += (sumIssuePrice(cartItemList.get(i).issue) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }else{
                                        Saved += (Integer.parseInt(cartItemList.get(i).productPrice) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }
                                }
                            }
                        }
                    }
                }
                // deliveryEnable is recomputed over the whole list on each item bind.
                if (deliveryEnable){
                    // The rate is parsed on every bind; a remote value that is not a whole number
                    // makes parseInt throw and ends the bind.
                    int DELIVERY_CHARGE_PER_KM = Integer.parseInt(remoteConfig.getString("delivery_price_per_km"));
                    if(userlocation!=null){
                        // Delivery price grows with the distance from a fixed point
                        double distance = DeliveryActivity.haversineDistance(userlocation.getLatitude(), 28.6687075, userlocation.getLongitude(), 77.300312);
                         totalDeliveryPrice = String.valueOf((int) (distance * DELIVERY_CHARGE_PER_KM));
                    }else {
                        // "1" acts as a marker: setTotal shows it as a location failure, yet it is
                        // still added to the total amount below.
                        totalDeliveryPrice="1";
                    }
                }else {
                    // "0" adds nothing to the total and tells setTotal to hide the delivery lines.
                    totalDeliveryPrice = "0";
                }

                DeliveryPrice = Integer.parseInt(totalDeliveryPrice);
                int totalAmount = TotalItemsPrice + DeliveryPrice;
                // Reported before the row's views are filled, on every product-row bind.
                totalListener.onTotalChanged(totalAmount);
                // The totals are stored on the product item being bound as well as on the summary
                // item, so each entry holds the snapshot from its own latest bind.
                cartItemList.get(position).totalItems = TotalItems;
                cartItemList.get(position).totalItemsPrice = TotalItemsPrice;
                cartItemList.get(position).deliveryPrice = totalDeliveryPrice;
                cartItemList.get(position).totalAmount = totalAmount;
               cartItemList.get(position).savedAmount = Saved;

                ((ItemViewHolder) holder).setItemData(productid, resource, title, freeCoupens, productPrice, cuttedPrice, offersapplied, position, instockavailable, String.valueOf(productQuantity), couponsapplied, qtyerror, productcoupens, cuttedqty,codAvailable,selectedsize,selectedcolor,clickedvarPrice,issue);

                break;
            }

            case 1: {
                // This total row repeats the item-branch sum, except that it never updates
                // deliveryEnable.
                int TotalItems = 0, TotalItemsPrice = 0, DeliveryPrice = 0, Saved = 0;
                String totalDeliveryPrice ="";
                for (int i = 0; i < cartItemList.size(); i++) {



                    if (cartItemList.get(i).type == 0) {
                        if (cartItemList.get(i).inStock) {

                            int quantity = Integer.parseInt(String.valueOf(cartItemList.get(i).productQuantity));
                            TotalItems += quantity;

                            int itemPrice ;

                            if (TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {

                                if (cartItemList.get(i).issue.size()>0){
                                    itemPrice = sumIssuePrice(cartItemList.get(i).issue);
                                }else{
                                    itemPrice = Integer.parseInt(cartItemList.get(i).productPrice);
                                }


                            } else {
                                itemPrice = Integer.parseInt(cartItemList.get(i).discountedPrice);
                            }
                            TotalItemsPrice += quantity * itemPrice;

                            if (!TextUtils.isEmpty(cartItemList.get(i).cuttedPrice)) {
                                // Here the base saving for items with issues is taken from the
                                // issue sum, e.g. cuttedPrice "500", issues summing to 350 and
                                // quantity 1 add 150; after a product bind has overwritten
                                // productPrice with that sum, both branches agree.
                                if(cartItemList.get(i).issue.size()>0){
                                    Saved += (Integer.parseInt(cartItemList.get(i).cuttedPrice) - sumIssuePrice(cartItemList.get(i).issue)) * quantity;
                                }else{
                                    Saved += (Integer.parseInt(cartItemList.get(i).cuttedPrice) - Integer.parseInt(cartItemList.get(i).productPrice)) * quantity;

                                }

                                if (!TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {
                                    if (cartItemList.get(i).issue.size()>0){
                                        Saved += (sumIssuePrice(cartItemList.get(i).issue) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }else{
                                        Saved += (Integer.parseInt(cartItemList.get(i).productPrice) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(cartItemList.get(i).appliedCoupenId)) {
                                    if (cartItemList.get(i).issue.size()>0) {
                                        Saved += (sumIssuePrice(cartItemList.get(i).issue) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }else{
                                        Saved += (Integer.parseInt(cartItemList.get(i).productPrice) - Integer.parseInt(cartItemList.get(i).discountedPrice)) * quantity;

                                    }
                                }
                            }
                        }
                    }
                }
                // Reads the flag last set by a product-row bind, or true from the constructor if
                // none has bound yet, so the summary's delivery charge depends on bind order.
                if (deliveryEnable){
                    int DELIVERY_CHARGE_PER_KM = Integer.parseInt(remoteConfig.getString("delivery_price_per_km"));
                    if(userlocation!=null){
                        double distance = DeliveryActivity.haversineDistance(userlocation.getLatitude(), 28.6687075, userlocation.getLongitude(), 77.300312);
                         totalDeliveryPrice = String.valueOf((int) (distance * DELIVERY_CHARGE_PER_KM));
                    }else {
                        totalDeliveryPrice="1";
                    }
                }else {
                    totalDeliveryPrice = "0";
                }

                DeliveryPrice = Integer.parseInt(totalDeliveryPrice);
                int totalAmount = TotalItemsPrice + DeliveryPrice;
                // Totals are stored on the summary item before the listener is called, the reverse
                // of the product branch's order.
                cartItemList.get(position).totalItems = TotalItems;
                cartItemList.get(position).totalItemsPrice = TotalItemsPrice;
                cartItemList.get(position).deliveryPrice = totalDeliveryPrice;
                cartItemList.get(position).totalAmount = totalAmount;
               cartItemList.get(position).savedAmount = Saved;
                totalListener.onTotalChanged(totalAmount);

                // The cast holds because onCreateViewHolder inflates a TotalViewHolder for view
                // type 1, and getItemViewType and this switch read the same type field.
                TotalViewHolder viewHolder = (TotalViewHolder) holder;
                viewHolder.setTotal(TotalItems,TotalItemsPrice,totalDeliveryPrice,totalAmount,Saved);
                LinearLayout parent = (LinearLayout) cartTotalAmount.getParent().getParent();

                break;
            }

            default:
                // Other types return before the animation step, so they are never animated.
                return;
        }

        // Rows at or below the highest animated position bind without animation, so rows scrolled
        // back into view do not fade in again.
        if (lastPosition < position) {
            // Apply the fade-in animation to the item view
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in);
            holder.itemView.setAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * Adds each entry's "issuePrice" text as an int, e.g. "150" and "250" give 400; an empty list
     * gives 0. A zero sum later shows "On call" and disables coupons, and an entry lacking a
     * parseable "issuePrice" makes parseInt throw.
     */
    public final int sumIssuePrice(List<HashMap<String,String>> issueList){
        int sum =0;
        if(issueList.size()>0){
            for (int i = 0; i < issueList.size(); i++) {
                String IssuePrice = issueList.get(i).get("issuePrice");
                sum =sum + Integer.parseInt(IssuePrice);
            }
        }
        return sum;
    }
    @Override
    public int getItemCount() {

        // Counts the summary row along with the product rows.
        return cartItemList.size();
    }

    /**
     * Holds the row's own views plus references to views inside the coupon dialog, which are
     * looked up again each time setItemData binds an in-stock item.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public TextView productTitle;
        public ImageView freeCouponIcon;
        public TextView freeCoupens;
        public TextView productPrice;
        public TextView cuttedPrice;
        public TextView offersApplied;
        public TextView couponsApplied;
        public TextView productQuantity;
        public LinearLayout couponRedemptionLayout;
        public TextView couponRedemptionText;
        public Button couponRedemptionBtn;
        public LinearLayout deleteBtn;
        public Button servicesbtn;
        public     View pricecutdivider;
        public ImageView codAvailable;
        public TextView cartvarattributes;
        public TextView offerPrice;
        public RecyclerView couponsReycler;
        public LinearLayout selectedCoupen;
        public TextView coupenTitle;
        /**
         * The price handed to CouponAdapter and checked before enabling the apply button: the
         * issue sum for service items, otherwise the product price text.
         */
        public String price;
        public TextView coupenValidity;
        public TextView coupenBody;
        public TextView discountedPrice;
        public TextView footerText;
        public LinearLayout addOrRemoveBtnsContainers;
        public Button removeBtn;
        public Button applyBtn;
        public CartAdapter adapter = CartAdapter.this;
        /**
         * Only the row's own views are looked up here; dialog views are found later in setItemData
         * because a new dialog is built on each bind.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            productTitle = itemView.findViewById(R.id.product_title);
            freeCouponIcon = itemView.findViewById(R.id.free_coupen_icon);
            freeCoupens = itemView.findViewById(R.id.tv_free_coupen);
            productPrice = itemView.findViewById(R.id.product_price);
            cuttedPrice = itemView.findViewById(R.id.cutted_price);
            offersApplied = itemView.findViewById(R.id.offers_applied);
            couponsApplied = itemView.findViewById(R.id.coupens_applied);
            productQuantity = itemView.findViewById(R.id.product_quantity);
            couponRedemptionLayout = itemView.findViewById(R.id.coupen_redemption_layout);
            couponRedemptionText = itemView.findViewById(R.id.tv_coupen_redemption);
            codAvailable = itemView.findViewById(R.id.cod_indicator);
            cartvarattributes = itemView.findViewById(R.id.cartveriation_attributes);
            couponRedemptionBtn = itemView.findViewById(R.id.coupen_redemption_btn);
            deleteBtn = itemView.findViewById(R.id.remove_item_btn);
            servicesbtn = itemView.findViewById(R.id.servicesbtn);
            pricecutdivider = itemView.findViewById(R.id.price_cut_divider);
        }

        /**
         * Fills the row from the passed snapshot but also rereads the live list, both at
         * getAdapterPosition and at the passed position. Every branch sets visibility explicitly
         * because recycled holders keep the previous item's state.
         */
        void setItemData(final String productid, String resource, String title, Long freeCoupenNo, final String productPriceText, String cuttedPriceText, Long offerApplied, final int position, final boolean inStock, final String quantity, final Long couponsAppliedNo, final boolean qtyError, final List<String> coupensIds, final long cuttedQty, final boolean codavailable,final String selectedsize, String selectedcolor,final Map<String,Long> clickedvarPrice
        ,List<HashMap<String,String>> issue) {
            Glide.with(itemView.getContext()).load(resource).placeholder(R.drawable.placeholder_small).into(productImage);
            productTitle.setText(title);

            // Service items with issues show the services button in place of the quantity,
            // free-coupon and cut-price views.
            if (getOuterClass().cartItemList.get(getAdapterPosition()).issue.size()>0){
                servicesbtn.setVisibility(View.VISIBLE);
productQuantity.setVisibility(View.GONE);
                freeCouponIcon.setVisibility(View.INVISIBLE);
                freeCoupens.setVisibility(View.INVISIBLE);
                cuttedPrice.setVisibility(View.INVISIBLE);
                pricecutdivider.setVisibility(View.INVISIBLE);
            }else {
                servicesbtn.setVisibility(View.GONE);
                if(getOuterClass().cartItemList.get(getAdapterPosition()).quantityHidden){
                    productQuantity.setVisibility(View.GONE  );
                }else {
                    productQuantity.setVisibility(View.VISIBLE  );

                }
                freeCouponIcon.setVisibility(View.VISIBLE);
                freeCoupens.setVisibility(View.VISIBLE);
                cuttedPrice.setVisibility(View.VISIBLE);
                pricecutdivider.setVisibility(View.VISIBLE);
            }

            // "Select" means nothing was chosen; the four checks cover each combination, so
            // exactly one runs, e.g. size "M" with color "Select" shows "Size: M".
            if (selectedsize.equals("Select")&& selectedcolor.equals("Select")) {
                cartvarattributes.setVisibility(View.GONE);
            }
            if (!selectedsize.equals("Select")&& !selectedcolor.equals("Select")) {
                cartvarattributes.setVisibility(View.VISIBLE);
                cartvarattributes.setText("Color: "+selectedcolor+", Size: "+selectedsize);
            }
            if (!selectedsize.equals("Select")&& selectedcolor.equals("Select")) {
                cartvarattributes.setVisibility(View.VISIBLE);
                cartvarattributes.setText("Size: "+selectedsize);
            }
            if (selectedsize.equals("Select")&& !selectedcolor.equals("Select")) {
                cartvarattributes.setVisibility(View.VISIBLE);
                cartvarattributes.setText("Color: "+selectedcolor);
            }
            // A fresh non-cancelable, full-width dialog is made on every bind; it is not shown
            // here but is passed to the coupon listeners.
            Dialog loadingdialog = new Dialog(itemView.getContext());
            loadingdialog.setContentView(R.layout.coupen_redem_dialog);
            loadingdialog.setCancelable(false);
            loadingdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            if (codavailable){
                codAvailable.setVisibility(View.VISIBLE);
            }else {
                codAvailable.setVisibility(View.INVISIBLE);
            }

            if (inStock) {
                if (getOuterClass().cartItemList.get(getAdapterPosition()).issue.size()==0){
                    // One coupon reads "Free 1 coupen"; three read "Free 3 coupens".
                    if (freeCoupenNo > 0) {
                        freeCouponIcon.setVisibility(View.VISIBLE);
                        freeCoupens.setVisibility(View.VISIBLE);
                        if (freeCoupenNo == 1) {
                            freeCoupens.setText("Free " + freeCoupenNo + " coupen");
                        } else {
                            freeCoupens.setText("Free " + freeCoupenNo + " coupens");

                        }

                    } else {
                        freeCouponIcon.setVisibility(View.INVISIBLE);
                        freeCoupens.setVisibility(View.INVISIBLE);
                    }
                }

                // A zero issue sum shows "On call"; otherwise the sum is shown, e.g. "₹400/-".
                if (getOuterClass().cartItemList.get(getAdapterPosition()).issue.size()>0){
                    if(getOuterClass().sumIssuePrice(getOuterClass().cartItemList.get(getAdapterPosition()).issue)==0){
                        productPrice.setText("On call");

                    }else {
                        productPrice.setText("₹" + getOuterClass().sumIssuePrice(getOuterClass().cartItemList.get(getAdapterPosition()).issue) + "/-");

                    }
                }else {
                    productPrice.setText("₹" + productPriceText + "/-");
                }

                // Reset to black because a recycled holder may still carry the red out-of-stock
                // color.
                productPrice.setTextColor(itemView.getContext().getResources().getColor(android.R.color.black));
                cuttedPrice.setText("₹" + cuttedPriceText + "/-");
                couponRedemptionLayout.setVisibility(View.VISIBLE);
ImageView togglebtn;
                togglebtn =  loadingdialog.findViewById(R.id.toggle_recyclerview);
                couponsReycler = loadingdialog.findViewById(R.id.coupens_recyclerview);
                selectedCoupen = loadingdialog.findViewById(R.id.selected_coupen);
                coupenTitle = loadingdialog.findViewById(R.id.coupen_title);
                coupenValidity = loadingdialog.findViewById(R.id.coupen_validity);
                coupenBody =  loadingdialog.findViewById(R.id.coupen_body);
                footerText =  loadingdialog.findViewById(R.id.footer_text);
                addOrRemoveBtnsContainers =  loadingdialog.findViewById(R.id.apply_or_remove_btns_containers);
                removeBtn =  loadingdialog.findViewById(R.id.remove_btn);
                applyBtn =  loadingdialog.findViewById(R.id.apply_btn);
                footerText.setVisibility(View.GONE);
                addOrRemoveBtnsContainers.setVisibility(View.VISIBLE);
                offerPrice = loadingdialog.findViewById(R.id.original_price);
                discountedPrice = loadingdialog.findViewById(R.id.discounted_price);
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                couponsReycler.setLayoutManager(layoutManager);
                // Copies the label just set, so the dialog shows the same text, including "On
                // call".
                offerPrice.setText(productPrice.getText());
                if (getOuterClass().cartItemList.get(getAdapterPosition()).issue.size()>0){
                    price = String.valueOf(getOuterClass().sumIssuePrice(getOuterClass().cartItemList.get(getAdapterPosition()).issue));
                }else {
                    price = productPriceText;
                }

                // Each bind builds a new CouponAdapter over the shared reward list, given this
                // row's position, price, dialog views and the live cart list.
                CouponAdapter adapter = new CouponAdapter(position, AppData.rewardList,true,couponsReycler,selectedCoupen,price,coupenTitle,coupenValidity,coupenBody,discountedPrice,getOuterClass().cartItemList);
                couponsReycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                servicesbtn.setOnClickListener(new CartIssuesClickListener(this, issue));
                // Coupons cannot be applied to zero-priced items.
                if(Integer.parseInt(price)==0) {
                    applyBtn.setEnabled(false);
                    applyBtn.setText(itemView.getContext().getResources().getString(R.string.coupennoo));


                }else {
                    applyBtn.setOnClickListener(new CouponApplyListener(this, position, this, productPriceText, loadingdialog));
                }
                removeBtn.setOnClickListener(new CouponRemoveListener(this,position, this,productPriceText,loadingdialog));
                togglebtn.setOnClickListener(new ExpandToggleListener(this));
                // With a coupon applied, each reward whose id matches fills the row and dialog; a
                // "Discount" type shows its type as the title, any other shows e.g. "Flat ₹50 OFF"
                // for amount 50.
                if (!TextUtils.isEmpty(getOuterClass().cartItemList.get(position).appliedCoupenId)) {
                    for (Reward rewardModel : AppData.rewardList) {
                        if (rewardModel.id.equals(getOuterClass().cartItemList.get(position).appliedCoupenId)) {
                           couponRedemptionLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.reward_gradient_background));
                           couponRedemptionText.setText(rewardModel.body);
                           couponRedemptionBtn.setText("Coupen");
                           coupenBody.setText(rewardModel.body);
                            if (rewardModel.type.equals("Discount")) {

                                coupenTitle.setText(rewardModel.type);
                            } else {
                                coupenTitle.setText("Flat ₹"+ rewardModel.amount + " OFF");
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                            coupenValidity.setText("till "+dateFormat.format(rewardModel.validity));
                        }
                    }
                    discountedPrice.setText("₹"+getOuterClass().cartItemList.get(position).discountedPrice+"/-");
                    couponsApplied.setVisibility(View.VISIBLE);
                    productPrice.setText("₹"+getOuterClass().cartItemList.get(position).discountedPrice+"/-");
                    // Saving is productPriceText minus discountedPrice, e.g. "300" and "250" give
                    // "Coupen applied - ₹50/-".
                    couponsApplied.setText("Coupen applied - ₹" + String.valueOf(Long.valueOf(productPriceText)-Long.valueOf(getOuterClass().cartItemList.get(position).discountedPrice)) + "/-");
                } else {
                    // With no coupon the red "apply here" state is restored, since a recycled
                    // holder may show a previous coupon.
                    couponsApplied.setVisibility(View.INVISIBLE);
                    couponRedemptionLayout.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.copenRed));
                    couponRedemptionText.setText(itemView.getContext().getResources().getString(R.string.applyhere));
                    couponRedemptionBtn.setText("Redeem");
                }
                productQuantity.setText("Qty: " + quantity);
                // The quantity tint follows qtyError only when readyonly is false; otherwise the
                // label keeps whatever tint it already had.
                if (!getOuterClass().readyonly) {
                    if (qtyError) {
                        productQuantity.setTextColor(itemView.getContext().getResources().getColor(R.color.unsuccessred));
                        productQuantity.setBackgroundTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.unsuccessred)));
                    } else {
                        productQuantity.setTextColor(itemView.getContext().getResources().getColor(android.R.color.black));
                        productQuantity.setBackgroundTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(android.R.color.black)));
                    }

                }
                // The quantity listener gets the variant choice, coupon data, stock quantity and
                // position from the snapshot taken in onBindViewHolder.
                productQuantity.setOnClickListener(new QuantityClickListener(this,selectedcolor,selectedsize,couponsAppliedNo,clickedvarPrice,position,quantity,productid,coupensIds,cuttedQty));
                if (getOuterClass().cartItemList.get(getAdapterPosition()).issue.size()==0){
                    if (offerApplied > 0) {
                        offersApplied.setVisibility(View.VISIBLE);
                        // Offer saving is cuttedPrice minus productPrice, e.g. "400" and "300"
                        // give "Offer applied - ₹100/-".
                        offersApplied.setText("Offer applied - ₹" + String.valueOf(Long.valueOf(cuttedPriceText) - Long.valueOf(productPriceText)) + "/-");
                    } else {

                        offersApplied.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                // Out-of-stock rows show a red label and hide the coupon, quantity, offer and
                // free-coupon views; the totals skip these items too.
                productPrice.setText("Out of stock");
                productPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.unsuccessred));
                cuttedPrice.setText("");
                couponRedemptionLayout.setVisibility(View.GONE);
                freeCoupens.setVisibility(View.INVISIBLE);
                productQuantity.setVisibility(View.INVISIBLE);
                couponsApplied.setVisibility(View.GONE);
                offersApplied.setVisibility(View.GONE);
                freeCouponIcon.setVisibility(View.INVISIBLE);

            }
            // The delete button is shown only when readyonly is true.
            if (getOuterClass().readyonly) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
            // Both listeners are attached for in-stock and out-of-stock rows alike, each bound to
            // the position passed in.
            couponRedemptionBtn.setOnClickListener(new ClearSelectionClickListener(this, position,loadingdialog));
            deleteBtn.setOnClickListener(new CartItemDeleteClickListener(this, position));
        }

        /**
         * Gives the holder's code a named handle on the enclosing adapter and its cartItemList.
         */
        private  CartAdapter getOuterClass() {
            return CartAdapter.this;
        }
    }

    /**
     * Holds the summary row's labels; setTotal overwrites all of them on each bind.
     */
    public class TotalViewHolder extends RecyclerView.ViewHolder {
        public TextView totalItems;
        public TextView totalItemsPrice;
        public TextView deliveryPrice;
        public TextView totalPrice;
        public TextView savedAmount;
        public TextView deliveryText;


        public TotalViewHolder(@NonNull View itemView) {
            super(itemView);

            totalItems = itemView.findViewById(R.id.total_items);
            totalItemsPrice = itemView.findViewById(R.id.total_items_price);
            deliveryPrice = itemView.findViewById(R.id.delivery_price);
            totalPrice = itemView.findViewById(R.id.total_price);
            savedAmount = itemView.findViewById(R.id.saved_amount);
            deliveryText = itemView.findViewById(R.id.deliverytext);

        }

        /**
         * Example: (3, 900, "42", 942, 300) shows "Price (3items)", "₹900/-", "₹42/-", "₹942/-"
         * and "You saved ₹ 300 /- on this order."
         */
        private void setTotal(int totalItemText, int totalItemPriceText, String deliveryPriceText, int totalPriceText, int savedAmountText) {
            totalItems.setText("Price (" + totalItemText + "items)");
           // A zero item total shows "On Call", which happens when every counted item is a
           // zero-priced service item or nothing is in stock.
           if (totalItemPriceText ==0){
               totalItemsPrice.setText("On Call");
           }else {
               totalItemsPrice.setText("₹" + totalItemPriceText + "/-");

           }

            // "0" means delivery is disabled and hides both delivery views; "1" is the no-location
            // marker; any other text is shown as a price.
            if (deliveryPriceText.equals("0")) {
                deliveryText.setVisibility(View.GONE);
                deliveryPrice.setVisibility(View.GONE);
            }else if (deliveryPriceText.equals("1")) {
                deliveryText.setVisibility(View.VISIBLE);
                deliveryPrice.setVisibility(View.VISIBLE);
                deliveryPrice.setText("Location Failed( Price On call)");
            } else{
                deliveryText.setVisibility(View.VISIBLE);
                deliveryPrice.setVisibility(View.VISIBLE);
                deliveryPrice.setText("₹" + deliveryPriceText + "/-");


            }
            // A zero grand total also shows "On Call" instead of "₹0/-".
            if (totalPriceText ==0){
                totalPrice.setText("On Call");
            }else {
                totalPrice.setText("₹" + totalPriceText + "/-");

            }
            savedAmount.setText("You saved ₹ " + savedAmountText + " /- on this order.");
        }
    }

}
