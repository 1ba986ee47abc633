/*
 * Completion callback for a media scan; it takes no action, and its constructor keeps nothing from
 * the ShowItem.MediaSaver it is given.
 */
package app.statuses;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.mobile.solution.wpsaver.ShowItem;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{

    public MediaScanListener(ShowItem.MediaSaver listener) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        // Nothing to do once the scan completes.
    }
}
