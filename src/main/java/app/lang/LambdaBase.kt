package app.lang

import java.io.Serializable

abstract class LambdaBase<out R>(final override val arity: Int) : Arity<R>, Serializable {
    /**
     * Final, so every subclass is rendered through LambdaRenderer.
     */
    final override fun toString(): String = LambdaRenderer.renderLambdaToString(this)
}
