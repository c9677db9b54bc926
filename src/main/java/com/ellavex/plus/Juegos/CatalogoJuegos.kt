/*
 * Shows one games listing as a two-column grid that pages through the Firestore "GAMES" collection
 * sixteen documents at a time. The category comes from the "CATEGORIA" intent extra: "TOP" and
 * "RECIENTES" order by play count or by date, and any other value filters on the CATEGORIA field.
 * onCreate requests the first page through cargarMas, and a scroll listener calls cargarMas again
 * when the end of the grid becomes visible. The isLoading and isLastPage flags and the lastVisible
 * cursor are the shared state that keeps pages in sequence and stops requests once no documents
 * remain.
 */
package com.ellavex.plus.Juegos

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.R
import com.ellavex.plus.adaptadores.R_Juego_Listado_Catalogo
import com.ellavex.plus.clases.O_Juego
import java.text.DecimalFormat

class CatalogoJuegos : BaseActivity() {

    private var isLoading = false
    private var isLastPage = false
    /**
     * Last document of the latest page; the next query starts after it, and null means the first
     * page is requested.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Used both as the query limit and as the size below which a page counts as the last one.
     */
    private val itemsPerPage = 16
    var db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var adaptador: R_Juego_Listado_Catalogo? = null
    private lateinit var rvCatalogGames: RecyclerView
    private lateinit var txCategoria: TextView
    private lateinit var categoriaInicial: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalogo_juegos)

        // Pads only the top by the status bar height, keeping the other paddings, so content
        // starts below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
            insets
        }

        rvCatalogGames = findViewById(R.id.rvCatalogGames)
        txCategoria = findViewById(R.id.txCategoria)

        rvCatalogGames.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        // Without the extra, "SELECCIONE.." becomes both the heading and the CATEGORIA value the
        // query filters on.
        categoriaInicial = intent.getStringExtra("CATEGORIA") ?: "SELECCIONE.."

        isLoading = false
        lastVisible = null
        isLastPage = false
        adaptador = R_Juego_Listado_Catalogo(applicationContext, this)
        rvCatalogGames.adapter = adaptador
        cargarMas(categoriaInicial)

        txCategoria.text = categoriaInicial

        rvCatalogGames.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isLoading && !isLastPage) {
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    // Example: with 16 items loaded, 6 on screen and the first visible at position
                    // 10, 6 + 10 equals 16, so the next page is requested. The itemsPerPage check
                    // stops an empty or short list from triggering a load.
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Load the next page once the end of the list is visible
                    if (visibleItemCount + firstVisibleItemPosition == totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= itemsPerPage) {
                        cargarMas(categoriaInicial)
                    }
                }
            }
        })

    }

    private fun cargarMas(categoria: String) {
        // Blocks the scroll listener from starting a second query. It is cleared when a non-empty
        // page arrives or the query fails; an empty page sets isLastPage instead.
        isLoading = true

        // With no orderBy, the category query returns documents in document-ID order, and the
        // startAfter cursor follows that order.
        var query: Query = if (categoria == "TOP") {
            db.collection("GAMES").orderBy("TOTALJUGADAS", Query.Direction.DESCENDING)
        } else if (categoria == "RECIENTES") {
            db.collection("GAMES").orderBy("FECHA", Query.Direction.DESCENDING)
        } else {
            db.collection("GAMES").whereEqualTo("CATEGORIA", categoria)
        }

        lastVisible?.let { query = query.startAfter(it) }

        query.limit(itemsPerPage.toLong()).get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    // Stores the final snapshot as the cursor before the items are built.
                    lastVisible = result.documents[result.size() - 1]
                    val listaJuegos = ArrayList<O_Juego>()
                    for (document in result) {
                        val juego = O_Juego()
                        juego.id = document.id
                        juego.name = document["NOMBRE"].toString()
                        juego.image = document["IMAGENEXT"].toString()
                        // Only CATEGORIA and CATEGORIA2 fall back to empty text when missing; the
                        // other fields go through toString as they are.
                        juego.category = document["CATEGORIA"]?.toString() ?: ""
                        juego.categorySecondary = document["CATEGORIA2"]?.toString() ?: ""
                        juego.totalPlays = formatearTotal(document["TOTALJUGADAS"])
                        juego.url = document["URL"].toString()
                        listaJuegos.add(juego)
                    }
                    adaptador?.addAll(listaJuegos)
                    isLoading = false

                    // A short page, for example 9 documents, means no more remain, so scrolling
                    // makes no further query.
                    if (result.size() < itemsPerPage) isLastPage = true
                } else {
                    isLastPage = true
                }
            }
            .addOnFailureListener { e ->
                // Scrolling asks for the same page again.
                isLoading = false
                Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
    }

    private fun formatearTotal(valorAny: Any?): String {

        // A stored whole number such as 1500 parses; a missing value, or text that does not parse
        // as an Int such as "1500.0", gives 0.
        val valor = valorAny?.toString()?.toIntOrNull() ?: 0

        return when {
            // Example: 1234567 becomes 1.234567 and is shown as "1.23M", and 1500 is shown as
            // "1.50K". 999999 becomes 999.999, which rounds to "1000.00K". The decimal separator
            // follows the default locale.
            valor >= 1000000 -> DecimalFormat("0.00").format(valor / 1_000_000.0) + "M"
            valor >= 1000 -> DecimalFormat("0.00").format(valor / 1_000.0) + "K"
            else -> valor.toString()
        }
    }
}
