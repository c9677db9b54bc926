package com.ellavex.plus

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's content screens.
 */
open class BaseActivity : AppCompatActivity()
