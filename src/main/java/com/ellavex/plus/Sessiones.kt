/*
 * Shows the main list of sessions in a RecyclerView, loading its items either from a remote API or
 * from the Firestore SESSION collection, as chosen by the ORIGENMENU preference. onCreate sets up
 * the list, requests notification permission, starts a Play in-app update check and then picks the
 * data source. Any API error, empty result or unreadable JSON falls back to Firestore, and both
 * paths end by installing an R_Session adapter over O_Menu_Item objects. The top menu opens the
 * profile or notifications screens or shows the installed version, and onResume resumes an
 * immediate update already in progress.
 */
package com.ellavex.plus

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.firestore.FirebaseFirestore
import com.ellavex.plus.Movies.Api_serie
import com.ellavex.plus.adaptadores.R_Session
import com.ellavex.plus.clases.O_Menu_Item
import com.ellavex.plus.perfil.Notificaciones
import com.ellavex.plus.perfil.Perfil
import org.json.JSONArray

class Sessiones : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var db: FirebaseFirestore
    private val apiClient = Api_serie()

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Request code passed to every startUpdateFlowForResult call, so the update flow's result can
     * be told apart from other activity results.
     */
    private val MY_REQUEST_CODE = 900

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Active menu source, read from preferences in onCreate; the fallback paths set it to FIREBASE
     * in memory only, so the stored preference stays unchanged and the next launch tries the API
     * again if API is what is stored.
     */
    private lateinit var origenMenu: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_sessiones)
        MobileAds.initialize(this)

        db = FirebaseFirestore.getInstance()

        recyclerView = findViewById(R.id.recicler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        // INICIALIZAR PREFERENCIAS
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE)
        // A missing value defaults to FIREBASE, so the API is used only when the stored value is
        // API in any letter case.
        origenMenu = sharedPreferences.getString("ORIGENMENU", "FIREBASE") ?: "FIREBASE"

        pedirPermisoNotificaciones()
        verificarActualizacionNativa()

        // ----- LÓGICA DE SELECCIÓN GLOBAL -----
        consultarOrigenDatos()
    }

    // Elige la fuente del menú según la preferencia ORIGENMENU
    private fun consultarOrigenDatos() {
        // Any value other than API, including unexpected strings, selects Firestore.
        if (origenMenu.equals("API", ignoreCase = true)) {
            loadMenuFromApi()
        } else {
            loadMenuFromFirebase()
        }
    }

    // RUTA PRINCIPAL - MENÚ DESDE LA API
    private fun loadMenuFromApi() {
        // runOnUiThread moves the handling to the main thread, which swapping the RecyclerView
        // adapter needs, whichever thread the callback arrives on.
        apiClient.consultarMenu("consultar_menu") { jsonResponse, errorMessage ->
            runOnUiThread {
                // An error message wins over any response; if both are null, neither branch runs,
                // no list is shown and Firestore is not tried.
                if (errorMessage != null) {
                    // PLAN B: si la API falla, se carga el menú desde Firebase.
                    Log.e("API_MENU", "Error conectando al VPS, activando contingencia Firebase: $errorMessage")
                    origenMenu = "FIREBASE" // Sobrescribimos en memoria para esta sesión
                    loadMenuFromFirebase()
                } else if (jsonResponse != null) {
                    procesarRespuestaApi(jsonResponse)
                }
            }
        }
    }

    private fun procesarRespuestaApi(response: String) {
        try {
            val menuList = mutableListOf<O_Menu_Item>()
            // The body must be a top-level JSON array; an object or malformed text throws and is
            // caught below, which triggers the Firestore fallback.
            val jsonArray = JSONArray(response)

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // id is required through getString, so one element without an id aborts the whole
                // list and falls back to Firestore; the other fields default to empty strings, and
                // estado is always true for API items.
                val session = O_Menu_Item(
                    id = jsonObject.getString("id"),
                    nombre = jsonObject.optString("nombre", ""),
                    detalle = jsonObject.optString("detalle", ""),
                    imagen = jsonObject.optString("imagen", ""),
                    estado = true,
                    url = jsonObject.optString("url", ""),
                    categoria = jsonObject.optString("categoria", "")
                )
                menuList.add(session)
            }

            // Example: an empty array [] parses without error but yields zero items, so this
            // branch sends the screen to Firestore instead of showing an empty list.
            if (menuList.isNotEmpty()) {
                recyclerView.adapter = R_Session(menuList, this)
            } else {
                // PLAN B: la respuesta llegó vacía (0 filas). Saltamos a Firebase.
                Log.w("API_MENU", "La tabla de MySQL devolvió 0 filas. Saltando a Firebase.")
                origenMenu = "FIREBASE"
                loadMenuFromFirebase()
            }

        } catch (e: Exception) {
            // PLAN B: si el JSON no se puede leer, activamos Firebase.
            Log.e("API_MENU", "JSON corrupto o inválido, aplicando plan B: ${e.message}")
            origenMenu = "FIREBASE"
            loadMenuFromFirebase()
        }
    }

    // PLAN B / CONTINGENCIA - BACKUP FIREBASE
    private fun loadMenuFromFirebase() {
        // Only documents whose ESTADO field equals true are fetched; a missing field in a document
        // becomes an empty string, or false for estado, instead of failing.
        db.collection("SESSION").whereEqualTo("ESTADO", true).get()
            .addOnSuccessListener { querySnapshot ->
                val listaFirebase = mutableListOf<O_Menu_Item>()
                for (document in querySnapshot.documents) {
                    val session = O_Menu_Item(
                        id = document.id,
                        nombre = document.getString("NOMBRE") ?: "",
                        detalle = document.getString("DETALLE") ?: "",
                        imagen = document.getString("IMAGEN") ?: "",
                        estado = document.getBoolean("ESTADO") ?: false,
                        url = document.getString("URL") ?: "",
                        categoria = document.getString("CATEGORIA") ?: ""
                    )
                    listaFirebase.add(session)
                }
                // Replaces any adapter already set; an empty query result installs an adapter over
                // an empty list, and a failed query leaves the list as it was.
                recyclerView.adapter = R_Session(listaFirebase, this)
            }
            .addOnFailureListener { e ->
                Log.e("FIREBASE_MENU", "Error fatal, Firestore también falló: ${e.message}")
            }
    }

    // ----- PERMISOS DE NOTIFICACIÓN (ANDROID 13+) -----
    private fun pedirPermisoNotificaciones() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {

                // registerForActivityResult must be called before the activity reaches STARTED,
                // which holds because this runs from onCreate; the result is ignored, so the
                // screen behaves the same whether the user grants or denies.
                val launcher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { isGranted -> }

                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // ----- MENÚ SUPERIOR -----
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_perfil, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_perfil -> {
                val intent = Intent(this, Perfil::class.java)
                startActivity(intent)
                true
            }
            R.id.menu_notificaciones -> {
                val intent = Intent(this, Notificaciones::class.java)
                startActivity(intent)
                true
            }
            R.id.menu_version -> {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val versionNombre = packageInfo.versionName
                AlertDialog.Builder(this)
                    .setTitle("Versión Actual")
                    .setMessage("Estás usando la versión $versionNombre")
                    .setPositiveButton("OK", null)
                    .show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ----- LÓGICA DE GOOGLE PLAY UPDATE -----
    private fun verificarActualizacionNativa() {
        // Kept in the field so onResume can reuse the same manager.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Starts an immediate, full-screen update when one is available or one started earlier is
        // still in progress, but only if Play allows the IMMEDIATE type for it.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE ||
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    // Failures to open the update flow are only logged, and the activity keeps
                    // running with the current version.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            this,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                            MY_REQUEST_CODE
                        )
                    } catch (e: Exception) {
                        Log.e("UPDATE_PLAY", "Error al abrir flujo de Play Store: ${e.message}")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The check avoids reading the lateinit manager before verificarActualizacionNativa has
        // assigned it.
        if (::appUpdateManager.isInitialized) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            this,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
                            MY_REQUEST_CODE
                        )
                    } catch (e: Exception) {
                        Log.e("UPDATE_PLAY", "Error al reanudar actualización: ${e.message}")
                    }
                }
            }
        }
    }
}
