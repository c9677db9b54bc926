// Stands in for androidx.viewpager2.widget.ViewPager2: pages of a RecyclerView adapter side by side,
// the current one filling the view; a drag snaps to the nearest page. Only the current page and its
// neighbours are bound, as the real pager lays out only those. Page transformers and page-change
// callbacks are told of moves, and of the first page when an adapter with pages is set.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2 extends FrameLayout {
    private final RecyclerView recycler;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private PageTransformer transformer;
    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter adapter;
    private Pages pages;
    private int current;
    private int offscreenPageLimit = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        // The pager is always horizontal, with no orientation setting, unlike the library.
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && pageWidth() > 0) {
                    // The pager snaps at once to the nearest page with no fling, where the library
                    // animates the settle and takes fling speed into account.
                    setCurrentItem(Math.round(view.getScrollX() / (float) pageWidth()));
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                transformPages();
            }
        });
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        pages = adapter == null ? null : new Pages(adapter);
        recycler.setAdapter(pages);
        requestLayout();
        if (adapter != null && adapter.getItemCount() > 0) {
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(0);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int page = Math.max(0, Math.min(item, count - 1));
        // The jump is immediate, where the library smooth-scrolls by default.
        recycler.scrollTo(page * pageWidth(), 0);
        if (page == current) return;
        current = page;
        if (pages != null) pages.bindNear();
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(page);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    /** Every page is kept in the view, so the limit is only remembered. */
    public void setOffscreenPageLimit(int limit) {
        // Values below 1 other than -1 are kept here, while the library throws
        // IllegalArgumentException for them.
        offscreenPageLimit = limit;
    }

    public void setPageTransformer(PageTransformer transformer) {
        this.transformer = transformer;
        transformPages();
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    private int pageWidth() {
        return recycler.getWidth() - recycler.getPaddingLeft() - recycler.getPaddingRight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recycler.scrollTo(current * pageWidth(), 0);
        transformPages();
    }

    private void transformPages() {
        if (transformer == null || pageWidth() <= 0) return;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View page = recycler.getChildAt(i);
            float position = (page.getLeft() - recycler.getPaddingLeft() - recycler.getScrollX()) / (float) pageWidth();
            transformer.transformPage(page, position);
        }
    }

    /** The app's adapter as the recycler sees it: pages away from the current one stay unbound and hidden. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Pages extends RecyclerView.Adapter<Page> {
        private final RecyclerView.Adapter inner;
        private final List<Page> made = new ArrayList<>();

        Pages(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (pages == Pages.this) notifyDataSetChanged();
                }
            });
        }

        @Override
        public Page onCreateViewHolder(ViewGroup parent, int viewType) {
            // Page views are not checked for match_parent size here, while the library throws
            // IllegalStateException when a page does not fill the pager.
            Page page = new Page(inner.onCreateViewHolder(parent, viewType));
            made.add(page);
            return page;
        }

        @Override
        public void onBindViewHolder(Page page, int position) {
            page.at = position;
            page.bound = false;
            page.itemView.setVisibility(INVISIBLE);
            bindNear();
        }

        void bindNear() {
            for (Page page : made) {
                if (!page.bound && page.itemView.getParent() == recycler && Math.abs(page.at - current) <= 1) {
                    page.bound = true;
                    page.itemView.setVisibility(VISIBLE);
                    inner.onBindViewHolder(page.inner, page.at);
                }
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }
    }

    private static final class Page extends RecyclerView.ViewHolder {
        final RecyclerView.ViewHolder inner;
        int at = -1;
        boolean bound;

        Page(RecyclerView.ViewHolder inner) {
            super(inner.itemView);
            this.inner = inner;
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }
}
