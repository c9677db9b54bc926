/*
 * Bottom sheet that lists the playback servers of one movie, grouped by language. The caller must
 * pass the movie through setCampo before the sheet is shown, and may pass the sheet's instance
 * through setmodal for the row adapter. onCreateView loads the banner, adds one tab for each
 * language that has servers and fills a horizontal RecyclerView through consultarservers.
 * consultarservers copies that language's servers and sorts names found in the name lists of
 * Server_Manager's enabled groups to the front. Selecting a tab calls consultarservers again with
 * the tab's label.
 */
package com.ellavex.plus.Movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ellavex.plus.R;
import com.ellavex.plus.adaptadores.R_Pelicula_Modal_Server;
import com.ellavex.plus.adaptadores.VP_Idiomas_Servers;
import com.ellavex.plus.clases.O_Pelicula_Servidor;
import com.ellavex.plus.clases.O_Peliculas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pelicula_modal_servidores extends BottomSheetDialogFragment {

    /**
     * The root view is also the Context source inside consultarservers, so consultarservers must
     * not run before onCreateView has inflated it.
     */
    private View v; RecyclerView reciclerserver;
    private ArrayList<O_Pelicula_Servidor> listaserver;
    private O_Peliculas campo;
    /**
     * Handed unchanged to each row adapter; it stays null if setmodal was never called.
     */
    private Pelicula_modal_servidores modal;
    private ImageView imageView;
    private String detalleReporte = "";
    String titulopelicula="";
    /**
     * Replaced in onCreateView by the movie's own language map, and consultarservers looks up keys
     * such as "LATINO" in it.
     */
    private Map<String, List<O_Pelicula_Servidor>> servidoresPorIdioma = new HashMap<>();
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    TabLayout tabLayout ;
    ViewPager2 viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the system (rotation, process restore) without setCampo: nothing to show.
        if (campo == null) {
            dismiss();
            return null;
        }
        v = inflater.inflate(R.layout.serie_server_modal, container, false);

        // Pads only the top by the status bar height and keeps the other paddings. The insets are
        // returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(v, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingLeft(), statusBarInsets.top, v.getPaddingRight(), v.getPaddingBottom());
                return insets;
            }
        });

        viewPager = v.findViewById(R.id.viewidiomas);
        tabLayout = v.findViewById(R.id.tabidiomas);

        reciclerserver = v.findViewById(R.id.reciclerserver);
        reciclerserver.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        reciclerserver.setHorizontalScrollBarEnabled(true);
        imageView = v.findViewById(R.id.imgicono);
        String imagenPrincipal = campo.getBannerImage();
        Glide.with(v.getContext()).load(imagenPrincipal).into(imageView);

        servidoresPorIdioma = campo.getServersByLanguage();
        titulopelicula = campo.getTitle();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The label text of the custom tab view becomes the lookup key, so it has to equal
                // a map key such as "SUBTITULADO". Tabs without a custom view are ignored.
                View tabView = tab.getCustomView();
                if (tabView != null) {

                    TextView tabText = tabView.findViewById(R.id.tabText);

                    String languageName = tabText.getText().toString();

                    consultarservers(languageName);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The pages are empty Fragments; the server list lives in the RecyclerView, and the pager
        // only backs the tabs.
        VP_Idiomas_Servers adapter = new VP_Idiomas_Servers(requireActivity());

        viewPager.setAdapter(adapter);

        // The order of these checks fixes the tab order LATINO, CASTELLANO, SUBTITULADO, JAPONES.
        // A language whose list is null or empty gets no tab. Each consultarservers call replaces
        // the RecyclerView adapter, so with LATINO and SUBTITULADO present the SUBTITULADO list is
        // the one left in place.
        if (campo.getServersByLanguage().get("LATINO") != null && campo.getServersByLanguage().get("LATINO").size() > 0) {
            adapter.addFragment(new Fragment(), "LATINO", R.mipmap.latino);
            consultarservers("LATINO");
        }
        if (campo.getServersByLanguage().get("CASTELLANO") != null && campo.getServersByLanguage().get("CASTELLANO").size() > 0) {
            adapter.addFragment(new Fragment(), "CASTELLANO", R.mipmap.castellano);
            consultarservers("CASTELLANO");
        }
        if (campo.getServersByLanguage().get("SUBTITULADO") != null && campo.getServersByLanguage().get("SUBTITULADO").size() > 0) {
            adapter.addFragment(new Fragment(), "SUBTITULADO", R.mipmap.sub);
            consultarservers("SUBTITULADO");
        }
        if (campo.getServersByLanguage().get("JAPONES") != null && campo.getServersByLanguage().get("JAPONES").size() > 0) {
            adapter.addFragment(new Fragment(), "JAPONES", R.mipmap.japon);
            consultarservers("JAPONES");
        }
        // The mediator builds each tab's custom view from the adapter, and onTabSelected later
        // reads the label from that view.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setCustomView(adapter.getTabView(tabLayout,position))
        ).attach();

        return v;
    }

    /**
     * A missing key or an empty list leaves the current adapter as it is. Otherwise it builds and
     * attaches a new adapter.
     */
    public void consultarservers(String idiomaSeleccionado) {
        if (servidoresPorIdioma.containsKey(idiomaSeleccionado)) {

            List<O_Pelicula_Servidor> servidoresFiltrados = servidoresPorIdioma.get(idiomaSeleccionado);

            if (!servidoresFiltrados.isEmpty()) {

                // Sorting this copy keeps the order of the list stored in the movie's map
                // unchanged.
                listaserver = new ArrayList<>(servidoresPorIdioma.get(idiomaSeleccionado));
                Server_Manager serverManager = new Server_Manager(v.getContext());
                // A disabled group gets an empty list, so none of its names can count as found.
                List<String> listaServidoresd = serverManager.isServerDEnabled() ? serverManager.getNameServerD() : new ArrayList<>();
                List<String> listaServidoresv = serverManager.isServerVEnabled() ? serverManager.getNameServerV() : new ArrayList<>();
                List<String> listaServidoresf = serverManager.isServerFEnabled() ? serverManager.getNameServerF() : new ArrayList<>();
                List<String> listaServidoresw = serverManager.isServerWEnabled() ? serverManager.getNameServerW() : new ArrayList<>();

                // Groups are checked in the order D, V, F, W, and a later group is checked only
                // when neither server was found in the earlier ones. For example, with one server
                // only in V and the other only in W, the V step finds the first one and returns
                // -1. Two servers found in the same group compare as 0, and Collections.sort is
                // stable, so their original order stays.
                Collections.sort(listaserver, new Comparator<O_Pelicula_Servidor>() {
                    @Override
                    public int compare(O_Pelicula_Servidor servidor1, O_Pelicula_Servidor servidor2) {
                        // Verificamos si cada servidor se encuentra en alguna de las listas de nombres de servidores
                        boolean servidor1Encontrado = listaServidoresd.contains(servidor1.getNombre());
                        boolean servidor2Encontrado = listaServidoresd.contains(servidor2.getNombre());
                        if (!servidor1Encontrado && !servidor2Encontrado) {
                            servidor1Encontrado = listaServidoresv.contains(servidor1.getNombre());
                            servidor2Encontrado = listaServidoresv.contains(servidor2.getNombre());
                        }
                        if (!servidor1Encontrado && !servidor2Encontrado) {
                            servidor1Encontrado = listaServidoresf.contains(servidor1.getNombre());
                            servidor2Encontrado = listaServidoresf.contains(servidor2.getNombre());
                        }
                        if (!servidor1Encontrado && !servidor2Encontrado) {
                            servidor1Encontrado = listaServidoresw.contains(servidor1.getNombre());
                            servidor2Encontrado = listaServidoresw.contains(servidor2.getNombre());
                        }
                        // Ponemos primero a los servidores encontrados en las listas de nombres
                        if (servidor1Encontrado && !servidor2Encontrado) {
                            return -1;
                        } else if (!servidor1Encontrado && servidor2Encontrado) {
                            return 1;
                        } else {

                            return 0;
                        }
                    }
                });

                // Each row adapter gets the title, the sorted list, the context, the sheet passed
                // to setmodal and the movie.
                R_Pelicula_Modal_Server adapter = new R_Pelicula_Modal_Server(titulopelicula, listaserver, v.getContext(), modal, campo);
                reciclerserver.setAdapter(adapter);
            }
        }
    }


    /**
     * Must be called before the sheet is shown; otherwise onCreateView dismisses it and returns no
     * view.
     */
    public void setCampo(O_Peliculas campo) {
        this.campo = campo;
    }

    public void setmodal(Pelicula_modal_servidores modal) {
        this.modal = modal;
    }



}
