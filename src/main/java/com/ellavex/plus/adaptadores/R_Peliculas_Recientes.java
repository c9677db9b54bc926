/*
 * Shows recently added titles as banner cards with a title, a description and an optional label.
 * The list only grows, through addAll, and it has no loading row, so every position maps straight
 * to an item in data. Tapping a card opens a detail screen picked from the item's type string, and
 * passes the poster image and id as extras.
 */
package com.ellavex.plus.adaptadores;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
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

public class R_Peliculas_Recientes extends RecyclerView.Adapter<R_Peliculas_Recientes.ViewHolder> {

    private final Context context;
    /**
     * Owned by the adapter and filled only through addAll, so positions and notifications stay in
     * step.
     */
    private final List<O_Peliculas> data = new ArrayList<>();

    public R_Peliculas_Recientes(Context context, FragmentActivity activity) {
        this.context = context;
    }

    /* =========================
       RecyclerView overrides
       ========================= */

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pelicula_item_reciente, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below data.size(), because
        // getItemCount returns exactly that size.
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /* =========================
       Public methods
       ========================= */

    public void addAll(List<O_Peliculas> newItems) {
        int start = data.size();
        data.addAll(newItems);
        // With 8 cards present and 5 added, positions 8 to 12 are notified as inserted and
        // existing rows are not rebound.
        notifyItemRangeInserted(start, newItems.size());
    }

    /* =========================
       ViewHolder
       ========================= */

    class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout root;
        private final ImageView imageCover;
        private final TextView title;
        private final TextView subtitle;
        private final TextView labelType;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.containerItemRoot);
            imageCover = itemView.findViewById(R.id.imageCover);
            title = itemView.findViewById(R.id.textTitle);
            subtitle = itemView.findViewById(R.id.textSubtitle);
            labelType = itemView.findViewById(R.id.labelType);
        }

        void bind(O_Peliculas item) {

            title.setText(item.getTitle());
            subtitle.setText(item.getDescription());

            // Both branches set visibility because holders are recycled. GONE, not INVISIBLE, lets
            // the label take no space when it has no text.
            if (item.getExtraLabel() != null && !item.getExtraLabel().isEmpty()) {
                labelType.setText(item.getExtraLabel());
                labelType.setVisibility(View.VISIBLE);
            } else {
                labelType.setVisibility(View.GONE);
            }

            // The card loads the banner image, while the detail screen receives the poster image.
            Glide.with(context)
                    .load(item.getBannerImage())
                    .into(imageCover);

            // The listener is replaced on each bind so it captures the item now shown.
            root.setOnClickListener(v -> openDetail(item));
        }

        private void openDetail(O_Peliculas item) {

            Intent intent;

            // This list matches the type strings SERIES, ANIME, NOVELAS and PELICULAS exactly. Any
            // other value leaves the click without effect.
            switch (item.getType()) {

                case "SERIES":
                    intent = new Intent(context, SerieDetalle.class);
                    break;

                case "ANIME":
                    intent = new Intent(context, DetalleAnime.class);
                    break;

                case "NOVELAS":
                    intent = new Intent(context, DetalleNovela.class);
                    break;

                case "PELICULAS":
                    intent = new Intent(context, PeliculaDetalle.class);
                    break;

                default:
                    return;
            }

            intent.putExtra("imagen", item.getPosterImage());
            intent.putExtra("id", item.getId());
            // NEW_TASK lets startActivity work even when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }
}
