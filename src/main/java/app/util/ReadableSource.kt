/*
 * A ValueSource of V that declares nothing more; V is covariant.
 */
package app.util

interface ReadableSource<out V> : ValueSource<V>
