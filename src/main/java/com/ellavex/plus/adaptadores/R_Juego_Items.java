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

public class R_Juego_Items extends RecyclerView.Adapter<R_Juego_Items.ViewHolder> {

    /**
     * Not copied, so changes the caller makes appear only after the caller notifies this adapter.
     */
    private final ArrayList<O_Juego> listaJuegos;
    private final Context context;
    private final Activity activity;

    public R_Juego_Items(ArrayList<O_Juego> listaJuegos, Context context, Activity activity) {
        this.listaJuegos = listaJuegos;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.juego_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        O_Juego juego = listaJuegos.get(position);
        holder.bind(juego);
    }

    @Override
    public int getItemCount() {
        return listaJuegos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtGameName;
        private final TextView txtGameCategory;
        private final LinearLayout itemContainer;
        private final ImageView imgGameIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtGameName = itemView.findViewById(R.id.txt_game_name);
            txtGameCategory = itemView.findViewById(R.id.txt_game_category);
            itemContainer = itemView.findViewById(R.id.item_container);
            imgGameIcon = itemView.findViewById(R.id.img_game_icon);
        }

        /**
         * Runs on every bind and replaces the click listener, so a recycled holder opens the URL
         * of its current game.
         */
        void bind(O_Juego juego) {
            txtGameName.setText(juego.getName());
            String plays = formatPlays(juego.getTotalPlays());
            txtGameCategory.setText(plays);

            Glide.with(itemView.getContext())
                    .load(juego.getImage())
                    .into(imgGameIcon);

            itemContainer.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), WebViewJuego.class);
                intent.putExtra("url", juego.getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            });
        }
    }

    /**
     * Turns a numeric string into a short count: "999" gives "999", "3000" gives "3K", "1500"
     * gives "1.50 K", and "2500000" gives "2.50 M".
     */
    public static String formatPlays(String playsStr) {
        // Null, empty and non-numeric input ("abc") all give "0" instead of throwing.
        if (playsStr == null || playsStr.isEmpty()) return "0";

        long plays;
        try {
            plays = Long.parseLong(playsStr);
        } catch (NumberFormatException e) {
            return "0";
        }

        // Values from one million up are checked first, so 1_000_000 becomes "1M" and never
        // "1000K".
        if (plays >= 1_000_000) {
            double millions = plays / 1_000_000.0;
            // millions % 1 is zero only for whole values, and those get no decimals and no space
            // before the suffix.
            if (millions % 1 == 0) {
                // Sin decimales si es exacto
                return (int) millions + "M";
            } else {
                // String.format uses the default locale, so the decimal separator can be a comma,
                // as in "2,50 M".
                return String.format("%.2f M", millions);
            }
        } else if (plays >= 1_000) {
            double thousands = plays / 1000.0;
            if (thousands % 1 == 0) {
                return (int) thousands + "K";
            } else {
                return String.format("%.2f K", thousands);
            }
        } else {
            // Values under 1000 are printed unchanged, and that includes negative ones such as
            // "-5000".
            return String.valueOf(plays);
        }
    }
}
