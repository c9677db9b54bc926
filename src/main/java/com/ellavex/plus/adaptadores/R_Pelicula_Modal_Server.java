/*
 * Lists a movie's playback servers inside a modal and marks each row as premium or standard, using
 * Server_Manager's name groups and switches. It also shows or hides a separate premium badge. A
 * tap opens the web player with the server URL, id and name, plus the movie's title, image and
 * description. The type is fixed to PELICULAS, season and episode are sent empty, and the modal is
 * dismissed afterwards. Errors while binding are logged under the tag error instead of being
 * thrown.
 */
package com.ellavex.plus.adaptadores;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.ellavex.plus.Movies.Pelicula_modal_servidores;
import com.ellavex.plus.Movies.ReproductorWebview;
import com.ellavex.plus.Movies.Server_Manager;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Pelicula_Servidor;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;
import java.util.List;

public class R_Pelicula_Modal_Server extends RecyclerView.Adapter<R_Pelicula_Modal_Server.vistaDatos> {
    /**
     * Rows are read from this list by position, and the adapter never changes it.
     */
    ArrayList<O_Pelicula_Servidor> listaservers;
    Context contex;
    String titulopelicula;
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Dismissed after each tap that launches the player.
     */
    Pelicula_modal_servidores modal;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    O_Peliculas objeto;

    /**
     * titulopelicula is sent as the player's titulo, while objeto supplies the image, the
     * secondary title as nombre, the description and the extra label.
     */
    public R_Pelicula_Modal_Server(String titulopelicula,ArrayList<O_Pelicula_Servidor> listaservers, Context contex,  Pelicula_modal_servidores modal, O_Peliculas objeto) {
        this.listaservers = listaservers;
        this.contex = contex;
        this.titulopelicula = titulopelicula;
        this.objeto = objeto;
        this.modal = modal;
    }

    @NonNull
    @Override
    public vistaDatos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root drops the layout_ attributes of the row's root, so the RecyclerView's
        // default layout parameters are used.
        View view  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pelicula_item_modal_server,null,false);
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
        TextView txtdetalle,txtpremium;
        LinearLayout lyserver;
        public vistaDatos(@NonNull View itemView) {
            super(itemView);
            txtdetalle = itemView.findViewById(R.id.tdetallecapitulo);
            txtpremium = itemView.findViewById(R.id.txtpremium);
            lyserver = itemView.findViewById(R.id.llitem);
        }

        public void GenerarMenu(O_Pelicula_Servidor s){
            try {

                // Built on each bind; its four name lists and on/off switches decide the label.
                Server_Manager manager=new Server_Manager(contex);
                
                List<String> serversD = manager.getNameServerD();
                List<String> serversV = manager.getNameServerV();
                List<String> serversF = manager.getNameServerF();
                List<String> serversW =manager.getNameServerW();


                boolean isServerD = serversD.contains(s.getNombre());
                boolean isServerV = serversV.contains(s.getNombre());
                boolean isServerF = serversF.contains(s.getNombre());
                boolean isServerW = serversW.contains(s.getNombre());

                // Checked in the order D, V, F, W: the first group that contains the name decides
                // alone, even when a later group also contains it and is switched on.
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


                // Set after labelling, so a failure earlier in this method leaves the row without
                // a listener for this server.
                lyserver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent play = new Intent(contex, ReproductorWebview.class);
                        play.putExtra("url",s.getUrl());
                        // Here id is the server's own id, and season and episode go out as empty
                        // strings since the type is always PELICULAS.
                        play.putExtra("id",s.getId());
                        play.putExtra("titulo",titulopelicula);
                        play.putExtra("tipo","PELICULAS");
                        play.putExtra("temporada","");
                        play.putExtra("capitulo","");
                        play.putExtra("servidor",s.getNombre());
                        play.putExtra("imagen",objeto.getBannerImage());
                        play.putExtra("nombre",objeto.getSecondaryTitle());
                        play.putExtra("detalle",objeto.getDescription());
                        play.putExtra("tipo2",objeto.getExtraLabel());
                        play.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        contex.startActivity(play);
                        // Closes the modal only after the player activity has been started.
                        modal.dismiss();

                    }
                });
            } catch (Exception e ){
                // Any failure while labelling or before the listener is set is only logged, and
                // the row keeps whatever label or listener it had before.
                Log.e("error","adaptadormod error:"+e.toString());
            }
        }

        /**
         * txtpremium is shown here and hidden in the standard case, so each bind leaves the badge
         * matching its current server.
         */
        private void mostrarServidorPremium(String premiumText) {
            txtpremium.setVisibility(View.VISIBLE);
            txtdetalle.setBackgroundResource(R.drawable.pelicula_server_premium);
            txtdetalle.setText("  " + premiumText + "  ");
        }

        private void mostrarServidorEstandar(String servidorNombre) {
            txtpremium.setVisibility(View.GONE);
            txtdetalle.setBackgroundResource(R.drawable.pelicula_server_normal);
            txtdetalle.setText(servidorNombre);
        }

    }




}
