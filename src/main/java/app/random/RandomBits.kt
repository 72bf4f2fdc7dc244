/*
 * An abstract source of random int bits, with a serializable default whose every call is delegated
 * to the platform-supplied PLATFORM instance.
 */
package app.random

import app.platform.PlatformSupport
import java.io.Serializable

abstract class RandomBits {

  abstract fun nextBits(): Int

  class DefaultRandomBits : RandomBits(), Serializable {

    override fun nextBits() = PLATFORM.nextBits()
  }

  companion object {

    val ZERO: DefaultRandomBits = DefaultRandomBits()
    val PLATFORM: RandomBits = PlatformSupport.implementation.defaultRandomBits()
  }
}
