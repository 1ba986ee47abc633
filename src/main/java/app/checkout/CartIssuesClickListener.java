/*
 * Shows the issues attached to one cart item as non-clickable chips in a dialog, each with an
 * issue title followed by its added price. The dialog opens only when the item's issue list is
 * non-null, and only its OK button closes it.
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

public class CartIssuesClickListener implements View.OnClickListener {
	
	public final CartAdapter.ItemViewHolder holder;
	public final List items;
	
	public CartIssuesClickListener(CartAdapter.ItemViewHolder holder, List items) {
		this.holder = holder;
		this.items = items;
	}
	
	@Override
	public void onClick(View v) {
		final Dialog dialog = new Dialog(holder.itemView.getContext());
		dialog.setContentView(R.layout.dialogforcartissueshow);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(false);
		ChipGroup displayCartIssuesChipGroup =
				dialog.findViewById(R.id.chip_group_for_displayCartIssues);
		Button okBtn = dialog.findViewById(R.id.ok_btn);
		// With a null list the dialog is never shown, though the OK handler below is still
		// attached.
		if (items != null) {
			if (items.size() > 0) {
				displayCartIssuesChipGroup.removeAllViews();
				for (int j = 0; j < items.size(); j++) {
					ContextThemeWrapper contextThemeWrapper =
							new ContextThemeWrapper(holder.itemView.getContext(), R.style.MatButton);
					//design chip==>
					Chip chip = new Chip(contextThemeWrapper, null);
					String colour = "<font color=\"#45bc42\">";
					String chip_price = "(+RS.";
					String chip_price2 = ")";
					String after_chip = "</font>";
					// Each entry must be a HashMap whose issuetitle and issuePrice values are
					// Strings. For example, title Screen and price 500 give Screen(+RS.500), with
					// the bracketed part bold and green.
					chip.setText(
							new SpannableStringBuilder(((String) ((HashMap) items.get(j)).get("issuetitle")).toString()).append(Html.fromHtml(
									colour + "<b>" + chip_price + (String) ((HashMap) items.get(j))
											.get("issuePrice") + chip_price2 + "</b>" + after_chip)));
					chip.setClickable(false);
					displayCartIssuesChipGroup.addView(chip);
				}
			}
			else if (items.size() == 0) {
				displayCartIssuesChipGroup.removeAllViews();
			}
			dialog.show();
		}
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
