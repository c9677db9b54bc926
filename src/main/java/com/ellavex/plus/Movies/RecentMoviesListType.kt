/*
 * Captures the generic ArrayList<O_Peliculas> type for Gson deserialization.
 */
package com.ellavex.plus.Movies

import com.google.gson.reflect.TypeToken
import com.ellavex.plus.clases.O_Peliculas

import java.util.ArrayList

class RecentMoviesListType : TypeToken<ArrayList<O_Peliculas>>()
