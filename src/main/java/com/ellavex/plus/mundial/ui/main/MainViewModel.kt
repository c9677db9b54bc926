/*
 * View model with no state or methods, created by MundialFragment.
 */
package com.ellavex.plus.mundial.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
