/*
 * Binds the fragment_clasificacion layout, which has a LinearLayout root holding a TabLayout and a
 * ViewPager2, to typed fields. The inflate methods build the tree and end in bind. bind looks up
 * the tab layout first and then the pager, and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ellavex.plus.R;

public final class FragmentClasificacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by bind under R.id.tabLayoutFases, and always non-null in a built instance.
   */
  @NonNull
  public final TabLayout tabLayoutFases;

  /**
   * Found by bind under R.id.viewPagerFases, and always non-null in a built instance.
   */
  @NonNull
  public final ViewPager2 viewPagerFases;

  private FragmentClasificacionBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayoutFases, @NonNull ViewPager2 viewPagerFases) {
    this.rootView = rootView;
    this.tabLayoutFases = tabLayoutFases;
    this.viewPagerFases = viewPagerFases;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClasificacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClasificacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for the root's layout params, and attaching is left to the explicit
    // addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_clasificacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClasificacionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the pager, so when both views are missing the error names tabLayoutFases.
      id = R.id.tabLayoutFases;
      TabLayout tabLayoutFases = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFases == null) {
        break missingId;
      }

      id = R.id.viewPagerFases;
      ViewPager2 viewPagerFases = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFases == null) {
        break missingId;
      }

      return new FragmentClasificacionBinding((LinearLayout) rootView, tabLayoutFases,
          viewPagerFases);
    }
    // For example, if only viewPagerFases is absent, id holds R.id.viewPagerFases, and the message
    // ends with its package:id/viewPagerFases name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
