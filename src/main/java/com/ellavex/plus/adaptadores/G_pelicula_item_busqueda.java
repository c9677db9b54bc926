/*
 * Supplies the rows of a list of titles from a shared list of O_Peliculas. getView inflates and
 * binds each row: it sets a coloured type label, shows or hides the category text, and loads the
 * poster. It also attaches two listeners to the row container. A tap opens the detail screen that
 * matches the item's type, and a long press opens a dialog with the title, description, release
 * date and banner. refillItems appends to the same list the caller passed in and redraws.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.ellavex.plus.Movies.DetalleAnime;
import com.ellavex.plus.Movies.DetalleNovela;
import com.ellavex.plus.Movies.PeliculaDetalle;
import com.ellavex.plus.Movies.SerieDetalle;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;

public class G_pelicula_item_busqueda extends BaseAdapter {
    private int limit=50;
    private Context context;
    private Activity activity;
    /**
     * Held by reference rather than copied, so refillItems also grows the caller's list, and
     * getCount follows any change the caller makes.
     */
    private ArrayList<O_Peliculas> lista;
    /**
     * Fetched lazily on the first getView call and reused for every later row.
     */
    private LayoutInflater inflater;


    public G_pelicula_item_busqueda(Context context, ArrayList<O_Peliculas> lista, Activity activity) {
        this.context=context;
        this.lista=lista;
        this.activity=activity;


    }


    @Override
    public int getCount() {
        // Every element is shown; the list size is not capped here.
        return lista.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * All binding sits inside a try whose catch swallows any exception, so a failing row is
     * returned with whatever it had been given up to that point.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vistaItem = view;

        try {


            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // A recycled row is reused as is, and only a missing one is inflated; with no parent
            // passed, the root layout parameters of the row layout are not applied.
            if (vistaItem == null) {
                vistaItem = inflater.inflate(R.layout.peliculs_item_busqueda, null);
            }
            O_Peliculas objeto = lista.get(i);

            // Referencias a la vista
             ImageView imgIcono = vistaItem.findViewById(R.id.imgicono);
            TextView txtTipo = vistaItem.findViewById(R.id.txttipob);
            TextView txtNombre = vistaItem.findViewById(R.id.tnombeanime);

            LinearLayout lyCatalogo= vistaItem.findViewById(R.id.lycatalago);
            // trim makes whitespace count as empty, so a category of "  " hides the name text, and
            // "Acción" shows it.
            String categoria=objeto.getCategory().trim();
            if(categoria.isEmpty()){
                txtNombre.setVisibility(View.GONE);
            } else{
                txtNombre.setVisibility(View.VISIBLE);
            }
            String tipo = objeto.getType();
            // Only the four exact uppercase values set the label; any other type leaves the text
            // and background a recycled row already had.
            switch (tipo) {
                case "PELICULA":
                    txtTipo.setText(" Pelicula ");
                    txtTipo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fondorojo));
                    break;
                case "SERIE":
                    txtTipo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fondoverde));
                    txtTipo.setText(" Serie ");
                    break;

                case "ANIME":
                    txtTipo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fondoamarillo));
                    txtTipo.setText(" Anime ");
                    break;
                case "NOVELA":
                    txtTipo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fondoazul));
                    txtTipo.setText(" Novelas ");
                    break;
            }
            // The category is written even when the view is hidden, so it is already in place if a
            // later bind makes the view visible again.
            txtNombre.setText(objeto.getCategory());

           String imagen= objeto.getPosterImage();

           // Returning true consumes the long press, so the tap listener below does not also fire
           // for it.
           lyCatalogo.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View view) {
                   // Mostrar el diálogo cuando se mantiene presionado
                   mostrarDialogoPelicula(
                           objeto.getTitle(),
                           objeto.getDescription(),
                           objeto.getReleaseDate(),
                           objeto.getBannerImage()
                   );
                   return true;
               }
           });

            // Each rebind replaces both listeners, so a recycled row always acts on its current
            // objeto and imagen.
            lyCatalogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pair<View, String> pairItem = Pair.create(imgIcono, "avatar");
                    // The type is read again when the tap happens and picks the detail activity;
                    // every branch passes the poster URL and the id the same way.
                    String tipo = objeto.getType();
                    switch (tipo) {
                        case "PELICULA":
                            Intent intent = new Intent(context, PeliculaDetalle.class);
                            intent.putExtra("imagen", imagen);
                            intent.putExtra("id", objeto.getId());
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case "SERIE":
                            Intent intentSerie = new Intent(context, SerieDetalle.class);
                            intentSerie.putExtra("imagen", imagen);
                            intentSerie.putExtra("id", objeto.getId());

                            intentSerie.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentSerie);
                            break;
                        case "ANIME":
                            Intent intentAnime = new Intent(context, DetalleAnime.class);
                            intentAnime.putExtra("imagen", imagen);
                            intentAnime.putExtra("id", objeto.getId());

                            intentAnime.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentAnime);
                            break;
                        case "NOVELA":
                            Intent intentNovela = new Intent(context, DetalleNovela.class);
                            intentNovela.putExtra("imagen", imagen);
                            intentNovela.putExtra("id", objeto.getId());
                            intentNovela.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentNovela);
                            break;
                    }


                }

            });
            // Glide is tied to the row's own context and loads the poster into the icon view.
            Glide.with(vistaItem.getContext()).load(objeto.getPosterImage()).into(imgIcono);

        } catch (Exception e) {
        }

        return vistaItem;
    }

    /**
     * Builds a new Dialog on every long press from the adapter's context, fills it from the given
     * strings, loads the image with Glide and shows it.
     */
    private void mostrarDialogoPelicula(String nombrePelicula, String detallePelicula, String fecha, String urlImagen) {
        // Crear el diálogo usando el layout personalizado
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_detalle_pelicula);

        // Configuración de elementos dentro del diálogo
        ImageView imgPelicula = dialog.findViewById(R.id.dialog_image);
        TextView txtNombre = dialog.findViewById(R.id.dialog_title);
        TextView txtDetallePelicula = dialog.findViewById(R.id.dialog_detail);
        TextView txtFecha = dialog.findViewById(R.id.dialog_date);

        // Ajustar datos
        txtNombre.setText(nombrePelicula);
        txtDetallePelicula.setText(detallePelicula);
        txtFecha.setText(fecha);
        // Cargar imagen usando Glide
        Glide.with(context)
                .load(urlImagen)
                .into(imgPelicula);

        // The window is resized only when one exists: full width and content height, so a long
        // description makes the dialog taller.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Mostrar el diálogo
        dialog.show();
    }


    /**
     * notifyDataSetChanged makes the list call getCount and getView again; an empty list still
     * causes a redraw.
     */
    public void refillItems(ArrayList<O_Peliculas> list) {
          lista.addAll(list);
        notifyDataSetChanged();
    }
}
