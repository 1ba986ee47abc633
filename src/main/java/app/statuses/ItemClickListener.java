package app.statuses;

import java.io.Serializable;

/**
 * Custom interface to pass information to show selected image from
 * gridview in full screen.
 */
public interface ItemClickListener extends Serializable
{
    /**
     * The position indexes the list that was shown, and the type tells which list it came from.
     */
    void onItemClick(int position, String type);
}
