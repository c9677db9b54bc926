package com.ellavex.plus.Movies.ui
