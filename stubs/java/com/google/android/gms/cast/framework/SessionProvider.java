// Stand-in for Google Cast's SessionProvider (play-services-cast-framework).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
