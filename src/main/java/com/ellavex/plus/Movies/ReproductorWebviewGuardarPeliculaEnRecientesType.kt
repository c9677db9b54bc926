package com.ellavex.plus.Movies

import com.google.common.reflect.TypeToken
import com.ellavex.plus.clases.O_Peliculas

import java.util.ArrayList

/**
 * Subclassing TypeToken keeps the full type ArrayList<O_Peliculas> at runtime despite erasure.
 */
class ReproductorWebviewGuardarPeliculaEnRecientesType : TypeToken<ArrayList<O_Peliculas>>()
