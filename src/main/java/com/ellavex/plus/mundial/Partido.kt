/*
 * Gson model for one match, with each field mapped to a JSON key through SerializedName, including
 * keys that contain spaces or a slash. Goals arrive as strings. Team names, logos, the observation
 * and the server list are typed nullable, and servidores is null when missing.
 */
package com.ellavex.plus.mundial

import com.google.gson.annotations.SerializedName

data class Partido(
    @SerializedName("ID")
    val id_partido: String,

    @SerializedName("Fase")
    val fase: String,

    @SerializedName("Local")
    val local: String?,

    @SerializedName("Logo L")
    val logoLocal: String?,

    @SerializedName("GL")
    val gl: String,

    @SerializedName("GV")
    val gv: String,

    @SerializedName("Logo V")
    val logoVisitante: String?,

    @SerializedName("Visitante")
    val visitante: String?,

    @SerializedName("Fecha/Hora")
    val fechaHora: String,

    @SerializedName("Sede")
    val sede: String,

    @SerializedName("estadio")
    val estadio: String,

    @SerializedName("pais")
    val pais: String,

    @SerializedName("observacion")
    val observacion: String?,

    @SerializedName("servidores")
    val servidores: List<Servidor>? = null
)
