/*
 * Shows a bottom sheet with the server entries of one match. The caller stores the match with
 * setCampo before the sheet is shown. onCreateView then inflates the layout and calls
 * consultarPartido, which fills in the title and banner and hands the match's "LINKS" entries to
 * an adapter. When there are no links, or reading them throws, a notice view is shown instead of
 * the list.
 */
package com.ellavex.plus.deportes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ellavex.plus.R;
import com.ellavex.plus.adaptadores.R_Modal_servidores;
import com.ellavex.plus.clases.O_Partido;
import com.ellavex.plus.clases.ServerPartido;

import java.util.ArrayList;
import java.util.List;

public class ModalServers extends BottomSheetDialogFragment {

    private View v;

    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

    //FIREBASE
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    RecyclerView reciclerserver;
    private TextView txtnombrepartidos, textnose;
    private ImageView imageView;
    private ArrayList<ServerPartido> listaserver;
    
    /**
     * Match shown by the sheet; it is read from onCreateView, so it must be set before the view is
     * created.
     */
    private O_Partido campo;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup
            container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.partido_item_servidor, container, false);
        reciclerserver = v.findViewById(R.id.reciclerserver);
        txtnombrepartidos = v.findViewById(R.id.txtnombrepartidos);
        textnose = v.findViewById(R.id.textnose);
        reciclerserver.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        imageView = v.findViewById(R.id.image_view);

        consultarPartido();

        return v;
    }

    public void consultarPartido() {
        try {
            // A null match or servers map throws here and lands in the catch; because the cast is
            // unchecked, a wrong element type throws only later, in the loop.
            List<ServerPartido> linksPartido = (List<ServerPartido>) this.getCampo().getServers().get("LINKS");
            listaserver = new ArrayList<>();

                txtnombrepartidos.setText(this.getCampo().getTeamHome()+" vs "+ this.getCampo().getTeamAway());
                Glide.with(this.getContext())
                        .load(this.getCampo().getBannerImage())
                        .into(imageView);
                // With a null or empty list only the notice is made visible, and no adapter is
                // set, so the list stays empty.
                if (linksPartido == null || linksPartido.isEmpty()) {
                    textnose.setVisibility(View.VISIBLE);
                } else {
                    // The links are copied into a new list, so the adapter is given listaserver
                    // rather than the match's own list.
                    for (ServerPartido item : linksPartido) {
                        listaserver.add(item);
                    }

                    R_Modal_servidores adapter = new R_Modal_servidores(listaserver, this.getContext(), this.getActivity());
                    reciclerserver.setAdapter(adapter);


                }



        }catch (Exception e){
            // A sheet without its match (recreated, so setCampo was not called) or with entries
            // that are not servers shows the notice instead of staying blank.
            textnose.setVisibility(View.VISIBLE);
        }
    }

    public O_Partido getCampo() {
        return campo;
    }

    /**
     * Call this before the sheet is shown; otherwise consultarPartido finds no match and shows
     * only the notice.
     */
    public void setCampo(O_Partido campo) {
        this.campo = campo;
    }
}
