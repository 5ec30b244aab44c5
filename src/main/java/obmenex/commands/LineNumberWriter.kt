/*
 * Returns "\n|", the shared counter padded to three columns, then "| ", and increments the
 * counter: 7 gives "\n|7  | ".
 */
package obmenex.commands

import java.util.concurrent.atomic.AtomicReference
import kotlin.text.MatchResult

internal class LineNumberWriter(private val lineNumber: AtomicReference<Int?>) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return "\n|" + lineNumber.getAndUpdate { count -> count!! + 1 }.toString().padEnd(3) + "| "
    }
}
