/*
 * Declares a single heal() operation that reports an Int.
 */
package obmenex.entity.trait

interface AutohealMob {
    fun heal(): Int
}
