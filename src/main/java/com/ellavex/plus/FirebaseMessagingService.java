/*
 * Receives Firebase Cloud Messaging pushes and shows each one that carries a notification payload
 * as a system notification. onMessageReceived reads the title, body and click action from the
 * notification part and url, nombre, imagen and id from the data map, then hands them all to
 * sendNotification. sendNotification turns the click action into an Intent for one of the app's
 * screens, wraps it in a PendingIntent and posts it on a single channel under a fixed id.
 * onNewToken passes each refreshed registration token to sendRegistrationToServer.
 */
package com.ellavex.plus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.ellavex.plus.Juegos.Juegos;
import com.ellavex.plus.Movies.DetalleAnime;
import com.ellavex.plus.Movies.DetalleNovela;
import com.ellavex.plus.Movies.PeliculaDetalle;
import com.ellavex.plus.Movies.Peliculas;
import com.ellavex.plus.Movies.SerieDetalle;
import com.ellavex.plus.deportes.Futbol;
import com.ellavex.plus.deportes.PartidoDetalle;
import com.ellavex.plus.mundial.DetallePartidoMundial;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
private static final String TAG = "d";

@Override
public void onMessageReceived(RemoteMessage remoteMessage) {

    // Messages that carry only a data payload fail this check, so nothing is shown for them.
    if (remoteMessage.getNotification() != null) {
        // Obtiene los datos de la notificación
        String titulo = remoteMessage.getNotification().getTitle();
        String descripcion = remoteMessage.getNotification().getBody();
        // A key missing from the data map yields null, and that null is passed on as the extra
        // value.
        String url = remoteMessage.getData().get("url");
        String nombre = remoteMessage.getData().get("nombre");
        String imagen = remoteMessage.getData().get("imagen");
        String id = remoteMessage.getData().get("id");
        // May be null when the push has no click action; sendNotification replaces null with an
        // empty string before comparing.
        String action = remoteMessage.getNotification().getClickAction();
        // Muestra la notificación en la bandeja del sistema
        sendNotification(titulo, descripcion,url,nombre,imagen,id,action);
    }
}



@Override
public void onNewToken(String token) {
    sendRegistrationToServer(token);
}

private void handleNow() {
    // Aquí puedes manejar el mensaje directamente si es necesario
}

private void sendRegistrationToServer(String token) {
    // Aquí puedes enviar el token al servidor si es necesario
}

// Ejemplo de cómo puedes manejar el trabajo usando WorkManager
private void scheduleJob() {
    // Builds a single run of MyWorker and queues it with WorkManager.
    OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
    WorkManager.getInstance().beginWith(work).enqueue();
}

/**
 * Each if below is checked in turn against the click action, and the action names differ, so at
 * most one branch replaces the intent. For example, " .Futbol " matches through trim() and opens
 * Futbol with no extras. An action that matches no branch leaves the empty Intent in place.
 */
private void sendNotification(String titulo, String descripcion, String url,String nombre,String imagen,String id, String click_action) {

    Intent intent = new Intent();
    if (click_action == null) click_action = ""; // a notification sent without a click action
    if (click_action.trim().equals(".MovieDescripcion") || click_action.equals(".MovieDescripcion")) {
        intent = new Intent(this, PeliculaDetalle.class);
        intent.putExtra("id", id);
        intent.putExtra("nombre", nombre);
        intent.putExtra("imagen", imagen);
    }
    if (click_action.trim().equals(".SeriesDescripcion") || click_action.equals(".SeriesDescripcion")) {
        intent = new Intent(this, SerieDetalle.class);
        intent.putExtra("id", id);
        intent.putExtra("nombre", nombre);
        intent.putExtra("imagen", imagen);
    }
    if (click_action.trim().equals(".AnimeDescripcion") || click_action.equals(".AnimeDescripcion")) {
        intent = new Intent(this, DetalleAnime.class);
        intent.putExtra("id", id);
        intent.putExtra("nombre", nombre);
        intent.putExtra("imagen", imagen);
    }
    if (click_action.trim().equals(".NovelasDescripcion") || click_action.equals(".NovelasDescripcion")) {
        intent = new Intent(this, DetalleNovela.class);
        intent.putExtra("id", id);
        intent.putExtra("nombre", nombre);
        intent.putExtra("imagen", imagen);
    }
    // Match screens get only the id; the other names and the image are not passed.
    if (click_action.trim().equals(".PartidoDetalle") || click_action.equals(".PartidoDetalle")) {
        intent = new Intent(this, PartidoDetalle.class);
        intent.putExtra("id", id);

    }
    if (click_action.trim().equals(".DetallePartidoMundial") || click_action.equals(".DetallePartidoMundial")) {
        intent = new Intent(this, DetallePartidoMundial.class);
        // This screen reads the id under the key "idpartido", not "id".
        intent.putExtra("idpartido", id);

    }
    if (click_action.trim().equals(".Futbol") || click_action.equals(".Futbol")) {
        intent = new Intent(this, Futbol.class);

    }
    if (click_action.trim().equals(".Movies") || click_action.equals(".Movies")) {
        intent = new Intent(this, Peliculas.class);

    }
    if (click_action.trim().equals(".Juegos") || click_action.equals(".Juegos")) {
        intent = new Intent(this, Juegos.class);

    }
    // Both browser targets receive only the url from the data map.
    if (click_action.trim().equals(".WebNavegador") || click_action.equals(".WebNavegador")) {
        intent = new Intent(this, WebNavegador.class);
        intent.putExtra("url", url);
    }
    if (click_action.trim().equals(".navegador") || click_action.equals(".navegador")) {
        intent = new Intent(this, NavegadorDirecto.class);
        intent.putExtra("url", url);
    }
    if (click_action.trim().equals(".Directo") || click_action.equals(".Directo")) {
        // Opens the url with whichever app the system picks for ACTION_VIEW instead of an in-app
        // screen.
        intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
    }

    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context. CLEAR_TOP with
    // SINGLE_TOP reuses an instance that is already on top of the task instead of stacking a
    // second one.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // Crea una PendingIntent
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    // Construye la notificación
    NotificationCompat.Builder notificationBuilder =
            new NotificationCompat.Builder(this, "123456")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(titulo)
                    .setContentText(descripcion)
                    .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

    // Muestra la notificación en la bandeja del sistema
    NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Notification channels exist only from API 26. Creating a channel id that already exists does
    // not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        NotificationChannel channel =
                new NotificationChannel("123456", "NOTIFICACION MENSAJE", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }
    // A fixed notification id means each new push replaces the one already in the tray instead of
    // adding another.
    notificationManager.notify(123456, notificationBuilder.build());
}


}
