/*
 * A callable type that takes no arguments and returns an R.
 */
package app.functional

public interface ResultFunction<out R> {

    public operator fun invoke(): R
}
