/*
 * Binds a list of sports matches to rows. Each row shows team logos and names, a count of stream
 * links, the group, the stadium, a kickoff date or time in the device's zone, and a status badge.
 * Rows are added through addAll, which notifies only the inserted range. Each bind converts the
 * match time from the event's own zone into the device zone and compares it with the current time
 * in whole hours. It then picks the upcoming, soon, live or finished style. Tapping a row opens
 * the match detail screen with the match id.
 */
package com.ellavex.plus.adaptadores;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ellavex.plus.R;
import com.ellavex.plus.clases.O_Partido;
import com.ellavex.plus.deportes.PartidoDetalle;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("RestrictedApi")
public class R_Partido_Items extends RecyclerView.Adapter<R_Partido_Items.MyViewHolder>{

    /**
     * Matches in display order; the list starts empty and only grows through addAll, so
     * getItemCount is simply its size.
     */
    private ArrayList<O_Partido> data;
    /**
     * Used for Glide loads, resource lookups and starting the detail screen; because it is only a
     * Context, the detail intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    Activity activity;

    public R_Partido_Items(Context context,Activity activity)
    {
        this.context = context;
        this.activity=activity;
        data = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout parameters declared on
        // the row's root, while RecyclerView does the attaching itself.
        View view  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.partido_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(this.data.get(position));
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Appends after the current last item and notifies just that range, so rows already shown are
     * not rebound; with 5 items and 3 added, start is 5 and positions 5 to 7 are inserted. An
     * empty list notifies a range of zero.
     */
    public void addAll(ArrayList<O_Partido > addItem){
        int start = this.data.size();
        this.data.addAll(addItem);
        this.notifyItemRangeInserted(start,addItem.size());
    }

    /**
     * Loads a path or URL into the view through Glide, tied to the context; any exception from
     * building the request is swallowed and the view is left untouched.
     */
    public void cargarImagen(String imagepath,ImageView imgimagen){
        try {
            Glide.with(context)
                    .load(imagepath)
                    .into(imgimagen);

        } catch (Exception e){

        }
    }

    /**
     * Turns a Firebase Storage URL into a StorageReference and hands that to Glide; a URL that
     * getReferenceFromUrl cannot parse throws, and that exception, like any from Glide, is
     * swallowed.
     */
    public void cargarImagenFirebase(String imgpath,ImageView imagen){
        try{
            final FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference gsReference = storage.getReferenceFromUrl(imgpath);
            Glide.with(context)
                    .load(gsReference)
                    .into(imagen);
        } catch (Exception e){

        }
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder {

        /**
         * txtfecha is looked up from the txtnombre id and shows the kickoff date or time; txtvivo
         * carries the soon and live badges, txtvivo2 the finished badge, and txtgole1 and txtgole2
         * the two scores.
         */
        TextView txtfecha,txtpequipo1,txtpequipo2,txtestadio,nservidores,txtpgrupo,txtvivo,txtvivo2,txtgole1,txtgole2;
        ImageView imgpe1,imgpe2;
        LinearLayout lyfases,lytiempo,lyvivo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtfecha = itemView.findViewById(R.id.txtnombre);
            txtpequipo1=itemView.findViewById(R.id.txtpequipo1);
            txtpequipo2=itemView.findViewById(R.id.txtpequipo2);
            txtestadio=itemView.findViewById(R.id.estadio);
            nservidores=itemView.findViewById(R.id.nservidores);
            txtpgrupo=itemView.findViewById(R.id.txtpgrupo);
            txtvivo=itemView.findViewById(R.id.txtvivo);
            txtvivo2=itemView.findViewById(R.id.txtvivo2);
            lyvivo=itemView.findViewById(R.id.lyvivo);
            txtgole1=itemView.findViewById(R.id.txtgole1);
            txtgole2=itemView.findViewById(R.id.txtgole2);


            imgpe1= itemView.findViewById(R.id.imgpe1);
            imgpe2= itemView.findViewById(R.id.imgpe2);
            lyfases=itemView.findViewById(R.id.lyfases);
            lytiempo=itemView.findViewById(R.id.lytiempo);
        }

        public void bind(O_Partido partido){
            try {
                // The listener is replaced on every bind, so a recycled row opens the match it now
                // shows, captured here as partido.
                lyfases.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            Intent intent = new Intent(context, PartidoDetalle.class);
                            intent.putExtra("id", partido.getId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                    }
                });

                // The literal string "null" marks a missing logo, and that team's view is cleared,
                // so a recycled row shows no logo of the match it held before.
                if(!partido.getTeamHomeLogo().equals("null")){
                    cargarImagen(partido.getTeamHomeLogo(),imgpe1);
                }else {
                    cargarImagen(null,imgpe1);
                }
                if(!partido.getTeamAwayLogo().equals("null")){
                    cargarImagen(partido.getTeamAwayLogo(),imgpe2);
                }else {
                    cargarImagen(null,imgpe2);
                }

                txtpequipo1.setText(partido.getTeamHome());
                txtpequipo2.setText(partido.getTeamAway());
                // Shows how many entries sit under the LINKS key and hides the badge when there
                // are none; a missing key throws, and the rest of the bind is skipped by the
                // catch.
                if(partido.getServers().get("LINKS").size()==0){
                    nservidores.setVisibility(View.GONE);
                }else {
                    nservidores.setVisibility(View.VISIBLE);
                    nservidores.setText(String.valueOf( partido.getServers().get("LINKS").size()));
                }

                txtpgrupo.setText(partido.getGroup());
                txtestadio.setText(partido.getStadium());
                // An empty stadium hides its view; a null one throws inside the try, and the later
                // fields keep whatever the recycled row had.
                if((partido.getStadium().isEmpty())){
                    txtestadio.setVisibility(View.GONE);
                }else {
                    txtestadio.setText( partido.getStadium());
                    txtestadio.setVisibility(View.VISIBLE);
                }

                //codigo para establecer la hora valida del evento.
                TimeZone tzActual=TimeZone.getDefault();
                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an
                // unknown event zone is read as GMT.
                TimeZone tzEvento = TimeZone.getTimeZone(partido.getTimeZone());
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm");
                SimpleDateFormat sdfHora=new SimpleDateFormat("HH:mm");

                // The match text is parsed in the event zone and then formatted in the device zone
                // with the same pattern; a 20:00 kickoff in a zone three hours ahead of the device
                // becomes 17:00 local. Text that does not match yyyy/MM/dd HH:mm throws
                // ParseException, which skips the status and date steps.
                sdf.setTimeZone(tzEvento);
                Date fechaEvento=sdf.parse(partido.getMatchDate());
                sdf.setTimeZone(tzActual);
                String strFechaLocal=sdf.format(fechaEvento);
                // sdfHora keeps the device zone, so this is the local clock time of the same instant.
                String strHoraLocal=sdfHora.format(fechaEvento);
                
                DateTimeFormatter dateformat = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

                // Current wall-clock time in the device zone, which makes it comparable with date,
                // since strFechaLocal was formatted in that same zone.
                LocalDateTime now = new Date().toInstant().
                        atZone(TimeZone.getDefault().toZoneId()).toLocalDateTime();
                LocalDateTime date = LocalDateTime.parse(strFechaLocal, dateformat);

                // Positive once kickoff has passed and negative before it; toHours truncates
                // toward zero, so minus 45 minutes gives 0 and minus 90 minutes gives -1.
                Duration duration = Duration.between(date,now);

                if (LocalDateTime.now().isBefore(date)){

                    lyfases.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.partido_item_borde));

                    // Within the hour before kickoff: with kickoff at 20:30 and now at 20:00, the
                    // duration is -30 minutes and toHours is 0, so the animated EN BREVE badge
                    // appears and the scores are loaded but hidden.
                    if((duration.toHours()==0)){
                        Animation animation = AnimationUtils.loadAnimation(context,
                                R.anim.partido_envivo);
                        txtvivo.startAnimation(animation);

                        lyvivo.setVisibility(View.VISIBLE);
                        txtvivo.setVisibility(View.VISIBLE);
                        txtvivo2.setVisibility(View.GONE);
                        txtvivo.setText(" EN BREVE ");
                        txtvivo.setBackground(context.getResources().getDrawable(R.drawable.partido_item_breve));

                        txtgole1.setText(partido.getGoalsHome());
                        txtgole2.setText(partido.getGoalsAway());
                        txtgole1.setVisibility(View.GONE);
                        txtgole2.setVisibility(View.GONE);
                    }else {
                        // An hour or more before kickoff, the badges and scores are hidden and the
                        // score text is blanked, so a recycled row does not show another match's
                        // state.
                        txtvivo.setVisibility(View.GONE);
                        txtvivo2.setVisibility(View.GONE);
                        txtgole1.setText(" ");
                        txtgole2.setText(" ");
                        txtgole1.setVisibility(View.GONE);
                        txtgole2.setVisibility(View.GONE);
                    }
                }else {
                    // Started matches are styled only on API 26 and higher; below that this branch
                    // changes none of the status views.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        // Two or more whole hours since kickoff counts as finished: with kickoff
                        // at 18:00 and now at 20:15, toHours is 2, so TERMINADO shows with the
                        // final scores and the past-match background.
                        if(duration.toHours()>=2){
                            Animation animation = AnimationUtils.loadAnimation(context,
                                    R.anim.partido_envivo);
                            txtvivo.startAnimation(animation);

                            lyfases.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.partido_item_pasado));
                            lyvivo.setVisibility(View.VISIBLE);
                            txtvivo.setVisibility(View.GONE);
                            txtvivo2.setVisibility(View.VISIBLE);
                            txtvivo2.setText(" TERMINADO ");

                            txtgole1.setText(partido.getGoalsHome());
                            txtgole2.setText(partido.getGoalsAway());
                            txtgole1.setVisibility(View.VISIBLE);
                            txtgole2.setVisibility(View.VISIBLE);
                        }else {
                            // Under two hours since kickoff, the row gets the parpadeo animation
                            // and the plain border background.
                            Animation animation = AnimationUtils.loadAnimation(context,
                                    R.anim.partido_itemparpadeo);
                            txtvivo.startAnimation(animation);

                            lyfases.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.partido_item_borde));

                            // With toHours at 0 or 1 (kickoff 18:00 and now 19:40 gives 1), the EN
                            // VIVO badge shows with the current scores prefixed by a space; the
                            // single & evaluates every operand.
                            if((Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)&(duration.toHours()>= 0)&(duration.toHours()<= 1)){
                                lyvivo.setVisibility(View.VISIBLE);
                                txtvivo.setVisibility(View.VISIBLE);
                                txtvivo2.setVisibility(View.GONE);
                                txtvivo.setBackground(context.getResources().getDrawable(R.drawable.partido_item_envivo));
                                txtvivo.setText(" EN VIVO ");

                                txtgole1.setText(" "+partido.getGoalsHome());
                                txtgole2.setText(" "+partido.getGoalsAway());
                                txtgole1.setVisibility(View.VISIBLE);
                                txtgole2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Both calendars use the device zone, so the test compares the local calendar day
                // of the kickoff with today's.
                Date currentTime = new Date();
                Calendar calActual = Calendar.getInstance();
                calActual.setTime(currentTime);
                Calendar calEvento = Calendar.getInstance();
                calEvento.setTime(fechaEvento);

                // On the same year and day of year, only the padded local time is shown, such as "
                // 21:00 "; any other day shows the full local date and time.
                if ((calActual.get(Calendar.YEAR) == calEvento.get(Calendar.YEAR)) &&(calActual.get(Calendar.DAY_OF_YEAR) == calEvento.get(Calendar.DAY_OF_YEAR))){
                    txtfecha.setText( " "+strHoraLocal+" " );
                }else {
                    txtfecha.setText( strFechaLocal);
                }
            } catch (Exception e){

            }
        }


    }
}
