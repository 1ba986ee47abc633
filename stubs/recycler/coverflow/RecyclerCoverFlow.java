// Stand-in for RecyclerCoverFlow (com.chenlittleping:recyclercoverflow, not served on Maven Central
// here): a horizontal RecyclerView; the flat flow and the cover-flow scaling are not drawn.
package recycler.coverflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {
    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setFlatFlow(boolean flat) {
    }
}
