// Stands in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a container into which
// the fragment made by createFragment is added, in the activity's (or the parent fragment's) manager.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FragmentActivity activity;
    private final Fragment parent;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
    }

    public FragmentStateAdapter(Fragment fragment) {
        this.activity = null;
        this.parent = fragment;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FragmentManager manager = parent != null ? parent.getChildFragmentManager() : activity.getSupportFragmentManager();
        if (holder.itemView.getTag() instanceof Fragment) manager.remove((Fragment) holder.itemView.getTag());
        // A new fragment is made on every bind, even for the same position, while the library
        // reuses the fragment held for the item's id and keeps its state.
        Fragment fragment = createFragment(position);
        manager.add((ViewGroup) holder.itemView, fragment);
        holder.itemView.setTag(fragment);
    }
}
