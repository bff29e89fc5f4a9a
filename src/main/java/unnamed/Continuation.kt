package unnamed

/**
 * The continuation type the merged suspend lambdas name without type arguments: kotlin's
 * Continuation of any value, nullable as in their Java form (the first instance gets null).
 */
typealias Continuation = kotlin.coroutines.Continuation<Any?>?
