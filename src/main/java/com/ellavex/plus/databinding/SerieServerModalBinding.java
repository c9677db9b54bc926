/*
 * Wraps the serie_server_modal layout, whose CoordinatorLayout root contains an app bar, a
 * collapsing toolbar, a tab strip, a ViewPager2 and a RecyclerView among other views, in a holder
 * of typed fields. inflate builds the view tree and hands its root to bind. bind finds eleven
 * descendants by id, takes the root itself as mainContent, and only then constructs the binding. A
 * missing descendant aborts with a NullPointerException naming its resource, so a partially filled
 * binding is never returned.
 */
package com.ellavex.plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ellavex.plus.R;

public final class SerieServerModalBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView imgicono;

    @NonNull
    public final RelativeLayout loadingPanel;

    @NonNull
    public final LinearLayout lyopciones;

    /**
     * Refers to the same CoordinatorLayout as rootView, so getRoot and this field return one
     * object.
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final RecyclerView reciclerserver;

    @NonNull
    public final TabLayout tabidiomas;

    @NonNull
    public final TextView tdolar;

    /**
     * This is the AppCompat Toolbar, so a view of another Toolbar class under this id fails the
     * cast when bind assigns it.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView txtnombrepartidos;

    @NonNull
    public final ViewPager2 viewidiomas;

    /**
     * Private, so instances come only from bind, after every descendant has been found.
     */
    private SerieServerModalBinding(@NonNull CoordinatorLayout rootView,
                                    @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
                                    @NonNull ImageView imgicono, @NonNull RelativeLayout loadingPanel,
                                    @NonNull LinearLayout lyopciones, @NonNull CoordinatorLayout mainContent,
                                    @NonNull RecyclerView reciclerserver, @NonNull TabLayout tabidiomas,
                                    @NonNull TextView tdolar, @NonNull Toolbar toolbar,
                                    @NonNull TextView txtnombrepartidos, @NonNull ViewPager2 viewidiomas) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.imgicono = imgicono;
        this.loadingPanel = loadingPanel;
        this.lyopciones = lyopciones;
        this.mainContent = mainContent;
        this.reciclerserver = reciclerserver;
        this.tabidiomas = tabidiomas;
        this.tdolar = tdolar;
        this.toolbar = toolbar;
        this.txtnombrepartidos = txtnombrepartidos;
        this.viewidiomas = viewidiomas;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SerieServerModalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container's layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SerieServerModalBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and addView does it when requested;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.serie_server_modal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SerieServerModalBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so a break leaves the failing id in place. Lookups
        // run in this fixed order, and the first absent one ends the block.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.imgicono;
            ImageView imgicono = ViewBindings.findChildViewById(rootView, id);
            if (imgicono == null) {
                break missingId;
            }

            id = R.id.loadingPanel;
            RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.lyopciones;
            LinearLayout lyopciones = ViewBindings.findChildViewById(rootView, id);
            if (lyopciones == null) {
                break missingId;
            }

            // The root doubles as mainContent, so this step needs no lookup and cannot break out.
            // A root that is not a CoordinatorLayout throws a ClassCastException here, before the
            // remaining lookups run.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            id = R.id.reciclerserver;
            RecyclerView reciclerserver = ViewBindings.findChildViewById(rootView, id);
            if (reciclerserver == null) {
                break missingId;
            }

            id = R.id.tabidiomas;
            TabLayout tabidiomas = ViewBindings.findChildViewById(rootView, id);
            if (tabidiomas == null) {
                break missingId;
            }

            id = R.id.tdolar;
            TextView tdolar = ViewBindings.findChildViewById(rootView, id);
            if (tdolar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txtnombrepartidos;
            TextView txtnombrepartidos = ViewBindings.findChildViewById(rootView, id);
            if (txtnombrepartidos == null) {
                break missingId;
            }

            id = R.id.viewidiomas;
            ViewPager2 viewidiomas = ViewBindings.findChildViewById(rootView, id);
            if (viewidiomas == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the same rootView is passed both as
            // the root and, through mainContent, as a field.
            return new SerieServerModalBinding((CoordinatorLayout) rootView, appbar, collapsingToolbar,
                    imgicono, loadingPanel, lyopciones, mainContent, reciclerserver, tabidiomas, tdolar,
                    toolbar, txtnombrepartidos, viewidiomas);
        }
        // Looks up the resource name of the id left by the failing check, so a missing tabidiomas,
        // for example, is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
