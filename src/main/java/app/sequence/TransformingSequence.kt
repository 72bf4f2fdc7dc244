package app.sequence

import app.text.DelimitedRangeSequence
import app.text.ShareTextFunction

/**
 * A sequence which returns the results of applying the given [transform] function to the values
 * in the underlying [source].
 */
@Suppress("UNCHECKED_CAST")
class TransformingSequence<T, R>
constructor(source: DelimitedRangeSequence, transform: ShareTextFunction) : ValueSequence<R> {

    /**
     * This is an unchecked cast, so if T does not match the source's elements, the error appears
     * later as ClassCastException.
     */
    val source: ValueSequence<T> = source as ValueSequence<T>

    val transform: (T) -> R = transform as (T) -> R

    override fun iterator(): Iterator<R> = object : Iterator<R> {

        private val sourceIterator = source.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        // The transform runs lazily, once per next call, and its result is not cached.
        override fun next(): R = transform.invoke(sourceIterator.next())
    }
}
