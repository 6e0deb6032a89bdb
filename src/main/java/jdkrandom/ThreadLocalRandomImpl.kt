package jdkrandom

import java.util.concurrent.ThreadLocalRandom

/**
 * Each call fetches ThreadLocalRandom.current() instead of caching it, since that instance belongs
 * to the calling thread.
 */
internal class ThreadLocalRandomImpl : kotlin.random.a_2() {
    public override fun i(until: kotlin.Double): kotlin.Double =
        ThreadLocalRandom.current().nextDouble(until)

    public override fun n(from: kotlin.Int, until: kotlin.Int): kotlin.Int =
        ThreadLocalRandom.current().nextInt(from, until)

    public override fun p(until: kotlin.Long): kotlin.Long =
        ThreadLocalRandom.current().nextLong(until)

    public override fun q(from: kotlin.Long, until: kotlin.Long): kotlin.Long =
        ThreadLocalRandom.current().nextLong(from, until)

    public override fun r(): java.util.Random =
        ThreadLocalRandom.current()
}
