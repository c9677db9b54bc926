/*
 * A list entry that carries a date label, as one ListItem kind.
 */
package com.ellavex.plus.mundial

data class HeaderItem(val fecha: String) : ListItem
