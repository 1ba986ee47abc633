/*
 * Shows a list of service bookings as cards, and opens a dialog with that booking's problem text
 * when the card or its toggle button is tapped. onBindViewHolder copies each record's fields into
 * a ServiceViewHolder and attaches click lambdas that carry the problem string. The holder then
 * builds a fresh dialog for each tap in showProblemDialog.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.data.EventRecord;

import com.mobile.solution.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersAdapter extends RecyclerView.Adapter {

    public List<EventRecord> services;
    public Dialog dialog;

    public OrdersAdapter(List<EventRecord> services, Dialog dialog) {
        this.services = services;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item inflates the card layout against the parent without attaching it; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myservicesrequest, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ServiceViewHolder instances.
        ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
        // Record fields go by what the layout shows: company, mobileModel and orderType
        // fill the first three text rows, repairMethod is the extra line, problem is the dialog text.
        String company = services.get(position).company;
        String mobileModel = services.get(position).mobileModel;
        String orderType = services.get(position).orderType;
        String problem = services.get(position).problem;
        Date bookingdate = services.get(position).date;
        String repairMethod = services.get(position).repairMethod;
        // The pattern gives the weekday abbreviation, a two-digit day, the month number, a
        // two-digit year, and hours on the 12-hour clock with minutes, with names in the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MM yy hh:mm", Locale.getDefault());
        // The booking date, not an order id, goes into orderIdView.
        serviceViewHolder.orderIdView.setText(String.valueOf(format.format(bookingdate)));
        serviceViewHolder.totalAmountView.setText(company);
        serviceViewHolder.totalItemsView.setText(mobileModel);
        serviceViewHolder.totalItem5View.setText(orderType);
        // orderType must not be null. Only "Custom Order" shows the two extra rows.
        if (orderType.equals("Custom Order")) {
            serviceViewHolder.totalItem4View.setVisibility(View.VISIBLE);
            serviceViewHolder.totalItem6View.setVisibility(View.VISIBLE);
            serviceViewHolder.totalItem6View.setText(repairMethod);
        } else {
            // Hiding must be explicit, because a recycled holder that last showed a Custom Order
            // would otherwise keep its extra rows visible.
            serviceViewHolder.totalItem4View.setVisibility(View.GONE);
            serviceViewHolder.totalItem6View.setVisibility(View.GONE);
        }
        // Listeners are reset on every bind so they capture this position's problem text, not a
        // recycled one.
        serviceViewHolder.cardView.setOnClickListener(v -> serviceViewHolder.onCardClick(problem, v));
        serviceViewHolder.toggleButton.setOnClickListener(v -> serviceViewHolder.onToggleClick(problem, v));
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Caches the card's views and opens the problem dialog; both click paths end in the same
     * dialog.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView orderIdView, totalAmountView, totalItemsView, totalItem4View, totalItem5View, totalItem6View;
        public ImageButton toggleButton;
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.problemcard);
            orderIdView =  itemView.findViewById(R.id.order_id);
            totalAmountView =  itemView.findViewById(R.id.totalAmmount);
            totalItemsView =  itemView.findViewById(R.id.totalItem2);
            totalItem5View =  itemView.findViewById(R.id.totalItem5);
            toggleButton =  itemView.findViewById(R.id.bt_toggle_text);
            totalItem4View =  itemView.findViewById(R.id.totalItem4);
            totalItem6View =  itemView.findViewById(R.id.totalItem6);
            toggleButton =  itemView.findViewById(R.id.bt_toggle_text);



        }
        /**
         * The clicked view is not used; the dialog takes its context from the item view.
         */
        public void onCardClick(String problem, View v){
                showProblemDialog(problem, itemView.getContext());
        }
        public void onToggleClick(String problem, View v){
             showProblemDialog(problem, itemView.getContext());
        }
        /**
         * Builds a new untitled, cancelable dialog on each call, sized to full width and content
         * height. The close and decline buttons both only dismiss it.
         */
        public final void showProblemDialog(String problem, Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_services);
            dialog.setCancelable(true);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so that only the width and height
            // change.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView problemtext = dialog.findViewById(R.id.problemtext);
            problemtext.setText(problem);
            ImageButton btClose = dialog.findViewById(R.id.bt_close);
            btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // if button is clicked, close the custom dialog
            Button btDecline = dialog.findViewById(R.id.bt_decline);
            btDecline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Set after show(), once the window is displayed with its content, so the full-width
            // size replaces the default dialog width.
            dialog.getWindow().setAttributes(lp);
        }


    }

}
