package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModelClass needs a no-argument constructor, or the initializer throws through reflection.
 */
internal class ViewModelInitializer<T : ViewModel>(val viewModelClass : Class<T>) {
    // Creates the view model through its no-argument constructor; the extras are not used
    val initializer : (CreationExtras) -> T = { viewModelClass.getDeclaredConstructor().newInstance() }
}
