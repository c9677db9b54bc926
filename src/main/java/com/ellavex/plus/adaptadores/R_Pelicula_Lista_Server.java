/*
 * Lists the playback servers for one title and labels each row either with a premium tag or with
 * the server's own name. The label comes from the name groups and on/off switches that
 * Server_Manager reports. A tap first passes the chosen server and the adapter's language to an
 * optional listener. It then opens the web player with the server URL and the title's metadata,
 * and finally dismisses the dialog if one was set. The listener and dialog are read at tap time,
 * so their setters can be called any time before a row is tapped.
 */
package com.ellavex.plus.adaptadores;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ellavex.plus.Movies.ReproductorWebview;
import com.ellavex.plus.Movies.Server_Manager;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Pelicula_Servidor;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;
import java.util.List;

public class R_Pelicula_Lista_Server extends RecyclerView.Adapter<R_Pelicula_Lista_Server.vistaDatos> {
    /**
     * Rows are read from this list by position, and the adapter itself never changes it.
     */
    ArrayList<O_Pelicula_Servidor> listaservers;
    Context contex;

    /**
     * The Firestore instance and signed-in user are fetched once at construction; currentUser is
     * null when no one is signed in.
     */
    FirebaseFirestore db;
    FirebaseUser currentUser;
    O_Peliculas serie;
    /**
     * Passed unchanged to the selection listener with every tap.
     */
    private String idioma;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private AlertDialog dialog;
    public ServerSelectionListener listener;
    /**
     * Fired on a tap before the player starts, with the tapped server and the adapter's language.
     */
    public interface ServerSelectionListener {
        void onServerSelected(O_Pelicula_Servidor server,String idioma);
    }

    public R_Pelicula_Lista_Server(O_Peliculas serie,ArrayList<O_Pelicula_Servidor> listaservers, Context contex, Activity activity, String idioma) {
        this.db = FirebaseFirestore.getInstance();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        this.currentUser = firebaseAuth.getCurrentUser();
        this.listaservers = listaservers;
        this.contex = contex;
        this.idioma = idioma;
        this.serie = serie;

    }



    /**
     * Optional; when it is set, the dialog is dismissed after the player has been launched.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setServerSelectionListener(ServerSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public R_Pelicula_Lista_Server.vistaDatos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the row's root element, so
        // the RecyclerView's default layout parameters apply.
        View view  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_pelicula_servers_listado,null,false);
        return new vistaDatos(view);

    }

    @Override
    public void onBindViewHolder(@NonNull vistaDatos holder, int position) {
        O_Pelicula_Servidor servidor = listaservers.get(position);
        holder.GenerarMenu(servidor);

    }

    @Override
    public int getItemCount() {
        return listaservers.size();
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
        TextView txtdetalle;
        LinearLayout lyserver;
        public vistaDatos(@NonNull View itemView) {
            super(itemView);
            txtdetalle = itemView.findViewById(R.id.tdetallecapitulo);
            lyserver = itemView.findViewById(R.id.llitem);
        }


        public void GenerarMenu(O_Pelicula_Servidor s){
            try {
                // A new Server_Manager is built on every bind, and its four name lists decide
                // whether this server belongs to a premium group.
                Server_Manager manager=new Server_Manager(contex);

                List<String> serversD = manager.getNameServerD();
                List<String> serversV = manager.getNameServerV();
                List<String> serversF = manager.getNameServerF();
                List<String> serversW =manager.getNameServerW();
                boolean isServerD = serversD.contains(s.getNombre());
                boolean isServerV = serversV.contains(s.getNombre());
                boolean isServerF = serversF.contains(s.getNombre());
                boolean isServerW = serversW.contains(s.getNombre());

                // Groups are tried in the order D, V, F, W, and only the first group that contains
                // the name decides. If the name is in both D and V, with D switched off and V on,
                // the row still shows the plain name.
                if ( isServerD || isServerV || isServerF || isServerW) {
                    boolean isEnabled = false;
                    if (isServerD) {
                        isEnabled = manager.isServerDEnabled();
                    } else if (isServerV) {
                        isEnabled = manager.isServerVEnabled();
                    } else if (isServerF) {
                        isEnabled = manager.isServerFEnabled();
                    } else if (isServerW) {
                        isEnabled = manager.isServerWEnabled();
                    }

                    // An enabled group replaces the server name with that group's premium tag.
                    if (isEnabled) {
                        if (isServerD) {
                            mostrarServidorPremium("PREMIUM-D");
                        } else if (isServerV) {
                            mostrarServidorPremium("PREMIUM-V");
                        } else if (isServerF) {
                            mostrarServidorPremium("PREMIUM-F");
                        } else if (isServerW) {
                            mostrarServidorPremium("PREMIUM-W");
                        }
                    } else {
                        mostrarServidorEstandar(s.getNombre());
                    }
                } else {
                    mostrarServidorEstandar(s.getNombre());
                }


                // Set after labelling, so an exception earlier in this method leaves the row
                // without a listener for this server.
                lyserver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The listener runs before the player starts and before the dialog closes.
                        if (listener != null) {
                            listener.onServerSelected(s,idioma);
                        }


                        // titulo and nombre both carry the title; the id, season and episode come
                        // from the title object, not from the server.
                        Intent play = new Intent(contex, ReproductorWebview.class);
                        play.putExtra("url",s.getUrl());
                        play.putExtra("id",serie.getSeriesId());
                        play.putExtra("titulo",serie.getTitle());
                        play.putExtra("tipo",serie.getType());
                        play.putExtra("nombre",serie.getTitle());
                        play.putExtra("detalle",serie.getDescription());
                        play.putExtra("imagen",serie.getBannerImage());
                        play.putExtra("tipo2",serie.getExtraLabel());
                        play.putExtra("temporada",serie.getSeason());
                        play.putExtra("capitulo",serie.getEpisodeId());
                        play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(play);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
            }catch (Exception e){}
        }



        /**
         * Premium rows show the tag, padded with two spaces on each side, over the premium
         * background.
         */
        private void mostrarServidorPremium(String premiumText) {
            txtdetalle.setBackgroundResource(R.drawable.pelicula_server_premium);
            txtdetalle.setText("  " + premiumText + "  ");
        }

        /**
         * Other rows show the server name on the normal background; both helpers set the
         * background and the text, so a recycled row never keeps the other style.
         */
        private void mostrarServidorEstandar(String servidorNombre) {
            txtdetalle.setBackgroundResource(R.drawable.pelicula_server_normal);
            txtdetalle.setText(servidorNombre);
        }
    }




}
