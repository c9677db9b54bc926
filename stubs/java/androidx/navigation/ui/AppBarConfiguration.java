// Stands in for androidx.navigation.ui.AppBarConfiguration: the app bar's top-level destinations (the
// graph's start). With no drawer, as here, up navigation does not depend on them.
package androidx.navigation.ui;

import androidx.navigation.NavGraph;

public final class AppBarConfiguration {
    /**
     * The graph is ignored, and no top-level destinations are kept.
     */
    public AppBarConfiguration(NavGraph navGraph) {
    }
}
