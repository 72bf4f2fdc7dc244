/*
 * Creation extras built empty, or seeded with a copy of another set's entries.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtras : CreationExtras {
    constructor(): this(CreationExtras.Empty)
    constructor(initialExtras: CreationExtras) : super() {
        map.putAll(initialExtras.map)
    }
}
