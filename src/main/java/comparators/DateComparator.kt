/*
 * Compares the date strings only: equal dates compare as 0, and any order other than 1 gives
 * oldest first.
 */
package comparators

import app.model.ImageEntry

/**
 * Orders documents by their date (yyyy-MM-dd, so text order is date order); order 1 is newest
 * first.
 */
class DateComparator(private val order: Int) : Comparator<ImageEntry> {
    override fun compare(a: ImageEntry, b: ImageEntry): Int =
        if (order == 1) b.date.compareTo(a.date) else a.date.compareTo(b.date)
}
