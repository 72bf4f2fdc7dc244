/*
 * Case-insensitive name order; any order other than 1 sorts ascending, e.g. "a", "b", "C", and 1
 * reverses it.
 */
package sorting

import app.model.ImageEntry

/**
 * Orders documents by name, ignoring case; order 1 is descending (Z to A).
 */
class NameComparator(private val order: Int) : Comparator<ImageEntry> {
    override fun compare(a: ImageEntry, b: ImageEntry): Int =
        if (order == 1) b.name.compareTo(a.name, true) else a.name.compareTo(b.name, true)
}
