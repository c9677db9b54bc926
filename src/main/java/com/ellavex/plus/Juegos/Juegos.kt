/*
 * Builds a games home screen of six horizontal rows, each filled by its own Firestore query on the
 * "GAMES" collection. These queries return the 20 newest games by FECHA, the 20 most played by
 * TOTALJUGADAS, and every game in each of four categories. Each loader sets a horizontal layout
 * manager at once and attaches a new R_Juego_Items adapter only when its query succeeds, so the
 * rows fill independently and in any order. The row headings open CatalogoJuegos with a CATEGORIA
 * extra: "RECIENTES" and "TOP" match the newest and most played rows, and the other keys are
 * category values.
 */
package com.ellavex.plus.Juegos

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Juego_Items
import com.ellavex.plus.clases.O_Juego

class Juegos : BaseActivity() {

    private lateinit var rvNewGames : RecyclerView
    private lateinit var rvBestGames : RecyclerView
    private lateinit var rvRacing : RecyclerView
    private lateinit var rvBattle : RecyclerView
    private lateinit var rvArcade : RecyclerView
    private lateinit var rvOthers : RecyclerView
    private lateinit var tvBestGames : TextView
    private lateinit var tvMoreNewGames : TextView
    private lateinit var tvRacing : TextView
    private lateinit var tvBattle: TextView
    private lateinit var tvArcade: TextView
    private lateinit var tvOthers: TextView

    private val db = FirebaseFirestore.getInstance()
    private val currentUser = FirebaseAuth.getInstance().currentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_juegos)
        // Starts the Mobile Ads SDK with an empty completion callback; nothing here waits for it.
        MobileAds.initialize(this){}

        rvNewGames = findViewById(R.id.rvNewGames)
        rvBestGames = findViewById(R.id.rvBestGames)
        rvRacing = findViewById(R.id.rvRacing)
        rvBattle = findViewById(R.id.rvBattle)
        rvArcade = findViewById(R.id.rvArcade)
        rvOthers = findViewById(R.id.rvOthers)

        tvBestGames = findViewById(R.id.tvBestGames)
        tvMoreNewGames = findViewById(R.id.tvMoreNewGames)
        tvRacing = findViewById(R.id.tvRacing)
        tvBattle = findViewById(R.id.tvBattle)
        tvArcade = findViewById(R.id.tvArcade)
        tvOthers = findViewById(R.id.tvOthers)

        // The six queries start together and are not chained; none of them depends on another's
        // result.
        cargarRecientes(rvNewGames)
        cargarTop(rvBestGames)
        cargarCategoria("BATALLA", rvBattle)
        cargarCategoria("CARRERAS",rvRacing)
        cargarCategoria("ARCADE", rvArcade)
        cargarCategoria("OTROS", rvOthers)

        // Each key must match a string CatalogoJuegos compares against, or a CATEGORIA value
        // stored in the documents.
        tvMoreNewGames.setOnClickListener {
            abrirLista("RECIENTES")
        }
        tvRacing.setOnClickListener {
            abrirLista("CARRERAS")
        }
        tvBattle.setOnClickListener {
            abrirLista("BATALLA")
        }
        tvArcade.setOnClickListener {
            abrirLista("ARCADE")
        }
        tvBestGames.setOnClickListener {
            abrirLista("TOP")
        }
        tvOthers.setOnClickListener {
            abrirLista("OTROS")
        }
    }

    /**
     * Passes the key as the "CATEGORIA" extra, which CatalogoJuegos reads when it is created.
     */
    private fun abrirLista(categoria: String){
        val intent = Intent(this, CatalogoJuegos::class.java)
        intent.putExtra("CATEGORIA", categoria)
        startActivity(intent)
    }
    /**
     * Unlike the other two loaders, this query has no limit, so the row holds every matching
     * document.
     */
    private fun cargarCategoria(categoria: String, recyclerView: RecyclerView){
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // No failure listener is attached, so if the query fails the row gets no adapter and stays
        // empty.
        db.collection("GAMES").whereEqualTo("CATEGORIA", categoria).get()
            .addOnSuccessListener { result ->
                val data = ArrayList<O_Juego>()

                for (doc in result){
                    val juego = O_Juego()
                    juego.id = doc.id
                    // getString returns null for an absent field, and that is replaced by empty
                    // text.
                    juego.name = doc.getString("NOMBRE") ?: ""
                    juego.image = doc.getString("IMAGENEXT") ?: ""
                    juego.category = doc.getString("CATEGORIA") ?: ""
                    juego.categorySecondary = doc.getString("CATEGORIA2") ?: ""
                    // The play count is kept as raw text, with no K or M formatting.
                    juego.totalPlays = doc["TOTALJUGADAS"].toString()
                    juego.url = doc.getString("URL") ?: ""
                    data.add(juego)
                }
                // The adapter receives the complete list once; the row shows nothing until this
                // point.
                recyclerView.adapter = R_Juego_Items(data, applicationContext,this)
            }

    }
    private fun cargarRecientes(recyclerView: RecyclerView){
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Newest first; Firestore's orderBy leaves out documents that have no FECHA field.
        db.collection("GAMES").orderBy("FECHA", Query.Direction.DESCENDING).limit(20).get()
            .addOnSuccessListener { result ->

                val data = ArrayList<O_Juego>()
                for (doc in result){
                    val juego = O_Juego()
                    juego.id = doc.id
                    juego.name = doc.getString("NOMBRE") ?: ""
                    juego.image = doc.getString("IMAGENEXT") ?: ""
                    juego.category = doc.getString("CATEGORIA") ?: ""
                    juego.categorySecondary = doc.getString("CATEGORIA2") ?: ""
                    // A missing play count becomes empty text, and numbers are kept unformatted.
                    juego.totalPlays = doc["TOTALJUGADAS"]?.toString() ?: ""
                    juego.url = doc.getString("URL") ?: ""
                    data.add(juego)
                }
                recyclerView.adapter = R_Juego_Items(data, applicationContext,this)
            }
    }

    private fun cargarTop(recyclerView : RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Most played first; documents that lack TOTALJUGADAS are left out by the orderBy.
        db.collection("GAMES").orderBy("TOTALJUGADAS", Query.Direction.DESCENDING).limit(20).get()
            .addOnSuccessListener { result ->

                val data = ArrayList<O_Juego>()
                for (doc in result) {
                    val juego = O_Juego()
                    juego.id = doc.id
                    juego.name = doc.getString("NOMBRE") ?: ""
                    juego.image = doc.getString("IMAGENEXT") ?: ""
                    juego.category = doc.getString("CATEGORIA") ?: ""
                    juego.categorySecondary = doc.getString("CATEGORIA2") ?: ""
                    juego.totalPlays = doc["TOTALJUGADAS"]?.toString() ?: ""
                    juego.url = doc.getString("URL") ?: ""
                    data.add(juego)
                }
                // The row is replaced as a whole when the result arrives, in whatever order the
                // six queries finish.
                recyclerView.adapter = R_Juego_Items(data, applicationContext,this)
            }


    }



}
