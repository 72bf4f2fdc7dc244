/*
 * A serializable lambda base that fixes arity and prints through Kotlin's lambda renderer.
 */
package app.lang

import java.io.Serializable

abstract class LambdaBase<out R>(final override val arity: Int) : kotlin.jvm.internal.FunctionBase<R>, Serializable {
    final override fun toString(): String = kotlin.jvm.internal.Reflection.renderLambdaToString(this)
}
