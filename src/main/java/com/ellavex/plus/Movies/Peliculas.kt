package com.ellavex.plus.Movies

import android.os.Bundle
import android.widget.PopupMenu

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp

import com.google.android.gms.ads.MobileAds
import com.ellavex.plus.BaseActivity
import com.ellavex.plus.R
import com.ellavex.plus.databinding.ActivityPeliculasBinding

class Peliculas : BaseActivity() {
    private lateinit var binding: ActivityPeliculasBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Habilita EdgeToEdge para permitir que el contenido ocupe toda la pantalla.
        enableEdgeToEdge()

        // Inicia el SDK de AdMob con la aplicación.
        MobileAds.initialize(this) { }

        // Infla el layout usando ViewBinding.
        binding = ActivityPeliculasBinding.inflate(layoutInflater)
        // This must run before findNavController below, which looks up the host fragment in the
        // inflated layout.
        setContentView(binding.root)

        // Deja espacio arriba para la barra de estado.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding follows the status bar. The other sides keep the layout's own
            // padding, and the insets are returned unconsumed, so children still receive them.
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        // False gives light status bar icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.fondoPeliculas))

        // Obtén el NavController desde el NavHostFragment.
        navController = findNavController(R.id.nav_host_fragment_activity_peliculas)

        // Configura AppBarConfiguration para la navegación.
        appBarConfiguration = AppBarConfiguration(navController.graph)

        // Carga el menú de navegación.
        val bottomNavMenu = PopupMenu(this, null).apply {
            // This PopupMenu is only used to inflate bottom_nav_menu into a Menu. It is never
            // shown.
            inflate(R.menu.bottom_nav_menu)
        }.menu
        binding.navView.setupWithNavController(bottomNavMenu, navController)
    }

    // Maneja la navegación hacia arriba desde la barra de acciones.
    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the NavController has no destination to go up
        // to.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
