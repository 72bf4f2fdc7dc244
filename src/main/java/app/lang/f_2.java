/*
 * Static wrappers that forward straight to Kotlin's Intrinsics, so Java code runs the same
 * equality and null checks that Kotlin inserts, with the same results and exceptions.
 */
package app.lang;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin runtime's null and equality checks under the name the decompiled callers use. */
public class f_2 {
    public static boolean a(Object first, Object second) {
        // Null-aware: two nulls are equal, one null is not, and otherwise equals decides.
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        // Throws NullPointerException when value is null.
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        // Throws when value is null, with a message naming expression, the source text of the call
        // that produced it.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String parameter) {
        // Throws when value is null, with a message naming the parameter.
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void j(String property) {
        // Always throws UninitializedPropertyAccessException naming property.
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
