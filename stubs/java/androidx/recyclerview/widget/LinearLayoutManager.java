// Stands in for androidx.recyclerview.widget.LinearLayoutManager: items in one row or column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** Items are laid out from the start; no caller reverses them. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // An orientation other than HORIZONTAL or VERTICAL is not rejected here, though the
        // library throws IllegalArgumentException.
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(false);
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.visiblePosition(true);
    }
}
