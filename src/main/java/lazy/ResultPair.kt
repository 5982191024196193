package lazy

/** Two results of one call, as the inventory repositories return them: kotlin.Pair under this name. */
typealias ResultPair<A, B> = Pair<A, B>
