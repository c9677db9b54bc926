package com.ellavex.plus.Movies.ui

/**
 * File-private, so these names don't clash with the same keys elsewhere.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
