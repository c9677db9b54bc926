package com.ellavex.plus.mundial.ui.main

import com.ellavex.plus.R

/**
 * Order must match the fragment positions in getItem.
 */
val TAB_TITLES = arrayOf(
        R.string.tabmundial1,
        R.string.tabmundial2,
        R.string.tabmundial3

)
