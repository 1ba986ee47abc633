// Stand-in for zhpan's BannerViewPager 3.1 (not served on Maven Central here): the view holder of a
// banner page.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(T data, int position, int pageSize) {
    }

    protected <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }
}
