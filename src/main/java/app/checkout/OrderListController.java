package app.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.OrderDetailsActivity;
import com.mobile.solution.R;

import java.text.DateFormat;
import java.util.List;

/**
 * Rows of the user's orders (DatedEntry as OrderDetailsListener/OrderFetchListener fill it). A tap
 * opens OrderDetailsActivity.
 */
public class OrderListController extends RecyclerView.Adapter<OrderListController.OrderViewHolder> {

    public List<DatedEntry> orders;
    public Dialog dialog;

    public OrderListController(List<DatedEntry> orders, Dialog dialog) {
        this.orders = orders;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_orders_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        DatedEntry order = orders.get(position);
        holder.orderId.setText("Order Id: " + order.orderId);
        holder.status.setText(order.orderStatus + " (" + order.paymentStatus + ")");
        // A missing date shows as empty text; otherwise short date and time in the default locale.
        holder.date.setText(order.date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(order.date));
        // A total of 0 shows "On Call"; e.g. 1499 and 3 items show "₹1499/-  (3 items)".
        holder.total.setText(order.totalAmount == 0 ? "On Call" : "₹" + order.totalAmount + "/-  (" + order.totalItems + " items)");
        // A new copy listener is set on each bind, so a recycled row copies its new order's id.
        holder.copy.setOnClickListener(new CopyOrderIdListener(holder, order.orderId));
        // Numbers are sent as strings, except reviewed and position; position is -1 unless this
        // adapter shows AppData.orderList, so only that list passes a row index.
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), OrderDetailsActivity.class)
                .putExtra("orderid", order.orderId).putExtra("totalitemprice", String.valueOf(order.totalItemsPrice))
                .putExtra("totalammount", String.valueOf(order.totalAmount)).putExtra("deliveryprice", order.deliveryPrice)
                .putExtra("totalitem", String.valueOf(order.totalItems)).putExtra("savedammount", String.valueOf(order.savedAmount))
                .putExtra("orderstatus", order.orderStatus).putExtra("paymentmethod", order.paymentMethod).putExtra("paymentstatus", order.paymentStatus)
                .putExtra("reviewd", order.reviewed).putExtra("position", orders == AppData.orderList ? position : -1)));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderId, status, date, total;
        public View copy;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.order_id);
            status = itemView.findViewById(R.id.order_status);
            date = itemView.findViewById(R.id.order_date);
            total = itemView.findViewById(R.id.order_total);
            copy = itemView.findViewById(R.id.copy_order_id);
        }
    }
}
