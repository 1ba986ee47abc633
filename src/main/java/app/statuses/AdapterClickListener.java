/*
 * Click handler for one grid cell: it passes the cell's position and the adapter's media type
 * string to the item click listener held by the adapter's mediaSource.
 */
package app.statuses;

import android.view.View;

public class AdapterClickListener implements View.OnClickListener
{
    public final StatusAdapter adapter;
    public final int position;

    public AdapterClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.mediaSource.itemClickListener.onItemClick(position, adapter.type);
    }
}
