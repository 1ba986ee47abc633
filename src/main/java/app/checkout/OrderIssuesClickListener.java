/*
 * Shows a dialog listing an order's issues as chips. Each issue is a map whose "issuetitle" and
 * "issuePrice" strings form the chip text. The dialog is shown only when the list is not null, and
 * it cannot be cancelled, so the OK button closes it.
 */
package app.checkout;

import android.app.Dialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.mobile.solution.R;

import java.util.HashMap;
import java.util.List;

public class OrderIssuesClickListener implements View.OnClickListener {
    public final OrderAdapter.OrderViewHolder holder;
    public final List issues;

    public OrderIssuesClickListener(OrderAdapter.OrderViewHolder holder, List issues) {
        this.holder = holder;
        this.issues = issues;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog =new Dialog(holder.itemView.getContext());
        dialog.setContentView(R.layout.dialogforcartissueshow);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        ChipGroup chipGroup = dialog.findViewById(R.id.chip_group_for_displayCartIssues );
        Button ok_btn = dialog.findViewById(R.id.ok_btn);
        if (issues!= null){
            if (issues.size()>0) {
                // Clears any chips the layout already holds before one chip per issue is added.
                chipGroup.removeAllViews();
                for(int i =0;i<issues.size();i++){
                    // The wrapper gives each chip the MatButton style.
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(holder.itemView.getContext(),R.style.MatButton);
                    Chip chip = new Chip(contextThemeWrapper,null);

                    // The price follows the title in bold green: title "Screen" with price "200"
                    // reads "Screen(+₹.200)".
                    String amt = "<font color=\"#45bc42\"><b>(+₹."+(String) ((HashMap<String, Object>) issues.get(i)).get("issuePrice")+")</b></font>";
                    SpannableStringBuilder str_withAmt = new SpannableStringBuilder(((String) ((HashMap<String, Object>) issues.get(i)).get("issuetitle")).toString()).append(Html.fromHtml(amt));
                    chip.setText(str_withAmt);
                    // Chips only display an issue; tapping them does nothing.
                    chip.setClickable(false);
                    chip.setClickable(false);
                    chipGroup.addView(chip);

                }

            }

            else
                if (issues.size() == 0)
                    chipGroup.removeAllViews();
            dialog.show();
        }
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

    }
}
