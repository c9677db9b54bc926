/*
 * Gives the Cast framework its options by reading the receiver application ID from the
 * cast_receiver_app_id string resource on each call. getAdditionalSessionProviders returns null,
 * so no other session providers are supplied.
 */
package com.ellavex.plus.Movies

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.ellavex.plus.R

class MyCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // Obtén el ID de la aplicación receptora desde los recursos
        val receiverApplicationId = context.getString(R.string.cast_receiver_app_id)
        return CastOptions.Builder()
            .setReceiverApplicationId(receiverApplicationId)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
