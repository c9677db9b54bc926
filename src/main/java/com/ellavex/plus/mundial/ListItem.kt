/*
 * Marks the entry kinds a list can mix; being sealed, its implementations must stay in this
 * package.
 */
package com.ellavex.plus.mundial

sealed interface ListItem
