/*
 * Binds match entries to the pages of a ViewPager2 slider. For entries whose stream type is
 * PARTIDO, bind parses the match date and compares it with the device clock to pick a coming-soon
 * or live label and to show either the time or the full date; tapping opens the match detail
 * screen. Other entries hide those labels and open their stream URL in a web view screen. Every
 * entry also gets a banner or team layout and its images, and binding the item two from the end
 * posts a runnable that appends the list to itself so the slider keeps going.
 */
package com.ellavex.plus.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.ellavex.plus.Juegos.WebViewJuego;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Partido;
import com.ellavex.plus.deportes.PartidoDetalle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VP_futbol extends RecyclerView.Adapter<VP_futbol.SliderViewHolder> {

    /**
     * The list passed in is kept as is, not copied, and the runnable below appends to it.
     */
    private List<O_Partido> sliderItems;
    /**
     * Used only to post the list-doubling runnable onto the UI thread.
     */
    private ViewPager2 viewPager2;
    private Context context;
    private Activity activity;


    public VP_futbol(List<O_Partido> sliderItems, ViewPager2 viewPager2, Context context,Activity activity) {
        this.sliderItems = sliderItems;
        this.viewPager2 = viewPager2;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SliderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.partido_item_slider, parent, false
                )
        );

    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {

        // bind uses java.time, so below API 26 nothing is bound for the item. A match date
        // that fails to parse is rethrown unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                holder.bind(sliderItems.get(position));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        // Example: with 5 items, binding position 3 posts the runnable and the list becomes 10, so
        // the next trigger is position 8. Posting defers notifyDataSetChanged until the current
        // bind and layout pass ends. Lists of 0 or 1 items never match.
        if (position == sliderItems.size() - 2 ) {
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView,imageView2,imagenbanner,imagenfondo;
        TextView nombreequipo1,nombreequipo2,txenvivo,txenvivo2,txhora,tquipos;
        FrameLayout flayout;
        RelativeLayout relative;
        LinearLayout lybanner,lydetalle;
        SliderViewHolder(View itemView) {
            super(itemView);

            relative = itemView.findViewById(R.id.relative);
            imageView = itemView.findViewById(R.id.myimage);
            imageView2 = itemView.findViewById(R.id.myimage2);
            nombreequipo1 = itemView.findViewById(R.id.nombrequipo1);
            nombreequipo2 = itemView.findViewById(R.id.nombreequipo2);
            txenvivo = itemView.findViewById(R.id.txenvivo);
            txenvivo2 = itemView.findViewById(R.id.txenvivo2);
            txhora = itemView.findViewById(R.id.txhora);
            tquipos = itemView.findViewById(R.id.tequipo);
            lybanner = itemView.findViewById(R.id.lybanner);
            lydetalle = itemView.findViewById(R.id.lydetalle);
            imagenbanner = itemView.findViewById(R.id.imagenbanner);
            imagenfondo = itemView.findViewById(R.id.imagenfondo);
            flayout = itemView.findViewById(R.id.flayout);

        }

        /**
         * Needs API 26 for java.time, and onBindViewHolder only calls it from O on. getStreamType
         * must be non-null because it is trimmed before the comparison with PARTIDO.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        void bind(O_Partido partido) throws ParseException {

            // Definir el formato de la fecha

             if (partido.getStreamType().trim().equals("PARTIDO"))
            {
                // matchDate must follow yyyy/MM/dd HH:mm and is read in the item's own time zone.
                // fecha is written in the device's zone, as the current time it is compared with.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                // TimeZone.getTimeZone falls back to GMT when the ID is not recognised, so an
                // unknown zone reads the date as GMT.
                dateFormat.setTimeZone(TimeZone.getTimeZone(partido.getTimeZone()));
                // Parsear la cadena a un objeto Date
                Date date = dateFormat.parse(partido.getMatchDate());
                // Declarar un formato para extraer solo la hora (HH:mm)
                SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");

                // Formatear la fecha a la cadena con el formato original
                dateFormat.setTimeZone(TimeZone.getDefault());
                String fecha = dateFormat.format(date); // Fecha completa "yyyy/MM/dd HH:mm"
                // formatoHora has no zone set, so this time is formatted in the device's default zone.
                String hora = formatoHora.format(date);          // Solo la hora "HH:mm"

                // Define el formato de la fecha y hora de inicio del partido
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
                LocalDateTime ahora = new Date().toInstant()
                        .atZone(TimeZone.getDefault().toZoneId())
                        .toLocalDateTime();
                // Parsing fecha back gives a device-local wall-clock time, the same kind of value
                // as ahora, so the two can be compared directly.
                LocalDateTime fechaPartido = LocalDateTime.parse(fecha, dateTimeFormatter);
                // Positive once the match has started and negative before it; toHours truncates
                // toward zero.
                Duration duracion = Duration.between(fechaPartido, ahora);

                nombreequipo1.setText(partido.getTeamHome());
                nombreequipo2.setText(partido.getTeamAway());

                // Both labels are hidden first in each branch because holders are reused and may
                // still show a label from an earlier item.
                if (LocalDateTime.now().isBefore(fechaPartido)) {
                    /* si el partido no ha comenzado*/
                    txenvivo.setVisibility(View.GONE);
                    txenvivo2.setVisibility(View.GONE);
                    // Before the start the duration is negative, and toHours gives 0 only when
                    // under an hour remains: 40 minutes before is -40 min, which is 0 hours, so
                    // txenvivo2 shows; 90 minutes before is -1 and both labels stay hidden.
                    if (duracion.toHours() == 0) {
                        // cuando el partido empieza en menos de una hora
                        txenvivo2.setText("  En breve empieza el partido  ");
                        txenvivo2.setVisibility(View.VISIBLE);
                        txenvivo.setVisibility(View.GONE);
                    }
                } else {
                    // (si el partido se inicio)
                    txenvivo.setVisibility(View.GONE);
                    txenvivo2.setVisibility(View.GONE);
                    // After the start, 90 minutes in gives 1 hour and shows the live label, and
                    // from 2 hours on both labels stay hidden, so any time under two hours counts
                    // as live.
                    if (duracion.toHours() >= 2) {
                        // partido finalizado
                        txenvivo.setVisibility(View.GONE);
                        txenvivo2.setVisibility(View.GONE);
                    } else if (duracion.toHours() >= 0 && duracion.toHours() <= 1) {
                        //En Juego
                        txenvivo.setVisibility(View.VISIBLE);
                        txenvivo2.setVisibility(View.GONE);
                        txenvivo.setText("  \u00a1El partido ha comenzado!  ");
                    }
                }

                Date currentDate = new Date(); // Tiempo actual
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);

                // Crear un objeto Calendar para comparar con la fecha del partido
                Calendar matchCalendar = Calendar.getInstance();
                // Both calendars use the device zone, so today means the same calendar day on the
                // device: a match today shows only hora, any other day shows the full fecha.
                matchCalendar.setTime(date); // Usamos el objeto Date con los milisegundos

                // Verificar si el partido es hoy
                if (currentCalendar.get(Calendar.YEAR) == matchCalendar.get(Calendar.YEAR) &&
                        currentCalendar.get(Calendar.DAY_OF_YEAR) == matchCalendar.get(Calendar.DAY_OF_YEAR)) {
                    // El partido es hoy, mostrar solo la hora
                    txhora.setText(hora);
                    txhora.setVisibility(View.VISIBLE);
                } else {
                    // El partido no es hoy, mostrar la fecha completa
                    txhora.setText(fecha);
                    txhora.setVisibility(View.VISIBLE);
                }

             } else {
                 // Entries that are not matches skip date parsing, and all three labels are hidden
                 // so a recycled holder shows none of them.
                 txenvivo.setVisibility(View.GONE);
                 txenvivo2.setVisibility(View.GONE);
                 txhora.setVisibility(View.GONE);
             }

             // Each bind sets a new listener that replaces the old one, so a recycled view opens
             // the entry it shows now.
             relative.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     if (partido.getStreamType().trim().equals("PARTIDO")) {

                         Intent intent = new Intent(v.getContext(), PartidoDetalle.class);
                         intent.putExtra("id", partido.getId());
                         // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context
                         // is not an Activity.
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         v.getContext().startActivity(intent);

                     } else {

                         Intent intent = new Intent(v.getContext(), WebViewJuego.class);
                         intent.putExtra("url", partido.getStreamUrl());
                         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         v.getContext().startActivity(intent);

                     }
                 }
             });

             // With the banner on, the banner layout replaces the team layout and the group name;
             // otherwise the group text is shown.
             if (partido.isBannerEnabled()) {
                 flayout.setVisibility(View.GONE);
                 lybanner.setVisibility(View.VISIBLE);
                 tquipos.setVisibility(View.GONE);

             } else {
                 lybanner.setVisibility(View.GONE);
                 flayout.setVisibility(View.VISIBLE);
                 tquipos.setText(partido.getGroup());
                 tquipos.setVisibility(View.VISIBLE);
             }

             // All four images load whatever the banner setting is, and the banner image goes into
             // both imagenbanner and imagenfondo.
             Glide.with(context)
                    .load(partido.getTeamHomeLogo())
                    .into(imageView);

             Glide.with(context)
                     .load(partido.getBannerImage())
                     .into(imagenbanner);

            Glide.with(context)
                    .load(partido.getTeamAwayLogo())
                    .into(imageView2);

             Glide.with(context)
                     .load(partido.getBannerImage())
                     .into(imagenfondo);

        }

    }

    /**
     * Appends the list to itself, doubling it (10 items become 20), then rebinds every page so the
     * slider has as many pages again past its old end.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sliderItems.addAll(sliderItems);
            notifyDataSetChanged();
        }
    };

}
