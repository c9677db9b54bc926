/*
 * Feeds a RecyclerView with a growing list of titles plus one optional placeholder row at the end,
 * shown while more items load. Callers add pages through addAll and wrap each fetch in showLoading
 * and hideLoading. The isLoadingMore flag adds one position after the real items, and
 * getItemViewType maps that position to the placeholder layout. Each real row shows a poster and
 * release date, plus status and new-season badges for series-like types. A tap opens a detail
 * screen chosen by the item's type string.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellavex.plus.Movies.DetalleAnime;
import com.ellavex.plus.Movies.DetalleNovela;
import com.ellavex.plus.Movies.PeliculaDetalle;
import com.ellavex.plus.Movies.SerieDetalle;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;
import java.util.List;

public class R_Peliculas_Nuevas extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    private final List<O_Peliculas> data = new ArrayList<>();
    /**
     * True while the placeholder row is present. That row always sits at index data.size(), one
     * past the last real item.
     */
    private boolean isLoadingMore = false;

    public R_Peliculas_Nuevas(Context context, Activity activity) {
        this.context = context;
    }

    /* ======================
       BASIC METHODS
       ====================== */

    @Override
    public int getItemCount() {
        // With 10 items and loading on, the count is 11 and position 10 is the placeholder.
        return data.size() + (isLoadingMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past data.size() can only be the single placeholder, since at most
        // one extra row exists.
        return position < data.size() ? TYPE_ITEM : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(
                    inflater.inflate(R.layout.pelicula_item_slimmer, parent, false)
            );
        }

        return new ItemViewHolder(
                inflater.inflate(R.layout.pelicula_item_pelicula, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders carry no data, so data.get is only reached for real item positions.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(data.get(position));
        }
    }

    /* ======================
       ITEM VIEW HOLDER
       ====================== */

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final ImageView image;
        private final TextView txtNuevaTemp;
        private final TextView txtFecha;
        private final TextView txtEstado;

        ItemViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.llitem);
            image = view.findViewById(R.id.imgicono);
            txtNuevaTemp = view.findViewById(R.id.txtntemporada);
            txtFecha = view.findViewById(R.id.tfechar);
            txtEstado = view.findViewById(R.id.testado2);
        }

        void bind(O_Peliculas pelicula) {
            try {
                // Both badges are reset first because holders are recycled, so a reused series row
                // cannot keep its badges on a movie row.
                txtEstado.setVisibility(View.GONE);
                txtNuevaTemp.setVisibility(View.GONE);

                // Status "E" and new-movie "S" only show badges for SERIE, ANIME and NOVELA.
                // PELICULA rows keep both hidden.
                if (esSerie(pelicula.getType())) {

                    if ("E".equals(pelicula.getStatus())) {
                        txtEstado.setVisibility(View.VISIBLE);
                    }

                    if ("S".equals(pelicula.getNewMovie())) {
                        txtNuevaTemp.setVisibility(View.VISIBLE);
                    }
                }

                txtFecha.setText(pelicula.getReleaseDate());

                Glide.with(context)
                        .load(pelicula.getPosterImage())
                        .into(image);

                // The listener is replaced on every bind, so it always opens the item currently
                // shown in this holder.
                container.setOnClickListener(v -> abrirDetalle(pelicula));

            } catch (Exception e) {
                Log.e("favorito", e.toString());
            }
        }

        private boolean esSerie(String tipo) {
            return "SERIE".equals(tipo)
                    || "ANIME".equals(tipo)
                    || "NOVELA".equals(tipo);
        }

        private void abrirDetalle(O_Peliculas pelicula) {

            Intent intent;

            switch (pelicula.getType()) {
                case "PELICULA":
                    intent = new Intent(context, PeliculaDetalle.class);
                    break;

                case "SERIE":
                    intent = new Intent(context, SerieDetalle.class);
                    break;

                case "ANIME":
                    intent = new Intent(context, DetalleAnime.class);
                    break;

                case "NOVELA":
                    intent = new Intent(context, DetalleNovela.class);
                    break;

                // A type outside the four known strings starts no activity, and the tap does
                // nothing.
                default:
                    return;
            }

            intent.putExtra("imagen", pelicula.getPosterImage());
            intent.putExtra("id", pelicula.getId());
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /* ======================
       LOADING VIEW HOLDER
       ====================== */

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /* ======================
       HELPERS
       ====================== */

    public void addAll(List<O_Peliculas> items) {
        int start = data.size();
        data.addAll(items);
        // With 20 items and 10 new ones, positions 20 to 29 are inserted. A visible placeholder,
        // which sat at 20, ends up at 30.
        notifyItemRangeInserted(start, items.size());
    }

    public void showLoading() {
        // The guard keeps the placeholder from being inserted twice, which would desync the count
        // from the notified positions.
        if (!isLoadingMore) {
            isLoadingMore = true;
            notifyItemInserted(data.size());
        }
    }

    public void hideLoading() {
        if (isLoadingMore) {
            isLoadingMore = false;
            // The flag is cleared first, and the removal is notified at data.size(), the
            // placeholder's index while no items were added after it.
            notifyItemRemoved(data.size());
        }
    }
}
