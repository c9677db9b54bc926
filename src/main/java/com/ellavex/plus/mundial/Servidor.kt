package com.ellavex.plus.mundial

import com.google.gson.annotations.SerializedName

// Clase que recibe los servidores del JSON
data class Servidor(
    @SerializedName("nombre") val nombre: String,
    @SerializedName("url") val url: String
)
