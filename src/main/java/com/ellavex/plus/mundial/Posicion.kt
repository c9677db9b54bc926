/*
 * Holds one team's row in a group standings table, including its current phase and points.
 */
package com.ellavex.plus.mundial

data class Posicion(
    val nombre: String,
    val grupo: String,
    val logo_url: String,
    val fase_actual: String,
    val pj: Int,
    val pg: Int,
    val pe: Int,
    val pp: Int,
    val gf: Int,
    val gc: Int,
    val gd: Int,
    val pts: Int
)
