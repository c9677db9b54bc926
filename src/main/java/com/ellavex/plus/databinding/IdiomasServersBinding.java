/*
 * Binds the idiomas_servers layout: two progress bars, two RecyclerViews and two labels under a
 * LinearLayout root. inflate creates the tree, and bind resolves the six descendants in
 * declaration order. bind returns an instance only if all six exist; otherwise it throws with the
 * first missing id. All fields are final and non-null, so a caller holding an instance can use any
 * of them without checks.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class IdiomasServersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding sets no visibility or progress on either bar, so callers start from whatever the
   * layout defines.
   */
  @NonNull
  public final ProgressBar progressBar8;

  @NonNull
  public final ProgressBar progressBar9;

  @NonNull
  public final RecyclerView recyclerViewIdiomas;

  @NonNull
  public final RecyclerView recyclerViewServidores;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private IdiomasServersBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar8, @NonNull ProgressBar progressBar9,
      @NonNull RecyclerView recyclerViewIdiomas, @NonNull RecyclerView recyclerViewServidores,
      @NonNull TextView textView18, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.progressBar8 = progressBar8;
    this.progressBar9 = progressBar9;
    this.recyclerViewIdiomas = recyclerViewIdiomas;
    this.recyclerViewServidores = recyclerViewServidores;
    this.textView18 = textView18;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdiomasServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   * Inflating detached and adding afterwards keeps the inflated LinearLayout, not parent, as the
   * view given to bind.
   */
  @NonNull
  public static IdiomasServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idiomas_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdiomasServersBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so the error names the missing one.
    int id;
    // Any null lookup breaks to the throw below. If recyclerViewIdiomas is missing, for example,
    // id stays at R.id.recyclerViewIdiomas and the three later lookups never run.
    missingId: {
      id = R.id.progressBar8;
      ProgressBar progressBar8 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar8 == null) {
        break missingId;
      }

      id = R.id.progressBar9;
      ProgressBar progressBar9 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar9 == null) {
        break missingId;
      }

      id = R.id.recyclerViewIdiomas;
      RecyclerView recyclerViewIdiomas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIdiomas == null) {
        break missingId;
      }

      id = R.id.recyclerViewServidores;
      RecyclerView recyclerViewServidores = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServidores == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though all six
      // descendants were found.
      return new IdiomasServersBinding((LinearLayout) rootView, progressBar8, progressBar9,
          recyclerViewIdiomas, recyclerViewServidores, textView18, textView19);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
