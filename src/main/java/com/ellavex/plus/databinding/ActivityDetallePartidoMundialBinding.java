/*
 * Wraps the activity_detalle_partido_mundial layout so its views can be used as typed fields.
 * inflate builds the tree from that resource and passes the root to bind. bind finds each required
 * child by id in a fixed order and throws a NullPointerException naming the first one absent. When
 * all are found, bind passes them to the private constructor. The root CoordinatorLayout is
 * reachable both through getRoot and as main, so a returned binding always holds every listed
 * view.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.ellavex.plus.R;

/**
 * This class contains the same information as the XML view, but it is only used to access the
 * views of the XML view.
 * 
 * <p>To create or get a instance of this class use one of the following:</p>
 * <ul>
 *   <li>Inflating: {@link #inflate(LayoutInflater)} or
 *   {@link #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 *   <li>Binding: {@link #bind(View)}</li>
 * </ul>
 */
public final class ActivityDetallePartidoMundialBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it so the binding can be used through the ViewBinding
   * interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and was found non-null by bind, so callers need no null
   * checks.
   */
  @NonNull
  public final MaterialButton btnAgregarCalendario;

  @NonNull
  public final ImageButton btnCompartirPartido;

  @NonNull
  public final Button btnVerPartido;

  @NonNull
  public final ChipGroup containerEtiquetasServidores;

  @NonNull
  public final ImageView imgLocalDetalle;

  @NonNull
  public final ImageView imgVisitanteDetalle;

  @NonNull
  public final LinearLayout layoutContenidoReal;

  /**
   * Filled by casting the root rather than by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final MaterialToolbar toolbarDetalle;

  @NonNull
  public final TextView tvCantServidores;

  @NonNull
  public final TextView tvEstadioDetalle;

  @NonNull
  public final TextView tvEstadoDetalle;

  @NonNull
  public final TextView tvFaseDetalle;

  @NonNull
  public final TextView tvFechaHoraDetalle;

  @NonNull
  public final TextView tvMarcadorDetalle;

  @NonNull
  public final TextView tvNomLocalDetalle;

  @NonNull
  public final TextView tvNomVisitanteDetalle;

  @NonNull
  public final TextView tvObservacionDetalle;

  /**
   * This constructor is private, so every instance comes from bind after all eighteen child views
   * and the root have passed their checks.
   */
  private ActivityDetallePartidoMundialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAgregarCalendario, @NonNull ImageButton btnCompartirPartido,
      @NonNull Button btnVerPartido, @NonNull ChipGroup containerEtiquetasServidores,
      @NonNull ImageView imgLocalDetalle, @NonNull ImageView imgVisitanteDetalle,
      @NonNull LinearLayout layoutContenidoReal, @NonNull CoordinatorLayout main,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull MaterialToolbar toolbarDetalle,
      @NonNull TextView tvCantServidores, @NonNull TextView tvEstadioDetalle,
      @NonNull TextView tvEstadoDetalle, @NonNull TextView tvFaseDetalle,
      @NonNull TextView tvFechaHoraDetalle, @NonNull TextView tvMarcadorDetalle,
      @NonNull TextView tvNomLocalDetalle, @NonNull TextView tvNomVisitanteDetalle,
      @NonNull TextView tvObservacionDetalle) {
    // Parameters map one-to-one onto fields; a new view must be added here, to the field list and
    // to the argument list at the end of bind, in matching order.
    this.rootView = rootView;
    this.btnAgregarCalendario = btnAgregarCalendario;
    this.btnCompartirPartido = btnCompartirPartido;
    this.btnVerPartido = btnVerPartido;
    this.containerEtiquetasServidores = containerEtiquetasServidores;
    this.imgLocalDetalle = imgLocalDetalle;
    this.imgVisitanteDetalle = imgVisitanteDetalle;
    this.layoutContenidoReal = layoutContenidoReal;
    this.main = main;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarDetalle = toolbarDetalle;
    this.tvCantServidores = tvCantServidores;
    this.tvEstadioDetalle = tvEstadioDetalle;
    this.tvEstadoDetalle = tvEstadoDetalle;
    this.tvFaseDetalle = tvFaseDetalle;
    this.tvFechaHoraDetalle = tvFechaHoraDetalle;
    this.tvMarcadorDetalle = tvMarcadorDetalle;
    this.tvNomLocalDetalle = tvNomLocalDetalle;
    this.tvNomVisitanteDetalle = tvNomVisitanteDetalle;
    this.tvObservacionDetalle = tvObservacionDetalle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetallePartidoMundialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take LayoutParams from, which suits a root
    // passed to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetallePartidoMundialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root, not the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_detalle_partido_mundial, parent, false);
    // Attaching happens by hand; passing true with a null parent throws a NullPointerException on
    // the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere as well; rootView must be a CoordinatorLayout containing
   * every id below.
   */
  @NonNull
  public static ActivityDetallePartidoMundialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so on a break it still names the view that failed; only
    // when every lookup succeeds does control reach the return.
    missingId: {
      id = R.id.btnAgregarCalendario;
      MaterialButton btnAgregarCalendario = ViewBindings.findChildViewById(rootView, id);
      if (btnAgregarCalendario == null) {
        break missingId;
      }

      id = R.id.btnCompartirPartido;
      ImageButton btnCompartirPartido = ViewBindings.findChildViewById(rootView, id);
      if (btnCompartirPartido == null) {
        break missingId;
      }

      id = R.id.btnVerPartido;
      // findChildViewById is generic, so the type check happens at this assignment: if the view
      // with this id is not a Button, a ClassCastException is thrown instead of the missing-view
      // exception.
      Button btnVerPartido = ViewBindings.findChildViewById(rootView, id);
      if (btnVerPartido == null) {
        break missingId;
      }

      id = R.id.containerEtiquetasServidores;
      ChipGroup containerEtiquetasServidores = ViewBindings.findChildViewById(rootView, id);
      if (containerEtiquetasServidores == null) {
        break missingId;
      }

      id = R.id.imgLocalDetalle;
      ImageView imgLocalDetalle = ViewBindings.findChildViewById(rootView, id);
      if (imgLocalDetalle == null) {
        break missingId;
      }

      id = R.id.imgVisitanteDetalle;
      ImageView imgVisitanteDetalle = ViewBindings.findChildViewById(rootView, id);
      if (imgVisitanteDetalle == null) {
        break missingId;
      }

      // The id is layout_contenido_real while the field is layoutContenidoReal; search the layout
      // by the id spelling.
      id = R.id.layout_contenido_real;
      LinearLayout layoutContenidoReal = ViewBindings.findChildViewById(rootView, id);
      if (layoutContenidoReal == null) {
        break missingId;
      }

      // A root of another type makes this cast throw a ClassCastException, but only after the
      // seven lookups above have succeeded.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarDetalle;
      MaterialToolbar toolbarDetalle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetalle == null) {
        break missingId;
      }

      id = R.id.tvCantServidores;
      TextView tvCantServidores = ViewBindings.findChildViewById(rootView, id);
      if (tvCantServidores == null) {
        break missingId;
      }

      id = R.id.tvEstadioDetalle;
      TextView tvEstadioDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadioDetalle == null) {
        break missingId;
      }

      id = R.id.tvEstadoDetalle;
      TextView tvEstadoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoDetalle == null) {
        break missingId;
      }

      id = R.id.tvFaseDetalle;
      TextView tvFaseDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaseDetalle == null) {
        break missingId;
      }

      id = R.id.tvFechaHoraDetalle;
      TextView tvFechaHoraDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaHoraDetalle == null) {
        break missingId;
      }

      id = R.id.tvMarcadorDetalle;
      TextView tvMarcadorDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarcadorDetalle == null) {
        break missingId;
      }

      id = R.id.tvNomLocalDetalle;
      TextView tvNomLocalDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvNomLocalDetalle == null) {
        break missingId;
      }

      id = R.id.tvNomVisitanteDetalle;
      TextView tvNomVisitanteDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvNomVisitanteDetalle == null) {
        break missingId;
      }

      // Lookup order decides the report: if both tvFechaHoraDetalle and tvObservacionDetalle are
      // missing, the break happens at the earlier one and only its name appears in the message.
      id = R.id.tvObservacionDetalle;
      TextView tvObservacionDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvObservacionDetalle == null) {
        break missingId;
      }

      // Many arguments share the TextView or ImageView type, so a reordering here still compiles
      // but binds the wrong view to a field.
      return new ActivityDetallePartidoMundialBinding((CoordinatorLayout) rootView,
          btnAgregarCalendario, btnCompartirPartido, btnVerPartido, containerEtiquetasServidores,
          imgLocalDetalle, imgVisitanteDetalle, layoutContenidoReal, main, shimmerViewContainer,
          toolbarDetalle, tvCantServidores, tvEstadioDetalle, tvEstadoDetalle, tvFaseDetalle,
          tvFechaHoraDetalle, tvMarcadorDetalle, tvNomLocalDetalle, tvNomVisitanteDetalle,
          tvObservacionDetalle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
