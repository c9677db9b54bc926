package com.ellavex.plus.mundial

/**
 * Every parameter has a default, so a no-argument constructor exists for reflection-based
 * deserialisers.
 */
data class FaseConfig(
    val nombre: String = "",
    val estado: Boolean = true,
    val orden: Int = 0,
    // Valor que se pasa al fragmento de la pestaña.
    var search: String = ""
)
