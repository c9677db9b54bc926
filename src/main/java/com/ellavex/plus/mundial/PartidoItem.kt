/*
 * Wraps one Partido so a match can sit in ListItem lists.
 */
package com.ellavex.plus.mundial

data class PartidoItem(val partido: Partido) : ListItem
