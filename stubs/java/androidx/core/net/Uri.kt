// Stands in for androidx.core.net.toUri (core-ktx).
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
