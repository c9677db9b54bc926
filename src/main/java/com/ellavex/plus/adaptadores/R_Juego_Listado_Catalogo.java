/*
 * Supplies the rows of a growing games catalogue that this adapter owns. Callers add pages through
 * addAll, which appends them and notifies only the inserted range. Each row shows the name, the
 * raw play count and the category, with the secondary category when there is one. A tap opens
 * WebViewJuego with the game URL.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ellavex.plus.Juegos.WebViewJuego;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Juego;

import java.util.ArrayList;

public class R_Juego_Listado_Catalogo extends RecyclerView.Adapter<R_Juego_Listado_Catalogo.ViewHolder> {

    /**
     * Owned by the adapter and filled only through addAll; the list starts empty, so getItemCount
     * is 0 until the first call.
     */
    private final ArrayList<O_Juego> data = new ArrayList<>();
    private final Context context;
    private final Activity activity;

    public R_Juego_Listado_Catalogo(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.juego_item_catalogo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        O_Juego juego = data.get(position);
        holder.bind(juego);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addAll(ArrayList<O_Juego> nuevos) {
        // start is the old size. With 20 items, adding 10 notifies the range from 20 for 10 items,
        // so existing rows are not rebound; adding an empty list notifies a zero-size range.
        int start = data.size();
        data.addAll(nuevos);
        notifyItemRangeInserted(start, nuevos.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgGame;
        private final TextView tvName;
        private final TextView tvPlays;
        private final TextView tvCategory;
        private final LinearLayout itemContainer;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            imgGame = itemView.findViewById(R.id.img_game);
            tvName = itemView.findViewById(R.id.txt_game_name);
            tvPlays = itemView.findViewById(R.id.txt_game_plays);
            tvCategory = itemView.findViewById(R.id.txt_game_category);
        }

        void bind(O_Juego juego) {
            tvName.setText(juego.getName());
            // Shows the play count string as given, without the K/M shortening that
            // R_Juego_Items.formatPlays applies.
            tvPlays.setText(juego.getTotalPlays());
            // The secondary category is joined only when it is non-null and not blank: "Acción"
            // and "Puzzle" give "Acción - Puzzle", while "Acción" and "  " give "Acción".
            if(juego.getCategorySecondary()!=null && !juego.getCategorySecondary().trim().isEmpty()){
                tvCategory.setText(juego.getCategory()+" - "+juego.getCategorySecondary());

            }else {
                tvCategory.setText(juego.getCategory());

            }
            Glide.with(itemView.getContext())
                    .load(juego.getImage())
                    .into(imgGame);

            // Starts the activity from the item view's context without FLAG_ACTIVITY_NEW_TASK.
            itemContainer.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), WebViewJuego.class);
                intent.putExtra("url", juego.getUrl());
                itemView.getContext().startActivity(intent);
            });



        }
    }
}
