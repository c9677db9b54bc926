package com.ellavex.plus.mundial.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.mundial.HeaderItem
import com.ellavex.plus.mundial.ListItem
import com.ellavex.plus.mundial.Partido
import com.ellavex.plus.mundial.PartidoItem
import java.text.SimpleDateFormat
import java.util.Locale

class PartidosMundialViewModel : ViewModel() {

    private val apiClient = Api_serie()

    private val _listaPartidos = MutableLiveData<List<Partido>>()
    val listaPartidos: LiveData<List<Partido>> = _listaPartidos

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _cargando = MutableLiveData<Boolean>(false)
    val cargando: LiveData<Boolean> = _cargando

    // Estado de paginación
    private var currentOffset = 0
    /**
     * Page size; also used to detect the last page when a shorter page arrives.
     */
    private val limit = 20
    private var hayMasDatos = true // Control para saber si llegamos al final

    fun cargarSiguientePagina() {
        // Solo cargamos si no estamos cargando ya y si hay más datos disponibles
        if (_cargando.value == false && hayMasDatos) {
            // Offsets step by the page size: 0, 20, 40. The offset only advances once a page is
            // accepted, so a failed page is asked for again at the same offset.
            cargarPartidos(currentOffset + limit)
        }
    }

    fun formatearFechaHeader(fechaString: String): String {
        val formatoEntrada = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        return try {
            val fecha = formatoEntrada.parse(fechaString)

            // Formateamos con día de la semana, día número, mes abreviado y año
            val formatoSalida = SimpleDateFormat("EEEE, d 'de' MMM yyyy", Locale("es", "EC"))
            var fechaBonita = formatoSalida.format(fecha)

            // TRUCO: Capitalizar la primera letra
            // SimpleDateFormat devuelve "sábado...", tú quieres "Sábado..."
            fechaBonita = fechaBonita.replaceFirstChar {
                // Only the first character is capitalised; the rest keeps the locale's lower case.
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }

            fechaBonita
        } catch (e: Exception) {
            // An unparseable date is shown as the header text unchanged.
            fechaString // Si falla, devolvemos la original
        }
    }

    // Cargar partidos desde API
    fun cargarPartidos(offset: Int = 0) {

        // Evitar llamadas duplicadas concurrentes
        if (_cargando.value == true) return

        // Set at once (callers are on the main thread), so a second call in the same pass sees it.
        _cargando.value = true

        // Pasamos el offset al metodo del API
        apiClient.mundialconsultarpartidos("consultar_partidos", offset) { respuesta, errorMsg ->

            // Ya no estamos cargando
            _cargando.postValue(false)

            if (errorMsg != null) {
                _error.postValue(errorMsg)
                // Offset and list stay as they were; only loading is cleared.
                return@mundialconsultarpartidos
            }

            if (respuesta != null) {
                try {
                    // Convertir JSON a Lista
                    val type = object : TypeToken<List<Partido>>() {}.type
                    val nuevosPartidos: List<Partido> = Gson().fromJson(respuesta, type)

                    // Si la respuesta vino vacía, significa que se acabaron los datos
                    if (nuevosPartidos.isEmpty()) {
                        // An empty page stops all further paging; nothing in this class sets it
                        // back to true.
                        hayMasDatos = false // Evita seguir pidiendo
                        return@mundialconsultarpartidos
                    }

                    // FILTRO DE DUPLICADOS
                    val listaActual = if (offset == 0) emptyList() else (_listaPartidos.value ?: emptyList())

                    val nuevosUnicos = nuevosPartidos.filter { nuevoPartido ->
                        listaActual.none { it.id_partido == nuevoPartido.id_partido }
                    }

                    // A page whose ids are all already listed is treated as the end of the data.
                    if (nuevosUnicos.isEmpty() && nuevosPartidos.isNotEmpty()) {
                        hayMasDatos = false
                        return@mundialconsultarpartidos
                    }

                    // Unir y Notificar
                    val listaFinal = listaActual + nuevosUnicos
                    // Recorded only after a page adds at least one new match.
                    currentOffset = offset 
                    _listaPartidos.postValue(listaFinal)

                    // Si el servidor envió menos items que el límite, hemos llegado al final
                    if (nuevosPartidos.size < limit) {
                        // A short page, e.g. 13 of 20, is still shown but ends paging.
                        hayMasDatos = false
                    }

                } catch (e: Exception) {
                    // A parse failure keeps the current list and offset.
                    _error.postValue("Error al procesar datos: ${e.message}")
                }
            }
        }
    }

    fun agruparPartidosPorFecha(partidos: List<Partido>): List<ListItem> {
        val listaFinal = mutableListOf<ListItem>()

        // Agrupar los partidos por su fecha (parte de fechaHora)
        // LinkedHashMap mantiene el orden en que entran los datos
        val mapaPartidos = partidos.groupBy { it.fechaHora.split(" ")[0] }

        // Iterar sobre el mapa agrupado
        mapaPartidos.forEach { (fechaRaw, listaDePartidos) ->

            // Convertir la fecha cruda al formato del encabezado
            val fechaFormateada = formatearFechaHeader(fechaRaw)

            // Each header comes directly before its own matches.
            listaFinal.add(HeaderItem(fechaFormateada))

            // Agregamos los partidos de esa fecha
            listaDePartidos.forEach { listaFinal.add(PartidoItem(it)) }
        }

        return listaFinal
    }
}
