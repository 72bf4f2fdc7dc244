/*
 * Walks an array in index order. Reading past the end restores the index and throws
 * NoSuchElementException.
 */
package app.lang

import java.util.NoSuchElementException

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next() = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
}
