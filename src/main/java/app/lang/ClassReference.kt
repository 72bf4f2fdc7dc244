/*
 * Wraps a Java Class so that wrappers of the same class are equal and share a hash.
 */
package app.lang

public class ClassReference(val jClass: Class<*>) {
    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
