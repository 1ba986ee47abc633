/*
 * RecyclerView adapter that draws ScheduledItem orders into my_order_item_layout rows.
 * onBindViewHolder reads the item at the position, picks the timestamp that matches its status
 * string, and passes everything to OrderViewHolder.bindOrder. bindOrder sets the image, title,
 * size and color line, status tint, the services button or quantity, and the star row. Star taps
 * go to RatingClickListener and the services button goes to OrderIssuesClickListener, and each is
 * given the holder. Both item ids and view types equal the position.
 */
package app.checkout;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.firestore.DocumentSnapshot;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    public List<ScheduledItem> orders;
    /**
     * Used only to reach the static getDateInstance and getTimeInstance, and a static call through
     * a reference never dereferences it, so it needn't be assigned.
     */
    public DateFormat dateFormat;
    public Dialog dialog;

    public OrderAdapter(List<ScheduledItem> orders, Dialog dialog) {
        this.orders = orders;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The item's fields fill other roles in the row: title is loaded as the image, category is
        // the title text, name is the status, rank is the rating, color and quantity become
        // bindOrder's size and color, model fills the order-id view and size is the shown
        // quantity.
        String productId = orders.get(position).id;
        String productImage = orders.get(position).title;
        int rating = orders.get(position).rank;
        String productTitle = orders.get(position).category;
        String deliveredDate = orders.get(position).name;
        String type = orders.get(position).color;
        String orderedDate = orders.get(position).quantity;
        String productOriginalPrice = orders.get(position).model;
        Long quantity = orders.get(position).size;
        List<HashMap<String, String>> services = orders.get(position).history;
        Date time;
        // Each order status shows its own timestamp
        switch (deliveredDate) {
            // Matching is case-sensitive, so "Cancelled" uses dueAt while "cancelled" uses
            // scheduledAt, and "Delivered", "Delivery" and "delivered" all use endAt.
            case "Pending":
                time = orders.get(position).paidAt;
                break;
            case "Ordered":
                time = orders.get(position).createdAt;
                break;
            case "Shipped":
                time = orders.get(position).startAt;
                break;
            case "Delivered":
                time = orders.get(position).endAt;
                break;
            case "Cancelled":
                time = orders.get(position).dueAt;
                break;
            case "Pickup":
                time = orders.get(position).openedAt;
                break;
            case "Pickedup":
                time = orders.get(position).closedAt;
                break;
            case "Repaired":
                time = orders.get(position).shippedAt;
                break;
            case "Completed":
                time = orders.get(position).deliveredAt;
                break;
            case "Packed":
                time = orders.get(position).updatedAt;
                break;
            case "cancelled":
                time = orders.get(position).scheduledAt;
                break;
            case "Delivery":
                time = orders.get(position).endAt;
                break;
            case "delivered":
                time = orders.get(position).endAt;
                break;
            case "Received":
                time = orders.get(position).archivedAt;
                break;
            // Any status not listed above falls back to dueAt, but a null status throws
            // NullPointerException at the switch.
            default:
                time = orders.get(position).dueAt;
                break;
        }
        ((OrderViewHolder)holder).bindOrder(
                productTitle,productImage,deliveredDate,time,
                rating, productId,position,type,orderedDate,
                productOriginalPrice,services,quantity
        );
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position, every position is its own view type, so
        // RecyclerView only reuses a row for the same position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_item_layout, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id shifts when orders are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * An inner class, so each holder is tied to its adapter, and orderAdapter exposes that outer
     * instance to the listeners it is passed to.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public OrderAdapter orderAdapter = OrderAdapter.this;
        public ImageView productImage;
        public TextView titleText;
        public ImageView orderIndicator;
        public TextView deliveredDateText;
        public LinearLayout ratingContainer;

        public TextView detailsText;
        public TextView myorderid;

        public Button servicesbtn;
        public TextView qtyText;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.product_image);
            titleText = itemView.findViewById(R.id.product_title);
            orderIndicator = itemView.findViewById(R.id.order_indicator);
            deliveredDateText = itemView.findViewById(R.id.order_delivered_date);
            ratingContainer = itemView.findViewById(R.id.rate_now_container);

            // Holds the size and color line that bindOrder fills.
            detailsText = itemView.findViewById(R.id.textView35);
            myorderid = itemView.findViewById(R.id.myorderid);

            servicesbtn = itemView.findViewById(R.id.servicesbtn);
            qtyText = itemView.findViewById(R.id.qty);



        }

        private void bindOrder(String productTitle, String productImage, String deliveredDate,Date time, int rating, String productId, int position, String size, String color, String productOriginalPrice, List<HashMap<String, String>> services,Long quantity) {
            // The Glide request is tied to the row's context, and into replaces any earlier load
            // still pending on the same ImageView.
            RequestBuilder imageRequest = Glide.with(itemView.getContext()).asDrawable();
            imageRequest.load(productImage);

            imageRequest.into(this.productImage);

            titleText.setText(productTitle);

            // The four checks cover every mix of size and color against the placeholder "Select":
            // both placeholders hide the line, otherwise it shows the set values. For example,
            // size "M" with color "Select" gives "Size: M". Neither value may be null, since
            // equals is called on both.
            if(size.equals("Select") && color.equals("Select")){
                detailsText.setVisibility(View.GONE);
            }

            if(!size.equals("Select") && !color.equals("Select")){
                detailsText.setVisibility(View.VISIBLE);
                detailsText.setText("Color: "+color+", Size: "+size);
            }

            if(!size.equals("Select") && color.equals("Select")){
                detailsText.setVisibility(View.VISIBLE);
                detailsText.setText("Size: "+size);
            }

            if(size.equals("Select") && !color.equals("Select")){
                detailsText.setVisibility(View.VISIBLE);
                detailsText.setText("Color: "+color);
            }

            myorderid.setText(productOriginalPrice);

            // Both spellings of cancelled tint red, Pending tints orange, and every other status
            // tints green.
            if (deliveredDate.equals("Cancelled") || deliveredDate.equals("cancelled")) {
                orderIndicator.setImageTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.unsuccessred)));
            } else if (deliveredDate.equals("Pending")) {
                orderIndicator.setImageTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.orange)));
            }else {
                orderIndicator.setImageTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.successGreen)));
            }

            // The status alone when the matching timestamp field was never set for that status.
            this.deliveredDateText.setText(time == null ? deliveredDate : deliveredDate + " "  + (dateFormat.getDateInstance(DateFormat.SHORT).format(time)+" "+dateFormat.getTimeInstance(DateFormat.SHORT).format(time)));

            // Orders without services show their quantity instead of the services button
            if(services.size()==0){
                // services must not be null. With an empty list the row shows the quantity
                // instead, for example a quantity of 3 gives "Qty: 3", and a null quantity prints
                // "Qty: null".
                servicesbtn.setVisibility(View.GONE);
                qtyText.setText("Qty: "+quantity);
                qtyText.setVisibility(View.VISIBLE);
            }
            else {
                qtyText.setVisibility(View.GONE);
                servicesbtn.setVisibility(View.VISIBLE);
            }

            // The listener is set even when the button is hidden, so a rebound row always carries
            // its current services.
            servicesbtn.setOnClickListener(new OrderIssuesClickListener(this,services));

            updateStars(rating);

            // Each star child gets a listener holding its index, where 0 is the first star,
            // matching updateStars where rating 0 lights one star.
            for (int x = 0; x < ratingContainer.getChildCount(); x++) {
                final int starPosition = x;
                ratingContainer.getChildAt(x).setOnClickListener(
                        new RatingClickListener(this,starPosition ,rating,productId,position)
                );
            }
        }

        // Weighted star total plus the new rating, divided by the number of ratings
        public static String computeRating(OrderViewHolder holder, DocumentSnapshot ratings, int starPosition, Long totalRatings,boolean isProduct) {
            // The "5_star" count is weighted 5 and "1_star" weighted 1.
            Long oneStar = ratings.getLong("1_star");
            // Every count must be present: a missing one becomes the string "null" and parseInt
            // throws NumberFormatException.
            Long twoStar = ratings.getLong("2_star");
            Long threeStar = ratings.getLong("3_star");
            Long fourStar = ratings.getLong("4_star");
            Long fiveStar = ratings.getLong("5_star");
            // Example: 5_star 2 and 4_star 1 with the rest 0, plus starPosition 3, gives 10 + 4 +
            // 3 = 17.
            int totalStars = 5 * Integer.parseInt(String.valueOf(fiveStar)) +
                    4 * Integer.parseInt(String.valueOf(fourStar)) +
                    3 * Integer.parseInt(String.valueOf(threeStar)) +
                    2 * Integer.parseInt(String.valueOf(twoStar)) +
                    1 * Integer.parseInt(String.valueOf(oneStar)) + starPosition;
            Double averageRating = (double) totalStars;
            // For products totalRatings is the divisor as it stands; otherwise one is added. For
            // example, totalRatings 4 for a product and 3 otherwise both divide 17 by 4.
            if(isProduct){
                int total = Integer.parseInt(String.valueOf(totalRatings));
                // The double's text is cut to three characters, which truncates rather than
                // rounds: 4.25 gives "4.2". A zero divisor gives Infinity or NaN, which become
                // "Inf" or "NaN".
                return String.valueOf(averageRating / total).substring(0, 3);
            }
            else {
                int total = Integer.parseInt(String.valueOf(totalRatings + 1));
                return String.valueOf(averageRating / total).substring(0, 3);
            }

        }

        /**
         * Stars up to and including index rating are gold; rating -1 (not rated) leaves all grey,
         * so rating 0 (one star) lights one star.
         */
        public final void updateStars(int rating) {
            for (int i = 0; i < ratingContainer.getChildCount(); i++) {
                ImageView starBtn = (ImageView) ratingContainer.getChildAt(i);
                // Every star is reset to grey first, so a lower rating clears the stars an earlier
                // bind lit.
                starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#BEBEBE")));
                if (i <= rating) {
                    starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFBB00")));
                }
            }
        }
    }
}
