/*
 * Lists name and price items with a checkmark each, keeping the checked state per row position in
 * a map that the constructor fills with false for every initial row. toggleChecked flips one entry
 * and redraws the list, and getView reads the entry back when binding. Rows slide in with an
 * animation only while no row is checked, and the slide direction follows the scroll direction.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.model.data.NameValue;

import com.mobile.solution.R;

import java.util.ArrayList;
import java.util.HashMap;

public class IssuesAdapter extends ArrayAdapter<NameValue> {

    public ArrayList<NameValue> issues;

    /**
     * Keyed by row position; toggleChecked expects every toggled position to already have an
     * entry, as the constructor provides for the initial rows.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();


    // View lookup cache
    public static class IssueViewHolder {
        public TextView nameView;
        public TextView priceView;
        public CheckedTextView checkView;
    }

    public void toggleChecked(int position) {
        if(this.checkedStates.get(position))
        {
            this.checkedStates.put(position,false);
        }
        else
        {
            this.checkedStates.put(position,true);
        }
        notifyDataSetChanged();
    }

    public Context context;
    /**
     * Position of the row bound last; getView compares the next position against it to choose the
     * slide direction, e.g. binding row 5 after row 4 slides up from the bottom.
     */
    public int lastPosition = -1;

    public IssuesAdapter(ArrayList<NameValue> data, Context context) {
        super(context, R.layout.mobile_issues_item_layout, data);
        this.issues = data;
        this.context = context;
        for (int position = 0; position < data.size(); position++)
        {
            this.checkedStates.put(position, false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameValue nameValueModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        IssueViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            viewHolder = new IssueViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.mobile_issues_item_layout, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.issuename);
            viewHolder.priceView = convertView.findViewById(R.id.issueprice);

            viewHolder.checkView = convertView.findViewById(R.id.text1);
            // The holder is kept in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IssueViewHolder) convertView.getTag();
        }
        if(!this.checkedStates.containsValue(true)) {
            // Animate only while nothing is checked
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
        }
        lastPosition = position;
        // Populate the data into the template view using the data object
        viewHolder.nameView.setText(nameValueModel.name);
        if(nameValueModel.count==0) {
            viewHolder.priceView.setText("ON CALL");
        }
        else {
            try {
                // Groups digits with the default locale's separator, so a count of 25000 shows as
                // ₹25,000/- in an English locale; a count of 0 was already turned into ON CALL
                // above.
                String formattedPrice = String.format("%,d", nameValueModel.count);
                viewHolder.priceView.setText("₹" + formattedPrice + "/-");
            }
            catch (Exception e){
                viewHolder.priceView.setText(String.valueOf(nameValueModel.count));

            }
        }
        Boolean checked = this.checkedStates.get(position);

        // With no map entry for this position, the checkbox keeps whatever state the reused view
        // had.
        if (checked != null) {
            viewHolder.checkView.setChecked(checked);
        }


        return convertView;
    }
}
