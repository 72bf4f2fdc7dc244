/*
 * Returns the Random kept by the thread-local holder on each call.
 */
package app.random

import java.util.Random

class StoredRandomSource : RandomSource() {

  val randomHolder = ThreadLocalRandomHolder()

  override fun nextRandom(): Random = randomHolder.get()
}
