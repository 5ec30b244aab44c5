package obmenex.commands

import java.util.concurrent.atomic.AtomicReference
import kotlin.text.MatchResult

internal class CmdMastCommandsFILEClosure1x7x1x1(private val linecount: AtomicReference<Int?>) : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return "\n|" + linecount.getAndUpdate { count -> count!! + 1 }.toString().padEnd(3) + "| "
    }
}
