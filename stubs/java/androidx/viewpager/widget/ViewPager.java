// Stands in for androidx.viewpager.widget.ViewPager: shows the adapter's current page, making each page
// the first time it is shown and hiding the others.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through setCurrentItem, with no swiping between them, unlike the library.
 */
public class ViewPager extends FrameLayout {
    private final SparseArray<Object> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        current = 0;
        if (adapter != null && adapter.getCount() > 0) show(0);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        // An item out of range is ignored here, whereas the library clamps it to the first or last
        // page.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) return;
        current = item;
        show(item);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show(int position) {
        if (pages.get(position) == null) pages.put(position, adapter.instantiateItem(this, position));
        Object page = pages.get(position);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
