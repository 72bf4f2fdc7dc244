/*
 * Gives each calling thread its own ThreadLocalRandom, so no generator is shared across threads.
 */
package app.random.threadlocal

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

  override fun nextRandom(): Random = ThreadLocalRandom.current()
}
