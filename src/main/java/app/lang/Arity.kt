/*
 * Exposes how many parameters a function-like object takes.
 */
package app.lang

interface Arity<out R> {
    val arity: Int
}
