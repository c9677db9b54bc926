// Stands in for me.ibrahimsn.lib.SmoothBottomBar: a row of the menu's items (icon over title); a click
// navigates to the item's destination, and the current destination's item shows selected.
package me.ibrahimsn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;

public class SmoothBottomBar extends LinearLayout {
    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes such as app:menu are ignored, so items appear only after
        // setupWithNavController, whereas the library also inflates them from the layout.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setupWithNavController(Menu menu, NavController navController) {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setTag(item.getItemId());
            view.setOnClickListener(v -> navController.navigate(item.getItemId()));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setSelected(Integer.valueOf(destination.getId()).equals(child.getTag()));
                child.setAlpha(child.isSelected() ? 1f : 0.6f);
            }
        });
    }
}
