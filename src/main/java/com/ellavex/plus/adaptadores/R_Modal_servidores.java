/*
 * Lists a match's ServerPartido entries by name. A tap shows a progress dialog that cannot be
 * dismissed and starts a background request to the server URL. The response is searched for the
 * first .m3u8 link, and the request is retried with each Referer value in turn until one is found.
 * The result comes back on the main thread: a link opens ReproductorExo with the stream and the
 * match data, and no link opens WebViewFutbol on the page URL.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.ServerPartido;
import com.ellavex.plus.deportes.ReproductorExo;
import com.ellavex.plus.deportes.WebViewFutbol;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class R_Modal_servidores extends RecyclerView.Adapter<R_Modal_servidores.vistaDatos>   {

    int limit=10;
    ArrayList<ServerPartido> datos;
    Context contex;

    FirebaseStorage storage = FirebaseStorage.getInstance();

    Activity activity;

    public R_Modal_servidores(ArrayList<ServerPartido> datos, Context contex, Activity activity) {
        this.datos=datos;
        this.contex=contex;
        this.activity=activity;
    }

    @NonNull
    @Override
    public vistaDatos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.partido_item_servidor_partido, parent, false);
        return new vistaDatos(view);
    }

    @Override
    public void onBindViewHolder(@NonNull vistaDatos holder, int position) {
        holder.GenerarMenu( datos.get(position));
    }

    @Override
    public int getItemCount() {
        return datos.size();
    }

    public class vistaDatos extends RecyclerView.ViewHolder {
      TextView txtdetalle;
        LinearLayout lyserver;

        public vistaDatos(@NonNull View itemView) {
             super(itemView);
            txtdetalle=itemView.findViewById(R.id.txtnombrepais);
            lyserver=itemView.findViewById( R.id.lyfases);


        }

        /**
         * Replaces the row's click listener on each bind, so the request always uses the server
         * currently bound to this holder.
         */
        public void GenerarMenu(ServerPartido server) {
            try{
                txtdetalle.setText(server.getNombre());
                lyserver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // These values are tried in this order, after the server URL itself is
                        // tried as the Referer.
                        List<String> referers = Arrays.asList(
                                "https://librefutboltv.su",
                                "https://futbollibre.mx/",
                                "https://www.pelotalibre.com.pe/"
                        );

                        // It cannot be cancelled, so it closes only when one of the two callbacks
                        // below runs; extraerM3U8ConReferersAsync always posts exactly one of
                        // them.
                        ProgressDialog progressDialog = new ProgressDialog(contex);
                        progressDialog.setMessage("Cargando enlace...");
                        progressDialog.setCancelable(false); // No se puede cerrar tocando fuera
                        progressDialog.show();


                        extraerM3U8ConReferersAsync(server.getUrl(), referers, new M3U8Callback() {
                            @Override
                            public void onM3U8Found(String m3u8Url) {
                                progressDialog.dismiss();
                                Intent intent = new Intent(contex, ReproductorExo.class);
                                intent.putExtra("url", m3u8Url);
                                // urlweb keeps the page address alongside the stream URL.
                                intent.putExtra("urlweb", server.getUrl());
                                intent.putExtra("id", server.getIdPartido());
                                intent.putExtra("imagen", server.getImagen());
                                // The extras cross over: "nombre" carries getDetalle and "detalle"
                                // carries getNombre.
                                intent.putExtra("nombre", server.getDetalle());
                                intent.putExtra("detalle", server.getNombre());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                contex.startActivity(intent);
                            }

                            @Override
                            public void onM3U8NotFound() {
                                progressDialog.dismiss();
                                // Fallback when no attempt found a link: the page itself is opened
                                // with its match id.
                                Intent intent = new Intent(contex, WebViewFutbol.class);
                                intent.putExtra("url", server.getUrl());
                                intent.putExtra("id", server.getIdPartido());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                contex.startActivity(intent);
                            }
                        });



                    }
                });


            }catch (Exception e){
            }

        }

    }
    /**
     * Returns the original URL unless it has an r query parameter. When it does, r is
     * Base64-decoded, read as UTF-8 and then URL-decoded; any failure during this also returns the
     * original URL.
     */
    public static String decodificarParametroR(String originalUrl) {
        Uri uri = Uri.parse(originalUrl);
        String rParam = uri.getQueryParameter("r");

        if (rParam != null) {
            try {
                byte[] data = Base64.decode(rParam, Base64.DEFAULT);
                return URLDecoder.decode(new String(data, "UTF-8"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return originalUrl; // Si falla, devolver la original
            }
        }
        return originalUrl;
    }


    /**
     * Creates a single-thread executor for each call; the task runs off the main thread, and the
     * outcome is posted to the main looper so the callbacks can touch views and start activities.
     */
    public void extraerM3U8ConReferersAsync(String url, List<String> referers, M3U8Callback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                String resultado = null;
                // The request goes to the decoded URL, but the first Referer below is the
                // undecoded URL.
                String urlDecodificada = decodificarParametroR(url);
                OkHttpClient client = new OkHttpClient();

                // El primer intento usa la propia URL original como Referer
                List<String> refererIntentos = new ArrayList<>();
                // The URL comes first, and list entries equal to it are skipped; duplicates inside
                // the list itself are still tried twice.
                refererIntentos.add(url);
                for (String ref : referers) {
                    if (!ref.equals(url)) {
                        refererIntentos.add(ref);
                    }
                }

                // Stops at the first attempt whose body contains a match; an exception is printed
                // and the loop moves on to the next Referer.
                for (String referer : refererIntentos) {
                    try {
                        Request request = new Request.Builder()
                                .url(urlDecodificada)
                                .addHeader("User-Agent", "Mozilla/5.0")
                                .addHeader("Referer", referer)
                                .build();

                        Response response = client.newCall(request).execute();
                        // isSuccessful covers codes 200 to 299; any other code moves straight on
                        // to the next Referer.
                        if (response.isSuccessful()) {
                            String body = response.body() != null ? response.body().string() : "";
                            // Matches http or https, then characters up to ".m3u8", then anything
                            // up to whitespace or a quote, so query strings such as "?token=x" are
                            // kept.
                            Pattern pattern = Pattern.compile("https?://[^\\s\"']+\\.m3u8[^\\s\"']*");
                            Matcher matcher = pattern.matcher(body);
                            if (matcher.find()) {
                                resultado = matcher.group();
                                break; // Encontrado, salir del loop
                            }
                        }
                        response.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The copy is needed because the anonymous Runnable can only capture effectively
                // final locals.
                String finalResultado = resultado;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResultado != null) {
                            callback.onM3U8Found(finalResultado);
                        } else {
                            callback.onM3U8NotFound();
                        }
                    }
                });
            }
        });
        // shutdown accepts no new tasks but lets the one already submitted finish, after which the
        // thread ends.
        executor.shutdown();
    }



    public interface M3U8Callback {
        void onM3U8Found(String m3u8Url);
        void onM3U8NotFound();
    }


}
