// Stands in for androidx.recyclerview.widget.RecyclerView: creates and binds a view holder for every
// adapter item, lays the item views out in rows or columns (of its layout manager, vertical when none),
// scrolls them by drag and tells its scroll listeners. Each adapter notification rebinds all items; a
// new adapter shows from its first item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * There is no settling state here, because a drag stops when the finger lifts and there is no
     * fling, unlike the library.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private final int touchSlop;
    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    private LayoutManager layout;
    private int[] starts = new int[0];
    private int[] offsets = new int[0];
    private int contentLength;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("rawtypes")
    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        populate();
        scrollTo(0, 0);
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        // A layout manager already attached to another RecyclerView is simply taken over here,
        // where the library throws IllegalArgumentException.
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    /**
     * The flag is ignored here. The library keeps it to skip requesting layout on adapter changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.type != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.type = type;
                if (i < holders.size()) holders.set(i, holder);
                else holders.add(holder);
            }
            holder.position = i;
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) holders.remove(holders.size() - 1).position = NO_POSITION;
    }

    private boolean vertical() {
        // Without a layout manager the library shows no items at all, instead of a vertical list.
        return layout == null || layout.orientation == VERTICAL;
    }

    private int spans() {
        return layout == null ? 1 : layout.spanCount;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int spans = spans();
        int cell = (MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int cellSpec = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? crossSpec
                : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int mainAvailable = MeasureSpec.getSize(mainSpec) - mainPadding;
        int n = getChildCount();
        starts = new int[n];
        offsets = new int[n];
        int line = 0;
        int lineLength = 0;
        int crossExtent = 0;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainSize = vertical ? lp.height : lp.width;
            int childMain;
            if (mainSize >= 0) childMain = MeasureSpec.makeMeasureSpec(mainSize, MeasureSpec.EXACTLY);
            else if (mainSize == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED)
                childMain = MeasureSpec.makeMeasureSpec(Math.max(0, mainAvailable - mainMargins), MeasureSpec.EXACTLY);
            else childMain = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childCross = getChildMeasureSpec(cellSpec, crossMargins,
                    vertical ? lp.width : lp.height);
            if (vertical) child.measure(childCross, childMain);
            else child.measure(childMain, childCross);
            if (i % spans == 0) {
                line += lineLength;
                lineLength = 0;
            }
            starts[i] = line + (vertical ? lp.topMargin : lp.leftMargin);
            offsets[i] = (i % spans) * cell + (vertical ? lp.leftMargin : lp.topMargin);
            int childLength = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            lineLength = Math.max(lineLength, childLength + mainMargins);
            crossExtent = Math.max(crossExtent, (i % spans) * cell + crossMargins
                    + (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()));
        }
        contentLength = line + lineLength;
        int main = resolveSize(contentLength + mainPadding, mainSpec);
        int cross = resolveSize(crossExtent + crossPadding, crossSpec);
        if (vertical) setMeasuredDimension(cross, main);
        else setMeasuredDimension(main, cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        for (int i = 0; i < getChildCount() && i < starts.length; i++) {
            View child = getChildAt(i);
            int x = getPaddingLeft() + (vertical ? offsets[i] : starts[i]);
            int y = getPaddingTop() + (vertical ? starts[i] : offsets[i]);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        scrollTo(getScrollX(), getScrollY());
    }

    private int scrollRange() {
        int viewport = vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentLength - viewport);
    }

    @Override
    public void scrollTo(int x, int y) {
        int range = scrollRange();
        if (vertical()) super.scrollTo(0, Math.max(0, Math.min(y, range)));
        else super.scrollTo(Math.max(0, Math.min(x, range)), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    /** Follows a drag along the scrolling axis; returns false once the gesture ends. */
    private boolean track(MotionEvent e) {
        float at = vertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = at;
                return true;
            case MotionEvent.ACTION_MOVE:
                float delta = lastTouch - at;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    scrollBy(vertical() ? 0 : (int) delta, vertical() ? (int) delta : 0);
                    lastTouch = at;
                }
                return true;
            default:
                if (dragging) {
                    dragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return false;
        }
    }

    private void setScrollState(int state) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrollStateChanged(this, state);
    }

    /** Adapter positions of the first and last item views that show in the viewport, or NO_POSITION. */
    int visiblePosition(boolean last) {
        boolean vertical = vertical();
        int from = vertical ? getScrollY() : getScrollX();
        int to = from + (vertical ? getHeight() : getWidth());
        int found = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int start = vertical ? child.getTop() : child.getLeft();
            int end = vertical ? child.getBottom() : child.getRight();
            if (end > from && start < to && end > start) {
                found = i;
                if (!last) break;
            }
        }
        return found;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Registering the same observer twice adds it twice here, where the library throws
            // IllegalStateException.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Removing an observer that was never registered does nothing here, while the library
            // throws IllegalStateException.
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int type;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int orientation = VERTICAL;
        int spanCount = 1;

        /** The number of item views that show. */
        public int getChildCount() {
            // This counts only item views that show in the viewport, while the library counts
            // every attached child view, which can include ones just off screen.
            int first = recyclerView == null ? NO_POSITION : recyclerView.visiblePosition(false);
            return first == NO_POSITION ? 0 : recyclerView.visiblePosition(true) - first + 1;
        }

        public int getItemCount() {
            Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
