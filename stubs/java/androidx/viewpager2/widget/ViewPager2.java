// Stands in for androidx.viewpager2.widget.ViewPager2: pages of a RecyclerView adapter side by side,
// the current one filling the view; a drag snaps to the nearest page. Page transformers and page-change
// callbacks are told of moves. As the real one, it binds only the pages near the current one: up to
// offscreenPageLimit pages (at least one) past it.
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
    @SuppressWarnings("rawtypes")
    private RecyclerView.Adapter pages;
    private PageTransformer transformer;
    private int current;
    private int offscreenPageLimit = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE && pageWidth() > 0) {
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
        return pages;
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(RecyclerView.Adapter adapter) {
        pages = adapter;
        current = 0;
        recycler.setAdapter(adapter == null ? null : new Window());
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        int count = pages == null ? 0 : pages.getItemCount();
        int page = Math.max(0, Math.min(item, count - 1));
        if (page == current) {
            recycler.scrollTo(page * pageWidth(), 0);
            return;
        }
        current = page;
        if (recycler.getAdapter().getItemCount() != recycler.getChildCount()) recycler.getAdapter().notifyDataSetChanged();
        recycler.scrollTo(page * pageWidth(), 0);
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) callback.onPageSelected(page);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    /** Every page is kept in the view, so the limit is only remembered. */
    public void setOffscreenPageLimit(int limit) {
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

    /** The app's adapter, cut to the pages that are bound. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class Window extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Window() {
            pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return Math.min(pages.getItemCount(), current + Math.max(offscreenPageLimit, 1) + 1);
        }

        @Override
        public int getItemViewType(int position) {
            return pages.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return pages.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            pages.onBindViewHolder(holder, position);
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
