/*
 * Lists ServerPartido entries by name in a RecyclerView and reports a tapped entry to a
 * ServerSelectionListener. It also dismisses an AlertDialog if one was handed in. Both the
 * listener and the dialog are read when the tap happens, not when the row is bound, so they can be
 * set before or after the list is displayed.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ellavex.plus.R;
import com.ellavex.plus.clases.ServerPartido;

import java.util.ArrayList;

public class R_Futbol_servers extends RecyclerView.Adapter<R_Futbol_servers.vistaDatos>  {
    ArrayList<ServerPartido> listaservers;
    String seccion;

    /**
     * Optional; set through setDialog, and closed after every selection so the list can live
     * inside that dialog.
     */
    private AlertDialog dialog;
    /**
     * Optional; when null, a tap only dismisses the dialog.
     */
    public ServerSelectionListener listener;

    Context contex;
    public R_Futbol_servers(ArrayList<ServerPartido> listaservers, Context contex, Activity activity) {
        this.listaservers = listaservers;
        this.contex=contex;

    }

    @NonNull
    @Override
    public vistaDatos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout width and height attributes
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.futbol_server, null, false);
        return new vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(@NonNull vistaDatos holder, int position) {
        holder.GenerarMenu( listaservers.get(position));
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

            txtdetalle=itemView.findViewById(R.id.tdetallecapitulo);
            lyserver=itemView.findViewById( R.id.llitem);


        }

        /**
         * Shows the server name and replaces the row's click listener, so a recycled holder
         * reports the server it was bound to last.
         */
        public void GenerarMenu(ServerPartido server) {
            try{

                txtdetalle.setText(server.getNombre());


                lyserver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is notified before the dialog is dismissed.
                        if (listener != null) {
                            listener.onServerSelected(server);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            }catch (Exception e){
            }

        }

    }

    public interface ServerSelectionListener {
        void onServerSelected(ServerPartido servidor);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setServerSelectionListener(ServerSelectionListener listener) {
        this.listener = listener;
    }




}
