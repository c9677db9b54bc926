/*
 * Binds image items to the pages of a ViewPager2 slider, each page showing the item's picture and,
 * when its nuevo flag is S, a badge. Tapping a page picks a screen from the item's type: a detail
 * screen for PELICULA, SERIE, NOVELA or ANIME, given the image and id, or an outside view of the
 * id as a link for NAVEGADOR. Binding the item two from the end posts loopRunnable, which doubles
 * the list so paging keeps going.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.ellavex.plus.Movies.DetalleAnime;
import com.ellavex.plus.Movies.DetalleNovela;
import com.ellavex.plus.Movies.PeliculaDetalle;
import com.ellavex.plus.Movies.SerieDetalle;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Pelicula_Slider_Item;

import java.util.List;

public class V_Peliculas_Slider extends RecyclerView.Adapter<V_Peliculas_Slider.SliderViewHolder> {

    private final ViewPager2 viewPager;
    private final Context context;
    /**
     * The list passed in is kept as is, not copied, and loopRunnable appends to it.
     */
    private List<O_Pelicula_Slider_Item> items;

    public V_Peliculas_Slider(List<O_Pelicula_Slider_Item> items, ViewPager2 viewPager, Context context, Activity activity) {
        this.items = items;
        this.viewPager = viewPager;
        this.context = context;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.peliculas_item_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        holder.bind(items.get(position));
        // Duplica la lista al acercarse al final para simular un "infinite scroll"
        if (position == items.size() - 2) {
            viewPager.post(loopRunnable);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** ViewHolder de cada elemento del slider **/
    class SliderViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView imagebanner;
        private final TextView badgeNuevo;

        SliderViewHolder(View itemView) {
            super(itemView);
            imagebanner = itemView.findViewById(R.id.imagebanner);
            badgeNuevo = itemView.findViewById(R.id.tntemporada);
        }

        /**
         * The badge visibility is set on every bind because holders are reused; comparing through
         * the literal S means a null flag just hides the badge.
         */
        void bind(O_Pelicula_Slider_Item item) {
            //  mostrar badge "NUEVO"
            badgeNuevo.setVisibility("S".equals(item.getNuevo()) ? View.VISIBLE : View.GONE);

            // Cargar imagen con Glide
            Glide.with(context).load(item.getImagen()).into(imagebanner);

            // Abrir el detalle al pulsar
            imagebanner.setOnClickListener(v -> openDetail(item));
        }

        /** Decide qué Activity abrir según el tipo **/
        private void openDetail(O_Pelicula_Slider_Item item) {
            // tipo must be non-null, because a switch on a null String throws
            // NullPointerException; any other unmatched value reaches default and opens nothing.
            String tipo = item.getTipo();

                switch (tipo) {

                    case "PELICULA":
                        Intent intentPelicula = new Intent(context, PeliculaDetalle.class);
                        intentPelicula.putExtra("image", item.getImagen());
                        intentPelicula.putExtra("id", item.getId());
                        // The flag lets context start an activity even when it is not an Activity;
                        // the other three detail cases and the link case add it for the same
                        // reason.
                        intentPelicula.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentPelicula);
                        break;

                    case "SERIE":
                        Intent intentSerie = new Intent(context, SerieDetalle.class);
                        intentSerie.putExtra("image", item.getImagen());
                        intentSerie.putExtra("id", item.getId());
                        intentSerie.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentSerie);
                        break;

                    case "NOVELA":
                        Intent intentNovela = new Intent(context, DetalleNovela.class);
                        intentNovela.putExtra("image", item.getImagen());
                        intentNovela.putExtra("id", item.getId());
                        intentNovela.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentNovela);
                        break;

                    case "ANIME":
                        Intent intentAnime = new Intent(context, DetalleAnime.class);
                        intentAnime.putExtra("image", item.getImagen());
                        intentAnime.putExtra("id", item.getId());
                        intentAnime.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAnime);
                        break;

                    case "NAVEGADOR":
                        // For NAVEGADOR the id holds a URI rather than a record key. ACTION_VIEW
                        // lets the system choose an app, and startActivity throws
                        // ActivityNotFoundException if no app can handle it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getId()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;

                    default:
                        // Tipo desconocido: no abrir nada
                        break;
                }
        }
    }

    /** Runnable para bucle infinito **/
    private final Runnable loopRunnable = () -> {
        // Appending the list to itself doubles it, so 8 items become 16 and the next trigger point
        // moves to position 14.
        items.addAll(items);
        notifyDataSetChanged();
    };
}
