// Stands in for androidx.navigation.ui.navigateUp (navigation-ui-ktx): with no drawer in the
// configuration, up goes back one destination.
package androidx.navigation.ui

import androidx.navigation.NavController

fun NavController.navigateUp(appBarConfiguration: AppBarConfiguration): Boolean = navigateUp()
