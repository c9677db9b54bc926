/*
 * Loads the group standings from the API client and exposes them, a loading flag and an error text
 * as LiveData. The callback clears the flag, then posts either the network error or the JSON
 * parsed into a map from group key to its Posicion rows.
 */
package com.ellavex.plus.mundial.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.mundial.Posicion

class FasesGrupoViewModel : ViewModel() {

    private val apiClient = Api_serie()


    private val _gruposMundial = MutableLiveData<Map<String, List<Posicion>>>()
    val gruposMundial: LiveData<Map<String, List<Posicion>>> get() = _gruposMundial


    private val _cargando = MutableLiveData<Boolean>()
    val cargando: LiveData<Boolean> get() = _cargando


    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    fun cargarTablasCompletas() {
        // postValue works from any thread, so the callback need not run on the main thread.
        _cargando.postValue(true)

        apiClient.mundialconsultarpartidos("consultar_posiciones", 0) { jsonResult, networkError ->
            _cargando.postValue(false)

            // If both the error and the result are null, only the loading flag changes.
            if (networkError != null) {
                _error.postValue(networkError)
            } else if (jsonResult != null) {
                try {
                    // The TypeToken keeps the generic Map type at runtime, so JSON like
                    // {"A":[...]} becomes key A with a list of Posicion.
                    val type = object : TypeToken<Map<String, List<Posicion>>>() {}.type
                    val mapaGrupos: Map<String, List<Posicion>> = Gson().fromJson(jsonResult, type)

                    _gruposMundial.postValue(mapaGrupos)

                } catch (e: Exception) {
                    // Malformed JSON ends here; gruposMundial keeps its previous value.
                    _error.postValue("Error al procesar el mapa de grupos: ${e.message}")
                }
            }
        }
    }
}
