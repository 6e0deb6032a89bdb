/*
 * Adapts Kotlin's platform Random to ThreadLocalRandom. Every call, including each read of impl,
 * fetches the current thread's generator through current() instead of storing one.
 */
package jdkrandom

import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomImpl : kotlin.random.AbstractPlatformRandom() {
    public override fun nextDouble(until: kotlin.Double): kotlin.Double =
        ThreadLocalRandom.current().nextDouble(until)

    public override fun nextInt(from: kotlin.Int, until: kotlin.Int): kotlin.Int =
        ThreadLocalRandom.current().nextInt(from, until)

    public override fun nextLong(until: kotlin.Long): kotlin.Long =
        ThreadLocalRandom.current().nextLong(until)

    public override fun nextLong(from: kotlin.Long, until: kotlin.Long): kotlin.Long =
        ThreadLocalRandom.current().nextLong(from, until)

    /**
     * The result belongs to the calling thread.
     */
    public override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
