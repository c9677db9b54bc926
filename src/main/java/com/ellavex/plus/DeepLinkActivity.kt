/*
 * Turns an incoming link into a screen launch. onCreate takes a URL-safe Base64 token from the
 * link and decodes it to JSON holding a type t, an item id and a sharer uid u. It then opens the
 * matching detail activity, falling back to MainActivity whenever anything is missing or fails.
 * When a signed-in user opens a link shared by a different user, a background thread posts both
 * uids with the item to a referral endpoint through enviarReporteReferidoAlVPS. The activity shows
 * nothing itself and finishes at the end of onCreate on every path.
 */
package com.ellavex.plus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.ellavex.plus.Movies.DetalleAnime
import com.ellavex.plus.Movies.DetalleNovela
import com.ellavex.plus.Movies.PeliculaDetalle
import com.ellavex.plus.Movies.SerieDetalle
import com.ellavex.plus.deportes.PartidoDetalle
import com.ellavex.plus.mundial.DetallePartidoMundial
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject

class DeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val appLinkData: Uri? = intent.data

        if (appLinkData != null) {

            val hashString = when {  // 🔥 Aceptar tanto http/https COMO mothurplus://
                appLinkData.scheme == "http" || appLinkData.scheme == "https" -> {
                    // For web links the token is the second path segment, so a path like /x/TOKEN
                    // yields TOKEN. With fewer than two segments the result is empty and the flow
                    // ends in MainActivity.
                    appLinkData.pathSegments.getOrElse(1) { "" }
                }
                appLinkData.scheme == "mothurplus" -> {
                    // Custom-scheme links carry the token in the id query parameter instead, and a
                    // missing parameter gives an empty string.
                    appLinkData.getQueryParameter("id") ?: ""
                }
                else -> ""
            }

            Log.d("DEEPLINK_ELLAVEX", "Hash detectado: $hashString")

            if (hashString.isNotEmpty()) {
                try {
                    // Base64 decoding and JSON parsing both throw on malformed tokens, and the
                    // catch below turns that into a fallback to MainActivity.
                    val decodedBytes = Base64.decode(hashString, Base64.URL_SAFE)
                    val jsonString = String(decodedBytes)
                    val json = JSONObject(jsonString)

                    // Missing keys take defaults: type partido, sharer invitado, and an empty id
                    // that sends the user to MainActivity.
                    val tipoHash = json.optString("t", "partido")
                    val idDesencriptado = json.optString("id", "")
                    val uidAmigo = json.optString("u", "invitado")

                    if (idDesencriptado.isNotEmpty()) {
                        val uidUsuarioInvitado = FirebaseAuth.getInstance().currentUser?.uid ?: ""

                        // The report is sent only when someone is signed in, the link names a
                        // sharer other than invitado, and that sharer is not the person opening
                        // the link, so opening one's own link records nothing.
                        if (uidUsuarioInvitado.isNotEmpty() && uidAmigo !="invitado" && uidAmigo != uidUsuarioInvitado) {
                            // Network I/O cannot run on the main thread. The thread is not joined,
                            // so the activity may finish before the report completes.
                            thread {
                                enviarReporteReferidoAlVPS(
                                    uidA = uidAmigo,
                                    uidB = uidUsuarioInvitado,
                                    idPartido = idDesencriptado,
                                    tipo = tipoHash
                                )
                            }
                        }

                        // Type matching ignores case. The DetallePartidoMundial screen reads the
                        // id under idpartido while the other screens read id, and juego or unknown
                        // types open MainActivity without any id.
                        val intentLlegada = when (tipoHash.lowercase()) {
                            "partido" -> Intent(this, DetallePartidoMundial::class.java).apply {
                                putExtra("idpartido", idDesencriptado)
                                // NEW_TASK together with CLEAR_TASK replaces the existing task, so
                                // Back from the detail screen does not return to earlier app
                                // screens.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "partidoapp" -> Intent(this, PartidoDetalle::class.java).apply {
                                putExtra("id", idDesencriptado)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "pelicula" -> Intent(this, PeliculaDetalle::class.java).apply {
                                putExtra("id", idDesencriptado)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "serie" -> Intent(this, SerieDetalle::class.java).apply {
                                putExtra("id", idDesencriptado)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "anime" -> Intent(this, DetalleAnime::class.java).apply {
                                putExtra("id", idDesencriptado)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "novela" -> Intent(this, DetalleNovela::class.java).apply {
                                putExtra("id", idDesencriptado)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                            "juego" -> Intent(this, MainActivity::class.java)


                            else -> Intent(this, MainActivity::class.java)
                        }

                        startActivity(intentLlegada)
                    } else {
                        startActivity(Intent(this, MainActivity::class.java))
                    }

                } catch (e: Exception) {
                    Log.e("DEEPLINK_ELLAVEX", "Error al procesar o desencriptar el hash: ${e.message}")
                    startActivity(Intent(this, MainActivity::class.java))
                }
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }

        // Finishing here keeps this routing screen out of the back stack whichever branch ran.
        finish() //  ojo evaluar si es necesario
    }

    private fun enviarReporteReferidoAlVPS(uidA: String, uidB: String, idPartido: String, tipo: String) {
        try {
            // The setting referidos.url, when given, names another server (a local one under test).
            val url = URL((System.getProperty("referidos.url") ?: "https://api.referidos.example") + "/compartir/registrar_referido")
            val conexion = url.openConnection() as HttpURLConnection

            conexion.requestMethod = "POST"
            // Both timeouts are 5000 ms, so a stalled server ends in the catch after about five
            // seconds for connecting or reading.
            conexion.connectTimeout = 5000
            conexion.readTimeout = 5000
            conexion.doOutput = true
            conexion.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            val jsonEnviar = JSONObject().apply {
                put("query", "registrar_referido_vip")
                put("uid_a", uidA)
                put("uid_b", uidB)
                put("id_partido", idPartido)
                put("tipo_item", tipo)
            }

            val os = conexion.outputStream
            val writer = OutputStreamWriter(os, "UTF-8")
            writer.write(jsonEnviar.toString())
            writer.flush()
            writer.close()
            os.close()

            // Reading responseCode completes the exchange. Only a 200 reply has its body read and
            // logged, and any other status or exception is only logged, so a failed report never
            // reaches the user.
            val responseCode = conexion.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseText = conexion.inputStream.bufferedReader().readText()
                Log.d("VPS_REFERIDO", "✅ Respuesta Exitosa del VPS: $responseText")
            } else {
                Log.e("VPS_REFERIDO", "❌ Error en el servidor VPS. Código HTTP: $responseCode")
            }

            conexion.disconnect()
        } catch (e: Exception) {
            Log.e("VPS_REFERIDO", "❌ Error de conexión al VPS: ${e.message}")
        }
    }
}
