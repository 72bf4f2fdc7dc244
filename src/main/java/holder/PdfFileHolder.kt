/*
 * A mutable box, so a lambda can assign a result that another block reads; value starts null.
 */
package holder

/**
 * A value captured by a coroutine or a listener and set later (the file picked, the entry built,
 * the password field), shared between the code that sets it and the code that reads it.
 */
class PdfFileHolder<T> {
    @JvmField
    var value: T? = null
}
