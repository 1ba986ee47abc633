/*
 * Feeds a selection list in which row i shows images[i] beside texts[i].
 */
package d.l.a.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.solution.R;

public class ModelSpinnerAdapter extends BaseAdapter {

    public int[] images;
    public String[] texts;
    public LayoutInflater inflater;

    public ModelSpinnerAdapter(Context applicationContext, int[] images, String[]texts) {
        this.images = images;
        this.texts = texts;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The row count comes from images, so texts must be at least as long or getView throws.
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        // Each row returns null here and 0 from getItemId, so a selection has to be read by its
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, ignoring the recycled view. A null parent means the
        // layout root's own layout params are not applied.
        @SuppressLint("ViewHolder") View v = inflater.inflate(R.layout.item_model_spinner_layout, null);
        ImageView imageView = v.findViewById(R.id.imageView);
        TextView textView = v.findViewById(R.id.textView);
        imageView.setImageResource(images[i]);
        textView.setText(texts[i]);
        return v;
    }
}
