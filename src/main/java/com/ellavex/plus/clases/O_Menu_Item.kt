package com.ellavex.plus.clases

/**
 * One row of the home menu, from the SESSION collection or the API. categoria chooses the section
 * the row opens, url is handed to the browser sections.
 */
data class O_Menu_Item(
    val id: String,
    val nombre: String,
    val detalle: String,
    val imagen: String,
    val estado: Boolean,
    val url: String,
    val categoria: String
)
