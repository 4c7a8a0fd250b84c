package app.sequence

// Sequence whose first element comes from initial and each further element from nextFunction
// applied to the previous one; it ends at the first null.
class GeneratorSequence<T : Any>(
    val initial: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {
    /**
     * Each iterator starts again from initial, so the sequence can be iterated more than once.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var value: T? = null
        /** -2 = first value not computed yet, -1 = next value must be computed, 0 = end-of-sequence reached, 1 = value ready */
        var state = -2

        fun calcNext() {
            // initial runs only once. After that, nextFunction receives the last value.
            val v: T? = if (state == -2) initial() else nextFunction(value!!)
            value = v
            state = if (v == null) {
                0
            } else {
                1
            }
        }

        override fun hasNext(): Boolean {
            // The computed value is cached, so repeated hasNext calls never advance.
            if (state < 0) calcNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) calcNext()
            if (state == 0) throw NoSuchElementException()
            val current = value as T
            // State -1 delays computing the next value until it is requested.
            state = -1
            return current
        }
    }
}
