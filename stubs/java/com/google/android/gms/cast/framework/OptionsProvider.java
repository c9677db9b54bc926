// Stand-in for Google Cast's OptionsProvider (play-services-cast-framework).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface OptionsProvider {
    @NonNull
    CastOptions getCastOptions(@NonNull Context context);

    @Nullable
    List<SessionProvider> getAdditionalSessionProviders(@NonNull Context context);
}
