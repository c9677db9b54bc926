/*
 * Binds the activity_notificaciones layout: a FrameLayout root holding one button and five
 * SwitchCompat toggles. inflate passes the inflated root to bind, which resolves
 * btnAbrirConfiguracion first and then swAnime, swNovelas, swPartidos, swPeliculas and swSeries,
 * stopping at the first absent id. The root is cast and the private constructor run only when all
 * six children are found, so every public field is non-null.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityNotificacionesBinding implements ViewBinding {
    /**
     * Declared before rootView, but the constructor takes rootView first, so argument order
     * follows the constructor, not the field order.
     */
    @NonNull
    public final Button btnAbrirConfiguracion;
    /**
     * Typed as FrameLayout, so getRoot returns the concrete layout without a cast.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SwitchCompat swAnime;
    @NonNull
    public final SwitchCompat swNovelas;
    @NonNull
    public final SwitchCompat swPartidos;
    @NonNull
    public final SwitchCompat swPeliculas;
    @NonNull
    public final SwitchCompat swSeries;
    
    public static ActivityNotificacionesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityNotificacionesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; a true flag with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_notificaciones, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityNotificacionesBinding(@NonNull FrameLayout rootView, @NonNull Button btnAbrirConfiguracion, @NonNull SwitchCompat swAnime, @NonNull SwitchCompat swNovelas, @NonNull SwitchCompat swPartidos, @NonNull SwitchCompat swPeliculas, @NonNull SwitchCompat swSeries) {
        this.rootView = rootView;
        this.btnAbrirConfiguracion = btnAbrirConfiguracion;
        this.swAnime = swAnime;
        this.swNovelas = swNovelas;
        this.swPartidos = swPartidos;
        this.swPeliculas = swPeliculas;
        this.swSeries = swSeries;
    }
    
    @NonNull
    public static ActivityNotificacionesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a break leaves the block, it names the
        // missing view for the error message.
        int id;
        missingId: {
            id = R.id.btnAbrirConfiguracion;
            Button btnAbrirConfiguracion = ViewBindings.findChildViewById(rootView, id);
            if (btnAbrirConfiguracion == null) {
                break missingId;
            }
            // If btnAbrirConfiguracion exists but swAnime and swSeries are both absent, only
            // swAnime is reported, because lookups stop at the first failure.
            id = R.id.swAnime;
            SwitchCompat swAnime = ViewBindings.findChildViewById(rootView, id);
            if (swAnime == null) {
                break missingId;
            }
            id = R.id.swNovelas;
            SwitchCompat swNovelas = ViewBindings.findChildViewById(rootView, id);
            if (swNovelas == null) {
                break missingId;
            }
            id = R.id.swPartidos;
            SwitchCompat swPartidos = ViewBindings.findChildViewById(rootView, id);
            if (swPartidos == null) {
                break missingId;
            }
            id = R.id.swPeliculas;
            SwitchCompat swPeliculas = ViewBindings.findChildViewById(rootView, id);
            if (swPeliculas == null) {
                break missingId;
            }
            id = R.id.swSeries;
            SwitchCompat swSeries = ViewBindings.findChildViewById(rootView, id);
            if (swSeries == null) {
                break missingId;
            }
            return new ActivityNotificacionesBinding((FrameLayout) rootView, btnAbrirConfiguracion, swAnime, swNovelas, swPartidos, swPeliculas, swSeries);
        }
        // The local String shares the label's name, which compiles because labels and variables
        // live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
