// Stands in for com.google.android.material.tabs.TabLayout: a scrollable row of tabs (a text or a custom
// view each); a click selects a tab, the selected tab's view is marked selected and listeners are told.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    /**
     * Any Tab is accepted here, while the real method throws IllegalArgumentException for a tab
     * made by another TabLayout.
     */
    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (setSelected) selectTab(tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public void selectTab(Tab tab) {
        List<OnTabSelectedListener> all = new ArrayList<>(listeners);
        if (tab == selected) {
            if (tab != null) for (OnTabSelectedListener l : all) l.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            // Only the view's selected state changes, and there is no sliding indicator as in the
            // real layout.
            old.view.setSelected(false);
            for (OnTabSelectedListener l : all) l.onTabUnselected(old);
        }
        if (tab != null) {
            tab.view.setSelected(true);
            smoothScrollTo(tab.view.getLeft(), 0);
            for (OnTabSelectedListener l : all) l.onTabSelected(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /** One tab per page of the pager, titled by the adapter; tabs and pages follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        // Unlike the real method, a null pager or adapter throws here, and later adapter changes
        // never rebuild the tabs.
        removeAllTabs();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(newTab().setText(pager.getAdapter().getPageTitle(i)), i == pager.getCurrentItem());
        }
        // Each call adds a new tab listener and page listener and keeps those from earlier calls,
        // while the real method swaps out the ones it set before.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                pager.setCurrentItem(tab.position);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        pager.addOnPageChangeListener(position -> {
            if (position != getSelectedTabPosition()) selectTab(getTabAt(position));
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        final FrameLayout view;
        private final TextView label;
        private View customView;
        int position = -1;

        Tab() {
            view = new FrameLayout(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            label = new TextView(getContext());
            label.setAllCaps(true);
            view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view.setOnClickListener(v -> selectTab(this));
        }

        public CharSequence getText() {
            return label.getText();
        }

        public Tab setText(CharSequence text) {
            label.setText(text);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View customView) {
            view.removeAllViews();
            this.customView = customView;
            view.addView(customView == null ? label : customView);
            view.setSelected(this == selected);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }
}
