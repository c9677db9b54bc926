// Stands in for androidx.fragment.app's viewModels() and activityViewModels() (fragment-ktx): a view
// model made on first use and kept by the fragment, or by its activity to be shared.
package androidx.fragment.app

import androidx.lifecycle.ViewModel

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy { viewModelOf(this, false, VM::class.java) }

inline fun <reified VM : ViewModel> Fragment.activityViewModels(): Lazy<VM> =
    lazy { viewModelOf(this, true, VM::class.java) }

@PublishedApi
internal fun <VM : ViewModel> viewModelOf(fragment: Fragment, shared: Boolean, type: Class<VM>): VM {
    val store = if (shared) fragment.requireActivity().viewModelStore else fragment.viewModelStore
    // Only a no-argument constructor works here, while AndroidX's default fragment factory can
    // also pass an Application or a SavedStateHandle.
    return type.cast(store.getOrPut(type.name) { type.getDeclaredConstructor().newInstance() })
}
