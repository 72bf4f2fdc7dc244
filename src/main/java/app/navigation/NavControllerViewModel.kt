/*
 * Keeps named ViewModelStores inside a ViewModel so they outlive configuration changes and are all
 * cleared together when it is cleared.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class NavControllerViewModel : ViewModel() {
    private val viewModelStores = mutableMapOf<String, ViewModelStore>()

    override fun onCleared() {
        viewModelStores.values.forEach { it.clear() }
        viewModelStores.clear()
    }

    override fun toString(): String {
        return StringBuilder("NavControllerViewModel{").apply {
            // The identity hash tags each instance, e.g. NavControllerViewModel{1a2b3c}
            // ViewModelStores (a, b).
            append(Integer.toHexString(System.identityHashCode(this@NavControllerViewModel)))
            append("} ViewModelStores (")
            viewModelStores.keys.joinTo(this, separator = ", ")
            append(')')
        }.toString()
    }


}
