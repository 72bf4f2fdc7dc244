/*
 * Creates view models from registered initializers. The overload that takes extras finds the
 * initializer whose class matches and invokes it with the extras, while the overload without
 * extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    private val initializers: Array<out ViewModelInitializer<*>>

    init {
        this.initializers = initializers
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        var viewModel: ViewModel? = null

        // When several initializers share a class, the last one wins, because the loop does not
        // stop at a match.
        for (ViewModelInitializer in initializers) {
            if (ViewModelInitializer.viewModelClass == modelClass) {
                viewModel = ViewModelInitializer.initializer.invoke(extras) as? ViewModel
            }
        }

        // This is reached when no initializer matched, or when the result isn't a ViewModel.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }

        return viewModel as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        /** This Factory requires provided 'CreationExtras'**/
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }
}
