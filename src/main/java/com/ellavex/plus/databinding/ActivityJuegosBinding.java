/*
 * Binds the activity_juegos layout: six RecyclerView and six TextView children under a
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind, which resolves all
 * twelve children by id in a fixed order and only then calls the private constructor. A missing
 * child aborts with a NullPointerException naming that id, so a returned binding always has every
 * field set.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellavex.plus.R;

public final class ActivityJuegosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvArcade;
    @NonNull
    public final RecyclerView rvBattle;
    @NonNull
    public final RecyclerView rvBestGames;
    @NonNull
    public final RecyclerView rvNewGames;
    @NonNull
    public final RecyclerView rvOthers;
    @NonNull
    public final RecyclerView rvRacing;
    @NonNull
    public final TextView tvArcade;
    @NonNull
    public final TextView tvBattle;
    @NonNull
    public final TextView tvBestGames;
    /**
     * Named tvMoreNewGames, not tvNewGames, to match the R.id it is looked up by.
     */
    @NonNull
    public final TextView tvMoreNewGames;
    @NonNull
    public final TextView tvOthers;
    @NonNull
    public final TextView tvRacing;
    
    /**
     * Shortcut for a standalone view: with no parent, the root gets no layout params from a
     * container.
     */
    public static ActivityJuegosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityJuegosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by hand below so the return
        // value stays the inflated root rather than parent.
        View root = inflater.inflate(R.layout.activity_juegos, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityJuegosBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvArcade, @NonNull RecyclerView rvBattle, @NonNull RecyclerView rvBestGames, @NonNull RecyclerView rvNewGames, @NonNull RecyclerView rvOthers, @NonNull RecyclerView rvRacing, @NonNull TextView tvArcade, @NonNull TextView tvBattle, @NonNull TextView tvBestGames, @NonNull TextView tvMoreNewGames, @NonNull TextView tvOthers, @NonNull TextView tvRacing) {
        this.rootView = rootView;
        this.rvArcade = rvArcade;
        this.rvBattle = rvBattle;
        this.rvBestGames = rvBestGames;
        this.rvNewGames = rvNewGames;
        this.rvOthers = rvOthers;
        this.rvRacing = rvRacing;
        this.tvArcade = tvArcade;
        this.tvBattle = tvBattle;
        this.tvBestGames = tvBestGames;
        this.tvMoreNewGames = tvMoreNewGames;
        this.tvOthers = tvOthers;
        this.tvRacing = tvRacing;
    }
    
    /**
     * The labelled block acts as an early exit: each failed lookup breaks out with id still
     * holding the failing resource, and only a full pass reaches the return.
     */
    public static ActivityJuegosBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run list views first, then headings, and only the first missing id is
            // reported, so if both rvBattle and tvOthers are absent the message names rvBattle.
            id = R.id.rvArcade;
            // findChildViewById searches only the root's children and their descendants, never the
            // root itself, and returns null for a root that is not a ViewGroup.
            RecyclerView rvArcade = ViewBindings.findChildViewById(rootView, id);
            if (rvArcade == null) {
                break missingId;
            }
            id = R.id.rvBattle;
            RecyclerView rvBattle = ViewBindings.findChildViewById(rootView, id);
            if (rvBattle == null) {
                break missingId;
            }
            id = R.id.rvBestGames;
            RecyclerView rvBestGames = ViewBindings.findChildViewById(rootView, id);
            if (rvBestGames == null) {
                break missingId;
            }
            id = R.id.rvNewGames;
            RecyclerView rvNewGames = ViewBindings.findChildViewById(rootView, id);
            if (rvNewGames == null) {
                break missingId;
            }
            id = R.id.rvOthers;
            RecyclerView rvOthers = ViewBindings.findChildViewById(rootView, id);
            if (rvOthers == null) {
                break missingId;
            }
            id = R.id.rvRacing;
            RecyclerView rvRacing = ViewBindings.findChildViewById(rootView, id);
            if (rvRacing == null) {
                break missingId;
            }
            id = R.id.tvArcade;
            TextView tvArcade = ViewBindings.findChildViewById(rootView, id);
            if (tvArcade == null) {
                break missingId;
            }
            id = R.id.tvBattle;
            TextView tvBattle = ViewBindings.findChildViewById(rootView, id);
            if (tvBattle == null) {
                break missingId;
            }
            id = R.id.tvBestGames;
            TextView tvBestGames = ViewBindings.findChildViewById(rootView, id);
            if (tvBestGames == null) {
                break missingId;
            }
            id = R.id.tvMoreNewGames;
            TextView tvMoreNewGames = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreNewGames == null) {
                break missingId;
            }
            id = R.id.tvOthers;
            TextView tvOthers = ViewBindings.findChildViewById(rootView, id);
            if (tvOthers == null) {
                break missingId;
            }
            id = R.id.tvRacing;
            TextView tvRacing = ViewBindings.findChildViewById(rootView, id);
            if (tvRacing == null) {
                break missingId;
            }
            // The cast comes last, so a root that holds all twelve ids but is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ActivityJuegosBinding((ConstraintLayout) rootView, rvArcade, rvBattle, rvBestGames, rvNewGames, rvOthers, rvRacing, tvArcade, tvBattle, tvBestGames, tvMoreNewGames, tvOthers, tvRacing);
        }
        // getResourceName returns the qualified package:id/entry name, for example one ending in
        // id/tvRacing when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a plain NullPointerException, not a custom type, when the layout lacks a
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
