/*
 * Lists a series' episodes and, on a tap, looks up a playable video for the chosen episode. Each
 * row shows the title, an optional description and a new badge. It also shows a last-watched
 * marker read from a JSON list of recent items, and a watched marker read from a per-episode
 * boolean preference. A tap shows a blocking loading dialog and asks Api_Token_Video for a video
 * off the main thread. It then opens the player with the episode's extras or, when no video comes
 * back, a dialog with one tab per language that has servers. The fields reciclerserver,
 * cargaserver and listaserver tie that dialog to consultarservers, so consultarservers needs the
 * dialog to be built first.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellavex.plus.Movies.Api_Token_Video;
import com.ellavex.plus.Movies.Server_Manager;
import com.ellavex.plus.Movies.Video_Player_Movie;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Pelicula_Servidor;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class R_Serie_Listado_Capitulos extends RecyclerView.Adapter<R_Serie_Listado_Capitulos.MyViewHolder> {
    private Context context;
    Activity activity;
    private ArrayList<O_Peliculas>data;
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Set only when the server dialog is built. Each later consultarservers call fills the list of
     * the dialog opened last.
     */
    private RecyclerView reciclerserver;
    private ProgressBar cargaserver;
    /**
     * Used as the prefix of the watched-episode preference key, and handed to the server list
     * adapter.
     */
    private String seccion;
    private ArrayList<O_Pelicula_Servidor> listaserver;


    public R_Serie_Listado_Capitulos(Context context, Activity activity,String seccion) {
        this.context = context;
        this.activity = activity;
        this.seccion=seccion;
        data= new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.serie_item_capitulo, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(data.get(position));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addAll(List<O_Peliculas> moreItems) {
        int lastPosition = data.size();
        data.addAll(moreItems);
        notifyItemRangeInserted(lastPosition, moreItems.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tnombre,tdetalle,tnuevo,tvisto,tultvisto;
        LinearLayout lyitem;
        View  visto2;


        public MyViewHolder (View view) {
            super(view);
            tnombre=view.findViewById(R.id.tnombrecapitulo);
            tdetalle=view.findViewById(R.id.tdetallecapitulo);
            tnuevo=view.findViewById(R.id.tnuevo);
            tvisto=view.findViewById(R.id.tvisto);
            img = view.findViewById(R.id.imageView);
            lyitem=view.findViewById(R.id.lyitem);
            visto2=view.findViewById(R.id.visto2);
            tultvisto=view.findViewById(R.id.tultvisto);
        }

        public void bind(O_Peliculas serie) {
            try {
                tnombre.setText(serie.getTitle());
                // A null description is hidden like an empty one, so the rest of the row, its
                // click listener and image included, is still bound.
                if(serie.getDescription() == null || serie.getDescription().trim().isEmpty()){
                    tdetalle.setVisibility(View.GONE);
                }else{
                    tdetalle.setVisibility(View.VISIBLE);
                    tdetalle.setText(serie.getDescription());
                }

                // Reads and parses the whole recent-items JSON each time a row is bound.
                if(compararPeliculaEnRecientes(context,serie.getSeriesId(),serie.getEpisodeId(),serie.getSeason())){
                    tultvisto.setVisibility(View.VISIBLE);
                }else{
                    tultvisto.setVisibility(View.GONE);
                }

                SharedPreferences sharedPreferences = context.getSharedPreferences("capitulos_vistos",Context.MODE_PRIVATE);
                // With seccion "series", series id "12", season "1" and episode "3", the key is
                // "series_12 _ 1_3". The second separator contains spaces, so writers must build
                // the key the same way for it to match.
                boolean visto = sharedPreferences.getBoolean(seccion+"_"+serie.getSeriesId()+" _ "+serie.getSeason()+"_"+serie.getEpisodeId(), false);

                // Both watched markers show or hide together. The else branch clears them on
                // recycled rows.
                if(visto){
                    tvisto.setVisibility(View.VISIBLE);
                    visto2.setVisibility(View.VISIBLE);
                }else{
                    tvisto.setVisibility(View.GONE);
                    visto2.setVisibility(View.GONE);
                }

                // A null getNewMovie reads as not new.
                if("S".equals(serie.getNewMovie())){
                    tnuevo.setVisibility(View.VISIBLE);
                }else{
                    tnuevo.setVisibility(View.GONE);
                }
                lyitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server list is reset on every tap, so nothing carries over from an
                        // earlier episode.
                        listaserver=new ArrayList<>();
                        // The loading dialog cannot be cancelled by the user. It is dismissed when
                        // the lookup answers on the main thread, or at once where no lookup runs.
                        AlertDialog dialog = showLoadingDialog(activity);

                        // CompletableFuture exists only from API 24. Below that, the dialog closes
                        // and the tap has no further effect.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            dialog.dismiss();
                            return;
                        }

                        // supplyAsync without an executor runs the lookup on the common pool, off
                        // the main thread.
                        CompletableFuture.supplyAsync(() -> {
                            Api_Token_Video apiTokenVideo = new Api_Token_Video(context);
                            // getVideo is only called on API 26 and above. On API 24 and 25 the
                            // result is null, which leads to the server picker.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                return apiTokenVideo.getVideo(serie.getServersByLanguage());
                            }
                            return null;
                        }).thenAccept(response -> {
                            // thenAccept may run on a pool thread, so dismissing the dialog and
                            // every view change are posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dialog.dismiss();

                                if (response != null) {
                                    String idioma = response.getIdioma();
                                    String servidor = response.getServidor();
                                    String video = response.getUrl();
                                    // The "id" extra carries the series id. The episode and season
                                    // travel in their own extras below.
                                    String id = serie.getSeriesId();

                                    Intent intent = new Intent(context, Video_Player_Movie.class);
                                    intent.putExtra("url",video);
                                    intent.putExtra("id",id);
                                    intent.putExtra("idioma",idioma);
                                    intent.putExtra("servidor",servidor);
                                    intent.putExtra("tipo",serie.getType());
                                    intent.putExtra("capitulo",serie.getEpisodeId());
                                    intent.putExtra("temporada",serie.getSeason());
                                    intent.putExtra("titulo",serie.getTitle());
                                    // The title goes out under both "titulo" and "nombre".
                                    intent.putExtra("nombre",serie.getTitle());
                                    intent.putExtra("imagen",serie.getBannerImage());
                                    intent.putExtra("detalle",serie.getDescription());
                                    intent.putExtra("tipo2",serie.getExtraLabel());
                                    // An Activity context starts the player in its own task, and
                                    // any other context needs NEW_TASK.
                                    if (!(context instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                } else {
                                    // Inflated without a parent because the AlertDialog supplies
                                    // the container.
                                    View vistaServidores = LayoutInflater.from(itemView.getContext()).inflate(R.layout.p_modal_servidores, null);
                                    // Kept in fields so consultarservers, called from tab
                                    // selection, can reach this dialog's list and progress bar.
                                    reciclerserver = vistaServidores.findViewById(R.id.reciclerserver);
                                    TabLayout tabLayout = vistaServidores.findViewById(R.id.tabLayout);
                                    cargaserver = vistaServidores.findViewById(R.id.cargaserver);
                                    ViewPager2 viewPager = vistaServidores.findViewById(R.id.viewPager);

                                    reciclerserver.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                                    // Selecting a tab reloads the server list for the language
                                    // written in the tab's custom view, under R.id.tabText. Tabs
                                    // without a custom view are ignored.
                                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                        @Override
                                        public void onTabSelected(TabLayout.Tab tab) {
                                            View customView = tab.getCustomView();
                                            if (customView != null) {
                                                TextView tabText = customView.findViewById(R.id.tabText);
                                                String selectedLanguage = tabText.getText().toString();
                                                consultarservers(selectedLanguage, serie);
                                            }
                                        }

                                        @Override
                                        public void onTabUnselected(TabLayout.Tab tab) {}

                                        @Override
                                        public void onTabReselected(TabLayout.Tab tab) {}
                                    });

                                    // The pager's pages are empty Fragments. The servers appear in
                                    // reciclerserver, and the tabs act only as language selectors.
                                    VP_Idiomas_Servers adapter = new VP_Idiomas_Servers((FragmentActivity) activity);
                                    viewPager.setAdapter(adapter);

                                    // Languages are checked in a fixed order: LATINO, CASTELLANO,
                                    // SUBTITULADO, JAPONES. Each one with at least one server gets
                                    // a tab and an immediate consultarservers call. The adapter is
                                    // replaced on each call, so with LATINO and JAPONES present,
                                    // JAPONES servers are listed once these checks finish.
                                    if (serie.getServersByLanguage().get("LATINO") != null && serie.getServersByLanguage().get("LATINO").size() > 0) {
                                        adapter.addFragment(new Fragment(), "LATINO", R.mipmap.latino);
                                        consultarservers("LATINO", serie);
                                    }
                                    if (serie.getServersByLanguage().get("CASTELLANO") != null && serie.getServersByLanguage().get("CASTELLANO").size() > 0) {
                                        adapter.addFragment(new Fragment(), "CASTELLANO", R.mipmap.castellano);
                                        consultarservers("CASTELLANO", serie);
                                    }
                                    if (serie.getServersByLanguage().get("SUBTITULADO") != null && serie.getServersByLanguage().get("SUBTITULADO").size() > 0) {
                                        adapter.addFragment(new Fragment(), "SUBTITULADO", R.mipmap.sub);
                                        consultarservers("SUBTITULADO", serie);
                                    }
                                    if (serie.getServersByLanguage().get("JAPONES") != null && serie.getServersByLanguage().get("JAPONES").size() > 0) {
                                        adapter.addFragment(new Fragment(), "JAPONES", R.mipmap.japon);
                                        consultarservers("JAPONES", serie);
                                    }

                                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                                        tab.setCustomView(adapter.getTabView(tabLayout, position));
                                    });
                                    // Attached after all pages are added, so a tab is created for
                                    // every language page.
                                    tabLayoutMediator.attach();

                                    AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                                    builder.setView(vistaServidores);
                                    // CERRAR only closes the dialog. The shared fields keep
                                    // pointing at its views until the next tap rebuilds them.
                                    builder.setPositiveButton("CERRAR", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            });
                        });
                    }
                });
                // Runs after the listener is set, inside the same try, so an exception earlier in
                // bind leaves the image unloaded.
                Glide.with(context)
                        .load(serie.getBannerImage())
                        .into(img);
            }catch (Exception e){
                Log.e("error", "adaptadormod error:"+e.toString());
            }
        }
    }

    /**
     * Requires an Activity context and throws IllegalArgumentException for any other kind. The
     * adapter passes its activity field.
     */
    public static AlertDialog showLoadingDialog(Context context) {
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity == null) {
            throw new IllegalArgumentException("Contexto no válido. Se requiere una actividad.");
        }

        // Inflar el diseño personalizado
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pelicula_dialog_loading, null);

        // Crear el diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setCancelable(false); // No se puede cancelar tocando fuera

        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog; // Devolver el diálogo para cerrarlo más tarde
    }

    public void consultarservers(String idioma,O_Peliculas model) {
        // A language that is absent or has an empty list returns at once and leaves the dialog's
        // list unchanged.
        if(model.getServersByLanguage().containsKey(idioma) && !model.getServersByLanguage().get(idioma).isEmpty()){
            cargaserver.setVisibility(View.VISIBLE);
            // The sort works on a copy, so the model's own server order is not changed.
            listaserver = new ArrayList<>(model.getServersByLanguage().get(idioma));
            Server_Manager serverManager = new Server_Manager(context);
            // Each disabled group gives an empty list, so its names never raise a server's
            // priority.
            List<String> listaServidoresd = serverManager.isServerDEnabled() ? serverManager.getNameServerD() : new ArrayList<>();
            List<String> listaServidoresv = serverManager.isServerVEnabled() ? serverManager.getNameServerV() : new ArrayList<>();
            List<String> listaServidoresf = serverManager.isServerFEnabled() ? serverManager.getNameServerF() : new ArrayList<>();
            List<String> listaServidoresw = serverManager.isServerWEnabled() ? serverManager.getNameServerW() : new ArrayList<>();
            // The groups are tried in order D, V, F, W, and the first group holding either server
            // decides. If s1 is only in V and s2 is only in D, the D check gives false and true,
            // so s2 sorts first. Collections.sort is stable, so servers the comparator treats as
            // equal keep their original order.
            Collections.sort(listaserver, new Comparator<O_Pelicula_Servidor>() {
                @Override
                public int compare(O_Pelicula_Servidor s1, O_Pelicula_Servidor s2) {
                    boolean s1EnLista = listaServidoresd.contains(s1.getNombre());
                    boolean s2EnLista = listaServidoresd.contains(s2.getNombre());

                    if (!s1EnLista && !s2EnLista) {
                        s1EnLista = listaServidoresv.contains(s1.getNombre());
                        s2EnLista = listaServidoresv.contains(s2.getNombre());
                    }

                    if (!s1EnLista && !s2EnLista) {
                        s1EnLista = listaServidoresf.contains(s1.getNombre());
                        s2EnLista = listaServidoresf.contains(s2.getNombre());
                    }

                    if (!s1EnLista && !s2EnLista) {
                        s1EnLista = listaServidoresw.contains(s1.getNombre());
                        s2EnLista = listaServidoresw.contains(s2.getNombre());
                    }

                    if (s1EnLista && !s2EnLista) {
                        return -1;
                    }

                    if (!s1EnLista && s2EnLista) {
                        return 1;
                    }

                    return 0;
                }
            });
            cargaserver.setVisibility(View.GONE);
            // A new adapter is built for each call, taking the sorted copy and seccion.
            R_Pelicula_Lista_Server recyclerAdapter= new R_Pelicula_Lista_Server(model,listaserver,context,activity,seccion);
            reciclerserver.setAdapter(recyclerAdapter);
        }
    }

    /**
     * Matches on the stored items' id, episode and season. The caller passes the series id as the
     * first part.
     */
    public boolean compararPeliculaEnRecientes(Context context, String idSerie, String idCapitulo, String temporada) {
        boolean estaEnLista = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("RECIENTES", Context.MODE_PRIVATE);
            // With no stored list the default "[]" parses to an empty list, and the result is
            // false.
            String recientesJson = sharedPreferences.getString("lista_recientes", "[]");
            Gson gson = new Gson();
            ArrayList<O_Peliculas> listaPeliculas = gson.fromJson(recientesJson, new TypeToken<ArrayList<O_Peliculas>>() {}.getType());

            HashSet<String> peliculasEnLista = new HashSet<>();
            for (O_Peliculas pelicula : listaPeliculas) {
                String peliculaKey = pelicula.getId() + "_" + pelicula.getEpisodeId() + "_" + pelicula.getSeason();
                peliculasEnLista.add(peliculaKey);
            }

            // Series "12", episode "3" and season "1" give "12_3_1". The order here is id,
            // episode, season, unlike the watched-preference key.
            String peliculaABuscar = idSerie + "_" + idCapitulo + "_" + temporada;

            if (peliculasEnLista.contains(peliculaABuscar)) {
                estaEnLista = true;
            }
        } catch (Exception e) {
        }
        // Any parse or read failure is caught above, and the result stays false.
        return estaEnLista;
    }
}
