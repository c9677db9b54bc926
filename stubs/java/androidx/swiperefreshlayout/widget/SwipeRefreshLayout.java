// Stands in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout: a downward drag while its content
// is scrolled to the top starts a refresh, shown by a spinner until setRefreshing(false).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return spinner.getVisibility() == VISIBLE;
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        spinner.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        // The refresh fires during the move once the drag passes a sixth of the height, where the
        // library waits for release past its drag distance.
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || isRefreshing() || downY < 0
                || e.getY() - downY < getHeight() / 6f) return false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner && getChildAt(i).canScrollVertically(-1)) return false;
        }
        downY = -1;
        setRefreshing(true);
        if (listener != null) listener.onRefresh();
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
