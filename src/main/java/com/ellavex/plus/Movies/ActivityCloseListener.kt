/*
 * One-method callback that lets implementers be told to close their activity.
 */
package com.ellavex.plus.Movies

interface ActivityCloseListener {
    fun closeActivity()
}
