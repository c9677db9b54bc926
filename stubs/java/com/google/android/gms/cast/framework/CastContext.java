// Stand-in for Google Cast's CastContext (play-services-cast-framework): set up, as the real one,
// from the OptionsProvider named in the manifest's application meta-data; no receiver is ever found,
// so the state stays CastState.NO_DEVICES_AVAILABLE and there is no session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;

    private final CastOptions options;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> listeners = new ArrayList<>();

    private CastContext(CastOptions options) {
        this.options = options;
    }

    /**
     * Unlike the real method, this one does not check that it runs on the main thread.
     */
    @NonNull
    public static synchronized CastContext getSharedInstance(@NonNull Context context) {
        if (instance == null) {
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                String name = meta == null ? null : meta.getString(OPTIONS_PROVIDER);
                if (name == null) {
                    throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider"
                            + " must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER + ".");
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                instance = new CastContext(provider.getCastOptions(context.getApplicationContext()));
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to initialize CastContext.", e);
            }
        }
        return instance;
    }

    @NonNull
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * Listeners are only kept and never called, and there is no getCastState to read the state.
     */
    public void addCastStateListener(@NonNull CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(@NonNull CastStateListener listener) {
        listeners.remove(listener);
    }
}
