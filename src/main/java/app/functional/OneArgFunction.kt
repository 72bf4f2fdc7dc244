/*
 * A callable type that takes one P1 argument and returns R.
 */
package app.functional

public interface OneArgFunction<in P1, out R> {
    public operator fun invoke(p1: P1): R
}
