/*
 * Publishes a live, ordered list of the enabled phases from the FASESMUNDIAL Firestore collection.
 * escucharFases sorts by orden, maps each document to FaseConfig, keeps those whose estado is true
 * and posts them to fasesVisibles; onCleared detaches the listener.
 */
package com.ellavex.plus.mundial.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.ellavex.plus.mundial.FaseConfig

class ClasificacionViewModel : ViewModel() {

    private val db = FirebaseFirestore.getInstance()

    private val _fasesVisibles = MutableLiveData<List<FaseConfig>>()
    val fasesVisibles: LiveData<List<FaseConfig>> get() = _fasesVisibles

    private var registro: ListenerRegistration? = null

    fun escucharFases() {
        // A new view listens again: the previous listener goes first.
        registro?.remove()
        registro = db.collection("FASESMUNDIAL")
            .orderBy("orden")
            .addSnapshotListener { snapshot, e ->

                if (e != null) return@addSnapshotListener


                // An empty or missing snapshot leaves the last published list in place, so
                // removing every phase does not clear the screen.
                if (snapshot != null && !snapshot.isEmpty) {

                    val listaCompleta = snapshot.mapNotNull { doc ->
                        doc.toObject(FaseConfig::class.java)
                    }
                    val listaFiltrada = listaCompleta.filter { it.estado }

                    _fasesVisibles.value = listaFiltrada
                }
            }
    }

    override fun onCleared() {
        registro?.remove()
    }
}
