/*
 * Supplies grid cells for a list of ProductItem. Each getView fills in the image, title, subtitle
 * and prices, and a tap opens ProductDetailsActivity with that product's id and title. Prices get
 * a rupee sign and thousands separators when they parse as integers, and show as raw text
 * otherwise. A price of "0" hides the price and the discount; any other price may show a discount
 * worked out from the cut price.
 */
package app.checkout;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.solution.R;

import com.mobile.solution.ProductDetailsActivity;

import java.util.List;

public class GridProductAdapter extends BaseAdapter {

    public List<ProductItem> products;

    public GridProductAdapter(List<ProductItem> products){
        this.products=products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position; getView reads from
        // products directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        // The recycled view argument is not used, so each call inflates a new cell; with a null
        // root, the layout's root layout params are not applied.
        View layoutView= LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_scrol_item_layout,null);
        layoutView.setElevation(0);
        layoutView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads products when the tap happens, using the captured position and the
                // parent's context.
                ProductDetailsActivity.open(parent.getContext(),products.get(position).id, products.get(position).title);
            }
        });

        ImageView productImage=layoutView.findViewById(R.id.h_s_product_image);
        TextView productTitle=layoutView.findViewById(R.id.h_s_product_title);
        TextView productDescription=layoutView.findViewById(R.id.h_s_product_description);
        TextView productPrice=layoutView.findViewById(R.id.h_s_product_price);
        TextView productDiscount=layoutView.findViewById(R.id.discountTextView);
        TextView cuttedPrice=layoutView.findViewById(R.id.h_s_product_cutted_price);

        Glide.with(parent.getContext()).load(this.products.get(position).imageUrl).apply(new RequestOptions().placeholder(R.drawable.placeholder_small)).into(productImage);
        productTitle.setText(this.products.get(position).title);
        productDescription.setText(this.products.get(position).subtitle);

        // Only the exact string "0" hides the price; any other text, empty included, goes to the
        // formatting branch.
        if (this.products.get(position).price.equals("0")){
            productPrice.setText(null);
            productPrice.setVisibility(View.INVISIBLE);
            productDiscount.setVisibility(View.GONE);
        }else {
            try {
                // Example: "12500" becomes ₹12,500/-. If either value fails to parse, the catch
                // writes both as raw text, replacing a cut price that may already have been
                // formatted.
                cuttedPrice.setText("\u20B9"+String.format("%,d",Integer.parseInt(this.products.get(position).cuttedPrice))+"/-");
                productPrice.setText("\u20B9"+String.format("%,d",Integer.parseInt(this.products.get(position).price))+"/-");
            }
            catch (Exception e){
                cuttedPrice.setText("\u20B9"+this.products.get(position).cuttedPrice+"/-");
                productPrice.setText("\u20B9"+this.products.get(position).price+"/-");
            }
            productPrice.setVisibility(View.VISIBLE);

            // An empty or "0" cut price skips the discount step, leaving productDiscount as the
            // layout inflated it.
            if (!this.products.get(position).cuttedPrice.equals("") && !this.products.get(position).cuttedPrice.equals("0")){
                // Both values are parsed again here; non-numeric text shows no discount.
                try {
                    // Example: cut price 1000 and price 750 give (1000-750)/1000*100 = 25.0, shown
                    // as -25%. The cast applies to the integer difference before dividing, so the
                    // fraction is not truncated to zero.
                    Double percentage=(double) (Integer.parseInt(this.products.get(position).cuttedPrice)-Integer.parseInt(this.products.get(position).price))/Integer.parseInt(this.products.get(position).cuttedPrice)*(100);
                    productDiscount.setText(-percentage.intValue()+"%");
                    productDiscount.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    productDiscount.setVisibility(View.GONE);
                }
            }
        }

        return layoutView;
    }
}
