// Stands in for androidx.viewbinding.ViewBinding: a generated binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
