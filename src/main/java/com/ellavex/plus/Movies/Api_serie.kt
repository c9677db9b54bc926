/*
 * Each public method builds a JSONObject body and passes it, with a route segment of "series",
 * "futbol" or "mundial", to enviar, the only method that touches the network. Every call gets its
 * own thread, and all calls share the one OkHttpClient in the companion, so its connection pool
 * serves every request. Callbacks must switch to the main thread themselves before touching views.
 */
package com.ellavex.plus.Movies

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Cliente de la API del servidor (VPS). Cada consulta envía un POST con un JSON cuyo campo "query"
 * nombra la acción, más los argumentos con el nombre de cada parámetro. La URL base sale de la
 * propiedad del sistema api.url. El callback recibe (cuerpo, null) con HTTP 200 y (null, mensaje)
 * en cualquier fallo, siempre desde un hilo de fondo.
 */
class Api_serie {

    /**
     * query is sent unchanged, so any action name the server knows can go through this route.
     */
    fun consultarMenu(query: String, callback: (String?, String?) -> Unit) {
        enviar("series", JSONObject().put("query", query), callback)
    }

    fun consultarRecientes(opcion: String, offset: Int, seccion: String, callback: (String?, String?) -> Unit) {
        val datos = JSONObject().put("query", "consultar_recientes")
            .put("opcion", opcion).put("offset", offset).put("seccion", seccion)
        enviar("series", datos, callback)
    }

    fun buscarContenido(nombre: String, serie: String, callback: (String?, String?) -> Unit) {
        val datos = JSONObject().put("query", "buscar_contenido").put("nombre", nombre).put("serie", serie)
        enviar("series", datos, callback)
    }

    fun consultarCapitulos(idserie: String, temporada: String, offset: Int, tipo: String, callback: (String?, String?) -> Unit) {
        val datos = JSONObject().put("query", "consultar_capitulos").put("idserie", idserie)
            .put("temporada", temporada).put("offset", offset).put("tipo", tipo)
        enviar("series", datos, callback)
    }

    fun consultarFutbol(query: String, offset: Int, callback: (String?, String?) -> Unit) {
        enviar("futbol", JSONObject().put("query", query).put("offset", offset), callback)
    }

    /**
     * The defaults mean all five fields are always sent, as "" or 0, when a caller passes only
     * query.
     */
    fun mundialconsultarpartidos(
        query: String,
        offset: Int = 0,
        fase: String = "",
        equipo: String = "",
        idPartido: String = "",
        callback: (String?, String?) -> Unit
    ) {
        val datos = JSONObject().put("query", query).put("offset", offset)
            .put("fase", fase).put("equipo", equipo).put("idPartido", idPartido)
        enviar("mundial", datos, callback)
    }

    private fun enviar(ruta: String, datos: JSONObject, callback: (String?, String?) -> Unit) {
        thread {
            val (cuerpo, error) = try {
                // Read on every call, so the base URL can change between requests.
                val base = System.getProperty("api.url") ?: throw IOException("api.url no definido")
                // trimEnd removes any trailing slashes, so a base ending in one or several '/'
                // still gets exactly one before the route.
                val request = Request.Builder().url(base.trimEnd('/') + "/" + ruta)
                    .post(datos.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                // Only status 200 counts as success; 204 or 404 give a message such as "HTTP 404".
                // use closes the response after its body is read.
                client.newCall(request).execute().use { respuesta ->
                    if (respuesta.code == 200) Pair(respuesta.body?.string(), null)
                    else Pair(null, "HTTP ${respuesta.code}")
                }
            } catch (e: Exception) {
                // A missing api.url, a bad URL and network failures all land here; toString stands
                // in when the exception has no message.
                Pair(null, e.message ?: e.toString())
            }
            callback(cuerpo, error)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
